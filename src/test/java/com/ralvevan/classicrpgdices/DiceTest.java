/*
 * Samples Dice.roll many times to check its range. A count of zero or one must give a single die,
 * and three d6 must reach both 3 and 18.
 */
package com.ralvevan.classicrpgdices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ralvevan.classicrpgdices.Dice.DiceType;

class DiceTest {

    @Test
    void aCountOfZeroOrOneRollsOnce() {
        for (int loop = 0; loop < 1000; ++loop) {
            int none = Dice.roll(DiceType.SIX, 0);
            int one = Dice.roll(DiceType.SIX, 1);
            assertTrue(none >= 1 && none <= 6, "0d6 gave " + none);
            assertTrue(one >= 1 && one <= 6, "1d6 gave " + one);
        }
    }

    @Test
    void theSumOfNDiceSpansNToNTimesSides() {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // All ones has a chance of 1 in 216 per roll, so missing it in 5000 rolls has a chance
        // near (215/216)^5000, about e^-23; the same holds for all sixes.
        for (int loop = 0; loop < 5000; ++loop) {
            int sum = Dice.roll(DiceType.SIX, 3);
            min = Math.min(min, sum);
            max = Math.max(max, sum);
        }
        assertEquals(3, min);
        assertEquals(18, max);
    }
}
