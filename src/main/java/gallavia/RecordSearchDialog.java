/*
 * Implements a Swing dialog that lists record files from a chosen folder, filters them and lets
 * the user pick one (mode 1) or open its detail and edit views (mode 2). The constructors call
 * init, which lays out the window and calls reload. reload clears filteredRows and rebuilds the
 * table through buildTable, which calls loadRecords, readRecords, matchesFilter and formatRows.
 * The instance fields rows, rowData, filteredRows and rowIndex carry the loaded records between
 * the table and the actions that run later on the selected row. Each rebuild replaces the JTable,
 * so its listeners and styling must be applied again every time.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import app.ui2.PrefixSuffixFilter;

/**
 * Fixed-size dialog with absolute positioning; the value of mode decides which action buttons are
 * added and what Enter or a double click does.
 */
public class RecordSearchDialog extends JDialog {

    /**
     * Position in rows of the record last accepted; stays -1 until accept succeeds, so
     * getSelectedRowData returns null before then.
     */
    private int selectedIndex = -1;
    /**
     * 1 after a successful accept, 0 after cancel or after closing with no selection; callers read
     * it through getResult once the dialog closes.
     */
    private int result = 0;
    /**
     * 1 selects a record, 2 browses records; other values leave the title empty and add neither
     * button set.
     */
    private int mode = 0;
    /**
     * Window title set in buildLayout and reused as the caption of every message box.
     */
    private String title = "";
    /**
     * Index into typeCombo; clearFields restores it, and accept overwrites it with the combo's
     * current selection.
     */
    private int typeIndex = 0;

    /**
     * Source of the typeCombo items; filled once in fillTypeCombo.
     */
    private DirectoryRegistry typeList = null;

    private Vector entries = new Vector();

    /**
     * Type labels: index 0 of nameCombo means "any type", and index n+1 labels a record whose
     * stored type is n (see readRecords and matchesFilter).
     */
    private static String[] comboItems = {decode(""), decode(""),
                                          decode(""), decode(""), decode(""),
                                          decode("")};

    /**
     * Full 11-column records of the last load, in the order they passed the filter; rowIndex
     * positions point into this array.
     */
    private Object[][] rows = null;
    /**
     * Trailing long values read after each matching record, one Vector per record that had any.
     */
    private Vector rowData = new Vector();
    /**
     * Matching records collected by addRow during a load; reload sets it to null first so a new
     * load does not append to the rows of the previous one.
     */
    private Vector filteredRows = new Vector();
    /**
     * Maps a record's key (row[0], which is also table column 0) to its position in rows, so a
     * selected table row can be traced back to its full record.
     */
    private Hashtable rowIndex = new Hashtable();

    /**
     * Splits a record's stored long (row[1]) into the two values shown as month and day and used
     * in matchesFilter.
     */
    private ColumnBits dateConverter = new ColumnBits();

    JComboBox typeCombo = new JComboBox();
    JComboBox nameCombo = new JComboBox();

    ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton filterButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton deleteButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton addButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton browseButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton confirmButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton clearButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton editButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ImageButton viewButton = new ImageButton(Quiniela.loadIcon(decode("")));

    JLabel yearLabel = new JLabel();
    JLabel monthLabel = new JLabel();
    JLabel dayLabel = new JLabel();
    JLabel nameLabel = new JLabel();
    JLabel slashLabel = new JLabel();
    JLabel numberLabel = new JLabel();
    JLabel slashLabel2 = new JLabel();
    JLabel codeLabel = new JLabel();

    JPanel searchPanel = new JPanel();
    JPanel resultsPanel = new JPanel();

    JScrollPane scrollPane = new JScrollPane();

    /**
     * Rebuilt on every buildTable call along with table; both stay null until the first build in
     * buildLayout.
     */
    ResultTableModel tableModel = null;
    JTable table = null;

    /**
     * Lower and upper bound inputs for the range check on row[6] (see readFilters).
     */
    BoundedIntField yearField = new BoundedIntField(8, 0, 14348907, 0);
    BoundedIntField monthField = new BoundedIntField(8, 0, 14348907, 0);
    BoundedIntField nameField = new BoundedIntField();
    /**
     * Field width is the digit count of Quiniela.columnCount and values run from 0 to columnCount;
     * with a columnCount of 14, for example, the width would be 2. The same sizing is used for the
     * three fields below.
     */
    BoundedIntField pageField = new BoundedIntField(new Integer(Quiniela.columnCount).toString().length(), 0, Quiniela.columnCount, 0);
    BoundedIntField volumeField = new BoundedIntField(new Integer(Quiniela.columnCount).toString().length(), 0, Quiniela.columnCount, 0);
    BoundedIntField dayField = new BoundedIntField(new Integer(Quiniela.columnCount).toString().length(), 0, Quiniela.columnCount, 0);
    BoundedIntField ageField = new BoundedIntField(new Integer(Quiniela.columnCount).toString().length(), 0, Quiniela.columnCount, 0);
    BoundedIntField filterField = new BoundedIntField();

