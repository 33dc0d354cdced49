/*
 * Receives player events for a VideoStreamMonitor and writes rebuffering, start-delay, duration
 * and error figures into the owner's fields. Only K, l0 and b0 act; the other callbacks are empty.
 * In K the buffering and ready states pair up to time stalls. The ended state records the item's
 * duration, seeks back to the default position, stops, clears the items and releases the player
 * step by step, waiting a bounded time for its playback thread to finish.
 */
package app.netmonitor;

import android.media.AudioTrack;
import android.view.Surface;

import java.util.HashSet;
import java.util.List;

import app.tasker.a1_2;
import app.tasker.c0;
import app.tasker.d0_2;
import app.tasker.e0_2;
import app.tasker.f0_2;
import app.tasker.g0_2;
import app.tasker.m0_2;
import app.tasker.n0_2;
import app.tasker.o0_2;
import app.tasker.t0_2;
import app.tasker.y_2;
import app.tasker.z0_2;

import o1.s;
import o1.w_2;

import app.callbacks.a0_2;
import app.callbacks.b0_2;
import app.callbacks.f1;
import app.callbacks.k0_2;
import app.callbacks.p1_2;
import app.callbacks.r1_2;
import app.callbacks.s0_2;
import app.callbacks.s1_2;

import app.logging.Logger2;

public class VideoStreamListener implements o0_2.d_2 {

    public final VideoStreamMonitor owner;

    public VideoStreamListener(VideoStreamMonitor owner) {
        this.owner = owner;
    }

