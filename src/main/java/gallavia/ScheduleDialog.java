/*
 * A modal dialog for editing a list of numbered entries for one slot, where each entry is a set of
 * grid columns that each pair two rows, plus a state for every column in rowMarkTable. loadEntries
 * reads the stored CellState2 conditions for selectedSlot from Quiniela.dataset, one RowSelection
 * per condition, into rowEntries. rowSpinner moves between entries through applyChange, which
 * calls reset on the entry being left and then rebuilds the grid with resetFields and loadEntry.
 * slotSpinner picks the grid column, and validateInput, validateColumn and onInsertColumn write
 * the two rows checked in rowTable into that column. onSave deletes the slot's stored conditions
 * and writes one CellState2 per entry, built from a bit mask of marked states and one two-bit
 * value per pair.
 */
package gallavia;
import app.pattern.CellState2;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.pattern.ConditionSet;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * The dialog is its own key, focus, mouse, action and window listener; initLayout registers it on
 * rowTable, columnTable and rowMarkTable, and the callbacks below tell sources apart by identity.
 */
public class ScheduleDialog extends JDialog implements MouseListener, KeyListener, FocusListener, ActionListener, WindowListener {

  //-------------- VARIABLES ---------------------------

  JPanel mainPanel = new JPanel();
  /**
   * Read once from Quiniela.columnCount when the dialog is built; the data array sized from it is
   * replaced by the constructor's argument.
   */
  int slotCount = Quiniela.columnCount;
  String[][] data = new String[slotCount][2];
  DbConnection connection = Quiniela.pageOne;
  MatchPanel matchPanel;

  /**
   * The CompactSummaryPanel given here is read back throughout as gridPane.content2, cast to
   * CompactSummaryPanel, to reach its counter (rowSpinner) and its countField, which holds the
   * shown entry total.
   */
  DialogFieldPanel gridPane = new DialogFieldPanel(this, new CompactSummaryPanel(this, Quiniela.indexOffset > 1));

  /**
   * Each button's icon comes from Quiniela.loadIcon on a decoded name; bounds and action listeners
   * are set in initLayout.
   */
  JButton okButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton deleteButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton insertButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton copySlotButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton prevSlotButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton nextSlotButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton refreshButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton noopButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton conditionsButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton deleteColumnButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton insertRowButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton copyButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton addRowButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton removeRowButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JLabel hintLabel;

  /**
   * Row states kept in the states arrays of rowTable, rowMarkTable and RowSelection; keyboard
   * movement skips STATE_NONE rows, and onSave sets a mask bit only for STATE_MARKED.
   */
  private static int STATE_NONE = 0;
  private static int STATE_CHECKED = 1;
  private static int STATE_MARKED = 2;

  private static int MODE_EXTRA_ONE = 10;
  private static int MODE_EXTRA_TWO = 11;

  /**
   * Modes for applyChange: MODE_ROW comes from the counter's increment button and onNextSlot,
   * MODE_COLUMN from its decrement button and onConditions; applyChange also takes 3 for a direct
   * jump to the typed entry number.
   */
  private static int MODE_ROW = 0;
  private static int MODE_COLUMN = 1;

  // States RowSelection gives a row read from a stored condition: marked or selectable
  static int getRowMode() {
    return STATE_MARKED;
  }

  /**
   * Pairs with getRowMode and hands out the checked state value.
   */
  static int getColumnMode() {
    return STATE_CHECKED;
  }

  /**
   * Marker beside rowTable; showCursor moves it to the row in rowTable.lastSelected, at 20 pixels
   * per row, and focusLost hides it.
   */
  JLabel cursorLabel = new JLabel(Quiniela.loadIcon(decodeText("")));
  /**
   * rowModel and rowTable are built in initLayout, not here, because TriStateTable needs the flags
   * that the constructor copies first.
   */
  SizedTableModel rowModel;
  TriStateTable rowTable;
  GridTableModel gridModel = new GridTableModel(0, false);
  CheckColumnTable columnTable = new CheckColumnTable(gridModel, false);
  /**
   * Row-number strip shown beside columnTable; it is disabled and as tall as columnScroll, so its
   * labels line up with the grid rows.
   */
  GridTableModel columnLabelModel = new GridTableModel(1, true);
  CheckColumnTable columnLabelTable = new CheckColumnTable(columnLabelModel, true);
  /**
   * Labels for rowMarkTable: row 0 is a fixed header from fillColumnHeaders, and each row after it
   * stands for one grid column.
   */
  SingleColumnTableModel rowLabelModel = new SingleColumnTableModel();
  MarkedRowTable rowMarkTable = new MarkedRowTable(rowLabelModel);
  JTextArea statusArea = new JTextArea(decodeText(""));

  /**
   * Copy of the caller's flags; the constructors set activeCount to the number of entries equal to
   * 1, and show() refuses to open when there are none.
   */
  int[] flags = {};
  int activeCount = 7;

  int lastRow = -1;
  /**
   * Slot key passed to every getCondition, removeCondition and addCondition call and to
   * RangeDialog.
   */
  int selectedSlot = -1;

  /**
   * Set false by onSave when it rejects the input and by onClear; onConditions opens RangeDialog
   * only while it is true.
   */
  private boolean accepted = true;
  /**
   * While true, validateColumn accepts without a message when it is not the case that exactly two
   * rows are checked; each place that sets it clears it again right after the call.
   */
  private boolean suppressValidation = false;
  /**
   * Number of entries found in the dataset by loadEntries.
   */
  private int initialCount = 0;

  JPanel leftPanel = new JPanel(null);
  JPanel rightPanel = new JPanel(null);

  /**
   * Selects the 1-based grid column being edited, in the range 1..99; the value column count + 1
   * stands for a column not yet created.
   */
  NumberSpinner slotSpinner = new NumberSpinner(1, 99, this);
  JScrollPane slotScroll = new JScrollPane();
  JScrollPane columnScroll = new JScrollPane();
  JScrollPane columnLabelScroll = new JScrollPane();
  JScrollPane rowScroll = new JScrollPane();

  JTextField columnCountField = new JTextField();
  NumberSpinner rowSpinner;

  /**
   * RowSelection objects; element i is entry i + 1 as shown by rowSpinner, and the spinner may
   * stand one past the end for an entry not yet stored.
   */
  Vector rowEntries = new Vector();
  ColumnBits stateCodec = new ColumnBits();
  /**
   * 1-based number of the entry being edited, or -1 when none; applyChange reads it to find which
   * RowSelection to reset before loading another.
   */
  private int currentRow = -1;
  /**
   * Column number that validateInput last accepted; the next validateInput hands it to
   * validateColumn, so the rows checked for that column are committed before the view moves.
   */
  private int pendingColumn = -1;
  /**
   * slotSpinner value seen in keyPressed, before the key changes the text; onSlotKeyReleased
   * compares it with the column count.
   */
  private int typedValue = -1;
  /**
   * Last condition read by loadEntries; null from getCondition ends its loop.
   */
  CellState2 lastState = null;

  /**
   * Set true after onInsertColumn and when validateColumn rejects; while true, validateColumn
   * accepts value == column count with no rows checked.
   */
  boolean pendingChange = false;

  /**
   * Set to -3 when applyChange finds rowSpinner empty; the later mode branches set it back to -1.
   */
  int pendingMode = -1;

  /**
   * The flags are copied element by element before use, so writes made by MatchPanel and
   * TriStateTable do not reach the caller's array.
   */
  public ScheduleDialog(Frame parent, boolean modal, int[] flags, String heading, int slot, String[][] data) {
    super(parent, modal);
    setVisible(false);

    this.flags = new int[flags.length];
    for (int i = 0; i < flags.length; i++) {
      this.flags[i] = flags[i];
    }
    this.activeCount = 0;

    this.data = data;
    this.selectedSlot = slot;

    for (int i = 0; i < this.flags.length; i++) {
      this.activeCount = ((this.flags[i] == 1)) ? this.activeCount + 1 : this.activeCount;
    }

    // MatchPanel must exist before initLayout, which places it, adds it to mainPanel and fills it
    // with addRows.
    matchPanel = new MatchPanel(this, heading, slot, this.flags);

    initLayout();

    // getSize returns the 790 x 517 size set in initLayout, which centres the dialog on screen
    // with a small offset up and left before pack.
    Dimension dialogSize = getSize();
    getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    setLocation(((int) screenSize.getWidth() - dialogSize.width) / 2 - 5, ((int) screenSize.getHeight() - dialogSize.height) / 2 - 25);
    pack();
    // setVisible(true) passes through the overridden show(), so a dialog without a flag equal to 1
    // shows a message and is disposed instead; on a modal dialog the call returns only once the
    // dialog is hidden.
    setVisible(true);
  }

  /**
   * Same steps as the Frame constructor for a dialog owned by another JDialog; the order of flag
   * copying, MatchPanel creation and initLayout must stay the same.
   */
  public ScheduleDialog(JDialog parent, boolean modal, int[] flags, String heading, int slot, String[][] data) {
    super(parent, modal);
    setVisible(false);

    this.flags = new int[flags.length];
    for (int i = 0; i < flags.length; i++) {
      this.flags[i] = flags[i];
    }
    this.data = data;
    this.activeCount = 0;

    this.selectedSlot = slot;

    for (int i = 0; i < this.flags.length; i++) {
      this.activeCount = ((this.flags[i] == 1)) ? this.activeCount + 1 : this.activeCount;
    }
    matchPanel = new MatchPanel(this, heading, slot, this.flags);
    initLayout();
    Dimension dialogSize = getSize();
    getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(((int) screenSize.getWidth() - dialogSize.width) / 2 - 5, ((int) screenSize.getHeight() - dialogSize.height) / 2 - 25);
    pack();
    setVisible(true);
  }

