/*
 * Passes every action event straight to the owning MainFrame's onConnectAgenda method, keeping no
 * state but that owner.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectAgendaListener implements ActionListener {
	
	final private MainFrame owner;

	ConnectAgendaListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onConnectAgenda( e );
	}

}
