/*
 * Passes each change event unchanged to onReverseChanged on the print dialog stored at
 * construction.
 */
package gallavia;

class ReverseListener implements javax.swing.event.ChangeListener
{

	ReverseListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onReverseChanged(event);
	}
	private final PrintDialog target;
}
