/*
 * Relays each action event, unchanged, to onClear of the PageTableDialog given at construction.
 */
package gallavia;

class ActionRelayBoiC implements java.awt.event.ActionListener
{

	ActionRelayBoiC(PageTableDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onClear(event);
	}
	private final PageTableDialog target;
}
