/*
 * Mouse listener that hands every click on its component to the query panel's onTabsClicked, with
 * the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarderA4 extends MouseAdapter {
    private final QueryPanel target;

    MouseClickForwarderA4(QueryPanel target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onTabsClicked(event);
    }
}