    /**
     * Shows the folder that records are read from; chooseFolder keeps it in step with path.
     */
    JTextField pathField = new JTextField();

    /**
     * Folder searched for record files; file names are appended to it directly, so it must end in
     * whatever separator the names need.
     */
    private String path = "";

    /**
     * Opens with a Dialog owner and always shows the window once it is built.
     */
    public RecordSearchDialog(java.awt.Dialog parent, boolean modal, int mode, int typeIndex) {
        super(parent, modal);
        this.mode = mode;
        this.typeIndex = typeIndex;
        init(modal, true);
    }

    /**
     * Same as the Dialog-owner constructor, but owned by a Frame.
     */
    public RecordSearchDialog(java.awt.Frame parent, boolean modal, int mode, int typeIndex) {
        super(parent, modal);
        this.mode = mode;
        this.typeIndex = typeIndex;
        init(modal, true);
    }

    /**
     * Ownerless variant in which the caller chooses whether init shows the dialog.
     */
    public RecordSearchDialog(boolean modal, boolean visible, int mode, int typeIndex) {
        this.mode = mode;
        this.typeIndex = typeIndex;
        init(modal, visible);
    }

    // === Event handlers ===

    void onAccept(ActionEvent e) {
        accept();
    }

    void onCancel(ActionEvent e) {
        cancel();
    }

    void onInfo(ActionEvent e) {
        showInfo();
    }

    void onNotes(ActionEvent e) {
        openNotes();
    }

    void onDetail(ActionEvent e) {
        openDetail();
    }

    void onCancelAlt(ActionEvent e) {
        cancel();
    }

    void onBrowse(ActionEvent e) {
        browse();
    }

    void onReload(ActionEvent e) {
        reload();
    }

    void onClear(ActionEvent e) {
        clearFields();
    }

    void onEdit(ActionEvent e) {
        openEdit();
    }

    void onReloadAlt(ActionEvent e) {
        reload();
    }

    /**
     * Rebuilds the table from the current nameField text on every key except Enter, which leaves
     * the current results in place.
     */
    void onTableKey(KeyEvent e) {
        int key = e.getKeyCode();
        if (key != KeyEvent.VK_ENTER) {
            filteredRows = null;
            nameField.enforceLength(title);
            buildTable();
            styleTable();
            layoutTablePane();
        }
    }

    /**
     * Tab sends focus to confirmButton and rewrites the key code to VK_UNDEFINED, so the event no
     * longer carries Tab. Enter runs the mode's main action, and Left and Right are neutralised in
     * the same way as Tab.
     */
    void onKeyPress(KeyEvent e) {
        int key = e.getKeyCode();
        switch (key) {
        case KeyEvent.VK_TAB:
            confirmButton.requestFocus();
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            break;
        case KeyEvent.VK_ENTER:
            if (mode == 1) {
                accept();
            } else if (mode == 2) {
                openDetail();
            }
            break;
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
            e.setKeyCode(KeyEvent.VK_UNDEFINED);
            break;
        }
    }

    /**
     * A double click does the same as Enter: accept in mode 1, openDetail in mode 2.
     */
    void onTableClick(MouseEvent e) {
        int clicks = e.getClickCount();
        if (clicks == 2) {
            if (mode == 1) {
                accept();
            } else if (mode == 2) {
                openDetail();
            }
        }
    }

    /**
     * When the table gains focus with rows present and none selected, the first row is scrolled
     * into view and selected so the keyboard actions have a target. With no rows, focus passes on
     * to confirmButton.
     */
    void onTableFocus(FocusEvent e) {
        if (filteredRows != null && filteredRows.size() > 0) {
            if (table.getSelectedRow() == -1) {
                scrollToCell(0, 0);
                table.setRowSelectionInterval(0, 0);
            }
        } else {
            confirmButton.requestFocus();
        }
    }

    public int getResult() {
        return result;
    }

    /**
     * Valid only after accept has set selectedIndex; returns the full 11-value record, not the
     * 6-column display row.
     */
    public Object[] getSelectedRowData() {
        if (selectedIndex > -1) {
            return rows[selectedIndex];
        } else {
            return null;
        }
    }

    /**
     * Indexes rowData with the same position used for rows; rowData only gets an entry for records
     * that had trailing values.
     */
    public Vector getSelectedRowVector() {
        return (Vector)rowData.get(selectedIndex);
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    // === Initialization ===

    private void init(boolean modal, boolean visible) {
        // The starting folder comes from the shared Quiniela.savedCode, which chooseFolder also
        // updates, so each new dialog opens on the last chosen folder.
        path = Quiniela.savedCode;
        pathField.setText(Quiniela.savedCode);
        // A layout failure is only printed, and init goes on to load and show the window.
        try {
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pathField.setText(path);
        // Loads the table a second time, after the build in buildLayout, now that pathField holds
        // the restored path.
        reload();
        if (table.getRowCount() == 0) {
            Dialogs.showMessage(this, decode(""), title);
        }
        // Centres the window using the 800x450 size set in buildLayout; on a 1920x1080 screen this
        // gives (560, 315).
        Dimension dialogSize = this.getSize();
        this.getLocation();
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screenDim.width - dialogSize.width) / 2, (screenDim.height - dialogSize.height) / 2);
        this.setModal(modal);
        if (visible) {
            this.show();
        }
    }

