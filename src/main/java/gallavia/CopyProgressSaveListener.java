package gallavia;

class CopyProgressSaveListener implements java.awt.event.ActionListener
{

	CopyProgressSaveListener(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onSaveAction(event);
	}
	private final CopyProgressDialog target;
}
