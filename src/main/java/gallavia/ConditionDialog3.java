/*
 * Edits the counted-pattern conditions in Quiniela.dataset stored under one record id and field
 * type, one entry per order number. The order field selects the key, and onSearch copies that
 * entry's minimum and maximum counts and its first pattern's unos_patron, equis_patron and
 * doses_patron into the fields. The static dispatch methods add, delete, step through or clear
 * entries, writing straight to the dataset, and most of them reload the fields through onSearch.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

import app.pattern.CountedPatternFilter;
import app.pattern.Pattern;
import app.pattern.SimpleCountedPatternFilter;

/** Editor of the related patterns of a group (CountedPatternFilter; ambiguous type: SimpleCountedPatternFilter), one entry per order number. */
public class ConditionDialog3 extends JDialog {
  JButton nextButton = new ImageButton(Quiniela.loadIcon(""));
  JButton addButton = new ImageButton(Quiniela.loadIcon(""));
  JButton deleteButton = new ImageButton(Quiniela.loadIcon(""));
  JButton searchButton = new ImageButton(Quiniela.loadIcon(""));
  JButton okButton = new ImageButton(Quiniela.loadIcon(""));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(""));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(""));
  /**
   * The third argument is Quiniela.threshold7, the same last order number that dispatchClear
   * removes.
   */
  BoundedIntField orderField = new BoundedIntField(2, 1, Quiniela.threshold7, 0);
  BoundedIntField minField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField maxField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField onesField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField equisField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField dosesField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  /**
   * Together with fieldType, this forms the fixed part of the dataset key; the order number from
   * orderField completes it on every lookup, store and removal.
   */
  int recordId;
  int fieldType;

  public ConditionDialog3(JDialog parent, String title, boolean modal, int[] fields,
                          String[][] extraInfo, int recordId, int fieldType) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.fieldType = fieldType;
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    BoundedIntField[] inputs = { orderField, minField, maxField, onesField, equisField, dosesField };
    for (int i = 0; i < inputs.length; i++) {
      // The six fields sit in one row, 45 pixels apart: orderField at x=20 and dosesField at
      // x=245.
      inputs[i].setBounds(20 + 45 * i, 20, 40, 22);
      getContentPane().add(inputs[i]);
    }
    JButton[] buttons = { nextButton, addButton, deleteButton, searchButton, okButton, cancelButton, clearButton };
    nextButton.addActionListener(new RuleActionListenerA(this));
    addButton.addActionListener(new RuleActionListenerB(this));
    deleteButton.addActionListener(new RuleActionListenerC(this));
    searchButton.addActionListener(new RuleActionListenerDd(this));
    okButton.addActionListener(new RuleActionListenerE(this));
    cancelButton.addActionListener(new RuleActionListenerF(this));
    clearButton.addActionListener(new RuleActionListenerG(this));
    for (int i = 0; i < buttons.length; i++) {
      // Four buttons fit on each row. Index 4 (okButton) wraps to x=20, y=88, so the seven buttons
      // fill one row of four and one of three.
      buttons[i].setBounds(20 + 80 * (i % 4), 60 + 28 * (i / 4), 74, 21);
      getContentPane().add(buttons[i]);
    }
    orderField.setText("0");
    // Fills the fields from the stored entry at order 0 before the dialog appears.
    onSearch(null);
    Dimension screenSize = getToolkit().getScreenSize();
    setBounds((screenSize.width - 360) / 2, (screenSize.height - 160) / 2, 360, 160);
    setResizable(false);
    // For a modal dialog show() blocks, so the constructor returns only after the dialog is
    // closed.
    show();
  }

  private static int value(BoundedIntField field) {
    // Blank text reads as 0, so an empty order field means entry 0 and blank counts are stored as
    // 0; text that Integer.parseInt rejects throws NumberFormatException.
    return field.getText().length() == 0 ? 0 : Integer.parseInt(field.getText());
  }

  // shows the entry of the order number entered
  void onSearch(ActionEvent e) {
    // A null result, meaning no entry at this order, blanks every field.
    CountedPatternFilter old = (CountedPatternFilter) Quiniela.dataset.getCondition(recordId, fieldType, value(orderField));
    // Only the first pattern is shown. A missing or empty pattern array blanks the three pattern
    // fields while the counts still show.
    Pattern p = old == null || old.getPatron() == null || old.getPatron().length == 0 ? null : old.getPatron()[0];
    minField.setText(old == null ? "" : "" + old.getMinApariciones());
    maxField.setText(old == null ? "" : "" + old.getMaxApariciones());
    onesField.setText(p == null ? "" : "" + p.unos_patron);
    equisField.setText(p == null ? "" : "" + p.equis_patron);
    dosesField.setText(p == null ? "" : "" + p.doses_patron);
  }

  static void dispatchNext(ConditionDialog3 d, ActionEvent e) {
    // Advances the order number by one and reloads; for example, 3 becomes 4, and a blank field
    // counts as 0 and becomes 1.
    d.orderField.setText("" + (value(d.orderField) + 1));
    d.onSearch(e);
  }

  static void dispatchAdd(ConditionDialog3 d, ActionEvent e) {
    int p = value(d.orderField);
    Pattern[] patterns = { new Pattern((byte) value(d.onesField), (byte) value(d.equisField), (byte) value(d.dosesField)) };
    byte none = 0;
    // A fieldType equal to Quiniela.code1001 stores a SimpleCountedPatternFilter and any other
    // type a plain CountedPatternFilter, with the remaining arguments passed as zeros.
    CountedPatternFilter entry = d.fieldType == Quiniela.code1001
        ? new SimpleCountedPatternFilter(d.recordId, d.fieldType, p, none, none, none, value(d.minField), value(d.maxField), 0, 0, 0, 0, patterns)
        : new CountedPatternFilter(d.recordId, d.fieldType, p, none, none, none, value(d.minField), value(d.maxField), 0, 0, 0, 0, patterns);
    // Removing the old entry at the same key first keeps one entry per order number. The fields
    // are not reloaded afterwards.
    Quiniela.dataset.mis_condiciones.removeAt(d.recordId, d.fieldType, p);
    Quiniela.dataset.mis_condiciones.put(entry);
  }

  static void dispatchDelete(ConditionDialog3 d, ActionEvent e) {
    Quiniela.dataset.mis_condiciones.removeAt(d.recordId, d.fieldType, value(d.orderField));
    // Reloading shows what remains at that order after the removal.
    d.onSearch(e);
  }

  static void dispatchSearch(ConditionDialog3 d, ActionEvent e) {
    d.onSearch(e);
  }

  static void dispatchOk(ConditionDialog3 d, ActionEvent e) {
    // OK stores the fields as the current order's entry before closing.
    dispatchAdd(d, e);
    d.dispose();
  }

  static void dispatchCancel(ConditionDialog3 d, ActionEvent e) {
    // Cancel closes without storing, but entries already added stay in the dataset, because
    // dispatchAdd writes there directly.
    d.dispose();
  }

  static void dispatchClear(ConditionDialog3 d, ActionEvent e) {
    // Removes every order number from 0 through Quiniela.threshold7 inclusive for this record and
    // field type, then shows order 0.
    for (int p = 0; p <= Quiniela.threshold7; p++)
      Quiniela.dataset.mis_condiciones.removeAt(d.recordId, d.fieldType, p);
    d.orderField.setText("0");
    d.onSearch(e);
  }
}
