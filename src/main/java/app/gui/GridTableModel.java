package app.gui;

import javax.swing.table.DefaultTableModel;

/**
 * <p>
 * Esta clase crea un modelo simple que será utilizado por PuzzleTable para mantener
 * todos los datos de la tabla.
 * </p>
 */
public class GridTableModel extends DefaultTableModel {
  protected NumberListModel cells = null;

  /**
   * Constructor que crea la lista de celdas con el tamaño indicado.
   */
  public GridTableModel(int rowCapacity) {
    cells = new NumberListModel(rowCapacity);
  }

  /**
   * Devuelve false.
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  /**
   * <p>
   * Añade una columna nueva en el modelo con los datos especificados y su id.
   * </p>
   * @param id Object columna id.
   * @param data Object[] valor que pertenecerá a esa columna.
   */
  public void appendColumn(Object id, Object[] data) {
    addColumn(id,data);
  }
}
