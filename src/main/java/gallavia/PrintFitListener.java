package gallavia;

class PrintFitListener implements javax.swing.event.ChangeListener
{

	PrintFitListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onFitChanged(event);
	}
	private final PrintDialog target;
}
