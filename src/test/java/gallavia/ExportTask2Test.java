package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;

class ExportTask2Test {

    @TempDir
    Path dir;

    @Test
    void splittingGivesEachNumberedFileItsShareOfBets() throws Exception {
        String d = dir.toString();
        long[] columns = new long[24];
        for (int i = 0; i < 20; i++)
            columns[i] = i + 1;
        Quiniela.dataset = CopyTaskTest.write("f", d, columns);
        Vector<Integer> bets = new Vector<Integer>();
        bets.add(2);
        bets.add(1);

        ExportTask2 generator = new ExportTask2();
        generator.configure(bets, "f", d);
        generator.run();

        assertEquals(3, generator.getTotal());
        assertEquals(16, CopyTaskTest.read("f_1", d).length);
        assertArrayEquals(new long[] {17, 18, 19, 20}, CopyTaskTest.read("f_2", d));
        Table second = new Table("f_2", d);
        second.load();
        assertEquals(4, second.getSize());
        assertEquals(4, second.getCapacity());
        second.closeStreams();
    }
}