    @Override public void T(boolean playWhenReady, int reason) {}
    @Override public void L(z0_2 tracks) {}
    @Override public void h0(int state1, int state2) {}
    @Override public void K(int state) {
        switch (state) {
            case 2: // buffering
                Logger2.log("ProbeCommands:VideoStreaming buffering: " + System.currentTimeMillis());
                // A new stall is counted only when the owner is not already rebuffering; otherwise
                // the time goes into resumeStart instead.
                if (!owner.rebuffering) {
                    owner.rebufferCount++;
                    owner.rebufferStart = System.currentTimeMillis();
                }
                else owner.resumeStart = System.currentTimeMillis();
                break;
            case 3: // ready
                Logger2.log("VideoStreaming ready: " + System.currentTimeMillis());
                // While rebuffering is set, only the latest stall length is kept, in
                // lastRebufferDuration; otherwise the stall is added to rebufferTotal. Example:
                // buffering at 1000 and ready at 1600 adds 600, and rebufferStart returns to 0, so
                // a second ready without buffering adds nothing.
                if (owner.rebuffering) {
                    if (owner.resumeStart > 0)
                        owner.lastRebufferDuration = System.currentTimeMillis() - owner.resumeStart;
                }
                else
                    if (owner.rebufferStart > 0) {
                        owner.rebufferTotal += (System.currentTimeMillis() - owner.rebufferStart);
                        owner.rebufferStart = 0;
                    }

                owner.rebuffering = false;
                break;
            case 4: { // ended
                Logger2.log("VideoStreaming ended: " + System.currentTimeMillis());
                // The owner's player must be a k0_2, or this cast throws ClassCastException.
                k0_2 player = (k0_2) owner.player;

                // Duration of the current item
                player.M();
                long duration;
                // When player.a() is true the duration comes from the playing period of the
                // current timeline; otherwise it comes from the current window, or is
                // -9223372036854775807 when the timeline's s() is true.
                if (player.a()) {
                    f1 playbackInfo = player.Z;
                    f0_2 periodId = playbackInfo.b;
                    playbackInfo.a.j(periodId.a, player.n);
                    duration = w_2.N(player.n.b(periodId.b, periodId.c));
                } else {
                    t0_2 currentTimeline = player.q();
                    duration = currentTimeline.s() ? -9223372036854775807L
                            : w_2.N(currentTimeline.p(player.n(), player.a).L);
                }
                // The duration is stored on the owner before the teardown below, while the
                // timeline is still in place.
                owner.setVideoDuration(duration);

                // Seek back to the default position of the current item
                int windowIndex = player.n();
                player.M();
                player.r.O();
                t0_2 timeline = player.Z.a;
                // A negative index, or one at or past r() of a timeline whose s() is false, throws
                // before D is incremented.
                if (windowIndex < 0 || !timeline.s() && windowIndex >= timeline.r()) {
                    throw new m1.w_2(timeline, windowIndex, -9223372036854775807L);
                }
                player.D++;
                if (player.a()) {
                    o1.l_2.g("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                    s0_2.d_2 update = new s0_2.d_2(player.Z);
                    update.a(1);
                    k0_2 targetPlayer = (k0_2) ((a0_2) player.j).z;
                    targetPlayer.i.b(new b0_2(targetPlayer, update, 0));
                } else {
                    // The state stays 1 when j() returns 1 and otherwise becomes 2 for the seek.
                    int newState = player.j() == 1 ? 1 : 2;
                    int previousIndex = player.n();
                    f1 seekInfo = player.C(player.Z.e(newState), timeline,
                            player.D(timeline, windowIndex, -9223372036854775807L));
                    s0_2 internalPlayer = player.k;
                    long positionUs = w_2.D(-9223372036854775807L);
                    ((s.b_2) internalPlayer.F.j(3, new s0_2.g_2(timeline, windowIndex, positionUs))).b();
                    player.K(seekInfo, 0, 1, true, true, 1, player.x(seekInfo), previousIndex);
                }

                // Stop playback
                player.M();
                player.M();
                player.y.e(player.c(), 1);
                player.I(false, null);
                n1.c_2 stoppedCues = n1.c_2.z;

                // Remove all media items
                player.M();
                // Math.min with Integer.MAX_VALUE leaves the size unchanged, so the range 0 to
                // o.size() covers every item.
                f1 clearedInfo = player.E(0, Math.min(Integer.MAX_VALUE, player.o.size()));
                player.K(clearedInfo, 0, 1, false, !clearedInfo.b.a.equals(player.Z.b.a), 4,
                        player.x(clearedInfo), -1);

                // Release the player
                StringBuilder builder = new StringBuilder().append("Release ")
                        .append(Integer.toHexString(System.identityHashCode(player))).append(" [")
                        .append("AndroidXMedia3/1.0.0-beta02").append("] [").append(w_2.e).append("] [");
                HashSet<String> registeredModules = c0.a;
                String modules;
                // Reading c0.b under the c0 class lock pairs it with any writer that locks the
                // same class.
                synchronized (c0.class) {
                    modules = c0.b;
                }
                o1.l_2.e("ExoPlayerImpl", builder.append(modules).append("]").toString());
                player.M();
                // The AudioTrack held in L is released here only when w_2.a is below 21, and the
                // field is cleared afterwards.
                if (w_2.a < 21) {
                    AudioTrack track = player.L;
                    if (track != null) {
                        track.release();
                        player.L = null;
                    }
                }
                player.x.a(false);
                p1_2 volumeManager = player.z;
                p1_2.c_2 volumeReceiver = volumeManager.e;
                // Unregistering is skipped when no receiver is held; a RuntimeException from it is
                // logged so the release goes on, and e is cleared either way.
                if (volumeReceiver != null) {
                    try {
                        volumeManager.a.unregisterReceiver(volumeReceiver);
                    } catch (RuntimeException e) {
                        o1.l_2.h("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                    }
                    volumeManager.e = null;
                }
                r1_2 wakeLockManager = player.A;
                wakeLockManager.d = false;
                wakeLockManager.a();
                s1_2 wifiLockManager = player.B;
                wifiLockManager.d = false;
                wifiLockManager.a();
                r1.d_2 audioFocusManager = player.y;
                audioFocusManager.c = null;
                audioFocusManager.a();

                // Wait for the playback thread to finish releasing
                s0_2 internalPlayer = player.k;
                boolean released;
                synchronized (internalPlayer) {
                    // The wait happens only while the thread in G is alive and X is not yet set;
                    // otherwise the release counts as done.
                    if (!internalPlayer.X && internalPlayer.G.isAlive()) {
                        internalPlayer.F.e(7);
                        // T is the time budget; the deadline is fixed once and remaining is
                        // recomputed from O.a() after each wakeup, so early wakeups do not extend
                        // the total wait. Example: T 500 and O.a() 10000 give a deadline of 10500,
                        // and a wakeup at 10300 leaves 200.
                        long remaining = internalPlayer.T;
                        boolean interrupted = false;
                        long deadline = internalPlayer.O.a() + remaining;
                        while (!internalPlayer.X && remaining > 0L) {
                            try {
                                internalPlayer.O.d();
                                internalPlayer.wait(remaining);
                            } catch (InterruptedException e) {
                                // An interrupt is remembered rather than ending the wait, and the
                                // flag is restored after the loop so the caller still sees it.
                                interrupted = true;
                            }
                            remaining = deadline - internalPlayer.O.a();
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        released = internalPlayer.X;
                    } else {
                        released = true;
                    }
                }
                // If X was not set within the budget, listeners are sent event 10 with d0_2.B
                // before they are cleared.
                if (!released) {
                    o1.k_2 listeners = player.l;
                    listeners.b(10, d0_2.B);
                    listeners.a();
                }
                player.l.c();
                player.i.k(null);
                player.t.g(player.r);
                // Z is first moved to state 1, then rebuilt through a() from its own b, with p
                // copied from r and q set to 0.
                f1 idleInfo = player.Z.e(1);
                player.Z = idleInfo;
                f1 resetInfo = idleInfo.a(idleInfo.b);
                player.Z = resetInfo;
                resetInfo.p = resetInfo.r;
                player.Z.q = 0L;
                player.r.a();
                player.h.b();
                Surface surface = player.N;
                // The surface is released only if one is held, and the field is cleared
                // afterwards.
                if (surface != null) {
                    surface.release();
                    player.N = null;
                }
                n1.c_2 releasedCues = n1.c_2.z;
                break;
            }
        }
    }
    @Override public void W(m0_2 error) {}

    @Override public void l0(boolean isPlaying) {
        Logger2.log("VideoStreaming playing changed: " + isPlaying + ", " + System.currentTimeMillis());
        // Start delay is measured once, because startPending is cleared on the first change to
        // playing and later pauses and resumes leave startDelay alone. Example: startTime 2000 and
        // playing at 3250 give 1250.
        if (owner.startPending && isPlaying) {
            owner.startPending = false;
            System.currentTimeMillis();
            owner.startDelay = System.currentTimeMillis() - owner.startTime;
            Logger2.log("VideoStreaming delay from start: " + owner.startDelay);
        }
    }

    @Override public void A(boolean isLoading) {}


    @Override public void j0(o0_2.b_2 events) {}
    @Override public void e(a1_2 timeline) {}
    @Override public void Q(int timeBase, boolean isDiscontinuity) {}
    @Override public void k0(o0_2.e_2 oldPosition, o0_2.e_2 newPosition, int reason) {}
    @Override public void F(m1.o_2 error) {}
    @Override public void B(int state) {}
    @Override public void m(boolean loading) {}
    @Override public void I(o0_2 player, o0_2.c_2 events) {}

    @Override public void Y() {}
    @Override public void D(n0_2 playbackParameters) {}
    @Override public void H() {}

    @Override public void G(boolean shuffleModeEnabled) {}
    @Override public void P(e0_2 mediaMetadata) {}
    @Override public void u(g0_2 metadata) {}
    @Override public void c0(boolean value, int i) {}
    @Override public void J(t0_2 trt, int ri) {}
    @Override public void p(List cues) {}
    @Override public void d(n1.c_2 cueGroup) {}


    @Override public void e0(y_2 mediaItem, int reason) {}
    @Override public void b0(m0_2 playbackError) {
        Logger2.log("VideoStreaming error: " + playbackError);
        // Only the latest error's text is kept; each new error overwrites it.
        owner.lastError = playbackError.toString();
    }
    @Override public void z(int state) {}
}
