/*
 * Runs a Swing dialog that edits one column's pattern condition: a list of patterns, each with an
 * optional minimum and maximum occurrence count, plus start and end anchoring options. initialize
 * totals the flags, picks colours by dialog type, builds the count tables and the absolute layout,
 * loads any stored condition from Quiniela.dataset into the three parallel models, and then shows
 * the window. The key, mouse, focus and column-model listeners keep the minimum and maximum tables
 * in step. They blank any row whose minimum exceeds its maximum, and clampValues lowers counts
 * above each pattern's limit from PatternEnumerator. Saving goes through saveConditions, which
 * deletes the stored condition and adds a PatternFilter, PatternRow or SimplePatternFilter built
 * from per-position bit masks of each pattern.
 */
package gallavia;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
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
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import app.pattern.PatternEnumerator;
import app.pattern.PatternFilter;
import app.pattern.PatternRow;
import app.pattern.PatternRule;
import app.pattern.SimplePatternFilter;

public class BetConditionsDialog extends JDialog implements MouseListener, KeyListener, ActionListener, FocusListener, TableColumnModelListener, WindowListener
{
    /**
     * Per-position flags: their total becomes mode, and buildPattern sets bit i for each entry
     * equal to 1.
     */
    private int[] flags=null;
    private String[][] options=null;
    /**
     * The initial value is replaced by sumFlags in initialize and then passed to
     * checker.lengthOffset for every pattern limit.
     */
    private int mode=Quiniela.columnCount;
    private int editRow=-1;
    /**
     * Column index used to look up and store the condition in Quiniela.dataset and to read the
     * column label shown in MatchPanel.
     */
    private int modalidad=-1;
    /**
     * Chooses among the code13, code28 and code1014 branches for colours, loading, extra header
     * widgets, help and saving.
     */
    private int dialogType=-1;
    /**
     * Set only by the constructor that takes gt_ and agc_; at -1 openEditor opens RangeDialog, and
     * for code28 gt picks the stored row.
     */
    private int gt=-1;
    private int agc=-1;
    private String title1=dc("");
    private String title2=dc("");
    private String title3=dc("");
    MatchPanel conditionsPanel=null;
    Color contentColor=Quiniela.colorMistBlue;
    Color headerColor=Quiniela.colorPaleBlue;
    Color borderColor=Quiniela.colorBlue;
    Color panelColor=Quiniela.colorLightBlue;
    SelectionListPanel controlPanel;
    JPanel rightPanel = new JPanel();
    /**
     * Pattern strings; index i here matches row i of leftModel and rightModel, and its size is the
     * count shown in countLabel.
     */
    VectorTableModel results=new VectorTableModel(1);
    ColoredTable2 labelColumn;
    JPanel headerPanel = new JPanel();
    JLabel leftLabel = new JLabel(dc(""));
    JLabel middleLabel = new JLabel(dc(""));
    JLabel rightLabel = new JLabel(dc(""));
    JPanel tablesPanel = new JPanel();
    /**
     * Values are Integer counts or a blank entry meaning no bound, one per pattern in results.
     */
    StatefulTableModel leftModel=new StatefulTableModel(1, true, true); // mínimos
    /**
     * This default-coloured table is replaced in initialize by one built with the dialog-type
     * colours, and only the replacement is laid out.
     */
    CountEditTable leftTable = new CountEditTable(leftModel, false, true, false, null, panelColor, headerColor, contentColor, borderColor);
    StatefulTableModel rightModel=new StatefulTableModel(1, true, true); // máximos
    CountEditTable rightTable = new CountEditTable(rightModel, false, false, true, leftTable, panelColor, headerColor, contentColor, borderColor);
    JPanel gridPanel = new JPanel();
    JScrollPane tableScroll;
    JLabel countLabel=new JLabel();
    ChoicePanel optionsPanel;
    JButton validateButton=new ImageButton(Quiniela.loadIcon(dc("")));
    JButton clearButton=new ImageButton(Quiniela.loadIcon(dc("")));
    JButton cancelButton=new ImageButton(Quiniela.loadIcon(dc("")));
    JButton acceptButton=new ImageButton(Quiniela.loadIcon(dc("")));
    JButton helpButton=new ImageButton(Quiniela.loadIcon(dc("")));
    /**
     * Becomes 1 only after a successful acceptAndClose and 0 on cancel.
     */
    private int resultCode = 0;
    int lsce=0;
    int lastSelected=-1;
    boolean small=false;
    PatternRowData conditions;
    /**
     * Set by findInvalidRow when it finds a bad row, and cleared by the next focusGained.
     */
    boolean reverting=false;
    JLabel specialLabel = new JLabel(dc(""));
    /**
     * Supplies each pattern's upper limit for the counts in clampValues.
     */
    PatternEnumerator checker=new PatternEnumerator();

