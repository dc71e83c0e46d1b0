/*
 * Puts a freshly built ResultTableModel under a JTable and checks that the table reports zero rows
 * when no records are loaded.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The record search's table model. */
class ResultTableModelTest {
    @Test
    void aTableOnAModelWithoutRecordsHasNoRows() {
        JTable table = new JTable(new ResultTableModel());
        assertEquals(0, table.getRowCount());
    }
}
