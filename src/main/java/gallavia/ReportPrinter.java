/*
 * Prints stored column data as sheets through an AWT PrintJob on its own thread, followed by an
 * optional summary page. configure must be called first to set the page range and the PrintJob
 * that run() draws on. Each pass of run() calls loadColumns to unpack one page's packed slots into
 * one layer of AppConfig.cubeData. It then draws a sheet with drawHorizontalLayout or
 * drawVerticalLayout, picked by AppConfig.flagR, and calls clearBits. The layout methods add to
 * the combination and row totals that drawHeader and drawTable print at the end, and run() also
 * adds to and saves a WeekRecord for the current week. A caller polls isDone to learn that the run
 * has finished.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.TextFormat;

import java.awt.PrintJob;

/**
 * Fields hold two kinds of state: the page range set by configure, and the running totals that the
 * layout methods build up and the summary pages print.
 */
class ReportPrinter implements Runnable {
    /**
     * firstPage and lastPage are 1-based page numbers, because loadColumns reads from offset
     * (pageNo - 1) * slotCount.
     */
    int firstPage = 0;
    int lastPage = 0;
    int currentPage = 0;
    /**
     * When true, run() does not stop after lastPage, and the printed page count goes to
     * stats.level instead of stats.limit or stats.offset.
     */
    boolean loopForever = false;
    PrintJob printJob;
    java.awt.Font font = new java.awt.Font(xorDecode(""), 1, 9);
    /**
     * Loaded for the current year and week at the start of run() and saved again with the updated
     * totals at its end.
     */
    WeekRecord stats = new WeekRecord();
    /**
     * sheetCount is printed by drawHeader and totalCount by drawTable; of the shown methods, only
     * reset sets them.
     */
    int sheetCount;
    int totalCount;
    /**
     * Set to false when run() starts and to true near its end; isDone reports it.
     */
    boolean done = false;

    /**
     * run() fills startDate and endDate from the same moment and fills finishDate after the print
     * loop; reset copies all three back from AppConfig.names.
     */
    String startDate = new String();
    String endDate = new String();
    String finishDate = new String();
    /**
     * 15 rows by 3 columns; drawTable prints each nonzero cell as a whole percentage of the sum of
     * row 0's three cells.
     */
    int[][] columnCounts = new int[15][3];
    /**
     * totalSheets adds up the per-sheet combination counts, pageTotal counts the pages loaded, and
     * rowTotal counts the slots that hold any bit; run() zeroes all three when it starts.
     */
    int totalSheets = 0;
    int pageTotal = 0;
    int rowTotal = 0;
    TextFormat formatter = new TextFormat();
    /**
     * Splits one packed long into the three group values that loadColumns stores in a slot's three
     * sub-rows.
     */
    ColumnBits decoder = new ColumnBits();

    /**
     * Must run before run(), because run() reads printJob and starts at firstPage; currentPage
     * shows firstPage until the first page is loaded.
     */
    void configure(int startPage, int endPage, PrintJob pjob, boolean loopAll) {
        firstPage = startPage;
        lastPage = endPage;
        currentPage = firstPage;
        printJob = pjob;
        loopForever = loopAll;
    }

    /**
     * Fills layer AppConfig.indexX of cubeData from one page of stored longs; the caller sets
     * indexX first to choose which layer receives the page.
     */
    void loadColumns(int pageNo) {
        int n;
        int subRows;
        // Clears the 8 slots of this layer first, so slots beyond slotCount do not keep bits from
        // an earlier page.
        for (n = 0; n < 8; n++)
            for (subRows = 0; subRows < 3; subRows++)
                AppConfig.cubeData[AppConfig.indexX][n][subRows] = 0;
        // Assumes slotCount is at most 8, the length of this array and the number of slots cleared
        // above.
        long[] colSlots = new long[8];
        // Pages are stored one after another, slotCount longs each; for example, page 3 with
        // slotCount 8 starts at offset 16.
        Quiniela.dataset.mis_columnas.readLongs(colSlots, (pageNo - 1) * AppConfig.slotCount, AppConfig.slotCount);
        for (n = 0; n < AppConfig.slotCount; n++) {
            // Each slot's long yields three group values, one for each of the slot's three
            // sub-rows.
            AppConfig.cubeData[AppConfig.indexX][n][0] = decoder.group0Value(colSlots[n]);
            AppConfig.cubeData[AppConfig.indexX][n][1] = decoder.group1Value(colSlots[n]);
            AppConfig.cubeData[AppConfig.indexX][n][2] = decoder.group2Value(colSlots[n]);
            // Only the first slot's long is also expanded into a pair matrix, whose two 4-byte
            // rows are copied into byteData for this layer.
            if (n == 0) {
                byte[][] pairMatrix = new ColumnBits().toPairMatrix(colSlots[n]);
                for (subRows = 0; subRows < 4; subRows++) {
                    AppConfig.byteData[AppConfig.indexX][0][subRows] = pairMatrix[0][subRows];
                    AppConfig.byteData[AppConfig.indexX][1][subRows] = pairMatrix[1][subRows];
                }
            }
        }
    }

