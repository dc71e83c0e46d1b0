package gallavia;

class CopyProgressAcceptListener implements java.awt.event.ActionListener
{

	CopyProgressAcceptListener(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onAcceptAction(event);
	}
	private final CopyProgressDialog target;
}
