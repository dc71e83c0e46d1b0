package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the start button's action event to the dialog, which handles it in its own
 * onStartAction method.
 */
class MainFrameActionA implements ActionListener {
   
   private final DownloadDialog target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   MainFrameActionA(DownloadDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onStartAction(evt);
   }
}
