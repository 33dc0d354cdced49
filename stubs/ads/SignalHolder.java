// Stand-in for a Mobile Ads SDK internal holder keyed by an int.
package ads;

public final class SignalHolder {
    public final int kind;

    public SignalHolder(int kind) {
        this.kind = kind;
    }
}
