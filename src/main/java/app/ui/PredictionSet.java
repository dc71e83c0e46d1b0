package app.ui;

import app.model2.BitRange;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Vector;

/**
 * Holds a list of predictions that is derived entirely from a seed through BitRange. Only the
 * version and seed are serialized, and the list is rebuilt from the seed when it is needed.
 */
public class PredictionSet {
  int version = 1;
  long seed;
  int size = 0;
  Vector pronosticos = new Vector(63);

  public PredictionSet(long semilla) {
    BitRange bitRange = new BitRange(semilla);
    pronosticos = bitRange.vpronos;
    setSeed(semilla);
    size = pronosticos.size();
  }

  /**
   * Rebuilds pronosticos from the seed, replacing the cached list, and reports whether it has
   * exactly tamanio elements.
   */
  protected boolean hasSize(int tamanio) {
    BitRange bitRange = new BitRange(this.seed);
    pronosticos = bitRange.vpronos;
    if (pronosticos.size() == tamanio) return true;
    else return false;

  }

  /**
   * Recomputes the list on every call instead of returning the size field set by the constructor.
   */
  public int size() {
    BitRange bitRange = new BitRange(this.seed);
    pronosticos = bitRange.vpronos;
    return pronosticos.size();
  }


  void setSeed(long semilla) {
    this.seed = semilla;
  }

  protected long getSeed() {
    return this.seed;
  }

  /**
   * Writes the version int followed by the seed long. IO errors are printed, not thrown.
   */
  protected void writeState(ObjectOutputStream oos) {
    try {
      oos.writeInt(this.version);
      oos.writeLong(this.seed);
    } catch (IOException exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Reads one long into seed and returns true only if the read succeeded. The list is left as it
   * is until size() or hasSize rebuilds it.
   */
  protected boolean readState(ObjectInputStream ois) {
    boolean cargado = false;
    try {
      this.seed = ois.readLong();
      cargado = true;
    } catch (StreamCorruptedException exc) {
      exc.printStackTrace();
    } catch (IOException exc) {
      exc.printStackTrace();
    }

    return cargado;
  }
}
