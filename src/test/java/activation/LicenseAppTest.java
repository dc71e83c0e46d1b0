/*
 * Runs LicenseApp.main with no arguments while capturing both console streams. It checks that
 * nothing reaches standard output and that the error stream names the MAC collection step.
 */
package activation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LicenseAppTest {

    @Test
    void licenceCheckStopsAtTheHiddenOperatingSystemPropertyAndPrintsNoLicence() {
        // The real streams are kept so the finally block can restore them even if main throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream(), failed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(failed, true));
        try {
            LicenseApp.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // the property naming the operating system is hidden (blank): the MAC addresses can't be read
        assertEquals("", printed.toString());
        // The captured error text is passed as the message so a failure shows what was printed.
        assertTrue(failed.toString().contains("MacAddressCollector.collectMacAddresses"), failed.toString());
    }
}
