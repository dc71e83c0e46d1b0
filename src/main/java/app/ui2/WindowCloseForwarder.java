/*
 * Window listener that hands each window-closing event to its OptionDialog's onWindowClosing;
 * other window events use WindowAdapter's empty defaults.
 */
package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseForwarder extends WindowAdapter {
   private final OptionDialog owner;

   WindowCloseForwarder(OptionDialog owner) {
      this.owner = owner;
   }

   public void windowClosing(WindowEvent ev) {
      owner.onWindowClosing(ev);
   }
}
