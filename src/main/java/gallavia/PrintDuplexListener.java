package gallavia;

class PrintDuplexListener implements javax.swing.event.ChangeListener
{

	PrintDuplexListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onDuplexChanged(event);
	}
	private final PrintDialog target;
}
