package gallavia;

class PredictionDialogHelpListener implements java.awt.event.ActionListener
{

	PredictionDialogHelpListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelpClick(event);
	}
	private final PredictionDialog target;
}
