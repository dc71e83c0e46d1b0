/*
 * Renders table cells as centred labels over a background colour chosen at construction, and
 * otherwise keeps the default renderer's text, selection and focus handling.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

//==============================================================================
class CenteredRenderer extends DefaultTableCellRenderer
{
  //============================================================================
  // VARIABLES
  //============================================================================
  private final JTable config;

  //============================================================================
  // CONSTRUCTOR
  //============================================================================
  public CenteredRenderer( final JTable config, final Color color )
  {

    this.config = config;
    // DefaultTableCellRenderer keeps this as its unselected background, so unselected cells show
    // it while selected cells still take the table's selection colour.
    this.setBackground(color);

  } // end constructor

  //============================================================================
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
  {
    final JLabel c = (JLabel) super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
    // Only the alignment is changed here, so the way values are turned into text still comes from
    // the superclass.
    c.setHorizontalAlignment(SwingConstants.CENTER);

    return c;
  } // end fun

} // end class
