/*
 * Edits the ChoiceState conditions stored in Quiniela.dataset under one record id and
 * Quiniela.code18. Each entry holds three point columns per match plus optional lower and upper
 * bounds. Entries are kept in memory as RangeSums in entries, and current marks the one shown.
 * showEntry copies an entry into the table and bound fields, storeCurrent copies them back, and
 * only save writes the whole list to the dataset. Each bound field and its scroll bar mirror each
 * other through the change, focus and key handlers.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import app.pattern.ChoiceState;

/** Editor of the valuations of a group (ChoiceState): points for the 1, X and 2 of each match and the bounds of their sum; one entry per number. */
public class ConditionDialog4 extends JDialog {
  JButton closeButton = new ImageButton(Quiniela.loadIcon(""));
  JButton defaultsButton = new ImageButton(Quiniela.loadIcon(""));
  JButton saveButton = new ImageButton(Quiniela.loadIcon(""));
  JButton clearAllButton = new ImageButton(Quiniela.loadIcon(""));
  JButton nextButton = new ImageButton(Quiniela.loadIcon(""));
  JButton removeRowButton = new ImageButton(Quiniela.loadIcon(""));
  JButton deleteButton = new ImageButton(Quiniela.loadIcon(""));
  JButton conditionsButton = new ImageButton(Quiniela.loadIcon(""));
  JButton printButton = new ImageButton(Quiniela.loadIcon(""));
  BoundedIntField minField = new BoundedIntField(3, 1, 999, 0);
  BoundedIntField maxField = new BoundedIntField(3, 1, 999, 0);
  /**
   * Vertical scroll bars over 0..999 with zero extent, used as spinners for the bound fields.
   */
  JScrollBar minSpin = new JScrollBar(JScrollBar.VERTICAL, 0, 0, 0, 999);
  JScrollBar maxSpin = new JScrollBar(JScrollBar.VERTICAL, 0, 0, 0, 999);
  DefaultTableModel cellModel;
  JTable cellTable;
  /**
   * RangeSums objects in dataset position order; index entries.size() stands for a new entry that
   * is not yet stored.
   */
  Vector entries = new Vector();
  /**
   * Index of the entry shown, which showEntry keeps within 0..entries.size().
   */
  int current = 0;
  int recordId;
  int[] fields;

