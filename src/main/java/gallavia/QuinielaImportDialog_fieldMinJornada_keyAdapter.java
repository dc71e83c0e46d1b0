/*
 * Hands each key-release event to the import dialog's onMinKeyTyped; presses and typed events use
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class QuinielaImportDialog_fieldMinJornada_keyAdapter extends KeyAdapter {
    private final QuinielaImportDialog parent;
    QuinielaImportDialog_fieldMinJornada_keyAdapter(QuinielaImportDialog newParent) {
	parent = newParent;
    }
    public void keyReleased(KeyEvent keyEvent) {
	parent.onMinKeyTyped(keyEvent);
    }
}