  /**
   * Builds every component with absolute bounds, wires listeners and focus order, then loads the
   * stored entries; the tables must exist before fillColumnHeaders and loadEntries run.
   */
  void initLayout() {
    rowModel = new SizedTableModel(1);
    rowTable = new TriStateTable(rowModel, flags);

    // Fills rowModel, columnLabelModel and the header row of rowLabelModel, so it must follow the
    // creation of rowModel just above.
    fillColumnHeaders();

    mainPanel.setLayout(null);
    // A null layout with fixed sizes; every setBounds below is in pixels relative to the parent
    // panel.
    mainPanel.setPreferredSize(new Dimension(790, 517));
    mainPanel.setBackground(Quiniela.colorLightBlue);

    setResizable(false);
    setTitle(decodeText(""));
    setSize(new Dimension(790, 517));
    matchPanel.setLocation(15, 45);

    okButton.setBounds(new Rectangle(65, 485, 77, 24));
    okButton.addActionListener(new ActionForwarderUn(this));

    cancelButton.setBounds(new Rectangle(242, 485, 77, 24));
    cancelButton.addActionListener(new ActionForwarderUw(this));

    helpButton.setBounds(new Rectangle(19, 11, 51, 30));
    helpButton.setToolTipText(decodeText(""));
    helpButton.addActionListener(new ActionForwarderUz(this));

    deleteButton.setBounds(new Rectangle(440, 485, 117, 24));
    deleteButton.addActionListener(new ActionForwarderUq(this));

    insertButton.setBounds(new Rectangle(657, 485, 71, 18));
    insertButton.addActionListener(new ActionForwarderUv(this));

    copySlotButton.setBounds(new Rectangle(14, 380, 71, 18));
    copySlotButton.addActionListener(new CopySlotButtonListener(this));

    prevSlotButton.setBounds(new Rectangle(4, 400, 51, 24));
    prevSlotButton.setToolTipText(decodeText(""));
    prevSlotButton.addActionListener(new PrevSlotButtonListener(this));

    nextSlotButton.setBounds(new Rectangle(54, 400, 51, 24));
    nextSlotButton.setToolTipText(decodeText(""));
    nextSlotButton.addActionListener(new NextSlotButtonListener(this));

    conditionsButton.setToolTipText(decodeText(""));
    conditionsButton.setBounds(new Rectangle(302, 379, 45, 24));
    conditionsButton.addActionListener(new ConditionsButtonListener(this));

    clearButton.setBounds(new Rectangle(290, 280, 77, 34));
    clearButton.addActionListener(new ActionForwarderUy(this));

    refreshButton.setBounds(new Rectangle(290, 313, 77, 34));
    refreshButton.addActionListener(new ActionForwarderVb(this));

    noopButton.setBounds(new Rectangle(290, 346, 77, 34));
    noopButton.addActionListener(new NoopButtonListener(this));

    deleteColumnButton.setBounds(new Rectangle(31, 390, 31, 27));
    deleteColumnButton.addActionListener(new DeleteColumnButtonListener(this));

    copyButton.setBounds(new Rectangle(119, 390, 31, 27));
    copyButton.addActionListener(new ActionForwarderUt(this));

    insertRowButton.setBounds(new Rectangle(73, 390, 31, 27));
    insertRowButton.addActionListener(new InsertRowButtonListener(this));

    addRowButton.setBounds(new Rectangle(170, 390, 31, 27));
    addRowButton.addActionListener(new AddRowButtonListener(this));

    removeRowButton.setBounds(new Rectangle(221, 390, 31, 27));
    removeRowButton.addActionListener(new RemoveRowButtonListener(this));

    // leftPanel and rightPanel are placed inside gridPane's extra panel, not directly on
    // mainPanel.
    gridPane.getExtraPanel().setBounds(0, 0, 0, 435);
    gridPane.setBounds(245, 10, 535, 470);
    gridPane.getExtraPanel().setBackground(Quiniela.colorPaleBlue);
    gridPane.setBackground(Quiniela.colorPaleBlue);

    //-------------- PANEL IZQUIERDO ------------------------------------

    leftPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
    leftPanel.setBackground(Quiniela.colorMistBlue);
    leftPanel.setBounds(6, 10, 110, 425);

    JLabel label1 = new JLabel(decodeText(""));
    label1.setHorizontalAlignment(SwingConstants.CENTER);
    label1.setFont(new Font(decodeText(""), Font.PLAIN | Font.BOLD, 12));
    label1.setBounds(20, 20, 70, 20);

    slotSpinner.setLocation(22, 45);

    JPanel tablePanel = new JPanel(null);
    // Height is 20 pixels per row plus 4 for the border; with 14 rows that is 284, so every row of
    // rowTable shows without scrolling.
    tablePanel.setBounds(13, 71, 84, (20 * Quiniela.columnCount) + 4);
    tablePanel.setBackground(Quiniela.colorBlue);
    slotScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    slotScroll.setBackground(ColorPalette.COLOR_BLANCO);
    slotScroll.setBounds(0, 0, 67, (20 * Quiniela.columnCount) + 4);
    slotScroll.getViewport().add(rowTable);

    // cursorLabel sits just right of slotScroll, which is 67 pixels wide, and stays hidden until
    // rowTable gets focus.
    cursorLabel.setBounds(67, 0, 17, 20);
    tablePanel.add(cursorLabel, null);
    cursorLabel.setVisible(false);
    tablePanel.add(slotScroll);


    leftPanel.add(label1, null);
    leftPanel.add(slotSpinner, null);
    leftPanel.add(tablePanel, null);
    leftPanel.add(copySlotButton, null);
    leftPanel.add(prevSlotButton, null);
    leftPanel.add(nextSlotButton, null);

    columnScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    columnScroll.setBackground(ColorPalette.COLOR_BLANCO);
    // Starts 1 pixel wide because there are no columns yet; updateScrollBounds widens it by 29
    // pixels per column, and the height includes one extra row for the table header.
    columnScroll.setBounds(37, 51, 1, (20 * (Quiniela.columnCount + 1)) + 4);
    columnScroll.getViewport().add(columnTable);
    columnScroll.setBorder(new BevelFrameBorder(Quiniela.colorBlue, new Insets(2, 2, 2, 2)));
    columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    columnTable.setCellSelectionEnabled(true);
    columnScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    columnScroll.setAutoscrolls(false);
    columnScroll.setActionMap(null);

    columnLabelScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    columnLabelScroll.setBackground(ColorPalette.COLOR_BLANCO);
    columnLabelScroll.setBounds(18, 51, 19, (20 * (Quiniela.columnCount + 1)) + 4);
    columnLabelScroll.getViewport().add(columnLabelTable);
    columnLabelScroll.setBorder(new BevelFrameBorder(Quiniela.colorBlue, new Insets(2, 2, 2, 0)));
    columnLabelTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Display only: the labels never take focus or selection.
    columnLabelTable.setEnabled(false);
    columnLabelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    columnLabelScroll.setAutoscrolls(false);
    columnLabelScroll.setActionMap(null);

    //--------------------- PANEL DERECHO -----------------------------------------------
    statusArea.setEditable(false);
    statusArea.setFont(new Font(decodeText(""), Font.PLAIN | Font.BOLD, 14));
    statusArea.setRequestFocusEnabled(false);
    statusArea.setDisabledTextColor(Quiniela.colorMistBlue);
    statusArea.setSelectedTextColor(ColorPalette.COLOR_NEGRO);
    statusArea.setSelectionColor(Quiniela.colorMistBlue);
    statusArea.setBackground(Quiniela.colorMistBlue);
    statusArea.setBounds(275, 20, 100, 40);

    columnCountField.setHorizontalAlignment(SwingConstants.CENTER);
    columnCountField.setFont(new Font(decodeText(""), Font.PLAIN, 12));
    columnCountField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 1));
    columnCountField.setBounds(25, 20, 30, 20);
    columnCountField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    columnCountField.setFocusable(false);

    rowScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    rowScroll.setBackground(ColorPalette.COLOR_BLANCO);
    rowScroll.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
    // One row (24 pixels) high at first; addColumn, removeColumn and loadEntry grow it by 20
    // pixels per row, up to 10 rows.
    rowScroll.setBounds(280, 65, 100, 24);
    rowScroll.getViewport().add(rowMarkTable);
    rowScroll.setAutoscrolls(false);
    rowScroll.setActionMap(null);

    hintLabel = new JLabel(decodeText(""));
    hintLabel.setFont(new Font(decodeText(""), Font.PLAIN, 10));
    hintLabel.setBounds(20, 390, 280, 20);
    // updateScrollBounds shows it only while the grid has at least one column.
    hintLabel.setVisible(false);

    JLabel label2 = new JLabel(decodeText(""));
    label2.setFont(new Font(decodeText(""), Font.PLAIN, 12));
    label2.setBounds(69, 20, 196, 20);

    rightPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
    rightPanel.setBackground(Quiniela.colorMistBlue);
    rightPanel.setBounds(123, 10, 395, 425);
    rightPanel.add(columnScroll, null);
    rightPanel.add(columnLabelScroll, null);
    rightPanel.add(rowScroll, null);
    rightPanel.add(statusArea, null);
    rightPanel.add(hintLabel, null);
    rightPanel.add(label2, null);
    rightPanel.add(columnCountField, null);
    rightPanel.add(clearButton, null);
    rightPanel.add(refreshButton, null);
    rightPanel.add(noopButton, null);
    rightPanel.add(deleteColumnButton, null);
    rightPanel.add(insertRowButton, null);
    rightPanel.add(copyButton, null);
    rightPanel.add(addRowButton, null);
    rightPanel.add(removeRowButton, null);

    gridPane.getExtraPanel().add(leftPanel, null);
    gridPane.getExtraPanel().add(rightPanel, null);

    getContentPane().add(mainPanel, null);
    mainPanel.add(matchPanel, null);
    mainPanel.add(gridPane, null);
    mainPanel.add(okButton, null);
    mainPanel.add(cancelButton, null);
    mainPanel.add(deleteButton, null);
    mainPanel.add(insertButton, null);
    mainPanel.add(helpButton, null);

    matchPanel.addRows(this.data);

    // Focus order: help button, MatchPanel's button, slotSpinner's field, then rowTable;
    // nextSlotButton leads to rowMarkTable and then clearButton.
    helpButton.requestFocus();
    helpButton.setNextFocusableComponent(matchPanel.button);
    matchPanel.button.setNextFocusableComponent(slotSpinner.valueField);
    slotSpinner.valueField.setNextFocusableComponent(rowTable);

    nextSlotButton.setNextFocusableComponent(rowMarkTable);

    columnCountField.setText("");
    // Starts on column 1, which on an empty grid is the slot for a new column.
    slotSpinner.setValue(1);

    // Key, focus and mouse events of the three tables all come back to this dialog; keyPressed and
    // keyReleased cast any source other than the two spinner fields to JTable.
    rowTable.addKeyListener(this);
    columnTable.addKeyListener(this);
    rowMarkTable.addKeyListener(this);
    columnTable.addFocusListener(this);
    rowMarkTable.addFocusListener(this);
    rowTable.addFocusListener(this);
    rowMarkTable.setNextFocusableComponent(clearButton);
    columnTable.addMouseListener(this);
    rowTable.addMouseListener(this);
    rowMarkTable.addMouseListener(this);
    ((CompactSummaryPanel)gridPane.content2).setBackground(gridPane.getBackground());
    // rowSpinner is the summary panel's counter; its value is the 1-based entry number that
    // applyChange reads.
    rowSpinner = ((CompactSummaryPanel)gridPane.content2).counter;
    rowSpinner.setValue(1);
    ((CompactSummaryPanel)gridPane.content2).countField.setText("");

    // Runs last among the setup steps because applyChange and loadEntry touch nearly every
    // component built above.
    loadEntries();

    addWindowListener(this);
    // Hides and disables five editing buttons; they stay in rightPanel but cannot be used.
    disableEditButtons();
  }

  /**
   * Refuses to open unless some flag equals 1: it shows a message, disposes the dialog and never
   * calls super.show().
   */
  public void show() {
    if (!this.hasActiveSlot()) {
      Dialogs.showMessage(this,
          decodeText(""),
          decodeText(""));
      dispose();
      return;
    }
    super.show();
  }

  /**
   * The marker's y is the selected row times 20; for row 3 it lands at y = 60, level with that row
   * of rowTable.
   */
  private void showCursor() {
    cursorLabel.setVisible(true);
    cursorLabel.setBounds(67, (rowTable.lastSelected) * 20, 17, 20);
  }

  private void disableEditButtons() {
    insertRowButton.setEnabled(false);
    insertRowButton.setVisible(false);
    removeRowButton.setEnabled(false);
    removeRowButton.setVisible(false);
    addRowButton.setEnabled(false);
    addRowButton.setVisible(false);
    copyButton.setEnabled(false);
    copyButton.setVisible(false);
    deleteColumnButton.setEnabled(false);
    deleteColumnButton.setVisible(false);
    matchPanel.setBorder(null);
    matchPanel.setBackground(Quiniela.colorLightBlue);
  }

  private void clearHighlight() {
  }

  /**
   * Returns true at the first flag equal to 1; an empty flags array gives false.
   */
  private boolean hasActiveSlot() {
    for (int i = 0; i < this.flags.length; i++) {
      if (this.flags[i] == 1) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds one label per Quiniela.columnCount to rowModel and to columnLabelModel, padding one-digit
   * numbers with a space (i = 8 gives " 9", i = 9 gives "10"), then the single header row of
   * rowLabelModel.
   */
  private void fillColumnHeaders() {
    for (int i = 0; i < Quiniela.columnCount; i++) {
      rowModel.addValue(decodeText("") + (i + 1) + "");
      if (i < 9) {
        columnLabelModel.addValue(" " + (i + 1));
      } else {
        columnLabelModel.addValue("" + (i + 1));
      }
    }
    rowLabelModel.addValue(decodeText(""));
  }

  /**
   * Appends a mark row for the newest grid column: with the header plus two rows, count becomes 4
   * and the label number is 3, matching column 3. The scroll height is count rows capped at 10,
   * here 4 * 20 + 4 = 84 pixels.
   */
  private void addColumn() {
    int count = rowLabelModel.getRowCount();
    count++;
    if (count < 11) {
      rowLabelModel.addValue(" " + (count - 1) + decodeText(""));
    } else {
      rowLabelModel.addValue("" + (count - 1) + decodeText(""));
    }
    int size = (count - 1 < 10) ? count - 1 + 1 : 10;
    rowScroll.setBounds(280, 65, 100, (size * 20) + 4);
    rowMarkTable.growStates();
    // When the header and the first column row are the only rows, the header state becomes
    // STATE_CHECKED.
    if (rowMarkTable.getRowCount() == 2) {
      rowMarkTable.setState(0, STATE_CHECKED);
    }

    // Scrolls one row below the new cell so the end of the list comes into view.
    Rectangle r = rowMarkTable.getCellRect(count, 0, true);
    r.setRect(r.getX(), r.getY() + 20, r.getWidth(), r.getHeight());
    rowMarkTable.scrollRectToVisible(r);

  }

  /**
   * Drops the last mark row and shrinks rowScroll to at most 10 rows; when only the header is
   * left, its state goes back to STATE_NONE, and the view scrolls to the top.
   */
  private void removeColumn() {
    int count = rowLabelModel.getRowCount();
    rowLabelModel.removeRow(count - 1);
    count--;
    int size = (count < 10) ? count : 10;
    rowScroll.setBounds(280, 65, 100, (size * 20) + 4);
    rowMarkTable.shrinkStates();
    if (size - 1 <= 0) {
      rowMarkTable.setState(0, STATE_NONE);
    }

    Rectangle r = rowMarkTable.getCellRect(0, 0, true);
    r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    rowMarkTable.scrollRectToVisible(r);

  }

  /**
   * Commits the column edited before and moves the grid view to the column now in slotSpinner; it
   * returns false only when validateColumn rejects, and scroll false skips both the automatic
   * insert and the commit.
   */
  private boolean validateInput(boolean scroll) {
    String valueString = slotSpinner.getValueText();
    // Empty text means nothing is selected, so there is nothing to commit.
    if (valueString.length() == 0) {
      this.pendingChange = false;
      return true;
    }
    int value = new Integer(valueString).intValue();
    if (value < 1) {
      this.pendingChange = true;
      return true;
    }
    // A number more than one past the last column is passed to onInsertColumn with a null event,
    // which either appends a column or moves the spinner back to the new-column slot.
    if (((value - 1) > gridModel.getColumnCount() && scroll)) {
      this.onInsertColumn(null);
      this.pendingChange = false;
      return true;
    }
    // Writes the rows checked for the previous column into pendingColumn; on a -1, pendingChange
    // stays true so the next check can accept that column number when no rows are checked.
    if (scroll && (validateColumn(this.pendingColumn) == -1)) {
      this.pendingChange = true;
      return false;
    }
    // The new-column slot has no cells to show: with 3 columns and a value of 4 only pendingColumn
    // is updated.
    if (gridModel.getColumnCount() == value - 1) {
      this.pendingColumn = value;
      this.pendingChange = false;
      return true;
    } else {
      // The rectangle is widened by 58 pixels, two 29-pixel columns, so the chosen column scrolls
      // in with room to its right.
      Rectangle r = columnTable.getCellRect(0, value - 1,
          true);
      r.setRect(r.getX(), r.getY(),
          r.getWidth() + 58.0,
          r.getHeight());
      columnTable.scrollRectToVisible(r);
      // Loads the chosen column into rowTable: with a value of 2, every row whose cell in column
      // index 1 is non-empty gets checked.
      rowTable.clearChecked();
      for (int i = 0; i < gridModel.getRowCount(); i++) {
        if (((String) gridModel.getValueAt(i, value - 1)).length() != 0) {
          rowTable.toggleRow(i);
        }
      }
    }
    this.pendingColumn = value;
    this.pendingChange = false;
    return true;
  }

  /**
   * Moves between entries: it stores or resets the entry being left, or drops it, then clears the
   * grid and loads the target; mode picks how rowSpinner's value relates to currentRow, and each
   * path ends by refreshing the scroll bounds and the grid.
   */
  private void applyChange(int mode) {
    String rowString = rowSpinner.getValueText();
    // With no entry number typed, the entry being left is reset if it is stored, or appended when
    // the grid has columns, and pendingMode records the empty state.
    if (rowString.length() == 0) {
      if (this.currentRow > 0 &&
          this.currentRow <= rowEntries.size()) {
        ((RowSelection) rowEntries.elementAt(this.currentRow - 1)).reset();
      } else if (!this.isEmpty()) {
        rowEntries.add(new RowSelection(this));
      }
      this.pendingMode = -3;
      return;
    }
    int value = new Integer(rowString).intValue();
    // Shown entry total from countField; it can be one more than rowEntries.size() while a new
    // entry is being edited.
    int count = new Integer(
        ((CompactSummaryPanel)gridPane.content2).countField.getText()).intValue();
    if (value < 1) {
      return;
    }
    // Leaving a stored entry that has no columns while the grid is also empty deletes that entry,
    // then loads the target if it still exists or moves the spinner to the first free number.
    if ((currentRow - 1) < rowEntries.size() && (currentRow - 1) >= 0 &&
        ((RowSelection) rowEntries.elementAt(this.currentRow -
            1)).isEmpty() && this.isEmpty()) {
      rowEntries.remove(this.currentRow - 1);
      this.currentRow = -1;
      if (value <= rowEntries.size()) {

        ((CompactSummaryPanel)gridPane.content2).countField.setText("" + rowEntries.size());
        this.loadEntry(value - 1);
        this.validateInput(true);
        this.currentRow = value;
      } else {
        rowSpinner.setValue(rowEntries.size() + 1);

        this.currentRow = rowEntries.size() + 1;
      }
      this.updateScrollBounds();
      gridModel.fireTableDataChanged();
      return;
    }
    // Direct jump: an entry being edited past the end of the list is appended only when the grid
    // has columns, otherwise the stored entry being left is reset, and the target is then loaded.
    if (mode == 3) {
      if (this.pendingMode == -3) {
        this.pendingMode = -1;
      }
      if (value <= rowEntries.size()) {
        if (this.currentRow > rowEntries.size()) {
          if (!this.isEmpty()) {
            rowEntries.add(new RowSelection(this));
          } else {
            ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
                rowEntries.size());
          }
        } else if (this.currentRow > 0) {
          ((RowSelection) rowEntries.elementAt(this.currentRow -
              1)).reset();
        }
        this.resetFields();
        this.loadEntry(value - 1);
        this.validateInput(true);
        this.currentRow = value;
      } else {
        if (this.currentRow > rowEntries.size()) {
          if (!this.isEmpty()) {
            rowEntries.add(new RowSelection(this));
          }
        } else {
          if (this.currentRow > 0) {
            ((RowSelection) rowEntries.elementAt(this.currentRow -
                1)).reset();
          } else {
            rowEntries.add(new RowSelection(this));
          }
        }
        rowSpinner.setValue(rowEntries.size() + 1);
        ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
            (rowEntries.size() + 1));
        this.resetFields();
        this.currentRow = value;
      }
      this.updateScrollBounds();
      gridModel.fireTableDataChanged();
      return;
    }
    // A decrement while on entry 1 (or with no entry yet and a value of 1) gives value 0; the
    // MODE_COLUMN branch later turns it back into 1, so the view stays on the first entry.
    if ((this.currentRow == value && this.currentRow == 1) ||
        (this.currentRow == -1 && value == 1)) {
      if (mode == MODE_COLUMN) {
        value = 0;
      }
    }
    this.currentRow = value;
    // Increment path: value is the entry to show and elementAt(value - 2) is the entry before it;
    // for value 3 that is element 1, entry 2.
    if (mode == MODE_ROW) {
      if (this.pendingMode == -3) {
        this.pendingMode = -1;
      }
      // An empty grid cannot be followed by another entry, so the spinner is set back to the
      // total.
      if (this.isEmpty()) {
        rowSpinner.setValue(count);
        this.updateScrollBounds();
        gridModel.fireTableDataChanged();
        return;
      }
      // Moving past the total appends the entry being left, or resets it when it is already
      // stored, then clears the grid and raises countField by one.
      if (value > count) {
        if (count > rowEntries.size()) {
          rowEntries.add(new RowSelection(this));
        } else {
          ((RowSelection) rowEntries.elementAt(value - 2)).reset();
        }
        this.resetFields();
        ((CompactSummaryPanel)gridPane.content2).countField.setText("" + (count + 1));
        this.updateScrollBounds();
        gridModel.fireTableDataChanged();
        return;
      }
      if (value - 2 >= 0) {
        ((RowSelection) rowEntries.elementAt(value - 2)).reset();
      }
      this.resetFields();
      this.loadEntry(value - 1);
      this.validateInput(true);
      this.updateScrollBounds();
      gridModel.fireTableDataChanged();
      return;
    }
    // Decrement path: value is the entry to show and elementAt(value) is the one after it, the
    // entry being left; for value 2 that is element 2, entry 3.
    if (mode == MODE_COLUMN) {
      if (this.isEmpty()) {
        // Leaving an empty trailing entry discards it: the spinner and countField both drop by one
        // before entry value is loaded.
        if (value + 1 <= count && value > 0) {
          rowSpinner.setValue(count - 1);
          ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
              (count - 1));
          this.resetFields();
          this.loadEntry(value - 1);
          this.validateInput(true);
          this.updateScrollBounds();
          gridModel.fireTableDataChanged();
          return;
        } else {
          this.updateScrollBounds();
          gridModel.fireTableDataChanged();
          return;
        }
      }
      if (value <= count) {
        if (rowEntries.size() < count) {
          rowEntries.add(new RowSelection(this));
        } else {
          ((RowSelection) rowEntries.elementAt(value)).reset();
        }
        // Value 0 comes from the first-entry case above; the view stays on entry 1.
        if (value == 0) {
          value = 1;
          this.currentRow = 1;
        }
        this.resetFields();
        this.loadEntry(value - 1);
        this.validateInput(true);
        ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
            rowEntries.size());
        this.updateScrollBounds();
        gridModel.fireTableDataChanged();
        return;
      } else {
        if (this.pendingMode == -3) {
          this.pendingMode = -1;
        }
        this.resetFields();
        this.loadEntry(value - 1);
        this.updateScrollBounds();
        gridModel.fireTableDataChanged();
        this.validateInput(true);
      }
    }
  }

  /**
   * Clears slotSpinner and the cursor, then, if index names a stored entry, rebuilds the mark rows
   * and the grid from that entry; an index past the end leaves the grid as it is, and a negative
   * index is treated as 0.
   */
  private void loadEntry(int index) {
    if (index < 0) {
      index = 0;
    }
    slotSpinner.valueField.setText("");
    this.validateInput(true);
    rowTable.lastSelected = -1;
    focusFirstRow();
    if (index + 1 > rowEntries.size()) {
      return;
    }
    RowSelection entry = (RowSelection) rowEntries.elementAt(index);
    // Mark states come from the entry; label row 0 is the header, which resetFields keeps, so
    // labels are added only for i > 0.
    rowMarkTable.setStateCount(entry.states.length);
    for (int i = 0; i < entry.states.length; i++) {
      if (i > 0 && i < 10) {
        rowLabelModel.addValue(" " + (i) + decodeText(""));
      } else if (i > 0) {
        rowLabelModel.addValue("" + (i) + decodeText(""));
      }
      rowMarkTable.setState(i, entry.states[i]);
    }
    int size = (entry.states.length < 10) ? entry.states.length : 10;
    rowScroll.setBounds(280, 65, 100, (size * 20) + 4);
    int counter = 1;
    // items holds pairs of row indices, and each pair becomes one new column with both cells
    // filled with their 1-based row number; the pair [2, 5] puts "3" in row 2 and "6" in row 5.
    for (int i = 0; i < entry.items.size(); i += 2) {
      gridModel.incrementColumns();
      for (int j = 0; j < gridModel.getRowCount(); j++) {
        gridModel.addValue("");
      }
      int cell = ((Integer) entry.items.elementAt(i)).intValue();
      gridModel.setValueAt("" + (cell + 1) + "", cell, counter - 1);
      cell = ((Integer) entry.items.elementAt(i + 1)).intValue();
      gridModel.setValueAt("" + (cell + 1) + "", cell, counter - 1);
      counter++;
    }
    // Both events are fired because the column count changed as well as the cell values.
    gridModel.fireTableDataChanged();
    gridModel.fireTableStructureChanged();
    columnTable.sizeColumns();
    columnCountField.setText("" + gridModel.getColumnCount());
    // Checks in rowTable the rows filled in the first column, so the grid opens with column 1's
    // pair shown.
    if (gridModel.getValues().size() > 0) {
      for (int i = 0; i < gridModel.getRowCount(); i++) {
        if (((String) gridModel.getValueAt(i, 0)).length() != 0) {
          rowTable.toggleRow(i);
        }
      }
    }
  }

  /**
   * Empties the grid, the mark states and the labels (keeping the header row), clears the rowTable
   * checks and shrinks both scroll panes; the stored entries in rowEntries are left alone.
   */
  private void resetFields() {
    gridModel.reset();
    gridModel.refreshAll();
    columnTable.sizeColumns();
    columnScroll.setBounds(37, 51, 1, (20 * (Quiniela.columnCount + 1)) + 4);
    slotSpinner.setValue(1);

    rowMarkTable.clearStates();
    rowMarkTable.resetStates();
    rowLabelModel.trimToFirstRow();
    rowScroll.setBounds(280, 65, 100, 24);

    rowTable.clearChecked();
    columnCountField.setText("");
  }

  /**
   * A grid with no columns counts as empty.
   */
  private boolean isEmpty() {
    return gridModel.getColumnCount() == 0;
  }

  /**
   * Lets the spinner apply the key, caps the value at column count + 1, then revalidates; when the
   * value before the key was past the last column, that number becomes pendingColumn and
   * validation runs without messages.
   */
  private void onSlotKeyReleased(KeyEvent e) {
    slotSpinner.handleKey(e);
    if (slotSpinner.getValueText().length() != 0) {
      if (new Integer(slotSpinner.getValueText()).intValue() >
          columnTable.getColumnCount() + 1) {
        slotSpinner.setValue(columnTable.getColumnCount() + 1);
      }
      if (typedValue > columnTable.getColumnCount()) {
        this.pendingColumn = typedValue;
        this.suppressValidation = true;
      }
    }
    this.validateInput(true);
    this.suppressValidation = false;
  }

  /**
   * Key release in rowSpinner's field: the spinner takes the key, and then applyChange jumps
   * straight to the typed entry number.
   */
  private void onSlotKeyTyped(KeyEvent e) {
    rowSpinner.handleKey(e);
    applyChange(3);
  }

  /**
   * Gives rowTable focus and puts the cursor on its first marked or checked row.
   */
  private void focusTable() {
    rowTable.requestFocus();
    rowTable.lastSelected = -1;
    focusFirstRow();
  }

  /**
   * Asks the dataset for condition numbers 1, 2, 3 and so on for this slot until one is null,
   * wrapping each in a RowSelection.
   */
  private void loadEntries() {
    int i = 1;
    lastState = null;
    lastState = (CellState2) Quiniela.dataset.getCondition(selectedSlot, Quiniela.code17,
        i);
    while (lastState != null) {
      rowEntries.add(new RowSelection(this, lastState));
      i++;
      lastState = (CellState2) Quiniela.dataset.getCondition(selectedSlot, Quiniela.code17,
          i);
    }
    // When any entry exists, the jump to entry 1 goes through applyChange(3): currentRow is -1, so
    // it only clears, loads element 0 and sets currentRow to 1, with validation messages held
    // back.
    if (rowEntries.size() > 0) {
      rowSpinner.setValue(1);
      ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
          rowEntries.size());
      initialCount = rowEntries.size();
      this.suppressValidation = true;
      this.applyChange(3);
      this.suppressValidation = false;
    }
  }

  /**
   * The selection colour follows the row's state, so a checked row and an unchecked row look
   * different under the cursor.
   */
  private void highlightRow(TriStateTable table, int row) {
    if (table.states[row] == STATE_CHECKED) {
      table.setSelectionBackground(Quiniela.colorPaleBlue);
    } else {
      table.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    }
  }

  /**
   * Same colour rule as highlightRow for rows of rowMarkTable.
   */
  private void highlightCell(MarkedRowTable table, int row) {
    if (table.states[row] == STATE_CHECKED) {
      table.setSelectionBackground(Quiniela.colorPaleBlue);
    } else {
      table.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    }
  }

  //---------------- MANEJO DE EVENTOS DE MOUSE, KEYBOARD, FOCOS -----------------------------------------

  public void actionPerformed(ActionEvent e) {
    // slotSpinner's arrow buttons revalidate and reposition the cursor; this check does not
    // return, so the counter checks below still run.
    Object tb = e.getSource();
    if (tb.equals(slotSpinner.decrementButton) ||
        tb.equals(slotSpinner.incrementButton)) {
      this.validateInput(true);
      rowTable.lastSelected = -1;
      focusFirstRow();
    }

    // Counter decrement moves to the previous entry and increment to the next, both through
    // applyChange.
    if (tb == ((CompactSummaryPanel)gridPane.content2).counter.decrementButton) {
      applyChange(MODE_COLUMN);
      return;
    } else if (tb == ((CompactSummaryPanel)gridPane.content2).counter.incrementButton) {
      applyChange(MODE_ROW);
      return;
    }
  }

  /**
   * Entering columnTable or rowMarkTable from nextSlotButton starts their own cursor at row 0;
   * entering rowTable places the cursor on its first marked or checked row.
   */
  public void focusGained(FocusEvent e) {

    if (e.getSource() == columnTable && e.getOppositeComponent() == nextSlotButton) {
      columnTable.pressedRow = 0;
      columnTable.pressedColumn = 0;
      Rectangle r = columnTable.getCellRect(0, 0, true);
      r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
      columnTable.scrollRectToVisible(r);
    }

    if (e.getSource() == rowMarkTable) {
      if (e.getOppositeComponent() == nextSlotButton) {
        // Selects row 0 and clears the selection again, so lastSelectedRow is 0 without a row
        // being highlighted.
        rowMarkTable.changeSelection(0, 0, false, false);
        rowMarkTable.lastSelectedRow = 0;
        rowMarkTable.clearSelection();
      }
    }

    if (e.getSource() == rowTable) {

      rowTable.lastSelected = -1;
      focusFirstRow();
      return;
    }
  }

  /**
   * Keeps the cursor if it is on a STATE_MARKED row; otherwise it picks the first marked row, or
   * failing that the first checked one. For states [0, 1, 0, 2] it picks row 3, since a marked row
   * wins over an earlier checked one.
   */
  private void focusFirstRow() {
    if (rowTable.lastSelected >= 0 &&
        rowTable.states[rowTable.lastSelected] == STATE_MARKED) {
      return;
    }
    int row = -1;
    int column = -1;
    for (int i = 0; i < rowTable.getRowCount(); i++) {
      if (rowTable.states[i] == STATE_MARKED) {
        row = i;
        break;
      }
      if (rowTable.states[i] == STATE_CHECKED) {
        if (column == -1) {
          column = i;
        }
      }
    }
    row = (row == -1) ? column : row;
    rowTable.requestFocus();
    rowTable.lastSelected = row;
    rowTable.changeSelection(row, 0, false, false);
    rowTable.clearSelection();
    showCursor();
  }

  /**
   * Width is 4 + 29 per column, so 5 columns give 149 pixels; past 8 columns it stays 236 wide and
   * 16 pixels taller to leave room for the horizontal scrollbar.
   */
  private void updateScrollBounds() {
    int width = 4 + (29 * columnTable.getColumnCount());
    if (columnTable.getColumnCount() > 8) {
      columnScroll.setBounds(37, 51, 236,
          (20 * (Quiniela.columnCount + 1)) + 20);
    } else {
      columnScroll.setBounds(37, 51, width, (20 * (Quiniela.columnCount + 1)) + 4);
    }
    columnScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    columnScroll.setAutoscrolls(false);
    columnScroll.setActionMap(null);
    columnScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    // Block and unit increments of 29 pixels scroll exactly one column per step.
    columnScroll.getHorizontalScrollBar().setBlockIncrement(29);
    columnScroll.getHorizontalScrollBar().setUnitIncrement(29);

    if (columnTable.getColumnCount() == 0) {
      hintLabel.setVisible(false);
    } else {
      hintLabel.setVisible(true);
    }

  }

  /**
   * Leaving rowTable drops its cursor and hides the marker; the data-changed event repaints the
   * rows without it.
   */
  public void focusLost(FocusEvent e) {
    if (e.getSource() == rowTable) {
      rowTable.lastSelected = -1;
      rowModel.fireTableDataChanged();
      cursorLabel.setVisible(false);
    }
  }

  /**
   * For slotSpinner's field, the value is recorded before the key changes it; rowSpinner's field
   * is ignored here and handled on release.
   */
  public void keyPressed(KeyEvent e) {
    Object comp = e.getSource();
    if (comp == slotSpinner.valueField) {
      typedValue = (slotSpinner.getValueText().length() > 0) ?
          new Integer(slotSpinner.getValueText()).intValue() : typedValue;
      return;
    }
    if (comp == ((CompactSummaryPanel)gridPane.content2).counter.valueField) {

      return;
    }
    JTable table = (JTable) e.getSource();
    // Enter or Space toggles the row under each table's own cursor.
    if (e.getKeyCode() == KeyEvent.VK_ENTER ||
        e.getKeyCode() == KeyEvent.VK_SPACE) {
      if (table == rowTable) {
        ((TriStateTable) table).toggleRow(rowTable.lastSelected);
      }
      if (table == rowMarkTable) {
        ((MarkedRowTable) table).toggleRow(rowMarkTable.lastSelectedRow);
      }
    } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
      if (table == rowTable) {
        ((TriStateTable) table).lastSelected = -1;
      }
      if (table == columnTable) {
        ((CheckColumnTable) table).pressedRow = -1;
        ((CheckColumnTable) table).pressedColumn = -1;
      }
      table.transferFocus();
      table.changeSelection(0, 0, false, false);
      table.clearSelection();

    }
  }

  /**
   * Keys are handled in keyPressed and keyReleased only.
   */
  public void keyTyped(KeyEvent e) { ; }

  /**
   * Routes releases in the two spinner fields to their handlers; for the tables it moves each
   * table's own cursor with the arrow keys.
   */
  public void keyReleased(KeyEvent e) {

    Object comp = e.getSource();

    if (comp == slotSpinner.valueField) {
      this.onSlotKeyReleased(e);
      return;
    }
    if (comp == ((CompactSummaryPanel)gridPane.content2).counter.valueField) {
      this.onSlotKeyTyped(e);
      return;
    }

    JTable table = (JTable) e.getSource();
    int code = e.getKeyCode();
    // Each table keeps its cursor in a different field: lastSelected, pressedRow and
    // pressedColumn, and lastSelectedRow.
    int row = -1;
    if (table == rowTable) {
      row = ((TriStateTable) table).lastSelected;
    }
    if (table == columnTable) {
      row = ((CheckColumnTable) table).pressedRow;
    }
    if (table == rowMarkTable) {
      row = ((MarkedRowTable) table).lastSelectedRow;
    }
    int column = -1;
    if (table == columnTable) {
      column = ((CheckColumnTable) table).pressedColumn;
    }

    Rectangle r = null;

    switch (code) {
      case (KeyEvent.VK_RIGHT):
        // Left and Right move only within columnTable, and never past its first or last column.
        if (table != columnTable) {
          break;
        } else {
          if (column < table.getColumnCount() - 1) {
            ((CheckColumnTable) table).pressedColumn++;
            table.setColumnSelectionInterval(column + 1, column + 1);
            r = columnTable.getCellRect(0, column + 1,
                true);
            r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            columnTable.scrollRectToVisible(r);
          }
          break;
        }
      case (KeyEvent.VK_LEFT):
        if (table == columnTable) {
          if (column > 0) {
            ((CheckColumnTable) table).pressedColumn--;
            table.setColumnSelectionInterval(column - 1, column - 1);
            r = columnTable.getCellRect(0, column - 1,
                true);
            r.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            columnTable.scrollRectToVisible(r);
          }
        }
        break;
      case (KeyEvent.VK_UP):
        // In rowTable and rowMarkTable Up skips STATE_NONE rows; from row 3 with states [1, 0, 0,
        // 2] it lands on row 0, and when no such row exists above, the cursor stays put.
        if (row > 0) {
          if (table == rowTable) {
            row--;
            while (row >= 0) {
              if (((TriStateTable) table).states[row] !=
                  STATE_NONE) {
                break;
              }
              row--;
            }
            if (row < 0) {
              return;
            }
            table.setRowSelectionInterval(row, row);
            ((TriStateTable) table).lastSelected = row;
            showCursor();
            highlightRow((TriStateTable) table, row);
          } else {
            if (table == rowMarkTable) {
              row--;
              while (row >= 0) {
                if (((MarkedRowTable) table).states[row] !=
                    STATE_NONE) {
                  break;
                }
                row--;
              }
              if (row < 0) {
                return;
              }
              table.setRowSelectionInterval(row, row);
              ((MarkedRowTable) table).lastSelectedRow = row;
              r = rowMarkTable.getCellRect(row, 0, true);
              // Scrolls 40 pixels (two rows) past the new row so its neighbours are visible too.
              r.setRect(r.getX(), r.getY() - 40, r.getWidth(), r.getHeight());
              rowMarkTable.scrollRectToVisible(r);
              highlightCell((MarkedRowTable) table, row);
            } else {
              // columnTable moves only pressedRow and clears the selection, so its cursor lives in
              // pressedRow, not in the JTable selection.
              if (table == columnTable) {
                ((CheckColumnTable) table).pressedRow--;
              }
              table.setRowSelectionInterval(row - 1, row - 1);
              table.clearSelection();
            }
          }
        }
        break;
      case (KeyEvent.VK_DOWN):
        // Down works like Up, skipping STATE_NONE rows below the cursor and doing nothing if none
        // is left.
        if (row < table.getRowCount() - 1) {
          if (table == rowTable) {
            row++;
            while (row < table.getRowCount()) {
              if (((TriStateTable) table).states[row] !=
                  STATE_NONE) {
                break;
              }
              row++;
            }
            if (row >= table.getRowCount()) {
              return;
            }
            table.setRowSelectionInterval(row, row);
            ((TriStateTable) table).lastSelected = row;
            showCursor();
            highlightRow((TriStateTable) table, row);
          } else {
            if (table == rowMarkTable) {
              row++;
              while (row < table.getRowCount()) {
                if (((MarkedRowTable) table).states[row] !=
                    STATE_NONE) {
                  break;
                }
                row++;
              }
              if (row >= table.getRowCount()) {
                return;
              }
              table.setRowSelectionInterval(row, row);
              ((MarkedRowTable) table).lastSelectedRow = row;
              r = rowMarkTable.getCellRect(row, 0, true);
              r.setRect(r.getX(), r.getY() + 40, r.getWidth(), r.getHeight());
              rowMarkTable.scrollRectToVisible(r);
              highlightCell((MarkedRowTable) table, row);
            } else {
              table.setRowSelectionInterval(row + 1, row + 1);
              if (table == columnTable) {
                ((CheckColumnTable) table).pressedRow++;
              }
              table.clearSelection();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Among the window callbacks only windowOpened does any work.
   */
  public void windowDeactivated(WindowEvent e) { ; }

  public void windowActivated(WindowEvent e) { ; }

  public void windowDeiconified(WindowEvent e) { ; }

  public void windowIconified(WindowEvent e) { ; }

  public void windowClosed(WindowEvent e) { ; }

  public void windowClosing(WindowEvent e) { ; }

  /**
   * With stored entries, focus starts in slotSpinner's field; otherwise rowTable gets the cursor
   * on its first marked row, or failing that its first checked one.
   */
  public void windowOpened(WindowEvent e) {
    int row = -1;
    int column = -1;
    for (int i = 0; i < rowTable.getRowCount(); i++) {
      if (rowTable.states[i] == STATE_MARKED) {
        row = i;
        break;
      }
      if (rowTable.states[i] == STATE_CHECKED) {
        if (column == -1) {
          column = i;
        }
      }
    }
    if (this.rowEntries.size() > 0) {
      slotSpinner.valueField.requestFocus();
    } else {
      row = (row == -1) ? column : row;
      rowTable.requestFocus();
      rowTable.lastSelected = row;
      rowTable.changeSelection(row, 0, false, false);
      rowTable.clearSelection();
      showCursor();
    }
  }

  /**
   * Among the mouse callbacks only mouseReleased does any work.
   */
  public void mouseClicked(MouseEvent e) { ; }

  public void mouseEntered(MouseEvent e) { ; }

  public void mouseExited(MouseEvent e) { ; }

  public void mousePressed(MouseEvent e) { ; }

  public void mouseReleased(MouseEvent e) {
    if (e.getSource() == rowTable) {
      showCursor();
    } else {
      // A click in rowMarkTable steps slotSpinner forward one and validates, which commits the
      // pending column; if that fails the row is toggled back. Otherwise the spinner is moved to
      // the new-column slot when it landed anywhere other than that slot or its earlier value, and
      // pendingChange is restored.
      if (e.getSource() == rowMarkTable) {
        int previousSlot = new Integer(slotSpinner.getValueText()).intValue();
        slotSpinner.setValue(new Integer(slotSpinner.getValueText()).intValue()
            + 1);
        int row = rowMarkTable.lastSelectedRow;
        boolean oldScroll = this.pendingChange;
        if (!this.validateInput(true)) {
          rowMarkTable.toggleRow(row);
          return;
        }
        int newValue = new Integer(slotSpinner.getValueText()).intValue();
        if (newValue != columnTable.getColumnCount() + 1 &&
            newValue != previousSlot) {
          slotSpinner.setValue(columnTable.getColumnCount() + 1);
          this.validateInput(true);
        }
        this.pendingChange = oldScroll;
        return;
      } else {
        // A click in columnTable opens that column: the spinner becomes its 1-based number and its
        // rows are loaded into rowTable.
        int column = columnTable.pressedColumn;
        slotSpinner.setValue(column + 1);
        this.validateInput(true);
        this.focusTable();
      }
    }
  }

  //--------------------------------- PROCEDIMIENTOS UTILIZADOS --------------------------------------

  void onHelp(ActionEvent e) {
    Quiniela.openUrl(decodeText(""));
  }

  /**
   * Closes the dialog without writing to the dataset.
   */
  void onClose(ActionEvent e) {
    dispose();
  }

  /**
   * Commits the column in slotSpinner, checks that the grid has a marked state and that every
   * entry has a selection, then rewrites all of this slot's stored conditions; a null event, as
   * onConditions passes, keeps the dialog open.
   */
  void onSave(ActionEvent e) {

    this.accepted = true;
    // pendingColumn is set to the displayed column so validateInput commits the rows checked for
    // it.
    this.pendingColumn = new Integer(slotSpinner.getValueText()).intValue();
    if (!this.validateInput(true)) {
      this.accepted = false;
      return;
    }
    if (columnTable.getColumnCount() > 0 &&
        !rowMarkTable.hasMarked()) {
      Dialogs.showMessage(this,
          decodeText(""),
          decodeText(""));
      this.accepted = false;
      return;
    }
    if (this.isEmpty()) {
      this.currentRow = new Integer(rowSpinner.getValueText()).intValue();
    }
    // Stores the entry being edited, going through the direct-jump path of applyChange.
    this.applyChange(3);
    // The first entry with nothing selected blocks the save; the dialog jumps to it, since
    // currentRow -1 makes applyChange only load it.
    for (int i = 0; i < rowEntries.size(); i++) {
      if (((RowSelection) rowEntries.elementAt(i)).countSelected() ==
          0) {
        Dialogs.showMessage(this,
            decodeText("") +
            (i + 1) + decodeText(""),
            decodeText(""));
        rowSpinner.valueField.setText("" + (i + 1));

        ((CompactSummaryPanel)gridPane.content2).countField.setText(
            "" + rowEntries.size());
        this.accepted = false;
        this.currentRow = -1;
        this.pendingMode = -1;
        this.applyChange(3);
        return;
      }
    }
    // Remove every stored row for this slot before writing the current ones
    while (Quiniela.dataset.getCondition(selectedSlot,
        Quiniela.code17, 1) != null) {
      Quiniela.dataset.removeCondition(selectedSlot,
          Quiniela.code17, 1);
    }
    for (int i = 0; i < rowEntries.size(); i++) {
      RowSelection entry = (RowSelection)
          rowEntries.elementAt(i);
      // One shift value for each pair of rows.
      int[] shifts = new int[entry.items.size() / 2];
      entry.firstSelectedIndex();
      entry.lastSelectedIndex();
      int total = entry.countSelected();
      int slot = selectedSlot;
      int code = Quiniela.code17;
      int rowNo = i + 1;
      int pairCount = entry.items.size() / 2;
      long maskLow = 0L;
      long maskHigh = 0L;
      long maskExtra = 0L;
      // Each STATE_MARKED state j sets bit j of maskLow, or bit j - 64 of maskHigh; states marked
      // at 1 and 3 give maskLow 10.
      for (int j = 0; j < entry.states.length; j++) {
        if (entry.states[j] == STATE_MARKED) {
          if (j <= 63) {
            maskLow |= 1L << j;
          } else {
            maskHigh |= 1L << (j - 64);
          }
        }
      }
      // Each pair sets the bits of its two row indices: rows 2 and 5 give 4 | 32 = 36.
      for (int j = 0; j < entry.items.size(); j += 2) {
        int cell1 = ((Integer) entry.items.elementAt(j)).intValue();
        int cell2 = ((Integer) entry.items.elementAt(j + 1)).intValue();
        shifts[j / 2] = (int) Math.pow(2.0, cell1) |
            (int) Math.pow(2.0, cell2);
      }
      Quiniela.dataset.addCondition(new CellState2(slot, code, rowNo, pairCount, total,
          maskLow, maskHigh, shifts));
    }
    if (e != null) {
      dispose();
    }
  }

  /**
   * Discards every entry in the dialog after a yes/no question; the dataset keeps its stored
   * conditions until onSave runs.
   */
  void onClear(ActionEvent e) {
    // With no entries, no columns and no checked rows there is nothing to clear, so only a message
    // is shown.
    if (rowEntries.size() == 0 && this.isEmpty() &&
        rowTable.countChecked() == 0) {
      this.focusTable();
      Dialogs.showMessage(this,
          decodeText(""),
          decodeText(""));
      return;
    }
    if (Dialogs.showDialog(this,
        decodeText(""), decodeText("")) ==
        Dialogs.NO_OPTION) {
      this.focusTable();
      return;
    } else {
      this.currentRow = -1;
      rowEntries.removeAllElements();
      resetFields();
      ((CompactSummaryPanel)gridPane.content2).countField.setText("");
      rowSpinner.setValue(1);
      this.accepted = false;
      this.focusTable();
      hintLabel.setVisible(false);
    }
  }

  /**
   * Writes the two rows checked in rowTable into the column named by slotSpinner, or appends a new
   * column; a null event means validateInput called it, which changes how the spinner is corrected
   * and when a mark row is added.
   */
  void onInsertColumn(ActionEvent e) {
    if (slotSpinner.getValueText().length() == 0) {
      return;
    }
    int index = new Integer(slotSpinner.getValueText()).intValue();
    // Automatic calls only correct a spinner value that is too far past the end; they insert
    // nothing.
    if (index - 1 > gridModel.getColumnCount() + 1 && e == null) {
      slotSpinner.setValue(gridModel.getColumnCount() + 1);
      return;
    }
    // Exactly two checked rows are needed; otherwise an automatic call moves the spinner to the
    // new-column slot and a button press shows a message.
    if (rowTable.countChecked() != 2) {
      if (e == null) {
        slotSpinner.setValue(gridModel.getColumnCount() + 1);
      } else {
        Dialogs.showMessage(this,
            decodeText(""),
            decodeText(""));
        this.focusTable();
      }
      return;
    }
    // Collects the indices of the first two checked rows in top-to-bottom order.
    int[] value = new int[2];
    int counter1 = 0;
    for (int i = 0; i < rowModel.getRowCount(); i++) {
      if (rowTable.isChecked(i)) {
        value[counter1] = i;
        counter1++;
      }
      if (counter1 >= 2) {
        break;
      }
    }
    boolean bothColumns = false;
    // Any other column already holding both rows rejects the pair; bothColumns notes when the
    // target column itself holds them.
    for (int i = 0; i < gridModel.getColumnCount(); i++) {
      if (((String) gridModel.getValueAt(value[0], i)).length() > 0 &&
          ((String) gridModel.getValueAt(value[1], i)).length() > 0 &&
          i != index - 1) {
        if (e == null) {
          slotSpinner.setValue(index - 1);
        }
        Dialogs.showMessage(this,
            decodeText(""),
            decodeText(""));
        rowTable.requestFocus();
        focusFirstRow();
        return;
      }
      if (((String) gridModel.getValueAt(value[0], i)).length() > 0 &&
          ((String) gridModel.getValueAt(value[1], i)).length() > 0) {
        bothColumns = true;
      }
    }
    // The values column count + 1 and + 2 append a new column unless the target already holds the
    // pair; with 3 columns, 4 or 5 appends and 2 overwrites column index 1, while larger values
    // change nothing.
    if ((index - 1 != gridModel.getColumnCount() &&
        (index - 1) - 1 != gridModel.getColumnCount()) ||
        bothColumns) {
      if (index - 1 < gridModel.getColumnCount()) {
        for (int i = 0; i < rowModel.getRowCount(); i++) {
          if (rowTable.isChecked(i)) {
            gridModel.setValueAt("" + (i + 1) + "", i, index - 1);
            columnTable.setFlag(i);
          } else {
            gridModel.setValueAt("", i, index - 1);
            columnTable.clearFlag(i);
          }
        }
      }
    } else {
      gridModel.incrementColumns();
      for (int i = 0; i < rowModel.getRowCount(); i++) {
        if (rowTable.isChecked(i)) {
          gridModel.addValue("" + (i + 1) + "");
          columnTable.setFlag(i);
        } else {
          gridModel.addValue("");
        }
      }
    }
    gridModel.fireTableDataChanged();
    gridModel.fireTableStructureChanged();
    columnTable.sizeColumns();
    updateScrollBounds();
    rowTable.clearChecked();
    rowTable.clearSelection();
    // Scrolls to the end of the grid so the newest column shows.
    Rectangle r = columnTable.getCellRect(0, gridModel.getColumnCount(), true);
    r.setRect(r.getX(), r.getY(), r.getWidth() + 58.0, r.getHeight());
    columnTable.scrollRectToVisible(r);
    // A mark row is added when the automatic index is past the label count, or when the button
    // index equals it.
    if ((e == null && index > rowLabelModel.getRowCount()) ||
        (e != null && index == rowLabelModel.getRowCount())) {
      addColumn();
      rowMarkTable.setPlain(gridModel.getColumnCount());
    }
    slotSpinner.setValue(gridModel.getColumnCount() + 1);
    columnCountField.setText("" + gridModel.getColumnCount());
    // pendingChange lets the next validation accept the new-column slot with no rows checked.
    this.pendingChange = true;
    if (e == null) {
      this.pendingColumn = index;
    } else {
      this.pendingColumn = gridModel.getColumnCount();
    }
    this.focusTable();
  }

  /**
   * Returns 0 to accept and -1 to reject; each rejection first puts value back into slotSpinner
   * and shows a message. With two rows checked it writes them into column value, or appends a
   * column when value is out of range.
   */
  int validateColumn(int value) {
    if (rowTable.countChecked() != 2) {
      // Without exactly two checked rows, it accepts only a new-column value with nothing checked,
      // suppressed validation, or value == column count with nothing checked while pendingChange
      // is set.
      if ((value > columnTable.getColumnCount() &&
          rowTable.countChecked() == 0) || this.suppressValidation) {
        return 0;
      }
      if (value == columnTable.getColumnCount() &&
          rowTable.countChecked() == 0 && this.pendingChange) {
        return 0;
      }
      slotSpinner.setValue(value);
      Dialogs.showMessage(this,
          decodeText(""),
          decodeText(""));
      return -1;
    }
    int[] position = new int[2];
    int counter1 = 0;
    for (int i = 0; i < rowModel.getRowCount(); i++) {
      if (rowTable.isChecked(i)) {
        position[counter1] = i;
        counter1++;
      }
      if (counter1 >= 2) {
        break;
      }
    }
    boolean bothColumns = false;
    for (int j = 0; j < gridModel.getColumnCount();
         j++) {
      // The same pair of rows may not appear in any column other than value.
      if (((String) gridModel.getValueAt(position[0], j)).length() > 0 &&
          ((String) gridModel.getValueAt(position[1], j)).
          length() > 0 &&
          j != value - 1) {
        slotSpinner.setValue(value);
        Dialogs.showMessage(this,
            decodeText(""),
            decodeText(""));
        rowTable.requestFocus();
        focusFirstRow();
        return -1;
      }
    }
    // A value of 0 or below, or past the last column, appends: with 3 columns, value 4 and rows 1
    // and 6 checked gives a fourth column with "2" in row 1 and "7" in row 6, plus a mark row for
    // it.
    if (value - 1 < 0 || value - 1 >= gridModel.getColumnCount()) {
      gridModel.incrementColumns();
      for (int i = 0; i < rowModel.getRowCount(); i++) {
        if (rowTable.isChecked(i)) {
          gridModel.addValue("" + (i + 1) + "");
          columnTable.setFlag(i);
        } else {
          gridModel.addValue("");
        }
      }
      addColumn();
      rowMarkTable.setPlain(gridModel.getColumnCount());
    } else {
      for (int i = 0; i < rowModel.getRowCount(); i++) {
        if (rowTable.isChecked(i)) {
          gridModel.setValueAt("" + (i + 1) + "", i, value - 1);
          columnTable.setFlag(i);
        } else {
          gridModel.setValueAt("", i, value - 1);
          columnTable.clearFlag(i);
        }
      }
    }
    gridModel.fireTableDataChanged();
    gridModel.fireTableStructureChanged();
    columnTable.sizeColumns();
    updateScrollBounds();
    rowTable.clearChecked();
    rowTable.clearSelection();
    Rectangle r = columnTable.getCellRect(0,
        gridModel.getColumnCount(), true);
    r.setRect(r.getX(), r.getY(), r.getWidth() + 58.0, r.getHeight());
    columnTable.scrollRectToVisible(r);
    columnCountField.setText("" + gridModel.getColumnCount());
    return 0;
  }

  /**
   * Unchecks every row in rowTable and puts focus back on the table.
   */
  void onRefresh(ActionEvent e) {
    rowTable.clearChecked();
    focusTable();
  }

  /**
   * Deletes the column in slotSpinner after confirmation, together with its last mark row; on the
   * new-column slot it only clears the checked rows.
   */
  void onDeleteColumn(ActionEvent e) {
    if (slotSpinner.getValueText().length() == 0) {
      return;
    }
    int index = new Integer(slotSpinner.getValueText()).intValue();
    // The new-column slot with nothing checked has nothing to delete.
    if ((index - 1 == gridModel.getColumnCount() && rowTable.countChecked() ==
        0)) {
      Dialogs.showMessage(this,
          decodeText(""),
          decodeText(""));
      this.focusTable();
      return;
    }
    if (Dialogs.showDialog(this,
        decodeText("") + index +
        decodeText(""), decodeText("")) == Dialogs.NO_OPTION) {
      return;
    }
    if (index - 1 == gridModel.getColumnCount()) {
      rowTable.clearChecked();
      this.focusTable();
      return;
    }
    gridModel.removeColumn(index - 1);
    gridModel.refreshAll();
    columnTable.sizeColumns();
    updateScrollBounds();

    // Clears the state of the old last mark row before removeColumn drops its label.
    rowMarkTable.setNone(gridModel.getColumnCount() + 1);
    removeColumn();
    // Revalidates with scroll false, so no pending column is committed and nothing is inserted
    // while the grid shrinks.
    this.validateInput(false);
    if (index - 1 == gridModel.getColumnCount()) {
      rowTable.clearChecked();
    }
    columnCountField.setText("" + gridModel.getColumnCount());
    this.focusTable();
  }

  /**
   * Deletes the entry shown in rowSpinner after confirmation and shows the entry that moves into
   * its place.
   */
  void onDeleteRow(ActionEvent e) {
    if (this.isEmpty()) {
      return;
    }
    if (rowSpinner.getValueText().length() == 0) {
      return;
    }
    if (Dialogs.showDialog(this,
          decodeText(""),
          decodeText("")) == Dialogs.NO_OPTION) {
      return;
    }
    int row = new Integer(rowSpinner.getValueText()).intValue();
    int count = new Integer(
        ((CompactSummaryPanel)gridPane.content2).countField.getText()).
        intValue();
    // The trailing entry that is not yet stored has nothing in rowEntries to remove, so only the
    // grid is cleared.
    if (count == row && count > rowEntries.size()) {
      resetFields();
      currentRow = row;
      return;
    }
    if (row > rowEntries.size()) {
      return;
    }
    rowEntries.remove(row - 1);
    if (row > rowEntries.size()) {
      resetFields();
      currentRow = row;
      return;
    } else if (row <= rowEntries.size()) {
      ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
          rowEntries.size());
      // The entry that moved down into this number is loaded, and countField shows the new total.
      resetFields();
      this.loadEntry(row - 1);
      this.validateInput(true);
      columnCountField.setText("" + gridModel.getColumnCount());
      currentRow = row;
    }
  }

  void onNoop(ActionEvent e) {
  }

  /**
   * Advances rowSpinner by one and applies MODE_ROW, the same as the counter's increment button;
   * empty text does nothing.
   */
  void onNextSlot(ActionEvent e) {
    int pane = -1;
    int value;
    if (((CompactSummaryPanel)gridPane.content2).counter.getValueText().length() >
        0) {
      value = new Integer(
          ((CompactSummaryPanel)gridPane.content2).counter.getValueText()).intValue();
      ((CompactSummaryPanel)gridPane.content2).counter.setValue(value + 1);
      this.applyChange(MODE_ROW);
      return;
    }
    return;
   }

  /**
   * Asks a question with two options, or one when no state is marked, in which case the unmark
   * choice is not offered; the choice can unmark all states, clear the grid, and reset the stored
   * entry shown in rowSpinner.
   */
  void onCopySlot(ActionEvent e) {
    String[] options = {decodeText(""),
        decodeText("")};
    boolean validation = true;
    if (!rowMarkTable.hasMarked()) {
      options = new String[] {decodeText("")};
      validation = false;
    }
    if (rowSpinner.getValueText().length() == 0) {
      return;
    }
    int row = new Integer(rowSpinner.getValueText()).intValue();
    // There must be at least one column to act on.
    if (gridModel.getColumnCount() == 0) {
      Dialogs.showMessage(this,
          decodeText(""),
          decodeText(""));
      return;
    }
    int choice = Dialogs.showOptionDialog(decodeText(""),
        options,
        decodeText(""));
    if (choice == 2 && validation) {
      rowMarkTable.unmarkAll();
    }
    if (choice == 1 || choice == 3) {
      resetFields();
    }
    if (choice > 0 && choice < 4 &&
        (row - 1) < rowEntries.size() && (row - 1) >= 0 && rowEntries.size() > 0) {
      ((RowSelection) rowEntries.elementAt(row - 1)).
          reset();
    }
  }

  /**
   * Saves without closing, opens RangeDialog for this slot if the save was accepted, then copies
   * the snapshot of Quiniela.dataset.mis_condiciones taken at the start back in, whether or not
   * the save was accepted.
   */
  void onConditions(ActionEvent e) {
    ConditionSet oldConditions = new ConditionSet();
    oldConditions.copyFrom(Quiniela.dataset.mis_condiciones);
    int counter = new Integer(rowSpinner.getValueText()).intValue();
    int oldSize = rowEntries.size();
    this.onSave(null);
    if (accepted) {
      // If saving left rowSpinner past the entry shown before, the view is brought back to that
      // entry, and countField is set to the entry total (at least 1).
      if (new Integer(rowSpinner.getValueText()).intValue() > counter) {
        int size = rowEntries.size();
        rowSpinner.setValue(counter);
        if (oldSize == rowEntries.size()) {
          currentRow = -1;
          this.applyChange(MODE_COLUMN);
        } else {
          this.loadEntry(counter - 1);
          this.validateInput(true);
          currentRow = counter;
          this.updateScrollBounds();
          gridModel.fireTableDataChanged();
        }
        if (size == 0) {
          size = 1;
        }
        ((CompactSummaryPanel)gridPane.content2).countField.setText("" +
            size);
      }
      new RangeDialog(this, true,
          selectedSlot,
          Quiniela.code17).show();
    }
    Quiniela.dataset.mis_condiciones.copyFrom(oldConditions);
  }

  /**
   * Hands out the marked state value.
   */
  static int getMarkedState() {
    return STATE_MARKED;
  }

  /**
   * Hands out the checked state value.
   */
  static int getCheckedState() {
    return STATE_CHECKED;
  }

  // Decodes an embedded string with a repeating five-value XOR key
  private static String decodeText(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int index = i;
      char ch = chars[index];
      int key;
      switch (i % 5) {
        case 0:
          key = 72;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 15;
          break;
        case 3:
          key = 77;
          break;
        default:
          key = 45;
          break;
      }
      chars[index] = (char) (ch ^ key);
    }
    return new String(chars);
  }

}
