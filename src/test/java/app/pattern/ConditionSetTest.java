/*
 * Tests the conditions attached to a column table. It saves and reloads them through a file in a
 * temporary folder, reads a cut-off serialized cell list and removes one condition by its keys. It
 * also copies a row of conditions, replaces pattern arrays, and narrows run and absence bounds
 * against a base forecast. Conditions are keyed by three integers and looked up by those keys
 * through the table or the set.
 */
package app.pattern;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConditionSetTest {

    @TempDir
    Path dir;

    @Test
    void columnFileKeepsItsConditionsThroughSaveAndLoad() {
        // the two file extensions are hidden blanks: keep the column data apart
        AppConfig.serverPath = ".col";
        Table table = new Table("base", dir.toString());
        table.addCondition(new LimitCondition(1, 1, 0b110, 0b11, 0b1));
        table.addCondition(new LimitsCondition(1, 10, 0, 0b1100, 0b10, 0, 0b1000));
        table.addCondition(new LinkRecordC(2, 25, 0, 3, 0b1011, 0, 1, 2, 4, 8));
        byte[] points = new byte[17];
        points[0] = 3;
        table.addCondition(new ChoiceState(2, 18, 1, points, points, points, 1, 9));
        table.addCondition(new ConditionRecord(3, 33, 0, 1, 2, 5));
        table.save();
        assertTrue(Files.exists(dir.resolve("base")));

        // The header is changed after the first save, so the load must reflect the second save.
        table.dcabecera.setAmount(0b101);
        table.dcabecera.setFirstValue(40);
        table.dcabecera.setThirdValue(8);
        table.save();

        Table loaded = new Table("base", dir.toString());
        assertTrue(loaded.load());
        assertEquals("base", loaded.dcabecera.getName());
        assertEquals(0b101, loaded.dcabecera.getAmount());
        // The size and capacity of the reloaded table come from the header's first and third
        // values set above.
        assertEquals(40, loaded.getSize());
        assertEquals(8, loaded.getCapacity());
        assertEquals(5, loaded.mis_condiciones.Cond_generales.size());
        // The loaded conditions are compared with those still held by the original table in
        // memory.
        assertTrue(loaded.matches(table));
        // The lookup uses the same leading keys the link record was built with.
        LinkRecordC link = (LinkRecordC) loaded.mis_condiciones.findMatching(2, 25, 0, 3, 0);
        assertEquals(0b1011, link.getBits());
        assertEquals(2, link.getThirdLimit());
    }

    @Test
    void interruptionsCutShortKeepTheirCellsAndSaveAgain() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(saved)) {
            // The count claims two cells, but only three bytes follow it; readState must cope with
            // the short stream.
            out.writeInt(2);                                   // two cells, of which the stream holds one
            out.write(new byte[] {1, 0, 2});
        }
        CellCondition cut = new CellCondition(1, 12, 0);
        cut.readState(new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray())));
        // The count after reading agrees with the cells actually kept, so writeState can walk them
        // without running past the array.
        assertEquals(cut.getCells().length, cut.getCount());
        cut.writeState(new ObjectOutputStream(new ByteArrayOutputStream()));
    }

    @Test
    void removeConditionDropsThatItemAndRenumbersTheRest() {
        Table table = new Table("base", dir.toString());
        byte[] points = new byte[17];
        table.addCondition(new ChoiceState(2, 18, 0, points, points, points, 1, 9));
        table.addCondition(new ChoiceState(2, 18, 1, points, points, points, 2, 9));
        table.addCondition(new ChoiceState(3, 18, 0, points, points, points, 3, 9));

        // Removing the entry keyed 2, 18, 0 moves the one keyed 2, 18, 1 down to 0, as its score
        // of 2 shows.
        table.removeCondition(2, 18, 0);

        assertEquals(2, table.mis_condiciones.Cond_generales.size());
        assertEquals(2, ((ChoiceState) table.getCondition(2, 18, 0)).getScore());
        assertNull(table.getCondition(2, 18, 1));
        // An entry under another first key keeps its keys and its score of 3.
        assertEquals(3, ((ChoiceState) table.getCondition(3, 18, 0)).getScore());
    }

    @Test
    void copyingARowSkipsConditionsItCannotCopyAndKeepsTheRest() {
        ConditionSet set = new ConditionSet();
        set.put(new LimitCondition(1, 1, 0b110, 0b11, 0b1));
        set.put(new LineState2(1, 21, 0));

        // Gathers row 1's conditions for row 2; the LineState2 that cannot be copied must leave no
        // null in the vector.
        java.util.Vector row = set.collectRow(1, 2);
        set.addAllAtRow(row, 2);

        assertFalse(row.contains(null));
        LimitCondition copy = (LimitCondition) set.findAt(2, 1, 0);
        assertEquals(0b110, copy.getLow());
        assertEquals(0b11, copy.getHigh());
    }

    @Test
    void patternFiltersTakeEveryPatternSetOnThem() {
        Pattern[] two = {new Pattern((byte) 1, (byte) 0, (byte) 0), new Pattern((byte) 0, (byte) 1, (byte) 0)};
        CountedPatternFilter empty = new CountedPatternFilter(1, 14, 0);
        // setPatron replaces the array whether the filter started with no patterns or with one.
        empty.setPatron(two);
        assertArrayEquals(two, empty.getPatron());

        CountedPatternFilter one = new CountedPatternFilter(1, 14, 0, (byte) 0, (byte) 0, (byte) 0, 0, 0, 1, 0, 0, 0,
                new Pattern[] {new Pattern()});
        one.setPatron(two);
        assertArrayEquals(two, one.getPatron());

        PatternRule a = new PatternRule((byte) 1, (byte) 2, (byte) 4, (byte) 0, (byte) 1);
        PatternRule b = new PatternRule((byte) 2, (byte) 4, (byte) 1, (byte) 1, (byte) 2);
        PatternFilter fromHeader = new PatternFilter(1, AppConfig.CODE_13, 0);
        fromHeader.setPatron(new PatternRule[] {a, b});
        assertArrayEquals(new PatternRule[] {a, b}, fromHeader.getPatron());
        PatternFilter built = new PatternFilter(1, AppConfig.CODE_13, 0, (byte) 0, (byte) 0, 1, 0, 0, 0, new PatternRule[] {a});
        built.setPatron(new PatternRule[] {b, a});
        assertArrayEquals(new PatternRule[] {b, a}, built.getPatron());
    }

    @Test
    void runLimitsNarrowToWhatTheBaseForecastAllows() {
        byte[][] onlyOnes = new byte[16][3];
        for (int i = 0; i < 14; i++) {
            onlyOnes[i][0] = 1;
        }
        // Each of matches 1-14 has only sign 1, so the base forecast forces fourteen ones in a
        // row.
        long base = new ColumnBits().fromColumnMatrix(onlyOnes);
        int allMatches = (1 << 14) - 1;

        // a run of 14 ones is forced: 3 is dropped, and no run of X can reach 2
        LimitsCondition runs = new LimitsCondition(1, 10, 0, (1 << 3) | (1 << 14), 1 << 2, 0, 0);
        runs.evaluate(base, allMatches);
        // A run of 3 is impossible when every match is a 1, so only bit 14 stays in the low bound.
        assertEquals(1 << 14, runs.getLowBound());
        // No X can appear, so the run-of-X count of 2 is cleared to 0.
        assertEquals(0, runs.getLowCount());

        // matches without an X: all 14 in a row, so only that length stays
        Absences absences = new Absences(1, 30, 0, 0, (1 << 14) | (1 << 5), 0, 0);
        absences.evaluate(base, allMatches);
        assertEquals(1 << 14, absences.getLowCount());

        // a mask that already fits is left alone
        LimitsCondition fits = new LimitsCondition(1, 10, 0, 1 << 14, 0, 0, 0);
        fits.evaluate(base, allMatches);
        // Bit 14 alone already fits the forced run, so evaluate leaves it unchanged.
        assertEquals(1 << 14, fits.getLowBound());
    }
}
