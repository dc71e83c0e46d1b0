/*
 * Lets the user step through stored entries, each a sign mask and a hit table, editing one at a
 * time in a sign grid and a hits panel. Buttons reach the onXClick handlers through relay
 * listeners. recordCurrent packs the checked grid cells into a long via ColumnBits and stores it
 * with the hit rows, either over the current entry or appended. currentIndex runs from 0 to
 * entries.size(), where the top value is a blank slot after the last entry, and showEntry redraws
 * both inputs from that slot. A ColumnBoard session preloads the entries.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.pattern.ColumnBits;
import app.pattern.ColumnBoard;
import app.pattern.PatternBoard;

/**
 * The column board of ResultsDialog2: a list of entries, each a column of signs over the marked matches
 * ({Long mask, int[][] hits}: per accepted hit count, the hit count and the bounds of its run).
 */
class ResultPanel extends JPanel {

  /** The signs of the column being entered: one row per match, one cell per sign (1, X, 2). */
  static class SignGrid extends JPanel {
    /**
     * Shared with Counter so counting reads the same model and table that the grid shows and
     * edits.
     */
    final Counter counter = new Counter();

    SignGrid(int[] marked) {
      setLayout(null);
      counter.marked = marked;
      // One row per element of marked and three Boolean columns drawn as check boxes; a row
      // accepts edits only where marked holds 1.
      counter.model = new DefaultTableModel(marked.length, 3) {
        public boolean isCellEditable(int row, int column) {
          return counter.marked[row] == 1;
        }
        public Class getColumnClass(int column) {
          return Boolean.class;
        }
      };
      counter.view = new JTable(counter.model);
      counter.view.setBounds(0, 0, 90, 16 * marked.length);
      counter.view.setRowHeight(16);
      setBounds(0, 0, 90, 16 * marked.length);
      add(counter.view);
      reset();
    }

    void moveTo(int row, int column) {
      counter.view.changeSelection(row, column, false, false);
      counter.view.requestFocus();
    }

    void reset() {
      for (int i = 0; i < counter.model.getRowCount(); i++)
        for (int j = 0; j < 3; j++)
          counter.model.setValueAt(Boolean.FALSE, i, j);
    }

    long mask() {
      // The matrix has Quiniela.columnCount rows and each grid row indexes it, so the grid must
      // not have more rows than that; rows past the grid stay 0.
      byte[][] m = new byte[Quiniela.columnCount][3];
      for (int i = 0; i < counter.model.getRowCount(); i++)
        for (int j = 0; j < 3; j++)
          m[i][j] = (byte) (Boolean.TRUE.equals(counter.model.getValueAt(i, j)) ? 1 : 0);
      return new ColumnBits().fromColumnMatrix(m);
    }

    void show(long mask) {
      byte[][] m = new ColumnBits().toColumnMatrix(mask);
      for (int i = 0; i < counter.model.getRowCount(); i++)
        for (int j = 0; j < 3; j++)
          counter.model.setValueAt(Boolean.valueOf(m[i][j] == 1), i, j);
    }
  }

  /** Counts the signs marked in the grid. */
  static class Counter {
    DefaultTableModel model;
    JTable view;
    int[] marked;

    /**
     * Stops any open cell edit first so a box just clicked is in the model before counting; a
     * result of 0 makes the confirm, save and next handlers skip recording.
     */
    int value() {
      if (view.isEditing())
        view.getCellEditor().stopCellEditing();
      int n = 0;
      for (int i = 0; i < model.getRowCount(); i++)
        for (int j = 0; j < 3; j++)
          if (Boolean.TRUE.equals(model.getValueAt(i, j)))
            n++;
      return n;
    }
  }

  /** The number of the entry shown. */
  static class EntryInput extends JPanel {
    BoundedIntField entryField = new BoundedIntField(2, 1, Quiniela.threshold1, 0);

    EntryInput() {
      setLayout(null);
      setBounds(0, 0, 60, 22);
      entryField.setBounds(0, 0, 40, 22);
      add(entryField);
    }

    void setCount(int n) {
      entryField.setText("" + n);
    }
  }

