/*
 * Forwards each action event unchanged to the RecordDialog's onEditAction, with the dialog bound
 * at construction.
 */
package gallavia;

class RecordDialog_editButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_editButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onEditAction(event);
	}
	private final RecordDialog target;
}
