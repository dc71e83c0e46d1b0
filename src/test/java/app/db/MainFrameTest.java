package app.db;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.junit.jupiter.api.Test;

/** The season database program, from its buttons: connect the servers, query them, exit. */
class MainFrameTest {

    @Test
    void queriesFindNoServerWhileItsNamesAreHiddenAndExitEndsTheProgram() {
        MainFrame f = new MainFrame();
        f.connectIqButton.doClick();
        f.connectAgendaButton.doClick();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            f.queryIqButton.doClick();
            f.queryAgendaButton.doClick();
        } finally {
            System.setOut(out);
        }
        // the settings file, the database names and the server's keys are hidden (blank): no server starts, no
        // connection is made, and each query prints its (blank) failure line instead of counting rows
        assertEquals(System.lineSeparator().repeat(2), printed.toString());

        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {   // exit ends the JVM: keep the test's alive
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int s) { status[0] = s; throw new SecurityException(); }
        });
        try {
            assertThrows(SecurityException.class, f.exitButton::doClick);
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        assertFalse(f.isDisplayable());
    }
}
