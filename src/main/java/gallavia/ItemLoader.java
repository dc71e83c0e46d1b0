package gallavia;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;

import app.pattern.Absences;
import app.pattern.BetColumn;
import app.pattern.BitSolver;
import app.pattern.BitState;
import app.pattern.ByteTables;
import app.pattern.Cell;
import app.pattern.CellCondition;
import app.pattern.CellState2;
import app.pattern.ChoiceState;
import app.pattern.ColumnBoard;
import app.pattern.ColumnFile;
import app.pattern.ConditionRecord;
import app.pattern.ConditionSet;
import app.pattern.CounterGrid;
import app.pattern.Figure;
import app.pattern.FigureBoard;
import app.pattern.GroupState;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LineCondition;
import app.pattern.LinkRecordC;
import app.pattern.LongTable;
import app.pattern.MaskSolver;
import app.pattern.PatternBoard;
import app.pattern.Piece;
import app.pattern.RangeSet;
import app.pattern.Schedule;
import app.pattern.SignRuns;
import app.pattern.SlotState;
import app.pattern.SolverState;
import app.pattern.SolverState2;
import app.pattern.Table;
import app.pattern.Ticket;
import app.pattern.TileGrid;

/**
 * The calculation engine: enumerates the columns of the base forecast (each
 * match's allowed signs 1/X/2 and, with the full-time score, the selected
 * score cells), keeps those the conditions of every row accept and writes them
 * to the column file. Mode 0 starts anew, 1 resumes the saved position, 2
 * filters the columns of the reference file (Quiniela.spareDataset) and 3
 * counts the columns of a list (past results) the chosen conditions accept.
 */
public class ItemLoader implements Runnable {

    private static final long SIGNS = 0x0000FFFFFFFFFFFFL;
    private static final long SIGN = 0x100010001L; // the 1, X and 2 bits of match 0
    private static final int ALL_TYPES = 69;

    private JDialog owner;
    private int mode;
    public volatile boolean organizado = false;

    private long bitColumna = 0;
    private int celdasCombis = 0;
    private boolean restart = true;

    private volatile boolean aborted = false;
    private volatile boolean running = false;
    private volatile boolean done = false;
    private volatile long bottomRank = 0;
    private volatile long topRank = 0;
    private long startTime = 0;
    private long startRank = 0;
    private long startWritten = 0;

    // mode 3: the conditions to check and the columns to check them on
    private int filterType = ALL_TYPES;
    private int filterRow = -1;
    private int filterItem = -1;
    private Vector spacerList = new Vector();
    private int aceptadas = 0;

    // per group and subgroup (row << 16 | subgroup): the columns examined, those left, those left after each type
    private TreeMap<Integer, int[]> subgroups = new TreeMap<Integer, int[]>();

    public ItemLoader(JDialog owner, int mode) {
        this.owner = owner;
        this.mode = mode;
        organizado = true;
    }

    /** Runs the engine in the calling thread. */
    public void execute() {
        run();
    }

    public void S() {
        execute();
    }

    /**
     * Mode 3: the type (69: all types), row and item (-1: all) of the
     * conditions to check; the season and matchday bounds only name the list.
     */
    public void configure(int aceptMode, int distRatio, int ns, int os, int id, int limitCombinations, int distParam) {
        filterType = id;
        filterRow = limitCombinations;
        filterItem = distParam;
        organizado = true;
    }

    public void setSpacerList(Vector list) {
        spacerList = list == null ? new Vector() : list;
    }

    /** Base forecast; when resuming, false if the saved position can't be used. */
    public boolean setBitColumna(long bits) {
        bitColumna = bits;
        if (mode != 1) {
            return true;
        }
        Table t = Quiniela.dataset;
        return t != null && t.getSize() >= 0 && t.getLastIndex() >= 0 && t.mis_columnas.fileExists();
    }

    /** The score cells (home goals * 4 + away goals) selected for the full-time score. */
    public void setCeldasCombis(int cells) {
        celdasCombis = cells;
    }

    /** true: start from the first column; false: go on from the saved position. */
    public void desendureceCombis(boolean fromStart) {
        restart = fromStart;
    }

    public void abort() {
        aborted = true;
    }

    public boolean isFinished() {
        return !running;
    }

    public boolean isDone() {
        return done;
    }

