/*
 * Holds pairs of game scores, two columns per row, stored row by row in one flat Vector as
 * Strings. Every row starts as "-" and "-", and rows stay locked until enableRow marks them.
 * setValueAt accepts only a dash, blank or unsigned digits. A number is stored only if it lies
 * between 0 and the limit and keeps the left score no greater than the right.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*TableModel en que se depositán los resultados de los juegos*/
public class ScoreTableModel extends AbstractTableModel{
    /*Valores de los campos */
    private Vector values = new Vector();
    /* Número de columnas en la tabla*/
    private int columnCount = -1;
    /*Nombre de las columnas*/
    private String[] columnNames ;
    /*Indica el limite superior de valores permitidos en los cells*/
    private int limit = 0;
    /*número de cells que se usarán en la tabla*/
    int rowCount = Quiniela.columnCount-1;
    /* 1 marks an editable row, 0 a locked one */
    int[] editableFlags = new int[rowCount];
    /**
     * The row count must be set before initialize, because fillDashes uses it to add the starting
     * dashes.
     */
    public ScoreTableModel(int columnCount, String[]columnNames, int rowCount){
        this.rowCount=rowCount;
        initialize(columnCount, columnNames);
    }
    /**
     * rowCount is assigned to itself here, so it keeps its field default of
     * Quiniela.columnCount-1.
     */
    public ScoreTableModel(int columnCount, String[]columnNames){
        this.rowCount=rowCount;
        initialize(columnCount, columnNames);
    }
    private void initialize(int columnCount, String [] columnNames1){
        this.columnCount = columnCount;
        this.columnNames = columnNames1;
        for(int i=0;i<rowCount;i++){
            editableFlags[i]= 0;
        }
        // Adds two dashes per row, which assumes a two-column table.
        fillDashes();
    }
    public Class getColumnClass(int col) {
        // Uses row 0's value, a String from the initial dashes, so at least one row must exist.
        return getValueAt(0, col).getClass();

    }
    public int getColumnCount(){
        return	columnCount;
    }
    public String getColumnName(int col){
        return	columnNames[col];
    }
    public int getRowCount(){
        return	values.size()/columnCount;
    }
    public Object getValueAt(int row, int col){	
        return	values.elementAt((row*getColumnCount())+col);
    }
    public boolean isCellEditable(int row, int col){
        // Row -1 means no selection; any other row is editable only when its flag is non-zero.
        if(row==-1)
            return	false;
        return	(editableFlags[row]!=0);
    }
    public boolean isLocked(){
        return false;
    }
    public void setValueAt(Object value, int row, int col){
        // Every space character is removed, not just leading or trailing ones, so "1 2" becomes
        // "12".
        String item= stripSpaces(value.toString());
        if(item.equals("-")||item.equals("")){
            value = "-";
            // Remove then insert at the same index replaces the cell in place.
            values.removeElementAt((row*getColumnCount())+col);
            values.insertElementAt(value, (row*getColumnCount())+col);
            fireTableDataChanged();
        }else{
            // A non-numeric entry such as "a" or "-3" is ignored, and the cell keeps its old
            // value.
            if(isNumeric(item)){
                if(isInRange(java.lang.Math.abs(new Integer(item).intValue()), row,col, limit)){
                    // The number is stored back as a String after Integer parsing, so "007" is
                    // saved as "7".
                    value= new Integer(java.lang.Math.abs(new Integer(item).intValue())).toString();
                    values.removeElementAt((row*getColumnCount())+col);
                    values.insertElementAt(value, (row*getColumnCount())+col);
                    fireTableDataChanged();
                }
            }
        }
    }
    /**
     * Check if value is in range of columnLimit and the other score
     */
    private boolean isInRange(int value, int row, int col, int columnLimit){
        boolean inRange= true;
        String other= "";
        int otherScore= 0;
        // Column 0 is checked against column 1, and column 1 against column 0. Any other column
        // always passes.
        if(col== 0){
            other= getValueAt(row, col+1).toString();
            if(other.equals("-")||other.equals("")){
                otherScore= 0;
                if((value>= 0)&&(value<= columnLimit))
                    inRange= true;
                else
                    inRange= false;

            }else{
                otherScore= new Integer(other).intValue();
                // Example with limit 5 and column 1 holding "3": entering 4 in column 0 fails
                // because 4 > 3, while 2 passes.
                if((value>= 0)&&(value<= columnLimit)&&(value<= otherScore))
                    inRange= true;
                else
                    inRange= false;
            }
        }else if(col == 1){
            other= getValueAt(row, col-1).toString();
            if(other.equals("-")||other.equals("")){
                otherScore= 0;
                if((value>= 0)&&(value<= columnLimit))
                    inRange= true;
                else
                    inRange= false;
            }else{
                otherScore= new Integer(other).intValue();
                // The right-hand score may not be below the left-hand one.
                if((value>= 0)&&(value<= columnLimit)&&(value>= otherScore))
                    inRange= true;
                else
                    inRange= false;
            }
        }
        return inRange;
    }
    /**
     * Strip spaces
     */
    private String stripSpaces(String item){
        item= item.trim();
        String newItem= "";
        char[]chars;
        for(int i= 0;i<item.length(); i++){
            chars= new Character(item.charAt(i)).toString().toCharArray();
            if(!Character.isSpaceChar(chars[0]))
                newItem+= chars[0];
        }
        return newItem;
    }
    /*Check if the value is a valid numeric one*/
    private boolean isNumeric(String item)	{
        item= item.trim();
        boolean numeric= true;
        char[] chars;
        int i= 0;
        item.indexOf("-");
        // Succeeds only if every character is a digit, so "-5" and "1.5" fail. An empty string
        // passes, but setValueAt has already handled that case.
        while(numeric&&(i<item.length())){
            chars= new Character(item.charAt(i)).toString().toCharArray();
            numeric= Character.isDigit(chars[0]);
            i++;
        }
        return numeric;
    }
    /**
     * Appends a value
     */
    protected void addValue(Object item){
        values.add(item);
        fireTableDataChanged();
    }
    /**
     * Refresh
     */
    protected void refreshStructure(){
        fireTableStructureChanged();
    }
    /*Return values*/
    protected Vector getValues(){
        return	values;
    }
    /**
     * Clears cells
     */
    protected void clearCell(int row, int col){
        // Here row counts from 1: row 1, column 0 maps to element 0, and row 1, column 1 to
        // element 1. No event is fired.
        if(col==0)
            values.setElementAt("-", 2*row-2);
        else
            values.setElementAt("-", 2*row-1);
    }
    /**
     * Fills every row with dashes
     */
    protected void fillDashes(){
        for(int i=0;i<rowCount; i++){
            addValue("-");
            addValue("-");
        }
    }
    protected void enableRow(int row){
        // 1 unlocks the row for editing; disableRow resets it to 0.
        editableFlags[row]=1;
    }
    protected void disableRow(int row){
        editableFlags[row]=0;
    }
    /*Set the upper limit*/
    protected void setLimit(int limit1){
        // limit starts at 0, so until this is called, 0 is the only score accepted.
        limit=limit1;
    }
    /**
     * Clears values
     */
    protected void clearValues(){
        values.removeAllElements();
        fireTableDataChanged();
    }
}
