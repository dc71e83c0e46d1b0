/*
 * Builds a keyboard-driven grid editor on a CellGridTableModel with a fixed seven-column layout.
 * Columns 3 and 4 are edited through a score field and columns 2 and 5 through a name field. The
 * table listens to key and focus events from itself and from both editor fields. keyReleased
 * either moves the selection with moveSelection, or feeds the key into the field that matches the
 * selected column and copies that field's text to the model with setCellAndScore. getCellRenderer
 * fixes the renderers for columns 1 and 6, and for other columns picks between two renderers from
 * the row and a bit mask that starts as Quiniela.seedValue and can be replaced with setMask.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.ui2.NumberField;

/**
 *   Tabla cuadricular que soporta navegación con las flechas del teclado.
 */
public class NavigableTable extends JTable implements KeyListener, FocusListener{
  /**
   * Both fields are shared by every row: configureColumns gives columns 3 and 4 a
   * DefaultCellEditor on scoreField and columns 2 and 5 one on nameField. The constructor makes
   * the table their key listener, so keyReleased sees their keys too.
   */
  NumberField scoreField = new NumberField(2, 1, 99, 0),
		             		nameField = new NumberField();
  
  /**
   * Used only by getCellRenderer to count the bits of the masked row value.
   */
  private ColumnBits mixer = new ColumnBits();
  /**
   * Read by getCellRenderer on each call, so a value set with setMask takes effect on the next
   * repaint.
   */
  private int mask = Quiniela.seedValue;

  CellGridTableModel model;
  /**
   * Alternatives picked by getCellRenderer for the columns other than 1 and 6.
   */
  BitmaskIconRenderer evenRenderer = new BitmaskIconRenderer(this, ColorPalette.AZUL_CLARO),
		      	      oddRenderer = new BitmaskIconRenderer(this, ColorPalette.AZUL_SUAVE);
			      	  
