/*
 * Builds a fixed-size, non-resizable dialog that holds a QueryPanel grid of the given rows and
 * columns, with two image buttons beneath it, and centres it on screen. Each constructor stores
 * the grid size and calls setup. When rows is -1, setup only shows a message. Otherwise it lays
 * out the components through buildLayout, loads the panel's data and shows the dialog. Cancel
 * disposes the dialog, ok opens a URL ending in Quiniela.tip, and every text literal passes
 * through decode first.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import app.ui2.ImageButton;

public class GameDialog extends JDialog {
  private int status = 0;
  /**
   * -1 marks a missing grid size, which setup checks before building anything.
   */
  private int rows = -1;
  private int cols = -1;
  private String title = decode("");
  ImageButton okButton = new ImageButton(Quiniela.loadIcon(decode("")));
  ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decode("")));
  QueryPanel board = null;

  public GameDialog(Dialog owner, boolean modal, int rows, int cols) {
    super(owner, modal);
    this.rows = rows;
    this.cols = cols;
    setup(modal, true);
  }

  public GameDialog(Frame owner, boolean modal, int rows, int cols) {
    super(owner, modal);
    this.rows = rows;
    this.cols = cols;
    setup(modal, true);
  }

  /**
   * Creates a dialog with no owner; unlike the other two constructors, this one lets the caller
   * decide whether setup shows it.
   */
  public GameDialog(boolean modal, boolean visible, int rows, int cols) {
    this.rows = rows;
    this.cols = cols;
    setup(modal, visible);
  }

  void onWindowEvent(WindowEvent e) {
  }

  void onOk(ActionEvent e) {
    openHelp();
  }

  void onCancel(ActionEvent e) {
    closeDialog();
  }

  private void openHelp() {
    Quiniela.openUrl(decode("") + Quiniela.tip);
  }

  private void closeDialog() {
    status = 0;
    dispose();
  }

  private void setup(boolean modal, boolean visible) {

    setVisible(false);

    // With rows of -1 only a message appears; no components are built, and the dialog is never
    // positioned or made visible.
    if (rows == -1) {
      Dialogs.showMessage(this, decode(""), title);
      return;
    }

    try {
      buildLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Data is loaded only for a positive row count, so rows of 0 leave the panel unfilled.
    if (rows > 0) {

      board.loadSubjects();
      board.loadModes();
      board.loadValues();

      board.refreshTables(false);
    }

    Dimension frameSize = this.getSize();
    this.getLocation();
    Dimension deskTopSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog using the size set in buildLayout, so a 430x380 dialog on a 1920x1080
    // screen lands at (745, 350).
    this.setLocation(((int) deskTopSize.getWidth() - frameSize.width) / 2, ((int) deskTopSize.getHeight() - frameSize.height) / 2);
    this.setModal(modal);
    if (visible)
      this.setVisible(true);
  }

  // Create GUI components and add them to the dialog
  private void buildLayout() throws Exception {
    this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    // With a null layout, every component is placed by the absolute bounds set below.
    this.getContentPane().setLayout(null);
    this.setResizable(false);
    this.setTitle(title);

    // listen to events from frame
    this.addWindowListener(new DialogWindowAdapter(this));
    board = new QueryPanel(rows, cols);
    board.setLocation(10, 10);

    int y = 0;
    int x = 0;

    okButton.setBounds(new Rectangle(74, 21));
    okButton.addActionListener(new ActionForwarderTe(this));
    cancelButton.setBounds(new Rectangle(74, 21));
    cancelButton.setNextFocusableComponent(okButton);
    cancelButton.addActionListener(new ActionForwarderTf(this));

    // Both buttons share one row, 3 pixels under the panel's bottom edge.
    y = board.getHeight() + board.getY() + 3;
    // Cancel is centred on the first quarter of the panel's width and ok on the third, so a
    // 400-pixel panel with 74-pixel buttons puts cancel at x=63 and ok at x=263.
    x = (board.getWidth() / 4) - (okButton.getWidth() / 2);
    cancelButton.setLocation(x, y);

    x = (3 * board.getWidth() / 4) - (cancelButton.getWidth() / 2);
    okButton.setLocation(x, y);

    // A 400x300 panel gives a 430x380 dialog, leaving room for the margin and the button row.
    this.setSize(new Dimension(30 + board.getWidth(), 80 + board.getHeight()));

    this.getContentPane().add(board, null);
    this.getContentPane().add(okButton, null);
    this.getContentPane().add(cancelButton, null);
  }

  /**
   * XORs each character with one of five fixed keys, picked by its index modulo 5, and returns the
   * result as a new string.
   */
  private static String decode(final String input) {
    final char[] chars = input.toCharArray();
    final int length = chars.length;
    for (int i = 0; i < length; i++) {
      final char ch = chars[i];
      final int key;
      switch (i % 5) {
        case 0:
          key = 74;
          break;
        case 1:
          key = 31;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 79;
          break;
        default:
          key = 3;
          break;
      }
      chars[i] = (char) (ch ^ key);
    }
    return new String(chars);
  }
}
