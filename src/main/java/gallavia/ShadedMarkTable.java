/*
 * Draws a grid of 55-pixel columns with rows shaded alternately by a bit-count parity, and draws
 * the cells that callers flag in the marks array in the selection-group colour. There is no totals
 * row: every row goes through the same shading path in getCellRenderer. Mouse presses record the
 * clicked cell, and both press and release clear the JTable selection, so only marks show a
 * highlight.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class ShadedMarkTable extends JTable implements MouseListener{

	/**
	 * Static, so each new table's constructor overwrites it for all instances; clearMarks reads
	 * whatever value it holds at the time.
	 */
	private static int columnCount = 10;

	ColoredBorderRenderer normalRenderer = new ColoredBorderRenderer(this, ColorPalette.AZUL_CLARO); 
	ColoredBorderRenderer alternateRenderer = new ColoredBorderRenderer(this, ColorPalette.AZUL_SUAVE); 
	ColoredBorderRenderer selectedRenderer = new ColoredBorderRenderer(this, ColorPalette.cSeleccionSubGrupo); 

	/**
	 * Overwritten on each getCellRenderer call with the shade for that row.
	 */
	Color currentColor = Color.red;
	
	ColumnBits bitCounter = new ColumnBits(); 
	
	int mask = Quiniela.seedValue; 

	int marks[][];

	int selectedRow = -1;
	int selectedColumn = -1;

	public ShadedMarkTable(NumberedTableModel model){
		super(model);
		
		// marks gets one spare column beyond the model's columns and one spare row beyond
		// Quiniela.columnCount.
		columnCount = model.getColumnCount();
		marks = new int[Quiniela.columnCount+1][columnCount + 1];

		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setIntercellSpacing(new Dimension(0, 0));
		setGridColor(ColorPalette.AZUL_OSCURO);
		
		getTableHeader().setDefaultRenderer(new StyledCellRenderer(this));

		setSelectionForeground(ColorPalette.COLOR_NEGRO);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setSelectionBackground(ColorPalette.COLOR_BLANCO);
		setCellSelectionEnabled(true);
		getTableHeader().setReorderingAllowed(false);

		setRowHeight(20);
		setBackground(ColorPalette.COLOR_BLANCO);
		setActionMap(null);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setAutoscrolls(false);

		configureColumns();
		
		addMouseListener(this);
	}




	void configureColumns(){
		TableColumnModel autoModel = getColumnModel();
		if (autoModel == null)
			return;

		int count = autoModel.getColumnCount();
		TableColumn column;

		for (int ii = 0; ii < count; ii++) {

			column = autoModel.getColumn(ii);

			if (column == null)
				return;		

			column.setPreferredWidth(55);				
			column.setMaxWidth(55);				
			column.setResizable(false);
		}
	}

	/**
	 * Indexes are not checked, and values outside marks throw ArrayIndexOutOfBoundsException.
	 */
	public void markCell(int row, int col){
		marks[row][col] = 1;
	}

	public void unmarkCell(int row, int col){
		marks[row][col] = 0;
	}
	
	public void clearMarks(){

		for(int k=0;k<marks.length;k++){
			// The upper bound includes the spare column, e.g. 10 model columns clear indexes 0
			// through 10.
			for(int r=0;r<columnCount+1;r++){
				unmarkCell(k, r);
			}			
		}
		
	}
	

	public TableCellRenderer getCellRenderer(int row, int column){
	
		// Row shading follows the parity of the bits counted in the row's prefix mask.
		int k = 0;
		// Row r yields k with bits 1 through r set, e.g. row 3 gives 14 (binary 1110), which the
		// seed mask then filters.
		for(int t = 0;t < row;t++){
			k++;
			k = k << 1;
		}
		
		// countBitsGroup0 of the masked prefix decides the shade: an even count picks AZUL_SUAVE
		// and an odd count AZUL_CLARO.
		if((bitCounter.countBitsGroup0(k & mask)) % 2 == 0)
			currentColor = ColorPalette.AZUL_SUAVE;
		else
			currentColor = ColorPalette.AZUL_CLARO;
	
		if(marks[row][column] == 1){
			return selectedRenderer;
		}
		
		// The renderer choice repeats the same parity test, so unmarked rows match currentColor.
		if((bitCounter.countBitsGroup0(k & mask)) % 2 == 0){
			return alternateRenderer;
		}
		
		return normalRenderer;
		
	}
	public void mouseClicked(MouseEvent event){

		
		
	}
	public void mouseEntered(MouseEvent event){

	}
	public void mouseExited(MouseEvent event){

	}
	public void mousePressed(MouseEvent event){
		
		selectedRow = getSelectedRow();
		selectedColumn = getSelectedColumn();
		// Dropping the JTable selection keeps selection colours off the grid; the clicked cell
		// survives only in the two fields.
		clearSelection();
	
			
	}
	public void mouseReleased(MouseEvent event){
	
		// Clears any selection made between press and release.
		clearSelection();
		
	}

}
