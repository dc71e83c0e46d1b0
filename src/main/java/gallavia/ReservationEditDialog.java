package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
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
import javax.swing.SwingConstants;

import app.pattern.ByteTables;
import app.pattern.ConditionSet;
import app.pattern.TileGrid;

/**
 * Dialog for editing the reserve marks of a record (V, BK and other modes).
 */
public class ReservationEditDialog extends JDialog implements MouseListener, KeyListener, WindowListener {
    private int[] counts = null; // state, 0 disabled, 1 enabled
    private String[][] cellTexts = null; // Texts of each cell

    private int rowCount = Quiniela.columnCount; // Number of rows
    private int totalSeats = -1;
    private int recordId = -1;
    private int mode = -1; // Mode of operation (V, BK, others)
    private int subId = -1; // Specific to BK mode
    private int subCode = -1; // Specific to BK mode

    private String titleRegular = unscrambleText("");
    private String titleSpecial = unscrambleText(""); // BK mode
    private String titleDefault = unscrambleText(""); // Default title for other modes

    private static int STATE_EMPTY = 0;
    private static int STATE_BOOKED = 1;
    private static int STATE_CONFIRMED = 2;
    
    MatchPanel gridPanel = null;
    JPanel contentPanel = new JPanel( null );
    Color bgColor = Quiniela.colorLightBlue; // Background color
    Color headerColor = Quiniela.colorMistBlue; // Header color
    Color borderColor = Quiniela.colorBlue; // Border color
    Color cellColor = Quiniela.colorPaleBlue; // Cell background color

    JPanel titleBar = new JPanel( );
    JLabel titleLabel = new JLabel( unscrambleText("") );

    JPanel col1Panel = new JPanel();
    JLabel col1Label = new JLabel();
    JPanel col2Panel = new JPanel();
    JLabel col2Label = new JLabel();
    JPanel col3Panel = new JPanel();
    JLabel col3Label = new JLabel();
    JPanel col4Panel = new JPanel();
    JLabel col4Label = new JLabel();
    
    JPanel cellPanel0 = new JPanel();
    JPanel cellPanel1 = new JPanel();
    JPanel cellPanel2 = new JPanel();
    JPanel cellPanel3 = new JPanel();
    VectorTableModel model3 = new VectorTableModel(1);
    VectorTableModel model1 = new VectorTableModel(1);
    VectorTableModel model2 = new VectorTableModel(1);
    VectorTableModel model0 = new VectorTableModel(1);
    StateTable table3;
    StateTable table1;
    StateTable table2;
    StateTable table0;

    JButton helpButton = new ImageButton(Quiniela.loadIcon(unscrambleText("")));
    JButton acceptButton = new ImageButton(Quiniela.loadIcon(unscrambleText("")));
    JButton cancelButton = new ImageButton(Quiniela.loadIcon(unscrambleText("")));
    JButton clearButton = new ImageButton(Quiniela.loadIcon(unscrambleText("")));
    JButton conditionsButton = new ImageButton( Quiniela.loadIcon( unscrambleText( "" ) ) );

    int cellStates[][] = new int[4][];
    int selectedRow = -1;
    byte[][] seatData;

    private ColumnBits stateCodec = new ColumnBits();
    private ByteTables regularRecord;
    private TileGrid specialRecord;
    private ByteTables savedRegularRecord;
    private TileGrid savedSpecialRecord;
    String cellNotes[][] = new String[4][16];
    private int dialogResult = 0;

    /**
     * Constructor with a parent frame
     * @param frame the parent frame
     * @param title the title of the dialog
     * @param modal whether the dialog is modal or not
     * @param cellValues an array containing the mark counts for each cell
     * @param cellTexts an array of text values for each cell
     * @param id the ID of the record being edited
     * @param mode the mode of operation
     */
    public ReservationEditDialog(Frame frame, String title, boolean modal,
                                 int[] cellValues, String[][] cellTexts, int id, int mode) {
        super(frame, title, modal);
        this.init(cellValues, cellTexts, id, mode);
    }

    /**
     * Constructor with a parent dialog
     * @param dialog the parent dialog
     * @param title the title of the dialog
     * @param modal whether the dialog is modal or not
     * @param cellValues an array containing the mark counts for each cell
     * @param cellTexts an array of text values for each cell
     * @param id the ID of the record being edited
     * @param mode the mode of operation
     */
    public ReservationEditDialog(Dialog dialog, String title, boolean modal, int[] cellValues, String[][] cellTexts, int id, int mode) {
        super(dialog, title, modal);
        this.init(cellValues, cellTexts, id, mode);
    }

    /**
     * Constructor with a parent frame for BK mode
     * @param frame the parent frame
     * @param title the title of the dialog
     * @param modal whether the dialog is modal or not
     * @param cellValues an array containing the mark counts for each cell
     * @param cellTexts an array of text values for each cell
     * @param id the ID of the record being edited
     * @param subId the specific subId for the BK mode
     * @param subCode the specific subCode for the BK mode
     * @param mode the mode of operation
     */
    public ReservationEditDialog(Frame frame, String title, boolean modal, int[] cellValues, String[][] cellTexts,
                                 int id, int subId, int subCode, int mode) {
        super(frame, title, modal);
        this.subId = subId; // Set the specific subId for BK mode
        this.subCode = subCode; // Set the specific subCode for BK mode
        this.init(cellValues, cellTexts, id, mode);
    }

