/*
 * Shows a one-column table of labels enumerated from the dataset amount, after zeroing the cells
 * of rows whose flag is 0, and lets the user mark rows by mouse or keyboard. Row states live in
 * the table's estado_filas array, 1 for plain and 2 for marked, and a label shows how many rows
 * are marked. Marked rows are copied into a result table. In non-persistent mode they are also
 * blanked in savedValues and the table is rebuilt from the rest, which keeps table rows and
 * savedValues index-aligned.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import app.pattern.PatternEnumerator;

public class SelectionListPanel extends JPanel implements  MouseListener,KeyListener{
    
    /**
     * Converts between the dataset amount and a per-row byte matrix for encodeRows.
     */
    private ColumnBits codec = new ColumnBits();
     
    JPanel labelPanel = new JPanel();
    JLabel titleLabel = new JLabel();    
	VectorTableModel tableModel = new VectorTableModel(1);
    StateTable table;
	JScrollPane scroll;
    JLabel countLabel = new JLabel(xorString(""));
	JPanel tablePanel = new JPanel();
	JLabel countCaption = new JLabel(xorString(""));
	JLabel selectedLabel = new JLabel("");
	/**
	 * Row the keyboard acts on; -1 until a mouse selection or an arrow key sets it.
	 */
	int cursor = -1;
	/**
	 * Labels enumerated from the encoded dataset; savedValues is the working copy that the table
	 * is rebuilt from.
	 */
	Vector values = new Vector();
        
    Vector savedValues= new Vector();
	/**
	 * Initial row states handed to the table, one per label, all plain.
	 */
	int[] rowStates;
	private static int	STATE_PLAIN = 1;
	private static int STATE_MARKED = 2;
	private int[] flags;
	JButton  deleteButton= new ImageButton( Quiniela.loadIcon(xorString("")) );
	JButton  clearButton= new ImageButton( Quiniela.loadIcon(xorString("")) );

        ColoredTable2 resultTable;

        CountEditTable callbackFirst;
        CountEditTable callbackSecond;

        int variant = -1;

        Color background;
   	Color borderColor;
	Color selectionColor;

        /**
         * When false, transferred or removed labels leave this list and reload rebuilds it from
         * the dataset.
         */
        private boolean persistent = true;

        PatternEnumerator loader = new PatternEnumerator();

    /**
     * initRows must run before jbInit, which sizes the table from values and rowStates.
     */
    public SelectionListPanel(int[]flgs, ColoredTable2 resultTable, int variant, boolean persistent) {
		flags=flgs;
		initRows();
		this.resultTable= resultTable;
        this.variant = variant;
        this.persistent = persistent;

		this.jbInit();
    }

   public SelectionListPanel(int[]flgs, ColoredTable2 resultTable, CountEditTable callbackFirst, CountEditTable callbackSec, int variant) {
		flags=flgs;
		initRows();
		this.resultTable= resultTable;
        this.callbackFirst = callbackFirst;
        this.callbackSecond = callbackSec;

        this.variant = variant;

		this.jbInit();
    }



	/**
	 * Fills values from the encoded dataset, appends each label to the model and starts every row
	 * plain; reload relies on refreshModel clearing the model afterwards.
	 */
	private void initRows()
	{
		loadValues(encodeRows());

		rowStates = new int[values.size()];

		for(int j=0;j< values.size();j++)
		{

			this.tableModel.addValue(values.elementAt(j));

			rowStates[j] = this.STATE_PLAIN;

		}

	}

       private void onRefresh( ActionEvent  e) {

           this.resetStates();
       }

	/**
	 * Sets every table row back to plain, restyles it and recounts, leaving the marked count at 0.
	 */
	private void resetStates()
	{
		for(int j=0;j<this.tableModel.getRowCount();j++)
		{
			table.estado_filas[j] =this.STATE_PLAIN;
			styleRow(table,j);
		}
		updateCount();

	}

        /**
         * In non-persistent mode, re-enumerates labels from the current dataset and rebuilds the
         * table before clearing marks; a persistent list only has its marks cleared.
         */
        public void reload() {

                if(!persistent)  {
                    this.initRows();
                    savedValues=(Vector)values.clone();

                    this.refreshModel();
                }

                resetStates();
        }

      /**
       * savedValues becomes a separate Vector with the same elements, so blanking entries in it
       * leaves values alone.
       */
      public void loadValues(long grids)
      {
            values =  loader.enumerateLabels(grids);
            savedValues=(Vector)values.clone();
      }

        private void updateCount()
    {
	
        int count=0;
	for(int j=0;j< table.estado_filas.length;j++)
		if(table.estado_filas[j] == this.STATE_MARKED)
			count++;
	
	this.selectedLabel.setText(new StringBuffer().append(count).toString());
    }

        /**
         * Toggles the cursor row's state and refreshes the marked count.
         */
        private void commitRow(StateTable tb)
    {
        
	tb.toggleRow(this.cursor);	
	this.updateCount();
    }


      /**
       * The selection highlight follows the row state: plain rows (1) use the variant's selection
       * colour, and any other state uses the informative colour.
       */
      protected void styleRow(StateTable tb, int index)
  	{

            tb.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
            
  	    if( tb.estado_filas[index] == 1 )
                        tb.setSelectionBackground( selectionColor );
  	    else
                tb.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);

    	}

     /**
      * Moves up one row, staying at 0.
      */
     private int previousIndex(int index, int[] selectedRows)
     {
	 	if(index==0)
		    return index;
	 	return index-1;
     }

    /**
     * Moves down one row, staying on the last index of selectedRows, which callers pass as the
     * state array.
     */
    private int nextIndex(int index, int[] selectedRows)
     {
	 	if(index== selectedRows.length -1)
		    return index;
	 	return index+1;
     }

    public void mouseExited(MouseEvent e) {
            
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Focuses the table so that key releases reach keyReleased.
     */
    public void mousePressed(MouseEvent e) {

	StateTable tk = (StateTable) e.getSource();
        tk.requestFocus();
	tk.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);

    }

    /**
     * Every selected row flips its state, so a range over marked and plain rows inverts each one;
     * the cursor moves to the first selected row.
     */
    public void mouseReleased(MouseEvent e)
    {
 

	StateTable tk = (StateTable) e.getSource();
        int index = tk.getSelectedRow();
	int[] sub = tk.getSelectedRows();

	for(int j=0;j<sub.length;j++)
        {

	     tk.toggleRow(sub[j]);
        }
	if (sub.length > 0)
	    this.cursor = sub[0];

         this.updateCount();


    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Enter or Space flips the cursor row and moves down one; the arrow keys move the cursor,
     * treating an unset cursor as 0, and the new row is selected and restyled.
     */
    public void keyReleased(KeyEvent e) {
        	
	StateTable tk = (StateTable) e.getSource();
	switch (e.getKeyCode())
	{

	    case KeyEvent.VK_ENTER:
	    case KeyEvent.VK_SPACE:
		
		commitRow(tk);
		this.cursor= this.nextIndex(this.cursor, tk.estado_filas);

		tk.setRowSelectionInterval(cursor,cursor);
		styleRow(tk, cursor);
		break;

	    case KeyEvent.VK_UP:

		if(cursor<0) cursor=0;
	
		this.cursor= this.previousIndex(this.cursor, tk.estado_filas);
		tk.setRowSelectionInterval(cursor,cursor);
		styleRow(tk, cursor);
		break;

	    case KeyEvent.VK_DOWN:
		if(cursor<0) cursor=0;
		this.cursor = this.nextIndex(this.cursor, tk.estado_filas);
		tk.setRowSelectionInterval(cursor,cursor);
		styleRow(tk, cursor);
		break;
	}
    }

    public void keyTyped(KeyEvent e) {

    }

    /**
     * Expands the dataset amount into a matrix and zeroes columns 0 to 2 of every row whose flag
     * is 0. It then packs the matrix back into a long for enumeration; rows with a non-zero flag
     * keep their cells.
     */
    private long encodeRows() {
        byte[][] grid = codec.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
        int j = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] != 0)
                continue;
            j = 3;
             // ponemos ceros en las celdas corresp.            
          
            grid[i][j - 1] = 0;
            grid[i][j - 2] = 0;
            grid[i][j - 3] = 0;

         }
                

        return codec.fromColumnMatrix(grid);
    }
    
    
     /**
      * Copies each marked label to the result table and adds an empty entry to each callback table
      * present; only deleteButton events act. Index j into estado_filas matches the model rows
      * because the model is built from savedValues in the same order.
      */
     public void onClear(ActionEvent  e) {

        Object src =  e.getSource();

        if(!(src == deleteButton)) return;

                    Vector rows = tableModel.getValues();
        	    for(int j=0;j<table.estado_filas.length;j++)
                        if(  ( table.estado_filas[j] == STATE_MARKED ) )
                        {
                            // Blanked here and dropped later by refreshModel, so indices stay
                            // valid for the rest of this loop.
                            if(!persistent) this.savedValues.setElementAt("",j);

                            ((VectorTableModel) resultTable.getModel()).addValue( rows.elementAt(j) );


                            if(  this.callbackFirst != null)   callbackFirst.addValue("");
                            if(  this.callbackSecond != null)    callbackSecond.addValue("");
                        }

         ((VectorTableModel) resultTable.getModel()).refreshStructure();

        if(!persistent)  this.refreshModel();

        resetStates();

    }
     
       /**
        * For each label given, blanks the first savedValues entry equal to it, ignoring case;
        * setting k to the size ends the inner search. The table is rebuilt in either mode.
        */
       public void removeValues(Vector removables)
       {
           for(int j=0;j<removables.size();j++)
               for(int k=0;k<this.savedValues.size();k++)
                    if(savedValues.get(k).toString().equalsIgnoreCase(  (removables.get(j).toString()  )))
                    {
                        savedValues.set(k, "");
                        k=savedValues.size();                           
                    }

            this.refreshModel();
            resetStates();
       } 
  
      /**
       * Rebuilds the model from savedValues and deletes blank entries on the way; j steps back
       * after a removal so the element that shifted into j is also checked.
       */
      private void refreshModel()
      {
            this.tableModel.clear();
            table.estado_filas=null;

            for(int j=0;j<savedValues.size();j++)
                if(savedValues.get(j).toString().length()==0)
                {
                   this.savedValues.removeElementAt(j);
                   j--;
                }
                else
                     this.tableModel.addValue( savedValues.elementAt(j) );

            table.estado_filas=null;
            // The fresh state array is all zeros; the callers shown follow with resetStates, which
            // sets every row to plain.
            table.estado_filas=new int[this.tableModel.getRowCount()];
            this.tableModel.fireTableDataChanged();
            this.tableModel.refreshStructure();

            this.countLabel.setText( new StringBuffer().append(""+ table.estado_filas.length ).append( xorString("") ).toString() );

      }

    /**
     * Lets other classes in the package trigger the private onRefresh.
     */
    static void forwardRefresh(SelectionListPanel target, ActionEvent event) {
        target.onRefresh(event);

    }
    
    /**
     * XORs each character with a key that cycles every five positions; applying it twice returns
     * the input.
     */
    private static String xorString(String enc) {
            char[] buf = enc.toCharArray();
            int size = buf.length;
            for (int i = 0; i < size; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 21;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 34;
                        break;
                    case 3:
                        key = 67;
                        break;
                    default:
                        key = 11;
                        break;
                }
                buf[i] = (char) (buf[i] ^ key);
            }
            return new String(buf);
        
    }
    
   /**
    * Picks background, border and selection colours from variant, then lays out the title strip,
    * table, labels and buttons at absolute bounds.
    */
   private void jbInit(){      
        
	int alto_celdas = 300;
	int ancho = 65;

	if (variant == Quiniela.code28 || variant == Quiniela.code29) {
	    background = Quiniela.colorSmoke;

	    borderColor = Quiniela.colorGrey;
	    selectionColor = Quiniela.colorLavender;
	}
	else if (variant == Quiniela.code1014 || variant == Quiniela.code1001) {
	    background = Quiniela.colorIvory;

	    borderColor = Quiniela.colorSand;
	    selectionColor = Quiniela.colorCream;

	}
        else
        {
            background = Quiniela.colorMistBlue;
            borderColor = Quiniela.colorBlue;
            selectionColor = Quiniela.colorLightBlue;
       }

	    this.labelPanel.setLayout(null);
            this.labelPanel.setBackground(background);
            labelPanel.setBorder( BorderFactory.createMatteBorder(2,2,0,2, borderColor )  );
            labelPanel.setBounds(new Rectangle( 15, 40, ancho+10, 20));

        titleLabel.setFont( new java.awt.Font( xorString(""), Font.BOLD, 12 ) );
        titleLabel.setHorizontalAlignment( SwingConstants.CENTER );
        titleLabel.setText( xorString("") );
        titleLabel.setBounds(new Rectangle( 0, 0, 62, 20));
	
	labelPanel.add(titleLabel, null);
	
        this.setLayout( null);
	this.setSize(115,435);
        this.setBorder( new app.ui2.BevelTitledBorder( xorString("") ) );
        this.setBackground(selectionColor);
	this.countLabel.setText( new StringBuffer().append(""+this.rowStates.length).append(xorString("")).toString());

	// Up to 15 labels size the table at 20 px per row plus 5, so 10 labels give 205 px; more
	// labels keep 300 px and scroll.
	if(values.size()<=15)
	    alto_celdas  = values.size() * 20+5;

	table = new StateTable(this.tableModel,this.rowStates,this.rowStates.length,background);
 	table.addMouseListener(this);
 	table.addKeyListener(this);

	table.setBackground(java.awt.Color.white);

 	scroll = new JScrollPane(table);

	scroll.add(table);
 	scroll.setBorder(BorderFactory.createLineBorder(java.awt.Color.white,1));
 	scroll.setViewportView(table);

	scroll.getViewport().setBackground(Color.WHITE);
	scroll.setBackground(Color.WHITE);
        scroll.setBounds(5,5,ancho,alto_celdas);

	tablePanel.setBackground(ColorPalette.COLOR_BLANCO);
        tablePanel.setLayout(null);
        tablePanel.setBorder( BorderFactory.createLineBorder(borderColor, 2));
        tablePanel.add(this.scroll);
        tablePanel.setBounds(new Rectangle( 15,60, ancho+10, alto_celdas + 10));

      	countLabel.setBounds(new Rectangle( 15, 17, 75, 25));
        // The caption and count labels are offset by the table height so they sit below it.
        this.countCaption.setBounds(new Rectangle( 10 , alto_celdas+70, 80, 20));
        this.countCaption.setFont( new java.awt.Font( xorString( "" ), Font.BOLD, 10 ) );
        this.countLabel.setFont( new java.awt.Font( xorString( "" ), Font.PLAIN, 10 ) );

        this.selectedLabel.setBounds(new Rectangle( 82, alto_celdas +70, 30, 20));

	this.selectedLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.selectedLabel.setHorizontalAlignment( SwingConstants.CENTER );
        this.selectedLabel.setFont( new java.awt.Font( xorString( "" ), Font.BOLD, 10 ) );

      	deleteButton.setBounds(new Rectangle( 15, 385, 40, 25));

      	clearButton.addActionListener(new BssActionRelay(this));
	clearButton.setBounds(new Rectangle( 25, 405, 35, 18));
        clearButton.setToolTipText(xorString(""));

        this.add(this.selectedLabel);
        this.add(countLabel);
        this.add(this.countCaption);
 	this.add(labelPanel, null);
        this.add(tablePanel);
        this.add(deleteButton, null);
        this.add(clearButton, null);


    }


}
