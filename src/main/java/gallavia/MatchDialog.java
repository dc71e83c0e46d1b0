/*
 * Runs a fixed-layout Swing dialog where the user picks a month and year, loads that period's
 * per-column entries from the database into a label list and two selection grids, chooses a set of
 * files and scans them in the background. A change to month or year, typed or from a spinner,
 * reaches onFieldsChanged, which calls loadResults and loadLevel to fill tableModel, counts,
 * flagMask and lastLevel. onSearchAction validates the inputs, rebuilds flagMask from the left
 * grid, locks the inputs and starts a MultiFileScanner thread and a one-second progressTimer.
 * computeFloatTotals polls the worker, copies its per-file counts into resultMatrix and the result
 * grid, and calls finishWork once the worker is finished, which unlocks the inputs. The flags
 * busy, running and resetRequested order these steps, and closing or saving writes the chosen
 * directory back into the shared Quiniela dataset and the DirectoryRegistry.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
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
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import app.db.DbConnection;
import app.pattern.ColumnBits;
import app.pattern.ColumnFile;
import app.pattern.Table;
import app.ui2.BevelTitledBorder;
import app.ui2.BoundedIntField;
import app.ui2.ImageButton;
import app.ui2.RangeScrollBar;
import app.ui2.TextFormat;

/**
 * The dialog is its own mouse, key, window, focus and action listener. mouseReleased and
 * keyPressed branch on the event source, so one handler serves leftTable.table, rightTable.table,
 * filesTable, summaryTable and grid.
 */