  public ConditionDialog4(JDialog parent, boolean modal, int[] fields, String title,
                          int recordId, String[][] extraInfo) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.fields = fields;
    cellModel = new DefaultTableModel(Quiniela.columnCount, 3) {
      // Row i is editable only when fields is null or fields[i] is 1; other matches keep the
      // values loaded.
      public boolean isCellEditable(int row, int column) {
        return ConditionDialog4.this.fields == null || ConditionDialog4.this.fields[row] == 1;
      }
    };
    cellTable = new JTable(cellModel);
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    JScrollPane scroll = new JScrollPane(cellTable);
    scroll.setBounds(20, 20, 180, 20 + 16 * Quiniela.columnCount);
    getContentPane().add(scroll);
    minField.setBounds(220, 20, 40, 22);
    minSpin.setBounds(262, 20, 16, 22);
    maxField.setBounds(220, 50, 40, 22);
    maxSpin.setBounds(262, 50, 16, 22);
    minField.addKeyListener(new KeyReleaseRouterDL(this));
    maxField.addKeyListener(new KeyReleaseRouterDM(this));
    minField.addFocusListener(new ConditionDialogMinFocusListener(this));
    maxField.addFocusListener(new ConditionDialogMaxFocusListener(this));
    minSpin.addAdjustmentListener(new RelayAdjustA(this));
    maxSpin.addAdjustmentListener(new RelayAdjustB(this));
    getContentPane().add(minField);
    getContentPane().add(minSpin);
    getContentPane().add(maxField);
    getContentPane().add(maxSpin);
    JButton[] buttons = { nextButton, deleteButton, removeRowButton, clearAllButton, defaultsButton,
                          conditionsButton, printButton, saveButton, closeButton };
    closeButton.addActionListener(new RelayActionTableA(this));
    defaultsButton.addActionListener(new RelayActionTableA2(this));
    saveButton.addActionListener(new RelayActionTableC(this));
    clearAllButton.addActionListener(new RelayActionTableD(this));
    nextButton.addActionListener(new RelayActionTableE(this));
    removeRowButton.addActionListener(new RelayActionTableF(this));
    deleteButton.addActionListener(new RelayActionTableG(this));
    conditionsButton.addActionListener(new RelayActionTableH(this));
    printButton.addActionListener(new NoOpActionListener(this));
    for (int i = 0; i < buttons.length; i++) {
      // The buttons stack in one column at x=220, starting at y=90 and 26 pixels apart.
      buttons[i].setBounds(220, 90 + 26 * i, 74, 21);
      getContentPane().add(buttons[i]);
    }
    // Loads the stored entries and shows the first; the constructor does not make the dialog
    // visible.
    loadDefaults(null);
    Dimension screenSize = getToolkit().getScreenSize();
    // The height fits whichever is taller, the table or the buttons. Nine buttons need 130+26*9 =
    // 364, so with 15 match rows (70+240 = 310) the buttons decide.
    int height = Math.max(70 + 16 * Quiniela.columnCount, 130 + 26 * buttons.length);
    setBounds((screenSize.width - 320) / 2, (screenSize.height - height) / 2, 320, height);
    setResizable(false);
  }

  private static int value(BoundedIntField field) {
    // Blank text reads as -1, meaning no bound is set, so 0 stays usable as a real bound.
    return field.getText().length() == 0 ? -1 : Integer.parseInt(field.getText());
  }

  // the points of sign c (0: 1, 1: X, 2: 2) from the table, or from a kept entry's values
  private byte[] column(int c) {
    // Reads one point column of the table as bytes, one per match, with blank cells becoming 0.
    byte[] b = new byte[Quiniela.columnCount];
    for (int i = 0; i < b.length; i++)
      b[i] = points(cellModel.getValueAt(i, c));
    return b;
  }

  private static byte[] column(RangeSums r, int c) {
    byte[] b = new byte[Quiniela.columnCount];
    // cellValues is flat with three values per match: match i, column c sits at 3*i+c, so match 2,
    // column 1 is at index 7.
    for (int i = 0; i < b.length; i++)
      b[i] = points(r.cellValues.elementAt(3 * i + c));
    return b;
  }

  private static byte points(Object v) {
    // Byte.parseByte accepts only -128..127; other or non-numeric text throws
    // NumberFormatException.
    return v == null || v.toString().trim().length() == 0 ? 0 : Byte.parseByte(v.toString().trim());
  }

  // shows entry p (an empty new one past the end)
  void showEntry(int p) {
    // Stops any cell edit first; otherwise the open editor would later write its text over the
    // newly loaded cell.
    if (cellTable.isEditing())
      cellTable.getCellEditor().stopCellEditing();
    // Clamps p to 0..entries.size(); with 3 entries, p=5 shows the blank entry 3 and p=-1 shows
    // entry 0.
    current = Math.min(Math.max(p, 0), entries.size());
    RangeSums r = current < entries.size() ? (RangeSums) entries.elementAt(current) : null;
    for (int i = 0; i < Quiniela.columnCount; i++)
      for (int j = 0; j < 3; j++)
        cellModel.setValueAt(r == null ? "" : r.cellValues.elementAt(3 * i + j), i, j);
    // Negative bounds mean unset and show as blank; the bounds are read back from rowIndex and
    // colIndex.
    minField.setText(r == null || r.rowIndex < 0 ? "" : "" + r.rowIndex);
    maxField.setText(r == null || r.colIndex < 0 ? "" : "" + r.colIndex);
  }

  // keeps the table and bounds as the current entry; false when min > max
  boolean storeCurrent() {
    // Commits an open cell edit so the typed value becomes part of what is stored.
    if (cellTable.isEditing())
      cellTable.getCellEditor().stopCellEditing();
    int min = value(minField);
    int max = value(maxField);
    // Rejects min > max only when both bounds are set: 5 and 3 shows the message and returns false
    // with nothing stored, while a blank side skips the check.
    if (min != -1 && max != -1 && min > max) {
      Dialogs.showMessage(this, "", getTitle());
      return false;
    }
    RangeSums r = new RangeSums(this, min, max, -1, -1);
    r.computeSums(column(0), column(1), column(2));
    // An entry for which isBlank holds is not kept. It deletes the stored entry at current, or is
    // dropped when current is the new-entry slot; any other entry replaces or appends.
    if (r.isBlank()) {
      if (current < entries.size())
        entries.removeElementAt(current);
    } else if (current < entries.size())
      entries.setElementAt(r, current);
    else
      entries.addElement(r);
    return true;
  }

  // the entries stored in the condition set
  void loadDefaults(ActionEvent e) {
    // Reloads from the dataset, discarding unsaved in-memory edits.
    entries.removeAllElements();
    ChoiceState cs = (ChoiceState) Quiniela.dataset.getCondition(recordId, Quiniela.code18, 0);
    // Reads positions 0, 1, 2 and onward up to the first missing one, so entries after a gap are
    // not loaded.
    for (int p = 1; cs != null; p++) {
      entries.add(new RangeSums(this, cs));
      cs = (ChoiceState) Quiniela.dataset.getCondition(recordId, Quiniela.code18, p);
    }
    showEntry(0);
  }

  void save(ActionEvent e) {
    // An invalid min/max pair aborts the save and keeps the dialog open.
    if (!storeCurrent())
      return;
    while (Quiniela.dataset.mis_condiciones.findAt(recordId, Quiniela.code18, 0) != null)
      Quiniela.dataset.mis_condiciones.removeAt(recordId, Quiniela.code18, 0);
    // Writes the entries back under positions 0..size-1 in list order, so deleted entries leave no
    // gaps; the bounds come from rowIndex and colIndex.
    for (int p = 0; p < entries.size(); p++) {
      RangeSums r = (RangeSums) entries.elementAt(p);
      Quiniela.dataset.mis_condiciones.put(new ChoiceState(recordId, Quiniela.code18, p, column(r, 0), column(r, 1), column(r, 2), r.rowIndex, r.colIndex));
    }
    dispose();
  }

  void close(ActionEvent e) {
    // Closes without writing, so the in-memory entries are lost.
    dispose();
  }

  void clearAll(ActionEvent e) {
    // Clears only the in-memory list; the dataset changes only if save follows.
    entries.removeAllElements();
    showEntry(0);
  }

  void nextEntry(ActionEvent e) {
    // A rejected min/max pair keeps the current entry on screen.
    if (storeCurrent())
      showEntry(current + 1);
  }

  // clears the points of the selected match
  void removeCurrentRow(ActionEvent e) {
    int row = cellTable.getSelectedRow();
    // With no row selected, the table is left unchanged.
    if (row < 0)
      return;
    // Ends editing first so the editor does not write its value back over the blanked cells.
    if (cellTable.isEditing())
      cellTable.getCellEditor().stopCellEditing();
    for (int j = 0; j < 3; j++)
      cellModel.setValueAt("", row, j);
  }

  void deleteEntry(ActionEvent e) {
    // On the new-entry slot nothing is removed. showEntry(current) then shows whichever entry
    // moved into this index; with 3 entries, deleting entry 1 shows the former entry 2.
    if (current < entries.size())
      entries.removeElementAt(current);
    showEntry(current);
  }

  // tells the sums the points of the current entry can reach
  void openConditions(ActionEvent e) {
    // A temporary RangeSums with all four arguments set to -1 only computes the sums of the table
    // as shown, and nothing is stored.
    RangeSums r = new RangeSums(this, -1, -1, -1, -1);
    r.computeSums(column(0), column(1), column(2));
    Dialogs.showMessage(this, r.minSum + "" + r.maxSum, getTitle());
  }

  void onMinSpinChanged(AdjustmentEvent e) {
    // Copies the scroll bar's value into the bound field.
    minField.setText("" + minSpin.getValue());
  }

  void onMaxSpinChanged(AdjustmentEvent e) {
    maxField.setText("" + maxSpin.getValue());
  }

  void onMinFocusLost(FocusEvent e) {
    // A blank field (-1) leaves the scroll bar where it is.
    if (value(minField) >= 0)
      minSpin.setValue(value(minField));
  }

  void onMaxFocusLost(FocusEvent e) {
    if (value(maxField) >= 0)
      maxSpin.setValue(value(maxField));
  }

  void onMinKeyTyped(KeyEvent e) {
    // Keeps the scroll bar in step with typing by reusing the focus-lost update.
    onMinFocusLost(null);
  }

  void onMaxKeyTyped(KeyEvent e) {
    onMaxFocusLost(null);
  }
}
