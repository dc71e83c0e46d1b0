/*
 * Hands key events to static helpers on ScanDialog2 and passes the dialog explicitly. Releases go
 * through routeFirst to forwardKeyEvent, and presses go through routeSecond to forwardKeyCode.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEventRouterD extends KeyAdapter {
   KeyEventRouterD(ScanDialog2 target) {
      super();
      this.target = target;
   }

   public void routeFirst(KeyEvent e) {
      ScanDialog2.forwardKeyEvent(target, e);
   }

   public void routeSecond(KeyEvent e) {
      ScanDialog2.forwardKeyCode(target, e);
   }

   @Override
   public void keyReleased(KeyEvent e) {
      routeFirst(e);
   }

   @Override
   public void keyPressed(KeyEvent e) {
      routeSecond(e);
   }

   private final ScanDialog2 target;
}
