/*
 * Shows a read-only summary of a file's header and closes the header's streams when dismissed.
 * Each constructor stores the file name, key and any screen offsets, then calls initWindow, which
 * runs buildLayout, places the window and shows it if asked. buildLayout opens and loads a Table
 * for that key and file, then fills borderless, non-editable text fields from its dcabecera
 * record: the name, counts decoded from the amount bitmask by ColumnBits, size, a block count,
 * notes, and start and end dates. The same bitmask feeds the two gauge panels on the left. paint
 * draws two separator lines positioned from infoPanel's bounds, so infoPanel must already be laid
 * out.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.ImageButton;
import app.pattern.Table;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileHeaderDialog extends JDialog {
  private int result = 0;
  private String fileName = "";
  private String key = "";
  /**
   * Created and loaded in buildLayout and closed in cancel, so cancel needs buildLayout to have
   * reached the Table creation or this is still null.
   */
  private Table header = null;
  /**
   * Pixel shifts added to the centred position in initWindow; only the six-argument constructor
   * sets them, the others leave both at zero.
   */
  private int offsetX = 0;
  private int offsetY = 0;
  private static final int TOTAL_SIZE = Quiniela.columnCount;

  ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(decryptText("")));
  JLabel lengthLabel = new JLabel();
  JLabel createdLabel = new JLabel();
  JLabel blocksLabel = new JLabel();
  JLabel usedLabel = new JLabel();
  JLabel modifiedLabel = new JLabel();
  JLabel accessedLabel = new JLabel();
  JLabel freeLabel = new JLabel();
  JLabel nameLabel = new JLabel();
  JLabel commentLabel = new JLabel();
  JLabel deletedLabel = new JLabel();

  JTextField lengthField = new JTextField();
  JTextField createdField = new JTextField();
  JTextField blocksField = new JTextField();
  JTextField usedField = new JTextField();
  JTextField modifiedField = new JTextField();
  JTextField accessedField = new JTextField();
  JTextField freeField = new JTextField();
  JTextField nameField = new JTextField();
  JTextField commentField = new JTextField();
  JTextField deletedField = new JTextField();

  JPanel infoPanel = new JPanel();
  JPanel leftPanel = new JPanel();

  /**
   * Both gauges are built from the same amount bitmask as the count fields; layoutGauges stacks
   * the second under the first.
   */
  BoardPanel2 primaryGauge = null;
  GridPanel2 secondaryGauge = null;

  public FileHeaderDialog(Dialog parent, boolean modal, String fileName, String key) {
    super(parent, modal);
    this.fileName = fileName;
    this.key = key;
    initWindow(modal, true);
  }

  public FileHeaderDialog(Dialog parent, boolean modal, String fileName, String key, int offsetX, int offsetY) {
    super(parent, modal);
    this.fileName = fileName;
    this.key = key;
    // The offsets must be stored before initWindow runs, because that is where the window position
    // is computed from them.
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    initWindow(modal, true);
  }

  public FileHeaderDialog(Frame parent, boolean modal, String fileName, String key) {
    super(parent, modal);
    this.fileName = fileName;
    this.key = key;
    initWindow(modal, true);
  }
  
  /**
   * Has no owner window; visible lets a caller build and load the dialog without showing it yet.
   */
  public FileHeaderDialog(boolean modal, boolean visible, String fileName, String key) {
    super((Frame)null, modal);
    this.fileName = fileName;
    this.key = key;
    initWindow(modal, visible);
  }
  
  void cancelPressed(ActionEvent event) {
    cancel();
  }
  
  /**
   * After the normal painting, draws two horizontal rules across infoPanel's horizontal span, in
   * the dialog's own coordinates. With infoPanel at y 30 and height 272, s1 = (30 + 272 + 80) / 2
   * = 191 and s3 = 47, so the lines fall at y 191 and 248 and run from x 183 to 499. Focus is
   * moved to the accept button on every repaint.
   */
  public void paint(Graphics g) {
    super.paint(g);
    int tp_x = infoPanel.getX();
    int tp_y = infoPanel.getY();
    int tp_h = infoPanel.getHeight();
    int tp_w = infoPanel.getWidth();
    int s1 = (tp_y + tp_h + 80)/ 2;
    int s2 = s1 / 2;
    int s3 = s1 /4;
    Graphics2D g2 = (Graphics2D) g;
    g2.draw(new Line2D.Double(tp_x + 5, s1, tp_w + tp_x, s1));
    g2.draw(new Line2D.Double(tp_x + 5, s1 + s3 + 10, tp_w + tp_x, s1 + s3 + 10));
    acceptButton.requestFocus();
  }

  /**
   * Exceptions from buildLayout are printed and swallowed, so the window is still positioned and,
   * if requested, shown with whatever layout was built before the failure.
   */
  private void initWindow(boolean modal, boolean visible) {
    try {              
      buildLayout();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
   
    Dimension d = this.getSize();
    Point p = this.getLocation();
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the window, then nudges it right by a quarter of its current x and up by a sixth of
    // its current y before adding the offsets. On a 1920x1080 screen with the 526x416 size at
    // location (0,0), this gives (697, 332) plus offsetX and offsetY.
    this.setLocation((((int)dim.getWidth() - d.width) / 2+ (p.x / 4) + offsetX),
                      (((int)dim.getHeight() - d.height) /2 - (p.y / 6)) + offsetY);
    // Modality has to be set before show, since showing a modal dialog blocks the caller until the
    // dialog is disposed.
    this.setModal(modal);
    if (visible)
      this.show();
  }

  /**
   * Uses a null layout, so every component is placed by absolute bounds inside a fixed 526x416
   * window that cannot be resized.
   */
  private void buildLayout() throws Exception {
    this.setTitle(decryptText(""));    
    this.getContentPane().setLayout(null);
    this.getContentPane().setBackground(new Color(255, 230, 191));
    
    this.setResizable(false);
    this.setSize(new Dimension(526, 416));
    acceptButton.setBounds(new Rectangle(275, 315, 75, 20));
    // Points the button's next focus target back at itself, so Tab traversal keeps focus on it.
    acceptButton.setNextFocusableComponent(this.acceptButton);
    acceptButton.addActionListener(new gallavia.ControlPanelActionA(this));
    nameLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    nameLabel.setRequestFocusEnabled(false);
    nameLabel.setText(decryptText(""));
    nameLabel.setBounds(new Rectangle(16, 22, 48, 17));
    lengthLabel.setBounds(new Rectangle(16, 96, 62, 17));
    lengthLabel.setText(decryptText(""));
    lengthLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    lengthLabel.setRequestFocusEnabled(false);
    blocksLabel.setBounds(new Rectangle(16, 115, 49, 17));
    blocksLabel.setText(decryptText(""));
    blocksLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    blocksLabel.setRequestFocusEnabled(false);
    createdLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    createdLabel.setRequestFocusEnabled(false);
    createdLabel.setText(decryptText(""));
    createdLabel.setBounds(new Rectangle(16, 160, 144, 17));
    modifiedLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    modifiedLabel.setRequestFocusEnabled(false);
    modifiedLabel.setText(decryptText(""));
    modifiedLabel.setBounds(new Rectangle(16, 153, 46, 17));
    commentLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    commentLabel.setRequestFocusEnabled(false);
    commentLabel.setText(decryptText(""));
    commentLabel.setBounds(new Rectangle(15, 210, 122, 17));
    accessedLabel.setBounds(new Rectangle(16, 170, 66, 17));
    accessedLabel.setText(decryptText(""));
    accessedLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    accessedLabel.setRequestFocusEnabled(false);
    freeLabel.setBounds(new Rectangle(16, 41, 34, 17));
    freeLabel.setText(decryptText(""));
    freeLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    freeLabel.setRequestFocusEnabled(false);
    usedLabel.setRequestFocusEnabled(false);
    usedLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    usedLabel.setText(decryptText(""));
    usedLabel.setBounds(new Rectangle(16, 59, 44, 17));
    deletedLabel.setBounds(new Rectangle(16, 77, 44, 17));
    deletedLabel.setText(decryptText(""));
    deletedLabel.setFont(new java.awt.Font(decryptText(""), 1, 12));
    deletedLabel.setRequestFocusEnabled(false);

    this.header = null;
    // The Table has to be loaded before any dcabecera value is read below; every field after this
    // point depends on it.
    this.header = new Table(this.key, this.fileName);
    this.header.load();
    nameField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    nameField.setBorder(null);
    nameField.setOpaque(false);
    nameField.setRequestFocusEnabled(false);
    nameField.setEditable(false);
    String txt = this.header.dcabecera.getName();
    // Names longer than 15 characters are cut to their first 15 and given a suffix; a 20-character
    // name shows 15 characters plus that suffix.
    if(txt.length() > 15) {
      nameField.setText(txt.substring(0,15) + decryptText(""));
    }
    else {
      nameField.setText(txt);
    }
    // Moving the caret to the start keeps the beginning of the name visible in the narrow field.
    nameField.setCaretPosition(0);
    nameField.setBounds(new Rectangle(176, 22, 126, 17));
    
    // The amount value is read as a bitmask. When it is zero or negative, all three counts stay 0;
    // in particular the free count stays 0 instead of the full column count.
    long bmsk = this.header.dcabecera.getAmount();
    ColumnBits codec = new ColumnBits();
    int u = 0;
    int d = 0;
    int l = 0;
    if (bmsk > 0) {
      u = codec.countTwoOfThree(bmsk);
      d = codec.countThreeOfThree(bmsk);
      // The free count is whatever columns are not counted by either codec method; with
      // columnCount 15 and counts 4 and 3, l = 15 - 7 = 8.
      l = Quiniela.columnCount - (u + d);
    }
    freeField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    freeField.setBorder(null);
    freeField.setOpaque(false);
    freeField.setRequestFocusEnabled(false);
    freeField.setEditable(false);
    freeField.setBounds(new Rectangle(176, 41, 126, 17));
    // Mapping to the display: freeField shows l, usedField shows u and deletedField shows d.
    freeField.setText(new Integer(l).toString());
    usedField.setBorder(null);
    usedField.setBounds(new Rectangle(176, 59, 126, 17));
    usedField.setEditable(false);
    usedField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    usedField.setOpaque(false);
    usedField.setRequestFocusEnabled(false);
    usedField.setText(new Integer(u).toString());
    deletedField.setBorder(null);
    deletedField.setBounds(new Rectangle(176, 77, 126, 17));
    deletedField.setEditable(false);
    deletedField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    deletedField.setOpaque(false);
    deletedField.setRequestFocusEnabled(false);
    deletedField.setText(new Integer(d).toString());
    lengthField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    lengthField.setBorder(null);
    lengthField.setOpaque(false);
    lengthField.setRequestFocusEnabled(false);
    lengthField.setEditable(false);
    long sz = this.header.getSize();
    String s = txt;
    // A size of -1 shows a fixed text, a size of 0 or more shows the number, and any other
    // negative value leaves s at its starting value, the header name.
    if (sz == -1) {
      s = decryptText("");
    }
    else if (sz > -1) {
      s = new Long(sz).toString();
    }
    lengthField.setText(s);
    lengthField.setBounds(new Rectangle(176, 96, 126, 17));
    blocksField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    blocksField.setBorder(null);
    blocksField.setOpaque(false);
    blocksField.setRequestFocusEnabled(false);
    blocksField.setEditable(false);
    blocksField.setBounds(new Rectangle(176, 115, 126, 17));
    // Sums lastIndex and capacity and converts the result into groups of 8, counting a partial
    // group as a full one. Any negative sum shows a fixed text instead.
    long blks = this.header.getLastIndex() + this.header.getCapacity();
    String bs;
    if (blks > -1) {
      // divide by 8, rounding up
      long fullBlocks = blks / 8;
      // For example, blks = 17 gives 17 / 8 = 2 with remainder 1, so 3 is shown; blks = 16 shows 2
      // and blks = 0 shows 0.
      if (blks % 8 != 0)
        fullBlocks++;
      bs = new Long(fullBlocks).toString();
    }
    else {
      bs = decryptText("");
    }
    blocksField.setText(bs);
    commentField.setBackground(new Color(255, 254, 227));
    commentField.setForeground(new Color(0, 0, 144));
    commentField.setRequestFocusEnabled(false);
    commentField.setEditable(false);
    commentField.setBounds(new Rectangle(15, 232, 286, 20));
    commentField.setText(this.header.dcabecera.getNotes());
    createdField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    createdField.setBorder(null);
    createdField.setOpaque(false);
    createdField.setRequestFocusEnabled(false);
    createdField.setEditable(false);
    createdField.setBounds(new Rectangle(176, 160, 126, 17));
    accessedField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    accessedField.setBorder(null);
    accessedField.setOpaque(false);
    accessedField.setRequestFocusEnabled(false);
    accessedField.setEditable(false);
    accessedField.setBounds(new Rectangle(176, 170, 126, 17));
    // The start date is formatted with two patterns and the two results are joined by a tab in one
    // field; a fresh formatter is built for each call.
    String d1 = new SimpleDateFormat(decryptText("")).format(this.header.dcabecera.getStartDate());
    SimpleDateFormat f = new SimpleDateFormat(decryptText(""));
    String d2 = d1 + "\t" + f.format(this.header.dcabecera.getStartDate());
    accessedField.setText(d2);
    modifiedField.setFont(new java.awt.Font(decryptText(""), 1, 12));
    modifiedField.setBorder(null);
    modifiedField.setOpaque(false);
    modifiedField.setRequestFocusEnabled(false);
    modifiedField.setEditable(false);
    modifiedField.setBounds(new Rectangle(176, 152, 126, 17));
    // The end date follows the same two-pattern, tab-joined scheme, this time in modifiedField.
    String d3 = new SimpleDateFormat(decryptText("")).format(this.header.dcabecera.getEndDate());
    SimpleDateFormat ff = new SimpleDateFormat(decryptText(""));
    String d4 = d3 + "\t" + ff.format(this.header.dcabecera.getEndDate());
    modifiedField.setText(d4);

    // Both gauges receive Quiniela.indexOffset and the amount bitmask; the primary is sized by the
    // column count and the secondary by 2.
    primaryGauge = new BoardPanel2(Quiniela.indexOffset, 0, bmsk, false, false, null,
                                  Quiniela.columnCount, 0);
    secondaryGauge = new GridPanel2(Quiniela.indexOffset, 0, bmsk, false, false, null,
                                      2, 0);
    // When the board panel reports it is not ready, dispose releases the window, but the rest of
    // this method still runs and adds the components.
    if (!primaryGauge.isReady()) {
      dispose();
    }
    // Must follow gauge creation, because the secondary gauge's position depends on the primary's
    // height.
    layoutGauges();

    leftPanel.setBackground(new Color(255, 244, 210));
    leftPanel.setBorder(new app.ui2.BevelTitledBorder(decryptText("")));
    leftPanel.setRequestFocusEnabled(false);
    leftPanel.setBounds(new Rectangle(10, 7, 160, 365));
    leftPanel.setLayout(null);
    leftPanel.add(primaryGauge, null);
    leftPanel.add(secondaryGauge, null);
    infoPanel.setBackground(new Color(255, 244, 210));
    infoPanel.setBorder(new app.ui2.BevelTitledBorder(decryptText("")));
    infoPanel.setRequestFocusEnabled(false);
    // These bounds are what paint reads to position its separator lines.
    infoPanel.setBounds(new Rectangle(178, 30, 321, 272));
    infoPanel.setLayout(null);
    infoPanel.add(nameLabel, null);
    infoPanel.add(nameField, null);
    infoPanel.add(freeLabel, null);
    infoPanel.add(freeField, null);
    infoPanel.add(usedLabel, null);
    infoPanel.add(usedField, null);
    infoPanel.add(deletedLabel, null);
    infoPanel.add(deletedField, null);
    infoPanel.add(lengthLabel, null);
    infoPanel.add(lengthField, null);
    infoPanel.add(blocksField, null);
    infoPanel.add(blocksLabel, null);
    infoPanel.add(accessedField, null);
    infoPanel.add(modifiedLabel, null);
    infoPanel.add(modifiedField, null);
    infoPanel.add(accessedLabel, null);
    infoPanel.add(commentField, null);
    infoPanel.add(commentLabel, null);
    this.getContentPane().add(leftPanel, null);
    this.getContentPane().add(acceptButton, null);
    this.getContentPane().add(infoPanel, null);
  }

  /**
   * Places the secondary gauge 2 pixels below the bottom edge of the primary. It relies on the
   * primary already having its final size.
   */
  private void layoutGauges() {
    primaryGauge.setRequestFocusEnabled(false);
    primaryGauge.setLocation(55, 20);
    secondaryGauge.setRequestFocusEnabled(false);
    secondaryGauge.setLocation(48, 20 + primaryGauge.getSize().height + 2);
  }

  /**
   * Resets result, closes the Table's streams and then releases the window. The header must have
   * been created in buildLayout.
   */
  private void cancel() {
    this.result = 0;
    this.header.closeStreams();
    dispose();
  }

  /**
   * XORs each character with one of five key values, picked by the character's index modulo 5, and
   * keeps the length. Applying the same routine twice returns the input, because XOR is its own
   * inverse.
   */
  private static String decryptText(String encryptedText) {
    char[] ct = encryptedText.toCharArray();
    int size = ct.length;
    for (int i = 0; i < size; i++) {
      int k;
      switch (i % 5) {
        case 0:
          k = 109;
          break;
        case 1:
          k = 10;
          break;
        case 2:
          k = 56;
          break;
        case 3:
          k = 109;
          break;
        default:
         k = 48;
      };
      ct[i] ^= k;
    }
    return new String(ct);
  }
}
