/*
 * Read-only JTable for result rows with its own selection, keyboard and focus handling. Only the
 * rows-and-names constructor keeps the row array and runs jbInit. jbInit styles the table and
 * header and installs a FocusGainedAdapter and a TableKeyListener, which forwards key presses to
 * handleKeyNavigation. The other constructors leave rows null, and handleKeyNavigation and
 * handleFocusGained read rows.length, so both need the rows-and-names constructor.
 */
package app.booking;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class ResultTable extends JTable {

	Object [][] rows = null;
	String [] columnNames = null;
	
	public ResultTable() {
		super();
	}

	public ResultTable(Object [][] rows, String [] columnNames) {
		super(rows, columnNames);
		this.rows = rows;
		this.columnNames = columnNames;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public ResultTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}
	
	/**
	 * Only a click count of 1 is acted on, focusing the table and selecting the row under the
	 * pointer; higher counts fall through the switch with no effect.
	 */
	void handleMouseClick(MouseEvent e) {
		int nClicks = e.getClickCount();
		Point p = e.getPoint();
		int row = rowAtPoint(p);
		switch (nClicks) {
		case 1 : {
			requestFocus();
			setRowSelectionInterval(row, row);
			break;
		}
		}
	}
	
	/**
	 * Moves the selection by one row with the arrow keys, held at the first and last rows; Tab
	 * passes focus on, and Enter only requests focus.
	 */
	void handleKeyNavigation(KeyEvent e) {
		int iSelectedRow;
		int iMaxRows;
		int iKeyCode = e.getKeyCode();

		switch(iKeyCode) {
			case KeyEvent.VK_TAB : {
				transferFocus();
				break;
			}
			case KeyEvent.VK_UP : {
				iSelectedRow = getSelectedRow();
				// At row 0 the selection is set again in place; with nothing selected (-1),
				// nothing changes.
				if (iSelectedRow > 0) {
					setRowSelectionInterval(iSelectedRow - 1, iSelectedRow - 1);
				}
				else if (iSelectedRow >= 0) {
					setRowSelectionInterval(iSelectedRow, iSelectedRow);
				}
				break;
			}
			case KeyEvent.VK_DOWN : {
				iSelectedRow = getSelectedRow();
				// E.g. with 10 rows the last index is 9, so Down at row 9 keeps row 9 selected,
				// while with no selection (-1) Down selects row 0.
				iMaxRows = this.rows.length - 1;
				if (iSelectedRow < iMaxRows) {
					setRowSelectionInterval(iSelectedRow + 1, iSelectedRow + 1);
				}
				else if (iSelectedRow >= 0) {
					setRowSelectionInterval(iSelectedRow, iSelectedRow);
				}
				break;
			}
			case KeyEvent.VK_ENTER : {
				iSelectedRow = getSelectedRow();
	    		requestFocus();
				break;
			}
		}
		// Runs after every key, Tab and Enter included, so the current selection is scrolled into
		// view each time.
		Rectangle rect = this.getCellRect(this.getSelectedRow(), 0, true);
		rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		scrollRectToVisible(rect);
	}

	void handleFocusGained(FocusEvent e) {
		int iRow = 0;
		// An empty table passes focus on. Otherwise the selection is cleared and the same row
		// selected again, because toggle is true on a cleared selection.
		if (this.rows.length == 0) {
			transferFocus();
		}
		else {
			iRow = this.getSelectedRow();	
			getSelectionModel().clearSelection();
			changeSelection(iRow, 0, true, false);
		}
	}
	
	void handleFocusLost(FocusEvent e) {
		
	}
	
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public boolean isFocusTraversable() {
		return true;
	}

	public boolean isManagingFocus() {
		return false;
	}

	private void jbInit() throws Exception {
		
		// With the action map cleared, JTable's default key bindings find no actions, so key
		// handling is left to the installed key listener.
		setActionMap(null);
		setRowHeight(20);
		// Columns stay as built by the constructor; a later model change does not rebuild them.
		setAutoCreateColumnsFromModel(false);
		setBackground(LotteryConfig.COLOR_BLANCO);
		setSelectionBackground(LotteryConfig.COLOR_LILA);
	    setSelectionForeground(LotteryConfig.COLOR_AZUL_MARINO);
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setIntercellSpacing(new Dimension(0, 3));
		getTableHeader().setBackground(LotteryConfig.COLOR_LILA);
		getTableHeader().setFont(new java.awt.Font(decrypt(""), Font.BOLD, 12));
		getTableHeader().setForeground(LotteryConfig.COLOR_NEGRO);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(true);
		addFocusListener(new FocusGainedAdapter(this));
		addKeyListener(new TableKeyListener(this));
	}
	
	   // Decodes a string stored with a five-value XOR cycle
	   private static String decrypt(String key) {
			char[] msg = key.toCharArray();
			int i, len = msg.length;
			char buf;
			
			for (i = 0; i < len; i++) {
				buf = msg[i];
		        switch (i % 5) {
				case 0 : buf ^= 0x62; break;
				case 1 : buf ^= 0x6C; break;
				case 2 : buf ^= 0x30; break;
				case 3 : buf ^= 0x10; break;
				default : buf ^= 0x70; break;
				}
		        msg[i] = buf;
			}
			return new String(msg);
		}
	
}
