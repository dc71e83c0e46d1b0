/*
 * Keeps typing in a BoundedIntField limited to digits and commas. On each key release it ignores
 * action, modifier, navigation and editing keys, and leaves digits, commas and backspace in place.
 * Any other typed character is removed from the text just before the caret.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DigitFilterKeyHandler extends KeyAdapter {
	private final InstallmentDialog owner;

	DigitFilterKeyHandler(InstallmentDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		if (event.isActionKey())
			return;
		int keyCode = event.getKeyCode();
		// Keys that insert no character end the handler here, so nothing is removed for them.
		// Backspace and the arrow keys are among these.
		if (keyCode == KeyEvent.VK_CONTROL || keyCode == KeyEvent.VK_ALT || keyCode == 65406 || keyCode == KeyEvent.VK_SHIFT
				|| keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_RIGHT
				|| keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_CAPS_LOCK
				|| keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_HOME || keyCode == KeyEvent.VK_PAGE_UP
				|| keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_END || keyCode == KeyEvent.VK_INSERT
				|| keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SCROLL_LOCK || keyCode == KeyEvent.VK_NUM_LOCK
				|| keyCode == KeyEvent.VK_DELETE)
			return;
		app.ui2.BoundedIntField source = (app.ui2.BoundedIntField) event.getSource();
		if (event.getKeyChar() >= '0' && event.getKeyChar() <= '9' || event.getKeyChar() == ','
				|| event.getKeyCode() == KeyEvent.VK_BACK_SPACE || source.getText().length() <= 0) {
			// Accepted input returns at once. The one exception is a comma typed into a field that
			// then holds a single character; the field is cleared so that the value cannot start
			// with a comma.
			if (source.getText().length() != 1)
				return;
			if (event.getKeyChar() != ',')
				return;
			source.setText("");
			return;
		}
		// Remove the character just typed, which is neither a digit nor a comma
		String text = source.getText();
		// The rejected character sits just before the caret, so the text is rebuilt without index
		// caretPosition - 1. For example, "12x" with the caret at 3 becomes "12".
		int caretPosition = source.getCaretPosition();
		source
				.setText((new StringBuffer()).append(text.substring(0, caretPosition - 1)).append(text.substring(caretPosition, text.length())).toString());
	}
}
