// Stand-in for one of ExoPlayer's container extractors (keeps its flags; parses nothing).
package ads;

public final class FragmentExtractor implements Extractor {
    public final int flags;

    public FragmentExtractor(int flags) {
        this.flags = flags;
    }
}
