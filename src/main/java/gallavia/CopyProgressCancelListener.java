package gallavia;

class CopyProgressCancelListener implements java.awt.event.ActionListener
{

	CopyProgressCancelListener(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCancel(event);
	}
	private final CopyProgressDialog target;
}
