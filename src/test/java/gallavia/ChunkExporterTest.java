package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChunkExporterTest {

    @TempDir
    Path dir;

    @Test
    void eachColumnIsPackedIntoFourBytesOfTwoBitSignsAndTheIndexCountsTheChunk() throws Exception {
        String d = dir.toString();
        // match 1 X and match 2 "2"; match 5 X; an empty word
        CopyTaskTest.write("f", d, 1L << 16 | 1L << 33, 1L << 20, 0L);

        ChunkExporter exporter = new ChunkExporter(null);
        exporter.open(d, "f");
        exporter.run();

        assertTrue(exporter.isIdle());
        assertEquals(2, exporter.getWritten());
        assertArrayEquals(new byte[] {9, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, (byte) 255}, Files.readAllBytes(dir.resolve("f0")));
        assertArrayEquals(new byte[] {1, 0, 12, 0, 1, 0}, Files.readAllBytes(dir.resolve("f_index")));
    }
}
