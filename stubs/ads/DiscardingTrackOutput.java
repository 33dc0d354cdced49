// Stand-in for ExoPlayer's DummyTrackOutput: a track output that keeps nothing.
package ads;

public final class DiscardingTrackOutput implements TrackOutput {
}
