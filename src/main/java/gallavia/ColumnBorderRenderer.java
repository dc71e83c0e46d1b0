/*
 * Renders every cell of a StateTable2 column in a fixed style: a soft blue background, black bold
 * centred text at size 12, and a dark blue BevelFrameBorder. Cells in column 2 get a right inset
 * of 2 instead of 1, which gives that column a heavier right edge.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

//==============================================================================
class ColumnBorderRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final StateTable2 state;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public ColumnBorderRenderer( final StateTable2 state )
  {
    this.state = state;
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

    // These colours are set after the superclass call, so they also replace the table's selection
    // colours and selected cells look the same as unselected ones. DefaultTableCellRenderer also
    // records them as its stored unselected colours.
    jCel.setBackground(ColorPalette.AZUL_SUAVE);
    jCel.setForeground(ColorPalette.COLOR_NEGRO);

    // The renderer receives the view column index, so if columns are reordered the heavier edge
    // follows whichever column sits at position 2.
    if (aColumn == 2)
    {
      jCel.setBorder(
          new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1,
              1, 2, 2)));
    }
    else
    {
      jCel.setBorder(
          new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1,
              1, 2, 1)));
    }

    // A new Font is built on each call; its family name comes from this class's decode helper.
    jCel.setFont(new Font(ColumnBorderRenderer.decode(""), Font.BOLD, 12));
    jCel.setHorizontalAlignment(SwingConstants.CENTER);

    return jCel;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x67, 0x0D, 0x77, 0x7C, 0x38 };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
