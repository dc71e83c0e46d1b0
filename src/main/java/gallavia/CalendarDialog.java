/*
 * Swing dialog, laid out with absolute positions, that loads a per-column picture for a chosen
 * month and year from the database, lets the user adjust it in two grids, and scans the current
 * dataset in the background for stored entries that match it. Month and year come from fields or
 * their scroll bars; onValuesChanged then runs loadData, which fills the row labels, cellCounts
 * and the packed cellMask, and loadChoices, which fills the choice list. onSearch validates the
 * input, disables the controls, rebuilds cellMask from the grids in prepareRun and starts a
 * PatternScanner thread, which a one-second Swing timer polls through updateProgress until
 * finishRun enables the controls again. Once ready is true, picking a result row, a choice or an
 * index reads the matching entries from a serialized file and the dataset and draws them against
 * cellMask in the cell fields. Closing or saving writes the folder back into the shared Quiniela
 * state and its registry entry.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.RangeScrollBar;
import app.ui2.TextFormat;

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
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import app.pattern.ColumnFile;
import app.pattern.Table;

/**
 * The dialog is its own listener for several widgets: mouse events from rowsTable and resultTable,
 * keys from resultTable, focus from topGrid.table and inputField.valueField, actions from
 * choiceBox, and its own window events. Each handler first checks getSource, because one method
 * serves several components. The ready, loading, idle and restartRequested flags tell the handlers
 * whether a background scan is running, has finished, or has been cancelled.
 */
public class CalendarDialog extends JDialog implements MouseListener, KeyListener, ActionListener, WindowListener, FocusListener {

    /**
     * Row height used for summaryTable, which is set to ROW_HEIGHT - 2, so 23 pixels.
     */
    private static final int ROW_HEIGHT = 25;
    private static final int FIRST_INDEX = 0;
    private static final int VISIBLE_ROWS = 7;
    /**
     * Lowest year the year field accepts; yearFieldSpinner is given MIN_YEAR - 1 as its minimum,
     * and onYearScroll reads that value as "no year".
     */
    private static final int MIN_YEAR = 1940;
    private static final int MAX_YEAR = 2099;
    private static final int ROW_COUNT_BASE = 6;
    JPanel mainPanel = new JPanel();
    JPanel leftPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel tablePanel = new JPanel();
    /**
     * Year entry; yearFieldSpinner mirrors its value, and onYearKey keeps the two in step.
     */
    BoundedIntField yearField = new BoundedIntField(4, 1, MAX_YEAR, MIN_YEAR);
    /**
     * Month entry, bounded by Quiniela.maxValue; it is mirrored by yearSpinner, the scroll bar
     * built on it further down.
     */
    BoundedIntField monthField = new BoundedIntField(2, 1, Quiniela.maxValue, 1);
    JTextField pathField = new JTextField();
    JTextField sizeField = new JTextField();
    JTextField totalField = new JTextField();
    JLabel yearLabel = new JLabel();
    JLabel monthLabel = new JLabel();
    JLabel dayLabel = new JLabel();
    JLabel pathLabel = new JLabel();
    JLabel titleLabel = new JLabel();
    JScrollPane resultScroll = new JScrollPane();
    JScrollPane rowsScroll = new JScrollPane();
    JButton searchButton = new ImageButton(Quiniela.loadIcon(decode("")), 0);
    JButton startButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton closeButton = new ImageButton(Quiniela.loadIcon(decode("")));
    /**
     * Row labels shown in resultTable: one per column, filled with placeholders by fillHeaders and
     * with names by loadData.
     */
    IconTableModel dataModel = new IconTableModel();
    FocusableTable resultTable = new FocusableTable(this.dataModel);
    /**
     * Two-column table of results: column 0 is a hit level and column 1 its count, read back as a
     * Float. updateTotals rebuilds it on every timer tick.
     */
    FloatTableModel resultModel = new FloatTableModel(2);
    FocusTable rowsTable = new FocusTable(resultModel);
    DbConnection database = Quiniela.pageOne;
    Table currentDataset = Quiniela.dataset;
    ColumnBits bitCodec = new ColumnBits();
    /**
     * lastYear and lastMonth cache the month text and the year text from the last load, in that
     * order. The starting value of -1 never equals a parsed field, so the first complete pair
     * always triggers a load.
     */
    private int lastYear;
    private int lastMonth;
    /**
     * Per-column state. 0 means empty, 1, 3 and 2 pick the bit band used in cellMask, and -1 means
     * the database row had a negative result field. loadData also stores the packed summary flags
     * at index 14.
     */
    int[] cellCounts = new int[Quiniela.columnCount + 1];
    /**
     * Packed selection: for column i, bit i is set for state 1, bit i+16 for state 3 and bit i+32
     * for state 2, and bits 48 to 55 hold the summary flags. For example, column 2 in state 3 sets
     * bit 18.
     */
    long cellMask = 0;
    /**
     * Number of matches reported by the finished scan. loadResults uses it as the number of
     * triples to read from the serialized file; it stays -1 until the first scan ends.
     */
    private int currentIndex = -1;
    /**
     * Threshold that prepareRun derives from the marked rows. A result row is expanded only when
     * its hit level is above columnCount minus this value.
     */
    private int usedCount = 0;
    private int pendingCount = 0;
    /**
     * ready is false from prepareRun until finishRun. While it is false, the result handlers
     * ignore clicks and keys, and actionPerformed returns at once.
     */
    private boolean ready = false;
    /**
     * Parallel arrays filled by loadResults, one slot for each matching entry: the dataset value,
     * the row number and the position in that row. Slot n is shown when the index field holds n +
     * 1.
     */
    private long[] resultIds = null;
    private int[] resultRows = null;
    private int[] resultCols = null;
    /**
     * One read-only JTextField for each row from 0 to columnCount, created in buildChoices;
     * showCell and clearCells write to them by index, and index 14 holds the summary.
     */
    private Vector cellFields = new Vector();
    private String folderPath = "";
    private boolean editing = false;
    /**
     * True only until the first prepareRun. onMonthScroll cancels a running scan only once this is
     * false.
     */
    private boolean idle = true;
    private int filledCount;
    /**
     * Set while a mouse button is held over anything other than rowsTable. The focus handlers use
     * it so that clicking into the grid does not reset its selection to the first cell.
     */
    private boolean mouseDown = false;
    /**
     * Set when the search button is pressed during a scan; finishRun then discards the partial
     * results and clears the flag.
     */
    boolean restartRequested = false;
    private boolean loading = false;
    private Timer refreshTimer;
    private PatternScanner worker = null;
    private Thread workerThread;
    JProgressBar progressBar = new JProgressBar();
    NumberFormat numberFormat;
    JTextField percentField = new JTextField();
    JLabel percentLabel = new JLabel();
    JLabel separatorLabel = new JLabel();
    JLabel cellLabel = new JLabel();
    JLabel markerLabel = new JLabel();
    JPanel summaryPanel = new JPanel();
    JPanel infoPanel = new JPanel();
    JTextField codeField = new JTextField();
    JTextField summaryField = new JTextField();
    JScrollBar rowScrollBar = new JScrollBar();
    JLabel hintLabel = new JLabel();
    /**
     * Value read by loadChoices from the database. When it is 0, every mapping between hit levels
     * and choice indices shifts down by one, and onSearch may pass 15 to the scanner instead of
     * it.
     */
    int lastCount = 15;
    JLabel hintLabel2 = new JLabel();
    float minValue = -1.0F;
    float maxValue = -1.0F;
    BoardPanel2 topGrid = null;
    JTable summaryTable = null;
    GridPanel2 bottomGrid = null;
    /**
     * Bit i set means buildChoices places an extra marker label above cell field i.
     */
    int gridMask = Quiniela.seedValue;
    /**
     * Counts from the worker, indexed by hit level. updateTotals reads indices columnCount+1 down
     * to 0, so the array must be at least columnCount + 2 long.
     */
    long[] counters;
    float rateA = 0.0F;
    float rateB = 0.0F;
    /**
     * Folder captured when the dialog is built; onSave and windowClosing write it back to the
     * shared dataset.
     */
    String folderName = Quiniela.dataset.directorio;
    JLabel headerLabel = new JLabel();
    JLabel headerLabel2 = new JLabel();
    JComboBox choiceBox;
    JPanel choicePanel;
    JTextField valueField = new JTextField();
    JTextField valueField2 = new JTextField();
    NumberSpinner inputField = new NumberSpinner(0, 0, this);
    ImageButton folderButton = new ImageButton(Quiniela.loadIcon(decode("")));
    /**
     * Despite its name, this scroll bar is bound to monthField and drives onMonthScroll;
     * yearFieldSpinner below is the one bound to yearField.
     */
    RangeScrollBar yearSpinner = new RangeScrollBar(monthField);
    RangeScrollBar yearFieldSpinner = new RangeScrollBar(yearField);
    JLabel inputLabel = new JLabel();
    TextFormat helper = new TextFormat();
    float[] ratios;

    public CalendarDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        // Both caches start at -1 so that the first complete month and year always pass the
        // "unchanged" check in onValuesChanged.
        this.lastYear = -1;
        this.lastMonth = -1;
        this.ratios = new float[VISIBLE_ROWS];

