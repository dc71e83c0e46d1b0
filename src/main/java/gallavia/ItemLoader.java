package gallavia;

import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;

import app.pattern.Absences;
import app.pattern.BetColumn;
import app.pattern.ChoiceState;
import app.pattern.ColumnFile;
import app.pattern.ConditionRecord;
import app.pattern.ConditionSet;
import app.pattern.FigureBoard;
import app.pattern.GroupState;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LineCondition;
import app.pattern.LongTable;
import app.pattern.SlotState;
import app.pattern.Table;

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
        aborted = false;
        startTime = new Date().getTime();
        try {
            if (mode == 3) {
                checkList();
            } else if (Quiniela.dataset != null && bitColumna != 0) {
                if (mode == 2 && Quiniela.spareDataset != null) {
                    filterReference();
                } else {
                    generate();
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

    private void generate() {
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
        boolean resume = !restart && t.getSize() > 0 && t.getLastIndex() >= 0;
        ColumnFile out = openOutput(t, resume);
        if (!resume || Quiniela.tripleGrid == null) {
            clearStats(t);
        }
        if (resume) {
            bottomRank = Math.max(0, t.getSize());
            topRank = Math.max(0, t.getLastIndex());
        }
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

    // the header keeps the position reached and the columns written
    private void finish(Table t, ColumnFile out) {
        out.close();
        t.dcabecera.setFirstValue(bottomRank);
        t.dcabecera.setSecondValue(topRank);
        t.dcabecera.setThirdValue(0);
        if (!aborted && Quiniela.engine != null) {
            Quiniela.engine.push((int) topRank);
        }
    }

    // the result statistics the summary (M13) and the sign distribution (M14) show: per row and
    // condition type the columns failing it and (type 0) the columns left after the rows up to it, per match the
    // signs written, by X and 2 counts the columns written; rows (from 1) stand at index row - 1. The rows' partial
    // counts (tableRows) stay 0 and no score or total steps are kept, so the summary shows the rows
    private static void clearStats(Table t) {
        Quiniela.tripleGrid = new int[t.getConditionSet().size() + 1][Quiniela.titleCount + 1][2];
        Quiniela.tableRows = new int[t.getConditionSet().size() + 1][6];
        Quiniela.scores = new int[0];
        Quiniela.totals = new int[0];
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

    private static int matchMask(long column) {
        long m = column & SIGNS;
        return (int) ((m | (m >> 16) | (m >> 32)) & 0xFFFF);
    }

    /**
     * Whether the column passes every row of conditions: a row passes when the
     * number of its conditions the column fails lies within the row's margin
     * (type 33), or is 0 without one. With selected, only the conditions of
     * configure() are checked.
     */
    boolean accepts(ConditionSet cs, long column, int location, boolean selected) {
        Vector conds = cs.Cond_generales;
        java.util.Hashtable<Integer, int[]> rows = new java.util.Hashtable<Integer, int[]>();
        for (int i = 0; i < conds.size(); i++) {
            Object c = conds.elementAt(i);
            int[] key = keyOf(c);
            if (key == null || (selected && !isSelected(key))) {
                continue;
            }
            int[] row = rows.get(key[0]);
            if (row == null) {
                row = new int[] {0, 0, 0, 0}; // failures, has margin, min, max
                rows.put(key[0], row);
            }
            if (c instanceof ConditionRecord) {
                row[1] = 1;
                row[2] = ((ConditionRecord) c).getMinValue();
                row[3] = ((ConditionRecord) c).getMaxValue();
            } else if (!passes(c, column, location)) {
                row[0]++;
                if (!selected) {
                    countFailure(key);
                }
            }
        }
        int first = Integer.MAX_VALUE; // the first row the column fails
        for (java.util.Map.Entry<Integer, int[]> e : rows.entrySet()) {
            int[] row = e.getValue();
            if (row[1] == 0 ? row[0] != 0 : row[0] < row[2] || row[0] > row[3]) {
                first = Math.min(first, e.getKey());
            }
        }
        if (!selected) {
            countSurvivor(first);
        }
        return first == Integer.MAX_VALUE;
    }

    private boolean isSelected(int[] key) {
        return (filterRow < 0 || key[0] == filterRow)
                && (filterType == ALL_TYPES || key[1] == filterType)
                && (filterItem < 0 || key[2] == filterItem);
    }

    // row, type code and item of the condition kinds the engine checks (not yet: the pattern filters, the
    // base-column hits of ColumnBoard and the types whose classes hold no rule that judges a column)
    private static int[] keyOf(Object c) {
        if (c instanceof LimitCondition) {
            LimitCondition x = (LimitCondition) c;
            return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        }
        if (c instanceof LimitsCondition) {
            LimitsCondition x = (LimitsCondition) c;
            return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        }
        if (c instanceof Absences) {
            Absences x = (Absences) c;
            return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        }
        if (c instanceof LineCondition) {
            LineCondition x = (LineCondition) c;
            return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        }
        if (c instanceof ChoiceState) {
            ChoiceState x = (ChoiceState) c;
            return new int[] {x.getTypeId(), x.getGroupId(), x.getSubId()};
        }
        if (c instanceof ConditionRecord) {
            ConditionRecord x = (ConditionRecord) c;
            return new int[] {x.getRowIndex(), x.getTypeCode(), x.getItemIndex()};
        }
        if (c instanceof FigureBoard) {
            FigureBoard x = (FigureBoard) c;
            return new int[] {x.getRowIndex(), x.getColIndex(), x.getLineIndex()};
        }
        if (c instanceof BetColumn) {
            BetColumn x = (BetColumn) c;
            return new int[] {x.getStartRow(), x.getEndRow(), x.getStepCount()};
        }
        if (c instanceof SlotState) {
            SlotState x = (SlotState) c;
            return new int[] {x.getSizeX(), x.getSizeY(), x.getSizeZ()};
        }
        if (c instanceof GroupState) {
            GroupState x = (GroupState) c;
            return new int[] {x.getSizeX(), x.getSizeY(), x.getSizeZ()};
        }
        if (c instanceof LongTable) {
            LongTable x = (LongTable) c;
            return new int[] {x.getKind(), x.getLevel(), x.getPhase()};
        }
        return null;
    }

    private static boolean inMask(int mask, int value) {
        return mask == 0 || (mask & (1 << value)) != 0;
    }

    private static boolean passes(Object c, long column, int location) {
        if (c instanceof LimitCondition) {
            LimitCondition x = (LimitCondition) c;
            int nx = Long.bitCount(column & (0xFFFFL << 16));
            int n2 = Long.bitCount(column & (0xFFFFL << 32));
            return inMask(x.getLow(), nx + n2) && inMask(x.getHigh(), nx) && inMask(x.getCount(), n2);
        }
        if (c instanceof LimitsCondition) {
            LimitsCondition x = (LimitsCondition) c;
            int[] masks = {x.getLowBound(), x.getLowCount(), x.getHighBound(), x.getHighCount()};
            return runsFit(masks, column, location, false);
        }
        if (c instanceof Absences) {
            Absences x = (Absences) c;
            int[] masks = {x.getLowValue(), x.getLowCount(), x.getHighValue(), x.getHighCount()};
            return runsFit(masks, column, location, true);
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
        if (c instanceof FigureBoard) {
            // figuras[Xs]: bit of the number of 2s for each allowed figure
            int nx = Long.bitCount(column & (0xFFFFL << 16));
            int n2 = Long.bitCount(column & (0xFFFFL << 32));
            return (((FigureBoard) c).getFiguras()[nx] & (1 << n2)) != 0;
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

    // the matches of the base column g where the column's sign is one of g's
    private static int hits(long column, long g) {
        return Integer.bitCount(matchMask(column & g));
    }

    // longest runs of 1, X, 2 and variants (absence: of matches without them) over location
    private static boolean runsFit(int[] masks, long column, int location, boolean absence) {
        for (int kind = 0; kind < 4; kind++) {
            int run = 0, longest = 0;
            for (int i = 0; i < 16; i++) {
                if ((location & (1 << i)) == 0) {
                    continue;
                }
                boolean has = kind < 3 ? (column & (1L << (kind * 16 + i))) != 0
                        : (column & ((1L << (16 + i)) | (1L << (32 + i)))) != 0;
                if (has != absence) {
                    run++;
                    longest = Math.max(longest, run);
                } else {
                    run = 0;
                }
            }
            if (!inMask(masks[kind], longest)) {
                return false;
            }
        }
        return true;
    }
}
