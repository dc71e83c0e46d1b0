/*
 * Shows a dialog for the table behind Quiniela.dataset: it checks that the table has data, shows
 * its name, size and page count, and on confirmation exports it through LongStreamWriter, uploads
 * the result with FtpUploader and opens an address built from the key the upload returns. The
 * constructor builds the components, makes two Table copies of the dataset header and conditions,
 * and then calls validateDirectory, which hands over to loadDocument or reloadDocument. Those two
 * call each other: when a check fails the user is asked, a yes opens BetDialog and retries, and a
 * no clears accepted. Button events reach exportFile and the on* methods through relay listener
 * objects wired in initComponents.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.data.FtpUploader;
import app.data.LongStreamWriter;
import app.pattern.AppConfig;
import app.pattern.ColumnFile;
import app.pattern.Table;
import app.ui2.BevelTitledBorder;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

public class ExportDialog extends JDialog {

  JPanel searchButton = new JPanel();
  private JPanel formPanel = new JPanel();
  private BevelTitledBorder border = new BevelTitledBorder(decodeString(""));
  ImageButton searchButton2 = new ImageButton(Quiniela.loadIcon(decodeString(
      "")));
  JLabel pagesLabel = new JLabel();
  JTextField pagesField = new JTextField();
  JLabel dirLabel = new JLabel();
  JTextField dirField = new JTextField();
  JLabel sizeLabel = new JLabel();
  JTextField sizeField = new JTextField();
  ImageButton clearButton = new ImageButton(Quiniela.loadIcon(decodeString(
      "")));
  JButton okButton;
  ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeString(
      "")));
  /**
   * Number of pages, computed in refreshFields by rounding the total index count up to whole
   * multiples of Quiniela.sampleCount.
   */
  private long pageCount;
  /**
   * document is the table that is shown and exported; backup is built the same way, has its
   * streams closed and is handed to Quiniela.applyData in the constructor.
   */
  Table document, backup;
  TextFormat formatter = new TextFormat();
  /**
   * Starts true and is set false whenever the user declines a prompt or BetDialog does not return
   * 1; buildMessage sets it back to true each time it builds a prompt.
   */
  private boolean accepted = true;
  private String outputPath = "";
  /**
   * Prepended to the address opened after a successful upload.
   */
  private String prefix = "";
  /**
   * Passed to FtpUploader as its constructor argument in exportFile.
   */
  private String converterKey = "";

  public ExportDialog(Frame parent, String title, boolean modal, String key,
                      String converter) {
    super(parent, title, modal);
    try {
      // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window releases the dialog instead
      // of only hiding it.
      setDefaultCloseOperation(2);
      okButton = new ImageButton(Quiniela.loadIcon(decodeString(
          "")));
      prefix = key;
      converterKey = converter;
      initComponents();
      // pack runs before the fixed setBounds below, which then overrides the packed size.
      pack();
    }
    catch (Exception ex) {
      // A failure while building components is only printed, so the tables below are still created
      // and the checks still run.
      ex.printStackTrace();
    }
    document = new Table(Quiniela.dataset.dcabecera.getName(),
                         Quiniela.dataset.directorio);
    document.copyHeaderFrom(Quiniela.dataset);
    document.setConditions(Quiniela.dataset.mis_condiciones);
    backup = new Table(Quiniela.dataset.dcabecera.getName(),
                       Quiniela.dataset.directorio);
    backup.copyHeaderFrom(Quiniela.dataset);
    backup.setConditions(Quiniela.dataset.mis_condiciones);
    backup.directorio = Quiniela.dataset.directorio;
    outputPath = Quiniela.joinPath(document.directorio, document.dcabecera.getName()) +
                 Quiniela.message;
    Dimension d = getToolkit().getScreenSize();
    // Centres a fixed 710 by 290 window; on a 1920 by 1080 screen it is placed at (605, 395).
    setBounds( (d.width - 710) / 2, (d.height - 290) / 2, 710, 290);
    setResizable(false);

    validate();
    // Runs the data checks before the dialog is first shown; loadDocument only calls show() once
    // the data passes.
    validateDirectory(outputPath);
    backup.closeStreams();
    Quiniela.applyData(backup);
  }

  public ExportDialog() {
    // Uses a fresh Frame as owner, no modality and empty prefix and converter keys, so an address
    // built after upload starts with no prefix.
    this(new Frame(), decodeString(""), false,
         "", "");
  }

  private void validateDirectory(String newPath) {
    // Goes straight to loading unless the path equals Quiniela.message exactly; otherwise an empty
    // header (amount 0) reloads at once and a non-empty one first asks the user.
    if (!newPath.equals(Quiniela.message)) {
      loadDocument();
    }
    else if (document.dcabecera.getAmount() == 0) {
      reloadDocument();
    }
    else if (Dialogs.showDialog(this, buildMessage( -1),
                                decodeString(""))
             == Dialogs.YES_OPTION) {
      reloadDocument();
    }
    else {
      accepted = false;
    }
  }

  private void refreshFields() {
    dirField.setText(document.dcabecera.getName());
    dirField.setCaretPosition(0);
    long size = document.getSize();
    if (size < 0) {
      sizeField.setText(decodeString(""));
      pagesField.setText(decodeString(""));
    }
    else {
      sizeField.setText(TextFormat.formatLong(size));
      long lastIndex = document.getLastIndex();
      sizeField.setText(TextFormat.formatLong(lastIndex));
      long totalIndex = lastIndex + document.getCapacity();
      if (totalIndex % Quiniela.sampleCount > 0) {
        pageCount = new Long(totalIndex / Quiniela.sampleCount + 1);
      }
      else {
        pageCount = new Long(totalIndex / Quiniela.sampleCount);
      }
      pagesField.setText(TextFormat.formatLong(pageCount));
    }
  }

  private void reloadDocument() {
    int dx = 0;
    // Offsets BetDialog 60 pixels down while this dialog is visible; before it is shown both
    // offsets are 0.
    int dy = 60;
    if (! (isShowing())) {
      dx = dy = 0;
    }
    BetDialog parent = new BetDialog(this, true, Quiniela.indexOffset, dx, dy);
    // A result of 1 is the only one that replaces the document; any other result leaves it as it
    // is and clears accepted.
    if (parent.getResult() == 1) {
      if (document != null) {
        // Closes the old column file and streams before the reference is dropped, so the new Table
        // below does not open the same files while the old handles are still open.
        document.mis_columnas.close();
        document.closeStreams();
      }
      document = null;
      document = new Table(Quiniela.dataset.dcabecera.getName(),
                           Quiniela.dataset.directorio);
      document.copyHeaderFrom(Quiniela.dataset);
      document.setConditions(Quiniela.dataset.mis_condiciones);
      Quiniela.dataset.closeStreams();
      // Checks the rebuilt table again, which may prompt and call reloadDocument once more; the
      // loop ends only when the data passes or the user declines.
      loadDocument();
    }
    else {
      accepted = false;
    }
  }

  private void loadDocument() {
    // A checkData result above 1 skips loading and offers a reload instead.
    if (Quiniela.checkData() > 1) {
      if (Dialogs.showDialog(this, decodeString(
          ""),
                             decodeString("")) ==
          Dialogs.YES_OPTION) {
        reloadDocument();
      }
      else {
        accepted = false;
      }
    }
    else {
      if (document.getLastIndex() > 0) {
        // A column file is opened only when the table has indexes; otherwise mis_columnas keeps
        // whatever it held before.
        document.mis_columnas = new ColumnFile(document.dcabecera.getName(),
                                               document.directorio);
      }
      long size = document.getLastIndex();
      refreshFields();
      // The size check comes first, so fileExists is not called on the column file when the table
      // is empty.
      if (size > 0 && document.mis_columnas.fileExists()) {
        outputPath = Quiniela.joinPath(document.directorio, document.dcabecera.getName()) +
            Quiniela.message;
        // show() is reached only on this path; if the dialog is modal the call blocks here until
        // it is closed.
        show();
      }
      else if (Dialogs.showDialog(this, buildMessage(document.getLastIndex()),
                                  decodeString(
          "")) == Dialogs.YES_OPTION) {
        reloadDocument();
      }
      else {
        accepted = false;
      }
    }
  }

  private String buildMessage(long size) {
    // Building a prompt resets accepted, so only the answer to the latest prompt decides its final
    // value.
    accepted = true;
    String tmp = "";
    // A negative size, as passed by validateDirectory, picks a text without the document name;
    // zero or more builds one that includes it.
    if (size < 0) {
      tmp = decodeString(
          "");
    }
    else {
      tmp = decodeString("") + document.dcabecera.getName() +
          decodeString(
          "");
    }
    tmp += decodeString(
        "");
    return tmp;
  }

  private void initComponents() throws Exception {
    // Both containers use null layouts, so every child needs the explicit bounds set below.
    searchButton.setLayout(null);
    getContentPane().setLayout(null);
    searchButton.setBackground(ColorPalette.AZUL_MEDIO);
    searchButton.setFont(new Font(decodeString(""), 1, 12));
    // The panel is 490 high while the window is fixed at 290, so its lower part is clipped.
    searchButton.setBounds(new Rectangle(0,
                                           0,
                                           710,
                                           490));
    formPanel.setBackground(ColorPalette.AZUL_CLARO);
    formPanel.setFont(new Font(decodeString(""), 1, 12));
    formPanel.setBorder(border);
    formPanel.setBounds(new Rectangle(31, 9, 640, 175));
    formPanel.setLayout(null);
    searchButton2.setBounds(new Rectangle(360, 50, 188, 22));
    searchButton2.setText("");
    searchButton2.addActionListener(new SearchButtonRelay(this));
    pagesLabel.setFont(new Font(decodeString(""), 1, 12));
    pagesLabel.setRequestFocusEnabled(false);
    pagesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    pagesLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    pagesLabel.setText(decodeString(""));
    pagesLabel.setBounds(new Rectangle(26, 70, 82, 23));
    pagesField.setBackground(new Color(255, 248, 203));
    // The three fields are disabled and serve only as read-only displays that refreshFields fills.
    pagesField.setEnabled(false);
    pagesField.setFont(new Font(decodeString(""), 1, 12));
    pagesField.setRequestFocusEnabled(false);
    pagesField.setText(decodeString(""));
    pagesField.setHorizontalAlignment(SwingConstants.CENTER);
    pagesField.setBounds(new Rectangle(111, 70, 84, 23));
    dirLabel.setFont(new Font(decodeString(""), 1, 12));
    dirLabel.setRequestFocusEnabled(false);
    dirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    dirLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    dirLabel.setText(decodeString(""));
    dirLabel.setBounds(new Rectangle(26, 24, 82, 23));
    dirField.setBackground(new Color(255, 248, 203));
    dirField.setEnabled(false);
    dirField.setFont(new Font(decodeString(""), 1, 12));
    dirField.setRequestFocusEnabled(false);
    dirField.setToolTipText("");
    dirField.setText(decodeString(""));
    dirField.setBounds(new Rectangle(111, 24, 154, 23));
    sizeLabel.setFont(new Font(decodeString(""), 1, 12));
    sizeLabel.setRequestFocusEnabled(false);
    sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    sizeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    sizeLabel.setText(decodeString(""));
    sizeLabel.setBounds(new Rectangle(26, 116, 82, 23));
    sizeField.setBackground(new Color(255, 248, 203));
    sizeField.setEnabled(false);
    sizeField.setFont(new Font(decodeString(""), 1, 12));
    sizeField.setRequestFocusEnabled(false);
    sizeField.setText(decodeString(""));
    sizeField.setHorizontalAlignment(SwingConstants.CENTER);
    sizeField.setBounds(new Rectangle(111, 116, 87, 23));
    clearButton.setBounds(new Rectangle(402, 100, 105, 18));
    clearButton.setText("");
    clearButton.addActionListener(new ClearButtonRelay(this));
    okButton.setBounds(new Rectangle(200, 210, 71, 18));
    okButton.addActionListener(new ExportFileListener(this));
    cancelButton.setBounds(new Rectangle(400, 210, 71, 18));
    cancelButton.addActionListener(new ExportDialogInfoRelay(this));
    formPanel.add(searchButton2);
    formPanel.add(pagesLabel);
    formPanel.add(pagesField);
    formPanel.add(dirLabel);
    formPanel.add(dirField);
    formPanel.add(sizeLabel);
    formPanel.add(sizeField);
    formPanel.add(clearButton);
    searchButton.add(formPanel);
    getContentPane().add(searchButton);
    searchButton.add(okButton);
    searchButton.add(cancelButton);
  }

  public void exportFile(ActionEvent e) {
    boolean okFlag = true;
    // With no indexes the method returns before the button is disabled or the cursor changed, so
    // nothing needs restoring.
    if (document.getLastIndex() <= 0) {
      Dialogs.showMessage(this,
                          decodeString(
          "") +
                          document.dcabecera.getName() + decodeString(
          ""),
                          getTitle());
      return;
    }
    okButton.setEnabled(false);
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    if (okFlag) {
      LongStreamWriter writer = new LongStreamWriter(document.directorio,
          document.dcabecera.getName());
      // If the output already exists the export goes ahead only when the user agrees and delete2
      // returns true; a no leaves okFlag false and skips straight to restoring the button.
      if (writer.exists2()) {
        okFlag = false;
        if (Dialogs.showDialog(this,
                               decodeString(
            "") +
                               Quiniela.joinPath(document.directorio,
            document.dcabecera.getName()) + writer.extension + decodeString(
            ""), getTitle())
            ==
            Dialogs.YES_OPTION) {
          okFlag = writer.delete2();
        }
      }
      if (okFlag) {
        // Any nonzero result from export() counts as failure; upload and dispose happen only on
        // zero.
        if (writer.export() != 0) {
          Dialogs.showMessage(this,
                              decodeString(
              ""),
                              getTitle());
        }
        else {
          FtpUploader uploader = new FtpUploader(converterKey);
          String subKey = uploader.upload(AppConfig.joinPaths(
              document.directorio, document.dcabecera.getName()) +
                                          writer.extension);
          // An empty key from the upload shows a message instead of opening an address, but the
          // dialog is disposed either way.
          if (subKey.length() > 0) {
            Quiniela.openFile(prefix +
                              decodeString(
                "")
                              + document.dcabecera.getName() +
                              decodeString(
                "")
                              + subKey);
          }
          else {
            Dialogs.showMessage(decodeString(
                ""),
                                getTitle());
          }
          dispose();
        }
      }
      // Also runs after dispose on the success path, and after a refused overwrite, so the button
      // and cursor are always restored.
      okButton.setEnabled(true);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void onReload(ActionEvent e) {
    reloadDocument();
  }

  public void onShowInfo(ActionEvent e) {
    // Opens a modal header view of the current document, offset 70 pixels vertically.
    new FileHeaderDialog(this, true,
        document.directorio, document.dcabecera.getName(), 0, 70);
  }

  public void onHelp(ActionEvent e) {
    // Quiniela.enabledFlag chooses which of the two help addresses is opened.
    if (Quiniela.enabledFlag) {
      Quiniela.openUrl(decodeString(""));
    }
    else {
      Quiniela.openUrl(decodeString(""));
    }
  }

  // XOR-decodes an obfuscated string literal with a repeating five-value key.
  private static String decodeString(String s) {
    // Works on a char array copy because a String cannot be changed in place; the result always
    // has the same length as the input.
    char[] chars = s.toCharArray();
    int n = chars.length;
    for (int i = 0; i < n; i++) {
      // The key position repeats every five characters: index 7 gives 7 % 5 = 2 and is XORed with
      // 10, index 9 gives 4 and falls to the default case.
      switch (i % 5) {
        case 0:
          chars[i] ^= 11;
          break;
        case 1:
          chars[i] ^= 121;
          break;
        case 2:
          chars[i] ^= 10;
          break;
        case 3:
          chars[i] ^= 33;
          break;
        default:
          chars[i] ^= 42;
      }
    }
    // XOR with the same key restores each char, so running the method twice on a string gives back
    // the original.
    return new String(chars);
  }
}
