/*
 * Forwards each action event unchanged to the RecordDialog's onSaveAction, with the dialog bound
 * at construction.
 */
package gallavia;

class RecordDialog_saveButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_saveButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onSaveAction(event);
	}
	private final RecordDialog target;
}
