/*
 * Shows a fixed-size, non-resizable dialog that lists three values from a ServerSettings object in
 * disabled fields and closes when OK is pressed. Each constructor stores the settings and any
 * offsets, then calls showDialog. showDialog runs initComponents to place every component at
 * absolute coordinates, centres the window on screen shifted by the offsets, and shows it if
 * asked. The settings are read during construction, so they must be assigned before showDialog
 * runs. The title, label texts, icon name and font names all pass through decrypt.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;


public class MessageDialog extends JDialog {
    
    private int result = 0;
    
    /**
     * Read only by initComponents; if it is null, reading its fields throws NullPointerException,
     * which showDialog catches and prints, leaving the dialog partly built but still positioned
     * and shown.
     */
    private ServerSettings data     = null;
    ImageButton okButton   = new ImageButton(Quiniela.loadIcon(decrypt("")));
    JLabel firstLabel     = new JLabel();
    JLabel thirdLabel     = new JLabel();
    JLabel secondLabel    = new JLabel();
    JTextArea noteArea      = new JTextArea();
    JTextField firstField   = new JTextField();
    JTextField secondField  = new JTextField();
    JScrollPane noteScroll  = new JScrollPane();
    JPanel contentPanel     = new JPanel();

    /**
     * Pixel shifts added to the centred position in showDialog; only the five-argument constructor
     * sets them, so the others keep 0.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    
    /**
     * Constructors that take a parent always show the dialog; when modal, show() blocks, so the
     * constructor returns only after the dialog is disposed.
     */
    public MessageDialog(Dialog parent, boolean modal, ServerSettings userData){
        super(parent, modal);
        this.data = userData;
        showDialog(modal, true);
    }
    
    public MessageDialog(Frame parent, boolean modal, ServerSettings userData){
        super(parent, modal);
        this.data = userData;
        showDialog(modal, true);
    }
    
    /**
     * Has no owner window; passing visible as false builds and positions the dialog but leaves
     * showing it to the caller.
     */
    public MessageDialog(boolean modal, boolean visible, ServerSettings userData){
        super((Frame)null, modal);
        this.data = userData;
        showDialog(modal, visible);
    }
    
    public MessageDialog(boolean modal, boolean visible, ServerSettings userData, int offsetX, int offsetY){
        super((Frame)null, modal);
        this.data = userData;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        showDialog(modal, visible);
    }
    
    /**
     * Moves keyboard focus to OK, the only control the user is meant to act on.
     */
    void focusOkButton(WindowEvent event) {
        okButton.requestFocus();
    }
    
    void onOkClicked(ActionEvent event){
        close();
    }
    
    private void initComponents() throws Exception {
        // With a null layout, every component needs explicit bounds or it stays zero-sized and
        // invisible.
        this.getContentPane().setLayout( null );
        this.setTitle(decrypt(""));
        this.getContentPane().setBackground( ColorPalette.AZUL_MEDIO );
        this.setResizable( false );
        this.setSize( new Dimension( 442, 282 ) );
        okButton.setBounds( new Rectangle( 175, 220, 70, 25 ) );
        // Focus traversal from OK leads back to OK, so Tab never moves focus to the read-only
        // fields.
        okButton.setNextFocusableComponent(okButton);
        okButton.addActionListener( new MessageDialogOkAction( this ) );
        firstLabel         .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        firstLabel         .setRequestFocusEnabled( false );
        firstLabel         .setText( decrypt(""));
        firstLabel         .setBounds( new Rectangle( 20, 17, 54, 23 ) );
        secondLabel        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        secondLabel        .setRequestFocusEnabled( false );
        secondLabel        .setText( decrypt(""));
        secondLabel        .setBounds( new Rectangle( 20, 48, 74, 23 ) );
        thirdLabel         .setBounds( new Rectangle( 19, 77, 74, 23 ) );
        thirdLabel         .setText( decrypt("") );
        thirdLabel         .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        thirdLabel         .setRequestFocusEnabled( false );
        // The three value displays are disabled and do not take focus on click, so the user can
        // read but not change them.
        firstField         .setEnabled( false );
        firstField         .setRequestFocusEnabled( false );
        firstField         .setBounds( new Rectangle( 131, 17, 248, 22 ) );
        firstField	   	   .setText(data.server);
        
        secondField        .setBounds( new Rectangle( 131, 48, 248, 22 ) );
        secondField        .setEnabled( false );
        secondField        .setRequestFocusEnabled( false );
        secondField        .setText(data.database);
        
        noteArea           .setEnabled( false );
        noteArea           .setBorder( null );
        noteArea           .setRequestFocusEnabled( false );
        noteArea           .setLineWrap( true );
        noteArea           .setWrapStyleWord( true );
        noteArea           .setText(data.login);
        noteScroll         .setBorder( BorderFactory.createLoweredBevelBorder() );
        noteScroll         .setBounds( new Rectangle( 16, 104, 363, 71 ) );
        contentPanel       .setBackground( ColorPalette.AZUL_SUAVE );
        contentPanel       .setBorder( new app.ui2.BevelTitledBorder("") );
        contentPanel       .setBounds( new Rectangle( 17, 17, 407, 197 ) );
        contentPanel       .setLayout( null );
        contentPanel       .setRequestFocusEnabled( false );
        contentPanel       .add( secondField, null );
        contentPanel       .add( firstLabel, null );
        contentPanel       .add( firstField, null );
        contentPanel       .add( secondLabel, null );
        contentPanel       .add( thirdLabel, null );
        contentPanel       .add( noteScroll, null );
        // The text area sits in the scroll pane's viewport with word wrapping, so a long login
        // value wraps and scrolls inside the 363 by 71 area.
        noteScroll         .getViewport().add( noteArea, null );
        this.getContentPane().add( contentPanel, null );
        this.getContentPane().add( okButton, null );

    }
    
    private void showDialog(boolean modal, boolean visible) {
        
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        Dimension dSize = this.getSize();
        this.getLocation();
        Dimension scr   = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres horizontally and places the dialog 60 pixels below vertical centre; on a 1920 by
        // 1080 screen with the 442 by 282 size, x = 739 + offsetX and y = 399 + 60 + offsetY = 459
        // + offsetY.
        Point location  = new Point( ( ( int ) scr.getWidth() - dSize.width ) / 2 + offsetX, ( ( int ) scr.getHeight() - dSize.height ) / 2 + 60 + offsetY );
        
        this.setLocation(location);
        this.setModal(modal);
        // For a modal dialog show() does not return until dispose is called from close.
        if ( visible )
            this.show();
    }
    
    /**
     * Disposing releases the window's resources and lets a blocked modal show() return.
     */
    private void close() {
        result = 0;
        dispose();
    }
    
    // XORs each character with a repeating five-character key.
    private static String decrypt(String s) {
        // Applying the same XOR twice restores the input, so this one method both encodes and
        // decodes, and the output always has the input's length.
        char cad[] = s.toCharArray();
        for (int i = 0, length = cad.length; i < length; i++) {
            cad[i] =(char) ((cad[i]) ^ (("" + 'e' + 't' + '4' + "\006" +
						      '6').charAt
						     (i % 5)));
        }
        return new String(cad);
    }
}
