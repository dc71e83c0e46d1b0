/*
 * Writes four triples and four pairs through RecordStore into a temporary base folder. It then
 * reads two of each back, starting at index 2.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RecordStoreTest {
  @TempDir Path dir;

  @AfterEach
  void resetBaseDir() {
    // The base folder is static, so it is reset after each test.
    RecordStore.setBaseDir("");
  }

  // the store's folder and file names are hidden (blank): the file is the base folder's name plus the record's name
  @Test
  void triplesAndRecordsReadBackFromAnyIndex() {
    // The separator is appended because the base folder's name and the record's name are simply
    // joined.
    RecordStore.setBaseDir(dir.toString() + File.separator);
    RecordStore w = new RecordStore("TRIPLES");
    for (int i = 0; i < 4; i++)
      w.appendTriple(10 + i, 100L * i, i);
    w.closeWriter();
    // Rows 2 and 3 come back as Integer, Long and Integer, matching the boxed values asserted
    // below.
    Object[][] t = new RecordStore("TRIPLES", 0).readTriples(2, 2);
    assertArrayEquals(new Object[] {12, 200L, 2}, t[0]);
    assertArrayEquals(new Object[] {13, 300L, 3}, t[1]);

    w = new RecordStore("PAIRS");
    for (int i = 0; i < 4; i++)
      w.appendRecord(10 + i, 100L * i);
    w.closeWriter();
    Object[][] p = new RecordStore("PAIRS", 0).readRecordsAt(2, 2);
    assertArrayEquals(new Object[] {12, 200L}, p[0]);
    assertArrayEquals(new Object[] {13, 300L}, p[1]);
  }
}
