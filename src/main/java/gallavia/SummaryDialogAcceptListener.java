/*
 * Passes each action event unchanged to onAccept on the SummaryDialog given at construction.
 */
package gallavia;

class SummaryDialogAcceptListener implements java.awt.event.ActionListener
{

	SummaryDialogAcceptListener(SummaryDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAccept(event);
	}
	private final SummaryDialog target;
}
