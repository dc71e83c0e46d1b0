/*
 * Relays each change event to PrintDialog.onNormalOrderChanged, using the dialog fixed when the
 * listener is built.
 */
package gallavia;

class NormalOrderListener implements javax.swing.event.ChangeListener
{

	NormalOrderListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onNormalOrderChanged(event);
	}
	private final PrintDialog target;
}
