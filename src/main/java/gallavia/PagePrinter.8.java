package gallavia;

import app.pattern.BitSolver;
import app.pattern.ConditionRecord;
import app.pattern.CounterGrid;
import app.pattern.Figure;
import app.pattern.LinkRecordC;
import app.pattern.MaskSolver;
import app.pattern.RangeSet;
import app.pattern.Schedule;
import app.pattern.Table;
import app.pattern.Ticket;

public class PagePrinter {
  private static String decodeString(String str) {
    // decrypt
    char[] source = str.toCharArray();
    int length = source.length;
    for (int i = 0; i < length; i++) {
      int key = (int) 'z';
      switch (i % 5) {
        case 0:
          key = (int) 'H';
          break;
        case 1:
          key = (int) 'W';
          break;
        case 2:
          key = (int) '!';
          break;
        case 3:
          key = (int) '3';
          break;
      }
      source[i] = (char) (source[i] ^ key);
    }
    return new String(source);
  }

  private String caption = "";
  private Table t;
  private int margen_izq = 15;
  private int margen_izq2 = 15;
  private int margen_arriba = 18;
  private int y = 18;
  private int y1 = 0;
  private int y2 = 0;
  private int y3 = 0;
  private java.awt.Dimension pageSize;
  private int stringSize = 8;
  private java.awt.Graphics g;
  private String[] boardText;
  private int docID = 0;
  private int charSize = 0;
  private int rectLen = 0;
  private int rectHeight = 0;
  private int margen_interno;
  private int paginas = 1;

