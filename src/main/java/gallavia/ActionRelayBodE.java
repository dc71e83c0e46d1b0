/*
 * Relays each action event, unchanged, to startCopy of the CopyProgressDialog given at
 * construction.
 */
package gallavia;

class ActionRelayBodE implements java.awt.event.ActionListener
{

	ActionRelayBodE(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.startCopy(event);
	}
	private final CopyProgressDialog target;
}
