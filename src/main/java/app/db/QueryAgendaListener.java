/*
 * Passes every action event straight to the owning MainFrame's onQueryAgenda method, keeping no
 * state but that owner.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryAgendaListener implements ActionListener {
	
	final private MainFrame owner;

	QueryAgendaListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onQueryAgenda( e );
	}

}
