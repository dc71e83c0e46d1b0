package app.pattern;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class PatternFilterTest {

    // the patterns set are kept whole, on a filter read from a file's header as on one built with fewer patterns
    @Test
    void setPatronKeepsEveryPatternGiven() {
        PatternRule a = new PatternRule((byte) 1, (byte) 2, (byte) 4, (byte) 0, (byte) 1);
        PatternRule b = new PatternRule((byte) 2, (byte) 4, (byte) 1, (byte) 1, (byte) 2);
        PatternFilter fromHeader = new PatternFilter(1, AppConfig.CODE_13, 0);
        fromHeader.setPatron(new PatternRule[] {a, b});
        assertArrayEquals(new PatternRule[] {a, b}, fromHeader.getPatron());

        PatternFilter built = new PatternFilter(1, AppConfig.CODE_13, 0, (byte) 0, (byte) 0, 1, 0, 0, 0, new PatternRule[] {a});
        built.setPatron(new PatternRule[] {b, a});
        assertArrayEquals(new PatternRule[] {b, a}, built.getPatron());
    }
}
