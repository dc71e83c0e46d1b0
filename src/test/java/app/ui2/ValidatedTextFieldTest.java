package app.ui2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class ValidatedTextFieldTest {
  @Test
  void arrowsStepANonNumericField() {
    ValidatedTextField f = new ValidatedTextField(4, 1, 2100, 1940);
    f.setText("x1950");
    f.keyReleased(BoundedIntFieldTest.released(f, KeyEvent.VK_UP));
    assertEquals("1951", f.getText());
  }
}
