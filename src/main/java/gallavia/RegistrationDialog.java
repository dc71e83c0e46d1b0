/*
 * A modal dialog that asks for a name and a key and checks the pair through the date that
 * ResponseParser derives from it. The constructor builds, centers and shows the dialog, so it
 * returns only after the dialog closes. In onOk, a date in the future saves the pair with
 * TextPairStore and closes the dialog. A date that isn't in the future reports that and opens the
 * file named on the last non-empty line of a file located through a system property. A null date
 * shows a message and leaves the dialog open.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.data.ResponseParser;
import app.data.TextPairStore;

public class RegistrationDialog extends JDialog {

  // Control del dialogo
  private int result = 0;
  ImageButton okButton = new ImageButton(Quiniela.loadIcon(decode("")));
  JLabel nameLabel = new JLabel(decode(""));
  JLabel keyLabel = new JLabel(decode(""));
  JTextField nameField = new JTextField();
  JPasswordField keyField = new JPasswordField();
  JLabel logoLabel =
      new JLabel(Quiniela.loadIcon(decode("")));
  JLabel titleLabel = new JLabel();

  /**
   * Ownerless and modal; because initDialog ends with show(), this call blocks until the dialog is
   * closed.
   */
  public RegistrationDialog () {
    super((Frame) null, true);
    initDialog(true, true);
  }

  public int getResult () {
    return result;
  }

  /**
   * Centers a fixed 550x200 window, the same way as the other dialogs. setModal runs before show
   * so the modal flag is in force when show is called.
   */
  private void initDialog (boolean boolModal, boolean center) {
    try {
      initComponents();
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    int dialogWidth = 550;
    int dialogHeight = 200;
    Dimension dim = this.getToolkit().getScreenSize();

    this.setBounds((dim.width - dialogWidth) / 2, (dim.height - dialogHeight) / 2, dialogWidth,
        dialogHeight);
    this.setResizable(false);
    this.setTitle(decode(""));

    validate();
    this.getSize();
    this.getLocation();
    Toolkit.getDefaultToolkit().getScreenSize();
    this.setModal(boolModal);
    show();
  }

  /**
   * Uses absolute bounds; where a component gets bounds twice, the later call decides where it
   * sits.
   */
  private void initComponents() throws Exception {
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    setResizable(false);

    okButton.setBounds(new Rectangle(95, 130, 71, 18));
    okButton.addActionListener(new DialogControllerRelay(this));

    nameField.setBounds(new Rectangle(150, 25, 120, 25));

    logoLabel.setBounds(new Rectangle(14, 11, 220, 110));
    okButton.setBounds(new Rectangle(340, 125, 83, 30));

    nameLabel.setBounds(260, 41, 75, 30);
    nameField.setBounds(new Rectangle(320, 41, 120, 25));
    keyLabel.setBounds(260, 80, 75, 30);
    keyField.setBounds(320, 80, 120, 25);

    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setText(decode(""));
    titleLabel.setBounds(new Rectangle(193, 13, 350, 24));

    getContentPane().add(logoLabel);

    getContentPane().add(okButton);
    getContentPane().add(titleLabel);
    getContentPane().add(nameLabel);
    getContentPane().add(keyLabel);
    getContentPane().add(nameField);
    getContentPane().add(keyField);

  }

  /**
   * Blank name or key, with surrounding spaces trimmed, shows a message and leaves the dialog
   * open.
   */
  public void onOk (ActionEvent e) {
    if (nameField.getText().trim().length() == 0) {
      Dialogs.showMessage(decode(""),
          decode(""));
      return;
    }
    if (keyField.getText().trim().length() == 0) {
      Dialogs.showMessage(decode(""),
          decode(""));
      return;
    }

    ResponseParser parser =
        new ResponseParser(this.nameField.getText().trim(), keyField.getText().trim());
    // A null date means the parser accepted no date from this name and key.
    Date keydate = parser.parseDate();

    if (keydate != null) {
      // A date equal to or before the current time takes this branch, and the dialog stays open.
      if (!keydate.after(new Date())) {
        Dialogs.showMessage(this, decode(""), getTitle());

        try {
          String propiedad = System.getProperty(decode(""));

          propiedad += decode("");

          BufferedReader buf = new BufferedReader(new FileReader(propiedad));
          String rowData;
          String nombre = "";
          // Reads every line and keeps the last non-empty one as the file to open. A missing file
          // or a read error returns silently.
          while ((rowData = buf.readLine()) != null) {
            if (rowData.length() > 0) {
              nombre = rowData;
            }
          }

          if (nombre.length() > 0) {
            Quiniela.openFile(nombre);
          }
          return;
        } catch (FileNotFoundException eFNF) {
          return;
        } catch (IOException eIO) {
          return;
        }
      }
      // Reached only for a date after the current time; the trimmed pair is saved under
      // Quiniela.baseDir before the date is shown and the dialog is disposed.
      TextPairStore registry = new TextPairStore();
      registry.save(Quiniela.baseDir, this.nameField.getText().trim(), keyField.getText().trim());

      SimpleDateFormat formatDay = new SimpleDateFormat(decode(""));
      Dialogs.showMessage(this, decode("")
          + formatDay.format(keydate),
          getTitle());
      dispose();
    } else {
      Dialogs.showMessage(this, decode(""), getTitle());
    }
  }

  // Descifra los textos del dialogo (XOR con una clave ciclica de 5 valores)
  private static String decode (String s) {
    // The same position-mod-5 XOR as in FileCopyDialog2 but with different key values, so text
    // must be decoded by the class it belongs to.
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int index = i;
      char c = chars[index];
      int key;
      switch (i % 5) {
        case 0:
          key = 67;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 83;
          break;
        default:
          key = 74;
          break;
      }
      chars[index] = (char) (c ^ key);
    }
    return new String(chars);
  }
}
