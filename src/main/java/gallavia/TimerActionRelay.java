/*
 * On every action event, calls the static MatrixProgressDialog.refreshDialog with the held dialog;
 * the event is dropped.
 */
package gallavia;

class TimerActionRelay implements java.awt.event.ActionListener
{

	TimerActionRelay(MatrixProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		MatrixProgressDialog.refreshDialog(target);
	}
	private final MatrixProgressDialog target;
}
