/*
 * Forwards each action event to PredictionDialog.onStartClick; the target is fixed at
 * construction.
 */
package gallavia;

class StartButtonListener implements java.awt.event.ActionListener
{

	StartButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onStartClick(event);
	}
	private final PredictionDialog target;
}
