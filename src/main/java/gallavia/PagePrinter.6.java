package gallavia;

import app.pattern.CandidateSet;
import app.pattern.CountedPatternFilter;
import app.pattern.PatternFilter;
import app.pattern.PatternRow;
import app.pattern.PatternRule;
import app.pattern.Pattern;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

// Draws the pattern and entry blocks onto the page and lays out their rows and columns.
public class PagePrinter {
  private String label = "";
  private int leftMargin = 15;
  private int cursorX = 15;
  private int cursorY = 18;
  private int baseY = 0;
  private int baseY2 = 0;
  private Dimension pageSize;
  private int fontSize = 8;
  private Graphics graphics;
  private int lineHeight = 0;
  private int padding;

  private void drawCellBlock(PatternFilter filter){
    int offsetCharW;
    cursorY = baseY2;
    int refX = cursorX;
    int refY = baseY2;
    String divider = decodeString("");
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-2));
    FontMetrics fm = graphics.getFontMetrics();
    offsetCharW = fm.charsWidth(decodeString("").toCharArray() , 0 , 6);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    fm = graphics.getFontMetrics();
    fm.charsWidth(divider.toCharArray(),0, divider.length());
    PatternRule[] p1 = filter.getPatron();
    int len = p1.length;
    int numColumnas = len / Quiniela.kSignsNum;
    if( ((len % Quiniela.kSignsNum) > 0) )
      numColumnas++;
    int lAnchoCelda = offsetCharW * 5 * numColumnas;
    if( (cursorX + lAnchoCelda) > pageSize.getWidth() ) {
      cursorX = leftMargin;
      cursorY +=
               (lineHeight * (Quiniela.kSignsNum + 3))
                     + (((lineHeight)/2));
      cursorY = (cursorY + 4)-1;
      baseY2 = cursorY;
      refX = cursorX;
      refY = baseY2;
    }

    int h = baseY2 - (fontSize - 1);
    graphics.drawRect( cursorX,
                       h,
                       lAnchoCelda,
                       ((Quiniela.kSignsNum + 3)*lineHeight)+2 );

    /* Dibujamos el titulo */
    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
    graphics.drawString(decodeString(""), cursorX, cursorY);
		cursorY += lineHeight;

    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-2));
    /* Patron */
    graphics.drawString(decodeString(""), cursorX, cursorY);

    /* Min-Max */
    graphics.drawString(decodeString(""), cursorX+offsetCharW, cursorY);
    graphics.drawString(decodeString(""), cursorX+(2*offsetCharW), cursorY);

    /* Flags */
    graphics.drawString(decodeString(""), cursorX+(3*offsetCharW), cursorY);
    graphics.drawString(decodeString(""), cursorX+(4*offsetCharW), cursorY);

		cursorY += lineHeight;

    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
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

      graphics.drawString(cadena, cursorX+2, cursorY);
      if(p1[i].min_apariciones >= 0)
        graphics.drawString(
                    new Byte(p1[i].min_apariciones).toString(), cursorX+(offsetCharW), cursorY);
      if(p1[i].max_apariciones >= 0)
       graphics.drawString(
                  new Byte(p1[i].max_apariciones).toString(), cursorX+(offsetCharW*2), cursorY);
      /* Dibujamos los flags */
      graphics.drawString(
          (filter.getSolapados() == 0 ? decodeString("") : decodeString("")),
          cursorX+(3*offsetCharW), cursorY);
      graphics.drawString(
          (filter.getCirculares() == 0 ? decodeString("") : decodeString("")),
          cursorX+(4*offsetCharW), cursorY);
			cursorY += lineHeight;


     if( (i > 0) && ((i + 1) % (Quiniela.kSignsNum + 1) == 0) ) {
       cursorX +=(offsetCharW*5);
       cursorY = baseY2;
       cursorY += (lineHeight);
       graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-2));
       /* Patron */
       graphics.drawString(decodeString(""), cursorX, cursorY);

       /* Min-Max */
       graphics.drawString(decodeString(""), cursorX+offsetCharW, cursorY);
       graphics.drawString(decodeString(""), cursorX+(2*offsetCharW), cursorY);
       /* Flags */
       graphics.drawString(decodeString(""), cursorX+(3*offsetCharW), cursorY);
       graphics.drawString(decodeString(""), cursorX+(4*offsetCharW), cursorY);
       cursorY += lineHeight;
       graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
     }
    }

   cursorX += (padding * 2);

   cursorY += 1;
   cursorY -= lineHeight*2;
   cursorY += lineHeight;
   baseY2 = refY;
   cursorX = refX + lAnchoCelda + 10;
 }

  private void drawEntryBlock(CountedPatternFilter countedFilter){
    cursorY = baseY2;
    int refX = cursorX;
    int refY = cursorY;

    decodeString("");
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
    FontMetrics fm = graphics.getFontMetrics();
    int aCarW = fm.charsWidth(decodeString("").toCharArray() , 0 , 6);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    Pattern[] p1 = countedFilter.getPatron();
    int min = countedFilter.getMinApariciones(),
        max = countedFilter.getMaxApariciones();
    byte   flagcirculo = countedFilter.getCirculares();
    countedFilter.getSolapados();
    countedFilter.getAcumulados();
    int len = p1.length;
    int numColumnas = len / Quiniela.kSignsNum;
    String id = new Integer(countedFilter.getNumOrden()+1).toString();
    if( ((len % Quiniela.kSignsNum) > 0) )
      numColumnas++;
    if( numColumnas < 2 )
      numColumnas = 2;
    numColumnas = numColumnas + 2;
    int lAnchoCelda = aCarW*(numColumnas+1);
    if( (cursorX + lAnchoCelda) > pageSize.getWidth() ){
      cursorX = leftMargin;
      cursorY += (lineHeight * (Quiniela.kSignsNum + 3))
         + (((lineHeight)/2));
      cursorY = (cursorY + 4) - 1;
      baseY2 = cursorY;
      refY = cursorY;
      refX = cursorX;
    }

    int h = baseY2 - (fontSize - 1);
    graphics.drawRect( cursorX,
                       h,
                       lAnchoCelda,
                       ((Quiniela.kSignsNum + 3)*lineHeight)+2 );

    /* Dibujamos el ID */
    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
    graphics.drawString(decodeString("")+id, cursorX, cursorY);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    graphics.drawString(decodeString("")+
         new Integer(countedFilter.getNumOrden()+1).toString(),
         cursorX, cursorY+(lineHeight/2));

    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
    cursorY += lineHeight;

    /* Dibujamos el titulo del bloque */
    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
    graphics.drawString(decodeString(""), cursorX, cursorY);
		cursorY += lineHeight;

    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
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

      graphics.drawString(cadena, cursorX+4, cursorY);
			cursorY += lineHeight;


      if( (i > 0) && ((i+1)%(Quiniela.kSignsNum + 1) == 0) ) {
       cursorX +=aCarW;
       cursorY = baseY2;
       cursorY += (lineHeight);
       graphics.setFont(new Font( decodeString(""),
                                  Font.BOLD,
                                  fontSize - 2) );
       /* Patron */
       graphics.drawString(decodeString(""), cursorX, cursorY);
       cursorY += lineHeight;
      }
    }

    cursorY = baseY2;
    cursorY += lineHeight*2;

    cursorX += (aCarW*2);
    aCarW+=5;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if(min >= 0){
      graphics.drawString(new Integer(min).toString(), cursorX+aCarW, cursorY);
    }
    cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if(max >= 0){
      graphics.drawString(new Integer(max).toString(), cursorX+aCarW, cursorY);
    }
		cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if( flagcirculo == 1)
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    else
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);

    cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if( flagcirculo == 1)
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    else
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);

    cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if( flagcirculo == 1)
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    else
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
		cursorY += lineHeight;


   cursorX += (padding * 2);

   cursorY += 1;
   cursorY -= lineHeight*2;
   cursorY += lineHeight;
   cursorX = refX + lAnchoCelda + 10;
   cursorY = refY;
  }


  private void drawCellBlockWithCounts(PatternRow row){
    int aCarW;
    cursorY = baseY2;
    int refX = cursorX;
    int refY = baseY2;
    String numVez = new Integer(row.getLeftBound())
                              .toString();
    String divider = decodeString("");
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-2));
    FontMetrics fm = graphics.getFontMetrics();
    aCarW = fm.charsWidth(decodeString("").toCharArray() , 0 , 6);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    fm = graphics.getFontMetrics();
    fm.charsWidth(divider.toCharArray(),0,
                          divider.length());
    PatternRule[] p1 = row.getPatterns();
    int len = p1.length;
    int numColumnas = len / Quiniela.kSignsNum;
    if( ((len % Quiniela.kSignsNum) > 0) )
      numColumnas++;
    int lAnchoCelda = aCarW*5*numColumnas;
    if( (cursorX + lAnchoCelda) > pageSize.getWidth() ){
       cursorX = leftMargin;
       cursorY +=
         (lineHeight * (Quiniela.kSignsNum + 3))
               + (((lineHeight)/2));
       cursorY = (cursorY + 4) - 1;

       baseY2 = cursorY;
       refY = cursorY;
       refX = cursorX;
    }

    int h = baseY2 - (fontSize - 1);
    graphics.drawRect( cursorX,
                       h,
                       lAnchoCelda,
                       ((Quiniela.kSignsNum + 3)*lineHeight)+2 );

    /* Dibujamos el num-orden */
    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
    graphics.drawString(decodeString(""), cursorX, cursorY);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    graphics.drawString(decodeString("")+numVez,
                                      cursorX, cursorY+(lineHeight/2));
    cursorY += lineHeight;

    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-2));
    /* Patron */
    graphics.drawString(decodeString(""), cursorX, cursorY);

    /* Min-Max */
    graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    graphics.drawString(decodeString(""), cursorX+(2*aCarW), cursorY);

    /* Flags */
    graphics.drawString(decodeString(""), cursorX+(3*aCarW), cursorY);
    graphics.drawString(decodeString(""), cursorX+(4*aCarW), cursorY);
		cursorY += lineHeight;

    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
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

      graphics.drawString(cadena, cursorX+2, cursorY);
      if(p1[i].min_apariciones >= 0)
        graphics.drawString(
                    new Byte(p1[i].min_apariciones).toString(), cursorX+(aCarW), cursorY);
      if(p1[i].max_apariciones >= 0)
       graphics.drawString(
                  new Byte(p1[i].max_apariciones).toString(), cursorX+(aCarW*2), cursorY);
      /* Dibujamos los flags */
      graphics.drawString(
          (row.getFlagA() == 0 ? decodeString("") : decodeString("")),
          cursorX+(3*aCarW), cursorY);
      graphics.drawString(
          (row.getFlagB() == 0 ? decodeString("") : decodeString("")),
          cursorX+(4*aCarW), cursorY);
			cursorY += lineHeight;


     if( (i > 0) && ((i + 1) % (Quiniela.kSignsNum + 1) == 0) ) {
       cursorX +=(aCarW*5);
       cursorY = baseY2;
       cursorY += (lineHeight);
       graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-2));
       /* Patron */
       graphics.drawString(decodeString(""), cursorX, cursorY);

       /* Min-Max */
       graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
       graphics.drawString(decodeString(""), cursorX+(2*aCarW), cursorY);
       /* Flags */
       graphics.drawString(decodeString(""), cursorX+(3*aCarW), cursorY);
       graphics.drawString(decodeString(""), cursorX+(4*aCarW), cursorY);
       cursorY += lineHeight;
       graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
     }
    }

   cursorX += (padding * 2);

   cursorY += 1;
   cursorY -= lineHeight*2;
   cursorY += lineHeight;

   baseY2 = refY;
   cursorX = refX + lAnchoCelda + 10;
  }

  private void drawEntryBlockWithCounts(CandidateSet candidates){
    cursorY = baseY2;
    int refX = cursorX;
    int refY = cursorY;
    String numVez = new Integer(candidates.getDepth()).toString();

    decodeString("");
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
    FontMetrics fm = graphics.getFontMetrics();
    int aCarW = fm.charsWidth(decodeString("").toCharArray(), 0, 6);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    Pattern[] p1 = candidates.getCells();
    int min = candidates.getMinA(),
        max = candidates.getMaxA();
    byte   flagcirculo = candidates.getFlagB();
    candidates.getFlagA();
    candidates.getFlagC();
    int len = p1.length;
    int numColumnas = len / Quiniela.kSignsNum;
    new Integer(candidates.getLevel() + 1).toString();
    if( ((len % Quiniela.kSignsNum) > 0) )
      numColumnas++;
    if( numColumnas < 2)
      numColumnas = 2;
    numColumnas = numColumnas + 2;
    int lAnchoCelda = aCarW*(numColumnas+1);
    if( (cursorX + lAnchoCelda) > pageSize.getWidth() ){
      cursorX = leftMargin;
      cursorY += (lineHeight * (Quiniela.kSignsNum + 3))
          + (((lineHeight)/2));
      cursorY = (cursorY + 4) - 1;
      baseY2 = cursorY;
      refY = cursorY;
      refX = cursorX;
    }

    int h = baseY2 - (fontSize - 1);
    graphics.drawRect( cursorX,
                       h,
                       lAnchoCelda,
                       ((Quiniela.kSignsNum + 3)*lineHeight)+2 );

    /* Dibujamos el ID */
    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
    graphics.drawString(decodeString(""), cursorX, cursorY);
    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize-4));
    graphics.drawString(decodeString("")+numVez+
                 decodeString("")+
                 new Integer(candidates.getLevel() + 1).toString(),
                 cursorX, cursorY+(lineHeight/2));

    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
    cursorY += lineHeight;

    /* Dibujamos el titulo del bloque */
    graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
    graphics.drawString(decodeString(""), cursorX, cursorY);
		cursorY += lineHeight;

    graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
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

      graphics.drawString(cadena, cursorX+4, cursorY);
			cursorY += lineHeight;


      if( (i > 0) && ((i+1)%(Quiniela.kSignsNum + 1) == 0) ) {
       cursorX +=aCarW;
       cursorY = baseY2;
       cursorY += (lineHeight);
       graphics.setFont(new Font( decodeString(""),
                                  Font.BOLD,
                                  fontSize - 2) );
       /* Patron */
       graphics.drawString(decodeString(""), cursorX, cursorY);
       cursorY += lineHeight;
      }
    }

    cursorY = baseY2;
    cursorY += lineHeight*2;

    cursorX += (aCarW*2);
    aCarW+=5;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if(min >= 0){
      graphics.drawString(new Integer(min).toString(),
                                              cursorX+aCarW, cursorY);
    }
    cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if(max >= 0){
      graphics.drawString(new Integer(max).toString(),
                                              cursorX+aCarW, cursorY);
    }
		cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if( flagcirculo == 1)
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    else
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);

    cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if( flagcirculo == 1)
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    else
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);

    cursorY += lineHeight;
    graphics.drawString(decodeString(""), cursorX, cursorY);
    if( flagcirculo == 1)
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
    else
      graphics.drawString(decodeString(""), cursorX+aCarW, cursorY);
		cursorY += lineHeight;


   cursorX += (padding * 2);

   cursorY += 1;
   cursorY -= lineHeight*2;
   cursorY += lineHeight;
   cursorX = refX + lAnchoCelda + 10;
   cursorY = refY;
  }

}
