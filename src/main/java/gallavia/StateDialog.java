/*
 * Edits the stored limits of one item in a record and field type. The constructor places five
 * number fields and five buttons by hand and fills the fields through onSelect. onApply replaces
 * the entry in Quiniela.dataset.mis_condiciones and closes the dialog; onReset deletes the entry
 * and shows the fields again. Each field's text becomes a bit mask through value, and limit turns
 * a mask back into a number, so a typed limit comes back unchanged.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

import app.pattern.AmbiguousRun;
import app.pattern.LimitsCondition;

/** Editor of the limits of signs in a row (LimitsCondition, or AmbiguousRun for the ambiguous type). */
public class StateDialog extends JDialog {
  JButton selectButton = new ImageButton(Quiniela.loadIcon(""));
  JButton applyButton = new ImageButton(Quiniela.loadIcon(""));
  JButton resetButton = new ImageButton(Quiniela.loadIcon(""));
  JButton detailsButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  /**
   * Holds the item number; the four fields below it take the limits, each read as text by value,
   * where a blank means 0.
   */
  BoundedIntField itemField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField lowBoundField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField lowCountField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField highBoundField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  BoundedIntField highCountField = new BoundedIntField(2, 1, Quiniela.columnCount, 0);
  /**
   * Together with fieldType and the item number, this keys every entry the dialog reads, replaces
   * or removes.
   */
  int recordId;
  int fieldType;

  public StateDialog(JDialog parent, String title, boolean modal, int[] fields,
                     String[][] extraInfo, int recordId, int fieldType) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.fieldType = fieldType;
    // With no layout manager, each component needs its own setBounds.
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    BoundedIntField[] inputs = { itemField, lowBoundField, lowCountField, highBoundField, highCountField };
    for (int i = 0; i < inputs.length; i++) {
      // The fields sit 45 px apart, at x = 20, 65, 110, 155 and 200.
      inputs[i].setBounds(20 + 45 * i, 20, 40, 22);
      getContentPane().add(inputs[i]);
    }
    JButton[] buttons = { selectButton, applyButton, resetButton, detailsButton, helpButton };
    selectButton.addActionListener(new ExportControlsAActionListener(this));
    applyButton.addActionListener(new ExportControlsBActionListener(this));
    resetButton.addActionListener(new ExportControlsCActionListener(this));
    detailsButton.addActionListener(new ExportControlsDActionListener(this));
    helpButton.addActionListener(new ExportControlsEActionListener(this));
    for (int i = 0; i < buttons.length; i++) {
      // Three buttons fit in a row: i = 0..2 sit at y 60, x 20/100/180; i = 3 and 4 move down to y
      // 88.
      buttons[i].setBounds(20 + 80 * (i % 3), 60 + 28 * (i / 3), 74, 21);
      getContentPane().add(buttons[i]);
    }
    itemField.setText("0");
    // Item 0 is shown first; onSelect never reads its event, so null is allowed.
    onSelect(null);
    Dimension screenSize = getToolkit().getScreenSize();
    setBounds((screenSize.width - 280) / 2, (screenSize.height - 160) / 2, 280, 160);
    setResizable(false);
    // When modal, this call returns only after the dialog closes.
    show();
  }

  private int item() {
    // A blank field reads as item 0; any other text must parse as an int.
    return itemField.getText().length() == 0 ? 0 : Integer.parseInt(itemField.getText());
  }

  // the limit typed, n, as the mask of the longest runs allowed, 0 to n, its readers read (blank: no limit)
  private static int value(BoundedIntField field) {
    // Typing 3 gives (2 << 3) - 1 = 15, with bits 0 to 3 set.
    return field.getText().length() == 0 ? 0 : (2 << Integer.parseInt(field.getText())) - 1;
  }

  // the longest run a stored mask allows
  private static String limit(int mask) {
    // This takes the highest set bit: mask 15 gives 31 - 28 = 3, which undoes value.
    return mask == 0 ? "" : "" + (31 - Integer.numberOfLeadingZeros(mask));
  }

  // shows the stored limits of the chosen item
  void onSelect(ActionEvent e) {
    // The cast also covers AmbiguousRun entries, which onApply stores as LimitsCondition.
    LimitsCondition old = (LimitsCondition) Quiniela.dataset.getCondition(recordId, fieldType, item());
    lowBoundField.setText(old == null ? "" : limit(old.getLowBound()));
    lowCountField.setText(old == null ? "" : limit(old.getLowCount()));
    highBoundField.setText(old == null ? "" : limit(old.getHighBound()));
    highCountField.setText(old == null ? "" : limit(old.getHighCount()));
  }

  void onApply(ActionEvent e) {
    int p = item();
    LimitsCondition entry = fieldType == Quiniela.code1003
        ? new AmbiguousRun(recordId, fieldType, p, value(lowBoundField), value(lowCountField), value(highBoundField), value(highCountField))
        : new LimitsCondition(recordId, fieldType, p, value(lowBoundField), value(lowCountField), value(highBoundField), value(highCountField));
    // The old entry for this record, type and item is removed first, so the new one replaces it.
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, p);
    Quiniela.dataset.mis_condiciones.put(entry);
    dispose();
  }

  void onReset(ActionEvent e) {
    // After the removal, onSelect reads the store again so the fields match it.
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, item());
    onSelect(e);
  }

  // tells how many items of this type the group holds
  void onDetails(ActionEvent e) {
    Dialogs.showMessage(this, "" + Quiniela.dataset.mis_condiciones.countOfType(recordId, fieldType), getTitle());
  }

  void onHelp(ActionEvent e) {
    Quiniela.showHelp("");
  }
}
