package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * The scores grid of HitsSegmentPanel: a row for each number of hits from 2 up, with its score
 * cells (ScoreTableModel decides which rows are editable). estado_filas holds each row's state:
 * 0 blank (the number of hits is not chosen; drawn grey by ModalCellRenderer), 1 chosen without
 * scores, 2 chosen with scores. The pending count is the number of chosen rows; the selected value
 * is the last chosen number of hits (FocusOrderPolicy only moves the focus into the grid while it
 * is above 0).
 */
public class StateTable3 extends JTable {
  private static final int BLANK_STATE = 0;

  public int[] estado_filas;

  private final int rowTotal;
  private final int editCount;
  private final int rowLimit;
  private int selectedValue;
  private int pendingCount = 0;
  private Component activeEditor = null;
  private final ModalCellRenderer cellRenderer;
  private final ModalCellRenderer headerRenderer;

  /**
   * @param rowTotal  rows shown (the grid's height in rows)
   * @param editCount score cells of a row
   * @param rowLimit  width of a cell
   */
  public StateTable3(ScoreTableModel model, int rowTotal, int editCount, int rowLimit,
                     int selectedValue, String label, Color background, Color selection,
                     Color border) {
    super(model);
    this.rowTotal = rowTotal;
    this.editCount = editCount;
    this.rowLimit = rowLimit;
    this.selectedValue = selectedValue;
    this.estado_filas = new int[rowTotal + 1];
    this.cellRenderer = new ModalCellRenderer(this, background, 1, label, border);
    this.headerRenderer = new ModalCellRenderer(this, background, 2, label, border);
    setBackground(background);
    setSelectionBackground(selection);
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    setRowHeight(20);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setCellSelectionEnabled(true);
    getTableHeader().setReorderingAllowed(false);
    getTableHeader().setResizingAllowed(false);
  }

  /** Puts the renderers and widths on the columns again (the model rebuilds them on refreshStructure). */
  public void configureTable() {
    for (int i = 0; i < getColumnCount(); i++) {
      TableColumn column = getColumnModel().getColumn(i);
      column.setCellRenderer(cellRenderer);
      column.setHeaderRenderer(headerRenderer);
      column.setPreferredWidth(rowLimit);
    }
    repaint();
  }

  /** The component TAB moves to from the grid (none: the normal focus order). */
  public void setActiveEditor(Component next) {
    this.activeEditor = next;
  }

  protected void processKeyEvent(KeyEvent e) {
    if (activeEditor != null && e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB) {
      if (isEditing()) getCellEditor().stopCellEditing();
      activeEditor.requestFocus();
      e.consume();
      return;
    }
    super.processKeyEvent(e);
  }

  /** Lets the owner's listener component follow the grid's mouse, keys and focus, as it does the hits list's. */
  public void addEditorListeners(Component listener) {
    addMouseListener((MouseListener) listener);
    addKeyListener((KeyListener) listener);
    addFocusListener((FocusListener) listener);
  }

  public void setRowState(int state, int row) {
    estado_filas[row] = state;
    repaint();
  }

  static int getBlankState() {
    return BLANK_STATE;
  }

  public int getPendingCount() {
    return pendingCount;
  }

  public void setPendingCount(int count) {
    this.pendingCount = count;
  }

  public int getSelectedValue() {
    return selectedValue;
  }

  public void setSelectedValue(int value) {
    this.selectedValue = value;
  }

  public int getRowLimit() {
    return rowLimit;
  }

  public int getEditCount() {
    return editCount;
  }

  public int getRowTotal() {
    return rowTotal;
  }

  /** The text without its space characters. */
  public String stripSpaces(String item) {
    StringBuilder kept = new StringBuilder();
    for (char c : item.trim().toCharArray())
      if (!Character.isSpaceChar(c)) kept.append(c);
    return kept.toString();
  }
}
