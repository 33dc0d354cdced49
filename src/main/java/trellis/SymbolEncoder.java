/*
 * Provides the low-level Aztec symbol steps: the word size for each layer count, cutting bits into
 * stuffed words, appending Reed-Solomon check words over the Galois field for that word size, and
 * drawing the central bull's-eye. The methods are static and keep no state. stuffBits and
 * generateCheckWords both read words most significant bit first and take the same wordSize. The
 * field used for the check words is chosen only from the word sizes listed in WORD_SIZE.
 */
package trellis;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

/**
 * Aztec symbol steps: word sizes, bit stuffing, Reed-Solomon check words and the bull's-eye.
 */
public final class SymbolEncoder {

    /** Word size by layer count; index 0 is the mode message. */
    public static final int[] WORD_SIZE = {
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    };

    private SymbolEncoder() {
    }

    /**
     * Cuts bits into words. A word whose first wordSize - 1 bits are all equal gets the opposite
     * last bit, and the bit it displaced starts the next word. The last word is padded with ones.
     */
    public static BitArray stuffBits(BitArray bits, int wordSize) {
        BitArray out = new BitArray();
        int n = bits.getSize();
        // The mask covers every bit except the last. For wordSize 6 it is binary 111110, which is
        // 62.
        int mask = (1 << wordSize) - 2;
        for (int i = 0; i < n; i += wordSize) {
            int word = 0;
            for (int j = 0; j < wordSize; j++) {
                // Positions past the end read as 1, so the final word is padded with ones.
                if (i + j >= n || bits.get(i + j)) {
                    word |= 1 << (wordSize - 1 - j);
                }
            }
            // Worked example for wordSize 6: the input 111111 gives word 63, and 63 & 62 is 62, so
            // 111110 is written. i-- together with the loop's += wordSize makes the displaced last
            // bit the first bit of the next word.
            if ((word & mask) == mask) {
                out.appendBits(word & mask, wordSize);
                i--;
            } else if ((word & mask) == 0) {
                // When the leading bits are all zero, the word is forced to end in 1. Both 000000
                // and 000001 come out as 000001, and the original last bit is read again at the
                // start of the next word.
                out.appendBits(word | 1, wordSize);
                i--;
            } else {
                out.appendBits(word, wordSize);
            }
        }
        return out;
    }

    /**
     * Appends Reed-Solomon check words to fill totalBits, with leading zero bits for the part of
     * totalBits that is not a whole word.
     */
    public static BitArray generateCheckWords(BitArray bits, int totalBits, int wordSize) {
        // Only whole words are copied, because of integer division. The first messageWords entries
        // hold data, and the rest start at 0 for the encoder to fill.
        int messageWords = bits.getSize() / wordSize;
        int totalWords = totalBits / wordSize;
        int[] words = new int[totalWords];
        for (int i = 0; i < messageWords; i++) {
            int value = 0;
            for (int j = 0; j < wordSize; j++) {
                if (bits.get(i * wordSize + j)) {
                    value |= 1 << (wordSize - j - 1);
                }
            }
            words[i] = value;
        }
        // encode replaces the last totalWords - messageWords entries with check words. It needs at
        // least one data word and one check word, otherwise it throws IllegalArgumentException.
        new ReedSolomonEncoder(field(wordSize)).encode(words, totalWords - messageWords);
        BitArray out = new BitArray();
        // The leading zero bits make the output exactly totalBits long. For example, totalBits 100
        // with wordSize 8 gives 4 zero bits followed by 12 words of 8 bits.
        out.appendBits(0, totalBits % wordSize);
        for (int word : words) {
            out.appendBits(word, wordSize);
        }
        return out;
    }

    private static GenericGF field(int wordSize) {
        // Maps each word size to its Aztec field: 4 for the mode message, and 6, 8, 10 and 12 for
        // data layers. Any other size throws.
        switch (wordSize) {
            case 4:
                return GenericGF.AZTEC_PARAM;
            case 6:
                return GenericGF.AZTEC_DATA_6;
            case 8:
                return GenericGF.AZTEC_DATA_8;
            case 10:
                return GenericGF.AZTEC_DATA_10;
            case 12:
                return GenericGF.AZTEC_DATA_12;
            default:
                throw new IllegalArgumentException("Unsupported word size " + wordSize);
        }
    }

    /**
     * Draws the concentric squares around center out to size, and the orientation marks at the
     * corners.
     */
    public static void drawBullsEye(BitMatrix matrix, int center, int size) {
        // Sets the squares at even distances from center below size (0, 2 and 4 when size is 5),
        // leaving the odd rings clear. One loop over j draws all four sides of a square.
        for (int i = 0; i < size; i += 2) {
            for (int j = center - i; j <= center + i; j++) {
                matrix.set(j, center - i);
                matrix.set(j, center + i);
                matrix.set(center - i, j);
                matrix.set(center + i, j);
            }
        }
        // Six modules at distance size from center mark the orientation: three at the top-left
        // corner, two at the top-right and one at the bottom-right.
        matrix.set(center - size, center - size);
        matrix.set(center - size + 1, center - size);
        matrix.set(center - size, center - size + 1);
        matrix.set(center + size, center - size);
        matrix.set(center + size, center - size + 1);
        matrix.set(center + size, center + size - 1);
    }
}
