/*
 * Lets the user choose a directory, either by typing into a path field or through a
 * directories-only JFileChooser opened by the browse button. The last chosen directory is shared
 * through Quiniela.savedName, so a new panel starts where the previous one left off. A
 * BoundedIntField above the path field sends its keys to KeyPairForwarderC, and showHint passes it
 * a title from Quiniela.ARRAY_TITLE chosen by the column index. All widgets sit inside an inner
 * bordered panel with absolute bounds.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


public class PathChooserPanel extends JPanel {
  private String title = "";

  private String hint = "";

  /**
   *     Guarda la ubicación del directorio actual (en el componente).
   */
  private String currentPath = "";

  private int rowIndex = 0;

  /**
   * Picks the ARRAY_TITLE entry that showHint uses; values past the end of the array fall back to
   * a fixed string.
   */
  private int columnIndex = 0;

  /**
   *    Componente que recibe los eventos de teclado del campo de entrada.
   */
  private Component keyHandler = null;

  private DirectoryRegistry config = null;


  JTextField pathField = new JTextField();
  ImageButton browseButton = new ImageButton(Quiniela.loadIcon(xorString("")));
  JLabel titleLabel = new JLabel();
  JLabel hintLabel = new JLabel();
  JPanel panel = new JPanel();
  BoundedIntField inputField = new BoundedIntField(false);

  public PathChooserPanel(int rowIndex, int columnIndex, Component keyHandler) {
    super();

    try {
      this.rowIndex = rowIndex;
      this.columnIndex = columnIndex;
      this.keyHandler = keyHandler;

      /**
       *     Inicia desde el último directorio seleccionado.
       */
      currentPath = Quiniela.savedName;
      // layoutComponents copies currentPath into the path field, so the saved directory has to be
      // read first.
      layoutComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *     Despliega una ventana dialog simple con navegación de directorios,
   *     permitiendo seleccionar solo los directorios. Asigna de 
   *     vuelta el valor en la caja de texto para mostrarlo en ventana.
   */
  private void browse() {
    // Opens at currentPath. showDialog blocks until the user approves or cancels, and only
    // approval changes currentPath, the field and the shared savedName.
    JFileChooser browseChooser = new JFileChooser(currentPath);
    browseChooser.setVisible(true);
    browseChooser.setMultiSelectionEnabled(false);
    browseChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    browseChooser.setDialogTitle(xorString(""));
    browseChooser.setApproveButtonText(xorString(""));

    int returnVal = browseChooser.showDialog(this, xorString(""));
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      currentPath = browseChooser.getSelectedFile().getPath();
      pathField.setText(currentPath);
      // Stored globally so that the next panel constructed starts from this directory.
      Quiniela.savedName = currentPath;

    }
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  void onBrowseClicked(ActionEvent e) {
    browse();
  }

  void attachKeyListener(KeyEvent e) {
    // Each call registers keyHandler again. It must implement KeyListener or the cast throws
    // ClassCastException, and the event argument is not used.
    inputField.addKeyListener( (KeyListener) keyHandler);
  }

  void showHint(KeyEvent e) {
    // Enter is ignored. For other keys, the title for columnIndex goes to enforceLength: with five
    // titles, index 4 uses the last one and index 5 takes the fallback.
    if (e.getKeyCode() != KeyEvent.VK_ENTER) {
      if (columnIndex > Quiniela.ARRAY_TITLE.length-1) {
        inputField.enforceLength(xorString(""));
      } else {
        inputField.enforceLength(Quiniela.ARRAY_TITLE[columnIndex]);
      }
    }
  }

  /**
   *     @return valor del texto en la caja de texto del componente (JTextField).
   */
  protected String getPath2() {
    // Typed edits appear here too, so the result can differ from currentPath, which only browse
    // updates.
    return pathField.getText();
  }

  private void layoutComponents() throws Exception {
    setLayout(null);
    setBackground(ColorPalette.AZUL_MEDIO);
    setRequestFocusEnabled(false);
    setSize(new Dimension(548, 145));
    pathField.setBounds(new Rectangle(182, 72, 289, 22));
    pathField.setFont(new Font(xorString(""), 1, 12));
    pathField.setText(currentPath);
    titleLabel.setBounds(new Rectangle(32, 73, 112, 20));
    titleLabel.setFont(new Font(xorString(""), 1, 12));
    titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
    titleLabel.setRequestFocusEnabled(false);
    titleLabel.setText(xorString(""));
    browseButton.setBounds(new Rectangle(480, 69, 35, 28));
    browseButton.setToolTipText(xorString(""));
    browseButton.addActionListener(new BrowseButtonAdapter(this));
    hintLabel.setBounds(new Rectangle(32, 30, 153, 20));
    hintLabel.setFont(new Font(xorString(""), 1, 12));
    hintLabel.setRequestFocusEnabled(false);
    hintLabel.setHorizontalAlignment(SwingConstants.LEFT);
    hintLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    hintLabel.setText(xorString(""));
    hintLabel.setToolTipText("");
    panel.setBackground(ColorPalette.AZUL_SUAVE);
    panel.setBorder(new app.ui2.BevelTitledBorder(""));
    panel.setRequestFocusEnabled(false);
    panel.setBounds(new Rectangle(3, 5, 540, 135));
    panel.setLayout(null);
    inputField.setBounds(new Rectangle(181, 29, 289, 22));
    inputField.setFont(new Font(xorString(""), 1, 12));
    // Tab order goes from the numeric field to the path field.
    inputField.setNextFocusableComponent(pathField);
    inputField.addKeyListener(new KeyPairForwarderC(this));

    panel.add(titleLabel, null);
    panel.add(hintLabel, null);
    panel.add(pathField, null);
    panel.add(inputField, null);
    panel.add(browseButton);
    add(panel, null);
  }

  private void reset() {

  }

  /**
   *     Busca en la configuración la entrada cuya clave coincide y devuelve
   *     su valor, o una cadena vacía si no existe.
   */
  private String lookupText(Object key) {
    String result = "";
    ServerSettings equipmentId = new ServerSettings();
    boolean processingItem = false;
    // The loop ends after the first entry whose server equals key, so with duplicates the earliest
    // entry's database is returned; processingItem records whether the last entry checked matched.
    for (int i = 0; i < config.entries.size() && processingItem == false; i++) {
      equipmentId = (ServerSettings) config.entries.get(i);
      if (equipmentId.server.equals(key)) {
        processingItem = true;
      }
      else {
        processingItem = false;
      }
    }
    if (processingItem)
      result = equipmentId.database;
    else
      result = "";
    return result;
  }

  /* XOR with a repeating five-value key. */
  private static String xorString(String s)
  {
      char[] cs = s.toCharArray();
      int length = cs.length;
      for (int i = 0; i < length; i++) {
          int key;
          switch (i % 5) {
              case 0:
                  key = 54;
                  break;
              case 1:
                  key = 94;
                  break;
              case 2:
                  key = 71;
                  break;
              case 3:
                  key = 44;
                  break;
              default:
                  key = 111;
                  break;
          }
          // i % 5 chooses the key, so index 7 uses the case 2 key; two passes give back the input.
          cs[i] = (char)(cs[i] ^ key);
      }
      return new String(cs);
  }
}
