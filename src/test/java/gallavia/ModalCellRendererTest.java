/*
 * Checks that a row left blank renders its text in gray, while a later row that has been given a
 * state keeps the table's own foreground.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ModalCellRendererTest {

    @Test
    void aBlankRowLeavesLaterRowsInTheTablesColour() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            StateTable3 table = new StateTable3(new ScoreTableModel(2, new String[] {"", ""}, 3), 3, 2, 35, -1, "",
                    Color.WHITE, Color.BLUE, Color.BLACK);
            table.configureTable();
            table.setRowState(1, 1);   // row 0 stays blank, row 1 is chosen
            // Each cell goes through prepareRenderer at column 0, so the colours compared are the
            // ones the table itself would paint.
            assertEquals(Color.GRAY, table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getForeground());
            assertEquals(table.getForeground(), table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getForeground());
        });
    }
}
