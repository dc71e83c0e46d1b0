package activation;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseFileStoreTest {

    @Test
    void cacheRoundTripsCodeAndMacEncrypted(@TempDir Path dir) throws Exception {
        LicenseFileStore store = new LicenseFileStore();
        store.cacheFilePath = dir.resolve("cache").toString();
        Vector macs = new Vector();
        macs.add("00:11:22:33:44:55");
        store.writeEntries("app", "1234-5678-9012", macs);

        String stored = Files.readString(dir.resolve("cache"));
        assertFalse(stored.contains("1234") || stored.contains("00:11"), stored);
        Vector entries = new LicenseFileStore() {{ cacheFilePath = store.cacheFilePath; }}.loadEntries();
        assertEquals(1, entries.size());
        String entry = entries.get(0).toString();
        assertTrue(entry.startsWith("1234-5678-9012") && entry.endsWith("00:11:22:33:44:55"), entry);
    }
}
