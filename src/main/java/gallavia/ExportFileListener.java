/*
 * Passes each action event unchanged to exportFile on the ExportDialog given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportFileListener implements ActionListener
{

	ExportFileListener(ExportDialog p0)
	{
		target = p0;
	}

	public void actionPerformed(ActionEvent e)
	{
		target.exportFile(e);
	}

	private ExportDialog target;
}
