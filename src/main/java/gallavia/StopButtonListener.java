/*
 * Action listener that forwards each action event to a PredictionDialog's onStopClick handler.
 */
package gallavia;

class StopButtonListener implements java.awt.event.ActionListener
{

	StopButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onStopClick(event);
	}
	private final PredictionDialog target;
}
