package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.pattern.Absences;
import app.pattern.BetColumn;
import app.pattern.BitSolver;
import app.pattern.BitState;
import app.pattern.ByteTables;
import app.pattern.Cell;
import app.pattern.CellCondition;
import app.pattern.CellState2;
import app.pattern.ColumnBoard;
import app.pattern.ColumnFile;
import app.pattern.ConditionRecord;
import app.pattern.CounterGrid;
import app.pattern.Figure;
import app.pattern.FigureBoard;
import app.pattern.GroupList;
import app.pattern.GroupState;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LinkRecordC;
import app.pattern.LongTable;
import app.pattern.MaskSolver;
import app.pattern.Piece;
import app.pattern.RangeSet;
import app.pattern.Schedule;
import app.pattern.SlotState;
import app.pattern.SolverState;
import app.pattern.SolverState2;
import app.pattern.Table;
import app.pattern.Ticket;
import app.pattern.TileGrid;

class ItemLoaderTest {

    // the column file's extension is hidden (blank): the header would write over the columns
    @BeforeEach
    void keepColumnsApart() {
        FileScanWorkerTest.keepColumnsApart();
    }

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
        // type 3: 2 hits on A; match 3 always hits, so one of 1 at 0, X at 1, 2 at 2: 1 1|2 X, X X X, X 1|2 2
        ColumnBoard board = new ColumnBoard(1, 3, 0, 1);
        board.setColumn(0, A, (byte) 1);
        board.setCell(0, (byte) 0, (byte) 2, (byte) -1, (byte) -1);
        assertEquals(5, written(0b1111, board));
        // type 8: 3 or 4 hits on A and 1 on B: 1 X X, 1 1 2
        assertEquals(2, written(0b1111, new SolverState2(1, 8, 0, A, B, 0b11000, 0b10)));
    }

    // the columns written for BASE under the conditions, on a file whose groups 1, 2, ... hold the matches given
    private static long written(int[] groups, Object... conds) throws Exception {
        Table t = table("group");
        GroupList list = new GroupList();
        for (int g = 0; g < groups.length; g++) {
            list.add(new Ticket(g + 1, groups[g], "G" + (g + 1)));
        }
        t.setConditionSet(list);
        for (Object c : conds) {
            t.mis_condiciones.put(c);
        }
        Quiniela.dataset = t;
        ItemLoader engine = new ItemLoader(null, 0);
        engine.setBitColumna(BASE);
        engine.execute();
        return engine.getTopRank();
    }

    private static long written(int group, Object cond) throws Exception {
        return written(new int[] {group}, cond);
    }

    private static int[] figure(int xs, int twos) {
        int[] figures = new int[17];
        figures[xs] = 1 << twos;
        return figures;
    }

    // hand counts over BASE's 12 columns (match 0: 1 X, 1: 1 X 2, 2: X 2, 3: 1); groups 1-2 leave match 0 out
    @Test
    void countConditionsCountOverTheirGroupOrSubgroup() throws Exception {
        // types 1 and 2 over matches 1-2: two variants: X or 2 at 1 (2) times 2 at 0 and 2 at 2; one X and one 2: X2, 2X
        assertEquals(8, written(0b0110, new LimitCondition(1, 1, 1 << 2, 0, 0)));
        assertEquals(4, written(0b0110, new FigureBoard(1, 2, 1, figure(1, 1))));
        // 23 and 24 the same on subgroup 1-2 of a group of all four matches
        assertEquals(8, written(0b1111, new BitSolver(1, 23, 0, 0, 0b0110, 0, 1 << 2, 0, 0)));
        assertEquals(4, written(0b1111, new Figure(1, 24, 0, 0, 0b0110, 2, 0, figure(1, 1))));
        // 19: one X on subgroup {0}, no 2 on {1, 2}: X 1|X X
        assertEquals(2, written(0b1111, new MaskSolver(1, 19, 1, 2, 2, new int[] {0b1, 0b0110},
                new int[] {0, 0}, new int[] {0b10, 0}, new int[] {0, 0b1})));
        // 20: two of the subgroups {0}, {1}, {2} with one X and no 2: X X 2, X 1 X, X 2 X, 1 X X
        assertEquals(4, written(0b1111, new CounterGrid(1, 20, 0, 3, 1, new int[] {0b1, 0b10, 0b100},
                new byte[][] {{1, 0, 2, 2}})));
        // 22: Xs and 2s summed over {0, 1} and {1, 2} (match 1 twice) (2, 1) or (1, 2): 1 X 2, 1 2 X
        assertEquals(2, written(0b1111, new SolverState(1, 22, 0, 2, new int[] {0b11, 0b110}, 2, -1, -1,
                new byte[][] {{2, 1}, {1, 2}})));
    }

    @Test
    void runConditionsRunOverTheirGroupOrSubgroup() throws Exception {
        // 10: no two Xs in a row over matches 1-2: all but X X there (2)
        assertEquals(10, written(0b0110, new LimitsCondition(1, 10, 0, 0, 0b11, 0, 0)));
        // 30: never two matches in a row without a 1 over 0-1: not X at 0 with X or 2 at 1 (4)
        assertEquals(8, written(0b0011, new Absences(1, 30, 0, 0b11, 0, 0, 0)));
        // 25 as 10, on subgroup 1-2 of a group of all four matches
        assertEquals(10, written(0b1111, new LinkRecordC(1, 25, 0, 0, 0b0110, 0, 0, 0b11, 0, 0)));
        // 11 over matches 0-2: two Xs only side by side (drawing 2): not X 1 X, X 2 X; 26 the same on a subgroup
        byte[][] none = new byte[0][8], adjacent = {{2, 0, 0, 0, 0, 0, 0, 0}};
        assertEquals(10, written(0b0111, new ByteTables(1, 11, 0, 0, 1, 0, 0, none, adjacent, none, none)));
        assertEquals(10, written(0b1111, new TileGrid(1, 26, 0, 0, 0b0111, 0, 0, 1, 0, 0, none, adjacent, none, none)));
    }

    @Test
    void changeAndPairConditionsCountOverTheirMatches() throws Exception {
        // 12 over matches 1-3: one sign change; 2 (X or 2) always differs from 3 (1), so 1 and 2 agree: X X, 2 2
        Cell[] once = {new Cell((byte) 1, (byte) -1, (byte) -1)};
        assertEquals(4, written(0b1110, new CellCondition(1, 12, 0, 1, once)));
        assertEquals(4, written(0b1111, new Piece(1, 27, 0, 0, 0b1110, 0, 1, once)));
        // 17 and 32: of the pairs (0, 1), (1, 2) one with the same sign: 1 1 X, 1 1 2, 1 X X, 1 2 2, X X 2, X 2 2
        int[] pairs = {0b11, 0b110};
        assertEquals(6, written(0b1111, new CellState2(1, 17, 1, 2, 1, 0b10, 0, pairs)));
        assertEquals(6, written(0b1111, new BitState(1, 32, 0, 0, 0, 0, 2, 1, 0b10, 0, pairs)));
    }

    // rows 1 and 2 on matches 1-2, each with a margin of one failure: row 1 fails with 1 at match 1 (1 X, 1 2), row 2
    // unless X 2 or 2 X there (four pairs, those of row 1 among them)
    private static long linked(Object link) throws Exception {
        return written(new int[] {0b0110, 0b0110}, new LimitCondition(1, 1, 1 << 2, 0, 0), new ConditionRecord(1, 33, 0, 0, 1, 1),
                new FigureBoard(2, 2, 1, figure(1, 1)), new ConditionRecord(2, 33, 0, 0, 1, 1), link);
    }

    @Test
    void rowLinksJudgeTheRowsFailures() throws Exception {
        assertEquals(4, linked(new Schedule(0, new int[] {1, 2}, 0, 0)));                      // no failure: X 2, 2 X
        assertEquals(8, linked(new Schedule(0, new int[] {1, 2}, -1, 1)));                     // not both rows
        assertEquals(8, linked(new RangeSet(0, new int[] {1, 2}, new int[][] {{1, 1}})));      // a row fails once
        assertEquals(4, linked(new RangeSet(0, new int[] {1, 2}, new int[][] {{0, 0}, {1, 1}}))); // one each: X X, 2 2
    }
}
