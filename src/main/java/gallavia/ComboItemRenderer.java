/*
 * Renders each list or combo entry as one reused label with the value's text, centered. The label
 * copies the list's enabled state and font on every call.
 */
package gallavia;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ComboItemRenderer extends JLabel implements ListCellRenderer {
	private final WordDialog comboItem;
	ComboItemRenderer(WordDialog comboItem) {
		this.comboItem = comboItem;
	}
	/**
	 * A single label instance is returned for every row, so all of its state is reset here on each
	 * call.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
		setText(value.toString());
		this.setEnabled(list.isEnabled());
		this.setFont(list.getFont());
	    this.setHorizontalAlignment(SwingConstants.CENTER);
	     	    
		return this;
	}
}
