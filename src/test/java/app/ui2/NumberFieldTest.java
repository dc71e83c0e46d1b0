package app.ui2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class NumberFieldTest {
  @Test
  void arrowsStepAFormattedField() {
    NumberField f = new NumberField(2, 1, 99, 1);
    f.setText("5");
    f.keyReleased(BoundedIntFieldTest.released(f, KeyEvent.VK_UP));
    assertEquals("6", f.getText());
    f.keyReleased(BoundedIntFieldTest.released(f, KeyEvent.VK_DOWN));
    f.keyReleased(BoundedIntFieldTest.released(f, KeyEvent.VK_DOWN));
    assertEquals("4", f.getText());
  }
}