    // === Layout ===

    private void buildLayout() throws Exception {
        // A null layout means every component below depends on its explicit setBounds.
        this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        this.getContentPane().setLayout(null);
        this.setResizable(false);
        this.setSize(new Dimension(800, 450));
        // Only modes 1 and 2 get a title from Quiniela.ARRAY_TITLE; any other mode keeps the empty
        // string.
        if (mode == 1) {
            title = Quiniela.ARRAY_TITLE[27];
        } else if (mode == 2) {
            title = Quiniela.ARRAY_TITLE[29];
        }
        this.setTitle(title);

        acceptButton.setBounds(new Rectangle(125, 382, 75, 20));
        acceptButton.addActionListener(new MenuRelay1(this));
        // Mode 1 has fewer bottom buttons, so closeButton sits further left than in mode 2.
        if (mode == 1) {
            closeButton.setBounds(new Rectangle(600, 382, 75, 20));
        } else if (mode == 2) {
            closeButton.setBounds(new Rectangle(662, 382, 75, 20));
        }
        closeButton.addActionListener(new MenuRelay4(this));
        deleteButton.setBounds(new Rectangle(363, 382, 75, 20));
        deleteButton.addActionListener(new MenuRelay5(this));
        addButton.setBounds(new Rectangle(57, 382, 85, 20));
        addButton.addActionListener(new MenuRelay6(this));
        viewButton.setBounds(new Rectangle(252, 382, 95, 20));
        viewButton.addActionListener(new MenuRelay7(this));
        editButton.setBounds(new Rectangle(462, 382, 75, 20));
        editButton.addActionListener(new MenuRelay8(this));
        filterButton.setBounds(new Rectangle(450, 56, 136, 24));
        filterButton.addActionListener(new MenuRelay9(this));
        browseButton.setBounds(new Rectangle(732, 20, 30, 19));
        browseButton.setToolTipText(decode(""));
        browseButton.addActionListener(new MenuRelay10(this));
        confirmButton.setBounds(new Rectangle(294, 230, 199, 27));
        confirmButton.addActionListener(new MenuRelay11(this));
        clearButton.setBounds(new Rectangle(623, 55, 85, 25));
        clearButton.addActionListener(new MenuRelay2(this));
        typeCombo.setBounds(new Rectangle(66, 400, 128, 18));
        typeCombo.addActionListener(new MenuRelay3(this));
        typeCombo.setFont(new Font(decode(""), 1, 12));
        // typeCombo is filled and its index set before it is disabled and hidden; accept and
        // clearFields still read and set its selection.
        fillTypeCombo();
        typeCombo.setEnabled(false);
        typeCombo.setVisible(false);
        nameCombo.setBounds(new Rectangle(66, 27, 128, 18));
        nameCombo.setFont(new Font(decode(""), 1, 12));
        fillNameCombo();
        yearLabel.setBounds(new Rectangle(370, 28, 73, 17));
        yearLabel.setFont(new Font(decode(""), 1, 12));
        yearLabel.setText(decode(""));
        monthLabel.setBounds(new Rectangle(219, 28, 67, 17));
        monthLabel.setFont(new Font(decode(""), 1, 12));
        monthLabel.setText(decode(""));
        dayLabel.setBounds(new Rectangle(182, 26, 170, 17));
        dayLabel.setFont(new Font(decode(""), 1, 12));
        dayLabel.setText(decode(""));
        nameLabel.setBounds(new Rectangle(21, 28, 41, 17));
        nameLabel.setFont(new Font(decode(""), 1, 12));
        nameLabel.setText(decode(""));
        slashLabel.setBounds(new Rectangle(352, 57, 13, 17));
        slashLabel.setFont(new Font(decode(""), 1, 12));
        slashLabel.setHorizontalAlignment(SwingConstants.CENTER);
        slashLabel.setText("");
        numberLabel.setBounds(new Rectangle(232, 57, 77, 17));
        numberLabel.setFont(new Font(decode(""), 1, 12));
        numberLabel.setText(decode(""));
        slashLabel2.setBounds(new Rectangle(141, 57, 13, 17));
        slashLabel2.setFont(new Font(decode(""), 1, 12));
        slashLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        slashLabel2.setText("");
        codeLabel.setBounds(new Rectangle(21, 57, 77, 17));
        codeLabel.setFont(new Font(decode(""), 1, 12));
        codeLabel.setText(decode(""));
        searchPanel.setBackground(ColorPalette.AZUL_SUAVE);
        searchPanel.setBounds(new Rectangle(18, 22, 776, 89));
        searchPanel.setLayout(null);
        searchPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        resultsPanel.setBackground(ColorPalette.AZUL_SUAVE);
        resultsPanel.setBounds(new Rectangle(19, 116, 776, 262));
        resultsPanel.setLayout(null);
        resultsPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        // Builds the first table, which must exist before the code further down adds the scroll
        // pane that wraps it.
        buildTable();
        styleTable();
        layoutTablePane();
        yearField.setBounds(new Rectangle(443, 27, 68, 18));
        yearField.setFont(new Font(decode(""), 1, 12));
        yearField.setHorizontalAlignment(SwingConstants.CENTER);
        yearField.addKeyListener(new KeyReleaseRouterEC(this));
        monthField.setBounds(new Rectangle(291, 27, 68, 18));
        monthField.setFont(new Font(decode(""), 1, 12));
        monthField.setHorizontalAlignment(SwingConstants.CENTER);
        monthField.addKeyListener(new KeyReleaseRouterED(this));
        nameField.setBounds(new Rectangle(367, 26, 208, 20));
        nameField.setFont(new Font(decode(""), 1, 12));
        nameField.addKeyListener(new KeyReleaseRouterEE(this));
        pageField.setBounds(new Rectangle(365, 56, 41, 18));
        pageField.setFont(new Font(decode(""), 1, 12));
        pageField.setHorizontalAlignment(SwingConstants.CENTER);
        pageField.addKeyListener(new KeyReleaseRouterEF(this));
        volumeField.setBounds(new Rectangle(311, 56, 40, 18));
        volumeField.setFont(new Font(decode(""), 1, 12));
        volumeField.setHorizontalAlignment(SwingConstants.CENTER);
        volumeField.addKeyListener(new KeyReleaseRouterEG(this));
        dayField.setBounds(new Rectangle(154, 56, 41, 18));
        dayField.setFont(new Font(decode(""), 1, 12));
        dayField.setHorizontalAlignment(SwingConstants.CENTER);
        dayField.addKeyListener(new KeyReleaseRouterEH(this));
        ageField.setBounds(new Rectangle(100, 56, 40, 18));
        ageField.setFont(new Font(decode(""), 1, 12));
        ageField.setHorizontalAlignment(SwingConstants.CENTER);
        ageField.addKeyListener(new KeyReleaseRouterEI(this));
        pathField.setBounds(new Rectangle(517, 27, 219, 18));
        searchPanel.add(nameLabel, null);
        searchPanel.add(nameCombo, null);
        searchPanel.add(monthLabel, null);
        searchPanel.add(monthField, null);
        searchPanel.add(yearLabel, null);
        searchPanel.add(yearField, null);
        searchPanel.add(codeLabel, null);
        searchPanel.add(ageField, null);
        searchPanel.add(slashLabel2, null);
        searchPanel.add(dayField, null);
        searchPanel.add(numberLabel, null);
        searchPanel.add(volumeField, null);
        searchPanel.add(slashLabel, null);
        searchPanel.add(pageField, null);
        searchPanel.add(filterButton, null);
        searchPanel.add(clearButton, null);
        searchPanel.add(browseButton, null);
        searchPanel.add(pathField, null);
        resultsPanel.add(dayLabel, null);
        resultsPanel.add(nameField, null);
        resultsPanel.add(scrollPane, null);
        resultsPanel.add(confirmButton, null);
        this.getContentPane().add(searchPanel, null);
        this.getContentPane().add(resultsPanel, null);
        // Mode 1 adds accept and delete, mode 2 adds add, view and edit; listeners are attached to
        // all of these buttons regardless.
        if (mode == 1) {
            this.getContentPane().add(acceptButton, null);
            this.getContentPane().add(deleteButton, null);
        } else if (mode == 2) {
            this.getContentPane().add(addButton, null);
            this.getContentPane().add(viewButton, null);
            this.getContentPane().add(editButton, null);
        }
        this.getContentPane().add(closeButton, null);
        this.getContentPane().add(typeCombo, null);
    }

