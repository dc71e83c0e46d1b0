/*
 * A Swing dialog for editing the condition pages stored under one condition id. Each page is a
 * list of rows, where a row is a RowBitmask of per-item flags picked in the left item table. Each
 * page also carries value pairs typed into cellsA/cellsB and one value each in the footer cells
 * cellsC/cellsD. loadConditions turns the dataset entries into RowGroupModel pages, and onSave
 * writes them back after removing the old entries. The row spinner valueFieldA and the page
 * spinner valueFieldB drive navigation. saveCurrentRowCheck and saveCurrentPage commit the edit in
 * progress before switching, and they refuse empty, duplicate or out-of-bounds data. rowSets,
 * pages, selectedRow and selectedPage are the state these methods share; row and page numbers are
 * 1-based, and -1 means none.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import app.pattern.ColumnBits;
import app.pattern.SolverState;
import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;

/**
 * The dialog itself is the listener for the mouse, key, focus, action, window and column-model
 * events of its child tables and spinners, and each handler branches on the event source to decide
 * which of them fired.
 */
public class ConditionsDialog4 extends JDialog implements MouseListener, KeyListener, FocusListener, ActionListener, WindowListener, TableColumnModelListener {
    ArrayList rows = new ArrayList();
    /**
     * Upper bound on the rows one page may hold. saveCurrentRowCheck clamps the row spinner to it,
     * the grid model is sized from it, and two layout heights depend on whether it exceeds 5.
     */
    static int maxRows = Quiniela.threshold9;
    static Color selectionColor = ColorPalette.cSeleccionSubGrupo;
    JPanel contentPanel = new JPanel();
    /**
     * Number of items in the left table; every row bit array and the label array are read up to
     * this length.
     */
    int rowCount = Quiniela.columnCount;
    /**
     * Replaced in the constructor by the caller's array; each item's two strings are joined into
     * its label in initComponents.
     */
    String[][] rowLabels = new String[this.rowCount][2];
    app.db.DbConnection format = Quiniela.connection;
    /**
     * Each button icon is fetched through Quiniela.loadIcon using a name produced by decryptText.
     */
    JButton acceptButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton cancelButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton saveButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton closeButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton deleteRowButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton addRowButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton removeRowButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton moveUpButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton moveDownButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton clearButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton searchButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton printButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton nextButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton prevButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton helpButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton infoButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    JButton backButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
    /**
     * Source of the per-item matrix that computeCounters reads through toColumnMatrix.
     */
    ColumnBits tableModelHolder = new ColumnBits();
    JScrollPane scrollPaneLeft = new JScrollPane();
    JScrollPane scrollPaneRight = new JScrollPane();
    JScrollPane scrollPaneMiddle = new JScrollPane();
    JPanel leftPanel = new JPanel(null);
    /**
     * Its content2 is a CompactSummaryPanel that supplies the page spinner (valueFieldB) and the
     * countField showing how many pages exist.
     */
    DialogFieldPanel pagePanel = new DialogFieldPanel(this, new CompactSummaryPanel(this, Quiniela.threshold16 > 1));
    JPanel rightPanel = new JPanel(null);
    JPanel extraPanel = new JPanel(null);
    /**
     * Built in initComponents with rowCount rows and placed to the right of the item list.
     */
    BoardPanel2 pageSelector = null;
    /**
     * Model of the left item table; its per-item states are the row currently being edited, read
     * back with getStates and compared with saved rows.
     */
    FlagTableModel cellModel;
    GroupedTable cellTable;
    /**
     * Row spinner, range 1 to 99, holding the 1-based number of the row to show or edit; this
     * dialog is its action listener.
     */
    NumberSpinner valueFieldA;
    /**
     * Page spinner, taken from the summary panel; changing it triggers saveCurrentPage.
     */
    NumberSpinner valueFieldB;
    /**
     * Result of the last onSave; onEditConditions opens the range dialog only when it is true.
     */
    boolean canAddRow = true;
    /**
     * Per-item flags given by the caller; show refuses to open unless at least one entry is 1, and
     * resetModels hands them to cellModel.setLocked.
     */
    int[] selectedFlags;
    JLabel totalLabel = new JLabel();
    JLabel slashLabel;
    JTextField countField = new JTextField();
    JTextField nameField = new JTextField();
    JTextField totalField = new JTextField();
    /**
     * Numbering column shown beside the mark grid, filled with rowCount + 1 labels by
     * clearMarksAndFlags.
     */
    GridTableModel gridModel = new GridTableModel(1, true);
    CheckColumnTable checkTable = new CheckColumnTable(this.gridModel, true);
    /**
     * Grid where saved rows are painted; a row is drawn as a column and each item is a table row
     * (markCell(item, rowIndex)).
     */
    NumberedTableModel numberModel = new NumberedTableModel(gallavia.ConditionsDialog4.maxRows - 1);
    ShadedMarkTable markTable = new ShadedMarkTable(this.numberModel);
    /**
     * Value column A; it and flagsB hold visibleRowCount entries, each either an Integer or an
     * empty string.
     */
    ValueListModel flagsA = new ValueListModel(1, true, true);
    CellTable cellsA;
    JPanel tablePanelA;
    ValueListModel flagsB;
    CellTable cellsB;
    JPanel tablePanelB;
    /**
     * Set by findDuplicateColumn and findOverLimitColumn when they report a problem, so that the
     * focusGained fired by the following requestFocus is swallowed once instead of clearing the
     * other table's selection.
     */
    boolean suppressFocus;
    JPanel headerPanelA;
    JLabel headerLabelA;
    JPanel headerPanelB;
    JLabel headerLabelB;
    /**
     * Single-entry footer models; cellsC and cellsD are rebuilt over flagsC and flagsD in
     * initComponents, and those instances are the ones added to the panels.
     */
    ValueListModel flagsC;
    CellTable cellsC;
    ValueListModel flagsD;
    CellTable cellsD;
    JPanel footerPanelA;
    JLabel footerLabelA;
    JPanel footerPanelB;
    JPanel footerPanelC;
    JLabel footerLabelC;
    JPanel footerPanelD;
    /**
     * 1-based number of the saved row whose contents are in cellModel; -1 or a value past
     * rowSets.size() means the edit is a new, unsaved row.
     */
    int selectedRow;
    /**
     * 1-based number of the page held in rowSets; -1 or a value past pages.size() means the
     * current page is not stored in pages yet.
     */
    int selectedPage;
    /**
     * RowBitmask list of the page being edited; it is a clone of the page's list made in loadPage
     * and is copied back by saveCurrentPage or onValidate.
     */
    ArrayList rowSets;
    /**
     * One RowGroupModel per stored page, in page order; onSave writes them to the dataset under
     * their position as index.
     */
    Vector pages;
    /**
     * Filled by computeCounters, one row per item with at least three columns.
     */
    byte[][] rowData;
    /**
     * Tallies from computeCounters; -1 until it runs.
     */
    int countA;
    int countB;
    int countC;
    int countD;
    int countE;
    int countF;
    int conditionId;
    app.pattern.SolverState currentState;
    int pageTotal;
    /**
     * Tells focusGained that focus reached the item table through a mouse press, so the press
     * handles selection instead of selectFirstRow.
     */
    private boolean mousePressedOnTable;
    private boolean skipMouseAction;
    private boolean unusedFlag;
    JLabel emptyLabel;
    /**
     * Number of rows in value tables A and B; both panel heights and the footer positions are
     * derived from it.
     */
    int visibleRowCount;
    /**
     * Supplies countRowFits, which validateRows uses to judge each typed value against the saved
     * rows.
     */
    app.pattern.PatternEnumerator validator;
    JButton stateButton;

    /**
     * The rows argument must have at least Quiniela.columnCount entries of two strings, because
     * initComponents reads that many to build item labels.
     */
    public ConditionsDialog4(JDialog parent, boolean modal, int[] flags, String label, int id, String[][] rows) {
        super(parent, modal);
        this.cellsA = new CellTable(this.flagsA, false, true, false, null);
        this.tablePanelA = new JPanel();
        this.flagsB = new ValueListModel(1, true, true);
        // cellsB is handed cellsA, so cellsA has to be built first; cellsD is likewise built after
        // cellsC and handed it.
        this.cellsB = new CellTable(this.flagsB, false, false, true, this.cellsA);
        this.tablePanelB = new JPanel();
        this.suppressFocus = false;
        this.headerPanelA = new JPanel();
        this.headerLabelA = new JLabel();
        this.headerPanelB = new JPanel();
        this.headerLabelB = new JLabel();
        this.flagsC = new ValueListModel(1, true, true);
        this.cellsC = new CellTable(this.flagsA, true, true, false, null);
        this.flagsD = new ValueListModel(1, true, true);
        this.cellsD = new CellTable(this.flagsD, false, false, true, this.cellsC);
        this.footerPanelA = new JPanel();
        this.footerLabelA = new JLabel();
        this.footerPanelB = new JPanel();
        this.footerPanelC = new JPanel();
        this.footerLabelC = new JLabel();
        this.footerPanelD = new JPanel();
        this.selectedRow = -1;
        this.selectedPage = -1;
        this.rowSets = new ArrayList();
        this.pages = new Vector();
        this.countA = -1;
        this.countB = -1;
        this.countC = -1;
        this.countD = -1;
        this.countE = -1;
        this.countF = -1;
        this.conditionId = -1;
        this.currentState = null;
        this.pageTotal = 0;
        this.mousePressedOnTable = false;
        this.skipMouseAction = false;
        this.unusedFlag = false;
        this.visibleRowCount = 10;
        this.validator = new app.pattern.PatternEnumerator();
        this.stateButton = new ImageButton(Quiniela.loadIcon(gallavia.ConditionsDialog4.decryptText("")));
        this.rowLabels = rows;
        this.selectedFlags = new int[flags.length];

        // Copies flags element by element into the dialog's own array, so later changes to the
        // caller's array do not affect it.
        for(int index = 0; index < flags.length; ++index) {
            this.selectedFlags[index] = flags[index];
        }

        this.conditionId = id;
        // initComponents must run before loadConditions, since loading pages fills the tables,
        // spinners and labels created there.
        this.initComponents();
        this.nameField.setText(label);
        this.countField.setText("" + id);
        this.loadConditions();
        // The size comes from the setSize call in initComponents (790 by 517), which is read
        // before pack.
        Dimension dialogSize = this.getSize();
        this.getLocation();
        Dimension fullScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on screen, shifted up and left slightly; on a 1920 by 1080 screen
        // this gives x = (1920 - 790) / 2 - 5 = 560 and y = (1080 - 517) / 2 - 25 = 256.
        this.setLocation(((int)fullScreenSize.getWidth() - dialogSize.width) / 2 - 5, ((int)fullScreenSize.getHeight() - dialogSize.height) / 2 - 25);
        this.pack();
    }

