/*
 * Tracks a position in microseconds from a base value plus the time elapsed on clock y since it
 * was started. A sets the base, b starts the clock once, m reads the current position, and e swaps
 * the playback parameters that scale elapsed time. Field z records whether the clock is running.
 */
package r1;

public final class o1_2 implements x0_2
{
    
    public final o1.b_2 y;
    public boolean z;
    public long B;
    public long A;
    public m1.n0_2 C;
    
    public o1_2(final o1.b_2 y) {
        this.y = y;
        this.C = m1.n0_2.B;
    }
    
    /**
     * While running, B is reset to now so that time already counted in the new base is not added
     * again.
     */
    public void a(final long positionUs) {
        this.A = positionUs;
        if (this.z) {
            this.B = this.y.a();
        }
    }
    
    public void b() {
        // Calling b again while running keeps the original start time.
        if (!this.z) {
            this.B = this.y.a();
            this.z = true;
        }
    }

    @Override
    public long m() {
        long positionUs = this.A;
        if (this.z) {
            final long elapsed = this.y.a() - this.B;
            // At normal speed the elapsed time is converted directly, otherwise it is scaled
            if (this.C.y == 1.0f) {
                // At speed 1.0 the elapsed time is converted through o1.w_2.D instead of being
                // multiplied.
                positionUs += o1.w_2.D(elapsed);
            }
            else {
                positionUs += elapsed * this.C.A;
            }
        }
        return positionUs;
    }
    
    @Override
    public void e(final m1.n0_2 playbackParameters) {
        // Elapsed time is folded into the base first, so it is measured at the old speed before C
        // changes; e.g., base 0, 2 s elapsed at speed 2, then speed 1 keeps the scaled 2 s already
        // run.
        if (this.z) {
            this.a(this.m());
        }
        this.C = playbackParameters;
    }
    
    @Override
    public m1.n0_2 g() {
        return this.C;
    }
}
