package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListAddListener implements ActionListener {
	private final ListPanel panel;
	
        /**
         * Captures the button press for the given panel.
         */
	ListAddListener(ListPanel panel) {
		this.panel = panel;
	}

        /**
         * Forwards the button press to the panel.
         * @param evt This is the event that the button press generates
         */
	public void actionPerformed(ActionEvent evt) {
            panel.onAddAction(evt);
	}
}//</class>
