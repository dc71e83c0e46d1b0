/*
 * Displays a PairTableModel2 with one striped renderer for every body cell and a custom header,
 * coloured from three caller-supplied colours. The first colour is the header background and is
 * passed to both renderers. The second draws the grid lines and the header border, and the third
 * is also passed to both renderers. fixSecondColumnWidth is a separate step that the constructor
 * does not call.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PairTable extends JTable {

	StripedCellRenderer2 renderer;
	NumberFormat numberFormat = NumberFormat.getInstance();
	PairTableModel2 model;

	public PairTable(PairTableModel2 model, Color color, Color color2, Color color3){
		super(model);

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		renderer = new StripedCellRenderer2(this, color, color3);

		this.model = model;

		setFont(new Font(decode(""), Font.PLAIN, 12));
		setShowHorizontalLines(false);	
		
		// Vertical separators only appear between columns, so a one-column table shows none.
		if(model.getColumnCount() > 1){
		  setShowVerticalLines(true);
		  setGridColor(color2);
		}
		else{
		  setShowVerticalLines(false);
		}
		
		setIntercellSpacing(new Dimension(0, 0));
		setRowHeight(20);

		// Header and body font families come from decode, an XOR routine keyed by character
		// position.
		getTableHeader().setFont(new Font(decode(""), Font.BOLD, 12));
		getTableHeader().setBackground(color);
		getTableHeader().setBorder(BorderFactory.createLineBorder(color2));
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);
		getTableHeader().setDefaultRenderer(new ColorCellRenderer2(this, color3, color));

		setBackground(ColorPalette.COLOR_BLANCO);
		setSelectionForeground(ColorPalette.COLOR_NEGRO);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	
	
	
	/**
	 * Pins column index 1 at 125 pixels. With fewer than two columns nothing changes, and a null
	 * column ends the method.
	 */
	void fixSecondColumnWidth(){
		TableColumnModel autoModel = getColumnModel();
		if (autoModel == null)
			return;

		int count = autoModel.getColumnCount();
		TableColumn column;

		for (int ii = 0; ii < count; ii++) {

			if ( ii == 1 ) {
				column = autoModel.getColumn(ii);

				if (column == null)
					return;

				column.setPreferredWidth(125);			
				column.setMaxWidth(125);
				
			}
		}
	}
	
/**
 * Row and column are ignored, and every body cell uses the same striped renderer.
 */
public TableCellRenderer getCellRenderer(int row, int column) {
	return renderer;
}
// Reverses the XOR mask applied to string literals.
private static String decode(String in) {
    char[] out = in.toCharArray();
    final int len = out.length;
    for(int n = 0; n < len; n++) {
        int k;
        // Keys repeat every five characters, and XORing twice with the same key restores the text.
        switch(n % 5) {
        case 0:    k = 82; break;
        case 1:    k = 127; break;
        case 2:    k = 6; break;
        case 3:    k = 48; break;
        default:   k = 15; break;
        }
        out[n] = (char)(out[n] ^ k);
    }
    return new String(out);
}
}
