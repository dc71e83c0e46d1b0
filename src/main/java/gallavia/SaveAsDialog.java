/*
 * Asks for a dataset name and a folder, checks them, and writes the current Quiniela.dataset to a
 * new Table at that location. save() runs the checks: empty name, empty or missing folder, and an
 * existing target file, which needs confirmation before it is replaced. It then calls saveTo to
 * copy the header, conditions and column records. saveTo makes the new Table the current dataset
 * and updates Quiniela.header and Quiniela.directory. Every constructor goes through setup, which
 * builds the layout, fills the fields from Quiniela state, centres the window and optionally shows
 * it. result becomes 1 after a save and 0 on cancel, for getResult to report once the modal dialog
 * returns.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.Table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SaveAsDialog extends JDialog implements KeyListener {
  
  /**
   * 0 until a save succeeds, then 1; cancel sets it back to 0.
   */
  private int result = 0;
  private int mode = 0;

  ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decode("")));
  ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
  ImageButton saveButton = new ImageButton(Quiniela.loadIcon(decode("")));
  
  JPanel panel = new JPanel();
  JButton browseButton = new JButton();
  JLabel hiddenLabel = new JLabel();
  BoundedIntField nameField = new BoundedIntField(false);
  JLabel nameLabel = new JLabel();
  BoundedIntField pathField = new BoundedIntField(false);
  JLabel folderIconLabel = new JLabel();
  JLabel captionLabel = new JLabel();

  /**
   * Folder shown in pathField, seeded from Quiniela.savedName in setup and replaced when
   * chooseFolder is approved.
   */
  String currentPath = "";

  public SaveAsDialog(Dialog parent, boolean modal, int theMode) {
    super(parent, modal);
    mode = theMode;
    setup(modal, true);
  }

  public SaveAsDialog(Frame parent, boolean modal, int theMode) {
    super(parent, modal);
    mode = theMode;
    setup(modal, true);
  }

  /**
   * With no parent window, visible lets the caller build the dialog without showing it yet.
   */
  public SaveAsDialog(boolean modal, boolean visible, int theMode) {
    super((Frame)null, modal);
    mode = theMode;
    setup(modal, visible);
  }

  /**
   * Enter starts a save, but only while some component in the dialog holds focus.
   */
  public void keyPressed(KeyEvent event) {
    Component cmp = getFocusOwner();
    if (cmp != null)  {
      int code = event.getKeyCode();
      if (code == KeyEvent.VK_ENTER) {
        save();
      }
    }
  }

  public void keyReleased(KeyEvent event) {}
  public void keyTyped(KeyEvent event) {}

  void onSave(ActionEvent event) {
    save();
  }

  void onHelp(ActionEvent event) {
    showHelp();
  }

  void onCancel(ActionEvent event) {
    cancel();
  }

  public int getResult() {
    return result;
  }

  /**
   * buildLayout must run first: it sets the 596x248 size that the centring below reads, and it
   * creates the fields that are filled next.
   */
  private void setup(boolean modal, boolean visible) {
    try {
      buildLayout();
    } catch(Exception e) {
      e.printStackTrace();
    }
    Dimension dlgSize = getSize();
    Point parentLoc = getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    currentPath = Quiniela.savedName;
    pathField.setText(currentPath);
    // The name field is filled only when the current dataset's name is non-empty; otherwise it
    // keeps its initial text.
    if(Quiniela.dataset.dcabecera.getName().length() > 0)  {
      nameField.setText(Quiniela.dataset.dcabecera.getName());
    }

    // On a 1366x768 screen this gives x = (1366-596)/2 = 385 and y = (768-248)/2 = 260.
    setLocation((((int)screenSize.getWidth() - dlgSize.width) / 2),
            (((int)screenSize.getHeight() - dlgSize.height) / 2));
    setModal(modal);
    if(visible)   {
      // For a modal dialog show() returns only after dispose, so the caller can then read
      // getResult.
      show();
    }
  }

  private void buildLayout() throws Exception {
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);

    setTitle(Quiniela.ARRAY_TITLE[3]);
    setResizable(false);
    setSize(new Dimension(596, 248));

    saveButton.setBounds(new Rectangle(101, 189, 76, 20));
    // Tab order runs save, then cancel, then help; disabling request-focus keeps mouse clicks from
    // moving focus onto these buttons.
    saveButton.setNextFocusableComponent(cancelButton);
    saveButton.setRequestFocusEnabled(false);
    saveButton.addActionListener(new SaveAsSaveAction(this));

    helpButton.setBounds(new Rectangle(412, 189, 73, 20));
    helpButton.setRequestFocusEnabled(false);
    helpButton.addActionListener(new SaveAsHelpAction(this));

    cancelButton.setBounds(new Rectangle(254, 189, 73, 20));
    cancelButton.setNextFocusableComponent(helpButton);
    cancelButton.setRequestFocusEnabled(false);
    cancelButton.addActionListener(new SaveAsCancelAction(this));

    // Window events are routed to onWindowClose, which does nothing, so closing the window leaves
    // result unchanged.
    addWindowListener(new SaveAsWindowForwarder(this));

    panel.setBackground(ColorPalette.AZUL_SUAVE);
    panel.setBorder(new app.ui2.BevelTitledBorder(""));
    panel.setBounds(new Rectangle(36, 14, 513, 135));
    panel.setLayout(null);

    browseButton.setBackground(new Color(216, 237, 251));
    browseButton.setBounds(new Rectangle(452, 70, 30, 27));
    browseButton.setBorder(null);
    browseButton.setToolTipText(decode(""));
    browseButton.setIcon(Quiniela.loadIcon(decode("")));
    browseButton.addActionListener(new SaveAsBrowseAction(this));

    // hiddenLabel and folderIconLabel start hidden; captionLabel occupies the same row at y 73 as
    // the visible label for the folder field.
    hiddenLabel.setBounds(new Rectangle(32, 73, 68, 20));
    hiddenLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    hiddenLabel.setHorizontalAlignment(SwingConstants.LEFT);
    hiddenLabel.setRequestFocusEnabled(false);
    hiddenLabel.setText(decode(""));
    hiddenLabel.setVisible(false);
    nameField.setBounds(new Rectangle(184, 29, 260, 22));
    nameField.setFont(new java.awt.Font(decode(""), 1, 12));
    nameLabel.setBounds(new Rectangle(32, 30, 153, 20));
    nameLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
    nameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    nameLabel.setText(decode(""));
    nameLabel.setToolTipText("");
    pathField.setFont(new java.awt.Font(decode(""), 1, 12));
    pathField.setBounds(new Rectangle(184, 72, 260, 22));
    folderIconLabel.setBounds(new Rectangle(95, 73, 31, 20));
    folderIconLabel.setIcon(new ImageIcon(decode("")));
    folderIconLabel.setRequestFocusEnabled(false);
    folderIconLabel.setVisible(false);
    captionLabel.setToolTipText("");
    captionLabel.setText(decode(""));
    captionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
    captionLabel.setFont(new java.awt.Font(decode(""), 1, 12));
    captionLabel.setBounds(new Rectangle(32, 73, 153, 20));
    
    getContentPane().add(helpButton, null);
    getContentPane().add(saveButton, null);
    getContentPane().add(cancelButton, null);
    getContentPane().add(panel, null);

    panel.add(hiddenLabel, null);
    panel.add(nameLabel, null);
    panel.add(folderIconLabel);
    panel.add(nameField, null);
    panel.add(pathField, null);
    panel.add(browseButton, null);
    panel.add(captionLabel, null);
    
    nameField.addKeyListener(new SaveAsNameKeyRouter(this));
    pathField.addKeyListener(new SaveAsPathKeyRouter(this));
  }

  void onNameKey(KeyEvent event) {
    nameField.enforceLength(Quiniela.ARRAY_TITLE[0]);
  }

  void onPathKey(KeyEvent event) {
    if(event.getKeyCode() == KeyEvent.VK_ENTER) {
      return;
    }
  }

  /**
   * Opens a folder-only chooser starting at currentPath.
   */
  private void chooseFolder() {
    JFileChooser chooser = new JFileChooser(currentPath);
    chooser.setVisible(true);
    chooser.setMultiSelectionEnabled(false);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setDialogTitle(decode(""));
    chooser.setApproveButtonText(decode(""));
    int response = chooser.showDialog(this, decode(""));
    // On approval, Quiniela.savedName, currentPath and the field are updated together, so the next
    // setup starts from the chosen folder; cancelling changes none of them.
    if(response == JFileChooser.APPROVE_OPTION)   {
      String selectedPath = chooser.getSelectedFile().getPath();
      Quiniela.savedName = selectedPath;
      currentPath = selectedPath;
      pathField.setText(currentPath);
    }
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  void onWindowClose(WindowEvent event) {}

  /**
   * Any failed check shows a message or question and leaves the dialog open with result unchanged.
   * The one exception is answering yes to the empty-name question, which closes the dialog without
   * saving.
   */
  private void save() {
    boolean okToSave = false;
    File f = null;
    String name = nameField.getText();
    String index = pathField.getText();
    String path = pathField.getText();
    String oldName = Quiniela.header;

    if(name.length() == 0)  {
      int response = Dialogs.showDialog(this,
              decode(""), decode(""));
      // Yes to the empty-name question closes the dialog without saving; no leaves it open for the
      // user to type a name.
      if(response == Dialogs.YES_OPTION)   {
        int t = 1;
        dispose();
        return;
      }
      okToSave = false;
    }
    else  {
      path = pathField.getText();
      if(path.length() == 0)   {
        Dialogs.showMessage(this,
                decode(""), decode(""));
        okToSave = false;
      }
      else  {
        f = new File(path);
        // The folder must already exist and be a directory; nothing is created here.
        if(!f.exists() || (!f.isDirectory()))   {
          Dialogs.showMessage(this,
                  decode(""), decode(""));
          okToSave = false;
          return;
        }

        f = null;

        if(path.charAt(path.length() - 1) != '\\')   {
          path = path + "";
        }
        // The target file is built as folder + name + Quiniela.caption.
        f = new File(path + name + Quiniela.caption);
        
        if(f.exists())  {
          if(f.isDirectory())  {
            Dialogs.showMessage(this,
                    decode(""), decode(""));
            okToSave = false;
            return;
          }
          int response = Dialogs.showDialog(this,
                  decode("") + name + decode(""),
                  Quiniela.ARRAY_TITLE[3]);
          if(response == Dialogs.YES_OPTION)   {
            String oldPath = Quiniela.joinPath(Quiniela.directory, Quiniela.header);
            String newPath = Quiniela.joinPath(path, name);
            
            // Compared case-insensitively, so a target that differs from the current dataset's
            // location only in letter case is treated as the same dataset and saved in place.
            if(oldPath.equalsIgnoreCase(newPath)) {
              // When checkData returns a positive value, the first and second header values are
              // reset to -1 before saving. A return of 2 also closes and deletes the column file.
              int ret = Quiniela.checkData();
              if(ret > 0)   {
                Quiniela.dataset.dcabecera.setFirstValue(-1L);
                Quiniela.dataset.dcabecera.setSecondValue(-1L);
                if(ret == 2)   {
                  Quiniela.dataset.mis_columnas.close();
                  Quiniela.dataset.mis_columnas.delete();
                }
                Quiniela.dataset.save();
              }
              Dialogs.showMessage(this, decode(""), Quiniela.ARRAY_TITLE[3]);
              dispose();
            }
            else  {
              // Saving continues only if the existing file was deleted; a failed delete leaves
              // okToSave false and the dialog open.
              okToSave = f.delete();
            }
          }
          else  {
            okToSave = false;
          }
        }
        else  {
          okToSave = true;
        }
      }
    }
    if(okToSave)  {
      // The engine's history is cleared only when the engine holds entries.
      if(Quiniela.engine.getSize() > 0)   {
        Quiniela.engine.history.clear();
      }

      // On success the dialog reports it, sets result to 1 and closes.
      if(saveTo(name, path))   {
        result = 1;
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Dialogs.showMessage(this, decode(""), Quiniela.ARRAY_TITLE[3]);
        dispose();
        return;
      }
      
      applyCustomCursor();
      String oldPath = Quiniela.joinPath(Quiniela.directory, Quiniela.header + Quiniela.caption);
      File oldFile = new File(oldPath);

      Table oldSet = new Table(Quiniela.header, Quiniela.directory);
      oldSet.load();

      Table newSet = new Table(name, path);
      newSet.load();
      
      if(oldFile.exists())  {
        if(oldSet.dcabecera.sameAs(Quiniela.dataset.dcabecera))   {
          newSet.dcabecera.copyFrom(oldSet.dcabecera);
          newSet.dcabecera.setName(name);
          newSet.mis_condiciones.copyFrom(oldSet.mis_condiciones);
          newSet.setConditionSet(oldSet.getConditionSet());
          newSet.save();

          if(oldSet.mis_columnas.fileExists())  {
            newSet.mis_columnas.create();
            oldSet.mis_columnas.readHeader();
            newSet.copyAllFrom(oldSet);
            oldSet.mis_columnas.close();
            newSet.mis_columnas.close();
          }
        } else {
          newSet.dcabecera.copyFrom(Quiniela.dataset.dcabecera);  //Copies all sorts of data
          newSet.dcabecera.setName(name);
          newSet.dcabecera.setNotes(Quiniela.dataset.dcabecera.getNotes());
          newSet.dcabecera.setFirstValue(Quiniela.dataset.getSize());
          newSet.dcabecera.setSecondValue(Quiniela.dataset.getLastIndex());
          newSet.dcabecera.setThirdValue(Quiniela.dataset.getCapacity());
          newSet.mis_condiciones.copyFrom(Quiniela.dataset.mis_condiciones);
          newSet.setConditionSet(Quiniela.dataset.getConditionSet());
          newSet.save();
        }
      } else {
        newSet.dcabecera.copyFrom(Quiniela.dataset.dcabecera);
        newSet.mis_condiciones.copyFrom(Quiniela.dataset.mis_condiciones);
        newSet.setConditionSet(Quiniela.dataset.getConditionSet());
        newSet.dcabecera.setName(name);
        newSet.dcabecera.setNotes(Quiniela.dataset.dcabecera.getNotes());
        newSet.save();
      }
      
      Quiniela.header = name;
      Quiniela.directory = path;
      Quiniela.dataset = newSet;
      Quiniela.savedName = currentPath;

      oldSet.closeStreams();
      newSet.closeStreams();

      result = 1;
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      Dialogs.showMessage(this, decode(""), Quiniela.ARRAY_TITLE[3]);
      dispose();
    }
  }

  /**
   * Creates a Table at destName/destPath and copies the current header, renamed and with start and
   * end dates reset. It also copies the conditions and condition set, and copies column records
   * only when checkData returns 0. Finally it closes the old dataset's streams and installs the
   * new Table as Quiniela.dataset, returning true.
   */
  private boolean saveTo(String destName, String destPath)  {
    Table sheet = new Table(destName, destPath);

    sheet.dcabecera.copyFrom(Quiniela.dataset.dcabecera);  //Copies all sorts of data
    sheet.dcabecera.setName(destName);
    sheet.dcabecera.resetStartDate();
    sheet.dcabecera.resetEndDate();

    sheet.setConditions(Quiniela.dataset.mis_condiciones);
    sheet.setConditionSet(Quiniela.dataset.getConditionSet());

    int ret = Quiniela.checkData();
    // A positive checkData result marks the first two header values as -1 and skips the record
    // copy below.
    if(ret > 0)   {
      sheet.dcabecera.setFirstValue(-1L);
      sheet.dcabecera.setSecondValue(-1L);
    }

    sheet.save();
    if(ret == 0)   {
      Quiniela.dataset.mis_columnas.open();
      
      // Records are copied only if the source column file exists.
      if(Quiniela.dataset.mis_columnas.fileExists())   {
        sheet.mis_columnas.open();
        sheet.mis_columnas.create();
        int chunkSize = 100000;
        long[] buffer = new long[chunkSize];
        int read = 0;
        int offset = 0;
        // 0 is DO_NOTHING_ON_CLOSE: the window cannot be closed while the copy runs. The disabled
        // buttons and wait cursor are painted at once through update, before the copy starts.
        setDefaultCloseOperation(0);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        cancelButton.setEnabled(false);
        saveButton.setEnabled(false);
        update(getGraphics());

        // Copy the records across in fixed-size chunks until a short read
        do   {
          // offset advances by each read. For 250,000 records the reads return 100000, 100000 and
          // 50000, and the short third read ends the loop with offset at 250000. A read of 0
          // writes nothing and also ends the loop.
          read = Quiniela.dataset.readLongs(buffer, offset, chunkSize);
          if(read > 0)   {
            sheet.writeEncodedLongs(buffer, read);
          }
          offset += read;
        }
        while(read == chunkSize);

        setCursor(new Cursor(0));
        cancelButton.setEnabled(true);
        saveButton.setEnabled(true);
        // 2 is DISPOSE_ON_CLOSE, which restores normal closing once the copy is done.
        setDefaultCloseOperation(2);
        update(getGraphics());

        sheet.mis_columnas.close();
        sheet.closeStreams();
        Quiniela.dataset.mis_columnas.close();
      }
    }
    // The old dataset's streams are closed before the new sheet replaces it as the shared current
    // dataset.
    Quiniela.dataset.closeStreams();
    Quiniela.header = destName;
    Quiniela.directory = destPath;
    Quiniela.dataset = sheet;
    return true;
  }

  /**
   * The hotspot (16,16) marks the cursor's active point. Failures are printed and leave the
   * current cursor in place.
   */
  private void applyCustomCursor()  {
    try   {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Image cursorImage = toolkit.createImage(decode(""));
      Cursor cursor = toolkit.createCustomCursor(cursorImage,
                new Point(16, 16), decode(""));
      setCursor(cursor);
      }
      catch(IndexOutOfBoundsException e)   {
        e.printStackTrace();
      }
      catch(HeadlessException e)   {
        e.printStackTrace();
      }
  }

  private void showHelp() {
    // Appends Quiniela.tip to a fixed prefix and hands the result to Quiniela.openUrl.
    String condition = decode("") + Quiniela.tip;
    Quiniela.openUrl(condition);
  }

  private void cancel() {
    // Resets result so getResult reports no save after the dialog closes.
    result = 0;
    dispose();
  }

  void onBrowse(ActionEvent event) {
    chooseFolder();
  }

  // XOR-decodes an obfuscated literal with a repeating five-value key.
  private static String decode(String s) {
    char[] a = s.toCharArray();
    // Same XOR scheme as elsewhere, with keys by i % 5: 0 gives 0x4, 1 gives 0x56, 2 gives 0x48, 3
    // gives 0x32, 4 gives 0x17.
    for(int i=0, c=a.length; i<c; i++) {
      a[i] ^= (char)((i % 5) != 2 ? i % 5 != 0 ? i % 5 ==  1 ? 0x56 : i % 5 == 3 ? 0x32 : 0x17
                    : 0x4  : 0x48);
    }
    return new String(a);
  }
  
}
