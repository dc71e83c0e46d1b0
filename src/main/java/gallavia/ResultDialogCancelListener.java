/*
 * Passes each action event unchanged to closeDialog on the result dialog stored at construction.
 */
package gallavia;

class ResultDialogCancelListener implements java.awt.event.ActionListener
{

	ResultDialogCancelListener(ResultDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.closeDialog(event);
	}
	private final ResultDialog target;
}
