/*
 * Two-row, 16-column table for editing marks without a Board: the constructor fills its own
 * allowed and marked arrays from bit masks, the user toggles marks of allowed columns, and getBits
 * returns the result. A mouse release, Enter or Space commits a toggle; other keys and key
 * releases only collapse the selection. EditRenderer reads the allowed and marked fields directly,
 * and setup must run before the table is shown.
 */
package puzzle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.ui2.ColorPalette;

public class EditGrid
extends JTable
implements TableView,MouseListener,KeyListener {
  private Board board;
  byte[] allowed;
  byte[] marked;
  private static int width = 385;
  private static int height = 40;
  private EditRenderer blockedRenderer = new EditRenderer(this,
  ColorPalette.Q6_CELDA_NO_POSIBLE);
  private EditRenderer possibleRenderer = new EditRenderer(this,
  ColorPalette.Q6_CELDA_POSIBLE);
  private EditRenderer selectedRenderer = new EditRenderer(this,
  ColorPalette.Q6_CELDA_SELECCIONADA);
  private HintModel model;
  
  public EditGrid(int allowed, int marked) {
    // Allocates zeroed arrays, which the loop below needs. A marked bit counts only where its
    // allowed bit is set: allowed 0x3 with marked 0x6 marks column 1 alone.
    setBoard((Board) null);
    int pos = 0;
    for (int i = 0; i < 16; i++) {
      if ((allowed & (1 << i)) != 0) {
        this.allowed[i] = 1;
        if ((marked & (1 << i)) != 0) {
          this.marked[i] = 1;
        }
      }
    }
  }
  
  public void setBoard(Board board) {
    allowed = new byte[16];
    marked = new byte[16];
    for (int i = 0; i < 16; i++) {
      allowed[i] = 0;
      marked[i] = 0;
    }
  }
  
  /**
   * With tellBoard, toggles the marks of selected allowed columns, then collapses the selection to
   * the lowest selected column, which getSelectedColumn returns. With columns 2 and 5 selected,
   * both allowed and only 2 marked, column 2 is unmarked, 5 is marked, and only 2 stays selected.
   * A selection must exist, since -1 is not a valid interval.
   */
  public void commit(boolean tellBoard) {
    int[] selected = getSelectedColumns();
    
    if (tellBoard) {
      for (int i = 0; i < selected.length; i++) {
        if (allowed[selected[i]] == 1) {
          if (marked[selected[i]] == 0) {
            marked[selected[i]] = 1;
          } else {
            marked[selected[i]] = 0;
          }
        }
      }
    }
    
    int selectedColumn = -1;
    selectedColumn = getSelectedColumn();
    if (tellBoard) {
      styleCell(selectedColumn);
    }
    clearSelection();
    setColumnSelectionInterval(selectedColumn, selectedColumn);
  }
  
  public void mouseExited(MouseEvent e) {
  }
  
  public void mousePressed(MouseEvent e) {
    setSelectionBackground(ColorPalette.Q6_CELDA_SELECCIONADA);
  }
  
  /**
   * Runs after mouseReleased has committed, so the column is restyled with its new state.
   */
  public void mouseClicked(MouseEvent e) {
    int selectedColumn = -1;
    selectedColumn = getSelectedColumn();
    if (selectedColumn >= 0) {
      styleCell(selectedColumn);
    }
  }
  
  public void mouseEntered(MouseEvent e) {
  }
  
  public void mouseReleased(MouseEvent e) {
    commit(true);
  }
  
  public void keyTyped(KeyEvent e) {
  }
  
  public void keyPressed(KeyEvent e) {
    boolean tellBoard = false;
    int inc = 0;
    int selectedColumn = -1;
    
    selectedColumn = getSelectedColumn();
    if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
      inc = 1;
    } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
      inc = -1;
    }
    // Clamps the arrow step so styling stays within columns 0 to 15; an arrow at either end
    // restyles the current column.
    if ((selectedColumn + inc >= allowed.length)
    || (selectedColumn + inc < 0)) {
      inc = 0;
    }
    if (selectedColumn >= 0) {
      styleCell(selectedColumn + inc);
    }
    
    if ((e.getKeyCode() == KeyEvent.VK_ENTER)
    || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
      tellBoard = true;
    }
    commit(tellBoard);
    // Clearing the Enter key code keeps key handling after this listener from acting on it as
    // Enter.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      e.setKeyCode(KeyEvent.VK_UNDEFINED);
    }
  }
  
  public void keyReleased(KeyEvent e) {
    commit(false);
  }
  
  public TableCellRenderer getCellRenderer(int row, int column) {
    if (allowed[column] == 1) {
      if (marked[column] == 1) {
        return selectedRenderer;
      } else {
        return possibleRenderer;
      }
    } else {
      return blockedRenderer;
    }
  }
  
  public void setup() {
    int rowCount = 2;
    int colCount = allowed.length;
    setSize(width, height);
    setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
    setRowSelectionAllowed(false);
    setCellSelectionEnabled(false);
    setColumnSelectionAllowed(true);
    setRequestFocusEnabled(true);
    setBackground(ColorPalette.COLOR_BLANCO);
    setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    setTableHeader(null);
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    // 40 / 2 gives rows 20 pixels high.
    setRowHeight(height / rowCount);
    setIntercellSpacing(new Dimension(1,0));
    
    // fill the cell labels of both rows
    model = new HintModel(colCount);
    String value = "";
    for (int i = 0; i < colCount; i++) {
      // Row 0 labels each group of four columns 0, 1, 2 or blank; row 1 repeats 0, 1, 2, blank, so
      // column 6 reads 1 over 2.
      if (i <= 3) {
        value = "0";
      } else if (i <= 7) {
        value = "1";
      } else if (i <= 11) {
        value = "2";
      } else {
        value = "";
      }
      model.setText(value, 0, i);
    }
    for (int i = 0; i < colCount; i++) {
      // i also advances inside the body, so each pass fills four columns; the column count must be
      // a multiple of 4.
      model.setText("0", 1, i++);
      model.setText("1", 1, i++);
      model.setText("2", 1, i++);
      model.setText("", 1, i);
    }
    setModel(model);
    setColumnSelectionInterval(0,0);
    styleCell(0);
    
    addMouseListener(this);
    addKeyListener(this);
  }
  
  /**
   * Marked columns 0 and 3 give 1 | 8 = 9.
   */
  public int getBits() {
    int bits = 0;
    
    for (int i = 0; i < 16; i++) {
      if (marked[i] != 0) {
        bits = bits | (1 << i);
      }
    }
    
    return bits;
  }
  
  private void resetHook() {
  
  }
  
  private void styleCell(int column) {
    setSelectionForeground(ColorPalette.Q6_NARANJA_FUERTE);
    if (allowed[column] == 1) {
      if (marked[column] == 1) {
        setSelectionBackground(ColorPalette.Q6_CELDA_SELECCIONADA);
      } else {
        setSelectionBackground(ColorPalette.Q6_CELDA_POSIBLE);
      }
    } else {
      setSelectionBackground(ColorPalette.Q6_CELDA_NO_POSIBLE);
    }
  }
}
