/*
 * Forwards each action event to MatrixProgressDialog.onStartAction; the target is fixed at
 * construction.
 */
package gallavia;

class StartActionRelay implements java.awt.event.ActionListener
{

	StartActionRelay(MatrixProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onStartAction(event);
	}
	private final MatrixProgressDialog target;
}