    /**
     * Returns the page most recently loaded by run(), or firstPage if no page has been loaded
     * since configure.
     */
    int getCurrentPage() {
        return currentPage;
    }

    /**
     * Clears both layers whatever AppConfig.step is. run() calls this after each sheet so the next
     * sheet starts empty, which matters because the flagE path ORs bits in rather than assigning
     * them.
     */
    private void clearBits() {
        int layer;
        int n;
        int r;
        for (layer = 0; layer < 2; layer++)
            for (n = 0; n < 8; n++)
                for (r = 0; r < 3; r++)
                    AppConfig.cubeData[layer][n][r] = 0;
    }

    /**
     * Zeroes the column counts and totals, then restores the dates from AppConfig.names, which
     * run() fills with the last run's dates only when AppConfig.active is set.
     */
    void reset() {
        for (int c = 0; c < 15; c++)
            for (int k = 0; k < 3; k++)
                columnCounts[c][k] = 0;
        totalCount = 0;
        sheetCount = 0;
        startDate = AppConfig.names[0];
        endDate = AppConfig.names[1];
        finishDate = AppConfig.names[2];
    }

    /**
     * Scales layout units by AppConfig.totalT and truncates toward zero; for example, 30 units at
     * totalT 2.5 gives 75 pixels.
     */
    int toPixels(int units) {
        return new Double((double) units * AppConfig.totalT).intValue();
    }

    /**
     * Draws seven summary lines, starting at layout y 30 and moving down 5 units per line to 60.
     * The counts are right-aligned on the edge 70 units to the right of the labels.
     */
    void drawHeader(java.awt.Graphics g) {
        int totA = columnCounts[0][0] + columnCounts[0][1] + columnCounts[0][2];
        g.setFont(new java.awt.Font(xorDecode(""), 1, 10));
        java.awt.FontMetrics fm = g.getFontMetrics();
        int textH = fm.getHeight();
        int step = textH - textH / 4;
        int dx = 10;
        int dy = 10;
        int hx = 30;
        int hy = 30;
        g.drawString(xorDecode("") + Quiniela.header, dx + toPixels(hx), dy + toPixels(hy));
        hy = hy + 5;
        g.drawString(xorDecode(""), dx + toPixels(hx), dy + toPixels(hy));
        drawRightAligned(g, sheetCount, dx + toPixels(hx + 70), dy + toPixels(hy));
        hy = hy + 5;
        g.drawString(xorDecode(""), dx + toPixels(hx), dy + toPixels(hy));
        drawRightAlignedWithSuffix(g, pageTotal, dx + toPixels(hx + 70), dy + toPixels(hy), xorDecode(""));
        hy = hy + 5;
        drawRightAlignedWithSuffix(g, totalSheets, dx + toPixels(hx + 70), dy + toPixels(hy), xorDecode(""));
        hy = hy + 5;
        g.drawString(xorDecode("") + startDate, dx + toPixels(hx), dy + toPixels(hy));
        hy = hy + 5;
        g.drawString(xorDecode("") + endDate, dx + toPixels(hx), dy + toPixels(hy));
        hy = hy + 5;
        g.drawString(xorDecode("") + finishDate, dx + toPixels(hx), dy + toPixels(hy));
    }

    /**
     * Subtracts the formatted number's width from rightX so that the text ends at rightX.
     */
    void drawRightAligned(java.awt.Graphics g, int value, int rightX, int y) {
        String text = formatter.formatInt(value);
        java.awt.FontMetrics fm = g.getFontMetrics();
        int displayX = rightX - fm.stringWidth(text);
        g.drawString(text, displayX, y);
    }

    /**
     * The width is measured before the suffix is added, so the number still ends at rightX and the
     * suffix extends past it. An empty suffix adds nothing, not even the space.
     */
    void drawRightAlignedWithSuffix(java.awt.Graphics g, int value, int rightX, int y, String suffix) {
        String text = formatter.formatInt(value);
        java.awt.FontMetrics fm = g.getFontMetrics();
        int displayX = rightX - fm.stringWidth(text);
        if (suffix.length() > 0) text = text + " " + suffix;
        g.drawString(text, displayX, y);
    }

