/*
 * Lets the user split the match rows of the cell table into up to MAX_ROWS numbered records, held
 * in parallel per-record arrays, and shows a running cost in totalField. Construction lays out
 * absolutely positioned panels, fills team names through loadRows, and restores saved records
 * through loadState and readRecords. Navigator buttons, arrow keys, typed positions and
 * record-table clicks all go through confirmAction or confirmWith and then moveToRow. moveToRow
 * compares the current cell states with flags and may commit a record through canApply's
 * BetListDialog. onAccept packs flags into bitmasks, stores a ScoreTable condition and a
 * ComboTable in Quiniela, then disposes.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PuzzleDialog extends JDialog implements MouseListener, KeyListener, FocusListener, ActionListener, WindowListener {

	/**
	 * Upper bound on records; it sizes flags, values, sizes and keys and is the navigator's
	 * maximum. Several paths treat a row index equal to MAX_ROWS as past the last slot and step it
	 * back by one.
	 */
	private static int MAX_ROWS     = 7;

	/**
	 * editState values. -1 means no pending navigator edit; keyPressed sets STATE_IDLE and
	 * keyReleased sets STATE_EDITING when the user types into the navigator field, and moveToRow
	 * resets it to -1.
	 */
	private static int STATE_IDLE = 0;
	private static int STATE_EDITING = 1;

	JPanel panel = new JPanel();

	/**
	 * Read once at construction, so later changes to Quiniela.columnCount do not resize cells or
	 * flags.
	 */
	int rowCount = Quiniela.columnCount;
	
	/**
	 * cells[k][0] holds the home name and cells[k][1] the visitor name for match k; loadRows fills
	 * them before initComponents copies them into the cell table.
	 */
	String[][] cells  = new String[rowCount][2];	
	/**
	 * flags[r][j] is 1 when match j belongs to record r (0-based). canApply and loadState write
	 * it, removeRecord shifts it down, and rowDiffers compares it with the live cell states.
	 */
	int[][] flags     = new int[PuzzleDialog.MAX_ROWS][rowCount];
	/**
	 * Indexed by 0-based record: values feed the per-record counts in onAccept, sizes multiply the
	 * total in refreshTotals, and keys prefix the file names read by readRecords.
	 */
	long[]    values  = new long[PuzzleDialog.MAX_ROWS];
	int[]     sizes   = new int[PuzzleDialog.MAX_ROWS];
	String[]  keys    = new String[PuzzleDialog.MAX_ROWS];

	MatchPanel matchPanel;

	DialogFieldPanel     topPanel = new DialogFieldPanel(this, new LabeledIconPanel(xorString("")));
	DialogFieldPanel     bottomPanel;
	JPanel               rightPanel = new JPanel(null);

	JButton okButton        = new ImageButton(Quiniela.loadIcon(xorString("")));
	JButton saveButton      = new ImageButton(Quiniela.loadIcon(xorString("")));
	JButton deleteAllButton = new ImageButton(Quiniela.loadIcon(xorString("")));
	JButton prevButton      = new ImageButton(Quiniela.loadIcon(xorString("")));
	JButton clearButton     = new ImageButton(Quiniela.loadIcon(xorString("")));
	JButton nextButton      = new ImageButton(Quiniela.loadIcon(xorString("")));

	/**
	 * Shows the 1-based record position. Most handlers subtract one to get the 0-based index that
	 * moveToRow and flags use.
	 */
	NumberSpinner navigator = new NumberSpinner(1, PuzzleDialog.MAX_ROWS, this);

	private int selectedRow   = -1;
	/**
	 * 0-based index of the record whose matches are currently shown; equal to recordCount when the
	 * user is on the empty slot after the last record, -1 before anything is loaded.
	 */
	private int currentRow    = -1;
	private int editState     = -1;

	int[]            rowIndexes;
	JTextField       countField = new JTextField();
	JTextField       codeField  = new JTextField();
	JTextField       totalField = new JTextField();

	FlagTableModel   cellModel;
	GroupedTable     cellTable;
	JScrollPane      cellScroll = new JScrollPane();

	BoardPanel2      recordView = null;
	JScrollPane      recordScroll = new JScrollPane();

	TextTableModel recordModel = new TextTableModel();
	ColumnSizedTable         recordTable = new ColumnSizedTable(recordModel);

	NumberFormat   numberFormat = NumberFormat.getInstance();
	/**
	 * Its sentencia runs the queries in loadRows.
	 */
	DbConnection        dbHolder      = Quiniela.pageOne;
	ColumnBits     codec = new ColumnBits();

	/**
	 * Number of committed records; also the count of meaningful rows in flags, values, sizes and
	 * keys.
	 */
	int recordCount = 0;
	/**
	 * Target row remembered by moveToRow when it commits an edited record; addRecord checks it
	 * together with currentRow.
	 */
	int pendingRow = -1;
	/**
	 * When false, the next moveToRow leaves currentRow where it is and resets this flag to true;
	 * canApply clears it when the dialog is cancelled or skipped.
	 */
	boolean confirmed = false;
	/**
	 * Set only around removeRecord's moveToRow so that canApply commits without opening the
	 * BetListDialog.
	 */
	boolean loadingRecords = false;
	/**
	 * True between mousePressed and mouseReleased, so focusGained does not move the selection
	 * while the user is clicking a row.
	 */
	boolean mousePressedFlag = false;
	/**
	 * Set by onAdd so moveToRow takes its commit branch even when the current row has not changed.
	 */
	boolean forceAdd = false;
	/**
	 * onAccept clears it for one moveToRow call so that call skips reloading the target record.
	 */
	boolean autoMode = true;

	// Vectores leídos de cada registro.
	Vector rowVectors = new Vector();

	JLabel label1 = new JLabel(xorString(""));
	JLabel label2 = new JLabel(xorString(""));
	JLabel label3 = new JLabel(xorString(""));
	JLabel label4 = new JLabel(xorString(""));
	JLabel label5 = new JLabel(xorString(""));

	/**
	 * Centres the dialog using the 790x517 size set in initComponents, nudged 5 pixels left and 25
	 * up, then packs it.
	 */
	public PuzzleDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initComponents();
		Dimension scrSize = this.getSize();
		this.getLocation();
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(((int) scr.getWidth() - scrSize.width) / 2 - 5, ((int) scr.getHeight() - scrSize.height) / 2 - 25);
		this.pack();
	}

	/**
	 * Same layout as the Frame constructor, but shows the dialog itself at the end; when modal,
	 * setVisible(true) blocks until the dialog is disposed.
	 */
	public PuzzleDialog(JDialog owner, boolean modal) {
		super(owner, modal);
		this.setVisible(false);
		initComponents();
		Dimension scrSize = this.getSize();
		this.getLocation();
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(((int) scr.getWidth() - scrSize.width) / 2 - 5, ((int) scr.getHeight() - scrSize.height) / 2 - 25);
		this.pack();
		this.setVisible(true);
	}

	/**
	 * Builds every component with absolute bounds on null layouts, so moving a control means
	 * changing its Rectangle here.
	 */
	void initComponents() {
			panel.setLayout(null);
			panel.setPreferredSize(new Dimension(790, 517));
			panel.setBackground(ColorPalette.AZUL_MEDIO);
			this.setResizable(false);
			this.setTitle(xorString(""));
			this.setSize(new Dimension(790, 517));
	
			okButton.setBounds(new Rectangle(65, 485, 77, 24));
			okButton.addActionListener(new EditPanelRelayB(this));
	
			saveButton.setBounds(new Rectangle(242, 485, 77, 24));
			saveButton.addActionListener(new EditPanelRelayA(this));
	
			prevButton.setBounds(new Rectangle(114, 375, 113, 35));
			prevButton.addActionListener(new EditPanelRelayD(this));
	
			deleteAllButton.setBounds(new Rectangle(422, 485, 154, 24));
			deleteAllButton.addActionListener(new EditPanelRelayE(this));
	
			clearButton.setBounds(new Rectangle(625, 485, 77, 24));
			clearButton.addActionListener(new EditPanelRelayC(this));
	
			nextButton.setBounds(new Rectangle(0, 375, 113, 35));
			nextButton.addActionListener(new EditPanelRelayF(this));

			JLabel captionCode     = new JLabel(xorString(""));
			JLabel captionNumber   = new JLabel(xorString(""));
			JLabel captionDrawn    = new JLabel(xorString(""));
			JLabel captionAmount   = new JLabel(xorString(""));
			JLabel noteLine1       = new JLabel(xorString(""));
			JLabel noteLine2       = new JLabel(xorString(""));

			captionCode.setFont(new Font(xorString(""), Font.BOLD, 12));
			captionCode.setBounds(5, 10, 200, 20);
			
			captionNumber.setFont(new Font(xorString(""), Font.BOLD, 12));
			captionNumber.setBounds(5, 40, 200, 20);
			
			captionDrawn.setFont(new Font(xorString(""), Font.BOLD, 12));
			captionDrawn.setBounds(318, 10, 200, 20);
			
			captionAmount.setFont(new Font(xorString(""), Font.BOLD, 12));
			captionAmount.setBounds(318, 40, 200, 20);
			
			noteLine1.setFont(new Font(xorString(""), Font.BOLD, 10));
			noteLine1.setBounds(5, 77, 500, 20);

			noteLine2.setFont(new Font(xorString(""), Font.BOLD, 10));
			noteLine2.setBounds(5, 90, 500, 20);

			codeField.setBackground(ColorPalette.COLOR_INFORMATIVO);
			codeField.setFont(new Font(xorString(""), Font.BOLD, 12));
			codeField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
			codeField.setBounds(208, 10, 100, 21);
			codeField.setEditable(false);
			codeField.setHorizontalAlignment(SwingConstants.CENTER);

			totalField.setBackground(ColorPalette.COLOR_INFORMATIVO);
			totalField.setFont(new Font(xorString(""), Font.BOLD, 12));
			totalField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
			totalField.setBounds(208, 40, 100, 21);
			totalField.setEditable(false);
			totalField.setHorizontalAlignment(SwingConstants.CENTER);

			topPanel.extraPanel.add(captionCode, null);
			topPanel.extraPanel.add(captionNumber, null);
			topPanel.extraPanel.add(captionDrawn, null);
			topPanel.extraPanel.add(captionAmount, null);
			topPanel.extraPanel.add(noteLine1, null);
			topPanel.extraPanel.add(noteLine2, null);		
			topPanel.extraPanel.add(codeField, null);
			topPanel.extraPanel.add(totalField, null);
			
			topPanel.extraPanel.setBounds(0, 0, 0, 105);			
			topPanel.setBounds(265, 305, 515, 145);			
			topPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);
			topPanel.setBackground(ColorPalette.AZUL_SUAVE);

			label1.setFont(new Font(xorString(""), Font.BOLD, 9));
			label2.setFont(new Font(xorString(""), Font.BOLD, 9));
			label3.setFont(new Font(xorString(""), Font.BOLD, 9));
			label4.setFont(new Font(xorString(""), Font.BOLD, 9));
			label5.setFont(new Font(xorString(""), Font.BOLD, 9));

			label1.setBounds(15, 175, 500, 15);
			label2.setBounds(15, 190, 450, 15);
			label3.setBounds(15, 205, 450, 15);
			label4.setBounds(15, 220, 450, 15);
			label5.setBounds(15, 235, 450, 15);

			// Carga la lista de cartones.
			recordScroll.setBounds(15, 50, 485, 84);
			recordScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
			recordScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
			recordScroll.getViewport().add(recordTable, null);

			rightPanel.add(label1, null);
			rightPanel.add(label2, null);
			rightPanel.add(label3, null);
			rightPanel.add(label4, null);
			rightPanel.add(label5, null);
			rightPanel.setBounds(265, 10, 515, 270);
			rightPanel.setBackground(ColorPalette.AZUL_SUAVE);
			rightPanel.setBorder(new app.ui2.BevelTitledBorder(xorString("")));
			rightPanel.add(recordScroll, null);

			bottomPanel = new DialogFieldPanel(this, new LabeledIconPanel(xorString(""), xorString(""), 210), 45);
			bottomPanel.extraPanel.setBounds(0, 0, 0, 410);
			bottomPanel.setBounds(5, 10, 240, 450);
			bottomPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);
			bottomPanel.setBackground(ColorPalette.AZUL_SUAVE);

			// Matches
			JLabel captionMatch = new JLabel(xorString(""));
			captionMatch.setHorizontalAlignment(SwingConstants.CENTER);
			captionMatch.setFont(new Font(xorString(""), Font.BOLD, 12));
			captionMatch.setRequestFocusEnabled(false);
			captionMatch.setBounds(12, 22, 70, 20);

			navigator.setLocation(87, 25);

			JLabel captionPos = new JLabel(xorString(""));
			captionPos.setHorizontalAlignment(SwingConstants.CENTER);
			captionPos.setFont(new Font(xorString(""), Font.BOLD, 12));
			captionPos.setRequestFocusEnabled(false);
			captionPos.setBounds(152, 22, 30, 20);

			countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
			countField.setFont(new Font(xorString(""), Font.BOLD, 12));
			countField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
			countField.setBounds(187, 22, 23, 21);
			countField.setEditable(false);
			countField.setHorizontalAlignment(SwingConstants.CENTER);

			cellModel = new FlagTableModel();
			cellTable = new GroupedTable(cellModel);
			cellTable.useDefaultGroup();
			cellTable.setSelectedRowColor(ColorPalette.COLOR_AZUL_LILA);

			// Must run before the loop below, which reads cells for each match.
			this.loadRows();

			// Each match contributes three values in order: its 1-based number, a placeholder
			// object, and the home and visitor names joined together.
			for (int i = 0; i < rowCount; i++) {
				cellModel.addValue(new Integer(i + 1));
				cellModel.addValue(new Object());
				cellModel.addValue(cells[i][0] + "" + cells[i][1]);
			}
	
			// Every match starts with lock value 1. Rows assigned to a record later get 0 (see
			// applyRow and canApply), and isLocked is the test other methods use to find rows
			// still available.
			int[] locks = new int[rowCount];
	
			for (int i = 0; i < rowCount; i++) {
				locks[i] = 1;
			}

			cellModel.setLocked(locks);
			cellModel.resetStates();

			cellScroll.getViewport().add(cellTable);
			cellScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
			// Height grows with the match count: 20 pixels per row plus 4 for the border, e.g. 14
			// matches give 284 pixels.
			cellScroll.setBounds(new Rectangle(5, 70, 160, rowCount * 20 + 4));
			cellScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));

			recordView = new BoardPanel2(Quiniela.indexOffset,
				(long) 0,
				Quiniela.dataset.dcabecera.getAmount(),
				false,
				false,
				this,
				rowCount,
				0);

			recordView.setLocation(165, 70);
			recordView.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
			recordView.table.setBorder(null);
			recordView.table.setBounds(2, 2, recordView.table.getWidth(), recordView.table.getHeight() - 5);
			// Shrinks the board by 4 pixels to match the table that was cut by 5 and offset by the
			// 2-pixel border.
			recordView.setSize(recordView.getWidth(), recordView.getHeight() - 4);

			JLabel header1 = new JLabel(xorString(""));

			header1.setForeground(ColorPalette.COLOR_BLANCO);
			header1.setBounds(26, 52, 139, 17);
			header1.setHorizontalAlignment(SwingConstants.CENTER);
			header1.setFont(new Font(xorString(""), Font.BOLD, 12));
			header1.setBackground(ColorPalette.AZUL_OSCURO);
			header1.setOpaque(true);

			JLabel header2 = new JLabel(xorString(""));

			header2.setForeground(ColorPalette.COLOR_BLANCO);
			header2.setBounds(166, 52, 49, 17);
			header2.setHorizontalAlignment(SwingConstants.CENTER);
			header2.setBackground(ColorPalette.AZUL_OSCURO);
			header2.setOpaque(true);

			JLabel header3 = new JLabel(xorString(""));

			header3.setForeground(ColorPalette.COLOR_BLANCO);
			header3.setBounds(5, 52, 20, 17);
			header3.setHorizontalAlignment(SwingConstants.CENTER);
			header3.setBackground(ColorPalette.AZUL_OSCURO);
			header3.setOpaque(true);

			bottomPanel.extraPanel.add(captionMatch, null);
			bottomPanel.extraPanel.add(navigator, null);
			bottomPanel.extraPanel.add(captionPos, null);
			bottomPanel.extraPanel.add(countField, null);
			bottomPanel.extraPanel.add(nextButton, null);
			bottomPanel.extraPanel.add(prevButton, null);
			bottomPanel.extraPanel.add(cellScroll, null);
			bottomPanel.extraPanel.add(recordView, null);
			bottomPanel.extraPanel.add(header1, null);
			bottomPanel.extraPanel.add(header2, null);
			bottomPanel.extraPanel.add(header3, null);
			
			// Container
			this.getContentPane().add(panel, null);
			panel.add(topPanel, null);
			panel.add(bottomPanel, null);
			panel.add(rightPanel, null);
			panel.add(okButton, null);
			panel.add(saveButton, null);
			panel.add(deleteAllButton, null);
			panel.add(clearButton, null);	 

			// Listeners.
			this.addWindowListener(this);
			cellTable.addMouseListener(this);
			cellTable.addKeyListener(this);
			cellTable.addFocusListener(this);
			recordTable.addMouseListener(this);

			// Keyboard Navigation.
			navigator.valueField.setNextFocusableComponent(cellTable);
			nextButton.setNextFocusableComponent(prevButton);
			prevButton.setNextFocusableComponent(okButton);
			clearButton.setNextFocusableComponent(navigator.valueField);
			
			// Increment Navigator
			navigator.setValue(1);

			// Código inicial a partir de los datos de la cabecera.
			long matchData = Quiniela.dataset.dcabecera.getAmount();
			
			// Initial code is 2 raised to the two-of-three count times 3 raised to the
			// three-of-three count of the header amount; with counts 2 and 1 it shows 4 * 3 = 12.
			codeField.setText(numberFormat.format(
				Math.pow(2, codec.countTwoOfThree(matchData))
				* Math.pow(3, codec.countThreeOfThree(matchData))));

			countField.setText("");
			// Totals are computed once with no records here, and loadState recomputes them after
			// restoring saved records.
			this.refreshTotals();
			this.loadState();

			// Added last, so focus events fired while the layout is built do not reach the
			// navigator field branch of focusLost.
			navigator.valueField.addFocusListener(this);

	}

	/**
	 * Resets every name to empty first, so a failed query or a zero page index or page count
	 * leaves blank names rather than nulls.
	 */
	private void loadRows() {
		String txt = "";

		for (int k = 0; k < rowCount; k++) {
			cells[k][0] = "";
			cells[k][1] = "";
		}

		if ((Quiniela.pageIndex != 0) && (Quiniela.pageCount != 0)) {
			ResultSet result;
			String query;

			int currentPos = -1;
			int rowIndex = 0;
			int p = 0;

			try {
				// Consulta principal.
				query = xorString("") + Quiniela.pageIndex
					+ xorString("") + Quiniela.pageCount
					+ xorString("") + Quiniela.indexOffset;
					
				// The query text is built from xorString fragments joined with the page index,
				// page count and index offset.
				result = dbHolder.sentencia.executeQuery(query);

				String team1;

				while (result.next()) {
					// Column 4 holds a 1-based match number; row 4, for example, fills cells[3].
					rowIndex = result.getInt(4) - 1;
					team1 = ""; // Local

					// A team id of -1 leaves the name empty; otherwise the name keeps its first
					// character, lowercases the rest and then passes through capitalizeWords.
					if (result.getInt(1) != -1) {		
						team1 = Quiniela.frame.nameOf(result.getInt(1)).trim();

						if (team1.length() > 0) {								
							String first = team1.substring(0,1);
							String rest = team1.substring(1);
							
							rest = rest.toLowerCase();
							
							team1 = first + rest;
							team1 = this.capitalizeWords(team1);
						}
					}

					// p counts result rows that fit the table, so the second query runs only when
					// fewer than rowCount rows arrived.
					if (rowIndex < Quiniela.columnCount)
						p++;

					if (rowIndex < Quiniela.columnCount)
						cells[rowIndex][0] = team1;

					String team2 = ""; // Visitor

					if (result.getInt(2) != -1) {
						team2 = Quiniela.frame.nameOf(result.getInt(2)).trim();

						if (team2.length() > 0) {								
							String first = team2.substring(0,1);
							String rest = team2.substring(1);
							
							rest = rest.toLowerCase();
							
							team2 = first + rest;
							team2 = this.capitalizeWords(team2);
						}
					}

					if (rowIndex < Quiniela.columnCount)
						cells[rowIndex][1] = team2;
				}

				// Si faltan filas, completa con la segunda consulta.
				query = xorString("") + Quiniela.pageIndex
					+ xorString("") + Quiniela.pageCount
					+ xorString("") + Quiniela.indexOffset;

				// If the first query already supplied rowCount rows, result still points at the
				// first result set and the loop below does not run.
				if (p < rowCount) {
					result = dbHolder.sentencia.executeQuery(query);
				}

				// p is not increased inside this loop, so it reads the second result set until
				// next() returns false; columns are read by name here instead of by position.
				while (p < rowCount) {
					if (!result.next())
						break;

					rowIndex = result.getInt(xorString("")) - 1;
					team1 = result.getString(xorString("")).trim();

					if (team1.length()>0) {								
						String first = team1.substring(0,1);
						String rest = team1.substring(1);
							
						rest = rest.toLowerCase();
							
						team1 = first + rest;
						team1 = this.capitalizeWords(team1);
					}

					if (rowIndex < Quiniela.columnCount)
						cells[rowIndex][0] = team1;

					String team2 = result.getString(xorString("")).trim();

					if (team2.length()>0) {								
						String first = team2.substring(0,1);
						String rest = team2.substring(1);
							
						rest = rest.toLowerCase();
							
						team2 = first + rest;
						team2 = this.capitalizeWords(team2);
					}

					if (rowIndex < Quiniela.columnCount)
						cells[rowIndex][1] = team2;
				}

				// Closes whichever result set was read last.
				result.close();
			}
			catch (SQLException sqlException) {
				// On a database error the names filled so far are kept and the dialog still opens.
				sqlException.printStackTrace();
			}
		}
		else {
			for (int k=0; k<rowCount; k++) {
				cells[k][0] = "";
				cells[k][1] = "";
			}
		}
	}

	// Pone en mayúscula la letra que sigue a cada separador.
	String capitalizeWords(String text) {
		// The second loop deletes each space from the scan copy t while capitalising the character
		// after it in text; for "real madrid" the space at 4 makes text[5] upper case, giving
		// "real Madrid", and t becomes "realmadrid", ending the loop.
		int pos = -2;
		String t = text;

		while ((pos = t.indexOf("")) != -1) {
			t = t.substring(0, pos) + "" + t.substring(pos + 1);

			String letter = "";

			if (pos + 2 > text.length()) {
				letter = text.substring(pos + 1);
			}
			else {
				letter = text.substring(pos + 1, pos + 2).toUpperCase();
			}

			if (pos + 2 > text.length()) {
				text = text.substring(0, pos + 1) + letter + text.substring(pos + 1);
			}
			else {
				text  = text.substring(0, pos + 1) + letter + text.substring(pos + 2);
			}
		}

		pos = -2;
		t = text;

		while ((pos = t.indexOf(" ")) != -1) {
			t = t.substring(0, pos) + "" + t.substring(pos + 1);

			// A trailing space has no following letter to change.
			if (pos == text.length() - 1) { // No es necesario capitalizar.
				break;
			}
				
			String letter = "";

			if (pos + 2 > text.length()) {
				letter = text.substring(pos + 1);
			}
			else {
				letter  = text.substring(pos + 1, pos + 2);
			}
			
			if (letter == " ") { // No es necesario capitalizar.
					break;
			}
			
			letter = letter.toUpperCase();
			text  = text.substring(0, pos + 1) + letter + text.substring(pos + 2);
		}

		return text;
	}

	/**
	 * Starts from the header amount and removes the three bits of every match that is assigned to
	 * a record or currently selected, then counts what is left.
	 */
	private void refreshTotals() {	
		long matchData = Quiniela.dataset.dcabecera.getAmount();

		for (int i = 0; i < rowCount; i++) {
			if ((!cellModel.isLocked(i)) || (cellModel.isSelected(i))) {
				// Each match owns bit i in three lanes 16 bits apart: bits i, i + 16 and i + 32.
				// Match 2 clears bits 2, 18 and 34.
				matchData &= ~((long) Math.pow(2, i)
									   | (long) Math.pow(2, i + 16)
									   | (long) Math.pow(2, i + 16 + 16));
			}
		}

		int c = codec.countTwoOfThree(matchData);
		int d = codec.countThreeOfThree(matchData);

		// Base cost 2^c * 3^d; with c = 2 and d = 1 this is 12.
		long total = (long) Math.pow(2, c) * (long) Math.pow(3, d);

		// Determina el costo total.
		for (int k = 0; k < recordTable.getRowCount(); k++) {
			// Each record multiplies the total by its size; records of size 3 and 2 turn 12 into
			// 72. Only rows still in the record table are counted.
			total = total * sizes[k];
		}

		totalField.setText(numberFormat.format(total));
		
		label1.setVisible(true);
		label2.setVisible(true);
		label3.setVisible(true);
		label4.setVisible(true);
		label5.setVisible(true);

		// With four or more records resizeRecordTable makes the list 125 pixels tall, reaching y =
		// 175 where label1 starts, so the labels are hidden.
		if (recordTable.getRowCount() > 3) {
			label1.setVisible(false);
			label2.setVisible(false);
			label3.setVisible(false);
			label4.setVisible(false);
			label5.setVisible(false);
		}
	}

	/**
	 * Selects the first row that isLocked reports as available, or the last row when none is.
	 * changeSelection moves the lead cell to column 2 and clearSelection then removes the visible
	 * highlight.
	 */
	private void focusFirstEmpty() {
		cellTable.requestFocus();
		
		int k = 0;

		for (k = 0; k < cellTable.getRowCount(); k++) {
			if (!cellModel.isLocked(k))
				continue;

			break;
		}

		if (k >= cellTable.getRowCount()) {
			k = cellTable.getRowCount() - 1;
		}
		
		cellTable.setRowSelectionInterval(k, k);
		cellTable.setSelectedRowIndex(k);
		cellTable.changeSelection(k, 2, false, false);
		cellTable.clearSelection();
	}

	/**
	 * Uses the background currently set on the column-2 renderer as the selection colour, so the
	 * arrow-key highlight matches the cell's own colouring.
	 */
	private void updateSelectionColor(int row) {
		DefaultTableCellRenderer cell =
				(DefaultTableCellRenderer) cellTable.getCellRenderer(row, 2);

		cellTable.setSelectionBackground(cell.getBackground());
	}

	/**
	 * Marks the matches of record index as taken: their lock becomes 0 and column 0 shows the
	 * record's 1-based number; other matches keep their lock. The navigator text must hold a
	 * number.
	 */
	private void applyRow(int index) {
		int v = new Integer(navigator.getValueText()).intValue();

		// An index of MAX_ROWS means the last slot, so it is mapped to MAX_ROWS - 1 before flags
		// is indexed.
		if (index == PuzzleDialog.MAX_ROWS) {
			index--;
		}

		int[] locks = new int[flags[index].length];
		int[] prevStates = cellModel.getLocks();

		for (int j = 0; j < flags[index].length; j++) {
			locks[j] = (flags[index][j] == 1) ? 0 : prevStates[j];

			if (flags[index][j] == 1) {
				cellModel.setValueAt("" + (index + 1), j, 0);
			}
		}
		
		// The selection is dropped unless the navigator is on the last slot and every slot is
		// already filled.
		if ((v != PuzzleDialog.MAX_ROWS)
			|| ((v == PuzzleDialog.MAX_ROWS) && (recordCount < PuzzleDialog.MAX_ROWS))) {

			this.clearSelectionFlags();
		}

		// Locks are applied after clearing the selection so cleared rows pick up the new lock
		// values.
		cellModel.setLocked(locks);
	}

	/**
	 * Central navigation step. newRow is 0-based. It may only move the navigator, reapply or
	 * commit currentRow, append a new record, or load the record at newRow, and k records which
	 * branch ran (1 reapply, 2 commit edit, 3 append, 4 load).
	 */
	private void moveToRow(int newRow) {
		int[] states = cellModel.getStates();
		int k = -1;
		int c = 0;
		
		// c becomes 1 when any match is selected.
		for (int j = 0; j < states.length; j++) {
			if (states[j] == 1)
				c = 1;
		}

		// Nothing selected and no pending edit: moving forward only updates the navigator.
		if ((c == 0) && (currentRow < newRow) && (editState == -1)) {
			navigator.setValue(newRow);
			
			return;
		}
	
		// Nothing selected while moving back or staying put on an existing record: the navigator
		// is pointed at currentRow + 1, the current record's 1-based position.
		if ((c == 0) && (currentRow >= newRow) && (editState == -1)
			&& (currentRow != recordCount)) {
		
			navigator.setValue(currentRow + 1);
			
			return;
		}

		// Current record unchanged and not forced: it is simply reapplied to the cell locks.
		if ((currentRow >= 0) && (newRow <= recordCount)
				&& (!this.rowDiffers(currentRow)) && (!forceAdd)) {

			k = 1;

			this.applyRow(currentRow);
		}
		else if ((currentRow >= 0) && (newRow <= recordCount)
				&& (currentRow < recordCount) && (this.rowDiffers(currentRow))
				&& (editState != PuzzleDialog.STATE_EDITING)
				&& (autoMode) || forceAdd) {

			pendingRow = newRow;
			forceAdd = false;
			k = 2;

			if (!this.canApply(states, (currentRow == recordCount)
					? currentRow : currentRow + 1)) {
				// A cancelled or empty commit returns here with confirmed true, so the next move
				// proceeds normally.
				confirmed = true;

				return;
			}
		}

		boolean b = true;
		
		// Append branch: the user is at or past the end, or on the empty slot. With recordCount 2,
		// currentRow 2 and newRow 1, the selection is committed as item 3, recordCount becomes 3
		// and newRow goes back to 1.
		if (((newRow > 0) && (newRow >= recordCount) || (currentRow == recordCount))
			&& (k == -1) && (editState != PuzzleDialog.STATE_EDITING)) {
			int t = newRow;

			k = 3;

			if ((currentRow == recordCount) && ((newRow <= 0) || (newRow < recordCount))) {
				newRow = currentRow + 1;
			}

			b = this.canApply(states, newRow);

			// The count grows only when canApply opened and accepted the dialog; during
			// removeRecord confirmed is false, so nothing is appended.
			if ((confirmed) && (b)) {
				recordCount++;
				countField.setText("" + recordCount);
				pendingRow = t;
			}
			
			newRow = t;
		}

		// Load branch: the existing record at newRow is shown as the selection. editState -1 also
		// passes the STATE_IDLE test.
		if ((newRow < recordCount) && (b) && (editState != PuzzleDialog.STATE_IDLE)
			&& (autoMode)) {

			k = 4;

			this.clearRow(newRow);
			countField.setText("" + recordCount);
		}
		
		if (((editState == PuzzleDialog.STATE_IDLE) && (k == 1) && (newRow == 3))
			|| (navigator.getValueText().length() == 0)) {

			this.clearSelectionFlags();
		}

		if (editState != -1)
			editState = -1;

		// A false confirmed keeps currentRow for this call only and is reset so the following move
		// updates it.
		if (confirmed) {
			currentRow = newRow;
		}
		else {
			confirmed = true;
		}

		String text = navigator.getValueText();

		// countField shows the larger of the navigator value and recordCount.
		if ((text.length() > 0) && (new Integer(text).intValue() > recordCount)) {
			countField.setText("" + new Integer(text).intValue());
		}
		else if (text.length() > 0) {
			countField.setText("" + new Integer(recordCount).intValue());
		}
	}

	/**
	 * Commits the selected matches as record item (1-based). It returns false when nothing is
	 * selected or the dialog is cancelled, and true otherwise.
	 */
	private boolean canApply(int[] states, int item) {
		boolean b = false;
		int c = 0;

		for (int j = 0; j < states.length; j++) {
			if (states[j] == 1) {
				b = true;
				c++;
			}
		}

		if (!b)
			return false;

		// When loadingRecords is set, no dialog is shown; confirmed is cleared so moveToRow
		// neither advances currentRow nor increases recordCount.
		if (!loadingRecords) {
			confirmed = true;

			String s = navigator.getValueText();

			// The navigator shows item while the dialog is open and is restored to its earlier
			// text once show() returns.
			navigator.setValue(item);

            BetListDialog betDialog = new BetListDialog(this,
				true,
				false,
				Quiniela.indexOffset,
				c,
				states,
				true,
				0,
				70);

			betDialog.helpButton.setIcon(Quiniela.loadIcon(xorString("")));
			betDialog.helpButton.setBounds(new Rectangle(30, 347, 141, 24));
            betDialog.setTitle(xorString(""));
            betDialog.betTable.hintLabel.setVisible(true);
			betDialog.panel.setBorder(new app.ui2.BevelTitledBorder(xorString("")));

            betDialog.show();
			navigator.setValueText(s);

			// A result of 0 is treated as cancel: flags stay untouched and the navigator is left
			// on item.
			if (betDialog.getResult() == 0) {
				confirmed = false;
				navigator.setValue(item);
				autoMode = true;
				
				return false;
			}

			int[]  locks2  = cellModel.getLocks();
			int[]  locks3  = new int[locks2.length];

			// flags uses item - 1 because item is 1-based; selected matches get lock 0 and show
			// item in column 0, and all others in that record are reset to 0.
			for (int j = 0; j < states.length; j++) {
				locks3[j] = (states[j] == 1) ? 0 : locks2[j];

				if (states[j] == 1) {
					flags[item - 1][j] = states[j];
					cellModel.setValueAt("" + item, j, 0);
				}
				else {
					flags[item - 1][j] = 0;
				}
			}
			
			// The selection is kept only when committing the last slot.
			if (item != PuzzleDialog.MAX_ROWS) {
				this.clearSelectionFlags();
			}

			cellModel.setLocked(locks3);

			cellTable.clearSelection();

			return true;
		}
		else {
			confirmed = false;
			navigator.setValue(item);
			
			return true;
		}
	}

	/**
	 * Shows record index as the live selection: it drops the current selection, then selects and
	 * locks each of its matches and puts the match number back in column 0.
	 */
	private void clearRow(int index) {
		this.clearSelectionFlags();

		for (int j = 0; j < flags[index].length; j++) {
			if (flags[index][j] == 1) {
			  cellModel.selectAndLock(j);
			  cellModel.setValueAt("" + (j + 1), j, 0);
			}
		}
	}

	/**
	 * Returns -1 when the user declines, 0 when the user agrees, and 2 when no question was
	 * needed. Action 1 (onAdd) asks whenever an existing record is current; other actions ask only
	 * if that record's selection differs from flags.
	 */
	private int confirmAction(int item, int action) {
		if (action != 1) {
			if ((currentRow >= 0)
				&& (item <= recordCount)
				&& (currentRow < recordCount)
				&& (this.rowDiffers(currentRow))
				&& (editState != PuzzleDialog.STATE_EDITING)) {

				String s = navigator.getValueText();

				// For decrement (action 2) the navigator shows the current record's position while
				// the question is open.
				if (action == 2)
					navigator.setValue(currentRow + 1);

				if (Dialogs.showDialog(this,
					xorString(""),
					xorString("")) == Dialogs.NO_OPTION) {

					return -1;
				}

				navigator.setValueText(s);
				
				return 0;
			}
			
			return 2;
		}
		else if ((currentRow < 0)
				|| (item > recordCount)
				|| (currentRow >= recordCount)
				|| (editState == PuzzleDialog.STATE_EDITING)) {

			return 2;
		}
		else {
			String s = navigator.getValueText();

			navigator.setValue(item);

			if (Dialogs.showDialog(this,
				xorString(""),
				xorString("")) == Dialogs.NO_OPTION) {

				navigator.setValueText(s);

				return -1;
			}
			else {
				navigator.setValueText(s);

				return 0;
			}
		}
	}

	/**
	 * Same -1, 0 and 2 results as confirmAction but with the caller's message, and the navigator
	 * is left alone. Action 0 asks only when the current record was changed; any other action asks
	 * whenever an existing record is current.
	 */
	private int confirmWith(int item, int action, String msg) {
		if (action == 0) {
			if ((currentRow >= 0)
				&& (item <= recordCount)
				&& (currentRow < recordCount)
				&& (this.rowDiffers(currentRow))
				&& (editState != PuzzleDialog.STATE_EDITING)) {

				if (Dialogs.showDialog(this,
					msg,
					xorString("")) == Dialogs.NO_OPTION) {

					return -1;
				}
				else {
					return 0;
				}
			}
			else {
				return 2;
			}
		}
		else {
			if ((currentRow < 0)
				|| (item > recordCount)
				|| (currentRow >= recordCount)
				|| (editState == PuzzleDialog.STATE_EDITING)) {

				return 2;
			}
			else {
				if (Dialogs.showDialog(this,
					msg,
					xorString("")) == Dialogs.NO_OPTION) {

					return -1;
				}
				else {
					return 0;
				}
			}
		}
	}

	/**
	 * Calls applyLock on every selected row; callers use it to drop the selection before loading
	 * or after committing a record.
	 */
	private void clearSelectionFlags() {
		for (int k = 0; k < cellTable.getRowCount(); k++) {
			if (cellModel.isSelected(k))
				cellModel.applyLock(k);
		}
	}

	/**
	 * True as soon as one match's state differs from flags[index]; states [1,0,1] against flags
	 * [1,0,0] differ at match 2. MAX_ROWS is stepped back as in applyRow.
	 */
	private boolean rowDiffers(int index) {
		int[] states = cellModel.getStates();

		if (index == PuzzleDialog.MAX_ROWS) {
			index--;
		}

		for (int j = 0; j < states.length; j++) {
			if (states[j] != flags[index][j])
				return true;
		}

		return false;
	}

	/**
	 * One 25-pixel line for the header plus one per record: three records give 100 pixels, and an
	 * empty list returns to the default 84.
	 */
	private void resizeRecordTable() {
		if (recordModel.getRowCount() > 0) {
			recordScroll.setBounds(15, 50, 485, (recordModel.getRowCount() + 1) * 25);
		}
		else { // Set Defaults...
			recordScroll.setBounds(15, 50, 485, 84);
		}
	}

	/**
	 * Writes a record's figures into the list. While an existing record is current it overwrites
	 * that row; otherwise it appends a new row, so callers must set currentRow first. Totals and
	 * list height are refreshed in both cases.
	 */
	public void addRecord(int count, // Count
		int tp,
		String key,
		int length,
		long value,
		Vector rowVector,
		String alterKey) {

		if ((currentRow >= 0) && (currentRow < recordCount)) {
			if ((currentRow == PuzzleDialog.MAX_ROWS) && (pendingRow == PuzzleDialog.MAX_ROWS)) {
				currentRow--;
			}

			// Column 0 keeps the record number; columns 1 to 4 get count, tp, key and length.
			recordModel.setValueAt("" + count, currentRow, 1);
			recordModel.setValueAt("" + tp, currentRow, 2);
			recordModel.setValueAt("" + key, currentRow, 3);
			recordModel.setValueAt("" + length, currentRow, 4);

			values[currentRow] = value;
			sizes[currentRow]  = length;
			// keys keeps alterKey followed by key, which readRecords later uses as the file name
			// prefix.
			keys[currentRow]   = alterKey + "" + key;

			rowVectors.setElementAt(rowVector, currentRow);
		}
		else {
			// A new row takes five cells: its 1-based number, then count, tp, key and length,
			// stored at the new last index.
			int recordIndex = recordTable.getRowCount();

			recordModel.addText("" + (recordIndex + 1));
			recordModel.addText("" + count);
			recordModel.addText("" + tp);
			recordModel.addText(key);
			recordModel.addText("" + length);

			values[recordModel.getRowCount() - 1] = value;
			sizes[recordModel.getRowCount() - 1]  = length;
			keys[recordModel.getRowCount() - 1]   = alterKey + "" + key;

			rowVectors.add(rowVector);
		}
	
		this.resizeRecordTable();
		this.refreshTotals();
	}

	/**
	 * Deletes the record at the navigator position after confirmation, shifts later records down
	 * and moves to the previous position. Empty navigator text does nothing.
	 */
	private void removeRecord() {
		if (navigator.getValueText().length() == 0)
			return;

		int k = new Integer(navigator.getValueText()).intValue();

		// With no records and no selection there is nothing to remove, so only a message is shown.
		if ((recordCount == 0) && (!cellModel.hasSelection())) {
			Dialogs.showMessage(this,
				xorString(""),
				xorString(""));

			return;
		}

		// On the empty slot past the last record only the selection is dropped.
		if (k > recordCount) {
			this.clearSelectionFlags();

			return;
		}

		if (Dialogs.showDialog(this,
				xorString("") + recordModel.getValueAt(k - 1, 0) + xorString(""),
				xorString("")) == Dialogs.NO_OPTION) {
					
			return;
		}

		// Removing column 0 five times takes out the whole row, since each removal moves the next
		// cell into place.
		for (int j = 0; j < 5; j++) {
			recordModel.removeValueAt(k - 1, 0);
		}

		rowVectors.removeElementAt(k - 1);

		for (int j = 0; j < recordModel.getRowCount(); j++) {
			recordModel.setValueAt("" + (j + 1), j, 0);
		}

		// Later records move up one slot and their matches show the new number; removing record 2
		// of 3 copies flags[2] into flags[1] and labels its matches "2".
		for (int j = k; j < recordCount; j++) {
			for (int i = 0; i < flags[j].length; i++) {
				flags[j - 1][i] = flags[j][i];

				if (flags[j - 1][i] == 1) {
					cellModel.setValueAt("" + j, i, 0);
				}
			}

			values[j - 1] = values[j];
			sizes[j - 1]  = sizes[j];
			keys[j - 1]   = keys[j];
		}

		// The now-unused last slot is zeroed before the count drops.
		for (int j = 0; j < flags[recordCount - 1].length; j++) {
			flags[recordCount - 1][j] = 0;
		}

		recordCount--;

		if (k > recordCount)
			this.clearSelectionFlags();

		recordModel.fireTableDataChanged();

		this.resizeRecordTable();

		// loadingRecords makes canApply skip its dialog during this move.
		loadingRecords = true;

		this.moveToRow(k - 1);
		
		loadingRecords = false;
	}

	/**
	 * Restores saved records from the dataset's ScoreTable condition and their files. With no
	 * condition the arrays have length recordCount (0 at startup), so no rows are added.
	 */
	private void loadState() {
		app.pattern.ScoreTable aux_data = (app.pattern.ScoreTable)
			Quiniela.dataset.getCondition(0,
				Quiniela.code31,
				0);

		int alternate = recordCount;
		int[]    columns_aux = new int[alternate];
		int[]    weights = new int[alternate];
		int[]    offsets = new int[alternate];
		String[] alters = null;

		if (aux_data == null) {
			Quiniela.panel = null;
		}
		else {
			columns_aux = aux_data.getRanks();
			// recordCount is set before readRecords, which reads one file per record.
			recordCount = alternate = aux_data.getSize();

			alters = aux_data.getNames();

			for (int i = 0; i < alternate; i++) {
				keys[i] = alters[i];
			}
			
			weights = aux_data.getWeights();
			offsets = aux_data.getOffsets();

			// Load matches
			for (int i = 0; i < aux_data.getSize(); i++) {
				for (int j = 0; j < rowCount; j++) {
					// Bit j of a record's rank marks match j: a rank of 5 (binary 101) sets
					// flags[i][0] and flags[i][2].
					flags[i][j] = (((int) Math.pow(2.0, j) & columns_aux[i]) != 0 ? 1 : 0);
				}
			}
						
			// Lee los registros guardados de cada cartón.
			int br = this.readRecords();
				
			// On a read error (-1) or a missing file (-2) the saved condition is removed and the
			// dialog starts empty.
			if (br == -1) {
				Dialogs.showMessage(this,
					xorString(""),
					xorString(""));

				// Eliminar informacion.
				Quiniela.dataset.removeCondition(0,
					Quiniela.code31,
					0);

				currentRow = -1;
				pendingRow = -1;
				recordCount = 0;
				
				return;
			}
			else if (br == -2) {
				Dialogs.showMessage(this,
					xorString(""),
					xorString(""));

				// Eliminar informacion.
				Quiniela.dataset.removeCondition(0,
					Quiniela.code31,
					0);

				currentRow = -1;
				pendingRow = -1;
				recordCount = 0;

				return;
			}
		}

		for (int i = 0; i < alternate; i++) {
			int weight = weights[i];
			int offset = offsets[i];
			// sizes was filled by readRecords just above.
			long size = sizes[i];
			
			recordModel.addText("" + (i + 1));		
			recordModel.addText("" + weight);
			recordModel.addText("" + offset);
			
			// Only the part of the key after pos is shown in the list.
			int pos = keys[i].lastIndexOf("");
			
            recordModel.addText(keys[i].substring(pos + 1));						
            recordModel.addText("" + size);
		}

		if (aux_data != null) {
			this.clearRow(0);
			this.resizeRecordTable();
			
			// Aplica los cartones cargados.
			for (int i = 0; i < alternate; i++) {
				// clearRow and applyRow run once per record so every assigned match gets lock 0
				// and its record number before the first record is shown.
				this.clearRow(i);
			}
			
			for (int i = 0; i < alternate; i++) {
				this.applyRow(i);
			}
			
			// Opens on the first record with confirmed set, so the first move updates currentRow.
			this.clearRow(0);
			currentRow = 0;
			confirmed  = true;
			countField.setText("" + alternate);

			if (Quiniela.panel != null)
				Quiniela.panel.assign(flags,
					rowVectors,
					PuzzleDialog.MAX_ROWS,
					values,
					keys,
					sizes);

			this.refreshTotals();
		}
	}

	/**
	 * Reads one object-stream file per record, named keys[j] plus Quiniela.hint, and deletes it
	 * after reading. Returns 0 on success, -2 as soon as a file is missing, and -1 after a read
	 * error.
	 */
	private int readRecords() {
		File f = null;
		FileInputStream fin = null;
		ObjectInputStream in = null;

		if (rowVectors == null) {
			rowVectors = new Vector();
		} else {
	        rowVectors.removeAllElements();
		}

		boolean b = true;

		for (int j=0; j < recordCount; j++) {
			Object[] _values = null;
			Vector rowData = new Vector();

			try {
				// A failed read in the previous pass ends the loop here with -1.
				if (b == false) {
					f.delete();
					fin.close();
					in.close();
					return -1;
				}

				f = new File(keys[j] + Quiniela.hint);
				fin = new FileInputStream(f);
				in = new ObjectInputStream(fin);
						
				// Fields are read in a fixed order: object, long, Integer object, object, three
				// longs, int. The file must have been written in that same order.
				_values = new Object[11];
							
				_values[0] = in.readObject();
				_values[1] = new java.lang.Long(in.readLong());
				_values[2] = (java.lang.Integer) in.readObject();
				_values[3] = in.readObject();
				_values[4] = new java.lang.Long(in.readLong());
				_values[5] = new java.lang.Long(in.readLong());
				_values[6] = new java.lang.Long(in.readLong());
				_values[7] = new java.lang.Integer(in.readInt());
				_values[10] = new java.lang.Boolean(false);
			
				long value = ((java.lang.Long) _values[1]).longValue();
				// The seventh field is a long narrowed to the record's size.
				int size = ((java.lang.Long) _values[6]).intValue();
						
				values[j] = value;			
				sizes[j] = size;

				// The remaining longs are collected as the record's row vector; an empty one is
				// not added.
				while (in.available() > 0) {
				   Long row;
				   row = (java.lang.Long) in.readLong();
				   rowData.addElement(row);
				}
				
				if (rowData.size() > 0) {
					rowVectors.addElement(rowData);
				}
		
				f.delete();
				fin.close();
				in.close();
				f = null;
				fin = null;
				in = null;
			}
			catch (FileNotFoundException e) {
				return -2;
			}
			catch (IOException ex) {
				// An I/O error does not return at once; the next pass or the final check returns
				// -1.
				b = false;
			}
			catch (ClassNotFoundException ce) {
				ce.printStackTrace();
			}
			catch (NullPointerException ne) {
				// Se ignora.
		    }
		}

		if (b == false) {
			return -1;
		}
	
		return 0;
	}

	/**
	 * Handles only the navigator's increment and decrement buttons. It turns the value now shown
	 * into a 0-based newRow and a second position oldRow that is displayed while the user is asked
	 * to confirm.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if ((source == navigator.incrementButton)
			|| (source == navigator.decrementButton)) {
			int item = this.recordCount;
			int newRow = new Integer(navigator.getValueText()).intValue();
			int oldRow = new Integer(navigator.getValueText()).intValue();

			if (source == navigator.incrementButton) {
				// On the last position with MAX_ROWS - 1 records, newRow stays MAX_ROWS only when
				// the user is already at one of the last two positions; otherwise it is MAX_ROWS -
				// 1.
				if ((newRow == PuzzleDialog.MAX_ROWS)
					&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS - 1)) {
					if ((currentRow == PuzzleDialog.MAX_ROWS - 1)
						|| (currentRow == PuzzleDialog.MAX_ROWS)) {
						newRow = PuzzleDialog.MAX_ROWS;
					}
					else {
						newRow = PuzzleDialog.MAX_ROWS - 1;
					}
				}
				else {
					newRow--;
				}
				
				if ((currentRow == PuzzleDialog.MAX_ROWS - 1)
					&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS)) {
					
					oldRow = PuzzleDialog.MAX_ROWS;
				}
				else {
					oldRow--;
				}
			}
			else {
				if (newRow != 0) {
					newRow--;
					oldRow++;
				}
			}
		
			int pos = new Integer(navigator.getValueText()).intValue();

			if ((source != navigator.decrementButton) && (pos > 1))
				navigator.setValue(oldRow);

			// Decrement asks with action 2 and increment with action 3; a refusal leaves the
			// navigator showing oldRow when it was changed.
			if (this.confirmAction(newRow,
				source == navigator.decrementButton ?
				2 : 3) == -1) {
				
				return;
			}

			if ((source != navigator.decrementButton) && (pos > 1))
				navigator.setValue(pos);

			this.moveToRow(newRow);

			// If this move appended the final record, a second move shows record recordCount - 1.
			if ((item == recordCount - 1) && (recordCount == PuzzleDialog.MAX_ROWS)
				&& (source == navigator.incrementButton)) {
				
				this.moveToRow(recordCount - 1);
			}

			this.focusFirstEmpty();
		}

	}

	/**
	 * Focus on the cell table moves to the first available row, except while a mouse press is in
	 * progress so the click's row is kept.
	 */
	public void focusGained(FocusEvent e) {
		if (e.getSource() == navigator.valueField)
			return;

		if (!mousePressedFlag) {
			this.focusFirstEmpty();
		}
	}

	/**
	 * A permanent focus loss from an emptied navigator restores it to currentRow and moves there;
	 * any other loss clears the cell table selection and repaints it.
	 */
	public void focusLost(FocusEvent e) {
		if ((!e.isTemporary())
			&& (e.getSource() == navigator.valueField)) {

			if (navigator.getValueText().length() == 0) {
				navigator.setValue(currentRow);
				this.moveToRow(currentRow - 1);
			}
		}
		else {
			cellTable.setSelectedRowIndex(-1);
			cellTable.clearSelection();
			cellModel.fireTableDataChanged();
		}
	}

	/**
	 * Non-arrow keys in a non-empty navigator field are passed to the field and the new value is
	 * used for moveToRow. Enter and Space call applyLock on the selected row, and Tab moves focus
	 * away and resets the lead cell.
	 */
	public void keyPressed(KeyEvent e) {
        if (e.getSource() == navigator.valueField) {
			if ((navigator.getValueText().length() > 0)
				&& (e.getKeyCode() != KeyEvent.VK_UP)
				&& (e.getKeyCode() != KeyEvent.VK_DOWN)) {

				navigator.valueField.handleKeyInput(e);

				int v = (navigator.getValueText().length() > 0)
					? new Integer(navigator.getValueText()).intValue() : -1;

				editState = PuzzleDialog.STATE_IDLE;

				if (v > -1)
					this.moveToRow(v);
			}
		}

		if ((e.getKeyCode() != KeyEvent.VK_ENTER) && (e.getKeyCode() != KeyEvent.VK_SPACE)) {
			if (e.getKeyCode() != KeyEvent.VK_TAB) {
				return;
			}
			else {
				cellTable.transferFocus();
				cellTable.changeSelection(0, 0, false, false);
				cellTable.clearSelection();

				return;
			}
		}

		int i = cellTable.getSelectedRowIndex();

		if (i == -1)
			return;

		cellTable.setSelectedRowIndex(i);
		cellModel.applyLock(i);
	}

	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Arrow keys in the navigator mirror actionPerformed but confirm with action 0, which asks
	 * only if the current record changed. Other keys there mark an edit and jump to the typed
	 * position, and arrows in the cell table move over available rows.
	 */
	public void keyReleased(KeyEvent e) {
		Object source = e.getSource();

		if ((source == navigator.valueField)
		    && ((e.getKeyCode() == KeyEvent.VK_UP)
		     || (e.getKeyCode() == KeyEvent.VK_DOWN))) {
				
			navigator.handleKey(e);

			if (navigator.getValueText().length() == 0) {
				return;
			}

			int item = recordCount;
			int newRow = new Integer(navigator.getValueText()).intValue();
			int oldRow = new Integer(navigator.getValueText()).intValue();

			if (e.getKeyCode() == KeyEvent.VK_UP) {
				if ((newRow == PuzzleDialog.MAX_ROWS)
					&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS - 1)) {
					
					if ((currentRow == PuzzleDialog.MAX_ROWS - 1)
						|| (currentRow == PuzzleDialog.MAX_ROWS) ) {
						
						newRow = PuzzleDialog.MAX_ROWS;
					}
					else {
						newRow = PuzzleDialog.MAX_ROWS - 1;
					}
				}
				else {
					newRow--;
				}
				
				if ((currentRow == PuzzleDialog.MAX_ROWS - 1)
					&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS)) {

					oldRow = PuzzleDialog.MAX_ROWS;
				}
				else {
					oldRow--;
				}
			}
			else {
				if (newRow != 0) {
					newRow--;
					oldRow++;
				}
			}
			
			int pos = new Integer(navigator.getValueText()).intValue();

			navigator.setValue(oldRow);

			if (this.confirmAction(newRow, 0) == -1)
				return;

			navigator.setValue(pos);

			this.moveToRow(newRow);

			if ((item == recordCount - 1) && (recordCount == PuzzleDialog.MAX_ROWS)
				&& (e.getKeyCode() == KeyEvent.VK_UP)) {
					
				this.moveToRow(recordCount - 1);
			}

			return;
		}
		else if (source == navigator.valueField) {
			navigator.handleKey(e);

			editState = PuzzleDialog.STATE_EDITING;

			int v = (navigator.getValueText().length() > 0)
				? new Integer(navigator.getValueText()).intValue()
				: -1;

			// A typed position beyond the next empty slot is clamped: with 2 records, typing 5
			// becomes 3, then moveToRow(2) opens the empty slot.
			if (v > recordCount + 1) {
				v = (recordCount + 1 <= PuzzleDialog.MAX_ROWS)
					? recordCount + 1 : PuzzleDialog.MAX_ROWS;

				navigator.setValue(v);
			}

			if (v > 0)
				this.moveToRow(v - 1);

			return;
		}

		// Navegación con las flechas.
		int k = e.getKeyCode();
		int oldRow = -1;
		int j = cellTable.getSelectedRowIndex();
		int column = cellTable.getSelectedColumn();

		switch (k) {
		case KeyEvent.VK_UP: {
			if (j > 0) {
				oldRow = j - 1;			
				int i = j - 1;
				
				// Up and Down skip rows that isLocked reports as taken and stop at the next
				// available one; if none exists the selection stays.
				while (i >= 0) {
					if (cellModel.isLocked(i)) {
						break;
					}
					i--;
				}

				if (i < 0)
					return;

				cellTable.setRowSelectionInterval(i, i);
				cellTable.setSelectedRowIndex(i);
				this.updateSelectionColor(i);

				return;
			}
		}
		break;

		case KeyEvent.VK_DOWN: {
			if (j < cellTable.getRowCount() - 1) {
				oldRow = j + 1;
				int i = j + 1;

				while (i < cellTable.getRowCount()) {
					if (cellModel.isLocked(i)) {
						break;
					}
					i++;
				}

				if (i >= cellTable.getRowCount())
					return;

				cellTable.setRowSelectionInterval(i, i);
				cellTable.setSelectedRowIndex(i);
				this.updateSelectionColor(i);

				return;
			}
		}
		break;

		case KeyEvent.VK_LEFT: {
			if (column > 0) {
				cellTable.setColumnSelectionInterval(column - 1, column - 1);
			}
		}
		break;

		case KeyEvent.VK_RIGHT: {
			if (column < cellTable.getColumnCount() - 1) {
				cellTable.setColumnSelectionInterval(column + 1, column + 1);
			}
		}
		break;
		}

	}

	public void windowDeactivated(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowClosing(WindowEvent e) {

	}

	/**
	 * With no restored row vectors the cell table gets focus; otherwise the navigator does.
	 */
	public void windowOpened(WindowEvent e) {
		if (rowVectors.size() == 0) {
			this.focusFirstEmpty();
		}
		else {
			navigator.valueField.requestFocus();
		}
	}

	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	/**
	 * A click in the record list opens that record. A click in the cell table moves forward to the
	 * first available row, calls applyLock on the selected rows and ends the mouse-press guard.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.getSource() == recordTable) {
			int j = recordTable.getSelectedRow();

			if (j > -1) {
				// El usuario selecciona uno de los cartones.
				navigator.setValue(j + 1);
				this.moveToRow(j);
				this.focusFirstEmpty();
			}
		}
		else { // Matches.		
			GroupedTable tabla = (GroupedTable) e.getSource();
			int j = -1;

			j = tabla.getSelectedRow();

			while (j < tabla.getRowCount()) {
				if (!cellModel.isLocked(j)) {
					j++;
				}
				else {
				   break;
				}
			}

			tabla.setSelectedRowIndex(j);

			int[] selectedRows = tabla.getSelectedRows();

			for (int i = 0; i < selectedRows.length; i++) {
				cellModel.applyLock(selectedRows[i]);
			}

			mousePressedFlag = false;
		}
	}

	public void mousePressed(MouseEvent e) {
		mousePressedFlag = true;
	}

	//===========================================// ActionListener.

	// Realiza la acción correspondiente al Cerrar.
	void onDispose(ActionEvent e) {
		// Closes without saving; the stored condition and Quiniela.panel stay as they were.
		dispose();
	}

	// Realiza la acción correspondiente al Aceptar.
	void onAccept(ActionEvent e) {
		// Closes only when nothing is selected and the navigator is past the last record, or when
		// a pending selection is not confirmed as a change. The other cases show a message or
		// commit and keep the dialog open.
		int posicion = new Integer(navigator.valueField.getText()).intValue();
		
		if ((posicion > recordCount) && (cellModel.hasSelection())) {
			Dialogs.showMessage(this,
				xorString("") + posicion + xorString(""),
				xorString(""));

			return;
		}
 
		// With no records, any saved condition and panel are dropped and the dialog closes.
		if (recordCount == 0) {
			this.dispose();	
			// Eliminar información.
			Quiniela.dataset.removeCondition(0,
				Quiniela.code31,
				0);
				
			Quiniela.panel = null;
				
			return;
		}

		if (cellModel.hasSelection()) {
			int i = recordCount; // Número original de los cartones.
			int target = posicion;

			if ((posicion == PuzzleDialog.MAX_ROWS)
				&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS)) {
				target--;
			}

			// On confirmation the selection is committed through two moves, the second with
			// autoMode off so it does not reload a record. The edited record is then shown again
			// and the dialog stays open; any other answer falls through to saving.
			if (this.confirmWith(target,
				0,
				xorString("")) == 0) {
				
				if (posicion < PuzzleDialog.MAX_ROWS) {
					navigator.setValue(posicion + 1);
				}
				
				if ((posicion == PuzzleDialog.MAX_ROWS)
					&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS)) {
					posicion--;
				}

				this.moveToRow(posicion);
				navigator.setValue(posicion);

				autoMode = false;

				this.moveToRow(posicion - 1);

				autoMode = true;

				this.clearRow(posicion - 1);

				this.focusFirstEmpty();

				return;
			}
		}
		else if (posicion <= recordCount) {
			Dialogs.showMessage(this,
				xorString("") + posicion + xorString(""),
				xorString(""));

			return;
		}	

		// Extraer las alternativas por referencia.
		String[] alternatives = new String[recordCount];
		// Parallel arrays for the ScoreTable, one entry per record, matching what loadState reads
		// back.
		int[] columns = new int[recordCount];
		int[] weights = new int[recordCount];
		int[] offsets = new int[recordCount];

		for (int j = 0; j < recordCount; j++) {
			alternatives[j] = keys[j];
			int r = 0;
			
			for (int i = 0; i < Quiniela.columnCount; i++) {
				if (flags[j][i] == 1) {
					r |= 1 << i; // 1<<2 = 4, 0000000000000100
								 // 1<<3 = 8, 0000000000001000
								 //          0000000000001100							 
				}
			}

			columns[j] = r;
			// weights and offsets are the three-of-three and two-of-three counts of each record's
			// value.
			weights[j] = codec.countThreeOfThree(values[j]);
			offsets[j] = codec.countTwoOfThree(values[j]);
		}

		app.pattern.ScoreTable auxResult = new app.pattern.ScoreTable(alternatives, columns, weights, offsets);

		// Eliminar información.
		Quiniela.dataset.removeCondition(0, Quiniela.code31, 0);		

		// The old condition is removed before the new one is added. ComboTable receives the same
		// array objects the dialog uses.
		ComboTable swap = new ComboTable(flags,
			rowVectors,
			recordCount,
			values,
			keys,
			sizes);

		Quiniela.panel = null;
		Quiniela.panel = swap;
			
		Quiniela.dataset.addCondition(auxResult);

		this.dispose();
	}
	
	// Realiza la acción correspondiente al Ayuda.
	void onHelp(ActionEvent e) {
		Quiniela.openUrl(xorString(""));
	}

	// Realiza la acción correspondiente al Remover.
	void onRemove(ActionEvent e) {
		// Totals are recomputed because the record list may have shrunk.
		this.removeRecord();
		this.refreshTotals();
	}
	
	// Realiza la acción correspondiente al Limpiar Todo.
	void onClearAll(ActionEvent e) {	
		// Clears every record after confirmation. With no records but a selection, only the
		// selection is dropped and no question is asked.
		int posicion = new Integer(navigator.valueField.getText()).intValue();
		
		if ((recordCount == 0) && (!cellModel.hasSelection())) {
			Dialogs.showMessage(this,
				xorString(""),
				xorString(""));

			return;
		}

		if ((posicion > recordCount) && (recordCount == 0)) {
			this.clearSelectionFlags(); // Limpiar la selección de los cartones.

			return;
		}
			
		if (Dialogs.showDialog(this,
			xorString(""),
			xorString("")) == Dialogs.NO_OPTION) {
			
			return;
		}

		// Clear selection flags (ticks)
		this.clearSelectionFlags();

		// Reached when there are no records but the user confirmed; only the selection needed
		// clearing.
		if (recordCount == 0)
			return;

		recordModel.clear();
		rowVectors.removeAllElements();

		for (int i = 0; i < flags.length; i++) {
			for (int j = 0; j < flags[i].length; j++) {
				flags[i][j] = 0;
			}
		}

		// Unlock cells.
		int defaultLock[] = new int[cellModel.getRowCount()];

		// All matches go back to lock 1, as at startup, and column 0 shows the match numbers
		// again.
		for (int i = 0; i < defaultLock.length; i++) {
			defaultLock[i] = 1;
		}

		cellModel.setLocked(defaultLock);

		// No numbers.
		for (int i = 0; i < cellModel.getRowCount(); i++) {
			cellModel.setValueAt(new Integer(i + 1), i, 0);
		}

		// values, sizes and keys keep their old contents, but refreshTotals multiplies sizes only
		// for rows still in the record table, so the total drops back to the base cost.
		recordCount = 0;
		recordModel.fireTableDataChanged();
		this.resizeRecordTable();
		countField.setText("");
		navigator.setValue(1);
		this.refreshTotals();
	}

	// Realiza la acción correspondiente al Adicionar.
	void onAdd(ActionEvent e) {
		// Commits the current selection as a record and advances. It requires a selection and a
		// numeric navigator value.
		if (!cellModel.hasSelection()) {
			Dialogs.showMessage(this,
				xorString(""),
				xorString(""));

			return;
		}
		
		int pos = new Integer(navigator.getValueText()).intValue();
		int previousCount = this.recordCount;
		int i = pos;

		if ((pos == PuzzleDialog.MAX_ROWS)
			&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS)) {
			i--;
		}

		// forceAdd stays set only when the user agreed (result 0), so the following moveToRow
		// takes its commit branch.
		forceAdd = true;
		int r = this.confirmAction(i, 1);

		if (r == -1) {
			forceAdd = false;
		}
		else if (r == 2) {
			forceAdd = false;
		}

		if (r == -1)
			return;

		if (pos < PuzzleDialog.MAX_ROWS) {
			navigator.setValue(pos + 1);
		}

		if ((pos == PuzzleDialog.MAX_ROWS)
			&& (recordTable.getRowCount() == PuzzleDialog.MAX_ROWS)) {
			pos--;
		}

		this.moveToRow(pos);

		// If this add filled the final slot, the last record is shown.
		if ((previousCount == recordCount - 1) && (recordCount == PuzzleDialog.MAX_ROWS)) {
			this.moveToRow(recordCount - 1);
		}

		this.focusFirstEmpty();
	}

    /**
     * XORs each character with one of five constants chosen by i % 5. Applying it twice returns
     * the input, and an empty string comes back empty.
     */
    private static String xorString(final String str) {
        final char[] chars = str.toCharArray();
        for (int k = chars.length, i = 0; i < k; i += 1) {
            chars[i] ^= (i % 5) == 0 ? 0x4
                    : (i % 5) == 1 ? 0x24
                        : (i % 5) == 2 ? 0x6e
                            : (i % 5) == 3 ? 0x2c : 0x15;
        }
        return new String(chars);
    }
}
