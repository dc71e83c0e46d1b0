/*
 * Shows a set of long bit-flag values as columns of a Swing table, one column per value and one
 * row per bit position, inside a scroll pane with a row header list. The values Vector holds one
 * Long per column in column order, and every change edits it together with the table model so both
 * stay aligned. ColumnBits turns each long into a per-row bit matrix, and buildCellValues turns
 * that matrix into cell objects. After each model change configureTable reapplies renderers, and
 * resizeTable fits the panel to the column count, capped by the shared maxWidth.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class FlagTablePanel extends JPanel {
  // Ancho máximo del panel antes de mostrar la barra horizontal
  private static int maxWidth = 295;

  /**
   * Cast to MouseListener and KeyListener in styleTable, so it must implement both interfaces.
   */
  private Component listener = null;
  private JList rowHeader = null;
  /**
   * Header labels supplied by the array constructor; when null, loadData builds them from
   * columnPrefix.
   */
  private Object[] columnNames = null;
  /**
   * Row-major cell matrix, bitCount rows by one column per value; when null, loadData builds it
   * from values.
   */
  private Object[][] data = null;
  private String columnPrefix = "";
  private String dialogTitle = "";

  // Variables miembro
  private Vector values = new Vector();
  /**
   * Picks alternateRenderer over cellRenderer, but only while editable is true.
   */
  private boolean alternate = false;
  private boolean editable = true;
  /**
   * Number of table rows, one per bit position produced by the codec.
   */
  private int bitCount = 0;
  /**
   * 1 builds an enabled table, 2 a disabled, display-only one; other values build no table at all.
   */
  private int mode = 0;
  private ColumnBits codec = null;

  // Renderers de encabezado y de celdas
  protected BorderedCellRenderer headerRenderer =
      new BorderedCellRenderer(2);
  protected BorderedCellRenderer plainRenderer =
      new BorderedCellRenderer(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 1);
  protected BorderedCellRenderer cellRenderer =
      new BorderedCellRenderer(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 3);
  protected BorderedCellRenderer alternateRenderer =
      new BorderedCellRenderer(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 4);

  /**
   * Its data vector is copied out, edited and set back on every replace or remove.
   */
  private ColumnTableModel tableModel = null;
  private JTable table = null;
  /**
   * Its bounds are set by resizeTable.
   */
  protected JScrollPane scrollPane = new JScrollPane();

  // ─── Constructores ──────────────────────────────────────────────────────────

  // Constructor 1 — tabla sin valores iniciales
  public FlagTablePanel(int mode, int bitCount, Component listener, int rendererMode) {
    // Constructor 1 leaves values empty, so mode 1 goes to createEmptyTable, while mode 2 goes to
    // loadData with no columns.
    this.mode = mode;
    this.bitCount = bitCount;
    this.listener = listener;
    applyMode(rendererMode);
    if (codec == null) codec = new ColumnBits();
    try { buildLayout(); } catch (Exception ex) { ex.printStackTrace(); }
  }

  // Constructor 2 — tabla con valores iniciales
  public FlagTablePanel(int mode, Vector initialValues, String columnPrefix, int bitCount, Component listener, int rendererMode) {
    this.mode = mode;
    // Copies element by element, so later changes to the caller's Vector do not reach this panel.
    for (int i = 0; i < initialValues.size(); i++) values.addElement(initialValues.get(i));
    this.columnPrefix = columnPrefix;
    this.bitCount = bitCount;
    this.listener = listener;
    applyMode(rendererMode);
    if (codec == null) codec = new ColumnBits();
    try { buildLayout(); } catch (Exception ex) { ex.printStackTrace(); }
  }

  // Constructor 3 — tabla desde arrays planos
  public FlagTablePanel(int mode, Object[] columnNames, Object[][] data, int rendererMode) {
    // values stays empty here, so in mode 1 buildLayout calls createEmptyTable and the given
    // arrays are used only in mode 2.
    this.mode = mode;
    this.columnNames = columnNames;
    this.data = data;
    applyMode(rendererMode);
    if (codec == null) codec = new ColumnBits();
    try { buildLayout(); } catch (Exception ex) { ex.printStackTrace(); }
  }

  // ─── Accessors ──────────────────────────────────────────────────────────────

  public int getSelectedColumn() { return table.getSelectedColumn(); }

  public Vector getValues()     { return values; }
  public boolean isTableEnabled() { return table.isEnabled(); }

  public void setDialogTitle(String s) { this.dialogTitle = s; }

  // ─── Layout ─────────────────────────────────────────────────────────────────

  private void buildLayout() throws Exception {
    // The null layout means scrollPane is placed only by the explicit bounds set in resizeTable.
    this.setBackground(ColorPalette.AZUL_CLARO);
    this.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2, 2, 2, 2)));
    this.setLayout(null);
    if (mode == 1) {
      if (values.size() > 0) loadData(); else createEmptyTable();
    } else if (mode == 2) {
      loadData();
    }
    // styleTable and resizeTable both need the table created by the branch above, which only modes
    // 1 and 2 create.
    styleTable();
    resizeTable();
    this.add(scrollPane, null);
  }

  /**
   * Runs after each model rebuild: it recreates the row header from the model metadata and gives
   * every column its header renderer, a body renderer chosen by editable/alternate, and a 40 px
   * max width, which resizeTable reads back.
   */
  private void configureTable() {
    rowHeader = new JList(tableModel.metaData);
    rowHeader.setFixedCellWidth(15);
    rowHeader.setFixedCellHeight(21);
    rowHeader.setCellRenderer(new HeaderRenderer(table));

    TableColumnModel cm = table.getColumnModel();

    for (int i = 0; i < table.getColumnCount(); i++) {
      if (editable) {
        if (alternate) cm.getColumn(i).setCellRenderer(alternateRenderer);
        else           cm.getColumn(i).setCellRenderer(cellRenderer);
      } else {
        cm.getColumn(i).setCellRenderer(plainRenderer);
      }
      cm.getColumn(i).setHeaderRenderer(headerRenderer);
      cm.getColumn(i).setMaxWidth(40);
    }

    if      (mode == 1) table.setEnabled(true);
    else if (mode == 2) table.setEnabled(false);
  }

  private Object[] buildColumnNames(String prefix) {
    // Uses the table's current column count, so callers must remove a column from the table before
    // calling this to get one fewer name.
    int colCount = this.table.getColumnCount();
    Object[] result = new Object[colCount];
    for (int i = 0; i < colCount; i++)
      result[i] = prefix + new Integer(i+1).toString();
    return result;
  }

  private Object[] buildNamedColumns(String prefix, int count) {
    Object[] result = new Object[count];
    for (int i = 0; i < count; i++)
      result[i] = prefix + new Integer(i+1).toString();
    return result;
  }

  // Convierte un Vector de vectores en una matriz de filas (formato DefaultTableModel).
  private Object[][] toRowArrays(Vector vectorData) {
    // The model's data vector is a Vector of row Vectors, and each row becomes one Object array.
    Object[][] matrix = new Object[vectorData.size()][];
    for (int i = 0; i < vectorData.size(); i++)
      matrix[i] = ((Vector) vectorData.get(i)).toArray();
    return matrix;
  }

  // Construye toda la matriz de datos desde el Vector values.
  private Object[][] buildDataRows() {
    // Each long in values fills one column: its bit matrix becomes bitCount cell values copied
    // down that column. Elements must be Long, or the cast throws.
    Object[][] result = new Object[this.bitCount][this.values.size()];
    for (int col = 0; col < values.size(); col++) {
      byte[][] bitMatrix = codec.toColumnMatrix(((Long) values.get(col)).longValue());
      Object[] cells = buildCellValues(bitMatrix, new Integer(bitCount).toString());
      for (int row = 0; row < cells.length; row++) result[row][col] = cells[row];
    }
    return result;
  }

  // Elimina la columna <column> (en base 0) de la matriz <data>.
  private Object[][] dropColumn(Object[][] data, int column) {
    // Width comes from row 0, so data needs at least one row. Example: a 3x4 matrix without column
    // 1 becomes 3x3 holding old columns 0, 2 and 3, with c reset for each row.
    Object[][] result = new Object[data.length][data[0].length - 1];
    int c = 0;
    for (int r = 0; r < data.length; r++) {
      for (int s = 0; s < data[r].length; s++) {
        if (s != column) { result[r][c] = data[r][s]; c++; }
      }
      c = 0;
    }
    return result;
  }

  // Sustituye la columna <column> (en base 0) de <data> por <cellValues>.
  private Object[][] setColumn(Object[][] data, Object[] cellValues, int column) {
    // Edits data in place and returns the same array; cellValues needs at least data.length
    // entries.
    for (int r = 0; r < data.length; r++) data[r][column] = cellValues[r];
    return data;
  }

  // ─── Inicialización de la instancia ─────────────────────────────────────────

  private void applyMode(int rendererMode) {
    // Values other than 0, 1 or 2 keep the field defaults, editable with no alternation.
    if      (rendererMode == 0) { this.editable = false; this.alternate = false; }
    else if (rendererMode == 1) { this.editable = true;  this.alternate = false; }
    else if (rendererMode == 2) { this.editable = true;  this.alternate = true;  }
  }

  /**
   * Passes no names or data, so the model is built from bitCount alone.
   */
  protected void createEmptyTable() {
    this.tableModel = new ColumnTableModel(bitCount, null, null);
    this.table = new JTable(tableModel);
    configureTable();
  }

  // Elimina la columna en posición <column> y su valor del Vector values.
  protected void removeColumnAt(String columnPrefix, int column) {
    // The Vector shrinks first, then the table column is looked up by its header prefix plus
    // (column+1), which is the name scheme of buildNamedColumns and buildColumnNames. After the
    // rebuild the later columns are renumbered down by one.
    values.removeElementAt(column);
    TableColumn lastColumn = this.table.getColumn(
        new StringBuffer().append(columnPrefix).append(column+1).toString());
    this.table.removeColumn(lastColumn);
    Object[][] newData = dropColumn(toRowArrays(tableModel.getDataVector()), column);
    Object[] newColumns = buildColumnNames(columnPrefix);
    tableModel.setDataVector(newData, newColumns);
    configureTable();
    resizeTable();
  }

  // Comprueba si <flags> coincide o se solapa con otra columna; en ese caso avisa y devuelve false.
  protected boolean checkConflicts(long flags, String text) {
    // -1 means no column is selected; any other value excludes that column from the checks below.
    int selectedColumn = getSelectedColumn();
    long current = 0L;
    long common = 0L;
    String suffix = "";

    if (values.size() > 0) {
      for (int i = 0; i < values.size(); i++) {
        // Editable mode checks every column except the selected one. Since common is current &
        // flags, the test below is true only when current equals flags exactly.
        if (editable && (selectedColumn == -1 || i != selectedColumn)) {
          suffix = "";
          current = ((Long)values.get(i)).longValue();
          common = current & flags;
          if (current == flags && current == common && flags == common) {
            suffix = (editable) ? (!alternate) ? "" : "" : decodeString("");
            Dialogs.showMessage(
              new StringBuffer()
                  .append(decodeString(""))
                  .append(text)
                  .append(i+1)
                  .append(suffix)
                  .toString(),
            dialogTitle);
            return false;
          }
        } else {
          // Reached when the table is not editable, or when i is the selected column in editable
          // mode; only the first case passes this test.
          if (!editable && selectedColumn != i) {
            current = ((Long)values.get(i)).longValue();
            common = current & flags;
            // Skips columns that neither equal flags nor contain it nor are contained in it.
            // Example: current 0b0110 and flags 0b0010 give common 0b0010, equal to flags, so the
            // third message is shown.
            if (current != flags && flags != common && current != common) continue;
            if (current == flags && flags == common && current == common)
              Dialogs.showMessage(
                new StringBuffer()
                    .append(decodeString(""))
                    .append(text)
                    .append(i+1)
                    .append(decodeString(""))
                    .toString(),
              dialogTitle);
            else if (common == current)
              Dialogs.showMessage(
                new StringBuffer()
                    .append(decodeString(""))
                    .append(text)
                    .append(i+1)
                    .append(decodeString(""))
                    .toString(),
              dialogTitle);
            else if (common == flags)
              Dialogs.showMessage(
                new StringBuffer()
                    .append(decodeString(""))
                    .append(text)
                    .append(i+1)
                    .append(decodeString(""))
                    .toString(),
              dialogTitle);
            // Any column that is not skipped ends the check with false after at most one message.
            return false;
          }
        }
      }
    }
    // Also returned when values is empty.
    return true;
  }

  // Devuelve true si cada una de las <bitCount> filas tiene alguna marca en <flags>.
  protected boolean isRowEmpty(long flags) {
    // Each row of the codec matrix is read at indexes 0 to 2.
    byte[][] bits = codec.toColumnMatrix(flags);
    boolean empty = true;
    int row = 0;
    // Stops at the first row whose three entries are all zero and returns false; true needs every
    // one of the bitCount rows to have a positive entry.
    while (row < bitCount && empty) {
      empty = bits[row][0] > 0 || bits[row][1] > 0 || bits[row][2] > 0;
      row++;
    }
    return empty;
  }

  // Devuelve true si alguna columna contiene todos los bits de <flag>.
  protected boolean containsFlag(long flag) {
    // Returns false on an empty values Vector; a flag of 0 matches the first column, because x & 0
    // == 0.
    boolean contained = false;
    long current = 0L;
    int index = 0;
    while (!contained && index < values.size()) {
      current = ((Long)values.get(index)).longValue();
      contained = (current & flag) == flag;
      index++;
    }
    return contained;
  }

  // ─── Métodos de la tabla ─────────────────────────────────────────────────────

  protected Dimension getTableSize()      { return table.getSize(); }
  protected int getRowHeight()            { return table.getRowHeight(); }
  protected int getTableWidth()           { return table.getWidth(); }
  protected void clearSelection()         { table.clearSelection(); }

  /**
   * Anything not supplied by the constructor is built from values; the row count of the model is
   * data.length.
   */
  protected void loadData() {
    if (this.data == null) this.data = buildDataRows();
    if (this.columnNames == null) this.columnNames = buildNamedColumns(this.columnPrefix, this.values.size());
    // Nothing is created when either array is still null, and the table field then keeps its old
    // value.
    if (this.columnNames == null || this.data == null) return;
    this.tableModel = new ColumnTableModel(this.data.length, columnNames, data);
    this.table = new JTable(tableModel);
    configureTable();
  }

  // Reemplaza la columna <index> con el valor <flags>; <lastCell> ocupa la última celda.
  protected void replaceEntry(long flags, String lastCell, String columnPrefix, int index) {
    // Remove-then-insert keeps the size unchanged; when values is empty, only index 0 works, and
    // the entry is just inserted.
    if (values.size() > 0) values.removeElementAt(index);
    values.insertElementAt(new Long(flags), index);

    // The last row's cell is then overwritten by lastCell, so the last bit position shows
    // caller-given text.
    Object[] columnData = buildCellValues(
        codec.toColumnMatrix(flags),
        new Integer(bitCount).toString());
    if (lastCell.equals("")) columnData[columnData.length-1] = "";
    else                      columnData[columnData.length-1] = lastCell;

    // The column count does not change, so resizeTable is not called.
    Object[][] updated = setColumn(toRowArrays(tableModel.getDataVector()), columnData, index);
    Object[] newNames   = buildColumnNames(columnPrefix);
    tableModel.setDataVector(updated, newNames);
    configureTable();
  }

  // Reemplaza la columna <index> con las marcas del valor <flags>.
  protected void setEntryAt(long flags, String columnPrefix, int index) {
    // Same steps as replaceEntry, but every cell, the last one included, comes from the bits of
    // flags.
    if (values.size() > 0) values.removeElementAt(index);
    values.insertElementAt(new Long(flags), index);

    Object[] columnData = buildCellValues(
        codec.toColumnMatrix(flags),
        new Integer(bitCount).toString());

    Object[][] updated = setColumn(toRowArrays(tableModel.getDataVector()), columnData, index);
    Object[] newNames   = buildColumnNames(columnPrefix);
    tableModel.setDataVector(updated, newNames);
    configureTable();
  }

  /**
   * maxWidth is static, so a new value affects the next resize of every instance.
   */
  public static void setMaxWidth2(int width) { maxWidth = width; }

  protected void resizeTable() {
    int rowHeight    = table.getRowHeight();
    int rowCount     = table.getRowCount();
    // Example: 14 rows of 21 px with a header not laid out yet (height 0, so 20 is used) give
    // 294+20+5 = 319 px.
    int tableHeight  = rowHeight * rowCount + (table.getTableHeader().getHeight() == 0 ? 20 : table.getTableHeader().getHeight()) + 5;
    int colWidth     = 0;
    int totalWidth   = 0;

    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

    // Every column has the same max width from configureTable, so column 0 stands for all of them,
    // plus 20 px for the row header.
    if (table.getColumnCount() > 0) {
      colWidth   = table.getColumnModel().getColumn(0).getMaxWidth();
      totalWidth = table.getColumnCount() * colWidth + 20;
    }

    // Example: 7 columns of 40 px give 7*40+20 = 300 > 295, so the width is capped at 295 and 15
    // px are added for the horizontal bar; 6 columns give 260, which fits with no bar.
    if (totalWidth > maxWidth) {
      tableHeight += 15;
      scrollPane.setBounds(new Rectangle(0, 0, maxWidth, tableHeight));
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      this.setSize(new Dimension(maxWidth, tableHeight));
    } else {
      scrollPane.setBounds(new Rectangle(0, 0, totalWidth, tableHeight));
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      this.setSize(new Dimension(totalWidth, tableHeight));
    }

    scrollPane.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2, 2, 2, 2)));
    scrollPane.getViewport().setBackground(ColorPalette.AZUL_CLARO);
    // Runs on every resize; the table is added again so the viewport shows the current table
    // object.
    scrollPane.getViewport().add(table, null);
    scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    // Scroll steps of one column width move the view by exactly one column.
    scrollPane.getHorizontalScrollBar().setBlockIncrement(colWidth);
    scrollPane.getHorizontalScrollBar().setUnitIncrement(colWidth);
    scrollPane.setRowHeaderView(rowHeader);
  }

  protected void styleTable() {
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setBackground(ColorPalette.COLOR_BLANCO);
    // The enabled state set here is overridden by mode below; other modes leave the table
    // disabled.
    table.setEnabled(false);
    table.setIntercellSpacing(new Dimension(0, 0));
    table.setName(decodeString(""));
    table.setRowHeight(21);
    table.setRowSelectionAllowed(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);

    if      (mode == 1) table.setEnabled(true);
    else if (mode == 2) table.setEnabled(false);

    // Listener events come from the table itself, not from the panel.
    table.addMouseListener((MouseListener)listener);
    table.addKeyListener((KeyListener)listener);
    table.getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
    table.getTableHeader().setFont(new Font(decodeString(""), 1, 11));
    table.getTableHeader().setResizingAllowed(false);
    table.getTableHeader().setReorderingAllowed(false);
  }

  /**
   * Despite its name, this selects the row-0 cell of a column and scrolls it into view.
   */
  protected void selectRow(int column) {
    table.changeSelection(0, column, false, false);
    scrollToColumn(column);
  }

  protected void setTableSize(int width, int height) { table.setSize(width, height); }
  protected void setAlternate(boolean alternate)  { this.editable = true; this.alternate = alternate; }
  protected void setEditable(boolean editable)   { this.editable = editable; }

  // Añade una columna con el valor <flags>; <lastCell> ocupa la última celda.
  // Usa directamente el modelo; el JTable existente no se destruye.
  protected int addEntry(long flags, String lastCell, String columnPrefix) {
    // The new header uses the new size, so the third value gets the label prefix+"3", the same
    // scheme buildColumnNames uses.
    values.addElement(new Long(flags));
    String index = new Integer(values.size()).toString();
    Object[] cellValues = buildCellValues(codec.toColumnMatrix(flags), new Integer(bitCount).toString());

    if (lastCell.equals("")) cellValues[cellValues.length-1] = "";
    else                      cellValues[cellValues.length-1] = lastCell;

    // Appends to the existing model, so the current JTable and its listeners are kept.
    tableModel.appendColumn(
        new StringBuffer().append(columnPrefix).append(index).toString(),
        cellValues);
    configureTable();
    resizeTable();
    // Always 1; no input leads to a different return value.
    return 1;
  }

  // Añade una columna con el valor <flags> sin modificar la última celda.
  protected int addPlainEntry(long flags, String columnPrefix) {
    // Same as addEntry, but the last cell keeps the value computed from the bits.
    values.addElement(new Long(flags));
    String index = new Integer(values.size()).toString();
    Object[] cellValues = buildCellValues(codec.toColumnMatrix(flags), new Integer(bitCount).toString());

    tableModel.appendColumn(
        new StringBuffer().append(columnPrefix).append(index).toString(),
        cellValues);
    configureTable();
    resizeTable();
    return 1;
  }

  // Construye un array con las banderas de cada fila dadas por la matriz de bits <states>.
  protected Object[] buildCellValues(byte[][] states, String count) {
    // count is a decimal string parsed to the array length; states needs that many rows with at
    // least three entries each.
    int size = new Integer(count);
    Object[] cells = new Object[size];

    for (int row = 0; row < size; row++) cells[row] = "";

    int row = 0;
    // Each of the three bit entries that equals exactly 1 sets or extends the cell text of that
    // row.
    while (row < size) {
      if (states[row][0] == 1) cells[row] = "";
      if (states[row][1] == 1) cells[row] = new StringBuffer().append(cells[row]).append("").toString();
      if (states[row][2] == 1) cells[row] = new StringBuffer().append(cells[row]).append("").toString();
      row++;
    }
    return cells;
  }

  // Borra todas las columnas. Reinicia el Vector values a vacío.
  protected void clearEntries(String columnPrefix) {
    // Stays 0: each pass removes the current first column, and the rebuild renumbers the rest so
    // the next first column is again prefix+"1".
    int cont = 0;

    while (values.size() > 0) {
      // Needs a column named prefix+"1" on each pass, so the names must follow the
      // buildColumnNames scheme.
      TableColumn lastColumn = this.table.getColumn(
          new StringBuffer().append(columnPrefix).append(cont+1).toString());
      this.table.removeColumn(lastColumn);

      Object[][] newData = dropColumn(toRowArrays(tableModel.getDataVector()), cont);
      Object[] newColumns = buildColumnNames(columnPrefix);
      tableModel.setDataVector(newData, newColumns);

      configureTable();
      resizeTable();
      // values shrinks by one per pass, which is what ends the loop.
      values.removeElementAt(0);
    }
    // Replaces the emptied Vector, so a reference taken earlier through getValues no longer tracks
    // this panel.
    values = new Vector();
  }

  /**
   * Uses the row-0 cell bounds with spacing, so only the horizontal position matters to the
   * scroll.
   */
  protected void scrollToColumn(int column) {
    Rectangle rect = table.getCellRect(0, column, true);
    rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    table.scrollRectToVisible(rect);
  }

  // Descifra una cadena con XOR de clave cíclica de cinco valores.
  private static String decodeString(String encoded) {
    // Works on a copy of the characters; output length equals input length.
    char[] chars = encoded.toCharArray();
    for (int i = 0, len = chars.length; i < len; i++) {
      int key;
      // The key depends only on position modulo 5, so the same character decodes differently at
      // different positions.
      switch (i % 5) {
        case 0:  key = 0x2D; break;
        case 1:  key = 5;    break;
        case 2:  key = 9;    break;
        case 3:  key = 0xB;  break;
        default: key = 0x1E; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars);
  }
}