    /**
     * Draws the breakdown page: a title block, two boxed grids of 15 rows by 3 columns, and the
     * lines of AppConfig.label.
     */
    void drawTable(java.awt.Graphics g) {
        // totA, the sum of row 0's three counts, is the denominator for every percentage in both
        // grids.
        int totA = columnCounts[0][0] + columnCounts[0][1] + columnCounts[0][2];
        g.setFont(new java.awt.Font(xorDecode(""), 1, 10));
        java.awt.FontMetrics fm = g.getFontMetrics();
        int textH = fm.getHeight();
        int step = textH - textH / 4;
        int dx = 10;
        int dy = 10;
        int hx = 50;
        int hy = 5;
        // With two layers per sheet, the block moves down by rateN, the same offset the layout
        // methods use for the second layer.
        if (AppConfig.step == 2) hy = (int) ((double) hy + AppConfig.rateN);
        String fileName = xorDecode("") + Quiniela.header;
        g.drawString(fileName, dx + toPixels(hx), dy + toPixels(hy));
        hy = hy + 3;
        g.drawString(xorDecode("") + formatter.formatInt(totalCount), dx + toPixels(hx), dy + toPixels(hy));
        hy = hy + 3;
        g.drawString(xorDecode(""), dx + toPixels(hx), dy + toPixels(hy));
        hy = hy + 3;
        int jx = 10;
        g.drawRect(dx + toPixels(jx), dy + toPixels(hy), toPixels(33), step * 20);
        g.drawRect(dx + toPixels(jx + 40), dy + toPixels(hy), toPixels(33), step * 20);
        g.drawLine(dx + toPixels(jx), dy + toPixels(hy) + step * 5, dx + toPixels(jx + 33), dy + toPixels(hy) + step * 5);
        g.drawLine(dx + toPixels(jx), dy + toPixels(hy) + step * 10, dx + toPixels(jx + 33), dy + toPixels(hy) + step * 10);
        g.drawLine(dx + toPixels(jx), dy + toPixels(hy) + step * 14, dx + toPixels(jx + 33), dy + toPixels(hy) + step * 14);
        g.drawLine(dx + toPixels(jx), dy + toPixels(hy) + step * 18, dx + toPixels(jx + 33), dy + toPixels(hy) + step * 18);
        g.drawLine(dx + toPixels(jx + 40), dy + toPixels(hy) + step * 5, dx + toPixels(jx + 33 + 40), dy + toPixels(hy) + step * 5);
        g.drawLine(dx + toPixels(jx + 40), dy + toPixels(hy) + step * 10, dx + toPixels(jx + 33 + 40), dy + toPixels(hy) + step * 10);
        g.drawLine(dx + toPixels(jx + 40), dy + toPixels(hy) + step * 14, dx + toPixels(jx + 33 + 40), dy + toPixels(hy) + step * 14);
        g.drawLine(dx + toPixels(jx + 40), dy + toPixels(hy) + step * 18, dx + toPixels(jx + 33 + 40), dy + toPixels(hy) + step * 18);
        g.drawLine(dx + toPixels(jx + 11), dy + toPixels(hy), dx + toPixels(jx + 11), dy + toPixels(hy) + step * 20);
        g.drawLine(dx + toPixels(jx + 22), dy + toPixels(hy), dx + toPixels(jx + 22), dy + toPixels(hy) + step * 20);
        g.drawLine(dx + toPixels(jx + 11 + 40), dy + toPixels(hy), dx + toPixels(jx + 11 + 40), dy + toPixels(hy) + step * 20);
        g.drawLine(dx + toPixels(jx + 22 + 40), dy + toPixels(hy), dx + toPixels(jx + 22 + 40), dy + toPixels(hy) + step * 20);
        int mm = 2;
        int starY = 7;
        if (AppConfig.step == 2) starY = (int) ((double) starY + AppConfig.rateN);
        for (int row = 0; row < 15; row++) {
            mm++;
            // extra gap after the row groups
            if (row == 4 || row == 8 || row == 11 || row == 14) {
                mm++;
            }
            if (columnCounts[row][0] != 0) {
                g.drawString("", dx + toPixels(jx + 5), dy + toPixels(starY) + step * mm);
                // The percentage is truncated, not rounded; for example, 1 of totA 3 gives 33.33,
                // printed as 33.
                double ratio = new Integer(columnCounts[row][0]).doubleValue() * 100d / new Integer(totA).doubleValue();
                ratio = new Double(ratio).intValue();
                String label = "" + formatter.formatInt((int) ratio) + "";
                int p = fm.stringWidth(label);
                // The percentage is right-aligned in the second box. Its right edges at 50, 61 and
                // 72 units past jx sit just inside that box's column lines at 51, 62 and 73.
                g.drawString(label, dx + toPixels(jx + 42 + 8) - p, dy + toPixels(starY) + step * mm);
            }
            if (columnCounts[row][1] != 0) {
                g.drawString("", dx + toPixels(jx + 11 + 5), dy + toPixels(starY) + step * mm);
                double ratio = new Integer(columnCounts[row][1]).doubleValue() * 100d / new Integer(totA).doubleValue();
                ratio = new Double(ratio).intValue();
                String label = "" + formatter.formatInt((int) ratio) + "";
                int p = fm.stringWidth(label);
                g.drawString(label, dx + toPixels(jx + 42 + 19) - p, dy + toPixels(starY) + step * mm);
            }
            if (columnCounts[row][2] != 0) {
                g.drawString("", dx + toPixels(jx + 22 + 5), dy + toPixels(starY) + step * mm);
                double ratio = new Integer(columnCounts[row][2]).doubleValue() * 100d / new Integer(totA).doubleValue();
                ratio = new Double(ratio).intValue();
                String label = "" + formatter.formatInt((int) ratio) + "";
                int p = fm.stringWidth(label);
                g.drawString(label, dx + toPixels(jx + 42 + 30) - p, dy + toPixels(starY) + step * mm);
            }
        }
        // The label is split on newlines and printed in a smaller font to the right of the boxes.
        // StringTokenizer skips empty lines, and only tokens 0 to 20 are drawn, so at most 21
        // lines appear.
        java.util.StringTokenizer st = new java.util.StringTokenizer(AppConfig.label, "\n");
        String tk;
        int lx = 0;
        g.setFont(new java.awt.Font(xorDecode(""), 1, 8));
        while (st.hasMoreTokens()) {
            tk = st.nextToken();
            if (lx <= 20) g.drawString(tk, dx + toPixels(jx + 80), dy + toPixels(starY) + (lx + 3) * step);
            lx++;
        }
    }

