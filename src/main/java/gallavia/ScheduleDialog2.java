/*
 * Modal editor for one group's sets of conditions. Each set is a list of up to maxGames games,
 * which are row marks picked in the game list and drawn as columns of the matrix. Each game is
 * paired with one row of three per-position state arrays, and the left and right tables show two
 * of these rows at a time. commitCurrentGame moves the grid into games and, through computeCounts
 * and the flag arrays, limits which positions each row may use; saveCurrentSet stores the edited
 * set into savedSets and switches sets. validateConstraint and checkAllConstraints demote
 * inconsistent FIXED cells, and onSave rewrites the group's stored conditions in Quiniela.dataset
 * as MaskSolver bitmasks.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.pattern.ConditionSet;
import app.pattern.MaskSolver;

public class ScheduleDialog2
    extends JDialog
    implements MouseListener, KeyListener, FocusListener, ActionListener,
    WindowListener {
  /**
   * Upper bound on games per set. It sizes the matrix (maxGames times rowCount cells), clamps the
   * game spinner and decides whether the matrix scroll area gets extra height. It is static and
   * not final, so a change affects every dialog built afterwards.
   */
  static int maxGames = 5;
  /**
   * Cell states shared by the three value arrays, the left and right tables and the flag arrays.
   * EMPTY cells cannot be stepped onto by the keyboard cursor, ASSIGNED cells are available, and
   * only FIXED cells are written into the stored bitmasks by onSave. Other classes read two of
   * them through getStateFixed and getStateEmptyValue.
   */
  private static int STATE_EMPTY = 0;
  private static int STATE_ASSIGNED = 1;
  private static int STATE_FIXED = 2;
  static Color selectionColor = ColorPalette.cSeleccionSubGrupo;

  JPanel contentPanel = new JPanel();

  /**
   * Number of rows, read once from Quiniela.columnCount when the dialog is built. The flag arrays
   * and every position loop use rowCount + 1 entries, so positions run from 0 to rowCount
   * inclusive.
   */
  int rowCount = Quiniela.columnCount;
  /**
   * Replaced by the constructor's labels argument before initComponents runs. The game list reads
   * conditions[i][0] and conditions[i][1] for every i below rowCount, so labels must hold at least
   * that many pairs.
   */
  String[][] conditions = new String[rowCount][2];
  DbConnection tableSettings = Quiniela.pageOne;

  /**
   * Icon buttons whose action listeners and bounds are set in initComponents; the five row-editing
   * buttons among them are later hidden and disabled by hideUnusedButtons.
   */
  JButton okButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton applyButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton deleteAllButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton exitButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton removeButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton addButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton moveDownButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton moveUpButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton insertButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton nextButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton previousButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton editButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton dialogButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton copyButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton refreshButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton resetButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(decodeText("")));

  /**
   * Source of stateMatrix: computeCounts reads its column matrix as [row][0..2], one 0/1 triple
   * per row.
   */
  ColumnBits conditionsTable = new ColumnBits();

  JScrollPane gameListScroll = new JScrollPane();
  JScrollPane gridScroll = new JScrollPane();
  JScrollPane rowHeaderScroll = new JScrollPane();
  JPanel leftPanel = new JPanel(null);
  /**
   * The summary panel inside gridPanel supplies setIndexSpinner and the countField that shows how
   * many sets exist.
   */
  DialogFieldPanel gridPanel = new DialogFieldPanel(this,
      new CompactSummaryPanel(this, Quiniela.threshold16 > 1));
  JPanel gridHolder = new JPanel(null);
  JPanel extraPanel = new JPanel(null);
  /**
   * Board panel placed beside the game list in the left panel; initComponents trims its height and
   * its table's height so the two borders line up.
   */
  BoardPanel2 getStateEmpty = null;

  /**
   * Per-row marks of the game being edited. getStates yields one int per row with 1 for a marked
   * row, and that array becomes a CellStateArray when the game is committed.
   */
  FlagTableModel gridModel;
  GroupedTable gridTable;

  NumberSpinner gameIndexSpinner;
  NumberSpinner setIndexSpinner;

  /**
   * Set to true at the start of each set check in onSave and to false whenever a check fails or
   * saving is refused. onConditions opens the range dialog only while it is still true.
   */
  boolean needsSave = true;

  /**
   * Copy of the constructor's per-row activity values. A value of 1 marks a usable row; show()
   * refuses to open when there is none, and setupGameList passes the array to gridModel.setLocked.
   */
  int[] activeConditions;

  JLabel titleLabel = new JLabel();
  JLabel numberLabel;

  JTextField groupField = new JTextField();
  JTextField nameField = new JTextField();

  JTextField countField = new JTextField();

  /**
   * Row-number header for the matrix; initHeader fills it with the labels 1 to rowCount + 1.
   */
  GridTableModel headerModel = new GridTableModel(1, true);
  CheckColumnTable rowHeaderTable = new CheckColumnTable(headerModel, true);

  /**
   * Cell data of the matrix. initHeader adds maxGames times rowCount empty values, and markCell
   * and unmarkCell on matrixTable draw each game as one column.
   */
  NumberedTableModel cellModel = new NumberedTableModel(maxGames - 1);

  ShadedMarkTable matrixTable = new ShadedMarkTable(cellModel);

  /**
   * Chooses which pair of consecutive rows the left and right tables show. Its maximum is kept at
   * rows.size() - 2, never below 0, by addRow, removeGame and loadSetAt, and onScrollChanged
   * reloads the tables when it moves.
   */
  JScrollBar scrollBar = new JScrollBar();

  JLabel leftLabel = new JLabel();
  JLabel rightLabel = new JLabel();
  JPanel rightPanel = new JPanel(null);

  /**
   * Column headers shared by both row tables, one per value array.
   */
  String[] headers = new String[] {
      decodeText(""),
      decodeText(""),
      decodeText("")};

  /**
   * The left and right tables each show one CellStateSet as columnCount + 1 positions by three
   * value columns; their labels carry the index of the row shown.
   */
  ListTableModel2 leftModel = new ListTableModel2(headers);
  StateTable2 leftTable = new StateTable2(leftModel);

  ListTableModel2 rightModel = new ListTableModel2(headers);
  StateTable2 rightTable = new StateTable2(rightModel);

  /**
   * 1-based index of the game whose marks are in the grid, or -1 when the grid holds a new game
   * that has not been committed. commitCurrentGame writes the grid back into games at this index.
   */
  int pendingGameIndex = -1;
  /**
   * 1-based index into savedSets of the set in the editor, or -1 when there is none. A value above
   * savedSets.size() means a new set that has not been stored yet.
   */
  int currentSetIndex = -1;

  /**
   * Committed games of the current set as CellStateArray objects, in matrix column order.
   */
  Vector games = new Vector();

  /**
   * CellStateSet rows of the current set. addRow appends one per new game and removeGame drops one
   * per removed game, so the size of rows follows games.size().
   */
  Vector rows = new Vector();
  /**
   * CellTable2 objects, one per set, in the order onSave numbers them when writing conditions.
   */
  Vector savedSets = new Vector();

  /**
   * One RowRange per game, rebuilt by recomputeRanges before every full constraint check.
   */
  Vector rowRanges = new Vector();
  byte[][] stateMatrix;
  /**
   * Counts derived from one game by computeCounts. They stay -1 until the first call, and
   * afterwards hold the values of the last game passed in, which validateConstraint then uses as
   * offsets.
   */
  int fixedEndCount = -1;
  int fixedStartCount = -1;
  int middleFixedCount = -1;
  int middleStartCount = -1;
  int trailingCount = -1;
  int trailingStartCount = -1;

  /**
   * Availability of each count value 0..rowCount for the three value arrays, indexed by count.
   * computeCounts replaces these arrays with fresh ones, so no code may keep references to the old
   * arrays.
   */
  int[] startFlags = new int[rowCount + 1];
  int[] midFlags = new int[rowCount + 1];
  int[] endFlags = new int[rowCount + 1];

  int groupId = -1;
  /**
   * Last condition read by loadSavedSets; it is null once the read loop ends.
   */
  MaskSolver loadedSet = null;
  int savedSetCount = 0;

  /**
   * Set by mousePressed so that the next focusGained of the game list keeps the clicked row
   * instead of calling selectFirstAvailable.
   */
  private boolean gridClicked = false;
  /**
   * Set when a row table is pressed. It stops focusGained from passing focus to refreshButton when
   * the clicked table has no usable cell, and mouseReleased clears it.
   */
  private boolean listClicked = false;
  /**
   * True while Tab is moving focus out of a row table, so that the following focusLost scrolls on
   * to the next row pair; focusLost and resetTable clear it.
   */
  private boolean tabbing = false;

  JLabel hintLabel;

  /**
   * Builds the dialog for one group: conditions gives per-row activity, labels the row captions,
   * and title and group fill the two read-only header fields.
   */
  public ScheduleDialog2(JDialog parent, boolean mode, int[] conditions,
                        String title, int group, String[][] labels) {
    super(parent, mode);
    this.conditions = labels;
    // Copies the values element by element, so later changes to the caller's array do not reach
    // activeConditions.
    activeConditions = new int[conditions.length];
    for (int i = 0; i < conditions.length; i++) {
      activeConditions[i] = conditions[i];
    }
    // groupId must be set before initComponents, because loadSavedSets, called at its end, reads
    // the stored conditions of this group.
    groupId = group;
    initComponents();
    nameField.setText(title);
    groupField.setText(group + ""); //$NON-NLS-1$

    // Centres on the screen using the 790 by 517 size set in initComponents, shifted 5 pixels left
    // and 25 up. On a 1920 by 1080 screen, x is (1920 - 790) / 2 - 5 = 560 and y is (1080 - 517) /
    // 2 - 25 = 281 - 25 = 256.
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension pos = getSize();
    getLocation();
    setLocation( ( (int) screen.getWidth() - pos.width) / 2 - 5
                ,
                ( (int) screen.getHeight() - pos.height) / 2 - 25

        );
    // pack resizes the window around the content panel's preferred 790 by 517 size after the
    // location is chosen.
    pack();
  }

  /**
   * Creates and places every component with absolute bounds, wires the listeners, then loads data.
   * The data steps at the end need all components in place, and setIndexSpinner comes from the
   * summary panel that gridPanel already built.
   */
  void initComponents() {
    gameIndexSpinner = new NumberSpinner(1, 99, this);
    // The set spinner is the counter owned by the summary panel inside gridPanel, not a new
    // component.
    setIndexSpinner = ( (CompactSummaryPanel)gridPanel.content2).counter;
    contentPanel.setLayout(null);
    contentPanel.setPreferredSize(new Dimension(790, 517));
    contentPanel.setBackground(ColorPalette.AZUL_MEDIO);

    setResizable(false);
    this.setTitle(decodeText(""));
    setSize(new Dimension(790, 517));

    leftPanel.setBounds(10, 40, 240, 445);
    leftPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
    leftPanel.setBackground(ColorPalette.AZUL_SUAVE);

    gridPanel.setBounds(260, 10, 525, 475);
    gridPanel.setBackground(ColorPalette.AZUL_SUAVE);

    gridPanel.extraPanel.setBounds(0, 0, 0, 444);
    gridPanel.extraPanel.setBackground(ColorPalette.AZUL_SUAVE);

    gridHolder.setBounds(5, 5, 505, 437);
    gridHolder.setBackground(ColorPalette.AZUL_SUAVE);
    gridHolder.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));

    okButton.setBounds(new Rectangle(35, 487, 77, 24));
    okButton.addActionListener(new OptionsDListener(this));

    applyButton.setBounds(new Rectangle(250, 487, 77, 24));
    applyButton.addActionListener(new OptionsCListener(this));

    deleteAllButton.setBounds(new Rectangle(440, 487, 117, 24));
    deleteAllButton.addActionListener(new OptionsEListener(this));

    exitButton.setBounds(new Rectangle(660, 487, 77, 24));
    exitButton.addActionListener(new OptionsAListener(this));

    removeButton.setBounds(new Rectangle(40, 390, 31, 27));
    removeButton.addActionListener(new ActionRelayF2(this));
    moveDownButton.setBounds(new Rectangle(128, 390, 31, 27));
    moveDownButton.addActionListener(new ActionRelayG2(this));
    addButton.setBounds(new Rectangle(82, 390, 31, 27));
    addButton.addActionListener(new ActionRelayH2(this));
    moveUpButton.setBounds(new Rectangle(179, 390, 31, 27));
    moveUpButton.addActionListener(new ActionRelayI2(this));
    insertButton.setBounds(new Rectangle(230, 390, 31, 27));
    insertButton.addActionListener(new ActionRelayJ2(this));
    copyButton.addActionListener(new OptionsOListener(this));
    refreshButton.addActionListener(new OptionsPListener(this));
    resetButton.addActionListener(new OptionsQListener(this));

    copyButton.setBounds(245, 398, 80, 34);
    resetButton.setBounds(405, 398, 80, 34);
    refreshButton.setBounds(325, 398, 80, 34);

    helpButton.setBounds(new Rectangle(10, 7, 51, 30));
    helpButton.setToolTipText(decodeText(""));
    helpButton.addActionListener(new OptionsBListener(this));

    // Small row counts push the button row 10 pixels further down. With 14 rows the buttons sit at
    // 84 + 280 + 4 + 6 + 20 + 10 = 404; with 15 rows they sit at 84 + 300 + 30 = 414.
    int adjust = rowCount <= 14 ? 10 : 0;
    nextButton.setBounds(new Rectangle(17, 84 + this.rowCount * 20 + 4 + 6 +
                                       20 + adjust, 77, 24));
    nextButton.addActionListener(new OptionsKListener(this));
    previousButton.setBounds(new Rectangle(102,
                                           84 + this.rowCount * 20 + 4 + 6 + 20 +
                                           adjust, 51, 24));
    previousButton.setToolTipText(decodeText(""));
    previousButton.addActionListener(new OptionsLListener(this));
    editButton.setBounds(new Rectangle(160,
                                       84 + this.rowCount * 20 + 4 + 6 + 20 +
                                       adjust, 51, 24));
    editButton.setToolTipText(decodeText(""));
    editButton.addActionListener(new OptionsNListener(this));
    // Placed directly under the game list, whose scroll pane starts at 84 and is rowCount * 20 + 4
    // pixels tall.
    dialogButton.setBounds(new Rectangle(45, 84 + this.rowCount * 20 + 4 + adjust, 117, 18));
    dialogButton.addActionListener(new OptionsMListener(this));
    leftPanel.add(dialogButton, null);

    // Twenty pixels per row plus four for the border, so every row of the game list fits without
    // scrolling.
    gameListScroll.setBounds(new Rectangle(10, 84, 160,
                                           this.rowCount * 20 + 4));
    gameListScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    gameListScroll.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos,
        new Insets(2, 2, 2, 2)));

    // The board is given rowCount rows and the dataset header amount. After placement its height
    // is cut by 2 and its table's height by 4, so that the line border and the bevel border meet.
    getStateEmpty = new BoardPanel2(Quiniela.indexOffset, 0L,
                                    Quiniela.dataset.dcabecera.getAmount(),
                                    false, false, this, this.rowCount, 0);
    getStateEmpty.setLocation(170, 84);
    getStateEmpty.setBorder(BorderFactory.createLineBorder(
        ColorPalette.cBordePartidos, 2));
    getStateEmpty.table.setBorder(null);
    getStateEmpty.setSize(getStateEmpty.getWidth(),
                          getStateEmpty.getHeight() - 2);
    getStateEmpty.setBounds(170, 84, getStateEmpty.getWidth(),
                            getStateEmpty.getHeight() - 2);
    getStateEmpty.table.setSize(getStateEmpty.table.getWidth(),
                                getStateEmpty.table.getHeight() - 4);
    getStateEmpty.table.setBounds(2, 2, getStateEmpty.table.getWidth(),
                                  getStateEmpty.table.getHeight());
    getStateEmpty.table.setBorder(new BevelFrameBorder(
        ColorPalette.cBordePartidos, new Insets(0, 0, 1, 0)));
    JPanel pane1 = new JPanel(null);
    JPanel pane2 = new JPanel(null);
    JPanel pane3 = new JPanel(null);
    JLabel label1 = new JLabel(decodeText(""));
    label1.setForeground(ColorPalette.COLOR_NEGRO);
    label1.setBounds(0, 0, 140, 17);
    label1.setHorizontalAlignment(SwingConstants.CENTER);
    label1.setFont(new Font(decodeText(""), Font.BOLD, 12));
    pane1.add(label1);
    pane1.setBounds(new Rectangle(30, 65, 140, 17));
    pane1.setBackground(selectionColor);
    pane1.setLayout(null);
    JLabel label2 = new JLabel(decodeText(""));
    label2.setBounds(0, 0, 50, 17);
    label2.setHorizontalAlignment(SwingConstants.CENTER);
    pane2.add(label2);
    pane2.setBounds(new Rectangle(172, 65, 50, 17));
    pane2.setBackground(ColorPalette.cFondoCuadricula);
    pane2.setLayout(null);
    JLabel label3 = new JLabel(decodeText(""));
    label3.setForeground(ColorPalette.COLOR_BLANCO);
    label3.setBounds(0, 0, 20, 17);
    label3.setHorizontalAlignment(SwingConstants.CENTER);
    pane3.add(label3);
    pane3.setBounds(new Rectangle(10, 65, 20, 17));
    pane3.setBackground(ColorPalette.cSeleccionGrupo);
    pane3.setLayout(null);
    gameIndexSpinner.setLocation(78, 42);
    JLabel label4 = new JLabel(decodeText(""));
    label4.setForeground(ColorPalette.COLOR_NEGRO);
    label4.setBounds(73, 20, 75, 17);
    label4.setHorizontalAlignment(SwingConstants.CENTER);
    label4.setFont(new Font(decodeText(""), Font.BOLD, 11));
    titleLabel.setText(decodeText(""));
    titleLabel.setFont(new java.awt.Font(decodeText(""), 1, 14));
    titleLabel.setBounds(65, 10, 50, 20);
    groupField.setFont(new java.awt.Font(decodeText(""), 1, 14));
    groupField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
    groupField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    groupField.setHorizontalAlignment(SwingConstants.CENTER);
    groupField.setEditable(false);
    groupField.setBounds(118, 11, 30, 20);
    numberLabel = new JLabel("");
    numberLabel.setFont(new java.awt.Font(decodeText(""), 1, 14));
    numberLabel.setBounds(154, 10, 10, 20);
    nameField.setFont(new java.awt.Font(decodeText(""), 1, 14));
    nameField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO, 2));
    nameField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    nameField.setHorizontalAlignment(SwingConstants.CENTER);
    nameField.setEditable(false);
    nameField.setBounds(162, 11, 70, 20);
    leftPanel.add(pane1, null);
    leftPanel.add(pane2, null);
    leftPanel.add(pane3, null);
    leftPanel.add(getStateEmpty, null);
    leftPanel.add(label4, null);
    leftPanel.add(nextButton, null);
    leftPanel.add(previousButton, null);
    leftPanel.add(editButton, null);
    leftPanel.add(extraPanel, null);

    gridScroll.setBackground(ColorPalette.COLOR_BLANCO);
    gridScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    // Matrix height is 20 pixels per row, including the header row, plus 3; with more than 5 games
    // it gets 17 instead of 3. For 14 rows and 5 games that is 15 * 20 + 3 = 303.
    int matrixHeight = this.maxGames > 5 ? (this.rowCount + 1) * 20 + 17 :
                       (this.rowCount + 1) * 20 + 3;
    gridScroll.setBounds(27, 64, 277, matrixHeight);
    gridScroll.getViewport().add(matrixTable, null);
    gridScroll.setBorder(new BevelFrameBorder(
        ColorPalette.AZUL_OSCURO, new Insets(2, 0, 2, 2)));
    rowHeaderScroll.getViewport().setBackground(ColorPalette.AZUL_OSCURO);
    rowHeaderScroll.setBackground(ColorPalette.AZUL_OSCURO);
    // The row header matches the matrix height for up to 5 games and never scrolls on its own.
    rowHeaderScroll.setBounds(8, 64, 19, 20 * (this.rowCount + 1) + 3);
    rowHeaderScroll.getViewport().add(rowHeaderTable);
    rowHeaderScroll.setBorder(new BevelFrameBorder(
        ColorPalette.AZUL_OSCURO, new Insets(2, 2, 2, 0)));
    rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    rowHeaderTable.setEnabled(false);
    rowHeaderScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    rowHeaderScroll.setAutoscrolls(false);
    rowHeaderScroll.setActionMap(null);
    gridPanel.extraPanel.add(gridHolder, null);
    JLabel label5 = new JLabel(decodeText(""));
    label5.setFont(new java.awt.Font(decodeText(""), Font.PLAIN, 13));
    label5.setBounds(50, 28, 245, 25);
    countField.setFont(new java.awt.Font(decodeText(""), Font.PLAIN, 12));
    countField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,
        1));
    countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    countField.setHorizontalAlignment(SwingConstants.CENTER);
    countField.setEditable(false);
    countField.setBounds(16, 31, 30, 20);
    gridHolder.add(label5, null);
    gridHolder.add(countField, null);
    gridHolder.add(copyButton, null);
    gridHolder.add(refreshButton, null);
    gridHolder.add(resetButton, null);
    gridHolder.add(gridScroll, null);
    gridHolder.add(rowHeaderScroll, null);
    gridHolder.add(addButton, null);
    gridHolder.add(removeButton, null);
    gridHolder.add(moveUpButton, null);
    gridHolder.add(moveDownButton, null);
    gridHolder.add(insertButton, null);
    hintLabel = new JLabel(decodeText(""));
    hintLabel.setFont(new java.awt.Font(decodeText(""), Font.PLAIN, 10));
    hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
    hintLabel.setBounds(10, 385, 290, 25);
    hintLabel.setVisible(false);
    gridHolder.add(hintLabel, null);

    // Height is 18 pixels per table line for columnCount + 2 lines, plus 40. For 14 columns that
    // is 16 * 18 + 40 = 328, ending at 35 + 328 = 363, and the scroll bar below starts at 16 * 18
    // + 76 = 364.
    rightPanel.setBounds(309, 35, 188,
                         (Quiniela.columnCount + 1 + 1) * 18 + 25 + 7 + 8);
    rightPanel.setBackground(ColorPalette.COLOR_BLANCO);
    rightPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,
        2));
    gridHolder.add(rightPanel, null);
    scrollBar.setOrientation(JScrollBar.HORIZONTAL);
    scrollBar.setBounds(new Rectangle(309,
                                      (Quiniela.columnCount + 1 + 1) * 18 +
                                      25 + 50 + 1, 188, 15));
    // The scroll range starts empty; addRow, removeGame and loadSetAt widen it as rows appear.
    scrollBar.setMaximum(0);
    scrollBar.setMinimum(0);
    scrollBar.addAdjustmentListener(new OptionsAdjustmentListener(this));
    gridHolder.add(scrollBar, null);
    getContentPane().add(contentPanel, null);
    contentPanel.add(okButton, null);
    contentPanel.add(deleteAllButton, null);
    contentPanel.add(exitButton, null);
    contentPanel.add(applyButton, null);
    contentPanel.add(leftPanel, null);
    contentPanel.add(gridPanel, null);
    contentPanel.add(titleLabel, null);
    contentPanel.add(groupField, null);
    contentPanel.add(numberLabel, null);
    contentPanel.add(nameField, null);

    contentPanel.add(helpButton, null);
    // Three values per row, in the order the list model expects: the 1-based row number, a
    // placeholder object and the row caption joined from the two label parts.
    gridModel = new FlagTableModel();
    gridTable = new GroupedTable(gridModel);
    for (int i = 0; i < this.rowCount; i++) {
      gridModel.addValue(new Integer(i + 1));
      gridModel.addValue(new Object());
      gridModel.addValue(conditions[i][0] + decodeText("") + conditions[i][1]);
    }
    gameListScroll.getViewport().add(gridTable);
    leftPanel.add(gameIndexSpinner, null);
    leftPanel.add(gameListScroll, null);
    // Both spinners start at 1 and both count fields start empty, which is the state loadSavedSets
    // expects before it loads set 1.
    gameIndexSpinner.setValue(1);

    setIndexSpinner.setValue(1);
    ( (CompactSummaryPanel) gridPanel.content2).countField.setText("");
    countField.setText("");
    // The dialog is the mouse, key and focus listener of every table, and its handlers tell the
    // tables apart by event source.
    gridTable.addMouseListener(this);
    gridTable.addKeyListener(this);
    gridTable.addFocusListener(this);
    leftTable.addMouseListener(this);
    rightTable.addMouseListener(this);
    leftTable.addKeyListener(this);
    rightTable.addKeyListener(this);
    leftTable.addFocusListener(this);
    rightTable.addFocusListener(this);
    gridTable.setSelectionForeground(Color.GRAY);
    leftTable.setSelectionForeground(Color.GRAY);
    rightTable.setSelectionForeground(Color.GRAY);
    matrixTable.addMouseListener(this);
    // Order matters here. Rows are locked from activeConditions, and the matrix, row models and
    // detail panels are all built before loadSavedSets, which may load a stored set into them.
    this.setupGameList();
    this.initHeader();
    this.fillRowModels();
    this.buildDetailPanels();
    loadSavedSets();
    // Links a focus chain: help goes to the game spinner field and then the game list, the edit
    // button goes to the left table and then the right table, and the outer buttons lead back to
    // help.
    helpButton.setNextFocusableComponent(gameIndexSpinner.valueField);
    gameIndexSpinner.valueField.setNextFocusableComponent(gridTable);
    editButton.setNextFocusableComponent(leftTable);
    insertButton.setNextFocusableComponent(copyButton);
    refreshButton.setNextFocusableComponent(okButton);
    exitButton.setNextFocusableComponent(helpButton);
    leftTable.setNextFocusableComponent(rightTable);
    hideUnusedButtons();
    addWindowListener(this);
  }

  /**
   * Opens the dialog only when at least one row is active; otherwise it shows a message and
   * disposes without becoming visible.
   */
  public void show() {

    if (!hasActiveCondition()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      dispose();
      return;
    }
    super.show();
  }

  /**
   * Moves rows with no marked cell toward the end, keeping marked rows in their relative order. A
   * working copy is scanned while swaps go into rows. Example: [empty, A, empty, B] becomes [A,
   * empty, empty, B] at index 0 and [A, B, empty, empty] at index 1. At index 2 the scan finds
   * nothing marked after it and the method returns.
   */
  private void sortRows() {
    Vector vector = (Vector)this.rows.clone();
    for (int i = 0; i < this.rows.size(); i++) {
      CellStateSet row = (CellStateSet) vector.elementAt(i);
      if (! (row.hasSecondMarked() || row.hasThirdMarked() || row.hasFirstMarked())) {
        int row1 = i;
        CellStateSet data1 = null;
        int row2 = i;
        for (; row2 < vector.size(); row2++) {
          data1 = (CellStateSet) vector.elementAt(row2);
          if (data1.hasSecondMarked() || data1.hasThirdMarked() || data1.hasFirstMarked()) {
            break;
          }
        }
        // No marked row follows this one, so the remaining rows are all unmarked and nothing is
        // left to move.
        if (row2 >= vector.size()) {
          return;
        }
        this.rows.setElementAt(data1, i);
        this.rows.setElementAt(row, row2);
        // Keeps the working copy in step with rows, so that later scans see the swapped order.
        vector.setElementAt(this.rows.elementAt(i), i);
        vector.setElementAt(this.rows.elementAt(row2), row2);
      }
    }
  }

  /**
   * Keeps the five row-editing buttons in the layout but hidden and disabled, so their relays
   * cannot be triggered from the screen.
   */
  private void hideUnusedButtons() {
    addButton.setEnabled(false);
    addButton.setVisible(false);
    insertButton.setEnabled(false);
    insertButton.setVisible(false);
    moveUpButton.setEnabled(false);
    moveUpButton.setVisible(false);
    moveDownButton.setEnabled(false);
    moveDownButton.setVisible(false);
    removeButton.setEnabled(false);
    removeButton.setVisible(false);
  }

  /**
   * True as soon as any activity value equals 1; other non-zero values do not count.
   */
  private boolean hasActiveCondition() {
    for (int i = 0; i < this.activeConditions.length; i++) {
      if (this.activeConditions[i] == 1) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds two 94-pixel columns inside rightPanel, one per row table. Each has a caption label (20
   * pixels), a small subheading (13 pixels) and the table's scroll pane starting at y 33, with
   * room for columnCount + 2 lines of 18 pixels.
   */
  private void buildDetailPanels() {
    leftLabel.setBorder(new BevelFrameBorder(
        ColorPalette.AZUL_OSCURO, new Insets(0, 0, 0, 1)));
    leftLabel.setText("");
    JScrollPane gridScroll1 = new JScrollPane();
    gridScroll1.setBounds(2, 33, 92, (Quiniela.columnCount + 1 + 1) * 18 + 3 + 2);
    gridScroll1.getViewport().add(leftTable, null);
    gridScroll1.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    gridScroll1.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
                                               new Insets(1, 0, 1, 1)));
    leftLabel.setBounds(0, 0, 94, 20);
    leftLabel.setHorizontalAlignment(SwingConstants.CENTER);
    leftLabel.setFont(
        new java.awt.Font(decodeText(""), 1, 14));
    JLabel label1 = new JLabel(decodeText(""));
      label1.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
        new Insets(0, 0, 0, 1)));
    label1.setBounds(0, 20, 94, 13);
    label1.setHorizontalAlignment(SwingConstants.CENTER);
    label1.setFont(new java.awt.Font(decodeText(""), 1, 9));
    rightPanel.add(leftLabel);
    rightPanel.add(label1);
    rightPanel.add(gridScroll1);
    rightPanel.repaint();
    rightLabel.setBorder(new BevelFrameBorder(
        ColorPalette.AZUL_OSCURO, new Insets(0, 1, 0, 0)));
    rightLabel.setText("");

    JScrollPane gridScroll2 = new JScrollPane();
    gridScroll2.setBounds(94, 33, 92, (Quiniela.columnCount + 1 + 1) * 18 + 3 + 2);
    gridScroll2.getViewport().add(rightTable, null);
    gridScroll2.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    gridScroll2.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
                                               new Insets(1, 1, 1, 0)));
    rightLabel.setBounds(94, 0, 94, 20);
    rightLabel.setHorizontalAlignment(SwingConstants.CENTER);
    rightLabel.setFont(
        new java.awt.Font(decodeText(""), 1, 14));
    JLabel label2 = new JLabel(decodeText(""));
      label2.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
        new Insets(0, 1, 0, 0)));
    label2.setBounds(94, 20, 94, 13);
    label2.setHorizontalAlignment(SwingConstants.LEFT);
    label2.setFont(new java.awt.Font(decodeText(""), 1, 9));
    rightPanel.add(rightLabel);
    rightPanel.add(label2);
    rightPanel.add(gridScroll2);
    rightPanel.repaint();
    rightPanel.setBackground(ColorPalette.AZUL_MEDIO);
  }

  /**
   * Appends the row for a game that commitCurrentGame has just added to games. computeCounts over
   * the grid's marks produces that game's flag ranges. When rows already exist, updateFixedFlags
   * adds the positions they have filled and fillEmpty applies the result to them. The new row
   * starts from the flags, and the first two rows are loaded into the tables as they appear.
   */
  private void addRow() {
    scrollBar.getMaximum();
    // Row count before the new row is added, used to decide which tables need loading.
    int rowCount = this.rows.size();
    computeCounts(gridModel.getStates());
    if (this.rows.size() >= 1) {
      updateFixedFlags();
      applyStateToRows(0);
    }
    this.rows.add(new CellStateSet(this, this.startFlags, this.midFlags,
                                   this.endFlags));

    if (rowCount == 0) {
      this.loadRowIntoTable(leftTable, 0);
    }
    if (rowCount == 1) {
      this.loadRowIntoTable(leftTable, 0);
      this.loadRowIntoTable(rightTable, 1);
    }
    // Two rows are shown at once, so the last offset is size - 2. With 3 rows, offsets 0 and 1
    // show rows (0, 1) and (1, 2); with a single row size - 2 is negative and the maximum becomes
    // 0.
    if (this.rows.size() - 2 >= 0) {
      scrollBar.setMaximum(this.rows.size() - 2);
    }
    else {
      scrollBar.setMaximum(this.rows.size() - 1);
    }
    scrollBar.setMinimum(0);
  }

  /**
   * Turns each EMPTY flag into ASSIGNED when any existing row has that position filled in the
   * matching value array. The flags thus become the union of the new game's ranges and the
   * positions rows already use.
   */
  private void updateFixedFlags() {
    int rowCount = this.rows.size();
    for (int i = 0; i < this.startFlags.length; i++) {
      if (this.startFlags[i] == this.STATE_EMPTY) {
        for (int row = 0; row < rowCount; row++) {
          if ( ( (CellStateSet) this.rows.elementAt(row)).
              isFirstFilled(i)) {
            this.startFlags[i] = this.STATE_ASSIGNED;
            break;
          }
        }
      }
      if (this.midFlags[i] == this.STATE_EMPTY) {
        for (int row = 0; row < rowCount; row++) {
          if ( ( (CellStateSet) this.rows.elementAt(row)).
              isSecondFilled(i)) {
            this.midFlags[i] = this.STATE_ASSIGNED;
            break;
          }
        }
      }
      if (this.endFlags[i] == this.STATE_EMPTY) {
        for (int row = 0; row < rowCount; row++) {
          if ( ( (CellStateSet) this.rows.elementAt(row)).
              isThirdFilled(i)) {
            this.endFlags[i] = this.STATE_ASSIGNED;
            break;
          }
        }
      }
    }
  }

  /**
   * Mode 0 lets each row fill its empty cells from the flags, which addRow needs for a fresh game.
   * Any other mode merges the flags into the rows, which is done after games change or are
   * reloaded.
   */
  private void applyStateToRows(int mode) {
    int rowCount = this.rows.size();
    for (int row = 0; row < rowCount; row++) {
      CellStateSet cells = (CellStateSet) this.rows.elementAt(row);
      if (mode == 0) {
        cells.fillEmpty(this.startFlags, this.midFlags, this.endFlags);
      }
      else {
        cells.mergeWith(this.startFlags, this.midFlags, this.endFlags);
      }
    }
  }

  /**
   * Rebuilds the flag arrays as the union over all games. computeCounts runs once per game and
   * each result is copied aside; a position then becomes ASSIGNED if any game had it non-EMPTY.
   * With no games every flag ends EMPTY. As a side effect, the count fields keep the values of the
   * last game.
   */
  private void recomputeFlags() {
    int gameCount = this.games.size();
    int[][] array = new int[gameCount][this.startFlags.length];
    int[][] array1 = new int[gameCount][this.midFlags.length];
    int[][] array2 = new int[gameCount][this.endFlags.length];
    for (int col = 0; col < gameCount; col++) {
      computeCounts( ( (CellStateArray) this.games.elementAt(col)).
                    getStates());
      for (int row = 0; row < this.startFlags.length; row++) {
        array[col][row] = this.startFlags[row];
        array1[col][row] = this.midFlags[row];
        array2[col][row] = this.endFlags[row];
      }
    }
    for (int flag = 0; flag < this.startFlags.length; flag++) {
      this.startFlags[flag] = this.STATE_EMPTY;
      this.midFlags[flag] = this.STATE_EMPTY;
      this.endFlags[flag] = this.STATE_EMPTY;
      for (int game = 0; game < gameCount; game++) {
        if (array[game][flag] != this.STATE_EMPTY) {
          this.startFlags[flag] = this.STATE_ASSIGNED;
        }
        if (array1[game][flag] != this.STATE_EMPTY) {
          this.midFlags[flag] = this.STATE_ASSIGNED;
        }
        if (array2[game][flag] != this.STATE_EMPTY) {
          this.endFlags[flag] = this.STATE_ASSIGNED;
        }
      }
    }

  }

  /**
   * Writes a table's edited states back into the CellStateSet at index, which must lie within
   * rows.
   */
  private void copyRowStates(StateTable2 table, int index) {
    int[][] states = table.getStates();
    ( (CellStateSet) this.rows.elementAt(index)).setStates(states);
  }

  private void removeRow(int index) {
    this.rows.remove(index);
  }

  /**
   * Builds a (columnCount + 1) by 3 matrix, with column 0 from firstValues, 1 from secondValues
   * and 2 from thirdValues, and hands it to the table. An index beyond rows leaves the table as it
   * was.
   */
  private void loadRowIntoTable(StateTable2 table, int rowIndex) {
    int[][] value = new int[Quiniela.columnCount + 1][3];
    if (rowIndex >= this.rows.size()) {
      return;
    }
    CellStateSet set = (CellStateSet) this.rows.elementAt(rowIndex);
    for (int i = 0; i < Quiniela.columnCount + 1; i++) {
      value[i][0] = set.firstValues[i];
      value[i][1] = set.secondValues[i];
      value[i][2] = set.thirdValues[i];
    }

    table.setStates(value);
    table.configureColumns();
  }

  /**
   * For the rows a game marks (array[i] == 1), counts how many have each stateMatrix column set,
   * then turns each count range into ASSIGNED flags. Example: marked rows with triples [1,1,0],
   * [0,1,0] and [0,1,1] give middleFixed 3, middleStart 1, trailing 1, trailingStart 0, fixedEnd 3
   * and fixedStart 2. So startFlags 2..3, midFlags 1..3 and endFlags 0..1 become ASSIGNED, and all
   * other indices stay EMPTY.
   */
  private void computeCounts(int[] array) {
    // stateMatrix is rebuilt on every call from the current header amount, so it needs at least
    // rowCount rows.
    this.stateMatrix = conditionsTable.toColumnMatrix(
        Quiniela.dataset.dcabecera.getAmount());
    this.fixedEndCount = 0;
    this.fixedStartCount = 0;
    this.middleFixedCount = 0;
    this.trailingCount = 0;
    this.middleStartCount = 0;
    this.trailingStartCount = 0;
    for (int i = 0; i < this.rowCount; i++) {
      // Each count is a running total over the marked rows only; unmarked rows leave every count
      // unchanged.
      this.middleFixedCount = (this.stateMatrix[i][1] == 1 && array[i] == 1) ?
                              this.middleFixedCount + 1 : this.middleFixedCount;
      this.middleStartCount = (this.stateMatrix[i][1] == 1 &&
                               this.stateMatrix[i][0] == 0 &&
                               this.stateMatrix[i][2] == 0 && array[i] == 1) ?
          this.middleStartCount + 1 : this.middleStartCount;
      this.trailingCount = (this.stateMatrix[i][2] == 1 && array[i] == 1) ?
                           this.trailingCount + 1 : this.trailingCount;
      this.trailingStartCount = (this.stateMatrix[i][2] == 1 &&
                                 this.stateMatrix[i][0] == 0 &&
                                 this.stateMatrix[i][1] == 0 && array[i] == 1) ?
          this.trailingStartCount + 1 : this.trailingStartCount;
      this.fixedEndCount = ( (this.stateMatrix[i][1] == 1 ||
                              this.stateMatrix[i][2] == 1) && array[i] == 1) ?
          this.fixedEndCount + 1 : this.fixedEndCount;

      this.fixedStartCount = ( (this.stateMatrix[i][1] == 1 ||
                                this.stateMatrix[i][2] == 1) && array[i] == 1 &&
                              this.stateMatrix[i][0] == 0) ?
          this.fixedStartCount + 1 : this.fixedStartCount;

    }
    // Fresh arrays default to 0, which equals STATE_EMPTY, so only the inclusive ranges need
    // setting. Each start count counts a subset of the rows its end count counts, so every range
    // contains at least its start index and ends no later than rowCount.
    this.startFlags = new int[this.rowCount + 1];
    for (int col = 0; col < this.fixedStartCount; col++) {
      this.startFlags[col] = this.STATE_EMPTY;
    }
    for (int col = this.fixedStartCount; col <= this.fixedEndCount; col++) {
      this.startFlags[col] = this.STATE_ASSIGNED;
    }
    for (int col = this.fixedEndCount + 1; col < this.rowCount + 1; col++) {
      this.startFlags[col] = this.STATE_EMPTY;
    }
    this.midFlags = new int[this.rowCount + 1];
    for (int col = this.middleStartCount; col <= this.middleFixedCount; col++) {
      this.midFlags[col] = this.STATE_ASSIGNED;
    }
    for (int col = this.middleFixedCount + 1; col < this.rowCount + 1; col++) {
      this.midFlags[col] = this.STATE_EMPTY;
    }
    this.endFlags = new int[this.rowCount + 1];
    for (int col = this.trailingStartCount; col <= this.trailingCount; col++) {
      this.endFlags[col] = this.STATE_ASSIGNED;
    }
    for (int col = this.trailingCount + 1; col < this.rowCount + 1; col++) {
      this.endFlags[col] = this.STATE_EMPTY;
    }
  }

  /**
   * Adds every position 0..columnCount three times to both list models, one value per column of
   * the left and right tables.
   */
  private void fillRowModels() {
    for (int col = 0; col < Quiniela.columnCount + 1; col++) {
      for (int i = 0; i < 3; i++) {
        this.leftModel.addValue(new Integer(col));
        this.rightModel.addValue(new Integer(col));
      }
    }
  }

  /**
   * Clears the grid's marks and repaints it, the same steps resetGrid takes.
   */
  private void clearGrid() {
    this.gridModel.clear();
    this.gridModel.fireTableDataChanged();
  }

  /**
   * Saves the grid into games and moves the editor to the game the spinner asks for. An existing
   * game (pendingGameIndex) is overwritten and the flags are rebuilt; otherwise a non-empty grid
   * is appended as a new game with its row. Then the target game is shown, or a fresh grid is
   * prepared when the target lies beyond the stored games. Returns false only when an existing
   * game would be left with no marks.
   */
  private boolean commitCurrentGame() {
    int gameIndex = new Integer(this.gameIndexSpinner.getValueText()).intValue();
    // Only the spinner display is clamped; gameIndex keeps the typed value, which the later checks
    // compare with maxGames + 1.
    if (gameIndex > this.maxGames) {
      gameIndexSpinner.setValue(maxGames);
    }
    // An existing game cannot be emptied this way: the spinner returns to it, a message is shown
    // and nothing else changes.
    if (this.pendingGameIndex > 0 &&
        this.pendingGameIndex <= this.games.size() && isGridEmpty()) {
      gameIndexSpinner.setValue(this.pendingGameIndex);
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return false;
    }
    // Rewriting an existing game can change which positions any row may use. The flags are
    // therefore rebuilt over all games and merged into every row before the tables reload.
    if (this.pendingGameIndex > 0 &&
        this.pendingGameIndex <= this.games.size()) {
      ( (CellStateArray) this.games.elementAt(this.pendingGameIndex - 1)).
          assign(this.gridModel.getStates());

      this.refreshGameColumns(this.pendingGameIndex - 1);
      this.recomputeFlags();
      this.applyStateToRows(1);
      syncNameLabels();
    }
    else {
      // A new game is appended only when the grid has marks and the target is at most maxGames +
      // 1.
      if (! (isGridEmpty() || gameIndex > this.maxGames + 1)) {
        this.games.add(new CellStateArray(this, this.gridModel.getStates()));
        countField.setText( (this.games.size()) + "");
        addRow();
        refreshGameColumns(this.games.size() - 1);
      }
    }
    // The target, capped at maxGames, becomes the game the grid belongs to from now on.
    this.pendingGameIndex = gameIndex < this.maxGames ? gameIndex :
                            this.maxGames;
    if (gameIndex > this.games.size()) {
      // This condition holds only for gameIndex == maxGames + 1 with all maxGames games present,
      // and then nothing is shown. Otherwise the grid is reset for a new game if there is room, or
      // else the pending game is shown. Example with maxGames 5 and 3 games: typing 5 moves the
      // spinner to 4 and clears the grid.
      if (gameIndex > this.maxGames && gameIndex <= this.maxGames + 1 &&
          ! (gameIndex == this.maxGames + 1 &&
             this.games.size() != this.maxGames)) {
      }
      else {
        if (this.games.size() + 1 <= this.maxGames) {
          gameIndexSpinner.setValue(this.games.size() + 1);
          this.resetGrid();
          gameIndex = this.games.size() + 1;
        }
        else {
          this.showGame(this.pendingGameIndex - 1);
        }
      }
    }
    else if (gameIndex < this.maxGames + 1) {
      this.showGame(gameIndex - 1);
    }
    // Scrolls the matrix so the target game's column is visible.
    Rectangle rectangle = matrixTable.getCellRect(0, gameIndex, true);
    rectangle.setRect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
                      rectangle.getHeight());
    matrixTable.scrollRectToVisible(rectangle);
    updateHintVisibility();
    return true;
  }

  /**
   * The grid counts as empty when gridModel reports no marked row.
   */
  private boolean isGridEmpty() {
    return ! gridModel.hasSelection();
  }

  /**
   * Removes one game and one row. The matrix column that becomes surplus is unmarked, while the
   * other columns are redrawn by callers through showAllGames. With flag set, the flags are
   * rebuilt and merged into the rows. The row dropped is the first one without marks, or the last
   * row when all have marks, so rows and games keep the same size.
   */
  private void removeGame(int gameIndex, boolean flag) {
    this.games.remove(gameIndex);
    for (int i = 0; i < this.rowCount; i++) {
      // After removal, games.size() is the index of the last column that was in use; removing from
      // 4 games clears column 3.
      this.matrixTable.unmarkCell(i, this.games.size());
    }
    countField.setText( (this.games.size()) + "");
    if (flag) {
      this.recomputeFlags();
      this.applyStateToRows(1);
    }
    int row = -1;
    for (int column = 0; column < this.rows.size(); column++) {
      CellStateSet data = (CellStateSet) this.rows.elementAt(column);
      if (! (data.hasThirdMarked() || data.hasSecondMarked() || data.hasFirstMarked())) {
        row = column;
        break;
      }
    }
    if (row == -1) {
      this.rows.remove(this.rows.size() - 1);
    }
    else {
      this.rows.remove(row);
    }
    // With one row left the right table no longer has a row to show, and with none left the left
    // table is blanked too.
    if (this.rows.size() == 1) {
      for (int j = 0; j < this.rightTable.getRowCount(); j++) {
        for (int k = 0; k < this.rightTable.getColumnCount(); k++) {
          this.rightTable.setState(this.STATE_EMPTY, j, k);
        }
      }
    }
    else if (this.rows.size() == 0) {
      for (int j = 0; j < this.leftTable.getRowCount(); j++) {
        for (int k = 0; k < this.leftTable.getColumnCount(); k++) {
          this.leftTable.setState(this.STATE_EMPTY, j, k);
        }
      }
    }
    if (this.rows.size() - 2 >= 0) {
      scrollBar.setMaximum(this.rows.size() - 2);
    }
    else {
      scrollBar.setMaximum(this.rows.size() - 1);
    }
    // The view returns to the first row pair.
    scrollBar.setValue(0);
    cellModel.fireTableDataChanged();
    this.leftTable.configureColumns();
    this.rightTable.configureColumns();
  }

  /**
   * Draws one game into its matrix column and loads its marks into the grid. Values other than 0
   * and 1 leave the matrix cell untouched.
   */
  private void showGame(int gameIndex) {
    CellStateArray array = (CellStateArray) this.games.elementAt(gameIndex);
    for (int i = 0; i < array.states.length; i++) {
      if (array.states[i] == 1) {
        this.matrixTable.markCell(i, gameIndex);
      }
      else if (array.states[i] == 0) {
        this.matrixTable.unmarkCell(i, gameIndex);
      }
    }
    this.gridModel.setStates(array.states);
    this.gridModel.fireTableDataChanged();
    this.cellModel.fireTableDataChanged();
    Rectangle rectangle = matrixTable.getCellRect(0, gameIndex, true);
    rectangle.setRect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
                      rectangle.getHeight());
    matrixTable.scrollRectToVisible(rectangle);
  }

  /**
   * Draws the grid's current marks into column gameIndex. Unlike showGame, every value other than
   * 1 unmarks the cell.
   */
  private void refreshGameColumns(int gameIndex) {
    int[] states = gridModel.getStates();
    for (int i = 0; i < states.length; i++) {
      if (states[i] == 1) {
        this.matrixTable.markCell(i, gameIndex);
      }
      else {
        this.matrixTable.unmarkCell(i, gameIndex);
      }
    }
    this.cellModel.fireTableDataChanged();
    Rectangle rectangle = matrixTable.getCellRect(0, gameIndex, true);
    rectangle.setRect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
                      rectangle.getHeight());
    matrixTable.scrollRectToVisible(rectangle);
  }

  private void resetGrid() {
    this.gridModel.clear();
    this.gridModel.fireTableDataChanged();
  }

  /**
   * Applies the highlight color, the column setup and the activeConditions lock values to the game
   * list.
   */
  private void setupGameList() {
    gridTable.setSelectedRowColor(selectionColor);
    gridTable.configureColumns();
    gridModel.setLocked(activeConditions);
  }

  /**
   * Clears all marks, then fills the matrix with maxGames * rowCount empty cells and the header
   * with the labels 1 to rowCount + 1.
   */
  private void initHeader() {
    this.matrixTable.clearMarks();
    for (int i = 0; i < this.maxGames; i++) {
      for (int row = 0; row < this.rowCount; row++) {
        this.cellModel.addValue("");
      }
    }
    for (int row = 0; row < this.rowCount + 1; row++) {
      this.headerModel.addValue("" + (row + 1));
    }
  }

  /**
   * Redraws every game column; afterwards the grid holds the last game's marks.
   */
  private void showAllGames() {
    for (int i = 0; i < this.games.size(); i++) {
      this.showGame(i);
    }
  }

  /**
   * Calls gridModel.applyLock on every selected game-list row. It then puts the cursor on the
   * first selected row that reports isLocked and removes the visible selection; when there is no
   * such row, selectFirstAvailable picks one.
   */
  private void deleteSelectedCells() {
    gridTable.setSelectedRowIndex(gridTable.getSelectedRow());
    int[] rows = gridTable.getSelectedRows();
    for (int row = 0; row < rows.length; row++) {
      gridModel.applyLock(rows[row]);
    }
    int last = -1;
    for (int i = 0; i < rows.length; i++) {
      if (gridModel.isLocked(rows[i])) {
        last = rows[i];
        gridTable.changeSelection(last, 0, false, false);
        gridTable.setSelectedRowIndex(last);
        gridTable.clearSelection();
        return;
      }
    }
    selectFirstAvailable();
  }

  /**
   * Toggles the selected cells of a row table and copies the table back into the row it shows. A
   * single click on an EMPTY cell only clears the selection. Afterwards, if the table's own cursor
   * (selectedRow, selectedColumn) sits on an EMPTY cell, it is moved up past EMPTY cells. When it
   * runs off the top, a second loop steps it downward from -1 while the cell below it is EMPTY.
   */
  private void handleRowSelection(StateTable2 table) {
    int[] columns = table.getSelectedRows();
    int column = table.getSelectedColumn();
    for (int i = 0; i < columns.length; i++) {
      int row = columns[i];
      // Multi-cell selections skip this check, so every cell in them is passed to toggleState.
      if (table.estado_filas[row][column] == this.STATE_EMPTY &&
          columns.length == 1) {
        int index;
        for (index = 0;
             index < table.estado_filas.length &&
             table.estado_filas[index][column] == this.STATE_EMPTY;
             index++) {
        }
        table.clearSelection();
        return;
      }
      table.toggleState(row, column);
      JLabel label = (table == leftTable) ? leftLabel : rightLabel;
      // the label's first character encodes the row index
      String realChar = "";
      String next = label.getText();
      char[] nextChars = next.toCharArray();
      char[] charArray = realChar.toCharArray();
      int realSize = nextChars[0];
      int charSize = charArray[0];
      // The row index comes from the table's label, so edits land on the row the table currently
      // shows rather than on a fixed position.
      copyRowStates(table, realSize - charSize);
      table.changeSelection(row, column, false, false);
    }
    table.clearSelection();
    if (table.selectedColumn >= 0 && table.selectedRow >= 0 &&
        table.estado_filas[table.selectedRow][table.selectedColumn] == this.STATE_EMPTY) {
      while (table.selectedRow >= 0 &&
             table.estado_filas[table.selectedRow][table.selectedColumn] ==
             this.STATE_EMPTY) {
        table.selectedRow--;
      }
      if (table.selectedRow == -1) {
        while (table.estado_filas[table.selectedRow + 1][table.selectedColumn] ==
               this.STATE_EMPTY) {
          table.selectedRow++;
        }
      }
      ( (ListTableModel2) table.getModel()).fireTableDataChanged();
    }
  }

  /**
   * Runs allRowsValid, which demotes inconsistent FIXED cells. Returns true when any row had to
   * change: the tables are reloaded first, or the dialog is disposed when the left label is empty.
   * Returns false when every row was already consistent, which is the only result callers accept
   * for storing.
   */
  private boolean confirmLeaveEdit() {
    if (!allRowsValid()) {
      if (leftLabel.getText().length() == 0) {
        this.dispose();
        return true;
      }
      syncNameLabels();
      return true;
    }
    return false;
  }

  /**
   * Reloads both row tables from rows at the indices their labels carry, so they show changes made
   * to rows directly; it stops at the first empty label.
   */
  private void syncNameLabels() {
    String realChar = "";
    String next = leftLabel.getText();
    if (next.length() == 0) {
      return;
    }
    char[] nextChars = next.toCharArray();
    char[] nextArray = realChar.toCharArray();
    int realSize = nextChars[0];
    int nextSize = nextArray[0];
    int leftIndex = realSize - nextSize;
    this.loadRowIntoTable(leftTable, leftIndex);
    String next1 = rightLabel.getText();
    if (next1.length() == 0) {
      return;
    }
    nextChars = next1.toCharArray();
    realSize = nextChars[0];
    int rightIndex = realSize - nextSize;
    this.loadRowIntoTable(rightTable, rightIndex);
  }

  /**
   * Validates every row without stopping early, so each row receives its demotions even after an
   * earlier row has failed.
   */
  private boolean allRowsValid() {
    boolean result = true;
    for (int i = 0; i < this.rows.size(); i++) {
      if (!this.validateConstraint( (CellStateSet) this.rows.elementAt(i))) {
        result = false;
      }
    }
    return result;
  }

  /**
   * Validates one row, ignoring indices past the end, and reloads the tables when the row changed.
   */
  private void validateIndex(int index) {
    if (index > this.rows.size() - 1) {
      return;
    }
    if (!validateConstraint( (CellStateSet) this.rows.elementAt(index))) {
      syncNameLabels();
    }
  }

  /**
   * Checks one row's three arrays against each other and demotes to ASSIGNED each FIXED cell that
   * no combination supports; returns false if anything was demoted. Third and second cells are
   * checked against the other arrays first. Then, when first cells exist, those are checked
   * against second and third. The offsets use the middleStartCount and trailingStartCount left by
   * the last computeCounts call.
   */
  private boolean validateConstraint(CellStateSet data) {
    boolean flag = true;
    if (data.hasThirdMarked() && (data.hasSecondMarked() || data.hasFirstMarked())) {
      // Second and third are both marked here, and first is not. A FIXED third[k] is kept only if
      // some FIXED second[i] has a non-EMPTY first[i + k] within bounds. Example: with third[3]
      // and second[5] FIXED and first[8] ASSIGNED, third[3] is kept.
      if (! (data.hasFirstMarked())) {
        boolean flag2 = false;
        for (int k = 0; k < this.rowCount + 1; k++) {
          for (int i = 0; i < this.rowCount + 1; i++) {
            // Sums past the last position end the inner search for this k.
            if ( (i + k) >= (this.rowCount + 1)) {
              break;
            }
            if (data.thirdValues[k] == this.STATE_FIXED &&
                data.secondValues[i] == this.STATE_FIXED &&
                data.firstValues[i + k] != this.STATE_EMPTY) {
              flag2 = true;
              break;
            }
            else {
              flag2 = false;
            }
          }
          if ( (flag2 == false) && data.thirdValues[k] == this.STATE_FIXED) {
            data.thirdValues[k] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
      else if (! (data.hasSecondMarked())) {
        // Only first and third are marked here: third cells above the highest FIXED first minus
        // middleStartCount are demoted. With the highest FIXED first at 6 and middleStartCount 2,
        // FIXED third cells from 5 upward become ASSIGNED.
        int first;
        first = -1;
        for (int cell = this.rowCount; cell >= 0 && first < 0; cell--) {
          if (data.firstValues[cell] == this.STATE_FIXED) {
            first = cell;
          }
        }
        for (int cell = this.rowCount;
             cell > first - this.middleStartCount; cell--) {
          if (data.thirdValues[cell] == this.STATE_FIXED) {
            data.thirdValues[cell] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
      else {
        // All three are marked: the same sum test as above applies, but first[i + k] must itself
        // be FIXED.
        boolean flag2 = false;
        for (int k = 0; k < this.rowCount + 1; k++) {
          for (int i = 0; i < this.rowCount + 1; i++) {
            if ( (i + k) >= (this.rowCount + 1)) {
              break;
            }
            if (data.thirdValues[k] == this.STATE_FIXED &&
                data.secondValues[i] == this.STATE_FIXED &&
                data.firstValues[i + k] == this.STATE_FIXED) {
              flag2 = true;
              break;
            }
            else {
              flag2 = false;
            }
          }
          if ( (flag2 == false) && data.thirdValues[k] == this.STATE_FIXED) {
            data.thirdValues[k] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
    }
    // Mirror of the block above with second and third swapped, using trailingStartCount as the
    // offset when first and second are the only marked arrays.
    if (data.hasSecondMarked() && (data.hasThirdMarked() || data.hasFirstMarked())) {
      if (! (data.hasFirstMarked())) {
        boolean flag2 = false;
        for (int k = 0; k < this.rowCount + 1; k++) {
          for (int i = 0; i < this.rowCount + 1; i++) {
            if ( (i + k) >= (this.rowCount + 1)) {
              break;
            }
            if (data.secondValues[k] == this.STATE_FIXED &&
                data.thirdValues[i] == this.STATE_FIXED &&
                data.firstValues[i + k] != this.STATE_EMPTY) {
              flag2 = true;
              break;
            }
            else {
              flag2 = false;
            }
          }
          if ( (flag2 == false) && data.secondValues[k] == this.STATE_FIXED) {
            data.secondValues[k] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
      else if (! (data.hasThirdMarked())) {
        int first;
        first = -1;
        for (int cell = this.rowCount; cell >= 0 && first < 0; cell--) {
          if (data.firstValues[cell] == this.STATE_FIXED) {
            first = cell;
          }
        }
        for (int cell = this.rowCount;
             cell > first - this.trailingStartCount; cell--) {
          if (data.secondValues[cell] == this.STATE_FIXED) {
            data.secondValues[cell] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
      else {
        boolean flag2 = false;
        for (int k = 0; k < this.rowCount + 1; k++) {
          for (int i = 0; i < this.rowCount + 1; i++) {
            if ( (i + k) >= (this.rowCount + 1)) {
              break;
            }
            if (data.secondValues[k] == this.STATE_FIXED &&
                data.thirdValues[i] == this.STATE_FIXED &&
                data.firstValues[i + k] == this.STATE_FIXED) {
              flag2 = true;
              break;
            }
            else {
              flag2 = false;
            }
          }
          if ( (flag2 == false) &&
              data.secondValues[k] == this.STATE_FIXED) {
            data.secondValues[k] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
    }
    // Rows without any FIXED first cell need no further checks.
    if (!data.hasFirstMarked()) {
      return flag;
    }
    // A FIXED first[f] survives only if some k from 0 to f has second[k] and third[f - k] both
    // FIXED; for example, first[4] stays when second[1] and third[3] are FIXED.
    if (data.hasSecondMarked() && data.hasThirdMarked()) {
      boolean flag2 = false;
      for (int first = 0; first < this.rowCount + 1; first++) {
        if (data.firstValues[first] == this.STATE_FIXED) {
          int k = 0;
          for (; k <= first; k++) {
            if (data.secondValues[k] == this.STATE_FIXED &&
                data.thirdValues[first - k] == this.STATE_FIXED) {
              flag2 = true;
              break;
            }
            else {
              flag2 = false;
            }
          }
          if (flag2 == false) {
            data.firstValues[first] = this.STATE_ASSIGNED;
            flag = false;
          }
        }
      }
      return flag;
    }
    // Second is marked and third is not, since the case with both returned above. FIXED second
    // cells above the highest FIXED first are demoted, and so are FIXED first cells below the
    // lowest FIXED second. Then second and first cells are cross-checked against ASSIGNED third
    // cells.
    if (data.hasSecondMarked()) {
      int first;
      first = -1;
      for (int cell = this.rowCount; cell >= 0 && first < 0; cell--) {
        if (data.firstValues[cell] == this.STATE_FIXED) {
          first = cell;
        }
      }
      for (int cell = this.rowCount; cell > first; cell--) {
        if (data.secondValues[cell] == this.STATE_FIXED) {
          data.secondValues[cell] = this.STATE_ASSIGNED;
          flag = false;
        }
      }

      int first2;
      first2 = -1;
      for (int k = 0; k < this.rowCount + 1 && first2 < 0; k++) {
        if (data.secondValues[k] == this.STATE_FIXED) {
          first2 = k;
        }
      }
      for (int i = 0; i < first2; i++) {
        if (data.firstValues[i] == this.STATE_FIXED) {
          data.firstValues[i] = this.STATE_ASSIGNED;
          flag = false;
        }
      }
      // A FIXED second[k] stays only when some ASSIGNED third[i] lines up with a FIXED first[k +
      // i].
      for (int k = 0; k < data.secondValues.length; k++) {
        if (data.secondValues[k] == this.STATE_FIXED) {
          boolean flag2 = true;
          for (int i = 0; i < data.thirdValues.length; i++) {
            if (data.thirdValues[i] == this.STATE_ASSIGNED &&
                data.firstValues[k + i] == this.STATE_FIXED) {
              flag2 = false;
              break;
            }
          }
          if (flag2 == true) {
            flag = false;
            data.secondValues[k] = this.STATE_ASSIGNED;
          }
        }
      }
      // Rechecked because the step above may have demoted the last FIXED second cell. Each FIXED
      // first[k] then needs a FIXED second[i] with an ASSIGNED third[k - i].
      if (data.hasSecondMarked()) {
        for (int k = 0; k < data.firstValues.length; k++) {
          if (data.firstValues[k] == this.STATE_FIXED) {
            boolean flag2 = true;
            for (int i = 0; k >= i; i++) {
              if (i >= data.secondValues.length) {
                break;
              }
              if (data.secondValues[i] == this.STATE_FIXED &&
                  data.thirdValues[k - i] == this.STATE_ASSIGNED) {
                flag2 = false;
                break;
              }
            }
            if (flag2 == true) {
              flag = false;
              data.firstValues[k] = this.STATE_ASSIGNED;
            }
          }
        }
      }
      return flag;
    }
    // Mirror of the second-only case, with the roles of second and third exchanged.
    if (data.hasThirdMarked()) {
      int first;
      first = -1;
      for (int i = this.rowCount; i >= 0 && first < 0; i--) {
        if (data.firstValues[i] == this.STATE_FIXED) {
          first = i;
        }
      }
      for (int i = this.rowCount; i > first; i--) {
        if (data.thirdValues[i] == this.STATE_FIXED) {
          flag = false;
          data.thirdValues[i] = this.STATE_ASSIGNED;
        }
      }

      int first2;
      first2 = -1;
      for (int k = 0; k < this.rowCount + 1 && first2 < 0; k++) {
        if (data.thirdValues[k] == this.STATE_FIXED) {
          first2 = k;
        }
      }
      for (int i = 0; i < first2; i++) {
        if (data.firstValues[i] == this.STATE_FIXED) {
          data.firstValues[i] = this.STATE_ASSIGNED;
          flag = false;
        }
      }
      for (int k = 0; k < data.thirdValues.length; k++) {
        if (data.thirdValues[k] == this.STATE_FIXED) {
          boolean flag2 = true;
          for (int i = 0; i < data.secondValues.length; i++) {
            if (data.secondValues[i] == this.STATE_ASSIGNED &&
                data.firstValues[k + i] == this.STATE_FIXED) {
              flag2 = false;
              break;
            }
          }
          if (flag2 == true) {
            flag = false;
            data.thirdValues[k] = this.STATE_ASSIGNED;
          }
        }
      }
      if (data.hasThirdMarked()) {
        for (int k = 0; k < data.firstValues.length; k++) {
          if (data.firstValues[k] == this.STATE_FIXED) {
            boolean flag2 = true;
            for (int i = 0; k >= i; i++) {
              if (i >= data.thirdValues.length) {
                break;
              }
              if (data.thirdValues[i] == this.STATE_FIXED &&
                  data.secondValues[k - i] == this.STATE_ASSIGNED) {
                flag2 = false;
                break;
              }
            }
            if (flag2 == true) {
              flag = false;
              data.firstValues[k] = this.STATE_ASSIGNED;
            }
          }
        }
      }
    }
    return flag;
  }

  /**
   * Commits the grid, stores the edited set and moves to the set the spinner now shows. An
   * existing set is deleted when both its stored copy and the editor are empty. An existing set is
   * overwritten only after it passes checkAllConstraints and confirmLeaveEdit; otherwise its
   * stored copy is reloaded. A new non-empty set is appended after the same checks. Returns false
   * when the game commit or a check fails, and callers then put the spinner back.
   */
  private boolean saveCurrentSet() {
    if (commitCurrentGame()) {
      // With no set number typed there is nowhere to move, so committing the game is all that
      // happens.
      if (this.setIndexSpinner.getValueText().length() == 0) {
        return true;
      }
      int modifiedSetIndex = new Integer(this.setIndexSpinner.getValueText()).intValue();
      if ( (this.currentSetIndex > 0) &&
           (this.currentSetIndex <= this.savedSets.size()) &&
           ( (CellTable2) this.savedSets.elementAt(this.currentSetIndex - 1)).
           isEmpty()) {
        if (isEmptySetState()) {
          this.savedSets.remove(this.currentSetIndex - 1);
          this.currentSetIndex = -1;
          if (modifiedSetIndex <= this.savedSets.size()) {
            ( (CompactSummaryPanel) gridPanel.content2).countField.setText( (this.savedSets.size()) + "");
            this.loadSetAt(modifiedSetIndex - 1);
            this.currentSetIndex = modifiedSetIndex;
          }
          else {
            this.setIndexSpinner.setValue(this.savedSets.size() + 1);
            this.currentSetIndex = this.savedSets.size() + 1;
          }
          return true;
        }
      }
      if ( (this.currentSetIndex > 0) &&
          (this.currentSetIndex <= this.savedSets.size())) {
        // checkAllConstraints runs first and may demote cells, and confirmLeaveEdit is reached
        // only if it passed. On failure the message includes the set number, and the stored copy
        // replaces the edits.
        if (checkAllConstraints() == false || confirmLeaveEdit()) {
          this.setIndexSpinner.setValue(this.currentSetIndex);
          Dialogs.showMessage(this, decodeText("") + this.currentSetIndex,
                              decodeText(""));
          this.loadSetAt(this.currentSetIndex - 1);
          return false;
        }
        else {
          ( (CellTable2) this.savedSets.elementAt(this.currentSetIndex - 1)).
              setLists(this.games, this.rows);
        }
      }
      else if (!this.isEmptySetState()) {
        // A failing new set keeps its edits in the editor: the flags are rebuilt and the tables
        // reloaded instead of loading anything.
        if (checkAllConstraints() == false || confirmLeaveEdit()) {
          this.setIndexSpinner.setValue(this.currentSetIndex);
          Dialogs.showMessage(this, decodeText(""),
                              decodeText(""));
          recomputeFlags();
          applyStateToRows(1);
          syncNameLabels();
          return false;
        }
        this.savedSets.add(new CellTable2(this, this.games, this.rows));
      }
      this.currentSetIndex = modifiedSetIndex;
      // A target past the stored sets opens an empty new set, numbered one past the count.
      if (modifiedSetIndex > this.savedSets.size()) {
        ( (CompactSummaryPanel) gridPanel.content2).countField.setText( (this.savedSets.size() + 1) + "");
        this.setIndexSpinner.setValue(this.savedSets.size() + 1);
        this.clearCurrentSet();
      }
      else {
        ( (CompactSummaryPanel) gridPanel.content2).countField.setText( (this.savedSets.size()) + "");
        this.loadSetAt(modifiedSetIndex - 1);
      }
      return true;
    }
    return false;
  }

  /**
   * Makes savedSets[index] the set in the editor. Vector.clone is shallow, so games and rows
   * become new vectors holding the same CellStateArray and CellStateSet objects as the stored set,
   * and edits to those objects reach the stored copy directly. showGame(0) reads element 0, so the
   * set must hold at least one game.
   */
  private void loadSetAt(int index) {
    this.clearCurrentSet();
    this.currentSetIndex = index + 1;
    CellTable2 table = (CellTable2) this.savedSets.elementAt(index);
    this.setIndexSpinner.setValue(index + 1);
    this.games = (Vector) CellTable2.getFlags(table).clone();
    this.rows = (Vector) CellTable2.getCells(table).clone();
    this.gameIndexSpinner.setValue(1);
    this.showAllGames();
    this.showGame(0);
    scrollBar.setMaximum(0);
    if (this.rows.size() - 2 >= 0) {
      scrollBar.setMaximum(this.rows.size() - 2);
    }
    else {
      scrollBar.setMaximum(this.rows.size() - 1);
    }
    recomputeFlags();
    applyStateToRows(1);
    scrollBar.setMinimum(0);
    scrollBar.setValue(0);
    this.pendingGameIndex = 1;
    countField.setText(this.games.size() + "");
  }

  /**
   * A set counts as empty only when it has neither games nor rows.
   */
  private boolean isEmptySetState() {
    return this.games.size() == 0 && this.rows.size() == 0;
  }

  /**
   * Empties the editor. The game count is read first because removeGame shrinks games; each
   * removal takes index 0 without rebuilding the flags. A single rebuild at the end leaves all
   * flags EMPTY, since no game remains.
   */
  private void clearCurrentSet() {
    int count = this.games.size();
    this.resetGrid();
    for (int i = 0; i < count; i++) {
      this.removeGame(0, false);
    }
    this.gameIndexSpinner.setValue(1);
    this.cellModel.fireTableDataChanged();
    scrollBar.setMaximum(0);
    recomputeFlags();
    applyStateToRows(1);
    syncNameLabels();
    this.rightPanel.repaint();
  }

  /**
   * Resets every row from the current flags through restore and reloads the first two rows into
   * the tables; it does nothing when there are no rows.
   */
  private void restoreAll() {
    int rows = this.rows.size();
    if (rows <= 0) {
      return;
    }
    for (int i = 0; i < rows; i++) {
      ( (CellStateSet) this.rows.elementAt(i)).restore(this.startFlags,
          this.midFlags, this.endFlags);
    }
    loadRowIntoTable(leftTable, 0);
    if (rows > 1) {
      loadRowIntoTable(rightTable, 1);
    }
  }

  /**
   * Reads the group's stored conditions numbered 1, 2 and so on until the first missing number,
   * and wraps each in a CellTable2. When any exist, saveCurrentSet with the spinner at 1 loads set
   * 1. The empty grid adds no game, currentSetIndex is -1 so nothing is stored, and the target 1
   * lies within savedSets.
   */
  private void loadSavedSets() {
    int row = 1;
    this.loadedSet = (MaskSolver) Quiniela.dataset.getCondition(this.groupId, Quiniela.code19, row);
    for (; this.loadedSet != null; ) {
      this.savedSets.add(new CellTable2(this, this.loadedSet));
      row++;
      this.loadedSet = (MaskSolver) Quiniela.dataset.getCondition(this.groupId,
          Quiniela.code19, row);

    }
    if (this.savedSets.size() > 0) {
      this.setIndexSpinner.setValue(1);
      ( (CompactSummaryPanel) gridPanel.content2).countField.setText( (this.savedSets.size()) + "");
      this.savedSetCount = this.savedSets.size();
      this.saveCurrentSet();
      if (rows.size() == 1) {
        this.loadRowIntoTable(leftTable, 0);
      }
      recomputeFlags();
      applyStateToRows(1);
      syncNameLabels();
    }
    updateHintVisibility();
  }

  /**
   * Moves a row table's own cursor one cell with the arrow keys, refusing to step onto an EMPTY
   * cell or past an edge. Enter and Space toggle the cursor cell through handleRowSelection.
   */
  private void handleArrowKeys(KeyEvent event) {
    StateTable2 table = (StateTable2)event.getSource();
    int keyCode = event.getKeyCode();
    int row = table.selectedRow;
    int column = table.selectedColumn;
    if (row == -1 || column == -1) {
      return;
    }
    switch (keyCode) {
      case KeyEvent.VK_LEFT:
        if (column > 0) {
          if (table.estado_filas[row][column - 1] == this.STATE_EMPTY) {
            return;
          }
          table.setColumnSelectionInterval(column - 1, column - 1);
          table.setRowSelectionInterval(row, row);
          table.selectedColumn--;
          updateCellColors(table, row, column - 1);
        }
        break;
      case KeyEvent.VK_RIGHT:
        if (column < table.getColumnCount() - 1) {
          if (table.estado_filas[row][column + 1] == this.STATE_EMPTY) {
            return;
          }
          table.setColumnSelectionInterval(column + 1, column + 1);
          table.setRowSelectionInterval(row, row);
          table.selectedColumn++;
          updateCellColors(table, row, column + 1);
        }
        break;
      case KeyEvent.VK_DOWN:
        if (row < table.getRowCount() - 1) {
          if (table.estado_filas[row + 1][column] == this.STATE_EMPTY) {
            return;
          }
          table.setRowSelectionInterval(row + 1, row + 1);
          table.setColumnSelectionInterval(column, column);
          table.selectedRow++;
          updateCellColors(table, row + 1, column);
        }
        break;
      case KeyEvent.VK_UP:
        if (row > 0) {
          if (table.estado_filas[row - 1][column] == this.STATE_EMPTY) {
            return;
          }
          table.setRowSelectionInterval(row - 1, row - 1);
          table.setColumnSelectionInterval(column, column);
          table.selectedRow--;
          updateCellColors(table, row - 1, column);
        }
        break;
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_SPACE:
        table.setColumnSelectionInterval(column, column);
        table.setRowSelectionInterval(row, row);
        handleRowSelection(table);
        break;
      default:
        break;
    }
  }

  /**
   * Same as updateCellColors, but for column 2 of the game list; the renderer must be a
   * DefaultTableCellRenderer or the cast fails.
   */
  private void updateSelectionColor(int row) {
    gridTable.setSelectionForeground(Color.GRAY);
    gridTable.setSelectionBackground(((DefaultTableCellRenderer)
                                      gridTable.getCellRenderer(row, 2))
                                     .getBackground());
  }

  /**
   * Takes the renderer background of the target cell as the selection background, so a moved
   * cursor keeps the cell's own color. The cast needs a DefaultTableCellRenderer.
   */
  private void updateCellColors(StateTable2 table, int row, int col) {
    table.setSelectionForeground(Color.GRAY);
    table.setSelectionBackground(((DefaultTableCellRenderer)
                                   table.getCellRenderer(row, col))
                                  .getBackground());
  }

  /**
   * True when any row has a marked cell in any of its three arrays.
   */
  private boolean hasFilledRows() {
    for (int i = 0; i < this.rows.size(); i++) {
      if ( ( (CellStateSet) this.rows.elementAt(i)).hasThirdMarked() ||
          ( (CellStateSet) this.rows.elementAt(i)).hasSecondMarked() ||
          ( (CellStateSet) this.rows.elementAt(i)).hasFirstMarked() == true) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds one RowRange per game from that game's counts, in the argument order the RowRange
   * constructor receives them. The fill methods then read firstMin/firstMax, secondMin/secondMax
   * and thirdMin/thirdMax from each range.
   */
  private void recomputeRanges() {
    int gameCount = this.games.size();
    this.rowRanges.removeAllElements();
    for (int i = 0; i < gameCount; i++) {
      computeCounts( ( (CellStateArray) this.games.elementAt(i)).
                    getStates());
      this.rowRanges.add(new RowRange(this, this.middleFixedCount, this.middleStartCount,
          this.trailingCount, this.trailingStartCount, this.fixedEndCount,
          this.fixedStartCount));
    }
  }

  /**
   * Checks that the games can be matched to the rows, category by category. Each matrix is indexed
   * [game][row] and sized rows by rows, which works because games and rows grow together. The
   * first, combined, second and third categories are checked in that order. Once one fails, the
   * later resolvers still run for their demotions, but the result stays false.
   */
  private boolean checkAllConstraints() {
    int rows = this.rows.size();
    boolean valid = true;
    int[][] array1 = new int[rows][rows];
    int[][] array2 = new int[rows][rows];
    int[][] array3 = new int[rows][rows];
    int[][] array4 = new int[rows][rows];
    recomputeRanges();
    fillStartCells(array1);
    // A category with no marked row anywhere is skipped.
    if (hasValue(array1)) {
      valid = resolveStart(array1);
    }
    fillAllCells(array4);
    if (valid && hasValue(array4)) {
      valid = propagateCandidates(array4, true);
    }
    else if (hasValue(array4)) {
      propagateCandidates(array4, true);
    }
    fillEndCells(array2);
    if (valid && hasValue(array2)) {
      valid = resolveEnd(array2);
    }
    else if (hasValue(array2)) {
      resolveEnd(array2);
    }
    fillMiddleCells(array3);
    if (valid && hasValue(array3)) {
      valid = resolveMiddle(array3);
    }
    else if (hasValue(array3)) {
      resolveMiddle(array3);
    }
    return valid;
  }

  /**
   * True if any entry is 0 or 1, meaning at least one row takes part in the category; -1 marks a
   * row that does not.
   */
  private boolean hasValue(int[][] array) {
    for (int row = 0; row < array.length; row++) {
      for (int col = 0; col < array[row].length; col++) {
        if (array[row][col] >= 0) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Entry [i][row] is -1 when the row has no marked first cell, 1 when a marked first position
   * lies within game i's firstMin..firstMax, and 0 otherwise. start serves only as the -1 test.
   */
  private void fillStartCells(int[][] array) {
    int rowCount = this.rows.size();
    int rangeCount = this.rowRanges.size();
    for (int row = 0; row < rowCount; row++) {
      CellStateSet row2 = (CellStateSet) this.rows.elementAt(row);
      int start = row2.firstMarkedIndex();
      for (int i = 0; i < rangeCount; i++) {
        RowRange range = (RowRange) this.rowRanges.elementAt(i);
        if (start != -1) {
          boolean set = true;
          for (int index = 0; index < row2.firstValues.length; index++) {
            if ( (row2.isFirstMarked(index) &&
                  range.firstMin <= index) &&
                index <= range.firstMax) {
              array[i][row] = 1;
              set = false;
              break;
            }
          }
          if (set) {
            array[i][row] = 0;
          }
        }
        else {
          array[i][row] = -1;
        }
      }
    }
  }

  /**
   * Same scheme as fillStartCells, applied to the second array and secondMin..secondMax.
   */
  private void fillEndCells(int[][] array) {
    int rowCount = this.rows.size();
    int rangeCount = this.rowRanges.size();
    for (int row = 0; row < rowCount; row++) {
      CellStateSet row2 = (CellStateSet) this.rows.elementAt(row);
      int start = row2.secondMarkedIndex();
      for (int i = 0; i < rangeCount; i++) {
        RowRange range = (RowRange) this.rowRanges.elementAt(i);
        if (start != -1) {
          boolean set = true;
          for (int index = 0; index < row2.secondValues.length; index++) {
            if ( (row2.isSecondMarked(index) &&
                  range.secondMin <= index) &&
                index <= range.secondMax) {
              array[i][row] = 1;
              set = false;
              break;
            }
          }
          if (set) {
            array[i][row] = 0;
          }
        }
        else {
          array[i][row] = -1;
        }
      }
    }
  }

  /**
   * Same scheme, applied to the third array and thirdMin..thirdMax.
   */
  private void fillMiddleCells(int[][] array) {
    int rowCount = this.rows.size();
    int rangeCount = this.rowRanges.size();
    for (int row = 0; row < rowCount; row++) {
      CellStateSet row2 = (CellStateSet) this.rows.elementAt(row);
      int start = row2.thirdMarkedIndex();
      for (int i = 0; i < rangeCount; i++) {
        RowRange range = (RowRange) this.rowRanges.elementAt(i);
        if (start != -1) {
          boolean set = true;
          for (int index = 0; index < row2.thirdValues.length; index++) {
            if ( (row2.isThirdMarked(index) &&
                  range.thirdMin <= index) &&
                index <= range.thirdMax) {
              array[i][row] = 1;
              set = false;
              break;
            }
          }
          if (set) {
            array[i][row] = 0;
          }
        }
        else {
          array[i][row] = -1;
        }
      }
    }
  }

  /**
   * Combined category, always tested against firstMin..firstMax. Rows with a marked first cell use
   * its positions; rows with both second and third marked use any sum j + k of a marked third j
   * and a marked second k; rows with only one of them use its positions. A row with no marks gets
   * -1. Example: marked third 2 and second 3 give 5, which counts for a game whose range is 4..6.
   */
  private void fillAllCells(int[][] array) {
    int rowCount = this.rows.size();
    int rangeCount = this.rowRanges.size();
    for (int row = 0; row < rowCount; row++) {
      CellStateSet row2 = (CellStateSet) this.rows.elementAt(row);
      int start = row2.firstMarkedIndex();
      // start only decides whether the row has any mark at all; adding the third index changes its
      // value but never makes it -1.
      if (start == -1) {
        start = row2.secondMarkedIndex();
        if (start == -1) {
          start = row2.thirdMarkedIndex();
        }
        else if (row2.thirdMarkedIndex() > 0) {
          start += row2.thirdMarkedIndex();
        }
      }
      for (int i = 0; i < rangeCount; i++) {
        RowRange range = (RowRange) this.rowRanges.elementAt(i);
        if (start == -1) {
          array[i][row] = -1;
        }
        else {
          if (row2.hasFirstMarked()) {
            boolean set = true;
            for (int index = 0; index < row2.firstValues.length; index++) {
              if ( (row2.isFirstMarked(index) &&
                    range.firstMin <= index) &&
                  index <= range.firstMax) {
                array[i][row] = 1;
                set = false;
                break;
              }
            }
            if (set) {
              array[i][row] = 0;
            }
          }
          else if (row2.hasThirdMarked() && row2.hasSecondMarked()) {
            boolean set = true;
            for (int j = 0; j < row2.thirdValues.length; j++) {
              for (int k = 0; k < row2.secondValues.length; k++) {
                if ( (row2.isThirdMarked(j) &&
                      row2.isSecondMarked(k)) &&
                    (range.firstMin <= j + k) &&
                    (j + k) <= range.firstMax) {
                  array[i][row] = 1;
                  set = false;
                  break;
                }
              }
              if (set == false) {
                break;
              }
            }
            if (set) {
              array[i][row] = 0;
            }
          }
          else if (row2.hasThirdMarked()) {
            boolean set = true;
            for (int index = 0; index < row2.thirdValues.length; index++) {
              if ( (row2.isThirdMarked(index) &&
                    range.firstMin <= index) &&
                  index <= range.firstMax) {
                array[i][row] = 1;
                set = false;
                break;
              }
            }
            if (set) {
              array[i][row] = 0;
            }

          }
          else if (row2.hasSecondMarked()) {
            boolean set = true;
            for (int index = 0; index < row2.secondValues.length; index++) {
              if ( (row2.isSecondMarked(index) &&
                    range.firstMin <= index) &&
                  index <= range.firstMax) {
                array[i][row] = 1;
                set = false;
                break;
              }
            }
            if (set) {
              array[i][row] = 0;
            }
          }
        }
      }
    }

  }

  /**
   * A necessary matching test on a square [game][row] matrix. count is the number of rows taking
   * part, read from the first line since -1 depends only on the row. Both the number of games with
   * at least one 1 and the number of rows with at least one 1 must reach count. Example:
   * [[1,0,0],[1,0,0],[0,0,1]] has count 3 and three games with a 1, but only rows 0 and 2 have
   * one, so it fails.
   */
  private boolean checkFeasible(int[][] array) {
    int count = 0;
    for (int i = 0; i < array[0].length; i++) {
      if (array[0][i] > -1) {
        count++;
      }
    }
    int count2 = 0;
    for (int row = 0; row < array.length; row++) {
      int sum = 0;
      boolean flag = false;
      for (int i = 0; i < array.length; i++) {
        if (array[row][i] >= 0) {
          sum += array[row][i];
          flag = true;
        }
      }
      if (sum > 0 && flag) {
        count2++;
      }
    }
    if (count2 < count) {
      return false;
    }
    int count3 = 0;
    for (int col = 0; col < array.length; col++) {
      int sum2 = 0;
      boolean flag2 = false;
      for (int i = 0; i < array.length; i++) {
        if (array[i][col] >= 0) {
          sum2 += array[i][col];
          flag2 = true;
        }
      }
      if (sum2 > 0 && flag2) {
        count3++;
      }
    }
    if (count3 < count) {
      return false;
    }
    return true;
  }

  /**
   * Returns true once the first-cell matrix passes checkFeasible. Otherwise it demotes one FIXED
   * first cell, in the row whose firstMarkedIndex is largest; on a tie it takes the later row with
   * no more marked cells than the current choice. It then refills the matrix, repeats, and returns
   * false because a change was needed.
   */
  private boolean resolveStart(int[][] array) {
    int rowCount = this.rows.size();
    if (checkFeasible(array)) {
      for (int row = 0; row < array.length; row++) {
        for (int col = 0; col < array[row].length; col++) {
          if (array[row][col] >= 0) {
            return true;
          }
        }
      }
      return false;
    }
    int rowId = -1;
    int row2 = -1;
    int max = -1;
    for (int row = 0; row < rowCount; row++) {
      CellStateSet data = (CellStateSet) this.rows.elementAt(row);
      int start = data.firstMarkedIndex();
      if (start > row2) {
        row2 = start;
        rowId = row;
        max = data.countFirstMarked();
      }
      else if (start == row2) {
        if (max >= data.countFirstMarked()) {
          row2 = start;
          rowId = row;
          max = data.countFirstMarked();
        }
      }
    }
    ( (CellStateSet) this.rows.elementAt(rowId)).firstValues[row2] = this.
        STATE_ASSIGNED;
    fillStartCells(array);
    this.resolveStart(array);
    return false;
  }

  /**
   * Same search as resolveStart, applied to the second array using secondMarkedIndex and
   * countSecondMarked.
   */
  private boolean resolveEnd(int[][] array) {
    int rowCount = this.rows.size();
    if (checkFeasible(array)) {
      for (int row = 0; row < array.length; row++) {
        for (int col = 0; col < array[row].length; col++) {
          if (array[row][col] >= 0) {
            return true;
          }
        }
      }
      return false;
    }
    int rowId = -1;
    int row2 = -1;
    int max = -1;
    for (int row = 0; row < rowCount; row++) {
      CellStateSet data = (CellStateSet) this.rows.elementAt(row);
      int start = data.secondMarkedIndex();
      if (start > row2) {
        row2 = start;
        rowId = row;
        max = data.countSecondMarked();
      }
      else if (start == row2) {
        if (max >= data.countSecondMarked()) {
          row2 = start;
          rowId = row;
          max = data.countSecondMarked();
        }
      }
    }
    ( (CellStateSet) this.rows.elementAt(rowId)).secondValues[row2] = this.
        STATE_ASSIGNED;
    fillEndCells(array);
    resolveEnd(array);
    return false;
  }

  /**
   * Same search, applied to the third array using thirdMarkedIndex and countThirdMarked.
   */
  private boolean resolveMiddle(int[][] array) {
    int rowCount = this.rows.size();
    if (checkFeasible(array)) {
      for (int row = 0; row < array.length; row++) {
        for (int col = 0; col < array[row].length; col++) {
          if (array[row][col] >= 0) {
            return true;
          }
        }
      }
      return false;
    }
    int rowId = -1;
    int row2 = -1;
    int max = -1;
    for (int row = 0; row < rowCount; row++) {
      CellStateSet data = (CellStateSet) this.rows.elementAt(row);
      int start = data.thirdMarkedIndex();
      if (start > row2) {
        row2 = start;
        rowId = row;
        max = data.countThirdMarked();
      }
      else if (start == row2) {
        if (max >= data.countThirdMarked()) {
          row2 = start;
          rowId = row;
          max = data.countThirdMarked();
        }
      }
    }
    ( (CellStateSet) this.rows.elementAt(rowId)).thirdValues[row2] = this.
        STATE_ASSIGNED;
    fillMiddleCells(array);
    resolveMiddle(array);
    return false;
  }

  /**
   * Combined-category check. For rows with no first mark and exactly one of second or third
   * marked, the ASSIGNED cells of the other array are raised to FIXED before the matrix is filled,
   * so they count as candidates. rows is then rebuilt from CellStateSet objects made from
   * snapshots taken before that step. If the matrix is still infeasible, one cell of the chosen
   * row is demoted and the check repeats.
   */
  private boolean propagateCandidates(int[][] array, boolean clone) {
    int rowCount = this.rows.size();
    Vector states = new Vector();
    for (int index = 0; index < this.rows.size(); index++) {
      CellStateSet data = (CellStateSet) this.rows.elementAt(index);
      states.add(new CellStateSet(this, data.firstValues,
                                  data.secondValues, data.thirdValues));
      if (! (data.hasFirstMarked())) {
        if (data.hasSecondMarked() && ! (data.hasThirdMarked())) {
          for (int i = 0; i < data.thirdValues.length; i++) {
            if (data.thirdValues[i] == this.STATE_ASSIGNED) {
              data.thirdValues[i] = this.STATE_FIXED;
            }
          }
        }
        else if (! (data.hasSecondMarked()) && data.hasThirdMarked()) {
          for (int i = 0; i < data.secondValues.length; i++) {
            if (data.secondValues[i] == this.STATE_ASSIGNED) {
              data.secondValues[i] = this.STATE_FIXED;
            }
          }
        }
      }
    }
    fillAllCells(array);
    this.rows.removeAllElements();
    for (int i = 0; i < states.size(); i++) {
      CellStateSet data = (CellStateSet) states.elementAt(i);
      this.rows.add(new CellStateSet(this, data.firstValues, data.secondValues,
                                     data.thirdValues));
    }
    if (checkFeasible(array)) {
      for (int row = 0; row < array.length; row++) {
        for (int col = 0; col < array[row].length; col++) {
          if (array[row][col] >= 0) {
            return true;
          }
        }
      }
      return false;
    }
    // Picks, among rows without a first mark, the one with the largest second-plus-third index. On
    // ties it takes a later row whose third or second index is not larger, with a missing index
    // counted as 20.
    int selectedRow = -1;
    int bestSum = -1;
    int bestSecond = -1;
    int bestThird = -1;
    for (int i1 = 0; i1 < rowCount; i1++) {
      CellStateSet data = (CellStateSet) this.rows.elementAt(i1);
      int sum = -1;
      if (data.hasThirdMarked() && data.hasSecondMarked()) {
        sum = data.secondMarkedIndex() + data.thirdMarkedIndex();
      }
      else if (data.hasThirdMarked()) {
        sum = data.thirdMarkedIndex();
      }
      else if (data.hasSecondMarked()) {
        sum = data.secondMarkedIndex();
      }
      if (! (data.hasFirstMarked())) {
        if (sum > bestSum) {
          bestSum = sum;
          selectedRow = i1;
          data.countSecondMarked();
          data.countThirdMarked();
          bestSecond = data.secondMarkedIndex() == -1 ? 20 : data.secondMarkedIndex();
          bestThird = data.thirdMarkedIndex() == -1 ? 20 : data.thirdMarkedIndex();
        }
        else if (sum == bestSum) {
          int second = data.secondMarkedIndex() == -1 ? 20 : data.secondMarkedIndex();
          int third = data.thirdMarkedIndex() == -1 ? 20 : data.thirdMarkedIndex();
          if (third <= bestThird || second <= bestSecond) {
            bestSum = sum;
            selectedRow = i1;
            data.countSecondMarked();
            data.countThirdMarked();
            bestSecond = second;
            bestThird = third;
          }
        }
      }
    }
    CellStateSet row5 = (CellStateSet) this.rows.elementAt(selectedRow);
    int second = row5.secondMarkedIndex();
    int third = row5.thirdMarkedIndex();
    // Demotes the larger of the row's marked second and third indices; when the two indices are
    // equal, the third cell is demoted.
    if (second > third && second >= 0) {
      row5.secondValues[second] = this.STATE_ASSIGNED;
    }
    else if (third >= 0) {
      row5.thirdValues[third] = this.STATE_ASSIGNED;
    }
    fillAllCells(array);
    propagateCandidates(array, false);
    return false;
  }

  /**
   * Opens the help page through Quiniela.openUrl.
   */
  void onHelp(ActionEvent ex) {
    Quiniela.openUrl(decodeText(""));
  }

  /**
   * Saves all sets through onSave(null), which stores but never disposes, and opens the range
   * dialog for this group if saving succeeded. It then returns to the set number that was selected
   * before. The dataset's condition object is copied first and copied back at the end, so any
   * change made to it during these steps is undone.
   */
  void onConditions(ActionEvent ex) {
    ConditionSet set = new ConditionSet();
    set.copyFrom(Quiniela.dataset.mis_condiciones);
    // Read before onSave, because onSave moves the editor through every stored set.
    int i =
              new Integer(this.setIndexSpinner.getValueText()).intValue();
    this.onSave( (ActionEvent) null);
    if (this.needsSave) {
      RangeDialog range = new RangeDialog(this, true, this.groupId, Quiniela.code19);
      range.show();
      if (i > this.savedSets.size()) {
        ( (CompactSummaryPanel) gridPanel.content2).countField.setText( (this.savedSets.size() + 1) + "");
        this.setIndexSpinner.setValue(this.savedSets.size() + 1);
        this.clearCurrentSet();
      }
      else {
        this.loadSetAt(i - 1);
        this.currentSetIndex = i;
      }
    }
    Quiniela.dataset.mis_condiciones.copyFrom(set);
  }

  void onCancel(ActionEvent ex) {
    dispose();
  }

  /**
   * Persists every set. saveCurrentSet stores the editor first. Then each stored set is loaded in
   * turn, compared with its snapshot, checked for a single game, for no marked row and for
   * consistency, sorted and stored back. Any failure shows a message, loads that set for editing
   * and stops without writing. When all pass, the group's stored conditions are deleted and
   * rewritten from savedSets. Only a non-null ex disposes the dialog; onConditions passes null.
   */
  void onSave(ActionEvent ex) {
    Vector vector = new Vector();

    if (saveCurrentSet()) {
      int setIndex = 0;
      while (setIndex < this.savedSets.size()) {
        CellTable2 table = (CellTable2) this.savedSets.elementAt(setIndex);
        this.rows = (Vector) CellTable2.getCells(table).clone();
        this.games = (Vector) CellTable2.getFlags(table).clone();
        vector.removeAllElements();
        for (int i = 0; i < this.rows.size(); i++) {
          vector.add(new CellStateSet(this, ( (CellStateSet) this.rows.elementAt(i)).firstValues,
              ( (CellStateSet) this.rows.elementAt(i)).secondValues,
              ( (CellStateSet) this.rows.elementAt(i)).thirdValues));
        }

        this.needsSave = true;
        boolean restore = false;
        // Any FIXED snapshot cell that differs in the loaded row stops both loops by pushing their
        // counters to the end.
        for (int row2 = 0; row2 < this.rows.size(); row2++) {
          CellStateSet data = (CellStateSet) this.rows.elementAt(row2);
          CellStateSet row1 = (CellStateSet) vector.elementAt(row2);
          for (int cell = 0; cell < data.secondValues.length; cell++) {
            if ( (row1.firstValues[cell] == this.STATE_FIXED &&
                  data.firstValues[cell] != row1.firstValues[cell]) ||
                (row1.secondValues[cell] == this.STATE_FIXED &&
                 data.secondValues[cell] != row1.secondValues[cell]) ||
                (row1.thirdValues[cell] == this.STATE_FIXED &&
                 data.thirdValues[cell] !=
                 row1.thirdValues[cell])) {
              cell = data.secondValues.length;
              row2 = this.rows.size();
              restore = true;
            }
          }
        }
        if (restore) {
          Dialogs.showMessage(decodeText("") + (setIndex + 1) +
                              decodeText(""), this.getTitle());
          this.loadSetAt(setIndex);
          return;
        }

        // A set with only one game is refused.
        if (this.games.size() == 1) {
          Dialogs.showMessage(this, decodeText("") + (setIndex + 1) +
                              decodeText(""), decodeText(""));
          this.needsSave = false;
          this.loadSetAt(setIndex);
          return;
        }
        if (this.anyRowFilled() == false &&
            this.games.size() > 0) {
          Dialogs.showMessage(this, decodeText("") + (setIndex + 1) +
                              decodeText(""), decodeText(""));
          this.needsSave = false;
          this.loadSetAt(setIndex);
          return;
        }
        // Both checks can demote cells, and confirmLeaveEdit is called even when
        // checkAllConstraints fails.
        boolean valid = checkAllConstraints();
        boolean editing = confirmLeaveEdit();
        if (valid && !editing) {
          // With the editor empty and no stored sets left, all of the group's stored conditions
          // are deleted and nothing is written.
          if (this.isEmptySetState() && this.savedSets.size() == 0) {
            while (Quiniela.dataset.getCondition(this.groupId, Quiniela.code19, 1) != null) {
              Quiniela.dataset.removeCondition(this.groupId, Quiniela.code19, 1);
            }
            if (ex != null) {
              dispose();
            }
            return;
          }
          if (this.isEmptySetState() && this.savedSets.size() == 1 &&
              this.currentSetIndex == 1) {
            while (Quiniela.dataset.getCondition(this.groupId, Quiniela.code19, 1) != null) {
              Quiniela.dataset.removeCondition(this.groupId, Quiniela.code19, 1);
            }
            if (ex != null) {
              dispose();
            }
            return;
          }
          // Unmarked rows move to the end before the set is stored back.
          sortRows();
          ( (CellTable2) this.savedSets.elementAt(setIndex)).setLists(this.games, this.rows);
          setIndex++;
          continue;
        }
        this.setIndexSpinner.setValue(this.currentSetIndex);
        syncNameLabels();
        Dialogs.showMessage(this,
                            decodeText(""),
                            decodeText(""));
        loadSetAt(setIndex);
        this.needsSave = false;
        return;
      }
      // Deletes number 1 until none is returned, then writes savedSets as numbers 1, 2 and so on,
      // in order.
      while (Quiniela.dataset.getCondition(this.groupId, Quiniela.code19, 1) != null) {
        Quiniela.dataset.removeCondition(this.groupId, Quiniela.code19, 1);
      }
      for (int n = 0; n < this.savedSets.size(); n++) {
        CellTable2 table = (CellTable2) this.savedSets.elementAt(n);
        int row = n + 1;
        int sum = CellTable2.getFlags(table).size();
        int[] states = new int[sum];
        int[] start = new int[sum];
        int[] mid = new int[sum];
        int[] end = new int[sum];
        // Game g pairs with row g. Each mask has bit i set for position i: a game marking rows 0,
        // 2 and 3 stores 1 + 4 + 8 = 13, and the row's FIXED cells fill start, mid and end the
        // same way. Math.pow cast to int yields a single bit only for positions up to 30.
        for (int game = 0; game < sum; game++) {
          CellStateArray array2 = (CellStateArray)
              CellTable2.getFlags(table).elementAt(game);
          CellStateSet data = (CellStateSet) CellTable2.getCells(table).
              elementAt(game);
          // each marked position becomes one bit of the stored mask
          for (int i = 0; i < array2.states.length; i++) {
            if (array2.states[i] == 1) {
              states[game] |= (int) Math.pow(2.0, i);
            }
          }
          for (int i = 0; i < data.firstValues.length; i++) {
            if (data.firstValues[i] == this.STATE_FIXED) {
              start[game] |= (int) Math.pow(2.0, i);
            }
            if (data.secondValues[i] == this.STATE_FIXED) {
              mid[game] |= (int) Math.pow(2.0, i);
            }
            if (data.thirdValues[i] == this.STATE_FIXED) {
              end[game] |= (int) Math.pow(2.0, i);
            }
          }
        }
        Quiniela.dataset.addCondition(new MaskSolver(this.groupId, Quiniela.code19, row, sum, sum,
                                                states, start, mid, end));
      }
      if (ex != null) {
        dispose();
      }
    }
    else {
      // A refused save leaves needsSave false, so onConditions does not open the range dialog.
      this.needsSave = false;
    }
  }

  /**
   * After confirmation, drops every set from memory and empties the editor. Stored conditions stay
   * until onSave rewrites them, and that call then writes none.
   */
  void onDeleteSet(ActionEvent ex) {
    if (this.savedSets.size() == 0 && this.isEmptySetState()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    int result = Dialogs.showDialog(this, decodeText(""),
                                    decodeText(""));
    if (result == Dialogs.NO_OPTION) {
      return;
    }
    this.currentSetIndex = -1;
    this.savedSets.removeAllElements();
    this.clearCurrentSet();
    ( (CompactSummaryPanel) gridPanel.content2).countField.setText("");
    setIndexSpinner.setValue(1);
    updateHintVisibility();
  }

  void onUnused1(ActionEvent ex) {

  }

  void onUnused2(ActionEvent ex) {

  }

  void onUnused3(ActionEvent ex) {

  }

  void onUnused4(ActionEvent ex) {

  }

  void onUnused5(ActionEvent ex) {

  }

  /**
   * Saves the grid as the game the spinner showed, then prepares an empty grid for the next new
   * game while fewer than maxGames exist. With all games present and the spinner on the last one,
   * that game is shown instead. Focus then returns to the game list.
   */
  void onAddGame(ActionEvent ex) {
    boolean result = false;
    // Recording the shown game as pending makes commitCurrentGame overwrite it instead of
    // appending; the spinner then moves to the slot after the last game.
    this.pendingGameIndex = new Integer(this.gameIndexSpinner.getValueText()).intValue();
    gameIndexSpinner.setValue(this.games.size() + 1);
    result = commitCurrentGame();
    if (this.games.size() < this.maxGames && result) {
      gameIndexSpinner.setValue(this.games.size() + 1);
      this.resetGrid();
      this.pendingGameIndex = -1;
    }
    int gameIndex = new
                     Integer(this.gameIndexSpinner.getValueText()).
                     intValue();
    if (this.games.size() == this.maxGames &&
        gameIndex == this.maxGames) {
      this.showGame(gameIndex - 1);
    }
    Rectangle rectangle = matrixTable.getCellRect(0, this.games.size() + 1,
        true);
    rectangle.setRect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
                      rectangle.getHeight());
    this.matrixTable.scrollRectToVisible(rectangle);
    this.gridTable.requestFocus();
    selectFirstAvailable();
  }

  /**
   * Clears only the grid; the committed game keeps its marks, and commitCurrentGame refuses to
   * commit an existing game with an empty grid.
   */
  void onClearGrid(ActionEvent ex) {
    this.gridModel.clear();
    this.gridModel.fireTableDataChanged();
    new Integer(this.gameIndexSpinner.getValueText()).intValue();
    this.gridTable.requestFocus();
    selectFirstAvailable();
  }

  /**
   * Opens the game table only when both page values are non-zero.
   */
  void onShowTable(ActionEvent ex) {
    if (Quiniela.pageIndex == 0 || Quiniela.pageCount == 0) {
      Dialogs.showMessage(decodeText(""),
                          decodeText(""));
      return;
    }
    new GameDialog(true, true, Quiniela.pageIndex, Quiniela.pageCount);
  }

  /**
   * Deletes the game the spinner shows, after confirmation. A target past the stored games only
   * clears the grid, and is refused when the grid has nothing to clear. After removal the matrix
   * is redrawn. Either the game now at that number is shown and committed, or, when the last game
   * was removed, the grid is left empty for a new game.
   */
  void onRemoveGame(ActionEvent ex) {
    if (this.gameIndexSpinner.getValueText().length() == 0) {
      return;
    }
    int gameIndex = new
                     Integer(this.gameIndexSpinner.getValueText()).
                     intValue();
    if (gameIndex > this.games.size() &&
        ! (this.gridModel.hasSelection())) {
      Dialogs.showMessage(this, decodeText(""),
                          decodeText(""));
      return;
    }
    int result = Dialogs.showDialog(this,
                                    decodeText("") + gameIndex +
                                    decodeText(""),
                                    decodeText(""));

    if (result == Dialogs.NO_OPTION) {
      return;
    }
    // Removing the last game, or a game not yet stored, leaves the grid empty and points it at
    // that number.
    if (gameIndex >= this.games.size()) {
      this.resetGrid();
      this.pendingGameIndex = gameIndex;
    }
    if (gameIndex > this.games.size()) {
      return;
    }
    this.removeGame(gameIndex - 1, true);
    this.applyStateToRows(1);
    syncNameLabels();
    if (gameIndex > this.games.size()) {
      this.pendingGameIndex = gameIndex;
      this.showAllGames();
      this.resetGrid();
      updateHintVisibility();
      return;
    }
    else if (gameIndex <= this.games.size()) {
      this.showAllGames();
      this.showGame(gameIndex - 1);
      // Committing re-runs the spinner target logic, so the grid and pendingGameIndex match the
      // game now at gameIndex.
      this.commitCurrentGame();
      this.pendingGameIndex = gameIndex;
    }
    updateHintVisibility();
  }

  /**
   * Steps the set spinner forward by one and switches sets through saveCurrentSet, putting the
   * spinner back if the switch is refused.
   */
  void onReadSets(ActionEvent ex) {
    int modifiedSetIndex = new Integer(this.setIndexSpinner.getValueText()).intValue();
    this.setIndexSpinner.setValue(modifiedSetIndex + 1);
    if (!saveCurrentSet()) {
      this.setIndexSpinner.setValue(this.currentSetIndex);
    }

  }

  /**
   * Needs a non-zero game count in countField; when no row has marks, only one option is offered.
   * Answer 2 restores every row from the flags, and answers 1 and 3 empty the editor. For answers
   * 1 to 3, the current games and rows are stored into the selected set when it exists, so after 1
   * or 3 that set is stored empty.
   */
  void onNextSet(ActionEvent ex) {
    int result = 0;
    String[] options = new String[] {
        decodeText(""),
        decodeText("")};
    int modifiedSetIndex = new Integer(this.setIndexSpinner.getValueText()).intValue();
    if (countField.getText().length() == 0 || new Integer(countField.getText()).intValue() == 0) {
      Dialogs.showMessage(this, decodeText(""),
                          decodeText(""));
      selectFirstAvailable();
      return;
    }

    if (!hasFilledRows()) {
      options = new String[1];
      options[0] = decodeText("");
    }
    result = Dialogs.showOptionDialog(decodeText(""),
                                      options,
                                      decodeText(""));
    if (result == 2) {
      restoreAll();
    }
    if (result == 1 || result == 3) {
      this.clearCurrentSet();
      hintLabel.setVisible(false);
    }
    if (result > 0 && result < 4 && modifiedSetIndex - 1 < this.savedSets.size() && modifiedSetIndex -
        1 >= 0 &&
        this.savedSets.size() > 0) {
      ( (CellTable2) this.savedSets.elementAt(modifiedSetIndex - 1)).
          setLists(this.games, this.rows);
    }
  }

  /**
   * Removes the set the spinner shows, after confirmation. If the spinner is on the unsaved new
   * slot (equal to the shown count and past savedSets), only the editor is cleared. Otherwise the
   * set is removed, and the set that moves into its number is loaded; the editor is cleared
   * instead when the removed set was the last.
   */
  void onRemoveSet(ActionEvent ex) {
    if (this.isEmptySetState()) {
      return;
    }
    int result = Dialogs.showDialog(this,
                                    decodeText(""),
                                    decodeText(""));
    if (result == Dialogs.NO_OPTION) {
      return;
    }
    int modifiedSetIndex = new Integer(this.setIndexSpinner.getValueText()).
        intValue();
    int shownCount = new Integer( ( (CompactSummaryPanel) gridPanel.content2).countField.getText()).
        intValue();
    if ( (shownCount == modifiedSetIndex) &&
        shownCount > this.savedSets.size()) {
      this.clearCurrentSet();
      this.currentSetIndex = modifiedSetIndex;
      return;
    }
    if (modifiedSetIndex > this.savedSets.size()) {
      return;
    }
    this.savedSets.remove(modifiedSetIndex - 1);
    if (modifiedSetIndex > this.savedSets.size()) {
      this.clearCurrentSet();
      this.currentSetIndex = modifiedSetIndex;
      return;
    }
    if (modifiedSetIndex <= this.savedSets.size()) {
      ( (CompactSummaryPanel) gridPanel.content2).countField.setText( (this.savedSets.size()) + "");
      this.clearCurrentSet();
      this.loadSetAt(modifiedSetIndex - 1);
      countField.setText(games.size() + "");
      this.currentSetIndex = modifiedSetIndex;
    }
  }

  /* mouse listener methods */

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * Releases on the game list update the clicked rows. Releases on a row table first commit the
   * grid as onAddGame does, restore the selection the commit may disturb, prepare the next new
   * game and then toggle the clicked cells. Releases on the matrix switch to the clicked column's
   * game by committing with the spinner set to it.
   */
  public void mouseReleased(MouseEvent e) {
    if (e.getSource() == gridTable) {
        deleteSelectedCells();
    }
    else if (e.getSource() != matrixTable) {
      this.pendingGameIndex = new Integer(this.gameIndexSpinner.getValueText()).intValue();
      gameIndexSpinner.setValue(this.games.size() + 1);
      // The selections are saved before the commit, which can reload the tables and clear them.
      int[] rows = ( (StateTable2) e.getSource()).getSelectedRows();
      int[] columns = ( (StateTable2) e.getSource()).getSelectedColumns();
      // If the commit is refused, the click toggles nothing.
      if (!commitCurrentGame()) {
        return;
      }

      if (rows.length > 0) {
        ( (StateTable2) e.getSource()).setRowSelectionInterval(rows[0],
            rows[rows.length - 1]);
      }
      if (columns.length > 0) {
        ( (StateTable2) e.getSource()).setColumnSelectionInterval(columns[0],
            columns[columns.length - 1]);
      }
      if (games.size() < maxGames) {
        gameIndexSpinner.setValue(this.games.size() + 1);
        this.resetGrid();
        this.pendingGameIndex = -1;
      }
      int gameIndex = new
          Integer(this.gameIndexSpinner.getValueText()).
          intValue();
      if (games.size() == maxGames &&
          gameIndex == maxGames) {
        this.showGame(gameIndex - 1);
      }
      Rectangle rectangle = matrixTable.getCellRect(0, this.games.size() + 1,
          true);
      rectangle.setRect(rectangle.getX(), rectangle.getY(),
          rectangle.getWidth(),
          rectangle.getHeight());
      this.matrixTable.scrollRectToVisible(rectangle);
      handleRowSelection( (StateTable2) e.getSource());
      listClicked = false;

    }
    else if (e.getSource() == matrixTable) {
      // A negative column means no matrix column is selected.
      int column = matrixTable.selectedColumn;
      if (column < 0) {
        return;
      }
      gameIndexSpinner.setValue(column + 1);
      this.commitCurrentGame();
    }
  }

  /**
   * Sets the selection background for the pressed table and records that focus came from a click,
   * for focusGained.
   */
  public void mousePressed(MouseEvent e) {
    if (e.getSource() == gridTable) {
      gridClicked = true;
      gridTable.setSelectionBackground(selectionColor);
    }
    else if (e.getSource() == leftTable) {
      leftTable.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
      listClicked = true;
    }
    else if (e.getSource() == rightTable) {
      rightTable.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
      listClicked = true;
    }
  }

  /* key listener methods */

  public void keyPressed(KeyEvent e) {
    // Only Tab is handled here; arrows and toggles are handled on release. Tab leaves a table with
    // its selection cleared, and from a row table it sets tabbing so that focusLost can scroll on.
    if (e.getKeyCode() != KeyEvent.VK_TAB) {
      return;
    }
    if (e.getSource() != gridTable && e.getSource() != leftTable && e.getSource() != rightTable) {
      return;
    }
    if (e.getSource() != leftTable && e.getSource() != rightTable) {
      GroupedTable table = (GroupedTable) e.getSource();
      table.transferFocus();
      table.setSelectedRowIndex( -1);
      table.changeSelection(0, 0, false, false);
      table.clearSelection();
      gridModel.fireTableDataChanged();
      return;
    }
    else {
      tabbing = true;
      StateTable2 table = (StateTable2) e.getSource();
      table.transferFocus();
      table.selectedColumn = -1;
      table.selectedRow = -1;
      table.clearSelection();
      return;
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  /**
   * Typed values in the game spinner commit the grid, and typed values in the set spinner switch
   * sets, reverting on refusal. Row tables move their cursor. The game list toggles the current
   * row with Space or Enter, and with Up and Down moves to the nearest row that reports isLocked,
   * staying put when there is none.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getSource() != gridTable && e.getSource() == gameIndexSpinner.valueField)  {
      gameIndexSpinner.handleKey(e);
      if (this.gameIndexSpinner.getValueText().length() == 0) {
        return;
      }
      commitCurrentGame();
    }
    else if (e.getSource() == setIndexSpinner.valueField)  {
      setIndexSpinner.handleKey(e);
      if (this.setIndexSpinner.getValueText().length() == 0) {
        return;
      }
      if (!saveCurrentSet()) {
        this.setIndexSpinner.setValue(this.currentSetIndex);
      }
    }
    else if (e.getSource() == leftTable || e.getSource() == rightTable) {
      handleArrowKeys(e);
      return;
    }
    else {
      GroupedTable table = (GroupedTable) e.getSource();
      int keyCode = e.getKeyCode();
      int selectedRow = table.getSelectedRowIndex();
      switch (keyCode) {
        case KeyEvent.VK_SPACE:
        case KeyEvent.VK_ENTER:
          table.setSelectedRowIndex(selectedRow);
          gridModel.applyLock(selectedRow);
          break;
        case KeyEvent.VK_UP:
          if (selectedRow > 0) {
            int row;
            for (row = selectedRow - 1; row >= 0 && !gridModel.isLocked(row); row--) {
            }
            if (row >= 0) {
              table.setRowSelectionInterval(row, row);
              table.setSelectedRowIndex(row);
              updateSelectionColor(row);
              break;
            }
            return;
          }
          break;
        case KeyEvent.VK_DOWN:
          if (selectedRow < table.getRowCount() - 1) {
            int row;
            for (row = selectedRow + 1; row < gridModel.getRowCount() && !gridModel.isLocked(row); row++) {
            }
            if (row < gridModel.getRowCount()) {
              table.setRowSelectionInterval(row, row);
              table.setSelectedRowIndex(row);
              updateSelectionColor(row);
              break;
            }
            return;
          }
          break;
        default:
          break;
      }
    }
  }

  /* focus listener methods */

  public void focusGained(FocusEvent e) {
    // The game list picks a row unless focus came from a click. A row table with any usable cell
    // puts its cursor on (0,0), or, when the cursor is on an EMPTY cell, on the first usable row
    // in that column. A table with no usable cell passes focus on to refreshButton unless it was
    // clicked.
    if (e.getSource() == gridTable) {
      if (gridClicked == false) {
        selectFirstAvailable();
      }
      else {
        gridClicked = false;
      }
      return;
    }
    StateTable2 table = (StateTable2)e.getSource();
    if (table.hasNonEmptyState()) {
      int column = table.getSelectedColumn();
      int row = table.getSelectedRow();
      boolean defaulted = false;
      if (column == -1 && row == -1) {
        row = 0;
        column = 0;
        defaulted = true;
      }
      if (table.estado_filas[row][column] == this.STATE_EMPTY) {
        for (int i = 0; i <= Quiniela.columnCount; i++) {
          if (table.estado_filas[i][column] == this.STATE_EMPTY) {
            continue;
          }
          table.selectedColumn = column;
          table.selectedRow = i;

          ( (ListTableModel2) table.getModel()).fireTableDataChanged();
          return;
        }
      }
      else if (defaulted) {
        table.selectedColumn = column;
        table.selectedRow = row;
        ( (ListTableModel2) table.getModel()).fireTableDataChanged();
        return;
      }
    }
    else {
      if (!listClicked) {
        refreshButton.requestFocus();
      }
    }

  }

  /**
   * Leaving a row table clears its cursor and validates the row it shows. When leaving the right
   * table by Tab, it scrolls one row and keeps focus there while rows remain, so Tab walks through
   * all rows; at the end focus moves on to refreshButton.
   */
  public void focusLost(FocusEvent e) {
    if (e.getSource() != leftTable && e.getSource() != rightTable) {
      GroupedTable table = (GroupedTable) e.getSource();
      table.setSelectedRowIndex( -1);
      table.changeSelection(0, 0, false, false);
      table.clearSelection();
      return;
    }
    StateTable2 table = (StateTable2) e.getSource();
    table.selectedColumn = -1;
    table.selectedRow = -1;
    table.clearSelection();
    ( (ListTableModel2) table.getModel()).fireTableDataChanged();
    JLabel label = (e.getSource() == leftTable) ? leftLabel : rightLabel;
    String realChar = "";
    String next = label.getText();
    if (next.length() == 0) {
      return;
    }
    char[] nextChars = next.toCharArray();
    char[] nextArray = realChar.toCharArray();
    int realSize = nextChars[0];
    int nextSize = nextArray[0];
    int leftIndex = realSize - nextSize;
    this.validateIndex(leftIndex);
    if (e.getSource() == rightTable && scrollBar.getValue() < scrollBar.getMaximum() &&
        tabbing == true) {
      scrollBar.setValue(scrollBar.getValue() + 1);
      this.rightTable.requestFocus();
    }
    else if (e.getSource() == rightTable && tabbing == true) {
      refreshButton.requestFocus();
    }
    if (tabbing == true) {
      tabbing = false;
    }
  }

  /**
   * Same steps as focusLost for a row table, run by onScrollChanged before the tables are
   * reloaded, so that the row leaving view is validated.
   */
  private void resetTable(StateTable2 table) {
    table.selectedColumn = -1;
    table.selectedRow = -1;
    table.clearSelection();
    ((ListTableModel2) table.getModel()).
        fireTableDataChanged();
    JLabel label = (table == leftTable) ?
                   leftLabel : rightLabel;
    String realChar = "";
    String next = label.getText();
    if (next.length() == 0) {
      return;
    }
    char[] nextChars = next.toCharArray();
    char[] nextArray = realChar.toCharArray();
    int realSize = nextChars[0];
    int nextSize = nextArray[0];
    int leftIndex = realSize - nextSize;
    validateIndex(leftIndex);
    if (table == rightTable &&
        scrollBar.getValue() <
        scrollBar.getMaximum() &&
        tabbing == true) {
      scrollBar.setValue(scrollBar.getValue() + 1);
      rightTable.requestFocus();
    }
    else if (table == rightTable &&
             tabbing == true) {
      refreshButton.requestFocus();
    }
    if (tabbing == true) {
      tabbing = false;
    }
  }

  /**
   * Puts the game-list cursor on a row, trying in turn: the current row (or 0) if it reports
   * isSelected, the first row that does, the current row if it reports isLocked, then the first
   * row that does. When none qualifies, it stays on the current row or 0.
   */
  private void selectFirstAvailable() {
    int index = gridTable.getSelectedRow() == -1 ? 0 : gridTable.
        getSelectedRow();
    if (gridModel.isSelected(index)) {
      gridTable.setSelectedRowIndex(index);
      gridTable.changeSelection(index, 0, false, false);
      gridModel.fireTableDataChanged();
      return;
    }
    for (int row = 0; row < gridModel.getRowCount(); row++) {
      if (gridModel.isSelected(row)) {
        index = row;
        gridTable.setSelectedRowIndex(index);
        gridTable.changeSelection(index, 0, false, false);
        gridModel.fireTableDataChanged();
        return;
      }
    }

    if (gridModel.isLocked(index)) {
      gridTable.setSelectedRowIndex(index);
      gridTable.changeSelection(index, 0, false, false);
      gridModel.fireTableDataChanged();
      return;
    }

    for (int row = 0; row < gridModel.getRowCount(); row++) {
      if (gridModel.isLocked(row)) {
        index = row;
        break;
      }
    }
    gridTable.setSelectedRowIndex(index);
    gridTable.changeSelection(index, 0, false, false);
    gridModel.fireTableDataChanged();
  }

  /**
   * The hint shows whenever the set has at least one game.
   */
  private void updateHintVisibility() {
    if (games.size() == 0) {
      hintLabel.setVisible(false);
    }
    else {
      hintLabel.setVisible(true);
    }
  }

  /**
   * True when every row has a marked cell, and also true when there are no rows.
   */
  private boolean allRowsFilled() {
    for (int i = 0; i < this.rows.size(); i++) {
      if (isRowFilled(i) == false) {
        return false;
      }
    }
    return true;
  }

  private boolean isRowFilled(int row) {
    CellStateSet data = (CellStateSet) this.rows.elementAt(row);
    return ( (data.hasFirstMarked() || data.hasSecondMarked() || data.hasThirdMarked())) ? true : false;
  }

  /**
   * Index of the first row without a marked cell, or -1 when every row has one.
   */
  private int firstUnfilledRow() {
    for (int i = 0; i < this.rows.size(); i++) {
      if (isRowFilled(i) == false) {
        return i;
      }
    }
    return -1;
  }

  /**
   * True when any row has a marked cell; onSave refuses a set that has games but no such row.
   */
  private boolean anyRowFilled() {
    for (int i = 0; i < this.rows.size(); i++) {
      if (isRowFilled(i) == true) {
        return true;
      }
    }
    return false;
  }

  /* window listener methods */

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
   * With stored sets, focus starts in the game spinner field; otherwise it starts in the game list
   * on its first available row.
   */
  public void windowOpened(WindowEvent e) {
    if (savedSets.size() > 0) {
      gameIndexSpinner.valueField.requestFocus();
    }
    else {
      this.gridTable.requestFocus();
      this.selectFirstAvailable();
    }
  }

  /**
   * Spinner buttons: the set spinner switches sets through saveCurrentSet and reverts on refusal,
   * while the game spinner commits the grid and returns focus to the game list.
   */
  public void actionPerformed(ActionEvent e) {
    if ((e.getSource() == setIndexSpinner.incrementButton ||
         e.getSource() == setIndexSpinner.decrementButton)) {
      if (!saveCurrentSet()) {
        this.setIndexSpinner.setValue(this.currentSetIndex);
      }
    }
    if (e.getSource() == this.gameIndexSpinner.incrementButton ||
        e.getSource() == gameIndexSpinner.decrementButton) {
      commitCurrentGame();
      gridTable.requestFocus();
      selectFirstAvailable();
    }
  }

  /**
   * Validates the focused row table before its contents change, then shows rows offset and offset
   * + 1. At offset 2 the left table shows row 2 and the right table row 3; at offset 0 the right
   * table is loaded only when a second row exists.
   */
  void onScrollChanged(AdjustmentEvent ex) {

    if (leftTable.hasFocus()) {
      resetTable(leftTable);
    }
    else if (rightTable.hasFocus()) {
      resetTable(rightTable);
    }
    int offset = scrollBar.getValue();

    if (offset > 0) {
      this.loadRowIntoTable(leftTable, offset);
      this.loadRowIntoTable(rightTable, offset + 1);
      // the label text is a base character shifted by the row index
      String realChar = "";
      char[] charArray = realChar.toCharArray();
      charArray[0] += offset;
      leftLabel.setText(new String(charArray));

      charArray = realChar.toCharArray();
      charArray[0] += offset + 1;
      rightLabel.setText(new String(charArray));
    }

    else if (offset == 0) {
      this.loadRowIntoTable(leftTable, 0);
      leftLabel.setText("");
      if (this.rows.size() > 1) {
        this.loadRowIntoTable(rightTable, 1);
        rightLabel.setText("");
      }
    }
  }

  /**
   * Read access for other classes to the FIXED state value.
   */
  static int getStateFixed() {
    return ScheduleDialog2.STATE_FIXED;
  }

  /**
   * Read access for other classes to the EMPTY state value.
   */
  static int getStateEmptyValue() {
    return ScheduleDialog2.STATE_EMPTY;
  }

  // Decodes an obfuscated string literal with a repeating five-value XOR key.
  private static String decodeText(String text) {
    // Each character is XORed with a key that repeats every five positions. Because XOR is its own
    // inverse, passing a result through the method again gives back the input.
    char[] chars = text.toCharArray();

    for (int i = 0, length = chars.length; i < length; ++i) {
      int key;
      // The key for position i depends only on i % 5, so position 7 uses the same key as position
      // 2.
      switch (i % 5) {
        case 0:
          key = 8;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 28;
          break;
        case 3:
          key = 120;
          break;
        default:
          key = 102;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
