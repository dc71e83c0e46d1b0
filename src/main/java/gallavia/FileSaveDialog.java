/*
 * Collects a target directory and file name for saving and reports whether the user confirmed.
 * Construction builds an absolutely positioned layout, centres the dialog on screen, sets modality
 * from the center argument and can show it at once. A modal dialog shown this way blocks its
 * caller until it is disposed. The save button and the Enter key both run saveFile, which checks
 * the two text fields of inputPanel and disposes with result 1 only when they pass. Cancel, or
 * giving up on an empty name, disposes with result 0, and callers then read getResult, getFileName
 * and getDirectory.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;


public class FileSaveDialog 
extends JDialog 
implements KeyListener{
	
	/**
	 * Name and directory texts that saveFile takes from inputPanel and cancel resets to empty. A
	 * failed check leaves the typed values here, so callers should check getResult before trusting
	 * them.
	 */
	private String fileName = "";
	private String directory = "";
	/**
	 * 1 after a confirmed save and 0 after cancel or an abandoned empty name; it also stays 0 if
	 * the window is closed any other way.
	 */
	private int result = 0;
	private int flags = 0;
	private DirectoryRegistry owner = null;
	
	ImageButton okButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
	
	/**
	 * Created in buildLayout; saveFile and onWindowOpened read its inputField and pathField, so it
	 * must exist before the window opens.
	 */
	PathChooserPanel inputPanel = null;	
	
	public FileSaveDialog(Dialog pOwner, boolean center, int pFlags)
	{				
		super(pOwner, center);
		this.flags = pFlags;
		this.initialize(center, true);
	}	
	
	public FileSaveDialog(Frame pOwner, boolean center, int pFlags)
	{
		super(pOwner, center);
		this.flags = pFlags;
		this.initialize(center, true);
	}
	
	public FileSaveDialog(boolean center, boolean makeVisible, int pFlags)
	{
		super((Frame)null, center);
		this.flags = pFlags;
		this.initialize(center, makeVisible);
	}	
	
	void onWindowOpened(WindowEvent e)
	{
		// Puts the caret in the name field so that typing and Enter go there at once.
		this.inputPanel.inputField.requestFocus();
		Object focusOwner = this.getFocusOwner();
	}
	
	
	public void keyTyped(KeyEvent e){	
	}
	
	public void keyPressed(KeyEvent e) {
		Object focusOwner = this.getFocusOwner();
		// Enter triggers saveFile only while some component of this dialog holds focus.
		if (focusOwner!=null)
		{
			if (e.getKeyCode()==KeyEvent.VK_ENTER)
			{	
				this.saveFile();
			}
		}
	}
	
	public void keyReleased(KeyEvent e) {
	}
	
	void onSave(ActionEvent e)
	{				
		this.saveFile();		
	}
	
	void onHelp(ActionEvent e)
	{	
		this.showHelp();
	}	
	
	void onCancel(ActionEvent e)
	{
		this.cancel();
	}
	
	public int getResult()
	{
		return this.result;
	}
	
	public String getFileName()
	{		
		return this.fileName;
	}	
	
	public String getDirectory()
	{		
		return this.directory;
	}		
	
	
	private void initialize(boolean center, boolean makeVisible)
	{
		try {
			this.buildLayout();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// This runs after buildLayout has set the fixed 596x248 size, so on a 1920x1080 screen the
		// corner lands at (662, 416); centring before that would use a zero size.
		Dimension frameSize = this.getSize();
	    this.getLocation();
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    this.setLocation(((int) screenSize.getWidth() - frameSize.width) / 2,
				 ((int) screenSize.getHeight() - frameSize.height) / 2);
	    this.setModal(center);
		// With makeVisible false the caller can set the dialog up and show it later.
		if (makeVisible)
		{
			this.show();
		}
	}
	
	private void buildLayout() throws java.lang.Exception {
						
	    // With a null layout, every component below depends on its explicit bounds.
	    this.getContentPane().setLayout( null );
	    this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
	    this.setTitle(decodeText(""));
	    this.setResizable(false);	   
	    this.setSize(new Dimension(596, 248));
	    this.addWindowListener(new WindowOpenForwarderJ(this));
			    
		// The buttons do not take focus when clicked, so keyboard focus stays in the name field,
		// where Enter saves.
		okButton.setBounds(new Rectangle(101, 189, 76, 26));
		okButton.setNextFocusableComponent(helpButton);
		okButton.setRequestFocusEnabled(false);
		okButton.addActionListener(new QuaternaryRelay1(this));
				
		cancelButton.setBounds(new Rectangle(412, 189, 76, 26));
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.addActionListener(new QuaternaryRelay2(this));
				
		helpButton.setBounds(new Rectangle(254, 189, 73, 23));
		helpButton.setNextFocusableComponent(cancelButton);
		helpButton.setRequestFocusEnabled(false);
		helpButton.addActionListener(new QuaternaryRelay3(this));
		
		this.inputPanel = new PathChooserPanel(Quiniela.indexOffset,50,this);
		this.inputPanel.setLocation(24,22);    
		inputPanel.setLayout( null );
		this.getContentPane().add(this.inputPanel,null);
			
		this.getContentPane().add(cancelButton, null);
		this.getContentPane().add(okButton, null);

		this.getContentPane().add(helpButton, null);
		
	}
	
	
	private void saveFile(){
		
		boolean validationState = false;
		String inputText = this.inputPanel.inputField.getText();
		Object dc = null;
		File dir = null;
		
		// An empty name asks a yes/no question: yes closes with result 0, and no leaves the dialog
		// open for another try.
		if (inputText.length()==0)
		{
			int answer = Dialogs.showDialog(this,
	        decodeText(""), 
			decodeText(""));

			if (answer == Dialogs.YES_OPTION)
			{
				validationState = true;	
				this.result = 0;
				this.dispose();
				return;
			}else
			{
				validationState = false;
			}				
		}
		else
		{
			this.fileName = this.inputPanel.inputField.getText();
			this.directory = this.inputPanel.pathField.getText();
			
			// An empty directory only shows a message; validationState stays false, so the dialog
			// remains open.
			if (this.directory.length()==0)					
			{			
				Dialogs.showMessage(this,
						            decodeText(""),
					                decodeText(""));
			}else
			{
				dir = new File(this.directory);				  
											  
				if (!dir.exists() || !dir.isDirectory()) 
				{
					Dialogs.showMessage(this,                             
							                decodeText(""),            
					                        decodeText(""));   
					
				}
				
				Object dataPath = null;
			
				if (this.directory.charAt(this.directory.length()-1)!='\\')
				{
					this.directory = this.directory+"";
				}
				
				// The path is a plain join of the directory text, the name text and
				// Quiniela.caption, with no separator inserted. A directory of "C:\data\" and a
				// name of "week1" give "C:\data\week1" followed by the caption.
				File fileToSave = new File(this.directory+this.inputPanel.inputField.getText()+Quiniela.caption);
		
				if (fileToSave.exists())
				{			
					if (fileToSave.isDirectory())
					{
						Dialogs.showMessage(this,                             
								                decodeText(""),
						                        decodeText(""));
						
					}
					
					// An existing file needs confirmation before it is overwritten: yes deletes it
					// and accepts, and no keeps the dialog open.
					int answer = Dialogs.showDialog(this,
			        decodeText("")+this.inputPanel.inputField.getText()+decodeText(""),
					decodeText(""));
			        
					if (answer == Dialogs.YES_OPTION)
					{
						fileToSave.delete();
						validationState = true;																
					}else
					{
						validationState = false;
					}					
				}else
				{
					validationState = true;														
				}
			}
		}
		
		// The dialog closes with result 1 only when the checks have passed.
		if (validationState)
		{
			this.result = 1;
			this.dispose();
													
		}		
		
	}		
	
	private void showHelp()
	{		
		// Opens an address built from a decoded prefix followed by Quiniela.tip.
		Quiniela.openUrl(decodeText("")+Quiniela.tip);				
	}	
	
	private void cancel()
	{
		// Clearing the fields means a caller that ignores the result still sees empty strings.
		this.directory = "";
		this.fileName = "";
		
		this.result = 0;
		
		this.dispose();		
	}
	
	// Reverses the XOR masking applied to the string literals
	private static String decodeText(String text)
    {
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // uses the third key. XOR undoes itself, so the same routine works in both directions, and
        // an empty input returns an empty string.
        char[] chars = text.toCharArray();
        int i = 0;
    	for (int max = chars.length; i < max; i++)
        {
          int key;
          switch (i % 5)
          {
            case 0: key = 9; break;
            case 1: key = 73; break;
            case 2: key = 30; break;
            case 3: key = 96; break;
            default: key = 52; break;
          }
          chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }	

}
