/*
 * Passes each key press on its component to the static DownloadDialog.forwardPrimaryKey, together
 * with the dialog it was built with.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MainFrameKeyAdapter extends KeyAdapter {
   MainFrameKeyAdapter(DownloadDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      DownloadDialog.forwardPrimaryKey(target, e);
   }

   private final DownloadDialog target;
}
