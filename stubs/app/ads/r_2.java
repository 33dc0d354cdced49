// Stand-in for the Google Mobile Ads flag store: every flag reads its default value.
package app.ads;

import app.ads.model.iq;

public class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(iq flag) {
            return flag.defaultValue;
        }
    }
}
