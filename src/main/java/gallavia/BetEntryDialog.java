/*
 * Runs a modal dialog that splits the rows of the shared Quiniela dataset into a list of per-file
 * bet counts, then hands that list to a background export task. The constructor saves the current
 * header and directory and calls refreshView, which works out the total number of units from the
 * dataset. The user adds counts through the numeric field, with Enter or the add button, and
 * removes selected rows; refreshTable rebuilds the table and the remaining figure after each
 * change. onGenerate checks the split and starts ExportTask2 on its own thread while a Swing timer
 * polls progress. onWindowOpened takes a snapshot of the dataset header and conditions, and
 * restoreAndClose puts them back together with the saved header and directory.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import app.pattern.Table;
import app.ui2.BevelTitledBorder;
import app.ui2.BoundedIntField;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

public class BetEntryDialog extends JDialog implements KeyListener{
	JTextField amountField = new JTextField();
    ImageButton generateButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    JPanel mainPanel = new JPanel();
    JTextField fileNameField = new JTextField();
    JLabel amountLabel = new JLabel();
    JLabel totalLabel = new JLabel();
    JTextField totalField = new JTextField();
    ImageButton nextButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    JLabel titleLabel = new JLabel();
    private BevelTitledBorder panelBorder = new BevelTitledBorder(xorString(""));
    /**
     * Parent frame given to the second constructor; the dialog itself is created with no owner.
     */
    private Object owner;
    /**
     * Base name shown in the file field: refreshTable uses it as the label of every row, and
     * confirmAndLoad compares it with the header chosen in the inner dialog.
     */
    private String fileNamePrefix = new String();
    /**
     * Header and directory at construction time, which restoreAndClose writes back to Quiniela;
     * initialDirectory is only compared in confirmAndLoad.
     */
    private String previousFileName = new String();
    private String initialDirectory = new String();
    private String previousDirectory = new String();
    /**
     * Snapshot set in onWindowOpened. restoreAndClose reads it without a null check, so it needs
     * the window to have opened first.
     */
    protected Table backupState;
    ImageButton okButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    ImageButton clearButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    JScrollPane tableScroll = new JScrollPane();
    EmptyTableModel tableModel = new EmptyTableModel();
    JTable betTable = new JTable(tableModel);
    BoundedIntField betInputField = new BoundedIntField(7,1,99999999,1);
    ImageButton addButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    ImageButton removeButton = new ImageButton(Quiniela.loadIcon(xorString("")));
    /**
     * Number of units computed by refreshView. The split is complete only when the counts in bets
     * add up to exactly this value.
     */
    private int totalBets = 0;
    private int remainingBets = 0;
    /**
     * Integer count per output file, in table-row order; the element at index i gets file suffix
     * i+1 in both refreshTable and onGenerate.
     */
    private Vector bets = new Vector();
    JLabel remainingLabel = new JLabel();
    /**
     * Each onGenerate creates a new task, thread and timer; the timer reads the task's running
     * total.
     */
    ExportTask2 generator;
    Timer progressTimer;
    private Thread generatorThread;
    JProgressBar progressBar = new JProgressBar();

    /**
     * Builds the components only: no centering, no header or directory taken from Quiniela, and no
     * refreshView, so the totals stay at zero.
     */
    public BetEntryDialog() {
    	try {initComponents();}
    	catch(Exception e) { e.printStackTrace(); }
    }
    public BetEntryDialog(JFrame parent,String _title,boolean _modal){
    	super();
    	owner=parent;setTitle(_title);setModal(_modal);
    	try { initComponents(); }
    	catch(Exception e) { e.printStackTrace(); }
    	// Centers a fixed 645x530 window; on a 1920x1080 screen the origin is (637, 275), because
    	// integer division drops the half pixel.
    	int iX = 645; int iY = 530;
    	Dimension ssize = getToolkit().getScreenSize();
    	setBounds((ssize.width - iX) / 2,(ssize.height - iY) / 2,iX,iY);
    	setResizable(false);
    	validate(); 
    	// Both the prefix and the restore value start as the current header, so closing without
    	// changes writes back the same header.
    	fileNamePrefix = Quiniela.header;
    	previousFileName = Quiniela.header;
    	previousDirectory = Quiniela.directory;
    	initialDirectory = Quiniela.directory;
    	refreshView();    
    }

    /**
     * All layouts are null, so every component needs explicit bounds. The read-only display fields
     * are disabled and cannot request focus, which leaves focus to the input field and the
     * buttons.
     */
    private void initComponents()throws Exception {        // cuadro de dialogo principal
    	mainPanel.setLayout(null);
    	mainPanel.setBounds(new Rectangle(14, 39, 613, 107));
    	mainPanel.setBorder(panelBorder);
    	mainPanel.setFont(new Font(xorString(""), Font.BOLD, 12));
    	mainPanel.setBackground(ColorPalette.AZUL_CLARO);
    	this.generateButton.setNextFocusableComponent(nextButton);
    	this.generateButton.setBounds(new Rectangle(122, 64, 108, 21));
    	this.amountField.setBounds(new Rectangle(495, 23, 87, 25));
    	this.amountField.setHorizontalAlignment(SwingConstants.CENTER);
    	this.amountField.setRequestFocusEnabled(false);
    	this.amountField.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.amountField.setEnabled(false);
    	this.amountField.setBackground(new Color(255, 248, 203));
    	// Closing the window does nothing by itself; the window listener handles it, so the header
    	// and directory restore in restoreAndClose runs before the dialog is disposed.
    	this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    	this.setForeground(ColorPalette.AZUL_MEDIO);
    	this.addWindowListener(new BetEntryWindowListener(this));
    	getContentPane().setLayout(null);
    	this.generateButton.addActionListener(new GenerateButtonListener(this));
    	this.fileNameField.setBackground(new Color(255, 248, 203));
    	this.fileNameField.setEnabled(false);
    	this.fileNameField.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.fileNameField.setRequestFocusEnabled(false);
    	this.fileNameField.setToolTipText("");
    	this.fileNameField.setBounds(new Rectangle(111, 24, 154, 23));
    	this.amountLabel.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.amountLabel.setRequestFocusEnabled(false);
    	this.amountLabel.setText(xorString(""));
    	this.amountLabel.setBounds(new Rectangle(434, 24, 64, 23));
    	this.totalLabel.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.totalLabel.setRequestFocusEnabled(false);
    	this.totalLabel.setText(xorString(""));
    	this.totalLabel.setBounds(new Rectangle(283, 24, 52, 23));
    	this.totalField.setBackground(new Color(255, 248, 203));
    	this.totalField.setEnabled(false);
    	this.totalField.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.totalField.setRequestFocusEnabled(false);
    	this.totalField.setHorizontalAlignment(SwingConstants.CENTER);
    	this.totalField.setBounds(new Rectangle(333, 24, 84, 23));
    	this.nextButton.setBounds(new Rectangle(357, 63, 191, 25));
    	this.titleLabel.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.titleLabel.setRequestFocusEnabled(false);
    	this.titleLabel.setText(xorString(""));
    	this.titleLabel.setBounds(new Rectangle(26, 24, 82, 23));
    	this.okButton.setBounds(new Rectangle(260, 450, 82, 29));
    	this.okButton.setNextFocusableComponent(cancelButton);
    	this.okButton.addActionListener(new BetEntryDialogSaveRelay(this));
    	this.cancelButton.setNextFocusableComponent(generateButton);
    	this.cancelButton.setBounds(new Rectangle(427, 450, 82, 29));
    	this.cancelButton.addActionListener(new BetEntryDialogCancelRelay(this));
    	this.tableScroll.setBounds(new Rectangle(300, 164, 300, 240));
    	this.tableScroll.getViewport().setBackground(ColorPalette.AZUL_CLARO);
    	this.tableScroll.setBorder(BorderFactory.createLineBorder(Color.black));
    	this.betInputField.setFont(new Font(xorString(""), Font.PLAIN, 16));
    	this.betInputField.setText("");
    	this.betInputField.setHorizontalAlignment(SwingConstants.CENTER);
    	this.betInputField.setBounds(new Rectangle(81, 200, 147, 37));
    	// The dialog listens to its own input field so it can forward keys to it and catch Enter.
    	this.betInputField.addKeyListener(this);
    	this.addButton.setBounds(new Rectangle(55, 275, 82, 29));
    	this.addButton.addActionListener(new AddButtonListener(this));
    	this.removeButton.setBounds(new Rectangle(175, 275, 82, 29));
    	this.removeButton.addActionListener(new RemoveButtonListener(this));
    	this.remainingLabel.setFont(new Font(xorString(""), Font.BOLD, 12));
    	this.remainingLabel.setToolTipText("");
    	this.remainingLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	this.remainingLabel.setText("");
    	this.remainingLabel.setBounds(new Rectangle(13, 177, 275, 16));
    	this.clearButton.setBounds(new Rectangle(94, 450, 82, 29));
    	this.clearButton.setNextFocusableComponent(cancelButton);
    	this.clearButton.setText("");
    	this.clearButton.addActionListener(new BetEntryDialogHelpRelay(this));
    	this.progressBar.setBounds(new Rectangle(18, 415, 585, 23));
    	mainPanel.add(this.fileNameField, null);
    	mainPanel.add(titleLabel, null);
    	mainPanel.add(this.amountField, null);
    	mainPanel.add(this.amountLabel, null);
    	mainPanel.add(this.totalField, null);
    	mainPanel.add(this.totalLabel, null);
    	mainPanel.add(this.nextButton, null);
    	mainPanel.add(this.generateButton, null);
    	this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    	this.getContentPane().add(mainPanel,null);
    	this.getContentPane().add(this.tableScroll);
    	this.getContentPane().add(this.remainingLabel);
    	this.getContentPane().add(this.progressBar);
    	this.getContentPane().add(this.cancelButton,null);
    	this.getContentPane().add(this.okButton,null);
    	this.getContentPane().add(this.clearButton);
    	this.getContentPane().add(this.betInputField); 
    	this.getContentPane().add(this.removeButton);
    	this.getContentPane().add(this.addButton);
    	// The focus links set from here on form the final cycle next, add, remove, clear, ok,
    	// cancel, generate and back to next. Later calls replace earlier ones, so clearButton's
    	// earlier link to cancelButton no longer applies.
    	this.nextButton.addActionListener(new BetEntryDialogOpenRelay(this));
    	this.nextButton.setNextFocusableComponent(addButton);
    	this.addButton.setNextFocusableComponent(removeButton);
    	this.removeButton.setNextFocusableComponent(clearButton);
    	this.clearButton.setNextFocusableComponent(okButton);
    	this.okButton.setNextFocusableComponent(cancelButton);
    	this.cancelButton.setNextFocusableComponent(generateButton);
    	this.generateButton.setNextFocusableComponent(nextButton);
    }
    public void keyPressed(KeyEvent key) { }
    public void keyTyped(KeyEvent key) { }

    /**
     * Only events from the input field are handled. The field processes the key first, so its text
     * is up to date when Enter then adds it as a new count.
     */
    public void keyReleased(KeyEvent key) {
    	if (key.getSource() == betInputField){
    		((BoundedIntField)key.getSource()).handleKeyInput(key);
    		if (key.getKeyCode() == KeyEvent.VK_ENTER) onAddBet(null);
    	}
    }
    /**
     * Recomputes the unit count and resets the table to one blank row. The count is a ceiling
     * division of lastIndex plus capacity by sampleCount: 250 with a sampleCount of 100 gives 2
     * with remainder 50, so 3. Below 1, both figures are blanked and the method returns before
     * totalBets, the label or the table change.
     */
    private void refreshView() {
    	fileNameField.setText(Quiniela.header);
    	fileNamePrefix = fileNameField.getText();
    	long tot = Quiniela.dataset.getLastIndex()+Quiniela.dataset.getCapacity();
    	long totpag = tot / Quiniela.sampleCount;
    	if (tot < 1) { amountField.setText(""); totalField.setText(""); return; }
    	else if(tot % Quiniela.sampleCount != 0) totpag++;
    	amountField.setText(TextFormat.formatLong(Quiniela.dataset.getLastIndex()));
    	totalField.setText(TextFormat.formatLong(totpag));
    	// The long page count is narrowed to int for the running totals.
    	totalBets = new Long(totpag).intValue();
    	remainingBets = totalBets;
    	remainingLabel.setText(xorString("") + new Integer(remainingBets).toString() + xorString("") );
    	betTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    	betTable.setShowHorizontalLines(false);
    	betTable.setBackground(ColorPalette.AZUL_MEDIO);
    	while (tableModel.getRowCount() > 0) tableModel.removeRow(0);
    	// Columns are added only while the model has none, so repeated refreshes do not duplicate
    	// them.
    	if (tableModel.getColumnCount() <= 0){ tableModel.addColumn(xorString("")); tableModel.addColumn(xorString("")); }
    	Object rowData[] = {"",""} ;
    	tableModel.addRow(rowData); 
    	// Re-binds the table as the scroll pane's view so the rebuilt model is shown.
    	tableScroll.remove(betTable);
    	tableScroll.setViewportView(betTable);
    }
    void onOpenAction(ActionEvent actionevent) { 
    	// Acts only while nextButton holds focus; an action event fired with focus elsewhere opens
    	// nothing.
    	if (nextButton.hasFocus()) openBetsDialog(); 
    }
    void confirmSave(ActionEvent actionevent) {
    	confirmAndLoad();
    }
    private void openBetsDialog() {
    	// With no header name, shows a message and returns focus to nextButton instead of opening
    	// the header dialog.
    	if (fileNameField.getText().length() == 0) { 
    		Dialogs.showMessage(this,xorString(""),xorString("")); 
  	  nextButton.requestFocus(); return; 
    	}
    	// Constructed modal with this dialog as parent and the current directory and header; the
    	// reference is not read afterwards.
    	@SuppressWarnings("unused")
    	FileHeaderDialog loadDialog = new FileHeaderDialog(this, true, Quiniela.directory, Quiniela.header);
    }
    private void confirmAndLoad(){
    	Quiniela.dataset.closeStreams();
    	// Closes the shared dataset's streams, then keeps a separate copy of its header and
    	// conditions so any outcome of the inner dialog can be undone.
    	Table backupDataset = new Table(Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
    	backupDataset.copyHeaderFrom(Quiniela.dataset);
    	backupDataset.setConditions(Quiniela.dataset.mis_condiciones);
    	// Only a result of 1 is treated as accepted; any other result restores the backup at the
    	// else branch.
    	if (new BetDialog(this, true, Quiniela.indexOffset).getResult() == 1){
    		if (bets != null) bets.clear();
    		// Reloads from Quiniela.header and Quiniela.directory, which the inner dialog may have
    		// changed; an empty table is reported and the backup restored.
    		Table selectedTable = new Table(Quiniela.header,Quiniela.directory);
    		selectedTable.load();
    		if (selectedTable.getSize() < 1) { 
    			Dialogs.showMessage(this,xorString(""),""); 
    			Quiniela.dataset.copyFrom(backupDataset); 
    			backupDataset.closeStreams(); 
    			return; 
    		}
    		// Only the copyFrom depends on this test; refreshView below runs for every accepted,
    		// non-empty table. When the directory and header both match the starting values
    		// (ignoring case), the dataset is reset to the backup.
    		if ((Quiniela.directory.compareToIgnoreCase(initialDirectory) == 0 ) && (Quiniela.header.compareToIgnoreCase(fileNamePrefix) == 0))
    		Quiniela.dataset.copyFrom(backupDataset);
              refreshView();
    	}
    	else Quiniela.dataset.copyFrom(backupDataset);
    	// The backup's streams are closed on both normal paths; the early return above closes them
    	// itself.
    	backupDataset.closeStreams();
    }
    void onWindowClosing(WindowEvent windowevent) {  restoreAndClose(); }
    /**
     * Writes back the snapshot from onWindowOpened and the header and directory saved by the
     * constructor, then disposes the dialog.
     */
    void restoreAndClose() {
    	Quiniela.dataset.copyHeaderFrom(backupState);
    	Quiniela.dataset.setConditions(backupState.mis_condiciones);
    	Quiniela.header = previousFileName; Quiniela.directory = previousDirectory;
    	this.dispose();
    }
    void onWindowOpened(WindowEvent windowevent) {
    	// A new snapshot is taken each time the window opens, from the dataset state at that
    	// moment.
    	backupState = new Table(Quiniela.header, Quiniela.directory);
    	backupState.copyHeaderFrom(Quiniela.dataset);
    	backupState.setConditions(Quiniela.dataset.mis_condiciones);
    	nextButton.requestFocus();
    }
    void onCancel(ActionEvent actionevent) {
    	restoreAndClose();
    	this.dispose();
    }
    void onHelp(ActionEvent actionevent) { Quiniela.openUrl(xorString("")); }
    /**
     * Adds up the stored counts; an element that is not an Integer throws inside the loop and is
     * skipped. With no counts the result is 0.
     */
    private int sumBets() {
    	int nResult = 0;
    	for (int i = 0; i < bets.size(); i++) try {
    		nResult += ((Integer)bets.elementAt(i)).intValue(); }
    	catch(Exception e){;}
    	return(nResult);	
    }
    /**
     * Rebuilds one row per count and recomputes the remainder from scratch. With totalBets 10 and
     * counts [4, 3], the rows are labelled prefix_1 and prefix_2 and the remainder is 3.
     */
    public void refreshTable(){
    	TextFormat tools = new TextFormat();
    	while (tableModel.getRowCount() > 0) tableModel.removeRow(0);
    	remainingBets = 0;
    	for (int i = 0; i < bets.size(); i++){
    		Object rowData[] = new Object[2];
    		rowData[0] = fileNamePrefix + "_" + new Integer(i+1).toString();
    		rowData[1] = tools.padToWidthOf(TextFormat.formatInt(((Integer)bets.elementAt(i)).intValue()),xorString(""),new Font(xorString(""), Font.BOLD, 12));
    		tableModel.addRow(rowData);
    		remainingBets += ((Integer)bets.elementAt(i)).intValue();
    	}
    	remainingBets = totalBets - remainingBets;
    	remainingLabel.setText(xorString("") + new Integer(remainingBets).toString() + xorString("") );
    }
    /**
     * Clamps the typed count to what is left. With totalBets 10 and counts [4, 3], 3 remain, so
     * typing 5 adds 3. If nothing remains it returns silently. Empty or non-numeric text makes the
     * Integer parse throw, which is reported through the message.
     */
    public void onAddBet(ActionEvent e){
    	try{
    		remainingBets = totalBets - sumBets();
    		if (remainingBets == 0) return;
    		int nNuevasApuestas = new Integer(betInputField.getText()).intValue();
    		if (nNuevasApuestas > remainingBets) nNuevasApuestas = remainingBets;
    		bets.add(new Integer(nNuevasApuestas));
    		refreshTable();
    		remainingBets -= nNuevasApuestas;
    	}
    	catch(Exception err){
    		Dialogs.showMessage(this,xorString(""),xorString(""));
    		return;
    	}
    }
    public void onRemoveBet(ActionEvent e){
    	// Selected row indices match positions in bets, because refreshTable adds one row per
    	// count.
    	int nSelectedIndexes[] = betTable.getSelectedRows();
    	if (nSelectedIndexes.length <= 0) return;
    	// JTable returns selected rows in ascending order, so walking backwards removes the higher
    	// index first and the lower indices still point at the right elements; for rows 1 and 2,
    	// index 2 goes before 1.
    	for (int i = nSelectedIndexes.length - 1; i >= 0; i--) bets.removeElementAt(nSelectedIndexes[i]);
    	remainingBets = sumBets();
    	refreshTable();
    }
    // Generar ficheros
    public void onGenerate(ActionEvent e){
    	// Export starts only when checkData returns at most 1, the dataset has a non-empty
    	// directory and header name, and the counts add up to exactly totalBets; each failed check
    	// shows a message and returns.
    	if (Quiniela.checkData() > 1){
    		Dialogs.showMessage(this,xorString(""),xorString(""));
    		return;
    	}
    	if ((Quiniela.dataset.directorio.length() <= 0) || (Quiniela.dataset.dcabecera.getName().length() <= 0)){
    		Dialogs.showMessage(this,xorString(""),xorString(""));
    		return;
    	}
    	if (sumBets() != totalBets){
    		Dialogs.showMessage(this,xorString(""),xorString(""));
    		return;
    	}
    	boolean found = false;
    	for (int i = 0; i < bets.size(); i++){
    		// Each target path is directory, separator, header name, "_" and the index starting
    		// from 1, plus a fixed suffix. If any of them exists the user must confirm, and
    		// answering no stops the export.
    		File nFile = new File(Quiniela.dataset.directorio + Quiniela.separatorChar() + Quiniela.dataset.dcabecera.getName() + "_" + new Integer(i+1).toString() + xorString(""));
    		if (nFile.exists()) found = true;
    	}
    	if (found)	if (Dialogs.showDialog(this,xorString(""),xorString("")) == Dialogs.NO_OPTION) return;
    	// The bar runs from 0 to totalBets, the same scale as the task's running total.
    	progressBar.setMinimum(0);
   	progressBar.setMaximum(totalBets);
   	progressBar.setStringPainted(true);
   	progressBar.setString(xorString("") + new Integer(totalBets).toString());
   	// Fires every 1000 ms on the Swing event thread.
   	progressTimer = new Timer(1000, new ProgressTimerListener(this));
   	generator = new ExportTask2();
   	generatorThread = new Thread(generator);
   	// The task gets the counts, the header name and the directory before its thread starts, so its
   	// run has everything it needs from the start.
   	generator.configure(bets, Quiniela.dataset.dcabecera.getName(), Quiniela.dataset.directorio);
   	progressTimer.start();
   	generatorThread.start();
    }
    /**
     * Shows the task's running total. Once it reaches totalBets, the bar is pinned at the maximum
     * and the timer stops before the final message, so the message appears only once.
     */
    private void updateProgress(){
        int nActual = this.generator.getTotal();
        progressBar.setValue(nActual);
        progressBar.setString(new Integer(nActual).toString() + xorString("") + new Integer(totalBets).toString());
        if (nActual >= this.totalBets){
          progressBar.setValue(this.totalBets);
          progressBar.setString(new Integer(totalBets).toString() + xorString("") + new Integer(totalBets).toString());
          progressTimer.stop();
          Dialogs.showMessage(this,xorString(""),xorString(""));
        }	
    }
    public void onKey(KeyEvent kevt) {; }
    // Static entry point to updateProgress for other classes of the package
    static void pollProgress(BetEntryDialog dialog) {
    	dialog.updateProgress();
    }
    /**
     * XORs each character with one of five fixed values chosen by its index modulo 5, so index 5
     * reuses the value for index 0. Applying the method twice returns the input.
     */
    static private String xorString(String s)
    { char[]c=s.toCharArray();
     for(int i=0,n=c.length;i<n;i++)
     { switch(i%5)
    	 {case 0:c[i]=(char)(c[i]^123);break;
    	 case 1:c[i]=(char)(c[i]^102);break;
    	 case 2:c[i]=(char)(c[i]^103);break;
    	 case 3:c[i]=(char)(c[i]^44);break;
    	 default:c[i]=(char)(c[i]^93);break;
    	 }
    }
     return new String(c);
    }
};
