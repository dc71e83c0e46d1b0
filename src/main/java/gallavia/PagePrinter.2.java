package gallavia;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;
import model.BitGrid;
import app.pattern.BitSolver;
import app.pattern.Cell;
import model.CrossReference;
import app.pattern.Figure;
import app.pattern.GroupList;
import model.LengthRule;
import model.MaskRule;
import model.PatternSequence;
import model.QuadFigure;
import app.pattern.Table;
import model.TripleLimit;
import model.TripleRule;
import model.ValueRule;

public class PagePrinter {
    private String title = "";
    private Table source;
    private int margin = 15;
    private int cursorX = 15;
    private int cursorY = 18;
    private int headerRow = 18;
    private int baseY = 0;
    private int groupIndent = 0;
    private int fontSize = 8;
    private Graphics graphics;
    private String[] rows;
    private int groupId = 0;
    private int minWidth = 0;
    private int availableWidth = 0;
    private int labelWidth = 0;
    private int tripleBlockWidth = 0;
    private int padding;

    private void drawSection(long rowA, boolean rowB) {
        cursorY += labelWidth + 2;
        String titileA = decodeString("");
        int fontWidth = graphics.getFontMetrics().charsWidth(titileA.toCharArray(),0,titileA.length());
        graphics.drawString(titileA, cursorX, cursorY);
        cursorY += labelWidth;
        String titileB = decodeString("");
        int titileWidthA = graphics.getFontMetrics().charsWidth(titileB.toCharArray(),0,titileB.length());
        cursorX   += (fontWidth - titileWidthA)/2;
        graphics.drawString(titileB, cursorX, cursorY);
        cursorY += labelWidth;
        String flags  = "";
        int rowSize = 5 * minWidth + (rowB? 3 * minWidth: 0);
        int i = 0;
        cursorX += (titileWidthA - rowSize)/2 + 3;
        formatRowFlags(rowA);
        for(i = 0; i<Quiniela.columnCount + 2; i++) {
            int j = 0;
            String number = "";
            if(rowB) {
                number += i + 1 < 10? " ": "";
                // rows past the fifteenth get a fixed label instead of their number
                number = i < 15? number + (new Integer(i+1)).toString() + "": decodeString("");
                graphics.setFont(new Font(decodeString(""), 0, fontSize));
                for(j=0; j<3; j++)
                    graphics.drawString(number.substring(j, j+1), cursorX + minWidth*(j+1), cursorY + i * labelWidth);
                graphics.setFont(new Font(decodeString(""), 1, fontSize));
            }
            for(j=0; j<5; j++)
                graphics.drawString(rows[i].substring(j, j + 1), cursorX + minWidth*(j+4), cursorY + i * labelWidth);
        }
        graphics.drawRect(cursorX, cursorY - (fontSize - 1), 2 + rowSize, labelWidth * (2 + Quiniela.columnCount));
        drawGridLines(cursorX, cursorY - (fontSize - 1), 3 + rowSize);
    }

    private void drawRows(int rowFlags, int strokeWidth, boolean hasRowHeader, boolean hasMarkers) {
        String label = "";
        formatBitsetFlags(rowFlags, hasRowHeader, hasMarkers);
        int pos = 0;
        int row = 0;
        for(row = 0; row<rows.length; row++) {
            for (pos = 0; pos < rows[row].length(); pos++) {
                String value = rows[row].substring(pos, pos + 1);
                if(hasMarkers)
                    graphics.drawString(value, strokeWidth + 1 + minWidth*pos, cursorY + row*labelWidth);
                else
                    graphics.drawString(value, strokeWidth + minWidth*(pos+1), cursorY + row*labelWidth);
            }
        }
        int rowSize = labelWidth * Quiniela.columnCount;
        if(hasRowHeader)
            rowSize += labelWidth;
        graphics.drawRect(strokeWidth, cursorY - (fontSize - 1), availableWidth, rowSize);
    }

    private void drawIntRow(int[] rowValues, int strokeWidth, boolean hasMarkers) {
        String label = "";
        formatIndexList(rowValues, hasMarkers);
        int pos = 0;
        int row = 0;
        for(row = 0; row<rows.length; row++) {
            for (pos = 0; pos < rows[row].length(); pos++) {
                String value = rows[row].substring(pos, pos + 1);
                if(hasMarkers)
                    graphics.drawString(value, strokeWidth + 1 + minWidth*pos, cursorY + row*labelWidth);
                else
                    graphics.drawString(value, strokeWidth + minWidth*(pos+1), cursorY + row*labelWidth);
            }
        }
        graphics.drawRect(strokeWidth, cursorY - (fontSize - 1), availableWidth, labelWidth * Quiniela.columnCount);
    }

