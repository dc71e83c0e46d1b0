/*
 * Lets the user tick any number of items from a list and returns them as one delimited string. The
 * constructor loads items through ItemLoader, adds each to a one-column model and marks it
 * selected (2) when initialValue contains it wrapped in scte, otherwise unselected (1).
 * selectedFlags, handed to StateTable, holds a state for each row. Mouse releases and Enter, Space
 * and arrow keys toggle rows or move cursorRow, and the count label is refreshed after each
 * change. confirm joins the selected items into result, while cancel and closing the window
 * restore initialValue unless confirm or cancel ran first.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class MultiSelectDialog extends JDialog implements MouseListener, KeyListener, WindowListener {
  JLabel countLabel = new JLabel();
  JPanel listPanel = new JPanel();
  JLabel selectionLabel = new JLabel();
  VectorTableModel listModel = new VectorTableModel(1);
  StateTable listTable;
  ItemLoader itemLoader = new ItemLoader(this, 0);
  String result = "";
  /**
   * One entry per loaded item, holding UNSELECTED_STATE or SELECTED_STATE. Its length fixes the
   * list height and the number of rows counted.
   */
  int[] selectedFlags;
  private static int UNSELECTED_STATE = 1;
  private static int SELECTED_STATE = 2;
  Color borderColor = ColorPalette.AZUL_OSCURO;
  Color backgroundColor = ColorPalette.AZUL_MEDIO;
  Color highlightColor = ColorPalette.AZUL_SUAVE;
  JScrollPane scrollPane;
  /**
   * Row used for keyboard moves and toggles; it is -1 until a click or key sets it.
   */
  int cursorRow = -1;

  JButton acceptButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
  JButton selectAllButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
  JButton deselectButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptText("")));

  public String scte = "";
  /**
   * Restored into result by cancel, and by windowClosing when the dialog was not confirmed.
   */
  String initialValue = "";
  /**
   * Set by both confirm and cancel, so windowClosing does not overwrite a result that was already
   * decided.
   */
  boolean confirmed = false;

  /**
   * Passes no parent, a non-modal setting, -1 for the item type, size and view index, and no
   * initial value.
   */
  public MultiSelectDialog() {
    this((JDialog) null, decryptText(""), false,
                        -1, -1, -1, null);
  }

  public MultiSelectDialog(JDialog parent, String title, boolean modal,
                           int itemType, int sz, int vwIdx, String initialValue) {
    super(parent, title, modal);
    Vector vt = itemLoader.loadItems(itemType, sz);
    // The flag array is sized from the loaded items, so it always has exactly one slot per model
    // row.
    selectedFlags = new int[vt.size()];
    this.initialValue = initialValue;
    for (int i = 0; i < vt.size(); i++) {
      this.listModel.addValue(vt.elementAt(i));
      selectedFlags[i] = UNSELECTED_STATE;      
      if (initialValue != null) {
        // An item counts as preselected only when it appears wrapped in the separator on both
        // sides. With scte "|" and initialValue "|A|C|", item "A" is marked but "AB" is not,
        // because "|AB|" does not occur.
        if (initialValue.indexOf(scte + (String) vt.elementAt(i) + scte) >= 0) {
          selectedFlags[i] = SELECTED_STATE;
        }
        // Runs only when an initial value is given; after the last item, the label reflects all
        // preselected rows.
        this.updateCountLabel();
      }
    }
    String title2 = decryptText("") + sz + " ";
    // View indexes 0 to 3 append their own suffix; any other value leaves the title as the prefix
    // plus the size.
    switch(vwIdx) {
      case 0:
        title2 += decryptText("");
        break;
      case 1:
        title2 += decryptText("");
        break;
      case 2:
        title2 += decryptText("");
        break;
      case 3:
        title2 += decryptText("");
        break;
    }
    this.setTitle(title2);
    try {
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.buildLayout();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // The position is centred using the packed size, and only afterwards is the size fixed at
    // 225x380.
    Dimension dim = this.getSize();
    Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation(((int)s.getWidth() - dim.width) / 2 - 5,
                     ((int)s.getHeight() - dim.height) / 2 - 25);
    this.setResizable(false);
    this.setSize(new Dimension(225, 380));
  }

   private void buildLayout() throws Exception {
    this.getContentPane().setLayout(null);
    this.getContentPane().setBackground(this.backgroundColor);
    countLabel.setText(new StringBuffer().append(this.selectedFlags.length).append(decryptText("")).toString());
    countLabel.setFont(new java.awt.Font(decryptText(""), Font.PLAIN, 12));
    int heightSum = 200;
    int widthSum = 120;
    // A list with 10 or more items gets a 200-pixel scroll area; smaller lists get 20 pixels per
    // row plus 5, so 4 items give 85.
    if (this.selectedFlags.length < 10) {
      heightSum = (this.selectedFlags.length * 20) + 5;
    }
    this.listTable = new StateTable(this.listModel, this.selectedFlags, this.selectedFlags.length);
    listTable.setRenderMode(2);
    listTable.addMouseListener(this);
    listTable.addKeyListener(this);
    scrollPane = new JScrollPane(listTable);
    scrollPane.add(listTable);
    scrollPane.setBorder(null);
    scrollPane.setViewportView(listTable);
    scrollPane.setBounds(5, 35, widthSum, heightSum);
    countLabel.setBounds(5, 5, widthSum, 25);
    listPanel.setBackground(ColorPalette.COLOR_BLANCO);
    listPanel.setLayout(null);
    listPanel.setBorder(BorderFactory.createLineBorder(this.borderColor, 2));
    listPanel.add(scrollPane);
    listPanel.add(countLabel);
    // The list panel is 40 pixels taller than the scroll area, leaving room for the count label
    // above it, and selectionLabel sits 60 pixels below the list's height.
    listPanel.setBounds(25, 20, widthSum + 10, heightSum + 40);
    selectionLabel.setBounds(25, heightSum + 60, 150, 20);
    this.getContentPane().add(selectionLabel);
    this.getContentPane().add(listPanel);
    acceptButton.setBounds(new Rectangle(20, 292, 77, 24));
    acceptButton.addActionListener(new gallavia.TogglePanelActionA(this));
    
    selectAllButton.setBounds(new Rectangle(121, 292, 86, 24));
    selectAllButton.addActionListener(new gallavia.TogglePanelActionB(this));
    
    deselectButton.setBounds(new Rectangle(20, 320, 86, 24));
    deselectButton.addActionListener(new gallavia.TogglePanelActionC(this));
    
    cancelButton.setBounds(new Rectangle(121, 320, 77, 24));
    cancelButton.addActionListener(new gallavia.TogglePanelActionD(this));
    this.getContentPane().add(acceptButton, null);
    this.getContentPane().add(selectAllButton, null);
    this.getContentPane().add(deselectButton, null);
    this.getContentPane().add(cancelButton, null);

    this.addWindowListener(this);
  }
  
  public void mouseClicked(MouseEvent me) {  
  }

  public void mouseEntered(MouseEvent me) {  
  }

  /**
   * Toggles every row currently selected in the table, moves cursorRow to the first of them and
   * refreshes the count text.
   */
  public void mouseReleased(MouseEvent me) {
    StateTable obj =(StateTable) me.getSource();
    int idx = obj.getSelectedRow();
    int[] rows = obj.getSelectedRows();
    for (int i = 0; i < rows.length; i++) {
      obj.toggleRow(rows[i]);
    }
    if (rows.length > 0)
      this.cursorRow = rows[0];
    updateCountLabel();
  }

  public void mouseExited(MouseEvent me) {
  }

  /**
   * Requesting focus here lets the key handler receive the following Enter, Space and arrow keys.
   */
  public void mousePressed(MouseEvent me) {
    StateTable obj =(StateTable) me.getSource();
    obj.requestFocus();
    obj.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
  }
  
  /**
   * Starts with the separator and appends each selected item followed by it. With scte "|" and A
   * and C selected out of A, B and C, result is "|A|C|".
   */
  void confirm(ActionEvent e) {
    final Vector values = listModel.getValues();
    result = scte;
    for(int i = 0; i < selectedFlags.length; i++) {
      if (selectedFlags[i] == SELECTED_STATE)
      result += values.elementAt(i) + scte;
    }    
    // still the same instance when nothing was appended
    if(result == scte) {
      result = "";
    }
    this.confirmed = true;
    dispose();
  }

  /**
   * Counts SELECTED_STATE entries; exactly one uses a fixed singular text, and any other count,
   * including 0, is shown as the number followed by a text.
   */
  private void updateCountLabel() {
    int n = 0;
    for(int i = 0; i < this.selectedFlags.length; i++) {
      if (selectedFlags[i] == SELECTED_STATE)
        n++;
    }
    if (n == 1) {
      this.selectionLabel.setText(decryptText(""));
    }
    else {
      this.selectionLabel.setText(new StringBuffer().append(n).append(decryptText("")).toString());
    }
  }

  //KeyListener
  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * Enter and Space toggle the row at cursorRow and then move down one row. The arrow keys first
   * lift a negative cursor to 0 and then move it up or down. Each case reselects the new row and
   * restyles it.
   */
  public void keyReleased(KeyEvent e) {
    StateTable t = (StateTable)e.getSource();
    int kc = e.getKeyCode();
    switch(kc) {
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_SPACE: {
        this.toggleRow(t);
        this.cursorRow = nextRow(cursorRow, t.estado_filas);
        t.setRowSelectionInterval(cursorRow, cursorRow);
        applyRowStyle(t, cursorRow);
        break;
      }
      case KeyEvent.VK_UP: {
        if ( cursorRow < 0) cursorRow = 0;
        cursorRow = previousRow(cursorRow, t.estado_filas);
        t.setRowSelectionInterval(cursorRow, cursorRow);
        applyRowStyle(t, cursorRow);
        break;
      }
      case KeyEvent.VK_DOWN: {
        if ( cursorRow < 0) cursorRow = 0;
        cursorRow = nextRow(cursorRow, t.estado_filas);
        t.setRowSelectionInterval(cursorRow, cursorRow);
        applyRowStyle(t, cursorRow);
        break;
      }
    }
  }
  
  /**
   * Changes the table-wide selection colours to match the state of the given row: state 1 gets the
   * highlight colour and any other state the informational colour.
   */
  private void applyRowStyle(StateTable t, int row) {
    t.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
    if (t.estado_filas[row] == 1)
      t.setSelectionBackground(highlightColor);
    else
      t.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
    
  }
  
  /**
   * Stops at row 0 instead of going negative; the state array is not read here.
   */
  private int previousRow(int cursorRow, int[] estado_filas) {
    if (cursorRow == 0)
      return cursorRow;
    return --cursorRow;
  }
  
  /**
   * Stops at the last row, so with 5 rows a cursor at 4 stays at 4; the array is used only for its
   * length.
   */
  private int nextRow(int cursorRow, int[] estado_filas) {
    if (cursorRow == estado_filas.length - 1)
      return cursorRow;
    return ++cursorRow;
  }
  
  private void toggleRow(StateTable t) {
    t.toggleRow(cursorRow);
    updateCountLabel();
  }
  
  /**
   * Clears every flag, restyling and recounting after each one, so the label ends at 0.
   */
  void deselectAll(ActionEvent e) {
    for(int i = 0; i < this.listModel.getRowCount(); i++) {
      this.selectedFlags[i] = UNSELECTED_STATE;
      this.applyRowStyle(this.listTable, i);
      this.updateCountLabel();
    }
  }

  /**
   * Clearing before confirm means result comes out as the empty string.
   */
  void clearAndConfirm(ActionEvent e) {
    deselectAll(e);
    confirm(e);
  }
  
  /**
   * Marks the dialog as confirmed so that windowClosing cannot overwrite the restored initial
   * value.
   */
  void cancel(ActionEvent event) {
    this.confirmed = true;
    this.result = this.initialValue;
    dispose();
  }

  public void windowDeactivated(WindowEvent windowEvent) {

  }

  public void windowActivated(WindowEvent windowEvent) {

  }

  public void windowDeiconified(WindowEvent windowEvent) {

  }

  public void windowIconified(WindowEvent windowEvent) {

  }

  public void windowClosed(WindowEvent windowEvent) {

  }

  /**
   * Closing the window without confirming or cancelling leaves result equal to initialValue.
   */
  public void windowClosing(WindowEvent windowEvent) {
    if (!this.confirmed)
      this.result = this.initialValue;
  }

  public void windowOpened(WindowEvent windowEvent) {

  }
  
/**
 * Uses the same index-modulo-5 XOR scheme as the other dialog, but with a different set of five
 * key values.
 */
private static String decryptText(String encryptedText) {
    char[] ct = encryptedText.toCharArray();
    int size = ct.length;
    for (int i = 0; i < size; i++) {
      int k;
      switch (i % 5) {
        case 0:
          k = 28;
          break;
        case 1:
          k = 104;
          break;
        case 2:
          k = 54;
          break;
        case 3:
          k = 121;
          break;
        default:
         k = 107;
      };
      ct[i] ^= k;
    }
    return new String(ct);
  }
}
