/*
 * Forwards each focus-lost event to onMinFocusLost of the ConditionDialog4 given at construction;
 * focus-gained events do nothing.
 */
package gallavia;

class ConditionDialogMinFocusListener extends java.awt.event.FocusAdapter
{

	ConditionDialogMinFocusListener(ConditionDialog4 p1)
	{
		target=p1;
	}

	public void focusLost(java.awt.event.FocusEvent event)
	{
		target.onMinFocusLost(event);
	}
	private final ConditionDialog4 target;
}
