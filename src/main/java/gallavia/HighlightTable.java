/*
 * Shows a SlotTableModel in a single-selection JTable. Cells listed in the model's slots array use
 * a light orange (255, 210, 160) ColoredCellRenderer and all other cells use a white one. Each
 * call to getCellRenderer scans all SlotTableModel.maxSlots entries, reading slots[i][0] as the
 * row and slots[i][1] as the column.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;


public class HighlightTable extends JTable {
    SlotTableModel model;

    ColoredCellRenderer highlightRenderer = new ColoredCellRenderer(this, new Color(255, 210, 160));
    ColoredCellRenderer defaultRenderer = new ColoredCellRenderer(this, Color.white);

    public HighlightTable(SlotTableModel model) {
        super(model);
        this.model = model;
        this.getTableHeader().setReorderingAllowed(false);
        this.getTableHeader().setFont(new Font(HighlightTable.decodeString(""), Font.BOLD, 12));
        this.getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
        this.setBackground(ColorPalette.COLOR_BLANCO);
        this.setFont(new Font(HighlightTable.decodeString(""), Font.BOLD, 12));
        this.setSelectionBackground(ColorPalette.AZUL_SUAVE);
        this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
        this.setBackground(ColorPalette.COLOR_BLANCO);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setShowHorizontalLines(false);
        this.setShowVerticalLines(false);
    }

    /**
     * Scans every slot on each call and returns at the first match, so duplicate entries make no
     * difference. A slot holding {3, 1} highlights row 3, column 1. The loop requires slots to
     * have at least maxSlots entries, each with two values.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        int index = 0;
        while (index < SlotTableModel.maxSlots) {
            if (this.model.slots[index][0] == row && this.model.slots[index][1] == column) {
                return highlightRenderer;
            }
            index++;
        }
        return defaultRenderer;
    }

    /**
     * XORs each character with one of five key characters chosen by position modulo 5.
     */
    private static String decodeString(String encoded) {
        char[] keys = new char[]{'5', 31, 'H', '\u0019', 'T'};
        char[] result = encoded.toCharArray();
        int length = result.length;
        int index = 0;
        while (index < length) {
            result[index] = (char)(result[index] ^ keys[index % 5]);
            index++;
        }
        return new String(result);
    }
}
