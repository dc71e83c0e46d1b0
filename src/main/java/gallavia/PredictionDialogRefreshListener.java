package gallavia;

class PredictionDialogRefreshListener implements java.awt.event.ActionListener
{

	PredictionDialogRefreshListener(PredictionDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		PredictionDialog.refreshFor(target);
	}
	private final PredictionDialog target;
}
