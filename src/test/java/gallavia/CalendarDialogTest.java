package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;

class CalendarDialogTest {

    @TempDir
    Path dir;
    Table dataset = Quiniela.dataset;
    CalendarDialog dialog;

    @AfterEach
    void restore() throws Exception {
        SwingUtilities.invokeAndWait(dialog::dispose);
        Quiniela.dataset = dataset;
    }

    // the run's timer tick shows the summed counters of the search's scanner, while it runs and when it is done
    @Test
    void searchProgressShowsTheSumOfItsCounters() throws Exception {
        Quiniela.dataset = CopyTaskTest.write("cal", dir.toString(), FileScanWorkerTest.column("11111111111111"));
        // the scanner's record file name is hidden, so the test hands the dialog a scanner with its counters
        PatternScanner scanner = new PatternScanner(0L, 0, 0, Quiniela.dataset);
        scanner.counts[3] = 2;
        scanner.counts[5] = 5;
        SwingUtilities.invokeAndWait(() -> dialog = new CalendarDialog());
        Field worker = CalendarDialog.class.getDeclaredField("worker");
        worker.setAccessible(true);
        worker.set(dialog, scanner);
        SwingUtilities.invokeAndWait(() -> CalendarDialog.refreshProgress(dialog));
        assertEquals(dialog.numberFormat.format(7), dialog.totalField.getText());
        scanner.finished = true;
        SwingUtilities.invokeAndWait(() -> CalendarDialog.refreshProgress(dialog));
        assertEquals(dialog.numberFormat.format(7), dialog.totalField.getText());
    }
}
