/*
 * A button that focus traversal skips and whose addMouseListener ignores every listener passed to
 * it; it keeps the DayChooser it was built for.
 */
package app.datepicker;

import java.awt.event.MouseListener;

import javax.swing.JButton;

class NoFocusButton extends JButton {
    private final DayChooser target;

    NoFocusButton(DayChooser target) {
        this.target = target;
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public void addMouseListener(MouseListener l) {
    }
}
