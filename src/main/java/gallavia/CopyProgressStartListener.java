package gallavia;

class CopyProgressStartListener implements java.awt.event.ActionListener
{

	CopyProgressStartListener(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.startCopy(event);
	}
	private final CopyProgressDialog target;
}
