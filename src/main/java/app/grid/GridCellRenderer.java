package app.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui2.ColorPalette;

class GridCellRenderer extends DefaultTableCellRenderer
{
	private final BitGridTable gb;
	public GridCellRenderer(BitGridTable gb, Color color)
	{
		this.gb = gb;
		setBackground(color);
	}
	public Component getTableCellRendererComponent(JTable table,
							  	Object value,
							  	boolean isSelect,
								boolean hasFocus,
								int row,
								int column)
	{
		JLabel label = ((JLabel) super.getTableCellRendererComponent(table, value, isSelect, hasFocus, row, column));
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setVerticalTextPosition(JLabel.CENTER);
		label.setBorder(null);
		if ((hasFocus)&&(isSelect)) {
			label.setForeground(Color.red);
		} else {
			label.setForeground(ColorPalette.COLOR_NEGRO);
		}
		int i = row;
		if (!BitGridTable.isRowMajor(gb)) {
			i = column;
		}
		if (BitGridTable.getBits(gb)[i] == 0) {
			if (!hasFocus) {
				label.setForeground(ColorPalette.Q6_TEXTO_CELDA_NO_POSIBLE);
			}
			label.setFont(new Font(decodeText(""), Font.PLAIN, 12));
		} else if (BitGridTable.getFlags(gb)[i] == 1) {
			label.setFont(new Font(decodeText(""), Font.BOLD, 12));
		} else {
			label.setFont(new Font(decodeText(""), Font.PLAIN, 12));
		}
		return label;
	}
	// Aplica XOR con una clave cíclica de cinco valores.
	private static String decodeText(String input) {
	   	char[] result = input.toCharArray();
	   	int len = result.length;
	   	for (int i = 0; i < len; i++) {
	       	int mask;
	       	switch (i % 5) {
	           	case 0: mask = 0x16; break;
	           	case 1: mask = 0x15; break;
	           	case 2: mask = 0x19; break;
	           	case 3: mask = 0x0B; break;
	           	default: mask = 0x57; break;
	       	}
	       	result[i] = (char)(result[i] ^ mask);
	   	}
	   	return new String(result);
	}
}
