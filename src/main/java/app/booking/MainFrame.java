/*
 * Main window where the user picks a ticket type and a passenger type, then opens a
 * BoletoFileChooser to choose files. The radio-button listeners store the chosen codes in
 * ticketType and passengerType, and collectTicketData packs these together with the text of two
 * fields into ticketData before the chooser opens. After the dialog is approved, the first chosen
 * row is split into directory and file name and shown in the text fields. The constructor lays out
 * every component at fixed bounds and centres the frame on screen.
 */
package app.booking;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The content pane uses a null layout, so each component's position comes from the setBounds call
 * in initComponents.
 */
public class MainFrame extends JFrame {
  JButton exitButton = new JButton();
  JButton chooseFileButton = new JButton();
  JLabel childCountLabel = new JLabel();
  JLabel titleLabel = new JLabel();
  JLabel folderLabel = new JLabel();
  JLabel typeLabel = new JLabel();
  JRadioButton ticketType4Radio = new JRadioButton();
  JRadioButton ticketType6Radio = new JRadioButton();
  JRadioButton ticketType0Radio = new JRadioButton();
  JRadioButton ticketType2Radio = new JRadioButton();
  JRadioButton passengerType1Radio = new JRadioButton();
  JRadioButton ticketType1Radio = new JRadioButton();
  JRadioButton ticketType7Radio = new JRadioButton();
  JRadioButton passengerType0Radio = new JRadioButton();
  JRadioButton ticketType5Radio = new JRadioButton();
  JRadioButton ticketType3Radio = new JRadioButton();
  JRadioButton ticketType8Radio = new JRadioButton();
  JRadioButton ticketType9Radio = new JRadioButton();
  JTextField childCountField = new JTextField();
  JTextField folderField = new JTextField();
  JTextField directoryField = new JTextField();
  JTextField typeField = new JTextField();
  ButtonGroup ticketTypeGroup = null;
  ButtonGroup passengerTypeGroup = null;
  /**
   * Static, so its value is shared by every frame and is handed to LotteryConfig each time a file
   * is chosen.
   */
  private static String savedName = MainFrame.decrypt("");
  /**
   * Static: the last chosen directory outlives the frame, and a new frame shows it in folderField
   * at start.
   */
  private static String selectedDirectory = "";
  private static String selectedFileName = "";
  /**
   * Built by collectTicketData right before each chooser opens; slot 4 is never filled.
   */
  Object[] ticketData = null;
  int ticketType = 0;
  int passengerType = 0;
  TitledBorder titledBorder;
  JTextField fileNameField = new JTextField();
  JLabel fileNameLabel = new JLabel();

  /**
   * Layout errors are printed, not thrown, so the frame is still created and centred.
   */
  public MainFrame() {
    try { initComponents(); } catch (Exception ex) { ex.printStackTrace(); }
    Dimension frameSize = this.getSize();
    this.getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the frame: on a 1920 by 1080 screen a 400 by 341 frame goes to x = (1920 - 400) / 2
    // = 760 and y = (1080 - 341) / 2 = 369.
    this.setLocation(((int) screenSize.getWidth() - frameSize.width) / 2, ((int) screenSize.getHeight() - frameSize.height) / 2);
  }

