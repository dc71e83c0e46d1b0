package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseForwarder extends KeyAdapter {
    private final QuinielaImportDialog target;

    KeyReleaseForwarder(QuinielaImportDialog target) {
        this.target = target;
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        target.onSeasonKeyTyped(ke);
    }
}
