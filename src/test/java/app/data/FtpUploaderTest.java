/*
 * Starts an embedded Apache FtpServer on the loopback address with a writable user. It uploads a
 * small binary file through FtpUploader, then checks that exactly one file lands in the user's
 * home with identical bytes. It also checks that the returned link ends with that file's name. The
 * server is stopped in a finally block so a failed assertion never leaves it listening.
 */
package app.data;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FtpUploaderTest {

    /**
     * FtpUploader takes every setting base64-encoded, so each plain value goes through here.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    @Test
    void uploadLandsTheFileWithItsContents(@TempDir Path dir) throws Exception {
        Path home = Files.createDirectory(dir.resolve("home"));
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the operating system choose a free port. The real one is read back from the
        // started listener.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("u");
        user.setPassword("p");
        user.setHomeDirectory(home.toString());
        // Without WritePermission the server would refuse the upload.
        user.setAuthorities(List.of(new WritePermission()));
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        try {
            int port = factory.getListener("default").getPort();
            // Bytes 200, 0, 10 and 13 show whether the transfer is binary. An ASCII-mode transfer
            // could rewrite the 10 and 13 line endings.
            Path local = Files.write(dir.resolve("table.dat"), new byte[] {1, 2, 3, (byte) 200, 0, 10, 13});
            FtpUploader uploader = new FtpUploader(b64("/tables"), b64(String.valueOf(port)), b64("u"), b64("p"), b64("127.0.0.1"));
            String link = uploader.upload(local.toString());

            File[] landed = home.toFile().listFiles();
            assertEquals(1, landed.length);
            assertArrayEquals(Files.readAllBytes(local), Files.readAllBytes(landed[0].toPath()));
            assertTrue(link.endsWith(landed[0].getName()), link);
        } finally {
            server.stop();
        }
    }
}