  /**
   * Runs when the choose button is clicked, through SelectionClickListener.
   */
  void chooseFile(MouseEvent e) {
    LotteryConfig.setCurrentName(MainFrame.savedName);
    collectTicketData();
    // The look and feel is applied before the chooser is built, so the dialog is created under it.
    LookAndFeelSetup.apply(3000);
    BoletoFileChooser chooser = new BoletoFileChooser(this.ticketData);
    // Each chosen row holds three cells, all printed to standard output before the fields are
    // filled.
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      Object[][] selectedItems = chooser.getRows();
      for (int i = 0; i < selectedItems.length; i++) {
        System.out.println(MainFrame.decrypt("") + selectedItems[i][0]);
        System.out.println(MainFrame.decrypt("") + selectedItems[i][1]);
        System.out.println(MainFrame.decrypt("") + selectedItems[i][2]);
      }
      // Only the first chosen row fills the fields, even when several are returned.
      if (selectedItems.length > 0) {
        MainFrame.selectedDirectory = selectedItems[0][1].toString();
        // The value is cut at the index LotteryConfig.lastSeparator returns: the text after it
        // becomes the file name and the text up to and including it the directory. For an index of
        // 7 in a 12-character value, characters 8 to 11 form the name and 0 to 7 the directory.
        MainFrame.selectedFileName = MainFrame.selectedDirectory.substring(LotteryConfig.lastSeparator(MainFrame.selectedDirectory, "") + 1);
        MainFrame.selectedDirectory = MainFrame.selectedDirectory.substring(0, LotteryConfig.lastSeparator(MainFrame.selectedDirectory, "") + 1);
        // The directory is written to both directoryField and folderField, so the next
        // collectTicketData passes it as ticketData[1].
        this.directoryField.setText(MainFrame.selectedDirectory);
        this.fileNameField.setText(MainFrame.selectedFileName);
        this.childCountField.setText(selectedItems[0][2].toString());
        this.folderField.setText(MainFrame.selectedDirectory);
      } else {
        this.directoryField.setText("");
        this.fileNameField.setText("");
        this.childCountField.setText("");
      }
    }
    else {
      this.directoryField.setText("");
      this.fileNameField.setText("");
      this.childCountField.setText("");
    }
  }

  /**
   * Disposes the frame, then ends the whole JVM with status 0.
   */
  void exitApplication(MouseEvent e) { this.dispose(); System.exit(0); }
  /**
   * Each handler focuses its own radio button and stores that button's code, which
   * collectTicketData later puts in ticketData[0].
   */
  void selectTicketType0(ActionEvent e) { ticketType0Radio.requestFocus(); ticketType = 0; }
  void selectTicketType1(ActionEvent e) { ticketType1Radio.requestFocus(); ticketType = 1; }
  void selectTicketType2(ActionEvent e) { ticketType2Radio.requestFocus(); ticketType = 2; }
  void selectTicketType3(ActionEvent e) { ticketType3Radio.requestFocus(); ticketType = 3; }
  void selectTicketType9(ActionEvent e) { ticketType9Radio.requestFocus(); ticketType = 9; }
  void selectTicketType4(ActionEvent e) { ticketType4Radio.requestFocus(); ticketType = 4; }
  void selectTicketType5(ActionEvent e) { ticketType5Radio.requestFocus(); ticketType = 5; }
  void selectTicketType8(ActionEvent e) { ticketType8Radio.requestFocus(); ticketType = 8; }
  void selectTicketType6(ActionEvent e) { ticketType6Radio.requestFocus(); ticketType = 6; }
  void selectTicketType7(ActionEvent e) { ticketType7Radio.requestFocus(); ticketType = 7; }
  void selectPassengerType0(ActionEvent e) { passengerType0Radio.requestFocus(); passengerType = 0; }
  void selectPassengerType1(ActionEvent e) { passengerType1Radio.requestFocus(); passengerType = 1; }

  /**
   * Creates the frame and shows it with the deprecated Window.show call.
   */
  public static void main(String[] args) {
    new MainFrame().show();
  }

  /**
   * Places every component at fixed pixel bounds on a 400 by 341 frame that cannot be resized.
   */
  private void initComponents() throws Exception {
    titledBorder = new TitledBorder("");
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(400, 341));
    this.setResizable(false);
    chooseFileButton.setBackground(SystemColor.desktop);
    chooseFileButton.setBounds(new Rectangle(14, 145, 367, 49));
    chooseFileButton.setText(MainFrame.decrypt(""));
    // Both buttons act on mouse listeners, not action listeners, so they respond to mouse events
    // only.
    chooseFileButton.addMouseListener(new SelectionClickListener(this));
    exitButton.setBounds(new Rectangle(14, 287, 367, 24));
    exitButton.setText(MainFrame.decrypt(""));
    exitButton.addMouseListener(new SelectionDoubleClickListener(this));
    folderLabel.setText(MainFrame.decrypt(""));
    folderLabel.setBounds(new Rectangle(16, 207, 77, 17));
    directoryField.setBounds(new Rectangle(100, 205, 280, 21));
    childCountLabel.setBounds(new Rectangle(16, 260, 53, 17));
    childCountLabel.setText(MainFrame.decrypt(""));
    childCountField.setBounds(new Rectangle(100, 258, 280, 21));
    titleLabel.setText(MainFrame.decrypt(""));
    titleLabel.setBounds(new Rectangle(237, 12, 96, 17));
    folderField.setBounds(new Rectangle(236, 31, 144, 17));
    folderField.setText(MainFrame.selectedDirectory);
    typeLabel.setBounds(new Rectangle(137, 116, 120, 17));
    typeLabel.setText(MainFrame.decrypt(""));
    typeField.setBounds(new Rectangle(255, 116, 125, 17));
    fileNameField.setBounds(new Rectangle(100, 232, 280, 21));
    fileNameLabel.setText(MainFrame.decrypt(""));
    fileNameLabel.setBounds(new Rectangle(16, 233, 79, 17));
    // All ten ticket-type buttons share this group, so at most one can be selected once they are
    // added.
    ticketTypeGroup = new ButtonGroup();
    ticketType0Radio.setText(MainFrame.decrypt(""));
    ticketType0Radio.setBounds(new Rectangle(22, 12, 93, 25));
    ticketType0Radio.addActionListener(new TicketType0Listener(this));
    ticketType1Radio.setText(MainFrame.decrypt(""));
    ticketType1Radio.setBounds(new Rectangle(22, 32, 96, 25));
    ticketType1Radio.addActionListener(new TicketType1Listener(this));
    ticketType4Radio.setText(MainFrame.decrypt(""));
    ticketType4Radio.setBounds(new Rectangle(22, 96, 107, 25));
    ticketType4Radio.addActionListener(new TicketType4Listener(this));
    ticketType3Radio.setText(MainFrame.decrypt(""));
    ticketType3Radio.setBounds(new Rectangle(22, 75, 65, 25));
    ticketType3Radio.addActionListener(new TicketType3Listener(this));
    ticketType2Radio.setText(MainFrame.decrypt(""));
    ticketType2Radio.setBounds(new Rectangle(22, 54, 93, 25));
    ticketType2Radio.addActionListener(new TicketType2Listener(this));
    ticketType5Radio.setBounds(new Rectangle(120, 13, 78, 25));
    ticketType5Radio.setToolTipText("");
    ticketType5Radio.setText(MainFrame.decrypt(""));
    ticketType5Radio.addActionListener(new TicketType5Listener(this));
    // Buttons 6, 7, 8 and 9 are all marked selected here; when a selected button joins a group
    // that already has a selection, Swing deselects it, so after the adds only ticketType6Radio
    // stays selected.
    ticketType6Radio.setSelected(true);
    ticketType6Radio.setBounds(new Rectangle(23, 116, 85, 25));
    ticketType6Radio.setToolTipText("");
    ticketType6Radio.setText(MainFrame.decrypt(""));
    ticketType6Radio.addActionListener(new TicketType6Listener(this));
    ticketType7Radio.setSelected(true);
    ticketType7Radio.setBounds(new Rectangle(120, 32, 84, 25));
    ticketType7Radio.setToolTipText("");
    ticketType7Radio.setText(MainFrame.decrypt(""));
    ticketType7Radio.addActionListener(new TicketType7Listener(this));
    ticketType8Radio.setSelected(true);
    ticketType8Radio.setBounds(new Rectangle(120, 52, 84, 25));
    ticketType8Radio.setText(MainFrame.decrypt(""));
    ticketType8Radio.addActionListener(new TicketType8Listener(this));
    ticketType9Radio.setSelected(true);
    ticketType9Radio.setBounds(new Rectangle(120, 75, 65, 25));
    ticketType9Radio.setText(MainFrame.decrypt(""));
    ticketType9Radio.addActionListener(new TicketType9Listener(this));
    // The add order decides which pre-selected button keeps its selection: 6 joins before 7, 8 and
    // 9.
    ticketTypeGroup.add(ticketType0Radio);
    ticketTypeGroup.add(ticketType1Radio);
    ticketTypeGroup.add(ticketType4Radio);
    ticketTypeGroup.add(ticketType3Radio);
    ticketTypeGroup.add(ticketType2Radio);
    ticketTypeGroup.add(ticketType5Radio);
    ticketTypeGroup.add(ticketType6Radio);
    ticketTypeGroup.add(ticketType7Radio);
    ticketTypeGroup.add(ticketType8Radio);
    // Passenger type 0 starts selected, which matches the field's initial value of 0.
    ticketTypeGroup.add(ticketType9Radio);
    passengerType0Radio.setText(MainFrame.decrypt(""));
    passengerType0Radio.setBounds(new Rectangle(254, 55, 90, 25));
    passengerType0Radio.setSelected(true);
    passengerType0Radio.addActionListener(new PassengerType0Listener(this));
    passengerType1Radio.setBounds(new Rectangle(254, 80, 90, 25));
    passengerType1Radio.setText(MainFrame.decrypt(""));
    passengerType1Radio.addActionListener(new PassengerType1Listener(this));
    // A separate group lets one passenger type be chosen independently of the ticket type.
    passengerTypeGroup = new ButtonGroup();
    passengerTypeGroup.add(passengerType0Radio);
    passengerTypeGroup.add(passengerType1Radio);
    // Runs before the frame is shown, so the focus request may have no effect.
    ticketType6Radio.requestFocus();
    this.getContentPane().add(folderField, null);
    this.getContentPane().add(typeField, null);
    this.getContentPane().add(typeLabel, null);
    this.getContentPane().add(chooseFileButton, null);
    this.getContentPane().add(folderLabel, null);
    this.getContentPane().add(directoryField, null);
    this.getContentPane().add(exitButton, null);
    this.getContentPane().add(childCountField, null);
    this.getContentPane().add(childCountLabel, null);
    this.getContentPane().add(fileNameField, null);
    this.getContentPane().add(fileNameLabel, null);
    this.getContentPane().add(ticketType0Radio, null);
    this.getContentPane().add(ticketType6Radio, null);
    this.getContentPane().add(ticketType4Radio, null);
    this.getContentPane().add(ticketType3Radio, null);
    this.getContentPane().add(ticketType2Radio, null);
    this.getContentPane().add(ticketType1Radio, null);
    this.getContentPane().add(titleLabel, null);
    this.getContentPane().add(passengerType1Radio, null);
    this.getContentPane().add(passengerType0Radio, null);
    this.getContentPane().add(ticketType7Radio, null);
    this.getContentPane().add(ticketType5Radio, null);
    this.getContentPane().add(ticketType8Radio, null);
    this.getContentPane().add(ticketType9Radio, null);
  }

  /**
   * Layout of ticketData: 0 ticket type code, 1 folderField text, 2 passenger type code, 3
   * typeField text, 4 left null.
   */
  private void collectTicketData() {
    ticketData = new Object[5];
    ticketData[0] = new Integer(this.ticketType);
    ticketData[1] = folderField.getText();
    ticketData[2] = new Integer(this.passengerType);
    ticketData[3] = typeField.getText();
  }

  /**
   * Same scheme as in FileListPanel but with its own keys: each character is XOR-ed with a key
   * chosen by its index.
   */
  private static String decrypt(String value) {
    char[] decoded = value.toCharArray();
    int len = decoded.length;
    for (int i = 0; i < len; i++) {
      char ch = decoded[i];
      int key = MainFrame.getDecryptKey(i);
      decoded[i] = (char) (ch ^ key);
    }
    return new String(decoded);
  }

  /**
   * Keys cycle through five values by index % 5.
   */
  private static int getDecryptKey(int index) {
    switch (index % 5) {
      case 0:
        return 105;
      case 1:
        return 64;
      case 2:
        return 54;
      case 3:
        return 28;
      default:
        return 91;
    }
  }
}
