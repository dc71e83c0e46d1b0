/*
 * Passes only key releases to RecordPickerPanel.onNameKeyTyped; other key events keep KeyAdapter's
 * empty defaults.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BoardReleaseAdapter extends KeyAdapter {
  private final RecordPickerPanel target;

  BoardReleaseAdapter(RecordPickerPanel target) {
    this.target = target;
  }

  public void keyReleased(KeyEvent event) {
    target.onNameKeyTyped(event);
  }
}
