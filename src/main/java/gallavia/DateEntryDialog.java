/*
 * A modal dialog for entering pairs of numbers for the rows stored under a key made of a year, an
 * entry chosen in the combo box and a day number, and for writing the changes back to the
 * database. The year and day are typed or stepped with spinners. When all three key parts are set,
 * updateRecord loads the matching rows and their date into the table and keeps a snapshot of the
 * loaded numbers. OK compares the table and date field with that snapshot, validates them, saves
 * the rows that changed, and clears the form for the next key. Changing the date or blanking the
 * table locks the key controls until that save.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.datepicker.DatePickerDialog;
import app.db.DbConnection;
import app.ui2.BevelTitledBorder;
import app.ui2.BoundedIntField;
import app.ui2.ImageButton;
import app.ui2.RangeScrollBar;

public class DateEntryDialog extends JDialog implements FocusListener {
  /**
   * Upper bound for the day number: the day spinner's range and the checks in onDayChanged are
   * built from it.
   */
  private static int maxValue = Quiniela.maxValue;
  private static int maxYear = 2099;
  private static int minYear = 1940;
  JPanel mainPanel = new JPanel();
  JLabel firstLabel = new JLabel();
  JLabel secondLabel = new JLabel();
  JLabel thirdLabel = new JLabel();
  JLabel fourthLabel = new JLabel();
  BoundedIntField yearField = new BoundedIntField(4, 1, maxYear, minYear);
  BoundedIntField dayField = new BoundedIntField(2, 1, maxValue, 1);
  ImageButton okButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  ImageButton refreshButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
  ComparisonTableModel tableModel = new ComparisonTableModel();
  EditableGridTable table = new EditableGridTable(tableModel);
  JComboBox comboBox = new JComboBox();
  JTextField dateField = new JTextField();
  DbConnection database = Quiniela.pageOne;
  /**
   * Entry ids kept parallel to the combo box items, so the item at index i has the id at element
   * i; loadComboBox rebuilds both together.
   */
  Vector recordIds = new Vector();
  /**
   * Holds two Integers per table row, as loaded: element 2i is the row's column 1 value and 2i+1
   * its column 2 value, with -1 standing for a blank. It must be cleared whenever the table is
   * cleared, or the pairing with rows breaks.
   */
  Vector valueList = new Vector();
  /**
   * Date of the loaded rows in dd/mm/yyyy form, compared with the date field to detect a change.
   */
  String originalDate = "";
  /**
   * Key of the rows now shown in the table; -1 means nothing is loaded. updateRecord skips
   * reloading while all three still match the fields.
   */
  int selectedId = -1;
  int yearValue = -1;
  int dayValue = -1;
  /**
   * Last good year and day, written back when a key is typed while the matching spinner is
   * disabled; the static setters below fill them from the handler classes.
   */
  private int savedYear = -1;
  private int savedDay = -1;
  /**
   * Only the first load shows a wait cursor, because loadRecords sets this to false.
   */
  private boolean showWaitCursor = true;
  MouseListener mouseListener;
  RangeScrollBar daySpinner = new RangeScrollBar(dayField);
  RangeScrollBar yearSpinner = new RangeScrollBar(yearField);
  DatePickerDialog datePicker;
  JPanel tablePanel = new JPanel();
  JScrollPane tableScrollPane = new JScrollPane();
  JTextField derivedField = new JTextField();
  JLabel separatorLabel = new JLabel();

  /**
   * Builds the UI, centres the dialog and loads every combo box entry. The centring uses the
   * 760x529 size set in initComponents: on a 1920x1080 screen left = (1920-760)/2 = 580 and top =
   * (1080-529)/2 = 275, placed at (575, 250). Any exception is only printed, so the dialog can
   * open half built.
   */
  public DateEntryDialog(Frame parent, String caption, boolean modal) {
    super(parent, caption, modal);
    try {
      initComponents();
      Dimension dimension = getSize();
      getLocation();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int left = (screenSize.width - dimension.width) / 2;
      int top = (screenSize.height - dimension.height) / 2;
      setLocation(left - 5, top - 25);
      pack();
      initDatabase();
      loadComboBox(true);
      yearField.requestFocus();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Dialog with no owner and an empty caption; the constructor it calls sets it modal through
   * initComponents anyway.
   */
  public DateEntryDialog() {
    this(null, "", false);
  }

  /**
   * Lays out every component at fixed pixel positions on a null layout and wires the handlers. The
   * focus chain runs year field, combo box, day field, table, OK, close, clear, and the refresh
   * button leads back to the year field.
   */
  void initComponents() throws Exception {
    mainPanel.setLayout(null);
    firstLabel.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    firstLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    firstLabel.setText(decodeString(""));
    firstLabel.setBounds(new Rectangle(29, 43, 80, 34));
    secondLabel.setBounds(new Rectangle(253, 43, 54, 34));
    secondLabel.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    secondLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    secondLabel.setText(decodeString(""));
    thirdLabel.setBounds(new Rectangle(442, 43, 57, 34));
    thirdLabel.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    thirdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    thirdLabel.setText(decodeString(""));
    derivedField.setEditable(false);
    derivedField.setBounds(new Rectangle(199, 49, 26, 24));
    derivedField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    derivedField.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    derivedField.setHorizontalAlignment(SwingConstants.CENTER);
    derivedField.setRequestFocusEnabled(false);
    separatorLabel.setFont(new Font(decodeString(""),
      Font.BOLD, 14));
    separatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
    separatorLabel.setText("");
    separatorLabel.setBounds(new Rectangle(183, 52, 15, 17));
    yearField.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    // Tab order goes from the year to the combo box and then to the day, matching the order of the
    // key parts.
    yearField.setNextFocusableComponent(comboBox);
    yearField.setHorizontalAlignment(SwingConstants.CENTER);
    yearField.setBounds(new Rectangle(118, 49, 65, 24));
    yearField.addKeyListener(new IntegerFieldKeyHandler(this));
    yearField.addFocusListener(this);
    yearSpinner.setUnitIncrement( -1);
    // One below minYear is the year spinner's "no year" value, which onYearChanged and onYearKey
    // read as an incomplete year.
    yearSpinner.setMinimum(minYear - 1);
    yearSpinner.setBounds(new Rectangle(224, 49, 19, 24));
    yearSpinner.addAdjustmentListener(new DateEntryYearAdjustmentRelay(this));
    dayField.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    dayField.setNextFocusableComponent(table);
    dayField.setHorizontalAlignment(SwingConstants.CENTER);
    dayField.setBounds(new Rectangle(508, 49, 35, 24));
    dayField.addKeyListener(new IntegerFieldKeyReleaseHandler(this));
    daySpinner.setUnitIncrement( -1);
    // Zero is the day spinner's "no day" value, used by onDayKey for an empty field and by
    // resetFields.
    daySpinner.setMinimum(0);
    daySpinner.setMaximum(maxValue + 10);
    daySpinner.setBounds(new Rectangle(543, 49, 19, 24));
    daySpinner.addAdjustmentListener(new DateEntryDayAdjustmentRelay(this));
    okButton.setBounds(new Rectangle(105, 480, 77, 24));
    okButton.setNextFocusableComponent(closeButton);
    okButton.addActionListener(new DateEntryOkRelay(this));
    closeButton.setBounds(new Rectangle(254, 480, 77, 24));
    closeButton.setNextFocusableComponent(clearButton);
    closeButton.addActionListener(new DateEntryCancelRelay(this));
    comboBox.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    comboBox.setNextFocusableComponent(dayField);
    comboBox.setBounds(new Rectangle(321, 49, 104, 24));
    comboBox.addActionListener(new DateEntryRefreshRelay(this));
    fourthLabel.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    fourthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    fourthLabel.setText(decodeString(""));
    fourthLabel.setBounds(new Rectangle(561, 43, 55, 34));
    dateField.setFont(new Font(decodeString(""),
      Font.BOLD, 12));
    dateField.setNextFocusableComponent(clearButton);
    dateField.setEditable(false);
    dateField.setHorizontalAlignment(SwingConstants.CENTER);
    dateField.setBounds(new Rectangle(625, 49, 106, 24));
    dateField.setBackground(ColorPalette.COLOR_BLANCO);
    dateField.addMouseListener(new DateFieldMouseListener(this));
    refreshButton.setNextFocusableComponent(yearField);
    refreshButton.setBounds(new Rectangle(566, 480, 77, 24));
    refreshButton.addActionListener(new DateEntryHelpRelay(this));
    clearButton.setBounds(new Rectangle(419, 480, 86, 24));
    clearButton.addActionListener(new DateEntryClearRelay(this));
    tablePanel.setBounds(new Rectangle(109, 114, 556, 347));
    tablePanel.setLayout(null);
    tablePanel.setBorder(new BevelTitledBorder(decodeString("")));
    tablePanel.setBackground(ColorPalette.AZUL_SUAVE);
    tableScrollPane.setBounds(new Rectangle(43, 35, 468, 275));
    setResizable(false);
    setTitle(decodeString(""));
    // Uses BorderLayout.CENTER when the decoded constraint is empty; otherwise the decoded text
    // itself is the constraint.
    getContentPane().add(mainPanel, decodeString("").isEmpty() ? java.awt.BorderLayout.CENTER : decodeString(""));
    setModal(true);
    setSize(new Dimension(760, 529));
    tableScrollPane.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    tableScrollPane.setBackground(ColorPalette.COLOR_BLANCO);
    mainPanel.setPreferredSize(new Dimension(760, 529));
    mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
    mainPanel.add(daySpinner, null);
    mainPanel.add(yearSpinner, null);
    mainPanel.add(secondLabel, null);
    mainPanel.add(comboBox, null);
    mainPanel.add(thirdLabel, null);
    mainPanel.add(dayField, null);
    mainPanel.add(tablePanel, null);
    tablePanel.add(tableScrollPane, null);
    tableScrollPane.getViewport().add(table);
    mainPanel.add(closeButton, null);
    mainPanel.add(refreshButton, null);
    mainPanel.add(okButton, null);
    mainPanel.add(clearButton, null);
    mainPanel.add(fourthLabel, null);
    mainPanel.add(dateField, null);
    mainPanel.add(derivedField, null);
    mainPanel.add(separatorLabel, null);
    mainPanel.add(yearField, null);
    mainPanel.add(firstLabel, null);
    table.setNextFocusableComponent(okButton);
    table.setActionMap(null);
    table.addKeyListener(new EnableToggleKeyHandler(this));
    table.addFocusListener(new FocusHandlerAdapter(this));
  }

  public void focusGained(FocusEvent e) {}

  /**
   * A year with one to three digits is blanked and focus is kept in the field, so leaving it
   * always leaves either nothing or four digits.
   */
  public void focusLost(FocusEvent e) {
    String text = yearField.getText();
    if (text.length() > 0 && text.length() < 4) {
      yearField.setText("");
      yearField.requestFocus();
    }
  }

  /**
   * When both fields are empty, OK just closes the dialog. When only one is empty, a message is
   * shown. With no rows loaded nothing happens. Otherwise checkBeforeSave runs, and unless it
   * reports -1 or -2 the form is reset and the key controls locked by a date edit or by clear are
   * enabled again.
   */
  void onOk(ActionEvent e) {

    // Is the date data entry completely empty?
    if (yearField.getText().length() == 0 && dayField.getText().length() == 0) {

      // If yes quit.
      dispose();
      return;
    }

    // Is the date entry incomplete?
    if (yearField.getText().length() == 0 || dayField.getText().length() == 0) {
      Dialogs.showMessage(this,
         decodeString(""),
         decodeString(""));
      return;
    }

    // If we have no rows do nothing.
    if (tableModel.getRowCount() == 0)  return;

    // First do error checking.
    int r = checkBeforeSave();
    if (r == -2 || r == -1) return;

    // Otherwise clear all and get ready for the next date.
    int year = new Integer(yearField.getText()).intValue();
    resetFields();
    daySpinner.setEnabled(true);
    yearSpinner.setEnabled(true);
    comboBox.setEnabled(true);
    yearField.requestFocus();
  }

  void onCancel(ActionEvent e) {
    dispose();
  }

  /**
   * Fired when the day spinner moves. 0 with an empty field clears the table, and 0 with text in
   * the field sets dayValue to 0 and moves the spinner to 1. Any other value is copied into the
   * field, except maxValue - 1. The table is then cleared, and records are reloaded only for event
   * values below maxValue.
   */
  void onDayChanged(AdjustmentEvent e) {
    int day = daySpinner.getValue();
    dayField.requestFocus();

    // If scrollbar is set to zero and dayField is empty reset all data fields.
    if (day == 0 && dayField.getText().length() == 0) {
      clearRecords();
      return;
    }

    if (day == 0) {
      dayValue = 0;
      daySpinner.setValue(1);
      return;
    } else if (day != maxValue - 1)  dayField.setText("" + day);

    clearRecords();

    if (e.getValue() < maxValue) {
      updateRecord();
    }
  }

  /**
   * Fired when the year spinner moves. The "no year" value with fewer than four digits typed drops
   * the loaded key. The same value with a full year snaps the spinner back to minYear.
   */
  void onYearChanged(AdjustmentEvent e) {
    int year = yearSpinner.getValue();
    yearField.requestFocus();

    // If scrollbar is below the first year and yearField is incomplete reset all data fields.
    if (year == minYear - 1 && yearField.getText().length() < 4) {
      clearRecords();
      derivedField.setText("");
      yearValue = -1;
      return;
    } else if (year == minYear - 1) {
      yearSpinner.setValue(minYear);
      return;
    }

    // For years of 1000 and up, the small field shows (year + 1) % 100: 2023 gives "24". The combo
    // box is then reloaded with only that year's entries before the rows are looked up.
    yearField.setText("" + year);
    if (year < 1000)
      derivedField.setText("");
    else {
      Integer value = new Integer((year + 1) % 100);
      String derivedYear = value.toString();
      if (derivedYear.length() == 1)  derivedYear = "" + derivedYear;
      derivedField.setText(derivedYear);
      loadComboBox(false);
    }
    clearRecords();
    updateRecord();
  }

  /**
   * While the day spinner is disabled the key is locked, so the field is put back to savedDay.
   * Otherwise the key goes to the field and the spinner is set from the result, 0 when it is
   * empty.
   */
  void onDayKey(KeyEvent e) {

    // If scroll bar is not enabled dayField is not editable.
    if (!daySpinner.isEnabled()) {

      // Rollback to last good value.
      dayField.setText("" + savedDay);
      return;
    }

    // Update spinner.
    int k = e.getKeyCode();
    dayField.handleKeyInput(e);
    String str = dayField.getText();
    if (str.length() > 0)
      daySpinner.setValue(new Integer(str));
    else
      daySpinner.setValue(0);
  }

  /**
   * Same lock as onDayKey. Backspace and Delete are not passed to handleKeyInput. The spinner
   * follows the text only once it has four or more characters, and it falls back to the "no year"
   * value below that.
   */
  void onYearKey(KeyEvent e) {

    // If scroll bar is not enabled yearField is not editable.
    if (!yearSpinner.isEnabled()) {

      // Rollback to last good value.
      yearField.setText("" + savedYear);
      return;
    }

    if (e.getKeyCode() != KeyEvent.VK_BACK_SPACE &&
      e.getKeyCode() != KeyEvent.VK_DELETE)
      yearField.handleKeyInput(e);

    // Update spinner.
    String str = yearField.getText();
    if (str.length() > 3)
      yearSpinner.setValue(new Integer(str));
    else
      yearSpinner.setValue(minYear - 1);
  }

  void onRefresh(ActionEvent e) {
    updateRecord();
  }

  /**
   * Opens the date picker on the current text. Result 1 stores the picked date, -1 blanks the
   * field, and any other result keeps the old text. If the text changed, the year, day and combo
   * controls are disabled so the key cannot move away from an unsaved date.
   */
  void onDateFieldMouse(MouseEvent e) {
    String initialDate = dateField.getText();
    datePicker = new DatePickerDialog(
       decodeString(""),
       dateField.getText());

    // Did user enter date and saved it?
    if (datePicker.getResult() == 1)
      dateField.setText(datePicker.getFormattedDate());
    else if (datePicker.getResult() == -1)
      dateField.setText("");
    else dateField.setText(initialDate);

    // Disable spinner controls.
    if (!initialDate.equalsIgnoreCase(dateField.getText())) {
      daySpinner.setEnabled(false);
      yearSpinner.setEnabled(false);
      comboBox.setEnabled(false);
    }
  }

  void onHelp(ActionEvent e) {
    Quiniela.openUrl(decodeString(""));
  }

  /**
   * Blanks columns 1 and 2 of every row after a confirmation. It only shows a message when those
   * columns are already all blank. As with a date edit, the key controls stay disabled until OK
   * saves or resets.
   */
  void onClear(ActionEvent e) {

    // Look for any nonblank value in the table.
    boolean contentFound = false;
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      if (((String)tableModel.getValueAt(i, 2)).length() != 0 ||
         ((String)tableModel.getValueAt(i, 1)).length() != 0) {
        contentFound = true;
        break;
      }
    }
    if (!contentFound) {
      Dialogs.showMessage(this,
        decodeString(""),
        decodeString(""));
      return;
    }
    int option = Dialogs.showDialog(this,
       decodeString(""),
       decodeString(""));
    if (option == Dialogs.NO_OPTION)  return;
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      tableModel.updateCell("", i, 1);
      tableModel.updateCell("", i, 2);
    }
    daySpinner.setEnabled(false);
    yearSpinner.setEnabled(false);
    comboBox.setEnabled(false);
  }

  /**
   * Only Tab is handled: with no rows, Tab moves focus on to the next component.
   */
  void onTableKey(KeyEvent e) {
    if (e.getKeyCode() != KeyEvent.VK_TAB) return;
    if (table.getRowCount() == 0) {
      table.transferFocus();
      return;
    }
    if (e.getKeyCode() < KeyEvent.VK_LEFT || e.getKeyCode() > KeyEvent.VK_DOWN) return;
    int col = table.getSelectedColumn();
    int row = table.getSelectedRow();
    int dir = e.getKeyCode();
    if (col < 0 || row < 0) return;
    switch (dir) {
      case KeyEvent.VK_LEFT:
        if (col <= 1) break;
        table.setColumnSelectionInterval(col - 1, col - 1);
        table.setRowSelectionInterval(row, row);
        table.changeSelection(row, col - 1, false, false);
        break;
      case KeyEvent.VK_UP:
        if (row <= 0) {
          table.setRowSelectionInterval(row, row);
          table.setColumnSelectionInterval(col, col);
          table.changeSelection(row, col, false, false);
          break;
        }
        table.setRowSelectionInterval(row - 1, row - 1);
        table.setColumnSelectionInterval(col, col);
        table.changeSelection(row - 1, col, false, false);
        break;
      case KeyEvent.VK_RIGHT:
        if (col >= 2) break;
        table.setColumnSelectionInterval(col + 1, col + 1);
        table.setRowSelectionInterval(row, row);
        table.changeSelection(row, col + 1, false, false);
        break;
      case KeyEvent.VK_DOWN:
        if (row >= table.getRowCount() - 1) {
          break;
        }
        table.setRowSelectionInterval(row + 1, row + 1);
        table.setColumnSelectionInterval(col, col);
        table.changeSelection(row + 1, col, false, false);
        break;
    }
  }

  /**
   * An empty table cannot be focused usefully, so focus passes straight on to the next component.
   */
  void onTableFocusGained(FocusEvent e) {
    if (table.getRowCount() == 0) {
      table.transferFocus();
      return;
    }
  }

  /**
   * Dropping the selection and cancelling any cell edit keeps a half-typed value from staying in
   * the editor after focus leaves.
   */
  void onTableFocusLost(FocusEvent e) {
    table.clearSelection();
    table.editingCanceled(null);
  }

  /**
   * Rebuilds the combo box and recordIds from a query. With showAllDates the query is not limited
   * by year; otherwise it parses the year field, so that field must hold a number. Column values
   * go into the combo box and ids into recordIds in the same order. On an SQLException the lists
   * are left as far as they got and focus is not moved.
   */
  private void loadComboBox(boolean showAllDates) {
    try {
      String qualifier = "";
      String statement = "";
      int count = 0;
      recordIds.removeAllElements();
      comboBox.removeAllItems();

      if (showAllDates)
        statement = decodeString("") +
           Quiniela.indexOffset + decodeString("");
      else {
        count = (new Integer(yearField.getText())).intValue();
        statement = decodeString("") +
           count + decodeString("") +
           Quiniela.indexOffset + decodeString("");
      }
      ResultSet resultSet = database.sentencia.executeQuery(statement);
      while (resultSet.next()) {
        comboBox.addItem(resultSet.getString(decodeString("")));
        recordIds.add(new Integer(resultSet.getInt(decodeString(""))));
      }
      resultSet.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
      return;
    }
    yearField.requestFocus();
    comboBox.setRequestFocusEnabled(false);
  }

  /**
   * Queries the rows for the current yearValue, selectedId and dayValue and passes the result set
   * to fillTable; SQL errors are only printed.
   */
  private void loadRecords() {
    // From now on no wait cursor is shown while loading.
    showWaitCursor = false;

    try {
      String query =
         decodeString("") + yearValue +
         decodeString("") + selectedId +
         decodeString("") + dayValue +
         decodeString("") + decodeString("") +
         Quiniela.indexOffset + decodeString("");
      ResultSet resultSet = database.sentencia.executeQuery(query);

      // Load records.
      fillTable(resultSet);
      resultSet.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Adds five entries to the table model per result row: a name for the first code, two editable
   * number fields, a name for the second code, and a label chosen by comparing the two numbers.
   * Negative stored numbers are shown as blank but kept as read in valueList. The date of the
   * first row becomes both the date field and originalDate.
   */
  private void fillTable(ResultSet resultSet) throws SQLException {
    // Load records into the table.
    boolean isFirstDate = false;
    boolean isFirst = false;
    int rowCount = 0;
    while (resultSet.next()) {
      rowCount++;
      if (!isFirst) {
        dateField.setText(
           fromDbDate(resultSet.getString(decodeString(""))));
        originalDate = fromDbDate(
           resultSet.getString(decodeString("")));
        isFirst = true;
      }
      int code1 = resultSet.getInt(decodeString(""));
      tableModel.addValue(Quiniela.frame.nameOf(code1));

      Integer min = new Integer(resultSet.getInt(decodeString("")));
      BoundedIntField minField = new BoundedIntField(2, 1, 99, 0);
      if (min.intValue() >= 0) minField.setText(min.toString());
      else minField.setText("");
      tableModel.addCell(minField);
      valueList.add(min);

      Integer max = new Integer(resultSet.getInt(decodeString("")));
      BoundedIntField maxField = new BoundedIntField(2, 1, 99, 0);
      if (max.intValue() >= 0) maxField.setText(max.toString());
      else maxField.setText("");
      tableModel.addCell(maxField);
      valueList.add(max);

      int code2 = resultSet.getInt(decodeString(""));
      tableModel.addValue(Quiniela.frame.nameOf(code2));

      if (min.intValue() > max.intValue())
        tableModel.addValue("");
      else if (min.intValue() < max.intValue())
        tableModel.addValue("");
      else if (maxField.getText().length() > 0)
        tableModel.addValue("");
      else
        tableModel.addValue("");
    }
    // The scroll pane is sized to the row count: 10 rows give 269 pixels at y 35, 11 rows give 295
    // at y 24, 12 rows give 25 * 13 = 325 at y 24, and 4 rows give 125 at y 35.
    int height = rowCount * 27;
    if (rowCount == 10)
      tableScrollPane.setBounds(
         new Rectangle(43, 35, 468, height - 1));
    else if (rowCount == 11)
      tableScrollPane.setBounds(
         new Rectangle(43, 24, 468, height - 2));
    else if (rowCount > 10)
      tableScrollPane.setBounds(
         new Rectangle(43, 24, 468, 25 * (rowCount + 1)));
    else if (rowCount < 10)
      tableScrollPane.setBounds(
         new Rectangle(43, 35, 468, 25 * (rowCount + 1)));
  }

  /**
   * Returns 0 when there is nothing to save (closing the dialog) or after an attempted save. It
   * returns -1 when a row has only one of its two values, and -2 when the user declines to go on.
   * Only a successful saveRows shows the confirmation, but 0 is returned either way, so onOk
   * resets the form in both cases.
   */
  private int checkBeforeSave() {
    int day = (new Integer(dayField.getText())).intValue();
    boolean selectionRequired = false;
    int row1 = -1;
    int row2 = -1;

    // Do we need to save anything at all? If no close window.
    if (!hasChanges()) {
      dispose();
      return 0;
    }

    // Check the rows for incomplete data.
    int x = checkRows();
    if (x ==  -1) {
      Dialogs.showMessage(this,
         decodeString(""),
         decodeString(""));
      return -1;
    } else if (x ==  -2) {
      okButton.requestFocus();
      return -2;
    }

    // Save all rows.
    if (saveRows()) {
      Dialogs.showMessage(
         decodeString(""),
         decodeString(""));
    }
    return 0;
  }

  /**
   * For each row whose text differs from the Integer text in valueList, runs two statements: one
   * stores the two values and one stores a result code. Both are keyed by year, entry id, day and
   * the codes looked up from the names in columns 0 and 3. A final statement stores the date, or
   * the other form when the field is empty. It returns false on the first SQLException.
   */
  private boolean saveRows() {
    int index = 0;
    int firstRowSelected = -1;
    int lastRowSelected = -1;
    try {

      // Save the rows whose values changed.
      for (int i = 0; i < tableModel.getRowCount(); i++) {
        String minStr = (String)tableModel.getValueAt(i, 1);
        String maxStr = (String)tableModel.getValueAt(i, 2);
        Integer a = (Integer)valueList.elementAt(index);
        int min = minStr.length() == 0 ? -1 : new Integer(minStr).intValue();
        Integer b = (Integer)valueList.elementAt(index + 1);
        int max = maxStr.length() == 0 ? -1 : new Integer(maxStr).intValue();

        // Did we change the old records??
        if (!minStr.equals(a.toString()) ||
           !maxStr.equals(b.toString())) {
          String str = (String)tableModel.getValueAt(i, 0);
          String str2 = (String)tableModel.getValueAt(i, 3);

          // Turn both row names into their codes.
          int state1 = Quiniela.frame.idOf(str);
          int state2 = Quiniela.frame.idOf(str2);

          // Store the changed values.
          String updateStatement =
             decodeString(
             "") +
             min + decodeString("") + max + decodeString("") +
             yearValue + decodeString("") + selectedId + decodeString("") +
             dayValue + decodeString("") + state1 + decodeString("") +
             state2 + decodeString("") + Quiniela.indexOffset;
          database.sentencia.executeUpdate(updateStatement);

          // Determine the result code from the two values.
          int magicNumber = -1;
          if (min > max)
            magicNumber = 1;
          else if (min < max)
            magicNumber = 2;
          else
            magicNumber = 3;

          // Store the result code.
          String insertStatement =
             decodeString("") +
             magicNumber + decodeString("") + min + decodeString("") +
             max + decodeString("") + yearValue + decodeString("") +
             selectedId + decodeString("") + dayValue + decodeString("") +
             state1 + decodeString("") + state2 + decodeString("") +
             Quiniela.indexOffset;
          database.sentencia.executeUpdate(insertStatement);
        }
        // Each row uses two valueList slots, so the index moves by two per row.
        index += 2;
      }

      // Store the date.
      String str2 = toDbDate(dateField.getText()) == null ?
         decodeString("") +
         Quiniela.indexOffset + decodeString("") + yearValue +
         decodeString("") + selectedId + decodeString("") + dayValue :
         decodeString("") +
         toDbDate(dateField.getText()) +
         decodeString("") + Quiniela.indexOffset +
         decodeString("") + yearValue +
         decodeString("") + selectedId + decodeString("") +
         dayValue;
      database.sentencia.executeUpdate(str2);
      return true;
    } catch (SQLException ex) {
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Compares each row's parsed values, with a blank as -1, against the two snapshot slots, and
   * stops at the first difference.
   */
  private boolean rowsChanged() {
    String min2, max2;
    boolean ret = false;
    int index = 0;
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      min2 = (String)tableModel.getValueAt(i, 1);
      max2 = (String)tableModel.getValueAt(i, 2);
      int a = min2.length() == 0 ? -1 : new Integer(min2).intValue();
      int b = max2.length() == 0 ? -1 : new Integer(max2).intValue();
      if (a != ((Integer)valueList.elementAt(index)).intValue()) {
        ret = true;
        break;
      }
      index++;

      if (b != ((Integer)valueList.elementAt(index)).intValue()) {
        ret = true;
        break;
      }
      index++;
    }
    return ret;
  }

  /**
   * A change is either an edited row value or a date field that differs from originalDate; a null
   * originalDate counts as changed only when the field has text.
   */
  private boolean hasChanges() {
    // Did any rows change?
    if (rowsChanged())  return true;

    // Did the date change?
    if (originalDate != null && !originalDate.equals(dateField.getText()))
      return true;
    else if (originalDate == null && dateField.getText().length() > 0)
      return true;
    return false;
  }

  /**
   * Returns -1 at the first row with exactly one value filled. A row with both blank, or a date
   * that compactDate rejects, asks for confirmation, and a No answer returns -2. Otherwise it
   * returns 0.
   */
  private int checkRows() {
    String min2, max2;
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      min2 = (String)tableModel.getValueAt(i, 1);
      max2 = (String)tableModel.getValueAt(i, 2);

      if ((min2.length() != 0 && max2.length() == 0) ||
         (min2.length() == 0 && max2.length() != 0)) {
        return -1;

      }
    }

    if (hasEmptyRow()) {
      int option = Dialogs.showDialog(this,
         decodeString(""),
         decodeString(""));
      if (option == Dialogs.NO_OPTION)  return -2;
    }
    if (compactDate(dateField.getText()) == null) {
      int option = Dialogs.showDialog(this,
         decodeString(""),
         decodeString(""));
      if (option == Dialogs.NO_OPTION)  return -2;
    }
    return 0;
  }

  private boolean hasEmptyRow() {
    String min2, max2;
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      min2 = (String)tableModel.getValueAt(i, 1);
      max2 = (String)tableModel.getValueAt(i, 2);
      if (min2.length() == 0 && max2.length() == 0)  return true;
    }
    return false;
  }

  /**
   * Needs text in both fields and at least one combo entry; with no entries the selected id is
   * reset. It reloads only when the id, year or day differ from the loaded key, and puts back the
   * previous cursor after loading.
   */
  private void updateRecord() {

    // Both text fields have to be populated.
    if (yearField.getText().length() == 0 ||
       dayField.getText().length() == 0)
      return;

    // If no records are available to fill table do nothing.
    if (recordIds.size() <= 0) {
      selectedId = -1;
      return;
    }

    // Do we really need to update?
    int id = ((Integer)recordIds.elementAt(comboBox.getSelectedIndex())).
       intValue();
    int year = (new Integer(yearField.getText()));
    int day = (new Integer(dayField.getText()));
    if (id == selectedId && yearValue == year && dayValue == day)  return;

    // Update showing new data.
    clearRecords();
    selectedId = id;
    yearValue = year;
    dayValue = day;
    Cursor cursor = getCursor();
    if (showWaitCursor)
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
    loadRecords();
    setCursor(cursor);
  }

  /**
   * Runs two statements before anything is loaded; an SQLException from either is ignored, and the
   * second is skipped if the first fails.
   */
  private void initDatabase() {

    // Run the two setup statements; failures are ignored.
    try {
      String statement = decodeString("");
      database.sentencia.execute(statement);
      statement = decodeString("");
      database.sentencia.execute(statement);
    } catch (SQLException ex) {}
  }

  /**
   * Clears the key fields, the table and the stored key ready for a new entry. The year spinner is
   * not moved here.
   */
  private void resetFields() {
    dayField.setText("");
    yearField.setText("");
    daySpinner.setValue(0);
    derivedField.setText("");
    clearRecords();
    selectedId = -1;
    yearValue = -1;
    dayValue = -1;
  }

  /**
   * Empties the table and its valueList snapshot together and forgets the loaded date.
   */
  private void clearRecords() {
    dateField.setText("");
    dayField.enable();
    tableModel.clear();
    valueList.removeAllElements();
    originalDate = "";
  }

  /**
   * Accepts only dd/mm/yyyy with slashes at positions 2 and 5 and returns the digits without
   * slashes: "05/03/2021" gives "05032021". Other shapes return null with no message. A numeric
   * parse failure shows a message and also returns null.
   */
  private String compactDate(String date) {
    Integer x;
    String ret = null;

    if (date.length() == 10 &&
       date.charAt(2) == '/' && date.charAt(5) == '/') {
      String date2 = date.substring(0,2).
         concat(date.substring(3,5)).
         concat(date.substring(6,date.length()));
      try {x = new Integer(date2);}
      catch (NumberFormatException ex) {
        Dialogs.showMessage(this,
          decodeString(""),
          decodeString(""));
        return null;
      }
      ret = date2;
    }
    return ret;
  }

  /**
   * Reorders dd/mm/yyyy into yyyy-mm-dd: "05/03/2021" becomes "2021" + "/03/" + "05", then the
   * slashes become dashes, giving "2021-03-05". Empty or null input gives null.
   */
  private String toDbDate(String date) {
    if (date == null || date.length() == 0) return null;
    return date.substring(date.length() - 4,date.length()).
       concat(date.substring(2,date.length() - 4)).concat(
       date.substring(0,2)).replace('/','-'); // yyyy-mm-dd format.
  }

  /**
   * Inverse of toDbDate: "2021-03-05" becomes "05" + "-03-" + "2021", then "05/03/2021".
   */
  private String fromDbDate(String date) {
    if (date == null) return null;
    return date.substring(date.length() -2, date.length()).
       concat(date.substring(4,date.length() - 2)).
       concat(date.substring(0,4)).replace('-','/'); // dd/mm/yyyy format.
  }

  /**
   * Static setters and the change check give the helper handler classes access to private state;
   * each setter returns the value it stored.
   */
  static int setSavedYear(DateEntryDialog dialog, int year) {
    return dialog.savedYear = year;
  }

  static int setSavedDay(DateEntryDialog dialog, int day) {
    return dialog.savedDay = day;
  }

  static boolean hasChangesOf(DateEntryDialog dialog) {
    return dialog.hasChanges();
  }

  /**
   * XORs each character with one of five fixed characters, chosen by its index modulo 5. The
   * result has the same length as the input, and applying the method twice gives back the input.
   */
  private static String decodeString(String str) {
    char buffer[] = str.toCharArray();
    int count = buffer.length;
    for (int i = 0; i < count; i++) {
      int value = 0;
      switch (i % 5) {
        case 0: value = '}'; break;
        case 1: value = 'O'; break;
        case 2: value = '>'; break;
        case 3: value = ':'; break;
        default: value = '+'; break;
      }
      buffer[i] ^= value;
    }
    return new String(buffer);
  }
}