    /**
     * Drives the whole print: it prepares the week record, loops over pages until AppConfig.flagC
     * is true, then updates the statistics and optionally prints the summary.
     */
    public void run() {
        int i = 0;
        int total = lastPage;
        int k = 0;
        String startTime = new String();
        int ijk = 0;
        int nn = 0;
        int va = 0;
        int jh = 0;
        SettingsStore store = new SettingsStore();
        pageTotal = 0;
        rowTotal = 0;
        totalSheets = 0;
        java.sql.Date date = null;
        done = false;
        int limitA = 1;
        // Page 0 is treated as page 1, because loadColumns needs a 1-based page number.
        int r = firstPage;
        if (r == 0) r = 1;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Date date2 = new java.util.Date();
        date = new java.sql.Date(date2.getTime());
        startDate = new java.text.SimpleDateFormat(xorDecode("")).format(date2);
        endDate = new java.text.SimpleDateFormat(xorDecode("")).format(date2);
        // The names and values are cleared before printing; the layout methods rewrite values on
        // every sheet.
        AppConfig.names[0] = "";
        AppConfig.names[1] = "";
        AppConfig.names[2] = "";
        AppConfig.values[0] = 0;
        AppConfig.values[1] = 0;
        // The record is keyed by header, year and week of the current date. If none exists, a
        // zeroed one is saved first so the update at the end has a record to add to.
        cal.setTime(date);
        int year = cal.get(java.util.Calendar.YEAR);
        int week = cal.get(java.util.Calendar.WEEK_OF_YEAR);
        int m = 0;
        int n = 0;
        boolean hasRecord = stats.loadRecord(Quiniela.header, stats.flagOne, year, week);
        if (!hasRecord) {
            stats.saveRecord(stats.flagOne, Quiniela.header, date, n, m, 0, 0, 0, 0, 0, 0);
        }
        // Print pages until stopped; with two layers per sheet (step == 2) a sheet is output every second page
        while (!AppConfig.flagC) {
            // A pass does work only when flagB is clear or flagD is set; otherwise the loop goes
            // round again at once until those flags change.
            if (!AppConfig.flagB || AppConfig.flagD) {
                // k selects the cubeData layer that this page fills: 0, or 1 for the second page
                // of a two-layer sheet.
                AppConfig.indexX = k;
                if (!AppConfig.flagE) {
                    // A nonzero indexY makes the next page jump to that number; indexY is zeroed
                    // at the end of the pass, so the jump happens once and r continues counting
                    // from there.
                    if (AppConfig.indexY != 0)
                        r = AppConfig.indexY;
                    loadColumns(r);
                    currentPage = r;
                    // Records which page sits in this layer so the layout caption can print it.
                    AppConfig.counts[AppConfig.indexX] = r;
                } else {
                    // In flagE mode no page is read; bits 0 to 14 are set in every sub-row of both
                    // layers, and later r and pageTotal are not advanced.
                    int g, c;
                    for (g = 0; g < 2; g++)
                        for (c = 0; c < 8; c++)
                            for (int dd = 0; dd < 3; dd++)
                                for (int z = 0; z < 15; z++)
                                    AppConfig.cubeData[g][c][dd] |= 1 << z;
                }
                // Example with pages 1 to 3: page 1 only moves k to 1, page 2 draws both layers
                // and resets k, and page 3, being the last, draws alone with layer 1 empty after
                // the earlier clearBits.
                if (AppConfig.step == 2) {
                    if (k != 1) {
                        if (r < total) {
                            k++;
                        } else {
                            k = 0;
                            // Each PrintJob.getGraphics call starts a new printed page, and
                            // dispose sends it, so each drawn sheet is its own page.
                            java.awt.Graphics g2 = printJob.getGraphics();
                            if (AppConfig.flagR == true)
                                this.drawHorizontalLayout(g2);
                            else
                                this.drawVerticalLayout(g2);
                            g2.dispose();
                            clearBits();
                        }
                    } else {
                        k = 0;
                        java.awt.Graphics g3 = printJob.getGraphics();
                        if (AppConfig.flagR == true)
                            this.drawHorizontalLayout(g3);
                        else
                            this.drawVerticalLayout(g3);
                        g3.dispose();
                        clearBits();
                    }
                } else {
                    java.awt.Graphics g4 = printJob.getGraphics();
                    if (AppConfig.flagR == true)
                        this.drawHorizontalLayout(g4);
                    else
                        this.drawVerticalLayout(g4);
                    g4.dispose();
                    clearBits();
                }
                if (!AppConfig.flagE) {
                    r++;
                    pageTotal++;
                }
                // Past the last page, r becomes -1, which ends the loop. With loopForever, r keeps
                // counting past lastPage and the loop ends only when AppConfig.flagC becomes true.
                if (r > total && !loopForever) {
                    r = -1;
                }
                if (r == -1)
                    AppConfig.flagC = true;
                // A forced pass (flagD) clears flagD and flagE only at a sheet boundary: on every
                // pass with one layer, or when k is back at 0 with two layers. This way the forced
                // output is a whole sheet.
                if (AppConfig.flagD) {
                    if ((AppConfig.step == 1) || (AppConfig.step == 2 && k == 0)) {
                        AppConfig.flagD = false;
                        AppConfig.flagE = false;
                    }
                }
                AppConfig.indexY = 0;
            }
        }
        finishDate = new java.text.SimpleDateFormat(xorDecode("")).format(new java.util.Date());
        // score and rank both add values[0], the running combination total from the layout
        // methods; quantity adds the pages printed in this run.
        stats.score = stats.score + AppConfig.values[0];
        stats.rank = stats.rank + AppConfig.values[0];
        stats.quantity = stats.quantity + pageTotal;
        if (loopForever) {
            stats.level = stats.level + pageTotal;
        } else {
            // Without loopForever, the page count goes to limit when AppConfig.counter is zero and
            // to offset otherwise.
            if (AppConfig.counter == 0) stats.limit = stats.limit + pageTotal;
            else stats.offset = stats.offset + pageTotal;
        }
        stats.saveRecord(stats.flagOne, Quiniela.header, date, n, m, stats.quantity, stats.rank, stats.score, stats.level, stats.limit, stats.offset);
        // The dates are copied into AppConfig.names only when the summary is printed, so a later
        // reset restores them; otherwise the names are blanked.
        if (AppConfig.active) {
            AppConfig.names[0] = startDate;
            AppConfig.names[1] = endDate;
            AppConfig.names[2] = finishDate;
            java.awt.Graphics g4 = printJob.getGraphics();
            drawHeader(g4);
            // With one layer per sheet, the header and the table go on separate printed pages;
            // with two, both are drawn on one page.
            if (AppConfig.step == 1) {
                g4.dispose();
                g4 = printJob.getGraphics();
            }
            drawTable(g4);
            g4.dispose();
        } else {
            AppConfig.names[0] = "";
            AppConfig.names[1] = "";
            AppConfig.names[2] = "";
        }
        // done becomes true before store.saveState runs, so a caller polling isDone can see true
        // while the state is still being saved.
        done = true;
        store.saveState();
    }

