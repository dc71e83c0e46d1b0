/*
 * Hands every ActionEvent to the MatrixProgressDialog's onCancelAction; the target is fixed when
 * constructed.
 */
package gallavia;

class CancelActionRelay implements java.awt.event.ActionListener
{

	CancelActionRelay(MatrixProgressDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onCancelAction(event);
	}
	private final MatrixProgressDialog target;
}
