/*
 * Sends each action to the export dialog's help handler; the field, declared last, is set once.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchButtonRelay implements ActionListener
{

	SearchButtonRelay(ExportDialog p0)
	{
		target = p0;
	}

	public void actionPerformed(ActionEvent e)
	{
		target.onHelp(e);
	}

	private ExportDialog target;
}
