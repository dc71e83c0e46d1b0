package gallavia;

class RecordPrintListener implements java.awt.event.ActionListener
{

	RecordPrintListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onPrintAction(event);
	}
	private final RecordDialog target;
}
