package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import app.pattern.BetColumn;
import app.pattern.ColumnFile;
import app.pattern.ConditionRecord;
import app.pattern.FigureBoard;
import app.pattern.GroupState;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LongTable;
import app.pattern.SlotState;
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

    // base columns: A = 1 X 2 1 on matches 0-3, B = X or 2 on match 1, 2 on match 2 (matches 1-2 only)
    private static final long A = (1L << 0) | (1L << 17) | (1L << 34) | (1L << 3);
    private static final long B = (1L << 17) | (1L << 33) | (1L << 34);

    // the hits of the signs s (per match) against a base column: matches where the base has the sign
    private static int hits(int[] s, long base) {
        int n = 0;
        for (int m = 0; m < 4; m++) {
            n += (base >> (s[m] * 16 + m) & 1) != 0 ? 1 : 0;
        }
        return n;
    }

    // the matches a base column covers
    private static int size(long base) {
        int n = 0;
        for (int m = 0; m < 16; m++) {
            n += ((base | base >> 16 | base >> 32) >> m & 1) != 0 ? 1 : 0;
        }
        return n;
    }

    // the base-forecast columns written with cond alone, against those the brute-force rule keeps
    private static void check(Object cond, java.util.function.Predicate<int[]> rule) throws Exception {
        Table t = table("type");
        t.mis_condiciones.put(cond);
        Quiniela.dataset = t;
        ItemLoader engine = new ItemLoader(null, 0);
        engine.setBitColumna(BASE);
        engine.execute();
        Set<Long> want = new HashSet<Long>();
        for (int c = 0; c < 81; c++) {
            int[] s = new int[4];
            long column = 0;
            boolean inBase = true;
            for (int m = 0, k = c; m < 4; m++, k /= 3) {
                s[m] = k % 3;
                column |= 1L << (s[m] * 16 + m);
                inBase &= (BASE & (1L << (s[m] * 16 + m))) != 0;
            }
            if (inBase && rule.test(s)) {
                want.add(column);
            }
        }
        assertEquals(want, written(t, want.size()), cond.getClass().getSimpleName());
    }

    @Test
    void columnConditionsKeepTheColumnsTheirRulesAccept() throws Exception {
        // type 2: figures (Xs, 2s) (1, 0), (0, 1) and (1, 2)
        int[] figures = new int[17];
        figures[1] = 1 | 1 << 2;
        figures[0] = 1 << 1;
        check(new FigureBoard(0, 2, 3, figures), s -> {
            int nx = 0, n2 = 0;
            for (int v : s) {
                nx += v == 1 ? 1 : 0;
                n2 += v == 2 ? 1 : 0;
            }
            return nx == 1 && (n2 == 0 || n2 == 2) || nx == 0 && n2 == 1;
        });
        // type 5: 3 to 4 hits summed over A and B
        check(new BetColumn(0, 5, 0, 2, new long[] {A, B}, (byte) 3, (byte) 4),
                s -> hits(s, A) + hits(s, B) >= 3 && hits(s, A) + hits(s, B) <= 4);
        // type 6: no base column without hits, at least one with 2 hits
        byte[] low = new byte[17], high = new byte[17];
        java.util.Arrays.fill(low, (byte) -1);
        java.util.Arrays.fill(high, (byte) -1);
        high[0] = 0;
        low[2] = 1;
        check(new SlotState(0, 6, 0, 2, low, high, new long[] {A, B}),
                s -> hits(s, A) > 0 && hits(s, B) > 0 && (hits(s, A) == 2 || hits(s, B) == 2));
        // type 7: exactly one base column hit in all its matches
        check(new GroupState(0, 7, 0, 2, new long[] {A, B}, (byte) 1, (byte) 1),
                s -> (hits(s, A) == size(A) ? 1 : 0) + (hits(s, B) == size(B) ? 1 : 0) == 1);
        // type 9: A and B eliminated
        check(new LongTable(0, 9, 0, 2, new long[] {A, B}),
                s -> hits(s, A) < size(A) && hits(s, B) < size(B));
    }
}
