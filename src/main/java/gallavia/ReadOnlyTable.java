/*
 * A display-only JTable built from row arrays and column names. Its header cannot be resized or
 * reordered, no cell is editable, the table is disabled, and one IconCellRenderer2 draws every
 * cell. The column class is resolved by name on first request and cached in a static field, so all
 * instances and all columns share it.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ReadOnlyTable extends JTable 
{
	protected IconCellRenderer2 renderer = 
		new IconCellRenderer2(this, ColorPalette.COLOR_AZUL_CLARO, ColorPalette.AZUL_SUAVE) ;
	
	public ReadOnlyTable(Object[][] rows, Object[] columnNames, int rowHeight, int columnWidth) 
	{
		super(rows, columnNames);
		JTableHeader header = this.getTableHeader();
		header.setResizingAllowed(false);
		header.setReorderingAllowed(false);
		header.setBackground(ColorPalette.AZUL_SUAVE);
		header.setFont(new Font(decodeString(""), Font.BOLD, 10));	
		header.setTable(this);
		Object columnClass = null; 	
		for (int i = 0; i < columnNames.length; i++)
		{
			TableColumn c=getColumnModel().getColumn(i);
			// Each column's preferred width is the given width plus 8 pixels, so 50 becomes 58.
			c.setPreferredWidth(columnWidth+8);
		}
		
		setShowHorizontalLines(false);
		// Disabling the table stops user interaction, on top of isCellEditable always returning
		// false.
		setEnabled(false);
		// Rows are 3 pixels taller than requested, so 20 gives 23.
		setRowHeight(rowHeight+3);
	}

	/**
	 * The static cache is filled on first use and then returned for every column of every
	 * ReadOnlyTable.
	 */
	static Class columnClass;
	public Class getColumnClass(int column) 
	{
		return (columnClass = columnClass != null ? columnClass: loadClass(decodeString("")));
	}

	public boolean isCellEditable(int row, int column) 
	{
		return false;
	}
	
	public TableCellRenderer getCellRenderer(int row, int column)	
	{
		return(renderer);	
	}
	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so
	 * getColumnClass needs no throws clause.
	 */
	static Class loadClass(String className) 
    { 
     	try 
     	{ 
     		return(Class.forName(className));  
      	} 
     	catch(ClassNotFoundException cnf) 
     	{ 
     		throw new NoClassDefFoundError(cnf.getMessage()); 
    	} 
	}
	
	// XOR with a key that cycles every five characters
	private static String decodeString(java.lang.String encoded)
	{
		char[] chars = encoded.toCharArray();
		for(int i = 0, len = chars.length; i < len; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 102; break;
				case 1: key = 65; break;
				case 2: key = 50; break;
				case 3: key = 25; break;
				default: key = 75; break;
			}
			chars[i] = (char)(chars[i] ^ key);   
		}

		return new String(chars);
	}
	
}
