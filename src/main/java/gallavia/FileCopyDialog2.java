/*
 * A Swing dialog that copies a chosen source file into a destination folder under a new name and
 * shows the copy's progress. chooseSourceFile fills the path and name fields and reads a block
 * count that becomes the progress bar's maximum. chooseFolder sets the destination and also writes
 * it to Quiniela.savedName, which startCopy reads. startCopy validates every input, removes an
 * existing target after confirmation, swaps Start for Stop, starts a one-second timer and runs a
 * CodeExportTask on its own thread. updateProgress polls that task until it reports idle, and
 * cancelCopy or closing the window stops it.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import app.pattern.Table;
import app.booking.BoletoFileChooser;
import app.booking.BoletoFileReader;
import app.booking.LookAndFeelSetup;

public class FileCopyDialog2 extends JDialog {
  JLabel pathLabel = new JLabel();
  JLabel infoLabel = new JLabel();
  JLabel messageLabel = new JLabel();
  JProgressBar progressBar = new JProgressBar();
  JLabel statusLabel = new JLabel();
  /**
   * Source path, typed or chosen; startCopy normalizes its text before checking that the file
   * exists.
   */
  BoundedIntField pathField = new BoundedIntField(true);
  /**
   * New file name; startCopy joins it to the destination folder to form the target path.
   */
  BoundedIntField nameField = new BoundedIntField(false);
  JButton startButton =
      new ImageButton(Quiniela.loadIcon(decode("")));
  JButton stopButton =
      new ImageButton(Quiniela.loadIcon(decode("")));
  JButton backButton =
      new ImageButton(Quiniela.loadIcon(decode("")));
  JButton okButton =
      new ImageButton(Quiniela.loadIcon(decode("")));
  JButton helpButton = new JButton();

  String emptyText = decode("");
  private DirectoryRegistry registry;
  private String destinationPath = new String();
  /**
   * sourcePath and fileName are set only by chooseSourceFile; startCopy reads the text fields
   * instead, so a typed path is also copied.
   */
  private String sourcePath = new String();
  private String fileName = new String();
  private Table selectedEntry;
  /**
   * Only chooseSourceFile sets this, so it stays 0 when the source path was typed; it becomes the
   * progress bar's maximum.
   */
  private int maxProgress = 0;
  private Timer timer = null;
  /**
   * A new task and thread replace these on each start; copier stays null until the first start,
   * which onWindowClosing checks.
   */
  private CodeExportTask copier;
  private Thread copyThread;
  String[] values = new String[3];
  private Table currentEntry = null;
  ImageButton browseButton =
      new ImageButton(Quiniela.loadIcon(decode("")));
  /**
   * Read-only display of folderPath, kept equal to Quiniela.savedName by showFolder and
   * chooseFolder.
   */
  BoundedIntField folderField = new BoundedIntField(false);
  private String folderPath = "";

  /**
   * Failures in initComponents are only printed, and the dialog is still sized. The fixed 530x400
   * bounds are set after pack, so they replace the packed size; on a 1920x1080 screen the dialog
   * lands at x = (1920-530)/2 = 695, y = (1080-400)/2 = 340.
   */
  public FileCopyDialog2 (Frame frame, String title, boolean boolModal) {
    super(frame, title, boolModal);
    try {
      initComponents();
      pack();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    showFolder();
    setResizable(false);
    Dimension dim = getToolkit().getScreenSize();
    int dialogWidth = 530;
    int dialogHeight = 400;
    setBounds((dim.width - dialogWidth) / 2, (dim.height - dialogHeight) / 2, dialogWidth,
        dialogHeight);
    validate();
  }

  /**
   * Ownerless, untitled, non-modal variant.
   */
  public FileCopyDialog2 () {
    this((Frame) null, "", false);
  }

  /**
   * With the null layout every component is placed in absolute pixels by setBounds. stopButton is
   * built here but not added; disableControls adds it in startButton's place. The timer is created
   * here but not started.
   */
  void initComponents () throws Exception {

    // Controles fijos
    pathLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    pathLabel.setHorizontalAlignment(SwingConstants.LEFT);
    pathLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    pathLabel.setText(decode(""));
    pathLabel.setBounds(new Rectangle(15, 18, 123, 22));

    pathField.setBounds(new Rectangle(143, 17, 343, 25));
    pathField.addKeyListener(new PathKeyRouter(this));

    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);

    infoLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    infoLabel.setHorizontalAlignment(SwingConstants.LEFT);
    infoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    infoLabel.setText(decode(""));
    infoLabel.setBounds(new Rectangle(107, 133, 105, 22));

    messageLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
    messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    messageLabel.setText(decode(""));
    messageLabel.setBounds(new Rectangle(15, 90, 197, 34));

    nameField.setBounds(new Rectangle(227, 95, 259, 25));
    nameField.addKeyListener(new NameKeyRouter(this));

    startButton.setBounds(new Rectangle(175, 190, 170, 30));
    startButton.addActionListener(new StartButtonRelay(this));

    // Sits almost on top of startButton, because the two are swapped rather than shown together.
    stopButton.setBounds(new Rectangle(185, 190, 170, 30));
    stopButton.addActionListener(new MenuControllerRelayD(this));

    progressBar.setBackground(ColorPalette.AZUL_CLARO);
    progressBar.setRequestFocusEnabled(false);
    progressBar.setVerifyInputWhenFocusTarget(false);
    progressBar.setBounds(new Rectangle(43, 255, 441, 25));

    statusLabel.setFont(new java.awt.Font(decode(""), 1, 16));
    statusLabel.setRequestFocusEnabled(false);
    statusLabel.setBounds(new Rectangle(149, 281, 228, 29));

    backButton.setBounds(new Rectangle(45, 370, 71, 18));
    backButton.setBounds(new Rectangle(75, 310, 71, 18));
    backButton.addActionListener(new MenuControllerRelayB(this));

    okButton.setBounds(new Rectangle(370, 309, 71, 18));
    okButton.addActionListener(new MenuControllerRelayE(this));

    helpButton.setBounds(new Rectangle(397, 45, 89, 20));
    helpButton.setFont(new java.awt.Font(decode(""), 1, 12));
    helpButton.setForeground(Color.white);
    helpButton.setBackground(ColorPalette.AZUL_OSCURO);
    helpButton.setText(decode(""));
    helpButton.addActionListener(new MenuControllerRelayA(this));
    this.addWindowListener(new WindowCloseForwarderA(this));

    browseButton.setBackground(new Color(216, 237, 251));
    browseButton.setBounds(new Rectangle(494, 131, 38, 27));
    browseButton.setToolTipText(decode(""));
    browseButton.setText(decode(""));
    browseButton.addActionListener(new MenuControllerRelayF(this));

    folderField.setBackground(Color.white);
    folderField.setFont(new java.awt.Font(decode(""), 1, 12));
    folderField.setEditable(false);
    folderField.setText("");
    folderField.setBounds(new Rectangle(226, 133, 260, 22));

    getContentPane().add(pathLabel, null);
    getContentPane().add(pathField, null);
    getContentPane().add(statusLabel, null);

    getContentPane().add(backButton, null);
    getContentPane().add(okButton, null);
    getContentPane().add(helpButton, null);
    getContentPane().add(nameField, null);

    getContentPane().add(startButton, null);
    getContentPane().add(progressBar, null);
    getContentPane().add(folderField);
    getContentPane().add(browseButton);
    getContentPane().add(messageLabel, null);
    getContentPane().add(infoLabel, null);

    timer = new Timer(1000, new MenuControllerStaticRelay(this));
  }

  /**
   * The chooser's second parameter is a drive root built from the first character of
   * Quiniela.baseDir, e.g. a base dir starting with C and separator '\' gives "C:\". The wait
   * cursor covers only the chooser's construction. If the user cancels, every field keeps its
   * previous value.
   */
  void chooseSourceFile (ActionEvent e) {
    Object[] params =
        new Object[] {new Integer(3),
            new String(Quiniela.baseDir.charAt(0) + ":"
                + Quiniela.separatorChar()), new Integer(0), "", null};

    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LookAndFeelSetup.apply(3000);
    BoletoFileChooser chooser = new BoletoFileChooser(params);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    String path = chooser.getCurrentDirectory().getName();

    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      Object[][] files = chooser.getRows();

      // The second column of the first returned row is taken as the full path of the chosen file.
      pathField.setText(new String(((String) files[0][1])));
      sourcePath = new String(((String) files[0][1]));

      // Keeps the text after the last separator as the default new name, e.g. C:\data\bol01 gives
      // bol01.
      fileName =
          sourcePath.substring(sourcePath.lastIndexOf(Quiniela.separatorChar()) + 1,
              sourcePath.length());
      nameField.setText(fileName);

      // The reader is opened only to count the remaining blocks and is closed at once.
      BoletoFileReader bf = new BoletoFileReader(sourcePath);
      maxProgress = bf.getRemainingBlocks();
      bf.closeStream();
    }
  }

  // Mostrar la carpeta de destino
  private void showFolder () {
    // Runs once from the constructor; later changes to the folder come from chooseFolder.
    folderPath = Quiniela.savedName;
    folderField.setText(folderPath);
  }

  /**
   * Disposes at once without consulting copier, unlike onWindowClosing.
   */
  void closeDialog (ActionEvent e) {
    this.dispose();
  }

  /**
   * Checks run in this order: a choice was made, the source path is non-empty and exists, the new
   * name is non-empty, the destination folder exists, the target is not the active dataset file,
   * and any existing target is removed. Any failure shows a message and returns before the
   * controls, timer or thread change.
   */
  void startCopy (ActionEvent e) {
    // Cleared before ChoiceDialog is shown, so values left from an earlier run cannot satisfy the
    // emptiness check below.
    Quiniela.labelsArray[0] = "";
    Quiniela.labelsArray[1] = "";
    Quiniela.labelsArray[2] = "";
    new ChoiceDialog(this).show();
    if (((Quiniela.labelsArray[0]).length() == 0)
        && ((Quiniela.labelsArray[1]).length() == 0)
        && ((Quiniela.labelsArray[2]).length() == 0)) {
      Dialogs.showMessage(this, decode(""), emptyText);
      pathField.requestFocus();
      return;
    }
    String outstatus;
    String stusucursal = "";
    String stuemp = "";
    // The destination folder is taken from Quiniela.savedName, the value chooseFolder updates.
    outstatus = Quiniela.savedName;

    // Verificar la ruta del archivo de origen
    if (pathField.getText().length() == 0) {
      Dialogs.showMessage(this, decode(""), emptyText);
      pathField.requestFocus();
      return;
    }

    // The existence test uses the normalized path with decoded text appended, while copier.open
    // later receives the path without it.
    String file =
        FileCopyDialog2.normalizePath(pathField.getText() + decode(""), false);
    File source = new File(file);

    if (!source.exists()) {
      Dialogs.showMessage(this, decode(""), emptyText);
      // A missing source clears both fields, so the user must pick the file again.
      nameField.setText("");
      pathField.setText("");
      pathField.requestFocus();
      return;
    }

    // Verificar el nombre del nuevo archivo
    if (nameField.getText().length() == 0) {
      Dialogs.showMessage(this, decode(""), emptyText);
      nameField.requestFocus();
      return;
    }

    // Verificar la existencia de la carpeta
    String destinationFolder = outstatus;
    File folder = new File(destinationFolder);

    if (!folder.exists()) {
      Dialogs.showMessage(this, decode("") + destinationFolder,
          emptyText);
      return;
    }

    // Verificar si ya existe un archivo de ese nombre
    destinationFolder = outstatus;
    // Full path of the header file of the active dataset, built from its directory and file name.
    String dir =
        Quiniela.joinPath(Quiniela.dataset.directorio, Quiniela.dataset.dcabecera.getName());
    String targetFullName = Quiniela.joinPath(destinationFolder, nameField.getText());

    // No se puede copiar sobre el archivo activo
    if (targetFullName.toUpperCase().equalsIgnoreCase(dir.toUpperCase())) {
      Dialogs.showMessage(this, decode(""), emptyText);
      nameField.setText("");
      nameField.requestFocus();
      return;
    }

    // Verificar si ya existe
    File boletactrl = new File(targetFullName + Quiniela.caption);
    File boletodata = new File(targetFullName + Quiniela.message);

    // The target is a pair of files, targetFullName plus Quiniela.caption and plus
    // Quiniela.message, and only the first decides whether it exists. After confirmation the
    // message file is deleted first if present, then the caption file; if either delete fails the
    // copy is abandoned.
    if (boletactrl.exists()) {
      if (Dialogs.showDialog(
          this,
          decode(""),
          emptyText) == Dialogs.NO_OPTION) {
        return;
      } else {
        if (boletodata.exists() == true) {
          boolean deleted = boletodata.delete();

          if (!deleted) {
            Dialogs.showMessage(this, decode(""), emptyText);
            return;
          }
        }
        boolean deleted = boletactrl.delete();

        if (!deleted) {
          Dialogs.showMessage(this, decode(""), emptyText);
          return;
        }
      }
    }

    // From here the copy is committed: Start is swapped for Stop, the bar runs from 0 to
    // maxProgress, and a fresh task is opened with the source, destination folder and new name
    // before it runs on its own thread.
    disableControls();
    timer.start();
    progressBar.setMinimum(0);
    progressBar.setMaximum(maxProgress);
    progressBar.setValue(0);
    copier = null;
    copier = new CodeExportTask(this);

    copier.open(FileCopyDialog2.normalizePath(pathField.getText(), false),
        Quiniela.savedName,
        nameField.getText());

    copyThread = null;
    copyThread = new Thread(copier);
    copyThread.start();
  }

  /**
   * Each call reads the task's count into the bar and status label, and update(getGraphics())
   * repaints at once. With maxProgress 200 and 50 blocks copied, the bar stands at a quarter and
   * percent is 25.0. Once the task is idle the timer stops; if the dialog is no longer showing, it
   * returns without the completion message or re-enabling.
   */
  private void updateProgress () {
    int copied = copier.getCount();
    double percent =
        (((new Long(copied)).doubleValue()) * 100.0 / ((new Long(maxProgress)).doubleValue()));

    progressBar.setValue(copied);
    statusLabel.setText(decode("")
        + TextFormat.formatInt(copied));
    this.update(this.getGraphics());

    if (copier.isIdle()) {
      timer.stop();
      if (!isShowing())
        return;
      Dialogs.showMessage(this, decode(""), emptyText);
      enableControls();
    }
  }

  /**
   * Scans registry.entries in order and stops at the first ServerSettings whose server equals
   * value, so reg then holds that match. It returns that entry's database, or an empty string when
   * nothing matches or the list is empty. registry must be set before this is called.
   */
  private String findEntry (Object value) {
    String regName = "";

    ServerSettings reg = new ServerSettings();
    boolean found = false;

    for (int i = 0; (i < registry.entries.size()) && !found; i++) {
      reg = (ServerSettings) registry.entries.get(i);
      if (reg.server.equals(value)) {
        found = true;
      } else {
        found = false;
      }
    }

    if (found) {
      regName = reg.database;
    } else {
      regName = "";
    }

    return regName;
  }

  /**
   * Needs a started copier. Stopping the timer here keeps updateProgress from showing the
   * completion message after a cancel.
   */
  void cancelCopy (ActionEvent e) {
    copier.stop();
    enableControls();
    progressBar.setValue(0);
    statusLabel.setText("");
    this.update(this.getGraphics());
    timer.stop();
    startButton.requestFocus();
  }

  void onPathKey (KeyEvent ke) {
    // Applied on every key event in the path field, with emptyText as the argument.
    pathField.enforceLength(emptyText);
  }

  void onNameKey (KeyEvent ke) {

    nameField.enforceLength(emptyText);
  }

  /**
   * When a copy was started, it asks the task to stop and then spins until isIdle is true, so
   * dispose runs only once the task reports idle.
   */
  void onWindowClosing (WindowEvent we) {
    if (copier == null) {
      dispose();
      return;
    }
    if (!copier.isIdle())
      copier.stop();
    while (!copier.isIdle());
    dispose();
  }

  void openHelp (ActionEvent e) {
    Quiniela.openUrl(decode(""));
  }

  /**
   * Puts startButton back in stopButton's place; removing a component that isn't in the pane
   * leaves the pane unchanged.
   */
  private void enableControls () {
    startButton.setEnabled(true);
    backButton.setEnabled(true);
    helpButton.setEnabled(true);

    nameField.setEnabled(true);
    nameField.setBackground(Color.WHITE);
    pathField.setEnabled(true);
    pathField.setBackground(Color.WHITE);
    getContentPane().remove(stopButton);
    getContentPane().add(startButton, null);
    startButton.requestFocus();
    update(this.getGraphics());
  }

  /**
   * Only one of Start and Stop is in the content pane at a time; the path and name fields, Back
   * and Help stay locked until enableControls runs.
   */
  private void disableControls () {
    getContentPane().remove(startButton);
    getContentPane().add(stopButton, null);
    stopButton.requestFocus();

    pathField.setEnabled(false);
    pathField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    nameField.setEnabled(false);
    nameField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    startButton.setEnabled(false);

    backButton.setEnabled(false);
    helpButton.setEnabled(false);
    update(this.getGraphics());
  }

  /**
   * Both kinds of slash become the platform separator; if no separator remains, insertSeparator
   * adds one. With lastIsSlash true a trailing separator is also ensured. With '\' as separator,
   * "C:/data/x" becomes "C:\data\x". Both callers pass a non-empty path.
   */
  private static String normalizePath (String rowData, boolean lastIsSlash) {
    String result = rowData.replace('\\', Quiniela.separatorChar());

    result = result.replace('/', Quiniela.separatorChar());
    if (result.indexOf("" + Quiniela.separatorChar()) == -1) {
      result = insertSeparator(result);
    }
    if (lastIsSlash) {
      if (result.charAt(result.length() - 1) != Quiniela.separatorChar()) {
        result = result + Quiniela.separatorChar();
      }
    }
    return result;
  }

  private static String insertSeparator (String rowData) {
    // The text is split one character past the index that indexOf returns, and the separator is
    // inserted at that point.
    String parte1 = rowData.substring(0, rowData.indexOf("") + 1);
    String parte2 = rowData.substring(rowData.indexOf("") + 1);

    return parte1 + Quiniela.separatorChar() + parte2;
  }

  /**
   * Lists directories only and starts at the current folder. On approval it updates the field,
   * folderPath and Quiniela.savedName, so the next startCopy copies there; on cancel nothing
   * changes.
   */
  private void chooseFolder () {
    JFileChooser fileChooser = new JFileChooser(folderPath);
    int selected = 0;

    fileChooser.setVisible(true);
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setDialogTitle(decode(""));
    fileChooser.setApproveButtonText(decode(""));
    selected = fileChooser.showDialog(this, decode(""));
    if (selected == JFileChooser.APPROVE_OPTION) {
      folderPath = fileChooser.getSelectedFile().getPath();
      folderField.setText(folderPath);
      Quiniela.savedName = folderPath;
    }
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void onChooseFolder (ActionEvent ae) {
    chooseFolder();
  }

  /**
   * Static entry point that lets code outside the instance run the private updateProgress.
   */
  static void refreshProgress (FileCopyDialog2 pcd) {
    pcd.updateProgress();
  }

  // Descifra los textos del dialogo (XOR con una clave ciclica de 5 valores)
  private static String decode (String s) {
    // Each character is XORed with a key chosen by its index mod 5, e.g. index 7 uses the case 2
    // key. XOR undoes itself, so a second pass restores the input, and the length never changes.
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int index = i;
      char c = chars[index];
      int key;
      switch (i % 5) {
        case 0:
          key = 83;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 121;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 119;
          break;
      }
      chars[index] = (char) (c ^ key);
    }
    return new String(chars);
  }
}
