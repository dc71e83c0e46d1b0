/*
 * A modal Swing dialog for viewing and editing one record keyed by a year and a folio number,
 * stored through SQL statements run on `dbHolder.sentencia`. A record has two parts: a header (two
 * amounts, a date, and up to seven slot value/amount pairs shown as side fields) and a grid whose
 * rows each hold seven cells. Changing the year or folio spinner calls `loadRecord`. That runs
 * `loadConfiguration`, which reads per-year totals that decide how many side fields and grid rows
 * exist, then `loadHeader` and `loadRows` to fill the form. Loaded values are copied into
 * `originalValues`, `savedValues` and the saved-amount fields so `hasChanges` can detect edits.
 * Saving validates the form, deletes the stored record and inserts the header and rows again. A
 * `locked` flag, set while a lookup dialog is open, makes most actions refuse with a message.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.RangeScrollBar;
import app.ui2.TextFormat;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.datepicker.DatePickerDialog;
import app.ui2.NumberField;

/**
 * Only `mouseClicked` does anything among the mouse callbacks; a double click copies the lookup
 * dialog's selected rows into the grid.
 */
public class RecordDialog3 extends JDialog implements MouseListener {
    
    private static final int MIN_MONTH = 1;
    private static final int MAX_MONTH = 2;
    /**
     * Seven is used in three places: the number of header slots, the length of `totals` and
     * `savedValues`, and the number of cells per grid row (every row is built from seven `addText`
     * calls).
     */
    private static final int DAYS_IN_WEEK = 7;
    /**
     * The year spinner's minimum is one below this value, and that lower value acts as a "no year"
     * marker in `yearAdjusted`.
     */
    private static final int MIN_YEAR = 1940;
    private static final int MAX_YEAR = 2099;
    private static final int MIN_ROWS = 1;
    /**
     * The folio spinner's maximum is set ten above this cap in `initComponents`.
     */
    private static final int MAX_FOLIO = Quiniela.maxValue;
    
    JPanel mainPanel = new JPanel();
    JPanel leftPanel = new JPanel();
    JPanel rightPanel = new JPanel();
    JLabel rightHeaderLabel = new JLabel();
    JLabel leftHeaderLabel = new JLabel();
    JLabel amountLabel = new JLabel();
    BoundedIntField yearField = new BoundedIntField(4, MIN_MONTH, MAX_YEAR, MIN_YEAR);
    BoundedIntField folioField = new BoundedIntField(2, MIN_MONTH, 
            MAX_FOLIO, MIN_MONTH);
    JTextField dateField = new JTextField();
    JTextField amountField = new JTextField();
    JTextField secondAmountField = new JTextField();
    JLabel leftLabelTop = new JLabel();
    JLabel leftLabelBottom = new JLabel();
    JLabel rightLabelTop = new JLabel();
    JLabel rightLabelBottom = new JLabel();
    JButton btnAccept = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JButton btnCancel = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JButton btnDelete = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JButton btnClose = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JButton btnAddRow = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JButton btnClearRow = new ImageButton(Quiniela.loadIcon(decodeText("")));
    JButton btnClearAll = new ImageButton(Quiniela.loadIcon(decodeText("")));
    /**
     * `tableModel` and `table` are replaced with new objects whenever the row count changes, so
     * other code must read these fields each time rather than keep a reference.
     */
    CellGridTableModel tableModel = new CellGridTableModel();
    /**
     * The third argument is the row count. Every rebuild passes `rowCount` here.
     */
    NavigableTable table = new NavigableTable(tableModel, 341, Quiniela.columnCount + 1);
    Vector years = new Vector();
    QueryDialog lookupDialog;
    DbConnection dbHolder = Quiniela.pageOne;
    /**
     * Per-slot totals from the latest configuration row. A zero in slot 0 chooses the layout where
     * side field i maps to header slot i+1, and the count of nonzero slots becomes `visibleRows`.
     */
    float totals[] = new float[DAYS_IN_WEEK];
    float lastBalance = -1;
    int lastFolio = -1;
    /**
     * For each grid row: [0] is the quantity and [1] the id taken from a lookup or from the first
     * `loadRows` query. Both are -1 for rows entered by hand. `buildFields` reallocates it to
     * `rowCount` rows.
     */
    int[][] rowKeys = new int[Quiniela.columnCount][2];
    FocusListener focusHandler;
    TextFormat formatter = new TextFormat();
    NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Holds four strings per grid row, in the order cell 2, cell 5, cell 3, cell 4, as last
     * loaded. `hasChanges` and `saveRows` compare the current cells against these. Unloaded
     * entries hold the same constant that `buildFields` and `resetForm` write.
     */
    String[] originalValues = new String[Quiniela.columnCount * 4];
    /**
     * The seven header slot values as read by `loadHeader` from result columns 7 to 13; -1 marks
     * an empty slot.
     */
    float[] savedValues = new float[DAYS_IN_WEEK];
    /**
     * Per-row origin marker: 1 for rows that carry keys in `rowKeys` (from a lookup or the first
     * `loadRows` query), 2 for rows stored by name. `saveRows` turns any other value into 2 and
     * chooses the insert statement by this flag.
     */
    int[] rowFlags = new int[Quiniela.columnCount];
    /**
     * True once `loadHeader` finds a stored header for the current year and folio. It decides
     * whether saving deletes first and which unsaved-change test `exitAction` uses.
     */
    boolean recordExists = false;
    /**
     * Set by `lock` and cleared by `unlock`; every guarded action shows a message and returns
     * while it is true.
     */
    private boolean locked = false;
    private String savedDate = "";
    /**
     * Header amounts as loaded, with -1 meaning no value. `hasChanges` compares them with the
     * amounts parsed from the text fields.
     */
    private double savedAmount = -1;
    private double savedSecondAmount = -1;
    /**
     * Number of grid rows. It starts one above the column count and is replaced by the row count
     * stored in the configuration row chosen by `loadConfiguration`.
     */
    private int rowCount = Quiniela.columnCount + 1;
    /**
     * Set through `setSavedYear` and `setSavedFolioValue`. The key handlers write these values
     * back into the fields while the spinners are disabled, so the key cannot be changed over
     * unsaved lookup rows.
     */
    private int savedYear = -1;
    private int savedFolioValue = -1;
    int unusedIndexA = -1;
    int unusedIndexB = -1;
    /**
     * Number of side field pairs built by `buildFields`. Zero means "not yet known", and
     * `buildFields` then uses five.
     */
    int visibleRows = 0;
    /**
     * The three vectors are parallel: index i holds the editable `NumberField`, the read-only
     * field beside it, and the label of the same side row.
     */
    Vector folioFields = new Vector();
    Vector amountFields = new Vector();
    Vector rowLabels = new Vector();
    DatePickerDialog dateEditor;
    RangeScrollBar folioSpinner = new RangeScrollBar(folioField);

    RangeScrollBar yearSpinner = new RangeScrollBar(yearField);
    JTextField yearSuffixField = new JTextField();
    JLabel yearSuffixLabel = new JLabel();

    JScrollPane tableScroll = new JScrollPane();
    /**
     * When true, `buildFields` disables every side field and both header amount fields, and sends
     * Tab from the year field straight to the table.
     */
    private boolean readOnlyRows = true;