    /**
     * Constructor with a parent dialog for BK mode
     * @param dialog the parent dialog
     * @param title the title of the dialog
     * @param modal whether the dialog is modal or not
     * @param cellValues an array containing the mark counts for each cell
     * @param cellTexts an array of text values for each cell
     * @param id the ID of the record being edited
     * @param subId the specific subId for the BK mode
     * @param subCode the specific subCode for the BK mode
     * @param mode the mode of operation
     */
    public ReservationEditDialog(Dialog dialog, String title, boolean modal, int[] cellValues, String[][] cellTexts,
                                 int id, int subId, int subCode, int mode) {
        super(dialog, title, modal);
        this.subId = subId; // Set the specific subId for BK mode
        this.subCode = subCode; // Set the specific subCode for BK mode
        this.init(cellValues, cellTexts, id, mode);
    }

    /**
     * Empty constructor
     */
    public ReservationEditDialog() {
        this( (Frame) null, "", false, null, (String[][])null, -1, -1 );
    }

    /**
     * Build the UI components
     * @throws Exception If an error occurs while building the UI
     */
    private void buildUi() throws Exception { // Build the UI
        this.getContentPane().setLayout( null );
        // Match Panel
        String partidoInfo = Quiniela.dataset.getConditionSet().getAt( recordId ).getLabel();
        gridPanel = new MatchPanel( this, partidoInfo, recordId, counts );
        gridPanel.setLocation( 25, 35 ); // Set location
        gridPanel.setBorder( null );
        gridPanel.addRows( cellTexts );
        gridPanel.setBackground( bgColor );
        if ( mode == Quiniela.code26 ) {
            String msg1 = unscrambleText( "" ) + subId + unscrambleText( "" ) + subCode + unscrambleText( "" ) + recordId;
            gridPanel.showMessage( msg1 );
            gridPanel.label.setVisible( false );
            gridPanel.fld2.setVisible( false );
            gridPanel.fld1.setVisible( false );
            gridPanel.label2.setVisible( false );
            gridPanel.refresh();
        }
        else if ( mode != Quiniela.code11) {
            // In other modes, show a message and hide some of the subpanels
            String msg = unscrambleText( "" ) + recordId;
            gridPanel.showMessage( msg );
            gridPanel.label.setVisible( false );
            gridPanel.fld2.setVisible( false );
            gridPanel.fld1.setVisible( false );
            gridPanel.label2.setVisible( false );
        }

        getContentPane().add( gridPanel, null);

        int xGap = 50;

        /* titleBar */
        titleBar.setBounds( 15 + xGap, 32, 248, 20 );
        titleBar.setLayout( null );
        titleBar.setBackground( headerColor );
        titleBar.setBorder( BorderFactory.createMatteBorder( 2, 2, 0, 2, borderColor ) );
        
        /* titleLabel */
        titleLabel.setFont( new java.awt.Font( unscrambleText( "" ), 1, 12 ) );
        titleLabel.setHorizontalAlignment( SwingConstants.CENTER );
        titleLabel.setBounds( new Rectangle( 0, 0, 248, 20 ) );
        
        /* col1Panel */
        col1Panel.setBounds( new Rectangle( 15 + xGap, 52, 62, 20 ) );
        col1Panel.setLayout( null );
        col1Panel.setBackground( headerColor );
        col1Panel.setBorder( BorderFactory.createLineBorder( borderColor, 2 ) );
        col1Label.setFont( new java.awt.Font( unscrambleText( "" ), 1, 12 ) );
        col1Label.setHorizontalAlignment( SwingConstants.CENTER );
        col1Label.setText( unscrambleText( "" ) );
        col1Label.setBounds( new Rectangle( 0, 0, 62, 20 ) );
        
        /* col2Panel */
        col2Panel.setBounds( new Rectangle( 77 + xGap, 52, 62, 20 ) );
        col2Panel.setLayout( null );
        col2Panel.setBackground( headerColor );
        col2Panel.setBorder( BorderFactory.createMatteBorder( 2, 0, 2, 2, borderColor ) );
        col2Label.setFont( new java.awt.Font( unscrambleText( "" ), 1, 12 ) );
        col2Label.setHorizontalAlignment( SwingConstants.CENTER );
        col2Label.setText( unscrambleText( "" ) );
        col2Label.setBounds( new Rectangle( 0, 0, 62, 20 ) );
        
        /* col3Panel */
        col3Panel.setBounds( new Rectangle( 139 + xGap, 52, 62, 20 ) );
        col3Panel.setLayout( null );
        col3Panel.setBackground( headerColor );
        col3Panel.setBorder( BorderFactory.createMatteBorder( 2, 0, 2, 2, borderColor ) );
        col3Label.setFont( new java.awt.Font( unscrambleText( "" ), 1, 12 ) );
        col3Label.setHorizontalAlignment( SwingConstants.CENTER );
        col3Label.setText( unscrambleText( "" ) );
        col3Label.setBounds( new Rectangle( 0, 0, 62, 20 ) );
        
        /* col4Panel */
        col4Panel.setBounds( new Rectangle( 201 + xGap, 52, 62, 20 ) );
        col4Panel.setLayout( null );
        col4Panel.setBackground( headerColor );
        col4Panel.setBorder( BorderFactory.createMatteBorder( 2, 0, 2, 2, borderColor ) );
        col4Label.setFont( new java.awt.Font( unscrambleText( "" ), 1, 12 ) );
        col4Label.setHorizontalAlignment( SwingConstants.CENTER );
        col4Label.setText( unscrambleText( "" ) );
        col4Label.setBounds( new Rectangle( 0, 0, 62, 20 ) );
        
        /* cellPanel0 */
        cellPanel0.setBounds( new Rectangle( 15 + xGap, 72, 62, (rowCount - 1) * 20 + 9 ) );
        cellPanel0.setLayout( null );
        cellPanel0.setBackground( ColorPalette.COLOR_BLANCO );
        cellPanel0.setBorder( BorderFactory.createMatteBorder( 0, 2, 2, 2, borderColor ) );
        
        /* cellPanel1 */
        cellPanel1.setBounds( new Rectangle( 77 + xGap, 72, 62, (rowCount - 1) * 20 + 9 ) );
        cellPanel1.setLayout( null );
        cellPanel1.setBackground( ColorPalette.COLOR_BLANCO );
        cellPanel1.setBorder( BorderFactory.createMatteBorder( 0, 0, 2, 2, borderColor ) );
        
        /* cellPanel2 */
        cellPanel2.setBounds( new Rectangle( 139 + xGap, 72, 62, (rowCount - 1) * 20 + 9 ) );
        cellPanel2.setLayout( null );
        cellPanel2.setBackground( ColorPalette.COLOR_BLANCO );
        cellPanel2.setBorder( BorderFactory.createMatteBorder( 0, 0, 2, 2, borderColor ) );
        
        /* cellPanel3 */
        cellPanel3.setBounds( new Rectangle( 201 + xGap, 72, 62, (rowCount - 1) * 20 + 9 ) );
        cellPanel3.setLayout( null );
        cellPanel3.setBackground( ColorPalette.COLOR_BLANCO );
        cellPanel3.setBorder( BorderFactory.createMatteBorder( 0, 0, 2, 2, borderColor ) );
        
        contentPanel.add( titleBar, null );
        titleBar.add( titleLabel, null );
        contentPanel.add( col1Panel , null);
        col1Panel.add( col1Label, null );
        contentPanel.add( col2Panel, null );
        col2Panel.add( col2Label, null );
        contentPanel.add( col3Panel, null );
        col3Panel.add( col3Label, null );
        contentPanel.add( col4Panel, null );
        col4Panel.add( col4Label, null );
        
        fillModels();
        
        table0 = new StateTable( model0, cellStates[0], rowCount - 1, cellColor );
        table0.setBounds( 10, 5, 42, (rowCount - 1) * 20 );
        cellPanel0.add( table0 );
     
        table1 = new StateTable( model1, cellStates[1], rowCount - 1, cellColor );
        table1.setBounds( 10, 5, 42, (rowCount - 1) * 20 );
        cellPanel1.add( table1 );
     
        table2 = new StateTable( model2, cellStates[2], rowCount - 1, cellColor );
        table2.setBounds( 10, 5, 42, (rowCount - 1) * 20 );
        cellPanel2.add( table2 );
     
        table3 = new StateTable( model3, cellStates[3], rowCount - 1, cellColor );
        table3.setBounds( 10, 5, 42, (rowCount - 1) * 20 );
        cellPanel3.add( table3 );
       
        table0.addMouseListener( this );
        table0.addKeyListener( this );
        table2.addMouseListener( this );
        table1.addMouseListener( this );
        table3.addMouseListener( this );
        table1.addKeyListener( this );
        table2.addKeyListener( this );
        table3.addKeyListener( this );

        table0.setSelectionForeground( ColorPalette.COLOR_VERDE_OSCURO );
        table1.setSelectionForeground( ColorPalette.COLOR_VERDE_OSCURO );
        table2.setSelectionForeground( ColorPalette.COLOR_VERDE_OSCURO );
        table3.setSelectionForeground( ColorPalette.COLOR_VERDE_OSCURO );
        table0.setSelectionBackground( headerColor );
        table1.setSelectionBackground( borderColor );
        table2.setSelectionBackground( borderColor );
        table3.setSelectionBackground( borderColor );
        
        contentPanel.add( cellPanel0, null );
        contentPanel.add( cellPanel2, null );
        contentPanel.add( cellPanel1, null );
        contentPanel.add( cellPanel3, null );
        
        acceptButton.setBounds( new Rectangle( 85, 470, 71, 18 ) );
        acceptButton.addActionListener( new AcceptAction2( this ) );

        cancelButton.setBounds( 250, 470, 71, 18 );
        cancelButton.addActionListener( new CancelAction5( this ) );

        clearButton.setBounds( new Rectangle( 415, 470, 111, 18 ) );
        clearButton.addActionListener( new ClearAction( this ) );

        conditionsButton.setBounds( new Rectangle( 645, 470, 71, 18 ) );
        conditionsButton.addActionListener( new ConditionsAction( this ) );

        helpButton.setBounds( new Rectangle( 35, 5, 45, 24 ) ); 
        helpButton.setToolTipText( unscrambleText( "" ) );
        helpButton.addActionListener( new HelpAction2( this ) );

        
        contentPanel.setLayout( null );
        contentPanel.setBounds( 280, 30, 460, 420 );
        contentPanel.setBorder( new app.ui2.BevelTitledBorder( "" ) );
        
        getContentPane().setBackground( bgColor );
        contentPanel.setBackground( cellColor );
        
        this.addWindowListener( this );
        
        getContentPane().add( contentPanel );
        getContentPane().add( acceptButton );
        getContentPane().add( cancelButton );
        getContentPane().add( clearButton );
        getContentPane().add( conditionsButton );
        getContentPane().add( helpButton );
    }
    /**
     * Accept button action
     * @param e The ActionEvent triggered by the accept button
     */
    void onAccept(ActionEvent e) {
        this.save(true); // Save the data
        // Set the dialog result to indicate acceptance
        this.dialogResult = 1;
    }

