/*
 * Builds a column file whose base forecast allows every sign, with a single group that covers
 * every match. The elimination editor is then opened on it with ListPanel's arguments. The first
 * test expects one entered column stored under code9. The second seeds two stored columns, changes
 * the first one shown, and expects it replaced with the second kept in place.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.pattern.ColumnBits;
import app.pattern.GroupList;
import app.pattern.LongTable;
import app.pattern.Table;
import app.pattern.Ticket;

/** The column-elimination editor, opened with ListPanel's arguments on a column file's condition set, stores its columns. */
class ConditionEditors2Test {
    JDialog parent;
    int[] fields = new int[Quiniela.columnCount];
    String[][] extra = new String[Quiniela.columnCount][2];
    SelectionDialog4 dialog;

    @BeforeEach
    void columnFile() throws Exception {
        Quiniela.dataset = new Table("cond2", Files.createTempDirectory("ce2").toString());
        byte[][] forecast = new byte[Quiniela.columnCount][3];
        for (byte[] row : forecast) {
            java.util.Arrays.fill(row, (byte) 1);
        }
        // Every cell of the matrix is 1, so all three signs are allowed in each match.
        Quiniela.dataset.dcabecera.setAmount(new ColumnBits().fromColumnMatrix(forecast)); // the editors work on an entered base forecast
        java.util.Arrays.fill(fields, 1);
        for (String[] row : extra) {
            java.util.Arrays.fill(row, "");
        }
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, fields, "G1"));
        // The group is numbered 1, and both tests open the editor for group 1.
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        parent = new JDialog();
    }

    @AfterEach
    void close() {
        if (dialog != null) {
            dialog.dispose();
        }
        parent.dispose();
    }

    /**
     * Returns a column with one sign set, sign in match row. It is used both to load the board and
     * as the value expected back.
     */
    private long column(int row, int sign) {
        byte[][] cells = new byte[Quiniela.columnCount][3];
        cells[row][sign] = 1;
        return new ColumnBits().fromColumnMatrix(cells);
    }

    @Test
    void eliminationEditorStoresTheEnteredColumn() {
        dialog = new SelectionDialog4(parent, "", false, 1, fields, extra, null);
        long mask = column(0, 0);
        // Accepting stores the board's loaded state as the column.
        dialog.cardPanel.grid.board.loadState(mask);
        dialog.acceptButton.doClick();
        LongTable stored = (LongTable) Quiniela.dataset.getCondition(1, Quiniela.code9, 0);
        assertArrayEquals(new long[] {mask}, stored.getValues());
    }

    @Test
    void eliminationEditorReopensOnTheStoredColumnsAndStoresTheChangedOne() {
        long[] columns = {column(0, 1), column(1, 2)};
        Quiniela.dataset.addCondition(new LongTable(1, Quiniela.code9, 0, columns.length, columns));
        dialog = new SelectionDialog4(parent, "", false, 1, fields, extra, null);
        // Loading replaces the first of the two columns shown. The stored list keeps its order, so
        // the second column follows unchanged.
        dialog.cardPanel.grid.board.loadState(column(2, 0));   // the first column shown, changed
        dialog.acceptButton.doClick();
        LongTable stored = (LongTable) Quiniela.dataset.getCondition(1, Quiniela.code9, 0);
        assertArrayEquals(new long[] {column(2, 0), columns[1]}, stored.getValues());
    }
}
