/*
 * Renders each row of a PuzzleTable by reading that table's allowed and states arrays at the row
 * index. Cells that aren't allowed show their value as text in the no-possible color, selected
 * cells show it as an icon, and the rest show text. Focus makes the text red, but the disallowed
 * case overrides that color.
 */
package board;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui2.ColorPalette;

// CellRenderer - Clase que representa el aspecto de las celdas, acorde
// a los estados dependientes de el arreglo varible y constante global.
class CellRenderer extends DefaultTableCellRenderer {

	private final PuzzleTable puzzleTable;

	public CellRenderer(PuzzleTable table, Color backgroundColor) {
		puzzleTable = table;
		this.setBackground(backgroundColor);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The superclass reuses one label for every cell, so border, icon and text are cleared
		// first or a previous cell's icon would remain.
		JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		cell.setHorizontalAlignment(SwingConstants.CENTER);
		cell.setVerticalTextPosition(SwingConstants.CENTER);

		cell.setBorder(null);
		cell.setIcon(null);
		cell.setText(""); //$NON-NLS-1$

		if (hasFocus) {
			cell.setForeground(Color.red);
		} else {
			cell.setForeground(ColorPalette.COLOR_NEGRO);
		}

		if (PuzzleTable.getAllowed(puzzleTable)[row] == 0) {

			cell.setForeground(ColorPalette.Q6_TEXTO_CELDA_NO_POSIBLE);
			cell.setFont(new Font(xorDecode(""), Font.PLAIN, 12)); //$NON-NLS-1$
			cell.setText((String) value);

		} else if (PuzzleTable.getStates(puzzleTable)[row] == 1) {

			// The model must hold an ImageIcon for selected rows and a String otherwise, or these
			// casts fail.
			cell.setIcon((ImageIcon) value);

		} else {

			cell.setFont(new Font(xorDecode(""), Font.PLAIN, 12)); //$NON-NLS-1$
			cell.setText((String) value);

		}

		return cell;
	}

	private static String xorDecode(String cryptedText) {

		char[] oryginal = cryptedText.toCharArray();
		final int ke = 5;
		int direction = 0;
		char key = 0;
		int length = oryginal.length;
		for (int i = 0; i < length; i++) {

			direction = i % ke;
			switch (direction) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 12;
					break;
			}

			oryginal[i] = (char) (oryginal[i] ^ key);
		}
		return new String(oryginal);
	}
}
