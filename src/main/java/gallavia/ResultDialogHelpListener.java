package gallavia;

class ResultDialogHelpListener implements java.awt.event.ActionListener
{

	ResultDialogHelpListener(ResultDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelp(event);
	}
	private final ResultDialog target;
}
