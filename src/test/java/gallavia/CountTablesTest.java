/*
 * Checks that CountEditTable.clearRow blanks a row's model cell both when no cell is being edited
 * and when that row's own cell is open in an editor, and that clearing ends the edit.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import org.junit.jupiter.api.Test;

class CountTablesTest {

    // clearing a row empties it, whether or not one of its cells is being edited
    @Test
    void clearRowEmptiesTheRowWithOrWithoutAnEditor() {
        StatefulTableModel model = new StatefulTableModel(1, true, true);
        CountEditTable table = new CountEditTable(model, false, false, false, null, Color.white, Color.gray, Color.blue, Color.black);
        table.addValue(Integer.valueOf(4));
        table.addValue(Integer.valueOf(7));
        table.clearRow(0);
        assertEquals("", model.getValueAt(0, 0));
        assertTrue(table.editCellAt(1, 0));
        table.clearRow(1);
        assertEquals("", model.getValueAt(1, 0));
        assertFalse(table.isEditing());
    }
}
