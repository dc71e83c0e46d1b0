/*
 * Renders centred cells whose weight follows a per-row flag. The owner table's model holds a
 * Boolean in column 0, and every cell of a row whose flag is true is drawn bold at size 12,
 * otherwise plain at size 12. The font family name comes from the class's own decode helper.
 */
package gallavia;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

//==============================================================================
class CheckedRowRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final CheckBoxTable owner;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public CheckedRowRenderer( final CheckBoxTable owner )
  {
    this.owner = owner;
  } // end constructor

  //============================================================================
  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected,
      final boolean hasFocus,
      int row, final int column)
  {
    final JLabel c = (JLabel) super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);

    c.setHorizontalAlignment(SwingConstants.CENTER);

    // Column 0 of the owner's model must hold a non-null Boolean for every row, or the cast or the
    // unboxing here fails.
    if (((Boolean) this.owner.model.getValueAt(row, 0)).booleanValue())
    {
      c.setFont(new Font(CheckedRowRenderer.decode(""), Font.BOLD, 12));
    }
    else
    {
      // Both branches build a new Font on every call with the same family and size, and differ
      // only in style.
      c.setFont(new Font(CheckedRowRenderer.decode(""), Font.PLAIN, 12));
    }

    return c;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x5E, 0x0E, 0x47, 0x3B, 0x67 };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      // XORs each character with the five-entry key taken cyclically: character 7 uses key[2]
      // because 7 % 5 is 2. The result has the same length as the input.
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
