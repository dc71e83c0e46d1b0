/*
 * Shows integer entries in column 0 of a Swing table, with a per-row state array that decides each
 * row's renderer, whether it can be edited, and which rows focus, selection and the keys may land
 * on. Rows whose state is 0 are skipped. Focus changes, selection events and the UP and DOWN keys
 * move to the nearest or first nonzero row. getCellEditor builds a fresh editor for each edit and
 * keeps its text field in numberField, which commitEdit later reads, tidies and writes to the
 * model when focus is lost for good. A temporary focus loss saves the row in focusRow, so
 * focusGained and onSelectionChanged can put the selection back.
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

public class CellTable
    extends JTable
    implements FocusListener,
               TableColumnModelListener{
  /**
   * State per row. A state of 0 means the row cannot be edited and navigation skips it. A state
   * above 0 means the row is drawn with the value or selected renderer. The default array holds
   * Quiniela.columnCount+1 zeros; the first constructor swaps in the caller's own array.
   */
  protected int[] rowStates = new int[Quiniela.columnCount+1];
  /**
   * ranges[0][row] and ranges[1][row] supply the bounds for each row's editor field. setRanges
   * must run before getCellEditor, which indexes this array.
   */
  private int[][] ranges;
  /**
   * Total that computeRemaining measures against. It stays -1 until setTarget is called.
   */
  private int target = -1;
  /**
   * Replaced by the field of each new editor in getCellEditor. commitEdit and the DELETE key both
   * work on whatever field is current.
   */
  private RangeTextField numberField = new RangeTextField(-1,2,0,0,-50);
  CountBorderRenderer blankRenderer=new CountBorderRenderer(
      this,ColorPalette.COLOR_BLANCO);
  CountBorderRenderer valueRenderer=new CountBorderRenderer(this,
      Quiniela.colorPaleBlue);
  CountBorderRenderer emptyRenderer=new CountBorderRenderer(this,
      Quiniela.colorMistBlue);
  CountBorderRenderer selectedRenderer=new CountBorderRenderer(this,
      Quiniela.colorLightBlue);
  boolean cellSelection = false;
  boolean editable = false;
  ValueListModel model;
  boolean useTarget = false;
  private int anchorRow = -1;
  /**
   * Row to restore after a temporary focus loss, or -1 when there is none. focusLost sets it;
   * focusGained clears it.
   */
  protected int focusRow = -1;
  private int lastSelectedRow = -1;
  private boolean focusOnArrow = false;
  private boolean wrapFocus = false;
  private Component focusTarget;
  private Color normalBackground = Color.WHITE;
  private Color normalForeground = Color.BLACK;
  private Color selectionColor = Quiniela.colorLightBlue;

  public CellTable(ValueListModel model,int[] rowStates,boolean useTarget,
                   boolean focusOnArrow,boolean wrapFocus,Component focusTarget) {
    super(model);
    this.model = model;
    this.cellSelection = model.isEnabled();
    this.editable = model.visible;
    this.rowStates= rowStates;
    setCellSelectionEnabled(model.isEnabled());
    this.useTarget = useTarget;
    this.focusOnArrow = focusOnArrow;
    this.wrapFocus = wrapFocus;
    this.focusTarget = focusTarget;
    configureTable();
  }

  /**
   * rowStates is not assigned here, so every row starts at state 0. Rows stay uneditable and
   * unselectable until setRowState or setRowStates marks them.
   */
  public CellTable(ValueListModel model,boolean useTarget,
                   boolean focusOnArrow,boolean wrapFocus,Component focusTarget) {
    super(model);
    this.model = model;
    this.editable = model.visible;
    this.cellSelection = model.isEnabled();
    setCellSelectionEnabled(model.isEnabled());
    this.useTarget = useTarget;
    this.focusOnArrow = focusOnArrow;
    this.wrapFocus = wrapFocus;
    this.focusTarget = focusTarget;
    configureTable();
  }

  public CellTable(ValueListModel model,boolean useTarget,boolean focusOnArrow,
                   boolean wrapFocus,Component focusTarget,Color valueColor,
                   Color emptyColor,Color selectedColor,Color borderColor){
    super(model);
    this.model = model;
    this.editable = model.visible;
    this.cellSelection = model.isEnabled();
    setCellSelectionEnabled(model.isEnabled());
    this.useTarget = useTarget;
    this.focusOnArrow = focusOnArrow;
    this.wrapFocus = wrapFocus;
    this.focusTarget = focusTarget;
    // The renderers built by the field initialisers are replaced with ones that also carry the
    // given selected and border colours. The blank renderer keeps its white base colour.
    valueRenderer=null;
    emptyRenderer=null;
    selectedRenderer=null;
    blankRenderer=null;
    blankRenderer=new CountBorderRenderer(
      this,ColorPalette.COLOR_BLANCO,selectedColor,borderColor);
    valueRenderer=new CountBorderRenderer(this,
     valueColor,selectedColor,borderColor);
    emptyRenderer=new CountBorderRenderer(this,
     emptyColor,selectedColor,borderColor);
    selectedRenderer=new CountBorderRenderer(this,
     selectedColor,selectedColor,borderColor);
    configureTable();
  }

  protected void setNormalBackground(Color normalBackground) {
    this.normalBackground = normalBackground;
  }

  protected void setNormalForeground(Color normalForeground) {
    this.normalForeground = normalForeground;
  }

  private void configureTable()
  {
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    setSelectionBackground( this.selectionColor );
    setForeground( Color.black );
    setRowHeight(20);
    // Registering as focus and column-model listener sends focus events to focusGained and
    // focusLost, and column selection changes to onSelectionChanged.
    setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    setTableHeader( null );
    setFocusCycleRoot(false);
    addFocusListener(this);
    getColumnModel().addColumnModelListener(this);
  }

  /**
   * Sets the row state.
   *
   * @param state
   *            The state to set.
   * @param row
   *            Is where to set the state, where 0 is the first row.
   */
  public void setRowState(int state, int row)
  {
    rowStates[row] = state;
  }

  /**
   * Gets the row state.
   *
   * @param row
   *            Indicates which row to operate on, where 0 is the first row.
   */
  public int getRowState(int row)
  {
    return rowStates[row];
  }

  /**
   * Gets the array of states for this instance.
   */
  public int[] getRowStates()
  {
    // Returns the live array, so writes through it change what the table renders.
    return rowStates;
  }

  /**
   * Sets the states of the rows.
   */
  public void setRowStates(int[] states)
  {
    // Copies rowStates.length entries into the existing array, so states must be at least that
    // long. The array object itself does not change.
    for (int i = 0; i < rowStates.length; i++)
      rowStates[i] = states[i];
  }

  /**
   * Returns the cell renderer to use for the cell.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    // Any state of 0 or below takes the else branch. Those rows get emptyRenderer when cell
    // selection is off and blankRenderer when it is on.
    if (rowStates[row] > 0) {
      if (isCellSelected(row,column)) {
        return selectedRenderer;
      }
      else {
        return valueRenderer;
      }
    }
    else {
      if (!cellSelection) {
        return emptyRenderer;
      }
      else {
        return blankRenderer;
      }
    }
  }

  /**
   * Returns the cell editor to use for the cell. The editor's field is bounded
   * by the row's range and only starts editing after a very high click count.
   */
  public TableCellEditor getCellEditor(int row, int column)
  {
    IntValueCellEditor ice;
    if (useTarget){
      // The second argument is the digit count of the upper bound, so ranges[1][row] = 14 gives
      // "14".length() = 2. The last argument is the remaining amount when useTarget is set, and
      // -50 otherwise.
      ice = new IntValueCellEditor(this,
          new RangeTextField(-1,
                             new Integer(ranges[1][row]).toString().length(),
                             ranges[0][row],ranges[1][row],
                             computeRemaining(row)));
    }
    else{
      ice = new IntValueCellEditor(this,
          new RangeTextField(-1,
                             new Integer(ranges[1][row]).toString().length(),
                             ranges[0][row],ranges[1][row],-50));
    }
    // With a click count of 10000, mouse clicks in practice never start editing. Editing begins
    // from the keyboard or from editCellAt.
    ice.setClickCountToStart(10000);
    setDefaultEditor(Integer.TYPE,ice);
    // numberField is kept so that commitEdit reads the text of the editor that was just installed.
    numberField = (RangeTextField)ice.getComponent();
    model.fireTableDataChanged();

    return getDefaultEditor(Integer.TYPE);
  }

  /**
   * A cell is editable only when the table is editable and its row state is
   * not 0.
   */
  public boolean isCellEditable(int row, int column)
  {
    if (!editable) return false;
    // Only state 0 blocks editing, so negative states are still editable when the table is.
    if (rowStates[row] == 0) return false;
    return true;
  }

  public boolean isEnabled(){
      return model.isEnabled();
  }

  protected void setRanges(int[][] ranges){
    this.ranges=ranges;
  }

  protected void setTarget(int t){
    target=t;
  }

  /**
   * Parses each model value into a 17-slot byte array after removing spaces. Blank entries and
   * unused slots hold -1, so " 7 " becomes 7 and "" becomes -1. Text that is not a number, or lies
   * outside -128..127, makes the Byte constructor throw NumberFormatException.
   */
  private byte[] parseValues(){
    byte[] vf=new byte[17];
    String intVal="";
    String minusSp="";
    for(int i=0;i<model.getValues().size();i++){
    vf[i]=-1;
      intVal=model.getValues().elementAt(i).toString();
      minusSp="";
      for(int j=0;j<intVal.length();j++){
        if(intVal.charAt(j)!=' ') minusSp=minusSp+intVal.charAt(j);
      }
      if(minusSp.length()>0)
      vf[i]=new Byte(minusSp).byteValue();
  } //de i
  for(int i=model.getValues().size();i<vf.length;i++)
      vf[i]=-1;
  return vf;
  }

  /**
   * Adds up every parsed value except the one at idx, leaving out -1 entries, and returns the
   * absolute gap to target. With target 10 and values 3, blank, 4, computeRemaining(2) sums 3 and
   * returns 7.
   */
  protected int computeRemaining(int idx){
    byte[] valores=parseValues();
    int sum=0;
    for(int i=0;i<valores.length;i++){
      if(valores[i]!=-1 && i!=idx){
        sum+=new Byte(valores[i]).byteValue();
      }
    }
    return Math.abs(target-sum);
  }

  public void focusGained(FocusEvent e) {
    // The row comes from focusRow if a temporary loss saved one, otherwise from the current
    // selection. If that row is missing or has state 0, the first nonzero row is used instead. If
    // no row qualifies, focus moves to the next component.
    int row = -1;
    if (focusRow != -1) {
      row = focusRow;
      focusRow = -1;
    }
    else {
      row = this.getSelectedRow();
    }

    focusRow = -1;
    if (row < 0) {
      row = firstSelectableRow();
    }
    if (row >= 0) {
      if (rowStates[row] == 0) {
        row = firstSelectableRow();
      }
      if (row >= 0) {
       this.getSelectionModel().clearSelection();
       changeSelection(row,0,true,false);
      }
      else {
        transferFocus();
      }
    }
    else {
      transferFocus();
    }
  }

  /**
   * We need to determine if focus is temporary or not before stopping editing.
   */
  public void focusLost(FocusEvent e)
  {

    // keep track of the most recent temporary focus
    if (e.isTemporary())
    {
      // A temporary loss only records the editing row, or the selected row if nothing is being
      // edited. It returns early, so the edit is not committed and focusGained can restore the
      // row.
      focusRow = ( (CellTable) e.getComponent()).getEditingRow();
      if (focusRow == -1)
        focusRow = ( (CellTable) e.getComponent()).getSelectedRow();
      return;
    }
    else
    {
      focusRow = -1;
    }
    int row = this.getEditingRow();
    if (row > -1) {
      // A false result means the typed text did not match the parsed value. The cell is then
      // emptied, reselected, and focus is requested back so the user stays on that row.
      if (!commitEdit(row)) {
        setValueAt("", row, 0);
        this.changeSelection(row, 0, true, false);
        requestFocus();
      }
    } else {
      if (this.getCellEditor() != null)
        this.getCellEditor().stopCellEditing();
      this.getSelectionModel().clearSelection();
    }
  }

  /**
   * Removes spaces and strips leading zeros while keeping at least one character, so "0 07"
   * becomes "7" and "000" becomes "0". The result goes to the model as an Integer when the field
   * reports 0 or more, and as "" otherwise. Returns true only when the tidied text equals the
   * decimal form of the reported value.
   */
  private boolean commitEdit(int row){

    if (row < 0) {
      return true; //no hay fila p parsear!!!
    }
    boolean returnVal = true;
    String enteredVal = this.numberField.getText();
    String cleanVal="";
    for(int i=0;i<enteredVal.length();i++)
    if(enteredVal.charAt(i)!=' ') cleanVal=cleanVal+enteredVal.charAt(i);
    enteredVal=cleanVal;
    if (enteredVal.length() > 0) {
      //y a ver si tiene un cero a la izquierda...
      while(enteredVal.charAt(0)=='0' && enteredVal.length()>1)
         enteredVal=enteredVal.substring(1,enteredVal.length());
    }
    else{
      enteredVal=decryptString("");
    }
    this.numberField.setText(enteredVal);
    //calculo el valor
    int rowVal=this.numberField.getValue();
    //setValueAt usa un objeto entonces creo uno
    if(rowVal>-1)
     model.setValueAt(new Integer(rowVal),row,0); //lo seteo
    else
      model.setValueAt("",row,0);
    //fuerzo en todo caso el repintado de la tabla completa
    model.fireTableDataChanged();
    // editingCanceled removes the editor without a further stop step, so only the value written
    // above reaches the model.
    this.editingCanceled(null);

    // For example, text "7" with value 7 gives true. Any value of -1 gives false, because the text
    // would have to read "-1".
    if (enteredVal.compareTo(new Integer(rowVal).toString()) != 0)
    {
          returnVal = false;
    }
    else returnVal = true;
    return returnVal;
  }

  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                                            int condition, boolean pressed) {
    // Key releases are passed straight on. Only presses are handled here.
    if(!pressed) return super.processKeyBinding(ks,e,condition,pressed);
    //si aprete la suprimir lo considero un clear del row actualmente
    //seleccionado
    if(e.getKeyCode()==KeyEvent.VK_DELETE){
      //el row seleccionado es...
      int sr=this.getSelectedRow();
      //o puede estar en el edit time
      if(sr==-1) sr=this.getEditingRow();
      else{
        // When a row is selected, editing starts on it before the field is emptied. That way the
        // cleared numberField is the active editor for that row.
        this.editCellAt(sr,0);
        this.clearSelection();
        this.setRowSelectionInterval(sr,sr);

      }
      //ok, si tenemos row seleccionado...limpiamos y listos
      if(sr>-1){
        this.numberField.setText("");
        model.fireTableDataChanged();
        this.getSelectionModel().setSelectionInterval(sr,sr);
      }
    }
    if(e.getKeyCode()==KeyEvent.VK_DOWN){
      //la fila actual esta seleccionada o en edicion
      int sr=this.getSelectedRow();
      if(sr==-1) sr=this.getEditingRow();
      // Only acts when the next row has state 0. It walks down to the next nonzero row; if none
      // exists it stays on sr. For example, states {1,0,0,1} with sr=0 move to row 3.
      if((sr+1<this.getRowCount()) && (this.rowStates[sr+1]==0)){
        int j=sr+1;
        while(j<this.getRowCount() && (this.rowStates[j]==0)) j++;
        if(j<this.getRowCount()) sr=j;
        //como a partir de acá voy a cambiar la fila seleccionada
        //paro edicion
        if(this.getCellEditor()!=null) this.getCellEditor().stopCellEditing();
        //deselecciono y cambio la selccion
        this.clearSelection();
        this.changeSelection(sr,0,true,false);
        return true;
      }
    }
    if(e.getKeyCode()==KeyEvent.VK_UP){
      //si es UP la flecha que toqueteo...entonces.,.
      int sr=this.getSelectedRow();
      //...o estoy con editCell...entonces.,.
      if(sr==-1) sr=this.getEditingRow();
      // Mirrors the DOWN case upward. If every earlier row has state 0, the selection stays on sr.
      if((sr-1>=0) && (this.rowStates[sr-1]==0)){
        //si tengo que saltar renglones que no se editan...entonces.,.
        int j=sr-1;
        while(j>=0 && (this.rowStates[j]==0)) j--;
        if(j>=0) sr=j;
        if(this.getCellEditor()!=null) this.getCellEditor().stopCellEditing();
        this.clearSelection();
        this.changeSelection(sr,0,true,false);
        return true;
      }
    }
    else{
      // This else pairs with the UP test, so every key other than UP reaches it, including DOWN
      // when DOWN did not skip rows. TAB always moves focus on. RIGHT, ENTER and SPACE do so only
      // when focusOnArrow is set, which means the wrapFocus ENTER and SPACE case below runs only
      // when focusOnArrow is off.
      if(e.getKeyCode()==KeyEvent.VK_TAB || (this.focusOnArrow &&
        e.getKeyCode()==KeyEvent.VK_RIGHT) ||
       (this.focusOnArrow && e.getKeyCode()==KeyEvent.VK_ENTER) ||
       (this.focusOnArrow && e.getKeyCode()==KeyEvent.VK_SPACE)){
        transferFocus();
        return true;
      }
      else if(this.wrapFocus && e.getKeyCode()==KeyEvent.VK_LEFT){
        this.focusTarget.requestFocus();
        return true;
      }
      else if((this.wrapFocus && e.getKeyCode()==KeyEvent.VK_ENTER) ||
       (this.wrapFocus && e.getKeyCode()==KeyEvent.VK_SPACE)){
        int sr=this.getSelectedRow();
      //o estoy con editCell...entonces.,.
        if(sr==-1) sr=this.getEditingRow();
        // Moves the selection to the next row only if its state is nonzero; otherwise the current
        // row stays selected. Focus then goes to focusTarget in either case.
        if(sr+1<this.getRowCount()){
          if((this.rowStates[sr+1])==0){
            if(this.getCellEditor()!=null) this.getCellEditor().stopCellEditing();
            this.clearSelection();
            this.changeSelection(sr,0,true,false);
          }
          else{
            this.clearSelection();
            this.changeSelection(sr+1,0,true,false);
          }
        }
        this.focusTarget.requestFocus();
        return true;
      }
      else
      return super.processKeyBinding(ks,e,condition,pressed);
    }
    return super.processKeyBinding(ks,e,condition,pressed);
  }

  /**
   * Scans the whole rowStates array, not just getRowCount(), and returns -1 when every state is 0.
   */
  protected int firstSelectableRow(){
    int row=-1;
    for(int i=0;i<rowStates.length;i++){
      if(rowStates[i]!=0){
        row=i;
        break;
      }
    }
    return row;
  }

  public void columnSelectionChanged(ListSelectionEvent e) {
    onSelectionChanged(e);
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
   * row ends as the last selected index. While a restore is pending, the selection is forced back
   * to focusRow. Otherwise, a selection that lands on a state-0 row is moved to the first nonzero
   * row.
   */
  private void onSelectionChanged(ListSelectionEvent e) {

    int row = -1;
    for (int i = 0; i < this.getRowCount(); i++) {
      if (this.getSelectionModel().isSelectedIndex(i)) {
        row = i;
      }
    }
    if (focusRow > -1) {
      if (row != focusRow) {
        if (this.getCellEditor() != null) {
          this.getCellEditor().stopCellEditing();
        }
        this.getSelectionModel().clearSelection();
        this.changeSelection(focusRow, 0, true, false);
      }
      for (int i = 0; i < this.getRowCount(); i++) {
        if (this.getSelectionModel().isSelectedIndex(i)) {
          lastSelectedRow = i;
        }
      }
    } else if (row > -1) {
      if (rowStates[row] == 0) {
        row = firstSelectableRow();
        this.getSelectionModel().clearSelection();
        this.changeSelection(row, 0, true, false);
      }
    }
  }

  /**
   * Editing is stopped both before and after the write, so no editor stays active over the emptied
   * cell.
   */
  protected void clearCell(int row){
    if(this.getCellEditor()!=null) this.getCellEditor().stopCellEditing();
    this.setValueAt("",row,0);
    if(this.getCellEditor()!=null) this.getCellEditor().stopCellEditing();
  }

  /**
   * Give package code read access to the private colours set by setNormalForeground and
   * setNormalBackground. The defaults are black and white.
   */
  static Color normalForegroundOf(CellTable cellTable) {
    return cellTable.normalForeground;
  }

  static Color normalBackgroundOf(CellTable cellTable) {
    return cellTable.normalBackground;
  }

  /**
   * XORs each character with one of five constants, picked by its position modulo 5. Running the
   * method twice with the same input returns the original text.
   */
  private static String decryptString(String encryptedString) {
    char[] chars = encryptedString.toCharArray();
    int j;
    for ( int i = 0, n = chars.length; i < n; i++ ){
      j = i;
      switch (i % 5) {
        case 0:
          chars[j] = (char) (chars[j] ^ 'O');
          break;
        case 1:
          chars[j] = (char) (chars[j] ^ '\u001f');
          break;
        case 2:
          chars[j] = (char) (chars[j] ^ '\u0019');
          break;
        case 3:
          chars[j] = (char) (chars[j] ^ '>');
          break;
        default:
          chars[j] = (char) (chars[j] ^ '&');
          break;
      }
    }
    return new String( chars );
  }
}
