/*
 * Runs a dialog where the user picks a span of records, from a start year and serial to an end
 * year and serial, and turns each record in the span into a long value through ColumnBits. It
 * hands the collected values to SolverRunner and shows how many it accepted and rejected. Four
 * static fields of Quiniela remember the last searched range and pre-fill the inputs; when they
 * are unset, a database lookup supplies the start instead. The values from a search are written to
 * a temp file headed by the range, so reopening with the same range reuses them instead of reading
 * the database again. The top panel shows totals for the chosen group and mode, taken from
 * Quiniela.tripleGrid or Quiniela.entries, and the key and focus handlers clear stale results
 * whenever an input is edited.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The dialog listens to its own four range inputs: key releases keep the following-year boxes in
 * step and clear old results, and focus loss rejects a partly typed year.
 */
public class RangeDialog extends javax.swing.JDialog implements KeyListener, FocusListener {

	/**
	 * Shared by updateStatistics, which sets a two-digit fraction limit on it after formatting the
	 * integer fields, so any later use of this instance keeps that limit.
	 */
	NumberFormat numberFormat = NumberFormat.getInstance();
	JPanel panel = new JPanel();
	
	DialogFieldPanel bottomPanel = new DialogFieldPanel(this, new LabeledIconPanel( decrypt(""), decrypt("")));

	DialogFieldPanel topPanel = new DialogFieldPanel(this, new LabeledIconPanel( decrypt(""), decrypt("")));

	/**
	 * All database reads in this class run through this connection's sentencia statement, one
	 * query at a time.
	 */
	DbConnection connection = Quiniela.pageOne;

	JButton helpButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

	JButton cancelButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

	JButton searchButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

	/**
	 * Folds a 16x3 mark matrix from loadRecords into a single long, which is what the fingerprints
	 * vector stores.
	 */
	ColumnBits fingerprinter = new ColumnBits();

	private byte[][] cells;

	BoundedIntField startSerial = new BoundedIntField(2, 0, 99, 0);

	BoundedIntField startYear = new BoundedIntField(4, 0, 2099, 1940);

	BoundedIntField endYear = new BoundedIntField(4, 0, 2099, 1940);

	BoundedIntField endSerial = new BoundedIntField(2, 0, 99, 0);

	/**
	 * Read-only box beside the start year that shows the last two digits of the following year.
	 */
	JTextField startNextYear = new JTextField();

	JTextField endNextYear = new JTextField();

	/**
	 * Shows how many records were kept for the solver, and is blanked whenever an input changes or
	 * a run finishes.
	 */
	JTextField pageCount = new JTextField();

	JTextField totalField = new JTextField();

	JTextField remainingField = new JTextField();

	JTextField remainingPercent = new JTextField();

	JTextField usedField = new JTextField();

	JTextField usedPercent = new JTextField();

	/**
	 * Result fields filled by onSearch from the solver's accepted count and the number of records
	 * it was given.
	 */
	JTextField acceptedCount = new JTextField();

	JTextField acceptedPercent = new JTextField();

	JTextField rejectedCount = new JTextField();

	JTextField rejectedPercent = new JTextField();

	JLabel titleLabel = new JLabel(decrypt(""));

	JLabel pathLabel = new JLabel(decrypt(""));

	JLabel startSerialTitle = new JLabel(decrypt(""));

	JLabel endSerialTitle = new JLabel(decrypt(""));

	JLabel startYearTitle = new JLabel(decrypt(""));

	JLabel endYearTitle = new JLabel(decrypt(""));

	JLabel startSlashLabel = new JLabel(decrypt(""));

	JLabel endSlashLabel = new JLabel(decrypt(""));

	JLabel countTitle = new JLabel(decrypt(""));

	JLabel countValueTitle = new JLabel(decrypt(""));

	JLabel startSerialLabel = new JLabel(decrypt(""));

	JLabel startYearLabel = new JLabel(decrypt(""));

	JLabel endSerialLabel = new JLabel(decrypt(""));

	JLabel usedLabel = new JLabel(decrypt(""));

	JLabel endSuffixLabel = new JLabel(decrypt(""));

	JLabel usedPercentLabel = new JLabel(decrypt(""));

	JLabel acceptedLabel = new JLabel(decrypt(""));

	JLabel rejectedLabel = new JLabel(decrypt(""));

	JLabel acceptedPercentLabel = new JLabel(decrypt(""));

	JLabel rejectedPercentLabel = new JLabel(decrypt(""));

	/**
	 * Hidden on every key release and shown at the end of onSearch only when the solver reports it
	 * is not finished.
	 */
	JLabel warningLabel = new JLabel(decrypt(""));

	/**
	 * Holds the Long values for the current range: loadCache fills it when the dialog opens,
	 * onSearch rebuilds or reuses it, saveCache writes it, and SolverRunner receives it.
	 */
	Vector fingerprints = new Vector();

	/**
	 * Selector fields default to -1, which means not given; each constructor sets only some of
	 * them, and subGroup >= 0 later picks the SolverRunner overload.
	 */
	private int mode = -1;

	private int group = -1;

	private int subGroup = -1;

	private int firstType = -1;

	private int secondType = -1;

	/**
	 * Dialog for a group and mode alone; subGroup, firstType and secondType keep their -1
	 * defaults.
	 */
	public RangeDialog(Component parent, boolean modal, int _group, int _mode) {
		// The parent is cast to JDialog, so callers must pass a JDialog or the cast throws
		// ClassCastException.
		super((JDialog) parent, modal);
		mode = _mode;
		group = _group;
		initComponents();
		Dimension windowSize = this.getSize();
		Point parentTopLeft = this.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window on screen, using the 490x535 size set in initComponents, then shifts
		// it 5 pixels left and 25 up. On a 1920x1080 screen this gives x = (1920-490)/2-5 = 710
		// and y = (1080-535)/2-25 = 247.
		this.setLocation(((int) screenSize.getWidth() - windowSize.width) / 2 - 5, ((int) screenSize.getHeight() - windowSize.height) / 2 - 25);
		this.pack();
	}

