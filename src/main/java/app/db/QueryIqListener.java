/*
 * Passes every action event straight to the owning MainFrame's onQueryIq method, keeping no state
 * but that owner.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryIqListener implements ActionListener {
	
	final private MainFrame owner;

	QueryIqListener(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onQueryIq( e );
	}

}
