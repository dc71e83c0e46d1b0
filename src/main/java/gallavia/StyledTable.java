/*
 * A JTable over a CheckableTableModel that colors each row by an integer the model keeps per row
 * in its states list. A value of 1 gives the informative color, 0 gives Quiniela.colorLightBlue,
 * and any other value gives white. The header uses a BorderedCellRenderer2 with Quiniela's blue
 * colors.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class StyledTable extends JTable
{
	CheckableTableModel rows;	
	AlignedCellRenderer informativeRenderer  = new AlignedCellRenderer(this, ColorPalette.COLOR_INFORMATIVO);
	AlignedCellRenderer  plainRenderer = new AlignedCellRenderer(this, Quiniela.colorLightBlue);
	AlignedCellRenderer  whiteRenderer = new AlignedCellRenderer(this, Color.white);
	
	public StyledTable(final CheckableTableModel rows) 
	{     
		super(rows);
		this.rows= rows;
		getTableHeader().setReorderingAllowed(false);
		setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION   );
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setIntercellSpacing(new Dimension(1,0));
		getTableHeader().setBackground(Quiniela.colorBlue);
	
		setSelectionForeground   ( ColorPalette.COLOR_NEGRO);
		// This later call replaces the single-interval mode set above, so only one row at a time
		// can be selected.
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		setRowHeight(20);

		getTableHeader().setDefaultRenderer(new BorderedCellRenderer2(this, Quiniela.colorBlue, Quiniela.colorMistBlue));
		getTableHeader().setVisible(true);
			
		setBackground(Quiniela.colorBlue);
	  // Clearing the action map removes the table's built-in keyboard actions.
	  setActionMap(null);

	}
	
 	public TableCellRenderer getCellRenderer(int row, int column)
    {
        // Each states entry must be an Integer, since the cast throws otherwise, and the list
        // needs an entry for every row drawn.
        if (((Integer)rows.states.get(row)).intValue()==1)
        {
      	return(informativeRenderer);    
        }
        else if (((Integer)rows.states.get(row)).intValue()==0)
        {
        	return(plainRenderer);  	
        }	
       	return(whiteRenderer);
    }
	
}
