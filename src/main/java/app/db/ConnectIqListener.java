/*
 * Passes every action event straight to the owning MainFrame's onConnectIq method, keeping no
 * state but that owner.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectIqListener implements ActionListener {
	
	final private MainFrame owner;

	ConnectIqListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onConnectIq( e );
	}

}