  // Funci?n que dibuja una tabla
  private void drawDataBlock(CounterGrid qt) {
    y = y3;
    // Variables de uso interno
    int beginX = margen_izq2;
    int beginY = y;
    int rectLen_aux = rectLen;
    int charSize_aux = charSize;
    stringSize = 8;
    String corrida = decodeString("");
    java.awt.Font titulo = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 2);
    g.setFont(titulo);
    java.awt.FontMetrics m = g.getFontMetrics();
    // Ancho de caracter
    int aux = m.charsWidth(corrida.toCharArray(), 0, corrida.length());
    titulo = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 1);
    g.setFont(titulo);
    m = g.getFontMetrics();
    int aux2 = m.charsWidth(corrida.toCharArray(), 0, corrida.length());
    titulo = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize);
    g.setFont(titulo);
    // Obtenemos los datos necesarios para imprimir
    int[] phasePos = qt.getValues();
    byte[][] values = qt.getRows();
    // Calculamos el tama?o de la tabla
    int columnaCount = 0;
    for (int i = 0; i < qt.getCount(); i++) {
      columnaCount++;
    }
    int widthRectangle = qt.getCount() * aux2 + 3 * aux + margen_interno * (columnaCount + 3) + margen_interno * 16;
    // Espacio para imprimir
    reservarRenglon(widthRectangle);
    if (beginX != margen_izq2)
      beginX = margen_izq2;
    if (beginY != y)
      beginY = y;
    // Imprimimos las l?neas exteriores de la tabla
    g.drawRect(margen_izq2, y3 - (stringSize - 1),
        widthRectangle, (Quiniela.columnCount + 3) * rectHeight + 2);
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize));
    corrida = decodeString("");
    m = g.getFontMetrics();
    // Ancho del string
    int widthStringTitle = m.charsWidth(corrida.toCharArray(),
        0, corrida.length());
    // Si no cabe buscamos uno de menor tama?o
    if (margen_izq2 + widthStringTitle > margen_izq2 + widthRectangle) {
      corrida = decodeString("");
      m = g.getFontMetrics();
      // Ancho del string
      widthStringTitle = m.charsWidth(corrida.toCharArray(),
          0, corrida.length());
      if (margen_izq2 + widthStringTitle > margen_izq2 + widthRectangle) {
        corrida = decodeString("");
      }
    }
    // Imprimimos el t?tulo
    g.drawString(corrida, margen_izq2, y);
    // Imprimimos el indice del quiniela
    int indice = qt.getIndex() + 1;
    // Este int es desperdicio, predetermina el tama?o de letra de este numero
    int stringSizeAux = stringSize - 4;
    // Definimos la fuente
    java.awt.Font indice_font = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSizeAux);
    // Dibujamos el indice
    g.setFont(indice_font);
    String numero = new Integer(indice).toString();
    g.drawString(decodeString("")
        + numero,
        margen_izq2, y + rectHeight / 2);
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    y += rectHeight * 2;
    margen_izq2 += margen_interno;
    // Dibujamos la linea que separa el t?tulo de la tabla
    drawSeparatorLine(margen_izq2, y + rectHeight - (stringSize - 1),
        phasePos.length * aux2);
    String aux_a = "";
    for (int i = 0; i < phasePos.length; i++) {
      // R?tulo de la columna
      g.setFont(new java.awt.Font(decodeString(""),
          java.awt.Font.PLAIN, stringSize - 1));
      g.drawString(decodeString("") + (i + 1), margen_izq2, y);
      g.setFont(new java.awt.Font(decodeString(""),
          java.awt.Font.PLAIN, stringSize));
      y += rectHeight;
      formatBitsetFlags(phasePos[i], false, true);
      // Dibujamos las lineas de la columna
      g.drawRect(margen_izq2, y - (stringSize - 1), aux2,
          rectHeight * boardText.length);
      // Imprimimos los elementos de la columna i
      for (int j = 0; j < boardText.length; j++) {
        for (int k = 0; k < boardText[j].length(); k++) {
          String letra = boardText[j].substring(k, k + 1);
          g.drawString(letra, margen_izq2 + 1 + charSize * k, y + j * rectHeight);
        }
      }
      margen_izq2 += aux2;
      y -= rectHeight;
    }
    margen_izq2 += margen_interno * 4;
    // Restauramos variables
    y -= rectHeight;
    y = y3;
    y += rectHeight * 2;
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    rectLen = aux;
    String columna = "";
    // Imprimimos los titulos de las columnas de la informac?n num?rica
    m = g.getFontMetrics();
    // Ancho del string
    charSize = m.charsWidth(decodeString("").toCharArray(),
        0, decodeString("").length());
    g.drawString(decodeString(""), margen_izq2, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 8, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 16, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 24, y);
    y += rectHeight;
    int aux3 = y;
    margen_izq2 += margen_interno * 2;
    // Imprimimos toda la informac?n num?rica de la tabla
    for (int i = 0; i < values.length; i++) {
      g.drawString(new Integer(values[i][0]).toString(), margen_izq2, y);
      g.drawString(new Integer(values[i][1]).toString(), margen_izq2 + margen_interno * 8, y);
      if (values[i][2] >= 0) {
        g.drawString(new Integer(values[i][2]).toString(), margen_izq2 + margen_interno * 16, y);
      }
      if (values[i][3] >= 0) {
        g.drawString(new Integer(values[i][3]).toString(), margen_izq2 + margen_interno * 24, y);
      }
      y += rectHeight;
    }
    charSize = charSize_aux;
    // Restauramos las variables de uso interno
    margen_izq2 = beginX + widthRectangle + margen_interno * 2;
    y = y3;
    y = beginY;
    return;
  }

  // Funci?n que imprime un cuadro con los limites superior e inferior par
  private void drawPairBox(ConditionRecord p) {
    // Variables de uso interno
    int beginX = margen_izq2;
    int beginY = y;
    // Obtenemos datos del cuadro
    int i = p.getMinBound();
    int j = p.getMaxBound();
    // Variables para almacenar el string de los valores;
    String texto1 = "";
    String texto2 = "";
    if (i >= 0) {
      texto1 = new Integer(i).toString();
    }
    if (j >= 0) {
      texto2 = new Integer(j).toString();
    }
    // Titulo del cuadro
    String corrida;
    corrida = decodeString("");
    // Definimos la fuente
    java.awt.Font title = new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize);
    g.setFont(title);
    // Obtenemos el tama?o del string
    java.awt.FontMetrics m = g.getFontMetrics();
    int stringSize2 = m.charsWidth(corrida.toCharArray(),
        0, corrida.length());
    // El string del t?tulo
    String quiniela;
    quiniela = decodeString("");
    int widthRectangle = stringSize2;
    reservarRenglon(widthRectangle);
    if (beginX != margen_izq2) {
      beginX = margen_izq2;
    }
    if (beginY != y) {
      beginY = y;
    }
    int cuadro = widthRectangle / 4;
    g.drawRect(margen_izq2, y - (stringSize - 1),
        widthRectangle, rectHeight * 6);
    y += rectHeight;
    // Imprimimos el t?tulo del cuadro
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize));
    g.drawString(quiniela, margen_izq2 + margen_interno * 3,
        y - rectHeight / 2);
    y += rectHeight;
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    // Armamos el cuadro con el l?mite superior e inferior par
    int beginX_aux = margen_izq2;
    y += rectHeight / 2;
    g.drawRect(margen_izq2 + cuadro / 2,
        y, cuadro, rectHeight * 2);
    g.drawString(decodeString(""),
        margen_izq2 + cuadro / 2, y - rectHeight / 2);
    g.drawString(texto1, margen_izq2 + cuadro - margen_interno,
        y + rectHeight);
    margen_izq2 += cuadro * 2;
    margen_izq2 += cuadro / 2;
    g.drawRect(margen_izq2, y,
        cuadro, rectHeight * 2);
    g.drawString(decodeString(""), margen_izq2, y - rectHeight / 2);
    g.drawString(texto2, margen_izq2 + cuadro / 2 - margen_interno,
        y + rectHeight);
    // Restauramos las variables de uso interno
    margen_izq2 = beginX + widthRectangle + margen_interno * 2;
    y = beginY;
  }

  // Funci?n que imprime una tabla de elementos por quiniela
  private void drawTableBlock(Schedule e) {
    // Variables de uso interno
    int beginX = margen_izq2;
    int beginY = y;
    e.getPhase();
    int length = e.getLength();
    e.getValues();
    String[] names = new String[length];
    int[] codes = new int[length];
    int[][] pairs = new int[length][2];
    int minimo = e.getMinBound();
    int maximo = e.getMaxBound();
    int k = 0;
    int l = 0;
    // Obtenemos datos de la tabla
    for (int i = 0; i < length; i++) {
      Ticket elem = Quiniela.dataset.getTicket(i + 1);
      codes[i] = elem.getRank();
      names[i] = elem.getLabel();
      ConditionRecord pp = (ConditionRecord)
          Quiniela.dataset.findRecord(codes[i], Quiniela.conditionKind, 0);
      if (pp == null) {
        pairs[i][0] = pairs[i][1] = -1;
      } else {
        pairs[i][0] = pp.getMinBound();
        pairs[i][1] = pp.getMaxBound();
      }
    }
    // T?tulo de la primera parte de la tabla
    String participacion;
    participacion = decodeString("");
    java.awt.Font title = new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize);
    g.setFont(title);
    java.awt.FontMetrics m = g.getFontMetrics();
    // Obtenemos el tama?o del string
    int stringSize2 = m.charsWidth(participacion.toCharArray(),
        0, participacion.length());
    // Este es el string del t?tulo
    String puntaje;
    puntaje = decodeString("");
    int widthRectangle = stringSize2;
    reservarRenglon(widthRectangle);
    if (beginX != margen_izq2) {
      beginX = margen_izq2;
    }
    if (beginY != y) {
      beginY = y;
    }
    // Dibujamos el rect?tangulo que englobar? esta parte
    g.drawRect(margen_izq2, y - (stringSize - 1), widthRectangle,
        (6 + length) * rectHeight);
    // Definimos la fuente
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize));
    // Y dibujamos el t?tulo
    g.drawString(puntaje, margen_izq2 + margen_interno, y);
    // Tama?o de la fuente
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize));
    y += rectHeight;
    // Dibujamos cada uno de los titulos de columnas
    g.drawString(decodeString(""), margen_izq2 + margen_interno, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 55, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 75, y);
    // Recorremos e imprimimos la informaci?n de cada fila
    for (int i = 0; i < length; i++) {
      y += rectHeight;
      g.drawString(new Integer(codes[i]).toString(), margen_izq2 + margen_interno, y);
      g.drawString(names[i], margen_izq2 + margen_interno * 5, y);
      if (pairs[i][0] > -1) {
        g.drawString(new Integer(pairs[i][0]).toString(), margen_izq2 + margen_interno * 60, y);
      }
      if (pairs[i][1] > -1) {
        g.drawString(new Integer(pairs[i][1]).toString(), margen_izq2 + margen_interno * 80, y);
      }
    }
    y += rectHeight;
    // Cuadro que limita el m?ximo y m?nimo par
    int cuadro = widthRectangle / 6;
    margen_izq2 += cuadro;
    y += rectHeight / 2;
    // Dibujamos en cuadro
    g.drawRect(margen_izq2 + cuadro / 2, y, cuadro, rectHeight * 2);
    g.drawString(decodeString(""), margen_izq2 + cuadro / 2, y - rectHeight / 2);
    if (minimo > -1) {
      g.drawString(new Integer(minimo).toString(),
          margen_izq2 + cuadro - margen_interno, y + rectHeight);
    }
    margen_izq2 += cuadro * 2;
    margen_izq2 += cuadro / 2;
    g.drawRect(margen_izq2, y, cuadro, rectHeight * 2);
    g.drawString(decodeString(""), margen_izq2, y - rectHeight / 2);
    if (maximo > -1) {
      g.drawString(new Integer(maximo).toString(), margen_izq2 + cuadro / 2 - margen_interno, y + rectHeight);
    }
    // Restauramos las variables int?rnas
    margen_izq2 = beginX + widthRectangle + margen_interno * 2;
    y = beginY;
  }

  // Funci?n que imprime una cuadricula con las limitaciones, si es que tiene
  private void drawGridTable(RangeSet e) {
    // Variables de uso interno
    int beginX = margen_izq2;
    int beginY = y;
    // Obtenemos el tipo, tama?o y donstrains de la tabla
    e.getKind();
    int length = e.getLength();
    int numrestric = e.getRangeCount();
    e.getValues();
    String[] names = new String[length];
    int[] codes = new int[length];
    int[][] pares = new int[length][2];
    int[][] coord = e.getRanges();
    int k = 0;
    int l = 0;
    // Obtenemos cada constrain y la informaci?n de las filas de la tabla
    int min_long_restric_min = length;
    if (min_long_restric_min < numrestric) {
      min_long_restric_min = numrestric;
    }
    for (int i = 0; i < length; i++) {
      Ticket elem = Quiniela.dataset.getTicket(i + 1);
      codes[i] = elem.getRank();
      names[i] = elem.getLabel();
      ConditionRecord pp = (ConditionRecord)
          Quiniela.dataset.findRecord(codes[i], Quiniela.conditionKind, 0);
      if (pp == null) {
        pares[i][0] = pares[i][1] = -1;
      } else {
        pares[i][0] = pp.getMinBound();
        pares[i][1] = pp.getMaxBound();
      }
    }

    // T?tulo de la primera parte de la tabla
    String participacion;
    participacion = decodeString("");
    java.awt.Font title = new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize);
    g.setFont(title);
    java.awt.FontMetrics m = g.getFontMetrics();

    // Tama?o del t?tulo
    int stringSize2 = m.charsWidth(participacion.toCharArray(),
        0, participacion.length());

    String puntaje;
    puntaje = decodeString("");
    int widthRectangle = stringSize2;
    reservarRenglon(widthRectangle);
    if (beginX != margen_izq2) {
      beginX = margen_izq2;
    }
    if (beginY != y) {
      beginY = y;
    }
    // Dibujamos el rect?ngulo que contendr? a la tabla
    g.drawRect(margen_izq2, y - (stringSize - 1), widthRectangle,
        (6 + min_long_restric_min) * rectHeight);

    // Fuente
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize));
    // Dibujamos cada uno de los titulos de las columnas
    g.drawString(puntaje, margen_izq2 + margen_interno, y);
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, stringSize));
    y += rectHeight;

    g.drawString(decodeString(""), margen_izq2 + margen_interno, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 55, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 75, y);
    g.drawString(decodeString(""), margen_izq2 + margen_interno * 100, y);
    int aux3 = y;
    // Imprimimos la informaci?n de las filas
    for (int i = 0; i < length; i++) {
      y += rectHeight;
      g.drawString(new Integer(codes[i]).toString(), margen_izq2 + margen_interno, y);
      g.drawString(names[i], margen_izq2 + margen_interno * 5, y);
      if (pares[i][0] > -1) {
        g.drawString(new Integer(pares[i][0]).toString(), margen_izq2 + margen_interno * 60, y);
      }
      if (pares[i][1] > -1) {
        g.drawString(new Integer(pares[i][1]).toString(), margen_izq2 + margen_interno * 80, y);
      }
    }
    y = aux3;
    // Imprimimos las constrains
    for (int i = 0; i < numrestric; i++) {
      y += rectHeight;
      if (coord[i][0] > -1) {
        g.drawString(new Integer(coord[i][0]).toString(), margen_izq2 + margen_interno * 100, y);
      }
      if ((coord[i][1] > -1) && (coord[i][1] < 99 * 1000)) {
        g.drawString(new Integer(coord[i][1]).toString(), margen_izq2 + margen_interno * 110, y);
      }
    }
    // Restauramos las variables internas
    margen_izq2 = beginX + widthRectangle + margen_interno * 2;
    y = beginY;
  }

  // Calcula el espacio que ocupan los elementos del documento actual
  private void drawLinkedRows() {
    int beginY = y;
    int elemento = 1;
    boolean continuar = true;
    // Definimos la fuente
    String dosRenglones;
    dosRenglones = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    // Ancho
    int aux = m.charsWidth(dosRenglones.toCharArray(),
        0, dosRenglones.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    int contador = 0;
    // Recorremos los elementos mientras exista alguno
    while (continuar) {
      BitSolver bitSolver = (BitSolver) Quiniela.dataset.findEntry(docID,
          Quiniela.bitSolverKind, elemento, 0);
      Figure figure = (Figure) Quiniela.dataset.findEntry(docID,
          Quiniela.figureKind, elemento, 0);
      LinkRecordC linkRecord = (LinkRecordC) Quiniela.dataset.findEntry(docID,
          Quiniela.linkKind, elemento, 0);
      if (bitSolver == null && linkRecord == null && figure == null) {
        continuar = false;
      }

      if (bitSolver != null) {
        if (linkRecord != null) {
          int width;
          width = (rectLen + margen_interno) * 4 + (aux * 4 + margen_interno * 2);
          beginY = this.anchura_evalua_pagina(width, beginY);
          margen_izq2 += width + margen_interno;
        } else {
          int width;
          width = rectLen + (aux + margen_interno) * 4;
          beginY = this.anchura_evalua_pagina(width, beginY);
          margen_izq2 += width + margen_interno;
        }
      } else // bitSolver == null
      {
        if (figure != null) {
          if (linkRecord != null) {
            int width = (rectLen + margen_interno) * 4
                + (aux * 4 + margen_interno * 2);
            beginY = this.anchura_evalua_pagina(width, beginY);
            margen_izq2 += width + margen_interno;
          } else {
            int width = (rectLen + margen_interno) * 4;
            beginY = this.anchura_evalua_pagina(width, beginY);
            margen_izq2 += width + margen_interno;
          }
        } else // Solamente se imprime un renglon
        {
          if (linkRecord != null && figure == null) {
            int width;
            width = rectLen + (aux + margen_interno) * 4;
            beginY = this.anchura_evalua_pagina(width, beginY);
            margen_izq2 += width + margen_interno;
          }
        }
      }
      if (continuar) {
        elemento++;
      }
    }
    // Resumen final del documento, si existe
    MaskSolver maskSolver = (MaskSolver) Quiniela.dataset.findRecord(docID, Quiniela.code19, 1);
    if (maskSolver != null) {
      layoutSummary(beginY, maskSolver);
    }
    return;
  }

  private int layoutFirstRow(int beginY, boolean dosRenglones) {
    int width;
    String dosReng1 = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(dosReng1.toCharArray(), 0,
        dosReng1.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    width = (rectLen + margen_interno) * 4;
    if (dosRenglones) {
      width += aux * 4 + margen_interno * 2;
    }
    beginY = this.anchura_evalua_pagina(width, beginY);
    margen_izq2 += margen_interno;
    margen_izq2 += rectLen + margen_interno;
    margen_izq2 += rectLen * 3 + margen_interno * 4;
    if (dosRenglones) {
      margen_izq2 -= margen_interno * 2;
    }
    return beginY;
  }

  private int layoutSecondRow(int beginY, boolean dosRenglones) {
    int width;
    String dosReng1 = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(dosReng1.toCharArray(), 0,
        dosReng1.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    width = rectLen + (aux + margen_interno) * 4;
    if (dosRenglones) {
      width += rectLen * 3 + margen_interno;
    }
    beginY = this.anchura_evalua_pagina(width, beginY);
    margen_izq2 += margen_interno;
    margen_izq2 += rectLen + margen_interno;
    margen_izq2 += rectLen * 3 + margen_interno * 4;
    if (dosRenglones) {
      margen_izq2 -= margen_interno * 2;
    }
    return beginY;
  }

  private int layoutThirdRow(int beginY, boolean dosRenglones) {
    int width;
    String dosReng1 = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(dosReng1.toCharArray(), 0,
        dosReng1.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize));
    width = rectLen + (aux + margen_interno) * 4;
    if (dosRenglones) {
      width += rectLen * 3 + margen_interno;
    }
    beginY = this.anchura_evalua_pagina(width, beginY);
    if (!dosRenglones) {
      margen_izq2 += margen_interno; // Antes del primer signo
      margen_izq2 += rectLen + margen_interno;
    }
    margen_izq2 += (rectLen + margen_interno) * 4;
    return beginY;
  }

  private int layoutSummary(int beginY, MaskSolver Bd) {
    // Fuente m?s chica
    String bd = decodeString("");
    java.awt.Font fontSmall = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 2);
    g.setFont(fontSmall);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(bd.toCharArray(), 0,
        bd.length());
    // Fuente un punto menor a la normal
    java.awt.Font fontMediumSmall = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize - 1);
    g.setFont(fontMediumSmall);
    m = g.getFontMetrics();
    int aux2 = m.charsWidth(bd.toCharArray(), 0, bd.length());
    int width = 0;
    // Fuente normal
    java.awt.Font fontSmallNormal = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSize);
    g.setFont(fontSmallNormal);
    Bd.getSizes();
    int[] maskPairsVal = Bd.getMasks();
    int[] limitPairsVal = Bd.getLimits();
    int[] weightPairsVal = Bd.getWeights();
    int toImprimirDesglose = 0;
    for (int i = 0; i < Bd.getCount(); i++) {
      if ((maskPairsVal[i] != 0) ||
          (limitPairsVal[i] != 0) ||
          (weightPairsVal[i] != 0)) {
        toImprimirDesglose++;
      }
    }
    // Calculamos la dimension final
    width = Bd.getCount() * aux2 + toImprimirDesglose * 3 * aux
        + margen_interno * (toImprimirDesglose + 3);
    // Evalua el espacio
    return this.anchura_evalua_pagina(width, beginY);
  }

  // Recibe el ancho del bloque y la altura actual; si el bloque no cabe
  // baja un renglon o pasa a la siguiente pagina. Devuelve la nueva altura.
  private int anchura_evalua_pagina(int width, int beginY) {
    if (margen_izq2 + width > pageSize.getWidth()) {
      // Se imprime a partir del margen izquierdo
      margen_izq2 = margen_izq;
      // Se baja la impresion un renglon
      beginY += rectHeight * (Quiniela.columnCount + 3) + rectHeight / 2 + 4 - 1;
    }
    if ((beginY + rectHeight * (Quiniela.columnCount + 3) + 2) >
        pageSize.getHeight()) {
      paginas = paginas + 1;
      beginY = margen_arriba + rectHeight * 2;
      margen_izq2 = margen_izq;
    }
    return beginY;
  }
}
