/*
 * Tracks a per-cell state (empty, selected or marked) in estado_filas, which has one row beyond
 * Quiniela.columnCount and three columns, and paints each cell with the renderer for its state.
 * toggleState flips a cell between selected and marked, while setState and setStates write states
 * directly. Each of these asks the ListTableModel2 to refreshStructure so the view redraws. The
 * query methods scan the array for marked or non-empty cells, and getStates hands out the live
 * array itself.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StateTable2 extends JTable {

	/**
	 * Static constants that other classes read through the three static getters at the end.
	 */
	private static int STATE_EMPTY = 0, STATE_SELECTED = 1, STATE_MARKED = 2;
	
	/**
	 * Public and also returned by getStates, so outside code can change states without triggering
	 * a refresh.
	 */
	public int estado_filas[][];

	StateCellRenderer emptyRenderer = new StateCellRenderer(this, ColorPalette.COLOR_BLANCO); 	//BLANCO
	StateCellRenderer selectedRenderer = new StateCellRenderer(this, ColorPalette.AZUL_SUAVE);
	StateCellRenderer markedRenderer = new StateCellRenderer(this, ColorPalette.COLOR_INFORMATIVO);
	
	boolean dirty = false;
	int anchorRow = -1;
	int mask = Quiniela.seedValue;
	int rowFlags[] ;
	
	
	int selectedRow = -1;
	int selectedColumn = -1;
	
	public StateTable2(ListTableModel2 model){
		super(model);

		// The model must have at most three columns and Quiniela.columnCount+1 rows, because
		// getCellRenderer indexes this array directly.
		estado_filas = new int[Quiniela.columnCount + 1][3];
		
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setIntercellSpacing(new Dimension(0, 0));
		setSelectionBackground(ColorPalette.COLOR_BLANCO);
		setSelectionForeground(ColorPalette.COLOR_NEGRO);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setCellSelectionEnabled(true);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
		getTableHeader().setForeground (ColorPalette.COLOR_BLANCO);
		getTableHeader().setDefaultRenderer(new ColumnBorderRenderer(this));
		setRowHeight(18);
		setBackground(ColorPalette.COLOR_BLANCO);
		setActionMap(null);
		
		configureColumns();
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

			// Column 0 is fixed at 34 pixels by setting equal min, preferred and max widths.
			if ( ii == 0 ){
				column.setMinWidth(34);
				column.setPreferredWidth(34);	
				column.setMaxWidth(34);			
			}

			column.setResizable(false);
				
		}
	}
		public int toggleState(int row, int col){
			
			// An index of -1, which JTable returns when nothing is selected, leaves every state
			// untouched and returns -1.
			if(row == -1 || col == -1)
				return -1;
		
			selectedRow = row;
			selectedColumn = col;
			
			changeSelection(row, col, false, false);
			
			// Only the selected and marked states swap: 1 becomes 2, 2 becomes 1, and an empty 0
			// stays 0.
			if(estado_filas[row][col] == STATE_SELECTED)
				estado_filas[row][col] = STATE_MARKED;
			else
				if(estado_filas[row][col] == STATE_MARKED)
					estado_filas[row][col] = STATE_SELECTED;
			
			((ListTableModel2)this.getModel()).refreshStructure();
				
			
			// Reapplies column 0's fixed width and the resize lock after the structure refresh.
			configureColumns();
			
			// Returns the cell's state after the toggle.
			return estado_filas[row][col];
			
		}
		
		/**
		 * new_state has no range check; a value other than 0, 1 or 2 makes getCellRenderer return
		 * null for that cell.
		 */
		public void setState(int new_state, int row, int col){
			estado_filas[row][col] = new_state;	
			((ListTableModel2)this.getModel()).refreshStructure();			
		}
		
		public int getState(int row, int col){
			return estado_filas[row][col];	 	
		}

				
		/**
		 * Scans every row, the extra last one included, across all three columns.
		 */
		public boolean hasMarked(){
			for(int k=0;k<=Quiniela.columnCount;k++){
				for(int t=0;t<3;t++){
					if(estado_filas[k][t] == STATE_MARKED)
						return true;						
				}
			}			
			return false;
		}

		
		public boolean hasNonEmptyState(){
			for(int k=0;k<=Quiniela.columnCount;k++){
				for(int t=0;t<3;t++){
					if(estado_filas[k][t] != STATE_EMPTY)
						return true;						
				}
			}			
			return false;
		}

		public boolean columnHasMarked(int column){
			// Stops before row Quiniela.columnCount, so this check skips the extra last row.
			for(int k=0;k<Quiniela.columnCount;k++){
				if(estado_filas[k][column] == STATE_MARKED)
						return true;						
				}
			return false;
		}

		
	
	public TableCellRenderer getCellRenderer(int row, int column){

		 
		if(estado_filas[row][column] == STATE_EMPTY){
			return emptyRenderer;
		}

		if((estado_filas[row][column] == STATE_SELECTED)){
			return selectedRenderer;	
		}
		
		if((estado_filas[row][column] == STATE_MARKED)){
			return markedRenderer;	
		}

		// Reached only for a state outside 0 to 2.
		return null;
	}
	
	
	public int[][] getStates(){
		return estado_filas;
	}
	
	/**
	 * states must be at least as large as estado_filas in both dimensions; values are copied one
	 * by one, so later changes to states do not affect this table.
	 */
	public void setStates(int states[][]){
		
		for(int t=0;t<estado_filas.length;t++){
			for(int k=0;k<estado_filas[0].length;k++){
				estado_filas[t][k] = states[t][k];
			}			
		}
		
		((ListTableModel2)this.getModel()).refreshStructure();			
	}	
	
	static int getEmptyState(){
		return STATE_EMPTY;
	}

	static int getSelectedState(){
		return STATE_SELECTED;
	}

	static int getMarkedState(){
		return STATE_MARKED;
	}

	
	
	
}
