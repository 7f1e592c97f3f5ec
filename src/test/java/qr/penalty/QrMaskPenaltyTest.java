/*
 * Unit tests of QrMaskPenalty: the four mask penalty scores and the mask bit check, each run on
 * small ByteMatrix grids that the matrix helper builds from strings.
 */
package qr.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import org.junit.Test;

public class QrMaskPenaltyTest {

    /** A matrix from rows of '0' (light) and '1' (dark). */
    private static ByteMatrix matrix(String... rows) {
        // Width comes from the first row and height from the count of rows, so every row must be
        // as long as the first.
        ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                // Subtracting '0' turns the characters '0' and '1' into the values 0 and 1.
                matrix.set(x, y, rows[y].charAt(x) - '0');
            }
        }
        return matrix;
    }

    @Test
    public void runsOfFiveOrMoreScoreInBothDirections() {
        // A run of 7 scores 3 + 2, one of 5 that ends mid-line 3, shorter runs nothing.
        assertEquals(5, QrMaskPenalty.runPenalty(matrix("0000000")));
        assertEquals(3, QrMaskPenalty.runPenalty(matrix("1111101")));
        assertEquals(0, QrMaskPenalty.runPenalty(matrix("1111011")));
        // A one-wide column of five dark then one light scores 3, so vertical runs count like
        // horizontal ones.
        assertEquals(3, QrMaskPenalty.runPenalty(matrix("1", "1", "1", "1", "1", "0")));
    }

    @Test
    public void everyTwoByTwoBlockOfOneColourScoresThree() {
        // A 3×3 dark square holds four overlapping 2×2 blocks: 4 × 3 = 12.
        assertEquals(12, QrMaskPenalty.blockPenalty(matrix("111", "111", "111")));
        // Only the top-left 2×2 block is one colour; the other three mix light and dark.
        assertEquals(3, QrMaskPenalty.blockPenalty(matrix("110", "110", "001")));
        assertEquals(0, QrMaskPenalty.blockPenalty(matrix("10", "01")));
    }

    @Test
    public void finderLikePatternsWithLightSpaceBesideScoreForty() {
        assertEquals(40, QrMaskPenalty.finderPatternPenalty(matrix("10111010000")));
        assertEquals(40, QrMaskPenalty.finderPatternPenalty(matrix("1011101")));
        // 1011101 appears at index 1, but with a dark module on each side it scores 0.
        assertEquals(0, QrMaskPenalty.finderPatternPenalty(matrix("110111011")));
        assertEquals(40, QrMaskPenalty.finderPatternPenalty(matrix("1", "0", "1", "1", "1", "0", "1")));
    }

    @Test
    public void balanceScoresTenPerFivePercentAwayFromHalf() {
        assertEquals(0, QrMaskPenalty.balancePenalty(matrix("1100")));
        // 60 of 100 modules are dark: 10 points from half, which is two steps of 5, so 20.
        assertEquals(20, QrMaskPenalty.balancePenalty(matrix("1111110000", "1111110000", "1111110000",
                "1111110000", "1111110000", "1111110000", "1111110000", "1111110000", "1111110000", "1111110000")));
        // All four dark is 100%, 50 points from half: ten steps of 5, so 100.
        assertEquals(100, QrMaskPenalty.balancePenalty(matrix("11", "11")));
    }

    @Test
    public void maskPatternsFlipTheirModulesAndOthersAreRefused() {
        // Mask 0 is set where x + y is even: (1, 1) gives 2, set; (1, 0) gives 1, not set.
        assertTrue(QrMaskPenalty.isMaskBitSet(0, 1, 1));
        assertFalse(QrMaskPenalty.isMaskBitSet(0, 1, 0));
        assertTrue(QrMaskPenalty.isMaskBitSet(2, 3, 5));
        assertFalse(QrMaskPenalty.isMaskBitSet(4, 3, 0));
        assertTrue(QrMaskPenalty.isMaskBitSet(5, 0, 7));
        assertTrue(QrMaskPenalty.isMaskBitSet(7, 0, 0));
        // Only patterns 0 to 7 are accepted; 8 throws.
        assertThrows(IllegalArgumentException.class, () -> QrMaskPenalty.isMaskBitSet(8, 0, 0));
    }
}
