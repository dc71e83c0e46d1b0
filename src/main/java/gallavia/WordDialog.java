/*
 * Implements a dialog for keeping a word list in the database reached through Quiniela.pageOne,
 * with actions to search, list all, add and delete words. The constructor takes the connection
 * before building the absolute-positioned layout with jbInit, then runs createTable and installs
 * the cell renderer. Search and show-all both fill the shared words Vector, which is also the
 * JList's data, and clearList empties it between runs. Add, delete and close each assign a new
 * DataImporter to Quiniela.frame, and deleteWord looks up ids through that object's idOf.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;


public class WordDialog extends JDialog {

  JLabel label = new JLabel();
  JTextField searchField = new JTextField();
  JButton addButton = new JButton();
  JButton closeButton = new JButton();
  JButton showAllButton = new ImageButton(Quiniela.loadIcon(decryptString("")));
  JButton        searchButton   = new ImageButton(Quiniela.loadIcon(decryptString("")));
  JList          wordList       = new JList();
  /**
   * Holds the entries shown in wordList; search and showAll pass it to setListData, and clearList
   * empties it.
   */
  Vector         words          = new Vector();
  TitledBorder   titledBorder;
  Border         border;
  /**
   * Taken from Quiniela.pageOne in the main constructor; every query and update goes through its
   * sentencia statement.
   */
  DbConnection connection;

  JScrollPane scrollPane = new JScrollPane();
  JPanel listPanel = new JPanel();
  JButton deleteButton = new JButton();

  public WordDialog( Frame frame, String string6, boolean b ) {
    super( frame, string6, b );
    // The connection must be assigned before createTable and any action runs, because they all use
    // connection.sentencia.
    connection = Quiniela.pageOne;
    try {
      jbInit();
      Dimension dimension = this.getSize();
      this.getLocation();
      Dimension dimension1 = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the dialog using the 560x400 size set in jbInit, shifted 5 px left and 25 px up;
      // on a 1920x1080 screen x = (1920-560)/2-5 = 675 and y = (1080-400)/2-25 = 315.
      this.setLocation( new Point( (((int)dimension1.getWidth()-dimension.width)/2)-5, (((int)dimension1.getHeight()-dimension.height)/2)-25 ) );

      this.pack();
      // Runs after the UI is built, so a failing statement cannot leave the dialog without
      // components.
      createTable();
      wordList.setCellRenderer( new ComboItemRenderer( this ) );
    }
    catch( Exception e ) { e.printStackTrace(); }
  }

  /**
   * Builds no components and leaves connection null, so the action methods only work on instances
   * made with the other constructor.
   */
  public WordDialog() {  }

  /*── Componer visualmente el formulario.  ──────────────────────────────────────────────────────────────────────────*/
  void jbInit() throws Exception {

    JPanel panel = new JPanel();
    panel.setPreferredSize( new Dimension(560, 400) );

    // With a null layout, every child keeps the pixel rectangle given by setBounds, so moving a
    // control means editing its Rectangle.
    panel.setLayout( null );
    panel.setBorder( new TitledBorder(decryptString("")) );
    panel.setBackground(ColorPalette.AZUL_MEDIO );
    // This replaces the TitledBorder set just above; only the bevel titled border is kept.
    panel.setBorder( new app.ui2.BevelTitledBorder( decryptString("") ) );

    label.setFont( new Font(decryptString(""), Font.BOLD, 12) );
    label.setMaximumSize(new Dimension(5, 10)           );
    label.setMinimumSize(new Dimension(5, 10)           );
    label.setPreferredSize(new Dimension(5, 10)         );
    label.setText( decryptString("") );
    label.setBounds( new Rectangle(33, 56, 131, 22) );

    searchField.setFont( new Font(decryptString(""), Font.BOLD, 12)                                  );
    // Pressing Tab in the search field moves focus straight to the add button.
    searchField.setNextFocusableComponent( addButton );
    searchField.setHorizontalAlignment( SwingConstants.CENTER );
    searchField.setBounds( new Rectangle(167, 52, 112, 31) );
    searchField.addKeyListener( new KeyReleaseRouterEM( this ) );

    addButton.setBounds( new Rectangle(332, 126, 153, 35) );
    addButton.setText( decryptString("") );
    addButton.addActionListener( new ScorePanelActionA( this ) );

    closeButton.setBounds( new Rectangle(332, 175, 153, 35) );
    closeButton.setText( decryptString("") );
    closeButton.addActionListener( new ScorePanelActionB( this ) );

    showAllButton.setBounds( new Rectangle(354, 322, 77, 24) );
    showAllButton.addActionListener( new ScorePanelActionD( this ) );

    wordList.setFont( new Font(decryptString(""), Font.BOLD, 12) );

    searchButton.setBounds( new Rectangle(354, 274, 77, 24) );
    searchButton.setActionCommand( "" );
    searchButton.addActionListener( new ScorePanelActionC( this ) );

    scrollPane.setBounds( new Rectangle(13, 21, 151, 253) );

    // Bounds of scrollPane are relative to this panel, which itself sits inside the main panel.
    listPanel.setBounds( new Rectangle(76, 106, 170, 280) );
    listPanel.setLayout( null );
    listPanel.setBorder( new app.ui2.BevelTitledBorder( decryptString("") ) );
    listPanel.setBackground( ColorPalette.AZUL_SUAVE );
    deleteButton.addActionListener( new ScorePanelActionE( this ) );
    deleteButton.setText( decryptString("") );
    deleteButton.setBounds( new Rectangle(333, 228, 153, 35) );
    panel.add(addButton, null);
    panel.add(closeButton, null);
    panel.add(listPanel, null);
    listPanel.add( scrollPane, null );
    panel.add( searchField, null );
    panel.add( label, null );
    panel.add( showAllButton, null );
    panel.add( searchButton, null );
    panel.add( deleteButton, null );

    // The list is added to the viewport, not the scroll pane itself, so it scrolls when rows
    // exceed the 253 px height.
    scrollPane.getViewport().add( wordList, null );

    this.getContentPane().add(panel, null);
    this.setResizable( false );
    this.setSize(560, 400);
    this.setTitle( decryptString("") );

    this.addWindowListener( new WindowCloseShowNewForwarder(this) );
  }

  /*── Znalezienie slow o podanym sufixie  ───────────────────────────────────────────────────────────────────────────*/
  void search( ActionEvent actionEvent ) {
    // Empty input shows a message and returns before any query or list clearing.
    if( searchField.getText().length() == 0 ) {
      Dialogs.showMessage(this, decryptString(""), "" );
      return;
    }
    try {
      clearList();
      String string   = decryptString("");
      // Every executeQuery on the shared statement closes that statement's previous ResultSet
      // under JDBC, so each result must be read fully before the next query.
      ResultSet resultSet = connection.sentencia.executeQuery( string );
      // The list gets the same Vector before rows are added, so the matches added below fill the
      // list's data.
      wordList.setListData( words );
      while( resultSet.next() ) {
        String string1 = resultSet.getString( decryptString("") );
        if( matchesPrefixOrSuffix( searchField.getText(), string1 ) ) words.add( string1 );
      }
      // Shows a message when no row passed the match test.
      if( words.size() == 0 ) Dialogs.showMessage(this, decryptString(""), "" );
      resultSet.close();
    }
    catch( SQLException e ) { e.printStackTrace(); }
  }

  /*── Dodanie slowa do listy  ───────────────────────────────────────────────────────────────────────────────────────*/
  void addWord( ActionEvent actionEvent ) {

    String string1 = decryptString("");

    // Empty input is rejected with a warning dialog before any database access.
    if( searchField.getText().length() == 0 ) {
      JOptionPane.showMessageDialog( this, decryptString(""), decryptString(""),
          JOptionPane.WARNING_MESSAGE );
      return;
    }
    int i1;
    try {
      String string4 = decryptString("");
      ResultSet resultSet1 = connection.sentencia.executeQuery( string4 );
      while( resultSet1.next() ) {
        // Duplicate check ignores case; a match shows a message, clears the field and stops before
        // any insert.
        if ( resultSet1.getString(decryptString("")).toUpperCase().equals(searchField.getText().toUpperCase())) {
          Dialogs.showMessage(this, decryptString("") + searchField.getText() + decryptString(""), "");
          searchField.setText("");
          resultSet1.close();
          return;
        }
      }
      ResultSet resultSet = connection.sentencia.executeQuery( string1 );
      resultSet.next();
      // The new id is one more than the integer read from the first row of the query, so a value
      // of 41 gives 42.
      i1 = resultSet.getInt( decryptString("") ) + 1;
      resultSet.close();
      // Stores the word upper-cased and doubles each single quote, so O'NEIL is written as O''NEIL
      // inside the SQL literal.
      String string2 = decryptString("")+i1+decryptString("")+searchField.getText().toUpperCase().replace("'", "''")+decryptString("");
      connection.sentencia.execute( string2 );
      Quiniela.frame = new DataImporter();
      searchField.setText( "" );
      clearList();
      Dialogs.showMessage(this, decryptString(""), "");
    }
    catch( SQLException e ) { e.printStackTrace(); }
    // Runs even after an SQLException, returning focus for the next entry.
    searchField.requestFocus();
  }

  /*── Usuniecie slowa z listy  ──────────────────────────────────────────────────────────────────────────────────────*/
  void deleteWord( ActionEvent actionEvent ) {
    String word = searchField.getText();
    // idOf returns -1 when the word is unknown; that case stops before any SQL runs.
    int notID = Quiniela.frame.idOf(word.toUpperCase());
    System.out.println(decryptString("")+word+decryptString("")+notID);
    int ID;
    if (notID == -1) {
      Dialogs.showMessage(this, decryptString(""), "");
      return;
    }
    ID = notID;
    try {
      String string4 = decryptString("")+ID;
      ResultSet resultSet1 = connection.sentencia.executeQuery(string4);
      // Any row returned by this id query blocks the delete: a message is shown and the method
      // returns.
      while( resultSet1.next() ) {
        Dialogs.showMessage(this, decryptString(""), "");
        return;
      }
      resultSet1.close();
      String string3 = decryptString("")+(ID);
      // Only reached when the check query returned no rows.
      connection.sentencia.execute( string3 );
      Quiniela.frame = new DataImporter();
      Dialogs.showMessage(this, decryptString("")+word, "");
      searchField.setText("");
      clearList();
    }
    catch( SQLException e ) { e.printStackTrace(); }
  }
  /*── Zamkniecie okna  ──────────────────────────────────────────────────────────────────────────────────────────────*/
  void close( ActionEvent actionEvent ) {
    Quiniela.frame = new DataImporter();
    this.dispose();
  }

  /**
   * Any key release empties the results, so the list never shows matches for text that has since
   * changed.
   */
  void onKeyReleased( KeyEvent keyEvent ) { clearList(); }

  /*── Utworzenie tabeli (jesli jej jeszcze nie bylo)  ───────────────────────────────────────────────────────────────*/
  private void createTable() {
    String string1 = decryptString("");
    // SQLException is swallowed, so if this statement fails, for example on a later run, the
    // dialog still opens normally.
    try { connection.sentencia.execute( string1 ); }
    catch( SQLException e ) {}
  }

  /*── Bada, czy poczatek lub koniec slowa pasuje do tekstu  ─────────────────────────────────────────────────────────*/
  private boolean matchesPrefixOrSuffix( String text, String word ) {
    text = text.toUpperCase();
    word = word.toUpperCase();
    // Compares at most three letters, fewer when the typed text is shorter; text AB compares two.
    int i = text.length()>2 ? 3 : text.length();
    // True when the text begins with the word's first i letters or ends with its last i; text
    // PERRO and word GORRO match on RRO, and CASA matches CASADO on CAS.
    if( text.startsWith( word.substring(0, i) ) || text.endsWith( word.substring(word.length()-i, word.length()) ) ) return true;
    return false;
  }

  /*── Czyszczenie listy  ────────────────────────────────────────────────────────────────────────────────────────────*/
  private void clearList() {
    words.removeAllElements();
    // updateUI makes the list redraw after its backing Vector was emptied in place.
    wordList.updateUI();
  }

  /*── Pokazanie wszystkich slow  ────────────────────────────────────────────────────────────────────────────────────*/
  void showAll( ActionEvent actionEvent ) {
    try {
      clearList();
      // Attaching the emptied Vector first means the rows added below all end up in the list.
      wordList.setListData( words );
      String string = decryptString("");
      ResultSet resultSet = connection.sentencia.executeQuery( string );
      while( resultSet.next() ) words.add( resultSet.getString(decryptString("")) );
      resultSet.close();
    }
    catch( SQLException e ) { e.printStackTrace(); }
  }

  /**
   * XORs each character with one of five fixed values picked by its position modulo 5; since XOR
   * undoes itself, running the result through again gives back the input.
   */
  private static String decryptString(String s) {
    char[] chars = s.toCharArray();
    for (int i=0; i<chars.length; i++) {
      int keyI;
      switch (i % 5) {
        case 0: keyI=75; break;
        case 1: keyI=122; break;
        case 2: keyI=87; break;
        case 3: keyI=117; break;
        default: keyI=23;
      }
      chars[i] = (char)(((int)chars[i]) ^ keyI);
    }
    return new String(chars);
  }
}
