/*
 * Each action calls the static PredictionDialog.refreshFor with the stored dialog; the event
 * itself is not passed on.
 */
package gallavia;

class RefreshTimerListener implements java.awt.event.ActionListener
{

	RefreshTimerListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		PredictionDialog.refreshFor(target);
	}
	private final PredictionDialog target;
}
