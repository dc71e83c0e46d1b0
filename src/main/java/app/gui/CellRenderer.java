package app.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui2.ColorPalette;

/**
 * La clase PuzzleTable utiliza este TableCellRenderer para ajustar
 * el color, los bordes y los iconos de las celdas. Basada en DefaultTableCellRenderer.
 */
class CellRenderer extends DefaultTableCellRenderer {
  private final PuzzleTable table;

  /**
   * Constructor por defecto.
   * @param newTable La tabla que usa este renderizador.
   * @param color Color de fondo.
   */
  public CellRenderer(PuzzleTable newTable,Color color) {
    table = newTable;
    setBackground(color);
  }

  /**
   * <p>
   * Devuelve la etiqueta que dibuja la celda especificada.
   * </p>
   * @param table JTable La tabla que se está pintando.
   * @param value Un String o un ImageIcon.
   * @return Component Devuelve una etiqueta para colocarla en la celda.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    JLabel component = (JLabel)super.getTableCellRendererComponent(table,value,isSelected, hasFocus,row,column);

    // mostrar un icono o un texto según el tipo del valor
    if (value instanceof ImageIcon)
    {
      component.setText("");
      component.setIcon((ImageIcon)value);
    }
    else if (value instanceof String)
    {
      component.setIcon(null);
      component.setText(value.toString());
    }
    component.setHorizontalAlignment(JLabel.CENTER);
    ColoredBevelBorder cellBorder = null;
    if (row==0)
    {
      cellBorder = new ColoredBevelBorder(ColorPalette.COLOR_BLANCO, new Insets(1, 0, 0, 0));
      cellBorder.setColorOf(ColorPalette.COLOR_BLANCO, 1);
    }
    else if (row%2==0)
    {
      cellBorder = new ColoredBevelBorder(ColorPalette.COLOR_BLANCO, new Insets(3, 0, 0, 0));
      cellBorder.setColorOf(ColorPalette.COLOR_BLANCO, 1);
    }
    component.setBorder(cellBorder);
    return component;
  }
}
