/*
 * Hands each ChangeEvent to onVerticalSliderChange of the PrintDialog given at construction.
 */
package gallavia;

class VerticalSliderListener implements javax.swing.event.ChangeListener
{

	VerticalSliderListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onVerticalSliderChange(event);
	}
	private final PrintDialog target;
}
