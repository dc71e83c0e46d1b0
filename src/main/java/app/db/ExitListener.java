/*
 * Passes every action event straight to the owning MainFrame's onExit method, keeping no state but
 * that owner.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {
	
	final private MainFrame owner;

	ExitListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onExit( e );
	}

}
