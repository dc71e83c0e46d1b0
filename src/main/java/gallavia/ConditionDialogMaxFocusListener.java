/*
 * Forwards each focus-lost event to onMaxFocusLost of the ConditionDialog4 given at construction;
 * focus-gained events do nothing.
 */
package gallavia;

class ConditionDialogMaxFocusListener extends java.awt.event.FocusAdapter
{

	ConditionDialogMaxFocusListener(ConditionDialog4 p1)
	{
		target=p1;
	}

	public void focusLost(java.awt.event.FocusEvent event)
	{
		target.onMaxFocusLost(event);
	}
	private final ConditionDialog4 target;
}
