package gallavia;

class CopyProgressTimerListener implements java.awt.event.ActionListener
{

	CopyProgressTimerListener(CopyProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		CopyProgressDialog.onTimerTick(target);
	}
	private final CopyProgressDialog target;
}
