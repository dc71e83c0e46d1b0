/*
 * Checks that the marker renderer paints column 1, the column handed to TriStateTable in its int
 * array, in AZUL_OSCURO. Other cells keep the AZUL_SUAVE colour the renderer was built with.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.ui2.ColorPalette;

import org.junit.jupiter.api.Test;

/** The renderer of the rows' table (TriStateTable, ScheduleDialog). */
class MarkerCellRendererTest {

    @Test
    void theIconColumnKeepsItsColourToItself() {
        SizedTableModel model = new SizedTableModel(2);
        model.addValue("1");
        model.addValue("");
        TriStateTable table = new TriStateTable(model, new int[] {1});
        MarkerCellRenderer renderer = new MarkerCellRenderer(table, ColorPalette.AZUL_SUAVE);
        // Both calls render row 0, unselected and unfocused, so only the column and the value
        // differ between them.
        assertEquals(ColorPalette.AZUL_OSCURO,
                renderer.getTableCellRendererComponent(table, "", false, false, 0, 1).getBackground());
        assertEquals(ColorPalette.AZUL_SUAVE,
                renderer.getTableCellRendererComponent(table, "1", false, false, 0, 0).getBackground());
    }
}
