/*
 * Relays each action event unchanged to the ConditionsDialog given at construction, calling its
 * onShowSummary handler and keeping nothing else.
 */
package gallavia;

class ConditionsDialog_this_actionAdapter_1 implements java.awt.event.ActionListener
{

	ConditionsDialog_this_actionAdapter_1(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onShowSummary(event);
	}
	private ConditionsDialog target;
}
