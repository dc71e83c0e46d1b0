/*
 * Renders centred bold cells for a ShadedMarkTable and frames each one with a BevelFrameBorder
 * whose colours follow the table's currentColor field at paint time. A new border is built on
 * every call, so a change to currentColor on the table shows the next time the cells repaint, with
 * no need to rebuild the renderer.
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
class ColoredBorderRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final ShadedMarkTable config;
  /**
   * Fill colour given at construction, which is also set as the label's unselected background.
   */
  Color fillColor;
  /**
   * Set only by the three-argument constructor; it stays null when the two-argument constructor is
   * used.
   */
  Color lineColor;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public ColoredBorderRenderer( final ShadedMarkTable config, final Color color )
  {
    this.config = config;
    this.setBackground(color);
    this.fillColor = color;
  } // end constructor

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public ColoredBorderRenderer( final ShadedMarkTable config,
      final Color fillColor, final Color lineColor )
  {
    this.config = config;
    this.setBackground(fillColor);
    this.fillColor = fillColor;
    this.lineColor = lineColor;
  } // end constructor

  //============================================================================
  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected,
      final boolean hasFocus, final int row, final int column)
  {
    final JLabel c = (JLabel) super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
    c.setHorizontalAlignment(SwingConstants.CENTER);

    c.setFont(new Font(ColoredBorderRenderer.decode(""), Font.BOLD, 12));

    BevelFrameBorder bTmp;

    // Created anew on each call, so the colour calls below always start from the dark-blue base
    // rather than from a border left by a previous cell.
    bTmp = new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
        new Insets(1, 8, 1, 8));

    // Reads config.currentColor at paint time and passes it with the arguments 10, 1 and 5; all
    // three calls use the same colour.
    bTmp.setColor(this.config.currentColor, 10);
    bTmp.setColor(this.config.currentColor, 1);
    bTmp.setColor(this.config.currentColor, 5);

    c.setBorder(bTmp);

    return c;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x37, 0x5D, 0x61, 0x62, 0x3B };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      // Uses the same cyclic XOR as the other renderers but with this class's own key, so the same
      // input gives different results here.
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
