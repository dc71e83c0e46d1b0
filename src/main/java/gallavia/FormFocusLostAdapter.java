package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Detecta el evento de pérdida de foco del diálogo.
 */
class FormFocusLostAdapter extends FocusAdapter {
    /**
     * Dialog whose handler runs each time a watched component loses focus.
     */
    private final MatchDialog controller;

    FormFocusLostAdapter(MatchDialog controller) {
        this.controller = controller;
    }

    /**
     * Only focus loss is handled; focus gain keeps the empty default from FocusAdapter.
     */
    public void focusLost(FocusEvent e) {
        controller.onMonthFocus(e);
    }
}