    // === Panel actions ===

    private void reload() {
        // filteredRows must be cleared before buildTable, because addRow appends to any existing
        // vector and old rows would otherwise appear again.
        filteredRows = null;
        buildTable();
        styleTable();
        layoutTablePane();
    }

    private void accept() {
        // With nothing selected the user is asked to confirm; only a YES answer closes the dialog
        // with result 0, and any other answer leaves it open.
        if (table.getSelectedRow() == -1) {
            if (Dialogs.showDialog(this, decode(""), title) == Dialogs.YES_OPTION) {
                result = 0;
                this.dispose();
            }
        } else {
            // Column 0 of the displayed row holds the record key, which rowIndex maps back to the
            // record's position in rows.
            selectedIndex = (Integer)rowIndex.get(
                                table.getValueAt(table.getSelectedRow(), 0));
            typeIndex = typeCombo.getSelectedIndex();
            result = 1;
            this.dispose();
        }
    }

    private void showInfo() {
        if (mode == 1) {
            Quiniela.openUrl(decode("")+Quiniela.tip);
        } else if (mode == 2) {
            Quiniela.openUrl(decode("")+Quiniela.tip);
        }
    }

    private void cancel() {
        result = 0;
        this.dispose();
    }

    private void openNotes() {
        // With no selected row the name stays empty and PageRangeDialog still opens; otherwise the
        // name is path, the record key and Quiniela.hint joined together.
        String filePath = path+"";
        String name = "";
        int selectedRow = table.getSelectedRow();
        if (selectedRow > -1) {
            name = filePath+rows[(Integer)rowIndex.get(
                                    table.getValueAt(selectedRow, 0))][0]+Quiniela.hint;
        }
        new PageRangeDialog(this, true, name);
    }

