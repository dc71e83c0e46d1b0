/*
 * Draws a grid table with fixed column widths, painting each cell with one of three renderers; row
 * shading depends on the bit parity of the row against a shared mask. The constructor styles the
 * table, sizes every column through sizeColumns and registers the table as its own mouse listener,
 * so each mouse release records the selected cell and then drops the selection. In check tables
 * column 0 is narrow. In other tables any cell whose model value is a String longer than one
 * character uses the informative renderer.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class CheckColumnTable extends JTable implements MouseListener {
    FontBorderCellRenderer lightRenderer = new FontBorderCellRenderer(this, ColorPalette.AZUL_CLARO);
    FontBorderCellRenderer mediumRenderer = new FontBorderCellRenderer(this, ColorPalette.AZUL_SUAVE);
    FontBorderCellRenderer infoRenderer = new FontBorderCellRenderer(this, ColorPalette.COLOR_INFORMATIVO);

    ColumnBits bitSelector = new ColumnBits();

    /**
     * Read from Quiniela.seedValue once, when the table is built; getCellRenderer ANDs it with the
     * row bits.
     */
    int mask = Quiniela.seedValue;
    /**
     * Holds one slot per Quiniela.columnCount, so setFlag and clearFlag need a row index below
     * that length.
     */
    int[] rowStates = new int[Quiniela.columnCount];
    int pressedRow = -1;
    int pressedColumn = -1;
    boolean checkColumn = false;

    public CheckColumnTable(GridTableModel model, boolean isCheckTable) {
        super(model);
        checkColumn = isCheckTable;
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        setIntercellSpacing(new Dimension(0, 0));
        setGridColor(ColorPalette.AZUL_OSCURO);
        getTableHeader().setBackground(ColorPalette.COLOR_BLANCO);
        getTableHeader().setDefaultRenderer(new HighlightCellRenderer(this));
        setSelectionForeground(ColorPalette.COLOR_NEGRO);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionBackground(ColorPalette.COLOR_BLANCO);
        getTableHeader().setReorderingAllowed(false);
        setRowHeight(20);
        setBackground(ColorPalette.COLOR_BLANCO);
        setActionMap(null);
        setAutoscrolls(false);
        sizeColumns();
        addMouseListener(this);
    }

    void sizeColumns() {
        TableColumnModel model = getColumnModel();
        if (model == null) {
            return;
        }
        int n = model.getColumnCount();
        TableColumn z;
        for (int x = 0; x < n; x++) {
            z = model.getColumn(x);
            // A null column ends the whole loop, so later columns keep their default widths.
            if (z == null) {
                return;
            }
            // Setting the max width equal to the preferred width, and disabling resizing, fixes
            // each column at 17 px (check column) or 29 px.
            if (x == 0 && checkColumn) {
                z.setPreferredWidth(17);
                z.setMaxWidth(17);
            } else {
                z.setPreferredWidth(29);
                z.setMaxWidth(29);
            }
            z.setResizable(false);
        }
    }

    public void setFlag(int row) {
        rowStates[row] = 1;
    }

    public void clearFlag(int row) {
        rowStates[row] = 0;
    }

    public TableCellRenderer getCellRenderer(int row, int col) {
        // Non-check tables rely on the model returning Strings here; the cast throws for any other
        // value type.
        if (!checkColumn && ((String) getModel().getValueAt(row, col)).length() > 1) {
            return infoRenderer;
        }
        // After the loop bm has bits 1 to row set: row 0 gives 0, row 2 gives 6 (binary 110), row
        // 3 gives 14 (binary 1110).
        int bm = 0;
        for (int x = 0; x < row; x++) {
            bm++;
            bm <<= 1;
        }
        // An even count from countBitsGroup0 selects the medium shade and an odd count the light
        // shade.
        if (bitSelector.countBitsGroup0(bm & mask) % 2 == 0) {
            return mediumRenderer;
        } else {
            return lightRenderer;
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // The cell is stored before the selection is cleared, so the next press starts from no
        // selection.
        pressedRow = getSelectedRow();
        pressedColumn = getSelectedColumn();
        clearSelection();
    }
}
