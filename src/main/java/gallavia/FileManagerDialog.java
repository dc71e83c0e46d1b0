/*
 * Shows a dialog that lists saved files through a FileBrowserPanel and acts on the selected entry
 * in one of three modes: mode 1 loads the file into a SettingsFile and closes, mode 2 deletes the
 * selected files after confirmation, and mode 3 renames one file by loading it, saving it under
 * the typed name and deleting the old copy. Enter, a double-click and the action button all
 * dispatch on the mode to the same three methods. Each constructor calls initialize, which builds
 * the absolute layout, centres the dialog, sets modality and shows it when viewable. After a
 * delete or rename the browser panel's model and table are rebuilt.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


public class FileManagerDialog extends JDialog implements KeyListener, MouseListener{

	/**
	 * Value returned by getResult; the shown code only ever sets it to 0, when the dialog is
	 * cancelled or closed.
	 */
	private int result=0;
  /**
   * Passed unchanged to every FileBrowserPanel the dialog creates.
   */
  private int kind=0;
  private DirectoryRegistry connection=null; 
	private Vector entries=null;
  private String message="";
  ImageButton confirmButton=new ImageButton(Quiniela.loadIcon(decode("")));
  ImageButton cancelButton=new ImageButton(Quiniela.loadIcon(decode("")));
  ImageButton browseButton=new ImageButton(Quiniela.loadIcon(decode("")));
  ImageButton actionButton;
  JPanel contentPanel = new JPanel();
	FileBrowserPanel fileView = null;
	Vector rowData=new Vector();
  private String baseTitle="";
  /**
   * Selects the behaviour (1 open, 2 delete, 3 rename); it fixes the title, the layout branch, the
   * help target and what Enter, a double-click or the action button does.
   */
  private int mode=0;
  JPanel actionPanel = new JPanel();
  JTextField pathField = new JTextField();
  JLabel pathLabel = new JLabel();
	JButton extraButton= new JButton();
  JPanel searchPanel = new JPanel();
	BoundedIntField searchField=new BoundedIntField(false); 
	JLabel searchLabel=new JLabel();
  protected SettingsFile fileOperation;
  /**
   * Full path of the file loaded by openSelected, kept so callers can read it after the dialog is
   * disposed.
   */
  protected String selectedPath="";
  protected Object[] selectedValues;
  /**
   * When false, mode 1 builds no file view and the dialog is never shown; a SettingsFile is then
   * created up front in initialize.
   */
  boolean visible=true;

    /**
     * The second argument is passed to JDialog as its modal flag and is applied again by setModal
     * in initialize. The overloads without a viewable argument pass true.
     */
    public FileManagerDialog(JDialog owner, boolean indirect, int kind, int mode, boolean viewable) {
 
      super(owner,indirect);
			this.kind=kind;
      initialize(mode, indirect,viewable);

    }
    
    public FileManagerDialog(Frame owner, boolean indirect, int kind, int mode) {
 
      super(owner,indirect);
			this.kind=kind;
      initialize(mode, indirect,true);

    }
  	public FileManagerDialog(JDialog owner, boolean indirect, int kind, int mode) {
 
      super(owner,indirect);
			this.kind=kind;
      initialize(mode, indirect,true);

    }
		public FileManagerDialog(Frame owner, boolean indirect, int kind, int mode, boolean viewable) {
 
      super(owner,indirect);
			this.kind=kind;
      initialize(mode, indirect,viewable);

    }
    
    public void keyTyped(KeyEvent keyEvent) {}
    /**
     * Moves focus between the search field and the table by the name of the component that got the
     * key. The table gets focus only if it has a selected row. Enter with a selected row runs the
     * mode's action and returns. Enter with no selection asks for confirmation and, on YES_OPTION,
     * closes the dialog with result 0. Tab moves focus out of the table.
     */
    public void keyPressed(KeyEvent keyEvent) {
      int keyCode=keyEvent.getKeyCode();
			int row=0;
    	if (keyEvent.getComponent().getName().equals(decode(""))) {
      	fileView.setState(1);
        fileView.searchField.requestFocus();
      } else if (keyEvent.getComponent().getName().equals(decode(""))) {
        if (fileView.table.getSelectedRow()>-1) {
        	fileView.setState(2);
        	fileView.table.requestFocus();
      	}
      }
      switch(keyCode) {
          case KeyEvent.VK_ENTER:
            if (fileView.table.getSelectedRow()>-1) {
							switch (mode) {

              case 1:
              		openSelected();
              	break;

            	case 2:
            			deleteSelected();
              break;
          
            	case 3:
              	renameSelected();
              break;
              
              default:
              	
              }
              return;
            } else {
            	String operationName=titleFor(mode);
              int answer=Dialogs.showDialog(this,decode("") +operationName.toLowerCase()+ "",((baseTitle+decode("")))); 
                if (answer==Dialogs.YES_OPTION) {
                	result=0;
                  dispose();
                }
            }
            break;
          case KeyEvent.VK_TAB:
            		fileView.table.transferFocus();
            break;
          default:
          }
    }
    public void keyReleased(KeyEvent keyEvent) {
    		// On each key release in the named field, its text is checked against the length rule
    		// of BoundedIntField.
    		if (keyEvent.getComponent().getName().equals(decode(""))) {
          searchField.enforceLength(decode(""));
        }
    }

    public void mouseClicked(MouseEvent me) {
      // Only double-clicks act. They run the same mode dispatch as Enter but do not check for a
      // selected row first; each action method checks that itself.
      if (me.getClickCount()==2){
              
         switch (mode) {

          case 1:
              openSelected();
            break;

          case 2:
              deleteSelected();
            break;
          
          case 3:
              renameSelected();
            break;
          
          default:
          }
      }
    }
    public void mousePressed(MouseEvent me) {}
    public void mouseReleased(MouseEvent me) {}
    public void mouseEntered(MouseEvent me) {}
    public void mouseExited(MouseEvent me) {}

    void onHelp(ActionEvent e) {
      showHelp();
    }

    void onCancel(ActionEvent e) {
      cancel();
    }
    void onDetails(ActionEvent e) {
			showDetails();
    }
    public int getResult() {
    	return result;
    }

    /**
     * Exceptions from buildLayout are printed, not rethrown, so a failed layout still leaves a
     * dialog that gets centred and possibly shown.
     */
    private void initialize(int mode, boolean indirect, boolean viewable) {
      this.mode=mode;
      baseTitle=titleFor(this.mode);
      this.visible=viewable;
      if (!viewable) {
      	fileOperation=new SettingsFile(this);
      }
      try  {
        buildLayout();
      } catch(Exception ex) {
        ex.printStackTrace();
      }
      // The size comes from buildLayout (590x438); on a 1920x1080 screen the dialog is placed at
      // ((1920-590)/2, (1080-438)/2) = (665, 321).
      Dimension dlgSize = getSize();
    	getLocation();
    	Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
    	setLocation(((int) frmSize.getWidth() - dlgSize.width)/2,
                ((int) frmSize.getHeight() - dlgSize.height)/ 2);
        
      // Modality is set before show(), so a modal dialog blocks the caller until dispose, and
      // selectedPath and fileOperation are ready when control returns.
      setModal(indirect);

      if (viewable) show();
    }
    private void buildLayout() throws Exception {
    // Null layouts throughout: every component is placed by the fixed Rectangle bounds below.
    this.getContentPane().setLayout(null);
    this.setTitle(baseTitle+decode(""));
    this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    this.setResizable(false);
    this.setSize(new Dimension(590, 438));
  	contentPanel.setLayout(null);
    contentPanel.setBackground(ColorPalette.AZUL_SUAVE);
    
    contentPanel.setBorder(new app.ui2.BevelTitledBorder(baseTitle));
    contentPanel.setRequestFocusEnabled(false);
    contentPanel.setBounds(new Rectangle(18, 23, 555, 342));
    confirmButton.setBounds(new Rectangle(376, 375, 83, 30));
    confirmButton.setFont(new java.awt.Font(decode(""), 1, 12));
		confirmButton.addActionListener(new ConfirmButtonListener(this));
    cancelButton.setBounds(new Rectangle(120, 375, 80, 27));
    cancelButton.setFont(new java.awt.Font(decode(""), 1, 12));
		cancelButton.addActionListener(new RelayActionPB(this));
    browseButton.setBounds(new Rectangle(17, 270, 111, 24));
    browseButton.addActionListener(new BrowseButtonListener(this));
    
    switch (mode) {

      case 1:
            actionButton=new ImageButton(Quiniela.loadIcon(decode("")));
            actionButton.setBounds(new Rectangle(30, 38, 71, 18));
            // In mode 1 the file view is created only when the dialog is viewable; modes 2 and 3
            // always create it.
            if (visible) fileView=new FileBrowserPanel(this.kind, false, 0, this, 0, null, false);
            actionPanel.setBounds(new Rectangle(185, 264, 389, 69));
            actionPanel.setBackground(ColorPalette.AZUL_SUAVE);
            actionPanel.setLayout(null);

            actionPanel.setLayout(null);

            actionPanel.add(actionButton, null);
            contentPanel.add(actionPanel, null);
            break;
            
        case 2:
     	      fileView=new FileBrowserPanel(this.kind, true, 0, this, 0, null, false);
            actionButton=new ImageButton(Quiniela.loadIcon(decode("")));
            actionButton.setBounds(new Rectangle(184, 304, 134, 18));
            contentPanel.add(actionButton, null);
        	break;
            
        case 3:
        		fileView=new FileBrowserPanel(this.kind, false, 0, this, 0, null, false);
            actionButton=new ImageButton(Quiniela.loadIcon(decode("")));
            // The rename panel holds the field that renameSelected reads the new name from; this
            // dialog is registered as its key listener so keyPressed and keyReleased see its
            // events.
            searchPanel.setBounds(new Rectangle(160, 264, 387, 69));
            searchPanel.setBackground(ColorPalette.AZUL_SUAVE);
            searchPanel.setLayout(null);
            actionButton.setBounds(new Rectangle(45, 40, 94, 18));
            searchField.setBounds(new Rectangle(182, 9, 163, 20));
						searchField.setName(decode(""));
            searchField.addKeyListener(this);
            searchLabel.setFont(new java.awt.Font(decode(""), 1, 12));
            searchLabel.setText(decode(""));
            searchLabel.setBounds(new Rectangle(3, 9, 168, 18));
            searchPanel.setLayout(null);
            				
            searchPanel.add(searchField, null);
            searchPanel.add(searchLabel, null);
            searchPanel.add(actionButton, null);
        	contentPanel.add(searchPanel, null);        
        	break;
                
        default:
        
    }
    if (visible) 
     fileView .setLocation(19, 26);
    // Relies on one of the three cases above having created actionButton.
    actionButton.addActionListener(new ActionButtonListener(this));

    contentPanel.add(browseButton, null);
    if (visible) {
				contentPanel.add(fileView, null);
	    	// After the table, Tab-style focus moves to the browse button.
	    	fileView.table.setNextFocusableComponent(browseButton);
    }
    this.getContentPane().add(contentPanel, null);
    this.getContentPane().add(confirmButton, null);
    this.getContentPane().add(cancelButton, null);
    }
    private void showHelp() {
      String helpFile="";
      switch (mode) {
      case 1:
        Quiniela.openUrl(decode(""));
        break;
      case 2:
        Quiniela.openUrl(decode(""));
        break;
      case 3:
        Quiniela.openUrl(decode(""));
        break;
      default:
      }
        
    }

  /**
   * Closes without loading anything and leaves result at 0.
   */
  private void cancel() {
    result=0;
    dispose();
  }

  /**
   * Works only with exactly one selected row. The row index is used both in the table and in the
   * vector from getResults, so the two must list records in the same order. The matching Object[]
   * is shown in a modal RecordDialog2. No selection and multiple selection each get their own
   * message.
   */
  private void showDetails() {
  	int count=fileView.table.getSelectedRows().length;
  	if (fileView.table.getSelectedRows().length==1) {  		
  		String fileName=fileView.getSelectedName();	    
    	int row=fileView.table.getSelectedRow();
    	String selectedRecord=(fileView.table.getValueAt(row, 0)).toString().trim();
    	rowData=fileView.getResults();
  		Object[] rowDetails=(Object[])rowData.elementAt(row);
  		new RecordDialog2(this, true, rowDetails);
  	} else if (count==0) {
    			Dialogs.showMessage(this, decode(""),baseTitle+decode(""));
    } else {
    			Dialogs.showMessage(this,decode(""), baseTitle+decode(""));    	
    }
  }
  
  /**
   * Maps the mode to the dialog title; any other mode gets an empty title.
   */
  private String titleFor(int mode) {
  	switch (mode) {

          case 1:
          	return decode("");

        	case 2:
          	return decode("");
          
        	case 3:

          	return decode("");
          
          default: return "";
          }
  }
    
  void onBrowse(ActionEvent ae) {
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setVisible(true);
    String currTitle="";
    FilePathChooser pfc=new FilePathChooser();
    // The chooser starts in the directory typed in pathField if there is one, otherwise in the
    // leading part of a path read from a system property.
    if (!pathField.getText().equals("")) {
			String currString=pathField.getText();
      pfc.setCurrentDirectory(new java.io.File(currString));
    } else {
      // start in the leading part of a path taken from a system property
      String userProfile = System.getProperty(decode(""));
      int firstSlash = userProfile.indexOf("");
      // Keeps the property value up to and including the first match found by indexOf.
      String driveName = userProfile.substring(0, firstSlash + 1);
      pfc.setCurrentDirectory(new java.io.File(driveName));
    }
    // Only directories can be picked; on approval the chosen directory's path replaces the text of
    // pathField.
    pfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int returnValue = pfc.showDialog(this, decode(""));
		if (returnValue == JFileChooser.APPROVE_OPTION) {
    	java.io.File selectedPath = pfc.getSelectedFile();
  		pathField.setText(selectedPath.getPath());
      pathField.validate();
		}
  }
  
 	void onOpenSelected(ActionEvent ae) {
    switch (mode) {
      case 1:
        openSelected();
        break;
        
      case 2:
        deleteSelected();
        break;
        
      case 3:
        renameSelected();
        break;
      default:
    }
	}
 	/**
 	 * Deletes every selected entry, one confirmation per file. The directory comes from
 	 * getSelectedName and each file name from getSelectedNames. After each successful delete the
 	 * panel is reloaded, while the loop keeps using the names captured before it started.
 	 */
 	private void deleteSelected() {
    if (fileView.table.getSelectedRows().length> 0) {
    		int[] rows = fileView.table.getSelectedRows();
    		String[] names = fileView.getSelectedNames();
        String newName="";    		
    		String dir = "";
  			String path = fileView.getSelectedName ();
      	Object o = null;
      	int n=Dialogs.NO_OPTION;
   			
   			for(int i=0, length=rows.length; i < length; i++){
        	dir = names[i];
					
					// The on-disk path adds Quiniela.hint to the joined path, while the
					// reserved-name check below uses the joined path without it.
					String fullPath=Quiniela.joinPath(path,dir)+Quiniela.hint;
					o=null;
					File file=new File(fullPath);
  				String dirShort=dir;
  				// Names longer than 47 characters are cut to their first 44 plus a suffix for the
  				// messages; for example a 60-character name shows as 44 characters and the suffix.
  				if (dirShort.length()>47) dirShort=dirShort.substring(0,44) + decode("");
					// Three outcomes per file: missing on disk gives a message, a reserved name
					// gives a message, otherwise the user is asked and the file is deleted only on
					// YES_OPTION.
					if (!file.exists()) {
          	Dialogs.showMessage(this,
                                      decode("")+ dirShort +decode(""), decode(""));
					} else if (isReserved(Quiniela.joinPath(path,dir))) {
          	Dialogs.showMessage(this,
                                      decode("")+ dirShort +decode(""), decode(""));					

        	} else {
        			n = Dialogs.showDialog(this, decode("")+ dirShort +decode(""), decode(""));
          	if (n == Dialogs.YES_OPTION) {
          	if (file.delete ()) {
               	// The panel's model, result vector and table are cleared and rebuilt so the list
               	// matches the directory again.
               	fileView. dataModel.clear ();
                fileView.results.removeAllElements ();
                fileView.reloadRows();
                fileView.configureTable();
                fileView.layoutTable ();
              }else
                Dialogs.showMessage(this,
                                      decode("") + dirShort, decode(""));
            } 
          }
        }
			} else {
        Dialogs.showMessage(this, decode(""), decode(""));	
      }
  }
 	/**
 	 * Renames by copying: the old file is loaded into a new SettingsFile, its state is set to the
 	 * new name, it is saved under the new path and then the old file is deleted. It needs a
 	 * selected row and non-empty text in searchField. A new name equal to the old one ignoring
 	 * case, a reserved name or a missing source each show a message and clear the field.
 	 */
 	private void renameSelected() {
		if (fileView.table.getSelectedRow()>-1) {
      		String newName=searchField.getText();
					if (newName.length()>0) {
                        String path = fileView.getSelectedName ();
          			int row=fileView.table.getSelectedRow();
            		String oldName=(fileView.table.getValueAt(row, 0)).toString().trim();
                String fullPath=Quiniela.joinPath(path,oldName)+Quiniela.hint;
          		if (oldName.equalsIgnoreCase(newName)) {
        				Dialogs.showMessage(this, decode(""),decode(""));
                searchField.setText("");
          		} else if (isReserved(Quiniela.joinPath(path,oldName))) {
        				Dialogs.showMessage(this, decode(""),decode(""));
                searchField.setText("");
            } else {
          			File file=new File(fullPath);
									if (!file.exists()) {
          				Dialogs.showMessage(this, decode(""),decode(""));
                  searchField.setText("");
        				} else {
          				File newFile=new File(Quiniela.joinPath(path,newName)+Quiniela.hint);
                  boolean exists=false;
                  int n=Dialogs.YES_OPTION;
                  // If the target already exists the user is asked first; only NO_OPTION stops the
                  // rename, and any other answer overwrites.
                  if (newFile.exists()) {
                  	// confirm overwriting
                    n= Dialogs.showDialog(this,
                       decode("") + path + decode(""),
                                   		decode(""));
                    if (n == Dialogs.NO_OPTION) {
                      exists=true;
                    }
                  }
                  if (!exists) {

                  	SettingsFile fo=new SettingsFile(this);
                    fo.load(fullPath);
                    fo.setState(newName);
                    fo.save(Quiniela.joinPath(path,newName)+Quiniela.hint);                    
                    						
										// The two messages only report whether the old file was
										// removed; the new copy is already saved and the list is
										// refreshed either way.
										if (!file.delete ()) {
                    	Dialogs.showMessage(decode(""), decode(""));
      										} else {
                    	Dialogs.showMessage(decode(""), decode(""));
                    	
              				}   		
                    	
            						fileView.dataModel.clear ();
                		fileView.results.removeAllElements ();
                  	fileView.reloadRows ();
                		fileView.configureTable ();
                		fileView.layoutTable();
                  	searchField.setText("");
                  }
              	}
             	}               
			} else {
        Dialogs.showMessage(this, decode(""),decode(""));	
      
      }
       
    } else {
      Dialogs.showMessage(this, decode(""),decode(""));
    }
  }
    
  /**
   * Compares the path case-insensitively with every non-null entry in
   * Quiniela.panel.registeredNames; with no panel, nothing counts as reserved.
   */
  private boolean isReserved(String filePath) {
  	if (Quiniela.panel != null) {
      for (int i=0; i<Quiniela.panel.registeredNames.length; i++) {
        if (!(Quiniela.panel.registeredNames[i]==null))
        	if (Quiniela.panel.registeredNames[i].equalsIgnoreCase(filePath)) return true;
      }
		}
      return false;
  }
  /**
   * Builds selectedPath from the selected row's first column and the panel's directory. It reuses
   * the SettingsFile created in initialize when there is one, loads the file into it and disposes
   * the dialog so the caller can read both. With no selection nothing happens.
   */
  private void openSelected() {
			if (fileView.table.getSelectedRow() > -1) {
          	int row=fileView.table.getSelectedRow();
        		String selectedRecord=(fileView.table.getValueAt(row, 0)).toString().trim();
        		String path1= fileView.getSelectedName();
            selectedPath=Quiniela.joinPath(path1,selectedRecord)+Quiniela.hint;
            if (fileOperation==null) fileOperation=new SettingsFile(this);
            fileOperation.load(selectedPath);

            this.dispose();

		}

  }
  /**
   * XORs each character with the salt character at the same index modulo the salt length. Applying
   * it twice with the same salt gives back the input.
   */
  private static String decode(String presentation){
		char[] salt = "SALT_PLACEHOLDER".toCharArray();
		char[] clear = presentation.toCharArray();
		for (int i=0, length = clear.length; i < length; i++)
			clear [i] ^= salt [i % salt.length];
		return new String(clear);
	}
  /**
   * Accepts ASCII digits and letters, the two forms of the letter ñ, '-' and '_'; every other
   * character is rejected.
   */
  private boolean isValidNameChar(char c) {
    if ((c>='0' && c<='9') || (c>='A' && c<='Z') || (c>='a' && c<='z')|| (c=='\u00f1') || (c=='\u00d1') || (c=='-')|| (c=='_')) {
    	return true;
    } else return false;
  }
}
