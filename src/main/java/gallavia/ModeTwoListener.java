/*
 * Relays each change event to PrintDialog.onPrintModeChanged, using the dialog fixed when the
 * listener is built.
 */
package gallavia;

class ModeTwoListener implements javax.swing.event.ChangeListener
{

	ModeTwoListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onPrintModeChanged(event);
	}
	private final PrintDialog target;
}
