/*
 * Forwards each action event unchanged to the RecordDialog's onEditModeAction, with the dialog
 * bound at construction.
 */
package gallavia;

class RecordDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_cancelButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onEditModeAction(event);
	}
	private final RecordDialog target;
}
