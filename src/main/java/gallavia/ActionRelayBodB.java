/*
 * Relays each action event, unchanged, to onSaveAction of the CopyProgressDialog given at
 * construction.
 */
package gallavia;

class ActionRelayBodB implements java.awt.event.ActionListener
{

	ActionRelayBodB(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onSaveAction(event);
	}
	private final CopyProgressDialog target;
}
