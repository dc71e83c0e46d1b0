package gallavia;

class RecordHelpListener implements java.awt.event.ActionListener
{

	RecordHelpListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onHelpAction(event);
	}
	private final RecordDialog target;
}
