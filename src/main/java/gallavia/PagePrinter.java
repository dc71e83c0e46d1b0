/*
 * Prints a report of the dataset's condition groups through an AWT print job, and ends with a
 * summary page of conditions that belong to no group. The constructor opens a Table from
 * Quiniela.dataset and runs generarPagina. That method takes the job and its Graphics, measures
 * font-based widths into fields, then fetches every condition of each group code by code and index
 * by index, passing each one found to a draw method. All draw methods share the cursor x and y,
 * the band anchors etiqueta, etiqueta2, etiqueta3 and etiqueta4, and width fields such as
 * anchocasilla, anchocaracter, espacioposible and mirx; several of them change these fields and
 * restore them before returning. The format helpers fill the shared filas array, which callers
 * print one character at a time through letter. A block that would pass the page width moves down
 * one band, and one that would pass the page height starts a new page Graphics from the same job.
 */
package gallavia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.Vector;

import app.pattern.AmbiguousLimit;
import app.pattern.AmbiguousRun;
import app.pattern.BetColumn;
import app.pattern.BitSolver;
import app.pattern.ByteTables;
import app.pattern.CandidateSet;
import app.pattern.Cell;
import app.pattern.CellCondition;
import app.pattern.CellState2;
import app.pattern.ChoiceState;
import app.pattern.ColumnBits;
import app.pattern.ColumnBoard;
import app.pattern.ConditionRecord;
import app.pattern.CountedPatternFilter;
import app.pattern.CounterGrid;
import app.pattern.Figure;
import app.pattern.FigureBoard;
import app.pattern.GroupList;
import app.pattern.GroupState;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LineCondition;
import app.pattern.LinkRecordC;
import app.pattern.LongTable;
import app.pattern.MaskSolver;
import app.pattern.Pattern;
import app.pattern.PatternBoard;
import app.pattern.PatternFilter;
import app.pattern.PatternRow;
import app.pattern.PatternRule;
import app.pattern.PlainColumnBoard;
import app.pattern.RangeSet;
import app.pattern.Schedule;
import app.pattern.SimpleCountedPatternFilter;
import app.pattern.SimpleFigureBoard;
import app.pattern.SimplePatternFilter;
import app.pattern.SlotState;
import app.pattern.SolverState;
import app.pattern.SolverState2;
import app.pattern.Table;
import app.pattern.Ticket;
import app.pattern.TileGrid;
import app.ui2.TextFormat;

/**
 * Each instance prints exactly once. The constructors do all the work, every method is private,
 * and every method moves the same cursor fields, so nothing here can be called again after
 * construction.
 */
public class PagePrinter {
  /**
   * Window title that drawFooter draws on the second header line of every page. drawLongWithBytes
   * and drawRowValues declare locals of the same name that hide it inside those methods.
   */
  private String tituloVentana="";  
  /**
   * Built in the constructor from the dataset's header label, directory, header copy and condition
   * set. Its streams are closed once printing ends.
   */
  private Table tablegrande;
  /**
   * margenizda and margensup are the left and top margins the cursor returns to on a new band or
   * page. x and y are the shared drawing cursor. inicioPagina is the y just below the page header.
   * etiqueta, etiqueta2, etiqueta3 and etiqueta4 hold the top line of the current band for
   * different families of blocks. indice2 records the x where the last fixed-width block ended,
   * which the column boards test against when deciding whether to wrap.
   */
  private int 
    margenizda=15,
    x=15,
    margensup=18,
    y=18,
    inicioPagina=18,
    etiqueta=0,
    indice2=0,
    etiqueta3=0,
    etiqueta4=0,
    etiqueta2=0;
  
  /**
   * Page width and height in page units, taken from the job. Every wrap test and every new-page
   * test compares against it.
   */
  private Dimension pageSize;
  
  /**
   * Base font size. Most fonts are minitexto minus 1 to 4, and box tops are drawn minitexto - 1
   * above a text baseline, so changing it shifts every box. drawDataBlock sets it back to 8.
   */
  private int 
    minitexto=8;
  
  /**
   * Graphics of the current page. ensurePageSpace and reserveRowSpace swap it for a new page's
   * Graphics, so no method may keep a local copy across those calls.
   */
  private Graphics g;
  private PrintJob pj;
  /**
   * Shared output of the format helpers. Each helper replaces the whole array, so its rows must be
   * drawn before another helper runs.
   */
  private String filas[];
  /**
   * gjuego holds the rank of the group being printed. It is the key for every condition lookup on
   * that group's page.
   */
  private int filasactivas=0,gjuego=0;
  /**
   * alturalinea is the line pitch and anchocaracter the width of one character cell. anchocasilla
   * is the width of one column box. mirx and maxlong are the widths of three- and four-column
   * blocks, derived from these in generarPagina.
   */
  private int linea=0,anchocaracter=0,espacioentrecolumna=0,anchocasilla=0,alturalinea=0,mirx=0,maxlong=0;
  /**
   * Padding unit: half of how much wider a probe string measures than anchocasilla. Blocks place
   * boxes and text at multiples of it.
   */
  private int espacioposible;
  /**
   * numPaginas is raised by anchura_evalua_pagina when its measured layout passes the page bottom.
   * impresiones is raised each time a new page Graphics is taken, and once more at the end if it
   * is still below numPaginas.
   */
  private int numPaginas=1,impresiones=0;
  /**
   * Top of the current column band in drawColumns and drawColumnGroup. After each column, y
   * returns to one pixel above this plus one line.
   */
  private int blockStartY=0;

  /**
   * Passes a null job, so the toolkit's print dialog supplies one.
   */
  public PagePrinter(String titulo){
    this(titulo,null);
  }
  // job: a print job the caller has opened; null asks the toolkit for one
  PagePrinter(String titulo, PrintJob job){
    pj=job;
    tituloVentana=titulo;
    // The table copies the dataset header and condition set before anything is drawn. closeStreams
    // runs after generarPagina returns, even when no job was available and nothing printed.
    tablegrande=new Table(Quiniela.dataset.dcabecera.getLabel(),Quiniela.dataset.directorio);
    tablegrande.copyHeaderFrom(Quiniela.dataset);
    tablegrande.setConditions(Quiniela.dataset.mis_condiciones);
    generarPagina();
    tablegrande.closeStreams();
  }
  /**
   * Runs the whole print in order: it takes the job, measures widths, draws each group's page,
   * draws the summary page and ends the job. The draw calls for a group follow a fixed order
   * because each block starts from a band anchor or an x left by the blocks before it.
   */
  private void generarPagina(){

    // getPrintJob needs a Frame as owner of its dialog. The frame is never shown.
    Frame frame = new Frame();
    Toolkit tr=frame.getToolkit();
    Toolkit tr2=Toolkit.getDefaultToolkit();
    // A job is requested only when the caller passed none. The dialog title comes from
    // decodeString.
    if(pj == null)pj = tr2.getPrintJob(frame, decodeString(""), null);

    // getPrintJob returns null when the dialog is cancelled, so the method leaves before touching
    // any Graphics.
    if(pj == null) return;
    // factor turns dots per inch into dots per millimetre, since an inch is 25.4 mm; 72 dpi gives
    // about 2.83. The layout itself works in the units returned by getPageDimension.
    double resolucion=pj.getPageResolution();
    pageSize=pj.getPageDimension();
    double factor=resolucion/25.4;

    // First page. Later pages come from further getGraphics calls on the same job.
    g= pj.getGraphics();   
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    // The bold base font's height is the pitch of every text row, so each box height below is a
    // multiple of it.
    alturalinea=g.getFontMetrics().getHeight();
    String cadena="";
    char carcadena[]=cadena.toCharArray();
    // Each width field is measured from a probe string in the bold base font, so the layout scales
    // with the font instead of using fixed pixel counts.
    anchocaracter=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    espacioentrecolumna=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    anchocasilla=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    // Half of the probe's extra width over anchocasilla: a probe 26 wide against a cell 20 wide
    // gives a padding of 3.
    espacioposible=(g.getFontMetrics().charsWidth(carcadena,0,cadena.length())-anchocasilla)/2;
  
    // A block holds cells, each followed by one padding, plus a final padding. With cell 20 and
    // padding 3, mirx is 23*3+3 = 72 and maxlong is 23*4+3 = 95.
    mirx=(anchocasilla+espacioposible)*3+espacioposible;
    maxlong=(anchocasilla+espacioposible)*4+espacioposible;
    // drawFooter draws the two header lines and leaves y below them. That y becomes both the page
    // start and the first band top.
    drawFooter();
    inicioPagina=y;
    etiqueta=y;
    // The first section column is drawn with row numbers, so its width includes the
    // three-character number column.
    drawSection(Quiniela.dataset.dcabecera.getAmount(),true);
    cadena=decodeString("");
    carcadena=cadena.toCharArray();
    int anchoprox=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
    // Moves x right of the section column by the measured probe width plus one and a half
    // characters; with anchocaracter 6 that adds 9 pixels.
    x=margenizda+anchoprox+anchocaracter+(anchocaracter/2);
    y=etiqueta;
    // One line plus two pixels down, which leaves room above the first group caption.
    y+=(alturalinea+2);
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    
    // Copies the header groups into a local list. getAt is 1-based, hence i+1.
    GroupList v1=new GroupList();
    for(int i=0;i<Quiniela.dataset.mis_condiciones.getHeaders().size();i++)
      v1.add(Quiniela.dataset.mis_condiciones.getHeaders().getAt(i+1));
    // one page per group
    for(int i=0;i<Quiniela.dataset.mis_condiciones.getHeaders().size();i++){
      // The caption is a prefix, the 1-based group number and a suffix. Its width ac is the span
      // that centres both the group label and the cell column under it.
      cadena=decodeString("");
      cadena+=(new Integer(i+1)).toString();
      cadena+=decodeString("");
      int ac=g.getFontMetrics().charsWidth(cadena.toCharArray(),0,cadena.length());
      g.drawString(cadena,x,y);
      y+=(alturalinea);
      cadena=v1.getAt(i+1).getLabel();
      anchoprox=g.getFontMetrics().charsWidth(cadena.toCharArray(),0,cadena.length());
      // Centres the label under the caption: a caption 40 wide and a label 30 wide shift the label
      // by 5.
      g.drawString(cadena,x+((ac-anchoprox)/2),y);
      // Shifts x so that a column of width anchocasilla sits centred under the caption.
      x+=(ac-anchocasilla)/2;
      y+=(alturalinea);
      // Prints the group's member positions as a numbered column, then draws the separator lines
      // over the same box.
      drawIntRow(v1.getAt(i+1).toBitArray(),x,true);
      drawGridLines(x,y-(minitexto-1),anchocasilla);
      x+=(anchocasilla+espacioentrecolumna);
      // Every lookup on this page uses this rank as the group key.
      gjuego=v1.getAt(i+1).getRank();
      // Index 0 fetches the single condition stored under that code. Each draw method that runs
      // moves x past its block, so the blocks line up left to right.
      SimpleCountedPatternFilter aux=(SimpleCountedPatternFilter)Quiniela.dataset.getCondition(gjuego,Quiniela.code1001,0);
      if(aux!=null)drawCountedPatternBlock(aux);
      AmbiguousLimit aux2=(AmbiguousLimit)Quiniela.dataset.getCondition(gjuego,Quiniela.code1002,0);
      if(aux2!=null)drawTripleEntry(x,aux2);
      SimpleFigureBoard aux3=(SimpleFigureBoard)Quiniela.dataset.getCondition(gjuego,Quiniela.code1010,0);
      if(aux3!=null)drawSingleEntry(x,aux3);
      PlainColumnBoard aux4=(PlainColumnBoard)Quiniela.dataset.getCondition(gjuego,Quiniela.code1013,0);
      if(aux4!=null)drawColumnGroup(x,aux4);
      // Indexes are read upward from 0. The first missing one sets k to 99, so the loop's
      // increment ends it; entries after a gap are never read, and at most 100 are drawn.
      for(int k=0;k<100;k++){
        SimplePatternFilter aux5=(SimplePatternFilter)Quiniela.dataset.mis_condiciones.findAt(gjuego,Quiniela.code1014,k);
        if(aux5==null){
          k=99;
        }else{
          drawPatternBlock(aux5);
        }
      }
      
      // Records where the first row of blocks ends. drawColumns and drawColumnGroup compare their
      // width against it.
      indice2=x;
    
      drawBlocks();
      // These codes are numbered from 1. Setting k to 101 ends the loop at the first missing
      // index.
      for(int k=1;k<=100;k++){
        CellState2 aux6=(CellState2)Quiniela.dataset.getCondition(gjuego,Quiniela.code17,k);
        if(aux6!=null){
          drawNumberBlock(x,aux6);
        }else{
          k=101;
        }
      }
      for(int k=1;k<=100;k++){
        ChoiceState aux7=(ChoiceState)Quiniela.dataset.getCondition(gjuego,Quiniela.code18,k);
        if(aux7!=null){
          drawResultBlock(x,aux7);
        }else{
          k=101;
        }
      }
     
      // All four anchors go back to the band top, so the next family of blocks starts at that top
      // line rather than below the earlier blocks.
      y=etiqueta;
      etiqueta3=etiqueta;
      etiqueta4=etiqueta;
      etiqueta2=etiqueta;
      ColumnBoard aux8=(ColumnBoard)Quiniela.dataset.getCondition(gjuego,Quiniela.code3,0);
      if(aux8!=null)drawColumns(x,aux8);
        for(int k=0;k<100;k++){
          LineCondition aux9=(LineCondition)Quiniela.dataset.getCondition(gjuego,Quiniela.code4,k);
          if(aux9!=null){
            drawLongIntRow(aux9);
          }else{
            k=101;
          }
        }
        // reserveRowSpace and several blocks start from etiqueta2, so it takes the band top kept
        // in etiqueta4 before them.
        etiqueta2=etiqueta4;
        for(int k=0;k<100;k++){
          SlotState aux10=(SlotState)Quiniela.dataset.getCondition(gjuego,Quiniela.code6,k);
          if(aux10!=null){
            drawLongTable(aux10);
          }else{
            k=101;
          }
        }
        for(int k=0;k<100;k++){
          GroupState aux11=(GroupState)Quiniela.dataset.getCondition(gjuego,Quiniela.code7,k);
          if(aux11!=null){
            drawLongWithBytes(aux11);
          }else{
            k=101;
          }
        }
        for(int k=0;k<100;k++){
          BetColumn aux12=(BetColumn)Quiniela.dataset.getCondition(gjuego,Quiniela.code5,k);
          if(aux12!=null){
            drawCountedBlock(aux12);
          }else{
            k=101;
          }
        }
        LongTable aux13=(LongTable)Quiniela.dataset.getCondition(gjuego,Quiniela.code9,0);
        if(aux13!=null)drawBlock(aux13);
        for(int k=0;k<100;k++){
          SolverState2 aux14=(SolverState2)Quiniela.dataset.getCondition(gjuego,Quiniela.code8,k);
          if(aux14!=null){
            drawPairBlock(aux14);
          }else{
            k=101;
          }
        }
        ByteTables aux15=(ByteTables)Quiniela.dataset.getCondition(gjuego,Quiniela.code11,0);
        if(aux15!=null)drawByteGrid(aux15);
        PatternFilter aux16=(PatternFilter)Quiniela.dataset.getCondition(gjuego,Quiniela.code13,0);
        if(aux16!=null)drawCellBlock(aux16);
        for(int k=0;k<100;k++){
          CountedPatternFilter aux17=(CountedPatternFilter)Quiniela.dataset.mis_condiciones.findAt(gjuego,Quiniela.code14,k);
          if(aux17==null){
            k=99;
          }else{
            drawEntryBlock(aux17);
          }
        }
        // drawLinkedRows only walks the entries that the loop below draws. It moves x and may add
        // to numPaginas; restoring x keeps the drawing start where it was.
        int indice3=x;
        drawLinkedRows();
        x=indice3;
        // y and etiqueta2 both point at the band top, so the reserveRowSpace call inside each draw
        // method starts from it.
        etiqueta2=etiqueta4;
        y=etiqueta2;
        boolean infinito=true;
        int i2=1;
        // Walks element index i2 from 1. The loop continues while a BitSolver, Figure, LinkRecordC
        // or TileGrid exists at that index. PatternRow and CandidateSet entries are drawn when
        // present, but they do not keep the loop going.
        while(infinito){
          infinito=false;
          BitSolver aux18=(BitSolver)Quiniela.dataset.getValueAt(gjuego,Quiniela.code23,i2,0);
          if(aux18!=null){
            drawSummaryBlock(aux18,false);
            infinito=true;
          }
          Figure aux19=(Figure)Quiniela.dataset.getValueAt(gjuego,Quiniela.code24,i2,0);
          if(aux19!=null){
            drawDetailBlock(aux19,false);
            infinito=true;
          }
          LinkRecordC aux20=(LinkRecordC)Quiniela.dataset.getValueAt(gjuego,Quiniela.code25,i2,0);
          if(aux20!=null){
            drawDetailBlock(aux20,false);
            infinito=true;
          }
          TileGrid aux21=(TileGrid)Quiniela.dataset.getValueAt(gjuego,Quiniela.code26,i2,0);
          if(aux21!=null){
            infinito=true;
            drawCountBlock(aux21);
          }
          PatternRow aux22=(PatternRow)Quiniela.dataset.getConditionRange(gjuego,Quiniela.code28,0,i2,0);
          if(aux22!=null)drawCellBlockWithCounts(aux22);
          for(int k=0;k<100;k++){
            CandidateSet aux23=(CandidateSet)Quiniela.dataset.mis_condiciones.findMatching(gjuego,Quiniela.code29,0,i2,k);
            if(aux23==null){
              k=99;
            }else{
              drawEntryBlockWithCounts(aux23);
            }
          }
          // i2 only needs to advance when something was found, because otherwise the loop ends
          // here.
          if(infinito)i2++;
        }
    
      // Reads indexes 1 to 99. Before each lookup, etiqueta2 takes the current y, so the block's
      // reserveRowSpace starts where the previous block left y.
      for(int k=1;k<100;k++){
        etiqueta2=y;
        MaskSolver aux23=(MaskSolver)Quiniela.dataset.getCondition(gjuego,Quiniela.code19,k);
        if(aux23!=null){
          drawSectionTable(aux23);
        }else{
          k=101;
        }
      }
     
      // Unlike the code19 loop above, this one starts at index 0.
      for(int k=0;k<100;k++){
        etiqueta2=y;
        SolverState aux24=(SolverState)Quiniela.dataset.getCondition(gjuego,Quiniela.code22,k);
        if(aux24!=null){
          drawScoreTable(aux24);
        }else{
          k=101;
        }
      }
      for(int k=0;k<100;k++){
        etiqueta2=y;
        CounterGrid aux25=(CounterGrid)Quiniela.dataset.getCondition(gjuego,Quiniela.code20,k);
        if(aux25!=null){
          drawDataBlock(aux25);
        }else{
          k=101;
        }
      }
      etiqueta2=y;
      ConditionRecord aux27=(ConditionRecord)Quiniela.dataset.getCondition(gjuego,Quiniela.code33,0);
      if(aux27!=null)drawPairBox(aux27);
      
      // The group's page ends here: its Graphics is disposed and a fresh page is taken. This also
      // happens after the last group, and the summary page then draws on that fresh page.
      g.dispose();
      g=pj.getGraphics();
      
      x=margenizda;
      y=margensup;
      g.setFont(new Font(decodeString(""),Font.BOLD,minitexto+4));
      // The header and section column for the next page are drawn only when another group follows.
      // The summary page draws its own header below.
      if((i+1)<Quiniela.dataset.mis_condiciones.getHeaders().size()){
        g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
        drawFooter();
        inicioPagina=y;
        etiqueta=y;
        g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
        drawSection(Quiniela.dataset.dcabecera.getAmount(),true);
      }
      // Recomputes the same start x and y as before the loop, after switching to the plain font.
      g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
      cadena=decodeString("");
	  carcadena=cadena.toCharArray();
      anchoprox=g.getFontMetrics().charsWidth(carcadena,0,cadena.length());
      x=margenizda+anchoprox+anchocaracter+(anchocaracter/2); 
      y=etiqueta;
      y+=(alturalinea+2);
      g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    }

    // The summary page lists conditions stored under rank -1, which belong to no group.
    x=margenizda;
    y=margensup;
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    drawFooter();
    // Same stop rule as the group loops: the first missing index sets i to 99, and the increment
    // ends the loop.
    for(int i=0;i<100;i++){
      Schedule aux1=(Schedule)Quiniela.dataset.getCondition(-1,Quiniela.code34,i);
      if(aux1!=null){
        drawTableBlock(aux1);
      }else{
        i=99;
      }
    }
    for(int i=0;i<100;i++){
      RangeSet aux1=(RangeSet)Quiniela.dataset.getCondition(-1,Quiniela.code35,i);
      if(aux1!=null){
        drawGridTable(aux1);
      }else{
        i=99;
      }
    }
    // This step never lifts impresiones above numPaginas.
    if(impresiones<numPaginas)impresiones++;
    
    g.dispose();
    // The last page's Graphics is disposed before end finishes the job.
    pj.end(); 
    return;
  }
  // Fills the rows of a column from its flags and returns the last non-empty row
  private int formatRowFlags(long flag){
    // Slots 14 and 15 are written directly for the two pair rows, so this needs
    // Quiniela.columnCount of at least 14. Column rows run from 0 to columnCount - 1.
    String linea1=new String();
    String linea2=new String();
    String linea3=new String();
    filas=new String[Quiniela.columnCount+2];
    ColumnBits columnBits=new ColumnBits();
    byte signo[][]=new byte[16][3];
    // ColumnBits turns the flag into one row of three marks per column, and into the pair rows
    // read below.
    byte matriz[][]=columnBits.toColumnMatrix(flag);
    byte signos[][]=columnBits.toPairMatrix(flag);
    filas[14]=filas[15]="";
    
    // Each pair row is built from four marks of its signos row. For the first three marks, a
    // cleared mark writes a space.
    for (int k=0;k<2;k++){
      if((new Byte(signos[k][0])).intValue()!=0){
        filas[14+k]="";
      }else{
        filas[14+k]=" ";
      }
      if((new Byte(signos[k][1])).intValue()!=0){
        filas[14+k]+="";
      }else{
        filas[14+k]+=" ";
      }
      if((new Byte(signos[k][2])).intValue()!=0){
        filas[14+k]+="";
      }else{
        filas[14+k]+=" ";
      }
      if((new Byte(signos[k][3])).intValue()!=0){
        filas[14+k]+=decodeString("");
      }else{
        filas[14+k]+=decodeString("");
      }
    } 
    int lastPos=0;
    // Each column row joins three marks. lastPos ends as the last row whose text differs from the
    // decodeString result, or 0 when every row matches it.
    for(int i=0;i<Quiniela.columnCount;i++){
      linea1=" ";
      linea2=" ";
      linea3=decodeString("");
      if((new Byte(matriz[i][0])).intValue()!=0){
        linea1="";
      }
      if((new Byte(matriz[i][1])).intValue()!=0){
        linea2="";
      }
      if((new Byte(matriz[i][2])).intValue()!=0){
        linea3=decodeString("");
      }
      filas[i]=linea1+linea2+linea3;
      if(!filas[i].equals(decodeString("")))lastPos=i;
    }
    return lastPos;
  }
  /**
   * Puts a two-character position number in the row given by each entry's first value: 7 becomes "
   * 7" in row 7, and 12 becomes "12". Rows with no entry get a fixed filler text. First values
   * must lie between 0 and columnCount.
   */
  private void formatCodeList(PatternBoard flag){
    filas=new String[Quiniela.columnCount+1];
    int p=0;
    for(byte i=0;i<flag.getSize();i++){
      p=flag.getFirst(i);
      filas[p]="";
      if(p<10)filas[p]+=" ";
      filas[p]+=p;
    }
    for(int i=0;i<filas.length;i++){
      if(filas[i]==null)filas[i]=decodeString("");
    }
  }
  /**
   * For each entry, row getFirst gets its second and then its third value, each right-aligned to
   * two characters. A negative second value is replaced by a filler text, and a negative third
   * value adds only its padding space.
   */
  private void formatCodeValues(PatternBoard flag){
    filas=new String[Quiniela.columnCount+1];
    int p=0;
    int anw=0;
    
    for(byte i=0;i<flag.getSize();i++){
      p=flag.getFirst(i);
      filas[p]="";
      byte resto=flag.getSecond(i);
      if(resto<10)filas[p]+=" ";
      if(resto>=0)filas[p]+=(new Byte(resto).toString())+"";
      else filas[p]+=decodeString("");
      resto=flag.getThird(i);
      if(resto<10)filas[p]+=" ";
      if(resto>=0)filas[p]+=(new Byte(resto).toString());
    }
    for(int i=0;i<filas.length;i++){
      if(filas[i]==null)filas[i]="";
    }
  }
  /**
   * Right-aligns each positive byte in three characters, so 7 becomes "  7" and 42 becomes " 42".
   * A byte never exceeds 127, so three characters always suffice. Zero and negative values get a
   * filler text.
   */
  private void formatByteValues(byte[] flag){
    filas=new String[Quiniela.columnCount];
    for(int i=0;i<Quiniela.columnCount;i++){
      filas[i]="";
      if(flag[i]>0){
        if(flag[i]<10) filas[i]+=" ";
        if(flag[i]<100) filas[i]+=" ";
        filas[i]+=(new Byte(flag[i]).toString());
      }else{
        filas[i]=decodeString("");
      }
    }
  }
  /**
   * Row j shows its 1-based position, padded to two characters, only when veces[j] is exactly 1; j
   * = 4 gives " 5" and j = 9 gives "10". Any other count, including 2, gets a filler text.
   */
  private void formatIndexList(int[] veces,boolean decoder){
    filas=new String[Quiniela.columnCount];
    for(int j=0;j<Quiniela.columnCount;j++){
      filas[j]="";
      if(veces[j]==1){
        if(j<9)filas[j]+=" ";
        filas[j]+=(new Integer(j+1)).toString();
        if(decoder)filas[j]+="";
      }else filas[j]+=(decodeString(""));
    }
  }
  // Lists the positions of the bits set in entero
  private void formatBitsetFlags(int entero,boolean flag1,boolean flag2){
    // With flag1 the array gains a row and rows are numbered from 0; without it rows are numbered
    // from 1. entero 5 has bits 0 and 2 set, which give " 1" and " 3" without flag1, or " 0" and "
    // 2" with it.
    filas=null;
    if(flag1)
      filas=new String[Quiniela.columnCount+1];
    else
      filas=new String[Quiniela.columnCount];
    int indice=0;
    for(int i=0;i<filas.length;i++){
      indice=i;
      filas[indice]="";
      if((entero&(int)Math.pow((double)2,(double)indice))!=0){
        if(flag1)indice=i;
        else indice=i+1;
        if(indice<10)filas[i]+=" ";
        filas[i]+=(new Integer(indice)).toString();
        if(flag2)filas[i]+="";
      }else filas[i]+=(decodeString(""));
    }
  }

