/*
 * Collects a year-and-number range from paired text fields and scroll bars, reads the per-column
 * results of every game in that range from the database, and turns each game with at least 14
 * single-result columns into a combination for a background scan. onSearch validates the range,
 * calls buildCombinations (which calls queryStats for each game), lists the combinations in a grid
 * and starts an ArrayScanner thread. A one-second Swing timer polls that thread through
 * onSearchProgress until onSearchFinished folds the counts into itemValues and re-enables the
 * controls. The flags idle, ready, searching and resetPending carry the scan state between
 * handlers, and changing the range cancels a running scan. Saving or closing writes the directory
 * captured at construction back into the shared Quiniela state and the directory registry.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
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
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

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
 * The dialog is itself the mouse, key, action, window and focus listener for shared behaviour,
 * while control-specific events reach it through adapter objects built with this, so both kinds of
 * handler can run for one event.
 */
public class CombinationsDialog extends JDialog implements MouseListener, KeyListener, ActionListener, WindowListener, FocusListener {

    private static final int ROW_SIZE      = 25;
    private static final int MIN_VALUE     = 0;
    /**
     * Length of the stats array that queryStats returns; DEFAULT_SIZE + 9 also gives the 16
     * columns of itemCount and itemValues.
     */
    private static final int DEFAULT_SIZE  = 7;

    /**
     * Lower bound for the year fields; the year scroll bars reach one below it, and FIRST_YEAR - 1
     * serves as the "no year entered" position in onStartYearAdjusted and onEndYearAdjusted.
     */
    private static final int FIRST_YEAR    = 1994;
    private static final int LAST_YEAR     = 2099;
    /**
     * Passed to the ArrayScanner; prepareSearch starts its own local minPicks at the same number.
     */
    private static final int MIN_PICKS     = 6;


    // ROOT CONTAINERS
    JPanel contentPanel = new JPanel();

    // SUB-CONTAINERS
    JPanel gridPanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    // RANGE START AND INFORMATIVE TEXT FIELDS
    BoundedIntField startYearField = new BoundedIntField(4, 1, LAST_YEAR, FIRST_YEAR);
    /**
     * Start and end game numbers are bounded by Quiniela.maxValue, while their scroll bars reach
     * maxValue + 10 and use 0 as the empty position.
     */
    BoundedIntField startNumField = new BoundedIntField(2, 1, Quiniela.maxValue, 1);
    JTextField nameField = new JTextField();
    JTextField valueField = new JTextField();

    // NON-EDITABLE OUTPUT FIELDS
    JTextField statusField = new JTextField();

    // LIMIT BROWSE FIELDS
    BoundedIntField endNumField = new BoundedIntField(2, 1, Quiniela.maxValue, 1);
    JLabel dashLabel = new JLabel();
    JTextField endYearShortField = new JTextField();
    BoundedIntField endYearField = new BoundedIntField(4, 1, LAST_YEAR, FIRST_YEAR);

    // DESCRIPTIVE LABELS
    JLabel endNumLabel = new JLabel();
    JLabel startYearLabel = new JLabel();
    JLabel startNumLabel = new JLabel();
    JLabel topLeftLabel = new JLabel(decodeString(""));
    JLabel bottomLeftLabel = new JLabel(decodeString(""));
    JLabel nameLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JLabel titleLabel = new JLabel();

    // SCROLL CONTROLLERS
    JScrollPane listScroll = new JScrollPane();
    JScrollPane tableScroll = new JScrollPane();

    JButton searchButton = new ImageButton(
            Quiniela.loadIcon(decodeString(""))
            , 0);
    JButton saveButton = new ImageButton(
        Quiniela.loadIcon(decodeString("")));
    JButton helpButton = new ImageButton(
            Quiniela.loadIcon(decodeString("")));

    /**
     * Model of resultsTable, the per-column label list on the left; loadPattern and fillLabels
     * append to it and resetSearch clears it.
     */
    IconTableModel labelList = new IconTableModel();
    FocusableTable resultsTable = new FocusableTable(labelList);
    /**
     * Model of detailTable; showCombination appends index, count and value for each index k, and
     * mouseReleased and onSearchFinished read column 1 back as a Float.
     */
    FloatTableModel resultsModel = new FloatTableModel();
    FocusTable detailTable = new FocusTable(resultsModel);

    /**
     * Holds one row per combination (year, game, rendered result text) plus a closing summary row,
     * so its row indices line up with the first index of itemCount and itemValues.
     */
    DefaultTableModel combinationModel = new EmptyTableModel();
    JTable combinationTable = new JTable(combinationModel);

    /**
     * Shared database connection; every query here runs on its one sentencia statement, and in
     * JDBC each executeQuery on a statement closes the result set it returned before.
     */
    DbConnection dbConnection = Quiniela.pageOne;
    /**
     * Working copy of the loaded data set; onConditions replaces it, applySettings installs its
     * header briefly as the shared data set, and onSave and windowClosing close its streams.
     */
    Table currentTable = Quiniela.dataset;

    ColumnBits columnBits = new ColumnBits();
    
    /**
     * Per-column result flags written by loadPattern: -1 means unknown or negative counts, 3 and 2
     * choose the middle and high mask band, other positive values the low band; slot 14 receives
     * the encoded bonus weight.
     */
    int columnFlags[] = new int[Quiniela.columnCount + 1];
    /**
     * Bits k, k + 16 and k + 32 stand for column k in the low, middle and high band, so column 2
     * flagged 3 sets bit 18. loadPattern and prepareSearch build it from columnFlags, onSearch
     * then replaces it with recordTable.packState(), and resetSearch zeroes it.
     */
    long selectionMask = 0;

    /**
     * amount is the per-bet price read by loadRemaining, set to 0 when the first load fails;
     * showCombination multiplies the bet total by it.
     */
    float previousRate = -1, amount = -1;
    /**
     * Also read by loadRemaining from the same row as amount; resetSearch sets it back to 0.
     */
    int count = 15;
    float statsA = 0, statsB = 0;
    float values[] = new float[DEFAULT_SIZE];
    /**
     * Rows are the combinations plus one trailing totals row, columns are the indices 0 to 15;
     * itemCount comes from the scanner and itemValues is filled in onSearchFinished.
     */
    int itemCount[][];
    float itemValues[][];
    ImageButton conditionsButton = new ImageButton(
        Quiniela.loadIcon(decodeString("")) );

    RangeScrollBar startNumScroll = new RangeScrollBar(startNumField);
    RangeScrollBar startYearScroll = new RangeScrollBar(startYearField);

    RangeScrollBar endNumScroll = new RangeScrollBar(endNumField);
    RangeScrollBar endYearScroll = new RangeScrollBar(endYearField);

    TextFormat textFormat = new TextFormat();

    /**
     * Last start number and year handed to refreshResults, so repeated scroll events for the same
     * pair skip reloading; -1 forces the first load.
     */
    private int lastNum = -1;
    private int lastYear = -1;
    /**
     * Match result taken from the scanner in onSearchFinished; -1 until a scan ends.
     */
    private int bestIndex = -1;
    /**
     * Set by prepareSearch; a detail row counted from the bottom must exceed columnCount -
     * freeSlots to be acted on.
     */
    private int freeSlots = 0;
    private int spare = 0;
    /**
     * False from construction and again from prepareSearch until onSearchFinished; while false,
     * detail-table clicks are cleared and spinner actions ignored.
     */
    private boolean ready = false;

    private long[] cachedLongs = null;
    private int[] cachedColsA = null;
    private int[] cachedColsB = null;

    /**
     * Per-column result text fields indexed by column, written by updateCells and blanked by
     * clearCells.
     */
    private Vector textFields = new Vector();

    private String headerText = "";
    /**
     * Toggled by Tab in onTabKey: a second Tab in a row moves focus on to conditionsButton.
     */
    private boolean tabPressed = false;
    /**
     * Becomes false at the first prepareSearch; the number scroll handlers only cancel a scan once
     * it is false.
     */
    private boolean idle = true;
    private int rowsMarked = 0;
    /**
     * True between a mouse press outside detailTable and its release, so focusGained does not snap
     * the selection to the first cell during a click.
     */
    private boolean mouseOutside = false;

    /**
     * Set when Search is pressed during a running scan; onSearchFinished then clears the displays
     * instead of keeping results.
     */
    boolean resetPending = false;

    /**
     * True from prepareSearch until onSearchFinished.
     */
    private boolean searching = false;

    /**
     * The timer fires every 1000 ms while a scan runs; searchTask is the scanner running on
     * searchThread, and reset() on it is how every handler cancels a scan.
     */
    private Timer pollTimer;
    private ArrayScanner searchTask = null;
    private Thread searchThread;

    JProgressBar progressBar = new JProgressBar();
    /**
     * Created by loadHeader only when currentTable is set; onConditions, onSearchProgress and
     * showCombination format with it.
     */
    NumberFormat numberFormat;

    JTextField progressField = new JTextField();

    JLabel percentLabel = new JLabel();
    JLabel detailDashLabel = new JLabel();
    JLabel detailLabel = new JLabel();

    JLabel rowMarker = new JLabel();

    JPanel filterPanel = new JPanel();
    JPanel resultPanel = new JPanel();

    JTextField detailYearShort = new JTextField();
    JTextField detailValueField = new JTextField();

    JScrollBar detailScroll = new JScrollBar();

    JLabel detailNumLabel = new JLabel();
    JLabel detailYearLabel = new JLabel();
    JLabel selectedLabel = new JLabel();

    /**
     * The marking table: cells are marked with selectCell, and its state is packed into or loaded
     * from a selection mask.
     */
    BoardPanel2 recordTable = null;
    int seed = Quiniela.seedValue;

    /**
     * Directory captured when the dialog is built; onSave and windowClosing put the shared state
     * back to it, whatever onConditions loaded meanwhile.
     */
    String directory = Quiniela.dataset.directorio;

    JLabel startYearHint = new JLabel();
    JLabel progressCaption = new JLabel();
    JTextField countDisplay = new JTextField();
    JTextField amountDisplay = new JTextField();

    /**
     * The spinner reports its actions to this dialog's actionPerformed.
     */
    NumberSpinner spinner = new NumberSpinner(0, 0, this);

    JLabel startYearShortLabel = new JLabel();
    JLabel endYearLabel = new JLabel();
    JLabel expectedLabel = new JLabel();
    JLabel actualLabel = new JLabel();
    JLabel diffLabel = new JLabel();

    /**
     * Flat list in groups of four per game: Integer year, Integer game, Long result bits and the
     * double[] from queryStats; buildCombinations clears it first and always adds four at once, so
     * its size is a multiple of 4.
     */
    Vector combinations;
    JScrollPane gridScroll = new JScrollPane();

    // Constructor
    public CombinationsDialog(Frame frame, String title, boolean modal) {

        super(frame, title, modal);
        try {

            initComponents();
            // Centres the dialog with a small up-left offset: on a 1920×1080 screen with the
            // 790×537 size, x = (1920 - 790) / 2 - 5 = 560 and y = (1080 - 537) / 2 - 25 = 246.
            Dimension frameSize = this.getSize();
            this.getLocation();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            this.setLocation(((int)screenSize.getWidth() - frameSize.width)/2 - 5,
                             ((int)screenSize.getHeight() - frameSize.height)/2 - 25);
            // Packing after placement resizes to the content panel's preferred 790×537 without
            // moving the dialog.
            pack();

            // headerText must be set before loadHeader shows it; initDefaults runs last because
            // setting the scroll bars fires the handlers that load the start game.
            headerText = Quiniela.header;
            loadHeader();
            initDefaults();

        }
        catch(Exception ex) {
            // A failure anywhere in construction is only printed, leaving the dialog partly built.
            ex.printStackTrace();
        }
    }

