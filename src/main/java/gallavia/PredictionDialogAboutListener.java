package gallavia;

class PredictionDialogAboutListener implements java.awt.event.ActionListener
{

	PredictionDialogAboutListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAboutClick(event);
	}
	private final PredictionDialog target;
}
