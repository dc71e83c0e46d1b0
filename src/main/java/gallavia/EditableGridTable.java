/*
 * A JTable over a ComparisonTableModel where the user enters numbers in columns 1 and 2 through
 * one shared BoundedIntField, and moves the selection with the arrow and Enter keys. The table
 * listens to its own key and focus events and to the editor's key events. keyReleased tells them
 * apart by event source, changes the editor text, pushes that text into the model with updateCell
 * and then restores the selected cell. moveSelection moves between columns 1 and 2 and cancels any
 * edit. Column 4 is drawn with a separate renderer.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class EditableGridTable extends JTable implements java.awt.event.KeyListener, FocusListener 
{
	/**
	 * One field instance backs the cell editors of both column 1 and column 2, and keyReleased
	 * reads it directly, so its text is whatever was last put there from either column.
	 */
	BoundedIntField editor = new BoundedIntField(2, 0, 99, 0);
	ComparisonTableModel model;
	public EditableGridTable(ComparisonTableModel p_model) 
	{
		super(p_model);
		model = p_model;
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setFont(new Font(decodeString(""), Font.BOLD, 12));
		getTableHeader().setBackground(ColorPalette.AZUL_CLARO);

		setBackground   ( ColorPalette.COLOR_BLANCO);
		setFont(new Font(decodeString(""), Font.BOLD, 12));
		setSelectionBackground   ( ColorPalette.AZUL_SUAVE);
		setSelectionForeground   ( ColorPalette.COLOR_NEGRO);
		setBackground   ( ColorPalette.COLOR_BLANCO);
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION   );
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		// This runs after super(p_model) so the column model already holds the model's columns.
		adjustColumns();
		setRowHeight(25);
		
		editor.setHorizontalAlignment(SwingConstants.CENTER);
		editor.addKeyListener(this);
		editor.setFont(new Font(decodeString(""), Font.BOLD, 12));
		editor.setBorder(null); 
		// Focus leaving the editor returns to the table, and setRequestFocusEnabled(false) keeps
		// mouse clicks from giving the editor focus.
		editor.setNextFocusableComponent(this);
		editor.setRequestFocusEnabled(false);
		
		// The table registers itself as listener on both itself and the editor, so keyReleased
		// sees both streams and branches on getSource.
		addKeyListener( (KeyListener)this);
		addFocusListener(this);
	}
	
	/**
	 * Columns 1, 2 and 4 are fixed at 40 pixels, only columns 1 and 2 get the shared editor, and
	 * each column visited is made non-resizable. A null column ends the loop, leaving later
	 * columns untouched.
	 */
	void adjustColumns() 
	{
		TableColumnModel tcm = this.getColumnModel();
		if (tcm==null) return;
		int ncols= tcm.getColumnCount();
		for (int n=0; n < ncols; n++)
		{
			TableColumn col = tcm.getColumn(n);
			if (col==null) return;
			if (n==1 || n==2 || n==4) 
			{
				col.setPreferredWidth(  40 );
				col.setWidth(  40 );
				col.setMaxWidth(  40 );
				if (n!=4) col.setCellEditor(new DefaultCellEditor(editor));
			}
			col.setResizable(false);
		}
	}
    	CenteredCellRenderer infoRenderer= new CenteredCellRenderer(this, ColorPalette.COLOR_INFORMATIVO);
    	ColumnAlignRenderer textRenderer= new ColumnAlignRenderer(this);

    	/**
    	 * The renderer depends on the column alone: column 4 gets the informative renderer and
    	 * every other column the aligned text renderer.
    	 */
    	public TableCellRenderer getCellRenderer(int row, int column)
	{
		if (column==4)
		    return(infoRenderer);    
		return (textRenderer);
	}
	
	// select the first editable cell when focus arrives with nothing selected
	public void focusGained(java.awt.event.FocusEvent fe) 
	{
		// An empty table passes focus on at once instead of holding it with nothing to select.
		if (getRowCount() ==0)
		{
			transferFocus();
			return;
		}
		if (getSelectedRow() == -1) 
		{
			setRowSelectionInterval( 0, 0 );
			setColumnSelectionInterval( 1,1);
		}
	}
	public void focusLost(java.awt.event.FocusEvent fe) 
	{
		editingCanceled(null);
	}
	
	public void keyReleased(KeyEvent fe) 
	{
		// VK_LEFT to VK_DOWN spans the four arrow keys, which together with Enter are handed to
		// moveSelection.
		int code=fe.getKeyCode();
		if ((code >=KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN ) ||
			code==KeyEvent.VK_ENTER)
		{
			moveSelection(fe.getKeyCode());
			return;
		}
		// Text changes apply only while column 1 or 2 is selected.
		if ((getSelectedColumn() !=1 && getSelectedColumn() !=2) ) return;
		char c= fe.getKeyChar();
		if (fe.getSource()==this && (Character.isLetterOrDigit(c) ||
			(fe.getKeyCode()==KeyEvent.VK_BACK_SPACE) ||
			(fe.getKeyCode()==KeyEvent.VK_DELETE)	))
		{
		   if (fe.getKeyCode()!= KeyEvent.VK_DELETE &&  fe.getKeyCode()!=KeyEvent.VK_BACK_SPACE)
		   {
			// Letters and digits reach the editor only when it already holds some text.
			if (editor.getText().length() >0) editor.handleKeyInput(fe);
		   }
		   else
		   {
			// Delete and Backspace strip the first character: "42" becomes "2", and "7" becomes
			// empty.
			if (editor.getText().length() >1) 
					editor.setText(editor.getText().substring(1));
			else if (editor.getText().length()==1) 
					editor.setText("");
		   }
			// The cell position is saved before updateCell and reapplied afterwards, so the same
			// cell stays selected after the model changes.
			int r=getSelectedRow(), col=getSelectedColumn();
			model.updateCell(editor.getText(), getSelectedRow(), getSelectedColumn());
			setRowSelectionInterval( r, r );
			setColumnSelectionInterval( col,col);

		}
		else if (fe.getSource()==this)
		{
			// Other keys typed on the table remove the character before the editor's caret. For
			// example "123" with the caret at 2 becomes "13", and a caret at 0 leaves the text as
			// it is.
			int caret=editor.getCaretPosition();
			String cur=editor.getText();
			if (cur.length()==0) return;
			if (caret <=0 || caret > cur.length())
				cur=cur;
			else {
				cur=cur.substring(0,caret-1) + 
					cur.substring(caret,cur.length());
			}
			editor.setText(cur);
		}
		else 
		{
			// Keys typed in the editor itself go to its handleKeyInput, and the result is written
			// into the selected model cell.
			editor.handleKeyInput(fe);
			model.updateCell(editor.getText(), getSelectedRow(), getSelectedColumn());
		}
	}
	public void keyPressed(KeyEvent fe) 
	{
		// Tab moves focus out of the table instead of moving between cells.
		if (fe.getKeyCode()==KeyEvent.VK_TAB)  transferFocus();
	}
	public void keyTyped(KeyEvent fe) { }

	public void moveSelection(int keyCode) 
	{
		int col=getSelectedColumn(), row=getSelectedRow();
		if (col <0 || row<0) return;
		// Enter from column 1 moves right to column 2. From column 2 it moves back to column 1 and
		// down a row, so (row 3, col 2) goes to (row 4, col 1). On the last row nothing moves.
		if (keyCode==KeyEvent.VK_ENTER)
		{
			if (col==2) {col=1; keyCode=KeyEvent.VK_DOWN;}
			else if (col==1) 
				keyCode=KeyEvent.VK_RIGHT;
		}
		switch (keyCode) 
		{
			case KeyEvent.VK_LEFT: 
	 	    	// Left stops at column 1 and Right stops at column 2, which keeps the selection
	 	    	// inside the two editable columns.
	 	    	if (col >1)
			{
				setColumnSelectionInterval( col-1, col-1);
				setRowSelectionInterval(row, row);
				this.changeSelection(row,col-1, false,false);
			}
			break;
			case KeyEvent.VK_UP:
		   	// Up on row 0 reselects the current cell rather than leaving the row.
		   	if (row >0) 
			{
				setRowSelectionInterval( row-1,row-1);
				setColumnSelectionInterval( col, col);
				this.changeSelection(row-1,col, false,false);
			}
			else 
			{
				setRowSelectionInterval( row,row);
				setColumnSelectionInterval( col, col);
				this.changeSelection(row,col, false,false);
			}
			break;
			case KeyEvent.VK_DOWN: 
		  	  if (row < getRowCount()-1) 
			  {
				setRowSelectionInterval( row+1, row+1);
				setColumnSelectionInterval( col,col);
				this.changeSelection(row+1,col, false,false);
			  }
			  break;
			case KeyEvent.VK_RIGHT: 
			  if (col	 <2) 
			  {
				setColumnSelectionInterval( col+1, col+1);
				setRowSelectionInterval(row, row);
				this.changeSelection(row,col+1, false,false);
			  }
			   break;
			default: break;
		  }
		  // Any edit in progress is dropped after every move, even when the selection did not
		  // change.
		  editingCanceled(null);
	}

	// XOR with a key that cycles every five characters
	private static String decodeString(java.lang.String encoded)
	{
		// XOR is its own inverse, so the same function both encodes and decodes, and the result
		// has the same length as the input.
		char[] chars = encoded.toCharArray();
		for(int i = 0, len = chars.length; i < len; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 75; break;
				case 1: key = 62; break;
				case 2: key = 41; break;
				case 3: key = 53; break;
				default: key = 102; break;
			}
			chars[i] = (char)(chars[i] ^ key);   
		}

		return new String(chars);
	}
}
