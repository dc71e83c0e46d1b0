/*
 * Shows two single-column tables side by side in fixed positions: a narrow right one numbered 0 to
 * Quiniela.columnCount and a wider left one that callers fill through addItem. The dialog passed
 * in is cast to ZoomPanel and gets both tables' mouse and key events, so it must be that type.
 * Both scroll heights come from Quiniela.columnCount at construction, and placeLabel puts an icon
 * in the gap between the two lists.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;


public class SelectorPanel extends JPanel {
  // Componentes del panel
  String [] rightItems = {decodeString("")};
  /**
   * Each model starts with one decoded entry before values are added.
   */
  String [] leftItems = {decodeString("")};
  RecordTableModel leftModel = new RecordTableModel(leftItems);
  ColoredTable leftList = new ColoredTable(leftModel, false, 1);
  RecordTableModel rightModel = new RecordTableModel(rightItems);
  ColoredTable rightList = new ColoredTable(rightModel, false, 1);
  JScrollPane rightScroll = new JScrollPane();
  JScrollPane leftScroll = new JScrollPane();
  JLabel label = new JLabel(Quiniela.loadIcon(decodeString("")));

  // Constructor
  public SelectorPanel(JDialog dialog) {
    // Any exception here, including the ZoomPanel cast failing, is printed, and construction still
    // finishes.
    try {
      buildLayout();
      leftList.addMouseListener((ZoomPanel)dialog);
      rightList.addMouseListener((ZoomPanel)dialog);
      leftList.addKeyListener((ZoomPanel)dialog);
      rightList.addKeyListener((ZoomPanel)dialog);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void buildLayout() throws Exception {
    this.setBackground(ColorPalette.AZUL_OSCURO);
    this.setLayout(null);
    leftScroll.getViewport().add(leftList);
    rightScroll.getViewport().add(rightList);

    rightScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO));
    leftScroll.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO));
    rightScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);
    leftScroll.getViewport().setBackground(ColorPalette.COLOR_BLANCO);

    // Each row counts as 20 px; example: columnCount 14 gives 20*16 = 320, so each scroll pane is
    // 323 px high.
    int scrollHeight = 20*(Quiniela.columnCount+2);
    rightScroll.setBounds(new Rectangle(7, 3, 40, scrollHeight+3));
    // The right pane spans x 7 to 47 and the left pane starts at 60, leaving the gap used by
    // placeLabel.
    leftScroll.setBounds(new Rectangle(60, 3, 100, scrollHeight+3));

    this.add(leftScroll, null);
    this.add(rightScroll, null);

    // Adds columnCount+1 numbers, 0 to columnCount inclusive.
    for (int i = 0; i < Quiniela.columnCount+1; i++)
      rightModel.addValue(new Integer(i));

    leftList.setActionMap(null);
    rightList.setActionMap(null);
    rightList.setFont(new Font(decodeString(""), 1, 11));
  }

  // Añade items en la lista de la izquierda
  public void addItem(Object obj) {
    // Appends to the left model after the initial entry.
    leftModel.addValue(obj);
  }

  // Coloca la etiqueta a la altura de la fila indicada
  public void placeLabel(int offset) {
    // Uses the same 20 px row pitch as the lists; example: offset 2 puts the label at y = 70 in
    // the 13 px gap.
    label.setBounds(46, 30+(offset*20), 14, 10);
    this.add(label);
  }

  // Descifra una cadena con XOR de clave cíclica de cinco valores.
  private static String decodeString(String encoded) {
    // Same cyclic five-key XOR scheme as in FlagTablePanel, but with different keys.
    char chars[] = encoded.toCharArray();
    for (int i = 0, len = chars.length; i < len; i++) {
      char current = chars[i];
      int key;
      switch (i % 5) {
        case 0: key = 34; break;
        case 1: key = 93; break;
        case 2: key = 50; break;
        case 3: key = 13; break;
        default: key = 97; break;
      }
      chars[i] = (char)((short)current ^ key);
    }
    return (new String(chars));
  }
}
