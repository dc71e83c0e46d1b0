/*
 * Checks that SelectionDialog4's number entry panel copes with a minus click while its number
 * field is blank. The dataset and its one group are set up before the dialog is built. The panel's
 * board is then loaded with an entered column, the field is cleared and minus is pressed. The
 * field must read "1" again and the board must pack to zero.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import app.pattern.ColumnBits;
import app.pattern.GroupList;
import app.pattern.Table;
import app.pattern.Ticket;

/** The column list of the column-elimination editor (set up as ConditionEditors2Test does). */
class NumberEntryPanelTest {

    @Test
    void deleteWithTheNumberFieldClearedKeepsWorking() throws Exception {
        int[] fields = new int[Quiniela.columnCount];
        String[][] extra = new String[Quiniela.columnCount][2];
        // Every one of the columnCount fields is 1, and each row of extra text is two empty
        // strings.
        java.util.Arrays.fill(fields, 1);
        for (String[] row : extra)
            java.util.Arrays.fill(row, "");
        // Three bytes per match, all 1: the same matrix is used as the header amount and as the
        // column loaded into the board.
        byte[][] forecast = new byte[Quiniela.columnCount][3];
        for (byte[] row : forecast)
            java.util.Arrays.fill(row, (byte) 1);
        JDialog parent = new JDialog();
        try {
            Quiniela.dataset = new Table("entry", Files.createTempDirectory("nep").toString());
            Quiniela.dataset.dcabecera.setAmount(new ColumnBits().fromColumnMatrix(forecast));
            GroupList groups = new GroupList();
            groups.add(new Ticket(1, fields, "G1"));
            Quiniela.dataset.mis_condiciones.setHeaders(groups);
            SelectionDialog4 dialog = new SelectionDialog4(parent, "", false, 1, fields, extra, null);
            NumberEntryPanel panel = dialog.cardPanel;
            panel.grid.board.loadState(new ColumnBits().fromColumnMatrix(forecast));   // a column being entered
            panel.field.valueField.setText("");                                         // the user clears the number
            panel.minusButton.doClick();
            assertEquals("1", panel.field.getValueText());
            assertEquals(0L, panel.grid.board.packState());                             // the entered column is cleared
            dialog.dispose();
        } finally {
            // The finally block disposes the parent even when an assertion fails, so no window is
            // left open.
            parent.dispose();
        }
    }
}
