/*
 * Edits the list of conditions for one record type, shown one at a time with a side counter for
 * moving between them. loadRecords copies the conditions held in Quiniela.dataset into the records
 * Vector, and selectRecord puts one of them on screen in detailPanel, minField and maxField.
 * Moving with the counter, its keys or the footer buttons goes through navigate or handleArrowKey.
 * These rebuild currentRecord from the screen with classifyEntry, write it into records with
 * storeRecord, and then show the target position. The counter's text is the 1-based current
 * position, and lastIndex, clearPending and currentIndex carry state between events. On accept,
 * validateAll checks every record and only then replaces the stored conditions in the dataset.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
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

import app.pattern.BetColumn;

/**
 * Diálogo de edición de las condiciones generales de un tipo de registro.
 *
 * <p>Permite recorrer las condiciones con el contador lateral, editar los
 * códigos de cada una y su rango mínimo/máximo. Al aceptar se validan todas
 * las condiciones y, si son correctas, sustituyen a las guardadas en
 * {@link Quiniela#dataset}.</p>
 */

public class RecordEditDialog extends JDialog implements ActionListener, KeyListener, MouseListener, WindowListener, FocusListener 
{
    /**
     * Built in buildLayout from the record type's column label and selectionFlags, and filled with
     * the rows of labels.
     */
    MatchPanel table=null;             // tabla de partidos
    /**
     * Set by handleArrowKey when the counter text is cleared. The next counter button press in
     * actionPerformed then shows record 0 instead of stepping, and resets the flag.
     */
    boolean clearPending=false; // counter field emptied; next navigation reloads the first record
    DialogFieldPanel sidePanel;
    /**
     * Selects which conditions of Quiniela.dataset are read, removed and written back. The
     * no-argument constructor passes -1.
     */
    int recordType = 0;
    /**
     * Passed to the table and to detailPanel; countSelected counts the entries equal to 1.
     */
    private int[] selectionFlags = null;
    private String[][] labels = null;
    /**
     * Used only to place errorLabel and deleteButton vertically; for example, a value of 14 puts
     * errorLabel at y = (14+2)*20+85 = 405.
     */
    private int lineCount = Quiniela.columnCount;
    NumberEntryPanel detailPanel;
    /**
     * Shared with detailPanel, which receives it in its constructor, so resetEntry clearing it
     * also clears what detailPanel shows; mouseReleased reads its selected column to pick the row
     * to load.
     */
    FlagTablePanel codeField;

    // Sub-panels y etiquetas.
    JPanel detailsPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel countLabel = new JLabel();
    JLabel errorLabel = new JLabel();
    JPanel rangePanel = new JPanel();
    JLabel lowerLabel = new JLabel( xorDecode("") );
    JLabel upperLabel = new JLabel( xorDecode("") );
    JLabel rangeValueLabel = new JLabel();
    JLabel rangeTitleLabel = new JLabel( xorDecode("") );
    /**
     * Together with maxField, holds the range of the current condition. updateRange overwrites
     * valor_min, valor_max and maxd of both fields, and an empty text means that bound is not set
     * (-1 in classifyEntry).
     */
    BoundedIntField minField = new BoundedIntField(2,1,10,0);
    BoundedIntField maxField = new BoundedIntField(3,1,10,1);
    /**
     * Computed once by countSelected in the constructor.
     */
    int selectedCount = 0;

