package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsEndNumKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsEndNumKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onEndNumKey(event);
	}

	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.VK_TAB)
			return;
		owner.cellTable.clearSelection();
		owner.cellTable.transferFocus();
	}
}
