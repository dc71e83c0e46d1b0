/*
 * Passes each action event unchanged to onClose on the ResultsDialog given at construction.
 */
package gallavia;

class ResultsDialogCloseListener implements java.awt.event.ActionListener
{

	ResultsDialogCloseListener(ResultsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onClose(event);
	}
	private final ResultsDialog target;
}
