/*
 * Lets the user set a minimum and maximum for the group `recordId`, each field bounded by `count`,
 * the number of row conditions that `mis_condiciones` holds for that group. The constructor reads
 * `count`, lays out the widgets by hand and prefills both fields from any `ConditionRecord`
 * already stored at (recordId, fieldType, 0). It then calls `show()`. Button clicks reach
 * `onAccept`, `onOk`, `onReset` and `onHelp` through the listener classes. `store()` is the one
 * place that writes the record back.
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
import javax.swing.JLabel;

import app.pattern.ConditionRecord;

/** Editor of the margin of conditions (ConditionRecord): how many of the group's conditions must hold. */
public class ConditionEditDialog extends JDialog {
  JButton acceptButton = new ImageButton(Quiniela.loadIcon(""));
  JButton okButton = new ImageButton(Quiniela.loadIcon(""));
  JButton resetButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  JLabel countLabel = new JLabel();
  BoundedIntField minField;
  BoundedIntField maxField;
  int recordId;
  int fieldType;
  int count;

  public ConditionEditDialog(JDialog parent, String title, boolean modal, int[] fields,
                             String[][] extraInfo, int recordId, int fieldType) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.fieldType = fieldType;
    // `count` is needed before the fields are built because it is their upper bound, and `store()`
    // saves it into the record as well.
    count = Quiniela.dataset.mis_condiciones.countRowConditions(recordId);
    minField = new BoundedIntField(2, 1, count, 0);
    maxField = new BoundedIntField(2, 1, count, 0);
    // With a null layout nothing is placed automatically, so every component needs the `setBounds`
    // call that follows.
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    countLabel.setText("" + count);
    countLabel.setBounds(20, 15, 60, 22);
    minField.setBounds(20, 45, 40, 22);
    maxField.setBounds(80, 45, 40, 22);
    acceptButton.setBounds(20, 85, 74, 21);
    acceptButton.addActionListener(new ImportControlsAActionListener(this));
    okButton.setBounds(100, 85, 74, 21);
    okButton.addActionListener(new ImportControlsBActionListener(this));
    resetButton.setBounds(20, 112, 74, 21);
    resetButton.addActionListener(new ImportControlsCActionListener(this));
    helpButton.setBounds(100, 112, 74, 21);
    helpButton.addActionListener(new ImportControlsEActionListener(this));
    getContentPane().add(countLabel);
    getContentPane().add(minField);
    getContentPane().add(maxField);
    getContentPane().add(acceptButton);
    getContentPane().add(okButton);
    getContentPane().add(resetButton);
    getContentPane().add(helpButton);
    // Only the entry at index 0 of this key is read, matching the single index that `store()` and
    // `onReset` write and remove.
    ConditionRecord old = (ConditionRecord) Quiniela.dataset.getCondition(recordId, fieldType, 0);
    if (old != null) {
      minField.setText("" + old.getMinValue());
      maxField.setText("" + old.getMaxValue());
    }
    Dimension screenSize = getToolkit().getScreenSize();
    // Centres the fixed 220x180 window; on a 1920x1080 screen it lands at (850, 450).
    setBounds((screenSize.width - 220) / 2, (screenSize.height - 180) / 2, 220, 180);
    setResizable(false);
    // Because `show()` runs inside the constructor, a modal dialog blocks the caller until it is
    // closed.
    show();
  }

  // stores the entered margin; false when a bound is missing or min > max
  boolean store() {
    // A missing bound gives false silently, while min > max shows a message first.
    if (minField.getText().length() == 0 || maxField.getText().length() == 0)
      return false;
    int min = Integer.parseInt(minField.getText());
    int max = Integer.parseInt(maxField.getText());
    if (min > max) {
      Dialogs.showMessage(this, "", getTitle());
      return false;
    }
    // Removing first and then putting keeps a single record at this key instead of adding a second
    // one.
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, 0);
    Quiniela.dataset.mis_condiciones.put(new ConditionRecord(recordId, fieldType, 0, min, max, count));
    return true;
  }

  void onAccept(ActionEvent e) {
    // Accept closes only when the store succeeded, so a rejected entry stays open for correction.
    if (store())
      dispose();
  }

  void onOk(ActionEvent e) {
    // OK stores but keeps the dialog open and ignores whether the store failed.
    store();
  }

  void onReset(ActionEvent e) {
    // Reset deletes the stored record at once, not only the text in the fields.
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, 0);
    minField.setText("");
    maxField.setText("");
  }

  void onHelp(ActionEvent e) {
    Quiniela.showHelp("");
  }
}
