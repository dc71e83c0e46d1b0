/*
 * Passes each action event unchanged to onHelp on the result dialog stored at construction.
 */
package gallavia;

class ResultDialogOkListener implements java.awt.event.ActionListener
{

	ResultDialogOkListener(ResultDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelp(event);
	}
	private final ResultDialog target;
}
