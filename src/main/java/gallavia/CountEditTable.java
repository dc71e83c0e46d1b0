/*
 * Manages a single-column table of integer entries, where a parallel list, values, marks each row
 * as editable (non-zero) or blocked (zero). Focus handling, column-selection events and key
 * bindings all steer the selection away from blocked rows. lastRow carries a row across a
 * temporary focus loss so that focusGained and syncSelection can put the selection back on it.
 * Edits go through the RangeTextField of the editor most recently built by getCellEditor; when
 * focus leaves for good, commitEdit cleans that text and writes an Integer or an empty string into
 * the model. Rows must be added through addValue so that values stays as long as the model's row
 * count.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CountEditTable extends JTable implements FocusListener, TableColumnModelListener {
    /**
     * Holds one Integer per row, read by row index during rendering, editing and navigation, with
     * zero blocking the row. An index past its end throws, so the list must grow along with the
     * model.
     */
    protected ArrayList values = new ArrayList();
    /**
     * getCellEditor replaces this with the field of each new editor; commitEdit reads it and the
     * Delete key clears it.
     */
    private RangeTextField editField = new RangeTextField(-1);
    CountHighlightRenderer whiteRenderer;
    CountHighlightRenderer primaryRenderer;
    CountHighlightRenderer secondaryRenderer;
    CountHighlightRenderer selectedRenderer;

    boolean enabledFlag = false;
    boolean hasValues = false;
    StatefulTableModel model;
    boolean allowsEdit = false;
    private int pendingRow = -1;
    /**
     * Row saved when focus is lost temporarily, with -1 meaning none. focusGained consumes it, and
     * while it is set syncSelection forces the selection back onto it.
     */
    protected int lastRow = -1;
    private int lastSelected = -1;
    private boolean transfersFocus = false;
    private boolean editOnEnter = false;
    private Component focusTarget;
    private Color backgroundColor = Color.WHITE;
    private Color foregroundColor = Color.BLACK;
    private Color selectionColor;

    public CountEditTable(StatefulTableModel model, boolean clear, boolean allowsTransfer, boolean allowsEnter,
                          Component editTarget, Color primary, Color secondary, Color selection, Color border) {
        super(model);
        selectionColor = selection;
        whiteRenderer = new CountHighlightRenderer(this, Color.WHITE, selectionColor, border);
        primaryRenderer = new CountHighlightRenderer(this, primary, selectionColor, border);
        secondaryRenderer = new CountHighlightRenderer(this, secondary, selectionColor, border);
        selectedRenderer = new CountHighlightRenderer(this, primary, selectionColor, border);
        this.model = model;
        // When the model is not visible no cell is editable, because isCellEditable checks this
        // flag first.
        this.hasValues = model.visible;
        this.enabledFlag = model.isEnabled();
        this.setCellSelectionEnabled(model.isEnabled());
        allowsEdit = clear;
        transfersFocus = allowsTransfer;
        editOnEnter = allowsEnter;
        focusTarget = editTarget;
        // Looking up column 0 requires the model to have at least one column; with none, this call
        // throws.
        getColumnModel().getColumn(0);
        this.setLayout(null);
        configure();
    }

    protected void setBackgroundColor(Color color) {
        backgroundColor = color;
    }

    protected void setForegroundColor(Color color) {
        foregroundColor = color;
    }

    private void configure() {
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        setSelectionBackground(selectionColor);
        setForeground(Color.black);
        setRowHeight(20);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setFocusCycleRoot(false);
        this.addFocusListener(this);
        getColumnModel().addColumnModelListener(this);
    }

    public void onCellUpdate(int row, int value) {
    }

    public ArrayList getValues() {
        return values;
    }

    /**
     * The second argument is the column index. Rows with a positive value use the primary colour,
     * through a separate renderer instance when the cell is selected. Blocked rows get the
     * secondary colour only while the model is disabled, and white otherwise.
     */
    public TableCellRenderer getCellRenderer(int row, int value) {
        if (((Integer) values.get(row)).intValue() > 0) {
            if (this.isCellSelected(row, value)) {
                return selectedRenderer;
            } else {
                return primaryRenderer;
            }
        } else if (!enabledFlag) {
            return secondaryRenderer;
        } else {
            return whiteRenderer;
        }
    }

    /**
     * Builds a new editor on every call and installs it as the default for int cells, so editField
     * always points at the field of the editor now in use. A click count of 10000 keeps mouse
     * clicks from starting an edit, which leaves editing to keys and editCellAt.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        IntValueTableEditor intval = new IntValueTableEditor(this, new RangeTextField(-1));
        intval.setClickCountToStart(10000);
        setDefaultEditor(int.class, intval);
        editField = ((RangeTextField) intval.getComponent());
        model.fireTableDataChanged();
        return getDefaultEditor(int.class);
    }

    public boolean isCellEditable(int row, int col) {
        if (!hasValues) {
            return false;
        }
        if (((Integer) values.get(row)).intValue() == 0) {
            return false;
        }
        return true;
    }

    public boolean isEnabled() {
        return model.isEnabled();
    }

    /**
     * Picks the row to select: the row saved by focusLost, else the current selection, else the
     * first editable row. A blocked choice is swapped for the first editable row. When no row is
     * editable, focus is passed on with transferFocus, so the table does not keep focus with
     * nothing to edit.
     */
    public void focusGained(FocusEvent e) {
        int row = -1;
        if (lastRow != -1) {
            row = lastRow;
            lastRow = -1;
        } else {
            row = getSelectedRow();
        }
        lastRow = -1;
        if (row < 0) {
            row = firstEditableRow();
        }
        if (row >= 0) {
            if (((Integer) values.get(row)).intValue() == 0) { //esta celda esta bloqueada
                row = firstEditableRow();
            }
            if (row >= 0) {
                getSelectionModel().clearSelection();
                changeSelection(row, 0, true, false);
            } else {
                transferFocus();
            }
        } else {
            transferFocus();
        }
    }

    public void focusLost(FocusEvent e) {
        if (e.isTemporary()) { //si al empezar a editar se le quita el Focus
            // Returns without committing, so the edit stays open and focusGained can restore this
            // row.
            lastRow = ((CountEditTable) e.getComponent()).getEditingRow(); //guardar
            if (lastRow == -1) {
                lastRow = ((CountEditTable) e.getComponent()).getSelectedRow();
            }
            return;
        }
        lastRow = -1;
        // On a permanent loss an open edit is committed. An invalid entry is cleared and
        // reselected, and focus is requested back, which holds the user on that row.
        int row = getEditingRow();
        if (row > -1) {
            if (!commitEdit(row)) {
                setValueAt("", row, 0);
                changeSelection(row, 0, true, false);
                requestFocus();
            }
        } else {
            // With no edit in progress, any leftover editor is stopped before the selection is
            // dropped.
            if (getCellEditor() != null) {
                getCellEditor().stopCellEditing();
            }
            getSelectionModel().clearSelection(); //hay que borrarla como tal
        }
    }

    /**
     * Removes every space from the editor text, then strips leading zeros while keeping at least
     * one character, and writes the parsed value or an empty string into the model. For example "
     * 0 07" becomes "0007" and then "7"; if editField.getValue returns 7, the model gets Integer 7
     * and the result is true. The result is false whenever the cleaned text differs from the
     * decimal form of the value, as when getValue returns -1.
     */
    private boolean commitEdit(int row) {
        boolean valid = true;
        if (row < 0) {
            return valid;
        }
        int value = -1;
        String text = editField.getText();
        String newText = "";
        for (int x = 0; x < text.length(); x++) {
            if (text.charAt(x) != ' ') {
                newText += text.charAt(x);
            }
        }
        // The length check guards charAt(0), which throws on an empty string; empty input goes
        // through scrambleText instead.
        if (newText.length() > 0) {
            while (newText.charAt(0) == '0' && newText.length() > 1) {
                newText = newText.substring(1, newText.length());
            }
        } else {
            newText = CountEditTable.scrambleText("");
        }
        text = newText;
        editField.setText(text);
        value = editField.getValue();
        if (value > -1) {
            model.setValueAt(new Integer(value), row, 0);
        } else {
            model.setValueAt("", row, 0);
        }
        model.fireTableDataChanged();
        // editingCanceled removes the editor without letting it write its own value over the one
        // just stored.
        editingCanceled(null);
        if (text.compareTo(new Integer(value).toString()) != 0) {
            valid = false;
        }
        return valid;
    }

    /**
     * Only key presses are intercepted, and releases always go to the default bindings. Keys not
     * consumed here fall through to the JTable bindings at the end.
     */
    protected boolean processKeyBinding(KeyStroke keyStroke, java.awt.event.KeyEvent e, int condition, boolean pressed) {
        if (!pressed) {
            return super.processKeyBinding(keyStroke, e, condition, pressed);
        }
        // Delete starts an edit on the selected row and empties the field, so the next commit
        // stores an empty cell. It does not return, so the key still reaches the default bindings
        // below.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) { //borrar celda
            int row = getSelectedRow();
            if (row == -1) {
                row = getEditingRow();
            } else {
                editCellAt(row, 0);
                clearSelection();
                setRowSelectionInterval(row, row);
            }
            if (row > -1) {
                editField.setText("");
                model.fireTableDataChanged();
                getSelectionModel().setSelectionInterval(row, row);
            }
        }
        // Down is taken over only when the next row is blocked: the selection jumps to the next
        // editable row below, or stays put when there is none. When the next row is editable, the
        // key falls through to the default move.
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            int row = getSelectedRow();
            if (row == -1) {
                row = getEditingRow();
            }
            if (row + 1 < getRowCount()) {
                if (((Integer) values.get(row + 1)).intValue() == 0) { //la fila siguiente esta bloqueada
                    int newRow = row + 1;
                    while (newRow < getRowCount() && ((Integer) values.get(newRow)).intValue() == 0) {
                        newRow++;
                    }
                    if (newRow < getRowCount()) {
                        row = newRow;
                    }
                    if (getCellEditor() != null) {
                        getCellEditor().stopCellEditing();
                    }
                    clearSelection();
                    changeSelection(row, 0, true, false);
                    return true;
                }
            }
        }
        // Up mirrors Down, searching upward past blocked rows.
        if (e.getKeyCode() == KeyEvent.VK_UP) {
            int row = getSelectedRow();
            if (row == -1) {
                row = getEditingRow();
            }
            if (row - 1 >= 0) {
                if (((Integer) values.get(row - 1)).intValue() == 0) { //la fila anterior esta bloqueada
                    int newRow = row - 1;
                    while (newRow >= 0 && ((Integer) values.get(newRow)).intValue() == 0) {
                        newRow--;
                    }
                    if (newRow >= 0) {
                        row = newRow;
                    }
                    if (getCellEditor() != null) {
                        getCellEditor().stopCellEditing();
                    }
                    clearSelection();
                    changeSelection(row, 0, true, false);
                    return true;
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
            // Tab always moves focus out of the table, whatever the flags are.
            transferFocus();
            return true;
        } else if (transfersFocus == true && e.getKeyCode() == KeyEvent.VK_RIGHT) {
            // Right, Enter and Space leave the table when transfersFocus is set. Because these
            // tests come first, Enter and Space never reach the editOnEnter branches while
            // transfersFocus is true.
            transferFocus();
            return true;
        } else if (transfersFocus == true && e.getKeyCode() == KeyEvent.VK_ENTER) {
            transferFocus();
            return true;
        } else if (transfersFocus == true && e.getKeyCode() == KeyEvent.VK_SPACE) {
            transferFocus();
            return true;
        } else if (editOnEnter == true && e.getKeyCode() == KeyEvent.VK_LEFT) {
            // Left hands focus straight to focusTarget.
            focusTarget.requestFocus();
            return true;
        } else if (editOnEnter == true && e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter moves the selection one row down unless that row is blocked, in which case the
            // edit is stopped and the current row is reselected. On the last row the selection is
            // left alone. Either way, focus then goes to focusTarget.
            int row = getSelectedRow();
            if (row == -1) {
                row = getEditingRow();
            }
            if (row + 1 < getRowCount()) {
                if (((Integer) values.get(row + 1)).intValue() == 0) {
                    if (getCellEditor() != null) {
                        getCellEditor().stopCellEditing();
                    }
                    clearSelection();
                    changeSelection(row, 0, true, false);
                } else {
                    clearSelection();
                    changeSelection(row + 1, 0, true, false);
                }
            }
            focusTarget.requestFocus();
            return true;
        } else if (editOnEnter == true && e.getKeyCode() == KeyEvent.VK_SPACE) {
            // Space behaves exactly like Enter in this branch.
            int row = getSelectedRow();
            if (row == -1) {
                row = getEditingRow();
            }
            if (row + 1 < getRowCount()) {
                if (((Integer) values.get(row + 1)).intValue() == 0) {
                    if (getCellEditor() != null) {
                        getCellEditor().stopCellEditing();
                    }
                    clearSelection();
                    changeSelection(row, 0, true, false);
                } else {
                    clearSelection();
                    changeSelection(row + 1, 0, true, false);
                }
            }
            focusTarget.requestFocus();
            return true;
        }
        return super.processKeyBinding(keyStroke, e, condition, pressed);
    }

    /**
     * Returns the index of the first non-zero entry in values, or -1 when every row is blocked or
     * the list is empty.
     */
    protected int firstEditableRow() {
        for (int x = 0; x < values.size(); x++) {
            if (((Integer) values.get(x)).intValue() != 0) {
                return x;
            }
        }
        return -1;
    }


    public void columnSelectionChanged(ListSelectionEvent e) {
        syncSelection(e);
    }

    public void columnMarginChanged(ChangeEvent e) {
    }

    public void columnMoved(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnAdded(TableColumnModelEvent e) {
    }

    /**
     * Takes the highest selected row. While lastRow is set, any edit is stopped, the selection is
     * forced back onto lastRow, and lastSelected records the result. Otherwise a manual pick of a
     * blocked row is moved to the first editable row.
     */
    private void syncSelection(ListSelectionEvent e) {
        int selected = -1;
        for (int x = 0; x < getRowCount(); x++) {
            if (getSelectionModel().isSelectedIndex(x)) {
                selected = x;
            }
        }
        if (lastRow > -1) { //seleccion forzada
            if (selected != lastRow) {
                if (getCellEditor() != null) {
                    getCellEditor().stopCellEditing();
                }
                getSelectionModel().clearSelection();
                changeSelection(lastRow, 0, true, false);
            }
            for (int x = 0; x < getRowCount(); x++) {
                if (getSelectionModel().isSelectedIndex(x)) {
                    lastSelected = x;
                }
            }
        } else if (selected > -1) { //seleccion manual
            if ((((Integer) values.get(selected)).intValue()) == 0) { //la fila elegida esta bloqueada
                int row = firstEditableRow();
                getSelectionModel().clearSelection();
                changeSelection(row, 0, true, false);
            }
        }
    }

    /**
     * Stops any running edit before writing the empty value, because a later stop would store the
     * editor's text over it. It stops again afterwards so that no editor stays open on the row.
     */
    protected void clearRow(int row) {
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
        setValueAt("", row, 0);
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }

    public void addValue(Object value) {
        // Each new row starts editable with value 1. The structure-changed event makes the table
        // rebuild from the model.
        values.add(new Integer(1));
        ((StatefulTableModel) this.getModel()).addValue(value);
        ((StatefulTableModel) this.getModel()).fireTableStructureChanged();
    }

    /**
     * These static accessors expose the colours set through setForegroundColor and
     * setBackgroundColor, which start as black and white.
     */
    static Color getForegroundColor(CountEditTable table) {
        return table.foregroundColor;
    }

    static Color getBackgroundColor(CountEditTable table) {
        return table.backgroundColor;
    }

    /**
     * XORs each character with a key that repeats every five positions. The output has the same
     * length as the input, and applying the method twice returns the original text.
     */
    private static String scrambleText(String text) {
        char[] content = text.toCharArray();
        int length = content.length;
        for (int x = 0; x < length; x++) {
            int value = 0;
            switch (x % 5) {
                case 0:
                    value = 78;
                    break;
                case 1:
                    value = 41;
                    break;
                case 2:
                    value = 103;
                    break;
                case 3:
                    value = 124;
                    break;
                default:
                    value = 73;
                    break;
            }
            int place = x;
            content[place] = (char) (((int) content[place]) ^ value);
        }
        return new String(content);
    }
}
