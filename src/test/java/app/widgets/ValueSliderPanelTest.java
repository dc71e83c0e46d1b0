/*
 * Checks that the panel's text field and inverted scroll bar both follow its value, with bar
 * position = maximum + minimum - value, and that new bounds keep the value but clamp it into
 * range.
 */
package app.widgets;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ValueSliderPanelTest {
  @Test
  void fieldAndInvertedScrollBarFollowEachOther() throws Exception {
    ValueSliderPanel p = new ValueSliderPanel();
    assertEquals(2, p.getComponentCount());
    // The field's text is set on the event thread, and the panel's value is read from it
    // afterwards.
    javax.swing.SwingUtilities.invokeAndWait(() -> p.valueField.setText("30")); // typed on the EDT
    assertEquals(30, p.getValue());
    // With the default range of 0 to 100, a bar position of 90 gives the value 100 + 0 - 90 = 10.
    p.scrollBar.setValue(90);              // top is the maximum
    assertEquals(10, p.getValue());
    assertEquals("10", p.valueField.getText());
    // 500 is above the maximum of 100, so the value is clamped to 100.
    p.setValue(500);
    assertEquals(100, p.getValue());
  }

  @Test
  void newBoundsKeepTheValueAndMoveTheBar() {
    ValueSliderPanel p = new ValueSliderPanel();
    p.setValue(30);
    p.setMaximum(200);
    assertEquals(30, p.getValue());
    assertEquals(170, p.scrollBar.getValue());  // 200 + 0 - 30
    p.setMinimum(10);
    assertEquals(30, p.getValue());
    // With the minimum at 10, the bar position is 200 + 10 - 30 = 180.
    assertEquals(180, p.scrollBar.getValue());
    p.setMaximum(20);                           // below the value: it is kept within the range
    assertEquals(20, p.getValue());
    assertEquals("20", p.valueField.getText());
  }
}
