/*
 * Configures a JTable over a FourColumnTableModel with bold fonts, palette colors,
 * multiple-interval selection and 24-pixel rows, and narrows columns 1 and 2. A single
 * ColumnJustifyRenderer instance draws every cell.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NarrowColumnTable extends JTable 
{
	public NarrowColumnTable(FourColumnTableModel p_model) 
	{

		super(p_model);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setFont(new Font(decodeString(""), Font.BOLD, 12));
		getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
		setFont(new Font(decodeString(""), Font.BOLD, 12));
		setSelectionBackground   ( ColorPalette.AZUL_SUAVE);
		setSelectionForeground   ( ColorPalette.COLOR_NEGRO);
		setBackground   ( ColorPalette.COLOR_BLANCO);
		setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION   );
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setRowHeight(24);
		// Widths are set after super(p_model) has built the column model from the model's columns.
		adjustColumnWidths(); 
	}
	
	/**
	 * Only columns 1 and 2 are capped at 35 pixels, both preferred and maximum. The other columns
	 * keep their defaults, and a null column ends the loop.
	 */
	void adjustColumnWidths() 
	{
		TableColumnModel tcm = this.getColumnModel();
		if (tcm==null) return;
		int ncols= tcm.getColumnCount();
		for (int n=0; n < ncols; n++)
			if (n==1 || n==2) 
			{
				TableColumn col = tcm.getColumn(n);
				if (col==null) return;
				col.setPreferredWidth(  35 );
				col.setMaxWidth(  35 );
			}
	}
	ColumnJustifyRenderer renderer= new ColumnJustifyRenderer(this);

	public TableCellRenderer getCellRenderer(int row, int column)	
	{
		return (renderer);
	}

	// XOR with a key that cycles every five characters
	private static String decodeString(java.lang.String encoded)
	{
		// The same cyclic XOR as in the other tables, with its own five key values. Applying it
		// twice returns the input.
		char[] chars = encoded.toCharArray();
		for(int i = 0, len = chars.length; i < len; i++)
		{
		  int key;
		  switch (i % 5)
		  {
		    case 0: key = 24; break;
		    case 1: key = 103; break;
		    case 2: key = 57; break;
		    case 3: key = 75; break;
		    default: key = 95; break;
		  }
		  chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
