/*
 * Shows the saved record files of one directory in a table, with a name-prefix search field, a
 * browse button and a path field. The constructor stores its filter settings and starts in the
 * directory held in Quiniela.savedCode. It then calls refresh, which runs reloadRows,
 * configureTable and layoutTable in that order. reloadRows gets rows from loadRows, which lists
 * the matching files and has readRecords deserialise each one into a five-column row. When flag
 * filtering is on, records that fail the filter are tagged -5 and left out. Records that pass are
 * kept in results, and each file's trailing long values are kept in vectors.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.pattern.BetSlip2;
import app.ui2.PrefixSuffixFilter;
import app.ui2.StyledTable;

public class FileBrowserPanel extends JPanel {

    /**
     * Passed to DirectoryRegistry when the combo box is filled, so it must be set before
     * initComponents runs.
     */
    private int category = 0;
    /**
     * Selects the entry of Quiniela.ARRAY_TITLE that onSearchKey passes to
     * searchField.enforceLength.
     */
    private int titleIndex = 0;
    /**
     * True gives the rebuilt table multiple-interval selection, and false gives single selection.
     */
    private boolean multiSelect = false;
    /**
     * Cast to both KeyListener and MouseListener in configureTable and onKeyPressed, so it must
     * implement both.
     */
    private Component listener = null;
    /**
     * Set to 1 by onSearchKey after each non-Enter key, and otherwise changed only through
     * setState.
     */
    private int state = 0;
    
    /**
     * Raw rows from loadRows, rewritten in place by reloadRows into the display values given to
     * the table.
     */
    private Object[][] rows = null;
    private DirectoryRegistry catalog = null;
    private java.util.Vector pending = null;
    /**
     * Holds one Vector of Long for each passing record that had trailing values. A record with
     * none adds no entry, so positions here need not match table rows.
     */
    private Vector vectors = new Vector();
    private String directory = "";

    ImageButton browseButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JComboBox comboBox = new JComboBox();
    JLabel titleLabel = new JLabel();
    JLabel nameLabel = new JLabel();
    JScrollPane scrollPane = new JScrollPane();
    StyledTable table = null;
    String[] columnNames = {decode(""), decode(""), decode(""), decode(""), decode("")};

    TextTableModel dataModel = new TextTableModel(columnNames);
    ColumnSizedTable sorter = new ColumnSizedTable(dataModel);
    /**
     * readRecords indexes this with a record's stored Integer plus one, so a stored -1 picks the
     * first entry and stored values must lie from -1 to 4.
     */
    private static String[] headers = {decode(""), decode(""), decode(""),
        decode(""), decode(""), decode("")};

    public JLabel hintLabel;
    BoundedIntField searchField = new BoundedIntField();
    ColumnBits bitDecoder = new ColumnBits();
    /**
     * Compared with the int each record stores last before its trailing longs, and only when
     * filterByFlags is true.
     */
    private int filterValue = -1;
    /**
     * One 0 or 1 per bit position. matchesBits and matchesMask use only the positions holding 1.
     */
    private int[] flags = null;
    /**
     * Holds the eleven-element argument array of each record that passed the filter. reloadRows
     * empties it at the start of each reload.
     */
    Vector results = new Vector();

    /**
     * When false, every record whose name matches its file passes, and filterValue and flags are
     * ignored.
     */
    private boolean filterByFlags = false;
    JTextField pathField = new JTextField();

    /**
     * The fields are assigned before initComponents because populateCategories reads category and
     * refresh reads directory. The path field is set after the try, so it shows the directory even
     * if setup throws part way through.
     */
    public FileBrowserPanel(int category, boolean multiSelect, int titleIndex,
            Component listener, int filterValue, int[] flags, boolean filterByFlags) {
        try {
            this.category = category;
            this.multiSelect = multiSelect;
            this.titleIndex = titleIndex;
            this.listener = listener;
            this.filterValue = filterValue;
            this.flags = flags;
            this.filterByFlags = filterByFlags;
            this.directory = Quiniela.savedCode;
            initComponents();
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pathField.setText(this.directory);
    }

    void onBrowse(ActionEvent event) {
        chooseDirectory();
    }

    void onRefresh(ActionEvent event) {
        refresh();
    }

    /**
     * Selects the first row when rows exist but none is selected, then scrolls the selected cell
     * into view.
     */
    void onFocusGained(FocusEvent event) {
        if (table.getRowCount() > 0 && table.getSelectedRow() == -1) {
            table.setRowSelectionInterval(0, 0);
        }
        if (table.getRowCount() > 0) {
            int selectedRow = table.getSelectedRow();
            int selectedColumn = table.getSelectedColumn();

            Rectangle rect = table.getCellRect(selectedRow, selectedColumn, true);
            rect.setRect(rect.getX(), rect.getY(),
                    rect.getWidth(), rect.getHeight());
            table.scrollRectToVisible(rect);
        }
    }

    void onFocusLost(FocusEvent event) {
    }

    /**
     * Only Enter is acted on here. It registers the shared listener as a key listener on the
     * search field.
     */
    void onKeyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            searchField.addKeyListener((KeyListener) listener);
        }
    }

    /**
     * Enter is ignored. Any other key bounds the search text, then reloads the rows with the new
     * prefix. reloadRows builds a new table, so configureTable and layoutTable must follow before
     * the first row is selected.
     */
    void onSearchKey(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            return;
        }

        searchField.enforceLength(Quiniela.ARRAY_TITLE[titleIndex]);
        reloadRows();
        configureTable();
        layoutTable();
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
        state = 1;
    }

    protected int getState() {
        return state;
    }

    protected void setState(int state1) {
        state = state1;
    }

    /**
     * Goes through labelFor, which returns the path field's text rather than the combo entry's
     * value.
     */
    protected String getSelectedName() {
        return labelFor(comboBox.getSelectedItem());
    }

    /**
     * True when listing the directory yields at least one entry of any kind.
     */
    protected boolean hasFiles(String directory) {
        File directory1 = new File(directory);
        java.io.File[] contents = directory1.listFiles();
        if (contents.length > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns the trimmed column-0 text of every selected row, which is the record name after the
     * prefix added in reloadRows. Returns null when there is no table or no row is selected.
     */
    protected String[] getSelectedNames() {
        if (table == null) {
            return null;
        }

        int[] selectedRows = table.getSelectedRows();
        String[] names = null;

        if (selectedRows.length > 0) {
            names = new String[selectedRows.length];
            for (int idx = 0; idx < names.length; idx++) {
                names[idx] = table.getValueAt(selectedRows[idx], 0).toString().trim();
            }
        }
        return names;
    }

    /**
     * The index counts only records that had trailing values, in the order readRecords added them.
     */
    public Vector getVectorAt(int index) {
        return (Vector) vectors.get(index);
    }

    /**
     * Returns null before any table exists and an empty string when no row is selected.
     */
    protected String getSelectedFileName() {
        if (table == null) {
            return null;
        }

        int selectedRow = table.getSelectedRow();
        String directory = "";

        if (selectedRow > -1) {
            directory = table.getValueAt(selectedRow, 0).toString().trim();
        }
        return directory;
    }

    /**
     * Uses absolute positioning in a 517 by 247 panel, so every widget's bounds are fixed here.
     * The scroll pane is added empty, and layoutTable later puts each new table into its viewport.
     */
    private void initComponents() throws Exception {
        this.setLayout(null);
        this.setBackground(ColorPalette.AZUL_SUAVE);
        this.setSize(new Dimension(517, 247));

        nameLabel.setFont(new Font(decode(""), Font.BOLD, 12));
        nameLabel.setRequestFocusEnabled(false);
        nameLabel.setText(decode(""));
        nameLabel.setBounds(new Rectangle(6, 33, 179, 18));

        searchField.setBounds(new Rectangle(205, 33, 248, 21));
        searchField.setName(decode(""));
        // Key events on the search field go to a forwarder built with this panel.
        searchField.addKeyListener(new KeyPairForwarderB(this));

        titleLabel.setBounds(new Rectangle(6, 9, 65, 18));
        titleLabel.setText(decode(""));
        titleLabel.setFont(new Font(decode(""), Font.BOLD, 12));
        titleLabel.setRequestFocusEnabled(false);

        comboBox.setToolTipText("");
        comboBox.setBounds(new Rectangle(65, 59, 248, 21));
        comboBox.addActionListener(new ComboActionAdapter(this));
        // The combo box is filled from the catalog but stays hidden and disabled.
        comboBox.setEnabled(false);
        comboBox.setVisible(false);

        browseButton.setBounds(new Rectangle(455, 1, 29, 22));
        browseButton.setToolTipText(decode(""));
        browseButton.addActionListener(new ButtonActionAdapter(this));

        populateCategories();

        this.pathField.setToolTipText("");
        this.pathField.setText("");
        this.pathField.setBounds(new Rectangle(205, 6, 248, 21));

        this.add(titleLabel, null);
        this.add(nameLabel, null);
        this.add(searchField, null);
        this.add(scrollPane, null);
        this.add(browseButton, null);

        this.hintLabel = new JLabel(decode(""));
        this.hintLabel.setFont(new java.awt.Font(decode(""), 1, 10));
        this.hintLabel.setBounds(70, 60, 400, 20);
        this.hintLabel.setVisible(false);
        this.add(hintLabel, null);
        this.add(pathField, null);
        this.add(comboBox, null);

    }

    /**
     * Adds the server field of every ServerSettings entry in the category's DirectoryRegistry, in
     * registry order.
     */
    private void populateCategories() {
        this.catalog = new DirectoryRegistry(this.category);
        for (int idx = 0; idx < this.catalog.entries.size(); idx++) {
            this.comboBox.addItem(
                    ((ServerSettings) this.catalog.entries.get(idx)).server);
        }
    }

    /**
     * Turns readRecords' rows into display rows. On entry, column 0 holds the name, columns 1 and
     * 2 the two bit counts, column 3 one stored long and column 4 another stored long or -5. Rows
     * that are null, from unreadable files or name mismatches, are skipped below along with rows
     * tagged -5.
     */
    protected void reloadRows() {
        if (this.results != null) {
            this.results.removeAllElements();
        }
        this.rows = loadRows(this.directory, this.searchField.getText());

        if (this.rows != null) {
            TextFormat fmt = new TextFormat();
            
            int removed = 0;

            for (int idx = 0; idx < this.rows.length; idx++) {
                
                // A -1 in column 4 becomes a decoded label instead of a number. Other untagged
                // rows have columns 1 to 4 parsed to Long before padding.
                if (this.rows[idx] != null) {
                	
                	// -5 marks a record excluded by the filter in readRecords.
                    if (new Long(this.rows[idx][4].toString()).longValue() == -5) {
                    	removed++;
                    } else if (new Long(this.rows[idx][4].toString()).longValue() == -1) {
                        this.rows[idx][4] = decode("");
                    } else {
                        this.rows[idx][4] = new Long(this.rows[idx][4].toString());
                        this.rows[idx][1] = new Long(this.rows[idx][1].toString());
                        this.rows[idx][2] = new Long(this.rows[idx][2].toString());
                        this.rows[idx][3] = new Long(this.rows[idx][3].toString());
                    } 
                    
                    
                    // Every numeric cell, including a -5 tag, is padded to the width of a
                    // reference string in a 10-point font. This is why the exclusion check further
                    // down trims before comparing.
                    this.rows[idx][4] = fmt.padToWidthOf(this.rows[idx][4].toString(), decode(""), new java.awt.Font(decode(""), 0, 10));
                    this.rows[idx][3] = fmt.padToWidthOf(this.rows[idx][3].toString(), decode(""), new java.awt.Font(decode(""), 0, 10));
                    this.rows[idx][2] = fmt.padToWidthOf(this.rows[idx][2].toString(), decode(""), new java.awt.Font(decode(""), 0, 10));
                    this.rows[idx][1] = fmt.padToWidthOf(this.rows[idx][1].toString(), decode(""), new java.awt.Font(decode(""), 0, 10));
                    this.rows[idx][0] = decode("") + this.rows[idx][0].toString();
                }
            }

        } else if (this.searchField.getText().length() > 0) {
            // Reached when loadRows returned null while a prefix was typed. The search is cleared
            // and the reload runs once more with no prefix. The retry cannot recurse again,
            // because the text is now empty and this branch needs a non-empty one.
            this.rows = new Object[0][5];
            if (this.searchField.getText().length() == 0) {
                return;
            }

            this.searchField.setText("");
            reloadRows();
            return;
        }

        // Reached with no prefix and no rows. An empty five-column array stands in, so the table
        // is rebuilt with no rows.
        this.dataModel.clear();
        
        if (this.rows == null) {
            this.rows = new Object[0][5];
        }

        // Excluded records (-5) are left out of the table.
        for (int row = 0; row < this.rows.length; row++) {
            // For example, a row whose column 4 reads " -5 " after padding trims to "-5" and is
            // skipped. Other rows add their cells to the model one at a time in row order.
            if (this.rows[row] != null && !((String) this.rows[row][4]).trim().equals("-5")) {
                for (int col = 0; col < this.rows[row].length; col++) {
                    this.dataModel.addValue(this.rows[row][col]);
                }
            }
        }

        // A new StyledTable is built on every reload. Listeners and layout must therefore be
        // applied again by configureTable and layoutTable.
        TableDataModel model = new TableDataModel(this.dataModel);
        this.table = new StyledTable(this.rows, this.dataModel.columnNames);
        this.table.setModel(model);
        model.installHeaderListener(this.table);
    }

    /**
     * Does nothing before the first table exists. Auto-resize is off (0), so sizeColumns' widths
     * are kept as given. Selection mode 2 allows several ranges and 0 allows one row.
     */
    protected void configureTable() {
        if (this.table == null) {
            return;
        }
        this.table.setAutoResizeMode(0);
        this.table.setBackground(ColorPalette.COLOR_BLANCO);
        this.table.setSelectionBackground(ColorPalette.AZUL_MEDIO);
        this.table.setSelectionForeground(ColorPalette.AZUL_OSCURO);
        this.table.setName(decode(""));

        if (this.multiSelect) {
            this.table.setSelectionMode(2);
        } else {
            this.table.setSelectionMode(0);
        }

        this.table.getTableHeader().setBackground(ColorPalette.AZUL_OSCURO);
        this.table.getTableHeader().setFont(new Font(decode(""), Font.BOLD, 11));
        this.table.getTableHeader().setForeground(ColorPalette.COLOR_BLANCO);
        this.table.getTableHeader().setResizingAllowed(true);
        Dimension size = this.table.getTableHeader().getPreferredSize();
        // Makes the header 6 pixels taller than its preferred height.
        this.table.getTableHeader().setPreferredSize(
                new Dimension(size.width, size.height + 6));
        sizeColumns();
        // These listeners attach to the table built by the latest reload. The earlier table is
        // dropped together with its listeners.
        this.table.addKeyListener((KeyListener) this.listener);
        this.table.addMouseListener((MouseListener) this.listener);
        this.table.addFocusListener(new FocusHandler4(this));
    }

    /**
     * Columns 3 and 4 get 100 pixels and columns 1 and 2 get 60. Column 0 gets 180 pixels under
     * seven rows and 165 from seven rows on. The totals are 500 and 485 pixels inside the
     * 504-pixel scroll pane.
     */
    void sizeColumns() {
        TableColumnModel columnModel = this.table.getColumnModel();
        if (columnModel == null) {
            return;
        }

        int columnCount = columnModel.getColumnCount();
        for (int idx = 0; idx < columnCount; idx++) {
            TableColumn column = columnModel.getColumn(idx);

            if (column == null) {
                return;
            }
            column.setResizable(false);

            if (idx == 3 || idx == 4) {
                column.setPreferredWidth(100);
            } else if (idx == 1 || idx == 2) {
                column.setPreferredWidth(60);
            } else if (table.getRowCount() < 7) {
                column.setPreferredWidth(180);
            } else {
                column.setPreferredWidth(165);
            }
        }
    }

    /**
     * Policy 31 never shows a horizontal scroll bar. Adding the table to the viewport sets it as
     * the view, replacing the table from the previous reload.
     */
    protected void layoutTable() {
        this.scrollPane.setBounds(new Rectangle(5, 85, 504, 147));
        this.scrollPane.setHorizontalScrollBarPolicy(31);
        this.scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
        this.scrollPane.getViewport().add(table, null);
    }

    // The looked-up entry is not used; the path typed in the field is returned.
    private String labelFor(Object object) {
        String directory = "";
        ServerSettings settings = new ServerSettings();
        int idx = 0;
        boolean found = false;
        for (idx = 0; (idx < this.catalog.entries.size()) && !found; idx++) {
            settings = (ServerSettings) this.catalog.entries.get(idx);
            if (settings.server.equals(object)) {
                found = true;
            } else {
                found = false;
            }
        }
        if (found) {
            directory = settings.database;
        } else {
            directory = "";
        }
        return this.pathField.getText();
    }

    /**
     * dbname is the directory and server is the search prefix. A missing directory gives a message
     * and null. Otherwise only files accepted by PrefixSuffixFilter for the prefix and
     * Quiniela.hint are read.
     */
    private Object[][] loadRows(String dbname, String server) {
        Object[][] result = null;
        File directory = null;
        String[] names = null;
        Object[][] recordData = null;

        directory = new File(dbname + "");
        if (!directory.exists()) {
            Dialogs.showMessage(decode(""),
                    decode(""));

            return null;
        } else {
            names = directory.list(new PrefixSuffixFilter(server, Quiniela.hint));

            if (names.length > 0) {
                // vectors is reset only on this branch. In the fallback branch below, readRecords
                // appends to the existing entries.
                this.vectors = null;
                result = readRecords(names, dbname + Quiniela.separatorChar(), recordData);
            } else if (!this.searchField.getText().equals("")) {
                Dialogs.showMessage(decode(""),
                        decode(""));

                result = readRecords(directory.list(new PrefixSuffixFilter("", Quiniela.hint)), dbname + Quiniela.separatorChar(), recordData);
                this.searchField.setText("");
            } else {
                Dialogs.showMessage(decode(""),
                        decode(""));
            }
        }
        return result;
    }

    /**
     * Each file holds, in order: a name object, a key long, an Integer header index, an object,
     * three longs, an int compared with filterValue, and then any number of trailing longs.
     * Columns 3 and 4 take the third and second of those longs. The args parameter is only reused
     * as a scratch array.
     */
    private Object[][] readRecords(String[] names, String dbname, Object[] args) {
        Object[][] result = new Object[names.length][5];
        BetSlip2 slip = null;

        int flagValue = 0;
        Long key = new Long(0L);
        int score2 = 0;
        int score20 = 0;
        Object spare = null;
        Object places = null;
        Object playDate = null;

        if (this.vectors == null) {
            this.vectors = new Vector();
        }

        for (int idx = 0; idx < names.length; idx++) {
            args = null;
            Vector secondKeys = new Vector();

            try {
                java.io.File file = new File(dbname + names[idx]);
                FileInputStream inputStream = new FileInputStream(file);
                ObjectInputStream objectStream = new ObjectInputStream(inputStream);

                spare = null;

                args = new Object[11];
                args[0] = objectStream.readObject();
                args[1] = new Long(objectStream.readLong());
                args[2] = (Integer) objectStream.readObject();
                args[3] = objectStream.readObject();
                args[4] = new Long(objectStream.readLong());
                args[5] = new Long(objectStream.readLong());
                args[6] = new Long(objectStream.readLong());
                args[7] = new Integer(objectStream.readInt());
                args[8] = this.headers[(int)(Integer)args[2] + 1];
                args[9] = dbname;
                args[10] = new Boolean(false);

                // The key's two bit counts become the record's columns: countThreeOfThree goes to
                // column 1 and countTwoOfThree to column 2.
                key = ((Long) args[1]).longValue();

                score2 = bitDecoder.countTwoOfThree(key);
                score20 = bitDecoder.countThreeOfThree(key);

                // A row is kept only when the stored name plus Quiniela.hint equals the file name,
                // ignoring case. Otherwise the row is null.
                if (!(args[0].toString() + Quiniela.hint).equalsIgnoreCase(names[idx])) {
                    result[idx] = null;
                } else {
                    result[idx][0] = args[0];
                    result[idx][1] = new Long(score20);
                    result[idx][2] = new Long(score2);
                    result[idx][3] = args[6];
                    result[idx][4] = args[5];

                    // A record passes when flag filtering is off, or when its stored int equals
                    // filterValue and matchesBits agrees with its two counts.
                    if (((((Integer) args[7]).intValue() == this.filterValue) && matchesBits(score2, score20)) || !this.filterByFlags) {
                        addResult(args);
                        
                        // Reads longs while the stream reports bytes available. Only passing
                        // records have their trailing values collected.
                        while (objectStream.available() > 0) {
                            secondKeys.addElement(new Long(objectStream.readLong()));
                        }
                        if (secondKeys.size() > 0) {
                             this.vectors.addElement(secondKeys);
                        }
                    } else {
                    	// Marks the record as excluded by the filter.
                        result[idx][4] = new Long(-5);
                    }

                }

                inputStream.close();
                objectStream.close();
                inputStream = null;
                file = null;
                objectStream = null;
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
                result[idx] = null;
            } catch (IOException | ClassCastException exception) {
                result[idx] = null;
            } catch (ClassNotFoundException exception) {
                exception.printStackTrace();
            } catch (NullPointerException exception) {
            }
        }

        return result;
    }

    /**
     * Creates results on first use, so records can be added even after it was set to null.
     */
    private void addResult(Object[] stuff) {
        if (this.results == null) {
            this.results = new Vector();
        }

        this.results.addElement(stuff);
    }

    /**
     * Returns the live vector, which the next reloadRows empties.
     */
    public Vector getResults() {
        return this.results;
    }

    /**
     * For each flag set at position i, keeps bits i, i+16 and i+32 of the amount from
     * Quiniela.dataset.dcabecera. For example, flags {1,0,1} give the mask 0x500050005. The
     * combined bits are counted the same way as a record's key, and both counts must equal the
     * record's.
     */
    private boolean matchesBits(int score2, int score20) {
        long score2_operand1 = 0;
        int idx = 0;

        int position = 0;
        long value;
        score2_operand1 = 0;
        value = Quiniela.dataset.dcabecera.getAmount();

        for (idx = 0; idx < this.flags.length; idx++) {
            if (this.flags[idx] == 1) {
                score2_operand1 |= (((long) Math.pow(2, idx) | (long) Math.pow(2, idx + 16)) | (long) Math.pow(2, 32 + idx)) & value;
            }
        }
        int score2_ecuation1 = this.bitDecoder.countTwoOfThree(score2_operand1);
        int score20_ecuation1 = this.bitDecoder.countThreeOfThree(score2_operand1);

        return score2_ecuation1 == score2 && score20_ecuation1 == score20;
    }

    /**
     * Uses the same three-bit groups, but each selected group is shifted right by its position
     * minus the number of groups selected before it. This packs the selected positions together
     * from bit 0. For example, flags {0,1} shift the group at position 1 down by one. Returns
     * whether the packed bits equal value.
     */
    private boolean matchesMask(int mask, long value) {
        long score2_operand1 = 0;
        int step = 0;

        int position = 0;
        long value1 = Quiniela.dataset.dcabecera.getAmount();

        for (int idx = 0; idx < this.flags.length; idx++) {
            if (this.flags[idx] == 1) {
                long num = (((long) Math.pow(2, idx) | (long) Math.pow(2, idx + 16)) | (long) Math.pow(2, 32 + idx)) & value1;

                for (int idx1 = idx; idx1 > step; idx1--) {
                    num /= 2;
                }
                step++;
                score2_operand1 |= num;
            }
        }

        return (score2_operand1 == value);

    }

    /**
     * Builds label, second-value and formatted-date columns from BetSlip2 objects, then sorts by
     * label when there is more than one. Column 1 is a Long string, which sortRows can parse back.
     */
    private Object[][] buildRows(Vector slips, int numColumns) {
        Object[][] rowData = new Object[slips.size()][numColumns];

        BetSlip2 slip = new BetSlip2();
        TextFormat amountFormatter = new TextFormat();

        for (int idx = 0; idx < slips.size(); idx++) {
            slip = (BetSlip2) slips.get(idx);
            rowData[idx][0] = decode("") + slip.getLabel();

            String amount = new Long(slip.getSecondValue()).toString();
            rowData[idx][1] = amount;

            rowData[idx][2] = decode("") + this.formatDate(slip.getEndDate());
        }

        if (slips.size() > 1) {
            rowData = sortRows(rowData, slips.size());
        }
        return rowData;
    }

    /**
     * Formats the date with two patterns and joins the results with a separator.
     */
    private String formatDate(Date date) {
        String directory = "";
        String stringOne = "";
        SimpleDateFormat formatter = new SimpleDateFormat(decode(""));
        SimpleDateFormat formatter1 = new SimpleDateFormat(decode(""));
        stringOne = formatter.format(date);
        String stringTwo = formatter1.format(date);

        directory = stringOne + decode("") + stringTwo;

        return directory;
    }

    /**
     * Bubble sort on column 0 by String.compareTo, swapping only the first three columns. Each
     * pass leaves the largest remaining name at the end, so the range shrinks by one. For example,
     * b, a, c becomes a, b, c on the first pass, and the second pass makes no swap and stops.
     */
    private Object[][] sortRows(Object[][] data, int length) {
        int elements = length - 1;
        boolean changed = true;
        String name = "";
        long score2 = 0L;
        String info = "";

        while (changed) {
            changed = false;

            for (int j = 0; j < elements; j++) {
                if (data[j][0].toString().compareTo(data[j + 1][0].toString()) > 0) {
                    name = data[j][0].toString();
                    score2 = new Long(data[j][1].toString()).longValue();
                    info = data[j][2].toString();

                    data[j][0] = data[j + 1][0];
                    data[j][1] = data[j + 1][1];
                    data[j][2] = data[j + 1][2];

                    data[j + 1][0] = name;
                    data[j + 1][1] = new Long(score2);
                    data[j + 1][2] = info;

                    changed = true;
                }

            }
            elements--;
        }
        return data;
    }

    /**
     * The rebuild uses the prefix typed at call time. The field is cleared only afterwards, so the
     * next reload reads every file.
     */
    private void refresh() {
        this.reloadRows();
        this.configureTable();
        this.layoutTable();
        this.searchField.setText("");
    }

    private void openDetails() {
        new MessageDialog(true, true, findItem(this.comboBox.getSelectedItem()), 0, 40);
    }

    /**
     * Scans the catalog for the entry whose server equals label, returning that entry or null.
     */
    private ServerSettings findItem(Object label) {
        ServerSettings settings = new ServerSettings();
        boolean found = false;
        int idx = 0;
        Vector vector = this.catalog.entries;

        for (found = ((ServerSettings) vector.get(idx)).server.equals(label);
                (idx <= vector.size()) && !found;
                idx++, found = ((ServerSettings) vector.get(idx)).server.equals(label)) {
        }
        if (found) {
            settings = (ServerSettings) vector.get(idx);
        } else {
            settings = null;
        }
        return settings;
    }

    /**
     * Mode 1 allows directories only. On approval, the path goes to this panel, the path field and
     * Quiniela.savedCode, so new panels start there. The refresh at the end runs on cancel too,
     * reloading the current directory.
     */
    private void chooseDirectory() {
        JFileChooser chooser = new JFileChooser(this.directory);
        chooser.setVisible(true);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(1);
        chooser.setDialogTitle(decode(""));
        chooser.setApproveButtonText(decode(""));

        if (chooser.showDialog(this, decode("")) ==
        	    JFileChooser.APPROVE_OPTION) {
        	this.directory = chooser.getSelectedFile().getPath();
        	Quiniela.savedCode = this.directory;
        	this.pathField.setText(this.directory);
        }
        
        // Sets the wait cursor (3), then at once restores the default cursor (0).
        this.setCursor(new Cursor(3));
        this.setCursor(new Cursor(0));
        
        this.refresh();

    }

    // XOR-decodes the embedded string literals.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int idx = 0; idx < length; idx++) {
            int key;
            // The key repeats every five characters. For example, index 7 uses 7 % 5 = 2 and so
            // key 64. XOR with the same key twice restores a character, so this one function
            // serves both directions.
            switch (idx % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        return new String(chars);
    }
}
