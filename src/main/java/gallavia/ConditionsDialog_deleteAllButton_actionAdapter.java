package gallavia;

class ConditionsDialog_deleteAllButton_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_deleteAllButton_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callDeleteAll(target, event);
	}
	private final ConditionsDialog target;
}