    /**
     * Initialize the dialog with the given parameters
     * @param cellValues An array containing the number of marks for each cell
     * @param cellTexts An array of text values for each cell
     * @param id The ID of the record being edited
     * @param mode The mode of operation
     */
    private void init(int[] cellValues, String[][] cellTexts, int id, int mode) {
        counts = cellValues; // Store the values of the cells
        // Store the text values of the cells
        this.cellTexts = cellTexts;
        this.recordId = id; // Store the ID of the record being edited
        this.mode = mode; // Store the mode of operation
        // Parse the data
        this.buildSeatMatrix();

        // Create the initial row states of each column
        for (int i = 0; i < 4; i++) {
            cellStates[i] = buildRowStates(i);
        }

        // If the mode of operation is 'V', load the state of the saved bets
        if (mode == Quiniela.code11) {
            // Set the title of the dialog for V mode
            this.setTitle(this.titleRegular);
            // Open the reserve in an attempt to load the marks
            this.regularRecord = (ByteTables) Quiniela.dataset.getCondition(id, Quiniela.code11, 0);

            // If there is a reserve in memory, mark the corresponding cells
            if (regularRecord != null) {
                fillNotes(cellStates[0], regularRecord.getTableH(), 0);
                fillNotes(cellStates[1], regularRecord.getTableI(), 1);
                fillNotes(cellStates[2], regularRecord.getTableJ(), 2);
                fillNotes(cellStates[3], regularRecord.getTableK(), 3);

                savedRegularRecord = new ByteTables(id, mode, 0, regularRecord.getCountH(), regularRecord.getCountI(), regularRecord.getCountJ(),
                        regularRecord.getCountK(), regularRecord.getTableH(), regularRecord.getTableI(), regularRecord.getTableJ(), regularRecord.getTableK());
            } else {
                regularRecord = new ByteTables();
            }
        } else if (mode == Quiniela.code26) {
            // Set the title of the dialog for BK mode
            this.setTitle(this.titleSpecial);
            // Open the reserve in an attempt to load the marks
            specialRecord = (TileGrid) Quiniela.dataset.getValueAt(id, Quiniela.code26, subId, 0);
            
            // If there is a reserve in memory, mark the corresponding cells
            if (specialRecord != null) {
                fillNotes(cellStates[0], specialRecord.getFirstTable(), 0);
                fillNotes(cellStates[1], specialRecord.getSecondTable(), 1);
                fillNotes(cellStates[2], specialRecord.getThirdTable(), 2);
                fillNotes(cellStates[3], specialRecord.getFourthTable(), 3);

                savedSpecialRecord = new TileGrid(id, mode, 0, subId, buildBitmask(), 0, specialRecord.getFirstCount(),
                    specialRecord.getSecondCount(), specialRecord.getThirdCount(), specialRecord.getFourthCount(),
                    specialRecord.getFirstTable(), specialRecord.getSecondTable(), specialRecord.getThirdTable(), specialRecord.getFourthTable());
            } else {
                this.specialRecord = new TileGrid();
            }
            // Colors
            this.bgColor = Quiniela.colorLavender; // Background color
            this.borderColor = Quiniela.colorGrey; // Border color
            this.headerColor = Quiniela.colorSilver; // Header color
            this.cellColor = Quiniela.colorSmoke; // Cell background color
        } else {
            // Set the title of the dialog for other modes
            this.setTitle(this.titleDefault);
            // Set default colors for other modes
            this.bgColor = Quiniela.colorCream; // Background color
            this.borderColor = Quiniela.colorSand; // Border color
            this.headerColor = Quiniela.colorPeach; // Header color
            this.cellColor = Quiniela.colorIvory; // Cell background color
        }

        try {
            // Build the UI components
            this.buildUi();
            this.pack(); // Pack the dialog to adjust its size to the components
        } catch (Exception ex) {
            ex.printStackTrace(); // Print the exception stack trace for debugging purposes
        }

        Dimension faDlgSize = this.getToolkit().getScreenSize();
        this.setBounds( (faDlgSize.width - 795) / 2, (faDlgSize.height -535) / 2 - 10, 795, 535);
        this.setResizable(false); // Set the dialog to not resizable

        // Set the dialog to not resizable
        this.setResizable(false);
        // Check if any seats are available to book
        if (countSeats() == 0) {
            // Show a message
            Dialogs.showMessage(this,
                unscrambleText( "" ),
                this.getTitle());
            this.dispose(); // Dispose of the dialog since no seats are available
        } else {
            this.show(); // Show the dialog
        }
   } // init

