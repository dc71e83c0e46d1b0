/*
 * Passes each action event, unchanged, to the check handler of one PredictionDialog.
 */
package gallavia;

class FooterRightButtonListener implements java.awt.event.ActionListener
{

	FooterRightButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCheckClick(event);
	}
	/**
	 * Set once in the constructor.
	 */
	private final PredictionDialog target;
}
