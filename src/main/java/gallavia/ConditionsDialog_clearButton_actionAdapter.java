package gallavia;

class ConditionsDialog_clearButton_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_clearButton_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callClear(target, event);
	}
	private final ConditionsDialog target;
}
