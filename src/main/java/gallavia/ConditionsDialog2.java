/*
 * Edits a list of related sums held under group −1 and `code34`: each entry is a set of group
 * ranks, picked with the checkboxes, plus a minimum and a maximum. Entries live in memory in
 * `entries` as `ConditionTableModel`s, with `current` indexing the one shown. An index equal to
 * the list size stands for a blank new entry. Every move first runs `storeCurrent()`, which
 * validates the inputs and writes them into the list. `confirm` alone touches the dataset: it
 * replaces all stored entries with the list, renumbered. The buttons reach the static handlers
 * through the relay classes, and `initialize()` ends by calling `show()`.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import app.pattern.Schedule;

/** Editor of the related sums (Schedule, set-wide): groups whose conditions held add up to between a minimum and a maximum; one entry per number. */
public class ConditionsDialog2 extends JDialog {
  JButton addButton = new ImageButton(Quiniela.loadIcon(""));
  JButton searchButton = new ImageButton(Quiniela.loadIcon(""));
  JButton nextButton = new ImageButton(Quiniela.loadIcon(""));
  JButton resetButton = new ImageButton(Quiniela.loadIcon(""));
  JButton clearAllButton = new ImageButton(Quiniela.loadIcon(""));
  JButton confirmButton = new ImageButton(Quiniela.loadIcon(""));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  BoundedIntField indexField = new BoundedIntField(2, 1, Quiniela.threshold4, 0);
  BoundedIntField minField = new BoundedIntField(3, 1, 999, 0);
  BoundedIntField maxField = new BoundedIntField(3, 1, 999, 0);
  JCheckBox[] groupBoxes;
  Vector entries = new Vector();
  int current = 0;

  public ConditionsDialog2(Frame parent, boolean modal) {
    super(parent, modal);
    initialize();
  }

  public ConditionsDialog2(JDialog parent, boolean modal) {
    super(parent, modal);
    initialize();
  }

