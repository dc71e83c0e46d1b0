/*
 * Writes sixteen bytes, two longs' worth, while asking for three longs, then reopens the file and
 * checks that exactly two come back.
 */
package app.pattern;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColumnFileTest {

    @TempDir
    Path dir;

    @Test
    void writeBytesWritesOnlyTheWholeLongsTheArrayHolds() throws Exception {
        AppConfig.serverPath = ".col";
        ColumnFile file = new ColumnFile("base", dir.toString());
        byte[] two = new byte[16];
        // Bytes 7 and 15 are the low bytes of the two longs, read big-endian, so they come back as
        // 1 and 2.
        two[7] = 1;
        two[15] = 2;
        assertTrue(file.writeBytes(two, 3));
        file.close();

        ColumnFile back = new ColumnFile("base", dir.toString());
        long[] read = new long[3];
        assertEquals(2, back.readLongs(read, 0, 3));
        assertEquals(1, read[0]);
        assertEquals(2, read[1]);
        back.close();
    }
}
