/*
 * Passes every action event it receives straight to MainFrame.selectTicketType7, adding no logic
 * of its own.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType7Listener implements ActionListener {
    private final MainFrame target;

    TicketType7Listener(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.selectTicketType7(e);
    }
}
