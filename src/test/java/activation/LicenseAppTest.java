package activation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseAppTest {

    @TempDir
    Path dir;
    ActivationServerStandIn server;
    String home = System.getProperty("user.home");

    @BeforeEach
    void keyFileNamesTheStandIn() throws Exception {
        server = ActivationServerStandIn.start();
        // The key file's name is hidden (blank), so ActivationClient reads it at the home path itself.
        Path keyFile = Files.writeString(dir.resolve("key"), Base64.getEncoder().encodeToString(server.url().getBytes()));
        System.setProperty("user.home", keyFile.toString());
    }

    @AfterEach
    void restore() {
        System.setProperty("user.home", home);
        server.stop();
    }

    private String runLicenseApp() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            LicenseApp.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void licenceCheckPostsToTheKeyFileEndpointAndIsRefused() {
        String refused = runLicenseApp();
        assertEquals(1, server.requests().size());
        server.stop();
        // a refusal reads as a failure, the same as no server at all
        assertEquals(runLicenseApp(), refused);
    }

    @Test
    void activationSendsCodeAndMacAndGetsNoLicence() {
        Vector macs = new Vector();
        macs.add("00:11:22:33:44:55");
        String code = new ActivationClient().fetchLicenseV2("app", "1234-5678-9012", macs);
        String body = server.requests().get(0);
        assertTrue(body.contains("1234-5678-9012") && body.contains("00:11:22:33:44:55"), body);
        server.stop();
        assertEquals(new ActivationClient().fetchLicenseV2("app", "1234-5678-9012", macs), code);
    }
}
