/*
 * Action listener that forwards each event to the owning MainFrame's selectTicketType6 method,
 * passing the event along.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType6Listener implements ActionListener {

    private final MainFrame owner;

    TicketType6Listener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.selectTicketType6(e);
    }
}
