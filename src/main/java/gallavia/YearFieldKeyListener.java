/*
 * Key listener that calls a MatchDialog's onYearKey on every key release.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class YearFieldKeyListener extends KeyAdapter {
   YearFieldKeyListener(MatchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onYearKey(e);
   }

   private final MatchDialog target;
}
