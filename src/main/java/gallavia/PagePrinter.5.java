package gallavia;
import app.pattern.BetColumn;
import app.pattern.ByteTables;
import app.pattern.LongTable;
import app.pattern.SolverState2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class PagePrinter {

	private Graphics g;

	private int fontSize = 8;
	private Dimension pageSize;

	private int cellWidth = 0;
	private int charWidth = 0;

	private int padding;

	private int lineHeight = 0;

	// Cursor
	private int cursorX = 15;
	private int cursorY = 15 + 3;
	private int baseY2 = 0;
	private int baseY = 0;
	private int leftMargin = 15;

	private String label = "";

	private String[] rows;

	private void drawCountedBlock(BetColumn col) {
		cursorY = baseY2;
		int saveCellWidth = cellWidth;
		int saveCharWidth = charWidth;
		int saveCursorX = cursorX;
		int saveCursorY = cursorY;
		// Probe string used only for width measurement at two font sizes.
		String probe = text("");
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 2));
		int digitBlockW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 1));
		int cellW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		long[] tickets = col.getValues();
		byte minCount = col.getLowIndex();
		byte maxCount = col.getHighIndex();
		int colW = tickets.length * cellW + digitBlockW * 3 + padding * 4;
		if (cursorX + colW > pageSize.getWidth()) {
			cursorX = leftMargin;
			cursorY += lineHeight * (Ticket.columnCount + 3) + lineHeight / 2 + 3;
			baseY2 = cursorY;
			saveCursorY = cursorY;
			saveCursorX = cursorX;
		}
		g.drawRect(cursorX, baseY2 - (fontSize - 1), colW, lineHeight * (Ticket.columnCount + 3) + 2);
		g.setFont(new Font(text(""), Font.BOLD, fontSize));
		if (tickets.length >= 7) {
			g.drawString(text(""), cursorX, cursorY);
		} else if (tickets.length >= 5) {
			g.drawString(text(""), cursorX, cursorY);
		} else {
			g.drawString(text(""), cursorX, cursorY);
		}
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 4));
		g.drawString(text("") + (new Integer(col.getStepCount() + 1)).toString(), cursorX, cursorY + lineHeight / 2);
		g.setFont(new Font(text(""), Font.PLAIN, fontSize));
		cursorY += lineHeight * 3;
		cursorX += padding;
		cursorY--;
		drawGridLines(cursorX, cursorY - (fontSize - 1), tickets.length * cellW);
		String t = "";
		for (int colI = 0; colI < tickets.length; colI++) {
			formatRowFlags(tickets[colI]);
			g.drawRect(cursorX, cursorY - (fontSize - 1), cellW, lineHeight * rows.length);
			for (int row = 0; row < rows.length; row++) {
				for (int k = 0; k < rows[row].length(); k++) {
					t = rows[row].substring(k, k + 1);
					g.drawString(t, cursorX + 1 + charWidth * k, cursorY + row * lineHeight);
				}
			}
			cursorX += cellW;
		}
		cursorX += padding * 2;
		cursorY++;
		cursorY -= lineHeight * 2;
		cursorY += lineHeight;
		g.setFont(new Font(text(""), Font.PLAIN, fontSize));
		cellWidth = digitBlockW;
		t = "";
		charWidth = g.getFontMetrics().charsWidth(text("").toCharArray(), 0, text("").length());
		String n = (new Integer(minCount)).toString();
		while (g.getFontMetrics().charsWidth(n.toCharArray(), 0, n.length()) < charWidth) {
			n = " " + n + " ";
		}
		String x = (new Integer(maxCount)).toString();
		while (g.getFontMetrics().charsWidth(x.toCharArray(), 0, x.length()) < charWidth) {
			x = " " + x + " ";
		}
		cursorY -= 2;
		g.drawString(text(""), cursorX + 10, baseY2 + lineHeight * 2);
		if (minCount > 0) {
			g.drawString(n, cursorX + 10, baseY2 + lineHeight * 3);
		}
		g.drawString(text(""), cursorX + 10, baseY2 + lineHeight * 5);
		if (maxCount > 0) {
			g.drawString(x, cursorX + 10, baseY2 + lineHeight * 6);
		}
		cursorX += cellWidth;
		cellWidth = saveCellWidth;
		charWidth = saveCharWidth;
		cursorX += padding * 3;
		cursorX = saveCursorX + colW + 10;
		baseY2 = saveCursorY;
	}

	private void drawBlock(LongTable entry) {
		cursorY = baseY2;
		int saveCellWidth = cellWidth;
		int saveCharWidth = charWidth;
		int saveCursorX = cursorX;
		int saveCursorY = cursorY;
		// Probe string used only for width measurement at two font sizes.
		String probe = text("");
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 2));
		g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 1));
		int cellW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		long[] tickets = entry.getValues();
		int blockW = tickets.length * cellW + padding * 2;
		if (cursorX + blockW > pageSize.getWidth()) {
			cursorX = leftMargin;
			cursorY += lineHeight * (Ticket.columnCount + 3) + lineHeight / 2 + 3;
			baseY2 = cursorY;
			saveCursorX = cursorX;
			saveCursorY = cursorY;
			if (cursorY >= pageSize.height) {
				drawFooter();
				baseY2 = cursorY;
			}
		}
		g.drawRect(cursorX, baseY2 - (fontSize - 1), blockW, lineHeight * (Ticket.columnCount + 3) + 2);
		g.setFont(new Font(text(""), Font.BOLD, fontSize));
		if (tickets.length >= 7) {
			g.drawString(text(""), cursorX, cursorY);
		} else if (tickets.length >= 5) {
			g.drawString(text(""), cursorX, cursorY);
		} else {
			g.drawString(text(""), cursorX, cursorY);
		}
		g.setFont(new Font(text(""), Font.PLAIN, fontSize));
		cursorY += lineHeight * 3;
		cursorX += padding;
		cursorY--;
		drawGridLines(cursorX, cursorY - (fontSize - 1), tickets.length * cellW);
		String t = "";
		for (int colI = 0; colI < tickets.length; colI++) {
			formatRowFlags(tickets[colI]);
			g.drawRect(cursorX, cursorY - (fontSize - 1), cellW, lineHeight * rows.length);
			for (int row = 0; row < rows.length; row++) {
				for (int k = 0; k < rows[row].length(); k++) {
					t = rows[row].substring(k, k + 1);
					g.drawString(t, cursorX + 1 + charWidth * k, cursorY + row * lineHeight);
				}
			}
			cursorX += cellW;
		}
		cursorX = saveCursorX + blockW + 10;
		baseY2 = saveCursorY;
	}

	private void drawPairBlock(SolverState2 col) {
		cursorY = baseY2;
		int saveCellWidth = cellWidth;
		int saveCharWidth = charWidth;
		int saveCursorX = cursorX;
		int saveCursorY = cursorY;
		// Probe string used only for width measurement at two font sizes.
		String probe = text("");
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 2));
		g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 1));
		int cellW = g.getFontMetrics().charsWidth(probe.toCharArray(), 0, probe.length());
		long d1 = col.getMaskA();
		long d2 = col.getMaskB();
		int g1 = col.getChoiceA();
		col.getChoiceB();
		int colW = 6 * cellW + padding * 2;
		if (cursorX + colW > pageSize.getWidth()) {
			cursorX = leftMargin;
			cursorY += lineHeight * (Ticket.columnCount + 3) + lineHeight / 2 + 3;
			baseY2 = cursorY;
			saveCursorY = cursorY;
			saveCursorX = cursorX;
		}
		g.drawRect(cursorX, baseY2 - (fontSize - 1), colW, lineHeight * (Ticket.columnCount + 3) + 2);
		g.setFont(new Font(text(""), Font.BOLD, fontSize));
		g.drawString(text(""), cursorX, cursorY);
		g.setFont(new Font(text(""), Font.PLAIN, fontSize - 4));
		g.drawString(text("") + (new Integer(col.getIndex() + 1)).toString(), cursorX, cursorY + lineHeight / 2);
		g.setFont(new Font(text(""), Font.PLAIN, fontSize));
		g.drawString(text(""), cursorX, cursorY + lineHeight);
		cursorY += lineHeight * 3;
		cursorX += padding;
		cursorY--;
		drawGridLines(cursorX, cursorY - (fontSize - 1), cellW);
		drawGridLines(cursorX + cellW * 3, cursorY - (fontSize - 1), cellW);
		String t = "";
		formatRowFlags(d1);
		g.drawRect(cursorX, cursorY - (fontSize - 1), cellW, lineHeight * rows.length);
		for (int row = 0; row < rows.length; row++) {
			for (int k = 0; k < rows[row].length(); k++) {
				t = rows[row].substring(k, k + 1);
				g.drawString(t, cursorX + 1 + charWidth * k, cursorY + row * lineHeight);
			}
		}
		cursorX += cellW;
		g.drawString(text(""), cursorX + 1 + charWidth, cursorY - lineHeight);
		for (int row = 0; row < rows.length; row++) {
			if ((g1 & (1 << row)) != 0) {
				g.drawString((new Integer(row)).toString(), cursorX + 1 + charWidth, cursorY + row * lineHeight);
			}
		}
		cursorX += cellW * 2;
		formatRowFlags(d2);
		g.drawRect(cursorX, cursorY - (fontSize - 1), cellW, lineHeight * rows.length);
		for (int row = 0; row < rows.length; row++) {
			for (int k = 0; k < rows[row].length(); k++) {
				t = rows[row].substring(k, k + 1);
				g.drawString(t, cursorX + 1 + charWidth * k, cursorY + row * lineHeight);
			}
		}
		cursorX += cellW;
		g.drawString(text(""), cursorX + 1 + charWidth, cursorY - lineHeight);
		for (int row = 0; row < rows.length; row++) {
			if ((g1 & (1 << row)) != 0) {
				g.drawString((new Integer(row)).toString(), cursorX + 1 + charWidth, cursorY + row * lineHeight);
			}
		}
		cursorX += padding * 2;
		cursorY++;
		cursorY -= lineHeight * 2;
		cursorY += lineHeight;
		cursorX = saveCursorX + colW + 10;
		baseY2 = saveCursorY;
	}

	private void drawByteGrid(ByteTables integralAnalyzer) {
		int saveCursorX = cursorX;
		cursorY = baseY2;
		int saveCursorY = cursorY;
		int rowsPerCol = 28;
		int totalRows = integralAnalyzer.getCountH() + integralAnalyzer.getCountI() + integralAnalyzer.getCountJ() + integralAnalyzer.getCountK();
		text("");
		g.setFont(new Font(text(""), Font.PLAIN, fontSize));
		int labelW = g.getFontMetrics().charsWidth(text("").toCharArray(), 0, text("").length());
		int valW = g.getFontMetrics().charsWidth(text("").toCharArray(), 0,
				text("").length());
		int groupCount = 1 + totalRows / (rowsPerCol + 1);
		if (totalRows % (rowsPerCol + 1) == 0) {
			groupCount--;
		}
		if (groupCount > 4) {
			groupCount = 4;
		}
		int sectionW = groupCount * (labelW + valW) + padding * 2;
		if (cursorX + sectionW > pageSize.getWidth()) {
			cursorX = leftMargin;
			saveCursorX = cursorX;
			cursorY += lineHeight * (Ticket.columnCount + 3) + lineHeight / 2 + 3;
			baseY2 = cursorY;
			saveCursorY = cursorY;
		}
		g.drawRect(cursorX, baseY2 - (fontSize - 1), sectionW, lineHeight * (Ticket.columnCount + 3) + 2);
		int lineStep = lineHeight / 4 * 3;
		g.setFont(new Font(text(""), Font.BOLD, fontSize));
		g.drawString(text(""), cursorX, cursorY);
		g.setFont(new Font(text(""), Font.PLAIN, fontSize));
		cursorY += lineHeight * 2;
		cursorX += padding;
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
				if (nnz != prevNnz || localLine == 0) {
					str = (new Integer(nnz)).toString() + text("");
				}
				g.drawString(str, cursorX, cursorY + localLine * lineStep);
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
				g.drawString(rec, cursorX + labelW, cursorY + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					cursorX += valW + labelW;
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
					str = (new Integer(nnz)).toString() + text("");
				}
				g.drawString(str, cursorX, cursorY + localLine * lineStep);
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
				g.drawString(rec, cursorX + labelW, cursorY + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					cursorX += valW + labelW;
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
					str = (new Integer(nnz)).toString() + text("");
				}
				g.drawString(str, cursorX, cursorY + localLine * lineStep);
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
				g.drawString(rec, cursorX + labelW, cursorY + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					cursorX += valW + labelW;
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
					str = (new Integer(nnz)).toString() + text("");
				}
				g.drawString(str, cursorX, cursorY + localLine * lineStep);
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
				g.drawString(rec, cursorX + labelW, cursorY + localLine * lineStep);
				localLine++;
				if (localLine > rowsPerCol) {
					cursorX += valW + labelW;
					localLine = 0;
				}
				prevNnz = nnz;
			}
		}
		baseY2 = saveCursorY;
		cursorY = saveCursorY;
		cursorX = saveCursorX + sectionW + 10;
	}

}
