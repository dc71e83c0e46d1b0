/*
 * Shows a fixed-size Swing dialog where the user picks source files and a destination folder, then
 * copies each file there and reports the outcome in one message. The constructor lays out every
 * component by absolute bounds and fills the folder field from the first DirectoryRegistry entry.
 * Listener classes route button clicks to the on* methods. A run checks both fields, then
 * splitFileNames fills the shared fileNames vector and processFiles walks it with one reused
 * FileCopier, sorting each entry into copied, skipped, equal or missing lists that joinNames turns
 * into message text.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;


/**
 * Every caption, font name and message is stored encoded and passed through decode when used.
 */
public class FileCopyDialog extends JDialog{
	private JPanel 	mainPanel=new JPanel();

	private app.ui2.BevelTitledBorder 	titleBorder=
			new app.ui2.BevelTitledBorder(decode(""));

	private JPanel 		innerPanel=new JPanel();
	private JLabel 		fileNamesLabel=new JLabel();
	private JTextField 	fileNamesField=new JTextField();
	private JButton 	addFilesButton=
			new ImageButton(
					Quiniela.loadIcon(decode("")));
	private JLabel 		folderLabel=new JLabel();
	private JTextField 	folderField=new JTextField();
	private JButton 	browseFolderButton=
			new ImageButton(
					Quiniela.loadIcon(decode("")));
	private ImageButton	runButton=
			new ImageButton(
					Quiniela.loadIcon(decode("")));
	private ImageButton	helpButton=
			new ImageButton(
					Quiniela.loadIcon(decode("")));
	private ImageButton cancelButton=
			new ImageButton(
					Quiniela.loadIcon(decode("")));

	/**
	 * Created on the first file processFiles handles; later files only call setPaths on it, so one
	 * instance serves every run of the dialog.
	 */
	private FileCopier 	comparer;

	/**
	 * Shared by chooseFiles, as the filter argument and the cut point in chosen paths, and by
	 * processFiles, which appends it to both the source and destination paths.
	 */
	private static String separator=Quiniela.hint;

	private String dialogTitle=decode("");

	/**
	 * Filled by splitFileNames and read by processFiles, so splitFileNames must run first on each
	 * run.
	 */
	private Vector 		fileNames=new Vector();

	/**
	 * Any exception from building, loading or packing is printed and construction continues, so
	 * the look-and-feel, title and bounds below are still applied. The window is then centred by
	 * hand: on a 1920x1080 screen, x=(1920-600)/2=660 and y=(1080-320)/2=380, which replaces the
	 * packed size.
	 */
	public FileCopyDialog(Frame frame,
			String title,boolean modal){
		super(frame,title,modal);
		try{
			initComponents();
			loadLastFolder();
			pack();
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println(e.toString());
		}
		setUiDefaults();
		setTitle(dialogTitle);
		Dimension screen=getToolkit().getScreenSize();
		setBounds(
				(screen.width-600)/2,
				(screen.height-320)/2, 600, 320);
		setResizable(false);
		validate();
	}
	public FileCopyDialog(){
		this(null,"",false);
	}

