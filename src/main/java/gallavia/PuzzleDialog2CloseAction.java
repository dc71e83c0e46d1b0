/*
 * Action listener that passes each action event, such as a button press, to the PuzzleDialog2's
 * onClosePressed method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PuzzleDialog2CloseAction implements ActionListener {
    private final PuzzleDialog2 target;
    PuzzleDialog2CloseAction(PuzzleDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onClosePressed(e); }
}
