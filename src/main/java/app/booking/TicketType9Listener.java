/*
 * Passes every action event it receives straight to MainFrame.selectTicketType9, adding no logic
 * of its own.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType9Listener implements ActionListener {
    private final MainFrame target;

    TicketType9Listener(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.selectTicketType9(e);
    }
}
