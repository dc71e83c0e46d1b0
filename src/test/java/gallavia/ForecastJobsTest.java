package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.BitSolver;
import app.pattern.ColumnFile;
import app.pattern.ConditionRecord;
import app.pattern.FigureBoard;
import app.pattern.GroupList;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LongTable;
import app.pattern.RangeSet;
import app.pattern.SlotState;
import app.pattern.SolverState2;
import app.pattern.Table;
import app.pattern.Ticket;
import app.ui2.TextFormat;

/**
 * The forecast jobs as MainFrame joins them: the base forecast entered in SelectionDialog5 on a new column
 * file, the calculation started in PredictionDialog, then the summary down to a subgroup's detail, the sign
 * distribution and the columns as tickets on its result.
 */
class ForecastJobsTest {

    // the column file's extension is hidden (blank): the header would write over the columns
    @BeforeEach
    void keepColumnsApart() {
        FileScanWorkerTest.keepColumnsApart();
    }

    @TempDir
    Path dir;

    @Test
    void baseForecastIsCalculatedAndItsResultSummarised() throws Exception {
        Quiniela.pageOne = null; // the start connects no season database (its settings are hidden)
        // a new column file, as NewFileDialog leaves it
        Quiniela.dataset = new Table("forecast", dir.toString());
        Quiniela.dataset.load();
        Quiniela.header = "forecast";
        Quiniela.directory = dir.toString();
        Quiniela.pageIndex = Quiniela.pageCount = 0;
        Quiniela.spareDataset = null;
        Quiniela.tripleGrid = null;
        Quiniela.panel = null;
        JFrame frame = new JFrame();

        // base forecast: LicenseChecker builds the dialog hidden, onCreateRecord shows it modally
        SelectionDialog5 base = onEdt(() -> new SelectionDialog5(frame, true, false));
        SwingUtilities.invokeLater(() -> { base.centerOnScreen(); base.showModal(); });
        waitFor(base::isShowing);
        SwingUtilities.invokeAndWait(() -> {
            base.focusCell(0, 0);
            for (int match = 0; match < Quiniela.columnCount; match++) {
                press(base, KeyEvent.VK_1);
                if (match < 2)
                    press(base, KeyEvent.VK_X); // doubles on the first two matches
                press(base, KeyEvent.VK_DOWN);
            }
            base.acceptButton.doClick(); // no conditions yet: the list of conditions has nothing to show
        });
        waitFor(() -> !base.isShowing());
        assertEquals(1, base.getResult());
        long signs = 0x3FFFL | (0x3L << 16);
        assertEquals(signs, Quiniela.dataset.dcabecera.getAmount() & 0xFFFFFFFFFFFFL);
        // a group of all the matches whose subgroup 0, the two doubled matches, allows at most one variant
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, (1 << Quiniela.columnCount) - 1, "G1"));
        Quiniela.dataset.setConditionSet(groups);
        Quiniela.dataset.addCondition(new BitSolver(1, Quiniela.code23, 0, 0, 0b11, 0, 0b11, 0, 0));

        // calculation: onExportTitle opens PredictionDialog; start the calculation and wait for it to end
        PredictionDialog calc = onEdt(() -> new PredictionDialog(frame, "", false));
        SwingUtilities.invokeAndWait(() -> { calc.setVisible(true); calc.startButton.doClick(); });
        waitFor(() -> calc.startButton.getParent() != null);
        // of the 2 x 2 sign columns all but X X, times the 4 x 4 score cells the base leaves open (unmarked rows take
        // every cell)
        Set<Long> columns = written(48);
        for (long c : columns) {
            assertEquals(0, c & 0xFFFFFFFFFFFFL & ~signs);
            assertEquals(Quiniela.columnCount, Long.bitCount(c & 0xFFFFFFFFFFFFL));
            assertTrue((c >>> 16 & 0x3) != 0x3);
            assertEquals(1, Long.bitCount(c >>> 48 & 0xF));
            assertEquals(1, Long.bitCount(c >>> 52 & 0xF));
        }
        assertEquals(48, Quiniela.dataset.dcabecera.getSecondValue());
        assertEquals(0, Quiniela.checkData()); // saved with its columns: the save (MainFrame.closeDocument) keeps them

        // summary and sign distribution from the calculation dialog, on its result: the summary's group, then its subgroup's detail
        SwingUtilities.invokeLater(() -> calc.aboutButton.doClick());
        SummaryDialog summary = shown(SummaryDialog.class);
        assertEquals(TextFormat.formatInt(48), summary.paidField.getText());
        click(summary.table, 0);
        ResultsDialog group = shown(ResultsDialog.class);
        assertEquals(2, group.resultTable.getRowCount()); // the subgroup type that failed columns, the subgroup
        click(group.resultTable, 1);
        ResultDialog subgroup = shown(ResultDialog.class);
        assertEquals(TextFormat.formatInt(64), subgroup.termField.getText());  // examined
        assertEquals(TextFormat.formatInt(48), subgroup.totalField.getText()); // left
        SwingUtilities.invokeAndWait(() -> { subgroup.dispose(); group.dispose(); summary.dispose(); });
        SwingUtilities.invokeLater(() -> calc.optionsButton.doClick());
        ZoomPanel zoom = shown(ZoomPanel.class);
        assertEquals(200f / 3, (Float) zoom.firstTableModel.getValueAt(0, 0), 0.01); // match 1: 1 in 1 1, 1 X
        assertEquals(100f, (Float) zoom.firstTableModel.getValueAt(2, 0), 0.01);
        SwingUtilities.invokeAndWait(() -> { zoom.dispose(); calc.dispose(); });

        // tickets view as MainFrame.openAbout opens it: the file the calculation saved, not refused as unsaved
        SwingUtilities.invokeLater(() -> new RecordBrowserDialog(frame, "", true));
        RecordBrowserDialog tickets = shown(RecordBrowserDialog.class);
        assertEquals(TextFormat.formatLong(48), tickets.field_second.getText());
        SwingUtilities.invokeAndWait(() -> { tickets.dispose(); frame.dispose(); });
        // the closed dialog's constructor goes on to apply its table to Quiniela.dataset: let it end before the next case
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void detailOfASubgroupWithoutStatisticsOpensEmpty() throws Exception {
        Quiniela.dataset = new Table("detail", dir.toString());
        Quiniela.dataset.load();
        Quiniela.dataset.dcabecera.setSecondValue(2); // as a calculation leaves it
        Quiniela.panel = null;
        Quiniela.entries = new Vector<Object>(Arrays.asList(0, 0, 4, 2, new int[Quiniela.titleCount + 1])); // subgroup 0 only
        JDialog parent = new JDialog();
        ResultDialog detail = onEdt(() -> new ResultDialog(parent, "", false, 0, 1, 0, 0, 0));
        assertNull(detail.resultTable);
        SwingUtilities.invokeAndWait(() -> { detail.dispose(); parent.dispose(); });
    }

    @Test
    void groupDetailWithoutAnOpenFileHasNoTable() throws Exception {
        Quiniela.dataset = null;
        JDialog parent = new JDialog();
        ResultsDialog group = onEdt(() -> new ResultsDialog(parent, "", false, 0, 0, 0, 0));
        assertNull(group.resultTable);
        SwingUtilities.invokeAndWait(() -> { group.dispose(); parent.dispose(); });
    }

    @Test
    void groupDetailListsItsSubgroupsByNumberThoughOneHasNoStatistics() throws Exception {
        Quiniela.dataset = new Table("gap", dir.toString());
        Quiniela.dataset.load();
        Quiniela.dataset.dcabecera.setSecondValue(2);
        Quiniela.panel = null;
        Quiniela.tripleGrid = new int[2][Quiniela.titleCount + 1][2];
        Quiniela.tableRows = new int[][] {{0, -1, -1, -1, -1, -1}, {0, -1, -1, -1, -1, -1}};
        // statistics of subgroup 1 alone: subgroup 0's conditions were deleted (or are of kinds the engine leaves)
        Quiniela.entries = new Vector<Object>(Arrays.asList(0, 1, 4, 2, new int[Quiniela.titleCount + 1]));
        JDialog parent = new JDialog();
        ResultsDialog group = onEdt(() -> new ResultsDialog(parent, "", false, 0, 0, 0, 0));
        assertEquals(2, group.resultTable.getRowCount()); // subgroup 0 with nothing examined, subgroup 1
        assertTrue(((String) group.resultTable.getValueAt(1, 1)).contains("4"));
        SwingUtilities.invokeAndWait(() -> { group.dispose(); parent.dispose(); });
    }

    // a user's click on a table row, as its row-click handlers read it
    private static void click(JTable table, int row) {
        SwingUtilities.invokeLater(() -> {
            Rectangle r = table.getCellRect(row, 0, true);
            Point p = new Point(r.x + 2, r.y + r.height / 2);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, p.x, p.y, 1,
                    false, MouseEvent.BUTTON1));
        });
    }

    @Test
    void acceptingABaseForecastKeepsTheConditionsAndItsListOpensTheirEditors() throws Exception {
        Quiniela.pageOne = null;
        Quiniela.dataset = new Table("kept", dir.toString());
        Quiniela.dataset.load();
        Quiniela.pageIndex = Quiniela.pageCount = 0;
        int[] first = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] second = {0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0};
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, first, "G1"));
        groups.add(new Ticket(2, second, "G2"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        // the kinds a base forecast deleted (1, 2, 9, 10, 33) and those whose editors threw on open (6, 8, 35)
        Quiniela.dataset.addCondition(new LimitCondition(1, Quiniela.code1, 0b1110, 0b1111, 0b1111));
        Quiniela.dataset.addCondition(new FigureBoard(1, Quiniela.code2, 1, new int[] {0, 1}));
        Quiniela.dataset.addCondition(new LimitsCondition(1, Quiniela.code10, 0, 1, 2, 3, 4));
        Quiniela.dataset.addCondition(new SlotState(1, Quiniela.code6, 0, 1, new byte[17], new byte[17], new long[] {5L}));
        Quiniela.dataset.addCondition(new LongTable(1, Quiniela.code9, 0, 1, new long[] {5L}));
        Quiniela.dataset.addCondition(new SolverState2(1, Quiniela.code8, 0, 5L, 6L, 1, 2));
        Quiniela.dataset.addCondition(new ConditionRecord(1, Quiniela.code33, 0, 0, 1, 1));
        Quiniela.dataset.addCondition(new ConditionRecord(2, Quiniela.code33, 0, 0, 1, 1));
        Quiniela.dataset.addCondition(new RangeSet(0, new int[] {1, 2}, new int[][] {{1, 3}, {0, 2}}));
        int stored = Quiniela.dataset.mis_condiciones.Cond_generales.size();
        JFrame frame = new JFrame();

        SelectionDialog5 base = onEdt(() -> new SelectionDialog5(frame, true, false));
        SwingUtilities.invokeLater(() -> { base.centerOnScreen(); base.showModal(); });
        waitFor(base::isShowing);
        SwingUtilities.invokeLater(() -> {
            base.focusCell(0, 0);
            for (int match = 0; match < Quiniela.columnCount; match++) {
                press(base, KeyEvent.VK_1);
                press(base, KeyEvent.VK_DOWN);
            }
            base.acceptButton.doClick();
        });
        // the list of the conditions' states; a row per kind and group in the builder's order, then the interrelations
        ListPanel list = shown(ListPanel.class);
        assertEquals(9, list.table.getRowCount());
        // Enter on a row opens its editor on the stored conditions
        GridEntryDialog slots = open(list, 3, GridEntryDialog.class);
        assertEquals("1", ((CompactSummaryPanel) slots.contentPanel.content2).countField.getText());
        ConditionDialog pairs = open(list, 5, ConditionDialog.class);
        assertEquals("1", ((CompactSummaryPanel) pairs.recordPanel.content2).countField.getText());
        ConditionsDialog ranges = open(list, 8, ConditionsDialog.class);
        assertEquals(java.util.Arrays.asList(1, 0), ranges.leftModel.getValues().subList(0, 2));
        assertEquals(java.util.Arrays.asList(3, 2), ranges.rightModel.getValues().subList(0, 2));
        SwingUtilities.invokeLater(() -> list.onAccept(null));
        waitFor(() -> !base.isShowing());
        assertEquals(stored, Quiniela.dataset.mis_condiciones.Cond_generales.size());
        assertNotNull(Quiniela.dataset.getCondition(1, Quiniela.code2, 0));
        assertNotNull(Quiniela.dataset.getCondition(2, Quiniela.code33, 0));
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Selects a row of the list, presses Enter as the user does, and closes the editor that opens. */
    private static <T extends Window> T open(ListPanel list, int row, Class<T> editor) throws Exception {
        SwingUtilities.invokeLater(() -> {
            list.table.setRowSelectionInterval(row, row);
            list.onKeyPressed(new KeyEvent(list.table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        });
        T shown = shown(editor);
        SwingUtilities.invokeLater(shown::dispose);
        waitFor(() -> !shown.isShowing());
        return shown;
    }

    private static Set<Long> written(int count) {
        ColumnFile file = new ColumnFile(Quiniela.dataset.dcabecera.getLabel(), Quiniela.dataset.directorio);
        file.readHeader();
        long[] columns = new long[count + 10];
        int n = file.readEncodedLongs(columns, 0, columns.length);
        file.close();
        assertEquals(count, n);
        Set<Long> set = new HashSet<Long>();
        for (int i = 0; i < n; i++)
            set.add(columns[i]);
        assertEquals(count, set.size());
        return set;
    }

    private static void press(SelectionDialog5 d, int key) {
        d.keyPressed(new KeyEvent(d.leftGrid.table, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private static <T> T onEdt(Callable<T> build) throws Exception {
        Object[] made = new Object[1];
        Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                made[0] = build.call();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        if (failed[0] != null)
            throw failed[0];
        return (T) made[0];
    }

    static <T extends Window> T shown(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return type.cast(found[0]);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        boolean[] ok = new boolean[1];
        while (System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> ok[0] = done.getAsBoolean());
            if (ok[0])
                return;
            Thread.sleep(50);
        }
        assertTrue(ok[0], "timed out");
    }
}
