/*
 * Each tick first checks that a worker exists, then reads its result code. A code of 0 means the
 * import is still running, so only the bar advances; any other code ends the import. Ending
 * restores the dialog, shows a message chosen by the code and shuts the dialog down.
 */
package gallavia;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.WindowConstants;

/**
 * Timer listener that polls the import worker at regular intervals
 * and updates the import dialog.
 */
class QuinielaImportDialog_progressTimer_actionAdapter implements ActionListener {
	
    private final QuinielaImportDialog dialog;
    
    QuinielaImportDialog_progressTimer_actionAdapter(QuinielaImportDialog dialog)
    {
        this.dialog = dialog;
    }//</method>
    
    public void actionPerformed(ActionEvent evt) 
    {
    	if (QuinielaImportDialog.getWorker(dialog) == null) 
    	{
    		return;
    	}//</if>
    
    	if (QuinielaImportDialog.getWorker(dialog).getResultCode() != 0) 
    	{
    		// The logo is removed, the default cursor returns, Cancel and Start are enabled again
    		// and the pane is repainted at once; from here on, closing the window disposes it.
    		dialog.getContentPane().remove(dialog.logoLabel);
    		dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    		dialog.buttonCancel.setEnabled(true);
    		dialog.buttonStart.setEnabled(true);
    		dialog.getContentPane().update(dialog.getContentPane().getGraphics());
    		dialog.updateProgress(100);
    		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    		// Only code 1 also calls updateProgress(-100), sets the count to 1 and installs a new
    		// DataImporter as Quiniela.frame; code 2 and any unlisted code warn, 3 shows an error
    		// and 4 a fatal message.
    		if (QuinielaImportDialog.getWorker(dialog).getResultCode() == 1) 
    		{
            	dialog.updateProgress(-100);
    			dialog.showInfoMessage();
    			QuinielaImportDialog.setCount(dialog, 1);
    			Quiniela.frame = null;
    			Quiniela.frame = new DataImporter();
    			// Each ending branch marks the dialog idle, stops the timer so no later tick
    			// repeats this work, and disposes the dialog.
    			QuinielaImportDialog.setIdle(dialog, true);
    			QuinielaImportDialog.getProgressTimer(dialog).stop();
    			dialog.dispose();
    		} 
    		else if (QuinielaImportDialog.getWorker(dialog).getResultCode() == 2) 
    		{
    			dialog.showWarningMessage();
    			QuinielaImportDialog.setIdle(dialog, true);
    			QuinielaImportDialog.getProgressTimer(dialog).stop();
    			dialog.dispose();
    		} else if (QuinielaImportDialog.getWorker(dialog).getResultCode() == 3) 
    		{
    			dialog.showErrorMessage();
    			QuinielaImportDialog.setIdle(dialog, true);
    			QuinielaImportDialog.getProgressTimer(dialog).stop();
    			dialog.dispose();
    		} else if (QuinielaImportDialog.getWorker(dialog).getResultCode() == 4) 
    		{
    			dialog.showFatalMessage();
    			QuinielaImportDialog.setIdle(dialog, true);
    			QuinielaImportDialog.getProgressTimer(dialog).stop();
    			dialog.dispose();
    		} else 
    		{
    			dialog.showWarningMessage();
    			QuinielaImportDialog.setIdle(dialog, true);
    			QuinielaImportDialog.getProgressTimer(dialog).stop();
    			dialog.dispose();
    		}//</if>
    	} else 
    	{
    		dialog.updateProgress(QuinielaImportDialog.getWorker(dialog).nextProgressStep());
    	}//</if>
    }//</method>
}//</class>
