/*
 * Shared by both grids: commit(true) toggles the selected columns' marks, while commit(false) only
 * collapses the selection.
 */
package puzzle;

public interface TableView {
  public void commit(boolean toggle);
  public void setBoard(Board board);
}
