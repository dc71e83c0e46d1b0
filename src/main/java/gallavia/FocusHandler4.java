/*
 * Extends FocusAdapter so that both focus-gained and focus-lost events are handed to the owning
 * FileBrowserPanel's onFocusGained and onFocusLost methods.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 *    Reenvía los eventos de enfoque al panel propietario.
 */
class FocusHandler4 extends FocusAdapter {
  private final FileBrowserPanel owner;

  FocusHandler4(FileBrowserPanel owner1) {
    owner = owner1;
  }

  public void focusGained(FocusEvent e) {
    owner.onFocusGained(e);
  }

  public void focusLost(FocusEvent e) {
    owner.onFocusLost(e);
  }
}
