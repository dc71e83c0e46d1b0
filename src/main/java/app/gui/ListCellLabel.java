package app.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

import app.ui2.ColorPalette;

/**
 * <p>
 * <code>ListCellLabel</code> es un renderizador de celdas de lista,
 * que representa cada celda como una etiqueta.
 * </p>
 */

class ListCellLabel extends JLabel implements ListCellRenderer
{
  /**
   * <p>
   * Constructor que inicializa la clase, estableciendo la
   * apariencia de la etiqueta.
   * </p>
   */
  public ListCellLabel(JTable table)
  {
    setBackground(ColorPalette.Q6_NARANJA_FUERTE);
    setFont(new Font(decode(""), Font.BOLD, 11));
    setForeground(ColorPalette.COLOR_BLANCO);
    setHorizontalAlignment(CENTER);
    setOpaque(true);
  }

  /**
   * <p>
   * Devuelve el componente que se usa en la celda.
   * </p>
   *
   * @param list El JList que se está pintando.
   * @param value El valor devuelto por list.getModel().getElementAt(index).
   * @param index El índice de la celda.
   * @param isSelected True si la celda está seleccionada.
   * @param cellHasFocus True si la celda tiene el foco.
   * @returns Component Componente que dibuja el valor de la celda.
   */
  public Component getListCellRendererComponent(JList list, Object value,
    int index, boolean isSelected, boolean cellHasFocus) {

    setText(value == null ? "" : value.toString());

    return this;

  }
  private static String decode(String s){char[]chars=s.toCharArray();int length=chars.length;int rot;for(int i=0;i<length;i++){switch(i%5){case 0:rot=122;break;case 1:rot=12;break;case 2:rot=85;break;case 3:rot=88;break;default:rot=1;}chars[i]=(char)(chars[i]^rot);}return new String(chars);}
}
