/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callCancel.
 */
package gallavia;

class ConditionsCancelListener implements java.awt.event.ActionListener
{

	ConditionsCancelListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callCancel(target, event);
	}
	private final ConditionsDialog target;
}
