/*
 * Shows a read-only summary of one record passed as an Object array, with a BoardPanel2 in a left
 * panel and labelled detail fields in a right panel. The constructors store the array and offsets,
 * then call showDialog, which builds everything in initComponents, places the window near screen
 * centre and shows it. initComponents reads fixed array positions: 0 and 8 as text, 1 as a Long
 * that feeds both ColumnBits counts and the board, 4 through two date formats, 6 as a Long, and 7
 * as an Integer for the board. paint draws two horizontal lines across the detail area on each
 * repaint and returns focus to OK.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.ImageButton;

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
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


public class RecordDialog2 extends JDialog {
    
    private int result = 0;
    
    /**
     * Must hold at least nine entries; the casts at positions 1, 6 and 7 throw ClassCastException
     * on other types, and null at 0 or 8 throws NullPointerException, which showDialog catches and
     * prints.
     */
    private Object values [] = null;
    
    /**
     * Reused in initComponents: first for the text shown in timeField, then overwritten with the
     * formatted date pair for dateField.
     */
    private String dateText = "";
    
    ImageButton okButton   = new ImageButton( Quiniela.loadIcon(decrypt("")) );
    JLabel timeLabel        = new JLabel();
    JLabel countLabel       = new JLabel();
    JLabel dateLabel        = new JLabel();
    JLabel nameLabel        = new JLabel();
    JLabel noteLabel        = new JLabel();
    JLabel scoreLabel       = new JLabel();
    JPanel detailPanel      = new JPanel();
    JPanel tablePanel       = new JPanel();
    
    /**
     * Created in initComponents, so it is null until then and centerBoard must not run earlier.
     */
    BoardPanel2 board       = null;
    
    JTextField timeField    = new JTextField();
    JTextField countField   = new JTextField();
    JTextField dateField    = new JTextField();
    JTextField nameField    = new JTextField();
    JTextField noteField    = new JTextField();
    JTextField scoreField   = new JTextField();
    
    /**
     * Pixel shifts added to the computed position in showDialog; only the five-argument
     * constructor sets them.
     */
    int offsetX = 0;
    int offsetY = 0;
    
    /**
     * Both constructors always show the dialog; when modal, show() blocks until the dialog is
     * disposed.
     */
    public RecordDialog2(Dialog parent, boolean modal, Object values[]){
        super(parent, modal);
        this.values = values;
        showDialog(modal, true);
    }
    
    
    public RecordDialog2(Dialog parent, boolean modal, Object values[], int offsetX, int offsetY){
        super(parent, modal);
        this.values = values;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        showDialog(modal, true);
    }

    void onOkClicked(ActionEvent event){
        close();
    }
  
    /**
     * The two lines are drawn on top of the painted components, so super.paint must come first or
     * the children would cover them.
     */
    public void paint(Graphics g) {
        super.paint(g);
        int xx = detailPanel.getX();
        int yy = detailPanel.getY();
        int y        = detailPanel.getHeight();
        int x        = detailPanel.getWidth();
        // Line positions come from the detail panel's bounds; with 178, 30, 321, 272 they give xx
        // = 178, yy = 30, line2Loc = (30 + 272 + 80) / 2 = 191 and line3Loc = 191 / 4 = 47, so
        // lines run from x 183 to 499 at y 191 and y 191 + 47 + 10 = 248.
        int line2Loc = ( yy + y + 80 ) / 2;
        int line1Loc = line2Loc / 2;
        int line3Loc = line2Loc / 4;
        Graphics2D g2d = (Graphics2D) g;
        g2d.draw( new Line2D.Double( xx + 5, line2Loc, x + xx, line2Loc) );
        g2d.draw( new Line2D.Double( xx + 5, ( line2Loc + line3Loc + 10), ( x + xx ), ( line2Loc + line3Loc + 10) ) );
        // Requesting focus on every repaint keeps OK focused even after another component grabbed
        // it.
        okButton.requestFocus();
    }

    private void showDialog(boolean modal, boolean visible) {
        
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        Dimension dSize = this.getSize();
        // The location is read before setLocation, so the shift uses whatever position the window
        // has at this point.
        Point point     = this.getLocation(  );
        Dimension scr   = Toolkit.getDefaultToolkit().getScreenSize();
        // With a 1920 by 1080 screen, the 526 by 386 size and a current location of (40, 60), x =
        // 697 + 10 + offsetX and y = 347 - 10 + offsetY.
        Point location  = new Point( ( ( int ) scr.getWidth() - dSize.width ) / 2 + point.x/4 + offsetX, ( ( int ) scr.getHeight() - dSize.height ) / 2 - point.y/6 + offsetY);
        
        this.setLocation(location);
        this.setModal(modal);
        if ( visible )
            this.show();
    }
    
    /**
     * Order matters: tablePanel gets its bounds before centerBoard reads its size, and every
     * component gets explicit bounds because the layouts are null.
     */
    private void initComponents() throws Exception {
        this.setTitle(decrypt(""));
        this.getContentPane().setLayout( null );
        this.getContentPane().setBackground( new Color(255, 230, 191) );
        this.setResizable( false );
        this.setSize( new Dimension( 526, 386 ) );
        okButton.setBounds( new Rectangle( 275, 315, 75, 20 ) );
        okButton.setNextFocusableComponent(okButton);
        okButton.addActionListener( new RecordDialogOkAction( this ) );
        nameLabel        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        nameLabel        .setRequestFocusEnabled( false );
        nameLabel        .setText( decrypt(""));
        nameLabel        .setBounds( new Rectangle( 16, 22, 48, 17 ) );
        timeLabel        .setBounds( new Rectangle( 16, 96, 62, 17 ) );
        timeLabel        .setText( decrypt(""));
        timeLabel        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        timeLabel        .setRequestFocusEnabled( false );
        dateLabel        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        dateLabel        .setRequestFocusEnabled( false );
        dateLabel        .setText( decrypt(""));
        dateLabel        .setBounds( new Rectangle( 16, 153, 46, 17 ) );
        noteLabel        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        noteLabel        .setRequestFocusEnabled( false );
        noteLabel        .setText( decrypt(""));
        noteLabel        .setBounds( new Rectangle( 15, 210, 110, 17 ) );
        countLabel        .setRequestFocusEnabled( false );
        countLabel        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        countLabel        .setText( decrypt(""));
        countLabel        .setBounds( new Rectangle( 16, 59, 44, 17 ) );
        scoreLabel       .setBounds( new Rectangle( 16, 77, 44, 17 ) );
        scoreLabel       .setText( decrypt(""));
        scoreLabel       .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        scoreLabel       .setRequestFocusEnabled( false );
        nameField       .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        nameField       .setBorder( null );
        nameField       .setOpaque( false );
        nameField       .setRequestFocusEnabled( false );
        nameField       .setEditable( false );
        nameField       .setText( values[0].toString() );
        nameField       .setBounds( new Rectangle( 176, 22, 126, 17 ) );
        // This single value drives both counts below and the board's contents.
        long l = ((Long)values[1]).longValue();
        ColumnBits codec = new ColumnBits();
        // The two integers from ColumnBits are shown as plain decimal text in countField and
        // scoreField.
        int x = codec.countTwoOfThree( l );
        int y = codec.countThreeOfThree( l );
        
        countField   .setBorder( null );
        countField   .setBounds( new Rectangle( 176, 59, 126, 17 ) );
        countField   .setEditable(false);
        countField   .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        countField   .setOpaque( false );
        countField   .setRequestFocusEnabled( false );
        countField   .setText( new Integer( x ).toString() );
        
        scoreField   .setBorder( null );
        scoreField   .setBounds( new Rectangle( 176, 77, 126, 17 ) );
        scoreField   .setEditable(false);
        scoreField   .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        scoreField   .setOpaque( false );
        scoreField   .setRequestFocusEnabled( false );
        scoreField   .setText( new Integer( y ).toString() );
        
        timeField            .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        timeField            .setBorder( null );
        timeField            .setOpaque( false );
        timeField            .setRequestFocusEnabled( false );
        timeField            .setEditable( false );
        // A value of -1 shows decoded text; zero or more shows its digits, for example 42 shows
        // "42"; below -1 leaves dateText at its initial value.
        long lLongValue = ((Long)values[6]).longValue();
        if( lLongValue  == -1l )
            dateText = decrypt("");
        else if( lLongValue > -1l )
            dateText = new Long( lLongValue ).toString();
        timeField            .setText( dateText );
        timeField            .setBounds( new Rectangle( 176, 96, 126, 17 ) );
        noteField           .setBackground( new Color( 255, 254, 227 ) );
        noteField           .setForeground( new Color( 0, 0, 144 ) );
        noteField           .setRequestFocusEnabled( false );
        noteField           .setEditable( false );
        noteField           .setBounds( new Rectangle( 15, 232, 286, 20 ) );
        noteField           .setText( values[8].toString() );
        dateField        .setFont( new java.awt.Font( decrypt(""), Font.BOLD, 12 ) );
        dateField        .setBorder( null );
        dateField        .setOpaque( false );
        dateField        .setRequestFocusEnabled( false );
        dateField        .setEditable( false );
        dateField        .setBounds( new Rectangle( 176, 152, 126, 17 ) );
        // The same value at position 4 is formatted with two patterns joined by a tab;
        // SimpleDateFormat accepts a Date or Number here and throws IllegalArgumentException for
        // anything else.
        dateText = (new SimpleDateFormat(decrypt("")))
            .format( values[4] );
        SimpleDateFormat format1 = new SimpleDateFormat(decrypt(""));
        dateText = (new StringBuffer(dateText).append("\t")
            .append(format1.format( values[4] )).toString());
        dateField        .setText( dateText );
        tablePanel       .setBackground( new Color(255, 244, 210) );
        tablePanel       .setBorder( new app.ui2.BevelTitledBorder(decrypt("")) );
        tablePanel       .setRequestFocusEnabled( false );
        tablePanel       .setBounds( new Rectangle( 10, 7, 160, 340 ) );
        tablePanel       .setLayout( null );
        // The board gets the Long from position 1 and the Integer from position 7; when it reports
        // it is not ready, the dialog is disposed.
        board = new BoardPanel2( Quiniela.indexOffset, 0L, l,false,false, null, (Integer)values[7],1);
        if(!board.isReady())dispose();
        // Must follow tablePanel.setBounds, since a panel still at zero size would give negative
        // offsets.
        centerBoard();
        tablePanel       .add( board, null );
        detailPanel      .setBackground( new Color(255, 244, 210) );
        detailPanel      .setBorder( new app.ui2.BevelTitledBorder(decrypt("")) );
        detailPanel      .setRequestFocusEnabled( false );
        detailPanel      .setBounds( new Rectangle( 178, 30, 321, 272 ) );
        detailPanel      .setLayout( null );
        detailPanel      .add( nameLabel, null );
        detailPanel      .add( nameField, null );
        detailPanel      .add( countLabel, null );
        detailPanel      .add( countField, null );
        detailPanel      .add( scoreLabel, null );
        detailPanel      .add( scoreField, null );
        detailPanel      .add( timeLabel, null );
        detailPanel      .add( timeField, null );
        detailPanel      .add( dateLabel, null );
        detailPanel      .add( dateField, null );
        detailPanel      .add( noteField, null );
        detailPanel      .add( noteLabel, null );
        this.getContentPane().add( tablePanel, null );
        this.getContentPane().add( okButton, null );
        this.getContentPane().add( detailPanel, null );
    }

    /**
     * Centres the board in tablePanel using integer division; with the 160 by 340 panel and a 140
     * by 300 board, x = 80 - 70 = 10 and y = 170 - 150 = 20.
     */
    private void centerBoard()  {
        board.setRequestFocusEnabled( false );
        int y = tablePanel.getHeight()/2 - board.getHeight()/2;
        int x = tablePanel.getWidth()/2 - board.getWidth()/2;
        // A board whose table has more than 10 rows is placed 4 pixels lower, for example y 24
        // instead of 20.
        if( board.table.getRowCount() > 10 ) {
            board.setLocation( x, 4 + y );
        } else {
            board.setLocation( x, y );
        }
            
    }
    
    /**
     * Disposing releases the window and lets a blocked modal show() return to the constructor's
     * caller.
     */
    private void close() {
        result = 0;
        this.dispose();
    }
    
    // XORs each character with a repeating five-character key.
    private static String decrypt(String s) {
        // Uses the same XOR scheme as MessageDialog.decrypt with its own key, so applying it twice
        // returns the input and length is kept.
        char cad[] = s.toCharArray();
        for (int i = 0, length = cad.length; i < length; i++) {
            cad[i] =(char) ((cad[i]) ^ (("" + 'H' + 
						      '\035' + '8' +
						      'R' + '7').charAt
						     (i % 5)));
        }
        return new String(cad);
    }
}
