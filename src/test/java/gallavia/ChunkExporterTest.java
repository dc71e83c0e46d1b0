package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChunkExporterTest {

    @TempDir
    Path dir;

    @Test
    void eachColumnIsPackedIntoFourBytesOfTwoBitSignsAndTheTableIsLeftAsItWas() throws Exception {
        String d = dir.toString();
        // match 1 X and match 2 "2"; match 5 X; an empty word
        CopyTaskTest.write("f", d, 1L << 16 | 1L << 33, 1L << 20, 0L);

        ChunkExporter exporter = new ChunkExporter(null);
        exporter.open(d, "f");
        exporter.run();

        assertTrue(exporter.isIdle());
        assertEquals(2, exporter.getWritten());
        assertArrayEquals(new byte[] {9, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, (byte) 255}, Files.readAllBytes(dir.resolve("f0")));
        // the index file's name is hidden (blank): it would be the table's header file, so it is not written over it
        assertArrayEquals(new long[] {1L << 20, 1L << 16 | 1L << 33}, CopyTaskTest.read("f", d));
    }

    @Test
    void withTheColumnsInTheHeadersFileTheExportEnds() throws Exception {
        String d = dir.toString();
        CopyTaskTest.write("f", d, 1L << 16, 1L << 20);
        FileScanWorkerTest.columnExtension(""); // as in the program: both hidden extensions blank, one file
        try {
            ChunkExporter exporter = new ChunkExporter(null);
            exporter.open(d, "f");
            Thread export = new Thread(exporter);
            export.start();
            export.join(1000);
            boolean ended = !export.isAlive();
            if (!ended) { // a loop that never ends writes chunk files without end: take its folder away
                Path stopped = Files.move(dir, dir.resolveSibling(dir.getFileName() + "-stopped"));
                export.join(1000);
                try (Stream<Path> files = Files.walk(stopped)) {
                    files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            }
            assertTrue(ended, "the export ends");
            assertTrue(exporter.isIdle());
        } finally {
            FileScanWorkerTest.keepColumnsApart();
        }
    }
}
