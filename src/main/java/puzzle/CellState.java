/*
 * Holds the board and mode given at configuration, plus an open flag that toggle flips between 0
 * and 1; CellButton opens or closes its popup by that flag.
 */
package puzzle;

public class CellState implements CellControl {
  private byte mode = 0;
  private Board board = null;
  private byte toggleState = 0; // 0 cerrado, 1 abierto
  
  private byte spare = 0;
  
  public CellState(Board board, byte mode) {
    configure(board, mode);
  }
  
  public void configure(Board board, byte mode) {
    this.mode = mode;
    this.board = board;
  }
  
  public void toggle() {
    if (toggleState == 0) {
      toggleState = 1;
    } else {
      toggleState = 0;
    }
  }
  
  public byte getToggleState() {
    return toggleState;
  }
  
  protected byte getMode() {
    return mode;
  }
}
