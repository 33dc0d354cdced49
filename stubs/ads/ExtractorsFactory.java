// Stand-in for ExoPlayer's ExtractorsFactory.
package ads;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
