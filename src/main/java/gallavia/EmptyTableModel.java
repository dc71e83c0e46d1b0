/*
 * Read-only table model whose clear method drops all rows at once while keeping the columns.
 */
package gallavia;

import javax.swing.table.DefaultTableModel;

//==============================================================================
public class EmptyTableModel extends DefaultTableModel
{
  //============================================================================
  @Override
  public boolean isCellEditable(final int rowIndex, final int columnIndex)
  {
    return false;
  } // end fun

  //============================================================================
  /**
   * m?todo para limpiar elementos de tabla.
   */
  public void clear()
  {
    // Emptying dataVector directly skips the per-row events, so the single data-changed event that
    // follows is what tells views to repaint.
    this.dataVector.removeAllElements();
    this.fireTableDataChanged();
  } // end fun

} // end class
