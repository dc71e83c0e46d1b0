/*
 * Table cell editor that reads an integer from a range text field.
 */
package gallavia;

import javax.swing.DefaultCellEditor;

class IntValueCellEditor extends DefaultCellEditor {

	RangeTextField textField;
	private final CellTable table;
		
	public IntValueCellEditor(CellTable table, RangeTextField textField) {
		super(textField);
		this.table = table;
		this.textField = textField;
	}

	public Object getCellEditorValue() {
		int val = textField.getValue();
		// A negative field value becomes an empty string, so the cell shows blank instead of a
		// number.
		if (val >= 0) return new Integer(val);
		else return "";
	}
}
