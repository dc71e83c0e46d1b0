/*
 * Clicks the game table's buttons in turn and checks the row model and the table that shows it.
 * New game builds the table, toggle appends a row, check replaces the row at the cursor,
 * remove-last drops one row and clear removes the table. The second test fills the table to its
 * ten rows and frees two. It then adds three more, so the third add is dropped.
 */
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
    // Only each row's first byte array is compared: after the check, row 0 holds what row 1 held.
    assertArrayEquals(second[0], f.model.getRow(0)[0]);
    f.removeLastButton.doClick();
    assertEquals(1, f.model.getSize());
    f.clearButton.doClick();
    assertNull(f.table);
    f.dispose();
  }

  // the table holds 10 rows: after removals, an add past them is ignored, and a replace still works
  @Test
  void addingPastTheCapacityAfterRemovalsKeepsTheRows() {
    MainFrame f = new MainFrame();
    f.newGameButton.doClick();
    for (int i = 0; i < 10; i++)
      f.toggleButton.doClick();
    f.removeLastButton.doClick();
    f.removeLastButton.doClick();
    for (int i = 0; i < 3; i++)
      f.toggleButton.doClick();
    // 10 + (3 - 2) would be 11, so the third toggle after the removals is the one dropped.
    assertEquals(10, f.model.getSize());
    assertEquals(10, f.table.getColumnCount());
    byte[][] second = f.model.getRow(1);
    f.model.setCursor(0);
    f.checkButton.doClick();
    assertArrayEquals(second[0], f.model.getRow(0)[0]);
    Object[] shown = new Object[f.table.getRowCount()];
    for (int r = 0; r < shown.length; r++)
      shown[r] = f.table.getValueAt(r, 0);
    // Each cell in column 0 must equal the formatted copy, so the shown table is refreshed after
    // the replace.
    assertArrayEquals(f.model.formatRows(second), shown);
    f.dispose();
  }
}
