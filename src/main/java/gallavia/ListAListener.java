package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListAListener implements ActionListener {
	private final ListPanel panel;
	
        /**
         * Captures the button press for the given panel.
         */
	ListAListener(ListPanel panel) {
		this.panel = panel;
	}

        /**
         * Forwards the button press to the panel.
         * @param evt This is the event that the button press generates
         */
	public void actionPerformed(ActionEvent evt) {
            panel.onAccept(evt);
	}
}//</class>
