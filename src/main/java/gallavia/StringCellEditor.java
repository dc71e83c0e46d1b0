/*
 * Cell editor for a score table that returns the pattern typed in its field.
 */
package gallavia;

import javax.swing.DefaultCellEditor;

class StringCellEditor extends DefaultCellEditor {
		
	PatternTextField textField;
	private final ScoreTable table;
		
	public StringCellEditor(ScoreTable table, PatternTextField textField) {
		super(textField);
		this.table = table;
		this.textField = textField;
	}

	public Object getCellEditorValue() {
		String val = textField.getPattern();
		// Both branches return the pattern itself, so an empty pattern comes back as an empty
		// string.
		if (val.length() > 0) 
			return val;
		else 
			return "";
	}
}