  /**
   * XORs each character with one of five key characters chosen by its position modulo 5. XOR
   * undoes itself, so the same call maps a text back and forth.
   */
  private static String decodeString(String str) {
    // decrypt
    char[] source = str.toCharArray();
    int length = source.length;
    for (int i = 0; i < length; i++) {
      // Position 4 of each cycle has no case, so it keeps this default key.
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
      // The key is below 128, so each result stays a valid 16-bit char and the round trip keeps
      // every character.
      source[i] = (char) (source[i] ^ key);
    }
    return new String(source);
  }

  // Funci?n que dibuja una tabla
  private void drawDataBlock(CounterGrid qt) {
    // Starts at the band top held in etiqueta2, which callers set from y just before the call.
    y = etiqueta2;
    // Variables de uso interno
    int beginX = x;
    int beginY = y;
    int rectLen_aux = anchocasilla;
    int charSize_aux = anchocaracter;
    // Sets the base size back to 8, both for this block and for every block drawn after it.
    minitexto = 8;
    String corrida = decodeString("");
    java.awt.Font titulo = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 2);
    g.setFont(titulo);
    // The same probe measured at two smaller sizes gives aux for the value columns and aux2 for
    // each phase column.
    java.awt.FontMetrics m = g.getFontMetrics();
    // Ancho de caracter
    int aux = m.charsWidth(corrida.toCharArray(), 0, corrida.length());
    titulo = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 1);
    g.setFont(titulo);
    m = g.getFontMetrics();
    int aux2 = m.charsWidth(corrida.toCharArray(), 0, corrida.length());
    titulo = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto);
    g.setFont(titulo);
    // Obtenemos los datos necesarios para imprimir
    int[] phasePos = qt.getValues();
    byte[][] values = qt.getRows();
    // Calculamos el tama?o de la tabla
    int columnaCount = 0;
    // columnaCount ends equal to getCount.
    for (int i = 0; i < qt.getCount(); i++) {
      columnaCount++;
    }
    // Phase columns, three value columns and padding. getCount 3, aux2 20, aux 15 and padding 3
    // give 60 + 45 + 18 + 48 = 171.
    int widthRectangle = qt.getCount() * aux2 + 3 * aux + espacioposible * (columnaCount + 3) + espacioposible * 16;
    // Espacio para imprimir
    reserveRowSpace(widthRectangle);
    // reserveRowSpace may have moved to a new band or page, so the saved start point follows the
    // moved cursor. The box is then drawn the height of a standard band, so it lines up with its
    // neighbours.
    if (beginX != x)
      beginX = x;
    if (beginY != y)
      beginY = y;
    // Imprimimos las l?neas exteriores de la tabla
    g.drawRect(x, etiqueta2 - (minitexto - 1),
        widthRectangle, (Quiniela.columnCount + 3) * alturalinea + 2);
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto));
    // The title is checked against the box width; x appears on both sides of the test, so only the
    // widths count. A replacement title is tried, and then a second one, while the title is still
    // wider than the box.
    corrida = decodeString("");
    m = g.getFontMetrics();
    // Ancho del string
    int widthStringTitle = m.charsWidth(corrida.toCharArray(),
        0, corrida.length());
    // Si no cabe buscamos uno de menor tama?o
    if (x + widthStringTitle > x + widthRectangle) {
      corrida = decodeString("");
      m = g.getFontMetrics();
      // Ancho del string
      widthStringTitle = m.charsWidth(corrida.toCharArray(),
          0, corrida.length());
      if (x + widthStringTitle > x + widthRectangle) {
        corrida = decodeString("");
      }
    }
    // Imprimimos el t?tulo
    g.drawString(corrida, x, y);
    // Imprimimos el indice del quiniela
    int indice = qt.getIndex() + 1;
    // Este int es desperdicio, predetermina el tama?o de letra de este numero
    int stringSizeAux = minitexto - 4;
    // Definimos la fuente
    java.awt.Font indice_font = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, stringSizeAux);
    // Dibujamos el indice
    g.setFont(indice_font);
    // The 1-based index is drawn half a line lower, in a font 4 points smaller than the base.
    String numero = new Integer(indice).toString();
    g.drawString(decodeString("")
        + numero,
        x, y + alturalinea / 2);
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    // Columns start two lines below the title, one padding in from the box edge.
    y += alturalinea * 2;
    x += espacioposible;
    // Dibujamos la linea que separa el t?tulo de la tabla
    drawGridLines(x, y + alturalinea - (minitexto - 1),
        phasePos.length * aux2);
    String aux_a = "";
    // Each phase column shows its 1-based number, then its bit set as rows numbered from 1 with
    // markers, inside a box aux2 wide. x then moves one column right, and y returns to the header
    // row.
    for (int i = 0; i < phasePos.length; i++) {
      // R?tulo de la columna
      g.setFont(new java.awt.Font(decodeString(""),
          java.awt.Font.PLAIN, minitexto - 1));
      g.drawString(decodeString("") + (i + 1), x, y);
      g.setFont(new java.awt.Font(decodeString(""),
          java.awt.Font.PLAIN, minitexto));
      y += alturalinea;
      formatBitsetFlags(phasePos[i], false, true);
      // Dibujamos las lineas de la columna
      g.drawRect(x, y - (minitexto - 1), aux2,
          alturalinea * filas.length);
      // Imprimimos los elementos de la columna i
      for (int j = 0; j < filas.length; j++) {
        for (int k = 0; k < filas[j].length(); k++) {
          String letra = letter(filas[j], k);
          g.drawString(letra, x + 1 + anchocaracter * k, y + j * alturalinea);
        }
      }
      x += aux2;
      y -= alturalinea;
    }
    // The value table starts four paddings right of the last phase column.
    x += espacioposible * 4;
    // Restauramos variables
    y -= alturalinea;
    y = etiqueta2;
    y += alturalinea * 2;
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    // anchocasilla and anchocaracter are borrowed for the value columns and restored after the
    // rows.
    anchocasilla = aux;
    String columna = "";
    // Imprimimos los titulos de las columnas de la informac?n num?rica
    m = g.getFontMetrics();
    // Ancho del string
    anchocaracter = m.charsWidth(decodeString("").toCharArray(),
        0, decodeString("").length());
    // Four column titles sit 0, 8, 16 and 24 paddings right of x, and the values below use the
    // same offsets.
    g.drawString(decodeString(""), x, y);
    g.drawString(decodeString(""), x + espacioposible * 8, y);
    g.drawString(decodeString(""), x + espacioposible * 16, y);
    g.drawString(decodeString(""), x + espacioposible * 24, y);
    y += alturalinea;
    int aux3 = y;
    x += espacioposible * 2;
    // Imprimimos toda la informac?n num?rica de la tabla
    for (int i = 0; i < values.length; i++) {
      // Each row prints its first two values. The third and fourth are skipped when negative.
      g.drawString(new Integer(values[i][0]).toString(), x, y);
      g.drawString(new Integer(values[i][1]).toString(), x + espacioposible * 8, y);
      if (values[i][2] >= 0) {
        g.drawString(new Integer(values[i][2]).toString(), x + espacioposible * 16, y);
      }
      if (values[i][3] >= 0) {
        g.drawString(new Integer(values[i][3]).toString(), x + espacioposible * 24, y);
      }
      y += alturalinea;
    }
    anchocasilla = rectLen_aux;
    anchocaracter = charSize_aux;
    // Restauramos las variables de uso interno
    x = beginX + widthRectangle + espacioposible * 2;
    // The next block starts two paddings right of this box. y returns to the start row, so later
    // blocks share the band.
    y = etiqueta2;
    y = beginY;
    return;
  }

  // Funci?n que imprime un cuadro con los limites superior e inferior par
  private void drawPairBox(ConditionRecord p) {
    // Variables de uso interno
    int beginX = x;
    int beginY = y;
    // Obtenemos datos del cuadro
    int i = p.getMinValue();
    int j = p.getMaxValue();
    // Variables para almacenar el string de los valores;
    String texto1 = "";
    String texto2 = "";
    // A negative bound prints nothing in its square.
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
        java.awt.Font.BOLD, minitexto);
    g.setFont(title);
    // Obtenemos el tama?o del string
    java.awt.FontMetrics m = g.getFontMetrics();
    int stringSize2 = m.charsWidth(corrida.toCharArray(),
        0, corrida.length());
    // El string del t?tulo
    String quiniela;
    quiniela = decodeString("");
    int widthRectangle = stringSize2;
    reserveRowSpace(widthRectangle);
    if (beginX != x) {
      beginX = x;
    }
    if (beginY != y) {
      beginY = y;
    }
    // Each square is a quarter of the box: a box 200 wide gives squares 50 wide at x+25 and x+125,
    // each labelled half a line above its top.
    int cuadro = widthRectangle / 4;
    g.drawRect(x, y - (minitexto - 1),
        widthRectangle, alturalinea * 6);
    y += alturalinea;
    // Imprimimos el t?tulo del cuadro
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto));
    g.drawString(quiniela, x + espacioposible * 3,
        y - alturalinea / 2);
    y += alturalinea;
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    // Armamos el cuadro con el l?mite superior e inferior par
    int beginX_aux = x;
    y += alturalinea / 2;
    g.drawRect(x + cuadro / 2,
        y, cuadro, alturalinea * 2);
    g.drawString(decodeString(""),
        x + cuadro / 2, y - alturalinea / 2);
    // The value sits one padding left of the square's centre, one line below its top.
    g.drawString(texto1, x + cuadro - espacioposible,
        y + alturalinea);
    x += cuadro * 2;
    x += cuadro / 2;
    g.drawRect(x, y,
        cuadro, alturalinea * 2);
    g.drawString(decodeString(""), x, y - alturalinea / 2);
    g.drawString(texto2, x + cuadro / 2 - espacioposible,
        y + alturalinea);
    // Restauramos las variables de uso interno
    x = beginX + widthRectangle + espacioposible * 2;
    y = beginY;
  }

  // Funci?n que imprime una tabla de elementos por quiniela
  private void drawTableBlock(Schedule e) {
    // Variables de uso interno
    int beginX = x;
    // Lists dataset columns 1 to getLength, each with its rank, label and the minimum and maximum
    // of its pair record. Two squares below show the schedule's own bounds.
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
      // The dataset must have at least getLength columns. A column without a pair record gets -1
      // twice, which prints nothing.
      Ticket elem = Quiniela.dataset.getColumn(i + 1);
      codes[i] = elem.getRank();
      names[i] = elem.getLabel();
      ConditionRecord pp = (ConditionRecord)
          Quiniela.dataset.getCondition(codes[i], Quiniela.code33, 0);
      if (pp == null) {
        pairs[i][0] = pairs[i][1] = -1;
      } else {
        pairs[i][0] = pp.getMinValue();
        pairs[i][1] = pp.getMaxValue();
      }
    }
    // T?tulo de la primera parte de la tabla
    String participacion;
    participacion = decodeString("");
    java.awt.Font title = new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto);
    g.setFont(title);
    java.awt.FontMetrics m = g.getFontMetrics();
    // Obtenemos el tama?o del string
    int stringSize2 = m.charsWidth(participacion.toCharArray(),
        0, participacion.length());
    // Este es el string del t?tulo
    String puntaje;
    puntaje = decodeString("");
    // The box is as wide as the measured title. Text sits at fixed multiples of the padding: rank
    // at 1, label at 5, minimum at 60 and maximum at 80.
    int widthRectangle = stringSize2;
    reserveRowSpace(widthRectangle);
    if (beginX != x) {
      beginX = x;
    }
    if (beginY != y) {
      beginY = y;
    }
    // Dibujamos el rect?tangulo que englobar? esta parte
    g.drawRect(x, y - (minitexto - 1), widthRectangle,
        (6 + length) * alturalinea);
    // Definimos la fuente
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto));
    // Y dibujamos el t?tulo
    g.drawString(puntaje, x + espacioposible, y);
    // Tama?o de la fuente
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto));
    y += alturalinea;
    // Dibujamos cada uno de los titulos de columnas
    g.drawString(decodeString(""), x + espacioposible, y);
    g.drawString(decodeString(""), x + espacioposible * 55, y);
    g.drawString(decodeString(""), x + espacioposible * 75, y);
    // Recorremos e imprimimos la informaci?n de cada fila
    for (int i = 0; i < length; i++) {
      y += alturalinea;
      g.drawString(new Integer(codes[i]).toString(), x + espacioposible, y);
      g.drawString(names[i], x + espacioposible * 5, y);
      if (pairs[i][0] > -1) {
        g.drawString(new Integer(pairs[i][0]).toString(), x + espacioposible * 60, y);
      }
      if (pairs[i][1] > -1) {
        g.drawString(new Integer(pairs[i][1]).toString(), x + espacioposible * 80, y);
      }
    }
    y += alturalinea;
    // Cuadro que limita el m?ximo y m?nimo par
    int cuadro = widthRectangle / 6;
    x += cuadro;
    y += alturalinea / 2;
    // Dibujamos en cuadro
    g.drawRect(x + cuadro / 2, y, cuadro, alturalinea * 2);
    g.drawString(decodeString(""), x + cuadro / 2, y - alturalinea / 2);
    // A value of -1 hides that bound.
    if (minimo > -1) {
      g.drawString(new Integer(minimo).toString(),
          x + cuadro - espacioposible, y + alturalinea);
    }
    x += cuadro * 2;
    x += cuadro / 2;
    g.drawRect(x, y, cuadro, alturalinea * 2);
    g.drawString(decodeString(""), x, y - alturalinea / 2);
    if (maximo > -1) {
      g.drawString(new Integer(maximo).toString(), x + cuadro / 2 - espacioposible, y + alturalinea);
    }
    // Restauramos las variables int?rnas
    x = beginX + widthRectangle + espacioposible * 2;
    y = beginY;
  }

  // Funci?n que imprime una cuadricula con las limitaciones, si es que tiene
  private void drawGridTable(RangeSet e) {
    // Variables de uso interno
    int beginX = x;
    // Draws the same column rows as drawTableBlock without the bound squares, and adds a fourth
    // column of the set's range pairs listed beside them.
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
    // The box height follows whichever list is longer: 14 columns and 20 ranges give 6 + 20 lines.
    if (min_long_restric_min < numrestric) {
      min_long_restric_min = numrestric;
    }
    for (int i = 0; i < length; i++) {
      Ticket elem = Quiniela.dataset.getColumn(i + 1);
      codes[i] = elem.getRank();
      names[i] = elem.getLabel();
      ConditionRecord pp = (ConditionRecord)
          Quiniela.dataset.getCondition(codes[i], Quiniela.code33, 0);
      if (pp == null) {
        pares[i][0] = pares[i][1] = -1;
      } else {
        pares[i][0] = pp.getMinValue();
        pares[i][1] = pp.getMaxValue();
      }
    }

    // T?tulo de la primera parte de la tabla
    String participacion;
    participacion = decodeString("");
    java.awt.Font title = new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto);
    g.setFont(title);
    java.awt.FontMetrics m = g.getFontMetrics();

    // Tama?o del t?tulo
    int stringSize2 = m.charsWidth(participacion.toCharArray(),
        0, participacion.length());

    String puntaje;
    puntaje = decodeString("");
    int widthRectangle = stringSize2;
    reserveRowSpace(widthRectangle);
    if (beginX != x) {
      beginX = x;
    }
    if (beginY != y) {
      beginY = y;
    }
    // Dibujamos el rect?ngulo que contendr? a la tabla
    g.drawRect(x, y - (minitexto - 1), widthRectangle,
        (6 + min_long_restric_min) * alturalinea);

    // Fuente
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto));
    // Dibujamos cada uno de los titulos de las columnas
    g.drawString(puntaje, x + espacioposible, y);
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.BOLD, minitexto));
    y += alturalinea;

    g.drawString(decodeString(""), x + espacioposible, y);
    g.drawString(decodeString(""), x + espacioposible * 55, y);
    g.drawString(decodeString(""), x + espacioposible * 75, y);
    g.drawString(decodeString(""), x + espacioposible * 100, y);
    int aux3 = y;
    // Imprimimos la informaci?n de las filas
    for (int i = 0; i < length; i++) {
      y += alturalinea;
      g.drawString(new Integer(codes[i]).toString(), x + espacioposible, y);
      g.drawString(names[i], x + espacioposible * 5, y);
      if (pares[i][0] > -1) {
        g.drawString(new Integer(pares[i][0]).toString(), x + espacioposible * 60, y);
      }
      if (pares[i][1] > -1) {
        g.drawString(new Integer(pares[i][1]).toString(), x + espacioposible * 80, y);
      }
    }
    // Back to the header row, so the ranges are listed beside the column rows rather than under
    // them.
    y = aux3;
    // Imprimimos las constrains
    for (int i = 0; i < numrestric; i++) {
      y += alturalinea;
      if (coord[i][0] > -1) {
        g.drawString(new Integer(coord[i][0]).toString(), x + espacioposible * 100, y);
      }
      // The upper value is printed only when it is not negative and below 99000.
      if ((coord[i][1] > -1) && (coord[i][1] < 99 * 1000)) {
        g.drawString(new Integer(coord[i][1]).toString(), x + espacioposible * 110, y);
      }
    }
    // Restauramos las variables internas
    x = beginX + widthRectangle + espacioposible * 2;
    y = beginY;
  }

  // Calcula el espacio que ocupan los elementos del documento actual
  private void drawLinkedRows() {
    // Draws nothing. It only feeds a width for each element index to anchura_evalua_pagina, which
    // wraps x, moves beginY and may count a page.
    int beginY = y;
    int elemento = 1;
    boolean continuar = true;
    // Definimos la fuente
    String dosRenglones;
    dosRenglones = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    // Ancho
    int aux = m.charsWidth(dosRenglones.toCharArray(),
        0, dosRenglones.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    int contador = 0;
    // Recorremos los elementos mientras exista alguno
    while (continuar) {
      BitSolver bitSolver = (BitSolver) Quiniela.dataset.getValueAt(gjuego,
          Quiniela.code23, elemento, 0);
      Figure figure = (Figure) Quiniela.dataset.getValueAt(gjuego,
          Quiniela.code24, elemento, 0);
      LinkRecordC linkRecord = (LinkRecordC) Quiniela.dataset.getValueAt(gjuego,
          Quiniela.code25, elemento, 0);
      // The index where all three entries are missing still runs the checks below. They measure
      // nothing there, and the loop stops without advancing.
      if (bitSolver == null && linkRecord == null && figure == null) {
        continuar = false;
      }

      if (bitSolver != null) {
        if (linkRecord != null) {
          int width;
          // With cell 20, padding 3 and aux 10 this is 92 + 46 = 138.
          width = (anchocasilla + espacioposible) * 4 + (aux * 4 + espacioposible * 2);
          beginY = this.anchura_evalua_pagina(width, beginY);
          x += width + espacioposible;
        } else {
          int width;
          width = anchocasilla + (aux + espacioposible) * 4;
          beginY = this.anchura_evalua_pagina(width, beginY);
          x += width + espacioposible;
        }
      } else // bitSolver == null
      {
        if (figure != null) {
          if (linkRecord != null) {
            int width = (anchocasilla + espacioposible) * 4
                + (aux * 4 + espacioposible * 2);
            beginY = this.anchura_evalua_pagina(width, beginY);
            x += width + espacioposible;
          } else {
            int width = (anchocasilla + espacioposible) * 4;
            beginY = this.anchura_evalua_pagina(width, beginY);
            x += width + espacioposible;
          }
        } else // Solamente se imprime un renglon
        {
          // Only a LinkRecordC can be present on this branch, because both other entries are null
          // here.
          if (linkRecord != null && figure == null) {
            int width;
            width = anchocasilla + (aux + espacioposible) * 4;
            beginY = this.anchura_evalua_pagina(width, beginY);
            x += width + espacioposible;
          }
        }
      }
      if (continuar) {
        elemento++;
      }
    }
    // Resumen final del documento, si existe
    MaskSolver maskSolver = (MaskSolver) Quiniela.dataset.getCondition(gjuego, Quiniela.code19, 1);
    if (maskSolver != null) {
      layoutSummary(beginY, maskSolver);
    }
    return;
  }

  /**
   * Measures a block of four cells, plus four narrow values when dosRenglones is set, and lets
   * anchura_evalua_pagina check it. x then moves a fixed 4 cells and 6 paddings, or 2 paddings
   * fewer with two rows: 98 or 92 with cell 20 and padding 3.
   */
  private int layoutFirstRow(int beginY, boolean dosRenglones) {
    int width;
    String dosReng1 = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(dosReng1.toCharArray(), 0,
        dosReng1.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    width = (anchocasilla + espacioposible) * 4;
    if (dosRenglones) {
      width += aux * 4 + espacioposible * 2;
    }
    beginY = this.anchura_evalua_pagina(width, beginY);
    x += espacioposible;
    x += anchocasilla + espacioposible;
    x += anchocasilla * 3 + espacioposible * 4;
    if (dosRenglones) {
      x -= espacioposible * 2;
    }
    return beginY;
  }

  /**
   * Same steps as layoutFirstRow, except the width: one cell plus four narrow values with padding,
   * plus three more cells and one padding when dosRenglones is set.
   */
  private int layoutSecondRow(int beginY, boolean dosRenglones) {
    int width;
    String dosReng1 = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(dosReng1.toCharArray(), 0,
        dosReng1.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    width = anchocasilla + (aux + espacioposible) * 4;
    if (dosRenglones) {
      width += anchocasilla * 3 + espacioposible;
    }
    beginY = this.anchura_evalua_pagina(width, beginY);
    x += espacioposible;
    x += anchocasilla + espacioposible;
    x += anchocasilla * 3 + espacioposible * 4;
    if (dosRenglones) {
      x -= espacioposible * 2;
    }
    return beginY;
  }

  /**
   * Same width as layoutSecondRow. x moves 5 cells and 6 paddings with a single row, but only 4
   * cells and 4 paddings with two: 118 or 92 with cell 20 and padding 3.
   */
  private int layoutThirdRow(int beginY, boolean dosRenglones) {
    int width;
    String dosReng1 = decodeString("");
    java.awt.Font ancho = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 2);
    g.setFont(ancho);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(dosReng1.toCharArray(), 0,
        dosReng1.length());
    g.setFont(new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto));
    width = anchocasilla + (aux + espacioposible) * 4;
    if (dosRenglones) {
      width += anchocasilla * 3 + espacioposible;
    }
    beginY = this.anchura_evalua_pagina(width, beginY);
    if (!dosRenglones) {
      x += espacioposible; // Antes del primer signo
      x += anchocasilla + espacioposible;
    }
    x += (anchocasilla + espacioposible) * 4;
    return beginY;
  }

  /**
   * Measures the width drawSectionTable gives this solver and lets anchura_evalua_pagina check it.
   * The mask, limit and weight arrays need at least getCount entries.
   */
  private int layoutSummary(int beginY, MaskSolver Bd) {
    // Fuente m?s chica
    String bd = decodeString("");
    java.awt.Font fontSmall = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 2);
    g.setFont(fontSmall);
    java.awt.FontMetrics m = g.getFontMetrics();
    int aux = m.charsWidth(bd.toCharArray(), 0,
        bd.length());
    // Fuente un punto menor a la normal
    java.awt.Font fontMediumSmall = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto - 1);
    g.setFont(fontMediumSmall);
    m = g.getFontMetrics();
    int aux2 = m.charsWidth(bd.toCharArray(), 0, bd.length());
    int width = 0;
    // Fuente normal
    java.awt.Font fontSmallNormal = new java.awt.Font(decodeString(""),
        java.awt.Font.PLAIN, minitexto);
    g.setFont(fontSmallNormal);
    Bd.getSizes();
    int[] maskPairsVal = Bd.getMasks();
    int[] limitPairsVal = Bd.getLimits();
    int[] weightPairsVal = Bd.getWeights();
    int toImprimirDesglose = 0;
    // A row counts as used when its mask, limit or weight is nonzero. getCount 4 with 2 used, aux2
    // 20, aux 10 and padding 3 gives a width of 80 + 60 + 15 = 155.
    for (int i = 0; i < Bd.getCount(); i++) {
      if ((maskPairsVal[i] != 0) ||
          (limitPairsVal[i] != 0) ||
          (weightPairsVal[i] != 0)) {
        toImprimirDesglose++;
      }
    }
    // Calculamos la dimension final
    width = Bd.getCount() * aux2 + toImprimirDesglose * 3 * aux
        + espacioposible * (toImprimirDesglose + 3);
    // Evalua el espacio
    return this.anchura_evalua_pagina(width, beginY);
  }

  // Recibe el ancho del bloque y la altura actual; si el bloque no cabe
  // baja un renglon o pasa a la siguiente pagina. Devuelve la nueva altura.
  private int anchura_evalua_pagina(int width, int beginY) {
    // x is wrapped before the height test, so a wrap can push the band past the page bottom within
    // the same call. With line height 10 and 14 columns, one band step is 10*17 + 5 + 3 = 178.
    if (x + width > pageSize.getWidth()) {
      // Se imprime a partir del margen izquierdo
      x = margenizda;
      // Se baja la impresion un renglon
      beginY += alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 4 - 1;
    }
    // Only counts the page and moves the measured position; no new Graphics is taken here.
    if ((beginY + alturalinea * (Quiniela.columnCount + 3) + 2) >
        pageSize.getHeight()) {
      numPaginas = numPaginas + 1;
      beginY = margensup + alturalinea * 2;
      x = margenizda;
    }
    return beginY;
  }

    /**
     * Draws a page's first column: two titles, then columnCount+2 rows of five marks from
     * formatRowFlags, each preceded by a three-character row number when rowB is set, inside a box
     * with separator lines.
     */
    private void drawSection(long rowA, boolean rowB) {
        y += alturalinea + 2;
        String titileA = decodeString("");
        int fontWidth = g.getFontMetrics().charsWidth(titileA.toCharArray(),0,titileA.length());
        g.drawString(titileA, x, y);
        y += alturalinea;
        String titileB = decodeString("");
        int titileWidthA = g.getFontMetrics().charsWidth(titileB.toCharArray(),0,titileB.length());
        // Centres the second title under the first.
        x   += (fontWidth - titileWidthA)/2;
        g.drawString(titileB, x, y);
        y += alturalinea;
        String flags  = "";
        // Five characters of marks, plus three for the number column when rowB is set: with
        // anchocaracter 6 that is 30 or 48 pixels.
        int rowSize = 5 * anchocaracter + (rowB? 3 * anchocaracter: 0);
        int i = 0;
        // Centres the rows under the second title, then adds 3 pixels.
        x += (titileWidthA - rowSize)/2 + 3;
        // Fills filas with columnCount+2 rows, which the loop below prints.
        formatRowFlags(rowA);
        for(i = 0; i<Quiniela.columnCount + 2; i++) {
            int j = 0;
            String number = "";
            if(rowB) {
                number += i + 1 < 10? " ": "";
                // rows past the fifteenth get a fixed label instead of their number
                number = i < 15? number + (new Integer(i+1)).toString() + "": decodeString("");
                // Style 0 is PLAIN and 1 is BOLD, so the numbers are plain and the marks bold.
                g.setFont(new Font(decodeString(""), 0, minitexto));
                for(j=0; j<3; j++)
                    g.drawString(letter(number, j), x + anchocaracter*(j+1), y + i * alturalinea);
                g.setFont(new Font(decodeString(""), 1, minitexto));
            }
            // letter gives nothing past a row's end, so a row shorter than five characters just
            // leaves gaps.
            for(j=0; j<5; j++)
                g.drawString(letter(filas[i], j), x + anchocaracter*(j+4), y + i * alturalinea);
        }
        g.drawRect(x, y - (minitexto - 1), 2 + rowSize, alturalinea * (2 + Quiniela.columnCount));
        drawGridLines(x, y - (minitexto - 1), 3 + rowSize);
    }

    /**
     * Prints the bit set rowFlags as numbered rows inside a box one cell wide, with strokeWidth as
     * the left edge. hasRowHeader adds row 0 and makes the box one line taller. hasMarkers starts
     * the text one pixel in instead of one character in.
     */
    private void drawRows(int rowFlags, int strokeWidth, boolean hasRowHeader, boolean hasMarkers) {
        String label = "";
        formatBitsetFlags(rowFlags, hasRowHeader, hasMarkers);
        int pos = 0;
        int row = 0;
        for(row = 0; row<filas.length; row++) {
            for (pos = 0; pos < filas[row].length(); pos++) {
                String value = letter(filas[row], pos);
                if(hasMarkers)
                    g.drawString(value, strokeWidth + 1 + anchocaracter*pos, y + row*alturalinea);
                else
                    g.drawString(value, strokeWidth + anchocaracter*(pos+1), y + row*alturalinea);
            }
        }
        int rowSize = alturalinea * Quiniela.columnCount;
        if(hasRowHeader)
            rowSize += alturalinea;
        g.drawRect(strokeWidth, y - (minitexto - 1), anchocasilla, rowSize);
    }

    /**
     * Prints the positions whose count is exactly 1 as 1-based numbers, with strokeWidth as the
     * left edge, in a box columnCount lines tall. hasMarkers starts the text one pixel from the
     * edge instead of one character.
     */
    private void drawIntRow(int[] rowValues, int strokeWidth, boolean hasMarkers) {
        String label = "";
        formatIndexList(rowValues, hasMarkers);
        int pos = 0;
        int row = 0;
        for(row = 0; row<filas.length; row++) {
            for (pos = 0; pos < filas[row].length(); pos++) {
                String value = letter(filas[row], pos);
                if(hasMarkers)
                    g.drawString(value, strokeWidth + 1 + anchocaracter*pos, y + row*alturalinea);
                else
                    g.drawString(value, strokeWidth + anchocaracter*(pos+1), y + row*alturalinea);
            }
        }
        g.drawRect(strokeWidth, y - (minitexto - 1), anchocasilla, alturalinea * Quiniela.columnCount);
    }

    /**
     * Prints each byte right-aligned in three characters, one row per column, inside a box one
     * cell wide.
     */
    private void drawByteRow(byte[] rowValues, int strokeWidth) {
        String label = "";
        formatByteValues(rowValues);
        int pos = 0;
        int row = 0;
        for(row = 0; row<filas.length; row++)
            for (pos = 0; pos < 3; pos++)
                g.drawString(letter(filas[row], pos), strokeWidth + anchocaracter*pos + 1, y + row*alturalinea);
        g.drawRect(strokeWidth, y - (minitexto - 1), anchocasilla, alturalinea * Quiniela.columnCount);
    }

    /**
     * Works only when the dataset has exactly one header group. It then draws that group's member
     * column, followed by one column per collected rule mask and one per solver size; with more
     * groups it draws nothing.
     */
    private void drawEntries() {
        String label = "";
        Vector temp3, temp2;
        GroupList backup = new GroupList();
        for(int i = 0; i < Quiniela.dataset.mis_condiciones.getHeaders().size(); i++)
            backup.add(Quiniela.dataset.mis_condiciones.getHeaders().getAt(i + 1));
        BitSolver dstGroup;
        int srcWidth=0, dstWidth=0;
        // only a single group is printed in this layout
        if(backup.size() == 1) {
            String splitA = decodeString("");
            srcWidth   = g.getFontMetrics().charsWidth(splitA.toCharArray(),0,splitA.length());
            g.drawString(splitA, x, y);
            y += alturalinea;
            splitA = decodeString("");
            dstWidth   = g.getFontMetrics().charsWidth(splitA.toCharArray(),0,splitA.length());
            g.drawString(splitA, x + (srcWidth - dstWidth)/2, y);
            x += (srcWidth-anchocasilla)/2;
            y += alturalinea;
            // The group's member column sits under its centred captions, and x then skips two
            // cells.
            drawIntRow(backup.getAt(1).toBitArray(), x, true);
            x += 2*anchocasilla;
            gjuego = backup.getAt(1).getRank();
            temp3 = new Vector();
            int i = 1;
            boolean valid = true;
            // collect the masks of every rule until none is found at the index
            for(i=1; valid; i++) {
                // For each index it collects, in this order, the BitSolver length, the LinkRecordC
                // hint column and the Figure mask. The first index with none of them ends the
                // loop.
                dstGroup = (BitSolver)Quiniela.dataset.getValueAt(gjuego, Quiniela.code23, i, 0);
                Figure basein1 = (Figure)Quiniela.dataset.getValueAt(gjuego, Quiniela.code24, i, 0);
                LinkRecordC basein2 = (LinkRecordC)Quiniela.dataset.getValueAt(gjuego, Quiniela.code25, i, 0);
                if(dstGroup == null && basein1 == null && basein2 == null) {
                    valid = false;
                }
                if(dstGroup != null)
                    temp3.addElement(new Integer(dstGroup.getLength()));
                if(basein2 != null)
                    temp3.addElement(new Integer(basein2.getHintCol()));
                if(basein1 != null)
                    temp3.addElement(new Integer(basein1.getMask()));
            }
            int j = 0;
            // Each collected value gets a small 1-based label at the page start line, then a
            // column of its set bits centred under that label.
            for(j=0; j<temp3.size(); j++) {
                y = inicioPagina;
                g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
                label = j < 9? decodeString("") + (j + 1): decodeString("") + (j + 1);
                int newWidth = g.getFontMetrics().charsWidth(label.toCharArray(),0,label.length());
                g.drawString(label, x, y);
                g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
                y += alturalinea;
                x += (newWidth-anchocasilla)/2;
                drawRows(((Integer)temp3.elementAt(j)).intValue(), x, false, true);
                x += anchocasilla + anchocaracter;
            }
            x += anchocasilla - anchocaracter;
            i = 1;
            valid = true;
            temp2 = new Vector();
            // Sizes come from the code19 solvers stored under rank 1, read from index 1 up to the
            // first missing one.
            for(i=1; valid; i++) {
                MaskSolver in2 = (MaskSolver)Quiniela.dataset.getCondition(1, Quiniela.code19, i);
                if(in2 != null) {
                    int[] in1 = in2.getSizes();
                    for(int k=0; k<in1.length; k++)
                        temp2.addElement(new Integer(in1[k]));
                }
                else
                    valid = false;
            }
            for(j=0; j<temp2.size(); j++) {
                y = inicioPagina;
                g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
                label = j < 9? decodeString("") + (j + 1): decodeString("") + (j + 1);
                int newWidth = g.getFontMetrics().charsWidth(label.toCharArray(),0,label.length());
                g.drawString(label, x, y);
                g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
                y += alturalinea;
                x += (newWidth-anchocasilla)/2;
                drawRows(((Integer)temp2.elementAt(j)).intValue(), x, false, true);
                x += anchocasilla + anchocaracter;
            }
        }
    }

    // separator lines below rows 4, 8, 11 and 14
    private void drawGridLines(int left, int y, int width) {
        // y is the box top, not a text baseline. Each line stops at width-1 so it stays inside a
        // box with the same left edge and width.
        g.drawLine(left, y + alturalinea*4, left + width-1, y + alturalinea*4);
        g.drawLine(left, y + alturalinea*8, left + width-1, y + alturalinea*8);
        g.drawLine(left, y + alturalinea*11, left + width-1, y + alturalinea*11);
        g.drawLine(left, y + alturalinea*14, left + width-1, y + alturalinea*14);
    }

    /**
     * Draws at most one of the LimitCondition and FigureBoard blocks, with LimitCondition taking
     * priority. It then draws the two four-value blocks and the cell block when present, all on
     * the etiqueta4 band.
     */
    private void drawBlocks() {
        LimitCondition dstGroup = (LimitCondition)Quiniela.dataset.getCondition(gjuego, Quiniela.code1, 0);
        FigureBoard ref1 = (FigureBoard)Quiniela.dataset.getCondition(gjuego, Quiniela.code2, 0);
        LimitsCondition ref2 = (LimitsCondition)Quiniela.dataset.getCondition(gjuego, Quiniela.code10, 0);
        AmbiguousRun ref3 = (AmbiguousRun)Quiniela.dataset.getCondition(gjuego, Quiniela.code1003, 0);
        CellCondition in5 = (CellCondition)Quiniela.dataset.getCondition(gjuego, Quiniela.code12, 0);
        if((dstGroup != null) || (ref1 != null) || (ref2 != null) || (ref3 != null) || (in5 != null)) {
            if(dstGroup != null)
                drawTripleBlock(x, dstGroup);
            else if(ref1 != null)
                drawSingleBlock(x, ref1);
            if(ref2 != null)
                drawQuadBlock(x, ref2, null);
            if(ref3 != null)
                drawQuadBlock(x, null, ref3);
            if(in5 != null)
                drawGridBlock(x, in5);
        }
    }

    /**
     * Draws three mask columns in a box mirx wide, then moves x by three cells with double
     * padding: 78 with cell 20 and padding 3, 6 pixels more than mirx.
     */
    private void drawTripleBlock(int left, LimitCondition ref) {
        y = etiqueta4;
        int oldCursor = y;
		int[] values = new int[3];
        // The offset y - 7 matches minitexto - 1 only while minitexto is 8.
        g.drawRect(left, y - 7, mirx, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
        g.drawString(decodeString(""), left, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        int newCursor = y;
        values[0] = ref.getRowMask();
        values[1] = ref.getColMask();
        values[2] = ref.getBoxMask();
		String headers[] = new String[3];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString("");
        drawRowValues(headers, values, true);
        y = etiqueta4;
        x += (anchocasilla + 2*espacioposible)*3;
        indice2 = x;
    }

    /**
     * Draws the board's figures as grouped text in a box mirx wide; drawCharGrid shrinks the font
     * when they do not fit.
     */
    private void drawSingleBlock(int left, FigureBoard board) {
        y = etiqueta4;
        g.drawRect(left, y - (minitexto - 1), mirx, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
        g.drawString(decodeString(""), left, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        drawCharGrid(board.getFiguras(), board.getSolvedCount(), mirx);
        x += mirx + espacioposible;
        indice2 = x;
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    }

    /**
     * For each bit i below startId that is set in flags, appends flag and then i, with a trailing
     * space only when both are single digits. flags 5 with startId 3 lists bits 0 and 2.
     */
    private String formatFlags(int flag, int flags, int startId) {
        String strFlags = "";
        for(int i = 0; i < startId; i++) {
            if(((int)Math.pow(2, i) & flags) != 0) {
                if(i >= 10 || flag >= 10)
                    strFlags = strFlags + flag + "" + i;
                else
                    strFlags = strFlags + flag + "" + i + " ";
            }
        }
        return strFlags;
    }

    /**
     * Grows the probe text until it measures at least width, then returns its length divided by
     * stroke, which is how many groups of stroke characters fit.
     */
    private int measureLength(int width, int stroke) {
        String data = "";
        int length = g.getFontMetrics().charsWidth(data.toCharArray(),0,data.length());
        while (length < width) {
            data += "";
            length = g.getFontMetrics().charsWidth(data.toCharArray(),0,data.length());
        }
        return data.length() / stroke;
    }

    /**
     * Integer division, so 150 over 11 gives 13.
     */
    private int ratio(int width, int stroke) {
        return width / stroke;
    }

    /**
     * Same layout as drawTripleBlock, reading the three masks of an AmbiguousLimit.
     */
    private void drawTripleEntry(int left, AmbiguousLimit condition) {
        y = etiqueta4;
        int oldCursor = y;
        int[] values = new int[3];
        g.drawRect(left, y - 7, mirx, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
        g.drawString(decodeString(""), left, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        int newCursor = y;
        values[0] = condition.getRowMask();
        values[1] = condition.getColMask();
        values[2] = condition.getBoxMask();
        String headers[] = new String[3];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString("");
        drawRowValues(headers, values, true);
        y = etiqueta4;
        x += (anchocasilla + 2*espacioposible)*3;
        indice2 = x;
    }

    /**
     * Same layout as drawSingleBlock.
     */
    private void drawSingleEntry(int left, FigureBoard board) {
        y = etiqueta4;
        g.drawRect(left, y - (minitexto - 1), mirx, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
        g.drawString(decodeString(""), left, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        drawCharGrid(board.getFiguras(), board.getSolvedCount(), mirx);
        x += mirx + espacioposible;
        indice2 = x;
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    }

    /**
     * Four-value block. When both arguments are given, srcGroup's title and values are applied
     * last and win.
     */
    private void drawQuadEntry(int left, AmbiguousRun condition, LimitsCondition srcGroup) {
        y = etiqueta4;
        int oldCursor = y;
        // Box of four cells and two paddings. x then moves four cells and four paddings.
        g.drawRect(left, y - 7, anchocasilla*4 + 2*espacioposible, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-1));
        int[] values = new int[4];
        if(condition != null) {
            values[0] = condition.getLowBound();
            values[1] = condition.getHighBound();
            values[2] = condition.getLowCount();
            values[3] = condition.getHighCount();
            g.drawString(decodeString(""), left, y);
        }
        if(srcGroup != null) {
            g.drawString(decodeString(""), left, y);
            values[0] = srcGroup.getLowBound();
            values[1] = srcGroup.getHighBound();
            values[2] = srcGroup.getLowCount();
            values[3] = srcGroup.getHighCount();
        }
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        int newCursor = y;
        String headers[] = new String[4];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString(""); headers[3] = decodeString("");
        drawRowValues(headers, values, false);
        y = etiqueta4;
        x += anchocasilla*4 + 4*espacioposible;
        indice2 = x;
    }

    /**
     * Same layout as drawQuadEntry, with both arguments typed as LimitsCondition.
     */
    private void drawQuadBlock(int left, LimitsCondition condition, LimitsCondition srcGroup) {
        y = etiqueta4;
        int oldCursor = y;
        g.drawRect(left, y - 7, anchocasilla*4 + 2*espacioposible, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-1));
        int[] values = new int[4];
        if(condition != null) {
            values[0] = condition.getLowBound();
            values[1] = condition.getHighBound();
            values[2] = condition.getLowCount();
            values[3] = condition.getHighCount();
            g.drawString(decodeString(""), left, y);
        }
        if(srcGroup != null) {
            g.drawString(decodeString(""), left, y);
            values[0] = srcGroup.getLowBound();
            values[1] = srcGroup.getHighBound();
            values[2] = srcGroup.getLowCount();
            values[3] = srcGroup.getHighCount();
        }
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        int newCursor = y;
        String headers[] = new String[4];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString(""); headers[3] = decodeString("");
        drawRowValues(headers, values, false);
        y = etiqueta4;
        x += anchocasilla*4 + 4*espacioposible;
        indice2 = x;
    }

    /**
     * Draws a cell condition as a column of the rows its cells touch, numbered from 0, beside two
     * text columns holding each cell's second and third values.
     */
    private void drawGridBlock(int left, CellCondition condition) {
        y = etiqueta4;
        int oldCursor = y;
        g.drawRect(left, y - 7, mirx, alturalinea*(3 + Quiniela.columnCount) + 2);
        g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-1));
        g.drawString(decodeString(""), left, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        int newCursor = y, k = 0, flags = 0;
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
        String srcText = decodeString("");
        g.drawString(srcText, left, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        int newLeft = left + espacioposible;
        Cell[] srcCells = condition.getCells();
        String[] dstCells = new String[Quiniela.columnCount + 1];
        String[] values = new String[Quiniela.columnCount + 1];
        for(int i=0; i<Quiniela.columnCount + 1; i++) {
            dstCells[i] = decodeString("");
            values[i] = decodeString("");
        }
        // each cell sets its row bit and fills the two value columns, padded to two characters
        for(k=0; k<srcCells.length; k++) {
            // getFirst must lie between 0 and columnCount, since it sets a bit and indexes both
            // arrays. A second or third value of -1 leaves that row's filler in place.
            flags |= (int)Math.pow(2, srcCells[k].getFirst());
            if(srcCells[k].getSecond() != -1) {
                dstCells[new Byte(srcCells[k].getFirst()).intValue()] = "";
                if(srcCells[k].getSecond() < 10)
                    dstCells[new Byte(srcCells[k].getFirst()).intValue()] += " ";
                dstCells[new Byte(srcCells[k].getFirst()).intValue()] += (new Byte(srcCells[k].getSecond())).toString();
            }
            if(srcCells[k].getThird() != -1) {
                values[new Byte(srcCells[k].getFirst()).intValue()] = "";
                if(srcCells[k].getThird() < 10)
                    values[new Byte(srcCells[k].getFirst()).intValue()] += " ";
                values[new Byte(srcCells[k].getFirst()).intValue()] += (new Byte(srcCells[k].getThird())).toString();
            }
        }
        // hasRowHeader gives columnCount+1 rows numbered from 0, matching the array sizes above.
        drawRows(flags, newLeft, true, false);
        newLeft += (anchocasilla + 2*espacioposible);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
        srcText = decodeString("");
        int titileWidthA = g.getFontMetrics().charsWidth(srcText.toCharArray(),0,srcText.length());
        g.drawString(srcText, newLeft + (anchocasilla*2 - titileWidthA)/2, y);
        y = newCursor + alturalinea * 2;
        srcText = decodeString("");
        g.drawString(srcText, newLeft, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        // drawTextRows starts at row 2, so rows 0 and 1 of both arrays are not printed.
        drawTextRows(dstCells, newLeft, 2);
        newLeft += anchocasilla;
        y = newCursor + alturalinea * 2;
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
        srcText = decodeString("");
        g.drawString(srcText, newLeft, y);
        g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
        y += alturalinea;
        drawTextRows(values, newLeft, 2);
        x += (anchocasilla + espacioposible)*3 + espacioposible + anchocaracter;
        indice2 = x;
    }

	//-----------------------------------------------------------------
	// Metodos de dibujo de objetos
	//-----------------------------------------------------------------


	/**
	 * Metodo que dibuja un array de filas de texto a partir de una fila dada
	 * @param values filas a dibujar
	 * @param x0 posicion horizontal inicio
	 * @param y0 primera fila a dibujar
	 */
	private void drawTextRows(String values[], int x0, int y0) {

		// Characters are spaced by the probe's width, starting one spacing into the box. The box
		// height counts only the drawn rows: 15 rows drawn from row 2 give 13 lines.
		int add = 0; 
		String space = "";
		add = g.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length());

		// muestra la matriz
		for(int i = y0; i < values.length; i ++) {
			for(int j = 0; j < values[i].length(); j++) {
				String selected = letter(values[i], j);
				g.drawString(selected, x0 + add * (j + 1), y + (i - y0) * alturalinea);
			}
		}

		// muestra los bordes
		g.drawRect(x0, y - (minitexto - 1), anchocasilla, alturalinea * (values.length - y0));

	}
		
	/**
	 * Metodo que formatea una tabla de primaciones
	 * @param tb referencia al tablero
	 */
	private void drawNumberBlock(int sx, CellState2 tb) {

		// redondea las posiciones al valor inicial		
		int x0 = sx;
		y = etiqueta3;
		int fy = y;
		// ensurePageSpace may wrap or open a page, so the band top in etiqueta3 and the block's x
		// follow the moved cursor.
		ensurePageSpace(mirx);
		if(y != etiqueta3) {
			etiqueta3 = y;
			fy = y;
		}

		if(x0 != x) {
			x0 = x;
			sx = x;
		}

		// dibuja los bordes
		g.drawRect(x0, 
				y - (minitexto - 1), 
				mirx, 
				(alturalinea * (Quiniela.columnCount + 3)) + 2
		);
		// Bottom edge of the box, used below to drop a text row that would reach it.
		int y1 = (y - (minitexto - 1)) + ((alturalinea * (Quiniela.columnCount + 3)) + 2);

		// formatea el encabezado
		g.setFont(new Font(decodeString(""), 
				Font.BOLD, 
				minitexto
		));
		g.drawString(decodeString(""), x0, y);

		g.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				minitexto - 4
		));		
		int id = tb.getSizeZ() + 1;
		g.drawString(decodeString("")+(new Integer(id)).toString(), x0, y + alturalinea / 2);

		g.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				minitexto - 2
		));

	    // formatea el tablero
        y += alturalinea;
	    g.drawString(decodeString(""), x0, y);

        y += alturalinea;
		// formatea los valores correspondientes
		int value[] = tb.getValues();
		// Each value lists the 1-based columns of its set bits, loses its last character, and is
		// then padded with spaces to at least five characters.
		String res[] = new String[value.length];
		for(int i = 0; i < res.length; i++) {                              
			res[i] = "";
			for(int j = 0; j < Quiniela.columnCount; j++) {
				if((value[i] & ((int)Math.pow(2, j))) != 0) {                
					res[i] += (j + 1) + "";
				}
			}
			if(res[i].length() > 0) {
				res[i] = res[i].substring(0, res[i].length() - 1);                              
			}
		    while(res[i].length() < 5) {
		        res[i] += " ";
		    }

		}
		int siz = minitexto;

		int add = 0; String space = "";
		add = g.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()); 
			
		// dibuja las bajas
		int noe = tb.getLowCount();
		// The low area spans two cells and three paddings, less one character. noCol is how many
		// six-character groups fit across it.
		int col = (2 * (anchocasilla + espacioposible) + espacioposible - add);
		int maxCol = 6;
		int noCol = measureLength(col, maxCol);

		int h = alturalinea * (Quiniela.columnCount + 1);
		int fh = g.getFontMetrics().getHeight();
		// Counts the rows that fit in columnCount+1 lines: 150 pixels at a font height of 11 gives
		// 13, or one fewer if the last row would reach the box bottom.
		int noRow = ratio(h, fh);
		if((y + (noRow * fh)) >= y1) noRow--;
		int rest = noRow * noCol;
		// Shrinks the font one point at a time until the rows times the groups can hold
		// getLowCount entries, or until no group fits.
		while(rest < noe && noCol > 0) {

			siz--;
			g.setFont(new Font(decodeString(""),
					Font.PLAIN,
					siz
			));

			add = g.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()); 
			// dibuja la caja en el tamano adecuado
			col = (2 * (anchocasilla + espacioposible) + espacioposible - add);
            noCol = measureLength(col, maxCol);
			fh = g.getFontMetrics().getHeight();
			noRow = ratio(h, fh);
			if((y + (noRow * fh)) >= y1) noRow--;
			rest = noRow * noCol;

		}
		g.setFont(new Font(decodeString(""),
				Font.PLAIN,
				minitexto
		));
	

		// baja una lineas
		int noLin = 0;
		int noColumnas = 0;
		int keya = sx + (add / 2);
		int x1 = keya; 
	
		String blank = "";
		for(int row = 0; row < res.length; row++) {

			if(res[row].length() > 0) {
		    	for(int column = 0; column < res[row].length(); column++) {
					// After noRow lines, drawing continues in a new column further right, placed
					// from the value index divided by noRow, and back at two lines below the block
					// top.
					if(noLin >= noRow) { 
						noLin = 0; 
						keya = sx + (row / noRow) * (maxCol * add) + add / 2;
						x1 = keya;
						y = fy + (alturalinea * 2);
					}
					String x = letter(res[row], column);
					g.drawString(x, x1, y);	
					noColumnas++;
					x1 += add;
					// Five characters make one line.
					if(noColumnas == 5) { 
						noColumnas = 0; 
						noLin++; 
						y += fh;
						x1 = keya;
					}


				}
			}

		}

		// altas
		int tx = x1 + (add * 7); y = fy + alturalinea;
		// High entries start seven characters right of where the low entries ended, one line below
		// the block top.
		g.setFont(new Font(decodeString(""),
					Font.PLAIN,
					minitexto - 2
		));
		String keyb = decodeString("");
		int addb = g.getFontMetrics().charsWidth(keyb.toCharArray(), 0, keyb.length());
		siz = minitexto;
		// The title font shrinks until the title ends inside the block.
		while((tx + addb) > (sx + mirx)) {
			siz--;
			g.setFont(new Font(decodeString(""),
					Font.PLAIN,
					siz
			));
			addb = g.getFontMetrics().charsWidth(keyb.toCharArray(), 0, keyb.length());
		}
		g.drawString(decodeString(""), tx, y);

		y += alturalinea; 
		
		// ajusta el tamano de letra de las altas
		siz = minitexto;
		g.setFont(new Font(decodeString(""),
				     Font.PLAIN,
				     siz
		));
		noe = tb.getHighCount();
		col = anchocasilla;
        // High entries use a one-cell-wide area, three characters per line.
        maxCol = 3;
		noCol = measureLength(col, maxCol);
		h = alturalinea * (Quiniela.columnCount + 1);
		fh = g.getFontMetrics().getHeight();
		noRow = ratio(h, fh);
		if((y + (noRow * fh)) >= y1) noRow--;
		rest = noRow * noCol;
		while(rest < noe && noCol > 0) {

			siz--;
			g.setFont(new Font(decodeString(""),
					Font.PLAIN,
					siz
			));
			
			add = g.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()); 
			// dibuja la caja en el tamano adecuado
            col = anchocasilla;
            noCol = measureLength(col, maxCol);
			fh = g.getFontMetrics().getHeight();
			noRow = ratio(h, fh);
			if((y + (noRow * fh)) >= y1) noRow--;
			rest = noRow * noCol;

		}
		
		int noColumn = 0;
		long lowMask = tb.getLowMask();
		long highMask = tb.getHighMask();
		int vx = 0;
		keyb = "";
		// Low positions come from bits 0 to 63 of lowMask, up to res.length, with single digits
		// padded by a space; mask 9 over five values lists 0 and 3. High positions are read from
		// highMask only while bit+63 stays below res.length, and their numbering continues from
		// where the low count stopped.
		for(int i = 0; (i <= 63) && (i <= res.length); i++)
			if((lowMask & (1L << i)) != 0) {
				if(vx < 10) keyb += " ";
				keyb += vx + " ";
				vx++;
			} else vx++;
		for(int i = 0; (i <= 63) && ((i + 63) < res.length); i++)
			if((highMask & (1L << i)) != 0) {
				keyb += vx + " ";
				vx++;
			} else vx++;
			
		
		int key2 = tx + add / 2;
		noLin = 0;
		x1 = key2;
		noColumn = 0;
		int rowX = key2;
		// Draws three characters per line and starts a new column after noRow lines.
		for(int i = 0; i < keyb.length(); i++)  {
			if(noLin >= noRow) { 
				noLin = 0;
				rowX = key2 + ((i / maxCol) / noRow) * (add * maxCol);
				x1 = rowX;
				y = fy + (alturalinea * 2);
			}
			String x = letter(keyb, i);	
			g.drawString(x, x1, y);
			noColumn++;
			
			x1 += (add); 
			if(noColumn == 3) { 
				noColumn = 0;x1 = rowX; noLin++; y += fh;
			}
		}

		g.setFont(new Font(decodeString(""),
				Font.PLAIN,
				minitexto
		));
	
	    // x moves three cells, four paddings and one character past the block.
	    x += (anchocasilla + espacioposible) * 3 + espacioposible + anchocaracter;
		indice2 = x;
		
	}

	/**
	 * Metodo que formatea un tablero con las primas
	 * @param tb referencia al tablero
	 */
	private void drawResultBlock(int sx, ChoiceState tb) {

		// Draws row numbers and the primary, secondary and tertiary bytes of each column, with a
		// footer joining score and limit.
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));

		// redondea las posiciones al valor inicial		
		int x0 = sx;
		y = etiqueta3;
		int fy = y;
		ensurePageSpace(mirx);
		if(y != etiqueta3) {
			etiqueta3 = y;
			fy = y;
		}
		if(x0 != x) {
			x0 = x;
			sx = x;
		}

		// dibuja los bordes
		g.drawRect(x0, 
				y - (minitexto - 1), 
				maxlong, 
				(alturalinea * (Quiniela.columnCount + 3)) + 2
		);
		// formatea el encabezado
		g.setFont(new Font(decodeString(""), 
				Font.BOLD, 
				minitexto
		));
		g.drawString(decodeString(""), x0, y);
		g.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				minitexto
		));
		g.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				minitexto - 4
		));		
		int id = tb.getSubId() + 1;
		g.drawString(decodeString("")+(new Integer(id)).toString(), x0, y + alturalinea / 2);

		g.setFont(new Font(decodeString(""), 
				Font.PLAIN, 
				minitexto
		));


		y += (alturalinea * 2);
		// dibuja los numeros
		int x1 = x0 + (espacioposible * 2);
		int tx = x1;

		// Row numbers 1 to columnCount, right-aligned in two characters.
		for(int i = 0; i < Quiniela.columnCount; i++) {                         
			String x = ""; 
			if((i + 1) < 10) x += " ";
			x += (new Integer(i + 1)).toString();
			for(int j = 0; j < 2; j++) {
				g.drawString(letter(x, j), 
						x1 + (anchocaracter * j), 
						y + (i * alturalinea)
				);
			}
		}                         

		// se desplaza a las columnas de primas
		x1 = tx + (anchocasilla - (espacioposible * 2));
		// The value columns start one cell less two paddings right of the numbers, measured from
		// the block's top line.
		y = fy;
		// primeras
		y += alturalinea;
		int cy0 = y;
		String keyb = decodeString("");
		g.drawString(keyb, x1, y);
		y += alturalinea;
		tx = x1 + espacioposible;
		// Primary, secondary and tertiary bytes go in three boxes one cell apart, each with its
		// title one line above it.
		drawByteRow(tb.getPrimary(), tx);
		// segundas
		tx += anchocasilla;
		x1 = tx;
		y = cy0;
		keyb = decodeString("");
		g.drawString(keyb, x1, y);
		y += alturalinea;
		tx = x1 + espacioposible;
		drawByteRow(tb.getSecondary(), tx);
		// terceras
		tx += anchocasilla;
		x1 = tx;
		y = cy0;
		keyb = decodeString("");
		g.drawString(keyb, x1, y);
		y += alturalinea;
		tx = x1 + espacioposible;
		drawByteRow(tb.getTertiary(), tx);

		y += alturalinea * Quiniela.columnCount;
		// pie del tablero
		int val = tb.getScore();
		// Score and limit are joined, each left out when negative, and the text is centred in
		// maxlong: a block 95 wide and text 45 wide give an offset of 25.
		keyb = decodeString("");
		if(val >= 0)
			keyb += val;
		keyb += decodeString("");
		val = tb.getLimit();
		if(val >= 0)
			keyb += val;
		
		val = g.getFontMetrics().charsWidth(keyb.toCharArray(), 0, keyb.length());
		val = (maxlong - val) / 2;
		g.drawString(keyb, sx + val, y);  
		
		// x moves four cells, five paddings and one character.
		x += (anchocasilla + espacioposible) * 4 + espacioposible + anchocaracter;
		indice2 = x;
		
	}

	// metodos de dibujo de tablas

	/**
	 * Metodo que formatea un tablero de columnas: tabla de aciertos de una
	 * colle
	 * @param sx posicion horizontal inicio
	 * @param tb referencia al tablero
	 */
	private void drawColumns(int sx, ColumnBoard tb) {

        // redondea las posiciones al valor inicial
        y = etiqueta3; blockStartY = y;

		// Saves the shared widths, since each chunk overwrites them, and restores them after the
		// last chunk.
		int x0 = sx;
		int bu = anchocasilla, bv = anchocaracter, bw = mirx, bx = espacioposible;
		int sa = 0;

        // Columns go in chunks of at most nine, so 20 columns give chunks of 9, 9 and 2.
        while(sa < tb.num_columnas) {

			// asigna el numero de columnas aceptable
			int num = tb.num_columnas - sa;
			if(num > 9) num = 9;

			// recalcula los tamanos de las cajas
			g.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					minitexto
			));			
			String key2 = decodeString("");
			anchocasilla = g.getFontMetrics().charsWidth(key2.toCharArray(), 0, key2.length());

			String space = "";
			espacioposible = g.getFontMetrics().charsWidth(space.toCharArray(), 0, space.length()) / 2;

			key2 = decodeString("");
			g.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					minitexto - 1
			));			
			int csizew = g.getFontMetrics().charsWidth(key2.toCharArray(), 0, key2.length());
					
			g.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					minitexto
			));		
			// Column width is two cells, a measured hit column and three paddings.
			mirx = anchocasilla * 2 + csizew + (3 * espacioposible);

			// se pasa a la linea siguiente
        	if(num * (mirx + espacioposible) + espacioposible + indice2 > (pageSize.getWidth() - margenizda) || sa > 0) {
                    	   // Reached for the first chunk only when it does not fit after indice2,
                    	   // and always for every later chunk; the chunk then starts a new band at
                    	   // the left margin.
                    	   y += (alturalinea * (Quiniela.columnCount + 3)) + alturalinea / 2 + 4;  
                    	   x0 = margenizda;
						   blockStartY = y;
	                }

			etiqueta2 = y;
		    int _x0 = x;
			x = x0;
			// Runs with x set to x0 and then restores x, so only reserveRowSpace's changes to y,
			// etiqueta2 and the page remain.
			reserveRowSpace(x0);
			x = _x0;

		    // restaura la posicion vertical
		    y = etiqueta2;
			etiqueta = y;
			etiqueta2 = y;
		
			// dibuja los bordes
			y--;
			g.drawRect(x0, 
					y - (minitexto - 1), 
					num * (mirx + espacioposible) + espacioposible, 
					(alturalinea * (Quiniela.columnCount + 3)) + 2
			);
			// formatea el encabezado
			g.setFont(new Font(decodeString(""), 
					Font.BOLD, 
					minitexto
			));
			String id = decodeString("");
			// For chunks of fewer than three columns, the title is chosen by whether the board has
			// one column in total.
			if(num < 3) {
				if(tb.num_columnas == 1)
					id = decodeString("");
				else
					id = decodeString("");
            }
			g.drawString(id, x0, y);
			g.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					minitexto
			));
			// fuerza la coordenada vertical a la fila segunda
			y += alturalinea;
			// columna segunda del tablero
			for(int i = 0; i < num; i++) {
				// Each column starts 2 pixels higher, and its box spans columnCount+2 lines.
				y -= 2;
				g.drawRect(x0 + espacioposible, (y - (minitexto - 1)), mirx, alturalinea * (Quiniela.columnCount + 2) + 2);
				// forma la posicion del tablero y el caracter
				g.setFont(new Font(decodeString(""), 
						Font.BOLD, 
						minitexto
				));
				g.drawString(" " + (i + 1 + sa), x0 + espacioposible, y);
			
				g.setFont(new Font(decodeString(""), 
						Font.PLAIN, 
						minitexto
				));
				// incrementa la coordenada vertical
                                y += alturalinea;

		    	// entraa el valor
				g.drawString(decodeString(""), x0 + (espacioposible * 2), y);	
				// incrementa la coordenada vertical
				y += alturalinea;
				// forma las columnas del tablero
				g.drawRect(x0 + (espacioposible * 2), y - (minitexto - 1), anchocasilla, Quiniela.columnCount * alturalinea);

				drawGridLines(x0 + (espacioposible * 2), y - (minitexto - 1), anchocasilla);
				// The column's key flags fill filas, and three characters per row are drawn.
				formatRowFlags(tb.col_aciertos[i + sa].getKey());
				// extrae las columnas propiamente dichas
				String item = "";
				for(int j = 0; j < filas.length; j++) {
					for(int k = 0; k < 3; k++) {
						String x = letter(filas[j], k);
						g.drawString(x, x0 + (anchocaracter	* (k + 1)), y + (j * alturalinea));
					}
				}

				// guarda posicion inicial de columnas de rasgos
				y -= (alturalinea * 2);
				x0 += espacioposible + anchocasilla;
				g.setFont(new Font(decodeString(""),
						Font.PLAIN,
						minitexto - 2
				));
				String key = decodeString("");
				g.drawString(key, x0, y);
				g.setFont(new Font(decodeString(""),
						Font.PLAIN,
						minitexto
				));
                		
				// se desplaza al area de rasgos
				y += alturalinea;
				x0 += espacioposible * 2;
                		
				// obtiene el ancho de caracter
				key2 = "";
				anchocaracter = g.getFontMetrics().charsWidth(key2.toCharArray(), 0, key2.length());

				// formatea los rasgos en memoria
				formatCodeList(tb.col_aciertos[i + sa]);
				// Position numbers go in a box csizew wide, using an anchocaracter measured for
				// this font that is restored a few lines below.
				g.drawRect(x0, y - (minitexto - 1), csizew, alturalinea * filas.length);
				// formatea el array de rasgos
				for(int j = 0; j < filas.length; j++) {
					for(int k = 0; k < filas[j].length(); k++) {
						String x = letter(filas[j], k);	
						g.drawString(x, x0 + (anchocaracter * (k + 1)), y + (j * alturalinea));
					}
				}
                y += alturalinea; 
				x0 += csizew;

				anchocaracter = bv;
				g.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					minitexto - 2
				));
				g.drawString(decodeString(""), x0 + espacioposible, y);

				y += alturalinea;
				g.setFont(new Font(decodeString(""), 
					Font.PLAIN, 
					minitexto - 3
				));
				// formatea el array de rasgos
				formatCodeValues(tb.col_aciertos[i + sa]);
				// Values are drawn from row 2 onward, in a font 3 points below the base.
				drawTextRows(filas, x0, 2);
                		
				// reajusta las posiciones
				x0 += (anchocasilla + espacioposible);
					// The next column starts again just under the chunk's band top.
					y = blockStartY - 1 + alturalinea;
            }
            sa += num;
        }

		anchocasilla = bu;
        mirx = bw;
        espacioposible = bx;
        // x lands three paddings past the last column, and all three band anchors move to the
        // final y.
        x = x0 + (espacioposible * 3);
		etiqueta3 = y;
		etiqueta = y;
		etiqueta2 = y;

    }

	/**
	 * Same column layout as drawColumns, but in a single chunk of any size. It wraps only when the
	 * whole board would pass the page width after indice2.
	 */
	private void drawColumnGroup(int startPos, ColumnBoard gb)
	{
	  y = etiqueta3 + 0;
	  blockStartY = y;
	  int colStart = startPos;
	  int tmpW = anchocasilla;
	  int tmpC = anchocaracter;
	  int tmpB = mirx;
	  int tmpP = espacioposible;
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  String test = decodeString("");
	  anchocasilla = g.getFontMetrics().charsWidth(test.toCharArray(), 0, test.length());
	  String msg = "";
	  espacioposible = g.getFontMetrics().charsWidth(msg.toCharArray(), 0, msg.length()) / 2;
	  String test2 = decodeString("");
	  g.setFont(new Font(decodeString(""), 0, minitexto - 1));
	  int aciertoW = g.getFontMetrics().charsWidth(test2.toCharArray(), 0, test2.length());
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  mirx = anchocasilla * 2 + aciertoW + espacioposible * 3;
	  // move to the next band when the group does not fit in the page width
	  boolean wrap = gb.num_columnas * (mirx + espacioposible) + espacioposible + indice2 > pageSize.getWidth() - margenizda;
	  if (wrap)
	  {
	    y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 4;
	    colStart = margenizda;
	  }
	  etiqueta = y;
	  etiqueta2 = y;
	  // One pixel up, so the box sits one pixel above the band line.
	  y--;
	  g.drawRect(colStart, y - (minitexto - 1), gb.num_columnas * (mirx + espacioposible) + espacioposible, alturalinea * (Quiniela.columnCount + 3) + 2);
	  g.setFont(new Font(decodeString(""), 1, minitexto));
	  String titulo = decodeString("");
	  if (gb.num_columnas < 3)
	    if (gb.num_columnas == 1) titulo = decodeString(""); else titulo = decodeString("");
	  g.drawString(titulo, colStart, y);
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  y += alturalinea;
	  for (int gi = 0; gi < gb.num_columnas; gi++)
	  {
	    y -= 2;
	    g.drawRect(colStart + espacioposible, y - (minitexto - 1), mirx, alturalinea * (Quiniela.columnCount + 2) + 2);
	    g.setFont(new Font(decodeString(""), 1, minitexto));
	    g.drawString(" " + (gi + 1), colStart + espacioposible, y);
	    g.setFont(new Font(decodeString(""), 0, minitexto));
	    y += alturalinea;
	    g.drawString(decodeString(""), colStart + espacioposible * 2, y);
	    y += alturalinea;
	    g.drawRect(colStart + espacioposible * 2, y - (minitexto - 1), anchocasilla, Quiniela.columnCount * alturalinea);
	    drawGridLines(colStart + espacioposible * 2, y - (minitexto - 1), anchocasilla);
	    formatRowFlags(gb.col_aciertos[gi].getKey());
	    String chars = "";
	    for (int r = 0; r < filas.length; r++)
	      for (int c = 0; c < 3; c++)
	      {
	        chars = letter(filas[r], c);
	        g.drawString(chars, colStart + anchocaracter * (c + 1), y + r * alturalinea);
	      }
	    y -= alturalinea * 2;
	    int colPedirX = colStart + (espacioposible + anchocasilla);
	    g.setFont(new Font(decodeString(""), 0, minitexto - 2));
	    String pedirStr = decodeString("");
	    g.drawString(pedirStr, colPedirX, y);
	    g.setFont(new Font(decodeString(""), 0, minitexto));
	    y += alturalinea;
	    int colCodeX = colPedirX + espacioposible * 2;
	    String code0 = "";
	    anchocaracter = g.getFontMetrics().charsWidth(code0.toCharArray(), 0, code0.length());
	    formatCodeList(gb.col_aciertos[gi]);
	    int colWidth = aciertoW;
	    g.drawRect(colCodeX, y - (minitexto - 1), colWidth, alturalinea * filas.length);
	    for (int r = 0; r < filas.length; r++)
	      for (int c = 0; c < filas[r].length(); c++)
	      {
	        chars = letter(filas[r], c);
	        g.drawString(chars, colCodeX + anchocaracter * (c + 1), y + r * alturalinea);
	      }
	    y += alturalinea;
	    int colValueX = colCodeX + colWidth;
	    anchocaracter = tmpC;
	    g.setFont(new Font(decodeString(""), 0, minitexto - 2));
	    String codeStr = decodeString("");
	    g.drawString(codeStr, colValueX + espacioposible, y);
	    y += alturalinea;
	    g.setFont(new Font(decodeString(""), 0, minitexto - 3));
	    formatCodeValues(gb.col_aciertos[gi]);
	    drawTextRows(filas, colValueX, 2);
	    colStart = colValueX + (anchocasilla + espacioposible);
	  }
	  anchocasilla = tmpW;
	  mirx = tmpB;
	  espacioposible = tmpP;
	  // Restores the shared widths. x goes three paddings past the last column, and y returns just
	  // under the band top.
	  x = colStart + espacioposible * 3;
	  y = blockStartY - 1 + alturalinea;
	}
	/**
	 * Draws one mark column per long value and one numbered flag column per int. It wraps to a new
	 * band when the whole block would pass the page width.
	 */
	private void drawLongIntRow(LineCondition lc)
	{
	  y = etiqueta;
	  int baseX = x;
	  // This local hides the field of the same name; of the anchors, only etiqueta changes outside
	  // the method.
	  int etiqueta4 = y;
	  int tmpW = anchocasilla;
	  int tmpC = anchocaracter;
	  String caption = decodeString("");
	  g.setFont(new Font(decodeString(""), 0, minitexto - 2));
	  int labelW = g.getFontMetrics().charsWidth(caption.toCharArray(), 0, caption.length());
	  g.setFont(new Font(decodeString(""), 0, minitexto - 1));
	  int dataW = g.getFontMetrics().charsWidth(caption.toCharArray(), 0, caption.length());
	  long[] values = lc.getLeft();
	  int[] flags = lc.getRight();
	  // 3 values 20 wide, 2 flags 10 wide and padding 3 give 60 + 20 + 12 = 92.
	  int totalW = values.length * dataW + flags.length * labelW + espacioposible * 4;
	  if (x + totalW > pageSize.getWidth())
	  {
	    x = margenizda;
	    baseX = x;
	    y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 4 - 1;
	    etiqueta = y;
	    etiqueta4 = y;
	  }
	  g.drawRect(x, etiqueta - (minitexto - 1), totalW, (Quiniela.columnCount + 3) * alturalinea + 2);
	  g.setFont(new Font(decodeString(""), 1, minitexto));
	  // The title branch is chosen by the value count: 7 or more, 5 or 6, or fewer.
	  if (values.length >= 7)
	    g.drawString(decodeString(""), x, y); else
	  if (values.length >= 5) g.drawString(decodeString(""), x, y); else
	    g.drawString(decodeString(""), x, y);
	  g.setFont(new Font(decodeString(""), 0, minitexto - 4));
	  g.drawString(decodeString("") + new Integer(lc.getItemIndex() + 1).toString(), x, y + alturalinea / 2);
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  y += alturalinea * 3;
	  x += espacioposible;
	  y--;
	  drawGridLines(x, y - (minitexto - 1), values.length * dataW);
	  for (int s = 0; s < values.length; s++)
	  {
	    formatRowFlags(values[s]);
	    g.drawRect(x, y - (minitexto - 1), dataW, alturalinea * filas.length);
	    String val = "";
	    for (int r = 0; r < filas.length; r++)
	      for (int gi = 0; gi < filas[r].length(); gi++)
	      {
	        val = letter(filas[r], gi);
	        g.drawString(val, x + 1 + anchocaracter * gi, y + r * alturalinea);
	      }
	    x += dataW;
	  }
	  x += espacioposible * 2;
	  y++;
	  y -= alturalinea * 2;
	  if (flags.length >= 9)
	    g.drawString(decodeString(""), x, y); else
	  if (flags.length > 5) g.drawString(decodeString(""), x, y); else
	    g.drawString(decodeString(""), x, y);
	  y += alturalinea;
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  // Flag columns borrow labelW as the cell width. Both widths are restored afterwards.
	  anchocasilla = labelW;
	  String test = "";
	  anchocaracter = g.getFontMetrics().charsWidth(test.toCharArray(), 0, test.length());
	  y -= 2;
	  for (int s = 0; s < flags.length; s++)
	  {
	    drawRows(flags[s], x, true, false);
	    x += anchocasilla;
	  }
	  anchocasilla = tmpW;
	  anchocaracter = tmpC;
	  x += espacioposible * 3;
	  // The next block starts 10 pixels right of this box, replacing the step just above.
	  x = baseX + totalW + 10;
	  etiqueta = etiqueta4;
	}
	/**
	 * Draws a mark column per group, a column of row numbers from 0 to columnCount, and a column
	 * showing each row's low and high value.
	 */
	private void drawLongTable(SlotState st)
	{
	  y = etiqueta;
	  int baseX = x;
	  int etiqueta4 = y;
	  int tmpW = anchocasilla;
	  String t1 = decodeString("");
	  g.setFont(new Font(decodeString(""), 0, minitexto - 1));
	  int labelW = g.getFontMetrics().charsWidth(t1.toCharArray(), 0, t1.length());
	  String t2 = decodeString("");
	  g.setFont(new Font(decodeString(""), 0, minitexto - 2));
	  int idxW = g.getFontMetrics().charsWidth(t2.toCharArray(), 0, t2.length());
	  String t3 = decodeString("");
	  int hW = g.getFontMetrics().charsWidth(t3.toCharArray(), 0, t3.length());
	  long[] values = st.getGroups();
	  // Width of the group columns, the padding, the index column and the value column.
	  int totalW = values.length * labelW + espacioposible * 4 + idxW + hW;
	  if (x + totalW > pageSize.getWidth())
	  {
	    x = margenizda;
	    y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 4 - 1;
	    etiqueta = y;
	    baseX = x;
	    etiqueta4 = y;
	  }
	  g.drawRect(x, etiqueta - (minitexto - 1), totalW, (Quiniela.columnCount + 3) * alturalinea + 2);
	  g.setFont(new Font(decodeString(""), 1, minitexto));
	  if (values.length <= 3)
	    g.drawString(decodeString(""), x, y); else
	    g.drawString(decodeString(""), x, y);
	  g.setFont(new Font(decodeString(""), 0, minitexto - 4));
	  g.drawString(decodeString("") + new Integer(st.getSizeZ() + 1).toString(), x, y + alturalinea / 2);
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  y += alturalinea * 3;
	  x += espacioposible;
	  y--;
	  drawGridLines(x, y - (minitexto - 1), values.length * labelW);
	  for (int s = 0; s < values.length; s++)
	  {
	    formatRowFlags(values[s]);
	    g.drawRect(x, y - (minitexto - 1), labelW, alturalinea * filas.length);
	    String val = "";
	    for (int r = 0; r < filas.length; r++)
	      for (int gi = 0; gi < filas[r].length(); gi++)
	      {
	        val = letter(filas[r], gi);
	        g.drawString(val, x + 1 + anchocaracter * gi, y + r * alturalinea);
	      }
	    x += labelW;
	  }
	  x += espacioposible * 2;
	  y -= alturalinea * 2;
	  y += alturalinea;
	  g.drawString(decodeString(""), x, y - alturalinea);
	  g.drawRect(x, y - (minitexto - 1), hW, alturalinea * (Quiniela.columnCount + 1));
	  String tmp = "";
	  int iW = g.getFontMetrics().charsWidth(tmp.toCharArray(), 0, tmp.length());
	  // row numbers, right-aligned to two characters
	  for (int gi = 0; gi < Quiniela.columnCount + 1; gi++)
	  {
	    tmp = "";
	    if (gi < 10) tmp = " ";
	    tmp += new Integer(gi).toString();
	    for (int c = 0; c < tmp.length(); c++)
	      g.drawString(letter(tmp, c), x + 1 + iW * c, y + gi * alturalinea);
	  }
	  x += hW;
	  g.drawString(decodeString(""), x, y - alturalinea);
	  filas = new String[Quiniela.columnCount + 1];
	  byte[] lows = st.getLowBits();
	  byte[] highs = st.getHighBits();
	  // lows and highs need columnCount+1 entries. A negative low becomes a filler text, and a
	  // negative high adds nothing.
	  for (int gi = 0; gi < Quiniela.columnCount + 1; gi++)
	  {
	    filas[gi] = "";
	    if (lows[gi] >= 0)
	    {
	      if (lows[gi] < 10) filas[gi] += " ";
	      filas[gi] += new Byte(lows[gi]).toString() + "";
	    }
	    else
	      filas[gi] = decodeString("");
	    if (highs[gi] >= 0)
	    {
	      if (filas[gi].indexOf("") < 0) filas[gi] += "";
	      if (highs[gi] < 10) filas[gi] += " ";
	      filas[gi] += new Byte(highs[gi]).toString();
	    }
	  }
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  String t = "";
	  y--;
	  int digitW = g.getFontMetrics().charsWidth(t.toCharArray(), 0, t.length());
	  for (int gi = 0; gi < filas.length; gi++)
	    for (int c = 0; c < filas[gi].length(); c++)
	    {
	      t = letter(filas[gi], c);
	      g.drawString(t, x + 1 + digitW * c, y + gi * alturalinea);
	    }
	  g.drawRect(x, y - (minitexto - 1), idxW, alturalinea * filas.length);
	  x += idxW + espacioposible * 3;
	  x = baseX + totalW + 10;
	  etiqueta = etiqueta4;
	}
	/**
	 * Like drawLongIntRow, but after the mark columns it prints the low and high index, each only
	 * when positive.
	 */
	private void drawLongWithBytes(GroupState gs)
	{
	  y = etiqueta;
	  int baseX = x;
	  int etiqueta4 = y;
	  int tmpW = anchocasilla;
	  int tmpC = anchocaracter;
	  // This local hides the tituloVentana field.
	  String tituloVentana = decodeString("");
	  g.setFont(new Font(decodeString(""), 0, minitexto - 2));
	  int labelW = g.getFontMetrics().charsWidth(tituloVentana.toCharArray(), 0, tituloVentana.length());
	  g.setFont(new Font(decodeString(""), 0, minitexto - 1));
	  int dataW = g.getFontMetrics().charsWidth(tituloVentana.toCharArray(), 0, tituloVentana.length());
	  long[] values = gs.getGroups();
	  byte lowVal = gs.getLowIndex();
	  byte highVal = gs.getHighIndex();
	  int totalW = values.length * dataW + 3 * labelW + espacioposible * 4;
	  if (x + totalW > pageSize.getWidth())
	  {
	    x = margenizda;
	    y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 4 - 1;
	    etiqueta = y;
	    etiqueta4 = y;
	    baseX = x;
	  }
	  g.drawRect(x, etiqueta - (minitexto - 1), totalW, (Quiniela.columnCount + 3) * alturalinea + 2);
	  g.setFont(new Font(decodeString(""), 1, minitexto));
	  if (values.length >= 7)
	    g.drawString(decodeString(""), x, y); else
	  if (values.length >= 5) g.drawString(decodeString(""), x, y); else
	    g.drawString(decodeString(""), x, y);
	  g.setFont(new Font(decodeString(""), 0, minitexto - 4));
	  g.drawString(decodeString("") + new Integer(gs.getSizeZ() + 1).toString(), x, y + alturalinea / 2);
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  y += alturalinea * 3;
	  x += espacioposible;
	  y--;
	  drawGridLines(x, y - (minitexto - 1), values.length * dataW);
	  for (int s = 0; s < values.length; s++)
	  {
	    formatRowFlags(values[s]);
	    g.drawRect(x, y - (minitexto - 1), dataW, alturalinea * filas.length);
	    String val = "";
	    for (int r = 0; r < filas.length; r++)
	      for (int gi = 0; gi < filas[r].length(); gi++)
	      {
	        val = letter(filas[r], gi);
	        g.drawString(val, x + 1 + anchocaracter * gi, y + r * alturalinea);
	      }
	    x += dataW;
	  }
	  x += espacioposible * 2;
	  y++;
	  y -= alturalinea * 2;
	  y += alturalinea;
	  g.setFont(new Font(decodeString(""), 0, minitexto));
	  anchocasilla = labelW;
	  String test = "";
	  anchocaracter = g.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0, decodeString("").length());
	  // pad both values with spaces until they are at least as wide as the reference text
	  String tmpLow = new Integer(lowVal).toString();
	  while (g.getFontMetrics().charsWidth(tmpLow.toCharArray(), 0, tmpLow.length()) < anchocaracter)
	    tmpLow = " " + tmpLow + " ";
	  String tmpHigh = new Integer(highVal).toString();
	  while (g.getFontMetrics().charsWidth(tmpHigh.toCharArray(), 0, tmpHigh.length()) < anchocaracter)
	    tmpHigh = " " + tmpHigh + " ";
	  y -= 2;
	  g.drawString(decodeString(""), x + 10, etiqueta + alturalinea * 2);
	  if (lowVal > 0)
	    g.drawString(tmpLow, x + 10, etiqueta + alturalinea * 3);
	  g.drawString(decodeString(""), x + 10, etiqueta + alturalinea * 5);
	  if (highVal > 0)
	    g.drawString(tmpHigh, x + 10, etiqueta + alturalinea * 6);
	  x += anchocasilla;
	  anchocasilla = tmpW;
	  anchocaracter = tmpC;
	  x += espacioposible * 3;
	  x = baseX + totalW + 10;
	  etiqueta = etiqueta4;
	}

	/**
	 * Same layout as drawLongWithBytes for a BetColumn. Its wrap step adds 3 pixels, the same
	 * amount as 4 - 1 in the other blocks.
	 */
	private void drawCountedBlock(BetColumn col) {
		y = etiqueta;
		int saveCellWidth = anchocasilla;
		int saveCharWidth = anchocaracter;
		int saveCursorX = x;
		int saveCursorY = y;
		// Probe string used only for width measurement at two font sizes.
		String probe = decodeString("");
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
		int digitBlockW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 1));
		int cellW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		long[] tickets = col.getValues();
		byte minCount = col.getLowIndex();
		byte maxCount = col.getHighIndex();
		int colW = tickets.length * cellW + digitBlockW * 3 + espacioposible * 4;
		if (x + colW > pageSize.getWidth()) {
			x = margenizda;
			y += alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 3;
			etiqueta = y;
			saveCursorY = y;
			saveCursorX = x;
		}
		g.drawRect(x, etiqueta - (minitexto - 1), colW, alturalinea * (Quiniela.columnCount + 3) + 2);
		g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
		if (tickets.length >= 7) {
			g.drawString(decodeString(""), x, y);
		} else if (tickets.length >= 5) {
			g.drawString(decodeString(""), x, y);
		} else {
			g.drawString(decodeString(""), x, y);
		}
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 4));
		g.drawString(decodeString("") + (new Integer(col.getStepCount() + 1)).toString(), x, y + alturalinea / 2);
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
		y += alturalinea * 3;
		x += espacioposible;
		y--;
		drawGridLines(x, y - (minitexto - 1), tickets.length * cellW);
		String t = "";
		for (int colI = 0; colI < tickets.length; colI++) {
			formatRowFlags(tickets[colI]);
			g.drawRect(x, y - (minitexto - 1), cellW, alturalinea * filas.length);
			for (int row = 0; row < filas.length; row++) {
				for (int k = 0; k < filas[row].length(); k++) {
					t = letter(filas[row], k);
					g.drawString(t, x + 1 + anchocaracter * k, y + row * alturalinea);
				}
			}
			x += cellW;
		}
		x += espacioposible * 2;
		y++;
		y -= alturalinea * 2;
		y += alturalinea;
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
		anchocasilla = digitBlockW;
		t = "";
		anchocaracter = g.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0, decodeString("").length());
		String n = (new Integer(minCount)).toString();
		while (g.getFontMetrics().charsWidth(n.toCharArray(), 0, n.length()) < anchocaracter) {
			n = " " + n + " ";
		}
		String xs = (new Integer(maxCount)).toString();
		while (g.getFontMetrics().charsWidth(xs.toCharArray(), 0, xs.length()) < anchocaracter) {
			xs = " " + xs + " ";
		}
		y -= 2;
		g.drawString(decodeString(""), x + 10, etiqueta + alturalinea * 2);
		if (minCount > 0) {
			g.drawString(n, x + 10, etiqueta + alturalinea * 3);
		}
		g.drawString(decodeString(""), x + 10, etiqueta + alturalinea * 5);
		if (maxCount > 0) {
			g.drawString(xs, x + 10, etiqueta + alturalinea * 6);
		}
		x += anchocasilla;
		anchocasilla = saveCellWidth;
		anchocaracter = saveCharWidth;
		x += espacioposible * 3;
		x = saveCursorX + colW + 10;
		etiqueta = saveCursorY;
	}

	/**
	 * Draws only the mark columns of a LongTable, with no index values.
	 */
	private void drawBlock(LongTable entry) {
		y = etiqueta;
		int saveCellWidth = anchocasilla;
		int saveCharWidth = anchocaracter;
		int saveCursorX = x;
		int saveCursorY = y;
		// Probe string used only for width measurement at two font sizes.
		String probe = decodeString("");
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
		g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 1));
		int cellW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		long[] tickets = entry.getValues();
		int blockW = tickets.length * cellW + espacioposible * 2;
		if (x + blockW > pageSize.getWidth()) {
			x = margenizda;
			y += alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 3;
			etiqueta = y;
			saveCursorX = x;
			saveCursorY = y;
			// When the wrap reaches the page height, only the header text is drawn at the cursor;
			// no new page Graphics is taken here.
			if (y >= pageSize.height) {
				drawFooter();
				etiqueta = y;
			}
		}
		g.drawRect(x, etiqueta - (minitexto - 1), blockW, alturalinea * (Quiniela.columnCount + 3) + 2);
		g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
		if (tickets.length >= 7) {
			g.drawString(decodeString(""), x, y);
		} else if (tickets.length >= 5) {
			g.drawString(decodeString(""), x, y);
		} else {
			g.drawString(decodeString(""), x, y);
		}
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
		y += alturalinea * 3;
		x += espacioposible;
		y--;
		drawGridLines(x, y - (minitexto - 1), tickets.length * cellW);
		String t = "";
		for (int colI = 0; colI < tickets.length; colI++) {
			formatRowFlags(tickets[colI]);
			g.drawRect(x, y - (minitexto - 1), cellW, alturalinea * filas.length);
			for (int row = 0; row < filas.length; row++) {
				for (int k = 0; k < filas[row].length(); k++) {
					t = letter(filas[row], k);
					g.drawString(t, x + 1 + anchocaracter * k, y + row * alturalinea);
				}
			}
			x += cellW;
		}
		x = saveCursorX + blockW + 10;
		etiqueta = saveCursorY;
	}

	/**
	 * Draws two mask columns, each followed by a column listing the row numbers whose bit is set
	 * in choice A.
	 */
	private void drawPairBlock(SolverState2 col) {
		y = etiqueta;
		int saveCellWidth = anchocasilla;
		int saveCharWidth = anchocaracter;
		int saveCursorX = x;
		int saveCursorY = y;
		// Probe string used only for width measurement at two font sizes.
		String probe = decodeString("");
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
		g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 1));
		int cellW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		long d1 = col.getMaskA();
		long d2 = col.getMaskB();
		int g1 = col.getChoiceA();
		col.getChoiceB();
		int colW = 6 * cellW + espacioposible * 2;
		if (x + colW > pageSize.getWidth()) {
			x = margenizda;
			y += alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 3;
			etiqueta = y;
			saveCursorY = y;
			saveCursorX = x;
		}
		g.drawRect(x, etiqueta - (minitexto - 1), colW, alturalinea * (Quiniela.columnCount + 3) + 2);
		g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
		g.drawString(decodeString(""), x, y);
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 4));
		g.drawString(decodeString("") + (new Integer(col.getIndex() + 1)).toString(), x, y + alturalinea / 2);
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
		g.drawString(decodeString(""), x, y + alturalinea);
		y += alturalinea * 3;
		x += espacioposible;
		y--;
		drawGridLines(x, y - (minitexto - 1), cellW);
		drawGridLines(x + cellW * 3, y - (minitexto - 1), cellW);
		String t = "";
		formatRowFlags(d1);
		g.drawRect(x, y - (minitexto - 1), cellW, alturalinea * filas.length);
		for (int row = 0; row < filas.length; row++) {
			for (int k = 0; k < filas[row].length(); k++) {
				t = letter(filas[row], k);
				g.drawString(t, x + 1 + anchocaracter * k, y + row * alturalinea);
			}
		}
		x += cellW;
		g.drawString(decodeString(""), x + 1 + anchocaracter, y - alturalinea);
		for (int row = 0; row < filas.length; row++) {
			// Row numbers start at 0, so g1 of 6 lists 1 and 2.
			if ((g1 & (1 << row)) != 0) {
				g.drawString((new Integer(row)).toString(), x + 1 + anchocaracter, y + row * alturalinea);
			}
		}
		x += cellW * 2;
		formatRowFlags(d2);
		g.drawRect(x, y - (minitexto - 1), cellW, alturalinea * filas.length);
		for (int row = 0; row < filas.length; row++) {
			for (int k = 0; k < filas[row].length(); k++) {
				t = letter(filas[row], k);
				g.drawString(t, x + 1 + anchocaracter * k, y + row * alturalinea);
			}
		}
		x += cellW;
		g.drawString(decodeString(""), x + 1 + anchocaracter, y - alturalinea);
		for (int row = 0; row < filas.length; row++) {
			if ((g1 & (1 << row)) != 0) {
				g.drawString((new Integer(row)).toString(), x + 1 + anchocaracter, y + row * alturalinea);
			}
		}
		x += espacioposible * 2;
		y++;
		y -= alturalinea * 2;
		y += alturalinea;
		x = saveCursorX + colW + 10;
		etiqueta = saveCursorY;
	}

	/**
	 * Lists four byte tables in running columns. Each line gives a row's total and its positive
	 * entries.
	 */
	private void drawByteGrid(ByteTables integralAnalyzer) {
		int saveCursorX = x;
		y = etiqueta;
		int saveCursorY = y;
		int rowsPerCol = 28;
		int totalRows = integralAnalyzer.getCountH() + integralAnalyzer.getCountI() + integralAnalyzer.getCountJ() + integralAnalyzer.getCountK();
		decodeString("");
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
		int labelW = g.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0, decodeString("").length());
		int valW = g.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0,
				decodeString("").length());
		// The number of visual columns is the ceiling of rows over 29, capped at 4 for the box: 58
		// rows give 2 and 60 give 3, while zero rows give a box with padding only.
		int groupCount = 1 + totalRows / (rowsPerCol + 1);
		if (totalRows % (rowsPerCol + 1) == 0) {
			groupCount--;
		}
		if (groupCount > 4) {
			groupCount = 4;
		}
		int sectionW = groupCount * (labelW + valW) + espacioposible * 2;
		if (x + sectionW > pageSize.getWidth()) {
			x = margenizda;
			saveCursorX = x;
			y += alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 3;
			etiqueta = y;
			saveCursorY = y;
		}
		g.drawRect(x, etiqueta - (minitexto - 1), sectionW, alturalinea * (Quiniela.columnCount + 3) + 2);
		// Three quarters of a line, with the division done first: a line height of 10 gives 6.
		int lineStep = alturalinea / 4 * 3;
		g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
		g.drawString(decodeString(""), x, y);
		g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
		y += alturalinea * 2;
		x += espacioposible;
		int localLine = 0;
		if (integralAnalyzer.getCountH() > 0) {
			byte[][] mask = integralAnalyzer.getTableH();
			int prevNnz = -1;
			for (int i = 0; i < mask.length; i++) {
				int nnz = 0;
				for (int j = 0; j < 8; j++) {
					nnz += mask[i][j];
				}
				String str = "";
				// The total is printed only when it changes from the previous row or at the top of
				// a column.
				if (nnz != prevNnz || localLine == 0) {
					str = (new Integer(nnz)).toString() + decodeString("");
				}
				g.drawString(str, x, y + localLine * lineStep);
				int col = 0;
				String rec = "";
				for (col = 0; col < 8; col++) {
					if (mask[i][col] > 0) {
						if (col > 0) {
							rec = rec + "";
						}
						rec = rec + (new Byte(mask[i][col])).toString();
					}
				}
				g.drawString(rec, x + labelW, y + localLine * lineStep);
				localLine++;
				// localLine runs from 0 to 28 before the next visual column, giving 29 lines per
				// column. The count carries across all four tables.
				if (localLine > rowsPerCol) {
					x += valW + labelW;
					localLine = 0;
				}
				prevNnz = nnz;
			}
		}
		if (integralAnalyzer.getCountI() > 0) {
			byte[][] mask = integralAnalyzer.getTableI();
			int prevNnz = -1;
			for (int i = 0; i < mask.length; i++) {
				int nnz = 0;
				for (int j = 0; j < 8; j++) {
					nnz += mask[i][j];
				}
				String str = "";
				if (nnz != prevNnz || localLine == 0) {
					str = (new Integer(nnz)).toString() + decodeString("");
				}
				g.drawString(str, x, y + localLine * lineStep);
				int col = 0;
				String rec = "";
				for (col = 0; col < 8; col++) {
					if (mask[i][col] > 0) {
						if (col > 0) {
							rec = rec + "";
						}
						rec = rec + (new Byte(mask[i][col])).toString();
					}
				}
				g.drawString(rec, x + labelW, y + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					x += valW + labelW;
					localLine = 0;
				}
				prevNnz = nnz;
			}
		}
		if (integralAnalyzer.getCountJ() > 0) {
			byte[][] mask = integralAnalyzer.getTableJ();
			int prevNnz = -1;
			for (int i = 0; i < mask.length; i++) {
				int nnz = 0;
				for (int j = 0; j < 8; j++) {
					nnz += mask[i][j];
				}
				String str = "";
				if (nnz != prevNnz || localLine == 0) {
					str = (new Integer(nnz)).toString() + decodeString("");
				}
				g.drawString(str, x, y + localLine * lineStep);
				int col = 0;
				String rec = "";
				for (col = 0; col < 8; col++) {
					if (mask[i][col] > 0) {
						if (col > 0) {
							rec = rec + "";
						}
						rec = rec + (new Byte(mask[i][col])).toString();
					}
				}
				g.drawString(rec, x + labelW, y + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					x += valW + labelW;
					localLine = 0;
				}
				prevNnz = nnz;
			}
		}
		if (integralAnalyzer.getCountK() > 0) {
			byte[][] mask = integralAnalyzer.getTableK();
			int prevNnz = -1;
			for (int i = 0; i < mask.length; i++) {
				int nnz = 0;
				for (int j = 0; j < 8; j++) {
					nnz += mask[i][j];
				}
				String str = "";
				if (nnz != prevNnz || localLine == 0) {
					str = (new Integer(nnz)).toString() + decodeString("");
				}
				g.drawString(str, x, y + localLine * lineStep);
				int col = 0;
				String rec = "";
				for (col = 0; col < 8; col++) {
					if (mask[i][col] > 0) {
						if (col > 0) {
							rec = rec + "";
						}
						rec = rec + (new Byte(mask[i][col])).toString();
					}
				}
				g.drawString(rec, x + labelW, y + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					x += valW + labelW;
					localLine = 0;
				}
				prevNnz = nnz;
			}
		}
		etiqueta = saveCursorY;
		y = saveCursorY;
		x = saveCursorX + sectionW + 10;
	}

  /**
   * Draws a pattern filter's rules in columns of five fields: the pattern marks, the minimum, the
   * maximum and the filter's two flags.
   */
  private void drawCellBlock(PatternFilter filter){
    int offsetCharW;
    y = etiqueta;
    int refX = x;
    int refY = etiqueta;
    String divider = decodeString("");
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-2));
    FontMetrics fm = g.getFontMetrics();
    // One field is as wide as the first six characters of the probe at minitexto-2.
    offsetCharW = fm.charsWidth(decodeString("").toCharArray() , 0 , 6);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    fm = g.getFontMetrics();
    fm.charsWidth(divider.toCharArray(),0, divider.length());
    PatternRule[] p1 = filter.getPatron();
    int len = p1.length;
    // The column count is the ceiling of rules over columnCount: 30 rules over 14 give 3.
    int numColumnas = len / Quiniela.columnCount;
    if( ((len % Quiniela.columnCount) > 0) )
      numColumnas++;
    int lAnchoCelda = offsetCharW * 5 * numColumnas;
    if( (x + lAnchoCelda) > pageSize.getWidth() ) {
      x = margenizda;
      y +=
               (alturalinea * (Quiniela.columnCount + 3))
                     + (((alturalinea)/2));
      y = (y + 4)-1;
      etiqueta = y;
      refX = x;
      refY = etiqueta;
    }

    int h = etiqueta - (minitexto - 1);
    g.drawRect( x,
                       h,
                       lAnchoCelda,
                       ((Quiniela.columnCount + 3)*alturalinea)+2 );

    /* Dibujamos el titulo */
    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
    g.drawString(decodeString(""), x, y);
		y += alturalinea;

    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-2));
    /* Patron */
    g.drawString(decodeString(""), x, y);

    /* Min-Max */
    g.drawString(decodeString(""), x+offsetCharW, y);
    g.drawString(decodeString(""), x+(2*offsetCharW), y);

    /* Flags */
    g.drawString(decodeString(""), x+(3*offsetCharW), y);
    g.drawString(decodeString(""), x+(4*offsetCharW), y);

		y += alturalinea;

    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    String cadena = "";
    for( int i = 0; i < len; i++ ){
      byte k = 0;
      cadena = "";
      k = p1[i].unos_patron;
      for (int bito = 0; bito < 5 ; bito++){
				// Each of the five positions adds one mark for every mask that has that bit set,
				// in the order unos, equis, doses.
				if ((p1[i].unos_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].equis_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].doses_patron & (1 << bito)) != 0){
					cadena += "";
				}
      }

      g.drawString(cadena, x+2, y);
      if(p1[i].min_apariciones >= 0)
        g.drawString(
                    new Byte(p1[i].min_apariciones).toString(), x+(offsetCharW), y);
      if(p1[i].max_apariciones >= 0)
       g.drawString(
                  new Byte(p1[i].max_apariciones).toString(), x+(offsetCharW*2), y);
      /* Dibujamos los flags */
      g.drawString(
          (filter.getSolapados() == 0 ? decodeString("") : decodeString("")),
          x+(3*offsetCharW), y);
      g.drawString(
          (filter.getCirculares() == 0 ? decodeString("") : decodeString("")),
          x+(4*offsetCharW), y);
			y += alturalinea;


     // A new column starts after each columnCount+1 rules, with its own header row.
     if( (i > 0) && ((i + 1) % (Quiniela.columnCount + 1) == 0) ) {
       x +=(offsetCharW*5);
       y = etiqueta;
       y += (alturalinea);
       g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-2));
       /* Patron */
       g.drawString(decodeString(""), x, y);

       /* Min-Max */
       g.drawString(decodeString(""), x+offsetCharW, y);
       g.drawString(decodeString(""), x+(2*offsetCharW), y);
       /* Flags */
       g.drawString(decodeString(""), x+(3*offsetCharW), y);
       g.drawString(decodeString(""), x+(4*offsetCharW), y);
       y += alturalinea;
       g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
     }
    }

   x += (espacioposible * 2);

   y += 1;
   y -= alturalinea*2;
   y += alturalinea;
   // Restores the band top and places x 10 pixels past the box.
   etiqueta = refY;
   x = refX + lAnchoCelda + 10;
 }

  /**
   * Draws the patterns in one-field columns and, to their right, the minimum, the maximum and
   * three flag lines.
   */
  private void drawEntryBlock(CountedPatternFilter countedFilter){
    y = etiqueta;
    int refX = x;
    int refY = y;

    decodeString("");
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
    FontMetrics fm = g.getFontMetrics();
    int aCarW = fm.charsWidth(decodeString("").toCharArray() , 0 , 6);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    Pattern[] p1 = countedFilter.getPatron();
    int min = countedFilter.getMinApariciones(),
        max = countedFilter.getMaxApariciones();
    byte   flagcirculo = countedFilter.getCirculares();
    countedFilter.getSolapados();
    countedFilter.getAcumulados();
    int len = p1.length;
    int numColumnas = len / Quiniela.columnCount;
    String id = new Integer(countedFilter.getNumOrden()+1).toString();
    if( ((len % Quiniela.columnCount) > 0) )
      numColumnas++;
    // Uses at least two pattern columns, plus two for the value area: 20 patterns over 14 give 4,
    // so the box is 5 fields wide.
    if( numColumnas < 2 )
      numColumnas = 2;
    numColumnas = numColumnas + 2;
    int lAnchoCelda = aCarW*(numColumnas+1);
    if( (x + lAnchoCelda) > pageSize.getWidth() ){
      x = margenizda;
      y += (alturalinea * (Quiniela.columnCount + 3))
         + (((alturalinea)/2));
      y = (y + 4) - 1;
      etiqueta = y;
      refY = y;
      refX = x;
    }

    int h = etiqueta - (minitexto - 1);
    g.drawRect( x,
                       h,
                       lAnchoCelda,
                       ((Quiniela.columnCount + 3)*alturalinea)+2 );

    /* Dibujamos el ID */
    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
    g.drawString(decodeString("")+id, x, y);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    g.drawString(decodeString("")+
         new Integer(countedFilter.getNumOrden()+1).toString(),
         x, y+(alturalinea/2));

    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    y += alturalinea;

    /* Dibujamos el titulo del bloque */
    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
    g.drawString(decodeString(""), x, y);
		y += alturalinea;

    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    String cadena = "";
    for( int i = 0; i < len; i++ ){
      byte k = 0;
      cadena = "";
      k = p1[i].unos_patron;
      for (int bito = 0; bito < 5 ; bito++){
				if ((p1[i].unos_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].equis_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].doses_patron & (1 << bito)) != 0){
					cadena += "";
				}
      }

      g.drawString(cadena, x+4, y);
			y += alturalinea;


      if( (i > 0) && ((i+1)%(Quiniela.columnCount + 1) == 0) ) {
       x +=aCarW;
       y = etiqueta;
       y += (alturalinea);
       g.setFont(new Font( decodeString(""),
                                  Font.BOLD,
                                  minitexto - 2) );
       /* Patron */
       g.drawString(decodeString(""), x, y);
       y += alturalinea;
      }
    }

    y = etiqueta;
    y += alturalinea*2;

    x += (aCarW*2);
    // Values sit 5 pixels beyond one field from their labels.
    aCarW+=5;
    g.drawString(decodeString(""), x, y);
    if(min >= 0){
      g.drawString(new Integer(min).toString(), x+aCarW, y);
    }
    y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if(max >= 0){
      g.drawString(new Integer(max).toString(), x+aCarW, y);
    }
		y += alturalinea;
    g.drawString(decodeString(""), x, y);
    // All three flag lines choose their text from getCirculares.
    if( flagcirculo == 1)
      g.drawString(decodeString(""), x+aCarW, y);
    else
      g.drawString(decodeString(""), x+aCarW, y);

    y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if( flagcirculo == 1)
      g.drawString(decodeString(""), x+aCarW, y);
    else
      g.drawString(decodeString(""), x+aCarW, y);

    y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if( flagcirculo == 1)
      g.drawString(decodeString(""), x+aCarW, y);
    else
      g.drawString(decodeString(""), x+aCarW, y);
		y += alturalinea;


   x += (espacioposible * 2);

   y += 1;
   y -= alturalinea*2;
   y += alturalinea;
   x = refX + lAnchoCelda + 10;
   y = refY;
  }


  /**
   * Same layout as drawCellBlock, numbered by the row's left bound and using flags A and B for the
   * flag fields.
   */
  private void drawCellBlockWithCounts(PatternRow row){
    int aCarW;
    y = etiqueta;
    int refX = x;
    int refY = etiqueta;
    String numVez = new Integer(row.getLeftBound())
                              .toString();
    String divider = decodeString("");
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-2));
    FontMetrics fm = g.getFontMetrics();
    aCarW = fm.charsWidth(decodeString("").toCharArray() , 0 , 6);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    fm = g.getFontMetrics();
    fm.charsWidth(divider.toCharArray(),0,
                          divider.length());
    PatternRule[] p1 = row.getPatterns();
    int len = p1.length;
    int numColumnas = len / Quiniela.columnCount;
    if( ((len % Quiniela.columnCount) > 0) )
      numColumnas++;
    int lAnchoCelda = aCarW*5*numColumnas;
    if( (x + lAnchoCelda) > pageSize.getWidth() ){
       x = margenizda;
       y +=
         (alturalinea * (Quiniela.columnCount + 3))
               + (((alturalinea)/2));
       y = (y + 4) - 1;

       etiqueta = y;
       refY = y;
       refX = x;
    }

    int h = etiqueta - (minitexto - 1);
    g.drawRect( x,
                       h,
                       lAnchoCelda,
                       ((Quiniela.columnCount + 3)*alturalinea)+2 );

    /* Dibujamos el num-orden */
    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
    g.drawString(decodeString(""), x, y);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    g.drawString(decodeString("")+numVez,
                                      x, y+(alturalinea/2));
    y += alturalinea;

    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-2));
    /* Patron */
    g.drawString(decodeString(""), x, y);

    /* Min-Max */
    g.drawString(decodeString(""), x+aCarW, y);
    g.drawString(decodeString(""), x+(2*aCarW), y);

    /* Flags */
    g.drawString(decodeString(""), x+(3*aCarW), y);
    g.drawString(decodeString(""), x+(4*aCarW), y);
		y += alturalinea;

    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    String cadena = "";
    for( int i = 0; i < len; i++ ){
      byte k = 0;
      cadena = "";
      k = p1[i].unos_patron;
      for (int bito = 0; bito < 5 ; bito++){
				if ((p1[i].unos_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].equis_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].doses_patron & (1 << bito)) != 0){
					cadena += "";
				}
      }

      g.drawString(cadena, x+2, y);
      if(p1[i].min_apariciones >= 0)
        g.drawString(
                    new Byte(p1[i].min_apariciones).toString(), x+(aCarW), y);
      if(p1[i].max_apariciones >= 0)
       g.drawString(
                  new Byte(p1[i].max_apariciones).toString(), x+(aCarW*2), y);
      /* Dibujamos los flags */
      g.drawString(
          (row.getFlagA() == 0 ? decodeString("") : decodeString("")),
          x+(3*aCarW), y);
      g.drawString(
          (row.getFlagB() == 0 ? decodeString("") : decodeString("")),
          x+(4*aCarW), y);
			y += alturalinea;


     if( (i > 0) && ((i + 1) % (Quiniela.columnCount + 1) == 0) ) {
       x +=(aCarW*5);
       y = etiqueta;
       y += (alturalinea);
       g.setFont(new Font(decodeString(""), Font.BOLD, minitexto-2));
       /* Patron */
       g.drawString(decodeString(""), x, y);

       /* Min-Max */
       g.drawString(decodeString(""), x+aCarW, y);
       g.drawString(decodeString(""), x+(2*aCarW), y);
       /* Flags */
       g.drawString(decodeString(""), x+(3*aCarW), y);
       g.drawString(decodeString(""), x+(4*aCarW), y);
       y += alturalinea;
       g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
     }
    }

   x += (espacioposible * 2);

   y += 1;
   y -= alturalinea*2;
   y += alturalinea;

   etiqueta = refY;
   x = refX + lAnchoCelda + 10;
  }

  /**
   * Same layout as drawEntryBlock, numbered by depth and level, with flag B choosing all three
   * flag texts.
   */
  private void drawEntryBlockWithCounts(CandidateSet candidates){
    y = etiqueta;
    int refX = x;
    int refY = y;
    String numVez = new Integer(candidates.getDepth()).toString();

    decodeString("");
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto - 2));
    FontMetrics fm = g.getFontMetrics();
    int aCarW = fm.charsWidth(decodeString("").toCharArray(), 0, 6);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    Pattern[] p1 = candidates.getCells();
    int min = candidates.getMinA(),
        max = candidates.getMaxA();
    byte   flagcirculo = candidates.getFlagB();
    candidates.getFlagA();
    candidates.getFlagC();
    int len = p1.length;
    int numColumnas = len / Quiniela.columnCount;
    new Integer(candidates.getLevel() + 1).toString();
    if( ((len % Quiniela.columnCount) > 0) )
      numColumnas++;
    if( numColumnas < 2)
      numColumnas = 2;
    numColumnas = numColumnas + 2;
    int lAnchoCelda = aCarW*(numColumnas+1);
    if( (x + lAnchoCelda) > pageSize.getWidth() ){
      x = margenizda;
      y += (alturalinea * (Quiniela.columnCount + 3))
          + (((alturalinea)/2));
      y = (y + 4) - 1;
      etiqueta = y;
      refY = y;
      refX = x;
    }

    int h = etiqueta - (minitexto - 1);
    g.drawRect( x,
                       h,
                       lAnchoCelda,
                       ((Quiniela.columnCount + 3)*alturalinea)+2 );

    /* Dibujamos el ID */
    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
    g.drawString(decodeString(""), x, y);
    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto-4));
    g.drawString(decodeString("")+numVez+
                 decodeString("")+
                 new Integer(candidates.getLevel() + 1).toString(),
                 x, y+(alturalinea/2));

    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    y += alturalinea;

    /* Dibujamos el titulo del bloque */
    g.setFont(new Font(decodeString(""), Font.BOLD, minitexto));
    g.drawString(decodeString(""), x, y);
		y += alturalinea;

    g.setFont(new Font(decodeString(""), Font.PLAIN, minitexto));
    String cadena = "";
    for( int i = 0; i < len; i++ ){
      byte k = 0;
      cadena = "";
      k = p1[i].unos_patron;
      for (int bito = 0; bito < 5 ; bito++){
				if ((p1[i].unos_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].equis_patron & (1 << bito)) != 0){
					cadena += "";
				}
				if ((p1[i].doses_patron & (1 << bito)) != 0){
					cadena += "";
				}
      }

      g.drawString(cadena, x+4, y);
			y += alturalinea;


      if( (i > 0) && ((i+1)%(Quiniela.columnCount + 1) == 0) ) {
       x +=aCarW;
       y = etiqueta;
       y += (alturalinea);
       g.setFont(new Font( decodeString(""),
                                  Font.BOLD,
                                  minitexto - 2) );
       /* Patron */
       g.drawString(decodeString(""), x, y);
       y += alturalinea;
      }
    }

    y = etiqueta;
    y += alturalinea*2;

    x += (aCarW*2);
    aCarW+=5;
    g.drawString(decodeString(""), x, y);
    if(min >= 0){
      g.drawString(new Integer(min).toString(),
                                              x+aCarW, y);
    }
    y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if(max >= 0){
      g.drawString(new Integer(max).toString(),
                                              x+aCarW, y);
    }
		y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if( flagcirculo == 1)
      g.drawString(decodeString(""), x+aCarW, y);
    else
      g.drawString(decodeString(""), x+aCarW, y);

    y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if( flagcirculo == 1)
      g.drawString(decodeString(""), x+aCarW, y);
    else
      g.drawString(decodeString(""), x+aCarW, y);

    y += alturalinea;
    g.drawString(decodeString(""), x, y);
    if( flagcirculo == 1)
      g.drawString(decodeString(""), x+aCarW, y);
    else
      g.drawString(decodeString(""), x+aCarW, y);
		y += alturalinea;


   x += (espacioposible * 2);

   y += 1;
   y -= alturalinea*2;
   y += alturalinea;
   x = refX + lAnchoCelda + 10;
   y = refY;
  }

    /**
     * Draws a link record. compact skips the space check, the box, the title and the hint column,
     * but still widens the width and draws the four limits.
     */
    private void drawDetailBlock(LinkRecordC linkRecord, boolean compact) {
        int savedCellWidth = anchocasilla;
        int savedCharWidth = anchocaracter;
        String sample = decodeString("");
        g.setFont(new Font(decodeString(""), 0, minitexto - 2));
        int charsWidth = g.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());
        g.setFont(new Font(decodeString(""), 0, minitexto));
        // One cell plus four narrow values with padding: cell 20, narrow width 10 and padding 3
        // give 72.
        int blockWidth = anchocasilla + (charsWidth + espacioposible) * 4;
        if (compact)
            blockWidth += anchocasilla * 3 + espacioposible;
        else {
            reserveRowSpace(blockWidth);
            // Reserves a full band and boxes it only in the full form; compact draws at the cursor
            // as it stands.
            g.drawRect(x, y - (minitexto - 1), blockWidth,
                    (Quiniela.columnCount + 3) * alturalinea + 2);
        }

        int savedX = x;
        int savedY = y;

        g.setFont(new Font(decodeString(""), 1, minitexto));
        int titleWidth = 0;
        if (!compact) {
            String title = decodeString("") + linkRecord.getName();
            g.drawString(title, x, y);
            titleWidth = g.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());
        }
        g.setFont(new Font(decodeString(""), 0, minitexto));
        g.drawString(decodeString(""), x + titleWidth, y);

        y += alturalinea;
        if (!compact) {
            x += espacioposible;
            y += alturalinea;
            g.drawString(decodeString(""), x, y);

            y += alturalinea;
            drawRows(linkRecord.getHintCol(), x, false, true);
            drawGridLines(x, y - (minitexto - 1), anchocasilla);

            x += anchocasilla + espacioposible;
            y -= alturalinea * 2;
        }

        int[] values = new int[4];
        values[0] = linkRecord.getFirstLimit();
        values[1] = linkRecord.getSecondLimit();
        values[2] = linkRecord.getThirdLimit();
        values[3] = linkRecord.getFourthLimit();

        String[] labels = new String[4];
        labels[0] = decodeString("");
        labels[1] = decodeString("");
        labels[2] = decodeString("");
        labels[3] = decodeString("");

        g.setFont(new Font(decodeString(""), 0, minitexto));
        // Limit columns borrow the narrow width. Both widths are restored below.
        anchocasilla = charsWidth;
        String blank = "";
        anchocaracter = g.getFontMetrics().charsWidth(blank.toCharArray(), 0, blank.length());

        y--;
        drawRowValues(labels, values, false);

        x += (anchocasilla + espacioposible) * 4;
        y = etiqueta2;

        g.setFont(new Font(decodeString(""), 0, minitexto));
        anchocasilla = savedCellWidth;
        anchocaracter = savedCharWidth;
        // y returns to the start row, replacing the etiqueta2 value set above.
        x = savedX + blockWidth + 10;
        y = savedY;
    }

    /**
     * Wraps to a new band when blockWidth does not fit, then starts a new page when a full band no
     * longer fits below y. Unlike reserveRowSpace, it starts from y and leaves etiqueta2 alone.
     */
    private void ensurePageSpace(int blockWidth) {
        if (x + blockWidth > pageSize.getWidth()) {
            y += (alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 4) - 1;
            x = margenizda;
        }

        // A band needs y + alturalinea*(columnCount+3) + 2. With line height 10, 14 columns and
        // page height 792, y 600 needs 772 and fits, but y 640 does not.
        if (y + (alturalinea * (Quiniela.columnCount + 3) + 2) > pageSize.getHeight()) {
            ++impresiones;
            g.dispose();
            g = pj.getGraphics();
            g.setFont(new Font(decodeString(""), 1, minitexto));
            x = margenizda;
            y = margensup;
            drawFooter();
            g.setFont(new Font(decodeString(""), 0, minitexto));
        }
    }

    /**
     * Starts at etiqueta2, wraps and opens a page the same way as ensurePageSpace, and stores the
     * result back in etiqueta2 for the next block.
     */
    private void reserveRowSpace(int blockWidth) {
        y = etiqueta2;

        // The wrap runs first, so it can push the band past the bottom and trigger a new page in
        // the same call: y 600 wraps to 778, and 778 + 172 passes 792.
        if (x + blockWidth > pageSize.getWidth()) {
            y += (alturalinea * (Quiniela.columnCount + 3) + alturalinea / 2 + 4) - 1;
            x = margenizda;
        }

        if (y + (alturalinea * (Quiniela.columnCount + 3) + 2) > pageSize.getHeight()) {
            // Disposes the old Graphics, takes a fresh page, draws its header in bold and returns
            // to the plain base font.
            ++impresiones;
            g.dispose();
            g = pj.getGraphics();
            g.setFont(new Font(decodeString(""), 1, minitexto));
            x = margenizda;
            y = margensup;
            drawFooter();
            g.setFont(new Font(decodeString(""), 0, minitexto));
        }

        etiqueta2 = y;
    }

    /**
     * Draws the page header. The first line holds the shortened dataset header, its size and a
     * right-aligned title, and the line below holds the window title; y ends two lines lower and x
     * at the margin.
     */
    private void drawFooter() {
        String headerText = Quiniela.header;
        // A header longer than 50 characters keeps its first 50 followed by a decodeString marker.
        if (headerText.length() > 50)
            headerText = headerText.substring(0, 50) + decodeString("");

        g.getFontMetrics().charsWidth(headerText.toCharArray(), 0, headerText.length());

        String line = decodeString("") + headerText;
        g.drawString(line, x, y);
        int lineWidth = g.getFontMetrics().charsWidth(line.toCharArray(), 0, line.length());
        x += lineWidth;

        String valueText;
        // A negative size is replaced by a fixed text instead of the formatted number.
        if (Quiniela.dataset.getSize() < 0L)
            valueText = decodeString("");
        else
            valueText = decodeString("") + TextFormat.formatLong(Quiniela.dataset.getSize());
        g.drawString(valueText, x, y);
        int valueWidth = g.getFontMetrics().charsWidth(valueText.toCharArray(), 0, valueText.length());
        x += valueWidth;

        // Right-align the trailing text by left-padding it with spaces.
        String pad = Quiniela.titleText + decodeString("");
        int padWidth = g.getFontMetrics().charsWidth(pad.toCharArray(), 0, pad.length());
        // Stops at the first width that reaches the page width, so the text ends at or just past
        // the right edge.
        while (x + padWidth < pageSize.getWidth()) {
            pad = " " + pad;
            padWidth = g.getFontMetrics().charsWidth(pad.toCharArray(), 0, pad.length());
        }
        // Drawn from where the size text ended, so its leading spaces fill the gap.
        g.drawString(pad, x, y);

        y += alturalinea;
        x = margenizda;
        g.drawString(tituloVentana, x, y);

        y += alturalinea;
    }

    /**
     * Draws one labelled flag column per value, side by side from x, with rows numbered from 0.
     * Unboxed columns get no padding between them. x is left unchanged for the caller to advance.
     */
    private void drawRowValues(String[] labels, int[] values, boolean boxed) {
        String sample = "";
        int savedY = y;
        int rowX = x;
        int savedPadding = espacioposible;
        if (!boxed) {
            rowX += espacioposible;
            // Padding is zeroed for the loop and restored after it.
            espacioposible = 0;
        }

        for (int index = 0; index < labels.length; ++index) {
            g.setFont(new Font(decodeString(""), 0, minitexto - 1));
            String tituloVentana = labels[index];
            g.drawString(tituloVentana, rowX, y);
            g.setFont(new Font(decodeString(""), 0, minitexto));

            y += alturalinea;
            int valueX = rowX + espacioposible;
            // Each column is one padding right of its label's left edge, and y returns to the
            // label row for the next column.
            drawRows(values[index], valueX, true, false);
            rowX = valueX + anchocasilla;
            y = savedY;
        }

        espacioposible = savedPadding;
    }

    private void drawCharGrid(int[] values, int total, int maxWidth) {
        String[] texts = new String[values.length];
        int bottom = y - (minitexto - 1) + alturalinea * (Quiniela.columnCount + 3) + 2;
        int startX = x;
        int groupStartX = startX;

        for (int idx = 0; idx < values.length; ++idx)
            texts[idx] = formatFlags(idx, values[idx], values.length);

        int size = minitexto;
        String sample = "";
        int charsWidth = g.getFontMetrics().charsWidth(sample.toCharArray(), 0, sample.length());
        int limit = total;
        // Counts how many five-character groups fit in the width, less one character.
        int cols = measureLength(maxWidth - charsWidth, 5);
        int rowSpan = alturalinea * (Quiniela.columnCount + 2);
        int height = g.getFontMetrics().getHeight();
        int perCol = ratio(rowSpan, height);
        if (y + height * perCol >= bottom)
            --perCol;
        // Shrink the font until all groups fit into the box (no use while nothing measured has a width).
        for (int start = cols * perCol; start < limit && cols > 0; start = cols * perCol) {
            --size;
            g.setFont(new Font(decodeString(""), 0, size));
            charsWidth = g.getFontMetrics().charsWidth(sample.toCharArray(), 0, sample.length());
            cols = measureLength(mirx - charsWidth, 5);
            height = g.getFontMetrics().getHeight();
            perCol = ratio(rowSpan, height);
            if (y + height * perCol >= bottom)
                --perCol;
        }

        int charX;
        int row = 0;
        int inGroup = 0;
        // Characters are drawn one at a time at a fixed step, so proportional glyphs still line up
        // in columns.
        charX = startX + charsWidth / 2;
        String blank = "";
        for (int j = 0; j < texts.length; ++j) {
            if (texts[j].length() > 0)
                for (int k = 0; k < texts[j].length(); ++k) {
                    if (row >= cols) {
                        y += height;
                        charX = groupStartX + charsWidth / 2;
                        row = 0;
                    }
                    String ch = letter(texts[j], k);
                    g.drawString(ch, charX, y);
                    ++inGroup;
                    charX += charsWidth;
                    // Four characters make a group. An extra character of space follows it, and it
                    // counts towards cols on the line.
                    if (inGroup == 4) {
                        charX += charsWidth;
                        inGroup = 0;
                        ++row;
                    }
                }
        }
        g.setFont(new Font(decodeString(""), 0, minitexto));
    }

    /**
     * Draws a MaskSolver: its sizes as numbered bit-set columns, then three flag columns for each
     * row with a nonzero mask, limit or weight.
     */
    private void drawSectionTable(MaskSolver solver) {
        y = etiqueta2;
        int savedX = x;
        int savedY = y;
        int savedCellWidth = anchocasilla;
        int savedCharWidth = anchocaracter;

        String sample = decodeString("");
        g.setFont(new Font(decodeString(""), 0, minitexto - 2));
        int charsWidth = g.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());

        g.setFont(new Font(decodeString(""), 0, minitexto - 1));
        int charsWidth1 = g.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());

        g.setFont(new Font(decodeString(""), 0, minitexto));
        int[] sizes = solver.getSizes();
        int[] masks = solver.getMasks();
        int[] limits = solver.getLimits();
        int[] weights = solver.getWeights();
        int usedCount = 0;
        for (int r = 0; r < solver.getCount(); ++r)
            if (masks[r] != 0 || limits[r] != 0 || weights[r] != 0)
                ++usedCount;
        // Same width formula as layoutSummary, so the measured and drawn layouts agree.
        int blockWidth = solver.getCount() * charsWidth1 + (usedCount * 3) * charsWidth
                + espacioposible * (usedCount + 3);
        reserveRowSpace(blockWidth);
        int blockX = x;
        int blockY = y;

        g.drawRect(x, etiqueta2 - (minitexto - 1), blockWidth,
                (Quiniela.columnCount + 3) * alturalinea + 2);

        g.setFont(new Font(decodeString(""), 1, minitexto));
        String title = decodeString("");

        // Fall back to shorter titles when the title is wider than the block.
        int titleWidth = g.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());
        // x appears on both sides of the test, so only the title width and the block width are
        // compared.
        if (x + titleWidth > x + blockWidth) {
            title = decodeString("");
            titleWidth = g.getFontMetrics().charsWidth(title.toCharArray(), 0,
                    title.length());
            if (x + titleWidth > x + blockWidth)
                title = decodeString("");
        }

        g.drawString(title, x, y);
        g.setFont(new Font(decodeString(""), 0, minitexto));
        y += alturalinea * 2;
        x += espacioposible;

        // The separator lines span every size column and sit one line lower, below the column
        // numbers.
        drawGridLines(x, y + alturalinea - (minitexto - 1), sizes.length * charsWidth1);

        String blank = "";
        for (int i2 = 0; i2 < sizes.length; ++i2) {
            g.setFont(new Font(decodeString(""), 0, minitexto - 1));
            g.drawString(decodeString("") + (i2 + 1), x, y);
            g.setFont(new Font(decodeString(""), 0, minitexto));
            y += alturalinea;
            formatBitsetFlags(sizes[i2], false, true);
            g.drawRect(x, y - (minitexto - 1), charsWidth1, alturalinea * filas.length);
            for (int qi = 0; qi < filas.length; ++qi)
                for (int qj = 0; qj < filas[qi].length(); ++qj) {
                    String ch = letter(filas[qi], qj);
                    g.drawString(ch, x + 1 + anchocaracter * qj, y + qi * alturalinea);
                }

            x += charsWidth1;
            y -= alturalinea;
        }
        x += espacioposible * 2;
        y -= alturalinea;
        g.setFont(new Font(decodeString(""), 0, minitexto));
        anchocasilla = charsWidth;
        String blank2 = "";
        anchocaracter = g.getFontMetrics().charsWidth(blank2.toCharArray(), 0, blank2.length());
        int rowY = y;
        // Rows whose three values are all zero take no space, matching usedCount in the width.
        for (int i2 = 0; i2 < solver.getCount(); ++i2) {
            if (masks[i2] == 0 && limits[i2] == 0 && weights[i2] == 0)
                continue;
            y = rowY;
            g.drawString(decodeString(""), x, y);
            y += alturalinea;
            --y;
            drawRows(masks[i2], x, true, false);
            x += anchocasilla;

            y = rowY;
            g.drawString(decodeString(""), x, y);
            y += alturalinea;
            --y;
            drawRows(limits[i2], x, true, false);
            x += anchocasilla;

            y = rowY;
            g.drawString(decodeString(""), x, y);
            y += alturalinea;
            --y;
            drawRows(weights[i2], x, true, false);
            x += anchocasilla;

            x += espacioposible;
        }

        anchocasilla = savedCellWidth;
        anchocaracter = savedCharWidth;
        g.setFont(new Font(decodeString(""), 0, minitexto));
        x += espacioposible * 2;
        y = blockY;
        // Unlike most blocks, no gap is added after this box.
        x = blockX + blockWidth;
    }

    /**
     * Draws a SolverState: its indices as numbered bit-set columns, a two-column table of its
     * rows, and its start and end values below.
     */
    private void drawScoreTable(SolverState state) {
        y = etiqueta2;
        int savedX = x;
        int savedY = y;
        int savedCellWidth = anchocasilla;
        int savedCharWidth = anchocaracter;
        String sample = decodeString("");
        g.setFont(new Font(decodeString(""), 0, minitexto - 2));
        int charsWidth = g.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());
        g.setFont(new Font(decodeString(""), 0, minitexto - 1));
        int charsWidth1 = g.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());
        g.setFont(new Font(decodeString(""), 0, minitexto));
        int[] indices = state.getIndices();
        byte[][] table = state.getTable();
        int count = 0;
        // count ends equal to getCount.
        for (int r = 0; r < state.getCount(); ++r)
            ++count;
        int blockWidth = state.getCount() * charsWidth1 + 3 * charsWidth + espacioposible * (count + 3);
        reserveRowSpace(blockWidth);
        if (savedX != x)
            savedX = x;
        if (savedY != y)
            savedY = y;
        g.drawRect(x, etiqueta2 - (minitexto - 1), blockWidth,
                (Quiniela.columnCount + 3) * alturalinea + 2);
        g.setFont(new Font(decodeString(""), 1, minitexto));
        String title = decodeString("");

        // Fall back to shorter titles when the title is wider than the block.
        int titleWidth = g.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());
        if (x + titleWidth > x + blockWidth) {
            title = decodeString("");
            titleWidth = g.getFontMetrics().charsWidth(title.toCharArray(), 0,
                    title.length());
            if (x + titleWidth > x + blockWidth)
                title = decodeString("");
        }
        g.drawString(title, x, y);

        int number = state.getDepth() + 1;

        g.setFont(new Font(decodeString(""), 0, minitexto - 4));
        g.drawString(decodeString("") + new Integer(number).toString(), x,
                y + alturalinea / 2);

        g.setFont(new Font(decodeString(""), 0, minitexto));
        y += alturalinea * 2;
        x += espacioposible;

        drawGridLines(x, y + alturalinea - (minitexto - 1), indices.length * charsWidth1);

        String blank = "";
        for (int i3 = 0; i3 < indices.length; ++i3) {
            g.setFont(new Font(decodeString(""), 0, minitexto - 1));
            g.drawString(decodeString("") + (i3 + 1), x, y);
            g.setFont(new Font(decodeString(""), 0, minitexto));
            y += alturalinea;
            formatBitsetFlags(indices[i3], false, true);
            g.drawRect(x, y - (minitexto - 1), charsWidth1, alturalinea * filas.length);
            for (int qi = 0; qi < filas.length; ++qi)
                for (int qj = 0; qj < filas[qi].length(); ++qj) {
                    String ch = letter(filas[qi], qj);
                    g.drawString(ch, x + 1 + anchocaracter * qj, y + qi * alturalinea);
                }

            x = x + charsWidth1;
            y -= alturalinea;
        }
        x += espacioposible * 4;
        y -= alturalinea;

        y = etiqueta2;
        y += alturalinea * 2;

        g.setFont(new Font(decodeString(""), 0, minitexto));
        anchocasilla = charsWidth;
        String blank2 = "";
        anchocaracter = g.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0,
                decodeString("").length());
        g.drawString(decodeString(""), x, y);
        g.drawString(decodeString(""), x + espacioposible * 8, y);
        y += alturalinea;

        int tableY = y;
        x += espacioposible * 2;

        // Each table row prints its first two bytes, 8 paddings apart.
        for (int rowIdx = 0; rowIdx < table.length; ++rowIdx) {
            g.drawString(new Integer(table[rowIdx][0]).toString(), x, y);
            g.drawString(new Integer(table[rowIdx][1]).toString(), x + espacioposible * 8,
                    y);
            y += alturalinea;
        }
        x -= espacioposible * 2;
        y += alturalinea;

        g.drawString(decodeString(""), x, y);
        g.drawString(decodeString(""), x + espacioposible * 8, y);
        y += alturalinea;
        x += espacioposible * 2;
        // Start and end are printed only when not negative.
        if (state.getStart() >= 0)
            g.drawString(new Integer(state.getStart()).toString(), x, y);
        if (state.getEnd() >= 0)
            g.drawString(new Integer(state.getEnd()).toString(), x + espacioposible * 8,
                    y);

        anchocasilla = savedCellWidth;
        anchocaracter = savedCharWidth;
        x = savedX + blockWidth + espacioposible * 2;
        y = etiqueta2;
        y = savedY;
    }

  /**
   * Same layout as drawCellBlock for a SimplePatternFilter. The local anchocaracter hides the
   * field for the whole method.
   */
  private void drawPatternBlock(SimplePatternFilter filter)
  {
    y = etiqueta;
    int startX = x;
    int startY = etiqueta;
    String symbols = decodeString("");
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-2));
    int anchocaracter = g.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,6);
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-4));
    g.getFontMetrics().charsWidth(symbols.toCharArray(),0,symbols.length());
    PatternRule[] rules = filter.getPatron();
    int count = rules.length;
    int tiles = count / Quiniela.columnCount;
    if ((count % Quiniela.columnCount) > 0) 
      tiles++;
    int blockWidth = (anchocaracter * 5) * tiles;
    // start a new row of blocks when this one would pass the page edge
    if ((x + blockWidth) > pageSize.getWidth()) {
      x = margenizda;
      // 2*2-1 gives the same 3-pixel extra step used by the other wraps.
      y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 2 * 2 - 1;
      etiqueta = y;
      startX = x;
      startY = etiqueta;
    }
    g.drawRect(x,etiqueta-(minitexto-1),blockWidth,(Quiniela.columnCount + 3) * alturalinea + 2);
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    g.drawString(decodeString(""),x,y);
    y += alturalinea;
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto-2));
    g.drawString(decodeString(""),x,y);
    g.drawString(decodeString(""),x + anchocaracter,y);
    g.drawString(decodeString(""),x + anchocaracter * 2,y);
    g.drawString(decodeString(""),x + anchocaracter * 3,y);
    g.drawString(decodeString(""),x + anchocaracter * 4,y);
    y += alturalinea;
    for(int index = 0; index < count; index++) {
      String text = "";
      byte mask = rules[index].unos_patron;
      for(int bit = 0; bit < 5; bit++) {
        if ((rules[index].unos_patron & 1 << bit) != 0) 
          text = text + "";
        if ((rules[index].equis_patron & 1 << bit) != 0) 
          text = text + "";
        if ((rules[index].doses_patron & 1 << bit) != 0) 
          text = text + "";
      }
      g.drawString(text,x + 2,y);
      if (rules[index].min_apariciones >= 0) 
        g.drawString(new Byte(rules[index].min_apariciones).toString(),x + anchocaracter,y);
      if (rules[index].max_apariciones >= 0) 
        g.drawString(new Byte(rules[index].max_apariciones).toString(),x + anchocaracter * 2,y);
      String status;
      if (filter.getSolapados() == 0) 
        status = decodeString("");
      else 
        status = decodeString("");
      g.drawString(status,x + anchocaracter * 3,y);
      if (filter.getCirculares() == 0) 
        status = decodeString("");
      else 
        status = decodeString("");
      g.drawString(status,x + anchocaracter * 4,y);
      y += alturalinea;
      if ((index > 0) && (((index + 1) % (Quiniela.columnCount + 1)) == 0)) {
        x += anchocaracter * 5;
        y = etiqueta;
        y += alturalinea;
        g.setFont(new Font(decodeString(""),Font.BOLD,minitexto-2));
        g.drawString(decodeString(""),x,y);
        g.drawString(decodeString(""),x + anchocaracter,y);
        g.drawString(decodeString(""),x + anchocaracter * 2,y);
        g.drawString(decodeString(""),x + anchocaracter * 3,y);
        g.drawString(decodeString(""),x + anchocaracter * 4,y);
        y += alturalinea;
      }
    }
    x += espacioposible * 2;
    y++;
    y -= alturalinea * 2;
    y += alturalinea;
    etiqueta = startY;
    x = startX + blockWidth + 10;
  }

  /**
   * Same layout as drawEntryBlock for a SimpleCountedPatternFilter.
   */
  private void drawCountedPatternBlock(SimpleCountedPatternFilter filter)
  {
    y = etiqueta;
    int startX = x;
    int startY = y;
    decodeString("");
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-2));
    int anchocaracter = g.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,6);
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-4));
    Pattern[] patterns = filter.getPatron();
    int minCount = filter.getMinApariciones();
    int maxCount = filter.getMaxApariciones();
    byte option = filter.getCirculares();
    filter.getSolapados();
    filter.getAcumulados();
    int count = patterns.length;
    int columns = count / Quiniela.columnCount;
    String number = new Integer(filter.getNumOrden() + 1).toString();
    if ((count % Quiniela.columnCount) > 0) 
      columns++;
    if (columns < 2) 
      columns = 2;
    columns += 2;
    int blockWidth = anchocaracter * (columns + 1);
    // start a new row of blocks when this one would pass the page edge
    if ((x + blockWidth) > pageSize.getWidth()) {
      x = margenizda;
      y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 2 * 2 - 1;
      etiqueta = y;
      int endY = y;
      startX = x;
    }
    // The band row after any wrap; y returns here at the end.
    int endY = y;
    g.drawRect(x,etiqueta-(minitexto-1),blockWidth,(Quiniela.columnCount + 3) * alturalinea + 2);
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    g.drawString(new StringBuffer().append(decodeString("")).append(number).toString(),x,y);
    y += alturalinea;
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto-2));
    g.drawString(decodeString(""),x,y);
    y += alturalinea;
    for(int index = 0; index < count; index++) {
      String text = "";
      byte mask = patterns[index].unos_patron;
      for(int bit = 0; bit < 5; bit++) {
        if ((patterns[index].unos_patron & 1 << bit) != 0) 
          text = text + "";
        if ((patterns[index].equis_patron & 1 << bit) != 0) 
          text = text + "";
        if ((patterns[index].doses_patron & 1 << bit) != 0) 
          text = text + "";
      }
      g.drawString(text,x + 4,y);
      y += alturalinea;
      if ((index > 0) && (((index + 1) % (Quiniela.columnCount + 1)) == 0)) {
        x += anchocaracter;
        y = etiqueta;
        y += alturalinea;
        g.setFont(new Font(decodeString(""),Font.BOLD,minitexto-2));
        g.drawString(decodeString(""),x,y);
        y += alturalinea;
      }
    }
    y = etiqueta;
    y += alturalinea * 2;
    x += anchocaracter * 2;
    g.drawString(decodeString(""),x,y);
    if (minCount >= 0) 
      g.drawString(new Integer(minCount).toString(),x + anchocaracter,y);
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    if (maxCount >= 0) 
      g.drawString(new Integer(maxCount).toString(),x + anchocaracter,y);
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    if (option == 1) 
      g.drawString(decodeString(""),x + anchocaracter,y);
    else 
      g.drawString(decodeString(""),x + anchocaracter,y);
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    if (option == 1) 
      g.drawString(decodeString(""),x + anchocaracter,y);
    else 
      g.drawString(decodeString(""),x + anchocaracter,y);
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    if (option == 1) 
      g.drawString(decodeString(""),x + anchocaracter,y);
    else 
      g.drawString(decodeString(""),x + anchocaracter,y);
    y += alturalinea;
    x += espacioposible * 2;
    y++;
    y -= alturalinea * 2;
    y += alturalinea;
    x = startX + blockWidth + 10;
    y = endY;
  }

  /**
   * Draws a TileGrid: a title with its maximum, a column of streets shown as row numbers, and its
   * four byte tables in running columns like drawByteGrid.
   */
  private void drawCountBlock(TileGrid grid)
  {
    int startX = x;
    int startY = y;
    etiqueta = y;
    int linesPerBlock = 28;
    int lines = grid.getFirstCount() + grid.getSecondCount() + grid.getThirdCount() + grid.getFourthCount();
    decodeString("");
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    int f0Width = g.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,decodeString("").length());
    int f1Width = g.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,decodeString("").length());
    int f2Width = g.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,decodeString("").length());
    // The number of visual columns is the ceiling of lines over 29, capped at 4: 58 lines give 2
    // and 60 give 3.
    int blockCols = lines / (linesPerBlock + 1);
    if ((lines % (linesPerBlock + 1)) != 0) 
      blockCols++;
    if (blockCols > 4) 
      blockCols = 4;
    int blockWidth = blockCols * (f1Width + f2Width) + f0Width + espacioposible * 2;
    // start a new row of blocks when this one would pass the page edge
    if ((x + blockWidth) > pageSize.getWidth()) {
      x = margenizda;
      startX = x;
      y += alturalinea * (Quiniela.columnCount + 3) + (alturalinea / 2) + 2 * 2 - 1;
      etiqueta = y;
      startY = y;
    }
    g.drawRect(x,etiqueta-(minitexto-1),blockWidth,(Quiniela.columnCount + 3) * alturalinea + 2);
    // Three quarters of a line, with the division done first, so a line height of 10 gives 6.
    int rowStep = (alturalinea / 4) * 3;
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    String patternSeparator = new StringBuffer().append(decodeString("")).append(grid.getMaxNumbers()).toString();
    g.drawString(new StringBuffer().append(patternSeparator).append(decodeString("")).toString(),x,y);
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    y += alturalinea;
    x += espacioposible;
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    y += alturalinea;
    // Streets are printed as rows numbered from 1 with markers, then the separator lines are drawn
    // over them.
    drawRows(grid.getStreets(),x,false,true);
    drawGridLines(x,y-(minitexto-1),anchocasilla);
    x += f0Width + espacioposible;
    int lineCount = 0;
    if (grid.getFirstCount() > 0) {
      byte[][] table = grid.getFirstTable();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        g.drawString(totalLabel,x,y + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        g.drawString(rowValues,x + f1Width,y + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          x += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    if (grid.getSecondCount() > 0) {
      byte[][] table = grid.getSecondTable();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        g.drawString(totalLabel,x,y + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        g.drawString(rowValues,x + f1Width,y + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          x += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    if (grid.getThirdCount() > 0) {
      byte[][] table = grid.getThirdTable();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        g.drawString(totalLabel,x,y + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        g.drawString(rowValues,x + f1Width,y + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          x += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    if (grid.getFourthCount() > 0) {
      byte[][] table = grid.getFourthTable();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        g.drawString(totalLabel,x,y + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        g.drawString(rowValues,x + f1Width,y + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          x += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    etiqueta = startY;
    y = startY;
    x = startX + blockWidth + 10;
  }

  /**
   * Draws a BitSolver: a box with its left bound, a column of its length bits, and three mask
   * columns. maskHits widens the box for four more narrow values.
   */
  private void drawSummaryBlock(BitSolver solver,boolean maskHits)
  {
    int startX = x;
    int startY = y;
    String labelL = decodeString("");
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-2));
    int labelLWidth = g.getFontMetrics().charsWidth(labelL.toCharArray(),0,labelL.length());
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    // Four cells with padding: cell 20 and padding 3 give 92.
    int width = (anchocasilla + espacioposible) * 4;
    if (maskHits) 
      width += labelLWidth * 4 + espacioposible * 2;
    reserveRowSpace(width);
    int colStartX = x;
    int colStartY = y;
    g.drawRect(x,y-(minitexto-1),width,(Quiniela.columnCount + 3) * alturalinea + 2);
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    String slotKey = new StringBuffer().append(decodeString("")).append(solver.getLeftBound()).toString();
    g.drawString(slotKey,x,y);
    int keyWidth = g.getFontMetrics().charsWidth(slotKey.toCharArray(),0,slotKey.length());
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    g.drawString(decodeString(""),x + keyWidth,y);
    y += alturalinea;
    x += espacioposible;
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    y += alturalinea;
    // The length bits are printed as rows numbered from 1, with separator lines over the same box.
    drawRows(solver.getLength(),x,false,true);
    drawGridLines(x,y-(minitexto-1),anchocasilla);
    x += anchocasilla + espacioposible;
    y -= alturalinea * 2;
    int[] maskValues = new int[3];
    maskValues[0] = solver.getHintMask();
    maskValues[1] = solver.getTailMask();
    maskValues[2] = solver.getBlockMask();
    String[] maskLabels = new String[3];
    maskLabels[0] = decodeString("");
    maskLabels[1] = decodeString("");
    maskLabels[2] = decodeString("");
    // The three masks are drawn unboxed, so their columns sit side by side without padding.
    drawRowValues(maskLabels,maskValues,false);
    x += anchocasilla * 3 + espacioposible * 4;
    if (maskHits) 
      x -= espacioposible * 2;
    y = etiqueta2;
    x = colStartX + width + 10;
    y = colStartY;
  }

  /**
   * Draws a Figure: a box with its column, a column of its mask bits, and its figures as grouped
   * text three cells wide.
   */
  private void drawDetailBlock(Figure figure,boolean maskHits)
  {
    String labelL = decodeString("");
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-2));
    int labelLWidth = g.getFontMetrics().charsWidth(labelL.toCharArray(),0,labelL.length());
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    int width = (anchocasilla + espacioposible) * 4;
    if (maskHits) 
      width += labelLWidth * 4 + espacioposible * 2;
    reserveRowSpace(width);
    int startX = x;
    int startY = y;
    g.drawRect(x,y-(minitexto-1),width,(Quiniela.columnCount + 3) * alturalinea + 2);
    g.setFont(new Font(decodeString(""),Font.BOLD,minitexto));
    String slotKey = new StringBuffer().append(decodeString("")).append(figure.getColumn()).toString();
    g.drawString(slotKey,x,y);
    int keyWidth = g.getFontMetrics().charsWidth(slotKey.toCharArray(),0,slotKey.length());
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto-1));
    g.drawString(decodeString(""),x + keyWidth,y);
    g.setFont(new Font(decodeString(""),Font.PLAIN,minitexto));
    y += alturalinea;
    x += espacioposible;
    y += alturalinea;
    g.drawString(decodeString(""),x,y);
    y += alturalinea;
    drawRows(figure.getMask(),x,false,true);
    drawGridLines(x,y-(minitexto-1),anchocasilla);
    x += anchocasilla + espacioposible;
    y -= alturalinea * 2;
    // The figure text is limited to three cells; drawCharGrid shrinks the font when the hits do
    // not fit.
    drawCharGrid(figure.getFigures(),figure.getHits(),anchocasilla * 3);
    x += anchocasilla * 3 + espacioposible * 4;
    // y is left at etiqueta2 rather than at the start row.
    y = etiqueta2;
    if (maskHits) 
      x -= espacioposible * 2;
    x = startX + width + 10;
  }
  // one letter of a text, or nothing past its end
  private static String letter(String text, int index) {
    // index must not be negative. substring then returns exactly one character.
    return index < text.length() ? text.substring(index, index + 1) : "";
  }
}
