package gallavia;
import app.pattern.LinkRecordC;
import app.pattern.MaskSolver;
import app.pattern.SolverState;
import app.ui2.TextFormat;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;

// Draws the report blocks (detail, grid, section and score tables), the page heading line
// and the page-space helpers.
public class PagePrinter {
    private String label = "";
    private Codecs.Quiniela threeTS;
    private int leftMargin = 15;
    private int cursorX = 15;
    private int topMargin = 18;
    private int cursorY = 18;
    private int headerY = 0;
    private int lineTop = 0;
    private Dimension pageSize;
    private int fontSize = 8;
    private Graphics graphics;
    private PrintJob printJob;
    private String[] rows;
    private int charWidth = 0;
    private int cellWidth = 0;
    private int lineHeight = 0;
    private int boxWidth = 0;
    private int padding;
    private int copiesDone = 0;

    private void drawDetailBlock(LinkRecordC linkRecord, boolean compact) {
        int savedCellWidth = cellWidth;
        int savedCharWidth = charWidth;
        String sample = decodeString("");
        graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
        int charsWidth = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        int blockWidth = cellWidth + (charsWidth + padding) * 4;
        if (compact)
            blockWidth += cellWidth * 3 + padding;
        else {
            reserveRowSpace(blockWidth);
            graphics.drawRect(cursorX, cursorY - (fontSize - 1), blockWidth,
                    (ReportContext.columnCount + 3) * lineHeight + 2);
        }

        int savedX = cursorX;
        int savedY = cursorY;

        graphics.setFont(new Font(decodeString(""), 1, fontSize));
        int titleWidth = 0;
        if (!compact) {
            String title = decodeString("") + linkRecord.getName();
            graphics.drawString(title, cursorX, cursorY);
            titleWidth = graphics.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());
        }
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        graphics.drawString(decodeString(""), cursorX + titleWidth, cursorY);

        cursorY += lineHeight;
        if (!compact) {
            cursorX += padding;
            cursorY += lineHeight;
            graphics.drawString(decodeString(""), cursorX, cursorY);

            cursorY += lineHeight;
            drawRows(linkRecord.getMainValue(), cursorX, false, true);
            drawGridLines(cursorX, cursorY - (fontSize - 1), cellWidth);

            cursorX += cellWidth + padding;
            cursorY -= lineHeight * 2;
        }

        int[] values = new int[4];
        values[0] = linkRecord.getFirstValue();
        values[1] = linkRecord.getSecondValue();
        values[2] = linkRecord.getThirdValue();
        values[3] = linkRecord.getFourthValue();

        String[] labels = new String[4];
        labels[0] = decodeString("");
        labels[1] = decodeString("");
        labels[2] = decodeString("");
        labels[3] = decodeString("");

        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cellWidth = charsWidth;
        String blank = "";
        charWidth = graphics.getFontMetrics().charsWidth(blank.toCharArray(), 0, blank.length());

        cursorY--;
        drawRowValues(labels, values, false);

