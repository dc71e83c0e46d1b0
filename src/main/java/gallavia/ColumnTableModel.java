/*
 * Read-only table model built from column names and a row array, optionally paired with a
 * NumberListModel sized from a hit count. Only the three-argument constructor creates that list;
 * the other two leave metaData null, so code that reads it must check for null.
 */
package gallavia;

import javax.swing.table.DefaultTableModel;

//==============================================================================
public class ColumnTableModel extends DefaultTableModel
{
  //============================================================================
  // VARIABLES
  //============================================================================
  protected NumberListModel metaData = null;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public ColumnTableModel()
  {
  } // end constructor

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public ColumnTableModel( final Object[] columnNames, final Object[][] Data )
  {
    // DefaultTableModel takes the data first and the names second, the reverse of this
    // constructor's parameter order.
    super(Data, columnNames);
  } // end constructor

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public ColumnTableModel( final int nroAciertos, final Object[] columnNames,
      final Object[][] Data )
  {
    // A count above Quiniela.columnCount is reduced by one before the list is sized. For example,
    // with a columnCount of 14, a count of 15 gives a list of 14, while 14 or less is used
    // unchanged.
    if (nroAciertos > Quiniela.columnCount)
    {
      this.metaData = new NumberListModel(nroAciertos - 1);
    }
    else
    {
      this.metaData = new NumberListModel(nroAciertos);
    } // end if/else

    // Replaces the rows and the column names in one step and fires a structure change.
    this.setDataVector(Data, columnNames);
  } // end constructor

  //============================================================================
  /**
   * Agrega una columna con la cabecera y los datos indicados.
   */
  public void appendColumn( final Object columnName, final Object[] data )
  {
    // DefaultTableModel fills the existing rows from data in order and fires a structure change,
    // so attached views rebuild their columns.
    this.addColumn(columnName, data);
  } // end fun

  //============================================================================
  public void reset()
  {
  } // end fun

  //============================================================================
  public void deleteRow( final int row )
  {
    // Delegates to DefaultTableModel, which shifts later rows up and notifies listeners; an index
    // outside the rows throws.
    super.removeRow(row);
  } // end fun

  //============================================================================
  @Override
  public boolean isCellEditable(final int rowIndex, final int columnIndex)
  {
    // Every cell is read-only, so the table never opens an editor and content changes only through
    // the model's own methods.
    return false;
  } // end fun

} // end class
