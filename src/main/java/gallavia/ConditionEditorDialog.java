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

import app.pattern.AmbiguousLimit;
import app.pattern.LimitCondition;

/** Editor of the hit limits of a group (LimitCondition; mode 2: AmbiguousLimit). */
public class ConditionEditorDialog extends JDialog {
  JButton conditionsButton = new ImageButton(Quiniela.loadIcon(""));
  JButton helpButton = new ImageButton(Quiniela.loadIcon(""));
  JButton cancelButton = new ImageButton(Quiniela.loadIcon(""));
  JButton acceptButton = new ImageButton(Quiniela.loadIcon(""));
  JButton clearButton = new ImageButton(Quiniela.loadIcon(""));
  JLabel countLabel = new JLabel();
  BoundedIntField lowField;
  BoundedIntField highField;
  int recordId;
  int mode;
  int fieldType;
  int count;

  public ConditionEditorDialog(JDialog parent, boolean modal, int[] fields, String title,
                               int recordId, int mode, String[][] extraInfo) {
    super(parent, title, modal);
    this.recordId = recordId;
    this.mode = mode;
    fieldType = mode == 2 ? Quiniela.code1002 : Quiniela.code1;
    count = Quiniela.columnCount;
    if (fields != null) {
      count = 0;
      for (int i = 0; i < fields.length; i++)
        if (fields[i] == 1)
          count++;
    }
    lowField = new BoundedIntField(2, 1, count, 0);
    highField = new BoundedIntField(2, 1, count, 0);
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    countLabel.setText("" + count);
    countLabel.setBounds(20, 15, 60, 22);
    lowField.setBounds(20, 45, 40, 22);
    highField.setBounds(80, 45, 40, 22);
    getContentPane().add(countLabel);
    getContentPane().add(lowField);
    getContentPane().add(highField);
    JButton[] buttons = { conditionsButton, helpButton, cancelButton, acceptButton, clearButton };
    conditionsButton.addActionListener(new SortControlsAActionListener(this));
    helpButton.addActionListener(new SortControlsBActionListener(this));
    cancelButton.addActionListener(new SortControlsCActionListener(this));
    acceptButton.addActionListener(new SortControlsDActionListener(this));
    clearButton.addActionListener(new SortControlsEActionListener(this));
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setBounds(20 + 80 * (i % 3), 85 + 28 * (i / 3), 74, 21);
      getContentPane().add(buttons[i]);
    }
    LimitCondition old = (LimitCondition) Quiniela.dataset.getCondition(recordId, fieldType, 0);
    if (old != null) {
      lowField.setText("" + old.getLow());
      highField.setText("" + old.getHigh());
    }
    Dimension screenSize = getToolkit().getScreenSize();
    setBounds((screenSize.width - 280) / 2, (screenSize.height - 180) / 2, 280, 180);
    setResizable(false);
  }

  // tells how many conditions the group holds
  void onConditions(ActionEvent e) {
    int n = mode == 2 ? Quiniela.dataset.mis_condiciones.countAmbiguousItems(recordId)
                      : Quiniela.dataset.mis_condiciones.countRowConditions(recordId);
    Dialogs.showMessage(this, "" + n, getTitle());
  }

  void onHelp(ActionEvent e) {
    Quiniela.showHelp("");
  }

  void onCancel(ActionEvent e) {
    dispose();
  }

  void onAccept(ActionEvent e) {
    if (lowField.getText().length() == 0 || highField.getText().length() == 0)
      return;
    int low = Integer.parseInt(lowField.getText());
    int high = Integer.parseInt(highField.getText());
    if (low > high) {
      Dialogs.showMessage(this, "", getTitle());
      return;
    }
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, 0);
    Quiniela.dataset.mis_condiciones.put(mode == 2 ? new AmbiguousLimit(recordId, fieldType, low, high, count)
                                                   : new LimitCondition(recordId, fieldType, low, high, count));
    dispose();
  }

  void onClear(ActionEvent e) {
    Quiniela.dataset.mis_condiciones.removeAt(recordId, fieldType, 0);
    lowField.setText("");
    highField.setText("");
  }
}
