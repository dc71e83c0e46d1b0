/*
 * Relays each change event to PrintDialog.onFitChanged, using the dialog fixed when the listener
 * is built.
 */
package gallavia;

class ModeThreeListener implements javax.swing.event.ChangeListener
{

	ModeThreeListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onFitChanged(event);
	}
	private final PrintDialog target;
}
