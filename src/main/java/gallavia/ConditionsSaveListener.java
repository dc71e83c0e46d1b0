/*
 * Hands each action event, with the ConditionsDialog given at construction, to the static
 * ConditionsDialog.callSaveRow.
 */
package gallavia;

class ConditionsSaveListener implements java.awt.event.ActionListener
{

	ConditionsSaveListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callSaveRow(target, event);
	}
	private final ConditionsDialog target;
}
