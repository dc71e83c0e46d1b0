package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseAdapter extends KeyAdapter {
    private final QuinielaImportDialog parent;
    KeyReleaseAdapter(QuinielaImportDialog newParent) {
	parent = newParent;
    }
    public void keyReleased(KeyEvent keyEvent) {
	parent.onMinKeyTyped(keyEvent);
    }
}
