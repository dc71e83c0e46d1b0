/*
 * Clears the InstallmentDialog's year field when it loses focus while holding fewer than four
 * characters.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ShortInputClearer extends FocusAdapter{

	private final InstallmentDialog installmentDialog;

	ShortInputClearer(InstallmentDialog installmentDialog){
		this.installmentDialog = installmentDialog;
	}

	public void focusLost(FocusEvent e){
		// Only the length is checked, so any four or more characters are kept.
		if(installmentDialog.yearField.getText().length() < 4)
		installmentDialog.yearField.setText("");
	}

}