  private void initialize() {
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    int n = Quiniela.dataset.getConditionSet().size();
    groupBoxes = new JCheckBox[n];
    for (int i = 0; i < n; i++) {
      // The condition set is read 1-based through `getAt(i + 1)`, and each checkbox is labelled
      // with that group's rank.
      groupBoxes[i] = new JCheckBox("" + Quiniela.dataset.getConditionSet().getAt(i + 1).getRank());
      groupBoxes[i].setBackground(ColorPalette.AZUL_MEDIO);
      groupBoxes[i].setBounds(20 + 60 * (i % 6), 50 + 22 * (i / 6), 58, 20);
      getContentPane().add(groupBoxes[i]);
    }
    // `(n + 5) / 6` rounds the six-per-row checkbox grid up; with 7 groups that is 2 rows, so `y`
    // = 104.
    int y = 60 + 22 * ((n + 5) / 6);
    BoundedIntField[] inputs = { indexField, minField, maxField };
    for (int i = 0; i < inputs.length; i++) {
      inputs[i].setBounds(20 + 45 * i, 20, 40, 22);
      getContentPane().add(inputs[i]);
    }
    indexField.addKeyListener(new KeyReleaseRouterDA(this));
    maxField.addKeyListener(new KeyReleaseRouterDB(this));
    JButton[] buttons = { addButton, searchButton, nextButton, resetButton, clearAllButton, confirmButton, cancelButton, helpButton };
    addButton.addActionListener(new ConditionsDialog2AddRecordRelay(this));
    searchButton.addActionListener(new ConditionsDialog2SearchActionRelay(this));
    nextButton.addActionListener(new ConditionsDialog2SearchRelay(this));
    resetButton.addActionListener(new ConditionsDialog2ResetRelay(this));
    clearAllButton.addActionListener(new ConditionsDialog2ClearAllRelay(this));
    confirmButton.addActionListener(new ConditionsDialog2ConfirmRelay(this));
    cancelButton.addActionListener(new ConditionsDialog2CancelRelay(this));
    helpButton.addActionListener(new ConditionsDialog2HelpRelay(this));
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setBounds(20 + 80 * (i % 4), y + 28 * (i / 4), 74, 21);
      getContentPane().add(buttons[i]);
    }
    // Entries are loaded at indices 0, 1, 2… until the first null, so the loading stops at the
    // first gap.
    Schedule s = (Schedule) Quiniela.dataset.getCondition(-1, Quiniela.code34, 0);
    for (int i = 1; s != null; i++) {
      entries.add(new ConditionTableModel(this, s));
      s = (Schedule) Quiniela.dataset.getCondition(-1, Quiniela.code34, i);
    }
    showEntry(0);
    Dimension screenSize = getToolkit().getScreenSize();
    setBounds((screenSize.width - 400) / 2, (screenSize.height - y - 100) / 2, 400, y + 100);
    setResizable(false);
    show();
  }

  private static int value(BoundedIntField field) {
    // −1 stands for an empty field, the same value `showEntry` turns back into an empty field and
    // `storeCurrent` checks for.
    return field.getText().length() == 0 ? -1 : Integer.parseInt(field.getText());
  }

  // a group holding ambiguous conditions
  static boolean hasConditions(ConditionsDialog2 d, int group) {
    int[] types = { Quiniela.code1001, Quiniela.code1002, Quiniela.code1003, Quiniela.code1010, Quiniela.code1013, Quiniela.code1014 };
    for (int i = 0; i < types.length; i++)
      if (Quiniela.dataset.mis_condiciones.findAt(group, types[i], 0) != null)
        return true;
    return false;
  }

  // shows entry p (an empty new one past the end)
  void showEntry(int p) {
    // The index is clamped to 0..size. For example, with 3 entries, 7 shows the blank entry 3, and
    // an empty index field (−1) shows entry 0.
    current = Math.min(Math.max(p, 0), entries.size());
    indexField.setText("" + current);
    ConditionTableModel m = current < entries.size() ? (ConditionTableModel) entries.elementAt(current) : null;
    int[] ids = m == null ? new int[0] : ConditionTableModel.getRowIds(m);
    for (int i = 0; i < groupBoxes.length; i++) {
      boolean in = false;
      for (int j = 0; j < ids.length; j++)
        in |= ids[j] == Quiniela.dataset.getConditionSet().getAt(i + 1).getRank();
      groupBoxes[i].setSelected(in);
    }
    // An unset bound (−1) is shown as an empty field.
    minField.setText(m == null || m.pageStart == -1 ? "" : "" + m.pageStart);
    maxField.setText(m == null || m.pageEnd == -1 ? "" : "" + m.pageEnd);
  }

  // keeps what the inputs hold as the current entry; false when it is not a valid sum
  boolean storeCurrent() {
    Vector ids = new Vector();
    for (int i = 0; i < groupBoxes.length; i++)
      if (groupBoxes[i].isSelected())
        ids.add(new Integer(Quiniela.dataset.getConditionSet().getAt(i + 1).getRank()));
    // A fully empty form deletes an existing entry, and leaves nothing behind when on the blank
    // entry. It still counts as success.
    if (ids.size() == 0 && value(minField) == -1 && value(maxField) == -1) {
      if (current < entries.size())
        entries.removeElementAt(current);
      return true;
    }
    int[] groups = new int[ids.size()];
    for (int i = 0; i < groups.length; i++)
      groups[i] = ((Integer) ids.elementAt(i)).intValue();
    ConditionTableModel m = new ConditionTableModel(this, new Schedule(current, groups, value(minField), value(maxField)));
    // The entry is rejected when `hasPageRange()` reports false, or when both bounds are set and
    // min > max. A single −1 bound is tested only by `hasPageRange()`.
    if (!m.hasPageRange() || (m.pageStart != -1 && m.pageEnd != -1 && m.pageStart > m.pageEnd)) {
      Dialogs.showMessage(this, "", getTitle());
      return false;
    }
    // At `current` == size, a new entry is appended; below that, the existing entry is replaced in
    // place.
    if (current < entries.size())
      entries.setElementAt(m, current);
    else
      entries.addElement(m);
    return true;
  }

  void onSearch(ActionEvent e) {
    showEntry(value(indexField));
  }

  void dispatchKey(KeyEvent e) {
    // Enter in the index field jumps to that entry. Enter in the other fields only stores and
    // stays.
    if (e.getKeyCode() != KeyEvent.VK_ENTER)
      return;
    if (e.getSource() == indexField)
      onSearch(null);
    else
      storeCurrent();
  }

  static void addRecord(ConditionsDialog2 d, ActionEvent e) {
    if (d.storeCurrent())
      d.showEntry(d.entries.size());
  }

  static void search(ConditionsDialog2 d, ActionEvent e) {
    // With 3 entries, next from 2 shows the blank 3, and from the blank 3 it wraps to 0. If the
    // blank was just appended, the size grows to 4 and a new blank is shown instead.
    if (d.storeCurrent())
      d.showEntry(d.current + 1 > d.entries.size() ? 0 : d.current + 1);
  }

  static void reset(ConditionsDialog2 d, ActionEvent e) {
    // The current entry is dropped without storing, and the following entry slides into the same
    // index and is shown.
    if (d.current < d.entries.size())
      d.entries.removeElementAt(d.current);
    d.showEntry(d.current);
  }

  static void clearAll(ConditionsDialog2 d, ActionEvent e) {
    // Only the in-memory list is emptied; the dataset keeps its entries until `confirm`.
    d.entries.removeAllElements();
    d.showEntry(0);
  }

  static void confirm(ConditionsDialog2 d, ActionEvent e) {
    if (!d.storeCurrent())
      return;
    // This repeats until no entry is found at index 0, so the later renumbered puts start from
    // none.
    while (Quiniela.dataset.mis_condiciones.findAt(-1, Quiniela.code34, 0) != null)
      Quiniela.dataset.mis_condiciones.removeAt(-1, Quiniela.code34, 0);
    for (int i = 0; i < d.entries.size(); i++) {
      ConditionTableModel m = (ConditionTableModel) d.entries.elementAt(i);
      // Entries are renumbered 0, 1, 2… without gaps, which the constructor's loading loop needs
      // to reload all of them.
      Quiniela.dataset.mis_condiciones.put(new Schedule(i, ConditionTableModel.getRowIds(m), m.pageStart, m.pageEnd));
    }
    d.dispose();
  }

  static void cancel(ConditionsDialog2 d, ActionEvent e) {
    // Cancel drops every in-memory edit, because only `confirm` writes to the dataset.
    d.dispose();
  }

  static void showHelp(ConditionsDialog2 d, ActionEvent e) {
    Quiniela.showHelp("");
  }
}