    private void openDetail() {
        // An empty table and a missing selection each get their own message, and only a selected
        // row opens SavedGameDialog with its full record and trailing values.
        if (table.getRowCount() == 0) {
            Dialogs.showMessage(this, decode(""), title);
        } else if (table.getSelectedRow() == -1) {
            Dialogs.showMessage(this, decode(""), title);
        } else {
            int index = (Integer)rowIndex.get(
                            table.getValueAt(table.getSelectedRow(), 0));
            new SavedGameDialog(this, true, rows[index],
                (Vector)rowData.get(index), 2);
        }
    }

    private void openEdit() {
        // Same checks as openDetail, but the selected record opens in RecordDialog2.
        if (table.getRowCount() == 0) {
            Dialogs.showMessage(this, decode(""), title);
        } else if (table.getSelectedRow() == -1) {
            Dialogs.showMessage(this, decode(""), title);
        } else {
            int index = (Integer)rowIndex.get(
                            table.getValueAt(table.getSelectedRow(), 0));
            new RecordDialog2(this, true, rows[index]);
        }
    }

    private void clearFields() {
        nameCombo.setSelectedIndex(0);
        monthField.setText("");
        yearField.setText("");
        // Restores the type chosen at construction rather than index 0, then reload applies the
        // cleared filters.
        typeCombo.setSelectedIndex(typeIndex);
        ageField.setText("");
        dayField.setText("");
        volumeField.setText("");
        pageField.setText("");
        reload();
    }

    // === Table setup ===

    private void buildTable() {
        // Uses the nameField text as the file name prefix. A null or empty result still produces a
        // table, with zero rows and 6 columns, so the later code always has a table to work on.
        Object[][] data = loadRecords(nameField.getText());
        if (data != null && data.length > 0) {
            tableModel = new ResultTableModel(data);
            TableDataModel tdm = new TableDataModel(tableModel);
            table = new JTable(tableModel);
            // The table starts on tableModel and is then switched to the TableDataModel wrapper,
            // which installs a listener on the table header.
            table.setModel(tdm);
            tdm.installHeaderListener(table);
        } else {
            Object[][] emptyData = new Object[0][6];
            tableModel = new ResultTableModel(emptyData);
            table = new JTable(tableModel);
        }
        TableColumnModel cm = table.getColumnModel();
        int a = 0;
        int colWidth = 0;
        // Each column except the last gets a maximum width of 10 pixels per character of its
        // header name; a 6-letter name gives 60.
        for (a = 0; a < tableModel.columnNames.length-1; a++) {
            colWidth = tableModel.columnNames[a].length();
            cm.getColumn(a).setMaxWidth(colWidth*10);
        }
        // The last column uses the name length left in colWidth from the second-to-last column,
        // times 20; a 6-letter name there gives 120.
        cm.getColumn(tableModel.columnNames.length-1).setMaxWidth(colWidth*20);
        // Listeners go on each new table, because the previous table and its listeners are
        // discarded.
        table.addKeyListener(new KeyPressRouterEJ(this));
        table.addMouseListener(new MouseClickForwarderA2(this));
        table.addFocusListener(new FocusGainedForwarderV(this));
    }

    private void styleTable() {
        // Guarded for the case where no table has been built yet; buildTable always assigns one,
        // so this only matters if it is called first.
        if (table != null) {
            table.setBackground(ColorPalette.COLOR_BLANCO);
            table.setSelectionBackground(ColorPalette.AZUL_MEDIO);
            table.setSelectionForeground(ColorPalette.AZUL_OSCURO);
            table.setName(decode(""));
            table.setRowHeight(20);
            table.setSelectionMode(0);
            table.setFocusCycleRoot(true);
            table.setShowHorizontalLines(false);
            table.setShowVerticalLines(false);
            table.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
            table.getTableHeader().setFont(new Font(decode(""), Font.BOLD, 11));
            table.getTableHeader().setForeground(ColorPalette.COLOR_BLANCO);
            table.getTableHeader().setResizingAllowed(false);
            table.getTableHeader().setReorderingAllowed(false);
        }
    }

