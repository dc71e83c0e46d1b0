/*
 * A dialog that asks for a file name and a directory alias, resolves the alias to a path through
 * DirectoryRegistry and checks the target before closing. The constructor builds the absolute
 * layout in initComponents, fills the combo with the registry's aliases and centers the window.
 * saveFile, reached from onSave or from Enter in onEnterKey, validates each input in turn and
 * leaves the results in the public nombre_fichero and nombre_directorio fields, while onCancel
 * clears both. validateInput trims or corrects the name as keys arrive.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;

public class SaveFileDialog extends JDialog {
	
	JPanel mainPanel=new JPanel();
	
	JTextField fileNameField=new JTextField();
	JLabel nameLabel=new JLabel();
	
	JLabel directoryLabel=new JLabel();
	JComboBox directoryCombo=new JComboBox();
	
	ImageButton helpButton=new ImageButton(AppUtils.loadIcon(decodeString("")));
	ImageButton cancelButton=new ImageButton(AppUtils.loadIcon(decodeString("")));
	ImageButton saveButton=new ImageButton(AppUtils.loadIcon(decodeString("")));
	
	/**
	 * Outputs read by the caller after the dialog closes; onCancel empties both.
	 */
	public String nombre_fichero=new String("");
	public String nombre_directorio=new String("");
	
	JPanel fieldsPanel=new JPanel();

	JLabel iconLabel=new JLabel();
	
	BevelTitledBorder hintLabel=new BevelTitledBorder("");
	BevelTitledBorder titleLabel=new BevelTitledBorder("");
	Border etchedBorder;
	
	private String title="";
	/**
	 * Default registry limit, replaced by the constructor argument.
	 */
	private int maxEntries=200;
	
	public SaveFileDialog(Frame parent, String title,int maxEntries_, boolean modal)
	{
		super(parent, title, modal);
		maxEntries=maxEntries_;
		
		try
		{
			initComponents();
			// This registry is used only to list aliases; saveFile builds its own again when
			// resolving the choice.
			DirectoryRegistry listaDirectorios=new DirectoryRegistry(maxEntries);
			
			int numdir=listaDirectorios.lista.size();
						
			fileNameField.setText(nombre_fichero);			
			// Aliases are added in registry order, so combo index i matches lista element i.
			for(int i=0;i<numdir;i++)
			{
				SourceEntry entrada=new SourceEntry();
				entrada=(SourceEntry)listaDirectorios.lista.elementAt(i);
				directoryCombo.addItem(entrada.alias);				
			}
	
			pack();
			this.title=title;
			Dimension dimensionPantalla=getToolkit().getScreenSize();
			// Centers a fixed 555x200 window: on a 1920x1080 screen it sits at x=(1920-555)/2=682,
			// y=(1080-200)/2=440.
			setBounds((dimensionPantalla.width-555)/2, (dimensionPantalla.height-200)/2,555,200);
			
			setResizable(false);
			
			validate();
			fileNameField.requestFocus();
		}
		catch(Exception e)
		{
			// A failure is printed and the partly built dialog is still returned to the caller.
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}
	
	public SaveFileDialog() 
	{
		// No owner, empty title, a 200-entry limit, non-modal.
		this(null,"",200,false);
	}
  
	void initComponents() throws Exception
	{
		etchedBorder = BorderFactory.createEtchedBorder(new Color(244,0,244), new Color(119,0,119));
	      mainPanel.setLayout(null);
	      // Null layouts throughout: every child is placed by the explicit rectangles below.
	      getContentPane().setLayout(null);
	      mainPanel.setBackground(new Color(171,203,171));
	      mainPanel.setBounds(new Rectangle(17, 0, 687, 200));
	      fileNameField.setFont(new Font(decodeString(""), Font.BOLD, 12));
	      fileNameField.setNextFocusableComponent(directoryCombo);
	      fileNameField.setBounds(new Rectangle(173, 12, 289, 22));
	      // Key events on the name field go to a BoardKeyAdapter holding this dialog.
	      fileNameField.addKeyListener(new BoardKeyAdapter(this));
	      nameLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
	      nameLabel.setToolTipText("");
	      nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
	      nameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
	      nameLabel.setText(decodeString(""));
	      nameLabel.setBounds(new Rectangle(11, 16, 153, 20));
	      directoryLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
	      directoryLabel.setHorizontalAlignment(SwingConstants.LEFT);
	      directoryLabel.setText(decodeString(""));
	      directoryLabel.setBounds(new Rectangle(11, 67, 112, 20));
	      iconLabel.setBounds(new Rectangle(125, 67, 31, 20));
	      iconLabel.setIcon(new ImageIcon(AppUtils.getResourceUrl(decodeString(""))));
	      directoryCombo.setBounds(new Rectangle(173, 63, 289, 22));
	      directoryCombo.setFont(new Font(decodeString(""), Font.BOLD, 12));
	      directoryCombo.setNextFocusableComponent(helpButton);
	      saveButton.setBounds(new Rectangle(368, 133, 66, 18));
	      // None of the three buttons requests focus when clicked; the Tab chain runs
	      // fileNameField, directoryCombo, helpButton, cancelButton, saveButton and back to
	      // fileNameField.
	      saveButton.setRequestFocusEnabled(false);
	      saveButton.addActionListener(new SaveFileDialogSaveListener(this));
	      saveButton.setNextFocusableComponent(fileNameField);
	      cancelButton.setBounds(new Rectangle(226, 133, 66, 18));
	      cancelButton.setNextFocusableComponent(saveButton);
	      cancelButton.setRequestFocusEnabled(false);
	      cancelButton.addActionListener(new SaveFileDialogCancelListener(this));
	      helpButton.setBounds(new Rectangle(84, 133, 66, 18));
	      helpButton.setNextFocusableComponent(cancelButton);
	      helpButton.setRequestFocusEnabled(false);
	      helpButton.addActionListener(new SaveFileDialogBrowseListener(this));
	      getContentPane().setBackground(new Color(171,203,171));
	      fieldsPanel.setBackground(new Color(228,244,210));
	      fieldsPanel.setBorder(BorderFactory.createEtchedBorder());
	      fieldsPanel.setBounds(new Rectangle(20, 15, 476, 103));
	      fieldsPanel.add(directoryCombo);
	      fieldsPanel.add(nameLabel);
	      fieldsPanel.add(directoryLabel);
	      fieldsPanel.setLayout(null);
	      fieldsPanel.add(fileNameField, null);
	      fieldsPanel.add(iconLabel);
	      mainPanel.add(helpButton, null);
	      mainPanel.add(cancelButton, null);
	      mainPanel.add(saveButton, null);
	      mainPanel.add(fieldsPanel);
	      this.getContentPane().add(mainPanel, null);
	}
	
	void validateInput(KeyEvent e)
	{
		 
		// Key events are ignored unless the name field has focus.
		if(fileNameField.hasFocus()==false) 
		{
			return;
		}
		
		String s1=new String("");
		s1=fileNameField.getText();
		int posicion=0;
		int len=s1.length();
	
		// Above 50 characters the last one is dropped, so a 51-character name becomes 50, with a
		// beep and a message, and no further check runs for that key.
		if(len>50)
		{
			String aux=s1.substring(0,len-1);
			fileNameField.setText(aux);
			getToolkit().beep();
			AppUtils.showMessage(this,decodeString(""),title);
			return;
		}
		
		if(len<1) return;
				
		// Only the character just before the caret is examined; if it was removed, the user is
		// warned and the field is rewritten.
		String s2=new String(removeInvalidChar(s1,fileNameField.getCaretPosition()));
		
		if(s2.compareTo(s1)!=0) 
		{
			getToolkit().beep();
			AppUtils.showMessage(this, decodeString(""),title);
			fileNameField.setText(s2);
		}
	}
	
	void onEnterKey(KeyEvent e)
	{	
		if(fileNameField.hasFocus()==false)	return;
		
		// Only Enter triggers saveFile; other keys fall through.
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			saveFile();
			return;
		}

	}

	// Removes the character just before the caret if it is not allowed in a file name
	String removeInvalidChar(String s,int pos)
	{
		int len=s.length();
		String s2=new String(s);
		// A caret at 0 has no preceding character, so the text comes back unchanged.
		if(pos<1) return s2;
		char c=s.charAt(pos-1);
		
		// Allowed are ASCII digits and letters, ñ, Ñ, '-' and '_'. For s="ab%c" and pos=3 the char
		// at index 2 is '%', so the result is "ab"+"c" = "abc".
		if(!((c>='0'&&c<='9')||(c>='A'&&c<='Z')||(c>='a'&&c<='z')||c=='ñ'||c=='Ñ'||c=='-'||c=='_'))
		{
			String aux=s.substring(0,pos-1);
			aux+=s.substring(pos,len);
			s2=aux;
		}
		return s2;
	}
	
	private void saveFile()
	{

		String ltemp=new String("");
		ltemp=fileNameField.getText();
		int len=ltemp.length();
		// Checks run in order, and each failure shows a message and returns with the dialog still
		// open.
		if(len==0)
		{
			AppUtils.showMessage(this,decodeString(""),title);
			return;
		}
		// Set before the directory checks, so an early return below leaves nombre_fichero filled.
		nombre_fichero=ltemp;
		
		// The combo holds alias strings; the first registry entry whose alias compares equal
		// supplies the directory.
		ltemp=(String)directoryCombo.getSelectedItem();
		
		if(ltemp.length()==0)
		{
			AppUtils.showMessage(this,decodeString(""),title);
			return;
		}
		
		SourceEntry nombres;
		nombre_directorio="";
		
		DirectoryRegistry listaDirectorios=new DirectoryRegistry(maxEntries);
		int numdir=listaDirectorios.lista.size();
		for(int i=0;i<numdir;i++)
		{
			nombres=new SourceEntry();
			nombres=(SourceEntry)listaDirectorios.lista.elementAt(i);
			if((nombres.alias.compareTo(ltemp))==0)
			{
				nombre_directorio=nombres.directorio;
				break;
			}			
		}
		
		if(nombre_directorio.length()==0)
		{
			AppUtils.showMessage(this,decodeString(""),title);
			return;
		}
		
		File directory=new File(nombre_directorio);
		// The resolved path must exist and be a directory.
		if(!(directory.exists()&&directory.isDirectory()))
		{
			AppUtils.showMessage(this,decodeString(""),title);
			return;
		}
				
		File f=null;
		
		// The path is non-empty here because the empty case returned above, so reading its last
		// character is in range.
		char cs=nombre_directorio.charAt(nombre_directorio.length()-1);
		// append a separator when the path does not end in a backslash
		if(cs!='\\')
		{
			nombre_directorio=nombre_directorio+"";
		}
		
		// Target path is the directory, then the typed name, then AppUtils.defaultLabel().
		f=new File(nombre_directorio+fileNameField.getText()+AppUtils.defaultLabel());
		
		if(f.exists())
		{
			// An existing directory with that name blocks the save.
			if(f.isDirectory())
			{
				
				AppUtils.showMessage(this,decodeString(""),title);
				return;
			}
			else //is a file
			{				
				// On YES the old file is deleted, removeDirectory is called for the alias and the
				// dialog closes; on any other answer it stays open. Focus returns to the name
				// field in both cases.
				int v=AppUtils.askOption(this, decodeString("")+fileNameField.getText()+decodeString(""),title);
				if(v==AppUtils.YES_OPTION)
				{
					f.delete();
					listaDirectorios.removeDirectory(ltemp);
					dispose();
				}
				fileNameField.requestFocus();
			}
		}
		else
		{
			// For a new path, removeDirectory is called for the alias and the dialog closes with
			// both public fields set.
			listaDirectorios.removeDirectory(ltemp);
			dispose();
		}
				
	}
	
	void onSave(ActionEvent e)
	{
		saveFile();
	}
	
	void onCancel(ActionEvent e)
	{
		// Cleared so the caller can tell a cancel from a save.
		nombre_directorio="";
		nombre_fichero="";
		dispose();
	}

	void onHelp(ActionEvent e)
	{
		AppUtils.openUrl(decodeString(""));
	}	
	
	//Traduciones rutina de ofuscación
	private static String decodeString(String encoded) {
		// XORs each character with one of five fixed values chosen by index modulo 5; the
		// operation is its own inverse and keeps the length.
		char[] carray = encoded.toCharArray();
		for (int x = 0; x < carray.length; x++) {
			switch (x % 5) {
			case 0:
				carray[x] ^= 102;
				break;
			case 1:
				carray[x] ^= 94;
				break;
			case 2:
				carray[x] ^= 2;
				break;
			case 3:
				carray[x] ^= 80;
				break;
			default:
				carray[x] ^= 105;
				break;
			}
		}
		return new String(carray);
	}
	
}
