/*
 * Lets the user pick any number of short symbol sequences derived from a pattern code and returns
 * them joined as one string. The constructor first runs buildCombinations, then sizes
 * selectionStates and fills a one-column VectorTableModel from the result. Only then does it build
 * the layout, whose sizes depend on the row count. The states array is handed to StateTable; mouse
 * releases and the Space or Enter keys toggle rows through the table, while the count label and
 * onAccept read the array. onAccept joins the selected values with scte into result, and both
 * accept and cancel set confirmed before disposing.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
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


public class PatternPickerDialog extends JDialog implements MouseListener, KeyListener, WindowListener {
	
	JLabel countLabel;
	
	JPanel panel = new JPanel();
	
	JLabel messageLabel = new JLabel();	
	
	/**
	 * Supplies the group counts and the matrix conversions that buildCombinations uses.
	 */
	ColumnBits codec = null;
	
	VectorTableModel model;			 
		
	StateTable table;

	String result = "";
	
	/**
	 * Holds one entry per table row, either STATE_NONE or STATE_SELECTED, in the same order as
	 * combinations and the model.
	 */
	int [] selectionStates;
	
	/**
	 * Row state values; highlightRow compares against the literal 1, which equals STATE_NONE.
	 */
	private static int STATE_NONE =1;
	private static int STATE_SELECTED =2;

	Color borderColor = ColorPalette.AZUL_OSCURO;
	Color backgroundColor= ColorPalette.AZUL_MEDIO;
	Color selectionColor = ColorPalette.AZUL_SUAVE;
	
	JScrollPane scrollPane;
		
	/**
	 * The row used for keyboard toggling and navigation; it is -1 until a click or an arrow key
	 * sets it.
	 */
	int selectedRow=-1;
	
	JButton acceptButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	JButton clearButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	JButton resetButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	
	/**
	 * Separator written before, between and after the selected values in result; callers may set
	 * it before accepting.
	 */
	public String scte = "";
	
	String text = "";
	
	boolean confirmed=false;
	
	long patternCode=0;
	
	Vector combinations = new Vector();	
	
	public PatternPickerDialog(JDialog parent, String title, boolean pModal, long patternCode){
		super(parent, title, pModal);		
		
		this.codec = new ColumnBits();
		
		this.patternCode = patternCode;
		
		this.buildCombinations(this.patternCode);
		
		// This is sized only after buildCombinations, because the number of rows is known only
		// then.
		selectionStates = new int[combinations.size()];
		
		model = new VectorTableModel(1);
		
		for (int i=0;i<combinations.size();i++) {
			model.addValue(combinations.elementAt(i));
			selectionStates[i] = STATE_NONE;
		}
								
		setTitle(decodeText(""));
		
		try {  setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		       buildLayout();
		       pack();
		}
		catch(Exception ex) {  ex.printStackTrace();        }
		
		// The position is worked out from the packed size, shifted 5 left and 25 up, before the
		// fixed 225x380 size is applied below.
		Dimension frameSize = this.getSize();
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    this.setLocation((((int) screenSize.getWidth() - frameSize.width) / 2)-5,
	    			     (((int) screenSize.getHeight() - frameSize.height) / 2)-25
	                    );
	    this.setResizable(false);
	    this.setSize(new Dimension(225,380));
	    
	} 
	public PatternPickerDialog(){
		this((JDialog)null, decodeText(""), false, 0);
	}	
	

	private void buildLayout() 
	throws Exception {
		
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(backgroundColor);
		
		this.countLabel = new JLabel();
		countLabel.setText(""+selectionStates.length+decodeText(""));
		countLabel.setFont(new Font(decodeText(""),Font.PLAIN,12));
		
		int scrollHeight = 200;
		int scrollWidth = 100;
		
		// Short lists shrink the view to 20 pixels per row plus 5, so 4 rows give 85; from 10 rows
		// on the height stays 200 and the table scrolls. The panel and the message label below
		// follow this height, while the buttons keep fixed positions.
		if(selectionStates.length<10){
			scrollHeight=(selectionStates.length*20)+5;
		}
		
		// The table receives the states array and its length, and this dialog listens to it for
		// mouse and key events.
		table = new StateTable(model, selectionStates, selectionStates.length);
		table.addMouseListener(this);
		table.addKeyListener(this);
		
		this.scrollPane = new JScrollPane(table);
		scrollPane.add(table);
		scrollPane.setBorder(null);
		scrollPane.setViewportView(table);
			
		scrollPane.setBounds(25,35, scrollWidth, scrollHeight);
		countLabel.setBounds(10,5,150,25);
		
		panel.setBackground(ColorPalette.COLOR_BLANCO);
		panel.setLayout(null);		
		
		panel.setBorder(BorderFactory.createLineBorder(borderColor, 2));
		
		panel.add(scrollPane);
		panel.add(countLabel);
		
		panel.setBounds(35,20,scrollWidth+50,scrollHeight+40);
		
		messageLabel.setBounds(25,scrollHeight+60,150,20);					
			
		this.getContentPane().add(this.messageLabel);
		this.getContentPane().add(this.panel);
		
		acceptButton.setBounds(new Rectangle(75, 292, 77, 24));
		acceptButton.addActionListener(new TertiaryRelay1(this));	
		
		clearButton.setBounds(20,320,86,24);
		clearButton.addActionListener(new TertiaryRelay2(this));
		
		resetButton.setBounds(115,320,77,24);
		resetButton.addActionListener(new TertiaryRelay3(this));
		
		this.getContentPane().add(acceptButton, null);
		this.getContentPane().add(clearButton, null);
		this.getContentPane().add(resetButton, null);
		
		this.addWindowListener(this);
		
	}
			
	public void mouseClicked(MouseEvent e) {
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseReleased(MouseEvent e) {
		
		StateTable t = (StateTable)e.getSource();
		t.getSelectedRow();		
			// Every row in the current selection is toggled, so dragging over several rows flips
			// each of them; the first one becomes the keyboard anchor.
			int[] selectedRows = t.getSelectedRows();
			for (int i=0;i<selectedRows.length;i++)
			{
				t.toggleRow(selectedRows[i]);
			}
			if (selectedRows.length>0)
			{
				selectedRow = selectedRows[0];
			}
			updateCountLabel();
		
	}
	
	public void mouseExited(MouseEvent e) {		
	}
	
	public void mousePressed(MouseEvent e) {
		StateTable t = (StateTable)e.getSource();
		// Giving the table focus lets its key events reach keyReleased.
		t.requestFocus();
		t.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
	}	
	
	void onAccept(ActionEvent e)
	{
		Vector v = model.getValues();
		
		// With scte "|" and the selected values "AB" and "C", the result is "|AB|C|".
		this.result = this.scte;
		
		for (int i=0;i<this.selectionStates.length;i++)
		{
			if (selectionStates[i]==this.STATE_SELECTED)
			{
				this.result = this.result+v.elementAt(i)+this.scte;
			}
		}		
		// The identity comparison holds because result is still the same scte object when no row
		// was selected, so that case yields an empty string.
		if (this.result==this.scte)
		{
			result = "";
		}
		this.confirmed = true;
		this.dispose();
	}		
	
	private void updateCountLabel()
	{
		int count = 0;
		for (int i=0;i<selectionStates.length;i++)
		{
			if (selectionStates[i]==STATE_SELECTED)
			{
				count++;
			}
		}		
		// A count of exactly one gets its own text; any other count, zero included, is written
		// before a shared suffix.
		if (count==1)
		{
			messageLabel.setText(decodeText(""));
		}else
		{
			messageLabel.setText(""+count+decodeText(""));
		}
	}

	public void keyTyped(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {
		
		StateTable table = (StateTable)e.getSource();
		
		switch (e.getKeyCode()) 
		{		
			// Key codes 32 and 10 are Space and Enter: they toggle the tracked row and then move
			// down one. Codes 38 and 40 are the up and down arrows, which treat an unset row as
			// row 0.
			case 32:
			case 10:		      
				toggleRow(table);
				selectedRow = this.nextRow(selectedRow,table.estado_filas);
				// Forces the table selection onto the tracked row so that the highlight follows
				// selectedRow.
				table.setRowSelectionInterval(selectedRow,selectedRow);
				highlightRow(table,selectedRow);
				break;
			case 38:
				if (selectedRow<0){selectedRow=0;}
				selectedRow = this.previousRow(selectedRow,table.estado_filas);
				table.setRowSelectionInterval(selectedRow,selectedRow);
				highlightRow(table,selectedRow);
				break;
			case 40:
				if (selectedRow<0){selectedRow=0;}
				selectedRow = this.nextRow(selectedRow,table.estado_filas);
				table.setRowSelectionInterval(selectedRow,selectedRow);
				highlightRow(table,selectedRow);
				break;
		}
	}	
	
	private void highlightRow(StateTable table, int row)
	{
		table.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
		// State 1 is STATE_NONE, so unselected rows get the soft colour and selected rows get the
		// informative colour.
		if (table.estado_filas[row]==1)
		{
			table.setSelectionBackground(selectionColor);		
		}else			
		{
			table.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
		}
	}
	
	private int previousRow(int row, int[] estado_filas)
	{
		// Stops at the first row; the states array is not consulted here.
		int nextRow = row;
		if (row==0)
		{
			return nextRow;
		}else
		{
			return row-1;
		}
	}
	
	private int nextRow(int row, int[] estado_filas)
	{
		int nextRow = row;
		// Stops at the last row, so with 5 rows nextRow(4) stays at 4 while nextRow(2) gives 3.
		if (row==(estado_filas.length-1))
		{
			return nextRow;
		}else
		{
			return row+1;
		}		
	}
	
	private void toggleRow(StateTable table)
	{
		// Toggles the row through the table, then recounts.
		table.toggleRow(selectedRow);			
		this.updateCountLabel();
	}	
	
	void onClear(ActionEvent e)
	{
		// Resets every state and recolours each row, which brings the count down to zero.
		for (int i=0;i<model.getRowCount();i++)
		{
			selectionStates[i] = STATE_NONE;
			this.highlightRow(table, i);			
			this.updateCountLabel();
		}	
	}	
	
	void onClearAndAccept(ActionEvent e)
	{
		// Clearing first makes onAccept see no selection, so it sets result to "".
		this.onClear(e);
		this.onAccept(e);
	}
	
	void onCancel(ActionEvent e)
	{
		// Closing this way also sets confirmed but leaves result as it was.
		this.confirmed = true;
		this.dispose();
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
    
    // Collects the symbol sequences of length 2 to 5 whose group counts stay within those of the pattern
    public void buildCombinations(long patternCode)
    {
    	// The pattern's three group counts are the upper limits for every candidate.
    	int maxFrequency0 = codec.countBitsGroup0(patternCode);
		int maxFrequency1 = codec.countBitsGroup1(patternCode);
		int maxFrequency2 = codec.countBitsGroup2(patternCode);	
		
		Vector combinations = new Vector();
		
		String[] stateSymbols = new String[]{"","",""};
		
		byte[][] combination = new byte[16][3];
		
		// Counts the rows, among the first 15 of the pattern matrix, that carry any mark; a
		// sequence of length k is built only when at least k such rows exist.
		int nonZeroRows=0;
		
		byte[][] matrix = codec.toColumnMatrix(patternCode);
		for (int i=0;i<15;i++)
		{
			if ((matrix[i][0]+matrix[i][1]+matrix[i][2])>0)
			{
				nonZeroRows++;
			}
		}
		
		// The matrix is then reused as scratch space, so it is wiped before each length.
		for (int i=0;i<15;i++)
		{
			matrix[i][0]=matrix[i][1]=matrix[i][2]=0;
		}	
				
		if (nonZeroRows>=2)
		{
			// For length 2, each of the first two rows gets one mark in column 0, 1 or 2, giving 9
			// candidates. Lengths 3, 4 and 5 give 27, 81 and 243, so there are at most 360
			// sequences in all.
			for (int i0=0;i0<3;i0++)
			{
				for (int i1=0;i1<3;i1++)
				{
					int i2=0;
					int i3=0;
					int i4=0;
					matrix[0][i0]=1;
					matrix[1][i1]=1;
					
					// Each candidate is encoded and its group counts are compared with the limits.
					// If the pattern allows (1,1,0), a candidate with (2,0,0) is dropped because 2
					// is more than 1.
					long code = codec.fromColumnMatrix(matrix);
					
					int f0 = codec.countBitsGroup0(code);
					int f1 = codec.countBitsGroup1(code);									
					int f2 = codec.countBitsGroup2(code);
					
					if (f0<=maxFrequency0 && f1<=maxFrequency1 && f2<=maxFrequency2)
					{
						// Adds one symbol per row, chosen by the column marked in that row.
						combinations.add(stateSymbols[i0]+stateSymbols[i1] );
					}
					
					// Clears the marks just placed so that the next candidate starts from an empty
					// matrix.
					matrix[0][i0]=matrix[1][i1]=matrix[2][i2]=matrix[3][i3]=matrix[4][i4]=0;
				}
			}
		}
		
		for (int i=0;i<15;i++)
		{
			matrix[i][0]=matrix[i][1]=matrix[i][2]=0;
		}
		
		if (nonZeroRows>=3)
		{
			for (int i0=0;i0<3;i0++)
			{
				for (int i1=0;i1<3;i1++)
				{
					for (int i2=0;i2<3;i2++)
					{
						int i3=0;
						int i4=0;
						matrix[0][i0]=1;
						matrix[1][i1]=1;
						matrix[2][i2]=1;
						
						long code = codec.fromColumnMatrix(matrix);
						
						int f0 = codec.countBitsGroup0(code);
						int f1 = codec.countBitsGroup1(code);									
						int f2 = codec.countBitsGroup2(code);
						
						if (f0<=maxFrequency0 && f1<=maxFrequency1 && f2<=maxFrequency2)
						{
							combinations.add(stateSymbols[i0]+stateSymbols[i1]+stateSymbols[i2] );
						}
						
						matrix[0][i0]=matrix[1][i1]=matrix[2][i2]=matrix[3][i3]=matrix[4][i4]=0;
					}
				}
			}
		}
		
		for (int i=0;i<15;i++)
		{
			matrix[i][0]=matrix[i][1]=matrix[i][2]=0;
		}
		
		if (nonZeroRows>=4)
		{
			for (int i0=0;i0<3;i0++)
			{
				for (int i1=0;i1<3;i1++)
				{
					for (int i2=0;i2<3;i2++)
					{
						for (int i3=0;i3<3;i3++)
						{			
							int i4=0;
							matrix[0][i0]=1;
							matrix[1][i1]=1;
							matrix[2][i2]=1;
							matrix[3][i3]=1;
							
							long code = codec.fromColumnMatrix(matrix);
							
							int f0 = codec.countBitsGroup0(code);
							int f1 = codec.countBitsGroup1(code);									
							int f2 = codec.countBitsGroup2(code);
							
							if (f0<=maxFrequency0 && f1<=maxFrequency1 && f2<=maxFrequency2)
							{
								combinations.add(stateSymbols[i0]+stateSymbols[i1]+stateSymbols[i2]+stateSymbols[i3] );
							}
							
							matrix[0][i0]=matrix[1][i1]=matrix[2][i2]=matrix[3][i3]=matrix[4][i4]=0;							
						}
					}
				}	
			}
		}
		
		for (int i=0;i<15;i++)
		{
			matrix[i][0]=matrix[i][1]=matrix[i][2]=0;
		}
		
		if (nonZeroRows>=5)
		{
			for (int i0=0;i0<3;i0++)
			{
				for (int i1=0;i1<3;i1++)
				{
					for (int i2=0;i2<3;i2++)
					{
						for (int i3=0;i3<3;i3++)
						{
							for (int i4=0;i4<3;i4++)
							{
								matrix[0][i0]=1;
								matrix[1][i1]=1;
								matrix[2][i2]=1;
								matrix[3][i3]=1;
								matrix[4][i4]=1;
								
								long code = codec.fromColumnMatrix(matrix);
								
								int f0 = codec.countBitsGroup0(code);
								int f1 = codec.countBitsGroup1(code);									
								int f2 = codec.countBitsGroup2(code);
								
								if (f0<=maxFrequency0 && f1<=maxFrequency1 && f2<=maxFrequency2)
								{
									combinations.add(stateSymbols[i0]+stateSymbols[i1]+stateSymbols[i2]+stateSymbols[i3]+stateSymbols[i4]);
								}
								
								matrix[0][i0]=matrix[1][i1]=matrix[2][i2]=matrix[3][i3]=matrix[4][i4]=0;
							}
						}
					}	
				}
			}
		}
		
		// The local list hides the field while it is being built; a copy replaces the field only
		// at the end.
		this.combinations = (Vector)combinations.clone();
    }
    
    // Reverses the XOR masking applied to the string literals
    private static String decodeText(String text)
    {
    	// Each character is XORed with the key picked by its index modulo 5 from this class's own
    	// five keys. Running the routine twice gives back the original text.
    	char[] results = text.toCharArray();
        int i = 0;
        for (int max = results.length; i < max; i++)
        {
          int key;
          switch (i % 5)
          {
            case 0: key = 9; break;
            case 1: key = 93; break;
            case 2: key = 73; break;
            case 3: key = 82; break;
            default: key = 89; break;
          }
          results[i] = (char)(results[i] ^ key);
        }
        return new String(results);
    }
}
