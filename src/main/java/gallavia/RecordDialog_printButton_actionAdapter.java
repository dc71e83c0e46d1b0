/*
 * Forwards each action event unchanged to the RecordDialog's onPrintAction, with the dialog bound
 * at construction.
 */
package gallavia;

class RecordDialog_printButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_printButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onPrintAction(event);
	}
	private final RecordDialog target;
}
