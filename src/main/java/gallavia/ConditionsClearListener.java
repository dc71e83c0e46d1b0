/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callClear.
 */
package gallavia;

class ConditionsClearListener implements java.awt.event.ActionListener
{

	ConditionsClearListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callClear(target, event);
	}
	private final ConditionsDialog target;
}
