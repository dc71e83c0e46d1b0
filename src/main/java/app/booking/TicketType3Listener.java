/*
 * Action listener that forwards each event to the owning MainFrame's selectTicketType3 method,
 * passing the event along.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType3Listener implements ActionListener {

    private final MainFrame owner;

    TicketType3Listener(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.selectTicketType3(e);
    }
}
