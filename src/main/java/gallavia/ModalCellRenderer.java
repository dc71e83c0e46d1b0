/*
 * Renders StateTable3 cells in a style fixed per instance by mode, over a background and border
 * colour given at construction. Mode 1 checks the table's per-row state array: blank rows are
 * drawn grey and small with thin separators between columns 0 and 1. Other rows in mode 1 get a
 * bevelled frame whose vertical insets mark the first row and the row at Quiniela.columnCount,
 * plus a highlight on the table's selected cell. Mode 2 draws every cell bold with a heavier
 * bottom edge, and any other mode only centres the text and sets the background.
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
class ModalCellRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================

  private int mode = 0;

  private Color background = null;

  private String label = "";

  private Color borderColor;

  private final StateTable3 state;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  //
  /** PROP??SITO: constructor */
  public ModalCellRenderer( final StateTable3 state, final Color background,
      final int mode, final String label, final Color aBorderColor )
  {
    this.state = state;
    this.background = background;
    this.borderColor = aBorderColor;
    this.mode = mode;
    this.label = label;
  } // end constructor

  //============================================================================
  @Override
  public Component getTableCellRendererComponent(final JTable aTable,
      final Object aValue, final boolean aSelected,
      final boolean aFocus,
      final int aRow, final int aColumn)
  {
    // --[[ Personalizar ]] ----------------------------------------------------

    // a blank row's grey is for that row only: each cell starts from the table's colour
    setForeground(null);
    // Sacar celda original:
    final JLabel jCel = (JLabel) super.getTableCellRendererComponent(aTable,
        aValue, aSelected, aFocus, aRow, aColumn);

    jCel.setHorizontalAlignment(SwingConstants.CENTER);
    // Set after the superclass call, so selected cells also show this background instead of the
    // table's selection colour.
    jCel.setBackground(this.background);

    switch (this.mode)
    {
        case 1:
          // estado_filas is indexed by the view row, so it must have an entry for every row the
          // table shows or this line throws.
          if (this.state.estado_filas[aRow] == StateTable3.getBlankState())
          {
            // Only columns 0 and 1 get a border here: column 0 gets a 1-pixel right edge and
            // column 1 a 1-pixel left edge. Other columns keep the border the superclass set.
            if (aColumn == 0)
            {
              jCel.setBorder(
                  new BevelFrameBorder(this.borderColor, new Insets(0, 0, 0, 1)));
            }
            else if (aColumn == 1)
            {
              jCel.setBorder(
                  new BevelFrameBorder(this.borderColor, new Insets(0, 1, 0, 0)));
            }

            // DefaultTableCellRenderer stores this grey as its unselected foreground, which is why
            // the method begins with setForeground(null).
            jCel.setForeground(Color.GRAY);
            jCel.setFont(
                new Font(ModalCellRenderer.decode(""), Font.PLAIN, 11));
          }
          else
          {
            BevelFrameBorder bTmp = null;

            // Insets differ by row: row 0 has no top edge, the row at Quiniela.columnCount has a
            // 2-pixel bottom, and the rest have 1 on top and bottom. Every row has 4 at the sides.
            if (aRow == 0)
            {
              bTmp = new BevelFrameBorder(this.borderColor,
                  new Insets(0, 4, 1, 4));
            }
            else if (aRow == Quiniela.columnCount)
            {
              bTmp = new BevelFrameBorder(this.borderColor,
                  new Insets(1, 4, 2, 4));
            }
            else
            {
              bTmp = new BevelFrameBorder(this.borderColor,
                  new Insets(1, 4, 1, 4));
            }

            // Casts the table to StateTable3, so this renderer must only be installed on one. The
            // highlight marks the single cell at the selected row and column.
            if ((aRow == ((StateTable3) aTable).getSelectedRow())
                && (aColumn == ((StateTable3) aTable).getSelectedColumn()))
            {
              bTmp.enableHighlight();
            }

            // White is passed with the arguments 10, 1 and 5 after any highlight has been enabled.
            bTmp.setColor(ColorPalette.COLOR_BLANCO, 10);
            bTmp.setColor(ColorPalette.COLOR_BLANCO, 1);
            bTmp.setColor(ColorPalette.COLOR_BLANCO, 5);

            jCel.setBorder(bTmp);
          }

          break;
        case 2:
          // Mode 2 ignores row state and selection, so every cell in such a column looks the same
          // apart from its text.
          jCel.setFont(new Font(ModalCellRenderer.decode(""), Font.BOLD, 11));

          jCel.setBorder(
              new BevelFrameBorder(this.borderColor, new Insets(1, 1, 2, 1)));

          break;
    } // end switch

    return jCel;
  } // end fun

  //============================================================================
  private static String decode(final String x)
  {
    final char[] key =
    { 0x49, 0x29, 0x6B, 0x67, 0x55 };

    final char[] chars = x.toCharArray();

    for (int i = 0, len = chars.length; i < len; ++i)
    {
      // Cyclic XOR with this class's key; for example, character 8 uses key[3].
      chars[i] ^= key[i % key.length];
    }

    return new String(chars);
  } // end fun

} // end class