public class MatchDialog extends JDialog implements MouseListener, KeyListener, ActionListener,
		WindowListener, FocusListener {
	/**
	 * Vertical pixel step between list rows, used to place selectionMarker: row r sits at y = 25 +
	 * r * 25, so row 3 is at y = 100.
	 */
	private static final int ROW_SPACING = 25;
	private static final int NONE_STATE = 0;
	private static final int MARGIN = 7;
	/**
	 * Lowest accepted year. The year spinner's minimum is one below it, and onYearScroll treats
	 * that extra value as an empty year.
	 */
	private static final int MIN_YEAR = 1940;
	private static final int MAX_YEAR = 2099;
	private static final int STEP_LIMIT = 6;

	JPanel mainPanel = new JPanel();
	JPanel leftPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JPanel listPanel = new JPanel();
	BoundedIntField yearField = new BoundedIntField(4, 1, 2099, 1940);
	BoundedIntField monthField = new BoundedIntField(2, 1, Quiniela.maxValue, 1);
	JTextField totalField = new JTextField();
	JLabel yearLabel = new JLabel();
	JLabel monthLabel = new JLabel();
	JLabel hintLabel = new JLabel();
	JScrollPane fileScroll = new JScrollPane();
	JScrollPane gridScroll = new JScrollPane();
	JButton searchButton = new ImageButton(Quiniela.loadIcon(decodeText("")), 0);
	JButton startButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	JButton closeButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	/**
	 * Per-column label list shown in filesTable; row r lines up with board row r, and the key and
	 * mouse handlers keep the two selections and selectionMarker on the same row.
	 */
	IconTableModel tableModel = new IconTableModel();
	FocusableTable filesTable = new FocusableTable(tableModel);
	FloatTableModel resultModel = new FloatTableModel(2);
	/**
	 * Result grid of index/count pairs, filled by updateRowInfo. A click or arrow key on a row can
	 * load the records for that count.
	 */
	FocusTable grid = new FocusTable(resultModel);
	DbConnection database = Quiniela.pageOne;
	Table searchCriteria = Quiniela.dataset;
	ColumnBits bitCache = new ColumnBits();
	/**
	 * Per-column codes indexed by column: 0 for none, 1, 2 or 3 from the database or the board,
	 * and -1 when result column 5 or 6 is negative. Codes 1, 3 and 2 map to bit offsets 0, 16 and
	 * 32 in flagMask, and loadResults stores the packed bits of the extra row in slot 14.
	 */
	int[] counts = new int[Quiniela.columnCount + 1];
	/**
	 * Packed selection. Bit i means column i has code 1, bit i+16 code 3 and bit i+32 code 2, and
	 * bits 48 to 55 hold the extra row's two numbers; the right grid's encodeSelection() is OR-ed
	 * in as well.
	 */
	long flagMask = 0L;
	float previousProgress = -1.0F;
	float lastProgress = -1.0F;
	/**
	 * Level read by loadLevel, 15 until the first load. resetState sets it to 0, and
	 * onSearchAction raises a 0 to 15 when the board's last row has any cell set.
	 */
	int lastLevel = 15;
	float statA = 0.0F;
	float statB = 0.0F;
	float[] weights = new float[MARGIN];
	/**
	 * Per-file counts from the worker, one row per file. updateRowInfo reads indexes 0 through
	 * columnCount + 1 of a row, so each row needs at least columnCount + 2 entries.
	 */
	int[][] resultMatrix;
	ImageButton folderButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	RangeScrollBar monthSpinner = new RangeScrollBar(monthField);
	RangeScrollBar yearSpinner = new RangeScrollBar(yearField);
	TextFormat formatter = new TextFormat();

	/**
	 * Month and year last handled by onFieldsChanged, so an unchanged pair skips the database
	 * queries. -1 means nothing has been loaded yet.
	 */
	private int lastMonth = -1;
	private int lastYear = -1;
	/**
	 * The worker's match count, set in finishWork and used as the number of records
	 * loadSelectedRows reads.
	 */
	private int resultIndex = -1;
	/**
	 * Derived by the mask methods from the number of marked board rows and passed to the scanner.
	 * A grid row only loads records when its count exceeds columnCount - remaining.
	 */
	private int remaining = 0;
	private int pendingCount = 0;
	/**
	 * False from the mask computation until finishWork and true after it, so false together with
	 * shown results means a scan is under way. Several handlers refuse to act in that state.
	 */
	private boolean running = false;
	/**
	 * Parallel arrays filled by loadSelectedRows: for each matching record, the long read from the
	 * criteria and the two coordinates it was read at.
	 */
	private long[] keys = null;
	private int[] rowIndexes = null;
	private int[] colIndexes = null;
	/**
	 * Read-only per-column fields created by buildFieldPanel, one per column plus one, indexed by
	 * column; clearFieldDisplays and showRowStats update their text and colour.
	 */
	private Vector fieldList = new Vector();
	private String statusMessage = "";
	/**
	 * Two-step Tab state: the first Tab only sets it, and the next Tab in onTabKey moves focus to
	 * the folder button and clears it. Grid clicks and onGridMouseEnter also set it.
	 */
	private boolean tabPressed = false;
	private boolean idle = true;
	private int matchCount = 0;
	/**
	 * True between a mouse press and release on anything but the grid. focusGained and focusLost
	 * check it so they leave the selection that a click is making alone.
	 */
	private boolean mouseDown = false;
	/**
	 * Set when search is pressed during a scan. finishWork then clears the results instead of
	 * keeping them, and clears the flag.
	 */
	boolean resetRequested = false;
	/**
	 * True from the mask computation until finishWork; together with running being false it marks
	 * a scan in progress.
	 */
	private boolean busy = false;
	/**
	 * Created once in initComponents, started with each scan, and stopped when the worker finishes
	 * or a field edit cancels the scan.
	 */
	private Timer progressTimer;
	/**
	 * Replaced by a new scanner for every search. Field edits call its reset while it exists.
	 */
	private MultiFileScanner worker = null;
	private Thread workerThread;
	JProgressBar progressBar = new JProgressBar();
	NumberFormat numberFormat;
	JTextField percentField = new JTextField();
	JLabel pageLabel = new JLabel();
	JLabel countLabel = new JLabel();
	JLabel titleLabel = new JLabel();
	JLabel selectionMarker = new JLabel();
	JPanel headerPanel = new JPanel();
	JPanel sidePanel = new JPanel();
	JTextField yearDisplayField = new JTextField();
	JTextField totalDisplayField = new JTextField();
	JScrollBar yearScrollBar = new JScrollBar();
	JLabel pageField = new JLabel();
	JLabel pageDisplayField = new JLabel();
	JLabel folderLabel = new JLabel();
	BoardPanel2 leftTable = null;
	JTable resultTable = null;
	GridPanel2 rightTable = null;
	int rowLimit = Quiniela.sampleCount;
	/**
	 * Directory written back to the shared dataset on save or close. A trailing backslash is
	 * stripped only afterwards, for the registry comparison, and the stripped value is kept for
	 * later closes.
	 */
	String directory = Quiniela.dataset.directorio;
	JLabel dayLabel = new JLabel();
	JLabel dayTitleLabel = new JLabel();
	JPanel fieldsPanel;
	JTextField dayField = new JTextField();
	JTextField monthDisplay = new JTextField();
	JLabel monthTitleLabel = new JLabel();
	/**
	 * Full paths of the files chosen in chooseFiles (directory, separator, name), in the same
	 * order as fileNames. Search refuses to start while this is empty.
	 */
	public Vector sFicheroSeleccionado = new Vector();
	/**
	 * Directory returned by the file selector as its first value; every full path in
	 * sFicheroSeleccionado starts with it.
	 */
	public String sDirectorio = new String();
	EmptyTableModel fileTableModel = new EmptyTableModel();
	JTable summaryTable = new JTable(fileTableModel);
	/**
	 * Bare file names in selection order, used for folderLabel. It is created on the first
	 * chooseFiles call, so it is null until then.
	 */
	Vector fileNames;
	JScrollPane summaryScroll = new JScrollPane();

	/**
	 * Builds the components, centres the dialog on the screen, then sets up the number format and
	 * seeds the spinners. An exception during setup is printed and the dialog is left partly
	 * built.
	 */
	public MatchDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);

		try {
			initComponents();

			Dimension panelCoordinates = getSize();
			getLocation();
			Dimension visibleRect = Toolkit.getDefaultToolkit().getScreenSize();

			// Centres using the size set in initComponents. For example, a 1280x1024 screen and a
			// 790x570 dialog give (245, 227), moved to (240, 202) by the -5 and -25 offsets.
			this.setLocation(
					(((int) visibleRect.getWidth() - panelCoordinates.width) / 2) - 5,
					(((int) visibleRect.getHeight() - panelCoordinates.height) / 2) - 25);
			pack();
			statusMessage = Quiniela.header;

			// Must run before any progress update, because computeFloatTotals and updateRowInfo
			// format through numberFormat.
			initNumberFormat();
			restoreSavedSettings();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * No owner, an empty title and non-modal.
	 */
	public MatchDialog() {
		this(null, "", false);
	}

	/**
	 * Lays out every component with absolute bounds inside null layouts, so positions are fixed
	 * pixel values. The board, the list panel, the result grid and the field panel take their
	 * heights from Quiniela.columnCount and the tables' row heights, so changing the column count
	 * moves them.
	 */
	void initComponents() throws Exception {
		mainPanel.setLayout(null);
		mainPanel.setPreferredSize(new Dimension(790, 570));
		mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
		setResizable(false);
		setTitle(decodeText(""));
		setSize(new Dimension(790, 570));
		searchButton.addActionListener(new SettingsPanelActionB(this));
		closeButton.addActionListener(new SettingsPanelActionA(this));
		yearField.setHorizontalAlignment(0);
		monthField.setHorizontalAlignment(0);
		// Focus order is chained by hand: folderButton to monthField to yearField to the board
		// table to searchButton, and grid to startButton to closeButton and back to folderButton.
		monthField.setNextFocusableComponent(yearField);
		yearLabel.setHorizontalAlignment(4);
		monthLabel.setHorizontalAlignment(4);
		folderButton.setBounds(new Rectangle(341, 6, 194, 28));
		folderButton.setNextFocusableComponent(monthField);
		folderButton.addActionListener(new SettingsPanelActionC(this));
		progressBar.setBounds(new Rectangle(7, 432, 215, 28));
		progressBar.setBackground(ColorPalette.COLOR_BLANCO);
		progressBar.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		// The progress bar and the percent field are created hidden.
		progressBar.setVisible(false);
		totalField.setEditable(false);
		totalField.setRequestFocusEnabled(false);
		totalField.setBackground(ColorPalette.COLOR_BLANCO);
		totalField.setText("");
		totalField.setHorizontalAlignment(0);
		totalField.setBounds(new Rectangle(157, 10, 80, 21));
		percentField.setFont(new Font(decodeText(""), 0, 12));
		percentField.setEditable(false);
		percentField.setText("");
		percentField.setHorizontalAlignment(0);
		percentField.setBounds(new Rectangle(228, 464, 40, 24));
		percentField.setBackground(ColorPalette.COLOR_BLANCO);
		percentField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		percentField.setRequestFocusEnabled(false);
		percentField.setVisible(false);
		pageLabel.setFont(new Font(decodeText(""), 1, 12));
		pageLabel.setText("");
		pageLabel.setBounds(new Rectangle(273, 466, 20, 22));
		pageLabel.setVisible(false);
		startButton.addActionListener(new SettingsPanelActionD(this));
		// The right grid is built with two columns and stacked directly beneath the board, at y =
		// 5 plus the board's height.
		leftTable = new BoardPanel2(Quiniela.indexOffset, 0L, 0L, true, true, this, Quiniela.columnCount, 0);
		leftTable.setLocation(202, 5);
		leftTable.table.setNextFocusableComponent(searchButton);
		leftTable.table.addFocusListener(this);
		rightTable = new GridPanel2(Quiniela.indexOffset, 0L, 0L, true, true, this, 2, 0);
		rightTable.setLocation(202, 5 + leftTable.getHeight());

		yearField.setNextFocusableComponent(leftTable.table);

		int listHeight = leftTable.getHeight() + 5;
		// Starts at 35, and the loop below adds 10 for each column short of 15; for example, a
		// columnCount of 13 leaves 55.
		int listY = 35;
		int columns = Quiniela.columnCount;

		// Shift the list down 10 pixels for each column short of 15.
		while (columns < 15) {
			columns++;
			listY += 10;
		}

		dayLabel.setFont(new Font(decodeText(""), 0, 11));
		dayLabel.setHorizontalAlignment(0);
		dayLabel.setText(decodeText(""));
		dayLabel.setBounds(new Rectangle(70, 32, 27, 18));
		dayTitleLabel.setFont(new Font(decodeText(""), 1, 12));
		dayTitleLabel.setHorizontalAlignment(0);
		dayTitleLabel.setText(decodeText(""));
		dayTitleLabel.setBounds(new Rectangle(33, 440, 25, 20));
		dayField.setFont(new Font(decodeText(""), 0, 11));
		dayField.setEditable(false);
		dayField.setHorizontalAlignment(0);
		dayField.setBounds(new Rectangle(35, 32, 23, 16));
		dayField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
		dayField.setBackground(ColorPalette.COLOR_BLANCO);
		dayField.setRequestFocusEnabled(false);
		monthDisplay.setFont(new Font(decodeText(""), 0, 11));
		monthDisplay.setEditable(false);
		monthDisplay.setHorizontalAlignment(0);
		monthDisplay.setBounds(new Rectangle(96, 32, 48, 16));
		monthDisplay.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
		monthDisplay.setBackground(ColorPalette.COLOR_BLANCO);
		monthDisplay.setRequestFocusEnabled(false);
		monthTitleLabel.setFont(new Font(decodeText(""), 0, 11));
		monthTitleLabel.setHorizontalAlignment(0);
		monthTitleLabel.setText(decodeText(""));
		monthTitleLabel.setBounds(new Rectangle(6, 32, 23, 16));
		summaryScroll.getViewport().setBackground(new Color(216, 237, 251));
		summaryScroll.setBorder(BorderFactory.createLineBorder(Color.black));
		summaryScroll.setBounds(new Rectangle(1, 4, 212, 471));
		fileScroll.getViewport().add(filesTable);
		fileScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
		fileScroll.setBackground(ColorPalette.COLOR_BLANCO);
		fileScroll.setBounds(new Rectangle(5, 5, 180, listHeight - 10));
		fileScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		listPanel.setBounds(25, listY + 7, 270, listHeight + 50);
		listPanel.setBackground(ColorPalette.AZUL_OSCURO);
		listPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
		listPanel.add(fileScroll, null);
		listPanel.add(selectionMarker, null);
		listPanel.add(leftTable, null);
		listPanel.add(rightTable, null);
		listPanel.setLayout(null);
		buildFieldPanel();
		yearField.setBounds(new Rectangle(203, 13, 50, 22));
		monthField.setBounds(new Rectangle(63, 13, 26, 22));
		yearField.setFont(new Font(decodeText(""), 1, 12));
		monthField.setFont(new Font(decodeText(""), 1, 12));
		totalField.setFont(new Font(decodeText(""), 1, 12));
		yearLabel.setBounds(new Rectangle(115, 8, 86, 32));
		monthLabel.setBounds(new Rectangle(1, 8, 60, 32));
		yearLabel.setFont(new Font(decodeText(""), 1, 12));
		yearLabel.setRequestFocusEnabled(false);
		monthLabel.setFont(new Font(decodeText(""), 1, 12));
		monthLabel.setRequestFocusEnabled(false);
		hintLabel.setFont(new Font(decodeText(""), 1, 12));
		hintLabel.setRequestFocusEnabled(false);
		yearLabel.setText(decodeText(""));
		monthLabel.setText(decodeText(""));

		// One row per column plus three; for example, 16-pixel rows and 15 columns give 288
		// pixels, and the scroll pane adds 2 for its border.
		int gridHeight = grid.getRowHeight() * (Quiniela.columnCount + 1 + 2);

		gridScroll.setBounds(new Rectangle(40, 70, 144, gridHeight + 2));

		int gridHeight2 = grid.getRowHeight() * (Quiniela.columnCount + 1 + 2);

		gridScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
		gridScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
		folderLabel.setBounds(new Rectangle(40, 50, 144, 20));
		folderLabel.setHorizontalAlignment(0);
		bottomPanel.setBounds(new Rectangle(404, 499, 374, 36));
		bottomPanel.setBackground(ColorPalette.AZUL_MEDIO);
		bottomPanel.setLayout(null);
		searchButton.setBounds(new Rectangle(29, 460, 175, 32));
		startButton.setBounds(new Rectangle(165, 4, 80, 27));
		startButton.setNextFocusableComponent(closeButton);
		closeButton.setBounds(new Rectangle(246, 5, 77, 24));
		closeButton.setNextFocusableComponent(folderButton);
		hintLabel.setHorizontalAlignment(0);
		hintLabel.setHorizontalTextPosition(10);
		hintLabel.setText(decodeText(""));
		hintLabel.setBounds(new Rectangle(5, 7, 150, 25));
		yearField.addKeyListener(new YearFieldKeyListener(this));
		yearSpinner.setUnitIncrement(-1);
		// Its minimum is one below MIN_YEAR, and onYearScroll treats that value as an empty year
		// field.
		yearSpinner.setMinimum(MIN_YEAR - 1);
		yearSpinner.setBounds(new Rectangle(297, 12, 19, 22));
		yearSpinner.addAdjustmentListener(new SettingsPanelAdjustB(this));
		monthField.addFocusListener(new FormFocusLostAdapter(this));
		monthField.addKeyListener(new KeyReleaseForwarder2(this));
		monthSpinner.setUnitIncrement(-1);
		// A value of 0 stands for no month, and onMonthScroll either clears the data or snaps it
		// back to 1.
		monthSpinner.setMinimum(0);
		monthSpinner.setMaximum(Quiniela.maxValue + 10);
		monthSpinner.setBounds(new Rectangle(91, 12, 19, 22));
		monthSpinner.addAdjustmentListener(new SettingsPanelAdjustA(this));
		progressBar.setValue(0);
		headerPanel.setBounds(new Rectangle(14, 7, 766, 38));
		headerPanel.setLayout(null);
		headerPanel.setBackground(ColorPalette.AZUL_SUAVE);
		headerPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_CLARO, 2));
		sidePanel.setBounds(new Rectangle(561, 53, 222, 445));
		sidePanel.setLayout(null);
		sidePanel.setBackground(ColorPalette.AZUL_SUAVE);
		sidePanel.setBorder(new BevelTitledBorder(decodeText("")));
		countLabel.setFont(new Font(decodeText(""), 1, 14));
		countLabel.setHorizontalAlignment(0);
		countLabel.setText("");
		countLabel.setBounds(new Rectangle(253, 16, 15, 17));
		countLabel.setRequestFocusEnabled(false);
		yearDisplayField.setEditable(false);
		yearDisplayField.setBounds(new Rectangle(268, 13, 26, 22));
		yearDisplayField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		yearDisplayField.setFont(new Font(decodeText(""), 1, 12));
		yearDisplayField.setHorizontalAlignment(0);
		yearDisplayField.setRequestFocusEnabled(false);
		titleLabel.setBounds(new Rectangle(5, 10, 105, 25));
		titleLabel.setText(decodeText(""));
		titleLabel.setHorizontalTextPosition(10);
		titleLabel.setHorizontalAlignment(0);
		titleLabel.setRequestFocusEnabled(false);
		titleLabel.setFont(new Font(decodeText(""), 1, 12));
		totalDisplayField.setFont(new Font(decodeText(""), 1, 12));
		totalDisplayField.setBounds(new Rectangle(110, 10, 94, 21));
		totalDisplayField.setHorizontalAlignment(0);
		totalDisplayField.setText("");
		totalDisplayField.setBackground(ColorPalette.COLOR_BLANCO);
		totalDisplayField.setEditable(false);
		yearScrollBar.setOrientation(0);
		yearScrollBar.setBounds(new Rectangle(68, 55, 64, 14));
		yearScrollBar.addAdjustmentListener(new SettingsPanelAdjustC(this));
		pageField.setBounds(new Rectangle(185, 63, 21, 22));
		pageField.setFont(new Font(decodeText(""), 1, 12));
		pageField.setText("");
		pageDisplayField.setBounds(new Rectangle(208, 9, 21, 22));
		pageDisplayField.setFont(new Font(decodeText(""), 1, 12));
		pageDisplayField.setText("");
		getContentPane().add(mainPanel, null);
		bottomPanel.add(closeButton, null);
		bottomPanel.add(startButton, null);
		mainPanel.add(fieldsPanel, null);
		mainPanel.add(headerPanel, null);
		headerPanel.add(folderButton, null);
		mainPanel.add(leftPanel, null);
		leftPanel.setLayout(null);
		leftPanel.setBounds(new Rectangle(13, 53, 321, 500));
		leftPanel.setBackground(ColorPalette.AZUL_SUAVE);
		leftPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_CLARO, 2));
		leftPanel.add(listPanel, null);
		leftPanel.add(monthSpinner, null);
		leftPanel.add(yearSpinner, null);
		leftPanel.add(progressBar, null);
		leftPanel.add(percentField, null);
		leftPanel.add(pageLabel, null);
		leftPanel.add(monthField, null);
		leftPanel.add(monthLabel, null);
		leftPanel.add(yearLabel, null);
		leftPanel.add(yearField, null);
		leftPanel.add(countLabel, null);
		leftPanel.add(yearDisplayField, null);
		leftPanel.add(searchButton, null);
		mainPanel.add(sidePanel, null);
		sidePanel.add(gridScroll, null);
		sidePanel.add(folderLabel, null);
		gridScroll.getViewport().add(grid);
		getContentPane().add(mainPanel, decodeText("").isEmpty() ? java.awt.BorderLayout.CENTER : decodeText(""));
		mainPanel.add(bottomPanel, null);
		grid.addMouseListener(this);
		grid.setNextFocusableComponent(startButton);
		// Replaces the action map that the table's UI installed, which removes the grid's default
		// keyboard actions.
		grid.setActionMap(null);
		filesTable.addMouseListener(new RowClickSelector(this));
		// filesTable reports to a row-click helper and to this dialog's mouseReleased. It also
		// gets two key listeners.
		filesTable.addMouseListener(this);
		filesTable.addKeyListener(new FilesTableKeyListener(this));
		filesTable.addKeyListener(this);
		grid.addKeyListener(new GridKeyListener(this));
		grid.addFocusListener(new PatternTableFocusGainListener(this));
		filesTable.addFocusListener(new PatternTableFocusLossListener(this));
		summaryTable.addMouseListener(new SummaryTableMouseListener(this));
		summaryTable.addKeyListener(new SummaryTableKeyListener(this));
		// The timer is only created here: onSearchAction starts it, and computeFloatTotals stops
		// it when the worker finishes.
		progressTimer = new Timer(1000, new SettingsPanelActionStaticB(this));
		addWindowListener(this);
		// Gives the list one default label per column before any date is loaded.
		fillFieldLabels();
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Records a press on any source but the grid, so the focus handlers leave the clicked
	 * selection alone until release.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.getSource() != grid) {
			mouseDown = true;
		}

		if (e.getSource() == summaryTable) {
		}
	}

	/**
	 * Handles a mouse release according to its source. A summary-table click shows that row's
	 * counts. File and board clicks keep filesTable, the board and the marker on one row, or pass
	 * the click to the right grid. A grid click after a finished scan may load records for the
	 * clicked count.
	 */
	public void mouseReleased(MouseEvent e) {
		mouseDown = false;

		int position;

		if (e.getSource() == summaryTable) {
			position = summaryTable.getSelectedRow();

			// Skips the case where nothing is selected (-1).
			if ((position >= 0) && (position < summaryTable.getRowCount())) {
				updateRowInfo(position);
			}

			return;
		}

		if (e.getSource() != grid) {
			if (!filesTable.isEnabled()) {
				return;
			}

			int value2;
			String name = e.getSource().getClass().getName();
			int option = -1;
			int id;

			// The source may be either fixed-row table type or neither. A failed cast falls
			// through to the next try, and a code of -1 means neither applied.
			try {
				id = ((FixedRowTable) e.getSource()).getVariantCode();
			} catch (Exception e1) {
				try {
					id = ((FixedRowTableAlt) e.getSource()).getVariantCode();
				} catch (Exception e2) {
					id = -1;
				}
			}

			int id1 = -1;
			int action = -1;
			int code = -1;
			int tabIndex = -1;
			// Row of filesTable, or 0 when nothing is selected, used when the board table itself
			// was not the source.
			int value = filesTable.getSelectedRow() < 0 ? 0 : filesTable.getSelectedRow();

			// Board path: takes the row from the board when it was clicked, otherwise from
			// filesTable, then moves the marker, the list and the board selection to it, keeping
			// the board's column or using 0.
			if ((name.indexOf(decodeText("")) <= 0) && (id != 1)) {
				if (e.getSource() == leftTable.table) {
					value2 = leftTable.table.getSelectedRow();
				} else {
					value2 = value;
				}

				int idx = leftTable.table.getSelectedColumn() < 0 ? 0 : leftTable.table
						.getSelectedColumn();

				showMarkerAt(value2);
				filesTable.setRowSelectionInterval(value2, value2);
				leftTable.table.changeSelection(value2, idx, false, false);
				selectLeftRows(e);

				return;
			}

			// Right-grid path: selects the same row there, keeping the grid's selected column or
			// using column 0.
			if (e.getSource() == rightTable.table) {
				value2 = rightTable.table.getSelectedRow();
			} else {
				value2 = value;
			}

			int colIndex = rightTable.table.getSelectedColumn() < 0 ? 0
					: rightTable.table.getSelectedColumn();

			rightTable.table.changeSelection(value2, colIndex, false, false);
			selectRightRows(e);

			return;
		}

		// A grid click before a scan has finished only clears the selection.
		if (!running) {
			grid.clearSelection();

			return;
		}

		tabPressed = true;

		FocusTable tmp = (FocusTable) e.getSource();
		// count is the number of rows below the clicked row; for example, a 17-row grid with row 3
		// selected gives 17 - 4 = 13. Column 1 holds the value that sizes the record arrays.
		int count = tmp.getRowCount() - (tmp.getSelectedRow() + 1);
		int mask = ((Float) tmp.getValueAt(tmp.getSelectedRow(), 1))
				.intValue();

		// Records load only for rows with a positive value and a count above columnCount -
		// remaining. For example, with 15 columns and remaining 6, counts of 10 and up qualify.
		if ((mask > 0) && (count > (Quiniela.columnCount - remaining))) {
			loadSelectedRows(count, resultIndex, mask);

			int level = 0;

			if (lastLevel == 0) {
				level++;
			}
		}
	}

	/**
	 * Applies the board table's current selection cell by cell through selectCell, then clears any
	 * multi-cell selection so it does not stay highlighted. Does nothing for other sources or
	 * while the board is disabled during a scan.
	 */
	public void selectLeftRows(MouseEvent e) {
		int start = 0;
		int count = 0;

		if (e.getSource() != leftTable.table) {
			return;
		}

		if (leftTable.table.isEnabled()) {
			int[] selectedCols = leftTable.table.getSelectedColumns();
			int[] selectedRows = leftTable.table.getSelectedRows();

			for (int i2 = 0; i2 < selectedRows.length; i2++) {
				for (int j = 0; j < selectedCols.length; j++) {
					leftTable.selectCell(selectedRows[i2], selectedCols[j]);
				}
			}

			if ((selectedCols.length > 1) || (selectedRows.length > 1)) {
				leftTable.table.clearSelection();
			}
		}
	}

	/**
	 * Same as selectLeftRows for the right grid, using selectOnly for each selected cell. Does
	 * nothing for other sources or while the grid is disabled.
	 */
	public void selectRightRows(MouseEvent e) {
		int start = 0;
		int count = 0;

		if (e.getSource() != rightTable.table) {
			return;
		}

		if (rightTable.table.isEnabled()) {
			int[] selectedCols = rightTable.table.getSelectedColumns();
			int[] selectedRows = rightTable.table.getSelectedRows();

			for (int i2 = 0; i2 < selectedRows.length; i2++) {
				for (int j = 0; j < selectedCols.length; j++) {
					rightTable.selectOnly(selectedRows[i2], selectedCols[j]);
				}
			}

			if ((selectedCols.length > 1) || (selectedRows.length > 1)) {
				rightTable.table.clearSelection();
			}
		}
	}

	/**
	 * Opens a fixed address through Quiniela.openUrl.
	 */
	void onHelpAction(ActionEvent e) {
		Quiniela.openUrl(decodeText(""));
	}

	/**
	 * Search handler. During a scan it becomes a reset request. Otherwise it checks, in order,
	 * that month and year are both set or both empty, files are chosen, the date gave rows, the
	 * criteria have data, isSearchUnchanged is false, and the board holds a selection. The first
	 * failure shows a message and usually focuses the related control.
	 */
	void onSearchAction(ActionEvent e) {
		clearFieldDisplays();
		totalField.setText("");
		totalDisplayField.setText("");
		percentField.setText("");

		// Pressing search again during a scan asks the worker to reset. finishWork later sees
		// resetRequested and clears the results.
		if ((!running) && busy) {
			resetRequested = true;
			worker.reset();

			return;
		}

		resultModel.clear();
		clearFieldDisplays();

		if ((yearField.getText().length() == 0)
				&& (monthField.getText().length() > 0)) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			yearField.requestFocus();

			return;
		} else if ((yearField.getText().length() > 0)
				&& (monthField.getText().length() == 0)) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			monthField.requestFocus();

			return;
		} else if (sFicheroSeleccionado.size() <= 0) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			folderButton.requestFocus();

			return;
		} else if ((yearField.getText().length() > 0)
				&& (monthField.getText().length() > 0)
				&& (tableModel.getRowCount() == 0)) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			monthField.requestFocus();

			return;
		} else if (searchCriteria.getLastIndex() == 0L) {
			Dialogs.showMessage(this, decodeText(""),
					decodeText(""));

			folderButton.requestFocus();

			return;
		} else if (isSearchUnchanged()) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			return;
		} else if ((yearField.getText().length() == 0)
				&& (monthField.getText().length() == 0)
				&& (leftTable.packState() == 0L)) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			return;
		}

		// Even with a date chosen, the board must hold a selection before a scan can start.
		if (leftTable.packState() == 0L) {
			Dialogs.showMessage(this, decodeText(""), decodeText(""));

			return;
		}

		// Locks every input that feeds the mask until finishWork unlocks them.
		startButton.setEnabled(false);
		monthField.setEnabled(false);
		yearField.setEnabled(false);
		monthSpinner.setEnabled(false);
		yearSpinner.setEnabled(false);
		folderButton.setEnabled(false);
		leftTable.table.setEnabled(false);
		filesTable.setEnabled(false);
		searchButton.setIcon(Quiniela.loadIcon(decodeText("")));

		// Rebuilds counts, flagMask and remaining from the board, overriding what loadResults set,
		// and sets busy while clearing running.
		computeMaskFromGrid();
		worker = null;

		int level = lastLevel;

		// A zero level becomes 15 when any of the first three cells of the board's last row is
		// set.
		if ((level == 0)
				&& ((leftTable.cells[leftTable.cells.length - 1][0] > 0)
						|| (leftTable.cells[leftTable.cells.length - 1][1] > 0) || (leftTable.cells[leftTable.cells.length - 1][2] > 0))) {
			level = 15;
		}

		// The scan runs on its own thread. This dialog reads its progress only through
		// computeFloatTotals.
		worker = new MultiFileScanner(flagMask, level, remaining,
				sFicheroSeleccionado);
		workerThread = new Thread(worker);
		workerThread.start();
		progressTimer.start();
	}

	/**
	 * Refuses while a scan is showing partial results. Otherwise it asks for a new file set,
	 * clears every result display, recreates the number format and runs onSearchAction. Cancelling
	 * the selector leaves no files, so onSearchAction stops with a message before scanning.
	 */
	void onResetAction(ActionEvent e) {
		if ((!running) && (resultModel.getRowCount() > 0)) {
			return;
		}

		chooseFiles();
		resultModel.clear();
		totalField.setText("");
		totalDisplayField.setText("");
		percentField.setText("");
		clearFieldDisplays();
		initNumberFormat();
		onSearchAction((ActionEvent) null);
	}

	/**
	 * Saves and closes. It refuses while a scan is showing partial results. Otherwise it closes
	 * the criteria streams, recreates and closes the shared column file for the current header,
	 * stores the directory and combination path in the shared dataset, updates the matching
	 * registry entry and disposes the dialog.
	 */
	void onSaveAction(ActionEvent e) {
		if ((!running) && (resultModel.getRowCount() > 0)) {
			return;
		}

		if (decodeText("").length() > 0)
			new File(Quiniela.joinPath(Quiniela.baseDir, decodeText(""))
					+ decodeText("")).delete();
		searchCriteria.closeStreams();
		Quiniela.dataset.mis_columnas = null;
		Quiniela.dataset.mis_columnas = new ColumnFile(Quiniela.header, directory);
		Quiniela.dataset.mis_columnas.close();
		Quiniela.dataset.directorio = directory;
		Quiniela.directory = directory;
		Quiniela.dataset.path_combinacion = Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());

		DirectoryRegistry registro = new DirectoryRegistry(Quiniela.indexOffset);
		String key = new String();

		// The trailing backslash is stripped only for the registry comparison, after the
		// unstripped value has been stored in the dataset.
		if ((directory.length() > 0)
				&& (directory.charAt(directory.length() - 1) == '\\')) {
			directory = directory.substring(0, directory.length() - 1);
		}

		// Compares the entry's database field case-insensitively; if several entries match, the
		// last one's server is used.
		for (int i = 0; i < registro.entries.size(); i++) {
			new ServerSettings();

			ServerSettings r = (ServerSettings) registro.entries.elementAt(i);

			if (r.database.compareToIgnoreCase(directory) == 0) {
				key = r.server;
			}
		}

		// With no match, the registry is left unchanged.
		if (key.length() > 0) {
			registro.replaceEntry(key);
		}

		dispose();
	}

	/**
	 * Month spinner moved. A value of 0 clears the loaded data when the field is also empty,
	 * setting lastMonth to 0 so the next month is reloaded; otherwise 0 snaps back to 1. Any other
	 * value is written into monthField and reloads through onFieldsChanged.
	 */
	void onMonthScroll(AdjustmentEvent e) {
		if ((!running) && (!idle)) {
			worker.reset();
			progressTimer.stop();
			resetState();
		}

		int n = monthSpinner.getValue();

		if ((n == 0) && (monthField.getText().length() == 0)) {
			resetState();
			lastMonth = 0;

			return;
		}

		if (n == 0) {
			monthSpinner.setValue(1);

			return;
		}

		monthField.setText(new StringBuffer().append("").append(
				n).toString());
		onFieldsChanged();
	}

	/**
	 * Any key in the month field cancels an existing worker and clears the loaded data, then
	 * copies the field's text into the spinner, or 0 when the text is empty.
	 */
	void onMonthKey(KeyEvent e) {
		if (worker != null) {
			worker.reset();
			progressTimer.stop();
			resetState();
		}

		// Backspace and Delete are left to the field's own editing; every other key goes through
		// handleKeyInput.
		if ((e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (e.getKeyCode() != KeyEvent.VK_DELETE)) {
			monthField.handleKeyInput(e);
		}

		String value = monthField.getText();

		if (value.length() > 0) {
			monthSpinner.setValue(new Integer(value));
		} else {
			monthSpinner.setValue(0);
		}
	}

	/**
	 * Acts only when the other side of the focus change is monthSpinner. Focus then goes to the
	 * first list row, or to the folder button when the list is empty.
	 */
	void onMonthFocus(FocusEvent e) {
		if (e.getOppositeComponent() != monthSpinner) {
			return;
		}

		if (tableModel.getRowCount() > 0) {
			filesTable.requestFocus();
			filesTable.changeSelection(0, 0, false, false);
		} else {
			folderButton.requestFocus();
		}
	}

	/**
	 * Year spinner moved. It cancels an existing worker, handles the empty-year value, updates the
	 * short year display, writes the year into yearField and reloads through onFieldsChanged.
	 */
	void onYearScroll(AdjustmentEvent e) {
		if (worker != null) {
			worker.reset();
			progressTimer.stop();
			resetState();
		}

		int n = yearSpinner.getValue();

		// The value one below MIN_YEAR, with fewer than four digits typed, means the year is being
		// cleared; the data are reset and no year is written.
		if ((n == (MIN_YEAR - 1)) && (yearField.getText().length() < 4)) {
			resetState();
			yearDisplayField.setText("");

			return;
		}

		if (n == (MIN_YEAR - 1)) {
			yearSpinner.setValue(1940);

			return;
		}

		// The short display shows the last two digits of the following year; for example, 2023
		// shows 24.
		if (n >= 1000) {
			int twoDigits = (n + 1) % 100;
			String digits = new Integer(twoDigits).toString();
			String text;

			if (digits.length() == 1) {
				text = new StringBuffer().append("").append(digits)
						.toString();
			} else {
				text = digits;
			}

			yearDisplayField.setText(text);
		} else {
			yearDisplayField.setText("");
		}

		yearField.setText(new StringBuffer().append("").append(n)
				.toString());
		onFieldsChanged();
	}

	/**
	 * Same as onMonthKey for the year field and its spinner.
	 */
	void onYearKey(KeyEvent e) {
		if (worker != null) {
			worker.reset();
			progressTimer.stop();
			resetState();
		}

		if ((e.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (e.getKeyCode() != KeyEvent.VK_DELETE)) {
			yearField.handleKeyInput(e);
		}

		String str = yearField.getText();

		if (str.length() > 0) {
			yearSpinner.setValue(new Integer(str));
		} else {
			monthSpinner.setValue(0);
		}
	}

	void onBarScroll(AdjustmentEvent e) {
		if (yearScrollBar.getValue() == 0) {
			return;
		}
	}

	/**
	 * A first Tab only sets tabPressed; a second one moves focus to the folder button, clears the
	 * list selection and resets the flag. The list selection is also cleared while a scan is
	 * showing partial results.
	 */
	void onTabKey(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_TAB) && tabPressed) {
			folderButton.requestFocus();
			filesTable.clearSelection();
			tabPressed = false;
		} else if (e.getKeyCode() == KeyEvent.VK_TAB) {
			tabPressed = true;
		}

		if ((!running) && (resultModel.getRowCount() > 0)) {
			filesTable.clearSelection();

			return;
		}
	}

	/**
	 * Sets tabPressed, so the next Tab seen by onTabKey moves focus to the folder button.
	 */
	void onGridMouseEnter(MouseEvent e) {
		tabPressed = true;
	}

	void onFilesMouse(MouseEvent e) {
		summaryTable.getSelectedRow();
	}

	/**
	 * Arrow keys move the grid selection by one cell without wrapping. Afterwards, unless a scan
	 * is showing partial results, the selected row goes through the same record-loading test as a
	 * grid click.
	 */
	void onGridKey(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			return;
		}

		int keyCode = e.getKeyCode();

		if ((keyCode < 37) && (keyCode > 40)) {
			return;
		}

		int col = grid.getSelectedColumn();
		int row = grid.getSelectedRow();

		// Key codes 37 to 40 are KeyEvent.VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN.
		switch (keyCode) {
		case 37:

			if (col > 0) {
				grid.setColumnSelectionInterval(col - 1, col - 1);
			}

			break;

		case 38:

			if (row > 0) {
				grid.setRowSelectionInterval(row - 1, row - 1);
			}

			break;

		case 39:

			if (col < (grid.getColumnCount() - 1)) {
				grid.setColumnSelectionInterval(col + 1, col + 1);
			}

			break;

		case 40:

			if (row < (grid.getRowCount() - 1)) {
				grid.setRowSelectionInterval(row + 1, row + 1);
			}

			break;

		default:
			break;
		}

		if ((!running) && (resultModel.getRowCount() > 0)) {
			grid.clearSelection();

			return;
		}

		FocusTable tmp = grid;
		int count = tmp.getRowCount() - (tmp.getSelectedRow() + 1);
		int mask = ((Float) tmp.getValueAt(tmp.getSelectedRow(), 1))
				.intValue();

		if ((mask > 0) && (count > (Quiniela.columnCount - remaining))) {
			loadSelectedRows(count, resultIndex, mask);

			int level = 0;

			if (lastLevel == 0) {
				level++;
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (!running) {
			return;
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Keyboard control of the board table, with the list and the marker following the board row.
	 * Arrows wrap at the edges, Space calls moveSelection on the current cell, and Tab moves focus
	 * away. Enter sets the current cell, and on column 2 it advances the list. The keys 1, X and
	 * 2, including numpad 1 and 2, set columns 0, 1 and 2.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		int rowIndex = leftTable.table.getSelectedRow();
		int colIndex = leftTable.table.getSelectedColumn();

		switch (keyCode) {
		// VK_UP: from row 0 it wraps to the last board row.
		case 38:

			if (rowIndex == 0) {
				leftTable.table.changeSelection(leftTable.rowCount - 1,
						colIndex, false, false);
				showMarkerAt(leftTable.rowCount - 1);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(leftTable.rowCount - 1,
							leftTable.rowCount - 1);
				}
			} else {
				leftTable.table.changeSelection(rowIndex - 1, colIndex, false,
						false);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(rowIndex - 1,
							rowIndex - 1);
				}

				showMarkerAt(rowIndex - 1);
			}

			break;

		// VK_DOWN: from the last row it wraps to row 0.
		case 40:

			if (rowIndex == (leftTable.rowCount - 1)) {
				leftTable.table.changeSelection(0, colIndex, false, false);
				showMarkerAt(0);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(0, 0);
				}
			} else {
				leftTable.table.changeSelection(rowIndex + 1, colIndex, false,
						false);
				showMarkerAt(rowIndex + 1);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(rowIndex + 1,
							rowIndex + 1);
				}
			}

			break;

		// VK_LEFT: from column 0 it wraps to the last board column; the list and marker are not
		// moved.
		case 37:

			if (colIndex == 0) {
				leftTable.table.changeSelection(rowIndex,
						leftTable.columnCount - 1, false, false);
			} else {
				leftTable.table
						.changeSelection(rowIndex, colIndex - 1, false, false);
			}

			break;

		// VK_RIGHT: from the last column it wraps to column 0 on the same row.
		case 39:

			if (colIndex == (leftTable.columnCount - 1)) {
				leftTable.table.changeSelection(rowIndex, 0, false, false);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(rowIndex, rowIndex);
				}
			} else {
				leftTable.table.changeSelection(rowIndex, colIndex + 1, false,
						false);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(rowIndex, rowIndex);
				}
			}

			break;

		// VK_SPACE: with no column selected, column 0 is selected first.
		case 32:
			colIndex = leftTable.table.getSelectedColumn();

			if (colIndex == -1) {
				colIndex = 0;
				leftTable.table.changeSelection(rowIndex, colIndex, false,
						false);
			}

			leftTable.moveSelection(rowIndex, colIndex, false);

			break;

		// VK_TAB moves focus to the next component and drops the board selection.
		case 9:
			leftTable.table.transferFocus();
			leftTable.table.clearSelection();

			break;

		// VK_ENTER: with no column selected, column 0 of the row is selected and the list and
		// marker are aligned to it first.
		case 10:
			colIndex = leftTable.table.getSelectedColumn();

			if (colIndex == -1) {
				colIndex = 0;
				leftTable.table.changeSelection(rowIndex, colIndex, false,
						false);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(rowIndex, rowIndex);
				}

				showMarkerAt(rowIndex);
			}

			// Enter on column 2 moves the list and the marker to the next row, wrapping to row 0
			// after the last one.
			if (colIndex == 2) {
				leftTable.selectCell(rowIndex, colIndex);
				leftTable.moveSelection(rowIndex, colIndex, false);

				if ((filesTable.getRowCount() > 0)
						&& (rowIndex < (filesTable.getRowCount() - 1))) {
					filesTable
							.setRowSelectionInterval(rowIndex + 1, rowIndex + 1);
					showMarkerAt(rowIndex + 1);
				} else if (rowIndex >= (filesTable.getRowCount() - 1)) {
					filesTable.setRowSelectionInterval(0, 0);
					showMarkerAt(0);
				}
			} else {
				leftTable.selectCell(rowIndex, colIndex);
				leftTable.moveSelection(rowIndex, colIndex, false);

				if (filesTable.getRowCount() > 0) {
					filesTable.setRowSelectionInterval(rowIndex, rowIndex);
				}

				showMarkerAt(rowIndex);
			}

			break;

		// 49 and 97 are VK_1 and VK_NUMPAD1, 50 and 98 below are VK_2 and VK_NUMPAD2, and 88 is
		// VK_X.
		case 49:
		case 97:
			leftTable.selectCell(rowIndex, 0);
			leftTable.moveSelection(rowIndex, 0, true);

			break;

		case 50:
		case 98:
			leftTable.selectCell(rowIndex, 2);
			leftTable.moveSelection(rowIndex, 2, true);

			break;

		case 88:
			leftTable.selectCell(rowIndex, 1);
			leftTable.moveSelection(rowIndex, 1, true);

			break;

		default:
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

	/**
	 * Runs the same write-back to the shared dataset and registry as onSaveAction, without
	 * disposing. Before that, it resets a worker that has not reached finishWork.
	 */
	public void windowClosing(WindowEvent e) {
		if (!running && worker != null) {
			worker.reset();
		}

		if (decodeText("").length() > 0)
			new File(Quiniela.joinPath(Quiniela.baseDir, decodeText("")) + decodeText("")).delete();
		searchCriteria.closeStreams();
		Quiniela.dataset.mis_columnas = null;
		Quiniela.dataset.mis_columnas = new ColumnFile(Quiniela.header, directory);
		Quiniela.dataset.mis_columnas.close();
		Quiniela.dataset.directorio = directory;
		Quiniela.directory = directory;
		Quiniela.dataset.path_combinacion = Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());

		DirectoryRegistry registro = new DirectoryRegistry(Quiniela.indexOffset);
		String key = new String();

		if ((directory.length() > 0)
				&& (directory.charAt(directory.length() - 1) == '\\')) {
			directory = directory.substring(0, directory.length() - 1);
		}

		for (int i = 0; i < registro.entries.size(); i++) {
			new ServerSettings();

			ServerSettings r = (ServerSettings) registro.entries.elementAt(i);

			if (r.database.compareToIgnoreCase(directory) == 0) {
				key = r.server;
			}
		}

		if (key.length() > 0) {
			registro.replaceEntry(key);
		}
	}

	/**
	 * Focuses the folder button when no header is loaded, otherwise the month field.
	 */
	public void windowOpened(WindowEvent e) {
		if (Quiniela.header.length() == 0) {
			folderButton.requestFocus();
		} else {
			monthField.requestFocus();
		}
	}

	/**
	 * When the board table gains focus from the keyboard, selects its first cell and the first
	 * list row and shows the marker there. During a mouse press nothing changes, so the clicked
	 * row is kept.
	 */
	public void focusGained(FocusEvent e) {
		if (mouseDown) {
			return;
		}

		leftTable.table.setRowSelectionInterval(0, 0);
		leftTable.table.setColumnSelectionInterval(0, 0);
		filesTable.setRowSelectionInterval(0, 0);
		filesTable.setColumnSelectionInterval(0, 0);
		showMarkerAt(0);
	}

	/**
	 * Focus leaving the board hides the marker and drops both selections, unless a mouse press is
	 * in progress.
	 */
	public void focusLost(FocusEvent e) {
		if (!mouseDown) {
			filesTable.clearSelection();
			leftTable.table.clearSelection();
			selectionMarker.setVisible(false);
		}
	}

	/**
	 * Returns remaining as last set by computeMask or computeMaskFromGrid, or 0 before any search.
	 */
	public int getOffset() {
		return remaining;
	}

	/**
	 * One more than the column count, covering the extra row.
	 */
	public int getColumnCount() {
		return Quiniela.columnCount + 1;
	}

	/**
	 * Returns the worker's match count from the last finished scan, or -1 before one.
	 */
	public int getSelectedIndex() {
		return resultIndex;
	}

	/**
	 * Tests the shared dataset and searchCriteria by installing each in turn as Quiniela.dataset
	 * and calling Quiniela.checkData(), then restores the prior dataset from a copy. It returns
	 * true when checkData gives 2 for the criteria, or gave 2 only for the prior dataset whose
	 * header name matches the criteria's, ignoring case. Without a prior dataset, the criteria
	 * copy stays installed with its first value set to 0.
	 */
	private boolean isSearchUnchanged() {
		Table previous = null;
		int roundedDate = 0;

		if (Quiniela.dataset != null) {
			previous = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
			previous.copyFrom(Quiniela.dataset);
			previous.setConditions(Quiniela.dataset.mis_condiciones);
			previous.mis_condiciones.copyFrom(Quiniela.dataset.mis_condiciones);

			if (Quiniela.checkData() == 2) {
				roundedDate = 1;
			}
		}

		Quiniela.dataset = new Table(searchCriteria.dcabecera.getName(), searchCriteria.directorio);
		Quiniela.dataset.copyFrom(searchCriteria);
		Quiniela.dataset.setConditions(searchCriteria.mis_condiciones);
		Quiniela.header = searchCriteria.dcabecera.getName();
		Quiniela.directory = searchCriteria.directorio;
		Quiniela.dataset.mis_condiciones.copyFrom(searchCriteria.mis_condiciones);

		Table tmp = Quiniela.dataset;
		int estadillo = 0;
		boolean refreshed;

		if (Quiniela.checkData() == 2) {
			refreshed = true;
		} else {
			refreshed = false;
		}

		// Undoes the temporary swap, restoring contents, conditions, header, directory and first
		// value from the copy taken above.
		if (previous != null) {
			Quiniela.dataset.copyFrom(previous);
			Quiniela.dataset.setConditions(previous.mis_condiciones);
			Quiniela.dataset.mis_condiciones.copyFrom(previous.mis_condiciones);
			Quiniela.header = previous.dcabecera.getName();
			Quiniela.directory = previous.directorio;
			Quiniela.dataset.dcabecera.setFirstValue(previous.dcabecera.getFirstValue());
		} else {
			Quiniela.dataset.dcabecera.setFirstValue(0L);
		}

		if ((!refreshed) && (roundedDate != 0)
				&& Quiniela.header.equalsIgnoreCase(searchCriteria.dcabecera.getName())) {
			return true;
		} else {
			return refreshed;
		}
	}

	/**
	 * Reads search records of three ints from a serialized file under Quiniela.baseDir. For each
	 * record whose first int equals row, it reads one long from the criteria and stores it with
	 * the other two ints. The arrays hold length entries, so more matches than that raise an
	 * exception, which is printed and leaves the arrays partly filled.
	 */
	private void loadSelectedRows(int row, int search, int length) {
		keys = new long[length];
		rowIndexes = new int[length];
		colIndexes = new int[length];

		int p = 0;

		try {
			String bin = Quiniela.joinPath(Quiniela.baseDir, decodeText("")) + decodeText("");
			FileInputStream fileInput = new FileInputStream(bin);
			ObjectInputStream objectInput = new ObjectInputStream(fileInput);

			// The criteria's column file has to be open for readLongs.
			searchCriteria.mis_columnas.open();

			for (int i = 0; i < search; i++) {
				int crit1 = objectInput.readInt();
				int crit2 = objectInput.readInt();
				int crit3 = objectInput.readInt();

				if (crit1 == row) {
					long[] value = new long[1];

					// Flat index labelIndex3 * (second - 1) + third - 1; for example, a
					// labelIndex3 of 8 with coordinates 2 and 3 reads index 10.
					searchCriteria.readLongs(value,
							((Quiniela.labelIndex3 * (crit2 - 1)) + crit3) - 1, 1);

					keys[p] = value[0];
					rowIndexes[p] = crit2;
					colIndexes[p] = crit3;
					p++;
				}
			}

			objectInput.close();
			fileInput.close();
			searchCriteria.mis_columnas.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Colours each per-column field by comparing a combined bit set with flagMask. For column i
	 * the candidate bits are i, i+16 and i+32, and the field is highlighted when flagMask and
	 * combined share one of them. The bit found is classified by range, which tells which of the
	 * three it is.
	 */
	private void showRowStats(int row, long combined, int idxA, int idxB) {
		monthDisplay.setText(TextFormat.formatInt(idxA));
		dayField.setText(new StringBuffer().append("").append(idxB).toString());

		// 2^16, 2^32 and 2^48, the starts of the second, third and fourth 16-bit bands.
		long digitA = (long) Math.pow(2.0D, 16.0D);
		long digitB = digitA << 16;
		long digitC = digitB << 16;

		for (int i = 0; i < Quiniela.columnCount; i++) {
			long quantity = (long) Math.pow(2.0D, (double) i);
			// For example, column 2 gives 4 | 262144 | 17179869184.
			long mask = quantity | (quantity << 16) | (quantity << 32);

			long a = (flagMask & mask) & combined;

			if (a != 0L) {
				if (a < digitA) {
					((JTextField) fieldList.elementAt(i)).setText("");
				} else if ((digitA <= a) && (a < digitB)) {
					((JTextField) fieldList.elementAt(i)).setText("");
				} else if ((digitB <= a) && (a < digitC)) {
					((JTextField) fieldList.elementAt(i)).setText("");
				}

				((JTextField) fieldList.elementAt(i)).setBackground(ColorPalette.COLOR_INFORMATIVO);
			} else {
				a = mask & combined;

				if (a < digitA) {
					((JTextField) fieldList.elementAt(i)).setText("");
				} else if ((digitA <= a) && (a < digitB)) {
					((JTextField) fieldList.elementAt(i)).setText("");
				} else if ((digitB <= a) && (a < digitC)) {
					((JTextField) fieldList.elementAt(i)).setText("");
				}

				((JTextField) fieldList.elementAt(i)).setBackground(ColorPalette.AZUL_SUAVE);
			}
		}
	}

	/**
	 * One polling step. It updates the progress bar and percent text, copies the worker's per-file
	 * counts into resultMatrix and shows the first file. Once the worker is finished it shows the
	 * index after the last file, stops the timer and calls finishWork.
	 */
	private void computeFloatTotals() {
		resultModel.clear();

		// The percentage is computed from the worker's counts before conversion; for example, 250
		// scanned of 1000 gives 25.
		float value = new Float((100 * worker.getScanned()) / worker.getTotal())
				.floatValue();

		progressBar.setValue((int) value);
		percentField.setText(numberFormat.format(value));
		resultMatrix = worker.getCountsPerFile();

		// With a non-zero level, at most columnCount - 4 marked board rows and more matrix rows
		// than columns, the count at index columnCount is zeroed in every file's row before
		// display.
		if (lastLevel != 0) {
			if (matchCount <= (Quiniela.columnCount - 4)) {
				if (Quiniela.columnCount < resultMatrix.length) {
					for (int i = 0; i < resultMatrix.length; i++) {
						resultMatrix[i][Quiniela.columnCount] = 0;
					}
				}
			}
		}

		updateRowInfo(0);

		if (worker.isFinished()) {
			resultModel.clear();

			value = new Float((100 * worker.getScanned()) / worker.getTotal())
					.floatValue();
			percentField.setText(numberFormat.format(value));
			progressBar.setValue((int) value);
			// This index is one past the last file; updateRowInfo shows it only if the matrix has
			// that row.
			updateRowInfo(sFicheroSeleccionado.size());

			progressTimer.stop();
			finishWork();
		}
	}

	/**
	 * Locale default number format with at most two decimals, so 33.333 becomes 33.33 in an
	 * English locale. It is skipped when there are no criteria.
	 */
	private void initNumberFormat() {
		if (searchCriteria == null) {
			return;
		}

		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Builds the field panel holding summaryScroll and creates columnCount + 1 read-only fields
	 * with one-based labels, stored in fieldList. Rows start at y = 55 and step by the list's row
	 * height, so row 3 with 16-pixel rows is at y = 103. Labels 10 and up start 3 pixels further
	 * left.
	 */
	private void buildFieldPanel() {
		fieldsPanel = new JPanel();
		fieldsPanel.setBounds(new Rectangle(341, 54, 214, 474));
		fieldsPanel.setLayout(null);
		fieldsPanel.setBackground(ColorPalette.AZUL_SUAVE);

		int rowHeight = filesTable.getRowHeight();
		int dy = 49;

		for (int i = 0; i < (Quiniela.columnCount + 1); i++) {
			JTextField field = new JTextField();
			JLabel label = new JLabel();

			label.setText(new StringBuffer().append("").append(i + 1).toString());
			field.setRequestFocusEnabled(false);
			fieldList.add(field);
			field.setBounds(70, 6 + dy + (i * rowHeight), 30,
					rowHeight - 4);

			if (i < 9) {
				label.setBounds(49, 6 + dy + (i * rowHeight), 20,
						rowHeight - 4);
			} else {
				label.setBounds(46, 6 + dy + (i * rowHeight), 20,
						rowHeight - 4);
			}

			label.setFont(new Font(decodeText(""), 1, 10));
			field.setEditable(false);
			field.setBackground(ColorPalette.COLOR_INFORMATIVO);
			field.setHorizontalAlignment(0);
			field.setFont(new Font(decodeText(""), 1, 12));
		}

		fieldsPanel.add(summaryScroll, null);
	}

	/**
	 * Reloads only when both fields hold text and the pair differs from the one last loaded.
	 * loadLevel runs only after loadResults found rows.
	 */
	private void onFieldsChanged() {
		if ((monthField.getText().length() == 0)
				|| (yearField.getText().length() == 0)) {
			return;
		}

		// For example, retyping the month already loaded for the same year runs no query.
		if ((lastMonth == new Integer(monthField.getText()).intValue())
				&& (lastYear == new Integer(yearField.getText()).intValue())) {
			return;
		}

		lastMonth = new Integer(monthField.getText()).intValue();
		lastYear = new Integer(yearField.getText()).intValue();

		try {
			if (!loadResults()) {
				return;
			}

			loadLevel();
		} catch (SQLException err) {
			err.printStackTrace();
		}
	}

	/**
	 * Queries the year's levels for Quiniela.indexOffset and copies each row's level into
	 * lastLevel in result order, stopping at the first row whose compared value exceeds the chosen
	 * month. For example, rows for 1, 5 and 9 with month 6 leave the level of row 5. With no such
	 * row, lastLevel keeps the 0 that resetState set.
	 */
	private void loadLevel() throws SQLException {
		if ((yearField.getText().length() == 0)
				|| (monthField.getText().length() == 0)) {
			return;
		}

		ResultSet rs = null;
		int year = new Integer(yearField.getText()).intValue();
		int month = new Integer(monthField.getText()).intValue();
		int threshold = -1;
		int difference = 0;
		String query = new StringBuffer().append(decodeText(""))
				.append(year).append(decodeText(""))
				.append(Quiniela.indexOffset).append(decodeText("")).toString();

		rs = database.sentencia.executeQuery(query);

		while (rs.next()) {
			if (rs.getInt(decodeText("")) > month) {
				int exceeded = 1;
				break;
			}

			lastLevel = rs.getInt(decodeText(""));
		}

		int level = 0;

		if (lastLevel == 0) {
			level++;
		}
	}

	/**
	 * Shows one file's counts in the result grid: it clears the grid and adds, from columnCount +
	 * 1 down to 0, each index followed by that file's count, then sets folderLabel to the file's
	 * name or, past the last name, to a fixed label. Does nothing without a matrix or for a row
	 * beyond it.
	 */
	private void updateRowInfo(int rowIndex) {
		float total = 0.0F;
		float percentage = 0.0F;

		if (resultMatrix == null) {
			return;
		}

		if (rowIndex >= resultMatrix.length) {
			return;
		}

		resultModel.clear();

		for (int i2 = Quiniela.columnCount + 1; i2 >= 0; i2--) {
			resultModel.addValue(new Integer(i2).toString());

			String str = new Integer(resultMatrix[rowIndex][i2]).toString();

			resultModel.addValue(str);
			percentage += total;
		}

		totalField.setText(numberFormat.format(percentage));

		if (rowIndex >= fileNames.size()) {
			folderLabel.setText(decodeText(""));
		} else {
			folderLabel.setText((String) fileNames.elementAt(rowIndex));
		}
	}

	/**
	 * Loads the chosen month and year from the database. It reads one row per column plus an extra
	 * row, fills the list with one label per column and builds counts and flagMask. It then pushes
	 * the mask into both grids and rebuilds the two-row resultTable below the board. Returns
	 * false, leaving the default labels, when a field is empty or neither query returns a row.
	 */
	private boolean loadResults() throws SQLException {
		String[][] combination = new String[Quiniela.columnCount][2];
		ResultSet rs = null;
		String[][] tmp = new String[2][1];
		int[] number = new int[2];

		for (int i = 0; i < combination.length; i++) {
			combination[i][0] = "";
			combination[i][1] = "";
			counts[i] = 0;
		}

		tmp[1][0] = "";
		tmp[0][0] = "";
		number[1] = -1;
		number[0] = -1;
		// resetState zeroes flagMask and lastLevel, so the bits OR-ed in below start from a clean
		// mask.
		resetState();

		if ((yearField.getText().length() == 0)
				|| (monthField.getText().length() == 0)) {
			return false;
		}

		tableModel.clear();

		int year = new Integer(yearField.getText()).intValue();
		int month = new Integer(monthField.getText()).intValue();
		String query = new StringBuffer()
				.append(decodeText(""))
				.append(year)
				.append(decodeText(""))
				.append(month)
				.append(decodeText(""))
				.append(Quiniela.indexOffset)
				.toString();

		rs = database.sentencia.executeQuery(query);

		int records = 0;

		while (rs.next()) {
			// Result column 3 is a one-based position: positions up to columnCount describe a
			// column, and any later one is the extra row.
			if ((rs.getInt(3) - 1) < Quiniela.columnCount) {
				combination[(rs.getInt(3) - 1)][0] = Quiniela.frame
						.nameOf(rs.getInt(1));
				combination[(rs.getInt(3) - 1)][1] = Quiniela.frame
						.nameOf(rs.getInt(2));
				// Column 4 is the column's code, replaced by -1 when column 5 or 6 is negative so
				// that no flag bit is set for it.
				counts[(rs.getInt(3) - 1)] = rs.getInt(4);
				records++;

				if ((rs.getInt(5) < 0) || (rs.getInt(6) < 0)) {
					counts[(rs.getInt(3) - 1)] = -1;
				}
			} else {
				tmp[0][0] = Quiniela.frame.nameOf(rs.getInt(1));
				tmp[1][0] = Quiniela.frame.nameOf(rs.getInt(2));
				number[0] = rs.getInt(5);
				number[1] = rs.getInt(6);

				// Packs the extra row's two numbers into one byte: 1, 2, 4 or 8 for 0, 1, 2 or 3
				// and more in the low nibble, and 16 to 128 for the second number in the high
				// nibble. For example, 2 and 0 give 4 | 16 = 20, and a negative number adds no
				// bit.
				int game = 0;

				if (number[0] >= 3) {
					game |= 8;
				} else if (number[0] == 2) {
					game |= 4;
				} else if (number[0] == 1) {
					game |= 2;
				} else if (number[0] == 0) {
					game |= 1;
				}

				if (number[1] >= 3) {
					game |= 128;
				} else if (number[1] == 2) {
					game |= 64;
				} else if (number[1] == 1) {
					game |= 32;
				} else if (number[1] == 0) {
					game |= 16;
				}

				counts[14] = game;
				records++;
			}
		}

		// Fewer rows than columns plus one triggers a second query whose name columns are read as
		// text. Every row it returns is added to records, and it does not set counts[14].
		if (records < (Quiniela.columnCount + 1)) {
			query = new StringBuffer().append(decodeText("")).append(year)
					.append(decodeText("")).append(month)
					.append(decodeText("")).append(Quiniela.indexOffset).toString();
			rs = database.sentencia.executeQuery(query);

			while (rs.next()) {
				records++;

				if ((rs.getInt(3) - 1) < Quiniela.columnCount) {
					combination[(rs.getInt(3) - 1)][0] = rs.getString(1);
					combination[(rs.getInt(3) - 1)][1] = rs.getString(2);
					counts[(rs.getInt(3) - 1)] = rs.getInt(4);

					if ((rs.getInt(5) < 0) || (rs.getInt(6) < 0)) {
						counts[(rs.getInt(3) - 1)] = -1;
					}
				} else {
					tmp[0][0] = rs.getString(1);
					tmp[1][0] = rs.getString(2);
					number[0] = rs.getInt(5);
					number[1] = rs.getInt(6);
				}
			}
		}

		// Here rs may be the second result set.
		if (records == 0) {
			rs.close();
			fillFieldLabels();

			return false;
		}

		String row = "";

		// Every column gets a label row, but only positive codes set a bit. For example, the
		// fourth column (i2 = 3) with code 3 sets bit 19, and with code 2 sets bit 35.
		for (int i2 = 0; i2 < Quiniela.columnCount; i2++) {
			if (counts[i2] > 0) {
				if ((i2 + 1) <= 9) {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				} else {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				}

				tableModel.addValue(row);

				long flag = (long) Math.pow(2.0D, i2);

				if (counts[i2] == 3) {
					flag <<= 16;
				} else if (counts[i2] == 2) {
					flag <<= 32;
				}

				flagMask |= flag;
			} else {
				if ((i2 + 1) <= 9) {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				} else {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				}

				tableModel.addValue(row);
			}
		}

		rs.close();
		leftTable.refreshIcons();
		leftTable.loadState(flagMask);
		rightTable.resetCells();

		// The extra row's numbers are packed as in counts[14] and placed at bits 48 to 55; for
		// example, 1 and 3 give 2 | 128 = 130, stored as 130 << 48.
		long partA = 0L;

		if (number[0] == 0) {
			partA |= 1L;
		} else if (number[0] == 1) {
			partA |= 2L;
		} else if (number[0] == 2) {
			partA |= 4L;
		} else if (number[0] >= 3) {
			partA |= 8L;
		}

		if (number[1] == 0) {
			partA |= 16L;
		} else if (number[1] == 1) {
			partA |= 32L;
		} else if (number[1] == 2) {
			partA |= 64L;
		} else if (number[1] >= 3) {
			partA |= 128L;
		}

		flagMask |= partA << 48;
		rightTable.applyState(flagMask);
		filesTable.setRowSelectionInterval(0, 0);
		showMarkerOnSelectedRow();

		Object[] names = new Object[1];

		names[0] = "";

		// Removes the previous result table; on the first load resultTable is null, and the
		// exception from remove is ignored.
		try {
			listPanel.remove(resultTable);
		} catch (Exception e) {
		}

		// Two rows, one per name of the extra row, in a single headerless column with 23-pixel
		// rows, placed 8 pixels below the board.
		resultTable = new JTable(tmp, names);
		resultTable.setFont(new Font(decodeText(""), 0, 11));

		resultTable.getColumnModel();
		new GridBorder(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 1);
		int yOffset = leftTable.getHeight() + 8;

		resultTable.setBounds(5, yOffset, 180, 50);
		resultTable.setActionMap(null);
		resultTable.setBackground(ColorPalette.COLOR_AZUL_LILA);
		resultTable.setFont(new Font(decodeText(""), 1, 11));
		resultTable.setIntercellSpacing(new Dimension(0, 0));
		resultTable.setRequestFocusEnabled(false);
		resultTable.setRowHeight(25 - 2);
		resultTable.setRowSelectionAllowed(false);
		resultTable.setSelectionForeground(ColorPalette.AZUL_OSCURO);
		resultTable.setSelectionMode(0);
		resultTable.setShowHorizontalLines(false);
		resultTable.setShowVerticalLines(false);
		resultTable.setTableHeader(null);
		listPanel.add(resultTable, null);
		resultTable.updateUI();

		return true;
	}

	/**
	 * Performs the same load as loadResults, except that an earlier resultTable is not removed
	 * from listPanel before the new one is added, and updateUI runs before the table is
	 * configured.
	 */
	private boolean loadResultsQuiet() throws SQLException {
		String[][] combination = new String[Quiniela.columnCount][2];
		ResultSet rs = null;
		String[][] tmp = new String[2][1];
		int[] number = new int[2];

		for (int i = 0; i < combination.length; i++) {
			combination[i][0] = "";
			combination[i][1] = "";
			counts[i] = 0;
		}

		tmp[1][0] = "";
		tmp[0][0] = "";
		number[1] = -1;
		number[0] = -1;
		resetState();

		if ((yearField.getText().length() == 0)
				|| (monthField.getText().length() == 0)) {
			return false;
		}

		tableModel.clear();

		int year = new Integer(yearField.getText()).intValue();
		int month = new Integer(monthField.getText()).intValue();
		String query = new StringBuffer()
				.append(decodeText(""))
				.append(year)
				.append(decodeText(""))
				.append(month)
				.append(decodeText(""))
				.append(Quiniela.indexOffset)
				.toString();

		rs = database.sentencia.executeQuery(query);

		int records = 0;

		while (rs.next()) {
			if ((rs.getInt(3) - 1) < Quiniela.columnCount) {
				combination[(rs.getInt(3) - 1)][0] = Quiniela.frame
						.nameOf(rs.getInt(1));
				combination[(rs.getInt(3) - 1)][1] = Quiniela.frame
						.nameOf(rs.getInt(2));
				counts[(rs.getInt(3) - 1)] = rs.getInt(4);
				records++;

				if ((rs.getInt(5) < 0) || (rs.getInt(6) < 0)) {
					counts[(rs.getInt(3) - 1)] = -1;
				}
			} else {
				tmp[0][0] = Quiniela.frame.nameOf(rs.getInt(1));
				tmp[1][0] = Quiniela.frame.nameOf(rs.getInt(2));
				number[0] = rs.getInt(5);
				number[1] = rs.getInt(6);

				int game = 0;

				if (number[0] >= 3) {
					game |= 8;
				} else if (number[0] == 2) {
					game |= 4;
				} else if (number[0] == 1) {
					game |= 2;
				} else if (number[0] == 0) {
					game |= 1;
				}

				if (number[1] >= 3) {
					game |= 128;
				} else if (number[1] == 2) {
					game |= 64;
				} else if (number[1] == 1) {
					game |= 32;
				} else if (number[1] == 0) {
					game |= 16;
				}

				counts[14] = game;
				records++;
			}
		}

		if (records < (Quiniela.columnCount + 1)) {
			query = new StringBuffer().append(decodeText("")).append(year)
					.append(decodeText("")).append(month)
					.append(decodeText("")).append(Quiniela.indexOffset).toString();
			rs = database.sentencia.executeQuery(query);

			while (rs.next()) {
				records++;

				if ((rs.getInt(3) - 1) < Quiniela.columnCount) {
					combination[(rs.getInt(3) - 1)][0] = rs.getString(1);
					combination[(rs.getInt(3) - 1)][1] = rs.getString(2);
					counts[(rs.getInt(3) - 1)] = rs.getInt(4);

					if ((rs.getInt(5) < 0) || (rs.getInt(6) < 0)) {
						counts[(rs.getInt(3) - 1)] = -1;
					}
				} else {
					tmp[0][0] = rs.getString(1);
					tmp[1][0] = rs.getString(2);
					number[0] = rs.getInt(5);
					number[1] = rs.getInt(6);
				}
			}
		}

		if (records == 0) {
			rs.close();
			fillFieldLabels();

			return false;
		}

		String row = "";

		for (int i2 = 0; i2 < Quiniela.columnCount; i2++) {
			if (counts[i2] > 0) {
				if ((i2 + 1) <= 9) {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				} else {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				}

				tableModel.addValue(row);

				long flag = (long) Math.pow(2.0D, i2);

				if (counts[i2] == 3) {
					flag <<= 16;
				} else if (counts[i2] == 2) {
					flag <<= 32;
				}

				flagMask |= flag;
			} else {
				if ((i2 + 1) <= 9) {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				} else {
					row = new StringBuffer().append(decodeText("")).append(i2 + 1).append(decodeText("")).append(combination[i2][0]).append("").append(combination[i2][1])
							.toString();
				}

				tableModel.addValue(row);
			}
		}

		rs.close();
		leftTable.refreshIcons();
		leftTable.loadState(flagMask);
		rightTable.resetCells();

		long partA = 0L;

		if (number[0] == 0) {
			partA |= 1L;
		} else if (number[0] == 1) {
			partA |= 2L;
		} else if (number[0] == 2) {
			partA |= 4L;
		} else if (number[0] >= 3) {
			partA |= 8L;
		}

		if (number[1] == 0) {
			partA |= 16L;
		} else if (number[1] == 1) {
			partA |= 32L;
		} else if (number[1] == 2) {
			partA |= 64L;
		} else if (number[1] >= 3) {
			partA |= 128L;
		}

		flagMask |= partA << 48;
		rightTable.applyState(flagMask);
		filesTable.setRowSelectionInterval(0, 0);
		showMarkerOnSelectedRow();

		Object[] names = new Object[1];

		names[0] = "";
		resultTable = new JTable(tmp, names);
		resultTable.setFont(new Font(decodeText(""), 0, 11));

		resultTable.getColumnModel();
		new GridBorder(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 1);
		int yOffset = leftTable.getHeight() + 8;

		resultTable.updateUI();
		resultTable.setBounds(5, yOffset, 180, 50);
		resultTable.setActionMap(null);
		resultTable.setBackground(ColorPalette.COLOR_AZUL_LILA);
		resultTable.setFont(new Font(decodeText(""), 1, 11));
		resultTable.setIntercellSpacing(new Dimension(0, 0));
		resultTable.setRequestFocusEnabled(false);
		resultTable.setRowHeight(25 - 2);
		resultTable.setRowSelectionAllowed(false);
		resultTable.setSelectionForeground(ColorPalette.AZUL_OSCURO);
		resultTable.setSelectionMode(0);
		resultTable.setShowHorizontalLines(false);
		resultTable.setShowVerticalLines(false);
		resultTable.setTableHeader(null);
		listPanel.add(resultTable, null);

		return true;
	}

	/**
	 * Rebuilds flagMask from the counts loaded from the database, adds the right grid's encoded
	 * selection, counts the marked board rows and derives remaining. Like computeMaskFromGrid, it
	 * clears running and sets busy and marks the dialog as no longer idle.
	 */
	private void computeMask() {
		long quantity = 0L;

		idle = false;

		int value = 6;

		flagMask = 0L;

		for (int i = 0; i < Quiniela.columnCount; i++) {
			quantity = 0L;

			if (counts[i] > 0) {
				quantity = (long) Math.pow(2.0D, i);

				if (counts[i] == 3) {
					quantity <<= 16;
				}

				if (counts[i] == 2) {
					quantity <<= 32;
				}
			}

			if (quantity > 0L) {
				flagMask |= quantity;
			}
		}

		long value2 = rightTable.encodeSelection();

		flagMask |= value2;
		matchCount = 0;

		for (int i = 0; i < Quiniela.columnCount; i++) {
			if (leftTable.isRowMarked(i)) {
				matchCount++;
			}
		}

		int onlyOnes = matchCount;

		remaining = matchCount;

		// value falls from 6 until matchCount - value reaches 9, which makes it min(6, matchCount
		// - 9); for example, 14 marked rows give 5 and 0 rows give -9.
		for (; (onlyOnes - value) < 9; value--) {
		}

		// For example, with 15 columns and 14 marked rows, remaining = 15 - 14 + 5 = 6.
		remaining = (Quiniela.columnCount - remaining) + value;
		running = false;
		busy = true;
	}

	/**
	 * Works like computeMask, but first rewrites counts from the board, so the scan uses what is
	 * selected now rather than what was loaded.
	 */
	private void computeMaskFromGrid() {
		long status = 0L;

		idle = false;

		int defaultShift = 6;

		status = leftTable.packState();

		// Unpacks the board state into one three-entry row per column. Cells 0, 1 and 2 give codes
		// 1, 3 and 2, with the later cell winning; for example, cells 0 and 2 both set give code
		// 2.
		byte[][] mask = bitCache.toColumnMatrix(status);

		for (int index = 0; index < Quiniela.columnCount; index++) {
			counts[index] = 0;

			if (mask[index][0] != 0) {
				counts[index] = 1;
			}

			if (mask[index][1] != 0) {
				counts[index] = 3;
			}

			if (mask[index][2] != 0) {
				counts[index] = 2;
			}
		}

		long flag = 0L;

		flagMask = 0L;

		for (int i = 0; i < Quiniela.columnCount; i++) {
			flag = 0L;

			if (counts[i] > 0) {
				flag = (long) Math.pow(2.0D, i);

				if (counts[i] == 3) {
					flag <<= 16;
				}

				if (counts[i] == 2) {
					flag <<= 32;
				}
			}

			if (flag > 0L) {
				flagMask |= flag;
			}
		}

		long partB = rightTable.encodeSelection();

		flagMask |= partB;
		matchCount = 0;

		for (int i = 0; i < Quiniela.columnCount; i++) {
			if (leftTable.isRowMarked(i)) {
				matchCount++;
			}
		}

		int onlyOnes = matchCount;

		remaining = matchCount;

		// Same arithmetic for remaining as in computeMask.
		for (; (onlyOnes - defaultShift) < 9; defaultShift--) {
		}

		remaining = (Quiniela.columnCount - remaining) + defaultShift;
		running = false;
		busy = true;
	}

	/**
	 * Ends a scan: records the worker's match count, unlocks the inputs locked by onSearchAction,
	 * and either keeps the shown counts or, after a reset request, clears every display. Finally
	 * it restores the default cursor and clears busy.
	 */
	private void finishWork() {
		running = true;
		resultIndex = worker.getMatches();

		int topRow = -1;

		// Finds the first grid row with a positive value and turns it into a distance from the
		// bottom; for example, row 2 of 17 becomes 14.
		for (int i = 0; i < grid.getRowCount(); i++) {
			if (((Float) resultModel.getValueAt(i, 1)).intValue() > 0) {
				topRow = i;

				break;
			}
		}

		startButton.setEnabled(true);
		monthField.setEnabled(true);
		yearField.setEnabled(true);
		monthSpinner.setEnabled(true);
		yearSpinner.setEnabled(true);
		folderButton.setEnabled(true);
		leftTable.table.setEnabled(true);
		filesTable.setEnabled(true);
		searchButton.setIcon(Quiniela.loadIcon(decodeText("")));

		// A pending reset request wins over the finished results, and the flag is cleared so the
		// next scan is kept.
		if (!resetRequested) {
			if (topRow >= 0) {
				topRow = grid.getRowCount() - topRow - 1;

				int level = 0;

				if (lastLevel == 0) {
					level++;
				}

				if (((Quiniela.columnCount - level - 5) <= topRow)
						&& (0 <= (Quiniela.columnCount - level - topRow))) {
					;
				}
			}
		} else {
			resultModel.clear();
			totalField.setText("");
			totalDisplayField.setText("");
			percentField.setText("");
			clearFieldDisplays();

			resetRequested = false;
		}

		// Cursor type 0 is Cursor.DEFAULT_CURSOR.
		setCursor(new Cursor(0));
		busy = false;
	}

	/**
	 * Empties every per-column field, restores its default background, and clears the two small
	 * number displays.
	 */
	private void clearFieldDisplays() {
		for (int i = 0; i < fieldList.size(); i++) {
			((JTextField) fieldList.elementAt(i)).setText("");
			((JTextField) fieldList.elementAt(i)).setBackground(ColorPalette.COLOR_INFORMATIVO);
		}

		monthDisplay.setText("");
		dayField.setText("");
	}

	/**
	 * Returns the dialog to the no-data state: it empties every display and table, zeroes
	 * flagMask, lastLevel and the two stats, and refills the list with default labels so it still
	 * has one row per column.
	 */
	private void resetState() {
		totalField.setText("");
		totalDisplayField.setText("");
		percentField.setText("");
		progressBar.setValue(0);
		tableModel.clear();
		resultModel.clear();
		leftTable.refreshIcons();
		clearFieldDisplays();

		flagMask = 0L;
		lastLevel = 0;
		statA = 0.0F;
		statB = 0.0F;

		fillFieldLabels();
	}

	/**
	 * With nothing selected (-1) the marker is placed at y = 0.
	 */
	private void showMarkerOnSelectedRow() {
		int selectedRow = filesTable.getSelectedRow();

		selectionMarker.setBounds(187, 25 + (selectedRow * ROW_SPACING), 20, 20);
		selectionMarker.setIcon(Quiniela.loadIcon(decodeText("")));
		selectionMarker.setVisible(true);
	}

	private void showMarkerAt(int rowIndex) {
		selectionMarker.setBounds(187, 25 + (rowIndex * ROW_SPACING), 20, 20);
		selectionMarker.setIcon(Quiniela.loadIcon(decodeText("")));
		selectionMarker.setVisible(true);
	}

	/**
	 * Appends one default label per column without clearing first; labels 10 and up get a
	 * single-space prefix.
	 */
	private void fillFieldLabels() {
		for (int i = 0; i < Quiniela.columnCount; i++) {
			if (i < 9) {
				tableModel.addValue(new StringBuffer().append(
						decodeText("")).append(i + 1).toString());
			} else {
				tableModel.addValue(new StringBuffer().append(" ").append(
						i + 1).toString());
			}
		}
	}

	/**
	 * Seeds the two spinners from a SequenceCounter when the dialog is built.
	 */
	private void restoreSavedSettings() {
		SequenceCounter loader = new SequenceCounter();

		int month = loader.getBestRank();
		int year = loader.getBestIndex();

		monthSpinner.setValue(year);
		yearSpinner.setValue(month);
	}

	/**
	 * Opens the modal file selector. On result 1, the first returned value is the directory and
	 * the rest are file names; it builds the full paths and a summary table with each file's size
	 * and a total row. Both lists are cleared first, so cancelling leaves no files selected.
	 */
	private void chooseFiles() {
		sFicheroSeleccionado.clear();

		if (fileNames == null) {
			fileNames = new Vector();
		}

		fileNames.clear();

		SelectionDialog2 selector = new SelectionDialog2(this, true,
				Quiniela.indexOffset);
		int opc = selector.getResult();

		if (opc == 1) {
			String[] sList = selector.getSelectedValues();

			sDirectorio = sList[0];

			for (int i = 1; i < sList.length; i++) {
				fileNames.add(sList[i]);
				sFicheroSeleccionado.add(new StringBuffer().append(sList[0])
						.append(Quiniela.separatorChar()).append(sList[i])
						.toString());
			}

			int[] spacers = new int[sFicheroSeleccionado.size() + 1];

			for (int i = 0; i <= sFicheroSeleccionado.size(); i++) {
				spacers[i] = 1;
			}

			// The two columns are added once, on the first accepted selection; later calls only
			// replace the rows.
			if (fileTableModel.getColumnCount() < 1) {
				fileTableModel.addColumn(decodeText(""));
				fileTableModel.addColumn(decodeText(""));
			}

			while (fileTableModel.getRowCount() > 0) {
				fileTableModel.removeRow(0);
			}

			long totalSize = 0L;
			String s = "";
			Object[] roww = new Object[2];

			// Each file is loaded as a Table to read its size, and totalSize sums them; for
			// example, 1200 and 800 give 2000 before formatting.
			for (int i = 0; i < sFicheroSeleccionado.size(); i++) {
				Table table = new Table((String) fileNames.elementAt(i),
						sDirectorio);

				table.load();

				String size = TextFormat.formatLong(table.getSize());
				String padded = formatter.padToWidth(size, new Font(decodeText(""), 3, 10));

				roww[0] = fileNames.elementAt(i);
				roww[1] = padded;

				fileTableModel.addRow(roww);
				totalSize += table.getSize();
			}

			String totalText = TextFormat.formatLong(totalSize);
			String paddedTotal = formatter.padToWidth(totalText, new Font(decodeText(""), 3, 10));

			roww[0] = decodeText("");
			roww[1] = paddedTotal;
			fileTableModel.addRow(roww);

			summaryTable.setBounds(10, 25, 270, 460);

			summaryTable.setBackground(ColorPalette.AZUL_SUAVE);
			// Setting the viewport view again shows the rebuilt table.
			summaryScroll.remove(summaryTable);
			summaryScroll.setViewportView(summaryTable);
		}
	}

	// Accessors used by the dialog's listener classes.
	static boolean setTabPressed(MatchDialog dialog, boolean value) {
		// Stores the value and returns it, so a listener can set and test the flag in one
		// expression.
		dialog.tabPressed = value;
		return value;
	}

	/**
	 * Lets listener classes check for a press in progress before changing the selection.
	 */
	static boolean isMouseDown(MatchDialog dialog) {
		return dialog.mouseDown;
	}

	static void showMarkerFor(MatchDialog dialog, int rowIndex) {
		dialog.showMarkerAt(rowIndex);
	}

	static void updateRowInfoFor(MatchDialog dialog, int rowIndex) {
		dialog.updateRowInfo(rowIndex);
	}

	/**
	 * Runs one polling step through computeFloatTotals.
	 */
	static void refreshProgress(MatchDialog dialog) {
		dialog.computeFloatTotals();
	}

	// XORs each character with a five-value repeating key.
	private static String decodeText(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;

		for (int i = 0; i < length; i++) {
			char c = chars[i];
			int key;

			switch (i % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 108;
				break;
			}

			// Because XOR is its own inverse, running the result through this method again gives
			// back the input, and the length never changes.
			chars[i] = (char) (c ^ key);
		}

		return new String(chars);
	}
}
