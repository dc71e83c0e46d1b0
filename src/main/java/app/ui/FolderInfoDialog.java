/*
 * Shows a read-only dialog with the alias, directory and comment of one SourceEntry. The
 * constructor stores the entry and calls buildUi, which places components at fixed positions and
 * fills them from that entry. The constructor then packs, sizes, positions and sets the modality
 * of the window. Each literal the dialog shows, including the title, label texts, font names and
 * button icon path, passes through decryptString first. Closing ends in dispose, either through
 * onCloseAction or through actionPerformed.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.ui2.ColorPalette;
import app.ui2.ImageButton;

public class FolderInfoDialog extends JDialog implements ActionListener {
  
  private int actionState = 0;
  
  /**
   * Supplies the alias, directorio and comentario values shown in the fields. The constructor
   * assigns it before buildUi reads it, and buildUi dereferences it without a check.
   */
  private SourceEntry folderInfo = null;
  
  /**
   * This field initializer runs before the constructor body, so the icon is loaded before
   * folderInfo is set.
   */
  ImageButton closeButton = 
    new ImageButton(AppUtils.loadIcon(decryptString("")));
  
  JLabel aliasLabel = new JLabel();
  JLabel pathLabel = new JLabel();
  JLabel commentLabel = new JLabel();
  
  JTextField aliasField = new JTextField();
  JTextField pathField = new JTextField();
  JTextArea commentArea = new JTextArea();
  JScrollPane commentScroll = new JScrollPane();
  
  public FolderInfoDialog(Dialog parent, SourceEntry src, boolean modal){
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    folderInfo = src;
    // Any exception from buildUi is printed and swallowed, so the dialog is still packed, sized
    // and placed even if its layout is only partly built.
    try{
      buildUi();
    }catch(Exception ex){
      ex.printStackTrace();
    }
    pack();
    // The fixed 420x220 size replaces the size that pack computed.
    setSize(new Dimension(420,220));
    Dimension frameSize = getSize();
    Point dialogLocation = getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window is centred on the screen, then shifted by a third of its current x and a sixth of
    // its current y. For example, a 1280x800 screen, a 420x220 window and location (0,0) give
    // (430,290).
    setLocation(
        (screenSize.width - frameSize.width) / 2 + dialogLocation.x / 3,
        (screenSize.height - frameSize.height) / 2 + dialogLocation.y / 6
    );
    setModal(modal);
  }
  
  private void buildUi() throws Exception {
    setTitle(decryptString(""));
    addWindowListener(new DialogWindowAdapter(this));
    // With a null layout, every component is placed by its setBounds pixel rectangle. The window
    // is made non-resizable so these positions keep fitting.
    getContentPane().setLayout(null);
    getContentPane().setBackground(new Color(228, 244, 210));
    setResizable(false);
    
    closeButton.setBounds(new Rectangle(28, 141, 67, 22));
    // Pointing the next focusable component at the button itself keeps Tab traversal on the close
    // button.
    closeButton.setNextFocusableComponent(closeButton);
    closeButton.addActionListener(new FolderInfoDialogCloseListener(this));
    
    aliasLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    aliasLabel.setRequestFocusEnabled(false);
    aliasLabel.setText(decryptString(""));
    aliasLabel.setBounds(new Rectangle(20, 26, 54, 23));
    pathLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    pathLabel.setRequestFocusEnabled(false);
    pathLabel.setText(decryptString(""));
    pathLabel.setBounds(new Rectangle(20, 57, 74, 23));
    commentLabel.setBounds(new Rectangle(20, 87, 74, 23));
    commentLabel.setText(decryptString(""));
    commentLabel.setFont(new Font(decryptString(""), Font.BOLD, 12));
    commentLabel.setRequestFocusEnabled(false);

    // The alias and path fields are disabled, non-editable and do not request focus on click, so
    // they only display the entry.
    aliasField.setEnabled(false);
    aliasField.setRequestFocusEnabled(false);
    aliasField.setEditable(false);
    aliasField.setBounds(new Rectangle(131, 26, 248, 22));
    aliasField.setText(folderInfo.alias);
    aliasField.setBackground(ColorPalette.COLOR_INFORMATIVO);

    pathField.setBounds(new Rectangle(131, 57, 248, 22));
    pathField.setEnabled(false);
    pathField.setRequestFocusEnabled(false);
    pathField.setEditable(false);
    pathField.setText(folderInfo.directorio);
    pathField.setBackground(ColorPalette.COLOR_INFORMATIVO);

    commentArea.setBorder(null);
    commentArea.setRequestFocusEnabled(false);
    commentArea.setEditable(false);
    // Wrapping at word boundaries makes long comments flow downward inside the scroll pane's fixed
    // 248-pixel width instead of scrolling sideways.
    commentArea.setLineWrap(true);
    commentArea.setWrapStyleWord(true);
    commentArea.setText(folderInfo.comentario);
    
    commentScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    commentScroll.setBounds(new Rectangle(131, 93, 248, 71));
    // The text area becomes the scrolled view of the viewport. Only the scroll pane carries bounds
    // and is added to the content pane.
    commentScroll.getViewport().add(commentArea, null);
    
    getContentPane().add(aliasField,null);
    getContentPane().add(aliasLabel,null);
    getContentPane().add(pathField,null);
    getContentPane().add(pathLabel,null);
    getContentPane().add(commentLabel,null);
    getContentPane().add(commentScroll,null);
    getContentPane().add(closeButton,null);
  }

  /**
   * The dialog closes only if the close button already has focus. Otherwise the call just moves
   * focus onto the button, so the first activation from elsewhere focuses it and a second one
   * closes.
   */
  void onCloseAction(ActionEvent ae){
    if(closeButton.hasFocus()){
      actionState = 0;
      closeDialog();
    }
    closeButton.requestFocus();
  }

  /**
   * Gives the close button initial focus when the window opens, which is the state onCloseAction
   * checks.
   */
  void onWindowOpened(WindowEvent we){
    closeButton.requestFocus();
  }

  void closeDialog(){
    dispose();
  }
  
  /**
   * Disposes directly when the event source is the close button, without the focus check used in
   * onCloseAction.
   */
  public void actionPerformed(ActionEvent ae){
    if(ae.getSource() == closeButton){
      closeDialog();
    }
  }

  /**
   * Decrypts a string.
   * @param data encrypted data
   * @return decrypted data
   */
  private static String decryptString(String data){
    // Each character is XORed with one of five fixed keys, chosen by its index modulo 5, so the
    // keys repeat every five characters. The output has the same length as the input, and applying
    // the method twice returns the input.
    char[] buffer = data.toCharArray();
    int length = buffer.length;
    int indexer = 0;
    int key = 0;

    for(int i = 0; i < length; i++){
      indexer = i;
      key = 0;
      switch(i % 5){
       case 0:
         key = 79;
         break;
       case 1:
         key = 89;
         break;
       case 2:
         key = 73;
         break;
       case 3:
         key = 90;
         break;
       default: //case 4:
         key = 104;
         break;
      }
      buffer[indexer] = (char)(buffer[indexer] ^ key);
    }
    return new String(buffer);
  }
}
