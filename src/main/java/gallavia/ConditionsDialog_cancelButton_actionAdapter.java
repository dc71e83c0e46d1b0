package gallavia;

class ConditionsDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_cancelButton_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callCancel(target, event);
	}
	private final ConditionsDialog target;
}
