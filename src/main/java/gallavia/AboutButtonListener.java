/*
 * Relays each action event, unchanged, to onAboutClick of the PredictionDialog given at
 * construction.
 */
package gallavia;

class AboutButtonListener implements java.awt.event.ActionListener
{

	AboutButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAboutClick(event);
	}
	private final PredictionDialog target;
}
