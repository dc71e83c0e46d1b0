/*
 * Lists the files of the file chooser's current directory in a two-column table of name and
 * per-file count, and tracks which rows the user has picked. The chooser's property-change events
 * drive propertyChange, which updates currentPath and currentName and then rebuilds the table
 * through loadRows. loadRows fills at most ten rows per call; when there are more files it starts
 * refreshTimer, and later calls with isRefresh true fill the next ten rows into the existing table
 * model. Mouse and key handlers on the table run updateSelection and copySelection, which keep
 * selectedData and tableData in step with the table's selected rows.
 */
package app.booking;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import app.ui.BetFileReader;
import app.ui2.TextFormat;

/**
 * Builds its own table and scroll pane on each rebuild and registers itself with the chooser
 * through setFileChooser, so it hears every property change the chooser fires.
 */
public class FileListPanel extends JPanel implements PropertyChangeListener {
  private JScrollPane scrollPane = new JScrollPane();
  private File currentDirectory = null;
  private BoletoFileChooser fileChooser = null;
  /**
   * Search settings copied from the constructor argument: slot 0 is the mode read by
   * detectFileType and loadRows, slot 2 the selection mode, and slots 3 and 4 go to
   * FileNameFilter.
   */
  private Object[] searchParams = null;
  /**
   * Copy of selectedData made by copySelection and returned by getTableData; getRowCount reports 0
   * while it is null.
   */
  private Object[][] tableData = null;
  private Object[][] selectedData = null;
  /**
   * Compacted rows that back the table: only rows of displayRows with a non-empty name, packed to
   * the front.
   */
  private Object[][] rowData = null;
  private int[] selectedRowIndices = { 0 };
  private ResultTable table = null;
  private String currentPath = "";
  private String previousPath = "";
  private String currentName = "";
  private String previousName = "";
  protected int pageIndex = 0;
  /**
   * Set by table clicks and key presses; while true, propertyChange refreshes the selection and
   * returns without rebuilding the table.
   */
  boolean ignoreChanges = false;
  private Timer refreshTimer = null;
  /**
   * One slot per file in the directory, filled ten at a time by loadRows; slots not yet filled
   * stay null or empty.
   */
  Object[][] displayRows = null;
  private int visibleRowLimit = 10;

  /**
   * With no chooser set, loadRows returns at its null check, so this panel only gets its layout.
   */
  public FileListPanel() {
    this.initLayout();
    if (this.refreshTimer != null && this.refreshTimer.isRunning()) this.refreshTimer.stop();
    this.loadRows(true, 0);
  }

  /**
   * Copies the parameter array element by element, so later writes to the caller's array do not
   * change searchParams.
   */
  public FileListPanel(BoletoFileChooser chooser, Object[] params) {
    super();
    this.currentPath = "";
    this.searchParams = new Object[params.length];
    for (int i = 0; i < params.length; i++)
      this.searchParams[i] = params[i];

    this.setFileChooser(chooser);
    this.setRequestFocusEnabled(false);
    // Fires every 200 ms while running; loadRows starts it when a directory holds more than ten
    // files and stops it once the last rows are in.
    this.refreshTimer = new Timer(200, new RefreshActionListener(this));
  }

  /**
   * Passes focus from the scroll pane on to the next component, so focus does not rest on the
   * pane.
   */
  void onScrollFocus(FocusEvent e) { this.scrollPane.transferFocus(); }
  /**
   * Clears the selection first, then on a single click selects only the row under the pointer with
   * toggle on and extend off; other click counts leave the selection empty.
   */
  void onTableClick(MouseEvent e) {
    this.ignoreChanges = true;
    this.table.getSelectionModel().clearSelection();
    int clickCount = e.getClickCount();
    int row = this.table.rowAtPoint(e.getPoint());
    switch (clickCount) {
      case 1:
        this.table.changeSelection(row, 0, true, false);
        this.table.requestFocus();
        break;
    }
  }

  /**
   * Reads the selected rows only after release, when the click handler has set the selection, then
   * rebuilds selectedData and copies it into tableData.
   */
  void onTableRelease(MouseEvent e) {
    this.selectedRowIndices = this.table.getSelectedRows();
    this.updateSelection();
    this.copySelection();
  }

