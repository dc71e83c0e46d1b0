/*
 * Reports every slider change event to the print dialog's onHorizontalSliderChange, passing the
 * event through unchanged.
 */
package gallavia;

class HorizontalSliderListener implements javax.swing.event.ChangeListener
{

	HorizontalSliderListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onHorizontalSliderChange(event);
	}
	private final PrintDialog target;
}
