package gallavia;

class PrintVerticalSliderListener implements javax.swing.event.ChangeListener
{

	PrintVerticalSliderListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onVerticalSliderChange(event);
	}
	private final PrintDialog target;
}
