package gallavia;

class ConditionsDialog_previousButton_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_previousButton_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callSaveRow(target, event);
	}
	private final ConditionsDialog target;
}
