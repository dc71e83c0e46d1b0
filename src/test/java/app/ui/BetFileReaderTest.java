package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BetFileReaderTest {
  @TempDir Path dir;

  // a bet file as BetCombination and ZipLongStore write it; their entry names are hidden (blank, one name), so the
  // test names the header's entry itself (the reader takes the first entry as the header)
  private void writeBetFile(String name, long[] columns) throws Exception {
    writeBetFile(dir.toString(), name, columns);
  }

  public static void writeBetFile(String dir, String name, long[] columns) throws Exception {
    writeBetFile(dir, name, columns, 6);
  }

  static void writeBetFile(String dir, String name, long[] columns, int numbersPerColumn) throws Exception {
    BetCombination head = new BetCombination(name);
    head.setNumsPorColumna(numbersPerColumn);
    head.setApuestas(columns.length);
    head.setColumnas(columns.length);
    File f = new File(AppUtils.joinPath(dir, name) + AppUtils.defaultLabel());
    try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(f)) {
          boolean first = true;

          @Override
          public void putNextEntry(ZipEntry e) throws IOException {
            super.putNextEntry(first ? new ZipEntry("header") : e);
            first = false;
          }
        }) {
      assertTrue(head.writeToZip(zout));
      ZipLongStore store = new ZipLongStore();
      assertTrue(store.openWriter(zout));
      store.writeLongs(columns, columns.length);
      store.flushWriter();
    }
  }

  @Test
  void readerOpensABetFile() throws Exception {
    writeBetFile("SEMANA1", new long[] {0x7EL, 0x3F00L, 0x55L});
    BetFileReader br = new BetFileReader(dir.toString(), "SEMANA1");
    assertTrue(br.open());
    assertTrue(br.load());
    assertEquals("SEMANA1", br.getHeader().getNombrecombinacion());
    assertEquals(3, br.getCombination().getApuestas());
    assertTrue(br.hasData());
    long[] block = new long[10];
    assertEquals(2, br.readBlock(block, 1, 10));
    assertEquals(0x3F00L, block[0]);
    assertEquals(0x55L, block[1]);
    br.close();
  }

  @Test
  void combinerFileKeepsItsHeaderButNotItsConditionsUnderTheirHiddenEntryName() {
    ConditionSet conds = new ConditionSet();
    conds.conditions.add(new PredictionSet(0x1EL));
    conds.conditions.add(new IntQuad(7, 1, 2, 3));
    BetCombination comb = new BetCombination("CONDS");
    BetFileReader w = new BetFileReader(dir.toString(), "CONDS");
    w.open();
    w.setRecord(comb);
    w.setConditions(conds);
    w.prepare();
    // the conditions' entry name is hidden (blank), the same as the header's: they can't be stored
    assertFalse(w.writeFiles(comb, conds));
    w.close();

    BetFileReader r = new BetFileReader(dir.toString(), "CONDS");
    assertTrue(r.isValid());
    assertEquals("CONDS", r.getHeader().getNombrecombinacion());
    assertEquals(0, r.getConditions().getCount());
    assertFalse(r.matches(r.getPath(), conds));
    r.close();
    assertFalse(new BetFileReader(dir.toString(), "NONE").load());
  }

  @Test
  void itemInfoDialogShowsTheFile() throws Exception {
    writeBetFile("INFO", new long[] {1L, 2L});
    ItemInfoDialog d = new ItemInfoDialog(new javax.swing.JDialog(), dir.toString(), "INFO", false);
    assertEquals("INFO", d.nameField.getText());
    assertEquals("0", d.countField.getText());
    assertEquals("1", d.combinationsField.getText());
    d.dispose();
  }

  // the groups of six a column's numbers hold: C(n, 6), none under six numbers
  @Test
  void itemInfoDialogCountsTheGroupsOfSix() throws Exception {
    long[][] counts = {{7, 7}, {13, 1716}, {20, 38760}, {40, 3838380}, {5, 0}};
    for (long[] c : counts) {
      writeBetFile(dir.toString(), "N" + c[0], new long[] {1L}, (int) c[0]);
      ItemInfoDialog d = new ItemInfoDialog(new javax.swing.JDialog(), dir.toString(), "N" + c[0], false);
      assertEquals(Long.toString(c[1]), d.combinationsField.getText(), c[0] + " numbers");
      d.dispose();
    }
  }

  // the registry database does not connect (its settings are hidden): the bet-file picker opens, twice, with
  // an empty folder list
  @Test
  void betsDialogOpensWithAnEmptyFolderList() {
    for (int i = 0; i < 2; i++) {
      BetsDialog d = new BetsDialog((java.awt.Frame) null, 0, 200, false);
      assertNotNull(d.searchPanel.sourceCombo);
      assertEquals(0, d.searchPanel.sourceCombo.getItemCount());
      d.dispose();
    }
  }

  // accepting a file that can't be read picks nothing: the result is 0 and the dialog's header is left as it was
  @Test
  void betsDialogAcceptsNoFileItCannotRead() throws Exception {
    try (FileOutputStream o = new FileOutputStream(AppUtils.joinPath(dir.toString(), "BAD") + AppUtils.defaultLabel())) {
      o.write("not a bet file".getBytes());
    }
    BetsDialog d = new BetsDialog((java.awt.Frame) null, 0, 200, false);
    SourceEntry folder = new SourceEntry();
    folder.alias = "TMP";
    folder.directorio = dir.toString();
    ((DirectoryRegistry) field(d, "directoryList").get(d)).lista.add(folder);
    d.searchPanel.sourceCombo.addItem("TMP");
    d.searchPanel.fileTable = new app.ui2.StyledTable(new Object[][] {{"BAD", ""}}, new String[] {"", ""});
    d.searchPanel.fileTable.setRowSelectionInterval(0, 0);
    field(d, "result").setInt(d, 1); // as onAccept sets it before accepting the selection
    java.lang.reflect.Method accept = BetsDialog.class.getDeclaredMethod("acceptSelection");
    accept.setAccessible(true);
    accept.invoke(d);
    assertEquals(0, d.getResult());
    assertEquals("", d.cabeceraGlobal.getNombrecombinacion());
    d.dispose();
  }

  private static java.lang.reflect.Field field(Object o, String name) throws Exception {
    java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }
}
