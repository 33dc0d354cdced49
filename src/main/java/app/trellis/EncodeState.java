/*
 * Immutable search state for choosing how to encode data. It holds the current mode, the length of
 * an open byte run, the accumulated bit cost, and a chain of EncodeNode steps. Each operation
 * returns a new state with nodes appended, so states share their common prefix. Entries of
 * transitions pack a bit cost in the upper 16 bits and a symbol value in the lower 16, and
 * isCheaperThan compares two candidate states.
 */
package app.trellis;

import static trellis.EncodeTables.matchTransitions;
import static trellis.EncodeTables.modeNames;
import static trellis.EncodeTables.transitions;

public final class EncodeState {

    public static final EncodeState EMPTY =
            new EncodeState(EncodeNode.EMPTY, 0, 0, 0);

    public final EncodeNode node;

    public final int mode;

    public final int count;

    public final int cost;

    public final int sizeClass;

    public EncodeState(EncodeNode node, int mode, int count, int cost) {
        this.node = node;
        this.mode = mode;
        this.count = count;
        this.cost = cost;
        // sizeClass is 0 for no run, 10 for 1 to 31 bytes, 20 for 32 to 62 bytes, and 21 above 62.
        this.sizeClass = (count > 62) ? 21 : (count > 31) ? 20 : (count > 0) ? 10 : 0;
    }

    /**
     * Example: cost 50, transition cost 5 and count 0, compared with a state holding count 40 and
     * cost 70, gives 50 + 5 + 20 = 75. That is not ≤ 70, so the result is false.
     */
    public boolean isCheaperThan(EncodeState other) {
        int clearCost = cost + (transitions[mode][other.mode] >> 16);
        if (count < other.count) {
            clearCost += other.sizeClass - sizeClass;
        } else if (count > other.count && other.count > 0) {
            clearCost += 10;
        }
        return clearCost <= other.cost;
    }

    public EncodeState advance(int bytePos) {
        EncodeNode n = node;
        int m = mode;
        int c = cost;

        // Modes 4 and 2 first switch back to mode 0.
        if (m == 4 || m == 2) {
            int trans = transitions[m][0];
            int tc = trans >> 16;
            n = new SymbolNode(n, trans & 0xFFFF, tc);
            c += tc;
            m = 0;
        }

        int cc = count;
        // A byte added when the run holds 0 or 31 bytes costs 18 bits, at 62 bytes it costs 9, and
        // otherwise 8.
        int cb = cc == 0 || cc == 31 ? 18 : cc == 62 ? 9 : 8;
        EncodeState next = new EncodeState(n, m, ++cc, c + cb);
        // Reaching 2078 bytes closes the run at once, ending it after the current byte.
        if (cc == 2078) {
            return next.closeRun(bytePos + 1);
        }
        return next;
    }

    public EncodeState closeRun(int bytePos) {
        int runLength = count;
        if (runLength == 0) {
            return this;
        }
        int cc = cost;
        // Example: with bytePos 10 and count 3, the RunNode covers bytes 7 to 9. The cost is
        // unchanged because advance already charged those bytes.
        EncodeState next = new EncodeState(
                new RunNode(node, bytePos - runLength, runLength), 
                mode, 0, cc);
        return next;
    }

    public EncodeState transition(int mode, int data) {
        EncodeNode n = node;
        int m = this.mode;
        int c = cost;

        if (mode != m) {
            int trans = transitions[m][mode];
            int tc = trans >> 16;
            n = new SymbolNode(n, trans & 0xFFFF, tc);
            c += tc;
        }

        int modeChar = mode == 2 ? 4 : 5;
        n = new SymbolNode(n, data, modeChar);
        // count resets to 0 without adding a RunNode, so an open run is kept only if closeRun was
        // called first.
        return new EncodeState(n, mode, 0, c + modeChar);
    }

    public EncodeState transitionMatch(int mode, int data) {
        EncodeNode n = node;
        int m = this.mode;

        int modeChar = m == 2 ? 4 : 5;
        int trans = matchTransitions[m][mode];
        n = new SymbolNode(n, trans, modeChar);
        n = new SymbolNode(n, data, 5);

        return new EncodeState(n, this.mode, 0, cost + modeChar + 5);
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", modeNames[mode], cost, count);
    }
}