    /**
     * Construction order matters. `initComponents` creates `focusHandler` before `buildFields`
     * attaches it to the side editors. `selectDefaults` runs last because moving the spinners
     * triggers `loadRecord`, which needs the fields and table already built. Any exception is only
     * printed, so the dialog can open partly built.
     */
    public RecordDialog3(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {

            initComponents();
            // `setSize` inside `initComponents` has already made this 770 by 537, so centering
            // uses that size rather than the packed one.
            Dimension size = getSize();
            getLocation();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            // Example: on a 1280 by 1024 screen, x = (1280 - 770) / 2 = 255 and y = (1024 - 537) /
            // 2 = 243. The call below then moves the window to 250, 218.
            int xCenter = ((int) screenSize.getWidth() - size.width) / 2;
            int yCenter = ((int) screenSize.getHeight() - size.height) / 2;

            setLocation(xCenter - 5, yCenter - 25);

            // `pack` resizes the window to its content's preferred size but keeps the location set
            // above.
            pack();

            // Runs three fixed statements before any query; their failures are ignored.
            prepareTables();
            buildFields();
            loadYears();
            folioField.requestFocus();
            selectRow(0);
            // Sets the folio first, then the year. The folio change loads nothing while the year
            // field is empty, so the year change is what loads the default record.
            selectDefaults();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Passes non-modal, but `initComponents` calls `setModal(true)`, so this dialog is modal too.
     */
    public RecordDialog3() {
        this(null, "", false);
    }

    /**
     * The panels use a null layout, so every component is placed only by its `setBounds` call and
     * must get one to be visible.
     */
    void initComponents() throws Exception {
        mainPanel.setLayout(null);
        setModal(true);
        leftPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
        leftPanel.setBounds(new Rectangle(14, 31, 378, 466));
        leftPanel.setLayout(null);
        leftPanel.setBackground(ColorPalette.AZUL_CLARO);
        rightPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
        rightPanel.setBounds(new Rectangle(415, 167, 335, 329));
        rightPanel.setLayout(null);
        rightPanel.setBackground(ColorPalette.AZUL_CLARO);
        rightHeaderLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
        rightHeaderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rightHeaderLabel.setText(decodeText(""));
        rightHeaderLabel.setBounds(new Rectangle(550, 56, 90, 33));
        leftHeaderLabel.setBounds(new Rectangle(400, 56, 90, 33));
        leftHeaderLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
        leftHeaderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        leftHeaderLabel.setText(decodeText(""));
        amountLabel.setBounds(new Rectangle(471, 108, 90, 33));
        amountLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
        amountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        amountLabel.setText(decodeText(""));
        yearField.setFont(new Font(decodeText(""), Font.BOLD, 12));
        yearField.setNextFocusableComponent(amountField);
        yearField.setHorizontalAlignment(SwingConstants.CENTER);
        yearField.setBounds(new Rectangle(646, 63, 60, 23));
        yearField.addKeyListener(new IntegerKeyHandlerN(this));
        yearSpinner.setUnitIncrement(-1);
        // The value `MIN_YEAR - 1` is the "blank" position. `yearAdjusted` either clears the form
        // there or moves on to `MIN_YEAR`.
        yearSpinner.setMinimum(MIN_YEAR - 1);
        yearSpinner.setBounds(new Rectangle(744, 63, 19, 24));
        yearSpinner.addAdjustmentListener(new ScrollAdjustmentListener(this));
        yearSuffixField.setEditable(false);
        yearSuffixField.setBounds(new Rectangle(718, 63, 26, 24));
        yearSuffixField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        yearSuffixField.setFont(new Font(decodeText(""), Font.BOLD, 12));
        yearSuffixField.setHorizontalAlignment(SwingConstants.CENTER);
        yearSuffixField.setRequestFocusEnabled(false);
        yearSuffixLabel.setFont(new Font(decodeText(""), Font.BOLD, 14));
        yearSuffixLabel.setHorizontalAlignment(SwingConstants.CENTER);
        yearSuffixLabel.setText("");
        yearSuffixLabel.setBounds(new Rectangle(706, 65, 15, 17));
        yearSuffixLabel.setRequestFocusEnabled(false);
        folioField.setFont(new Font(decodeText(""), Font.BOLD, 12));
        folioField.setNextFocusableComponent(yearField);
        folioField.setHorizontalAlignment(SwingConstants.CENTER);
        folioField.setBounds(new Rectangle(500, 63, 30, 22));
        folioField.addKeyListener(new IntegerKeyHandlerO(this));
        folioSpinner.setUnitIncrement(-1);
        // Folio 0 is the "blank" position. `folioAdjusted` clears the form when the field is
        // empty, or moves on to folio 1 otherwise.
        folioSpinner.setMinimum(0);
        folioSpinner.setMaximum(MAX_FOLIO + 10);
        folioSpinner.setBounds(new Rectangle(530, 63, 19, 22));
        folioSpinner.addAdjustmentListener(new ScrollValueListener(this));
        dateField.setFont(new Font(decodeText(""), Font.BOLD, 12));
        // Not editable, so the date text changes only through code such as `dateFieldClicked`,
        // `resetForm` and `loadHeader`.
        dateField.setEditable(false);
        dateField.setHorizontalAlignment(SwingConstants.CENTER);
        dateField.setBounds(new Rectangle(570, 112, 90, 25));
        dateField.setBackground(ColorPalette.COLOR_BLANCO);
        dateField.addMouseListener(new MouseClickForwarderA6(this));
        dateField.addFocusListener(new FocusHandler5(this));
        leftLabelTop.setFont(new Font(decodeText(""), Font.BOLD, 12));
        leftLabelTop.setText(decodeText(""));
        leftLabelTop.setBounds(new Rectangle(18, 36, 115, 27));
        leftLabelBottom.setBounds(new Rectangle(18, 71, 115, 27));
        leftLabelBottom.setFont(new Font(decodeText(""), Font.BOLD, 12));
        leftLabelBottom.setText(decodeText(""));
        amountField.setFont(new Font(decodeText(""), Font.PLAIN, 12));
        amountField.setNextFocusableComponent(secondAmountField);
        amountField.setHorizontalAlignment(SwingConstants.CENTER);
        amountField.setBounds(new Rectangle(120, 38, 120, 24));
        amountField.addKeyListener(new KeyReleaseGForwarder(this));
        secondAmountField.setFont(new Font(decodeText(""), Font.PLAIN, 12));
        secondAmountField.setHorizontalAlignment(SwingConstants.CENTER);
        secondAmountField.setBounds(new Rectangle(120, 72, 120, 25));
        secondAmountField.addKeyListener(new KeyReleaseHForwarder(this));
        rightLabelTop.setFont(new Font(decodeText(""), Font.BOLD, 12));
        rightLabelTop.setHorizontalAlignment(SwingConstants.CENTER);
        rightLabelTop.setText(decodeText(""));
        rightLabelTop.setBounds(new Rectangle(124, 108, 85, 23));
        rightLabelBottom.setBounds(new Rectangle(217, 108, 96, 23));
        rightLabelBottom.setFont(new Font(decodeText(""), Font.BOLD, 12));
        rightLabelBottom.setHorizontalAlignment(SwingConstants.CENTER);
        rightLabelBottom.setText(decodeText(""));
        tableScroll.setBounds(new Rectangle(19, 31, 343, 369));
        tableScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        // Tab order between buttons is chained explicitly with `setNextFocusableComponent` here
        // and for the bottom row of buttons below.
        btnClearAll.setNextFocusableComponent(btnAccept);
        tableScroll.getViewport().add(table, null);
        table.addKeyListener(new EncodedEnableKeyHandlerB(this));
        btnClearAll.addActionListener(new CancelActionListener(this));
        btnAddRow.addActionListener(new SaveActionListener(this));
        btnClearRow.addActionListener(new DeleteActionListener(this));
        setTitle(decodeText(""));
        tableScroll.getViewport().add(table);
        btnAddRow.setBounds(new Rectangle(8, 418, 102, 35));
        btnClearRow.setBounds(new Rectangle(111, 418, 105, 35));
        btnClearAll.setBounds(new Rectangle(215, 418, 159, 35));
        setResizable(false);
        getContentPane().add(mainPanel, decodeText("").isEmpty() ? java.awt.BorderLayout.CENTER : decodeText(""));
        setModal(true);
        setSize(new Dimension(770, 537));
        mainPanel.setPreferredSize(new Dimension(770, 537));
        mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
        btnAccept.setBounds(new Rectangle(105, 503, 77, 24));
        btnAccept.addActionListener(new RefreshActionListener(this));
        btnCancel.setBounds(new Rectangle(269, 503, 77, 24));
        btnCancel.setNextFocusableComponent(btnDelete);
        btnCancel.addActionListener(new ExportActionListener(this));
        btnDelete.setNextFocusableComponent(btnClose);
        btnDelete.setBounds(new Rectangle(443, 503, 77, 24));
        btnDelete.addActionListener(new PrintActionListener(this));
        btnClose.setNextFocusableComponent(folioField);
        btnClose.setBounds(new Rectangle(597, 503, 77, 24));
        btnClose.addActionListener(new HelpActionListener(this));
        mainPanel.add(leftPanel, null);
        leftPanel.add(tableScroll, null);
        leftPanel.add(btnAddRow, null);
        leftPanel.add(btnClearRow, null);
        leftPanel.add(btnClearAll, null);
        rightPanel.add(leftLabelTop, null);
        rightPanel.add(leftLabelBottom, null);
        rightPanel.add(amountField, null);
        rightPanel.add(secondAmountField, null);
        rightPanel.add(rightLabelTop, null);
        rightPanel.add(rightLabelBottom, null);
        mainPanel.add(btnClose, null);
        mainPanel.add(btnDelete, null);
        mainPanel.add(btnCancel, null);
        mainPanel.add(btnAccept, null);
        mainPanel.add(folioSpinner, null);
        mainPanel.add(yearSpinner, null);
        mainPanel.add(yearSuffixField, null);
        mainPanel.add(yearSuffixLabel, null);
        mainPanel.add(dateField, null);
        mainPanel.add(amountLabel, null);
        mainPanel.add(yearField, null);
        mainPanel.add(folioField, null);
        mainPanel.add(leftHeaderLabel, null);
        mainPanel.add(rightHeaderLabel, null);
        mainPanel.add(rightPanel, null);

        // One shared listener serves the four header fields here and every side editor created in
        // `buildFields`. It must exist before `buildFields` runs.
        focusHandler = new FieldFocusListener(this);

        yearField.addFocusListener(focusHandler);
        folioField.addFocusListener(focusHandler);
        amountField.addFocusListener(focusHandler);
        secondAmountField.addFocusListener(focusHandler);
    }

    /**
     * Save flow: refuse while locked; close the dialog if nothing at all was entered; validate;
     * save. Saving an existing record deletes it and inserts it again, but only when something
     * changed. Otherwise the form is simply cleared.
     */
    void saveAction(ActionEvent e) {
        String message = decodeText("");
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        float totalBalance = 0.0f;
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            totalBalance += totals[i];
        }
        // A completely empty form, including year and folio, has nothing to save, so Save acts as
        // Close.
        if (isFormEmpty()) {
            dispose();
            return;
        }
        // Moves focus off the grid before the cells are read for validation.
        table.transferFocus();
        // -1 means an error message was already shown, so stop. 1 means blank rows or no date,
        // which the user may accept. 0 means continue.
        int result = validateForm();
        if (result == -1) {
            return;
        } else if (result == 1) {
            int decision = Dialogs.showDialog(this, decodeText(""), decodeText(""));
            if (decision == Dialogs.NO_OPTION) {
                return;
            }
        }
        // Re-enables the spinners that `applyLookupSelection` disables while lookup rows are
        // unsaved.
        folioSpinner.setEnabled(true);
        yearSpinner.setEnabled(true);
        if (recordExists) {
            // An existing record with no edits is not written. The form goes back to an empty grid
            // with one row more than the column count.
            if (!hasChanges()) {
                resetForm();
                yearField.setText("");
                yearSuffixField.setText("");
                folioField.setText("");
                folioSpinner.setValue(0);
                folioField.requestFocus();
                rowCount = Quiniela.columnCount + 1;
                // Rebuilds the table instead of clearing it so the row count can change. The new
                // model gets seven blank cells for each of `Quiniela.columnCount` rows.
                tableScroll.remove(table);
                tableModel = new CellGridTableModel();
                table = new NavigableTable(tableModel, 341, rowCount);
                updateScrollBounds();
                tableScroll.getViewport().add(table);
                for (int i = 0; i < Quiniela.columnCount; i++) {
                    tableModel.addText("");
                    tableModel.addText("");
                    tableModel.addText("");
                    tableModel.addText("");
                    tableModel.addText("");
                    tableModel.addText("");
                    tableModel.addText("");
                }
                // The last side editor's Tab target pointed at the old table object, so it is
                // pointed at the new one.
                if (folioFields.size() > 0) {
                    ((JTextField) folioFields.elementAt(folioFields.size() - 1)).setNextFocusableComponent(table);
                }
                return;
            }
            // The old header and rows are removed first, so the inserts below write the whole
            // record again.
            deleteRecord();
            message = decodeText("");
        }
        // Rows are written only after the header insert succeeds. On failure `saveHeader` shows a
        // message and the form stays filled so the user can retry.
        if (saveHeader()) {
            saveRows();
            Dialogs.showMessage(this, message, decodeText(""));
            resetForm();
            yearField.setText("");
            yearSuffixField.setText("");
            folioField.setText("");
            folioSpinner.setValue(0);
            folioField.requestFocus();
            rowCount = Quiniela.columnCount + 1;
            tableScroll.remove(table);
            tableModel = new CellGridTableModel();
            table = new NavigableTable(tableModel, 341, rowCount);
            updateScrollBounds();
            tableScroll.getViewport().add(table);
            for (int i = 0; i < Quiniela.columnCount; i++) {
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
            }
            if (folioFields.size() > 0) {
                ((JTextField) folioFields.elementAt(folioFields.size() - 1)).setNextFocusableComponent(table);
            }
            return;
        }
    }

    /**
     * Needs both year and folio. `QueryDialog` is built for the year, and an empty `ids` list ends
     * with a message. Otherwise the dialog locks itself before showing the lookup, so guarded
     * actions refuse while the lookup is open.
     */
    void lookupAction(ActionEvent e) {
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        if (yearField.getText().length() == 0) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        if (folioField.getText().length() == 0) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        // `new Integer` throws `NumberFormatException` for non-digit text, so the year field must
        // hold digits only here.
        int year = (new Integer(yearField.getText())).intValue();
        lookupDialog = new QueryDialog(this, year);
        if (lookupDialog.ids.size() == 0) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        tableModel.forceEliminado = true;
        lock();
        lookupDialog.show();
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Any click count other than two is ignored.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            applyLookupSelection();
        }
    }

