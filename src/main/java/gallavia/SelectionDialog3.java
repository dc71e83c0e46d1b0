/*
 * Shows the entries held by Quiniela.engine in a three-column table (a formatted time and two
 * numbers from getColumns per entry) and lets the user pick one to restore. The table is filled
 * once during construction. Enter, Space or a mouse release on a row asks for confirmation, then
 * calls engine.restore and closes the dialog. iTerminado is set to 1 when the user presses OK or
 * closes the window, and the caller reads it after the dialog is gone. If the engine holds no
 * entries, a message is shown and the dialog is disposed before any rows are loaded.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;


/**
 * The dialog registers itself as the key and mouse listener of its table and as its own window
 * listener, so one object handles all input.
 */
public class SelectionDialog3 extends JDialog implements MouseListener, KeyListener, WindowListener {
  JPanel panel = new JPanel();
  JScrollPane scrollPane = new JScrollPane();
  JButton okButton = new ImageButton(Quiniela.loadIcon(decodeScaccomatto("")));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeScaccomatto("")));

  TripleTableModel tableModel = new TripleTableModel();
  SelectableTable table = new SelectableTable(tableModel);

  /**
   * Stays 0 until onOk or windowClosing sets it to 1. Choosing a row through selectRow disposes
   * the dialog without changing it.
   */
  public int iTerminado=0;

  public SelectionDialog3(JFrame frame, boolean modal) {
    super(frame, modal);
    initComponents();

    // getSize returns the 400x175 set in initComponents. On a 1920x1080 screen the dialog is
    // placed at x=(1920-400)/2-5=755 and y=(1080-175)/2-25=427.
    Dimension frameSize = getSize();
    getLocation();
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(((int)sd.getWidth() - frameSize.width) / 2 - 5, ((int)sd.getHeight() - frameSize.height) / 2 - 25);

    pack();
  }

  public SelectionDialog3(JDialog frame, boolean modal) {
    super(frame, modal);
    initComponents();

    Dimension frameSize = getSize();
    getLocation();
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(((int)sd.getWidth() - frameSize.width) / 2 - 5, ((int)sd.getHeight() - frameSize.height) / 2 - 25);

    pack();
  }

  void initComponents() {
    // With a null layout, every child must get explicit bounds. The scroll pane's bounds are only
    // set in loadRows.
    panel.setLayout(null);
    panel.setPreferredSize(new Dimension(400, 175));
    panel.setBackground(ColorPalette.AZUL_MEDIO);
    setResizable(false);
    setTitle(decodeScaccomatto(""));
    setSize(new Dimension(400, 175));

    okButton.setBounds(new Rectangle(97, 140, 77, 24));
    okButton.addActionListener(new OkListener4(this));

    cancelButton.setBounds(new Rectangle(227, 140, 77, 24));
    cancelButton.addActionListener(new CancelListener11(this));

    scrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    scrollPane.getViewport().add(table, null);

    getContentPane().add(panel, null);
    panel.add(okButton, null);
    panel.add(cancelButton, null);
    panel.add(scrollPane, null);

    // On an empty engine the method returns early, so neither the table listeners nor the window
    // listener are added.
    if (Quiniela.engine.getSize() == 0) {
      Dialogs.showMessage(this, decodeScaccomatto(""), decodeScaccomatto(""));
      dispose();
      return;
    } else {
      loadRows();

      table.addKeyListener(this);
      table.addMouseListener(this);

      table.setNextFocusableComponent(okButton);
      // Selecting the first cell gives keyReleased a valid row and column from the start, so arrow
      // keys work right away.
      table.setRowSelectionInterval(0, 0);
      table.setColumnSelectionInterval(0, 0);
      table.requestFocus();
    }
    addWindowListener(this);
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    iTerminado = 1;
  }

  public void windowOpened(WindowEvent e) {
  }

  /**
   * Each pass adds three cells in the order text, number, number, which fills one row of the
   * TripleTableModel.
   */
  private void loadRows() {
    String hour = null;
    SimpleDateFormat sdf = new SimpleDateFormat(decodeScaccomatto(""));
    for (int i = 0; i < Quiniela.engine.getSize(); i++) {
      hour = sdf.format(Quiniela.engine.getTime(i - 1));
      tableModel.addText(hour);
      tableModel.addNumber(new Integer(Quiniela.engine.getColumns(i + 1)));
      tableModel.addNumber(new Integer(Quiniela.engine.getColumns(i + 1)));
    }

    // Above five entries the height is fixed at 140 and the pane scrolls. Otherwise it is 20 px
    // per entry plus one header row plus 5, so three entries give 20*4+5=85.
    if (Quiniela.engine.getSize() > 5) {
      scrollPane.setBounds(50, 10, 300, 140);
    } else {
      scrollPane.setBounds(50, 10, 300, 20 * (Quiniela.engine.getSize() + 1) + 5);
    }
  }

  private void selectRow(int row) {
    // If the user answers no, the dialog stays open with the same selection.
    if (Dialogs.showDialog(this, decodeScaccomatto(""), decodeScaccomatto("")) == Dialogs.NO_OPTION)
      return;


    // Whether restore succeeds or fails, the dialog is disposed. On failure the row index is
    // printed; on success Quiniela.tripleGrid is cleared.
    if (!Quiniela.engine.restore(row)) {
      System.out.println(decodeScaccomatto("")+row);
    } else {
      Quiniela.tripleGrid = null;
    }
    dispose();
  }

  public void keyPressed(KeyEvent e) {
    // Tab leaves the table for the next focusable component, which initComponents set to okButton.
    if (e.getKeyCode() == KeyEvent.VK_TAB) {
      table.transferFocus();
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    int key = e.getKeyCode();
    int row = table.getSelectedRow();
    int col = table.getSelectedColumn();

    if (row < 0 || col < 0) {
      return;
    }

    switch (key) {
      // Enter and Space act alike. Both confirm and restore the selected row.
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_SPACE:
        selectRow(row);
        okButton.requestFocus();
        break;
      // Arrow keys move the selection one cell at a time, and the bounds checks stop it at the
      // table's edges.
      case KeyEvent.VK_RIGHT:
        if (col < table.getColumnCount() - 1) {
          table.setColumnSelectionInterval(col + 1, col + 1);
        }
        break;
      case KeyEvent.VK_LEFT:
        if (col > 0) {
          table.setColumnSelectionInterval(col - 1, col - 1);
        }
        break;
      case KeyEvent.VK_DOWN:
        if (row < table.getRowCount() - 1) {
          table.setRowSelectionInterval(row + 1, row + 1);
        }
        break;
      case KeyEvent.VK_UP:
        if (row > 0) {
          table.setRowSelectionInterval(row - 1, row - 1);
        }
        break;
    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    // The row is read from the table's selection at release time, so the whole row is used no
    // matter which column was clicked.
    int row = table.getSelectedRow();

    if(row < 0) {
      return;
    }
    selectRow(row);
    okButton.requestFocus();
  }

  /**
   * Closes the dialog without restoring anything and marks it as finished for the caller.
   */
  void onOk(ActionEvent e) {
    iTerminado=1;
    dispose();
  }

  void onHelp(ActionEvent e) {
    Quiniela.openUrl(decodeScaccomatto(""));
  }

  // XORs each character with a repeating five-value key
  private static String decodeScaccomatto(String text) {
    // Applying the method twice returns the input, because XOR with the same key undoes itself.
    // The key cycles by index mod 5, so index 7 uses 7 % 5 = 2, which is key 25.
    char[] data = text.toCharArray();

    for (int i = 0, i2 = data.length; i < i2; i++) {
      int index = i;
      char value = data[index];

      int key = 0;
      switch (i % 5) {
        case 0 :
          key = 31;
          break;

        case 1 :
          key = 7;
          break;

        case 2 :
          key = 25;
          break;

        case 3 :
          key = 93;
          break;

        default :
          key = 91;
          break;
      }

      data[index] = (char)(value ^ key);
    }

    return new String(data);
  }
}
