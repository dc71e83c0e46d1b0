/*
 * Manages a headerless single-column table whose rows each carry a state (none, plain or marked),
 * held in states and used to pick the renderer. A mouse release on a plain or marked row flips it
 * between those two states. A release on a row in state none moves the selection to the first row
 * that is not none. The selection is cleared afterwards so that every click acts afresh. The
 * states array is sized separately from the model, through growStates, shrinkStates, setStateCount
 * and resetStates, and must cover every row the table paints, since getCellRenderer indexes it by
 * row.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;


public class MarkedRowTable extends JTable implements MouseListener {
    private static int STATE_NONE = 0;
    private static int STATE_PLAIN = 1;
    private static int STATE_MARKED = 2;

    BoldStateRenderer markedRenderer = new BoldStateRenderer(this, ColorPalette.COLOR_INFORMATIVO);
    BoldStateRenderer evenRenderer = new BoldStateRenderer(this, ColorPalette.AZUL_SUAVE);
    BoldStateRenderer oddRenderer = new BoldStateRenderer(this, ColorPalette.AZUL_CLARO);
    BoldStateRenderer emptyRenderer = new BoldStateRenderer(this, ColorPalette.COLOR_BLANCO, Color.GRAY);
    ColumnBits bitSelector = new ColumnBits();

    int mask = Quiniela.seedValue;
    int[] states;
    int lastSelectedRow = -1;

    public MarkedRowTable(SingleColumnTableModel model) {
        super(model);
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        setIntercellSpacing(new Dimension(0, 0));
        setTableHeader(null);
        setSelectionForeground(ColorPalette.COLOR_NEGRO);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionBackground(ColorPalette.COLOR_BLANCO);
        setRowHeight(20);
        setBackground(ColorPalette.COLOR_BLANCO);
        setActionMap(null);
        // Starts with a single entry in state none, the same as resetStates.
        states = new int[1];
        addMouseListener(this);
    }

    /**
     * Appends one entry, which starts at 0, the value of STATE_NONE.
     */
    public void growStates() {
        int[] nstates = new int[states.length + 1];
        for (int x = 0; x < states.length; x++) {
            nstates[x] = states[x];
        }
        states = nstates;
    }

    /**
     * Drops the last entry; with an empty array the new size would be negative and this throws.
     */
    public void shrinkStates() {
        int[] nstates = new int[states.length - 1];
        for (int x = 0; x < states.length - 1; x++) {
            nstates[x] = states[x];
        }
        states = nstates;
    }

    public void resetStates() {
        states = new int[1];
        states[0] = STATE_NONE;
    }

    /**
     * Every entry starts at 0, so every row begins in state none.
     */
    public void setStateCount(int count) {
        states = new int[count];
    }

    public void setPlain(int index) {
        states[index] = STATE_PLAIN;
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    public void setMarked(int index) {
        states[index] = STATE_MARKED;
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    public void setNone(int index) {
        states[index] = STATE_NONE;
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    public void setState(int index, int state) {
        states[index] = state;
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Marked rows become plain, and rows in state none are left as they are.
     */
    public void unmarkAll() {
        for (int x = 0; x < states.length; x++) {
            if (states[x] == STATE_MARKED) {
                states[x] = STATE_PLAIN;
            }
        }
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Goes through setNone, so one data change fires per row.
     */
    public void clearStates() {
        for (int x = 0; x < states.length; x++) {
            setNone(x);
        }
    }

    /**
     * Flips only between marked and plain. A row in state none is left unchanged, but a repaint
     * still fires.
     */
    private void toggleSelectedRow() {
        int n = getSelectedRow();
        if (n == -1) {
            return;
        }
        if (states[n] == STATE_MARKED) {
            states[n] = STATE_PLAIN;
        } else if (states[n] == STATE_PLAIN) {
            states[n] = STATE_MARKED;
        }
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    public void toggleRow(int n) {
        if (n == -1) {
            return;
        }
        if (states[n] == STATE_MARKED) {
            states[n] = STATE_PLAIN;
        } else if (states[n] == STATE_PLAIN) {
            states[n] = STATE_MARKED;
        }
        ((SingleColumnTableModel) getModel()).fireTableDataChanged();
    }

    public boolean hasMarked() {
        for (int x = 0; x < states.length; x++) {
            if (states[x] == STATE_MARKED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain rows alternate shading by row parity: with rows 0 to 3 plain, rows 0 and 2 use
     * evenRenderer and rows 1 and 3 use oddRenderer.
     */
    public TableCellRenderer getCellRenderer(int row, int col) {
        if (states[row] == STATE_MARKED) {
            return markedRenderer;
        } else if (states[row] == STATE_PLAIN) {
            if (row % 2 == 0) {
                return evenRenderer;
            } else {
                return oddRenderer;
            }
        } else {
            return emptyRenderer;
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        int n = getSelectedRow();
        if (n == -1) {
            return;
        }
        // Copies the background of the renderer chosen for this row into the selection background,
        // so a pressed row keeps the colour of its state.
        BoldStateRenderer rn = (BoldStateRenderer) getCellRenderer(n, 0);
        setSelectionBackground(rn.getBackground());
    }

    public void mouseReleased(MouseEvent e) {
        int n = getSelectedRow();
        if (n == -1) {
            return;
        }
        if (states[n] == STATE_NONE) {
            int m = 0;
            // Stops at the first row not in state none; if every row is none, the loop ends at
            // states.length.
            for (m = 0; m < states.length; m++) {
                if (states[m] != STATE_NONE) break;
            }
            changeSelection(m, 0, false, false);
            clearSelection();
            lastSelectedRow = m;
            return;
        }
        // The row is recorded before it is toggled, and the selection is then cleared so the row
        // shows its new state colour.
        lastSelectedRow = getSelectedRow();
        toggleSelectedRow();
        clearSelection();
    }

    static int getMarkedState() {
        return STATE_MARKED;
    }
}
