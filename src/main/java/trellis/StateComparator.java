/*
 * Sorts EncodeStates by ascending cost. The encoder field is stored but never read by compare.
 */
package trellis;

import java.util.Comparator;

import app.trellis.EncodeState;

/**
 * Orders encoder states by their cost in bits.
 */
public final class StateComparator implements Comparator<EncodeState> {

    public final TextEncoder encoder;

    public StateComparator(TextEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public int compare(EncodeState a, EncodeState b) {
        return a.cost - b.cost;
    }
}
