// Stand-in for one of ExoPlayer's container extractors (keeps its flags; parses nothing).
package ads;

public final class ContainerExtractor implements Extractor {
    public final int flags;

    public ContainerExtractor(int flags) {
        this.flags = flags;
    }
}
