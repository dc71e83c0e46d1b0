/*
 * Provides a modal dialog for entering a list of records for one condition set. Each record holds
 * group bit patterns typed into gridPanel plus per-position minimum and maximum values in two
 * tables, col2Table and col3Table. Records live in recordList and are browsed with the spinner:
 * moveBy, commitKey and checkRow save the shown record into its slot through validateRecord and
 * updateRecord, and loadRecord fills the panels from a slot. After edits, refreshCells runs
 * recalcTotals, applyRanges and pushValidation in that order, so the limit tables are clamped to
 * what the entered groups allow. On acceptance, validateAll replaces the stored conditions in
 * Quiniela.dataset with recordList.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.SlotState;

import java.awt.Component;
import java.awt.Dialog;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Acts as its own listener for action, window, key, mouse, focus and column-model events. Button
 * clicks go through separate listener objects that receive this dialog and reach the private
 * handlers through the static dispatch methods.
 */
public class GridEntryDialog extends JDialog implements ActionListener, WindowListener, KeyListener, MouseListener, FocusListener, TableColumnModelListener {
    /**
     * Per-row counts passed in by the caller; totalSum adds them, and a total of zero makes the
     * dialog show a message and dispose instead of showing.
     */
    private int[] rowCounts = null;
    /**
     * Rows handed to headerPanel.addRows when the UI is built.
     */
    private String[][] cellValues = null;
    /**
     * Upper value index: rangeLimits gets maxValue + 1 entries per row, and it also sets the
     * vertical position of the hint label.
     */
    private int maxValue = Quiniela.columnCount;
    /**
     * Index of the condition set being edited; it labels the header and is the key used when
     * reading and writing conditions in Quiniela.dataset.
     */
    private int recordId = -1;

    MatchPanel headerPanel = null;
    DialogFieldPanel contentPanel;
    NumberEntryPanel gridPanel;
    JButton helpButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton closeButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JPanel editorPanel = new JPanel();
    JLabel countLabel = new JLabel();
    FlagTablePanel summaryBar;
    JTextField countField = new JTextField();
    JLabel titleLabel = new JLabel();
    JLabel hintLabel = new JLabel();
    /**
     * Number of filled groups in gridPanel, set by recalcTotals and shown in countField.
     */
    private int totalCount = 0;
    /**
     * Set while a warning box from findInvalidColumn or columnSelectionChanged is open, so the
     * selection changes that box and the follow-up edits cause are ignored by
     * columnSelectionChanged instead of raising a second warning.
     */
    private boolean adjusting = false;
    JButton prevButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton firstColumnTable = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton thirdButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton secondButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton fifthButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton clearButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton nextButton = new ImageButton(Quiniela.loadIcon(decode("")));
    /**
     * Two rows of maxValue + 1 counters filled by applyRanges: row 0 counts groups whose minimum
     * equals Quiniela.columnCount, row 1 counts, for each value j, how many groups can produce j.
     * pushValidation uses them as lower and upper bounds.
     */
    private int[][] rangeLimits;
    JButton saveButton = new ImageButton(Quiniela.loadIcon(decode("")));
    ScorePanel tablePanel = new ScorePanel(this);
    JButton notesButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JPanel navPanel = new JPanel();
    JPanel sidePanel = new JPanel();
    JButton fourthButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton homeButton = new ImageButton(Quiniela.loadIcon(decode("")));
    JButton firstButton = new ImageButton(Quiniela.loadIcon(decode("")));
    /**
     * Saved SlotState records; the record at index i is shown as spinner value i + 1.
     */
    Vector recordList = new Vector();
    /**
     * Record cap; loadRecord does nothing for index maxRecords, and the increment handler pulls
     * the spinner back to this value when it goes past it.
     */
    private int maxRecords = Quiniela.indexOffset;
    /**
     * One-based position of the record being saved, derived from the spinner by moveBy and
     * validateAll.
     */
    private int currentIndex = 1;
    private int pageIndex = 1;
    /**
     * Record built from the panels by validateRecord; it is null when nothing was entered, which
     * makes updateRecord drop the slot instead of storing it.
     */
    SlotState currentRecord;
    private SlotState pendingRecord;
    /**
     * Set to 1 when finishAndClose accepts the entries and to 0 on cancel.
     */
    private int openCount = 0;
    NumberSpinner toolbar;
    /**
     * Record counter taken from the CompactSummaryPanel; its text is the one-based record number,
     * and empty text means no record is selected.
     */
    NumberSpinner spinner;
    /**
     * Last record number shown, used to tell a repeated decrement at record 1 from a real move.
     */
    int lastRow = -1;
    /**
     * True after the spinner text was erased in commitKey; the next arrow click then reloads the
     * first record instead of stepping.
     */
    boolean spinnerCleared = false;
    /**
     * Title used for the dialog window and for every message box it opens.
     */
    private String dialogTitle = decode("");

    /**
     * Builds, lays out and shows the dialog in one go through initFromArgs; for a modal dialog
     * Swing's setVisible(true) blocks, so the constructor returns only after the dialog closes.
     */
    public GridEntryDialog(Frame owner, String title, boolean modal, int[] counts, String[][] values, int record) {
        super(owner, title, modal);
        initFromArgs(counts, values, record);
    }

    public GridEntryDialog(Dialog owner, String title, boolean modal, int[] counts, String[][] values, int record) {
        super(owner, title, modal);
        initFromArgs(counts, values, record);
    }

    /**
     * Ownerless, non-modal dialog with no counts, values or record.
     */
    public GridEntryDialog() {
        this((Frame) null, "", false, null, null, -1);
    }

