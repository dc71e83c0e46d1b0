/*
 * Checks the packed long form of a fifteen-match forecast column. It scores a column against a
 * result, and counts the matches carrying two or three signs and the number of pleno combinations.
 */
package app.pattern;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColumnBitsTest {

    // matches 1-14: sign 1 at bit i, X at 16+i, 2 at 32+i; match 15 (goals 0,1,2,M): home at 48+g, away at 52+g
    private static final long ALL_ONES = 0x3FFFL;

    private static long pleno(int home, int away) {
        return (1L << (48 + home)) | (1L << (52 + away));
    }

    @Test
    void scoresAColumnAgainstTheResult() {
        ColumnBits codec = new ColumnBits();
        long result = ALL_ONES | pleno(1, 1);

        // Match 4 is switched from sign 1 to X, one miss of fourteen, while the pleno still
        // agrees, so both scores are 13.
        long thirteen = (ALL_ONES & ~(1L << 3)) | (1L << (16 + 3)) | pleno(1, 1);
        assertEquals(13, codec.countMasked(thirteen, result));
        assertEquals(13, codec.maskedScore(thirteen, result));

        assertEquals(14, codec.countMasked(result, result));
        // countMasked covers matches 1-14 only, while maskedScore adds one for a matching pleno,
        // hence 14 and 15; with different home goals the pleno point is lost.
        assertEquals(15, codec.maskedScore(result, result));
        assertEquals(14, codec.maskedScore(ALL_ONES | pleno(0, 1), result));
    }

    @Test
    void countsDoublesTriplesAndPlenoChoicesOfAForecast() {
        ColumnBits codec = new ColumnBits();
        long forecast = ALL_ONES
                | (1L << 16)                    // match 1: 1X
                | (1L << 17) | (1L << 33)       // match 2: 1X2
                | (1L << 34)                    // match 3: 12
                | pleno(0, 2) | pleno(1, 3);    // pleno: home 0/1, away 2/M

        assertEquals(2, codec.countTwoOfThree(forecast));
        assertEquals(1, codec.countThreeOfThree(forecast));
        // Two home choices times two away choices give 4.
        assertEquals(4, codec.productOfNibbleCounts(forecast));
    }
}
