/*
 * A fixed-size Swing dialog that lays out header, left, right and footer panels by absolute
 * position, shows figures read from the shared Quiniela.dataset, and passes button, key, focus and
 * window events to handler methods through listener objects built with this dialog. Construction
 * runs initialize, which builds the layout, centres a 710 by 490 window, copies the dataset's
 * header and conditions into recordManager, fills the fields and shows the dialog. Guard clauses
 * on the name field and the dataset size stop the search, print, export and sub-dialog actions
 * early with a message. Page numbers typed into minField and maxField are bounded by setLimits and
 * cross-checked by the key and focus handlers. Accepting or closing the window runs saveRecord,
 * which closes streams and passes recordManager to Quiniela.applyData.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import app.pattern.Table;

public class RecordDialog
    extends JDialog {

  private JPanel mainPanel = new JPanel();

  private JPanel headerPanel = new JPanel();
  /**
   * The four bevel borders go on the header, left, right and footer panels in buildLayout, and
   * their titles pass through decodeString like most captions here.
   */
  private app.ui2.BevelTitledBorder headerBorder = new app.ui2.BevelTitledBorder(
      decodeString(""));
  private app.ui2.BevelTitledBorder leftBorder = new app.ui2.BevelTitledBorder(
      decodeString(""));
  private app.ui2.BevelTitledBorder rightBorder = new app.ui2.BevelTitledBorder(
      decodeString(""));
  private app.ui2.BevelTitledBorder footerBorder = new app.ui2.BevelTitledBorder(
      decodeString(""));
  private JPanel leftPanel = new JPanel();
  private JPanel rightPanel = new JPanel();

  private JLabel nameLabel = new JLabel();
  private JTextField nameField = new JTextField();
  private JLabel numberLabel = new JLabel();
  private JTextField numberField = new JTextField();
  private JLabel totalLabel = new JLabel();
  private JTextField totalField = new JTextField();

  private ImageButton searchButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton editButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton printButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton saveButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton addButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));
  private ImageButton helpButton = new ImageButton(Quiniela.loadIcon(
      decodeString("")));

  /**
   * Package-private, unlike most of its neighbours; buildLayout adds it to mainPanel only when
   * Quiniela.flagB is set, so its help and add buttons appear only then.
   */
  JPanel buttonPanel = new JPanel();

  private JLabel minLabel = new JLabel();

  /**
   * The constructor bounds hold only until updateCounts calls setLimits, which rewrites valor_max,
   * valor_min, mind and maxd on both page fields.
   */
  private BoundedIntField minField = new BoundedIntField(6, 0, 0, 0);
  private JLabel maxLabel = new JLabel();
  private BoundedIntField maxField = new BoundedIntField(6, 0, 0, 0);
  private JLabel infoLabelTop = new JLabel();
  private JLabel infoLabelMiddle = new JLabel();
  private JLabel infoLabelBottom = new JLabel();
  private JComboBox typeCombo = new JComboBox();
  private JLabel titleLabel = new JLabel();
  private JTextArea descriptionArea = new JTextArea();
  private TitledBorder titledBorder;
  private TextFormat formatter = new TextFormat();
  /**
   * Both paths are copied from Quiniela in initialize; saveRecord strips a trailing backslash from
   * directoryPath before matching it against registry entries.
   */
  private String directoryPath = "";
  private String databasePath = "";
  /**
   * Built in initialize from the dataset's header label and directory, re-synced after an export
   * reset, and handed to Quiniela.applyData by saveRecord.
   */
  private Table recordManager;

  /**
   * Tickets per printed page, used by pageCount and passed to ReportPrinter2; with 8, 17 tickets
   * need 3 pages.
   */
  private int pageSize = 8;

  JTextArea remarksArea = new JTextArea();
  JLabel remarksLabel = new JLabel();

  /**
   * Used as the window title and as the caption of most messages the dialog shows.
   */
  private String title = decodeString("");

  /**
   * Both owner constructors end in initialize, which calls show(), so a modal dialog's constructor
   * does not return until the window is closed.
   */
  public RecordDialog(Frame owner, boolean modal) {
    super(owner, modal);
    initialize();
  }

  public RecordDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    initialize();
  }

  /**
   * Non-modal with a null Frame owner.
   */
  public RecordDialog() {
    this( (Frame) null, false);
  }

  /**
   * Every container uses a null layout, so each component is placed only by its setBounds call;
   * components are configured first and added to their panels at the end.
   */
  void buildLayout() throws Exception {
    titledBorder = new TitledBorder("");
    mainPanel.setLayout(null);
    this.getContentPane().setLayout(null);
    mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
    mainPanel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    // Matches the 710 by 490 window size that initialize sets, so the main panel fills the content
    // pane.
    mainPanel.setBounds(new Rectangle(0, 0, 710, 490));
    headerPanel.setBackground(ColorPalette.AZUL_CLARO);
    headerPanel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    headerPanel.setBorder(headerBorder);
    headerPanel.setBounds(new Rectangle(31, 9, 640, 107));
    headerPanel.setLayout(null);
    leftPanel.setBackground(ColorPalette.AZUL_CLARO);
    leftPanel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    leftPanel.setBorder(leftBorder);
    leftPanel.setBounds(new Rectangle(30, 123, 312, 239));
    leftPanel.setLayout(null);
    rightPanel.setBackground(ColorPalette.AZUL_CLARO);
    rightPanel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    rightPanel.setBorder(rightBorder);
    rightPanel.setBounds(new Rectangle(359, 125, 312, 239));
    rightPanel.setLayout(null);
    nameLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    // Labels are kept out of focus on click so focus moves only between the input components.
    nameLabel.setRequestFocusEnabled(false);
    nameLabel.setText(decodeString(""));
    nameLabel.setBounds(new Rectangle(26, 24, 82, 23));
    nameField.setBackground(new Color(255, 248, 203));
    // Name, number and total fields are disabled and display only; loadFields and updateCounts
    // fill them.
    nameField.setEnabled(false);
    nameField.setFont(new Font(decodeString(""), Font.BOLD, 12));
    nameField.setRequestFocusEnabled(false);
    nameField.setToolTipText("");
    nameField.setBounds(new Rectangle(111, 24, 154, 23));
    numberLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    numberLabel.setRequestFocusEnabled(false);
    numberLabel.setText(decodeString(""));
    numberLabel.setBounds(new Rectangle(283, 24, 52, 23));
    numberField.setBackground(new Color(255, 248, 203));
    numberField.setEnabled(false);
    numberField.setFont(new Font(decodeString(""), Font.BOLD, 12));
    numberField.setRequestFocusEnabled(false);
    numberField.setHorizontalAlignment(SwingConstants.CENTER);
    numberField.setBounds(new Rectangle(333, 24, 84, 23));
    totalLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    totalLabel.setRequestFocusEnabled(false);
    totalLabel.setText(decodeString(""));
    totalLabel.setBounds(new Rectangle(434, 24, 64, 23));
    totalField.setBackground(new Color(255, 248, 203));
    totalField.setEnabled(false);
    totalField.setFont(new Font(decodeString(""), Font.BOLD, 12));
    totalField.setRequestFocusEnabled(false);
    totalField.setHorizontalAlignment(SwingConstants.CENTER);
    totalField.setBounds(new Rectangle(495, 23, 87, 25));
    editButton.setBounds(new Rectangle(357, 63, 188, 22));
    // Tab order set by these calls runs edit, min, max, type list, remarks, save, then add or
    // accept, cancel, search and back to edit; print leads to description, and description leads
    // back to the type list.
    editButton.setNextFocusableComponent(minField);
    editButton.addActionListener(new RecordDialog_editButton_actionAdapter(this));
    searchButton.setBounds(new Rectangle(122, 64, 105, 18));
    searchButton.setNextFocusableComponent(editButton);
    searchButton.addActionListener(new RecordDialog_searchButton_actionAdapter(this));
    minLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    minLabel.setRequestFocusEnabled(false);
    minLabel.setText(decodeString(""));
    minLabel.setBounds(new Rectangle(19, 37, 94, 20));
    minField.setFont(new Font(decodeString(""), Font.BOLD, 12));
    minField.setNextFocusableComponent(maxField);
    minField.setHorizontalAlignment(SwingConstants.CENTER);
    minField.setBounds(new Rectangle(122, 37, 67, 20));
    minField.addKeyListener(new RecordDialog_minField_keyAdapter(this));
    maxLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    maxLabel.setRequestFocusEnabled(false);
    maxLabel.setText(decodeString(""));
    maxLabel.setBounds(new Rectangle(19, 70, 94, 20));
    maxField.setFont(new Font(decodeString(""), Font.BOLD, 12));
    maxField.setNextFocusableComponent(typeCombo);
    maxField.setHorizontalAlignment(SwingConstants.CENTER);
    maxField.setBounds(new Rectangle(122, 70, 67, 20));
    // maxField has a focus listener besides its key listener, so a bad range is also caught when
    // focus leaves it.
    maxField.addFocusListener(new RecordDialog_maxField_focusAdapter(this));
    maxField.addKeyListener(new RecordDialog_maxField_keyAdapter(this));
    infoLabelTop.setFont(new Font(decodeString(""), Font.BOLD, 12));
    infoLabelTop.setRequestFocusEnabled(false);
    infoLabelTop.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabelTop.setText(decodeString(""));
    infoLabelTop.setBounds(new Rectangle(216, 25, 77, 19));
    infoLabelMiddle.setFont(new Font(decodeString(""), Font.BOLD, 12));
    infoLabelMiddle.setRequestFocusEnabled(false);
    infoLabelMiddle.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabelMiddle.setText(decodeString(""));
    infoLabelMiddle.setBounds(new Rectangle(216, 39, 77, 17));
    infoLabelBottom.setFont(new Font(decodeString(""), Font.BOLD, 12));
    infoLabelBottom.setRequestFocusEnabled(false);
    infoLabelBottom.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabelBottom.setText(decodeString(""));
    infoLabelBottom.setBounds(new Rectangle(216, 51, 77, 15));
    typeCombo.setFont(new Font(decodeString(""), Font.BOLD, 12));
    typeCombo.setNextFocusableComponent(remarksArea);
    typeCombo.setBounds(new Rectangle(231, 70, 47, 20));
    // printRecord parses the selected item as an integer unless it has no characters, so every
    // item added to this list has to be either blank or digits.
    typeCombo.addItem("");
    typeCombo.addItem("");
    typeCombo.addItem("");
    typeCombo.addItem("");
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.addItem(decodeString(""));
    typeCombo.setSelectedItem("");
    printButton.setBounds(new Rectangle(116, 205, 81, 18));
    printButton.setNextFocusableComponent(descriptionArea);
    printButton.addActionListener(new RecordDialog_printButton_actionAdapter(this));
    titleLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    titleLabel.setRequestFocusEnabled(false);
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setText(decodeString(""));
    titleLabel.setBounds(new Rectangle(35, 46, 238, 19));
    descriptionArea.setFont(new Font(decodeString(""), Font.BOLD, 12));
    descriptionArea.setBorder(BorderFactory.createLoweredBevelBorder());
    descriptionArea.setNextFocusableComponent(typeCombo);
    // Word wrap on both text areas keeps long text inside the fixed 275 by 68 bounds.
    descriptionArea.setWrapStyleWord(true);
    descriptionArea.setLineWrap(true);
    descriptionArea.setBounds(new Rectangle(19, 79, 275, 68));
    descriptionArea.addFocusListener(new RecordDialog_descriptionArea_focusAdapter(this));
    descriptionArea.addKeyListener(new RecordDialog_descriptionArea_keyAdapter(this));
    saveButton.setBounds(new Rectangle(114, 180, 81, 18));
    saveButton.addActionListener(new RecordDialog_saveButton_actionAdapter(this));
    cancelButton.setBounds(new Rectangle(443, 435, 71, 18));
    cancelButton.setNextFocusableComponent(searchButton);
    cancelButton.addActionListener(new RecordDialog_cancelButton_actionAdapter(this));
    acceptButton.setBounds(new Rectangle(161, 435, 71, 18));
    acceptButton.setNextFocusableComponent(cancelButton);
    acceptButton.addActionListener(new RecordDialog_acceptButton_actionAdapter(this));
    // One listener object receives the window events; opening and closing are routed to
    // onWindowOpened and onWindowClosing.
    this.addWindowListener(new RecordDialog_closeOpeningAdapter(this));
    remarksArea.setBounds(new Rectangle(16, 128, 280, 66));
    remarksArea.setLineWrap(true);
    remarksArea.setWrapStyleWord(true);
    remarksArea.setNextFocusableComponent(saveButton);
    remarksArea.setBorder(BorderFactory.createLoweredBevelBorder());
    remarksArea.setFont(new Font(decodeString(""), Font.BOLD, 12));
    remarksArea.addFocusListener(new RecordDialog_remarksArea_focusAdapter(this));
    remarksArea.addKeyListener(new RecordDialog_remarksArea_keyAdapter(this));
    remarksLabel.setBounds(new Rectangle(46, 106, 238, 19));
    remarksLabel.setText(decodeString(""));
    remarksLabel.setHorizontalAlignment(SwingConstants.CENTER);
    remarksLabel.setRequestFocusEnabled(false);
    remarksLabel.setFont(new java.awt.Font(decodeString(""), Font.PLAIN, 12));
    addButton.setBounds(new Rectangle(48, 24, 232, 18));
    addButton.setToolTipText("");
    addButton.addActionListener(new Quiniela_addButton_actionAdapter(this));
    helpButton.addActionListener(new RecordDialog_helpButton_actionAdapter(this));
    buttonPanel.setBounds(new Rectangle(30, 370, 640, 56));
    buttonPanel.setLayout(null);
    buttonPanel.setBackground(ColorPalette.AZUL_CLARO);
    buttonPanel.setBorder(footerBorder);
    helpButton.setBounds(new Rectangle(401, 24, 126, 18));
    headerPanel.add(nameField, null);
    headerPanel.add(nameLabel, null);
    headerPanel.add(totalField, null);
    headerPanel.add(totalLabel, null);
    headerPanel.add(numberField, null);
    headerPanel.add(numberLabel, null);
    headerPanel.add(editButton, null);
    headerPanel.add(searchButton, null);
    mainPanel.add(acceptButton, null);
    // When buttonPanel is left out, saveButton's next focus is acceptButton so Tab does not move
    // to the add button that was never added.
    if (Quiniela.flagB) {
      mainPanel.add(buttonPanel, null);
      saveButton.setNextFocusableComponent(addButton);
    }
    else {
      saveButton.setNextFocusableComponent(acceptButton);
    }
    rightPanel.add(saveButton, null);
    rightPanel.add(descriptionArea, null);
    rightPanel.add(titleLabel, null);
    mainPanel.add(cancelButton, null);
    mainPanel.add(leftPanel, null);
    mainPanel.add(headerPanel, null);
    leftPanel.add(infoLabelTop, null);
    leftPanel.add(infoLabelMiddle, null);
    leftPanel.add(infoLabelBottom, null);
    leftPanel.add(maxField, null);
    leftPanel.add(maxLabel, null);
    leftPanel.add(typeCombo, null);
    leftPanel.add(minField, null);
    leftPanel.add(minLabel, null);
    leftPanel.add(remarksArea, null);
    leftPanel.add(remarksLabel, null);
    leftPanel.add(printButton, null);
    buttonPanel.add(helpButton, null);
    buttonPanel.add(addButton, null);
    mainPanel.add(rightPanel, null);
    this.getContentPane().add(mainPanel, null);
  }

  /**
   * An exception from buildLayout is only printed; the title, bounds, data and show steps still
   * run, so a partly built dialog can appear.
   */
  private void initialize() {
    try {
      buildLayout();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    setTitle(title);
    // Centres the window; on a 1024 by 768 screen x is (1024 - 710) / 2 = 157 and y is (768 - 490)
    // / 2 = 139.
    Dimension dimension = getToolkit().getScreenSize();
    this.setBounds( (dimension.width - 710) / 2,
                   (dimension.height - 490) / 2, 710, 490);
    this.setResizable(false);
    this.validate();
    // Quiniela.dataset is read here without a null check, so it has to exist before the dialog is
    // built.
    directoryPath = Quiniela.dataset.directorio;
    databasePath = Quiniela.header;
    recordManager = new Table(Quiniela.dataset.dcabecera.getLabel(),
                                Quiniela.dataset.directorio);
    recordManager.copyHeaderFrom(Quiniela.dataset);
    recordManager.setConditions(Quiniela.dataset.mis_condiciones);
    // Fields are filled before show(), so they already hold values when the window first paints.
    loadFields();
    show();
  }

  /**
   * Called by loadFields with getSize plus getCapacity; for 10 plus 6 it shows 2 pages and bounds
   * the page fields to 1..2, and with a positive size it preselects 2 as the last page and clears
   * the first.
   */
  private void updateCounts(long tickets) {
    long pages = pageCount(tickets);
    numberField.setText(TextFormat.formatLong(pages));
    setLimits(pages);
    if (Quiniela.dataset.getSize() > 0) {
      maxField.setText(new Long(pages).toString());
      minField.setText("");
    }
  }

  void onSearchAction(ActionEvent e) {
    // Acts only when searchButton owns focus; an action fired while focus is elsewhere is ignored,
    // and the accept, edit and print handlers use the same check.
    if (searchButton.hasFocus()) {
      openSearchDialog();
    }
  }

  private void openSearchDialog() {
    // A blank name field stops the search with a message and moves focus to editButton, where the
    // header can be chosen.
    if (nameField.getText().length() == 0) {
      Dialogs.showMessage(this, decodeString(""), title);
      editButton.requestFocus();
      return;
    }
    // The dialog is built with the fixed arguments 0 and 45 and its result is not read.
    new FileHeaderDialog(this, true, Quiniela.directory,
                         Quiniela.header,
                         0, 45);
  }

  void onAcceptAction(ActionEvent e) {
    if (acceptButton.hasFocus()) {
      // saveRecord runs before dispose because dispose does not fire windowClosing, so
      // onWindowClosing will not save a second time.
      saveRecord();
      dispose();
    }
  }

  private void saveRecord() {
    // With an empty directoryPath the registry step is skipped, but the streams are still closed
    // and the data applied.
    if (directoryPath.length() > 0) {
      DirectoryRegistry registry = new DirectoryRegistry(
          Quiniela.indexOffset);
      String server = new String();
      // Removes one trailing backslash, so a path such as data\ is matched as data.
      if (directoryPath.charAt(directoryPath.length() - 1) == '\\') {
        directoryPath = directoryPath.substring(0, directoryPath.length() - 1);
      }
      // The loop has no break, so when several entries match case-insensitively the last one's
      // server is kept.
      for (int i = 0; i < registry.entries.size(); i++) {
        ServerSettings tableObj = (ServerSettings) registry.entries.elementAt(i);
        if (tableObj.database.compareToIgnoreCase(directoryPath) == 0) {
          server = tableObj.server;
        }
      }
      // The registry is changed only when a match supplied a non-empty server.
      if (server.length() > 0) {
        registry.replaceEntry(server);
      }
    }
    // Both tables have their streams closed before applyData receives recordManager.
    recordManager.closeStreams();
    Quiniela.dataset.closeStreams();
    Quiniela.applyData(recordManager);
  }

  void onEditAction(ActionEvent e) {
    if (editButton.hasFocus()) {
      editRecord();
    }
  }

  private void editRecord() {
    // The dataset's streams are closed and its header and conditions are copied into savedRecord
    // before BetDialog can change them.
    Quiniela.dataset.closeStreams();
    Table savedRecord = new Table(
        Quiniela.dataset.dcabecera.getLabel(), Quiniela.dataset.directorio);
    savedRecord.copyHeaderFrom(Quiniela.dataset);
    savedRecord.setConditions(Quiniela.dataset.mis_condiciones);
    BetDialog dialog = new BetDialog(this, true,
                                          Quiniela.indexOffset,
                                          0, 30);
    // getResult is read straight after construction; a result of 1 reloads the fields, and any
    // other value restores the copy.
    if (dialog.getResult() == 1) {
      loadFields();
    }
    else {
      // the dialog was not confirmed: put the saved copy back
      Quiniela.dataset.copyFrom(savedRecord);
    }
    // savedRecord's streams are closed on both paths.
    savedRecord.closeStreams();
  }

  private void loadFields() {
    // Clearing first means a dataset without a header leaves the description and page fields
    // blank.
    descriptionArea.setText("");
    maxField.setText("");
    minField.setText("");
    if (Quiniela.header.length() > 0) {
      nameField.setText(Quiniela.header);
      // Caret at 0 keeps the start of a long header visible in the 154-pixel field.
      nameField.setCaretPosition(0);
      // A size of -1 takes the other branch and shows placeholder texts instead of counts.
      if (Quiniela.dataset.getSize() != -1) {
        totalField.setText(TextFormat.formatLong(Quiniela.
                                            dataset.getSize()));
        // Page limits count size plus capacity here, whereas printRecord's default last page
        // counts only getSize.
        updateCounts(Quiniela.dataset.getSize() +
                     Quiniela.dataset.getCapacity());
      }
      else {
        totalField.setText(decodeString(""));
        numberField.setText(decodeString(""));
      }
      searchButton.requestFocus();
    }
    else {
      editButton.requestFocus();
    }
  }

  void onWindowClosing(WindowEvent e) {
    // Closing from the window frame saves the same way accepting does.
    saveRecord();
  }

  /**
   * Both page fields get the same range 1..pages and the same digit limit; for 125 pages maxd is
   * 3, the length of "125".
   */
  private void setLimits(long pages) {
    int maxCount = new Long(pages).intValue();
    String pageString = new Integer(maxCount).toString();
    maxField.valor_max = maxCount;
    maxField.valor_min = 1;
    maxField.mind = 0;
    maxField.maxd = pageString.length();
    minField.valor_max = maxCount;
    minField.valor_min = 1;
    minField.mind = 0;
    minField.maxd = pageString.length();
  }

  void onMinKeyTyped(KeyEvent e) {
    // The field processes the key first, and the range check below reads the text that results.
    minField.handleKeyInput(e);
    if (maxField.getText().length() > 0 &&
        minField.getText().length() > 0) {
      // When max has at least as many digits as min the values are compared as numbers: max 12 and
      // min 3 pass, max 12 and min 15 are rejected.
      if (maxField.getText().length() >=
          minField.getText().length()) {
        if ( (new Integer(minField.getText()).intValue() >
              new Integer(maxField.getText()).intValue()) ||
            (maxField.getText().length() <
             minField.getText().length())) {
          Dialogs.showMessage(this, decodeString(""), title);
          minField.setText("");
          minField.requestFocus();
        }
      }
      else if (maxField.getText().length() < minField.getText().length()) {
        Dialogs.showMessage(this, decodeString(""), title);
        minField.setText("");
        minField.requestFocus();
      }
    }
  }

  void onMaxKeyTyped(KeyEvent e) {
    maxField.handleKeyInput(e);
    if (maxField.getText().length() > 0 &&
        minField.getText().length() > 0) {
      // The check waits until max has its full maxd digits, so with maxd 2 and min 3, typing 1 on
      // the way to 15 is not rejected.
      if (maxField.getText().length() == maxField.maxd) {
        if ( (new Integer(minField.getText()).intValue() >
              new Integer(maxField.getText()).intValue())) {
          maxField.setText("");
          Dialogs.showMessage(this, decodeString(""), title);
          maxField.requestFocus();
        }
      }
    }
  }

  void onPrintAction(ActionEvent e) {
    if (printButton.hasFocus()) {
      printRecord();
    }
  }

  private void printRecord() {
    // Zero is only a starting value; each bound is set below from its field or from a default.
    int firstPage = 0;
    int lastPage = 0;
    if (nameField.getText().length() == 0) {
      Dialogs.showMessage(this, decodeString(""), title);
      editButton.requestFocus();
      return;
    }
    // Size -1 and size 0 each stop printing with their own message before any page range is read.
    if (Quiniela.dataset.getSize() == -1) {
      Dialogs.showMessage(this, decodeString(""), title);
      editButton.requestFocus();
      return;
    }
    if (Quiniela.dataset.getSize() == 0) {
      Dialogs.showMessage(this, decodeString(""), title);
      editButton.requestFocus();
      return;
    }
    // A positive checkData result blocks printing; this message is shown with no owner window.
    if (Quiniela.checkData() > 0) {
      Dialogs.showMessage(
          decodeString(""),
          decodeString(""));
      return;
    }
    // A blank first-page field prints from page 1.
    if (minField.getText().length() == 0) {
      firstPage = 1;
    }
    else {
      firstPage = new Integer(minField.getText()).intValue();
    }
    if (maxField.getText().length() == 0) {
      // A blank last-page field prints to the last page of getSize; 20 tickets with 8 per page
      // give page 3.
      lastPage = new Long(pageCount(Quiniela.dataset.getSize())).intValue();
    }
    else {
      lastPage = new Integer(maxField.getText()).intValue();
    }
    // an empty letter size prints in the letter the list shows
    String letterSize = typeCombo.getSelectedItem().toString();
    new ReportPrinter2(remarksArea.getText(), firstPage, lastPage,
                                  pageSize, letterSize.length() == 0 ?
                                  typeCombo.getFont().getSize() : new Integer(letterSize).
                                  intValue());
  }

  void onSaveAction(ActionEvent e) {
    // Runs on every action, without the focus check the other button handlers use.
    exportRecord();
  }

  private void exportRecord() {
    // Saved now because loadFields clears descriptionArea during the reset below, and this text is
    // restored afterwards and sent to the printer.
    String initialText = descriptionArea.getText();
    if (nameField.getText().length() == 0) {
      Dialogs.showMessage(this, decodeString(""), title);
      editButton.requestFocus();
      return;
    }
    // A header amount of zero stops the export with a message.
    if (Quiniela.dataset.dcabecera.getAmount() == 0) {
      Dialogs.showMessage(this, decodeString(""), decodeString(""));
      return;
    }
    if (Quiniela.checkData() > 0) {
      int answer = Dialogs.showDialog(this,
          decodeString(""),
          decodeString(""));
      // Any answer other than NO_OPTION goes ahead with the reset and the export.
      if (answer == Dialogs.NO_OPTION) {
        return;
      }
      else {
        // The reset sets all three header values to -1, saves the dataset, deletes its columns,
        // then copies the new header and conditions into recordManager so saveRecord applies the
        // reset state.
        Quiniela.dataset.dcabecera.setFirstValue( -1);
        Quiniela.dataset.dcabecera.setSecondValue( -1);
        Quiniela.dataset.dcabecera.setThirdValue( -1);
        Quiniela.dataset.save();
        Quiniela.dataset.mis_columnas.delete();
        recordManager.copyHeaderFrom(Quiniela.dataset);
        recordManager.setConditions(Quiniela.dataset.mis_condiciones);
        loadFields();
        descriptionArea.setText(initialText);
      }
    }
    // The text read at the start goes to PagePrinter whether or not the reset ran.
    new PagePrinter(initialText);
  }

  void onDescriptionKeyTyped(KeyEvent e) {
    // Tab moves focus to saveButton instead of being typed into the area.
    if (e.getKeyCode() == KeyEvent.VK_TAB) {
      saveButton.requestFocus();
      return;
    }
    String descriptionText = descriptionArea.getText();
    // Text beyond 100 characters is cut back to the first 100 each time the handler runs, so 150
    // pasted characters shrink to 100.
    if (descriptionText.length() > 100) {
      descriptionArea.setText(descriptionText.substring(0, 100));
    }
  }

  void onDescriptionFocus(FocusEvent e) {
    // Each time the area gains focus the caret returns to the start, so the first line is shown.
    descriptionArea.setCaretPosition(0);
  }

  void onRemarksKeyTyped(KeyEvent e) {
    // Tab moves focus to printButton here, and the same 100-character limit applies to remarks.
    if (e.getKeyCode() == KeyEvent.VK_TAB) {
      printButton.requestFocus();
      return;
    }
    String remarkText = remarksArea.getText();
    if (remarkText.length() > 100) {
      remarksArea.setText(remarkText.substring(0, 100));
    }
  }

  void onRemarksFocus(FocusEvent e) {
    remarksArea.setCaretPosition(0);
  }

  void onWindowOpened(WindowEvent e) {
    // Runs after show(), so editButton ends up with focus whatever loadFields requested.
    editButton.requestFocus();
  }

  void onHelpAction(ActionEvent e) {
    // The decoded string goes to Quiniela.openUrl.
    Quiniela.openUrl(decodeString(""));
  }

  void onMaxFocusLost(FocusEvent e) {
    // Unlike onMaxKeyTyped this check ignores digit count, so a shorter max such as 2 against min
    // 3 is cleared when focus leaves.
    if (maxField.getText().length() > 0 &&
        minField.getText().length() > 0) {
      if ( (new Integer(minField.getText()).intValue() >
            new Integer(maxField.getText()).intValue())) {
        maxField.setText("");
        Dialogs.showMessage(this, decodeString(""), title);
        maxField.requestFocus();
      }
    }
  }

  /**
   * Rounds up: 17 tickets give 17 / 8 = 2 plus 1 for the remainder, so 3 pages; 16 give exactly 2
   * and 0 give 0.
   */
  private long pageCount(long tickets) {
    long pages = 0;
    if ( (tickets % pageSize) > 0) {
      pages = (tickets / pageSize) + 1;
    }
    else {
      pages = tickets / pageSize;
    }
    return pages;
  }

  /**
   * Runs the same checks as printRecord but with decoded captions instead of title; permission 0
   * opens PrintDialog with false as its last argument, 1 with true, and any other value opens
   * nothing.
   */
  void openDialog(int permission) {
    if (nameField.getText().length() == 0) {
      Dialogs.showMessage(this, decodeString(""), decodeString(""));
      editButton.requestFocus();
      return;
    }
    if (Quiniela.dataset.getSize() == -1) {
      Dialogs.showMessage(this, decodeString(""), decodeString(""));
      editButton.requestFocus();
      return;
    }
    if (Quiniela.dataset.getSize() == 0) {
      Dialogs.showMessage(this, decodeString(""), decodeString(""));
      editButton.requestFocus();
      return;
    }
    if (Quiniela.checkData() > 0) {
      Dialogs.showMessage(
          decodeString(""),
          decodeString(""));
      return;
    }
    if (permission == 0) {
      new PrintDialog(this, decodeString(""), true, false).show();
    }
    else if (permission == 1) {
      new PrintDialog(this, decodeString(""), true, true).show();
    }
  }

  void onNewAction(ActionEvent e) {
    // onNewAction passes 0 and onEditModeAction passes 1 to openDialog.
    openDialog(0);
  }

  void onEditModeAction(ActionEvent e) {
    openDialog(1);
  }

  // XORs each character with a repeating five-character mask
  private static String decodeString(String inputString){
    char[] chars = inputString.toCharArray();
    int len = chars.length;
    final char[] masks = {'F', '9', 'I', '5', 'Z'};
    for(int  i = 0; i < len; i++){
        // Position i uses mask i mod 5, so the sixth character reuses the first mask; XOR undoes
        // itself, so running the method twice returns the input.
        chars[i] = (char) (chars[i] ^ masks[i % masks.length]);

    }
    return new String(chars);
}
}
