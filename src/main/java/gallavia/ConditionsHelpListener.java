/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callHelp.
 */
package gallavia;

class ConditionsHelpListener implements java.awt.event.ActionListener
{

	ConditionsHelpListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callHelp(target, event);
	}
	private final ConditionsDialog target;
}