    boolean isDone() {
        return done;
    }

    /**
     * Draws one sheet with the bit position j along the page's y axis and each slot's three
     * sub-rows along x. Each layer v is shifted down by rateN * v.
     */
    public void drawHorizontalLayout(java.awt.Graphics g) {
        int f = 0;
        int g2 = 0;
        String tt = new String();
        double AA = 42d;
        double AB = 0d;
        // Only the counters are reset for each layer; totalSheets and rowTotal keep growing across
        // sheets for the whole run.
        for (int v = 0; v < AppConfig.step; v++) {
            int doubles = 0;
            int triples = 0;
            int[] ww = new int[14];
            int sumChosen = 0;
            int usedSubsets = 0;
            // ww[j] counts how many of this slot's three sub-rows have bit j set; it is reset for
            // each slot, while doubles and triples accumulate across the slots.
            for (int i = 0; i < AppConfig.slotCount; i++) {
                for (int j = 0; j < 14; j++) ww[j] = 0;
                // A slot counts as used when any of its three values is nonzero, including a value
                // holding only bit 14, which is not drawn in the loop below.
                if (!(AppConfig.cubeData[v][i][0] == 0 && AppConfig.cubeData[v][i][1] == 0 && AppConfig.cubeData[v][i][2] == 0))
                    usedSubsets++;
                for (int o = 0; o < 3; o++) {
                    for (int j = 0; j < 14; j++) {
                        if ((AppConfig.cubeData[v][i][o] & (1 << j)) != 0) {
                            ww[j]++;
                            double AX = (double) j;
                            // The sub-row index i * 3 + o runs from 0 to 23 and sets x; bit j sets
                            // y. For example, slot 2, sub-row 1 is at x index 7.
                            double AY = ((double) i * 3d) + (double) o;
                            AY = AY * AppConfig.rateH;
                            AX = AX * AppConfig.rateG;
                            AX = AX + AppConfig.rateN * (double) v;
                            g.drawString(AppConfig.text,
                                    new Double((AppConfig.rateR + AppConfig.sizeP + AA + AY) * AppConfig.totalT).intValue(),
                                    new Double((AppConfig.sizeQ + AB + AX) * AppConfig.totalT).intValue());
                        }
                    }
                }
                for (int j = 0; j < 14; j++) {
                    if (ww[j] == 2) doubles++;
                    else if (ww[j] == 3) triples++;
                }
            }
            // each double multiplies the combinations by 2, each triple by 3
            if ((doubles == 0) && (triples == 0)) {
                // With no doubles or triples the sheet adds its used-slot count. Otherwise it adds
                // 2^doubles times 3^triples, e.g. 2 doubles and 1 triple add 4 * 3 = 12.
                sumChosen = sumChosen + usedSubsets;
            } else {
                int doubleFactor = 1;
                int tripleFactor = 1;
                for (int k = 0; k < doubles; k++) doubleFactor *= 2;
                for (int k = 0; k < triples; k++) tripleFactor *= 3;
                sumChosen = sumChosen + (doubleFactor * tripleFactor);
            }
            rowTotal = rowTotal + usedSubsets;
            totalSheets = totalSheets + sumChosen;
            // The running totals are published to AppConfig.values after every sheet, so they
            // reflect every sheet drawn so far in this run.
            AppConfig.values[0] = totalSheets;
            AppConfig.values[1] = rowTotal;
            double TL = 14d;
            double AC = 0d;
            // Bit 14 of the first slot's sub-rows picks an x offset of 12, 14 or 16 rateH units on
            // row 14. The checks run in order, so sub-row 2 wins if several are set, and no bit
            // leaves the offset at 0.
            if ((AppConfig.cubeData[v][0][0] & 16384) != 0) AC = 12;
            if ((AppConfig.cubeData[v][0][1] & 16384) != 0) AC = 14;
            if ((AppConfig.cubeData[v][0][2] & 16384) != 0) AC = 16;
            AC = AC * AppConfig.rateH;
            double AX = TL * AppConfig.rateG;
            AX = AX + AppConfig.rateN * (double) v;
            g.drawString(AppConfig.text,
                    new Double((AppConfig.sizeP + AA + AC) * AppConfig.totalT).intValue(),
                    new Double((AppConfig.sizeQ + AB + AX) * AppConfig.totalT).intValue());
            // The number of doubles is shown by position: a count of d puts AppConfig.text on row
            // d - 1 at column 27. Counts from 1 to 14 are drawn.
            if (doubles > 0 && doubles < 15) {
                double DL = doubles - 1;
                AC = 27d * AppConfig.rateH;
                AX = DL * AppConfig.rateG;
                AX = AX + AppConfig.rateN * (double) v;
                g.drawString(AppConfig.text,
                        new Double((AppConfig.sizeP + AA + AC) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ + AB + AX) * AppConfig.totalT).intValue());
            }
            // Triple counts from 1 to 9 are shown the same way at column 29.
            if (triples > 0 && triples < 10) {
                double DL = triples - 1;
                AC = 29d * AppConfig.rateH;
                AX = DL * AppConfig.rateG;
                AX = AX + AppConfig.rateN * (double) v;
                g.drawString(AppConfig.text,
                        new Double((AppConfig.sizeP + AA + AC) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ + AB + AX) * AppConfig.totalT).intValue());
            }
            // Each of bits 0 to 9 that is set in AppConfig.counter fills a rectangle 6 units lower
            // per bit; two more rectangles, 150 units apart, sit at offset 73.
            if (AppConfig.counter != 0) {
                for (int j = 0; j < 10; j++)
                    if ((AppConfig.counter & (1 << j)) != 0) {
                        double COL = v;
                        COL = COL * AppConfig.rateN;
                        g.fillRect(new Double((AppConfig.sizeP) * AppConfig.totalT).intValue(),
                                new Double((AppConfig.sizeQ - 3.75 + COL + j * 6) * AppConfig.totalT).intValue(),
                                new Double(AppConfig.rateV * AppConfig.totalT).intValue(),
                                new Double(AppConfig.rateW * AppConfig.totalT).intValue());
                    }
                double COL = v;
                COL = COL * AppConfig.rateN;
                g.fillRect(new Double((AppConfig.sizeP + 1.5) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ - 3.5 + COL + 73) * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateX * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateY * AppConfig.totalT).intValue());
                g.fillRect(new Double((AppConfig.sizeP + 1.5 + 150) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ - 3.5 + COL + 73) * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateX * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateY * AppConfig.totalT).intValue());
            } else {
                // When counter is zero, only two 1-by-1 unit squares are filled at offset 74, 150
                // units apart.
                double COL = v;
                COL = COL * AppConfig.rateN;
                g.fillRect(new Double((AppConfig.sizeP + 1) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ - 3.5 + COL + 74) * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue());
                g.fillRect(new Double((AppConfig.sizeP + 1 + 150) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ - 3.5 + COL + 74) * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue());
            }
            String zz;
            // The caption is the header cut to at most 20 characters plus the page number stored
            // for this layer; in flagE mode, where no page was read, a fixed text is used instead.
            if (AppConfig.flagE == false) {
                zz = Quiniela.header;
                if (zz.length() > 20) zz = zz.substring(0, 20);
                zz += xorDecode("") + formatter.formatInt(AppConfig.counts[v]);
            } else {
                zz = xorDecode("");
            }
            double AX2 = AppConfig.rateN;
            AX2 = AX2 * v;
            g.drawString(zz,
                    new Double((AppConfig.sizeP + 70d) * AppConfig.totalT).intValue(),
                    new Double((AppConfig.sizeQ - 9d + AX2) * AppConfig.totalT).intValue());
        }
    }

    /**
     * Draws the same sheet mirrored: the bit index becomes 13 - j, and the sub-row order is
     * reversed. The combination counting matches drawHorizontalLayout.
     */
    public void drawVerticalLayout(java.awt.Graphics g) {
        int f = 0;
        int g2 = 0;
        String tt = new String();
        // Origins are measured from sizeQ and sizeP, so AA + sizeQ is always 35 and AB + sizeP is
        // always 12.
        double AA = 35 - AppConfig.sizeQ;
        double AB = 12 - AppConfig.sizeP;
        double AC = 21d;
        double AD = 9.5d;
        for (int v = 0; v < AppConfig.step; v++) {
            int doubles = 0;
            int triples = 0;
            int[] ww = new int[14];
            int sumChosen = 0;
            int usedSubsets = 0;
            for (int i = 0; i < AppConfig.slotCount; i++) {
                for (int j = 0; j < 14; j++) ww[j] = 0;
                if (!(AppConfig.cubeData[v][i][0] == 0 && AppConfig.cubeData[v][i][1] == 0 && AppConfig.cubeData[v][i][2] == 0))
                    usedSubsets++;
                for (int o = 0; o < 3; o++) {
                    for (int j = 0; j < 14; j++) {
                        if ((AppConfig.cubeData[v][i][o] & (1 << j)) != 0) {
                            ww[j]++;
                            double AX = 13 - j;
                            // The index (7 - i) * 3 + (2 - o) runs backwards, from 23 for slot 0,
                            // sub-row 0 down to 0 for slot 7, sub-row 2; this relies on 8 slots.
                            double AY = ((double) ((7 - i) * 3)) + (double) (2 - o);
                            AY = AY * AppConfig.rateH;
                            AX = AX * AppConfig.rateG;
                            AX = AX + AppConfig.rateN * (double) v;
                            g.drawString(AppConfig.text,
                                    new Double((AB + AC + AY) * AppConfig.totalT).intValue(),
                                    new Double((AA + AD + AX) * AppConfig.totalT).intValue());
                        }
                    }
                }
                for (int j = 0; j < 14; j++) {
                    if (ww[j] == 2) doubles++;
                    else if (ww[j] == 3) triples++;
                }
            }
            // each double multiplies the combinations by 2, each triple by 3
            if ((doubles == 0) && (triples == 0)) {
                sumChosen = sumChosen + usedSubsets;
            } else {
                int doubleFactor = 1;
                int tripleFactor = 1;
                for (int k = 0; k < doubles; k++) doubleFactor *= 2;
                for (int k = 0; k < triples; k++) tripleFactor *= 3;
                sumChosen = sumChosen + (doubleFactor * tripleFactor);
            }
            rowTotal = rowTotal + usedSubsets;
            totalSheets = totalSheets + sumChosen;
            AppConfig.values[0] = totalSheets;
            AppConfig.values[1] = rowTotal;
            double TL = 0d;
            double AE = 0d;
            // As in the horizontal layout, bit 14 picks an offset, here 12, 10 or 8, in mirrored
            // order; the last set sub-row wins.
            if ((AppConfig.cubeData[v][0][0] & 16384) != 0) AE = 12;
            if ((AppConfig.cubeData[v][0][1] & 16384) != 0) AE = 10;
            if ((AppConfig.cubeData[v][0][2] & 16384) != 0) AE = 8;
            AE = AE * AppConfig.rateH;
            double AX = TL * AppConfig.rateG;
            AX = AX + AppConfig.rateN * (double) v;
            g.drawString(AppConfig.text,
                    new Double((AB + 21 + AE) * AppConfig.totalT).intValue(),
                    new Double((AA + 9.5 + AX - AppConfig.rateG) * AppConfig.totalT).intValue());
            if (doubles > 0 && doubles < 15) {
                // A count of d lands at position 13 - (d - 1), so a count of 1 is at 13. Doubles
                // are drawn 3 rateH units left of the grid origin, and triples 5 units left.
                double DL = 13 - (doubles - 1);
                AE = 0 * AppConfig.rateH;
                AX = DL * AppConfig.rateG;
                AX = AX + AppConfig.rateN * (double) v;
                g.drawString(AppConfig.text,
                        new Double((AB + AC + AE - AppConfig.rateH * 3) * AppConfig.totalT).intValue(),
                        new Double((AA + AD + AX) * AppConfig.totalT).intValue());
            }
            if (triples > 0 && triples < 10) {
                double DL = 13 - (triples - 1);
                AE = 0 * AppConfig.rateH;
                AX = DL * AppConfig.rateG;
                AX = AX + AppConfig.rateN * (double) v;
                g.drawString(AppConfig.text,
                        new Double((AB + AC + AE - AppConfig.rateH * 5) * AppConfig.totalT).intValue(),
                        new Double((AA + AD + AX) * AppConfig.totalT).intValue());
            }
            if (AppConfig.counter != 0) {
                for (int j = 0; j < 10; j++)
                    if ((AppConfig.counter & (1 << j)) != 0) {
                        double COL = v;
                        COL = COL * AppConfig.rateN;
                        // Counter bits are laid out in reverse, 6 units apart: bit 0 lands lowest,
                        // at (9 - 0) * 6.
                        g.fillRect(new Double((AB + 150 + AppConfig.rateX) * AppConfig.totalT).intValue(),
                                new Double((AA + 18 + COL + (9 - j) * 6) * AppConfig.totalT).intValue(),
                                new Double(AppConfig.rateV * AppConfig.totalT).intValue(),
                                new Double(AppConfig.rateW * AppConfig.totalT).intValue());
                    }
                double COL = v;
                COL = COL * AppConfig.rateN;
                g.fillRect(new Double((AB) * AppConfig.totalT).intValue(),
                        new Double((AA + COL) * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateX * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateY * AppConfig.totalT).intValue());
                g.fillRect(new Double((AB + 150) * AppConfig.totalT).intValue(),
                        new Double((AA + COL) * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateX * AppConfig.totalT).intValue(),
                        new Double(AppConfig.rateY * AppConfig.totalT).intValue());
            } else {
                double COL = v;
                COL = COL * AppConfig.rateN;
                g.fillRect(new Double((AppConfig.sizeP + 1) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ - 3.5 + COL + 74) * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue());
                g.fillRect(new Double((AppConfig.sizeP + 1 + 150) * AppConfig.totalT).intValue(),
                        new Double((AppConfig.sizeQ - 3.5 + COL + 74) * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue(),
                        new Double(1 * AppConfig.totalT).intValue());
            }
            // The caption rule matches the horizontal layout, placed relative to the AB and AA
            // origins.
            String zz;
            if (AppConfig.flagE == false) {
                zz = Quiniela.header;
                if (zz.length() > 20) zz = zz.substring(0, 20);
                zz += xorDecode("") + formatter.formatInt(AppConfig.counts[v]);
            } else {
                zz = xorDecode("");
            }
            double AX2 = AppConfig.rateN;
            AX2 = AX2 * v;
            g.drawString(zz,
                    new Double((AB + 60d) * AppConfig.totalT).intValue(),
                    new Double((AA + 82d + AX2) * AppConfig.totalT).intValue());
        }
    }

    // Reverses the rotating five-key XOR applied to the stored strings
    private static String xorDecode(String s) {
        char[] cc = s.toCharArray();
        for (int i = 0, l = cc.length; i < l; i++) {
            int k = 0;
            // The key depends only on i % 5, so the pattern repeats every five characters. XOR is
            // its own inverse, so the same function both encodes and decodes.
            switch (i % 5) {
                case 0: k = 127; break;
                case 2: k = 85; break;
                case 3: k = 111; break;
                case 1: k = 14; break;
                default: k = 125; break;
            }
            cc[i] = (char) (cc[i] ^ k);
        }
        return new String(cc);
    }
}
