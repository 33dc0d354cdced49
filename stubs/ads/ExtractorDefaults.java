// Stand-in for ExoPlayer's default extractor flags.
package ads;

public final class ExtractorDefaults {
    public static final int flags = 0;
}