    /**
     * Fill the cell notes with marks from the table
     * @param v The row states of the column, updated for each filled note
     * @param table The array of bytes containing the marks
     * @param index The index of the column to fill
     */
    private void fillNotes( int[] v, byte[][] table, int index ) {
      int position = 0;
      String cad = "";
      for( int i = 0; i < table.length; i++ ) {
         String digits = "";
         for( int j = 0; j < table[i].length; j++ ) {
            // Increment the position counter
            position += table[i][j];
            if( digits.length() == 0 ) {
               digits = "";
            }
            if( table[i][j] != 0 ) {
               // Append the digit to the current string
               digits = digits + table[i][j] + "";
            }
         }

         if( digits.lastIndexOf( "" ) == ( digits.length() - 1 ) ) {
            // Remove the last character
            digits = digits.substring( 0, digits.length() - 1 );
         }

         if( cellNotes[index][position] != null ) {
            // If there are already marks in this cell, drop the first character
            if( cellNotes[index][position].length() > 0 ) {
               digits = digits.substring(1, digits.length());
            }
         } else {
            cellNotes[index][position] = "";
         }
         cellNotes[index][position] = ( cellNotes[index][position] + digits + "" );
         v[position-2] = STATE_CONFIRMED;
         position = 0;
      }

    } // fillNotes

