package gallavia;

import app.pattern.SolverState;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Vector compuesto por vectores de enteros.
 * Contiene los datos del grupo de filas de condiciones actual.
 */
class RowGroupModel {
    private final ConditionsDialog4 controller;
    /**
     * Holds RowBitmask objects, one per entry of the state's index list.
     */
    private ArrayList rows;
    /**
     * Entries are Integers, or "" for a blank cell; checks test toString length.
     */
    private Vector firstValues;
    private Vector secondValues;
    /**
     * Holds at most one entry, the start bound, which is omitted when negative.
     */
    private Vector firstSpans;
    /**
     * Holds at most one entry, the end bound, which is omitted when negative.
     */
    private Vector secondSpans;

    public RowGroupModel(ConditionsDialog4 controller, ArrayList l, Vector v1, Vector v2, Vector s1, Vector s2) {
        this.controller = controller;
        copyFrom(l, v1, v2, s1, s2);
    }

    public RowGroupModel(ConditionsDialog4 controller, SolverState state) {
        this.controller = controller;
        rows = new ArrayList();
        firstValues = new Vector();
        secondValues = new Vector();
        firstSpans = new Vector();
        secondSpans = new Vector();
        loadFromBundle(state);
    }

    /**
     * Copia los datos de los vectores y la lista dados a este modelo.
     */
    void copyFrom(ArrayList l, Vector v1, Vector v2, Vector s1, Vector s2) {
        // ArrayList and Vector clones are shallow, so the RowBitmask objects stay shared with the
        // source list.
        rows = (ArrayList) l.clone();
        firstValues = (Vector) v1.clone();
        secondValues = (Vector) v2.clone();
        firstSpans = (Vector) s1.clone();
        secondSpans = (Vector) s2.clone();
    }

    /**
     * Carga los datos del estado dado en los valores de este modelo.
     */
    void loadFromBundle(SolverState state) {
        byte[][] values = state.getTable();
        for (int row = 0; row < values.length; row++) {
            // Byte to int keeps the sign, so a stored byte of -1 becomes -1, not 255.
            firstValues.add(new Integer(new Byte(values[row][0]).intValue()));
            secondValues.add(new Integer(new Byte(values[row][1]).intValue()));
        }
        // A negative start leaves firstSpans empty, and isValid then treats the bound as absent.
        if (new Integer(state.getStart()).intValue() >= 0) {
            firstSpans.add(new Integer(state.getStart()));
        }
        if (new Integer(state.getEnd()).intValue() >= 0) {
            secondSpans.add(new Integer(state.getEnd()));
        }
        int[] list = state.getIndices();
        int[] mask;
        for (int row = 0; row < list.length; row++) {
            // Bit col of the index becomes mask[col]; for example 5 gives 1,0,1 followed by zeros.
            mask = new int[Quiniela.columnCount];
            for (int col = 0; col < Quiniela.columnCount; col++) {
                mask[col] = ((int) Math.pow(2, col) & list[row]) != 0 ? 1 : 0;
            }
            // The mask is Quiniela.columnCount long; RowBitmask rejects it if that exceeds
            // controller.rowCount.
            RowBitmask r = new RowBitmask(controller, mask);
            rows.add(r);
        }
    }

    /**
     * @return true si no hay filas en el grupo.
     */
    boolean isEmpty() {
        if (rows.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return true si todos los valores son válidos.
     */
    boolean isValid() {
        boolean hasNonEmptyRow = false;
        // debe existir más de un juego en el grupo
        if (rows.size() < 2) {
            return false;
        }
        // Each pair must be either fully filled or fully blank; one half alone makes the group
        // invalid.
        for (int set = 0; set < firstValues.size(); set++) {
            if (firstValues.elementAt(set).toString().length() > 0 && secondValues.elementAt(set).toString().length() > 0) {
                hasNonEmptyRow = true;
            } else {
                if (firstValues.elementAt(set).toString().length() == 0 && secondValues.elementAt(set).toString().length() == 0) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        if (!hasNonEmptyRow) {
            return false;
        }
        // se requiere al menos un parametro de cota
        if (firstSpans.size() == 0 && secondSpans.size() == 0) {
            return false;
        } else {
            // Rejects only when both bounds are present and both are blank strings.
            if (firstSpans.size() != 0 && firstSpans.elementAt(0).toString().length() == 0 && secondSpans.size() != 0
                    && secondSpans.elementAt(0).toString().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return estructura de la lista de máscaras.
     */
    static ArrayList getRows(RowGroupModel m) {
        return m.rows;
    }

    /**
     * @return estructura del primer vector.
     */
    static Vector getFirstValues(RowGroupModel m) {
        return m.firstValues;
    }

    /**
     * @return estructura del segundo vector.
     */
    static Vector getSecondValues(RowGroupModel m) {
        return m.secondValues;
    }

    /**
     * @return estructura del primer vector de cotas.
     */
    static Vector getFirstSpans(RowGroupModel m) {
        return m.firstSpans;
    }

    /**
     * @return estructura del segundo vector de cotas.
     */
    static Vector getSecondSpans(RowGroupModel m) {
        return m.secondSpans;
    }

}
