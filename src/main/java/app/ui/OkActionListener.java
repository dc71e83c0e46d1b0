/*
 * Forwards a button press to the owning panel's onRefresh method.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
  private final RecordPickerPanel escuchador;

  OkActionListener(RecordPickerPanel panel) {
    this.escuchador = panel;
  }

  public void actionPerformed(ActionEvent event) {
    this.escuchador.onRefresh(event);
  }
}