    /**
     * Build the seat matrix based on the provided counts
     * This method initializes the seatData array with the seating arrangement
     */
    private void buildSeatMatrix() {
        // Get the seating arrangement from the dataset
        byte[][] seatArrangement = stateCodec.toColumnMatrix(
        		Quiniela.dataset.dcabecera.getAmount());
        int totalSpaces = 0; // To store the total number of spaces
        // Calculate the total number of spaces based on counts
        for (int i = 0; i < counts.length; i++) {
            totalSpaces += counts[i]; // Sum up the counts
         }
        // Initialize the seatData array with the total number of spaces
        seatData = new byte[totalSpaces][3];
        // Fill the seatData array with the seating arrangement
        int nextPos = 0;
        for (int i = 0; i < totalSpaces; i++) {
            // Find the next position with a non-zero count
            for (int j = nextPos; j < counts.length; j++) {
               // If the count for this position is non-zero, assign the seat arrangement
               if (counts[j] != 0) {
                  // Copy the seat arrangement for this position
                  seatData[i] = seatArrangement[j];
                  nextPos = j + 1; // Update nextPos to the next position after the current one
                  j = counts.length; // Exit the loop after finding the first non-zero count
               }
            }
        }
        // Set the total number of spaces
        totalSeats = totalSpaces;
    } // buildSeatMatrix

    /**
     * Count the number of available seats
     * @return The total number of available seats
     */
    private int countSeats() {
        int total = 0;
        for (int i = 0; i < counts.length; i++) {
            total += counts[i]; // Sum up the counts
        }
        return total;
    } // countSeats

    /**
     * Build the row states for a specific column based on the seat data
     * @param n The index of the column for which to build row states
     * @return An array of integers representing the row states (EMPTY, BOOKED)
     */
    private int[] buildRowStates(int n) {
      int[] states = new int[ rowCount - 1 ];
      int count = 0;
      if (n < 3) {
            // Count the seats with a non-zero value in the specified column
            for (int i = 0; i < seatData.length; i++) {
                if (seatData[i][n] != 0) 
                    count++;
            }	
      } else {            
            for ( int i = 0; i < seatData.length; i++ ) {
                if ( seatData[i][1] != 0 || seatData[i][2] != 0 ) {
                   count++;
                }
            }
      }
      for( int i = 0; i < states.length; i++ ) {
         states[i] = STATE_EMPTY;
      }
      for( int i = 0; i <= ( count - 2 ); i++ ) {
         states[i] = STATE_BOOKED;
      }
      return states;
    } // buildRowStates

    /**
     * Fill the models with initial values for the table rows
     * Each model is filled with integer values from 2 to rowCount
     */
    private void fillModels() {
      
      for( int i = 2; i < rowCount + 1; i++ ) {
         model0.addValue( new Integer( i ) );
         model1.addValue( new Integer( i ) );
         model2.addValue( new Integer( i ) );
         model3.addValue( new Integer( i ) );
      }
    } // fillModels

    /**
     * Update the selection colors based on the state of the row
     * @param table The StateTable to update
     * @param i The index of the row in the table
     */
    private void updateRowColors(StateTable table, int i) {
        table.setSelectionForeground(ColorPalette.COLOR_VERDE_OSCURO);
        if (table.estado_filas[i] == STATE_CONFIRMED)
            table.setSelectionBackground(ColorPalette.COLOR_INFORMATIVO);
        else
            table.setSelectionBackground(headerColor);
    }

    public void mouseClicked( MouseEvent e ) {

    }

    public void mouseEntered( MouseEvent e ) {
    }


    /**
     * Handle mouse release event for the table
     * This method is called when the mouse button is released over a table
     * @param e The MouseEvent triggered by the mouse release
     */
    public void mouseReleased( MouseEvent e ) {
        StateTable table = (StateTable)e.getSource();
        int selectedIndices[] = table.getSelectedRows();

        if( selectedIndices.length == 0 ) {
           return;
        }
        int tableIndex = -1;

        table.clearSelection();

        if( selectedIndices.length > 0 ) {
           selectedRow = selectedIndices[0];
        }
        // If the selected row is already booked or confirmed, open the note dialog
        if( (table.estado_filas[selectedRow] == STATE_BOOKED) || (table.estado_filas[selectedRow] == STATE_CONFIRMED) ) {
            if( table == table0 ) {
                tableIndex = 0;}
             else if( table == table1 ) {
                tableIndex = 1;}
             else if( table == table2 ) {
                tableIndex = 2;}
             else if( table == table3 ) {
                tableIndex = 3;
             }

             openNoteDialog( ( selectedRow + 2 ), tableIndex );
        }
    } // mouseReleased