	/**
	 * Component initialization.
	 *
	 * @throws java.lang.Exception
	 */
	void initComponents()
	throws java.lang.Exception{
		// Both panels use a null layout, so every added component needs explicit bounds or it is
		// not visible.
		mainPanel.setLayout(null);
		getContentPane().setLayout(null);
		mainPanel.setBackground(
				ColorPalette.AZUL_MEDIO);
		mainPanel.setBounds(new Rectangle(0, 0, 632, 445));
		mainPanel.setFont(
				new Font(decode(""), 1, 12));
		innerPanel.setBounds(new Rectangle(16, 23, 568, 201));
		innerPanel.setBackground(ColorPalette.AZUL_CLARO);
		innerPanel.setFont(
				new Font(decode(""), 1, 12));
		innerPanel.setLayout(null);
		innerPanel.setBorder(titleBorder);
		fileNamesLabel.setFont(new Font(decode(""), 1, 12));
		fileNamesLabel.setRequestFocusEnabled(false);
		fileNamesLabel.setText(decode(""));
		fileNamesLabel.setBounds(new Rectangle(10, 43, 82, 19));
		fileNamesField.setFont(new Font(decode(""), 1, 12));
		fileNamesField.setBounds(new Rectangle(103, 40, 355, 24));
		addFilesButton.setBackground(new Color(0, 147, 221));
		addFilesButton.setBounds(new Rectangle(464, 40, 89, 20));
		addFilesButton.setForeground(Color.white);
		// The explicit focus chain runs fileNamesField, addFilesButton, folderField,
		// browseFolderButton, runButton, cancelButton, and helpButton wraps back to
		// fileNamesField.
		fileNamesField.setNextFocusableComponent(addFilesButton);
		addFilesButton.setFont(new Font(decode(""), 1, 12));
		addFilesButton.setNextFocusableComponent(folderField);
		addFilesButton.addActionListener(
				new FileCopyAddFilesListener(this));
		folderLabel.setFont(new Font(decode(""), 1, 12));
		folderLabel.setRequestFocusEnabled(false);
		folderLabel.setText(decode(""));
		folderLabel.setBounds(new Rectangle(11, 97, 202, 19));
		folderField.setBounds(new Rectangle(207, 94, 251, 24));
		folderField.setFont(new Font(decode(""), 1, 12));
		folderField.setNextFocusableComponent(browseFolderButton);
		browseFolderButton.addActionListener(
				new FileCopyBrowseFolderListener(this));
		browseFolderButton.setFont(new Font(decode(""), 1, 12));
		browseFolderButton.setForeground(Color.white);
		browseFolderButton.setNextFocusableComponent(runButton);
		browseFolderButton.setBounds(new Rectangle(464, 94, 89, 20));
		browseFolderButton.setBackground(new Color(0, 147, 221));
		runButton.setBounds(
				new Rectangle(245, 155, 89, 20));
		runButton.setFont(
				new Font(decode(""), Font.BOLD, 12));
		runButton.setForeground(Color.WHITE);
		runButton.setBackground(new Color(0, 147, 221));
		runButton.setBounds(
				new Rectangle(245, 155, 89, 20));
		runButton.setFont(
				new Font(decode(""), Font.BOLD, 12));
		runButton.setNextFocusableComponent(cancelButton);
		runButton.addActionListener(
				new FileCopyRunListener(this));
		cancelButton.setBounds(
				new Rectangle(135, 245, 71, 18));
		cancelButton.addActionListener(
				new FileCopyCancelListener(this));
		helpButton.setBounds(
				new Rectangle(410, 245, 71, 18));
		helpButton.setNextFocusableComponent(fileNamesField);
		helpButton.addActionListener(
				new FileCopyHelpListener(this));
		getContentPane().add(mainPanel, null);
		innerPanel.add(fileNamesLabel, null);
		innerPanel.add(fileNamesField, null);
		innerPanel.add(folderLabel, null);
		innerPanel.add(folderField, null);
		innerPanel.add(browseFolderButton, null);
		innerPanel.add(addFilesButton, null);
		innerPanel.add(runButton, null);
		mainPanel.add(helpButton, null);
		mainPanel.add(cancelButton, null);
		mainPanel.add(innerPanel, null);
	}
	void onBrowseFiles(ActionEvent e){
		chooseFiles();
	}
	/**
	 * A UIManager value is saved here and put back at the end, so the override only lasts while
	 * this chooser is open.
	 */
	private void chooseFiles(){
		Object obj;
		obj=
				UIManager.get(decode(""));
		UIManager.put(
				decode(""),
				decode(""));
		JFileChooser chooser=new JFileChooser();
		chooser.setDialogTitle(decode(""));
		ExtensionFileFilter filter =new ExtensionFileFilter(separator);
		chooser.setFileFilter(filter);
		chooser.setVisible(true);
		String fileType=filter.getDescription();
		// The start folder is a prefix of Quiniela.baseDir unless Quiniela.savedCode holds the
		// folder remembered from an earlier pick.
		String currentDirectory=Quiniela.baseDir.substring(0,Quiniela.baseDir.indexOf("")+1);
		if(Quiniela.savedCode.length()>0)
			currentDirectory=Quiniela.savedCode;
		chooser.setCurrentDirectory(new File(currentDirectory));
		if(chooser.showDialog(this, decode(""))==
				JFileChooser.APPROVE_OPTION){
			String oldValue=
					new StringBuffer().append(fileNamesField.getText()).append(decode("")).toString();
			String newValue=oldValue;
			String fileString=new String(
					chooser.getSelectedFile().getPath());
			int slashIndex=fileString.lastIndexOf("");
			String directory="";
			if(slashIndex>0){
				directory=fileString.substring(0, slashIndex);
				// Remembers the chosen file's folder in Quiniela.savedCode so the next chooser
				// opens there.
				Quiniela.savedCode=directory;
				directory=Quiniela.savedCode;
			}
			// Only the part before the first separator is kept; a path without the separator gives
			// an empty name.
			int separatorIndex=fileString.indexOf(separator);
			String fileName="";
			if(separatorIndex>-1){
				fileName=fileString.substring(0,separatorIndex);
			}
			// A name already present in the field is not appended again, so picking the same file
			// twice adds no duplicate.
			if(oldValue.indexOf(fileName)==-1)
				newValue=newValue+new String(fileName)+decode("");
			// The last two characters and the first character are each checked and, when they
			// match, cut off that end before the text is shown.
			if(newValue.substring(newValue.length()-2,newValue.length()).equals(
					decode("")))
				newValue=newValue.substring(0, newValue.length()-2);
			if(newValue.substring(0, 1).equals(""))
				newValue=newValue.substring(2, newValue.length());
			fileNamesField.setText(newValue);
			// Show first part of path
			fileNamesField.setCaretPosition(0);
			fileNamesField.validate();
		}
		UIManager.put(decode(""),obj);
	}
	/**
	 * Starts in the folder already typed in folderField, otherwise in a prefix of a system
	 * property, and accepts only directories.
	 */
	private void chooseFolder(){
		new JFileChooser().setVisible(true);
		String title="";
		FilePathChooser chooser=new FilePathChooser();
		if(!folderField.getText().equals("")){
			String selectedPath=folderField.getText();
			chooser.setCurrentDirectory(new File(selectedPath));
		}
		else {
			String path=System.getProperty(decode(""));
			int slashIndex=path.indexOf("");
			chooser.setCurrentDirectory(new File(path.substring(0,slashIndex+1)));
		}
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if(chooser.showDialog(this, decode(""))==
				JFileChooser.APPROVE_OPTION){
			File file=chooser.getSelectedFile();
			folderField.setText(file.getPath());
			folderField.validate();
		}
	}
	void onBrowseFolder(ActionEvent e) {
		chooseFolder();
	}
	/**
	 * processFiles sets a wait cursor for each file and never restores it, so the default cursor
	 * is reset here, also after an early return from validation.
	 */
	void onRun(ActionEvent e) {
		validateInput();
		mainPanel.setCursor(
				new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Checks run in order and stop at the first failure: the file list must be non-empty, the
	 * folder must be non-empty, and the folder must exist. A path longer than 50 characters is
	 * shown as its first 47 characters plus a suffix; for a 60-character path, 13 characters are
	 * dropped. A missing folder also clears the field.
	 */
	private void validateInput(){
		String toPath=folderField.getText();
		String title="";
		String subtitle="";
		int result=0;
		if((fileNamesField.getText()).length()==0){
			Dialogs.showMessage(this,
					decode(""),
					dialogTitle);
			fileNamesField.requestFocus();
			return;
		}
		if((folderField.getText()).length()==0){
			Dialogs.showMessage(this,
					decode(""),
					dialogTitle);
			folderField.requestFocus();
			return;
		}
		File folder=new File(toPath);
		if(!folder.exists()){
			String folderPath=toPath;
			if(folderPath.length()>50)
				folderPath=
				new StringBuffer().append(folderPath.substring(0, 47)).append(decode("")).toString();
			Dialogs.showMessage(this,
					new StringBuffer().append(decode("")).append(folderPath).toString(),
					dialogTitle);
			folderField.setText("");
			folderField.requestFocus();
			return;
		}
		splitFileNames();
		processFiles();
	}
	/**
	 *
	 * @param fileName String
	 * @return String
	 */
	private String getFileName(String fileName){
		// Keeps the text after the last delimiter found past position 0, and tries the second
		// delimiter only when the first isn't found there; a name with neither comes back whole.
		String name=fileName;
		if(name.lastIndexOf("")>0)
			name=name.substring(name.lastIndexOf("")+1,name.length());
		else{
			int index=name.lastIndexOf("");
			if(index>0)
				name=name.substring(index+1,name.length());
		}
		return name;
	}
	/**
	 *
	 * @param param String
	 * @param delimiter String
	 */
	private String substringBefore(String param, String delimiter){
		// Returns the text before the first delimiter, or an empty string when the delimiter is
		// missing or at index 0; for example ("a.b", ".") gives "a" and (".b", ".") gives "".
		int index=param.indexOf(delimiter);
		if(index>0)
			param=param.substring(0,index);
		else
			param="";
		return param;
	}
	void onCancel(ActionEvent e){
		dispose();
	}
	/**
	 * Puts the database field of the registry's first entry, cast to ServerSettings, into the
	 * folder field; the constructor's catch handles a failure here.
	 */
	void loadLastFolder(){
		DirectoryRegistry bdirs=
				new DirectoryRegistry(1);
		ServerSettings server=new ServerSettings();
		server=(ServerSettings) bdirs.entries.elementAt(0);
		folderField.setText(server.database);
	}
	void onHelp(ActionEvent e){
		Quiniela.openUrl(decode(""));
	}

	/**
	 * Clears the vector first so names from an earlier run don't pile up. The local separator
	 * hides the static field inside this method. Each cut piece keeps only the text after its last
	 * space and then after its last other delimiter, and empty pieces are dropped; for example
	 * "dir x.txt" becomes "x.txt". The text left after the final delimiter goes through the same
	 * stripping after the loop.
	 */
	private void splitFileNames(){
		String fileNames=fileNamesField.getText();
		String separator="";
		int index=0;
		String fileName="";
		if(this.fileNames.size()>0)
			this.fileNames.removeAllElements();
		index=fileNames.indexOf(separator,0);
		while(index>-1){
			fileName=fileNames.substring(0,index);
			int spaceIndex=fileName.indexOf(" ");
			while(spaceIndex>-1){
				fileName=fileName.substring(spaceIndex+1,fileName.length());
				spaceIndex=fileName.indexOf(" ");
			}
			spaceIndex=fileName.indexOf("");
			while(spaceIndex>-1){
				fileName=fileName.substring(spaceIndex+1,fileName.length());
				spaceIndex=fileName.indexOf("");
			}
			if(fileName.length()>0)
				this.fileNames.addElement(fileName);
			fileNames=fileNames.substring(index+1,fileNames.length());
			index=fileNames.indexOf("",0);
		}
		if(fileNames.length()>0){
			String tmpFileName=fileNames;
			int spaceIndex=tmpFileName.indexOf(" ");
			while(spaceIndex>-1){
				tmpFileName=tmpFileName.substring(spaceIndex+1,tmpFileName.length());
				spaceIndex=tmpFileName.indexOf(" ");
			}
			spaceIndex=tmpFileName.indexOf("");
			while(spaceIndex>-1){
				tmpFileName=tmpFileName.substring(spaceIndex+1,tmpFileName.length());
				spaceIndex=tmpFileName.indexOf("");
			}
			if(tmpFileName.length()>0)
				this.fileNames.addElement(tmpFileName);
		}
	}
	private void processFiles(){
		String toPath=folderField.getText();
		String title="";
		Vector copiedFiles=new Vector();
		Vector skippedFiles=new Vector();
		Vector equalFiles=new Vector();
		Vector missingFiles=new Vector();
		String fileName;
		String overwrittenFile="";
		for(int i=0;i<fileNames.size();i++){
			fileName=
					getFileName((String)fileNames.elementAt(i));
			// Both paths get the separator appended; the destination is the chosen folder joined
			// with the base file name.
			String filePathToCheck=
					new StringBuffer().append(fileNames.elementAt(i)).append(separator).toString();
			String directoryPathToCheck=
					new StringBuffer().append(Quiniela.joinPath(toPath, fileName)).append(separator).toString();
			mainPanel.setCursor(
					new Cursor(Cursor.WAIT_CURSOR));
			// ...mark files larger than 1413.12 KB as skipped
			if(directoryPathToCheck.substring(0,2).compareTo(decode(""))==0){
				long fileLength=(
						new File(filePathToCheck)).length();
				if(new Long(fileLength).floatValue()/1024>1413.12){
					skippedFiles.add(fileNames.elementAt(i));
					continue;
				}
			}
			if(comparer!=null)
				comparer.setPaths(filePathToCheck, directoryPathToCheck);
			else
				comparer=new FileCopier(filePathToCheck,
						directoryPathToCheck);
			// The outcomes are: a missing source goes to missingFiles; an existing destination at
			// the same path ignoring case goes to equalFiles; a registered name is reported but
			// not copied; any other existing destination needs a yes answer before copying; a
			// destination that doesn't exist is copied directly.
			if(!comparer.sourceExists()){
				String fileNameToTruncate=fileName;
				if(fileNameToTruncate.length()>47)
					new StringBuffer().append(fileNameToTruncate.substring(0, 44)).append(decode("")).toString();
				missingFiles.addElement(fileNames.elementAt(i));
			}
			else if(comparer.objectiveExists()){
				if(filePathToCheck.equalsIgnoreCase(directoryPathToCheck))
					equalFiles.addElement(fileNames.elementAt(i));
				else {
					String fileNameToTruncate=fileName;
					String folderNameToTruncate=toPath;
					if(fileNameToTruncate.length()>48)
						fileNameToTruncate=
						new StringBuffer().append(fileNameToTruncate.substring(0, 45)).append(decode("")).toString();
					if(folderNameToTruncate.length()>48)
						folderNameToTruncate=
						new StringBuffer().append(folderNameToTruncate.substring(0, 45)).append(decode("")).toString();
					if(isKnownFile(Quiniela.joinPath(toPath, fileName))){
						// ...known file is not copied, only reported
						overwrittenFile=(String)fileNames.elementAt(i);
					} else {
						if(Dialogs.showDialog(this,
								new StringBuffer().append(decode("")).append(fileNameToTruncate).
								append("").append(decode("")).append(folderNameToTruncate).append(
										decode("")).toString(),
										decode("")
								)==Dialogs.YES_OPTION) {
							if(comparer.copyFile())
								copiedFiles.addElement(fileNames.elementAt(i));
							else
								skippedFiles.addElement(fileNames.elementAt(i));
						}
						else
							browseFolderButton.requestFocus();
					}
				}
			}
			else {
				if(comparer.copyFile())
					copiedFiles.addElement(fileNames.elementAt(i));
				else
					skippedFiles.addElement(fileNames.elementAt(i));
			}
		}
		// The report is built in a fixed order: copied files with the destination, then the
		// registered file, then skipped, equal and missing notes. Each note uses a singular or
		// plural text chosen by its list size.
		String messageText=joinNames(copiedFiles);
		if(toPath.length()>50)
			toPath=new StringBuffer().append(toPath.substring(0, 47)).append(decode("")).toString();
		if(messageText.length()>0){
			if(copiedFiles.size()>1)
				messageText=
				new StringBuffer().append(messageText).append(decode("")).append(toPath).append("").toString();
			else
				messageText=
				new StringBuffer().append(messageText).append(decode("")).append(toPath).append("").toString();
		}
		// ...add known file name
		if(overwrittenFile.length()>0){
			String fileNameToTruncate=overwrittenFile;
			// The registered name is cut to 30 characters plus a suffix when longer than 34, which
			// differs from joinNames' cut at 34.
			if(fileNameToTruncate.length()>34)
				fileNameToTruncate=
				new StringBuffer().append(fileNameToTruncate.substring(0, 30)).append(decode("")).toString();
			title=new StringBuffer().append(title).append(decode("")).append(
					fileNameToTruncate).append(decode("")).toString();
			messageText=new StringBuffer().append(messageText).append(title).toString();
		}
		// ...add skipped files note
		String noteText=joinNames(skippedFiles);
		if(noteText.length()>0){
			if(skippedFiles.size()>1)
				noteText=new StringBuffer().append(noteText).append(decode("")).toString();
			else
				noteText=new StringBuffer().append(noteText).append(decode("")).toString();
			title=new StringBuffer().append(noteText).append(decode(""
					)).toString();
			messageText=new StringBuffer().append(messageText).append("").append(title).append("").toString();
		}
		// ...add equal files note
		noteText=joinNames(equalFiles);
		if(noteText.length()>0){
			if(equalFiles.size()>1)
				noteText=new StringBuffer().append(noteText).append(decode("")).toString();
			else
				noteText=new StringBuffer().append(noteText).append(decode("")).toString();
			title=new StringBuffer().append(noteText).append(decode(""
					)).toString();
			messageText=new StringBuffer().append(messageText).append("").append(title).append("").toString();
		}
		// ...add missing files note
		noteText=joinNames(missingFiles);
		if(noteText.length()>0){
			if(missingFiles.size()>1)
				noteText=new StringBuffer().append(noteText).append(decode("")).toString();
			else
				noteText=new StringBuffer().append(noteText).append(decode("")).toString();
			messageText=new StringBuffer().append(messageText).append("").append(noteText).append("").toString();
		}
		// ...show result message
		if(messageText.length()>0){
			if(messageText.substring(messageText.length()-1,messageText.length()).equals(""))
				messageText=messageText.substring(0,messageText.length()-1);
			Dialogs.showMessage(this, messageText, dialogTitle);
		}
		// The field is cleared even when nothing was copied, but fileNames keeps its entries until
		// the next split.
		fileNamesField.setText("");
	}
	/**
	 *
	 * @param files Vector
	 * @return String
	 */
	private String joinNames(Vector files) {
		String title="";
		String nameToTruncate="";
		if(files.size()>0){
			if(files.size()>1)
				title=new StringBuffer().append(title).append(decode("")).toString();
			else
				title=new StringBuffer().append(title).append(decode("")).toString();
			String fileName="";
			for(int j=0;j<files.size();j++){
				nameToTruncate=(String)files.elementAt(j);
				if(nameToTruncate.length()>34)
					nameToTruncate=
					new StringBuffer().append(nameToTruncate.substring(0, 34)).append(decode("")).toString();
				title=new StringBuffer().append(title).
						append(decode("")).append(nameToTruncate).append(decode("")).
						toString();
			}
			if(title.substring(title.length()-2,title.length()).equals(decode("")))
				title=title.substring(0, title.length()-2);
		}
		return title;
	}
	/**
	 * Static, and called after the components are built. Choosers created later on clicks read
	 * these defaults, and components already in place aren't refreshed here. Look-and-feel
	 * failures are printed, not thrown, so the dialog still opens.
	 */
	private static void setUiDefaults(){
		UIManager.put(
				decode(""),
				decode(""));
		UIManager.put(
				decode(""),
				decode(""));
		UIManager.put(
				decode(""),
				new Integer(67));
		UIManager.put(
				decode(""),
				decode(""));
		UIManager.put(
				decode(""),
				new Integer(83));
		UIManager.put(
				decode(""),
				decode(""));
		UIManager.put(
				decode(""),
				decode(""));
		UIManager.put(
				decode(""),
				decode(""));
		try{UIManager.setLookAndFeel(
				decode(""));}
		catch (UnsupportedLookAndFeelException ex)
		{ex.printStackTrace();}
		catch (IllegalAccessException ex)
		{System.out.println(
				new StringBuffer().append(decode("")).append(ex).toString());}
		catch (ClassNotFoundException ex)
		{System.out.println(
				new StringBuffer().append(decode("")).append(ex).toString());}
		catch (InstantiationException ex)
		{System.out.println(
				new StringBuffer().append(decode("")).append(ex).toString());}
	}
	/**
	 *
	 * @param filePath String
	 *
	 * @return boolean
	 */
	private boolean isKnownFile(String filePath) {
		// Compares case-insensitively against each non-null entry of
		// Quiniela.panel.registeredNames and stops at the first match; it returns false when the
		// panel is null.
		boolean result=false;
		new Quiniela();
		if(Quiniela.panel!=null)
			for(int j=0;j<Quiniela.panel.registeredNames.length;j++){
				if(Quiniela.panel.registeredNames[j]!=null)
					if(Quiniela.panel.registeredNames[j].equalsIgnoreCase(filePath)){
						result=true;
						break;
					}
			}
		return result;
	}
	/**
	 * XORs each character with a key chosen by its index mod 5 from 52, 78, 65, 44 and 71; index 7
	 * gives 7%5=2 and uses key 65. XOR undoes itself, so the same routine both encodes and
	 * decodes.
	 */
	private static String decode(String encoded){
		char[] ca = encoded.toCharArray();
		int key = 0;
		int len = ca.length;
		for(int x=0; x<len; x++){
			int c = x % 5;
			switch(c){
				case 0: key = 52;
				break;
				case 1: key = 78;
				break;
				case 2: key = 65;
				break;
				case 3: key = 44;
				break;
				default: key = 71;
			}
			ca[x] = (char) (ca[x] ^ key);
		}
		return new String(ca);
	}
}
