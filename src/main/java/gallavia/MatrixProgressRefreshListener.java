package gallavia;

class MatrixProgressRefreshListener implements java.awt.event.ActionListener
{

	MatrixProgressRefreshListener(MatrixProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		MatrixProgressDialog.refreshDialog(target);
	}
	private final MatrixProgressDialog target;
}
