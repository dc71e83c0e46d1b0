/*
 * Passes each action event unchanged to onCancel on the SummaryDialog given at construction.
 */
package gallavia;

class SummaryDialogCancelListener implements java.awt.event.ActionListener
{

	SummaryDialogCancelListener(SummaryDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCancel(event);
	}
	private final SummaryDialog target;
}
