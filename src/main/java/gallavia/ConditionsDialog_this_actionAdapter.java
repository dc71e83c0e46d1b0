package gallavia;

class ConditionsDialog_this_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_this_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callHelp(target, event);
	}
	private final ConditionsDialog target;
}
