/*
 * Builds a dialog that shows a strip of read-only figures and a table of rows taken from the
 * shared Quiniela state. Each constructor lays out the components with fixed bounds in
 * initComponents and sets a centred default size. It then calls fillSchedule, which fills the
 * figure fields, picks the matching record from Quiniela.entries, derives and sorts the table
 * rows, and resizes the dialog and buttons around the table. fillSchedule sets hasError on two of
 * its early exits, and onWindowClosing reads that flag to show a message and dispose.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.ui2.StyledTable;

public class ResultDialog extends JDialog 
{
	JPanel topPanel=new JPanel();
	
	JScrollPane tableScroll=new JScrollPane();

	JLabel amountLabel=new JLabel();
	JLabel termLabel=new JLabel();
	JTextField amountField=new JTextField();
	JTextField termField=new JTextField();
	
	StyledTable resultTable;
	
	//
	// descrbcion de las filas
	//
	
	private String[] rowLabels = new String[Quiniela.titleCount + 1];

	JTextField totalField=new JTextField();
	JLabel totalLabel=new JLabel();

	JTextField differenceField=new JTextField();
	JLabel differenceLabel=new JLabel();
	
	ImageButton okButton=new ImageButton(Quiniela.loadIcon(decryptString("")));
	ImageButton cancelButton=new ImageButton(Quiniela.loadIcon(decryptString("")));
	
	/**
	 * Set only inside fillSchedule and read in onWindowClosing, so it reflects the outcome of the
	 * constructor's single fillSchedule call.
	 */
	private boolean hasError=false;
	/**
	 * termKey and rateKey select one record from Quiniela.entries; totalAmount and paidAmount feed
	 * the figure fields. The Frame constructor leaves all of these at zero.
	 */
	private int termKey=0;
	private int rateKey=0;
	private int totalAmount=0;
	private int paidAmount=0;
	private int duration=0;
	
	public ResultDialog(JDialog parent,String title,boolean modal,int ptermKey,int prateKey,int ptotalAmount,int ppaidAmount,int pduration)
	{
		super(parent,title,modal);
		termKey=ptermKey;
		rateKey=prateKey;
		totalAmount=ptotalAmount;
		paidAmount=ppaidAmount;
		duration=pduration;
		
		try  {initComponents();}
		catch(Exception e)
		{e.printStackTrace();}
		
		// calcular tamaño inicial de la ventana, se sobreescribe en fillSchedule
		
		Dimension d=getToolkit().getScreenSize();
		int iWidth=720;
		int iHeight=450;
		setBounds((d.width-iWidth)/2,(d.height-iHeight)/2,iWidth,iHeight);
		// The parent's height becomes the bottom argument, so the resized dialog is placed
		// relative to the parent rather than simply centred.
		fillSchedule(new Double(parent.getSize().getHeight()).intValue());
		validate();
	}
		
	/**
	 * With every key left at zero, fillSchedule only matches entries whose first two values are 0.
	 * Passing bottom as 0 makes the final placement centred on the screen.
	 */
	public ResultDialog(Frame frame,String title,boolean modal)
	{
		super(frame,title,modal);
		try  {initComponents();}
		catch(Exception e)
		{e.printStackTrace();}
		
		//
		// calcular tamaño inicial de la ventana, se sobreescribe en fillSchedule
		//
		
		Dimension d=getToolkit().getScreenSize();
		int iWidth=720;
		int iHeight=450;
		setBounds((d.width-iWidth)/2,(d.height-iHeight)/2,iWidth,iHeight);
		fillSchedule(0);
		validate();
	}
	
	//
	//	inicializar todos los Componentes del formulario
	//
	
	private void initComponents() throws Exception
	{
		// A null layout means no layout manager positions anything, so every child added below
		// needs explicit setBounds to appear at all.
		getContentPane().setLayout(null);
		topPanel.setBorder(new app.ui2.BevelTitledBorder(""));
		topPanel.setBackground(ColorPalette.COLOR_AZUL_VERDOSO);
		topPanel.setBounds(new Rectangle(10, 10, 700, 120));
		topPanel.setLayout(null);
		topPanel.setRequestFocusEnabled(false);

		tableScroll.setBorder(new app.ui2.BevelTitledBorder(""));
		tableScroll.setBackground(ColorPalette.COLOR_AZUL_VERDOSO);
		tableScroll.setForeground(ColorPalette.COLOR_AZUL_VERDOSO);
		tableScroll.setBounds(new Rectangle(10, 150, 700, 169));
		tableScroll.setLayout(null);
		tableScroll.setRequestFocusEnabled(false);

		//
		// amount
		//

		amountLabel.setFont(new java.awt.Font(decryptString(""), 1, 12));
		amountLabel.setText(decryptString(""));
		amountLabel.setBounds(new Rectangle(218, 10, 70, 22));

		//
		// term
		//

		termLabel.setFont(new java.awt.Font(decryptString(""), 1, 12));
		termLabel.setText(decryptString(""));
		termLabel.setBounds(new Rectangle(71, 48, 102, 22));

		//
		//	amount
		//

		amountField.setBackground(new Color(255, 255, 171));
		// Disabled but with black disabled text, so the value cannot be edited or focused yet
		// stays readable; the same pattern repeats for the other fields.
		amountField.setEnabled(false);
		amountField.setFont(new java.awt.Font(decryptString(""), 1, 12));
		amountField.setRequestFocusEnabled(false);
		amountField.setDisabledTextColor(Color.black);
		amountField.setEditable(false);
		amountField.setHorizontalAlignment(SwingConstants.CENTER);
		amountField.setBounds(new Rectangle(314, 10, 223, 22));

		//
		// term
		//

		termField.setBounds(new Rectangle(176, 48, 98, 22));
		termField.setBackground(new Color(255, 255, 171));
		termField.setEnabled(false);
		termField.setFont(new java.awt.Font(decryptString(""), 1, 12));
		termField.setRequestFocusEnabled(false);
		termField.setDisabledTextColor(Color.black);
		termField.setEditable(false);
		termField.setHorizontalAlignment(SwingConstants.CENTER);
		
		//
		//	total amount
		//

		totalField.setBackground(new Color(255, 255, 171));
		totalField.setEnabled(false);
		totalField.setFont(new java.awt.Font(decryptString(""), 1, 12));
		totalField.setRequestFocusEnabled(false);
		totalField.setDisabledTextColor(Color.black);
		totalField.setEditable(false);
		totalField.setHorizontalAlignment(SwingConstants.CENTER);
		totalField.setBounds(new Rectangle(575, 48, 98, 22));

		//
		//	total amount label
		//
		
		totalLabel.setBounds(new Rectangle(382, 48, 189, 22));
		totalLabel.setText(decryptString(""));
		totalLabel.setFont(new java.awt.Font(decryptString(""), 1, 12));

		//
		// difference
		//
		
		differenceField.setBounds(new Rectangle(410, 90, 98,22));
		differenceField.setBackground(ColorPalette.COLOR_SALMON_PANEL);
		differenceField.setEnabled(false);
		differenceField.setFont(new java.awt.Font(decryptString(""), 1, 12));
		differenceField.setRequestFocusEnabled(false);
		differenceField.setDisabledTextColor(Color.black);
		differenceField.setEditable(false);
		differenceField.setHorizontalAlignment(SwingConstants.CENTER);
		
		//
		// difference label
		//
		
		differenceLabel.setFont(new java.awt.Font(decryptString(""), 1, 12));
		differenceLabel.setText(decryptString(""));
		differenceLabel.setBounds(new Rectangle(217, 90, 189, 22));

		getContentPane().setBackground(new Color(48, 74, 141));
		setResizable(false);
		setTitle(decryptString(""));
		addWindowListener(new ResultDialogWindowListener(this));
		
		okButton.setBounds(new Rectangle(198, 374, 71, 18));
		okButton.addActionListener(new ResultDialogOkListener(this));
		
		cancelButton.setBounds(new Rectangle(440, 374, 71, 18));
		cancelButton.addActionListener(new ResultDialogCancelListener(this));

		getContentPane().add(topPanel, null);
		getContentPane().add(tableScroll, null);

		getContentPane().add(cancelButton, null);
		getContentPane().add(okButton, null);
		topPanel.add(amountField, null);
		topPanel.add(amountLabel, null);
		topPanel.add(totalField, null);
		topPanel.add(totalLabel, null);
		topPanel.add(termField, null);
		topPanel.add(termLabel, null);
		topPanel.add(differenceLabel, null);
		topPanel.add(differenceField, null);

		// The amount pair is added to the panel but hidden, so Quiniela.header set later in
		// fillSchedule is not visible.
		amountLabel.setVisible(false);
		amountField.setVisible(false);
	}
	
	//
	// llenar la tabla y ajustar el tamaño de la ventana
	//
	
	private void fillSchedule(int bottom)
	{
		String columnNames[]={decryptString(""),decryptString(""),decryptString(""),decryptString("")};

		// Each row holds code index, running total, value for that code, and the drop between
		// them.
		int[][] result = new int[Quiniela.titleCount + 1][4];
		
		int[][] a = new int[2][2];
		int k = 1;

		long h = Quiniela.dataset.dcabecera.getAmount();
		ColumnBits s = new ColumnBits();
		long mask = 0;

		int ef = 0;

		if(Quiniela.panel != null)
		{
			// Only the first mask in the panel is used to build the removal mask, while ef counts
			// all of them.
			long g0 = Quiniela.panel.masks.get(0).longValue();

			ColumnBits a0 = new ColumnBits();

			int m = a0.group0Value(g0) | a0.group1Value(g0) | a0.group2Value(g0);

			for(int i = 0; i < 16; i++)
			{
				// Each of the 16 low bits set in the combined group value clears three positions
				// in h, one per 16-bit group. For example, bit 2 sets mask bits 2, 18 and 34.
				if((m & (1 << i)) != 0)
					mask |= (1L << i) | (1L << (i + 16)) | (1L << (i + 32));
			}
			
			// quitar de h la mascara de marcadas
			h &= ~mask;
			
			ef = Quiniela.panel.masks.size();
		}

		// calcular el numero de lineas restantes
		for(int i=0; i<s.countTwoOfThree(h); i++)
			k *= 2;

		for(int i=0; i<s.countThreeOfThree(h); i++)
			k *= 3;
			
		if(ef != 0)
		{
			int lines = k * ef;
		}

		
		fillRowLabels();	// llenar labels con codigos
		
		// A negative second value requires restoring the engine's last entry first; with an empty
		// engine there is nothing to restore, so the method flags an error and stops before
		// filling any field.
		if((int)Quiniela.dataset.dcabecera.getSecondValue()<0)
		{
			if(Quiniela.engine.getSize()<= 0)
			{
				hasError=true;
				return;
			}

			Quiniela.engine.restore(Quiniela.engine.getSize() - 1);
		}

		// The difference field shows the total amount minus the paid amount; for example, 1000 and
		// 300 display 700.
		int m = totalAmount;
		int n = paidAmount;
		int o = m - n;	// diferencia

		amountField.setText(Quiniela.header);
		termField.setText(TextFormat.formatInt(m));
		totalField.setText(TextFormat.formatInt(n));
		differenceField.setText(TextFormat.formatInt(o));
		
		if(Quiniela.entries == null || Quiniela.entries.size() == 0)
			return;
			
		// Entries are stored flat, five elements per record: term key, rate key, total, payment,
		// and an int array indexed by code. Any trailing elements beyond a multiple of five are
		// ignored.
		int j = Quiniela.entries.size()/5;
		
		int total = 0;
		int payment = 0;
			
		int[] ev = null;

		// There is no break in this loop, so if several records match both keys, the last one
		// wins.
		for(int i = 0; i < j; i++)
		{
			if(((Integer)Quiniela.entries.elementAt(i * 5)).intValue() != termKey)
				continue;

			if(((Integer)Quiniela.entries.elementAt(i * 5 + 1)).intValue() != rateKey)
				continue;

			total = ((Integer)Quiniela.entries.elementAt(i * 5 + 2)).intValue();
			payment = ((Integer)Quiniela.entries.elementAt(i * 5 + 3)).intValue();
			ev = (int[])Quiniela.entries.elementAt(i * 5 + 4);
		}

		if(ev == null)
			return;

		int row = 0;

		// Codes whose value is negative are skipped. After each row, total becomes that row's
		// value, so each row starts from the previous row's value. For example, a total of 1000
		// with values 800 and 500 gives the rows (1000, 800, 200) and (800, 500, 300).
		for(int i = 1; i <= Quiniela.titleCount; i++)
		{
			if(ev[i] < 0)
				continue;

			result[row][0] = i;
			result[row][1] = total;
			result[row][2] = ev[i];
			result[row][3] = total - ev[i];
			total -= result[row][3];
			row++;
		}

		boolean f = false;

		// A bubble sort that repeats full passes until no swap occurs, ordering rows by column 1
		// descending and then by column 2 descending on ties. The four columns are swapped
		// together so that each row stays intact.
		while(!f)
		{
			f = true;
			
			for(int i = 0; i < row - 1; i++)
			{
				if(result[i][1] < result[i + 1][1] || (result[i][1] == result[i + 1][1] && result[i][2] < result[i + 1][2]))
				{
					int x, y, z, w;

					x = result[i][0];
					y = result[i][1];
					z = result[i][2];
					w = result[i][3];

					result[i][0] = result[i + 1][0];
					result[i][1] = result[i + 1][1];
					result[i][2] = result[i + 1][2];
					result[i][3] = result[i + 1][3];

					result[i + 1][0] = x;
					result[i + 1][1] = y;
					result[i + 1][2] = z;
					result[i + 1][3] = w;

					f = false;
				}
			}
		}

		TextFormat a2 = new TextFormat();

		Object[][] rowData = new Object[row][4];

		// Column 0 shows the label that fillRowLabels stored at that code index; code indexes here
		// run from 1 to titleCount.
		for(int i = 0; i < row; i++)
		{
			rowData[i][0] = rowLabels[result[i][0]];
			rowData[i][1] = a2.padToWidthOf(TextFormat.formatInt(result[i][1]),decryptString(""),new Font(decryptString(""),1,12));
			rowData[i][2] = a2.padToWidthOf(TextFormat.formatInt(result[i][2]),decryptString(""),new Font(decryptString(""),1,12));
			rowData[i][3] = a2.padToWidthOf(TextFormat.formatInt(result[i][3]),decryptString(""),new Font(decryptString(""),1,12));
		}
		
		//
		//	no hay lineas!
		//
		
		if(rowData.length<1)
			{
			// This is reached when no code had a non-negative value, and leaves no table in the
			// dialog.
			hasError=true;
			return;
			}

		resultTable=new StyledTable(rowData,columnNames);

		resultTable.setRowHeight(15);
		resultTable.setBackground(ColorPalette.COLOR_AZUL_VERDOSO);
		resultTable.setSelectionBackground(ColorPalette.COLOR_AZUL_VERDOSO);
		resultTable.getTableHeader().setBackground(new Color(25, 74, 141));
		resultTable.setAlignmentX(Component.RIGHT_ALIGNMENT);
		resultTable.setShowHorizontalLines(true);
		resultTable.requestFocus(false);
		resultTable.setEnabled(false);
		resultTable.getBounds();
		
		// The scroll pane built in initComponents is removed and replaced by one wrapping the new
		// table, so only one pane stays in the content pane.
		if(tableScroll!=null) getContentPane().remove(tableScroll);
		
			tableScroll=new JScrollPane(resultTable);
			tableScroll.setBackground(ColorPalette.COLOR_AZUL_VERDOSO);
			tableScroll.setBorder(new app.ui2.BevelTitledBorder(""));
			int columns=rowData.length;
			
			columns++;
	
			// Here columns counts table rows plus the header, capped at 20. For example, 3 rows
			// give 4, so the scroll height is 16*4+5+8 = 77.
			if(columns>20) columns=20;
			
			// 16 es el alto del renglon
			int iScrollHeight=16*columns+5;
			switch(columns)
			{
			case 2:iScrollHeight+=12;break;
			case 3:iScrollHeight+=10;break;
			case 4:iScrollHeight+=8;break;
			default:iScrollHeight+=6;
			}
			
			tableScroll.setBounds(10,150,700,iScrollHeight);
			Dimension d=getToolkit().getScreenSize();
			int iWidth=720;
			// With 4, the height is 150+16*5+50+20 = 300 and the buttons sit at y = 150+80+5 =
			// 235, just below the table.
			int iHeight=150+(16*(columns+1)+50)+20;
			// When bottom is positive, the dialog's lower edge is placed at (screen height +
			// bottom)/2 instead of centring the whole dialog.
			if(bottom>0)
				setBounds((d.width-iWidth)/2,(d.height+bottom)/2-iHeight,iWidth,iHeight);
				else
				setBounds((d.width-iWidth)/2,(d.height-iHeight)/2,iWidth,iHeight);
				
			// columns+1 para contar el encabezado
			okButton.setBounds(198,150+16*(columns+1)+5,83,30);
			cancelButton.setBounds(440,150+16*(columns+1)+5,83,30);
			
			tableScroll.getViewport().setVisible(true);
			getContentPane().add(tableScroll,null);
			
			// Forces an immediate repaint with the current Graphics so the swapped-in table shows
			// without waiting for the next paint cycle.
			update(getGraphics());
	}
	
	/**
	 * Fills rowLabels at the index each Quiniela code constant names. An index outside
	 * 0..titleCount would throw, and any index not assigned here stays null.
	 */
	private void fillRowLabels()
	{
		rowLabels[Quiniela.code1] = decryptString("");
		rowLabels[Quiniela.code2] = decryptString("");
		rowLabels[Quiniela.code3] = decryptString("");
		rowLabels[Quiniela.code4] = decryptString("");
		rowLabels[Quiniela.code5] = decryptString("");
		rowLabels[Quiniela.code6] = decryptString("");
		rowLabels[Quiniela.code7] = decryptString("");
		rowLabels[Quiniela.code8] = decryptString("");
		rowLabels[Quiniela.code9] = decryptString("");
		rowLabels[Quiniela.code10] = decryptString("");
		rowLabels[Quiniela.code11] = decryptString("");
		rowLabels[Quiniela.code12] = decryptString("");
		rowLabels[Quiniela.code13] = decryptString("");
		rowLabels[Quiniela.code14] = decryptString("");
		rowLabels[Quiniela.code15] = decryptString("");
		rowLabels[Quiniela.code16] = decryptString("");
		rowLabels[Quiniela.code17] = decryptString("");
		rowLabels[Quiniela.code18] = decryptString("");
		rowLabels[Quiniela.code19] = decryptString("");
		rowLabels[Quiniela.code21] = decryptString("");
		rowLabels[Quiniela.code22] = decryptString("");
		rowLabels[Quiniela.code20] = decryptString("");
		rowLabels[Quiniela.code23] = decryptString("");
		rowLabels[Quiniela.code24] = decryptString("");
		rowLabels[Quiniela.code25] = decryptString("");
		rowLabels[Quiniela.code26] = decryptString("");
		rowLabels[Quiniela.code27] = decryptString("");
		rowLabels[Quiniela.code28] = decryptString("");
		rowLabels[Quiniela.code29] = decryptString("");
		rowLabels[Quiniela.code30] = decryptString("");
		rowLabels[Quiniela.code31] = decryptString("");
	}

	
	//
	//	eventos de usuario
	//
	
	void closeDialog(ActionEvent e)	{dispose();} 
	
	void onHelp(ActionEvent e)	{Quiniela.openUrl(decryptString(""));}

	/**
	 * Closing only shows the message and disposes when the shared dataset or grid is missing or
	 * fillSchedule flagged an error; otherwise this handler does nothing.
	 */
	void onWindowClosing(WindowEvent e)
	{
		// si hubo error se muestra un mensaje
		if(Quiniela.dataset==null ||
		Quiniela.tripleGrid==null ||
		hasError)
			{
			Dialogs.showMessage(this,
				decryptString(""),
				decryptString(""));
			dispose();
			}
	}
	
	/**
	 * XORs each character with a key character chosen by its index modulo 5, cycling through five
	 * fixed characters. Applying it twice returns the input, and the result has the same length as
	 * the input.
	 */
	private static String decryptString(String input)
	{
		char[] output = input.toCharArray();
		int i = 0;
		int j = output.length;

		while(i < j)
		{
			switch(i % 5)
			{
				case 0: output[i] ^= 'j'; break;
				case 1: output[i] ^= 'u'; break;
				case 2: output[i] ^= '@'; break;
				case 3: output[i] ^= '='; break;
				default: output[i] ^= 'b'; break;
			}

			i++;
		}

		return new String(output);
	}
}