    /**
     * Clears all seven cells of the selected row after confirmation. The emptiness check comes
     * before the selection check, so an empty grid reports that even with no row selected.
     */
    void clearRowAction(ActionEvent e) {
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        int selectedRow = table.getSelectedRow();
        if (isTableEmpty()) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        if (selectedRow == -1) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        int decision = Dialogs.showDialog(this, decodeText(""), decodeText(""));
        if (decision == Dialogs.NO_OPTION) {
            return;
        }
        // Only the cells are blanked; `rowFlags` and `rowKeys` for the row keep their values.
        tableModel.setValueAt("", selectedRow, 0);
        tableModel.setValueAt("", selectedRow, 1);
        tableModel.setValueAt("", selectedRow, 2);
        tableModel.setValueAt("", selectedRow, 3);
        tableModel.setValueAt("", selectedRow, 4);
        tableModel.setValueAt("", selectedRow, 5);
        tableModel.setValueAt("", selectedRow, 6);
        table.setRowSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Only cells 2 to 5 count as data. Cells 0, 1 and 6 can hold text and the grid still counts as
     * empty.
     */
    private boolean isTableEmpty() {
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (((String) tableModel.getValueAt(i, 2)).length() > 0 || ((String) tableModel.getValueAt(i, 3)).length() > 0
                    || ((String) tableModel.getValueAt(i, 4)).length() > 0 || ((String) tableModel.getValueAt(i, 5)).length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blanks every cell of every row after confirmation, then `selectRow(0)` puts the selection on
     * the first incomplete row, or on row 0.
     */
    void clearAllAction(ActionEvent e) {
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        if (isTableEmpty()) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        int decision = Dialogs.showDialog(this, decodeText(""), decodeText(""));
        if (decision == Dialogs.NO_OPTION) {
            return;
        }
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            tableModel.setValueAt("", i, 0);
            tableModel.setValueAt("", i, 1);
            tableModel.setValueAt("", i, 2);
            tableModel.setValueAt("", i, 3);
            tableModel.setValueAt("", i, 4);
            tableModel.setValueAt("", i, 5);
            tableModel.setValueAt("", i, 6);
        }
        selectRow(0);
    }

    void linkAction(ActionEvent e) {
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        // The link is a fixed constant.
        Quiniela.openUrl(decodeText(""));
    }

    /**
     * Asks about saving only when there is something to lose: an existing record with both keys
     * filled and changes, or a new record with any grid cell, amount or side field filled. A "no"
     * answer closes at once.
     */
    void exitAction(ActionEvent e) {
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        if (recordExists && yearField.getText().length() > 0 && folioField.getText().length() > 0 && hasChanges()
                || (!recordExists && !isDataEmpty())) {
            int result = Dialogs.showDialog(this, decodeText(""), decodeText(""));
            if (result == Dialogs.NO_OPTION) {
                dispose();
                return;
            }
            // After `saveAction` returns, `dispose` below runs whatever happened there. If
            // validation stopped the save or the user declined a warning, the dialog still closes.
            saveAction((ActionEvent) null);
        }
        dispose();
    }

    /**
     * Sets the model's `forceEliminado` flag together with `locked`, so the model and the dialog
     * stay in step.
     */
    public void lock() {
        locked = true;
        tableModel.forceEliminado = true;
    }

    public void unlock() {
        locked = false;
        tableModel.forceEliminado = false;
    }

    /**
     * The target row is the selected row, else the first incomplete row, else row 0. Selected
     * lookup rows are written into consecutive grid rows from there.
     */
    public void applyLookupSelection() {
        int row = table.getSelectedRow();
        if (row == -1) {
            row = tableModel.findFirstIncompleteRow();
        }
        if (row == -1) {
            row = 0;
        }
        int[] values = lookupDialog.getSelectedRows();
        int baseRow = row;
        leftPanel.requestFocus();
        int selectedRow = table.getSelectedRow();
        // Capacity check against the rows left below the selection. Example: 14 rows, row 10
        // selected, 5 picks gives 14 - 10 = 4 < 5, so it refuses. With no selection
        // `getSelectedRow` is -1, which allows up to rowCount + 1 picks.
        if ((rowCount - selectedRow) < values.length) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        for (int i = 0; i < values.length; i++) {
            // A pick whose pair already appears in cells 2 and 5 of any row (compared without
            // case) stops the loop. Rows written earlier in this loop stay in the grid.
            if (containsPair((String) lookupDialog.getValueAt(values[i], 0),
                    (String) lookupDialog.getValueAt(values[i], 3), -1)) {
                Dialogs.showMessage(this, decodeText(""), "");
                return;
            }
            // Lookup columns 0, 3, 1, 2 go to grid cells 2, 5, 3, 4. An empty number cell is read
            // as -1 in the comparison below.
            table.setValueAt(lookupDialog.getValueAt(values[i], 0), row, 2);
            table.setValueAt(lookupDialog.getValueAt(values[i], 3), row, 5);
            String firstAmount = (String) lookupDialog.getValueAt(values[i], 1);
            String secondAmount = (String) lookupDialog.getValueAt(values[i], 2);
            table.setValueAt(firstAmount, row, 3);
            table.setValueAt(secondAmount, row, 4);
            int firstValue = (firstAmount.length() == 0) ? -1 : (new Integer(firstAmount)).intValue();
            int secondValue = (secondAmount.length() == 0) ? -1 : (new Integer(secondAmount)).intValue();
            if (firstValue >= 0) {
                if (firstValue > secondValue) {
                    table.setValueAt("", row, 6);
                } else if (firstValue == secondValue) {
                    table.setValueAt("", row, 6);
                } else {
                    table.setValueAt("", row, 6);
                }
            } else {
                table.setValueAt("", row, 6);
            }
            // Marks the row as keyed, so `saveRows` stores it with the key ids rather than the
            // names.
            rowFlags[row] = 1;
            rowKeys[row][0] = lookupDialog.getQuantity();
            rowKeys[row][1] = lookupDialog.getSelectedId();
            // The row index stops at the last row, so it never moves past the grid.
            if (row < (rowCount - 1)) {
                int unusedIndex = ++row;
            }
        }
        selectRow(0);
        // While the grid differs from what was loaded, both spinners stay disabled so the year and
        // folio cannot change under unsaved rows. The key handlers restore the saved values in
        // that state.
        if (!hasChanges()) {
            folioSpinner.setEnabled(true);
            yearSpinner.setEnabled(true);
        } else {
            folioSpinner.setEnabled(false);
            yearSpinner.setEnabled(false);
        }
    }

    // Cells are read in groups of seven; the third and sixth hold the pair to compare.
    private boolean containsPair(String menuItem, String drawId, int currentRow) {
        // Every row is scanned, including blank ones; a blank row matches only if both arguments
        // are empty. The cell vector's size must be a multiple of seven, or `nextElement` throws
        // `NoSuchElementException`.
        Enumeration rows = tableModel.getCells().elements();
        while (rows.hasMoreElements()) {
            rows.nextElement();
            rows.nextElement();
            String existingName = ((String) rows.nextElement()).toUpperCase();
            rows.nextElement();
            rows.nextElement();
            String existingItem = ((String) rows.nextElement()).toUpperCase();
            if (existingName.equals(menuItem.toUpperCase())
                    && existingItem.equals(drawId.toUpperCase())) {
                return true;
            }
            rows.nextElement();
        }
        return false;
    }

    /**
     * Resizes the per-row arrays to the current `rowCount`, so `rowCount` must be final before
     * this call. This also resets every flag to 0 and every key to 0. Blank cells are appended, so
     * callers clear the model first when it already has rows. The side rows are then rebuilt.
     */
    private void buildFields() {
        originalValues = new String[rowCount * 4];
        rowFlags = new int[rowCount];
        rowKeys = new int[rowCount][2];
        for (int i = 0; i < rowCount * 4; i++) {
            originalValues[i] = decodeText("");
        }
        updateScrollBounds();
        for (int i = 0; i < rowCount; i++) {
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
        }
        if (visibleRows == 0) {
            // With no count yet from totals, five side rows are built.
            visibleRows = DAYS_IN_WEEK - 2;
        }
        // Splits the height below the header labels into two units per side row. Example: panel
        // height 329, label at y 108 with height 23 gives 198. For five rows, 198 / 10 = 19. Rows
        // then sit at y = 139 + 38i with height 19 + 5 - 3 = 21.
        int paintOffset = (rightPanel.getHeight() - rightLabelBottom.getY()
                - rightLabelBottom.getHeight()) / (visibleRows * 2);
        int spacing = (visibleRows == DAYS_IN_WEEK - 2) ? paintOffset + 5 : paintOffset + 5;
        for (int i = 0; i < visibleRows; i++) {
            NumberField amountEditor = new NumberField(7, 0, 9000000, 0);
            JTextField field = new JTextField();
            JLabel label = new JLabel();
            rightPanel.add(label);
            rightPanel.add(amountEditor);
            rightPanel.add(field);
            label.setFont(new Font(decodeText(""), Font.BOLD, 12));
            // A constant prefix is followed by a number that counts down from `rowCount`. For
            // example, with 14 rows the labels end in 14, 13, 12 and so on.
            label.setText(decodeText("") + (rowCount - i));
            label.setBounds(new Rectangle(14, 139 + (i * paintOffset * 2), 100, spacing - 3));
            rowLabels.add(label);
            amountEditor.setFont(new Font(decodeText(""), Font.PLAIN, 12));
            amountEditor.setHorizontalAlignment(SwingConstants.CENTER);
            amountEditor.setBounds(new Rectangle(127, 139 + (i * paintOffset * 2), 85, spacing - 3));
            amountEditor.addFocusListener(focusHandler);
            folioFields.add(amountEditor);
            field.setFont(new Font(decodeText(""), Font.PLAIN, 12));
            field.setEditable(false);
            field.setRequestFocusEnabled(false);
            field.setHorizontalAlignment(SwingConstants.CENTER);
            field.setBounds(new Rectangle(225, 139 + (i * paintOffset * 2), 85, spacing - 3));
            field.setBackground(ColorPalette.COLOR_INFORMATIVO);
            amountFields.add(field);
            // Also disables both header amount fields, once for each side row built.
            if (readOnlyRows) {
                field.setEnabled(false);
                amountEditor.setEnabled(false);
                amountField.setEnabled(false);
                secondAmountField.setEnabled(false);
            }
        }
        // With editable rows, Tab goes through the side editors in order and the last one leads to
        // the table. Otherwise the year field leads straight to the table.
        if (!readOnlyRows) {
            for (int i = 0; i < visibleRows; i++) {
                if (i < visibleRows - 1) {
                    ((JTextField) folioFields.elementAt(i)).setNextFocusableComponent((JTextField) folioFields.elementAt(i + 1));
                } else {
                    ((JTextField) folioFields.elementAt(i)).setNextFocusableComponent(table);
                }
            }
        } else {
            yearField.setNextFocusableComponent(table);
        }
        rightPanel.repaint();
    }

    /**
     * Does nothing when the first amount is empty. A parse error is printed and the amounts stay
     * zero. It ends by calling `applyAmounts`, which reformats the side editors.
     */
    private void recalculateAmounts() {
        float firstAmount = 0.0f;
        float secondAmount = 0.0f;
        if (amountField.getText().length() == 0) {
            return;
        }
        try {
            firstAmount = numberFormat.parse(amountField.getText()).floatValue();
            if (secondAmountField.getText().length() != 0) {
                secondAmount = numberFormat.parse(secondAmountField.getText()).floatValue();
            }
        } catch (Exception excpt) {
            excpt.printStackTrace();
        }
        applyAmounts(firstAmount, secondAmount);
    }

    private void loadConfiguration() throws SQLException {
        // Both fields must hold digits, or `new Integer` throws. Callers such as `loadRecord`
        // check that they are not empty first.
        int folio = (new Integer(folioField.getText())).intValue(), year = (new Integer(yearField.getText())).intValue();
        int currentFolio = -1;
        int originalRowCount = rowCount;
        boolean foundItems = true;
        String query = (decodeText("")) + year + (decodeText("")) + Quiniela.indexOffset + (decodeText(""));
        ResultSet result = dbHolder.sentencia.executeQuery(query);
        recordExists = false;
        // With no configuration rows for the year, totals are zeroed and `originalRowCount` is set
        // so the grid is rebuilt, unless `rowCount` already equals the column count.
        if (!result.next()) {
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                totals[i] = 0;
            }
            originalRowCount = Quiniela.columnCount;
            foundItems = false;
        }
        // Reads rows while their key column is at most the folio and keeps the values of the last
        // such row. Example: if rows come in ascending order with keys 1, 10 and 20, folio 15
        // reads 1 and 10, stops at 20, and uses row 10's values.
        while (result != null && foundItems && result.getInt(decodeText("")) <= folio) {
            totals[0] = result.getFloat(decodeText(""));
            totals[1] = result.getFloat(decodeText(""));
            totals[2] = result.getFloat(decodeText(""));
            totals[3] = result.getFloat(decodeText(""));
            totals[4] = result.getFloat(decodeText(""));
            totals[5] = result.getFloat(decodeText(""));
            totals[6] = result.getFloat(decodeText(""));
            lastBalance = result.getFloat(decodeText(""));
            lastFolio = result.getInt(decodeText(""));
            lastFolio = Quiniela.seedValue;
            rowCount = result.getInt(decodeText(""));
            recordExists = true;
            if (!result.next()) {
                break;
            }
        }
        // `visibleRows` becomes the number of nonzero totals. Example: {0,5,5,5,0,5,5} gives 5.
        // When nothing was found, the previous count is kept.
        if (foundItems) {
            visibleRows = 0;
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                visibleRows = (totals[i] != 0) ? visibleRows + 1 : visibleRows;
            }
        }
        // Removes the old side components and empties the model before `buildFields` rebuilds
        // them. This avoids duplicate components and doubled cells.
        for (int i = 0; i < folioFields.size(); i++) {
            rightPanel.remove((JTextField) folioFields.elementAt(i));
            rightPanel.remove((JTextField) amountFields.elementAt(i));
            rightPanel.remove((JLabel) rowLabels.elementAt(i));
        }
        folioFields.removeAllElements();
        amountFields.removeAllElements();
        rowLabels.removeAllElements();
        tableModel.clearCells();
        table.nameField.setText("");
        table.scoreField.setText("");
        table.changeSelection(0, 0, false, false);
        table.clearSelection();
        rightPanel.repaint();
        // The table object is replaced only when the row count changed. The key listener is added
        // again because the new table has none.
        if (originalRowCount != rowCount) {
            if (!foundItems) {
                rowCount = Quiniela.columnCount + 1;
            }
            tableScroll.remove(table);
            tableModel = new CellGridTableModel();
            table = new NavigableTable(tableModel, 341, rowCount);
            table.addKeyListener(new EncodedEnableKeyHandler(this));
            tableScroll.getViewport().add(table);
        }
        buildFields();
        // Falls back to `Quiniela.seedValue` when no valid value was loaded, so `setMask` always
        // gets a value that is not negative.
        if (lastFolio < 0) {
            lastFolio = Quiniela.seedValue;
        }
        table.setMask(lastFolio);
    }

