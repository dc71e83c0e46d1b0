package gallavia;

class RecordNewListener implements java.awt.event.ActionListener
{

	RecordNewListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onNewAction(event);
	}
	private final RecordDialog target;
}
