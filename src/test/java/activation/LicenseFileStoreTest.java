/*
 * Checks that building a TripleDesCipher fails with UnsupportedEncodingException. LicenseFileStore
 * still returns the given key from storeLicenseKeys without caching anything. Reading a
 * hand-written cache line then gives no entries and an empty value.
 */
package activation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseFileStoreTest {

    @Test
    void theCacheCanBeNeitherWrittenNorReadWhileTheCipherIsHidden(@TempDir Path dir) throws Exception {
        // the cipher's scheme, key and charset are hidden (blank): no cipher can be made
        assertThrows(UnsupportedEncodingException.class, TripleDesCipher::new);
        Path cache = dir.resolve("cache");
        LicenseFileStore store = new LicenseFileStore();
        store.cacheFilePath = cache.toString();
        Vector macs = new Vector();
        macs.add("00:11:22:33:44:55");
        // The key comes back unchanged even though encryption cannot happen.
        assertEquals("1234-5678-9012", store.storeLicenseKeys("app", "1234-5678-9012", macs));
        assertTrue(!Files.exists(cache) || Files.size(cache) == 0, "nothing is cached");

        // A single base64 line stands in for a cached record that cannot be decrypted.
        Files.writeString(cache, "AAAAAAAAAAA=\n");
        assertTrue(store.loadEntries().isEmpty());
        assertEquals("", store.loadValue());
    }
}