    public void mouseExited( MouseEvent e ) {
    }

    /**
     * Handle mouse press event for the table
     * This method is called when the mouse button is pressed over a table
     * @param e The MouseEvent triggered by the mouse press
     */
    public void mousePressed( MouseEvent e ) {
        StateTable table = (StateTable)e.getSource();
        table.requestFocus();
        table.setSelectionBackground( headerColor );
    } // mousePressed

    /**
     * Open the note dialog for a specific row and table index
     * This method is called when a booked or confirmed row is selected
     * @param rowIndex The index of the selected row
     * @param tableIndex The index of the table where the note will be added
     */
    private void openNoteDialog( int rowIndex, int tableIndex ) {
      MultiSelectDialog dialog = new MultiSelectDialog( this, "", true, totalSeats, rowIndex, tableIndex,
              cellNotes[tableIndex][rowIndex] );
      dialog.show();
      String texto = dialog.result;
      if( texto != null ) {
         if( texto.length() > 1 ) {
            cellStates[tableIndex][selectedRow] = STATE_CONFIRMED;
         }
          else {
            cellStates[tableIndex][selectedRow] = STATE_BOOKED;
          }

         cellNotes[tableIndex][rowIndex] = texto;
      }
    } // openNoteDialog


    public void keyTyped( KeyEvent e ) {
    }

    /**
     * Key Pressed event handler
     * This method is called when a key is pressed
     * @param e The KeyEvent triggered by the key press
     */
    public void keyPressed( KeyEvent e ) {
        StateTable table = (StateTable)e.getSource();

        // If the pressed key is the Tab key, deselect the row and transfer focus to the next component
        if( e.getKeyCode() == KeyEvent.VK_TAB ) {
            table.clearSelection();
            table.transferFocus();
            Object foco = null;
        } 
    } // keyPressed

    public void keyReleased( KeyEvent e ) {
        StateTable table = (StateTable)e.getSource();
        int keyCode = e.getKeyCode();
        int tableIndex = -1;

        if( selectedRow < 0 ) {
           selectedRow = 0;
        }

        switch( keyCode ) {
           case KeyEvent.VK_UP:
              selectedRow = previousRow( selectedRow, table.estado_filas );
              table.setRowSelectionInterval( selectedRow, selectedRow );

              // Update the row colors based on the cell state
              this.updateRowColors(table, selectedRow);

              break;

           case KeyEvent.VK_DOWN:
              selectedRow = nextRow( selectedRow, table.estado_filas );
              table.setRowSelectionInterval( selectedRow, selectedRow );
              // Update the row colors based on the cell state
              this.updateRowColors(table, selectedRow);
           break;

           case KeyEvent.VK_SPACE:
           case KeyEvent.VK_ENTER:

              table.toggleRow( selectedRow );
              table.setRowSelectionInterval( selectedRow, selectedRow );

              // If the selected row is already booked or confirmed, open the note dialog
              if( ( table.estado_filas[selectedRow] == STATE_BOOKED ) || ( table.estado_filas[selectedRow] == STATE_CONFIRMED ) ) {
                  if( table == table0 ) {
                     tableIndex = 0;
                  } else if( table == table1 ) {
                     tableIndex = 1;
                  } else if( table == table2 ) {
                     tableIndex = 2;
                  } else if( table == table3 ) {
                     tableIndex = 3;}

                     openNoteDialog( ( selectedRow + 2 ), tableIndex );
              }
              // Update the row colors based on the cell state
              this.updateRowColors(table, selectedRow);
           break;
        }
    } // keyReleased

    /**
     * Calculate the previous row index based on the current row
     * @param index The index of the current row
     * @param states The array of row states
     * @return The index of the previous row
     */
    private int previousRow( int index, int[] states ) {
      if( index == 0 ) {
         return index;
      }
      return index - 1;
    } // previousRow

    /**
     * Calculate the next row index based on the current row and the states of the rows
     * @param index The index of the current row
     * @param states The array of row states
     * @return The index of the next row
     */
    private int nextRow(int index, int[] states) {
      if( index == ( states.length - 1 ) ) {
         return index;
      }
      if( states[index + 1] != STATE_EMPTY ) {
         return index + 1;
      }
      return index;
    } // nextRow

