/*
 * Forwards each action event unchanged to the RecordDialog's onSearchAction, with the dialog bound
 * at construction.
 */
package gallavia;

class RecordDialog_searchButton_actionAdapter implements java.awt.event.ActionListener
{

	RecordDialog_searchButton_actionAdapter(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onSearchAction(event);
	}
	private final RecordDialog target;
}
