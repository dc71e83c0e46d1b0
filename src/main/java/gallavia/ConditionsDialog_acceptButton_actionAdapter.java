package gallavia;

class ConditionsDialog_acceptButton_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_acceptButton_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callAccept(target, event);
	}
	private final ConditionsDialog target;
}
