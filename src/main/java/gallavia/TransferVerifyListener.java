package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferVerifyListener implements ActionListener {
	private final TransferDialog dialog;
	
	TransferVerifyListener(TransferDialog dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent evt) {
      dialog.onVerifyAction(evt);
    }/*</method>*/
}/*</class>*/
