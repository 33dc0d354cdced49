/*
 * Holds the static tables that an Aztec high-level encoder consults: the mode names, the bit
 * counts and codes for latching between modes, and the per-pair shift codes. Each latch entry
 * packs its length above bit 16. For example, UPPER to PUNCT is (10 << 16) + (29 << 5) + 30, which
 * is 10 bits holding code 29 followed by code 30. The tables are filled once when the class loads,
 * and the class cannot be instantiated.
 */
package trellis;

/**
 * Aztec mode tables. Modes are 0 UPPER, 1 LOWER, 2 DIGIT, 3 MIXED, 4 PUNCT.
 */
public final class EncodeTables {

    public static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /**
     * Latch from one mode to another: the bit count in the high 16 bits, the latch code(s) in the
     * low 16.
     */
    public static final int[][] transitions = {
            {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
            {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
            {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29,
                    (14 << 16) + (14 << 10) + (29 << 5) + 30},
            {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
            {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30, (10 << 16) + (31 << 5) + 29, 0},
    };

    /**
     * Shift code for one character of another mode, or -1 where no shift exists. Shifts go only to
     * UPPER and PUNCT.
     */
    public static final int[][] matchTransitions = new int[6][6];

    static {
        // Every cell starts at -1. The table is 6 by 6 although modes run only from 0 to 4, so row
        // 5 and column 5 stay -1.
        for (int[] row : matchTransitions) {
            java.util.Arrays.fill(row, -1);
        }
        // A shift to PUNCT uses code 0 from UPPER, LOWER, MIXED and DIGIT. LOWER and DIGIT can
        // also shift to UPPER, with codes 28 and 15.
        matchTransitions[0][4] = 0;
        matchTransitions[1][4] = 0;
        matchTransitions[1][0] = 28;
        matchTransitions[3][4] = 0;
        matchTransitions[2][4] = 0;
        matchTransitions[2][0] = 15;
    }

    private EncodeTables() {
    }
}
