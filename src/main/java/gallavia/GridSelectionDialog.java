/*
 * Shows a dialog with four columns of count rows, 0 through slotCount, in which the user marks
 * rows, then stores the marks as an Absences condition for one record in Quiniela.dataset.
 * initialize keeps the caller's counts, builds rowBits from the dataset's amount matrix, derives
 * each column's row states with computeColumnStates, overlays the masks of any condition already
 * stored, then lays out and shows the dialog. Mouse and key listeners move one shared cursor,
 * selectedRow, through the StateTable of the focused column and toggle rows. Save writes four
 * marked-row masks back. Cancel or closing the window undoes what this session stored.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.pattern.Absences;

/**
 * The dialog is its own listener for mouse, key and focus events on the four tables and for its
 * window events, so every handler below receives a StateTable or this dialog as the event source.
 */
public class GridSelectionDialog extends JDialog
    implements MouseListener, KeyListener, WindowListener, FocusListener
{
    // Atributos
    private int[] counts = null;
    /**
     * Passed unchanged to the summary bar through addRows in buildLayout.
     */
    private String[][] rowLabels = null;
    /**
     * Highest row index of each column: every state array, table model and table has slotCount + 1
     * rows, one for each value 0 through slotCount.
     */
    private int slotCount = Quiniela.columnCount;
    /**
     * Row states used by the state arrays and tables: empty rows cannot be chosen, selected rows
     * are available but unmarked, and marked rows are the picks that saveSelection turns into mask
     * bits.
     */
    private static int STATE_EMPTY = 0;
    private static int STATE_SELECTED = 1;
    private static int STATE_MARKED = 2;
    private String message = decodeString("");
    /**
     * One state array per column, each of length slotCount + 1, built by computeColumnStates and
     * handed to the matching StateTable in buildLayout.
     */
    int[] firstColumnStates;
    int[] secondColumnStates;
    int[] thirdColumnStates;
    int[] fourthColumnStates;
    /**
     * A single cursor shared by all four tables; it holds a row index in whichever table last
     * moved it, or -1 when no selectable row was found.
     */
    int selectedRow = -1;
    private ColumnBits decoder = new ColumnBits();
    /**
     * Rows of three bytes filled by loadRowBits; computeColumnStates reads index 0, 1 and 2 of
     * each row as the three inputs that decide which counts a column offers.
     */
    byte[][] rowBits;
    private int recordId = -1;
    /**
     * The condition this dialog last read or stored for recordId, or null when none is stored; the
     * rollback in onCancel and windowClosing uses it to tell whether something was stored this
     * session.
     */
    private Absences savedState;
    /**
     * Copy of the condition found on open, or null; cancel and window closing pass it back to the
     * dataset.
     */
    private Absences initialState;
    /**
     * Set to 1 by onSave so that windowClosing skips the rollback; onCancel sets it back to 0.
     */
    private int saveRequested = 0;
    JButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton saveButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton resetButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton detailsButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    JButton helpButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    /**
     * Built in buildLayout once recordId and counts are known; its button closes the focus cycle
     * back to the first table.
     */
    MatchPanel summaryBar = null;
    JPanel gridPanel = new JPanel();
    app.ui2.BevelTitledBorder border = new app.ui2.BevelTitledBorder(decodeString(""));
    JPanel firstHeaderPanel = new JPanel();
    JLabel firstHeaderLabel = new JLabel();
    JPanel secondHeaderPanel = new JPanel();
    JLabel secondHeaderLabel = new JLabel();
    JPanel thirdHeaderPanel = new JPanel();
    JLabel thirdHeaderLabel = new JLabel();
    JPanel fourthHeaderPanel = new JPanel();
    JLabel fourthHeaderLabel = new JLabel();
    JPanel firstColumnPanel = new JPanel();
    JPanel secondColumnPanel = new JPanel();
    JPanel thirdColumnPanel = new JPanel();
    JPanel fourthColumnPanel = new JPanel();
    /**
     * Each model holds a single column that fillColumnModels fills with the values 0 through
     * slotCount.
     */
    VectorTableModel fourthColumnModel = new VectorTableModel(1);
    VectorTableModel secondColumnModel = new VectorTableModel(1);
    VectorTableModel thirdColumnModel = new VectorTableModel(1);
    VectorTableModel firstColumnModel = new VectorTableModel(1);
    StateTable fourthColumnTable;
    StateTable secondColumnTable;
    StateTable thirdColumnTable;
    StateTable firstColumnTable;
    JLabel titleLabel = new JLabel();


// Constructores
    public GridSelectionDialog
    (Frame parent, String title, boolean modal, int[] rowCounts, String[][] rows, int recordId)
    {
        super(parent, title, modal);
        // initialize does all setup and, when the count total is nonzero, shows the dialog, so for
        // a modal dialog this constructor returns only after the dialog has closed.
        initialize(rowCounts, rows, recordId);
    }

    public GridSelectionDialog
    (Dialog parent, String title, boolean modal, int[] rowCounts, String[][] rows, int recordId)
    {
        super(parent, title, modal);
        initialize(rowCounts, rows, recordId);
    }

    public GridSelectionDialog()
    {
        this((Frame)null, "", false, null, (String[][])null, -1);
    }
// (EO)Constructores

    private void buildLayout() throws Exception {
        // Null layouts are used for the content pane and every panel, so each component is placed
        // only by the absolute rectangles set below and resizing would not move anything.
        this.getContentPane().setBackground(Quiniela.colorLightBlue);
        this.setFont(new Font(decodeString(""), 1, 12));
        this.getContentPane().setLayout(null);
        this.cancelButton.setBounds(new Rectangle(35, 10, 45, 24));
        this.cancelButton.setToolTipText(decodeString(""));
        this.cancelButton.addActionListener(new CancelListener13(this));
        this.saveButton.setBounds(new Rectangle(24, 462, 80, 27));
        this.saveButton.addActionListener(new SaveListener2(this));
        this.resetButton.setBounds(new Rectangle(174, 462, 80, 27));
        this.resetButton.addActionListener(new ResetListener2(this));
        this.detailsButton.setBounds(new Rectangle(324, 462, 120, 27));
        this.detailsButton.addActionListener(new ActionForwarderUi(this));
        this.helpButton.setBounds(new Rectangle(514, 462, 80, 27));
        this.helpButton.addActionListener(new HelpListener7(this));
        // Needs recordId, which initialize sets before calling buildLayout; the label of that
        // record's condition set entry becomes the summary bar's title.
        String title = Quiniela.dataset.getConditionSet().getAt(this.recordId).getLabel();
        this.summaryBar = new MatchPanel(this, title, this.recordId, this.counts);
        this.summaryBar.setLocation(25, 35);
        this.summaryBar.setBorder(null);
        this.summaryBar.addRows(this.rowLabels);
        this.summaryBar.setBackground(Quiniela.colorLightBlue);
        this.gridPanel.setBounds(new Rectangle(280, 30, 335, 420));
        this.gridPanel.setBorder(this.border);
        this.gridPanel.setLayout(null);
        this.gridPanel.setBackground(Quiniela.colorPaleBlue);
        // The four headers sit at x 17, 96, 175 and 254, 79 px apart and 62 px wide, lining up
        // with the column panels below them.
        this.firstHeaderPanel.setBounds(new Rectangle(17, 52, 62, 20));
        this.firstHeaderPanel.setLayout(null);
        this.firstHeaderPanel.setBackground(Quiniela.colorMistBlue);
        this.firstHeaderPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.firstHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
        this.firstHeaderLabel.setHorizontalAlignment(0);
        this.firstHeaderLabel.setText("");
        this.firstHeaderLabel.setBounds(new Rectangle(0, 0, 62, 20));
        this.secondHeaderPanel.setBounds(new Rectangle(96, 52, 62, 20));
        this.secondHeaderPanel.setLayout(null);
        this.secondHeaderPanel.setBackground(Quiniela.colorMistBlue);
        this.secondHeaderPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.secondHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
        this.secondHeaderLabel.setHorizontalAlignment(0);
        this.secondHeaderLabel.setText("");
        this.secondHeaderLabel.setBounds(new Rectangle(0, 0, 62, 20));
        this.thirdHeaderPanel.setBounds(new Rectangle(175, 52, 62, 20));
        this.thirdHeaderPanel.setLayout(null);
        this.thirdHeaderPanel.setBackground(Quiniela.colorMistBlue);
        this.thirdHeaderPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.thirdHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
        this.thirdHeaderLabel.setHorizontalAlignment(0);
        this.thirdHeaderLabel.setText("");
        this.thirdHeaderLabel.setBounds(new Rectangle(0, 0, 62, 20));
        this.fourthHeaderPanel.setBounds(new Rectangle(254, 52, 62, 20));
        this.fourthHeaderPanel.setLayout(null);
        this.fourthHeaderPanel.setBackground(Quiniela.colorMistBlue);
        this.fourthHeaderPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.fourthHeaderLabel.setFont(new Font(decodeString(""), 1, 12));
        this.fourthHeaderLabel.setHorizontalAlignment(0);
        this.fourthHeaderLabel.setText(decodeString(""));
        this.fourthHeaderLabel.setBounds(new Rectangle(0, 0, 62, 20));
        // The panel height gives 20 px per row plus 9 px of border room; for example, a slotCount
        // of 14 gives 15 rows, a 300 px table and a 309 px panel.
        this.firstColumnPanel.setBounds(new Rectangle(17, 72,
                                                   62, (this.slotCount + 1) * 20 + 9)
        );
        this.firstColumnPanel.setLayout(null);
        this.firstColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
        this.firstColumnPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.secondColumnPanel.setBounds(new Rectangle(96, 72,
                                                    62, (this.slotCount + 1) * 20 + 9)
        );
        this.secondColumnPanel.setLayout(null);
        this.secondColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
        this.secondColumnPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.thirdColumnPanel.setBounds(new Rectangle(175, 72,
                                                   62, (this.slotCount + 1) * 20 + 9)
        );
        this.thirdColumnPanel.setLayout(null);
        this.thirdColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
        this.thirdColumnPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.fourthColumnPanel.setBounds(new Rectangle(254, 72,
                                                    62, (this.slotCount + 1) * 20 + 9)
        );
        this.fourthColumnPanel.setLayout(null);
        this.fourthColumnPanel.setBackground(ColorPalette.COLOR_BLANCO);
        this.fourthColumnPanel.setBorder(BorderFactory.createLineBorder(Quiniela.colorBlue, 2));
        this.titleLabel.setFont(new Font(decodeString(""), 1, 11));
        this.titleLabel.setText(decodeString(""));
        this.titleLabel.setBounds(new Rectangle(22, 22, 261, 25));
        this.gridPanel.add(this.firstHeaderPanel, null);
        this.firstHeaderPanel.add(this.firstHeaderLabel, null);
        this.gridPanel.add(this.secondHeaderPanel, null);
        this.secondHeaderPanel.add(this.secondHeaderLabel, null);
        this.gridPanel.add(this.thirdHeaderPanel, null);
        this.thirdHeaderPanel.add(this.thirdHeaderLabel, null);
        this.gridPanel.add(this.fourthHeaderPanel, null);
        this.fourthHeaderPanel.add(this.fourthHeaderLabel, null);
        // The models must hold their rows before the tables are built on them, since each table is
        // given slotCount + 1 as its row count.
        this.fillColumnModels();
        // Each table receives its model, its column's state array and the row count, so the
        // table's rows, its states and the model's values all share the same indexes.
        this.firstColumnTable = new StateTable(this.firstColumnModel,
                                               this.firstColumnStates,
                                               this.slotCount + 1
        );
        this.firstColumnTable.setBounds(10, 5,
                                        42, (this.slotCount + 1) * 20
        );
        this.firstColumnPanel.add(this.firstColumnTable);
        this.secondColumnTable = new StateTable(this.secondColumnModel,
                                                this.secondColumnStates,
                                                this.slotCount + 1
        );
        this.secondColumnTable.setBounds(10, 5,
                                         42, (this.slotCount + 1) * 20
        );
        this.secondColumnPanel.add(this.secondColumnTable);
        this.thirdColumnTable = new StateTable(this.thirdColumnModel,
                                               this.thirdColumnStates,
                                               this.slotCount + 1
        );
        this.thirdColumnTable.setBounds(10, 5,
                                        42, (this.slotCount + 1) * 20
        );
        this.thirdColumnPanel.add(this.thirdColumnTable);
        this.fourthColumnTable = new StateTable(this.fourthColumnModel,
                                                this.fourthColumnStates,
                                                this.slotCount + 1
        );
        this.fourthColumnTable.setBounds(10, 5,
                                         42, (this.slotCount + 1) * 20
        );
        this.fourthColumnPanel.add(this.fourthColumnTable);
        this.getContentPane().add(this.helpButton, null);
        this.getContentPane().add(this.saveButton, null);
        this.getContentPane().add(this.resetButton, null);
        this.getContentPane().add(this.detailsButton, null);
        this.gridPanel.add(this.titleLabel, null);
        // Every table sends its mouse, focus and key events to this dialog, which is how the
        // shared selectedRow cursor follows the focused column.
        this.firstColumnTable.addMouseListener(this);
        this.thirdColumnTable.addMouseListener(this);
        this.secondColumnTable.addMouseListener(this);
        this.fourthColumnTable.addMouseListener(this);
        this.firstColumnTable.addFocusListener(this);
        this.thirdColumnTable.addFocusListener(this);
        this.secondColumnTable.addFocusListener(this);
        this.fourthColumnTable.addFocusListener(this);
        this.firstColumnTable.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
        this.secondColumnTable.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
        this.thirdColumnTable.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
        this.fourthColumnTable.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
        // This is only the starting highlight; updateSelectionColor switches the selection
        // background whenever the cursor lands on a row.
        this.firstColumnTable.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        this.secondColumnTable.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        this.thirdColumnTable.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        this.fourthColumnTable.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        this.firstColumnTable.addKeyListener(this);
        this.secondColumnTable.addKeyListener(this);
        this.thirdColumnTable.addKeyListener(this);
        this.fourthColumnTable.addKeyListener(this);
        this.gridPanel.add(this.firstColumnPanel, null);
        this.gridPanel.add(this.thirdColumnPanel, null);
        this.gridPanel.add(this.secondColumnPanel, null);
        this.gridPanel.add(this.fourthColumnPanel, null);
        // Focus moves through the four tables, then Save, Reset, Details, Help, Cancel and the
        // summary bar's button, and from there back to the first table.
        this.firstColumnTable.setNextFocusableComponent(this.secondColumnTable);
        this.secondColumnTable.setNextFocusableComponent(this.thirdColumnTable);
        this.thirdColumnTable.setNextFocusableComponent(this.fourthColumnTable);
        this.fourthColumnTable.setNextFocusableComponent(this.saveButton);
        this.saveButton.setNextFocusableComponent(this.resetButton);
        this.resetButton.setNextFocusableComponent(this.detailsButton);
        this.detailsButton.setNextFocusableComponent(this.helpButton);
        this.helpButton.setNextFocusableComponent(this.cancelButton);
        this.cancelButton.setNextFocusableComponent(this.summaryBar.button);
        this.summaryBar.button.setNextFocusableComponent(this.firstColumnTable);
        this.getContentPane().add(this.summaryBar, null);
        this.getContentPane().add(this.cancelButton, null);
        this.getContentPane().add(this.cancelButton, null);
        this.getContentPane().add(this.gridPanel, null);
        // Registering for window events is what lets windowOpened place the first focus and
        // windowClosing undo unsaved changes.
        this.addWindowListener(this);
    }

    public void mouseClicked(MouseEvent event)
    {}

    public void mouseEntered(MouseEvent event)
    {}

    /**
     * Works on release, after the table has updated its selection from the press.
     */
    public void mouseReleased(MouseEvent event)
    {
        StateTable table = (StateTable)event.getSource();
        int currentRow = table.getSelectedRow();
        if(currentRow > -1)
        {
            if(table.estado_filas[currentRow] == STATE_EMPTY)
            {
                // (ES) Al hacer clic sobre una casilla vacia, se reposiciona el cursor
                // (ES) (seleccion) en la primera fila seleccionable
                // (EN) When one clicks on an empty cell, the selection cursor is repositioned
                // (EN) over the first selectable row
                this.selectedRow = this.firstSelectableRow(table.estado_filas);
                table.clearSelection();
                if(this.selectedRow != -1)
                {
                    table.setRowSelectionInterval(this.selectedRow, this.selectedRow);
                    this.updateSelectionColor(table, this.selectedRow);
                }
            }
            else
            {
                // On a row that is not empty, every row in the table's current selection is passed
                // to StateTable.toggleRow, and the cursor moves to the first of those rows.
                int[] selectedRows = table.getSelectedRows();
                for(int i = 0; i < selectedRows.length; i++)
                {
                    table.toggleRow(selectedRows[i]);
                }
                if(selectedRows.length > 0)
                {
                    this.selectedRow = selectedRows[0];
                }
            }
        }
    }

    public void mouseExited(MouseEvent event)
    {}

    public void mousePressed(MouseEvent event)
    {
        // Taking focus here routes the following key events to this table, and the selection
        // background is set back to the default highlight.
        StateTable table = (StateTable)event.getSource();
        table.requestFocus();
        table.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    }

    public void keyTyped(KeyEvent event)
    {}

    /**
     * Tab is handled on press: focus moves to the next component in the chain set in buildLayout
     * and this table drops its selection, so only the table receiving focus shows a cursor.
     */
    public void keyPressed(KeyEvent event)
    {
        StateTable table = (StateTable)event.getSource();
        if(event.getKeyCode() == KeyEvent.VK_TAB)
        {
            table.transferFocus();
            table.clearSelection();
        }
    }

    public void keyReleased(KeyEvent event)
    {
        // A key release goes to the component focused at that moment, so after a Tab the source is
        // the table that just gained focus.
        StateTable table = (StateTable)event.getSource();
        switch(event.getKeyCode())
        {
            case KeyEvent.VK_TAB:
                {
                    // The newly focused table keeps its own selected row if it has one; otherwise
                    // the cursor starts at its first selectable row.
                    this.selectedRow = table.getSelectedRow();
                    if(this.selectedRow < 0)
                    {
                        this.selectedRow = this.firstSelectableRow(table.estado_filas);
                    }
                    table.setRowSelectionInterval(this.selectedRow, this.selectedRow);
                    this.updateSelectionColor(table, this.selectedRow);
                    break;
                }
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
                {
                    // Enter and Space toggle the row under the shared cursor and then step the
                    // cursor one row down, so repeated presses work down the column.
                    this.refreshSelection(table);
                    this.selectedRow = this.nextSelectableRow(this.selectedRow,
                                                              table.estado_filas
                    );
                    table.setRowSelectionInterval(this.selectedRow, this.selectedRow);
                    this.updateSelectionColor(table, this.selectedRow);
                    break;
                }
            case KeyEvent.VK_UP:
                {
                    // Up and Down move one row only when the adjacent row is not empty; otherwise
                    // the cursor stays where it is.
                    this.selectedRow = this.previousSelectableRow(this.selectedRow,
                                                                  table.estado_filas
                    );
                    table.setRowSelectionInterval(this.selectedRow, this.selectedRow);
                    this.updateSelectionColor(table, this.selectedRow);
                    break;
                }
            case KeyEvent.VK_DOWN:
                {
                    this.selectedRow = this.nextSelectableRow(this.selectedRow,
                                                              table.estado_filas);
                    table.setRowSelectionInterval(this.selectedRow, this.selectedRow);
                    this.updateSelectionColor(table, this.selectedRow);
                    break;
                }
            default:
                {
                    break;
                }
        }
    }

    public void focusLost(FocusEvent event)
    {
        // A temporary loss, such as another window taking focus, keeps the selection so it is
        // still there on return.
        if(event.isTemporary())
        {
            return;
        }
        StateTable table = (StateTable)event.getSource();
        // A permanent loss clears the table's selection, so only the focused column shows a
        // highlighted row.
        if(table.getSelectedRow() > -1)
        {
            table.getSelectionModel().clearSelection();
        }
    }

    public void focusGained(FocusEvent event)
    {}

    public void windowDeactivated(WindowEvent event)
    {}

    public void windowActivated(WindowEvent event)
    {}

    public void windowDeiconified(WindowEvent event)
    {}

    public void windowIconified(WindowEvent event)
    {}

    public void windowClosed(WindowEvent event)
    {}

    public void windowClosing(WindowEvent event)
    {
        // Closing through the window frame undoes this session's changes unless Save was used.
        if(this.saveRequested > 0)
        {
            return;
        }
        // A condition that existed on open is passed back to addCondition; when there was none on
        // open but one was stored later, through the details button, it is removed.
        if(this.initialState != null)
        {
            Quiniela.dataset.addCondition(this.initialState);
        }
        else if(this.savedState != null)
        {
            Quiniela.dataset.removeCondition(this.recordId, Quiniela.code30, 0);
            this.savedState = null;
        }
    }

    public void windowOpened(WindowEvent event)
    {
        // A zero count total means there is nothing to choose, so a message is shown and the
        // dialog is disposed.
        if(this.sumRowCounts() == 0)
        {
            Dialogs.showMessage(this,
                                decodeString(""),
                                decodeString(""));
            this.dispose();
        }
        // Columns with no selectable row are taken out of keyboard focus before the first focus is
        // placed.
        this.disableEmptyColumns();
        // Focus goes to the first of the first three columns that has a selectable row, with the
        // cursor on that row; the fourth column is not tried, and when none of the three has a
        // selectable row a message is shown and the dialog closes.
        this.selectedRow = this.firstSelectableRow(this.firstColumnStates);
        if(this.selectedRow != -1)
        {
            this.firstColumnTable.requestFocus();
            this.firstColumnTable.setRowSelectionInterval(this.selectedRow, this.selectedRow);
            this.updateSelectionColor(this.firstColumnTable, this.selectedRow);
        }
        else
        {
            this.selectedRow = this.firstSelectableRow(this.secondColumnStates);
            if(this.selectedRow != -1)
            {
                this.secondColumnTable.requestFocus();
                this.secondColumnTable.setRowSelectionInterval(this.selectedRow,
                                                               this.selectedRow
                );
                this.updateSelectionColor(this.secondColumnTable, this.selectedRow);
            }
            else
            {
                selectedRow = this.firstSelectableRow(this.thirdColumnStates);
                if(this.selectedRow != -1)
                {
                    this.thirdColumnTable.requestFocus();
                    this.thirdColumnTable.setRowSelectionInterval(this.selectedRow,
                                                                  this.selectedRow
                    );
                    this.updateSelectionColor(this.thirdColumnTable, this.selectedRow);
                }
                else
                {
                    Dialogs.showMessage(this,
                                        decodeString(""),
                                        decodeString(""));
                    this.dispose();
                }
            }
        }
    }

    void onCancel(ActionEvent event)
    {
        // Same rollback as windowClosing; it is repeated here because dispose does not raise
        // windowClosing.
        if(this.initialState != null)
        {
            Quiniela.dataset.addCondition(this.initialState);
        }
        else if(this.savedState != null)
        {
            Quiniela.dataset.removeCondition(this.recordId, Quiniela.code30, 0);
            this.savedState = null;
        }
        this.saveRequested = 0;
        this.dispose();
    }

    void onSave(ActionEvent event)
    {
        // saveSelection(true) disposes the dialog before the flag is set; the flag then keeps
        // windowClosing from undoing the stored condition.
        this.saveSelection(true);
        this.saveRequested = 1;
    }

    void onReset(ActionEvent event)
    {
        this.reset();
    }

    /**
     * The order of steps matters: counts must be set before loadRowBits, rowBits before
     * computeColumnStates, and the state arrays and recordId before buildLayout, which builds the
     * tables from those arrays and looks up the record's label.
     */
    private void initialize(int[] rowCounts, String[][] rows, int coveringId)
    {
        this.counts = rowCounts;
        this.rowLabels = rows;
        this.recordId = coveringId;
        this.setTitle(decodeString(""));
        this.loadRowBits();
        // The argument picks which of the three rowBits bytes a column tests, as set out in
        // computeColumnStates.
        this.firstColumnStates = this.computeColumnStates(0);
        this.secondColumnStates = this.computeColumnStates(1);
        this.thirdColumnStates = this.computeColumnStates(2);
        this.fourthColumnStates = this.computeColumnStates(3);
        // Looks up this record's stored condition under Quiniela.code30 with item 0, the same keys
        // that saveSelection and the rollback use.
        this.savedState = (Absences)Quiniela.dataset.getCondition(this.recordId, Quiniela.code30, 0);
        if(this.savedState != null)
        {
            // Mask mapping: the first column reads the low value, the second the low count, the
            // third the high value and the fourth the high count; saveSelection writes the columns
            // back in that same mapping, so the two must change together.
            this.applyMask(this.firstColumnStates, this.savedState.getLowValue());
            this.applyMask(this.thirdColumnStates, this.savedState.getHighValue());
            this.applyMask(this.secondColumnStates, this.savedState.getLowCount());
            this.applyMask(this.fourthColumnStates, this.savedState.getHighCount());
            // A field-by-field copy kept for rollback, so later changes to savedState do not
            // affect what cancel restores.
            this.initialState = new Absences(this.savedState.getRowIndex(),
                                             this.savedState.getTypeCode(),
                                             this.savedState.getItemIndex(),
                                             this.savedState.getLowValue(), this.savedState.getLowCount(),
                                             this.savedState.getHighValue(), this.savedState.getHighCount()
            );
        }
        // A layout failure is only printed; the dialog is still sized and shown.
        try {
            this.buildLayout();
            pack();
        }
        catch(Exception excepcion) {
            excepcion.printStackTrace();
        }
        // The fixed size replaces whatever pack computed, because the absolute layout gives pack
        // no preferred sizes to work from.
        this.setSize(new Dimension(635, 525));
        Dimension sizeWindow = this.getSize();
        this.getLocation();
        Dimension sizeScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog and lifts it 3 px; for example, on a 1920 x 1080 screen the location
        // is ((1920 - 635) / 2, (1080 - 525) / 2 - 3) = (642, 274).
        this.setLocation(((int)sizeScreen.getWidth() - sizeWindow.width) / 2,
                         ((int)sizeScreen.getHeight() - sizeWindow.height) / 2 - 3
        );
        this.setResizable(false);
        // With a zero count total the dialog is disposed without being shown; otherwise show()
        // makes it visible and, when it is modal, blocks until it closes.
        if(this.sumRowCounts() == 0)
        {
            Dialogs.showMessage(this,
                                decodeString(""),
                                decodeString(""));
            this.dispose();
        }
        else
        {
            this.show();
        }
    }

    /**
     * Adds one Integer per row, 0 through slotCount, to each model so that row i of a table
     * displays the value i.
     */
    private void fillColumnModels()
    {
        for(int i = 0; i < this.slotCount + 1; i++)
        {
            this.firstColumnModel.addValue(new Integer(i));
            this.secondColumnModel.addValue(new Integer(i));
            this.thirdColumnModel.addValue(new Integer(i));
            this.fourthColumnModel.addValue(new Integer(i));
        }
    }

    /**
     * Decides which counts a column offers and returns a state array of length slotCount + 1 with
     * only empty and selected entries.
     */
    private int[] computeColumnStates(int bitIndex)
    {
        int maskA = 0;
        int maskB = 0;
        int[] result = new int[this.slotCount + 1];
        for(int i = 0; i < result.length; i++)
        {
            result[i] = STATE_EMPTY;
        }
        int[] others = new int[this.rowBits.length];
        int[] states = new int[this.rowBits.length];
        int maxGap = 0;
        int maxSelected = 0;
        // The masks are indexes into a rowBits row: column 0 tests byte 0 against bytes 1 and 2,
        // column 1 tests byte 1 against bytes 0 and 2, and column 2 tests byte 2 against bytes 0
        // and 1.
        switch(bitIndex)
        {
            case 0:
                maskA = 0x01;
                maskB = 0x02;
                break;
            case 1:
                maskA = 0x00;
                maskB = 0x02;
                break;
            case 2:
                maskA = 0x00;
                maskB = 0x01;
                break;
            default:
                break;
        }
        // For the first three columns, others is the OR of the two other bytes and the state is
        // the column's own byte ANDed with it; rows where both other bytes are zero get -1 and
        // count as neither covered nor gap.
        if(bitIndex < 3)
        {
            for(int i = 0; i < this.rowBits.length; i++)
            {
                others[i] = (this.rowBits[i][maskA] | this.rowBits[i][maskB]);
            }
            for(int i = 0; i < this.rowBits.length; i++)
            {
                if(others[i] != 0)
                {
                    states[i] = this.rowBits[i][bitIndex] & others[i];
                }
                else
                {
                    states[i] = -1;
                }
            }
        }
        else
        {
            // The fourth column reverses the test: byte 0 is the filter, and the state is the OR
            // of bytes 1 and 2 ANDed with it.
            for(int i = 0; i < this.rowBits.length; i++)
            {
                others[i] = this.rowBits[i][0x00];
                if(others[i] != 0)
                {
                    states[i] = (this.rowBits[i][0x01] | this.rowBits[i][0x02]) & others[i];
                }
                else
                {
                    states[i] = -1;
                }
            }
        }
        // When no row has state 1 the column offers nothing, and an all-empty array is returned.
        int selected = 0;
        for(int i = 0; i < states.length; i++)
        {
            if(states[i] == 1)
            {
                selected += 1;
            }
        }
        if(selected == 0)
        {
            return result;
        }
        // Counts runs of consecutive rows with a nonzero others value; the inner loop moves i to
        // the row that ends the run and stops by pushing j past the end, so the outer i++ resumes
        // after it.
        int selectedGroups = 0;
        for(int i = 0; i < this.rowBits.length; i++)
        {
            if(others[i] != 0)
            {
                selectedGroups += 1;
                for(int j = i + 1; j < this.rowBits.length; j++)
                {
                    i = j;
                    if(others[j] != 0)
                    {
                        continue;
                    }
                    else
                    {
                        j = this.rowBits.length;
                    }
                }
            }
        }
        // Same walk as above, now recording each run's length; a run that reaches the last row
        // ends without advancing selectedCount.
        int[] selectedLengths = new int[selectedGroups];
        int selectedCount = 0;
        for(int i = 0; i < this.rowBits.length; i++)
        {
            if(others[i] != 0)
            {
                selectedLengths[selectedCount] += 1;
                for(int j = i + 1; j < this.rowBits.length; j++)
                {
                    i = j;
                    if(others[j] != 0)
                    {
                        selectedLengths[selectedCount] += 1;
                    }
                    else
                    {
                        selectedCount += 1;
                        j = this.rowBits.length;
                    }
                }
            }
        }
        // Counts runs of consecutive rows whose state is 0, with the same run-skipping walk.
        int gapGroups = 0;
        for(int i = 0; i < this.rowBits.length; i++)
        {
            if(states[i] == 0)
            {
                gapGroups += 1;
                for(int j = i + 1; j < this.rowBits.length; j++)
                {
                    i = j;
                    if(states[j] == 0)
                    {
                        continue;
                    }
                    else
                    {
                        j = this.rowBits.length;
                    }
                }
            }
        }
        // Records the length of each state-0 run in the order the runs appear.
        int[] gapLengths = new int[gapGroups];
        int gapCount = 0;
        for(int i = 0; i < this.rowBits.length; i++)
        {
            if(states[i] == 0)
            {
                gapLengths[gapCount] += 1;
                for(int j = i + 1; j < this.rowBits.length; j++)
                {
                    i = j;
                    if(states[j] == 0)
                    {
                        gapLengths[gapCount] += 1;
                        continue;
                    }
                    else
                    {
                        gapCount += 1;
                        j = this.rowBits.length;
                    }
                }
            }
        }
        for(int i = 0; i < selectedLengths.length; i++)
        {
            if(maxSelected < selectedLengths[i])
            {
                maxSelected = selectedLengths[i];
            }
        }
        for(int i = 0; i < gapLengths.length; i++)
        {
            if(maxGap < gapLengths[i])
            {
                maxGap = gapLengths[i];
            }
        }
        // Rows from the longest gap run up to the longest covered run become selectable
        for(int i = maxGap; i <= maxSelected; i++)
        {
            // Example: others [1,1,1,0,1] and states [1,0,0,-1,1] give covered runs of 3 and 1 and
            // one state-0 run of length 2, so rows 2 and 3 become selected and every other row
            // stays empty; maxSelected has to stay at or below slotCount to index inside result.
            result[i] = STATE_SELECTED;
        }
        return result;
    }

    private void refreshSelection(StateTable table)
    {
        // Toggles the row under the shared cursor, which must be a valid row of this table.
        table.toggleRow(this.selectedRow);
    }

    private int nextSelectableRow(int currentRow, int[] rowStates)
    {
        // Steps at most one row: from row 3 the result is 4 when row 4 is not empty and 3
        // otherwise, and the last row returns itself.
        if(currentRow == rowStates.length - 1)
        {
            return currentRow;
        }
        if(rowStates[currentRow + 1] != STATE_EMPTY)
        {
            return currentRow + 1;
        }
        return currentRow;
    }

    private int previousSelectableRow(int currentRow, int[] rowStates)
    {
        // Mirror of nextSelectableRow: row 0 returns itself, and the cursor moves up only onto a
        // row that is not empty.
        if(currentRow == 0)
        {
            return currentRow;
        }
        if(rowStates[currentRow - 1] != STATE_EMPTY)
        {
            return currentRow - 1;
        }
        return currentRow;
    }

    private int firstSelectableRow(int[] rowStates)
    {
        // Returns the first non-empty index, or -1 when every row through slotCount is empty; for
        // example, states [0,0,1,...] give 2; the array must have slotCount + 1 entries.
        int i = 0;
        for(i = 0; (rowStates[i] == 0) && (i < this.slotCount); i++)
        {
            ;
        }
        if((i == this.slotCount)
           && (rowStates[i] == STATE_EMPTY))
        {
            i = -1;
        }
        return i;
    }

    private void loadRowBits()
    {
        // The matrix comes from ColumnBits applied to the dataset header's amount; its rows are
        // taken by index j of counts.
        byte[][] byteRows = this.decoder.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
        int totalLoads = 0;
        for(int i = 0; i < this.counts.length; i++)
        {
            totalLoads += this.counts[i];
        }
        // One three-byte row per unit of the count total; rows not assigned below keep the zero
        // bytes of a new array.
        this.rowBits = new byte[totalLoads][3];
        int startRow = 0;
        for(int i = 0; i < totalLoads; i++)
        {
            for(int j = startRow; j < this.counts.length; j++)
            {
                if(this.counts[j] != 0)
                {
                    // Takes the next count index with a nonzero entry, storing a reference to that
                    // matrix row; for example, counts [1,0,1] give rowBits rows from matrix rows 0
                    // and 2.
                    this.rowBits[i] = byteRows[j];
                    startRow = j + 1;
                    j = this.counts.length;
                }
            }
        }
    }

    private int markedMask(StateTable table)
    {
        // Sets bit i for each marked row; for example, rows 1 and 3 marked give 2 + 8 = 10.
        int result = 0;
        for(int i = 0; i < table.estado_filas.length; i++)
        {
            if(table.estado_filas[i] == STATE_MARKED)
            {
                result |= (int)Math.pow(2, i);
            }
        }
        return result;
    }

    private void applyMask(int[] rowStates, int maskValue)
    {
        // Reverse of markedMask: a set bit i marks row i, but only when the row is not empty, so
        // bits saved for counts the column no longer offers are dropped.
        for(int i = 0; i < rowStates.length; i++)
        {
            if((maskValue & (int)Math.pow(2, i)) != 0)
            {
                if(rowStates[i] != STATE_EMPTY)
                {
                    rowStates[i] = STATE_MARKED;
                }
            }
        }
    }

    private void saveSelection(boolean closeOnComplete)
    {
        int maskA = this.markedMask(this.firstColumnTable);
        int maskB = this.markedMask(this.secondColumnTable);
        int maskC = this.markedMask(this.thirdColumnTable);
        int maskD = this.markedMask(this.fourthColumnTable);
        // With no marks in any column the stored condition is removed rather than saved as
        // all-zero masks.
        if((maskA | maskB | maskC | maskD) == 0)
        {
            if(this.savedState != null)
            {
                Quiniela.dataset.removeCondition(this.recordId, Quiniela.code30, 0);
                this.savedState = null;
            }
        }
        else
        {
            if(this.savedState != null)
            {
                this.savedState = null;
            }
            // Argument order is maskA, maskB, maskC, maskD, matching the low value, low count,
            // high value and high count that initialize reads into the first, second, third and
            // fourth columns.
            this.savedState = new Absences(this.recordId, Quiniela.code30, 0,
                                           maskA, maskB, maskC, maskD
            );
            Quiniela.dataset.addCondition(this.savedState);
        }
        // The details button passes false so the dialog stays open while the dataset already holds
        // the current marks.
        if(closeOnComplete)
        {
            this.dispose();
        }
    }

    private void reset()
    {
        // Asks for confirmation only when at least one table has a marked row; otherwise it just
        // shows the message.
        if(this.firstColumnTable.hasMarkedState() ||
           this.secondColumnTable.hasMarkedState() ||
           this.thirdColumnTable.hasMarkedState() ||
           this.fourthColumnTable.hasMarkedState())
        {
            if(Dialogs.showDialog(this,
                                  decodeString(""),
                                  this.message) == Dialogs.YES_OPTION)
            {
                // Every non-empty row in all four tables goes back to selected, clearing the marks
                // while keeping which counts are offered; each state array is assumed to have
                // slotCount + 1 entries.
                for(int i = 0; i < this.slotCount + 1; i++)
                {
                    if(this.firstColumnTable.estado_filas[i] != STATE_EMPTY)
                    {
                        this.firstColumnTable.estado_filas[i] = STATE_SELECTED;
                    }
                    if(this.secondColumnTable.estado_filas[i] != STATE_EMPTY)
                    {
                        this.secondColumnTable.estado_filas[i] = STATE_SELECTED;
                    }
                    if(this.thirdColumnTable.estado_filas[i] != STATE_EMPTY)
                    {
                        this.thirdColumnTable.estado_filas[i] = STATE_SELECTED;
                    }
                    if(this.fourthColumnTable.estado_filas[i] != STATE_EMPTY)
                    {
                        this.fourthColumnTable.estado_filas[i] = STATE_SELECTED;
                    }
                }
                this.firstColumnModel.refreshStructure();
                this.secondColumnModel.refreshStructure();
                this.thirdColumnModel.refreshStructure();
                this.fourthColumnModel.refreshStructure();
            }
        }
        else
        {
            Dialogs.showMessage(this, decodeString(""), this.message);
        }
    }

    private int sumRowCounts()
    {
        // Total of the caller's counts; a zero total closes the dialog both in initialize and in
        // windowOpened.
        int result = 0;
        for(int i = 0; i < this.counts.length; i++)
        {
            result += this.counts[i];
        }
        return result;
    }

    private void updateSelectionColor(StateTable table, int row)
    {
        // A selected but unmarked row gets the pale blue highlight; marked rows use the default
        // highlight, so the two are told apart while the cursor is on them.
        if(table.estado_filas[row] == 1)
        {
            table.setSelectionBackground(Quiniela.colorPaleBlue);
        }
        else
        {
            table.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        }
    }

    private int longestRun(int from, int to, int[] rowStates)
    {
        int groupCount = 1;
        int maxGap = 0;
        int maxRemain = 0;
        for(int i = from; i < to; i++)
        {
            int currentState = rowStates[i];
            for(int j = i + 1; j < to; j++)
            {
                i = j;
                if(currentState != rowStates[j])
                {
                    groupCount += 1;
                    j = to;
                }
            }
        }
        int[] groupRanges = new int[groupCount];
        int groupIndex = 0;
        for(int i = from; i < to; i++)
        {
            int currentState = rowStates[i];
            if(currentState == STATE_EMPTY)
            {
                groupRanges[groupIndex] += 1;
                for(int j = i + 1; j < to; j++)
                {
                    i = j;
                    if(currentState != rowStates[j])
                    {
                        j = to;
                        groupIndex += 1;
                    }
                    else
                    {
                        groupRanges[groupIndex] += 1;
                    }
                }
            }
            else
            {
                for(int j = i + 1; j < to; j++)
                {
                    i = j;
                    if(currentState != rowStates[j])
                    {
                        j = to;
                        groupIndex += 1;
                    }
                }
            }
        }
        maxGap = groupRanges[0];
        for(int i = 0; i < groupRanges.length; i++)
        {
            if(maxGap < groupRanges[i])
            {
                maxGap = groupRanges[i];
            }
        }
        return maxGap;
    }

    private void disableEmptyColumns()
    {
        // A column whose firstSelectableRow is -1 cannot take keyboard focus, which keeps Tab from
        // landing on a column with nothing to choose.
        int step = -1;
        step = this.firstSelectableRow(this.firstColumnStates);
        if(step < 0)
        {
            this.firstColumnTable.setFocusable(false);
        }
        step = this.firstSelectableRow(this.secondColumnStates);
        if(step < 0)
        {
            this.secondColumnTable.setFocusable(false);
        }
        step = this.firstSelectableRow(this.thirdColumnStates);
        if(step < 0)
        {
            this.thirdColumnTable.setFocusable(false);
        }
        step = this.firstSelectableRow(this.fourthColumnStates);
        if(step < 0)
        {
            this.fourthColumnTable.setFocusable(false);
        }
    }

    void openDetails(ActionEvent event)
    {
        // Stores the current marks without closing before the modal RangeDialog opens for the same
        // record and code, so the dataset holds them while that dialog is shown; a later cancel
        // here still rolls them back.
        this.saveSelection(false);
        new RangeDialog(this, true, this.recordId, Quiniela.code30).show();
    }

    void openHelp(ActionEvent event)
    {
        Quiniela.openUrl(decodeString(""));
    }

    // (ES) Decodificar String por caracter mediante XOR con una clave ciclica de cinco valores
    // (EN) Decode String per char by XOR against a key cycling over five values
    private static String decodeString(String value) {
        char[] chars = value.toCharArray();
        StringBuffer sb = new StringBuffer();
        int len = chars.length;
        for (int i=0; i < len; i++) {
            // Each output char depends only on its input char and its position, so applying the
            // function twice returns the input, and the output always has the same length as the
            // input.
            int pos = i % 5;
            int key;
            switch (pos) {
                case 0: key = (int)90; break;
                case 1: key = (int)10; break;
                case 2: key = (int)47; break;
                case 3: key = (int)12; break;
                default: key = (int)79;
            }
            char val = (char)(key ^ chars[i]);
            sb.append(val);
        }
        return sb.toString();
    }
}
