/*
 * Relays each action event, unchanged, to onAcceptAction of the CopyProgressDialog given at
 * construction.
 */
package gallavia;

class ActionRelayBodA implements java.awt.event.ActionListener
{

	ActionRelayBodA(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAcceptAction(event);
	}
	private final CopyProgressDialog target;
}
