package gallavia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * This class polls the state of the download and
 * closes the dialog once the download has ended.
 */
class MainFrameAdvance implements ActionListener {
   
   private final DownloadDialog target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   MainFrameAdvance(DownloadDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      
      // The timer can fire before a downloader exists, so ticks before that do nothing.
      if (DownloadDialog.getDownloader(target) == null)   // no downloader yet
         return;
      
      // A status of zero means still running; any other value ends the download on this tick.
      if (DownloadDialog.getDownloader(target).getStatus() != 0) {  // download has ended
         target.getContentPane().remove(target.iconLabel);
         target.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  // default mouse cursor
         DownloadDialog.getCancelButton(target).setEnabled(true);  // enable button
         DownloadDialog.getStartButton(target).setEnabled(true);   // enable button
         // Repaint at once so the removed icon and re-enabled buttons show before the error dialog
         // blocks.
         target.getContentPane().update(target.getContentPane().getGraphics());
         target.updateProgress(100);
         // Status 1 reports a download error; every other non-zero status reports a connection
         // error.
         if (DownloadDialog.getDownloader(target).getStatus() == 1) {
            target.showDownloadError();
            DownloadDialog.setProgressField(target, 1);
            DownloadDialog.setFinished(target, true);
            // Stop the timer before disposing, so no later tick polls a closed dialog.
            DownloadDialog.getProgressTimer(target).stop();
            target.dispose();
         } else {
            target.showConnectionError();
            DownloadDialog.setFinished(target, true);
            DownloadDialog.getProgressTimer(target).stop();
            target.dispose();
         }
         
      } else {  // download in progress
         
         target.updateProgress(DownloadDialog.getDownloader(target).getProgress());
      }
   }
}
