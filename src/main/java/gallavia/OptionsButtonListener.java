/*
 * Relays each action event to PredictionDialog.onOptionsClick, using the dialog fixed when the
 * listener is built.
 */
package gallavia;

class OptionsButtonListener implements java.awt.event.ActionListener
{

	OptionsButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onOptionsClick(event);
	}
	private final PredictionDialog target;
}
