package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEventRouterW extends KeyAdapter {
   KeyEventRouterW(ScanDialog3 target) {
      super();
      this.target = target;
   }

   /**
    * Neither method overrides KeyAdapter, so both run only through direct calls to ScanDialog3
    * statics.
    */
   public void routeFirst(KeyEvent e) {
      ScanDialog3.forwardKeyReleased(target, e);
   }

   public void routeSecond(KeyEvent e) {
      ScanDialog3.forwardKeyPressed(target, e);
   }

   private final ScanDialog3 target;
}
