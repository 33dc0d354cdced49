// Stand-in for one of ExoPlayer's container extractors (keeps its flags; parses nothing).
package ads;

public final class StreamExtractor implements Extractor {
    public final int flags;

    public StreamExtractor() {
        this(0);
    }

    public StreamExtractor(int flags) {
        this.flags = flags;
    }
}
