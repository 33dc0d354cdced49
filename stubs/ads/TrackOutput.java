// Stand-in for ExoPlayer's TrackOutput (type only).
package ads;

public interface TrackOutput {
}
