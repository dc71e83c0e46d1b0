/*
 * Passes each key press on its component to the static DownloadDialog.forwardSecondaryKey,
 * together with the dialog it was built with.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MainFrameKeyAdapter2 extends KeyAdapter {
   MainFrameKeyAdapter2(DownloadDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      DownloadDialog.forwardSecondaryKey(target, e);
   }

   private final DownloadDialog target;
}
