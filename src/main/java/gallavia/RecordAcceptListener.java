package gallavia;

class RecordAcceptListener implements java.awt.event.ActionListener
{

	RecordAcceptListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAcceptAction(event);
	}
	private final RecordDialog target;
}
