package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to the dialog it was built for (RecordBrowserDialog.onPageKey or
 * WordDialog.onKeyReleased); other key events are ignored.
 */
class KeyReleaseRouter extends KeyAdapter {
   KeyReleaseRouter(RecordBrowserDialog target) {
      super();
      this.browserTarget = target;
   }

   KeyReleaseRouter(WordDialog target) {
      super();
      this.wordTarget = target;
   }

   public void keyReleased(KeyEvent e) {
      if (browserTarget != null) {
         browserTarget.onPageKey(e);
      } else {
         wordTarget.onKeyReleased(e);
      }
   }

   private RecordBrowserDialog browserTarget;
   private WordDialog wordTarget;
}
