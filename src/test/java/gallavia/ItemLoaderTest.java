package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import app.pattern.ColumnFile;
import app.pattern.ConditionRecord;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.Table;

class ItemLoaderTest {

    // match 0: 1 X, match 1: 1 X 2, match 2: X 2, match 3: 1
    private static final long BASE = (1L << 0) | (1L << 16) | (1L << 1) | (1L << 17) | (1L << 33)
            | (1L << 18) | (1L << 34) | (1L << 3);

    private static Table table(String name) throws Exception {
        File dir = Files.createTempDirectory("engine").toFile();
        Table t = new Table(name, dir.getPath());
        t.dcabecera.setAmount(BASE);
        return t;
    }

    // 1..2 variants (X or 2), and no run of more than one X in a row
    private static void addConditions(Table t) {
        LimitCondition limits = new LimitCondition(0, 1, 0x6, 0, 0);
        t.mis_condiciones.put(limits);
        t.mis_condiciones.put(new LimitsCondition(0, 10, 0, 0, 0x3, 0, 0));
    }

    private static Set<Long> expected() {
        Set<Long> set = new HashSet<Long>();
        for (int c = 0; c < 81; c++) {
            long column = 0;
            int variants = 0, run = 0, longestX = 0;
            boolean inBase = true;
            for (int m = 0, k = c; m < 4; m++, k /= 3) {
                int sign = k % 3;
                long bit = 1L << (sign * 16 + m);
                inBase &= (BASE & bit) != 0;
                column |= bit;
                variants += sign > 0 ? 1 : 0;
                run = sign == 1 ? run + 1 : 0;
                longestX = Math.max(longestX, run);
            }
            if (inBase && variants >= 1 && variants <= 2 && longestX <= 1) {
                set.add(column);
            }
        }
        return set;
    }

    private static Set<Long> written(Table t, long count) {
        ColumnFile file = new ColumnFile(t.dcabecera.getLabel(), t.directorio);
        file.readHeader();
        long[] columns = new long[100];
        int n = file.readEncodedLongs(columns, 0, columns.length);
        file.close();
        assertEquals(count, n);
        Set<Long> set = new HashSet<Long>();
        for (int i = 0; i < n; i++) {
            set.add(columns[i]);
        }
        return set;
    }

    @Test
    void writesExactlyTheColumnsTheConditionsAccept() throws Exception {
        Table t = table("calc");
        addConditions(t);
        Quiniela.dataset = t;
        ItemLoader engine = new ItemLoader(null, 0);
        engine.desendureceCombis(true);
        engine.setBitColumna(BASE);
        engine.execute();
        assertEquals(12, engine.getBottomRank()); // 2 * 3 * 2 * 1 columns examined
        assertEquals(expected().size(), engine.getTopRank());
        assertEquals(expected(), written(t, expected().size()));
        assertEquals(expected().size(), t.dcabecera.getSecondValue());
    }

    @Test
    void rowMarginLetsColumnsFailWithinIt() throws Exception {
        Table t = table("margin");
        addConditions(t);
        t.mis_condiciones.put(new ConditionRecord(0, 33, 0, 0, 1, 2));
        Quiniela.dataset = t;
        ItemLoader engine = new ItemLoader(null, 0);
        engine.setBitColumna(BASE);
        engine.execute();
        assertEquals(12, engine.getTopRank() + countFailingBoth());
    }

    // columns of the base forecast that fail both conditions
    private static int countFailingBoth() {
        int n = 0;
        for (int c = 0; c < 81; c++) {
            int variants = 0, run = 0, longestX = 0;
            boolean inBase = true;
            for (int m = 0, k = c; m < 4; m++, k /= 3) {
                int sign = k % 3;
                inBase &= (BASE & (1L << (sign * 16 + m))) != 0;
                variants += sign > 0 ? 1 : 0;
                run = sign == 1 ? run + 1 : 0;
                longestX = Math.max(longestX, run);
            }
            if (inBase && (variants < 1 || variants > 2) && longestX > 1) {
                n++;
            }
        }
        return n;
    }

    @Test
    void solverRunnerCountsTheListColumnsTheChosenConditionAccepts() throws Exception {
        Table t = table("list");
        addConditions(t);
        Quiniela.dataset = t;
        Vector list = new Vector();
        list.add(Long.valueOf((1L << 0) | (1L << 17) | (1L << 18) | (1L << 3))); // X X in a row
        list.add(Long.valueOf((1L << 0) | (1L << 17) | (1L << 34) | (1L << 3))); // X then 2
        list.add(Long.valueOf((1L << 0) | (1L << 1) | (1L << 34) | (1L << 3))); // one variant
        assertEquals(2, new SolverRunner(null, 10, 0, 0, 0, 0, 0, list).aceptadas);
        assertEquals(3, new SolverRunner(null, 1, 0, 0, 0, 0, 0, list).aceptadas);
    }
}
