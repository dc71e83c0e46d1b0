package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Files;

import javax.swing.DebugGraphics;

import org.junit.jupiter.api.Test;

import app.pattern.Table;

class PrintChainTest {

    @Test
    void printerJobPageMarksTheSignsOfTheLoadedSheetAndCountsItsBets() {
        BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        int[] marks = new int[1];
        Graphics g = new DebugGraphics(page.createGraphics()) {
            public void drawString(String s, int x, int y) { if ("*".equals(s)) marks[0]++; super.drawString(s, x, y); }
        };
        Quiniela.header = "cond";
        AppConfig.text = "*";
        AppConfig.names = new String[] { "", "", "" };
        AppConfig.step = 1;
        AppConfig.cubeData = new int[4][8][3];
        AppConfig.cubeData[0][0][0] = 0b101;   // column 1: sign 1 in matches 1 and 3
        AppConfig.cubeData[0][2][1] = 0b10;    // column 3: sign X in match 2
        StatsPrinter printer = new StatsPrinter();
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, new PageFormat(), 0));
        assertEquals(4, marks[0]);            // the three signs and the box of the fifteenth match
        assertEquals(2, AppConfig.values[0]);  // two single bets on the sheet
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, new PageFormat(), 1));
    }

    @Test
    void sumDialogCountsTheSignsOfTheColumnFile() throws Exception {
        Table table = new Table("sums", Files.createTempDirectory("sd").toString());
        long[] columns = { 0b1L | (1L << 16), 0b1L | (1L << 33) };   // match 1 sign 1 twice; match 1 X once, match 2 sign 2 once
        table.writeLongs(columns, 2);
        table.mis_columnas.close();
        table.dcabecera.setFirstValue(2);
        int[][] counts = SumDialog.signCounts(LedgerDialog.readColumns(table));
        assertEquals(2, counts[0][0]);
        assertEquals(1, counts[0][1]);
        assertEquals(1, counts[1][2]);
        assertEquals(0, counts[1][0]);
    }
}