    private void layoutTablePane() {
        if (table != null) {
            scrollPane.setBounds(new Rectangle(24, 51, 732, 179));
            scrollPane.setRequestFocusEnabled(false);
            scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
            // Adding to a JViewport replaces its current view, so the new table takes the old
            // one's place in the scroll pane.
            scrollPane.getViewport().add(table, null);
        }
    }

    private void fillNameCombo() {
        for (int a = 0; a < comboItems.length; a++) {
            nameCombo.addItem(comboItems[a]);
        }
        // Starts on index 0, which matchesFilter treats as "all types".
        nameCombo.setSelectedIndex(0);
    }

    private void fillTypeCombo() {
        // Each entry in the registry is a ServerSettings, and its server value becomes the combo
        // label, in registry order.
        typeList = new DirectoryRegistry(Quiniela.indexOffset);
        for (int a = 0; a < typeList.entries.size(); a++) {
            typeCombo.addItem(((ServerSettings)typeList.entries.get(a)).server);
        }
        // typeIndex must be a valid combo index here, or setSelectedIndex throws.
        typeCombo.setSelectedIndex(typeIndex);
    }

    private void browse() {
        chooseFolder();
    }

    private Object[][] loadRecords(String searchName) {
        Object[][] data = null;
        Object[] filter = readFilters();
        String folder = path+"";
        String[] fileList = null;
        File directory = new File(folder);
        // A missing folder shows a message and returns null, which buildTable turns into an empty
        // table.
        if (!directory.exists()) {
            Dialogs.showMessage(decode(""), title);
            return null;
        }
        // Only files whose names fit searchName and Quiniela.hint are listed, so typing in
        // nameField narrows the results by file name.
        PrefixSuffixFilter pf = new PrefixSuffixFilter(searchName, Quiniela.hint);
        fileList = directory.list(pf);
        // With no matching files, rows and rowData keep their previous contents and null is
        // returned.
        if (fileList.length > 0) {
            rows = null;
            rowData = null;
            data = readRecords(fileList, folder, filter);
        }
        return data;
    }

    private Object[][] readRecords(String[] files, String path, Object[] filter) {
        // Sized for every listed file; the array is replaced later by the formatted result, or by
        // null when nothing matched.
        Object[][] data = new Object[files.length][6];
        Object[] row = null;
        Vector extra = null;
        int counter = 0;
        Long size = new Long(0);
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        // loadRecords sets rowData to null before calling this method, so a fresh vector is
        // created for each load.
        if (rowData == null) {
            rowData = new Vector();
        }
        for (int a = 0; a < files.length; a++) {
            ois = null;
            // A new vector for each file collects the long values that follow the fixed fields.
            extra = new Vector();
            try {
                File file = new File(path+files[a]);
                fis = new FileInputStream(file);
                ois = openRecordStream(fis);
                row = null;
                row = new Object[11];
                // The key is read first, and the file name's leading part must equal it; a file
                // that fails this check is skipped without being added.
                row[0] = ois.readObject();
                // Fields are read in a fixed order (object, long, Integer type, object, three
                // longs, int); the order must match how the files were written, or the reads fail
                // or get mixed up.
                if (files[a].substring(0, files[a].indexOf("")).equals(row[0])) {
                    row[1] = new Long(ois.readLong());
                    row[2] = (Integer)ois.readObject();
                    row[3] = ois.readObject();
                    row[4] = new Long(ois.readLong());
                    row[5] = new Long(ois.readLong());
                    row[6] = new Long(ois.readLong());
                    row[7] = new Integer(ois.readInt());
                    // Labels the record with the type name one past its stored index; stored type
                    // 2 shows comboItems[3], the same entry nameCombo uses to select that type.
                    row[8] = comboItems[((Integer)row[2]).intValue()+1];
                    row[9] = path;
                    row[10] = new Boolean(false);
                    // Only matching records get a rowIndex position, so counter numbers the kept
                    // records 0, 1, 2… in the same order as filteredRows and, later, rows.
                    if (matchesFilter(row, filter)) {
                        addRow(row);
                        rowIndex.put(row[0], new Integer(counter));
                        counter++;
                        // Whatever bytes remain are read as longs until available() reports none.
                        while (ois.available() > 0) {
                            extra.addElement(new Long(ois.readLong()));
                        }
                        if (extra.size() > 0) {
                            rowData.addElement(extra);
                        }
                    }
                    fis = null;
                    ois = null;
                }
            } catch (FileNotFoundException e) {
                // A missing file or unknown class is printed, other I/O errors and null values
                // pass silently, and the loop goes on to the next file.
                e.printStackTrace();
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e)  {
            }
        }
        // Only records that passed the filter reach rows; the table gets their 6-column display
        // form, or null when none passed.
        if (filteredRows != null && filteredRows.size() > 0) {
            rows = toArray(filteredRows, 11);
            data = formatRows(rows);
        } else {
            data = null;
        }
        return data;
    }

