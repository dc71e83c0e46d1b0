/*
 * A dialog that lets the user pick a directory alias and a file from a RecordPickerPanel, then
 * loads that file with BetFileReader and copies its header and conditions into the public fields
 * cabeceraGlobal and condicionesGlobal. Both constructors store maxEntries, build the layout in
 * jbInit, fix the size and center the window on screen. Three of the action handlers act only
 * while a particular button holds focus. Accepting sets result to 1, and acceptSelection drops it
 * back to 0 if the file fails to load. Cancel or closing the window sets 0, and callers read
 * getResult and the public fields once the dialog is disposed.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;

import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;

public class BetsDialog extends JDialog{

	private static int VERSION=6;

	//Buttons 
	ImageButton detailButton = new ImageButton(AppUtils.loadIcon(decodeString("")));
	ImageButton acceptButton = new ImageButton(AppUtils.loadIcon(decodeString("")));
	ImageButton cancelButton = new ImageButton(AppUtils.loadIcon(decodeString("")));
	ImageButton helpButton = new ImageButton(AppUtils.loadIcon(decodeString("")));
	
	/**
	 * searchPanel owns sourceCombo, fileTable and jTextFieldNombre, which the selection methods
	 * read; fileTable may be null, so onAccept and openDetail check it before use.
	 */
	RecordPickerPanel searchPanel=new RecordPickerPanel(200,false);
	
	//Model Information
	private int result=0;
	/**
	 * Passed to DirectoryRegistry in jbInit, so both constructors assign it before calling jbInit.
	 */
	private int maxEntries=0;
	
	private int state=0;
	private DirectoryRegistry directoryList=null;
	private Vector betRecords=null;
	private String selectedAlias="";
	/**
	 * Public outputs filled by acceptSelection: the picked directory path and file name, plus
	 * copies of the loaded header and conditions.
	 */
	public String sDirectorio="";
	public String sFicheroSeleccionado="";
	public BetCombination cabeceraGlobal=new BetCombination("");
	public ConditionSet condicionesGlobal=new ConditionSet();
	
	/**
	 * Fixed size applied after pack in both constructors, overriding whatever size pack computed.
	 */
	private int width=555;
	private int height=390;
	
	public BetsDialog(Frame owner,int method, int maxEntries_,boolean modal) {
		super(owner);
		AWTEvent we=null;
		enableEvents(we.WINDOW_EVENT_MASK);
		// Any exception from jbInit is printed and construction continues with whatever was built.
		try {
			maxEntries=maxEntries_;
			
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		
		setSize(new Dimension(width,height));
		
		Dimension thisSize = this.getSize();
		Point p = this.getLocation();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int xMax = (int) screenSize.getWidth();
		int yMax = (int) screenSize.getHeight();
		
		// Centers the window: on a 1920x1080 screen the 555x390 dialog lands at
		// x=(1920-555)/2=682, y=(1080-390)/2=345.
		int xPos = (xMax - thisSize.width) / 2;
		int yPos = (yMax - thisSize.height) / 2;
		
		setLocation(xPos,yPos);
		setModal(modal);
				
		// Puts the caret in the panel's name field; onWindowOpened requests it again once the
		// window is actually shown.
		searchPanel.jTextFieldNombre.requestFocus();
	}
		
	/**
	 * Same set-up as the Frame-owned constructor, for a dialog owned by another Dialog.
	 */
	public BetsDialog(Dialog owner,int method, int maxEntries_,boolean modal) {
		super(owner);
		AWTEvent we=null;
		enableEvents(we.WINDOW_EVENT_MASK);
		try
		{
			maxEntries=maxEntries_;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		pack();
		
		setSize(new Dimension(width,height));
		
		Dimension thisSize = this.getSize();
		Point p = this.getLocation();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int xMax = (int) screenSize.getWidth();
		int yMax = (int) screenSize.getHeight();
		
		int xPos = (xMax - thisSize.width) / 2;
		int yPos = (yMax - thisSize.height) / 2;
		
		setLocation(xPos,yPos);
		setModal(modal);
		
		searchPanel.jTextFieldNombre.requestFocus();
	}
	
	void onWindowOpened(WindowEvent e)
	{
		searchPanel.jTextFieldNombre.requestFocus();
	}

	/**
	 * Closing from the title bar goes through cancel, so result ends as 0.
	 */
	void onWindowClosing(WindowEvent e)
	{
		cancel();
	}
	
	void onDetail(ActionEvent e)
	{
		if(helpButton.hasFocus())
		{
			openDetail();
		}
	}
	
	void onHelp(ActionEvent e)
	{
		showHelp();
	}
	
	
	
	void onAccept(ActionEvent e)
	{
		// Acts only while detailButton holds focus. result is set to 1 before the checks;
		// acceptSelection runs only with a source item, a file table and a selected row, otherwise
		// one of two messages is shown and the dialog stays open.
		if(detailButton.hasFocus())
		{
			result=1;
			if(searchPanel.sourceCombo.getSelectedItem()!=null&&searchPanel.fileTable!=null&&searchPanel.fileTable.getSelectedRow()!=-1)
			{
				acceptSelection();
			}
			else if(searchPanel.fileTable==null)
			{
				AppUtils.showMessage(this,decodeString(""),
						decodeString(""));
			}
			else
			{
				AppUtils.showMessage(this,decodeString(""),
						decodeString(""));
			}
		}
	}
	
	void onCancel(ActionEvent e)
	{
		if(acceptButton.hasFocus())
		{
			cancel();
		}
	}

	/**
	 * Once the dialog is disposed, 1 means acceptSelection loaded a file and 0 means cancel,
	 * window close or a failed load.
	 */
	public int getResult()
	{
		return result;
	}
	
	private void jbInit()throws Exception
	{
		//Inicializar componentes del formulario y su apariencia
		//Cargar el modelo del formulario
		directoryList=new DirectoryRegistry(maxEntries);
		
		this.setTitle(decodeString(""));
		addWindowListener(new ShellWindowAdapter(this));
	
		//Layout
		getContentPane().setLayout(null);
		// With the null layout every component is placed by the absolute rectangles set below.
		getContentPane().setBackground(new Color(171,203,171));
		setResizable(false);

		//Buttons
		helpButton.setBounds(new Rectangle(160, 270, 167, 19));
		// Focus chain runs helpButton, detailButton, acceptButton, cancelButton; searchPanel hands
		// focus on to helpButton.
		helpButton.setNextFocusableComponent(detailButton);
		helpButton.addActionListener(new BetsDialogRemoveListener(this));
		
		detailButton.setBounds(new Rectangle(50, 330, 66, 18));
		detailButton.setNextFocusableComponent(acceptButton);
		detailButton.addActionListener(new BetsDialogAcceptListener(this));
		
		acceptButton.setBounds(new Rectangle(248, 330, 66, 18));
		acceptButton.setNextFocusableComponent(cancelButton);
		acceptButton.addActionListener(new BetsDialogCancelListener(this));
		
		cancelButton.setBounds(new Rectangle(435, 330, 66, 18));
		cancelButton.addActionListener(new BetsDialogAddListener(this));
				
		//Search Panel
		searchPanel.setLayout(null);
		BevelTitledBorder titleLabel=new BevelTitledBorder(decodeString(""));
		searchPanel.setBorder(titleLabel);		
		searchPanel.setLocation(35,10);
		searchPanel.setSize(480,305);
		//Add components to pane
		searchPanel.add(helpButton,null);
		// helpButton is added inside searchPanel, so its bounds are relative to the panel, not to
		// the content pane.
		searchPanel.setNextFocus(helpButton);
		
		this.getContentPane().add(searchPanel, null);
		this.getContentPane().add(detailButton,null);
		this.getContentPane().add(acceptButton,null);
		this.getContentPane().add(cancelButton,null);
		
	}
	
	private void acceptSelection()
	{
		// The combo item's text is the alias; findDirectory maps it to a path, or to an empty
		// string when no registry entry matches.
		selectedAlias=searchPanel.sourceCombo.getSelectedItem().toString();
		
		sDirectorio=findDirectory((Object)selectedAlias);

		// removeDirectory is called for every alias except the one at index 0.
		if(searchPanel.sourceCombo.getSelectedIndex()>0) //#0 es el primer directorio
		{
			directoryList.removeDirectory(selectedAlias);
		}
		int row=searchPanel.fileTable.getSelectedRow();			
		// The first table column holds the file name that is handed to BetFileReader.
		sFicheroSeleccionado=searchPanel.fileTable.getValueAt(row, 0).toString();
		
		BetFileReader rec = new BetFileReader(sDirectorio,sFicheroSeleccionado);

		// On a successful load the header and conditions are copied into the public fields;
		// otherwise result returns to 0, and the dialog is disposed either way.
		if(rec.load())
		{
			cabeceraGlobal.copyFrom(rec.getHeader());
			condicionesGlobal.copyFrom(rec.getConditions());
		}
		else //el fichero no se pudo leer: nada elegido
		{
			result=0;
		}

		// The reader is closed and released whether or not load succeeded.
		rec.close();
		rec.finalize();
		rec=null;
		
		this.dispose();		
	}

	private String findDirectory(Object alias)
	{
		// Linear search of directoryList.lista; the loop condition stops at the first equal alias,
		// so with duplicate aliases the earliest entry wins. No match, including an empty list,
		// yields an empty string.
		String directorio="";
		SourceEntry entrada=new SourceEntry();
		boolean found=false;
		for(int i=0;i<directoryList.lista.size()&&found==false;i++)
		{
			entrada=(SourceEntry)directoryList.lista.get(i);					
			if(entrada.alias.equals(alias))
			{
				found=true;
			}
			else
			{
				found=false;
			}
		}
		if(found)
		{
			directorio=entrada.directorio;
		}
		else
		{
			directorio="";
		}
		return directorio;
	}
	 
	//Validate file names
	private boolean isUpperAsciiCode(int test_)
	{
		return (test_>='A')&&(test_<='Z');
	}
	
	private boolean isLetterChar(char test_)
	{
		return (test_>='A')&&(test_<='z');
	}
	
	private boolean isDigitCode(int test_)
	{
		return (test_>='0')&&(test_<='9');
	}
	
	private boolean isDigitChar(char test_)
	{
		return (test_>='0')&&(test_<='9');
	}
	
	private boolean isSafeChar(char test_)
	{
		return (test_=='-')||(test_=='_')||(test_=='ñ')||(test_=='Ñ');
	}
	
	private boolean isAllowedCode(int test_)
	{
		// Rejects only the four listed characters; every other code passes.
		return (test_!='%')&&
			(test_!='&')&&
				(test_!='\'')&&
					(test_!='(');
	}
	
	private Vector loadBets(String[] files,String filepath)
	{
		// Rebuilds betRecords from scratch on each call: one BetRecord per file that BetFileReader
		// can load, holding the header's name, its getApuestas value and the formatted
		// last-modified date. Files that fail to load are skipped, and an empty array returns an
		// empty Vector.
		String aux1="";
		BetRecord record=null;
		betRecords=new Vector();
		BetFileReader rec=null;
		
		if(files.length>0)
		{
			for(int i=0;i<files.length;i++)
			{
				String ficheroM=files[i].substring(0,files[i].indexOf(""));
				rec = new BetFileReader(filepath,ficheroM);
				if(rec.load())
				{
					record=new BetRecord();
					record.sNombre=rec.getHeader().getNombrecombinacion();
					record.loApuestas=rec.getHeader().getApuestas();
					record.sFecha=formatDate(rec.getHeader().getFechaUltimaMod());
					rec.close();
					rec.finalize();
					rec=null;
					betRecords.addElement(record);
				}				
			}
		}
		
		return betRecords;
	}
	
	private String formatDate (Date date)
	{
		String dateFormatted="";
		String timeFormatted="";
		
		// Formats the same date with two patterns, then joins the date part, a separator and the
		// time part in that order.
		dateFormatted=new SimpleDateFormat(decodeString("")).format(date);
		timeFormatted = new SimpleDateFormat(decodeString("")).format(date);
		
		dateFormatted+=(decodeString(""));
		dateFormatted+=timeFormatted;
		
		return dateFormatted;
	}

	private SourceEntry findEntry(Object alias)
	{
		SourceEntry tmp=new SourceEntry();
		Vector tmp2=null;
		
		boolean found=false;
					
		int i=0;
		tmp2=directoryList.lista;		
		// Checks entry 0 before the loop, then advances i before each further comparison, so once
		// found is true i already points at the matching entry.
		tmp=(SourceEntry)tmp2.get(i);		
		found=tmp.alias.equals(alias);			
		for(;i<=tmp2.size()&&found==false;)
		{									
			i++;
			tmp=(SourceEntry)tmp2.get(i);
			found=tmp.alias.equals(alias);
		}
		if(found)
		{
			tmp=(SourceEntry)tmp2.get(i);
		}
		else
		{
			tmp=null;
		}
		
		return tmp;
	}

	private void showHelp()
	{
		AppUtils.openUrl(decodeString(""));
	}
	
	private void cancel()
	{
		// Resetting here matters because onAccept sets 1 before its checks, even when it only
		// shows a message.
		result=0;
		this.dispose();
	}
	
	private void openDetail()
	{
		// Needs a file table and a selected row; the directory comes from the combo's current
		// alias, and the row's first-column name is handed to an ItemInfoDialog.
		if(searchPanel.fileTable!=null)
		{								
			sDirectorio=findDirectory((Object)searchPanel.sourceCombo.getSelectedItem().toString());								
			int row=searchPanel.fileTable.getSelectedRow();								
			if(row>=0) //hay fila seleccionada
			{
				String file=searchPanel.fileTable.getValueAt(row,0).toString();
				ItemInfoDialog d=new ItemInfoDialog(this,sDirectorio,file,true);
				d.show();
			} //no hay combinación seleccionada
			else
			{
				AppUtils.showMessage(this,decodeString(""),
						decodeString(""));
			}
		}
		else
		{
			AppUtils.showMessage(this,
					decodeString(""),
					decodeString(""));
		}
	}
	
	//Traduciones rutina de ofuscación
	private static String decodeString(String encoded) {
		// XORs each character with one of five fixed values picked by its index modulo 5, so
		// applying it twice restores the input and the length never changes.
		char[] carray = encoded.toCharArray();
		for (int x = 0; x < carray.length; x++) {
			switch (x % 5) {
			case 0:
				carray[x] ^= 81;
				break;
			case 1:
				carray[x] ^= 53;
				break;
			case 2:
				carray[x] ^= 57;
				break;
			case 3:
				carray[x] ^= 1;
				break;
			default:
				carray[x] ^= 96;
				break;
			}
		}
		return new String(carray);
	}
	
	
}
