/*
 * Forwards a button press to the owning RecordPickerPanel by calling its showDetails method with
 * the same event.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
  private final RecordPickerPanel escuchador;

  CancelActionListener(RecordPickerPanel panel) {
    this.escuchador = panel;
  }

  public void actionPerformed(ActionEvent event) {
    this.escuchador.showDetails(event);
  }
}
