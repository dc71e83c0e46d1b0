/*
 * Prints a column file's condition blocks twice through PagePrinter, each time onto a
 * RecordingJob, and compares the two runs. RecordingJob gives each page a DebugGraphics over one
 * in-memory image, logging every drawString text and counting every drawRect. Before the first run
 * the general conditions are emptied. The second run re-adds the three conditions plus a figure
 * block and a cell-state block. The test then checks the texts of those blocks and that the second
 * run drew at least five more boxes than the first.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.jupiter.api.Test;

import app.pattern.BetColumn;
import app.pattern.CellState2;
import app.pattern.ChoiceState;
import app.pattern.FigureBoard;
import app.pattern.GroupList;
import app.pattern.LongTable;
import app.pattern.Table;
import app.pattern.Ticket;

class PagePrinterTest {

    // a print job whose pages record the text and boxes drawn on them
    static class RecordingJob extends PrintJob {
        final List<String> texts = new ArrayList<>();
        int boxes;
        /**
         * Each getGraphics call wraps a new Graphics of this one shared image, so every page of a
         * job draws onto it and records into the same texts list and box count.
         */
        final BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        public Graphics getGraphics() {
            // Only drawString and drawRect are overridden, and both still pass the call on through
            // super, so the drawing itself still happens.
            return new DebugGraphics(page.createGraphics()) {
                public void drawString(String s, int x, int y) { texts.add(s); super.drawString(s, x, y); }
                public void drawRect(int x, int y, int w, int h) { boxes++; super.drawRect(x, y, w, h); }
            };
        }
        public Dimension getPageDimension() { return new Dimension(600, 800); }
        public int getPageResolution() { return 72; }
        public boolean lastPageFirst() { return false; }
        public void end() { }
    }

    @Test
    void printsEachConditionBlockOfTheColumnFile() throws Exception {
        Quiniela.dataset = new Table("cond", Files.createTempDirectory("pp").toString());
        Quiniela.header = "cond";
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, 7, "G1"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        // One zero-filled 14-byte array is passed three times to ChoiceState.
        byte[] b = new byte[14];
        Quiniela.dataset.addCondition(new BetColumn(1, Quiniela.code5, 0, 1, new long[] {5L}, (byte) 3, (byte) 9));
        Quiniela.dataset.addCondition(new LongTable(1, Quiniela.code9, 0, 1, new long[] {5L}));
        Quiniela.dataset.addCondition(new ChoiceState(1, Quiniela.code18, 1, b, b, b, 7, 11));

        RecordingJob plain = new RecordingJob();
        // Cond_generales is emptied after the three adds and before printing, so this run is the
        // baseline for the box count of the second run.
        Quiniela.dataset.mis_condiciones.Cond_generales.removeAllElements();
        new PagePrinter("t", plain);

        Quiniela.dataset.addCondition(new BetColumn(1, Quiniela.code5, 0, 1, new long[] {5L}, (byte) 3, (byte) 9));
        Quiniela.dataset.addCondition(new LongTable(1, Quiniela.code9, 0, 1, new long[] {5L}));
        Quiniela.dataset.addCondition(new ChoiceState(1, Quiniela.code18, 1, b, b, b, 7, 11));
        int[] figures = new int[17];
        figures[5] = 1 << 7;   // 7 of the figure with 5
        Quiniela.dataset.addCondition(new FigureBoard(1, Quiniela.code2, 1, figures));
        Quiniela.dataset.addCondition(new CellState2(1, Quiniela.code17, 1, 2, 1, 0b11L, 0b1L, new int[] {1, 2, 3}));
        RecordingJob job = new RecordingJob();
        new PagePrinter("t", job);

        // the counted block prints its bounds, the result block its score and limit, every block its box
        assertTrue(job.texts.contains("3") && job.texts.contains("9"), job.texts.toString());
        // The 7 and 11 given to ChoiceState are expected as the single drawn text "711", not as
        // two separate strings.
        assertTrue(job.texts.contains("711"), job.texts.toString());
        // the figure block prints each figure's counts letter by letter
        assertTrue(Collections.indexOfSubList(job.texts, Arrays.asList("5", "7")) >= 0, job.texts.toString());
        // Five blocks are added between the two runs, and each draws its box, hence at least five
        // more rectangles than the baseline.
        assertTrue(job.boxes >= plain.boxes + 5, job.boxes + " vs " + plain.boxes);
    }
}
