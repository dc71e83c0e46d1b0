/*
 * Passes each action event, unchanged, to the help handler of one PredictionDialog.
 */
package gallavia;

class FooterLeftButtonListener implements java.awt.event.ActionListener
{

	FooterLeftButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelpClick(event);
	}
	/**
	 * Set once in the constructor.
	 */
	private final PredictionDialog target;
}
