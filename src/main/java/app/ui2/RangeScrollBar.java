/*
 * A JScrollBar linked to a BoundedIntField; its maximum is the field's valor_max plus 10, read
 * once at construction.
 */
package app.ui2;

import javax.swing.JScrollBar;

public class RangeScrollBar extends JScrollBar {
  
  BoundedIntField textField = null;
  
  public RangeScrollBar(BoundedIntField textField) {
    this.textField = textField;
    setMaximum(this.textField.valor_max+10);
  }
}
