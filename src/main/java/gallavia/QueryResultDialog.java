/*
 * Shows one month and year's rows and prize data from the database, scans the loaded session on a
 * background PatternScanner using a bitmask built from the chosen rows, and then lets the user
 * browse and print the matches. Picking a month or year goes through the scroll-bar handlers to
 * refreshIfChanged, which runs fillTable, queryRows and computeAmounts in that order.
 * onSearchAction validates the inputs, builds selectionMask in startSearch and starts the worker
 * thread. A one-second timer polls the worker through refreshProgress until finishSearch
 * re-enables the controls. loadRows and printReport read the hits back from a result file of
 * integer triples, and saving or closing restores the dataset directory captured at construction.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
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
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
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


public class QueryResultDialog extends JDialog
    implements MouseListener, ActionListener, KeyListener, WindowListener, FocusListener {

  /**
   * Pixel step between row-marker positions; the extra-row table uses two pixels less per row.
   */
  private static final int ROW_HEIGHT = 25 ;

  /**
   * Zero base used as the initial status, the start of the mouse handler's level offset, and a
   * button and spinner argument.
   */
  private static final int BASE_INDEX = 0 ;

  /**
   * Sizes scores, weights and amounts; queryRows reads exactly seven columns into each.
   */
  private static final int SCORE_COUNT = 7 ;

  /**
   * The year scroll bar's minimum is one below this value, a position onYearScroll treats as an
   * empty field.
   */
  private static final int MIN_YEAR = 1940 ;

  private static final int MAX_YEAR = 2099 ;

  JPanel contentPanel = new JPanel();

  JPanel leftPanel = new JPanel(), buttonPanel = new JPanel();

  JPanel gridPanel = new JPanel();

  BoundedIntField yearField = new BoundedIntField( 4,1,MAX_YEAR,MIN_YEAR );

  /**
   * Month entry; position 0 of its scroll bar stands for an empty field.
   */
  BoundedIntField monthField = new BoundedIntField( 2,1,Quiniela.maxValue,1 );

  JTextField nameField = new JTextField();

  JTextField amountField = new JTextField();

  JTextField totalField = new JTextField();

  JLabel header1Label = new JLabel(),
         header2Label = new JLabel(),
         header3Label = new JLabel(),
         header4Label = new JLabel(),
         hintLabel = new JLabel();

  JScrollPane listScrollPane = new JScrollPane();

  JScrollPane tableScrollPane = new JScrollPane();

  JButton saveButton = new ImageButton( Quiniela.loadIcon( decode( "" ) ),BASE_INDEX ), printButton = new ImageButton( Quiniela.loadIcon( decode( "" ) ) ),
          exitButton = new ImageButton( Quiniela.loadIcon( decode( "" ) ) ), deleteButton = new ImageButton( Quiniela.loadIcon( decode( "" ) ) );

  /**
   * Left-hand list model holding one label per row position; fillTable rebuilds it and resetAll
   * empties it.
   */
  IconTableModel rowModel = new IconTableModel();

  FocusableTable rowTable = new FocusableTable( rowModel );

  /**
   * Totals model behind detailTable, with three values per level (level, count, count times prize)
   * and the highest level in table row 0.
   */
  FloatTableModel cellModel = new FloatTableModel();

  FocusTable detailTable = new FocusTable( cellModel );

  /**
   * Shared database connection whose statement runs the queries in fillTable and queryRows.
   */
  DbConnection connection = Quiniela.dbConnection;

  /**
   * Working copy of the dataset that the scan runs on; onOpenCourseAction replaces it, and the
   * save and close paths close its streams.
   */
  Table session = Quiniela.dataset;

  ColumnBits settings = new ColumnBits();

  /**
   * Per-row status read by fillTable. A value above 0 means the row takes part, 3 and 2 move its
   * mask bit into the second and third 16-bit groups, and -1 marks a row with a negative score
   * column. fillTable stores the extra row's nibble code at index 14.
   */
  int[] rowStatus = new int[Quiniela.columnCount + 1];

  /**
   * Search bitmask. Bit j in bits 0-15, 16-31 or 32-47 selects row j under another positive
   * status, status 3 or status 2, and bits 48 and up hold the extra row's two nibble codes.
   */
  long selectionMask = 0;

  /**
   * Seven scores from the last prize row read; the number of nonzero ones sets visibleRows.
   */
  float[] scores = new float[SCORE_COUNT];

  /**
   * computeAmounts replaces any amount that is not above this value with zero.
   */
  float cutoff = -1;

  /**
   * Price per entry; updateDiscount multiplies it by the session size to get the cost.
   */
  float unitPrice = -1;

  /**
   * Status column from the prize query. A value of 0 adds one to the level offset and drops the
   * top level from the combo, and queryRows sets -1 when no prize row was found.
   */
  int status = BASE_INDEX;

  float extraScore = 0;

  float partialScore = 0;

  /**
   * Only amounts whose weight is positive are copied into rowValues.
   */
  float[] weights = new float[SCORE_COUNT];

  /**
   * Prize amounts per level; a search is refused when every entry is -1.
   */
  double[] amounts = new double[SCORE_COUNT];

  /**
   * Per-level counts from the worker, indexed by level from 0 to columnCount + 1 in updateTotals.
   */
  long[] quantities;

  /**
   * Prize value per level as text, indexed by level so updateTotals can multiply it by that
   * level's count.
   */
  String[] rowValues = new String[Quiniela.columnCount + 2];

  ImageButton searchButton = new ImageButton( Quiniela.loadIcon( decode( "" ) ) );

  RangeScrollBar monthScrollBar = new RangeScrollBar( monthField );

  RangeScrollBar yearScrollBar = new RangeScrollBar( yearField );

  TextFormat formatter = new TextFormat();

  /**
   * lastMonth and lastYear cache the period shown so refreshIfChanged can skip a repeat fetch.
   * resultCount is the number of triples in the result file and stays -1 until the first search
   * ends. visibleRows and extraRows come from queryRows.
   */
  private int lastMonth = -1, lastYear = -1, resultCount = -1, visibleRows = 0, extraRows = 0;

  /**
   * True once finishSearch has run; most handlers ignore input while it is false and the totals
   * table has rows.
   */
  private boolean searchDone = false;

  /**
   * hitMask, hitRows and hitColumns are parallel arrays filled by loadRows, with one slot per hit
   * at the chosen level, read at spinner value minus one.
   */
  private long[] hitMask = null;

  private int[] hitRows = null;

  private int[] hitColumns = null;

  /**
   * Result cells created in buildCellFields, one per row plus one for the extra row; showRowDetail
   * addresses the extra row's cell as index 14.
   */
  private Vector cellFields = new Vector();

  private String title = "";

  /**
   * tabPressed arms the second Tab in onRowArrowKey, and neverSearched turns false at the first
   * startSearch. clickPending is set on each detail-table mouse release, prizesLoaded is false
   * when no prize row exists, and searching is true from startSearch until finishSearch.
   */
  private boolean tabPressed = false, neverSearched = true, clickPending = false, prizesLoaded = true, searching = false, resetting = false;

  /**
   * Polls the worker once a second; it starts with each search and stops when the search finishes
   * or the period changes.
   */
  private Timer refreshTimer;

  /**
   * Current background scanner. Each search creates a new one, and it is reset when the period
   * changes or the dialog closes.
   */
  private PatternScanner worker = null;

  private Thread workerThread;

  /**
   * Set when a search is requested while one is running; finishSearch then clears the results
   * instead of selecting a level, and resets the flag.
   */
  boolean pendingReset = false;

  /**
   * Created in loadTitle only when a session exists, with at most two fraction digits.
   */
  NumberFormat numberFormat;

  JTextField progressField = new JTextField();

  JLabel percentLabel = new JLabel();

  JLabel separatorLabel = new JLabel(), fieldLabel1 = new JLabel(), fieldLabel2 = new JLabel(), rowMarker = new JLabel();

  JComboBox countCombo;

  JPanel topPanel = new JPanel(), rightPanel = new JPanel(), boxPanel = new JPanel(), infoPanel = new JPanel(), bigPanel;

  JTextField rightField1 = new JTextField(), rightField2 = new JTextField(), rightField3 = new JTextField();

  JScrollBar gradeScrollBar = new JScrollBar();

  JLabel gradeLabel1 = new JLabel(), gradeLabel2 = new JLabel();

  BoardPanel2 firstGrid = null;

  GridPanel2 secondGrid = null;

  /**
   * Bit i marks row i for an extra label above its result cell in buildCellFields.
   */
  int mask = Quiniela.seedValue;

  /**
   * Directory the dataset had when the dialog opened; the save and close paths write it back to
   * the global dataset.
   */
  String originalDirectory = Quiniela.dataset.directorio;

  JLabel detailLabel1 = new JLabel(), detailLabel2 = new JLabel();

  JTextField detailField1 = new JTextField(), detailField2 = new JTextField();

  /**
   * Spinner that picks which hit showRowDetail displays, from 1 to the count at the selected
   * level.
   */
  NumberSpinner answerPanel = new NumberSpinner( BASE_INDEX,BASE_INDEX,this );

  JLabel detailLabel3 = new JLabel();

  /**
   * Two-row table of the extra row's names; each fillTable rebuilds it and adds it to gridPanel.
   */
  JTable printTable = null;

  /**
   * Builds the layout, centres the dialog using the size set in buildLayout, then loads the title
   * and restores the last period. Any exception is printed, and the dialog is still created.
   */
  public QueryResultDialog( Frame frame,String title,boolean modal ) {
    super( frame,title,modal );
    try {
      buildLayout();
      Dimension size = this.getSize();
      Point location = this.getLocation();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centring uses the size before pack, shifted 5 px left and 25 px up. On a 1920x1080 screen
      // with a 790x537 dialog the corner lands at (560, 246).
      this.setLocation( ( (int)screenSize.getWidth() - size.width ) / 2 - 5,
                        ( (int)screenSize.getHeight() - size.height ) / 2 - 25 );
      this.pack();
      this.title = Quiniela.header;
      this.loadTitle();
      // Setting the scroll bars fires their adjustment handlers, which can load the period's rows.
      restoreSpinners();
    }
    catch ( Exception exception ) {
      exception.printStackTrace();
    }
  }

  /**
   * Builds a non-modal dialog with no owner and an empty title.
   */
  public QueryResultDialog() {
    this( null,"",false );
  }

  /**
   * Places every component with absolute bounds on null layouts and wires each listener. Order
   * matters here: countCombo only exists once buildCellFields has created bigPanel.
   */
  void buildLayout() throws Exception {
    this.contentPanel.setLayout( null );
    this.contentPanel.setPreferredSize( new Dimension( 790,637 ) );
    this.contentPanel.setBackground( ColorPalette.AZUL_MEDIO );
    this.setResizable( false );
    this.setTitle( decode( "" ) );
    this.setSize( new Dimension( 790,537 ) );
    saveButton.addActionListener( new GamePanelActionB( this ) );
    exitButton.addActionListener( new GamePanelActionA( this ) );
    yearField.setHorizontalAlignment( SwingConstants.CENTER );
    yearField.setNextFocusableComponent( saveButton );
    monthField.setHorizontalAlignment( SwingConstants.CENTER );
    monthField.setNextFocusableComponent( yearField );
    amountField.setRequestFocusEnabled( false );
    amountField.setHorizontalAlignment( SwingConstants.CENTER );
    amountField.setBackground( ColorPalette.COLOR_INFORMATIVO );
    nameField.setRequestFocusEnabled( false );
    nameField.setHorizontalAlignment( SwingConstants.CENTER );
    nameField.setBackground( ColorPalette.COLOR_INFORMATIVO );
    header1Label.setHorizontalAlignment( SwingConstants.RIGHT );
    header2Label.setHorizontalAlignment( SwingConstants.RIGHT );
    header3Label.setHorizontalAlignment( SwingConstants.RIGHT );
    header4Label.setHorizontalAlignment( SwingConstants.RIGHT );
    searchButton.setBounds( new Rectangle( 535,7,188,22 ) );
    searchButton.setNextFocusableComponent( monthField );
    searchButton.addActionListener( new GamePanelActionC( this ) );
    deleteButton.addActionListener( new GamePanelActionE( this ) );
    deleteButton.addFocusListener( new GamePanelFocusA( this ) );
    totalField.setEditable( false );
    totalField.setBackground( ColorPalette.COLOR_BLANCO );
    totalField.setText( "" );
    totalField.setHorizontalAlignment( SwingConstants.CENTER );
    totalField.setBounds( new Rectangle( 157,12,80,21 ) );
    totalField.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,1 ) );
    totalField.setRequestFocusEnabled( false );
    progressField.setFont( new Font( decode( "" ),Font.PLAIN,12 ) );
    progressField.setEditable( false );
    progressField.setText( "" );
    progressField.setHorizontalAlignment( SwingConstants.CENTER );
    progressField.setBounds( new Rectangle( 228,464,40,24 ) );
    progressField.setBackground( ColorPalette.COLOR_BLANCO );
    progressField.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,2 ) );
    progressField.setRequestFocusEnabled( false );
    percentLabel.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    percentLabel.setText( "" );
    percentLabel.setBounds( new Rectangle( 273,466,20,22 ) );
    printButton.addActionListener( new GamePanelActionD( this ) );
    firstGrid = new BoardPanel2( Quiniela.indexOffset,0,0,false,true,this,Quiniela.columnCount,BASE_INDEX );
    firstGrid.setLocation( 202,5 );
    secondGrid = new GridPanel2( Quiniela.indexOffset,0,0,false,true,this,2,BASE_INDEX );
    // The second grid sits directly under the first one.
    secondGrid.setLocation( 202,5 + firstGrid.getHeight() );
    int gridBottom = firstGrid.getHeight() + 5;
    // gridPanel's top offset starts at 35 px and grows by 10 px for each row position below 15.
    // That gives 45 px with 14 rows, and 35 px with 15 rows or more.
    int listHeight = 35;
    for ( int columnCount = Quiniela.columnCount; columnCount < 15; columnCount++ )
      listHeight += 10;
    detailLabel1.setFont( new Font( decode( "" ),Font.PLAIN,11 ) );
    detailLabel1.setHorizontalAlignment( SwingConstants.CENTER );
    detailLabel1.setText( decode( "" ) );
    detailLabel1.setBounds( new Rectangle( 70,32,27,18 ) );
    detailLabel2.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    detailLabel2.setHorizontalAlignment( SwingConstants.CENTER );
    detailLabel2.setText( decode( "" ) );
    detailLabel2.setBounds( new Rectangle( 33,440,25,20 ) );
    detailField1.setFont( new Font( decode( "" ),Font.PLAIN,11 ) );
    detailField1.setEditable( false );
    detailField1.setHorizontalAlignment( SwingConstants.CENTER );
    detailField1.setBounds( new Rectangle( 35,32,23,16 ) );
    detailField1.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_OSCURO,1 ) );
    detailField1.setBackground( ColorPalette.COLOR_BLANCO );
    detailField1.setRequestFocusEnabled( false );
    detailField2.setFont( new Font( decode( "" ),Font.PLAIN,11 ) );
    detailField2.setEditable( false );
    detailField2.setHorizontalAlignment( SwingConstants.CENTER );
    detailField2.setBounds( new Rectangle( 96,32,48,16 ) );
    detailField2.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_OSCURO,1 ) );
    detailField2.setBackground( ColorPalette.COLOR_BLANCO );
    detailField2.setRequestFocusEnabled( false );
    answerPanel.setLocation( new Point( 55,440 ) );
    detailLabel3.setFont( new Font( decode( "" ),Font.PLAIN,11 ) );
    detailLabel3.setOpaque( true );
    detailLabel3.setHorizontalAlignment( SwingConstants.CENTER );
    detailLabel3.setText( decode( "" ) );
    detailLabel3.setBackground( ColorPalette.AZUL_SUAVE );
    detailLabel3.setBounds( new Rectangle( 6,32,23,16 ) );
    listScrollPane.getViewport().add( rowTable );
    listScrollPane.getViewport().setBackground( ColorPalette.COLOR_BLANCO );
    listScrollPane.setBackground( ColorPalette.COLOR_BLANCO );
    // The list is as tall as the first grid.
    listScrollPane.setBounds( new Rectangle( 5,5,180,gridBottom - 5 ) );
    listScrollPane.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,2 ) );
    gridPanel.setBounds( 25,listHeight + 7,270,gridBottom + 50 );
    gridPanel.setBackground( ColorPalette.AZUL_OSCURO );
    gridPanel.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_OSCURO,1 ) );
    gridPanel.add( listScrollPane,null );
    gridPanel.add( rowMarker,null );
    gridPanel.add( firstGrid,null );
    gridPanel.add( secondGrid,null );
    gridPanel.setLayout( null );
    buildCellFields();
    // countCombo is the combo inside the ComboLabelPanel that bigPanel wraps. It must be read
    // after buildCellFields and before the focus chain below uses it.
    countCombo = ( (ComboLabelPanel)( (DialogFieldPanel)bigPanel ).content2 ).combo;
    yearField.setBounds( new Rectangle( 203,13,50,22 ) );
    nameField.setBounds( new Rectangle( 123,9,143,22 ) );
    amountField.setBounds( new Rectangle( 389,9,83,22 ) );
    monthField.setBounds( new Rectangle( 63,13,26,22 ) );
    yearField.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    nameField.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    amountField.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    monthField.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    header1Label.setBounds( new Rectangle( 113,8,86,32 ) );
    header2Label.setBounds( new Rectangle( 0,8,60,32 ) );
    header3Label.setBounds( new Rectangle( 17,4,98,32 ) );
    header4Label.setBounds( new Rectangle( 298,4,65,32 ) );
    header1Label.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    header1Label.setRequestFocusEnabled( false );
    header2Label.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    header2Label.setRequestFocusEnabled( false );
    header3Label.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    header3Label.setRequestFocusEnabled( false );
    header4Label.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    header4Label.setRequestFocusEnabled( false );
    hintLabel.setFont( new Font( decode( "" ),Font.PLAIN,12 ) );
    hintLabel.setRequestFocusEnabled( false );
    header1Label.setText( decode( "" ) );
    header2Label.setText( decode( "" ) );
    header3Label.setText( decode( "" ) );
    header4Label.setText( decode( "" ) );
    // The totals table is sized for columnCount + 3 rows, for example 272 px with a 16 px row
    // height and 14 rows. The info and box panels are placed below it using this height.
    int cellsHeight = detailTable.getRowHeight() * ( Quiniela.columnCount + 1 + 2 );
    tableScrollPane.setBounds( new Rectangle( 20,20,244,cellsHeight + 2 ) );
    tableScrollPane.getViewport().setBackground( ColorPalette.COLOR_BLANCO );
    tableScrollPane.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,2 ) );
    buttonPanel.setBounds( new Rectangle( 404,499,374,36 ) );
    buttonPanel.setBackground( ColorPalette.AZUL_MEDIO );
    buttonPanel.setLayout( null );
    saveButton.setBounds( new Rectangle( 29,460,175,32 ) );
    saveButton.setNextFocusableComponent( countCombo );
    printButton.setBounds( new Rectangle( 204,7,71,18 ) );
    printButton.setNextFocusableComponent( exitButton );
    exitButton.setBounds( new Rectangle( 300,7,71,18 ) );
    exitButton.setNextFocusableComponent( searchButton );
    deleteButton.setBounds( new Rectangle( 100,7,81,18 ) );
    deleteButton.setNextFocusableComponent( printButton );
    hintLabel.setHorizontalAlignment( SwingConstants.CENTER );
    hintLabel.setHorizontalTextPosition( SwingConstants.LEADING );
    hintLabel.setText( decode( "" ) );
    hintLabel.setBounds( new Rectangle( 5,9,150,25 ) );
    yearField.addKeyListener( new YearKeyHandler( this ) );
    yearScrollBar.setUnitIncrement( -1 );
    // One below MIN_YEAR is the empty position that onYearScroll handles.
    yearScrollBar.setMinimum( MIN_YEAR - 1 );
    yearScrollBar.setBounds( new Rectangle( 297,12,19,22 ) );
    yearScrollBar.addAdjustmentListener( new GamePanelAdjustB( this ) );
    monthField.addFocusListener( new GamePanelFocusB( this ) );
    monthField.addKeyListener( new MonthKeyHandler( this ) );
    monthScrollBar.setUnitIncrement( -1 );
    monthScrollBar.setMinimum( 0 );
    // A JScrollBar's reachable value is its maximum minus the visible amount. With Swing's default
    // amount of 10, the bar stops at Quiniela.maxValue.
    monthScrollBar.setMaximum( Quiniela.maxValue + 10 );
    monthScrollBar.setBounds( new Rectangle( 91,12,19,22 ) );
    monthScrollBar.addAdjustmentListener( new GamePanelAdjustA( this ) );
    topPanel.setBounds( new Rectangle( 14,7,766,38 ) );
    topPanel.setLayout( null );
    topPanel.setBackground( ColorPalette.AZUL_SUAVE );
    topPanel.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_CLARO,2 ) );
    rightPanel.setBounds( new Rectangle( 499,53,284,445 ) );
    rightPanel.setLayout( null );
    rightPanel.setBackground( ColorPalette.AZUL_SUAVE );
    rightPanel.setBorder( new BevelTitledBorder( decode( "" ) ) );
    boxPanel.setBounds( new Rectangle( 20,67 + cellsHeight,244,60 ) );
    boxPanel.setLayout( null );
    boxPanel.setBackground( ColorPalette.COLOR_BLANCO );
    boxPanel.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,2 ) );
    infoPanel.setBounds( new Rectangle( 20,25 + cellsHeight,244,40 ) );
    infoPanel.setLayout( null );
    infoPanel.setBackground( ColorPalette.COLOR_BLANCO );
    infoPanel.setBorder( new BevelFrameBorder( ColorPalette.AZUL_MEDIO,new Insets( 0,2,2,2 ) ) );
    countCombo.setNextFocusableComponent( answerPanel.valueField );
    answerPanel.valueField.setNextFocusableComponent( detailTable );
    detailTable.setNextFocusableComponent( deleteButton );
    // Replacing the action map drops the table's built-in key bindings, so arrow movement is left
    // to the key listeners added below.
    detailTable.setActionMap( null );
    separatorLabel.setFont( new Font( decode( "" ),Font.BOLD,14 ) );
    separatorLabel.setHorizontalAlignment( SwingConstants.CENTER );
    separatorLabel.setText( "" );
    separatorLabel.setBounds( new Rectangle( 253,16,15,17 ) );
    separatorLabel.setRequestFocusEnabled( false );
    rightField1.setEditable( false );
    rightField1.setBounds( new Rectangle( 268,13,26,22 ) );
    rightField1.setBackground( ColorPalette.COLOR_INFORMATIVO );
    rightField1.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
    rightField1.setHorizontalAlignment( SwingConstants.CENTER );
    rightField1.setRequestFocusEnabled( false );
    fieldLabel1.setBounds( new Rectangle( 3,7,105,25 ) );
    fieldLabel1.setText( decode( "" ) );
    fieldLabel1.setHorizontalTextPosition( SwingConstants.LEADING );
    fieldLabel1.setHorizontalAlignment( SwingConstants.CENTER );
    fieldLabel1.setRequestFocusEnabled( false );
    fieldLabel1.setFont( new Font( decode( "" ),Font.PLAIN,12 ) );
    rightField2.setBounds( new Rectangle( 108,7,94,21 ) );
    rightField2.setHorizontalAlignment( SwingConstants.CENTER );
    rightField2.setText( "" );
    rightField2.setBackground( ColorPalette.COLOR_BLANCO );
    rightField2.setEditable( false );
    rightField2.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,1 ) );
    rightField2.setRequestFocusEnabled( false );
    fieldLabel2.setFont( new Font( decode( "" ),Font.PLAIN,12 ) );
    fieldLabel2.setRequestFocusEnabled( false );
    fieldLabel2.setHorizontalAlignment( SwingConstants.CENTER );
    fieldLabel2.setHorizontalTextPosition( SwingConstants.LEADING );
    fieldLabel2.setText( decode( "" ) );
    fieldLabel2.setBounds( new Rectangle( 5,33,87,25 ) );
    rightField3.setEditable( false );
    rightField3.setText( "" );
    rightField3.setHorizontalAlignment( SwingConstants.CENTER );
    rightField3.setBounds( new Rectangle( 121,33,66,21 ) );
    rightField3.setBackground( ColorPalette.COLOR_BLANCO );
    rightField3.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_MEDIO,1 ) );
    rightField3.setRequestFocusEnabled( false );
    gradeScrollBar.setOrientation( JScrollBar.HORIZONTAL );
    gradeScrollBar.setBounds( new Rectangle( 68,55,64,14 ) );
    gradeScrollBar.addAdjustmentListener( new GamePanelAdjustC( this ) );

    answerPanel.valueField.setFont( new Font( decode( "" ),Font.BOLD,11 ) );
    answerPanel.valueField.addFocusListener( this );
    gradeLabel1.setBounds( new Rectangle( 191,31,21,22 ) );
    gradeLabel1.setFont( new Font( decode( "" ),Font.PLAIN,12 ) );
    gradeLabel1.setText( "" );
    gradeLabel2.setBounds( new Rectangle( 206,6,21,22 ) );
    gradeLabel2.setFont( new Font( decode( "" ),Font.PLAIN,12 ) );
    gradeLabel2.setText( "" );

    getContentPane().add( this.contentPanel,null );
    buttonPanel.add( exitButton,null );
    buttonPanel.add( deleteButton,null );
    buttonPanel.add( printButton,null );
    this.contentPanel.add( bigPanel,null );
    bigPanel.add( detailLabel1,null );
    bigPanel.add( detailField2,null );
    bigPanel.add( detailLabel2,null );
    this.contentPanel.add( topPanel,null );
    this.contentPanel.add( leftPanel,null );
    leftPanel.setLayout( null );
    leftPanel.setBounds( new Rectangle( 13,53,321,500 ) );
    leftPanel.setBackground( ColorPalette.AZUL_SUAVE );
    leftPanel.setBorder( BorderFactory.createLineBorder( ColorPalette.AZUL_CLARO,2 ) );
    this.contentPanel.add( bigPanel,null );
    leftPanel.add( gridPanel,null );
    leftPanel.add( monthScrollBar,null );
    leftPanel.add( yearScrollBar,null );
    leftPanel.add( percentLabel,null );
    leftPanel.add( saveButton,null );
    leftPanel.add( progressField,null );
    leftPanel.add( rightField1,null );
    leftPanel.add( header2Label,null );
    leftPanel.add( monthField,null );
    leftPanel.add( header1Label,null );
    leftPanel.add( yearField,null );
    leftPanel.add( separatorLabel,null );
    topPanel.add( searchButton,null );
    topPanel.add( amountField,null );
    topPanel.add( header3Label,null );
    topPanel.add( nameField,null );
    topPanel.add( header4Label,null );
    this.contentPanel.add( rightPanel,null );

    rightPanel.add( tableScrollPane,null );

    tableScrollPane.getViewport().add( detailTable );

    getContentPane().add( this.contentPanel,decode( "" ).isEmpty() ? java.awt.BorderLayout.CENTER : decode( "" ) );

    rightPanel.add( boxPanel,null );
    rightPanel.add( infoPanel,null );
    infoPanel.add( totalField,null );
    infoPanel.add( hintLabel,null );
    boxPanel.add( fieldLabel2,null );
    boxPanel.add( gradeLabel2,null );
    boxPanel.add( fieldLabel1,null );
    boxPanel.add( rightField2,null );
    boxPanel.add( rightField3,null );
    boxPanel.add( gradeLabel1,null );
    this.contentPanel.add( buttonPanel,null );
    detailTable.addMouseListener( this );
    rowTable.addMouseListener( new MouseReleaseForwarderA2( this ) );
    rowTable.addKeyListener( new KeyReleaseInputBridge( this ) );
    detailTable.addKeyListener( new KeyTabFocusBridge( this ) );
    detailTable.addFocusListener( new TablePanelFocusGainedHandler( this ) );
    rowTable.addFocusListener( new TablePanelFocusLostHandler( this ) );
    countCombo.addActionListener( this );
    // One-second timer whose action object drives the progress polling during a search.
    refreshTimer = new Timer( 1000,new GamePanelActionStaticB( this ) );
    this.addWindowListener( this );
    bigPanel.add( answerPanel,null );
    bigPanel.add( detailLabel3,null );
    bigPanel.add( detailField1,null );
    // No hit can be chosen until loadRows sets the spinner's range.
    answerPanel.setMaxValue( 0 );
  }

  /**
   * Disables every input, including both spinner buttons.
   */
  private void disableControls() {
    saveButton.setEnabled( false );
    exitButton.setEnabled( false );
    deleteButton.setEnabled( false );
    rowTable.setEnabled( false );
    detailTable.setEnabled( false );
    searchButton.setEnabled( false );
    monthScrollBar.setEnabled( false );
    yearScrollBar.setEnabled( false );
    firstGrid.setEnabled( false );
    secondGrid.setEnabled( false );
    countCombo.setEnabled( false );
    yearField.setEnabled( false );
    monthField.setEnabled( false );
    answerPanel.setEnabled( false );
    answerPanel.decrementButton.setEnabled( false );
    answerPanel.incrementButton.setEnabled( false );
  }

  public void mouseExited( MouseEvent mouseEvent ) {
  }

  public void mouseEntered( MouseEvent mouseEvent ) {
  }

  public void mouseClicked( MouseEvent mouseEvent ) {
  }

  public void mousePressed( MouseEvent mouseEvent ) {
  }

  /**
   * Records the click, then loads the hits of the clicked level when a search has finished and
   * that level has matches.
   */
  public void mouseReleased( MouseEvent event ) {
    clickPending = true;

    // Before a search finishes, a click only clears the selection.
    if ( !searchDone ) {
      detailTable.clearSelection();
      return;
    }

    FocusTable table = (FocusTable)event.getSource();
    // Table rows run from the top level down, so row r is level rowCount - r - 1; with 16 rows,
    // row 0 is level 15.
    int selectedRowIndex = table.getRowCount() - ( table.getSelectedRow() + 1 );
    int matchCount = ( (Float)table.getValueAt( table.getSelectedRow(),1 ) ).intValue();
    int offset = BASE_INDEX;
    if ( this.status == 0 )offset++;
    // Only the top visibleRows levels qualify, plus one more when status is 0. With 14 rows, 5
    // visible levels and status 0 the threshold is 8, so levels 9 and up load.
    if ( ( matchCount > 0 ) && ( selectedRowIndex > ( Quiniela.columnCount - ( this.visibleRows + offset ) ) ) ) {
      loadRows( selectedRowIndex,this.resultCount,matchCount );
      // Keeps the combo in step with the clicked level.
      countCombo.setSelectedItem( new Integer( selectedRowIndex ).toString() );
    }
  }

  /**
   * Opens a link through Quiniela.openUrl.
   */
  void onMenuAction( ActionEvent e ) {
    Quiniela.openUrl( decode( "" ) );
  }

  /**
   * Validates the inputs and starts a background scan. If a scan is already running, it asks that
   * scan to stop and leaves clearing the results to finishSearch.
   */
  void onSearchAction( ActionEvent e ) {
    clearFields();
    totalField.setText( "" );
    rightField2.setText( "" );
    progressField.setText( "" );
    answerPanel.setMaxValue( 0 );
    answerPanel.valueField.setText( "" );
    // A running scan is reset rather than restarted; pendingReset tells finishSearch to wipe the
    // partial totals.
    if ( !searchDone && searching ) {
      pendingReset = true;
      worker.reset();
      return;
    }

    cellModel.clear();
    if ( countCombo.getItemCount() > 0 )countCombo.setSelectedIndex( 0 );
    clearFields();
    // Each check below shows a message, moves focus where useful, and stops before any search
    // state changes.
    if ( yearField.getText().length() == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      yearField.requestFocus();
      return;
    }

    if ( monthField.getText().length() == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      monthField.requestFocus();
      return;
    }

    if ( session.directorio.length() == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      searchButton.requestFocus();
      return;
    }

    // getLastIndex returning -1 and returning 0 are separate failures, each with its own message.
    if ( session.getLastIndex() == -1 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      searchButton.requestFocus();
      return;
    }

    if ( rowModel.getRowCount() == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      monthField.requestFocus();
      return;
    }

    if ( session.getLastIndex() == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      searchButton.requestFocus();
      return;
    }

    // The scan does not start when isCourseChanged returns true or when the first grid's packState
    // is 0.
    if ( isCourseChanged() ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      return;
    }

    else if ( firstGrid.packState() == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      return;
    }

    int total = 0;
    // Counts prize amounts set to -1; when all seven are -1 the scan is refused.
    for ( int i = 0; i < amounts.length; i++ )
      if ( amounts[i] == -1 )total++;
    if ( total == amounts.length ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      return;
    }

    // A zero status on the second-to-last row only produces a warning; the scan still starts.
    if ( rowStatus[Quiniela.columnCount - 1] == 0 ) {
      Dialogs.showMessage( this,new StringBuffer().append( decode( "" ) ).append( Quiniela.columnCount - 1 ).append( decode( "" ) ).toString(),
                           decode( "" ) );
    }

    // Controls that change the period or the results are disabled before the thread starts. This
    // keeps the worker's inputs fixed until finishSearch re-enables them.
    searchDone = false;
    deleteButton.setEnabled( false );
    printButton.setEnabled( false );
    countCombo.setEnabled( false );
    monthField.setEnabled( false );
    yearField.setEnabled( false );
    monthScrollBar.setEnabled( false );
    yearScrollBar.setEnabled( false );
    searchButton.setEnabled( false );
    saveButton.setIcon( Quiniela.loadIcon( decode( "" ) ) );
    // startSearch must run first because the worker takes the selectionMask it builds.
    startSearch();
    worker = null;
    // Each search gets a fresh scanner and thread, and the timer then polls it through
    // refreshProgress.
    worker = new PatternScanner( selectionMask,status,visibleRows,session,extraRows );
    workerThread = null;
    workerThread = new Thread( worker );
    workerThread.start();
    refreshTimer.start();
  }

  /**
   * Lets the user pick another dataset in BetDialog and reloads session from the result.
   * Afterwards it puts the global dataset back as it was before the dialog.
   */
  void onOpenCourseAction( ActionEvent e ) {
    // Ignored while a scan is running and has already produced rows.
    if ( !searchDone && cellModel.getRowCount() > 0 )return;
    Table temp = null;
    // Takes a snapshot of the global dataset's header, directory and conditions so they can be
    // restored after BetDialog changes them.
    if ( Quiniela.dataset != null ) {
      temp = new Table( Quiniela.dataset.dcabecera.getName(),Quiniela.dataset.directorio );
      temp.copyHeaderFrom( Quiniela.dataset );
      temp.setConditions( Quiniela.dataset.mis_condiciones );
      temp.closeStreams();
    }
    BetDialog betDialog = new BetDialog( this,true,Quiniela.indexOffset );
    if ( betDialog.getResult() != 0 ) {
      // A nonzero result replaces session with a new table built from the dataset BetDialog left
      // in Quiniela.dataset.
      if ( session != null ) {
        session.closeStreams();
        session = null;
      }
      session = new Table( Quiniela.dataset.dcabecera.getName(),Quiniela.dataset.directorio );
      session.copyHeaderFrom( Quiniela.dataset );
      session.setConditions( Quiniela.dataset.mis_condiciones );

      title = Quiniela.header;
      nameField.setText( title );
      nameField.setCaretPosition( 0 );
      if ( title.length() == 0 ) amountField.setText( "" );
      else if ( session.getSize() == -1 )amountField.setText( decode( "" ) );
      else amountField.setText( this.numberFormat.format( session.getSize() ) );
      Quiniela.dataset.closeStreams();
      session.load();
    }

    // The snapshot is written back whether or not the dialog succeeded; with no snapshot, the
    // category is reset to 0.
    if ( temp != null )Quiniela.applyData( temp );
    else Quiniela.dataset.dcabecera.setCategory( 0 );
    // A new session invalidates every shown result, so the totals, detail cells and spinner are
    // cleared.
    if ( betDialog.getResult() != 0 ) {
      cellModel.clear();
      totalField.setText( "" );
      rightField2.setText( "" );
      progressField.setText( "" );
      clearFields();
      answerPanel.setMaxValue( 0 );
      answerPanel.valueField.setText( "" );
      if ( countCombo.getItemCount() > 0 )countCombo.setSelectedIndex( 0 );
      this.loadTitle();
    }
  }

  /**
   * Restores the global dataset to the directory it had when the dialog opened, updates the
   * matching directory registry entry, and closes the dialog. windowClosing repeats these steps
   * without dispose.
   */
  void onSaveAction( ActionEvent e ) {
    if ( !searchDone && cellModel.getRowCount() > 0 )
      return;
    File directory = new File( Quiniela.joinPath( Quiniela.baseDir,decode( "" ) ) +
                               decode( "" ) );
    if ( decode( "" ).length() > 0 )
      directory.delete();
    session.closeStreams();

    Quiniela.dataset.mis_columnas = null;
    Quiniela.dataset.mis_columnas = new ColumnFile( Quiniela.header,originalDirectory );
    Quiniela.dataset.mis_columnas.close();
    Quiniela.dataset.directorio = originalDirectory;
    Quiniela.directory = originalDirectory;
    // path_combinacion is rebuilt from the restored directory and the header's name.
    Quiniela.dataset.path_combinacion = Quiniela.joinPath( Quiniela.dataset.directorio,Quiniela.dataset.dcabecera.getName() );

    DirectoryRegistry comboItem = new DirectoryRegistry( Quiniela.indexOffset );

    String serverName = new String();

    // A trailing backslash is dropped before comparing, so dir\ matches a registry entry stored as
    // dir.
    if ( originalDirectory.length() > 0 && originalDirectory.charAt( originalDirectory.length() - 1 ) == '\\' )
      originalDirectory = originalDirectory.substring( 0,originalDirectory.length() - 1 );
    // The loop does not stop at a match, so the last entry whose database equals the directory,
    // ignoring case, supplies the server.
    for ( int i = 0; i < comboItem.entries.size(); i++ ) {
      ServerSettings serverItem = (ServerSettings)comboItem.entries.elementAt( i );
      if ( serverItem.database.compareToIgnoreCase( originalDirectory ) == 0 )serverName = serverItem.server;
    }

    // Without a match, the registry is left unchanged.
    if ( serverName.length() > 0 )
      comboItem.replaceEntry( serverName );
    dispose();
  }

  /**
   * Opens the print dialog only when a finished scan has a positive count in one of the shown
   * levels.
   */
  void onPrintAction( ActionEvent e ) {
    if ( !searchDone && cellModel.getRowCount() > 0 )
      return;
    if ( cellModel.getRowCount() <= 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      return;
    }

    int found = 0;
    int count = visibleRows;
    // When status is 0 and extraRows is below the row count, one more level is checked.
    if ( status == 0 && extraRows < Quiniela.columnCount )count++;
    for ( int i = 0; i < count; i++ ) {
      // Column 1 of the totals model holds the number of matches at that level.
      if ( ( (Float)cellModel.getValueAt( i,1 ) ).intValue() > 0 ) {
        found = 1;
        break;
      }
    }
    if ( found == 0 ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      detailTable.clearSelection();
      deleteButton.requestFocus();
      return;
    }

    ReportPrintDialog dialog = new ReportPrintDialog( this,"",true );
    dialog.show();
  }

  /**
   * Reads every result triple into per-level lists of row and column numbers, then prints the
   * detail pages. If the print dialog is cancelled, the job is null and nothing is printed.
   */
  void printReport() {
    Frame myframe = new Frame();
    Toolkit myToolkit = myframe.getToolkit();
    myToolkit = Toolkit.getDefaultToolkit();
    PrintJob myPrintJob = myToolkit.getPrintJob( myframe,decode( "" ),null );
    if ( myPrintJob == null )return;
    Dimension pageDim = myPrintJob.getPageDimension();
    Dimension myPageDim = pageDim;
    double dpi = myPrintJob.getPageResolution() / 25.4;
    int margin = 30;

    // hitsPerBlock gets one row per block of 8 entries over size plus capacity, rounded up; 17
    // entries give 3 blocks.
    long byteCount = session.getSize() + session.getCapacity();

    int rowBlocks = byteCount % 8 == 0 ? (int)byteCount / 8 : (int)( byteCount / 8 ) + 1;
    int[] counts = new int[Quiniela.columnCount + 1];
    int[][] matchRows = new int[Quiniela.columnCount + 1][];
    int[][] matchColumns = new int[Quiniela.columnCount + 1][];
    int[][] hitsPerBlock = new int[rowBlocks][Quiniela.columnCount + 1];
    for ( int z = 0; z < rowBlocks; z++ )
      for ( int u = 0; u < Quiniela.columnCount + 1; u++ )
        hitsPerBlock[z][u] = 0;

    // List i gets count + 1 slots when its amount is positive and a single counter slot otherwise.
    for ( int i = 0; i < cellModel.getRowCount(); i++ ) {
      counts[i] = ( (Float)cellModel.getValueAt( i,1 ) ).intValue();
      if ( ( (Float)cellModel.getValueAt( i,2 ) ).intValue() > 0 ) {
        matchRows[i] = new int[counts[i] + 1];
        matchRows[i][0] = 1;
        matchColumns[i] = new int[counts[i] + 1];
        matchColumns[i][0] = 1;
      }

      else {
        matchRows[i] = new int[1];
        matchRows[i][0] = 1;
        matchColumns[i] = new int[1];
        matchColumns[i][0] = 1;
      }

    }

    try {
      String fullName = Quiniela.joinPath( Quiniela.baseDir,decode( "" ) ) + decode( "" );
      FileInputStream in = new FileInputStream( fullName );
      ObjectInputStream s = new ObjectInputStream( in );

      // Each record is three ints: the match level, the entry number n counted from 1, and a
      // column value. resultCount says how many records to read.
      for ( int i = 0; i < resultCount; i++ ) {

        int match = s.readInt();
        int n = s.readInt();
        int b = s.readInt();

        // Block n - 1 counts one more hit at this level. The lists are indexed columnCount -
        // match, so the top level uses list 0.
        hitsPerBlock[n - 1][match]++;
        // slot 0 of each list holds the next free position
        int index = matchRows[Quiniela.columnCount - match][0];
        matchRows[Quiniela.columnCount - match][index] = n;
        matchRows[Quiniela.columnCount - match][0]++;
        matchColumns[Quiniela.columnCount - match][index] = b;
        matchColumns[Quiniela.columnCount - match][0]++;

      }

      s.close();
      in.close();
    }
    catch ( Exception fnfe ) {
      // A read error is printed, and printing continues with the lists filled so far.
      fnfe.printStackTrace();
    }

    // The detail pages are drawn, then end() finishes the job.
    drawDetailPages( null,myPageDim,margin,myPrintJob,matchRows,matchColumns );
    myPrintJob.end();
  }

  /**
   * Draws the common page header: title, counts, dataset name and period at fixed offsets from the
   * top. Below that it draws a box of columnCount cells, each margin tall, holding every row's
   * status.
   */
  void drawPageHeader( Graphics g,Dimension pageDim,int margin,PrintJob pjJob,String upperTitle ) {
    int y = 25 + 90;
    double dpi = pjJob.getPageResolution() / 25.4;
    g.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
    g.drawString( new StringBuffer( decode( "" ) )
        .append( upperTitle )
        .append( decode( "" ) )
        .append( decode( "" ) ).toString(),
        20,25 );

    g.drawString( decode( "" ),20,25 + 70 );

    g.drawString( new StringBuffer( decode( "" ) )
        .append( session.getSize() )
        .toString(),20,25 + 35 );

    // Entries in blocks of 8, rounded up; a size of 20 gives 3.
    long byteCount = session.getSize() % 8 == 0 ? session.getSize() / 8 : session.getSize() / 8 + 1;
    g.drawString( new StringBuffer( decode( "" ) )
        .append( byteCount ).toString(),
        20,25 + 45 );

    g.setFont( new Font( decode( "" ),Font.BOLD,10 ) );
    g.drawString( new StringBuffer( decode( "" ) )
        .append( session.dcabecera.getName() ).toString(),
        20,25 + 25 );

    g.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
    g.drawString( new StringBuffer( decode( "" ) )
        .append( yearField.getText() ).toString(),
        pageDim.width / 4 * 2,25 + 70 );
    g.drawString( new StringBuffer( decode( "" ) ).append( monthField.getText() ).toString(),
                  pageDim.width / 4 * 3,25 + 70 );

    // With margin 30 and 14 rows, the box is 30 by 420 units, split by 13 lines.
    g.drawRect( 30,y,margin,margin * Quiniela.columnCount );
    for ( int i = 0; i < Quiniela.columnCount - 1; i++ )
      g.drawLine( 30,y + margin * ( i + 1 ),
                  30 + margin,
                  y + margin * ( i + 1 ) );
    g.setFont( new Font( decode( "" ),Font.BOLD,10 ) );
    for ( int i = 0; i < Quiniela.columnCount; i++ ) {
      // Status 3 prints a blank; any other status prints its number.
      g.drawString( rowStatus[i] == 3 ? "" :
                    new StringBuffer( "" ).append( rowStatus[i] ).toString(),
                    44,
                    y + margin * ( i + 1 ) - 15 );

    }
  }

  /**
   * Prints one summary page: the header, a nine-row grid three columns wide, and the count and
   * amount of each visible level. Rows 6 to 8 hold the cost, total and percentage fields.
   */
  void drawPageFrame( Graphics g,Dimension pageDim,int margin,PrintJob pjJob ) {

    // The page is drawn on a fresh graphics object from the job rather than the one passed in;
    // disposing it at the end finishes the page.
    Graphics myGV = pjJob.getGraphics();

    drawPageHeader( myGV,pageDim,margin,pjJob,decode( "" ) );

    myGV.setFont( new Font( decode( "" ),Font.BOLD,8 ) );

    int x = pageDim.width;
    int r = 25 + 90;
    int f = 40 + margin;
    myGV.drawRect( f,r,x - ( 3 * 40 ),margin * 9 + 2 );
    for ( int i = 0; i < 9; i++ ) {
      myGV.drawRect( f + 2,r + 2 + margin * i,x - ( 3 * 40 ) - 4,margin - 2 );
    }
    myGV.setFont( new Font( decode( "" ),Font.BOLD,10 ) );
    // Column width is a third of the page width less 80; a 612-wide page gives 177.
    int ancho = ( x - ( 40 * 2 ) ) / 3;
    String result = "";
    result = decode( "" );
    myGV.drawString( result,f + x - 40 - result.length() / 2,r - 20 );

    result = decode( "" );
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + 4 + margin / 2 );

    result = decode( "" );
    myGV.drawString( result,( ancho + 2 * ancho ) / 2 - result.length() / 2 + 15,r + 4 + margin / 2 );

    result = decode( "" );
    myGV.drawString( result,2 * ancho + ancho / 2 - result.length() / 2 + 15,r + 4 + margin / 2 );

    result = new StringBuffer( decode( "" ) )
        .append( Quiniela.columnCount ).toString();
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin + 4 + margin / 2 );

    result = new StringBuffer( decode( "" ) )
        .append( Quiniela.columnCount - 1 ).toString();
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 2 + 4 + margin / 2 );

    result = new StringBuffer( decode( "" ) )
        .append( Quiniela.columnCount - 2 ).toString();
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 3 + 4 + margin / 2 );

    result = new StringBuffer( decode( "" ) )
        .append( Quiniela.columnCount - 3 ).toString();
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 4 + 4 + margin / 2 );

    result = new StringBuffer( decode( "" ) )
        .append( Quiniela.columnCount - 4 ).toString();
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 5 + 4 + margin / 2 );

    result = decode( "" );
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 6 + 4 + margin / 2 );

    result = decode( "" );
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 7 + 4 + margin / 2 );

    result = decode( "" );
    myGV.drawString( result,ancho / 2 - result.length() / 2 + 15,r + margin * 8 + 4 + margin / 2 );

    int y = -1;
    // Level rows start at grid row 1, and font-metric widths centre each value in its column.
    for ( int i = 1; i <= visibleRows; i++ ) {
      String SS = formatter.formatInt( ( (Float)cellModel.getValueAt( i - 1,1 ) ).intValue() );
      int ss_wdt = myGV.getFontMetrics().charsWidth( SS.toCharArray(),0,SS.length() );
      myGV.drawString( SS,( ancho + 2 * ancho ) / 2 - ss_wdt / 2 + 30,r + margin * i + 4 + margin / 2 );
      String s2 = formatter.formatFloat( ( (Float)cellModel.getValueAt( i - 1,2 ) ).floatValue() );
      ss_wdt = myGV.getFontMetrics().charsWidth( s2.toCharArray(),0,s2.length() );
      myGV.drawString( s2,2 * ancho + ancho / 2 - ss_wdt / 2 + 35,r + margin * i + 4 + margin / 2 );

    }

    // The last three grid rows repeat the cost, the total and the percentage shown in the dialog.
    String str = rightField2.getText();
    int wdt = myGV.getFontMetrics().charsWidth( str.toCharArray(),0,str.length() );
    myGV.drawString( str,2 * ancho + ancho / 2 - wdt / 2 + 35,r + margin * 6 + 4 + margin / 2 );

    str = totalField.getText();
    wdt = myGV.getFontMetrics().charsWidth( str.toCharArray(),0,str.length() );
    myGV.drawString( str,2 * ancho + ancho / 2 - wdt / 2 + 35,r + margin * 7 + 4 + margin / 2 );

    str = rightField3.getText() + decode( "" );
    wdt = myGV.getFontMetrics().charsWidth( str.toCharArray(),0,str.length() );
    myGV.drawString( str,2 * ancho + ancho / 2 - wdt / 2 + 35,r + margin * 8 + 4 + margin / 2 );

    myGV.dispose();
  }

  /**
   * Prints one line per block of 8 entries that has hits in the top five levels, 42 lines per
   * page. Each line shows the block number and the hit count per level.
   */
  void drawGradeTable( Graphics g,Dimension pageDim,int margin,PrintJob pjJob,int[][] hitsPerBlock ) {
    String tmpStr;
    int x = pageDim.width;
    int searchLevel = 0;
    int r = 25 + 90;
    int f = 80 + margin;

    // One heading for the block column, plus one for each of the top five levels counting down
    // from columnCount.
    String[] labels = new String[] { decode( "" ),
                                     new StringBuffer().append( decode( "" ) ).append( Quiniela.columnCount ).toString(),
                                     new StringBuffer().append( decode( "" ) ).append( Quiniela.columnCount - 1 ).toString(),
                                     new StringBuffer().append( decode( "" ) ).append( Quiniela.columnCount - 2 ).toString(),
                                     new StringBuffer().append( decode( "" ) ).append( Quiniela.columnCount - 3 ).toString(),
                                     new StringBuffer().append( decode( "" ) ).append( Quiniela.columnCount - 4 ).toString() };

    Graphics myGV = pjJob.getGraphics();
    myGV.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
    int cellWidth = 50;
    int leftm = f;
    int rightm = leftm + cellWidth;

    // Only the blocks covering the session size are walked, not size plus capacity as in
    // printReport.
    long byteCount = session.getSize() % 8 == 0 ? session.getSize() / 8 : session.getSize() / 8 + 1;

    int rowIndex = 0,
        drawnRows = 0,
        it = 0,
        rowmax = 0,
        datos = 0;
    // count the blocks that have at least one hit
    for ( int t = 0; t < byteCount; t++ ) {
      for ( int q = 0; q < Quiniela.columnCount + 1; q++ ) {
        if ( hitsPerBlock[t][Quiniela.columnCount - q] > 0 ) {
          datos = 1;
          rowmax += hitsPerBlock[t][Quiniela.columnCount - q];
        }
      }

      if ( datos != 0 ) {
        it++;
        datos = 0;
      }

    }

    // Pages needed at 42 lines each; 85 non-empty blocks give 3.
    int s2 = it % 42 == 0 ? it / 42 : it / 42 + 1;
    f += 15;

    // Each pass draws one page. rowIndex walks every block, while drawnRows counts only the
    // printed ones.
    while ( rowIndex < byteCount ) {
      drawPageHeader( myGV,pageDim,margin,pjJob,decode( "" ) );
      myGV.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
      searchLevel++;
      tmpStr = new StringBuffer( decode( "" ) )
          .append( searchLevel )
          .append( decode( "" ) )
          .append( s2 ).toString();
      myGV.drawString( tmpStr,pageDim.width / 4 * 3,25 + 90 );

      int y1 = r + margin + 14;

      // Each heading advances leftm and rightm by one cell; both are reset after the page.
      for ( int k = 0; k < labels.length; k++ ) {
        tmpStr = labels[k];
        myGV.drawString( tmpStr,( leftm + rightm ) / 2 - tmpStr.length() / 2,r + margin );

        leftm = rightm;
        rightm += cellWidth;
      }

      // The frame is sized for the lines left on this page, at most 42.
      if ( it - drawnRows < 43 )
        myGV.drawRect( f,y1,cellWidth * 6 + 2,margin / 2 * ( it - drawnRows ) + 2 );

      else
        myGV.drawRect( f,y1,cellWidth * 6 + 2,margin / 2 * 42 + 2 );

      int xf = f + cellWidth;
      int rg = 0;

      while ( rg < 42 ) {
        // Once every non-empty block is drawn, the current page is disposed and the method
        // returns.
        if ( drawnRows >= it ) {
          myGV.dispose();
          return;
        }
        int colRender = 0;
        // A block is drawn only when one of the top five levels has a hit; an empty block advances
        // rowIndex without using a line.
        for ( int cl = 0; cl < labels.length - 1; cl++ ) {
          if ( hitsPerBlock[rowIndex][Quiniela.columnCount - cl] > 0 ) {
            myGV.drawRect( f + 2,y1 + 2,cellWidth * 6 - 2,margin / 2 - 2 );
            colRender = 1;
            break;
          }
        }
        if ( colRender != 0 ) {
          for ( int cl = 0; cl < labels.length - 1; cl++ ) {

            myGV.drawLine( xf + cl * cellWidth,
                           y1 + 2,
                           xf + cl * cellWidth,
                           y1 + 2 + margin / 2 - 2 );
            int textY = ( y1 + 2 + ( y1 + 2 + margin / 2 - 2 ) ) / 2 + 2;
            if ( cl == 0 ) {
              // The first cell shows the block number counted from 1.
              String str = new StringBuffer( "" ).append( rowIndex + 1 ).toString();
              int wdt = myGV.getFontMetrics().charsWidth( str.toCharArray(),0,str.length() );
              myGV.drawString( new StringBuffer( "" ).append( rowIndex + 1 ).toString(),
                               ( xf + cl * cellWidth + ( xf - cellWidth + cl * cellWidth ) ) / 2 - wdt / 2,
                               textY );
            }
            if ( cl == 0 && hitsPerBlock[rowIndex][Quiniela.columnCount - cl] > 0 ) {
              myGV.drawString( new StringBuffer( "" ).append( hitsPerBlock[rowIndex][Quiniela.columnCount - cl] ).toString(),
                               ( xf + ( cl + 1 ) * cellWidth + ( xf - cellWidth + ( cl + 1 ) * cellWidth ) ) / 2,
                               textY );

            }
            else if ( hitsPerBlock[rowIndex][Quiniela.columnCount - cl] > 0 ) {
              myGV.drawString( new StringBuffer( "" ).append( hitsPerBlock[rowIndex][Quiniela.columnCount - cl] ).toString(),
                               ( xf + ( cl + 1 ) * cellWidth + ( xf - cellWidth + ( cl + 1 ) * cellWidth ) ) / 2,
                               textY );

            }

          }

          drawnRows++;
          rg++;
          y1 += margin / 2;

        }

        rowIndex++;
      }

      // The heading positions are reset and a new page graphics object is taken for the next pass.
      leftm = f - 15;
      rightm = leftm + cellWidth;
      myGV.dispose();
      myGV = pjJob.getGraphics();
      myGV.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
    }
  }

  /**
   * Starts the detail printout on a new page graphics object and prints the entry list of level
   * 11.
   */
  void drawDetailPages( Graphics g,Dimension pageDim,int margin,PrintJob pjJob,
                        int[][] matchRows,int[][] matchColumns ) {

    g = pjJob.getGraphics();

    drawDetailTable( g,pageDim,margin,pjJob,matchRows,matchColumns,11 );
  }

  /**
   * Prints the row and column numbers recorded for level clm, four pairs per line and 42 lines per
   * page. Each page header carries a page number and the entry count.
   */
  void drawDetailTable( Graphics g,Dimension pageDim,int margin,PrintJob pjJob,int[][] matchRows,int[][] matchColumns,int clm ) {
    String tmpStr;
    String str;
    int x = pageDim.width;
    int r1 = 25 + 90;
    int f = 40 + margin;
    int cellWidth = 60;

    // Slot 0 holds the next free position, so the entry count is one less than it.
    int gg = matchRows[Quiniela.columnCount - clm][0] - 1;
    int it = 0;

    int pageNumber = 0;

    // four entries per printed line, 42 lines per page
    int lineCount = gg % 4 == 0 ? gg / 4 : gg / 4 + 1;
    // For example, 170 entries make 43 lines and therefore 2 pages.
    int pageCount = lineCount % 42 == 0 ? lineCount / 42 : lineCount / 42 + 1;
    while ( it < gg ) {
      // The lines still to print size this page's frame, capped at 42.
      int linesLeft = ( gg - it ) % 4 == 0 ? ( gg - it ) / 4 : ( gg - it ) / 4 + 1;
      if ( linesLeft < 43 )
        g.drawRect( f,r1 + margin + 30,cellWidth * 8 + 2,margin / 2 * linesLeft + 2 );

      else
        g.drawRect( f,r1 + margin + 30,cellWidth * 8 + 2,margin / 2 * 42 + 2 );

      int yr = r1 + margin + 30;

      drawPageHeader( g,pageDim,margin,pjJob,decode( "" ) );
      g.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
      pageNumber++;
      tmpStr = new StringBuffer( decode( "" ) )
          .append( pageNumber )
          .append( decode( "" ) )
          .append( pageCount ).toString();
      g.drawString( tmpStr,pageDim.width / 4 * 3,25 + 90 );

      g.setFont( new Font( decode( "" ),Font.BOLD,10 ) );
      str = new StringBuffer( decode( "" ) )
          .append( clm )
          .append( decode( "" ) )
          .append( matchRows[Quiniela.columnCount - clm][0] - 1 ).toString();

      g.drawString( str,40 + ( x - f - 100 ) / 2 - str.length() / 2,r1 + margin );
      g.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
      // Eight headings, alternating between the two column captions of each pair.
      for ( int js = 0; js < 8; js++ ) {
        str = ( js % 2 == 0 ) ? decode( "" ) : decode( "" );

        int x1 = f + cellWidth * js + 2;
        int x2 = f + cellWidth * js + 2 + ( cellWidth * 2 - 2 ) / 2;

        g.drawString( str,( x1 + x2 ) / 2 - str.length() / 2 - 1 - 10,r1 + margin + 25 );

      }

      // Each line consumes four entries. When the entries run out, the page is disposed and
      // printing stops.
      for ( int rg = 1; rg < 43; rg++ ) {
        if ( it >= gg ) {
          g.dispose();
          return;
        }
        int column = 0;
        while ( column < 8 ) {

          g.drawRect( f + cellWidth * column + 2,yr + 2,cellWidth * 2 - 2,margin / 2 - 2 );
          g.drawLine( f + cellWidth * column + 2 + ( cellWidth * 2 - 2 ) / 2,
                      yr + 2,
                      f + cellWidth * column + 2 + ( cellWidth * 2 - 2 ) / 2,
                      yr + 2 + margin / 2 - 2 );
          int s1 = f + cellWidth * column + 2;
          int mid = f + cellWidth * column + 2 + ( cellWidth * 2 - 2 ) / 2;
          int s3 = f + cellWidth * ( column + 2 ) + 2;

          // A line may run past the last entry; its remaining pairs get empty boxes.
          if ( it < matchRows[Quiniela.columnCount - clm][0] - 1 ) {
            str = new StringBuffer( "" ).append( matchRows[Quiniela.columnCount - clm][it + 1] ).toString();
            int wdt = g.getFontMetrics().charsWidth( str.toCharArray(),0,str.length() );
            g.drawString( new StringBuffer( "" ).append( matchRows[Quiniela.columnCount - clm][it + 1] ).toString(),
                          ( s1 + mid ) / 2 - wdt / 2,
                          ( yr + 2 + yr + 2 + margin / 2 - 2 ) / 2 + 2 );

            g.drawString( new StringBuffer( "" ).append( matchColumns[Quiniela.columnCount - clm][it + 1] ).toString(),
                          ( mid + s3 ) / 2 - 1,
                          ( yr + 2 + yr + 2 + margin / 2 - 2 ) / 2 + 2 );

          }

          column = column + 2;
          it++;

        }
        yr += margin / 2;
      }

      // A full page is finished and the next one started.
      g.dispose();
      g = pjJob.getGraphics();
      g.setFont( new Font( decode( "" ),Font.BOLD,8 ) );
    }
  }

  void onRowFocus( FocusEvent e ) {
  }

  /**
   * Reacts to the month scroll bar. Position 0 means no month; any other value is written into the
   * field and triggers a reload.
   */
  void onMonthScroll( AdjustmentEvent e ) {
    // While resetting, the bar is disabled around setValue and the field emptied, then focus
    // returns to the field.
    if ( resetting ) {
      resetting = false;
      monthField.setText( "" );
      monthScrollBar.setEnabled( false );
      monthScrollBar.setValue( 0 );
      monthScrollBar.setEnabled( true );
      monthField.requestFocus();
      return;
    }

    // Changing the month after a scan has started but before it finishes stops the worker and
    // timer and clears all results.
    if ( !searchDone && !neverSearched ) {
      worker.reset();
      refreshTimer.stop();
      resetAll();
    }
    int value = monthScrollBar.getValue();
    // Position 0 with an empty field clears everything. lastMonth becomes 0 so that the next month
    // chosen is fetched.
    if ( value == 0 && monthField.getText().length() == 0 ) {
      resetAll();
      this.lastMonth = 0;
      return;
    }

    else if ( value == 0 ) {
      // Position 0 while the field still has text moves the bar to 1, which fires this handler
      // again with a real month.
      monthScrollBar.setValue( 1 );
      return;
    }

    else {
      // refreshIfChanged loads only when both fields are filled and the pair differs from the
      // cached one.
      monthField.setText( "" + value );
      refreshIfChanged();
    }

  }

  /**
   * Mirrors typed month digits onto the scroll bar so that onMonthScroll does the loading.
   */
  void onMonthKey( KeyEvent e ) {
    // Any existing worker is reset, finished or not, and the results are cleared.
    if ( worker != null ) {
      worker.reset();
      refreshTimer.stop();
      resetAll();
    }
    // Backspace and Delete are not passed to handleKeyInput.
    if ( e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE )
      monthField.handleKeyInput( e );
    String mText = monthField.getText();
    // Setting the bar fires onMonthScroll: typing 7 sets 7 and loads that month, and an empty
    // field sets 0.
    if ( mText.length() > 0 )
      monthScrollBar.setValue( new Integer( mText ).intValue() );
    else monthScrollBar.setValue( 0 );
    if ( resetting ) {
      monthField.setText( "" );
      resetting = false;
    }

  }

  /**
   * Acts only when focus leaves the table for the month scroll bar. Focus then goes to the first
   * list row, or to the search button when the list is empty.
   */
  void onTableFocusLost( FocusEvent e ) {
    if ( e.getOppositeComponent() != monthScrollBar )return;
    if ( rowModel.getRowCount() > 0 ) {
      rowTable.requestFocus();
      rowTable.changeSelection( 0,0,false,false );
    }
    else searchButton.requestFocus();
  }

  /**
   * Year counterpart of onMonthScroll. It uses MIN_YEAR - 1 as the empty position and also shows
   * the last two digits of the following year.
   */
  void onYearScroll( AdjustmentEvent e ) {
    if ( resetting ) {
      resetting = false;
      yearField.setText( "" );
      yearScrollBar.setEnabled( false );
      yearScrollBar.setValue( MIN_YEAR - 1 );
      yearScrollBar.setEnabled( true );
      yearField.requestFocus();
      return;
    }
    if ( worker != null ) {
      worker.reset();
      refreshTimer.stop();
      resetAll();
    }
    int value = yearScrollBar.getValue();
    // Fewer than four digits counts as no year.
    if ( value == MIN_YEAR - 1 && yearField.getText().length() < 4 ) {
      resetAll();
      rightField1.setText( "" );
      return;
    }
    else if ( value == MIN_YEAR - 1 ) {
      // The empty position while the field holds a full year moves to MIN_YEAR, which fires this
      // handler again.
      yearScrollBar.setValue( MIN_YEAR );
      return;
    }

    else if ( value >= 1000 ) {
      // Shows (year + 1) mod 100; 2023 gives 24 and 2008 gives 9.
      int yy = ( value + 1 ) % 100;
      String yys = new Integer( yy ).toString();
      if ( yys.length() == 1 )yys = "" + yys;
      rightField1.setText( yys );
    } else rightField1.setText( "" );

    yearField.setText( "" + value );
    refreshIfChanged();

  }

  /**
   * Mirrors typed year digits onto the scroll bar; an empty field sets the empty position.
   */
  void onYearKey( KeyEvent e ) {
    if ( worker != null ) {
      worker.reset();
      refreshTimer.stop();
      resetAll();
    }
    if ( e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE )
      yearField.handleKeyInput( e );
    String yText = yearField.getText();
    if ( yText.length() > 0 )
      yearScrollBar.setValue( new Integer( yText ).intValue() );
    else yearScrollBar.setValue( MIN_YEAR - 1 );
    if ( resetting ) {
      yearField.setText( "" );
      rightField1.setText( "" );
      resetting = false;
    }
  }

  void onGradeScroll( AdjustmentEvent e ) {
    if ( gradeScrollBar.getValue() == 0 )return;
  }

  /**
   * Handles keys in the row list. A second Tab in a row moves focus to the search button, and Up
   * and Down move the selection one row within bounds.
   */
  void onRowArrowKey( KeyEvent e ) {
    if ( e.getKeyCode() == KeyEvent.VK_TAB && tabPressed ) {
      searchButton.requestFocus();
      rowTable.clearSelection();
      tabPressed = false;
    }

    else if ( e.getKeyCode() == KeyEvent.VK_TAB )tabPressed = true;
    // During an unfinished scan with results, the list keeps no selection.
    if ( !searchDone && cellModel.getRowCount() > 0 ) {
      rowTable.clearSelection();
      return;
    }

    int c = e.getKeyCode();
    int b = rowTable.getSelectedRow();

    switch ( c ) {
      case KeyEvent.VK_UP:
        if ( b > 0 ) {
          rowTable.setRowSelectionInterval( b - 1,b - 1 );
          positionRowMarker();
        }
        break;
      case KeyEvent.VK_DOWN:
        if ( b < rowTable.getRowCount() - 1 ) {
          rowTable.setRowSelectionInterval( b + 1,b + 1 );
          positionRowMarker();
        }
        break;
    }

  }

  /**
   * A click arms the Tab handling and moves the row marker.
   */
  void onRowClick( MouseEvent e ) {
    tabPressed = true;
    positionRowMarker();
  }

  /**
   * Moves the detail table's selection with the arrow keys and loads the hits of the newly
   * selected level.
   */
  void onDetailArrowKey( KeyEvent e ) {
    if ( e.getKeyCode() == KeyEvent.VK_TAB )return;

    int c = e.getKeyCode();

    // VK_LEFT to VK_DOWN are the four consecutive arrow key codes; any other key is ignored.
    if ( c < KeyEvent.VK_LEFT || c > KeyEvent.VK_DOWN )return;
    int d = detailTable.getSelectedColumn();
    int b = detailTable.getSelectedRow();

    switch ( c ) {
      case KeyEvent.VK_LEFT:
        if ( d > 0 )detailTable.setColumnSelectionInterval( d - 1,d - 1 );
        break;
      case KeyEvent.VK_UP:
        if ( b > 0 )detailTable.setRowSelectionInterval( b - 1,b - 1 );
        break;
      case KeyEvent.VK_RIGHT:
        if ( d < detailTable.getColumnCount() - 1 )detailTable.setColumnSelectionInterval( d + 1,d + 1 );
        break;
      case KeyEvent.VK_DOWN:
        if ( b < detailTable.getRowCount() - 1 )detailTable.setRowSelectionInterval( b + 1,b + 1 );
        break;
    }

    if ( !searchDone && cellModel.getRowCount() > 0 ) {
      detailTable.clearSelection();
      return;
    }

    FocusTable table = detailTable;
    int selectedRowIndex = table.getRowCount() - ( table.getSelectedRow() + 1 );
    int matchCount = ( (Float)table.getValueAt( table.getSelectedRow(),1 ) ).intValue();
    // Unlike mouseReleased, this adds no extra level for status 0. With 14 rows and 5 visible
    // levels, levels 10 and up load.
    if ( matchCount > 0 && selectedRowIndex > Quiniela.columnCount - visibleRows ) {
      loadRows( selectedRowIndex,this.resultCount,matchCount );
      countCombo.setSelectedItem( new Integer( selectedRowIndex ).toString() );
    }
  }

  /**
   * After a finished scan, a combo change loads the hits of the chosen level. Any other source is
   * treated as the spinner and shows the hit it names.
   */
  public void actionPerformed( ActionEvent event ) {
    if ( !searchDone )return;
    if ( event.getSource() == countCombo ) {
      FocusTable table = detailTable;
      if ( table.getRowCount() == 0 )return;
      int selectedRowIndex = new Integer( (String)countCombo.getSelectedItem() ).intValue();
      // Converts the level back to a table row; with 16 rows, level 12 is row 3.
      int matchCount = ( (Float)table.getValueAt( table.getRowCount() - selectedRowIndex - 1,1 ) ).intValue();
      int offset = 0;
      if ( this.status == 0 )offset++;
      // A level outside the shown range, or one with no matches, clears the detail cells and
      // empties the spinner.
      if ( matchCount > 0 && selectedRowIndex > Quiniela.columnCount - ( visibleRows + offset ) ) {
        loadRows( selectedRowIndex,this.resultCount,matchCount );
      }
      else {
        clearFields();
        answerPanel.setMaxValue( 0 );
        answerPanel.setMinValue( 0 );
        answerPanel.valueField.setText( "" );
        return;
      }

    }

    else {
      // Spinner values count from 1, so hit n sits at index n - 1; a value of 0 only clears the
      // field.
      int answer = new Integer( answerPanel.getValueText() ).intValue();
      if ( answer == 0 ) {
        answerPanel.valueField.setText( "" );
        return;
      }

      String selectedItem = (String)countCombo.getSelectedItem();
      if ( selectedItem.length() == 0 )return;
      int idx = new Integer( selectedItem ).intValue();
      showRowDetail( idx,this.hitMask[answer - 1],this.hitRows[answer - 1],this.hitColumns[answer - 1] );
    }

  }

  /**
   * When the spinner is left empty, it is filled with 1 and the first hit of the selected level is
   * shown.
   */
  public void focusLost( FocusEvent event ) {
    if ( answerPanel.getValueText().length() == 0 && detailTable.getRowCount() > 0 ) {
      int row = countCombo.getSelectedIndex();
      // The combo's selected index is used as the totals row from which the count is read.
      int val = ( (Float)cellModel.getValueAt( row,1 ) ).intValue();
      answerPanel.valueField.valor_max = val;
      answerPanel.valueField.valor_min = 1;
      if ( val == 0 ) {
        answerPanel.valueField.setText( "" );
        return;
      }
      // Input is limited to the number of digits in the count; a count of 125 allows three.
      answerPanel.valueField.maxd = new Integer( val ).toString().length();
      answerPanel.setValue( 1 );
      int b = new Integer( answerPanel.getValueText() ).intValue();
      if ( b == 0 )return;
      String selectedItem = (String)countCombo.getSelectedItem();
      if ( selectedItem.length() == 0 )return;
      int idx = new Integer( selectedItem ).intValue();
      showRowDetail( idx,this.hitMask[b - 1],this.hitRows[b - 1],this.hitColumns[b - 1] );
    }
  }

  public void focusGained( FocusEvent focusEvent ) {
  }

  public void keyPressed( KeyEvent keyEvent ) {
  }

  /**
   * Sets the spinner's range from the selected level's count, then applies the typed input and
   * shows the hit it names.
   */
  public void keyReleased( KeyEvent keyEvent ) {
    if ( detailTable.getRowCount() == 0 ) {
      answerPanel.valueField.setText( "" );
      return;
    }
    int selectedItem = new Integer( countCombo.getSelectedItem().toString() ).intValue();
    // Row columnCount - level of the totals model supplies that level's count.
    int value = ( (Float)cellModel.getValueAt( Quiniela.columnCount - selectedItem,1 ) ).intValue();
    answerPanel.valueField.valor_max = value;
    answerPanel.valueField.valor_min = 1;
    if ( value == 0 ) {
      answerPanel.valueField.setText( "" );
      return;
    }
    answerPanel.valueField.maxd = new Integer( value ).toString().length();
    int c = keyEvent.getKeyCode();
    // 127 is the Delete key code; Backspace and Delete are not forwarded to handleKey.
    if ( c != KeyEvent.VK_BACK_SPACE && c != 127 )answerPanel.handleKey( keyEvent );
    // If typing empties the spinner, it falls back to 1. If a deletion empties it, it stays empty
    // and nothing is shown.
    if ( answerPanel.getValueText().length() == 0 ) {
      if ( c != KeyEvent.VK_BACK_SPACE && c != 127 )answerPanel.setValue( 1 );
      else return;
    }
    int answer = new Integer( answerPanel.getValueText() ).intValue();
    if ( answer == 0 )return;
    String idx = (String)countCombo.getSelectedItem();
    if ( idx.length() == 0 )return;
    int f = new Integer( idx ).intValue();
    showRowDetail( f,this.hitMask[answer - 1],this.hitRows[answer - 1],this.hitColumns[answer - 1] );
  }

  public void keyTyped( KeyEvent keyEvent ) {
  }

  public void windowDeactivated( WindowEvent windowEvent ) {
  }

  public void windowActivated( WindowEvent windowEvent ) {
  }

  public void windowDeiconified( WindowEvent windowEvent ) {
  }

  public void windowIconified( WindowEvent windowEvent ) {
  }

  public void windowClosed( WindowEvent windowEvent ) {
  }

  /**
   * Stops an unfinished scan and restores the global dataset and registry entry as onSaveAction
   * does. Closing the window itself is left to the dialog's close operation.
   */
  public void windowClosing( WindowEvent windowEvent ) {
    if ( !searchDone && worker != null )worker.reset();
    File directory = new File( Quiniela.joinPath( Quiniela.baseDir,decode( "" ) ) + decode( "" ) );
    if ( decode( "" ).length() > 0 )
      directory.delete();
    session.closeStreams();

    Quiniela.dataset.mis_columnas = null;
    Quiniela.dataset.mis_columnas = new ColumnFile( Quiniela.header,originalDirectory );
    Quiniela.dataset.mis_columnas.close();
    Quiniela.dataset.directorio = originalDirectory;
    Quiniela.directory = originalDirectory;
    Quiniela.dataset.path_combinacion = Quiniela.joinPath( Quiniela.dataset.directorio,Quiniela.dataset.dcabecera.getName() );
    DirectoryRegistry comboItem = new DirectoryRegistry( Quiniela.indexOffset );
    String serverName = new String();

    // Same trailing-backslash trim and last-match lookup as in onSaveAction.
    if ( originalDirectory.length() > 0 && originalDirectory.charAt( originalDirectory.length() - 1 ) == '\\' )
      originalDirectory = originalDirectory.substring( 0,originalDirectory.length() - 1 );
    for ( int i = 0; i < comboItem.entries.size(); i++ ) {
      ServerSettings serverItem = (ServerSettings)comboItem.entries.elementAt( i );
      if ( serverItem.database.compareToIgnoreCase( originalDirectory ) == 0 )serverName = serverItem.server;
    }

    if ( serverName.length() > 0 )
      comboItem.replaceEntry( serverName );
  }

  /**
   * Focus starts on the search button when no dataset name is set, and on the month field
   * otherwise.
   */
  public void windowOpened( WindowEvent windowEvent ) {
    if ( Quiniela.header.length() == 0 )searchButton.requestFocus();
    else monthField.requestFocus();
  }

  /**
   * Number of levels shown, as set by queryRows.
   */
  public int getVisibleRows() {
    return visibleRows;
  }

  public int getExtraRows() {
    return this.extraRows;
  }

  /**
   * Number of result triples; -1 until the first scan finishes.
   */
  public int getRowTotal() {
    return resultCount;
  }

  /**
   * Compares two Quiniela.checkData results. It checks the current global dataset, then swaps
   * session into Quiniela.dataset and checks again, then restores the global from its snapshot.
   */
  private boolean isCourseChanged() {

    Table temp = null;
    boolean wasValid = false;
    if ( Quiniela.dataset != null ) {
      temp = new Table( Quiniela.dataset.dcabecera.getName(),Quiniela.dataset.directorio );
      temp.copyHeaderFrom( Quiniela.dataset );
      temp.setConditions( Quiniela.dataset.mis_condiciones );
      temp.mis_condiciones.copyFrom( Quiniela.dataset.mis_condiciones );
      // A checkData result of 2 counts as valid.
      if ( Quiniela.checkData() == 2 )wasValid = true;
    }
    // Quiniela.dataset, header and directory temporarily describe session so that the second
    // checkData call sees it.
    Quiniela.dataset = new Table( session.dcabecera.getName(),session.directorio );
    Quiniela.dataset.copyHeaderFrom( session );
    Quiniela.dataset.setConditions( session.mis_condiciones );
    Quiniela.header = session.dcabecera.getName();
    Quiniela.directory = session.directorio;
    Quiniela.dataset.mis_condiciones.copyFrom( session.mis_condiciones );
    Table dc = Quiniela.dataset;

    boolean valid = false;
    if ( Quiniela.checkData() == 2 ) valid = true;

    // The global keeps this new table object, with the snapshot's header, conditions, name,
    // directory and code copied back. Without a snapshot, its category is set to 0.
    if ( temp != null ) {
      Quiniela.dataset.copyHeaderFrom( temp );
      Quiniela.dataset.setConditions( temp.mis_condiciones );
      Quiniela.dataset.mis_condiciones.copyFrom( temp.mis_condiciones );
      Quiniela.header = temp.dcabecera.getName();
      Quiniela.directory = temp.directorio;
      Quiniela.dataset.dcabecera.setCode( temp.dcabecera.getCode() );

    }

    else Quiniela.dataset.dcabecera.setCategory( 0 );

    // Returns true when session fails the check but the earlier dataset passed under the same
    // name. Otherwise it returns session's own result, so a passing session gives true.
    if ( !valid && wasValid && Quiniela.header.equalsIgnoreCase( session.dcabecera.getName() ) ) {
      return true;
    }

    return valid;
  }

  /**
   * Collects the hits at one level from the result file and fetches each hit's 64-bit mask from
   * session. It then sets the spinner to the range 1 to valor_max and shows the first hit.
   */
  private void loadRows( int matchLevel,int total,int valor_max ) {

    this.hitMask = new long[valor_max];
    this.hitRows = new int[valor_max];
    this.hitColumns = new int[valor_max];

    int f = 0;

    try {
      String fullMatchName = Quiniela.joinPath( Quiniela.baseDir,decode( "" ) ) + decode( "" );
      FileInputStream in = new FileInputStream( fullMatchName );
      ObjectInputStream s = new ObjectInputStream( in );

      session.mis_columnas.open();
      // Every triple is read, but only those at matchLevel are kept, in file order.
      for ( int i = 0; i < total; i++ ) {
        int match = s.readInt();
        int n = s.readInt();
        int read = s.readInt();

        if ( match == matchLevel ) {
          long[] values = new long[1];
          // The mask index is sampleCount * (n - 1) + read - 1; with a sampleCount of 8, n of 3
          // and read of 2, it is 17.
          session.readLongs( values,Quiniela.sampleCount * ( n - 1 ) + read - 1,1 );
          this.hitMask[f] = values[0];
          this.hitRows[f] = n;
          this.hitColumns[f] = read;
          f++;
        }
      }

      s.close();
      in.close();
      session.mis_columnas.close();
      answerPanel.setMaxValue( valor_max );
      answerPanel.valueField.valor_max = valor_max;
      answerPanel.setMinValue( 1 );
      answerPanel.setValue( 1 );
      // Errors, including more matching records than valor_max, are printed and leave the spinner
      // unchanged.
      showRowDetail( matchLevel,this.hitMask[0],this.hitRows[0],this.hitColumns[0] );

    }
    catch ( Exception fnfe ) {
      fnfe.printStackTrace();
    }

  }

  // The mask holds one bit per column in each of three 16-bit groups; bits 48 and up encode the extra row.
  private void showRowDetail( int a,long mask,int e,int f ) {
    // detailField2 shows the entry number, and detailField1 shows the column within that entry.
    this.detailField2.setText( formatter.formatInt( e ) );
    this.detailField1.setText( "" + f );

    long range = (long)( Math.pow( 2,16 ) );
    long range2 = range << 16;
    long range3 = range2 << 16;

    // X holds bit j in all three groups. Y keeps the bits that are both selected and present in
    // the hit, and the group Y falls in picks the cell text. For j = 2, a hit and selection
    // sharing bit 18 give Y = 2^18, which is in the second group.
    for ( int j = 0; j < Quiniela.columnCount; j++ ) {
      long bt = (long)Math.pow( 2,j );
      long X = bt | ( bt << 16 | bt << 32 );
      long Y = ( this.selectionMask & X & mask );
      if ( Y != 0 ) {
        if ( Y < range ) {
          ( (JTextField)cellFields.elementAt( j ) ).setText( "" );
        }

        else if ( range <= Y && Y < range2 ) {
          ( (JTextField)cellFields.elementAt( j ) ).setText( "" );
        }

        else if ( range2 <= Y && Y < range3 ) {
          ( (JTextField)cellFields.elementAt( j ) ).setText( "" );
        }
        ( (JTextField)cellFields.elementAt( j ) ).setBackground( ColorPalette.COLOR_INFORMATIVO );

      }

      else {
        // When the hit does not match the selection, the cell shows the hit's own group on the
        // soft blue background.
        long Z = ( X & mask );
        if ( Z < range ) {
          ( (JTextField)cellFields.elementAt( j ) ).setText( "" );
        }

        else if ( range <= Z && Z < range2 ) {
          ( (JTextField)cellFields.elementAt( j ) ).setText( "" );
        }

        else if ( range2 <= Z && Z < range3 ) {
          ( (JTextField)cellFields.elementAt( j ) ).setText( "" );
        }
        ( (JTextField)cellFields.elementAt( j ) ).setBackground( ColorPalette.AZUL_SUAVE );
      }

    }

    // The extra row's codes: the low nibble holds the first value and the high nibble the second,
    // and in each nibble the first set bit wins.
    long searchMask = this.selectionMask >> 48;
    long Y = mask >> 48;

    String faces = "";
    if ( ( Y & 1 ) != 0 ) {
      faces += "";
    }

    else if ( ( Y & 2 ) != 0 ) {
      faces += "";
    }

    else if ( ( Y & 4 ) != 0 ) {
      faces += "";
    }

    else if ( ( Y & 8 ) != 0 ) {
      faces += "";
    }
    faces += "";
    if ( ( Y & 16 ) != 0 ) {
      faces += "";
    }

    else if ( ( Y & 32 ) != 0 ) {
      faces += "";
    }

    else if ( ( Y & 64 ) != 0 ) {
      faces += "";
    }

    else if ( ( Y & 128 ) != 0 ) {
      faces += "";
    }
    // The cell is highlighted when the hit has every selected extra bit; with no extra bits
    // selected, it is always highlighted.
    if ( ( searchMask & Y ) == searchMask ) {
      ( (JTextField)cellFields.elementAt( 14 ) ).setText( faces );
      ( (JTextField)cellFields.elementAt( 14 ) ).setBackground( ColorPalette.COLOR_INFORMATIVO );
    }

    else {
      ( (JTextField)cellFields.elementAt( 14 ) ).setText( faces );
      ( (JTextField)cellFields.elementAt( 14 ) ).setBackground( ColorPalette.AZUL_SUAVE );
    }

  }

  /**
   * Runs on each timer tick and rebuilds the totals from the worker's current counts. Once the
   * worker reports finished, it does a last update, stops the timer, computes the percentage and
   * ends the search.
   */
  private void refreshProgress() {

    cellModel.clear();
    // Progress shown is 100 times progress divided by total.
    float rate = new Float( 100 * worker.getProgress() / worker.getTotal() );
    progressField.setText( numberFormat.format( rate ) );
    quantities = worker.getCounts();
    updateTotals();

    if ( worker.isFinished() ) {
      cellModel.clear();
      float rate2 = new Float( 100 * worker.getProgress() / worker.getTotal() );
      progressField.setText( numberFormat.format( rate2 ) );
      updateTotals();
      refreshTimer.stop();
      updateDiscount();
      finishSearch();
    }

  }

  /**
   * Shows the dataset name and, when a session exists, its entry count in amountField; a size of
   * -1 gets a text of its own.
   */
  private void loadTitle() {
    nameField.setText( title );
    nameField.setCaretPosition( 0 );

    // Without a session, numberFormat stays unset.
    if ( session == null ) {
      return;
    }
    numberFormat = NumberFormat.getInstance();
    numberFormat.setMaximumFractionDigits( 2 );
    if ( title.length() == 0 )amountField.setText( "" );
    else if ( session.getSize() == -1 )amountField.setText( decode( "" ) );
    else amountField.setText( this.numberFormat.format( session.getSize() ) );
    nameField.setEditable( false );
    amountField.setEditable( false );

  }

  /**
   * Creates bigPanel and one numbered, read-only result cell per row plus the extra row. The cells
   * are spaced by the list's row height so they line up with the list rows.
   */
  private void buildCellFields() {
    bigPanel = new DialogFieldPanel( this,new ComboLabelPanel( this ) );
    bigPanel.setBounds( new Rectangle( 340,53,155,474 ) );
    bigPanel.setLayout( null );
    bigPanel.setBackground( ColorPalette.AZUL_SUAVE );
    int separation = rowTable.getRowHeight();
    int y = 49;
    int t = 0;
    JTextField field;
    JLabel label;
    for ( int i = 0; i < Quiniela.columnCount + 1; i++ ) {
      field = new JTextField();
      label = new JLabel();
      label.setText( new StringBuffer( "" ).append( i + 1 ).toString() );
      field.setRequestFocusEnabled( false );
      cellFields.add( field );
      bigPanel.add( field,null );
      bigPanel.add( label,null );
      // Cell i sits at y = 55 + i * rowHeight; with 16 px rows, cell 3 is at 103.
      field.setBounds( 70,6 + y + i * separation,30,separation - 4 );

      // Labels 1 to 9 start 3 px further right than two-digit ones.
      if ( i < 9 )label.setBounds( 49,6 + y + i * separation,20,separation - 4 );
      else label.setBounds( 46,6 + y + i * separation,20,separation - 4 );

      label.setFont( new Font( decode( "" ),Font.BOLD,10 ) );
      field.setEditable( false );
      field.setBackground( ColorPalette.COLOR_INFORMATIVO );
      field.setHorizontalAlignment( SwingConstants.CENTER );
      field.setFont( new Font( decode( "" ),Font.BOLD,12 ) );
      t = (int)Math.pow( 2,i );
      // Bit i of mask adds a label 15 px above cell i.
      if ( ( t & mask ) != 0 ) {
        JLabel l5 = new JLabel( decode( "" ) );
        l5.setForeground( ColorPalette.AZUL_OSCURO );
        l5.setHorizontalAlignment( SwingConstants.CENTER );
        l5.setBounds( 42,6 + y + i * separation - 15 - 1,85,15 );
        bigPanel.add( l5,null );
      }
    }
    bigPanel.add( detailField1,null );
    bigPanel.add( detailLabel3,null );
    bigPanel.add( detailField2,null );
    bigPanel.add( detailLabel1,null );
    bigPanel.add( detailLabel2,null );
  }

  /**
   * Reloads the period's rows and prizes when both fields are filled and the month-year pair
   * differs from the last one loaded.
   */
  private void refreshIfChanged() {

    if ( monthField.getText().length() == 0 || yearField.getText().length() == 0 )return;
    if ( this.lastMonth == new Integer( monthField.getText() ).intValue() &&
         this.lastYear == new Integer( yearField.getText() ).intValue() )return;
    // The cache is updated before loading, so a failed load is not retried for the same pair.
    this.lastMonth = new Integer( monthField.getText() ).intValue();
    this.lastYear = new Integer( yearField.getText() ).intValue();

    try {
      // When fillTable returns false because nothing was found, the prize data is left untouched.
      if ( !fillTable() )return;
      queryRows();
      computeAmounts();
    }
    catch ( SQLException sex ) {
      sex.printStackTrace();
    }

  }

  /**
   * Fills rowValues from the top level down with the amounts in order. A level gets 0 when its
   * amount is past the seventh, has no positive weight, or is not above cutoff.
   */
  private void computeAmounts() {
    int f = 1;
    int k = 0;
    int indx = 0;

    for ( int j = Quiniela.columnCount + 1; j >= 0; j-- ) {
      // With 14 rows, level 15 takes amounts[0], level 9 takes amounts[6], and level 8 and below
      // get 0.
      rowValues[j] = ( k + indx ) < SCORE_COUNT && weights[k + indx] > 0 ? new Double( amounts[k + indx] ).toString() : "0";
      rowValues[j] = new Double( rowValues[j] ).doubleValue() > this.cutoff ? rowValues[j] : "0";
      this.partialScore = 0;
      k++;
    }

  }

  /**
   * Adds level, count, and count times prize for each level from the top down, then shows the sum;
   * a count of 3 at 12.5 adds 37.5.
   */
  private void updateTotals() {
    float row, value = 0;
    for ( int i = Quiniela.columnCount + 1; i >= 0; i-- ) {
      cellModel.addValue( new Integer( i ).toString() );
      cellModel.addValue( new Long( quantities[i] ).toString() );
      row = ( quantities[i] ) * ( new Float( rowValues[i] ) ).floatValue();
      cellModel.addValue( new Float( row ).toString() );
      value += row;
    }
    totalField.setText( numberFormat.format( value ) );
  }

  /**
   * Shows the cost as size times unitPrice and the percentage gained or lost against it. Without
   * prizes, all three fields are blanked.
   */
  private void updateDiscount() {

    try {
      float amount = session.getSize() * this.unitPrice;
      rightField2.setText( numberFormat.format( amount ) );
      // The total is parsed back from its formatted text; a parse error is printed and the
      // percentage keeps its old text.
      float total = ( numberFormat.parse( totalField.getText() ) ).floatValue();
      if ( !this.prizesLoaded ) {
        rightField3.setText( "" );
        rightField2.setText( "" );
        totalField.setText( "" );
        return;
      }
      // A total of 150 against a cost of 100 shows 50, and a total of 80 shows -20.
      float gainPercent = ( ( ( total ) - amount ) * 100 ) / ( amount );

      if ( total >= amount )
        rightField3.setText( numberFormat.format( (int)( gainPercent ) ) );

      else
        rightField3.setText( numberFormat.format( (int)( -( 100 - ( ( total / amount ) * 100 ) ) ) ) );
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }

  }

  /**
   * Sets the month, then the year, from SequenceCounter. While the year field is empty the month
   * alone does not load, because refreshIfChanged needs both fields.
   */
  private void restoreSpinners() {
    SequenceCounter dt = new SequenceCounter();
    int y = dt.getBestRank();
    int m = dt.getBestIndex();
    monthScrollBar.setValue( m );
    yearScrollBar.setValue( y );

  }

  /**
   * Reads the prize data for the period. Each row read overwrites scores, weights, amounts and
   * settings until one has a period value above the month, so the last row read before that one
   * wins.
   */
  private void queryRows() throws SQLException {

    if ( yearField.getText().length() == 0 || monthField.getText().length() == 0 )return;
    int year = new Integer( yearField.getText() ).intValue();
    int month = new Integer( monthField.getText() ).intValue();
    int m = -1;

    String  query = new StringBuffer().append( decode( "" ) ).
        append( year ).append( decode( "" ) ).append( decode( "" ) ).
        append( month ).append( decode( "" ) ).append( Quiniela.indexOffset ).
        append( decode( "" ) ).toString();

    ResultSet rows;

    rows = connection.sentencia.executeQuery( query );

    while ( rows.next() ) {
      m = rows.getInt( decode( "" ) );
      if ( m > month ) {
        break;
      }
      scores[0] = rows.getFloat( decode( "" ) );
      scores[1] = rows.getFloat( decode( "" ) );
      scores[2] = rows.getFloat( decode( "" ) );
      scores[3] = rows.getFloat( decode( "" ) );
      scores[4] = rows.getFloat( decode( "" ) );
      scores[5] = rows.getFloat( decode( "" ) );
      scores[6] = rows.getFloat( decode( "" ) );
      weights[0] = rows.getFloat( decode( "" ) );
      weights[1] = rows.getFloat( decode( "" ) );
      weights[2] = rows.getFloat( decode( "" ) );
      weights[3] = rows.getFloat( decode( "" ) );
      weights[4] = rows.getFloat( decode( "" ) );
      weights[5] = rows.getFloat( decode( "" ) );
      weights[6] = rows.getFloat( decode( "" ) );
      this.extraScore = rows.getFloat( decode( "" ) );
      this.partialScore = rows.getFloat( decode( "" ) );
      this.cutoff = rows.getFloat( decode( "" ) );
      this.unitPrice = rows.getFloat( decode( "" ) );
      this.status = rows.getInt( decode( "" ) );

      this.extraRows = rows.getInt( decode( "" ) );
      amounts[0] = rows.getDouble( decode( "" ) );
      amounts[1] = rows.getDouble( decode( "" ) );
      amounts[2] = rows.getDouble( decode( "" ) );
      amounts[3] = rows.getDouble( decode( "" ) );
      amounts[4] = rows.getDouble( decode( "" ) );
      amounts[5] = rows.getDouble( decode( "" ) );
      amounts[6] = rows.getDouble( decode( "" ) );

    }
    rows.close();
    // visibleRows counts the nonzero scores, less the amount by which extraRows exceeds the row
    // count; 5 scores with extraRows 15 and 14 rows give 4.
    this.visibleRows = 0;
    for ( int i = 0; i < SCORE_COUNT; i++ ) {
      this.visibleRows = scores[i] != 0.0 ? this.visibleRows + 1 : this.visibleRows;
    }

    if ( this.extraRows > Quiniela.columnCount )this.visibleRows -= this.extraRows - Quiniela.columnCount;
    this.prizesLoaded = true;
    // When no prize row is found, 5 levels are used.
    if ( m == -1 ) {
      this.visibleRows = 5;
    }

    countCombo.removeAllItems();
    int skipped = 0;
    // Combo items are levels counting down from columnCount + 1, starting one lower when status is
    // 0. With 14 rows, status 0 and 5 levels, they run from 14 to 10.
    if ( this.status == 0 )skipped++;
    else if ( scores[5] != 0.0 && this.visibleRows < 6 )this.visibleRows = 6;
    for ( int i = 0; i < this.visibleRows; i++ )
      countCombo.addItem( new StringBuffer( "" ).append( Quiniela.columnCount + 1 - skipped - i ).toString() );

    // Without a prize row, the scores are cleared and status is set to -1 after the combo has been
    // filled.
    if ( m == -1 ) {
      this.visibleRows = 5;
      for ( int i = 0; i < SCORE_COUNT; i++ )
        scores[i] = 0;
      this.prizesLoaded = false;
      this.status = -1;
      return;
    }

    // An extraRows value below columnCount - 1 closes the dialog after a message. With 14 rows, 12
    // closes it, while 13 and above do not.
    if ( Quiniela.columnCount >= this.extraRows && Quiniela.columnCount - 1 > this.extraRows ) {
      Dialogs.showMessage( this,decode( "" ),decode( "" ) );
      dispose();
    }

  }

  /**
   * Loads the period's row entries, names, statuses and extra row, builds the list labels and
   * selectionMask, updates both grids and rebuilds printTable. Returns false when a field is empty
   * or nothing was found.
   */
  private boolean fillTable() throws SQLException {
    String[][] N = new String[Quiniela.columnCount][2];
    String[][] H = new String[2][1];
    int[] F = new int[2];
    for ( int i = 0; i < N.length; i++ ) {
      N[i][0] = "";
      N[i][1] = "";
      this.rowStatus[i] = 0;
    }
    H[1][0] = H[0][0] = "";
    F[1] = F[0] = -1;
    // Everything shown is cleared before the fields are checked.
    resetAll();
    if ( monthField.getText().length() == 0 || yearField.getText().length() == 0 )return false;
    rowModel.clear();
    int year = new Integer( yearField.getText() ).intValue();
    int month = new Integer( monthField.getText() ).intValue();

    String  query = new StringBuffer().append( decode( "" ) ).append( year ).append( decode( "" ) ).
        append( month ).append( decode( "" ) ).append( Quiniela.indexOffset ).
        toString();

    ResultSet B;

    B = connection.sentencia.executeQuery( query );
    int entries = 0;

    while ( B.next() ) {
      // Column 3 is the 1-based row position. Positions within columnCount are regular rows, and
      // any higher one is the extra row.
      if ( B.getInt( 3 ) - 1 < Quiniela.columnCount ) {
        N[B.getInt( 3 ) - 1][0] = Quiniela.frame.nameOf( B.getInt( 1 ) );
        N[B.getInt( 3 ) - 1][1] = Quiniela.frame.nameOf( B.getInt( 2 ) );
        rowStatus[B.getInt( 3 ) - 1] = B.getInt( 4 );
        entries++;
        // A negative value in column 5 or 6 marks the row -1, which keeps it out of the mask.
        if ( B.getInt( 5 ) >= 0 && B.getInt( 6 ) >= 0 )continue;
        this.rowStatus[B.getInt( 3 ) - 1] = -1;

      }
      else {
        H[0][0] = Quiniela.frame.nameOf( B.getInt( 1 ) );
        H[1][0] = Quiniela.frame.nameOf( B.getInt( 2 ) );
        F[0] = B.getInt( 5 );
        F[1] = B.getInt( 6 );
        int p = 0;
        // Each extra-row value sets one bit in its nibble: 0, 1, 2 and 3-or-more give 1, 2, 4 and
        // 8, with the second value shifted four bits. Values 2 and 0 give 20.
        if ( F[0] >= 3 )p |= 8;
        else if ( F[0] == 2 )p |= 4;
        else if ( F[0] == 1 )p |= 2;
        else if ( F[0] == 0 )p |= 1;
        if ( F[1] >= 3 )p |= 128;
        else if ( F[1] == 2 )p |= 64;
        else if ( F[1] == 1 )p |= 32;
        else if ( F[1] == 0 )p |= 16;
        this.rowStatus[14] = p;
        entries++;
      }

    }
    // With fewer entries than rows, a second query supplies the names as text; it counts every
    // record it reads.
    if ( entries < Quiniela.columnCount + 1 ) {
      query = new StringBuffer().append( decode( "" ) ).append( year ).append( decode( "" ) ).
          append( month ).append( decode( "" ) ).append( Quiniela.indexOffset ).
          toString();
      B = connection.sentencia.executeQuery( query );
      while ( B.next() ) {
        entries++;
        if ( B.getInt( 3 ) - 1 < Quiniela.columnCount ) {
          N[B.getInt( 3 ) - 1][0] = B.getString( 1 );
          N[B.getInt( 3 ) - 1][1] = B.getString( 2 );
          rowStatus[B.getInt( 3 ) - 1] = B.getInt( 4 );
          if ( B.getInt( 5 ) >= 0 && B.getInt( 6 ) >= 0 )continue;
          this.rowStatus[B.getInt( 3 ) - 1] = -1;

        }
        else {
          H[0][0] = B.getString( 1 );
          H[1][0] = B.getString( 2 );
          F[0] = B.getInt( 5 );
          F[1] = B.getInt( 6 );
        }
      }
    }

    // When nothing is found, the list is filled with numbered placeholders.
    if ( entries == 0 ) {
      B.close();
      clearRows();
      return false;
    }

    String s2;
    for ( int j = 0; j < Quiniela.columnCount; j++ ) {

      if ( this.rowStatus[j] > 0 ) {
        if ( j + 1 <= 9 )s2 = new StringBuffer( decode( "" ) ).append( j + 1 ).
            append( decode( "" ) ).append( N[j][0] ).append( "" ).append( N[j][1] ).toString();

        else s2 = new StringBuffer( decode( "" ) ).append( j + 1 ).
                 append( decode( "" ) ).append( N[j][0] ).append( "" ).append( N[j][1] ).
                 toString();

        rowModel.addValue( s2 );
        // Each participating row adds bit j, moved up 16 bits for status 3 or 32 bits for status
        // 2.
        long mask = (long)Math.pow( 2,j );
        if ( this.rowStatus[j] == 3 ) {
          mask <<= 16;
        }
        else if ( this.rowStatus[j] == 2 ) {
          mask <<= 32;
        }
        this.selectionMask |= mask;
      }

      else {
        if ( j + 1 <= 9 )s2 = new StringBuffer( decode( "" ) ).append( j + 1 ).
            append( decode( "" ) ).append( N[j][0] ).append( "" ).append( N[j][1] ).toString();

        else s2 = new StringBuffer( decode( "" ) ).append( j + 1 ).
                 append( decode( "" ) ).append( N[j][0] ).append( "" ).append( N[j][1] ).
                 toString();

        rowModel.addValue( s2 );
      }
    }
    B.close();

    this.firstGrid.refreshIcons();
    firstGrid.loadState( this.selectionMask );

    this.secondGrid.resetCells();

    // The extra row's code is rebuilt from the last values read and placed from bit 48 up.
    long b = 0;
    if ( F[0] == 0 )b |= 1;
    else if ( F[0] == 1 )b |= 2;
    else if ( F[0] == 2 )b |= 4;
    else if ( F[0] >= 3 )b |= 8;

    if ( F[1] == 0 )b |= 16;
    else if ( F[1] == 1 )b |= 32;
    else if ( F[1] == 2 )b |= 64;
    else if ( F[1] >= 3 )b |= 128;
    this.selectionMask |= ( b << 48 );
    secondGrid.applyState( this.selectionMask );

    // The first list row is selected and the marker placed.
    rowTable.setRowSelectionInterval( 0,0 );
    this.positionRowMarker();

    // printTable shows the extra row's two names in one column, without a header or selection.
    printTable = new JTable( H,new Object[] {""} );

    printTable.setFont( new Font( decode( "" ),Font.PLAIN,11 ) );
    printTable.getColumnModel();
    new GridBorder( ColorPalette.AZUL_CLARO,ColorPalette.AZUL_SUAVE,1 );
    int separation = this.firstGrid.getHeight() + 8;
    printTable.updateUI();
    printTable.setBounds( 5,separation,180,50 );
    printTable.setActionMap( null );

    printTable.setBackground( ColorPalette.COLOR_AZUL_LILA );
    printTable.setFont( new Font( decode( "" ),Font.BOLD,11 ) );
    printTable.setIntercellSpacing( new Dimension( 0,0 ) );
    printTable.setRequestFocusEnabled( false );
    printTable.setRowHeight( ROW_HEIGHT - 2 );
    printTable.setRowSelectionAllowed( false );
    printTable.setSelectionForeground( ColorPalette.AZUL_OSCURO );
    printTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    printTable.setShowHorizontalLines( false );
    printTable.setShowVerticalLines( false );
    printTable.setTableHeader( null );
    gridPanel.add( printTable,null );

    return true;
  }

  /**
   * One numbered placeholder label per row.
   */
  private void clearRows() {
    for ( int i = 0; i < Quiniela.columnCount; i++ ) {
      if ( i < 9 )rowModel.addValue( new StringBuffer( decode( "" ) ).append( i + 1 ).toString() );
      else rowModel.addValue( new StringBuffer( " " ).append( i + 1 ).toString() );
    }
  }

  /**
   * Rebuilds selectionMask from rowStatus with the fillTable encoding and replaces the extra-row
   * bits with secondGrid's current selection. It then sets the busy cursor and the search flags.
   */
  private void startSearch() {
    this.neverSearched = false;
    this.selectionMask = 0;
    for ( int i = 0; i < Quiniela.columnCount; i++ ) {
      long mask = 0;
      if ( this.rowStatus[i] > 0 ) {
        mask = (long)Math.pow( 2,i );
        if ( this.rowStatus[i] == 3 ) {
          mask <<= 16;
        }

        if ( this.rowStatus[i] == 2 ) {
          mask <<= 32;
        }
      }
      if ( mask > 0 )this.selectionMask |= mask;
    }
    long b = this.secondGrid.encodeSelection();
    this.selectionMask |= b;
    totalField.setEditable( false );
    progressField.setEditable( false );
    this.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
    this.searchDone = false;
    this.searching = true;
  }

  /**
   * Runs when the worker finishes. It records the result count, picks the first level with a
   * positive amount (or, failing that, a positive count) and re-enables the controls. It then
   * selects that level, or clears the results if a reset was requested.
   */
  private void finishSearch() {
    // searchDone is set first so that actionPerformed handles the combo selection made below.
    this.searchDone = true;
    this.resultCount = worker.getMatches();
    int max = -1,
        maxIndex = -1;
    for ( int i = 0; i < detailTable.getRowCount(); i++ ) {
      if ( ( (Float)cellModel.getValueAt( i,2 ) ).floatValue() > 0 ) {
        maxIndex = i;
        break;
      }
    }
    if ( maxIndex == -1 ) {
      for ( int i = 0; i < detailTable.getRowCount(); i++ ) {
        if ( ( (Float)cellModel.getValueAt( i,1 ) ).floatValue() > 0 ) {
          maxIndex = i;
          break;
        }
      }
    }

    deleteButton.setEnabled( true );
    printButton.setEnabled( true );
    countCombo.setEnabled( true );
    monthField.setEnabled( true );
    yearField.setEnabled( true );
    monthScrollBar.setEnabled( true );
    yearScrollBar.setEnabled( true );
    searchButton.setEnabled( true );
    saveButton.setIcon( Quiniela.loadIcon( decode( "" ) ) );
    if ( !this.pendingReset ) {
      if ( maxIndex >= 0 ) {
        // Row index i selects item columnCount - i; with 14 rows, row 2 selects 12.
        int c = Quiniela.columnCount - maxIndex;
        countCombo.setSelectedItem( new Integer( c ).toString() );
      }
    }

    else {
      clearFields();
      totalField.setText( "" );
      rightField2.setText( "" );
      progressField.setText( "" );
      answerPanel.setMaxValue( 0 );
      answerPanel.valueField.setText( "" );
      cellModel.clear();
      pendingReset = false;
    }
    this.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    this.searching = false;
  }

  /**
   * Empties every result cell, restores its highlight colour, and clears the percentage and detail
   * fields.
   */
  private void clearFields() {

    for ( int i = 0; i < cellFields.size(); i++ ) {
      ( (JTextField)cellFields.elementAt( i ) ).setText( "" );
      ( (JTextField)cellFields.elementAt( i ) ).setBackground( ColorPalette.COLOR_INFORMATIVO );
    }
    this.rightField3.setText( "" );
    this.detailField2.setText( "" );
    detailField1.setText( "" );
  }

  /**
   * Clears the totals, list, grids and detail cells and zeroes the mask, status and scores, so
   * that the next load starts from fresh period data.
   */
  private void resetAll() {
    this.totalField.setText( "" );
    this.rightField2.setText( "" );
    this.progressField.setText( "" );
    this.rowModel.clear();
    this.cellModel.clear();
    this.firstGrid.refreshIcons();
    this.secondGrid.resetCells();
    clearFields();
    this.selectionMask = 0;
    this.status = BASE_INDEX;
    this.extraScore = 0;
    this.partialScore = 0;

  }

  /**
   * The marker moves to y = 25 + row * ROW_HEIGHT, which is 100 for row 3, and is kept hidden.
   */
  private void positionRowMarker() {
    int rowIndex = rowTable.getSelectedRow();
    rowMarker.setBounds( 187,25 + rowIndex * ROW_HEIGHT,20,20 );
    rowMarker.setIcon( Quiniela.loadIcon( decode( "" ) ) );
    rowMarker.setVisible( false );

  }

  /**
   * Static accessors that reach the private flags and refreshProgress through a given instance;
   * each setter returns the value it stored.
   */
  static boolean isClickPending( QueryResultDialog panel ) {
    return panel.clickPending;
  }

  static boolean setClickPending( QueryResultDialog panel,boolean flag ) {
    return panel.clickPending = flag;
  }

  static boolean setTabPressed( QueryResultDialog panel,boolean captured ) {
    return panel.tabPressed = captured;
  }

  static void refreshFromWorker( QueryResultDialog panel ) {
    panel.refreshProgress();
  }

  // Reverses the XOR masking applied to string literals.
  private static String decode( String input ) {
    char[] chars = input.toCharArray();
    int l = chars.length;
    // Each character is XORed with one of five keys chosen by its position modulo 5. The length is
    // unchanged, and applying the method twice gives back the input.
    for ( int i = 0; i < l; i++ ) {
      int p = i;
      char c = chars[p];
      int k;
      switch ( i % 5 ) {
        case 0:
          k = 104;
          break;
        case 1:
          k = 41;
          break;
        case 2:
          k = 111;
          break;
        case 3:
          k = 127;
          break;
        default:
          k = 43;
          break;
      }
      chars[p] = (char)( c ^ k );
    }
    return new String( chars );
  }

}
