/*
 * Runs a print loop as a Runnable. imprimir must be called first to store the page range, the
 * PrinterJob and the total-mode flag. run then repeatedly loads a stored page's packed longs into
 * one slot of the shared AppConfig.cubeData grid, counts its columns and bets, and calls the job.
 * Pages are grouped per sheet when AppConfig.step is 2 or 4. The loop ends only when
 * AppConfig.flagC is set; run sets it itself once the range is used up outside total mode.
 * Afterwards the weekly WeekRecord totals are updated and saved, a summary print is optionally
 * made, and finished is raised for isFinished.
 */
package gallavia;

import app.pattern.ColumnBits;

import java.awt.Font;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class PrintRunner implements Runnable {

  /**
   * First page of the range; run starts counting from it and treats 0 as 1.
   */
  int inicro = 0;

  /**
   * Last page of the range; outside total mode the loop stops once the page counter passes it.
   */
  int fiqui = 0;

  /**
   * Page last loaded, returned by procesaP; set to 0 during a fill-all pass (flagE).
   */
  int paginact = 0;

  /**
   * When true, the range end never stops the loop, and the page count goes to sumarios.level
   * instead of the bet and column totals.
   */
  boolean impTot = false;

  PrinterJob trabajo;

  Font f1 = new Font(decode(""), Font.BOLD, 9);

  WeekRecord sumarios = new WeekRecord();

  int posX;

  int posY;

  boolean finished = false;

  String segui = new String();

  String mes1 = new String();

  String hora = new String();

  int[][] resu = new int[15][3];

  void imprimir(int inicro, int fiqui, PrinterJob trabajo, boolean impTot) {
    this.inicro = inicro;
    this.paginact = this.inicro;
    this.fiqui = fiqui;
    this.trabajo = trabajo;
    this.impTot = impTot;
  }

  /**
   * Bets summed over the run; each non-empty column adds 2^doubles × 3^triples.
   */
  int apuestas = 0;

  int paginas = 0;

  int columnas = 0;

  WordBitboard colCodec = new WordBitboard();

  /**
   * Loads stored page cuadro (1-based) into slot AppConfig.indexX. The slot's 8×3 words are
   * cleared first, then slotCount longs starting at (cuadro - 1) * slotCount are split into three
   * row words each; page 3 with slotCount 8 reads longs 16 to 23. Only the first long also fills
   * the 2×4 byteData pair matrix.
   */
  void cargarP(int cuadro) {
    for (int i = 0; i < 8; i++) {
      for (int j = 0; j < 3; j++) {
        AppConfig.cubeData[AppConfig.indexX][i][j] = 0x00000000;
      }
    }
    long ac[] = new long[8];
    Quiniela.dataset.mis_columnas.readLongs(ac, (cuadro - 1) * AppConfig.slotCount, AppConfig.slotCount);
    for (int i = 0; i < AppConfig.slotCount; i++) {
      AppConfig.cubeData[AppConfig.indexX][i][0] = colCodec.getRow0(ac[i]);
      AppConfig.cubeData[AppConfig.indexX][i][1] = colCodec.getRow1(ac[i]);
      AppConfig.cubeData[AppConfig.indexX][i][2] = colCodec.getRow2(ac[i]);
      if (i == 0) {
        byte rc[][] = new ColumnBits().toPairMatrix(ac[i]);
        for (int j = 0; j < 4; j++) {
          AppConfig.byteData[AppConfig.indexX][0][j] = rc[0][j];
          AppConfig.byteData[AppConfig.indexX][1][j] = rc[1][j];
        }
      }
    }
  }

  int procesaP() {
    return paginact;
  }

  /**
   * Clears the row words of all four slots after a sheet has been sent, so the next sheet starts
   * empty; byteData is left as it is.
   */
  private void elimdat() {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 8; j++) {
        for (int i3 = 0; i3 < 3; i3++) {
          AppConfig.cubeData[i][j][i3] = 0x00000000;
        }
      }
    }
  }

  public void run() {
    int catapuestas = 0;
    int totfin = fiqui;
    int incrp = 0;
    new String();
    int ifecha = 0;
    int sdapue = 0;
    int diaser = 0;
    int errIncrp = 0;
    int rachaMax = 0;
    // creating the settings store may change this flag, so it is restored afterwards
    boolean savedFlagR = AppConfig.flagR;
    SettingsStore settingsStore = new SettingsStore();
    AppConfig.flagR = savedFlagR;
    paginas = 0;
    columnas = 0;
    apuestas = 0;
    Object co = null;
    int maximoLineasEnPagina = AppConfig.step;
    finished = false;
    int indice = 1;
    int pagins = inicro;
    if (pagins == 0) {
      pagins = 1;
    }
    Calendar r = Calendar.getInstance();
    Date fe1 = new Date();
    java.sql.Date fi = new java.sql.Date(fe1.getTime());
    SimpleDateFormat format = new SimpleDateFormat(decode(""));
    SimpleDateFormat sd = new SimpleDateFormat(decode(""));
    segui = format.format(fe1);
    mes1 = sd.format(fe1);
    AppConfig.names[0] = "";
    AppConfig.names[1] = "";
    AppConfig.names[2] = "";
    AppConfig.values[0] = 0;
    AppConfig.values[1] = 0;
    r.setTime(fi);
    int year = r.get(Calendar.YEAR);
    int weekOfYear = r.get(Calendar.WEEK_OF_YEAR);
    int ano = 0;
    int sems = 0;
    int idc = new Long(Quiniela.dataset.dcabecera.getFirstValue()).intValue();
    int idcr = idc;
    // The weekly record is keyed by header, flag, year and week of year; if it cannot be loaded,
    // one is saved with zero totals so the later additions start from zero.
    if (!sumarios.loadRecord(Quiniela.header, sumarios.flagOne, year, weekOfYear)) {
      sumarios.saveRecord(sumarios.flagOne, Quiniela.header, fi, idc, idcr, 0, 0, 0, 0, 0, 0);
    }
    // While flagB is set and flagD is clear, an iteration does nothing and the loop keeps going
    // until flagC is set.
    while (!AppConfig.flagC) {
      if (!AppConfig.flagB || AppConfig.flagD) {
        // incrp is the slot on the current sheet that this page fills.
        AppConfig.indexX = incrp;
        if (!AppConfig.flagE) {
          if (AppConfig.items.size() > 0) {
            // With a selection list, the incrp-th item names the page, so list positions map to
            // slot positions on the sheet.
            int i = ((Integer) AppConfig.items.elementAt(incrp)).intValue();
            cargarP(i);
            paginact = i;
            AppConfig.counts[AppConfig.indexX] = i;
          } else {
            cargarP(pagins);
            paginact = pagins;
            AppConfig.counts[AppConfig.indexX] = pagins;
          }
          int y = 0;
          int cma1 = 0;
          // count singles, doubles and triples per column to get the number of bets
          for (int i2 = 0; i2 < 8; i2++) {
            int total1a = 0;
            int total2a = 0;
            int total3a = 0;
            // Each row word holds one bit per match in bits 0 to 13; a bit set in one, two or
            // three rows makes that match a single, double or triple.
            for (int j2 = 0; j2 < 14; j2++) {
              int ca2 = 0;
              for (int t2 = 0; t2 < 3; t2++) {
                if ((AppConfig.cubeData[incrp][i2][t2] & (1 << j2)) != 0) {
                  ca2++;
                }
              }
              if (ca2 == 2) {
                total2a++;
              }
              if (ca2 == 3) {
                total3a++;
              }
              if (ca2 == 1) {
                total1a++;
              }
            }
            // A marked column counts as 2^doubles × 3^triples bets, so 2 doubles and 1 triple give
            // 2 × 2 × 3 = 12; an empty column adds nothing.
            int ind = 1;
            if (total1a + total2a + total3a > 0) {
              cma1++;
              for (int p = 0; p < total2a; p++) {
                ind *= 2;
              }
              for (int p = 0; p < total3a; p++) {
                ind *= 3;
              }
              columnas++;
              apuestas += ind;
            }
          }
        } else {
          // A fill-all pass sets bits 0 to 14 in every row of all four slots instead of loading a
          // page, and counts no bets.
          for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 8; j++) {
              for (int i2 = 0; i2 < 3; i2++) {
                for (int p = 0; p < 15; p++) {
                  AppConfig.cubeData[i][j][i2] |= (1 << p);
                }
              }
            }
          }
          paginact = 0;
        }
        if ((AppConfig.step == 2) || (AppConfig.step == 4)) {
          // The sheet prints when its last slot is filled, the range end is reached, or the last
          // selected item is loaded. With step 4 and pages 1 to 6, pages 1–4 print at incrp 3,
          // then pages 5–6 print early because pagins reaches 6.
          if ((incrp == maximoLineasEnPagina - 1) || ((pagins >= totfin) && (!impTot)) || ((incrp == AppConfig.items.size() - 1) && (impTot))) {
            incrp = 0;
            try {
              trabajo.print();
            } catch (PrinterException e) {
              System.out.println(decode("") + e);
            }
            // Slots are cleared only after printing, so each sheet holds every page loaded since
            // the last clear.
            elimdat();
          } else {
            incrp++;
          }
        } else {
          try {
            trabajo.print();
          } catch (PrinterException e) {
            System.out.println(decode("") + e);
          }
          elimdat();
        }
        // A fill-all pass advances neither the page counter nor the printed-page total.
        if (!AppConfig.flagE) {
          pagins++;
          paginas++;
        }
        // Outside total mode, passing the last page ends the loop through flagC.
        if (!impTot) if (pagins > totfin) if (!impTot) pagins = -1;
        if (pagins == -1) AppConfig.flagC = true;
        // flagD forces processing even while flagB is set. It and flagE are cleared only at a
        // sheet boundary, so a forced fill-all pass fills every slot of the sheet.
        if (AppConfig.flagD) if ((AppConfig.step == 1) || ((AppConfig.step == 2) && (incrp == 0)) || ((AppConfig.step == 4) && (incrp == 0))) {
          AppConfig.flagD = false;
          AppConfig.flagE = false;
        }
      }
    }
    SimpleDateFormat sh = new SimpleDateFormat(decode(""));
    hora = sh.format(new Date());
    // Outside total mode, bets, columns and pages go into the weekly totals, and pages also into
    // limit or offset depending on AppConfig.counter. Total mode adds pages only to level.
    if (!impTot) {
      sumarios.score += apuestas;
      sumarios.rank += columnas;
      sumarios.quantity += paginas;
      if (AppConfig.counter == 0) sumarios.limit += paginas; else sumarios.offset += paginas;
    } else sumarios.level += paginas;
    sumarios.saveRecord(sumarios.flagOne, Quiniela.header, fi, idc, idcr, sumarios.quantity, sumarios.rank, sumarios.score, sumarios.level, sumarios.limit, sumarios.offset);
    // When AppConfig.active is set, one extra print call is made after names and values are filled
    // with the date strings, page count and bet count; otherwise the names are blanked.
    if (AppConfig.active && !impTot) {
      AppConfig.names[0] = segui;
      AppConfig.names[1] = mes1;
      AppConfig.names[2] = hora;
      AppConfig.values[0] = paginas;
      AppConfig.values[1] = apuestas;
      try {
        trabajo.print();
      } catch (PrinterException e) {
        System.out.println(decode("") + e);
      }
    } else {
      AppConfig.names[0] = "";
      AppConfig.names[1] = "";
      AppConfig.names[2] = "";
    }
    finished = true;
    AppConfig.items.clear();
    settingsStore.saveState();
  }

  /**
   * Stays false from the start of run until after the saved totals and the optional summary print.
   */
  boolean isFinished() {
    return finished;
  }

  // XOR-decodes an embedded string with a 5-character key
  private static String decode(String source) {
    char[] buffer = source.toCharArray();
    for (int i = 0, l = buffer.length; i < l; i++) {
      int index = i;
      // Position i uses key entry i % 5, so the key repeats along longer strings, and applying
      // decode twice returns the input.
      buffer[index] = (char) (buffer[index] ^ (i % 5 == 0 ? 103 : i % 5 == 1 ? 126 : i % 5 == 2 ? 87 : i % 5 == 3 ? 35 : 75));
    }
    return new String(buffer);
  }
}
