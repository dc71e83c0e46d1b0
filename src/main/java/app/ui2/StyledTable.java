/*
 * A table with a fixed look: 20-pixel rows, a light green background, no grid lines, single-row
 * selection and a bold white header that cannot be reordered or resized. No cell is editable, and
 * focus traversal stays on.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

/**
 * <p>Clase que estandariza el aspecto de las tablas de la aplicación</p>
 */
public class StyledTable extends JTable
{
 	public StyledTable(Object [] [] data, String [] columnNames) {
	    super(data, columnNames);
  	    setRowHeight(20);
            // Columns are not rebuilt from the model when it changes, so a new model keeps the
            // current columns.
            setAutoCreateColumnsFromModel(false);
	    setBackground( new Color(241,255,247) );
	    setSelectionBackground( new Color(228,244,210) );
	    setSelectionForeground( new Color(0,0,144) );
            setShowHorizontalLines(false);
	    setShowVerticalLines(false);
	    // Adds 3 pixels vertically between cells and none horizontally.
	    setIntercellSpacing(new Dimension(0,3));
	    setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

	    getTableHeader().setFont(new Font(decode(""),Font.BOLD,12));
	    getTableHeader().setForeground(Color.white);

            getTableHeader().setReorderingAllowed(false);
            getTableHeader().setResizingAllowed(false);
	}

 	/**
 	 * This constructor skips all the styling and keeps only the non-editable cells and focus
 	 * settings.
 	 */
 	public StyledTable( int rows, int col) {
	    super(rows, col);
  	}

        public boolean isCellEditable(int row, int column) {
          return false;
        }

  public boolean isFocusTraversable() { return true; }
  public boolean isManagingFocus() { return false; }

// XOR-decodes a string literal
static private String decode(String s) {
char[] c=s.toCharArray();
int len=c.length;
for(int i=0;i<len;i++)
{	int pos=i;
	int key;
	char cohar=c[pos];
	// Each character is XORed with one of five keys chosen by its position mod 5; applying the
	// method twice restores the input.
	switch(i%5)
	{
	case 0:key=120;break;
	case 1:key=54;break;
	case 2:key=2;break;
	case 3:key=11;break;
	default:key=120;break;
	}
	cohar=(char)(cohar^key);c[pos]=cohar;
}
return new String(c);
}
}