    /**
     * Build a seat data matrix from the provided marks
     * Each seat is represented by a byte array of size 8
     * The method splits each mark into groups and each group into values
     * @param marks The array of marks for which to build the seat data matrix
     * @return A two-dimensional byte array representing the seat data matrix
     */
    private byte[][] parseSeatData(String[] marks) {
      String msg = "";
      byte[] bytes = new byte[8];
      Vector notes = new Vector();
      for( int i = 0; i < marks.length; i++ ) {
         String line = marks[i];
         if( ( line != null ) && ( line.length() > 0 ) ) {
            String[] sa1, sa2 = null;
            if( line.indexOf( "" ) >= 0 ) {
               sa1 = line.substring( 1, line.length() ).split( "" );
            } else {
               sa1 = new String[] {line};
            }
            for( int j = 0; j < sa1.length; j++ ) {

               if( sa1[j].indexOf( "" ) >= 0 ) {
                  sa2 = sa1[j].split( "" );
               } else {
                  sa2 = new String[]{ sa1[j] };
               }

               bytes = new byte[8];
               for( int k = 0; k < sa2.length; k++ ) {
                  bytes[k] = ( new Byte( sa2[k] ) ).byteValue();
               }

               notes.add( bytes );
            }
         }
      }
      byte[][] table = new byte[notes.size()][8];
      for( int n = 0; n < notes.size(); n++ ) {
         table[n] = (byte[])notes.elementAt( n );
      }

      return table;

    } // parseSeatData

    /**
     * Save the current marks and bets
     * This method processes the seat data and saves it
     * @param closeAfterSave Whether to close the dialog after saving
     */
    private void save(boolean closeAfterSave ) { // Save
      byte[][] homeTable = parseSeatData( cellNotes[0] );
      byte[][] drawTable = parseSeatData( cellNotes[1] );
      byte[][] awayTable = parseSeatData( cellNotes[2] );
      byte[][] restTable = parseSeatData( cellNotes[3] );
      if( mode == Quiniela.code11 ) {
         // If the reserve is in memory, delete it.
         if( regularRecord != null ) {
            Quiniela.dataset.removeCondition(recordId, Quiniela.code11, 0);
            regularRecord = null;
         }

         // If there are selections in the model, create the reserve.
         if( ( homeTable.length > 0 ) || ( drawTable.length > 0 ) || ( awayTable.length > 0 ) || ( restTable.length > 0 ) ) {
            regularRecord = new ByteTables( recordId, Quiniela.code11, 0, homeTable.length,
                  drawTable.length, awayTable.length, restTable.length, homeTable, drawTable, awayTable, restTable );
            Quiniela.dataset.addCondition( regularRecord );
         }
      } else if( mode == Quiniela.code26 ) {

        // If the reserve is in memory, delete it.
        if( specialRecord != null ) {
           Quiniela.dataset.removeColumnCondition(recordId, Quiniela.code26, 0, subId, 0) ;
           specialRecord = null;
        }

        // If there are selections in the model, create the reserve.
        if( ( homeTable.length > 0 ) || ( drawTable.length > 0 ) || ( awayTable.length > 0 ) || ( restTable.length > 0 ) ) {
           specialRecord = new TileGrid( recordId, Quiniela.code26,
                 0, subId, buildBitmask(), 0, homeTable.length, drawTable.length, awayTable.length, restTable.length, homeTable, drawTable, awayTable, restTable );

           Quiniela.dataset.addCondition( specialRecord );
        }
      }

      // If the closeAfterSave parameter is true, close the dialog
      if( closeAfterSave ) {
          dispose();
      }
    }

    /**
     * Cancel button action
     * This method is called when the cancel button is clicked
     * @param e The event that triggered the cancel action
     */
    void onCancel(ActionEvent e) {
        dialogResult = 0; // Set the dialog result to 0 (cancel)
        dispose(); // Dispose of the dialog
    } // onCancel

    /**
     * Clear button action
     * This method is called when the clear button is clicked
     * It resets all booked or confirmed seats after a confirmation dialog
     * @param e The event that triggered the clear action
     */
    void onClear(ActionEvent e) { // Clear
        // If there are booked seats, ask for confirmation
        if (!table0.hasMarkedState() &&
            !table1.hasMarkedState() &&
            !table2.hasMarkedState() && 
            !table3.hasMarkedState() ) {
            // There are no booked seats, inform the user
            Dialogs.showMessage(this,
                unscrambleText( "" ),
                this.getTitle());
        } else {
            // There are booked seats, ask for confirmation
            int resultado = Dialogs.showDialog(this, 
                unscrambleText( "" ),
                this.getTitle());

            // If the result is YES, reset all booked or confirmed seats
            if (resultado == Dialogs.YES_OPTION) {
                // Reset all booked or confirmed seats in table0
                for (int i = 0; i < cellStates[0].length; i++) {
                    if (table0.estado_filas[i] != STATE_EMPTY) {
                        table0.estado_filas[i] = STATE_BOOKED;
                    }
                }
                // Reset all booked or confirmed seats in table1
                for (int i = 0; i < cellStates[1].length; i++) {
                    if (table1.estado_filas[i] != STATE_EMPTY) {
                        table1.estado_filas[i] = STATE_BOOKED;
                    }
                }
                // Reset all booked or confirmed seats in table2
                for (int i = 0; i < cellStates[2].length; i++) {
                    if (table2.estado_filas[i] != STATE_EMPTY) {
                        table2.estado_filas[i] = STATE_BOOKED;
                    }
                }
                // Reset all booked or confirmed seats in table3
                for (int i = 0; i < cellStates[3].length; i++) {
                    if (table3.estado_filas[i] != STATE_EMPTY) {
                        table3.estado_filas[i] = STATE_BOOKED;
                    }
                }
                // Refresh the models to update the UI
                this.model0.refreshStructure();
                this.model1.refreshStructure();
                this.model2.refreshStructure();
                this.model3.refreshStructure();

                // Clear all notes in the cellNotes array
                for (int i = 0; i < cellNotes.length; i++) {
                    for (int j = 0; j < cellNotes[i].length; j++) {
                        cellNotes[i][j] = "";
                    }
                }

            } // if
        }
    } // onClear