  /** The hit counts accepted for the column and the bounds of their runs. */
  static class Hits extends HitsSegmentPanel {
    Hits(String[][] rows, int[] marked, Color background, Color border, Color accent) {
      super(rows, marked, "", "", Quiniela.columnCount, background, border, accent);
    }

    int[][] readNumbers() {
      return buildResults();
    }

    void select(int row) {
      ltAciertos.changeSelection(row, 0, false, false);
      updateSelectionBackground(row);
    }
  }

  /**
   * Each element is an Object[][] whose [0][0] is the Long sign mask and [0][1] the int[][] hit
   * rows.
   */
  Vector entries = new Vector();
  /**
   * Ranges over 0..entries.size(); the top value is the blank slot where a new entry is appended.
   */
  int currentIndex = 0;
  int maxEntries = Quiniela.threshold1;
  /**
   * Hit rows for the next record; null means read them from the hits panel, and recordCurrent sets
   * it back to null.
   */
  int[][] numbers;
  boolean newRowMode = false;
  String title;
  int[] marked;
  SignGrid grid;
  EntryInput inputPanel = new EntryInput();
  Hits hitsPanel;
  JPanel rightPanel = new JPanel();
  JLabel warningLabel = new JLabel("");
  JButton okButton = new ImageButton(Quiniela.loadIcon(""));
  JButton saveButton = new ImageButton(Quiniela.loadIcon(""));
  JButton playButton = new ImageButton(Quiniela.loadIcon(""));
  JButton infoButton = new ImageButton(Quiniela.loadIcon(""));
  JButton deleteButton = new ImageButton(Quiniela.loadIcon(""));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(""));
  JButton detailsButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  JButton warnButton = new ImageButton(Quiniela.loadIcon(""));

  public ResultPanel(String[][] rows, int[] marked, Object session, String title, Color background,
                     Color accent, Color border, boolean enabled) {
    this.title = title;
    this.marked = marked;
    setLayout(null);
    setBackground(accent);
    setBorder(BorderFactory.createLineBorder(border, 2));
    setBounds(300, 45, 470, 450);
    grid = new SignGrid(marked);
    grid.setLocation(20, 50);
    inputPanel.setLocation(20, 15);
    hitsPanel = new Hits(rows, marked, background, border, accent);
    rightPanel.setLayout(null);
    rightPanel.setBackground(accent);
    rightPanel.setBounds(130, 15, 320, 380);
    hitsPanel.setLocation(0, 0);
    rightPanel.add(hitsPanel);
    warningLabel.setBounds(0, 350, 300, 20);
    JButton[] buttons = { okButton, saveButton, playButton, infoButton, deleteButton, cancelButton, detailsButton, helpButton, warnButton };
    okButton.addActionListener(new ResultPanelConfirmRelay(this));
    saveButton.addActionListener(new ResultPanelSaveRelay(this));
    playButton.addActionListener(new ResultPanelNextRelay(this));
    infoButton.addActionListener(new ResultPanelInfoRelay(this));
    deleteButton.addActionListener(new ResultPanelDeleteRelay(this));
    cancelButton.addActionListener(new ResultPanelCancelRelay(this));
    detailsButton.addActionListener(new ResultPanelDetailsRelay(this));
    helpButton.addActionListener(new ResultPanelHelpRelay(this));
    warnButton.addActionListener(new ResultPanelWarnRelay(this));
    for (int i = 0; i < buttons.length; i++) {
      // Five buttons per row: button i sits at column i % 5 and row i / 5, so detailsButton (i =
      // 6) lands at x 100, y 424.
      buttons[i].setBounds(20 + 80 * (i % 5), 400 + 24 * (i / 5), 74, 21);
      add(buttons[i]);
    }
    saveButton.setEnabled(enabled);
    add(inputPanel);
    add(grid);
    add(rightPanel);
    // A ColumnBoard session preloads one entry per column, with its key as the mask and, per hit
    // row, the values from getFirst, getSecond and getThird.
    if (session instanceof ColumnBoard) {
      ColumnBoard b = (ColumnBoard) session;
      for (int i = 0; i < b.num_columnas; i++) {
        PatternBoard c = b.col_aciertos[i];
        int[][] points = new int[c.getSize()][3];
        for (byte k = 0; k < c.getSize(); k++) {
          points[k][0] = c.getFirst(k);
          points[k][1] = c.getSecond(k);
          points[k][2] = c.getThird(k);
        }
        entries.add(new Object[][] { { new Long(c.getKey()), points } });
      }
    }
    setPosition(0);
  }

  Vector getEntries() {
    return entries;
  }

  void setMaxEntries(int n) {
    maxEntries = n;
  }

  // -1: no entries yet, 0: entries to keep
  int getState() {
    return entries.size() == 0 ? -1 : 0;
  }

  // keeps the column and the hits entered as the current entry: 0, or -3 when the entries are full
  int recordCurrent() {
    // Full only blocks appending: with maxEntries 3 and three entries, index 1 is overwritten and
    // returns 0, while index 3 returns -3 and stores nothing.
    if (currentIndex >= entries.size() && entries.size() >= maxEntries)
      return -3;
    if (numbers == null)
      numbers = hitsPanel.readNumbers();
    Object[][] entry = { { new Long(grid.mask()), numbers } };
    // Cleared after use so the next record reads the hits panel again.
    numbers = null;
    // An existing slot is overwritten in place; the blank slot (index equal to size) appends.
    if (currentIndex < entries.size())
      entries.setElementAt(entry, currentIndex);
    else
      entries.addElement(entry);
    return 0;
  }

  void setPosition(int p) {
    // Clamps into 0..size: with two entries, 5 becomes 2 (the blank slot) and -1 becomes 0.
    currentIndex = Math.min(Math.max(p, 0), entries.size());
    showEntry(currentIndex);
  }

  // shows entry i (empty inputs past the last)
  void showEntry(int i) {
    // Inputs are cleared first so a slot past the last shows empty; only then is a stored entry
    // drawn over them.
    grid.reset();
    hitsPanel.reset();
    hitsPanel.applyRange(0, Quiniela.columnCount);
    hitsPanel.clearSegments();
    if (i < entries.size()) {
      Object[][] entry = (Object[][]) entries.elementAt(i);
      grid.show(((Long) entry[0][0]).longValue());
      hitsPanel.setResults((int[][]) entry[0][1]);
      hitsPanel.loadData(null);
    }
    inputPanel.setCount(i + 1);
  }

  void setNewRowMode(boolean on) {
    newRowMode = on;
    if (on)
      setPosition(entries.size());
  }

  void clearAll() {
    entries.removeAllElements();
    setPosition(0);
  }

  void onConfirmClick(ActionEvent e) {
    // Records only when a sign is checked; on success it jumps to the blank slot, and when full it
    // stays put.
    if (grid.counter.value() > 0 && recordCurrent() == 0)
      setNewRowMode(true);
  }

  void onSaveClick(ActionEvent e) {
    // Shows a message only when the record is refused as full; with no sign checked nothing
    // happens.
    if (grid.counter.value() > 0 && recordCurrent() == -3)
      Dialogs.showMessage("", title);
  }

  void onNextClick(ActionEvent e) {
    // Stays on a full refusal; with no sign checked it moves on without recording, and at the
    // blank slot the clamp in setPosition keeps the index.
    if (grid.counter.value() > 0 && recordCurrent() == -3)
      return;
    setPosition(currentIndex + 1);
  }

  void onDeleteClick(ActionEvent e) {
    // The following entry slides into currentIndex, so re-showing that index shows it: with three
    // entries at index 2, removal leaves index 2 as the blank slot.
    if (currentIndex < entries.size())
      entries.removeElementAt(currentIndex);
    setPosition(currentIndex);
  }

  void onCancelClick(ActionEvent e) {
    // Redraws the current slot from entries, dropping unrecorded changes in the grid and hits
    // panel.
    showEntry(currentIndex);
  }

  void onInfoClick(ActionEvent e) {
    Dialogs.showMessage(hitsPanel.countFilledText(entries), title);
  }

  void onDetailsClick(ActionEvent e) {
    Dialogs.showMessage("" + entries.size(), title);
  }

  void onWarnClick(ActionEvent e) {
    Dialogs.showMessage("", title);
  }

  void onHelpClick(ActionEvent e) {
    Quiniela.showHelp("");
  }
}
