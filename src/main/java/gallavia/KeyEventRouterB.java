package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEventRouterB extends KeyAdapter {
   KeyEventRouterB(ScanDialog target) {
      super();
      this.target = target;
   }

   /**
    * Not a KeyAdapter callback, so AWT never calls it; callers invoke it directly.
    */
   public void routeFirst(KeyEvent e) {
      target.noopKeyC(e);
   }

   /**
    * Also outside the listener interface; it runs only when called explicitly.
    */
   public void routeSecond(KeyEvent e) {
      target.noopKeyD(e);
   }

   private final ScanDialog target;
}