        cursorX += (cellWidth + padding) * 4;
        cursorY = lineTop;

        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cellWidth = savedCellWidth;
        charWidth = savedCharWidth;
        cursorX = savedX + blockWidth + 10;
        cursorY = savedY;
    }

    private void ensurePageSpace(int blockWidth) {
        if (cursorX + blockWidth > pageSize.getWidth()) {
            cursorY += (lineHeight * (ReportContext.columnCount + 3) + lineHeight / 2 + 4) - 1;
            cursorX = leftMargin;
        }

        if (cursorY + (lineHeight * (ReportContext.columnCount + 3) + 2) > pageSize.getHeight()) {
            ++copiesDone;
            graphics.dispose();
            graphics = printJob.getGraphics();
            graphics.setFont(new Font(decodeString(""), 1, fontSize));
            cursorX = leftMargin;
            cursorY = topMargin;
            drawFooter();
            graphics.setFont(new Font(decodeString(""), 0, fontSize));
        }
    }

    private void reserveRowSpace(int blockWidth) {
        cursorY = lineTop;

        if (cursorX + blockWidth > pageSize.getWidth()) {
            cursorY += (lineHeight * (ReportContext.columnCount + 3) + lineHeight / 2 + 4) - 1;
            cursorX = leftMargin;
        }

        if (cursorY + (lineHeight * (ReportContext.columnCount + 3) + 2) > pageSize.getHeight()) {
            ++copiesDone;
            graphics.dispose();
            graphics = printJob.getGraphics();
            graphics.setFont(new Font(decodeString(""), 1, fontSize));
            cursorX = leftMargin;
            cursorY = topMargin;
            drawFooter();
            graphics.setFont(new Font(decodeString(""), 0, fontSize));
        }

        lineTop = cursorY;
    }

    private void drawFooter() {
        String headerText = ReportContext.header;
        if (headerText.length() > 50)
            headerText = headerText.substring(0, 50) + decodeString("");

        graphics.getFontMetrics().charsWidth(headerText.toCharArray(), 0, headerText.length());

        String line = decodeString("") + headerText;
        graphics.drawString(line, cursorX, cursorY);
        int lineWidth = graphics.getFontMetrics().charsWidth(line.toCharArray(), 0, line.length());
        cursorX += lineWidth;

        String valueText;
        if (ReportContext.amount.getValue() < 0L)
            valueText = decodeString("");
        else
            valueText = decodeString("") + TextFormat.formatLong(ReportContext.amount.getValue());
        graphics.drawString(valueText, cursorX, cursorY);
        int valueWidth = graphics.getFontMetrics().charsWidth(valueText.toCharArray(), 0, valueText.length());
        cursorX += valueWidth;

        // Right-align the trailing text by left-padding it with spaces.
        String pad = ReportContext.trailerText + decodeString("");
        int padWidth = graphics.getFontMetrics().charsWidth(pad.toCharArray(), 0, pad.length());
        while (cursorX + padWidth < pageSize.getWidth()) {
            pad = " " + pad;
            padWidth = graphics.getFontMetrics().charsWidth(pad.toCharArray(), 0, pad.length());
        }
        graphics.drawString(pad, cursorX, cursorY);

        cursorY += lineHeight;
        cursorX = leftMargin;
        graphics.drawString(label, cursorX, cursorY);

        cursorY += lineHeight;
    }

    private void drawRowValues(String[] labels, int[] values, boolean boxed) {
        String sample = "";
        int savedY = cursorY;
        int rowX = cursorX;
        int savedPadding = padding;
        if (!boxed) {
            rowX += padding;
            padding = 0;
        }

        for (int index = 0; index < labels.length; ++index) {
            graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
            String label = labels[index];
            graphics.drawString(label, rowX, cursorY);
            graphics.setFont(new Font(decodeString(""), 0, fontSize));

            cursorY += lineHeight;
            int valueX = rowX + padding;
            drawRows(values[index], valueX, true, false);
            rowX = valueX + cellWidth;
            cursorY = savedY;
        }

        padding = savedPadding;
    }

    private void drawCharGrid(int[] values, int total, int maxWidth) {
        String[] texts = new String[values.length];
        int bottom = cursorY - (fontSize - 1) + lineHeight * (ReportContext.columnCount + 3) + 2;
        int startX = cursorX;
        int groupStartX = startX;

        for (int idx = 0; idx < values.length; ++idx)
            texts[idx] = formatFlags(idx, values[idx], values.length);

        int size = fontSize;
        String sample = "";
        int charsWidth = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0, sample.length());
        int limit = total;
        int cols = measureLength(maxWidth - charsWidth, 5);
        int rowSpan = lineHeight * (ReportContext.columnCount + 2);
        int height = graphics.getFontMetrics().getHeight();
        int perCol = ratio(rowSpan, height);
        if (cursorY + height * perCol >= bottom)
            --perCol;
        // Shrink the font until all groups fit into the box.
        for (int start = cols * perCol; start < limit; start = cols * perCol) {
            --size;
            graphics.setFont(new Font(decodeString(""), 0, size));
            charsWidth = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0, sample.length());
            cols = measureLength(boxWidth - charsWidth, 5);
            height = graphics.getFontMetrics().getHeight();
            perCol = ratio(rowSpan, height);
            if (cursorY + height * perCol >= bottom)
                --perCol;
        }

        int charX;
        int row = 0;
        int inGroup = 0;
        charX = startX + charsWidth / 2;
        String blank = "";
        for (int j = 0; j < texts.length; ++j) {
            if (texts[j].length() > 0)
                for (int k = 0; k < texts[j].length(); ++k) {
                    if (row >= cols) {
                        cursorY += height;
                        charX = groupStartX + charsWidth / 2;
                        row = 0;
                    }
                    String ch = texts[j].substring(k, k + 1);
                    graphics.drawString(ch, charX, cursorY);
                    ++inGroup;
                    charX += charsWidth;
                    if (inGroup == 4) {
                        charX += charsWidth;
                        inGroup = 0;
                        ++row;
                    }
                }
        }
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
    }

    private void drawSectionTable(MaskSolver solver) {
        cursorY = lineTop;
        int savedX = cursorX;
        int savedY = cursorY;
        int savedCellWidth = cellWidth;
        int savedCharWidth = charWidth;

        String sample = decodeString("");
        graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
        int charsWidth = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());

        graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
        int charsWidth1 = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());

        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        int[] sizes = solver.getSizes();
        int[] masks = solver.getMasks();
        int[] limits = solver.getLimits();
        int[] weights = solver.getWeights();
        int usedCount = 0;
        for (int r = 0; r < solver.getCount(); ++r)
            if (masks[r] != 0 || limits[r] != 0 || weights[r] != 0)
                ++usedCount;
        int blockWidth = solver.getCount() * charsWidth1 + (usedCount * 3) * charsWidth
                + padding * (usedCount + 3);
        reserveRowSpace(blockWidth);
        int blockX = cursorX;
        int blockY = cursorY;

        graphics.drawRect(cursorX, lineTop - (fontSize - 1), blockWidth,
                (ReportContext.columnCount + 3) * lineHeight + 2);

        graphics.setFont(new Font(decodeString(""), 1, fontSize));
        String title = decodeString("");

        // Fall back to shorter titles when the title is wider than the block.
        int titleWidth = graphics.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());
        if (cursorX + titleWidth > cursorX + blockWidth) {
            title = decodeString("");
            titleWidth = graphics.getFontMetrics().charsWidth(title.toCharArray(), 0,
                    title.length());
            if (cursorX + titleWidth > cursorX + blockWidth)
                title = decodeString("");
        }

        graphics.drawString(title, cursorX, cursorY);
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cursorY += lineHeight * 2;
        cursorX += padding;

        drawGridLines(cursorX, cursorY + lineHeight - (fontSize - 1), sizes.length * charsWidth1);

        String blank = "";
        for (int i2 = 0; i2 < sizes.length; ++i2) {
            graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
            graphics.drawString(decodeString("") + (i2 + 1), cursorX, cursorY);
            graphics.setFont(new Font(decodeString(""), 0, fontSize));
            cursorY += lineHeight;
            formatBitsetFlags(sizes[i2], false, true);
            graphics.drawRect(cursorX, cursorY - (fontSize - 1), charsWidth1, lineHeight * rows.length);
            for (int qi = 0; qi < rows.length; ++qi)
                for (int qj = 0; qj < rows[qi].length(); ++qj) {
                    String ch = rows[qi].substring(qj, qj + 1);
                    graphics.drawString(ch, cursorX + 1 + charWidth * qj, cursorY + qi * lineHeight);
                }

            cursorX += charsWidth1;
            cursorY -= lineHeight;
        }
        cursorX += padding * 2;
        cursorY -= lineHeight;
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cellWidth = charsWidth;
        String blank2 = "";
        charWidth = graphics.getFontMetrics().charsWidth(blank2.toCharArray(), 0, blank2.length());
        int rowY = cursorY;
        for (int i2 = 0; i2 < solver.getCount(); ++i2) {
            if (masks[i2] == 0 && limits[i2] == 0 && weights[i2] == 0)
                continue;
            cursorY = rowY;
            graphics.drawString(decodeString(""), cursorX, cursorY);
            cursorY += lineHeight;
            --cursorY;
            drawRows(masks[i2], cursorX, true, false);
            cursorX += cellWidth;

            cursorY = rowY;
            graphics.drawString(decodeString(""), cursorX, cursorY);
            cursorY += lineHeight;
            --cursorY;
            drawRows(limits[i2], cursorX, true, false);
            cursorX += cellWidth;

            cursorY = rowY;
            graphics.drawString(decodeString(""), cursorX, cursorY);
            cursorY += lineHeight;
            --cursorY;
            drawRows(weights[i2], cursorX, true, false);
            cursorX += cellWidth;

            cursorX += padding;
        }

        cellWidth = savedCellWidth;
        charWidth = savedCharWidth;
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cursorX += padding * 2;
        cursorY = blockY;
        cursorX = blockX + blockWidth;
    }

    private void drawScoreTable(SolverState state) {
        cursorY = lineTop;
        int savedX = cursorX;
        int savedY = cursorY;
        int savedCellWidth = cellWidth;
        int savedCharWidth = charWidth;
        String sample = decodeString("");
        graphics.setFont(new Font(decodeString(""), 0, fontSize - 2));
        int charsWidth = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());
        graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
        int charsWidth1 = graphics.getFontMetrics().charsWidth(sample.toCharArray(), 0,
                sample.length());
        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        int[] indices = state.getIndices();
        byte[][] table = state.getTable();
        int count = 0;
        for (int r = 0; r < state.getCount(); ++r)
            ++count;
        int blockWidth = state.getCount() * charsWidth1 + 3 * charsWidth + padding * (count + 3);
        reserveRowSpace(blockWidth);
        if (savedX != cursorX)
            savedX = cursorX;
        if (savedY != cursorY)
            savedY = cursorY;
        graphics.drawRect(cursorX, lineTop - (fontSize - 1), blockWidth,
                (ReportContext.columnCount + 3) * lineHeight + 2);
        graphics.setFont(new Font(decodeString(""), 1, fontSize));
        String title = decodeString("");

        // Fall back to shorter titles when the title is wider than the block.
        int titleWidth = graphics.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());
        if (cursorX + titleWidth > cursorX + blockWidth) {
            title = decodeString("");
            titleWidth = graphics.getFontMetrics().charsWidth(title.toCharArray(), 0,
                    title.length());
            if (cursorX + titleWidth > cursorX + blockWidth)
                title = decodeString("");
        }
        graphics.drawString(title, cursorX, cursorY);

        int number = state.getDepth() + 1;

        graphics.setFont(new Font(decodeString(""), 0, fontSize - 4));
        graphics.drawString(decodeString("") + new Integer(number).toString(), cursorX,
                cursorY + lineHeight / 2);

        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cursorY += lineHeight * 2;
        cursorX += padding;

        drawGridLines(cursorX, cursorY + lineHeight - (fontSize - 1), indices.length * charsWidth1);

        String blank = "";
        for (int i3 = 0; i3 < indices.length; ++i3) {
            graphics.setFont(new Font(decodeString(""), 0, fontSize - 1));
            graphics.drawString(decodeString("") + (i3 + 1), cursorX, cursorY);
            graphics.setFont(new Font(decodeString(""), 0, fontSize));
            cursorY += lineHeight;
            formatBitsetFlags(indices[i3], false, true);
            graphics.drawRect(cursorX, cursorY - (fontSize - 1), charsWidth1, lineHeight * rows.length);
            for (int qi = 0; qi < rows.length; ++qi)
                for (int qj = 0; qj < rows[qi].length(); ++qj) {
                    String ch = rows[qi].substring(qj, qj + 1);
                    graphics.drawString(ch, cursorX + 1 + charWidth * qj, cursorY + qi * lineHeight);
                }

            cursorX = cursorX + charsWidth1;
            cursorY -= lineHeight;
        }
        cursorX += padding * 4;
        cursorY -= lineHeight;

        cursorY = lineTop;
        cursorY += lineHeight * 2;

        graphics.setFont(new Font(decodeString(""), 0, fontSize));
        cellWidth = charsWidth;
        String blank2 = "";
        charWidth = graphics.getFontMetrics().charsWidth(decodeString("").toCharArray(), 0,
                decodeString("").length());
        graphics.drawString(decodeString(""), cursorX, cursorY);
        graphics.drawString(decodeString(""), cursorX + padding * 8, cursorY);
        cursorY += lineHeight;

        int tableY = cursorY;
        cursorX += padding * 2;

        for (int rowIdx = 0; rowIdx < table.length; ++rowIdx) {
            graphics.drawString(new Integer(table[rowIdx][0]).toString(), cursorX, cursorY);
            graphics.drawString(new Integer(table[rowIdx][1]).toString(), cursorX + padding * 8,
                    cursorY);
            cursorY += lineHeight;
        }
        cursorX -= padding * 2;
        cursorY += lineHeight;

        graphics.drawString(decodeString(""), cursorX, cursorY);
        graphics.drawString(decodeString(""), cursorX + padding * 8, cursorY);
        cursorY += lineHeight;
        cursorX += padding * 2;
        if (state.getStart() >= 0)
            graphics.drawString(new Integer(state.getStart()).toString(), cursorX, cursorY);
        if (state.getEnd() >= 0)
            graphics.drawString(new Integer(state.getEnd()).toString(), cursorX + padding * 8,
                    cursorY);

        charWidth = savedCharWidth;
        cursorX = savedX + blockWidth + padding * 2;
        cursorY = lineTop;
        cursorY = savedY;
    }

}
