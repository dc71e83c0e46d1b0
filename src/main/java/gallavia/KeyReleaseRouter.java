package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to the dialog it was built for (RecordBrowserDialog.field_page_keyReleased or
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
         browserTarget.field_page_keyReleased(e);
      } else {
         wordTarget.onKeyReleased(e);
      }
   }

   private RecordBrowserDialog browserTarget;
   private WordDialog wordTarget;
}
