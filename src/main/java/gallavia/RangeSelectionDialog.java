/*
 * The dialog lets the user choose a span from a starting (year, serial) to an ending (year,
 * serial), looks up each serial in that span in the database, and collects one long code per
 * serial in foundRecords, whose size it shows as the count. searchRange fills bounds from two
 * queries when all four are empty, then validates them. It calls fetchBlock for each serial to
 * build a 16x3 byte matrix and turns each matrix into a long with ColumnBits. saveToFile writes
 * the bounds and codes to a file in the temp directory, and the bounds are kept in Quiniela's
 * static fields. On construction, initComponents restores those static bounds into the fields and,
 * when an end year was kept, loadFromFile reloads the codes if the file's stored bounds match.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;
import app.db.DbConnection;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


/**
 * Acts as its own key and focus listener, so the four numeric fields report to the methods below
 * instead of to separate listener objects.
 */
public class RangeSelectionDialog extends JDialog implements KeyListener, FocusListener {
  JPanel mainPanel = new JPanel();
  JPanel innerPanel = new JPanel();
  /**
   * Taken from Quiniela.pageOne when the dialog is built; every query below runs through its
   * sentencia statement, so that connection must already be open.
   */
  DbConnection connection = Quiniela.pageOne;
  JButton searchButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton closeButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton acceptButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  /**
   * Converts each 16x3 matrix returned by fetchBlock into the single long that is appended to
   * foundRecords.
   */
  ColumnBits checksumCalculator = new ColumnBits();
  private byte[][] cachedBlocks;
  BoundedIntField startSerialField = new BoundedIntField(2, 0, Quiniela.maxValue, 0);
  BoundedIntField startYearField = new BoundedIntField(4, 0, 2099, 1940);
  BoundedIntField endYearField = new BoundedIntField(4, 0, 2099, 1940);
  BoundedIntField endSerialField = new BoundedIntField(2, 0, Quiniela.maxValue, 0);
  JTextField startSuffixField = new JTextField();
  JTextField endSuffixField = new JTextField();
  JTextField countField = new JTextField();
  JLabel startSerialLabel = new JLabel(decodeString(""));
  JLabel endSerialLabel = new JLabel(decodeString(""));
  JLabel startYearLabel = new JLabel(decodeString(""));
  JLabel endYearLabel = new JLabel(decodeString(""));
  JLabel startSuffixLabel = new JLabel(decodeString(""));
  JLabel endSuffixLabel = new JLabel(decodeString(""));
  JLabel countTitleLabel = new JLabel(decodeString(""));
  JLabel resultLabel = new JLabel(decodeString(""));
  JLabel warningLabel = new JLabel(decodeString(""));
  // The found range of results
  Vector foundRecords = new Vector();

  /**
   * The location is computed from the 460x300 size set in initComponents, before pack runs; on a
   * 1920x1080 screen x = (1920-460)/2-5 = 725 and y = (1080-300)/2-25 = 365, so the dialog sits
   * slightly left of and above center.
   */
  public RangeSelectionDialog(Component parent, boolean modal) {
    super((JFrame) parent, modal);
    initComponents();
    Dimension frameSize = this.getSize();
    this.getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((((int) screenSize.getWidth() - frameSize.width) / 2) - 5,
        (((int) screenSize.getHeight() - frameSize.height) / 2) - 25);
    pack();
  }

  /**
   * Same setup and placement as the frame constructor, for a dialog opened from another dialog.
   */
  public RangeSelectionDialog(JDialog parent, boolean modal) {
    super(parent, modal);
    initComponents();
    Dimension frameSize = this.getSize();
    this.getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((((int) screenSize.getWidth() - frameSize.width) / 2) - 5,
        (((int) screenSize.getHeight() - frameSize.height) / 2) - 25);
    pack();
  }

