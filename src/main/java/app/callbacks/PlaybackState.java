/*
 * Immutable snapshot of one media period's positions, duration and four playback flags. The
 * constructor rejects contradictory flag combinations. The with-methods copy it with one position
 * changed, and equals and hashCode cover every field.
 */
package app.callbacks;

import mediasource.PeriodSource;
import playerutil.Equality;
import shared.Helpers;

public final class PlaybackState {
    public final long contentPositionUs;
    public final long durationUs;
    public final boolean isBuffering;
    public final boolean isLoading;
    public final boolean isPlaying;
    public final boolean isSeeking;
    public final PeriodSource.PeriodId mediaPeriodId;
    public final long startPositionUs;
    public final long bufferedPositionUs;

    public PlaybackState(PeriodSource.PeriodId mediaPeriodId, long startPositionUs, long contentPositionUs, long durationUs, long bufferedPositionUs, boolean isLoading, boolean isPlaying, boolean isBuffering, boolean isSeeking) {
        // Seeking and buffering each require playing, and loading excludes the other three. Valid:
        // all false, loading alone, or playing with any mix of buffering and seeking. E.g.
        // isLoading and isPlaying both true fails the third check.
        Helpers.checkArgument(!isSeeking || isPlaying);
        Helpers.checkArgument(!isBuffering || isPlaying);
        Helpers.checkArgument(!isLoading || !isPlaying && !isBuffering && !isSeeking);
        this.mediaPeriodId = mediaPeriodId;
        this.startPositionUs = startPositionUs;
        this.contentPositionUs = contentPositionUs;
        this.durationUs = durationUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.isLoading = isLoading;
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.isSeeking = isSeeking;
    }

    public PlaybackState withContentPositionUs(long positionUs) {
        // Returns this same instance when the position is unchanged, so nothing is allocated and
        // callers can detect no change by reference.
        return positionUs == this.contentPositionUs ? this : new PlaybackState(this.mediaPeriodId, this.startPositionUs, positionUs, this.durationUs, this.bufferedPositionUs, this.isLoading, this.isPlaying, this.isBuffering, this.isSeeking);
    }

    public PlaybackState withStartPositionUs(long positionUs) {
        return positionUs == this.startPositionUs ? this : new PlaybackState(this.mediaPeriodId, positionUs, this.contentPositionUs, this.durationUs, this.bufferedPositionUs, this.isLoading, this.isPlaying, this.isBuffering, this.isSeeking);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && PlaybackState.class == object.getClass()) {
            PlaybackState other = (PlaybackState) object;
            return this.startPositionUs == other.startPositionUs
                    && this.contentPositionUs == other.contentPositionUs
                    && this.durationUs == other.durationUs
                    && this.bufferedPositionUs == other.bufferedPositionUs
                    && this.isLoading == other.isLoading
                    && this.isPlaying == other.isPlaying
                    && this.isBuffering == other.isBuffering
                    && this.isSeeking == other.isSeeking
                    && Equality.areEqual(this.mediaPeriodId, other.mediaPeriodId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 31-multiplier hash seeded with 527 (17 × 31). Each long is cast to int, keeping only its
        // low 32 bits, and each flag adds 1 or 0. mediaPeriodId is dereferenced directly, so
        // hashing needs it non-null.
        return ((((((((this.mediaPeriodId.hashCode() + 527) * 31 + (int) this.startPositionUs) * 31 + (int) this.contentPositionUs) * 31
                + (int) this.durationUs) * 31 + (int) this.bufferedPositionUs) * 31 + (this.isLoading ? 1 : 0)) * 31
                + (this.isPlaying ? 1 : 0)) * 31 + (this.isBuffering ? 1 : 0)) * 31 + (this.isSeeking ? 1 : 0);
    }
}
