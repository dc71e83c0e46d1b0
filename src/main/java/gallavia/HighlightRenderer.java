/*
 * Renders centred cells of a HighlightMarkTable in two styles chosen by row. The row whose index
 * equals Quiniela.columnCount is a summary row drawn with a lowered bevel and the highlight
 * background. Every other row is bold at size 12 inside a dark blue BevelFrameBorder that is
 * recoloured from the table's currentColor at paint time. The summary row needs the three-argument
 * constructor, since the two-argument constructor leaves both of its colours null.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

//==============================================================================
class HighlightRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================

  /** Fondo y colores claros del bisel de la fila final. */
  Color shadowColor;

  /** Fondo de la fila final. */
  Color highlightColor;
  /**
   * The table's currentColor is read on every paint, so a colour change on the table shows at the
   * next repaint.
   */
  private final HighlightMarkTable config;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public HighlightRenderer( final HighlightMarkTable config, final Color color )
  {
    this.config = config;
    this.setBackground(color);
  } // end constructor

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public HighlightRenderer( final HighlightMarkTable config,
      final Color shadowColor, final Color highlightColor )
  {
    this.config = config;
    // The shadow colour also becomes the unselected background for all the non-summary rows.
    this.setBackground(shadowColor);
    this.shadowColor = shadowColor;
    this.highlightColor = highlightColor;
  } // end constructor

  //============================================================================
  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected, final boolean hasFocus,
      final int row, final int column)
  {
    final JLabel c = (JLabel) super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);

    c.setHorizontalAlignment(SwingConstants.CENTER);

    // This is an exact match only. With a columnCount of 14, row 14 is the summary row, while rows
    // 0 to 13, and any rows past 14, take the framed style.
    if (row == Quiniela.columnCount)
    {
      // In BorderFactory's parameter order, the outer and inner highlight use the shadow colour
      // and both shadows use white.
      c.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
          this.shadowColor, this.shadowColor, ColorPalette.COLOR_BLANCO,
          ColorPalette.COLOR_BLANCO));

      // Applied after the superclass call, so it also replaces the selection colour on this row.
      c.setBackground(this.highlightColor);
    }
    else
    {
      // Only non-summary rows are bolded; the summary row keeps the table font that the superclass
      // applies.
      c.setFont(new Font(HighlightRenderer.decode(""), Font.BOLD, 12));

      BevelFrameBorder bTmp;

      // All four branches below build the same dark blue border with insets 1, 8, 1, 8, so the row
      // and column position do not change it.
      if (row < (Quiniela.columnCount - 1))
      {
        if ((column == (table.getColumnCount() - 1)) && (column < 5))
        {
          bTmp = new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
              new Insets(1, 8, 1, 8));
        }
        else
        {
          bTmp = new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
              new Insets(1, 8, 1, 8));
        }
      }
      else
      {
        if ((column == (table.getColumnCount() - 1)) && (column < 5))
        {
          bTmp = new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
              new Insets(1, 8, 1, 8));
        }
        else
        {
          bTmp = new BevelFrameBorder(ColorPalette.AZUL_OSCURO,
              new Insets(1, 8, 1, 8));
        }
      }

      // The border is read back from the label and cast, which holds because it was just set to a
      // BevelFrameBorder. The three colour calls pass the table's currentColor with the arguments
      // 10, 1 and 5.
      c.setBorder(bTmp);

      ((BevelFrameBorder) c.getBorder()).setColor(this.config.currentColor, 10);
      ((BevelFrameBorder) c.getBorder()).setColor(this.config.currentColor, 1);
      ((BevelFrameBorder) c.getBorder()).setColor(this.config.currentColor, 5);
    }

    return c;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x3A, 0x27, 0x40, 0x7B, 0x5B };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      // Cyclic XOR with this class's five-entry key; character 5 wraps back to key[0].
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