    // Botones de pie y barra.
    JButton exitButton    = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton cancelButton  = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton helpButton    = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton clearAllButton = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    /**
     * Upper limit for the counter: the increment button clamps the counter to it, onPrevious only
     * moves the counter while below it, and selectRecord ignores an index equal to it.
     */
    private int maxRecords = Quiniela.threshold4;
    /**
     * Counter value after the last navigation, -1 before any. A value of 1 while the counter still
     * shows 1 means the user is already at the first record.
     */
    int lastIndex = -1;
    /**
     * 1-based position being left, recomputed by navigate and validateAll; onPrevious and onInsert
     * read it right after navigate returns.
     */
    private int currentIndex = 1;
    /**
     * Working list of BetColumn objects in position order; it reaches Quiniela.dataset only
     * through validateAll.
     */
    Vector records = new Vector();
    /**
     * Rebuilt from the screen by each classifyEntry call, and null when the entry has neither
     * codes nor range; storeRecord writes whatever it holds into records.
     */
    BetColumn currentRecord;
    /**
     * onEdit adds it to the dataset when it is non-null after RangeDialog closes.
     */
    BetColumn savedRecord;
    private int previousCount = 1;
    /**
     * 1 after a successful accept, 0 after cancel.
     */
    private int exitCode = 0;
    JButton previousButton = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton nextButton = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton deleteButton = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton insertButton = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );
    JButton handbookButton = new ImageButton( Quiniela.loadIcon( xorDecode("") ) );

    ColumnBits statusLogger = new ColumnBits();

    /**
     * Steps must run in this order: buildLayout creates sidePanel before loadRecords and the
     * counter setup use it. The counter's maximum becomes the record count, and maxd becomes its
     * digit count; for example, 12 records give valor_max 12 and maxd 2. With no records both are
     * 1. flags must be non-null, because countSelected reads it outside the try.
     */
    public RecordEditDialog(Dialog dialog, String s, boolean flag, int type, int[] flags, String[][] labels, long[][] items)
    {
        super(dialog, s, flag);
        this.selectionFlags = flags;
        this.labels = labels;
        this.recordType = type;

        countSelected();
        try
        {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            buildLayout();
            // Besides filling records, this shows the first record when at least one exists.
            if( loadRecords() )
            {
                ((CompactSummaryPanel)this.sidePanel.content2).countField.setText( (new Integer( this.records.size() )).toString() );
                ((CompactSummaryPanel)this.sidePanel.content2).counter.valueField.valor_max = this.records.size();
                ((CompactSummaryPanel)this.sidePanel.content2).counter.valueField.maxd = (new Integer( ((CompactSummaryPanel)this.sidePanel.content2).counter.valueField.valor_max )).toString().length();
            }
            else
            {
                ((CompactSummaryPanel)this.sidePanel.content2).counter.valueField.valor_max = 1;
                ((CompactSummaryPanel)this.sidePanel.content2).counter.valueField.maxd = 1;
            }
            // Only the layout pass matters here, because setBounds below replaces the packed size.
            pack();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        Dimension dimension = getToolkit().getScreenSize();
        // Centers the fixed 795x560 window and raises it 10 pixels; on a 1920x1080 screen this
        // gives x = 562 and y = 250.
        setBounds(((dimension.width - 795) / 2), (((dimension.height - 560) / 2) - 10), 795, 560);
        setResizable(false);
        setTitle( xorDecode("") );
        // show on a JDialog blocks here until dispose when the dialog is modal.
        show();
    }

    /**
     * Creates a dialog with no owner and no title that is not modal, with type -1, no flags and no
     * labels.
     */
    public RecordEditDialog()
    {
        this((Dialog)null, "", false, -1, new int[0], null, null);
    }

    /**
     * Counts the entries of selectionFlags that equal exactly 1; other values are not counted.
     */
    private void countSelected()
    {
        int count=0;
        for (int i=0; i<this.selectionFlags.length; i++ )
        {
	    if ( this.selectionFlags[i]==1 ) count++;
        }
        selectedCount = count;
    }

    /**
     * Uses a null layout, so every component keeps the pixel bounds set here. detailPanel and
     * detailsPanel both sit inside sidePanel. The key, mouse and focus listeners added here drive
     * the clamping of minField and maxField and the refresh of the counts.
     */
    private void buildLayout() throws Exception
    {
        getContentPane().setLayout( null );
        
        String label = Quiniela.dataset.getColumn(recordType).getLabel();
        MatchPanel btableAux = new MatchPanel(this, label, recordType, selectionFlags);
        table = btableAux;
        table.setLocation(10, 45);
        table.setBorder(null);
        table.addRows(this.labels);
        table.setBackground( Quiniela.colorLightBlue );
        table.setOpaque(false);
        getContentPane().add(table,null);        
        
        CompactSummaryPanel sidePanelAux2 = new CompactSummaryPanel(this, true);
        sidePanelAux2.setBackground( Quiniela.colorMistBlue );
        sidePanelAux2.countField.setText("");
        sidePanelAux2.counter.setValue(1);
        sidePanel = new DialogFieldPanel(this, sidePanelAux2);
        sidePanel.setBounds(new Rectangle(240, 5, 545, 490));
        sidePanel.setBackground( Quiniela.colorMistBlue );
        getContentPane().add(sidePanel, null);        
       
        // One row with Quiniela.columnCount columns; the same instance is passed to
        // NumberEntryPanel on the next line.
        codeField = new FlagTablePanel(1, Quiniela.columnCount, this, 1);
        detailPanel = new NumberEntryPanel(this, codeField, selectionFlags, Quiniela.threshold6);
        detailPanel.setBorder( new app.ui2.BevelTitledBorder( xorDecode("") ) );
        detailPanel.setBackground( Quiniela.colorMistBlue );
        detailPanel.setLocation(7, 35);
        sidePanel.add(detailPanel, null);
        detailsPanel.setBounds(new Rectangle(125, 25, 415, 445));
        detailsPanel.setBorder(null);
        detailsPanel.setBackground( Quiniela.colorMistBlue );
        detailsPanel.setLayout(null);
        titleLabel.setFont(new java.awt.Font( xorDecode(""), 0, 12));
        titleLabel.setText( xorDecode("") );
        titleLabel.setBounds(new Rectangle(50, 15, 175, 22));
        codeField.setMaxWidth2(220);
        codeField.resizeTable();
        codeField.setDialogTitle("");
        codeField.setLocation(15, 60);
        codeField.scrollToColumn(-1);
        countLabel.setHorizontalAlignment(0);
        countLabel.setBounds(new Rectangle(15, 15, 30, 22));
        countLabel.setFocusable(false);
        countLabel.setBorder(BorderFactory.createLineBorder( Quiniela.colorBlue,1));
        countLabel.setFont(new java.awt.Font( xorDecode(""), 0, 12));
        countLabel.setBackground( ColorPalette.COLOR_INFORMATIVO );
        countLabel.setOpaque(true);
        countLabel.setText("");
        detailsPanel.add(countLabel);
        rangePanel.setBounds(250, 55, 160, 100);
        lowerLabel.setBounds(20, 20, 75, 25);
        minField.setBounds(25, 40, 30, 25);
        minField.addKeyListener(this);
        minField.addMouseListener(this);
        upperLabel.setBounds(75, 20, 75, 25);
        maxField.setBounds(80, 40, 30, 25);
        maxField.addKeyListener(this);
        maxField.addMouseListener(this);
        // Only maxField gets a focus listener: focusLost raises max to min, while keyReleased
        // lowers min to max.
        maxField.addFocusListener(this);
        rangeTitleLabel.setBounds(10, 70, 100, 25);
        errorLabel.setFont(new java.awt.Font( xorDecode(""), 0, 9));
        rangeValueLabel.setBounds(108, 70, 25, 25);
        rangePanel.setFont(new java.awt.Font( xorDecode(""), 0, 9));
        rangePanel.setBackground( Quiniela.colorMistBlue );
        rangePanel.setLayout(null);
        rangePanel.setBorder(new app.ui2.BevelTitledBorder( xorDecode("") ));
        rangePanel.add(minField, null);
        rangePanel.add(maxField, null);
        rangePanel.add(lowerLabel,null);
        rangePanel.add(upperLabel,null);
        rangePanel.add(rangeTitleLabel, null);
        rangePanel.add(rangeValueLabel, null);
        errorLabel.setFont(new java.awt.Font( xorDecode(""), 0, 9));
        errorLabel.setText( xorDecode("") );
        errorLabel.setVisible( false );
        errorLabel.setBounds(new Rectangle(5, (lineCount+2)*20+85, 235, 20));
        
        // rangePanel's height is already 100 from its setBounds, so these buttons land at y = 205
        // and the insert button at y = 235.
        previousButton.setBounds(250, rangePanel.getHeight()+105, 71, 28);
        previousButton.addActionListener( new PreviousButtonListener(this) );
        nextButton.setBounds(326, rangePanel.getHeight()+105, 71, 28);
        nextButton.addActionListener( new ActionForwarderTo(this) );
        
        insertButton.setBounds(285, rangePanel.getHeight()+135, 74, 28);
        insertButton.addActionListener( new ActionForwarderTp(this) );
        deleteButton.setBounds(355, (lineCount+2)*20+75, 27, 18);
        
        detailsPanel.add(errorLabel, null);
        detailsPanel.add(codeField, null);
        detailsPanel.add(titleLabel,null);
        detailsPanel.add(rangePanel, null);
        detailsPanel.add(previousButton, null);
        detailsPanel.add(nextButton, null);
        detailsPanel.add(insertButton, null);
        sidePanel.add(detailsPanel);
        exitButton.setBounds(new Rectangle(65, 498, 77, 24));
        exitButton.addActionListener( new ActionForwarderTr(this) );
        cancelButton.setBounds(new Rectangle(242, 498, 77, 24));
        cancelButton.addActionListener( new ActionForwarderTq(this) );
        helpButton.setBounds(new Rectangle(440, 498, 117, 24));
        helpButton.addActionListener( new ActionForwarderTt(this) );
        clearAllButton.setBounds(new Rectangle(657, 498, 77, 24));
        clearAllButton.addActionListener( new ClearAllButtonListener(this) );
        handbookButton.setBounds( new Rectangle(20, 10, 45, 24) );
        handbookButton.addActionListener( new HandbookButtonListener(this) );
        handbookButton.setToolTipText( xorDecode("") );
        getContentPane().add( handbookButton, null);
        getContentPane().add( exitButton, null );
        getContentPane().add( cancelButton, null );
        getContentPane().add(helpButton, null);
        getContentPane().add(clearAllButton, null);
        getContentPane().setBackground( Quiniela.colorLightBlue );
        // Needed for windowOpened, which places the initial focus.
        addWindowListener( this );
    }

    /**
     * Buttons of detailPanel only refresh the counts. For the counter buttons: when clearPending
     * is set, record 0 is shown and nothing is saved. A decrement while the counter shows 1 and
     * lastIndex is 1 is ignored, since the user is already at the first record. An increment
     * beyond maxRecords is clamped back to it. Each path ends by storing the counter value in
     * lastIndex.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
	Object obj = actionevent.getSource();
        if( (obj==detailPanel.field.decrementButton) || (obj==detailPanel.field.incrementButton) || (obj==detailPanel.saveButton) || (obj==detailPanel.plusButton) )
	{
	    refreshCount();
        }
	else if( obj == ((CompactSummaryPanel)this.sidePanel.content2).counter.decrementButton )
	{
            if( clearPending )
            {
                selectRecord( 0 );
    	        lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
                clearPending = false;
                return;
            }
            if( (new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() ).intValue()==1) && (lastIndex==1) ) return;
            this.navigate(-1);
    	    lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
	}
        else if( obj == ((CompactSummaryPanel)this.sidePanel.content2).counter.incrementButton )
        {
            if( clearPending )
            {
                selectRecord( 0 );
                lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
                clearPending = false;
                return;
            }
            this.navigate(1);
            if( (new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() ).intValue() )> maxRecords )
                ((CompactSummaryPanel)sidePanel.content2).counter.setValue( maxRecords );
            lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
        }
    }

    /**
     * Recounts the filled codes and enables the range fields and the error label only when at
     * least one code exists; updateRange then refreshes the limits.
     */
    private void refreshCount()
    {
        int count=detailPanel.countFilled();
        countLabel.setText( ""+count );
        // enable condition fields
        boolean conditionFlag=count>0;
        errorLabel.setVisible( conditionFlag );
        minField.setEnabled( conditionFlag );
        maxField.setEnabled( conditionFlag );
        updateRange();
    }

    /**
     * classifyEntry is called here partly for its side effect of rebuilding currentRecord from the
     * screen. Only status 1 or 3 (codes present) updates the limits, from computeTotals: element 0
     * becomes the minimum and element 1 the maximum of both fields. Example: totals {2, 14} set
     * the label to 14 and the fields' range to 2..14, with maxd 3 because 14 is not below 10.
     */
    private void updateRange()
    {
        BetColumn condicionesTmp = null;
        int index = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() ).intValue();
        int estado = classifyEntry(index-1);
        if( (estado!=0) && (estado!=2) && (this.currentRecord!=null) )
        {
            int[] aux = currentRecord.computeTotals();
            rangeValueLabel.setText( ""+ (aux[1]) );
            minField.valor_min = this.maxField.valor_min = aux[0];
            this.maxField.valor_max = minField.valor_max = aux[1];
            if( aux[1]<10 )
            {
                minField.maxd = this.maxField.maxd = 1;
            }
            else
            {
                minField.maxd = this.maxField.maxd = 3;
            }
        }
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    /**
     * Refreshes the counts before the key reaches the field; keyReleased does the field's own
     * handling.
     */
    public void keyPressed(KeyEvent keyevent)
    {
        Object obj = keyevent.getSource();
        if( (obj==this.minField) || (obj==this.maxField) )
        {
            refreshCount();
        }
    }

    /**
     * After minField handles the key, a minimum larger than a non-empty maximum is lowered to it;
     * for example, typing 9 with max 5 leaves 5. Keys released on the counter's value field go to
     * handleArrowKey.
     */
    public void keyReleased(KeyEvent keyevent)
    {
        Object obj = keyevent.getSource();
        int value1=-1;
        int value2=-1;
        if( obj==this.minField )
        {
            minField.handleKeyInput(keyevent);
            if( minField.getText().length()>0 )
            {
                value1 = new Integer( minField.getText() ).intValue();
                if( maxField.getText().length()>0 )
                {
                    value2 = new Integer( maxField.getText() ).intValue();
                    if( value1>value2 )
                    {
                        this.minField.setText( ""+ (value2) );
                    }
                }
            }
        }
        else if( obj==this.maxField )
        {
            maxField.handleKeyInput(keyevent);

        }
        else if( obj==((CompactSummaryPanel)this.sidePanel.content2).counter.valueField )
        {
            this.handleArrowKey(keyevent);
        }
    }

    public void mouseClicked(MouseEvent mouseevent)
    {}

    /**
     * Reacts only to a component whose name matches the decoded string, and only while codeField
     * is enabled. If the shown row cannot be committed by next() and is an existing row or the
     * board's packState is positive, the click is refused and focus returns to the grid. Otherwise
     * the clicked column (0-based) is loaded as row index+1 when it is already shown, when next()
     * succeeds, or when the shown row lies past the filled count.
     */
    public void mouseReleased(MouseEvent mouseevent)
    {
	if( (mouseevent.getComponent().getName()==null) || (!mouseevent.getComponent().getName().equals( xorDecode("") )) )
	{
	    return;
	}
	if( !codeField.isTableEnabled() )
	    return;
	int index = codeField.getSelectedColumn();
	if( !detailPanel.next()
	        && ( (new Integer(detailPanel.field.getValueText())).intValue() <= detailPanel.values.size()
	             || detailPanel.grid.board.packState()>0 ) )
	{
	    // validation error
	    detailPanel.grid.focusFirstEnabled();
	    return;
	}
        if( detailPanel.field.valueField.getText().equalsIgnoreCase( (new Integer(index+1)).toString())
                || detailPanel.next()
                || (new Integer(detailPanel.field.getValueText())).intValue() > detailPanel.countFilled() )
        {
	    detailPanel.field.setValue( index+1 );
            detailPanel.loadRow(index);
	    detailPanel.grid.focusFirstEnabled();
	    refreshCount();
        }
    }

    /**
     * next() can change the row in view, so its number is saved first and restored afterwards when
     * next() succeeds. The same row is then reloaded, and focus goes back to the clicked range
     * field.
     */
    public void mousePressed(MouseEvent mouseevent)
    {
        Object obj = mouseevent.getSource();
        if( (obj==this.minField) || (obj==this.maxField) )
        {
	    String s = this.detailPanel.field.valueField.getText();
	    boolean b = this.detailPanel.next();
            refreshCount();
            if( !b ) return;
	    detailPanel.field.valueField.setText(s);
	    detailPanel.loadRow( (new Integer(s)).intValue()-1 );
	    detailPanel.grid.hideIndicator();
            mouseevent.getComponent().requestFocus();
        }
    }

    public void mouseEntered(MouseEvent mouseevent)
    {}

    public void mouseExited(MouseEvent mouseevent)
    {}

    public void focusGained(FocusEvent focusevent)
    {
    }

    /**
     * Temporary focus loss, such as switching to another window, is ignored. Otherwise a maximum
     * below a non-empty minimum is raised to it; for example, min 7 with max 4 gives max 7.
     */
    public void focusLost(FocusEvent focusevent)
    {
        if( focusevent.isTemporary() )
           return;
        if( focusevent.getSource() == this.maxField )
        {
            int value1;
            int value2;
            if( maxField.getText().length()>0 )
            {
                value2 = new Integer( maxField.getText() ).intValue();
                if( minField.getText().length()>0 )
                {
                    value1=new Integer( minField.getText() ).intValue();
                    if( value1>value2 )
                    {
                        maxField.setText( ""+ (value1) );
                    }
                }
            }
        }
    }

    /**
     * The dialog closes only when validateAll has written the records to the dataset.
     */
    private void onExit(ActionEvent actionevent)
    {
        if( validateAll() )
        {
            exitCode = 1;
            dispose();
        }
    }

    /**
     * index is 0-based. resetEntry runs first, so nothing from the previous entry stays on screen.
     * An existing record sets the counter to index+1 and copies its codes into detailPanel;
     * negative low or high indices show as empty fields. An index past the end leaves a blank
     * entry, and the total shows size+1; for example, 4 records and index 4 show 5. Because
     * updateRange runs last, currentRecord ends up rebuilt from the screen, not the element taken
     * from records.
     */
    private void selectRecord(int index)
    {
	// shows the index-th record, or an empty entry past the last one
        if( index == maxRecords ) return;
	resetEntry();
        if( index < records.size() )
        {
            ((CompactSummaryPanel)sidePanel.content2).counter.setValue( index+1 );
            currentRecord = (BetColumn)records.elementAt(index);
            detailPanel.values.removeAllElements();
            long[] codes = currentRecord.getValues();
            for( int i=0; i<codes.length; i++ )
            {
                detailPanel.values.addElement( new Long( codes[i] ) );
            }
            detailPanel.loadRow(0);
            for( int i=0; i<codes.length; i++ )
            {
                detailPanel.listener.addPlainEntry( codes[i], "" );
            }
            countLabel.setText( (new Integer(codes.length)).toString() );
            // tratar firstIbet, lastIbet
            byte firstIbet = currentRecord.getLowIndex();
            byte lastIbet = currentRecord.getHighIndex();
            if( firstIbet >= 0 )
                minField.setText( (new Byte(firstIbet)).toString() );
            else
                minField.setText( "" );
            if( lastIbet >= 0 )
                maxField.setText( (new Byte(lastIbet)).toString() );
            else
                maxField.setText( "" );
            ((CompactSummaryPanel)sidePanel.content2).countField.setText( (new Integer( records.size() )).toString() );
        }
        else
        {
            ((CompactSummaryPanel)sidePanel.content2).countField.setText( (new Integer( records.size()+1 )).toString() );
        }
        updateRange();
    }

    /**
     * stepDirection is -1, 0 or 1. currentIndex is the counter value minus the step. When the
     * counter has already moved by that step, this is the position being left; for example, a
     * decrement to 3 gives currentIndex 4. That entry is committed and stored at index
     * currentIndex-1, and then index currentIndex+step-1 is shown. A step of 0 is treated as 1
     * after storing. Returns false, with the counter put back, when the entry fails validation
     * with a positive packState or is a blank entry past the end.
     */
    private boolean navigate(int stepDirection)
    {
        int count, value;
	currentIndex = ((new Integer(  ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() )).intValue()-stepDirection );
        // validate current entry
	value = (new Integer( detailPanel.field.getValueText() )).intValue();
	// A row that passes validateValue is committed with updateEntry; a failing row blocks the move
	// only when packState is positive.
	if( detailPanel.validateValue( detailPanel.grid.board.packState(), value-1, 0 ) )
	    detailPanel.updateEntry( (new Integer(value-1)).intValue() );
	else
	{
            if( detailPanel.grid.board.packState()>0 )
	    {
		((CompactSummaryPanel)sidePanel.content2).counter.setValue( currentIndex );
                return false;
	    }
        }
        previousCount = new Integer( ((CompactSummaryPanel)sidePanel.content2).countField.getText() );
	count = records.size();
	// isValidIndex also calls classifyEntry, which rebuilds currentRecord; storeRecord depends on
	// that call happening first.
	if( isValidIndex(currentIndex-1, stepDirection) )
	{
	    storeRecord( (new Integer( currentIndex-1 )).intValue() );
            if( stepDirection==0 )
		stepDirection++;
	    // Storing a blank entry removes it, so the list shrinks. The following record then
	    // occupies the same index, and currentIndex steps back so that it is shown. Example: 3
	    // records, counter 2, entry cleared, step 0: index 1 is removed, count 3 > 2, and index 1
	    // (the former third record) is shown.
	    if( count > records.size() && stepDirection > 0)
	    {
                ((CompactSummaryPanel)sidePanel.content2).counter.setValue( currentIndex );
	        currentIndex-=stepDirection;
	    }
            selectRecord( (new Integer( currentIndex+stepDirection-1 )).intValue() );
            return true;
        }
        ((CompactSummaryPanel)sidePanel.content2).counter.setValue( currentIndex );
        return false;
    }

    /**
     * Clears only the screen: the grid, detailPanel's values, the row number (back to 1), the
     * labels and the range fields. records and the side counter are untouched.
     */
    private void resetEntry()
    {
        this.codeField.clearEntries("");
        detailPanel.refreshGrid();
        detailPanel.values.removeAllElements();
        detailPanel.field.setValue( 1 );
        countLabel.setText("");
        minField.setText("");
        maxField.setText("");
        rangeValueLabel.setText("");
    }

    /**
     * Returns false only for a blank entry (status 2) at or past the end of records when moving
     * forward or staying. This keeps an empty new entry from being appended.
     */
    private boolean isValidIndex(int index, int direction)
    {
	int status = classifyEntry(index);
	if( status == 2 )
	{
	    if( (index>=records.size()) && direction>=0 )
		return false;
	}
	return true;
    }

    /**
     * Sets currentRecord to null, then rebuilds it unless the result is 2. The codes are the first
     * countFilled() elements of detailPanel.values. An empty range field gives -1 for that bound.
     * Example: two filled codes, min 3 and an empty max give lower 3, upper -1 and status 3.
     */
    private int classifyEntry(int index)
    {
	/*
	 * returns
	 *    0: no data
	 *    1: no condition
	 *    2: no data and no condition
	 *    3: data and condition
	 */
	currentRecord = null;
        int size = detailPanel.countFilled();
	long[] codes = new long[size];
        boolean dataFlag = true;
        boolean conditionFlag = true;
        byte lower = -1;
        byte upper = -1;
        if( codes.length==0 )
            dataFlag = false;
        else
            for( int i=0; i<codes.length; i++ )
                codes[i] = ((Long)(detailPanel.values.elementAt(i))).longValue();
        if( (minField.getText().length()==0) && (maxField.getText().length()==0) )
            conditionFlag=false;
        else
        {
            if( minField.getText().length()>0 )
                lower=(new Byte( minField.getText() )).byteValue();
            if( maxField.getText().length()>0 )
                upper=(new Byte( maxField.getText() )).byteValue();
        }
        if( !dataFlag && !conditionFlag )
            return 2;
        // The position index is stored inside the BetColumn, and loadRecords uses the same order
        // when it reads conditions back.
        currentRecord = new BetColumn(recordType, Quiniela.code5, index, detailPanel.countFilled(), codes, lower, upper);
        if( !dataFlag )
	    return 0;
        if( !conditionFlag )
            return 1;
        return 3;
    }

    /**
     * index is 0-based. Inside the list, the element is replaced by currentRecord, or removed when
     * currentRecord is null, and the following records are renumbered with setStepCount. For
     * example, removing index 1 of 4 renumbers the old records at 2 and 3 as 1 and 2. Past the
     * end, a non-null currentRecord is appended, and a null one changes nothing. The counter's
     * maximum and digit count then follow the new size.
     */
    private void storeRecord(int index)
    {
	if( index < records.size() )
	{
	    records.removeElementAt( index );
	    if( currentRecord != null )
	    {
		records.insertElementAt( currentRecord, index );
	    }
            else
            {
                int i=0;
                currentRecord = null;
                // recount
                for( i=index; i<records.size(); i++ )
                    ((BetColumn)records.elementAt(i)).setStepCount(i);
            }
	}
	else if( currentRecord != null )
	    records.addElement( currentRecord );
        ((CompactSummaryPanel)sidePanel.content2).counter.valueField.valor_max = records.size();
        ((CompactSummaryPanel)sidePanel.content2).counter.valueField.maxd = (new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.valueField.valor_max )).toString().length();
    }

    /**
     * An empty counter text sets clearPending and blanks the entry. Otherwise the counter handles
     * the key first, and the entry is saved to the position before the move. When VK_UP raises the
     * value by one, that is key-1; when VK_DOWN lowers it, that is key+1. If the counter was
     * already at 1 (key 1 with lastIndex 1 on VK_DOWN, or key 1 on VK_UP), position 1 itself is
     * saved. Example: counter 3, VK_UP to 4 saves position 3 and shows record 4 (index 3).
     */
    private void handleArrowKey(KeyEvent event)
    {
        if( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText().length()==0 )
        {
            clearPending=true;
            resetEntry();
            return;
        }
        clearPending=false;
        ((CompactSummaryPanel)sidePanel.content2).counter.handleKey( event );
	String key = ((CompactSummaryPanel)sidePanel.content2).counter.getValueText();
	if( key.length()==0 ) return;
	if( records.size()>0 )
	{
	    if( event.getKeyCode()==KeyEvent.VK_UP )
	    {
		if( (new Integer( key )).intValue()>1 )
		{
		    if( (new Integer( key )).intValue()-1<=records.size() )
			saveCurrent( (new Integer( key )).intValue()-1 );
		}
		else
		{
		    if( (new Integer( key )).intValue() <= records.size() )
			saveCurrent( (new Integer( key )).intValue() );
		}
	    }
	    else if( event.getKeyCode()==KeyEvent.VK_DOWN )
	    {
		if( (new Integer( key )).intValue()==1 && lastIndex==1 )
		{
		    if( (new Integer( key )).intValue() <= records.size() )
			saveCurrent( (new Integer( key )).intValue() );
		}
                else
		{
		    if( ((new Integer( key)).intValue()+1) <= records.size() )
			saveCurrent( (new Integer( key )).intValue()+1 );
		}
	    }
	    selectRecord( (new Integer( key )).intValue()-1 );
	}
	lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
    }

    /**
     * index is 1-based. Returns false without storing when the entry is invalid. A blank entry
     * past the end is not appended, but the call still returns true.
     */
    private boolean saveCurrent(int index)
    {
        if( !isRecordValid() ) return false;
        previousCount = new Integer( ((CompactSummaryPanel)sidePanel.content2).countField.getText() );
        if( isValidIndex(index-1, 0) )
            storeRecord( (new Integer( index-1 )).intValue() );
        return true;
    }

    /**
     * Commits the row when validateValue accepts it. A rejected row still counts as valid when
     * packState is 0 and the row number lies beyond the stored values, which is an untouched new
     * row.
     */
    private boolean isRecordValid()
    {
	// validate current entry
	int value = (new Integer( detailPanel.field.getValueText() ));
	if( detailPanel.validateValue( detailPanel.grid.board.packState(), value-1, 0 ) )
	    detailPanel.updateEntry( (new Integer(value-1)).intValue() );
	else
	{
            if( (detailPanel.grid.board.packState()==0) && (((new Integer(detailPanel.field.valueField.getText())).intValue())>detailPanel.values.size()) )
                return true;
            return false;
        }
        return true;
    }

    /**
     * Reads conditions for this type from index 0 upward until getCondition returns null, wrapping
     * each in a new BetColumn carrying the same index. Returns true only if at least one was
     * found.
     */
    private boolean loadRecords()
    {
	int index;
        boolean existFlag = false;
	if( Quiniela.dataset.mis_condiciones.Cond_generales.size()>0 )
	{
	    index=0;
	    currentRecord = (BetColumn)Quiniela.dataset.getCondition( recordType, Quiniela.code5, index );
            while( currentRecord != null )
	    {
                records.addElement( new BetColumn( recordType, Quiniela.code5, index, currentRecord.getSize(), currentRecord.getValues(), currentRecord.getLowIndex(), currentRecord.getHighIndex() ) );
		index++;
		currentRecord = (BetColumn)Quiniela.dataset.getCondition( recordType, Quiniela.code5, index );
                existFlag = true;
	    }
	    selectRecord(0);
	}
        return existFlag;
    }

    public void windowDeactivated(WindowEvent windowevent)
    {}

    public void windowActivated(WindowEvent windowevent)
    {}

    public void windowDeiconified(WindowEvent windowevent)
    {}

    public void windowIconified(WindowEvent windowevent)
    {}

    public void windowClosed(WindowEvent windowevent)
    {}

    public void windowClosing(WindowEvent windowevent)
    {
	if( exitCode>0 ) return;
    }

    /**
     * With no records, the first grid cell is selected so typing can start; otherwise focus goes
     * to the counter's value field.
     */
    public void windowOpened(WindowEvent windowevent)
    {
        if( records.size()==0 )
            detailPanel.grid.selectCellAt(0, 0);
        else
        {
            detailPanel.grid.hideIndicator();
            detailPanel.field.valueField.requestFocus();
        }
    }

    /**
     * The current row must pass next() and saveCurrent before anything else is checked. Each
     * record then needs at least one bound and a zero result from adjustBounds. The first failure
     * shows a message with its 1-based position, displays that record, focuses minField and
     * returns false. Only after every record passes are the stored conditions removed and the
     * records added in list order.
     */
    private boolean validateAll()
    {
        int index, col, recordIndex;
        byte minimo, maximo;
        currentIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
	if( !detailPanel.next() )
            return false;
        refreshCount();
        if( !saveCurrent(currentIndex) )
        {
	    detailPanel.grid.focusFirstEnabled();
	    countLabel.setText( (new Integer(detailPanel.countFilled() )).toString() );
            return false;
        }
        for( index=0; index<records.size(); index++ )
        {
            col = ((BetColumn)records.elementAt(index)).getValues().length;
            minimo = ((BetColumn)records.elementAt(index)).getLowIndex();
            maximo = ((BetColumn)records.elementAt(index)).getHighIndex();
            if( (minimo<0) && (maximo<0) )
            {
                countLabel.setText( (new Integer(detailPanel.countFilled())).toString() );
                Dialogs.showMessage( this, xorDecode("") + (index+1) + xorDecode(""), this.getTitle() );
                ((CompactSummaryPanel)sidePanel.content2).counter.setValue( index+1 );
                selectRecord(index);
                detailPanel.grid.hideIndicator();
                minField.requestFocus();
                return false;
            }
            if( ((BetColumn)records.elementAt(index)).adjustBounds() != 0 )
            {
                Dialogs.showMessage( this,  xorDecode("") + (index+1) + xorDecode(""), this.getTitle() );
                ((CompactSummaryPanel)sidePanel.content2).counter.setValue( index+1 );
                selectRecord(index);
                detailPanel.grid.hideIndicator();
                minField.requestFocus();
                return false;
            }
        }
        // remove the stored conditions before inserting the edited ones
        recordIndex = 0;
        BetColumn storedRecord = (BetColumn)Quiniela.dataset.getCondition(recordType, Quiniela.code5, recordIndex);
        // Removal always targets index 0 and re-reads it, so the loop continues until the dataset
        // reports no condition there.
        while( storedRecord != null )
        {
            Quiniela.dataset.removeCondition(recordType, Quiniela.code5, recordIndex);
            storedRecord = (BetColumn)Quiniela.dataset.getCondition(recordType, Quiniela.code5, recordIndex);
        }
        if( records.size()>0 )
        {
            // nueva inserción
            for( int i=0; i<records.size(); i++ )
            {
                Quiniela.dataset.addCondition( records.elementAt(i) );
            }
        }
        return true;
    }

    /**
     * Closes without writing: every change held in records is dropped.
     */
    private void onCancel(ActionEvent actionevent)
    {
        exitCode = 0;
        dispose();
    }

    /**
     * navigate(0) stores the entry and shows the following position; on success the counter is set
     * to currentIndex+1 while below maxRecords. Example: counter 2 with a valid entry stores index
     * 1, shows index 2 and sets the counter to 3.
     */
    private void onPrevious(ActionEvent actionevent)
    {
        if( navigate(0) )
        {
            if( currentIndex<maxRecords )
            {
                ((CompactSummaryPanel)sidePanel.content2).counter.setValue( currentIndex+1 );
            }
            else
            {
                refreshCount();
            }
        }
        lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
    }

    /**
     * Acts on the classifyEntry status. Case 1 clears the entry after a positive answer. Case 2
     * shows a message when packState is 0, and otherwise clears. Case 3 offers options: answer 1
     * clears all, and answer 2 clears only the range when next() succeeds. Clearing only blanks
     * the screen; the record leaves records when the blank entry is next stored, since storeRecord
     * removes an element when currentRecord is null.
     */
    private void onRemove(ActionEvent actionevent)
    {
        int index = classifyEntry( (new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() )).intValue()-1 );
        int resp;
        switch( index )
        {
            default:
            case 0:
                break;
            case 1:
            {
                String[] aux = {xorDecode("")};
                resp = Dialogs.showOptionDialog( this,  xorDecode(""), aux, getTitle());
                if( resp>0 )
                {
                    resetEntry();
                    detailPanel.grid.focusFirstEnabled();
                }
                break;
            }
            case 2:
            {
                if( detailPanel.grid.board.packState()==0 )
                    Dialogs.showMessage( this,  xorDecode(""), getTitle() );
                else
                {
                    resetEntry();
                    detailPanel.grid.focusFirstEnabled();
                }
                break;
            }
            case 3:
            {
                String[] aux2 = {xorDecode(""), xorDecode("")};
                switch( resp = Dialogs.showOptionDialog( this,  xorDecode(""), aux2, getTitle() ) )
                {
		    case 0:
		    {
		        break;
		    }
                    case 1:
                    {
                        resetEntry();
                        detailPanel.grid.focusFirstEnabled();
                        return;
                    }
                    case 2:
                    {
                        if( detailPanel.next() )
                        {
                            refreshCount();
                            minField.setText("");
                            maxField.setText("");
                            minField.requestFocus();
                            return;
                        }
                        detailPanel.grid.focusFirstEnabled();
			return;
                    }
                }
                break;
            }
        }
    }

    /**
     * A blank entry gets only a message. Otherwise, after confirmation, the entry is blanked
     * before navigate(0). navigate therefore classifies and stores that blank entry at the current
     * position before stepping, and the counter is set to currentIndex+1 when it succeeds.
     */
    private void onInsert(ActionEvent actionevent)
    {
        int index = classifyEntry( (new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() )).intValue()-1 );
        switch( index )
        {
            case 2:
            {
                Dialogs.showMessage( this,  xorDecode(""), getTitle() );
                break;
            }
            default:
            {
                if( (Dialogs.showDialog( this,  xorDecode(""), getTitle() )) == Dialogs.NO_OPTION ) return;
                resetEntry();
                if( navigate(0) )
                    ((CompactSummaryPanel)sidePanel.content2).counter.setValue( currentIndex+1 );
                lastIndex = new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() );
                break;
            }
        }
    }

    /**
     * With no records, only the on-screen entry is cleared, after confirmation, or a message is
     * shown when it is already blank. With records, confirmation empties the whole list and blanks
     * the counter and total; the dataset changes only if the dialog is later accepted.
     */
    private void onClearAll(ActionEvent actionevent)
    {
        int index;
	if( records.size() == 0 )
	{
            index = classifyEntry( (new Integer( ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() )).intValue()-1 );
            if( index == 2 ) // no data no condition
                Dialogs.showMessage( this,  xorDecode(""), getTitle() );
            else
            {
                if( (Dialogs.showDialog( this,  xorDecode(""), getTitle() ))==Dialogs.YES_OPTION )
                {
                    resetEntry();
                    detailPanel.grid.focusFirstEnabled();
                }
            }
	}
        else
        {
            if( (Dialogs.showDialog( this,  xorDecode(""), getTitle() ))==Dialogs.YES_OPTION )
            {
		resetEntry();
		records.removeAllElements();
                ((CompactSummaryPanel)sidePanel.content2).counter.setValueText("");
                ((CompactSummaryPanel)sidePanel.content2).countField.setText("");
                detailPanel.grid.focusFirstEnabled();
            }
        }
    }

    /**
     * Opens the address produced by xorDecode through Quiniela.openUrl.
     */
    void onHelp(ActionEvent actionevent)
    {
        Quiniela.openUrl( xorDecode("") );
    }

    /**
     * validateAll writes the records to the dataset before RangeDialog opens; if it fails, nothing
     * else happens. After the modal RangeDialog closes, a non-null savedRecord is added.
     * currentRecord is then read at the counter value used directly as the index.
     */
    void onEdit(ActionEvent actionevent)
    {
        if( !validateAll() ) return;
	validate();
	new RangeDialog(this, true, recordType, Quiniela.code5).show();
	if( savedRecord!=null )
	{
	    Quiniela.dataset.addCondition(savedRecord);
	    currentRecord = (BetColumn)Quiniela.dataset.getCondition(recordType, Quiniela.code5, (new Integer(  ((CompactSummaryPanel)sidePanel.content2).counter.getValueText() )).intValue() );
	}
    }
    
    /**
     * These static methods call the private handlers for the listener objects created in
     * buildLayout.
     */
    static void forwardPrevious(RecordEditDialog bps1, ActionEvent actionevent)
    {
        bps1.onPrevious(actionevent);
    }

    static void forwardRemove(RecordEditDialog bps1, ActionEvent actionevent)
    {
        bps1.onRemove(actionevent);
    }

    static void forwardInsert(RecordEditDialog bps1, ActionEvent actionevent)
    {
        bps1.onInsert(actionevent);
    }

    static void forwardExit(RecordEditDialog bps1, ActionEvent actionevent)
    {
        bps1.onExit(actionevent);
    }

    static void forwardCancel(RecordEditDialog bps1, ActionEvent actionevent)
    {
        bps1.onCancel(actionevent);
    }

    static void forwardClearAll(RecordEditDialog bps1, ActionEvent actionevent)
    {
        bps1.onClearAll(actionevent);
    }

    /**
     * XORs each character with a key chosen by its position modulo 5; for example, position 7 uses
     * the key for 7 % 5 = 2, which is 0x38. Applying it twice gives back the input, and an empty
     * input returns an empty string.
     */
    private static String xorDecode(String cipherText) {
        char[] buf = cipherText.toCharArray();
        for (int i = 0, n = buf.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 0x5a; break;
                case 1: key = 0x17; break;
                case 2: key = 0x38; break;
                case 3: key = 0x59; break;
                default: key = 0x18; break;
            }
            buf[i] = (char) (buf[i] ^ key);
        }
        return new String(buf);
    }
}
