/*
 * Edits a numbered list of entries, each stored as a packed long grid state, through a spinner
 * that picks the 1-based entry number and a selectable grid that shows that entry's cells. When
 * the spinner moves by buttons or arrow keys, the current grid is validated and written back into
 * values at the old position. The entry at the new position is then loaded into the grid. Every
 * change to values is mirrored into the FlagTablePanel listener by index, so values and the
 * listener's columns must stay in the same order. An empty grid is refused for an existing entry,
 * and a duplicate of another entry is refused with a message naming its position.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;


public class NumberEntryPanel extends JPanel implements ActionListener, KeyListener{
    JLabel label = new JLabel();
   NumberSpinner field;
    Dialog owner;

    /**
     * Highest entry number the spinner accepts; both constructors replace this default with their
     * c argument.
     */
    private int capacity = Quiniela.threshold6;

    /**
     * 1-based entry number last parsed from the spinner text; the matching index into values is
     * current - 1.
     */
    private int current = 1;

    SelectableGridPanel grid;

    /**
     * Per-row switches handed to the grid; loadRow only redraws rows whose flag is 1.
     */
    int[] rowFlags;

    boolean emptyInput = false;
    ImageButton saveButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    ImageButton minusButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    ImageButton plusButton = new ImageButton(Quiniela.loadIcon(xorString("")));

    /**
     * Stored entries as Long packed grid states, position k holding entry number k + 1;
     * updateEntry never stores a zero state, removing or skipping it instead.
     */
    Vector values = new Vector() ;

    FlagTablePanel listener;

    /**
     * Spinner value after the last arrow-key move, starting at -1; handleKey compares it with the
     * new value to decide which stored position receives the grid.
     */
    int lastValue = -1;

    /**
     * Spinner text captured on key press, restored whenever the field is found empty before
     * parsing.
     */
    String savedText = "" ;
    private String title = xorString("");

    private boolean ready = false;

     public NumberEntryPanel(Dialog ow, FlagTablePanel lst, int[] h, int c)
    {
       	owner=ow;
	rowFlags=h;
        listener = lst;
        this.capacity = c;
        grid = new SelectableGridPanel(0L, true, ow.getBackground(),Quiniela.columnCount);

	// The grid must exist before jbInit, which places it, and bindListeners must follow jbInit,
	// which creates the spinner whose buttons it wires.
	jbInit();

        this.bindListeners();

    }
    
      public NumberEntryPanel(Dialog ow, FlagTablePanel lst, int[] h, int c, boolean isActive)
    {
       	owner=ow;
	rowFlags=h;
        listener = lst;
        this.capacity = c;
        grid = new SelectableGridPanel(0L, isActive, ow.getBackground(),Quiniela.columnCount);

	jbInit();

        this.bindListeners();
        // Same setup as the other constructor, but isActive also decides whether the grid is
        // editable and whether the three buttons can be pressed.
        this.saveButton.setEnabled(isActive);
        this.minusButton.setEnabled(isActive);
        this.plusButton.setEnabled(isActive);
    }

    private void jbInit() {

        // Null layout: every child is placed at the absolute bounds below inside the 115 by 445
        // panel.
        this.setLayout(null);
	this.setSize(115,445);
        label.setFont(new Font(xorString(""), 0, 12));
        label.setText(xorString(""));
	label.setBounds(new Rectangle(30, 20, 60, 20));
        // The spinner runs from 1 to capacity, so its buttons cannot go past capacity.
        field = new NumberSpinner(1, capacity, owner);
	field.setBounds(new Rectangle(25, 40, 64, 16));
	field.setValue(1);

        grid.setEnabledRows(rowFlags, Quiniela.dataset.dcabecera.getAmount());
        grid.setExternalListener(owner);
	grid.setLocation(10,68);


	minusButton.setBounds(new Rectangle(5, 415, 45, 18));
	minusButton.setToolTipText( xorString(""));

	minusButton.addActionListener(new NumberEntryDeleteRelay(this));

	plusButton.setBounds(new Rectangle(55, 415, 45, 18));
	plusButton.setToolTipText( xorString(""));

	// The owner is cast to ActionListener, so the dialog passed in must implement it; both the
	// owner and the relay receive plus and save clicks.
	plusButton.addActionListener((ActionListener)owner);
	plusButton.addActionListener(new Block4ActionRelayC(this));

	saveButton.setBounds(new Rectangle(10, 392, 71, 18));
	saveButton.addActionListener((ActionListener)owner);
	saveButton.addActionListener(new NumberEntryConfirmRelay(this));

        this.setBorder( new app.ui2.BevelTitledBorder(xorString("")));

        this.setBackground(ColorPalette.AZUL_MEDIO);

        this.add(label, null);
	this.add(field, null);
	this.add(grid, null);
        this.add(saveButton, null);
        this.add(minusButton, null);
        this.add(plusButton, null);

    }

    void onConfirm(ActionEvent e)
    {
	// Clears the grid for a fresh entry without touching values or the listener, then focuses its
	// first enabled cell.
	refreshGrid();
	grid.focusFirstEnabled();
    }

    void onAdd(ActionEvent e)
    {
	// Adding needs a non-empty grid: next stores it and moves the spinner on, and the listener row
	// for the new position is selected.
	if(grid.board.packState()>0)
        {
		next();
		grid.focusFirstEnabled();
	       	listener.selectRow(new Integer(current).intValue());
        }
    }

    void onDelete(ActionEvent e)
    {
	removeEntry();
    }

    /**
     * Stores the grid into the position shown by the spinner and loads a neighbour; direction is
     * -1, 1, or 0, which acts like 1. Example: spinner 3, direction 1 saves into values[2], loads
     * values[3] and sets lastValue to 4. If validation fails, the text becomes current -
     * direction, which is 2 in that example.
     */
    protected boolean step(int direction)
   {
                 
             if(field.getValueText().length()==0)  field.setValueText(savedText);
	current = new Integer(field.getValueText()).intValue();
	int index = current - 1;
	int size = values.size();

        if(validateValue(grid.board.packState(), index, direction))
        {
                updateEntry(new Integer(index).intValue());

		if(direction==0)
           		direction++;
		loadRow(new Integer(current+direction-1).intValue());
                lastValue=new Integer(current+direction);

            return true;
        }
        field.valueField.setText( new Integer(current-direction).toString());

        return false;

    }

    protected void refreshGrid()
    {

	// Empties the grid and re-enables every cell; values are not changed.
	grid.board.clear();
	grid.markAllEnabled();

    }
    
        /**
         * Writes the grid into position index. An existing position is replaced, or is deleted
         * from values and the listener when the grid is empty, which shifts later entries down by
         * one. Past the end, a non-empty grid is appended and its listener row selected; an empty
         * one is ignored.
         */
        protected void updateEntry(int index)
    {
        if(index<values.size())
        {

            values.removeElementAt(index);

            if(grid.board.packState() >0)
            {
                    values.insertElementAt(new java.lang.Long(grid.board.packState()),index);
		    listener.setEntryAt(grid.board.packState(),"", index);
            }
            else
               listener.removeColumnAt("",index);


        }
        else if(grid.board.packState() >0)
        {
            values.addElement(new java.lang.Long(grid.board.packState()));
	    listener.addPlainEntry(grid.board.packState(), "");
            listener.selectRow(values.size()-1);
        }
    }    

    /**
     * Shows stored entry index in the grid, or an empty grid when index is past the end of values.
     */
    protected void loadRow(int index)
    {
        refreshGrid();
        if(index<values.size()) {
            grid.board.loadState(new Long(values.elementAt(index).toString()).longValue());

            // Rows flagged 1 that the loaded state marks are redrawn so they show the stored
            // cells.
            for(int j=0;j<rowFlags.length;j++)
            {
                if(rowFlags[j]==1 && grid.board.isRowMarked(j))
                    grid.refreshRow(j);
                grid.updateUI();
            }
        }
	else
                 grid.board.loadState(0L);

    }

    private void bindListeners(){

        field.incrementButton.addActionListener(this);
        field.decrementButton.addActionListener(this);

        field.valueField.addKeyListener(this);
	field.incrementButton.addKeyListener(this);

    }

   /**
    * Deletes the entry shown by the spinner after a yes/no dialog, removing it from values and the
    * listener so later entries shift down. The grid then shows whatever now sits at that position.
    * For a position past the end, an empty grid only produces a message and a filled one is just
    * cleared, since it was never stored.
    */
   private void removeEntry()
   {

       if(field.getValueText().length()==0)  field.setValueText(savedText);
       current = new Integer(field.getValueText()).intValue();
       int index = current - 1;

       int size = values.size();
       if(index<size)
       {

            if( (Dialogs.showDialog(xorString(""), title) == Dialogs.YES_OPTION))
            {

                    values.removeElementAt(current-1);
		    listener.removeColumnAt("",current-1);
                    loadRow(new Integer(current-1).intValue());
                    lastValue=new Integer(current);

        	     listener.selectRow(current-1);

            }
       }
       else if(grid.board.packState()==0)
                        Dialogs.showMessage( xorString(""), title);
        else  refreshGrid();

        grid.focusFirstEnabled();

   }

    /**
     * Accepts value for position index only when it is neither an empty grid on an existing entry
     * nor equal to another stored entry. An empty grid past the end passes only when direction is
     * 0 or negative, so stepping back or staying stores nothing.
     */
    protected boolean validateValue(long value, int index,int direction)
    {


            if(value==0)
            {
                if(index<values.size())
                {
                    Dialogs.showMessage( xorString(""), title);
                    return false;
                }
                else if(direction>0)
                    return false;
                else return true;
            }

            // The duplicate check skips index itself, so re-saving an unchanged entry passes; the
            // message carries the 1-based number j + 1 of the clashing entry.
            for(int j=0;j<values.size();j++)
                if(j!=index && value==  new java.lang.Long(values.elementAt(j).toString()).longValue() )
                {
                    Dialogs.showMessage( xorString("")+(int)(j+1)+"", title);
                    return false;
                }

        return true;

    }

     /**
      * Variant of validateValue used by arrow-key moves: an empty grid past the end also fails for
      * direction 0, and on a duplicate the spinner is reset to index + 1 before the message.
      */
     private boolean validateWithFocus(long value, int index,int direction)
    {


            if(value==0)
            {
                if(index<values.size()) {
                    Dialogs.showMessage( xorString(""), title);
                    return false;
                }
                else if(direction>=0)
                    return false;
                else return true;
            }

            for(int j=0;j<values.size();j++)
                if(j!=index && value==  new java.lang.Long(values.elementAt(j).toString()).longValue() ) {
                    field.setValue(index+1);
                    Dialogs.showMessage( xorString("")+(int)(j+1)+"", title);
                    return false;
                }

        return true;

    }
     
    public void keyTyped(KeyEvent e) { }
    /**
     * Tab on the increment button jumps to the grid; any key in the number field saves its text so
     * that an emptied field can be restored later.
     */
    public void keyPressed(KeyEvent e) {
        if(e.getSource() == field.incrementButton)
        {
            if(e.getKeyCode() == KeyEvent.VK_TAB)
                  grid.focusFirstEnabled();
        }
        else if( e.getSource() ==  field.valueField ) savedText = field.valueField.getText();
    }
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Handles keys in the number field: it first bounds what may be typed, then lets the spinner
     * apply the key. Arrow keys then save the grid and load an entry; other keys only load one.
     */
    public void handleKey( KeyEvent event )
    {
        Object src = event.getSource();
        
	int direction = 0;
	int index = -1;
	if(event.getKeyCode() == KeyEvent.VK_UP)
                    direction = 1;
	else if(event.getKeyCode() == KeyEvent.VK_DOWN)
                    direction = -1;

        if(src == field.valueField)
        {
            // The upper bound allows one slot past the stored entries while below threshold6, and
            // one more when UP is pressed on a non-empty grid. Example: 3 entries and UP with
            // cells set give max 4, valor_max 5 and maxd 1 digit.
            int max= this.values.size();
            if(max> 0)
            {
                    if(max<Quiniela.threshold6)
                        max++;

                    if(grid.board.packState()>0 && event.getKeyCode() == KeyEvent.VK_UP) {
                        field.valueField.maxd=new Integer(max+1).toString().length();
                        field.valueField.valor_max= max+1;
                    }
                    else {
                        field.valueField.maxd=new Integer(max).toString().length();
                        field.valueField.valor_max= max;
                    }
            }
            else 
            {
                // With no entries, only 1 is allowed, or 2 when the grid already holds something
                // that could become entry 1.
                field.valueField.maxd=1;
                if(grid.board.packState()>0)
                        field.valueField.valor_max=2;
                 else
                        field.valueField.valor_max=1;
            }

            this.field.handleKey( event );

            // An emptied field clears the grid and sets emptyInput; nothing is saved.
            if(field.getValueText().length()==0)
            {
                this.emptyInput = true;
		this.refreshGrid();
                return;
            }
            else
		emptyInput = false;

            String current = field.getValueText();

            if(current.length()==0) return;

            if(event.getKeyCode() == KeyEvent.VK_UP || event.getKeyCode() == KeyEvent.VK_DOWN)
            {
                if(event.getKeyCode() == KeyEvent.VK_UP)
                {
                    direction = 1;

                    // UP with lastValue 3 and field 4 gives index 3, so tryCommit stores the grid
                    // into values[2], the entry just left, and loadRow shows values[3]; a
                    // lastValue above the field ends the handling.
                    if(lastValue>new Integer(current).intValue())  return;
                    else if(lastValue==new Integer(current).intValue())                        
                        index=lastValue;
                    else
                        index=new Integer(current).intValue() -1;

                }
                else if(event.getKeyCode() == KeyEvent.VK_DOWN)
                {
		    direction = -1;

                    // DOWN from 5 to 4 has lastValue 5 above 4, so index is 5 and the grid goes
                    // back into values[4], the position just left.
                    if(lastValue<=new Integer(current).intValue())
                        index=new Integer(current).intValue() -1 ;
                    else
                         index=new Integer(current).intValue() +1;

                }

                if(index>=0)
                {
                        // index is 1-based for tryCommit, so 0 is raised to 1 to keep index - 1
                        // from becoming -1.
                        if(index==0) index=1;

                    if(this.tryCommit( index, direction))                    
                    {
                        loadRow(new Integer(current)-1);
                        listener.selectRow(new Integer(current)-1);

                        grid.hideIndicator();
                        grid.updateUI();
                        field.valueField.requestFocus();
                        updateUI();
                    }
                                        else{
                         // On refusal, the earlier text returns only for a position within the
                         // stored entries or one past them.
                         if(index<=values.size()) field.valueField.setText(savedText);
                         grid.focusFirstEnabled();
                    }
                }

                // Remembers the value now shown, for the next arrow key.
                lastValue=new Integer(field.getValueText());

            }
            else
            {
                 // Typing a number only switches the grid to that entry; edits in the grid are not
                 // stored.
                 loadRow(new Integer(current)-1);
                 listener.selectRow(new Integer(current)-1);

                 grid.hideIndicator();
                 grid.updateUI();
                 field.valueField.requestFocus();
                 updateUI();
                 return;
            }


        }

	if(event.getKeyCode() != KeyEvent.VK_TAB)
			grid.hideIndicator();

    }

    public void actionPerformed(ActionEvent e)
    {
        Object src =  e.getSource();
        // Decrement at 1 has nowhere to go, so only focus moves; otherwise the grid is saved, the
        // previous entry is loaded and listener row current - 2 is selected.
        if( src == field.decrementButton ) {
             if( field.getValueText().equals(new Integer(1).toString()) )
            {
                grid.focusFirstEnabled();
                return;
            }
            step(-1);
                 listener.selectRow(new Integer(current-1-1).intValue());
                 grid.focusFirstEnabled();

        }
        else if( src == field.incrementButton ) {

             // Increment saves the grid and loads the next entry; at capacity the spinner is
             // pinned there and stored slot capacity - 1 is reloaded into the grid.
             step(1);
                listener.selectRow(new Integer(current).intValue());
                if( field.getValueText().equals(new Integer(capacity).toString()) ) {
                    field.setValue(capacity);
                    grid.board.loadState( new Long(values.elementAt(capacity-1).toString()).longValue() );
                }
               grid.focusFirstEnabled();

        }
    }


    /**
     * Counts stored entries whose packed state is non-zero; every element must be a Long for the
     * cast to succeed.
     */
    protected int countFilled()
    {
	int count=0;
	for(int j=0;j<this.values.size();j++)
	    if(  ( (java.lang.Long) values.elementAt(j) ).longValue()!=0  )
		count++;

	return count;
    }
	/**
	 * Validates the grid for 1-based position index and, if it is accepted, stores it at index -
	 * 1.
	 */
	private boolean tryCommit(int index,int direction)
	{

		if(validateWithFocus(grid.board.packState(), index-1,direction))
		{
			updateEntry(new Integer(index-1).intValue());

			return true;
		}
		return false;
	}

     /**
      * Saves the grid like a forward step. The spinner advances by one when the current number
      * lies within the stored entries; at capacity the last stored slot is loaded instead.
      */
     protected boolean next()
    {

        if(step(0))
        {
          if(new Integer(current)<=values.size())
                field.setValue(new Integer(current)+1);

            if(new Integer(current)+1> capacity)
                 grid.board.loadState( new Long(values.elementAt(capacity-1).toString()).longValue() );

            return true;
        }
        return false;

    }



      
    /**
     * XORs each character with one of five fixed keys chosen by its position modulo 5, so applying
     * it twice returns the input.
     */
    private static String xorString(String src) {
        char[] chars = src.toCharArray();
        int len = chars.length;
        for (int j = 0; j < len; j++) {
            switch (j % 5) {
                case 0:
                    chars[j] = (char) (chars[j] ^ '\u001e');
                    break;
                case 1:
                    chars[j] = (char) (chars[j] ^ 't');
                    break;
                case 2:
                    chars[j] = (char) (chars[j] ^ '/');
                    break;
                case 3:
                    chars[j] = (char) (chars[j] ^ '4');
                    break;
                default:
                    chars[j] = (char) (chars[j] ^ '(');
                    break;
            }
        }     
        return new String(chars);
    } 

}
