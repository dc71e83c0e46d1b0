/*
 * Shows a board of rows with three choice columns as a Swing table of icons, and keeps a parallel
 * 0/1 matrix recording which cells are marked. The constructor stores its options and builds a
 * GameSettings sized for the large or small layout. It then creates the cell matrix, the icon grid
 * and the table in that order, because each step reads what the one before it set. Board states
 * travel as longs: ColumnBits turns a long into a cell matrix for loading and comparing, and
 * packState turns the current matrix back into a long. Every method that changes cells, except
 * fillEmptyRows, also swaps the changed cells' icons in the table.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;

public class BoardPanel2 extends JPanel {
    private GameSettings config = null;
    /**
     * Packed mask read by fillIcons. When it is 0, every cell gets an icon; otherwise only the
     * cells whose decoded value is nonzero get one.
     */
    private long maskKey;
    private Object[][] cellIcons = null;
    private String[] columnNames = null;
    private boolean editable = true;
    private boolean largeMode = true;
    /**
     * Set by loadGrid. setup adds the table to the panel only while this is true.
     */
    private boolean ready = true;
    /**
     * Event target for the table. It is cast to MouseListener, KeyListener and FocusListener, so
     * it must implement all three when the board is editable.
     */
    private Component listener = null;

    private ColumnBits codec = new ColumnBits();
    /**
     * Stays -1 until countMarkedRows records a marked row or getFocusRow falls back to 0.
     */
    private int focusRow = -1;
    private int cellWidth = 0;
    /**
     * One byte per cell, 1 meaning marked and 0 meaning clear. It is sized rowCount by the config
     * total, which initLayout sets to 3.
     */
    protected byte[][] cells = null;
    protected int rowCount = 0;
    protected int columnCount = 0;
    FixedRowTable table = null;

    public BoardPanel2(int mode, long maskKey, long state, boolean editable,
                       boolean largeMode, Component listener, int rowCount, int cellWidth) {
        // initLayout must run before setup, because initCells and loadGrid both read the config it
        // builds. Any exception, including a bad listener cast, is only printed, leaving the panel
        // partly built.
        try {
            this.largeMode = largeMode;
            this.editable = editable;
            this.listener = listener;
            this.cellWidth = cellWidth;
            this.rowCount = rowCount;
            this.maskKey = maskKey;
            this.initLayout();
            this.setup(mode, state);
            this.validate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long packState() {
        // Encodes the current cell matrix with the same ColumnBits instance that the comparison
        // methods use to decode.
        long packed = this.codec.fromColumnMatrix(this.cells);
        return packed;
    }

    public long getMaskKey() {
        return maskKey;
    }

    public boolean isReady() {
        return this.ready;
    }

    private void initLayout() {
        // Rows are 25 pixels tall in the large layout and 20 in the small one. maxTime is the
        // board height, so 14 rows give 25*14+5 = 355 or 20*14+4 = 284.
        if (this.largeMode) {
            this.config = new GameSettings(true);
            this.config.setDelay(25);
            this.config.setMaxTime(25 * this.rowCount + 5);
            this.config.setCount(this.rowCount);
            this.config.setTotal(3);
        } else {
            this.config = new GameSettings(false);
            this.config.setRetryCount(2);
            this.config.setDelay(20);
            this.config.setTimeLimit(50);
            this.config.setMaxTime(20 * this.rowCount + 4);
            this.config.setCount(this.rowCount);
            this.config.setTotal(3);
        }

    }

    private void setup(int mode, long state) throws Exception {
        // A null layout means absolute positioning, so the table appears only through the bounds
        // set in configureTable.
        this.setLayout(null);
        this.setBackground(ColorPalette.cFondoCuadricula);
        this.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos,
                2));
        this.setFont(new Font(decodeString(""), Font.BOLD, 12));
        // cells must exist before loadGrid, because loadState writes into it.
        this.initCells();
        this.loadGrid(mode, state);
        if (this.ready) {
            // The panel width is the table width plus 4, which leaves room for the table's offset
            // of 2 on each side. Rectangle(width, height) places the panel at 0,0.
            this.setBounds(new Rectangle(this.config.getTimeLimit() + 4,
                    this.config.getMaxTime()));
            this.add(this.table);
        }

    }

    private void loadGrid(int mode, long state) {
        // Replaces the constructor's rowCount and columnCount with the config values. fillIcons
        // and loadState loop over these.
        this.rowCount = this.config.getCount();
        this.columnCount = this.config.getTotal();
        if (this.fillIcons(this.maskKey, state)) {
            this.initColumnNames();
            int rowHeight = this.config.getDelay();
            // Integer division, so a time limit of 50 split over 3 columns gives 16 pixels per
            // column.
            int columnWidth = this.config.getTimeLimit() / this.config.getTotal();
            this.table = new FixedRowTable(this.cellIcons,
                    this.columnNames, this.cellWidth, rowHeight, columnWidth);
            this.configureTable();
            // Runs after the table exists, because loadState writes marked icons through
            // table.setValueAt.
            this.loadState(state);
            this.table.updateUI();
            this.table.setName(decodeString(""));
            this.ready = true;
        } else {
            this.ready = false;
        }

    }

    private void initCells() {
        // Java already zeroes a new byte array, so the loop below only restates that every cell
        // starts clear.
        this.cells = new byte[this.config.getCount()][this.config
                .getTotal()];

        for (int row = 0; row < this.config.getCount(); ++row) {
            for (int column = 0; column < this.config.getTotal(); ++column) {
                this.cells[row][column] = 0;
            }
        }

    }

    private void initColumnNames() {
        int total = this.config.getTotal();
        this.columnNames = new String[total];

        for (int column = 0; column < total; ++column) {
            this.columnNames[column] = (new StringBuffer())
                    .append(decodeString("")).append(column)
                    .toString();
        }

    }

    private void configureTable() {
        // Dropping the action map removes the table's built-in key bindings, so keys reach only
        // the listener added below.
        this.table.setActionMap(null);
        this.table.setBorder(BorderFactory.createBevelBorder(0, Color.white,
                Color.white, new Color(178, 178, 178), new Color(124, 124, 124)));
        this.table.setBackground(ColorPalette.cFondoCuadricula);
        this.table.setFont(new Font(decodeString(""), Font.PLAIN, 14));
        this.table.setAutoscrolls(false);
        // The columns come only from the column names given to FixedRowTable, and none are
        // recreated when the model changes.
        this.table.setAutoCreateColumnsFromModel(false);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setCellSelectionEnabled(true);
        this.table.setColumnSelectionAllowed(true);
        this.table.setRowSelectionAllowed(true);
        this.table.setShowHorizontalLines(false);
        this.table.setShowVerticalLines(false);
        this.table.setIntercellSpacing(new Dimension(0, 0));
        this.table.setRowHeight(this.config.getDelay());
        this.table.setGridColor(ColorPalette.cFondoCuadricula);
        this.table.setSelectionBackground(ColorPalette.Q6_NARANJA_MEDIO);
        this.table.setBounds(new Rectangle(2, 2, this.config.getTimeLimit(),
                this.config.getMaxTime()));
        // A board that is not editable stays disabled and gets no listeners.
        this.table.setEnabled(this.editable);
        if (this.listener != null && this.editable) {
            this.table.addMouseListener((MouseListener) this.listener);
            this.table.addKeyListener((KeyListener) this.listener);
            this.table.addFocusListener((FocusListener) this.listener);
        }

    }

    // Builds the icon matrix from the mask field; both parameters are ignored.
    private boolean fillIcons(long mask, long state) {
        // result is never set to false, so the ready flag in loadGrid follows whatever this
        // returns.
        boolean result = true;
        byte[][] maskCells = null;
        int[] unusedPair = new int[2];
        Object unused = null;
        this.cellIcons = new Object[this.rowCount][this.columnCount];
        byte startColumn = 0;
        // With no mask, every cell shows its column's unmarked icon.
        if (this.maskKey == 0L) {
            for (int column = startColumn; column < this.columnCount; ++column) {
                for (int row = 0; row < this.rowCount; ++row) {
                    ImageIcon icon;
                    icon = this.getCellIcon(column, false);
                    this.cellIcons[row][column] = icon;
                }
            }
        } else {
            // The decoded mask must have at least rowCount rows and columnCount columns, or the
            // lookups below throw.
            maskCells = this.codec.toColumnMatrix(this.maskKey);

            for (int column = startColumn; column < this.columnCount; ++column) {
                for (int row = 0; row < this.rowCount; ++row) {
                    if (maskCells[row][column] != 0) {
                        ImageIcon icon = this.getCellIcon(column, false);
                        this.cellIcons[row][column] = icon;
                    } else {
                        // A null entry leaves that cell without an icon until loadState or a later
                        // update sets one.
                        this.cellIcons[row][column] = null;
                    }
                }
            }
        }

        return result;
    }

    private ImageIcon getCellIcon(int column, boolean selected) {
        Object unused = null;
        String text;
        // The column decides the digit: column 0 gets 1 and column 2 gets 2, each appended to a
        // literal prefix. Column 1 and any other column use the literal alone.
        switch (column) {
            case 0:
                text = (new StringBuffer()).append("")
                        .append(new Integer(column + 1)).toString();
                break;
            case 1:
                text = "";
                break;
            case 2:
                text = (new StringBuffer()).append("")
                        .append(new Integer(column)).toString();
                break;
            default:
                text = "";
        }

        // The selected flag and the layout size shape the final label, which is handed to
        // Quiniela.loadIcon.
        return Quiniela.loadIcon(this.labelFor(text, selected));
    }

    private String labelFor(String text, boolean selected) {
        String label = "";
        // Four branches, one for each pairing of selected and largeMode. Each wraps the text
        // between its own decoded prefix and suffix.
        if (selected) {
            if (this.largeMode) {
                label = (new StringBuffer())
                        .append(decodeString(""))
                        .append(text)
                        .append(decodeString("")
                        ).toString();
            } else {
                label = (new StringBuffer())
                        .append(decodeString(""))
                        .append(text)
                        .append(decodeString("")
                        ).toString();
            }
        } else if (this.largeMode) {
            label = (new StringBuffer())
                    .append(decodeString(""))
                    .append(text)
                    .append(decodeString("")
                    ).toString();
        } else {
            label = (new StringBuffer())
                    .append(decodeString(""))
                    .append(text)
                    .append(decodeString("")
                    ).toString();
        }

        return label;
    }

    private void markFilled(int row, int column) {
        this.cells[row][column] = 1;
    }

    private void markEmpty(int row, int column) {
        this.cells[row][column] = 0;
    }

    private boolean isFilled(int row, int column) {
        boolean filled = false;
        // Only a value of exactly 1 counts as filled. Any other value reads as clear.
        if (this.cells[row][column] == 1) {
            filled = true;
        }

        return filled;
    }

    protected int countMarkedRows() {
        int count = 0;
        // focusRow ends on the last marked row. If no row is marked it keeps its previous value,
        // and a null or empty matrix resets it to 0.
        if (this.cells != null && this.cells.length > 0) {
            for (int row = 0; row < this.cells.length; ++row) {
                if (this.isRowMarked(row)) {
                    ++count;
                    this.focusRow = row;
                }
            }
        } else {
            this.focusRow = 0;
        }

        return count;
    }

    protected Hashtable findChangedCells(long first, long second, int[] rows,
                                         int[] columns) {
        // Both longs are decoded in full, but only the listed rows and columns are examined.
        byte[][] firstCells = this.codec.toColumnMatrix(first);
        byte[][] secondCells = this.codec.toColumnMatrix(second);
        Vector changed = new Vector();
        Hashtable result = new Hashtable();
        int j = 0;

        for (int i = 0; i < rows.length; ++i) {
            for (j = 0; j < columns.length; ++j) {
                // A column is recorded when the first state has 0 there and the second differs,
                // meaning the cell became set. For example, first [0,1,0] and second [1,1,0] yield
                // column 0 only.
                if (firstCells[rows[i]][columns[j]] != secondCells[rows[i]][columns[j]]
                        && firstCells[rows[i]][columns[j]] == 0
                        && !changed.contains(new Integer(columns[j])))
                    changed.addElement(new Integer(columns[j]));
            }

            // Each row maps to its own Vector. If a row index is listed twice, the later Vector
            // replaces the earlier one in the table.
            result.put(new Integer(rows[i]), changed);
            Vector unused = null;
            changed = new Vector();
        }

        return result;
    }

    protected Hashtable findFilledCells(long first, long second, int[] rows,
                                        int[] columns) {
        byte[][] firstCells = this.codec.toColumnMatrix(first);
        byte[][] secondCells = this.codec.toColumnMatrix(second);
        Vector filled = new Vector();
        Hashtable result = new Hashtable();
        int j = 0;

        for (int i = 0; i < rows.length; ++i) {
            for (j = 0; j < columns.length; ++j) {
                // Records the listed columns that are exactly 1 in the first state, each column
                // once per row.
                if (firstCells[rows[i]][columns[j]] == 1
                        && !filled.contains(new Integer(columns[j])))
                    filled.addElement(new Integer(columns[j]));
            }

            result.put(new Integer(rows[i]), filled);
            Vector unused = null;
            filled = new Vector();
        }

        return result;
    }

    protected int getFocusRow() {
        if (this.focusRow == -1) {
            this.focusRow = 0;
        }

        return this.focusRow;
    }

    protected void refreshIcons() {
        for (int row = 0; row < this.cells.length; ++row) {
            for (int column = 0; column < 3; ++column) {
                ImageIcon icon;
                if (this.isFilled(row, column)) {
                    this.markEmpty(row, column);
                }

                icon = this.getCellIcon(column, false);
                this.table.setValueAt(icon, row, column);
                this.table.clearSelection();
            }
        }

    }

    protected boolean matchesState(long first, long second) {
        byte[][] firstCells = this.codec.toColumnMatrix(first);
        byte[][] secondCells = this.codec.toColumnMatrix(second);
        int row = 0;
        int column = 0;
        boolean matches = true;

        // The loop runs only while first is positive, so a first state of 0 or a negative value
        // returns true without comparing anything. Otherwise it stops at the first differing cell.
        for (; first > 0L && row < this.rowCount
                && matches; ++row) {
            for (column = 0; column < this.columnCount
                    && matches; ++column) {
                if (firstCells[row][column] == secondCells[row][column]) {
                    matches = true;
                } else {
                    matches = false;
                }
            }

            column = 0;
        }

        return matches;
    }

    protected boolean matchesSelected(long first, long second, int[] rows,
                                      int[] columns) {
        byte[][] firstCells = this.codec.toColumnMatrix(first);
        byte[][] secondCells = this.codec.toColumnMatrix(second);
        int i = 0;
        int j = 0;
        boolean matches = true;

        for (; first > 0L && i < rows.length
                && matches; ++i) {
            for (j = 0; j < columns.length
                    && matches; ++j) {
                // Only cells currently marked on this board are compared, so a difference in an
                // unmarked cell does not count.
                if (this.cells[rows[i]][columns[j]] == 1) {
                    if (firstCells[rows[i]][columns[j]] == secondCells[rows[i]][columns[j]]) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                }
            }

            j = 0;
        }

        return matches;
    }

    protected boolean matchesCell(long first, long second, int row, int column) {
        boolean matches = false;
        byte[][] firstCells = this.codec.toColumnMatrix(first);
        byte[][] secondCells = this.codec.toColumnMatrix(second);
        matches = true;
        // An unmarked cell always matches. A marked cell matches only when both decoded states
        // agree there.
        if (this.cells[row][column] == 1) {
            if (firstCells[row][column] == secondCells[row][column]) {
                matches = true;
            } else {
                matches = false;
            }
        }

        return matches;
    }

    protected void loadState(long state) {
        ColumnBits stateCodec = new ColumnBits();
        // A fresh codec is used here instead of the shared field.
        byte[][] stateCells = stateCodec.toColumnMatrix(state);

        for (int row = 0; row < this.rowCount; ++row) {
            for (int column = 0; column < 3; ++column) {
                this.cells[row][column] = 0;
                // Copies only the first three columns for rowCount rows, so the decoded state must
                // be at least that large.
                this.cells[row][column] = stateCells[row][column];
            }
        }

        for (int row = 0; row < this.cells.length; ++row) {
            for (int column = 0; column < 3; ++column) {
                // Only marked cells get the selected icon. Unmarked cells keep whatever fillIcons
                // placed there.
                if (this.isFilled(row, column)) {
                    ImageIcon icon = this.getCellIcon(column, true);
                    this.table.setValueAt(icon, row, column);
                }
            }
        }

    }

    protected void toggleCell(int row, int column) {
        ImageIcon icon;
        // Flips one cell and shows the icon matching its new value.
        if (this.isFilled(row, column)) {
            this.markEmpty(row, column);
            icon = this.getCellIcon(column, false);
            this.table.setValueAt(icon, row, column);
        } else {
            this.markFilled(row, column);
            icon = this.getCellIcon(column, true);
            this.table.setValueAt(icon, row, column);
        }

    }

    protected void selectCell(int row, int column) {
        ImageIcon icon;
        // Clears every other marked cell in the row first, so the row ends with at most one mark.
        // For example, [1,0,1] selecting column 1 becomes [0,1,0], while [1,0,0] selecting column
        // 0 toggles it off to [0,0,0].
        for (int other = 0; other < 3; ++other) {
            if (this.isFilled(row, other) && other != column) {
                this.markEmpty(row, other);
                icon = this.getCellIcon(other, false);
                this.table.setValueAt(icon, row, other);
            }
        }
        this.toggleCell(row, column);
    }

    protected boolean isRowMarked(int row) {
        boolean marked = false;
        // Reads fixed columns 0 to 2, so this assumes three columns per row.
        marked = this.cells[row][0] == 1 || this.cells[row][1] == 1
                || this.cells[row][2] == 1;

        return marked;
    }

    protected boolean isRowFull(int row) {
        boolean full = false;
        full = this.cells[row][0] == 1 && this.cells[row][1] == 1
                && this.cells[row][2] == 1;

        return full;
    }

    protected void fillEmptyRows() {
        for (int row = 0; row < this.cells.length; ++row) {
            // Changes only the cell matrix and sets no icon. A row with no mark becomes fully
            // marked, [0,0,0] to [1,1,1].
            if (!this.isRowMarked(row) && !this.isRowFull(row)) {
                this.cells[row][0] = 1;
                this.cells[row][1] = 1;
                this.cells[row][2] = 1;
            }
        }

    }

    protected void moveSelection(int row, int column, boolean stay) {
        if (stay) {
            this.table.changeSelection(row, column, false, false);
        } else if (column == this.columnCount - 1) {
            if (row == this.rowCount - 1) {
                this.table.changeSelection(0, 0, false, false);
            } else {
                this.table.changeSelection(row + 1, 0, false, false);
            }
        } else {
            this.table.changeSelection(row, column + 1, false, false);
        }

    }

    protected boolean isRowEmpty(int row) {
        boolean empty = false;
        empty = this.cells[row][0] == 0 && this.cells[row][1] == 0
                && this.cells[row][2] == 0;

        return empty;
    }

    // Empties every cell of the board.
    protected void clear() {
        for (int row = 0; row < this.cells.length; ++row) {
            for (int column = 0; column < 3; ++column) {
                // Each cell also gets its unmarked icon, so the table matches the cleared matrix.
                this.markEmpty(row, column);
                this.table.setValueAt(this.getCellIcon(column, false), row, column);
            }
        }
    }

    protected void refreshAll() {
        for (int row = 0; row < this.cells.length; ++row) {
            for (int column = 0; column < 3; ++column) {
                ImageIcon icon;
                if (!this.isFilled(row, column)) {
                    // Marks every cell and shows the selected icon for all of them.
                    this.markFilled(row, column);
                }

                icon = this.getCellIcon(column, true);
                this.table.setValueAt(icon, row, column);
            }
        }

    }

    private static String decodeString(String encoded)
    {
        // Each character is XORed with one of five fixed keys, chosen by its index modulo 5. The
        // length is unchanged, and applying the same pass twice restores the input.
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++)
        {
            byte key;
            switch (i % 5)
            {
                case 0:
                    key = 19;
                    break;

                case 1:
                    key = 52;
                    break;

                case 2:
                    key = 44;
                    break;

                case 3:
                    key = 53;
                    break;

                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars);
    }
}
