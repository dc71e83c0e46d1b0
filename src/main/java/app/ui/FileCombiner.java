/*
 * Writes a bet combination and its conditions to files through BetFileReader after asking the user
 * to confirm. When no combination name is set, it can ask the user for a file name through
 * SaveFileDialog. combine does the writing only when conditions exist, the column count is -1 and
 * shouldCombine approves. shouldCombine skips the write when an existing file on disk already
 * matches the same conditions.
 */
package app.ui;

import java.io.File;

public class FileCombiner {
  BetCombination combination = new BetCombination("");
  ConditionSet conditions = new ConditionSet();
  public String sNomCombinacion = "";
  String directory = "";

  public FileCombiner(BetCombination source, ConditionSet sourceConditions, String directory, String sNomCombinacion) {
    // The caller's combination and conditions are loaded into this object's own instances through
    // copyFrom.
    this.combination.copyFrom(source);
    this.conditions.copyFrom(sourceConditions);
    this.directory = directory;
    this.sNomCombinacion = sNomCombinacion;
  }

  public void combine() {
    // && binds before ||, so this reads (name and directory both set) or (conditions present). The
    // next check requires conditions either way.
    if (sNomCombinacion.length() > 0 && directory.length() > 0 || conditions.getCount() != 0) {
      if (conditions.getCount() != 0) {
        if (combination.getColumnas() == -1) {
          if (shouldCombine()) {
            int opcion = AppUtils.askOption(this.decode("")+sNomCombinacion+this.decode(""), this.decode(""));
            if (opcion != AppUtils.NO_OPTION) {
              if (sNomCombinacion.length() == 0) {
                opcion = AppUtils.askOption(this.decode(""), this.decode(""));
                if (opcion == AppUtils.YES_OPTION) {
                  String fichero = new String();
                  // Opens the save dialog again until it returns a file name. An empty name asks
                  // the user whether to retry, and any answer other than yes ends combine without
                  // writing.
                  while (fichero.length() == 0) {
                    SaveFileDialog saveFileDialog = new SaveFileDialog(null, this.decode(""), 200, true);
                    saveFileDialog.show();
                    fichero = saveFileDialog.nombre_fichero;
                    if (saveFileDialog.nombre_fichero.length() != 0) ;
                    else {
                      opcion = AppUtils.askOption(this.decode(""),this.decode(""));
                      if (opcion != AppUtils.YES_OPTION) {
                        return;
                      }
                    }
                    directory = saveFileDialog.nombre_directorio;
                    sNomCombinacion = saveFileDialog.nombre_fichero;
                    combination.setNombrecombinacion(saveFileDialog.nombre_fichero);
                  }
                } else {
                  return;
                }
              }

              // The reader calls run in a fixed order: open, set the record and conditions,
              // prepare, write, close, and finalize.
              BetFileReader br = new BetFileReader(directory, sNomCombinacion);
              br.open();
              if (combination != null) {
                br.setRecord(combination);
                br.setConditions(conditions);
              }

              br.prepare();
              br.writeFiles(combination, conditions);

              br.close();
              br.finalize();
            }
          }
        }
      }
    }
  }

  /**
   * Returns false when getApuestas is not -1. Otherwise it returns true if the default-labelled
   * file is absent, or if the file exists but its content does not match the current conditions.
   */
  boolean shouldCombine() {
    if (combination.getApuestas() != -1) {
      return false;
    } else {
      File f = new File(AppUtils.joinPath(directory, sNomCombinacion) + AppUtils.defaultLabel());
      if (!f.exists()) {
        return true;
      } else {
        BetFileReader br = new BetFileReader(directory, sNomCombinacion);
        br.open();
        if (br.matches(br.getPath(), conditions)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Same five-slot XOR scheme as the other decoders, but with its own key values.
   */
  private static String decode(String toBeDecoded) {
    char[] array = toBeDecoded.toCharArray();
    int arrayLength = array.length;

    for (int i = 0; i < arrayLength; i++) {
      int encryptionValue;
      switch (i % 5) {
        case 0:
          encryptionValue = 108;
          break;
        case 1:
          encryptionValue = 32;
          break;
        case 2:
          encryptionValue = 56;
          break;
        case 3:
          encryptionValue = 95;
          break;
        default:
          encryptionValue = 79;
      }
      array[i] ^= encryptionValue; // Apply XOR to decode
    }

    return new String(array);
  }
}
