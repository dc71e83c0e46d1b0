package gallavia;

class ConditionsDialog_nextButton_actionAdapter implements java.awt.event.ActionListener
{

	ConditionsDialog_nextButton_actionAdapter(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		ConditionsDialog.callNext(target, event);
	}
	private final ConditionsDialog target;
}
