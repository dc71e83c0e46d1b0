/*
 * A modal dialog for entering one record, keyed by a four-digit code and a number, that holds a
 * description, three small numeric values and a two-part grid of names picked from a list loaded
 * from the database. Each key typed in the code or number field calls loadByCode. If the database
 * already has a matching row, the dialog switches from add mode to edit mode, fills the form and
 * locks the description. In add mode, names are moved from the list into seatModel with the space
 * key, and the search field jumps the list to the first name with a matching prefix. Save and
 * submit then write a header statement and one statement per grid entry, or apply an edit. The
 * addMode and editing flags and the parallel nameItems and idItems vectors are shared state that
 * most handlers read.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import app.db.ConnectionManager;
import app.db.DbConnection;
import app.ui2.BevelTitledBorder;
import app.ui2.BoundedIntField;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

public class SeatBookingDialog extends JDialog implements DocumentListener {
  /**
   * Passed as the last constructor argument of codeField.
   */
  private static int startYear = 1940;
  /**
   * Cap checked in validateSeatSelection: once the grid holds this many entries and no cell is
   * selected, another name is refused.
   */
  private static int seatLimit = 22;

  JLabel codeLabel = new JLabel();
  JLabel dateLabel = new JLabel();
  JLabel timeLabel = new JLabel();
  JLabel nameLabel = new JLabel();
  JLabel phoneLabel = new JLabel();
  JLabel emailLabel = new JLabel();

  /**
   * Built while the instance fields initialize, so startYear must already be set, which it is
   * because static fields initialize first.
   */
  BoundedIntField codeField = new BoundedIntField(4, 4, 2100, startYear);
  BoundedIntField numberField = new BoundedIntField(2, 1, 45, 1);
  JTextField descriptionField = new JTextField();
  JButton searchButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton saveButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton deleteButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton exitButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton newButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  JButton editButton = new ImageButton(Quiniela.loadIcon(decodeText("")));

  JScrollPane listScroll = new JScrollPane();
  JList nameList = new JList();
  JPanel listPanel;
  JScrollPane gridScroll = new JScrollPane();
  JPanel contentPanel;
  JPanel gridPanel;
  TitledBorder mainTitleBorder;
  TitledBorder panelTitleBorder;
  TitledBorder emptyTitleBorder;

  Border etchedBorder;
  Border emptyBorder;
  SlotTableModel seatModel = new SlotTableModel();
  HighlightTable seatTable = new HighlightTable(seatModel);

  /**
   * Filled together in loadNames, so position j of nameItems and position j of idItems describe
   * the same database row; saveNew relies on this to turn a grid name into an id.
   */
  private Vector nameItems = new Vector();
  private Vector idItems = new Vector();
  /**
   * Values read from the database by loadReservation; isChanged compares the three spinner fields
   * against them.
   */
  int savedFirst;
  int savedSecond;
  int savedThird;

  /**
   * Set by loadByCode just before the lookup and put back to 0 by clearFields.
   */
  int currentCode;
  int currentNumber;
  /**
   * True until loadReservation finds an existing row, and set back to true by resetForm; save,
   * submit, update and the space key all branch on it.
   */
  private boolean addMode = true;
  private boolean editing = false;
  /**
   * Every query here runs through this connection's single sentencia statement.
   */
  DbConnection database = Quiniela.pageOne;
  ConnectionManager pendingRow = null;
  JTextField suffixField = new JTextField();
  JLabel suffixLabel = new JLabel();
  JLabel headerLabel = new JLabel(decodeText(""));
  BoundedIntField firstSpinner = new BoundedIntField(2, 1, 10, 0);
  BoundedIntField secondSpinner = new BoundedIntField(2, 1, 10, 0);
  BoundedIntField thirdSpinner = new BoundedIntField(2, 1, 10, 0);
  TextFormat renderer = new TextFormat();
  JTextField searchField = new JTextField();
  JLabel searchLabel = new JLabel();
  JPanel headerPanel = new JPanel();
  /**
   * Builds the layout, centers the window, creates the tables and loads the names. Any exception
   * is printed, and the dialog stays in whatever state it reached.
   */
  public SeatBookingDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      initComponents();
      Dimension dim = getSize();
      getLocation();
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      // Centers using the 790x570 size set in initComponents and then shifts up by 13; on a
      // 1280x1024 screen this gives x = (1280-790)/2 = 245 and y = (1024-570)/2 - 13 = 214.
      setLocation( ( (int) screen.getWidth() - dim.width) / 2, ( (int)
          screen.getHeight() - dim.height) / 2 - 13);
      // pack runs after positioning, so the window is resized to the content panel's 790x537
      // preferred size while keeping the top-left corner already chosen.
      pack();
      // initDatabase runs first so its statements have executed before loadNames queries.
      initDatabase();
      loadNames();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Passes no owner and modal false, but initComponents calls setModal(true) afterwards, so the
   * dialog still ends up modal.
   */
  public SeatBookingDialog() {
    this(null, "", false);
  }

  /**
   * Uses absolute positioning throughout, so each component gets explicit bounds, and tab order is
   * wired by hand through setNextFocusableComponent. Each button and field reports to a small
   * relay or listener object that receives this dialog and calls back into the matching handler.
   */
  void initComponents() throws Exception {
    mainTitleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(178, 178, 178)), decodeText(""));
    etchedBorder = BorderFactory.createEtchedBorder(Color.white,
                                                    new Color(148, 145, 140));
    panelTitleBorder = new TitledBorder(etchedBorder, decodeText(""));
    emptyBorder = BorderFactory.createEmptyBorder();
    emptyTitleBorder = new TitledBorder(emptyBorder, decodeText(""));
    // This null layout is on the original content pane, which is replaced by contentPanel a few
    // steps later; contentPanel gets its own null layout.
    this.getContentPane().setLayout(null);
    this.setTitle(decodeText(""));
    contentPanel = new JPanel();
    contentPanel.setPreferredSize(new Dimension(790, 537));
    contentPanel.setBounds(new Rectangle(0, 0, 790, 537));
    contentPanel.setLayout(null);
    this.setContentPane(contentPanel);
    this.setModal(true);
    this.setResizable(false);
    this.setSize(790, 570);
    codeLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    codeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    codeLabel.setText(decodeText(""));
    codeLabel.setBounds(new Rectangle(47, 21, 86, 36));
    codeField.setFont(new Font(decodeText(""), Font.BOLD, 12));
    // Focus moves from code to number to description to the three spinners, then the search field
    // and the list, and finally wraps from the exit button back to the code field.
    codeField.setNextFocusableComponent(numberField);
    codeField.setHorizontalAlignment(SwingConstants.CENTER);
    codeField.setBounds(new Rectangle(142, 28, 65, 24));
    suffixField.setEditable(false);
    suffixField.setBounds(new Rectangle(219, 28, 26, 24));
    suffixField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    suffixField.setFont(new Font(decodeText(""), Font.BOLD, 12));
    suffixField.setHorizontalAlignment(SwingConstants.CENTER);
    suffixField.setRequestFocusEnabled(false);
    suffixLabel.setFont(new Font(decodeText(""), Font.BOLD, 14));
    suffixLabel.setHorizontalAlignment(SwingConstants.CENTER);
    suffixLabel.setText("");
    suffixLabel.setBounds(new Rectangle(207, 30, 15, 17));
    dateLabel.setBounds(new Rectangle(285, 21, 101, 36));
    dateLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    dateLabel.setText(decodeText(""));
    numberField.setFont(new Font(decodeText(""), Font.BOLD, 12));
    numberField.setHorizontalAlignment(SwingConstants.CENTER);
    numberField.setBounds(new Rectangle(395, 28, 47, 24));
    timeLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    timeLabel.setText(decodeText(""));
    timeLabel.setBounds(new Rectangle(482, 21, 101, 36));
    descriptionField.setNextFocusableComponent(firstSpinner);
    descriptionField.setFont(new Font(decodeText(""), Font.BOLD, 12));
    descriptionField.setHorizontalAlignment(SwingConstants.CENTER);
    descriptionField.setBounds(new Rectangle(591, 28, 141, 24));
    listScroll.setNextFocusableComponent(saveButton);
    listScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.
        AZUL_MEDIO, 2));
    searchButton.setBounds(new Rectangle(45, 235, 77, 24));
    searchButton.addActionListener(new SeatBookingPlaceholderRelay(this));
    nameLabel.setBounds(new Rectangle(153, 85, 150, 36));
    nameLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    nameLabel.setText(decodeText(""));
    phoneLabel.setBounds(new Rectangle(153, 125, 150, 36));
    phoneLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    phoneLabel.setText(decodeText(""));
    emailLabel.setBounds(new Rectangle(153, 165, 150, 36));
    emailLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    emailLabel.setText(decodeText(""));
    saveButton.setBounds(new Rectangle(256, 501, 77, 24));
    saveButton.setNextFocusableComponent(deleteButton);
    deleteButton.setBounds(new Rectangle(422, 501, 77, 24));
    exitButton.setNextFocusableComponent(codeField);
    exitButton.setBounds(new Rectangle(607, 501, 77, 24));
    clearButton.setBounds(new Rectangle(46, 501, 131, 24));
    saveButton.addActionListener(new SeatBookingSaveRelay(this));
    deleteButton.addActionListener(new SeatBookingRemoveSeatRelay(this));
    exitButton.addActionListener(new SeatBookingCloseRelay(this));
    clearButton.addActionListener(new SeatBookingClearGridRelay(this));
    codeField.addKeyListener(new CodeKeyListener(this));
    codeField.addFocusListener(new CodeFocusListener(this));
    numberField.addKeyListener(new NumberKeyListener(this));
    numberField.addFocusListener(new NumberFocusListener(this));
    newButton.addActionListener(new SeatBookingSubmitRelay(this));
    newButton.setBounds(new Rectangle(178, 235, 85, 24));
    editButton.setBounds(new Rectangle(322, 235, 151, 24));
    editButton.addActionListener(new SeatBookingUpdateRelay(this));
    seatTable.setBounds(new Rectangle(67, 5, 150, 0));
    nameList.setFont(new Font(decodeText(""), Font.BOLD, 12));
    nameList.setNextFocusableComponent(searchButton);
    nameList.setSelectionBackground(ColorPalette.AZUL_SUAVE);
    nameList.setSelectionForeground(ColorPalette.COLOR_NEGRO);
    nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    nameList.addKeyListener(new SpaceKeyToggleHandler(this));
    nameList.addFocusListener(new NameListFocusListener(this));
    // Sets the same panel that is already the content pane, so nothing changes here.
    this.setContentPane(contentPanel);
    gridPanel = new JPanel();
    gridPanel.setLayout(null);
    gridPanel.setBackground(ColorPalette.AZUL_SUAVE);
    gridPanel.setBounds(new Rectangle(37, 213, 496, 274));
    gridPanel.setBorder(new BevelTitledBorder(decodeText("")));
    listPanel = new JPanel();
    listPanel.setLayout(null);
    listPanel.setBackground(ColorPalette.AZUL_SUAVE);
    listPanel.setBounds(new Rectangle(565, 102, 197, 383));
    listPanel.setBorder(new BevelTitledBorder(decodeText("")));
    listScroll.setBounds(new Rectangle(23, 42, 151, 326));
    gridScroll = new JScrollPane();
    gridScroll.setBorder(null);
    gridScroll.setBounds(new Rectangle(27, 26, 449, 201));
    gridScroll.setBackground(ColorPalette.COLOR_BLANCO);
    gridScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    firstSpinner.setBounds(new Rectangle(322, 91, 47, 24));
    firstSpinner.setHorizontalAlignment(SwingConstants.CENTER);
    firstSpinner.setNextFocusableComponent(secondSpinner);
    firstSpinner.setFont(new Font(decodeText(""), Font.BOLD, 12));
    firstSpinner.addKeyListener(new FirstSpinnerKeyListener(this));
    secondSpinner.setBounds(new Rectangle(322, 130, 47, 24));
    secondSpinner.setHorizontalAlignment(SwingConstants.CENTER);
    secondSpinner.setNextFocusableComponent(thirdSpinner);
    secondSpinner.setFont(new Font(decodeText(""), Font.BOLD, 12));
    secondSpinner.addKeyListener(new SecondSpinnerKeyListener(this));
    thirdSpinner.setBounds(new Rectangle(323, 170, 47, 24));
    thirdSpinner.setHorizontalAlignment(SwingConstants.CENTER);
    thirdSpinner.setNextFocusableComponent(searchField);
    thirdSpinner.setFont(new Font(decodeText(""), Font.BOLD, 12));
    thirdSpinner.addKeyListener(new ThirdSpinnerKeyListener(this));
    searchField.setFont(new Font(decodeText(""), Font.BOLD, 12));
    searchField.setNextFocusableComponent(nameList);
    searchField.setHorizontalAlignment(SwingConstants.CENTER);
    searchField.setBounds(new Rectangle(591, 67, 143, 26));
    searchField.addKeyListener(new SearchFieldKeyListener(this));
    searchLabel.setBounds(new Rectangle(482, 60, 101, 36));
    searchLabel.setText(decodeText(""));
    searchLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    headerPanel.setBounds(new Rectangle(23, 24, 150, 18));
    headerPanel.setLayout(null);
    headerPanel.setBackground(ColorPalette.AZUL_SUAVE);
    headerLabel.setFont(new Font(decodeText(""), Font.BOLD, 12));
    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    headerPanel.add(headerLabel, null);
    headerLabel.setBounds(new Rectangle(0, 0, 150, 18));
    headerLabel.setBorder(BorderFactory.createLineBorder(ColorPalette.
        AZUL_MEDIO, 2));
    contentPanel.add(codeLabel, null);
    contentPanel.add(codeField, null);
    contentPanel.add(dateLabel, null);
    contentPanel.add(numberField, null);
    contentPanel.add(timeLabel, null);
    contentPanel.add(descriptionField, null);
    contentPanel.add(nameLabel, null);
    contentPanel.add(phoneLabel, null);
    contentPanel.add(emailLabel, null);
    contentPanel.add(gridPanel);
    gridPanel.add(gridScroll);
    // Adding the table to the viewport makes the scroll pane manage its size, which overrides the
    // zero-height bounds given earlier.
    gridScroll.getViewport().add(seatTable, null);
    contentPanel.add(listPanel, null);
    listPanel.add(listScroll);
    listPanel.add(headerPanel, null);
    contentPanel.add(clearButton, null);
    contentPanel.add(saveButton, null);
    contentPanel.add(suffixField, null);
    contentPanel.add(suffixLabel, null);
    contentPanel.add(firstSpinner, null);
    contentPanel.add(secondSpinner, null);
    contentPanel.add(thirdSpinner, null);
    contentPanel.add(searchField, null);
    // The list scrolls inside listScroll, which sits inside listPanel next to the header panel.
    listScroll.getViewport().add(nameList, null);
    gridPanel.add(editButton, null);
    gridPanel.add(searchButton, null);
    gridPanel.add(newButton, null);
    contentPanel.add(searchLabel, null);
    contentPanel.add(deleteButton, null);
    contentPanel.add(exitButton, null);
    contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
    // A double click on a name is handled by this opener, separately from the space-key path.
    DoubleClickOpener listOpener = new DoubleClickOpener(this);
    nameList.addMouseListener(listOpener);
    // Registers this dialog as the search field's document listener, so every insert, removal or
    // attribute change reruns the prefix search.
    searchField.getDocument().addDocumentListener(this);
  }

  /**
   * Checks run in this order: the grid has rows, all form fields are filled, and code and number
   * are not empty; any failure shows a message and stops. In add mode, answering no still saves
   * the record but skips the schedule; any other answer saves it and, if that worked, builds and
   * saves a RoundRobinSchedule for the same code and number. In edit mode, changed spinners lead
   * to a prompt that either discards the form or calls saveEdit; with no change, the dialog
   * closes.
   */
  void onSaveClicked(ActionEvent e) {
    if (hasNoSeats()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (!isFormComplete()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (codeField.getText().length() == 0 ||
        numberField.getText().length() == 0) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    // Parsed before saveNew runs, because saveNew clears the code and number fields on success.
    // The checks above only rule out empty text.
    int code = new Integer(codeField.getText()).intValue();
    int number = new Integer(numberField.getText()).intValue();
    if (addMode) {
      if (Dialogs.showDialog(this,
                             decodeText(""),
                             decodeText("")) ==
          Dialogs.NO_OPTION) {
        saveNew();
      }
      else {
        if (saveNew()) {
          RoundRobinSchedule schedule = new RoundRobinSchedule(code, number);
          schedule.saveSchedule();
        }
      }
    }
    else {
      // Only the three spinner values count as a change; see isChanged.
      if (isChanged()) {
        if (Dialogs.showDialog(this,
                               decodeText(""),
                               decodeText("")) ==
            Dialogs.NO_OPTION) {
          clearFields();
          editing = false;
        }
        else {
          if (saveEdit()) {
            editing = false;
          }
        }
      }
      else {
        // With no edit to store, saving just closes the dialog.
        dispose();
      }
    }
  }

  void onClose(ActionEvent e) {
    dispose();
  }

  /**
   * Runs the same three guards as onSaveClicked and then asks one confirmation whose title depends
   * on the mode; a no answer ends the method without saving.
   */
  void onSubmit(ActionEvent e) {
    String title = decodeText("");
    if (hasNoSeats()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (!isFormComplete()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (codeField.getText().length() == 0 ||
        numberField.getText().length() == 0) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    // Only the prompt title differs between add and edit mode.
    if (addMode) {
      title = decodeText("");
    }
    if (Dialogs.showDialog(this,
                           title,
                           decodeText("")) == Dialogs.
        NO_OPTION) {
      return;
    }
    // Read before saveNew, which clears these fields when it succeeds.
    int number = new Integer(numberField.getText()).intValue();
    int code = new Integer(codeField.getText()).intValue();
    boolean ok = true;
    if (addMode) {
      ok = saveNew();
    }
    else {
      if (isChanged()) {
        saveEdit();
      }
    }
    // ok starts true and is only reassigned in add mode, so in edit mode the schedule step runs
    // whether or not an edit was saved. clearFields here repeats the clearing that saveNew already
    // does after a successful insert.
    if (ok) {
      RoundRobinSchedule schedule = new RoundRobinSchedule(code, number);
      schedule.saveSchedule();
      clearFields();
    }
  }

  /**
   * Takes no action for the event it receives.
   */
  void onPlaceholder(ActionEvent e) {
  }

  /**
   * All three document callbacks route to the same prefix search, so typing, deleting and
   * attribute changes behave the same way.
   */
  public void changedUpdate(DocumentEvent e) {
    this.selectMatchingName(e);
  }

  public void insertUpdate(DocumentEvent e) {
    this.selectMatchingName(e);
  }

  public void removeUpdate(DocumentEvent e) {
    this.selectMatchingName(e);
  }

  /**
   * Searches on the whole current text of the search field, uppercased, and selects the first
   * matching name. An empty field or no match leaves the current selection unchanged.
   */
  private void selectMatchingName(DocumentEvent e) {
    try {
      if (e.getDocument().getLength() == 0) {
        return;
      }
      int index = this.indexOfPrefix(e.getDocument().getText(0, e.getDocument().getLength()).
                                     toUpperCase());
      if (index == -1) {
        return;
      }
      nameList.setSelectedIndex(index);
      // Asks for the bounds of the matched cell plus the next five, so the match and a few
      // following names are scrolled into view.
      Rectangle r = nameList.getCellBounds(index, index + 5);
      nameList.scrollRectToVisible(r);
    }
    catch (BadLocationException ex) {
    	ex.printStackTrace();
    }
  }

  /**
   * Compares case-insensitively by cutting each name down to the prefix length. For example,
   * prefix "AN" matches "Andrea" (uppercased to "ANDREA", cut to "AN"), while the single-letter
   * name "A" is not cut and so never equals "AN". The scan is linear in list order, and the first
   * match wins.
   */
  private int indexOfPrefix(String prefix) {
    for (int j = 0; j < this.nameItems.size(); j++) {
      String item = ((String) this.nameItems.elementAt(j));
      item = item.toUpperCase();
      // Names no longer than the prefix are compared whole, so they match only when exactly equal
      // to it.
      if (item.length() > prefix.length()) {
        item = item.substring(0, prefix.length());
      }
      if (item.equals(prefix)) {
        return j;
      }
    }
    return -1;
  }

  /**
   * Adds the name selected in nameList to the grid. It requires code and number first, moving
   * focus to whichever is empty. After that, the name either goes into the selected cell or is
   * appended.
   */
  private void validateSeatSelection() {
    if (codeField.getText().length() == 0) {
      codeField.requestFocus();
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (numberField.getText().length() == 0) {
      numberField.requestFocus();
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    // JTable reports -1 for row or column when nothing is selected.
    int col = seatTable.getSelectedColumn();
    int row = seatTable.getSelectedRow();
    // Blocks appending once the cap is reached; with a cell selected, an existing entry can still
    // be replaced.
    if (seatModel.getCells().size() >= this.seatLimit && row == -1 && col == -1) {
      headerPanel.requestFocus();
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      resetSelection();
      return;
    }
    // a selected cell is only overwritten when it already holds an entry
    if (row == -1 ||
        col == -1 || row * seatModel.getColumnCount() + col >= seatModel.getCells().size()) {
      // Appends when no cell is selected or when the selected position lies past the last stored
      // entry. Positions are counted row-major: with 4 columns, row 1, column 2 is position 6, so
      // with 5 entries the name is appended. A false result from the model shows a message and
      // resets the list.
      if (!seatModel.addIfAbsent(nameList.getSelectedValue().toString())) {
        headerPanel.requestFocus();
        Dialogs.showMessage(decodeText(""),
                            decodeText(""));
        resetSelection();
      }
    }
    else {
      // Replaces the selected cell only through setCellIfAbsent; on false, it shows the same kind
      // of message and resets the list.
      if (!seatModel.setCellIfAbsent(row, col,
                                     nameList.getSelectedValue().
                                     toString())) {
        headerPanel.requestFocus();
        Dialogs.showMessage(decodeText(""),
                            decodeText(""));
        resetSelection();
      }
    }
    // With no selection, the row count (one past the last row) is used, which pulls the view
    // toward the end of the table.
    if (row == -1) {
      row = seatModel.getRowCount();
    }
    Rectangle r = seatTable.getCellRect(row, 0, true);
    seatTable.scrollRectToVisible(r);
  }

  /**
   * Returns the list to its first name, scrolls it to the top and empties the search text.
   */
  private void resetSelection() {
    {
      nameList.setSelectedIndex(0);
      Rectangle r = nameList.getCellBounds(0, 5);
      nameList.scrollRectToVisible(r);
      // Emptying the search field fires removeUpdate, but selectMatchingName returns at once on an
      // empty document, so the first-name selection set above is kept.
      searchField.setText("");
    }
  }

  /**
   * Reads every name and its integer key in result order into the two parallel vectors. A failure
   * is printed and leaves whatever rows were read before it.
   */
  private void loadNames() {
    try {
      String sql = decodeText("");
      // JList.setListData(Vector) wraps the vector itself, so names added to nameItems after this
      // call still appear when the list repaints.
      nameList.setListData(this.nameItems);
      // The query and both column names come from decodeText.
      ResultSet rs = database.sentencia.executeQuery(sql);
      while (rs.next()) {
        nameItems.add(rs.getString(decodeText("")));
        idItems.add(new Integer(rs.getInt(decodeText(""))));
      }
      rs.close();
    }
    catch (SQLException e) {
    	e.printStackTrace();
    }
  }

  /**
   * Loads the header for code, number and Quiniela.indexOffset, then the rows that make up the
   * grid. If no header exists, it clears editing, resets the form only in edit mode and returns
   * false; an SQLException also resets the form and returns false. The caller switches to edit
   * mode only on true.
   */
  private boolean loadReservation(int code, int number) throws SQLException {
    String sql = new StringBuffer().append(decodeText("")).
                 append(code).append(
                     decodeText("")).append(number).append(
                         decodeText("")).append(Quiniela.
                         indexOffset).toString();
    try {
      // The first branch is empty, so a found row simply falls through to the reads below.
      ResultSet rs = database.sentencia.executeQuery(sql);
      if (rs.next()) {
      }
      else {
        rs.close();
        editing = false;
        if (!addMode) {
          resetForm();
        }
        return false;
      }
      // Every column is read from rs before nameQuery runs, because executing again on the same
      // JDBC statement closes that statement's open result set.
      descriptionField.setText(rs.getString(decodeText("")));
      savedFirst = new Integer(rs.getString(decodeText("")));
      savedSecond = new
          Integer(rs.getString(decodeText("")));
      savedThird = new
          Integer(rs.getString(decodeText("")));
      firstSpinner.setText(rs.getString(decodeText("")));
      secondSpinner.setText(rs.getString(decodeText("")));
      thirdSpinner.setText(rs.getString(decodeText("")));
      // The grid is emptied before being rebuilt, so entries typed earlier do not mix with the
      // loaded ones.
      seatModel.resetCells();
      int index = 0;
      Vector seats = new Vector();
      String nameQuery = new StringBuffer().append(
          decodeText("")).append(
          code).append(decodeText("")).append(
          number).append(decodeText("")).append(
          Quiniela.indexOffset).toString();
      // Each row yields an integer key that Quiniela.frame.nameOf turns into the name shown in the
      // grid.
      ResultSet seatRs = database.sentencia.executeQuery(nameQuery);
      while (seatRs.next()) {
        // One numbered placeholder entry is added per row so the model has a slot for each name,
        // which setCellIfAbsent then fills.
        seatModel.addIfAbsent(new StringBuffer().append(
            decodeText("")).append(index).toString());
        seats.add(Quiniela.frame.nameOf(seatRs.getInt(
            decodeText(""))));
        index++;
      }
      int col = 0;
      int row = 0;
      // Splits the names at index / 2: with 6 rows, the first three go to first-argument values 0,
      // 1, 2 with second argument 0, and the rest to 0, 1, 2 with second argument 1. With 5 rows,
      // the split comes after two names.
      for (int i = 0; i < seats.size(); i++) {
        if (col >= index / 2 && row == 0) {
          col = 0;
          row = 1;
        }
        seatModel.setCellIfAbsent(col, row, (String)seats.elementAt(i));
        col++;
      }
      seatRs.close();
    }
    catch (SQLException e) {
      e.printStackTrace();
      editing = false;
      resetForm();
      return false;
    }
    return true;
  }

  /**
   * Clears one selected grid cell after a confirmation; with no cell selected, it shows a message
   * instead.
   */
  void onRemoveSeat(ActionEvent e) {
    if (hasNoSeats()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    int col = seatTable.getSelectedColumn();
    int row = seatTable.getSelectedRow();
    if (row == -1 || col == -1) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    // Answering no also drops the table selection, so a repeated click asks for a new choice.
    if (Dialogs.showDialog(this,
                           decodeText(""),
                           decodeText("")) ==
        Dialogs.NO_OPTION) {
      seatTable.clearSelection();
      return;
    }
    else {
      // Passes the cell's current value along with its position.
      seatModel.clearCell(row, col,
                          seatModel.getValueAt(row, col).toString());
    }
  }

  /**
   * Empties the whole grid once the user confirms; an empty grid only shows a message.
   */
  void onClearGrid(ActionEvent e) {
    if (hasNoSeats()) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (Dialogs.showDialog(this,
                           decodeText(""),
                           decodeText("")) ==
        Dialogs.NO_OPTION) {
      return;
    }
    seatModel.resetCells();
  }

  /**
   * Writes a new record. The grid must hold a positive even number of entries, and each one must
   * differ from a marker text. Each entry is turned into an id through the parallel name and id
   * vectors. The method then runs one header statement and one statement per entry, and on success
   * shows a message, clears the form and returns true. An SQLException is printed and yields
   * false.
   */
  private boolean saveNew() {
    Vector nameEntries = seatModel.getCells();
    int index = 0;
    Vector codeList = new Vector();
    // An odd count is refused because the seat numbering below pairs the first half of the entries
    // with the second half.
    if (nameEntries.size() % 2 != 0 || nameEntries.size() == 0) {
      Dialogs.showMessage(this, decodeText(""),
          decodeText(""));
      return false;
    }
    // For each grid entry, the inner scan counts the names before the first one equal to it; that
    // count is the position in idItems. For example, with names [A, B, C], entry C gives position
    // 2. A name listed twice always maps to the id of its first occurrence.
    for (Enumeration labelEnum = nameEntries.elements(); labelEnum.
         hasMoreElements(); ) {
      String itemName = (String) labelEnum.nextElement();
      if (itemName.equals(decodeText(""))) {
        Dialogs.showMessage(this,
                            decodeText(""),
                            decodeText(""));
        return false;
      }
      for (Enumeration e = this.nameItems.elements();
           e.hasMoreElements(); ) {
        String personName = (String) e.nextElement();
        if (!personName.equals(itemName)) {
          index++;
        }
        else {
          break;
        }
      }
      // index is put back to 0 so the next entry's scan starts from the top of the list.
      codeList.add(idItems.elementAt(index));
      index = 0;
    }
    int code = new Integer(codeField.getText()).intValue();
    int number = new Integer(numberField.getText()).intValue();
    String description = descriptionField.getText();
    int first = new Integer(firstSpinner.getText()).intValue();
    int second = new Integer(secondSpinner.getText()).intValue();
    int third = new Integer(thirdSpinner.getText()).intValue();
    // The description's single quotes are doubled before being placed in the SQL text.
    String sql = new StringBuffer().
                 append(decodeText("")).append(Quiniela.indexOffset).
                 append(
                     "").append(code).append(
                         "").append(number).append(decodeText("")).append(
                         description.replace("'", "''")).append(
                         decodeText("")).append(first).append(decodeText("")).
                 append(
                     second).append("").append(third).append(
                         "").toString();
    try {
        // seat starts at 1 and seperator is half the entry count.
        int seat = 1;
        int seperator = codeList.size() / 2;
        database.sentencia.execute(sql);
        for (Enumeration r = codeList.elements(); r.hasMoreElements(); ) {
          int codigoPersona = ( (Integer) r.nextElement()).intValue();
          String anotateSeat = new StringBuffer().append(
              decodeText("")).append(Quiniela.indexOffset).append("").
              append(code).append("").append(number).append("").append(seat).
              append(
                  "").append(codigoPersona).append("").toString();
          database.sentencia.execute(anotateSeat);
          // Alternates between the two halves: with 6 entries (seperator 3), the entries in order
          // get seats 1, 4, 2, 5, 3, 6, so consecutive grid entries become the pairs 1-4, 2-5 and
          // 3-6.
          if (seat <= seperator) {
            seat += seperator;
          }
          else {
            seat = seat + 1 - seperator;
          }
        }
    }
    catch (SQLException e) {
    	e.printStackTrace();
      return false;
    }
    // The success message and form clearing happen only after every statement has executed without
    // an exception.
    Dialogs.showMessage(this,
                        decodeText(""),
                        decodeText(""));
    clearFields();
    return true;
  }

  /**
   * Returns to add mode with an empty grid, empty spinners, an editable blank description, all
   * grid buttons enabled and an empty search field. Code and number are left alone, which is what
   * clearFields adds.
   */
  private void resetForm() {
    seatModel.resetCells();
    firstSpinner.setText("");
    secondSpinner.setText("");
    thirdSpinner.setText("");
    editing = false;
    addMode = true;
    descriptionField.setBackground(ColorPalette.COLOR_BLANCO);
    descriptionField.setEditable(true);
    descriptionField.setText("");
    enableButtons();
    searchField.setText("");
  }

  /**
   * Full reset: also empties code, number and the suffix field and zeroes the current code and
   * number.
   */
  private void clearFields() {
    numberField.setText("");
    descriptionField.setText("");
    codeField.setText("");
    suffixField.setText("");
    resetForm();
    currentCode = 0;
    currentNumber = 0;
  }

  /**
   * Works only in edit mode with a non-empty grid: an empty grid returns silently, and add mode
   * shows a message. After a confirmation that shows the description, it runs four statements
   * keyed by number, code and Quiniela.indexOffset, then clearReservation, and then clears the
   * form. An SQLException is printed and skips the final message.
   */
  void onUpdate(ActionEvent e) {
    if (hasNoSeats()) {
      return;
    }
    if (addMode) {
      Dialogs.showMessage(this,
                          decodeText(""),
                          decodeText(""));
      return;
    }
    if (Dialogs.showDialog(this,
                           new StringBuffer().append(
                               decodeText("")).
                           append(descriptionField.getText()).append(
                               decodeText("")).toString(),
                           decodeText("")) == Dialogs.
        NO_OPTION) {
      return;
    }
    // kept for the final message, the form is cleared below
    String description = descriptionField.getText();
    // The form is still filled here, so number and code can be parsed from it.
    try {
      int number = new Integer(numberField.getText()).intValue();
      int code = new Integer(codeField.getText()).intValue();
      String updatePlayer = new StringBuffer().append(
          decodeText("")).append(number).append(
          decodeText("")).append(code).append(
          decodeText("")).append(Quiniela.
                                 indexOffset).toString();
      database.sentencia.executeUpdate(updatePlayer);
      String deleteGame = new StringBuffer().append(
          decodeText("")).append(
          number).append(decodeText("")).append(code).append(decodeText("")).
          append(
          Quiniela.indexOffset).toString();
      database.sentencia.executeUpdate(deleteGame);
      String insertGame = new StringBuffer().append(
          decodeText("")).append(
          number).append(decodeText("")).append(code).append(decodeText("")).
          append(
          Quiniela.indexOffset).toString();
      database.sentencia.executeUpdate(insertGame);
      String updateGame = new StringBuffer().append(decodeText("")).append(number).append(decodeText("")).
          append(code).append(decodeText("")).append(Quiniela.indexOffset).toString();
      database.sentencia.executeUpdate(updateGame);
      // Must run before clearFields, because clearReservation parses codeField again and would
      // find it empty afterwards.
      this.clearReservation(number);
      clearFields();
      editing = false;
    }
    catch (SQLException ex) {
    	ex.printStackTrace();
      return;
    }
    Dialogs.showMessage(this,
                        new StringBuffer().append(
                            decodeText("")).append(
                                description).toString(),
                        decodeText(""));
  }

  /**
   * Lets the field process the key first. Once the code has four characters, the suffix shows its
   * last two digits plus one, modulo 100: "2023" gives 24 and "1999" gives 99 + 1 = 100, which
   * becomes 0. Each key then tries a lookup.
   */
  void onCodeKey(KeyEvent e) {
    int keyCode = e.getKeyCode();
    codeField.handleKeyInput(e);
    String str = codeField.getText();
    if (str.length() == 4) {
      // Uses the characters at positions 2 and 3, that is, the last two digits of the four.
      int num = (new Integer(str.substring(2, 4)).intValue() + 1) % 100;
      String numStr = new Integer(num).toString();
      // A one-digit result is rebuilt with a prefix before being shown.
      if (numStr.length() == 1) {
        numStr = new StringBuffer().append("").append(numStr).toString();
      }
      suffixField.setText(numStr);
    }
    else {
      suffixField.setText("");
    }
    // Runs on every key, so the form switches to edit mode as soon as both fields name an existing
    // record.
    this.loadByCode();
  }

  /**
   * Like onCodeKey without the suffix; a lookup is attempted after each key.
   */
  void onNumberKey(KeyEvent e) {
    int keyCode = e.getKeyCode();
    numberField.handleKeyInput(e);
    this.loadByCode();
  }

  void onFirstKey(KeyEvent e) {
    firstSpinner.handleKeyInput(e);
  }

  void onSecondKey(KeyEvent e) {
    secondSpinner.handleKeyInput(e);
  }

  void onThirdKey(KeyEvent e) {
    thirdSpinner.handleKeyInput(e);
  }

  /**
   * Only the space key does anything, and only in add mode, since an edit loads its grid from the
   * database.
   */
  void onSpaceKey(KeyEvent e) {
    int keyCode = e.getKeyCode();
    if (keyCode != KeyEvent.VK_SPACE) {
      return;
    }
    // In edit mode, the grid cannot gain names from the list.
    if (!addMode) {
      return;
    }
    // After the name is added or refused, the list goes back to its first name and the search text
    // is emptied, as in resetSelection.
    this.validateSeatSelection();
    nameList.setSelectedIndex(0);
    Rectangle r = nameList.getCellBounds(0, 5);
    nameList.scrollRectToVisible(r);
    searchField.setText("");
  }

  /**
   * Reports a change only when one of the three spinner values differs from the loaded values;
   * grid contents and the description are not compared. The spinner texts must be numeric, which
   * the callers have already checked for emptiness through isFormComplete.
   */
  private boolean isChanged() {
    Vector names = seatModel.getCells();
    int index = 0;
    Enumeration enum1 = names.elements();
    int newFirst = new Integer(firstSpinner.getText()).intValue();
    int newSecond = new Integer(secondSpinner.getText()).intValue();
    int newThird = new Integer(thirdSpinner.getText()).intValue();
    if (savedFirst != newFirst ||
        savedSecond != newSecond || savedThird != newThird) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Applies an edit with a delete statement followed by an update of the header, which carries the
   * description with its quotes doubled and the three spinner values. The grid must hold a
   * positive even number of entries.
   */
  private boolean saveEdit() {
    Vector names = seatModel.getCells();
    Vector ids = new Vector();
    // Same pairing rule as saveNew.
    if (names.size() % 2 != 0 || names.size() == 0) {
      Dialogs.showMessage(this, decodeText(""),
          decodeText(""));
      return false;
    }
    Enumeration namesEnum = names.elements();
    int index = 0;
    int code = new Integer(codeField.getText()).intValue();
    int number = new Integer(numberField.getText()).intValue();
    String description = descriptionField.getText();
    int first = new Integer(firstSpinner.getText()).intValue();
    int second = new Integer(secondSpinner.getText()).intValue();
    int third = new Integer(thirdSpinner.getText()).intValue();
    // The delete always runs before the header update, keyed by number, code and
    // Quiniela.indexOffset.
    try {
      String deleteSql = new StringBuffer().append(decodeText("")).append(
          number).append(decodeText("")).append(
          code).append(decodeText("")).append(Quiniela.
                                              indexOffset).
    	toString();
      database.sentencia.execute(deleteSql);
      String updateSql = new StringBuffer().append(decodeText("")).append(
          Quiniela.indexOffset).append("").append(code).append("").
          append(number).append(decodeText("")).append(description.replace("'", "''")).append(
          decodeText("")).append(first).append(decodeText("")).append(second).
          append(
          "").append(third).append("").toString();
      database.sentencia.execute(updateSql);
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
    // Reached even after an SQLException, which is only printed, so the message, clearing and true
    // result follow either way.
    Dialogs.showMessage(this,
                        decodeText(""),
                        decodeText(""));
    clearFields();
    return true;
  }

  /**
   * Runs two setup statements. Any SQLException is ignored, so the constructor always continues to
   * loadNames.
   */
  private void initDatabase() {
    try {
      String createSql = decodeText("");
      database.sentencia.execute(createSql);
      String indexSql = decodeText("");
      database.sentencia.execute(indexSql);
    }
    catch (SQLException e) {
      }
  }

  /**
   * Does nothing until both fields hold text. When loadReservation finds the record, the dialog
   * enters edit mode, greys out and locks the description, and adjusts the buttons. When it does
   * not, loadReservation has already handled the reset.
   */
  private void loadByCode() {
    if (codeField.getText().length() == 0 ||
        numberField.getText().length() == 0) {
      return;
    }
    int code = new Integer(codeField.getText()).intValue();
    int number = new Integer(numberField.getText()).intValue();
    try {
      currentCode = code;
      currentNumber = number;
      // currentCode and currentNumber keep the last values tried, even when no record is found.
      if (loadReservation(currentCode, currentNumber)) {
        editing = true;
        addMode = false;
        descriptionField.setBackground(ColorPalette.COLOR_INFORMATIVO);
        descriptionField.setEditable(false);
        updateButtons();
      }
    }
    catch (SQLException e) {
    	e.printStackTrace();
    }
    return;
  }

  /**
   * Reads pairs of integers for this number and code, then runs three update statements for each
   * pair. The age and id names describe the two columns only as they are used here.
   */
  private void clearReservation(int number) {
    int age = -1;
    int id = -1;
    int code = new Integer(codeField.getText()).intValue();
    String sql = new StringBuffer().append(decodeText("")).append(
        number).append(decodeText("")).
        append(Quiniela.indexOffset).append(decodeText("")).append(
            code).toString();
    Vector ids = new Vector();
    try {
      ResultSet rs = database.sentencia.executeQuery(sql);
      // Rows are stored flat, two values per row: rows (30, 7) and (41, 9) become [30, 7, 41, 9].
      while (rs.next()) {
        ids.add(new Integer(rs.getInt(1)));
        ids.add(new Integer(rs.getInt(2)));
      }
      rs.close();
      // Each pass consumes two elements, first into age and then into id, matching the order in
      // which they were stored.
      for (Enumeration e = ids.elements(); e.hasMoreElements(); ) {
        age = ( (Integer) e.nextElement()).intValue();
        id = ( (Integer) e.nextElement()).intValue();
        String ageUpdate = new StringBuffer().append(decodeText("")).append(id).
            append(
                decodeText("")).append(age).append(decodeText("")).append(
                    Quiniela.indexOffset).toString();
        database.sentencia.execute(ageUpdate);
        String seatUpdate = new StringBuffer().append(decodeText("")).append(id).
            append(
                decodeText("")).append(age).append(decodeText("")).append(
                    Quiniela.indexOffset).toString();
        database.sentencia.execute(seatUpdate);
        String nameUpdate = new StringBuffer().append(decodeText("")).append(id).
            append(
                decodeText("")).append(age).append(decodeText("")).append(
                    Quiniela.indexOffset).toString();
        database.sentencia.execute(nameUpdate);
      }
    }
    catch (SQLException e) {
    	e.printStackTrace();
    }
  }

  /**
   * Used on entering edit mode. It disables search and new; edit is enabled only when the query
   * returns no row.
   */
  private void updateButtons() {
    searchButton.setEnabled(false);
    newButton.setEnabled(false);
    try {
      int number = new Integer(numberField.getText()).intValue();
      int code = new Integer(codeField.getText()).intValue();
      String sql = new StringBuffer().append(decodeText("")).append(Quiniela.indexOffset).
          append(decodeText("")).append(code).append(
              decodeText("")).append(number).toString();
      ResultSet rs = database.sentencia.executeQuery(sql);
      // Only whether a row exists matters; nothing is read from it.
      if (rs.next()) {
        editButton.setEnabled(false);
      }
      else {
        editButton.setEnabled(true);
      }
    }
    catch (SQLException e) {
    	e.printStackTrace();
    }
  }

  /**
   * Undoes updateButtons when the form returns to add mode.
   */
  private void enableButtons() {
    searchButton.setEnabled(true);
    editButton.setEnabled(true);
    newButton.setEnabled(true);
  }

  /**
   * Empty means the table model has no rows, which blocks save, submit, remove, clear and update.
   */
  private boolean hasNoSeats() {
    if (seatModel.getRowCount() == 0) {
      return true;
    }
    return false;
  }

  /**
   * True only when all three spinners and the description have text; numeric content is not
   * checked here.
   */
  private boolean isFormComplete() {
    if (firstSpinner.getText().length() == 0 ||
        secondSpinner.getText().length() == 0 ||
        thirdSpinner.getText().length() == 0) {
      return false;
    }
    if (descriptionField.getText().length() == 0) {
      return false;
    }
    return true;
  }
  /**
   * Static bridge so the relay and listener objects can read the private mode flag.
   */
  static boolean isAddMode(SeatBookingDialog dialogo) {
		return dialogo.addMode;
	}

  /**
   * Static bridge so a listener can run the private seat-selection logic.
   */
  static void runValidation(SeatBookingDialog ths) {
		ths.validateSeatSelection();
	}

    /**
     * XORs each character with a key that cycles every five positions, and returns a string of the
     * same length. Because XOR undoes itself, running the method twice on a string gives the
     * original back.
     */
    private static String decodeText(String str) {
		char[] chars = str.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			int j = i;
			char c = chars[j];
			int k;
			// The key depends only on the character's position modulo 5, so positions 0, 5, 10 and
			// so on share one key.
			switch (i % 5) {
			case 0:
				k = 64; // @ 
				break;
			case 1:
				k = 53; // 5
				break;
			case 2:
				k = 120; // x
				break;
			case 3:
				k = 89; // Y
				break;
			default:
				k = 3; 
				break;
			}
			// The result is cast back to char, which keeps it within 16 bits.
			chars[j] = (char) (c ^ k);
		}
		return new String(chars);
	}
}
