package gallavia;

class PrintLayoutListener implements javax.swing.event.ChangeListener
{

	PrintLayoutListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onLayoutChanged(event);
	}
	private final PrintDialog target;
}
