/*
 * Holds a ScanDialog but overrides no handler, so every mouse event reaches MouseAdapter's empty
 * defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;

class MouseNoopAdapter extends MouseAdapter {
	private final ScanDialog owner;

	MouseNoopAdapter(ScanDialog owner) {
		this.owner = owner;
	}
}
