/*
 * Sends key presses to the owner's tableKeyPressed, and on release guards table input behind a
 * non-empty folio field. With the folio field empty, any key except Enter or Space shows a message
 * and blanks the selected cell. Otherwise the folio and year spinners are disabled while
 * checkChanges reports changes, and enabled when it does not.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.ui2.Dialogs;

class EncodedEnableKeyHandler extends KeyAdapter {
	private final RecordDialog3 owner;

	EncodedEnableKeyHandler(RecordDialog3 owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		owner.tableKeyPressed(event);
	}

	public void keyReleased(KeyEvent event) {
		if (owner.folioField.getText().length() == 0) {
			if (event.getKeyCode() != KeyEvent.VK_ENTER && event.getKeyCode() != KeyEvent.VK_SPACE) {
				Dialogs.showMessage(decodeText(""),
						decodeText(""));
				// Writes an empty string into the selected cell, so the keystroke leaves no value
				// there.
				owner.tableModel.setValueAt("", owner.table.getSelectedRow(), owner.table.getSelectedColumn());
			}
			return;
		}
		if (RecordDialog3.checkChanges(owner)) {
			owner.folioSpinner.setEnabled(false);
			owner.yearSpinner.setEnabled(false);
		} else {
			owner.folioSpinner.setEnabled(true);
			owner.yearSpinner.setEnabled(true);
		}
		return;
	}

	// XORs each character with a repeating five-value key
	private static String decodeText(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 13;
				break;

			case 1:
				key = 98;
				break;

			case 2:
				key = 69;
				break;

			case 3:
				key = 16;
				break;

			default:
				key = 36;
				break;
			}
			// Each key is below 128, so only the low seven bits of a character change and the cast
			// back to char loses nothing.
			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars);
	}
}
