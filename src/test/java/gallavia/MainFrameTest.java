package gallavia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** M0: the start opens the main window with its menus, loads in the background and reaches ready, unlicensed. */
class MainFrameTest {

    @TempDir
    Path dir;

    @Test
    void startReachesReadyWithTheLicensedMenusDisabled() throws Exception {
        Quiniela.header = Quiniela.directory = "";   // no column file open, as at a first start
        MainFrame frame = new MainFrame(null, dir.toString());
        assertTrue(frame.getJMenuBar().getMenuCount() > 0);
        LicenseChecker checker = MainFrame.getChecker(frame);
        long end = System.currentTimeMillis() + 60000;
        while (!checker.isReady() && System.currentTimeMillis() < end) {
            // no licence stored: the start asks for an activation code; leave it unanswered. The season database
            // doesn't connect here (its settings are hidden): close the message boxes that say so, as a user would.
            for (Window w : Window.getWindows())
                if ((w instanceof MultiFieldActivationDialog || w instanceof app.ui2.OptionDialog) && w.isShowing())
                    w.dispose();
            Thread.sleep(100);
        }
        assertTrue(checker.isReady());
        assertFalse(checker.bRegLicencia);
        Thread.sleep(1500);
        assertFalse(frame.refreshItem.isEnabled());
        frame.setVisible(false);   // closing the window would save and exit the JVM
    }
}
