/*
 * Checks that up and down arrow releases step the number in three numeric text fields by one. An
 * empty field counts as 0, and non-digit characters are ignored.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class BoundedIntFieldTest {
  static KeyEvent released(javax.swing.JComponent c, int code) {
    // A release event with the key code and no character, since the fields react on release.
    return new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }

  @Test
  void arrowsStepAnEmptyOrNonNumericField() {
    BoundedIntField f = new BoundedIntField(2, 1, 10, 0);
    f.handleKeyInput(released(f, KeyEvent.VK_UP));
    assertEquals("1", f.getText(), "an empty field counts as 0");
    f.setText("x4");
    f.handleKeyInput(released(f, KeyEvent.VK_DOWN));
    // The x is ignored, so 4 steps down to 3.
    assertEquals("3", f.getText());
  }

  @Test
  void arrowsStepAFormattedField() {
    NumberField f = new NumberField(2, 1, 99, 1);
    f.setText("5");
    f.keyReleased(released(f, KeyEvent.VK_UP));
    assertEquals("6", f.getText());
    f.keyReleased(released(f, KeyEvent.VK_DOWN));
    f.keyReleased(released(f, KeyEvent.VK_DOWN));
    // Two downs from 6 give 4.
    assertEquals("4", f.getText());
  }

  @Test
  void arrowsStepANonNumericField() {
    ValidatedTextField f = new ValidatedTextField(4, 1, 2100, 1940);
    f.setText("x1950");
    f.keyReleased(released(f, KeyEvent.VK_UP));
    // x1950 reads as 1950, inside the range 1 to 2100, so up gives 1951.
    assertEquals("1951", f.getText());
  }
}
