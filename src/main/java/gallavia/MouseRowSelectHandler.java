/*
 * On a click, reads the first-column text of the row under the pointer. A row whose text contains
 * the decoded marker has the word after its last space parsed as a 1-based number. The detail for
 * that number minus one is then opened along with the clicked row.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseRowSelectHandler extends MouseAdapter {
	private final ResultsDialog owner;

	MouseRowSelectHandler(ResultsDialog owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent event) {
		int row = owner.resultTable.rowAtPoint(event.getPoint());
		int button = event.getButton();
		int clickCount = event.getClickCount();
		String detail = (String) owner.resultTable.getValueAt(row, 0);
		// Rows whose text lacks the marker are ignored by the click.
		if (detail.indexOf(decodeText("")) < 0)
			return;
		// This is the position of the last space, so the number is taken from the text after it.
		// With no space the position is -1 and the whole text is parsed.
		int newSelectedRow = detail.lastIndexOf(" ");
		int index;
		try {
			index = (new Integer(detail.substring(newSelectedRow + 1))).intValue();
		} catch (Exception exception) {
			// Any parse failure, such as a last word that is not a number, becomes -1, and the
			// click is then ignored.
			index = -1;
		}
		if (index < 0)
			return;
		// The number is 1-based in the text, so "x 7" opens detail index 6 for the clicked row.
		ResultsDialog.openDetailFor(owner, index - 1, row);
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	// XORs each character with a repeating five-value key
	private static String decodeText(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 102;
				break;

			case 1:
				key = 26;
				break;

			case 2:
				key = 6;
				break;

			case 3:
				key = 127;
				break;

			default:
				key = 118;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars);
	}
}
