/*
 * Keeps an in-memory list of SourceEntry records for one owner id and keeps it in step with a
 * database through SQL text built by the private XOR decoder plus escaped values. The constructor
 * opens one connection that all instances share and then fills the list with load. insert,
 * removeDirectory, activate and rename change rows, and activate and loadAll also drop matching
 * entries from the list. restore reads a directory path from a serialized file, creates that
 * directory on disk and registers it. loadAll deletes the rows whose directories are gone from
 * disk.
 */
package app.ui;

import app.db.ConnectionManager;
import app.db.DbConnection;
import app.db.Settings;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class DirectoryRegistry {
  /**
   * Entries in load order: first the rows from the first query, then the rows from the second.
   */
  public Vector lista;
  /**
   * Id of the owner as decimal text, appended to the end of each query.
   */
  String ownerId = new String("");
  /**
   * Static, so only the first constructor call opens the connection and every later instance
   * reuses it along with the statement below.
   */
  private static ConnectionManager connection = null;
  private static DbConnection statement = null;

  public DirectoryRegistry(int id) {
    if (connection == null) {
      Settings.setDirectory(AppUtils.getTitle());
      // Settings.setDirectory must run before the ConnectionManager is built, so the manager is
      // created after the directory is set.
      connection = new ConnectionManager(decode(""));
      statement = connection.conexionServidor;
    }

    lista = new Vector();
    ownerId = (new Integer(id)).toString();
    load();
  }

  public void load() {
    String dir = "";
    int activos=0,inactivos=0,kn = 0;
    // Returns with an empty list when no statement exists, so a missing database leaves a registry
    // with no entries instead of failing.
    if (statement == null) return; // the database did not connect: no registry database
    try {
      // The first of two queries for this owner. Each row becomes an upper-cased SourceEntry, and
      // the rows are counted in activos.
      statement.sentencia.execute(this.decode("")+ownerId);
      ResultSet resultado = statement.sentencia.getResultSet();

      while (resultado.next()) {
        kn++;
        SourceEntry sourceEntry = new SourceEntry();
        sourceEntry.alias =
            resultado.getString(this.decode("")).toUpperCase();
        sourceEntry.directorio = resultado.getString(this.decode("")).toUpperCase();
        sourceEntry.comentario = resultado.getString(this.decode("")).toUpperCase();
        sourceEntry.activo = new Integer(resultado.getString(this.decode("")));
        lista.add(sourceEntry);
        activos++;
      }
      resultado.close();
    } catch (SQLException exc) {
      int error = exc.getErrorCode();
    }

    try {
      // The second query appends its rows after those of the first and counts them in inactivos.
      statement.sentencia.execute(this.decode("")+ownerId);
      ResultSet resultado = statement.sentencia.getResultSet();

      while (resultado.next()) {
        kn++;
        SourceEntry sourceEntry = new SourceEntry();
        sourceEntry.alias =
            resultado.getString(this.decode("")).toUpperCase();
        sourceEntry.directorio = resultado.getString(this.decode("")).toUpperCase();
        sourceEntry.comentario = resultado.getString(this.decode("")).toUpperCase();
        sourceEntry.activo = new Integer(resultado.getString(this.decode("")));
        lista.add(sourceEntry);
        inactivos++;
      }
      resultado.close();
    } catch (SQLException exc) {
      int error = exc.getErrorCode();
    }
  }

  public void removeDirectory(String esAlias) {
    int opcion = 0;
    String sAlias = esAlias.toUpperCase();
    try {
      // Runs two updates and then a third fixed statement. Single quotes in the alias are doubled
      // so they cannot end the SQL literal early. A failure only prints a message.
      statement.sentencia.executeUpdate(this.decode("")+ownerId);
      statement.sentencia.executeUpdate(this.decode("")+ sAlias.replace("'", "''") + this.decode("")+ ownerId);
      statement.sentencia.execute(this.decode(""));
    } catch (SQLException sqlException) {
      System.out.println(this.decode(""));
    }
  }

  public void activate(String esDir) {
    String sDir = esDir.toUpperCase();
    try {
      statement.sentencia.execute(this.decode("")+sDir.replace("'", "''")+this.decode("")+ownerId);
      // Drops from lista the first entry whose alias (mode 1) equals the upper-cased argument,
      // only after the statement succeeded.
      removeFromList(sDir,1);
    } catch (SQLException sqlException) {
      System.out.println(this.decode(""));
    }
  }

  /**
   * Returns 1 if a row with this alias already exists for the owner, 2 if SQL fails, and -1 after
   * inserting. It upper-cases alias and directorio on the entry it was given, so the caller sees
   * the change. For example, alias "docs" becomes "DOCS" before the lookup.
   */
  public int insert(SourceEntry sourceEntry) {
    int existe = 0;
    try {
      String sDesc = sourceEntry.alias.toUpperCase();
      sourceEntry.alias = sDesc;
      sDesc = sourceEntry.directorio.toUpperCase();
      sourceEntry.directorio = sDesc;
      String sInsert = this.decode("")+sourceEntry.alias.replace("'", "''")+this.decode("")+ownerId;
      statement.sentencia.execute(sInsert);
      ResultSet resultado = statement.sentencia.getResultSet();
      // Any row found means the alias is taken, and the method returns before the insert.
      if (resultado.next()) {
        return 1;
      }
      sInsert = this.decode("")+ownerId + this.decode("") + sourceEntry.alias.replace("'", "''") +  this.decode("")+
          sourceEntry.directorio.replace("'", "''")+this.decode("")+sourceEntry.comentario.replace("'", "''")+this.decode("");
      statement.sentencia.execute(sInsert);
    } catch (SQLException exc) {
      System.out.println(this.decode("")+exc.getMessage());
      return 2;
    }
    return -1;
  }

  public void rename(String rename, String id) {
    try {
      String sQuery = rename.toUpperCase();
      // The id is spliced in as given, while the new name is upper-cased and has its quotes
      // doubled.
      statement.sentencia.execute(this.decode("")+id+this.decode("")+sQuery.replace("'", "''")+this.decode("")+ownerId);

    } catch (SQLException exc) {
      System.out.println(this.decode(""));
    }

  }

  public boolean restore() {
    String directorio = new String();
    String usuario = "";
    String password = "";
    ObjectInputStream ois;
    FileInputStream fis;
    File file;
    try {
      // The file path is built from a system property plus a suffix.
      file = new File(System.getProperty(this.decode(""))+this.decode(""));
      if (file.exists()) {
        fis = new FileInputStream(file);
        ois = new ObjectInputStream(fis);
        // Three objects are read in turn, and only the third is kept as the directory. If the file
        // is absent or an IOException occurs, directorio stays empty.
        directorio = (String) ois.readObject();
        directorio = (String) ois.readObject();
        directorio = (String) ois.readObject();
        ois.close();
        fis.close();
      }
    } catch (IOException exc) {
      System.out.println(exc.getMessage());
    } catch (ClassNotFoundException exc) {
    }

    if (directorio.length() == 0) return false;
    String sDir = directorio.toUpperCase();
    boolean valido = true;
    SourceEntry sourceEntry;
    String sAlias;
    file = new File(sDir);
    // mkdirs returns false when the directory already exists, so existeRegistro is set again below
    // from file.exists().
    boolean existeRegistro = file.mkdirs();
    if (file.exists()) {
      // The alias is the tail of the path cut after the position found by lastIndexOf. The entry
      // is added to lista before insert runs, so it stays in the list even if insert finds a
      // duplicate.
      sAlias = sDir.substring(sDir.lastIndexOf("")+1, sDir.length());
      sourceEntry = new SourceEntry();
      sourceEntry.alias = sAlias;
      sourceEntry.activo = 1;
      sourceEntry.directorio = sDir;
      sourceEntry.comentario = "";
      lista.addElement(sourceEntry);
      int result = insert(sourceEntry);
      existeRegistro = true;
    }

    return existeRegistro;
  }

  public void reload() {
    String cadena = "";
    int code =0, numerror = 0;
    SourceEntry sourceEntry = new SourceEntry();

    // Uses the shared statement to delete the rows for directories that are gone from disk.
    loadAll(statement);
  }

  private void loadAll(DbConnection sentenciaLista) {
    String sfichero = "";
    int segundo = 0, limite = 0;
    Vector listaborrado = new Vector();
    try {
      String sqString = this.decode("")+ownerId;
      sentenciaLista.sentencia.execute(sqString);
      ResultSet resultado = sentenciaLista.sentencia.getResultSet();

      // Collect registered directories that no longer exist on disk
      while (resultado.next()) {
        // Each registered path is checked on disk. Missing ones are removed from lista at once,
        // and their rows are deleted later.
        sfichero = resultado.getObject(this.decode("")).toString().toUpperCase();
        File file = new File(sfichero);
        if (!file.exists()) {
          listaborrado.addElement(sfichero);
          removeFromList(sfichero,0);
        }
      }
      // The deletes run only after the ResultSet has been fully read, because executing another
      // statement on the same JDBC Statement closes its open ResultSet.
      while (listaborrado.size() > 0) {
        sqString = this.decode("")+((String) listaborrado.get(0)).replace("'", "''")+this.decode("")+ownerId;
        sentenciaLista.sentencia.execute(sqString);
        listaborrado.remove(0);
      }
    }
    catch (SQLException e) {
      System.out.println(e.getMessage());
    }

    return;
  }

  /**
   * Searches lista in order, matching sDir against directorio when busqueda is 0 or alias when it
   * is 1, and removes the first match. Any other busqueda value matches nothing.
   */
  private void removeFromList(String sDir, int busqueda) {
    SourceEntry sourceEntry;
    boolean existe = false;
    int tamano = 0;
    String sfichero = sDir.toUpperCase();
    sourceEntry = (SourceEntry) lista.get(tamano);
    if (busqueda == 0) {
      if (sfichero.equals(sourceEntry.directorio)) {
        existe = true;
      }
    } else if (busqueda == 1) {
      if (sfichero.equals(sourceEntry.alias)) {
        existe = true;
      }
    }
    while (tamano < lista.size() && !existe) {
      tamano++;
      if (tamano < lista.size()) {
        sourceEntry = (SourceEntry) lista.get(tamano);
        if (busqueda == 0) {
          if (sfichero.equals(sourceEntry.directorio)) {
            existe = true;
          }
        } else if (busqueda == 1) {
          if (sfichero.equals(sourceEntry.alias)) {
            existe = true;
          }
        }
      }
    }

    if (existe) {
      lista.remove(sourceEntry);
      tamano = 0;
    }
  }

  /**
   * Runs one fixed statement and ignores any SQL error.
   */
  private void purge() {
    String sqString = this.decode("");
    try {
      statement.sentencia.execute(sqString);
    } catch (SQLException exc) {
    }
  }

  private void reset() {
    String sqString = this.decode("");
    try {
      statement.sentencia.execute(sqString);
    } catch (SQLException exc) {
    }
  }

  /**
   * XORs each char with a key that repeats every five positions, using slot i % 5. XOR is its own
   * inverse, so running a result through again restores the input.
   */
  private static String decode(String entrada) {
    char[] array = entrada.toCharArray();
    int tamanoArray = array.length;

    for(int i = 0; i < tamanoArray; ++i) {
      int valorCriptacion = 0;
      switch (i % 5) {
        case 0:
          valorCriptacion = 14;
          break;
        case 1:
          valorCriptacion = 72;
          break;
        case 2:
          valorCriptacion = 75;
          break;
        case 3:
          valorCriptacion = 30;
          break;
        default:
          valorCriptacion = 106;
      }

      array[i] = (char)(array[i] ^ valorCriptacion);
    }

    return new String(array);
  }
}
