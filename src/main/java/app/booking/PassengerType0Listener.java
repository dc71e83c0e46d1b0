/*
 * Forwards each action event from its source to MainFrame.selectPassengerType0 without doing
 * anything else with it.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PassengerType0Listener implements ActionListener {
    private final MainFrame target;

    PassengerType0Listener(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.selectPassengerType0(e);
    }
}
