/*
 * Builds a fixed-layout Swing dialog in which the user picks tables through SelectionDialog2, sees
 * their per-table and summed sizes, and sets an order for 14 slots by clicking numbered labels. On
 * start it checks the selection and runs a PermutedBucketWriter on its own thread, while a
 * one-second Swing Timer polls the worker and drives the progress bar. selectedPaths (directory
 * first, then table names), selectedIndexes with selectedCount, and expectedSize/expectedTotal are
 * shared between the scan, the slot handlers, the start checks and the progress poll.
 * onWindowOpened copies Quiniela.dataset into currentTask, and closeAndSave copies it back and
 * restores the header and directory saved by the three-argument constructor, so the window must
 * have opened before closeAndSave runs.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import app.pattern.Table;
import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

/**
 * Dialogo con los parametros para el metodo de mezcla o permutacion.
 */
public class ScanDialog extends JDialog
implements MouseListener, KeyListener,ActionListener, FocusListener {

  /**
   * Read-only totals written by runScan: this field shows the summed table sizes, fileCountField
   * shows how many tables loaded and totalTimeField shows the summed scaled counts.
   */
  JTextField totalSizeField = new JTextField();
  JPanel infoPanel = new JPanel();
  JTextField fileCountField = new JTextField();
  JLabel fileCountLabel = new JLabel();
  JLabel totalSizeLabel = new JLabel();
  JTextField totalTimeField = new JTextField();
  ImageButton searchButton = new ImageButton(Quiniela.loadImage(decodeText("")));
  JLabel timeLabel = new JLabel();
  JLabel statusLabel=new JLabel();
  private BevelTitledBorder panelBorder = new BevelTitledBorder(decodeText(""));
  private BevelTitledBorder buttonBorder = new BevelTitledBorder(decodeText(""));
  private Object owner;
  /**
   * Snapshot of Quiniela.header and Quiniela.directory taken in the three-argument constructor;
   * closeAndSave writes them back when the dialog closes.
   */
  private String savedTableName = new String ();
  private String savedDirectory = new String ();
  /**
   * Copy of Quiniela.dataset made in onWindowOpened; closeAndSave dereferences it, so it must be
   * set before the dialog closes.
   */
  protected Table currentTask;
  ImageButton helpButton = new ImageButton(Quiniela.loadImage(decodeText("")));
  ImageButton startButton = new ImageButton(Quiniela.loadImage(decodeText("")));
  ImageButton closeButton = new ImageButton(Quiniela.loadImage(decodeText("")));
  /**
   * Starts with no columns; runScan adds its three columns on the first accepted scan.
   */
  DefaultTableModel tableModel = new EmptyTableModel();
  JTable resultTable = new JTable(tableModel);
  JPanel contentPanel = new JPanel();
  JScrollPane tableScroll = new JScrollPane();
  /**
   * Element 0 is the directory and the remaining elements are table names; runScan sets it, and
   * both onStart's checks and the worker read it.
   */
  String[]selectedPaths;
  /**
   * The worker runs on workerThread, while progressTimer polls it on the Swing event thread
   * through updateProgress.
   */
  private PermutedBucketWriter worker;
  private Thread workerThread;
  private Timer progressTimer;
  JProgressBar progressBar = new JProgressBar();
  /**
   * expectedSize is the raw record total used as the finish threshold in updateProgress;
   * expectedTotal is the same total divided by sampleCount and is the progress bar maximum.
   */
  int expectedSize = 0;
  int expectedTotal= 0;
  JTextField pathField = new JTextField();
  TitledBorder titledBorder=new TitledBorder("");
  JPanel leftPanel=new JPanel();
  JPanel rightPanel=new JPanel();
  /**
   * indexLabels are the 14 clickable numbers on the left; slotLabels show the chosen order on the
   * right, one entry per position.
   */
  JLabel[]indexLabels=new JLabel[14];
  JLabel[]slotLabels=new JLabel[14];
  int selectedCount=0; //contador numero de slots elegidos
  int[] selectedIndexes=new int[15]; // contabiliza índices elegidos y en qué orden
  JLabel footerLabel=new JLabel();
  JCheckBox optionCheckBox = new JCheckBox();
  JLabel leftTitleLabel = new JLabel();
  JLabel rightTitleLabel = new JLabel();

  /**
   * Constructor.
   */
  public ScanDialog() {
    // This constructor only builds the components: it sets no size or position and does not
    // snapshot the header and directory.
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  } // ScanDialog



  /**
   * Constructor.
   *
   * @param owner
   *            Padre del dialogo.
   * @param title
   *            Titulo del dialogo.
   * @param modal
   *            Booleano para mostrar el dialogo como modal
   */
  public ScanDialog(JFrame owner, String title, boolean modal) {
    this.owner=owner;
    setTitle(title);
    setModal(modal);
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Centres the fixed 730x600 window; on a 1920x1080 screen this gives x=(1920-730)/2=595 and
    // y=(1080-600)/2=240.
    int width=730, height=600;
    Dimension paneSize = getToolkit().getScreenSize();
    setBounds((paneSize.width - width) / 2, (paneSize.height - height) / 2,
              width, height);
    setResizable(false);
    validate();
    // Saved before any scan or run can change the globals, so closing restores the values that
    // were active when the dialog was created.
    savedTableName = Quiniela.header;
    savedDirectory = Quiniela.directory;
  } // ScanDialog

  /**
   * Inicializacion de los componentes.
   *
   * @throws Exception
   *             La excepcion.
   */
  private void initComponents() throws Exception {


    // Initialize form fields
	infoPanel.setLayout(null);
    // All containers in this dialog use null layouts, so every component needs explicit bounds or
    // it will not appear.
    infoPanel.setBounds(new Rectangle(0, 9, 698, 107));
    infoPanel.setBorder(this.panelBorder);
    // Style value 1 is Font.BOLD.
    infoPanel.setFont(new Font(decodeText(""),
  	        1, 12));
    infoPanel.setBackground(ColorPalette.AZUL_CLARO);
    totalSizeField.setBounds(new Rectangle(567, 26, 87, 25));
    totalSizeField.setHorizontalAlignment(JTextField.CENTER);
    // These fields are not editable and do not take focus on a click, but they stay enabled so
    // Swing does not grey out their text.
    totalSizeField.setRequestFocusEnabled(false);
    totalSizeField.setEditable(false);
    totalSizeField.setFont(new java.awt.Font(decodeText(""),
        1, 12));
    totalSizeField.setEnabled(true);
    totalSizeField.setBackground(new Color(255, 248, 203));
    // With DO_NOTHING_ON_CLOSE, the title-bar close does not dispose the window by itself;
    // disposal happens through explicit calls such as the one in closeAndSave.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.setForeground(ColorPalette.AZUL_MEDIO);
    addWindowListener
    (new WindowCloseOpenForwarderB(this));
    getContentPane().setLayout(null);
    fileCountField.setBackground(new Color(255, 248, 203));
    fileCountField.setEnabled(true);
    fileCountField.setFont(new java.awt.Font(decodeText(""),
        1, 12));
    fileCountField.setRequestFocusEnabled(false);
    fileCountField.setToolTipText("");
    fileCountField.setEditable(false);
    fileCountField.setHorizontalAlignment(JTextField.CENTER);
    fileCountField.setBounds(new Rectangle(206, 27, 86, 23));
    fileCountLabel.setFont(new java.awt.Font(decodeText(""),
        1, 12));
    fileCountLabel.setRequestFocusEnabled(false);
    fileCountLabel.setText(decodeText(""));
    fileCountLabel.setBounds(new Rectangle(506, 27, 64, 23));
    totalSizeLabel.setFont(new java.awt.Font(decodeText(""),
        1, 12));
    totalSizeLabel.setRequestFocusEnabled(false);
    totalSizeLabel.setText(decodeText(""));
    totalSizeLabel.setBounds(new Rectangle(322, 27, 52, 23));
    totalTimeField.setBackground(new Color(255, 248, 203));
    totalTimeField.setEnabled(true);
    totalTimeField.setFont(new java.awt.Font(decodeText(""),
        1, 12));
    totalTimeField.setRequestFocusEnabled(false);
    totalTimeField.setEditable(false);
    totalTimeField.setHorizontalAlignment(JTextField.CENTER);
    totalTimeField.setBounds(new Rectangle(372, 27, 84, 23));
    searchButton.setBounds(new Rectangle(429, 66, 196, 30));
    timeLabel.setFont(new java.awt.Font(decodeText(""),
        1, 12));
    timeLabel.setRequestFocusEnabled(false);
    timeLabel.setText(decodeText(""));
    timeLabel.setBounds(new Rectangle(98, 27, 102, 23));
    startButton.setBounds(new Rectangle(405, 521, 79, 26));
    helpButton.setNextFocusableComponent(closeButton);
    // The start, help and close buttons each get their own listener object that holds this dialog.
    startButton.addActionListener(new FormAListener(this));
    helpButton.setBounds(new Rectangle(515, 521, 79, 26));
    helpButton.setNextFocusableComponent(closeButton);
    helpButton.addActionListener(new FormBListener(this));
    closeButton.setBounds(new Rectangle(624, 521, 79, 26));
    closeButton.addActionListener(new FormCListener(this));
    contentPanel.setBounds(new Rectangle(6, 4, 729, 570));
    contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
    contentPanel.setLayout(null);
    tableScroll.getViewport().setBackground(ColorPalette.AZUL_SUAVE);
    tableScroll.setBounds(new Rectangle(400, 130, 300, 300));
    tableScroll.getViewport().setLayout(null);
    // The string is painted on the bar and updateProgress replaces it with the scaled count on
    // each tick.
    progressBar.setString("");
    progressBar.setStringPainted(true);
    progressBar.setBounds(new Rectangle(394, 481, 320, 28));
    pathField.setText(decodeText(""));
    pathField.setBounds(new Rectangle(144, 23, 86, 23));
    long lowMask=0;
    for(int li=0;li<15;li++)
    	lowMask|=(1L<<li);
    long shiftedMask=(lowMask)<<16;
    	  shiftedMask=shiftedMask<<16;
    leftPanel.setBackground(new Color(225, 238, 255));
    leftPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    // Each side panel is 395 pixels high, which is enough for 14 labels spaced 25 pixels apart:
    // the last one sits at y=335 and ends at y=355.
    leftPanel.setBounds(new Rectangle(11, 145, 80, 395));
    leftPanel.setLayout(null);
    rightPanel.setBackground(new Color(225, 238, 255));
    rightPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    rightPanel.setBounds(new Rectangle(129, 145, 80, 395));
    rightPanel.setLayout(null);
    footerLabel.setBorder(BorderFactory.createLineBorder(Color.black));
    footerLabel.setText(decodeText(""));
    footerLabel.setBounds(new Rectangle(306, 648, 96, 30));
    optionCheckBox.setText(decodeText(""));
    optionCheckBox.setBackground(ColorPalette.AZUL_SUAVE);
    optionCheckBox.setBounds(new Rectangle(445, 433, 219, 21));
    optionCheckBox.setSelected(false);
    statusLabel.setFont(new Font(decodeText(""),
  	        Font.PLAIN, 10));
    statusLabel.setText(decodeText(""));

    statusLabel.setBounds(400,460,300,10);
    statusLabel.setHorizontalAlignment(JLabel.CENTER);
    leftTitleLabel.setFont(new Font(decodeText(""),
    	        1, 12));
    leftTitleLabel.setToolTipText("");
    leftTitleLabel.setHorizontalAlignment(JLabel.CENTER);
    leftTitleLabel.setText(decodeText(""));
    leftTitleLabel.setBounds(new Rectangle(116, 123, 107, 20));
    rightTitleLabel.setFont(new java.awt.Font(decodeText(""),
    	        1, 12));
    rightTitleLabel.setToolTipText("");
    rightTitleLabel.setHorizontalAlignment(JLabel.CENTER);
    rightTitleLabel.setText(decodeText(""));
    rightTitleLabel.setBounds(new Rectangle(-2, 123, 107, 20));
    infoPanel.add(searchButton, null);
    infoPanel.add(timeLabel, null);
    infoPanel.add(fileCountField,null);
    infoPanel.add(totalTimeField, null);
    infoPanel.add(totalSizeLabel,null);
    infoPanel.add(totalSizeField,null);
    infoPanel.add(fileCountLabel,null);
    contentPanel.add(tableScroll);
    contentPanel.add(infoPanel);
    contentPanel.add(leftPanel);
    contentPanel.add(rightPanel);
    contentPanel.add(optionCheckBox);
    contentPanel.add(closeButton);
    contentPanel.add(startButton);
    contentPanel.add(helpButton);
    contentPanel.add(progressBar);
    contentPanel.add(startButton);
    contentPanel.add(helpButton);
    contentPanel.add(closeButton);
    contentPanel.add(statusLabel);
    contentPanel.add(rightTitleLabel);
    contentPanel.add(leftTitleLabel);
    getContentPane().add(contentPanel);
    getContentPane().add(footerLabel);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    searchButton.addActionListener(new FormDListener(this));
    resultTable.addMouseListener
    (new MouseNoopAdapter(this));
    resultTable.addKeyListener(new KeyEventRouterB(this));


// rellena slots
	for (int li=0;li< 14;li++)       // recorre todos los slots
	 	{	selectedIndexes[li]=-1;
	 		// Alongside resetting each of the 14 order entries to -1 (meaning unchosen, which
	 		// onStart rejects), each left label shows its 1-based number, e.g. li=0 shows "1";
	 		// onRightSlotClick parses these numbers back.
	 		indexLabels[li]=new JLabel((new Integer(li+1)).toString());
	 		// The y positions run 10, 35, ..., 335, and the right labels use the same rows so the
	 		// two columns line up.
	 		indexLabels[li].setBounds(25, 10+li*25 , 30, 20);
	 		indexLabels[li].setBackground(Color.white);
	 		indexLabels[li].setHorizontalAlignment(JLabel.CENTER);
	 		indexLabels[li].setBorder(BorderFactory.createLineBorder(Color.black));
	 		indexLabels[li].addKeyListener(new KeyPressRouterC(this));
	 		indexLabels[li].addMouseListener(new MouseClickDForwarder(this));
	 		leftPanel.add(indexLabels[li]);
	 	}

	 for (int li=0;li< 14;li++)
		{
	  		// An empty text marks a free position; onRightSlotClick ignores clicks on labels whose
	  		// text is empty.
	  		slotLabels[li]=new JLabel("");
	  		slotLabels[li].setBounds(25, 10+li*25 , 30, 20);
	  		slotLabels[li].setBackground(Color.white);
	  		slotLabels[li].setHorizontalAlignment(JLabel.CENTER);
	  		slotLabels[li].addKeyListener(new KeyPressRouterA(this));
	  		slotLabels[li].addMouseListener(new MouseClickCForwarder(this));
	  	 	rightPanel.add(slotLabels[li]);

	 	}
	// fin slots

    selectedCount=0;
    // Tab order cycles start, help, close, search, checkbox, then back to start.
    startButton.setNextFocusableComponent(helpButton);
    helpButton.setNextFocusableComponent(closeButton);
    closeButton.setNextFocusableComponent(searchButton);
    searchButton.setNextFocusableComponent(optionCheckBox);
    optionCheckBox.setNextFocusableComponent(startButton);
    searchButton.requestFocus();

    // onWindowOpened asks for focus on searchButton again once the window is actually shown.
    optionCheckBox.requestFocus();

  } // initComponents


/**
* Ignora la tecla pulsada.
* */
 private void ignoreKey (KeyEvent e) {
      // Returns early on Escape; for every other key it also just returns, so the handler has no
      // effect.
      int key=e.getKeyCode();
      if(key==KeyEvent.VK_ESCAPE){
    	// hace nada
      return;
      }

   }

/**
* Ignora la tecla pulsada.
* */
private void ignoreKeyAlt (KeyEvent e) {
     int key=e.getKeyCode();
     if(key==KeyEvent.VK_ESCAPE){
   	// hace nada
     return;
     }
   }




  /**
   * Ignora la accion.
   *
   * @param e
   *            El evento.
   */
  void onUnusedAction(ActionEvent e) {

  } // onUnusedAction

  /**
   * Muestra el total de registros y el total de bytes para todos los archivos.
   */
  void onPathAction(ActionEvent e) {
    // Delegates to runScan, which does all of the work.
    runScan();
  } // onPathAction

  /**
   * Builds the result table from a SelectionDialog2 choice. Only a result of 1 changes any state:
   * each table is loaded, its size and scaled count are read, and its streams are closed again.
   */
  private void runScan() {
		SelectionDialog2 sdialog2= null;


	    sdialog2 = new SelectionDialog2 (this ,true, Quiniela.indexOffset);
	    if (sdialog2.getResult()== 1)
	        {
	    	selectedPaths=null;
	    	selectedPaths=sdialog2.getSelectedValues();

	        long tl = 0;
	        long ta = 0;
	        // One row per table name (index 0 is the directory), but only the first n rows get
	        // filled, because skipped tables leave no row.
	        Object row[][] = new Object[selectedPaths.length - 1][3];
	        expectedSize = 0;
	        expectedTotal=0;

	        int n = 0;
	        boolean allLoaded = true;
	        // el primer elemento es el directorio, el resto nombres de tabla
	        for (int tIndex = 1; tIndex < selectedPaths.length; tIndex++) {

	       	 Table table = new Table ( selectedPaths[tIndex], selectedPaths[0]);
	          table.load();
	          // Tables with no records are closed and skipped; allLoaded then becomes false, which
	          // triggers the message shown after the loop.
	          if (table.getSize() <= 0) {
	            table.closeStreams();
	            allLoaded = false;
	            continue;
	          }

	          tl += table.getSize();
	          // Scaled count is (lastIndex+capacity)/sampleCount using integer division, e.g.
	          // lastIndex 900, capacity 100, sampleCount 10 gives 100.
	          ta += ((table.getLastIndex()+table.getCapacity()) / Quiniela.sampleCount);

	          row[n][0] = selectedPaths[tIndex];
	          row[n][1] = TextFormat.formatLong(table.getSize());
	          // n is only incremented after the third column is written, so the next loaded table
	          // fills the next row.
	          row[n++][2] = TextFormat.formatLong((table.getLastIndex()+table.getCapacity()) / Quiniela.sampleCount);

	          // These are int copies of the tl/ta sums, kept in fields for updateProgress and the
	          // progress bar range.
	          expectedSize += table.getSize();
	          expectedTotal += ((table.getLastIndex()+table.getCapacity()) / Quiniela.sampleCount);
	          table.closeStreams();

	        }

	        // Fields are cleared first and then set only for positive totals, so a scan where
	        // nothing loaded leaves them blank.
	        fileCountField.setText("");
	        totalSizeField.setText("");
	        totalTimeField.setText("");
	        progressBar.setString("");


	          if (n > 0)
	          fileCountField.setText(TextFormat.formatInt(n));
	          if (tl > 0)
	            totalSizeField.setText(TextFormat.formatLong(tl));
	          if (ta > 0)
	            totalTimeField.setText(TextFormat.formatLong(ta));


	        if (allLoaded == false)
	          Dialogs.showMessage(this, decodeText(""),
	                                     decodeText(""));

	        // Columns are added only once; later scans reuse them.
	        if (tableModel.getColumnCount() < 1) {
	          tableModel.addColumn(decodeText(""));
	          tableModel.addColumn(decodeText(""));
	          tableModel.addColumn(decodeText(""));
	        }

	        // Removes the rows from any previous scan before adding the new ones.
	        while (tableModel.getRowCount() > 0)
	          tableModel.removeRow(0);
	        Object nRow[] = new Object[3];
	        for (int j = 0; j < n; j++)
	          tableModel.addRow(row[j]);

	        resultTable.setBounds(10, 25, 300, 290);
	        resultTable.setBackground(ColorPalette.AZUL_SUAVE);

	        // Re-binds the table as the viewport view after each scan.
	        tableScroll.remove(resultTable);
	        tableScroll.setViewportView(resultTable);
	        progressBar.setMinimum(0);
	        // The maximum uses the same sampleCount scale as the values set in updateProgress.
	        progressBar.setMaximum(expectedTotal);
	    	}
  } // runScan




  /**
   * Cierra el dialogo al cerrar la ventana.
   *
   * @param e
   *            El evento Window
   */
  void onWindowClosing(WindowEvent e) {

    // Closing the window takes the same write-back path as the close button.
    this.closeAndSave();

  } // onWindowClosing

  /**
   * Devuelve la tabla activa y los valores guardados y cierra el dialogo.
   */
  void closeAndSave(){
	    // Copies the working table and its conditions back to the global dataset and restores the
	    // saved header and directory, then disposes the dialog.
	    Quiniela.dataset.copyFrom(this.currentTask);
	    Quiniela.dataset.setConditions(this.currentTask.mis_condiciones);
	    Quiniela.header = savedTableName;
	    Quiniela.directory = savedDirectory;
	    dispose();
	  }

  void noop() {
	    // do nothing
	  }


/**
 * Static bridge that lets the timer listener reach the private updateProgress.
 */
static void forwardProgressUpdate(ScanDialog dialog) { dialog.updateProgress(); }

/**
 * Runs on each timer tick. It shows the worker count divided by sampleCount, e.g. count 2500 with
 * sampleCount 10 shows 250. Once the count reaches expectedSize or the worker reports finished, it
 * fills the bar, stops the timer and shows one of two messages depending on isSkipped.
 */
private void updateProgress(){

	int count=worker.getCount();
	int value=count/ Quiniela.sampleCount;
    progressBar.setValue(value);
    progressBar.setString(TextFormat.formatInt(value)+ decodeText(""));
    if(count>= expectedSize || worker.isFinished()){
    	progressBar.setValue(expectedTotal);
    	progressBar.setString(TextFormat.formatInt(expectedTotal)+ decodeText(""));
    	// The timer is stopped before the modal message appears, so ticks that fire while the
    	// message is open cannot show it again.
    	progressTimer.stop();
    	if (worker.isSkipped()){
    	 Dialogs.showMessage(this, decodeText(""),
    	                                   decodeText(""));
    	}
    	else{

    	 Dialogs.showMessage(this, decodeText(""),
    	                                   decodeText(""));
    	}

    }


}


/**
* Window Opened Event, metodo que se invoca al abrir el cuadro
*/
void onWindowOpened(WindowEvent e) {
 // Works on a copy of the global dataset, so closeAndSave has something to write back.
 currentTask=new Table(Quiniela.header, Quiniela.directory);
currentTask.copyFrom(Quiniela.dataset);
currentTask.setConditions(Quiniela.dataset.mis_condiciones);
searchButton.requestFocus();
 } // onWindowOpened


  /**
   * Inicia la mezcla o permutacion.
   *
   * @param e
   *            El evento.
   */
  void onStart(ActionEvent e) {

	  // *** Inicia condiciones que no permiten inicio de mezcla
if(tableModel.getRowCount()<=0){
	// Refuses to start until a scan has put at least one table into the result table.
	Dialogs.showMessage(this, decodeText(""),
                               decodeText(""));
	return;
  }

// With more than one table open, refuses to start if the active dataset's name and directory
// (compared case-insensitively) match one of the selected tables; j starts at 1 because element 0
// is the directory.
if(Quiniela.openTableCount()>1){

	boolean found=false;
	for(int j=1;j<selectedPaths.length&&found!=true;j++)
		 if(Quiniela.dataset.dcabecera.getName().equalsIgnoreCase(selectedPaths[j])&&
		 Quiniela.dataset.directorio.equalsIgnoreCase(selectedPaths[0]))found=true;

     if(found){
	   	 Dialogs.showMessage(this, decodeText(""),
	    	                                 decodeText(""));
	   	 return;
	   }
}

// With the option checked, the same name and directory match blocks the start whatever the
// open-table count is.
if(optionCheckBox.isSelected()){
     boolean found=false;
     for(int j=1;j<selectedPaths.length&&found!=true;j++)
		 if(Quiniela.dataset.dcabecera.getName().equalsIgnoreCase( selectedPaths[j])&&
		 Quiniela.dataset.directorio.equalsIgnoreCase(selectedPaths[0]))found=true;

     if(found){
	   	 Dialogs.showMessage(this, decodeText(""),
	    	                                 decodeText(""));
	   	 return;
	   }

}

//*** Fin condiciones iniciales estado

for(int di=0;di< 14;di++)
	if(this.selectedIndexes[di]<0){
		// Every one of the 14 order entries must have been chosen, which means none is still -1.
		Dialogs.showMessage(this,
                decodeText(""),
                decodeText(""));
		return;

	}



   // The worker is configured with the paths, the option flag and the order before its thread
   // starts, and polling starts at one tick per 1000 ms.
   this.progressTimer=new Timer(1000,new FormEListener(this));
   worker = new PermutedBucketWriter();
   this.workerThread=new Thread(worker);
   worker.configure(selectedPaths,this.optionCheckBox.isSelected());
   worker.setPermutation(this.selectedIndexes);
   progressTimer.start();
   workerThread.start();

}

  /**
   * Cierra el dialogo.
   *
   * @param e
   *            El evento
   */
 void onCloseButton(ActionEvent e) {
    // closeAndSave already writes back the state and disposes the dialog.
    closeAndSave();
	dispose();
	  } // onCloseButton

  /**
   * Ayuda del dialogo.
   *
   * @param e
   *            El evento
   */
  void onHelp(ActionEvent e) {
    // Opens the help entry for this dialog.
    Quiniela.showHelp(decodeText(""));

  } // onHelp

  public void onTableMouseRelease(MouseEvent me) {
	  int column=0,row=0;
	  BoardPanel2 testPanel=null;
	  if(testPanel.table.isEnabled()){
	    int [] columns=testPanel.table.getSelectedColumns();
	  	int[] rows=testPanel.table.getSelectedRows();

	    for(int i=0;i<rows.length;i++)
	    	{ for(int j=0;j<columns.length;j++)
	    		testPanel.selectCell(rows[i],columns[j]);


	    	}
	  }

}
public void mouseExited (MouseEvent me){}
public void mouseEntered (MouseEvent me) {}
public void mouseClicked(MouseEvent me) {

}
public void mousePressed (MouseEvent me) {
if((me.getSource()!=null))
       ;
}
public void mouseReleased(MouseEvent me){
if((me.getSource()!=null))
    onTableMouseRelease(me);

}
public void keyReleased(KeyEvent ke) {
}
public void keyTyped(KeyEvent ke) {
}
/**
 * Any key press delivered here opens a message dialog.
 */
public void keyPressed(KeyEvent ke) {


if((ke.getSource()!=null))
   Dialogs.showMessage(this, decodeText(""),
   "");
}

public void actionPerformed(ActionEvent evt) { }

public void focusGained(FocusEvent fe){
	if (fe.getSource()==null){
	 };
}//focusGained

public void focusLost(FocusEvent fe) {
}//focusLost

/**
 * Clears all 14 right labels, then writes the chosen indexes in order as 1-based numbers, e.g.
 * order {4,0} with count 2 shows "5" then "1".
 */
private void refreshSlotLabels(){
	for(int jk=0;jk<14;jk++)
		slotLabels[jk].setText("");
	for(int mal=0;mal<selectedCount;mal++)
		slotLabels[mal].setText((new Integer(selectedIndexes[mal]+1)).toString());

}


public void noopKeyC(KeyEvent ev) {
//do nothing

}

/**
 * Appends the clicked left label's index to the order and disables that label, so each index can
 * be chosen only once until it is removed; disabled labels fail the isEnabled test and are
 * ignored.
 */
public void onLeftSlotClick(MouseEvent me) {

for(int pl=0;pl<14;pl++)
	if(me.getSource()==indexLabels[pl]&&indexLabels[pl].isEnabled()){
		selectedIndexes[selectedCount++]=pl;
		// Enables start when the count equals Quiniela.columnCount.
		if(selectedCount==Quiniela.columnCount)
		this.startButton.setEnabled(true);
		refreshSlotLabels();
		indexLabels[pl].setEnabled(false);

	}
}

/**
 * Removes a chosen position. It parses the number shown, re-enables the matching left label and
 * shifts the later entries left, e.g. order {4,0,7} with a click on the label showing "1" gives
 * {4,7,-1,...} and a count of 2.
 */
public void onRightSlotClick(MouseEvent me) {
	for(int pl=0;pl<14;pl++)
		if(me.getSource()==slotLabels[pl]&&slotLabels[pl].getText().length()>0){
			int hit=(new Integer(slotLabels[pl].getText())).intValue()-1;
			indexLabels[hit].setEnabled(true);
			selectedCount--;
			// Copies each following entry down and clears the one it came from, which leaves entry
			// 13 at -1 after the shift.
			for(int mo=pl;mo<13;mo++){
			 selectedIndexes[mo]=selectedIndexes[mo+1];
			 selectedIndexes[mo+1]=-1;
			}
			refreshSlotLabels();

		}

}

public void noopKeyD(KeyEvent ke) {
}
/**
 * Returns a string in which each character is XORed with one of five constants chosen by its
 * position mod 5; the labels, fonts, images and messages in this dialog use this helper for their
 * text.
 */
private static String decodeText(String input) {
	char[] characters = input.toCharArray();
	final int size = characters.length;
	for (int i = 0; i < size; i++)
	  characters[i] ^= (((char)((i % 5)))==0? 38: ((char)((i % 5)))==1? 124: (((char)((i % 5))==2? 47: (((char)((i % 5)))==3? 17: 60))));
	input = new String(characters);
	return input;
  }
} // ScanDialog
