package gallavia;
import app.ui2.Dialogs;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//==============================================================================
public class CheckableTableModel extends DefaultTableModel
{
  //============================================================================
  // VARIABLES
  //============================================================================
  protected ArrayList states = new ArrayList();

  /**
   * Indica si una fila seleccionada puede volver a deseleccionarse.
   */
  private boolean deselectable = true;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public CheckableTableModel( final boolean deselectable )
  {
    this.deselectable = deselectable;
  } // end constructor

  //============================================================================
  @Override
  public boolean isCellEditable(final int rowIndex, final int columnIndex)
  {
    return false;
  } // end fun

  //============================================================================
  /**
   * m?todo para cancelar selecci?n de elementos.
   */
  public void clearSelection()
  {
    for (int i = 0; i < this.getRowCount(); i++)
    {
      if (((Integer) this.states.get(i)).intValue() == 1)
      {
        this.states.set(i, new Integer(0));
      } // end if
    } // end for

    this.fireTableStructureChanged();
  } // end fun

  //============================================================================
  /**
   * m?todo para selecci?n de elementos.
   */
  public void toggleRow( final int Index )
  {
    if (Index < 0)
    {
      return;
    } // end if

    if (((Integer) this.states.get(Index)).intValue() == -1)
    {
      Dialogs.showMessage(decode(""),
          decode(""));
    }
    else if (((Integer) this.states.get(Index)).intValue() == 0)
    {
      this.states.set(Index, new Integer(1));
    }
    else
    {
      if (this.deselectable)
      {
        this.states.set(Index, new Integer(0));
      } // end if
    } // end if

    this.fireTableStructureChanged();
  } // end fun

  //============================================================================
  /**
   * Las filas cuyos valores de las columnas 3 y 4 coinciden quedan bloqueadas
   * y no pueden seleccionarse.
   */
  @Override
  public void addRow( final Object[] objetos_para_datos_vector )
  {
    super.addRow(this.convertToVector(objetos_para_datos_vector));

    final int numero_aciertos = ((Integer) objetos_para_datos_vector[1])
        .intValue();
    final int RT_acumulado = new Integer(
        ((String) objetos_para_datos_vector[3]).trim()).intValue();
    final int TR_acumulado = new Integer(
        ((String) objetos_para_datos_vector[4]).trim()).intValue();

    if (RT_acumulado == TR_acumulado)
    {
      // [bloqueado]
      this.states.add(new Integer(-1));
    }
    else
    {
      if (this.deselectable)
      {
        // [no seleccionado]
        this.states.add(new Integer(0));
      }
      else // !this.deselectable
      {
        // [seleccionado]
        this.states.add(new Integer(1));
      } // end if/else
    } // end if/else
  } // end fun

  //============================================================================
  /**
   * m?todo para limpiar elementos de tabla.
   */
  public void clearRows()
  {
    for (int i = 0; this.getRowCount() > i; i--, i++)
    {
      this.removeRow(i);
    } // end for

    this.states.clear();
    this.fireTableDataChanged();
  } // end fun

  //============================================================================
  /**
   * funci?n que devuelve el n?mero de elementos de tabla seleccionados.
   */
  public int countSelected()
  {
    int selected = 0;

    for (int i = 0; i < this.getRowCount(); i++)
    {
      if (((Integer) this.states.get(i)).intValue() == 1)
      {
        selected++;
      } // end if
    } // end for

    return selected;
  } // end fun

  //============================================================================
  /**
   * funci?n que devuelve las filas seleccionadas.
   */
  public Object[][] getSelectedRows()
  {
    final ArrayList temp = new ArrayList();

    for (int i = 0; i < this.getRowCount(); i++)
    {
      if (((Integer) this.states.get(i)).intValue() == 1)
      {
        temp.add(this.getDataVector().get(i));
      } // end if
    } // end for

    final Object[][] selRows = new Object[temp.size()][5];

    for (int i = 0; i < selRows.length; i++)
    {
      selRows[i] = ((Vector) temp.get(i)).toArray();
    } // end for

    return selRows;
  } // end fun

  //============================================================================
  /**
   * funci?n que devuelve las IDs seleccionados.
   */
  public ArrayList getSelectedIds()
  {
    final ArrayList ids = new ArrayList();

    for (int i = 0; i < this.getRowCount(); i++)
    {
      if (((Integer) this.states.get(i)).intValue() == 1)
      {
        final int blank_pos = ((String) this.getDataVector().get(i)
            .get(0)).indexOf(" ");

        if (blank_pos > 0)
        {
          ids.add(new Integer(
              ((String) this.getDataVector().get(i).get(0))
                  .substring(0, blank_pos)));
        }
        else
        {
          ids.add(new Integer(
              (String) this.getDataVector().get(i).get(0)));
        } // end if/else
      } // end if
    } // end for

    return ids;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x2C, 0x30, 0x55, 0x78, 0x36 };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
