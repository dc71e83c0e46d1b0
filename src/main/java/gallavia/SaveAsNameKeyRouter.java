/*
 * Key listener that splits a SaveAsDialog's key events: presses go to onPathKey and releases go to
 * onNameKey.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SaveAsNameKeyRouter extends KeyAdapter {
   SaveAsNameKeyRouter(SaveAsDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onPathKey(e);
   }

   /**
    * Typed-key events are left to KeyAdapter's empty handler.
    */
   public void keyReleased(KeyEvent e) {
      target.onNameKey(e);
   }

   private final SaveAsDialog target;
}
