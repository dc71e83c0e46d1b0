/*
 * Builds a panel that pairs a one-column row-label table with a BoardPanel2 grid, and turns mouse
 * and key input into toggled board cells and a single selected cell. Rows are switched on and off
 * through rowEnabled, and single cells through the cellMask bits. In multi-select mode, navigation
 * skips cells that cellAllowed marks as 0. cellAllowed is built from both of those on first use
 * and then kept. After each change, each row's state in the label table is recomputed from the
 * board. An icon label beside the selected row shows where the cursor is.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;


/**
 * Listens to its own board's key, mouse and focus events. The label table's events reach it
 * through separate forwarder objects, and only when the panel is editable.
 */
public class SelectableGridPanel extends JPanel implements KeyListener,
MouseListener,
FocusListener {
   /**
    * Pixel height of one row in both tables; CELL_SIZE reuses it, so cells are square.
    */
   private static final int ROW_HEIGHT = 20;
   /**
    * Marks an enabled row in rowEnabled and the unmarked state in the label table; state 2 means
    * the row has marks on the board.
    */
   private static final int FLAG_ON = 1;

   /**
    * Pixel offsets from the panel's top and left edge used to place the scroll pane, indicator and
    * board.
    */
   private static final int TOP_OFFSET = 10;
   private static final int LEFT_OFFSET = 2;
   /**
    * Width of the indicator column; it is added to the layout only when the panel is editable.
    */
   private static final int LABEL_WIDTH = 15;
   private static final int CELL_SIZE = ROW_HEIGHT;

   private int panelWidth = 0;
   /**
    * Passed to the BoardPanel2 constructor, then overwritten with board.packState() before each
    * comparison against cellMask.
    */
   private long timestamp = 0;
   /**
    * One bit per allowed cell, at bit position row + 16 * column; placeholders are tested this way
    * in keyPressed and expanded into cellAllowed by buildCellFlags.
    */
   private long cellMask = 0;
   /**
    * One flag per row, FLAG_ON for enabled and 0 for disabled; it is replaced by reference in
    * setEnabledRows.
    */
   private int[] rowEnabled = null;
   /**
    * Per-row, three-column copy of cellMask with disabled rows zeroed. It stays null until a
    * navigation method first needs it.
    */
   private int[][] cellAllowed = null;
   private boolean editable = true;
   private boolean multiSelect = true;
   private Color accentColor = null;
   private int rowCount = 0;

   /**
    * Cell under the last mouse press, or -1 when the press fell outside the rows. mouseReleased
    * uses it as the start of a drag.
    */
   private int pressedRow = 0;
   private int pressedColumn = 0;

   /**
    * When set, also receives the mouse and key events of both tables.
    */
   private Component externalListener = null;

   // Contenido.

   JLabel indicator = new JLabel();
   /**
    * Left-hand row-label table. It stays null when rowCount is 0, because createTable then builds
    * nothing.
    */
   BlockStateTable table = null;

   ConfigTableModel tableModel = null;

   JScrollPane scrollPane = new JScrollPane();

   /**
    * Grid of toggleable cells; most handlers read its table's selection as the current cursor.
    */
   BoardPanel2 board = null;

// CONSTRUCTOR.

   public SelectableGridPanel(long timestamp,
                              boolean editable,
                              Color accentColorIn,
                              int rowCount) {
      // rowEnabled is filled before layout so every row starts enabled until setEnabledRows
      // replaces it. Any exception while building is printed and swallowed, leaving a partly built
      // panel.
      try {
         this.timestamp = timestamp;
         this.editable = editable;
         this.accentColor = accentColorIn;
         this.rowCount = rowCount;

         initEnabledRows(); // Inicializar habilitación de las filas.

         buildLayout(); // Montar la estructura de controles.
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Same as the other constructor, which leaves multiSelect true. multiSelect must be set before
    * buildLayout, because createTable and the board construction both read it.
    */
   public SelectableGridPanel(long timestamp,
                              boolean editable,
                              Color accentColorIn,
                              int rowCount,
                              boolean mutliSelectableIn) {
      try {
         this.timestamp = timestamp;
         this.editable = editable;
         this.accentColor = accentColorIn;
         this.rowCount = rowCount;
         this.multiSelect = mutliSelectableIn;

         initEnabledRows(); // Inicializar habilitación de las filas.

         buildLayout(); // Montar la estructura de controles.
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

// EVENTOS.

   public void mouseClicked(MouseEvent e) {
   }


   /**
    * Focuses the board and stores the press cell. rowAtPoint and columnAtPoint return -1 when the
    * point is outside the rows or columns.
    */
   public void mousePressed(MouseEvent e) {
      board.table.requestFocus();
      pressedRow = board.table.rowAtPoint(e.getPoint());
      pressedColumn = board.table.columnAtPoint(e.getPoint());
   }

   /**
    * On release, toggles every cell in the rectangular selection, then reconciles the board with
    * cellMask through applySelection. It then collapses the selection to one destination cell and
    * refreshes the row labels. Nothing happens while the board table is disabled.
    */
   public void
   mouseReleased(MouseEvent e) {
      int row = 0;
      int column = 0;
      int[] cols = null;

      if (board.table.isEnabled()) {
         int[] columnsCapture = board.table.getSelectedColumns();
         int[] rowsCapture = board.table.getSelectedRows();

         if (multiSelect) { //Panel con selección de varias celdas.

            // If any selected row is disabled, filterEnabledRows toggles only the enabled rows.
            // applySelection then gets just those rows.
            if (!allEnabled(rowsCapture)) {
               Vector sortRowsCapture = filterEnabledRows(rowsCapture,
                  columnsCapture); // Vector con los índices en modo habilitado.
               int[] filteredRows = toIntArray(sortRowsCapture);

               this.applySelection(filteredRows, columnsCapture);
            }
            else {
               // All rows are enabled, so every row by column pair is toggled. For example, rows
               // {1,2} and columns {0,2} toggle four cells.
               for (int i = 0; i < rowsCapture.length; i++) { //Invertir estado.
                  for (int j = 0; j < columnsCapture.length; j++) {
                     board.toggleCell(rowsCapture[i], columnsCapture[j]);
                  }
               }

               // applySelection toggles back any of these cells that no longer agree with the
               // packed board state and cellMask.
               this.applySelection(rowsCapture, columnsCapture); // Reflejar opciones marcadas.
            }

            // Obtener celda destino.

            int[] mousePoint = resolveClickCell(pressedRow,
               pressedColumn, rowsCapture, columnsCapture, e);

            // Establecer selección en tabla de la izquierda. Una única celda.

            table.changeSelection(mousePoint[0], mousePoint[1],
               false, false);

            // Desescoger la multicelda y seleccionar sólo la destino.

            if (columnsCapture.length > 1 || rowsCapture.length > 1) {
               // A drag left several cells selected, so it is cleared. Only the destination then
               // shows.
               board.table.clearSelection();
            }
            // moveToCell shifts the destination forward to the next enabled row and allowed column
            // before selecting it.
            this.moveToCell(mousePoint[0], mousePoint[1]);

            // Updates each captured row's label state from the board.
            this.refreshRows(rowsCapture);
         }
         else { //Panel con selección múltiple desactivada.
            //Invertir estado de todas las celdas.

            for (int i = 0; i < rowsCapture.length; i++) {
               for (int j = 0; j < columnsCapture.length; j++) {
                  board.toggleCell(rowsCapture[i], columnsCapture[j]);
               }
            }

            // Desescoger la multicelda y seleccionar sólo la destino.

            if (columnsCapture.length > 1 || rowsCapture.length > 1) {
               board.table.clearSelection();
            }

            // Establecer selección en panel.

            int[] mousePoint = resolveClickCell(pressedRow,
               pressedColumn, rowsCapture, columnsCapture, e);
            // selectCellAt selects the destination on both tables and moves the indicator, with no
            // skipping of disabled cells.
            this.selectCellAt(mousePoint[0], mousePoint[1]);
         }

         // The indicator is shown again because hideIndicator may have run on focus loss; updateUI
         // repaints the toggled cells.
         showIndicator();
         board.updateUI();
      }
   }



   public void
   mouseEntered(MouseEvent e) {
   }

   public void
   mouseExited(MouseEvent e) {
   }


   /**
    * When the board gains focus with nothing selected, the cursor starts at the first usable cell.
    * Otherwise the previous selection is selected again.
    */
   public void
   focusGained(FocusEvent e) {
      showIndicator();

      int row = board.table.getSelectedRow();
      int col = board.table.getSelectedColumn();

      // Si no hay nada seleccionado.

      if (row == -1 && col == -1) {
         if (multiSelect) {
            moveToCell(0, 0);
         }
         else {
            focusFirstEnabled();
         }
      }
      else {
         board.table.requestFocus();
         board.table.changeSelection(row, col, false, false);
      }
   }

   public void
   focusLost(FocusEvent e) {
      hideIndicator();
   }


   public void
   keyTyped(KeyEvent e) {
   }

   /**
    * Main keyboard handler for the board. Arrows move with wrap-around, skipping disabled cells in
    * multi-select mode. Enter toggles the selection and advances. Space only advances. The keys 1,
    * X and 2 toggle columns 0, 1 and 2 of the current row.
    */
   public void
   keyPressed(KeyEvent e) {
      // Evaluar posición del cursor.
      // En base a eso, cambiar estado de una celda o mover a otras de ser necesario.

      int code = e.getKeyCode(); //Código.
      int row = -1;
      int col = -1;

      row = board.table.getSelectedRow(); //Celda activa.
      col = board.table.getSelectedColumn();

      int[] cols = null;
      int[] rws = null;

      switch (code) {
         case KeyEvent.VK_TAB:
            // Clearing the key code means listeners that run after this one see VK_UNDEFINED
            // instead of Tab. Focus then moves on and both selections are dropped.
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            board.table.transferFocus();
            board.table.clearSelection();
            table.clearSelection();
            break;

         case KeyEvent.VK_ENTER: {
            int selectedCol = board.table.getSelectedColumn();
            // With no selected column, column 0 of the current row is selected first, so the
            // toggle below has a cell to act on.
            if (selectedCol == -1) {
               selectedCol = 0;
               board.table.changeSelection(row, selectedCol, false, false);
            }

            int[] ccols = board.table.getSelectedColumns();
            int[] selectedRows = board.table.getSelectedRows();

            if (!allEnabled(selectedRows)) {
               Vector sortRowsCapture = filterEnabledRows(selectedRows,
                  ccols); // Vector con los índices en modo habilitado.
               int[] filteredRows = toIntArray(sortRowsCapture);

               this.applySelection(filteredRows, ccols);
            }
            else {
               for (int i = 0; i < selectedRows.length; i++) { //Invertir estado.
                  for (int j = 0; j < ccols.length; j++) {
                     board.toggleCell(selectedRows[i], ccols[j]);
                  }
               }

               applySelection(selectedRows, ccols);
            }

            // Column 2 is the last column, so the cursor stays there. Otherwise it moves right,
            // but only when the next allowed cell is further right rather than wrapped back to the
            // left.
            if (selectedCol == 2) {
               selectCellAt(row, selectedCol);
            }
            else {
               int[] nextCell = moveHorizontal(KeyEvent.VK_RIGHT, row, selectedCol);
               if (nextCell[1] > selectedCol) {
                  selectCellAt(nextCell[0], nextCell[1]);
               }
            }
            showIndicator();
            board.updateUI();
            this.refreshRow(row);

            break;
         }

         case KeyEvent.VK_SPACE: {
            //Si columna es la 0 o la 1, cambiar columna.
            int ccol = board.table.getSelectedColumn();

            // From column 0 or 1, Space moves right. If the selected column did not increase, the
            // move wrapped. The cursor then goes down one row instead, and moveVertical picks the
            // first allowed column from 0.
            if (ccol < 2) {
               int[] targetCell = moveHorizontal(KeyEvent.VK_RIGHT, row, ccol);
               selectCellAt(targetCell[0], targetCell[1]);
               int tpcol = board.table.getSelectedColumn();
               if (tpcol <= ccol) {
                  targetCell = moveVertical(KeyEvent.VK_DOWN, row, 0);
               }
               selectCellAt(targetCell[0], targetCell[1]);

            }
            else {
               // From column 2, Space always goes to the next row, starting the column search at
               // 0.
               int targetRow = board.table.getSelectedRow();
               int[] targetCell = moveVertical(KeyEvent.VK_DOWN, targetRow, 0);
               selectCellAt(targetCell[0], targetCell[1]);
            }
            break;
         }

         case KeyEvent.VK_LEFT:
         case KeyEvent.VK_RIGHT: {
            // moveHorizontal wraps around the ends of the row and, in multi-select mode, skips
            // cells whose cellAllowed entry is 0.
            int[] targ = moveHorizontal(code, row, col);
            selectCellAt(targ[0], targ[1]);
            break;
         }

         case KeyEvent.VK_UP:
         case KeyEvent.VK_DOWN: {
            int[] targ = moveVertical(code, row, col);
            selectCellAt(targ[0], targ[1]);
            break;
         }

         // Keys 1 and numpad 1 map to column 0, X to column 1, and 2 and numpad 2 to column 2.
         // With no selection, the key acts on row 0.
         case KeyEvent.VK_1:
         case KeyEvent.VK_2:
         case KeyEvent.VK_X:
         case KeyEvent.VK_NUMPAD1:
         case KeyEvent.VK_NUMPAD2:
            row = board.table.getSelectedRow();

            if (row == -1) {
               row = 0;
            }

            if (multiSelect) { //Panel con selección de varias celdas.
               if (isRowEnabled(row)) {
                  if (code != KeyEvent.VK_1 && code != KeyEvent.VK_NUMPAD1) {
                     if (code != KeyEvent.VK_2 && code != KeyEvent.VK_NUMPAD2) {
                        if (code == KeyEvent.VK_X) {
                           col = 1;
                        }
                     }
                     else {
                        col = 2;
                     }
                  }
                  else {
                     col = 0;
                  }

                  if (row == -1) {
                     row = 0;
                  }

                  if (col == -1) {
                     col = 0;
                  }

                  // Validar que la celda esté permitida.

                  if ( (cellMask & ( (long) FLAG_ON << row + 16 * col)) == 0) {
                     return;
                  }

                  //Invertir estado.

                  board.toggleCell(row, col);

                  // Establecer selección en tabla de la izquierda.

                  board.moveSelection(row, col, true); //En submatriz.
                  table.changeSelection(row, col, false, false);
                  board.table.changeSelection(row, col, false, false);
                  placeCell(row, col);

                  board.moveSelection(row, col, true); //En submatriz.
               }
               else {
                  // A disabled row gets a message that includes its 1-based number, and focus
                  // returns to the board with no toggle.
                  String session = decode("") + (row + 1) + decode("");

                  Dialogs.showMessage(decode("") + session, "");
                  board.table.requestFocus();
               }

               // These run for enabled and disabled rows alike: they move the cursor, show the
               // indicator, repaint and refresh the row's label state.
               table.changeSelection(row, 0, false, false);
               selectCellAt(row, col);
               showIndicator();
               board.updateUI();
               refreshRow(row);

               break;
            }
            else { //Panel con selección múltiple desactivada.
               // With multi-select off, the mapped column is toggled with no row-enable or
               // cellMask check.
               if (code != KeyEvent.VK_1 && code != KeyEvent.VK_NUMPAD1) {
                  if (code != KeyEvent.VK_2 && code != KeyEvent.VK_NUMPAD2) {
                     if (code == KeyEvent.VK_X) {
                        col = 1;
                     }
                  }
                  else {
                     col = 2;
                  }
               }
               else {
                  col = 0;
               }

               //Invertir estado.

               board.toggleCell(row, col);
               board.moveSelection(row, col, true);
               selectCellAt(row, col);
               showIndicator();
               board.updateUI();

               break;
            }

         default:
            break;
      }
   }

   public void
   keyReleased(KeyEvent e) {
   }


   void
   handleMouseButton(MouseEvent e) {
      // Comparing getModifiers with equality means only a plain left click, with no held modifier
      // keys, selects the clicked label row at board column 0.
      if (e.getModifiers() == MouseEvent.BUTTON1_MASK) { //Izquierdo
         // Establecer selección.
         table.requestFocus();
         selectCellAt(table.rowAtPoint(e.getPoint()), 0);
      }

      else if (e.getModifiers() == MouseEvent.BUTTON3_MASK) { //Derecho
         table.rowAtPoint(e.getPoint());
         table.columnAtPoint(e.getPoint());
      }
   }

   /**
    * Key handling without the multi-select rules. Left and Right wrap across board.columnCount,
    * and Up and Down across board.rowCount, without consulting rowEnabled or cellAllowed. Enter
    * and Space in the last column move to column 0 of the next row, wrapping from the last row to
    * row 0.
    */
   void
   handleKey(KeyEvent e) {
      // Evaluar posición del cursor.
      // En base a eso, cambiar estado de una celda o mover a otras de ser necesario.

      int code = e.getKeyCode(); //Código.
      int row = -1;
      int col = -1;

      row = board.table.getSelectedRow(); //Celda activa.
      col = board.table.getSelectedColumn();

      int[] cols = null;
      int[] rws = null;

      switch (code) {
         case KeyEvent.VK_TAB:
            board.table.transferFocus();
            board.table.clearSelection();
            table.clearSelection();
            break;

         case KeyEvent.VK_ENTER: {
            int selectedCol = board.table.getSelectedColumn();
            if (selectedCol == -1) {
               selectedCol = 0;
               board.table.changeSelection(row, selectedCol, false, false);
            }

            int[] ccols = board.table.getSelectedColumns();
            int[] selectedRows = board.table.getSelectedRows();

            if (!allEnabled(selectedRows)) {
               Vector sortRowsCapture = filterEnabledRows(selectedRows,
                  ccols); // Vector con los índices en modo habilitado.
               int[] filteredRows = toIntArray(sortRowsCapture);

               this.applySelection(filteredRows, ccols);
            }
            else {
               for (int i = 0; i < selectedRows.length; i++) { //Invertir estado.
                  for (int j = 0; j < ccols.length; j++) {
                     board.toggleCell(selectedRows[i], ccols[j]);
                  }
               }

               applySelection(selectedRows, ccols);
            }

            // At column 2, the cursor goes to the start of the next row. For example, with 14
            // rows, row 13 wraps to row 0.
            if (selectedCol == 2) {
               board.moveSelection(row, selectedCol, false);
               if (row == board.rowCount - 1) {
                  selectCellAt(0, 0);
               }
               else {
                  selectCellAt(row + 1, 0);
               }
            }
            else {
               board.moveSelection(row, selectedCol, false);
            }
            showIndicator();
            board.updateUI();

            break;
         }

         case KeyEvent.VK_SPACE: {
            int ccol = board.table.getSelectedColumn();
            if (ccol == -1) {
               ccol = 0;
               board.table.changeSelection(row, ccol, false, false);
            }

            if (ccol == 2) {
               if (row == board.rowCount - 1) {
                  selectCellAt(0, 0);
               }
               else {
                  selectCellAt(row + 1, 0);
               }
            }
            else {
               board.moveSelection(row, ccol, false);
            }
            break;
         }

         case KeyEvent.VK_LEFT:
            // Wraps from column 0 to the last board column, and from the last column back to 0 in
            // the Right case.
            if (col == 0) {
               board.table.changeSelection(row, board.columnCount - 1, false,
                  false);
            }
            else {
               board.table.changeSelection(row, col - 1, false, false);
            }
            break;

         case KeyEvent.VK_UP:
            if (row == 0) {
               selectCellAt(board.rowCount - 1, col);
            }
            else {
               selectCellAt(row - 1, col);
            }
            break;

         case KeyEvent.VK_RIGHT:
            if (col == board.columnCount - 1) {
               board.table.changeSelection(row, 0, false, false);
            }
            else {
               board.table.changeSelection(row, col + 1, false, false);
            }
            break;

         case KeyEvent.VK_DOWN:
            if (row == board.rowCount - 1) {
               selectCellAt(0, col);
            }
            else {
               selectCellAt(row + 1, col);
            }
            break;

         case KeyEvent.VK_1:
         case KeyEvent.VK_2:
         case KeyEvent.VK_X:
         case KeyEvent.VK_NUMPAD1:
         case KeyEvent.VK_NUMPAD2:
            // Same column mapping as keyPressed, but this path applies no cellMask bit test before
            // toggling.
            if (isRowEnabled(row)) {
               if (code != KeyEvent.VK_1 && code != KeyEvent.VK_NUMPAD1) {
                  if (code != KeyEvent.VK_2 && code != KeyEvent.VK_NUMPAD2) {
                     if (code == KeyEvent.VK_X) {
                        col = 1;
                     }
                  }
                  else {
                     col = 2;
                  }
               }
               else {
                  col = 0;
               }

               if (row == -1) {
                  row = 0;
               }

               if (col == -1) {
                  col = 0;
               }

               //Invertir estado.

               board.toggleCell(row, col);
               board.moveSelection(row, col, true); //En submatriz.
               table.changeSelection(row, col, false, false);
               board.table.changeSelection(row, col, false, false);
               placeCell(row, col);
               board.moveSelection(row, col, true); //En submatriz.
            }
            else {
               String session = decode("") + (row + 1) + decode("");

               Dialogs.showMessage(decode("") + session, "");
               board.table.requestFocus();
            }

            table.changeSelection(row, 0, false, false);
            selectCellAt(row, col);
            showIndicator();
            board.updateUI();
            refreshRow(row);

            break;

         default:
            break;
      }
   }

   void
   restoreFocusSelection(FocusEvent e) {
      int row = -1;
      int col = -1;

      // Falls back to row 0 and column 0 when the label table has no selection.
      row = (table.getSelectedRow() > -1) ? table.getSelectedRow() : 0;
      col = (table.getSelectedColumn() > -1) ? table.getSelectedColumn() : 0;

      table.changeSelection(row, col, false, false);
      selectCellAt(row, col);
      showIndicator();
   }

   void
   handleFocusLost(FocusEvent e) {
      hideIndicator();
   }


   /**
    * Keeps both arguments by reference and sets the label state of each enabled row to FLAG_ON.
    * Disabled rows keep their current state. cellAllowed is not rebuilt here, so calling this
    * before the first navigation lets that build see the new values.
    */
   public void setEnabledRows(int[] rowFlags,
                              long matrixMask) {
      rowEnabled = rowFlags;
      cellMask = matrixMask;

      for (int i = 0; i < rowEnabled.length; i++) {
         if (rowEnabled[i] == FLAG_ON) {
            table.setState(FLAG_ON, i);
            tableModel.refresh();
         }
      }
   }


   public void setExternalListener(Component externalKeyListener) {
      externalListener = externalKeyListener;

      // The component must implement both MouseListener and KeyListener, or the casts throw
      // ClassCastException. A null argument clears the field but adds nothing, and earlier
      // listeners are never removed.
      if (externalListener != null) {
         board.table.addMouseListener( (MouseListener)
            externalListener);
         table.addMouseListener( (MouseListener)
            externalListener);

         board.table.addKeyListener( (KeyListener)
            externalListener);
         table.addKeyListener( (KeyListener)
            externalListener);
      }
   }

   /**********************************************************************************
    * Métodos de control
    **********************************************************************************/

   private void
   buildLayout() throws Exception {
      // Sets up the panel with absolute positioning. The label table and its scroll pane come
      // first, then the board, then the overall bounds.
      this.setBackground(ColorPalette.AZUL_OSCURO);

      this.setBorder(new app.ui2.BevelTitledBorder(""));
      this.setLayout(null); // Layout nulo.
      this.setRequestFocusEnabled( (false)); // Prevenir foco.

      // configureTable and configureScroll both use table, so it must be created first.
      createTable(); // Crear tabla izquierda.
      configureTable(); // Configurar tabla izquierda.
      configureScroll(); // Configurar panel de desplazamiento.

      if (editable) {
         board = new BoardPanel2(Quiniela.indexOffset, 0,
                                 this.timestamp,
                                 this.editable,
                                 false,
                                 this,
                                 this.rowCount,
                                 0);
         positionBoard();
         // The editable width counts the indicator column. For a board 60 pixels wide it is 2 + 20
         // + 15 + 60 + 3 = 100; without the indicator it is 2 + 20 + 60 + 5 = 87.
         panelWidth = 2 + CELL_SIZE + LABEL_WIDTH + board.getWidth() + 3;
      }
      else {
         board = new BoardPanel2(Quiniela.indexOffset, 0,
                                 this.timestamp,
                                 this.editable,
                                 false,
                                 this,
                                 this.rowCount,
                                 1);
         positionBoard();
         panelWidth = 2 + CELL_SIZE + board.getWidth() + 5;
      }

      // The last constructor argument is 0 in multi-select mode and 1 otherwise. This board is the
      // one placed and added to the panel.
      if (multiSelect) {
         board = new BoardPanel2(Quiniela.indexOffset,
                                 0,
                                 this.timestamp,
                                 this.editable,
                                 false,
                                 this,
                                 this.rowCount,
                                 0);
      }
      else {
         board = new BoardPanel2(Quiniela.indexOffset,
                                 0,
                                 this.timestamp,
                                 this.editable,
                                 false,
                                 this,
                                 this.rowCount,
                                 1);
      }
      positionBoard();

      // Si es editable el panel de control.

      if (editable) {
         // Si este componente está activado.

         if (this.hasFocus()) {
            // The cursor is placed only when the panel already has focus during construction.
            selectCellAt(0, 0); // Seleccionar la primer fila.
         }

         panelWidth = 2 + CELL_SIZE + LABEL_WIDTH + board.getWidth() + 3;
      }
      else {
         panelWidth = 2 + CELL_SIZE + board.getWidth() + 5;
      }

      hideIndicator(); // Dejarlo oculto inicialmente.

      // The height adds one CELL_SIZE to the board table's height for the border and top offset.
      this.setBounds(new Rectangle(7, 16, panelWidth,
                                   board.table.getHeight() + CELL_SIZE));
      this.add(scrollPane, null);
      this.add(indicator, null);
      this.add(board, null);
   }

   // Ubicar el tablero a la derecha de la tabla de filas.

   private void positionBoard() {
      // x is 2 + 20 + 15 = 37 when editable, leaving room for the indicator, and 2 + 20 + 2 = 24
      // otherwise. y is 10 - 2 = 8.
      board.setRequestFocusEnabled(true);

      int x;

      if (editable) {
         x = LEFT_OFFSET + CELL_SIZE + LABEL_WIDTH;
      }
      else {
         x = LEFT_OFFSET + CELL_SIZE + 2;
      }

      board.setLocation(x, TOP_OFFSET - 2);
   }

   private void createTable() {
      // With rowCount 0 the data array is empty, table and tableModel stay null, and the later
      // configuration throws an exception that the constructor catches.
      Object[][] data = buildRowData();

      if (data.length > 0) {
         tableModel = new ConfigTableModel(data, FLAG_ON); //Modelo.

         table = new BlockStateTable(tableModel, multiSelect);
      }
   }

   /**
    * Returns {row, col} one step left or right, wrapping at the row ends. In multi-select mode it
    * keeps stepping in the same direction until cellAllowed is non-zero, so the row needs at least
    * one allowed cell. For example, with three columns, Right from column 2 wraps to 0 and, if
    * column 0 is not allowed, lands on 1.
    */
   private int[] moveHorizontal(int dir, int row, int col) {
      if (cellAllowed == null) {
         buildCellFlags();
      }

      int[] result = new int[2];

      switch (dir) {
         case KeyEvent.VK_LEFT:
            if (multiSelect) {
               col = --col;

               if (col < 0) {
                  col = board.columnCount - 1;

                  while (cellAllowed[row][col] == 0) {
                     if (col == 0) {
                        col = board.columnCount - 1;
                     }
                     else {
                        col = --col;
                     }
                  }
               }
               else if (col >= 0) {
                  while (cellAllowed[row][col] == 0) {
                     if (col == 0) {
                        col = board.columnCount - 1;
                     }
                     else {
                        col = --col;
                     }
                  }
               }
            }
            else {
               if (col == 0) {
                  col = board.columnCount - 1;
               }
               else {
                  col = --col;
               }
            }
            break;

         case KeyEvent.VK_RIGHT:
            if (multiSelect) {
               col = ++col;

               if (col > board.columnCount - 1) {
                  col = 0;

                  while (cellAllowed[row][col] == 0) {
                     if (col == board.columnCount - 1) {
                        col = 0;
                     }
                     else {
                        col = ++col;
                     }
                  }
               }
               else if (col <= board.columnCount - 1) {
                  while (cellAllowed[row][col] == 0) {
                     if (col == board.columnCount - 1) {
                        col = 0;
                     }
                     else {
                        col = ++col;
                     }
                  }
               }
            }
            else {
               if (col == board.columnCount - 1) {
                  col = 0;
               }
               else {
                  col = ++col;
               }
            }
            break;
      }

      result[0] = row;
      result[1] = col;

      return result;
   }

   /**
    * Returns {row, col} one row up or down with wrap-around. In multi-select mode it wraps over
    * rowEnabled.length, skips disabled rows, then searches forward from col for an allowed column.
    * For example, Down from the last row goes to row 0; if row 0 is disabled, it goes to row 1.
    */
   private int[] moveVertical(int dir, int row, int col) {
      if (cellAllowed == null) {
         buildCellFlags();
      }

      int[] result = new int[2];

      switch (dir) {
         case KeyEvent.VK_UP:
            if (row == 0) {
               if (multiSelect) {
                  row = rowEnabled.length - 1;
               }
               else {
                  row = board.rowCount - 1;
               }
            }
            else {
               row = --row;
            }

            if (multiSelect) {
               if (rowEnabled[row] == 0) {
                  while (rowEnabled[row] == 0) {
                     if (row == 0) {
                        row = rowEnabled.length - 1;
                     }
                     else {
                        row = --row;
                     }
                  }
               }
            }
            break;

         case KeyEvent.VK_DOWN:
            if (multiSelect) {
               if (row == rowEnabled.length - 1) {
                  row = 0;
               }
               else {
                  row = ++row;
               }

               if (rowEnabled[row] == 0) {
                  while (rowEnabled[row] == 0) {
                     if (row == rowEnabled.length - 1) {
                        row = 0;
                     }
                     else {
                        row = ++row;
                     }
                  }
               }
            }
            else {
               if (row == board.rowCount - 1) {
                  row = 0;
               }
               else {
                  row = ++row;
               }
            }

            break;
      }

      // The column search runs whenever multiSelect is on, so a vertical move can also change the
      // column: from column 1 in a row where only column 2 is allowed, the result is column 2.
      if (multiSelect) {
         int ncol = col;

         if (ncol > board.columnCount - 1) {
            ncol = 0;

            while (cellAllowed[row][ncol] == 0) {
               if (ncol == board.columnCount - 1) {
                  ncol = 0;
               }
               else {
                  ncol = ++ncol;
               }
            }
         }
         else if (ncol <= board.columnCount - 1) {
            while (cellAllowed[row][ncol] == 0) {
               if (ncol == board.columnCount - 1) {
                  ncol = 0;
               }
               else {
                  ncol = ++ncol;
               }
            }

         }
         col = ncol;
      }

      result[0] = row;
      result[1] = col;

      return result;
   }

   private void
   configureTable() {
      table.setActionMap(null);

      if (editable) {
         table.setEnabled(true);
      }
      else {
         // A non-editable panel's label table takes no input, and the listeners below are not
         // attached.
         table.setEnabled(false); //No permitir acceso.
      }

      // The vertical spacing of 1 pixel separates rows, since grid lines are turned off below.
      table.setIntercellSpacing(new Dimension(0, 1)); //Reglilla de sep.
      table.setName(decode(""));
      table.setNextFocusableComponent(board);
      table.setRequestFocusEnabled( (false));
      table.setRowHeight(ROW_HEIGHT);
      // Single selection keeps exactly one label row highlighted as the row cursor.
      table.setRowSelectionAllowed(true); //Sólo seleccionar fila entera.
      table.setSelectionForeground(ColorPalette.AZUL_OSCURO);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.setShowHorizontalLines(false);
      table.setShowVerticalLines(false);
      table.setTableHeader(null);

      // Interceptación de eventos.
      if (editable) {
         // The label table's key, mouse and focus events are routed back to this panel through
         // forwarder objects.
         table.addKeyListener(new KeyPressOnlyForwarder(this));
         table.addMouseListener(new MouseClickForwarderA5(this));
         table.addFocusListener(new FocusHandler3(this));
      }
   }

   private void configureScroll() {
      // No scroll bars; the pane is sized to show every row. For 14 rows it is 20 * 14 + 3 = 283
      // pixels tall and one row height wide.
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

      int prefHeight = ROW_HEIGHT * rowCount;

      scrollPane.setBounds(new Rectangle(LEFT_OFFSET, TOP_OFFSET - 1,
                                         ROW_HEIGHT, prefHeight + 3));
      scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
      scrollPane.getViewport().add(table, null);
   }

   private Object[][]
   buildRowData() {
      // One cell per row holding its 1-based number. Indices 0 to 8 (labels 1 to 9) get decode's
      // result prepended, while from index 9 the label is the number alone.
      Object[][] rows = new Object[rowCount][1];

      for (int i = 0; i < rowCount; i++) {
         if (i < 9) {
            rows[i][0] = decode("") + new Integer(i + 1).toString();
         }
         else {
            rows[i][0] = new Integer(i + 1).toString();
         }
      }

      return rows;
   }

   // Establecer posición del cursor.

   private void
   placeIndicator(int row) {
      // Row 0 uses a fixed 15 by 24 box at y = 11. Other rows sit at TOP_OFFSET + 1 + row *
      // ROW_HEIGHT with the same 24-pixel height; row 3 gives y = 11 + 60 = 71.
      if (row == 0) {
         indicator.setBounds(new Rectangle(LEFT_OFFSET + CELL_SIZE, TOP_OFFSET + 1,
                                           15, 24));
      }
      else {
         indicator.setBounds(new Rectangle(LEFT_OFFSET + CELL_SIZE,
                                           TOP_OFFSET + 1 + row * ROW_HEIGHT,
                                           LABEL_WIDTH, CELL_SIZE + 4));
      }
      indicator.setIcon(Quiniela.loadIcon(decode("")));
      indicator.setBackground(ColorPalette.AZUL_OSCURO);
   }

   /**
    * Returns {row, col} for where a drag ended. If both press and release fall outside, it uses 0.
    * If the press was inside but the release was outside, it uses the last captured index. If both
    * are inside, it uses the release cell. A press outside with a release inside leaves the
    * default 0. Rows and columns are resolved separately.
    */
   private int[] resolveClickCell(int startRow,
                                  int startCol,
                                  int[] rowsCapture,
                                  int[] columnsCapture,
                                  MouseEvent e) {
      int[] result = new int[2];
      int endRow = board.table.rowAtPoint(e.getPoint());
      int endCol = board.table.columnAtPoint(e.getPoint());

      if (startRow == -1 && endRow == -1) {
         result[0] = 0;
      }
      else if (startRow > -1 && endRow == -1) {
         result[0] = rowsCapture[rowsCapture.length - 1];
      }
      else if (startRow > -1 && endRow == -1) {
         result[0] = rowsCapture[0];
      }
      else if (startRow > -1 && endRow > -1) {
         result[0] = endRow;
      }

      if (startCol == -1 && endCol == -1) {
         result[1] = 0;
      }
      else if (startCol > -1 && endCol == -1) {
         result[1] = columnsCapture[columnsCapture.length - 1];
      }
      else if (startCol > -1 && endCol == -1) {
         result[1] = columnsCapture[0];
      }
      else if (startCol > -1 && endCol > -1) {
         result[1] = endCol;
      }

      return result;
   }

   /**
    * The array length is Quiniela.columnCount, not this panel's rowCount, and every entry starts
    * enabled.
    */
   private void initEnabledRows() {
      rowEnabled = new int[Quiniela.columnCount];

      for (int i = 0; i < rowEnabled.length; i++) {
         rowEnabled[i] = FLAG_ON;
      }
   }

   /**
    * True when every given row is enabled, stopping at the first disabled one. An empty array
    * gives true, and with multi-select off the result is always true.
    */
   private boolean
   allEnabled(int[] rows) {
      boolean allAre = true;
      int offset = 0;

      if (multiSelect) {
         while (offset < rows.length && allAre) {
            if (isRowEnabled(rows[offset])) {
               allAre = true;
               offset++;
            }
            else {
               allAre = false;
            }
         }
      }
      return allAre;
   }

   /**
    * Unboxes each element; any element that is not an Integer throws ClassCastException.
    */
   private int[] toIntArray(Vector vec) {
      int[] array = new int[vec.size()];

      for (int i = 0; i < vec.size(); i++) {
         array[i] = (Integer) vec.get(i);
      }

      return array;
   }

   /**
    * Expands cellMask through ColumnBits.toColumnMatrix into a rows by 3 int grid. Rows disabled
    * in rowEnabled become all zeros whatever their mask bits. The matrix must have at least
    * rowEnabled.length rows of three entries.
    */
   private void buildCellFlags() {
      ColumnBits decoder = new ColumnBits();

      //Descomponer mapa de bits.

      byte[][] partitions = decoder.toColumnMatrix(cellMask);

      //Reconstruir arreglo.

      cellAllowed = new int[this.rowEnabled.length][3];

      for (int i = 0; i < rowEnabled.length; i++) {
         if (rowEnabled[i] == 0) { //Fila deshabilitada.
            cellAllowed[i][0] = 0;
            cellAllowed[i][1] = 0;
            cellAllowed[i][2] = 0;
         }
         else { //Permitido.
            cellAllowed[i][0] = (int) partitions[i][0];
            cellAllowed[i][1] = (int) partitions[i][1];
            cellAllowed[i][2] = (int) partitions[i][2];
         }
      }
   }

   private boolean isRowEnabled(int row) {
      // Throws ArrayIndexOutOfBoundsException for a row outside rowEnabled, including -1.
      if (rowEnabled[row] == FLAG_ON) {
         return true;
      }
      else {
         return false;
      }
   }

   /**
    * Splits the captured rows into enabled and disabled. It toggles every captured column in each
    * enabled row and returns those rows as Integers in their original order.
    */
   private Vector filterEnabledRows(int[] rowsCapture,
                                    int[] colsCapture) {
      Vector targets = new Vector();
      Vector ignores = new Vector();
      Vector clones = new Vector();

      // Detectar los índices de las filas que tienen que filtrarse.

      for (int i = 0; i < rowsCapture.length; i++) {
         if (isRowEnabled(rowsCapture[i])) {
            targets.addElement(new Integer(rowsCapture[i]));
         }
         else {
            ignores.addElement(new Integer(rowsCapture[i]));
         }
      }

      // Aplicar celdas en los índices filtrados.

      for (int i = 0; i < targets.size(); i++) {
         for (int j = 0; j < colsCapture.length; j++) {
            board.toggleCell(((Integer) targets.get(i)).intValue(),
                             colsCapture[j]);
         }
      }

      board.table.requestFocus();

      return targets;
   }

   /**
    * Packs the board, then toggles the cell back if board.matchesCell says it disagrees with
    * cellMask and the packed state.
    */
   private void
   placeCell(int row, int col) {
      timestamp = board.packState();

      if (!board.matchesCell(this.cellMask,
                            timestamp, row, col)) {
         board.toggleCell(row, col);
      }
   }

   /**
    * Packs the board into timestamp and asks the board whether the captured cells agree with
    * cellMask. If they do not, findChangedCells gives a table from row Integer to a Vector of
    * column Integers, and each listed cell is toggled once more.
    */
   private void
   applySelection(int[] rowsCapture, int[] colsCapture) {
      timestamp = board.packState();

      // Aplicar nuevas selecciones a la tabla principal.

      if (!board.matchesSelected(this.cellMask,
                                 timestamp, rowsCapture, colsCapture)) {
         //Si la seleccion capturada es diferente al board.

         Hashtable differences = board.findChangedCells(this.cellMask, timestamp,
            rowsCapture, colsCapture);

         int cnt = 0;

         for (Enumeration e = differences.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            cnt = ((Integer) key).intValue();
            int[] cols = toIntArray(
               (Vector) differences.get(key));

            for (int i = 0; i < cols.length; i++) {
               board.toggleCell(cnt, cols[i]);
            }
         }
      }
   }

/**********************************************************************************
 * Métodos de edición
 **********************************************************************************/

   protected void
   refreshRow(int row) {
      // Enabled rows get state 2 when the board reports the row marked, and FLAG_ON when it
      // reports it empty; otherwise the state is left as is. Disabled rows are only repainted.
      if (rowEnabled[row] == FLAG_ON) {
         if (board.isRowMarked(row)) {
            table.setState(2, row);
            tableModel.refresh();
         }
         else if (board.isRowEmpty(row)) {
            table.setState(FLAG_ON, row);
            tableModel.refresh();
         }
      }
      table.updateUI();
   }

   /**
    * Unlike refreshRow, this ignores rowEnabled and changes only the 1-to-2 and 2-to-1
    * transitions, so other states stay untouched.
    */
   protected void
   refreshRows(int[] rows) {
      for (int i = 0; i < rows.length; i++) {
         if (board.isRowMarked(rows[i])) {
            if (table.getState(rows[i]) == FLAG_ON) {
               table.setState(2, rows[i]);
               tableModel.refresh();
            }
         }
         else if (board.isRowEmpty(rows[i])) {
            if (table.getState(rows[i]) == 2) {
               table.setState(FLAG_ON, rows[i]);
               tableModel.refresh();
            }
         }
      }
      table.updateUI();
   }

   protected void
   hideIndicator() {
      // Selections on both tables are cleared only when the indicator was visible, so repeated
      // focus losses do nothing.
      if (indicator.isVisible()) {
         indicator.setVisible(false);
         table.clearSelection();
         board.table.clearSelection();
      }
   }

   /**
    * Resets every enabled row's label to FLAG_ON and refreshes the model once after the loop.
    */
   protected void
   markAllEnabled() {
      for (int i = 0; i < rowEnabled.length; i++) {
         if (rowEnabled[i] == FLAG_ON) {
            table.setState(FLAG_ON, i);
         }
      }

      tableModel.refresh();
   }

   /**
    * Selects column 0 of the first enabled row, counting from row 0, and shows the indicator.
    */
   protected void
   focusFirstEnabled() {
      int row = 0;

      while (rowEnabled[row] == 0 && row < rowEnabled.length) {
         row++;
      }

      board.table.requestFocus();
      showIndicator();
      selectCellAt(row, 0);

      updateUI();
   }

   /**
    * Searches forward from the first captured row for an enabled row, wrapping from the last row
    * to 0. It then moves to that row at the last captured column. At least one row must be enabled
    * for the search to end.
    */
   protected void
   selectFirstFrom(int[] rowsCapture, int[] colsCapture) {
      int target = rowsCapture[0];

      // Para validar el registro incluido.

      while (rowEnabled[target] == 0) {
         if (target < rowEnabled.length - 1) {
            target = ++target;
         }
         else if (target == rowEnabled.length - 1) {
            target = 0;
         }
      }

      board.table.requestFocus();
      showIndicator();
      moveToCell(target, colsCapture[colsCapture.length - 1]);
   }

   /**
    * Moves the target forward to an enabled row, then forward to an allowed column, wrapping both.
    * For example, (2, 1) with row 2 disabled and row 3 allowing only column 0 ends at (3, 0).
    */
   protected void
   moveToCell(int row, int col) {
      int tgtRow = row;
      int tgtCol = col;

      // Para validar el registro incluido.

      while (rowEnabled[tgtRow] == 0) {
         if (tgtRow < rowEnabled.length - 1) {
            tgtRow = ++tgtRow;
         }
         else if (tgtRow == rowEnabled.length - 1) {
            tgtRow = 0;
         }
      }

      if (cellAllowed == null) {
         buildCellFlags();
      }

      while (cellAllowed[tgtRow][tgtCol] == 0) {
         if (tgtCol == board.columnCount - 1) {
            tgtCol = 0;
         }
         else {
            tgtCol = ++tgtCol;
         }
      }

      board.table.requestFocus();
      showIndicator();
      selectCellAt(tgtRow, tgtCol);
   }

   /**
    * The label table always selects column 0 of the row, since it has one column. The board
    * selects the actual cell, and the indicator follows the row.
    */
   protected void
   selectCellAt(int row, int col) {
      table.changeSelection(row, 0, false, false); //Indicador visual.
      placeIndicator(row); //Indicador visual.
      board.table.requestFocus();
      board.table.changeSelection(row, col, false, false); //Celdas del panel secundario.
   }

   protected void
   showIndicator() {
      // Non-editable panels never show the indicator.
      if (this.editable && ! (indicator.isVisible())) {
         indicator.setVisible(true);
      }
   }

   /**********************************************************************************
    * Delegados.
    **********************************************************************************/
   private static String decode(String cipheredText) {
    // Returns a string of the same length where each character is XORed with a key picked by its
    // position modulo 5. Because XOR undoes itself, applying it twice gives back the input.
    char[] encoded = cipheredText.toCharArray();
    // Separar la cadena en caracteres.
    for (int i = 0, n = encoded.length; i < n; i++) {

      int index = i;        // Índice iterador
      char iteratedCipheredChar = encoded[index];      // Caracter iterado.

      // Clave de la operación según la posición del caracter en la cadena codificada.

      int keyMask = 0;
      // Characters at positions 0, 5, 10 and so on share one key, positions 1, 6, 11 the next, and
      // so on through the five keys.
      switch (i % 5) {    // En 0, 1, 2, 3 ó 4.
      case 0:
        keyMask = 27;
        break;
      case 1:
        keyMask = 7;
        break;
      case 2:
        keyMask = 59;
        break;
      case 3:
        keyMask = 104;
        break;
      default:
        keyMask = 102;
      }

      // Descifrar por medio de una operación lógica de OR exclusivo.

      iteratedCipheredChar = (char) (iteratedCipheredChar ^ keyMask);

      // Reasignar el caracter descifrado en su posición en el arreglo.

      encoded[index] = iteratedCipheredChar;
    }

    // Se regresa el arreglo de caracteres en forma de cadena.

    return new String(encoded);
  }
}
