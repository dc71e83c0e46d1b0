package gallavia;

class RecordSearchListener implements java.awt.event.ActionListener
{

	RecordSearchListener(RecordDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onSearchAction(event);
	}
	private final RecordDialog target;
}
