/*
 * Renders StateTable2 cells according to a per-cell state grid held by the table, with all text
 * centred at size 12. Empty cells are grey and plain, selected cells plain, and marked cells bold.
 * Each cell also gets a dark blue BevelFrameBorder with white colour settings, highlighted when it
 * is the table's selected cell.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

//==============================================================================
class StateCellRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final StateTable2 state;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public StateCellRenderer( final StateTable2 state, final Color color )
  {
    this.state = state;
    // Becomes the unselected background, so unselected cells show it while selected cells take the
    // table's selection colour.
    this.setBackground(color);
  } // end constructor

  //============================================================================
  @Override
  public Component getTableCellRendererComponent(final JTable aTable,
      final Object aValue, final boolean aSelected,
      final boolean aFocus,
      final int aRow, final int aColumn)
  {
    // --[[ Personalizar ]] ----------------------------------------------------

    // Sacar celda original:
    final JLabel jCel = (JLabel) super.getTableCellRendererComponent(aTable,
        aValue, aSelected, aFocus, aRow, aColumn);

    jCel.setHorizontalAlignment(SwingConstants.CENTER);

    // The grid is indexed as [row][column] with view indices, so a grid smaller than the table
    // throws ArrayIndexOutOfBoundsException.
    if (this.state.estado_filas[aRow][aColumn] == StateTable2.getEmptyState())
    {
      jCel.setForeground(Color.GRAY);
      jCel.setFont(new Font(StateCellRenderer.decode(""), Font.PLAIN, 12));
    }

    // These checks are separate ifs rather than else-ifs, so if two state getters returned the
    // same value the later font would win. A cell that matches none keeps the table font from the
    // superclass.
    if (this.state.estado_filas[aRow][aColumn] == StateTable2
        .getSelectedState())
    {
      jCel.setFont(new Font(StateCellRenderer.decode(""), Font.PLAIN, 12));
    }

    if (this.state.estado_filas[aRow][aColumn] == StateTable2.getMarkedState())
    {
      jCel.setFont(new Font(StateCellRenderer.decode(""), Font.BOLD, 12));
    }

    final BevelFrameBorder bTmp = new BevelFrameBorder(
        ColorPalette.AZUL_OSCURO, new Insets(1, 4, 1, 4));

    // Reads StateTable2's own selectedRow and selectedColumn fields rather than JTable's selection
    // model, so the highlight follows whatever the table stores there.
    if ((aRow == ((StateTable2) aTable).selectedRow)
        && (aColumn == ((StateTable2) aTable).selectedColumn))
    {
      bTmp.enableHighlight();
    }

    // White is passed with the arguments 10, 1 and 5 after any highlight has been enabled.
    bTmp.setColor(ColorPalette.COLOR_BLANCO, 10);
    bTmp.setColor(ColorPalette.COLOR_BLANCO, 1);
    bTmp.setColor(ColorPalette.COLOR_BLANCO, 5);

    jCel.setBorder(bTmp);

    return jCel;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x2F, 0x52, 0x2C, 0x38, 0x15 };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      // Each character is XORed with key[i % 5].
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