    public int getAceptadas() {
        return aceptadas;
    }

    public long getBottomRank() {
        return bottomRank;
    }

    public long getTopRank() {
        return topRank;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The combinations of sz matches out of n, as "1-2-5" (matches counted from 1). */
    public Vector loadItems(int n, int sz) {
        Vector items = new Vector();
        if (sz <= 0 || sz > n) {
            return items;
        }
        int[] pick = new int[sz];
        for (int i = 0; i < sz; i++) {
            pick[i] = i;
        }
        while (true) {
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < sz; i++) {
                s.append(i == 0 ? "" : "-").append(pick[i] + 1);
            }
            items.addElement(s.toString());
            int i = sz - 1;
            while (i >= 0 && pick[i] == n - sz + i) {
                i--;
            }
            if (i < 0) {
                return items;
            }
            pick[i]++;
            for (int j = i + 1; j < sz; j++) {
                pick[j] = pick[j - 1] + 1;
            }
        }
    }

    public void run() {
        running = true;
        boolean stopped = aborted; // Resume goes on only from a stopped run
        aborted = false;
        startTime = new Date().getTime();
        try {
            if (mode == 3) {
                checkList();
            } else if (Quiniela.dataset != null && bitColumna != 0) {
                if (mode == 2 && Quiniela.spareDataset != null) {
                    filterReference();
                } else {
                    generate(stopped);
                }
            }
        } finally {
            done = true;
            running = false;
        }
    }

    private void checkList() {
        ConditionSet cs = Quiniela.dataset == null ? null : Quiniela.dataset.mis_condiciones;
        aceptadas = 0;
        for (int i = 0; i < spacerList.size() && !aborted; i++) {
            long column = ((Long) spacerList.elementAt(i)).longValue();
            if (cs == null || accepts(cs, column, matchMask(column), true)) {
                aceptadas++;
            }
            bottomRank = i + 1;
        }
    }

    private void filterReference() {
        Table source = Quiniela.spareDataset;
        Table target = Quiniela.dataset;
        ColumnFile out = openOutput(target, false);
        clearStats(target);
        long total = Math.max(0, source.getLastIndex()) + Math.max(0, source.getCapacity());
        bottomRank = topRank = 0;
        int location = matchMask(bitColumna);
        long[] in = new long[1000];
        long[] kept = new long[1000];
        source.mis_columnas.readHeader();
        while (bottomRank < total && !aborted) {
            int n = source.readLongs(in, (int) bottomRank, in.length);
            if (n <= 0) {
                break;
            }
            int k = 0;
            for (int i = 0; i < n; i++) {
                if (accepts(target.mis_condiciones, in[i], location, false)) {
                    count(in[i]);
                    kept[k++] = in[i];
                }
            }
            out.writeLongs(kept, k);
            topRank += k;
            bottomRank += n;
        }
        finish(target, out);
    }

    private void generate(boolean stopped) {
        Table t = Quiniela.dataset;
        // the options of each match of the base forecast
        long[][] options = new long[17][];
        int matches = 0;
        for (int r = 0; r < 16; r++) {
            long[] o = new long[3];
            int n = 0;
            for (int s = 0; s < 3; s++) {
                if ((bitColumna & (1L << (s * 16 + r))) != 0) {
                    o[n++] = 1L << (s * 16 + r);
                }
            }
            if (n > 0) {
                options[matches] = new long[n];
                System.arraycopy(o, 0, options[matches++], 0, n);
            }
        }
        long[] scores = scoreOptions();
        if (scores.length > 0) {
            options[matches++] = scores;
        }
        long total = 1;
        for (int m = 0; m < matches; m++) {
            total *= options[m].length;
        }
        boolean resume = stopped && !restart && t.getSize() > 0 && t.getLastIndex() >= 0;
        ColumnFile out = openOutput(t, resume);
        if (!resume || Quiniela.tripleGrid == null) {
            clearStats(t);
        }
        bottomRank = resume ? t.getSize() : 0;
        topRank = resume ? t.getLastIndex() : 0;
        int location = matchMask(bitColumna);
        long[] kept = new long[1000];
        int k = 0;
        while (bottomRank < total && !aborted) {
            long rank = bottomRank;
            long column = 0;
            for (int m = matches - 1; m >= 0; m--) {
                int len = options[m].length;
                column |= options[m][(int) (rank % len)];
                rank /= len;
            }
            if (accepts(t.mis_condiciones, column, location, false)) {
                count(column);
                kept[k++] = column;
                if (k == kept.length) {
                    out.writeLongs(kept, k);
                    topRank += k;
                    k = 0;
                }
            }
            bottomRank++;
        }
        out.writeLongs(kept, k);
        topRank += k;
        finish(t, out);
    }

