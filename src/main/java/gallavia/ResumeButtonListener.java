/*
 * Passes each action event unchanged to onResumeClick on the prediction dialog stored at
 * construction.
 */
package gallavia;

class ResumeButtonListener implements java.awt.event.ActionListener
{

	ResumeButtonListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onResumeClick(event);
	}
	private final PredictionDialog target;
}
