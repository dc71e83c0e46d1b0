/*
 * Lays out a three-column score table at fixed pixel positions: a label column numbering rows 0
 * through rowCount and two value columns backed by ValueListModel instances and shown in CellTable
 * components. buildLayout fills the models and creates the tables, passing col2Table to col3Table
 * so the two value columns are linked. applyTotals, clearValues, reset and setValues then update
 * the value columns row by row; every one expects rowCount + 1 entries, and shorter arrays throw
 * ArrayIndexOutOfBoundsException.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


public class ScorePanel extends JPanel {

	/**
	 * Copied once at construction, so later changes to Quiniela.columnCount do not change the row
	 * count here.
	 */
	int rowCount = Quiniela.columnCount;

	JPanel col1Header = new JPanel(), col2Header = new JPanel(), col3Header = new JPanel();

	JLabel col1Label = new JLabel(), col2Label = new JLabel(), col3Label = new JLabel();

	JPanel col1Body = new JPanel(), col2Body = new JPanel(), col3Body = new JPanel();

	/**
	 * Label column model, filled with one row label per index in buildLayout.
	 */
	ValueListModel col1Model = new ValueListModel(1, false, false);

	CellTable col1Table = new CellTable(col1Model, false, false, false, null, Quiniela.colorPaleBlue, Quiniela.colorMistBlue,
			Quiniela.colorLightBlue, Quiniela.colorBlue);

	ValueListModel col2Model = new ValueListModel(1, true, true);

	/**
	 * buildLayout assigns new tables to all three table fields before adding them, so the tables
	 * created in these initializers are not the ones placed on the panel.
	 */
	CellTable col2Table = new CellTable(col2Model, true, true, false, null, Quiniela.colorPaleBlue, Quiniela.colorMistBlue,
			Quiniela.colorLightBlue, Quiniela.colorBlue);

	ValueListModel col3Model = new ValueListModel(1, true, true);

	CellTable col3Table = new CellTable(col3Model, false, false, true, col2Table);

	public ScorePanel(Component c) {
		buildLayout();
	}

	private void buildLayout() {

		setLayout(null);

		// A 20 px header plus a body of (rowCount + 1) * 20 + 5; with rowCount 14 that is 20 + 305
		// = 325.
		this.setSize(149, (rowCount + 1 + 1) * 20 + 5);

		col1Header.setBounds(new Rectangle(0, 0, 71, 20));
		col1Header.setLayout(null);
		col1Header.setBackground(Quiniela.colorMistBlue);
		col1Header.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));

		col1Label.setFont(new java.awt.Font(decode(""), 1, 12));
		col1Label.setHorizontalAlignment(SwingConstants.CENTER);
		col1Label.setBounds(new Rectangle(0, 0, 71, 20));
		col1Label.setText(decode(""));

		// col3Header starts at 109, 2 px before col2Header ends at 111, so their 2 px borders
		// overlap into one line; total width is 109 + 40 = 149.
		col2Header.setBounds(new Rectangle(71, 0, 40, 20));
		col2Header.setLayout(null);
		col2Header.setBackground(Quiniela.colorMistBlue);
		col2Header.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));

		col2Label.setFont(new java.awt.Font(decode(""), 1, 12));
		col2Label.setHorizontalAlignment(SwingConstants.CENTER);
		col2Label.setBounds(new Rectangle(0, 0, 40, 20));
		col2Label.setText(decode(""));

		col3Header.setBounds(new Rectangle(109, 0, 40, 20));
		col3Header.setLayout(null);
		col3Header.setBackground(Quiniela.colorMistBlue);
		col3Header.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));

		col3Label.setFont(new java.awt.Font(decode(""), 1, 12));
		col3Label.setHorizontalAlignment(SwingConstants.CENTER);
		col3Label.setBounds(new Rectangle(0, 0, 40, 20));
		col3Label.setText(decode(""));

		col1Header.add(col1Label, null);
		col2Header.add(col2Label, null);
		col3Header.add(col3Label, null);

		// The extra 5 px leaves room around the 20 px rows for the 2 px borders and the table's 3
		// px top offset.
		col1Body.setBounds(new Rectangle(0, 20, 71, (rowCount + 1) * 20 + 5));
		col1Body.setLayout(null);
		col1Body.setBackground(Quiniela.colorMistBlue);
		col1Body.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));

		col2Body.setBounds(new Rectangle(71, 20, 40, (rowCount + 1) * 20 + 5));
		col2Body.setLayout(null);
		col2Body.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
		col2Body.setBackground(ColorPalette.COLOR_BLANCO);

		col3Body.setBounds(new Rectangle(109, 20, 40, (rowCount + 1) * 20 + 5));
		col3Body.setLayout(null);
		col3Body.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
		col3Body.setBackground(ColorPalette.COLOR_BLANCO);

		for (int i = 0; i < rowCount + 1; i++) {

			// A leading space gives indexes 0 to 9 the same character count as two-digit indexes.
			if (i < 10) {

				col1Model.addValue(" " + i + decode(""));
			} else {

				col1Model.addValue(i + decode(""));
			}

		}

		col1Table = new CellTable(col1Model, false, false, false, null);
		col1Table.setBounds(new Rectangle(3, 3, 65, (rowCount + 1) * 20));
		col1Table.setBackground(Quiniela.colorMistBlue);
		col1Body.add(col1Table);

		for (int i = 0; i < rowCount + 1; i++) {

			col2Model.addValue("");

			col3Model.addValue("");

		}

		// col2Table must be replaced before col3Table is built, so that col3Table links to the
		// table actually shown.
		col2Table = new CellTable(col2Model, true, true, false, null);

		col2Table.setBounds(new Rectangle(6, 3, 30, (rowCount + 1) * 20));

		col2Body.add(col2Table, null);

		col3Table = new CellTable(col3Model, false, false, true, col2Table);

		col3Table.setBounds(new Rectangle(6, 3, 30, (rowCount + 1) * 20));

		col3Body.add(col3Table, null);

		this.add(col1Header, null);
		this.add(col2Header, null);
		this.add(col3Header, null);
		this.add(col1Body, null);
		this.add(col2Body, null);
		this.add(col3Body, null);

	}

	/**
	 * score needs at least two rows of rowCount + 1 entries; row states are their sums, so
	 * score[0][3] = 2 and score[1][3] = 1 give z[3] = 3, and both tables also receive the whole
	 * score array as ranges.
	 */
	protected void applyTotals(int[][] score) {

		int[] z = new int[rowCount + 1];

		for (int i = 0; i < rowCount + 1; i++) {
			z[i] = score[0][i] + score[1][i];
		}

		col2Table.setRowStates(z);
		col3Table.setRowStates(z);

		col2Table.setRanges(score);
		col3Table.setRanges(score);

	}

	/**
	 * Blanks the values but keeps the row count and the row states set by applyTotals.
	 */
	protected void clearValues() {

		for (int i = 0; i < rowCount + 1; i++) {
			col2Model.setValueAt("", i, 0);
			col3Model.setValueAt("", i, 0);

		}

	}

	/**
	 * Rebuilds both models with blank rows and resets the row states to a new all-zero array,
	 * unlike clearValues, which leaves the states alone.
	 */
	protected void reset() {

		col2Model.clear();
		col3Model.clear();

		for (int i = 0; i < rowCount + 1; i++) {
			col2Model.addValue("");
			col3Model.addValue("");

		}

		int[] empty = new int[rowCount + 1];
		col2Table.setRowStates(empty);
		col3Table.setRowStates(empty);

	}

	/**
	 * -1 marks an empty cell and any other byte is stored boxed; for example c2 = {-1, 2, ...}
	 * puts a blank in row 0 and Byte 2 in row 1.
	 */
	protected void setValues(byte[] c2, byte[] c3) {

		for (int i = 0; i < Quiniela.columnCount + 1; i++) {

			switch (c2[i]) {

			case -1:
				col2Model.setValueAt("", i, 0);
				break;

			default:
				col2Model.setValueAt(new Byte(c2[i]), i, 0);

			}

			switch (c3[i]) {

			case -1:
				col3Model.setValueAt("", i, 0);
				break;

			default:
				col3Model.setValueAt(new Byte(c3[i]), i, 0);

			}

		}

	}

	/**
	 * XORs each character with one of five constants chosen by index modulo 5, the default branch
	 * handling index 4; applying it twice returns the input.
	 */
	private static String decode(String input) {

		char[] charray = input.toCharArray();

		int length = charray.length;

		for (int count = 0; count < length; count++) {

			switch (count % 5) {

			case 0:
				charray[count] = (char) (charray[count] ^ 0x44);
				break;

			case 1:
				charray[count] = (char) (charray[count] ^ 0x3);
				break;

			case 2:
				charray[count] = (char) (charray[count] ^ 0x78);
				break;

			case 3:
				charray[count] = (char) (charray[count] ^ 0xC);
				break;

			default:
				charray[count] = (char) (charray[count] ^ 0x31);

			}

		}

		return new String(charray);
	}

}