  /**
   * Same refresh as a mouse release; setting ignoreChanges afterwards keeps the next property
   * change from rebuilding the table.
   */
  void onTableKey(KeyEvent e) {
    this.selectedRowIndices = this.table.getSelectedRows();
    this.updateSelection();
    this.copySelection();
    this.ignoreChanges = true;
  }

  void onTableFocusLost(FocusEvent e) {}

  /**
   * Runs on every chooser property change, showing a wait cursor while it works.
   */
  public void propertyChange(PropertyChangeEvent ev) {
    String currentDir = this.fileChooser.getCurrentDirectory().toString();
    String selected = "";
    if (this.fileChooser.getSelectedFile() != null) {
      selected = this.fileChooser.getSelectedFile().toString();
      // A selected file of at most three characters with no parent is a root, such as a drive;
      // when the chooser sits deeper than a root, it is moved to that root.
      if (selected.length() <= 3 && this.fileChooser.getSelectedFile().getParent() == null && currentDir.length() > 3)
        this.fileChooser.setCurrentDirectory(new File(selected));
    }

    this.fileChooser.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String type = ev.getPropertyName();
    // Only the two property names compared here lead to a rebuild; other events reach just the
    // final path check.
    if (type.equals(FileListPanel.decryptString("")) ||
        type.equals(FileListPanel.decryptString(""))) {
      if (this.table != null) {
        this.selectedRowIndices = this.table.getSelectedRows();
        this.updateSelection();
        if (this.selectedRowIndices.length > 0) this.copySelection();
        // This early return skips both the rebuild and the cursor reset below, so table-driven
        // changes keep the current rows.
        if (this.ignoreChanges) return;
      }

      if (type.equals(FileListPanel.decryptString(""))) {
        // The old value is stored upper-cased as previousPath, and loadRows compares it with
        // currentPath to decide whether to rebuild.
        if (ev.getNewValue() != null) this.currentPath = ev.getNewValue().toString();
        this.previousName = this.currentName;
        if (this.currentPath.length() > 3 &&
            this.currentPath.lastIndexOf("") == this.currentPath.length() - 1)
          this.currentName = this.currentPath.substring(0, this.currentPath.lastIndexOf(""));
        this.currentName = this.currentPath;
        if (ev.getOldValue() != null) this.previousPath = ev.getOldValue().toString().toUpperCase();
        if (this.table != null) {
          this.selectedRowIndices = this.table.getSelectedRows();
          this.updateSelection();
        }
      } else if (type.equals(FileListPanel.decryptString(""))) {
        this.currentName = ev.getNewValue().toString().toUpperCase();
        this.previousName = ev.getOldValue().toString().toUpperCase();
        // When the separator the code looks for falls at index 3 or earlier, the new name is
        // treated as a path as well.
        if (this.currentName.lastIndexOf("") <= 3) this.currentPath = this.currentName;
      }

      // Rebuilds from the first page; ignoreChanges is cleared only after the new table exists.
      this.initLayout();
      this.loadRows(false, 0);
      this.ignoreChanges = false;
    }

    // When the path changed but the name did not, the current selection is copied into tableData
    // again.
    if (!this.currentPath.equals(this.previousPath) && this.currentName.equals(this.previousName)) this.copySelection();
    this.fileChooser.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public Object[][] getTableData() { return this.tableData; }
  public int getRowCount() { if (this.tableData != null) { return this.tableData.length; } else { return 0; } }

  /**
   * Null layout means children need explicit bounds, which configureScrollPane supplies for the
   * scroll pane inside the 275 by 210 panel.
   */
  private void initLayout() {
    this.setLayout(null);
    this.setPreferredSize(new Dimension(275, 210));
    this.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), FileListPanel.decryptString("")));
  }

  /**
   * Fills rows startIndex to startIndex + 9 of displayRows. With isRefresh false it first sizes
   * displayRows to the file count and later builds a new table; with isRefresh true it writes the
   * new rows into the existing table model.
   */
  private void loadRows(boolean isRefresh, int startIndex) {
    // For startIndex 20 with 25 files, maxRows starts at 30, is cut to 25 below and the timer is
    // stopped, so rows 20 to 24 are filled.
    int maxRows = startIndex + 10;
    String[] fileNames = null;
    int nameIndex = 0;
    int typeIndex = 0;
    int count = 0;
    Font cellFont = new Font(FileListPanel.decryptString(""), Font.BOLD | Font.ITALIC, 10);
    TextFormat formatter = new TextFormat();
    String[] columns = { FileListPanel.decryptString(""), FileListPanel.decryptString("") };

    if (this.fileChooser == null) return;
    // The chooser stays disabled until a refresh call reaches the last file.
    this.fileChooser.setEnabled(false);
    // Nothing is listed again unless the path changed since the last call or this is a
    // timer-driven refresh.
    if (!this.previousPath.equals(this.currentPath) || isRefresh) {
      if (!this.currentPath.equals("")) {
        this.currentDirectory = new File(this.currentPath);
        // The filter is built from search settings 3 and 4; a null result means the directory
        // could not be listed and yields an empty table.
        fileNames = this.currentDirectory.list(
            new FileNameFilter(this.searchParams[3].toString(), this.searchParams[4].toString()));
        if (fileNames != null) {
          if (!isRefresh) {
            this.displayRows = new Object[fileNames.length][columns.length];
            for (int i = startIndex + 10; i < fileNames.length; i++) {
              for (int j = 0; j < columns.length; j++) this.displayRows[i][j] = "";
            }

            this.visibleRowLimit = 10;
            // With more than ten files only the first ten are filled now; the timer drives later
            // refresh calls for the rest.
            if (fileNames.length > 10) this.refreshTimer.start();
          }

          if (maxRows > fileNames.length) {
            maxRows = fileNames.length;
            this.refreshTimer.stop();
          }

          // detectFileType opens the file again on each of its calls, so each listed file is read
          // up to three times here.
          for (int i = startIndex; i < maxRows; i++) {
            Integer type = this.detectFileType(fileNames[i]);
            int mode = ((Integer)this.searchParams[0]).intValue();
            // A file is listed when its count is non-negative; in modes 5 to 9 it is listed even
            // with a negative count.
            if (type.intValue() >= 0 || mode == 5 || mode == 6 || mode == 7 || mode == 8 || mode == 9) {
              String rawName = fileNames[i].toString();
              if (rawName.lastIndexOf("") > 0) {
                String displayName = rawName.substring(0, rawName.lastIndexOf(""));
                this.displayRows[i][0] = displayName;
              } else {
                this.displayRows[i][0] = fileNames[i];
              }

              if (this.detectFileType(fileNames[i]).intValue() > -1) {
                this.displayRows[i][1] = formatter.padToWidth(
                    this.detectFileType(fileNames[i]).toString(), cellFont);
                // The padded count is trimmed, parsed back to an int and passed through
                // TextFormat.formatInt, then padded again to the cell width.
                this.displayRows[i][1] = TextFormat.formatInt(
                    new Integer(this.displayRows[i][1].toString().trim()).intValue());
                this.displayRows[i][1] = formatter.padToWidth(this.displayRows[i][1].toString(), cellFont);
              } else {
                // Files with a negative count get a fixed padded label in place of a number.
                this.displayRows[i][1] = formatter.padToWidth(FileListPanel.decryptString(""), cellFont);
              }

              count++;
            }
          }
        } else {
          this.displayRows = new Object[0][columns.length];
        }
      } else {
        this.displayRows = new Object[0][columns.length];
      }

      // Rows with a null or empty name are skipped. If rows 0 to 14 exist but only 0 to 9 are
      // filled, rowData holds those ten at indexes 0 to 9 and rows 10 to 14 stay null.
      this.rowData = new Object[this.displayRows.length][columns.length];
      for (int i = 0; i < this.displayRows.length; i++) {
        if (this.displayRows[i][0] != null && this.displayRows[i][0].toString().length() > 0) {
          this.rowData[nameIndex][0] = this.displayRows[i][0];
          this.rowData[nameIndex][1] = this.displayRows[i][1];
          nameIndex++;
        }
      }

      if (!isRefresh) {
        this.table = new ResultTable(this.rowData, columns);
        // Search setting 2 picks the Swing selection mode: 0 gives single selection and 1 gives
        // multiple-interval selection; other values keep the table's default.
        if (((Integer)this.searchParams[2]).intValue() == 0) this.table.setSelectionMode(0);
        else if (((Integer)this.searchParams[2]).intValue() == 1) this.table.setSelectionMode(2);
        // The first row starts out selected, so selectedData holds one entry as soon as a
        // non-empty table appears.
        if (this.rowData.length > 0) {
          this.table.setRowSelectionInterval(0, 0);
          this.selectedRowIndices = this.table.getSelectedRows();
          this.updateSelection();
        }

        // Each listener is given this panel and receives the table's press, release, key and focus
        // events.
        this.table.addMouseListener(new ControllerPressListener(this));
        this.table.addMouseListener(new ControllerReleaseListener(this));
        this.table.addKeyListener(new ControllerKeyListener(this));
        this.table.addFocusListener(new FocusEventAdapter(this));
        this.configureScrollPane();
        this.add(this.scrollPane, (Object)null);
      } else {
        // A refresh writes only the rows just filled into the model; earlier rows keep what the
        // table already shows.
        for (int i = startIndex; i < maxRows; i++)
          for (int j = 0; j < columns.length; j++)
            this.table.getModel().setValueAt(this.rowData[i][j], i, j);
      }
    }

    // Recording the path here makes the next call with the same path and isRefresh false skip the
    // rebuild.
    this.previousPath = this.currentPath;
    // The last refresh page re-enables the chooser that was disabled at the start of the first
    // call.
    if (isRefresh && maxRows == fileNames.length) {
      this.refreshTimer.stop();
      this.fileChooser.setEnabled(true);
    }
  }

  /**
   * Places the table in the viewport at fixed bounds and forwards the pane's focus to
   * onScrollFocus through TableFocusListener.
   */
  private void configureScrollPane() {
    this.scrollPane.setActionMap(null);
    this.scrollPane.getViewport().setBackground(LotteryConfig.COLOR_BLANCO);
    this.scrollPane.setRequestFocusEnabled(false);
    this.scrollPane.setBounds(new Rectangle(20, 20, 255, 190));
    this.scrollPane.getViewport().add(this.table, (Object)null);
    this.scrollPane.addFocusListener(new TableFocusListener(this));
  }

  /**
   * Returns the count shown for a file, reading it from the file in currentDirectory. Mode 0 picks
   * a mode from the lower-cased file extension and returns 0 when no known extension matches;
   * modes 1 to 9 each hand the file to a different reader.
   */
  private Integer detectFileType(String fileName) {
    Integer result = null;
    String extension = "";
    String dirPath = this.currentDirectory.toString();
    if (fileName.lastIndexOf("") != -1) {
      extension = fileName.substring(fileName.lastIndexOf("")).toLowerCase();
    }

    // searchParams[0] must hold an Integer, as the cast here and in loadRows requires.
    int mode = ((Integer)this.searchParams[0]).intValue();
    if (mode == 0) {
      if (extension.equals(FileListPanel.decryptString(""))) {
        mode = 1;
      } else if (extension.equals(FileListPanel.decryptString(""))) {
        mode = 2;
      } else if (extension.equals(FileListPanel.decryptString(""))) {
        mode = 3;
      } else if (extension.equals(FileListPanel.decryptString(""))) {
        mode = 4;
      } else if (extension.equals(FileListPanel.decryptString(""))) {
        mode = 9;
      } else {
        return new Integer(0);
      }
    }

    switch (mode) {
      case 1:
        // Mode 1 uses computeSize, which gives -1 when the file is not valid and so keeps the file
        // out of the list.
        result = new Integer(this.computeSize(fileName));
        break;
      case 2:
        TicketFileReader ticketReader = new TicketFileReader(dirPath + File.separator + fileName);
        result = new Integer(ticketReader.getPageCount());
        break;
      case 3:
        BoletoFileReader boletoReader = new BoletoFileReader(dirPath + File.separator + fileName);
        result = new Integer(boletoReader.getTotalBlocks());
        break;
      case 4:
        FareCalcB fareCalc = new FareCalcB(dirPath + File.separator + fileName);
        result = new Integer(fareCalc.getRecordCount());
        break;
      case 5:
        GordoTicketCounter gordoCounter = new GordoTicketCounter(fileName, dirPath);
        result = new Integer(gordoCounter.num_boletos);
        break;
      case 6:
        PlayLotoTicketCounter playLotoCounter = new PlayLotoTicketCounter(fileName, dirPath);
        result = new Integer(playLotoCounter.num_boletos);
        break;
      case 7:
        Loto75TicketCounter loto75Counter = new Loto75TicketCounter(fileName, dirPath);
        result = new Integer(loto75Counter.num_boletos);
        break;
      case 8:
        HeaderTicketCounter headerCounter = new HeaderTicketCounter(fileName, dirPath);
        result = new Integer(headerCounter.num_boletos);
        break;
      case 9:
        EuroTicketCounter euroCounter = new EuroTicketCounter(fileName, dirPath);
        result = new Integer(euroCounter.num_boletos);
    }

    return result;
  }

  /**
   * Builds one selectedData row per selected table row: the current path, the name and the trimmed
   * count. Selected indexes are looked up in rowData, the array the table was built from.
   */
  public void updateSelection() {
    int selectedCount = 0;
    if (this.table != null) {
      selectedCount = this.table.getSelectedRowCount();
    }

    int[] selectedModelRows = this.table != null ? this.table.getSelectedRows() : new int[0];
    this.selectedData = new Object[selectedCount][3];
    // When no rows were recorded as selected, selectedData keeps its size but its rows stay null.
    if (this.selectedRowIndices != null && this.selectedRowIndices.length > 0) {
      for (int i = 0; i < selectedCount; i++) {
        this.selectedData[i][0] = this.currentPath;
        this.selectedData[i][1] = this.rowData[selectedModelRows[i]][0];
        this.selectedData[i][2] = this.rowData[selectedModelRows[i]][1].toString().trim();
      }
    }
  }

  /**
   * Copies the row references of selectedData into a new tableData array, so later rebuilds of
   * selectedData leave tableData unchanged.
   */
  private void copySelection() {
    this.tableData = new Object[this.selectedData.length][3];
    if (this.selectedData != null && this.selectedData.length > 0) {
      for (int i = 0; i < this.selectedData.length; i++) {
        this.tableData[i][0] = this.selectedData[i][0];
        this.tableData[i][1] = this.selectedData[i][1];
        this.tableData[i][2] = this.selectedData[i][2];
      }
    }
  }

  /**
   * A null chooser is stored but not registered with, and loadRows then returns at once.
   */
  protected void setFileChooser(BoletoFileChooser chooser) {
    this.fileChooser = chooser;
    if (this.fileChooser == null) return;
    this.fileChooser.addPropertyChangeListener(this);
  }

  /**
   * Size of a bet file in blocks of 8, counted from the length of the content BetFileReader reads;
   * 0 when no path is set and -1 when the reader reports the file invalid.
   */
  protected int computeSize(String fileName) {
    String extension = "";
    String baseName = "";
    int result = 0;
    int count = 0;
    if (!this.currentPath.equals("")) {
      String fullPath = this.currentPath;
      baseName = fileName.substring(0, fileName.lastIndexOf(""));
      BetFileReader reader = new BetFileReader(fullPath, baseName);
      if (!reader.isValid()) {
        result = -1;
      } else {
        // size in blocks of 8, rounded up
        result = new Long(reader.getContent().getLength() / 8L).intValue();
        // A partial block counts as a whole one: length 17 gives 17 / 8 = 2 plus one for the
        // remainder 1, so 3; length 16 gives 2.
        if (new Long(reader.getContent().getLength() % 8L).intValue() > 0) result++;
      }
    }

    return result;
  }

  public Object[][] getSelectedData() { return this.selectedData; }
  /**
   * These static helpers give other classes in the package access to the private row limit and to
   * loadRows.
   */
  static int getVisibleRowLimit(FileListPanel p) { return p.visibleRowLimit; }
  static int addVisibleRows(FileListPanel p, int delta) { p.visibleRowLimit += delta; return p.visibleRowLimit; }
  static void loadRowsFor(FileListPanel p, boolean isRefresh, int startIndex) { p.loadRows(isRefresh, startIndex); }

  /**
   * Returns the text with each character XOR-ed with a key picked by its position through
   * getDecryptKey; an empty input gives an empty result.
   */
  private static String decryptString(String value) {
    char[] chs = value.toCharArray();
    int length = chs.length;
    for (int i = 0; i < length; i++) {
      char ch = chs[i];
      int key = FileListPanel.getDecryptKey(i);
      chs[i] = (char) (ch ^ key);
    }
    return new String(chs);
  }

  /**
   * The key depends only on index % 5, so the five values repeat every five characters.
   */
  private static int getDecryptKey(int index) {
    switch (index % 5) {
      case 0:
        return 69;
      case 1:
        return 87;
      case 2:
        return 67;
      case 3:
        return 80;
      default:
        return 94;
    }
  }
}