    // Record files hold only platform value types (strings, numbers and the like)
    private static ObjectInputStream openRecordStream(FileInputStream fis) throws IOException {
        // resolveClass counts the leading '[' characters to find the array depth. A plain class
        // name must start with "java.", and an object array must have a "java." element type:
        // "[[Ljava.lang.Long;" has depth 2, an 'L' at index 2 and "java." from index 3, so it
        // passes. Primitive arrays such as "[J" pass with no name check. Anything else raises
        // InvalidClassException, an IOException that readRecords catches, so that file is skipped.
        return new ObjectInputStream(fis) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                int dims = 0;
                while (dims < name.length() && name.charAt(dims) == '[') {
                    dims++;
                }
                boolean accepted;
                if (dims == 0) {
                    accepted = name.startsWith("java.");
                } else if (dims < name.length() && name.charAt(dims) == 'L') {
                    accepted = name.startsWith("java.", dims + 1);
                } else {
                    accepted = true;
                }
                if (!accepted) {
                    throw new InvalidClassException(name, "unexpected class in record file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    private Object[][] toArray(Vector vcRows, int colCount) {
        // The preallocated inner arrays are replaced by the row references from the vector, so no
        // values are copied.
        Object[][] data = new Object[vcRows.size()][colCount];
        for (int a = 0; a < vcRows.size(); a++) {
            data[a] = (Object[])vcRows.get(a);
        }
        return data;
    }

    private void storeRow(Object[] row, int ndx, int count, int colCount) {
        // The array is allocated on the first call with count rows; later calls write into it at
        // ndx, which must stay below that count.
        if (rows == null) {
            rows = new Object[count][colCount];
        }
        for (int a = 0; a < colCount; a++) {
            rows[ndx][a] = row[a];
        }
    }

    private void addRow(Object[] row) {
        // Created on first use, so a load with no matches leaves filteredRows null.
        if (filteredRows == null) {
            filteredRows = new Vector();
        }
        filteredRows.addElement(row);
    }

    private Object[][] formatRows(Object[][] data) {
        // Display columns are: key, month, day, row[6], type label and row[3]. Column 0 must stay
        // the key, because accept, openNotes, openDetail and openEdit look records up by it.
        Object[][] newData = new Object[data.length][6];
        for (int a = 0; a < newData.length; a++) {
            newData[a][0] = data[a][0];
            // Both derived columns come from the same stored long, row[1]: countThreeOfThree gives
            // the day and countTwoOfThree gives the month.
            Integer day = new Integer(dateConverter.countThreeOfThree(
                                      ((Long)data[a][1]).longValue()));
            Integer month = new Integer(dateConverter.countTwoOfThree(
                                        ((Long)data[a][1]).longValue()));
            newData[a][1] = month;
            newData[a][2] = day;
            newData[a][3] = data[a][6];
            newData[a][4] = data[a][8];
            newData[a][5] = data[a][3];
            // Overwrites column 4 with a prefixed copy of the type label set just above.
            newData[a][4] = decode("")+newData[a][4].toString();
        }
        return newData;
    }

    private Object[][] copyRows(Object[][] srcData, int colCount) {
        // Returns the same array, so callers share it rather than getting a copy.
        return srcData;
    }

    private boolean matchesFilter(Object[] row, Object[] filter) {
        boolean passed = false;
        // Combo index 0 accepts any type; index n accepts only records whose stored type equals
        // n-1. The first check that fails returns false at once.
        if (((Integer)filter[0]).intValue() == 0) {
            passed = true;
        } else if (new Integer(((Integer)filter[0]).intValue()-1).equals(row[2])) {
            passed = true;
        } else {
            return false;
        }
        // row[6] must lie inside the inclusive range from filter[1] to filter[2]; with a range of
        // 1 to 5, a value of 7 is rejected.
        long value = ((Long)row[6]).longValue();
        if (value >= ((Integer)filter[1]).intValue() && value <= ((Integer)filter[2]).intValue()) {
            passed = true;
        } else {
            return false;
        }
        // The month value derived from row[1] must lie inside the range filter[4] to filter[5],
        // inclusive.
        int monthNdx = new Integer(dateConverter.countTwoOfThree(((Long)row[1]).longValue()));
        if (monthNdx >= ((Integer)filter[4]).intValue() && monthNdx <= ((Integer)filter[5]).intValue()) {
            passed = true;
        } else {
            return false;
        }
        // The day value derived from row[1] must lie inside the range filter[6] to filter[7],
        // inclusive.
        int dayNdx = new Integer(dateConverter.countThreeOfThree(((Long)row[1]).longValue()));
        if (dayNdx >= ((Integer)filter[6]).intValue() && dayNdx <= ((Integer)filter[7]).intValue()) {
            passed = true;
        } else {
            return false;
        }
        return true;
    }

    private Object[] readFilters() {
        Object[] filter = new Object[8];
        // Field pairs make up the ranges: month and year for row[6], age and day for the month
        // value, volume and page for the day value. An empty field takes a fixed bound in place of
        // a typed value. filter[3] holds the typeCombo index.
        filter[0] = new Integer(nameCombo.getSelectedIndex());
        if (monthField.getText().equals("")) {
            filter[1] = new Integer("");
        } else {
            filter[1] = new Integer(monthField.getText());
        }
        if (yearField.getText().equals("")) {
            filter[2] = new Integer(decode(""));
        } else {
            filter[2] = new Integer(yearField.getText());
        }
        filter[3] = new Integer(typeCombo.getSelectedIndex());
        if (ageField.getText().equals("")) {
            filter[4] = new Integer("");
        } else {
            filter[4] = new Integer(ageField.getText());
        }
        if (dayField.getText().equals("")) {
            filter[5] = new Integer(decode(""));
        } else {
            filter[5] = new Integer(dayField.getText());
        }
        if (volumeField.getText().equals("")) {
            filter[6] = new Integer("");
        } else {
            filter[6] = new Integer(volumeField.getText());
        }
        if (pageField.getText().equals("")) {
            filter[7] = new Integer(decode(""));
        } else {
            filter[7] = new Integer(pageField.getText());
        }
        return filter;
    }

    /**
     * Chains focus through the search fields, the table and the mode's buttons, and closes the
     * loop from closeButton back to nameCombo.
     */
    private void setFocusOrder() {
        nameCombo.setNextFocusableComponent(monthField);
        monthField.setNextFocusableComponent(yearField);
        yearField.setNextFocusableComponent(typeCombo);
        typeCombo.setNextFocusableComponent(browseButton);
        browseButton.setNextFocusableComponent(ageField);
        ageField.setNextFocusableComponent(dayField);
        dayField.setNextFocusableComponent(volumeField);
        volumeField.setNextFocusableComponent(pageField);
        pageField.setNextFocusableComponent(filterButton);
        filterButton.setNextFocusableComponent(clearButton);
        clearButton.setNextFocusableComponent(nameField);
        nameField.setNextFocusableComponent(table);
        table.setNextFocusableComponent(confirmButton);
        if (mode == 1) {
            confirmButton.setNextFocusableComponent(acceptButton);
            acceptButton.setNextFocusableComponent(deleteButton);
            deleteButton.setNextFocusableComponent(closeButton);
        } else if (mode == 2) {
            confirmButton.setNextFocusableComponent(addButton);
            addButton.setNextFocusableComponent(viewButton);
            viewButton.setNextFocusableComponent(editButton);
            editButton.setNextFocusableComponent(closeButton);
        }
        closeButton.setNextFocusableComponent(nameCombo);
    }

    private boolean hasFiles(String folder) {
        // listFiles returns null when the path is not a readable directory, so this check needs an
        // existing folder.
        if (new File(folder).listFiles().length > 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void scrollToCell(int row, int col) {
        // The rectangle includes cell spacing, so scrolling shows the whole cell.
        Rectangle rect = table.getCellRect(row, col, true);
        rect.setRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        table.scrollRectToVisible(rect);
    }

    public void handleNumericKey(BoundedIntField numField, KeyEvent e) {
        // Keys are forwarded to the field only once it holds text.
        if (numField.getText().length() > 0) {
            numField.handleKeyInput(e);
        }
    }

    void handleKeyUp(KeyEvent e) {
    }

    void handleKeyDown(KeyEvent e) {
    }

    void handleKeyTyped(KeyEvent e) {
    }

    private void chooseFolder() {
        // Opens at the current path and allows one directory to be picked.
        JFileChooser fc = new JFileChooser(path);
        fc.setVisible(true);
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setDialogTitle(decode(""));
        fc.setApproveButtonText(decode(""));
        int ret = fc.showDialog(this, decode(""));
        // Only an approved choice updates path, the shared Quiniela.savedCode and pathField; the
        // reload below runs even after a cancel, using the old path.
        if (ret == JFileChooser.APPROVE_OPTION) {
            path = fc.getSelectedFile().getPath();
            Quiniela.savedCode = path;
            pathField.setText(path);
        }
        // The wait cursor is replaced straight away, before reload runs.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        reload();
    }

    // XORs each character with a repeating five-value key
    private static String decode(String text) {
        // XOR is its own inverse, so applying decode twice returns the input.
        char[] arr = text.toCharArray();
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            char c = arr[i];
            int key;
            // The key repeats every five characters, so positions 0, 5 and 10 all use the same
            // value.
            switch (i % 5) {
                case 0: key = 79; break;
                case 1: key = 106; break;
                case 2: key = 16; break;
                case 3: key = 79; break;
                default: key = 119; break;
            }
            arr[i] = (char)(c ^ key);
        }
        return new String(arr);
    }
}
