package gallavia;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import app.ui2.NumberField;

/**
 * Table model to handle grid matrix.
 */
public class CellGridTableModel extends AbstractTableModel {
	private static final int MODE_ONE= 1;
	private static final int MODE_TWO= 2;
	private Vector cells= new Vector();
	private String[] headers= new String[7];
	/** Flags for rows completed*/
	private int[] rowFlags= null;
	/** Current row selected */
	private int chooseRow= -1;
	/** Flag to deactivate all input in grid */
	boolean forceEliminado= false;

	public CellGridTableModel()	{
		headers[0]= " ";
		headers[1]= " ";
		headers[2]= xorDecode("");
		headers[3]= xorDecode("");
		headers[4]= xorDecode("");
		headers[5]= xorDecode("");
		headers[6]= "";
	}
	/**
	 * Number of columns in the model
	 * @return the number of columns in the model
	 */
	public int getColumnCount() {
		return	7;
	}
	public int getRowCount() {
		return	cells.size()/7;
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if(forceEliminado)
			return	false;
		if((columnIndex==0) || (columnIndex==1) || (columnIndex==6))
			return	false;
		/* columns 2 to 5 stay locked until row flags are set */
		if(rowFlags==null)
			if((columnIndex==3) || 
				(columnIndex==4) ||
				(columnIndex==2) ||
				(columnIndex==5))
				return	false;

		return	true;
	}
	/**
	 * Gets the value at the given cell.
	 * 
	 * @param row row selected
	 * 
	 * @param col column selected
	 * 
	 * @return Object 
	 */
	public Object getValueAt(int row, int col) {

		try{
			if((col==0) || (col==1))
				return	null;
			if((col==3) || (col==4)||
				(col==5) ||
				(col==6))
				return	(cells.elementAt((row*getColumnCount())+col));
			if(col==2)
				return	cells.elementAt((row*getColumnCount())+col);
			return	null;
		}catch(Exception e)	{
			e.printStackTrace();
			return	null;
		}
	}
	public void setValueAt(Object value, int row, int col)
	{
		cells.setElementAt(value, (row*getColumnCount())+col);
		fireTableDataChanged();

	}

	public Vector getCells(){
		return	cells;
	}

	public void setRowFlags(int[] rowFlags1){
		rowFlags= rowFlags1;
	}
	/**
	 * Sets the current row.
	 * 
	 * @param row current row
	 */
	public void setChooseRow(int row){
		chooseRow= row;
	}

	/**
	 * Sets a cell value and updates the result column of the row.
	 * 
	 * @param valor1 value
	 * @param rowSel current row
	 * @param colSel current column
	 */
	public void setCellAndScore(String valor1, int rowSel, int colSel){
		int score1, score2;
		String	s1, s2;
		String result;
		if(rowSel<0)
			return;
		if(rowFlags==null)
			rowFlags= new int[Quiniela.columnCount];
		/* columns 3 and 4 leave the row flag untouched */
		if((colSel!=3) && (colSel!=4))
			rowFlags[rowSel]= 2;
		cells.setElementAt(valor1, (rowSel*getColumnCount())+colSel);
		if((colSel==2) || (colSel==5)){	/* no result to update for these columns */
		}else{
			if(colSel==4){
				s1= (String)cells.elementAt((rowSel*getColumnCount())+(colSel-1));
				s2= (String)cells.elementAt((rowSel*getColumnCount())+colSel);
			}else{
				s1= (String)cells.elementAt((rowSel*getColumnCount())+colSel);
				s2= (String)cells.elementAt((rowSel*getColumnCount())+(colSel+1));
			}
			if((s1.length()!=0) && (s2.length()!=0)){
				score1= (new Integer(s1)).intValue();
				score2= (new Integer(s2)).intValue();
				if(rowSel>13){
					/* rows after 13 show an icon built from both scores */
					String prefix= xorDecode("");
					if(score1>2){
						result= prefix+xorDecode("");
					}else{
						result= prefix+Integer.toString(score1)+"";
					}
					if(score2>2){
						result= result+xorDecode("");
					}else{
						result= result+Integer.toString(score2)+xorDecode("");
					}
					cells.setElementAt(Quiniela.loadIcon(result), (rowSel*getColumnCount())+6);
				}else if(score1>score2){
					cells.setElementAt("", (rowSel*getColumnCount())+6);
				}else if(score1<score2){
					cells.setElementAt("", (rowSel*getColumnCount())+6);
				}else{
					cells.setElementAt("", (rowSel*getColumnCount())+6);
				}
				fireTableCellUpdated(rowSel, colSel);
				fireTableCellUpdated(rowSel, 6);
			}else{	/* at least one of the fields is empty*/
				cells.setElementAt("", (rowSel*getColumnCount())+6);
				fireTableCellUpdated(rowSel, colSel);
				fireTableCellUpdated(rowSel, 6);
			}
		}
	}

	/**
	 * adds text to CellsTable
	 * 
	 * @param item text added
	 */
	public void addText(String item){
		cells.add(item);
		fireTableDataChanged();
	}
	/**
	 * Adds an amount field to the cells.
	 * 
	 * @param item field added
	 */
	public void addItem(NumberField item){
		cells.add(item);
		fireTableDataChanged();
	}
	public void addIcon(ImageIcon icon){
		cells.add(icon);
		fireTableDataChanged();
	}
	/**
	 * Check if the gam's lines are complete
	 * 
	 * @return row the row not completed or -1 if the lines are complete
	 */
	public int	findFirstIncompleteRow()	{
		String	s, s1;
		for(int i= 0; i<getRowCount(); i++)	{
			s= (String)cells.elementAt((i*getColumnCount())+2);
			s1= (String)cells.elementAt((i*getColumnCount())+5);
			if((s.length()==0) || (s1.length()==0))	{
				return	i;
			}
		}
		return -1;
	}

	/* Tells whether at least one row has columns 2 and 5 filled */
	public boolean hasCompleteRow(){
		String	s, s1;
		for(int i= 0; i<getRowCount(); i++)	{
			s= (String)cells.elementAt((i*getColumnCount())+2);
			s1= (String)cells.elementAt((i*getColumnCount())+5);
			if((s.length()!=0) && (s1.length()!=0))	{
  			return true;
			}
		}
		return false;
	}

	public String getColumnName(int col)
	{
		return	headers[col];
	}
	public void clearCells(){
		cells.removeAllElements();
		fireTableDataChanged();
	}
	public Class getColumnClass(int col){
		return getValueAt(0, col).getClass();
	}

	private static String xorDecode(String encoded) {
		char[] offset = encoded.toCharArray();
		int len = offset.length;

		for (int i = 0; i < len; i++) {
			offset[i] ^= switch (i%5) {
				case 0 -> 86;
				case 1 -> 61;
				case 2 -> 118;
				case 3 -> 95;
				default -> 12;
			};
		}

		return new String(offset);
	}
}
