/*
 * Relays each action event, unchanged, to onNextPage of the PageTableDialog given at construction.
 */
package gallavia;

class ActionRelayBoiA implements java.awt.event.ActionListener
{

	ActionRelayBoiA(PageTableDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onNextPage(event);
	}
	private final PageTableDialog target;
}
