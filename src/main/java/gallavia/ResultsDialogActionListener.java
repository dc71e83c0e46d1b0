/*
 * Passes each action event unchanged to onAction on the ResultsDialog given at construction.
 */
package gallavia;

class ResultsDialogActionListener implements java.awt.event.ActionListener
{

	ResultsDialogActionListener(ResultsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAction(event);
	}
	private final ResultsDialog target;
}
