/*
 * Relays each action event, unchanged, to onCancel of the CopyProgressDialog given at
 * construction.
 */
package gallavia;

class ActionRelayBodD implements java.awt.event.ActionListener
{

	ActionRelayBodD(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCancel(event);
	}
	private final CopyProgressDialog target;
}