    /**
     * Creates and positions every component with absolute bounds, registers listeners and the
     * focus order, fills the item list and the blank value rows, and leaves the row-editing
     * buttons hidden.
     */
    void initComponents() {
        this.valueFieldA = new NumberSpinner(1, 99, this);
        // The page spinner is not created here but taken from the summary panel inside pagePanel,
        // so that panel must already exist.
        this.valueFieldB = ((CompactSummaryPanel)this.pagePanel.content2).counter;
        this.contentPanel.setLayout(null);
        this.contentPanel.setPreferredSize(new Dimension(790, 517));
        this.contentPanel.setBackground(Quiniela.colorLightBlue);
        this.setResizable(false);
        this.setTitle(gallavia.ConditionsDialog4.decryptText(""));
        this.setSize(new Dimension(790, 517));
        this.leftPanel.setBounds(10, 40, 240, 445);
        this.leftPanel.setBorder(new BevelTitledBorder(gallavia.ConditionsDialog4.decryptText("")));
        this.leftPanel.setBackground(Quiniela.colorPaleBlue);
        this.pagePanel.setBounds(260, 10, 525, 475);
        this.pagePanel.setBackground(Quiniela.colorPaleBlue);
        this.pagePanel.extraPanel.setBounds(0, 0, 0, 444);
        this.pagePanel.extraPanel.setBackground(Quiniela.colorPaleBlue);
        ((CompactSummaryPanel)this.pagePanel.content2).setBackground(Quiniela.colorPaleBlue);
        this.rightPanel.setBounds(5, 5, 505, 437);
        this.rightPanel.setBackground(Quiniela.colorPaleBlue);
        this.rightPanel.setBorder(new BevelTitledBorder(gallavia.ConditionsDialog4.decryptText("")));
        this.acceptButton.setBounds(new Rectangle(35, 487, 77, 24));
        this.acceptButton.addActionListener(new ConditionsDialog4AcceptAdapter(this));
        this.cancelButton.setBounds(new Rectangle(250, 487, 77, 24));
        this.cancelButton.addActionListener(new ConditionsDialog4CancelAdapter(this));
        this.saveButton.setBounds(new Rectangle(440, 487, 117, 24));
        this.saveButton.addActionListener(new ConditionsDialog4SaveAdapter(this));
        this.closeButton.setBounds(new Rectangle(660, 487, 77, 24));
        this.closeButton.addActionListener(new ConditionsDialog4CloseAdapter(this));
        this.deleteRowButton.setBounds(new Rectangle(40, 390, 31, 27));
        this.deleteRowButton.addActionListener(new ConditionsDialog4DeleteRowAdapter(this));
        this.removeRowButton.setBounds(new Rectangle(128, 390, 31, 27));
        this.removeRowButton.addActionListener(new ConditionsDialog4RemoveRowAdapter(this));
        this.addRowButton.setBounds(new Rectangle(82, 390, 31, 27));
        this.addRowButton.addActionListener(new ConditionsDialog4AddRowAdapter(this));
        this.moveUpButton.setBounds(new Rectangle(179, 390, 31, 27));
        this.moveUpButton.addActionListener(new ConditionsDialog4MoveUpAdapter(this));
        this.moveDownButton.setBounds(new Rectangle(230, 390, 31, 27));
        this.moveDownButton.addActionListener(new ConditionsDialog4MoveDownAdapter(this));
        this.nextButton.setBounds(new Rectangle(380, 398, 80, 34));
        this.nextButton.addActionListener(new ConditionsDialog4NextAdapter(this));
        this.prevButton.addActionListener(new ConditionsDialog4PrevAdapter(this));
        this.helpButton.setBounds(new Rectangle(360, 386, 80, 34));
        this.helpButton.addActionListener(new ConditionsDialog4HelpAdapter(this));
        this.infoButton.setBounds(new Rectangle(425, 20, 33, 24));
        this.infoButton.setToolTipText(gallavia.ConditionsDialog4.decryptText(""));
        this.infoButton.addActionListener(new ConditionsDialog4InfoAdapter(this));
        this.backButton.setBounds(new Rectangle(10, 7, 51, 30));
        this.backButton.setToolTipText(gallavia.ConditionsDialog4.decryptText(""));
        this.backButton.addActionListener(new ConditionsDialog4BackAdapter(this));
        // The buttons below the item list follow its height of rowCount * 20 + 4 starting at y 84;
        // with 14 items the button row lands at 84 + 280 + 4 + 6 + 20 + 10 = 404, and from 15
        // items on the extra 10 pixels are dropped.
        int extraHeight = this.rowCount <= 14 ? 10 : 0;
        this.clearButton.setBounds(new Rectangle(15, 84 + this.rowCount * 20 + 4 + 6 + 20 + extraHeight, 77, 24));
        this.clearButton.addActionListener(new ConditionsDialog4ClearAdapter(this));
        this.searchButton.setBounds(new Rectangle(100, 84 + this.rowCount * 20 + 4 + 6 + 20 + extraHeight, 51, 24));
        this.searchButton.setToolTipText(gallavia.ConditionsDialog4.decryptText(""));
        this.searchButton.addActionListener(new ConditionsDialog4SearchAdapter(this));
        this.printButton.setBounds(new Rectangle(158, 84 + this.rowCount * 20 + 4 + 6 + 20 + extraHeight, 51, 24));
        this.printButton.setToolTipText(gallavia.ConditionsDialog4.decryptText(""));
        this.printButton.addActionListener(new ConditionsDialog4PrintAdapter(this));
        this.stateButton.setBounds(new Rectangle(45, 84 + this.rowCount * 20 + 4 + extraHeight, 117, 18));
        this.stateButton.addActionListener(new ConditionsDialog4StateAdapter(this));
        this.leftPanel.add(this.stateButton, null);
        // Twenty pixels per item plus 4 for the border, so all rows fit without scrolling.
        this.scrollPaneLeft.setBounds(new Rectangle(10, 84, 160, this.rowCount * 20 + 4));
        this.scrollPaneLeft.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        this.scrollPaneLeft.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos, new Insets(2, 2, 2, 2)));
        // Both sizes are cut by 2 and then the inner table by 4 so that the 2-pixel line border
        // fits around it.
        this.pageSelector = new BoardPanel2(Quiniela.indexOffset, 0L, Quiniela.dataset.dcabecera.getAmount(), false, false, this, this.rowCount, 0);
        this.pageSelector.setLocation(170, 84);
        this.pageSelector.setBorder(BorderFactory.createLineBorder(ColorPalette.cBordePartidos, 2));
        this.pageSelector.table.setBorder(null);
        this.pageSelector.setSize(this.pageSelector.getWidth(), this.pageSelector.getHeight() - 2);
        this.pageSelector.setBounds(170, 84, this.pageSelector.getWidth(), this.pageSelector.getHeight() - 2);
        this.pageSelector.table.setSize(this.pageSelector.table.getWidth(), this.pageSelector.table.getHeight() - 4);
        this.pageSelector.table.setBounds(2, 2, this.pageSelector.table.getWidth(), this.pageSelector.table.getHeight());
        this.pageSelector.table.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos, new Insets(0, 0, 1, 0)));
        JPanel panel4 = new JPanel(null);
        JPanel panel5 = new JPanel(null);
        JPanel panel6 = new JPanel(null);
        JLabel label4 = new JLabel(gallavia.ConditionsDialog4.decryptText(""));
        label4.setForeground(ColorPalette.COLOR_NEGRO);
        label4.setBounds(0, 0, 140, 17);
        label4.setHorizontalAlignment(0);
        label4.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 12));
        panel4.add(label4);
        panel4.setBounds(new Rectangle(30, 65, 140, 17));
        panel4.setBackground(selectionColor);
        panel4.setLayout(null);
        JLabel label5 = new JLabel(gallavia.ConditionsDialog4.decryptText(""));
        label5.setBounds(0, 0, 50, 17);
        label5.setHorizontalAlignment(0);
        panel5.add(label5);
        panel5.setBounds(new Rectangle(172, 65, 50, 17));
        panel5.setBackground(ColorPalette.cFondoCuadricula);
        panel5.setLayout(null);
        JLabel label6 = new JLabel(gallavia.ConditionsDialog4.decryptText(""));
        label6.setForeground(ColorPalette.COLOR_BLANCO);
        label6.setBounds(0, 0, 20, 17);
        label6.setHorizontalAlignment(0);
        panel6.add(label6);
        panel6.setBounds(new Rectangle(10, 65, 20, 17));
        panel6.setBackground(ColorPalette.cSeleccionGrupo);
        panel6.setLayout(null);
        this.valueFieldA.setLocation(78, 42);
        JLabel label7 = new JLabel(gallavia.ConditionsDialog4.decryptText(""));
        label7.setForeground(ColorPalette.COLOR_NEGRO);
        label7.setBounds(73, 20, 75, 17);
        label7.setHorizontalAlignment(0);
        label7.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 11));
        this.totalLabel.setText(gallavia.ConditionsDialog4.decryptText(""));
        this.totalLabel.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 14));
        this.totalLabel.setBounds(65, 10, 50, 20);
        this.countField.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 14));
        this.countField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.countField.setHorizontalAlignment(0);
        this.countField.setEditable(false);
        this.countField.setBounds(118, 11, 30, 20);
        this.slashLabel = new JLabel("");
        this.slashLabel.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 14));
        this.slashLabel.setBounds(154, 10, 10, 20);
        this.nameField.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 14));
        this.nameField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.nameField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.nameField.setHorizontalAlignment(0);
        this.nameField.setEditable(false);
        this.nameField.setBounds(162, 11, 70, 20);
        this.leftPanel.add(panel4, null);
        this.leftPanel.add(panel5, null);
        this.leftPanel.add(panel6, null);
        this.leftPanel.add(this.pageSelector, null);
        this.leftPanel.add(label7, null);
        this.leftPanel.add(this.clearButton, null);
        this.leftPanel.add(this.searchButton, null);
        this.leftPanel.add(this.printButton, null);
        this.leftPanel.add(this.extraPanel, null);
        this.scrollPaneRight.setBackground(ColorPalette.COLOR_BLANCO);
        this.scrollPaneRight.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        // Despite the name this is the grid's height: (rowCount + 1) * 20 plus 17 when maxRows >
        // 5, else plus 3; with 14 items that is 317 or 303.
        int rightWidth = gallavia.ConditionsDialog4.maxRows > 5 ? (this.rowCount + 1) * 20 + 17 : (this.rowCount + 1) * 20 + 3;
        this.scrollPaneRight.setBounds(27, 64, 277, rightWidth);
        // 21 is ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, so the grid and the numbering column
        // beside it only scroll sideways, through the rows shown as columns.
        this.scrollPaneRight.setVerticalScrollBarPolicy(21);
        this.scrollPaneRight.getViewport().add(this.markTable, null);
        this.scrollPaneRight.setBorder(new BevelFrameBorder(Quiniela.colorBlue, new Insets(2, 0, 2, 2)));
        this.scrollPaneMiddle.getViewport().setBackground(Quiniela.colorBlue);
        this.scrollPaneMiddle.setBackground(Quiniela.colorBlue);
        // Same height as the grid in the smaller case so the numbering column lines up with the
        // grid's rows; it is disabled because it only shows labels.
        this.scrollPaneMiddle.setBounds(8, 64, 19, 20 * (this.rowCount + 1) + 3);
        this.scrollPaneMiddle.getViewport().add(this.checkTable);
        this.scrollPaneMiddle.setBorder(new BevelFrameBorder(Quiniela.colorBlue, new Insets(2, 2, 2, 0)));
        this.checkTable.setAutoResizeMode(0);
        this.checkTable.setEnabled(false);
        this.scrollPaneMiddle.setVerticalScrollBarPolicy(21);
        this.scrollPaneMiddle.setAutoscrolls(false);
        this.scrollPaneMiddle.setActionMap(null);
        this.pagePanel.extraPanel.add(this.rightPanel, null);
        JLabel label8 = new JLabel(gallavia.ConditionsDialog4.decryptText(""));
        label8.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 0, 13));
        label8.setBounds(50, 28, 245, 25);
        this.totalField.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 0, 12));
        this.totalField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 1));
        this.totalField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        this.totalField.setHorizontalAlignment(0);
        this.totalField.setEditable(false);
        this.totalField.setBounds(16, 31, 30, 20);
        this.rightPanel.add(label8, null);
        this.rightPanel.add(this.totalField, null);
        this.rightPanel.add(this.nextButton, null);
        this.rightPanel.add(this.prevButton, null);
        this.rightPanel.add(this.helpButton, null);
        this.rightPanel.add(this.scrollPaneRight, null);
        this.rightPanel.add(this.scrollPaneMiddle, null);
        this.rightPanel.add(this.addRowButton, null);
        this.rightPanel.add(this.deleteRowButton, null);
        this.rightPanel.add(this.moveUpButton, null);
        this.rightPanel.add(this.removeRowButton, null);
        this.rightPanel.add(this.moveDownButton, null);
        // Hidden until updateEmptyLabel finds at least one saved row on the page.
        this.emptyLabel = new JLabel(gallavia.ConditionsDialog4.decryptText(""));
        this.emptyLabel.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 0, 10));
        this.emptyLabel.setHorizontalAlignment(0);
        if (gallavia.ConditionsDialog4.maxRows > 5) {
            this.emptyLabel.setBounds(10, 395, 290, 25);
        } else {
            this.emptyLabel.setBounds(10, 385, 290, 25);
        }

        this.emptyLabel.setVisible(false);
        this.rightPanel.add(this.emptyLabel, null);
        this.getContentPane().add(this.contentPanel, null);
        this.contentPanel.add(this.acceptButton, null);
        this.contentPanel.add(this.saveButton, null);
        this.contentPanel.add(this.closeButton, null);
        this.contentPanel.add(this.cancelButton, null);
        this.contentPanel.add(this.leftPanel, null);
        this.contentPanel.add(this.pagePanel, null);
        this.contentPanel.add(this.totalLabel, null);
        this.contentPanel.add(this.countField, null);
        this.contentPanel.add(this.slashLabel, null);
        this.contentPanel.add(this.nameField, null);
        this.contentPanel.add(this.backButton, null);
        this.cellModel = new FlagTableModel();
        this.cellTable = new GroupedTable(this.cellModel);

        // Each item contributes three values in order: its 1-based number, a placeholder object,
        // and its label built from the two strings of rowLabels.
        for(int index = 0; index < this.rowCount; ++index) {
            this.cellModel.addValue(new Integer(index + 1));
            this.cellModel.addValue(new Object());
            this.cellModel.addValue(this.rowLabels[index][0] + gallavia.ConditionsDialog4.decryptText("") + this.rowLabels[index][1]);
        }

        this.scrollPaneLeft.getViewport().add(this.cellTable);
        this.leftPanel.add(this.valueFieldA, null);
        this.leftPanel.add(this.scrollPaneLeft, null);
        this.valueFieldA.setValue(1);
        this.valueFieldB.setValue(1);
        ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("");
        this.totalField.setText("");
        this.cellTable.addMouseListener(this);
        this.cellTable.addKeyListener(this);
        this.cellTable.addFocusListener(this);
        this.cellTable.setSelectionForeground(Color.GRAY);
        this.markTable.addMouseListener(this);
        // resetModels applies the caller's flags to the item model; clearMarksAndFlags appends the
        // blank grid cells and numbering labels, and must run only once because it adds rather
        // than replaces.
        this.resetModels();
        this.clearMarksAndFlags();
        // Explicit focus order: back button, row spinner, item list, then through the page spinner
        // into value table A and on to the bottom buttons.
        this.backButton.setNextFocusableComponent(this.valueFieldA.valueField);
        this.valueFieldA.valueField.setNextFocusableComponent(this.cellTable);
        this.printButton.setNextFocusableComponent(this.valueFieldB.decrementButton);
        this.valueFieldB.incrementButton.setNextFocusableComponent(this.cellsA);
        this.moveDownButton.setNextFocusableComponent(this.nextButton);
        this.prevButton.setNextFocusableComponent(this.helpButton);
        this.helpButton.setNextFocusableComponent(this.acceptButton);
        this.closeButton.setNextFocusableComponent(this.backButton);

        // Starts value tables A and B with visibleRowCount blank rows in state 0;
        // updateColumnLayout switches them to state 1 once a page has two rows.
        for(int i = 0; i < this.visibleRowCount; ++i) {
            this.flagsA.addValue("");
            this.cellsA.setRowState(0, i);
            this.flagsB.addValue("");
            this.cellsB.setRowState(0, i);
        }

        this.headerPanelA.setBounds(new Rectangle(355, 65, 50, 20));
        this.headerPanelA.setLayout(null);
        this.headerPanelA.setBackground(Quiniela.colorMistBlue);
        this.headerPanelA.setBorder(BorderFactory.createMatteBorder(2, 2, 0, 1, Quiniela.colorBlue));
        this.headerLabelA.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 12));
        this.headerLabelA.setHorizontalAlignment(0);
        this.headerLabelA.setBounds(new Rectangle(0, 0, 50, 20));
        this.headerLabelA.setText(gallavia.ConditionsDialog4.decryptText(""));
        this.headerPanelA.add(this.headerLabelA, null);
        this.rightPanel.add(this.headerPanelA, null);
        // Ten rows at 20 pixels give a 200-pixel table inside a 210-pixel panel, leaving 5 pixels
        // of margin above and below.
        this.cellsA.setBounds(10, 5, 40, this.visibleRowCount * 20);
        this.tablePanelA.setBounds(355, 85, 50, this.visibleRowCount * 20 + 10);
        this.tablePanelA.setLayout(null);
        this.tablePanelA.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 0, Quiniela.colorBlue));
        this.tablePanelA.setBackground(ColorPalette.COLOR_BLANCO);
        this.tablePanelA.add(this.cellsA, null);
        this.rightPanel.add(this.tablePanelA, null);
        this.headerPanelB.setBounds(new Rectangle(405, 65, 50, 20));
        this.headerPanelB.setLayout(null);
        this.headerPanelB.setBackground(Quiniela.colorMistBlue);
        this.headerPanelB.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 2, Quiniela.colorBlue));
        this.headerLabelB.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 12));
        this.headerLabelB.setHorizontalAlignment(0);
        this.headerLabelB.setBounds(new Rectangle(0, 0, 50, 20));
        this.headerLabelB.setText(gallavia.ConditionsDialog4.decryptText(""));
        this.headerPanelB.add(this.headerLabelB, null);
        this.rightPanel.add(this.headerPanelB, null);
        this.cellsB.setBounds(new Rectangle(0, 5, 40, this.visibleRowCount * 20));
        this.tablePanelB.setBounds(new Rectangle(405, 85, 50, this.visibleRowCount * 20 + 10));
        this.tablePanelB.setLayout(null);
        this.tablePanelB.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 2, Quiniela.colorBlue));
        this.tablePanelB.setBackground(ColorPalette.COLOR_BLANCO);
        this.tablePanelB.add(this.cellsB, null);
        this.rightPanel.add(this.tablePanelB, null);
        this.cellsA.addKeyListener(this);
        this.cellsB.addKeyListener(this);
        this.cellsA.addMouseListener(this);
        this.cellsB.addMouseListener(this);
        this.cellsB.addFocusListener(this);
        this.cellsA.addFocusListener(this);
        this.cellsA.getColumnModel().addColumnModelListener(this);
        this.cellsB.getColumnModel().addColumnModelListener(this);
        // The footer header sits 20 pixels below the value tables: 75 + 200 + 10 + 20 = 305 for
        // ten rows, and its value cell sits 20 pixels lower at 325.
        this.footerPanelA.setBounds(355, 75 + this.visibleRowCount * 20 + 10 + 20, 50, 20);
        this.footerPanelA.setLayout(null);
        this.footerPanelA.setBackground(Quiniela.colorMistBlue);
        this.footerPanelA.setBorder(BorderFactory.createMatteBorder(2, 2, 0, 1, Quiniela.colorBlue));
        this.footerLabelA.setBounds(0, 0, 50, 20);
        this.footerLabelA.setText(gallavia.ConditionsDialog4.decryptText(""));
        this.footerLabelA.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 12));
        this.footerLabelA.setHorizontalAlignment(0);
        this.footerPanelA.add(this.footerLabelA, null);
        this.footerPanelB.setBounds(new Rectangle(355, 75 + this.visibleRowCount * 20 + 10 + 20 + 20, 50, 30));
        this.footerPanelB.setLayout(null);
        this.footerPanelB.setBackground(ColorPalette.COLOR_BLANCO);
        this.footerPanelB.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 1, Quiniela.colorBlue));
        this.flagsC.addValue("");
        // Rebuilt over flagsC so the footer holds the single blank entry just added; cellsD gets
        // the same treatment below.
        this.cellsC = new CellTable(this.flagsC, false, true, false, this.cellsD);
        this.cellsC.setBounds(6, 5, 40, 20);
        this.cellsC.setRowState(0, 0);
        this.footerPanelB.add(this.cellsC, null);
        this.rightPanel.add(this.footerPanelA, null);
        this.rightPanel.add(this.footerPanelB, null);
        this.footerPanelC.setBounds(new Rectangle(405, 75 + this.visibleRowCount * 20 + 10 + 20, 50, 20));
        this.footerPanelC.setLayout(null);
        this.footerPanelC.setBackground(Quiniela.colorMistBlue);
        this.footerPanelC.setBorder(BorderFactory.createMatteBorder(2, 1, 0, 2, Quiniela.colorBlue));
        this.footerLabelC.setBounds(0, 0, 50, 20);
        this.footerLabelC.setText(gallavia.ConditionsDialog4.decryptText(""));
        this.footerLabelC.setFont(new Font(gallavia.ConditionsDialog4.decryptText(""), 1, 12));
        this.footerLabelC.setHorizontalAlignment(0);
        this.footerPanelC.add(this.footerLabelC, null);
        this.footerPanelD.setBounds(new Rectangle(405, 75 + this.visibleRowCount * 20 + 10 + 20 + 20, 50, 30));
        this.footerPanelD.setLayout(null);
        this.footerPanelD.setBackground(ColorPalette.COLOR_BLANCO);
        this.footerPanelD.setBorder(BorderFactory.createMatteBorder(2, 1, 2, 2, Quiniela.colorBlue));
        this.flagsD.addValue("");
        this.cellsD = new CellTable(this.flagsD, false, false, true, this.cellsC);
        this.cellsD.setBounds(6, 5, 40, 20);
        this.cellsD.setRowState(0, 0);
        this.footerPanelD.add(this.cellsD, null);
        this.rightPanel.add(this.footerPanelC, null);
        this.rightPanel.add(this.footerPanelD, null);
        // Hides and disables the add, delete, move and remove row buttons, then repositions the
        // page navigation buttons into the freed space.
        this.disableNavButtons();
        this.addWindowListener(this);
    }

    /**
     * Opening is refused when none of the caller's flags equals 1: a message is shown and the
     * dialog is disposed instead of becoming visible.
     */
    public void show() {
        if (!this.hasSelectedFlag()) {
            Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
            this.dispose();
        } else {
            super.show();
        }

    }

    /**
     * Row editing is done through the spinner, the item list and the grid, so these buttons are
     * taken off the panel's visible set.
     */
    private void disableNavButtons() {
        this.moveDownButton.setEnabled(false);
        this.moveDownButton.setVisible(false);
        this.moveUpButton.setEnabled(false);
        this.moveUpButton.setVisible(false);
        this.removeRowButton.setEnabled(false);
        this.removeRowButton.setVisible(false);
        this.deleteRowButton.setEnabled(false);
        this.deleteRowButton.setVisible(false);
        this.addRowButton.setEnabled(false);
        this.addRowButton.setVisible(false);
        this.nextButton.setBounds(365, 365, 80, 34);
        this.helpButton.setBounds(405, 398, 80, 34);
        this.prevButton.setBounds(325, 398, 80, 34);
    }

    /**
     * Returns true at the first entry equal to 1; an empty flags array gives false.
     */
    private boolean hasSelectedFlag() {
        for(int index = 0; index < this.selectedFlags.length; ++index) {
            if (this.selectedFlags[index] == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tallies items whose flag is 1 against the first three columns of each item's row in rowData.
     * For an item with columns [0,1,1] and flag 1, countC, countE, countA and countB each rise by
     * one, while countD and countF do not, because those count an item only when exactly one
     * column is set.
     */
    private void computeCounters(int[] flags) {
        this.rowData = this.tableModelHolder.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
        this.countA = 0;
        this.countB = 0;
        this.countC = 0;
        this.countE = 0;
        this.countD = 0;
        this.countF = 0;

        for(int index = 0; index < this.rowCount; ++index) {
            // countC counts items whose column 1 is set; countD counts those where column 1 is the
            // only one set, and countE/countF do the same for column 2.
            this.countC = this.rowData[index][1] == 1 && flags[index] == 1 ? this.countC + 1 : this.countC;
            this.countD = this.rowData[index][1] == 1 && this.rowData[index][0] == 0 && this.rowData[index][2] == 0 && flags[index] == 1 ? this.countD + 1 : this.countD;
            this.countE = this.rowData[index][2] == 1 && flags[index] == 1 ? this.countE + 1 : this.countE;
            this.countF = this.rowData[index][2] == 1 && this.rowData[index][0] == 0 && this.rowData[index][1] == 0 && flags[index] == 1 ? this.countF + 1 : this.countF;
            // countA rises when the flag is 1 and column 1 or column 2 is set; countB adds the
            // further condition that column 0 is 0.
            this.countA = this.rowData[index][1] != 1 && this.rowData[index][2] != 1 || flags[index] != 1 ? this.countA : this.countA + 1;
            this.countB = this.rowData[index][1] != 1 && this.rowData[index][2] != 1 || flags[index] != 1 || this.rowData[index][0] != 0 ? this.countB : this.countB + 1;
        }

    }

    /**
     * Clears every item state in the edit and repaints the item table; saved rows are not touched.
     */
    private void clearAllFlagsAndRefresh() {
        this.cellModel.resetStates();
        this.cellModel.fireTableDataChanged();
    }

    /**
     * Commits the row being edited to selectedRow and then moves to the row number in the row
     * spinner. Returns false, leaving the spinner on the current row, when an existing row would
     * become empty or would duplicate another row. Otherwise returns the result of validateRows.
     * Called whenever the row spinner changes, on adding rows and from the grid.
     */
    private boolean saveCurrentRowCheck() {
        int _newRow = new Integer(this.valueFieldA.getValueText());
        // Only the spinner is clamped here; _newRow keeps the typed number, which the checks below
        // still test against maxRows + 1.
        if (_newRow > gallavia.ConditionsDialog4.maxRows) {
            this.valueFieldA.setValue(gallavia.ConditionsDialog4.maxRows);
        }

        // A saved row may not be emptied; deleting it is done through onDeleteRow instead.
        if (this.selectedRow > 0 && this.selectedRow <= this.rowSets.size() && this.isTableEmpty()) {
            this.valueFieldA.setValue(this.selectedRow);
            Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
            return false;
        }

        int id;
        // Editing a saved row overwrites its bits in place after checking that no other row, the
        // row itself excluded, has the same flags.
        if (this.selectedRow > 0 && this.selectedRow <= this.rowSets.size()) {
            id = this.findDuplicateRow(this.cellModel.getStates(), this.selectedRow - 1);
            if (id >= 0) {
                this.valueFieldA.setValue(this.selectedRow);
                Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText("") + (id + 1), this.getTitle());
                return false;
            }

            ((RowBitmask)this.rowSets.get(this.selectedRow - 1)).setBits(this.cellModel.getStates());
            this.showRow(this.selectedRow - 1);
        } else if (!this.isTableEmpty() && _newRow <= gallavia.ConditionsDialog4.maxRows + 1) {
            id = this.findDuplicateRow(this.cellModel.getStates(), this.selectedRow);
            if (id >= 0) {
                this.valueFieldA.setValue(this.selectedRow);
                Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText("") + (id + 1), this.getTitle());
                return false;
            }

            this.rowSets.add(new RowBitmask(this, this.cellModel.getStates()));
            this.totalField.setText("" + this.rowSets.size());
            this.showRow(this.rowSets.size() - 1);
        }

        // selectedRow becomes the target clamped to maxRows.
        this.selectedRow = _newRow < gallavia.ConditionsDialog4.maxRows ? _newRow : gallavia.ConditionsDialog4.maxRows;
        if (_newRow > this.rowSets.size()) {
            // Targets beyond the saved rows open a blank new row at size + 1 while there is room,
            // otherwise the last reachable row is shown. The one case skipped is a full page (size
            // == maxRows) with target maxRows + 1. Example with maxRows 8 and 3 rows: target 6
            // becomes row 4 with a cleared edit.
            if (_newRow <= gallavia.ConditionsDialog4.maxRows || _newRow > gallavia.ConditionsDialog4.maxRows + 1 || _newRow == gallavia.ConditionsDialog4.maxRows + 1 && this.rowSets.size() != gallavia.ConditionsDialog4.maxRows) {
                if (this.rowSets.size() + 1 <= gallavia.ConditionsDialog4.maxRows) {
                    this.valueFieldA.setValue(this.rowSets.size() + 1);
                    this.clearTable();
                    _newRow = this.rowSets.size() + 1;
                } else {
                    this.loadRow(this.selectedRow - 1);
                }
            }
        } else if (_newRow < gallavia.ConditionsDialog4.maxRows + 1) {
            this.loadRow(_newRow - 1);
        }

        // Grid columns are rows, so this brings the column just before the target into view.
        Rectangle startRow = this.markTable.getCellRect(0, _newRow - 2, true);
        startRow.setRect(startRow.getX(), startRow.getY(), startRow.getWidth(), startRow.getHeight());
        this.markTable.scrollRectToVisible(startRow);
        this.updateEmptyLabel();
        // Validation of the typed values runs after every commit, because adding or changing a row
        // changes the limits they are checked against.
        return this.validateRows();
    }

    /**
     * Compares bit masks rather than arrays, so two rows match exactly when they have the same
     * flags set among the first rowLabels.length items. Returns the lowest matching index other
     * than excludeIndex, or -1.
     */
    private int findDuplicateRow(int[] flags, int excludeIndex) {
        int flagBits = this.encodeBits(flags);
        int result = -1;

        for(int index = 0; index < this.rowSets.size(); ++index) {
            if (index != excludeIndex && flagBits == this.encodeBits(RowBitmask.getBits((RowBitmask)this.rowSets.get(index)))) {
                return index;
            }
        }

        return result;
    }

    // packs the flags that are set to 1 into one bit mask
    public int encodeBits(int[] bits) {
        int result = 0;

        // Bit i comes from item i, so flags {1,0,1} give 1 | 4 = 5; only the first
        // rowLabels.length entries are read, so bits must be at least that long.
        for(int index = 0; index < this.rowLabels.length; ++index) {
            if (bits[index] == 1) {
                result |= (int)Math.pow(2.0, index);
            }
        }

        return result;
    }

    /**
     * Recomputes the allowed value ranges for the value tables from the page's saved rows. It then
     * re-checks the typed values against the largest row.
     */
    private void refreshCountsAndRows() {
        int[] flags = this.buildSelectionBits();
        int[][] rangesA = new int[2][this.visibleRowCount];
        int[][] rangesB = new int[2][this.visibleRowCount];

        // Every visible row of table A gets the range pair (0, bounds[0]) and table B gets (0,
        // bounds[1]); only the first two bound values are used.
        for(int column = 0; column < this.visibleRowCount; ++column) {
            rangesA[0][column] = 0;
            rangesA[1][column] = flags[0];
            rangesB[0][column] = 0;
            rangesB[1][column] = flags[1];
        }

        this.cellsA.setRanges(rangesA);
        this.cellsB.setRanges(rangesB);
        // Both footer cells are limited from 0 up to the number of saved rows on the page.
        int[][] footerRanges = new int[2][1];
        footerRanges[0][0] = 0;
        footerRanges[1][0] = this.rowSets.size();
        this.cellsC.setRanges(footerRanges);
        this.cellsD.setRanges(footerRanges);
        this.validateColumns();
    }

    /**
     * Encodes each saved row as a mask, with bit i set when flag i is 1, over the full bit array
     * rather than rowLabels.length. It then asks SolverState.computeBounds for the bounds that
     * match the dataset amount.
     */
    private int[] buildSelectionBits() {
        int[] combinedBits = new int[this.rowSets.size()];

        for(int column = 0; column < combinedBits.length; ++column) {
            RowBitmask row = (RowBitmask)this.rowSets.get(column);

            for(int bitIndex = 0; bitIndex < RowBitmask.getBits(row).length; ++bitIndex) {
                if (RowBitmask.getBits(row)[bitIndex] == 1) {
                    combinedBits[column] |= (int)Math.pow(2.0, bitIndex);
                }
            }
        }

        SolverState state = new SolverState();
        return state.computeBounds(Quiniela.dataset.dcabecera.getAmount(), combinedBits);
    }

    /**
     * True when the item model reports no selected item, i.e. the edit in progress is blank.
     */
    private boolean isTableEmpty() {
        return !this.cellModel.hasSelection();
    }

    /**
     * After the removal the list is one shorter, so unmarking column rowSets.size() clears the
     * grid column that the old last row used.
     */
    private void removeRow(int index, boolean isInternalCall) {
        this.rowSets.remove(index);

        for(int column = 0; column < this.rowCount; ++column) {
            this.markTable.unmarkCell(column, this.rowSets.size());
        }

        this.totalField.setText("" + this.rowSets.size());
        // refreshTable removes rows with this flag false and runs updateColumnLayout once after
        // its loop instead of after each removal.
        if (isInternalCall) {
            this.updateColumnLayout();
        }

        int selected = -1;
        this.numberModel.fireTableDataChanged();
    }

    /**
     * Paints the stored row's flags into its grid column, marking 1s and unmarking 0s, and puts
     * the same bits into the item model. The grid is then scrolled to that column.
     */
    private void loadRow(int index) {
        RowBitmask row = (RowBitmask)this.rowSets.get(index);

        for(int column = 0; column < RowBitmask.getBits(row).length; ++column) {
            if (RowBitmask.getBits(row)[column] == 1) {
                this.markTable.markCell(column, index);
            } else if (RowBitmask.getBits(row)[column] == 0) {
                this.markTable.unmarkCell(column, index);
            }
        }

        // Passes the row's bits to cellModel.setLocked, the same call resetModels uses for the
        // caller's flags, and repaints both models.
        this.cellModel.setLocked(RowBitmask.getBits(row));
        this.cellModel.fireTableDataChanged();
        this.numberModel.fireTableDataChanged();
        Rectangle startRow = this.markTable.getCellRect(0, index, true);
        startRow.setRect(startRow.getX(), startRow.getY(), startRow.getWidth(), startRow.getHeight());
        this.markTable.scrollRectToVisible(startRow);
    }

    /**
     * Paints grid column index from the edit in progress rather than from the stored row, so it
     * works right after a row was stored or appended. Every state other than 1 unmarks its cell.
     */
    private void showRow(int index) {
        int[] states = this.cellModel.getStates();

        for(int column = 0; column < states.length; ++column) {
            if (states[column] == 1) {
                this.markTable.markCell(column, index);
            } else {
                this.markTable.unmarkCell(column, index);
            }
        }

        this.numberModel.fireTableDataChanged();
        Rectangle startRow = this.markTable.getCellRect(0, index, true);
        startRow.setRect(startRow.getX(), startRow.getY(), startRow.getWidth(), startRow.getHeight());
        this.markTable.scrollRectToVisible(startRow);
        this.updateColumnLayout();
    }

    /**
     * Checks each typed value pair against the saved rows and clears any value that cannot be met.
     * It reports once if anything was cleared and returns false in that case.
     */
    private boolean validateRows() {
        boolean isValid = true;
        int[][] allBits = new int[this.rowSets.size()][Quiniela.columnCount];

        for(int row = 0; row < allBits.length; ++row) {
            allBits[row] = ((RowBitmask)this.rowSets.get(row)).getBits();
        }

        // possibleCounts is indexed by a typed value and then by column, 0 for table A and 1 for
        // table B; a 0 entry means the value cannot occur with these rows.
        int[][] possibleCounts = this.validator.countRowFits(Quiniela.dataset.dcabecera.getAmount(), allBits);
        int maxAllowed = this.countMaxSelected(this.rowSets);
        int countAValue = -1;
        int countBValue = -1;
        int total = 0;
        int totalA = 0;
        Vector valuesA = this.flagsA.getValues();
        Vector valuesB = this.flagsB.getValues();

        for(int index = 0; index < valuesA.size(); ++index) {
            int first = -1;
            int second = -1;
            if (valuesA.elementAt(index).toString().length() > 0) {
                first = (Integer)valuesA.elementAt(index);
                // A value is rejected when countRowFits reports zero ways to reach it for its
                // column, and only that cell is cleared.
                if (possibleCounts[first][0] == 0) {
                    isValid = false;
                    this.flagsA.setValueAt("", index, 0);
                }
            }

            if (valuesB.elementAt(index).toString().length() > 0) {
                second = (Integer)valuesB.elementAt(index);
                if (possibleCounts[second][1] == 0) {
                    isValid = false;
                    this.flagsB.setValueAt("", index, 0);
                }
            }

            // Empty cells count as -1 here; with a largest row of 2 items, A = 2 and B = 1 gives 3
            // > 2 and clears the entry in all four value models.
            if (first + second > maxAllowed) {
                isValid = false;
                this.flagsA.setValueAt("", index, 0);
                this.flagsB.setValueAt("", index, 0);
                this.flagsC.setValueAt("", index, 0);
                this.flagsD.setValueAt("", index, 0);
            }
        }

        if (!isValid) {
            Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
        }

        return isValid;
    }

    /**
     * Value tables A and B and the footers are editable only once the page has two or more rows.
     * Below that, their values are cleared and their rows set to state 0.
     */
    private void updateColumnLayout() {
        boolean layoutChanged = false;
        // The state of the first row of A stands for the whole layout; when it flips, every value
        // model is refreshed at the end.
        if (this.rowSets.size() >= 2) {
            if (this.cellsA.rowStates[0] == 0) {
                layoutChanged = true;
            }

            for(int column = 0; column < this.visibleRowCount; ++column) {
                this.cellsA.setRowState(1, column);
                this.cellsB.setRowState(1, column);
            }

            this.refreshCountsAndRows();
            this.cellsC.setRowState(1, 0);
            this.cellsD.setRowState(1, 0);
        } else {
            // Fewer than two rows: any typed values are discarded, since the ranges computed in
            // refreshCountsAndRows need at least two rows.
            if (this.cellsA.rowStates[0] == 1) {
                layoutChanged = true;
            }

            for(int column = 0; column < this.visibleRowCount; ++column) {
                this.flagsA.setValueAt("", column, 0);
                this.flagsB.setValueAt("", column, 0);
                this.cellsA.setRowState(0, column);
                this.cellsB.setRowState(0, column);
            }

            this.flagsC.setValueAt("", 0, 0);
            this.flagsD.setValueAt("", 0, 0);
            this.cellsC.setRowState(0, 0);
            this.cellsD.setRowState(0, 0);
        }

        // Without this refresh the tables would keep showing their old state after a switch
        // between the editable and locked layouts.
        if (layoutChanged) {
            this.flagsA.refreshAll();
            this.flagsB.refreshAll();
            this.flagsC.refreshAll();
            this.flagsD.refreshAll();
        }

    }

    /**
     * Clears the item states of the edit in progress and repaints; stored rows and the grid are
     * left as they are.
     */
    private void clearTable() {
        this.cellModel.resetStates();
        this.cellModel.fireTableDataChanged();
    }

    /**
     * Re-applies the selection colour, clears the item table's active group and gives the caller's
     * flags back to the item model.
     */
    private void resetModels() {
        this.cellTable.setSelectedRowColor(selectionColor);
        this.cellTable.clearActiveGroup();
        this.cellModel.setLocked(this.selectedFlags);
    }

    /**
     * Appends maxRows * rowCount blank grid cells and the numbering labels "1" to rowCount + 1; it
     * appends rather than resets, so it is meant for the first fill.
     */
    private void clearMarksAndFlags() {
        this.markTable.clearMarks();

        // One blank per item for every possible row, matching the grid's rows-as-columns layout.
        for(int row = 0; row < gallavia.ConditionsDialog4.maxRows; ++row) {
            for(int column = 0; column < this.rowCount; ++column) {
                this.numberModel.addValue("");
            }
        }

        for(int index = 0; index < this.rowCount + 1; ++index) {
            this.gridModel.addValue("" + (index + 1));
        }

    }

    /**
     * Repaints every saved row into the grid; the item model is left showing the last one, so
     * callers load the row they want afterwards.
     */
    private void reloadAllRows() {
        for(int index = 0; index < this.rowSets.size(); ++index) {
            this.loadRow(index);
        }

    }

    /**
     * Toggles each row selected by the mouse in the item model. If one of them is locked, that row
     * is kept as the current row and the table's own selection is cleared; otherwise
     * selectFirstRow picks a row.
     */
    private void handleTableSelection() {
        this.cellTable.setSelectedRowIndex(this.cellTable.getSelectedRow());
        int[] selectedRows = this.cellTable.getSelectedRows();

        // The toggle happens before the locked check, so every clicked item flips regardless of
        // which row ends up current.
        for(int index = 0; index < selectedRows.length; ++index) {
            this.cellModel.toggle(selectedRows[index]);
        }

        int lockedRow = -1;

        // Only the first locked row found matters; the method returns before reaching
        // selectFirstRow.
        for(int index = 0; index < selectedRows.length; ++index) {
            if (this.cellModel.isLocked(selectedRows[index])) {
                int row = selectedRows[index];
                this.cellTable.changeSelection(row, 0, false, false);
                this.cellTable.setSelectedRowIndex(row);
                this.cellTable.clearSelection();
                return;
            }
        }

        this.selectFirstRow();
    }

    /**
     * Commits the current row and then moves to the page in the page spinner, storing the current
     * page first. Returns false only when the row commit fails, so callers can put the spinner
     * back on selectedPage.
     */
    private boolean saveCurrentPage() {
        if (!this.saveCurrentRowCheck()) {
            return false;
        } else if (this.valueFieldB.getValueText().length() == 0) {
            return true;
        } else {
            int _newPage = new Integer(this.valueFieldB.getValueText());
            // A stored page that has become empty, with no rows in the edit either, is dropped
            // from pages rather than saved. Navigation then lands on the requested page or on a
            // new blank page at the end.
            if (this.selectedPage > 0 && this.selectedPage <= this.pages.size() && ((RowGroupModel)this.pages.elementAt(this.selectedPage - 1)).isEmpty() && this.isEmpty()) {
                this.pages.remove(this.selectedPage - 1);
                this.selectedPage = -1;
                if (_newPage <= this.pages.size()) {
                    ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("" + this.pages.size());
                    this.loadPage(_newPage - 1);
                    this.selectedPage = _newPage;
                } else {
                    this.valueFieldB.setValue(this.pages.size() + 1);
                    this.selectedPage = this.pages.size() + 1;
                }

                return true;
            } else {
                // An existing page is overwritten and an unsaved page with rows is appended; an
                // unsaved page without rows is discarded.
                if (this.selectedPage > 0 && this.selectedPage <= this.pages.size()) {
                    if (!this.isEmpty()) {
                        ((RowGroupModel)this.pages.elementAt(this.selectedPage - 1)).copyFrom(this.rowSets, this.flagsA.getValues(), this.flagsB.getValues(), this.flagsC.getValues(), this.flagsD.getValues());
                    }
                } else if (!this.isEmpty()) {
                    this.pages.add(new RowGroupModel(this, this.rowSets, this.flagsA.getValues(), this.flagsB.getValues(), this.flagsC.getValues(), this.flagsD.getValues()));
                }

                this.selectedPage = _newPage;
                // Targets past the stored pages open one blank page after the last. Example: 3
                // pages, target 5 → spinner and count show 4 and the table is cleared.
                if (_newPage > this.pages.size()) {
                    ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("" + (this.pages.size() + 1));
                    this.valueFieldB.setValue(this.pages.size() + 1);
                    this.refreshTable();
                } else {
                    ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("" + this.pages.size());
                    this.loadPage(_newPage - 1);
                }

                return true;
            }
        }
    }

    /**
     * Replaces the edit with page index: clears the table, copies the page's rows and values in,
     * shows row 1 and updates the counters. Expects the page to hold at least one row, because
     * loadRow(0) indexes into rowSets.
     */
    private void loadPage(int index) {
        this.refreshTable();
        this.selectedPage = index + 1;
        RowGroupModel page = (RowGroupModel)this.pages.elementAt(index);
        this.valueFieldB.setValue(index + 1);
        // ArrayList.clone is shallow: adding or removing rows leaves the page's list alone until
        // it is saved, but the RowBitmask objects are shared with the page.
        this.rowSets = (ArrayList)RowGroupModel.getRows(page).clone();
        // The layout is set before the values are filled, because updateColumnLayout clears every
        // value when there are fewer than two rows and would wipe them.
        this.updateColumnLayout();
        this.fillColumn(RowGroupModel.getFirstValues(page), this.flagsA);
        this.fillColumn(RowGroupModel.getSecondValues(page), this.flagsB);
        this.fillColumn(RowGroupModel.getFirstSpans(page), this.flagsC);
        this.fillColumn(RowGroupModel.getSecondSpans(page), this.flagsD);
        this.valueFieldA.setValue(1);
        this.reloadAllRows();
        // reloadAllRows leaves the item model on the last row, so row 1 is loaded explicitly to
        // match selectedRow = 1.
        this.loadRow(0);
        this.selectedRow = 1;
        this.totalField.setText("" + this.rowSets.size());
        this.updateEmptyLabel();
    }

    /**
     * Copies the non-empty entries by position; empty entries leave the target cell as it is,
     * which after refreshTable is blank. Non-empty entries must be Integer.
     */
    private void fillColumn(Vector values, ValueListModel flagModel) {
        for(int index = 0; index < values.size(); ++index) {
            if (values.elementAt(index).toString().length() > 0) {
                flagModel.setValueAt((Integer)values.elementAt(index), index, 0);
            }
        }

    }

    /**
     * True when the page being edited has no saved rows, regardless of what is selected in the
     * item table.
     */
    private boolean isEmpty() {
        return this.rowSets.size() == 0;
    }

    /**
     * Clears the edit and removes every saved row, then resets the row spinner to 1. Pages are not
     * touched.
     */
    private void refreshTable() {
        int rowCountValue = this.rowSets.size();
        this.clearTable();

        // Removing from the front each time unmarks the vacated last column; with 3 rows the
        // columns cleared are 2, 1 and 0, so the grid ends up blank.
        for(int index = 0; index < rowCountValue; ++index) {
            this.removeRow(0, false);
        }

        this.valueFieldA.setValue(1);
        this.updateColumnLayout();
        this.numberModel.fireTableDataChanged();
    }

    /**
     * Reads the stored entries for this condition id with consecutive indexes from 0 until one is
     * missing, one page per entry, then opens the first page. It also sets the page counter text.
     */
    private void loadConditions() {
        if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0) {
            int index = 0;

            // Stops at the first index with no entry, so entries after a gap are not loaded.
            for(SolverState state = (SolverState)Quiniela.dataset.getCondition(this.conditionId, Quiniela.code22, index); state != null; state = (SolverState)Quiniela.dataset.getCondition(this.conditionId, Quiniela.code22, index)) {
                this.pages.add(new RowGroupModel(this, state));
                ++index;
            }

            if (this.pages.size() > 0) {
                this.loadPage(0);
                // Scrolls the grid back to its origin after loadPage, which may have scrolled it
                // to the loaded row.
                this.markTable.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
            }
        }

        this.updateEmptyLabel();
        this.pageTotal = this.pages.size();
        if (this.pageTotal > 0) {
            ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("" + this.pageTotal);
        } else {
            ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("");
        }

    }

    /**
     * Gives the selected row the same background as column 2's renderer, so the selection does not
     * stand out in colour; the renderer must be a DefaultTableCellRenderer.
     */
    private void selectFirstCell(int row) {
        this.cellTable.setSelectionForeground(Color.GRAY);
        this.cellTable.setSelectionBackground(((DefaultTableCellRenderer)this.cellTable.getCellRenderer(row, 2)).getBackground());
    }

    /**
     * Opens the address returned by decryptText through Quiniela.openUrl.
     */
    void onOpenHelp(ActionEvent e) {
        Quiniela.openUrl(gallavia.ConditionsDialog4.decryptText(""));
    }

    /**
     * Saves with a null event so the dialog stays open, then opens the range dialog modally if the
     * save succeeded. Afterwards the dataset's conditions are overwritten with the snapshot taken
     * before the save.
     */
    void onEditConditions(ActionEvent e) {
        app.pattern.ConditionSet mis_cond = new app.pattern.ConditionSet();
        mis_cond.copyFrom(Quiniela.dataset.mis_condiciones);
        this.onSave(null);
        // canAddRow is false when onSave failed or found an incomplete page, and the range dialog
        // is skipped then.
        if (this.canAddRow) {
            (new RangeDialog(this, true, this.conditionId, Quiniela.code22)).show();
        }

        // Runs whether or not the range dialog was shown, so changes onSave made to
        // mis_condiciones are replaced by the snapshot.
        Quiniela.dataset.mis_condiciones.copyFrom(mis_cond);
    }

    void onClose(ActionEvent e) {
        this.dispose();
    }

    /**
     * Returns the index of the first page whose isValid is false, or -1.
     */
    private int findIncompletePage() {
        for(int index = 0; index < this.pages.size(); ++index) {
            if (!((RowGroupModel)this.pages.elementAt(index)).isValid()) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Commits the current page, checks that every page is complete, then replaces all stored
     * entries for this id with one SolverState per page. Any failure leaves canAddRow false and
     * nothing is written.
     */
    void onSave(ActionEvent e) {
        new Vector();
        if (this.saveCurrentPage()) {
            this.canAddRow = true;
            // An incomplete page is reported with its 1-based number and then loaded so it can be
            // finished.
            int invalidIndex = this.findIncompletePage();
            if (invalidIndex >= 0) {
                Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText("") + (invalidIndex + 1) + gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
                this.canAddRow = false;
                this.loadPage(invalidIndex);
            } else {
                // Old entries are removed at index 0 until none is left, so pages deleted in the
                // dialog do not remain in the dataset.
                while(Quiniela.dataset.getCondition(this.conditionId, Quiniela.code22, 0) != null) {
                    Quiniela.dataset.removeCondition(this.conditionId, Quiniela.code22, 0);
                }

                // Each row becomes a mask with bit i set for flag i; a row with flags {1,1,0,1} is
                // stored as 1 + 2 + 8 = 11.
                for(int index = 0; index < this.pages.size(); ++index) {
                    RowGroupModel page = (RowGroupModel)this.pages.elementAt(index);
                    int[] pressed = new int[RowGroupModel.getRows(page).size()];

                    for(int column = 0; column < pressed.length; ++column) {
                        RowBitmask flags = (RowBitmask)RowGroupModel.getRows(page).get(column);

                        for(int index2 = 0; index2 < RowBitmask.getBits(flags).length; ++index2) {
                            if (RowBitmask.getBits(flags)[index2] == 1) {
                                pressed[column] |= (int)Math.pow(2.0, index2);
                            }
                        }
                    }

                    // Sized by the non-empty A values so every slot is filled. Each pair takes the
                    // A value and the B value at the same position, both parsed as bytes.
                    byte[][] values = new byte[this.countNonEmpty(RowGroupModel.getFirstValues(page))][2];
                    int filled = 0;

                    for(int index2 = 0; index2 < RowGroupModel.getFirstValues(page).size(); ++index2) {
                        if (RowGroupModel.getFirstValues(page).elementAt(index2).toString().length() > 0) {
                            values[filled][0] = (new Byte(RowGroupModel.getFirstValues(page).elementAt(index2).toString())).byteValue();
                            values[filled][1] = (new Byte(RowGroupModel.getSecondValues(page).elementAt(index2).toString())).byteValue();
                            ++filled;
                        }
                    }

                    // -1 stands for a footer cell left empty; otherwise the cell's Integer is
                    // stored.
                    int firstSpan = -1;
                    if (RowGroupModel.getFirstSpans(page).size() > 0 && RowGroupModel.getFirstSpans(page).elementAt(0).toString().length() > 0) {
                        firstSpan = (Integer)RowGroupModel.getFirstSpans(page).elementAt(0);
                    }

                    int secondSpan = -1;
                    if (RowGroupModel.getSecondSpans(page).size() > 0 && RowGroupModel.getSecondSpans(page).elementAt(0).toString().length() > 0) {
                        secondSpan = (Integer)RowGroupModel.getSecondSpans(page).elementAt(0);
                    }

                    Quiniela.dataset.addCondition(new SolverState(this.conditionId, Quiniela.code22, index, pressed.length, pressed, values.length, firstSpan, secondSpan, values));
                }

                // Only a button press closes the dialog; onEditConditions calls this with null and
                // keeps it open.
                if (e != null) {
                    this.dispose();
                }
            }
        } else {
            this.canAddRow = false;
        }
    }

    /**
     * Counts entries whose text is not empty; an empty vector gives 0.
     */
    private int countNonEmpty(Vector vector) {
        int count = 0;

        for(int index = 0; index < vector.size(); ++index) {
            if (vector.elementAt(index).toString().length() > 0) {
                ++count;
            }
        }

        return count;
    }

    /**
     * With no pages and no rows there is nothing to clear and a message is shown. Otherwise, after
     * confirmation, every page and row is dropped, the page counter text is cleared and the page
     * spinner is reset to 1.
     */
    void onClearAll(ActionEvent event) {
        if (this.pages.size() == 0 && this.isEmpty()) {
            Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
        } else if (Dialogs.showDialog(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle()) != Dialogs.NO_OPTION) {
            this.selectedPage = -1;
            this.pages.removeAllElements();
            this.refreshTable();
            ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("");
            this.valueFieldB.setValue(1);
            this.updateEmptyLabel();
        }
    }

    void onAccept(ActionEvent e) {
    }

    void onInfo(ActionEvent e) {
    }

    void onBackPage(ActionEvent e) {
    }

    void onCancel(ActionEvent e) {
    }

    void onDiscard(ActionEvent e) {
    }

    /**
     * Commits the edit by pointing the spinner one past the saved rows, so a new edit is appended.
     * If the commit worked and there is room, it opens a blank row.
     */
    void onAddRow(ActionEvent e) {
        this.selectedRow = new Integer(this.valueFieldA.getValueText());
        this.valueFieldA.setValue(this.rowSets.size() + 1);
        boolean saved = this.saveCurrentRowCheck();
        // selectedRow becomes -1, so the next commit treats the blank edit as a new row.
        if (this.rowSets.size() < gallavia.ConditionsDialog4.maxRows && saved) {
            this.valueFieldA.setValue(this.rowSets.size() + 1);
            this.clearTable();
            this.selectedRow = -1;
        }

        int _newValue = new Integer(this.valueFieldA.getValueText());
        // When the page is full and the spinner sits on the last row, that row is shown instead of
        // a blank edit.
        if (this.rowSets.size() == gallavia.ConditionsDialog4.maxRows && _newValue == gallavia.ConditionsDialog4.maxRows) {
            this.loadRow(_newValue - 1);
        }

        Rectangle startRow = this.markTable.getCellRect(0, this.rowSets.size() - 1, true);
        startRow.setRect(startRow.getX(), startRow.getY(), startRow.getWidth(), startRow.getHeight());
        this.markTable.scrollRectToVisible(startRow);
        this.cellTable.requestFocus();
        this.selectFirstRow();
    }

    /**
     * Clears the edit in progress only; stored rows and the grid stay as they were.
     */
    void onReset(ActionEvent event) {
        this.cellModel.resetStates();
        this.cellModel.fireTableDataChanged();
        new Integer(this.valueFieldA.getValueText()).intValue();
        this.cellTable.requestFocus();
        this.selectFirstRow();
    }

    /**
     * The game dialog is opened only when both Quiniela.pageIndex and Quiniela.pageCount are
     * non-zero; otherwise a message is shown.
     */
    void onSearch(ActionEvent e) {
        if (Quiniela.pageIndex != 0 && Quiniela.pageCount != 0) {
            new GameDialog(true, true, Quiniela.pageIndex, Quiniela.pageCount);
        } else {
            Dialogs.showMessage(gallavia.ConditionsDialog4.decryptText(""), gallavia.ConditionsDialog4.decryptText(""));
        }

    }

    /**
     * Deletes the row numbered in the row spinner after confirmation. A number past the saved rows
     * with nothing selected has nothing to delete, and a message is shown.
     */
    void onDeleteRow(ActionEvent event) {
        if (this.valueFieldA.getValueText().length() != 0) {
            int _newValue = new Integer(this.valueFieldA.getValueText());
            // A number past the saved rows with items selected refers to the unsaved edit, which
            // is cleared below without touching rowSets.
            if (_newValue > this.rowSets.size() && !this.cellModel.hasSelection()) {
                Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
            } else if (Dialogs.showDialog(this, gallavia.ConditionsDialog4.decryptText("") + _newValue + gallavia.ConditionsDialog4.decryptText(""), this.getTitle()) != Dialogs.NO_OPTION) {
                // A number at or past the last saved row clears the edit before anything is
                // removed.
                if (_newValue >= this.rowSets.size()) {
                    this.clearTable();
                    this.selectedRow = _newValue;
                }

                if (_newValue > this.rowSets.size()) {
                    return;
                }

                // Example with 4 rows, deleting row 2: index 1 is removed, 3 rows remain, and the
                // former row 3 is loaded as row 2.
                this.removeRow(_newValue - 1, true);
                if (_newValue > this.rowSets.size()) {
                    this.selectedRow = _newValue;
                    this.clearTable();
                    this.updateEmptyLabel();
                    return;
                } else if (_newValue <= this.rowSets.size()) {
                    // The row that moved into the deleted position is loaded and committed, which
                    // also repaints its grid column.
                    this.loadRow(_newValue - 1);
                    this.saveCurrentRowCheck();
                    this.selectedRow = _newValue;
                }

                this.updateEmptyLabel();
            }
        }
    }

    /**
     * Bumps the page spinner by one and saves; if the save fails, the spinner goes back to the
     * page still being edited.
     */
    void onNextPage(ActionEvent e) {
        int _newPage = new Integer(this.valueFieldB.getValueText());
        this.valueFieldB.setValue(_newPage + 1);
        if (!this.saveCurrentPage()) {
            this.valueFieldB.setValue(this.selectedPage);
        }

    }

    /**
     * Requires saved rows, judged from the row total shown in totalField. The option list shrinks
     * to one entry when no value has been typed. Choice 2 clears the typed values, choices 1 and 3
     * clear the rows, and the result is copied into the page at the spinner's position if that
     * page exists.
     */
    void onValidate(ActionEvent event) {
        String[] options = new String[]{gallavia.ConditionsDialog4.decryptText(""), gallavia.ConditionsDialog4.decryptText("")};
        int _newPage = new Integer(this.valueFieldB.getValueText());
        // An empty or zero row total means there is nothing to act on; a message is shown and the
        // item table regains its selection.
        if (this.totalField.getText().length() != 0 && (new Integer(this.totalField.getText())).intValue() != 0) {
            if (!this.hasAnyValue()) {
                options = new String[]{gallavia.ConditionsDialog4.decryptText("")};
            }

            int choice = Dialogs.showOptionDialog(gallavia.ConditionsDialog4.decryptText(""), options, this.getTitle());
            // Choice numbers are compared as returned by Dialogs.showOptionDialog.
            if (choice == 2) {
                for(int index = 0; index < this.visibleRowCount; ++index) {
                    this.flagsA.setValueAt("", index, 0);
                    this.flagsB.setValueAt("", index, 0);
                }

                this.flagsC.setValueAt("", 0, 0);
                this.flagsD.setValueAt("", 0, 0);
            } else if (choice == 1 || choice == 3) {
                this.refreshTable();
                this.emptyLabel.setVisible(false);
            }

            // Only stored pages are updated here; an unsaved page is left for saveCurrentPage to
            // append.
            if (_newPage - 1 < this.pages.size() && _newPage - 1 >= 0 && this.pages.size() > 0) {
                ((RowGroupModel)this.pages.elementAt(_newPage - 1)).copyFrom(this.rowSets, this.flagsA.getValues(), this.flagsB.getValues(), this.flagsC.getValues(), this.flagsD.getValues());
            }

        } else {
            Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
            this.selectFirstRow();
        }
    }

    /**
     * Checks every A entry, then every B entry, then the single entries of D and C, returning true
     * at the first non-empty one.
     */
    private boolean hasAnyValue() {
        Vector values = this.flagsA.getValues();

        int index;
        for(index = 0; index < values.size(); ++index) {
            if (values.elementAt(index).toString().length() > 0) {
                return true;
            }
        }

        values = this.flagsB.getValues();

        for(index = 0; index < values.size(); ++index) {
            if (values.elementAt(index).toString().length() > 0) {
                return true;
            }
        }

        values = this.flagsD.getValues();
        if (values.elementAt(0).toString().length() > 0) {
            return true;
        } else {
            values = this.flagsC.getValues();
            if (values.elementAt(0).toString().length() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    void onQuery(ActionEvent e) {
    }

    /**
     * Removes the page numbered in the page spinner after confirmation, but only when the page
     * being edited has rows. The unsaved page after the last stored one is just cleared.
     */
    void onRemovePage(ActionEvent e) {
        if (!this.isEmpty()) {
            if (Dialogs.showDialog(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle()) != Dialogs.NO_OPTION) {
                int _newPage = new Integer(this.valueFieldB.getValueText());
                int pagesCount = new Integer(((CompactSummaryPanel)this.pagePanel.content2).countField.getText());
                // The counter shows pages.size() + 1 while an unsaved page is open; removing that
                // page clears the table and keeps the same number.
                if (pagesCount == _newPage && pagesCount > this.pages.size()) {
                    this.refreshTable();
                    this.selectedPage = _newPage;
                } else if (_newPage <= this.pages.size()) {
                    this.pages.remove(_newPage - 1);
                    if (_newPage > this.pages.size()) {
                        this.refreshTable();
                        this.selectedPage = _newPage;
                    } else if (_newPage <= this.pages.size()) {
                        ((CompactSummaryPanel)this.pagePanel.content2).countField.setText("" + this.pages.size());
                        this.refreshTable();
                        this.loadPage(_newPage - 1);
                        this.totalField.setText("" + this.rowSets.size());
                        this.selectedPage = _newPage;
                    }
                }
            }
        }
    }

    public void columnMarginChanged(ChangeEvent e) {
    }

    public void columnMoved(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnAdded(TableColumnModelEvent e) {
    }

    /**
     * Re-checks the value tables whenever the focused one changes selection: first for a pair over
     * the limit, then for a repeated pair. The offending cell in the focused table is cleared and
     * reselected before the message appears.
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
        String duplicateMessage = "";
        int duplicateIndex;
        // Only the focused table's cell is cleared; the other table's selected row is toggled off
        // so a single cell stays highlighted.
        if (this.cellsA.hasFocus()) {
            duplicateIndex = this.findOverLimitColumn();
            if (duplicateIndex > -1) {
                duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
            } else {
                duplicateIndex = this.findDuplicateColumn();
                if (duplicateIndex > -1) {
                    duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
                }
            }

            // requestFocus comes before the message, and suppressFocus, set by the finder, keeps
            // the resulting focusGained from changing selections again.
            if (duplicateIndex > -1) {
                this.cellsA.model.setValueAt("", duplicateIndex, 0);
                this.cellsA.changeSelection(duplicateIndex, 0, true, false);
                int selectedRow = this.cellsB.getSelectedRow();
                if (selectedRow > -1) {
                    this.cellsB.changeSelection(selectedRow, 0, true, false);
                }

                this.cellsA.requestFocus();
                Dialogs.showMessage(this, duplicateMessage, this.getTitle());
            }
        } else if (this.cellsB.hasFocus()) {
            duplicateIndex = this.findOverLimitColumn();
            if (duplicateIndex > -1) {
                duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
            } else {
                duplicateIndex = this.findDuplicateColumn();
                if (duplicateIndex > -1) {
                    duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
                }
            }

            if (duplicateIndex > -1) {
                this.cellsB.model.setValueAt("", duplicateIndex, 0);
                this.cellsB.changeSelection(duplicateIndex, 0, true, false);
                int selectedRow = this.cellsA.getSelectedRow();
                if (selectedRow > -1) {
                    this.cellsA.changeSelection(selectedRow, 0, true, false);
                }

                this.cellsB.requestFocus();
                Dialogs.showMessage(this, duplicateMessage, this.getTitle());
            }
        }

    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Releasing the mouse on the item table applies the clicked selection. On the value tables it
     * commits the edit as onAddRow does, and on the grid it opens the clicked row.
     */
    public void mouseReleased(MouseEvent event) {
        if (event.getSource() == this.cellTable) {
            this.handleTableSelection();
        } else if (event.getSource() != this.markTable) {
            this.selectedRow = (new Integer(this.valueFieldA.getValueText())).intValue();
            this.valueFieldA.setValue(this.rowSets.size() + 1);
            if (!this.saveCurrentRowCheck()) {
                return;
            }

            if (this.rowSets.size() < gallavia.ConditionsDialog4.maxRows) {
                this.valueFieldA.setValue(this.rowSets.size() + 1);
                this.clearTable();
                this.selectedRow = -1;
            }

            int _newValue = new Integer(this.valueFieldA.getValueText());
            if (this.rowSets.size() == gallavia.ConditionsDialog4.maxRows && _newValue == gallavia.ConditionsDialog4.maxRows) {
                this.loadRow(_newValue - 1);
            }

            Rectangle startRow = this.markTable.getCellRect(0, this.rowSets.size() - 1, true);
            startRow.setRect(startRow.getX(), startRow.getY(), startRow.getWidth(), startRow.getHeight());
            this.markTable.scrollRectToVisible(startRow);
            this.skipMouseAction = false;
        } else if (event.getSource() == this.markTable) {
            // The grid's selected column is the clicked row's index; -1 means no column was hit.
            int _newRow = this.markTable.selectedColumn;
            if (_newRow < 0) {
                return;
            }

            this.valueFieldA.setValue(_newRow + 1);
            this.saveCurrentRowCheck();
        }

        // Refreshes the value ranges and restores the selections in tables A and B after any
        // change above.
        this.syncSelection();
    }

    /**
     * A press on the item table marks that focus is arriving by mouse and sets the selection
     * colour; a press on a value table takes focus so key handling starts there.
     */
    public void mousePressed(MouseEvent event) {
        Object source = event.getSource();
        if (source == this.cellTable) {
            this.mousePressedOnTable = true;
            this.cellTable.setSelectionBackground(selectionColor);
        } else if (source == this.cellsA || source == this.cellsB) {
            event.getComponent().requestFocus();
        }

        this.syncSelection();
    }

    /**
     * Moves between value tables A and B, and on to the footer, by keyboard. A Tab in the item
     * table passes focus on and clears its selection. Other keys on other sources are ignored.
     */
    public void keyPressed(KeyEvent event) {
        int selectedRow;
        if (event.getSource() == this.cellsA) {
            if (event.getKeyCode() == KeyEvent.VK_TAB || event.getKeyCode() == KeyEvent.VK_RIGHT || event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_SPACE) {
                selectedRow = this.cellsA.getSelectedRow();
                if (selectedRow == -1) {
                    selectedRow = this.cellsA.getEditingRow();
                }

                if (selectedRow != -1) {
                    this.cellsB.setRowSelectionInterval(selectedRow, selectedRow);
                }

                // Setting the key code to -1 keeps the table's own binding for that key from
                // acting after the focus has been moved.
                event.setKeyCode(-1);
                this.cellsB.requestFocus();
            }
        } else if (event.getSource() == this.cellsB) {
            if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                selectedRow = this.cellsB.getSelectedRow();
                if (selectedRow == -1) {
                    selectedRow = this.cellsB.getEditingRow();
                }

                if (selectedRow != -1) {
                    this.cellsA.setRowSelectionInterval(selectedRow, selectedRow);
                }
            } else if (event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_SPACE) {
                selectedRow = this.cellsB.getSelectedRow();
                if (selectedRow == -1) {
                    selectedRow = this.cellsB.getEditingRow();
                }

                if (selectedRow != -1) {
                    // skip the following rows that are switched off
                    if (selectedRow < this.cellsA.getRowCount() - 1 && this.cellsA.rowStates[selectedRow + 1] == 0) {
                        // Finds the first enabled row after the selection; if one exists,
                        // selectedRow is set to the row before it so the +1 below lands on it.
                        // Example: row 2 selected, rows 3 and 4 in state 0, row 5 in state 1 → row
                        // 5 is selected in A.
                        int row;
                        for(row = selectedRow + 1; row < this.cellsA.getRowCount() && this.cellsA.rowStates[row] == 0; ++row) {
                        }

                        if (row < this.cellsA.getRowCount()) {
                            selectedRow = row - 1;
                        }
                    }

                    // Enter or Space in B selects the next row of A, so pairs can be typed row
                    // after row.
                    this.cellsA.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                }
            } else if (event.getKeyCode() == KeyEvent.VK_TAB) {
                // Tab from B goes to the footer cell instead of the next component in focus order.
                event.setKeyCode(-1);
                this.cellsC.requestFocus();
            }
        } else if (event.getKeyCode() != KeyEvent.VK_TAB) {
            // For any source other than the two value tables, only Tab goes on to the item table
            // handling below.
            return;
        }

        // Tab leaves the item table and clears its selection and current row, so it shows no
        // selection after losing focus.
        if (event.getSource() == this.cellTable) {
            GroupedTable table = (GroupedTable)event.getSource();
            table.transferFocus();
            table.setSelectedRowIndex(-1);
            table.changeSelection(0, 0, false, false);
            table.clearSelection();
            this.cellModel.fireTableDataChanged();
        }

    }

    public void keyTyped(KeyEvent event) {
    }

    /**
     * Each key release first re-syncs the value tables. Typing in either spinner commits at once,
     * with the page spinner reverting on failure, and arrow and toggle keys are handled in the
     * item table.
     */
    public void keyReleased(KeyEvent event) {
        this.syncSelection();
        if (event.getSource() != this.cellTable) {
            // Blank text is skipped so that clearing the field to type a new number does not
            // trigger a commit.
            if (event.getSource() == this.valueFieldA.valueField) {
                this.valueFieldA.handleKey(event);
                if (this.valueFieldA.getValueText().length() == 0) {
                    return;
                }

                this.saveCurrentRowCheck();
            } else if (event.getSource() == this.valueFieldB.valueField) {
                this.valueFieldB.handleKey(event);
                if (this.valueFieldB.getValueText().length() == 0) {
                    return;
                }

                if (!this.saveCurrentPage()) {
                    this.valueFieldB.setValue(this.selectedPage);
                }
            }
        } else {
            // Key codes are the KeyEvent values: 10 Enter and 32 Space toggle the current item, 38
            // Up and 40 Down move between items.
            GroupedTable table = (GroupedTable)event.getSource();
            int keyCode = event.getKeyCode();
            int selectedRow = table.getSelectedRowIndex();
            switch (keyCode) {
                case 10:
                case 32:
                    table.setSelectedRowIndex(selectedRow);
                    this.cellModel.toggle(selectedRow);
                    break;
                // Up moves to the nearest locked item above and skips the others; if there is none
                // the selection stays. With row 5 current and items 1 and 3 locked, row 3 is
                // chosen.
                case 38:
                    if (selectedRow <= 0) {
                        break;
                    }

                    int itemIndex = selectedRow - 1;

                    while(itemIndex >= 0 && !this.cellModel.isLocked(itemIndex)) {
                        --itemIndex;
                    }

                    if (itemIndex >= 0) {
                        int rowIndex = itemIndex + 1;
                        table.setRowSelectionInterval(rowIndex - 1, rowIndex - 1);
                        table.setSelectedRowIndex(rowIndex - 1);
                        this.selectFirstCell(rowIndex - 1);
                    }
                    break;
                // Down mirrors Up, moving to the nearest locked item below, or nowhere if none
                // exists.
                case 40:
                    if (selectedRow >= table.getRowCount() - 1) {
                        break;
                    }

                    int startIndex = selectedRow + 1;

                    while(startIndex < this.cellModel.getRowCount() && !this.cellModel.isLocked(startIndex)) {
                        ++startIndex;
                    }

                    if (startIndex < this.cellModel.getRowCount()) {
                        int rowIndex = startIndex - 1;
                        table.setRowSelectionInterval(rowIndex + 1, rowIndex + 1);
                        table.setSelectedRowIndex(rowIndex + 1);
                        this.selectFirstCell(rowIndex + 1);
                    }
            }
        }
    }

    /**
     * Gaining focus in one value table toggles off the other table's selected cell and resets its
     * focusRow, so only one table shows a selection. In the item table, focus picks a row unless
     * it came from a mouse press.
     */
    public void focusGained(FocusEvent e) {
        // The focus change that follows a validation message is skipped once, so the cleared cell
        // stays selected.
        if (this.suppressFocus) {
            this.suppressFocus = false;
        } else {
            int selectedRow;
            if (e.getSource() == this.cellsA) {
                selectedRow = this.cellsB.getSelectedRow();
                if (selectedRow > -1) {
                    this.cellsB.changeSelection(selectedRow, 0, true, false);
                }

                this.cellsB.focusRow = -1;
            } else if (e.getSource() == this.cellsB) {
                selectedRow = this.cellsA.getSelectedRow();
                if (selectedRow > -1) {
                    this.cellsA.changeSelection(selectedRow, 0, true, false);
                }

                this.cellsA.focusRow = -1;
            } else if (e.getSource() == this.cellTable) {
                // A mouse press lets the click choose the row, while keyboard focus falls back to
                // selectFirstRow.
                if (!this.mousePressedOnTable) {
                    this.selectFirstRow();
                } else {
                    this.mousePressedOnTable = false;
                }
            }

        }
    }

    /**
     * Runs the same checks as columnSelectionChanged when a value table loses focus. Temporary
     * losses, such as to a popup, are ignored.
     */
    public void focusLost(FocusEvent e) {
        // The checks and the requestFocus below run only for permanent losses; a temporary loss,
        // such as to the message dialog itself, does not repeat them.
        if (!e.isTemporary()) {
            String duplicateMessage = "";
            int duplicateIndex;
            if (e.getSource() != this.cellsA) {
                if (e.getSource() == this.cellsB) {
                    duplicateIndex = this.findOverLimitColumn();
                    if (duplicateIndex > -1) {
                        duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
                    } else {
                        duplicateIndex = this.findDuplicateColumn();
                        if (duplicateIndex > -1) {
                            duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
                        }
                    }

                    if (duplicateIndex > -1) {
                        this.cellsB.model.setValueAt("", duplicateIndex, 0);
                        this.cellsB.changeSelection(duplicateIndex, 0, true, false);
                        int selectedRow = this.cellsA.getSelectedRow();
                        if (selectedRow > -1) {
                            this.cellsA.changeSelection(selectedRow, 0, true, false);
                        }

                        this.cellsB.requestFocus();
                        Dialogs.showMessage(this, duplicateMessage, this.getTitle());
                    }
                }
            } else {
                duplicateIndex = this.findOverLimitColumn();
                if (duplicateIndex > -1) {
                    duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
                } else {
                    duplicateIndex = this.findDuplicateColumn();
                    if (duplicateIndex > -1) {
                        duplicateMessage = gallavia.ConditionsDialog4.decryptText("");
                    }
                }

                if (duplicateIndex > -1) {
                    this.cellsA.model.setValueAt("", duplicateIndex, 0);
                    this.cellsA.changeSelection(duplicateIndex, 0, true, false);
                    int selectedRow = this.cellsB.getSelectedRow();
                    if (selectedRow > -1) {
                        this.cellsB.changeSelection(selectedRow, 0, true, false);
                    }

                    this.cellsA.requestFocus();
                    Dialogs.showMessage(this, duplicateMessage, this.getTitle());
                }
            }

        }
    }

    /**
     * Clears both cells of any pair whose sum exceeds the largest number of items set in one saved
     * row, and shows one message if any was cleared. Example: largest row 3, A = 2 and B = 2 →
     * both cleared.
     */
    private boolean validateColumns() {
        boolean isValid = true;
        Vector valuesA = this.flagsA.getValues();
        Vector valuesB = this.flagsB.getValues();
        int allowedMax = this.countMaxSelected(this.rowSets);
        int totalA = 0;
        int totalB = 0;

        for(int index = 0; index < valuesA.size(); ++index) {
            // Unlike validateRows, empty cells count as 0 here.
            int first = 0;
            int second = 0;
            if (valuesA.elementAt(index).toString().length() > 0) {
                first = (Integer)valuesA.elementAt(index);
            }

            if (valuesB.elementAt(index).toString().length() > 0) {
                second = (Integer)valuesB.elementAt(index);
            }

            if (first + second > allowedMax) {
                isValid = false;
                this.cellsA.setValueAt("", index, 0);
                this.cellsB.setValueAt("", index, 0);
            }
        }

        if (!isValid) {
            Dialogs.showMessage(this, gallavia.ConditionsDialog4.decryptText(""), this.getTitle());
        }

        return isValid;
    }

    /**
     * Looks for two entries with the same (A, B) pair, treating an empty cell as -1 and ignoring
     * entries where both are empty. Returns the index of the later copy. Example: equal pairs at
     * entries 1 and 4 → 4 is returned, because the inner scan runs from the end.
     */
    private int findDuplicateColumn() {
        Vector valuesA = this.flagsA.getValues();
        Vector valuesB = this.flagsB.getValues();
        int duplicateIndex = -1;
        int firstValue = -1;
        int secondValue = -1;
        int firstIndex = -1;
        int secondIndex = -1;

        int index;
        for(index = 0; index < valuesA.size(); ++index) {
            int currentA = -1;
            int currentB = -1;
            if (valuesA.elementAt(index).toString().length() > 0) {
                currentA = (Integer)valuesA.elementAt(index);
            }

            if (valuesB.elementAt(index).toString().length() > 0) {
                currentB = (Integer)valuesB.elementAt(index);
            }

            // Scanning downward from the end makes the first match the highest other index holding
            // the same pair.
            for(int compareIndex = valuesA.size() - 1; compareIndex >= 0; --compareIndex) {
                int compareA = -1;
                int compareB = -1;
                if (index != compareIndex) {
                    if (valuesA.elementAt(compareIndex).toString().length() > 0) {
                        compareA = (Integer)valuesA.elementAt(compareIndex);
                    }

                    if (valuesB.elementAt(compareIndex).toString().length() > 0) {
                        compareB = (Integer)valuesB.elementAt(compareIndex);
                    }

                    // suppressFocus is set with every hit because callers move focus right after
                    // reporting it.
                    if (currentA == compareA && currentB == compareB && (compareA != -1 || compareB != -1)) {
                        this.suppressFocus = true;
                        return compareIndex;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Returns the first entry whose A + B (empty as 0) exceeds the largest saved row. With no
     * saved rows that limit is 0, so any positive value is reported.
     */
    private int findOverLimitColumn() {
        Vector valuesA = this.flagsA.getValues();
        Vector valuesB = this.flagsB.getValues();
        int allowedMax = this.countMaxSelected(this.rowSets);
        int totalFirst = 0;
        int totalSecond = 0;

        for(int index = 0; index < valuesA.size(); ++index) {
            int first = 0;
            int second = 0;
            if (valuesA.elementAt(index).toString().length() > 0) {
                first = (Integer)valuesA.elementAt(index);
            }

            if (valuesB.elementAt(index).toString().length() > 0) {
                second = (Integer)valuesB.elementAt(index);
            }

            if (first + second > allowedMax) {
                this.suppressFocus = true;
                return index;
            }
        }

        return -1;
    }

    /**
     * Returns the largest count of flags equal to 1 in any single row; rows {1,1,0} and {1,1,1}
     * give 3, and an empty list gives 0.
     */
    private int countMaxSelected(ArrayList rows) {
        int maxCount = 0;
        int size = rows.size();
        int selectedCount = 0;

        for(int rowIndex = 0; rowIndex < size; ++rowIndex) {
            selectedCount = 0;
            int[] bits = ((RowBitmask)rows.get(rowIndex)).getBits();

            for(int column = 0; column < bits.length; ++column) {
                if (bits[column] == 1) {
                    ++selectedCount;
                }
            }

            if (maxCount < selectedCount) {
                maxCount = selectedCount;
            }
        }

        return maxCount;
    }

    /**
     * Refreshes the value ranges and then restores the row that was selected in each value table,
     * because the refresh can change their state.
     */
    private void syncSelection() {
        int rowA = this.cellsA.getSelectedRow();
        int rowB = this.cellsB.getSelectedRow();
        // Selections are read before the refresh so they can be put back afterwards.
        this.refreshCountsAndRows();
        if (rowA > -1) {
            // Stopping the editor first commits any half-typed value before the selection is
            // reset.
            if (this.cellsA.getCellEditor() != null) {
                this.cellsA.getCellEditor().stopCellEditing();
            }

            this.cellsA.getSelectionModel().clearSelection();
            this.cellsA.changeSelection(rowA, 0, true, false);
        }

        if (rowB > -1) {
            if (this.cellsB.getCellEditor() != null) {
                this.cellsB.getCellEditor().stopCellEditing();
            }

            this.cellsB.getSelectionModel().clearSelection();
            this.cellsB.changeSelection(rowB, 0, true, false);
        }

    }

    /**
     * Chooses the item table's current row in order of preference: the current row if selected,
     * then the first selected item, then the current row if locked, then the first locked item.
     * With no current row, row 0 is the starting point.
     */
    private void selectFirstRow() {
        int startRow = this.cellTable.getSelectedRow() == -1 ? 0 : this.cellTable.getSelectedRow();
        // Repainting after each choice keeps the highlighted current row in step with the model.
        if (this.cellModel.isSelected(startRow)) {
            this.cellTable.setSelectedRowIndex(startRow);
            this.cellTable.changeSelection(startRow, 0, false, false);
            this.cellModel.fireTableDataChanged();
        } else {
            boolean found = false;

            for(int index = 0; index < this.cellModel.getRowCount(); ++index) {
                if (this.cellModel.isSelected(index)) {
                    int foundRow = index;
                    this.cellTable.setSelectedRowIndex(foundRow);
                    this.cellTable.changeSelection(foundRow, 0, false, false);
                    found = true;
                    break;
                }
            }

            if (found) {
                this.cellModel.fireTableDataChanged();
            } else if (this.cellModel.isLocked(startRow)) {
                // If no item is locked, the loop below leaves startRow unchanged and that row is
                // used anyway.
                this.cellTable.setSelectedRowIndex(startRow);
                this.cellTable.changeSelection(startRow, 0, false, false);
                this.cellModel.fireTableDataChanged();
            } else {
                for(int index = 0; index < this.cellModel.getRowCount(); ++index) {
                    if (this.cellModel.isLocked(index)) {
                        startRow = index;
                        break;
                    }
                }

                this.cellTable.setSelectedRowIndex(startRow);
                this.cellTable.changeSelection(startRow, 0, false, false);
                this.cellModel.fireTableDataChanged();
            }
        }
    }

    /**
     * The label is shown only while the page has at least one saved row.
     */
    private void updateEmptyLabel() {
        if (this.rowSets.size() == 0) {
            this.emptyLabel.setVisible(false);
        } else {
            this.emptyLabel.setVisible(true);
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
     * With pages loaded, the row spinner gets focus; otherwise the item table does, with a row
     * picked for it.
     */
    public void windowOpened(WindowEvent e) {
        if (this.pages.size() > 0) {
            this.valueFieldA.valueField.requestFocus();
        } else {
            this.cellTable.requestFocus();
            this.selectFirstRow();
        }

    }

    /**
     * Spinner button presses commit like typing does: the page buttons go through saveCurrentPage
     * with revert on failure, and the row buttons through saveCurrentRowCheck, after which focus
     * returns to the item table.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == this.valueFieldB.decrementButton || event.getSource() == this.valueFieldB.incrementButton) {
            if (!this.saveCurrentPage()) {
                this.valueFieldB.setValue(this.selectedPage);
            }
        }

        if (event.getSource() == this.valueFieldA.decrementButton || event.getSource() == this.valueFieldA.incrementButton) {
            this.saveCurrentRowCheck();
            this.cellTable.requestFocus();
            this.selectFirstRow();
        }

        this.syncSelection();
    }

    // XOR with a repeating five-character key
    private static String decryptText(String encrypted) {
        // Works on a copy of the characters, so the result has the input's length, and applying it
        // twice gives back the input.
        char[] chars = encrypted.toCharArray();
        int length = chars.length;

        for(int index = 0; index < length; ++index) {
            // The key position wraps every five characters, using index modulo 5.
            chars[index] ^= "As-\b/".charAt(index % 5);
        }

        return new String(chars);
    }
}
