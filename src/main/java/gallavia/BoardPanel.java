package gallavia;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.pattern.Cell;
import app.pattern.CellCondition;
import app.pattern.Piece;

class BoardPanel
 extends JPanel
 implements KeyListener, MouseListener, FocusListener {
  public BoardPanel(String[][] headers, int[] mix, String title, int height, Object badge, int flag) {
    Color backgroundColor = Quiniela.colorPaleBlue;
    Color boardForeground = Quiniela.colorBlue;
    Color boardAccent = Quiniela.colorLightBlue;
    Color boardBackground = Quiniela.colorMistBlue;
    mode = flag;
    if (mode == Quiniela.code27) {
      backgroundColor = Quiniela.colorSmoke;
      boardForeground = Quiniela.colorGrey;
      boardAccent = Quiniela.colorLavender;
      boardBackground = Quiniela.colorSmoke;
    }
    cells = headers;
    pegCounts = mix;
    this.title = title;
    this.panelHeight = height;
    this.source = badge;
    stateBits = Quiniela.dataset.dcabecera.getAmount();
    loadData(source); // extraer fichas almacenadas, si las hubiere
    setBackground(backgroundColor);
    setBorder(new app.ui2.BevelTitledBorder(decode("")));
    setBounds(new Rectangle(275, panelHeight - 15));
    setLayout(null);
    // panel con tabla de totales y diagrama de segmentos
    board = new HitsSegmentPanel(headers, mix, "", "", Quiniela.columnCount - 1, boardBackground, boardForeground, boardAccent);
    int x = this.getWidth() / 2 - board.getWidth() / 2;
    int y = this.getHeight() / 2 - board.getHeight() / 2 + 7;
    board.setLocation(x, y);
    board.setFocusCycleRoot(false);
    board.ltAciertos.setFocusCycleRoot(true);
    board.ltAcSeg.setFocusCycleRoot(true);
    board.setListenerComponent(this); // apunta el listener a la clase que recibe los eventos teclado / ratón
    // leyenda 1
    titleLabel.setBounds(new Rectangle(60, 17));
    titleLabel.setFont(new Font(decode(""), Font.BOLD, 12));
    titleLabel.setLocation(board.getX() - 5, 30);
    // leyenda 2, debajo de la primera
    subtitleLabel.setBounds(new Rectangle(70, 17));
    subtitleLabel.setFont(new Font(decode(""), Font.BOLD, 12));
    subtitleLabel.setLocation(titleLabel.getX() - 10, titleLabel.getY() + titleLabel.getHeight());
    // leyenda superior a la derecha de la leyenda 2
    upperSideLabel.setBounds(new Rectangle(55, 17));
    upperSideLabel.setFont(new Font(decode(""), Font.BOLD, 11));
    upperSideLabel.setLocation(subtitleLabel.getX() + subtitleLabel.getWidth() + 8, subtitleLabel.getY() + 7);
    // leyenda inferior a la derecha de la leyenda 2
    lowerSideLabel.setBounds(new Rectangle(55, 17));
    lowerSideLabel.setFont(new Font(decode(""), Font.BOLD, 11));
    lowerSideLabel.setLocation(upperSideLabel.getX(), upperSideLabel.getY() + upperSideLabel.getHeight() - 7);
    // agregar y cargar todos los controles en el panel
    this.add(titleLabel, null);
    this.add(subtitleLabel, null);
    this.add(upperSideLabel, null);
    this.add(lowerSideLabel, null);
    this.add(board, null);
    updateCounters(stateBits);
    refreshBoard();
  }

  public void focusGained(FocusEvent e) {}

  public void focusLost(FocusEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}

  private boolean hasTwoSingles() { // determina si hay 2 columnas de un partido
    int i = 0;
	for (int j = 0; i < 2 && j < pegCounts.length;j++) {
      if (pegCounts[j] == 1) {
        i++;
      }
    }
	if (i == 2) {
		return true;
	} else {
		return false;
	}
  }

  private void updateCounters(long stateBits) {
    int matchCount = 0; // parejas consecutivas sin bits comunes
    int missCount = 0; // parejas cuya unión no es un código simple
    int index = 0;
    int[] flags = new int[Quiniela.columnCount];
    // se crea un vector con códigos 2^x por cada columna con partidos
    ColumnBits codec = new ColumnBits();
    byte[][] matrix = codec.toColumnMatrix(stateBits);
    for (int i = 0; i < Quiniela.columnCount; i++) {
      if (pegCounts[i] > 0) { // si hay partidos en esta fila de la ficha
        for (int j = 0; j < 3; j++) {
          if (matrix[i][j] == 1) {
            flags[index] = flags[index] | (1 << j);
          }
        }
        index++;
      }
    }
    int i = 0, j = i + 1; // recorre las parejas consecutivas de la ficha
    while (i < flags.length - 1 && flags[j] > 0) {
      if ( (flags[i] & flags[j]) == 0) { // si la pareja no comparte ningún bit (AND)
        matchCount++;
      }
      if (!isValidCode(flags[i] | flags[j])) { // si la unión (OR) no es un código simple
        missCount++;
      }
      i++;
      j = i + 1;
    }
    // solo si hay 2 columnas de un partido
    if (hasTwoSingles()) {
      board.setRange(matchCount, missCount);
    }
  }

  private boolean isValidCode(int code) { // identifica si el código es simple para las columnas 1-X-2
    return (code == 1 || code == 2 || code == 4);
  }

  private void refreshBoard() { // recarga la tabla y carga los aciertos en el mapa
    if (pegValues != null) {
      board.setResults(pegValues);
      board.loadData( (Object[][]) null);
    }
  }

  private void loadData(Object src) { // convierte el objeto de origen en matriz de aciertos
    if (src != null) {
      Cell[] values = null;
      if (mode == Quiniela.code12) {
        CellCondition card = (CellCondition) src;
        values = card.getCells();
        pegValues = new int[card.getCount()][3];
      }
      else if (mode == Quiniela.code27) {
        Piece piece = (Piece) src;
        values = piece.getCells();
        pegValues = new int[piece.getCount()][3]; // matriz de aciertos x n.ésima columnas (1-X-2)
      }
      if (values != null) {
        for (int i = 0; i < values.length; i++) {
          pegValues[i][0] = (new Byte(values[i].getFirst())).intValue();
          pegValues[i][1] = (new Byte(values[i].getSecond())).intValue();
          pegValues[i][2] = (new Byte(values[i].getThird())).intValue();
        }
      }
    }
  }

  protected void resetBoard() {
    board.reset();
    board.clearSegments();
    updateCounters(stateBits);
  }
  
  private static String decode(String s) {
	  final int deciphering_key[] =
		{9,47,20,45,7};    
      char[] buffer = s.toCharArray();
      final int M = deciphering_key.length;
      for(int i=0,n=buffer.length;i<n;i++)
		  buffer[i]^= deciphering_key[i % M];
      return new String(buffer);	
  }
  
  private String[][] cells = (String[][]) null;
  private int[] pegCounts = null;
  private String title = "";
  private int panelHeight = 0;
  private int[][] pegValues = (int[][]) null;
  private Object source = null; // objeto de origen; su tipo depende del modo
  private long stateBits = 0L; // valor de cabecera
  int mode = -1;
  JLabel titleLabel = new JLabel(decode(""));
  JLabel subtitleLabel = new JLabel(decode(""));
  JLabel upperSideLabel = new JLabel(decode(""));
  JLabel lowerSideLabel = new JLabel(decode(""));
  HitsSegmentPanel board = null;
}
