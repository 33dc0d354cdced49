// Stand-in for ExoPlayer's ExtractorOutput.
package ads;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
