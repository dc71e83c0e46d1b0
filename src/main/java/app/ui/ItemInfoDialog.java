/*
 * Shows a read-only summary of one stored entry identified by a folder path and a name. buildUi
 * opens a BetFileReader on that path and name, loads it, and fills fields from its header and
 * range info. These fields show the name, item count, size, byte blocks, six-number group count,
 * two timestamps and an origin text. paint then draws three separator lines across the content
 * panel. The reader stays open while the dialog is shown and is closed and released in
 * onCloseAction before dispose.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import app.ui2.ImageButton;
import app.ui2.TextFormat;
import app.model2.BitRange;

public class ItemInfoDialog extends JDialog implements ActionListener {
  private int actionState = 0;

  /**
   * The constructor sets folderPath and entryName before buildUi, which passes them to the reader.
   */
  private String folderPath = "";
  private String entryName = "";
  /**
   * Created and loaded in buildUi, then closed and set to null in onCloseAction.
   */
  private BetFileReader entryLoader = null;

  /**
   * The group size k used for the combinations count computed in buildUi.
   */
  private final static int GROUP_SIZE = 6;

  JLabel nameLabel = new JLabel();
  JLabel sizeLabel = new JLabel();
  JLabel blocksLabel = new JLabel();
  JLabel combinationsLabel = new JLabel();
  JLabel modifiedLabel = new JLabel();
  JLabel typeLabel = new JLabel();
  JLabel createdLabel = new JLabel();
  JLabel countLabel = new JLabel();

  JTextField nameField = new JTextField();
  JTextField sizeField = new JTextField();
  JTextField blocksField = new JTextField();
  JTextField typeField = new JTextField();
  JTextField combinationsField = new JTextField();
  JTextField createdField = new JTextField();
  JTextField modifiedField = new JTextField();
  JTextField countField = new JTextField();

  ImageButton closeButton = 
    new ImageButton(AppUtils.loadIcon(decryptString("")));
  JPanel contentPanel = new JPanel();

  Border panelBorder;

  /**
   * The modal argument is not read; setModal is called with true.
   */
  public ItemInfoDialog(Dialog parent, String path, String name, boolean modal){
    super(parent);
    folderPath = path;
    entryName = name;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Exceptions from loading the reader, reading the header or formatting are printed and
    // swallowed. The rest of the setup still runs with whatever was built.
    try{
      buildUi();
    }catch(Exception ex){
      ex.printStackTrace();
    }
    pack();
    setSize(new Dimension(470,330));
    Dimension frameSize = getSize();
    Point dialogLocation = getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window is centred, then moved right by a quarter of its current x and up by a sixth of
    // its current y. For example, a 1280x800 screen, a 470x330 window and location (0,0) give
    // (405,235).
    setLocation(
        ((int)screenSize.getWidth() - frameSize.width) / 2 + dialogLocation.x / 4,
        ((int)screenSize.getHeight() - frameSize.height) / 2 - dialogLocation.y / 6
    );
    setModal(true);    
  }

  private void buildUi() throws Exception {
    String text="";
    String id=null;
    panelBorder = 
      new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178,170,147));
    setTitle(decryptString(""));
    addWindowListener(new OpenedWindowAdapter(this));
    getContentPane().setLayout(null);
    getContentPane().setBackground(new Color(255, 230, 191));
    setResizable(false);

    nameLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    nameLabel.setRequestFocusEnabled(false);
    nameLabel.setText(decryptString(""));
    nameLabel.setBounds(new Rectangle(18, 12, 48, 17));
    sizeLabel.setBounds(new Rectangle(18, 49, 62, 17));
    sizeLabel.setText(decryptString(""));
    sizeLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    sizeLabel.setRequestFocusEnabled(false);
    blocksLabel.setBounds(new Rectangle(18, 85, 67, 17));
    blocksLabel.setText(decryptString(""));
    blocksLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    blocksLabel.setRequestFocusEnabled(false);

    combinationsLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    combinationsLabel.setRequestFocusEnabled(false);
    combinationsLabel.setText(decryptString(""));
    combinationsLabel.setBounds(new Rectangle(18, 101, 144, 17));

    modifiedLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    modifiedLabel.setRequestFocusEnabled(false);
    modifiedLabel.setText(decryptString(""));
    modifiedLabel.setBounds(new Rectangle(18, 143, 98, 17));

    typeLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    typeLabel.setRequestFocusEnabled(false);
    typeLabel.setText(decryptString(""));
    typeLabel.setBounds(new Rectangle(18, 204, 154, 17));

    createdLabel.setBounds(new Rectangle(18, 159, 123, 17));
    createdLabel.setText(decryptString(""));
    createdLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    createdLabel.setRequestFocusEnabled(false);

    countLabel.setBounds(new Rectangle(18, 31, 141, 17));
    countLabel.setText(decryptString(""));
    countLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    countLabel.setRequestFocusEnabled(false);

    // load must run before getHeader or getRangeInfo are used below. The reader is kept open after
    // buildUi.
    entryLoader = new BetFileReader(folderPath, entryName);
    entryLoader.load();

    text = entryLoader.getHeader().getNombrecombinacion();
    nameField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    nameField.setBorder(null);
    nameField.setOpaque(false);
    nameField.setRequestFocusEnabled(false);
    nameField.setEditable(false);
    nameField.setText(text);
    nameField.setBounds(new Rectangle(172, 15, 126, 17));

    countField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    countField.setBorder(null);
    countField.setOpaque(false);
    countField.setRequestFocusEnabled(false);
    countField.setEditable(false);
    countField.setBounds(new Rectangle(172, 31, 126, 17));
    // countItems reads the range info of the reader loaded above.
    countField.setText(countItems());
    
    sizeField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    sizeField.setBorder(null);
    sizeField.setOpaque(false);
    sizeField.setRequestFocusEnabled(false);
    sizeField.setEditable(false);
    long dimension=entryLoader.getHeader().getApuestas();
    // A value of -1 maps to a fixed text and values of 0 or more are formatted. For values below
    // -1 neither branch runs, so text still holds the name read earlier and the field shows that.
    if(dimension==-1L)text = decryptString("");
    else if(dimension > -1L){
      text=TextFormat.formatLong(dimension);
    }
    sizeField.setText(text);
    sizeField.setBounds(new Rectangle(172, 49, 126, 17));

    blocksField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    blocksField.setBorder(null);
    blocksField.setOpaque(false);
    blocksField.setRequestFocusEnabled(false);
    blocksField.setEditable(false);
    blocksField.setBounds(new Rectangle(172, 85, 126, 17));
    // one byte per 8 columns, rounded up
    long blocks=entryLoader.getHeader().getColumnas() / 8l;
    if(entryLoader.getHeader().getColumnas() % 8l!= 0l){
      // For example, 20 columns give 20/8 = 2 with remainder 4, so blocks becomes 3, while 16
      // columns stay at 2.
      blocks++;
    }
    text=TextFormat.formatLong(blocks);
    blocksField.setText(text);
    typeField.setBackground(new Color(255, 254, 227));
    typeField.setForeground(new Color(0,0,144));
    typeField.setRequestFocusEnabled(false);
    typeField.setEditable(false);
    typeField.setBounds(new Rectangle(18, 225, 286, 17));
    
    // The origen value indexes AppUtils.textos_origen. An index outside that array throws here,
    // and the constructor's catch prints the exception.
    int tipoorigen=new Integer(entryLoader.getHeader().getOrigen());
    text=AppUtils.textos_origen[tipoorigen];
    typeField.setText(text);
    
    
    combinationsField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    combinationsField.setBorder(null);
    combinationsField.setOpaque(false);
    combinationsField.setRequestFocusEnabled(false);
    combinationsField.setEditable(false);
    combinationsField.setBounds(new Rectangle(172, 101, 126, 17));
    int subj = 
      entryLoader.getHeader().getNumsPorColumna();
    // number of groups of GROUP_SIZE that can be taken from subj numbers (none under GROUP_SIZE)
    long subCount=1;
    // This computes C(subj, GROUP_SIZE) step by step. Each product equals C(subj, i+1) times
    // (i+1), so every division is exact. For example, subj 7 runs through 7, 21, 35, 35, 21, 7,
    // and subj 49 ends at 13983816. For subj from 0 to 5, one factor is zero and the result is 0.
    for(int i = 0; i < GROUP_SIZE; i++)
      subCount = subCount*(subj - i)/(i + 1);
    text = new Long(subCount).toString();
    combinationsField.setText(text);

    createdField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    createdField.setBorder(null);
    createdField.setOpaque(false);
    createdField.setRequestFocusEnabled(false);
    createdField.setEditable(false);
    createdField.setBounds(new Rectangle(172, 159, 126, 17));
    // createdField is filled from getFechaUltimaMod, formatted with two patterns whose results are
    // joined by a tab.
    SimpleDateFormat dateFormat = new SimpleDateFormat(decryptString(""));
    text = dateFormat.format(
        entryLoader.getHeader().getFechaUltimaMod()
    );
    dateFormat = new SimpleDateFormat(decryptString(""));
    text += "\t" + dateFormat.format(
        entryLoader.getHeader().getFechaUltimaMod()
    );
    createdField.setText(text);

    modifiedField.setFont(new Font(decryptString(""), Font.BOLD, 12));
    modifiedField.setBorder(null);
    modifiedField.setOpaque(false);
    modifiedField.setRequestFocusEnabled(false);
    modifiedField.setEditable(false);
    modifiedField.setBounds(new Rectangle(172, 142, 126, 17));
    // modifiedField is filled from getFechaCreacion, using the same two-pattern, tab-joined
    // scheme.
    dateFormat = new SimpleDateFormat(decryptString(""));
    text = dateFormat.format(
        entryLoader.getHeader().getFechaCreacion()
    );
    dateFormat = new SimpleDateFormat(decryptString(""));
    text += "\t" + dateFormat.format(
        entryLoader.getHeader().getFechaCreacion()
    );
    modifiedField.setText(text);

    closeButton.setBounds(new Rectangle(383, 140, 67, 22));
    // Pointing the next focusable component at the button keeps Tab traversal on the close button.
    closeButton.setNextFocusableComponent(closeButton);
    closeButton.addActionListener(new ItemInfoDialogCloseListener(this));

    contentPanel.setBackground(new Color(255, 244, 210));
    contentPanel.setBorder(panelBorder);
    contentPanel.setRequestFocusEnabled(false);
    contentPanel.setBounds(new Rectangle(26, 17, 333, 264));
    // The panel also uses a null layout, so the bounds of each child are measured from the panel's
    // top-left corner.
    contentPanel.setLayout(null);
    contentPanel.add(nameField,null);
    contentPanel.add(nameLabel,null);
    contentPanel.add(countLabel,null);
    contentPanel.add(countField,null);
    contentPanel.add(sizeField,null);
    contentPanel.add(sizeLabel,null);
    contentPanel.add(blocksLabel,null);
    contentPanel.add(blocksField,null);
    contentPanel.add(combinationsLabel,null);
    contentPanel.add(combinationsField,null);
    contentPanel.add(createdLabel,null);
    contentPanel.add(createdField,null);
    contentPanel.add(modifiedLabel,null);
    contentPanel.add(modifiedField,null);
    contentPanel.add(typeLabel,null);
    contentPanel.add(typeField,null);
    getContentPane().add(closeButton,null);
    getContentPane().add(contentPanel,null);
  }

  void onWindowOpened(WindowEvent we){
    closeButton.requestFocus();
  }
  
  /**
   * Acts only when the close button has focus. It closes and finalizes the reader and drops the
   * reference before disposing, so the entry is released along with the window. Without focus, the
   * call only moves focus to the button.
   */
  void onCloseAction(ActionEvent ae){
    if(closeButton.hasFocus()){
      actionState = 0;
      entryLoader.close();
      entryLoader.finalize();
      entryLoader = null;
      closeDialog();
    }
    closeButton.requestFocus();
  }

  /**
   * The lines are drawn after super.paint so they appear over the children. They run from the
   * panel's x+5 to its right edge. With panel y 17 and height 264, the lines fall at y 110, 173
   * and 234. The final focus request puts focus back on the close button after every repaint.
   */
  public void paint(Graphics g){
    super.paint(g);
    int xvalue = contentPanel.getX();
    int yvalue = contentPanel.getY();
    int contentHeight = contentPanel.getHeight();
    int contentWidth = contentPanel.getWidth();
    Graphics2D g2 = (Graphics2D)g;
    g2.draw(
        new Line2D.Double(xvalue + 5, yvalue + contentHeight / 3 + 5, 
          contentWidth + xvalue, yvalue + contentHeight / 3 + 5)
    );
    g2.draw(
        new Line2D.Double(xvalue + 5, (yvalue + contentHeight / 6) * 3 - 10, 
          contentWidth + xvalue, (yvalue + contentHeight / 6) * 3 - 10)
    );
    g2.draw(
        new Line2D.Double(xvalue + 5, (yvalue + contentHeight / 6) * 4 - 10, 
          contentWidth + xvalue, (yvalue + contentHeight / 6) * 4 - 10)
    );
    closeButton.requestFocus();
  }

  void closeDialog(){
    dispose();
  }

  /**
   * Disposes without the focus check and without closing the reader.
   */
  public void actionPerformed(ActionEvent ae){
    if(ae.getSource() == closeButton)
      closeDialog();
  }

  /**
   * Builds a BitRange from the range seed and returns the size of its vpronos collection as
   * decimal text.
   */
  private String countItems(){
    int count;
    long value=entryLoader.getRangeInfo().getSeed();
    BitRange rango = new BitRange(value);
    count=rango.vpronos.size();
    return new Integer(count).toString();
  }
  
  /**
   * Recursion stops at 0, which returns 1. For example, 4 gives 4*3*2*1*1 = 24. A negative n
   * prints a message to standard error.
   */
  public static int factorial(int n){
    if(n < 0)
      System.err.println(decryptString(""));
    if(n == 0){
      return 1;
    }else{
      return n*factorial(n - 1);
    }
  }

  /**
   * Decrypts a string.
   * @param data encrypted data
   * @return decrypted data
   */
  private static String decryptString(String data){
    // Each character is XORed with one of five fixed keys, chosen by its index modulo 5. The
    // length is unchanged, and applying the method twice returns the input.
    char[] buffer = data.toCharArray();
    int length = buffer.length;
    int indexer = 0;
    int key = 0;

    for(int i = 0; i < length; i++){
      indexer = i;
      key = 0;
      switch(i % 5){
       case 0:
         key = 70;
         break;
       case 1:
         key = 1;
         break;
       case 2:
         key = 92;
         break;
       case 3:
         key = 117;
         break;
       default: //case 4:
         key = 27;
         break;
      }
      buffer[indexer] = (char)(buffer[indexer] ^ key);
    }
    return new String(buffer);
  }
}
