/*
 * Action listener that forwards each event to the owning MainFrame's selectTicketType5 method,
 * passing the event along.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType5Listener implements ActionListener {

    private final MainFrame owner;

    TicketType5Listener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.selectTicketType5(e);
    }
}
