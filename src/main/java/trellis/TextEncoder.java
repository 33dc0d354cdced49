/*
 * Holds the input bytes and charset for an Aztec encode, and a static CHAR_MAP that gives each
 * byte's code in every mode. simplifyStates takes candidate EncodeStates and keeps only those that
 * no accepted state beats according to isCheaperThan. Empty input gives an empty deque.
 */
package trellis;

import java.nio.charset.Charset;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

import app.trellis.EncodeState;

/**
 * The text being encoded as an Aztec symbol, with the code of each byte in each mode.
 */
public final class TextEncoder {

    /** CHAR_MAP[mode][byte] is the byte's code in that mode, or 0 when the mode cannot write it. */
    public static final int[][] CHAR_MAP = new int[5][256];

    static {
        // Code 1 is the space in UPPER, LOWER and DIGIT. Letters start at 2, so 'A' is 2 and 'Z'
        // is 27.
        CHAR_MAP[0][' '] = 1;
        for (int c = 'A'; c <= 'Z'; c++) {
            CHAR_MAP[0][c] = c - 'A' + 2;
        }
        CHAR_MAP[1][' '] = 1;
        for (int c = 'a'; c <= 'z'; c++) {
            CHAR_MAP[1][c] = c - 'a' + 2;
        }
        CHAR_MAP[2][' '] = 1;
        for (int c = '0'; c <= '9'; c++) {
            CHAR_MAP[2][c] = c - '0' + 2;
        }
        // Digits fill codes 2 to 11 ('0' is 2 and '9' is 11), then comma takes 12 and period 13.
        CHAR_MAP[2][','] = 12;
        CHAR_MAP[2]['.'] = 13;
        // A character's position in this list is its MIXED code, so space gets 1. NUL gets 0,
        // which is the same value used for bytes the mode cannot write.
        int[] mixed = {'\0', ' ', 1, 2, 3, 4, 5, 6, 7, '\b', '\t', '\n', 11, '\f', '\r', 27, 28, 29, 30, 31, '@', '\\',
                '^', '_', '`', '|', '~', 127};
        for (int i = 0; i < mixed.length; i++) {
            CHAR_MAP[3][mixed[i]] = i;
        }
        // Only positive entries are stored, so the NUL placeholders at positions 0 and 2 to 5
        // leave those codes unassigned. CR gets 1 and '!' gets 6.
        int[] punct = {'\0', '\r', '\0', '\0', '\0', '\0', '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',',
                '-', '.', '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}'};
        for (int i = 0; i < punct.length; i++) {
            if (punct[i] > 0) {
                CHAR_MAP[4][punct[i]] = i;
            }
        }
    }

    public final byte[] text;

    public final Charset charset;

    public TextEncoder(byte[] text, Charset charset) {
        this.text = text;
        this.charset = charset;
    }

    /**
     * Drops every state that another state is at least as cheap as. Survivors are kept newest
     * first.
     */
    public static Deque<EncodeState> simplifyStates(Iterable<EncodeState> states) {
        Deque<EncodeState> result = new LinkedList<>();
        for (EncodeState newState : states) {
            boolean add = true;
            // A new state is dropped as soon as any survivor is cheaper. Before that happens,
            // every survivor the new state beats is removed.
            for (Iterator<EncodeState> iterator = result.iterator(); iterator.hasNext(); ) {
                EncodeState oldState = iterator.next();
                if (oldState.isCheaperThan(newState)) {
                    add = false;
                    break;
                }
                if (newState.isCheaperThan(oldState)) {
                    iterator.remove();
                }
            }
            if (add) {
                // addFirst puts the most recently accepted state at the head of the deque.
                result.addFirst(newState);
            }
        }
        return result;
    }
}
