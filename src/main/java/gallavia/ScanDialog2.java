/*
 * A Swing dialog that lets the user pick a directory and a set of files, lists each non-empty file
 * with its size and unit count, and then runs a BucketWriter over them on a background thread.
 * Opening the window copies the header and conditions of Quiniela.dataset into cacheInfo, and
 * closing it copies them back and restores the two Quiniela strings saved by the constructor, so
 * onWindowOpened must run before saveAndClose. loadDirectories fills paths, the table and the
 * totals. startScan reads those, builds the worker from the three boards' packed masks, and starts
 * a one-second timer that polls progress through updateProgress.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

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
import javax.swing.table.DefaultTableModel;

/**
 * Handles mouse, key and focus events from its own components, and most button actions arrive
 * through small listener classes that call back into the package-level methods below.
 */
public class ScanDialog2
  extends JDialog
  implements MouseListener, KeyListener, ActionListener, FocusListener
{
  JTextField sizeField = new JTextField();
  JPanel topPanel = new JPanel();
  JTextField countField = new JTextField();
  JLabel sizeLabel = new JLabel();
  JLabel blocksLabel = new JLabel();
  JTextField blocksField = new JTextField();
  ImageButton pathField = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JLabel titleLabel = new JLabel();
  private app.ui2.BevelTitledBorder panelBorder = new app.ui2.BevelTitledBorder(decodeString(""));
  private app.ui2.BevelTitledBorder listBorder = new app.ui2.BevelTitledBorder(decodeString(""));
  /**
   * Kept from the owner constructor only; nothing here reads it back.
   */
  private Object owner;
  /**
   * Holds Quiniela.header as it was when the dialog was built, so saveAndClose can put it back
   * after a scan has run.
   */
  private String savedDirectory = new String();
  private String savedCondition = new String();
  /**
   * A working copy of the dataset header and conditions, created in onWindowOpened. It stays null
   * until then, and saveAndClose dereferences it.
   */
  protected app.pattern.Table cacheInfo;
  ImageButton startButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  ImageButton loadButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  DefaultTableModel tableModel = new EmptyTableModel();
  JTable table = new JTable(tableModel);
  JPanel contentPanel = new JPanel();
  JScrollPane tableScroll = new JScrollPane();
  /**
   * Set by loadDirectories: index 0 holds the directory and each later index holds a file name
   * inside it; startScan and the worker read the same layout.
   */
  String[] paths;
  /**
   * The worker, its thread and the polling timer are all created together in startScan, and
   * updateProgress uses the worker and timer.
   */
  private BucketWriter worker;
  private Thread workerThread;
  private Timer progressTimer;
  JProgressBar progressBar = new JProgressBar();
  /**
   * Sum of the sizes of the listed files, filled by loadDirectories and used in updateProgress as
   * the written count that marks the end of the scan.
   */
  int totalBytes = 0;
  /**
   * Sum of the per-file unit counts, used as the progress bar maximum and as its final value.
   */
  int totalUnits = 0;
  JTextField statusField = new JTextField();
  JPanel listPanel = new JPanel();
  /**
   * Three board panels, each created with its own bit mask in initUi. Their packed state is handed
   * to the worker when a scan starts.
   */
  BoardPanel2 diskViewA;
  BoardPanel2 diskViewB;
  BoardPanel2 diskViewC;
  JLabel labelA = new JLabel();
  JLabel labelC = new JLabel();
  JLabel labelB = new JLabel();
  JLabel hintLabel = new JLabel();
  JCheckBox optionCheck = new JCheckBox();

  /**
   * Builds the components but neither sizes nor centres the window and does not capture the
   * Quiniela strings, so saveAndClose later restores whatever the saved fields hold at that point.
   */
  public ScanDialog2()
  {
    try
    {
      initUi();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    this.pathField.requestFocus(true);
  }

  /**
   * Records the two Quiniela strings after the UI is built so they can be restored when the dialog
   * closes.
   */
  public ScanDialog2(JFrame owner, String title, boolean modal)
  {
    this.owner = owner;
    setTitle(title);
    setModal(modal);
    try
    {
      initUi();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    int width = 800;
    int height = 600;
    Dimension screenSize = getToolkit().getScreenSize();
    // Centres a fixed 800 by 600 window; on a 1920 by 1080 screen the origin is ((1920-800)/2,
    // (1080-600)/2) = (560, 240).
    setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
    setResizable(false);
    validate();
    this.savedDirectory = Quiniela.header;
    this.savedCondition = Quiniela.directory;
    this.pathField.requestFocus();
  }

  /**
   * Uses absolute positioning throughout, so every child needs explicit bounds, and moving one
   * component means editing its Rectangle by hand.
   */
  private void initUi()
    throws Exception
  {
    // A null layout disables layout managers, and the setBounds calls that follow are the only
    // placement.
    this.topPanel.setLayout(null);
    this.topPanel.setBounds(new Rectangle(0, 9, 698, 107));
    this.topPanel.setBorder(this.panelBorder);
    this.topPanel.setFont(new Font(decodeString(""), 1, 12));
    this.topPanel.setBackground(ColorPalette.AZUL_CLARO);
    this.sizeField.setBounds(new Rectangle(567, 26, 87, 25));
    // Alignment 0 is SwingConstants.CENTER, and the font style 1 used here is bold.
    this.sizeField.setHorizontalAlignment(0);
    this.sizeField.setRequestFocusEnabled(false);
    this.sizeField.setEditable(false);
    this.sizeField.setFont(new Font(decodeString(""), 1, 12));
    this.sizeField.setEnabled(true);
    this.sizeField.setBackground(new Color(255, 248, 203));
    // Value 0 is DO_NOTHING_ON_CLOSE, so the title-bar close button does nothing by itself and
    // closing relies on the window listener added two lines below.
    setDefaultCloseOperation(0);
    setForeground(ColorPalette.AZUL_MEDIO);
    addWindowListener(new WindowCloseOpenForwarderC(this));
    getContentPane().setLayout(null);
    this.countField.setBackground(new Color(255, 248, 203));
    this.countField.setEnabled(true);
    this.countField.setFont(new Font(decodeString(""), 1, 12));
    this.countField.setRequestFocusEnabled(false);
    this.countField.setToolTipText("");
    this.countField.setEditable(false);
    this.countField.setHorizontalAlignment(0);
    this.countField.setBounds(new Rectangle(206, 27, 86, 23));
    this.sizeLabel.setFont(new Font(decodeString(""), 1, 12));
    this.sizeLabel.setRequestFocusEnabled(false);
    this.sizeLabel.setText(decodeString(""));
    this.sizeLabel.setBounds(new Rectangle(506, 27, 64, 23));
    this.blocksLabel.setFont(new Font(decodeString(""), 1, 12));
    this.blocksLabel.setRequestFocusEnabled(false);
    this.blocksLabel.setText(decodeString(""));
    this.blocksLabel.setBounds(new Rectangle(322, 27, 52, 23));
    this.blocksField.setBackground(new Color(255, 248, 203));
    this.blocksField.setEnabled(true);
    this.blocksField.setFont(new Font(decodeString(""), 1, 12));
    this.blocksField.setRequestFocusEnabled(false);
    this.blocksField.setEditable(false);
    this.blocksField.setHorizontalAlignment(0);
    this.blocksField.setBounds(new Rectangle(372, 27, 84, 23));

    this.pathField.setBounds(new Rectangle(429, 66, 196, 30));

    this.titleLabel.setFont(new Font(decodeString(""), 1, 12));
    this.titleLabel.setRequestFocusEnabled(false);
    this.titleLabel.setText(decodeString(""));
    this.titleLabel.setBounds(new Rectangle(98, 27, 102, 23));

    this.loadButton.setBounds(new Rectangle(412, 529, 79, 26));
    this.startButton.setNextFocusableComponent(this.closeButton);
    // Each button gets its own small listener class that holds this dialog and routes the click to
    // one of its methods.
    this.loadButton.addActionListener(new TableAListener(this));
    this.startButton.setBounds(new Rectangle(523, 529, 79, 26));
    this.startButton.setNextFocusableComponent(this.closeButton);
    this.startButton.addActionListener(new TableBListener(this));
    this.closeButton.setBounds(new Rectangle(634, 529, 79, 26));
    this.closeButton.addActionListener(new TableCListener(this));
    this.contentPanel.setBounds(new Rectangle(9, 0, 729, 570));
    this.contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
    this.contentPanel.setLayout(null);

    this.tableScroll.getViewport().setBackground(ColorPalette.AZUL_SUAVE);
    this.tableScroll.setBounds(new Rectangle(400, 130, 300, 300));
    this.tableScroll.getViewport().setLayout(null);

    this.progressBar.setString("");
    this.progressBar.setStringPainted(true);
    this.progressBar.setBounds(new Rectangle(401, 447, 320, 28));

    this.statusField.setText(decodeString(""));
    this.statusField.setBounds(new Rectangle(144, 23, 86, 23));

    this.listPanel.setBounds(new Rectangle(2, 124, 250, 430));
    this.listPanel.setLayout(null);
    this.listPanel.setBorder(this.listBorder);

    // low 15 bits set; the second and third boards use the same mask shifted by 16 bits each
    long mask = 0L;
    // After fifteen iterations the mask is 0x7FFF (32767). The second board gets bits 16 to 30 and
    // the third bits 32 to 46, so the three masks never overlap.
    for (int i = 0; i < 15; i++) {
      mask |= 1L << i;
    }
    this.diskViewA = new BoardPanel2(Quiniela.indexOffset, 0L, mask, true, true, this, Quiniela.columnCount, 0);
    long shifted = mask << 16;
    this.diskViewB = new BoardPanel2(Quiniela.indexOffset, 0L, shifted, true, true, this, Quiniela.columnCount, 0);
    this.diskViewC = new BoardPanel2(Quiniela.indexOffset, 0L, shifted << 16, true, true, this, Quiniela.columnCount, 0);
    // The boards sit 75 pixels apart horizontally, matching the label x positions 20, 95 and 170
    // set just below.
    this.diskViewA.setLocation(10, 35);
    this.diskViewB.setLocation(85, 35);
    this.diskViewC.setLocation(160, 35);
    this.diskViewA.setVisible(true);
    this.diskViewA.table.setEnabled(true);

    this.labelA.setBorder(null);
    this.labelA.setText(decodeString(""));
    this.labelA.setBounds(new Rectangle(20, 15, 52, 17));
    this.labelB.setBounds(new Rectangle(95, 15, 52, 17));
    this.labelC.setBounds(new Rectangle(170, 15, 52, 17));
    this.labelC.setText(decodeString(""));
    this.labelB.setText(decodeString(""));

    this.optionCheck.setText(decodeString(""));
    this.optionCheck.setBounds(new Rectangle(433, 484, 267, 25));
    this.optionCheck.setBackground(ColorPalette.AZUL_SUAVE);

    this.hintLabel.setFont(new Font(decodeString(""), 0, 10));
    this.hintLabel.setText(decodeString(""));
    this.hintLabel.setBounds(423, 515, 287, 10);
    this.hintLabel.setHorizontalAlignment(0);

    this.listPanel.add(this.diskViewA, null);
    this.listPanel.add(this.diskViewB, null);
    this.listPanel.add(this.diskViewC, null);
    this.listPanel.setBackground(ColorPalette.AZUL_SUAVE);
    this.topPanel.add(this.pathField, null);
    this.topPanel.add(this.titleLabel, null);
    this.topPanel.add(this.countField, null);
    this.topPanel.add(this.blocksField, null);
    this.topPanel.add(this.blocksLabel, null);
    this.topPanel.add(this.sizeField, null);
    this.topPanel.add(this.sizeLabel, null);
    this.contentPanel.add(this.startButton);
    this.contentPanel.add(this.loadButton);
    this.contentPanel.add(this.closeButton);
    this.contentPanel.add(this.progressBar);
    this.contentPanel.add(this.listPanel);
    this.contentPanel.add(this.optionCheck);
    this.contentPanel.add(this.hintLabel);
    this.contentPanel.add(this.tableScroll);
    this.contentPanel.add(this.topPanel);
    getContentPane().add(this.contentPanel);
    this.listPanel.add(this.labelA);
    this.listPanel.add(this.labelC);
    this.listPanel.add(this.labelB);
    // These components were already added above; adding a component to the same parent again moves
    // it to the end of that parent's child order.
    this.contentPanel.add(this.loadButton);
    this.contentPanel.add(this.startButton);
    this.contentPanel.add(this.closeButton);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);

    this.pathField.addActionListener(new TableDListener(this));
    this.table.addMouseListener(new MouseRowColumnHandler(this));
    this.table.addKeyListener(new KeyEventRouterD(this));
    // Completes a focus cycle: load, start, close, path button, option checkbox, then back to
    // load.
    this.loadButton.setNextFocusableComponent(this.startButton);
    this.startButton.setNextFocusableComponent(this.closeButton);
    this.closeButton.setNextFocusableComponent(this.pathField);
    this.pathField.setNextFocusableComponent(this.optionCheck);
    this.optionCheck.setNextFocusableComponent(this.loadButton);
    this.pathField.requestFocus();
  }

  private void logKeyCode(KeyEvent event) {
    event.getKeyCode();
  }

  private void readKeyCode(KeyEvent event) {
    event.getKeyCode();
  }

  void onCancel(ActionEvent event)
  {
  }

  /**
   * The Load button's handler; everything happens in loadDirectories.
   */
  void onLoad(ActionEvent event)
  {
    loadDirectories();
  }

  /**
   * Opens the selection dialog and, if it is confirmed, rebuilds the file table and totals in two
   * passes over the files. The first pass only counts the non-empty ones so the row array can be
   * sized exactly.
   */
  private void loadDirectories()
  {
    SelectionDialog2 selectionDialog = new SelectionDialog2(this, true, Quiniela.indexOffset);
    // A result of 1 means the selection was accepted; any other result leaves the previous paths,
    // table and totals untouched.
    if (selectionDialog.getResult() == 1) {
      this.paths = null;
      this.paths = selectionDialog.getSelectedValues();
      long totalSize = 0L;
      long totalUnits = 0L;
      int count = 0;
      this.countField.setText("");
      this.sizeField.setText("");
      this.blocksField.setText("");
      this.progressBar.setString("");
      // paths[0] is the directory, the rest are file names
      for (int i = 1; i < this.paths.length; i++) {
        app.pattern.Table entry = new app.pattern.Table(this.paths[i], this.paths[0]);
        entry.load();
        // Each Table is loaded only to read its size, and its streams are closed on both branches
        // so no file stays open.
        if (entry.getSize() <= 0L) {
          entry.closeStreams();
        } else {
          count++;
          entry.closeStreams();
        }
      }
      // Sized from the first pass, so the second pass must skip exactly the same files or the
      // filled index would run past the array.
      Object[][] rows = new Object[count][3];
      this.totalBytes = 0;
      this.totalUnits = 0;
      // Becomes 0 if any selected file has size zero or less, which triggers the warning shown
      // after the totals are written.
      int allOk = 1;
      int filled = 0;
      for (int i = 1; i < this.paths.length; i++) {
        app.pattern.Table entry = new app.pattern.Table(this.paths[i], this.paths[0]);
        entry.load();
        if (entry.getSize() <= 0L) {
          entry.closeStreams();
          allOk = 0;
        } else {
          totalSize += entry.getSize();
          // Units per file are (lastIndex + capacity) divided by Quiniela.sampleCount, using
          // integer division. For example, 95 + 5 with a sampleCount of 10 gives 10 units.
          totalUnits += (entry.getLastIndex() + entry.getCapacity()) / Quiniela.sampleCount;
          rows[filled][0] = this.paths[i];
          rows[filled][1] = TextFormat.formatLong(entry.getSize());
          rows[(filled++)][2] = TextFormat.formatLong((entry.getLastIndex() + entry.getCapacity()) / Quiniela.sampleCount);
          this.totalBytes = ((int)(this.totalBytes + entry.getSize()));
          this.totalUnits = ((int)(this.totalUnits + (entry.getLastIndex() + entry.getCapacity()) / Quiniela.sampleCount));
          entry.closeStreams();
        }
      }
      this.countField.setText("");
      this.sizeField.setText("");
      this.blocksField.setText("");
      this.progressBar.setString("");
      // Each summary field stays blank when its value is zero, because they were all cleared just
      // above.
      if (filled > 0)
        this.countField.setText(TextFormat.formatInt(filled));
      if (totalSize > 0L)
        this.sizeField.setText(TextFormat.formatLong(totalSize));
      if (totalUnits > 0L)
        this.blocksField.setText(TextFormat.formatLong(totalUnits));
      if (allOk == 0) {
        Dialogs.showMessage(this, decodeString(""), decodeString(""));
      }
      // The three column headers are added only the first time, since the model keeps its columns
      // between loads.
      if (this.tableModel.getColumnCount() < 1) {
        this.tableModel.addColumn(decodeString(""));
        this.tableModel.addColumn(decodeString(""));
        this.tableModel.addColumn(decodeString(""));
      }
      // Removes old rows one at a time from index 0 until the model is empty, before the new rows
      // are added.
      while (this.tableModel.getRowCount() > 0) {
        this.tableModel.removeRow(0);
      }
      Object[] row = new Object[3];
      for (int i = 0; i < filled; i++) {
        this.tableModel.addRow(rows[i]);
      }
      this.table = null;
      // A new JTable is built on the same model and installed as the scroll pane's view.
      this.table = new JTable(this.tableModel);
      this.table.setBounds(10, 25, 300, 290);
      this.table.setBackground(ColorPalette.AZUL_SUAVE);
      this.tableScroll.remove(this.table);
      this.tableScroll.setViewportView(this.table);
      this.table.validate();
      this.tableScroll.validate();
      this.progressBar.setMinimum(0);
      // The bar counts in units, matching updateProgress, which divides the written total by
      // sampleCount.
      this.progressBar.setMaximum(this.totalUnits);
    }
  }

  void onWindowClosing(WindowEvent event) {
    saveAndClose();
  }

  /**
   * Writes the working copy back into the shared dataset and restores the saved strings. This
   * needs onWindowOpened to have set cacheInfo first.
   */
  void saveAndClose()
  {
    Quiniela.dataset.copyHeaderFrom(this.cacheInfo);
    Quiniela.dataset.setConditions(this.cacheInfo.mis_condiciones);
    Quiniela.header = this.savedDirectory;
    Quiniela.directory = this.savedCondition;
    dispose();
  }

  void onActivate() {
  }

  /**
   * Run once per timer tick. It converts the worker's written total into units the same way
   * loadDirectories does. For example, with a sampleCount of 10, 2500 written becomes 250 on the
   * bar.
   */
  private void updateProgress() {
    int written = this.worker.getWrittenTotal();
    int units = written / Quiniela.sampleCount;
    this.progressBar.setValue(units);
    this.progressBar.setString(TextFormat.formatInt(units) + decodeString(""));
    // Finishes when the written count reaches totalBytes or the worker reports the skip flag. It
    // then forces the bar to the full total, stops the timer so this branch runs once, and picks
    // the message from isSkipped.
    if ((written >= this.totalBytes) || (this.worker.isSkippedFlag())) {
      this.progressBar.setValue(this.totalUnits);
      this.progressBar.setString(TextFormat.formatInt(this.totalUnits) + decodeString(""));
      this.progressTimer.stop();
      if (this.worker.isSkipped()) {
        Dialogs.showMessage(this, decodeString(""), decodeString(""));
      }
      else {
        Dialogs.showMessage(this, decodeString(""), decodeString(""));
      }
    }
  }

  void onWindowOpened(WindowEvent event) {
    // Builds the working copy from the current Quiniela header and directory, then mirrors the
    // dataset's header and conditions into it.
    this.cacheInfo = new app.pattern.Table(Quiniela.header, Quiniela.directory);
    this.cacheInfo.copyHeaderFrom(Quiniela.dataset);
    this.cacheInfo.setConditions(Quiniela.dataset.mis_condiciones);
    this.pathField.requestFocus();
  }

  /**
   * Refuses to start when no files are listed. It also stops when a chosen file has the same name
   * and directory as the current dataset header, compared without case. Otherwise it creates the
   * timer, worker and thread.
   */
  void startScan(ActionEvent event) {
    if (this.tableModel.getRowCount() <= 0) {
      Dialogs.showMessage(this, decodeString(""), decodeString(""));
      return;
    }
    // The name clash check applies when checkData returns more than 1, and again below whenever
    // the option box is ticked.
    if (Quiniela.checkData() > 1) {
      for (int i = 1; i < this.paths.length; i++) {
        if ((Quiniela.dataset.dcabecera.getName().equalsIgnoreCase(this.paths[i])) && (Quiniela.dataset.directorio.equalsIgnoreCase(this.paths[0]))) {
          Dialogs.showMessage(this, decodeString(""), decodeString(""));
          return;
        }
      }
    }
    if (this.optionCheck.isSelected()) {
      for (int i = 1; i < this.paths.length; i++) {
        if ((Quiniela.dataset.dcabecera.getName().equalsIgnoreCase(this.paths[i])) && (Quiniela.dataset.directorio.equalsIgnoreCase(this.paths[0]))) {
          Dialogs.showMessage(this, decodeString(""), decodeString(""));
          return;
        }
      }
    }
    // Each one-second tick goes through the listener to forwardUpdateProgress.
    this.progressTimer = new Timer(1000, new TableEListener(this));
    this.worker = new BucketWriter();
    this.workerThread = new Thread(this.worker);
    this.worker.configure(this.paths, this.optionCheck.isSelected());
    // The boards' packState values are passed in A, B, C order, the same order in which their
    // masks were built in initUi.
    this.worker.setMasks(this.diskViewA.packState(), this.diskViewB.packState(), this.diskViewC.packState());
    // The timer starts before the worker thread, so the first poll happens about a second after
    // the worker begins.
    this.progressTimer.start();
    this.workerThread.start();
  }

  void closeAndDispose(ActionEvent event) {
    saveAndClose();
    dispose();
  }

  void showHelp(ActionEvent event) {
    Quiniela.openUrl(decodeString(""));
  }

  /**
   * Finds which board's table raised the event and marks every selected row and column pair on
   * that board. Events from any other source are ignored.
   */
  public void selectCells(MouseEvent event) {
    int i = 0;
    int j = 0;
    BoardPanel2 board = null;
    if (event.getSource() == this.diskViewA.table)
      board = this.diskViewA;
    if (event.getSource() == this.diskViewB.table)
      board = this.diskViewB;
    if (event.getSource() == this.diskViewC.table)
      board = this.diskViewC;
    if (board == null)
      return;
    if (board.table.isEnabled()) {
      int[] selectedColumns = board.table.getSelectedColumns();
      int[] selectedRows = board.table.getSelectedRows();
      // This walks every pairing of the selected rows and columns. Rows {1, 2} with column {0}
      // give selectCell(1,0) and selectCell(2,0).
      for (int row = 0; row < selectedRows.length; row++)
        for (int column = 0; column < selectedColumns.length; column++)
          board.selectCell(selectedRows[row], selectedColumns[column]);
    }
  }

  public void mouseExited(MouseEvent event)
  {
  }
  public void mouseEntered(MouseEvent event) {
  }
  public void mouseClicked(MouseEvent event) {
  }

  public void mousePressed(MouseEvent event) {
    if (event.getSource() != this.listPanel);
  }

  /**
   * Everything except listPanel goes to selectCells, which then ignores sources that are not one
   * of the three board tables.
   */
  public void mouseReleased(MouseEvent event)
  {
    if (event.getSource() != this.listPanel)
      selectCells(event);
  }

  public void keyReleased(KeyEvent event)
  {
  }
  public void keyTyped(KeyEvent event) {
  }

  public void keyPressed(KeyEvent event) {
    if (event.getSource() != this.listPanel);
  }

  public void actionPerformed(ActionEvent event)
  {
  }

  /**
   * When the first board gains focus its first row becomes selected; setRowSelectionInterval
   * throws if that table has no rows.
   */
  public void focusGained(FocusEvent event) {
    if (event.getSource() == this.diskViewA)
      this.diskViewA.table.setRowSelectionInterval(0, 0);
  }

  public void focusLost(FocusEvent event) {
  }

  /**
   * Gives helper listener classes access to private methods of this dialog; the other two
   * forwarders below do the same.
   */
  static void forwardKeyEvent(ScanDialog2 dialog, KeyEvent event) {
    dialog.readKeyCode(event);
  }

  static void forwardKeyCode(ScanDialog2 dialog, KeyEvent event) {
    dialog.logKeyCode(event);
  }

  static void forwardUpdateProgress(ScanDialog2 dialog) {
    dialog.updateProgress();
  }

  // XOR-decodes an obfuscated string literal with a repeating 5-value key
  private static String decodeString(String text)
  {
    char[] chars = text.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int index = i;
      char ch = chars[index];
      int key;
      // The key cycles with the character index modulo 5, so index 5 reuses the key of index 0.
      // Because XOR undoes itself, applying the method twice returns the input.
      switch (i % 5) {
      case 0:
        key = 114;
        break;
      case 1:
        key = 30;
        break;
      case 2:
        key = 39;
        break;
      case 3:
        key = 78;
        break;
      default:
        key = 99;
      }
      chars[index] = (char)(ch ^ key);
    }
    // The result always has the same length as the input, because only the characters are changed,
    // never their count.
    return new String(chars);
  }
}
