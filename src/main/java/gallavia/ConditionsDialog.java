/*
 * Shows a Swing dialog for editing a numbered list of conditions. Each condition pairs the rows
 * picked in a ConditionTablePanel with lower and upper bounds typed into two linked CellTables.
 * Entries live in the `conditions` Vector as ColumnTableModel2 objects, and the summary panel's
 * counter picks which entry is shown: selectRow loads an entry into the tables and storeCondition
 * writes the tables back. At construction, stored RangeSet entries are read from Quiniela.dataset.
 * saveAll checks every entry, removes the dataset's stored entries of that code and adds one
 * RangeSet per entry. Focus, key and column-selection handlers keep the two tables' selections in
 * step and blank any row whose lower bound exceeds its upper bound.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import app.pattern.RangeSet;

public class ConditionsDialog extends JDialog implements ActionListener, KeyListener, MouseListener, WindowListener, FocusListener, TableColumnModelListener {

    /**
     * Row data shown in conditionsTable, null until updateRows first runs. Column 0 is read as
     * text that starts with a number (up to the first space), and columns 3 and 4 as integer
     * bounds.
     */
    Object[][] rows;

    DialogFieldPanel mainPanel;

    ConditionTablePanel conditionsTable;

    ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decode("")));
    /**
     * Number of rows in each bound table, one more than Quiniela.columnCount; every loop over the
     * bound models runs over this count.
     */
    int rowCount = (Quiniela.columnCount + 1);

    /**
     * Lower-bound column. buildLayout replaces this table with a new instance on the same model,
     * and that instance is the one placed in the dialog.
     */
    ValueListModel leftModel = new ValueListModel(1, true, true);
    CellTable leftTable = new CellTable(leftModel, true, true, false, null);

    /**
     * Upper-bound column; like leftTable, it is rebuilt in buildLayout over the same model.
     */
    ValueListModel rightModel = new ValueListModel(1, true, true);
    CellTable rightTable = new CellTable(rightModel, false, false, true, leftTable);

    JPanel leftHeader = new JPanel();
    JLabel leftLabel = new JLabel();
    JPanel leftBody = new JPanel();

    JPanel rightHeader = new JPanel();
    JLabel rightLabel = new JLabel();
    JPanel rightBody = new JPanel();

    /**
     * Set by findInvalidRow whenever it reports a bad row, so the focusGained fired by the
     * requestFocus that follows is ignored once and the flag is then cleared.
     */
    boolean skipFocusHandling = false;
    /**
     * True after the counter's text field was emptied by typing; the next press of either counter
     * button then just reloads the first entry instead of navigating.
     */
    boolean pendingEntry = false;
    /**
     * Upper limit for the counter: selectRow ignores a request for this index, and the increment
     * button clamps the counter to it.
     */
    private int maxCount = Quiniela.threshold4;
    /**
     * Counter value recorded after the last navigation, -1 until the first one; compared with the
     * counter to spot the case of staying on entry 1.
     */
    int currentIndex = -1;
    /**
     * 1-based index of the entry being left, computed by navigate and saveAll; onNext and
     * onSaveRow read it after navigate returns.
     */
    private int position = 1;

    /**
     * Ordered ColumnTableModel2 entries; the entry at index i is shown when the counter reads i+1.
     */
    Vector conditions = new Vector();
    /**
     * Count parsed from the summary panel's count field by navigate and ensureRowSaved, or 0 when
     * that field is empty.
     */
    private int totalCount = 1;

    JButton acceptButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton summaryButton = new ImageButton(Quiniela.loadIcon(decode("")));

    JButton statusButton = new ImageButton(Quiniela.loadIcon(decode("")));

    JButton clearButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton deleteAllButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton nextButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton previousButton = new ImageButton(Quiniela.loadIcon(decode("")));

    /**
     * Stays 0 unless onAccept's saveAll succeeds, in which case it becomes 1 before the dialog is
     * disposed.
     */
    private int exitCode = 0;
    
    /**
     * Both owner constructors run initialize, which builds, fills, centres and shows the dialog.
     */
    public ConditionsDialog(Frame frame, boolean modal){
        super(frame, modal);
        initialize();
    }
    public ConditionsDialog(JDialog dialog, boolean modal){
        super(dialog, modal);
        initialize();
    }
    /**
     * Exceptions from building the layout are printed and not rethrown, so loadConditions and show
     * still run on a dialog that may be only partly built.
     */
    private void initialize(){
        try {
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            buildLayout();
            pack();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        loadConditions();
        
        // Centres a fixed 795x560 window, raised by 10 px: on a 1280x1024 screen the origin is
        // ((1280-795)/2, (1024-560)/2-10) = (242, 222).
        Dimension scr = getToolkit().getScreenSize();
        setBounds((scr.width - 795)/2, (scr.height-560)/2 - 10, 795, 560);
        setResizable(false);
        setResizable(false);
        // show() is called from the constructor; for a modal dialog Swing blocks here until the
        // dialog is hidden or disposed, so the constructor returns only after it closes.
        show();
    }
    /**
     * Uses a new Frame as owner and is non-modal.
     */
    public ConditionsDialog(){
        this(new Frame(), false);
    }
    /**
     * Everything uses absolute positions (null layouts). The two bound columns sit side by side at
     * x 495 and 555 inside mainPanel, each a header strip over a body whose height is rowCount*20
     * + 10; for example, rowCount 15 gives 310 px.
     */
    private void buildLayout() throws Exception {
        getContentPane().setLayout(null);
        setTitle(decode(""));
        // Other methods reach this panel's counter and count field by casting mainPanel.content2
        // to CompactSummaryPanel.
        CompactSummaryPanel summaryPanel = new CompactSummaryPanel(this, (Quiniela.indexOffset>1));
        summaryPanel.setBackground(Quiniela.colorMistBlue);
        summaryPanel.titleLabel.setText(decode(""));
        summaryPanel.titleLabel.setFont(new Font(decode(""), 1, 12));
        // The counter starts at 1 with an empty count; loadConditions overwrites both when stored
        // entries exist.
        summaryPanel.counter.setValue(1);
        summaryPanel.countField.setText("");
        
        mainPanel = new DialogFieldPanel(this, summaryPanel);
        mainPanel.setBounds(30,20,710,440);
        mainPanel.setBackground(Quiniela.colorMistBlue);

        // rows is still null here; the panel gets real rows later through updateRows.
        conditionsTable = new ConditionTablePanel(rows);
        conditionsTable.setLocation(40, 100);
        // Registering this dialog lets mouseReleased open the selection dialog when the user
        // releases the mouse over the panel's table.
        conditionsTable.setListener(this);

        helpButton.addActionListener(new ConditionsHelpListener(this));
        mainPanel.add(conditionsTable);
        helpButton.setBounds(40, 50, 186, 18);
        helpButton.setBackground(Quiniela.colorBlue);
        helpButton.setForeground(Quiniela.colorMistBlue);
        mainPanel.add(helpButton, null);
        leftHeader.setBounds(495, 100, 60, 20);
        leftHeader.setLayout(null);
        leftHeader.setBackground(ColorPalette.AZUL_CLARO);
        leftHeader.setBorder(BorderFactory.createMatteBorder(2, 2, 0, 1, ColorPalette.AZUL_OSCURO));
        leftLabel.setBounds(0, 0, 60, 20);
        leftLabel.setText(decode(""));
        leftLabel.setFont(new Font(decode(""), 1, 12));
        leftLabel.setHorizontalAlignment(SwingConstants.CENTER);
        leftHeader.add(leftLabel, null);

        leftBody.setBounds(new Rectangle(495, 120, 60, rowCount*20 + 10));
        leftBody.setLayout(null);
        leftBody.setBackground(ColorPalette.COLOR_BLANCO);
        leftBody.setBorder(BorderFactory.createMatteBorder(2, 2, 2 , 1, ColorPalette.AZUL_OSCURO));
        // The new left table is linked to rightTable as it is at this moment, and the right table
        // built below is linked to this new left table.
        leftTable = new CellTable(leftModel, false, true, false, rightTable);
        leftTable.setBounds(6, 5, 50, rowCount*20);
        leftBody.add(leftTable, null);

        mainPanel.add(leftHeader, null);
        mainPanel.add(leftBody, null);

        rightHeader.setBounds(new Rectangle(555, 100, 60, 20));
        rightHeader.setLayout(null);
        rightHeader.setBackground(ColorPalette.AZUL_CLARO);
        rightHeader.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 2, ColorPalette.AZUL_OSCURO));
        rightLabel.setBounds(0, 0, 60, 20);
        rightLabel.setText(decode(""));
        rightLabel.setFont(new Font(decode(""), 1, 12));
        rightLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rightHeader.add(rightLabel, null);

        rightBody.setBounds(new Rectangle(555, 120, 60, rowCount*20 + 10));
        rightBody.setLayout(null);
        rightBody.setBackground(ColorPalette.COLOR_BLANCO);
        rightBody.setBorder(BorderFactory.createMatteBorder(2, 0, 2, 2, ColorPalette.AZUL_OSCURO));
        rightTable = new CellTable(rightModel, false, false, true, leftTable);
        rightTable.setBounds(5, 5, 50, rowCount*20);
        rightTable.setRowState(0, 0);

        rightBody.add(rightTable, null);

        mainPanel.add(rightHeader, null);
        mainPanel.add(rightBody, null);

        // The same handlers serve both tables; each compares the event source against leftTable
        // and rightTable, so these must be the instances added to the panels.
        leftTable.addKeyListener(this);
        rightTable.addKeyListener(this);
        leftTable.addMouseListener(this);
        rightTable.addMouseListener(this);
        rightTable.addFocusListener(this);
        leftTable.addFocusListener(this);
        leftTable.getColumnModel().addColumnModelListener(this);
        rightTable.getColumnModel().addColumnModelListener(this);

        // Each model gets one empty value per row, and every row starts in state 0. The rest of
        // the code treats a zero-length toString() as "no bound", and it casts any non-empty value
        // to Integer.
        for (int i = 0; i<rowCount; i++){
            leftModel.addValue("");
            leftTable.setRowState(0, i);
            rightModel.addValue("");
            rightTable.setRowState(0, i);
        }

        // The three action buttons sit 130 px below the table panel's top margin offset plus its
        // height, so their row moves with the table panel's size.
        acceptButton.setBounds(350, 130+conditionsTable.getHeight(), 71, 28);
        acceptButton.addActionListener(new ConditionsAcceptListener(this));
        cancelButton.setBounds(450, 130+conditionsTable.getHeight(), 71, 28);
        cancelButton.addActionListener(new ConditionsCancelListener(this));
        summaryButton.setBounds(550, 130+conditionsTable.getHeight(), 71, 28);
        summaryButton.addActionListener(new ConditionsDialog_this_actionAdapter_1(this));
        statusButton.setBounds(650, 25, 27, 18);

        mainPanel.add(acceptButton, null);
        mainPanel.add(cancelButton, null);
        mainPanel.add(summaryButton, null);

        // These four buttons go on the content pane below mainPanel, which ends at y 460, rather
        // than inside it.
        clearButton.setBounds(new Rectangle(80, 495, 71, 18));
        clearButton.addActionListener(new ConditionsClearListener(this));
        deleteAllButton.setBounds(new Rectangle(248, 495, 71, 18));
        deleteAllButton.addActionListener(new ConditionsDeleteListener(this));
        nextButton.setBounds(new Rectangle(413, 495, 111, 18));
        nextButton.addActionListener(new ConditionsNextListener(this));
        previousButton.setBounds(new Rectangle(625, 495, 71, 18));
        previousButton.addActionListener(new ConditionsSaveListener(this));

        getContentPane().add(clearButton, null);
        getContentPane().add(deleteAllButton, null);
        getContentPane().add(nextButton, null);
        getContentPane().add(previousButton, null);
        getContentPane().add(mainPanel);

        getContentPane().setBackground(Quiniela.colorLightBlue);
        this.addWindowListener(this);
    }
    /**
     * Reads stored entries (index -1, code Quiniela.code35) at positions 0, 1, 2, ... until
     * getCondition returns null, wrapping each one in a ColumnTableModel2. If any are found, the
     * first is shown and the count field shows how many there are. Nothing is read when the
     * dataset holds no general conditions.
     */
    private void loadConditions(){
        if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0){
            int i = 0;
            RangeSet cc =
                (RangeSet) Quiniela.dataset.getCondition(-1, Quiniela.code35, i);
            while (cc!=null){
                conditions.add(new ColumnTableModel2(this, cc));
                i++;
                cc = (RangeSet) Quiniela.dataset.getCondition(-1, Quiniela.code35, i);
            }
            if (conditions.size() > 0){
                selectRow(0);
                ((CompactSummaryPanel)mainPanel.content2).countField.setText(new Integer(conditions.size()).toString());
            } else {
                ((CompactSummaryPanel)mainPanel.content2).countField.setText("");
            }
        }
    }
    /**
     * Returns true as soon as findAt finds something at idx for any of the six codes, checked in
     * the order written; it is reached only through dispatchLinked.
     */
    private boolean hasLinkedCondition(int idx){
        if (Quiniela.dataset.mis_condiciones.findAt(idx, Quiniela.code1002, 0) != null)
            return true;
        if (Quiniela.dataset.mis_condiciones.findAt(idx, Quiniela.code1003, 0) != null)
            return true;
        if (Quiniela.dataset.mis_condiciones.findAt(idx, Quiniela.code1010, 0) != null)
            return true;
        if (Quiniela.dataset.mis_condiciones.findAt(idx, Quiniela.code1001, 0) != null)
            return true;
        if (Quiniela.dataset.mis_condiciones.findAt(idx, Quiniela.code1013, 0) != null)
            return true;
        if (Quiniela.dataset.mis_condiciones.findAt(idx, Quiniela.code1014, 0) != null)
            return true;
        return false;
    }
    /**
     * Handles only the counter's two buttons. After navigate, currentIndex takes the counter's new
     * value so that the next "stay on entry 1" check has a reference.
     */
    public void actionPerformed(ActionEvent e){
        Object src = e.getSource();
        if (src == ((CompactSummaryPanel)mainPanel.content2).counter.decrementButton){
            // When the field was emptied by typing, either button just shows the first entry and
            // clears the pending state, without storing anything.
            if (pendingEntry){
                selectRow(0);
                currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
                pendingEntry = false;
                return;
            }
            // At counter 1 with currentIndex also 1, decrement does nothing, so the first entry is
            // neither stored nor reloaded.
            if (new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue() == 1 && currentIndex==1)
                return;
            // navigate recovers the entry being left as counter minus direction. If the counter
            // reads 2, position is 3, index 2 is stored and selectRow(1) shows the entry at
            // counter 2.
            navigate(-1);
            currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
        } else if (src == ((CompactSummaryPanel)mainPanel.content2).counter.incrementButton){
            if (pendingEntry){
                selectRow(0);
                currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
                pendingEntry = false;
                return;
            }
            // With counter c, navigate(1) stores index c-2 and shows index c-1; the counter is
            // then clamped so it never exceeds maxCount.
            navigate(1);
            if (new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue() > maxCount)
                ((CompactSummaryPanel)mainPanel.content2).counter.setValue(maxCount);
            currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
        }
    }
    public void keyTyped(KeyEvent e) {
    }
    /**
     * Moves editing between the two bound columns from the keyboard. Tab, Right, Enter or Space in
     * the left table selects the same row on the right and moves focus there. Left in the right
     * table mirrors the row back. Enter or Space in the right table advances the left table's
     * selection to the next row.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getSource() == leftTable){
            if (e.getKeyCode() == KeyEvent.VK_TAB ||
                e.getKeyCode() == KeyEvent.VK_RIGHT ||
                e.getKeyCode() == KeyEvent.VK_ENTER ||
                e.getKeyCode() == KeyEvent.VK_SPACE){
                int selRow = leftTable.getSelectedRow();
                if (selRow == -1)
                    selRow = leftTable.getEditingRow();
                if (selRow != -1)
                    rightTable.setRowSelectionInterval(selRow, selRow);
                // Changing the key code means later handling of this event no longer sees the
                // original key, so it does not also act on the table.
                e.setKeyCode(-1);
                rightTable.requestFocus();
            }
        } else if (e.getSource() == rightTable){
            if (e.getKeyCode() == KeyEvent.VK_LEFT){
                int selRow = rightTable.getSelectedRow();
                if (selRow == -1)
                    selRow = rightTable.getEditingRow();
                if (selRow != -1)
                    leftTable.setRowSelectionInterval(selRow, selRow);
            } else if (e.getKeyCode() == KeyEvent.VK_ENTER ||
                       e.getKeyCode() == KeyEvent.VK_SPACE){
                int selRow = rightTable.getSelectedRow();
                if (selRow == -1)
                    selRow = rightTable.getEditingRow();
                int nextRow;
                // If the next row has state 0, the loop skips to the first row with a nonzero
                // state. Example: at row 2 with states 0, 0, 1 in rows 3 to 5, nextRow becomes 5
                // and row 5 is selected. If no such row exists, the plain next row is selected.
                // From the last row, selRow becomes -1 and the selection returns to row 0.
                if (selRow != -1){
                    if (selRow < (leftTable.getRowCount()-1)){
                        if (leftTable.rowStates[selRow+1] == 0){
                            for (nextRow = (selRow+1); (nextRow < leftTable.getRowCount()) && (leftTable.rowStates[nextRow]==0); nextRow++);
                            if (nextRow < leftTable.getRowCount())
                                    selRow = nextRow-1;
                        }
                    } else
                        selRow = -1;
                    leftTable.setRowSelectionInterval(selRow+1, selRow+1);
                }
            }
        }
    }
    /**
     * Only releases in the counter's text field are handled here; they drive entry selection by
     * typing.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getSource() == ((CompactSummaryPanel)mainPanel.content2).counter.valueField)
            handleKeyEntry(e);
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == conditionsTable.table){
            showSummary();
        }
    }
    /**
     * Clicking a bound table gives it focus, which makes focusGained and focusLost run for the two
     * tables.
     */
    public void mousePressed(MouseEvent e) {
        Object obj = e.getSource();
        if (obj == rightTable || obj == leftTable)
            e.getComponent().requestFocus();
    }
    public void mouseClicked(MouseEvent e) {
    }
    /**
     * When one bound table gains focus, the other's selected row is toggled off (changeSelection
     * with toggle true) and its focusRow is reset. The first call after findInvalidRow reported a
     * row is skipped.
     */
    public void focusGained(FocusEvent e) {
        if (skipFocusHandling){
            skipFocusHandling = false;
            return;
        }
        if (e.getSource() == leftTable){
            int selRow = rightTable.getSelectedRow();
            if (selRow > -1)
                rightTable.changeSelection(selRow, 0, true, false);
            rightTable.focusRow = -1;
        } else if (e.getSource() == rightTable){
            int selRow = leftTable.getSelectedRow();
            if (selRow > -1)
                leftTable.changeSelection(selRow, 0, true, false);
            leftTable.focusRow = -1;
        }
    }
    /**
     * Temporary focus loss, such as switching windows, is ignored. On a permanent loss, the first
     * row with lower > upper has its value blanked in the table that lost focus. That row is
     * reselected, the other table's selection is toggled off, focus is pulled back and a message
     * is shown.
     */
    public void focusLost(FocusEvent e) {
        if (e.isTemporary())
            return;
        if (e.getSource() == leftTable){
            int x = findInvalidRow();
            if (x > -1) {
                leftTable.model.setValueAt("", x, 0);
                leftTable.changeSelection(x, 0, true, false);
                int selRow = rightTable.getSelectedRow();
                if (selRow > -1)
                    rightTable.changeSelection(selRow, 0, true, false);
                leftTable.requestFocus();
                Dialogs.showMessage(this, decode(""), this.getTitle());
            }
        } else if (e.getSource() == rightTable){
            int x = findInvalidRow();
            if (x > -1) {
                rightTable.model.setValueAt("", x, 0);
                rightTable.changeSelection(x, 0, true, false);
                int selRow = leftTable.getSelectedRow();
                if (selRow > -1)
                    leftTable.changeSelection(selRow, 0, true, false);
                rightTable.requestFocus();
                Dialogs.showMessage(this, decode(""), this.getTitle());
            }
        }
    }
    public void columnMarginChanged(ChangeEvent e) {
    }
    public void columnRemoved(TableColumnModelEvent e) {
    }
    public void columnMoved(TableColumnModelEvent e) {
    }
    public void columnAdded(TableColumnModelEvent e) {
    }

    /**
     * Repeats the inverted-interval check of focusLost for whichever bound table holds focus, each
     * time the column selection changes.
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
        if (leftTable.hasFocus()){
            int x = findInvalidRow();
            if (x >= 0){
                leftTable.model.setValueAt("", x, 0);
                leftTable.changeSelection(x, 0, true, false);
                int selRow = rightTable.getSelectedRow();
                if (selRow > -1)
                    rightTable.changeSelection(selRow, 0, true, false);
                leftTable.requestFocus();
                Dialogs.showMessage(this, decode(""), this.getTitle());
            }
        } else if (rightTable.hasFocus()){
            int x = findInvalidRow();
            if (x > -1) {
                rightTable.model.setValueAt("", x, 0);
                rightTable.changeSelection(x, 0, true, false);
                int selRow = leftTable.getSelectedRow();
                if (selRow > -1)
                    leftTable.changeSelection(selRow, 0, true, false);
                rightTable.requestFocus();
                Dialogs.showMessage(this, decode(""), this.getTitle());
            }
        }        
    }
    
    // Buscar el primer intervalo inválido, de arriba a abajo
    private int findInvalidRow(){
        // Rows where either side is empty are skipped. Non-empty values are cast to Integer.
        // Example: lower 7 and upper 3 at row 2, with no earlier bad row, returns 2. Reporting a
        // row also sets skipFocusHandling.
        Vector leftValues = leftModel.getValues();
        Vector rightValues = rightModel.getValues();
        int leftRow = 0, rightRow = 0;
        for (int i = 0; i< rowCount; i++){
            if ((leftValues.elementAt(i).toString().length() > 0) &&
                (rightValues.elementAt(i).toString().length() > 0) &&
                (((Integer)leftValues.elementAt(i)).intValue() >
                  ((Integer)rightValues.elementAt(i)).intValue())){ // si hay inválido
                skipFocusHandling = true;
                return i;
            }
        }
        return -1;
    }
    // Evaluar entrada de número de condición
    private void handleKeyEntry(KeyEvent e){
        // An emptied field clears the tables and the selection but leaves the stored entries
        // untouched, until a button press or further typing.
        if (((CompactSummaryPanel)mainPanel.content2).counter.getValueText().length() == 0){
            pendingEntry = true;
            clearInputs();
            return;
        }
        pendingEntry = false;
        ((CompactSummaryPanel)mainPanel.content2).counter.handleKey(e);
        // Reads the counter text after handleKey has updated it; if it is empty, nothing else
        // happens and currentIndex keeps its old value.
        String s = ((CompactSummaryPanel)mainPanel.content2).counter.getValueText();
        if (s.length() == 0)
            return;
        if (conditions.size() > 0){
            // With counter value s: Up stores the tables into index s-2 (or index 0 when s is 1),
            // and Down stores into index s (or index 0 when s and currentIndex are both 1). Each
            // store happens only when that entry exists. Then the entry at index s-1 is shown.
            // Example: s=3 and Up stores index 1 and shows index 2.
            if (e.getKeyCode() == KeyEvent.VK_UP){
                if (new Integer(s).intValue() > 1){
                    if ((new Integer(s).intValue()-1) <= conditions.size())
                        ensureRowSaved(new Integer(s).intValue()-1);
                } else {
                    if (new Integer(s).intValue() <= conditions.size())
                        ensureRowSaved(new Integer(s).intValue());
                }
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN){
                if (new Integer(s).intValue() == 1 && currentIndex==1){
                    if (new Integer(s).intValue() <= conditions.size())
                        ensureRowSaved(new Integer(s).intValue());
                } else {
                    if ((new Integer(s).intValue()+1) <= conditions.size())
                        ensureRowSaved(new Integer(s).intValue()+1);
                }
            }
            selectRow(new Integer(s).intValue() - 1);
        }
        currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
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
    public void windowOpened(WindowEvent e) {
    }
    /**
     * A null result, such as a cancelled selection, changes nothing. If earlier rows exist and the
     * count differs, or any row's leading number differs position by position, the typed bounds
     * are cleared. Setting i to rows.length ends the comparison at the first mismatch.
     */
    private void updateRows(Object[][] newRows){
        if (newRows == null)
            return;
        if (rows != null) {
            if (rows.length != newRows.length)
                clearInputs();
            else {// Comparar números de las filas
                for (int i = 0; i<rows.length; i++){
                    // The leading number is the text before the first space, or the whole text
                    // when there is no space: "12 x" gives 12 and "7" gives 7. Text that is not
                    // numeric throws NumberFormatException.
                    int p = ((String)rows[i][0]).indexOf(" ");
                    if (p < 0)
                        p = ((String)rows[i][0]).length();
                    int x1 = new Integer(((String)rows[i][0]).substring(0, p));
                    p = ((String)newRows[i][0]).indexOf(" ");
                    if (p < 0)
                        p = ((String)newRows[i][0]).length();
                    int x2 = new Integer(((String)newRows[i][0]).substring(0, p));
                    if (x1 != x2){
                        i = rows.length;
                        clearInputs();
                    }
                }
            }
        }
        // clone() on an array of arrays copies only the outer array, so the row arrays are shared
        // with newRows.
        rows = newRows.clone();
        conditionsTable.setRows(rows);
        refreshTables();
    }
    /**
     * row is 1-based. Builds an n-by-n matrix over the entry's n rows, where a 1 at [i][j] means
     * interval i fits inside row j's range from columns 3 and 4; a row missing either bound gets
     * 1s everywhere. After a pass of reductions, every row left with no 1 has both bounds blanked
     * in the stored entry and the result becomes true. Callers therefore treat true as a failure.
     * Example: ranges 0–5 and 0–6 with interval 7–8 in row 0 leaves row 0 all zero, so it is
     * blanked and true is returned.
     */
    private boolean validateRow(int row){
        if (row > conditions.size())
            return false;
        boolean valid = false;
        ColumnTableModel2 ctm = (ColumnTableModel2)conditions.elementAt(row-1);
        int[][] m = new int[ctm.cells.length][ctm.cells.length];
        int maxRow = -1, maxCol = -1;

        for (int i = 0; i < ctm.cells.length; i++){
            if ((ColumnTableModel2.getLeftColumn(ctm).elementAt(i).toString().trim().length() > 0) &&
                (ColumnTableModel2.getRightColumn(ctm).elementAt(i).toString().trim().length() > 0)) {
                int v1 = ((Integer)ColumnTableModel2.getLeftColumn(ctm).elementAt(i)).intValue();
                int v2 = ((Integer)ColumnTableModel2.getRightColumn(ctm).elementAt(i)).intValue();
                // fill matrix
                for (int j = 0; j < ctm.cells.length; j++){
                    if ((v1 >= new Integer(ctm.cells[j][3].toString().trim()).intValue()) &&
                        (v2 <= new Integer(ctm.cells[j][4].toString().trim()).intValue())){
                        m[i][j] = 1;
                    }
                }
            } else { // if either column is empty
                for (int j = 0; j < ctm.cells.length; j++)
                    m[i][j] = 1;
            }
        }
        // Scanning j from high to low leaves posj at the lowest column holding a 1. When the
        // running count test equals 1, that column is zeroed in every other row.
        int test = 0, horiSum=0;
        int posi=0, posj=0;
        for (int i = 0; i < ctm.cells.length; i++){
            for (int j = ctm.cells.length-1; j >= 0; j--){
                test += m[i][j];
                if (m[i][j] != 0){
                    posi = i;
                    posj = j;
                }
            }
            if (test == 1){
                for (int k = 0; k<ctm.cells.length; k++){
                    if (posi != k)
                        m[k][posj] = 0;
                }
            }
        }
        // Only the rows of the n-by-n matrix are checked, so bound rows beyond the entry's row
        // count are never blanked here.
        for (int j = 0; j < ctm.cells.length; j++){
            horiSum = 0;
            for (int k = 0; k<ctm.cells.length; k++){
                horiSum += m[j][k];
             }
            if (horiSum == 0){
                ColumnTableModel2.getLeftColumn(ctm).setElementAt("", j);
                ColumnTableModel2.getRightColumn(ctm).setElementAt("", j); 
                valid = true;
            }
        }
        return valid;
    }
    /**
     * Gives the first min(rows.length, rowCount) bound rows state 1, or state 0 when there are
     * fewer than two rows, plus the common range from computeRange. The remaining rows are blanked
     * and set to state 0. Example: 3 rows with rowCount 15 enables rows 0–2 and blanks rows 3–14.
     */
    private void refreshTables(){
        int selected = 1;
        int range[] = computeRange();
        int rr[][] = new int[2][rowCount];
        if (rows.length < 2)
            selected = 0;
        int size = rows.length;
        if (size > rowCount)
            size = rowCount;
        for (int i = 0; i < size; i++){
            leftTable.setRowState(selected, i);
            rightTable.setRowState(selected, i);
            rr[0][i] = range[0];
            rr[1][i] = range[1];
        }
        for (int i = size; i < leftTable.getRowCount(); i++){
            leftModel.setValueAt("", 0, i);
            rightModel.setValueAt("", 0, i);
            leftTable.setRowState(0, i);
            rightTable.setRowState(0, i);
        }
        leftTable.setRanges(rr);
        rightTable.setRanges(rr);
        leftModel.refreshAll();
        rightModel.refreshAll();
    }
    /**
     * Returns the smallest column-3 value and the largest column-4 value over all rows. Example:
     * rows (3..10) and (1..8) give {1, 10}. With null rows or a single row it returns {0, 0}.
     */
    private int[] computeRange(){
        if (rows != null && rows.length > 1){
            int min = new Integer(((String)rows[0][3]).trim()).intValue(),
                max = new Integer(((String)rows[0][4]).trim()).intValue(),
                nmin, nmax;
            for (int i = 1; i < rows.length; i++){
                nmin = new Integer(((String)rows[i][3]).trim()).intValue();
                nmax = new Integer(((String)rows[i][4]).trim()).intValue();
                if (nmin < min)
                    min = nmin;
                if (nmax > max)
                    max = nmax;
            }
            return new int[]{min, max};
        }
        return new int[]{0,0};
    }
    /**
     * Opens the selection dialog seeded with the currently selected ids and a limit of columnCount
     * + 1, then feeds its result to updateRows, which ignores a null result.
     */
    private void showSummary(){
        SelectionDialog sd = new SelectionDialog(this,
            decode(""),
            true, conditionsTable.model.getSelectedIds(), Quiniela.columnCount + 1);
        
        updateRows(sd.result);
    }
    /**
     * row is 0-based, and a request equal to maxCount is ignored without clearing anything. For an
     * existing entry, the counter is set to row+1, the entry's rows and bounds are loaded, and the
     * count shows the list size. Otherwise the tables stay blank and the count shows size+1: with
     * 3 entries, selectRow(3) shows "4" and leaves the counter alone.
     */
    private void selectRow(int row){
        if (row == maxCount)
            return;
        clearInputs();
        if (row < conditions.size()){
            ((CompactSummaryPanel)mainPanel.content2).counter.setValue(row + 1);
            ColumnTableModel2 m = ((ColumnTableModel2)conditions.elementAt(row));
            updateRows(m.cells);
            copyColumn(ColumnTableModel2.getLeftColumn(m), leftModel);
            copyColumn(ColumnTableModel2.getRightColumn(m), rightModel);
            ((CompactSummaryPanel)mainPanel.content2).countField.setText(new Integer(conditions.size()).toString());
        } else {
            ((CompactSummaryPanel)mainPanel.content2).countField.setText(
                new Integer(conditions.size()+1).toString());
        }
    }
    /**
     * Empty entries are skipped and keep the target's current value; selectRow clears the targets
     * first, so those rows stay blank.
     */
    private void copyColumn(Vector source, ValueListModel target){
        for (int i = 0; i < source.size(); i++){
            if (source.elementAt(i).toString().length() > 0)
                target.setValueAt((Integer)source.elementAt(i), i, 0);
        }
    }
    /**
     * direction is -1, 0 or 1. position is the entry being left (counter minus direction). The
     * tables are stored into index position-1 unless canNavigate refuses, in which case the
     * counter is reset to position. Returns true only when the next entry was shown. Example:
     * counter 2, two entries, navigate(0) stores index 1, checks entry 2 and then shows the blank
     * index 2 with count "3".
     */
    private boolean navigate(int direction){
        position =  new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue() - direction;
        String count = ((CompactSummaryPanel)mainPanel.content2).countField.getText();
        totalCount = count.length() > 0 ? new Integer(count) : 0;
        int oldSize = conditions.size();
        if (canNavigate(position-1, direction)){
            storeCondition(new Integer(position-1).intValue());
            // From here on, a plain store (direction 0) moves forward like the increment button.
            if (direction == 0)
                direction = 1;
            // If storing an empty table removed the entry, the later entries shifted down by one,
            // so the counter and position step back to match.
            if ((oldSize > conditions.size()) && (direction > 0)){
                ((CompactSummaryPanel)mainPanel.content2).counter.setValue(position);
                position -= direction;
            }
            // A true result from validateRow means some interval was blanked, so the message is
            // shown and the entry is reloaded instead of moving on.
            if (!validateRow(position)){
                selectRow(new Integer(position + direction-1).intValue());
                return true;
            } else {
                Dialogs.showMessage(this, decode(""), this.getTitle());
                selectRow(position-1);
                return false;
            }
        } else {
            ((CompactSummaryPanel)mainPanel.content2).counter.setValue(position);
            return false;
        }
    }
    /**
     * row is 1-based. Stores the tables into index row-1 unless canNavigate refuses. It returns
     * true in every case, so saveAll's check never stops there.
     */
    private boolean ensureRowSaved(int row){
        String count = ((CompactSummaryPanel)mainPanel.content2).countField.getText();
        totalCount = count.length() > 0 ? new Integer(count) : 0;
        if (canNavigate(row-1, 0)) 
            storeCondition(new Integer(row-1).intValue());
        return true;
    }
    /**
     * Refuses only when no rows are selected, row is at or past the end of the list, and direction
     * is not negative. An empty new entry is therefore never appended, while moving back with an
     * empty table is allowed.
     */
    private boolean canNavigate(int row, int direction){
        if (isTableEmpty()){
            if (row >= conditions.size() && direction >= 0)
                return      false;
            else
                return      true;
        }
        return true;
    }
    /**
     * Clears the row selection and blanks and disables every bound row; the stored entries and the
     * rows array are left as they are.
     */
    private void clearInputs(){
        conditionsTable.model.clearSelection();
        for (int i = 0; i < rowCount; i++){
            leftModel.setValueAt("", 0, i);
            rightModel.setValueAt("", 0, i);
            leftTable.setRowState(0, i);
            rightTable.setRowState(0, i);
        }
    }
    /**
     * Opens the location given by the decoded text through Quiniela.openUrl.
     */
    private void onHelp(ActionEvent e){
        Quiniela.openUrl(decode(""));
    }
    /**
     * The dialog closes only when saveAll returns true; otherwise saveAll has already shown the
     * entry at fault.
     */
    private void onAccept(ActionEvent e) {
        if (saveAll()){
            exitCode = 1;
            dispose();
        }
    }
    private void onCancel(ActionEvent e) {
        dispose();
    }
    /**
     * With no stored entries, it shows a message when nothing is selected, or asks for
     * confirmation and clears the tables. Otherwise, after confirmation, it clears the tables,
     * drops every entry and resets the counter and count. The dataset is changed only later, by
     * saveAll.
     */
    private void onDeleteAll(ActionEvent e) {
        if (conditions.size()==0){
            if (isTableEmpty())
                Dialogs.showMessage(this, decode(""), this.getTitle());
            else {
                if (Dialogs.showDialog(this,
                    decode(""),
                    this.getTitle()) == Dialogs.YES_OPTION)
                    clearInputs();
            }
        } else if (Dialogs.showDialog(this, 
            decode(""),
            this.getTitle()) == Dialogs.YES_OPTION){
            clearInputs();
            conditions.removeAllElements();
            ((CompactSummaryPanel)mainPanel.content2).counter.setValue(1);
            ((CompactSummaryPanel)mainPanel.content2).countField.setText("");
        }
    }
    /**
     * res1 is true whenever any id is selected, and the bound loop runs only in that case. So the
     * result is true exactly when conditionsTable has no selected ids, whatever the bound values
     * are.
     */
    private boolean isTableEmpty(){
        boolean res1 = false, res2 = false;
        if (conditionsTable.model.getSelectedIds().size() == 0)
            res1 = false;
        else {
            res1 = true;
            for (int i = 0; i < rowCount; i++){
                if ((leftModel.getValues().elementAt(i).toString().length() > 0)  ||
                    (rightModel.getValues().elementAt(i).toString().length() > 0)){
                    res2 = true;
                    i = rowCount;
                }
            }
        }
        if (res1 || res2)
            return false;
        else
            return true;
    }
    /**
     * Snapshots the rows and both bound vectors unless nothing is selected. At an existing index,
     * the entry is replaced, or removed when the snapshot is empty, which shifts later entries
     * down: with 3 entries, storing an empty table at index 1 leaves 2. Past the end, only a
     * non-empty snapshot is appended.
     */
    private void storeCondition(int row){
        int i, j;
        ColumnTableModel2 gg = null;
        if (!isTableEmpty()){
            gg = new ColumnTableModel2(this, rows, leftModel.getValues(), rightModel.getValues());
        }
        if (row < conditions.size()){
            conditions.removeElementAt(row);
            if (gg != null)
                conditions.insertElementAt(gg, row);
        } else if (gg != null)
            conditions.addElement(gg);

        ((CompactSummaryPanel)mainPanel.content2).counter.valueField.valor_max = conditions.size();
        ((CompactSummaryPanel)mainPanel.content2).counter.valueField.maxd = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.valueField.valor_max).toString().length();
    }
    /**
     * Stores the visible entry first. Each entry must have at least two rows, must report content,
     * and must pass validateRow; the first failure shows a message, displays an entry and returns
     * false. Only after all entries pass are the stored code35 entries replaced.
     */
    private boolean saveAll(){
        ColumnTableModel2 ctm;
        position = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText());
        if (!ensureRowSaved(position))
            return false;
        int i = 0;
        while (i < conditions.size()){
            if (( (ColumnTableModel2)conditions.elementAt(i)).cells.length < 2){
                Dialogs.showMessage(this,
                    decode("")+(i+1)+decode(""), this.getTitle());
                ((CompactSummaryPanel)mainPanel.content2).counter.setValue(i+1);
                this.selectRow(i);
                return false;
            }
            if (!(( (ColumnTableModel2)conditions.elementAt(i))).hasContent()){
                Dialogs.showMessage(this,
                    decode("")+(i+1)+decode(""), this.getTitle());
                ((CompactSummaryPanel)mainPanel.content2).counter.setValue(i+1);
                this.selectRow(i);
                return false;
            }
            if (validateRow(i+1)){
                // validateRow may already have blanked bounds in entry i. The entry displayed
                // afterwards is the one at position, not entry i.
                Dialogs.showMessage(this, decode(""), this.getTitle());
                selectRow(position-1);
                return false;
            }

            i++;
        }
        RangeSet cond;
        // Removes the stored entries by deleting position 0 repeatedly until getCondition finds
        // none there.
        if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0){
            cond =
                (RangeSet) 
                Quiniela.dataset.getCondition(-1, Quiniela.code35, 0);
            while (cond!=null){
                Quiniela.dataset.removeCondition(-1, Quiniela.code35, 0);
                cond =
                    (RangeSet) 
                    Quiniela.dataset.getCondition(-1, Quiniela.code35, 0);
            }
        }
        if (conditions.size() > 0){
            Object simple = null;
            int start = -1, end = -1;
            // Each entry becomes a RangeSet numbered by its list index, built from the entry's
            // codes and its bound pairs.
            for (i = 0; i < conditions.size(); i++){
                ctm = (ColumnTableModel2)conditions.elementAt(i);
                int range[][] = buildIntervals(ColumnTableModel2.getLeftColumn(ctm), ColumnTableModel2.getRightColumn(ctm));
                Quiniela.dataset.addCondition(
                    new RangeSet(i, ColumnTableModel2.getCodes(ctm), range));
            }
        } else {
            // With an empty list, loadFromCondition reads back whatever the dataset still returns.
            // For each entry it found, the entry at that position is removed from the dataset and
            // the tables are cleared.
            if (loadFromCondition()){
                for (i = 0; i < conditions.size(); i++){
                    Quiniela.dataset.removeCondition(-1, Quiniela.code35, i);
                    clearInputs();
                }
            }
        }
        return true;
    }
    /**
     * Builds one pair per bound row that has at least one value, filling the missing side with -1;
     * rows with both sides empty are skipped. Example: lower [2, "", ""] and upper [5, 7, ""] give
     * {{2, 5}, {-1, 7}}. Each branch adds to both lists or to neither.
     */
    private int[][] buildIntervals(Vector left, Vector right){
        ArrayList x1 = new ArrayList();
        ArrayList x2 = new ArrayList();

        int[][] result = null;
        for (int i = 0; i < rowCount; i++){
            if (right.get(i).toString().length() > 0) {
                x2.add((Integer)right.get(i));
                if (left.get(i).toString().length() > 0)
                    x1.add((Integer)left.get(i));
                else
                    x1.add(new Integer(-1));
            } else {
                if (left.get(i).toString().length() > 0){
                    x1.add((Integer)left.get(i));
                    x2.add(new Integer(-1));
                }
            }
        }
        if (x1.size() == x2.size()){
            result = new int[x1.size()][2];
            for (int i = 0; i < result.length; i++){
                result[i][0] = ((Integer)x1.get(i)).intValue();
                result[i][1] = ((Integer)x2.get(i)).intValue();
            }
        }
        return result;
    }
    /**
     * Appends stored entries to the current list rather than replacing it. It calls selectRow(0)
     * whenever the dataset has general conditions, and returns true only if at least one entry was
     * found.
     */
    private boolean loadFromCondition(){
        boolean res = false;
        if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0){
            int i = 0;
            RangeSet cc =
                (RangeSet) Quiniela.dataset.getCondition(-1, Quiniela.code35, i);
            while (cc!=null){
                conditions.addElement(new ColumnTableModel2(this, cc));
                i++;
                cc = (RangeSet) Quiniela.dataset.getCondition(-1, Quiniela.code35, i);
                res = true;
            }
            selectRow(0);
            return res;
        }
        return false;
    }
    /**
     * Opens the same selection dialog as releasing the mouse over the conditions table.
     */
    public void onShowSummary(ActionEvent e) {
        showSummary();
    }
    /**
     * With nothing selected, the message is shown and processing still continues. Otherwise a NO
     * answer stops it.
     */
    private void onSaveRow(ActionEvent e) {
       if (isTableEmpty()){
            Dialogs.showMessage(this,
            decode(""),
            this.getTitle());
       } else {
           int res = Dialogs.showDialog(this,
               decode(""),
               this.getTitle());
            if (res == Dialogs.NO_OPTION)
                return;

       }
       // Clearing before navigate(0) means the entry at the counter is stored as empty: it is
       // removed if it exists, and nothing is appended otherwise.
       clearInputs();
       if (navigate(0))
           ((CompactSummaryPanel)mainPanel.content2).counter.setValue(position + 1);
       currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
    }
    private void onClear(ActionEvent e) {
        if (isTableEmpty())
            Dialogs.showMessage(this,
            decode(""),
            this.getTitle());
        else
            clearInputs();
    }
    /**
     * Stores the visible entry and moves to the next. The counter advances to position + 1 only
     * when navigate succeeded and position is below maxCount.
     */
    private void onNext(ActionEvent e) {
        if (navigate(0) && position < maxCount)
            ((CompactSummaryPanel)mainPanel.content2).counter.setValue(position + 1);
        currentIndex = new Integer(((CompactSummaryPanel)mainPanel.content2).counter.getValueText()).intValue();
    }

    // Access points for the event adapters of this dialog
    static void callNext(ConditionsDialog dialog, ActionEvent e) {
        dialog.onNext(e);
    }

    static void callClear(ConditionsDialog dialog, ActionEvent e) {
        dialog.onClear(e);
    }

    static boolean dispatchLinked(ConditionsDialog dialog, int idx) {
        return dialog.hasLinkedCondition(idx);
    }

    static void callSaveRow(ConditionsDialog dialog, ActionEvent e) {
        dialog.onSaveRow(e);
    }

    static void callAccept(ConditionsDialog dialog, ActionEvent e) {
        dialog.onAccept(e);
    }

    static void callCancel(ConditionsDialog dialog, ActionEvent e) {
        dialog.onCancel(e);
    }

    static void callDeleteAll(ConditionsDialog dialog, ActionEvent e) {
        dialog.onDeleteAll(e);
    }

    static void callHelp(ConditionsDialog dialog, ActionEvent e) {
        dialog.onHelp(e);
    }

    // XOR-decodes the stored text with a five-value repeating key
    private static String decode(String s) {
        // Each character is XORed with a key chosen by its index modulo 5, so the output has the
        // same length as the input, and running the routine twice returns the original text.
        char[] cs = s.toCharArray();
        int length = cs.length;
        for (int i = 0; i < length; i++) {
            int index = i;
            char c = cs[index];
            int key;
            // The five keys repeat in order: index 7 uses the same key as index 2.
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 11;
                    break;
            }
            cs[index] = (char) (c ^ key);
        }
        return new String(cs);
    }
}
