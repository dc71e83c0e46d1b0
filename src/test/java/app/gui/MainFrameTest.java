package app.gui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MainFrameTest {
  @Test
  void eachButtonDoesItsOwnAction() {
    MainFrame f = new MainFrame();
    f.newGameButton.doClick();
    assertNotNull(f.table);
    f.toggleButton.doClick();
    f.toggleButton.doClick();
    assertEquals(2, f.model.getSize());
    byte[][] second = f.model.getRow(1);
    f.model.setCursor(0);
    f.checkButton.doClick();               // replaces the row at the cursor
    assertEquals(2, f.model.getSize());
    assertArrayEquals(second[0], f.model.getRow(0)[0]);
    f.removeLastButton.doClick();
    assertEquals(1, f.model.getSize());
    f.clearButton.doClick();
    assertNull(f.table);
    f.dispose();
  }
}