	/**
	 * Overload that also sets subGroup, so onSearch passes it to SolverRunner and updateStatistics
	 * matches it against Quiniela.entries.
	 */
	public RangeDialog(Component parent, boolean modal, int _group, int _subGroup, int _mode) {
		super((JDialog) parent, modal);
		mode = _mode;
		group = _group;
		subGroup = _subGroup;
		initComponents();
		Dimension windowSize = this.getSize();
		Point parentTopLeft = this.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(((int) screenSize.getWidth() - windowSize.width) / 2 - 5, ((int) screenSize.getHeight() - windowSize.height) / 2 - 25);
		this.pack();
	}

	/**
	 * Overload that sets firstType and secondType, which only maxFirstValue reads.
	 */
	public RangeDialog(Component parent, boolean modal, int _group, int _firstType, int _secondType, int _mode) {
		super((JDialog) parent, modal);
		mode = _mode;
		group = _group;
		firstType = _firstType;
		secondType = _secondType;
		initComponents();
		Dimension windowSize = this.getSize();
		Point parentTopLeft = this.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(((int) screenSize.getWidth() - windowSize.width) / 2 - 5, ((int) screenSize.getHeight() - windowSize.height) / 2 - 25);
		this.pack();
	}

	/**
	 * Builds the fixed layout, pre-fills the range from the remembered values, loads any matching
	 * cache and fills the statistics. The listeners are added after the pre-fill, so the setText
	 * calls here do not trigger the key or focus handlers.
	 */
	void initComponents() {
		// Null layouts throughout, so every component depends on the absolute bounds set below.
		panel.setLayout(null);
		panel.setPreferredSize(new Dimension(490, 535));
		panel.setBackground(ColorPalette.AZUL_MEDIO);
		this.setResizable(false);
		this.setTitle(decrypt(""));
		this.setSize(new Dimension(490, 535));
		this.getContentPane().add(panel, null);
		helpButton.setBounds(new Rectangle(115, 205, 204, 24));
		helpButton.addActionListener(new PrintPanelRelayC(this));
		cancelButton.setBounds(new Rectangle(84, 509, 77, 24));
		cancelButton.addActionListener(new PrintPanelRelayB(this));
		searchButton.setBounds(new Rectangle(329, 509, 77, 24));
		searchButton.addActionListener(new PrintPanelRelayA(this));
		bottomPanel.extraPanel.setBounds(0, 0, 0, 245);
		bottomPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);
		bottomPanel.setBounds(20, 220, 450, 285);
		bottomPanel.setBackground(ColorPalette.AZUL_SUAVE);
		bottomPanel.setLayout(null);
		topPanel.extraPanel.setBounds(0, 0, 0, 140);
		topPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);
		topPanel.setBounds(20, 20, 450, 180);
		topPanel.setBackground(ColorPalette.AZUL_SUAVE);
		topPanel.setLayout(null);
		panel.setBackground(ColorPalette.AZUL_MEDIO);
		panel.add(bottomPanel, null);
		panel.add(topPanel, null);
		panel.add(cancelButton, null);
		panel.add(searchButton, null);
		startSerial.setBackground(ColorPalette.COLOR_BLANCO);
		startSerial.setFont(new java.awt.Font(decrypt(""), 0, 12));
		startSerial.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		startSerial.setBounds(140, 30, 33, 25);
		startSerial.setHorizontalAlignment(SwingConstants.CENTER);
		startYear.setBackground(ColorPalette.COLOR_BLANCO);
		startYear.setFont(new java.awt.Font(decrypt(""), 0, 12));
		startYear.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		startYear.setBounds(308, 30, 52, 25);
		startYear.setHorizontalAlignment(SwingConstants.CENTER);
		startNextYear.setBackground(ColorPalette.COLOR_INFORMATIVO);
		startNextYear.setFont(new java.awt.Font(decrypt(""), 0, 12));
		startNextYear.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		startNextYear.setBounds(370, 30, 30, 25);
		startNextYear.setHorizontalAlignment(SwingConstants.CENTER);
		startNextYear.setEditable(false);
		startNextYear.setFocusable(false);
		endSerial.setBackground(ColorPalette.COLOR_BLANCO);
		endSerial.setFont(new java.awt.Font(decrypt(""), 0, 12));
		endSerial.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		endSerial.setBounds(140, 60, 33, 25);
		endSerial.setHorizontalAlignment(SwingConstants.CENTER);
		endYear.setBackground(ColorPalette.COLOR_BLANCO);
		endYear.setFont(new java.awt.Font(decrypt(""), 0, 12));
		endYear.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		endYear.setBounds(308, 60, 52, 25);
		endYear.setHorizontalAlignment(SwingConstants.CENTER);
		endNextYear.setBackground(ColorPalette.COLOR_INFORMATIVO);
		endNextYear.setFont(new java.awt.Font(decrypt(""), 0, 12));
		endNextYear.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		endNextYear.setBounds(370, 60, 30, 25);
		endNextYear.setHorizontalAlignment(SwingConstants.CENTER);
		endNextYear.setEditable(false);
		endNextYear.setFocusable(false);
		pageCount.setBackground(ColorPalette.COLOR_INFORMATIVO);
		pageCount.setFont(new java.awt.Font(decrypt(""), 0, 12));
		pageCount.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		pageCount.setBounds(190, 110, 105, 25);
		pageCount.setHorizontalAlignment(SwingConstants.CENTER);
		pageCount.setEditable(false);
		pageCount.setFocusable(false);
		totalField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		totalField.setFont(new java.awt.Font(decrypt(""), 0, 12));
		totalField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		totalField.setBounds(175, 30, 130, 25);
		totalField.setEditable(false);
		totalField.setFocusable(false);
		totalField.setHorizontalAlignment(SwingConstants.CENTER);
		remainingField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		remainingField.setFont(new java.awt.Font(decrypt(""), 0, 12));
		remainingField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		remainingField.setBounds(175, 60, 130, 25);
		remainingField.setEditable(false);
		remainingField.setFocusable(false);
		remainingField.setHorizontalAlignment(SwingConstants.CENTER);
		usedField.setBackground(ColorPalette.COLOR_SALMON_PANEL);
		usedField.setFont(new java.awt.Font(decrypt(""), 0, 12));
		usedField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		usedField.setBounds(175, 90, 130, 25);
		usedField.setEditable(false);
		usedField.setFocusable(false);
		usedField.setHorizontalAlignment(SwingConstants.CENTER);
		remainingPercent.setBackground(ColorPalette.COLOR_INFORMATIVO);
		remainingPercent.setFont(new java.awt.Font(decrypt(""), 0, 12));
		remainingPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		remainingPercent.setBounds(315, 60, 60, 25);
		remainingPercent.setEditable(false);
		remainingPercent.setFocusable(false);
		remainingPercent.setHorizontalAlignment(SwingConstants.CENTER);
		usedPercent.setBackground(ColorPalette.COLOR_SALMON_PANEL);
		usedPercent.setFont(new java.awt.Font(decrypt(""), 0, 12));
		usedPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		usedPercent.setBounds(315, 90, 60, 25);
		usedPercent.setEditable(false);
		usedPercent.setFocusable(false);
		usedPercent.setHorizontalAlignment(SwingConstants.CENTER);
		acceptedCount.setBackground(ColorPalette.COLOR_INFORMATIVO);
		acceptedCount.setFont(new java.awt.Font(decrypt(""), 0, 12));
		acceptedCount.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		acceptedCount.setBounds(190, 140, 105, 25);
		acceptedCount.setEditable(false);
		acceptedCount.setFocusable(false);
		acceptedCount.setHorizontalAlignment(SwingConstants.CENTER);
		rejectedCount.setBackground(ColorPalette.COLOR_SALMON_PANEL);
		rejectedCount.setFont(new java.awt.Font(decrypt(""), 0, 12));
		rejectedCount.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		rejectedCount.setBounds(190, 170, 105, 25);
		rejectedCount.setEditable(false);
		rejectedCount.setFocusable(false);
		rejectedCount.setHorizontalAlignment(SwingConstants.CENTER);
		acceptedPercent.setBackground(ColorPalette.COLOR_INFORMATIVO);
		acceptedPercent.setFont(new java.awt.Font(decrypt(""), 0, 12));
		acceptedPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		acceptedPercent.setBounds(310, 140, 60, 25);
		acceptedPercent.setEditable(false);
		acceptedPercent.setFocusable(false);
		acceptedPercent.setHorizontalAlignment(SwingConstants.CENTER);
		rejectedPercent.setBackground(ColorPalette.COLOR_SALMON_PANEL);
		rejectedPercent.setFont(new java.awt.Font(decrypt(""), 0, 12));
		rejectedPercent.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		rejectedPercent.setBounds(310, 170, 60, 25);
		rejectedPercent.setEditable(false);
		rejectedPercent.setFocusable(false);
		rejectedPercent.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setFont(new java.awt.Font(decrypt(""), 0, 11));
		titleLabel.setBounds(new Rectangle(60, 7, 315, 15));
		pathLabel.setFont(new java.awt.Font(decrypt(""), 0, 11));
		pathLabel.setBounds(new Rectangle(130, 7, 200, 15));
		startSerialTitle.setFont(new java.awt.Font(decrypt(""), 1, 12));
		startSerialTitle.setBounds(new Rectangle(25, 30, 120, 20));
		endSerialTitle.setFont(new java.awt.Font(decrypt(""), 1, 12));
		endSerialTitle.setBounds(new Rectangle(25, 60, 120, 20));
		startYearTitle.setFont(new java.awt.Font(decrypt(""), 1, 12));
		startYearTitle.setBounds(new Rectangle(193, 30, 120, 20));
		endYearTitle.setFont(new java.awt.Font(decrypt(""), 1, 12));
		endYearTitle.setBounds(new Rectangle(193, 60, 120, 20));
		startSlashLabel.setFont(new java.awt.Font(decrypt(""), 1, 12));
		startSlashLabel.setBounds(new Rectangle(360, 30, 12, 20));
		endSlashLabel.setFont(new java.awt.Font(decrypt(""), 1, 12));
		endSlashLabel.setBounds(new Rectangle(360, 60, 12, 20));
		countTitle.setFont(new java.awt.Font(decrypt(""), 0, 12));
		countTitle.setBounds(new Rectangle(25, 110, 160, 20));
		countValueTitle.setFont(new java.awt.Font(decrypt(""), 0, 12));
		countValueTitle.setBounds(new Rectangle(310, 110, 80, 20));
		startSerialLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		startSerialLabel.setBounds(new Rectangle(50, 30, 120, 20));
		startYearLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		startYearLabel.setBounds(new Rectangle(317, 30, 80, 20));
		endSerialLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		endSerialLabel.setBounds(new Rectangle(50, 60, 120, 20));
		usedLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		usedLabel.setBounds(new Rectangle(50, 90, 120, 20));
		endSuffixLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		endSuffixLabel.setBounds(new Rectangle(385, 60, 50, 20));
		usedPercentLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		usedPercentLabel.setBounds(new Rectangle(385, 90, 50, 20));
		acceptedLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		acceptedLabel.setBounds(new Rectangle(25, 140, 120, 20));
		rejectedLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		rejectedLabel.setBounds(new Rectangle(25, 170, 120, 20));
		acceptedPercentLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		acceptedPercentLabel.setBounds(new Rectangle(380, 140, 50, 20));
		rejectedPercentLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		rejectedPercentLabel.setBounds(new Rectangle(380, 170, 50, 20));
		warningLabel.setFont(new java.awt.Font(decrypt(""), 0, 12));
		warningLabel.setBounds(new Rectangle(167, 229, 200, 20));
		warningLabel.setVisible(false);
		bottomPanel.extraPanel.add(startSerial, null);
		bottomPanel.extraPanel.add(startYear, null);
		bottomPanel.extraPanel.add(endYear, null);
		bottomPanel.extraPanel.add(endSerial, null);
		bottomPanel.extraPanel.add(startNextYear, null);
		bottomPanel.extraPanel.add(endNextYear, null);
		bottomPanel.extraPanel.add(pageCount, null);
		bottomPanel.extraPanel.add(pathLabel, null);
		bottomPanel.extraPanel.add(startSerialTitle, null);
		bottomPanel.extraPanel.add(endSerialTitle, null);
		bottomPanel.extraPanel.add(startYearTitle, null);
		bottomPanel.extraPanel.add(endYearTitle, null);
		bottomPanel.extraPanel.add(startSlashLabel, null);
		bottomPanel.extraPanel.add(endSlashLabel, null);
		bottomPanel.extraPanel.add(countTitle, null);
		bottomPanel.extraPanel.add(countValueTitle, null);
		bottomPanel.extraPanel.add(acceptedLabel, null);
		bottomPanel.extraPanel.add(rejectedLabel, null);
		bottomPanel.extraPanel.add(acceptedPercentLabel, null);
		bottomPanel.extraPanel.add(rejectedPercentLabel, null);
		bottomPanel.extraPanel.add(acceptedCount, null);
		bottomPanel.extraPanel.add(rejectedCount, null);
		bottomPanel.extraPanel.add(acceptedPercent, null);
		bottomPanel.extraPanel.add(rejectedPercent, null);
		bottomPanel.extraPanel.add(helpButton, null);
		bottomPanel.extraPanel.add(warningLabel, null);
		topPanel.extraPanel.add(startSerialLabel, null);
		topPanel.extraPanel.add(startYearLabel, null);
		topPanel.extraPanel.add(endSerialLabel, null);
		topPanel.extraPanel.add(usedLabel, null);
		topPanel.extraPanel.add(endSuffixLabel, null);
		topPanel.extraPanel.add(usedPercentLabel, null);
		topPanel.extraPanel.add(totalField, null);
		topPanel.extraPanel.add(remainingField, null);
		topPanel.extraPanel.add(usedField, null);
		topPanel.extraPanel.add(remainingPercent, null);
		topPanel.extraPanel.add(usedPercent, null);
		topPanel.extraPanel.add(titleLabel, null);
		startSerial.addKeyListener(this);
		endSerial.addKeyListener(this);
		startYear.addKeyListener(this);
		endYear.addKeyListener(this);
		// A zero in a remembered value means unset, and the field then stays empty.
		if (Quiniela.rowCount != 0) startSerial.setText(Integer.toString(Quiniela.rowCount));
		if (Quiniela.colCount != 0) endSerial.setText(Integer.toString(Quiniela.colCount));
		if (Quiniela.selectedRow != 0) {
			startYear.setText(Integer.toString(Quiniela.selectedRow));
			// Shows the year after the chosen one as its last two digits plus one, wrapped at 100,
			// so 2023 gives 24 and 1999 gives 0. substring(2, 4) needs at least four characters in
			// the field.
			String nextYearText = "" + ((new Integer(startYear.getText().substring(2, 4)).intValue() + 1) % 100);
			if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
			startNextYear.setText(nextYearText);
		}
		// The cache is loaded only when an end year is remembered, because loadCache compares the
		// file header with all four fields as they stand now.
		if (Quiniela.selectedCol != 0) {
			endYear.setText(Integer.toString(Quiniela.selectedCol));
			String nextYearText = "" + ((new Integer(endYear.getText().substring(2, 4)).intValue() + 1) % 100);
			if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
			endNextYear.setText(nextYearText);
			loadCache();
			pageCount.setText("" + fingerprints.size());
		}
		// If the start year or the start serial was not remembered, loadLatest overwrites both
		// start inputs with the most recent record from the database.
		if (Quiniela.selectedRow == 0 || Quiniela.rowCount == 0) {
			loadLatest();
		}
		startYear.addFocusListener(this);
		endYear.addFocusListener(this);
		// Runs last so the top panel reflects the group, mode and subGroup set by the constructor
		// before this call.
		updateStatistics();
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Clears a year holding one to three characters and pulls focus back to it, so a year field
	 * left behind is either empty or four characters long, which the substring(2, 4) calls rely
	 * on.
	 */
	public void focusLost(FocusEvent e) {
		if (e.getSource() == startYear) {
			if (startYear.getText().length() > 0 && startYear.getText().length() < 4) {
				startYear.setText("");
				startYear.requestFocus();
			}
		} else if (e.getSource() == endYear) {
			if (endYear.getText().length() > 0 && endYear.getText().length() < 4) {
				endYear.setText("");
				endYear.requestFocus();
			}
		}
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Any edit to a range input invalidates the shown results, so the count and result fields are
	 * blanked before the key is processed.
	 */
	public void keyReleased(KeyEvent e) {
		pageCount.setText("");
		acceptedCount.setText("");
		rejectedCount.setText("");
		acceptedPercent.setText("");
		rejectedPercent.setText("");
		// Backspace and delete are left to the text field itself; every other key is handed to
		// BoundedIntField.handleKeyInput. Only the four BoundedIntField inputs register this
		// listener, which makes the cast valid.
		if ((e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (e.getKeyCode() != KeyEvent.VK_DELETE)) ((BoundedIntField) e.getSource()).handleKeyInput(e);
		// Refreshes the following-year box only once the year has exactly four characters, and
		// empties it otherwise, e.g. typing 202 clears it and typing the final 3 shows 24.
		if ((e.getSource() == startYear) && (startYear.getText().length() == 4)) {
			String nextYearText = "" + ((new Integer(startYear.getText().substring(2, 4)).intValue() + 1) % 100);
			if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
			startNextYear.setText(nextYearText);
		} else if (e.getSource() == startYear) {
			startNextYear.setText("");
		}
		if ((e.getSource() == endYear) && (endYear.getText().length() == 4)) {
			String nextYearText = "" + ((new Integer(endYear.getText().substring(2, 4)).intValue() + 1) % 100);
			if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
			endNextYear.setText(nextYearText);
		} else if (e.getSource() == endYear) {
			endNextYear.setText("");
		}
		// Hides the unfinished-run warning because it referred to the previous inputs.
		warningLabel.setVisible(false);
	}

	void onHelp(ActionEvent e) {
		Quiniela.openUrl(decrypt(""));
	}

	/**
	 * Closes the dialog. If any of the four range fields is empty, the remembered range is reset
	 * to zeros so the next opening falls back to loadLatest.
	 */
	void onCancel(ActionEvent e) {
		if (startSerial.getText().length() == 0 || endSerial.getText().length() == 0 || startYear.getText().length() == 0 || endYear.getText().length() == 0) {
			Quiniela.rowCount = 0;
			Quiniela.colCount = 0;
			Quiniela.selectedRow = 0;
			Quiniela.selectedCol = 0;
		}
		this.dispose();
	}

	/**
	 * Validates the selection, fills missing range ends from the database, reads or reuses the
	 * per-record values, runs SolverRunner on them and shows the accepted and rejected split. Each
	 * early return leaves the previous results and the remembered range untouched.
	 */
	void onSearch(ActionEvent e) {
		// When mode is 69, the search proceeds only if subGroup is 1000 or more, or if at least
		// one of five dataset entries for this group and subGroup is set; in every other mode, one
		// of the two conditions for group and mode must be set.
		if (mode == 69) {
			if (subGroup < 1000 && Quiniela.dataset.getValueAt(group, Quiniela.code23, subGroup, 0) == null && Quiniela.dataset.getValueAt(group, Quiniela.code24, subGroup, 0) == null && Quiniela.dataset.getValueAt(group, Quiniela.code25, subGroup, 0) == null && Quiniela.dataset.getValueAt(group, Quiniela.code27, subGroup, 0) == null && Quiniela.dataset.getValueAt(group, Quiniela.code29, subGroup, 0) == null) {
				Dialogs.showMessage(this, decrypt(""), decrypt(""));
				return;
			}
		} else {
			if (Quiniela.dataset.getCondition(group, mode, 0) == null && Quiniela.dataset.getCondition(group, mode, 1) == null) {
				Dialogs.showMessage(this, decrypt(""), decrypt(""));
				return;
			}
		}
		pageCount.setText("");
		// An empty field becomes -1, the marker that the branches below test for an unset value.
		int startYr = (startYear.getText().length() == 0) ? -1 : (new Integer(startYear.getText())).intValue();
		int endYr = (endYear.getText().length() == 0) ? -1 : (new Integer(endYear.getText())).intValue();
		int startSer = (startSerial.getText().length() == 0) ? -1 : (new Integer(startSerial.getText())).intValue();
		int endSer = (endSerial.getText().length() == 0) ? -1 : (new Integer(endSerial.getText())).intValue();
		// All four fields empty: one query supplies the start year, the end year and the end
		// serial, and the start serial is set to 1. The results are written back into the inputs
		// so saveCache records this range.
		if (startYr == -1 && endYr == -1 && startSer == -1 && endSer == -1) {
			String requestString = decrypt("") + Quiniela.indexOffset;
			try {
				ResultSet response = connection.sentencia.executeQuery(requestString);
				if (response.next()) {
					startYr = response.getInt(1);
					endYr = response.getInt(2);
					// If the query returns no row, the -1 values are written into the fields and
					// the substring call below depends on what that text looks like.
					startSer = 1;
					endSer = response.getInt(3);
				}
				startSerial.setText("" + startSer);
				endSerial.setText("" + endSer);
				startYear.setText("" + startYr);
				String nextYearText = "" + ((new Integer(startYear.getText().substring(2, 4)).intValue() + 1) % 100);
				if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
				startNextYear.setText(nextYearText);
				endYear.setText("" + endYr);
				nextYearText = "" + ((new Integer(endYear.getText().substring(2, 4)).intValue() + 1) % 100);
				if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
				endNextYear.setText(nextYearText);
				response.close();
			} catch (SQLException sqleSQL) {
				sqleSQL.printStackTrace();
				return;
			}
		} else if ((startYr != -1 && endYr == -1) && (startSer != -1 && endSer == -1)) {
			String requestString = decrypt("") + Quiniela.indexOffset;
			try {
				ResultSet response = connection.sentencia.executeQuery(requestString);
				if (response.next()) {
					endYr = response.getInt(1);
					endSer = response.getInt(2);
				}
				endSerial.setText("" + endSer);
				endYear.setText("" + endYr);
				String nextYearText = "" + ((new Integer(endYear.getText().substring(2, 4)).intValue() + 1) % 100);
				if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
				endNextYear.setText(nextYearText);
				response.close();
			} catch (SQLException sqleSQL) {
				sqleSQL.printStackTrace();
				return;
			}
		}
		// Copies of the start values, because the reading loop advances startSer and startYr and
		// the originals are needed to remember the range.
		int tmpS = startSer;
		int tmpY = startYr;
		// Years must both be present and in order.
		if (startYr == -1 || endYr == -1 || endYr < startYr) {
			Dialogs.showMessage(this, decrypt(""), decrypt(""));
			return;
		}
		// Serials must both be present; within a single year the start serial may not pass the end
		// serial, e.g. 2021/10 to 2021/5 is refused, but 2020/30 to 2021/5 is accepted.
		if (startSer == -1 || endSer == -1 || (startYr == endYr && startSer > endSer)) {
			Dialogs.showMessage(this, decrypt(""), decrypt(""));
			return;
		}
		pageCount.setText("");
		Cursor previousCursor = this.getCursor();
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// A range that differs from the remembered one needs its records read again below; the old
		// cache file is handled here, and saveCache rewrites it for the new range.
		if (startSer != Quiniela.rowCount || endSer != Quiniela.colCount || startYr != Quiniela.selectedRow || endYr != Quiniela.selectedCol) {
			TempDirectory tempDir = new TempDirectory();
			File cacheFile = new File(tempDir.path_directorio_temporal + decrypt(""));
			if (cacheFile.exists() && decrypt("").length() > 0) cacheFile.delete();
		} else {
			// Same range as the last search: moving startYr past endYr skips the reading loop, and
			// the check below then keeps the values loadCache put in the vector when the dialog
			// opened. If no cache matched, the vector stays empty.
			startYr = endYr + 1;
		}
		// For a fresh range, startYr is still at or before endYr, so the old values are cleared
		// before the loop refills the vector.
		if (startYr != endYr + 1) fingerprints.removeAllElements();
		// Walks serials within a year until loadRecords returns null, then moves to serial 1 of
		// the next year, stopping once past (endYr, endSer). For 2020/50 to 2021/2, where 2020 has
		// serials up to 52, it reads 50 to 52, gets null at 53, and then reads 2021/1 and 2021/2.
		// A database error also returns null and therefore also moves to the next year.
		while (startYr < endYr || (startYr == endYr && startSer <= endSer)) {
			byte[][] pageValues = loadRecords(startYr, startSer);
			if (pageValues != null) {
				int validFirstRound = 0;
				// Counts the columns, up to Quiniela.columnCount, that carry a mark in any of the
				// three slots.
				for (int i = 0; i < Quiniela.columnCount; i++) {
					if ((pageValues[i][0] != 0) || (pageValues[i][1] != 0) || (pageValues[i][2] != 0)) validFirstRound++;
				}
				long fingerprint = fingerprinter.fromColumnMatrix(pageValues);
				// A record is kept only when at least 14 columns are marked. With 13 marked
				// columns, the record is dropped but the serial still advances.
				if (validFirstRound >= 14) fingerprints.add(new Long(fingerprint));
				startSer++;
			} else {
				startSer = 1;
				startYr++;
			}
		}
		// The count shown is the number of kept records, read from the cache or rebuilt.
		pageCount.setText("" + fingerprints.size());
		// Written even when the range is unchanged; saveCache takes the range from the input
		// fields, which match the remembered range in that case.
		saveCache();
		SolverRunner solver;
		// The subGroup overload is used only when a constructor set a non-negative subGroup. The
		// SolverRunner is constructed here and its results are read on the next lines.
		if (subGroup >= 0) solver = new SolverRunner(this, mode, group, subGroup, startYr, endYr, startSer, endSer, fingerprints); else solver = new SolverRunner(this, mode, group, startYr, endYr, startSer, endSer, fingerprints);
		int total = fingerprints.size();
		int valid = solver.aceptadas;
		int invalid = total - valid;
		// When the solver reports it is finished, the count and total are blanked, so the result
		// fields are emptied below. The warning at the end appears only when it reports it is not
		// finished.
		if (solver.isFinished()) {
			pageCount.setText("");
			total = 0;
		}
		float validPercent;
		float invalidPercent;
		// A total of zero would make the percentages divide by zero, so the result fields are left
		// blank. Otherwise, for example, 30 accepted of 120 gives 25 and 75 percent.
		if (total == 0) {
			acceptedCount.setText("");
			rejectedCount.setText("");
			acceptedPercent.setText("");
			rejectedPercent.setText("");
		} else {
			validPercent = (float) valid / (float) total * 100f;
			invalidPercent = (float) invalid / (float) total * 100f;
			acceptedCount.setText(TextFormat.formatInt(valid));
			rejectedCount.setText(TextFormat.formatInt(invalid));
			acceptedPercent.setText(TextFormat.formatFloatDigits(validPercent, 2));
			rejectedPercent.setText(TextFormat.formatFloat(invalidPercent));
		}
		this.setCursor(previousCursor);
		bottomPanel.validate();
		// Remembers the range for the next opening: tmpS and tmpY keep the original start, while
		// endSer and endYr were not changed by the loop.
		Quiniela.rowCount = tmpS;
		Quiniela.colCount = endSer;
		Quiniela.selectedRow = tmpY;
		Quiniela.selectedCol = endYr;
		if (!solver.isFinished()) warningLabel.setVisible(true);
	}

	/**
	 * Writes the cache read back by loadCache: four ints for start year, end year, start serial
	 * and end serial, taken from the input fields, then the count of values, then each value as a
	 * long. An empty vector writes no file, and an IOException is only printed.
	 */
	private void saveCache() {
		TempDirectory tempDir = new TempDirectory();
		// The temp directory is created before the file is opened, because FileOutputStream does
		// not create missing parent directories.
		tempDir.createDirectory();
		try {
			File cacheFile = new File(tempDir.path_directorio_temporal + decrypt(""));
			if (cacheFile.exists() && decrypt("").length() > 0) cacheFile.delete();
			if (fingerprints.size() > 0) {
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile));
				int startYr = (startYear.getText().length() == 0) ? -1 : (new Integer(startYear.getText())).intValue();
				int endYr = (endYear.getText().length() == 0) ? -1 : (new Integer(endYear.getText())).intValue();
				int startSer = (startSerial.getText().length() == 0) ? -1 : (new Integer(startSerial.getText())).intValue();
				int endSer = (endSerial.getText().length() == 0) ? -1 : (new Integer(endSerial.getText())).intValue();
				out.writeInt(startYr);
				out.writeInt(endYr);
				out.writeInt(startSer);
				out.writeInt(endSer);
				out.writeInt(fingerprints.size());
				for (int i = 0; i < fingerprints.size(); i++) out.writeLong(((Long) fingerprints.elementAt(i)).longValue());
				out.close();
			}
		} catch (IOException ioeIO) {
			System.out.println(ioeIO.toString());
		}
	}

	/**
	 * Builds the 16x3 mark matrix for one record, given its year and serial, from up to two
	 * queries. Each result row gives a slot code in column 1 and a 1-based position in column 2.
	 * Returns null when no row was used or when a query fails, which onSearch treats as the end of
	 * that year.
	 */
	private byte[][] loadRecords(int yr, int no) {
		String timeStamp = "";
		int recordCount = 0;
		// Java zero-fills the array, so unmarked slots read as 0 and the check in onSearch depends
		// on that.
		byte[][] pageValues = new byte[16][3];
		try {
			String requestString = decrypt("") + yr + decrypt("") + no + decrypt("") + Quiniela.indexOffset;
			ResultSet response = connection.sentencia.executeQuery(requestString);
			while (response.next()) {
				int id = response.getInt(1);
				// Slot code 3 maps to slot 1 and code 1 to slot 0; any other code is used as its
				// own index.
				if (id == 3) id = 1; else if (id == 1) id = 0;
				// Positions beyond Quiniela.columnCount are skipped and do not count. recordCount
				// counts used rows, not distinct cells, so a repeated position counts twice.
				if (response.getInt(2) <= Quiniela.columnCount) {
					pageValues[response.getInt(2) - 1][id] = 1;
					recordCount++;
				}
			}
			requestString = decrypt("") + yr + decrypt("") + no + decrypt("") + Quiniela.indexOffset;
			// The second query runs only when the first used fewer rows than columnCount; e.g.
			// with a columnCount of 14 and 12 rows from the first, rows from the second are added
			// until the count reaches 14.
			if (recordCount < Quiniela.columnCount) response = connection.sentencia.executeQuery(requestString);
			// The count test comes first, so when the first query already filled the count, the
			// result set is not advanced again.
			while ((recordCount < Quiniela.columnCount) && (response.next())) {
				int id = response.getInt(1);
				if (id == 3) id = 1; else if (id == 1) id = 0;
				if (response.getInt(2) <= Quiniela.columnCount) {
					pageValues[response.getInt(2) - 1][id] = 1;
					recordCount++;
				}
			}
		} catch (SQLException sqleSQL) {
			sqleSQL.printStackTrace();
			return null;
		}
		return (recordCount == 0 ? null : pageValues);
	}

	/**
	 * Returns the largest first value in Quiniela.tripleGrid over rows from 1 upward, looking at
	 * slot 2 and at firstType and secondType when they are positive. It starts from 0, so an
	 * all-negative grid yields 0.
	 */
	private int maxFirstValue() {
		int topValue = 0;
		// Row 0 of the grid is skipped here and in sumSecondValues.
		for (int i = 1; i < Quiniela.tripleGrid.length; i++) {
			if (firstType > 0) if (Quiniela.tripleGrid[i][firstType][0] > topValue) topValue = Quiniela.tripleGrid[i][firstType][0];
			if (secondType > 0) if (Quiniela.tripleGrid[i][secondType][0] > topValue) topValue = Quiniela.tripleGrid[i][secondType][0];
			if (Quiniela.tripleGrid[i][2][0] > topValue) topValue = Quiniela.tripleGrid[i][2][0];
		}
		return topValue;
	}

	/**
	 * Sums the second value of Quiniela.tripleGrid over rows from 1 upward, for the code1, code2
	 * and code10 slots only. Each slot counts only when the matching dataset entry for group 1 and
	 * that row is set.
	 */
	private int sumSecondValues() {
		int total = 0;
		for (int i = 1; i < Quiniela.tripleGrid.length; i++) for (int s = 0; s < Quiniela.tripleGrid[i].length; s++) if (s == Quiniela.code1) {
			if (Quiniela.dataset.getValueAt(1, Quiniela.code23, i, 0) != null) total += Quiniela.tripleGrid[i][s][1];
		} else if (s == Quiniela.code2) {
			if (Quiniela.dataset.getValueAt(1, Quiniela.code24, i, 0) != null) total += Quiniela.tripleGrid[i][s][1];
		} else if (s == Quiniela.code10) {
			if (Quiniela.dataset.getValueAt(1, Quiniela.code25, i, 0) != null) total += Quiniela.tripleGrid[i][s][1];
		}
		return total;
	}

	/**
	 * Fills the top panel with total, used and remaining amounts and their percentages for this
	 * dialog's group, subGroup and mode. Nothing is shown if the grid is missing, if no amounts
	 * are found, or if either amount is negative.
	 */
	private void updateStatistics() {
		if (Quiniela.tripleGrid == null) return;
		int total = 0;
		int assigned = 0;
		// Quiniela.entries is a flat vector with five elements per record: group index, subgroup
		// index, total, a value subtracted from the total, and an int array. Indices are 0-based,
		// hence the comparisons with group - 1 and subGroup - 1.
		if (mode == 69 && Quiniela.entries != null) {
			int totalSubgames = Quiniela.entries.size() / 5;
			for (int i = 0; i < totalSubgames; i++) {
				// The loop does not stop at a match, so if several records match, the last one
				// sets the amounts.
				if (((Integer) Quiniela.entries.elementAt(i * 5)).intValue() == group - 1 && ((Integer) Quiniela.entries.elementAt(i * 5 + 1)).intValue() == subGroup - 1) {
					total = ((Integer) Quiniela.entries.elementAt(i * 5 + 2)).intValue();
					assigned = total - ((Integer) Quiniela.entries.elementAt(i * 5 + 3)).intValue();
				}
			}
		}
		// For these modes, the total is the last non-negative array entry before the mode's own
		// slot, starting from the record's total. With a total of 100, vals[1]=80, vals[2]=-1 and
		// mode 3 with vals[3]=50, the running sum goes 100, then 80, then 80 stays, giving a total
		// of 80 and an assigned amount of 30.
		if (mode == Quiniela.code26 || mode == Quiniela.code24 || mode == Quiniela.code23 || mode == Quiniela.code25 || mode == Quiniela.code29) {
			if (Quiniela.entries == null) return;
			int totalSubgames = Quiniela.entries.size() / 5;
			for (int i = 0; i < totalSubgames; i++) if (((Integer) Quiniela.entries.elementAt(i * 5)).intValue() == group - 1 && ((Integer) Quiniela.entries.elementAt(i * 5 + 1)).intValue() == subGroup - 1) {
				int prevSum = ((Integer) Quiniela.entries.elementAt(i * 5 + 2)).intValue();
				int prevLevel = 0;
				int[] vals = (int[]) Quiniela.entries.elementAt(i * 5 + 4);
				for (int j = 1; j <= Quiniela.titleCount; j++) {
					if (j == mode) {
						int used = vals[j];
						total = prevSum;
						assigned = prevSum - used;
						// Setting j and i past their limits ends both loops at the first match.
						j = 9999;
						i = totalSubgames;
					} else if (vals[j] >= 0) prevSum = vals[j];
				}
			}
		} else if (mode != 69) {
			// The code1 and code2 modes read the code2 slot first and fall back to code1 when both
			// of its amounts are zero.
			if (mode == Quiniela.code1 || mode == Quiniela.code2) {
				total = Quiniela.tripleGrid[group - 1][Quiniela.code2][0];
				assigned = Quiniela.tripleGrid[group - 1][Quiniela.code2][1];
				if (total == 0 && assigned == 0) {
					total = Quiniela.tripleGrid[group - 1][Quiniela.code1][0];
					assigned = Quiniela.tripleGrid[group - 1][Quiniela.code1][1];
				}
			} else {
				total = Quiniela.tripleGrid[group - 1][mode][0];
				assigned = Quiniela.tripleGrid[group - 1][mode][1];
			}
		}
		// An all-zero result leaves the fields empty. The check also keeps the percentages below
		// from dividing by a total of zero.
		if (total == 0 && assigned == 0) return;
		if (total < 0 || assigned < 0) {
			return;
		}
		totalField.setText(numberFormat.format(total));
		usedField.setText(numberFormat.format(assigned));
		remainingField.setText(numberFormat.format(total - assigned));
		// The limit is set after the integer fields are formatted, so it applies to the
		// percentages, e.g. 50 of 300 shows 16.67.
		numberFormat.setMaximumFractionDigits(2);
		usedPercent.setText(numberFormat.format(((float) assigned / (float) total) * 100f));
		remainingPercent.setText(numberFormat.format(((float) (total - assigned) / (float) total) * 100f));
	}

	/**
	 * Reads the file written by saveCache and appends its values only when the stored range
	 * matches all four current inputs exactly, so the caller must fill the fields first. A missing
	 * file adds nothing, and an IOException is ignored, which can leave a partial list.
	 */
	private void loadCache() {
		int startYr = (startYear.getText().length() == 0) ? -1 : (new Integer(startYear.getText())).intValue();
		int endYr = (endYear.getText().length() == 0) ? -1 : (new Integer(endYear.getText())).intValue();
		int startSer = (startSerial.getText().length() == 0) ? -1 : (new Integer(startSerial.getText())).intValue();
		int endSer = (endSerial.getText().length() == 0) ? -1 : (new Integer(endSerial.getText())).intValue();
		TempDirectory tempDir = new TempDirectory();
		try {
			File cacheFile = new File(tempDir.path_directorio_temporal + decrypt(""));
			if (cacheFile.exists()) {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile));
				int fileStartYr = in.readInt();
				int fileEndYr = in.readInt();
				int fileStartSer = in.readInt();
				int fileEndSer = in.readInt();
				// A mismatched header skips the values, so a cache from another range is not used.
				if (fileStartYr == startYr && fileEndYr == endYr && fileStartSer == startSer && fileEndSer == endSer) {
					int totalVectors = in.readInt();
					for (int i = 0; i < totalVectors; i++) fingerprints.addElement(new Long(in.readLong()));
				}
				in.close();
			}
		} catch (IOException ioeIO) {
		}
	}

	/**
	 * Fills the start year and start serial from the first row of a database query and updates the
	 * following-year box. The end fields are left as they are, and a failed query is only printed.
	 */
	private void loadLatest() {
		String requestString = decrypt("") + Quiniela.indexOffset;
		try {
			ResultSet response = connection.sentencia.executeQuery(requestString);
			int lastYear = 0;
			int lastSerial = 0;
			if (response.next()) {
				lastYear = response.getInt(decrypt(""));
				lastSerial = response.getInt(decrypt(""));
				startSerial.setText(new Integer(lastSerial).toString());
				startYear.setText(new Integer(lastYear).toString());
				// Assumes the year read back has at least four digits, because substring(2, 4)
				// takes its last two.
				String nextYearText = "" + ((new Integer(startYear.getText().substring(2, 4)).intValue() + 1) % 100);
				if (nextYearText.length() == 1) nextYearText = "" + nextYearText;
				startNextYear.setText(nextYearText);
			}
		} catch (SQLException sqleSQL) {
			System.out.println(decrypt("") + sqleSQL.getMessage());
		}
	}

	// XOR-decodes an obfuscated literal with a repeating five-value key
	private static String decrypt(String s) {
		char[] c = s.toCharArray();
		for (int i = 0, len = c.length; i < len; i++) {
			c[i] ^= (i % 5 == 0) ? 'v' : (i % 5 == 1) ? 'k' : (i % 5 == 2) ? 9 : (i % 5 == 3) ? 'M' : 'j';
		}
		return new String(c);
	}
}
