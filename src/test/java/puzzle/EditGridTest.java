package puzzle;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EditGridTest {
  // as PredictionDialog opens it: allowed cells, marked cells, setup, then getBits
  @Test
  void marksOnlyAllowedScores() {
    EditGrid grid = new EditGrid(0b0111, 0b0011);
    grid.setBounds(25, 217, 17, 380);
    grid.setup();
    assertEquals(0b0011, grid.getBits());
    grid.setColumnSelectionInterval(2, 2);
    grid.commit(true);                     // allowed: becomes marked
    assertEquals(0b0111, grid.getBits());
    grid.setColumnSelectionInterval(5, 5);
    grid.commit(true);                     // not allowed: stays off
    assertEquals(0b0111, grid.getBits());
  }
}
