/*
 * Shows a grid of rows by three columns of icons, backed by a byte matrix in which 1 marks a cell.
 * The grid is built from a packed long state and can be packed back into one. The constructor
 * sizes the grid from the given width, allocates the matrix, builds and styles the table, then
 * unpacks the state and swaps in marked icons. toggleCell, resetCells and resetRow update the
 * matrix and the table icons together so the two stay in step, and encodeState packs the matrix
 * again. The owner is cast to CalendarDialog and becomes the table's mouse and key listener.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.ui2.ClassColumnTable;

public class GridPanel extends JPanel {
  private GameSettings gridConfig = null;

  private long key;

  private Object[][] cells = null; // guarda las imágenes de las casillas

  private String[] columnNames = null;

  /**
   * One row per grid row and one entry per column; 1 means marked and 0 unmarked.
   */
  protected byte[][] state = null;

  protected int rowCount = 0, columnCount = 0;

  private int leftOffset = 0, width = 0;

  /**
   * Holds a one-based row number: every use compares it with a row index as selectedRow - 1, so
   * the default value points at the last row.
   */
  private int selectedRow = Quiniela.columnCount;

  private boolean editable = true;

  public ClassColumnTable cTableCuadricula = null;

  private Component owner = null;

  private ColumnBits codec = new ColumnBits();

  JScrollPane scrollPane = null;

  /**
   * Any exception thrown during setup, including a failed owner cast, is printed and swallowed,
   * leaving a partly built panel.
   */
  public GridPanel(
    int mode, long key, long state, boolean editable, Component owner, int width
  ) {
    try {
      this.owner = owner;
      this.editable = editable;
      this.key = key;
      this.width = width;

      initConfig();
      buildLayout(mode, state);
      validate();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void focusGained(FocusEvent e) {
  }

  void focusLost(FocusEvent e) {
  }

  /**
   * Packs the matrix with ColumnBits.fromColumnMatrix, the counterpart of toColumnMatrix used by
   * loadState.
   */
  public long encodeState() {
    return codec.fromColumnMatrix(state);
  }

  public int getLeftOffset() {
    return leftOffset;
  }

  /**
   * The left offset is the width divided by the row count, and the same value becomes the table
   * row height through setDelay and getDelay. For example, a width of 420 with 14 rows gives 30.
   */
  private void initConfig() {
    gridConfig = new GameSettings(true);
    leftOffset = width / Quiniela.columnCount;
    gridConfig.setDelay(leftOffset);
    gridConfig.setMaxTime(width);
    gridConfig.setCount(Quiniela.columnCount);
    // Fixes the grid at three columns, which matches the hard-coded 3 in the loops below.
    gridConfig.setTotal(3);
  }

  private void buildLayout(int mode, long state) throws Exception {
    this.setLayout(null);
    this.setBackground(ColorPalette.COLOR_SALMON_FONDO);
    this.setFont(new Font(GridPanel.xorText(""), 1, 12));
    // The matrix must exist before initBoard, because loadState writes into it.
    allocateState();
    initBoard(mode, state);

    // A non-editable panel is 79 pixels shorter than an editable one.
    if (editable) {
      this.setBounds(new Rectangle(
        leftOffset,
        68,
        gridConfig.getTimeLimit(),
        gridConfig.getMaxTime()
      ));
    } else {
      this.setBounds(new Rectangle(
        leftOffset,
        68,
        gridConfig.getTimeLimit(),
        gridConfig.getMaxTime() - (79) 
      ));
    }

    this.add(cTableCuadricula);
  }

  /**
   * rowCount and columnCount must be set before initCells sizes the cell array. The table must
   * exist before configureTable and loadState touch it.
   */
  private void initBoard(int mode, long state) {
    rowCount = gridConfig.getCount();
    columnCount = gridConfig.getTotal();
    initCells(key);
    initColumnNames();
    cTableCuadricula = new ClassColumnTable(cells, columnNames);
    configureTable();
    loadState(state);
    cTableCuadricula.updateUI();
  }

  /**
   * Copies the decoded matrix into state, then replaces the icon of each marked cell with its
   * marked version.
   */
  private void loadState(long state2) {
    ColumnBits codec = new ColumnBits();
    byte[][] fromColumnMatrix = codec.toColumnMatrix(state2);
    int sizeDif = fromColumnMatrix.length - Quiniela.columnCount;

    // The bound works out to length - (length - Quiniela.columnCount), so exactly
    // Quiniela.columnCount rows are copied, each with three columns.
    for (int i = 0; i < fromColumnMatrix.length - sizeDif; i++) {
      for (int j = 0; j < 3; j++) {
        state[i][j] = fromColumnMatrix[i][j];
      }
    }
    
    ImageIcon bookMark;
    for (int i = 0; i < state.length; i++) {
      for (int j = 0; j < 3; j++) {
        if (isMarked(i, j)) {
          bookMark = createIcon(j, true);
          cTableCuadricula.setValueAt(bookMark, i, j);
        }
      }
    }
  }

  private void allocateState() {
    state = new byte[gridConfig.getCount()][gridConfig.getTotal()];
    for (int i = 0; i < gridConfig.getCount(); i++) {
      for (int j = 0; j < gridConfig.getTotal(); j++) {
        state[i][j] = 0;
      }
    }
  }

  private void initColumnNames() {
    int columns = gridConfig.getTotal();
    columnNames = new String[columns];
    for (int i = 0; i < columns; i++) {
      columnNames[i] = GridPanel.xorText("") + i;
    }
  }

  private void configureTable() {
    cTableCuadricula.setActionMap(null);
    cTableCuadricula.setBorder(BorderFactory.createBevelBorder(
      javax.swing.border.BevelBorder.RAISED,
      Color.white,
      Color.white,
      new Color(178, 178, 178),
      new Color(124, 124, 124)
    ));
    cTableCuadricula.setBackground(ColorPalette.AZUL_CLARO);
    cTableCuadricula.setFont(
      new Font(GridPanel.xorText(""), 0, 14));
    cTableCuadricula.setAutoscrolls(false);
    cTableCuadricula.setOpaque(true);
    cTableCuadricula.setAutoCreateColumnsFromModel(false);
    cTableCuadricula.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    cTableCuadricula.setCellSelectionEnabled(true);
    cTableCuadricula.setColumnSelectionAllowed(true);
    cTableCuadricula.setRowSelectionAllowed(true);
    cTableCuadricula.setIntercellSpacing(new Dimension(1, gridConfig
      .getRetryCount()));
    cTableCuadricula.setRowHeight(gridConfig.getDelay());
    cTableCuadricula.setGridColor(ColorPalette.AZUL_MEDIO);
    cTableCuadricula.setSelectionBackground(ColorPalette.AZUL_OSCURO);
    cTableCuadricula.setBounds(new Rectangle(
      0,
      0,
      gridConfig.getTimeLimit(),
      gridConfig.getMaxTime()
    ));
    cTableCuadricula.setEnabled(editable);
    cTableCuadricula.addMouseListener((CalendarDialog) owner);
    cTableCuadricula.addKeyListener((CalendarDialog) owner);
  }

  /**
   * Fills every cell with its column's unmarked icon only when the key is zero; otherwise the cell
   * array keeps null entries.
   */
  private void initCells(long key2) {
    int[] values = new int[2];
    ImageIcon bookMark;

    cells = new Object[rowCount][columnCount];

    if (key2 == 0) {
      for (int i = 0; i < columnCount; i++) {
        for (int j = 0; j < rowCount; j++) {
          bookMark = createIcon(i, false);
          cells[j][i] = bookMark;
        }
      }
    }
  }

  /**
   * Picks a label from the column index, then buildLabel wraps it into an icon name, which
   * Quiniela.loadIcon loads. Indices beyond 2 get an empty label.
   */
  private ImageIcon createIcon(int iColumn, boolean mark) {
    String column = "";
    switch (iColumn) {
      case 0: 
        column = "" + (new Integer(iColumn + 1));
        break;
      case 1: 
        column = ""; 
        break;
      case 2: 
        column = "" + (new Integer(iColumn));
        break;
      default:
        break;
    }
    return (Quiniela.loadIcon(buildLabel(column, mark)));
  }

  /**
   * Chooses between four name patterns, one for each combination of marked or unmarked and
   * editable or read-only.
   */
  private String buildLabel(String column, boolean mark) {
    String bookMark = "";
    if (mark) {
      if (editable) {
        bookMark = GridPanel.xorText("") 
          + column
          + GridPanel.xorText("");
      } else {
        bookMark =
          GridPanel.xorText("") 
            + column
            + GridPanel.xorText("");
      }
    } else {
      if (editable) {
        bookMark =
          GridPanel.xorText("") 
            + column
            + GridPanel.xorText("");
      } else {
        bookMark =
          GridPanel.xorText("") 
            + column
            + GridPanel.xorText("");
      }
    }
    return bookMark;
  }

  private void setMarked(int i, int column) {
    state[i][column] = 1;
  }

  private void clearMark(int i, int column) {
    state[i][column] = 0;
  }

  /**
   * Only the value 1 counts as marked.
   */
  private boolean isMarked(int i, int column) {
    boolean marked = false;
    if (state[i][column] == 1) {
      marked = true;
    }
    return marked;
  }

  private boolean isComplete(int i) {
    return state[i][0] == 1 && state[i][1] == 1 && state[i][2] == 1;
  }

  private boolean hasMark(int i) {
    return state[i][0] == 1 || state[i][1] == 1 || state[i][2] == 1;
  }

  /**
   * True when every row except the selected one has at least one mark. For example, with
   * selectedRow 14, rows 0 to 12 must each be marked and row 13 is skipped.
   */
  private boolean isSolved() {
    for (int i = 0; i < Quiniela.columnCount; i++) {
      if (i != selectedRow - 1 && !hasMark(i)) {
        return false;
      }
    }
    return true;
  }

  /* Marca y desmarca cada celda. */

  protected void toggleCell(int row, int column) {
    ImageIcon bookMark;

    // the selected row may only be marked once every other row has a mark
    if (row == selectedRow - 1) {
      // The selected row can still be toggled when it already holds a mark, even if other rows are
      // empty.
      if (!hasMark(row) && !isSolved()) {
        return;
      }
    }

    // Touching any other row clears the selected row, so its mark is dropped whenever the rest of
    // the grid changes.
    if (row != selectedRow - 1) {
      resetRow(selectedRow - 1);
    }

    // Clicking a marked cell unmarks it and leaves the row empty.
    if (isMarked(row, column)) {
      clearMark(row, column);
      bookMark = createIcon(column, false);
      cTableCuadricula.setValueAt(bookMark, row, column);
    } else {
      // Clears any other mark in the row first, so a row holds at most one mark. For example, if
      // column 0 is marked, clicking column 2 clears 0 and then sets 2.
      for (int i = 0; i < 3; i++) {
        if (isMarked(row, i)) {
          clearMark(row, i);
          bookMark = createIcon(i, false);
          cTableCuadricula.setValueAt(bookMark, row, i);
        }
      }
      setMarked(row, column);
      bookMark = createIcon(column, true);
      cTableCuadricula.setValueAt(bookMark, row, column);
    }
  }

  /* Permite resetar en la grilla. */

  protected void resetCells() {
    ImageIcon bookMark;
    // Every cell gets its unmarked icon whether or not it was marked, and the table selection is
    // cleared.
    for (int i = 0; i < state.length; i++) {
      for (int j = 0; j < 3; j++) {
        if (isMarked(i, j)) {
          clearMark(i, j);
        }
        bookMark = createIcon(j, false);
        cTableCuadricula.setValueAt(bookMark, i, j);
        cTableCuadricula.clearSelection();
      }
    }
  }

  /**
   * With anim set, selects the given cell. Otherwise it moves one cell right, wraps to column 0 of
   * the next row, and wraps from the last cell to (0,0). For example, with three columns (4,2)
   * moves to (5,0).
   */
  protected void moveSelection(int row, int column, boolean anim) {
    if (anim)
      cTableCuadricula.changeSelection(row, column, false, false);
    else if (column == columnCount - 1) {
      if (row == rowCount - 1)
        cTableCuadricula.changeSelection(0, 0, false, false);
      else
        cTableCuadricula.changeSelection(row + 1, 0, false, false);
    } else
      cTableCuadricula.changeSelection(row, column + 1, false, false);
  }

  /**
   * Clears all three columns of the row in both the matrix and the table.
   */
  protected void resetRow(int row) {
    Object o = new Object();
    clearMark(row, 0);
    o = createIcon(0, false);
    cTableCuadricula.setValueAt(o, row, 0);
    clearMark(row, 1);
    o = createIcon(1, false);
    cTableCuadricula.setValueAt(o, row, 1);
    clearMark(row, 2);
    o = createIcon(2, false);
    cTableCuadricula.setValueAt(o, row, 2);
    
  }
  
  private void setSelectedRow(int j) {
    selectedRow = j;
  }
  
  // Decodes an embedded string with a repeating five-value XOR mask.
  private static String xorText(String str) {
    // Each character is XORed with 72, 110, 69, 73 or 82, chosen by its position mod 5. Because
    // XOR undoes itself, the same call turns text into masked form and back, and the length stays
    // the same.
    char[] temp = str.toCharArray();
    int length = temp.length;
    for (int inc = 0; inc < length; inc++) {
      int mask;
      switch (inc % 5) {
        case 0: mask = 72;
        break;
        case 1: mask = 110;
        break;
        case 2: mask = 69;
        break;
        case 3: mask = 73;
        break;
        default: mask = 82;
      }
      temp[inc] = (char) (temp[inc] ^ mask);
    }
    return new String(temp);
  }
}
