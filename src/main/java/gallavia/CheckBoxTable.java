/*
 * Shows a single-selection table whose column 0 holds Boolean check values, and lets a click on
 * any other cell of a row flip that row's check. The constructor styles header and body, then
 * configureColumns gives column 0 an editor built on the shared checkBox and locks every column's
 * width. getCellRenderer leaves column 0 to JTable's default choice and sends every other cell
 * through one CheckedRowRenderer. mouseReleased reads the row's current value from the model,
 * writes back its opposite and reselects the clicked cell.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CheckBoxTable extends JTable implements MouseListener {
	
	CheckTableModel model;
	/**
	 * One renderer instance serves every cell outside column 0, and it is given this table when
	 * built.
	 */
	CheckedRowRenderer cellRenderer = new CheckedRowRenderer(this);
	
	/**
	 * Shared by the column 0 editor and by mouseReleased, which sets its state before writing the
	 * value to the model.
	 */
	JCheckBox checkBox = new JCheckBox();

	
	public CheckBoxTable(CheckTableModel model){
		super(model);
        this.model = model;
        
        getTableHeader().setReorderingAllowed(false);
        // The font family name comes from decode, the position-keyed XOR routine at the end of the
        // class.
        getTableHeader().setFont(new Font(decode(""), Font.BOLD, 12));
 	    getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
	    
        setBackground(ColorPalette.COLOR_BLANCO);
        setFont(new Font(decode(""), Font.BOLD, 12));      
	    setSelectionBackground(ColorPalette.COLOR_BLANCO);
	    setSelectionForeground(ColorPalette.COLOR_NEGRO);
        setBackground(ColorPalette.COLOR_BLANCO);
	    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setShowHorizontalLines(false);	
		setShowVerticalLines(false);
	    
	    
	    configureColumns();
	    
	    addMouseListener(this);
		checkBox.setBackground(ColorPalette.COLOR_BLANCO);
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		
		setActionMap(null);		
		setRowHeight(25);
	}
	
	
	void configureColumns(){
	    TableColumnModel autoModel = getColumnModel();
		if (autoModel == null)
			return;
		
	    int count = autoModel.getColumnCount();
	    TableColumn column;

		for (int ii = 0; ii < count; ii++) {

        	column = autoModel.getColumn(ii);

			// A null column stops the loop entirely, leaving any later columns unconfigured.
			if (column == null)
				return;		

			if ( ii == 0 ){
				column.setCellEditor(new DefaultCellEditor(checkBox));
			}

			column.setResizable(false);
				
		}
		
	}
		
	public TableCellRenderer getCellRenderer(int row, int column){
		
		if(column == 0){
			return super.getCellRenderer(row, column);
		}
		
		return cellRenderer;
	}

public void mousePressed(MouseEvent event){
			
	
}
public void mouseReleased(MouseEvent event){
	
	// Either index is -1 when nothing is selected, which sends the method to the early return
	// below.
	int row = getSelectedRow();
	int col = getSelectedColumn();
	
	
	
	if(row >= 0 && col >= 0){
		// Column 0 clicks are left to the check-box editor, so they are not toggled a second time
		// here.
		if(col == 0){
			return;	
		}
	}
	else{
		return;		
	}
	
		// Column 0 must hold a non-null Boolean, because the cast unboxes it; the check box is set
		// to the opposite of the stored value, e.g. stored true gives false.
		if((Boolean)model.getValueAt(row, 0)){
			checkBox.setSelected(false);	
		}
		else{
			checkBox.setSelected(true);			
		}		
		
		// The value written back is whatever the check box now shows, so the row's column 0 always
		// ends up inverted.
		if(checkBox.isSelected()){
			model.setValueAt(new Boolean(true), row, 0);
		}
		else{
			model.setValueAt(new Boolean(false), row, 0);			
		}
	
		// Selects exactly the clicked cell again after the model update.
		setRowSelectionInterval(row, row);
		setColumnSelectionInterval(col, col);	

	}
public void mouseExited(MouseEvent event){

}
public void mouseClicked(MouseEvent event){

}
public void mouseEntered(MouseEvent event){

}
// Reverses the XOR mask applied to string literals.
private static String decode(String in) {
    char[] out = in.toCharArray();
    final int len = out.length;
    for(int n = 0; n < len; n++) {
        int k;
        // The key depends only on position modulo 5, e.g. characters 0, 5 and 10 share one key;
        // XOR with the same key twice restores a character, so the routine is its own inverse.
        switch(n % 5) {
        case 0:    k = 35; break;
        case 1:    k = 5; break;
        case 2:    k = 52; break;
        case 3:    k = 59; break;
        default:   k = 111; break;
        }
        out[n] = (char)(out[n] ^ k);
    }
    return new String(out);
}
}
