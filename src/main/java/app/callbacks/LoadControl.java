/*
 * Contract through which a player reports its lifecycle (prepared, tracks selected, stopped,
 * released) and asks whether to keep loading or start playback, given positions and durations in
 * microseconds and the playback speed.
 */
package app.callbacks;

import source.TrackGroupArray;
import trackselection.ExoTrackSelection;
import upstream.Allocator;

public interface LoadControl {
  
  void onPrepared();

  void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] selections);

  void onStopped();

  void onReleased();

  Allocator getAllocator();

 
  long getBackBufferDurationUs();

  boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed);

  boolean isPlaybackReady();

  boolean shouldStartPlayback(long playbackPositionUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs);
}