    // the score pairs (bit 48 + home, bit 52 + away) of the base forecast the selected cells keep
    private long[] scoreOptions() {
        long[] o = new long[16];
        int n = 0;
        for (int home = 0; home < 4; home++) {
            for (int away = 0; away < 4; away++) {
                boolean allowed = (bitColumna & (1L << (48 + home))) != 0 && (bitColumna & (1L << (52 + away))) != 0;
                if (allowed && (celdasCombis == 0 || (celdasCombis & (1 << (home * 4 + away))) != 0)) {
                    o[n++] = (1L << (48 + home)) | (1L << (52 + away));
                }
            }
        }
        long[] r = new long[n];
        System.arraycopy(o, 0, r, 0, n);
        return r;
    }

    private ColumnFile openOutput(Table t, boolean append) {
        t.mis_columnas.close();
        if (append && t.mis_columnas.fileExists() && t.mis_columnas.readHeader()) {
            // place the write position after the columns already written
            t.mis_columnas.readLongs(new long[0], (int) Math.max(0, t.getLastIndex()), 0);
        } else {
            t.mis_columnas = new ColumnFile(t.dcabecera.getLabel(), t.directorio);
            t.mis_columnas.close();
        }
        return t.mis_columnas;
    }

    // the header keeps the columns written (first and second, as the other writers of column files keep them) and is
    // saved with them; a stopped run keeps in first, in memory, the position Resume goes on from
    private void finish(Table t, ColumnFile out) {
        out.close();
        t.dcabecera.setFirstValue(aborted ? bottomRank : topRank);
        t.dcabecera.setSecondValue(topRank);
        t.dcabecera.setThirdValue(0);
        Quiniela.entries = new Vector();
        for (Map.Entry<Integer, int[]> e : subgroups.entrySet()) {
            int[] s = e.getValue();
            Quiniela.entries.addElement(Integer.valueOf((e.getKey() >> 16) - 1));
            Quiniela.entries.addElement(Integer.valueOf(e.getKey() & 0xFFFF));
            Quiniela.entries.addElement(Integer.valueOf(s[0]));
            Quiniela.entries.addElement(Integer.valueOf(s[1]));
            Quiniela.entries.addElement(Arrays.copyOfRange(s, 2, s.length));
        }
        if (!aborted) {
            t.save();
            if (Quiniela.engine != null) {
                Quiniela.engine.push((int) topRank);
            }
        }
    }

    // the result statistics the summary and the sign distribution show: per row and
    // condition type the columns failing it and (type 0) the columns left after the rows up to it, per match the
    // signs written, by X and 2 counts the columns written; rows (from 1) stand at index row - 1. Per group and
    // subgroup (Quiniela.entries, five items each: group from 0, subgroup, columns examined, columns left, by type the
    // columns left after it or -1) the detail ResultsDialog opens in ResultDialog. The rows' partial steps (tableRows
    // 1-5) are not counted (-1) and no score or total steps are kept, so the summary shows the rows
    private void clearStats(Table t) {
        Quiniela.tripleGrid = new int[t.getConditionSet().size() + 1][Quiniela.titleCount + 1][2];
        Quiniela.tableRows = new int[t.getConditionSet().size() + 1][6];
        for (int[] row : Quiniela.tableRows) {
            Arrays.fill(row, 1, 6, -1);
        }
        Quiniela.scores = new int[0];
        Quiniela.totals = new int[0];
        subgroups.clear();
        for (int r = 0; r < Quiniela.gridOdds.length; r++) {
            java.util.Arrays.fill(Quiniela.gridOdds[r], 0);
        }
        for (int r = 0; r < Quiniela.gridValues.length; r++) {
            java.util.Arrays.fill(Quiniela.gridValues[r], 0);
        }
    }

