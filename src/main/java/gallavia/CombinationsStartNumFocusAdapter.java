package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Detecta el evento de pérdida de foco del diálogo.
 */
class CombinationsStartNumFocusAdapter extends FocusAdapter {
    /**
     * Unlike its neighbours, this adapter targets CombinationsDialog rather than
     * ConditionsDialog5.
     */
    private final CombinationsDialog controller;

    CombinationsStartNumFocusAdapter(CombinationsDialog controller) {
        this.controller = controller;
    }

    /**
     * Only focus loss is handled; focus gain keeps the empty default from FocusAdapter.
     */
    public void focusLost(FocusEvent e) {
        controller.onStartNumFocus(e);
    }
}
