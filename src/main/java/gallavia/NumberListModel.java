/*
 * Serves the strings "1" through maxValue as a fixed Swing list model, built once when it is
 * constructed.
 */
package gallavia;

class NumberListModel extends javax.swing.AbstractListModel {
	String[] listData = null;

	public NumberListModel(int maxValue) {
		listData = new String[maxValue];
		for (int i = 0; i < maxValue; ++i) {
			listData[i] = (new Integer(i + 1)).toString();
		}
	}

	public int getSize() {
		return listData.length;
	}

	public Object getElementAt(int index) {
		return listData[index];
	}
}
