// Stand-in for ExoPlayer's media Extractor interface (type only).
package ads;

public interface Extractor {
}
