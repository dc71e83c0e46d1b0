/*
 * Forwards each action event unchanged to the owning ScheduleDialog2's onUnused1 method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayF2 implements ActionListener
{
	private final ScheduleDialog2 parent;
	
	ActionRelayF2( ScheduleDialog2 parent ){
		this.parent = parent;
	}
	
	public void actionPerformed(ActionEvent e){
		parent.onUnused1(e);
	}
}
