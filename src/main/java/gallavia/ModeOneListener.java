/*
 * Relays each change event to PrintDialog.onLayoutChanged, using the dialog fixed when the
 * listener is built.
 */
package gallavia;

class ModeOneListener implements javax.swing.event.ChangeListener
{

	ModeOneListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onLayoutChanged(event);
	}
	private final PrintDialog target;
}
