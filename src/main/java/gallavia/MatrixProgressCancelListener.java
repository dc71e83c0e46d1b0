package gallavia;

class MatrixProgressCancelListener implements java.awt.event.ActionListener
{

	MatrixProgressCancelListener(MatrixProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCancelAction(event);
	}
	private final MatrixProgressDialog target;
}
