/*
 * Forwards each action event unchanged to the RecordDialog's onHelpAction, with the dialog bound
 * at construction.
 */
package gallavia;

class RecordDialog_helpButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_helpButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelpAction(event);
	}
	private final RecordDialog target;
}