    private static void count(long column) {
        int nx = 0, n2 = 0;
        for (int r = 0; r < 16; r++) {
            for (int s = 0; s < 3; s++) {
                if ((column & (1L << (s * 16 + r))) != 0) {
                    Quiniela.gridOdds[r][s]++;
                    nx += s == 1 ? 1 : 0;
                    n2 += s == 2 ? 1 : 0;
                }
            }
        }
        Quiniela.gridValues[nx][n2]++;
    }

    private static void countFailure(int[] key) {
        int[][][] g = Quiniela.tripleGrid;
        int type = key[1] % 1000;
        if (g != null && key[0] >= 1 && key[0] <= g.length && type > 0 && type < g[0].length) {
            g[key[0] - 1][type][0]++;
        }
    }

    private static void countSurvivor(int firstFailed) {
        int[][][] g = Quiniela.tripleGrid;
        for (int r = 1; g != null && r < g.length && r < firstFailed; r++) {
            g[r - 1][0][0]++;
        }
    }

    // a column examined in a subgroup (failed: by type 1 passed, 2 failed) stays after each of the subgroup's types it
    // and the types before it pass
    private void countSubgroup(int id, int[] failed) {
        int[] s = subgroups.get(id);
        if (s == null) {
            subgroups.put(id, s = new int[failed.length + 2]);
            Arrays.fill(s, 2, s.length, -1);
        }
        boolean left = true;
        for (int type = 1; type < failed.length; type++) {
            if (failed[type] > 0) {
                left &= failed[type] == 1;
                s[2 + type] = Math.max(0, s[2 + type]) + (left ? 1 : 0);
            }
        }
        s[0]++;
        s[1] += left ? 1 : 0;
    }

    private static int matchMask(long column) {
        long m = column & SIGNS;
        return (int) ((m | (m >> 16) | (m >> 32)) & 0xFFFF);
    }

    // the matches of group row (from 1); the base forecast's (location) when the row has no group
    private static int matchesOf(ConditionSet cs, int row, int location) {
        Ticket group = cs.getHeaders().getAt(row);
        return group == null ? location : group.getMask() & 0xFFFF;
    }

    /**
     * Whether the column passes every row of conditions: a row passes when the
     * number of its conditions the column fails lies within the row's margin
     * (type 33), or is 0 without one. A row's conditions judge the matches of
     * its group, a subgroup's those of the subgroup; types 34 and 35 (row -1)
     * judge the rows' failures. With selected, only the conditions of
     * configure() are checked.
     */
    boolean accepts(ConditionSet cs, long column, int location, boolean selected) {
        Vector conds = cs.Cond_generales;
        java.util.Hashtable<Integer, int[]> rows = new java.util.Hashtable<Integer, int[]>();
        java.util.Hashtable<Integer, int[]> failed = new java.util.Hashtable<Integer, int[]>(); // by subgroup
        Vector links = new Vector();
        for (int i = 0; i < conds.size(); i++) {
            Object c = conds.elementAt(i);
            int[] key = keyOf(c);
            if (key == null || (selected && !isSelected(key))) {
                continue;
            }
            int[] row = rowOf(rows, key[0]);
            boolean fails = false;
            if (c instanceof ConditionRecord) {
                row[1] = 1;
                row[2] = ((ConditionRecord) c).getMinValue();
                row[3] = ((ConditionRecord) c).getMaxValue();
            } else if (c instanceof Schedule || c instanceof RangeSet) {
                links.addElement(c);
            } else if (!passes(c, column, key.length > 3 ? key[4] : matchesOf(cs, key[0], location))) {
                row[0]++;
                fails = true;
                if (!selected) {
                    countFailure(key);
                }
            }
            if (key.length > 3 && !selected) {
                int[] f = failed.get(key[0] << 16 | key[3]);
                if (f == null) {
                    failed.put(key[0] << 16 | key[3], f = new int[Quiniela.titleCount + 1]);
                }
                f[key[1]] = Math.max(f[key[1]], fails ? 2 : 1);
            }
        }
        for (int i = 0; i < links.size(); i++) {
            if (!linked(links.elementAt(i), rows)) {
                rowOf(rows, -1)[0]++;
                if (!selected) {
                    countFailure(keyOf(links.elementAt(i)));
                }
            }
        }
        for (Map.Entry<Integer, int[]> e : failed.entrySet()) {
            countSubgroup(e.getKey(), e.getValue());
        }
        int first = Integer.MAX_VALUE; // the first row the column fails (34 and 35 after the others)
        for (Map.Entry<Integer, int[]> e : rows.entrySet()) {
            int[] row = e.getValue();
            if (row[1] == 0 ? row[0] != 0 : row[0] < row[2] || row[0] > row[3]) {
                first = Math.min(first, e.getKey() < 0 ? Integer.MAX_VALUE - 1 : e.getKey());
            }
        }
        if (!selected) {
            countSurvivor(first);
        }
        return first == Integer.MAX_VALUE;
    }