        try {
            initComponents();
            // The dialog is centred on the size that initComponents set, 790 by 570, shifted 5
            // pixels left and 25 up. On a 1280 by 1024 screen that gives x = 245 - 5 = 240 and y =
            // 227 - 25 = 202.
            Dimension frameSize = getSize();
            getLocation();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int x = (((int) screenSize.getWidth() - frameSize.width) / 2 - 5);
            int y = (((int) screenSize.getHeight() - frameSize.height) / 2) - 25;

            setLocation(x, y);
            pack();
            // refreshFolder must run before any results are shown, because it creates
            // numberFormat, which updateProgress, updateTotals and onOpen use.
            this.folderPath = Quiniela.header;
            refreshFolder();
            // Runs last, once every widget and listener exists, because setting the scroll bars
            // can lead to a database load through their adjustment handlers.
            loadDefaults();
        } catch (Exception exception) {
            // Any failure during setup is only printed, so the dialog can come back partly built.
            exception.printStackTrace();
        }
    }

    public CalendarDialog() {
        this(null, "", false);
    }

    void initComponents() throws Exception {
        // Every panel uses a null layout, so every component needs explicit bounds; changing a
        // size means moving its neighbours by hand.
        this.mainPanel.setLayout(null);
        this.mainPanel.setPreferredSize(new Dimension(790, 570));
        this.mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
        setResizable(false);
        setTitle(decode(""));
        setSize(new Dimension(790, 570));
        this.searchButton.addActionListener(new TablePanelActionB(this));
        this.closeButton.addActionListener(new TablePanelActionA(this));
        this.yearField.setHorizontalAlignment(0);
        this.monthField.setHorizontalAlignment(0);
        // The setNextFocusableComponent calls in this method form one Tab cycle: folderButton,
        // monthField, yearField, topGrid.table, searchButton, choiceBox, the index field,
        // rowsTable, startButton, closeButton, and back to folderButton.
        this.monthField.setNextFocusableComponent(this.yearField);
        this.sizeField.setRequestFocusEnabled(false);
        this.sizeField.setHorizontalAlignment(0);
        this.sizeField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.pathField.setRequestFocusEnabled(false);
        this.pathField.setHorizontalAlignment(0);
        this.pathField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.yearLabel.setHorizontalAlignment(4);
        this.monthLabel.setHorizontalAlignment(4);
        this.dayLabel.setHorizontalAlignment(4);
        this.pathLabel.setHorizontalAlignment(4);
        this.folderButton.setBounds(new Rectangle(535, 7, 188, 22));
        this.folderButton.setNextFocusableComponent(this.monthField);
        this.folderButton.addActionListener(new TablePanelActionC(this));
        this.progressBar.setBounds(new Rectangle(7, 432, 215, 28));
        this.progressBar.setBackground(ColorPalette.COLOR_BLANCO);
        this.progressBar.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.progressBar.setVisible(false);
        this.totalField.setEditable(false);
        this.totalField.setRequestFocusEnabled(false);
        this.totalField.setBackground(ColorPalette.COLOR_BLANCO);
        this.totalField.setText("");
        this.totalField.setHorizontalAlignment(0);
        this.totalField.setBounds(new Rectangle(157, 10, 80, 21));
        this.percentField.setFont(new Font(decode(""), 0, 12));
        this.percentField.setEditable(false);
        this.percentField.setText("");
        this.percentField.setHorizontalAlignment(0);
        this.percentField.setBounds(new Rectangle(228, 464, 40, 24));
        this.percentField.setBackground(ColorPalette.COLOR_BLANCO);
        this.percentField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.percentField.setRequestFocusEnabled(false);
        this.percentLabel.setFont(new Font(decode(""), 1, 12));
        this.percentLabel.setText("");
        this.percentLabel.setBounds(new Rectangle(273, 466, 20, 22));
        this.startButton.addActionListener(new TablePanelActionD(this));
        // topGrid is the editable per-column grid. Its height fixes where bottomGrid sits and how
        // tall tablePanel and resultScroll are.
        this.topGrid = new BoardPanel2(Quiniela.indexOffset, 0L, 0L, true, true, this, Quiniela.columnCount, 0);
        this.topGrid.setLocation(202, 5);
        this.topGrid.table.setNextFocusableComponent(this.searchButton);
        this.topGrid.table.addFocusListener(this);
        this.bottomGrid = new GridPanel2(Quiniela.indexOffset, 0L, 0L, true, true, this, 2, 0);
        this.bottomGrid.setLocation(202, 5 + this.topGrid.getHeight());
        this.yearField.setNextFocusableComponent(this.topGrid.table);
        // tablePanelWidth is really used as a height: the grid height plus 5, and resultScroll is
        // made 10 pixels shorter than it.
        int tablePanelWidth = this.topGrid.getHeight() + 5;
        int tablePanelHeight = 35;
        // Adds 10 pixels of top offset for each column below 15: a 14-column set gives 45 and a
        // 15-column set keeps 35. The result becomes tablePanel's y position.
        for (int i = Quiniela.columnCount; i < 15; i++) {
            tablePanelHeight += 10;
        }
        this.headerLabel.setFont(new Font(decode(""), 0, 11));
        this.headerLabel.setHorizontalAlignment(0);
        this.headerLabel.setText(decode(""));
        this.headerLabel.setBounds(new Rectangle(70, 32, 27, 18));
        this.headerLabel2.setFont(new Font(decode(""), 1, 12));
        this.headerLabel2.setHorizontalAlignment(0);
        this.headerLabel2.setText(decode(""));
        this.headerLabel2.setBounds(new Rectangle(33, 440, 25, 20));
        this.valueField.setFont(new Font(decode(""), 0, 11));
        this.valueField.setEditable(false);
        this.valueField.setHorizontalAlignment(0);
        this.valueField.setBounds(new Rectangle(35, 32, 23, 16));
        this.valueField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
        this.valueField.setBackground(ColorPalette.COLOR_BLANCO);
        this.valueField.setRequestFocusEnabled(false);
        this.valueField2.setFont(new Font(decode(""), 0, 11));
        this.valueField2.setEditable(false);
        this.valueField2.setHorizontalAlignment(0);
        this.valueField2.setBounds(new Rectangle(96, 32, 48, 16));
        this.valueField2.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
        this.valueField2.setBackground(ColorPalette.COLOR_BLANCO);
        this.valueField2.setRequestFocusEnabled(false);
        this.inputField.setLocation(new Point(55, 440));
        this.inputLabel.setFont(new Font(decode(""), 0, 11));
        this.inputLabel.setHorizontalAlignment(0);
        this.inputLabel.setText(decode(""));
        this.inputLabel.setBounds(new Rectangle(6, 32, 23, 16));
        this.resultScroll.getViewport().add(this.resultTable);
        this.resultScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        this.resultScroll.setBackground(ColorPalette.COLOR_BLANCO);
        this.resultScroll.setBounds(new Rectangle(5, 5, 180, tablePanelWidth - 10));
        this.resultScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.tablePanel.setBounds(25, tablePanelHeight + 7, 270, tablePanelWidth + 50);
        this.tablePanel.setBackground(ColorPalette.AZUL_OSCURO);
        this.tablePanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 1));
        this.tablePanel.add(this.resultScroll, (Object) null);
        this.tablePanel.add(this.markerLabel, (Object) null);
        this.tablePanel.add(this.topGrid, (Object) null);
        this.tablePanel.add(this.bottomGrid, (Object) null);
        this.tablePanel.setLayout(null);
        buildChoices();
        // choiceBox is not created here; it is taken from the ComboLabelPanel that buildChoices
        // places inside choicePanel, so buildChoices must run before this line.
        this.choiceBox = ((ComboLabelPanel) ((DialogFieldPanel) this.choicePanel).content2).combo;
        this.choiceBox.setNextFocusableComponent(this.inputField.valueField);
        this.choiceBox.addActionListener(this);
        this.yearField.setBounds(new Rectangle(203, 13, 50, 22));
        this.pathField.setBounds(new Rectangle(123, 9, 143, 22));
        this.sizeField.setBounds(new Rectangle(389, 9, 83, 22));
        this.monthField.setBounds(new Rectangle(63, 13, 26, 22));
        this.yearField.setFont(new Font(decode(""), 1, 12));
        this.pathField.setFont(new Font(decode(""), 1, 12));
        this.sizeField.setFont(new Font(decode(""), 1, 12));
        this.monthField.setFont(new Font(decode(""), 1, 12));
        this.totalField.setFont(new Font(decode(""), 1, 12));
        this.yearLabel.setBounds(new Rectangle(115, 8, 86, 32));
        this.monthLabel.setBounds(new Rectangle(1, 8, 60, 32));
        this.dayLabel.setBounds(new Rectangle(16, 5, 66, 32));
        this.pathLabel.setBounds(new Rectangle(297, 5, 65, 32));
        this.yearLabel.setFont(new Font(decode(""), 1, 12));
        this.yearLabel.setRequestFocusEnabled(false);
        this.monthLabel.setFont(new Font(decode(""), 1, 12));
        this.monthLabel.setRequestFocusEnabled(false);
        this.dayLabel.setFont(new Font(decode(""), 1, 12));
        this.dayLabel.setRequestFocusEnabled(false);
        this.pathLabel.setFont(new Font(decode(""), 1, 12));
        this.pathLabel.setRequestFocusEnabled(false);
        this.titleLabel.setFont(new Font(decode(""), 1, 12));
        this.titleLabel.setRequestFocusEnabled(false);
        this.yearLabel.setText(decode(""));
        this.monthLabel.setText(decode(""));
        this.dayLabel.setText(decode(""));
        this.pathLabel.setText(decode(""));
        // Tall enough for columnCount + 3 rows: updateTotals fills columnCount + 2 rows, and the
        // extra row leaves room for the header.
        int widgetWidth = this.rowsTable.getRowHeight() * (Quiniela.columnCount + 1 + 2);

        this.rowsScroll.setBounds(new Rectangle(75, 70, 144, widgetWidth + 2));
        this.rowsScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        this.rowsScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
        this.buttonPanel.setBounds(new Rectangle(404, 499, 374, 36));
        this.buttonPanel.setBackground(ColorPalette.AZUL_MEDIO);
        this.buttonPanel.setLayout(null);
        this.searchButton.setBounds(new Rectangle(29, 460, 175, 32));
        this.searchButton.setNextFocusableComponent(this.choiceBox);
        this.startButton.setBounds(new Rectangle(107, 5, 77, 24));
        this.startButton.setNextFocusableComponent(this.closeButton);
        this.closeButton.setBounds(new Rectangle(246, 5, 77, 24));
        this.closeButton.setNextFocusableComponent(this.folderButton);
        this.titleLabel.setHorizontalAlignment(0);
        this.titleLabel.setHorizontalTextPosition(10);
        this.titleLabel.setText(decode(""));
        this.titleLabel.setBounds(new Rectangle(5, 7, 150, 25));
        this.yearField.addKeyListener(new KeyHandlerA(this));
        // A unit increment of -1 reverses the arrow direction. The minimum of MIN_YEAR - 1, which
        // is 1939, is the sentinel that onYearScroll reads as cleared.
        this.yearFieldSpinner.setUnitIncrement(-1);
        this.yearFieldSpinner.setMinimum(MIN_YEAR - 1);
        this.yearFieldSpinner.setBounds(new Rectangle(297, 12, 19, 22));
        this.yearFieldSpinner.addAdjustmentListener(new TablePanelAdjustB(this));
        this.monthField.addFocusListener(new EditorFocusLostRelay(this));
        this.monthField.addKeyListener(new KeyReleaseBridgeC(this));
        this.yearSpinner.setUnitIncrement(-1);
        // Minimum 0 is the month bar's "no month" value, which onMonthScroll and onMonthKey both
        // use.
        this.yearSpinner.setMinimum(0);
        this.yearSpinner.setMaximum(Quiniela.maxValue + 10);
        this.yearSpinner.setBounds(new Rectangle(91, 12, 19, 22));
        this.yearSpinner.addAdjustmentListener(new TablePanelAdjustA(this));
        this.progressBar.setValue(0);
        this.summaryPanel.setBounds(new Rectangle(14, 7, 766, 38));
        this.summaryPanel.setLayout(null);
        this.summaryPanel.setBackground(ColorPalette.AZUL_SUAVE);
        this.summaryPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_CLARO, 2));
        this.infoPanel.setBounds(new Rectangle(499, 53, 284, 445));
        this.infoPanel.setLayout(null);
        this.infoPanel.setBackground(ColorPalette.AZUL_SUAVE);
        this.infoPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        this.inputField.valueField.setNextFocusableComponent(this.rowsTable);
        this.separatorLabel.setFont(new Font(decode(""), 1, 14));
        this.separatorLabel.setHorizontalAlignment(0);
        this.separatorLabel.setText("");
        this.separatorLabel.setBounds(new Rectangle(253, 16, 15, 17));
        this.separatorLabel.setRequestFocusEnabled(false);
        this.codeField.setEditable(false);
        this.codeField.setBounds(new Rectangle(268, 13, 26, 22));
        this.codeField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.codeField.setFont(new Font(decode(""), 1, 12));
        this.codeField.setHorizontalAlignment(0);
        this.codeField.setRequestFocusEnabled(false);
        this.cellLabel.setBounds(new Rectangle(5, 10, 105, 25));
        this.cellLabel.setText(decode(""));
        this.cellLabel.setHorizontalTextPosition(10);
        this.cellLabel.setHorizontalAlignment(0);
        this.cellLabel.setRequestFocusEnabled(false);
        this.cellLabel.setFont(new Font(decode(""), 1, 12));
        this.summaryField.setFont(new Font(decode(""), 1, 12));
        this.summaryField.setBounds(new Rectangle(110, 10, 94, 21));
        this.summaryField.setHorizontalAlignment(0);
        this.summaryField.setText("");
        this.summaryField.setBackground(ColorPalette.COLOR_BLANCO);
        this.summaryField.setEditable(false);
        this.rowScrollBar.setOrientation(0);
        this.rowScrollBar.setBounds(new Rectangle(68, 55, 64, 14));
        this.rowScrollBar.addAdjustmentListener(new TablePanelAdjustC(this));
        this.inputField.valueField.setFont(new Font(decode(""), 1, 11));
        this.inputField.valueField.addFocusListener(this);
        this.hintLabel.setBounds(new Rectangle(185, 63, 21, 22));
        this.hintLabel.setFont(new Font(decode(""), 1, 12));
        this.hintLabel.setText("");
        this.hintLabel2.setBounds(new Rectangle(208, 9, 21, 22));
        this.hintLabel2.setFont(new Font(decode(""), 1, 12));
        this.hintLabel2.setText("");
        getContentPane().add(this.mainPanel, (Object) null);
        this.buttonPanel.add(this.startButton, (Object) null);
        this.buttonPanel.add(this.closeButton, (Object) null);
        this.mainPanel.add(this.summaryPanel, (Object) null);
        this.mainPanel.add(this.choicePanel, (Object) null);
        this.mainPanel.add(this.leftPanel, (Object) null);
        this.leftPanel.setLayout(null);
        this.leftPanel.setBounds(new Rectangle(13, 53, 321, 500));
        this.leftPanel.setBackground(ColorPalette.AZUL_SUAVE);
        this.leftPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_CLARO, 2));
        this.leftPanel.add(this.tablePanel, (Object) null);
        this.leftPanel.add(this.yearSpinner, (Object) null);
        this.leftPanel.add(this.yearFieldSpinner, (Object) null);
        this.leftPanel.add(this.progressBar, (Object) null);
        this.leftPanel.add(this.percentField, (Object) null);
        this.leftPanel.add(this.percentLabel, (Object) null);
        this.leftPanel.add(this.monthField, (Object) null);
        this.leftPanel.add(this.monthLabel, (Object) null);
        this.leftPanel.add(this.yearLabel, (Object) null);
        this.leftPanel.add(this.yearField, (Object) null);
        this.leftPanel.add(this.separatorLabel, (Object) null);
        this.leftPanel.add(this.codeField, (Object) null);
        this.leftPanel.add(this.searchButton, (Object) null);
        this.summaryPanel.add(this.dayLabel, (Object) null);
        this.summaryPanel.add(this.pathLabel, (Object) null);
        this.summaryPanel.add(this.pathField, (Object) null);
        this.summaryPanel.add(this.sizeField, (Object) null);
        this.summaryPanel.add(this.folderButton, (Object) null);
        this.mainPanel.add(this.infoPanel, (Object) null);
        this.infoPanel.add(this.rowsScroll, (Object) null);
        this.rowsScroll.getViewport().add(this.rowsTable);
        getContentPane().add(this.mainPanel, decode("").isEmpty() ? java.awt.BorderLayout.CENTER : decode(""));
        this.mainPanel.add(this.buttonPanel, (Object) null);
        this.rowsTable.addMouseListener(this);
        this.rowsTable.setNextFocusableComponent(this.startButton);
        // With the action map removed, the table's built-in keyboard actions no longer run, so its
        // arrow-key navigation comes from onTableArrowKey.
        this.rowsTable.setActionMap(null);
        this.resultTable.addMouseListener(new MouseReleaseForwarderC2(this));
        this.resultTable.addMouseListener(this);
        this.resultTable.addKeyListener(new KeyReleaseCaptureForwarder(this));
        this.resultTable.addKeyListener(this);
        this.rowsTable.addKeyListener(new KeyTabFocusCaptureHandler(this));
        this.rowsTable.addFocusListener(new TablePanelFocus(this));
        this.resultTable.addFocusListener(new EditorFocusHandler(this));
        // Fires every second on the Swing event thread while a scan runs; its handler ends up in
        // updateProgress, so the widgets are updated on that thread while PatternScanner runs on
        // its own.
        this.refreshTimer = new Timer(1000, new TablePanelActionStaticB(this));
        addWindowListener(this);
        // Fills resultTable with placeholder labels before any data is loaded. The index field's
        // maximum of 0 keeps it empty until loadResults sets a real range.
        fillHeaders();
        this.inputField.setMaxValue(0);
    }

    public void mouseExited(MouseEvent mouseEvent) {
    }

    public void mouseEntered(MouseEvent mouseEvent) {
    }

    public void mouseClicked(MouseEvent mouseEvent) {
    }

    /**
     * Presses on rowsTable are left out, so mouseDown only guards the grid and result table
     * against the focus handlers.
     */
    public void mousePressed(MouseEvent mouseEvent) {
        if (mouseEvent.getSource() != this.rowsTable) {
            this.mouseDown = true;
        }
    }

    /**
     * Handles releases on the grids and on rowsTable. For the grids it keeps resultTable, the
     * marker and the grid selection on the same row. For rowsTable it expands the clicked hit
     * level into its matching entries once a scan has finished.
     */
    public void mouseReleased(MouseEvent event) {
        this.mouseDown = false;
        if (event.getSource() != this.rowsTable) {
            if (resultTable.isEnabled() == false) {
                return;
            }
            String srcClass = event.getSource().getClass().getName();
            int variant = -1;
            try {
                // The source's type decides how the variant is read: if it is neither table class,
                // the cast throws, and both attempts fall back to -1.
                variant = ((FixedRowTable) event.getSource()).getVariantCode();
            } catch (Exception e) {
                try {
                    variant = ((FixedRowTableAlt) event.getSource()).getVariantCode();
                } catch (Exception e0) {
                    variant = -1;
                }
            }
            int selectedRow = -1;
            int selectedCol = -1;

            int c1 = -1;
            int c2 = -1;

            // If resultTable has no selection, row 0 is used, so the grid always gets a valid row.
            selectedRow = resultTable.getSelectedRow() < 0 ? 0 : resultTable.getSelectedRow();
            // Releases that pass the class-name test or report variant 1 are bottom-grid clicks.
            // The row comes from bottomGrid itself only when the event came from its table;
            // otherwise resultTable's row is used.
            if ((srcClass.indexOf(decode("")) > 0) || (variant == 1)) {
                selectedRow = event.getSource() == this.bottomGrid.table ? this.bottomGrid.table.getSelectedRow() : selectedRow;
                selectedCol = this.bottomGrid.table.getSelectedColumn() < 0 ? 0 : this.bottomGrid.table.getSelectedColumn();
                this.bottomGrid.table.changeSelection(selectedRow, selectedCol, false, false);
                onGridClick(event);
                return;
            }
            // A click in topGrid uses the grid's own row, while a click in resultTable carries its
            // row across to the grid. Column 0 is used when none is selected.
            int row = event.getSource() == this.topGrid.table ? this.topGrid.table.getSelectedRow() : selectedRow;
            int col = this.topGrid.table.getSelectedColumn() < 0 ? 0 : this.topGrid.table.getSelectedColumn();
            moveMarker(row);
            this.resultTable.setRowSelectionInterval(row, row);
            this.topGrid.table.changeSelection(row, col, false, false);
            onCellClick(event);
            return;
        }
        // Result rows can only be expanded after finishRun has set ready, so the selection is
        // cleared while a scan runs.
        if (this.ready == false) {
            this.rowsTable.clearSelection();
            return;
        }
        this.editing = true;
        FocusTable casted = (FocusTable) event.getSource();
        // Rows are listed from the highest level down, so the number of rows below the selection
        // equals the selected row's level. With columnCount 14 there are 16 rows, and selecting
        // row 2 gives 16 - 3 = 13.
        int remaining = casted.getRowCount() - (casted.getSelectedRow() + 1);
        int maxLimite = ((Float) casted.getValueAt(casted.getSelectedRow(), 1)).intValue();
        // Expands the row only when it has matches and its level is above columnCount - usedCount.
        // The choice index then follows from loadChoices' numbering: with columnCount 14,
        // lastCount not 0 and level 13, the index is 14 - 0 - 13 + 1 = 2, which is the item "13".
        if ((maxLimite > 0) && (remaining > Quiniela.columnCount - this.usedCount)) {
            loadResults(remaining, this.currentIndex, maxLimite);
            int adj = 0;
            if (this.lastCount == 0) {
                adj++;
            }
            if (Quiniela.columnCount - adj - remaining >= 0) {
                this.choiceBox.setSelectedIndex(Quiniela.columnCount - adj - remaining + 1);
            }
        }
    }

    /**
     * Applies the current topGrid selection cell by cell through selectCell. A selection spanning
     * several rows or columns is then cleared, so it marks cells instead of staying as a
     * highlighted block.
     */
    public void onCellClick(MouseEvent event) {
        int firstColIndex = 0;
        int firstRowIndex = 0;

        if (event.getSource() != this.topGrid.table) {
            return;
        }
        if (this.topGrid.table.isEnabled() == false) {
            return;
        }
        int[] cols = this.topGrid.table.getSelectedColumns();
        int[] rows = this.topGrid.table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < cols.length; j++) {
                this.topGrid.selectCell(rows[i], cols[j]);
            }
        }
        if ((cols.length > 1) || (rows.length > 1)) {
            this.topGrid.table.clearSelection();
        }
    }

    /**
     * Same as onCellClick, but for bottomGrid, using selectOnly for each selected cell.
     */
    public void onGridClick(MouseEvent event) {
        int firstColIndex = 0;
        int firstRowIndex = 0;

        if (event.getSource() != this.bottomGrid.table) {
            return;
        }
        if (this.bottomGrid.table.isEnabled() == false) {
            return;
        }
        int[] cols = this.bottomGrid.table.getSelectedColumns();
        int[] rows = this.bottomGrid.table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < cols.length; j++) {
                this.bottomGrid.selectOnly(rows[i], cols[j]);
            }
        }
        if ((cols.length > 1) || (rows.length > 1)) {
            this.bottomGrid.table.clearSelection();
        }
    }

    void onFolderAction(ActionEvent event) {
        Quiniela.openUrl(decode(""));
    }

    /**
     * Handles the search button. During a running scan it cancels the scan and lets finishRun
     * clear up. Otherwise it checks, in a fixed order, the month and year pair, the folder, the
     * dataset size, the loaded rows, the data check and the grid contents. It then locks the
     * inputs and starts a new scan.
     */
    void onSearch(ActionEvent event) {
        clearCells();
        this.totalField.setText("");
        this.summaryField.setText("");
        this.percentField.setText("");
        this.inputField.setMaxValue(0);
        this.inputField.valueField.setText("");
        // A second press while a scan is loading does not start another worker: it asks the
        // current one to reset, and finishRun sees restartRequested and discards the partial
        // output.
        if ((this.ready == false) && (this.loading == true)) {
            this.restartRequested = true;
            this.worker.reset();
            return;
        }
        this.resultModel.clear();
        clearCells();
        if (this.yearField.getText().length() == 0 && this.monthField.getText().length() > 0) {
            Dialogs.showMessage(this, decode(""), decode(""));
            this.yearField.requestFocus();
            return;
        }
        if (this.yearField.getText().length() > 0 && this.monthField.getText().length() == 0) {
            Dialogs.showMessage(this, decode(""), decode(""));
            this.monthField.requestFocus();
            return;
        }
        if (this.currentDataset.directorio.length() == 0) {
            Dialogs.showMessage(this, decode(""), decode(""));
            this.folderButton.requestFocus();
            return;
        }
        // getSize returns -1 for an unreadable dataset and 0 for an empty one. Both are rejected
        // here, each with its own message.
        if (this.currentDataset.getSize() == -1L) {
            Dialogs.showMessage(this, decode(""), decode(""));
            this.folderButton.requestFocus();
            return;
        }
        if (this.yearField.getText().length() > 0 && this.monthField.getText().length() > 0 && this.dataModel.getRowCount() == 0) {
            Dialogs.showMessage(this, decode(""), decode(""));
            this.monthField.requestFocus();
            return;
        }
        if (this.currentDataset.getSize() == 0L) {
            Dialogs.showMessage(this, decode(""), decode(""));
            this.folderButton.requestFocus();
            return;
        }
        // hasConflict briefly swaps the shared Quiniela dataset, so it must run before the worker
        // is started.
        if (hasConflict()) {
            Dialogs.showMessage(this, decode(""), decode(""));
            return;
        }
        if (this.yearField.getText().length() == 0 && this.monthField.getText().length() == 0 && this.topGrid.packState() == 0L) {
            Dialogs.showMessage(this, decode(""), decode(""));
            return;
        }
        if (this.topGrid.packState() == 0L) {
            Dialogs.showMessage(this, decode(""), decode(""));
            return;
        }
        // Every input that could change cellMask or the dataset is disabled until finishRun
        // enables it again.
        this.startButton.setEnabled(false);
        this.choiceBox.setEnabled(false);
        this.monthField.setEnabled(false);
        this.yearField.setEnabled(false);
        this.yearSpinner.setEnabled(false);
        this.yearFieldSpinner.setEnabled(false);
        this.folderButton.setEnabled(false);
        this.topGrid.table.setEnabled(false);
        this.resultTable.setEnabled(false);
        this.searchButton.setIcon(Quiniela.loadIcon(decode("")));
        // prepareRun rebuilds cellMask and usedCount from the grids, and the worker is built from
        // those values, so this call must come first.
        prepareRun();
        this.worker = null;
        int type = this.lastCount;
        // When loadChoices left lastCount at 0 but any of the three entries in topGrid's last row
        // is set, the scanner is given type 15 instead.
        if ((type == 0) && ((this.topGrid.cells[this.topGrid.cells.length - 1][0] > 0) || (this.topGrid.cells[this.topGrid.cells.length - 1][1] > 0) || (this.topGrid.cells[this.topGrid.cells.length - 1][2] > 0))) {
            type = 15;
        }
        this.worker = new PatternScanner(this.cellMask, type, this.usedCount, this.currentDataset);
        this.workerThread = new Thread(this.worker);
        this.workerThread.start();
        this.refreshTimer.start();
    }

    /**
     * Opens the dataset chooser. The shared dataset is copied before the chooser runs and put back
     * afterwards, so the chooser's choice only changes this dialog's currentDataset and its
     * display.
     */
    void onOpen(ActionEvent event) {
        // Ignored while a scan still owns results.
        if ((this.ready == false) && (this.resultModel.getRowCount() > 0)) {
            return;
        }
        Table newTable = null;
        if (Quiniela.dataset != null) {
            newTable = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
            newTable.copyHeaderFrom(Quiniela.dataset);
            newTable.setConditions(Quiniela.dataset.mis_condiciones);
            newTable.closeStreams();
        }
        BetDialog openDialog = new BetDialog(this, true, Quiniela.indexOffset);
        if (openDialog.getResult() != 0) {
            if (this.currentDataset != null) {
                this.currentDataset.closeStreams();
                this.currentDataset = null;
            }
            // A new Table copied from the dataset the chooser left in Quiniela, so this dialog
            // keeps its own streams separate from the shared object.
            this.currentDataset = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
            this.currentDataset.copyHeaderFrom(Quiniela.dataset);
            this.currentDataset.setConditions(Quiniela.dataset.mis_condiciones);
            this.folderPath = Quiniela.header;
            this.pathField.setText(this.folderPath);
            this.pathField.setCaretPosition(0);
            if (this.folderPath.length() == 0) {
                this.sizeField.setText("");
            } else {
                if (this.currentDataset.getSize() == -1L) {
                    this.sizeField.setText(decode(""));
                } else {
                    this.sizeField.setText(this.numberFormat.format(this.currentDataset.getSize()));
                }
            }
            Quiniela.dataset.closeStreams();
            this.currentDataset.load();
        }
        // Puts the shared state back to the snapshot, or resets its first value when there was no
        // dataset to copy.
        if (newTable != null) {
            Quiniela.applyData(newTable);
        } else {
            Quiniela.dataset.dcabecera.setFirstValue(0L);
        }
        // A new dataset makes the old results meaningless, so they are cleared and the choice list
        // goes back to its first item.
        if (openDialog.getResult() != 0) {
            this.resultModel.clear();
            this.totalField.setText("");
            this.summaryField.setText("");
            this.percentField.setText("");
            clearCells();
            this.inputField.setMaxValue(0);
            this.inputField.valueField.setText("");
            if (this.choiceBox.getItemCount() > 0) {
                this.choiceBox.setSelectedIndex(0);
            }
            refreshFolder();
        }
    }

    /**
     * Write-back done when leaving with save. It rebuilds the shared dataset's column file and
     * paths for folderName, updates the registry, then closes the dialog. windowClosing repeats
     * the same steps without dispose.
     */
    void onSave(ActionEvent event) {
        if ((this.ready == false) && (this.resultModel.getRowCount() > 0)) {
            return;
        }
        File pending = new File(new StringBuffer().append(Quiniela.joinPath(Quiniela.baseDir, decode(""))).append(decode("")).toString());
        if (decode("").length() > 0)
            pending.delete();
        this.currentDataset.closeStreams();
        Quiniela.dataset.mis_columnas = null;
        Quiniela.dataset.mis_columnas = new ColumnFile(Quiniela.header, this.folderName);
        Quiniela.dataset.mis_columnas.close();
        // The shared dataset takes folderName before its trailing backslash is removed below; only
        // the registry lookup uses the trimmed name.
        Quiniela.dataset.directorio = this.folderName;
        Quiniela.directory = this.folderName;
        Quiniela.dataset.path_combinacion = Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());
        DirectoryRegistry todoRead = new DirectoryRegistry(Quiniela.indexOffset);
        String code = new String();
        if (this.folderName.length() > 0 && this.folderName.charAt(this.folderName.length() - 1) == '\\') {
            this.folderName = this.folderName.substring(0, this.folderName.length() - 1);
        }
        // Compared case-insensitively. If several entries match, the last one's server wins, and
        // nothing is replaced when none match.
        for (int i = 0; i < todoRead.entries.size(); i++) {
            ServerSettings server = new ServerSettings();
            server = (ServerSettings) todoRead.entries.elementAt(i);
            if (server.database.compareToIgnoreCase(this.folderName) == 0) {
                code = server.server;
            }
        }
        if (code.length() > 0) {
            todoRead.replaceEntry(code);
        }
        dispose();
    }

    /**
     * Month bar moved. It cancels a running scan, treats 0 as "no month", copies the bar's value
     * into monthField and reloads the data when both fields are set.
     */
    void onMonthScroll(AdjustmentEvent event) {
        if ((this.ready == false)) {
            if (this.idle != true) {
                this.worker.reset();
                this.refreshTimer.stop();
                resetState();
            }
        }
        int selectedMonth = this.yearSpinner.getValue();
        // 0 with an empty field clears everything. Setting lastYear to 0 makes sure the next valid
        // month reloads, since the field never holds 0.
        if ((selectedMonth == 0) && (this.monthField.getText().length() == 0)) {
            resetState();
            this.lastYear = 0;
            return;
        }
        // 0 while the field still has text is not allowed, so the bar is pushed back to 1.
        if (selectedMonth == 0) {
            this.yearSpinner.setValue(1);
            return;
        }
        this.monthField.setText(new StringBuffer().append("").append(selectedMonth).toString());
        onValuesChanged();
    }

    /**
     * Key released in the month field. After any search has created a worker, every key cancels it
     * and resets the view. Backspace and Delete go to the field's default handling; other keys
     * pass through handleKeyInput. The bar is then set to match the text, or to 0 when the field
     * is empty.
     */
    void onMonthKey(KeyEvent event) {
        if (this.worker != null) {
            this.worker.reset();
            this.refreshTimer.stop();
            resetState();
        }
        if ((event.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (event.getKeyCode() != KeyEvent.VK_DELETE)) {
            this.monthField.handleKeyInput(event);
        }
        String selected = this.monthField.getText();
        if (selected.length() > 0) {
            this.yearSpinner.setValue(new Integer(selected));
        } else {
            this.yearSpinner.setValue(0);
        }
    }

    /**
     * Reacts only when focus moves from the month field to its bar. Focus then goes to the first
     * loaded row, or to the folder button when nothing is loaded.
     */
    void onMonthFocusLost(FocusEvent event) {
        if (event.getOppositeComponent() != this.yearSpinner) {
            return;
        }
        if (this.dataModel.getRowCount() > 0) {
            this.resultTable.requestFocus();
            this.resultTable.changeSelection(0, 0, false, false);
        } else {
            this.folderButton.requestFocus();
        }
    }

    /**
     * Year bar moved. 1939 is the "no year" sentinel, any year from 1000 up also fills codeField,
     * and the value is copied into yearField before reloading.
     */
    void onYearScroll(AdjustmentEvent event) {
        if (this.worker != null) {
            this.worker.reset();
            this.refreshTimer.stop();
            resetState();
        }
        int selectedYear = this.yearFieldSpinner.getValue();
        // At the sentinel, a year of fewer than four digits is treated as cleared; a full year
        // instead pushes the bar to 1940.
        if ((selectedYear == MIN_YEAR - 1) && (this.yearField.getText().length() < 4)) {
            resetState();
            this.codeField.setText("");
            return;
        }
        if (selectedYear == MIN_YEAR - 1) {
            this.yearFieldSpinner.setValue(1940);
            return;
        }
        if (selectedYear >= 1000) {
            // codeField shows the last two digits of the following year: 2023 gives (2023 + 1) %
            // 100 = 24.
            int tempYear = (selectedYear + 1) % 100;
            String code = new Integer(tempYear).toString();
            if (code.length() == 1) {
                code = new StringBuffer().append("").append(code).toString();
            }
            this.codeField.setText(code);
        } else {
            this.codeField.setText("");
        }
        this.yearField.setText(new StringBuffer().append("").append(selectedYear).toString());
        onValuesChanged();
    }

    /**
     * Year counterpart of onMonthKey: cancels any worker, passes non-delete keys to handleKeyInput
     * and syncs yearFieldSpinner. When the field is empty, yearSpinner is set to 0.
     */
    void onYearKey(KeyEvent event) {
        if (this.worker != null) {
            this.worker.reset();
            this.refreshTimer.stop();
            resetState();
        }
        if ((event.getKeyCode() != KeyEvent.VK_BACK_SPACE)
                && (event.getKeyCode() != KeyEvent.VK_DELETE)) {
            this.yearField.handleKeyInput(event);
        }
        String selected = this.yearField.getText();
        if (selected.length() > 0) {
            this.yearFieldSpinner.setValue(new Integer(selected));
        } else {
            this.yearSpinner.setValue(0);
        }
    }

    void onRowScroll(AdjustmentEvent event) {
        if (this.rowScrollBar.getValue() == 0) {
            return;
        }
    }

    /**
     * Tab in resultTable works in two steps: the first press sets editing, and the second moves
     * focus to the folder button and clears the row selection.
     */
    void onTableTabKey(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.VK_TAB) && (this.editing == true)) {
            this.folderButton.requestFocus();
            this.resultTable.clearSelection();
            this.editing = false;
        } else {
            if (event.getKeyCode() == KeyEvent.VK_TAB) {
                this.editing = true;
            }
        }
        if ((this.ready == false) && (this.resultModel.getRowCount() > 0)) {
            this.resultTable.clearSelection();
            return;
        }
    }

    void onTableMouse(MouseEvent event) {
        this.editing = true;
    }

    /**
     * Arrow keys in rowsTable move the selection one cell, without wrapping; codes 37 to 40 are
     * left, up, right and down. The selected level is then expanded as in mouseReleased, except
     * that the threshold and the choice index use columnCount + 1 in place of columnCount.
     */
    void onTableArrowKey(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_TAB) {
            return;
        }
        int key = event.getKeyCode();
        if ((key < 37) && (key > 40)) {
            return;
        }
        int selectedCol = this.rowsTable.getSelectedColumn();
        int selectedRow = this.rowsTable.getSelectedRow();
        switch (key) {
            case 37:
                if (selectedCol > 0) {
                    this.rowsTable.setColumnSelectionInterval(selectedCol - 1, selectedCol - 1);
                }
                break;
            case 38:
                if (selectedRow > 0) {
                    this.rowsTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
                }
                break;
            case 39:
                if (selectedCol < this.rowsTable.getColumnCount() - 1) {
                    this.rowsTable.setColumnSelectionInterval(selectedCol + 1, selectedCol + 1);
                }
                break;
            case 40:
                if (selectedRow < this.rowsTable.getRowCount() - 1) {
                    this.rowsTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                }
        }
        // While a scan is running, a stale selection is dropped before any result is read.
        if ((this.ready == false) && (this.resultModel.getRowCount() > 0)) {
            this.rowsTable.clearSelection();
            return;
        }
        FocusTable casted = this.rowsTable;
        int remaining = casted.getRowCount() - (casted.getSelectedRow() + 1);
        int maxLimite = ((Float) casted.getValueAt(casted.getSelectedRow(), 1)).intValue();
        if ((maxLimite > 0) && (remaining > Quiniela.columnCount + 1 - this.usedCount)) {
            loadResults(remaining, this.currentIndex, maxLimite);
            int adj = 0;
            if (this.lastCount == 0) {
                adj++;
            }
            if (Quiniela.columnCount + 1 - adj - remaining >= 0) {
                this.choiceBox.setSelectedIndex(Quiniela.columnCount + 1 - adj - remaining);
            }
        }
    }

    /**
     * Ignored until a scan has finished. For choiceBox it loads the chosen level. For any other
     * source it reads the index field and shows that entry, where 1 is the first slot.
     */
    public void actionPerformed(ActionEvent event) {
        int maxLimite;

        if (this.ready != true) {
            return;
        }
        if (event.getSource() == this.choiceBox) {
            FocusTable casted = this.rowsTable;
            if (casted.getRowCount() == 0) {
                return;
            }
            // Inverse of the row labelling: the level shown in the choice maps to row rowCount -
            // level - 1. With 16 rows, level 13 reads row 2.
            int remaining = new Integer((String) this.choiceBox.getSelectedItem()).intValue();
            maxLimite = ((Float) casted.getValueAt(casted.getRowCount() - remaining - 1, 1)).intValue();
            if ((maxLimite > 0) && (remaining > Quiniela.columnCount - this.usedCount)) {
                loadResults(remaining, this.currentIndex, maxLimite);
            } else {
                // A level with no matches, or one below the threshold, clears the cells and sets
                // the index field's range to 0..0.
                clearCells();
                this.inputField.setMaxValue(0);
                this.inputField.setMinValue(0);
                this.inputField.valueField.setText("");
            }
            return;
        }
        // c is the 1-based entry number. 0 leaves the display unchanged and empties the field.
        int c = new Integer(this.inputField.getValueText()).intValue();
        if (c == 0) {
            this.inputField.valueField.setText("");
            return;
        }
        String row = (String) this.choiceBox.getSelectedItem();
        if (row.length() != 0) {
            showCell(new Integer(row).intValue(), this.resultIds[c - 1], this.resultRows[c - 1], this.resultCols[c - 1]);
        }
    }

    /**
     * Handles keys released in the index field. It first bounds the field to the number of entries
     * at the chosen level, then shows the typed entry.
     */
    public void keyReleased(KeyEvent event) {
        if (event.getSource() != this.inputField.valueField) {
            return;
        }
        if (this.rowsTable.getRowCount() == 0) {
            this.inputField.valueField.setText("");
            return;
        }
        int remaining = new Integer((String) this.choiceBox.getSelectedItem()).intValue();
        int maxLimite = this.rowsTable.getRowCount() - remaining - 1;
        int external = ((Float) this.resultModel.getValueAt(maxLimite, 1)).intValue();
        this.inputField.valueField.valor_max = external;
        this.inputField.valueField.valor_min = 1;
        if (external == 0) {
            this.inputField.valueField.setText("");
            return;
        }
        // maxd is the digit count of the upper bound, so 250 entries allow three digits.
        this.inputField.valueField.maxd = new Integer(external).toString().length();
        int keyCode = event.getKeyCode();
        if ((keyCode != KeyEvent.VK_BACK_SPACE)
                && (keyCode != KeyEvent.VK_DELETE)) {
            this.inputField.handleKey(event);
        }
        // Any non-delete key on an empty field sets it to 1. After Backspace or Delete an empty
        // field is left alone until the user types again.
        if ((this.inputField.getValueText().length() == 0) && ((keyCode != KeyEvent.VK_BACK_SPACE) && (keyCode != KeyEvent.VK_DELETE))) {
            this.inputField.setValue(1);
        } else if (this.inputField.getValueText().length() == 0) {
            return;
        }
        int index = new Integer(this.inputField.getValueText());
        if (index == 0) {
            return;
        }
        String row = (String) this.choiceBox.getSelectedItem();
        if (row.length() != 0) {
            showCell(new Integer(row).intValue(), this.resultIds[index - 1], this.resultRows[index - 1], this.resultCols[index - 1]);
        }
    }

    public void keyTyped(KeyEvent event) {
    }

    /**
     * Keyboard editing of topGrid, with resultTable and the marker following the row. Arrows wrap
     * around both edges. Enter, Space, X, 1 and 2 mark cells through selectCell and moveSelection.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getSource() == this.inputField.valueField) {
            return;
        }
        int key = event.getKeyCode();
        int selectedRow = this.topGrid.table.getSelectedRow();
        int selectedCol = this.topGrid.table.getSelectedColumn();

        switch (key) {
            case 9:
                this.topGrid.table.transferFocus();
                this.topGrid.table.clearSelection();
                break;
            // Enter with no column selected starts at column 0. In column 2 it marks the cell and
            // moves the row highlight down, wrapping to row 0 at the bottom. In any other column
            // it marks the cell and stays on the row.
            case 10:
                int col = this.topGrid.table.getSelectedColumn();
                if (col == -1) {
                    col = 0;
                    this.topGrid.table.changeSelection(selectedRow, col, false, false);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(selectedRow, selectedRow);
                    }
                    moveMarker(selectedRow);
                }
                if (col == 2) {
                    this.topGrid.selectCell(selectedRow, col);
                    this.topGrid.moveSelection(selectedRow, col, false);
                    if ((this.resultTable.getRowCount() > 0) && (selectedRow < this.resultTable.getRowCount() - 1)) {
                        this.resultTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                        moveMarker(selectedRow + 1);
                    } else if (selectedRow >= this.resultTable.getRowCount() - 1) {
                        this.resultTable.setRowSelectionInterval(0, 0);
                        moveMarker(0);
                    }
                } else {
                    this.topGrid.selectCell(selectedRow, col);
                    this.topGrid.moveSelection(selectedRow, col, false);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(selectedRow, selectedRow);
                    }
                    moveMarker(selectedRow);
                }
                break;
            case 32:
                col = this.topGrid.table.getSelectedColumn();
                if (col == -1) {
                    col = 0;
                    this.topGrid.table.changeSelection(selectedRow, col, false, false);
                }
                this.topGrid.moveSelection(selectedRow, col, false);
                break;
            case 37:
                if (selectedCol == 0) {
                    this.topGrid.table.changeSelection(selectedRow, this.topGrid.columnCount - 1, false, false);
                } else {
                    this.topGrid.table.changeSelection(selectedRow, selectedCol - 1, false, false);
                }
                break;
            case 38:
                if (selectedRow == 0) {
                    this.topGrid.table.changeSelection(this.topGrid.rowCount - 1, selectedCol, false, false);
                    moveMarker(this.topGrid.rowCount - 1);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(this.topGrid.rowCount - 1, this.topGrid.rowCount - 1);
                    }
                } else {
                    this.topGrid.table.changeSelection(selectedRow - 1, selectedCol, false, false);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
                    }
                    moveMarker(selectedRow - 1);
                }
                break;
            case 39:
                if (selectedCol == this.topGrid.columnCount - 1) {
                    this.topGrid.table.changeSelection(selectedRow, 0, false, false);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(selectedRow, selectedRow);
                    }
                } else {
                    this.topGrid.table.changeSelection(selectedRow, selectedCol + 1, false, false);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(selectedRow, selectedRow);
                    }
                }
                break;
            case 40:
                if (selectedRow == this.topGrid.rowCount - 1) {
                    this.topGrid.table.changeSelection(0, selectedCol, false, false);
                    moveMarker(0);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(0, 0);
                    }
                } else {
                    this.topGrid.table.changeSelection(selectedRow + 1, selectedCol, false, false);
                    moveMarker(selectedRow + 1);
                    if (this.resultTable.getRowCount() > 0) {
                        this.resultTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                    }
                }
                break;
            // X marks column 1, the 1 keys on the main row and the keypad (49, 97) mark column 0,
            // and the 2 keys (50, 98) mark column 2. moveSelection gets true here, unlike the
            // Enter and Space paths.
            case 88:
                this.topGrid.selectCell(selectedRow, 1);
                this.topGrid.moveSelection(selectedRow, 1, true);
                break;
            case 49:
            case 97:
                this.topGrid.selectCell(selectedRow, 0);
                this.topGrid.moveSelection(selectedRow, 0, true);
                break;
            case 50:
            case 98:
                this.topGrid.selectCell(selectedRow, 2);
                this.topGrid.moveSelection(selectedRow, 2, true);
        }
    }

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
    }

    /**
     * Stops a running worker first, then performs the same folder and registry write-back as
     * onSave; the window itself is not disposed here.
     */
    public void windowClosing(WindowEvent event) {
        if ((this.ready == false) && (this.worker != null)) {
            this.worker.reset();
        }
        File ymDataFile = new File(new StringBuffer().append(Quiniela.joinPath(Quiniela.baseDir, decode(""))).append(decode("")).toString());
        if (decode("").length() > 0)
            ymDataFile.delete();
        this.currentDataset.closeStreams();
        Quiniela.dataset.mis_columnas = null;
        Quiniela.dataset.mis_columnas = new ColumnFile(Quiniela.header, this.folderName);
        Quiniela.dataset.mis_columnas.close();
        Quiniela.dataset.directorio = this.folderName;
        Quiniela.directory = this.folderName;
        Quiniela.dataset.path_combinacion = Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());
        DirectoryRegistry todoRead = new DirectoryRegistry(Quiniela.indexOffset);
        String code = new String();
        if (this.folderName.length() > 0 && this.folderName.charAt(this.folderName.length() - 1) == '\\') {
            this.folderName = this.folderName.substring(0, this.folderName.length() - 1);
        }
        for (int i = 0; i < todoRead.entries.size(); i++) {
            ServerSettings server = new ServerSettings();
            server = (ServerSettings) todoRead.entries.elementAt(i);
            if (server.database.compareToIgnoreCase(this.folderName) == 0) {
                code = server.server;
            }
        }
        if (code.length() > 0) {
            todoRead.replaceEntry(code);
        }
    }

    /**
     * Starts on the folder button when no dataset header is set, because a search without one is
     * rejected; otherwise focus starts on the month.
     */
    public void windowOpened(WindowEvent event) {
        if (Quiniela.header.length() == 0) {
            this.folderButton.requestFocus();
        } else {
            this.monthField.requestFocus();
        }
    }

    /**
     * Registered on topGrid.table and the index field. Keyboard focus arriving at the grid selects
     * the first cell of both tables and shows the marker at row 0; focus that comes from a mouse
     * press keeps the clicked cell.
     */
    public void focusGained(FocusEvent event) {
        if (event.getSource() == this.inputField.valueField) {
            return;
        }
        if (this.mouseDown == true) {
            return;
        }
        this.topGrid.table.setRowSelectionInterval(0, 0);
        this.topGrid.table.setColumnSelectionInterval(0, 0);
        this.resultTable.setRowSelectionInterval(0, 0);
        this.resultTable.setColumnSelectionInterval(0, 0);
        moveMarker(0);
    }

    /**
     * Leaving the index field empty while results exist falls back to entry 1 at the level given
     * by the choice's index. Leaving the grid by keyboard clears both selections and hides the
     * marker.
     */
    public void focusLost(FocusEvent event) {
        if (event.getSource() == this.inputField.valueField) {
            if ((this.inputField.getValueText().length() == 0) && (this.rowsTable.getRowCount() > 0)) {
                int maxLimite = this.choiceBox.getSelectedIndex();
                int external = ((Float) this.resultModel.getValueAt(maxLimite, 1)).intValue();
                this.inputField.valueField.valor_max = external;
                this.inputField.valueField.valor_min = 1;
                if (external == 0) {
                    this.inputField.valueField.setText("");
                    return;
                }
                this.inputField.valueField.maxd = new Integer(external).toString().length();
                this.inputField.setValue(1);
                int index = new Integer(this.inputField.getValueText());
                if (index == 0) {
                    return;
                }
                String row = (String) this.choiceBox.getSelectedItem();
                if (row.length() != 0) {
                    showCell(new Integer(row).intValue(), this.resultIds[index - 1], this.resultRows[index - 1], this.resultCols[index - 1]);
                }
            }
            return;
        }
        if (this.mouseDown == false) {
            this.resultTable.clearSelection();
            this.topGrid.table.clearSelection();
            this.markerLabel.setVisible(false);
        }
    }

    public int getUsedCount() {
        return this.usedCount;
    }

    /**
     * Number of cell fields and levels: columnCount + 1.
     */
    public int getRowTotal() {
        return Quiniela.columnCount + 1;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Runs Quiniela.checkData against this dialog's dataset by installing a copy of it as the
     * shared dataset, then copies the previous header, conditions, paths and first value back in.
     * Returns true when the check returns 2. It also returns true when the check fails here,
     * passed for the previous dataset, and the header names match. The shared reference stays the
     * new Table object; only its contents are restored.
     */
    private boolean hasConflict() {
        boolean data = true;
        Table previous = null;
        int prevData = 0;
        if (Quiniela.dataset != null) {
            previous = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
            previous.copyHeaderFrom(Quiniela.dataset);
            previous.setConditions(Quiniela.dataset.mis_condiciones);
            previous.mis_condiciones.copyFrom(Quiniela.dataset.mis_condiciones);
            if (Quiniela.checkData() == 2) {
                prevData = 1;
            }
        }
        Quiniela.dataset = new Table(this.currentDataset.dcabecera.getName(), this.currentDataset.directorio);
        Quiniela.dataset.copyHeaderFrom(this.currentDataset);
        Quiniela.dataset.setConditions(this.currentDataset.mis_condiciones);
        Quiniela.header = this.currentDataset.dcabecera.getName();
        Quiniela.directory = this.currentDataset.directorio;
        Quiniela.dataset.mis_condiciones.copyFrom(this.currentDataset.mis_condiciones);
        data = Quiniela.checkData() == 2 ? true : false;
        if (previous != null) {
            Quiniela.dataset.copyHeaderFrom(previous);
            Quiniela.dataset.setConditions(previous.mis_condiciones);
            Quiniela.dataset.mis_condiciones.copyFrom(previous.mis_condiciones);
            Quiniela.header = previous.dcabecera.getName();
            Quiniela.directory = previous.directorio;
            Quiniela.dataset.dcabecera.setFirstValue(previous.dcabecera.getFirstValue());
        } else {
            Quiniela.dataset.dcabecera.setFirstValue(0L);
        }
        if ((data == false) && (prevData != 0) && Quiniela.header.equalsIgnoreCase(this.currentDataset.dcabecera.getName())) {
            return true;
        }
        return data;
    }

    /**
     * Arguments are the level, the number of triples to read and the number of matches expected.
     * The file holds int triples of level, row number and position; for each triple whose level
     * matches, one long is read from the dataset at (row - 1) * sampleCount + position - 1. Row 3,
     * position 5 with sampleCount 10 reads index 24. More matches than expected overflow the
     * arrays, and the catch only prints the error.
     */
    private void loadResults(int row, int maxLimite, int external) {
        this.resultIds = new long[external];
        this.resultRows = new int[external];
        this.resultCols = new int[external];
        int idx = 0;
        try {
            String ymDataFileName = new StringBuffer().append(Quiniela.joinPath(Quiniela.baseDir, decode(""))).append(decode("")).toString();
            FileInputStream ymin = new FileInputStream(ymDataFileName);
            ObjectInputStream oin = new ObjectInputStream(ymin);
            this.currentDataset.mis_columnas.open();
            for (int day = 0; day < maxLimite; day++) {
                int thisR = oin.readInt();
                int thisRY = oin.readInt();
                int thisD = oin.readInt();
                if (thisR == row) {
                    long[] bget = new long[1];
                    this.currentDataset.readLongs(bget, ((thisRY - 1) * Quiniela.sampleCount) + thisD - 1, 1);
                    this.resultIds[idx] = bget[0];
                    this.resultRows[idx] = thisRY;
                    this.resultCols[idx] = thisD;
                    idx++;
                }
            }
            oin.close();
            ymin.close();
            this.currentDataset.mis_columnas.close();
            // The index field gets the range 1..external and shows the first entry, so
            // resultIds[0] must have been filled.
            this.inputField.setMaxValue(external);
            this.inputField.setMinValue(1);
            this.inputField.setValue(1);
            showCell(row, this.resultIds[0], this.resultRows[0], this.resultCols[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares one stored entry bm with the current cellMask, column by column. Where both share a
     * band bit the field gets the informative colour, otherwise the soft blue. The band is found
     * from the size of the masked value against 2^16, 2^32 and 2^48.
     */
    private void showCell(int row, long bm, int data, int key) {
        this.valueField2.setText(TextFormat.formatInt(data));
        this.valueField.setText(new StringBuffer().append("").append(key).toString());
        long OFF1 = (long) Math.pow(2, 16);
        long OFF2 = OFF1 << 16;
        long OFF3 = OFF2 << 16;
        for (int i = 0; i < Quiniela.columnCount; i++) {
            // Covers all three bands of column i: for i = 3 that is bits 3, 19 and 35.
            long mask = (long) Math.pow(2, i);
            mask = mask | (mask << 16) | (mask << 32);
            long bitsAnd = this.cellMask & mask;
            bitsAnd = (bitsAnd & bm);
            if (bitsAnd != 0) {
                // If both bits 3 and 19 survive the mask, the value is at least 2^16 and below
                // 2^32, so the higher band decides the branch.
                if ((bitsAnd) < (OFF1)) {
                    ((JTextField) this.cellFields.elementAt(i)).setText("");
                } else if ((OFF1 <= bitsAnd) && (bitsAnd < OFF2)) {
                    ((JTextField) this.cellFields.elementAt(i)).setText("");
                } else if ((OFF2 <= bitsAnd) && (bitsAnd < OFF3)) {
                    ((JTextField) this.cellFields.elementAt(i)).setText("");
                }
                ((JTextField) this.cellFields.elementAt(i)).setBackground(ColorPalette.COLOR_INFORMATIVO);
            } else {
                bitsAnd = (mask & bm);
                if ((bitsAnd) < (OFF1)) {
                    ((JTextField) this.cellFields.elementAt(i)).setText("");
                } else if ((OFF1 <= bitsAnd) && (bitsAnd < OFF2)) {
                    ((JTextField) this.cellFields.elementAt(i)).setText("");
                } else if ((OFF2 <= bitsAnd) && (bitsAnd < OFF3)) {
                    ((JTextField) this.cellFields.elementAt(i)).setText("");
                }
                ((JTextField) this.cellFields.elementAt(i)).setBackground(ColorPalette.AZUL_SUAVE);
            }
        }
        // The summary flags sit in bits 48 and up. The low nibble holds one of 1, 2, 4, 8 and the
        // high nibble one of 16 to 128, as built in loadData.
        long signs = this.cellMask;
        signs = signs >> 48;
        long bmsigns = bm >> 48;
        String scard = "";
        if ((bmsigns & 1) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        } else if ((bmsigns & 2) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        } else if ((bmsigns & 4) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        } else if ((bmsigns & 8) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        }
        scard = new StringBuffer().append(scard).append("").toString();
        if ((bmsigns & 16) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        } else if ((bmsigns & 32) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        } else if ((bmsigns & 64) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        } else if ((bmsigns & 128) != 0) {
            scard = new StringBuffer().append(scard).append("").toString();
        }
        // The summary field is highlighted when bm has every summary flag that cellMask has. With
        // no summary flags in cellMask the test is always true.
        if ((signs & bmsigns) == signs) {
            ((JTextField) this.cellFields.elementAt(14)).setText(scard);
            ((JTextField) this.cellFields.elementAt(14)).setBackground(ColorPalette.COLOR_INFORMATIVO);
        } else {
            ((JTextField) this.cellFields.elementAt(14)).setText(scard);
            ((JTextField) this.cellFields.elementAt(14)).setBackground(ColorPalette.AZUL_SUAVE);
        }
    }

    /**
     * Timer callback. It rebuilds the result table from the worker's running counts each second,
     * and on the final tick stops the timer and calls finishRun.
     */
    private void updateProgress() {
        this.resultModel.clear();
        // The percentage is 100 × progress ÷ total, written to both the bar and the text field.
        float valor = (new Float(100 * this.worker.getProgress() / this.worker.getTotal()));
        this.progressBar.setValue((int) valor);
        String smax = this.numberFormat.format(valor);
        this.percentField.setText(smax);
        this.counters = this.worker.getCounts();
        if (this.lastCount != 0) {
            // When a level exists and at most columnCount - 3 rows are marked (11 for 14 columns),
            // the count at level columnCount is zeroed before display.
            if (this.filledCount <= Quiniela.columnCount + 1 - 4) {
                if (Quiniela.columnCount < this.counters.length) {
                    this.counters[Quiniela.columnCount] = 0;
                }
            }
        }
        updateTotals();
        if (this.worker.isFinished() == true) {
            this.resultModel.clear();
            valor = (new Float(100 * this.worker.getProgress() / this.worker.getTotal()));
            smax = this.numberFormat.format(valor);
            this.percentField.setText(smax);
            this.progressBar.setValue((int) valor);
            updateTotals();
            this.refreshTimer.stop();
            finishRun();
        }
    }

    /**
     * Shows the folder path and the dataset size, where -1 gets its own text. It also creates
     * numberFormat with at most two fraction digits.
     */
    private void refreshFolder() {
        this.pathField.setText(this.folderPath);
        this.pathField.setCaretPosition(0);
        if (this.currentDataset == null) {
            return;
        }

        this.numberFormat = NumberFormat.getInstance();
        this.numberFormat.setMaximumFractionDigits(2);
        if (this.folderPath.length() == 0) {
            this.sizeField.setText("");
        } else {
            if (this.currentDataset.getSize() == -1L) {
                this.sizeField.setText(decode(""));
            } else {
                this.sizeField.setText(this.numberFormat.format(this.currentDataset.getSize()));
            }
        }
        this.pathField.setEditable(false);
        this.sizeField.setEditable(false);
    }

    /**
     * Builds choicePanel with one read-only field and one number label for each row from 0 to
     * columnCount, each row at y = 55 + i × rowHeight. Labels 10 and above start 3 pixels further
     * left to fit two digits. A marker label is placed 16 pixels above row i when bit i of
     * gridMask is set.
     */
    private void buildChoices() {
        this.choicePanel = new DialogFieldPanel(this, new ComboLabelPanel(this));
        this.choicePanel.setBounds(new Rectangle(340, 53, 155, 474));
        this.choicePanel.setLayout(null);
        this.choicePanel.setBackground(ColorPalette.AZUL_SUAVE);
        int height = resultTable.getRowHeight();
        int y = 49;
        for (int i = 0; i < Quiniela.columnCount + 1; i++) {
            JTextField temp = new JTextField();
            JLabel tempLabel = new JLabel();
            tempLabel.setText(new StringBuffer().append("").append(i + 1).toString());
            temp.setRequestFocusEnabled(false);
            this.cellFields.add(temp);
            this.choicePanel.add(temp, null);
            this.choicePanel.add(tempLabel, null);
            this.choicePanel.add(this.headerLabel, null);
            this.choicePanel.add(this.headerLabel2, null);
            this.choicePanel.add(this.valueField, null);
            this.choicePanel.add(this.valueField2, null);
            this.choicePanel.add(this.inputLabel, null);
            this.choicePanel.add(this.inputField, null);
            this.inputField.setMaxValue(0);
            temp.setBounds(70, 6 + y + i * height, 30, height - 4);
            if (i < 9) {
                tempLabel.setBounds(49, 6 + y + i * height, 20, height - 4);
            } else {
                tempLabel.setBounds(46, 6 + y + i * height, 20, height - 4);
            }
            tempLabel.setFont(new Font(decode(""), 1, 10));
            temp.setEditable(false);
            temp.setBackground(ColorPalette.COLOR_INFORMATIVO);
            temp.setHorizontalAlignment(0);
            temp.setFont(new Font(decode(""), 1, 12));
            int test = (int) Math.pow(2, i);
            if ((test & this.gridMask) != 0) {
                JLabel signo = new JLabel(decode(""));
                signo.setForeground(ColorPalette.AZUL_OSCURO);
                signo.setHorizontalAlignment(0);
                signo.setBounds(42, 6 + y + i * height - 15 - 1, 70, 15);
                this.choicePanel.add(signo, null);
            }
        }
    }

    /**
     * Reloads only when both fields are filled and differ from the cached pair. The choice list is
     * rebuilt only if loadData found rows.
     */
    private void onValuesChanged() {
        if ((this.monthField.getText().length() == 0) || (this.yearField.getText().length() == 0)) {
            return;
        }
        if ((this.lastYear == new Integer(this.monthField.getText()).intValue()) && (this.lastMonth == new Integer(this.yearField.getText()).intValue())) {
            return;
        }
        this.lastYear = new Integer(this.monthField.getText());
        this.lastMonth = new Integer(this.yearField.getText());
        try {
            if (!loadData()) {
                return;
            }
            loadChoices();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the rows for the year in order, stops at the first whose first named column exceeds
     * the month, and keeps lastCount from the last row before it. It then lists columnCount - 8
     * levels, counting down from columnCount + 1, or from columnCount when lastCount is 0. With 14
     * columns that gives 15 to 10, or 14 to 9.
     */
    private void loadChoices() throws SQLException {
        if ((this.yearField.getText().length() == 0)
                || (this.monthField.getText().length() == 0)) {
            return;
        }
        int rahora = new Integer(this.yearField.getText()).intValue();
        int racum = new Integer(this.monthField.getText()).intValue();
        int rpost = -1;
        int rpre = 0;
        String xsql = new StringBuffer().append(decode("")).append(rahora).append(decode("")).append(Quiniela.indexOffset).append(decode("")).toString();
        ResultSet rs = this.database.sentencia.executeQuery(xsql);
        boolean found = false;
        // If the query returns no rows, lastCount keeps its previous value.
        while (rs.next()) {
            if (rs.getInt(decode("")) > racum) {
                found = true;
                break;
            }
            lastCount = rs.getInt(decode(""));
        }
        this.choiceBox.removeAllItems();
        int termino = 0;
        if (lastCount == 0) {
            termino++;
        }
        for (int i = 0; i < Quiniela.columnCount - 8; i++) {
            this.choiceBox.addItem(new StringBuffer().append("").append(Quiniela.columnCount + 1 - termino - i).toString());
        }
        return;
    }

    /**
     * Adds rows from level columnCount + 1 down to 0, so row s holds level columnCount + 1 - s.
     * The other handlers depend on that order to map rows to levels. totalField shows the sum of
     * all counts.
     */
    private void updateTotals() {
        float total = 0;
        for (int i = Quiniela.columnCount + 1; i >= 0; i--) {
            this.resultModel.addValue(new Integer(i).toString());
            this.resultModel.addValue(new Long(this.counters[i]).toString());
            total += this.counters[i];
        }
        this.totalField.setText(this.numberFormat.format(total));
    }

    /**
     * Loads the month and year from the database into row labels, cellCounts and cellMask, then
     * pushes them into both grids and a new summary table. Returns false when a field is empty or
     * no rows are found.
     */
    private boolean loadData() throws SQLException {
        String[][] data = new String[Quiniela.columnCount][2];
        String[][] data_summary = new String[2][1];
        String xsql;
        ResultSet rs;
        int summary[] = new int[2];
        int ncols = 0;
        int k = 0;

        for (int i = 0; i < data.length; i++) {
            data[i][0] = "";
            data[i][1] = "";
            // k is 0 here, so every column starts empty.
            this.cellCounts[i] = k;
        }
        data_summary[0][0] = data_summary[1][0] = "";
        summary[1] = summary[0] = -1;
        // Clears cellMask and lastCount, so the bits below build up from zero.
        resetState();
        if ((this.yearField.getText().length() == 0) || (this.monthField.getText().length() == 0)) {
            return false;
        }
        this.dataModel.clear();
        int rahora = new Integer(this.yearField.getText()).intValue();
        int racum = new Integer(this.monthField.getText()).intValue();
        xsql = new StringBuffer().append(decode(""))
                .append(rahora).append(decode("")).append(racum).append(decode(""))
                .append(Quiniela.indexOffset).toString();
        rs = this.database.sentencia.executeQuery(xsql);
        while (rs.next()) {
            // Column 3 is a 1-based slot. Slots up to columnCount are per-column rows; anything
            // beyond is the summary row.
            if (rs.getInt(3) - 1 < Quiniela.columnCount) {
                data[rs.getInt(3) - 1][0] = Quiniela.frame.nameOf(rs.getInt(1));
                data[rs.getInt(3) - 1][1] = Quiniela.frame.nameOf(rs.getInt(2));
                this.cellCounts[rs.getInt(3) - 1] = rs.getInt(4);
                ncols++;
                // A negative value in column 5 or 6 marks the column -1, so it gets no bit in
                // cellMask.
                if (rs.getInt(5) < 0 || rs.getInt(6) < 0) {
                    this.cellCounts[rs.getInt(3) - 1] = -1;
                }
            } else {
                data_summary[0][0] = Quiniela.frame.nameOf(rs.getInt(1));
                data_summary[1][0] = Quiniela.frame.nameOf(rs.getInt(2));
                summary[0] = rs.getInt(5);
                summary[1] = rs.getInt(6);
                k = 0;
                // Summary values map to one-hot flags: the first value 0, 1, 2 or at least 3 gives
                // 1, 2, 4 or 8, and the second gives 16, 32, 64 or 128. Values 2 and 0 give 4 | 16
                // = 20.
                if (summary[0] >= 3) {
                    k |= 8;
                } else if (summary[0] == 2) {
                    k |= 4;
                } else if (summary[0] == 1) {
                    k |= 2;
                } else if (summary[0] == 0) {
                    k |= 1;
                }
                if (summary[1] >= 3) {
                    k |= 128;
                } else if (summary[1] == 2) {
                    k |= 64;
                } else if (summary[1] == 1) {
                    k |= 32;
                } else if (summary[1] == 0) {
                    k |= 16;
                }
                this.cellCounts[14] = k;
                ncols++;
            }
        }
        // A second query runs only when fewer than columnCount + 1 rows came back. Its names are
        // read as plain strings instead of being looked up.
        if (ncols < Quiniela.columnCount + 1) {
            xsql = new StringBuffer().append(decode(""))
                    .append(rahora).append(decode("")).append(racum)
                    .append(decode("")).append(Quiniela.indexOffset).toString();
            rs = this.database.sentencia.executeQuery(xsql);

            while (rs.next()) {
                ncols++;
                if (rs.getInt(3) - 1 >= Quiniela.columnCount) {
                    data_summary[0][0] = rs.getString(1);
                    data_summary[1][0] = rs.getString(2);
                    summary[0] = rs.getInt(5);
                    summary[1] = rs.getInt(6);
                } else {
                    data[rs.getInt(3) - 1][0] = rs.getString(1);
                    data[rs.getInt(3) - 1][1] = rs.getString(2);
                    this.cellCounts[rs.getInt(3) - 1] = rs.getInt(4);
                    if (rs.getInt(5) < 0 || rs.getInt(6) < 0) {
                        this.cellCounts[rs.getInt(3) - 1] = -1;
                    }
                }

            }
        }
        if (ncols == 0) {
            rs.close();
            fillHeaders();
            return false;
        }
        String small = "";
        for (int i = 0; i < Quiniela.columnCount; i++) {
            String xs = "";
            if (this.cellCounts[i] > 0) {
                if (i + 1 <= 9) {
                    xs = new StringBuffer().append(decode(""))
                            .append(i + 1).append(decode(""))
                            .append(data[i][0]).append("").append(data[i][1]).toString();
                } else {
                    xs = new StringBuffer().append(decode(""))
                            .append(i + 1).append(decode(""))
                            .append(data[i][0]).append("").append(data[i][1]).toString();
                }
                this.dataModel.addValue(xs);
                // Column i sets bit i for state 1, bit i+16 for state 3 and bit i+32 for state 2.
                // Any other positive state also sets bit i. Column 4 in state 2 gives 16 << 32.
                long x = (long) Math.pow(2, i);
                if (this.cellCounts[i] == 3) {
                    x = x << 16;
                } else if (this.cellCounts[i] == 2) {
                    x = x << 32;
                }
                this.cellMask |= x;
            } else {
                if (i + 1 <= 9) {
                    xs = new StringBuffer().append(decode(""))
                            .append(i + 1).append(decode(""))
                            .append(data[i][0]).append("").append(data[i][1]).toString();
                } else {
                    xs = new StringBuffer().append(decode(""))
                            .append(i + 1).append(decode(""))
                            .append(data[i][0]).append("").append(data[i][1]).toString();
                }
                this.dataModel.addValue(xs);
            }
        }
        rs.close();
        this.topGrid.clear();
        // topGrid receives the mask before the summary bits are added; bottomGrid receives it
        // after, so only bottomGrid sees bits 48 and up.
        this.topGrid.loadState(this.cellMask);
        this.bottomGrid.resetCells();
        long x = 0;
        if (summary[0] == 0) {
            x |= 1;
        } else if (summary[0] == 1) {
            x |= 2;
        } else if (summary[0] == 2) {
            x |= 4;
        } else if (summary[0] >= 3) {
            x |= 8;
        }
        if (summary[1] == 0) {
            x |= 16;
        } else if (summary[1] == 1) {
            x |= 32;
        } else if (summary[1] == 2) {
            x |= 64;
        } else if (summary[1] >= 3) {
            x |= 128;
        }
        // Summary flags go in bits 48 to 55, in the same layout showCell decodes.
        this.cellMask = this.cellMask | (x << 48);
        this.bottomGrid.applyState(this.cellMask);
        this.resultTable.setRowSelectionInterval(0, 0);
        showMarker();
        Object[] x_cols = new Object[1];
        x_cols[0] = "";
        this.summaryTable = new JTable(data_summary, x_cols);
        this.summaryTable.setFont(new Font(decode(""), 0, 11));
        this.summaryTable.getColumnModel();
        new GridBorder(ColorPalette.AZUL_CLARO, ColorPalette.AZUL_SUAVE, 1);
        // The summary table sits 8 pixels below the grid, inside tablePanel.
        int x_pos = this.topGrid.getHeight() + 8;
        this.summaryTable.updateUI();
        this.summaryTable.setBounds(5, x_pos, 4 + 176, 50);
        this.summaryTable.setActionMap(null);
        this.summaryTable.setBackground(ColorPalette.COLOR_AZUL_LILA);
        this.summaryTable.setFont(new Font(decode(""), 1, 11));
        this.summaryTable.setIntercellSpacing(new Dimension(0, 0));
        this.summaryTable.setRequestFocusEnabled(false);
        this.summaryTable.setRowHeight(ROW_HEIGHT - 2);
        this.summaryTable.setRowSelectionAllowed(false);
        this.summaryTable.setSelectionForeground(ColorPalette.AZUL_OSCURO);
        this.summaryTable.setSelectionMode(0);
        this.summaryTable.setShowHorizontalLines(false);
        this.summaryTable.setShowVerticalLines(false);
        this.summaryTable.setTableHeader(null);
        this.tablePanel.add(this.summaryTable, null);
        return true;
    }

    /**
     * Rebuilds cellMask from what the user left in the grids, counts the marked rows and derives
     * usedCount for the worker, then switches the flags to "scan loading".
     */
    private void prepareRun() {
        this.idle = false;
        int i;
        int number2;
        long number1 = this.topGrid.packState();
        byte[][] xcols = this.bitCodec.toColumnMatrix(number1);
        for (i = 0; i < Quiniela.columnCount; i++) {
            this.cellCounts[i] = 0;
            // The three flags for a column are checked in order, and a later one overrides an
            // earlier one. A column with flags 0 and 2 both set ends up in state 2.
            if (xcols[i][0] != 0) {
                this.cellCounts[i] = 1;
            }
            if (xcols[i][1] != 0) {
                this.cellCounts[i] = 3;
            }
            if (xcols[i][2] != 0) {
                this.cellCounts[i] = 2;
            }
        }
        this.cellMask = 0;
        for (i = 0; i < Quiniela.columnCount; i++) {
            long x = 0;
            if (this.cellCounts[i] > 0) {
                x = (long) Math.pow(2, i);
                if (this.cellCounts[i] == 3) {
                    x = x << 16;
                }
                if (this.cellCounts[i] == 2) {
                    x = x << 32;
                }
            }
            if (x > 0) {
                this.cellMask |= x;
            }
        }
        number1 = this.bottomGrid.encodeSelection();
        this.cellMask = this.cellMask | number1;
        this.filledCount = 0;
        for (i = 0; i < Quiniela.columnCount; i++) {
            if (this.topGrid.isRowMarked(i) == true) {
                this.filledCount++;
            }
        }
        this.usedCount = this.filledCount;
        number2 = this.filledCount;
        // The loop stops at bits = min(6, filledCount - 9). With 14 columns and 12 marked rows,
        // bits is 3 and usedCount is 14 - 12 + 3 = 5.
        int bits = 6;
        while ((number2 - bits) < 9) {
            bits--;
        }
        this.usedCount = Quiniela.columnCount - this.usedCount + bits;
        this.ready = false;
        this.loading = true;
    }

    /**
     * Runs on the timer's last tick. It stores the match count, enables the controls again and
     * either selects a choice for the highest level that has matches, or wipes everything when a
     * restart was requested.
     */
    private void finishRun() {
        this.ready = true;
        this.currentIndex = this.worker.getMatches();
        int last = -1;
        // Rows run from the highest level down, so the first row with a positive count is the best
        // result.
        for (int i = 0; i < this.rowsTable.getRowCount(); i++) {
            if (((Float) this.resultModel.getValueAt(i, 1)).intValue() > 0) {
                last = i;
                break;
            }
        }
        this.startButton.setEnabled(true);
        this.choiceBox.setEnabled(true);
        this.monthField.setEnabled(true);
        this.yearField.setEnabled(true);
        this.yearSpinner.setEnabled(true);
        this.yearFieldSpinner.setEnabled(true);
        this.folderButton.setEnabled(true);
        this.topGrid.table.setEnabled(true);
        this.resultTable.setEnabled(true);
        this.searchButton.setIcon(Quiniela.loadIcon(decode("")));
        if (this.restartRequested == false) {
            if (last >= 0) {
                int maxLimite = this.rowsTable.getRowCount() - last - 1;
                int different = 0;
                if (this.lastCount == 0) {
                    different++;
                }
                // With 14 columns, no offset and the first non-zero row at index 3, maxLimite is
                // 16 - 3 - 1 = 12. That is at least 9, so choice index 14 - 12 = 2 is selected.
                if (Quiniela.columnCount - different - 5 <= maxLimite) {
                    int action = Quiniela.columnCount - different - maxLimite;
                    if (action >= 0) {
                        this.choiceBox.setSelectedIndex(action);
                    }
                }
            }
        } else {
            this.resultModel.clear();
            this.totalField.setText("");
            this.summaryField.setText("");
            this.percentField.setText("");
            clearCells();
            this.inputField.setMaxValue(0);
            this.inputField.valueField.setText("");
            this.restartRequested = false;
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.loading = false;
    }

    private void clearCells() {
        for (int i = 0; i < this.cellFields.size(); i++) {
            ((JTextField) this.cellFields.elementAt(i)).setText("");
            ((JTextField) this.cellFields.elementAt(i)).setBackground(ColorPalette.COLOR_INFORMATIVO);
        }
        this.valueField2.setText("");
        this.valueField.setText("");
    }

    /**
     * Clears every output, the grid, cellMask, lastCount and both rates, then puts back the
     * placeholder row labels.
     */
    private void resetState() {
        this.totalField.setText("");
        this.summaryField.setText("");
        this.percentField.setText("");
        this.progressBar.setValue(0);
        this.dataModel.clear();
        this.resultModel.clear();
        this.topGrid.clear();
        clearCells();
        this.cellMask = 0;
        this.lastCount = 0;
        this.rateA = 0;
        this.rateB = 0;
        fillHeaders();
    }

    private void showMarker() {
        int skipRow = this.resultTable.getSelectedRow();
        this.markerLabel.setBounds(187, 25 + skipRow * 25, 20, 20);
        this.markerLabel.setIcon(Quiniela.loadIcon(decode("")));
        this.markerLabel.setVisible(true);
    }

    /**
     * The marker sits next to resultTable at y = 25 + row × 25, so row 3 gives 100.
     */
    private void moveMarker(int skipRow) {
        this.markerLabel.setBounds(187, 25 + skipRow * 25, 20, 20);
        this.markerLabel.setIcon(Quiniela.loadIcon(decode("")));
        this.markerLabel.setVisible(true);
    }

    /**
     * Appends one placeholder label for each column, and labels from 10 up get a leading space. It
     * does not clear the model, so callers clear dataModel first.
     */
    private void fillHeaders() {
        for (int i = 0; i < Quiniela.columnCount; i++) {
            if (i < 9) {
                dataModel.addValue(new StringBuffer().append(decode("")).append(i + 1).toString());
            } else {
                dataModel.addValue(new StringBuffer().append(" ").append(i + 1).toString());
            }
        }
    }

    /**
     * Sets starting values from SequenceCounter: getBestRank goes to yearFieldSpinner and
     * getBestIndex to yearSpinner.
     */
    private void loadDefaults() {
        SequenceCounter counter = new SequenceCounter();
        int day = counter.getBestRank();
        int month = counter.getBestIndex();
        this.yearSpinner.setValue(month);
        this.yearFieldSpinner.setValue(day);
    }

    /**
     * Static accessors give the helper listener classes access to this dialog's private state and
     * methods.
     */
    static boolean setEditing(CalendarDialog dialog, boolean editing) {
        dialog.editing = editing;
        return editing;
    }

    static boolean isMouseDown(CalendarDialog dialog) {
        return dialog.mouseDown;
    }

    static void showMarkerAt(CalendarDialog dialog, int row) {
        dialog.moveMarker(row);
    }

    static void refreshProgress(CalendarDialog dialog) {
        dialog.updateProgress();
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String source) {
        char[] chars = source.toCharArray();
        int length = chars.length;

        for (int i = 0; i < length; i++) {
            int index = i;
            char ch = chars[index];
            int key;

            // The key repeats every five characters, so positions 0, 5, 10 and so on share a key.
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 43;
                    break;
            }

            // XOR with the same key is its own inverse, so one routine both masks and unmasks. The
            // result always has the input's length.
            char shifted = (char) (ch ^ key);
            chars[index] = shifted;
        }

        return new String(chars);
    }
}