    /**
     * Lays out every component with absolute bounds on null layouts and wires listeners and focus
     * order; initFromArgs must have created summaryBar, gridPanel and contentPanel first, since
     * they are used here without being created.
     */
    void buildUi() throws Exception {
        // The header shows the label of the condition at recordId in the dataset's condition set.
        String name = Quiniela.dataset.getConditionSet().getAt(recordId).getLabel();
        headerPanel = new MatchPanel(this, name, recordId, rowCounts);
        headerPanel.setLocation(10, 45);
        headerPanel.setBorder(null);
        headerPanel.addRows(cellValues);
        headerPanel.setBackground(Quiniela.colorLightBlue);
        headerPanel.setOpaque(false);
        contentPanel.setBounds(new Rectangle(240, 5, 545, 490));
        contentPanel.setBackground(Quiniela.colorMistBlue);
        gridPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        gridPanel.setBackground(Quiniela.colorMistBlue);
        gridPanel.setLocation(7, 35);
        editorPanel.setBounds(new Rectangle(125, 35, 415, 445));
        // indexOffset above 1 means several records can be entered; that mode changes the editor
        // title and, further down, adds the record navigation controls.
        if (Quiniela.indexOffset > 1)
            editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        else
            editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        editorPanel.setBackground(Quiniela.colorMistBlue);
        editorPanel.setLayout(null);
        countField.setHorizontalAlignment(SwingConstants.CENTER);
        countField.setBounds(new Rectangle(15, 25, 30, 22));
        countField.setFocusable(false);
        countField.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 1));
        countField.setFont(new Font(decode(""), 0, 12));
        countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        countLabel.setFont(new Font(decode(""), 0, 12));
        countLabel.setText(decode(""));
        countLabel.setBounds(new Rectangle(50, 25, 175, 22));
        // The width is set through a static call before resizeTable so the table is sized with it.
        FlagTablePanel.setMaxWidth2(220);
        summaryBar.resizeTable();
        summaryBar.setDialogTitle("");
        summaryBar.setLocation(15, 50);
        summaryBar.scrollToColumn(-1);
        titleLabel.setFont(new Font(decode(""), 1, 14));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText(decode(""));
        titleLabel.setBounds(new Rectangle(20, 12, 90, 20));
        tablePanel.setLocation(7, 35);
        tablePanel.setBackground(Quiniela.colorMistBlue);
        // Both limit tables report focus, column selection, keys and mouse presses back to this
        // dialog, which ties them to focusGained/focusLost, columnSelectionChanged, keyPressed and
        // mousePressed.
        tablePanel.col2Table.addFocusListener(this);
        tablePanel.col3Table.addFocusListener(this);
        // These names are what focusGained and focusLost compare against to tell the two tables
        // apart.
        tablePanel.col2Table.setName(decode(""));
        tablePanel.col3Table.setName(decode(""));
        tablePanel.col2Table.getColumnModel().addColumnModelListener(this);
        tablePanel.col3Table.getColumnModel().addColumnModelListener(this);
        tablePanel.col2Table.addKeyListener(this);
        tablePanel.col3Table.addKeyListener(this);
        tablePanel.col2Table.addMouseListener(this);
        tablePanel.col3Table.addMouseListener(this);
        // The side panel is made 15 pixels wider and 42 taller than the table panel so the tables
        // fit inside its titled border.
        sidePanel.setBounds(new Rectangle(245, 20, tablePanel.getWidth() + 15, tablePanel.getHeight() + 42));
        sidePanel.setLayout(null);
        sidePanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
        sidePanel.setBackground(Quiniela.colorMistBlue);
        // Each button gets its own listener object bound to this dialog.
        firstButton.addActionListener(new DialogButtonsAActionListener(this));
        secondButton.addActionListener(new DialogButtonsBActionListener(this));
        notesButton.addActionListener(new DialogButtonsCActionListener(this));
        closeButton.addActionListener(new DialogButtonsDActionListener(this));
        clearButton.addActionListener(new DialogButtonsEActionListener(this));
        saveButton.addActionListener(new DialogButtonsFActionListener(this));
        nextButton.addActionListener(new DialogButtonsGActionListener(this));
        helpButton.setToolTipText(decode(""));
        helpButton.addActionListener(new DialogButtonsHActionListener(this));
        homeButton.addActionListener(new DialogButtonsIActionListener(this));
        homeButton.setToolTipText(decode(""));
        sidePanel.add(titleLabel, null);
        sidePanel.add(tablePanel, null);
        // Navigation buttons are laid out only in multi-record mode. The row y = (maxValue + 2) *
        // 20 + 70 places them below the value rows; with maxValue 14 that is 390.
        if (Quiniela.indexOffset > 1) {
            hintLabel.setVisible(false);
            navPanel.setBounds(new Rectangle(5, (maxValue + 2) * 20 + 70, 140, 25));
            navPanel.setLayout(null);
            navPanel.setBackground(Quiniela.colorMistBlue);
            fourthButton.setBounds(new Rectangle(5, 2, 22, 18));
            fourthButton.setToolTipText(decode(""));
            fifthButton.setBounds(new Rectangle(30, 2, 22, 18));
            fifthButton.setToolTipText(decode(""));
            firstColumnTable.setBounds(new Rectangle(55, 2, 22, 18));
            firstColumnTable.setToolTipText(decode(""));
            thirdButton.setBounds(new Rectangle(80, 2, 22, 18));
            thirdButton.setToolTipText(decode(""));
            prevButton.setBounds(new Rectangle(105, 2, 22, 18));
            prevButton.setToolTipText(decode(""));
            navPanel.add(prevButton, null);
            navPanel.add(firstColumnTable, null);
            navPanel.add(fifthButton, null);
            navPanel.add(fourthButton, null);
            navPanel.add(thirdButton, null);
        }
        hintLabel.setFont(new Font(decode(""), 0, 9));
        // The hint stays empty while countField is empty and shows its text otherwise; the same
        // rule is reapplied after most actions.
        if (countField.getText().equals("")) {
            hintLabel.setText("");
        } else {
            hintLabel.setText(decode(""));
        }
        hintLabel.setBounds(new Rectangle(5, (maxValue + 2) * 20 + 65, 235, 20));
        editorPanel.add(hintLabel, null);
        // The bottom buttons sit 62 pixels below the table panel's height, so they follow the
        // table size.
        clearButton.setBounds(new Rectangle(120, tablePanel.getHeight() + 62, 71, 28));
        nextButton.setBounds(new Rectangle(195, tablePanel.getHeight() + 62, 74, 28));
        helpButton.setBounds(new Rectangle(349, tablePanel.getHeight() + 62, 27, 18));
        saveButton.setBounds(new Rectangle(273, tablePanel.getHeight() + 62, 74, 28));
        editorPanel.add(countField, null);
        editorPanel.add(countLabel, null);
        editorPanel.add(summaryBar, null);
        editorPanel.add(sidePanel, null);
        editorPanel.add(clearButton, null);
        editorPanel.add(saveButton, null);
        editorPanel.add(nextButton, null);
        contentPanel.add(gridPanel, null);
        contentPanel.add(editorPanel, null);
        homeButton.setBounds(new Rectangle(20, 10, 45, 24));
        firstButton.setBounds(new Rectangle(80, 500, 71, 18));
        secondButton.setBounds(new Rectangle(248, 500, 71, 18));
        notesButton.setBounds(new Rectangle(413, 500, 111, 18));
        closeButton.setBounds(new Rectangle(625, 500, 71, 18));
        getContentPane().setLayout(null);
        getContentPane().add(headerPanel, null);
        getContentPane().add(contentPanel, null);
        getContentPane().add(homeButton, null);
        getContentPane().add(firstButton, null);
        getContentPane().add(secondButton, null);
        getContentPane().add(notesButton, null);
        getContentPane().add(closeButton, null);
        getContentPane().setBackground(Quiniela.colorLightBlue);
        // Sets an explicit tab cycle: value field, grid table, grid save/minus/plus, the two limit
        // tables, clear/save/next, the bottom buttons, home, the header button and back to the
        // value field.
        gridPanel.field.valueField.setNextFocusableComponent(gridPanel.grid.board.table);
        gridPanel.grid.board.table.setNextFocusableComponent(gridPanel.saveButton);
        gridPanel.saveButton.setNextFocusableComponent(gridPanel.minusButton);
        gridPanel.minusButton.setNextFocusableComponent(gridPanel.plusButton);
        gridPanel.plusButton.setNextFocusableComponent(tablePanel.col2Table);
        tablePanel.col2Table.setNextFocusableComponent(tablePanel.col3Table);
        tablePanel.col3Table.setNextFocusableComponent(clearButton);
        clearButton.setNextFocusableComponent(saveButton);
        saveButton.setNextFocusableComponent(nextButton);
        nextButton.setNextFocusableComponent(firstButton);
        firstButton.setNextFocusableComponent(secondButton);
        secondButton.setNextFocusableComponent(notesButton);
        notesButton.setNextFocusableComponent(closeButton);
        closeButton.setNextFocusableComponent(homeButton);
        homeButton.setNextFocusableComponent(headerPanel.button);
        headerPanel.button.setNextFocusableComponent(gridPanel.field.valueField);
        // In single-record mode the record controls are disabled and hidden, leaving only the one
        // record being edited.
        if (Quiniela.indexOffset < 2) {
            navPanel.setEnabled(false);
            clearButton.setEnabled(false);
            nextButton.setEnabled(false);
            helpButton.setEnabled(false);
            navPanel.setVisible(false);
            clearButton.setVisible(false);
            nextButton.setVisible(false);
            helpButton.setVisible(false);
            prevButton.setEnabled(false);
            firstColumnTable.setEnabled(false);
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);
            fifthButton.setEnabled(false);
        }
        // Registering here lets windowOpened choose the initial focus or close the dialog when
        // there is nothing to edit.
        this.addWindowListener(this);
    }

    /**
     * Clicks from gridPanel's own step, save and plus buttons only refresh the totals; spinner
     * arrow clicks save the shown record and move to the neighbouring one.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source != gridPanel.field.decrementButton &&
            source != gridPanel.field.incrementButton &&
            source != gridPanel.saveButton &&
            source != gridPanel.plusButton) {
            // After the spinner was cleared, either arrow reloads slot 0 and updates the record
            // number in the editor title instead of stepping.
            if (source == spinner.decrementButton) {
                if (spinnerCleared) {
                    loadRecord(0);
                    Integer row = new Integer(spinner.getValueText());
                    lastRow = row.intValue();
                    if (Quiniela.indexOffset > 1) {
                        editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
                    }
                    spinnerCleared = false;
                    return;
                }
                Integer row = new Integer(spinner.getValueText());
                // A second decrement while already at record 1 does nothing, so the first record
                // is not saved and reloaded again.
                if (row.intValue() == 1 && lastRow == 1) return;
                // Example: with the spinner at 2, moveBy(-1) sets currentIndex to 3, saves the
                // panels into slot 2 and loads slot 1, which is record 2.
                moveBy(-1);
                lastRow = new Integer(spinner.getValueText()).intValue();
                if (Quiniela.indexOffset > 1) {
                    editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
                }
            } else if (source == spinner.incrementButton) {
                if (spinnerCleared) {
                    loadRecord(0);
                    Integer row = new Integer(spinner.getValueText());
                    lastRow = row.intValue();
                    if (Quiniela.indexOffset > 1) {
                        editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
                    }
                    spinnerCleared = false;
                    return;
                }
                // Example: with the spinner at 4, moveBy(1) sets currentIndex to 3, saves into
                // slot 2 and loads slot 3, record 4.
                moveBy(1);
                Integer row = new Integer(spinner.getValueText());
                // Going past the record cap pulls the spinner back and recomputes the totals and
                // clamped limits for the entries still on screen.
                if (row.intValue() > maxRecords) {
                    spinner.setValue(maxRecords);
                    countField.setText(new Integer(totalCount).toString());
                    recalcTotals();
                    countField.setText(new Integer(totalCount).toString());
                    tablePanel.applyTotals(rangeLimits);
                    pushValidation();
                }
                lastRow = new Integer(spinner.getValueText()).intValue();
                if (Quiniela.indexOffset > 1) {
                    editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
                }
            }
        } else {
            refreshCells();
        }
        if (countField.getText().equals("")) {
            hintLabel.setText("");
        } else {
            hintLabel.setText(decode(""));
        }
    }

    public void mouseExited(MouseEvent evt) {}
    public void mouseEntered(MouseEvent evt) {}

    /**
     * Acts only on the component whose name matches the decoded constant, and only while
     * summaryBar's table is enabled; the selected column c selects row c + 1 in gridPanel.
     */
    public void mouseReleased(MouseEvent evt) {
        if (evt.getComponent().getName() != null && evt.getComponent().getName().equals(decode(""))
                && summaryBar.isTableEnabled()) {
            int column = summaryBar.getSelectedColumn();
            // When next() fails and either the current row is one already stored or the board
            // still holds bits, focus returns to the grid so the unfinished entry is not replaced.
            if (!gridPanel.next() && (new Integer(gridPanel.field.getValueText()).intValue() <= gridPanel.values.size()
                    || gridPanel.grid.board.packState() > 0L)) {
                gridPanel.grid.focusFirstEnabled();
                return;
            }
            // The row switches if the clicked column is the one already shown, if next() succeeds,
            // or if the field is past the filled groups; loadRow takes the zero-based column.
            if (gridPanel.field.valueField.getText().equalsIgnoreCase(new Integer(column + 1).toString())
                    || gridPanel.next()
                    || new Integer(gridPanel.field.getValueText()).intValue() > gridPanel.countFilled()) {
                gridPanel.field.setValue(column + 1);
                gridPanel.loadRow(column);
                gridPanel.grid.focusFirstEnabled();
                refreshCells();
            }
        }
    }

    /**
     * Handles presses on either limit table; the result of gridPanel.next() decides between
     * restoring the previous row and adjusting table selection.
     */
    public void mousePressed(MouseEvent evt) {
        Object source = evt.getSource();
        if (source == tablePanel.col2Table || source == tablePanel.col3Table) {
            String currentValue = gridPanel.field.valueField.getText();
            boolean movedPage = gridPanel.next();
            refreshCells();
            if (!movedPage) {
                // When the field points past the stored groups and the board is empty, focus goes
                // back to the pressed table; otherwise any row selection in that table is cleared
                // and the grid gets focus.
                if (new Integer(gridPanel.field.valueField.getText()).intValue() > gridPanel.values.size()
                        && (gridPanel.grid.board.packState() == 0L
                        || new Integer(gridPanel.field.valueField.getText()).intValue() <= gridPanel.values.size())) {
                    gridPanel.grid.focusFirstEnabled();
                    evt.getComponent().requestFocus();
                } else {
                    CellTable table = (CellTable) source;
                    if (table.getSelectedRow() > -1) {
                        table.getSelectionModel().clearSelection();
                        table.focusRow = -1;
                        gridPanel.grid.focusFirstEnabled();
                    }
                }
            } else {
                // Restores the field text captured before next() ran and reloads that row; the
                // text is one-based, loadRow is zero-based.
                gridPanel.field.valueField.setText(currentValue);
                gridPanel.loadRow(new Integer(currentValue).intValue() - 1);
                gridPanel.grid.focusFirstEnabled();
                evt.getComponent().requestFocus();
            }
        }
    }

    public void mouseClicked(MouseEvent evt) {}
    public void keyTyped(KeyEvent evt) {}

    /**
     * Keeps the two limit tables on the same row while moving between them by keyboard; when no
     * row is selected the editing row is used, and -1 from both means nothing happens.
     */
    public void keyPressed(KeyEvent evt) {
        if (evt.getSource() == tablePanel.col2Table) {
            if (evt.getKeyCode() == KeyEvent.VK_TAB || evt.getKeyCode() == KeyEvent.VK_RIGHT
                    || evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
                int editRow = tablePanel.col2Table.getSelectedRow();
                if (editRow == -1) editRow = tablePanel.col2Table.getEditingRow();
                if (editRow != -1) tablePanel.col3Table.setRowSelectionInterval(editRow, editRow);
            }
        } else if (evt.getSource() == tablePanel.col3Table) {
            if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
                int editRow = tablePanel.col3Table.getSelectedRow();
                if (editRow == -1) editRow = tablePanel.col3Table.getEditingRow();
                if (editRow != -1) tablePanel.col2Table.setRowSelectionInterval(editRow, editRow);
            } else if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE) {
                int editRow = tablePanel.col3Table.getSelectedRow();
                if (editRow == -1) editRow = tablePanel.col3Table.getEditingRow();
                if (editRow != -1) {
                    int target;
                    if (editRow < tablePanel.col2Table.getRowCount() - 1) {
                        if (tablePanel.col2Table.rowStates[editRow + 1] == 0) {
                            target = editRow + 1;
                            while (target < tablePanel.col2Table.getRowCount() && tablePanel.col2Table.rowStates[target] == 0) {
                                target++;
                            }
                            if (target < tablePanel.col2Table.getRowCount()) {
                                editRow = target - 1;
                            }
                        }
                    } else {
                        editRow = -1;
                    }
                    tablePanel.col2Table.setRowSelectionInterval(editRow + 1, editRow + 1);
                }
            }
        }
    }

    /**
     * Empty value-field text is ignored so handleKey never gets an empty number; spinner keys go
     * to commitKey.
     */
    public void keyReleased(KeyEvent evt) {
        if (evt.getSource() == gridPanel.field.valueField) {
            if (gridPanel.field.valueField.getText().length() == 0) return;
            gridPanel.handleKey(evt);
            refreshCells();
        } else if (evt.getSource() == spinner.valueField) {
            commitKey(evt);
        }
    }

    public void windowDeactivated(WindowEvent evt) {}
    public void windowActivated(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}

    public void windowClosing(WindowEvent evt) {
        if (openCount > 0) return;
    }

    /**
     * With all row counts zero the dialog shows a message and disposes; with no saved records
     * focus goes to cell (0,0), otherwise to the first enabled grid cell and the value field.
     */
    public void windowOpened(WindowEvent evt) {
        if (totalSum() == 0) {
            String msg = decode("");
            Dialogs.showMessage(this, msg, dialogTitle);
            this.dispose();
        } else if (recordList.size() == 0) {
            gridPanel.grid.moveToCell(0, 0);
        } else {
            gridPanel.grid.focusFirstEnabled();
            gridPanel.field.valueField.requestFocus();
        }
    }

    /**
     * Entering a limit table toggles its selected row with changeSelection(row, 0, true, false),
     * which deselects it, and resets the table's focusRow.
     */
    public void focusGained(FocusEvent evt) {
        Component comp = evt.getComponent();
        String compCol3 = decode("");
        String compCol2 = decode("");
        if (comp.getName().equals(compCol3)) {
            int row = tablePanel.col3Table.getSelectedRow();
            if (row > -1) tablePanel.col3Table.changeSelection(row, 0, true, false);
            tablePanel.col3Table.focusRow = -1;
        }
        if (comp.getName().equals(compCol2)) {
            int row = tablePanel.col2Table.getSelectedRow();
            if (row > -1) tablePanel.col2Table.changeSelection(row, 0, true, false);
            tablePanel.col2Table.focusRow = -1;
        }
    }

    public void focusLost(FocusEvent evt) {
        // Temporary focus losses, such as a popup or another window, are skipped so the check runs
        // only when the user really leaves the table.
        if (evt.isTemporary()) return;
        Component comp = evt.getComponent();
        String compCol3 = decode("");
        String compCol2 = decode("");
        int invalidRow;
        // Leaving either table with a row whose minimum exceeds its maximum blanks that row in the
        // other table, selects it there and moves focus to it, so the pair is entered again.
        if (comp.getName().equals(compCol3)) {
            invalidRow = findInvalidColumn();
            if (invalidRow > -1) {
                tablePanel.col2Table.model.setValueAt("", invalidRow, 0);
                tablePanel.col2Table.changeSelection(invalidRow, 0, true, false);
                int row = tablePanel.col3Table.getSelectedRow();
                if (row > -1) tablePanel.col3Table.changeSelection(row, 0, true, false);
                tablePanel.col2Table.requestFocus();
            }
        }
        if (comp.getName().equals(compCol2)) {
            invalidRow = findInvalidColumn();
            if (invalidRow > -1) {
                tablePanel.col3Table.model.setValueAt("", invalidRow, 0);
                tablePanel.col3Table.changeSelection(invalidRow, 0, true, false);
                int row = tablePanel.col2Table.getSelectedRow();
                if (row > -1) tablePanel.col2Table.changeSelection(row, 0, true, false);
                tablePanel.col3Table.requestFocus();
            }
        }
    }

    /**
     * Derives the per-group bounds from each filled pattern with ColumnBits: three counts full
     * triples, two counts pairs, and zero is the set bits left over. Example: 9 set bits with
     * three = 2 and two = 1 gives zero = 9 - 6 - 2 = 1, so min 2 and max 1 + 1 + 2 = 4.
     */
    protected void recalcTotals() {
        totalCount = gridPanel.countFilled();
        ColumnBits decoder = new ColumnBits();

        int[] mins = new int[totalCount];
        int[] maxs = new int[totalCount];

        for (int i = 0; i < totalCount; i++) {
            long pattern = ((Long) gridPanel.values.elementAt(i)).longValue();
            int three = decoder.countThreeOfThree(pattern);
            int two = decoder.countTwoOfThree(pattern);
            int zero = (decoder.countBitsGroup0(pattern) + decoder.countBitsGroup1(pattern) + decoder.countBitsGroup2(pattern)) - 3 * three - 2 * two;
            mins[i] += three;
            maxs[i] += zero + two + three;
        }

        applyRanges(mins, maxs);
    }

    /**
     * Turns the bounds into rangeLimits and hands the same array to both tables. Example: a group
     * with min 2 and max 4 adds 1 to rangeLimits[1][2], [1][3] and [1][4]; row 0 grows only when a
     * min is positive and equals Quiniela.columnCount.
     */
    private void applyRanges(int[] mins, int[] maxs) {
        rangeLimits = new int[2][maxValue + 1];
        for (int i = 0; i < totalCount; i++) {
            if (mins[i] > 0 && mins[i] == Quiniela.columnCount) {
                rangeLimits[0][mins[i]]++;
            }
            if (maxs[i] > 0) {
                for (int j = mins[i]; j <= maxs[i]; j++) {
                    rangeLimits[1][j]++;
                }
            }
        }
        tablePanel.col2Table.setRanges(rangeLimits);
        tablePanel.col3Table.setRanges(rangeLimits);
    }

    /**
     * Clamps the table values to the ranges and pushes them back. Entries of -1 mean empty and are
     * never changed by the range loops.
     */
    private void pushValidation() {
        byte[] block0 = readMinBytes();
        byte[] block1 = readMaxBytes();
        int a0 = -1;
        int a1 = -1;
        int sum = 0;

        // Step out-of-range values down until they fit the computed limits
        for (int i = 0; i < maxValue + 1; i++) {
            Byte tmp = new Byte(block0[i]);
            a0 = tmp.intValue();
            if (a0 != -1 && (a0 < rangeLimits[0][i] || a0 > rangeLimits[1][i])) {
                block0[i]--;
                i--;
            }
        }

        // Maximums are lowered the same way; when a maximum reaches 0 while its minimum is 0, both
        // become -1, turning the pair into an empty entry.
        for (int i = 0; i < maxValue + 1; i++) {
            Byte tmp = new Byte(block1[i]);
            a1 = tmp.intValue();
            if (a1 != -1 && (a1 < rangeLimits[0][i] || a1 > rangeLimits[1][i])) {
                block1[i]--;
                if (block1[i] == 0 && block0[i] == 0) {
                    block1[i] = -1;
                    block0[i] = -1;
                }
                i--;
            }
        }

        for (int i = 0; i < block0.length; i++) {
            if (block0[i] != -1) {
                Byte tmp = new Byte(block0[i]);
                sum += tmp.intValue();
            }
        }

        // If the minimums add up to more than the number of groups, one is taken from the first
        // positive minimum per pass until they fit. Example: 3 groups and a sum of 5 need two
        // passes.
        int cc = gridPanel.values.size() - sum;
        while (cc < 0) {
            for (int i = 0; i < block0.length; i++) {
                if (block0[i] > 0) {
                    block0[i]--;
                    i = block0.length;
                    sum--;
                }
                cc = gridPanel.values.size() - sum;
            }
        }

        // Rows with rowStates 0 are forced empty in each table before the values are written back.
        for (int i = 0; i < tablePanel.col3Table.rowStates.length; i++) {
            if (tablePanel.col3Table.rowStates[i] == 0) {
                block1[i] = -1;
            }
            if (tablePanel.col2Table.rowStates[i] == 0) {
                block0[i] = -1;
            }
        }

        tablePanel.setValues(block0, block1);
    }

    /**
     * Closes only when validateAll succeeds, which has already written the records to the dataset.
     */
    private void finishAndClose(ActionEvent evt) {
        if (validateAll()) {
            openCount = 1;
            this.dispose();
        }
    }

    private void cancelAndClose(ActionEvent evt) {
        openCount = 0;
        this.dispose();
    }

    private void clearAll(ActionEvent evt) {
        clearRows();
        if (countField.getText().equals("")) {
            hintLabel.setText("");
        } else {
            hintLabel.setText(decode(""));
        }
    }

    private void showHelp(ActionEvent evt) {
        Quiniela.openUrl(decode(""));
    }

    /**
     * moveBy(0) saves the shown record in place and loads the following slot; the spinner then
     * advances, or at the cap the totals and limits are recomputed instead.
     */
    private void advanceRow(ActionEvent evt) {
        if (moveBy(0)) {
            if (currentIndex < maxRecords) {
                spinner.setValue(currentIndex + 1);
            } else {
                countField.setText(new Integer(totalCount).toString());
                recalcTotals();
                countField.setText(new Integer(totalCount).toString());
                tablePanel.applyTotals(rangeLimits);
                pushValidation();
            }
        }
        lastRow = new Integer(spinner.getValueText()).intValue();
        if (Quiniela.indexOffset > 1) {
            editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
        }
    }

    private void resetRow(ActionEvent evt) {
        applyCorrection();
        if (countField.getText().equals("")) {
            hintLabel.setText("");
        } else {
            hintLabel.setText(decode(""));
        }
    }

    private void nextPage(ActionEvent evt) {
        skipToNext();
    }

    private void noAction(ActionEvent evt) {}

    /**
     * Package-level entry points through which the button listener objects reach the private
     * handlers.
     */
    static void dispatchFinish(GridEntryDialog d, ActionEvent e) { d.finishAndClose(e); }
    static void dispatchCancel(GridEntryDialog d, ActionEvent e) { d.cancelAndClose(e); }
    static void dispatchClear(GridEntryDialog d, ActionEvent e) { d.clearAll(e); }
    static void dispatchHelp(GridEntryDialog d, ActionEvent e) { d.showHelp(e); }
    static void dispatchAdvance(GridEntryDialog d, ActionEvent e) { d.advanceRow(e); }
    static void dispatchReset(GridEntryDialog d, ActionEvent e) { d.resetRow(e); }
    static void dispatchNextPage(GridEntryDialog d, ActionEvent e) { d.nextPage(e); }
    static void dispatchNoAction(GridEntryDialog d, ActionEvent e) { d.noAction(e); }

    /**
     * Order matters: summaryBar is created before gridPanel, which receives it, and the spinner is
     * taken from the summary panel before loadRecords, because loadRecord sets its value.
     */
    private void initFromArgs(int[] counts, String[][] values, int record) {
        setVisible(false);
        summaryBar = new FlagTablePanel(1, Quiniela.columnCount, this, 1);
        rowCounts = counts;
        cellValues = values;
        recordId = record;
        gridPanel = new NumberEntryPanel(this, summaryBar, rowCounts, Quiniela.threshold6);
        if (Quiniela.indexOffset > 1) {
            contentPanel = new DialogFieldPanel(this, new CompactSummaryPanel(this));
        } else {
            contentPanel = new DialogFieldPanel(this, new CompactSummaryPanel(this, false));
        }
        ((CompactSummaryPanel) contentPanel.content2).setBackground(Quiniela.colorMistBlue);
        ((CompactSummaryPanel) contentPanel.content2).countField.setText("");
        spinner = ((CompactSummaryPanel) contentPanel.content2).counter;
        // When stored records were copied, the record count is shown and the spinner limit set
        // from it.
        if (loadRecords()) {
            ((CompactSummaryPanel) contentPanel.content2).countField.setText(new Integer(recordList.size()).toString());
            spinner.valueField.valor_max = recordList.size();
            spinner.valueField.maxd = new Integer(spinner.valueField.valor_max).toString().length();
        }
        // The spinner limit is then set to 1 with one digit and its text cleared, so the dialog
        // opens with no record number.
        spinner.valueField.valor_max = 1;
        spinner.valueField.maxd = 1;
        countField.setText(new Integer(totalCount).toString());
        spinner.setValueText("");
        // A layout failure is printed and construction goes on, so the dialog can still appear.
        try {
            buildUi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Centres a fixed 795x560 window, raised 10 pixels; a 1920x1080 screen gives x 562 and y
        // 250.
        Dimension screenSize = getToolkit().getScreenSize();
        setBounds((screenSize.width - 795) / 2, (screenSize.height - 560) / 2 - 10, 795, 560);
        setResizable(false);
        setTitle(dialogTitle);
        // Same empty-input check as windowOpened; showing it a modal dialog blocks here until it
        // closes.
        if (totalSum() == 0) {
            String msg = decode("");
            Dialogs.showMessage(this, msg, dialogTitle);
            this.dispose();
        } else {
            setVisible(true);
        }
        gridPanel.field.valueField.requestFocus();
    }

    /**
     * Step is -1, 0 or 1. currentIndex becomes spinner value minus step, the one-based record that
     * was shown, and the panels are saved into slot currentIndex - 1 before a neighbour is loaded.
     */
    private boolean moveBy(int step) {
        currentIndex = new Integer(spinner.getValueText()).intValue() - step;
        int row = new Integer(gridPanel.field.getValueText()).intValue();
        // A valid grid row is committed into gridPanel.values first; an invalid row with bits
        // still on the board stops the move and restores the spinner.
        if (gridPanel.validateValue(gridPanel.grid.board.packState(), row - 1, 0)) {
            gridPanel.updateEntry(row - 1);
        } else if (gridPanel.grid.board.packState() > 0L) {
            spinner.setValue(currentIndex);
            return false;
        }
        pageIndex = new Integer(((CompactSummaryPanel) contentPanel.content2).countField.getText()).intValue();
        int size = recordList.size();
        if (canAccept(currentIndex - 1, step)) {
            updateRecord(currentIndex - 1);
            // A step of 0 loads the slot after the saved one, as a step of 1 would.
            if (step == 0) {
                step++;
            }
            // If saving removed an empty record, the list shrank and later records moved up one,
            // so currentIndex is lowered. Example: currentIndex 2 and size 3 to 2 gives
            // currentIndex 1 and loads slot 1, the record now in position 2.
            if (size > recordList.size() && step > 0) {
                spinner.setValue(currentIndex);
                currentIndex -= step;
            }
            loadRecord(currentIndex + step - 1);
            return true;
        }
        spinner.setValue(currentIndex);
        return false;
    }

    /**
     * Refuses only an empty record (code 2) that would be appended past the end while moving
     * forward or staying; everything else is accepted.
     */
    private boolean canAccept(int index, int step) {
        if (validateRecord(index) == 2) {
            if (index >= recordList.size() && step >= 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Stores currentRecord in its slot or appends it past the end. A null currentRecord removes
     * the slot and renumbers the rest with setSizeZ, and nothing is appended. The spinner limit
     * and digit count then follow the list size, for example 12 records give a width of 2.
     */
    private void updateRecord(int index) {
        if (index < recordList.size()) {
            recordList.removeElementAt(index);
            if (currentRecord != null) {
                recordList.insertElementAt(currentRecord, index);
            } else {
                for (int i = index; i < recordList.size(); i++) {
                    ((SlotState) recordList.get(i)).setSizeZ(i);
                }
            }
        } else if (currentRecord != null) {
            recordList.addElement(currentRecord);
        }
        spinner.valueField.valor_max = recordList.size();
        spinner.valueField.maxd = new Integer(spinner.valueField.valor_max).toString().length();
    }

    // Returns 2 when nothing was entered, 0 without groups, 1 without limits, 3 with both
    private int validateRecord(int index) {
        // Cleared first so an empty entry leaves no record for updateRecord to store.
        currentRecord = null;
        long[] groups = new long[gridPanel.countFilled()];
        int minSum = 0;
        int maxSum = 0;
        int hasLimits = 1;
        int hasGroups = 1;
        if (groups.length == 0) {
            hasGroups = 0;
        } else {
            for (int i = 0; i < groups.length; i++) {
                groups[i] = ((Long) gridPanel.values.elementAt(i)).longValue();
            }
        }
        byte[] mins = readMinBytes();
        byte[] maxs = readMaxBytes();
        for (int i = 0; i < mins.length; i++) {
            minSum += mins[i];
            maxSum += maxs[i];
        }
        // Each array has 17 entries of -1 when empty, so sums of -17 are read as no limits
        // entered.
        if (minSum == -mins.length && maxSum == -maxs.length) {
            hasLimits = 0;
        }
        if (hasGroups == 0 && hasLimits == 0) {
            return 2;
        }
        // The record is built for codes 0, 1 and 3, so groups-only and limits-only entries are
        // saved too.
        currentRecord = new SlotState(recordId, Quiniela.code6, index, gridPanel.countFilled(), mins, maxs, groups);
        if (hasGroups == 0) {
            return 0;
        }
        if (hasLimits == 0) {
            return 1;
        }
        return 3;
    }

    /**
     * Returns 17 minimum values from the min table: spaces are stripped, blank cells and positions
     * past the table's rows become -1. A non-numeric or out-of-byte-range cell makes new Byte
     * throw NumberFormatException.
     */
    private byte[] readMinBytes() {
        byte[] result = new byte[17];
        for (int i = 0; i < tablePanel.col2Model.getValues().size(); i++) {
            result[i] = -1;
            String text = tablePanel.col2Model.getValues().elementAt(i).toString();
            String trimmed = "";
            for (int j = 0; j < text.length(); j++) {
                if (text.charAt(j) != ' ') {
                    trimmed = trimmed + text.charAt(j);
                }
            }
            if (trimmed.length() > 0) {
                result[i] = new Byte(trimmed);
            }
        }
        for (int i = tablePanel.col2Model.getValues().size(); i < result.length; i++) {
            result[i] = -1;
        }
        return result;
    }

    /**
     * Same as readMinBytes, read from the max table's model.
     */
    private byte[] readMaxBytes() {
        byte[] result = new byte[17];
        for (int i = 0; i < tablePanel.col3Model.getValues().size(); i++) {
            result[i] = -1;
            String text = tablePanel.col3Model.getValues().elementAt(i).toString();
            String trimmed = "";
            for (int j = 0; j < text.length(); j++) {
                if (text.charAt(j) != ' ') {
                    trimmed = trimmed + text.charAt(j);
                }
            }
            if (trimmed.length() > 0) {
                result[i] = new Byte(trimmed);
            }
        }
        for (int i = tablePanel.col3Model.getValues().size(); i < result.length; i++) {
            result[i] = -1;
        }
        return result;
    }

    private void loadRecord(int index) {
        // A slot equal to the record cap is ignored without clearing the panels.
        if (index == maxRecords) return;
        resetState();
        // An existing slot refills the groups, grid entries, limit tables and totals; otherwise
        // the panels stay cleared and the counter shows size + 1, the record being started.
        if (index < recordList.size()) {
            spinner.setValue(index + 1);
            currentRecord = (SlotState) recordList.elementAt(index);
            gridPanel.values.removeAllElements();
            long[] groups = currentRecord.getGroups();
            for (int i = 0; i < groups.length; i++) {
                gridPanel.values.addElement(new Long(groups[i]));
            }
            gridPanel.loadRow(0);
            for (int i = 0; i < groups.length; i++) {
                gridPanel.listener.addPlainEntry(groups[i], "");
            }
            countField.setText(new Integer(groups.length).toString());
            tablePanel.setValues(currentRecord.getLowBits(), currentRecord.getHighBits());
            recalcTotals();
            tablePanel.applyTotals(rangeLimits);
            ((CompactSummaryPanel) contentPanel.content2).countField.setText(new Integer(recordList.size()).toString());
        } else {
            ((CompactSummaryPanel) contentPanel.content2).countField.setText(new Integer(recordList.size() + 1).toString());
        }
    }

    /**
     * Clears the limit tables, summary bar and grid, empties the group list and puts the row field
     * back to 1.
     */
    private void resetState() {
        tablePanel.reset();
        summaryBar.clearEntries("");
        gridPanel.refreshGrid();
        gridPanel.values.removeAllElements();
        gridPanel.field.setValue(1);
        countField.setText("");
    }

    /**
     * Finds the first position whose minimum exceeds a set maximum, warns once and returns it, or
     * -1; an empty maximum of -1 never counts as exceeded.
     */
    private int findInvalidColumn() {
        byte[] block0 = readMinBytes();
        byte[] block1 = readMaxBytes();
        for (int i = 0; i < block0.length; i++) {
            if (block0[i] > block1[i] && block1[i] != -1) {
                adjusting = true;
                String msg = decode("");
                Dialogs.showMessage(this, msg, dialogTitle);
                adjusting = false;
                return i;
            }
        }
        return -1;
    }

    /**
     * Acts on validateRecord's code for the spinner's record: code 1 asks with one option and may
     * clear, code 2 warns if the board is empty or else clears it, code 3 offers clearing or
     * committing the grid with the limits erased; code 0 does nothing.
     */
    private void applyCorrection() {
        Integer row = new Integer(spinner.getValueText());
        int code = validateRecord(row.intValue());
        String[] options;
        switch (code) {
            case 1:
                options = new String[1];
                options[0] = decode("");
                int answer = Dialogs.showOptionDialog(this, decode(""), options, dialogTitle);
                if (answer > 0) {
                    resetState();
                    gridPanel.grid.focusFirstEnabled();
                }
                break;
            case 2:
                if (gridPanel.grid.board.packState() == 0L) {
                    String msg = decode("");
                    Dialogs.showMessage(this, msg, dialogTitle);
                } else {
                    resetState();
                    gridPanel.grid.focusFirstEnabled();
                }
                break;
            case 3:
                options = new String[2];
                options[0] = decode("");
                options[1] = decode("");
                int ans = Dialogs.showOptionDialog(this, decode(""), options, dialogTitle);
                switch (ans) {
                    case 1:
                        resetState();
                        gridPanel.grid.focusFirstEnabled();
                        return;
                    case 2:
                        if (gridPanel.next()) {
                            refreshCells();
                            tablePanel.clearValues();
                            tablePanel.col2Table.requestFocus();
                            return;
                        }
                        gridPanel.grid.focusFirstEnabled();
                        return;
                }
        }
    }

    /**
     * Because resetState runs before moveBy(0), the record saved is empty: an existing slot is
     * removed and later ones renumbered, while a slot past the end is refused and the spinner
     * stays.
     */
    private void skipToNext() {
        Integer row = new Integer(spinner.getValueText());
        int code = validateRecord(row.intValue());
        switch (code) {
            case 2:
                String msg = decode("");
                Dialogs.showMessage(this, msg, dialogTitle);
                break;
            default:
                if (Dialogs.showDialog(this, decode(""), dialogTitle) == Dialogs.NO_OPTION) return;
                resetState();
                if (moveBy(0)) {
                    spinner.setValue(currentIndex + 1);
                }
                lastRow = new Integer(spinner.getValueText()).intValue();
                if (Quiniela.indexOffset > 1) {
                    editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
                }
        }
    }

    /**
     * With no saved records only the panels are cleared after confirmation; otherwise every
     * record, the spinner text and the counter are erased too.
     */
    private void clearRows() {
        if (recordList.size() == 0) {
            Integer row = new Integer(spinner.getValueText());
            int code = validateRecord(row.intValue());
            if (code == 2) {
                String msg = decode("");
                Dialogs.showMessage(this, msg, dialogTitle);
            } else if (Dialogs.showDialog(this, decode(""), dialogTitle) == Dialogs.YES_OPTION) {
                resetState();
                gridPanel.grid.focusFirstEnabled();
            }
        } else if (Dialogs.showDialog(this, decode(""), dialogTitle) == Dialogs.YES_OPTION) {
            resetState();
            recordList.removeAllElements();
            spinner.setValueText("");
            ((CompactSummaryPanel) contentPanel.content2).countField.setText("");
            gridPanel.grid.focusFirstEnabled();
        }
    }

    /**
     * Runs the checks in order and returns false at the first failure, leaving the offending
     * record on screen.
     */
    private boolean validateAll() {
        Integer row = new Integer(spinner.getValueText());
        currentIndex = row.intValue();
        if (!gridPanel.next()) return false;

        // Snapshots the limits before and after refreshCells; if clamping changed any value the
        // user is warned, so adjusted limits are seen before they are saved.
        byte[] block0 = readMinBytes();
        byte[] block1 = readMaxBytes();
        refreshCells();
        byte[] block2 = readMinBytes();
        byte[] block3 = readMaxBytes();

        for (int i = 0; i < block0.length; i++) {
            if (block0[i] != block2[i] || block1[i] != block3[i]) {
                String msg = decode("");
                Dialogs.showMessage(msg, dialogTitle);
                return false;
            }
        }

        if (!checkRow(currentIndex)) {
            gridPanel.grid.focusFirstEnabled();
            countField.setText(new Integer(gridPanel.countFilled()).toString());
            return false;
        }
        // A shown record with exactly one group is rejected; every saved record also needs at
        // least two groups and at least one limit.
        if (gridPanel.values.size() > 0 && gridPanel.values.size() < 2) {
            countField.setText(new Integer(gridPanel.countFilled()).toString());
            String msg = decode("");
            Dialogs.showMessage(this, msg, dialogTitle);
            gridPanel.grid.focusFirstEnabled();
            return false;
        }
        for (int i = 0; i < recordList.size(); i++) {
            SlotState slot = (SlotState) recordList.elementAt(i);
            if (slot.getGroups().length < 2) {
                String msg = decode("") + (i + 1) + decode("");
                Dialogs.showMessage(this, msg, dialogTitle);
                spinner.setValue(i + 1);
                loadRecord(i);
                return false;
            } else {
                byte[] lower = slot.getLowBits();
                byte[] upper = slot.getHighBits();
                int c1 = 0;
                int c2 = 0;
                for (int j = 0; j < lower.length; j++) {
                    c1 += lower[j];
                    c2 += upper[j];
                }
                if (c1 == -lower.length && c2 == -upper.length) {
                    countField.setText(new Integer(gridPanel.countFilled()).toString());
                    int seq = i + 1;
                    String msg = decode("") + seq + decode("");
                    Dialogs.showMessage(this, msg, dialogTitle);
                    spinner.setValue(i + 1);
                    loadRecord(i);
                    gridPanel.grid.focusFirstEnabled();
                    tablePanel.col2Table.requestFocus();
                    return false;
                }
            }
        }
        // All stored conditions for this record id and code are removed before the list is added,
        // so saving replaces them instead of adding duplicates.
        while (Quiniela.dataset.getCondition(recordId, Quiniela.code6, 0) != null) {
            Quiniela.dataset.removeCondition(recordId, Quiniela.code6, 0);
        }
        if (recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                Quiniela.dataset.addCondition(recordList.elementAt(i));
            }
        }
        return true;
    }

    /**
     * Copies each stored condition into a new SlotState keeping its index, group count, limits and
     * groups, then loads the first one; returns true only if at least one was copied.
     */
    private boolean loadRecords() {
        boolean result = false;
        if (Quiniela.dataset.mis_condiciones.Cond_generales.size() > 0) {
            int idx = 0;
            currentRecord = (SlotState) Quiniela.dataset.getCondition(recordId, Quiniela.code6, idx);
            while (currentRecord != null) {
                recordList.addElement(new SlotState(recordId, Quiniela.code6, currentRecord.getSizeZ(), currentRecord.getGroups().length,
                        currentRecord.getLowBits(), currentRecord.getHighBits(), currentRecord.getGroups()));
                idx++;
                currentRecord = (SlotState) Quiniela.dataset.getCondition(recordId, Quiniela.code6, idx);
                result = true;
            }
            loadRecord(0);
            return result;
        } else {
            return false;
        }
    }

    /**
     * Commits the grid row through hasPrevious, then saves the record at targetRow - 1 when
     * canAccept allows; it returns true even when the record was not saved.
     */
    private boolean checkRow(int targetRow) {
        if (!hasPrevious()) return false;
        pageIndex = new Integer(((CompactSummaryPanel) contentPanel.content2).countField.getText()).intValue();
        boolean ok = canAccept(targetRow - 1, 0);
        if (ok) updateRecord(new Integer(targetRow - 1).intValue());
        return true;
    }

    /**
     * Succeeds when the row's pattern validates and is committed, or when the board is empty and
     * the field is past the stored groups, leaving nothing to commit.
     */
    private boolean hasPrevious() {
        int row = new Integer(gridPanel.field.getValueText()).intValue();
        if (gridPanel.validateValue(gridPanel.grid.board.packState(), row - 1, 0)) {
            gridPanel.updateEntry(row - 1);
            return true;
        } else if (gridPanel.grid.board.packState() == 0L
                && new Integer(gridPanel.field.valueField.getText()).intValue() > gridPanel.values.size()) {
            return true;
        } else {
            return false;
        }
    }

    private void commitKey(KeyEvent evt) {
        // Erasing the spinner text clears the panels and marks the spinner as cleared for
        // actionPerformed.
        if (spinner.getValueText().length() == 0) {
            spinnerCleared = true;
            resetState();
            if (Quiniela.indexOffset > 1) {
                editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("")));
            }
        } else {
            spinnerCleared = false;
            spinner.handleKey(evt);
            String value = spinner.getValueText();
            if (value.length() != 0) {
                if (recordList.size() > 0) {
                    // After Up to value v the record v - 1 is saved. Example: 3 records, moving
                    // from 2 to 3 calls checkRow(2), saving slot 1, then slot 2 is loaded.
                    if (evt.getKeyCode() == KeyEvent.VK_UP) {
                        if (new Integer(value).intValue() > 1) {
                            if (new Integer(value).intValue() - 1 <= recordList.size()) {
                                checkRow(new Integer(value).intValue() - 1);
                            }
                        } else if (new Integer(value).intValue() <= recordList.size()) {
                            checkRow(new Integer(value).intValue());
                        }
                    } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                        // After Down, a repeated press at record 1 saves record 1; otherwise
                        // record v + 1, the one just left, is saved.
                        if (new Integer(value).intValue() == 1 && lastRow == 1) {
                            if (new Integer(value).intValue() <= recordList.size()) {
                                checkRow(new Integer(value).intValue());
                            }
                        } else if (new Integer(value).intValue() + 1 <= recordList.size()) {
                            checkRow(new Integer(value).intValue() + 1);
                        }
                    }
                    loadRecord(new Integer(value).intValue() - 1);
                }
                lastRow = new Integer(spinner.getValueText()).intValue();
                if (Quiniela.indexOffset > 1) {
                    editorPanel.setBorder(new app.ui2.BevelTitledBorder(decode("") + lastRow));
                }
            }
        }
    }

    private int totalSum() {
        int sum = 0;
        for (int i = 0; i < rowCounts.length; i++) {
            sum += rowCounts[i];
        }
        return sum;
    }

    // TableColumnModelListener
    public void columnSelectionChanged(ListSelectionEvent e1) {
        // Checks for a minimum above its maximum after each selection change. The adjusting flag
        // blocks reentry while the warning shows and the cell is blanked, because those steps fire
        // further selection events. Only the table that has focus is corrected.
        if (adjusting) return;
        byte[] block0 = readMinBytes();
        byte[] block1 = readMaxBytes();
        int invalidColumn = -1;
        for (int i = 0; i < block0.length; i++) {
            if (block0[i] > block1[i] && block1[i] != -1) {
                invalidColumn = i;
                i = block0.length;
            }
        }
        if (invalidColumn > -1) {
            adjusting = true;
            String msg;
            if (tablePanel.col3Table.hasFocus()) {
                tablePanel.col3Table.clearSelection();
                tablePanel.col3Table.changeSelection(invalidColumn, 0, true, false);
                msg = decode("");
                Dialogs.showMessage(this, msg, dialogTitle);
                tablePanel.col3Table.setValueAt("", invalidColumn, 0);
            } else if (tablePanel.col2Table.hasFocus()) {
                tablePanel.col2Table.clearSelection();
                tablePanel.col2Table.changeSelection(invalidColumn, 0, true, false);
                msg = decode("");
                Dialogs.showMessage(this, msg, dialogTitle);
                tablePanel.col2Table.setValueAt("", invalidColumn, 0);
            }
            adjusting = false;
        }
    }

    public void columnMarginChanged(ChangeEvent e) {}
    public void columnMoved(TableColumnModelEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}
    public void columnAdded(TableColumnModelEvent e) {}

    /**
     * Recomputes totals, bounds and clamped limits, then stops any open cell editor so its typed
     * value is committed, and reselects the rows selected before, since the clamping rewrites the
     * table values.
     */
    private void refreshCells() {
        int r2 = tablePanel.col2Table.getSelectedRow();
        int r3 = tablePanel.col3Table.getSelectedRow();
        countField.setText(new Integer(totalCount).toString());
        recalcTotals();
        tablePanel.col2Table.setTarget(totalCount);
        countField.setText(new Integer(totalCount).toString());
        tablePanel.applyTotals(rangeLimits);
        pushValidation();
        if (r2 > -1) {
            if (tablePanel.col2Table.getCellEditor() != null) {
                tablePanel.col2Table.getCellEditor().stopCellEditing();
            }
            tablePanel.col2Table.getSelectionModel().clearSelection();
            tablePanel.col2Table.changeSelection(r2, 0, true, false);
        }
        if (r3 > -1) {
            if (tablePanel.col3Table.getCellEditor() != null) {
                tablePanel.col3Table.getCellEditor().stopCellEditing();
            }
            tablePanel.col3Table.getSelectionModel().clearSelection();
            tablePanel.col3Table.changeSelection(r3, 0, true, false);
        }
        Integer tmp = new Integer(countField.getText());
        // countField always holds totalCount as digits here, so parsing it is safe; a positive
        // count shows the hint.
        if (tmp.intValue() > 0) {
            hintLabel.setText(decode(""));
        } else {
            hintLabel.setText("");
        }
    }

    /**
     * Saves the records through validateAll before opening the modal RangeDialog for this record
     * id and code; nothing opens if validation fails.
     */
    void openNotes(ActionEvent evt) {
        if (!validateAll()) return;
        this.validate();
        RangeDialog dlg = new RangeDialog(this, true, recordId, Quiniela.code6);
        dlg.show();
        if (pendingRecord != null) {
            Quiniela.dataset.addCondition(pendingRecord);
            currentRecord = (SlotState) Quiniela.dataset.getCondition(recordId, Quiniela.code6, 0);
        }
    }

    /**
     * XORs each character with one of five key values chosen by its position modulo 5; XOR undoes
     * itself, so the same function turns either form into the other, and the length is unchanged.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars);
    }
}
