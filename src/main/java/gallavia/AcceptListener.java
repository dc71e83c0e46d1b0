package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the column panel's accept button. */
class AcceptListener implements ActionListener {
    private final SelectionDialog4 owner;

    AcceptListener(SelectionDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SelectionDialog4.forwardAccept(owner, event);
    }
}
