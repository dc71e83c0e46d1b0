/*
 * Shows a caller-supplied Object[][] under one of several static header sets, chosen by an integer
 * mode from 1 to 7. Any other mode gives zero columns and blank names. Cells are never editable
 * from the view, but setValueAt writes straight into the caller's array. Mode 4 shifts every
 * column index by one, so the array's first column and headersThree's first name stay hidden.
 */
package gallavia;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class ConfigTableModel extends AbstractTableModel{
	protected static String[] headersOne= {""};
	protected static String[] headersTwo= {xorDecode(""),xorDecode(""),xorDecode("")};
	protected static String[] headersThree= {xorDecode(""),xorDecode(""),"","","","",
		xorDecode(""), xorDecode("")};
	protected static String[] headersFour= {xorDecode(""),xorDecode("")};
	protected static String[] headersFive= {"","",""};
	protected static String[] headersSix= {"","","",xorDecode(""),xorDecode(""),xorDecode("")};
	
	private Object[][] rows = null;
	private int mode = 0;
	public ConfigTableModel(Object[][] rows, int mode){
		this.rows = rows;
		this.mode = mode;
	}

	public ConfigTableModel(Object[][] rows, int mode, String dateExpired){
		this.rows = rows;
		this.mode = mode;
		// headersFive is static, so this value replaces the middle mode 6 header for every
		// instance, including ones built earlier.
		headersFive[1] = dateExpired;
	}

	public int getColumnCount(){
		if(mode==1){
			return headersOne.length;
		}else if(mode==2){
			return headersTwo.length;
		}else if(mode==3){ 
			// Mode 3 shows only the first column, under headersThree[0].
			return 1;
		}else if(mode==4){
			// headersThree holds 8 names, so mode 4 shows 7 columns, named from headersThree[1]
			// onward.
			return headersThree.length-1;
		}else if(mode==5){
			return headersFour.length;
		}else if(mode==6){
			return headersFive.length;
		}else if(mode==7){
			return headersSix.length;
		}else{
			return 0;
		}
	}
	public int getRowCount(){
		// rows must be non-null; the column count comes from the mode, not from the array.
		return rows.length;
	}
	public String getColumnName(int columnIndex){
		if(mode==1){
			return headersOne[columnIndex];
		}else if(mode==2){
			return headersTwo[columnIndex];
		}else if(mode==3){ 
			return headersThree[columnIndex];
		}else if(mode==4){
			return headersThree[columnIndex+1];
		}else if(mode==5){
			return headersFour[columnIndex];
		}else if(mode==6){
			return headersFive[columnIndex];
		}else if(mode==7){
			return headersSix[columnIndex];
		}else{
			return "";
		}
	}
	public Class getColumnClass(int columnIndex){
		return this.getClass();
	}
	/**
	 * Listeners are discarded instead of stored, so the events fired by refresh reach none of
	 * them.
	 */
	public void addTableModelListener(TableModelListener listener){ }
	public void removeTableModelListener(TableModelListener listener){ }
	public boolean isCellEditable(int rowIndex, int columnIndex){	return false; }
	public void setValueAt(Object aValue, int rowIndex, int columnIndex){
		if(mode==4){
			rows[rowIndex][columnIndex+1] = aValue;
		}else{
			rows[rowIndex][columnIndex] = aValue;
		}       
	}
	public Object getValueAt(int rowIndex, int columnIndex){
		if(mode==4){
			return rows[rowIndex][columnIndex+1];
		}else{
			return rows[rowIndex][columnIndex];
		}
	}
	/**
	 * Refresh
	 */
	protected void refresh(){
		fireTableStructureChanged();
	}

	private static String xorDecode(String encoded) {
		char[] offset = encoded.toCharArray();
		int len = offset.length;

		for (int i = 0; i < len; i++) {
			offset[i] ^= switch (i%5) {
				case 0 -> 110;
				case 1 -> 50;
				case 2 -> 61;
				case 3 -> 51;
				default -> 67;
			};
		}

		return new String(offset);
	}
}
