package gallavia;

class PredictionDialogOptionsListener implements java.awt.event.ActionListener
{

	PredictionDialogOptionsListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onOptionsClick(event);
	}
	private final PredictionDialog target;
}
