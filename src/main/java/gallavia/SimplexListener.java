/*
 * Forwards every change event from its source to PrintDialog.onSimplexChanged, with nothing
 * filtered.
 */
package gallavia;

class SimplexListener implements javax.swing.event.ChangeListener
{

	SimplexListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onSimplexChanged(event);
	}
	private final PrintDialog target;
}
