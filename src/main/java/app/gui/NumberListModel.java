/*
 * Serves the strings "1" to elementCount to a Swing list, so index 0 yields "1".
 */
package app.gui;

import javax.swing.AbstractListModel;

class NumberListModel extends AbstractListModel {
	String[] items = null;

	public NumberListModel(int elementCount) {
		items = new String[elementCount];
		for (int i = 0; i < elementCount; i++)
			items[i] = new Integer(i + 1).toString();
	}

	public int getSize() {
		return items.length;
	}

	public Object getElementAt(int i) {
		return items[i];
	}
}
