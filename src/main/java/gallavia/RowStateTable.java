/*
 * Manages a two-column state table whose rows, held in the inherited estado_filas array, are
 * blocked, off or on. Clicks and keys toggle rows and move a tracked row, selectedRow2, past
 * blocked ones. Column 1 always uses the dark renderer. Column 0 is grey when blocked, informative
 * when on, and shaded by bit parity against rowLimit when off. The mouse toggles the selected
 * rows, Enter and Space toggle the tracked row and advance, and Up and Down move between free
 * rows. applySelection recolours the selection to match the state of the row it lands on.
 * getStateMask and setStateMask convert the on rows to and from an int bit mask.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.TableCellRenderer;


public class RowStateTable extends StateTable implements MouseListener, KeyListener {
    Color activeColor = ColorPalette.AZUL_SUAVE;
    /**
     * Row moved by keys and clicks; nextFree and previousFree index estado_filas around it, so it
     * must be a valid row.
     */
    int selectedRow2 = -1;
    private static int STATE_BLOCKED = 0;
    private static int STATE_OFF = 1;
    private static int STATE_ON = 2;

    StateIconRenderer lightRenderer = new StateIconRenderer(this, ColorPalette.AZUL_CLARO);
    StateIconRenderer mediumRenderer = new StateIconRenderer(this, ColorPalette.AZUL_SUAVE);
    StateIconRenderer darkRenderer = new StateIconRenderer(this, ColorPalette.AZUL_OSCURO);
    StateIconRenderer grayRenderer = new StateIconRenderer(this, Color.GRAY, 1);
    StateIconRenderer infoRenderer2 = new StateIconRenderer(this, ColorPalette.COLOR_INFORMATIVO);
    ColumnBits bitSelector = new ColumnBits();

    public RowStateTable(VectorTableModel model, int[] entries, int info) {
        super(model, entries, info);
        this.addMouseListener(this);
        this.addKeyListener(this);
    }

    public RowStateTable() {
        this(null, null, -1);
    }

    public TableCellRenderer getCellRenderer(int row, int colIndex) {
        if (colIndex == 1) {
            return darkRenderer;
        } else {
            if (estado_filas[row] == STATE_BLOCKED) { //bloqueado
                return grayRenderer;
            } else { //estado_filas[row]==STATE_ON/STATE_OFF
                if (estado_filas[row] == STATE_ON) { //encendido
                    return infoRenderer2;
                } else { //estado_filas[row]==STATE_OFF
                    // After the loop bm has bits 1 to row set: row 0 gives 0 and row 3 gives 14
                    // (binary 1110).
                    int bm = 0;
                    for (int x = 0; x < row; x++) {
                        bm++;
                        bm <<= 1;
                    }
                    // An even count from countBitsGroup0 selects the medium shade and an odd count
                    // the light shade.
                    if (bitSelector.countBitsGroup0(bm & rowLimit) % 2 == 0) {
                        return mediumRenderer;
                    } else {
                        return lightRenderer;
                    }
                }
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // A release on a blocked row moves the selection to the first free row instead of
        // toggling. Otherwise every selected row is toggled, and the first of them becomes the
        // tracked row.
        StateTable t2 = (StateTable) e.getSource();
        int row = t2.getSelectedRow();
        if (row > -1) {
            if (t2.estado_filas[row] == STATE_BLOCKED) {
                selectedRow2 = findFirstFree(t2.estado_filas);
                t2.clearSelection();
                t2.setRowSelectionInterval(selectedRow2, selectedRow2);
                applySelection(t2, selectedRow2);
            } else {
                int[] values = t2.getSelectedRows();
                for (int i = 0; i < values.length; i++) {
                    t2.toggleRow(values[i]);
                }
                if (values.length > 0) {
                    selectedRow2 = values[0];
                }
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        StateTable t2 = (StateTable) e.getSource();
        // Focus is requested so that later key events reach this key listener.
        t2.requestFocus();
        t2.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        StateTable q = (StateTable) e.getSource();
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            // The selection is cleared first, so getSelectedRow returns -1 and Tab always lands on
            // the first non-blocked row.
            q.clearSelection();
            selectedRow2 = q.getSelectedRow();
            if (selectedRow2 < 0) {
                selectedRow2 = findFirstFree(q.estado_filas);
            }
            q.setRowSelectionInterval(selectedRow2, selectedRow2);
            applySelection(q, selectedRow2);
            q.requestFocus();
        }
    }

    public void keyReleased(KeyEvent e) {
        StateTable q = (StateTable) e.getSource();
        switch (e.getKeyCode()) {
            // Enter and Space toggle the tracked row and then advance to the next free row.
            case KeyEvent.VK_ENTER:
                clearSelectedRow(q);
                selectedRow2 = nextFree(selectedRow2, q.estado_filas);
                q.setRowSelectionInterval(selectedRow2, selectedRow2);
                applySelection(q, selectedRow2);
                break;
            case KeyEvent.VK_SPACE:
                clearSelectedRow(q);
                selectedRow2 = nextFree(selectedRow2, q.estado_filas);
                q.setRowSelectionInterval(selectedRow2, selectedRow2);
                applySelection(q, selectedRow2);
                break;
            case KeyEvent.VK_UP:
                selectedRow2 = previousFree(selectedRow2, q.estado_filas);
                q.setRowSelectionInterval(selectedRow2, selectedRow2);
                applySelection(q, selectedRow2);
                break;
            case KeyEvent.VK_DOWN:
                selectedRow2 = nextFree(selectedRow2, q.estado_filas);
                q.setRowSelectionInterval(selectedRow2, selectedRow2);
                applySelection(q, selectedRow2);
                break;
        }
    }

    private void clearSelectedRow(StateTable q) {
        q.toggleRow(selectedRow2);
    }

    private void applySelection(StateTable q, int n) {
        // Off rows are selected in activeColor and all other rows in the informative colour,
        // always with a dark green foreground.
        q.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
        if (q.estado_filas[n] == STATE_OFF) { //estado 1
            q.setSelectionBackground(activeColor);
        } else {
            q.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        }
    }

    /**
     * Assumes at least one row is not blocked; otherwise the index runs past the end and throws.
     */
    private int findFirstFree(int[] f) {
        int x = 0;
        while (f[x] == STATE_BLOCKED) {
            x++;
        }
        return x;
    }

    /**
     * Returns the nearest non-blocked index after n, or n itself when n is the last row or only
     * blocked rows follow. With four rows and rows 1 and 2 blocked, nextFree(0) returns 3.
     */
    private int nextFree(int n, int[] f) {
        if (n == f.length - 1) {
            return n;
        } else {
            if (f[n + 1] != STATE_BLOCKED) {
                return n + 1;
            } else {
                if (n + 2 < f.length) {
                    for (int i = n + 2; i < f.length; i++) {
                        if (f[i] != STATE_BLOCKED) {
                            return i;
                        }
                    }
                }
            }
        }
        return n;
    }

    /**
     * Mirrors nextFree towards row 0, returning n when no free row lies before it.
     */
    private int previousFree(int n, int[] f) {
        if (n == 0) {
            return n;
        } else {
            if (f[n - 1] != STATE_BLOCKED) {
                return n - 1;
            } else {
                if (n - 2 >= 0) {
                    for (int i = n - 2; i >= 0; i--) {
                        if (f[i] != STATE_BLOCKED) {
                            return i;
                        }
                    }
                }
            }
        }
        return n;
    }

    public int getStateMask() {
        // Sets bit x for each row in state on; with rows 0 and 2 on, the mask is 1 + 4 = 5.
        int mask = 0;
        for (int x = 0; x < estado_filas.length; x++) {
            if (estado_filas[x] == STATE_ON) {
                mask |= (int) Math.pow(2, x);
            }
        }
        return mask;
    }

    public void setStateMask(int mask) {
        // Blocked rows keep their state. Every other row is set on when its bit is set and off
        // otherwise, so mask 5 over four free rows gives on, off, on, off. The model's
        // refreshStructure is then called so the table reflects the new states.
        for (int x = 0; x < estado_filas.length; x++) {
            if (estado_filas[x] != STATE_BLOCKED) {
                if ((mask & (int) Math.pow(2, x)) != 0) {
                    estado_filas[x] = STATE_ON;
                } else {
                    estado_filas[x] = STATE_OFF;
                }
            }
        }
        VectorTableModel t = (VectorTableModel) super.getModel();
        t.refreshStructure();
    }

    /**
     * These static accessors expose the private state values to other classes in the package.
     */
    static int getOnState() {
        return STATE_ON;
    }

    static int getBlockedState() {
        return STATE_BLOCKED;
    }
}
