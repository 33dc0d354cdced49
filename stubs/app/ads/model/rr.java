// Stand-in for Google Mobile Ads start-up switches (background initialization), off by default.
package app.ads.model;

public class rr {
    public static final rr a = new rr(Boolean.FALSE);
    public static final rr b = new rr(Boolean.FALSE);
    private final Object value;

    public rr(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
