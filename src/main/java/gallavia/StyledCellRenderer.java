/*
 * Renders every ShadedMarkTable cell in one fixed style: black bold centred text at size 12 on a
 * soft blue background, inside a dark blue BevelFrameBorder with insets 1, 2, 2, 2. The value, the
 * position and the selection state do not change the look.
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
class StyledCellRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final ShadedMarkTable config;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public StyledCellRenderer( final ShadedMarkTable config )
  {
    this.config = config;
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

    // Set after the superclass call, so the selection colours are overridden and
    // DefaultTableCellRenderer stores these as its unselected colours.
    jCel.setBackground(ColorPalette.AZUL_SUAVE);
    jCel.setForeground(ColorPalette.COLOR_NEGRO);

    // Built fresh on each call, so no border object is shared between cells.
    final BevelFrameBorder bTmp = new BevelFrameBorder(
        ColorPalette.AZUL_OSCURO, new Insets(1, 2, 2, 2));

    jCel.setBorder(bTmp);
    // The family name comes from decode, which returns a string of the same length as its
    // argument.
    jCel.setFont(new Font(StyledCellRenderer.decode(""), Font.BOLD, 12));
    jCel.setHorizontalAlignment(SwingConstants.CENTER);

    return jCel;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x78, 0x24, 0x44, 0x10, 0x25 };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      // Cyclic XOR with this class's five-entry key; character 6 uses key[1].
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
