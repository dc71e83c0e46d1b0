/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callDeleteAll.
 */
package gallavia;

class ConditionsDeleteListener implements java.awt.event.ActionListener
{

	ConditionsDeleteListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callDeleteAll(target, event);
	}
	private final ConditionsDialog target;
}
