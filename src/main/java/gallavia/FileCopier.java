/*
 * Copies one file's bytes to another path and reports success as a boolean instead of throwing.
 * Paths come from the constructor or setPaths, and copyFile copies the source in 1024-byte chunks.
 */
package gallavia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {
  File sourceFile = null;
  File objectiveFile = null;

  /**
   * An empty path leaves that file null, so the exists checks need a non-empty path or a later
   * setPaths call.
   */
  public FileCopier(String orig, String copy) {
    if (orig.length() > 0)
      sourceFile = new File(orig);
    if (copy.length() > 0)
      objectiveFile = new File(copy);
  }

  void setPaths(String orig, String copy) {
    sourceFile = null;
    objectiveFile = null;
    sourceFile = new File(orig);
    objectiveFile = new File(copy);
  }

  boolean sourceExists() {
    return (sourceFile.exists());
  }

  boolean objectiveExists() {
    return (objectiveFile.exists());
  }

  boolean copyFile() {
    if (!sourceExists())
      return (false);

    if (objectiveExists())
      objectiveFile.delete();

    try {
      FileInputStream inputStream = new FileInputStream(sourceFile);
      FileOutputStream outputStream = new FileOutputStream(objectiveFile);
      int leidos;
      byte[] buffer = new byte[1024];

      while (true) {
        leidos = inputStream.read(buffer);
        // read returns -1 only at end of stream, so both streams are closed here and true is
        // returned. Any I/O error returns false.
        if (leidos == -1) {
          inputStream.close();
          outputStream.close();
          return (true);
        }
        outputStream.write(buffer, 0, leidos);
      }
    } catch (java.io.FileNotFoundException e) {
      return (false);
    } catch (IOException e) {
      return (false);
    }
  }
}