    private void drawByteRow(byte[] rowValues, int strokeWidth) {
        String label = "";
        formatByteValues(rowValues);
        int pos = 0;
        int row = 0;
        for(row = 0; row<rows.length; row++)
            for (pos = 0; pos < 3; pos++)
                graphics.drawString(rows[row].substring(pos, pos + 1), strokeWidth + minWidth*pos + 1, cursorY + row*labelWidth);
        graphics.drawRect(strokeWidth, cursorY - (fontSize - 1), availableWidth, labelWidth * Quiniela.columnCount);
    }

    private void drawEntries() {
        String label = "";
        Vector temp3, temp2;
        GroupList backup = new GroupList();
        for(int i = 0; i < Quiniela.dataset.getGroups().size(); i++)
            backup.add(Quiniela.dataset.getGroups().getAt(i + 1));
        LengthRule dstGroup;
        int srcWidth=0, dstWidth=0;
        // only a single group is printed in this layout
        if(backup.size() == 1) {
            String splitA = decodeString("");
            srcWidth   = graphics.getFontMetrics().charsWidth(splitA.toCharArray(),0,splitA.length());
            graphics.drawString(splitA, cursorX, cursorY);
            cursorY += labelWidth;
            splitA = decodeString("");
            dstWidth   = graphics.getFontMetrics().charsWidth(splitA.toCharArray(),0,splitA.length());
            graphics.drawString(splitA, cursorX + (srcWidth - dstWidth)/2, cursorY);
            cursorX += (srcWidth-availableWidth)/2;
            cursorY += labelWidth;
            drawIntRow(backup.getAt(1).getValues(), cursorX, true);
            cursorX += 2*availableWidth;
            groupId = backup.getAt(1).getId();
            temp3 = new Vector();
            int i = 1;
            boolean valid = true;
            // collect the masks of every rule until none is found at the index
            for(i=1; valid; i++) {
                dstGroup = (LengthRule)Quiniela.dataset.find(groupId, Quiniela.lengthRuleType, i, 0);
                MaskRule basein1 = (MaskRule)Quiniela.dataset.find(groupId, Quiniela.maskRuleType, i, 0);
                ValueRule basein2 = (ValueRule)Quiniela.dataset.find(groupId, Quiniela.valueRuleType, i, 0);
                if(dstGroup == null && basein1 == null && basein2 == null) {
                    valid = false;
                }
                if(dstGroup != null)
                    temp3.addElement(new Integer(dstGroup.getLength()));
                if(basein2 != null)
                    temp3.addElement(new Integer(basein2.getValue()));
                if(basein1 != null)
                    temp3.addElement(new Integer(basein1.getMask()));
            }
            int j = 0;
            for(j=0; j<temp3.size(); j++) {
                cursorY = headerRow;
                graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
                label = j < 9? decodeString("") + (j + 1): decodeString("") + (j + 1);
                int newWidth = graphics.getFontMetrics().charsWidth(label.toCharArray(),0,label.length());
                graphics.drawString(label, cursorX, cursorY);
                graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
                cursorY += labelWidth;
                cursorX += (newWidth-availableWidth)/2;
                drawRows(((Integer)temp3.elementAt(j)).intValue(), cursorX, false, true);
                cursorX += availableWidth + minWidth;
            }
            cursorX += availableWidth - minWidth;
            i = 1;
            valid = true;
            temp2 = new Vector();
            for(i=1; valid; i++) {
                PatternSequence in2 = (PatternSequence)Quiniela.dataset.get(1, Quiniela.sequenceType, i);
                if(in2 != null) {
                    int[] in1 = in2.getSizes();
                    for(int k=0; k<in1.length; k++)
                        temp2.addElement(new Integer(in1[k]));
                }
                else
                    valid = false;
            }
            for(j=0; j<temp2.size(); j++) {
                cursorY = headerRow;
                graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
                label = j < 9? decodeString("") + (j + 1): decodeString("") + (j + 1);
                int newWidth = graphics.getFontMetrics().charsWidth(label.toCharArray(),0,label.length());
                graphics.drawString(label, cursorX, cursorY);
                graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
                cursorY += labelWidth;
                cursorX += (newWidth-availableWidth)/2;
                drawRows(((Integer)temp2.elementAt(j)).intValue(), cursorX, false, true);
                cursorX += availableWidth + minWidth;
            }
        }
    }

