package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;
import app.ui2.OptionDialog;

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
    void recordDialogPrintsTheColumnsEightToATicket(@TempDir Path dir) throws Exception {
        // a calculated column file of ten columns
        Table table = new Table("print", dir.toString());
        long[] columns = new long[10];
        Arrays.fill(columns, 0x3FFFL);   // sign 1 on every match
        table.writeLongs(columns, columns.length);
        table.mis_columnas.close();
        table.dcabecera.setFirstValue(columns.length);
        table.dcabecera.setSecondValue(columns.length);
        table.save();
        Quiniela.directory = dir.toString();
        Quiniela.header = "print";
        Quiniela.dataset = new Table("print", dir.toString());
        assertTrue(Quiniela.dataset.load());

        // print: RecordDialog's print, on the list's first letter size, gets past it to ask the platform for a print job
        RecordDialog[] dialog = new RecordDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new RecordDialog((Frame) null, false));
        AbstractButton print = printButton(dialog[0].getContentPane());
        SwingUtilities.invokeAndWait(print::requestFocusInWindow);
        for (long end = System.currentTimeMillis() + 10000; !print.hasFocus() && System.currentTimeMillis() < end; Thread.sleep(50));
        SwingUtilities.invokeLater(print::doClick);   // as the user clicks it: the button acts when it has the focus
        Window asked = null;
        for (long end = System.currentTimeMillis() + 20000; asked == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w != dialog[0] && w.isShowing())
                    asked = w;   // the platform's print dialog, or its word that there is no printer
        }
        assertTrue(asked != null && !(asked instanceof OptionDialog), "no print job was asked for: " + asked);
        Window shown = asked;
        SwingUtilities.invokeAndWait(() -> { shown.dispose(); dialog[0].dispose(); });

        // the printer ReportPrinter2 draws on: the file, its columns, the remarks, then a ticket per eight columns
        PagePrinterTest.RecordingJob job = new PagePrinterTest.RecordingJob();
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new ReportPrinter2("notes", 1, 2, 8, 12, job));
        assertEquals(Arrays.asList("print", "10", "notes", "1", " "), job.texts.subList(1, 6));
        assertTrue(Collections.indexOfSubList(job.texts, Arrays.asList("2", " ")) > 5, job.texts.toString());
        assertEquals(2, Collections.frequency(job.texts, " "));
        Quiniela.header = Quiniela.directory = "";
    }

    private static AbstractButton printButton(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && Arrays.stream(((AbstractButton) child).getActionListeners())
                    .anyMatch(l -> l instanceof RecordDialog_printButton_actionAdapter))
                return (AbstractButton) child;
            if (child instanceof Container && printButton((Container) child) != null)
                return printButton((Container) child);
        }
        return null;
    }
}
