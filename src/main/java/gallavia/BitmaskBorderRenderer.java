/*
 * Renders cells of a GroupedTable, reading the owner's active group, selected row and mask field.
 * With no active group, column 0 gets a white side border and centred text, and other columns are
 * left-aligned. Column 2 gets a border built from the mask bits, and the selected row's column-2
 * cell is replaced by a full, highlighted frame.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;


class BitmaskBorderRenderer extends DefaultTableCellRenderer {
	Color clrBackGround;
	Color clrBorde;
    private final GroupedTable owner;

	public BitmaskBorderRenderer(GroupedTable owner, Color background ) { 
        this.owner = owner;
		clrBorde = ColorPalette.cBordePartidos;
		setBackground(background);
		clrBackGround = background;
	}

	public BitmaskBorderRenderer(GroupedTable owner, Color background ,  Color texto) { 
        this.owner = owner;
		clrBorde = ColorPalette.cBordePartidos;
		setBackground(background);
		setForeground(texto);
		clrBackGround = background;
	}

	public Component getTableCellRendererComponent (JTable table,
			Object obj, boolean isSelected, boolean hasFocus, int row, int column){
		Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column );
		if(GroupedTable.activeGroupOf(owner)==GroupedTable.getNoSelection() && column==0){
            ((JLabel) cell).setBorder(new BevelFrameBorder(ColorPalette.COLOR_BLANCO, new Insets(0,2,0,2)));
			((JLabel) cell).setHorizontalAlignment(JLabel.CENTER);	
		}
		else if(GroupedTable.activeGroupOf(owner)==GroupedTable.getNoSelection())			
			((JLabel) cell).setHorizontalAlignment(JLabel.LEFT);
		if(column==2){
			int i=0;
			// Bit n of owner.mask stands for row n. A set bit for this row gives a top line, and a
			// set bit for the row above gives top and bottom lines. Otherwise the two remaining
			// branches both set a bottom-only line. For row 0 the row-1 test computes 2^-1 = 0.5,
			// which casts to 0, so it never matches.
			if((((int) Math.pow(2, row)) & owner.mask) != 0){
                ((JLabel) cell).setBorder(new BevelFrameBorder(clrBorde, new Insets(1,0,0,0)));
			}else if((((int) Math.pow(2, row-1)) & owner.mask) != 0){
                ((JLabel) cell).setBorder(new BevelFrameBorder(clrBorde, new Insets(1,0,1,0)));
			}else if((((int) Math.pow(2, row+1)) & owner.mask) == 0){
                ((JLabel) cell).setBorder(new BevelFrameBorder(clrBorde, new Insets(0,0,1,0)));
			}else if((((int) Math.pow(2, row+1)) & owner.mask) != 0){
                ((JLabel) cell).setBorder(new BevelFrameBorder(clrBorde, new Insets(0,0,1,0)));
			}
			
			/* PARA MARCAR EL PARTIDO DONDE ESTÁ SELECCIONADO*/
			if(row == GroupedTable.selectedRowIndexOf(owner)){
                ((JLabel) cell).setBorder(new BevelFrameBorder(clrBorde, new Insets(1,2,1,2)));
                ((BevelFrameBorder) ((JLabel) cell).getBorder()).enableHighlight();
			}
		}
		
		
		return cell;
	}
}