    // separator lines below rows 4, 8, 11 and 14
    private void drawGridLines(int x, int y, int width) {
        graphics.drawLine(x, y + labelWidth*4, x + width-1, y + labelWidth*4);
        graphics.drawLine(x, y + labelWidth*8, x + width-1, y + labelWidth*8);
        graphics.drawLine(x, y + labelWidth*11, x + width-1, y + labelWidth*11);
        graphics.drawLine(x, y + labelWidth*14, x + width-1, y + labelWidth*14);
    }

    private void drawBlocks() {
        TripleRule dstGroup = (TripleRule)Quiniela.dataset.get(groupId, Quiniela.tripleRuleType, 0);
        BitSolver ref1 = (BitSolver)Quiniela.dataset.get(groupId, Quiniela.code23, 0);
        Figure ref2 = (Figure)Quiniela.dataset.get(groupId, Quiniela.code24, 0);
        CrossReference ref3 = (CrossReference)Quiniela.dataset.get(groupId, Quiniela.crossReferenceType, 0);
        CellTable in5 = (CellTable)Quiniela.dataset.get(groupId, Quiniela.cellTableType, 0);
        if((dstGroup != null) || (ref1 != null) || (ref2 != null) || (ref3 != null) || (in5 != null)) {
            if(dstGroup != null)
                drawTripleBlock(cursorX, dstGroup);
            else if(ref1 != null)
                drawSingleBlock(cursorX, ref1);
            if(ref2 != null)
                drawQuadBlock(cursorX, ref2, null);
            if(ref3 != null)
                drawQuadBlock(cursorX, null, ref3);
            if(in5 != null)
                drawGridBlock(cursorX, in5);
        }
    }

