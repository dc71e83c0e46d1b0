/*
 * Relays each ChangeEvent unchanged to PrintDialog.onDuplexChanged; the dialog is fixed in the
 * constructor and never replaced.
 */
package gallavia;

class DuplexListener implements javax.swing.event.ChangeListener
{

	DuplexListener(PrintDialog p1)
	{
		target=p1;
	}

	public void stateChanged(javax.swing.event.ChangeEvent event)
	{
		target.onDuplexChanged(event);
	}
	private final PrintDialog target;
}