    public BetConditionsDialog(Frame jfParent, String s, boolean modal, int[] flags,String[][] aliases, int mod, int dt)
    {
        super(jfParent, s, modal);
        initialize(flags, aliases, mod, dt);
    }

    public BetConditionsDialog(Dialog jd, String s, boolean modal, int[] flags, String[][] aliases, int mod, int dt)
    {
        super(jd, s, modal);
        initialize(flags, aliases, mod, dt);
    }

    /**
     * Sets gt and agc; the other constructors leave both at -1.
     */
    public BetConditionsDialog(Dialog jd, boolean modal, int[] flags,String[][] aliases, int mod, int dt, int gt_, int agc_)
    {
        super(jd, modal);
        gt=gt_;
        agc=agc_;
        // gt y agc deben asignarse antes de 'initialize', que ya los usa al construir la ventana
        initialize(flags,aliases,mod,dt);
    }

    public BetConditionsDialog()
    {
        this((Frame)null, dc(""), false, null, null,-1,-1);
    }

    /**
     * The order matters: colours are fixed before the tables are built because the table
     * constructors take them, and the layout exists before loadConditions because that sets the
     * radio buttons created in buildLayout.
     */
    private void initialize(int[] flags, String[][] aliases, int mod, int dt)
    {
        this.flags=flags;
        mode=sumFlags();
        // For example, flags {0,0,0} total 0, so the dialog shows a message, disposes itself and
        // builds nothing.
        if(mode==0)
        {
            Dialogs.showMessage(this,dc(""),getTitle());
            dispose();
            return;
        }
        options=aliases;
        modalidad=mod;
        dialogType=dt;
        // code13 keeps the blue colours from the field initializers; the other two types overwrite
        // all four.
        if(dt==Quiniela.code13)
        {
            setTitle(title1);
        }
        else if(dt==Quiniela.code28)
        {
            setTitle(title2);
            contentColor=Quiniela.colorSmoke;
            borderColor=Quiniela.colorGrey;
            headerColor=Quiniela.colorSilver;
            panelColor=Quiniela.colorLavender;
        }
        else
        {
            setTitle(title3);
            contentColor=Quiniela.colorIvory;
            borderColor=Quiniela.colorSand;
            headerColor=Quiniela.colorShell;
            panelColor=Quiniela.colorCream;
        }
        try
        {
            leftTable = new CountEditTable(leftModel, false, true, false, null, panelColor, headerColor, contentColor, borderColor);
            leftTable.setName(dc(""));
            rightTable = new CountEditTable(rightModel, false, false, true, leftTable, panelColor, headerColor, contentColor, borderColor);
            rightTable.setName(dc(""));
            labelColumn = new ColoredTable2(results, contentColor);
            // controlPanel receives the same table instances that are laid out here, so its edits
            // reach leftModel, rightModel and results.
            controlPanel=new SelectionListPanel(this.flags,labelColumn,leftTable,rightTable, dialogType);
            buildLayout();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        loadConditions();
        // With loaded patterns this also clamps their counts and enables the options; with none it
        // disables them.
        updateCount(results.getValues().size());
        Dimension pantalla=getToolkit().getScreenSize();
        // Centres a fixed 795x560 window; on a 1920x1080 screen x=(1920-795)/2=562 and
        // y=(1080-560)/2-10=250.
        setBounds((pantalla.width-795)/2, (pantalla.height-560)/2-10,795,560);
        setResizable(false);
        setResizable(false);
        // For a modal dialog show blocks until the window is hidden, so the constructor returns
        // only after the dialog closes.
        show();
    }

    private void loadConditions()
    {
        // A stored condition is looked up only when the dataset has general conditions; the key is
        // modalidad and the dialog type, plus gt for code28.
        if (Quiniela.dataset.mis_condiciones.Cond_generales.size()>0)
        {
            if(dialogType==Quiniela.code13)
            {
                PatternFilter pf=(PatternFilter)Quiniela.dataset.getCondition(modalidad,Quiniela.code13 ,0);
                if(pf!=null)
                    conditions=new PatternRowData(this, pf, Quiniela.code13);
            }
            else if(dialogType==Quiniela.code28)
            {
                PatternRow pr=(PatternRow)Quiniela.dataset.getValueAt(modalidad,Quiniela.code28,gt,0);
                if(pr!=null)
                    conditions=new PatternRowData(this, pr, Quiniela.code28);
            }
            else if(dialogType==Quiniela.code1014)
            {
                SimplePatternFilter sf=(SimplePatternFilter)Quiniela.dataset.getCondition(modalidad,Quiniela.code1014 ,0);
                if(sf!=null)
                    conditions=new PatternRowData(this, sf, Quiniela.code1014);
            }
        }
        if(conditions!=null)
        {
            // Patterns are copied skipping blank strings, while both count lists are copied whole
            // into the tables.
            addNonEmptyValues(conditions.patterns,results);
            addAllValues(conditions.minOccurrences,leftTable);
            addAllValues(conditions.maxOccurrences,rightTable);
            // startAnchored maps to offRadio1 and endAnchored to onRadio2, the same buttons that
            // rebuildConditions reads back.
            optionsPanel.offRadio1.setSelected(conditions.startAnchored);
            optionsPanel.onRadio1.setSelected(!conditions.startAnchored);
            optionsPanel.onRadio2.setSelected(conditions.endAnchored);
            optionsPanel.offRadio2.setSelected(!conditions.endAnchored);
        }
    }

    private void buildLayout() throws Exception
    {
        // A null layout means every component below is placed by explicit bounds in pixels.
        getContentPane().setLayout(null);
        String holderBackup2=Quiniela.dataset.getColumn(modalidad).getLabel();
        conditionsPanel=new MatchPanel(this, holderBackup2, modalidad, flags);
        conditionsPanel.setLocation(25,35);
        conditionsPanel.setBorder(null);
        conditionsPanel.addRows(options);
        // For code28 the panel shows a key text built from gt, agc and modalidad, and hides both
        // input fields and their labels.
        if(dialogType==Quiniela.code28)
        {
            String recordKey=new StringBuffer().append(dc("")).append(gt).append(dc("")).append(agc).append(dc("")).append(modalidad).toString();
            conditionsPanel.showMessage(recordKey);
            conditionsPanel.label.setVisible(false);
            conditionsPanel.fld2.setVisible(false);
            conditionsPanel.fld1.setVisible(false);
            conditionsPanel.label2.setVisible(false);
            conditionsPanel.refresh();
        }
        conditionsPanel.setBackground(contentColor);
        getContentPane().add(conditionsPanel, null);
        controlPanel.setLocation(280,25);
        controlPanel.deleteButton.addActionListener(this);
        getContentPane().add(controlPanel);
        optionsPanel = new ChoicePanel(false, panelColor, headerColor, borderColor);
        // The header is 65+195=260 wide, and its three 80-pixel labels sit at x 0, 83 and 166
        // above the three table columns.
        int tableWidth=65;
        int tableHeight=205;
        rightPanel.setBounds(400,25,380,435);
        rightPanel.setLayout(null);
        rightPanel.setBackground(panelColor);
        rightPanel.setBorder(new app.ui2.BevelTitledBorder(dc("")));
        headerPanel.setBounds(55,50,tableWidth+195,20);
        headerPanel.setLayout(null);
        headerPanel.setBackground(headerColor);
        headerPanel.setBorder(BorderFactory.createMatteBorder(2,2,0,2, borderColor));
        leftLabel.setBounds(0,0,80,20);
        leftLabel.setFont(new Font(dc(""),Font.BOLD,12));
        leftLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerPanel.add(leftLabel,null);
        headerPanel.setLayout(null);
        headerPanel.setBackground(headerColor);
        headerPanel.setBorder(BorderFactory.createMatteBorder(2,2,0,2, borderColor));
        leftLabel.setBounds(0,0,80,20);
        leftLabel.setFont(new Font(dc(""),Font.BOLD,12));
        leftLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerPanel.add(leftLabel,null);
        middleLabel.setBounds(18+tableWidth,0,80,20);
        middleLabel.setFont(new Font(dc(""),Font.BOLD,12));
        middleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerPanel.add(middleLabel,null);
        rightLabel.setBounds(2*(18+tableWidth),0,80,20);
        rightLabel.setFont(new Font(dc(""),Font.BOLD,12));
        rightLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerPanel.add(rightLabel,null);
        gridPanel.setBounds(55,70,tableWidth+195,tableHeight);
        gridPanel.setLayout(null);
        gridPanel.setBackground(Color.WHITE);
        gridPanel.setBorder(BorderFactory.createMatteBorder(2,2,2,2, borderColor));
        labelColumn.setEnabled(false);
        // One row of three equal cells puts patterns, minimums and maximums side by side, so row i
        // of each shows the same pattern.
        tablesPanel.setLayout(new GridLayout(1,3,3,3) );
        tablesPanel.setBackground(Color.WHITE);
        tablesPanel.add(labelColumn);
        tablesPanel.add(leftTable);
        tablesPanel.add(rightTable);
        // Keys drive navigation between the tables, mouse releases reset selection, focus loss
        // runs validation, and column-model events trigger clamping and validation.
        leftTable.addKeyListener(this);
        rightTable.addKeyListener(this);
        leftTable.addMouseListener(this);
        rightTable.addMouseListener(this);
        rightTable.addFocusListener(this);
        leftTable.addFocusListener(this);
        leftTable.getColumnModel().addColumnModelListener(this);
        rightTable.getColumnModel().addColumnModelListener(this);
        tableScroll=new JScrollPane(tablesPanel);
        tableScroll.setBorder(BorderFactory.createLineBorder(Color.white,1));
        // Only vertical scrolling is allowed; the single scroll pane moves all three columns
        // together so their rows stay aligned.
        tableScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableScroll.setViewportView(tablesPanel);
        tableScroll.getViewport().setBackground(Color.WHITE);
        tableScroll.setBounds(2,2,190+tableWidth,tableHeight-5);
        gridPanel.add(tableScroll,null);
        countLabel.setText(dc("")+results.getValues().size());
        rightPanel.add(countLabel,null);
        rightPanel.add(headerPanel,null);
        rightPanel.add(gridPanel,null);
        getContentPane().add(rightPanel);
        optionsPanel.setLocation(60,325);
        countLabel.setBounds(65,280,175,20);
        rightPanel.add(optionsPanel,null);
        // Only the start-anchor radios trigger clampValues here, because the limit depends on
        // offRadio1.
        optionsPanel.offRadio1.addActionListener(this);
        optionsPanel.onRadio1.addActionListener(this);
        // botones
        validateButton.setBounds(new Rectangle(80,490,71,18));
        clearButton.setBounds(new Rectangle(248,490,71,18));
        cancelButton.setBounds(new Rectangle(413,490,111,18));
        acceptButton.setBounds(new Rectangle(625,490,71,18));
        // Each button delegates to a small action object that holds this dialog.
        validateButton.addActionListener(new ValidateAction(this));
        clearButton.addActionListener(new ClearAction2(this));
        cancelButton.addActionListener(new CancelAction6(this));
        acceptButton.addActionListener(new AcceptAction3(this));
        // The two coded types get a help button; code1014 gets specialLabel in the same corner
        // instead.
        if(dialogType==Quiniela.code13||dialogType==Quiniela.code28)
        {
            helpButton.setBounds(35,5,45,24);
            helpButton.setToolTipText(dc(""));
            helpButton.addActionListener(new HelpAction3(this));
            getContentPane().add(helpButton,null);
        }
        else if(dialogType==Quiniela.code1014)
        {
            specialLabel.setBounds(15,10,245,24);
            specialLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            specialLabel.setHorizontalAlignment(SwingConstants.CENTER);
            specialLabel.setFont(new Font(dc(""), Font.BOLD, 10));
            specialLabel.setOpaque(true);
            specialLabel.setBackground(panelColor);
            specialLabel.setBorder(BorderFactory.createLineBorder(borderColor,2));
            getContentPane().add(specialLabel,null);
        }
        getContentPane().setBackground(contentColor);
        getContentPane().add(validateButton, null);
        getContentPane().add(clearButton, null);
        getContentPane().add(cancelButton, null);
        getContentPane().add(acceptButton, null);
        // Registered so that windowOpened can put focus on the control panel's table.
        addWindowListener(this);
    }

    private int sumFlags()
    {
        // With 0/1 flags this counts the active positions; for example {1,0,1,1} gives 3.
        int c=0;
        for(int i=0; i<flags.length; i++)
        {
            c+=flags[i];
        }
        return c;
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        // After a click, any edit in progress is committed and each table keeps only its current
        // row selected; toggling a row in a cleared selection selects just that row.
        int r1=leftTable.getSelectedRow();
        int r2=rightTable.getSelectedRow();
        if(r1>-1)
        {
            if(leftTable.getCellEditor()!=null)
            {
                leftTable.getCellEditor().stopCellEditing();
            }
            leftTable.getSelectionModel().clearSelection();
            leftTable.changeSelection(r1, 0, true, false);
        }
        if(r2>-1)
        {
            if(rightTable.getCellEditor()!=null)
            {
                rightTable.getCellEditor().stopCellEditing();
            }
            rightTable.getSelectionModel().clearSelection();
            rightTable.changeSelection(r2, 0, true, false);
        }
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
        Object src=e.getSource();
        // Clicking a table moves focus to it, so the table that had focus gets focusLost and runs
        // its validation.
        if(src==rightTable || src==leftTable)
        {
            e.getComponent().requestFocus();
        }
    }

    public void keyTyped(KeyEvent e){}

    public void keyPressed(KeyEvent e)
    {
        // From a minimum cell, Tab, Right, Enter or Space moves to the same row in the maximum
        // table; the row comes from the selection, or from the editing row while a cell is being
        // edited.
        if(e.getSource()==leftTable){
            if(e.getKeyCode()==KeyEvent.VK_TAB || e.getKeyCode()==KeyEvent.VK_RIGHT || e.getKeyCode()==KeyEvent.VK_ENTER || e.getKeyCode()==KeyEvent.VK_SPACE)
            {
                int row=leftTable.getSelectedRow();
                if(row==-1)
                {
                    if(leftTable.getEditingRow()!=-1)
                        row=leftTable.getEditingRow();
                }
                if(row!=-1)
                    rightTable.setRowSelectionInterval(row,row);
                e.setKeyCode(-1); // sino quedará seleccionado
                rightTable.requestFocus();
            }
        }
        else if(e.getSource()==rightTable)
        {
            // Left only mirrors the row into the minimum table; focus stays where it is.
            if(e.getKeyCode()==KeyEvent.VK_LEFT)
            {
                int row=rightTable.getSelectedRow();
                if(row==-1)
                {
                    if(rightTable.getEditingRow()!=-1)
                        row=rightTable.getEditingRow();
                }
                if(row!=-1)
                {
                    leftTable.setRowSelectionInterval(row,row);
                }
            }
            else if(e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_SPACE)
            {
                int row=rightTable.getSelectedRow();
                if(row==-1)
                {
                    if(rightTable.getEditingRow()!=-1)
                        row=rightTable.getEditingRow();
                }
                // Enter or Space from a maximum goes to the next minimum, skipping rows whose
                // minimum is 0. With minimums [3,0,0,2] and row 0, the search stops at i=3, row
                // becomes 2, and row 3 is selected. If every later minimum is 0, row is unchanged
                // and the next row is selected.
                if(row!=-1){
                    // salta las filas siguientes con valor 0
                    if(row<leftTable.getRowCount()-1){
                        if(((Integer)leftTable.values.get(row+1)).intValue()==0){
                            int i=row+1;
                            for(; i<leftTable.getRowCount(); i++)
                            {
                                if(((Integer)leftTable.values.get(i)).intValue()!=0)
                                    break;
                            }
                            if(i<leftTable.getRowCount())
                                row=i-1;
                        }
                    }
                    else
                        row=-1; // desde la última fila se vuelve a la primera
                    leftTable.setRowSelectionInterval(row+1,row+1);
                }
            }
            else if(e.getKeyCode()==KeyEvent.VK_TAB)
            {
                e.setKeyCode(-1); // sino quedará seleccionado
                // Tab from the maximum table leaves the table group and moves focus to the next
                // component.
                rightTable.transferFocus();
            }
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source=e.getSource();
        if(source==controlPanel.deleteButton)
        {
            // After controlPanel removes entries, the count label and option enabling are
            // recomputed from the new size.
            controlPanel.onClear(e);
            updateCount(results.getValues().size());
        }
        else if(source==optionsPanel.offRadio1||source==optionsPanel.onRadio1)
        {
            // Changing the start option changes each pattern's limit, so the counts are checked
            // again.
            clampValues();
        }
    }

    public void focusGained(FocusEvent e)
    {
        // This absorbs the focus gain that follows a revert, so the flag affects only one event.
        if(reverting){
            reverting=false;
            return;
        }
    }

    public void focusLost(FocusEvent e)
    {
        // Temporary losses, such as focus going to another window, skip validation.
        if(e.isTemporary())
            return;
        // On a permanent loss, the first row with min > max has its value blanked in the table
        // that lost focus. That row is reselected, the other table's selection is kept, focus
        // returns and a message is shown. For example, min 5 and max 3 with the left table losing
        // focus leave min blank.
        if(e.getSource()==leftTable)
        {
            int selected=findInvalidRow();
            if(selected>-1)
            {
                leftTable.model.setValueAt("",selected,0);
                leftTable.changeSelection(selected,0,true,false);
                int selected2=rightTable.getSelectedRow();
                if(selected2>-1){
                    rightTable.changeSelection(selected2,0,true,false);
                }
                leftTable.requestFocus();
                Dialogs.showMessage(this,dc(""),getTitle());
            }
        }
        else if(e.getSource()==rightTable)
        {
            int selected=findInvalidRow();
            if(selected>-1)
            {
                rightTable.model.setValueAt("",selected,0);
                rightTable.changeSelection(selected,0,true,false);
                int selected2=leftTable.getSelectedRow();
                if(selected2>-1){
                    leftTable.changeSelection(selected2,0,true,false);
                }
                rightTable.requestFocus();
                Dialogs.showMessage(this,dc(""),getTitle());
            }
        }
    }

    public void columnMarginChanged(ChangeEvent e)
    {
    }

    public void columnMoved(TableColumnModelEvent e)
    {
    }

    public void columnRemoved(TableColumnModelEvent e)
    {
    }

    public void columnAdded(TableColumnModelEvent e)
    {
    }

    public void columnSelectionChanged(ListSelectionEvent e)
    {
        // Clamping runs first; if it changed any value it already showed its message, so the
        // min/max check waits for the next event.
        if(clampValues())
            return;

        // The same blank-and-refocus handling as focusLost, chosen by which table currently holds
        // focus.
        if(leftTable.hasFocus())
        {
            int selected=findInvalidRow();
            if(selected>=0)
            {
                leftTable.model.setValueAt("",selected,0);
                leftTable.changeSelection(selected,0,true,false);
                int selected2=rightTable.getSelectedRow();
                if(selected2>-1){
                    rightTable.changeSelection(selected2,0,true,false);
                }
                leftTable.requestFocus();
                Dialogs.showMessage(this,dc(""),getTitle());
            }
        }
        else if(rightTable.hasFocus())
        {
            int selected=findInvalidRow();
            if(selected>-1)
            {
                rightTable.model.setValueAt("",selected,0);
                rightTable.changeSelection(selected,0,true,false);
                int selected2=leftTable.getSelectedRow();
                if(selected2>-1){
                    leftTable.changeSelection(selected2,0,true,false);
                }
                rightTable.requestFocus();
                Dialogs.showMessage(this,dc(""),getTitle());
            }
        }
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowClosing(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
        // Focus goes to the control panel's table with row 0 selected and styled as the current
        // row.
        controlPanel.table.requestFocus();
        controlPanel.table.changeSelection(0,0,false,false);
        controlPanel.table.clearSelection();
        controlPanel.table.setRowSelectionInterval(0,0);
        controlPanel.styleRow(controlPanel.table,0);
    }

    // primera fila cuyo mínimo supera al máximo, o -1 si no hay ninguna
    private int findInvalidRow()
    {
        Vector v1=leftModel.getValues();
        Vector v2=rightModel.getValues();
        int lastOk=0;
        int lastOk2=0;
        int lastIndex2=-1;
        // Rows with either bound blank are skipped. With mins [2,"",4] and maxes [3,1,1], row 1 is
        // skipped and row 2 (4 > 1) is returned; a hit also sets reverting.
        for(int i=0; i<v1.size(); i++)
        {
            if(v1.elementAt(i).toString().length()>0&&v2.elementAt(i).toString().length()>0)
            {
                if(((Integer)v1.elementAt(i)).intValue()>((Integer)v2.elementAt(i)).intValue())
                {
                    reverting=true;
                    lastIndex2=i;
                    break;
                }
            }
        }
        return lastIndex2;
    }

    private void updateCount(int numFallas)
    {
        // For example, numFallas 0 shows 0 in the label and disables every option, while any
        // positive count re-clamps and enables them.
        boolean enable=numFallas>0;
        if(enable)
            clampValues();
        countLabel.setText(dc("")+numFallas);
        optionsPanel.setEnabled(enable);
        optionsPanel.setOptionsEnabled(enable);
    }

    private void rebuildConditions()
    {
        if(canSave())
        {
            conditions=null;
            // The new data is built from the three models and the same radio buttons
            // loadConditions sets, offRadio1 for the start and onRadio2 for the end.
            conditions=new PatternRowData(this, results.getValues(),leftModel.getValues(),rightModel.getValues(),optionsPanel.offRadio1.isSelected(),optionsPanel.onRadio2.isSelected());
        }
    }

    private boolean canSave()
    {
        return true;
    }

    private boolean isEmpty()
    {
        return results.getValues().size()==0;
    }

    private boolean allFilled()
    {
        // An empty list counts as not filled; saveConditions calls this only when the list is not
        // empty. A row with min blank and max 2 passes.
        if(results.getValues().size()==0)
            return false;
        // falla solo si una fila no tiene ni mínimo ni máximo
        for(int i=0; i<results.getValues().size(); i++)
        {
            if(leftModel.getValues().elementAt(i).toString().length()==0&&rightModel.getValues().elementAt(i).toString().length()==0)
            {
                return false;
            }
        }
        return true;
    }

    private void addNonEmptyValues(Vector toAdd,VectorTableModel models)
    {
        for(int i=0; i<toAdd.size(); i++)
        {
            // A value counts as blank when its string form is empty.
            if(toAdd.elementAt(i).toString().length()>0)
                models.addValue(toAdd.elementAt(i));
        }
    }

    private void addAllValues(Vector toAdd, CountEditTable ct)
    {
        for(int i=0; i<toAdd.size(); i++)
        {
            ct.addValue(toAdd.elementAt(i));
        }
    }

    private void resetAll()
    {
        // Resetting touches only the dialog; the dataset changes only when saveConditions runs
        // later. onRadio1 selected means not anchored at the start.
        results.clear();
        leftModel.clear();
        rightModel.clear();
        optionsPanel.onRadio1.setSelected(true);
        optionsPanel.onRadio2.setSelected(true);
        optionsPanel.onRadio3.setSelected(true);
        updateCount(0);
    }

    // rebaja los mínimos y máximos que superan el límite de cada patrón; devuelve true si se cambió alguno
    private boolean clampValues()
    {
        Vector v1=results.getValues();
        int k=-1; int g=-1; int h=-1;
        boolean got=false;
        for(int i=0; i<v1.size(); i++){
            // limite depends on mode, the pattern text and the start option. Each while loop
            // brings a count down to the limit, the same as min(k, limite); for example, limit 3
            // and min 5 give 3.
            byte limite=checker.lengthOffset(mode, v1.get(i).toString(), optionsPanel.offRadio1.isSelected());
            if(leftModel.getValues().elementAt(i).toString().length()>0)
            {
                k=((Integer)leftModel.getValues().elementAt(i)).intValue();
                while(k>limite)
                {
                    got=true;
                    k--;
                }
                if(got)
                    leftModel.setValueAt(new Integer(k), i, 0);
            }
            if(rightModel.getValues().elementAt(i).toString().length()>0)
            {
                h=((Integer)rightModel.getValues().elementAt(i)).intValue();
                while(h>limite)
                {
                    got=true;
                    h--;
                }
                if(got)
                    rightModel.setValueAt(new Integer(h), i, 0);
            }
        }
        // One message covers all the changes, and both models refresh so the tables show the
        // lowered values.
        if(got)
        {
            rightModel.refreshAll();
            leftModel.refreshAll();
            Dialogs.showMessage(this,dc(""),getTitle());
        }
        return got;
    }

    void openEditor(ActionEvent e)
    {
        // Nothing opens unless the current values pass saveConditions and are stored.
        if(!saveConditions())
            return;
        validate();
        // Without gt the range dialog opens with code13; otherwise the page statistics dialog
        // opens for that gt with code28.
        if(gt==-1){
            new RangeDialog(this, true, modalidad,Quiniela.code13).show();
        }
        else{
            new PageStatsDialog(this, true, modalidad,Quiniela.code28, gt).show();
        }
    }

    void acceptAndClose(ActionEvent e)
    {
        if(!saveConditions())
            return;
        // resultCode becomes 1 only after the values are stored; a failed save leaves the dialog
        // open.
        resultCode=1;
        dispose();
    }

    void cancelAndClose(ActionEvent e)
    {
        // Closing without saving leaves the dataset as it was, since only saveConditions writes to
        // it.
        resultCode=0;
        dispose();
    }

    void clearAll(ActionEvent e)
    {
        // With no patterns only a message is shown; otherwise the reset needs a yes answer.
        if(isEmpty())
            Dialogs.showMessage(this,dc(""),getTitle());
        else if(Dialogs.showDialog(this,dc(""),getTitle())==Dialogs.YES_OPTION)
            resetAll();
    }

    void showHelp(ActionEvent e)
    {
        // Each dialog type opens its own help address; any other type does nothing.
        if(dialogType==Quiniela.code1014)
            Quiniela.openUrl(dc(""));
        else if(dialogType==Quiniela.code13)
            Quiniela.openUrl(dc(""));
        else if(dialogType==Quiniela.code28)
            Quiniela.openUrl(dc(""));
    }

    // sustituye en el dataset las condiciones guardadas por las del diálogo; false si no son válidas
    private boolean saveConditions()
    {
        // A clamp that changed values stops the save so the user sees the lowered counts before
        // storing them.
        if(clampValues())
            return false;
        if (!isEmpty())
        {
            if(!allFilled())
            {
                Dialogs.showMessage(this,dc(""),getTitle());
                return false;
            }
            else
            {
                // The stored condition is removed only if one was loaded or saved earlier in this
                // dialog, so the add below replaces it rather than duplicating it.
                if(conditions!=null)
                {
                    if(dialogType==Quiniela.code13||dialogType==Quiniela.code1014)
                    {
                        Quiniela.dataset.removeCondition(modalidad,dialogType,0);
                    }
                    else if(dialogType==Quiniela.code28)
                    {
                        Quiniela.dataset.removeColumnCondition(modalidad,dialogType,0,gt,0);
                    }
                }
                rebuildConditions();
                int m2=0;
                int m3=0;
                int m4=0;
                int m5=0;
                String ks="";
                // One PatternRule per pattern; a blank bound is stored as -1, and an Integer count
                // is narrowed to a byte.
                PatternRule[] filters_rel=new PatternRule[conditions.patterns.size()];
                // The anchoring flags are stored as bytes 1 or 0.
                int demarrage=(conditions.startAnchored)?1:0;
                int fin=(conditions.endAnchored)?1:0;
                for(int i=0;i<conditions.patterns.size();i++)
                {
                    filters_rel[i]=new PatternRule();
                    if(conditions.minOccurrences.elementAt(i).toString().length()>0)
                        filters_rel[i].min_apariciones=((Integer)conditions.minOccurrences.elementAt(i)).byteValue();
                    else
                        filters_rel[i].min_apariciones=-1;
                    if(conditions.maxOccurrences.elementAt(i).toString().length()>0)
                        filters_rel[i].max_apariciones=((Integer)conditions.maxOccurrences.elementAt(i)).byteValue();
                    else
                        filters_rel[i].max_apariciones=-1;
                    ks=conditions.patterns.elementAt(i).toString();
                    // Patterns are counted by length 2 to 5 into m2 to m5; other lengths are
                    // counted in none of them.
                    if(ks.length()==2) m2++;
                    else if(ks.length()==3) m3++;
                    else if(ks.length()==4) m4++;
                    else if(ks.length()==5) m5++;
                    // un bit por posición para cada signo (1, X, 2)
                    for(int l=0; l<ks.length(); l++)
                    {
                        // Bit l records the sign at position l; for example "1X2" gives unos 1,
                        // equis 2 and doses 4. Lowercase x is accepted, and other characters set
                        // no bit.
                        char first=ks.charAt(l);
                        if(first=='1')
                            filters_rel[i].unos_patron |=1<<l;
                        else if(first=='X' || first=='x')
                            filters_rel[i].equis_patron |=1<<l;
                        if(first=='2')
                            filters_rel[i].doses_patron |=1<<l;
                    }
                }
                // All three types receive the same rules and counts; only code28 also gets gt and
                // the flag mask from buildPattern.
                if(dialogType==Quiniela.code13)
                    Quiniela.dataset.addCondition(new PatternFilter(modalidad,dialogType,0,(byte)fin,(byte)demarrage,m2,m3,m4,m5,filters_rel));
                else if(dialogType==Quiniela.code28)
                    Quiniela.dataset.addCondition(new PatternRow(modalidad,dialogType,0,gt,buildPattern(),0,(byte)fin,(byte)demarrage,m2,m3,m4,m5,filters_rel));
                else if(dialogType==Quiniela.code1014)
                    Quiniela.dataset.addCondition(new SimplePatternFilter(modalidad,dialogType,0,(byte)fin,(byte)demarrage,m2,m3,m4,m5,filters_rel));
            }
        }
        else
        {
            // With an empty list, saving only deletes the stored condition and adds nothing, yet
            // it still reports success.
            if(conditions!=null)
            {
                if(dialogType==Quiniela.code13||dialogType==Quiniela.code1014)
                {
                    Quiniela.dataset.removeCondition(modalidad,dialogType,0);
                }
                else if(dialogType==Quiniela.code28)
                {
                    Quiniela.dataset.removeColumnCondition(modalidad,dialogType,0,gt,0);
                }
            }
        }
        return true;
    }

    // máscara de bits con las posiciones de 'flags' activas
    private int buildPattern()
    {
        // For example, flags {1,0,1} give 1|4=5; Math.pow(2,i) converted to int is exact for i
        // below 31.
        int key=0;
        for(int i=0; i<flags.length; i++)
        {
            if(flags[i]==1)
                key=key|(int)Math.pow(2,i);
        }
        return key;
    }

    // descifra las cadenas con una clave XOR de cinco posiciones
    private static String dc(String s)
    {
        // Each character is XORed with one of five constants chosen by i % 5; the length stays the
        // same, and applying the function twice restores the input.
        char[] hb = s.toCharArray();
        int hl = hb.length;
        for (int i = 0;i < hl;i++)
            hb[i] ^= (( i % 5 == 0 ) ? 0x18 : (i % 5 == 1) ? 0x56 : (i % 5 == 2) ? 0x15 : (i % 5 == 3) ? 0x62 :0x41);
        return new String(hb);
    }
}