    private static int[] rowOf(java.util.Hashtable<Integer, int[]> rows, int id) {
        int[] row = rows.get(id);
        if (row == null) {
            row = new int[] {0, 0, 0, 0}; // failures, has margin, min, max
            rows.put(id, row);
        }
        return row;
    }

    private boolean isSelected(int[] key) {
        return (filterRow < 0 || key[0] == filterRow)
                && (filterType == ALL_TYPES || key[1] == filterType)
                && (filterItem < 0 || key[2] == filterItem);
    }

    // row, type code and item of the condition kinds the engine checks, and of a subgroup's its number and matches;
    // null for those it leaves: the pattern filters (13, 14, 28, 29, 1001, 1014: they compare labels), the stored
    // independent figures (21) and the developments (31), which combine the columns of other files
    private static int[] keyOf(Object c) {
        if (c instanceof LimitCondition x) return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        if (c instanceof LimitsCondition x) return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        if (c instanceof Absences x) return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        if (c instanceof LineCondition x) return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        if (c instanceof ChoiceState x) return new int[] {x.getTypeId(), x.getGroupId(), x.getSubId()};
        if (c instanceof ConditionRecord x) return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        if (c instanceof FigureBoard x) return new int[] {x.getRowIndex(), x.getColIndex(), x.getLineIndex()};
        if (c instanceof BetColumn x) return new int[] {x.getStartRow(), x.getEndRow(), x.getStepCount()};
        if (c instanceof SlotState x) return new int[] {x.getSizeX(), x.getSizeY(), x.getSizeZ()};
        if (c instanceof GroupState x) return new int[] {x.getSizeX(), x.getSizeY(), x.getSizeZ()};
        if (c instanceof LongTable x) return new int[] {x.getKind(), x.getLevel(), x.getPhase()};
        if (c instanceof ColumnBoard x) return new int[] {x.getLevel(), x.getDepth(), x.getStage()};
        if (c instanceof SolverState2 x) return new int[] {x.getKind(), x.getSize(), x.getIndex()};
        if (c instanceof ByteTables x) return new int[] {x.getMode(), x.getLevel(), x.getPhase()};
        if (c instanceof CellCondition x) return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        if (c instanceof CellState2 x) return new int[] {x.getSizeX(), x.getSizeY(), x.getSizeZ()};
        if (c instanceof BitState x) return new int[] {x.getRowCount(), x.getColCount(), x.getBlockCount()};
        if (c instanceof MaskSolver x) return new int[] {x.getRows(), x.getCols(), x.getDepth()};
        if (c instanceof CounterGrid x) return new int[] {x.getTag(), x.getGroup(), x.getIndex()};
        if (c instanceof SolverState x) return new int[] {x.getWidth(), x.getHeight(), x.getDepth()};
        if (c instanceof Schedule x) return new int[] {x.getKey(), x.getPeriod(), x.getPhase()};
        if (c instanceof RangeSet x) return new int[] {x.getStartBound(), x.getEndBound(), x.getKind()};
        if (c instanceof BitSolver x)
            return new int[] {x.getPrimary(), x.getSecondary(), x.getTertiary(), x.getLeftBound(), x.getLength()};
        if (c instanceof Figure x)
            return new int[] {x.getShape(), x.getRotation(), x.getOffset(), x.getColumn(), x.getMask()};
        if (c instanceof LinkRecordC x)
            return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex(), x.getSubRowIndex(), x.getBits()};
        if (c instanceof TileGrid x)
            return new int[] {x.getOwnerId(), x.getPoolId(), x.getMinNumbers(), x.getMaxNumbers(), x.getStreets()};
        if (c instanceof Piece x) return new int[] {x.getKind(), x.getWidth(), x.getHeight(), x.getColumn(), x.getRow()};
        return null;
    }

    private static boolean inMask(int mask, int value) {
        return mask == 0 || (mask & (1 << value)) != 0;
    }

    private static boolean within(int n, int low, int high) {
        return (low < 0 || n >= low) && (high < 0 || n <= high);
    }

    // whether the column passes a condition over the matches of location (its group's or subgroup's)
    private static boolean passes(Object c, long column, int location) {
        if (c instanceof LimitCondition x) {
            return limits(x.getLow(), x.getHigh(), x.getCount(), column, location);
        }
        if (c instanceof BitSolver x) {
            return limits(x.getHintMask(), x.getTailMask(), x.getBlockMask(), column, location);
        }
        if (c instanceof MaskSolver x) {
            // per subgroup (its matches in sizes) the masks of variants, Xs and 2s, as the editor stores them
            for (int k = 0; k < x.getSizes().length; k++) {
                if (!limits(x.getMasks()[k], x.getLimits()[k], x.getWeights()[k], column, x.getSizes()[k])) {
                    return false;
                }
            }
            return true;
        }
        if (c instanceof LimitsCondition x) {
            int[] masks = {x.getLowBound(), x.getLowCount(), x.getHighBound(), x.getHighCount()};
            return runsFit(masks, column, location, false);
        }
        if (c instanceof LinkRecordC x) {
            int[] masks = {x.getRowCount(), x.getColCount(), x.getBlockCount(), x.getExtraCount()};
            return runsFit(masks, column, location, false);
        }
        if (c instanceof Absences x) {
            int[] masks = {x.getLowValue(), x.getLowCount(), x.getHighValue(), x.getHighCount()};
            return runsFit(masks, column, location, true);
        }
        if (c instanceof ByteTables x) {
            byte[][][] tables = {x.getTableH(), x.getTableI(), x.getTableJ(), x.getTableK()};
            return drawings(tables, column, location);
        }
        if (c instanceof TileGrid x) {
            byte[][][] tables = {x.getFirstTable(), x.getSecondTable(), x.getThirdTable(), x.getFourthTable()};
            return drawings(tables, column, location);
        }
        if (c instanceof CellCondition x) {
            return interruptions(x.getCount(), x.getCells(), column, location);
        }
        if (c instanceof Piece x) {
            return interruptions(x.getCount(), x.getCells(), column, location);
        }
        if (c instanceof CellState2 x) {
            return pairs(x.getValues(), x.getLowMask(), x.getHighMask(), column);
        }
        if (c instanceof BitState x) {
            return pairs(x.getValues(), x.getMaskLow(), x.getMaskHigh(), column);
        }
        if (c instanceof LineCondition) {
            LineCondition x = (LineCondition) c;
            long[] left = x.getLeft();
            int[] right = x.getRight();
            for (int k = 0; k < left.length && k < right.length; k++) {
                if (!inMask(right[k], Long.bitCount(column & left[k] & SIGNS))) {
                    return false;
                }
            }
            return true;
        }
        if (c instanceof ChoiceState) {
            ChoiceState x = (ChoiceState) c;
            byte[][] points = {x.getPrimary(), x.getSecondary(), x.getTertiary()};
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                for (int s = 0; s < 3; s++) {
                    if ((column & (1L << (s * 16 + i))) != 0 && points[s] != null && i < points[s].length) {
                        sum += points[s][i];
                    }
                }
            }
            return (x.getScore() < 0 || sum >= x.getScore()) && (x.getLimit() < 0 || sum <= x.getLimit());
        }
        if (c instanceof FigureBoard x) {
            return figure(x.getFiguras(), column, location);
        }
        if (c instanceof Figure x) {
            return figure(x.getFigures(), column, location);
        }
        if (c instanceof CounterGrid x) {
            // per row (Xs, 2s, low, high): the subgroups showing that figure, within low..high
            for (int r = 0; r < x.getRowCount(); r++) {
                byte[] row = x.getRows()[r];
                int n = 0;
                for (int k = 0; k < x.getCount(); k++) {
                    int m = x.getValues()[k];
                    n += signs(column, m, 1) == row[0] && signs(column, m, 2) == row[1] ? 1 : 0;
                }
                if (!within(n, row[2], row[3])) {
                    return false;
                }
            }
            return true;
        }
        if (c instanceof SolverState x) {
            // the figure sums over the subgroups (computeBounds on the column alone) must be one of the table's
            int[] sums = x.computeBounds(column, x.getIndices());
            for (int r = 0; r < x.getRows(); r++) {
                if (x.getTable()[r][0] == sums[0] && x.getTable()[r][1] == sums[1]) {
                    return true;
                }
            }
            return x.getRows() == 0;
        }
        if (c instanceof ColumnBoard x) {
            // per base column: its hits must be one of its cells' (the cells' other two values are not evaluated)
            for (PatternBoard board : x.col_aciertos) {
                boolean allowed = false;
                for (byte k = 0; k < board.getSize(); k++) {
                    allowed |= board.getFirst(k) == hits(column, board.getKey());
                }
                if (!allowed) {
                    return false;
                }
            }
            return true;
        }
        if (c instanceof SolverState2 x) {
            // two base columns, each with a mask of the hits allowed
            return inMask(x.getChoiceA(), hits(column, x.getMaskA())) && inMask(x.getChoiceB(), hits(column, x.getMaskB()));
        }
        if (c instanceof BetColumn) {
            // the hits summed over the base columns, within low..high (-1: open)
            BetColumn x = (BetColumn) c;
            int sum = 0;
            for (int i = 0; i < x.getSize(); i++) {
                sum += hits(column, x.getValues()[i]);
            }
            return (x.getLowIndex() < 0 || sum >= x.getLowIndex()) && (x.getHighIndex() < 0 || sum <= x.getHighIndex());
        }
        if (c instanceof SlotState) {
            // per number of hits h: how many base columns have h hits, within low[h]..high[h] (-1: open)
            SlotState x = (SlotState) c;
            int[] n = new int[17];
            for (long g : x.getGroups()) {
                n[hits(column, g)]++;
            }
            for (int h = 0; h < 17; h++) {
                if ((x.getLowBits()[h] >= 0 && n[h] < x.getLowBits()[h]) || (x.getHighBits()[h] >= 0 && n[h] > x.getHighBits()[h])) {
                    return false;
                }
            }
            return true;
        }
        if (c instanceof GroupState) {
            // the base columns hit in all their matches, within low..high (-1: open)
            GroupState x = (GroupState) c;
            int n = 0;
            for (long g : x.getGroups()) {
                n += hits(column, g) == Integer.bitCount(matchMask(g)) ? 1 : 0;
            }
            return (x.getLowIndex() < 0 || n >= x.getLowIndex()) && (x.getHighIndex() < 0 || n <= x.getHighIndex());
        }
        if (c instanceof LongTable) {
            // eliminated: the column has its signs in one of the listed columns at all their matches
            for (long g : ((LongTable) c).getValues()) {
                if (hits(column, g) == Integer.bitCount(matchMask(g))) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    // 34: the listed rows' failures summed within min..max (-1: the sum of the rows' margins); 35: the listed rows'
    // failure counts fall one to one in the ranges (-1: the rows' lowest or highest margin)
    private static boolean linked(Object c, java.util.Hashtable<Integer, int[]> rows) {
        int[] ids = c instanceof Schedule ? ((Schedule) c).getValues() : ((RangeSet) c).getValues();
        int[] failures = new int[ids.length];
        int sum = 0, low = 0, high = 0, lowest = Integer.MAX_VALUE, highest = 0;
        for (int i = 0; i < ids.length; i++) {
            int[] row = rowOf(rows, ids[i]);
            failures[i] = row[0];
            sum += row[0];
            low += row[2];
            high += row[3];
            lowest = Math.min(lowest, row[2]);
            highest = Math.max(highest, row[3]);
        }
        if (c instanceof Schedule x) {
            return sum >= (x.getMinBound() == -1 ? low : x.getMinBound())
                    && sum <= (x.getMaxBound() == -1 ? high : x.getMaxBound());
        }
        RangeSet x = (RangeSet) c;
        int[][] ranges = new int[x.getRangeCount()][];
        for (int i = 0; i < ranges.length; i++) {
            int[] r = x.getRanges()[i];
            ranges[i] = new int[] {r[0] == -1 ? lowest : r[0], r[1] == -1 ? highest : r[1]};
        }
        // by their ends, each range takes the lowest count left it holds
        Arrays.sort(ranges, (a, b) -> a[1] - b[1]);
        Arrays.sort(failures);
        boolean[] taken = new boolean[failures.length];
        for (int[] r : ranges) {
            int k = 0;
            while (k < failures.length && (taken[k] || failures[k] < r[0])) {
                k++;
            }
            if (k == failures.length || failures[k] > r[1]) {
                return false;
            }
            taken[k] = true;
        }
        return true;
    }

    // the matches of the base column g where the column's sign is one of g's
    private static int hits(long column, long g) {
        return Integer.bitCount(matchMask(column & g));
    }

    // the column's signs s (0: 1, 1: X, 2: 2) at the matches of mask
    private static int signs(long column, int mask, int s) {
        return Long.bitCount(column & (long) (mask & 0xFFFF) << (16 * s));
    }

    // 1, 1002, 23, 19: masks of the numbers of variants, Xs and 2s allowed
    private static boolean limits(int variants, int xs, int twos, long column, int mask) {
        int nx = signs(column, mask, 1), n2 = signs(column, mask, 2);
        return inMask(variants, nx + n2) && inMask(xs, nx) && inMask(twos, n2);
    }

    // 2, 1010, 24: figuras[Xs] holds a bit for the number of 2s of each allowed figure
    private static boolean figure(int[] figuras, long column, int mask) {
        return (figuras[signs(column, mask, 1)] & (1 << signs(column, mask, 2))) != 0;
    }

    // 10, 1003, 30, 25: masks of the longest runs allowed of 1, X, 2 and variants (absence: of matches without them);
    // SignRuns, with which the classes narrow their masks, gives a single column's longest run
    private static boolean runsFit(int[] masks, long column, int location, boolean absence) {
        byte[][] rows = SignRuns.select(column, location);
        for (int kind = 0; kind < 4; kind++) {
            if (!inMask(masks[kind], Integer.numberOfTrailingZeros(SignRuns.feasible(rows, kind, absence)))) {
                return false;
            }
        }
        return true;
    }

    // 11, 26: per sign 1, X, 2 and variants the drawings allowed, each the lengths of its runs over the matches (the
    // bytes of a table row); a column whose number of that sign has drawings listed must show one of them
    private static boolean drawings(byte[][][] tables, long column, int location) {
        for (int kind = 0; kind < 4; kind++) {
            int[] lengths = new int[17];
            int total = 0, run = 0;
            for (int i = 0; i <= 16; i++) {
                if (i < 16 && (location & (1 << i)) == 0) {
                    continue;
                }
                long sign = kind < 3 ? column >>> (kind * 16 + i) : column >>> (16 + i) | column >>> (32 + i);
                if (i < 16 && (sign & 1) != 0) {
                    run++;
                    total++;
                } else if (run > 0) {
                    lengths[run]++;
                    run = 0;
                }
            }
            boolean listed = false, shown = false;
            for (byte[] drawing : tables[kind] == null ? new byte[0][] : tables[kind]) {
                int[] l = new int[17];
                int sum = 0;
                for (byte b : drawing) {
                    l[b] += b > 0 ? 1 : 0;
                    sum += b;
                }
                listed |= sum == total;
                shown |= Arrays.equals(l, lengths);
            }
            if (listed && !shown) {
                return false;
            }
        }
        return true;
    }

    // 12, 27: the sign changes between consecutive matches of mask must be one of the cells' counts: of a single
    // column's, Piece keeps just the cells holding its count
    private static boolean interruptions(int count, Cell[] cells, long column, int mask) {
        Piece piece = new Piece(0, 0, 0, 0, 0, 0, count, cells);
        piece.decode(column, mask);
        return piece.getCount() > 0;
    }

    // 17, 32: of the pairs of matches (each value's two lowest bits), those showing the same sign; bit n of low (n <
    // 64) or of high (n - 64) allows n
    private static boolean pairs(int[] values, long low, long high, long column) {
        int n = 0;
        for (int v : values) {
            int a = Integer.numberOfTrailingZeros(v), b = Integer.numberOfTrailingZeros(v & v - 1);
            n += (column >>> a & SIGN) == (column >>> b & SIGN) ? 1 : 0;
        }
        return (low | high) == 0 || ((n < 64 ? low >>> n : high >>> (n - 64)) & 1) != 0;
    }
}
