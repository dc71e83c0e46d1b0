/*
 * Shows an icon table model with single selection, with narrow fixed-width columns 1 and 2, and
 * clears the selection whenever focus leaves. Column 1 always uses the icon renderer. The other
 * columns alternate between two colors by the parity of a bit count over a masked row index, built
 * the same way as in BlockTable.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FocusableTable extends JTable implements FocusListener
{
	private static final int ROW_HEIGHT = 25;
	IconTableModel tm;
	
	BitmaskBorderRenderer2 oddRowRenderer = new BitmaskBorderRenderer2(this, ColorPalette.AZUL_CLARO);
	BitmaskBorderRenderer2 evenRowRenderer = new BitmaskBorderRenderer2(this, ColorPalette.AZUL_SUAVE);
	BitmaskBorderRenderer2 iconRenderer	= new BitmaskBorderRenderer2(this, ColorPalette.AZUL_OSCURO);
		
	//Create a new ColumnBits
	ColumnBits bitHasher = new ColumnBits();
	int bitMask = Quiniela.seedValue;
	
	public FocusableTable(IconTableModel m)
	{
		super(m);
		tm = m;
		// The header is configured before sizeIconColumns runs and is detached from the table
		// further down by setTableHeader(null).
		getTableHeader().setReorderingAllowed(false);	//lock columns down
		this.getTableHeader().setFont(new Font(xorDecode(""),Font.BOLD, 12));
		this.getTableHeader().setBackground(ColorPalette.AZUL_SUAVE);
	    
	    sizeIconColumns();
		
		this.setShowHorizontalLines(false);
		this.setShowVerticalLines(false);
		this.setIntercellSpacing(new Dimension(0,1));
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setRowHeight(ROW_HEIGHT);
		this.setBackground(ColorPalette.COLOR_BLANCO);
		this.setSelectionBackground(ColorPalette.AZUL_SUAVE);
		this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
		this.setTableHeader(null);
		
		this.addFocusListener(this);
		
		this.setActionMap(null);	//disable keys
	}
	
	/**
	 * Because the selection is cleared on focus loss, a selected row shows only while the table
	 * has focus.
	 */
	public void focusLost(FocusEvent event)
	{ this.clearSelection(); }
	
	public void focusGained(FocusEvent event) {}
	
	void sizeIconColumns()
	{
		TableColumnModel m = this.getColumnModel();
		
		if (m == null)
			return;
		
		int colCount = m.getColumnCount();
		
		for (int i = 0; i < colCount; i++)
		{
			// Columns 1 and 2 get a preferred and maximum width of 17 pixels. A null column
			// returns at once, so a null column 1 leaves column 2 unsized.
			if (i == 1 || i == 2)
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

		//convert to bitmask notation
		int index = 0;

		// As in BlockTable, row n yields n one-bits followed by a zero, so row 2 gives 6 and row 3
		// gives 14, and rows from 31 on overflow to -2.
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
	
	//decodes a string xored with a repeating five-key pattern
	private static String xorDecode(String p)
	{
			// The keys cycle through five values by position modulo 5, and xor is its own inverse,
			// so applying the same keys again restores the input.
			char[] chars = p.toCharArray();
			int len = chars.length;

			for (int i = 0; i < len; i++)
			{
					switch (i % 5)
					{
							case 0:
									chars[i] ^= 108;
									break;
							case 1:
									chars[i] ^= 44;
									break;
							case 2:
									chars[i] ^= 58;
									break;
							case 3:
									chars[i] ^= 123;
									break;
							default:
									chars[i] ^= 88;
									break;
					}
			}

			return new String(chars);
	}
}
