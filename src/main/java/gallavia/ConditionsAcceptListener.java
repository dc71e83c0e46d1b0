/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callAccept.
 */
package gallavia;

class ConditionsAcceptListener implements java.awt.event.ActionListener
{

	ConditionsAcceptListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callAccept(target, event);
	}
	private final ConditionsDialog target;
}
