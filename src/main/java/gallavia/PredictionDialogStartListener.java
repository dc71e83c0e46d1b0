package gallavia;

class PredictionDialogStartListener implements java.awt.event.ActionListener
{

	PredictionDialogStartListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onStartClick(event);
	}
	private final PredictionDialog target;
}