    /**
     * Help button action
     * This method is called when the help button is clicked
     * It shows the help for the current mode of operation.
     * @param e The event that triggered the help action
     */
    void onHelp(ActionEvent e) {
        if (this.mode == Quiniela.code11 ) {
            Quiniela.showHelp(unscrambleText( "" ));
        } else {
            if( this.mode == Quiniela.code26) {
                Quiniela.showHelp(unscrambleText( "" ));
            }
        }
    } // onHelp

    /**
     * Build the bitmask for the selected seats
     * Each bit in the bitmask corresponds to a cell in the counts array
     * If a cell is marked (1), the corresponding bit is set to 1, otherwise it remains 0
     * @return The calculated bitmask as an integer
     */
    private int buildBitmask() {
      int n = 0;
      for( int i = 0; i < counts.length; i++ ) {
          if( counts[i] == 1 ) {
            n = n|( ( (int)Math.pow( 2.0, i) ) );
          }
      }
      return n;

    } // buildBitmask

    /**
     * Conditions button action
     * This method is called when the conditions button is clicked
     * It saves the current marks and opens a dialog to edit conditions based on the current mode of operation
     * @param e The event that triggered the conditions action
     */
    void onConditions(ActionEvent e) {
        this.save( false );
        if( mode == Quiniela.code11 ) {
            new RangeDialog( this, true, recordId, mode ).show();
        }

        if( mode == Quiniela.code26 ) {
            ConditionSet savedCond = new ConditionSet();
            savedCond.copyFrom( Quiniela.dataset.mis_condiciones );

            Quiniela.dataset.mis_condiciones.Cond_generales.removeAllElements();

            // Register the current reserve again before opening the dialog
            if( specialRecord != null ) {
               Quiniela.dataset.addCondition(specialRecord);
            }

            new PageStatsDialog( this, true, recordId, mode, subId ).show();

            Quiniela.dataset.mis_condiciones.Cond_generales.removeAllElements();
            Quiniela.dataset.mis_condiciones.copyFrom( savedCond );
        }
    } // onConditions

    public void windowDeactivated( WindowEvent e ) {
    }

    public void windowActivated( WindowEvent e ) {
    }

    public void windowDeiconified( WindowEvent e ) {
    }

    public void windowIconified( WindowEvent e ) {
    }

    public void windowClosed( WindowEvent e ) {
    }

    /**
     * This method is called when the window is closing
     * It restores the reserve found at the beginning of the edition
     * @param e The WindowEvent triggered by the window closing event
     */
    public void windowClosing( WindowEvent e ) {
      // Neutralize bookings made in this match by overwriting them
      // with the ones found at the beginning of the reservation edition
      if( dialogResult > 0 ) {
         return;
      }

      if( mode == Quiniela.code11 ) {
         if( savedRegularRecord != null ) {
            Quiniela.dataset.addCondition( savedRegularRecord );
         } else if( regularRecord != null ) {
            Quiniela.dataset.removeCondition(recordId, Quiniela.code11, 0);
            regularRecord = null;
         }
      } else if( mode == Quiniela.code26 ) {
         if( savedSpecialRecord != null ) {
            Quiniela.dataset.addCondition( savedSpecialRecord );
         } else if( specialRecord != null ) {
            Quiniela.dataset.removeColumnCondition(recordId, Quiniela.code26, 0, subId, 0);
            specialRecord = null;
         }
      }

    } // windowClosing

    /**
     * This method is called when the window is open.
     *
     * @param e The WindowEvent triggered by the window opening event
     */
    public void windowOpened( WindowEvent e ) {
        // Set the focus on the first table that has a marked state
        for( int i = 0; i < cellStates[0].length; i++ ) {
            if (cellStates[0][i] != STATE_EMPTY) {
                table0.requestFocus();
                return;
            }
        }
        
        for( int i = 0; i < cellStates[1].length; i++ ) {
            if (cellStates[1][i] != STATE_EMPTY) {
                table1.requestFocus();
                return;
            }
        }   
        
        for( int i = 0; i < cellStates[2].length; i++ ) {
            if (cellStates[2][i] != STATE_EMPTY) {
                table2.requestFocus();
                return;
            }
        }    
    } // windowOpened

    /** UNSCRAMBLE TEXT */
    private static String unscrambleText(String t) {
      char[] ca = t.toCharArray();
      int xor_count = 0;
      for ( int i = 0, length = ca.length; i < length; i++ ) {

         switch ( xor_count ) {
            case 0:
                  ca[i] = (char)( (int)ca[i] ^ 46 );
                  xor_count++;
                  break;
            case 1:
                  ca[i] = (char)( (int)ca[i] ^ 117 );
                  xor_count++;
                  break;
            case 2:
                  ca[i] = (char)( (int)ca[i] ^ 31 );
                  xor_count++;
                  break;
            case 3:
                  ca[i] = (char)( (int)ca[i] ^ 121 );
                  xor_count++;
                  break;
            case 4:
                  ca[i] = (char)( (int)ca[i] ^ 48 );
                  xor_count = 0;
                  break;
         }
      }
      return new String( ca );
   } // unscrambleText

} // end ReservationEditDialog
