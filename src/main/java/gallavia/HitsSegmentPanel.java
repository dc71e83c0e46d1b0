/*
 * A Swing panel that pairs a narrow table of numbered rows (ltAciertos) with a two-column score
 * table (ltAcSeg over segmentModel) shown in a scroll pane beside it. Each row holds a state of 0
 * (closed), 1 (open) or 2 (chosen), mirrored in rowStates. Keyboard and mouse handlers toggle rows
 * through commitSelection. A row at index 2 or above that becomes chosen enables score row index
 * minus 2 and gets a MarkerLabel placed beside it. loadData pushes stored triples of row, first
 * score and second score into both tables, and buildResults reads them back. updateLevelFrom,
 * setRange, applyRange and reset decide which rows are open.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class HitsSegmentPanel extends JPanel implements KeyListener, MouseListener, FocusListener {
    private String[][] data = null;
    /**
     * Triples of row index, first score and second score, with -1 marking an empty slot; set by
     * setResultsFrom, setResults and buildResults, and read by loadData and getResultText.
     */
    private int[][] results = null;
    /**
     * Only its length is used here: rowStates and updater each get one more entry than this array
     * has.
     */
    private int[] levelCounts = null;
    /**
     * Per-row state, indexed like the rows of ltAciertos; moveSelection, updateMarker and
     * buildResults all branch on these values.
     */
    private int[] rowStates = null;
    private int[] selectedRows = null;
    /**
     * Cursor row shared by keyboard navigation, commitSelection and updateSelectionColor.
     */
    private int currentRow = 0;
    /**
     * True between mouse press and release, so focusGained does not move the selection while a
     * click is in progress.
     */
    private boolean pressed = false;
    private Component focusListener = null;
    private Component nextComponent = null;
    public StateTable ltAciertos = null;
    /**
     * Row model for ltAciertos, holding one Integer per row, added by registerRows.
     */
    VectorTableModel updater = new VectorTableModel(1);
    public StateTable3 ltAcSeg = null;

    ScoreTableModel segmentModel = null;
    JScrollPane scrollPane = new JScrollPane();
    /**
     * Highest row index; the left table is sized for maxLevel + 1 rows, and rows 2..maxLevel map
     * to score rows 0..maxLevel - 2.
     */
    int maxLevel = Quiniela.columnCount;
    Color borderColor = ColorPalette.AZUL_OSCURO;
    Color backgroundColor = ColorPalette.AZUL_SUAVE;
    Color selectionColor = ColorPalette.AZUL_MEDIO;
    /**
     * Maps a row Integer to its MarkerLabel; refreshAll swaps in an empty table, so later
     * updateMarker calls create new labels.
     */
    private Hashtable markers = new Hashtable();
    private int filledCount = 0;
    /**
     * Highest open row; 0 tells updateLevelFrom that no level has been applied yet.
     */
    private int level = 0;
    /**
     * Sized (maxLevel - 2) * 2 by initSegmentFlags.
     */
    private int[] segmentFlags = null;

    public HitsSegmentPanel(String[][] modes, int[] acciones, String leyenda1, String leyenda2) {
        // Uses the field defaults for maxLevel and the three colours.
        init(modes, acciones, leyenda1, leyenda2);
    }

    public HitsSegmentPanel(String[][] modes, int[] acciones, String leyenda1, String leyenda2, int maxLevel, Color backgroundColor, Color borderColor, Color color) {
        // These fields must be assigned before init, because init sizes tables and borders from
        // them.
        this.maxLevel = maxLevel;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.selectionColor = color;
        init(modes, acciones, leyenda1, leyenda2);
    }

    private void init(String[][] modes, int[] acciones, String leyenda1, String leyenda2) {
        String[] columnNames = null;
        this.data = modes;
        this.levelCounts = acciones;

        setBackground(backgroundColor);
        setLayout(null);
        setOpaque(false);

        // Both arrays must exist before the StateTable is built, because its constructor receives
        // updater and rowStates.
        registerRows();
        initRowStates();

        ltAciertos = new StateTable(updater, this.rowStates, maxLevel, selectionColor);
        // Fixed 35 pixels wide and 20 pixels per row; with maxLevel 10 the table is 220 pixels
        // high.
        ltAciertos.setBounds(0, 0, 35, (maxLevel + 1) * 20);
        ltAciertos.setBorder(new LineBorder(borderColor, 2));
        ltAciertos.setFocusCycleRoot(true);
        ltAciertos.setSelectionForeground(Color.GRAY);
        ltAciertos.setSelectionBackground(backgroundColor);
        // Every event handler below acts only when the source name equals this same xorDecode
        // result, so events from other components registered on this panel are ignored.
        ltAciertos.setName(xorDecode(""));
        ltAciertos.addKeyListener(this);
        ltAciertos.addMouseListener(this);
        ltAciertos.addFocusListener(this);

        initSegmentFlags();

        columnNames = new String[2];
        columnNames[0] = xorDecode("");
        columnNames[1] = xorDecode("");

        // A custom maxLevel passes maxLevel - 1 score rows to the model, one for each row from 2
        // to maxLevel; the default uses the model's own size.
        if(maxLevel != Quiniela.columnCount) {
            segmentModel = new ScoreTableModel(2, columnNames, maxLevel - 1);
        }else {
            segmentModel = new ScoreTableModel(2, columnNames);
        }

        ltAcSeg = new StateTable3(segmentModel, maxLevel, 2, 35, -1, leyenda2, backgroundColor, selectionColor, borderColor);
        ltAcSeg.configureTable();
        // Passes nextComponent as it stands during construction; setNextComponent only changes the
        // field afterwards.
        ltAcSeg.setActiveEditor(this.nextComponent);

        // Must follow configureTable, since the scroll pane's size is read from ltAcSeg.
        setupScrollPane();
        // Width is the table, a 20-pixel gap and the scroll pane; height matches the table.
        setBounds(new Rectangle(ltAciertos.getWidth() + 20 + scrollPane.getWidth(), ltAciertos.getHeight()));

        add(ltAciertos, null);
        add(scrollPane, null);
    }

    public void focusGained(FocusEvent e1) {
        if(e1.getComponent().getName().equals(xorDecode(""))) {
            // On keyboard focus with open rows, the cursor jumps to the first non-closed row. With
            // no level set, focus passes on because no row can be chosen.
            if(getLevel() > 0 && !pressed) {
                ltAciertos.requestFocus();
                selectFirstMarked();
                updateSelectionColor();
            }else if(getLevel() == 0 && !pressed) {
                ltAciertos.transferFocus();
                ltAciertos.clearSelection();
            }
        }
    }

    public void focusLost(FocusEvent e) {
        if(e.getComponent().getName().equals(xorDecode(""))) {
            ltAciertos.clearSelection();
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Sets the selection colour before the release toggles the row, and raises pressed so
     * focusGained ignores the click.
     */
    public void mousePressed(MouseEvent e1) {
        if(e1.getComponent().getName().equals(xorDecode(""))) {
            updateSelectionColor();
            this.pressed = true;
        }
    }

    public void mouseReleased(MouseEvent e2) {
        if(e2.getComponent().getName().equals(xorDecode(""))) {
            // The toggle happens on release, so a press and drag over several rows toggles each
            // selected row.
            commitSelection();
            this.pressed = false;
        }
    }

    public void mouseEntered(MouseEvent e1) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        int key = 0;

        if(e.getComponent().getName().equals(xorDecode(""))) {
            key = e.getKeyCode();
            // Keeps a snapshot of the selection for getSelectedRowIndexes.
            selectedRows = ltAciertos.getSelectedRows();

            switch(key) {
                case KeyEvent.VK_TAB:
                    ltAcSeg.requestFocus();
                    ltAciertos.clearSelection();
                    break;
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                    if(ltAciertos.hasFocus()) {
                        moveSelection(key);
                    }
                    break;
                case KeyEvent.VK_SPACE:
                case KeyEvent.VK_ENTER:
                    if(ltAciertos.hasFocus()) {
                        updateSelectionColor();
                        int selectedRow = ltAciertos.getSelectedRow();
                        // With nothing selected, the cursor row is used, so Space or Enter always
                        // acts on a single row.
                        if(selectedRow < 0) {
                            selectedRow = this.currentRow;
                        }
                        ltAciertos.setRowSelectionInterval(selectedRow, selectedRow);
                        commitSelection();
                        // moveSelection has no case for Space or Enter, so this only reselects
                        // currentRow and refreshes its background, provided some row is not
                        // closed.
                        moveSelection(key);
                        ltAciertos.getSelectedRow();
                    }
                    break;
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    private void commitSelection() {
        // Toggles each selected row and keeps the pending count of ltAcSeg in step: it rises by
        // one for each row that becomes chosen and falls by one, never below zero, for each other
        // result. For example, a pending count of 3 with one row toggled to 2 is stored as 4.
        this.selectedRows = ltAciertos.getSelectedRows();
        int items = ltAcSeg.getPendingCount();

        for(int indexes = 0; indexes < this.selectedRows.length; indexes++) {
            this.currentRow = this.selectedRows[indexes];
            ltAciertos.toggleRow(this.currentRow);
            // The outcome is read back from rowStates after toggleRow, so this branch depends on
            // the table's toggle being reflected in this array.
            if(this.rowStates[this.currentRow] == 2) {
                fillSegment(this.currentRow);
                ltAciertos.clearSelection();
                ltAciertos.setRowSelectionInterval(this.currentRow, this.currentRow);
                updateSelectionBackground(this.currentRow);
                items += 1;
            }else {
                clearRow(this.currentRow);
                // When a row ends closed, the cursor moves to the first row that is still open or
                // chosen.
                if(this.rowStates[this.currentRow] == 0) {
                    selectFirstMarked();
                }
                updateSelectionBackground(0);
                if(items > 0) {
                    items -= 1;
                }
            }
            updateMarker(this.currentRow);
        }
        ltAcSeg.setPendingCount(items);
    }

    /**
     * Collects, in ascending order, the indexes whose state in ltAciertos is 2.
     */
    private Vector getAcceptedRows() {
        Vector acceptedRows = new Vector();

        for(int index = 0; index < this.rowStates.length; index++) {
            if(ltAciertos.getState(index) == 2) {
                acceptedRows.addElement(new Integer(index));
            }
        }
        return acceptedRows;
    }

    /**
     * Never returns less than 1, so buildResults always allocates at least one triple; with
     * nothing chosen, that triple stays all -1.
     */
    private int countAccepted() {
        int count = 0;

        for(int index = 0; index < this.rowStates.length; index++) {
            if(ltAciertos.getState(index) == 2) {
                count += 1;
            }
        }
        if(count == 0) {
            count = 1;
        }
        return count;
    }

    private void clearRow(int _row) {
        // Rows 0 and 1 have no score row; row r maps to score row r - 2, so row 5 clears score row
        // 3.
        if(_row >= 2) {
            segmentModel.disableRow(_row - 2);
            segmentModel.setValueAt("", (_row - 2), 0);
            segmentModel.setValueAt("", (_row - 2), 1);
            ltAcSeg.setRowState(0, (_row - 2));
            segmentModel.refreshStructure();
            ltAcSeg.configureTable();
        }
    }

    private void refreshRow(int row) {
        MarkerLabel markerLabel = null;
        int rowHeight = ltAciertos.getRowHeight();

        markerLabel = (MarkerLabel)this.markers.get(new Integer(row));
        if(markerLabel != null) {
            // Moves the row's label to 8 pixels right of the table at the row's height, passing
            // false; rows without a label are skipped.
            markerLabel.placeAt((ltAciertos.getX() + ltAciertos.getWidth() + 8), (ltAciertos.getY() + rowHeight * row), false);
        }
        updateUI();
    }

    private void refreshAll() {
        MarkerLabel markerLabel = null;
        int rowHeight = ltAciertos.getRowHeight();

        // Repositions every known label, then drops the whole map.
        for(int row = 0; row < (maxLevel + 1); row++) {
            markerLabel = (MarkerLabel)this.markers.get(new Integer(row));
            if(markerLabel != null) {
                markerLabel.placeAt((ltAciertos.getX() + ltAciertos.getWidth() + 8), (ltAciertos.getY() + rowHeight * row), false);
            }
        }
        updateUI();
        this.markers = null;
        this.markers = new Hashtable();
    }

    private void updateSelectionColor() {
        // Reads the table's own row states at the cursor: open rows get the plain background,
        // chosen rows the informative colour, and closed rows leave the colour unchanged.
        if(ltAciertos.estado_filas[currentRow] == 1) {
            ltAciertos.setSelectionBackground(backgroundColor);
        }else if(ltAciertos.estado_filas[currentRow] == 2) {
            ltAciertos.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        }
    }

    private void registerRows() {
        // The <= bound adds levelCounts.length + 1 values; a length of 14 gives values 0 through
        // 14.
        for(int index = 0; index <= this.levelCounts.length; index++) {
            this.updater.addValue(new Integer(index));
        }
    }

    private void initRowStates() {
        this.rowStates = new int[this.levelCounts.length + 1];
        for(int index = 0; index < this.rowStates.length; index++) {
            this.rowStates[index] = 0;
        }
    }

    private void initSegmentFlags() {
        // Needs maxLevel of at least 2, since a negative size throws NegativeArraySizeException.
        this.segmentFlags = new int[(maxLevel - 2) * 2];
        for(int index = 0; index < this.segmentFlags.length; index++) {
            this.segmentFlags[index] = 0;
        }
    }

    private void moveSelection(int selectionKey) {
        int marked = 0;
        // Adds up all states; a total of zero means every row is closed. Returning then keeps the
        // search loops below from running forever.
        for(int index = 0; index < rowStates.length; index++) {
            marked += rowStates[index];
        }
        if(marked == 0) {
            return;
        }
        switch(selectionKey) {
            case KeyEvent.VK_UP:
                if(currentRow == 0) {
                    currentRow = (rowStates.length - 1);
                }else {
                    currentRow -= 1;
                }
                // After stepping up, with wrap from row 0 to the last row, closed rows are skipped
                // until an open or chosen one is reached.
                if(rowStates[currentRow] == 0) {
                    while(rowStates[currentRow] == 0) {
                        if(currentRow == 0) {
                            currentRow = (rowStates.length - 1);
                        }else {
                            currentRow -= 1;
                        }
                    }
                }
                break;
            case KeyEvent.VK_DOWN:
                // Stepping down wraps from the last row to 0. For example, with states [0,1,1,0,0]
                // and cursor 2, the search visits 3, 4, wraps to 0 and stops at 1.
                if(currentRow == (rowStates.length - 1)) {
                    currentRow = 0;
                    while(rowStates[currentRow] == 0) {
                        currentRow += 1;
                    }
                }else {
                    currentRow += 1;
                    if(rowStates[currentRow] == 0) {
                        while(rowStates[currentRow] == 0) {
                            if(currentRow == (rowStates.length - 1)) {
                                currentRow = 0;
                            }else {
                                currentRow += 1;
                            }
                        }
                    }
                }
                break;
        }
        // Any key other than Up or Down leaves currentRow as it was, and it is simply reselected.
        ltAciertos.changeSelection(currentRow, 0, false, false);
        updateSelectionBackground(currentRow);
    }

    private void setupScrollPane() {
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(new LineBorder(borderColor, 1));
        // Width is getRowLimit() times getEditCount(); height is 20 pixels per row plus 5.
        scrollPane.setBounds(new Rectangle(ltAcSeg.getRowLimit() * ltAcSeg.getEditCount(), ltAcSeg.getRowTotal() * 20 + 5));
        // Placed 20 pixels right of the table and one row height below its top.
        scrollPane.setLocation(ltAciertos.getWidth() + 20, (ltAciertos.getY() + ltAciertos.getRowHeight(0)));
        scrollPane.getViewport().setBackground(borderColor);
        scrollPane.getViewport().add(ltAcSeg, null);
    }

    private void setResultsFrom(Object[][] _results) {
        // The int[][] is expected in cell [0][1] of the first entry; null or empty input leaves
        // results unchanged.
        if(_results != null && _results.length > 0) {
            results = (int[][])_results[0][1];
        }
    }

    private void selectFirstMarked() {
        int index = 0;
        boolean found = false;

        // Linear scan from row 0 for the first row that is not closed. If every row is closed, the
        // cursor and selection stay as they were.
        if(rowStates[index] > 0) {
            found = true;
        }else {
            found = false;
        }
        while(!found && (index < (rowStates.length - 1))) {
            index += 1;
            if(rowStates[index] > 0) {
                found = true;
            }else {
                found = false;
            }
        }
        if(found) {
            currentRow = index;
            ltAciertos.setRowSelectionInterval(this.currentRow, this.currentRow);
        }
    }

    private void updateMarker(int rowIndex) {
        MarkerLabel markerLabel = null;
        int rowHeight = ltAciertos.getRowHeight();
        Integer integer = new Integer(rowIndex);

        // Only rows that have a score row and are not closed get a marker; a closed row's existing
        // label is left in place.
        if(rowIndex >= 2) {
            if(rowStates[rowIndex] > 0) {
                if(this.markers.containsKey(integer)) {
                    markerLabel = (MarkerLabel)this.markers.get(integer);
                    // An existing label is moved with false for open rows and true for chosen
                    // rows, while a new label is always placed with true.
                    if(rowStates[rowIndex] == 1) {
                        markerLabel.placeAt((ltAciertos.getX() + ltAciertos.getWidth() + 2), (ltAciertos.getY() + rowHeight * rowIndex), false);
                    }else if(rowStates[rowIndex] == 2) {
                        markerLabel.placeAt((ltAciertos.getX() + ltAciertos.getWidth() + 2), (ltAciertos.getY() + rowHeight * rowIndex), true);
                    }
                }else {
                    markerLabel = new MarkerLabel(borderColor);
                    markerLabel.placeAt((ltAciertos.getX() + ltAciertos.getWidth() + 2), (ltAciertos.getY() + rowHeight * rowIndex), true);
                    this.markers.put(integer, markerLabel);
                }
                // The label is added to the panel on every call, not only when it is created.
                add(markerLabel, null);
                updateUI();
            }
        }
    }

    private int[][] parseResults(Vector _results) {
        int[][] values = (int[][])null;
        String scoreA = "";
        String scoreB = "";
        int index = 0;
        int row = 0;

        if(_results != null) {
            // The model values come as a flat list of two cells per score row, so the list is
            // paired into size/2 rows; it expects an even count.
            values = new int[_results.size() / 2][2];

            for(index = 0; index < _results.size(); index++) {
                if(index % 2 == 0) {
                    scoreA = ltAcSeg.stripSpaces(_results.get(index).toString());
                    scoreB = ltAcSeg.stripSpaces(_results.get((index + 1)).toString());
                    // A blank cell after stripSpaces becomes -1. Any other text is parsed by
                    // Integer, which throws NumberFormatException on non-numeric input. For
                    // example, cells "3" and "" give {3, -1}.
                    if(scoreA.equals("") || scoreA.equals("")) {
                        values[row][0] = -1;
                    }else {
                        values[row][0] = (new Integer(scoreA)).intValue();
                    }
                    if(scoreB.equals("") || scoreB.equals("")) {
                        values[row][1] = -1;
                    }else {
                        values[row][1] = (new Integer(scoreB)).intValue();
                    }
                    row += 1;
                }
            }
        }
        return values;
    }

    protected void fillSegment(int _row) {
        if(_row >= 2) {
            // Opens score row r - 2 in state 1 and passes the number shown in column 0 of row r to
            // setSelectedValue, which requires that cell to parse as an integer.
            segmentModel.enableRow(_row - 2);
            ltAcSeg.setRowState(1, (_row - 2));
            ltAcSeg.setSelectedValue((new Integer(ltAciertos.getValueAt(_row, 0).toString())).intValue());
            segmentModel.refreshStructure();
            ltAcSeg.configureTable();
        }
    }

    protected void loadData(Object[][] _results) {
        int items = 0;
        int segment = 0;
        int row = 0;

        // Scores are wiped first. With a null argument, the previously stored results are
        // reloaded.
        clearSegments();
        if(_results != null) {
            setResultsFrom(_results);
        }
        if(results != null && results.length > 0) {
            for(row = 0; row < results.length; row++) {
                // Each triple with a row index marks that row as chosen and counts it toward the
                // pending total. For rows 2 and up, it also fills score row index - 2, writing
                // blanks for -1 values.
                if(results[row][0] > -1) {
                    items += 1;
                    ltAciertos.setState(2, results[row][0]);
                    updateMarker(results[row][0]);
                    segment = 0;
                    if(results[row][0] >= 2) {
                        segment = results[row][0] - 2;
                        segmentModel.setLimit(results[row][0]);
                        if(results[row][1] > -1) {
                            segmentModel.setValueAt(new Integer(results[row][1]), segment, 0);
                        }else {
                            segmentModel.setValueAt("", segment, 0);
                        }
                        if(results[row][2] > -1) {
                            segmentModel.setValueAt(new Integer(results[row][2]), segment, 1);
                        }else {
                            segmentModel.setValueAt("", segment, 1);
                        }
                        // A score row with both values blank gets state 1; one with any value gets
                        // state 2.
                        if(results[row][1] == -1 && results[row][2] == -1) {
                            ltAcSeg.setRowState(1, segment);
                        }else {
                            ltAcSeg.setRowState(2, segment);
                        }
                        segmentModel.enableRow(segment);
                        segmentModel.refreshStructure();
                        ltAcSeg.configureTable();
                    }
                }
            }
            // The pending count becomes the number of triples with a row index, replacing any
            // earlier value.
            ltAcSeg.setPendingCount(items);
        }
        updater.refreshStructure();
    }

    protected void updateLevelFrom(int _level) {
        int items = 0;
        int row = 0;

        // The first branch runs only while no level is set: it opens rows 0..level and closes the
        // rest, then drops markers through refreshAll. With 6 rows and _level 3, rows 0-3 open and
        // 4-5 close. With _level 0, the second loop starts at 0 and closes row 0 as well.
        if(level == 0) {
            level = _level;
            for(row = 0; row <= level; row++) {
                ltAciertos.setState(1, row);
                rowStates[row] = 1;
            }
            if(level == 0) {
                row = level;
            }else {
                row = level + 1;
            }
            for(; row < rowStates.length; row++) {
                ltAciertos.setState(0, row);
                rowStates[row] = 0;
                // Each closed row lowers the pending count by one, but never below zero, whatever
                // the row's earlier state.
                items = ltAcSeg.getPendingCount() - 1;
                if(items > -1) {
                    ltAcSeg.setPendingCount(items);
                }
            }
            updater.refreshStructure();
            refreshAll();
        }else if(level > 0 && _level >= 0 && _level < level) {
            level = _level;
            if(level == 0) {
                row = level;
            }else {
                row = level + 1;
            }
            for(; row < rowStates.length; row++) {
                ltAciertos.setState(0, row);
                rowStates[row] = 0;
                items = ltAcSeg.getPendingCount() - 1;
                if(items > -1) {
                    ltAcSeg.setPendingCount(items);
                }
                refreshRow(row);
            }
            updater.refreshStructure();
        }else if(level > 0 && level < _level && _level > 0) {
            for(row = level + 1; row <= _level; row++) {
                ltAciertos.setState(1, row);
                rowStates[row] = 1;
            }
            level = _level;
            updater.refreshStructure();
        }
    }

    protected void setRange(int _min, int _max) {
        int items = 0;

        items = 0;
        // Rows below _min close and lower the pending count. Rows _min.._max become open even if
        // chosen, and rows above _max are not touched.
        level = _max;
        for(int row = 0; row < _min; row++) {
            ltAciertos.setState(0, row);
            rowStates[row] = 0;
            items = ltAcSeg.getPendingCount() - 1;
            if(items > -1) {
                ltAcSeg.setPendingCount(items);
            }
            refreshRow(row);
        }
        for(int row = _min; row <= _max; row++) {
            ltAciertos.setState(1, row);
            rowStates[row] = 1;
        }
        updater.refreshStructure();
    }

    protected void applyRange(int _min, int _max) {
        // Unlike setRange, rows in range that are already chosen stay chosen. Rows outside the
        // range close and their score rows are cleared. The last loop indexes up to maxLevel, so
        // rowStates must have more than maxLevel entries.
        level = _max;
        for(int row = 0; row < _min; row++) {
            ltAciertos.setState(0, row);
            refreshRow(row);
            clearRow(row);
            rowStates[row] = 0;
        }
        for(int row = _min; row <= _max; row++) {
            if(rowStates[row] < 2) {
                ltAciertos.setState(1, row);
                rowStates[row] = 1;
            }
        }
        for(int row = (_max + 1); row <= maxLevel; row++) {
            ltAciertos.setState(0, row);
            refreshRow(row);
            clearRow(row);
            rowStates[row] = 0;
        }
        updater.refreshStructure();
    }

    protected void setResults(int[][] newResults) {
        results = newResults;
    }

    protected int[][] buildResults() {
        int index = 0;
        int numEntries = countAccepted();
        int entrySize = 3;
        int[][] segmentResults = null;

        // Every slot starts at -1, so triples without a chosen row or score read as empty.
        this.results = new int[numEntries][entrySize];

        for(int row = 0; row < results.length; row++) {
            for(int column = 0; column < entrySize; column++) {
                this.results[row][column] = -1;
            }
        }
        segmentResults = (int[][])null;
        // Chosen rows fill column 0 in ascending order, up to the array length.
        for(int row = 0; row < rowStates.length; row++) {
            if(rowStates[row] == 2 && index < results.length) {
                results[index][0] = row;
                index += 1;
            }
        }
        // Scores are taken from score row index - 2. For example, with rows 1 and 4 chosen, the
        // result is [[1,-1,-1],[4,a,b]], where a and b come from score row 2.
        segmentResults = parseResults(segmentModel.getValues());
        if(segmentResults != null) {
            for(int row = 0; row < results.length; row++) {
                if(results[row][0] >= 2) {
                    results[row][1] = segmentResults[(results[row][0] - 2)][0];
                    results[row][2] = segmentResults[(results[row][0] - 2)][1];
                }
            }
        }
        return results;
    }

    protected String countFilledText(Vector _results) {
        Object[][] results = (Object[][])null;
        int[][] values = (int[][])null;
        filledCount = 0;

        if(_results != null) {
            // Each element is an Object[][] whose cell [0][1] holds triples. An element counts
            // when its first triple has a row index, so three elements with two filled give "2".
            for(int index = 0; index < _results.size(); index++) {
                results = (Object[][])_results.get(index);
                values = (int[][])results[0][1];
                if(values != null && values.length > 0) {
                    if(values[0][0] > -1) {
                        filledCount += 1;
                    }
                }
            }
        }
        return (new Integer(filledCount)).toString();
    }

    protected int[] getSelectedRowIndexes() {
        return this.selectedRows;
    }

    protected int getLevel() {
        return this.level;
    }

    protected String getResultText() {
        String score = "";

        if(this.results != null) {
            for(int index = 0; index < results.length; index++) {
                // Stops at the first triple that has a row index and at least one score, and
                // returns the decoded text; the other branches only assign the literal result.
                if(results[index][0] > -1 && (results[index][1] > -1 || results[index][2] > -1)) {
                    score = xorDecode("");
                    break;
                }else {
                    if(results[index][0] > -1 && results[index][1] == -1 && results[index][2] == -1) {
                        score = "";
                    }else if(results[index][0] == -1 && results[index][1] == -1 && results[index][2] == -1) {
                        score = "";
                    }
                }
            }
        }
        return score;
    }

    protected void setListenerComponent(Component _component) {
        this.focusListener = _component;
        // The component must implement MouseListener, KeyListener and FocusListener, or these
        // casts throw ClassCastException; null registers nothing.
        if(this.focusListener != null) {
            ltAciertos.addMouseListener((MouseListener)this.focusListener);
            ltAciertos.addKeyListener((KeyListener)this.focusListener);
            ltAciertos.addFocusListener((FocusListener)this.focusListener);
            ltAcSeg.addEditorListeners(this.focusListener);
        }
    }

    protected void setNextComponent(Component _focusListener) {
        this.nextComponent = _focusListener;
    }

    protected boolean hasAccepted() {
        boolean markers = false;
        int row = 0;

        // Checks rows 1 through maxLevel, so row 0 is never examined, and rowStates needs more
        // than maxLevel entries.
        while(!markers && row < maxLevel) {
            row += 1;
            if(rowStates[row] == 2) {
                markers = true;
            }
        }
        return markers;
    }

    protected void reset() {
        for(int index = 0; index < rowStates.length; index++) {
            ltAciertos.setState(0, index);
            rowStates[index] = 0;
        }
        // With level back at 0, the next updateLevelFrom call takes its first branch.
        level = 0;
        updater.refreshStructure();
        refreshAll();
    }

    protected void clearSegments() {
        int items = 0;

        segmentModel.clearValues();

        // Disables all maxLevel - 1 score rows, lowering the pending count once for each row but
        // never below zero, then fills the cells with dashes.
        for(int row = 0; row < (maxLevel - 1); row++) {
            segmentModel.disableRow(row);
            ltAcSeg.setRowState(0, row);
            items = ltAcSeg.getPendingCount() - 1;
            if(items > -1) {
                ltAcSeg.setPendingCount(items);
            }
        }
        segmentModel.fillDashes();
        segmentModel.refreshStructure();
        ltAcSeg.configureTable();
    }

    protected void updateSelectionBackground(int index) {
        // Same colour rule as updateSelectionColor, but read from rowStates at the given index.
        if(rowStates[index] == 1) {
            ltAciertos.setSelectionBackground(backgroundColor);
        }else if(rowStates[index] == 2) {
            ltAciertos.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        }
    }

    // Decodes a string XOR-ed with a repeating five-value key.
    private static String xorDecode(String s) {
        // Works on a fresh char array, so the argument is not changed; because XOR is its own
        // inverse, the same routine both encodes and decodes.
        char[] c = s.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            int k;
            switch (i % 5) {
                case 0:  k = 125; break;
                case 1:  k = 91;  break;
                case 2:  k = 73;  break;
                case 3:  k = 118; break;
                default: k = 100; break;
            }
            c[i] ^= k;
        }
        return new String(c);
    }
}
