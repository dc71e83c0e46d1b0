/*
 * Sends a component's key releases and presses to the ScanDialog through two public route methods,
 * which can also be called directly with any KeyEvent.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEventRouterB extends KeyAdapter {
   KeyEventRouterB(ScanDialog target) {
      super();
      this.target = target;
   }

   /**
    * keyReleased routes to it.
    */
   public void routeFirst(KeyEvent e) {
      // Release events end up in noopKeyC. Typed keys are not overridden, so the KeyAdapter
      // default drops them.
      target.noopKeyC(e);
   }

   /**
    * keyPressed routes to it.
    */
   public void routeSecond(KeyEvent e) {
      target.noopKeyD(e);
   }

   @Override
   public void keyReleased(KeyEvent e) {
      routeFirst(e);
   }

   @Override
   public void keyPressed(KeyEvent e) {
      routeSecond(e);
   }

   private final ScanDialog target;
}
