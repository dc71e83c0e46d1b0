/*
 * Relays each action event, unchanged, to onHelp of the CopyProgressDialog given at construction.
 */
package gallavia;

class ActionRelayBodC implements java.awt.event.ActionListener
{

	ActionRelayBodC(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelp(event);
	}
	private final CopyProgressDialog target;
}
