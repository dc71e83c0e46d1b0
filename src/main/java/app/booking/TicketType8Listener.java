/*
 * Passes every action event it receives straight to MainFrame.selectTicketType8, adding no logic
 * of its own.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType8Listener implements ActionListener {
    private final MainFrame target;

    TicketType8Listener(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.selectTicketType8(e);
    }
}
