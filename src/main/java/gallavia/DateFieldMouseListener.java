/*
 * Reports only mouse clicks to the date entry dialog's onDateFieldMouse method; presses, releases
 * and movement fall through to MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateFieldMouseListener extends MouseAdapter {
    private final DateEntryDialog target;

    DateFieldMouseListener(DateEntryDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onDateFieldMouse(event);
    }
}
