package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Fichero de una combinación (directorio + nombre + extensión): un zip con la cabecera
 * (BetCombination, primera entrada), las condiciones (ConditionSet) si las tiene y las
 * columnas (ZipLongStore).
 */
public class BetFileReader {
  private String directory;
  private String name;
  private String path;
  private BetCombination header;
  private ConditionSet conditions = new ConditionSet();
  private ZipFile zip;
  private ZipOutputStream zout;
  private ZipLongStore content = new ZipLongStore();
  private boolean loaded = false;

  public BetFileReader(String directory, String name) {
    this.directory = directory;
    this.name = name;
    header = new BetCombination(name);
  }

  // fija la ruta del fichero; true si existe
  public boolean open() {
    path = AppUtils.joinPath(directory, name) + AppUtils.defaultLabel();
    return new File(path).exists();
  }

  public String getPath() {
    if (path == null)
      open();
    return path;
  }

  // lee cabecera y condiciones
  public boolean load() {
    close();
    loaded = open() && read(path, header, conditions);
    return loaded;
  }

  public boolean isValid() {
    return loaded || load();
  }

  private boolean read(String file, BetCombination head, ConditionSet conds) {
    try {
      ZipFile zf = new ZipFile(file);
      Enumeration entries = zf.entries();
      if (!entries.hasMoreElements()) {
        zf.close();
        return false;
      }
      ZipEntry first = (ZipEntry) entries.nextElement();
      boolean ok = head.readFrom(new ObjectInputStream(zf.getInputStream(first)));
      conds.conditions.clear();
      if (ok && head.getCondiciones() && conditionsEntry().length() > 0) {
        ZipEntry ce = zf.getEntry(conditionsEntry());
        ok = ce != null && conds.load(new ObjectInputStream(zf.getInputStream(ce)));
      }
      if (ok && file.equals(path))
        zip = zf;
      else
        zf.close();
      return ok;
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
    return false;
  }

  public BetCombination getHeader() {
    return header;
  }

  public BetCombination getCombination() {
    return header;
  }

  public ConditionSet getConditions() {
    return conditions;
  }

  public void setRecord(BetCombination record) {
    header.copyFrom(record);
  }

  public void setConditions(ConditionSet conds) {
    conditions.copyFrom(conds);
  }

  // las predicciones de las condiciones (vacías si no hay)
  public PredictionSet getRangeInfo() {
    PredictionSet p = conditions.getPredictions();
    return p != null ? p : new PredictionSet(0L);
  }

  // las columnas del fichero, abiertas sin convertir
  public ZipLongStore getContent() {
    if (isValid())
      content.openRawReader(zip);
    return content;
  }

  public boolean hasData() {
    return isValid() && header.getColumnas() > 0;
  }

  // lee hasta count columnas desde la posición index; devuelve cuántas leyó
  public int readBlock(long[] table, int index, int count) {
    if (!isValid())
      return 0;
    ZipLongStore store = new ZipLongStore();
    store.openReader(zip);
    if (store.rawIn == null)
      return 0;
    int n = store.readLongsFrom(table, index, count);
    try {
      store.rawIn.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return n;
  }

  // true si el fichero de la ruta tiene las mismas condiciones
  public boolean matches(String file, ConditionSet conds) {
    BetCombination head = new BetCombination(name);
    ConditionSet found = new ConditionSet();
    return new File(file).exists() && read(file, head, found) && found.sameAs(conds);
  }

  // abre el fichero para escribirlo de nuevo
  public boolean prepare() {
    close();
    try {
      zout = new ZipOutputStream(new FileOutputStream(getPath()));
      return true;
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
    return false;
  }

  // escribe la cabecera, las condiciones y la entrada de columnas
  public boolean writeFiles(BetCombination record, ConditionSet conds) {
    if (zout == null && !prepare())
      return false;
    header.copyFrom(record);
    conditions.copyFrom(conds);
    header.setCondiciones(conditions.getCount() > 0);
    header.stampModification();
    if (!header.writeToZip(zout))
      return false;
    try {
      if (header.getCondiciones()) {
        zout.putNextEntry(new ZipEntry(conditionsEntry()));
        conditions.save(new ObjectOutputStream(zout));
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return content.openWriter(zout) && content.flushWriter();
  }

  public void close() {
    try {
      if (zout != null)
        zout.close();
      if (zip != null)
        zip.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    zout = null;
    zip = null;
    loaded = false;
  }

  public void finalize() {
    close();
  }

  // the conditions entry's name, as BetCombination names its header entry
  private static String conditionsEntry() {
    return BetCombination.xorDecode("");
  }
}
