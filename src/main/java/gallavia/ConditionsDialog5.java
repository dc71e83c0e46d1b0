/*
 * Edits the groups that Quiniela.dataset holds for one condition id. Each group (SpanGroupModel)
 * keeps a list of items, which are SpanBitmask bit arrays ticked in dataTable with one bit per
 * row, plus four value columns. The constructor copies its arguments and builds a null-layout UI
 * in initComponents; loadConditions then reads existing records into groupList and shows the first
 * one. numberField picks the 1-based item and commitRow stores the checkboxes into itemList.
 * idField picks the 1-based group and commitGroup stores itemList and the columns into groupList
 * before another group loads. onAcceptAction validates every group and rewrites the condition's
 * records as CounterGrid objects.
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
import java.awt.LayoutManager;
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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import app.pattern.ConditionSet;
import app.pattern.CounterGrid;
import app.pattern.PatternEnumerator;

public class ConditionsDialog5 extends JDialog implements MouseListener, KeyListener, FocusListener, ActionListener, WindowListener, TableColumnModelListener {
  /**
   * Upper bound on items per group: commitRow clamps numberField to it, and initRowModel sizes the
   * item grid from it. When it is above 5, initComponents gives the grid scroller and the warning
   * label extra room.
   */
  static int maxItems = Quiniela.threshold10;
  static Color subGroupColor = ColorPalette.cSeleccionSubGrupo;
  JPanel contentPanel = new JPanel();
  /**
   * Number of rows in dataTable, and the number of bits each item is drawn with in rowTable. It
   * also drives the height of the left-hand layout in initComponents.
   */
  int rowCount = Quiniela.columnCount;
  /**
   * Replaced by the constructor's rows argument. Each entry's two strings are joined to form a
   * dataTable label, and encodeBits reads only the first rowData.length states.
   */
  String[][] rowData = new String[rowCount][2];
  DbConnection colorConfig = Quiniela.pageOne;
  /**
   * Icon buttons whose actions go to the Config*Listener objects attached in initComponents. Some
   * of them are hidden again by hideUnusedButtons.
   */
  JButton acceptButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton okButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton deleteButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton removeButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton addButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton saveButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton checkButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton clearTable = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton loadConditions = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton lastButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton firstInvalidGroup = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton hasAnyValue = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton exportButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton importButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton backButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  /**
   * Only used by computeMaxes, which turns it into a per-row column matrix to bound the left and
   * right value columns.
   */
  ColumnBits listModel = new ColumnBits();
  JScrollPane leftScroll = new JScrollPane();
  JScrollPane rightScroll = new JScrollPane();
  JPanel leftPanel = new JPanel((LayoutManager) null);
  /**
   * Holds the CompactSummaryPanel whose counter becomes idField (the group spinner) and whose
   * countField shows how many groups exist.
   */
  DialogFieldPanel sideScroll = new DialogFieldPanel(this, new CompactSummaryPanel(this, Quiniela.threshold16 > 1));
  JPanel gridPanel = new JPanel((LayoutManager) null);
  JPanel summaryPanel = new JPanel((LayoutManager) null);
  BoardPanel2 headerTable = null;
  FlagTableModel tableModel;
  GroupedTable dataTable;
  NumberSpinner numberField;
  NumberSpinner idField;
  boolean visible = true;
  /**
   * Private copy of the constructor's allowed array. An entry equal to 1 counts as allowed for
   * show(), and the whole array is handed to tableModel.setLocked.
   */
  int[] allowedValues;
  JLabel titleLabel = new JLabel();
  JLabel suffixLabel;
  JTextField valueField = new JTextField();
  JTextField nameField = new JTextField();
  JTextField countField = new JTextField();
  /**
   * Grid that draws each item of the current group as one column of marked cells, one cell per
   * dataTable row. Clicking a column loads that item.
   */
  NumberedTableModel rowModel = new NumberedTableModel(maxItems - 1);
  ShadedMarkTable rowTable = new ShadedMarkTable(rowModel);
  /**
   * Value columns of the current group, holding maxColumns rows each. An entry is either an empty
   * string (unset) or an Integer. The right and minor columns follow the same convention, and
   * SpanGroupModel stores their Vectors.
   */
  ValueListModel leftModel = new ValueListModel(1, true, true);
  CellTable leftColumn = new CellTable(leftModel, false, true, false, (CellTable)null);
  JPanel leftColumnPanel = new JPanel();
  ValueListModel rightModel = new ValueListModel(1, true, true);
  CellTable rightColumn = new CellTable(rightModel, false, false, true, this.leftColumn);
  JPanel rightColumnPanel = new JPanel();
  /**
   * Set by findBadMinor and findOverflow when they report a row, so that the next focusGained
   * returns early and does not disturb the selection being corrected.
   */
  boolean focusFlag = false;
  JPanel leftHeaderPanel = new JPanel();
  JLabel leftHeaderLabel = new JLabel();
  JPanel rightHeaderPanel = new JPanel();
  JLabel rightHeaderLabel = new JLabel();
  ValueListModel minorModel = new ValueListModel(1, true, true);
  CellTable minorColumn = new CellTable(this.minorModel, true, true, false, (CellTable)null);
  ValueListModel minorModel2 = new ValueListModel(1, true, true);
  CellTable minorColumn2;
  JPanel minorHeaderPanel;
  JLabel minorHeaderLabel;
  JPanel minorColumnPanel;
  JPanel extraHeaderPanel;
  JLabel extraHeaderLabel;
  JPanel extraColumnPanel;
  JPanel rankPanel;
  ValueListModel rankModel;
  CellTable rankColumn;
  /**
   * 1-based number of the item loaded into dataTable. -1, or any value outside 1..itemList.size(),
   * means the checkboxes describe a new, unsaved item.
   */
  int selectedIndex;
  /**
   * 1-based number of the group shown, or -1 when none is being edited. commitGroup uses it to
   * tell an update of a stored group from an append.
   */
  int editingIndex;
  ArrayList itemList;
  Vector groupList;
  byte[][] byteData;
  int conditionId;
  CounterGrid pendingItem;
  /**
   * Number of records found for this condition when the dialog opened. onAcceptAction removes
   * exactly that many before writing the new set.
   */
  int groupCount;
  /**
   * Set when the mouse is pressed on dataTable, so focusGained knows the click will choose the row
   * and skips ensureRowSelected once.
   */
  private boolean mouseDown;
  JLabel warningLabel;
  /**
   * Row count of every value column, set to 12 in the constructor. It also sizes their panels as
   * 20 pixels per row plus 10.
   */
  int maxColumns;
  PatternEnumerator validator;
  JButton resetButton;

  public ConditionsDialog5(JDialog owner, boolean modal, int[] allowed, String name, int id, String[][] rows) {
    super(owner, modal);
    this.minorColumn2 = new CellTable(this.minorModel2, false, false, true, this.minorColumn);
    this.minorHeaderPanel = new JPanel();
    this.minorHeaderLabel = new JLabel();
    this.minorColumnPanel = new JPanel();
    this.extraHeaderPanel = new JPanel();
    this.extraHeaderLabel = new JLabel();
    this.extraColumnPanel = new JPanel();
    this.rankPanel = new JPanel();
    this.rankModel = new ValueListModel(1, false, false);
    this.rankColumn = new CellTable(this.rankModel, false, false, true, (CellTable)null, Quiniela.colorPaleBlue, Quiniela.colorPaleBlue, Quiniela.colorPaleBlue, Quiniela.colorPaleBlue);
    this.selectedIndex = -1;
    this.editingIndex = -1;
    this.itemList = new ArrayList();
    this.groupList = new Vector();
    this.conditionId = -1;
    this.pendingItem = null;
    this.groupCount = 0;
    this.mouseDown = false;
    this.maxColumns = 12;
    this.validator = new PatternEnumerator();
    this.resetButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    // Replaces the default rowCount x 2 array from the field initialiser. initComponents labels
    // the dataTable rows from this array, so it must be set first.
    this.rowData = rows;
    // Copied element by element, so later changes to the caller's array do not reach this dialog.
    this.allowedValues = new int[allowed.length];

    for(int i = 0; i < allowed.length; ++i) {
      this.allowedValues[i] = allowed[i];
    }

    this.conditionId = id;
    // Must run before the name, id and groups are filled in, because those steps write into
    // components that initComponents creates and positions.
    this.initComponents();
    this.nameField.setText(name);
    this.valueField.setText("" + id);
    // Fills groupList from the dataset and loads group 1 if any exist, so the dialog opens on
    // stored data.
    this.loadConditions();
    Dimension size = this.getSize();
    this.getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the 790 x 517 size set by initComponents, nudged up and left. For a 1920 x 1080
    // screen, x = (1920 - 790) / 2 - 5 = 560 and y = (1080 - 517) / 2 - 25 = 256.
    int x = ((int)screenSize.getWidth() - size.width) / 2 - 5;
    int y = ((int)screenSize.getHeight() - size.height) / 2 - 25;
    this.setLocation(x, y);
    // pack resizes the window to the content panel's preferred 790 x 517 plus decorations. The
    // location set just before is kept.
    this.pack();
  }

  void initComponents() {
    // Item spinner, limited to 1..99. commitRow further clamps it to maxItems.
    this.numberField = new NumberSpinner(1, 99, this);
    // The group spinner is not created here; it is the counter inside the side panel, so its
    // buttons and field are reached through that panel.
    this.idField = ((CompactSummaryPanel)this.sideScroll.content2).counter;
    this.contentPanel.setLayout((LayoutManager)null);
    this.contentPanel.setPreferredSize(new Dimension(790, 517));
    this.contentPanel.setBackground(Quiniela.colorLightBlue);
    this.setResizable(false);
    this.setTitle(decodeString(""));
    this.setSize(new Dimension(790, 517));
    this.leftPanel.setBounds(10, 40, 240, 445);
    this.leftPanel.setBorder(new app.ui2.BevelTitledBorder(decodeString("")));
    this.leftPanel.setBackground(Quiniela.colorPaleBlue);
    this.sideScroll.setBounds(260, 10, 525, 475);
    this.sideScroll.setBackground(Quiniela.colorPaleBlue);
    this.sideScroll.extraPanel.setBounds(0, 0, 0, 444);
    this.sideScroll.extraPanel.setBackground(Quiniela.colorPaleBlue);
    this.gridPanel.setBounds(5, 5, 505, 437);
    this.gridPanel.setBackground(Quiniela.colorPaleBlue);
    this.gridPanel.setBorder(new app.ui2.BevelTitledBorder(decodeString("")));
    this.acceptButton.setBounds(new Rectangle(35, 487, 77, 24));
    this.acceptButton.addActionListener(new ConfigDListener(this));
    this.okButton.setBounds(new Rectangle(250, 487, 77, 24));
    this.okButton.addActionListener(new ConfigCListener(this));
    this.cancelButton.setBounds(new Rectangle(440, 487, 117, 24));
    this.cancelButton.addActionListener(new ConfigEListener(this));
    this.deleteButton.setBounds(new Rectangle(660, 487, 77, 24));
    this.deleteButton.addActionListener(new ConfigAListener(this));
    this.removeButton.setBounds(new Rectangle(40, 390, 31, 27));
    this.removeButton.addActionListener(new ConfigFListener(this));
    this.addButton.setBounds(new Rectangle(128, 390, 31, 27));
    this.addButton.addActionListener(new ConfigGListener(this));
    this.clearButton.setBounds(new Rectangle(82, 390, 31, 27));
    this.clearButton.addActionListener(new ConfigHListener(this));
    this.saveButton.setBounds(new Rectangle(179, 390, 31, 27));
    this.saveButton.addActionListener(new ConfigIListener(this));
    this.checkButton.setBounds(new Rectangle(230, 390, 31, 27));
    this.checkButton.addActionListener(new ConfigJListener(this));
    this.firstInvalidGroup.setBounds(new Rectangle(380, 398, 80, 34));
    this.firstInvalidGroup.addActionListener(new ConfigOListener(this));
    this.hasAnyValue.addActionListener(new ConfigPListener(this));
    this.exportButton.setBounds(new Rectangle(360, 386, 80, 34));
    this.exportButton.addActionListener(new ConfigRListener(this));
    this.importButton.setBounds(new Rectangle(425, 20, 33, 24));
    this.importButton.setToolTipText(decodeString(""));
    this.importButton.addActionListener(new ConfigQListener(this));
    this.backButton.setBounds(new Rectangle(10, 7, 51, 30));
    this.backButton.setToolTipText(decodeString(""));
    this.backButton.addActionListener(new ConfigBListener(this));
    // Short lists get 10 extra pixels between the data table and the buttons below it.
    int shortListGap = this.rowCount <= 14 ? 10 : 0;
    // The buttons sit just under the scroller, which is rowCount * 20 + 4 pixels tall starting at
    // y = 84. For 14 rows the y here is 84 + 280 + 4 + 6 + 20 + 10 = 404.
    this.clearTable.setBounds(new Rectangle(15, 84 + this.rowCount * 20 + 4 + 6 + 20 + shortListGap, 77, 24));
    this.clearTable.addActionListener(new ConfigKListener(this));
    this.loadConditions.setBounds(new Rectangle(100, 84 + this.rowCount * 20 + 4 + 6 + 20 + shortListGap, 51, 24));
    this.loadConditions.setToolTipText(decodeString(""));
    this.loadConditions.addActionListener(new ConfigLListener(this));
    this.lastButton.setBounds(new Rectangle(158, 84 + this.rowCount * 20 + 4 + 6 + 20 + shortListGap, 51, 24));
    this.lastButton.setToolTipText(decodeString(""));
    this.lastButton.addActionListener(new ConfigMListener(this));
    // Placed directly under the scroller: for 14 rows y = 84 + 280 + 4 + 10 = 378, and with height
    // 18 it ends before the 404 row of buttons.
    this.resetButton.setBounds(new Rectangle(45, 84 + this.rowCount * 20 + 4 + shortListGap, 117, 18));
    this.resetButton.addActionListener(new ConfigNListener(this));
    this.leftPanel.add(this.resetButton, (Object)null);
    // 20 pixels per data row plus 4 for the bevel border, matching the offsets used for the
    // buttons below.
    this.leftScroll.setBounds(new Rectangle(10, 84, 160, this.rowCount * 20 + 4));
    this.leftScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    this.leftScroll.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos, new Insets(2, 2, 2, 2)));
    // BoardPanel2 sits at x = 170, immediately right of the 160-pixel-wide scroller, and is built
    // for the same rowCount so its rows line up.
    this.headerTable = new BoardPanel2(Quiniela.indexOffset, 0L, Quiniela.dataset.dcabecera.getAmount(), false, false, this, this.rowCount, 0);
    this.headerTable.setLocation(170, 84);
    this.headerTable.setBorder(BorderFactory.createLineBorder(ColorPalette.cBordePartidos, 2));
    this.headerTable.table.setBorder((Border)null);
    // The panel shrinks by 2 pixels and the inner table by 4 and is moved to (2, 2), so the table
    // fits inside the 2-pixel line border set above.
    this.headerTable.setSize(this.headerTable.getWidth(), this.headerTable.getHeight() - 2);
    this.headerTable.setBounds(170, 84, this.headerTable.getWidth(), this.headerTable.getHeight() - 2);
    this.headerTable.table.setSize(this.headerTable.table.getWidth(), this.headerTable.table.getHeight() - 4);
    this.headerTable.table.setBounds(2, 2, this.headerTable.table.getWidth(), this.headerTable.table.getHeight());
    this.headerTable.table.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos, new Insets(0, 0, 1, 0)));
    JPanel groupHeaderPanel = new JPanel((LayoutManager)null);
    JPanel gridHeaderPanel = new JPanel((LayoutManager)null);
    JPanel indexHeaderPanel = new JPanel((LayoutManager)null);
    JLabel groupHeaderLabel = new JLabel(decodeString(""));
    groupHeaderLabel.setForeground(ColorPalette.COLOR_NEGRO);
    groupHeaderLabel.setBounds(0, 0, 140, 17);
    groupHeaderLabel.setHorizontalAlignment(0);
    groupHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
    groupHeaderPanel.add(groupHeaderLabel);
    groupHeaderPanel.setBounds(new Rectangle(30, 65, 140, 17));
    groupHeaderPanel.setBackground(subGroupColor);
    groupHeaderPanel.setLayout((LayoutManager)null);
    JLabel gridHeaderLabel = new JLabel(decodeString(""));
    gridHeaderLabel.setBounds(0, 0, 50, 17);
    gridHeaderLabel.setHorizontalAlignment(0);
    gridHeaderPanel.add(gridHeaderLabel);
    gridHeaderPanel.setBounds(new Rectangle(172, 65, 50, 17));
    gridHeaderPanel.setBackground(ColorPalette.cFondoCuadricula);
    gridHeaderPanel.setLayout((LayoutManager)null);
    JLabel indexHeaderLabel = new JLabel(decodeString(""));
    indexHeaderLabel.setForeground(ColorPalette.COLOR_BLANCO);
    indexHeaderLabel.setBounds(0, 0, 20, 17);
    indexHeaderLabel.setHorizontalAlignment(0);
    indexHeaderPanel.add(indexHeaderLabel);
    indexHeaderPanel.setBounds(new Rectangle(10, 65, 20, 17));
    indexHeaderPanel.setBackground(ColorPalette.cSeleccionGrupo);
    indexHeaderPanel.setLayout((LayoutManager)null);
    this.numberField.setLocation(78, 42);
    JLabel spinnerLabel = new JLabel(decodeString(""));
    spinnerLabel.setForeground(ColorPalette.COLOR_NEGRO);
    spinnerLabel.setBounds(73, 20, 75, 17);
    spinnerLabel.setHorizontalAlignment(0);
    spinnerLabel.setFont(new Font(decodeString(""), 1, 11));
    this.titleLabel.setText(decodeString(""));
    this.titleLabel.setFont(new Font(decodeString(""), 1, 14));
    this.titleLabel.setBounds(65, 10, 50, 20);
    this.valueField.setFont(new Font(decodeString(""), 1, 14));
    this.valueField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
    this.valueField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    this.valueField.setHorizontalAlignment(0);
    this.valueField.setEditable(false);
    this.valueField.setBounds(118, 11, 30, 20);
    this.suffixLabel = new JLabel("");
    this.suffixLabel.setFont(new Font(decodeString(""), 1, 14));
    this.suffixLabel.setBounds(154, 10, 10, 20);
    this.nameField.setFont(new Font(decodeString(""), 1, 14));
    this.nameField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
    this.nameField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    this.nameField.setHorizontalAlignment(0);
    this.nameField.setEditable(false);
    this.nameField.setBounds(162, 11, 70, 20);
    this.leftPanel.add(groupHeaderPanel, (Object)null);
    this.leftPanel.add(gridHeaderPanel, (Object)null);
    this.leftPanel.add(indexHeaderPanel, (Object)null);
    this.leftPanel.add(this.headerTable, (Object)null);
    this.leftPanel.add(spinnerLabel, (Object)null);
    this.leftPanel.add(this.clearTable, (Object)null);
    this.leftPanel.add(this.loadConditions, (Object)null);
    this.leftPanel.add(this.lastButton, (Object)null);
    this.leftPanel.add(this.summaryPanel, (Object)null);
    this.rightScroll.setBackground(ColorPalette.COLOR_BLANCO);
    this.rightScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    // Grid scroller height is one 20-pixel row per data row plus a header row, plus padding. For
    // 14 rows and maxItems above 5 this is 15 * 20 + 17 = 317; otherwise it is 303.
    int scrollHeight = 0;
    if (maxItems > 5) {
      scrollHeight = (this.rowCount + 1) * 20 + 17;
    } else {
      scrollHeight = (this.rowCount + 1) * 20 + 3;
    }

    this.rightScroll.setBounds(27, 64, 277, scrollHeight);
    // 21 is ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, because the height computed above
    // already fits every row.
    this.rightScroll.setVerticalScrollBarPolicy(21);
    this.rightScroll.getViewport().add(this.rowTable, (Object)null);
    this.rightScroll.setBorder(new BevelFrameBorder(Quiniela.colorBlue, new Insets(2, 0, 2, 2)));
    this.sideScroll.extraPanel.add(this.gridPanel, (Object)null);
    JLabel countLabel = new JLabel(decodeString(""));
    countLabel.setFont(new Font(decodeString(""), 0, 13));
    countLabel.setBounds(50, 28, 245, 25);
    this.countField.setFont(new Font(decodeString(""), 0, 12));
    this.countField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 1));
    this.countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    this.countField.setHorizontalAlignment(0);
    this.countField.setEditable(false);
    this.countField.setBounds(16, 31, 30, 20);
    this.gridPanel.add(countLabel, (Object)null);
    this.gridPanel.add(this.countField, (Object)null);
    this.gridPanel.add(this.firstInvalidGroup, (Object)null);
    this.gridPanel.add(this.hasAnyValue, (Object)null);
    this.gridPanel.add(this.exportButton, (Object)null);
    this.gridPanel.add(this.rightScroll, (Object)null);
    this.gridPanel.add(this.clearButton, (Object)null);
    this.gridPanel.add(this.removeButton, (Object)null);
    this.gridPanel.add(this.saveButton, (Object)null);
    this.gridPanel.add(this.addButton, (Object)null);
    this.gridPanel.add(this.checkButton, (Object)null);
    this.warningLabel = new JLabel(decodeString(""));
    this.warningLabel.setFont(new Font(decodeString(""), 0, 10));
    this.warningLabel.setHorizontalAlignment(0);
    if (maxItems > 5) {
      this.warningLabel.setBounds(10, 395, 290, 25);
    } else {
      this.warningLabel.setBounds(10, 385, 290, 25);
    }

    this.warningLabel.setVisible(false);
    this.gridPanel.add(this.warningLabel, (Object)null);
    this.getContentPane().add(this.contentPanel, (Object)null);
    this.contentPanel.add(this.acceptButton, (Object)null);
    this.contentPanel.add(this.cancelButton, (Object)null);
    this.contentPanel.add(this.deleteButton, (Object)null);
    this.contentPanel.add(this.okButton, (Object)null);
    this.contentPanel.add(this.leftPanel, (Object)null);
    this.contentPanel.add(this.sideScroll, (Object)null);
    this.contentPanel.add(this.titleLabel, (Object)null);
    this.contentPanel.add(this.valueField, (Object)null);
    this.contentPanel.add(this.suffixLabel, (Object)null);
    this.contentPanel.add(this.nameField, (Object)null);
    this.contentPanel.add(this.backButton, (Object)null);
    this.tableModel = new FlagTableModel();
    this.dataTable = new GroupedTable(this.tableModel);

    // Each dataTable row is added as three values: its 1-based number, a placeholder Object, and
    // the label joined from the two rowData strings.
    int index;
    for(index = 0; index < this.rowCount; ++index) {
      this.tableModel.addValue(new Integer(index + 1));
      this.tableModel.addValue(new Object());
      this.tableModel.addValue(this.rowData[index][0] + decodeString("") + this.rowData[index][1]);
    }

    this.leftScroll.getViewport().add(this.dataTable);
    this.leftPanel.add(this.numberField, (Object)null);
    this.leftPanel.add(this.leftScroll, (Object)null);
    // Starts on item 1 of group 1 with blank counters; loadConditions later overwrites these when
    // groups exist.
    this.numberField.setValue(1);
    this.idField.setValue(1);
    ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("");
    this.countField.setText("");
    this.dataTable.addMouseListener(this);
    this.dataTable.addKeyListener(this);
    this.dataTable.addFocusListener(this);
    this.dataTable.setSelectionForeground(Color.GRAY);
    this.rowTable.addMouseListener(this);
    // initTable needs the rows added above, because setLocked is applied to tableModel's rows.
    // initRowModel then creates maxItems * rowCount blank grid cells.
    this.initTable();
    this.initRowModel();
    // Fixes the Tab order across the null-layout panels, which have no automatic order.
    this.backButton.setNextFocusableComponent(this.numberField.valueField);
    this.numberField.valueField.setNextFocusableComponent(this.dataTable);
    this.lastButton.setNextFocusableComponent(this.idField.decrementButton);
    this.idField.incrementButton.setNextFocusableComponent(this.leftColumn);
    this.checkButton.setNextFocusableComponent(this.firstInvalidGroup);
    this.hasAnyValue.setNextFocusableComponent(this.exportButton);
    this.exportButton.setNextFocusableComponent(this.acceptButton);
    this.deleteButton.setNextFocusableComponent(this.backButton);

    // Every value column gets maxColumns blank rows in state 0. refreshGroupColumns keeps that
    // state until the group has at least two items, and the rank column gets one label per row.
    for(index = 0; index < this.maxColumns; ++index) {
      this.leftModel.addValue("");
      this.leftColumn.setRowState(0, index);
      this.rightModel.addValue("");
      this.rightColumn.setRowState(0, index);
      this.minorModel.addValue("");
      this.minorColumn.setRowState(0, index);
      this.minorModel2.addValue("");
      this.minorColumn2.setRowState(0, index);
      this.rankModel.addValue(decodeString(""));
    }

    this.leftHeaderPanel.setBounds(new Rectangle(315, 65, 40, 20));
    this.leftHeaderPanel.setLayout((LayoutManager)null);
    this.leftHeaderPanel.setBackground(Quiniela.colorMistBlue);
    this.leftHeaderPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 0, 1, Quiniela.colorBlue));
    this.leftHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
    this.leftHeaderLabel.setHorizontalAlignment(0);
    this.leftHeaderLabel.setBounds(new Rectangle(0, 0, 40, 20));
    this.leftHeaderLabel.setText(decodeString(""));
    this.leftHeaderPanel.add(this.leftHeaderLabel, (Object)null);
    this.gridPanel.add(this.leftHeaderPanel, (Object)null);
    // Column tables are 20 pixels per row; each panel adds 10 pixels and a border on the side away
    // from its partner, so each pair looks like one box.
    this.leftColumn.setBounds(10, 5, 30, this.maxColumns * 20);
    this.leftColumnPanel.setBounds(315, 85, 40, this.maxColumns * 20 + 10);
    this.leftColumnPanel.setLayout((LayoutManager)null);
    this.leftColumnPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 0, Quiniela.colorBlue));
    this.leftColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
    this.leftColumnPanel.add(this.leftColumn, (Object)null);
    this.gridPanel.add(this.leftColumnPanel, (Object)null);
    this.rightHeaderPanel.setBounds(new Rectangle(355, 65, 40, 20));
    this.rightHeaderPanel.setLayout((LayoutManager)null);
    this.rightHeaderPanel.setBackground(Quiniela.colorMistBlue);
    this.rightHeaderPanel.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 2, Quiniela.colorBlue));
    this.rightHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
    this.rightHeaderLabel.setHorizontalAlignment(0);
    this.rightHeaderLabel.setBounds(new Rectangle(0, 0, 40, 20));
    this.rightHeaderLabel.setText(decodeString(""));
    this.rightHeaderPanel.add(this.rightHeaderLabel, (Object)null);
    this.gridPanel.add(this.rightHeaderPanel, (Object)null);
    this.rightColumn.setBounds(new Rectangle(2, 5, 30, this.maxColumns * 20));
    this.rightColumnPanel.setBounds(new Rectangle(355, 85, 40, this.maxColumns * 20 + 10));
    this.rightColumnPanel.setLayout((LayoutManager)null);
    this.rightColumnPanel.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 2, Quiniela.colorBlue));
    this.rightColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
    this.rightColumnPanel.add(this.rightColumn, (Object)null);
    this.gridPanel.add(this.rightColumnPanel, (Object)null);
    this.leftColumn.addKeyListener(this);
    this.rightColumn.addKeyListener(this);
    this.leftColumn.addMouseListener(this);
    this.rightColumn.addMouseListener(this);
    this.rightColumn.addFocusListener(this);
    this.leftColumn.addFocusListener(this);
    this.leftColumn.getColumnModel().addColumnModelListener(this);
    this.rightColumn.getColumnModel().addColumnModelListener(this);
    this.rankPanel.setBounds(395, 85, 20, this.maxColumns * 20 + 10);
    this.rankPanel.setLayout((LayoutManager)null);
    this.rankPanel.setBackground(Quiniela.colorPaleBlue);
    this.rankPanel.setBorder((Border)null);
    this.rankColumn.setBounds(0, 5, 20, this.maxColumns * 20);
    this.rankColumn.setBackground(Quiniela.colorPaleBlue);
    this.rankColumn.setNormalBackground(Quiniela.colorPaleBlue);
    this.rankColumn.setNormalForeground(Quiniela.colorBlue);
    this.rankPanel.add(this.rankColumn, (Object)null);
    this.gridPanel.add(this.rankPanel, (Object)null);
    this.minorHeaderPanel.setBounds(415, 65, 40, 20);
    this.minorHeaderPanel.setLayout((LayoutManager)null);
    this.minorHeaderPanel.setBackground(Quiniela.colorMistBlue);
    this.minorHeaderPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 0, 1, Quiniela.colorBlue));
    this.minorHeaderLabel.setBounds(0, 0, 40, 20);
    this.minorHeaderLabel.setText(decodeString(""));
    this.minorHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
    this.minorHeaderLabel.setHorizontalAlignment(0);
    this.minorHeaderPanel.add(this.minorHeaderLabel, (Object)null);
    this.minorColumnPanel.setBounds(new Rectangle(415, 85, 40, this.maxColumns * 20 + 10));
    this.minorColumnPanel.setLayout((LayoutManager)null);
    this.minorColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
    this.minorColumnPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 1, Quiniela.colorBlue));
    // minorColumn and, below, minorColumn2 are rebuilt here, each constructed with the other as
    // the last CellTable argument. The instances added to the panels and given listeners in this
    // method are these new ones.
    this.minorColumn = new CellTable(this.minorModel, false, true, false, this.minorColumn2);
    this.minorColumn.setBounds(6, 5, 30, this.maxColumns * 20);
    this.minorColumnPanel.add(this.minorColumn, (Object)null);
    this.gridPanel.add(this.minorHeaderPanel, (Object)null);
    this.gridPanel.add(this.minorColumnPanel, (Object)null);
    this.extraHeaderPanel.setBounds(new Rectangle(455, 65, 40, 20));
    this.extraHeaderPanel.setLayout((LayoutManager)null);
    this.extraHeaderPanel.setBackground(Quiniela.colorMistBlue);
    this.extraHeaderPanel.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 2, Quiniela.colorBlue));
    this.extraHeaderLabel.setBounds(0, 0, 40, 20);
    this.extraHeaderLabel.setText(decodeString(""));
    this.extraHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
    this.extraHeaderLabel.setHorizontalAlignment(0);
    this.extraHeaderPanel.add(this.extraHeaderLabel, (Object)null);
    this.extraColumnPanel.setBounds(new Rectangle(455, 85, 40, this.maxColumns * 20 + 10));
    this.extraColumnPanel.setLayout((LayoutManager)null);
    this.extraColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
    this.extraColumnPanel.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 2, Quiniela.colorBlue));
    this.minorColumn2 = new CellTable(this.minorModel2, false, false, true, this.minorColumn);
    this.minorColumn2.setBounds(5, 5, 30, this.maxColumns * 20);
    this.minorColumn2.setRowState(0, 0);
    this.extraColumnPanel.add(this.minorColumn2, (Object)null);
    this.gridPanel.add(this.extraHeaderPanel, (Object)null);
    this.gridPanel.add(this.extraColumnPanel, (Object)null);
    this.minorColumn.addKeyListener(this);
    this.minorColumn2.addKeyListener(this);
    this.minorColumn.addMouseListener(this);
    this.minorColumn2.addMouseListener(this);
    this.minorColumn2.addFocusListener(this);
    this.minorColumn.addFocusListener(this);
    this.minorColumn.getColumnModel().addColumnModelListener(this);
    this.minorColumn2.getColumnModel().addColumnModelListener(this);
    // Runs after all buttons are placed, because it also moves three of them.
    this.hideUnusedButtons();
    // Needed so windowOpened can put the initial focus on the right component.
    this.addWindowListener(this);
  }

  /**
   * Instead of opening, reports and disposes when no entry of allowedValues equals 1.
   */
  public void show() {
    if (!this.isAnyAllowed()) {
      Dialogs.showMessage(this, decodeString(""), this.getTitle());
      this.dispose();
    } else {
      super.show();
    }
  }

  /**
   * Disables and hides five buttons, then moves the three remaining grid buttons into the space
   * they free.
   */
  private void hideUnusedButtons() {
    this.clearButton.setEnabled(false);
    this.clearButton.setVisible(false);
    this.checkButton.setEnabled(false);
    this.checkButton.setVisible(false);
    this.saveButton.setEnabled(false);
    this.saveButton.setVisible(false);
    this.addButton.setEnabled(false);
    this.addButton.setVisible(false);
    this.removeButton.setEnabled(false);
    this.removeButton.setVisible(false);
    this.firstInvalidGroup.setBounds(365, 365, 80, 34);
    this.exportButton.setBounds(405, 398, 80, 34);
    this.hasAnyValue.setBounds(325, 398, 80, 34);
  }

  private boolean isAnyAllowed() {
    // Empty array returns false, so show() refuses to open.
    for(int i = 0; i < this.allowedValues.length; ++i) {
      if (this.allowedValues[i] == 1) {
        return true;
      }
    }

    return false;
  }

  /**
   * Stores dataTable's checkboxes into itemList and then moves to the item typed in numberField.
   * It returns false, leaving the field on the old item, when an existing item would become empty
   * or would duplicate another item. Otherwise it returns validateRows(). Non-numeric text makes
   * the Integer constructor throw NumberFormatException, which is why keyReleased checks for empty
   * text first.
   */
  private boolean commitRow() {
    int requested = (new Integer(this.numberField.getValueText())).intValue();
    // Only the field is clamped; the local requested keeps the larger value, and the tests with
    // maxItems + 1 below depend on that.
    if (requested > maxItems) {
      this.numberField.setValue(maxItems);
    }

    int duplicate;
    // An existing item (selectedIndex in 1..size) may not be saved with no checkbox ticked.
    if (this.selectedIndex > 0 && this.selectedIndex <= this.itemList.size() && this.hasNoSelection()) {
      this.numberField.setValue(this.selectedIndex);
      Dialogs.showMessage(this, decodeString(""), this.getTitle());
      return false;
    } else {
      // Updating an existing item: itself is skipped in the duplicate search, and then its bits
      // are overwritten.
      if (this.selectedIndex > 0 && this.selectedIndex <= this.itemList.size()) {
        duplicate = this.findDuplicateRow(this.tableModel.getStates(), this.selectedIndex - 1);
        if (duplicate >= 0) {
          this.numberField.setValue(this.selectedIndex);
          Dialogs.showMessage(this, decodeString("") + (duplicate + 1), this.getTitle());
          return false;
        }

        ((SpanBitmask)this.itemList.get(this.selectedIndex - 1)).setBits(this.tableModel.getStates());
        // setBits changes the stored SpanBitmask in place. Because loadGroup copies the list
        // shallowly, this same object is the one held in groupList.
        this.refreshRowState(this.selectedIndex - 1);
      } else if (!this.hasNoSelection() && requested <= maxItems + 1) {
        duplicate = this.findDuplicateRow(this.tableModel.getStates(), this.selectedIndex);
        if (duplicate >= 0) {
          this.numberField.setValue(this.selectedIndex);
          Dialogs.showMessage(this, decodeString("") + (duplicate + 1), this.getTitle());
          return false;
        }

        this.itemList.add(new SpanBitmask(this, this.tableModel.getStates()));
        this.countField.setText("" + this.itemList.size());
        this.refreshRowState(this.itemList.size() - 1);
      }

      // selectedIndex becomes the requested number capped at maxItems.
      this.selectedIndex = requested < maxItems ? requested : maxItems;
      // The nested condition below is false only when requested == maxItems + 1 while the list is
      // already full. When there is room, the field jumps to the next free slot with cleared
      // checkboxes; for example, maxItems 8, 4 items and a typed 7 gives slot 5. With no room, the
      // last selected item is shown.
      if (requested > this.itemList.size()) {
        if (requested <= maxItems || requested > maxItems + 1 || requested == maxItems + 1 && this.itemList.size() != maxItems) {
          if (this.itemList.size() + 1 <= maxItems) {
            this.numberField.setValue(this.itemList.size() + 1);
            this.resetItemStates();
            requested = this.itemList.size() + 1;
          } else {
            this.applyRow(this.selectedIndex - 1);
          }
        }
      } else if (requested < maxItems + 1) {
        this.applyRow(requested - 1);
      }

      // Scrolls to the column one before the current item, so the item appears with some context
      // to its left.
      Rectangle cellRect = this.rowTable.getCellRect(0, requested - 2, true);
      cellRect.setRect(cellRect.getX(), cellRect.getY(), cellRect.getWidth(), cellRect.getHeight());
      this.rowTable.scrollRectToVisible(cellRect);
      this.updateWarning();
      return this.validateRows();
    }
  }

  /**
   * Returns the first index other than skipIndex whose encoded bits equal those of states, or -1.
   * Passing an out-of-range skipIndex, as commitRow does for new items, compares against every
   * item.
   */
  private int findDuplicateRow(int[] states, int skipIndex) {
    int mask = this.encodeBits(states);
    int found = -1;

    for(int i = 0; i < this.itemList.size(); ++i) {
      if (i != skipIndex) {
        int otherMask = this.encodeBits(SpanBitmask.getBits((SpanBitmask)this.itemList.get(i)));
        if (mask == otherMask) {
          found = i;
          break;
        }
      }
    }

    return found;
  }

  /**
   * Packs the states into an int with bit i set when states[i] is 1. For example, {1, 0, 1} gives
   * 1 + 4 = 5; states must be at least rowData.length long.
   */
  public int encodeBits(int[] states) {
    int mask = 0;

    for(int i = 0; i < this.rowData.length; ++i) {
      if (states[i] == 1) {
        mask |= (int)Math.pow(2.0, (double)i);
      }
    }

    return mask;
  }

  /**
   * Gives every value row the same [min, max] range: row 0 of each array holds the minimums and
   * row 1 the maximums. The left and right columns run from 0 to the maxima computed from the
   * items, and both minor columns run from 0 to the item count.
   */
  private void applyGroupLimits() {
    int[] maxes = this.computeMaxes();
    int[][] leftRanges = new int[2][this.maxColumns];
    int[][] rightRanges = new int[2][this.maxColumns];
    int[][] countRanges = new int[2][this.maxColumns];

    for(int i = 0; i < this.maxColumns; ++i) {
      leftRanges[0][i] = 0;
      leftRanges[1][i] = maxes[0];
      rightRanges[0][i] = 0;
      rightRanges[1][i] = maxes[1];
      countRanges[0][i] = 0;
      countRanges[1][i] = this.itemList.size();
    }

    this.leftColumn.setRanges(leftRanges);
    this.rightColumn.setRanges(rightRanges);
    this.minorColumn.setRanges(countRanges);
    this.minorColumn2.setRanges(countRanges);
  }

  /**
   * For each item, sums entries 1 and 2 of the column matrix over its ticked rows and keeps the
   * largest of each sum. For example, ticked rows 0 and 3 with entry-1 values 1 and 0 give first =
   * 1. No items gives {0, 0}.
   */
  private int[] computeMaxes() {
    int size = this.itemList.size();
    byte[][] columns = this.listModel.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
    int maxFirst = 0;
    int maxSecond = 0;

    for(int item = 0; item < size; ++item) {
      int[] bits = ((SpanBitmask)this.itemList.get(item)).getBits();
      int first = 0;
      int second = 0;

      for(int col = 0; col < bits.length; ++col) {
        if (bits[col] == 1) {
          first += columns[col][1];
          second += columns[col][2];
        }
      }

      if (first > maxFirst) {
        maxFirst = first;
      }

      if (second > maxSecond) {
        maxSecond = second;
      }
    }

    int[] maxes = new int[]{maxFirst, maxSecond};
    return maxes;
  }

  private boolean hasNoSelection() {
    return !this.tableModel.hasSelection();
  }

  /**
   * Removes one item and unmarks only the last grid column, which the shorter list no longer uses;
   * the remaining columns are not redrawn here. The second parameter is not read.
   */
  private void removeRow(int index, boolean unused) {
    this.itemList.remove(index);

    for(int row = 0; row < this.rowCount; ++row) {
      this.rowTable.unmarkCell(row, this.itemList.size());
    }

    this.countField.setText("" + this.itemList.size());
    this.refreshGroupColumns();
    this.rowModel.fireTableDataChanged();
  }

  /**
   * Draws item index into grid column index and loads its bits into dataTable's checkboxes. Bits
   * other than 0 or 1 leave their cell unchanged.
   */
  private void applyRow(int index) {
    SpanBitmask item = (SpanBitmask)this.itemList.get(index);

    for(int row = 0; row < SpanBitmask.getBits(item).length; ++row) {
      if (SpanBitmask.getBits(item)[row] == 1) {
        this.rowTable.markCell(row, index);
      } else if (SpanBitmask.getBits(item)[row] == 0) {
        this.rowTable.unmarkCell(row, index);
      }
    }

    this.tableModel.setStates(SpanBitmask.getBits(item));
    this.tableModel.fireTableDataChanged();
    this.rowModel.fireTableDataChanged();
    Rectangle cellRect = this.rowTable.getCellRect(0, index, true);
    cellRect.setRect(cellRect.getX(), cellRect.getY(), cellRect.getWidth(), cellRect.getHeight());
    this.rowTable.scrollRectToVisible(cellRect);
  }

  /**
   * Draws the current checkbox states into column index, where anything but 1 unmarks, then
   * re-evaluates the value columns because the item set changed.
   */
  private void refreshRowState(int index) {
    int[] states = this.tableModel.getStates();

    for(int row = 0; row < states.length; ++row) {
      if (states[row] == 1) {
        this.rowTable.markCell(row, index);
      } else {
        this.rowTable.unmarkCell(row, index);
      }
    }

    this.rowModel.fireTableDataChanged();
    Rectangle cellRect = this.rowTable.getCellRect(0, index, true);
    cellRect.setRect(cellRect.getX(), cellRect.getY(), cellRect.getWidth(), cellRect.getHeight());
    this.rowTable.scrollRectToVisible(cellRect);
    this.refreshGroupColumns();
  }

  /**
   * Value columns are active, in row state 1 with ranges from applyGroupLimits, only while the
   * group has two or more items. With fewer, they are blanked and set to state 0.
   */
  private void refreshGroupColumns() {
    boolean stateChanged = false;
    int row;
    if (this.itemList.size() >= 2) {
      // Comparing the first row's previous state detects a switch between the two modes. For
      // example, going from 1 to 2 items finds state 0, so the models are repainted once.
      if (this.leftColumn.rowStates[0] == 0) {
        stateChanged = true;
      }

      for(row = 0; row < this.maxColumns; ++row) {
        this.leftColumn.setRowState(1, row);
        this.rightColumn.setRowState(1, row);
        this.minorColumn.setRowState(1, row);
        this.minorColumn2.setRowState(1, row);
      }

      this.applyGroupLimits();
    } else {
      if (this.leftColumn.rowStates[0] == 1) {
        stateChanged = true;
      }

      for(row = 0; row < this.maxColumns; ++row) {
        this.leftModel.setValueAt("", row, 0);
        this.rightModel.setValueAt("", row, 0);
        this.leftColumn.setRowState(0, row);
        this.rightColumn.setRowState(0, row);
        this.minorModel.setValueAt("", 0, row);
        this.minorModel2.setValueAt("", 0, row);
        this.minorColumn.setRowState(0, row);
        this.minorColumn2.setRowState(0, row);
      }
    }

    if (stateChanged) {
      this.leftModel.refreshAll();
      this.rightModel.refreshAll();
      this.minorModel.refreshAll();
      this.minorModel2.refreshAll();
    }

  }

  /**
   * Clears every checkbox in dataTable and repaints; itemList is not touched.
   */
  private void resetItemStates() {
    this.tableModel.resetStates();
    this.tableModel.fireTableDataChanged();
  }

  private void initTable() {
    this.dataTable.setSelectedRowColor(subGroupColor);
    this.dataTable.clearActiveGroup();
    this.tableModel.setLocked(this.allowedValues);
  }

  /**
   * One blank cell per row for every possible item, maxItems * rowCount values in all.
   */
  private void initRowModel() {
    this.rowTable.clearMarks();

    for(int item = 0; item < maxItems; ++item) {
      for(int row = 0; row < this.rowCount; ++row) {
        this.rowModel.addValue("");
      }
    }

  }

  private void applyAllRows() {
    for(int i = 0; i < this.itemList.size(); ++i) {
      this.applyRow(i);
    }

  }

  /**
   * Runs after a mouse release on dataTable: applyLock is called on each selected row. The first
   * selected row that then reports locked is focused with its highlight cleared; if none does,
   * ensureRowSelected picks a row.
   */
  private void toggleSelectedRows() {
    this.dataTable.setSelectedRowIndex(this.dataTable.getSelectedRow());
    int[] selectedRows = this.dataTable.getSelectedRows();

    for(int i = 0; i < selectedRows.length; ++i) {
      this.tableModel.applyLock(selectedRows[i]);
    }

    int lockedRow = -1;

    for(int i = 0; i < selectedRows.length; ++i) {
      if (this.tableModel.isLocked(selectedRows[i])) {
        lockedRow = selectedRows[i];
        this.dataTable.changeSelection(lockedRow, 0, false, false);
        this.dataTable.setSelectedRowIndex(lockedRow);
        this.dataTable.clearSelection();
        return;
      }
    }

    this.ensureRowSelected();
  }

  /**
   * Commits the current item first, then saves the current group and loads the group number in
   * idField. Returns false only when commitRow refuses, so callers reset idField to editingIndex.
   */
  private boolean commitGroup() {
    if (this.commitRow()) {
      if (this.idField.getValueText().length() == 0) {
        return true;
      } else {
        int requested = (new Integer(this.idField.getValueText())).intValue();
        // A stored group that is empty while the current list is also empty is dropped, and the
        // requested group number is then resolved against the shorter list.
        if (this.editingIndex > 0 && this.editingIndex <= this.groupList.size() && ((SpanGroupModel)this.groupList.elementAt(this.editingIndex - 1)).isEmpty() && this.isEmpty()) {
          this.groupList.remove(this.editingIndex - 1);
          this.editingIndex = -1;
          if (requested <= this.groupList.size()) {
            ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("" + this.groupList.size());
            this.loadGroup(requested - 1);
            this.editingIndex = requested;
          } else {
            this.idField.setValue(this.groupList.size() + 1);
            this.editingIndex = this.groupList.size() + 1;
          }

          return true;
        } else {
          if (this.editingIndex > 0 && this.editingIndex <= this.groupList.size()) {
            // Empty item lists are never stored; a blank group is either left as it was or not
            // appended.
            if (!this.isEmpty()) {
              ((SpanGroupModel)this.groupList.elementAt(this.editingIndex - 1)).copyFrom(this.itemList, this.leftModel.getValues(), this.rightModel.getValues(), this.minorModel.getValues(), this.minorModel2.getValues());
            }
          } else if (!this.isEmpty()) {
            this.groupList.add(new SpanGroupModel(this, this.itemList, this.leftModel.getValues(), this.rightModel.getValues(), this.minorModel.getValues(), this.minorModel2.getValues()));
          }

          // For example, with 3 groups, editing group 2 and idField raised to 3: group 2 is
          // updated through copyFrom and loadGroup(2) shows group 3. Asking for 4 instead starts a
          // blank group 4.
          this.editingIndex = requested;
          if (requested > this.groupList.size()) {
            ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("" + (this.groupList.size() + 1));
            this.idField.setValue(this.groupList.size() + 1);
            this.clearTable();
          } else {
            ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("" + this.groupList.size());
            this.loadGroup(requested - 1);
          }

          return true;
        }
      }
    } else {
      return false;
    }
  }

  /**
   * Replaces the editor content with group index. itemList becomes a shallow ArrayList clone, so
   * the SpanBitmask objects are shared with the stored group. The group needs at least one item,
   * because applyRow(0) reads item 0.
   */
  private void loadGroup(int index) {
    this.clearTable();
    this.editingIndex = index + 1;
    SpanGroupModel group = (SpanGroupModel)this.groupList.elementAt(index);
    this.idField.setValue(index + 1);
    this.itemList = (ArrayList)SpanGroupModel.getRows(group).clone();
    // Run before the columns are filled, so a group with two or more items has active rows to
    // receive its values.
    this.refreshGroupColumns();
    this.fillColumn(SpanGroupModel.getFirstValues(group), this.leftModel);
    this.fillColumn(SpanGroupModel.getSecondValues(group), this.rightModel);
    this.fillColumn(SpanGroupModel.getFirstSpans(group), this.minorModel);
    this.fillColumn(SpanGroupModel.getSecondSpans(group), this.minorModel2);
    this.numberField.setValue(1);
    this.applyAllRows();
    this.applyRow(0);
    this.selectedIndex = 1;
    this.countField.setText("" + this.itemList.size());
    this.updateWarning();
  }

  /**
   * Copies only non-blank entries, cast to Integer, into the same rows. Blank entries keep
   * whatever clearTable left there.
   */
  private void fillColumn(Vector values, ValueListModel model) {
    for(int i = 0; i < values.size(); ++i) {
      if (values.elementAt(i).toString().length() > 0) {
        model.setValueAt((Integer)values.elementAt(i), i, 0);
      }
    }

  }

  private boolean isEmpty() {
    return this.itemList.size() == 0;
  }

  /**
   * Removes items from the front one at a time. Each removeRow unmarks the column its shorter list
   * vacates, so after size calls every column has been unmarked.
   */
  private void clearTable() {
    int size = this.itemList.size();
    this.resetItemStates();

    for(int i = 0; i < size; ++i) {
      this.removeRow(0, false);
    }

    this.numberField.setValue(1);
    this.rowModel.fireTableDataChanged();
  }

  /**
   * Asks the dataset for record 0, 1, 2 and so on of this condition id until it returns null,
   * wrapping each record in a SpanGroupModel.
   */
  private void loadConditions() {
    if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0) {
      int index = 0;

      for(CounterGrid record = (CounterGrid)Quiniela.dataset.getCondition(this.conditionId, Quiniela.code20, index); record != null; record = (CounterGrid)Quiniela.dataset.getCondition(this.conditionId, Quiniela.code20, index)) {
        this.groupList.add(new SpanGroupModel(this, record));
        ++index;
      }

      if (this.groupList.size() > 0) {
        this.loadGroup(0);
        this.rowTable.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
      }
    }

    this.updateWarning();
    // Remembered so onAcceptAction removes exactly the records that existed at open before adding
    // the new ones.
    this.groupCount = this.groupList.size();
    if (this.groupCount > 0) {
      ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("" + this.groupCount);
    } else {
      ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("");
    }

  }

  /**
   * Uses the background of column 2's renderer for this row as the selection background, so rows
   * moved to with the arrow keys keep their own colour.
   */
  private void updateSelectionColor(int row) {
    this.dataTable.setSelectionForeground(Color.GRAY);
    this.dataTable.setSelectionBackground(((DefaultTableCellRenderer)this.dataTable.getCellRenderer(row, 2)).getBackground());
  }

  void onFileAction(ActionEvent event) {
    Quiniela.openUrl(decodeString(""));
  }

  /**
   * Commits the dialog into the dataset without closing it, since a null event skips dispose, and
   * opens RangeDialog only if that succeeded. It then restores the snapshot taken beforehand, so
   * these changes to mis_condiciones do not outlast the call.
   */
  void onOpenConditions(ActionEvent event) {
    ConditionSet saved = new ConditionSet();
    saved.copyFrom(Quiniela.dataset.mis_condiciones);
    this.onAcceptAction((ActionEvent)null);
    if (this.visible) {
      new RangeDialog(this, true, this.conditionId, Quiniela.code20).show();
    }

    Quiniela.dataset.mis_condiciones.copyFrom(saved);
  }

  /**
   * Closes without writing anything to the dataset.
   */
  void onCloseAction(ActionEvent event) {
    this.dispose();
  }

  /**
   * Index of the first group whose clampValues() returns false, or -1.
   */
  private int firstIncompleteGroup() {
    for(int i = 0; i < this.groupList.size(); ++i) {
      if (!((SpanGroupModel)this.groupList.elementAt(i)).clampValues()) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Index of the first group whose isValid() returns false, or -1.
   */
  private int firstInvalidGroup() {
    for(int i = 0; i < this.groupList.size(); ++i) {
      if (!((SpanGroupModel)this.groupList.elementAt(i)).isValid()) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Commits the open group, then checks all groups in two passes. The first failing group is
   * reported by its 1-based number and loaded, with visible set false. Only when both passes
   * succeed are the old records replaced.
   */
  void onAcceptAction(ActionEvent event) {
    if (this.commitGroup()) {
      new Vector();
      this.visible = true;
      int badGroup = this.firstIncompleteGroup();
      if (badGroup >= 0) {
        Dialogs.showMessage(this, decodeString("") + (badGroup + 1) + decodeString(""), this.getTitle());
        this.visible = false;
        this.loadGroup(badGroup);
      } else {
        badGroup = this.firstInvalidGroup();
        if (badGroup >= 0) {
          Dialogs.showMessage(this, decodeString("") + (badGroup + 1) + decodeString(""), this.getTitle());
          this.visible = false;
          this.loadGroup(badGroup);
        } else {
          // Always removes at position 0, so groupCount calls clear the records that existed when
          // the dialog opened.
          for(int i = 0; i < this.groupCount; ++i) {
            Quiniela.dataset.removeCondition(this.conditionId, Quiniela.code20, 0);
          }

          for(int groupIndex = 0; groupIndex < this.groupList.size(); ++groupIndex) {
            SpanGroupModel group = (SpanGroupModel)this.groupList.elementAt(groupIndex);
            int[] masks = new int[SpanGroupModel.getRows(group).size()];

            // Each item becomes an int mask with bit n set for every ticked row n; for example,
            // bits {0, 1, 1} give 6.
            for(int row = 0; row < masks.length; ++row) {
              SpanBitmask item = (SpanBitmask)SpanGroupModel.getRows(group).get(row);

              for(int bit = 0; bit < SpanBitmask.getBits(item).length; ++bit) {
                if (SpanBitmask.getBits(item)[bit] == 1) {
                  masks[row] |= (int)Math.pow(2.0, (double)bit);
                }
              }
            }

            // One four-byte row per value row whose first value is set: first, second, minor and
            // second minor. A blank minor is replaced by a fixed default.
            byte[][] values = new byte[this.countFilled(SpanGroupModel.getFirstValues(group))][4];
            int filled = 0;

            for(int i = 0; i < SpanGroupModel.getFirstValues(group).size(); ++i) {
              if (SpanGroupModel.getFirstValues(group).elementAt(i).toString().length() > 0) {
                values[filled][0] = (new Byte(SpanGroupModel.getFirstValues(group).elementAt(i).toString())).byteValue();
                values[filled][1] = (new Byte(SpanGroupModel.getSecondValues(group).elementAt(i).toString())).byteValue();
                if (SpanGroupModel.getFirstSpans(group).elementAt(i).toString().length() > 0) {
                  values[filled][2] = (new Byte(SpanGroupModel.getFirstSpans(group).elementAt(i).toString())).byteValue();
                } else {
                  values[filled][2] = (new Byte(decodeString(""))).byteValue();
                }

                if (SpanGroupModel.getSecondSpans(group).elementAt(i).toString().length() > 0) {
                  values[filled][3] = (new Byte(SpanGroupModel.getSecondSpans(group).elementAt(i).toString())).byteValue();
                } else {
                  values[filled][3] = (new Byte(decodeString(""))).byteValue();
                }

                ++filled;
              }
            }

            Quiniela.dataset.addCondition(new CounterGrid(this.conditionId, Quiniela.code20, groupIndex, masks.length, values.length, masks, values));
          }

          // With a null event, as from onOpenConditions, the dialog stays open after saving.
          if (event != null) {
            this.dispose();
          }

        }
      }
    } else {
      this.visible = false;
    }
  }

  /**
   * Counts entries whose text is non-empty; this decides how many value rows onAcceptAction
   * allocates.
   */
  private int countFilled(Vector values) {
    int count = 0;

    for(int i = 0; i < values.size(); ++i) {
      if (values.elementAt(i).toString().length() > 0) {
        ++count;
      }
    }

    return count;
  }

  void onClearAllAction(ActionEvent event) {
    // Shows a message when there is nothing to clear; otherwise asks for confirmation, then drops
    // every group and the open item list.
    if (this.groupList.size() == 0 && this.isEmpty()) {
      Dialogs.showMessage(this, decodeString(""), this.getTitle());
    } else {
      if (Dialogs.showDialog(this, decodeString(""), this.getTitle()) == Dialogs.NO_OPTION) {
        return;
      }

      this.editingIndex = -1;
      this.groupList.removeAllElements();
      this.clearTable();
      ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("");
      this.idField.setValue(1);
      this.updateWarning();
    }

  }

  void onActionF(ActionEvent event) {
  }

  void onActionG(ActionEvent event) {
  }

  void onActionH(ActionEvent event) {
  }

  void onActionI(ActionEvent event) {
  }

  void onActionJ(ActionEvent event) {
  }

  /**
   * Saves the current item and moves to a fresh slot. For example, with 2 items while editing item
   * 1: selectedIndex becomes 1 and the field 3, commitRow updates item 1, and the field stays at 3
   * with blank checkboxes. Once the list reaches maxItems, the last item is shown instead.
   */
  void onAddRowAction(ActionEvent event) {
    this.selectedIndex = (new Integer(this.numberField.getValueText())).intValue();
    this.numberField.setValue(this.itemList.size() + 1);
    boolean committed = this.commitRow();
    if (!committed) {
      return;
    } else {
      if (this.itemList.size() < maxItems && committed) {
        this.numberField.setValue(this.itemList.size() + 1);
        this.resetItemStates();
        // -1 marks the blank slot as a new item for the next commitRow.
        this.selectedIndex = -1;
      }

      int current = (new Integer(this.numberField.getValueText())).intValue();
      if (this.itemList.size() == maxItems && current == maxItems) {
        this.applyRow(current - 1);
      }

      Rectangle cellRect = this.rowTable.getCellRect(0, this.itemList.size() - 1, true);
      cellRect.setRect(cellRect.getX(), cellRect.getY(), cellRect.getWidth(), cellRect.getHeight());
      this.rowTable.scrollRectToVisible(cellRect);
      this.dataTable.requestFocus();
      this.ensureRowSelected();
    }
  }

  /**
   * Clears only the checkboxes; the stored item keeps its bits until the next commit.
   */
  void onClearRowsAction(ActionEvent event) {
    this.tableModel.resetStates();
    this.tableModel.fireTableDataChanged();
    (new Integer(this.numberField.getValueText())).intValue();
    this.dataTable.requestFocus();
    this.ensureRowSelected();
  }

  /**
   * Deletes the item in numberField after confirmation. An unsaved slot past the list only has its
   * checkboxes cleared. Deleting the last item leaves a blank slot in its place; otherwise the
   * item that moved into the same position is loaded and re-committed.
   */
  void onDeleteRowAction(ActionEvent event) {
    if (this.numberField.getValueText().length() == 0) {
      return;
    } else {
      int current = (new Integer(this.numberField.getValueText())).intValue();
      if (current > this.itemList.size() && !this.tableModel.hasSelection()) {
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      } else {
        if (Dialogs.showDialog(this, decodeString("") + current + decodeString(""), this.getTitle()) == Dialogs.NO_OPTION) {
          return;
        }

        // For example, with 3 items, deleting 3 clears the checkboxes, removes index 2 and then,
        // since 3 > 2, leaves a blank item 3.
        if (current >= this.itemList.size()) {
          this.resetItemStates();
          this.selectedIndex = current;
        }

        if (current > this.itemList.size()) {
          return;
        }

        this.removeRow(current - 1, true);
        if (current > this.itemList.size()) {
          this.selectedIndex = current;
          this.resetItemStates();
          this.updateWarning();
          return;
        }

        if (current <= this.itemList.size()) {
          this.applyRow(current - 1);
          this.commitRow();
          this.selectedIndex = current;
        }

        this.updateWarning();
      }
    }
  }

  void onHelpAction(ActionEvent event) {
    // Opens GameDialog only when both page counters are non-zero; otherwise shows a message.
    if (Quiniela.pageIndex != 0 && Quiniela.pageCount != 0) {
      new GameDialog(true, true, Quiniela.pageIndex, Quiniela.pageCount);
    } else {
      Dialogs.showMessage(decodeString(""), decodeString(""));
    }
  }

  /**
   * Advances the group spinner and commits; if commitGroup refuses, the spinner goes back to the
   * group being edited.
   */
  void onNextRowAction(ActionEvent event) {
    int current = (new Integer(this.idField.getValueText())).intValue();
    this.idField.setValue(current + 1);
    if (!this.commitGroup()) {
      this.idField.setValue(this.editingIndex);
    }
  }

  /**
   * Offers clearing options only when the current group has a non-zero item count, and a single
   * option when no value is set. Choice 2 blanks the value columns; choices 1 and 3 clear the
   * whole item list. A stored group is then overwritten with the result.
   */
  void onCheckAction(ActionEvent event) {
    String[] options = new String[]{decodeString(""), decodeString("")};
    int current = (new Integer(this.idField.getValueText())).intValue();
    if (this.countField.getText().length() != 0 && (new Integer(this.countField.getText())).intValue() != 0) {
      if (!this.hasAnyValue()) {
        options = new String[1];
        options[0] = decodeString("");
      }

      int choice = Dialogs.showOptionDialog(decodeString(""), options, this.getTitle());
      if (choice == 2) {
        for(int i = 0; i < this.maxColumns; ++i) {
          this.leftModel.setValueAt("", i, 0);
          this.rightModel.setValueAt("", i, 0);
        }

        this.minorModel.setValueAt("", 0, 0);
        this.minorModel2.setValueAt("", 0, 0);
      } else if (choice == 1 || choice == 3) {
        this.clearTable();
        this.warningLabel.setVisible(false);
      }

      if (current - 1 < this.groupList.size() && current - 1 >= 0 && this.groupList.size() > 0) {
        ((SpanGroupModel)this.groupList.elementAt(current - 1)).copyFrom(this.itemList, this.leftModel.getValues(), this.rightModel.getValues(), this.minorModel.getValues(), this.minorModel2.getValues());
      }

    } else {
      Dialogs.showMessage(this, decodeString(""), this.getTitle());
      this.ensureRowSelected();
    }
  }

  /**
   * True if any left or right row is set, or the first row of either minor column is.
   */
  private boolean hasAnyValue() {
    Vector values = this.leftModel.getValues();

    int i;
    for(i = 0; i < values.size(); ++i) {
      if (values.elementAt(i).toString().length() > 0) {
        return true;
      }
    }

    values = this.rightModel.getValues();

    for(i = 0; i < values.size(); ++i) {
      if (values.elementAt(i).toString().length() > 0) {
        return true;
      }
    }

    if (this.minorModel2.getValues().elementAt(0).toString().length() > 0) {
      return true;
    } else {
      return this.minorModel.getValues().elementAt(0).toString().length() > 0;
    }
  }

  void onActionQ(ActionEvent event) {
  }

  /**
   * Deletes the group in idField after confirmation. For the unsaved last group, which the side
   * count shows as current, only the table is cleared. A stored group is removed and the group
   * that moves into its number is loaded, or a blank one if it was the last.
   */
  void onRemoveGroupAction(ActionEvent event) {
    if (this.isEmpty()) {
      return;
    } else {
      if (Dialogs.showDialog(this, decodeString(""), this.getTitle()) == Dialogs.NO_OPTION) {
        return;
      }

      int current = (new Integer(this.idField.getValueText())).intValue();
      int shown = (new Integer(((CompactSummaryPanel)this.sideScroll.content2).countField.getText())).intValue();
      if (shown == current && shown > this.groupList.size()) {
        this.clearTable();
        this.editingIndex = current;
        return;
      } else if (current > this.groupList.size()) {
        return;
      }

      this.groupList.remove(current - 1);
      if (current > this.groupList.size()) {
        this.clearTable();
        this.editingIndex = current;
      } else if (current <= this.groupList.size()) {
        ((CompactSummaryPanel)this.sideScroll.content2).countField.setText("" + this.groupList.size());
        this.clearTable();
        this.loadGroup(current - 1);
        this.countField.setText("" + this.itemList.size());
        this.editingIndex = current;
      }

    }
  }

  public void columnMarginChanged(ChangeEvent event) {
  }

  public void columnMoved(TableColumnModelEvent event) {
  }

  public void columnRemoved(TableColumnModelEvent event) {
  }

  public void columnAdded(TableColumnModelEvent event) {
  }

  /**
   * Validates whichever value column has focus each time a column selection changes. For left or
   * right it clears the offending cell, first for a duplicate (first, second) pair and then for an
   * overflow. For the minor pair it clears a row whose low value exceeds the high one; each case
   * re-focuses and shows a message.
   */
  public void columnSelectionChanged(ListSelectionEvent event) {
    int badRow;
    if (this.leftColumn.hasFocus()) {
      badRow = this.findDuplicateGroup(this.leftColumn.getSelectedRow());
      if (badRow > 0) {
        this.leftColumn.model.setValueAt("", badRow, 0);
        // With toggle true and extend false, JTable.changeSelection flips that row's selection, so
        // the partner column's selected row is deselected here.
        this.leftColumn.changeSelection(badRow, 0, true, false);
        int otherRow = this.rightColumn.getSelectedRow();
        if (otherRow > -1) {
          this.rightColumn.changeSelection(otherRow, 0, true, false);
        }

        this.leftColumn.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      } else {
        badRow = this.findOverflow();
        if (badRow > -1) {
          this.leftColumn.model.setValueAt("", badRow, 0);
          this.leftColumn.changeSelection(badRow, 0, true, false);
          int otherRow = this.rightColumn.getSelectedRow();
          if (otherRow > -1) {
            this.rightColumn.changeSelection(otherRow, 0, true, false);
          }

          this.leftColumn.requestFocus();
          Dialogs.showMessage(this, decodeString(""), this.getTitle());
        }
      }
    } else if (this.rightColumn.hasFocus()) {
      badRow = this.findDuplicateGroup(this.rightColumn.getSelectedRow());
      if (badRow > 0) {
        this.rightColumn.model.setValueAt("", badRow, 0);
        this.rightColumn.changeSelection(badRow, 0, true, false);
        int otherRow = this.leftColumn.getSelectedRow();
        if (otherRow > -1) {
          this.leftColumn.changeSelection(otherRow, 0, true, false);
        }

        this.rightColumn.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      } else {
        badRow = this.findOverflow();
        if (badRow > -1) {
          this.rightColumn.model.setValueAt("", badRow, 0);
          this.rightColumn.changeSelection(badRow, 0, true, false);
          int otherRow = this.leftColumn.getSelectedRow();
          if (otherRow > -1) {
            this.leftColumn.changeSelection(otherRow, 0, true, false);
          }

          this.rightColumn.requestFocus();
          Dialogs.showMessage(this, decodeString(""), this.getTitle());
        }
      }
    } else if (this.minorColumn.hasFocus()) {
      badRow = this.findBadMinor();
      if (badRow >= 0) {
        this.minorColumn.model.setValueAt("", badRow, 0);
        this.minorColumn.changeSelection(badRow, 0, true, false);
        int otherRow = this.minorColumn2.getSelectedRow();
        if (otherRow > -1) {
          this.minorColumn2.changeSelection(otherRow, 0, true, false);
        }

        this.minorColumn.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      }
    } else if (this.minorColumn2.hasFocus()) {
      badRow = this.findBadMinor();
      if (badRow > -1) {
        this.minorColumn2.model.setValueAt("", badRow, 0);
        this.minorColumn2.changeSelection(badRow, 0, true, false);
        int otherRow = this.minorColumn.getSelectedRow();
        if (otherRow > -1) {
          this.minorColumn.changeSelection(otherRow, 0, true, false);
        }

        this.minorColumn2.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      }
    }

  }

  /**
   * First row where both minor values are set and the first exceeds the second. For example, 5 and
   * 3 returns that row and sets focusFlag; -1 means none.
   */
  private int findBadMinor() {
    Vector lowValues = this.minorModel.getValues();
    Vector highValues = this.minorModel2.getValues();

    for(int i = 0; i < this.maxColumns; ++i) {
      if (lowValues.elementAt(i).toString().length() > 0 && highValues.elementAt(i).toString().length() > 0 && (Integer)lowValues.elementAt(i) > (Integer)highValues.elementAt(i)) {
        this.focusFlag = true;
        return i;
      }
    }

    return -1;
  }

  public void mouseClicked(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  /**
   * A release on dataTable toggles rows. On any other listened-to component except rowTable, it
   * saves the item and opens a blank one the way onAddRowAction does. On rowTable, it loads the
   * clicked column's item through commitRow. Selections are re-synced in every case.
   */
  public void mouseReleased(MouseEvent event) {
    if (event.getSource() == this.dataTable) {
      this.toggleSelectedRows();
    } else if (event.getSource() != this.rowTable) {
      this.selectedIndex = (new Integer(this.numberField.getValueText())).intValue();
      this.numberField.setValue(this.itemList.size() + 1);
      if (!this.commitRow()) {
        return;
      }

      if (this.itemList.size() < maxItems) {
        this.numberField.setValue(this.itemList.size() + 1);
        this.resetItemStates();
        this.selectedIndex = -1;
      }

      int current = (new Integer(this.numberField.getValueText())).intValue();
      if (this.itemList.size() == maxItems && current == maxItems) {
        this.applyRow(current - 1);
      }

      Rectangle cellRect = this.rowTable.getCellRect(0, this.itemList.size() - 1, true);
      cellRect.setRect(cellRect.getX(), cellRect.getY(), cellRect.getWidth(), cellRect.getHeight());
      this.rowTable.scrollRectToVisible(cellRect);
    } else if (event.getSource() == this.rowTable) {
      int column = this.rowTable.selectedColumn;
      if (column < 0) {
        return;
      }

      this.numberField.setValue(column + 1);
      this.commitRow();
    }

    this.syncSelections();
  }

  public void mousePressed(MouseEvent event) {
    if (event.getSource() == this.dataTable) {
      this.mouseDown = true;
      this.dataTable.setSelectionBackground(subGroupColor);
    } else if (event.getSource() == this.leftColumn || event.getSource() == this.rightColumn || event.getSource() == this.minorColumn2 || event.getSource() == this.minorColumn) {
      event.getComponent().requestFocus();
    }

    this.syncSelections();
  }

  public void keyPressed(KeyEvent event) {
    int row;
    if (event.getSource() == this.leftColumn) {
      // In the left column, Tab, Right, Enter and Space move to the same row of the right column.
      // setKeyCode(-1) stops the table from also acting on the key.
      if (event.getKeyCode() == KeyEvent.VK_TAB || event.getKeyCode() == KeyEvent.VK_RIGHT || event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_SPACE) {
        row = this.leftColumn.getSelectedRow();
        if (row == -1) {
          row = this.leftColumn.getEditingRow();
        }

        if (row != -1) {
          this.rightColumn.setRowSelectionInterval(row, row);
        }

        event.setKeyCode(-1);
        this.rightColumn.requestFocus();
      }
    } else if (event.getSource() == this.rightColumn) {
      if (event.getKeyCode() == KeyEvent.VK_LEFT) {
        row = this.rightColumn.getSelectedRow();
        if (row == -1) {
          row = this.rightColumn.getEditingRow();
        }

        if (row != -1) {
          this.leftColumn.setRowSelectionInterval(row, row);
        }
      } else if (event.getKeyCode() != KeyEvent.VK_ENTER && event.getKeyCode() != KeyEvent.VK_SPACE) {
        if (event.getKeyCode() == KeyEvent.VK_TAB) {
          event.setKeyCode(-1);
          this.minorColumn.requestFocus();
        }
      } else {
        row = this.rightColumn.getSelectedRow();
        if (row == -1) {
          row = this.rightColumn.getEditingRow();
        }

        if (row != -1) {
          // Enter or Space in the right column selects the next row of the left column whose state
          // is not 0. If every later row is 0, the next row is still selected, and from the last
          // row selection wraps to row 0. For example, from row 2 with rows 3 and 4 in state 0 and
          // row 5 active, row 5 is selected.
          if (row < this.leftColumn.getRowCount() - 1) {
            if (this.leftColumn.rowStates[row + 1] == 0) {
              // skip the following rows whose state is 0
              int next;
              for(next = row + 1; next < this.leftColumn.getRowCount() && this.leftColumn.rowStates[next] == 0; ++next) {
              }

              if (next < this.leftColumn.getRowCount()) {
                row = next - 1;
              }
            }
          } else {
            row = -1;
          }

          this.leftColumn.setRowSelectionInterval(row + 1, row + 1);
        }
      }
    } else if (event.getSource() == this.minorColumn) {
      if (event.getKeyCode() == KeyEvent.VK_TAB || event.getKeyCode() == KeyEvent.VK_RIGHT || event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_SPACE) {
        row = this.minorColumn.getSelectedRow();
        if (row == -1) {
          row = this.minorColumn.getEditingRow();
        }

        if (row != -1) {
          this.minorColumn2.setRowSelectionInterval(row, row);
        }

        event.setKeyCode(-1);
        this.minorColumn2.requestFocus();
      }
    } else if (event.getSource() == this.minorColumn2) {
      if (event.getKeyCode() == KeyEvent.VK_LEFT) {
        row = this.minorColumn2.getSelectedRow();
        if (row == -1) {
          row = this.minorColumn2.getEditingRow();
        }

        if (row != -1) {
          this.minorColumn.setRowSelectionInterval(row, row);
        }
      } else if (event.getKeyCode() != KeyEvent.VK_ENTER && event.getKeyCode() != KeyEvent.VK_SPACE) {
        if (event.getKeyCode() == KeyEvent.VK_TAB) {
          event.setKeyCode(-1);
          this.firstInvalidGroup.requestFocus();
        }
      } else {
        row = this.minorColumn2.getSelectedRow();
        if (row == -1) {
          row = this.minorColumn2.getEditingRow();
        }

        if (row != -1) {
          if (row < this.minorColumn.getRowCount() - 1) {
            if (this.minorColumn.rowStates[row + 1] == 0) {
              // skip the following rows whose state is 0
              int next;
              for(next = row + 1; next < this.minorColumn.getRowCount() && this.minorColumn.rowStates[next] == 0; ++next) {
              }

              if (next < this.minorColumn.getRowCount()) {
                row = next - 1;
              }
            }
          } else {
            row = -1;
          }

          this.minorColumn.setRowSelectionInterval(row + 1, row + 1);
        }
      }
    } else if (event.getKeyCode() != KeyEvent.VK_TAB) {
      return;
    }

    if (event.getSource() == this.dataTable) {
      GroupedTable table = (GroupedTable)event.getSource();
      table.transferFocus();
      table.setSelectedRowIndex(-1);
      table.changeSelection(0, 0, false, false);
      table.clearSelection();
      this.tableModel.fireTableDataChanged();
    }

  }

  public void keyTyped(KeyEvent event) {
  }

  /**
   * Re-syncs first so typed column values are committed, then routes spinner keys to commitRow or
   * commitGroup; empty spinner text is ignored to avoid a failed parse. In dataTable, Enter (10)
   * and Space (32) call applyLock on the current row. Up (38) and Down (40) jump to the nearest
   * row in that direction that reports locked, and stay put if there is none.
   */
  public void keyReleased(KeyEvent event) {
    this.syncSelections();
    if (event.getSource() != this.dataTable && event.getSource() == this.numberField.valueField) {
      this.numberField.handleKey(event);
      if (this.numberField.getValueText().length() == 0) {
        return;
      }

      this.commitRow();
    } else if (event.getSource() == this.idField.valueField) {
      this.idField.handleKey(event);
      if (this.idField.getValueText().length() == 0) {
        return;
      }

      if (!this.commitGroup()) {
        this.idField.setValue(this.editingIndex);
      }
    } else if (event.getSource() == this.dataTable) {
      GroupedTable table = (GroupedTable)event.getSource();
      int keyCode = event.getKeyCode();
      int current = table.getSelectedRowIndex();
      int row;
      switch(keyCode) {
      case 10:
      case 32:
        table.setSelectedRowIndex(current);
        this.tableModel.applyLock(current);
        break;
      case 38:
        if (current > 0) {
          for(row = current - 1; row >= 0 && !this.tableModel.isLocked(row); --row) {
          }

          if (row >= 0) {
            table.setRowSelectionInterval(row, row);
            table.setSelectedRowIndex(row);
            this.updateSelectionColor(row);
          }
        }
        break;
      case 40:
        if (current < table.getRowCount() - 1) {
          for(row = current + 1; row < this.tableModel.getRowCount() && !this.tableModel.isLocked(row); ++row) {
          }

          if (row < this.tableModel.getRowCount()) {
            table.setRowSelectionInterval(row, row);
            table.setSelectedRowIndex(row);
            this.updateSelectionColor(row);
          }
        }
        break;
      default:
        break;
      }
    }

  }

  /**
   * A pending focusFlag only consumes this event. Otherwise entering one minor column deselects
   * the partner's selected row, since the change toggles it. Keyboard focus into dataTable also
   * gets a row picked by ensureRowSelected.
   */
  public void focusGained(FocusEvent event) {
    if (this.focusFlag) {
      this.focusFlag = false;
    } else {
      CellTable other;
      int row;
      if (event.getSource() == this.minorColumn) {
        other = this.minorColumn2;
        row = this.minorColumn2.getSelectedRow();
        if (row > -1) {
          other.changeSelection(row, 0, true, false);
        }

        this.minorColumn2.focusRow = -1;
      } else if (event.getSource() == this.minorColumn2) {
        other = this.minorColumn;
        row = this.minorColumn.getSelectedRow();
        if (row > -1) {
          other.changeSelection(row, 0, true, false);
        }

        this.minorColumn.focusRow = -1;
      } else if (event.getSource() == this.dataTable) {
        if (!this.mouseDown) {
          this.ensureRowSelected();
        } else {
          this.mouseDown = false;
        }

      }
    }
  }

  /**
   * Temporary losses, such as to a popup, are ignored. A permanent loss runs the same cell checks
   * as columnSelectionChanged, except that the left and right columns scan every row for duplicate
   * pairs.
   */
  public void focusLost(FocusEvent event) {
    int badRow;
    if (event.isTemporary()) {
      return;
    }

    if (event.getSource() == this.leftColumn) {
      badRow = this.findDuplicateGroup(-1);
      if (badRow > 0) {
        this.leftColumn.model.setValueAt("", badRow, 0);
        this.leftColumn.changeSelection(badRow, 0, true, false);
        int otherRow = this.rightColumn.getSelectedRow();
        if (otherRow > -1) {
          this.rightColumn.changeSelection(otherRow, 0, true, false);
        }

        this.leftColumn.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      } else {
        badRow = this.findOverflow();
        if (badRow > -1) {
          this.leftColumn.model.setValueAt("", badRow, 0);
          this.leftColumn.changeSelection(badRow, 0, true, false);
          int otherRow = this.rightColumn.getSelectedRow();
          if (otherRow > -1) {
            this.rightColumn.changeSelection(otherRow, 0, true, false);
          }

          this.leftColumn.requestFocus();
          Dialogs.showMessage(this, decodeString(""), this.getTitle());
        }
      }
    } else if (event.getSource() == this.rightColumn) {
      badRow = this.findDuplicateGroup(-1);
      if (badRow > 0) {
        this.rightColumn.model.setValueAt("", badRow, 0);
        this.rightColumn.changeSelection(badRow, 0, true, false);
        int otherRow = this.leftColumn.getSelectedRow();
        if (otherRow > -1) {
          this.leftColumn.changeSelection(otherRow, 0, true, false);
        }

        this.rightColumn.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      } else {
        badRow = this.findOverflow();
        if (badRow > -1) {
          this.rightColumn.model.setValueAt("", badRow, 0);
          this.rightColumn.changeSelection(badRow, 0, true, false);
          int otherRow = this.leftColumn.getSelectedRow();
          if (otherRow > -1) {
            this.leftColumn.changeSelection(otherRow, 0, true, false);
          }

          this.rightColumn.requestFocus();
          Dialogs.showMessage(this, decodeString(""), this.getTitle());
        }
      }
    } else if (event.getSource() == this.minorColumn) {
      badRow = this.findBadMinor();
      if (badRow > -1) {
        this.minorColumn.model.setValueAt("", badRow, 0);
        this.minorColumn.changeSelection(badRow, 0, true, false);
        int otherRow = this.minorColumn2.getSelectedRow();
        if (otherRow > -1) {
          this.minorColumn2.changeSelection(otherRow, 0, true, false);
        }

        this.minorColumn.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      }
    } else if (event.getSource() == this.minorColumn2) {
      badRow = this.findBadMinor();
      if (badRow > -1) {
        this.minorColumn2.model.setValueAt("", badRow, 0);
        this.minorColumn2.changeSelection(badRow, 0, true, false);
        int otherRow = this.minorColumn.getSelectedRow();
        if (otherRow > -1) {
          this.minorColumn.changeSelection(otherRow, 0, true, false);
        }

        this.minorColumn2.requestFocus();
        Dialogs.showMessage(this, decodeString(""), this.getTitle());
      }
    }

  }

  /**
   * Checks the value rows against the current items and clears what no longer fits. A first value
   * v is dropped when fits[v][0] is 0, and a second when fits[v][1] is 0. A row whose first +
   * second exceeds the largest ticked count of any item loses all four values. Blank values count
   * as -1 in that sum, so first 2 and second 2 against a maximum of 3 clears the row. Any clearing
   * shows a message and returns false.
   */
  private boolean validateRows() {
    boolean valid = true;
    int[][] rows = new int[this.itemList.size()][Quiniela.columnCount];

    for(int i = 0; i < rows.length; ++i) {
      rows[i] = ((SpanBitmask)this.itemList.get(i)).getBits();
    }

    int[][] fits = this.validator.countRowFits(Quiniela.dataset.dcabecera.getAmount(), rows);
    int maxCount = this.maxCountIn(this.itemList);
    int first = -1;
    int second = -1;
    Vector firstValues = this.leftModel.getValues();
    Vector secondValues = this.rightModel.getValues();

    for(int i = 0; i < firstValues.size(); ++i) {
      first = -1;
      second = -1;
      if (firstValues.elementAt(i).toString().length() > 0) {
        first = (Integer)firstValues.elementAt(i);
        if (fits[first][0] == 0) {
          valid = false;
          this.leftModel.setValueAt("", i, 0);
        }
      }

      if (secondValues.elementAt(i).toString().length() > 0) {
        second = (Integer)secondValues.elementAt(i);
        if (fits[second][1] == 0) {
          valid = false;
          this.rightModel.setValueAt("", i, 0);
        }
      }

      if (first + second > maxCount) {
        valid = false;
        this.leftModel.setValueAt("", i, 0);
        this.rightModel.setValueAt("", i, 0);
        this.minorModel.setValueAt("", i, 0);
        this.minorModel2.setValueAt("", i, 0);
      }
    }

    if (!valid) {
      Dialogs.showMessage(this, decodeString(""), this.getTitle());
    }

    return valid;
  }

  /**
   * Same sum rule as validateRows, but blanks count as 0. For example, a row with second 4 and a
   * maximum of 3 is reported; the first such row sets focusFlag.
   */
  private int findOverflow() {
    Vector firstValues = this.leftModel.getValues();
    Vector secondValues = this.rightModel.getValues();
    int maxCount = this.maxCountIn(this.itemList);
    int first = 0;
    int second = 0;

    for(int i = 0; i < firstValues.size(); ++i) {
      first = 0;
      second = 0;
      if (firstValues.elementAt(i).toString().length() > 0) {
        first = (Integer)firstValues.elementAt(i);
      }

      if (secondValues.elementAt(i).toString().length() > 0) {
        second = (Integer)secondValues.elementAt(i);
      }

      if (first + second > maxCount) {
        this.focusFlag = true;
        return i;
      }
    }

    return -1;
  }

  /**
   * A startRow of 0 or more checks just that row; a negative one scans every row from the last
   * upward. It returns the first row found whose complete (first, second) pair also appears in
   * another row. For example, rows 1 and 4 both holding (2, 1) give 4 in a full scan.
   */
  private int findDuplicateGroup(int startRow) {
    int from = startRow;
    int to = startRow;
    Vector firstValues = this.leftModel.getValues();
    Vector secondValues = this.rightModel.getValues();
    if (startRow < 0) {
      from = firstValues.size() - 1;
      to = 0;
    }

    for(int row = from; row >= to; --row) {
      int first = -1;
      int second = -1;
      if (firstValues.elementAt(row).toString().length() > 0) {
        first = (Integer)firstValues.elementAt(row);
      }

      if (secondValues.elementAt(row).toString().length() > 0) {
        second = (Integer)secondValues.elementAt(row);
      }

      if (first != -1 && second != -1) {
        for(int other = 0; other < firstValues.size(); ++other) {
          int otherFirst = -1;
          int otherSecond = -1;
          if (other != row) {
            if (firstValues.elementAt(other).toString().length() > 0) {
              otherFirst = (Integer)firstValues.elementAt(other);
            }

            if (secondValues.elementAt(other).toString().length() > 0) {
              otherSecond = (Integer)secondValues.elementAt(other);
            }

            if (otherFirst == first && otherSecond == second && otherFirst != -1 && otherSecond != -1) {
              return row;
            }
          }
        }
      }
    }

    return -1;
  }

  /**
   * Clears the first overflowing row in the given left or right column and refocuses it without a
   * message.
   */
  private void focusFirstInvalid(CellTable column) {
    int badRow;
    int otherRow;
    if (column == this.leftColumn) {
      badRow = this.findOverflow();
      if (badRow > -1) {
        this.leftColumn.model.setValueAt("", badRow, 0);
        this.leftColumn.changeSelection(badRow, 0, true, false);
        otherRow = this.rightColumn.getSelectedRow();
        if (otherRow > -1) {
          this.rightColumn.changeSelection(otherRow, 0, true, false);
        }

        this.leftColumn.requestFocus();
      }
    } else if (column == this.rightColumn) {
      badRow = this.findOverflow();
      if (badRow > -1) {
        this.rightColumn.model.setValueAt("", badRow, 0);
        this.rightColumn.changeSelection(badRow, 0, true, false);
        otherRow = this.leftColumn.getSelectedRow();
        if (otherRow > -1) {
          this.leftColumn.changeSelection(otherRow, 0, true, false);
        }

        this.rightColumn.requestFocus();
      }
    }

  }

  /**
   * Largest number of 1 bits in any item; an empty list gives 0.
   */
  private int maxCountIn(ArrayList items) {
    int maxCount = 0;
    int size = items.size();

    for(int i = 0; i < size; ++i) {
      int count = 0;
      int[] bits = ((SpanBitmask)items.get(i)).getBits();

      for(int bit = 0; bit < bits.length; ++bit) {
        if (bits[bit] == 1) {
          ++count;
        }
      }

      if (maxCount < count) {
        maxCount = count;
      }
    }

    return maxCount;
  }

  /**
   * Recomputes the column ranges, then for left and right stops any cell edit so typed text
   * reaches the model. Each selection is cleared and toggled back on, which leaves exactly that
   * row selected.
   */
  private void syncSelections() {
    int leftRow = this.leftColumn.getSelectedRow();
    int rightRow = this.rightColumn.getSelectedRow();
    this.minorColumn.getSelectedRow();
    this.minorColumn2.getSelectedRow();
    this.applyGroupLimits();
    if (leftRow > -1) {
      if (this.leftColumn.getCellEditor() != null) {
        this.leftColumn.getCellEditor().stopCellEditing();
      }

      this.leftColumn.getSelectionModel().clearSelection();
      this.leftColumn.changeSelection(leftRow, 0, true, false);
    }

    if (rightRow > -1) {
      if (this.rightColumn.getCellEditor() != null) {
        this.rightColumn.getCellEditor().stopCellEditing();
      }

      this.rightColumn.getSelectionModel().clearSelection();
      this.rightColumn.changeSelection(rightRow, 0, true, false);
    }

  }

  /**
   * Picks a row for dataTable: the current row, or 0, if the model reports it selected; else the
   * first selected row. Failing that, the current row if it reports locked, else the first locked
   * row; with neither, it keeps the starting row.
   */
  private void ensureRowSelected() {
    int row = this.dataTable.getSelectedRow() == -1 ? 0 : this.dataTable.getSelectedRow();
    int i;
    if (this.tableModel.isSelected(row)) {
      this.dataTable.setSelectedRowIndex(row);
      this.dataTable.changeSelection(row, 0, false, false);
      this.tableModel.fireTableDataChanged();
    } else {
      for(i = 0; i < this.tableModel.getRowCount(); ++i) {
        if (this.tableModel.isSelected(i)) {
          row = i;
          this.dataTable.setSelectedRowIndex(row);
          this.dataTable.changeSelection(row, 0, false, false);
          this.tableModel.fireTableDataChanged();
          return;
        }
      }

      if (this.tableModel.isLocked(row)) {
        this.dataTable.setSelectedRowIndex(row);
        this.dataTable.changeSelection(row, 0, false, false);
        this.tableModel.fireTableDataChanged();
      } else {
        for(i = 0; i < this.tableModel.getRowCount(); ++i) {
          if (this.tableModel.isLocked(i)) {
            row = i;
            break;
          }
        }

        this.dataTable.setSelectedRowIndex(row);
        this.dataTable.changeSelection(row, 0, false, false);
        this.tableModel.fireTableDataChanged();
      }
    }
  }

  /**
   * The warning is shown exactly when the current group has at least one item.
   */
  private void updateWarning() {
    if (this.itemList.size() == 0) {
      this.warningLabel.setVisible(false);
    } else {
      this.warningLabel.setVisible(true);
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

  public void windowClosing(WindowEvent event) {
  }

  /**
   * Loaded groups put the cursor in the item spinner; an empty dialog starts in dataTable with a
   * row chosen.
   */
  public void windowOpened(WindowEvent event) {
    if (this.groupList.size() > 0) {
      this.numberField.valueField.requestFocus();
    } else {
      this.dataTable.requestFocus();
      this.ensureRowSelected();
    }

  }

  /**
   * Group spinner buttons commit the group, reverting the spinner on refusal. Item spinner buttons
   * commit the item and return focus to dataTable.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == this.idField.decrementButton || event.getSource() == this.idField.incrementButton) {
      if (!this.commitGroup()) {
        this.idField.setValue(this.editingIndex);
      }
    }

    if (event.getSource() == this.numberField.decrementButton || event.getSource() == this.numberField.incrementButton) {
      this.commitRow();
      this.dataTable.requestFocus();
      this.ensureRowSelected();
    }

    this.syncSelections();
  }

  /**
   * Package-level static route to the private maxCountIn for an arbitrary item list.
   */
  static int maxSelectedCountFor(ConditionsDialog5 dialog, ArrayList items) {
    return dialog.maxCountIn(items);
  }

  // XOR-decodes a string with a repeating five-value key
  private static String decodeString(String text) {
    char[] chars = text.toCharArray();

    for(int i = 0; i < chars.length; ++i) {
      char current = chars[i];
      int key;
      // The key is chosen by position modulo 5, so characters 0, 5, 10 and so on share one key
      // value.
      switch(i % 5) {
      case 0:
        key = 107;
        break;
      case 1:
        key = 43;
        break;
      case 2:
        key = 64;
        break;
      case 3:
        key = 17;
        break;
      default:
        key = 95;
      }

      // XOR is its own inverse, so applying the same key sequence twice returns the original text.
      chars[i] = (char)(current ^ key);
    }

    return new String(chars);
  }
}
