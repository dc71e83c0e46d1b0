/*
 * Builds a CountedPatternFilter holding one Pattern whose three bytes each carry one bit (0b001,
 * 0b010, 0b100). It checks that PatternSet renders that pattern as "1X2", keeping the draw sign in
 * the middle.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.pattern.CountedPatternFilter;
import app.pattern.Pattern;

class PatternSetTest {

    @Test
    void aCountedPatternKeepsItsDrawSign() {
        Pattern oneDrawTwo = new Pattern((byte) 0b001, (byte) 0b010, (byte) 0b100);
        CountedPatternFilter filter = new CountedPatternFilter(1, Quiniela.code14, 0, (byte) 0, (byte) 0, (byte) 0,
                1, 2, 0, 1, 0, 0, new Pattern[] {oneDrawTwo});
        assertEquals("1X2", new PatternSet(filter, Quiniela.code14).patrones.elementAt(0));
    }
}
