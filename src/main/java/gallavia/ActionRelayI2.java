/*
 * Forwards each action event unchanged to the owning ScheduleDialog2's onUnused4 method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayI2 implements ActionListener
{
	private final ScheduleDialog2 parent;
	
	ActionRelayI2( ScheduleDialog2 parent ){
		this.parent = parent;
	}
	
	public void actionPerformed(ActionEvent e){
		parent.onUnused4(e);
	}
}
