// Stand-in for a Mobile Ads SDK internal holder keyed by an int.
package ads;

public final class SlotHolder {
    public final int kind;

    public SlotHolder(int kind) {
        this.kind = kind;
    }
}
