package gallavia;

class PrintReverseListener implements javax.swing.event.ChangeListener
{

	PrintReverseListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onReverseChanged(event);
	}
	private final PrintDialog target;
}
