/*
 * Shows a fixed-size dialog that summarises grid data held in static Quiniela fields. A left table
 * shows per-row percentage shares taken from gridOdds. The tableGroup selector lists the diagonal
 * sums of gridValues. A right table lists the individual cells of the selected diagonal. The
 * constructor calls buildLayout, which builds the components, fills the models through
 * updateTotals and selects a first valid row; loadRows then reads the row labels from the database
 * into rowLabels. Arrow keys and mouse releases move the shared selection of tableGroup's two
 * lists and refresh the right table through updateDetail, while printReport redraws the same
 * figures, the labels and the totals onto an AWT print job through paintReport.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.SQLException;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The dialog is its own listener. buildLayout registers it as the key listener of secondTable and
 * as its own window listener, and every window callback is empty.
 */
public class ZoomPanel extends JDialog implements MouseListener, KeyListener, WindowListener
{
	//--- Paneles
	JPanel mainPanel = new JPanel();
	JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();
	JPanel topLeftPanel = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel rightTablePanel = new JPanel();
	JPanel totalsPanel = new JPanel();
	/**
	 * The text of every label, title, font name and query in this class goes through decodeText,
	 * so the literals in the source are never the displayed values.
	 */
	JLabel totalLabel = new JLabel(decodeText(""));
	/**
	 * These four read-only fields show the column averages that updateTotals computes, and
	 * paintReport copies their text into the printed totals row.
	 */
	JTextField firstPercentField = new JTextField();
	JTextField secondPercentField = new JTextField();
	JTextField thirdPercentField = new JTextField();
	JTextField fourthPercentField = new JTextField();
	JPanel countPanel = new JPanel();
	JLabel countLabel = new JLabel(decodeText(""));
	JLabel countSuffixLabel = new JLabel(decodeText(""));
	/**
	 * countField holds the sum of all diagonal totals, formatted without decimals by updateTotals,
	 * and paintReport prints it.
	 */
	JTextField countField = new JTextField();
	JPanel headerPanel = new JPanel();
	JTextArea headerArea = new JTextArea(decodeText(""));
	JPanel titlePanel = new JPanel();
	JLabel titleLabel = new JLabel();
	JPanel rightTitlePanel = new JPanel();
	JLabel rightTitleLabel = new JLabel();
	//---
	NumberFormat numberFormat = NumberFormat.getInstance();
	//--- Cabecera de las columnas
	SelectableGridPanel dataChart;
	//--- Tabla de registros
	String[] columnNames ={decodeText(""),decodeText(""),decodeText(""),decodeText("")};
	/**
	 * Holds one row per grid row, with four Float values per row added by updateTotals.
	 * paintReport casts each cell back to Float, so nothing else may be stored here.
	 */
	RecordTableModel firstTableModel = new RecordTableModel(columnNames);
	ColoredTable firstTable = new ColoredTable(firstTableModel,false,0);
	String[] secondColumnNames = {decodeText(""),decodeText("")};
	/**
	 * Holds pairs of cells, a text label and an Integer from gridValues. updateDetail clears and
	 * refills it for the selected diagonal.
	 */
	RecordTableModel secondTableModel = new RecordTableModel(secondColumnNames);
	/**
	 * This table is made non-focusable in buildLayout but still gets this dialog as its key
	 * listener. keyPressed uses that to hand focus to infoButton on TAB.
	 */
	ColoredTable secondTable = new ColoredTable(secondTableModel,true,1);
	//--- Scroll
	JScrollPane firstScrollPane = new JScrollPane();
	JScrollPane secondScrollPane = new JScrollPane();
	//---
	SelectorPanel tableGroup = new SelectorPanel(this);
	//---
	JButton infoButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	JButton closeButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	JButton helpButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	/**
	 * printButton passes focus back to tableGroup.rightList, so the TAB order loops from the last
	 * button to the selector.
	 */
	JButton printButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	//---
	ColumnBits cellLoader = new ColumnBits();
	//--- Etiquetas de las filas
	String[][] rowLabels = new String[Quiniela.columnCount][2];
	//---
	DbConnection dbConnection = Quiniela.pageOne;
	/**
	 * Placed at the top of mainPanel. Its font and text come from decodeText in buildLayout.
	 */
	JLabel statusLabel = new JLabel();
	//***************************************************************************
	//********************************* CONSTRUCTOR *****************************
	//***************************************************************************
	public ZoomPanel(java.awt.Frame parent, boolean modal){
		// The window size used for centering is the 790x517 set in buildLayout, not the packed
		// size. On a 1280x1024 screen, for example, x = (1280-790)/2-5 = 240 and y =
		// (1024-517)/2-25 = 228.
		super(parent, modal);
		buildLayout();
		Dimension frameSize = this.getSize();
		this.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((((int)screenSize.getWidth()-frameSize.width)/2)-5,(((int)screenSize.getHeight()-frameSize.height)/2)-25);
		// pack runs after the window has been placed, so the final size comes from mainPanel's
		// preferred size while the location stays as computed.
		this.pack();
		tableGroup.rightList.requestFocus();
		// loadRows runs last. rowLabels is only read by paintReport, so the on-screen tables do
		// not depend on the database query.
		loadRows();
	}
	//****************************************************************************
	//*********************************** CONSTRUCTOR ****************************
	//****************************************************************************
	public ZoomPanel(javax.swing.JDialog parent, boolean modal){
		// Same sequence as the Frame constructor, for a dialog parent: build, center, pack, focus,
		// then load the labels.
		super(parent, modal);
		buildLayout();
		Dimension frameSize = this.getSize();
		this.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((((int)screenSize.getWidth()-frameSize.width)/2)-5,(((int)screenSize.getHeight()-frameSize.height)/2)-25);
		this.pack();
		tableGroup.rightList.requestFocus();
		loadRows();
	}
	//****************************************************************************
	//*********************************** CREATE LAYOUT **************************
	//****************************************************************************
	void buildLayout()
	{
		// mainPanel and the panels inside it use a null layout, so every child needs explicit
		// setBounds. Heights grow by 20 pixels per grid row through Quiniela.columnCount.
		mainPanel.setLayout(null);
		mainPanel.setPreferredSize(new Dimension(790,517));
		mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
		this.setResizable(false);
		this.setTitle(decodeText(""));
		this.setSize(new Dimension(790, 517));
		//----------------------------------------------------------------------
		infoButton.setBounds(new Rectangle(80,486,160,24));
		infoButton.addActionListener(new InfoAction(this));
		//----------------------------------------------------------------------
		closeButton.setBounds(new Rectangle(290,486,77,24));
		closeButton.addActionListener(new CloseAction(this));
		//----------------------------------------------------------------------
		helpButton.setBounds(new Rectangle(445,486,77,24));
		helpButton.addActionListener(new HelpAction4(this));
		//----------------------------------------------------------------------
		printButton.setBounds(new Rectangle(600,486,87,24));
		printButton.setNextFocusableComponent(tableGroup.rightList);

		printButton.addActionListener(new PrintAction(this));
		//----------------------------------------------------------------------
		statusLabel.setFont(new java.awt.Font(decodeText(""), 0, 10));
		statusLabel.setText(decodeText(""));
		statusLabel.setBounds(new Rectangle(290, 8, 417, 15));
		//---
		this.getContentPane().add(mainPanel, null);
		// dataChart is created from the current dataset header amount and columnCount each time
		// the dialog is built, so it reflects the data at that moment.
		dataChart=new SelectableGridPanel(Quiniela.dataset.dcabecera.getAmount(),false,ColorPalette.AZUL_CLARO,Quiniela.columnCount);
		dataChart.setRequestFocusEnabled(false);
		/*--- Asiganciones del foco ---*/
		tableGroup.rightList.setNextFocusableComponent(infoButton);
		tableGroup.leftList.setNextFocusableComponent(infoButton);
		secondTable.setFocusable(false);
		// With columnCount 14, for example, the height is 20*15+50 = 350 pixels.
		topLeftPanel.setBounds(new Rectangle(20,31,105,(20*(Quiniela.columnCount+1))+50));
		topLeftPanel.setLayout(null);
		topLeftPanel.setBackground(ColorPalette.COLOR_BLANCO);
		topLeftPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		//---
		tablePanel.setBounds(new Rectangle(141,46,180,(20*(Quiniela.columnCount+1))+32));
		tablePanel.setLayout(null);
		tablePanel.setBackground(ColorPalette.COLOR_BLANCO);
		//---
		headerPanel.setBounds(new Rectangle(0,0,105,38));
		headerPanel.setLayout(null);
		headerPanel.setBackground(ColorPalette.AZUL_SUAVE);
		headerPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		headerArea.setEditable(false);
		headerArea.setFont(new Font(decodeText(""), 0, 11));
		headerArea.setRequestFocusEnabled(false);
		//---
		headerArea.setDisabledTextColor(ColorPalette.AZUL_CLARO);
		headerArea.setSelectedTextColor(ColorPalette.COLOR_NEGRO);
		headerArea.setSelectionColor(ColorPalette.AZUL_CLARO);
		headerArea.setBackground(ColorPalette.AZUL_CLARO);
		headerArea.setBounds(2,2,101,34);
		//---
		headerPanel.add(headerArea);
		topLeftPanel.add(headerPanel);
		//---
		titlePanel.setBounds(new Rectangle(1,1,179,19));
		titlePanel.setLayout(null);
		titlePanel.setBackground(ColorPalette.AZUL_CLARO);
		titlePanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		titleLabel.setBounds(0,0,179,19);
		titleLabel.setText(decodeText(""));
		titleLabel.setHorizontalAlignment(JTextField.CENTER);
		titleLabel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		titleLabel.setFont(new Font(decodeText(""), Font.BOLD, 11));
		titlePanel.add(titleLabel);
		// The scroll area is 20 pixels per row plus one header row and 10 pixels of padding,
		// matching tablePanel's height less the 19-pixel title strip.
		firstScrollPane.setBounds(new Rectangle(1,20,179,(20*(Quiniela.columnCount+1))+10));
		firstScrollPane.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		firstScrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
		tablePanel.add(firstScrollPane,null);
		tablePanel.add(titlePanel);
		leftPanel.setBounds(new Rectangle(44,26,337,441));
		leftPanel.setLayout(null);
		leftPanel.setBackground(ColorPalette.AZUL_CLARO);
		leftPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
		//---
		rightPanel.setBounds(new Rectangle(400,26,360,441));
		rightPanel.setLayout(null);
		rightPanel.setBackground(ColorPalette.AZUL_CLARO);
		rightPanel.setBorder(new app.ui2.BevelTitledBorder(decodeText("")));
		mainPanel.add(leftPanel, null);
		leftPanel.add(topLeftPanel, null);
		mainPanel.add(rightPanel, null);
		leftPanel.add(tablePanel, null);
		// The totals strip sits below the table. With columnCount 14 its top is 20*16+43+25 = 388.
		totalsPanel.setBounds(new Rectangle(20,(20*(Quiniela.columnCount+2))+43+25,302,25));
		totalsPanel.setLayout(null);
		totalsPanel.setBackground(ColorPalette.AZUL_MEDIO);
		//---
		totalLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
		totalLabel.setBounds(new Rectangle(10,6,70,15));
		firstPercentField.setFont(new java.awt.Font(decodeText(""), 0, 12));
		firstPercentField.setEditable(false);
		firstPercentField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		firstPercentField.setBounds(new Rectangle(121,4,40,18));
		secondPercentField.setFont(new java.awt.Font(decodeText(""), 0, 12));
		secondPercentField.setEditable(false);
		secondPercentField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		secondPercentField.setBounds(new Rectangle(165,4,40,18));
		thirdPercentField.setFont(new java.awt.Font(decodeText(""), 0, 12));
		thirdPercentField.setEditable(false);
		thirdPercentField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		thirdPercentField.setBounds(new Rectangle(210,4,40,18));
		fourthPercentField.setFont(new java.awt.Font(decodeText(""), 0, 12));
		fourthPercentField.setEditable(false);
		fourthPercentField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		fourthPercentField.setBounds(new Rectangle(255,4,40,18));
		//---
		totalsPanel.add(totalLabel);
		totalsPanel.add(firstPercentField);
		totalsPanel.add(secondPercentField);
		totalsPanel.add(thirdPercentField);
		totalsPanel.add(fourthPercentField);
		leftPanel.add(totalsPanel);
		firstScrollPane.getViewport().add(firstTable);
		
		
		// firstTable is disabled, so it only displays the percentages and takes no selection or
		// edits.
		firstTable.setEnabled(false);
		dataChart.setBounds(10,45,90,20*(Quiniela.columnCount+1));
		topLeftPanel.add(dataChart);
		tableGroup.setBounds(new Rectangle(15,40,170,(20*(Quiniela.columnCount+2))+20));
		rightPanel.add(tableGroup);
		rightTablePanel.setBounds(new Rectangle(200,40,140,(20*(Quiniela.columnCount+2))+20));
		rightTablePanel.setLayout(null);
		rightTablePanel.setBackground(ColorPalette.COLOR_BLANCO);
		rightTitlePanel.setBounds(new Rectangle(0,1,140,19));
		rightTitlePanel.setLayout(null);
		rightTitlePanel.setBackground(ColorPalette.AZUL_CLARO);
		rightTitlePanel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		rightTitleLabel.setBounds(0,0,140,19);
		rightTitleLabel.setText(decodeText(""));
		rightTitleLabel.setHorizontalAlignment(JTextField.CENTER);
		rightTitleLabel.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		rightTitleLabel.setFont(new java.awt.Font(decodeText(""), Font.BOLD, 11));
		rightTitlePanel.add(rightTitleLabel);
		secondScrollPane.setBounds(new Rectangle(0,20,140,(20*(Quiniela.columnCount+2))+20));
		secondScrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
		secondScrollPane.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO,1));
		secondScrollPane.getViewport().add(secondTable,null);
		rightTablePanel.add(rightTitlePanel);
		rightTablePanel.add(secondScrollPane);
		mainPanel.add(infoButton, null);
		
		// The count strip moves up 5 pixels when there are more than 14 rows. With 14 rows its top
		// is 20*16+37+35 = 392; with 15 rows it is 20*17+37+30 = 407.
		int y = Quiniela.columnCount > 14 ? 30 : 35;
		
		countPanel.setBounds(new Rectangle(15,(20*(Quiniela.columnCount+2))+37+y,325,25));
		countPanel.setLayout(null);
		countPanel.setBackground(ColorPalette.AZUL_MEDIO);
		//---
		countLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
		countLabel.setBounds(new Rectangle(10,6,65,15));
		countField.setFont(new java.awt.Font(decodeText(""), 0, 12));
		countField.setEditable(false);
		countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		countField.setBounds(new Rectangle(80,4,70,18));
		countField.setHorizontalAlignment(JTextField.CENTER);
		countSuffixLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
		countSuffixLabel.setBounds(new Rectangle(160,6,80,15));
		//---
		countPanel.add(countLabel);
		countPanel.add(countField);
		countPanel.add(countSuffixLabel);
		rightPanel.add(countPanel);
		rightPanel.add(rightTablePanel);
		mainPanel.add(closeButton, null);
		mainPanel.add(helpButton, null);
		mainPanel.add(printButton, null);
		mainPanel.add(statusLabel, null);
		// updateTotals must run before the selection calls below, because it adds the rows to
		// tableGroup and the models that row 0 and updateDetail rely on.
		updateTotals();
		/*--- Se prepara el manejo de eventos ---*/
		secondTable.addKeyListener(this);
		/*--- Se selecciona el primer registro ---*/
		tableGroup.leftList.setRowSelectionInterval(0,0);
		tableGroup.rightList.setRowSelectionInterval(0,0);
		tableGroup.rightList.setSelectionBackground(ColorPalette.AZUL_MEDIO);
		tableGroup.placeLabel(0);
		tableGroup.rightList.setSelectedColumn(100);
		updateDetail();
		firstPercentField.setHorizontalAlignment(JTextField.CENTER);
		secondPercentField.setHorizontalAlignment(JTextField.CENTER);
		thirdPercentField.setHorizontalAlignment(JTextField.CENTER);
		fourthPercentField.setHorizontalAlignment(JTextField.CENTER);
		/*--- Se garantiza que el valor del primer registro no es nulo ---*/
		selectValidRow(0);
		if(tableGroup.rightList.getSelectedRow()>=0) updateDetail();
		this.addWindowListener(this);
	}
	//****************************************************************************
	//*********************************** ABRIR DIALOGO DE INFORMACION ***********
	//****************************************************************************
	void showInfoDialog(ActionEvent e){
		// Opens RecordBrowserDialog with this dialog as parent and a title taken from
		// Quiniela.ARRAY_TITLE.
		new RecordBrowserDialog(this,Quiniela.ARRAY_TITLE[4],true);
	}
	//****************************************************************************
	//*********************************** CERRAR *********************************
	//****************************************************************************
	void closeDialog(ActionEvent e){
		this.dispose();
	}
	//****************************************************************************
	void showNotice(ActionEvent e) {
		Quiniela.openUrl(decodeText(""));
	}
	//*****************************************************************************
	//************************************** IMPRIMIR I N F O R M E **************
	//*****************************************************************************
	void printReport(ActionEvent e)
	{
		// getPrintJob shows the platform print dialog for a new throwaway Frame and returns null
		// when the user cancels, which ends the method with nothing printed.
		Frame frame = new Frame();
		frame.getToolkit();
		PrintJob job =Toolkit.getDefaultToolkit().getPrintJob(frame,decodeText(""),null);
		if (job == null) return;
		Dimension pagesize = job.getPageDimension();
		double scale = job.getPageResolution();
		scale = scale/25.4;
		// Rows are printed 15 units high. paintReport disposes the page graphics itself, and
		// job.end then finishes the job.
		paintReport(job.getGraphics(),pagesize,15,job);
		job.end();
	}
	//*****************************************************************************
	//************************************** DIBUJAR I N F O R M E ***************
	//*****************************************************************************
	void paintReport(Graphics g,Dimension pgSize,int cellHeight,PrintJob job)
	{
		// Every position is an absolute page coordinate. The percentage box and the count box are
		// placed from percentX and countX, which come from the widths of the title strings drawn
		// on the line at y = 50.
		int dy=115;
		int dx=20;
		int lStart=-1;
		int lEnd=-1;
		double scale = job.getPageResolution();
		scale = scale/25.4;;
		// Builds a row-by-column matrix from cellLoader. Columns 0 to 2 of the first columnCount
		// rows are read below, so the matrix must be at least that large.
		byte[][] sourceData = cellLoader.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount());
		//--- Se coloca la cabecera
		String header;
		String final_header;
		int head_size,final_head_size;
		g.setFont(new Font(decodeText(""), Font.BOLD, 8));
		header=Quiniela.dataset.dcabecera.getLabel();
		header=decodeText("") + header;
		head_size = g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		final_header = decodeText("");
		final_header = final_header + decodeText("");
		final_head_size = g.getFontMetrics().charsWidth(final_header.toCharArray(),0,final_header.length());
		while ((head_size+final_head_size)<=462) {
			header = header + "";
			head_size = g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		}
		header = header + final_header;
		g.drawString(header,dx,25);
		//--- Se indica pageCount
		header=decodeText("");
		// Prints a decoded caption for the page count, with the number appended only when
		// Quiniela.pageCount is positive.
		if (Quiniela.pageCount>0){
			header=header + Quiniela.pageCount;
		}
		else{
			header=decodeText("");
		}
		g.drawString(header,dx,50);
		lStart=dx;
		// lEnd moves right by the width of each caption plus a gap of 10, and an extra 20 after
		// the page index, so the next caption starts after it.
		lEnd=lStart+g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length())+10;
		//-- Se indica pageIndex
		header=decodeText("");
		if (Quiniela.pageIndex>0){
			header=header+Quiniela.pageIndex;
		}
		else{
			header=decodeText("");
		}
		g.drawString(header,lEnd,50);
		lStart=lEnd;
		lEnd=lStart+g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length())+10+20;
		//--- Titulo del cuadro de porcentajes
		header=decodeText("");
		g.drawString(header,lEnd,50);
		lStart=lEnd;
		lEnd=lStart+g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length())+60;
		// percentX remembers where the percentage title starts, and the percentage box is drawn
		// from there.
		int percentX=lStart;
		//--- Titulo del cuadro de totales
		header=decodeText("");
		g.drawString(header,lEnd,50);
		lStart=lEnd;
		lEnd=lStart+g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		int countX=lStart;
		//---
		g.drawRect(dx,60,155,(cellHeight*Quiniela.columnCount)+20);
		header=decodeText("");
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		lStart = 87 - lStart/2;
		g.drawString(header,lStart,75);
		g.drawLine(140,80,140,80+Quiniela.columnCount*cellHeight);
		//---
		g.drawLine(dx,80,dx+155,80);
		// Group dividers fall after rows 4, 8 and 11, and after row 14 only when there are more
		// than 14 rows. With cellHeight 15 the first one is at 77+60 = 137.
		g.drawLine(dx,77+(cellHeight*4),dx+155,77+(cellHeight*4));
		g.drawLine(dx,77+(cellHeight*8),dx+155,77+(cellHeight*8));
		g.drawLine(dx,77+(cellHeight*11),dx+155,77+(cellHeight*11));
		if (Quiniela.columnCount>14){
			g.drawLine(dx,77+(cellHeight*14),dx+155,77+(cellHeight*14));}
		//---
		int x=percentX;
		// The percentage box is 92 wide, four columns of 23. Each caption is centered with
		// (x+x+23)/2 minus half its width.
		g.drawRect(x,60,92,(cellHeight* Quiniela.columnCount)+20);
		//---
		header=decodeText("");
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		g.drawString(header,(x+x+23)/2-(lStart/2),75);
		x+=23;
		header=decodeText("");
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		g.drawString(header,(x+x+23)/2-(lStart/2),75);
		x+=23;
		header=decodeText("");
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		g.drawString(header,(x+x+23)/2-(lStart/2),75);
		x+=23;
		header=decodeText("");
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		g.drawString(header,(x+x+23)/2-(lStart/2),75);
		x=percentX+23;
		// Three vertical lines split the box into its four 23-wide columns.
		for (int i=0;i<3;i++) {
			g.drawLine(x,80,x,80+Quiniela.columnCount*cellHeight);
			x+=23;
		}
		//---
		g.drawLine(percentX,80,percentX+92,80);
		g.drawLine(percentX,77+(cellHeight*4),percentX+92,77+(cellHeight*4));
		g.drawLine(percentX,77+(cellHeight*8),percentX+92,77+(cellHeight*8));
		g.drawLine(percentX,77+(cellHeight*11),percentX+92,77+(cellHeight*11));
		if (Quiniela.columnCount > 14){
			g.drawLine(percentX,77+(cellHeight*14),percentX+92,77+(cellHeight*14));}
		//--- Se dibujan las filas
		String next="";
		String result="";
		String detail;
		// The font is switched to 6-point bold for the row text, the grid marks and the printed
		// values.
		g.setFont(new Font(decodeText(""), Font.BOLD, 6));
		//---
		for (int r=0;r< Quiniela.columnCount;r++) {
			// The row text is the 1-based row number followed by both rowLabels entries. Rows 1 to
			// 9 use a decoded prefix, and rows 10 and up use a single space.
			if (r+1<10) result=(decodeText("")+(r+1)+(" "+rowLabels[r][0])+decodeText("")+(rowLabels[r][1]));
			else result = (" "+(r+1)+(" "+rowLabels[r][0])+decodeText("")+rowLabels[r][1]);
			// When the first label is empty, only the number is printed. This covers the case
			// where loadRows returned early.
			if (rowLabels[r][0].length()==0) {
				if (r+1<10) result=(decodeText("")+(r+1)); else result = (" "+(r+1));
			}
			// Baseline of row r is 80+cellHeight*(r+1)-cellHeight/2. With cellHeight 15, row 0
			// prints at y = 88 and row 1 at y = 103.
			g.drawString(result,dx+2,80+cellHeight*(r+1)-cellHeight/2);
			next="";
			for (int c=0;c<3;c++) {
				switch(c) {
				case 0:
					// Each of the three matrix columns has a fixed x, 145, 155 and 165, and a mark
					// is drawn only when that cell is positive.
					if (sourceData[r][c]>0) g.drawString(next,145,80+cellHeight*(r+1)-cellHeight/2);
					break;
				case 1:
					if (sourceData[r][c]>0) g.drawString(next,155,80+cellHeight*(r+1)-cellHeight/2);
					break;
				case 2:
					if (sourceData[r][c]>0) g.drawString(next,165,80+cellHeight*(r+1)-cellHeight/2);
					break;
				}
			}
			lStart =percentX;
			double levelInfo;
			for (int i=0;i<4;i++) {
				//---
				levelInfo = ((Float)firstTableModel.getValueAt(r,i)).floatValue();
				if (levelInfo==0) detail=""; else detail =numberFormat.format(levelInfo);
				lEnd = g.getFontMetrics().charsWidth(detail.toCharArray(),0,detail.length());
				g.drawString(detail,(lStart+lStart+23)/2-(lEnd/2)+2,80+cellHeight*(r+1)-cellHeight/2);
				lStart+=23;
			}
		}
		// The count box starts 20 to the left of its title and is 120 wide.
		x=countX-20;
		g.drawRect(x,60,120,(cellHeight* Quiniela.columnCount)+20);
		String l;
		int z;
		// There are columnCount+1 rows here, one per diagonal total 0 to columnCount, matching the
		// loop in updateTotals that fills tableGroup.
		for (int r=0;r<Quiniela.columnCount+1;r++) {
			l = decodeText("")+(r)+decodeText("");
			lEnd = g.getFontMetrics().charsWidth(l.toCharArray(),0,l.length());
			g.drawString(l,x+15,65+cellHeight*(r+1)-cellHeight/2);
			// The value comes from column 0 of tableGroup.leftModel as an Integer. A zero prints
			// as an empty string.
			z = ((Integer)tableGroup.leftModel.getValueAt(r,0)).intValue();
			if (z==0) detail=""; else detail = numberFormat.format(z);
			g.drawString(detail,x+15+90-(g.getFontMetrics().charsWidth(detail.toCharArray(),0,detail.length())/2),65+cellHeight*(r+1)-cellHeight/2);
		}
		//---
		header=decodeText("");
		g.drawString(header,170-g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length()),60+(cellHeight*Quiniela.columnCount)+20+15);
		//--- Se dibuja el cuadro de totales
		x=percentX;
		// The totals row lies 5 below the main box and is 15 tall, split into the same four
		// 23-wide columns as the percentage box.
		g.drawRect(x,60+(cellHeight*Quiniela.columnCount)+20+5,92,15);
		lEnd =x+23;
		for (int i=0;i<3;i++) {
			g.drawLine(x+23,60+(cellHeight*Quiniela.columnCount)+20+5,x+23,60+(cellHeight*Quiniela.columnCount)+20+5+15);
			x+=23;
		}
		x=percentX;
		// The printed totals are the texts already shown in the four percentage fields, not values
		// computed again.
		detail=firstPercentField.getText();
		lEnd=g.getFontMetrics().charsWidth(detail.toCharArray(),0,detail.length());
		g.drawString(detail,(x+x+23)/2-(lEnd/2)+2,60+(cellHeight*Quiniela.columnCount)+20+5+20-10);
		x+=23;
		detail=secondPercentField.getText();
		lEnd=g.getFontMetrics().charsWidth(detail.toCharArray(),0,detail.length());
		g.drawString(detail,(x+x+23)/2-(lEnd/2)+2,60+(cellHeight*Quiniela.columnCount)+20+5+20-10);
		x+=23;
		detail=thirdPercentField.getText();
		lEnd=g.getFontMetrics().charsWidth(detail.toCharArray(),0,detail.length());
		g.drawString(detail,(x+x+23)/2-(lEnd/2)+2,60+(cellHeight*Quiniela.columnCount)+20+5+20-10);
		x+=23;
		detail=fourthPercentField.getText();
		lEnd=g.getFontMetrics().charsWidth(detail.toCharArray(),0,detail.length());
		g.drawString(detail,(x+x+23)/2-(lEnd/2)+2,60+(cellHeight*Quiniela.columnCount)+20+5+20-10);
		x=countX-20;
		header=decodeText("");
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		g.drawString(header,x,60+(cellHeight*Quiniela.columnCount)+20+15);
		// The count value box starts right after the width of its caption, so caption and box
		// together span the 120 width of the count box.
		g.drawRect(x+lStart,60+(cellHeight*Quiniela.columnCount)+20+5,120-lStart,15);
		header=countField.getText();
		lStart=g.getFontMetrics().charsWidth(header.toCharArray(),0,header.length());
		g.drawString(header,x+15+90-(lStart/2),60+(cellHeight*Quiniela.columnCount)+20+15);
		//-------------------
		g.dispose();
	}
	public void mouseClicked(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	/**
	 * Snaps the source table's selection to the nearest row with a positive total, then refreshes
	 * the detail only if some row is still selected.
	 */
	public void mouseReleased(MouseEvent e){
		selectValidRow(((ColoredTable)e.getSource()).getSelectedRow());
		if(((ColoredTable)e.getSource()).getSelectedRow()>=0) updateDetail();
	}
	/**
	 * On TAB, focus moves on from the table that raised the event. For secondTable, focus and the
	 * selected state go to infoButton.
	 */
	public void keyPressed(KeyEvent evt){
		if(evt.getKeyCode()==KeyEvent.VK_TAB){
			((ColoredTable)evt.getSource()).transferFocus();
			if(evt.getSource().equals(secondTable)){
				/*--- Si la tabla derecha ha perdido el foco lo recupera infoButton ---*/
				infoButton.requestFocus();
				infoButton.setSelected(true);
			}
			return;
		}
	}
	public void keyTyped(KeyEvent evt){}
	/**
	 * Events from secondTable are ignored. For other sources, arrow keys move the shared selection
	 * and the detail is rebuilt for the new row.
	 */
	public void keyReleased(KeyEvent evt){
		int keyCode = evt.getKeyCode();
		int index = ((ColoredTable)evt.getSource()).getSelectedRow();
		if(evt.getSource().equals(secondTable)) return;
		moveSelection(keyCode);
		updateDetail();
	}
	//----------------------------------------------------------------------------
	private void moveSelection(int keyCode){
		/*--- Mueve la selección de la tablas izquierda y derecha ---*/
		int index = tableGroup.leftList.getSelectedRow();
		switch(keyCode){
			case(KeyEvent.VK_UP):{ // Se mueve hacia arriba
				int next = index-1;
				while(next>=0){
					// Only rows whose left-model value is above zero can be selected, so arrow
					// keys skip rows with a zero total.
					if(((Integer)tableGroup.leftModel.getValueAt(next,0)).intValue() > 0){
						index = next;
						break;
					}
					next--;
				}
				if(index>=0){
					tableGroup.leftList.setRowSelectionInterval(index,index);
					tableGroup.rightList.setRowSelectionInterval(index,index);
					tableGroup.placeLabel(index);
				}
				break;
			}
			case(KeyEvent.VK_DOWN):{ //---  Se mueve hacia abajo
				int next = index+1;
				while(next<tableGroup.leftModel.getRowCount()){
					if(((Integer)tableGroup.leftModel.getValueAt(next,0)).intValue() > 0){
						index = next;
						break;
					}
					next++;
				}
				if(index<tableGroup.leftModel.getRowCount()){
					tableGroup.leftList.setRowSelectionInterval(index,index);
					tableGroup.rightList.setRowSelectionInterval(index,index);
					tableGroup.placeLabel(index);
				}
				break;
			}
			default:break;
		}
	}
	/**
	 * Searches forward from start, start included, for a positive total, and selects the first one
	 * found.
	 */
	private void selectValidRow(int start){
		/*--- Selecciona el valor ( Si lo hay ) más próximo al valor marcado ---*/
		int next = start;
		while(next<tableGroup.leftModel.getRowCount()){
			if(((Integer)tableGroup.leftModel.getValueAt(next,0)).intValue() > 0){
				start = next;
				break;
			}
			next++;
		}
		// next stays below the row count only if the forward loop ended with break, so this branch
		// means a match was found.
		if(next<tableGroup.leftModel.getRowCount()){
			tableGroup.leftList.setRowSelectionInterval(start,start);
			tableGroup.rightList.setRowSelectionInterval(start,start);
			tableGroup.placeLabel(start);
			return;
		}
		/*--- Se es avanza hacia atrás ---*/
		next = start-1;
		while(next>=0){
			if(((Integer)tableGroup.leftModel.getValueAt(next,0)).intValue() > 0){
				start = next;
				break;
			}
			next--;
		}
		if(start>=0){
			tableGroup.leftList.setRowSelectionInterval(start,start);
			tableGroup.rightList.setRowSelectionInterval(start,start);
			tableGroup.placeLabel(start);
			return;
		}
		/*--- Si ni uno u otro no existen es porque no hay ningún registro válido ---*/
		tableGroup.leftList.clearSelection();
		tableGroup.rightList.clearSelection();
	}
	public void windowDeactivated(WindowEvent evt){}
	public void windowActivated(WindowEvent evt){}
	public void windowDeiconified(WindowEvent evt){}
	public void windowIconified(WindowEvent evt){}
	public void windowClosed(WindowEvent evt){}
	//-------------------------------------------------------------------------------
	public void windowClosing(java.awt.event.WindowEvent windowEvent)
	{
	}
	//---
	public void windowOpened(WindowEvent evt){
	}
	//-------------------------------------------------------------------------------
	private boolean isDataEmpty(){
		/*--- TRUE si todos los valores de gridOdds son cero ---*/
		for(int r=0;r<Quiniela.columnCount;r++){
			for(int c=0;c<3;c++){
				if(Quiniela.gridOdds[r][c]!=0) return false;
			}
		}
		return true;
	}
	//--------------------------------------------------------------------------------
	private void updateTotals(){
		// When Quiniela.tripleGrid is null, the shared gridOdds and gridValues arrays are zeroed
		// in place. The effect therefore reaches all other readers of those static arrays.
		if(Quiniela.tripleGrid == null){
			/*--- Pone a cero gridOdds ---*/
			for(int r=0;r<Quiniela.columnCount;r++){
				for(int c=0;c<3;c++) Quiniela.gridOdds[r][c]=0;
			}
			/*--- Pone a cero gridValues ---*/
			for(int r=0;r<Quiniela.gridValues.length;r++){
				for(int c=0;c<Quiniela.gridValues[r].length;c++) Quiniela.gridValues[r][c]=0;
			}
		}
		for(int r=0;r<Quiniela.columnCount;r++) {
			/*--- Porcentaje de cada valor sobre la suma de la fila ---*/
			float percent;
			// Each value's share of its row sum is computed, and a zero sum gives 0 instead of
			// dividing by zero. Counts of 2, 1 and 1 give 50, 25 and 25, and the fourth column
			// gives (1+1)/4 = 50.
			int occuranceSum=Quiniela.gridOdds[r][0]+ Quiniela.gridOdds[r][1]+ Quiniela.gridOdds[r][2];
			for(int c=0;c<3;c++){
				percent=(occuranceSum==0)?0:100*((float)Quiniela.gridOdds[r][c]/occuranceSum);
				firstTableModel.addValue(new Float(percent));
			}
			/*--- La columna final recoge el porcentaje de la suma de los valores segundo y tercero ---*/
			percent=(occuranceSum==0)?0:100*(((float)Quiniela.gridOdds[r][1]+Quiniela.gridOdds[r][2])/occuranceSum);
			// Four values are added per row, matching the four column names of firstTableModel.
			firstTableModel.addValue(new Float(percent));
		}
		double temp[]=new double[4];
		for(int i=0;i<4;i++) {
			int sum = 0;
			// Only positive values are added up, but the total is divided by the full row count.
			// Column values 50, 0 and 100 give 150/3 = 50.
			for(int r=0;r< firstTableModel.getRowCount();r++){
				float val=((Float)firstTableModel.getValueAt(r,i)).floatValue();
				if(val>0){
					temp[i]+=val;
					sum++;
				}
			}
			temp[i]/= firstTableModel.getRowCount();
		}
		// An average of exactly 100 is shown through string concatenation of the double, giving
		// "100.0". Every other value is formatted with exactly two decimals.
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		if(temp[0]==100) firstPercentField.setText(""+temp[0]); else firstPercentField.setText(numberFormat.format(temp[0]));
		if(temp[1]==100) secondPercentField.setText(""+temp[1]); else secondPercentField.setText(numberFormat.format(temp[1]));
		if(temp[2]==100) thirdPercentField.setText(""+temp[2]); else thirdPercentField.setText(numberFormat.format(temp[2]));
		if(temp[3]==100) fourthPercentField.setText(""+temp[3]); else fourthPercentField.setText(numberFormat.format(temp[3]));
		//---
		for(int step=0;step<16;step++){
			secondTableModel.addValue(null);
			secondTableModel.addValue(null);
		}
		/*--- Se suman las diagonales de gridValues ---*/
		int x=0;
		int y=-1;
		int initialIndex=-1;
		int finalIndex=-1;
		int totalValue = 0;
		// Total i is the anti-diagonal of gridValues where row plus column equals i. For i = 2 it
		// is [0][2]+[1][1]+[2][0]. gridValues must be at least columnCount+1 in both dimensions.
		for(int i=0;i<=Quiniela.columnCount;i++) {
			int temp_total=0;
			int xi=0;
			int yi=i;
			for(int j=i;j>=0;j--) {
				temp_total+=Quiniela.gridValues[xi][yi];
				xi++;
				yi--;
			}
			totalValue+=temp_total;
			// Each total becomes one row of tableGroup, and their grand total is shown in
			// countField.
			tableGroup.addItem(new Integer(temp_total));
		}
		// Setting the maximum to 0 also lowers the minimum fraction digits to 0. After the maximum
		// goes back to 2, later formatting, including paintReport, shows up to two decimals with
		// no forced zeros.
		numberFormat.setMaximumFractionDigits(0);
		countField.setText(numberFormat.format(totalValue));
		numberFormat.setMaximumFractionDigits(2);
	}
	//--------------------------------------------------------------------------------------------
	private void updateDetail(){
		/*--- Se obtiene el detalle del registro seleccionado ---*/
		int selectedIndex =tableGroup.rightList.getSelectedRow();
		// With no selection, the right table keeps its current rows.
		if(selectedIndex==-1) return;
		rightTitleLabel.setText(decodeText("")+selectedIndex+decodeText(""));
		secondTableModel.clear();
		// Diagonal n has n+1 cells, listed with row i and column n-i, each beside its Integer
		// value from gridValues.
		for(int i=0;i<=selectedIndex;i++){
			String temp = decodeText("")+i+decodeText("")+(selectedIndex-i);
			secondTableModel.addValue(temp);
			secondTableModel.addValue(new Integer(Quiniela.gridValues[i][selectedIndex-i]));
		}
		// Both containers are resized to the row count. For n = 2 the panel is 20*4+25 = 105 tall
		// and the scroll pane is 85.
		rightTablePanel.setBounds(new Rectangle(200,40,140,20*(selectedIndex+2)+25));
		secondScrollPane.setBounds(0,20,140,20*(selectedIndex+2)+5);
	}
	//***********************************************************************************
//CARGA LAS ETIQUETAS PROCEDENTES DE LA BASE DE DATOS
	//***********************************************************************************
	private void loadRows(){
		java.sql.ResultSet rs;
		String rows="";
		//--- Se ponen las etiquetas a VACIO
		for(int i=0;i< Quiniela.columnCount;i++) {rowLabels[i][0]="";rowLabels[i][1]="";}
		// Without a page index and page count no query is run, and all labels stay empty strings.
		// paintReport then prints only the row numbers.
		if(Quiniela.pageIndex==0 || Quiniela.pageCount==0){
			for(int i=0;i< Quiniela.columnCount;i++) {rowLabels[i][0]="";rowLabels[i][1]="";}
			return;
		}
		try{
			int p= -1;
			// p counts the rows of the first query that landed inside the grid. It decides whether
			// the second query runs.
			p = 0; //-- Se inicializa el número de etiquetas recuperadas válidas
			//*--- Primera consulta
			rows = decodeText("") +Quiniela.pageIndex +decodeText("")+Quiniela.pageCount +decodeText("") + Quiniela.indexOffset;
			rs = dbConnection.sentencia.executeQuery(rows);
			String temp;
			int index;
			while(rs.next()){
				// Column 4 holds a 1-based row position: a value of 3 fills rowLabels[2]. Rows at
				// or beyond columnCount are skipped and are not counted in p.
				index=rs.getInt(4)-1;
				temp="";
				// An id of -1 in column 1 or 2 leaves that label empty. Other ids are resolved to
				// names through Quiniela.frame.nameOf, trimmed, lowercased after the first
				// character and passed through capitalizeWords.
				if(rs.getInt(1)!= -1){
					temp= Quiniela.frame.nameOf(rs.getInt(1)).trim();
					if(temp.length() >0) {
						String temp1 = temp.substring(0,1);
						String temp2 = temp.substring(1);
						temp2 = temp2.toLowerCase();
						temp = capitalizeWords(temp1 + temp2);
					}
				}
				if (index< Quiniela.columnCount) {rowLabels[index][0]=temp;p++;};
				temp="";
				if(rs.getInt(2)!= -1){
					temp= Quiniela.frame.nameOf(rs.getInt(2)).trim();
					if(temp.length() >0) {
						String temp1 = temp.substring(0,1);
						String temp2 = temp.substring(1);
						temp2 = temp2.toLowerCase();
						temp = capitalizeWords(temp1 + temp2);
					}
				}
				if (index< Quiniela.columnCount) rowLabels[index][1]=temp;
			}
			rows = decodeText("") +Quiniela.pageIndex +decodeText("")+Quiniela.pageCount +decodeText("") + Quiniela.indexOffset;
			// The second query runs only when the first one filled fewer than columnCount rows. It
			// reads its columns by name and can overwrite labels the first query set.
			if(p< Quiniela.columnCount) rs = dbConnection.sentencia.executeQuery(rows);
			/*--- Si se han recuperado menos etiquetas que columnas, se lanza la segunda consulta ---*/
			while(p< Quiniela.columnCount && rs.next()) {
				index = rs.getInt(decodeText("")) - 1;
				temp=rs.getString(decodeText("")).trim();
				if(temp.length() >0) {
					String temp1 = temp.substring(0,1);
					String temp2 = temp.substring(1);
					temp2 = temp2.toLowerCase();
					temp = capitalizeWords(temp1 + temp2);
				}
				if (index< Quiniela.columnCount) rowLabels[index][0]=temp;
				temp=rs.getString(decodeText("")).trim();
				if(temp.length()> 0) {
					String temp1 = temp.substring(0,1);
					String temp2 = temp.substring(1);
					temp2 = temp2.toLowerCase();
					temp = capitalizeWords(temp1 + temp2);
				}
				if (index< Quiniela.columnCount) rowLabels[index][1]=temp;
			}
			// Only the last result set assigned to rs is closed here. A SQLException is printed,
			// and whatever labels were filled before it stay in rowLabels.
			rs.close();
		}
		/*--- Captura excepciones ---*/
		catch(SQLException e){e.printStackTrace();}
	}
	/*
	 * Pone en mayúscula la letra que sigue a cada separador y a cada blanco de inText.
	 */
	String capitalizeWords(String inText){
		int intIndex= -2;
		String modifiedText=inText;
		intIndex=modifiedText.indexOf("");
		while(intIndex!= -1){
			/*--- Se concatenan las cadenas ---*/
			modifiedText=modifiedText.substring(0,intIndex)+"" + modifiedText.substring(intIndex+1);
			String next ="";
			String letter;
			// When the match is the last character, the rest of the text is kept as is. Otherwise
			// the single following character is uppercased and put back in its place.
			if(intIndex + 2> inText.length()) letter = inText.substring(intIndex+1);
			else letter = inText.substring(intIndex+1,intIndex+2 ).toUpperCase();
			if(intIndex + 2> inText.length()) {
				/*--- Se adjunta el siguiente ---*/
				next = inText.substring(0,intIndex + 1) + letter + inText.substring(intIndex + 1);
				inText = next;
			}
			else {
				/*--- Se adjunta el cambiado ---*/
				next = inText.substring(0,intIndex + 1) + letter + inText.substring(intIndex + 2);
				inText = next;
			}
			intIndex=modifiedText.indexOf("");
		}
		/*--- Se eliminan los blancos ---*/
		modifiedText=inText;
		// Blanks are searched in a copy that loses one character per match, while uppercasing is
		// applied to inText at the index found in that copy.
		intIndex=modifiedText.indexOf(" ");
		while(intIndex!= -1){
			modifiedText=modifiedText.substring(0,intIndex)+"" + modifiedText.substring(intIndex+1);
			String letra;
			// Stops when the blank found is the last character of inText, because no letter
			// follows it.
			if(intIndex==inText.length()-1) break;
			String next ="";
			if(intIndex + 2> inText.length()) letra = inText.substring(intIndex+1);
			else letra = inText.substring(intIndex+1,intIndex+2);
			if(letra == " ") break;
			letra = letra.toUpperCase();
			/*--- Se adjunta el cambiado ---*/
			next = inText.substring(0,intIndex + 1) + letra + inText.substring(intIndex + 2);
			inText = next;
			intIndex=modifiedText.indexOf(" ");
		}
		return(inText);
	}

	/**
	 * Each character is XORed with one of five fixed values chosen by its position modulo 5.
	 * Applying the method twice returns the input unchanged.
	 */
	private static String decodeText(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int k;

			switch (i % 5) {
				case 0: k = 61; break;
				case 1: k = 127; break;
				case 2: k = 84; break;
				case 3: k = 90; break;
				default: k = 113; break;
			}

			chars[i] ^= k;
		}

		return new String(chars);
	}
}
