package gallavia;

class RecordEditListener implements java.awt.event.ActionListener
{

	RecordEditListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onEditAction(event);
	}
	private final RecordDialog target;
}
