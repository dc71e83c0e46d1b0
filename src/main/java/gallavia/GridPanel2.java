package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;


/**
 * Panel that shows a grid of icon cells (rows by four columns) in a table.
 * Each cell can be selected or deselected; the selection is kept in a byte
 * matrix and can be encoded to and restored from a long value.
 */
public class GridPanel2 extends JPanel {

    // Metrics and configurable parameters
    private GameSettings metrics = null;
    private long stateId;

    // Data members
    /**
     * Icons shown in the table cells
     */
    private Object[][] icons = null;
    private String[]  labels = null;
    /**
     * Whether the table accepts input
     */
    private boolean enabled = true;
    private boolean smallMode = true;
    private boolean loaded = true;
    /**
     * Receives mouse, key and focus events from the table
     */
    private Component listener = null;



    // Auxiliary data members
    /**
     * Encodes and decodes cell states to and from long values
     */
    private ColumnBits store = new ColumnBits();
    /**
     * Last row found with a selection; -1 until set
     */
    private int last = -1;
    /**
     * Passed to the table on construction
     */
    private int rowHeight = 0;

    /**
     * Selection state of each cell (1 selected, 0 not selected)
     */
    protected byte[][] selected = null;

    // Options and features
    protected int cntCols = 0;
    protected int cntRows = 0;
    // Components
    FixedRowTableAlt table = null;


