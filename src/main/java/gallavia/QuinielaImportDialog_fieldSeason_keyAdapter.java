/*
 * Hands each key-release event to the import dialog's onSeasonKeyTyped; presses and typed events
 * use KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class QuinielaImportDialog_fieldSeason_keyAdapter extends KeyAdapter {
    private final QuinielaImportDialog target;

    QuinielaImportDialog_fieldSeason_keyAdapter(QuinielaImportDialog target) {
        this.target = target;
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        target.onSeasonKeyTyped(ke);
    }
}
