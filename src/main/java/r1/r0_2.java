/*
 * Forwards two callbacks to player a: b calls e(2) on its F field and a sets its f0 flag.
 */
package r1;

public class r0_2 implements i1_2.a_2
{
    public final s0_2 a;
    
    public r0_2(final s0_2 a) {
        this.a = a;
    }
    
    @Override
    public void b() {
        this.a.F.e(2);
    }
    
    @Override
    public void a() {
        this.a.f0 = true;
    }
}
