/*
 * Forwards each ActionEvent to ExportDialog.onReload on the dialog given at construction, holding
 * nothing else.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonRelay implements ActionListener
{

	ClearButtonRelay(ExportDialog p0)
	{
		target = p0;
	}

	public void actionPerformed(ActionEvent e)
	{
		target.onReload(e);
	}

	private ExportDialog target;
}
