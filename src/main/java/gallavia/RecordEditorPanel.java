/*
 * Builds a two-pane Swing editor for groups of packed long keys and the int[] flag columns
 * attached to each group. The left pane holds the entry board and a spinner for the key's place in
 * the group; the right pane holds the key navigator and the flag grid. The constructor turns the
 * LineCondition entries in sources into ResultBuffers in records, then shows the first group.
 * Within a group, commitCurrent packs the board into a key and adds or replaces it in recordKeys
 * and the navigator, and fillRows keeps one grid column per rowFlags entry. saveNewRecord stores
 * the group, checks it with validateRecord and moves to the group at position, while the state
 * field carries the last commit's outcome into later clicks and keys.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.LineCondition;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

class RecordEditorPanel extends JPanel implements KeyListener,
    MouseListener, ActionListener, FocusListener {
  private static String borderTitle = xorString(
      "");

  /**
   * Static, so it is shared by every panel and setLimit changes it for all of them. isAtLimit
   * tests for equality, so a group stops accepting appended keys once its key count equals this
   * value.
   */
  private static int limit = 99999;

  private String title = "";

  /**
   * One type code per entry-board row. After a key is loaded, rows whose code is 1 and which are
   * marked on the board are redrawn one by one.
   */
  private int[] columnTypes = null;

  private String[][] columnNames = (String[][]) null;

  /**
   * True while recordIndex points at the append slot one past the last key, so that commitCurrent
   * adds the packed key instead of replacing recordKeys[recordIndex].
   */
  protected boolean atNewRecord = true;

  /**
   * Set by confirmReset when the group is cleared for fresh entry, and by saveNewRecord when the
   * board is empty and recordIndex sits on an existing key. While it is true, saveNewRecord
   * refuses to switch groups.
   */
  protected boolean editingNew = false;

  /**
   * False after saveNewRecord has reset the board for more input or refused a switch.
   * saveCurrentRecord and discardGroup set it back to true; isClean exposes it.
   */
  protected boolean clean = true;

  /**
   * Scratch array holding the flag column last read from the grid. fillRow and commitGridEdit
   * change it and then store it into rowFlags at that column's index.
   */
  private int[] currentFlags = null;

  private ResultBuffers currentRecord = new ResultBuffers();

  /**
   * Multiset of board countMarkedRows results, keyed by Integer with the number of times each was
   * seen. Commits add to it and edits and deletions subtract from it.
   */
  private Hashtable valueCounts = new Hashtable();

  /**
   * One ResultBuffers per group. Its values vector holds the Long keys and its labels vector holds
   * the int[] flag columns, in the same order as recordKeys and rowFlags while that group is being
   * edited.
   */
  protected Vector records = new Vector();

  /**
   * Keys of the group being edited, in navigator order. It is null when the group has no keys, and
   * many methods treat null and empty differently.
   */
  private Vector recordKeys = null;

  /**
   * One int[] per grid column, each of length Quiniela.columnCount + 1. Cell value 0 means
   * inactive, 1 means active and 2 means flagged; isFlagged looks for 2.
   */
  private Vector rowFlags = null;

  /**
   * Zero-based index in records of the group now being edited. saveCurrentRecord writes to this
   * index.
   */
  int currentIndex = 0;

  /**
   * Zero-based index in records of the group to show next. It is set from the group spinner before
   * a switch and read by loadCurrentRecord and saveNewRecord.
   */
  private int position = 0;

  /**
   * Index into recordKeys of the key on the board. A value equal to recordKeys.size() is the
   * append slot.
   */
  protected int recordIndex = 0;

  /**
   * Last grid selection, captured on a mouse release or on Space/Enter. A value of -1 means none;
   * highlightSelection and refreshSelection treat -1 as 0.
   */
  protected int selectedColumn = -1;

  protected int selectedRow = -1;

  private int[] selectedRows = null;

  /**
   * countMarkedRows of the key now on the board. It is kept so that an edit can subtract the old
   * count from valueCounts before adding the new one.
   */
  private int lastHash = 0;

  /**
   * Outcome of the last commit. Positive values come from a successful navigator add, and 2 means
   * an existing key was replaced. 0 is idle and -1 means the board was empty. -2 means the key was
   * rejected by checkConflicts. -3 means the board over an existing key was cleared, so navigation
   * warns instead of moving. -4 makes navigation only set the number field to the key count.
   */
  protected int state = 0;

  private Vector sources = null;

  ImageButton acceptButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton firstButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton deleteButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton nextButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton downButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton closeButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton resetButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton prevButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton insertButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton copyButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton cancelButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton upButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  ImageButton saveButton = new ImageButton(
      Quiniela.loadIcon(xorString("")));

  JLabel titleLabel = new JLabel();

  JLabel headerLabel = new JLabel();

  JLabel statusLabel = new JLabel();

  JLabel topLabel = new JLabel(xorString(""));

  JLabel middleLabel = new JLabel(xorString(""));

  JLabel bottomLabel = new JLabel(xorString(""));

  JPanel rightPanel = new JPanel();

  JPanel leftPanel = new JPanel();

  SelectableGridPanel entryPanel = null;

  FlagTablePanel navigator = null;

  GridStateTable grid = null;

  BaseTableModel gridModel = null;

  JScrollPane gridScroll = new JScrollPane();

  NumberSpinner numberField = null;

  JTextField countField = new JTextField();

  NumberSpinner groupSpinner = null;

  JTextField totalField = null;

  /**
   * Scratch state shared by validateRecord and reduceConflicts: one [low, high] pair per key, the
   * number of flagged cells per flagged column, the key-by-column coverage matrix, and a running
   * count of removed flags.
   */
  int[][] ranges = (int[][]) null;

  int[] counts = null;

  int[][] matrix = (int[][]) null;

  int attempts = 0;

  /**
   * Requires non-null sources and totalField: loadSources iterates sources and the last line
   * writes totalField. Widgets are built in dependency order: navigator before loadCurrentRecord,
   * gridModel before grid, and grid before initRowFlags, sizeColumns and layoutGridScroll.
   */
  public RecordEditorPanel(String[][] columnNames, int[] columnTypes,
      Vector sources, String title, NumberSpinner numberSpinner,
      JTextField totalField) {
    this.columnNames = columnNames;
    this.columnTypes = columnTypes;
    this.title = title;
    this.groupSpinner = numberSpinner;
    this.totalField = totalField;
    this.sources = sources;
    // Runs before any widget exists because it only fills records. The loadCurrentRecord call at
    // the end then shows group 0.
    loadSources();
    setBackground(ColorPalette.AZUL_SUAVE);
    setBounds(new Rectangle(0, 0, 546, 460));
    setLayout(null);
    leftPanel.setBackground(ColorPalette.AZUL_SUAVE);
    leftPanel.setBorder(new app.ui2.BevelTitledBorder(xorString("")));
    leftPanel.setBounds(new Rectangle(3, 5, 123, 440));
    leftPanel.setLayout(null);
    leftPanel.setRequestFocusEnabled(false);
    this.headerLabel.setBounds(new Rectangle(20, 21, 64, 17));
    this.headerLabel.setFont(new Font(xorString(""), 0, 12));
    this.headerLabel.setHorizontalAlignment(0);
    this.headerLabel.setHorizontalTextPosition(0);
    this.headerLabel.setRequestFocusEnabled(false);
    this.headerLabel.setText(xorString(""));
    // The board gets one row per entry in columnNames. setEnabledRows then uses columnTypes to
    // decide which of those rows accept input.
    this.entryPanel = new SelectableGridPanel(0L, true, 
      getBackground(), 
      columnNames.length, true);
    this.entryPanel.setEnabledRows(this.columnTypes, Quiniela.dataset.dcabecera.getAmount());
    this.entryPanel.setExternalListener(this);
    this.entryPanel.setName(xorString(""));
    // Centres the board vertically in the left panel and shifts it 10 pixels down. For example, a
    // 440-high panel and a 200-high board give y = 220 - 100 + 10 = 130.
    int halfPanel = this.leftPanel.getHeight() / 2;
    int halfEntry = this.entryPanel.getHeight() / 2;
    this.entryPanel.setLocation(15, halfPanel - halfEntry + 10);
    this.firstButton.setBounds(new Rectangle(10, 395, 71, 18));
    this.firstButton.addActionListener(new FirstButtonListener(this));
    this.downButton.setBounds(new Rectangle(60, 415, 45, 18));
    this.downButton.setToolTipText(xorString(""));
    this.downButton.addActionListener(new DownButtonListener(this));
    this.downButton.addFocusListener(new FocusLostHandler(this));
    this.upButton.setBounds(new Rectangle(10, 415, 45, 18));
    this.upButton.setToolTipText(xorString(""));
    this.upButton.addActionListener(new UpButtonListener(this));
    // Shows the one-based place of the board's key within the group, limited to 1..99. This panel
    // is passed in as its listener, which is how keyReleased receives its keys.
    this.numberField = new NumberSpinner(1, 99, this);
    this.numberField.setLocation(20, 38);
    this.numberField.setValue(1);
    this.numberField.valueField.setName(xorString(""));
    this.leftPanel.add(this.headerLabel, null);
    this.leftPanel.add(this.numberField, null);
    this.leftPanel.add(this.entryPanel, null);
    this.leftPanel.add(this.firstButton, null);
    this.leftPanel.add(this.upButton, null);
    this.leftPanel.add(this.downButton, null);
    this.acceptButton.setToolTipText(xorString(""));
    this.acceptButton.addActionListener(new AcceptButtonListener(this));
    this.deleteButton.addActionListener(new RecordEditorDeleteRelay(this));
    this.nextButton.setBounds(new Rectangle(118, 402, 31, 26));
    this.nextButton.setToolTipText(xorString(""));
    this.nextButton.addActionListener(new RecordEditorMoveNextRelay(this));
    this.closeButton.addActionListener(new RecordEditorCloseRelay(this));
    this.prevButton.setBounds(new Rectangle(20, 402, 31, 26));
    this.prevButton.setToolTipText(xorString(""));
    this.prevButton.addActionListener(new PrevButtonListener(this));
    this.copyButton.setBounds(new Rectangle(219, 402, 31, 26));
    this.copyButton.setToolTipText(xorString(""));
    this.copyButton.addActionListener(new RecordEditorLastRelay(this));
    this.insertButton.setBounds(new Rectangle(73, 402, 31, 26));
    this.insertButton.setToolTipText(xorString(""));
    this.insertButton.addActionListener(new RecordEditorInsertRelay(this));
    this.cancelButton.setBounds(new Rectangle(170, 402, 31, 26));
    this.cancelButton.setToolTipText(xorString(""));
    this.cancelButton.addActionListener(new RecordEditorCancelRelay(this));
    this.saveButton.setToolTipText(xorString(""));
    this.saveButton.addActionListener(new RecordEditorSaveRelay(this));
    this.rightPanel.setBackground(ColorPalette.AZUL_SUAVE);
    this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(
      borderTitle.trim()));
    this.rightPanel.setBounds(new Rectangle(130, 5, 410, 440));
    this.rightPanel.setLayout(null);
    this.rightPanel.setRequestFocusEnabled(false);
    this.statusLabel.setBounds(new Rectangle(3, 410, 260, 17));
    this.statusLabel.setFont(new Font(xorString(""), 1, 9));
    this.statusLabel.setHorizontalAlignment(0);
    this.statusLabel.setHorizontalTextPosition(0);
    this.statusLabel.setRequestFocusEnabled(false);
    this.statusLabel.setText(xorString(""));
    this.titleLabel.setBounds(new Rectangle(50, 25, 180, 17));
    this.titleLabel.setHorizontalTextPosition(0);
    this.titleLabel.setHorizontalAlignment(0);
    this.titleLabel.setFont(new Font(xorString(""), 0, 12));
    this.titleLabel.setRequestFocusEnabled(false);
    this.titleLabel.setText(xorString(""));
    this.countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    this.countField.setBorder(new BevelFrameBorder(
      ColorPalette.AZUL_OSCURO, new Insets(1, 1, 1, 1)));
    this.countField.setBounds(new Rectangle(10, 24, 32, 19));
    this.countField.setEditable(false);
    this.countField.setFont(new Font(xorString(""), 0, 12));
    this.countField.setHorizontalAlignment(0);
    this.countField.setRequestFocusEnabled(false);
    FlagTablePanel previous = this.navigator;
    FlagTablePanel.setMaxWidth2(220);
    this.navigator = new FlagTablePanel(1, Quiniela.columnCount, this, 1);
    this.navigator.setDialogTitle(this.title);
    positionNavigator();
    this.navigator.setRequestFocusEnabled(false);
    this.topLabel.setBounds(new Rectangle(250, 12, 130, 15));
    this.topLabel.setFont(new Font(xorString(""), 1, 12));
    this.topLabel.setHorizontalAlignment(0);
    this.topLabel.setHorizontalTextPosition(0);
    this.topLabel.setRequestFocusEnabled(false);
    // The labels are stacked under topLabel, with bottomLabel pulled up by 3 pixels. topLabel at y
    // 12 with height 15 puts middleLabel at 27 and bottomLabel at 39; layoutGridScroll later hangs
    // the grid below bottomLabel.
    this.middleLabel.setBounds(new Rectangle(250, 
      this.topLabel.getY() + this.topLabel.getHeight(), 130, 15));
    this.middleLabel.setFont(new Font(xorString(""), 1, 10));
    this.middleLabel.setHorizontalAlignment(0);
    this.middleLabel.setHorizontalTextPosition(0);
    this.middleLabel.setRequestFocusEnabled(false);
    this.bottomLabel.setBounds(new Rectangle(250, 
      this.middleLabel.getY() + this.middleLabel.getHeight() - 3, 
      130, 15));
    this.bottomLabel.setHorizontalTextPosition(0);
    this.bottomLabel.setHorizontalAlignment(0);
    this.bottomLabel.setFont(new Font(xorString(""), 1, 10));
    this.bottomLabel.setRequestFocusEnabled(false);
    // The model gets min(threshold2, threshold3) column slots. The grid has Quiniela.columnCount +
    // 1 rows, one per flag cell.
    int slots = computeColumnCount();
    this.gridModel = new BaseTableModel(slots);
    initGridModel();
    this.grid = new GridStateTable(this.gridModel, Quiniela.columnCount + 1, this);
    this.grid.setRequestFocusEnabled(true);
    initRowFlags();
    sizeColumns();
    layoutGridScroll();
    this.deleteButton.setBounds(new Rectangle(240, 367, 71, 28));
    this.saveButton.setBounds(new Rectangle(315, 367, 74, 28));
    this.closeButton.setBounds(new Rectangle(270, 400, 74, 28));
    this.acceptButton.setBounds(new Rectangle(345, 400, 45, 24));
    this.rightPanel.add(this.titleLabel, null);
    this.rightPanel.add(this.countField, null);
    this.rightPanel.add(this.navigator, null);
    this.rightPanel.add(this.topLabel, null);
    this.rightPanel.add(this.middleLabel, null);
    this.rightPanel.add(this.bottomLabel, null);
    this.rightPanel.add(this.gridScroll, null);
    this.rightPanel.add(this.deleteButton, null);
    this.rightPanel.add(this.saveButton, null);
    this.rightPanel.add(this.closeButton, null);
    add(this.leftPanel, null);
    add(this.rightPanel, null);
    // Position is set equal to currentIndex so that loadCurrentRecord reads records[0].
    this.currentIndex = 0;
    this.position = this.currentIndex;
    loadCurrentRecord();
    // Shows how many groups loadSources stored.
    this.totalField.setText(new Integer(this.records.size()).toString());
  }
  
  /**
   * When the flag grid regains focus while it is active, the remembered cell's colour is restored.
   */
  public void focusGained(FocusEvent event) {
    if (event.getComponent().getName().equals(xorString("")) && 
      this.grid.hasActiveState())
      highlightSelection(); 
  }
  
  /**
   * Leaving the flag grid drops its selection, so a stale highlight is not shown elsewhere.
   */
  public void focusLost(FocusEvent event) {
    if (event.getComponent().getName().equals(xorString("")))
      this.grid.clearSelection(); 
  }
  
  public void mouseClicked(MouseEvent event) {}
  
  public void mousePressed(MouseEvent event) {
    if (event.getComponent().getName().equals(xorString("")) && 
      this.grid.hasActiveState())
      highlightSelection(); 
  }
  
  /**
   * Dispatches on the released component's name. The entry board only updates state, the second
   * name reloads the key picked in the navigator, and the flag grid toggles the selected cells or
   * hands focus back to the board.
   */
  public void mouseReleased(MouseEvent event) {
    if (event.getComponent().getName().equals(xorString(""))) {
      // An empty board over an existing key becomes -3, so the next move warns that the key was
      // cleared. An empty board on the append slot returns to idle.
      if (this.entryPanel.board.packState() == 0L && this.recordKeys != null)
        if (this.recordIndex < this.recordKeys.size()) {
          this.state = -3;
        } else if (this.recordIndex == this.recordKeys.size()) {
          this.state = 0;
        }
    } else if (event.getComponent().getName().equals(xorString(""))) {
      onGridClick();
    } else if (event.getComponent().getName().equals(xorString(""))) {
      if (this.grid.hasActiveState()) {
        this.selectedColumn = this.grid.getSelectedColumn();
        this.selectedRow = this.grid.getSelectedRow();
        this.selectedRows = this.grid.getSelectedRows();
        int cell = this.grid.getState(this.selectedRow, this.selectedColumn);
        GridStateTable gridState = this.grid;
        // A click on a free cell discards the selection. commitGridEdit then finds no row or
        // column and only moves the grid to its first cell.
        if (cell == GridStateTable.STATE_FREE) {
          this.selectedRow = -1;
          this.selectedColumn = -1;
          this.grid.clearSelection();
          this.selectedRows = null;
          this.selectedRows = new int[0];
        }
        commitGridEdit();
      } else {
        // With an inactive grid, the click just commits the board and sends the user back to its
        // first cell.
        commitGridEdit();
        this.entryPanel.board.table.requestFocus();
        this.entryPanel.showIndicator();
        this.entryPanel.moveToCell(0, 0);
        // Warns when the group has fewer than two flag columns, unless the last commit was
        // rejected or cancelled.
        if (this.rowFlags.size() < 2 && this.state >= -1)
          Dialogs.showMessage(xorString(""), this.title);
        // The status label is shown once the group holds exactly one key. deleteRecord,
        // discardGroup and confirmReset remove it again.
        if (this.recordKeys != null && this.recordKeys.size() == 1) {
          this.rightPanel.add(this.statusLabel, null);
          this.rightPanel.update(this.rightPanel.getGraphics());
        }
      }
    }
  }
  
  public void mouseEntered(MouseEvent event) {}
  
  public void mouseExited(MouseEvent event) {}
  
  public void keyTyped(KeyEvent event) {}
  
  /**
   * On the board, any real key press while it is empty over an existing key sets -1, which
   * replaces a pending -3 so that navigation goes ahead without the warning. Grid keys are handled
   * only while the grid is active.
   */
  public void keyPressed(KeyEvent event) {
    if (event.getComponent().getName().equals(xorString(""))) {
      if (this.entryPanel.board.packState() == 0L && this.recordKeys != null && this.recordIndex < this.recordKeys.size() && 
        event.getKeyCode() != 0)
        this.state = -1; 
    } else if (event.getComponent().getName().equals(xorString("")) && 
      this.grid.hasActiveState()) {
      handleKey(event);
    } 
  }
  
  /**
   * The text is read before handleKeyInput applies the key, so a key typed into a field that was
   * empty beforehand is ignored.
   */
  public void keyReleased(KeyEvent event) {
    if (event.getComponent().getName().equals(xorString(""))) {
      String text = this.numberField.valueField.getText();
      this.numberField.valueField.handleKeyInput(event);
      if (text.equals(""))
        return; 
      if (event.getKeyCode() == KeyEvent.VK_DOWN) {
        navigate(xorString(""));
      } else if (event.getKeyCode() == KeyEvent.VK_UP) {
        navigate(xorString(""));
      } else if (Character.isDigit(event.getKeyChar())) {
        // A typed digit jumps straight to the key number now shown in the field.
        gotoRecord(this.numberField.valueField.getText());
      } 
      // After a rejected commit (-2) or a cleared existing key (-3), the indicator stays on and
      // focus returns to the board so the entry can be fixed.
      if (this.state >= -1) {
        this.entryPanel.hideIndicator();
      } else {
        this.entryPanel.showIndicator();
        this.entryPanel.board.table.requestFocus();
      } 
    } 
  }
  
  /**
   * Only two action commands are handled. Both move through the group via navigate and then put
   * the board cursor on its first cell.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals(xorString("")) || 
      event.getActionCommand().equals(xorString(""))) {
      navigate(event.getActionCommand());
      this.entryPanel.moveToCell(0, 0);
    } 
  }
  
  /**
   * Commits the board first, so a key typed on the append slot is stored before moving. Below the
   * limit the move may reach the append slot; at the limit it stops at the last key.
   */
  void moveNext(ActionEvent event) {
    commitCurrent();
    if (!isAtLimit()) {
      // After a successful or idle commit, recordIndex moves up by one but never past
      // recordKeys.size(). For example, with 3 keys and recordIndex 2 it becomes 3, which clears
      // the board for a new key and sets atNewRecord.
      if (this.state > -1) {
        if (this.recordKeys != null && this.recordIndex < this.recordKeys.size())
          this.recordIndex++; 
        selectRecord(this.recordIndex);
        showRecordNumber(this.recordIndex + 1);
        if (this.recordKeys != null && this.recordIndex == this.recordKeys.size()) {
          this.atNewRecord = true;
        } else {
          this.atNewRecord = false;
        } 
        this.entryPanel.moveToCell(0, 0);
      } else if (this.state == -2) {
        showRecordNumber(this.recordIndex + 1);
        this.entryPanel.board.table.requestFocus();
        this.entryPanel.moveToCell(0, 0);
      } 
    } else if (this.state >= -1) {
      if (this.recordIndex < this.recordKeys.size() - 1) {
        this.recordIndex++;
        showRecordNumber(this.recordIndex + 1);
        selectRecord(this.recordIndex);
      } else if (this.recordIndex == this.recordKeys.size() - 1) {
        this.recordIndex = this.recordKeys.size() - 1;
        showRecordNumber(this.recordKeys.size());
        selectRecord(this.recordIndex);
      } 
      this.atNewRecord = false;
      this.entryPanel.moveToCell(0, 0);
    } else if (this.state == -2) {
      showRecordNumber(this.recordIndex + 1);
      this.entryPanel.board.table.requestFocus();
      this.entryPanel.moveToCell(0, 0);
    } 
    // The label is re-added so it appears as soon as the first key exists.
    if (this.recordKeys != null && this.recordKeys.size() == 1) {
      this.rightPanel.add(this.statusLabel, null);
      this.rightPanel.update(this.rightPanel.getGraphics());
    } 
  }
  
  void onCancel(ActionEvent event) {
    cancelEdit();
  }
  
  void onDelete(ActionEvent event) {
    deleteRecord();
  }
  
  /**
   * When tabbing into the grid, focus goes to its first cell if it is active and skips to the save
   * button otherwise.
   */
  void onGridFocus(FocusEvent event) {
    if (this.grid.hasActiveState()) {
      this.grid.requestFocus();
      this.grid.setRowSelectionInterval(0, 0);
      this.grid.setColumnSelectionInterval(0, 0);
      this.grid.scrollToColumn(0);
    } else {
      this.saveButton.requestFocus();
    } 
  }
  
  /**
   * Turns the spinner's one-based group number into the zero-based index of the next group. If the
   * spinner shows 2, it is set to 3 and position becomes 2, so saveNewRecord stores the current
   * group and opens records[2].
   */
  void onInsert(ActionEvent event) {
    this.position = (new Integer(this.groupSpinner.getValueText())).intValue() + 1;
    this.groupSpinner.setValue(this.position);
    setIndexFromNumber(this.position);
    saveNewRecord();
  }
  
  void onReset(ActionEvent event) {
    confirmReset();
  }
  
  /**
   * A null event, from a call made in code, removes the group without asking for confirmation and
   * shows no messages.
   */
  void onSave(ActionEvent event) {
    discardGroup(event != null);
  }
  
  void onUpdate(ActionEvent event) {
    doNothing();
  }
  
  /**
   * Each of these five handlers only shows its own fixed message.
   */
  void onFirst(ActionEvent event) {
    showFirstNotice();
  }
  
  void onPrevious(ActionEvent event) {
    showSecondNotice();
  }
  
  void onNext(ActionEvent event) {
    showThirdNotice();
  }
  
  void onLast(ActionEvent event) {
    showFifthNotice();
  }
  
  void onClose(ActionEvent event) {
    showFourthNotice();
  }
  
  /**
   * Rebuilds grid column row from its stored cells for a group whose keys use the given number of
   * cells. Cells below that number stay flagged (2) or become active (1), and the rest become
   * inactive (0). For example, with columns 3, [2,0,0,1,...] becomes [2,1,1,0,...].
   */
  private void fillRow(int row, int columns) {
    this.currentFlags = null;
    this.currentFlags = this.grid.getColumn(row);
    int col;
    for (col = 0; col < columns; col++) {
      if (this.currentFlags[col] != 2) {
        this.grid.setState(1, col, row);
        this.currentFlags[col] = 1;
      } else if (this.currentFlags[col] == 2) {
        this.grid.setState(2, col, row);
        this.currentFlags[col] = 2;
      } 
    } 
    for (col = columns; col < Quiniela.columnCount + 1; col++) {
      this.grid.setState(0, col, row);
      this.currentFlags[col] = 0;
    } 
    // An existing slot is replaced in place. A slot at or past the end is appended, which is how
    // fillRows(0) grows the grid by one column.
    if (this.rowFlags != null)
      if (row < this.rowFlags.size()) {
        this.rowFlags.removeElementAt(row);
        this.rowFlags.insertElementAt(this.currentFlags, row);
      } else {
        this.rowFlags.addElement(this.currentFlags);
      }  
  }
  
  /**
   * Shows the key count of the group, or nothing when it has no keys.
   */
  private void updateCountField() {
    if (this.recordKeys != null && this.recordKeys.size() > 0) {
      this.countField.setText((new Integer(this.recordKeys.size())).toString());
    } else {
      this.countField.setText("");
    } 
  }
  
  /**
   * Column widths and scroll bounds are re-applied after every structure refresh. Each caller that
   * changes flags depends on this to keep the grid laid out.
   */
  private void refreshGrid() {
    this.gridModel.refreshStructure();
    sizeColumns();
    layoutGridScroll();
  }
  
  /**
   * Replaces records[index].values with a copy of recordKeys while keeping its place in the
   * vector. When records is empty, the current buffers are inserted instead, so index must then be
   * 0.
   */
  private void storeKeys(int index) {
    if (this.records.size() > 0) {
      this.currentRecord = (ResultBuffers) this.records.get(index);
      this.currentRecord.values = null;
      this.currentRecord.values = new Vector();
      for (int k = 0; k < this.recordKeys.size(); k++)
        this.currentRecord.values.addElement(this.recordKeys.get(k)); 
      this.records.remove(index);
    } 
    this.records.insertElementAt(this.currentRecord, index);
  }
  
  private void storeFlags(int index) {
    if (this.records.size() > 0) {
      this.currentRecord = (ResultBuffers) this.records.get(index);
      this.currentRecord.labels = null;
      this.currentRecord.labels = new Vector();
      for (int k = 0; k < this.rowFlags.size(); k++)
        this.currentRecord.labels.addElement(this.rowFlags.get(k)); 
      this.records.remove(index);
    } 
    this.records.insertElementAt(this.currentRecord, index);
  }
  
  /**
   * Returns true when no label column contains a 2. Otherwise it keeps calling reduceConflicts
   * until it reports nothing more to change. It then compares the final bitmasks with those from
   * the first pass; any change shows a message, regroups the grid and stores the reduced flags.
   * Callers pass the buffers that saveCurrentRecord has just put at currentIndex, which is also
   * currentRecord, so reductions reach those same label arrays.
   */
  protected boolean validateRecord(ResultBuffers buffers) {
    Object unusedA = null;
    int[] previousFlags = null;
    Object unusedB = null;
    int[] previousFlags1 = null;
    int bits = 0;
    int bit = 0;
    int conflicts = 0;
    int anyFlagged = 0;
    // The search stops at the first flagged column by moving i to the end.
    for (int i = 0; i < buffers.labels.size(); i++) {
      if (isFlagged((int[])buffers.labels.get(i)) == true) {
        anyFlagged = 1;
        i = buffers.labels.size();
      } 
    } 
    if (anyFlagged == 0)
      return true; 
    // Gives each key a [low, high] bit range: low comes from countThreeOfThree and high from
    // countBits.
    this.ranges = new int[buffers.values.size()][2];
    long[] keys = new long[buffers.values.size()];
    int i;
    for (i = 0; i < buffers.values.size(); i++) {
      keys[i] = ((Long)buffers.values.get(i)).longValue();
      this.ranges[i][0] = new ColumnBits()
        .countThreeOfThree(keys[i]);
      this.ranges[i][1] = countBits(keys[i]);
    } 
    boolean more = true;
    int first = 1;
    // Repeats until reduceConflicts has nothing more to clear
    while (more) {
      int flaggedCount = 0;
      for (i = 0; i < buffers.labels.size(); i++) {
        if (isFlagged((int[])buffers.labels.get(i)) == true)
          flaggedCount++; 
      } 
      previousFlags = new int[flaggedCount];
      this.counts = new int[flaggedCount];
      Vector kept = new Vector();
      int slot = 0;
      // Each flagged column becomes a bitmask of its flagged cells, and counts holds how many
      // there are. For example, [1,2,0,2] gives mask 0b1010 = 10 and a count of 2. Columns without
      // flags take no slot.
      for (i = 0; i < buffers.labels.size(); i++) {
        int[] flags = (int[])buffers.labels.get(i);
        if (isFlagged(flags) == true) {
          for (int j = 0; j < flags.length; j++) {
            if (flags[j] == 2) {
              this.counts[slot]++;
              bits |= 1 << bit;
            } 
            bit++;
          } 
          if (bits != 0)
            previousFlags[slot] = bits; 
          slot++;
        } 
        // labels is rebuilt with the same arrays in the same order, so later indexes still match.
        kept.addElement(buffers.labels.get(i));
        bits = 0;
        bit = 0;
      } 
      buffers.labels = null;
      buffers.labels = new Vector();
      for (i = 0; i < kept.size(); i++)
        buffers.labels.addElement(kept.get(i)); 
      // One row per key and one column per flagged column, plus an extra row and column that
      // reduceConflicts fills with OR totals.
      this.matrix = new int[this.ranges.length + 1][this.counts.length + 1];
      // Keeps the first pass's masks. Later passes work on masks that reduceConflicts has already
      // trimmed.
      if (first != 0) {
        previousFlags1 = new int[previousFlags.length];
        for (i = 0; i < previousFlags1.length; i++)
          previousFlags1[i] = previousFlags[i]; 
      } 
      more = reduceConflicts(previousFlags);
      first = 0;
    } 
    // Counts a conflict when the number of masks changed or any mask differs from its first-pass
    // value.
    if (previousFlags1.length != previousFlags.length) {
      conflicts++;
    } else {
      for (int k = 0; k < previousFlags1.length; k++) {
        if (previousFlags1[k] != previousFlags[k] || previousFlags1.length != previousFlags.length)
          conflicts++; 
      } 
    } 
    // Points the group spinner back at the current group, then warns. It moves flagged columns to
    // the front and writes the reduced flags back into records.
    if (conflicts > 0) {
      this.groupSpinner.setValue(this.currentIndex + 1);
      Dialogs.showMessage(xorString(""), this.title);
      refreshSelection(0);
      saveCurrentRecord();
    } 
    return (conflicts == 0);
  }
  
  /**
   * Clears one flag per call and returns true, or returns false when there is nothing left to
   * clear or coverage is already complete. Each key's mask covers bits low..high of its range; for
   * example, range [2,4] gives bits 2, 3 and 4, which is 28. The flag masks are first ANDed with
   * the union of all key masks.
   */
  private boolean reduceConflicts(int[] flags) {
    int[] masks = new int[this.ranges.length];
    int bits = 0;
    int combined = 0;
    int i;
    for (i = 0; i < this.ranges.length; i++) {
      for (int b = this.ranges[i][0]; b <= this.ranges[i][1]; b++) {
        masks[i] = masks[i] | 1 << b;
        bits++;
      } 
      combined |= masks[i];
      bits = 0;
    } 
    int unused = 0;
    for (i = 0; i < flags.length; i++)
      flags[i] = flags[i] & combined; 
    int total = 0;
    for (i = 0; i < flags.length; i++)
      total += flags[i]; 
    // If no flag survives the clipping, every flagged cell of currentRecord is lowered to active,
    // and the loop in validateRecord ends.
    if (total == 0) {
      for (i = 0; i < this.currentRecord.labels.size(); i++) {
        for (int j = 0; j < ((int[])this.currentRecord.labels.elementAt(i)).length; j++) {
          if (((int[])this.currentRecord.labels.get(i))[j] > 1)
            ((int[])this.currentRecord.labels.get(i))[j] = 1; 
        } 
      } 
      return false;
    } 
    // matrix[i][j] is 1 when key i's range meets the bits of flagged column j.
    for (i = 0; i < masks.length; i++) {
      for (int j = 0; j < this.counts.length; j++) {
        if ((masks[i] & flags[j]) != 0) {
          this.matrix[i][j] = 1;
        } else {
          this.matrix[i][j] = 0;
        } 
      } 
    } 
    // The last row and column collect the OR of each column and row
    for (i = 0; i < this.matrix.length - 1; i++) {
      for (int j = 0; j < this.matrix[0].length - 1; j++) {
        this.matrix[i][this.matrix[0].length - 1] = this.matrix[i][this.matrix[0].length - 
          1] | this.matrix[i][j];
        this.matrix[this.matrix.length - 1][j] = this.matrix[this.matrix.length - 1][j] | 
          this.matrix[i][j];
      } 
    } 
    // Counts flagged columns met by at least one key (taken from the bottom row) and keys that
    // meet at least one column (taken from the right column). When both reach the number of
    // flagged columns, nothing is removed.
    int rowsWithOne = 0;
    int colsWithOne = 0;
    int j;
    for (j = 0; j < (this.matrix[this.matrix.length - 1]).length; j++) {
      if (this.matrix[this.matrix.length - 1][j] == 1)
        rowsWithOne++; 
    } 
    for (j = 0; j < this.matrix.length - 1; j++) {
      if (this.matrix[j][this.matrix[0].length - 1] == 1)
        colsWithOne++; 
    } 
    int bestBit = 0;
    int bestIndex = 0;
    Vector candidates = new Vector();
    if (rowsWithOne >= flags.length && colsWithOne >= flags.length) {
      int unusedPick = 0;
      return false; 
    }
    // Finds the highest set bit among the flag masks
    for (i = flags.length - 1; i >= 0; i--) {
      // Only the lowest set bit of each mask is examined, because b jumps to the end after the
      // first hit. bestBit therefore ends as the largest of those lowest bits, and candidates
      // lists every column that shares it, from the highest index down.
      for (int b = 0; b <= Quiniela.columnCount; b++) {
        if ((flags[i] & 1 << b) != 0) {
          if (b > bestBit) {
            bestBit = b;
            bestIndex = i;
            candidates.removeAllElements();
            candidates.addElement(new Integer(bestIndex));
          } else if (b == bestBit) {
            bestIndex = i;
            candidates.addElement(new Integer(bestIndex));
          } 
          b = Quiniela.columnCount;
        } 
      } 
    } 
    // With three or more tied columns, the one with the fewest flagged cells wins; on equal counts
    // the later candidate wins, which is the lower index. With one or two tied columns, bestIndex
    // is the last one assigned.
    if (candidates.size() > 2) {
      int pick = 0;
      int minCount = 99;
      for (int k = 0; k < candidates.size(); k++) {
        if (this.counts[((Integer)candidates.get(k)).intValue()] <= minCount) {
          pick = ((Integer)candidates.get(k)).intValue();
          minCount = this.counts[((Integer)candidates.get(k)).intValue()];
        } 
      } 
      bestIndex = pick;
    } 
    // The chosen flag is removed from the mask, lowered from 2 to 1 in the record's column, and
    // lowered in rowFlags through setFlag. The grid is then regrouped, and returning true makes
    // validateRecord loop again.
    this.attempts++;
    flags[bestIndex] = flags[bestIndex] & (1 << bestBit ^ 0xFFFFFFFF);
    ((int[])this.currentRecord.labels.get(bestIndex))[bestBit] = 1;
    setFlag(1, bestBit, bestIndex);
    refreshSelection(0);
    return true;
  }
  
  /**
   * Writes recordKeys and rowFlags into a new ResultBuffers. The elements are copied one by one
   * into its vectors, and a null list is stored as null. The buffers replace
   * records[currentIndex], or are appended when currentIndex equals records.size(); a larger index
   * makes insertElementAt throw.
   */
  private void saveCurrentRecord() {
    this.currentRecord = null;
    this.currentRecord = new ResultBuffers();
    if (this.recordKeys != null) {
      int i;
      for (i = 0; i < this.recordKeys.size(); i++)
        this.currentRecord.values.addElement(this.recordKeys.get(i)); 
    } else {
      this.currentRecord.values = null;
    } 
    if (this.rowFlags != null) {
      int i;
      for (i = 0; i < this.rowFlags.size(); i++)
        this.currentRecord.labels.addElement(this.rowFlags.get(i)); 
    } else {
      this.currentRecord.labels = null;
    } 
    if (this.currentIndex < this.records.size())
      this.records.remove(this.currentIndex); 
    this.records.insertElementAt(this.currentRecord, this.currentIndex);
    this.clean = true;
  }
  
  /**
   * Adds one to the tally for value. Two calls with 3 leave {3=2}.
   */
  private void countValue(int value) {
    Integer key = new Integer(value);
    if (this.valueCounts.containsKey(key)) {
      this.valueCounts.put(key, new Integer(
            ((Integer)this.valueCounts.get(key)).intValue() + 1));
    } else {
      this.valueCounts.put(key, new Integer(1));
    } 
  }
  
  /**
   * Stores the packed board into the group and sets state from the result. It adds the key on the
   * append slot or replaces recordKeys[recordIndex] otherwise. It then refits the flag grid when
   * the group has at least two keys. It returns false only when an edited key would turn a flagged
   * cell back into a plain one.
   */
  private boolean commitCurrent() {
    int flag = 1;
    long key = this.entryPanel.board.packState();
    String unusedText = "";
    // A packed value of 0 means the board is empty.
    if (this.entryPanel.board.packState() > 0L) {
      this.navigator.selectRow(this.recordIndex);
      if (this.atNewRecord) {
        // At the limit nothing is added and state keeps its previous value.
        if (!isAtLimit()) {
          if (this.navigator.checkConflicts(key, "")) {
            if (this.recordKeys == null)
              this.recordKeys = new Vector(); 
            // Only a positive result from the navigator appends the key and records its marked-row
            // count.
            this.state = this.navigator.addPlainEntry(key, "");
            this.navigator.scrollToColumn(this.recordKeys.size());
            if (this.state > 0) {
              this.lastHash = this.entryPanel.board.countMarkedRows();
              countValue(this.lastHash);
              this.recordKeys.addElement(new Long(key));
              positionNavigator();
            } 
          } else {
            this.state = -2;
          } 
        } 
      } else if (this.navigator.checkConflicts(key, "")) {
        this.navigator.setEntryAt(key, "", this.recordIndex);
        decrementCount(this.lastHash);
        this.lastHash = this.entryPanel.board.countMarkedRows();
        countValue(this.lastHash);
        this.recordKeys.removeElementAt(this.recordIndex);
        this.recordKeys.insertElementAt(new Long(key), this.recordIndex);
        this.state = 2;
      } else {
        this.state = -2;
      } 
      // The grid is refitted only while it has no more than threshold2 columns. A new key adds a
      // column (mode 0); an edited key refits the existing columns (mode 1).
      if (this.recordKeys != null && this.rowFlags != null && this.recordKeys.size() >= 2 && 
        this.rowFlags.size() <= Quiniela.threshold2 && 
        this.state > 0) {
        this.grid.getSelectedColumns();
        if (this.state == 1) {
          fillRows(0);
        } else if (this.state == 2) {
          // The snapshot lets the code detect an edit that shrinks a key's cell range so that a
          // flagged cell is no longer 2. That case shows a message and returns false, so
          // saveNewRecord does not proceed.
          Vector snapshot = new Vector();
          int k;
          for (k = 0; k < this.rowFlags.size(); k++)
            snapshot.addElement(this.rowFlags.elementAt(k)); 
          fillRows(1);
          int changed = 0;
          if (this.rowFlags.size() != snapshot.size()) {
            changed = 1;
          } else {
            for (k = 0; k < this.rowFlags.size(); k++) {
              int[] before = (int[]) snapshot.elementAt(k);
              int[] after = (int[]) this.rowFlags.elementAt(k);
              for (int b = 0; b < before.length; b++) {
                if (before[b] == 2 && after[b] != 2) {
                  changed = 1;
                  b = before.length;
                  k = this.rowFlags.size();
                } 
              } 
            } 
          } 
          if (changed != 0) {
            Dialogs.showMessage(
                xorString(""), this.title);
            return false;
          } 
        } 
      } 
    } else if (this.state != -3) {
      this.entryPanel.board.table.requestFocus();
      this.state = -1;
    } else if (this.state == -3) {
      this.numberField.setValue(this.recordIndex + 1);
      Dialogs.showMessage(xorString(""), this.title);
      this.entryPanel.moveToCell(0, 0);
    } 
    return true;
  }
  
  private void doNothing() {}
  
  /**
   * After a Yes, removes recordKeys[recordIndex] from the group, the navigator and valueCounts. It
   * then loads the key that moved into that index, or the append slot when the last key was
   * removed. On the append slot nothing is removed; a message is shown if the board is empty and
   * the board is cleared. Both paths end on an empty-state board.
   */
  private void deleteRecord() {
    if (!this.atNewRecord) {
      if (Dialogs.showDialog(
          xorString(""), this.title) == Dialogs.YES_OPTION) {
        this.navigator.selectRow(this.recordIndex);
        this.recordKeys.removeElementAt(this.recordIndex);
        this.navigator.removeColumnAt("", 
          this.navigator.getSelectedColumn());
        // The count is read from the board before resetInputs clears it, so it matches the deleted
        // key.
        decrementCount(this.entryPanel.board.countMarkedRows());
        storeKeys(this.currentIndex);
        resetInputs();
        if (this.recordIndex < this.recordKeys.size()) {
          long nextKey = ((Long)this.recordKeys.get(this.recordIndex)).longValue();
          this.entryPanel.board.loadState(nextKey);
          if (this.recordIndex > -1)
            this.navigator.selectRow(this.recordIndex); 
          this.atNewRecord = false;
        } else {
          this.atNewRecord = true;
        } 
        showRecordNumber(this.recordIndex + 1);
        // recordKeys.size() >= 0 always holds, so a grid column is dropped whenever fewer than
        // threshold2 keys remain. A second column goes when one key is left.
        if (this.recordKeys != null && this.rowFlags != null) {
          if (this.recordKeys.size() >= 0 && 
            this.rowFlags.size() >= 0 && 
            this.recordKeys.size() < Quiniela.threshold2)
            removeLastRow(); 
          if (this.recordKeys.size() == 1)
            removeLastRow(); 
        } 
      } 
    } else {
      if (this.entryPanel.board.packState() == 0L)
        if (this.recordKeys != null && this.recordKeys.size() > 0) {
          Dialogs.showMessage(
              xorString(""), this.title);
        } else {
          Dialogs.showMessage(
              xorString(""), this.title);
        }  
      resetInputs();
      this.atNewRecord = true;
    } 
    this.entryPanel.board.table.requestFocus();
    this.entryPanel.markAllEnabled();
    this.entryPanel.focusFirstEnabled();
    this.state = 0;
    if (this.recordKeys != null && this.recordKeys.size() == 0) {
      this.rightPanel.remove(this.statusLabel);
      this.rightPanel.update(this.rightPanel.getGraphics());
    } 
  }
  
  /**
   * Removes the group whose one-based number is in the spinner from records and shows the group
   * that moves into its place. show decides whether a confirmation and messages appear. Whatever
   * the answer, editing flags and recordIndex are reset afterwards.
   */
  private void discardGroup(boolean show) {
    if (this.records != null) {
      if ((this.recordKeys != null && this.position <= this.records.size()) || this.editingNew) {
        int proceed = 1;
        if (show)
          proceed = (Dialogs.showDialog(
              xorString(""), this.title) == Dialogs.YES_OPTION) ? 1 : 0; 
        if (proceed != 0) {
          if (this.records.size() > 0) {
            // For example, spinner 3 with four groups removes records[2], and position becomes 2
            // so the former fourth group is shown.
            this.position = (new Integer(this.groupSpinner.getValueText())).intValue();
            if (this.position <= this.records.size()) {
              this.records.remove(this.position - 1);
              setIndexFromNumber(this.position);
              this.totalField.setText((new Integer(this.records.size()))
                  .toString());
            } else {
              this.totalField.setText((new Integer(this.records.size() + 1))
                  .toString());
            } 
          } 
          clearRecord();
          loadCurrentRecord();
          this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(
                borderTitle.trim()));
        } 
        this.editingNew = false;
        this.clean = true;
        this.recordIndex = 0;
        this.entryPanel.markAllEnabled();
        this.entryPanel.focusFirstEnabled();
      } else if (show) {
        Dialogs.showMessage(xorString(""), this.title);
      } 
    } else if (show) {
      Dialogs.showMessage(xorString(""), this.title);
    } 
    if (this.recordKeys != null && this.recordKeys.size() == 0) {
      this.rightPanel.remove(this.statusLabel);
      this.rightPanel.update(this.rightPanel.getGraphics());
    } 
  }
  
  private void showFirstNotice() {
    Dialogs.showMessage(xorString(""), "");
  }
  
  private void showSecondNotice() {
    Dialogs.showMessage(xorString(""), "");
  }
  
  private void showThirdNotice() {
    Dialogs.showMessage(xorString(""), "");
  }
  
  private void showFourthNotice() {
    Dialogs.showMessage(xorString(""), "");
  }
  
  private void showFifthNotice() {
    Dialogs.showMessage(xorString(""), "");
  }
  
  /**
   * An empty board only gets a message. Otherwise the board is cleared and state becomes -3 over
   * an existing key, so the next move warns, or 0 on the append slot.
   */
  private void cancelEdit() {
    if (this.entryPanel.board.packState() == 0L) {
      Dialogs.showMessage(xorString(""), this.title);
      return;
    } 
    resetInputs();
    if (this.recordKeys != null)
      if (this.recordIndex < this.recordKeys.size()) {
        this.state = -3;
      } else if (this.recordIndex == this.recordKeys.size()) {
        this.state = 0;
      }  
    this.entryPanel.board.table.requestFocus();
    this.entryPanel.markAllEnabled();
    this.entryPanel.focusFirstEnabled();
  }
  
  /**
   * When the group has keys, an option dialog is offered with two choices if any column is flagged
   * and one choice otherwise. Answer 1 empties the group for fresh entry, and answer 2 clears
   * every flag and rebuilds the grid columns from the key ranges. A group without keys is cleared
   * directly, with a message if the board is empty.
   */
  private void confirmReset() {
    int choice = 0;
    this.entryPanel.board.packState();
    String[] optionsWithDelete = { 
        xorString(""), xorString("")
      };
    String[] optionsPlain = { xorString("") };
    if (this.recordKeys != null && this.recordKeys.size() > 0) {
      int answer;
      boolean flagged = false;
      for (int i = 0; !flagged && i < this.rowFlags.size(); i++)
        flagged = isFlagged((int[])this.rowFlags.get(i)); 
      if (flagged) {
        answer = Dialogs.showOptionDialog(
            xorString(""), optionsWithDelete, 
            this.title);
      } else {
        answer = Dialogs.showOptionDialog(
            xorString(""), optionsPlain, this.title);
      } 
      if (answer == 1) {
        clearRecord();
        this.editingNew = true;
        this.recordIndex = 0;
        this.entryPanel.markAllEnabled();
        this.entryPanel.focusFirstEnabled();
        this.rightPanel.remove(this.statusLabel);
        this.rightPanel.update(this.rightPanel.getGraphics());
      } else if (answer == 2) {
        clearGridFlags();
        clearFlags();
        fillRows(1);
      } 
    } else {
      if (this.entryPanel.board.packState() == 0L)
        Dialogs.showMessage(xorString(""), this.title); 
      clearRecord();
      this.recordIndex = 0;
      this.entryPanel.markAllEnabled();
      this.entryPanel.focusFirstEnabled();
      this.rightPanel.remove(this.statusLabel);
      this.rightPanel.update(this.rightPanel.getGraphics());
    } 
  }
  
  /**
   * Returns the smaller of threshold2 and threshold3. For example, 4 and 6 give 4 grid columns.
   */
  private int computeColumnCount() {
    int unusedI = 0;
    int slots;
    if (Quiniela.threshold2 <= Quiniela.threshold3) {
      slots = Quiniela.threshold2;
    } else {
      slots = Quiniela.threshold3;
    } 
    return slots;
  }
  
  /**
   * Converts each key to its column matrix and counts the rows with a positive entry in any of the
   * first three places. It returns the largest such count plus one. For example, keys with 3 and 5
   * such rows give 6. recordKeys must be non-null.
   */
  private int maxRowsPerRecord() {
    ColumnBits codec = new ColumnBits();
    byte[][] unusedMatrix = null;
    int run = 0;
    int best = 0;
    for (int i = 0; i < this.recordKeys.size(); i++) {
      byte[][] columns = codec.toColumnMatrix(((Long)this.recordKeys
          .get(i)).longValue());
      int j;
      for (j = 0; j < columns.length; j++) {
        if (columns[j][0] > 0 || columns[j][1] > 0 || 
          columns[j][2] > 0)
          run++; 
      } 
      if (run > best)
        best = run; 
      byte[][] unusedCopy = null;
      run = 0;
    } 
    return best + 1;
  }
  
  private void highlightSelection() {
    if (this.selectedColumn == -1)
      this.selectedColumn = 0; 
    if (this.selectedRow == -1)
      this.selectedRow = 0; 
    // The selection colour follows the cell's state: active cells get AZUL_SUAVE and flagged cells
    // get COLOR_INFORMATIVO. Inactive cells keep the current colour.
    if (this.grid.estado_filas[this.selectedRow][this.selectedColumn] == 1)
    { this.grid.setSelectionBackground(ColorPalette.AZUL_SUAVE); }
    else if (this.grid.estado_filas[this.selectedRow][this.selectedColumn] == 2)
    { this.grid.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO); }
     
  }
  
  private void handleKey(KeyEvent event) {
    int keyCode = event.getKeyCode();
    int row = this.grid.getSelectedRow();
    int column = this.grid.getSelectedColumn();
    // The codes are the standard KeyEvent values: arrows (37 to 40), Tab (9), Space (32) and Enter
    // (10).
    switch (keyCode) {
      case 37:
      case 39:
        moveColumn(keyCode, row, column);
        break;
      case 38:
      case 40:
        moveRow(keyCode, row, column);
        break;
      // The key code is set to 0 before moving focus to the save button.
      case 9:
        event.setKeyCode(0);
        this.grid.clearSelection();
        refreshGrid();
        this.saveButton.requestFocus();
        break;
      // Space and Enter toggle only the single selected cell, because selectedRows is emptied
      // first.
      case 32:
      case 10:
        this.selectedColumn = this.grid.getSelectedColumn();
        this.selectedRow = this.grid.getSelectedRow();
        this.selectedRows = new int[0];
        commitGridEdit();
        break;
    } 
  }
  
  /**
   * Zeroes the grid's last flag column, drops it from rowFlags and, if more than one key remains,
   * refits the remaining columns.
   */
  private void removeLastRow() {
    if (this.rowFlags.size() > 0) {
      int i;
      for (i = 0; i < Quiniela.columnCount + 1; i++)
        this.grid.setState(0, i, this.rowFlags.size() - 1); 
      refreshGrid();
      this.rowFlags.removeElementAt(this.rowFlags.size() - 1);
      if (this.recordKeys.size() > 1) {
        if (this.grid.getSelectedRow() < 0) {
          int unusedRow = 0;
        } 
        fillRows(1);
      } 
    } 
  }
  
  /**
   * Lowers the tally for index by one and removes the entry when it reaches zero. Unknown values
   * are ignored.
   */
  private void decrementCount(int index) {
    Integer key = new Integer(index);
    int unusedI = 0;
    if (this.valueCounts.containsKey(key)) {
      int count = ((Integer)this.valueCounts.get(key)).intValue();
      if (count == 1) {
        this.valueCounts.remove(key);
      } else {
        this.valueCounts.put(key, new Integer(count - 1));
      } 
    } 
  }
  
  /**
   * new Integer throws NumberFormatException on non-numeric text. Numbers past the key count are
   * clamped to the last key; for example, 5 with 3 keys gives target 2. The board is committed
   * before the jump, and the key is loaded only after a successful commit with an enabled
   * navigator.
   */
  private void gotoRecord(String text) {
    int unusedI = -1;
    int number = (new Integer(text)).intValue();
    int target;
    if (number <= this.recordKeys.size()) {
      target = number - 1;
    } else {
      target = this.recordKeys.size() - 1;
    } 
    this.numberField.setValue(target);
    if (this.entryPanel.board.packState() > 0L)
      commitCurrent(); 
    this.navigator.selectRow(target);
    if (this.state > 0) {
      int unusedJ = 0;
      if (this.navigator.isTableEnabled()) {
        this.recordIndex = this.navigator.getSelectedColumn();
        long key = ((Long)this.recordKeys.get(this.recordIndex))
          .longValue();
        this.entryPanel.board.clear();
        this.entryPanel.board.loadState(key);
        this.numberField.setValue(this.recordIndex + 1);
        this.entryPanel.markAllEnabled();
        this.entryPanel.board.countMarkedRows();
        for (int k = 0; k < this.columnTypes.length; k++) {
          if (this.columnTypes[k] == 1)
            if (this.entryPanel.board.isRowMarked(k))
              this.entryPanel.refreshRow(k);  
        } 
        this.entryPanel.tableModel.refresh();
        this.entryPanel.updateUI();
        this.atNewRecord = false;
      } 
    } 
  }
  
  /**
   * Commits a non-empty board, then moves one key forward or back. Forward stops at the append
   * slot, or at the last key when the group is at its limit. Landing past the last key clears the
   * board for a new entry. Rejected or cleared commits leave the index where it is.
   */
  private void navigate(String text) {
    if (this.entryPanel.board.packState() > 0L)
      commitCurrent(); 
    if (this.recordKeys != null) {
      if (this.state >= -1) {
        if (text.equals(xorString("")) || text.equals("")) {
          if (this.recordIndex < this.recordKeys.size())
            if (this.recordIndex == this.recordKeys.size() - 1 && 
              isAtLimit()) {
              this.recordIndex = this.recordKeys.size() - 1;
            } else {
              this.recordIndex++;
            }  
        } else if (text.equals(xorString("")) && 
          this.recordIndex > 0) {
          this.recordIndex--;
          // If stepping back still lands on the append slot, the index steps back further: by two
          // more when state is 1 (or to 0 when that would give 1), and by one more otherwise.
          if (this.recordIndex == this.recordKeys.size())
            if (this.state == 1) {
              if (this.recordIndex == 1) {
                this.recordIndex = 0;
              } else {
                this.recordIndex -= 2;
              } 
            } else {
              this.recordIndex--;
            }  
        } 
        if (this.recordIndex < this.recordKeys.size()) {
          this.atNewRecord = false;
          if (this.recordIndex > -1)
            selectRecord(this.recordIndex); 
          showRecordNumber(this.recordIndex + 1);
        } else {
          if (this.entryPanel.board.packState() == 0L) {
            showRecordNumber(this.recordKeys.size() + 1);
            if (this.recordKeys != null && 
              this.recordKeys.size() > 0) {
              this.entryPanel.board.table.requestFocus();
              this.entryPanel.moveToCell(0, 0);
            } 
          } 
          resetInputs();
          selectRecord(this.recordIndex);
          this.atNewRecord = true;
          showRecordNumber(this.recordKeys.size() + 1);
        } 
        if (this.recordKeys.size() == 1) {
          this.rightPanel.add(this.statusLabel, null);
          this.rightPanel.update(this.rightPanel.getGraphics());
        } 
      } else if (this.state == -2) {
        showRecordNumber(this.recordIndex + 1);
      } else if (this.state == -3) {
        this.numberField.setValue(this.recordIndex + 1);
        Dialogs.showMessage(xorString(""), this.title);
        this.entryPanel.moveToCell(0, 0);
      } else if (this.state == -4) {
        this.numberField.setValue(this.recordKeys.size());
      } 
    } else {
      this.numberField.setValue(this.recordIndex + 1);
      if (this.recordKeys != null && this.recordKeys.size() > 0) {
        this.entryPanel.board.table.requestFocus();
        this.entryPanel.moveToCell(0, 0);
      } 
    } 
  }
  
  /**
   * Commits the board, then toggles the selected grid cells in the selected column and stores that
   * column back into rowFlags. If nothing is selected, it moves the grid to its first cell.
   * Rejected or cleared commits send focus back to the board instead.
   */
  private void commitGridEdit() {
    if (this.entryPanel.board.packState() > 0L)
      commitCurrent(); 
    if (this.state > -1) {
      if (this.grid.hasActiveState())
        if (this.selectedRows != null && this.selectedRows.length > 0) {
          int i;
          // The column is read again from the grid on each pass, so each toggle builds on the one
          // before it.
          for (i = 0; i < this.selectedRows.length; i++) {
            this.currentFlags = null;
            this.currentFlags = this.grid.getColumn(this.selectedColumn);
            if (this.selectedColumn == -1)
              this.selectedColumn = 0; 
            this.currentFlags[this.selectedRows[i]] = this.grid.toggleState(this.selectedRows[i], 
                this.selectedColumn);
          } 
          // Replaces the column at selectedColumn. When rowFlags is empty, the column is inserted
          // as the first entry.
          if (this.rowFlags.size() > 0)
            this.rowFlags.removeElementAt(this.selectedColumn); 
          this.rowFlags.insertElementAt(this.currentFlags, this.selectedColumn);
          refreshSelection(this.selectedRows[this.selectedRows.length - 1]);
        } else if (this.selectedRow > -1 && this.selectedColumn > -1) {
          this.currentFlags = null;
          this.currentFlags = this.grid.getColumn(this.selectedColumn);
          this.currentFlags[this.selectedRow] = this.grid.toggleState(this.selectedRow, 
              this.selectedColumn);
          if (this.rowFlags.size() > 0)
            this.rowFlags.removeElementAt(this.selectedColumn); 
          this.rowFlags.insertElementAt(this.currentFlags, this.selectedColumn);
          refreshSelection(this.selectedRow);
        } else {
          this.grid.requestFocus();
          this.grid.setRowSelectionInterval(0, 0);
          this.grid.setColumnSelectionInterval(0, 0);
          this.grid.scrollToColumn(0);
        }  
      // Reloads the current key so the board and navigator stay in step with the edited flags, and
      // leaves focus in the grid.
      if (this.recordKeys != null && this.recordIndex < this.recordKeys.size()) {
        this.atNewRecord = false;
        if (this.recordIndex > -1)
          selectRecord(this.recordIndex); 
        showRecordNumber(this.recordIndex + 1);
        this.entryPanel.board.table.clearSelection();
        this.entryPanel.hideIndicator();
        this.grid.requestFocus();
      } 
    } else if (this.state == -2) {
      showRecordNumber(this.recordIndex + 1);
      this.entryPanel.board.table.requestFocus();
      this.entryPanel.showIndicator();
      this.entryPanel.moveToCell(0, 0);
      this.grid.clearSelection();
      refreshGrid();
    } else if (this.state == -3) {
      this.numberField.setValue(this.recordIndex + 1);
      Dialogs.showMessage(xorString(""), this.title);
      this.entryPanel.board.table.requestFocus();
      this.entryPanel.showIndicator();
      this.entryPanel.moveToCell(0, 0);
      this.grid.clearSelection();
      refreshGrid();
    } else if (this.state == -4) {
      this.numberField.setValue(this.recordKeys.size());
    } 
  }
  
  /**
   * Loads the key picked in the navigator onto the board. The navigator's selection is saved and
   * restored around commitCurrent, because that call selects recordIndex in the navigator.
   */
  private void onGridClick() {
    if (this.entryPanel.board.packState() > 0L) {
      int saved = this.navigator.getSelectedColumn();
      this.navigator.clearSelection();
      commitCurrent();
      this.navigator.selectRow(saved);
    } 
    if (this.state >= -1) {
      int unusedI = 0;
      // The navigator's selected column becomes recordIndex, and the board is cleared before that
      // key is loaded.
      if (this.navigator.isTableEnabled()) {
        this.recordIndex = this.navigator.getSelectedColumn();
        long key = ((Long)this.recordKeys.get(this.recordIndex))
          .longValue();
        this.entryPanel.board.clear();
        this.entryPanel.board.loadState(key);
        showRecordNumber(this.recordIndex + 1);
        this.entryPanel.markAllEnabled();
        this.lastHash = this.entryPanel.board.countMarkedRows();
        for (int k = 0; k < this.columnTypes.length; k++) {
          if (this.columnTypes[k] == 1)
            if (this.entryPanel.board.isRowMarked(k))
              this.entryPanel.refreshRow(k);  
        } 
        this.entryPanel.tableModel.refresh();
        this.entryPanel.updateUI();
        this.atNewRecord = false;
        this.entryPanel.board.table.requestFocus();
        this.entryPanel.moveToCell(0, 0);
      } 
    } else if (this.state == -2) {
      showRecordNumber(this.recordIndex + 1);
      this.entryPanel.board.table.requestFocus();
      this.entryPanel.moveToCell(0, 0);
    } else if (this.state == -3) {
      this.numberField.setValue(this.recordIndex + 1);
      Dialogs.showMessage(xorString(""), this.title);
      this.entryPanel.board.table.requestFocus();
      this.entryPanel.moveToCell(0, 0);
    } else if (this.state == -4) {
      this.numberField.setValue(this.recordKeys.size());
    } 
  }
  
  /**
   * A group without keys is never at the limit.
   */
  private boolean isAtLimit() {
    if (this.recordKeys != null)
      return (this.recordKeys.size() == limit); 
    return false;
  }
  
  /**
   * Decides how many grid columns to fit, then rebuilds each one with the cell count from
   * maxRowsPerRecord. With no columns yet, it uses the key count when that is 2 to threshold2; for
   * example, 3 keys and threshold2 5 give 3. Mode 0 adds one column to the existing ones, mode 1
   * keeps the count, and at threshold2 or more the count is threshold2.
   */
  protected void fillRows(int mode) {
    int columns = maxRowsPerRecord();
    int unusedI = 0;
    int slots;
    if (this.rowFlags.size() < Quiniela.threshold2) {
      if (this.rowFlags.size() == 0) {
        if (Quiniela.threshold2 < 2) {
          slots = Quiniela.threshold2;
        } else if (this.recordKeys.size() > 2 && 
          this.recordKeys.size() <= Quiniela.threshold2) {
          slots = this.recordKeys.size();
        } else if (this.recordKeys.size() == 2 && 
          this.recordKeys.size() <= Quiniela.threshold2) {
          slots = 2;
        } else {
          slots = 0;
        } 
      } else if (mode == 0) {
        slots = this.rowFlags.size() + 1;
      } else {
        slots = this.rowFlags.size();
      } 
    } else {
      slots = Quiniela.threshold2;
    } 
    Vector snapshot = new Vector();
    int k;
    for (k = 0; k < this.rowFlags.size(); k++)
      snapshot.addElement(this.rowFlags.elementAt(k)); 
    // The stored column is pushed into the grid first, so fillRow starts from its flags.
    for (k = 0; k < slots; k++) {
      if (this.rowFlags.size() > 0 && 
        k < this.rowFlags.size())
        this.grid.setColumn((int[])this.rowFlags
            .get(k), k); 
      fillRow(k, columns);
    } 
    refreshGrid();
  }
  
  /**
   * Writes a zeroed array of columnCount + 1 cells into each grid column, reusing the same
   * currentFlags array each time. It also makes sure rowFlags exists, left empty for fillRows to
   * fill.
   */
  private void initRowFlags() {
    int slots = computeColumnCount();
    this.currentFlags = new int[Quiniela.columnCount + 1];
    for (int i = 0; i < slots; i++) {
      int j;
      for (j = 0; j < this.currentFlags.length; j++)
        this.currentFlags[j] = 0; 
      this.grid.setColumn(this.currentFlags, i);
      if (this.rowFlags == null)
        this.rowFlags = new Vector(); 
    } 
  }
  
  /**
   * Adds slot copies of each index from 0 to columnTypes.length. For example, 2 types and 3 slots
   * add 0,0,0,1,1,1,2,2,2.
   */
  private void initGridModel() {
    int slots = computeColumnCount();
    for (int i = 0; i <= this.columnTypes.length; i++) {
      for (int j = 0; j < slots; j++) {
        this.gridModel.addValue(new Integer(i));
      } 
    } 
  }
  
  /**
   * Shows records[position]. The navigator is cleared, the record's lists are copied in, each key
   * is added to the navigator, and the first key is loaded. If the group has flags, the grid
   * columns are refitted. A position past the stored groups shows an empty group instead.
   */
  private void loadCurrentRecord() {
    if (this.records != null && this.records.size() > 0 && 
      this.position < this.records.size()) {
      this.navigator.clearEntries("");
      this.currentRecord = (ResultBuffers) this.records.get(this.position);
      if (this.currentRecord != null) {
        loadRecordLists();
        this.entryPanel.focusFirstEnabled();
        int i;
        if (this.recordKeys != null) {
          for (i = 0; i < this.recordKeys.size(); i++) {
            this.navigator.addPlainEntry(
                ((Long)this.recordKeys.get(i)).longValue(), "");
            positionNavigator();
          } 
          this.recordIndex = 0;
          showRecordNumber(this.recordIndex + 1);
          selectRecord(this.recordIndex);
          this.atNewRecord = false;
        } 
        if (this.rowFlags != null)
          fillRows(1); 
      } 
      if (this.recordKeys != null && this.recordKeys.size() > 0)
        this.rightPanel.add(this.statusLabel, null); 
    } else if (this.records != null && this.records.size() > 0 && 
      this.position >= this.records.size()) {
      clearRecord();
    } 
  }
  
  /**
   * Left and Right wrap around the flag columns. For example, Left on column 0 goes to the last
   * column.
   */
  private void moveColumn(int keyCode, int row, int column) {
    switch (keyCode) {
      case 37:
        column--;
        if (column < 0)
          column = this.rowFlags.size() - 1; 
        break;
      case 39:
        column++;
        if (column > this.rowFlags.size() - 1)
          column = 0; 
        break;
    } 
    this.grid.setRowSelectionInterval(row, row);
    this.grid.setColumnSelectionInterval(column, column);
    this.grid.scrollToColumn(column);
  }
  
  /**
   * Up and Down wrap within the rows given by maxRowsPerRecord, so the inactive rows below it are
   * skipped.
   */
  private void moveRow(int keyCode, int row, int column) {
    switch (keyCode) {
      case 38:
        row--;
        if (row < 0)
          row = maxRowsPerRecord() - 1; 
        break;
      case 40:
        row++;
        if (row == maxRowsPerRecord())
          row = 0; 
        break;
    } 
    this.grid.setRowSelectionInterval(row, row);
    this.grid.setColumnSelectionInterval(column, column);
    this.grid.scrollToColumn(column);
  }
  
  /**
   * With up to five columns, the grid is sized exactly (25 pixels per column) and has no
   * horizontal bar. For example, 3 slots give width 79, and a columnCount of 14 would give height
   * 15 * 18 + 7 = 277. Wider grids get 129 pixels, with a horizontal bar as needed when the grid
   * is active. The view is centred under bottomLabel, and the vertical bar is always off.
   */
  private void layoutGridScroll() {
    int slots = computeColumnCount();
    this.gridScroll.getViewport().setBackground(
        ColorPalette.AZUL_CLARO);
    this.gridScroll.setActionMap(null);
    Object unusedO = null;
    if (slots <= 5) {
      this.gridScroll.setBounds(new Rectangle(25 * slots + 4, 
            (Quiniela.columnCount + 1) * 18 + 7));
      this.gridScroll
        .setHorizontalScrollBarPolicy(31);
    } else if (this.grid.hasActiveState()) {
      this.gridScroll.setBounds(new Rectangle(129, 
            (Quiniela.columnCount + 1) * 19 + 10));
      this.gridScroll
        .setHorizontalScrollBarPolicy(30);
    } else {
      this.gridScroll.setBounds(new Rectangle(129, 
            (Quiniela.columnCount + 1) * 18 + 7));
      this.gridScroll
        .setHorizontalScrollBarPolicy(31);
    } 
    this.gridScroll.setBorder(new BevelFrameBorder(
          ColorPalette.AZUL_OSCURO, new Insets(2, 2, 
            2, 2)));
    int x = this.bottomLabel.getX() + this.bottomLabel.getWidth() / 2 - 
      this.gridScroll.getWidth() / 2;
    this.gridScroll.setLocation(x, this.bottomLabel.getY() + 
        this.bottomLabel.getHeight());
    this.gridScroll.setRequestFocusEnabled(false);
    this.gridScroll.getViewport().add(this.grid, null);
    this.gridScroll
      .setVerticalScrollBarPolicy(21);
  }
  
  /**
   * Each slot column is limited to 25 pixels, which matches the width used by layoutGridScroll.
   */
  private void sizeColumns() {
    int slots = computeColumnCount();
    TableColumnModel columnModel = this.grid.getColumnModel();
    for (int i = 0; i < slots; i++) {
      columnModel.getColumn(i).setMaxWidth(25);
      columnModel.getColumn(i).setHeaderRenderer(this.grid.activeRenderer);
    } 
  }
  
  /**
   * Replaces recordKeys and rowFlags with element copies of currentRecord's vectors. A null vector
   * in the record makes the matching list null.
   */
  private void loadRecordLists() {
    clearKeys();
    clearFlags();
    int i;
    if (this.currentRecord.values != null) {
      for (i = 0; i < this.currentRecord.values.size(); i++)
        this.recordKeys.addElement(this.currentRecord.values.get(i)); 
    } else {
      this.recordKeys = null;
    } 
    if (this.currentRecord.labels != null) {
      for (i = 0; i < this.currentRecord.labels.size(); i++)
        this.rowFlags.addElement(this.currentRecord.labels.get(i)); 
    } else {
      this.rowFlags = null;
    } 
  }
  
  /**
   * Always leaves an empty, non-null vector, even when recordKeys was null.
   */
  private void clearKeys() {
    if (this.recordKeys != null)
      this.recordKeys.removeAllElements(); 
    this.recordKeys = null;
    this.recordKeys = new Vector();
  }
  
  private void clearFlags() {
    if (this.rowFlags != null)
      this.rowFlags.removeAllElements(); 
    this.rowFlags = null;
    this.rowFlags = new Vector();
  }
  
  /**
   * Moves flagged columns in front of the others, keeping each group's order, and writes them back
   * to the grid. For example, [A, B*, C, D*] becomes [B*, D*, A, C]. The selection is then
   * restored, using the first of selectedRows when there is one. Nothing happens with fewer than
   * two columns.
   */
  protected void refreshSelection(int row) {
    Vector kept = new Vector();
    Vector others = new Vector();
    Object unusedO = null;
    if (this.rowFlags.size() > 1) {
      int i;
      // Flagged columns are moved in front of the others
      for (i = 0; i < this.rowFlags.size(); i++) {
        int[] flags = (int[]) this.rowFlags.get(i);
        if (isFlagged(flags) == true) {
          kept.addElement(flags);
        } else {
          others.addElement(flags);
        } 
      } 
      this.rowFlags.removeAllElements();
      this.rowFlags = null;
      this.rowFlags = new Vector();
      int index = 0;
      for (i = 0; i < kept.size(); i++) {
        this.rowFlags.addElement(kept.get(i));
        int[] flags = (int[])kept.get(i);
        this.grid.setColumn(flags, index);
        index++;
      } 
      for (i = 0; i < others.size(); i++) {
        this.rowFlags.addElement(others.get(i));
        int[] flags = (int[])others.get(i);
        this.grid.setColumn(flags, index);
        index++;
      } 
      refreshGrid();
      if (this.selectedRows != null && this.selectedRows.length > 0) {
        this.grid.setRowSelectionInterval(this.selectedRows[0], 
            this.selectedRows[0]);
      } else {
        this.grid.setRowSelectionInterval(row, row);
      } 
      if (this.selectedColumn == -1)
        this.selectedColumn = 0;
      this.grid.setColumnSelectionInterval(this.selectedColumn, 
          this.selectedColumn);
      this.grid.scrollToColumn(this.selectedColumn);
      this.grid.requestFocus();
    } 
  }
  
  private void positionNavigator() {
    this.navigator.setLocation(10, 53);
  }
  
  /**
   * Bit i of value decides cell i for i below columns: 2 if the bit is set, 1 if not. All later
   * cells are 0. For example, value 5 with columns 3 gives [2,1,2,0,...]. Value 0 gives an
   * all-active column.
   */
  private int[] buildFlags(int value, int columns) {
    int[] flags = new int[Quiniela.columnCount + 1];
    int bit = 0;
    int i;
    for (i = 0; i < columns; i++) {
      if ((value & 1L << bit) != 0L) {
        flags[i] = 2;
      } else {
        flags[i] = 1;
      } 
      bit++;
    } 
    for (i = columns; i < Quiniela.columnCount + 1; i++)
      flags[i] = 0; 
    return flags;
  }
  
  /**
   * Turns each non-null LineCondition into one group. The left array gives the keys and the right
   * array gives the flags through buildFlags. Flag columns are padded with all-active columns up
   * to the key count while under threshold2. Each group is saved at index i, with position set to
   * i + 1. A condition that leaves both lists null replaces records with an empty vector.
   */
  private void loadSources() {
    Object unusedA = null;
    Object unusedB = null;
    Object unusedC = null;
    Object unusedD = null;
    int i;
    for (i = 0; i < this.sources.size(); i++) {
      LineCondition condition = (LineCondition)this.sources
        .get(i);
      if (condition != null) {
        long[] keys = condition.getLeft();
        if (this.recordKeys == null)
          this.recordKeys = new Vector(); 
        if (keys != null && keys.length > 0) {
          int j;
          for (j = 0; j < keys.length; j++)
            this.recordKeys.addElement(new Long(keys[j])); 
          int slots = maxRowsPerRecord();
          int[] flagValues = condition.getRight();
          if (this.rowFlags == null)
            this.rowFlags = new Vector(); 
          for (j = 0; j < flagValues.length; j++) {
            int[] flags = buildFlags(flagValues[j], slots);
            this.rowFlags.addElement(flags);
          } 
          if (this.rowFlags.size() < Quiniela.threshold2 && 
            this.rowFlags.size() < this.recordKeys.size())
            for (int size = this.rowFlags.size(); size < this.recordKeys.size(); size++) {
              int[] flags = buildFlags(0, slots);
              this.rowFlags.addElement(flags);
            }  
        } else {
          this.recordKeys = null;
        } 
        this.currentIndex = i;
        this.position = this.currentIndex + 1;
        if (this.recordKeys == null && this.rowFlags == null) {
          this.records = null;
          this.records = new Vector();
        } else {
          saveCurrentRecord();
          clearKeys();
          clearFlags();
        } 
      } 
    } 
  }
  
  /**
   * Rebuilds recordKeys and rowFlags from a single condition after emptying records. The three
   * vectors must be non-null on entry, because they are emptied before the null checks. The result
   * is not saved into records here.
   */
  protected void loadFromSource(LineCondition condition) {
    Object unusedA = null;
    Object unusedB = null;
    Object unusedC = null;
    this.records.removeAllElements();
    this.recordKeys.removeAllElements();
    this.rowFlags.removeAllElements();
    if (condition != null) {
      long[] keys = condition.getLeft();
      if (this.recordKeys == null)
        this.recordKeys = new Vector(); 
      if (keys != null && keys.length > 0) {
        int j;
        for (j = 0; j < keys.length; j++)
          this.recordKeys.addElement(new Long(keys[j])); 
        int slots = maxRowsPerRecord();
        int[] flagValues = condition.getRight();
        if (this.rowFlags == null)
          this.rowFlags = new Vector(); 
        for (j = 0; j < flagValues.length; j++) {
          int[] flags = buildFlags(flagValues[j], slots);
          this.rowFlags.addElement(flags);
        } 
        if (this.rowFlags.size() < Quiniela.threshold2 && 
          this.rowFlags.size() < this.recordKeys.size())
          for (int size = this.rowFlags.size(); size < this.recordKeys.size(); size++) {
            int[] flags = buildFlags(0, slots);
            this.rowFlags.addElement(flags);
          }  
      } else {
        this.recordKeys = null;
      } 
    } 
  }
  
  /**
   * Empties the board and its selections and re-enables every row, ready for a new key.
   */
  private void resetInputs() {
    this.entryPanel.board.clear();
    this.entryPanel.showIndicator();
    this.entryPanel.board.table.clearSelection();
    this.entryPanel.table.clearSelection();
    this.entryPanel.markAllEnabled();
    this.entryPanel.updateUI();
  }
  
  /**
   * Sets every cell of the used columns to inactive, or of threshold2 columns when rowFlags is
   * empty. rowFlags itself is not changed.
   */
  private void clearGridFlags() {
    int unusedI = 0;
    int size;
    if (this.rowFlags.size() > 0) {
      size = this.rowFlags.size();
    } else {
      size = Quiniela.threshold2;
    } 
    for (int col = 0; col < Quiniela.columnCount + 1; col++) {
      for (int row = 0; row < size; row++)
        this.grid.setState(0, col, row); 
    } 
  }
  
  /**
   * Updates the key number and the count field together, so the two always match.
   */
  protected void showRecordNumber(int number) {
    this.numberField.setValue(number);
    updateCountField();
  }
  
  /**
   * Converts a one-based group number to the zero-based position; 3 becomes 2.
   */
  protected void setIndexFromNumber(int index) {
    this.position = index - 1;
  }
  
  /**
   * Throws NumberFormatException for non-numeric text.
   */
  protected void setIndexFromText(String text) {
    this.position = (new Integer(text)).intValue() - 1;
  }
  
  /**
   * Sets cell row of flag column column in rowFlags. For example, setFlag(1, 4, 0) lowers cell 4
   * of the first column to active.
   */
  protected void setFlag(int value, int row, int column) {
    ((int[])this.rowFlags.get(column))[row] = value;
  }
  
  /**
   * Commits the board, stores the current group and moves to records[position]. It stops and
   * returns false when the commit fails, when validation finds conflicts, or when the group has
   * fewer than two keys. In that last case the board is reset for another key and a message is
   * shown. While editingNew is set, the spinner is pointed back at the current group and nothing
   * is saved. recordIndex is reset to 0 whenever true is returned.
   */
  protected boolean saveNewRecord() {
    long key = this.entryPanel.board.packState();
    int unusedI = 0;
    if (key > 0L) {
      this.navigator.clearSelection();
      if (!commitCurrent() == true)
        return false; 
      this.editingNew = false;
      // The status label appears once the first key has been committed.
      if (this.recordKeys.size() == 1) {
        this.rightPanel.add(this.statusLabel, null);
        this.rightPanel.update(this.rightPanel.getGraphics());
      } 
    } else if (this.recordKeys != null && this.recordKeys.size() > 0) {
      if (this.recordIndex >= this.recordKeys.size()) {
        this.editingNew = false;
      } else {
        this.editingNew = true;
      } 
    } 
    if (!this.editingNew) {
      // Moving forward, or staying on the same group.
      if (this.position >= this.currentIndex) {
        if (this.recordKeys != null && this.recordKeys.size() < 2) {
          this.groupSpinner.setValue(this.position);
          if (this.position == 0) {
            this.totalField.setText((new Integer(this.position + 1))
                .toString());
          } else {
            this.totalField.setText((new Integer(this.position))
                .toString());
          } 
          if (this.state >= -1) {
            showRecordNumber(this.recordKeys.size() + 1);
            this.clean = false;
            resetInputs();
            this.entryPanel.markAllEnabled();
            this.entryPanel.tableModel.refresh();
            this.entryPanel.updateUI();
            this.entryPanel.hideIndicator();
            Dialogs.showMessage(
                xorString(""), this.title);
            this.entryPanel.moveToCell(0, 0);
            this.atNewRecord = true;
            if (this.recordIndex < this.recordKeys.size())
              this.recordIndex++; 
          } 
        } else if (this.currentIndex < this.records.size() && 
          this.state >= -1) {
          if (this.currentIndex >= 0 && ((ResultBuffers) this.records.get(this.currentIndex)).values.size() > 0) {
            saveCurrentRecord();
            if (!validateRecord((ResultBuffers) this.records.get(this.currentIndex))) {
              loadRecordLists();
              return false;
            } 
            clearRecord();
          } 
          loadCurrentRecord();
          this.currentIndex = this.position;
          if (this.currentIndex == this.records.size()) {
            this.totalField.setText((new Integer(this.records.size() + 1)).toString());
          } else {
            this.totalField.setText((new Integer(this.records.size())).toString());
          } 
          this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(
                borderTitle.trim()));
        } else if (this.currentIndex <= this.records.size()) {
          if (this.recordKeys != null && this.recordKeys.size() > 0) {
            if (this.state >= -1) {
              saveCurrentRecord();
              if (!validateRecord((ResultBuffers)this.records
                  .get(this.currentIndex))) {
                loadRecordLists();
                return false;
              } 
              if (this.position >= this.records.size())
                clearRecord(); 
              this.totalField.setText((new Integer(this.records.size() + 1))
                  .toString());
              this.currentIndex = this.position;
              this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(
                    borderTitle.trim()));
            } else if (this.state == -2) {
              showRecordNumber(this.recordIndex + 1);
              this.entryPanel.board.table.requestFocus();
              this.entryPanel.showIndicator();
              this.entryPanel.moveToCell(0, 0);
            } else if (this.state == -3) {
              this.numberField.setValue(this.recordIndex + 1);
              this.entryPanel.board.table.requestFocus();
              this.entryPanel.moveToCell(0, 0);
            } 
          } else {
            this.groupSpinner.setValue(this.records.size() + 1);
            this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(
                  borderTitle.trim()));
          } 
        } 
      } else if (this.position < this.currentIndex) {
        if (this.recordKeys != null && this.recordKeys.size() > 0) {
          if (this.recordKeys.size() < 2) {
            this.groupSpinner.setValueText((new Integer(this.currentIndex + 1))
                .toString());
            showRecordNumber(this.recordKeys.size() + 1);
            this.clean = false;
            resetInputs();
            this.entryPanel.markAllEnabled();
            this.entryPanel.tableModel.refresh();
            this.entryPanel.updateUI();
            this.entryPanel.hideIndicator();
            Dialogs.showMessage(
                xorString(""), this.title);
            this.entryPanel.moveToCell(0, 0);
            this.atNewRecord = true;
            if (this.recordIndex < this.recordKeys.size())
              this.recordIndex++; 
            return false;
          } 
          saveCurrentRecord();
          if (!validateRecord((ResultBuffers)this.records
              .get(this.currentIndex))) {
            loadRecordLists();
            return false;
          } 
          clearRecord();
        } 
        this.totalField.setText((new Integer(this.records.size()))
            .toString());
        loadCurrentRecord();
        this.currentIndex = this.position;
        this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(
              borderTitle.trim()));
      } 
    } else {
      this.groupSpinner.setValue(this.currentIndex + 1);
      this.totalField.setText((new Integer(this.records.size())).toString());
      Dialogs.showMessage(xorString(""), this.title);
      this.clean = false;
    } 
    this.recordIndex = 0;
    return true;
  }
  
  /**
   * Removes groups whose key and flag vectors are both empty. i is stepped back after each removal
   * so the group that moves into that index is checked too. Returns the records vector itself, and
   * both vectors of each record must be non-null.
   */
  protected Vector removeEmptyRecords() {
    for (int i = 0; i < this.records.size(); i++) {
      this.currentRecord = (ResultBuffers) this.records.get(i);
      if (this.currentRecord.values.size() == 0 && this.currentRecord.labels
        .size() == 0) {
        this.records.remove(i); 
        i--;
      }
    } 
    return this.records;
  }
  
  protected int recordCount() {
    if (this.recordKeys != null)
      return this.recordKeys.size(); 
    return 0;
  }
  
  protected Hashtable getValueCounts() {
    return this.valueCounts;
  }
  
  /**
   * Counts the bit positions 0..columnCount at which the value has a bit set in any of three
   * 16-bit bands. For example, bits 0 and 17 give positions 0 and 1, so the result is 2.
   */
  protected int countBits(long value) {
    int count = 0;
    for (int bit = 0; bit <= Quiniela.columnCount; bit++) {
      if ((1L << bit & value) != 0L || (
        1L << bit + 16 & value) != 0L || 
        (1L << bit + 32 & value) != 0L)
        count++; 
    } 
    return count;
  }
  
  /**
   * Empties records and returns to the first group. clearRecord leaves recordKeys empty, so the
   * status label is always removed here.
   */
  protected void resetAll() {
    if (this.records != null && this.records.size() > 0)
      this.records.removeAllElements(); 
    this.records = null;
    this.records = new Vector();
    clearRecord();
    this.currentIndex = 0;
    this.position = 0;
    this.rightPanel.setBorder(new app.ui2.BevelTitledBorder(borderTitle.trim()));
    this.recordIndex = 0;
    this.state = 0;
    this.entryPanel.markAllEnabled();
    this.entryPanel.focusFirstEnabled();
    if (this.recordKeys.size() == 0) {
      this.rightPanel.remove(this.statusLabel);
      this.rightPanel.update(this.rightPanel.getGraphics());
    } 
  }
  
  protected boolean hasFlaggedRow() {
    boolean flagged = false;
    for (int i = 0; !flagged && i < this.rowFlags.size(); i++)
      flagged = isFlagged((int[])this.rowFlags.get(i)); 
    return flagged;
  }
  
  /**
   * Stops at the first 2. For example, [1,2,0] returns true at index 1, and an empty array returns
   * false.
   */
  protected boolean isFlagged(int[] flags) {
    int i = 0;
    boolean flagged;
    for (flagged = false; !flagged && i < flags.length; i++)
      flagged = (flags[i] == 2); 
    return flagged;
  }
  
  protected boolean hasRecords() {
    if (this.recordKeys != null && this.recordKeys.size() > 0)
      return true; 
    return false;
  }
  
  /**
   * Makes group 0 current and sets position to 1, the next group.
   */
  protected void startNewIndex() {
    this.position = 0;
    this.currentIndex = this.position;
    this.position++;
  }
  
  protected void setLimit(int newLimit) {
    limit = newLimit;
  }
  
  protected void clearRecord() {
    resetInputs();
    this.navigator.clearEntries("");
    clearGridFlags();
    refreshGrid();
    this.numberField.setValue(1);
    this.countField.setText("");
    this.atNewRecord = true;
    clearKeys();
    clearFlags();
    this.entryPanel.focusFirstEnabled();
  }
  
  protected boolean isClean() {
    return this.clean;
  }
  
  /**
   * Negative indexes are ignored. The spinner shows the one-based number, and the total is blank
   * when records is empty. With reload set, the group at that index is shown.
   */
  protected void setCurrentIndex(int index, boolean reload) {
    if (index > -1) {
      this.currentIndex = index;
      this.position = this.currentIndex;
      if (this.groupSpinner != null) {
        this.groupSpinner.setValue(this.currentIndex + 1);
        if (this.records.size() > 0) {
          this.totalField.setText((new Integer(this.records.size()))
              .toString());
        } else {
          this.totalField.setText("");
        } 
      } 
      if (reload)
        loadCurrentRecord(); 
    } 
  }
  
  /**
   * Clears the board and loads recordKeys[index] when the index is within the group. An index
   * equal to the key count leaves the board empty as the append slot. recordKeys must be non-null.
   */
  protected void selectRecord(int index) {
    if (index > -1) {
      this.recordIndex = index;
      resetInputs();
      if (this.recordIndex < this.recordKeys.size()) {
        loadRecordAt(this.recordIndex);
        this.navigator.selectRow(index);
      } 
    } 
  }
  
  protected void loadRecordAt(int index) {
    long key = ((Long)this.recordKeys.get(index)).longValue();
    this.entryPanel.board.loadState(key);
    for (int k = 0; k < this.columnTypes.length; k++) {
      if (this.columnTypes[k] == 1)
        if (this.entryPanel.board.isRowMarked(k))
          this.entryPanel.refreshRow(k);  
    } 
    this.entryPanel.tableModel.refresh();
    this.entryPanel.updateUI();
  }
  
  protected boolean isEditing() {
    return this.editingNew;
  }
  
  /**
   * XORs each character with one of five fixed values chosen by its index mod 5, so applying it
   * twice returns the input.
   */
  private static String xorString(String text) {
    char[] chars = text.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int index = i;
      char ch = chars[index];
      int key;
      switch (i % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 20;
          break;
        case 3:
          key = 15;
          break;
        default:
          key = 58;
          break;
      } 
      chars[index] = (char)(ch ^ key);
    } 
    return new String(chars);
  }
}
