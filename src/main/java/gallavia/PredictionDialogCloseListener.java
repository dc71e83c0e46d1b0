/*
 * Passes each action event unchanged to onCloseClick on the PredictionDialog given at
 * construction.
 */
package gallavia;

class PredictionDialogCloseListener implements java.awt.event.ActionListener
{

	PredictionDialogCloseListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCloseClick(event);
	}
	private final PredictionDialog target;
}
