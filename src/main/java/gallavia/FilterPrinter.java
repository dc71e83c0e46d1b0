/*
 * Draws pattern and count filters as boxed blocks onto an AWT Graphics, placing them left to right
 * in rows across the page. Each draw method measures its block from font metrics and item counts.
 * If the block would pass pageSize's width, it moves down to a new row that starts at leftMargin.
 * It then draws a frame (Quiniela.columnCount + 3) * lineHeight + 2 high and fills it with text
 * rows. The methods share a pen (cursorX, cursorY) and a row top (baseY2), and each leaves cursorX
 * 10 pixels past its own block so the next block sits beside it. graphics and pageSize are
 * dereferenced by every draw method, so they must be assigned before any block is drawn.
 */
package gallavia;

import app.pattern.BitSolver;
import app.pattern.Figure;
import app.pattern.Pattern;
import app.pattern.PatternRule;
import app.pattern.SimpleCountedPatternFilter;
import app.pattern.SimplePatternFilter;
import app.pattern.Table;
import app.pattern.TileGrid;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class FilterPrinter 
{
  private String label = "";
  /**
   * Titles use fontSize in bold, cell text uses fontSize-2, and measuring probes drop to
   * fontSize-4, so values below 5 give zero or negative point sizes.
   */
  private int fontSize = 8;
  /**
   * Vertical step between text rows; with the default 0 every row would be drawn on the same
   * baseline.
   */
  private int lineHeight = 0;
  private Table source;
  /**
   * X position that a wrapped row of blocks restarts at; cursorX starts at the same value.
   */
  private int leftMargin = 15;
  private int cursorX = 15;
  private int cursorY = 18;
  private int baseY = 0;
  /**
   * Baseline of the title line of the current row of blocks; frames start fontSize-1 above it so
   * the title glyphs fall inside.
   */
  private int baseY2 = 0;
  private int padding;
  /**
   * Summary and detail blocks move cursorY here before their final repositioning.
   */
  private int lineTop = 0;
  private Dimension pageSize;
  private int cellWidth = 0;
  private Graphics graphics;

  private void drawPatternBlock(SimplePatternFilter filter)
  {
    // Every pattern block starts at the top of the current row, whatever cursorY a previous block
    // left behind.
    cursorY = baseY2;
    int startX = cursorX;
    int startY = baseY2;
    String symbols = decodeString("");
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-2));
    // Width of six characters of a sample string at fontSize-2; it serves as the pitch between the
    // five columns of each sub-column.
    int charWidth = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,6);
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-4));
    graphics.getFontMetrics().charsWidth(symbols.toCharArray(),0,symbols.length());
    PatternRule[] rules = filter.getPatron();
    int count = rules.length;
    // Number of sub-columns is the ceiling of rules / columnCount; for 30 rules and a columnCount
    // of 14, 30 / 14 = 2 with remainder 2, giving 3 tiles and a width of 15 charWidths.
    int tiles = count / Quiniela.columnCount;
    if ((count % Quiniela.columnCount) > 0) 
      tiles++;
    int blockWidth = (charWidth * 5) * tiles;
    // start a new row of blocks when this one would pass the page edge
    if ((cursorX + blockWidth) > pageSize.getWidth()) {
      cursorX = leftMargin;
      // Row pitch is the frame height plus half a line plus 3; with lineHeight 10 and columnCount
      // 14 that is 170 + 5 + 3 = 178 pixels down.
      cursorY += lineHeight * (Quiniela.columnCount + 3) + (lineHeight / 2) + 2 * 2 - 1;
      baseY2 = cursorY;
      startX = cursorX;
      startY = baseY2;
    }
    // The frame spans a title line, a header line and columnCount rule rows, plus one spare line
    // and 2 pixels.
    graphics.drawRect(cursorX,baseY2-(fontSize-1),blockWidth,(Quiniela.columnCount + 3) * lineHeight + 2);
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize));
    graphics.drawString(decodeString(""),cursorX,cursorY);
    cursorY += lineHeight;
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize-2));
    // Header labels sit at the same charWidth offsets as the five values drawn for each rule
    // below.
    graphics.drawString(decodeString(""),cursorX,cursorY);
    graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    graphics.drawString(decodeString(""),cursorX + charWidth * 2,cursorY);
    graphics.drawString(decodeString(""),cursorX + charWidth * 3,cursorY);
    graphics.drawString(decodeString(""),cursorX + charWidth * 4,cursorY);
    cursorY += lineHeight;
    for(int index = 0; index < count; index++) {
      String text = "";
      byte mask = rules[index].unos_patron;
      // Scans bit positions 0 to 4 in order, and for each set bit appends a marker from
      // unos_patron, then equis_patron, then doses_patron, so the text reads position by position.
      for(int bit = 0; bit < 5; bit++) {
        if ((rules[index].unos_patron & 1 << bit) != 0) 
          text = text + "";
        if ((rules[index].equis_patron & 1 << bit) != 0) 
          text = text + "";
        if ((rules[index].doses_patron & 1 << bit) != 0) 
          text = text + "";
      }
      graphics.drawString(text,cursorX + 2,cursorY);
      // A negative min_apariciones or max_apariciones leaves that column blank.
      if (rules[index].min_apariciones >= 0) 
        graphics.drawString(new Byte(rules[index].min_apariciones).toString(),cursorX + charWidth,cursorY);
      if (rules[index].max_apariciones >= 0) 
        graphics.drawString(new Byte(rules[index].max_apariciones).toString(),cursorX + charWidth * 2,cursorY);
      String status;
      // The overlap and circular columns come from the filter, not the rule, so every row of one
      // block shows the same two values.
      if (filter.getSolapados() == 0) 
        status = decodeString("");
      else 
        status = decodeString("");
      graphics.drawString(status,cursorX + charWidth * 3,cursorY);
      if (filter.getCirculares() == 0) 
        status = decodeString("");
      else 
        status = decodeString("");
      graphics.drawString(status,cursorX + charWidth * 4,cursorY);
      cursorY += lineHeight;
      // After every columnCount + 1 rows the list moves five charWidths right, returns to just
      // below the title and repeats the header; with columnCount 14 this happens after indexes 14,
      // 29 and so on.
      if ((index > 0) && (((index + 1) % (Quiniela.columnCount + 1)) == 0)) {
        cursorX += charWidth * 5;
        cursorY = baseY2;
        cursorY += lineHeight;
        graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize-2));
        graphics.drawString(decodeString(""),cursorX,cursorY);
        graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
        graphics.drawString(decodeString(""),cursorX + charWidth * 2,cursorY);
        graphics.drawString(decodeString(""),cursorX + charWidth * 3,cursorY);
        graphics.drawString(decodeString(""),cursorX + charWidth * 4,cursorY);
        cursorY += lineHeight;
      }
    }
    cursorX += padding * 2;
    cursorY++;
    cursorY -= lineHeight * 2;
    cursorY += lineHeight;
    // baseY2 is restored to this block's row top, which is the new row if a wrap happened, and
    // cursorX lands 10 pixels past the frame; cursorY stays low, but the next pattern block resets
    // it.
    baseY2 = startY;
    cursorX = startX + blockWidth + 10;
  }

  private void drawCountedPatternBlock(SimpleCountedPatternFilter filter)
  {
    cursorY = baseY2;
    int startX = cursorX;
    int startY = cursorY;
    decodeString("");
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-2));
    // Same six-character pitch as in drawPatternBlock, here used as the width of one sub-column.
    int charWidth = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,6);
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-4));
    Pattern[] patterns = filter.getPatterns();
    int minCount = filter.getMinCount();
    int maxCount = filter.getMaxCount();
    byte option = filter.getFirstOption();
    filter.getSecondOption();
    filter.getThirdOption();
    int count = patterns.length;
    // Sub-columns are the ceiling of patterns / columnCount, at least 2, plus 2 for the settings
    // column; 10 patterns with columnCount 14 give 1, raised to 2, then 4, and a width of 5
    // charWidths.
    int columns = count / Quiniela.columnCount;
    // The title shows the filter index counted from one.
    String number = new Integer(filter.getIndex() + 1).toString();
    if ((count % Quiniela.columnCount) > 0) 
      columns++;
    if (columns < 2) 
      columns = 2;
    columns += 2;
    int blockWidth = charWidth * (columns + 1);
    // start a new row of blocks when this one would pass the page edge
    if ((cursorX + blockWidth) > pageSize.getWidth()) {
      cursorX = leftMargin;
      cursorY += lineHeight * (Quiniela.columnCount + 3) + (lineHeight / 2) + 2 * 2 - 1;
      baseY2 = cursorY;
      int endY = cursorY;
      startX = cursorX;
    }
    // Taken after any wrap, so it holds the row top that cursorY is reset to when the block is
    // done.
    int endY = cursorY;
    graphics.drawRect(cursorX,baseY2-(fontSize-1),blockWidth,(Quiniela.columnCount + 3) * lineHeight + 2);
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize));
    // Title text is a label followed by the one-based number.
    graphics.drawString(new StringBuffer().append(decodeString("")).append(number).toString(),cursorX,cursorY);
    cursorY += lineHeight;
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize-2));
    graphics.drawString(decodeString(""),cursorX,cursorY);
    cursorY += lineHeight;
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
      graphics.drawString(text,cursorX + 4,cursorY);
      cursorY += lineHeight;
      // Pattern sub-columns here are only one charWidth apart, and the header is redrawn at the
      // top of each.
      if ((index > 0) && (((index + 1) % (Quiniela.columnCount + 1)) == 0)) {
        cursorX += charWidth;
        cursorY = baseY2;
        cursorY += lineHeight;
        graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize-2));
        graphics.drawString(decodeString(""),cursorX,cursorY);
        cursorY += lineHeight;
      }
    }
    // The settings column starts two lines below the row top, two charWidths right of the last
    // pattern sub-column.
    cursorY = baseY2;
    cursorY += lineHeight * 2;
    cursorX += charWidth * 2;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    // Negative minimum or maximum counts leave the value blank.
    if (minCount >= 0) 
      graphics.drawString(new Integer(minCount).toString(),cursorX + charWidth,cursorY);
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    if (maxCount >= 0) 
      graphics.drawString(new Integer(maxCount).toString(),cursorX + charWidth,cursorY);
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    // The text for this line and the next two is chosen from the first option value alone.
    if (option == 1) 
      graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    else 
      graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    if (option == 1) 
      graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    else 
      graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    if (option == 1) 
      graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    else 
      graphics.drawString(decodeString(""),cursorX + charWidth,cursorY);
    cursorY += lineHeight;
    cursorX += padding * 2;
    cursorY++;
    cursorY -= lineHeight * 2;
    cursorY += lineHeight;
    // Leaves cursorX 10 pixels past the frame and cursorY at the row top.
    cursorX = startX + blockWidth + 10;
    cursorY = endY;
  }

  private void drawCountBlock(TileGrid grid)
  {
    int startX = cursorX;
    int startY = cursorY;
    // Unlike the pattern blocks, this block starts at the current cursorY and makes it the row
    // top.
    baseY2 = cursorY;
    // A sub-column wraps when lineCount goes past 28, so each holds 29 rows, which is why 29 is
    // the divisor below.
    int linesPerBlock = 28;
    int lines = grid.getFirstCount() + grid.getSecondCount() + grid.getThirdCount() + grid.getFourthCount();
    decodeString("");
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize));
    int f0Width = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,decodeString("").length());
    int f1Width = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,decodeString("").length());
    int f2Width = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(),0,decodeString("").length());
    // Sub-columns are the ceiling of lines / 29, capped at 4; 70 rows give 2 with remainder 12, so
    // 3 sub-columns of f1Width + f2Width each, plus the f0Width mask column and two paddings.
    int blockCols = lines / (linesPerBlock + 1);
    if ((lines % (linesPerBlock + 1)) != 0) 
      blockCols++;
    if (blockCols > 4) 
      blockCols = 4;
    int blockWidth = blockCols * (f1Width + f2Width) + f0Width + padding * 2;
    // start a new row of blocks when this one would pass the page edge
    if ((cursorX + blockWidth) > pageSize.getWidth()) {
      cursorX = leftMargin;
      startX = cursorX;
      cursorY += lineHeight * (Quiniela.columnCount + 3) + (lineHeight / 2) + 2 * 2 - 1;
      baseY2 = cursorY;
      startY = cursorY;
    }
    graphics.drawRect(cursorX,baseY2-(fontSize-1),blockWidth,(Quiniela.columnCount + 3) * lineHeight + 2);
    // Rows are packed at three quarters of lineHeight using integer division first: lineHeight 10
    // gives (10 / 4) * 3 = 6, not 7.
    int rowStep = (lineHeight / 4) * 3;
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize));
    String patternSeparator = new StringBuffer().append(decodeString("")).append(grid.getNumber()).toString();
    graphics.drawString(new StringBuffer().append(patternSeparator).append(decodeString("")).toString(),cursorX,cursorY);
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize));
    cursorY += lineHeight;
    cursorX += padding;
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    cursorY += lineHeight;
    drawRows(grid.getMask(),cursorX,false,true);
    drawGridLines(cursorX,cursorY-(fontSize-1),cellWidth);
    // Skips past the mask column so the four row groups are drawn to its right.
    cursorX += f0Width + padding;
    // Shared by all four groups, so a group continues in the same sub-column where the previous
    // group stopped.
    int lineCount = 0;
    if (grid.getFirstCount() > 0) {
      byte[][] table = grid.getFirstRows();
      int prevTotal = -1;
      // Each row contributes the sum of its first eight entries, so every row must hold at least
      // eight.
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        // A total is printed only when it differs from the row above or the row opens a
        // sub-column; prevTotal starts at -1 so each group's first row is labelled, and totals 3,
        // 3, 4 print as label, blank, label.
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        graphics.drawString(totalLabel,cursorX,cursorY + lineCount * rowStep);
        String rowValues = "";
        // Lists only the positive entries, and a separator goes before each one except at index 0;
        // entries {2, 0, 1} give "2", a separator, then "1".
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        graphics.drawString(rowValues,cursorX + f1Width,cursorY + lineCount * rowStep);
        lineCount++;
        // After the 29th row the text moves one sub-column right and restarts at the first row
        // line.
        if (lineCount > linesPerBlock) {
          cursorX += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    if (grid.getSecondCount() > 0) {
      byte[][] table = grid.getSecondRows();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        graphics.drawString(totalLabel,cursorX,cursorY + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        graphics.drawString(rowValues,cursorX + f1Width,cursorY + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          cursorX += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    if (grid.getThirdCount() > 0) {
      byte[][] table = grid.getThirdRows();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        graphics.drawString(totalLabel,cursorX,cursorY + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        graphics.drawString(rowValues,cursorX + f1Width,cursorY + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          cursorX += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    if (grid.getFourthCount() > 0) {
      byte[][] table = grid.getFourthRows();
      int prevTotal = -1;
      for (int i = 0; i < table.length; i++) {
        int total = 0;
        for (int j = 0; j < 8; j++) 
          total += table[i][j];
        String totalLabel = "";
        if ((total != prevTotal) || (lineCount == 0)) 
          totalLabel = new StringBuffer().append(new Integer(total).toString()).append(decodeString("")).toString();
        graphics.drawString(totalLabel,cursorX,cursorY + lineCount * rowStep);
        String rowValues = "";
        for (int j = 0; j < 8; j++) {
          if (table[i][j] > 0) {
            if (j > 0) 
              rowValues = rowValues + "";
            rowValues = rowValues + new Byte(table[i][j]).toString();
          }
        }
        graphics.drawString(rowValues,cursorX + f1Width,cursorY + lineCount * rowStep);
        lineCount++;
        if (lineCount > linesPerBlock) {
          cursorX += f2Width + f1Width;
          lineCount = 0;
        }
        prevTotal = total;
      }
    }
    // Restores the row top, which includes a wrap if one happened, so the next block lines up with
    // this one.
    baseY2 = startY;
    cursorY = startY;
    cursorX = startX + blockWidth + 10;
  }

  private void drawSummaryBlock(BitSolver solver,boolean maskHits)
  {
    int startX = cursorX;
    int startY = cursorY;
    String labelL = decodeString("");
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-2));
    int labelLWidth = graphics.getFontMetrics().charsWidth(labelL.toCharArray(),0,labelL.length());
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize));
    // Four cell columns with padding; when maskHits is set the block widens by four labels at
    // fontSize-2 plus two paddings.
    int width = (cellWidth + padding) * 4;
    if (maskHits) 
      width += labelLWidth * 4 + padding * 2;
    // The block origin is read after this call, so the frame starts wherever it leaves the pen.
    reserveRowSpace(width);
    int colStartX = cursorX;
    int colStartY = cursorY;
    graphics.drawRect(cursorX,cursorY-(fontSize-1),width,(Quiniela.columnCount + 3) * lineHeight + 2);
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize));
    // The title is a label with the solver's left bound; its bold width is measured so that the
    // plain-weight suffix starts right where it ends.
    String slotKey = new StringBuffer().append(decodeString("")).append(solver.getLeftBound()).toString();
    graphics.drawString(slotKey,cursorX,cursorY);
    int keyWidth = graphics.getFontMetrics().charsWidth(slotKey.toCharArray(),0,slotKey.length());
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize));
    graphics.drawString(decodeString(""),cursorX + keyWidth,cursorY);
    cursorY += lineHeight;
    cursorX += padding;
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    cursorY += lineHeight;
    drawRows(solver.getLength(),cursorX,false,true);
    drawGridLines(cursorX,cursorY-(fontSize-1),cellWidth);
    cursorX += cellWidth + padding;
    // Moves back up two lines so the value columns start on the header row, level with the mask
    // column's header.
    cursorY -= lineHeight * 2;
    // Masks and labels are paired by index: hint, tail, then block.
    int[] maskValues = new int[3];
    maskValues[0] = solver.getHintMask();
    maskValues[1] = solver.getTailMask();
    maskValues[2] = solver.getBlockMask();
    String[] maskLabels = new String[3];
    maskLabels[0] = decodeString("");
    maskLabels[1] = decodeString("");
    maskLabels[2] = decodeString("");
    drawRowValues(maskLabels,maskValues,false);
    cursorX += cellWidth * 3 + padding * 4;
    if (maskHits) 
      cursorX -= padding * 2;
    cursorY = lineTop;
    // The block ends 10 pixels past its frame, with cursorY back at its top, so the next block
    // sits beside it.
    cursorX = colStartX + width + 10;
    cursorY = colStartY;
  }

  private void drawDetailBlock(Figure figure,boolean maskHits)
  {
    String labelL = decodeString("");
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-2));
    int labelLWidth = graphics.getFontMetrics().charsWidth(labelL.toCharArray(),0,labelL.length());
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize));
    int width = (cellWidth + padding) * 4;
    if (maskHits) 
      width += labelLWidth * 4 + padding * 2;
    reserveRowSpace(width);
    // Taken after reserveRowSpace, so the final cursorX is measured from the frame actually drawn.
    int startX = cursorX;
    int startY = cursorY;
    graphics.drawRect(cursorX,cursorY-(fontSize-1),width,(Quiniela.columnCount + 3) * lineHeight + 2);
    graphics.setFont(new Font(decodeString(""),Font.BOLD,fontSize));
    // The title is a label with the figure's column; the suffix that follows uses fontSize-1 and
    // is then switched back to fontSize.
    String slotKey = new StringBuffer().append(decodeString("")).append(figure.getColumn()).toString();
    graphics.drawString(slotKey,cursorX,cursorY);
    int keyWidth = graphics.getFontMetrics().charsWidth(slotKey.toCharArray(),0,slotKey.length());
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize-1));
    graphics.drawString(decodeString(""),cursorX + keyWidth,cursorY);
    graphics.setFont(new Font(decodeString(""),Font.PLAIN,fontSize));
    cursorY += lineHeight;
    cursorX += padding;
    cursorY += lineHeight;
    graphics.drawString(decodeString(""),cursorX,cursorY);
    cursorY += lineHeight;
    drawRows(figure.getMask(),cursorX,false,true);
    drawGridLines(cursorX,cursorY-(fontSize-1),cellWidth);
    cursorX += cellWidth + padding;
    cursorY -= lineHeight * 2;
    // The figures and hits fill a region three cells wide to the right of the mask column.
    drawGridLines(figure.getFigures(),figure.getHits(),cellWidth * 3);
    cursorX += cellWidth * 3 + padding * 4;
    // Unlike drawSummaryBlock, this block leaves cursorY at lineTop rather than at its own top.
    cursorY = lineTop;
    if (maskHits) 
      cursorX -= padding * 2;
    cursorX = startX + width + 10;
  }
}