  BitmaskIconRenderer headerRenderer = new BitmaskIconRenderer(this, ColorPalette.AZUL_OSCURO);
  ScoreIconRenderer toggleRenderer = new ScoreIconRenderer(this);
  /**
   * Height left for data rows, which the constructor divides by rowCount to size each row.
   */
  int headerHeight = 0;
  /**
   * The editor fields' original borders, saved by the constructor so keyPressed can put them back
   * after hiding them.
   */
  Border nameBorder, scoreBorder;
  public NavigableTable(CellGridTableModel model,
						int tableHeight,
						int rowCount){

    super(model);
    this.model = model;
	// For example, tableHeight 300 with a 20-pixel header leaves 280 for rows.
	headerHeight = tableHeight - getTableHeader().getHeight();
    getTableHeader().setReorderingAllowed(false);
	String fontFamily = unscramble("");
	getTableHeader().setFont(new Font(fontFamily,
    								  Font.BOLD, 12));
	getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
	setFont(new Font(fontFamily, Font.BOLD, 12));
	setSelectionBackground(ColorPalette.AZUL_MEDIO);
	setSelectionForeground(ColorPalette.COLOR_NEGRO);
	setBackground(ColorPalette.COLOR_BLANCO);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	setShowVerticalLines(false);
	// Dropping the installed action map removes JTable's built-in key actions, so arrows and Enter
	// move the selection only through keyReleased and moveSelection.
	setActionMap(null);
	// Must run after the field initializers, which they do, because the editors it installs wrap
	// scoreField and nameField.
	configureColumns();
	// With headerHeight 280 and rowCount 14 this gives 280 / 14 + 1 = 21 pixels per row.
	setRowHeight(headerHeight / rowCount + 1);
	setIntercellSpacing(new Dimension(0, 1));
	setGridColor(ColorPalette.AZUL_MEDIO);
	scoreField.setHorizontalAlignment(NumberField.CENTER);
	scoreField.addKeyListener(this);
	scoreField.setFont(new Font(fontFamily, Font.BOLD, 12));
	// Focus goes back to the table from an editor field, and a click can't pull focus into it, so
	// the table keeps getting the navigation keys.
	scoreField.setNextFocusableComponent(this);
	scoreField.setRequestFocusEnabled(false);
	scoreBorder = scoreField.getBorder();
	nameField.setHorizontalAlignment(NumberField.CENTER);
	nameField.addKeyListener(this);
	nameField.setFont(new Font(fontFamily, Font.BOLD, 12));
	nameField.setNextFocusableComponent(this);
	nameField.setRequestFocusEnabled(false);
	nameBorder = nameField.getBorder();
	addKeyListener(this);
	addFocusListener(this);
  }
  /**
   * Columns 0, 1 and 6 get a fixed width of 20 and columns 3 and 4 a fixed width of 40, and none
   * of them can be resized. If the column model or any column is null it stops early, and later
   * columns keep their defaults.
   */
  void configureColumns(){
	TableColumn column = null;
	TableColumnModel columnModel = getColumnModel();
	if(columnModel == null){
		return;
	}
	int columnCount = columnModel.getColumnCount();
	for(int i = 0; i < columnCount; i++){
	  column = columnModel.getColumn(i);
	  if(column == null) return;
      if(i == 0 ||
		  i == 1){
	    column.setPreferredWidth(20);
	    column.setWidth(20);
	    column.setMaxWidth(20);
      }
      if(i == 3 ||
	  		i == 4){
			
		column.setPreferredWidth(40);
		column.setWidth(40);
		column.setMaxWidth(40);
	  }
      if(i == 6){
	    column.setPreferredWidth(20);
	    column.setWidth(20);
	    column.setMaxWidth(20);
      }
	  // Columns 0, 1 and 6 fall through both tests and keep the table's default editor.
	  if(i != 2 &&
	     i != 5){
	    if(i == 3 ||
	       i == 4){
			
		  column.setCellEditor(new DefaultCellEditor(scoreField));
		}
	  }
	  else{
		column.setCellEditor(new DefaultCellEditor(nameField));
	  }
	  column.setResizable(false);
	}
  }
  /**
   * Columns 1 and 6 get fixed renderers. For other columns the loop builds pow2 = 2^(row+1) - 2,
   * which sets bits 1 through row, so row 0 gives 0, row 1 gives 2 and row 3 gives 14. The result
   * is ANDed with mask, and an odd count from countBitsGroup0 picks evenRenderer. For example, row
   * 2 gives 6, and with mask 4 that leaves 4.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    int pow2 = 0;
    if(column == 1) return headerRenderer;
    if(column == 6) return toggleRenderer;
    for(int i = 0; i < row; ++i){
          ++pow2;
          pow2 = pow2 << 1;
    }
    if(!(mixer.countBitsGroup0((long)(pow2 & mask)) % 2 == 0))
      return evenRenderer;
    else  return oddRenderer;
  }
  /**
   * Only stores the value and does not repaint.
   */
  public void setMask(int maskValue){
    mask = maskValue;
  }
  /**
   * The arrow codes VK_LEFT to VK_DOWN form one contiguous range, so a single range test plus
   * Enter catches every navigation key. Any other key is refused with a message while the model's
   * forceEliminado flag is set, and is also ignored on non-editable cells and on columns 0, 1 and
   * 6.
   */
  public void keyReleased(KeyEvent e){
	int keyCode = e.getKeyCode(); 
	if((keyCode >= KeyEvent.VK_LEFT &&
		keyCode <= KeyEvent.VK_DOWN) ||
		keyCode == KeyEvent.VK_ENTER) {
      moveSelection(keyCode);
	  return;
    }
	if(((CellGridTableModel)getModel()).forceEliminado){
		Dialogs.showMessage(unscramble(""),
		unscramble(""));
		return;
	}
	if(!model.isCellEditable(getSelectedRow(),
						getSelectedColumn())) return;
    if(getSelectedColumn() == 0 ||
       getSelectedColumn() == 1 ||
	   getSelectedColumn() == 6) return;
    else if(e.getSource() != this){ // it is a cell editor
      NumberField field = (NumberField)e.getSource();
      model.setCellAndScore(field.getText(),
                            getSelectedRow(),
                            getSelectedColumn());
      return;
    }
    // Otherwise the table itself has focus, and the key is typed into the column's field on its
    // behalf.
    NumberField targetCell = null;
    if(getSelectedColumn() == 3 ||
       getSelectedColumn() == 4)
         targetCell = scoreField;
    else targetCell = nameField;
    // Delete first drops the last character here and then also reaches the branch below, which
    // forwards the same event to the field and stores the text.
    if(e.getKeyCode() == KeyEvent.VK_DELETE){
      if(targetCell.getText().length() > 1)
        targetCell.setText(targetCell.getText().
                            substring(0, targetCell.getText().length() - 1));
      else if(targetCell.getText().length() == 1)
               targetCell.setText("");
    }
	char c = e.getKeyChar();
    // Only these characters, Backspace and Delete update the model. Any other key except Space is
    // still forwarded to the field, but the model is not updated.
    if(Character.isLetterOrDigit(c) || c == '_' || c == '-' ||
	   c == 'ñ' || c == 'Ñ' || c == '.' || e.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
       e.getKeyCode() == KeyEvent.VK_DELETE){
      targetCell.handleKeyInput(e);
      model.setCellAndScore(targetCell.getText(),
                            getSelectedRow(),
                            getSelectedColumn());
	}
	else if(e.getKeyCode() != KeyEvent.VK_SPACE)targetCell.handleKeyInput(e);
	return;
  }
  /**
   * Navigation keys hide the editor borders and any other key restores them. Tab also moves focus
   * out of the table.
   */
  public void keyPressed(KeyEvent e){
    int keyCode = e.getKeyCode(); 
    if((keyCode >= KeyEvent.VK_LEFT &&
        keyCode <= KeyEvent.VK_DOWN) || keyCode == KeyEvent.VK_TAB){
      nameField.setBorder(null);
      scoreField.setBorder(null);
	}
    else{
      scoreField.setBorder(scoreBorder);
      nameField.setBorder(nameBorder);
	}
	if(e.getKeyCode() != KeyEvent.VK_TAB) return;
	transferFocus();
  }
  public void keyTyped(KeyEvent e){
  }
  /**
   * Does nothing while no cell is selected. Horizontal moves are kept within columns 2 to 5, Up at
   * row 0 selects the same cell again, and Down at the last row does nothing.
   */
  public void moveSelection(int keyCode){
    int column = getSelectedColumn();
    int row = getSelectedRow();
    if(column < 0 || row < 0) return;
    // ENTER se convierte en un movimiento de flecha según la columna
    if(keyCode == KeyEvent.VK_ENTER){
      if(column == 4){
        keyCode = KeyEvent.VK_DOWN;
        column = 3;
      }
      else if(column == 3) keyCode = KeyEvent.VK_RIGHT;
           else if(column == 2)
                  keyCode = KeyEvent.VK_DOWN;
                else if(column == 5){
                        keyCode = KeyEvent.VK_DOWN;
                        column = 2;
                }
    }
    switch(keyCode){
      case KeyEvent.VK_RIGHT:{
            if(column < 5){
              setColumnSelectionInterval(column + 1, column + 1);
              setRowSelectionInterval(row, row);
              // changeSelection also scrolls the new cell into view.
              changeSelection(row, column + 1, false, false);
            }
        break;
      }
      case KeyEvent.VK_LEFT:{
            if(column > 2){
              setColumnSelectionInterval(column - 1, column - 1);
              setRowSelectionInterval(row, row);
              changeSelection(row, column - 1, false, false);
            }
        break;
      }
      case KeyEvent.VK_UP:{
            if(row > 0){
              setRowSelectionInterval(row - 1, row - 1);
              setColumnSelectionInterval(column, column);
              changeSelection(row - 1, column, false, false);
            }
            else{
              setRowSelectionInterval(row , row);
              setColumnSelectionInterval(column, column);
              changeSelection(row, column, false , false);
            }
        break;
      }
      case KeyEvent.VK_DOWN:{
            if(row < (getRowCount() - 1)){
              setRowSelectionInterval(row + 1, row + 1);
              setColumnSelectionInterval(column, column);
              changeSelection(row + 1, column, false , false);
            }
        break;
      }
    }
    // Leaves edit mode after every move, so a half-finished edit never follows the selection to a
    // new cell.
    editingCanceled(null);
    return;
  }
  /**
   * If nothing is selected when focus arrives, it selects row 0, column 2, so the table must hold
   * at least one row by then.
   */
  public void focusGained(FocusEvent e){
    int column = getSelectedColumn();
    int row = getSelectedRow();
    if(column == -1 || row == -1){
      setRowSelectionInterval(0, 0);
      setColumnSelectionInterval(2,
											2);
    }
  }
  public void focusLost(FocusEvent e){
    editingCanceled(null);
  }
  static int getMask(NavigableTable table){
	return table.mask;
  }
  /**
   * XORs each character with a five-entry key that repeats by position, so applying it twice
   * returns the input.
   */
  private static String unscramble(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0, length = chars.length; i < length; i++) {
      chars[i] = (char) (chars[i] ^ new int[] {'z', '*', 'v', '`', 'Q'}[i % 5]);
    }
    return new String(chars);
  }
}