    /**
     * Builds the panel and its table.
     * @param quinelasINT1 passed on to the table construction
     * @param state encoded state used to fill the icons; 0 for none
     * @param mask encoded state applied to the selection
     * @param edit whether the table accepts input
     * @param small selects the small or large metrics
     * @param listener receives mouse, key and focus events from the table
     * @param smallFactor number of rows
     * @param bigFactor passed to the table on construction
     */
    public GridPanel2(int quinelasINT1, long state, long mask,
                      boolean edit, boolean small, Component listener,
                      int smallFactor, int bigFactor) {
        try {
            smallMode = small;
            enabled = edit;
            this.listener = listener;
            rowHeight = bigFactor;
            cntCols = smallFactor;

            stateId = state;
            initMetrics();

            populate(quinelasINT1, mask);

            validate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Encode the current selection
     * @return long
     */
    public long encodeSelection() {
        byte[][] pairs = new byte[Quiniela.columnCount][3];
        return store.fromColumnAndPairMatrices(pairs, selected);
    }

    public long getStateId() {
        return stateId;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Sets up the metrics for the small or the large layout
     */
    private void initMetrics() {
        if (smallMode)
        {
        	this.metrics = new GameSettings(true);
        	metrics.setDelay(22);
        	metrics.setMaxTime((25 * cntCols) + 5);
        	metrics.setCount(cntCols);
        	metrics.setTotal(4);
        }
        else
        {
        	this.metrics = new GameSettings(false);
            metrics.setRetryCount(1);
            metrics.setDelay(16);
            metrics.setTimeLimit(62);
            metrics.setMaxTime((16 * cntCols) + 14);
            metrics.setCount(cntCols);
            metrics.setTotal(4);
        }
    }

    /**
     * Sets up the panel and constructs the table (FixedRowTableAlt) with icons and labels
     * @param quinelasINT1 int
     * @param mask long The state applied to the selection
     * @throws Exception
     */
    private void populate(int quinelasINT1, long mask) throws Exception {
        this.setLayout(null);
        setBackground(ColorPalette.cFondoCuadricula);
        this.setBorder(new BevelFrameBorder(ColorPalette.cBordePartidos, 2));
        this.setFont(new java.awt.Font(decodeString(""), 1, 12));

        // Initialize all fields
        initSelection();

        this.loadState(quinelasINT1, mask);
        if (loaded)
        {
            // Set panel dimensions
            this.setBounds(new Rectangle(metrics.getTimeLimit() + 4, metrics.getMaxTime() - 12));
            this.add(table);
        }
    }

    /**
     * Constructs the table (FixedRowTableAlt) with Icons and labels
     */
    private void loadState(int quinelasINT1, long state) {

            cntCols = metrics.getCount();
            cntRows = metrics.getTotal();

            if (fillIcons(stateId, state)) {
                initLabels();

                int rowHeight1 = metrics.getDelay();
                int colWidth1 = metrics.getTimeLimit()/metrics.getTotal();

                table = new FixedRowTableAlt(icons, labels, rowHeight, rowHeight1, colWidth1);
                configureTable();
                applyState(state);

                table.updateUI();
                table.setName(decodeString(""));
                loaded=true;
            }
            else
            {
                loaded = false;
            }
    }

    /**
     * Clears the selection matrix
     */
    private void initSelection() {
        selected = new byte[metrics.getCount()][metrics.getTotal()];
        for (int i=0;i<metrics.getCount();i++) {
            for (int j=0;j<metrics.getTotal();j++) {
                selected[i][j] = (byte)0;
            }
        }
    }

    /**
     * Builds the column labels, one per column
     */
    private void initLabels() {
        int total = metrics.getTotal();
        labels = new String[total];

        for (int i=0; i<total;i++)
        {
            labels[i] = decodeString("") + i;
        }
    }

    /**
     * Configures the look and behaviour of the table
     */
    private void configureTable() {
            table.setActionMap(null);
            table.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(178, 178, 178),new Color(124, 124, 124)));
            table.setBackground(ColorPalette.cFondoCuadricula);
            table.setFont(new java.awt.Font(decodeString(""), 0, 14));
            table.setAutoscrolls(false);
            table.setAutoCreateColumnsFromModel(false);

            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            table.setCellSelectionEnabled(true);
            table.setColumnSelectionAllowed(true);
            table.setRowSelectionAllowed(true);

            table.setShowHorizontalLines(false);
            table.setShowVerticalLines(false);
            table.setIntercellSpacing(new Dimension(0, 0));

            table.setRowHeight(metrics.getDelay());
            table.setGridColor(ColorPalette.cFondoCuadricula);
            table.setSelectionBackground(ColorPalette.Q6_NARANJA_MEDIO);
            table.setBounds(new Rectangle(2, 2, metrics.getTimeLimit(), metrics.getMaxTime()));

            table.setEnabled(enabled);

            if (listener != null && enabled) {
                table.addMouseListener((java.awt.event.MouseListener)listener); // Receive Click events
                table.addKeyListener((java.awt.event.KeyListener)listener);
                table.addFocusListener((java.awt.event.FocusListener)listener);
            }
    }

    /**
     * Fills the icon matrix. Without a stored state every cell gets its icon;
     * otherwise only the cells set in the stored state do.
     * @param state long
     * @param pattern long
     * @return boolean
     */
    private boolean fillIcons(long state, long pattern) {
        int rowIdx;
        int colIdx;
        int pinchost[] = new int[2];
        boolean activate = false;
        ImageIcon wImg=null;
        icons = new Object[cntCols][cntRows];

        if (stateId == 0L) {
            for (rowIdx=0; rowIdx<cntRows;rowIdx++) {
                for (colIdx=0; colIdx < cntCols; colIdx++) {
                        wImg=iconFor(rowIdx,activate);
                        icons[colIdx][rowIdx]=wImg;
                }
            }
        } else {
            byte[][] pairs = store.toColumnMatrix(stateId);
            for (rowIdx=0; rowIdx<cntRows;rowIdx++) {
                for (colIdx=0; colIdx < cntCols; colIdx++) {

                    if (pairs[colIdx][rowIdx] != (byte)0)
                    {
                        wImg=iconFor(rowIdx, activate);
                        icons[colIdx][rowIdx]=wImg;
                    }
                    else
                    {
                    	icons[colIdx][rowIdx]=null;
                    }
                }
            }

        }

        return true;
    }


    /**
     * Loads the icon for a column, in its selected or unselected variant
     * @param index int Column index
     * @param activate boolean Whether the selected variant is wanted
     * @return ImageIcon
     */
    private ImageIcon iconFor(int index, boolean activate) {
        String datum="";

        switch (index) {
            case 0:
                datum = decodeString("");
                break;
            case 1:
                datum = decodeString("");
                break;
            case 2:
                datum = decodeString("");
                break;
            case 3:
                datum = decodeString("");
                break;
            default:
                break;
        }
        return Quiniela.loadIcon(resourceName(datum, activate));
    }

    /**
     * Retrieves the name of the image to load
     * @param datum String The base resource name
     * @param activate boolean Whether the selected variant is wanted
     * @return String The complete resource name
     */
    private String resourceName(String datum, boolean activate) {
        String rowImage = "";
        if (activate)
        {
            if (smallMode) {
            	rowImage = decodeString("") + datum + decodeString("");
            }
            else {
                rowImage = decodeString("") + datum + decodeString("");
            }
        } else {
            if (smallMode) {
                rowImage = decodeString("") + datum + decodeString("");
            }
            else {
                rowImage = decodeString("") + datum + decodeString("");
            }
        }
        return rowImage;
    }


    /**
     * Marks the cell as selected
     * @param integer1 int
     * @param integer2 int
     */
    private void select(int integer1, int integer2) {

        selected[integer1][integer2] = (byte)1;
    }

    /**
     * Marks the cell as not selected
     * @param integer1 int
     * @param integer2 int
     */
    private void deselect(int integer1, int integer2) {

        selected[integer1][integer2] = (byte)0;
    }

    /**
     * Determines whether the cell is selected
     * @param integer1 row index
     * @param integer2 column index
     * @return boolean
     */
    private boolean isSelected(int integer1, int integer2) {

        if (selected[integer1][integer2]==(byte)1)
        {
            return true;
        }
        return false;
    }

    /**
     * Counts how many rows have one or more selected cells and remembers
     * the last such row.
     */
    protected int countSelectedRows() {
        int hitCount = 0;
        if (selected==null || selected.length<=0)
        {
            last = 0;
        }
        else
        {
            for (int row=0;row<selected.length;row++) {
                if (rowHasSelection(row)) {
                    hitCount++;
                    last = row;
                }
            }
        }
        return hitCount;
    }


    /**
     * Collects, per row, the columns that are 0 in the first state and
     * different in the second one.
     */
    protected Hashtable diffRows(long st1, long st2, int[] rowIndices, int[] columnIndices)
    {
        byte[][] pairs1 = this.store.toColumnMatrix(st1);
        byte[][] pairs2 = this.store.toColumnMatrix(st2);
        Vector missingColumns = new Vector();
        Hashtable rows = new Hashtable();
        for (int rowIndIdx=0; rowIndIdx<rowIndices.length; rowIndIdx++)
        {
            for (int colIndIdx=0; colIndIdx<columnIndices.length; colIndIdx++)
            {
                if (pairs1[rowIndices[rowIndIdx]][columnIndices[colIndIdx]] != pairs2[rowIndices[rowIndIdx]][columnIndices[colIndIdx]])
                {
                    // Cell is 0 in the first state
                    if (pairs1[rowIndices[rowIndIdx]][columnIndices[colIndIdx]]==(byte)0 && !missingColumns.contains(new Integer(columnIndices[colIndIdx])))
                    {
                        missingColumns.addElement(new Integer(columnIndices[colIndIdx]));
                    }
                }
            }
            rows.put(new Integer(rowIndices[rowIndIdx]), missingColumns);
            missingColumns = null;
            missingColumns = new Vector();
        }
        missingColumns = null;
        return rows;
    }

    /**
     * Collects, per row, the columns that are set in the first state.
     */
    protected Hashtable findSetCells(long st1, long st2, int[] rowIndices, int[] columnIndices)
    {
        byte[][] pairs1 = this.store.toColumnMatrix(st1);
        byte[][] pairs2 = this.store.toColumnMatrix(st2);
        Vector setColumns = new Vector();
        Hashtable rows = new Hashtable();
        for (int rowIndIdx=0; rowIndIdx<rowIndices.length; rowIndIdx++)
        {
            for (int colIndIdx=0; colIndIdx<columnIndices.length; colIndIdx++)
            {
                // Cell set in the first state
                if (pairs1[rowIndices[rowIndIdx]][columnIndices[colIndIdx]]==(byte)1 && !setColumns.contains(new Integer(columnIndices[colIndIdx])))
                {
                    setColumns.addElement(new Integer(columnIndices[colIndIdx]));
                }
            }
            rows.put(new Integer(rowIndices[rowIndIdx]), setColumns);
            setColumns = null;
            setColumns = new Vector();
        }
        setColumns = null;
        return rows;
    }

    /**
     * Returns the last row found with a selection, or 0 if none was recorded.
     */
    protected int getFirstSelected() {
        if (last == -1) last = 0;
        return last;
    }

    /**
     * Deselects all cells and shows their unselected icons.
     */
    protected void resetCells() {
    ImageIcon image = null;
        for (int rowIdx=0; rowIdx<selected.length; rowIdx++)
        {
            for (int colIdx=0; colIdx<4; colIdx++)
            {
                if (isSelected(rowIdx, colIdx))
                {
                    deselect(rowIdx, colIdx);
                }
                image = iconFor(colIdx, false); // Get unchecked variant
                table.setValueAt(image, rowIdx, colIdx);
                table.clearSelection();
            }
        }
    }

    /**
     * Toggles the selection of a cell and updates its icon.
     * @param rowIndex int Row that contains the cell
     * @param columnIndex int Column that contains the cell
     */
    protected void toggle(int rowIndex, int columnIndex) {
        ImageIcon image;

        if (isSelected(rowIndex, columnIndex)) {
            deselect(rowIndex, columnIndex);
            image = iconFor(columnIndex, false); // Get unchecked variant
            table.setValueAt(image, rowIndex, columnIndex);
        } else {
            select(rowIndex, columnIndex);
            image = iconFor(columnIndex, true); // Get select variant
            table.setValueAt(image, rowIndex, columnIndex);
        }
    }

    /**
     * Deselects every other selected cell of the row, then toggles the given cell.
     * @param row int Row that contains the cell
     * @param column int Column of the cell
     * @see #toggle
     */
    protected void selectOnly(int row, int column) {
    int i = 0;
    ImageIcon image = null;

        for (i=0; i<4; i++)
        {
            if (isSelected(row, i))
            {
                if (i != column)
                {
                    deselect(row,i);
                    image = iconFor(i, false); // Get unchecked variant
                    table.setValueAt(image, row, i);
                }
            }
        }
        toggle(row, column);
    }

    /**
     * Compares the states encoded in st1 and st2 cell by cell.
     * @param st1 long
     * @param st2 long
     * @return boolean True if the states are equal or st1 is not positive
     */
    protected boolean matchesState(long st1, long st2) {
    byte[][] pairs1 = this.store.toColumnMatrix(st1);
    byte[][] pairs2 = this.store.toColumnMatrix(st2);
    boolean ret = true;
    int c = 0;
        for (int r = 0; st1 > 0L && r < cntCols && ret; r++)
        {
            for (; c < cntRows && ret; c++)
            {
                if (pairs1[r][c] == pairs2[r][c])
                {
                    ret = true;
                }
                else
                {
                    ret = false;
                }
            }
            c = 0;
        }
        return ret;
    }

    /**
     * Verifies that the selected cells among the given rows and columns
     * have the same value in the states st1 and st2.
     * @param st1 long
     * @param st2 long
     * @param rowIndices int[] the indices for rows to process
     * @param columnIndices int[] the indices for columns to process
     * @return boolean True if they coincide, false otherwise.
     */
    protected boolean matchesSubset(long st1, long st2, int[] rowIndices, int[] columnIndices) {
    byte[][] pairs1 = this.store.toColumnMatrix(st1);
    byte[][] pairs2 = this.store.toColumnMatrix(st2);
    boolean matches = true;
    int j = 0;

        for (int rowIndIdx=0; rowIndIdx<rowIndices.length && st1>(long)0 && matches; rowIndIdx++)
        {
            for (j=0; j < columnIndices.length && matches; j++)
            {
                if (this.selected[rowIndices[rowIndIdx]][columnIndices[j]] == (byte)1)
                {
                    if (pairs1[rowIndices[rowIndIdx]][columnIndices[j]] == pairs2[rowIndices[rowIndIdx]][columnIndices[j]])
                    {
                        matches = true;
                    }
                    else
                    {
                        matches = false;
                    }
                }
            }
            j=0;
        }
        return matches;
    }

    /**
     * Verifies that a single cell, if selected, has the same value in the
     * states st1 and st2.
     * @param st1 long
     * @param st2 long
     * @param columnIndex int First index of the cell
     * @param rowIndex int Second index of the cell
     * @return boolean True if they coincide, false otherwise.
     */
    protected boolean matchesCell(long st1, long st2, int columnIndex, int rowIndex) {
        byte[][] pairs1 = this.store.toColumnMatrix(st1);
        byte[][] pairs2 = this.store.toColumnMatrix(st2);
        boolean matches = true;

        if (selected[columnIndex][rowIndex] == (byte)1) {
            if (pairs1[columnIndex][rowIndex] == pairs2[columnIndex][rowIndex]) {
                matches = true;
            } else {
                matches = false;
            }
        }
        return matches;
    }

    /**
     * Changes the state of the cells to match those in stateMask
     * @param stateMask long
     */
    protected void applyState(long stateMask) {

    byte[][] pairs = new ColumnBits().toPairMatrix(stateMask);
    ImageIcon image = null;

            for(int i=0; i < cntCols; i++)
            {
                for(int j=0; j < 4; j++)
                {
                    selected[i][j] = 0;
                    selected[i][j] = pairs[i][j];
                }
            }
            for(int rowIdx=0;rowIdx<selected.length;rowIdx++)
            {
                for(int colIdx=0;colIdx<4;colIdx++)
                {
                    if(isSelected(rowIdx, colIdx))
                    {
                        image = iconFor(colIdx, true);
                        table.setValueAt(image, rowIdx, colIdx);
                    }
                    else
                    {
                        image = iconFor(colIdx, false);
                        table.setValueAt(image, rowIdx, colIdx);
                    }
                }
            }

    }

    /**
     * Moves the table selection to the given cell, or to the next one
     * (wrapping to the next row and to the start).
     * @param columnIndex int Row of the cell
     * @param rowIndex int Column of the cell
     * @param deactivate boolean True to stay on the given cell
     */
    protected void moveFocus(int columnIndex, int rowIndex, boolean deactivate)
    {
        if (deactivate)
        {
            table.changeSelection(columnIndex,rowIndex,false,false);
        }
        else
        {
            if (rowIndex == cntRows -1)
            {
                if (columnIndex == cntCols -1)
                {
                    table.changeSelection(0,0,false,false);
                }
                else
                {
                    table.changeSelection(columnIndex + 1,0,false,false);
                }
            }
            else
            {
                table.changeSelection(columnIndex,rowIndex + 1,false,false);
            }
        }
    }

    /**
     * Queries whether the row contains at least one selected cell
     * @param row int Row number
     * @return boolean True if at least one cell of the row is selected
     */
    protected boolean rowHasSelection(int row) {

        if ((selected[row][0] == (byte)1) || (selected[row][1] == (byte)1) || (selected[row][2] == (byte)1) || (selected[row][3] == (byte)1))
            return true;
        else
            return false;

    }

    /**
     * Queries whether all four cells of the row are selected
     * @param row int Row number
     * @return boolean True if all cells are selected
     */
    protected boolean rowFullySelected(int row) {
        if ((selected[row][0] == (byte)1) && (selected[row][1] == (byte)1) && (selected[row][2] == (byte)1) && (selected[row][3] == (byte)1))
            return true;
        else
            return false;
    }

    /**
     * Selects all cells of every row that has no selection
     * @see #rowHasSelection
     */
    protected void fillEmptyRows() {

        for (int row=0; row<selected.length; row++) {
            if (!rowHasSelection(row) && !rowFullySelected(row)) {
                 selected[row][0] = (byte)1;
                 selected[row][1] = (byte)1;
                 selected[row][2] = (byte)1;
                 selected[row][3] = (byte)1;
            }
        }
    }

    /**
     * Queries whether no cell of the row is selected
     * @param row int Row number
     * @return boolean True if no cell of the row has been selected
     */
    protected boolean rowEmpty(int row) {

        if ((selected[row][0]==(byte)0) && (selected[row][1] == (byte)0) && (selected[row][2] == (byte)0) && (selected[row][3] == (byte)0))
            return true;
        else
            return false;
    }

    /**
     * Selects all cells and shows their selected icons.
     */
    protected void refreshIcons() {

        int rowIdx = 0;
        int colIdx = 0;
        ImageIcon image;
        for (rowIdx=0; rowIdx<selected.length; rowIdx++)
        {
            for (colIdx=0; colIdx<4; colIdx++)
            {
                if (!isSelected(rowIdx, colIdx))
                {
                    select(rowIdx, colIdx);
                }
                image = iconFor(colIdx, true); // Get select variant
                table.setValueAt(image, rowIdx, colIdx);
            }
        }
    }



    /**
     * Decodes an obfuscated string by XOR with a repeating five-value key.
     */
    private static String decodeString(String obscured)
    {
        final int[] seeds = new int[]{119, 11, 58, 6, 109};
        char[] dump = obscured.toCharArray();
        int size    = dump.length;
        for (int k=0;k<size;k++)
        {
            int idx = (k%5);
            dump[k] = (char)(dump[k] ^ seeds[idx]);
        }

        return new String(dump);
    }

}
