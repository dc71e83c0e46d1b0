/*
 * Passes every action event it receives straight to MainFrame.selectTicketType4, adding no logic
 * of its own.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TicketType4Listener implements ActionListener {
    private final MainFrame target;

    TicketType4Listener(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.selectTicketType4(e);
    }
}
