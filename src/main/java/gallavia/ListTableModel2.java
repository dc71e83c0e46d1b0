/*
 * Keeps a read-only table of arbitrary objects, stored row by row in one flat Vector. The column
 * count is fixed by the header array given at construction.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ListTableModel2 extends AbstractTableModel{
   
    private Vector values = new Vector();
    private String[] columnNames ;
    
    public ListTableModel2(String[] headers){
        // Copies the headers, so later changes to the caller's array do not rename columns. An
        // empty array makes getRowCount divide by zero.
        this.columnNames = new String[headers.length];
        for(int i=0;i<this.columnNames.length;i++){
            columnNames[i]=headers[i];
        }
    }
    public int getColumnCount(){
        return columnNames.length;
    }
    
    public int getRowCount(){
        // Integer division: with 3 columns and 7 values, 2 rows show, and the seventh value waits
        // until its row is filled.
        return values.size()/(columnNames.length);
    }
    
    public boolean isCellEditable(int row, int col){
        return false;
    }
    
    public Object getValueAt(int row, int col){
        // Row-major index: row 2, column 1 of a 3-column table is element 7.
        return values.elementAt((row*getColumnCount())+col);
    }
    /**
     * Appends
     */
    public void addValue(Object item){
        values.add(item);
        fireTableDataChanged();
    }
    public void setValueAt(Object value, int row, int col){
        values.setElementAt(value, (row*getColumnCount())+col);
        fireTableDataChanged();
    }
    /*Refresh*/
    public void refreshStructure(){
        fireTableStructureChanged();
    }
    public Vector getValues(){
        return values;
    }
    public String getColumnName(int col){
    	return columnNames[col];
    }
    public void clearValues(){
        values.removeAllElements();
        fireTableDataChanged();
    }
}
