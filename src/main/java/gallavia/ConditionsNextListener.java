/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callNext.
 */
package gallavia;

class ConditionsNextListener implements java.awt.event.ActionListener
{

	ConditionsNextListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callNext(target, event);
	}
	private final ConditionsDialog target;
}
