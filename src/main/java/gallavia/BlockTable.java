/*
 * Shows a read-only, headerless list of rows in which each row picks one of three renderers. Rows
 * flagged 1 in the group array get the group color, and the other rows alternate between two
 * colors by the parity of a bit count over a masked row index. A right click on a cell builds a
 * label from the row number and the cell text, then opens a results dialog for the current page.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BlockTable extends JTable implements MouseListener
{
	/**
	 * The odd and even renderers serve ungrouped rows, while the group renderer can be replaced by
	 * initSubGroupRenderer.
	 */
	RowNumberRenderer oddRowRenderer = new RowNumberRenderer(this, ColorPalette.cBloqueimpar);
	RowNumberRenderer evenRowRenderer = new RowNumberRenderer(this, ColorPalette.cBloquepar);
	RowNumberRenderer groupRenderer	= new RowNumberRenderer(this, ColorPalette.cSeleccionGrupo);
		
	//Create a new ColumnBits
	ColumnBits bitHasher = new ColumnBits();
	
	boolean selectionActive = false;
	int anchorRow = -1;
	
	int[] rowGroups;
	int bitMask = Quiniela.seedValue;
	
	/**
	 * The group array must have an entry for every row of the model, because getCellRenderer
	 * indexes it by row number.
	 */
	public BlockTable(ListTableModel m, int[] rowGroups, int groupIndex)
	{
		super(m);
		
		this.rowGroups = new int[groupIndex];
		this.rowGroups = rowGroups;

		this.setFont(new Font(xorDecode(""),Font.BOLD, 10));
		this.setShowHorizontalLines(true);
    	this.setShowVerticalLines(false);
    	
    	this.setIntercellSpacing(new Dimension(0,0));
	    this.setGridColor(Color.white);
	    this.setRowHeight(20);
	    this.setTableHeader(null);
		this.setBackground(ColorPalette.COLOR_BLANCO);
		
		this.setEnabled(false);	//read only
		
		this.addMouseListener(this);	//mouse selection support
	}

	public TableCellRenderer getCellRenderer(int row, int col) 
	{
		//check the group where the row exists
		if (this.rowGroups[row] == 1)		//if it belongs...
			return groupRenderer;	//...to a highlighted group
		
		// The loop builds row one-bits followed by a zero: row 0 gives 0, row 1 gives 2, row 2
		// gives 6 and row 3 gives 14. From row 31 on, the shifts overflow and the value stays at
		// -2.
		int index = 0;
		
		for (int rowCompare = 0; rowCompare < row; rowCompare++)
		{
			index++;
			index <<= 1;
		}

		// Only the bits kept by the mask are counted, and an even count selects the even renderer.
		if((bitHasher.countBitsGroup0(index & bitMask) % 2) == 0)
			return evenRowRenderer;

		return oddRowRenderer;
	}
	
	public void initSubGroupRenderer()
	{
		// Rows flagged as grouped use the subgroup color on later renderer lookups.
		this.groupRenderer = new RowNumberRenderer(this, ColorPalette.cSeleccionSubGrupo);
	}
	
	public void mouseExited(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseClicked(MouseEvent evt)
	{
		//open the match detail dialog on right click of a cell
		if (evt.getModifiers() == InputEvent.BUTTON1_MASK)
			return;
		
		if (evt.getModifiers() == InputEvent.BUTTON3_MASK)
		{
			int rowIndex = this.rowAtPoint(evt.getPoint()), colIndex = this.columnAtPoint(evt.getPoint());

			String value = this.getValueAt(rowIndex, colIndex).toString();

			// For example, a click on the first row with cell text "abc" gives "1 ABC".
			value = (new StringBuffer()).append(rowIndex + 1).append(" ").append(value).toString().toUpperCase();

			int currentBlock = Quiniela.pageIndex;
			int currentRowV = Quiniela.pageCount;
			
			// The dialog opens only while both page values read from Quiniela are positive.
			if (value.length() > 0 && currentBlock > 0 && currentRowV > 0)
				new MatchResultsDialog(true, true, value, currentBlock, currentRowV);
		}
	}

	public void mousePressed(MouseEvent e) {}
	
	public void mouseReleased(MouseEvent e) {}
	
	//decodes a string xored with a repeating five-key pattern
	private static String xorDecode(String p)
	{
			// Each character is xored with one of five keys chosen by its position modulo 5, so
			// the sixth character reuses the first key.
			char[] chars = p.toCharArray();
			int len = chars.length;

			for (int i = 0; i < len; i++)
			{
					switch (i % 5)
					{
							case 0:
									chars[i] ^= 75;
									break;
							case 1:
									chars[i] ^= 41;
									break;
							case 2:
									chars[i] ^= 77;
									break;
							case 3:
									chars[i] ^= 94;
									break;
							default:
									chars[i] ^= 80;
									break;
					}
			}

			return new String(chars);
	}
	
	
}
