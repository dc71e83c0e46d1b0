package gallavia;

class RecordSaveListener implements java.awt.event.ActionListener
{

	RecordSaveListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onSaveAction(event);
	}
	private final RecordDialog target;
}
