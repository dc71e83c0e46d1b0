/*
 * Forwards each action event from its source to MainFrame.selectPassengerType1 without doing
 * anything else with it.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PassengerType1Listener implements ActionListener {
    private final MainFrame target;

    PassengerType1Listener(MainFrame target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.selectPassengerType1(e);
    }
}