    /**
     * No owner, empty title, non-modal.
     */
    public CombinationsDialog() {
        this(null, "", false);
    }

    // Component Initialization

    void initComponents() throws Exception {

        // Absolute positioning: every child gets explicit bounds, and the preferred size fixes the
        // non-resizable dialog at 790×537.
        contentPanel.setLayout(null);

        contentPanel.setPreferredSize(new Dimension(790, 537));
        contentPanel.setBackground(ColorPalette.AZUL_MEDIO);

        this.setResizable(false);
        this.setSize(new Dimension(790, 537));

        // Each button forwards its action to this dialog through its own adapter object.
        searchButton.addActionListener(new CombinationsSearchAdapter(this));

        helpButton.addActionListener(new CombinationsHelpAdapter(this));

        startYearField.setHorizontalAlignment(SwingConstants.CENTER);
        startNumField.setHorizontalAlignment(SwingConstants.CENTER);
        // Tab order is wired by hand: conditionsButton, then startNumField, startYearField,
        // recordTable.table and searchButton.
        startNumField.setNextFocusableComponent(startYearField);

        valueField.setRequestFocusEnabled(false);
        valueField.setHorizontalAlignment(SwingConstants.CENTER);
        valueField.setBackground(ColorPalette.COLOR_INFORMATIVO);

        nameField.setRequestFocusEnabled(false);
        nameField.setHorizontalAlignment(SwingConstants.CENTER);
        nameField.setBackground(ColorPalette.COLOR_INFORMATIVO);

        startYearLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startNumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        topLeftLabel.setHorizontalAlignment(SwingConstants.LEFT);
        bottomLeftLabel.setHorizontalAlignment(SwingConstants.LEFT);
        topLeftLabel.setRequestFocusEnabled(false);
        topLeftLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        bottomLeftLabel.setRequestFocusEnabled(false);
        bottomLeftLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        conditionsButton.setBounds(new Rectangle(535, 7, 188, 22));
        conditionsButton.setNextFocusableComponent(startNumField);
        conditionsButton.addActionListener(new CombinationsConditionsAdapter(this));

        progressBar.setBounds(new Rectangle(7, 432, 215, 28));
        progressBar.setBackground(ColorPalette.COLOR_BLANCO);
        progressBar.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        // Starts hidden; onSearchProgress and resetSearch still update its value.
        progressBar.setVisible(false);

        statusField.setEditable(false);
        statusField.setRequestFocusEnabled(false);
        statusField.setBackground(ColorPalette.COLOR_BLANCO);
        statusField.setText("");
        statusField.setHorizontalAlignment(SwingConstants.CENTER);
        statusField.setBounds(new Rectangle(157, 400, 80, 21));
        statusField.setBounds(new Rectangle(50, 400, 300, 21));

        progressField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        progressField.setEditable(false);
        progressField.setText("");
        progressField.setHorizontalAlignment(SwingConstants.CENTER);
        progressField.setBounds(new Rectangle(228, 439, 40, 24));
        progressField.setBackground(ColorPalette.COLOR_BLANCO);
        progressField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        progressField.setRequestFocusEnabled(false);

        percentLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        percentLabel.setText("");
        percentLabel.setBounds(new Rectangle(273, 441, 20, 22));

        saveButton.addActionListener(new CombinationsSaveAdapter(this));

        // The marking table is built with this dialog as owner and Quiniela.columnCount; its
        // height decides gridTop and so the height of the label list beside it.
        recordTable = new BoardPanel2(Quiniela.indexOffset, 0L, 0L, true, true, this, Quiniela.columnCount, 0);
        recordTable.setLocation(202, 5);
        recordTable.table.setNextFocusableComponent(searchButton);
        // Focus arriving on the record table lands in focusGained, which selects the first cell
        // unless a click caused it.
        recordTable.table.addFocusListener(this);
        startYearField.setNextFocusableComponent(recordTable.table);

        int gridTop = recordTable.getHeight() + 5;

        int detailHeight = ROW_SIZE + 10;
        for(int q = Quiniela.columnCount; q < 15; q++) {
            detailHeight += 10;
        }

        startYearHint.setFont(new Font(decodeString(""), Font.PLAIN, 11));
        startYearHint.setHorizontalAlignment(SwingConstants.CENTER);
        startYearHint.setText(decodeString(""));
        startYearHint.setBounds(new Rectangle(70, 32, 27, 18));

        progressCaption.setFont(new Font(decodeString(""), Font.BOLD, 12));
        progressCaption.setHorizontalAlignment(SwingConstants.CENTER);
        progressCaption.setText(decodeString(""));
        progressCaption.setBounds(new Rectangle(33, 440, 25, 20));

        countDisplay.setFont(new Font(decodeString(""), Font.PLAIN, 11));
        countDisplay.setEditable(false);
        countDisplay.setHorizontalAlignment(SwingConstants.CENTER);
        countDisplay.setBounds(new Rectangle(35, 32, 23, 16));
        countDisplay.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
        countDisplay.setBackground(ColorPalette.COLOR_BLANCO);
        countDisplay.setRequestFocusEnabled(false);

        amountDisplay.setFont(new Font(decodeString(""), Font.PLAIN, 11));
        amountDisplay.setEditable(false);
        amountDisplay.setHorizontalAlignment(SwingConstants.CENTER);
        amountDisplay.setBounds(new Rectangle(96, 32, 48, 16));
        amountDisplay.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
        amountDisplay.setBackground(ColorPalette.COLOR_BLANCO);
        amountDisplay.setRequestFocusEnabled(false);

        spinner.setLocation(new Point(55, 440));

        startYearShortLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
        startYearShortLabel.setHorizontalAlignment(SwingConstants.CENTER);
        startYearShortLabel.setText(decodeString(""));
        startYearShortLabel.setBounds(new Rectangle(6, 32, 23, 16));

        endYearLabel.setText(decodeString(""));
        endYearLabel.setRequestFocusEnabled(false);
        endYearLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        endYearLabel.setBounds(new Rectangle(213, 48, 86, 32));
        endYearLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        endNumField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        endNumField.setBounds(new Rectangle(163, 53, 26, 22));
        endNumField.setNextFocusableComponent(endYearField);
        endNumField.setHorizontalAlignment(SwingConstants.CENTER);
        endNumField.addFocusListener(new FocusLostHandler2(this));

        dashLabel.setRequestFocusEnabled(false);
        dashLabel.setBounds(new Rectangle(353, 56, 15, 17));
        dashLabel.setText("");
        dashLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dashLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));

        endYearShortField.setRequestFocusEnabled(false);
        endYearShortField.setHorizontalAlignment(SwingConstants.CENTER);
        endYearShortField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        endYearShortField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        endYearShortField.setBounds(new Rectangle(368, 53, 26, 22));
        endYearShortField.setEditable(false);

        endYearField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        endYearField.setBounds(new Rectangle(303, 53, 50, 22));
        endYearField.setNextFocusableComponent(recordTable.table);
        endYearField.setHorizontalAlignment(SwingConstants.CENTER);

        endNumLabel.setText(decodeString(""));
        endNumLabel.setRequestFocusEnabled(false);
        endNumLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        endNumLabel.setBounds(new Rectangle(101, 48, 60, 32));
        bottomLeftLabel.setBounds(new Rectangle(10, 48, 60, 32));
        endNumLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        gridScroll.getViewport().setBackground(new Color(216, 237, 251));
        gridScroll.setBorder(BorderFactory.createLineBorder(Color.black));
        gridScroll.setBounds(new Rectangle(7, 92, 428, 343));

        startNumScroll.setLayout(null);
        startYearScroll.setLayout(null);
        endNumScroll.setLayout(null);
        endYearScroll.setLayout(null);

        listScroll.getViewport().add(resultsTable);
        listScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        listScroll.setBackground(ColorPalette.COLOR_BLANCO);
        // The label list matches the marking table: its height gridTop - 10 equals the record
        // table height minus 5.
        listScroll.setBounds(new Rectangle(5, 5, 180, gridTop - 10));
        listScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));

        startYearField.setBounds(new Rectangle(303, 13, 50, 22));
        nameField.setBounds(new Rectangle(123, 9, 143, 22));
        valueField.setBounds(new Rectangle(389, 9, 83, 22));
        startNumField.setBounds(new Rectangle(163, 13, 26, 22));

        startYearField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        nameField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        valueField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        startNumField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        statusField.setFont(new Font(decodeString(""), Font.BOLD, 12));

        startYearLabel.setBounds(new Rectangle(213, 8, 86, 32));
        startNumLabel.setBounds(new Rectangle(101, 8, 60, 32));
        topLeftLabel.setBounds(new Rectangle(10, 8, 60, 32));
        nameLabel.setBounds(new Rectangle(16, 5, 66, 32));
        valueLabel.setBounds(new Rectangle(297, 5, 65, 32));

        startYearLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        startYearLabel.setRequestFocusEnabled(false);
        startNumLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        startNumLabel.setRequestFocusEnabled(false);
        nameLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        nameLabel.setRequestFocusEnabled(false);
        valueLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        valueLabel.setRequestFocusEnabled(false);
        titleLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        titleLabel.setRequestFocusEnabled(false);

        startYearLabel.setText(decodeString(""));
        startNumLabel.setText(decodeString(""));
        nameLabel.setText(decodeString(""));
        valueLabel.setText(decodeString(""));

        // The detail table gets room for columnCount + 3 rows: 14 columns and a row height of 16
        // give 272 pixels, plus 5 for the scroll pane.
        detailHeight = detailTable.getRowHeight() * (Quiniela.columnCount + 1 + 2);

        tableScroll.setBounds(new Rectangle(50, 70, 245, detailHeight + 5));
        tableScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        tableScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));

        buttonPanel.setBounds(new Rectangle(404, 499, 374, 36));
        buttonPanel.setBackground(ColorPalette.AZUL_MEDIO);
        buttonPanel.setLayout(null);

        searchButton.setBounds(new Rectangle(29, 435, 175, 32));

        saveButton.setBounds(new Rectangle(107, 5, 77, 24));
        saveButton.setNextFocusableComponent(helpButton);

        helpButton.setBounds(new Rectangle(246, 5, 77, 24));
        helpButton.setNextFocusableComponent(conditionsButton);

        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        titleLabel.setText(decodeString(""));
        titleLabel.setBounds(new Rectangle(5, 7, 150, 25));

        startYearField.addKeyListener(new CombinationsStartYearKeyAdapter(this));
        // Year bars start one below FIRST_YEAR so the empty position exists; the key and
        // adjustment handlers keep field and bar in step.
        startYearScroll.setUnitIncrement(-1);
        startYearScroll.setMinimum(FIRST_YEAR - 1);
        startYearScroll.setBounds(new Rectangle(400, 12, 19, 22));
        startYearScroll.addAdjustmentListener(new CombinationsStartYearAdjustmentAdapter(this));

        endYearField.addKeyListener(new CombinationsEndYearKeyAdapter(this));
        endYearScroll.setUnitIncrement(-1);
        endYearScroll.setMinimum(FIRST_YEAR - 1);
        endYearScroll.setBounds(new Rectangle(400, 53, 19, 22));
        endYearScroll.addAdjustmentListener(new CombinationsEndYearAdjustmentAdapter(this));

        startNumField.addFocusListener(new CombinationsStartNumFocusAdapter(this));
        startNumField.addKeyListener(new CombinationsStartNumKeyAdapter(this));
        endNumField.addKeyListener(new CombinationsEndNumKeyAdapter(this));

        startNumScroll.setUnitIncrement(-1);
        startNumScroll.setMinimum(MIN_VALUE);
        // Number bars run from 0, the empty position, to Quiniela.maxValue + 10.
        startNumScroll.setMaximum(Quiniela.maxValue +10);
        startNumScroll.setBounds(new Rectangle(190, 12, 19, 22));
        startNumScroll.addAdjustmentListener(new CombinationsStartNumAdjustmentAdapter(this));

        endNumScroll.setUnitIncrement(-1);
        endNumScroll.setMinimum(MIN_VALUE);
        endNumScroll.setMaximum(Quiniela.maxValue + 10);
        endNumScroll.setBounds(new Rectangle(190, 53, 19, 22));
        endNumScroll.addAdjustmentListener(new CombinationsEndNumAdjustmentAdapter(this));

        progressBar.setValue(0);

        filterPanel.setBounds(new Rectangle(14, 7, 766, 38));
        filterPanel.setLayout(null);
        filterPanel.setBackground(ColorPalette.AZUL_SUAVE);
        filterPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_CLARO, 2));

        resultPanel.setBounds(new Rectangle(461, 53, 322, 445));
        resultPanel.setLayout(null);
        resultPanel.setBackground(ColorPalette.AZUL_SUAVE);
        resultPanel.setBorder(new BevelTitledBorder(decodeString("")));

        spinner.valueField.setNextFocusableComponent(detailTable);
        detailDashLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        detailDashLabel.setHorizontalAlignment(SwingConstants.CENTER);
        detailDashLabel.setText("");
        detailDashLabel.setBounds(new Rectangle(353, 16, 15, 17));
        detailDashLabel.setRequestFocusEnabled(false);

        detailYearShort.setEditable(false);
        detailYearShort.setBounds(new Rectangle(368, 13, 26, 22));
        detailYearShort.setBackground(ColorPalette.COLOR_INFORMATIVO);
        detailYearShort.setFont(new Font(decodeString(""), Font.BOLD, 12));
        detailYearShort.setHorizontalAlignment(SwingConstants.CENTER);
        detailYearShort.setRequestFocusEnabled(false);

        detailLabel.setBounds(new Rectangle(5, 10, 105, 25));
        detailLabel.setText(decodeString(""));
        detailLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        detailLabel.setHorizontalAlignment(SwingConstants.CENTER);
        detailLabel.setRequestFocusEnabled(false);
        detailLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));

        detailValueField.setFont(new Font(decodeString(""), Font.BOLD, 12));
        detailValueField.setBounds(new Rectangle(110, 10, 94, 21));
        detailValueField.setHorizontalAlignment(SwingConstants.CENTER);
        detailValueField.setText("");
        detailValueField.setBackground(ColorPalette.COLOR_BLANCO);
        detailValueField.setEditable(false);

        detailScroll.setOrientation(JScrollBar.HORIZONTAL);
        detailScroll.setBounds(new Rectangle(68, 55, 64, 14));
        detailScroll.addAdjustmentListener(new CombinationsDetailScrollAdapter(this));

        spinner.valueField.setFont(new Font(decodeString(""), Font.BOLD, 11));
        // Spinner focus events reach focusGained, which returns early for that field.
        spinner.valueField.addFocusListener(this);

        detailNumLabel.setBounds(new Rectangle(185, 38, 21, 22));
        detailNumLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        detailNumLabel.setText("");

        detailYearLabel.setBounds(new Rectangle(208, 9, 21, 22));
        detailYearLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        detailYearLabel.setText("");

        getContentPane().add(contentPanel, null);

        buttonPanel.add(saveButton, null);
        buttonPanel.add(helpButton, null);

        contentPanel.add(gridPanel, null);
        contentPanel.add(filterPanel, null);

        gridPanel.setLayout(null);
        gridPanel.setBounds(new Rectangle(12, 53, 441, 474));
        gridPanel.setBackground(ColorPalette.AZUL_SUAVE);
        gridPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_CLARO, 2));

        gridPanel.add(startNumScroll, null);
        gridPanel.add(startYearScroll, null);
        gridPanel.add(endNumScroll, null);
        gridPanel.add(endYearScroll, null);
        gridPanel.add(progressBar, null);
        gridPanel.add(progressField, null);
        gridPanel.add(percentLabel, null);
        gridPanel.add(startNumField, null);
        gridPanel.add(startNumLabel, null);
        gridPanel.add(startYearLabel, null);
        gridPanel.add(startYearField, null);
        gridPanel.add(detailDashLabel, null);
        gridPanel.add(detailYearShort, null);
        gridPanel.add(searchButton, null);
        gridPanel.add(endYearShortField, null);
        gridPanel.add(endNumLabel, null);
        gridPanel.add(endNumField, null);
        gridPanel.add(endYearLabel, null);
        gridPanel.add(endYearField, null);
        gridPanel.add(dashLabel, null);
        gridPanel.add(topLeftLabel, null);
        gridPanel.add(bottomLeftLabel, null);
        gridPanel.add(gridScroll, null);

        filterPanel.add(nameLabel, null);
        filterPanel.add(valueLabel, null);
        filterPanel.add(nameField, null);
        filterPanel.add(valueField, null);
        filterPanel.add(conditionsButton, null);

        contentPanel.add(resultPanel, null);

        selectedLabel.setBounds(new Rectangle(5, 35, 310, 20));
        selectedLabel.setHorizontalAlignment(SwingConstants.CENTER);

        expectedLabel.setText("");
        expectedLabel.setRequestFocusEnabled(false);
        expectedLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        expectedLabel.setBounds(new Rectangle(50, 380, 295, 20));
        expectedLabel.setHorizontalAlignment(SwingConstants.LEFT);

        actualLabel.setText("");
        actualLabel.setRequestFocusEnabled(false);
        actualLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        actualLabel.setBounds(new Rectangle(50, 400, 295, 20));
        actualLabel.setHorizontalAlignment(SwingConstants.LEFT);

        diffLabel.setText("");
        diffLabel.setRequestFocusEnabled(false);
        diffLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        diffLabel.setBounds(new Rectangle(50, 420, 295, 20));
        diffLabel.setHorizontalAlignment(SwingConstants.LEFT);

        resultPanel.add(selectedLabel, null);
        resultPanel.add(tableScroll, null);


        resultPanel.add(expectedLabel, null);
        resultPanel.add(actualLabel, null);
        resultPanel.add(diffLabel, null);

        tableScroll.getViewport().add(detailTable);


        this.getContentPane().add(contentPanel, decodeString("").isEmpty() ? java.awt.BorderLayout.CENTER : decodeString(""));
        contentPanel.add(buttonPanel, null);

        detailTable.addMouseListener(this);
        // Second focus chain: detailTable, saveButton, helpButton, then conditionsButton.
        detailTable.setNextFocusableComponent(saveButton);
        detailTable.setActionMap(null);

        // The combination grid and the label list each get a dedicated adapter and this dialog as
        // listener, and both are called for the same event.
        combinationTable.addMouseListener(new CombinationsGridMouseAdapter(this));
        combinationTable.addMouseListener(this);
        combinationTable.addKeyListener(new CombinationsGridKeyAdapter(this));
        combinationTable.addKeyListener(this);

        resultsTable.addMouseListener(new CombinationsResultsMouseAdapter(this));
        resultsTable.addMouseListener(this);
        resultsTable.addKeyListener(new CombinationsResultsKeyAdapter(this));
        resultsTable.addKeyListener(this);

        detailTable.addKeyListener(new CombinationsDetailKeyAdapter(this));
        detailTable.addFocusListener(new CombinationsDetailFocusAdapter(this));

        resultsTable.addFocusListener(new CombinationsResultsFocusAdapter(this));

        // Started by onSearch right after the scanner thread; onSearchProgress and the cancel
        // paths stop it.
        pollTimer = new Timer(1000, new CombinationsPollTimerAdapter(this));
        
        this.addWindowListener(this);

        // Shows the numbered default labels before any game is loaded.
        fillLabels();

        spinner.setValue(0);

    }


    // Mouse Events

    public void mouseExited(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Only presses outside detailTable set mouseOutside, which keeps focusGained from overriding
     * the clicked cell.
     */
    public void mousePressed(MouseEvent e) {
        if(e.getSource() == detailTable)
            return;
        mouseOutside = true;
    }

    /**
     * Releases in detailTable act on the chosen result row; releases elsewhere sync the selected
     * row across the label list, the marker and the record table, then mark the selected cells.
     */
    public void mouseReleased(MouseEvent e) {

        int row = 0;
        int col = 0;
        int value = 0;

        mouseOutside = false;

        if(e.getSource() == detailTable) {

            // Before a scan finishes, detail selections are discarded.
            if(!ready) {
                detailTable.clearSelection();
                return;
            }
            tabPressed = true;

            FocusTable detailTable = (FocusTable)e.getSource();

            // Rows are counted from the bottom: in a 16-row table, selecting row 0 gives 15 and
            // the last row gives 0.
            row = detailTable.getRowCount() - (detailTable.getSelectedRow() + 1);
            value = ((Float)detailTable.getValueAt(detailTable.getSelectedRow(), 1)).intValue();

            // Only rows with a positive count above the threshold are handled; with 14 columns and
            // freeSlots 5, the row must be 10 or more.
            if(value <= 0 || row <= (Quiniela.columnCount - freeSlots))
                return;

            handleRowSelected(row, bestIndex, value);
            int hits = 0;
            if(count == 0)
                hits++;
            return;
        }
        else {

            // A disabled label list means a scan is running, so clicks are ignored.
            if(!resultsTable.isEnabled())
                return;

            // Without a selection row 0 is used; a click in the record table takes that table's
            // selected row instead.
            row = resultsTable.getSelectedRow() < 0 ? 0 : resultsTable.getSelectedRow();

            if(e.getSource() == recordTable.table) {
                row = recordTable.table.getSelectedRow();
            }

            col = recordTable.table.getSelectedColumn() < 0 ? 0 : recordTable.table.getSelectedColumn();

            moveMarker(row);
            resultsTable.setRowSelectionInterval(row, row);
            recordTable.table.changeSelection(row, col, false, false);

            applySelection(e);
        }
    }

    /**
     * Marks every cell in the record table's current selection rectangle, so 2 rows by 3 columns
     * give six selectCell calls; events from other sources and a disabled table are ignored.
     */
    public void applySelection(MouseEvent e) {

        int allCellsMarked = 0;
        int[] selectedCols, selectedRows;

        if(e.getSource() != recordTable.table)
            return;

        if(!recordTable.table.isEnabled()) {
            return;
        }

        selectedCols = recordTable.table.getSelectedColumns();
        selectedRows = recordTable.table.getSelectedRows();

        for(int row = 0; row < selectedRows.length; row++) {
            for(int col = 0; col < selectedCols.length; col++) {
                recordTable.selectCell(selectedRows[row], selectedCols[col]);
            }
        }

        // Multi-cell selections are cleared after marking, so dragging works as a marking gesture
        // rather than a lasting selection.
        if(selectedCols.length > 1 || selectedRows.length > 1)
            recordTable.table.clearSelection();

    }



    // Action Handlers

    void openHelp(ActionEvent e) {

        // Opens the help page through Quiniela.openUrl.
        Quiniela.openUrl(decodeString(""));
    }

    /**
     * Validates range and data set, builds the combinations, fills the combination grid and starts
     * the background scan; pressing it during a scan requests cancellation instead.
     */
    void onSearch(ActionEvent e) {

        clearCells();

        statusField.setText("");
        detailValueField.setText("");
        progressField.setText("");

        spinner.setValue(0);
        spinner.valueField.setText("");

        // A running scan is only asked to reset; resetPending makes onSearchFinished clear the
        // displays when the scanner stops.
        if(!ready && searching) {
            resetPending = true;
            searchTask.reset();
            return;
        }

        resultsModel.clear();
        clearCells();

        // Each bound needs both its year and its number, or neither; focus goes to the missing
        // half.
        if(startYearField.getText().length() == 0 && startNumField.getText().length() > 0) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            startYearField.requestFocus();

            return;
        }

        if(startYearField.getText().length() > 0 && startNumField.getText().length() == 0) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            startNumField.requestFocus();

            return;
        }

        if(endYearField.getText().length() == 0 && endNumField.getText().length() > 0) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            endYearField.requestFocus();

            return;
        }

        if(endYearField.getText().length() > 0 && endNumField.getText().length() == 0) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            endNumField.requestFocus();

            return;
        }

        // With no data directory, or a last index of -1 or 0, a message is shown and focus goes to
        // the conditions button.
        if(currentTable.directorio.length() == 0) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            conditionsButton.requestFocus();

            return;
        }

        if(currentTable.getLastIndex() == -1) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            conditionsButton.requestFocus();

            return;
        }

        if(currentTable.getLastIndex() == 0) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            conditionsButton.requestFocus();

            return;
        }

        // A true result from applySettings blocks the search with a message.
        if(applySettings()) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            return;
        }

        try {

            // False means the end precedes the start; fewer than 4 entries means not one game
            // qualified.
            if(!buildCombinations()) {
                Dialogs.showMessage(this,
                    decodeString(""),
                    decodeString(""));

                return;
            }
            else if(combinations.size() < 4) {
                Dialogs.showMessage(this,
                    decodeString(""),
                    decodeString(""));

                return;
            }
        }
        catch(SQLException ex) {

            Dialogs.showMessage(this,
                decodeString(""),
                decodeString(""));

            return;
        }

        // Controls that could change the data set or marks stay disabled until onSearchFinished
        // re-enables them.
        saveButton.setEnabled(false);
        conditionsButton.setEnabled(false);
        recordTable.table.setEnabled(false);
        resultsTable.setEnabled(false);
        searchButton.setIcon(Quiniela.loadIcon(decodeString("")));

        prepareSearch();

        // Replaces the mask prepareSearch just built with the record table's packed marks, which
        // updateCells later compares against.
        selectionMask = recordTable.packState();

        searchTask = null;

        if(count == 0 && (recordTable.cells[recordTable.cells.length - 1][0] > 0 || recordTable.cells[recordTable.cells.length - 1][1] > 0 || recordTable.cells[recordTable.cells.length - 1][2] > 0)) {
            int maxValue = 15;
        }

        // The three grid columns are added once; later searches reuse them.
        if(combinationModel.getColumnCount() < 1) {

            combinationModel.addColumn(decodeString(""));
            combinationModel.addColumn(decodeString(""));
            combinationModel.addColumn(decodeString(""));
        }

        ColumnBits columnBits = new ColumnBits();

        // Empties the grid before refilling it.
        while(combinationModel.getRowCount() > 0)
            combinationModel.removeRow(0);

        Object[] list = new Object[3];
        long thisValue = 0;
        String combinationText = "";

        // One grid row per group of four entries: year, game, and a text rendered from the packed
        // result bits.
        for(int k = 0; k < combinations.size() / 4; k++) {

                list[0] = ((Integer)combinations.elementAt((k * 4) + 0)).toString();
                list[1] = ((Integer)combinations.elementAt((k * 4) + 1)).toString();

                thisValue = ((Long)combinations.elementAt((k * 4) + 2)).longValue();
                byte[][] columnMatrix = columnBits.toColumnMatrix(thisValue);

                combinationText = "";

                // Only the first 14 columns are rendered, split by spaces into groups of 4, 4, 3
                // and 3.
                for(int j = 0; j < 14; j++) {

                    if(columnMatrix[j][0] == 1)
                        combinationText += "";
                    if(columnMatrix[j][1] == 1)
                        combinationText += "";
                    if(columnMatrix[j][2] == 1)
                        combinationText += "";

                    if(j == 3 || j == 7 || j == 10 || j == 13)
                        combinationText += " ";
                }

                // Each of the pair matrix's first two rows is read as a choice among four entries;
                // only the first set entry adds text.
                byte[][] pairMatrix = columnBits.toPairMatrix(thisValue);
                if(pairMatrix[0][0] == 1)
                    combinationText += decodeString("");
                else if(pairMatrix[0][1] == 1)
                    combinationText += decodeString("");
                else if(pairMatrix[0][2] == 1)
                    combinationText += decodeString("");
                else if(pairMatrix[0][3] == 1)
                    combinationText += decodeString("");
                if(pairMatrix[1][0] == 1)
                    combinationText += "";
                else if(pairMatrix[1][1] == 1)
                    combinationText += "";
                else if(pairMatrix[1][2] == 1)
                    combinationText += "";
                else if(pairMatrix[1][3] == 1)
                    combinationText += "";

                list[2] = combinationText;
                combinationModel.addRow(list);
        }

        // Trailing summary row; its index equals the number of combinations and matches the totals
        // row of itemCount and itemValues.
        list[0] = "";
        list[1] = "";
        list[2] = decodeString("");
        combinationModel.addRow(list);

        combinationTable.setBounds(10, 25, 270, 500);
        combinationTable.setBackground(ColorPalette.AZUL_SUAVE);

        // Reinstalls the table as the scroll pane's view after the rows change.
        gridScroll.remove(combinationTable);
        gridScroll.setViewportView(combinationTable);

        // A size not divisible by 4 stops here without starting a scan.
        int combinationTotal = combinations.size();
        if(combinationTotal % 4 != 0)
            return;

        combinationTotal = combinationTotal / 4;

        itemCount = null;
        itemValues = null;
        // One row per combination plus the totals row, 16 columns for indices 0 to 15.
        itemCount = new int[combinationTotal + 1][DEFAULT_SIZE + 9];
        itemValues = new float[combinationTotal + 1][DEFAULT_SIZE + 9];

        int maxColumns = 0;
        // The scanner works in the directory part of path_combinacion, everything before the last
        // separator, unless the separator is absent or at position 0.
        String homeDirectory = currentTable.path_combinacion;
        int separator = homeDirectory.lastIndexOf("");

        if(separator > 0)
            homeDirectory = homeDirectory.substring(0, separator);

        long totalRecords = currentTable.getLastIndex() + currentTable.getCapacity();

        long[] cachedLongs = new long[combinationTotal];

        for(int k = 0; k < combinationTotal; k++)
            cachedLongs[k] = ((Long)combinations.elementAt((k * 4) + 2)).longValue();

        // The scanner receives each combination's Long bits, 15 columns and MIN_PICKS.
        searchTask = new ArrayScanner(cachedLongs, 15, MIN_PICKS, homeDirectory);

        // The scan runs off the event thread, while the timer polls it on the event thread.
        searchThread = new Thread(searchTask);
        searchThread.start();
        pollTimer.start();
    }

    void onRefresh() {
    }
    
    /**
     * Opens BetDialog; once it is accepted, currentTable is rebuilt from Quiniela.dataset and
     * loaded, and in every case the shared data set is put back to its state from before the
     * dialog.
     */
    void onConditions(ActionEvent e) {

    	// Refused while a scan is running with results shown.
    	if(!ready && resultsModel.getRowCount() > 0)
    		return;

        Table backupTable = null;

        // Snapshot of the shared data set's header and conditions, with its streams closed, so it
        // can be restored after the dialog.
        if(Quiniela.dataset != null) {

            backupTable = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
            backupTable.copyHeaderFrom(Quiniela.dataset);
            backupTable.setConditions(Quiniela.dataset.mis_condiciones);
            backupTable.closeStreams();
        }

        BetDialog dataDialog = new BetDialog(this, true, Quiniela.indexOffset);

        // A non-zero result means the dialog was accepted.
        if(dataDialog.getResult() != 0) {

            if(currentTable != null) {
                currentTable.closeStreams();
                currentTable = null;
            }

            currentTable = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
            currentTable.copyHeaderFrom(Quiniela.dataset);
            currentTable.setConditions(Quiniela.dataset.mis_condiciones);

            headerText = Quiniela.header;
            nameField.setText(headerText);
            nameField.setCaretPosition(0);

            // Blank without a header, a fixed text when getSize() returns -1, otherwise the
            // formatted size; numberFormat must already exist from loadHeader.
            if(headerText.length() == 0)
                valueField.setText("");
            else if(currentTable.getSize() == -1)
                valueField.setText(decodeString(""));
            else
                valueField.setText(numberFormat.format(currentTable.getSize()));

            // The shared data set's streams are closed before currentTable loads.
            Quiniela.dataset.closeStreams();
            currentTable.load();
        }

        // Restores the snapshot; with no snapshot the shared header's first value is zeroed.
        if(backupTable != null) {
            Quiniela.applyData(backupTable);
        }
        else {
            Quiniela.dataset.dcabecera.setFirstValue(0L);
        }

        // Old results belong to the previous data set, so every result display is cleared.
        if(dataDialog.getResult() != 0) {

            resultsModel.clear();
            statusField.setText("");
            detailValueField.setText("");
            progressField.setText("");

            clearCells();

            spinner.setValue(0);
            spinner.valueField.setText("");

            loadHeader();
        }
    }

    /**
     * Writes the directory captured at construction back into the shared state and the registry,
     * then disposes the dialog; refused while a scan with results is running.
     */
    void onSave(ActionEvent e) {

    	if(!ready && resultsModel.getRowCount() > 0)
    		return;

        // Deletes a file under Quiniela.baseDir whenever the decoded name is non-empty.
        if (decodeString("").length() > 0)
            new File(Quiniela.joinPath(Quiniela.baseDir, decodeString("")) + decodeString("")).delete();

        // Recreates and closes the column file for the current header in the captured directory,
        // then points the shared directory and path_combinacion at it.
        currentTable.closeStreams();
        Quiniela.dataset.mis_columnas = null;
        Quiniela.dataset.mis_columnas = new ColumnFile(Quiniela.header, directory);
        Quiniela.dataset.mis_columnas.close();
        Quiniela.dataset.directorio = directory;
        Quiniela.directory = directory;
        Quiniela.dataset.path_combinacion = Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());

        DirectoryRegistry regedit = new DirectoryRegistry(Quiniela.indexOffset);
        String server = new String();

        // A trailing backslash is dropped so the name compares equal to registry entries.
        if(directory.length() > 0)
            if(directory.charAt(directory.length() - 1) == '\\')
                directory = directory.substring(0, directory.length() - 1);

        // Case-insensitive match on the database directory; if several entries match, the last
        // one's server wins.
        for(int k = 0; k < regedit.entries.size(); k++) {

            ServerSettings entry = new ServerSettings();
            entry = (ServerSettings)regedit.entries.elementAt(k);

            if(entry.database.compareToIgnoreCase(directory) == 0)
                server = entry.server;
        }

        // Without a match the registry is left untouched.
        if(server.length() > 0)
            regedit.replaceEntry(server);

        this.dispose();
    }

    /**
     * Keeps startNumField in step with its scroll bar and reloads the start game; 0 is the empty
     * position.
     */
    void onStartNumAdjusted(AdjustmentEvent e) {

        // Cancels a running scan: resets the scanner, stops polling and clears the displays.
        if(!ready && !idle) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        int value = startNumScroll.getValue();

        // Value 0 with an empty field means the field was cleared.
        if(value == 0 && startNumField.getText().length() == 0) {

            resetSearch();
            lastNum = 0;
            return;
        }

        // Value 0 while the field still has text snaps to 1, which fires this handler again with
        // 1.
        if(value == 0) {
            startNumScroll.setValue(1);
            return;
        }

        // refreshResults reloads only when the number or year actually changed.
        startNumField.setText("" + value);
        refreshResults();
    }

    /**
     * Same synchronisation for the end number, without reloading, since only the start game is
     * displayed.
     */
    void onEndNumAdjusted(AdjustmentEvent e) {

        if(!ready && !idle) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        int value = endNumScroll.getValue();

        if(value == 0 && endNumField.getText().length() == 0) {

            resetSearch();
            lastNum = 0;
            return;
        }

        if(value == 0) {
            endNumScroll.setValue(1);
            return;
        }

        endNumField.setText("" + value);
    }

    /**
     * Lets the field process the key, except Backspace and Delete which skip handleKeyInput, then
     * pushes the text into the scroll bar, whose adjustment handler does the rest; an empty field
     * becomes 0.
     */
    void onStartNumKey(KeyEvent e) {

        // searchTask stays set after a scan ends, so once any scan has started, every keystroke
        // here resets the last scanner and clears the displays.
        if(searchTask != null) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        if(e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE)
            startNumField.handleKeyInput(e);

        String input = startNumField.getText();

        if(input.length() > 0)
            startNumScroll.setValue(new Integer(input).intValue());
        else
            startNumScroll.setValue(0);
    }

    /**
     * End-number counterpart of onStartNumKey.
     */
    void onEndNumKey(KeyEvent e) {

        if(searchTask != null) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        if(e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE)
            endNumField.handleKeyInput(e);

        String input = endNumField.getText();

        if(input.length() > 0)
            endNumScroll.setValue(new Integer(input).intValue());
        else
            endNumScroll.setValue(0);
    }

    /**
     * Acts only when focus arrives from startNumScroll: it jumps to the label list's first cell,
     * or to conditionsButton when the list is empty.
     */
    void onStartNumFocus(FocusEvent e) {

        if(e.getOppositeComponent() != startNumScroll)
            return;

        if(labelList.getRowCount() > 0) {

            resultsTable.requestFocus();
            resultsTable.changeSelection(0, 0, false, false);
        }
        else {
            conditionsButton.requestFocus();
        }
    }

    /**
     * Keeps the start year field and its short form in step with the scroll bar.
     */
    void onStartYearAdjusted(AdjustmentEvent e) {

        if(searchTask != null) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        int value = startYearScroll.getValue();

        // FIRST_YEAR - 1 with fewer than four digits typed means the year was cleared.
        if(value == FIRST_YEAR - 1 && startYearField.getText().length() < 4) {

            resetSearch();
            detailYearShort.setText("");
            return;
        }

        // The sentinel with a full year typed snaps up to FIRST_YEAR.
        if(value == FIRST_YEAR - 1) {
            startYearScroll.setValue(FIRST_YEAR);
            return;
        }

        // The short form is the following year modulo 100: 2005 gives (2005 + 1) % 100 = 6.
        if(value >= 1000) {

            int value2 = (value + 1) % 100;
            String text = new Integer(value2).toString();
            if(text.length() == 1)
                text = "" + text;

            detailYearShort.setText(text);
        }
        else
            detailYearShort.setText("");

        startYearField.setText("" + value);
    }

    /**
     * End-year counterpart of onStartYearAdjusted, writing endYearShortField.
     */
    void onEndYearAdjusted(AdjustmentEvent e) {

        if(searchTask != null) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        int value = endYearScroll.getValue();

        if(value == FIRST_YEAR - 1 && endYearField.getText().length() < 4) {

            resetSearch();
            endYearShortField.setText("");
            return;
        }

        if(value == FIRST_YEAR - 1) {
            endYearScroll.setValue(FIRST_YEAR);
            return;
        }

        if(value >= 1000) {

            int value2 = (value + 1) % 100;
            String text = new Integer(value2).toString();
            if(text.length() == 1)
                text = "" + text;

            endYearShortField.setText(text);
        }
        else
            endYearShortField.setText("");

        endYearField.setText("" + value);
    }

    /**
     * Pushes the typed start year into its scroll bar, where onStartYearAdjusted validates it.
     */
    void onStartYearKey(KeyEvent e) {

        if(searchTask != null) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        if(e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE)
            startYearField.handleKeyInput(e);

        String input = startYearField.getText();

        if(input.length() > 0)
            startYearScroll.setValue(new Integer(input).intValue());
        else
            startNumScroll.setValue(0);

    }

    /**
     * Pushes the typed end year into its scroll bar, where onEndYearAdjusted validates it.
     */
    void onEndYearKey(KeyEvent e) {

        if(searchTask != null) {

            searchTask.reset();
            pollTimer.stop();
            resetSearch();
        }

        if(e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE)
            endYearField.handleKeyInput(e);

        String input = endYearField.getText();

        if(input.length() > 0)
            endYearScroll.setValue(new Integer(input).intValue());
        else
            endNumScroll.setValue(0);

    }

    void onDetailScroll(AdjustmentEvent e) {

        if(detailScroll.getValue() == 0)
            return;

    }

    /**
     * Tracks Tab in the label list: the first sets tabPressed, the next moves focus to
     * conditionsButton and clears the list's selection.
     */
    void onTabKey(KeyEvent e) {

        if((e.getKeyCode() == KeyEvent.VK_TAB) && tabPressed)
        {
            conditionsButton.requestFocus();
            resultsTable.clearSelection();
            tabPressed = false;
        }
        else if(e.getKeyCode() == KeyEvent.VK_TAB){
            tabPressed = true;
        }

        // While a scan runs with results, selections in the list are dropped.
        if(!ready && resultsModel.getRowCount() > 0) {
            resultsTable.clearSelection();
            return;
        }
    }

    /**
     * A mouse use counts as the first Tab, so the next Tab leaves the list.
     */
    void onTableMouse(MouseEvent e) {

        tabPressed = true;

    }

    /**
     * Keyboard counterpart of a detailTable click: arrows move the selection one cell, then the
     * selected row is checked the same way as in mouseReleased.
     */
    void onDetailKey(KeyEvent e) {

        int row = 0;
        int value = 0;

        if(e.getKeyCode() == KeyEvent.VK_TAB)
            return;

        int keyCode = e.getKeyCode();
        if(keyCode < KeyEvent.VK_LEFT && keyCode > KeyEvent.VK_DOWN) {
            return;
        }

        int selectedCol = detailTable.getSelectedColumn();
        int selectedRow = detailTable.getSelectedRow();

        // Each arrow stops at the table edge instead of wrapping.
        switch(keyCode) {

            case KeyEvent.VK_LEFT:
                if(selectedCol > 0)
                    detailTable.setColumnSelectionInterval(selectedCol - 1, selectedCol - 1);
                break;
            case KeyEvent.VK_RIGHT:
                if(selectedCol < detailTable.getColumnCount() - 1)
                    detailTable.setColumnSelectionInterval(selectedCol + 1, selectedCol + 1);
                break;
            case KeyEvent.VK_UP:
                if(selectedRow > 0)
                    detailTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
                break;
            case KeyEvent.VK_DOWN:
                if(selectedRow < detailTable.getRowCount() - 1)
                    detailTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                break;
        }

        // Before a scan finishes with results shown, the selection is dropped.
        if(!ready && resultsModel.getRowCount() > 0) {
            detailTable.clearSelection();
            return;
        }

        FocusTable table = detailTable;

        // Row counted from the bottom and value from column 1, with the same threshold as in
        // mouseReleased.
        row = table.getRowCount() - (table.getSelectedRow() + 1);
        value = ((Float)table.getValueAt(table.getSelectedRow(), 1)).intValue();

        if(value <= 0 || row <= (Quiniela.columnCount - freeSlots))
            return;

        handleRowSelected(row, bestIndex, value);
        int hits = 0;
        if(count == 0)
            hits++;

        return;
    }


    // Action Events

    public void actionPerformed(ActionEvent e) {

        // Spinner action: ignored until a scan finishes; a 0 clears the spinner text.
        int position = 0;

        if(!ready) {
            return;
        }

        // The spinner text must be numeric here, since new Integer throws NumberFormatException
        // otherwise.
        position = new Integer(spinner.getValueText()).intValue();

        if(position == 0) {
            spinner.valueField.setText("");
            return;
        }
    }


    // Key Handlers

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Keyboard control of the record table from the label list and combination grid: 1, X and 2
     * mark columns 0, 1 and 2 of the current row, arrows wrap around, Enter marks the selected
     * cell and Space moves without marking.
     */
    public void keyPressed(KeyEvent e) {

        // Keys typed in the spinner are left to the spinner.
        if(e.getSource() == spinner.valueField)
            return;

        int keyCode = e.getKeyCode();
        int workRow = recordTable.table.getSelectedRow();
        int workCol = recordTable.table.getSelectedColumn();

        switch(keyCode) {

            // X, 1 and 2 each mark a fixed column of the current row and pass true to
            // moveSelection, while Enter and Space pass false.
            case KeyEvent.VK_X:
                recordTable.selectCell(workRow, 1);
                recordTable.moveSelection(workRow, 1, true);
                break;

            case KeyEvent.VK_1:
            case KeyEvent.VK_NUMPAD1:
                recordTable.selectCell(workRow, 0);
                recordTable.moveSelection(workRow, 0, true);
                break;

            case KeyEvent.VK_2:
            case KeyEvent.VK_NUMPAD2:
                recordTable.selectCell(workRow, 2);
                recordTable.moveSelection(workRow, 2, true);
                break;

            case KeyEvent.VK_TAB:
                recordTable.table.transferFocus();
                recordTable.table.clearSelection();
                break;

            // Left and right wrap between the first and last column; right also keeps the label
            // list on the same row.
            case KeyEvent.VK_LEFT:
                if(workCol == 0)
                    recordTable.table.changeSelection(workRow, recordTable.columnCount - 1, false, false);
                else
                    recordTable.table.changeSelection(workRow, workCol - 1, false, false);
                break;

            case KeyEvent.VK_RIGHT:
                if(workCol == recordTable.columnCount - 1) {
                    recordTable.table.changeSelection(workRow, 0, false, false);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(workRow, workRow);
                }
                else {
                    recordTable.table.changeSelection(workRow, workCol + 1, false, false);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(workRow, workRow);
                }
                break;

            // Up and down wrap between first and last row, moving the marker and the label-list
            // selection along.
            case KeyEvent.VK_UP:

                if(workRow == 0) {

                    recordTable.table.changeSelection(recordTable.rowCount - 1, workCol, false, false);
                	moveMarker(recordTable.rowCount - 1);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(recordTable.rowCount - 1, recordTable.rowCount - 1);
                }
                else {
                    recordTable.table.changeSelection(workRow - 1, workCol, false, false);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(workRow - 1, workRow - 1);
                    
                    moveMarker(workRow - 1);
                }
                break;

            case KeyEvent.VK_DOWN:

                if(workRow == recordTable.rowCount - 1) {

                    recordTable.table.changeSelection(0, workCol, false, false);
                	moveMarker(0);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(0, 0);
                }
                else {
                    recordTable.table.changeSelection(workRow + 1, workCol, false, false);
                	moveMarker(workRow + 1);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(workRow + 1, workRow + 1);
                }
                break;

            // Enter without a selected column starts at column 0.
            case KeyEvent.VK_ENTER:

                workCol = recordTable.table.getSelectedColumn();
                if(workCol == -1) {
                    workCol = 0;
                    recordTable.table.changeSelection(workRow, workCol, false, false);
                    if(resultsTable.getRowCount() > 0)
                        resultsTable.setRowSelectionInterval(workRow, workRow);

                    moveMarker(workRow);
                }

                // Enter in column 2 marks it and moves the label list and marker to the next row,
                // wrapping to row 0 after the last.
                if(workCol == 2) {
                    recordTable.selectCell(workRow, workCol);
                    recordTable.moveSelection(workRow, workCol, false);

                    if(resultsTable.getRowCount() > 0 && workRow < resultsTable.getRowCount() - 1) {
                        resultsTable.setRowSelectionInterval(workRow + 1, workRow + 1);
                        moveMarker(workRow + 1);
                        break;
                    }

                    if(workRow >= resultsTable.getRowCount() - 1) {
                        resultsTable.setRowSelectionInterval(0, 0);
                        moveMarker(0);
                    }
                    break;
                }

                // Any other column is marked in place and the row stays.
                recordTable.selectCell(workRow, workCol);
                recordTable.moveSelection(workRow, workCol, false);
                if(resultsTable.getRowCount() > 0)
                    resultsTable.setRowSelectionInterval(workRow, workRow);

                moveMarker(workRow);
                break;

            // Space selects column 0 if needed and moves without calling selectCell.
            case KeyEvent.VK_SPACE:

                workCol = recordTable.table.getSelectedColumn();
                if(workCol == -1) {
                    workCol = 0;
                    recordTable.table.changeSelection(workRow, workCol, false, false);
                }
                recordTable.moveSelection(workRow, workCol, false);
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
     * Cancels a running scan, then performs the same directory restore and registry update as
     * onSave, without calling dispose.
     */
    public void windowClosing(WindowEvent e) {

        if(!ready && searchTask != null)
            searchTask.reset();

        if (decodeString("").length() > 0)
            new File(Quiniela.joinPath(Quiniela.baseDir, decodeString("")) + decodeString("")).delete();

        currentTable.closeStreams();
        Quiniela.dataset.mis_columnas = null;
        Quiniela.dataset.mis_columnas = new ColumnFile(Quiniela.header, directory);
        Quiniela.dataset.mis_columnas.close();
        Quiniela.dataset.directorio = directory;
        Quiniela.directory = directory;
        Quiniela.dataset.path_combinacion = Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());

        DirectoryRegistry regedit = new DirectoryRegistry(Quiniela.indexOffset);
        String server = new String();

        if(directory.length() > 0)
            if(directory.charAt(directory.length() - 1) == '\\')
                directory = directory.substring(0, directory.length() - 1);

        for(int k = 0; k < regedit.entries.size(); k++) {

            ServerSettings entry = new ServerSettings();
            entry = (ServerSettings)regedit.entries.elementAt(k);

            if(entry.database.compareToIgnoreCase(directory) == 0)
                server = entry.server;
        }

        if(server.length() > 0)
            regedit.replaceEntry(server);

    }

    /**
     * Focus starts at conditionsButton when no header is loaded, otherwise at the start number.
     */
    public void windowOpened(WindowEvent e) {
        if(Quiniela.header.length() == 0) {
            conditionsButton.requestFocus();
        }
        else {
            startNumField.requestFocus();
        }
    }


    /**
     * Keyboard focus on the record table selects the first cell of both tables and puts the marker
     * at row 0; spinner focus and click-driven focus are left alone.
     */
    public void focusGained(FocusEvent e) {

        if(e.getSource() == spinner.valueField)
            return;

        if(mouseOutside)
            return;

        recordTable.table.setRowSelectionInterval(0, 0);
        recordTable.table.setColumnSelectionInterval(0, 0);

        resultsTable.setRowSelectionInterval(0, 0);
        resultsTable.setColumnSelectionInterval(0, 0);

        moveMarker(0);
    }

    public void focusLost(FocusEvent e) {
    }


    // Accessors

    public int getFreeSlots() { return freeSlots; }
    /**
     * Read straight from Quiniela rather than kept by the dialog.
     */
    public int getColumnCount() { return Quiniela.columnCount; }
    /**
     * -1 until a scan finishes.
     */
    public int getBestIndex() { return bestIndex; }

    // Operation

    private boolean applySettings() {

        // Runs Quiniela.checkData with the current table briefly installed as the shared data set,
        // then restores the shared state; returns true when that check gives 2, or when the
        // earlier check gave 2 and the restored header names the current table. onSearch treats
        // true as a block.
        Table tmp = null;
        boolean previous = false;

        // Returns false when the shared directory or header name is empty.
        if(Quiniela.dataset.directorio.length() <= 0 || Quiniela.dataset.dcabecera.getName().length() <= 0)
            return false;

        if(Quiniela.dataset != null) {

            tmp = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
            tmp.copyHeaderFrom(Quiniela.dataset);
            tmp.setConditions(Quiniela.dataset.mis_condiciones);
            tmp.mis_condiciones.copyFrom(Quiniela.dataset.mis_condiciones);

            if(Quiniela.checkData() == 2)
                previous = true;
        }

        // Temporary swap: the current table's header, directory and conditions become the shared
        // ones for the check.
        Quiniela.dataset = new Table(currentTable.dcabecera.getName(), currentTable.directorio);
        Quiniela.dataset.copyHeaderFrom(currentTable);
        Quiniela.dataset.setConditions(currentTable.mis_condiciones);

        Quiniela.header = currentTable.dcabecera.getName();
        Quiniela.directory = currentTable.directorio;
        Quiniela.dataset.mis_condiciones.copyFrom(currentTable.mis_condiciones);

        boolean active = false;

        if(Quiniela.checkData() == 2)
            active = true;

        // Restore the previously loaded data set
        if(tmp != null) {

            Quiniela.dataset.copyHeaderFrom(tmp);
            Quiniela.dataset.setConditions(tmp.mis_condiciones);
            Quiniela.dataset.mis_condiciones.copyFrom(tmp.mis_condiciones);

            Quiniela.header = tmp.dcabecera.getName();
            Quiniela.directory = tmp.directorio;

            Quiniela.dataset.dcabecera.setFirstValue(tmp.dcabecera.getFirstValue());
        }
        else
            Quiniela.dataset.dcabecera.setFirstValue(0L);

        // Quiniela.header is the restored name here, so this compares the previous shared header
        // with the current table's name, ignoring case.
        if(!active && previous && Quiniela.header.equalsIgnoreCase(currentTable.dcabecera.getName()))
            return true;

        return active;
    }

    private void handleRowSelected(int rowNumber, int index, int value) {
    }

    /**
     * Shows value and count, then sets each column's text field by which band of its bits is set:
     * highlighted when the column also appears in selectionMask, plain otherwise.
     */
    private void updateCells(int column, long cellBits, int value, int count) {

        amountDisplay.setText(TextFormat.formatInt(value));
        countDisplay.setText("" + count);

        // Each of the three pick bands occupies 16 bits of the mask
        long homeEquivalent = (long)Math.pow(2, 16);
        // Band limits: 2^16 starts the middle band, 2^32 the high band and 2^48 ends it.
        long draw = homeEquivalent << 16;
        long upperLimit = draw << 16;

        for(int k = 0; k < Quiniela.columnCount; k++) {

            long thisValue = (long)Math.pow(2, k);
            // Mask of the three band bits for column k; k = 3 gives bits 3, 19 and 35.
            long columnMask = thisValue | (thisValue << 16 | thisValue << 32);

            long columnBits = selectionMask & columnMask & cellBits;

            if(columnBits != 0) {
            
            	// With several band bits set, the highest decides, since the combined value falls
            	// in its range: bits 3 and 19 give 524296, the middle band.
            	if(columnBits < homeEquivalent)
                    ((JTextField)textFields.elementAt(k)).setText("");
                else if(homeEquivalent <= columnBits && columnBits < draw)
                    ((JTextField)textFields.elementAt(k)).setText("");
                else if(draw <= columnBits && columnBits < upperLimit)
                    ((JTextField)textFields.elementAt(k)).setText("");

                ((JTextField)textFields.elementAt(k)).setBackground(ColorPalette.COLOR_INFORMATIVO);
            }
            else {
            	// Columns not in selectionMask are classified from cellBits alone; with no bit set
            	// the value 0 falls in the low band.
            	columnBits = columnMask & cellBits;

                if(columnBits < homeEquivalent)
                    ((JTextField)textFields.elementAt(k)).setText("");

                else if(homeEquivalent <= columnBits && columnBits < draw)
                    ((JTextField)textFields.elementAt(k)).setText("");

                else if(draw <= columnBits && columnBits < upperLimit)
                    ((JTextField)textFields.elementAt(k)).setText("");

                ((JTextField)textFields.elementAt(k)).setBackground(ColorPalette.AZUL_SUAVE);
            }
        }
    }

    /**
     * Timer tick: updates the percentage, reloads the counts, shows the last row and, once the
     * scanner reports finished, stops polling and finalises.
     */
    private void onSearchProgress() {

        resultsModel.clear();

        float progress = 0;

        // Percentage scanned, multiplied before dividing: 250 of 1000 gives 25.
        progress = new Float(100 * searchTask.getScanned() / searchTask.getTotal());
        progressBar.setValue((int)progress);
        progressField.setText(numberFormat.format(progress));

        itemCount = searchTask.getCounts();

        // Shows the last row of the counts array, the totals row.
        showCombination(itemCount.length - 1);


        // onSearchFinished must run before the final showCombination, because it fills the
        // itemValues shown there.
        if(searchTask.isFinished()) {

            resultsModel.clear();

            progress = new Float(100 * searchTask.getScanned() / searchTask.getTotal());
            progressField.setText(numberFormat.format(progress));
            progressBar.setValue((int)progress);

            itemCount = searchTask.getCounts();

            pollTimer.stop();
            onSearchFinished();

            showCombination(itemCount.length - 1);
        }
    }

    /**
     * Shows the header name and, if a table is set, its size; also creates numberFormat with at
     * most 2 fraction digits.
     */
    private void loadHeader() {

        nameField.setText(headerText);
        nameField.setCaretPosition(0);

        // Without a current table numberFormat stays unset.
        if(currentTable == null)
            return;

        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);

        if(headerText.length() == 0)
            valueField.setText("");
        else if(currentTable.getSize() == -1)
            valueField.setText(decodeString(""));
        else
            valueField.setText(numberFormat.format(currentTable.getSize()));

        nameField.setEditable(false);
        valueField.setEditable(false);
    }

    /**
     * Reloads the start game's pattern and the price data when both start fields are filled and
     * the pair changed.
     */
    private void refreshResults() {

        if(startNumField.getText().length() == 0 || startYearField.getText().length() == 0)
            return;

        // Skips the reload when a scroll handler fires again with unchanged values.
        if(lastNum == new Integer(startNumField.getText()).intValue() && lastYear == new Integer(startYearField.getText()).intValue())
            return;

        lastNum = new Integer(startNumField.getText()).intValue();
        lastYear = new Integer(startYearField.getText()).intValue();

        try {

            if(!loadPattern())
                return;

            loadRemaining();
        }
        catch(SQLException ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * Reads count and amount from a query on the start year: rows are read until one's named
     * column exceeds the start number, so the pair from the last row not above it remains.
     */
    private void loadRemaining() throws SQLException {

        if(startYearField.getText().length() == 0 || startNumField.getText().length() == 0)
            return;

        int year = new Integer(startYearField.getText()).intValue();
        int num = new Integer(startNumField.getText()).intValue();
        int itemId = -1;
        int betAmount = 0;
        boolean found = false;

        String sql = decodeString("") + year + decodeString("") + Quiniela.indexOffset + decodeString("");

        ResultSet rs = dbConnection.sentencia.executeQuery(sql);

        while(rs.next()) {

            // If the first row already exceeds the number, count and amount keep their previous
            // values.
            if(rs.getInt(decodeString("")) > num) {
                found = true;
                break;
            }

            count = rs.getInt(decodeString(""));
            amount = rs.getFloat(decodeString(""));
        }

        found = false;
        if(count == 0)
            found = true;
    }

    /**
     * Fills the detail table from itemCount and itemValues for one grid row, shows its title text,
     * and computes cost, value and the percentage difference between them.
     */
    private void showCombination(int row) {

        String combinationText = "";
        String specialText = "";

        // Reads the row's year and game strings; the summary row has an empty year and takes the
        // else branch.
        Vector list = combinationModel.getDataVector().elementAt(row);

        String bitsText = (String)list.elementAt(0);
        String tieText = (String)list.elementAt(1);

        String num1 = "";

        if(bitsText.length() > 0) {

            // Takes characters 2 and 3 of the year plus one: "2005" gives 5 + 1 = 6; the year text
            // needs at least four characters.
            num1 = bitsText + decodeString("") + new Integer(new Integer(bitsText.substring(2, 4)).intValue() + 1).toString();

            combinationText = decodeString("");

            specialText = combinationText + tieText + decodeString("") + num1;
        }
        else
            specialText = decodeString("");

        selectedLabel.setText(specialText);

        resultsModel.clear();

        float costs = 0;
        float votes = 0;
        float extra = 0;

        int bet = 0;
        float difference = 0;

        // From index columnCount + 1 down to 0 it appends index, count and value; bet sums the
        // counts and votes the positive values.
        for(int k = Quiniela.columnCount + 1; k >= 0; k--) {

            resultsModel.addValue(new Integer(k).toString());
            resultsModel.addValue(new Integer(itemCount[row][k]).toString());
            bet += itemCount[row][k];

            if(itemValues[row][k] > 0) {

                resultsModel.addValue(new Float(itemValues[row][k]).toString());
                votes += itemValues[row][k];
            }
            else
                resultsModel.addValue(new Integer(0).toString());

            votes += extra;
        }

        // Cost is the bet count times amount and the difference is relative to cost: bet 10,
        // amount 0.5 and votes 7 give cost 5 and (7 - 5) * 100 / 5 = 40. A cost of 0 makes the
        // float division yield infinity or NaN rather than throw.
        costs = bet * amount;
        expectedLabel.setText(decodeString("") + numberFormat.format(costs));
        actualLabel.setText(decodeString("") + numberFormat.format(votes));
        diffLabel.setText(decodeString("") + numberFormat.format((votes - costs) * 100 / costs));

    }

    /**
     * Reads the results of every game between the two bounds, encodes them per column, and stores
     * each game with at least 14 single-result columns and a positive stats sum in combinations;
     * returns false only when the end precedes the start.
     */
    private boolean buildCombinations() throws SQLException {

        int firstYear, firstGame, lastYear, lastGame;

        // All four fields must hold numbers here; new Integer throws NumberFormatException
        // otherwise.
        firstYear = new Integer(startYearField.getText()).intValue();
        firstGame = new Integer(startNumField.getText()).intValue();
        lastYear = new Integer(endYearField.getText()).intValue();
        lastGame = new Integer(endNumField.getText()).intValue();

        if(lastYear < firstYear)
            return false;
        if(firstYear == lastYear) {
            if(lastGame < firstGame)
                return false;
        }

        int yearRange = lastYear - firstYear + 1;

        // One byte per column for up to 99 games per year and 15 columns; a game above 99 or a
        // column above 15 would index out of bounds.
        byte[][][] matrix = new byte[yearRange][99][15];

        int[][] yearList = new int[yearRange][99];
        int[][] gameList = new int[yearRange][99];

        int bits = 0;
        int cont = 0;

        String sql = decodeString("") + firstYear + decodeString("") + lastYear + decodeString("") + Quiniela.indexOffset;

        ResultSet rs = dbConnection.sentencia.executeQuery(sql);

        while(rs.next()) {

            int year = rs.getInt(1);
            int game = rs.getInt(2);
            int column = rs.getInt(3);
            int type = rs.getInt(4);
            int drawCount = rs.getInt(5);
            int awayCount = rs.getInt(6);

            // Skips rows before the start game in the first year and after the end game in the
            // last year.
            if(year == firstYear && game < firstGame)
                continue;
            else if(year == lastYear && game > lastGame)
                continue;

            byte values = 0;

            // Result types 1, 2 and 3 become the single bits 4, 1 and 2; any other type gives 0.
            switch(type) {
                case 1:
                    values = 4;
                    break;
                case 2:
                    values = 1;
                    break;
                case 3:
                    values = 2;
                    break;
            }

            // Column 15 stores two counts instead: drawCount in the low nibble (0 to 0x01, 1 to
            // 0x02, 2 to 0x04, 3 or more to 0x08) and awayCount the same way in the high nibble; 2
            // and 0 give 0x14. A negative count leaves its nibble empty.
            if(column == 15) {

                values = 0;

                if(drawCount >= 3)
                    values = (byte) (values | 0x08);
                else if(drawCount == 2)
                    values = (byte) (values | 0x04);
                else if(drawCount == 1)
                    values = (byte) (values | 0x02);
                else if(drawCount == 0)
                    values = (byte) (values | 0x01);

                if(awayCount >= 3)
                    values = (byte) (values | 0x80);
                else if(awayCount == 2)
                    values = (byte) (values | 0x40);
                else if(awayCount == 1)
                    values = (byte) (values | 0x20);
                else if(awayCount == 0)
                    values = (byte) (values | 0x10);
            }

            // yearList and gameList remember the real year and game for each slot; unused slots
            // stay 0.
            matrix[year - firstYear][game - 1][column - 1] = values;

            yearList[year - firstYear][game - 1] = year;
            gameList[year - firstYear][game - 1] = game;
        }

        // second pass

        sql = decodeString("")
            + firstYear + decodeString("")
            + lastYear + decodeString("")
            + Quiniela.indexOffset;

        // The second query is processed the same way, and a slot it shares with the first is
        // overwritten.
        rs = dbConnection.sentencia.executeQuery(sql);

        while(rs.next()) {

            int year = rs.getInt(1);
            int game = rs.getInt(2);
            int column = rs.getInt(3);
            int type = rs.getInt(4);
            int drawCount = rs.getInt(5);
            int awayCount = rs.getInt(6);

            if(year == firstYear && game < firstGame)
                continue;
            else if(year == lastYear && game > lastGame)
                continue;

            byte values = 0;

            switch(type) {
                case 1:
                    values = 4;
                    break;
                case 2:
                    values = 1;
                    break;
                case 3:
                    values = 2;
                    break;
            }

            if(column == 15) {

                values = 0;

                if(drawCount >= 3)
                    values = (byte) (values | 0x08);
                else if(drawCount == 2)
                    values = (byte) (values | 0x04);
                else if(drawCount == 1)
                    values = (byte) (values | 0x02);
                else if(drawCount == 0)
                    values = (byte) (values | 0x01);

                if(awayCount >= 3)
                    values = (byte) (values | 0x80);
                else if(awayCount == 2)
                    values = (byte) (values | 0x40);
                else if(awayCount == 1)
                    values = (byte) (values | 0x20);
                else if(awayCount == 0)
                    values = (byte) (values | 0x10);
            }

            matrix[year - firstYear][game - 1][column - 1] = values;
            yearList[year - firstYear][game - 1] = year;
            gameList[year - firstYear][game - 1] = game;
        }

        // results

        if(combinations == null)
            combinations = new Vector();
        // Starts from an empty list on every search.
        combinations.clear();

        ColumnBits bitOps = new ColumnBits();

        int count = 0;

        for(int k = 0; k < matrix.length; k++) {
            for(int i = 0; i < 99; i++) {

                // Maps each column byte to one of three positions, 0x04 to 0, 0x02 to 1 and 0x01
                // to 2; count tallies columns holding exactly one of those values, so unused slots
                // score 0.
                byte[][] columns = new byte[15][3];
                count = 0;

                for(int j = 0; j < 15; j++) {

                    if(matrix[k][i][j] == 0x04) {
                        columns[j][0] = 1;
                        count++;
                    }
                    if(matrix[k][i][j] == 0x02) {
                        columns[j][1] = 1;
                        count++;
                    }
                    if(matrix[k][i][j] == 0x01) {
                        columns[j][2] = 1;
                        count++;
                    }
                }

                // At least 14 of the 15 columns must hold a single result.
                if(count >= 14) {

                    long bigBits = bitOps.fromColumnMatrix(columns);

                    // & 0xFF undoes sign extension, since a byte with 0x80 set is negative in
                    // Java.
                    long longBits = matrix[k][i][14] & 0xFF;

                    // Values above 0x10 are shifted 48 bits up, above the three 16-bit bands; 0x14
                    // sets bits 50 and 52.
                    if(longBits > 0x10) {

                        longBits <<= 12 * 4;
                        bigBits |= longBits;
                    }

                    // A game is kept only if the sum of its stats is positive.
                    double[] items = queryStats(yearList[k][i], gameList[k][i]);

                    double sum = 0;

                    for(int j = 0; j < items.length; j++)
                        sum += items[j];

                    // Adds the game's four entries in the order onSearch and onSearchFinished read
                    // them.
                    if(sum > 0) {

                        combinations.add(new Integer(yearList[k][i]));
                        combinations.add(new Integer(gameList[k][i]));
                        combinations.add(new Long(bigBits));
                        combinations.add(queryStats(yearList[k][i], gameList[k][i]));
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns seven named values for one game from the first result row, or all zeros when there
     * is no row.
     */
    private double[] queryStats(int year, int game) throws SQLException {

        double[] items = new double[DEFAULT_SIZE];

        String sql = decodeString("") + year + decodeString("") + decodeString("") + game + decodeString("") + Quiniela.indexOffset + decodeString("");

        ResultSet rs = dbConnection.sentencia.executeQuery(sql);

        // Only the first row is read; any further rows are ignored.
        if(rs.next()) {
            items[0] = rs.getDouble(decodeString(""));
            items[1] = rs.getDouble(decodeString(""));
            items[2] = rs.getDouble(decodeString(""));
            items[3] = rs.getDouble(decodeString(""));
            items[4] = rs.getDouble(decodeString(""));
            items[5] = rs.getDouble(decodeString(""));
            items[6] = rs.getDouble(decodeString(""));
        }

        return items;
    }

    /**
     * Loads the start game's pairs and result flags into labelList and columnFlags, builds
     * selectionMask from them and loads it into recordTable; returns false if a start field is
     * empty or no rows are found.
     */
    private boolean loadPattern() throws SQLException {

        String[][] dataGrid = new String[Quiniela.columnCount][2];
        String[][] bonusGrid = new String[2][1];

        int bonusFlags[] = new int[2];

        for(int k = 0; k < dataGrid.length; k++) {
            dataGrid[k][0] = "";
            dataGrid[k][1] = "";
            columnFlags[k] = -1;
        }

        bonusGrid[0][0] = "";
        bonusGrid[1][0] = "";
        bonusFlags[0] = -1;
        bonusFlags[1] = -1;

        // Clears labels, results and the mask before loading.
        resetSearch();

        if(startYearField.getText().length() == 0 || startNumField.getText().length() == 0)
            return false;

        labelList.clear();

        int year = new Integer(startYearField.getText()).intValue();
        int num = new Integer(startNumField.getText()).intValue();

        String sql = decodeString("") + year + decodeString("") + num + decodeString("") + Quiniela.indexOffset;
        ResultSet rs = dbConnection.sentencia.executeQuery(sql);

        int count = 0;

        while(rs.next()) {

            // Rows whose column number (field 3) is within columnCount give a label and a flag;
            // any other row is the bonus row.
            if(rs.getInt(3) - 1 < Quiniela.columnCount) {

                dataGrid[rs.getInt(3) - 1][0] = Quiniela.frame.nameOf(rs.getInt(1));
                dataGrid[rs.getInt(3) - 1][1] = Quiniela.frame.nameOf(rs.getInt(2));
                columnFlags[rs.getInt(3) - 1] = rs.getInt(4);

                count++;

                // A negative field 5 or 6 sets the column flag to unknown.
                if(rs.getInt(5) < 0 || rs.getInt(6) < 0)
                    columnFlags[rs.getInt(3) - 1] = -1;

            }
            else {

                bonusGrid[0][0] = Quiniela.frame.nameOf(rs.getInt(1));
                bonusGrid[1][0] = Quiniela.frame.nameOf(rs.getInt(2));
                bonusFlags[0] = rs.getInt(5);
                bonusFlags[1] = rs.getInt(6);

                // Same nibble encoding as column 15 in buildCombinations, stored in
                // columnFlags[14].
                int weight = 0;
                if(bonusFlags[0] >= 3)
                    weight |= 0x08;
                else if(bonusFlags[0] == 2)
                    weight |= 0x04;
                else if(bonusFlags[0] == 1)
                    weight |= 0x02;
                else if(bonusFlags[0] == 0)
                    weight |= 0x01;

                if(bonusFlags[1] >= 3)
                    weight |= 0x80;
                else if(bonusFlags[1] == 2)
                    weight |= 0x40;
                else if(bonusFlags[1] == 1)
                    weight |= 0x20;
                else if(bonusFlags[1] == 0)
                    weight |= 0x10;

                columnFlags[14] = weight;

                count++;
            }
        }

        // Fewer rows than columnCount + 1 triggers a second query; there labels come straight from
        // string fields rather than through nameOf, and no bonus weight is computed.
        if(count < Quiniela.columnCount + 1) {

            sql = decodeString("") + year + decodeString("") + num + decodeString("") + Quiniela.indexOffset;

            rs = dbConnection.sentencia.executeQuery(sql);

            while(rs.next()) {

                count++;

                if(rs.getInt(3) - 1 < Quiniela.columnCount) {

                    dataGrid[rs.getInt(3) - 1][0] = rs.getString(1);
                    dataGrid[rs.getInt(3) - 1][1] = rs.getString(2);
                    columnFlags[rs.getInt(3) - 1] = rs.getInt(4);

                    if(rs.getInt(5) < 0 || rs.getInt(6) < 0)
                        columnFlags[rs.getInt(3) - 1] = -1;
                }
                else {

                    bonusGrid[0][0] = Quiniela.frame.nameOf(rs.getInt(1));
                    bonusGrid[1][0] = Quiniela.frame.nameOf(rs.getInt(2));
                    bonusFlags[0] = rs.getInt(5);
                    bonusFlags[1] = rs.getInt(6);
                }
            }
        }

        // No rows at all restores the numbered default labels.
        if(count == 0) {
            rs.close();
            fillLabels();
            return false;
        }

        String sigma = "";

        for(int k = 0; k < Quiniela.columnCount; k++) {

            // Flag 3 moves the column bit up 16, flag 2 up 32, other positive flags keep the low
            // band; column 4 flagged 2 sets bit 36.
            if(columnFlags[k] > 0) {

                String numText = "";
                if(k + 1 <= 9)
                    numText = decodeString("") + (k + 1) + decodeString("") + dataGrid[k][0] + "" + dataGrid[k][1];
                else
                    numText = decodeString("") + (k + 1) + decodeString("") + dataGrid[k][0] + "" + dataGrid[k][1];

                labelList.addValue(numText);

                long thisValue = 0;
                thisValue = (long)Math.pow(2, k);

                if(columnFlags[k] == 3)
                    thisValue = thisValue << 16;
                else if(columnFlags[k] == 2)
                    thisValue = thisValue << 32;
                selectionMask |= thisValue;
            }
            else {

                String numText = "";

                if(k + 1 <= 9)
                    numText = decodeString("") + (k + 1) + decodeString("") + dataGrid[k][0] + "" + dataGrid[k][1];
                else
                    numText = decodeString("") + (k + 1) + decodeString("") + dataGrid[k][0] + "" + dataGrid[k][1];

                labelList.addValue(numText);
            }
        }

        rs.close();

        // The record table shows the loaded flags through loadState.
        recordTable.refreshIcons();
        recordTable.loadState(selectionMask);

        return true;
    }

    /**
     * Marks the scan as started, rebuilds selectionMask from columnFlags, and derives freeSlots
     * from the number of marked rows in the record table.
     */
    private void prepareSearch() {

        idle = false;

        int minPicks = 6;
        selectionMask = 0;

        for(int k = 0; k < Quiniela.columnCount; k++) {

            long unpackedBits = 0;

            if(columnFlags[k] > 0) {

                unpackedBits = (long)Math.pow(2, k);

                if(columnFlags[k] == 3)
                    unpackedBits = unpackedBits << 16;

                if(columnFlags[k] == 2)
                    unpackedBits = unpackedBits << 32;
            }

            if(unpackedBits > 0)
                selectionMask |= unpackedBits;
        }

        rowsMarked = 0;

        for(int k = 0; k < Quiniela.columnCount; k++) {
            if(recordTable.isRowMarked(k))
                rowsMarked++;
        }

        freeSlots = rowsMarked;

        // Lowers minPicks until marked rows minus minPicks reaches 9, giving min(6, rowsMarked -
        // 9): 14 marked rows give 5, none give -9.
        while(rowsMarked - minPicks < 9)
            minPicks--;

        // freeSlots = columnCount - rowsMarked + minPicks: 14 columns with 14 marked give 0 + 5 =
        // 5.
        freeSlots = Quiniela.columnCount - freeSlots + minPicks;

        ready = false;
        searching = true;
    }

    /**
     * Weights the scanner's counts by each game's stats, adds them into the totals row, re-enables
     * the controls, and either keeps the results or clears them when a reset was requested.
     */
    private void onSearchFinished() {

        ready = true;

        int rows = combinations.size() / 4;

        float extra = 0;
        float utilization = 0;
        double[] items;

        for(int k = 0; k < rows; k++) {

            items = (double[])combinations.elementAt((k * 4) + 3);

            for(int j = Quiniela.columnCount + 1; j >= 0; j--) {

                // Index j maps to stats entry 15 - j, so only j from 9 to 15 get a value: j = 15
                // uses items[0] and j = 9 uses items[6].
                int mapped = 15 - j;

                if(mapped < items.length) {
                    itemValues[k][j] = itemCount[k][j] * new Double(items[mapped]).floatValue();
                    // Row rows is the totals row that onSearch allocated.
                    itemValues[rows][j] += itemValues[k][j];
                }
            }
        }

        bestIndex = searchTask.getMatches();
        int firstRow = -1;
        boolean aligned = true;

        int currentRow = 0;

        // Finds the first detail row with a positive count.
        for(int k = 0; k < detailTable.getRowCount(); k++) {

            if(((Float)resultsModel.getValueAt(k, 1)).intValue() > 0) {
                firstRow = k;
                break;
            }
        }

        // Re-enables everything onSearch disabled, plus the start fields and their scroll bars.
        saveButton.setEnabled(true);
        startNumField.setEnabled(true);
        startYearField.setEnabled(true);
        startNumScroll.setEnabled(true);
        startYearScroll.setEnabled(true);
        conditionsButton.setEnabled(true);
        recordTable.table.setEnabled(true);
        resultsTable.setEnabled(true);
        searchButton.setIcon(Quiniela.loadIcon(decodeString("")));

        if(!resetPending) {

            if(firstRow >= 0) {

                currentRow = detailTable.getRowCount() - firstRow - 1;

                aligned = true;
                if(count == 0)
                    aligned = false;

            }
        }
        else {
            // A requested reset clears the displays and drops the flag for the next run.
            resultsModel.clear();
            statusField.setText("");
            detailValueField.setText("");
            progressField.setText("");

            clearCells();

            spinner.setValue(0);
            spinner.valueField.setText("");

            resetPending = false;
        }

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        searching = false;
    }

    /**
     * Blanks every column field on the informative background and empties the value and count
     * displays.
     */
    private void clearCells() {

        for(int k = 0; k < textFields.size(); k++) {
            ((JTextField)textFields.elementAt(k)).setText("");
            ((JTextField)textFields.elementAt(k)).setBackground(ColorPalette.COLOR_INFORMATIVO);
        }

        amountDisplay.setText("");
        countDisplay.setText("");
    }

    /**
     * Clears progress, labels and results, zeroes mask, count and stats, then restores the default
     * labels.
     */
    private void resetSearch() {

        statusField.setText("");
        detailValueField.setText("");
        progressField.setText("");
        progressBar.setValue(0);

        labelList.clear();
        resultsModel.clear();

        recordTable.refreshIcons();

        clearCells();

        selectionMask = 0;

        count = 0;
        statsA = 0;
        statsB = 0;

        fillLabels();
    }

    /**
     * Same placement as moveMarker, taken from the label list's selected row.
     */
    private void showMarkerOnSelected() {

        int row = resultsTable.getSelectedRow();

        rowMarker.setBounds(187, 25 + row * 25, 20, 20);
        rowMarker.setIcon(Quiniela.loadIcon(decodeString("")));
        rowMarker.setVisible(true);
    }

    /**
     * Places the marker beside a label-list row at 25 pixels per row: row 3 puts it at y = 25 + 3
     * * 25 = 100.
     */
    private void moveMarker(int row) {

        rowMarker.setBounds(187, 25 + row * 25, 20, 20);
        rowMarker.setIcon(Quiniela.loadIcon(decodeString("")));
        rowMarker.setVisible(true);
    }

    /**
     * Appends one numbered label per column, 1 to columnCount; numbers from 10 up get a space
     * prefix instead.
     */
    private void fillLabels() {

        for(int k = 0; k < Quiniela.columnCount; k++) {

            if(k < 9)
                labelList.addValue(decodeString("") + (k + 1));
            else
                labelList.addValue(" " + (k + 1));
        }
    }

    /**
     * Sets both range bounds to the best-ranked year and index from SequenceCounter, which fires
     * the scroll handlers, then loads the price data; a database error sets amount to 0.
     */
    private void initDefaults() {

        int year = 0;
        int index = 0;

        SequenceCounter seq = new SequenceCounter();

        year = seq.getBestRank();
        index = seq.getBestIndex();

        startNumScroll.setValue(index);
        startYearScroll.setValue(year);

        endNumScroll.setValue(index);
        endYearScroll.setValue(year);

        try {
            loadRemaining();
        }
        catch(SQLException ex) {
            amount = 0;
        }
    }

    // Reverses the XOR masking applied to the string literals
    // Accessors used by the dialog's listener classes.
    static boolean setTabPressed(CombinationsDialog dialog, boolean value) {
        // Returns the value it stored, so a caller can use it inside an expression.
        dialog.tabPressed = value;
        return value;
    }

    /**
     * These static helpers let other classes in the package read and set private state and run
     * private methods.
     */
    static boolean isMouseOutside(CombinationsDialog dialog) {
        return dialog.mouseOutside;
    }

    static void showMarkerFor(CombinationsDialog dialog, int row) {
        dialog.moveMarker(row);
    }

    /**
     * Lets a listener object run one progress update on demand.
     */
    static void refreshProgress(CombinationsDialog dialog) {
        dialog.onSearchProgress();
    }

    /**
     * XORs each character with a key picked by its index modulo 5; since XOR is its own inverse,
     * running the routine twice returns the input.
     */
    private static String decodeString(String text) {

        char[] buf = text.toCharArray();

        int position = 0;
        int codeKey = 0;

        for(int k = 0; k < buf.length; k++) {

            position = k;
            switch(k % 5) {

                case 3: codeKey = '4';
                    break;
                case 2: codeKey = 'K';
                    break;
                case 1: codeKey = 'n';
                    break;
                case 0: codeKey = '8';
                    break;
                default: codeKey = 13;
            }
            // Each character changes on its own, so the output always has the input's length.
            buf[position] ^= codeKey;
        }

        return new String(buf);
    }
}
