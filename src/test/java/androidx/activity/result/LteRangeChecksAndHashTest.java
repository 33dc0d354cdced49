/*
 * JUnit checks on the static LTE range helpers and smearedHash. Each range check must box its
 * value at both included bounds and return null one step past either end. The ASU helper must map
 * 0 to 97 onto -141 to -44 dBm, and smearedHash must return 0 for null and fixed values for known
 * inputs.
 */
package androidx.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;

public class LteRangeChecksAndHashTest {

    @Test
    public void lteValuesAreKeptOnlyWithinTheirRanges() {
        // RSRP, RSRQ, RSSNR, CQI, RSSI, level and timing advance: both ends kept, one past each end dropped.
        List<IntFunction<Integer>> checks = Arrays.asList(c_2::boxIfWithinMinus140ToMinus44,
                c_2::boxIfWithinMinus20ToMinus3, c_2::boxIfWithinMinus10To40, c_2::boxIfWithin0To15,
                c_2::boxIfWithinMinus113ToMinus51, c_2::boxIfWithin0To4, c_2::boxIfWithin0To1282);
        int[][] ranges = {{-140, -44}, {-20, -3}, {-10, 40}, {0, 15}, {-113, -51}, {0, 4}, {0, 1282}};
        // Each range is probed at low, high, low - 1 and high + 1. For 0 to 15, the values 0 and
        // 15 come back boxed, while -1 and 16 give null.
        for (int i = 0; i < ranges.length; i++) {
            int low = ranges[i][0];
            int high = ranges[i][1];
            assertEquals(Integer.valueOf(low), checks.get(i).apply(low));
            assertEquals(Integer.valueOf(high), checks.get(i).apply(high));
            assertNull(checks.get(i).apply(low - 1));
            assertNull(checks.get(i).apply(high + 1));
        }
        // ASU 0..97 maps to an RSRP in dBm; outside that range there is none.
        assertEquals(Integer.valueOf(-141), c_2.midpointIfWithin0To97(0));
        assertEquals(Integer.valueOf(-44), c_2.midpointIfWithin0To97(97));
        assertNull(c_2.midpointIfWithin0To97(-1));
        assertNull(c_2.midpointIfWithin0To97(98));
    }

    @Test
    public void smearedHashMixesTheHashCodeAndGivesZeroForNull() {
        // Murmur3 mixing (constants 0xcc9e2d51, 0x1b873593, rotation 15) of hashCode().
        assertEquals(0, c_2.smearedHash(null));
        // The input to the mixing is hashCode(): 1 for Integer 1, 97 for "a" and -1 for Integer
        // -1. A null input skips the mixing and returns 0.
        assertEquals(-1017931171, c_2.smearedHash(1));
        assertEquals(1347135957, c_2.smearedHash("a"));
        assertEquals(-1141985264, c_2.smearedHash(-1));
    }
}
