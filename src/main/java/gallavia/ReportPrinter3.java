/*
 * Prints a range of records to an AWT print job as a grid of small blocks, one block per record,
 * with a text header and a page counter on every page. The constructor copies its inputs, derives
 * two counts from properties[1] and calls print at once, so building the object starts printing.
 * print measures fonts and works out how many blocks fit per row and per page. For each block it
 * has fillRecord refill the shared lines array and then draws it, repeating pages until the record
 * after lastRec is reached.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.TextFormat;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.print.PrinterJob;
import java.util.Vector;

// Prints the records as a grid of columns, spread over as many pages as needed
public class ReportPrinter3 {
  /**
   * Point size of the font used for block text and the measurements taken from it.
   */
  private int fontSize1=0;
  private int pageSize = 8;
  private int cols = 0;
  /**
   * Drawing buffer shared by fillRecord and print: index 0 holds the record number label, 1 a
   * spacer, and 2 to cols+1 one text line per column.
   */
  private String lines[];
  /**
   * The print* values are fixed margins in page units; borderLeft and borderTop are the moving
   * draw position, reset to them at the start of each page.
   */
  private int printBorderLeft  = 20;
  private int borderLeft = 20;
  private int printBorderTop  = 20;
  private int borderTop = 20;
  /**
   * Copy of the caller's records; each element is read as a Long and indexed from zero.
   */
  private Vector rec  = new Vector();
  private int firstRec=0;
  private int lastRec=0;
  /**
   * Index 7 is read as an Integer column count, 1 as the Long behind codeA and codeB, and 0, 5 and
   * 6 as printed header values.
   */
  private Object properties[];
  private ColumnBits tc = new ColumnBits();
  private String codeA = "";
  private String codeB = "";
  private String headerNote = "";
  /**
   * Graphics of the current page, replaced by a fresh one after each page is disposed.
   */
  Graphics g;
  PrinterJob pj = PrinterJob.getPrinterJob();

  /**
   * Copies the properties array and record vector element by element, so later changes to the
   * caller's containers do not alter what is printed.
   */
  protected ReportPrinter3(Object properties[],int firstRec,int lastRec,String headerNote,int fontSize1,Vector rec) {
    this.properties = new Object[properties.length];
    for (int i=0;i<properties.length;i++) this.properties[i] = properties[i];
    this.cols = ((Integer)this.properties[7]).intValue();
    this.firstRec = firstRec;
    this.lastRec = lastRec;
    this.fontSize1 = fontSize1;
    lines = new String[cols+2];
    for (int i=0;i<rec.size();i++) this.rec.addElement(rec.elementAt(i));
    // Both counts come from ColumnBits applied to the same Long in properties[1] and are kept as
    // decimal strings for the header.
    codeA = new Integer(tc.countTwoOfThree(((Long)this.properties[1]).longValue())).toString();
    codeB = new Integer(tc.countThreeOfThree(((Long)this.properties[1]).longValue())).toString();
    this.headerNote = headerNote;
    // Printing runs inside the constructor, so construction returns only after every page is sent
    // or no job is started.
    print();
  }

  private int fillPage(int pageGroup) {
    int per = pageSize;
    String sb = new String();
    String sd = new String();
    String sf = new String();
    for ( int i = 0 ; i < lines.length; i++ ) lines[i] = "";
    if (pageGroup+per>rec.size()) per = rec.size()-pageGroup;
    for ( int i = pageGroup ; i < pageGroup+per; i++ ) {
      byte rec[][] = null;
      rec = new byte[16][3];
      rec = tc.toColumnMatrix((Long)this.rec.elementAt(i));
      for ( int c = 0 ; c < cols; c++ ) {
        sb = " ";
        sd = " ";
        sf = " ";
        if (new Byte(rec[c][0]).intValue()!=0) sb = sb + decodeString("");
        if (new Byte(rec[c][1]).intValue()!=0) sb = sb + decodeString("");
        if (new Byte(rec[c][2]).intValue()!=0) sb = sb + decodeString("");
        lines[c+2] = lines[c+2] + sb;
      }
    }
    for ( int i = 2 ; i < lines.length; i++ ) {
      while (lines[i].length()<41) {
        lines[i] = lines[i] + decodeString("");
      }
    }
    return per;
  }

  /**
   * Fills lines for the record at zero-based pos: it clears every entry first, returns false when
   * pos is past the vector, and otherwise splits the Long through toColumnMatrix and builds one
   * line per column from that column's three flags. Only matrix rows 0 to cols-1 are read.
   */
  private boolean fillRecord(int pos) {
    String sb = new String();
    String sd = new String();
    String sf = new String();
    for ( int i = 0 ; i < lines.length; i++ ) lines[i] = "";
    if (pos>=rec.size()) return false;
    byte rec[][] = null;
    rec = new byte[16][3];
    rec = tc.toColumnMatrix((Long)this.rec.elementAt(pos));
    for ( int c = 0 ; c < cols; c++ ) {
      sb = "";
      sd = "";
      sf = "";
      if (new Byte(rec[c][0]).intValue()!=0) sb = "";
      if (new Byte(rec[c][1]).intValue()!=0) sd = "";
      if (new Byte(rec[c][2]).intValue()!=0) sf = "";
      lines[c+2] = lines[c+2] + sb + sd + sf;
    }
    // Loops until each column line is at least five characters long, the most the drawing loop in
    // print reads per line.
    for ( int i = 2 ; i < lines.length; i++ ) {
      while (lines[i].length()<5) {
        lines[i] = lines[i] + decodeString("");
      }
    }
    return true;
  }

  /**
   * Opens a print job on a new Frame and lays out pages until all records from firstRec to lastRec
   * are drawn; a null job, as returned when the print dialog is cancelled, ends the method with
   * nothing printed.
   */
  void print() {
    int startFrom = firstRec;
    String sb = new String();
    Frame aWindow = new Frame();
    Toolkit aToolkit = aWindow.getToolkit();
    PrintJob pg = Toolkit.getDefaultToolkit().getPrintJob(aWindow,decodeString(""), null);
    if (pg==null) return;
    double res = pg.getPageResolution();
    Dimension aDim = pg.getPageDimension();
    double res1 = res/25.4;
    String foot;
    g = pg.getGraphics();
    g.setFont(new Font(decodeString(""),Font.BOLD,10));
    // h1, the 10-point line height, is the header line step; fw and fh place the page counter
    // relative to the bottom right corner.
    int h1 = g.getFontMetrics().getHeight();
    g.setFont(new Font(decodeString(""),Font.BOLD,8));
    foot=decodeString("");
    int fw = g.getFontMetrics().charsWidth(foot.toCharArray(),0,foot.length());
    int fh = g.getFontMetrics().getHeight();
    g.setFont(new Font(decodeString(""),Font.BOLD,fontSize1));
    foot="";
    for (int i=0;i<(pageSize+1);i++)
      foot = new StringBuffer(foot).append(decodeString("")).toString();
    int wd = g.getFontMetrics().charsWidth(foot.toCharArray(),0,foot.length());
    int ht = g.getFontMetrics().getHeight();
    foot=decodeString("");
    int wds = g.getFontMetrics().charsWidth(foot.toCharArray(),0,foot.length());
    foot="";
    int fi = g.getFontMetrics().charsWidth(foot.toCharArray(),0,foot.length());
    // maxLines blocks fit across the width, less maxPage for the grouping gaps; maxRows block rows
    // fit below 8*h1 of header space, each cols+3 lines tall. For example a 792-unit page with top
    // 20, h1 12, ht 10 and 14 columns gives (792-116)/170 = 3 rows.
    int maxPage = (aDim.width - printBorderLeft)/wd;
    int maxRows = (aDim.height - (printBorderTop+(h1*8)))/(ht*(cols+3));
    int maxLines = (aDim.width - printBorderLeft)/wds-maxPage;
    int maxPageLines = maxLines * maxRows;
    // xRemove is the page total, maxRec divided by blocks per page and rounded up: 100 records at
    // 30 per page leave remainder 10, so 4 pages.
    int maxRec = lastRec - firstRec + 1;
    int xRemove=0;
    if (maxRec % maxPageLines > 0f) {
      xRemove = (maxRec / maxPageLines)+1;
    }
    else {
      xRemove = maxRec / maxPageLines;
    }
    // Record numbers are 1-based here: a firstRec of 0 starts at 1, and fillRecord is given
    // startFrom-1.
    if (startFrom==0) startFrom=1;
    int parts = 1;
    // One pass per page; startFrom becomes -1 once past lastRec, which ends the loop.
    do {
      borderTop = printBorderTop;
      borderLeft = printBorderLeft;
      // Header: title line, a two-line gap, five labelled values, the note, then another two-line
      // gap, each step h1 tall.
      g.setFont(new Font(decodeString(""),Font.BOLD,10));
      foot = decodeString("");
      foot = new StringBuffer(foot).append(Quiniela.titleText).toString();
      foot = new StringBuffer(foot).append(decodeString("")).toString();
      g.drawString(foot,borderLeft,borderTop);
      borderTop+=h1*2;
      foot = decodeString("");
      g.drawString(foot+properties[0],borderLeft,borderTop);
      borderTop+=h1;
      foot = decodeString("");
      g.drawString(foot+TextFormat.formatLong(((Long)properties[5]).longValue()),borderLeft,borderTop);
      borderTop+=h1;
      foot = decodeString("");
      g.drawString(foot+TextFormat.formatLong(((Long)properties[6]).longValue()),borderLeft,borderTop);
      borderTop+=h1;
      foot = decodeString("");
      g.drawString(foot+new Integer(codeA).toString(),borderLeft,borderTop);
      borderTop+=h1;
      foot = decodeString("");
      g.drawString(foot+new Integer(codeB).toString(),borderLeft,borderTop);
      borderTop+=h1;
      g.drawString(headerNote,borderLeft,borderTop);
      borderTop+=h1*2;
      g.setFont(new Font(decodeString(""),Font.BOLD,fontSize1));
      String spacer="";
      int col11=g.getFontMetrics().charsWidth(spacer.toCharArray(),0,spacer.length());
      while (col11<wds) {
        spacer=new StringBuffer(spacer).append("").toString();
        col11=g.getFontMetrics().charsWidth(spacer.toCharArray(),0,spacer.length());
      }
      int xMg = maxLines;
      borderLeft=printBorderLeft;
      for (int rw=0;rw<maxRows;rw++) {
        for (int lin=0;lin<maxLines;lin++) {
          // Every eighth block after the first in a row gets an extra wds gap, grouping the blocks
          // in eights.
          if (lin>0&&lin%8==0)
          borderLeft+=wds;
          // The number label is added only when the record exists in the vector.
          if (fillRecord(startFrom-1)) {
            lines[0] = lines[0] + " " + new Integer(startFrom).toString();
          }
          // Single-digit numbers get a different trailing piece than longer numbers.
          if (new Integer(startFrom).intValue()<10) {
            lines[0] = lines[0] + decodeString("");
          }
          else {
            lines[0] = lines[0] + " ";
          }
          lines[1]=spacer;
          for ( int i = 0 ; i < lines.length; i++ ) {
            if (i==0) {
              foot = lines[i];
              g.drawString(foot,borderLeft,(borderTop+(i*ht)));
            }
            else if (i==1) {
              foot = lines[i];
              g.drawString(foot,borderLeft,(borderTop+(i*ht)));
            }
            else if (i>=2) {
              // Column lines are drawn one character at a time at steps of fi, at most five
              // characters each.
              for (int j=0;j<5&&j<lines[i].length();j++) {
                foot = lines[i].substring(j,j+1);
                g.drawString(foot,borderLeft+(fi*j),(borderTop+(i*ht)));
              }
            }
          }
          startFrom++;
          borderLeft += wds;
          // Past lastRec, startFrom is set to -1 and lin and rw are pushed to their limits, so
          // both loops exit after this block.
          if (startFrom>lastRec) {
            startFrom=-1;
            lin=maxLines;
            rw=maxRows;
          }
        }
        borderLeft = printBorderLeft;
        // The next block row starts cols+3 lines lower, the same row height maxRows was computed
        // from.
        borderTop += ht*(((Integer)properties[7]).intValue()+3);
      }
      g.setFont(new Font(decodeString(""),Font.BOLD,8));
      // Draws this page's number and the total xRemove near the bottom right, fw in from the edge
      // and four 8-point lines up.
      g.drawString(decodeString("")+new Integer(parts).toString()+decodeString("")+new Integer(xRemove).toString(),aDim.width-fw,aDim.height-fh*4);
      // The page ends when its Graphics is disposed; a new one is fetched only while records
      // remain, so no blank trailing page is started.
      g.dispose();
      parts++;
      if (startFrom!=-1) {
        g=pg.getGraphics();
        g.setFont(new Font(decodeString(""),Font.BOLD,fontSize1));
      }
    } while (startFrom!=-1);
    // end sends the job once the last page is finished.
    pg.end();
  }

  /**
   * Returns a copy of tx with each character XORed with a key chosen by its position modulo 5,
   * cycling through five fixed values; the default branch is never reached. Applying it twice
   * returns the input.
   */
  private static String decodeString(String tx) {
    char c[] = tx.toCharArray();
    int n = c.length;
    int key;
    for ( int i = 0 ; i < n; i++ ) {
      switch (i%5) {
        case 0 : key = 94;break;
        case 1 : key = 53;break;
        case 2 : key = 9;break;
        case 3 : key = 22;break;
        case 4 : key = 104;break;
        default : key = 104;
      }
      c[i] = (char)(c[i]^key);
    }
    return new String(c);
  }

}
