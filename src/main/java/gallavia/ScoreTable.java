/*
 * Provides a one-column JTable over a ValueListModel, where rowValues marks each row as usable
 * (non-zero) or skipped (zero). The renderer, the editability test and the keyboard and focus
 * handlers all read rowValues. processKeyBinding skips zero rows on Up and Down, swallows Tab, and
 * can hand focus to a neighbouring component. The focus handlers keep the row in pendingRow over a
 * temporary focus loss. On a permanent loss they commit the edit through commitEdit.
 * computeDifference compares a target set with setTarget against the model's other values.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;


/**
 *   Single-column table used to enter points.  Rows whose value in
 *   <i>rowValues</i> is 0 can't be edited and are skipped while
 *   selecting and navigating with the keyboard.
 */
public class ScoreTable extends JTable
                        implements FocusListener, TableColumnModelListener{
  /**
   * This default array is replaced by the first constructor, which keeps the caller's array
   * itself, so changes made through either reference are seen by both.
   */
  protected int []rowValues = new int[Quiniela.columnCount + 1];
  private int [][]grid;
  /**
   * Stays -1 until setTarget is called, and is used only by computeDifference.
   */
  private int target = -1;
  /**
   * Replaced by the text field of the editor that getCellEditor builds on each call, so commitEdit
   * reads the field currently in use.
   */
  private PatternTextField editor = new PatternTextField("", 5);
  CountCellRenderer blankRenderer = new CountCellRenderer(this, ColorPalette.COLOR_BLANCO),
                    softRenderer = new CountCellRenderer(this, ColorPalette.AZUL_SUAVE),
                    lightRenderer = new CountCellRenderer(this, ColorPalette.AZUL_CLARO),
                    selectedRenderer = new CountCellRenderer(this, ColorPalette.AZUL_MEDIO);
  /**
   * Snapshot of model.isEnabled() at construction. When false, rows that can't be edited use
   * lightRenderer.
   */
  boolean active = false;
  /**
   * Taken from model.visible. When false, no cell is editable, whatever rowValues holds.
   */
  boolean editable = false;
  ValueListModel model;
  private int unusedRow = -1;
  /**
   * Row to return to after a temporary focus loss, or -1 for none. While it is set,
   * onSelectionChanged forces the selection back to it.
   */
  protected int pendingRow = -1;
  private int lastSelectedRow = -1;
  private boolean allowTab = false;
  private boolean allowLeftExit = false;
  /**
   * Component that receives focus when allowLeftExit is set and Left, Enter or Space is pressed.
   */
  private Component neighbor;
  private Color background = Color.WHITE;
  private Color foreground = Color.BLACK;
  public ScoreTable(ValueListModel model, int []rowValues, boolean allowTab,
                    boolean allowLeftExit, Component neighbor){
    
    super(model);
    this.model = model;
    this.active = model.isEnabled();
    this.editable = model.visible;
    this.rowValues = rowValues;
    setCellSelectionEnabled(model.isEnabled());
    this.allowTab = allowTab;
    this.allowLeftExit = allowLeftExit;
    this.neighbor = neighbor;
    initTable();
  }

  /**
   * The default array holds only zeros, so every row stays non-editable until setRowValue or
   * setRowValues fills it.
   */
  public ScoreTable(ValueListModel model, boolean allowTab,
                    boolean allowLeftExit, Component neighbor){
    super(model);
    this.model = model;
    this.editable = model.visible;
    this.active = model.isEnabled();
    setCellSelectionEnabled(model.isEnabled());
    this.allowTab = allowTab;
    this.allowLeftExit = allowLeftExit;
    this.neighbor = neighbor;
    initTable();    
  }
  protected void setBackgroundColor(Color background){
  	this.background = background;
  }
  protected void setForegroundColor(Color foreground){
    this.foreground = foreground;
  }
  private void initTable(){
	setShowHorizontalLines(false);
	setShowVerticalLines(false);
	setSelectionBackground(ColorPalette.AZUL_MEDIO);
	setForeground(Color.black);
	setRowHeight(20);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	setTableHeader(null);
    setFocusCycleRoot(false);
    addFocusListener(this);
    // Column selection events are routed to onSelectionChanged, which moves the selection off zero
    // rows.
    getColumnModel().addColumnModelListener(this);
  } 
  public void setRowValue(int val, int row){
    rowValues[row] = val;
  }
  public int getRowValue(int row){
    return rowValues[row];
  }
  public int []getRowValues(){
    return rowValues;
  }
  /**
   * Copies element by element into the existing array, so its length stays fixed and the source
   * must be at least that long.
   */
  public void setRowValues(int []rowValues){
    for(int i = 0; i < this.rowValues.length; i++){
      this.rowValues[i] = rowValues[i];
    }
  }
  /**
   * Rows with a positive value use selectedRenderer when selected and softRenderer otherwise. Rows
   * with zero or a negative value use lightRenderer when the table is inactive and blankRenderer
   * when it is active.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    if(rowValues[row] > 0){
      if(this.isCellSelected(row, column)) {
        return selectedRenderer;
      }
      return softRenderer;
    }
    else if(!active) return lightRenderer;
      return blankRenderer;
  }
  /**
   * Each call builds a new editor and text field and registers it as the int default editor, then
   * fires a full data change. The click count of 10000 means mouse clicks practically never start
   * editing, so editing starts through the keyboard.
   */
  public TableCellEditor
    getCellEditor(int row, int column)
  {
      editor = null;
	  StringCellEditor cellEditor =  new StringCellEditor(this, new PatternTextField("",5));
      cellEditor.setClickCountToStart(10000);
      setDefaultEditor(int.class, cellEditor);
      editor = (PatternTextField)cellEditor.getComponent();
      model.fireTableDataChanged();
      return getDefaultEditor(int.class);
  }
  /**
   * A negative value counts as editable here even though getCellRenderer draws it like a
   * non-editable row.
   */
  public boolean isCellEditable(int row, int column) {
    if(!this.editable) return false;
	if(rowValues[row] == 0) return false;
	return true;
  }
  public boolean isEnabled(){
	return model.isEnabled();
  }
  protected void setGrid(int [][]grid){
    this.grid = grid;
  }
  protected void setTarget(int target){
    this.target = target;
  }
  /**
   * Returns 17 slots where -1 means empty, so the model may hold at most 17 values. Each non-empty
   * entry is parsed as a byte and must fit in -128 to 127, or the parse throws. A stored -1 can't
   * be told apart from an empty slot.
   */
  private byte []readValues(){
      byte []values = new byte[17];
      String aux = "";
      String newAux = "";
      for(int i = 0; i < model.getValues().size(); i++){
        values[i] = -1;
        aux = model.getValues().elementAt(i).toString();
        newAux = "";
        int j = 0;
        while(j < aux.length()){
          if(aux.charAt(j) != ' ')
            newAux += aux.charAt(j);
          j++;
        }
        if(aux.length() > 0)
          values[i] = new Byte(aux).byteValue();
      }
      for(int i = model.getValues().size(); i < values.length; i++){
        values[i] = -1;
      }
      return values;
    }
  /**
   * Sums every non-empty value except the one at selectedRow and returns the distance to target.
   * For example, values 3, 5 and empty with target 10 and selectedRow 1 give |10 - 3| = 7.
   */
  protected int computeDifference(int selectedRow){
      byte []values = readValues();
      int sum = 0;
      for(int i = 0; i < values.length; i++){
        if(values[i] != -1 && i != selectedRow){
          sum += new Byte(values[i]).intValue();
        }
      }
      return Math.abs(target - sum);
  }
  /**
   * A remembered pendingRow wins over the current selection, and if neither names a usable row it
   * falls back to firstEditableRow. If every row is zero, focus moves on to the next component.
   */
  public void focusGained(FocusEvent e){
    int newSelection = -1;
    if(pendingRow  != -1){
      newSelection = pendingRow;
      pendingRow = -1;
    }
    else{
      newSelection = getSelectedRow();
    }
    pendingRow = -1;
    if(newSelection < 0) newSelection = this.firstEditableRow();
    if(newSelection >= 0){
      if(rowValues[newSelection] == 0) newSelection = firstEditableRow();
      if(newSelection  >= 0){
        getSelectionModel().clearSelection();
        // The selection was cleared just before, so toggle mode leaves exactly this one cell
        // selected.
        changeSelection(newSelection, 0, true, false);
      }else transferFocus();
    }else  transferFocus();
  }
  public void focusLost(FocusEvent e){
    int row;
    // On a temporary loss it only records the editing row, or else the selected row, for
    // focusGained. The cast requires the component to be a CellTable.
    if(e.isTemporary()){
    	pendingRow = ((CellTable)e.getComponent()).getEditingRow();
    	if(pendingRow == -1) pendingRow = ((CellTable)e.getComponent()).getSelectedRow();
        return;
    }
    pendingRow = -1;
    if((row = getEditingRow()) > -1){
      // If the typed text doesn't match the editor's pattern, the cell is emptied and the table
      // takes focus back, so the user stays on that row.
      if (!commitEdit(row)){
        setValueAt("", row, 0);
        changeSelection(row, 0, true, false);
        requestFocus();
      }
    }
    else{
      if(getCellEditor() != null) getCellEditor().stopCellEditing();
      getSelectionModel().clearSelection();
    }
  }
  /**
   * Stores the editor's pattern in the model as an Integer, or an empty string if there is no
   * pattern, then leaves edit mode. It returns whether the upper-cased text equals the pattern,
   * ignoring case. A negative row returns true and changes nothing.
   */
  private boolean commitEdit(int row){
    int unusedAmount = 0;
	String toSend = editor.getText().toUpperCase();
	String rightPattern = "";

    if(row < 0) return true;
    String pattern = editor.getPattern();
	if(pattern.length() > 0){
	model.setValueAt(new Integer(pattern), row, 0);
	}
	else model.setValueAt("", row, 0);
	model.fireTableDataChanged();
	editingCanceled(null);
	rightPattern = (new Integer(pattern)).toString();
	return toSend.equalsIgnoreCase(pattern);
  }
  /**
   *   Overriden in order to process KeyStrokes, to capture previously defined
   *   actions that identify the users' key presses (particularly the Arrow
   *   keys, which mean that a new row in the table would otherwise have to be
   *   automatically selected to allow the edit process.
   */
  protected boolean processKeyBinding(KeyStroke ks,
                                               KeyEvent e,
                                               int condition,
                                               boolean pressed) {
    // Key releases get JTable's default handling unchanged.
    if(!pressed) return super.processKeyBinding(ks, e, condition,
                                                          pressed);
    // Delete starts editing the selected row and empties the editor. It then still falls through
    // to JTable's own bindings below.
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      int row = getSelectedRow();
      if(row == -1)
        row = getEditingRow();
      else{
        editCellAt(row, 0);
        clearSelection();
        setRowSelectionInterval(row, row);
      }
      if(row > -1){
        editor.setText("");
    	model.fireTableDataChanged();
    	getSelectionModel().setSelectionInterval(row, row);
      }
    }
    // Down is taken over only when the next row is zero. It then jumps to the first non-zero row
    // below, or stays on the current row if there is none. For example, with rowValues 1, 0, 0, 2,
    // Down on row 0 selects row 3. Otherwise JTable's default handling moves the selection.
    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
      int row = getSelectedRow();
      if(row == -1) row = getEditingRow();
      if(row + 1 < getRowCount() && rowValues[row + 1] == 0){
      int newRow = 0;
      for(newRow = row + 1;
          newRow < getRowCount() &&
            rowValues[newRow] == 0; newRow++);
      if(newRow < getRowCount())
        row = newRow;
      if(getCellEditor() != null)
        getCellEditor().stopCellEditing();
      clearSelection();
      changeSelection(row, 0, true, false);
      return true;
    }
    }
    else if(e.getKeyCode() == KeyEvent.VK_UP){
      int row = getSelectedRow();
      if(row == -1) row = getEditingRow();
      if(row - 1 >= 0 && rowValues[row - 1] == 0){
        int newRow = 0;
        for(newRow = row - 1;
            newRow >= 0 && rowValues[newRow] == 0; newRow --);
        if(newRow >= 0) row = newRow;
        if(getCellEditor() != null)
          getCellEditor().stopCellEditing();
          clearSelection();
          changeSelection(row, 0, true, false);
          return true;
        }
      }
      else if(e.getKeyCode() == KeyEvent.VK_TAB ||
              (allowTab && e.getKeyCode() == KeyEvent.VK_RIGHT) ||
              (allowTab && e.getKeyCode() == KeyEvent.VK_ENTER) ||
			  (allowTab && e.getKeyCode() == KeyEvent.VK_SPACE)){
        return true;
      }
      else if(allowLeftExit &&
              e.getKeyCode() == KeyEvent.VK_LEFT){
        neighbor.requestFocus();
        return true;
      }
      else if((allowLeftExit & e.getKeyCode() == KeyEvent.VK_ENTER) ||
      		  (allowLeftExit & e.getKeyCode() == KeyEvent.VK_SPACE)){
		int row = getSelectedRow();
		if(row == -1) row = getEditingRow();
		if(row + 1 < getRowCount()){
		  if(rowValues[row + 1] == 0){
			if(getCellEditor() != null)
			  getCellEditor().stopCellEditing();
			clearSelection();
			changeSelection(row, 0, true, false);
		  }
		  else{
			clearSelection();
			changeSelection(row + 1, 0, true, false);
		  }
		}
        neighbor.requestFocus();
        return true;
      }
    return super.processKeyBinding(ks, e, condition, pressed);
  }
  /**
   * Returns -1 when every entry is zero, which focusGained uses to pass focus on.
   */
  protected int firstEditableRow(){
    for(int i = 0; i < rowValues.length; i++)
      if(rowValues[i] != 0)
        return i;
    return -1;
  }
  public void columnAdded(TableColumnModelEvent e){
  }
  public void columnRemoved(TableColumnModelEvent e){
  }
  public void columnMarginChanged(ChangeEvent e){
  }
  public void columnMoved(TableColumnModelEvent e){
  }
  public void columnSelectionChanged(ListSelectionEvent e){
    onSelectionChanged(e);
  }
  /**
   * newRow ends up as the highest selected index. While a row is pending, the selection is pulled
   * back to it. Otherwise a selection that lands on a zero row is moved to the first editable row.
   */
  private void onSelectionChanged(ListSelectionEvent e){
    int newRow = -1;
    for(int i = 0; i < this.getRowCount(); i++){
      if(getSelectionModel().isSelectedIndex(i)){
        newRow = i;
      }
    }
    if(pendingRow > -1){
      if(newRow != pendingRow){
        if(this.getCellEditor() != null){
          this.getCellEditor().stopCellEditing();
        }
        getSelectionModel().clearSelection();
        changeSelection(pendingRow, 0, true, false);
      }
      for(int i = 0; i < this.getRowCount(); i++){
        if(getSelectionModel().isSelectedIndex(i)){
          lastSelectedRow = i;
        }
      }
    }
    else if(newRow > -1 && rowValues[newRow] == 0){
      int right = firstEditableRow();
      getSelectionModel().clearSelection();
      changeSelection(right, 0, true, false);
    }
    return;
  } 
  /**
   * Editing is stopped before the empty value is written, so the editor can't write its own text
   * over it afterwards.
   */
  protected void clearCell(int row){
    if(this.getCellEditor() != null){
      this.getCellEditor().stopCellEditing();
    }
    setValueAt("", row, 0);
    this.getCellEditor().stopCellEditing();
  }
  /**
   * Returns the colour stored by setForegroundColor, which is kept apart from JTable's own
   * foreground.
   */
  static Color getForegroundOf(ScoreTable table){
  	return table.foreground;
  }
  /**
   * Returns the colour stored by setBackgroundColor, which is kept apart from JTable's own
   * background.
   */
  static Color getBackgroundOf(ScoreTable table){
  	return table.background;
  }
}
