package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tempuri.ResultsServiceStandIn;

import app.data.TextPairStore;
import app.ui2.OptionDialog;

/** The service jobs as the program joins them, against the results service stand-in, reached through Java's
 * standard proxy settings. */
public class ServiceJobsTest {

    @TempDir
    Path dir;
    ResultsServiceStandIn service;
    String baseDir = Quiniela.baseDir;

    @BeforeEach
    void startService() throws Exception {
        Path data = Files.writeString(dir.resolve("datos.xml"), "<datos>"
                + "<suscripcion usuario='old' clave='k2' caduca='2001-01-31'><Permiso><Fin>2001-01-31T00:00:00</Fin></Permiso></suscripcion>"
                + "<registro juego='1' temporada='2021' jornada='3'><Sorteo><Jornada>3</Jornada><Bote>10.5</Bote></Sorteo></registro>"
                + "<rechazo><Error><Descripcion>suscripcion caducada</Descripcion></Error></rechazo></datos>");
        Files.writeString(dir.resolve("keep"), "x"); // the program directory is never empty
        // the program's calls keep the code's own address: they reach the stand-in through the proxy settings
        service = ResultsServiceStandIn.proxy(data.toFile());
        Quiniela.baseDir = dir.toString();
    }

    @AfterEach
    void restoreBaseDir() {
        Quiniela.baseDir = baseDir;
    }

    private static Thread start(Runnable job) {
        Thread t = new Thread(job);
        t.start();
        return t;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Window> T awaitShowing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return (T) w;
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " never opened");
    }

    /** Waits for the job, closing the message boxes (and the given dialogs) it opens, as a user would. */
    private static void finish(Thread job, Class<?>... close) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (job.isAlive() && System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (w instanceof OptionDialog || java.util.Arrays.stream(close).anyMatch(c -> c.isInstance(w))))
                    w.dispose();
            job.join(100);
        }
        assertFalse(job.isAlive(), "job still running");
    }

    @Test
    void m38SeasonImportAsksTheServiceAndStopsAtItsHiddenReplyNames() throws Exception {
        QuinielaImportDialog[] frame = new QuinielaImportDialog[1];
        // the stored credentials' file name is hidden, so the dialog asks for them: leave it unanswered
        finish(start(() -> frame[0] = new QuinielaImportDialog()), RegistrationDialog.class);
        SeasonSaveTask task = new SeasonSaveTask(frame[0]);
        task.setup(frame[0], 2021, 1, 5, "ana", "k1");
        finish(start(task));
        // the backup skips the hidden season file names; the service is asked, but the reply's element names are
        // hidden, so nothing is parsed and no result is set
        assertTrue(service.calls() > 0);
        assertNotNull(frame[0].pendingData);
        assertFalse(frame[0].pendingData.error, "the service answered");
        assertEquals(0, task.getResultCode());
        assertTrue(Files.exists(dir.resolve("keep")));
        frame[0].dispose();
    }

    @Test
    void m39SubscriptionCheckAsksTheServiceOnceKeepsTheDialogOpenAndStoresNothing() throws Exception {
        Thread open = start(RegistrationDialog::new);
        RegistrationDialog dialog = awaitShowing(RegistrationDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            dialog.nameField.setText("old");
            dialog.keyField.setText("k2");
        });
        finish(start(() -> dialog.onOk(null)));
        assertEquals(1, service.calls());
        assertTrue(dialog.isShowing());
        assertNotEquals(0, new TextPairStore().load(dir.toString()));
        dialog.dispose();
        finish(open);
    }

    @Test
    void m40DatabaseUpdateStopsAtTheBackupBeforeAnyDownload() throws Exception {
        ReplayTask task = new ReplayTask();
        task.init(null, null, "update.dat");
        finish(start(task));
        assertEquals(2, task.getStatus());
        assertEquals(0, task.bytesOfFileDownloaded);
    }
}
