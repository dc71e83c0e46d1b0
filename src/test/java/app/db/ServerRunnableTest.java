package app.db;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class ServerRunnableTest {

    @Test
    void startsServerOnLoopbackThatRunsStatements() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File dir = Files.createTempDirectory("h3db").toFile();
        // the argument form ConnectionManager builds: key, port, key, database path, further key/value pairs
        new ServerRunnable(new String[] {"-port", Integer.toString(port), "-database", new File(dir, "bd").getPath(),
                "-address", "127.0.0.1", "-silent", "true", "-trace", "false"}).run();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port, "SA", "")) {
            c.createStatement().execute("CREATE TABLE t (n INT)");
            PreparedStatement insert = c.prepareStatement("INSERT INTO t VALUES (?)");
            insert.setInt(1, 7);
            insert.executeUpdate();
            ResultSet rs = c.createStatement().executeQuery("SELECT n FROM t");
            assertTrue(rs.next());
            assertEquals(7, rs.getInt(1));
            c.createStatement().execute("SHUTDOWN");
        }
    }

    @Test
    void blankArgumentsStartNoServerAndDoNotThrow() {
        assertDoesNotThrow(() -> new ServerRunnable(new String[] {"", "9001", "", "bd", "", ""}).run());
    }
}
