/*
 * Calls the static CopyProgressDialog.onTimerTick with the stored dialog on each event, without
 * passing the event on.
 */
package gallavia;

class ActionRelayBodStatic implements java.awt.event.ActionListener
{

	ActionRelayBodStatic(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		CopyProgressDialog.onTimerTick(target);
	}
	private final CopyProgressDialog target;
}
