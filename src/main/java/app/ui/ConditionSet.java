/*
 * Keeps an ordered list of conditions of three kinds and copies, compares and streams it. save
 * writes the count, then for each condition a kind tag followed by that condition's own state, and
 * load reads the same layout back, so the two methods and the kind constants must change together.
 * copyFrom and load replace the vector rather than clearing it.
 */
package app.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Las condiciones de una combinación: BitBoard, PredictionSet e IntQuad en su orden.
 * Cada una escribe su propio código al frente y lo deja sin leer; aquí se lee antes.
 */
public class ConditionSet {
  /**
   * Tag values stored in saved streams; renumbering them makes streams written earlier fail to
   * match in load.
   */
  private static final int BOARD = 0, PREDICTION = 1, QUAD = 2;

  Vector conditions = new Vector();

  public int getCount() {
    return conditions.size();
  }

  /**
   * Builds fresh objects instead of sharing ref's: a PredictionSet is rebuilt from its seed alone,
   * an element of any other type is dropped, and the result is always true.
   */
  public boolean copyFrom(ConditionSet ref) {
    conditions = new Vector();
    for (int i = 0; i < ref.conditions.size(); i++) {
      Object c = ref.conditions.get(i);
      if (c instanceof BitBoard) {
        BitBoard b = new BitBoard();
        b.copyFrom((BitBoard) c);
        conditions.add(b);
      } else if (c instanceof PredictionSet) {
        conditions.add(new PredictionSet(((PredictionSet) c).getSeed()));
      } else if (c instanceof IntQuad) {
        IntQuad q = (IntQuad) c;
        conditions.add(new IntQuad(q.getFirst(), q.getSecond(), q.getThird(), q.getFourth()));
      }
    }
    return true;
  }

  /**
   * Order matters: the same conditions in another order, or different classes at one position,
   * compare unequal.
   */
  public boolean sameAs(ConditionSet ref) {
    if (ref.conditions.size() != conditions.size())
      return false;
    for (int i = 0; i < conditions.size(); i++) {
      Object a = conditions.get(i), b = ref.conditions.get(i);
      if (a.getClass() != b.getClass())
        return false;
      if (a instanceof BitBoard && !((BitBoard) a).sameAs((BitBoard) b))
        return false;
      if (a instanceof PredictionSet && ((PredictionSet) a).getSeed() != ((PredictionSet) b).getSeed())
        return false;
      if (a instanceof IntQuad) {
        IntQuad p = (IntQuad) a, q = (IntQuad) b;
        if (p.getFirst() != q.getFirst() || p.getSecond() != q.getSecond()
            || p.getThird() != q.getThird() || p.getFourth() != q.getFourth())
          return false;
      }
    }
    return true;
  }

  // el primer PredictionSet de las condiciones
  PredictionSet getPredictions() {
    for (int i = 0; i < conditions.size(); i++)
      if (conditions.get(i) instanceof PredictionSet)
        return (PredictionSet) conditions.get(i);
    // Null when the list holds no PredictionSet, as with an empty list.
    return null;
  }

  public boolean save(ObjectOutputStream os) {
    try {
      os.writeInt(conditions.size());
      for (int i = 0; i < conditions.size(); i++) {
        Object c = conditions.get(i);
        if (c instanceof BitBoard) {
          os.writeInt(BOARD);
          ((BitBoard) c).writeState(os);
        } else if (c instanceof PredictionSet) {
          os.writeInt(PREDICTION);
          ((PredictionSet) c).writeState(os);
        } else {
          // Anything that is neither a BitBoard nor a PredictionSet takes this branch and is cast
          // to IntQuad.
          os.writeInt(QUAD);
          ((IntQuad) c).writeState(os);
        }
      }
      os.flush();
      return true;
    } catch (IOException e) {
      // Part of the record may already be in the stream at this point; the caller only sees false.
      e.printStackTrace();
    }
    return false;
  }

  public boolean load(ObjectInputStream is) {
    conditions = new Vector();
    try {
      int n = is.readInt();
      for (int i = 0; i < n; i++) {
        int kind = is.readInt();
        // BitBoard ignores this value, PredictionSet stores it as version and IntQuad takes it as
        // its first value, all before readState runs.
        int code = is.readInt();
        if (kind == BOARD) {
          BitBoard b = new BitBoard();
          if (!b.readState(is))
            return false;
          conditions.add(b);
        } else if (kind == PREDICTION) {
          PredictionSet p = new PredictionSet(0L);
          p.version = code;
          if (!p.readState(is))
            return false;
          conditions.add(p);
        } else if (kind == QUAD) {
          IntQuad q = new IntQuad(code, 0, 0, 0);
          if (!q.readState(is))
            return false;
          conditions.add(q);
        } else {
          // An unknown tag, like a failed readState, returns false and leaves the conditions read
          // so far in the list; a count of 0 yields an empty list and true.
          return false;
        }
      }
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }
}
