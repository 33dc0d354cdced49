/*
 * Parses a decimal string into an Integer, accepting one leading '+' or '-', and returns null for
 * an empty string, a lone sign, any non-digit character or a value outside the int range.
 */
package nj;

import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;

public class NumberConversions extends StringsExtended {

    /**
     * @return [this] string converted to a decimal [Int] number,
     * or `null` if it is not a valid number representation or does not fit in [Int] type.
     */
    public static final Integer toIntOrNull(String $this$toIntOrNull) {
        CharsKt.checkRadix(10);
        int length = $this$toIntOrNull.length();
        if (length != 0) {
            int result = 0;
            char firstChar = $this$toIntOrNull.charAt(0);
            // A first character below '0' (code 48) can only be a sign; digits and any other
            // characters are left to the digit loop.
            int compared = Intrinsics.compare((int) firstChar, 48);
            // limit is the lowest allowed accumulator: -2147483647 for positive results, lowered
            // to Integer.MIN_VALUE once a '-' is seen.
            int limit = -2147483647;
            int index = 1;
            boolean isNegative;
            if (compared < 0) {
                if (length == 1) {
                    return null;
                }
                if (firstChar == '-') {
                    limit = Integer.MIN_VALUE;
                    isNegative = true;
                } else {
                    if (firstChar != '+') {
                        return null;
                    }
                    isNegative = false;
                }
            } else {
                index = 0;
                isNegative = false;
            }
            // the value is accumulated as a negative number to cover Integer.MIN_VALUE
            int multmin = -59652323;
            while (true) {
                if (index >= length) {
                    return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
                }
                int digit = Character.digit((int) $this$toIntOrNull.charAt(index), 10);
                if (digit < 0) {
                    break;
                }
                // The starting multmin is only a first threshold: the first time result falls
                // below it, multmin becomes limit / 10 and is checked again, and falling below
                // that ends the parse with null.
                if (result < multmin) {
                    if (multmin != -59652323) {
                        break;
                    }
                    multmin = limit / 10;
                    if (result < multmin) {
                        break;
                    }
                }
                int shifted = result * 10;
                // Example: for "2147483648" the last step has shifted -2147483640 and limit +
                // digit -2147483639, so the loop breaks and null is returned. With a final 7 the
                // check passes, result becomes -2147483647 and 2147483647 is returned.
                if (shifted < limit + digit) {
                    break;
                }
                result = shifted - digit;
                index++;
            }
        }
        return null;
    }

}