    /**
     * The reformat loop parses each non-empty side editor with the default-locale `NumberFormat`,
     * truncates it to `int`, and writes it back through `formatter.formatInt`. A fractional entry
     * loses its decimals. The first parse error stops the loop and is printed.
     */
    private void applyAmounts(float baseValue, float extra) {
        int offset = 0;
        if (totals[0] == 0.0f) {
            offset = 1;
        }
        try {
            for (int i = 0; i < visibleRows; i++) {
                if (((JTextField) folioFields.elementAt(i)).getText().length() == 0) {
                    ((JTextField) folioFields.elementAt(i)).setText("");
                }
                float value = 0.0f;
            }
            for (int i = 0; i < visibleRows; i++) {
                JTextField field = (JTextField) folioFields.elementAt(i);
                if (field.getText().length() > 0) {
                    field.setText(formatter.formatInt(numberFormat.parse(field.getText()).intValue()));
                }
            }
        } catch (Exception excpt) {
            excpt.printStackTrace();
        }
    }

    /**
     * Collects the header into seven slots, with -1 for empty. It then runs a single insert with
     * or without the date and returns whether the statement succeeded.
     */
    private boolean saveHeader() {
        int year = (new Integer(yearField.getText())).intValue();
        int folio = (new Integer(folioField.getText())).intValue();
        float baseAmount = 0;
        float secondAmount = 0;
        float folioSum = 0;
        float additive = 0;
        float factor = 0;
        float scale = 0;
        float keyValue = 0;
        float[] folioValues = new float[DAYS_IN_WEEK];
        double[] amountValues = new double[DAYS_IN_WEEK];
        double amount = 0;
        double secondAmountValue = 0;
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            folioValues[i] = -1;
            amountValues[i] = -1;
        }
        try {
            amount = -1;
            secondAmountValue = -1;
            if (amountField.getText().length() > 0) {
                amount = numberFormat.parse(amountField.getText()).doubleValue();
            }
            if (secondAmountField.getText().length() > 0) {
                secondAmountValue = numberFormat.parse(secondAmountField.getText()).doubleValue();
            }
            // With slot 0 zero in totals, editor i fills slot i + 1 and slot 0 stays -1.
            // `visibleRows` counts nonzero totals, so at most six editors exist then and i + 1
            // stays inside the array. Otherwise editor i fills slot i.
            if (totals[0] == 0.0f) {
                for (int i = 0; i < visibleRows; i++) {
                    if (((JTextField) folioFields.elementAt(i)).getText().length() > 0) {
                        folioValues[i + 1] = numberFormat.parse(((JTextField) folioFields.elementAt(i)).getText()).floatValue();
                    }
                    if (((JTextField) amountFields.elementAt(i)).getText().length() > 0) {
                        amountValues[i + 1] = numberFormat.parse(((JTextField) amountFields.elementAt(i)).getText()).floatValue();
                    }
                }
            } else {
                for (int i = 0; i < visibleRows; i++) {
                    if (((JTextField) folioFields.elementAt(i)).getText().length() > 0) {
                        folioValues[i] = numberFormat.parse(((JTextField) folioFields.elementAt(i)).getText()).floatValue();
                    }
                    if (((JTextField) amountFields.elementAt(i)).getText().length() > 0) {
                        amountValues[i] = numberFormat.parse(((JTextField) amountFields.elementAt(i)).getText()).doubleValue();
                    }
                }
            }
        } catch (ParseException excpt) {
            excpt.printStackTrace();
        }
        String dateString = "";
        String date = toSqlDate(dateField.getText());
        String query;
        // `toSqlDate` returns null for an empty date field, which selects the statement without a
        // date value.
        if (date == null) {
            // Slots are written in the order 1 to 6 and then 0. `loadHeader` undoes this order
            // when it maps the last stored column back to the first side field.
            query = (decodeText(""))
                    + Quiniela.indexOffset + "" + year + "" + folio + (decodeText(""))
                    + amount + "" + secondAmountValue + ""
                    + folioValues[1] + "" + folioValues[2] + "" + folioValues[3] + ""
                    + folioValues[4] + "" + folioValues[5] + "" + folioValues[6] + ""
                    + folioValues[0] + "" + amountValues[1] + "" + amountValues[2] + ""
                    + amountValues[3] + "" + amountValues[4] + "" + amountValues[5] + ""
                    + amountValues[6] + "" + amountValues[0] + "";
        } else {
            query = (decodeText("")) + Quiniela.indexOffset + "" + year + "" + folio + (decodeText(""))
                    + date + (decodeText("")) + amount + ""
                    + secondAmountValue + "" + folioValues[1] + "" + folioValues[2] + ""
                    + folioValues[3] + "" + folioValues[4] + "" + folioValues[5] + ""
                    + folioValues[6] + "" + folioValues[0] + "" + amountValues[1] + ""
                    + amountValues[2] + "" + amountValues[3] + "" + amountValues[4] + ""
                    + amountValues[5] + "" + amountValues[6] + "" + amountValues[0] + "";
        }
        try {
            dbHolder.sentencia.execute(query);
            return true;
        } catch (SQLException excpt) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            excpt.printStackTrace();
            return false;
        }
    }

    /**
     * Writes every grid row, blank ones included, as one insert each. `result` and `multiple`
     * advance together with `i`, so all three index the same row. SQL errors are printed for each
     * row and the loop goes on.
     */
    private void saveRows() {
        String s1 = "";
        String s2 = "";
        int result = 0;
        int multiple = 0;
        int year = (new Integer(yearField.getText())).intValue();
        int folio = (new Integer(folioField.getText())).intValue();
        int unUsedAmount = 0;
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            String name = (String) tableModel.getValueAt(i, 2);
            String itemA = (String) tableModel.getValueAt(i, 5);
            String firstResult = (String) tableModel.getValueAt(i, 3);
            String sencondResult = (String) tableModel.getValueAt(i, 4);
            // An empty number becomes -1 before comparing. Example: "3" and "1" give precedence 1,
            // "1" and "3" give 2, and two empty cells give -1 == -1, which is 3.
            int firstNumber = (firstResult.length() == 0) ? -1 : (new Integer(firstResult)).intValue();
            int secondNumber = (sencondResult.length() == 0) ? -1 : (new Integer(sencondResult)).intValue();
            int precedence = 0;
            if (firstNumber > secondNumber) {
                precedence = 1;
            } else if (firstNumber < secondNumber) {
                precedence = 2;
            } else {
                precedence = 3;
            }
            // Rows without a flag (0 after `buildFields`) are stored by name.
            if (rowFlags[result] != 2 && rowFlags[result] != 1) {
                rowFlags[result] = 2;
            }
            String query = "";
            if (rowFlags[result] == 2) {
                // Names are embedded in the SQL text, so each single quote is doubled to keep the
                // string literal intact.
                query = (decodeText("")) + Quiniela.indexOffset + "" + year + "" + folio
                        + (decodeText("")) + name.replace("'", "''") + (decodeText("")) + itemA.replace("'", "''") + (decodeText(""))
                        + firstNumber + (decodeText("")) + secondNumber + "" + precedence + (decodeText(""))
                        + (result + 1) + "";
            } else {
                // Keyed rows store ids: `rowKeys` supplies the quantity and key id, and
                // `lookupRowDisplay` turns both names back into ids.
                int quantity = rowKeys[multiple][0];
                int keyId = rowKeys[multiple][1];
                int drawA = lookupRowDisplay(name);
                int drawB = lookupRowDisplay(itemA);
                query = (decodeText("")) + Quiniela.indexOffset + "" + year + "" + folio + ""
                        + keyId + "" + quantity + "" + drawA + "" + drawB + ""
                        + precedence + "" + (result + 1) + "" + firstNumber + ""
                        + secondNumber + "";
                // `s1` is built only for keyed rows and is kept across iterations. Below, it runs
                // only after a successful insert and only when a number differs from the loaded
                // one.
                s1 = (decodeText("")) + firstNumber + (decodeText("")) + secondNumber
                        + (decodeText("")) + year
                        + (decodeText("")) + keyId + (decodeText(""))
                        + quantity + (decodeText("")) + drawA
                        + (decodeText("")) + drawB
                        + (decodeText("")) + Quiniela.indexOffset;
            }
            try {
                dbHolder.sentencia.execute(query);
                // The values at offsets 2 and 3 in `originalValues` are the loaded cells 3 and 4,
                // read with the same empty-means--1 rule as the current cells.
                int oldFirstResult = (this.originalValues[(i * 4) + 2].length() == 0) ? -1
                        : (new Integer(this.originalValues[(i * 4) + 2])).intValue();
                int oldSencondResult = (this.originalValues[(i * 4) + 3].length() == 0) ? -1
                        : (new Integer(this.originalValues[(i * 4) + 3])).intValue();
                if (oldFirstResult != firstNumber || oldSencondResult != secondNumber) {
                    dbHolder.sentencia.executeUpdate(s1);
                }
            } catch (SQLException excpt) {
                excpt.printStackTrace();
            }
            multiple++;
            result++;
        }
    }

    /**
     * Fills the grid from two queries and returns true when at least one row was placed. Both year
     * and folio must be present, or it returns false at once. The stored row number (1-based) must
     * lie within `rowCount`, or the cell and array writes go out of range.
     */
    private boolean loadRows() {
        if (yearField.getText().length() == 0 || folioField.getText().length() == 0) {
            return false;
        }
        int year = (new Integer(yearField.getText())).intValue();
        int folio = (new Integer(folioField.getText())).intValue();
        String query = "";
        tableModel.clearCells();
        // A row count of zero falls back to the column count, so the grid always gets blank rows.
        if (this.rowCount == 0) {
            rowCount = Quiniela.columnCount;
        }
        updateScrollBounds();
        for (int i = 0; i < rowCount; i++) {
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
            tableModel.addText("");
        }
        try {
            int firstRow = 0;
            int i = -1;
            int counter = 0;
            query = (decodeText("")) + year + (decodeText("")) + folio
                    + (decodeText("")) + Quiniela.indexOffset;
            ResultSet result = dbHolder.sentencia.executeQuery(query);
            while (result.next()) {
                counter++;
                // Column 4 holds the 1-based row position, so rows may arrive in any order and
                // land in the right place.
                i = result.getInt(4) - 1;
                int row = i;
                String firstRowValue = "";
                // Columns 1 and 2 are ids, with -1 meaning none. They are shown as names through
                // `Quiniela.frame.nameOf`, the reverse of `lookupRowDisplay`.
                if (result.getInt(1) != -1) {
                    firstRowValue = Quiniela.frame.nameOf(result.getInt(1));
                }
                tableModel.setValueAt(firstRowValue, i, 2);
                this.originalValues[row * 4] = firstRowValue;
                String secondRowValue = "";
                if (result.getInt(2) != -1) {
                    secondRowValue = Quiniela.frame.nameOf(result.getInt(2));
                }
                tableModel.setValueAt(secondRowValue, i, 5);
                this.originalValues[(row * 4) + 1] = secondRowValue;
                // Negative stored numbers show as empty cells, matching the -1 that `saveRows`
                // writes for empty cells.
                String firstResult = (new Integer(result.getInt(5))).toString();
                if (result.getInt(5) < 0) {
                    firstResult = "";
                }
                tableModel.setValueAt(firstResult, i, 3);
                this.originalValues[(row * 4) + 2] = firstResult;
                String secondResult = (new Integer(result.getInt(6))).toString();
                if (result.getInt(6) < 0) {
                    secondResult = "";
                }
                tableModel.setValueAt(secondResult, i, 4);
                this.originalValues[(row * 4) + 3] = secondResult;
                int result_id = result.getInt(3);
                if (result_id == 3) {
                    if (firstResult.length() > 0) {
                        tableModel.setValueAt("", i, 6);
                    } else {
                        tableModel.setValueAt("", i, 6);
                    }
                } else {
                    // Any result id other than 3 is shown as its number in cell 6.
                    tableModel.setValueAt("" + result_id, i, 6);
                }
                // Columns 7 and 8 restore the key pair, so saving again sends the same ids.
                rowKeys[row][0] = result.getInt(7);
                rowKeys[row][1] = result.getInt(8);
                rowFlags[row] = 1;
            }
            query = (decodeText("")) + year + (decodeText("")) + folio
                    + (decodeText("")) + Quiniela.indexOffset;
            // The second query runs only when the first filled fewer rows than the grid holds.
            // Otherwise `result` stays the used first result and the loop below does not start.
            if (counter < rowCount) {
                result = dbHolder.sentencia.executeQuery(query);
            }
            // `counter` does not change in this loop, so it reads every row of the second result.
            // These rows are stored by name, flag 2, with no keys.
            while (counter < rowCount && result.next()) {
                i = result.getInt(decodeText("")) - 1;
                int row = i;
                String firstRowValue = result.getString(decodeText(""));
                tableModel.setValueAt(firstRowValue, i, 2);
                this.originalValues[row * 4] = firstRowValue;
                String secondRowValue = result.getString(decodeText(""));
                tableModel.setValueAt(secondRowValue, i, 5);
                this.originalValues[(row * 4) + 1] = secondRowValue;
                String firstResult = (new Integer(result.getInt(decodeText("")))).toString();
                if (result.getInt(decodeText("")) < 0) {
                    firstResult = "";
                }
                tableModel.setValueAt(firstResult, i, 3);
                this.originalValues[(row * 4) + 2] = firstResult;
                String secondResult = (new Integer(result.getInt(decodeText("")))).toString();
                if (result.getInt(decodeText("")) < 0) {
                    secondResult = "";
                }
                tableModel.setValueAt(secondResult, i, 4);
                this.originalValues[(row * 4) + 3] = secondResult;
                int result_id = result.getInt(decodeText(""));
                if (result_id == 3) {
                    if (firstResult.length() > 0) {
                        tableModel.setValueAt("", i, 6);
                    } else {
                        tableModel.setValueAt("", i, 6);
                    }
                } else {
                    tableModel.setValueAt("" + result_id, i, 6);
                }
                rowKeys[row][0] = -1;
                rowKeys[row][1] = -1;
                rowFlags[row] = 2;
            }
            // Passes the final flags to the model once both queries are done.
            tableModel.setRowFlags(rowFlags);
            result.close();
            return (i != -1);
        } catch (SQLException excpt) {
            excpt.printStackTrace();
            return false;
        }
    }

    /**
     * Runs three delete statements keyed by year, folio and `Quiniela.indexOffset`. They share one
     * try block, so a failure skips the ones after it and is only printed.
     */
    private void deleteRecord() {
        int year = (new Integer(yearField.getText())).intValue();
        int folio = (new Integer(folioField.getText())).intValue();
        try {
            String query = (decodeText("")) + year + (decodeText("")) + folio + (decodeText("")) + Quiniela.indexOffset;
            boolean result = dbHolder.sentencia.execute(query);
            query = (decodeText("")) + year + (decodeText("")) + folio + (decodeText("")) + Quiniela.indexOffset;
            result = dbHolder.sentencia.execute(query);
            query = (decodeText("")) + year + (decodeText("")) + folio + (decodeText("")) + Quiniela.indexOffset;
            result = dbHolder.sentencia.execute(query);
        } catch (SQLException excpt) {
            excpt.printStackTrace();
        }
    }

    /**
     * Reports any difference between the form and what was last loaded. Grid cells 2, 5, 3, 4 of
     * each row are compared, ignoring case, against the four `originalValues` entries, in that
     * order. The fill constant counts as empty. Then the side editors, the amounts and the date
     * are compared.
     */
    private boolean hasChanges() {
        for (int i = 0, row = 0; i < tableModel.getRowCount(); i++) {
            String currentValueA = (String) tableModel.getValueAt(i, 2);
            String savedValueA = this.originalValues[row];
            if (decodeText("").equals(savedValueA)) {
                savedValueA = "";
            }
            if (!currentValueA.toUpperCase().equals(savedValueA.toUpperCase())) {
                return true;
            }
            row++;
            String currentValueB = (String) tableModel.getValueAt(i, 5);
            String savedValueB = this.originalValues[row];
            if (decodeText("").equals(savedValueB)) {
                savedValueB = "";
            }
            if (!currentValueB.toUpperCase().equals(savedValueB.toUpperCase())) {
                return true;
            }
            row++;
            String currentFirstValue = (String) tableModel.getValueAt(i, 3);
            String savedFirstValue = this.originalValues[row];
            if (decodeText("").equals(savedFirstValue)) {
                savedFirstValue = "";
            }
            if (!currentFirstValue.toUpperCase().equals(savedFirstValue.toUpperCase())) {
                return true;
            }
            row++;
            String currentSecondValue = (String) tableModel.getValueAt(i, 4);
            String savedSecondValue = this.originalValues[row];
            if (decodeText("").equals(savedSecondValue)) {
                savedSecondValue = "";
            }
            if (!currentSecondValue.toUpperCase().equals(savedSecondValue.toUpperCase())) {
                return true;
            }
            row++;
        }
        float[] folioValues = new float[visibleRows];
        double amount = -1;
        double secondAmount = -1;
        try {
            for (int i = 0; i < visibleRows; i++) {
                if (((JTextField) folioFields.elementAt(i)).getText().length() == 0) {
                    folioValues[i] = -1;
                } else {
                    folioValues[i] = numberFormat.parse(((JTextField) folioFields.elementAt(i)).getText()).floatValue();
                }
            }
            amount = (amountField.getText().length() == 0) ? -1 : numberFormat.parse(amountField.getText()).doubleValue();
            secondAmount = (secondAmountField.getText().length() == 0) ? -1 : numberFormat.parse(secondAmountField.getText()).doubleValue();
        } catch (ParseException excpt) {
            excpt.printStackTrace();
            return true;
        }
        // Uses the same slot mapping as `loadHeader`. With slot 0 zero, editor i is compared with
        // slot i. Otherwise it is compared with slot (6 + i) % 7: editor 0 with slot 6, editor 1
        // with slot 0, editor 2 with slot 1.
        if (totals[0] == 0.0f) {
            for (int i = 0; i < folioValues.length; i++) {
                if (folioValues[i] != savedValues[i]) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < folioValues.length; i++) {
                if (folioValues[i] != savedValues[(6 + i) % DAYS_IN_WEEK]) {
                    return true;
                }
            }
        }
        if (savedAmount != secondAmount || savedSecondAmount != amount) {
            return true;
        }
        // An empty date matches only a null or empty saved date. Otherwise the field is converted
        // to SQL form and compared with the stored text.
        if (dateField.getText().length() == 0) {
            if (savedDate == null || savedDate.length() == 0) {
                return false;
            } else {
                return true;
            }
        } else if (!toSqlDate(dateField.getText()).equals(savedDate)) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 after showing a message when the year or folio is missing, a row has only one of
     * its two names, or a row has only one of its two numbers. Returns 1 when some row has both
     * names empty or the date is empty, and 0 otherwise. With argument 1, the side field check
     * always passes.
     */
    private int validateForm() {
        boolean hasTypeTwo = false;
        if (yearField.getText().length() == 0 || folioField.getText().length() == 0 || !areFolioFieldsFilled(1)) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return -1;
        }
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            String name = (String) tableModel.getValueAt(i, 2);
            String item = (String) tableModel.getValueAt(i, 5);
            String first = (String) tableModel.getValueAt(i, 3);
            String second = (String) tableModel.getValueAt(i, 4);
            if (name != null) {
                if ((name.length() == 0 && item.length() != 0) || (name.length() != 0 && item.length() == 0)) {
                    Dialogs.showMessage(this, decodeText(""), decodeText(""));
                    return -1;
                }
            }
            if (name != null) {
                if (name.length() == 0 && item.length() == 0) {
                    hasTypeTwo = true;
                }
            }
            if ((first.length() != 0 && second.length() == 0) || (first.length() == 0 && second.length() != 0)) {
                Dialogs.showMessage(this, decodeText(""), decodeText(""));
                return -1;
            }
        }
        if (dateField.getText().length() == 0) {
            hasTypeTwo = true;
        }
        return (hasTypeTwo ? 1 : 0);
    }

    /**
     * Clears the header, snapshots, keys and side rows, then rebuilds them. The year and folio
     * fields, `rowCount` and `visibleRows` are kept. `recordExists` becomes false, so callers that
     * keep a loaded record set it again.
     */
    private void resetForm() {
        dateField.setText("");
        amountField.setText("");
        secondAmountField.setText("");
        recordExists = false;
        savedDate = "";
        for (int i = 0; i < rowCount; i++) {
            rowKeys[i][0] = -1;
            rowKeys[i][1] = -1;
        }
        for (int i = 0; i < rowCount * 4; i++) {
            this.originalValues[i] = decodeText("");
        }
        savedSecondAmount = -1;
        savedAmount = -1;
        for (int i = 0; i < folioFields.size(); i++) {
            rightPanel.remove((JTextField) folioFields.elementAt(i));
            rightPanel.remove((JTextField) amountFields.elementAt(i));
            rightPanel.remove((JLabel) rowLabels.elementAt(i));
        }
        folioFields.removeAllElements();
        amountFields.removeAllElements();
        rowLabels.removeAllElements();
        tableModel.clearCells();
        table.nameField.setText("");
        table.scoreField.setText("");
        table.changeSelection(0, 0, false, false);
        table.clearSelection();
        rightPanel.repaint();
        buildFields();
    }

    /**
     * Picker result 1 takes the new date, -1 clears it, and any other result restores the text
     * from before the picker.
     */
    void dateFieldClicked(MouseEvent event) {
        String originalDate = dateField.getText();
        dateEditor = new DatePickerDialog((decodeText("")), dateField.getText());
        if (dateEditor.getResult() == 1) {
            dateField.setText(dateEditor.getFormattedDate());
        } else if (dateEditor.getResult() == -1) {
            dateField.setText("");
        } else {
            dateField.setText(originalDate);
        }
    }

    void tableKeyPressed(KeyEvent event) {
        // Only Tab is handled: it moves focus out of the table.
        if (event.getKeyCode() != KeyEvent.VK_TAB) {
            return;
        }
        table.transferFocus();
    }

    /**
     * Value 0 with an empty field clears the form. Value 0 with text moves the spinner to 1, which
     * raises this handler again and loads folio 1. Any other value is copied to the field and
     * loaded.
     */
    void folioAdjusted(AdjustmentEvent AdjustmentEvent) {
        int value = folioSpinner.getValue();
        if (value == 0 && folioField.getText().length() == 0) {
            resetForm();
            return;
        }
        if (value == 0) {
            folioSpinner.setValue(1);
            return;
        }
        folioField.setText("" + value);
        loadRecord();
    }

    void yearAdjusted(AdjustmentEvent AdjustmentEvent) {
        int value = yearSpinner.getValue();
        // -1 is ignored; `yearKeyReleased` sets it when the field is emptied or before setting the
        // same year again.
        if (value == -1) {
            return;
        }
        yearField.requestFocus();
        // At the "blank" position, an incomplete year (fewer than four digits) clears the form. A
        // full year moves the spinner to `MIN_YEAR`, which raises this handler again.
        if (value == MIN_YEAR - 1 && yearField.getText().length() < 4) {
            resetForm();
            yearSuffixField.setText("");
            unusedIndexB = -1;
            return;
        }
        if (value == MIN_YEAR - 1) {
            yearSpinner.setValue(MIN_YEAR);
            return;
        }
        if (value >= 1000) {
            // The suffix shows the last two digits of the next year, for example 2023 gives 24.
            int lastDigits = (value + 1) % 100;
            String stringValue = (new Integer(lastDigits)).toString();
            String paddedValue = (stringValue.length() == 1) ? "" + stringValue : stringValue;
            yearSuffixField.setText(paddedValue);
        } else {
            yearSuffixField.setText("");
        }
        yearField.setText("" + value);
        loadRecord();
    }

    void folioKeyReleased(KeyEvent event) {
        // A disabled spinner means unsaved lookup rows, so the field is set back to the saved
        // folio and the keystroke has no effect.
        if (!folioSpinner.isEnabled()) {
            folioField.setText("" + savedFolioValue);
            return;
        }
        if ((event.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (event.getKeyCode() != KeyEvent.VK_DELETE)) {
            folioField.handleKeyInput(event);
        }
        String val = folioField.getText();
        if (val.length() > 0) {
            // Moving the spinner raises `folioAdjusted`, which loads the record. An empty field
            // sends 0, which clears the form there.
            folioSpinner.setValue((new Integer(val)).intValue());
        } else {
            folioSpinner.setValue(0);
        }
    }

    void yearKeyReleased(KeyEvent event) {
        if (!yearSpinner.isEnabled()) {
            yearField.setText("" + savedYear);
            return;
        }
        // An emptied year field resets the spinner and gives the grid `Quiniela.columnCount` blank
        // rows.
        if (yearField.getText().length() == 0) {
            yearSpinner.setValue(-1);
            rowCount = Quiniela.columnCount;
            tableScroll.remove(table);
            tableModel = new CellGridTableModel();
            table = new NavigableTable(tableModel, 341, rowCount);
            updateScrollBounds();
            tableScroll.getViewport().add(table);
            for (int i = 0; i < Quiniela.columnCount; i++) {
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
                tableModel.addText("");
            }
            if (folioFields.size() > 0) {
                ((JTextField) folioFields.elementAt(folioFields.size() - 1)).setNextFocusableComponent(table);
            }
            return;
        }
        if ((event.getKeyCode() != KeyEvent.VK_BACK_SPACE) && (event.getKeyCode() != KeyEvent.VK_DELETE)) {
            yearField.handleKeyInput(event);
            String val = yearField.getText();
            if (val.length() > 0) {
                // When the typed year equals the spinner's current value and a digit was typed,
                // the spinner is moved to -1 first and then back to the year.
                if ((yearSpinner.getValue() == (new Integer(val)).intValue()) && Character.isDigit(event.getKeyChar())) {
                    yearSpinner.setValue(-1);
                }
                yearSpinner.setValue((new Integer(val)).intValue());
            }
        } else {
            // Backspace and Delete load directly from the field text, and the suffix is cleared.
            loadRecord();
            yearSuffixField.setText("");
        }
    }

    /**
     * Ignores modifier, navigation and editing keys. For any other key whose character is not a
     * digit, unless the key is VK_COMMA, the character before the caret is removed. Example: "12a"
     * with the caret at 3 becomes "12". A lone comma is cleared.
     */
    void amountKeyReleased(KeyEvent event) {
        String valor = amountField.getText();
        int code = event.getKeyCode();
        if (event.isActionKey()) {
            return;
        }
        if (code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT || code == KeyEvent.VK_ALT_GRAPH ||
                code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_UP
                || code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_LEFT
                || code == KeyEvent.VK_CAPS_LOCK || code == KeyEvent.VK_ESCAPE
                || code == KeyEvent.VK_HOME || code == KeyEvent.VK_PAGE_DOWN
                || code == KeyEvent.VK_PAGE_UP || code == KeyEvent.VK_END
                || code == KeyEvent.VK_INSERT || code == KeyEvent.VK_ENTER
                || code == KeyEvent.VK_SCROLL_LOCK || code == KeyEvent.VK_NUM_LOCK
                || code == KeyEvent.VK_DELETE) {
            return;
        } else if (!Character.isDigit(event.getKeyChar()) && event.getKeyCode() != KeyEvent.VK_COMMA) {
            int position = amountField.getCaretPosition();
            String nVal = "";
            if (position > 0) {
                nVal = valor.substring(0, position - 1) + valor.substring(position, valor.length());
            } else {
                nVal = valor;
            }
            valor = nVal;
        }
        if (amountField.getText().length() == 1 && event.getKeyChar() == ',') {
            valor = "";
        }
        amountField.setText(valor);
    }

    /**
     * Same filter as `amountKeyReleased`, with two differences: Delete is not in the ignore list,
     * so it also removes the character before the caret, and a lone comma is kept.
     */
    void secondAmountKeyReleased(KeyEvent event) {
        String valor = secondAmountField.getText();
        int code = event.getKeyCode();
        if (event.isActionKey()) {
            return;
        }
        if (code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT || code == KeyEvent.VK_ALT_GRAPH ||
                code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_UP
                || code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_LEFT
                || code == KeyEvent.VK_CAPS_LOCK || code == KeyEvent.VK_ESCAPE
                || code == KeyEvent.VK_HOME || code == KeyEvent.VK_PAGE_DOWN
                || code == KeyEvent.VK_PAGE_UP || code == KeyEvent.VK_END
                || code == KeyEvent.VK_INSERT || code == KeyEvent.VK_ENTER
                || code == KeyEvent.VK_SCROLL_LOCK || code == KeyEvent.VK_NUM_LOCK) {
            return;
        } else if (!Character.isDigit(event.getKeyChar()) && event.getKeyCode() != KeyEvent.VK_COMMA) {
            int position = secondAmountField.getCaretPosition();
            String nVal = "";
            if (position > 0) {
                nVal = valor.substring(0, position - 1) + valor.substring(position, valor.length());
            } else {
                nVal = valor;
            }
            valor = nVal;
        }
        secondAmountField.setText(valor);
    }

    /**
     * Like `isFormEmpty`, but the year and folio fields are not checked, so a form with only its
     * key filled counts as empty.
     */
    private boolean isDataEmpty() {

        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (((String) tableModel.getValueAt(i, 3)).length() != 0
                    || ((String) tableModel.getValueAt(i, 4)).length() != 0) {
                return false;
            }
            if (((String) tableModel.getValueAt(i, 2)).length() != 0
                    || ((String) tableModel.getValueAt(i, 5)).length() != 0) {
                return false;
            }
        }
        if (amountField.getText().length() != 0) {
            return false;
        }
        if (secondAmountField.getText().length() != 0) {
            return false;
        }
        for (int i = 0; i < folioFields.size(); i++) {
            if (((NumberField) folioFields.elementAt(i)).getText().length() != 0) {
                return false;
            }
        }
        for (int i = 0; i < amountFields.size(); i++) {
            if (((JTextField) amountFields.elementAt(i)).getText().length() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the key fields, both amounts, every side field and grid cells 2 to 5 are all
     * empty.
     */
    private boolean isFormEmpty() {
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (((String) tableModel.getValueAt(i, 3)).length() != 0
                    || ((String) tableModel.getValueAt(i, 4)).length() != 0) {
                return false;
            }
            if (((String) tableModel.getValueAt(i, 2)).length() != 0
                    || ((String) tableModel.getValueAt(i, 5)).length() != 0) {
                return false;
            }
        }
        if (yearField.getText().length() != 0) {
            return false;
        }
        if (folioField.getText().length() != 0) {
            return false;
        }
        if (amountField.getText().length() != 0) {
            return false;
        }
        if (secondAmountField.getText().length() != 0) {
            return false;
        }
        for (int i = 0; i < folioFields.size(); i++) {
            if (((NumberField) folioFields.elementAt(i)).getText().length() != 0) {
                return false;
            }
        }
        for (int i = 0; i < amountFields.size(); i++) {
            if (((JTextField) amountFields.elementAt(i)).getText().length() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * With direction 0, an existing selection is kept. Otherwise the first incomplete row is
     * selected, or row 0 when every row is complete. The chosen row is returned.
     */
    private int selectRow(int direction) {
        int selectedRow;
        selectedRow = table.getSelectedRow();
        if (selectedRow != -1 && direction == 0) {
            return selectedRow;
        }
        selectedRow = tableModel.findFirstIncompleteRow();
        if (selectedRow != -1) {
            table.setRowSelectionInterval(selectedRow, selectedRow);
            return selectedRow;
        }
        table.setRowSelectionInterval(0, 0);
        return 0;
    }

    /**
     * Follows the same confirm, validate, delete and insert steps as `saveAction`, but leaves the
     * form as it is afterwards. A new record is offered for saving only when it has a complete
     * row; an existing one only when it has changes.
     */
    private void saveIfChanged() {
        String title = decodeText("");
        if (!recordExists && tableModel.hasCompleteRow() || recordExists && hasChanges()) {
            int decision = Dialogs.showDialog(this, decodeText(""), title);
            if (decision == Dialogs.NO_OPTION) {
                return;
            }
            int result = validateForm();
            if (result == -1) {
                return;
            } else if (result == 1) {
                decision = Dialogs.showDialog(this, decodeText(""), decodeText(""));
                if (decision == Dialogs.NO_OPTION) {
                    return;
                }
            }
            String message = decodeText("");
            if (recordExists) {
                deleteRecord();
                message = decodeText("");
            }
            if (saveHeader()) {
                saveRows();
                Dialogs.showMessage(this, message, decodeText(""));
                return;
            }
        }
    }

    /**
     * `loadConfiguration` runs first because it rebuilds the side fields and table that the later
     * steps fill. `resetForm` clears the header that the first `loadHeader` filled, so the header
     * is loaded again. `recordExists` is then set back to true, because `resetForm` clears it.
     */
    private void loadRecord() {
        if (yearField.getText().length() == 0 || folioField.getText().length() == 0) {
            return;
        }
        try {
            loadConfiguration();
            loadHeader();
            // When nothing is stored for the key, the form is left blank with the new layout, and
            // the model gets the freshly reset flags.
            if (!recordExists) {
                resetForm();
                selectRow(0);
                tableModel.setRowFlags(rowFlags);
                return;
            }
            resetForm();
            loadHeader();
            recalculateAmounts();
            recordExists = true;
            selectRow(0);
            if (loadRows()) {
                return;
            }
            selectRow(0);
            return;
        } catch (SQLException excpt) {
            excpt.printStackTrace();
        }
    }

    /**
     * Reads the header for the key. A missing row sets `recordExists` to false and leaves the form
     * alone. Negative amounts show as empty fields. Slot values come from result columns 7 to 13
     * and slot amounts from columns 14 to 20.
     */
    private void loadHeader() throws SQLException {
        int folio = (new Integer(folioField.getText())).intValue();
        int year = (new Integer(yearField.getText())).intValue();
        String query = (decodeText("")) + year + (decodeText("")) + folio
                + (decodeText("")) + Quiniela.indexOffset;
        ResultSet result = dbHolder.sentencia.executeQuery(query);
        if (!result.next()) {
            recordExists = false;
            return;
        }
        recordExists = true;
        if (result.getDouble(decodeText("")) >= 0) {
            amountField.setText(formatter.formatDouble(result.getDouble(decodeText(""))));
        } else {
            amountField.setText("");
        }
        if (result.getDouble(decodeText("")) >= 0) {
            secondAmountField.setText(formatter.formatDouble(result.getDouble(decodeText(""))));
        } else {
            secondAmountField.setText("");
        }
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            savedValues[i] = result.getFloat(DAYS_IN_WEEK + i);
        }
        // With slot 0 zero, column 7 + i goes to side row i.
        if (totals[0] == 0.0f) {
            for (int i = 0; i < visibleRows; i++) {
                if (result.getFloat(DAYS_IN_WEEK + i) == -1) {
                    ((JTextField) folioFields.elementAt(i)).setText("");
                    ((JTextField) amountFields.elementAt(i)).setText("");
                } else {
                    ((JTextField) folioFields.elementAt(i)).setText(formatter.formatFloat(result.getFloat(DAYS_IN_WEEK + i)));
                    if (result.getDouble((DAYS_IN_WEEK * 2) + i) == -1) {
                        ((JTextField) amountFields.elementAt(i)).setText("");
                    } else {
                        ((JTextField) amountFields.elementAt(i)).setText(formatter.formatDouble(result.getDouble((DAYS_IN_WEEK * 2) + i)));
                    }
                }
            }
        } else {
            // Fields are shifted by one; the last stored column goes to the first field.
            for (int i = 0; i < visibleRows - 1; i++) {
                if (result.getFloat(DAYS_IN_WEEK + i) == -1) {
                    ((JTextField) folioFields.elementAt(i + 1)).setText("");
                    ((JTextField) amountFields.elementAt(i + 1)).setText("");
                } else {
                    ((JTextField) folioFields.elementAt(i + 1)).setText(formatter.formatFloat(result.getFloat(DAYS_IN_WEEK + i)));
                    if (result.getDouble((DAYS_IN_WEEK * 2) + i) == -1) {
                        ((JTextField) amountFields.elementAt(i + 1)).setText("");
                    } else {
                        ((JTextField) amountFields.elementAt(i + 1)).setText(formatter.formatDouble(result.getDouble((DAYS_IN_WEEK * 2) + i)));
                    }
                }
            }
            if (result.getFloat(DAYS_IN_WEEK + DAYS_IN_WEEK - 1) == -1) {
                ((JTextField) folioFields.elementAt(0)).setText("");
                ((JTextField) amountFields.elementAt(0)).setText("");
            } else {
                ((JTextField) folioFields.elementAt(0)).setText(formatter.formatFloat(result.getFloat(DAYS_IN_WEEK + DAYS_IN_WEEK - 1)));
                if (result.getDouble((DAYS_IN_WEEK * 2) + DAYS_IN_WEEK - 1) == -1) {
                    ((JTextField) amountFields.elementAt(0)).setText("");
                } else {
                    ((JTextField) amountFields.elementAt(0)).setText(formatter.formatDouble(result.getDouble((DAYS_IN_WEEK * 2) + DAYS_IN_WEEK - 1)));
                }
            }
        }
        // The field shows the display form of the date, while `savedDate` keeps the stored SQL
        // text that `hasChanges` compares against.
        dateField.setText(fromSqlDate(result.getString(decodeText(""))));
        savedAmount = result.getDouble(decodeText(""));
        savedSecondAmount = result.getDouble(decodeText(""));
        savedDate = result.getString(decodeText(""));
    }

    private void clearAmountFields() {
        for (int i = 0; i < amountFields.size(); i++) {
            ((JTextField) amountFields.elementAt(i)).setText("");
        }
    }

    /**
     * Searches only the first `visibleRows` editors and returns -1 when none match or no side
     * fields exist.
     */
    private int indexOfFolioField(Object object) {
        if (folioFields.size() == 0) {
            return -1;
        }
        for (int i = 0; i < visibleRows; i++) {
            if (folioFields.elementAt(i).equals(object)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Argument 1 returns true without looking at the fields. Any other value requires every side
     * editor to be non-empty.
     */
    private boolean areFolioFieldsFilled(int debugFlag) {
        if (debugFlag == 1) {
            return true;
        }
        for (int i = 0; i < folioFields.size(); i++) {
            if (((JTextField) folioFields.elementAt(i)).getText().length() == 0) {
                return false;
            }
        }
        return true;
    }

    private void updateScrollBounds() {
        // Exactly 14 rows gets the taller frame; any other count gets one moved down 2 pixels and
        // 4 pixels shorter.
        if (rowCount == 14) {
            tableScroll.setBounds(new Rectangle(19, 31, 343, 369));
        } else {
            tableScroll.setBounds(new Rectangle(19, 33, 343, 365));
        }
    }

    /**
     * Accepts only dd/MM/yyyy shaped text: length 10 with slashes at positions 2 and 5. It removes
     * the slashes, so "05/03/2021" becomes "05032021". It then checks that the result parses as an
     * int. Failures show a message, re-enable the date field and return null.
     */
    private String stripDate(String date) {
        if (date.length() != 10 || date.charAt(2) != '/' || date.charAt(5) != '/') {
            Dialogs.showMessage(this, decodeText(""), "");
            dateField.setEnabled(true);
            return null;
        }
        String result = date.substring(0, 2).concat(date.substring(3, 5)).concat(date.substring(6, date.length()));
        try {
            int unusedNumber = (new Integer(result)).intValue();
            return result;
        } catch (NumberFormatException excpt) {
            Dialogs.showMessage(this, decodeText(""), "");
            dateField.setEnabled(true);
            return null;
        }
    }

    // dd/MM/yyyy -> yyyy-MM-dd
    private String toSqlDate(String date) {
        // Null or empty returns null, which `saveHeader` treats as "no date".
        if (date == null || date.length() == 0) {
            return null;
        }
        // Example: "05/03/2021" gives "2021" + "/03/" + "05", which is "2021/03/05" and becomes
        // "2021-03-05". Input shorter than four characters throws.
        return date.substring(date.length() - 4, date.length()).concat(date.substring(2, date.length() - 4)).concat(date.substring(0, 2)).replace('/', '-');
    }

    // yyyy-MM-dd -> dd/MM/yyyy
    private String fromSqlDate(String date) {
        if (date == null) {
            return null;
        }
        // Example: "2021-03-05" gives "05" + "-03-" + "2021", which is "05-03-2021" and becomes
        // "05/03/2021". Null input returns null.
        String result = date.substring(date.length() - 2, date.length()).concat(date.substring(4, date.length() - 2))
                .concat(date.substring(0, 4)).replace('-', '/');
        return result;
    }

    /**
     * Closes without asking about unsaved changes, unlike `exitAction`.
     */
    void closeAction(ActionEvent ActionEvent) {
        if (locked) {
            Dialogs.showMessage(this, decodeText(""), decodeText(""));
            return;
        }
        dispose();
    }

    /**
     * Adds one Integer per result row to `years`. Errors are printed and the rows read so far are
     * kept.
     */
    private void loadYears() {
        try {
            String query = (decodeText("")) + Quiniela.indexOffset + (decodeText(""));
            ResultSet result = dbHolder.sentencia.executeQuery(query);
            while (result.next()) {
                years.add(new Integer(result.getInt(decodeText(""))));
            }
            result.close();
        } catch (SQLException excpt) {
            excpt.printStackTrace();
        }
    }

    /**
     * Turns a displayed name back into its id, the reverse of the `nameOf` lookup used in
     * `loadRows`.
     */
    private int lookupRowDisplay(String drawName) {
        return Quiniela.frame.idOf(drawName);
    }

    /**
     * The three statements share one try block, so a failure skips the remaining ones without any
     * message.
     */
    private void prepareTables() {
        try {
            String query = decodeText("");
            boolean result = dbHolder.sentencia.execute(query);
            query = decodeText("");
            result = dbHolder.sentencia.execute(query);
            query = decodeText("");
            result = dbHolder.sentencia.execute(query);
        } catch (SQLException excpt) {
        }
    }

    /**
     * Both values come from a `SequenceCounter`. Each `setValue` can raise the spinner's
     * adjustment handler and load a record.
     */
    private void selectDefaults() {
        SequenceCounter counter = new SequenceCounter();
        int year = counter.getBestRank();
        int sequence = counter.getBestIndex();
        folioSpinner.setValue(sequence);
        yearSpinner.setValue(year);
    }

    // Static helpers used by the listener classes.
    static int setSavedYear(RecordDialog3 dialog, int year) {
        // Returns its argument so a listener can store and use the value in one expression.
        dialog.savedYear = year;
        return year;
    }

    static int setSavedFolioValue(RecordDialog3 dialog, int folio) {
        dialog.savedFolioValue = folio;
        return folio;
    }

    static boolean checkChanges(RecordDialog3 dialog) {
        return dialog.hasChanges();
    }

    static int findFolioField(RecordDialog3 dialog, Object object) {
        return dialog.indexOfFolioField(object);
    }

    static void clearAmounts(RecordDialog3 dialog) {
        dialog.clearAmountFields();
    }

    static boolean checkFolioFields(RecordDialog3 dialog, int flag) {
        return dialog.areFolioFieldsFilled(flag);
    }

    static void recalculate(RecordDialog3 dialog) {
        dialog.recalculateAmounts();
    }

    // Decodes the XOR-masked string constants.
    private static String decodeText(String text) {
        // `toCharArray` works on a copy, so the argument string is never modified, and the result
        // always has the same length as the input.
        char[] chars = text.toCharArray();
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] ^= (i % 5 == 0) ? 2
                    : ((i % 5 == 1) ? 48 : ((i % 5 == 2) ? 54 : ((i % 5 == 3) ? 55 : 106)));
        }
        return new String(chars);
    }
}
