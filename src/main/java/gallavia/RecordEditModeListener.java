package gallavia;

class RecordEditModeListener implements java.awt.event.ActionListener
{

	RecordEditModeListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onEditModeAction(event);
	}
	private final RecordDialog target;
}
