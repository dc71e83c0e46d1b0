/*
 * Forwards each action event unchanged to the RecordDialog's onAcceptAction, with the dialog bound
 * at construction.
 */
package gallavia;

class RecordDialog_acceptButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_acceptButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAcceptAction(event);
	}
	private final RecordDialog target;
}
