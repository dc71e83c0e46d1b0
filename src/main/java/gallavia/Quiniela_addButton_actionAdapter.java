/*
 * Sends each action event to the RecordDialog's onNewAction handler, with the dialog fixed at
 * construction.
 */
package gallavia;

class Quiniela_addButton_actionAdapter implements java.awt.event.ActionListener
{

	Quiniela_addButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onNewAction(event);
	}
	private final RecordDialog target;
}
