/*
 * Relays each action event, unchanged, to onPreviousPage of the PageTableDialog given at
 * construction.
 */
package gallavia;

class ActionRelayBoiB implements java.awt.event.ActionListener
{

	ActionRelayBoiB(PageTableDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onPreviousPage(event);
	}
	private final PageTableDialog target;
}
