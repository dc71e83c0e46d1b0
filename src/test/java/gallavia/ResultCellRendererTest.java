/*
 * Builds two ResultCellRenderers with different colours. It checks that the first still paints
 * columns 2 and 3 of a four-column table in its own red and orange after the second is created.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The cell renderer of the match results' tables. */
class ResultCellRendererTest {
    @Test
    void eachRendererPaintsWithItsOwnColours() {
        JTable table = new JTable(1, 4);
        ResultCellRenderer first = new ResultCellRenderer(Color.red, Color.orange, 4, 0);
        new ResultCellRenderer(Color.green, Color.blue, 4, 0); // a second table's renderer
        assertEquals(Color.red, first.getTableCellRendererComponent(table, "1", false, false, 0, 2).getBackground());
        assertEquals(Color.orange, first.getTableCellRendererComponent(table, "1", false, false, 0, 3).getBackground());
    }
}
