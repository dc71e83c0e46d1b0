/*
 * A headerless table whose rows each hold one of three states in a private copy of the given
 * array. Empty rows are grayed and cannot be picked, checked rows can be picked, and marked rows
 * are highlighted. A mouse press, or toggleRow for an index, switches a row between checked and
 * marked with at most two rows marked. Marking a third first reverts the row held in markedIndex.
 * Remaining rows are shaded in two blues by a bit-parity test against Quiniela.seedValue.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TriStateTable extends JTable implements MouseListener
{
	MarkerCellRenderer oddRowRenderer = new MarkerCellRenderer(this, ColorPalette.AZUL_CLARO);
	MarkerCellRenderer evenRowRenderer = new MarkerCellRenderer(this, ColorPalette.AZUL_SUAVE);
	MarkerCellRenderer iconRenderer	= new MarkerCellRenderer(this, ColorPalette.AZUL_OSCURO);
	MarkerCellRenderer grayRenderer	= new MarkerCellRenderer(this, Color.GRAY, 1);
	MarkerCellRenderer infoRenderer	= new MarkerCellRenderer(this, ColorPalette.COLOR_INFORMATIVO);
	
	ColumnBits bitHasher = new ColumnBits();
	/**
	 * The mask is read once, when the table is built.
	 */
	int bitMask = Quiniela.seedValue;
	
	private static int STATE_NONE 	 = 0;			//empty row - not selectable
	private static int STATE_CHECKED = 1;			//selectable row, not marked
	private static int STATE_MARKED	 = 2;			//marked row
	/**
	 * getCellRenderer indexes this array by row, so it needs one entry per model row.
	 */
	int[] states;
	
	int lastSelected = -1;
	/**
	 * The marked row that is reverted when a third row is marked, or -1 when none is recorded.
	 */
	int markedIndex = -1;
	
	public TriStateTable(SizedTableModel m, int[] states)
	{
		super(m);
		
		this.setShowHorizontalLines(false);
		this.setShowVerticalLines(false);
		this.setIntercellSpacing(new Dimension(0,1));
		this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
		this.setSelectionBackground(ColorPalette.COLOR_BLANCO);
		
		this.setRowHeight(20);
		this.setTableHeader(null);
		
		this.setBackground(ColorPalette.COLOR_BLANCO);
		this.setActionMap(null);	//disable keys
		
		fixIconColumnWidth();
		
		// Copying keeps toggles from writing into the caller's array.
		this.states = new int[states.length];
		
		for (int i = 0; i < states.length; i++)
			this.states[i] = states[i];
		
		this.addMouseListener(this);
	}
	
	void fixIconColumnWidth()
	{
		TableColumnModel m = this.getColumnModel();

		if (m == null)
			return;

		int colCount = m.getColumnCount();

		for (int i = 0; i < colCount; i++)
		{
			if (i == 1)
			{
				TableColumn col = m.getColumn(i);

				if (col == null) return;

				col.setPreferredWidth(17);
				col.setMaxWidth(17);
			}
		}
	}
	
	public TableCellRenderer getCellRenderer(int row, int col) 
	{
		//when drawing the icon
		if (col == 1)
			return iconRenderer;
		
		//gray-out the row if it's disabled
		if(states[row] == STATE_NONE)
			return grayRenderer;

		//highlight marked rows
		if (states[row] == STATE_MARKED)
			return infoRenderer;	

		//convert to bitmask notation
		int index = 0;

		// After the loop, index equals 2^(row+1) - 2: row 0 gives 0, row 1 gives 2, row 2 gives 6,
		// row 3 gives 14.
		for (int rowCompare = 0; rowCompare < row; rowCompare++)
		{
			index++;
			index <<= 1;
		}
		
		//compare with bitmask
		if ((bitHasher.countBitsGroup0(index & bitMask) % 2) == 0)
			return evenRowRenderer;
		else
			return oddRowRenderer;
	}
	
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e)
	{
		int selectedRow = this.getSelectedRow();

		if (selectedRow == -1)
			return;
		
		//move the selection off empty rows to the first non-empty one
		if(states[selectedRow] == STATE_NONE)
		{
			int otherSelectedRow = 0;
			// This finds the first row whose state is not empty: states {0, 0, 1} give row 2.
			for (; otherSelectedRow < states.length && states[otherSelectedRow] == STATE_NONE; otherSelectedRow++) {}
			this.changeSelection(otherSelectedRow, 0, false, false);
			this.clearSelection();
			this.lastSelected = otherSelectedRow;
			return;
		}
		
		//actual selection code
		this.toggleSelectedRow();
		// The table's own selection is cleared because marking is shown only through states and
		// the renderers.
		this.clearSelection();
	}
	
	private void toggleSelectedRow()
	{
		int selectedRow = this.getSelectedRow();
		
		if (selectedRow == -1)
			return;

		lastSelected = selectedRow;
		
		//if previously selected row is being unselected
		if (states[selectedRow] == STATE_MARKED)
		{		
			// After unmarking, markedIndex is rescanned and ends on the last row still marked, or
			// -1.
			states[selectedRow] = STATE_CHECKED;
			
			markedIndex = -1;
			
			for (int rowIndex = 0; rowIndex < states.length; rowIndex++)
			{
				if (states[rowIndex] == STATE_MARKED)
					markedIndex = rowIndex;
			}
		}
		//if some row is being selected
		else if (states[selectedRow] == STATE_CHECKED)
		{
			//limit to two selected rows
			if (countChecked() >= 2)
			{
				if (markedIndex == -1)
				{
					for(int rowIndex = 0; rowIndex < states.length; rowIndex++)
						if(states[rowIndex] == STATE_MARKED)
						{
							markedIndex = rowIndex;
							break;
						}
				}


				if (markedIndex == -1)
					return;

				states[markedIndex] = STATE_CHECKED;

				//find (possibly different) paired row
				markedIndex = -1;

				for (int rowIndex = 0; rowIndex < states.length; rowIndex++)
				{
					if(states[rowIndex] == STATE_MARKED)
						markedIndex = rowIndex;
				}
			}

			// The first row marked becomes markedIndex. A second mark leaves it alone, so the
			// older row is the one replaced later.
			if (countChecked() == 0)
				markedIndex = selectedRow;

			states[selectedRow] = STATE_MARKED;
		}
		
		//fire table update event
		((SizedTableModel)this.getModel()).fireTableDataChanged();
	}
	
	/**
	 * Applies the same toggle rules as a mouse press, but to a row given by index; -1 is ignored.
	 */
	public void toggleRow(int tableIndex)
	{
		int rowIndex = tableIndex;
		
		if (rowIndex == -1)
			return;
		
		lastSelected = rowIndex;
		
		//if previously selected row is being unselected
		if (states[rowIndex] == STATE_MARKED)
		{		
			states[rowIndex] = STATE_CHECKED;
			
			markedIndex = -1;
			
			for (int index = 0; index < states.length; index++)
			{
				if (states[index] == STATE_MARKED)
					markedIndex = index;
			}
		}
		//if some row is being selected
		else if (states[rowIndex] == STATE_CHECKED)
		{
			//limit to two selected rows
			if (countChecked() >= 2)
			{
				if (markedIndex == -1)
				{
					for(int index = 0; index < states.length; index++)
						if(states[index] == STATE_MARKED)
						{
							markedIndex = index;
							break;
						}
				}


				if (markedIndex == -1)
					return;

				states[markedIndex] = STATE_CHECKED;

				//find (possibly different) paired row
				markedIndex = -1;

				for (int index = 0; index < states.length; index++)
				{
					if(states[index] == STATE_MARKED)
						markedIndex = index;
				}
			}

			if (countChecked() == 0)
				markedIndex = rowIndex;

			states[rowIndex] = STATE_MARKED;
		}
		
		//fire table update event
		((SizedTableModel)this.getModel()).fireTableDataChanged();
	}
	
	public boolean isChecked(int index)
	{
		// True only for the marked state, not for the checked state.
		return (states[index] == STATE_MARKED);
	}
	
	public int countChecked()
	{
		// Counts the marked rows, so at most 2 after toggling.
		int validCount = 0;
		
		for (int rowIndex = 0; rowIndex < states.length; rowIndex++)
		{
			if (states[rowIndex] == STATE_MARKED)
			{
				validCount++;
			}
		}
		return validCount;
	}
	
	public void clearChecked()
	{
		// Every marked row goes back to checked, so all selectable rows can be marked again.
		for (int rowIndex = 0; rowIndex < states.length; rowIndex++)
		{
			if (states[rowIndex] == STATE_MARKED)
				states[rowIndex] = STATE_CHECKED;
		}
		
		lastSelected = -1;	//forget what last selection is
		
		((SizedTableModel)this.getModel()).fireTableDataChanged();
	}
	
	static int getMarkedState()
	{
		// Exposes the private marked value so other classes can compare against states entries.
		return STATE_MARKED;
	}
}
