/*
 * Builds a JTable over a RecordTableModel with fixed fonts, a styled header, single-cell selection
 * and colors that are either passed in or taken from Quiniela, and sends every cell through one
 * shared ColorCellRenderer. The constructor applies all the styling first. When fixedWidths is
 * true it then calls applyColumnWidths, which limits only the column at index 1 to 125 pixels.
 * setSelectedColumn only records a value and triggers nothing else.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class ColoredTable extends JTable {

    ColorCellRenderer cellRenderer;
    NumberFormat numberFormat = NumberFormat.getInstance();
    boolean fixedWidths = false;

    int columnIndex = -1;
    int selectedColumn = -1;

    RecordTableModel dataModel;

    public ColoredTable(RecordTableModel dataModel, boolean fixedWidths, int column) {
        // Passes the Quiniela colors in constructor order: colorMistBlue as the background,
        // colorLightBlue as the border and colorBlue as the header color.
        this(dataModel, fixedWidths, column, Quiniela.colorMistBlue, Quiniela.colorLightBlue, Quiniela.colorBlue);
    }

    public ColoredTable(RecordTableModel dataModel, boolean fixedWidths, int columnIndex, Color background, Color borderColor, Color headerColor) {
        super(dataModel);

        cellRenderer = new ColorCellRenderer(this, background, headerColor);
        this.dataModel = dataModel;

        this.setFont(new Font(ColoredTable.decodeString(""), Font.PLAIN, 12));
        this.setShowHorizontalLines(false);

        // Vertical lines only separate columns, so they are drawn in borderColor only when there
        // are at least two columns. A one-column table shows no grid at all, because horizontal
        // lines are already off.
        if (dataModel.getColumnCount() > 1) {
            this.setShowVerticalLines(true);
            this.setGridColor(borderColor);
        } else {
            this.setShowVerticalLines(false);
        }

        // With zero spacing, neighbouring cell backgrounds touch, and each row is exactly its
        // 20-pixel height.
        this.setIntercellSpacing(new Dimension(0, 0));
        this.setRowHeight(20);
        this.getTableHeader().setFont(new Font(ColoredTable.decodeString(""), Font.BOLD, 12));
        this.getTableHeader().setBackground(background);
        this.getTableHeader().setBorder(BorderFactory.createLineBorder(borderColor));
        // Columns cannot be dragged or resized, so view index 1 stays the same column that
        // applyColumnWidths sized.
        this.getTableHeader().setReorderingAllowed(false);
        this.getTableHeader().setResizingAllowed(false);
        this.getTableHeader().setDefaultRenderer(new HeaderRenderer2(this, headerColor, background));
        this.setBackground(ColorPalette.COLOR_BLANCO);

        this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.fixedWidths = fixedWidths;
        this.columnIndex = columnIndex;
        // Widths are applied once, here. If JTable later rebuilds its columns from the model, this
        // call is not repeated.
        if (this.fixedWidths) {
            applyColumnWidths();
        }
    }

    /**
     * Walks every column index but changes only index 1, setting its preferred and maximum width
     * to 125. With fewer than two columns it changes nothing, and a null column ends the walk.
     */
    void applyColumnWidths() {
        TableColumnModel columnModel = this.getColumnModel();
        if (columnModel == null) {
            return;
        }

        int columnCount = columnModel.getColumnCount();
        int columnIndex = 0;
        while (true) {
            if (columnIndex >= columnCount) {
                return;
            }

            if (columnIndex == 1) {
                TableColumn column = columnModel.getColumn(columnIndex);
                if (column == null) {
                    return;
                }

                column.setPreferredWidth(125);
                column.setMaxWidth(125);
            }

            columnIndex++;
        }
    }

    public void setSelectedColumn(int column) {
        selectedColumn = column;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return cellRenderer;
    }

    /**
     * Returns a string of the same length in which each character is XORed with one of five key
     * characters, picked by its position modulo 5.
     */
    private static String decodeString(String encoded) {
        char[] keys = new char[]{'W', ']', 'w', '%', '\u0014'};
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
