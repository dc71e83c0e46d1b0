package gallavia;
import app.pattern.ColumnBoard;
import app.pattern.GroupState;
import app.pattern.LineCondition;
import app.pattern.SlotState;
import app.pattern.Table;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class PagePrinter
{
	private String label = "";
	private Table source;
	private int leftMargin = 15;
	private int cursorX = 15;
	private int cursorY = 18;
	private int headerY = 0;
	private int indent = 0;
	private int blockStartY = 0;
	private int baseY2 = 0;
	private int lineTop = 0;
	private Dimension pageSize;
	private int fontSize = 8;
	private Graphics graphics;
	private String[] rows;
	private int charWidth = 0;
	private int cellWidth = 0;
	private int lineHeight = 0;
	private int boxWidth = 0;
	private int padding;
	private void drawColumnGroup(int startPos, ColumnBoard gb)
	{
	  cursorY = headerY + 0;
	  blockStartY = cursorY;
	  int colStart = startPos;
	  int tmpW = cellWidth;
	  int tmpC = charWidth;
	  int tmpB = boxWidth;
	  int tmpP = padding;
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  String test = decodeString("");
	  cellWidth = graphics.getFontMetrics().charsWidth(test.toCharArray(), 0, test.length());
	  String msg = "";
	  padding = graphics.getFontMetrics().charsWidth(msg.toCharArray(), 0, msg.length()) / 2;
	  String test2 = decodeString("");
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
	  int aciertoW = graphics.getFontMetrics().charsWidth(test2.toCharArray(), 0, test2.length());
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  boxWidth = cellWidth * 2 + aciertoW + padding * 3;
	  // move to the next band when the group does not fit in the page width
	  boolean wrap = gb.num_columnas * (boxWidth + padding) + padding + indent > pageSize.getWidth() - leftMargin;
	  if (wrap)
	  {
	    cursorY += lineHeight * (Config.columnCount + 3) + (lineHeight / 2) + 4;
	    colStart = leftMargin;
	  }
	  baseY2 = cursorY;
	  lineTop = cursorY;
	  cursorY--;
	  graphics.drawRect(colStart, cursorY - (fontSize - 1), gb.num_columnas * (boxWidth + padding) + padding, lineHeight * (Config.columnCount + 3) + 2);
	  graphics.setFont(new Font(decodeString(""), 1, fontSize));
	  String titulo = decodeString("");
	  if (gb.num_columnas < 3)
	    if (gb.num_columnas == 1) titulo = decodeString(""); else titulo = decodeString("");
	  graphics.drawString(titulo, colStart, cursorY);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  cursorY += lineHeight;
	  for (int g = 0; g < gb.num_columnas; g++)
	  {
	    cursorY -= 2;
	    graphics.drawRect(colStart + padding, cursorY - (fontSize - 1), boxWidth, lineHeight * (Config.columnCount + 2) + 2);
	    graphics.setFont(new Font(decodeString(""), 1, fontSize));
	    graphics.drawString(" " + (g + 1), colStart + padding, cursorY);
	    graphics.setFont(new Font(decodeString(""), 0, fontSize));
	    cursorY += lineHeight;
	    graphics.drawString(decodeString(""), colStart + padding * 2, cursorY);
	    cursorY += lineHeight;
	    graphics.drawRect(colStart + padding * 2, cursorY - (fontSize - 1), cellWidth, Config.columnCount * lineHeight);
	    drawGridLines(colStart + padding * 2, cursorY - (fontSize - 1), cellWidth);
	    formatByteValues(gb.col_aciertos[g].getKey());
	    String chars = "";
	    for (int r = 0; r < rows.length; r++)
	      for (int c = 0; c < 3; c++)
	      {
	        chars = rows[r].substring(c, c + 1);
	        graphics.drawString(chars, colStart + charWidth * (c + 1), cursorY + r * lineHeight);
	      }
	    cursorY -= lineHeight * 2;
	    int colPedirX = colStart + (padding + cellWidth);
	    graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
	    String pedirStr = decodeString("");
	    graphics.drawString(pedirStr, colPedirX, cursorY);
	    graphics.setFont(new Font(decodeString(""), 0, fontSize));
	    cursorY += lineHeight;
	    int colCodeX = colPedirX + padding * 2;
	    String code0 = "";
	    charWidth = graphics.getFontMetrics().charsWidth(code0.toCharArray(), 0, code0.length());
	    formatCodeList(gb.col_aciertos[g]);
	    int colWidth = aciertoW;
	    graphics.drawRect(colCodeX, cursorY - (fontSize - 1), colWidth, lineHeight * rows.length);
	    for (int r = 0; r < rows.length; r++)
	      for (int c = 0; c < rows[r].length(); c++)
	      {
	        chars = rows[r].substring(c, c + 1);
	        graphics.drawString(chars, colCodeX + charWidth * (c + 1), cursorY + r * lineHeight);
	      }
	    cursorY += lineHeight;
	    int colValueX = colCodeX + colWidth;
	    charWidth = tmpC;
	    graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
	    String codeStr = decodeString("");
	    graphics.drawString(codeStr, colValueX + padding, cursorY);
	    cursorY += lineHeight;
	    graphics.setFont(new Font(decodeString(""), 0, fontSize - 3));
	    formatCodeValues(gb.col_aciertos[g]);
	    drawTextRows(rows, colValueX, 2);
	    colStart = colValueX + (cellWidth + padding);
	  }
	  cellWidth = tmpW;
	  boxWidth = tmpB;
	  padding = tmpP;
	  cursorX = colStart + padding * 3;
	  cursorY = blockStartY - 1 + lineHeight;
	}
	private void drawLongIntRow(LineCondition lc)
	{
	  cursorY = baseY2;
	  int baseX = cursorX;
	  int baseY = cursorY;
	  int tmpW = cellWidth;
	  int tmpC = charWidth;
	  String caption = decodeString("");
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
	  int labelW = graphics.getFontMetrics().charsWidth(caption.toCharArray(), 0, caption.length());
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
	  int dataW = graphics.getFontMetrics().charsWidth(caption.toCharArray(), 0, caption.length());
	  long[] values = lc.getValues();
	  int[] flags = lc.getFlags();
	  int totalW = values.length * dataW + flags.length * labelW + padding * 4;
	  if (cursorX + totalW > pageSize.getWidth())
	  {
	    cursorX = leftMargin;
	    baseX = cursorX;
	    cursorY += lineHeight * (Config.columnCount + 3) + (lineHeight / 2) + 4 - 1;
	    baseY2 = cursorY;
	    baseY = cursorY;
	  }
	  graphics.drawRect(cursorX, baseY2 - (fontSize - 1), totalW, (Config.columnCount + 3) * lineHeight + 2);
	  graphics.setFont(new Font(decodeString(""), 1, fontSize));
	  if (values.length >= 7)
	    graphics.drawString(decodeString(""), cursorX, cursorY); else
	  if (values.length >= 5) graphics.drawString(decodeString(""), cursorX, cursorY); else
	    graphics.drawString(decodeString(""), cursorX, cursorY);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 4));
	  graphics.drawString(decodeString("") + new Integer(lc.getIndex() + 1).toString(), cursorX, cursorY + lineHeight / 2);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  cursorY += lineHeight * 3;
	  cursorX += padding;
	  cursorY--;
	  drawGridLines(cursorX, cursorY - (fontSize - 1), values.length * dataW);
	  for (int s = 0; s < values.length; s++)
	  {
	    formatRowFlags(values[s]);
	    graphics.drawRect(cursorX, cursorY - (fontSize - 1), dataW, lineHeight * rows.length);
	    String val = "";
	    for (int r = 0; r < rows.length; r++)
	      for (int g = 0; g < rows[r].length(); g++)
	      {
	        val = rows[r].substring(g, g + 1);
	        graphics.drawString(val, cursorX + 1 + charWidth * g, cursorY + r * lineHeight);
	      }
	    cursorX += dataW;
	  }
	  cursorX += padding * 2;
	  cursorY++;
	  cursorY -= lineHeight * 2;
	  if (flags.length >= 9)
	    graphics.drawString(decodeString(""), cursorX, cursorY); else
	  if (flags.length > 5) graphics.drawString(decodeString(""), cursorX, cursorY); else
	    graphics.drawString(decodeString(""), cursorX, cursorY);
	  cursorY += lineHeight;
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  cellWidth = labelW;
	  String test = "";
	  charWidth = graphics.getFontMetrics().charsWidth(test.toCharArray(), 0, test.length());
	  cursorY -= 2;
	  for (int s = 0; s < flags.length; s++)
	  {
	    drawRows(flags[s], cursorX, true, false);
	    cursorX += cellWidth;
	  }
	  cellWidth = tmpW;
	  charWidth = tmpC;
	  cursorX += padding * 3;
	  cursorX = baseX + totalW + 10;
	  baseY2 = baseY;
	}
	private void drawLongTable(SlotState st)
	{
	  cursorY = baseY2;
	  int baseX = cursorX;
	  int baseY = cursorY;
	  int tmpW = cellWidth;
	  String t1 = decodeString("");
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
	  int labelW = graphics.getFontMetrics().charsWidth(t1.toCharArray(), 0, t1.length());
	  String t2 = decodeString("");
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
	  int idxW = graphics.getFontMetrics().charsWidth(t2.toCharArray(), 0, t2.length());
	  String t3 = decodeString("");
	  int hW = graphics.getFontMetrics().charsWidth(t3.toCharArray(), 0, t3.length());
	  long[] values = st.getValues();
	  int totalW = values.length * labelW + padding * 4 + idxW + hW;
	  if (cursorX + totalW > pageSize.getWidth())
	  {
	    cursorX = leftMargin;
	    cursorY += lineHeight * (Config.columnCount + 3) + (lineHeight / 2) + 4 - 1;
	    baseY2 = cursorY;
	    baseX = cursorX;
	    baseY = cursorY;
	  }
	  graphics.drawRect(cursorX, baseY2 - (fontSize - 1), totalW, (Config.columnCount + 3) * lineHeight + 2);
	  graphics.setFont(new Font(decodeString(""), 1, fontSize));
	  if (values.length <= 3)
	    graphics.drawString(decodeString(""), cursorX, cursorY); else
	    graphics.drawString(decodeString(""), cursorX, cursorY);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 4));
	  graphics.drawString(decodeString("") + new Integer(st.getIndex() + 1).toString(), cursorX, cursorY + lineHeight / 2);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  cursorY += lineHeight * 3;
	  cursorX += padding;
	  cursorY--;
	  drawGridLines(cursorX, cursorY - (fontSize - 1), values.length * labelW);
	  for (int s = 0; s < values.length; s++)
	  {
	    formatRowFlags(values[s]);
	    graphics.drawRect(cursorX, cursorY - (fontSize - 1), labelW, lineHeight * rows.length);
	    String val = "";
	    for (int r = 0; r < rows.length; r++)
	      for (int g = 0; g < rows[r].length(); g++)
	      {
	        val = rows[r].substring(g, g + 1);
	        graphics.drawString(val, cursorX + 1 + charWidth * g, cursorY + r * lineHeight);
	      }
	    cursorX += labelW;
	  }
	  cursorX += padding * 2;
	  cursorY -= lineHeight * 2;
	  cursorY += lineHeight;
	  graphics.drawString(decodeString(""), cursorX, cursorY - lineHeight);
	  graphics.drawRect(cursorX, cursorY - (fontSize - 1), hW, lineHeight * (Config.columnCount + 1));
	  String tmp = "";
	  int iW = graphics.getFontMetrics().charsWidth(tmp.toCharArray(), 0, tmp.length());
	  // row numbers, right-aligned to two characters
	  for (int g = 0; g < Config.columnCount + 1; g++)
	  {
	    tmp = "";
	    if (g < 10) tmp = " ";
	    tmp += new Integer(g).toString();
	    for (int c = 0; c < tmp.length(); c++)
	      graphics.drawString(tmp.substring(c, c + 1), cursorX + 1 + iW * c, cursorY + g * lineHeight);
	  }
	  cursorX += hW;
	  graphics.drawString(decodeString(""), cursorX, cursorY - lineHeight);
	  rows = null;
	  rows = new String[Config.columnCount + 1];
	  byte[] lows = st.getLows();
	  byte[] highs = st.getHighs();
	  for (int g = 0; g < Config.columnCount + 1; g++)
	  {
	    rows[g] = "";
	    if (lows[g] >= 0)
	    {
	      if (lows[g] < 10) rows[g] += " ";
	      rows[g] += new Byte(lows[g]).toString() + "";
	    }
	    else
	      rows[g] = decodeString("");
	    if (highs[g] >= 0)
	    {
	      if (rows[g].indexOf("") < 0) rows[g] += "";
	      if (highs[g] < 10) rows[g] += " ";
	      rows[g] += new Byte(highs[g]).toString();
	    }
	  }
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  String t = "";
	  cursorY--;
	  int digitW = graphics.getFontMetrics().charsWidth(t.toCharArray(), 0, t.length());
	  for (int g = 0; g < rows.length; g++)
	    for (int c = 0; c < rows[g].length(); c++)
	    {
	      t = rows[g].substring(c, c + 1);
	      graphics.drawString(t, cursorX + 1 + digitW * c, cursorY + g * lineHeight);
	    }
	  graphics.drawRect(cursorX, cursorY - (fontSize - 1), idxW, lineHeight * rows.length);
	  cursorX += idxW + padding * 3;
	  cursorX = baseX + totalW + 10;
	  baseY2 = baseY;
	}
	private void drawLongWithBytes(GroupState gs)
	{
	  cursorY = baseY2;
	  int baseX = cursorX;
	  int baseY = cursorY;
	  int tmpW = cellWidth;
	  int tmpC = charWidth;
	  String label = decodeString("");
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
	  int labelW = graphics.getFontMetrics().charsWidth(label.toCharArray(), 0, label.length());
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
	  int dataW = graphics.getFontMetrics().charsWidth(label.toCharArray(), 0, label.length());
	  long[] values = gs.getValues();
	  byte lowVal = gs.getLow();
	  byte highVal = gs.getHigh();
	  int totalW = values.length * dataW + 3 * labelW + padding * 4;
	  if (cursorX + totalW > pageSize.getWidth())
	  {
	    cursorX = leftMargin;
	    cursorY += lineHeight * (Config.columnCount + 3) + (lineHeight / 2) + 4 - 1;
	    baseY2 = cursorY;
	    baseY = cursorY;
	    baseX = cursorX;
	  }
	  graphics.drawRect(cursorX, baseY2 - (fontSize - 1), totalW, (Config.columnCount + 3) * lineHeight + 2);
	  graphics.setFont(new Font(decodeString(""), 1, fontSize));
	  if (values.length >= 7)
	    graphics.drawString(decodeString(""), cursorX, cursorY); else
	  if (values.length >= 5) graphics.drawString(decodeString(""), cursorX, cursorY); else
	    graphics.drawString(decodeString(""), cursorX, cursorY);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize - 4));
	  graphics.drawString(decodeString("") + new Integer(gs.getIndex() + 1).toString(), cursorX, cursorY + lineHeight / 2);
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  cursorY += lineHeight * 3;
	  cursorX += padding;
	  cursorY--;
	  drawGridLines(cursorX, cursorY - (fontSize - 1), values.length * dataW);
	  for (int s = 0; s < values.length; s++)
	  {
	    formatRowFlags(values[s]);
	    graphics.drawRect(cursorX, cursorY - (fontSize - 1), dataW, lineHeight * rows.length);
	    String val = "";
	    for (int r = 0; r < rows.length; r++)
	      for (int g = 0; g < rows[r].length(); g++)
	      {
	        val = rows[r].substring(g, g + 1);
	        graphics.drawString(val, cursorX + 1 + charWidth * g, cursorY + r * lineHeight);
	      }
	    cursorX += dataW;
	  }
	  cursorX += padding * 2;
	  cursorY++;
	  cursorY -= lineHeight * 2;
	  cursorY += lineHeight;
	  graphics.setFont(new Font(decodeString(""), 0, fontSize));
	  cellWidth = labelW;
	  String test = "";
	  charWidth = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0, decodeString("").length());
	  // pad both values with spaces until they are at least as wide as the reference text
	  String tmpLow = new Integer(lowVal).toString();
	  while (graphics.getFontMetrics().charsWidth(tmpLow.toCharArray(), 0, tmpLow.length()) < charWidth)
	    tmpLow = " " + tmpLow + " ";
	  String tmpHigh = new Integer(highVal).toString();
	  while (graphics.getFontMetrics().charsWidth(tmpHigh.toCharArray(), 0, tmpHigh.length()) < charWidth)
	    tmpHigh = " " + tmpHigh + " ";
	  cursorY -= 2;
	  graphics.drawString(decodeString(""), cursorX + 10, baseY2 + lineHeight * 2);
	  if (lowVal > 0)
	    graphics.drawString(tmpLow, cursorX + 10, baseY2 + lineHeight * 3);
	  graphics.drawString(decodeString(""), cursorX + 10, baseY2 + lineHeight * 5);
	  if (highVal > 0)
	    graphics.drawString(tmpHigh, cursorX + 10, baseY2 + lineHeight * 6);
	  cursorX += cellWidth;
	  cellWidth = tmpW;
	  charWidth = tmpC;
	  cursorX += padding * 3;
	  cursorX = baseX + totalW + 10;
	  baseY2 = baseY;
	}
}
