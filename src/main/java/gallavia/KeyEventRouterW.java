/*
 * Turns a component's key events into calls on ScanDialog3's static forwarders, with the dialog as
 * the first argument. Typed keys keep KeyAdapter's empty default.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEventRouterW extends KeyAdapter {
   KeyEventRouterW(ScanDialog3 target) {
      super();
      this.target = target;
   }

   /**
    * keyReleased and keyPressed route to them, and both forward to ScanDialog3 statics.
    */
   public void routeFirst(KeyEvent e) {
      ScanDialog3.forwardKeyReleased(target, e);
   }

   public void routeSecond(KeyEvent e) {
      // This is the press path: keyPressed reaches here and passes the event to forwardKeyPressed.
      ScanDialog3.forwardKeyPressed(target, e);
   }

   @Override
   public void keyReleased(KeyEvent e) {
      routeFirst(e);
   }

   @Override
   public void keyPressed(KeyEvent e) {
      routeSecond(e);
   }

   private final ScanDialog3 target;
}
