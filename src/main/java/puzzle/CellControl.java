package puzzle;

/**
* Configuration and toggling of a cell's state.
*/
public interface CellControl {
  public void configure(Board board, byte mode);
  public void toggle();
}
