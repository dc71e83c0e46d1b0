/*
 * Prints a range of stored records through an AWT PrintJob as a grid of blocks, with all the work
 * done from the constructor. The constructor opens a Table over the current dataset, lets liquifet
 * lay out and draw every page, then closes the table streams. For each block, emplena reads one
 * record's packed longs and turns them into text rows in VAor: a label, a separator, one row per
 * match column and a summary line. liquifet then draws those rows cell by cell. Blocks per row,
 * rows per page and the page count all come from font metrics of the page graphics.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.TextFormat;

import app.pattern.Table;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.print.PrinterJob;

public class ReportPrinter2 {

  private Table taula;

  private int inicro = 0;

  private int fiqui = 0;

  private int tamlet = 0;

  private int numsocis = 0;

  private String VAor[] = new String[Quiniela.columnCount + 3];

  private int bx = 20;

  private int ax = 20;

  private int by = 20;

  private int ay = 20;

  private String mes = "";

  Graphics og;

  PrinterJob trabajo = PrinterJob.getPrinterJob();

  protected ReportPrinter2(String mes, int ay, int fiqui, int node, int tamlet) {
    this(mes, ay, fiqui, node, tamlet, null);
  }

  // job: a print job the caller has opened; null asks the toolkit for one
  ReportPrinter2(String mes, int ay, int fiqui, int node, int tamlet, PrintJob job) {
    // node is the number of longs per record and ay the first record; liquifet reads both.
    numsocis = node;
    inicro = ay;
    this.fiqui = fiqui;
    this.tamlet = tamlet;
    this.mes = mes;
    taula = new Table(Quiniela.dataset.dcabecera.getLabel(), Quiniela.directory);
    taula.copyHeaderFrom(Quiniela.dataset);
    taula.setConditions(Quiniela.dataset.mis_condiciones);
    // The column stream must be open before liquifet reads records, and it is closed afterwards
    // even if no print job was obtained.
    taula.mis_columnas.open();
    liquifet(job);
    taula.closeStreams();
  }

  /**
   * Reads record registro (0-based) as numsocis longs at offset registro * numsocis; cuants may be
   * smaller at the end of the data, which leaves later cells empty. Each long adds one symbol per
   * match column to VAor[j + 2], chosen by the first of its three row flags that is set.
   */
  void emplena(int registro) {
    String nu = new String();
    long[] ads = new long[numsocis];
    for (int i = 0; i < VAor.length; i++) VAor[i] = "";
    int cuants = taula.readLongs(ads, registro * numsocis, numsocis);
    WordBitboard colCodec = new WordBitboard();
    String literal = "";
    for (int i = 0; i < cuants; i++) {
      byte[][] modif = new byte[16][3];
      byte[][] rc = colCodec.toRowMatrix(ads[i]);
      for (int j = 0; j < Quiniela.columnCount; j++) {
        String s1 = "";
        if (new Byte(rc[j][0]).intValue() != 0) s1 = decode("");
        else if (new Byte(rc[j][1]).intValue() != 0) s1 = decode("");
        else if (new Byte(rc[j][2]).intValue() != 0) s1 = decode(""); else s1 = "";
        VAor[j + 2] = VAor[j + 2] + s1;
      }
      // Only the record's first long feeds the pair-matrix line kept in the last slot of VAor.
      if (i == 0) {
        byte[][] rb = new ColumnBits().toPairMatrix(ads[i]);
        if (rb[0][0] != 0) literal += "";
        if (rb[0][1] != 0) literal += "";
        if (rb[0][2] != 0) literal += "";
        if (rb[0][3] != 0) literal += "";
        literal += decode("");
        if (rb[1][0] != 0) literal += "";
        if (rb[1][1] != 0) literal += "";
        if (rb[1][2] != 0) literal += "";
        if (rb[1][3] != 0) literal += "";
        VAor[Quiniela.columnCount + 2] = literal;
      }
    }
    // Rows from index 2 on are padded to 18 characters; the length check on the pad string stops
    // the loop from running forever if the pad adds nothing.
    for (int i = 2; i < VAor.length; i++) while (VAor[i].length() < 18 && decode("").length() > 0) {
      VAor[i] += decode("");
    }
  }

  /**
   * Asks the toolkit for a job when none is given, and returns without printing if none is
   * obtained.
   */
  void liquifet(PrintJob job) {
    int ct = inicro;
    int tc = new Long(Quiniela.dataset.getSize()).intValue();
    String dc = new String();
    Frame frame = new Frame();
    frame.getToolkit();
    if (job == null) job = Toolkit.getDefaultToolkit().getPrintJob(frame, decode(""), null);
    if (job == null) {
      return;
    }
    double resolution = job.getPageResolution();
    Dimension dim = job.getPageDimension();
    double dotsPerMm = resolution / 25.4;
    og = job.getGraphics();
    og.setFont(new Font(decode(""), Font.BOLD, 10));
    FontMetrics fmt = og.getFontMetrics();
    int fA = fmt.getHeight();
    og.setFont(new Font(decode(""), Font.BOLD, 8));
    String test = decode("");
    fmt = og.getFontMetrics();
    int fAPie = fmt.charsWidth(test.toCharArray(), 0, test.length());
    int fH = fmt.getHeight();
    og.setFont(new Font(decode(""), Font.BOLD, tamlet));
    fmt = og.getFontMetrics();
    int fu = fmt.getHeight();
    String uno = "";
    for (int i = 1; i < numsocis + 1; i++) uno = uno + decode("") + i;
    uno += " ";
    fmt = og.getFontMetrics();
    int fAColumna = fmt.charsWidth(uno.toCharArray(), 0, uno.length());
    int vuelta = 0;
    fmt = og.getFontMetrics();
    int fLine = fmt.getHeight();
    String resulT = "";
    resulT = decode("");
    vuelta = fmt.charsWidth(resulT.toCharArray(), 0, resulT.length());
    // Blocks per row come from the page width divided by the measured width of one block label.
    // Rows per page leave room for six header lines, and each row takes columnCount + 3 lines.
    int cuantos = (dim.width - bx) / fAColumna;
    int cuantast = (dim.height - (by + fA * 6)) / (fLine * (Quiniela.columnCount + 3));
    int cuantos_tope = cuantos * cuantast;
    int pagacu = 1;
    double cua = 0d;
    int folt4 = 0;
    int plegat = 0;
    // plegat is the page total, found by ceiling division: 25 records at 12 per page give 25 % 12
    // = 1, so 25 / 12 + 1 = 3 pages.
    cua = ((fiqui - inicro) + 1) % cuantos_tope;
    if (cua > 0) plegat = ((fiqui - inicro + 1) / cuantos_tope) + 1; else plegat = ((fiqui - inicro + 1) / cuantos_tope);
    if (ct == 0) ct = 1;
    for (; ; ) {
      ay = by;
      ax = bx;
      og.setFont(new Font(decode(""), Font.BOLD, 10));
      dc = decode("");
      og.drawString(dc, ax, ay);
      ay += fA * 2;
      og.drawString(decode("") + Quiniela.header, ax, ay);
      ay += fA;
      og.drawString(decode("") + TextFormat.formatLong(Quiniela.dataset.getSize()), ax, ay);
      ay += fA;
      og.drawString(mes, ax, ay);
      ay += fA * 2;
      og.setFont(new Font(decode(""), Font.BOLD, tamlet));
      for (int i = 0; i < cuantast; i++) {
        ax = bx;
        for (int j = 0; j < cuantos; j++) {
          // Records are numbered from 1 on paper, so record ct sits at index ct - 1.
          emplena(ct - 1);
          VAor[0] = decode("") + new Integer(ct).toString();
          VAor[1] = " ";
          for (int k = 0; k < numsocis; k++) {
            VAor[1] = VAor[1] + decode("");
          }
          VAor[1] = VAor[1] + decode("");
          for (int k = 0; k < VAor.length - 1; k++) {
            if (k < 2) {
              og.drawString(VAor[k], ax, ay + k * fu);
            } else {
              // Each row is cut into two-character cells, one per long, placed vuelta apart; the
              // length check skips cells that a short row lacks.
              for (int h = 0; h < numsocis && VAor[k].length() >= h * 2 + 2; h++) {
                String so2 = VAor[k].substring(h * 2, (h * 2) + 2);
                og.drawString(so2, ax + h * vuelta, ay + k * fu);
              }
            }
          }
          og.drawString(decode("") + VAor[16], ax, ay + 16 * fu + 1);
          // The separator row loses its last character and is repeated at line offsets 5, 9, 12
          // and 15 of the block.
          VAor[1] = VAor[1].substring(0, VAor[1].length() - 1);
          og.drawString(VAor[1], ax, ay + 5 * fu + 1);
          og.drawString(VAor[1], ax, ay + 9 * fu + 1);
          og.drawString(VAor[1], ax, ay + 12 * fu + 1);
          og.drawString(VAor[1], ax, ay + 15 * fu + 1);
          ct++;
          ax += fAColumna;
          // Passing the last record pushes both loop counters to their limits and sets ct to -1,
          // which marks this page as the last.
          if (ct > fiqui) {
            j = cuantos;
            i = cuantast;
            ct = -1;
          }
        }
        ay += fu * (Quiniela.columnCount + 3);
      }
      og.setFont(new Font(decode(""), Font.BOLD, 8));
      dc = decode("") + new Integer(pagacu).toString() + decode("") + new Integer(plegat).toString();
      // The footer shows the page number and plegat at the bottom right, set in from the edge by
      // the width of a sample string.
      og.drawString(dc, dim.width - fAPie, dim.height - fH * 4);
      // Disposing the graphics ends the page; a new page is requested only when records remain.
      og.dispose();
      pagacu++;
      if (ct != -1) {
        og = job.getGraphics();
        og.setFont(new Font(decode(""), Font.BOLD, tamlet));
      }
      if (ct == -1) break;
    }
    job.end();
  }

  // XOR-decodes an embedded string with a 5-character key
  private static String decode(String source) {
    char[] buffer = source.toCharArray();
    for (int i = 0, l = buffer.length; i < l; i++) {
      int index = i;
      buffer[index] = (char) (buffer[index] ^ (i % 5 == 0 ? 57 : i % 5 == 1 ? 100 : i % 5 == 2 ? 100 : i % 5 == 3 ? 40 : 127));
    }
    return new String(buffer);
  }
}