    private void drawTripleBlock(int strok, TripleRule ref) {
        cursorY = baseY;
        int oldCursor = cursorY;
		int[] values = new int[3];
        graphics.drawRect(strok, cursorY - 7, tripleBlockWidth, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
        graphics.drawString(decodeString(""), strok, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        int newCursor = cursorY;
        values[0] = ref.getFirst();
        values[1] = ref.getSecond();
        values[2] = ref.getThird();
		String headers[] = new String[3];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString("");
        drawRowValues(headers, values, true);
        cursorY = baseY;
        cursorX += (availableWidth + 2*padding)*3;
        groupIndent = cursorX;
    }

    private void drawSingleBlock(int strok, BitSolver str1) {
        cursorY = baseY;
        graphics.drawRect(strok, cursorY - (fontSize - 1), tripleBlockWidth, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
        graphics.drawString(decodeString(""), strok, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        drawGridLines(str1.getFiguras(), str1.getSolvedCount(), tripleBlockWidth);
        cursorX += tripleBlockWidth + padding;
        groupIndent = cursorX;
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
    }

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

    private int measureLength(int width, int stroke) {
        String data = "";
        int length = graphics.getFontMetrics().charsWidth(data.toCharArray(),0,data.length());
        while (length < width) {
            data += "";
            length = graphics.getFontMetrics().charsWidth(data.toCharArray(),0,data.length());
        }
        return data.length() / stroke;
    }

    private int ratio(int width, int stroke) {
        return width / stroke;
    }

    private void drawTripleEntry(int x, TripleLimit titile) {
        cursorY = baseY;
        int oldCursor = cursorY;
        int[] values = new int[3];
        graphics.drawRect(x, cursorY - 7, tripleBlockWidth, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
        graphics.drawString(decodeString(""), x, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        int newCursor = cursorY;
        values[0] = titile.getFirst();
        values[1] = titile.getSecond();
        values[2] = titile.getThird();
        String headers[] = new String[3];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString("");
        drawRowValues(headers, values, true);
        cursorY = baseY;
        cursorX += (availableWidth + 2*padding)*3;
        groupIndent = cursorX;
    }

    private void drawSingleEntry(int x, BitGrid titile) {
        cursorY = baseY;
        graphics.drawRect(x, cursorY - (fontSize - 1), tripleBlockWidth, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize));
        graphics.drawString(decodeString(""), x, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        drawGridLines(titile.getFiguras(), titile.getSolvedCount(), tripleBlockWidth);
        cursorX += tripleBlockWidth + padding;
        groupIndent = cursorX;
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
    }

    private void drawQuadEntry(int x, QuadFigure titile, CrossReference srcGroup) {
        cursorY = baseY;
        int oldCursor = cursorY;
        graphics.drawRect(x, cursorY - 7, availableWidth*4 + 2*padding, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-1));
        int[] values = new int[4];
        if(titile != null) {
            values[0] = titile.getFirst();
            values[1] = titile.getThird();
            values[2] = titile.getSecond();
            values[3] = titile.getFourth();
            graphics.drawString(decodeString(""), x, cursorY);
        }
        if(srcGroup != null) {
            graphics.drawString(decodeString(""), x, cursorY);
            values[0] = srcGroup.getFirst();
            values[1] = srcGroup.getThird();
            values[2] = srcGroup.getSecond();
            values[3] = srcGroup.getFourth();
        }
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        int newCursor = cursorY;
        String headers[] = new String[4];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString(""); headers[3] = decodeString("");
        drawRowValues(headers, values, false);
        cursorY = baseY;
        cursorX += availableWidth*4 + 4*padding;
        groupIndent = cursorX;
    }

    private void drawQuadBlock(int x, Figure titile, CrossReference srcGroup) {
        cursorY = baseY;
        int oldCursor = cursorY;
        graphics.drawRect(x, cursorY - 7, availableWidth*4 + 2*padding, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-1));
        int[] values = new int[4];
        if(titile != null) {
            values[0] = titile.getFirst();
            values[1] = titile.getThird();
            values[2] = titile.getSecond();
            values[3] = titile.getFourth();
            graphics.drawString(decodeString(""), x, cursorY);
        }
        if(srcGroup != null) {
            graphics.drawString(decodeString(""), x, cursorY);
            values[0] = srcGroup.getFirst();
            values[1] = srcGroup.getThird();
            values[2] = srcGroup.getSecond();
            values[3] = srcGroup.getFourth();
        }
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        int newCursor = cursorY;
        String headers[] = new String[4];
        headers[0] = decodeString(""); headers[1] = decodeString(""); headers[2] = decodeString(""); headers[3] = decodeString("");
        drawRowValues(headers, values, false);
        cursorY = baseY;
        cursorX += availableWidth*4 + 4*padding;
        groupIndent = cursorX;
    }

    private void drawGridBlock(int strok, CellTable str1) {
        cursorY = baseY;
        int oldCursor = cursorY;
        graphics.drawRect(strok, cursorY - 7, tripleBlockWidth, labelWidth*(3 + Quiniela.columnCount) + 2);
        graphics.setFont(new Font(decodeString(""), Font.BOLD, fontSize-1));
        graphics.drawString(decodeString(""), strok, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        int newCursor = cursorY, k = 0, flags = 0;
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
        String srcText = decodeString("");
        graphics.drawString(srcText, strok, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        int newLeft = strok + padding;
        Cell[] srcCells = str1.getCells();
        String[] dstCells = new String[Quiniela.columnCount + 1];
        String[] values = new String[Quiniela.columnCount + 1];
        for(int i=0; i<Quiniela.columnCount + 1; i++) {
            dstCells[i] = decodeString("");
            values[i] = decodeString("");
        }
        // each cell sets its row bit and fills the two value columns, padded to two characters
        for(k=0; k<srcCells.length; k++) {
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
        drawRows(flags, newLeft, true, false);
        newLeft += (availableWidth + 2*padding);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
        srcText = decodeString("");
        int titileWidthA = graphics.getFontMetrics().charsWidth(srcText.toCharArray(),0,srcText.length());
        graphics.drawString(srcText, newLeft + (availableWidth*2 - titileWidthA)/2, cursorY);
        cursorY = newCursor + labelWidth * 2;
        srcText = decodeString("");
        graphics.drawString(srcText, newLeft, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        drawTextRows(dstCells, newLeft, 2);
        newLeft += availableWidth;
        cursorY = newCursor + labelWidth * 2;
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize - 2));
        srcText = decodeString("");
        graphics.drawString(srcText, newLeft, cursorY);
        graphics.setFont(new Font(decodeString(""), Font.PLAIN, fontSize));
        cursorY += labelWidth;
        drawTextRows(values, newLeft, 2);
        cursorX += (availableWidth + padding)*3 + padding + minWidth;
        groupIndent = cursorX;
    }
}