  /**
   * Builds the fixed layout, then restores the last searched range from Quiniela's statics; it
   * must run before the constructor reads getSize, which depends on the setSize call here.
   */
  void initComponents() {
    // With a null layout every child must be given explicit bounds, which is why each component
    // below calls setBounds.
    mainPanel.setLayout(null);
    mainPanel.setPreferredSize(new Dimension(460, 300));
    mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
    setResizable(false);

    setTitle(decodeString(""));
    setSize(new Dimension(460, 300));

    getContentPane().add(mainPanel, null);

    // The four buttons sit inside innerPanel at fixed bounds, and each is given a listener object
    // built around this dialog.
    searchButton.setBounds(new Rectangle(40, 177, 77, 24));
    searchButton.addActionListener(new SearchListener3(this));

    closeButton.setBounds(new Rectangle(320, 177, 77, 24));
    closeButton.addActionListener(new ClearListener4(this));

    clearButton.setBounds(new Rectangle(137, 142, 171, 24));
    clearButton.addActionListener(new HelpListener6(this));

    acceptButton.setBounds(new Rectangle(147, 177, 135, 24));
    acceptButton.addActionListener(new ConfirmListener2(this));

    // innerPanel is 420x220 at (20,40), so it ends at x 440 and y 260, inside the 460x300 main
    // panel.
    innerPanel.setBorder(BorderFactory.createLineBorder(ColorPalette.COLOR_NEGRO, 2));
    innerPanel.setBounds(20, 40, 420, 220);
    innerPanel.setBackground(ColorPalette.AZUL_SUAVE);
    innerPanel.setLayout(null);
    mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
    mainPanel.add(innerPanel, null);

    startSerialField.setBackground(ColorPalette.COLOR_BLANCO);
    startSerialField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    startSerialField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    startSerialField.setBounds(130, 30, 33, 25);
    startSerialField.setHorizontalAlignment(JTextField.CENTER);

    startYearField.setBackground(ColorPalette.COLOR_BLANCO);
    startYearField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    startYearField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    startYearField.setBounds(298, 30, 52, 25);
    startYearField.setHorizontalAlignment(JTextField.CENTER);

    startSuffixField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    startSuffixField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    startSuffixField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    startSuffixField.setBounds(360, 30, 30, 25);
    startSuffixField.setHorizontalAlignment(JTextField.CENTER);
    // The suffix fields only display the two digits derived from the year, so the user cannot edit
    // or tab into them.
    startSuffixField.setEditable(false);
    startSuffixField.setFocusable(false);

    endSerialField.setBackground(ColorPalette.COLOR_BLANCO);
    endSerialField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    endSerialField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    endSerialField.setBounds(130, 60, 33, 25);
    endSerialField.setHorizontalAlignment(JTextField.CENTER);

    endYearField.setBackground(ColorPalette.COLOR_BLANCO);
    endYearField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    endYearField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    endYearField.setBounds(298, 60, 52, 25);
    endYearField.setHorizontalAlignment(JTextField.CENTER);

    endSuffixField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    endSuffixField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    endSuffixField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    endSuffixField.setBounds(360, 60, 30, 25);
    endSuffixField.setHorizontalAlignment(JTextField.CENTER);
    endSuffixField.setEditable(false);
    endSuffixField.setFocusable(false);

    // The count is only written by code: by searchRange after a search and by initComponents after
    // a reload.
    countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    countField.setFont(new Font(decodeString(""), Font.BOLD, 12));
    countField.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO, 2));
    countField.setBounds(200, 100, 80, 25);
    countField.setHorizontalAlignment(JTextField.CENTER);
    countField.setEditable(false);
    countField.setFocusable(false);

    // Only the year fields get focus checks, because focusLost enforces a four-digit year and has
    // nothing to check on the serial fields.
    startYearField.addFocusListener(this);
    endYearField.addFocusListener(this);

    startSerialLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    startSerialLabel.setBounds(new Rectangle(15, 30, 120, 20));

    endSerialLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    endSerialLabel.setBounds(new Rectangle(15, 60, 120, 20));

    startYearLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    startYearLabel.setBounds(new Rectangle(183, 30, 120, 20));

    endYearLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    endYearLabel.setBounds(new Rectangle(183, 60, 120, 20));

    startSuffixLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    startSuffixLabel.setBounds(new Rectangle(350, 30, 12, 20));

    endSuffixLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    endSuffixLabel.setBounds(new Rectangle(350, 60, 12, 20));

    countTitleLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    countTitleLabel.setBounds(new Rectangle(15, 100, 160, 20));

    resultLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    resultLabel.setBounds(new Rectangle(300, 100, 80, 20));

    warningLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    // Placed on mainPanel at y 264, just below innerPanel's bottom edge at 260; it stays hidden
    // until a count has been computed or restored.
    warningLabel.setBounds(new Rectangle(160, 264, 200, 20));
    warningLabel.setVisible(false);

    innerPanel.add(startSerialField, null);
    innerPanel.add(startYearField, null);
    innerPanel.add(endYearField, null);
    innerPanel.add(endSerialField, null);
    innerPanel.add(startSuffixField, null);
    innerPanel.add(endSuffixField, null);
    innerPanel.add(countField, null);
    innerPanel.add(startSerialLabel, null);
    innerPanel.add(endSerialLabel, null);
    innerPanel.add(startYearLabel, null);
    innerPanel.add(endYearLabel, null);
    innerPanel.add(startSuffixLabel, null);
    innerPanel.add(endSuffixLabel, null);
    innerPanel.add(countTitleLabel, null);
    innerPanel.add(resultLabel, null);
    innerPanel.add(searchButton, null);
    innerPanel.add(closeButton, null);
    innerPanel.add(clearButton, null);
    innerPanel.add(acceptButton, null);

    mainPanel.add(warningLabel, null);

    // keyReleased casts the event source to BoundedIntField, so only these four fields may be
    // registered with it.
    startSerialField.addKeyListener(this);
    endSerialField.addKeyListener(this);
    startYearField.addKeyListener(this);
    endYearField.addKeyListener(this);

    // A zero in a static means no kept value: rowCount holds the start serial, colCount the end
    // serial, selectedRow the start year and selectedCol the end year, as searchRange stores them.
    if (Quiniela.rowCount != 0) {
      startSerialField.setText(Integer.toString(Quiniela.rowCount));
    }
    if (Quiniela.colCount != 0) {
      endSerialField.setText(Integer.toString(Quiniela.colCount));
    }
    if (Quiniela.selectedRow != 0) {
      startYearField.setText(Integer.toString(Quiniela.selectedRow));
      // The suffix is the last two digits of the year plus one, wrapped at 100: 1985 gives 85+1 =
      // "86", and 1999 gives (99+1)%100 = "0".
      String strTemp = "" + ((new Integer(startYearField.getText().substring(2, 4)).intValue() + 1)
          % 100);
      if (strTemp.length() == 1)
        strTemp = "" + strTemp;
      startSuffixField.setText(strTemp);
    }
    if (Quiniela.selectedCol != 0) {
      endYearField.setText(Integer.toString(Quiniela.selectedCol));
      String strTemp = "" + ((new Integer(endYearField.getText().substring(2, 4)).intValue() + 1)
          % 100);
      if (strTemp.length() == 1)
        strTemp = "" + strTemp;
      endSuffixField.setText(strTemp);
      // A reload is tried only when an end year was kept; it appends to foundRecords, so the count
      // shows 0 if the file is missing or holds another range.
      loadFromFile();
      countField.setText("" + foundRecords.size());
      warningLabel.setVisible(true);
    }

  }

  public void focusGained(FocusEvent e) {

  }

  /**
   * A year that is not empty but has fewer than four digits, such as "98", is cleared and focus is
   * pulled back; an empty year is allowed to lose focus.
   */
  public void focusLost(FocusEvent e) {
    if (e.getSource() == startYearField) {
      if (startYearField.getText().length() > 0) {
        if (startYearField.getText().length() < 4) {
          startYearField.setText("");
          startYearField.requestFocus();
        }
      }
      return;
    }
    if (e.getSource() == endYearField) {
      if (endYearField.getText().length() > 0) {
        if (endYearField.getText().length() < 4) {
          endYearField.setText("");
          endYearField.requestFocus();
        }
      }
      return;
    }
  }

  public void keyPressed(KeyEvent event) {

  }

  public void keyTyped(KeyEvent event) {

  }

  /**
   * Backspace or Delete clears the count, because the range no longer matches it; any other key
   * goes to the field's own handleKeyInput.
   */
  public void keyReleased(KeyEvent event) {
    if ((event.getKeyCode() == KeyEvent.VK_BACK_SPACE) | (event.getKeyCode() == KeyEvent.VK_DELETE)) {
      countField.setText("");
    } else {
      ((BoundedIntField) event.getSource()).handleKeyInput(event);
    }

    // Shows the last two digits of the following year
    if ((event.getSource() == startYearField) && (startYearField.getText().length() == 4)) {
      String strTemp = "" + ((new Integer(startYearField.getText().substring(2, 4)).intValue() + 1)
          % 100);
      if (strTemp.length() == 1)
        strTemp = "" + strTemp;
      startSuffixField.setText(strTemp);
    } else if (event.getSource() == startYearField)
      startSuffixField.setText("");
    if ((event.getSource() == endYearField) && (endYearField.getText().length() == 4)) {
      String strTemp = "" + ((new Integer(endYearField.getText().substring(2, 4)).intValue() + 1)
          % 100);
      if (strTemp.length() == 1)
        strTemp = "" + strTemp;
      endSuffixField.setText(strTemp);
    } else if (event.getSource() == endYearField)
      endSuffixField.setText("");
    // Any key release hides the warning, since the fields may no longer match the last computed
    // count.
    warningLabel.setVisible(false);

  }

  /**
   * If any of the four bounds is empty, the kept statics are reset to zero so the next dialog
   * restores nothing; otherwise the statics keep whatever searchRange last stored, not what the
   * fields now show.
   */
  void onClose(ActionEvent e) {
    if ((startSerialField.getText().length() == 0) | (endSerialField.getText().length() == 0)
        | (startYearField.getText().length() == 0)
        | (endYearField.getText().length() == 0)) {
      Quiniela.rowCount = 0;
      Quiniela.colCount = 0;
      Quiniela.selectedRow = 0;
      Quiniela.selectedCol = 0;
    }
    dispose();
  }

  /**
   * Clears only the fields and the warning; foundRecords and the Quiniela statics keep the last
   * search.
   */
  void clearFields(ActionEvent e) {
    countField.setText("");
    startSerialField.setText("");
    endSerialField.setText("");
    startYearField.setText("");
    endYearField.setText("");
    startSuffixField.setText("");
    endSuffixField.setText("");
    warningLabel.setVisible(false);
  }

  /**
   * Passes a decoded string to Quiniela.openUrl.
   */
  void showHelp(ActionEvent e) {
    String strHelp = decodeString("");
    Quiniela.openUrl(strHelp);
  }

  /**
   * An empty field is read as -1, and those -1 values decide both whether bounds come from the
   * database and whether validation fails.
   */
  void searchRange(ActionEvent e) {
    int startYear = (startYearField.getText().length() == 0) ? -1
    : new Integer(startYearField.getText()).intValue();
    int endYear = (endYearField.getText().length() == 0) ? -1 : new Integer(endYearField.getText()).intValue();
    int startSerial = (startSerialField.getText().length() == 0) ? -1 : new Integer(startSerialField.getText()).intValue();
    int endSerial = (endSerialField.getText().length() == 0) ? -1 : new Integer(endSerialField.getText()).intValue();
    // Runs only when all four fields are empty. Start serial is always 1; the first query supplies
    // start year, end year and end serial, and the second can widen them. For example, (1990,
    // 2005, 30) and then (1985, 2006, 12) give 1985/1 to 2006/12.
    if ((startYear == -1) & (endYear == -1) & (startSerial == -1) & (endSerial == -1))
      {
        // No range given: reads the bounds of the range from the
        // database
        String SQL = decodeString("")
        + Quiniela.indexOffset;

        try
          {
            ResultSet selectResult = connection.sentencia.executeQuery(SQL);
            if (selectResult.next())
              {
                startYear = selectResult.getInt(1);
                endYear = selectResult.getInt(2);
                startSerial = 1;
                endSerial = selectResult.getInt(3);
                selectResult.close();
                SQL = decodeString("") + Quiniela.indexOffset;
                selectResult = connection.sentencia.executeQuery(SQL);
                int temp = 0;
                if (selectResult.next())
                  {
                    temp = selectResult.getInt(1);
                    if (temp < startYear)
                      startYear = temp;
                    temp = selectResult.getInt(2);
                    // When both queries end in the same year the larger end serial wins; a later
                    // end year replaces both the end year and its serial.
                    if (temp == endYear)
                      {
                        temp = selectResult.getInt(3);
                        if (temp > endSerial)
                          endSerial = temp;
                      } else if (temp > endYear)
                      {
                        endYear = temp;
                        endSerial = selectResult.getInt(3);
                      }
                  }
              }
            // The queried bounds are written back into the fields, so saveToFile, which reads the
            // fields, stores the range that was actually searched.
            startSerialField.setText("" + startSerial);
            endSerialField.setText("" + endSerial);
            startYearField.setText("" + startYear);
            String strTemp = "" + ((new Integer(startYearField.getText().substring(2, 4)).intValue()
                + 1) % 100);
            if (strTemp.length() == 1)
              strTemp = "" + strTemp;
            startSuffixField.setText(strTemp);
            endYearField.setText("" + endYear);
            strTemp = "" + ((new Integer(endYearField.getText().substring(2, 4)).intValue() + 1) % 100);
            if (strTemp.length() == 1)
              strTemp = "" + strTemp;
            endSuffixField.setText(strTemp);
            selectResult.close();
          } catch (SQLException ex)
          {
            // On a database error the search stops here, leaving foundRecords and the statics as
            // they were.
            ex.printStackTrace();
            return;
          }
      }
            
    // Kept because the loop below advances startSerial and startYear, while the statics must
    // record where the range began.
    int temporalSelectedStartSerial = startSerial;
    int temporalSelectedStartYear = startYear;
    // Checks the range parameters:

    if ((startYear == -1) | (endYear == -1) | (endYear < startYear))
      {
        Dialogs.showMessage(this, decodeString(""), decodeString(""));
        startYearField.requestFocus();
        return;
      }

    // Both serials are required; the order of the serials is checked only within one year, so
    // 1990/30 to 1991/5 is accepted.
    if (((startSerial == -1) | (endSerial == -1))
        | ((startYear == endYear) & (startSerial > endSerial)))
      {
        Dialogs.showMessage(this, decodeString(""), decodeString(""));
        startSerialField.requestFocus();
        return;
      }

    countField.setText("");
    // Makes the cursor an hourglass
    Cursor currentCursor = this.getCursor();
    this
        .setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

    // When the range equals the one kept in the statics, startYear becomes endYear+1 (2006 gives
    // 2007), which makes the loop condition false and skips clearing, so the loaded codes are
    // reused.
    if ((startSerial == Quiniela.rowCount) & (endSerial == Quiniela.colCount)
        & (startYear == Quiniela.selectedRow) & (endYear == Quiniela.selectedCol))
      // Same range as before: skips the loop and keeps the loaded records
      startYear = endYear + 1;
    else
      {
        // For a new range the stored file in the temp directory is removed first, so a stale file
        // cannot be reloaded for it.
        TempDirectory tmpDir = new TempDirectory();
        // New range selected, removes the stored file
        File file = new File(tmpDir.path_directorio_temporal + decodeString(""));
        if (file.exists() && decodeString("").length() > 0)
          file.delete();
      }
    // Holds only when a new range is being searched, so the reused list is not emptied.
    if (startYear != (endYear + 1))
      foundRecords.removeAllElements();
    // Goes through all the chosen range, accumulating the state of the
    // serials
    while ((startYear < endYear) | ((startYear == endYear) & (startSerial <= endSerial)))
      {
        // Get the results for the current championship and
        // serial
        byte[][] encodedState = fetchBlock(startYear, startSerial);
        // A null block means the serial has no results
        if (encodedState != null)
          { // Adds the checksum of this record
            // to the internal vector
            long stateCode = checksumCalculator.fromColumnMatrix(encodedState);
            foundRecords.add(new Long(stateCode));
            startSerial++;
          } else
          // Goes on with the next year
          {
            startSerial = 1;
            startYear++;
          }
      }
    // Writes the result to the count field
    countField.setText("" + foundRecords.size());
    // Restores the cursor
    this.setCursor(currentCursor);
    // Saves before updating the statics; a failed save is only printed, and the statics are still
    // updated.
    saveToFile();
    Quiniela.rowCount = temporalSelectedStartSerial;
    Quiniela.colCount = endSerial;
    Quiniela.selectedRow = temporalSelectedStartYear;
    Quiniela.selectedCol = endYear;
    // The warning is shown once a count matches the current fields; any key release hides it
    // again.
    warningLabel.setVisible(true);
  }

  /**
   * Reads the bounds from the fields the same way searchRange does, so they must match what
   * saveToFile wrote for the reload to happen.
   */
  private void loadFromFile() {
    int startYear = (startYearField.getText().length() == 0) ? -1
    : new Integer(startYearField.getText()).intValue();
    int endYear = (endYearField.getText().length() == 0) ? -1 : new Integer(endYearField.getText()).intValue();
    int startSerial = (startSerialField.getText().length() == 0) ? -1
    : new Integer(startSerialField.getText()).intValue();
    int endSerial = (endSerialField.getText().length() == 0) ? -1 : new Integer(endSerialField.getText()).intValue();

    TempDirectory tempDir = new TempDirectory();
    try
      {
        File file = new File(tempDir.path_directorio_temporal + decodeString(""));
        if (file.exists())
          {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            int storedStartYear = in.readInt();
            int storedEndYear = in.readInt();
            int storedStartSerial = in.readInt();
            int storedEndSerial = in.readInt();
            // The file's four ints must equal the current bounds in the same order they were
            // written; otherwise nothing is read and foundRecords stays as it is.
            if ((storedStartYear == startYear)
                & (storedEndYear == endYear)
                & (storedStartSerial == startSerial)
                & (storedEndSerial == endSerial))
              { // Loads the stored checksums of the same range
                // The codes are appended without clearing first, which is correct only while
                // foundRecords starts empty, as it does when the dialog is built.
                int count = in.readInt();
                for (int n = 0; n < count; n++)
                  foundRecords.addElement(new Long(in.readLong()));
              }
            in.close();
            startYear = endYear + 1;
          }
      } catch (IOException ex)
      {
      } // Silently ignore any file related error
  }

  // This method returns the encoded results of a particular serial
  private byte[][] fetchBlock(int pAnio, int pSerial) {
    String serialStartStr = "";
    int completeResults = 0; // Number of results found
    // Row n-1 stands for column number n from the query's second field, and the mapped result code
    // chooses the cell; each hit sets that cell to 1.
    byte[][] gameResult = new byte[16][3]; // For encoding the results

    try
      {
        String SQL = decodeString("")
            + pAnio + decodeString("") + pSerial + decodeString("")
            + Quiniela.indexOffset;

        ResultSet serialData = connection.sentencia.executeQuery(SQL);
        while (serialData.next())
          {
            // Maps result code 3 to index 1 and code 1 to index 0
            int value = serialData.getInt(1);
            // Codes other than 3 and 1 are kept as they are, so a 0 also lands in index 0 and a 2
            // in index 2; a mapped value outside 0..2 would fall outside the row.
            if (value == 3)
              value = 1;
            else if (value == 1)
              value = 0;
            // Ignores columns beyond the configured count
            if (serialData.getInt(2) <= Quiniela.columnCount)
              {
                // Every accepted row is counted, even if it sets a cell that is already 1, so
                // duplicates move the block toward completeness.
                completeResults++;
                gameResult[serialData.getInt(2) - 1][value] = 1;
              }
          }
        // Second query, only run while the block is still incomplete
        SQL = decodeString("")
            + pAnio + decodeString("") + pSerial + decodeString("")
            + Quiniela.indexOffset;
        // The second query runs only if the first gave fewer than columnCount rows. If it was
        // skipped, the while test fails on the count before next() is called, so the spent first
        // result set is never read again.
        if (completeResults < Quiniela.columnCount)

          serialData = connection.sentencia.executeQuery(SQL);
        // Stops as soon as the count reaches columnCount; with columnCount 14 and 10 rows from the
        // first query, at most 4 rows are taken here.
        while ((completeResults < Quiniela.columnCount) && serialData.next())
          {
            int value = serialData.getInt(1);
            if (value == 3)
              value = 1;
            else if (value == 1)
              value = 0;
            if (serialData.getInt(2) <= Quiniela.columnCount)
              {
                completeResults++;
                gameResult[serialData.getInt(2) - 1][value] = 1;
              }
          }
      } catch (SQLException e)
      {
        // A database error returns null, which the search loop treats like a missing serial and
        // moves on to the next year.
        e.printStackTrace();
        return null;
      }

    // No accepted rows means the serial does not exist; this null is what ends each year in
    // searchRange.
    if (completeResults == 0)
    // No valid results found
    {
      return null;
    }
    return gameResult;
  }

  // Saves the range's checksums to disk
  private void saveToFile() {
    TempDirectory tmpDir = new TempDirectory();
    // The temp directory is created before the file is opened for writing.
    tmpDir.createDirectory();
    try
      {
        File file = new File(tmpDir.path_directorio_temporal + decodeString(""));
        // Removes the previously stored file
        if (file.exists() && decodeString("").length() > 0)
          file.delete();
        // Nothing found, nothing to save
        if (foundRecords.size() > 0)
          {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            // Stores the range
            int startYear = (startYearField.getText().length() == 0) ? -1
            : new Integer(startYearField.getText()).intValue();
            int endYear = (endYearField.getText().length() == 0) ? -1
            : new Integer(endYearField
                .getText()).intValue();
            int startSerial = (startSerialField.getText().length() == 0) ? -1
            : new Integer(
                startSerialField.getText()).intValue();
            int endSerial = (endSerialField.getText().length() == 0) ? -1
            : new Integer(endSerialField.getText())
                .intValue();
            // The layout is four ints for the bounds, one int count, then one long per code, which
            // is exactly the order loadFromFile reads; five codes make 16+4+40 = 60 data bytes
            // plus the stream's own framing.
            out.writeInt(startYear);
            out.writeInt(endYear);
            out.writeInt(startSerial);
            out.writeInt(endSerial);
            // Stores the checksum vector
            out.writeInt(foundRecords.size());
            for (int n = 0; n < foundRecords.size(); n++)
              out.writeLong(((Long) foundRecords.elementAt(n)).longValue());
            out.close();
          }
      } catch (IOException ex)
      {
        // Write errors are only printed, so the codes stay in memory but cannot be reloaded when
        // the dialog is opened again.
        System.out.println(ex.toString());
      } // Reports the error on the console
  }

  /**
   * Returns a string of the same length in which character i is XORed with key entry i mod 5, so
   * position 5 reuses the key of position 0; because XOR reverses itself, applying it twice
   * returns the input.
   */
  private static String decodeString(String input) {
    // XORs each character with a key that repeats every 5 characters
    char[] protectArray = input.toCharArray();
    int length = protectArray.length;
    for (int x = 0; x < length; x++) {
      int index = x; // cache index
      char orginal = protectArray[index];
      int protect;
      int part = x % 5;
      switch (part) {
        case 0:
          protect = '1'; // or 0x31
          break;
        case 1:
          protect = 'y'; // or 0x79
          break;
        case 2:
          protect = '\b'; // or 0x08
          break;
        case 3:
          protect = 'Q'; // or 0x51
          break;
        default:
          protect = '<'; // or 0x3C
      }
      protectArray[index] = (char) (orginal ^ protect);
    }
    return new String(protectArray); // create decoded string
  }
}
