/*
 * Displays a vector model as a headerless, gridless, read-only table in which every cell goes
 * through one alignment renderer drawn in the color passed to the constructor.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class ColoredTable2 extends JTable
{
	AlignmentCellRenderer cellRenderer;
	
	public ColoredTable2(VectorTableModel m, Color color)
	{
		super(m);
		
		//one renderer in the given color for all cells
		cellRenderer = new AlignmentCellRenderer(this, color);

		this.setShowHorizontalLines(false);
		this.setShowVerticalLines(false);
		// Two pixels of vertical spacing separate the rows, while the columns touch.
		this.setIntercellSpacing(new Dimension(0,2));
		this.setSelectionBackground(ColorPalette.COLOR_BLANCO);
		this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setEnabled(false);
		
		this.setRowHeight(20);
		this.setTableHeader(null);
		
		this.setBackground(ColorPalette.COLOR_BLANCO);
		
		this.setActionMap(null);	//disable keys
	}
	
	/**
	 * Row and column are ignored, and every cell shares the renderer built in the constructor.
	 */
	public TableCellRenderer getCellRenderer(int row, int col) 
	{ return cellRenderer; }
	
}
