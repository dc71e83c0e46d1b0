package gallavia;

class ResultDialogCloseListener implements java.awt.event.ActionListener
{

	ResultDialogCloseListener(ResultDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.closeDialog(event);
	}
	private final ResultDialog target;
}
