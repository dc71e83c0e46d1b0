package gallavia;

import app.pattern.CounterGrid;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Vector compuesto por vectores de enteros.
 * Contiene los datos del grupo de filas de condiciones actual.
 */
class SpanGroupModel {
    private final ConditionsDialog5 controller;
    private ArrayList rows;
    /**
     * The four vectors run in parallel by row; each entry is an Integer or "" for a blank cell.
     */
    private Vector firstValues;
    private Vector secondValues;
    private Vector firstSpans;
    private Vector secondSpans;

    public SpanGroupModel(ConditionsDialog5 controller, ArrayList l, Vector v1, Vector v2, Vector s1, Vector s2) {
        this.controller = controller;
        copyFrom(l, v1, v2, s1, s2);
    }

    public SpanGroupModel(ConditionsDialog5 controller, CounterGrid grid) {
        this.controller = controller;
        rows = new ArrayList();
        firstValues = new Vector();
        secondValues = new Vector();
        firstSpans = new Vector();
        secondSpans = new Vector();
        loadFromBundle(grid);
    }

    /**
     * Copia los datos de los vectores y la lista dados a este modelo.
     */
    void copyFrom(ArrayList l, Vector v1, Vector v2, Vector s1, Vector s2) {
        // ArrayList and Vector clones are shallow, so the SpanBitmask objects stay shared with the
        // source list.
        rows = (ArrayList) l.clone();
        firstValues = (Vector) v1.clone();
        secondValues = (Vector) v2.clone();
        firstSpans = (Vector) s1.clone();
        secondSpans = (Vector) s2.clone();
    }

    /**
     * Carga los datos de la tabla dada en los valores de este modelo.
     */
    void loadFromBundle(CounterGrid grid) {
        // Each grid row needs at least four bytes: first value, second value, first bound and
        // second bound.
        byte[][] values = grid.getRows();
        for (int row = 0; row < values.length; row++) {
            firstValues.add(new Integer(new Byte(values[row][0]).intValue()));
            secondValues.add(new Integer(new Byte(values[row][1]).intValue()));
            // A negative bound byte is stored as "", keeping all four vectors the same length.
            if (values[row][2] >= 0) {
                firstSpans.add(new Integer(new Byte(values[row][2]).intValue()));
            } else {
                firstSpans.add("");
            }
            if (values[row][3] >= 0) {
                secondSpans.add(new Integer(new Byte(values[row][3]).intValue()));
            } else {
                secondSpans.add("");
            }
        }
        int[] list = grid.getValues();
        int[] mask;
        for (int row = 0; row < list.length; row++) {
            // Bit col of the value becomes mask[col]; for example 6 gives 0,1,1 followed by zeros.
            mask = new int[Quiniela.columnCount];
            for (int col = 0; col < Quiniela.columnCount; col++) {
                mask[col] = ((int) Math.pow(2, col) & list[row]) != 0 ? 1 : 0;
            }
            SpanBitmask s = new SpanBitmask(controller, mask);
            rows.add(s);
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
     * Verifica que la suma de las primeras cotas no exceda el numero de filas;
     * si lo excede, borra los datos desde esa fila en adelante.
     *
     * @return true si las cotas son validas, false en otro caso.
     */
    boolean checkSpans() {
        int sum = 0;
        // Blank bounds add nothing. For example, bounds 3 and 4 with 6 rows reach 7 at row 1, so
        // row 1 onward is blanked.
        for (int set = 0; set < firstSpans.size(); set++) {
            if (firstSpans.elementAt(set).toString().length() > 0) {
                sum += ((Integer) firstSpans.elementAt(set)).intValue();
                if (sum > rows.size()) {
                    // Clears every later row as well, since the running sum is already over the
                    // limit there.
                    for (int rest = set; rest < firstSpans.size(); rest++) {
                        firstValues.setElementAt("", rest);
                        secondValues.setElementAt("", rest);
                        firstSpans.setElementAt("", rest);
                        secondSpans.setElementAt("", rest);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Acota los datos del grupo de forma que las cotas no excedan el máximo de cada jugada.
     *
     * @return false si se produjo un problema con los valores o las cotas de alguna fila, true en otro caso.
     */
    boolean clampValues() {
        int firstValue, secondValue;
        int first, second;
        boolean valid = true;
        boolean fvalid = true;
        // Each row holds the array returned by getBits, not a copy.
        int[][] mask = new int[rows.size()][Quiniela.columnCount];
        for (int row = 0; row < mask.length; row++) {
            mask[row] = ((SpanBitmask) rows.get(row)).getBits();
        }
        // bounds[v][0] limits first values and bounds[v][1] limits second ones; a value must be a
        // valid index.
        int[][] bounds = controller.validator.countRowFits(Quiniela.dataset.dcabecera.getAmount(), mask);
        int maxSet = ConditionsDialog5.maxSelectedCountFor(controller, rows);
        int firstTeam = -1, secondTeam = -1;
        int firstSet = 0, secondSet = 0;
        for (int row = 0; row < firstValues.size(); row++) {
            // -1 stands for a blank cell, so a blank value lowers the pair sum below by one.
            firstValue = -1;
            secondValue = -1;
            if (firstValues.elementAt(row).toString().length() > 0) {
                firstValue = ((Integer) firstValues.elementAt(row)).intValue();
                if (bounds[firstValue][0] == 0) {
                    valid = false;
                    firstValues.setElementAt("", row);
                }
            }
            if (secondValues.elementAt(row).toString().length() > 0) {
                secondValue = ((Integer) secondValues.elementAt(row)).intValue();
                if (bounds[secondValue][1] == 0) {
                    valid = false;
                    secondValues.setElementAt("", row);
                }
            }
            // revisar que la suma de los par valores no sea mayor que
            // el numero maximo de jugadas para el grupo
            if ((firstValue + secondValue) > maxSet) {
                valid = false;
                firstValues.setElementAt("", row);
                secondValues.setElementAt("", row);
                firstSpans.setElementAt("", row);
                secondSpans.setElementAt("", row);
            }
            if (firstValue != -1 && secondValue != -1) {
                //revisar que el primer juego en cota sea menor al disponible
                if (firstSpans.elementAt(row).toString().length() > 0) {
                    // Each bound is cut to the smaller of both limits; for example 5 with limits 3
                    // and 4 becomes 3.
                    first = ((Integer) firstSpans.elementAt(row)).intValue();
                    if (first > bounds[firstValue][0]) {
                        fvalid = false;
                        first = bounds[firstValue][0];
                    }
                    if (first > bounds[secondValue][1]) {
                        fvalid = false;
                        first = bounds[secondValue][1];
                    }
                    firstSpans.setElementAt(new Integer(first), row);
                }
                if (secondSpans.elementAt(row).toString().length() > 0) {
                    second = ((Integer) secondSpans.elementAt(row)).intValue();
                    if (second > bounds[firstValue][0]) {
                        fvalid = false;
                        second = bounds[firstValue][0];
                    }
                    if (second > bounds[secondValue][1]) {
                        fvalid = false;
                        second = bounds[secondValue][1];
                    }
                    secondSpans.setElementAt(new Integer(second), row);
                }
            }
        }
        //comprobar la validez de las cotas ingresadas
        return valid & fvalid & checkSpans();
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
        // A filled pair needs at least one bound; a blank pair is skipped.
        for (int set = 0; set < firstValues.size(); set++) {
            if (firstValues.elementAt(set).toString().length() > 0 && secondValues.elementAt(set).toString().length() > 0
                    && (firstSpans.elementAt(set).toString().length() > 0 || secondSpans.elementAt(set).toString().length() > 0)) {
                hasNonEmptyRow = true;
            } else {
                if (firstValues.elementAt(set).toString().length() == 0 && secondValues.elementAt(set).toString().length() == 0) {
                    continue;
                } else {
                    // A row with only one value set fails only when both of its bounds are blank.
                    if (firstSpans.elementAt(set).toString().length() == 0 && secondSpans.elementAt(set).toString().length() == 0) {
                        return false;
                    }
                }
            }
        }
        if (!hasNonEmptyRow) {
            return false;
        }
        return true;
    }

    /**
     * @return estructura de la lista de máscaras.
     */
    static ArrayList getRows(SpanGroupModel m) {
        return m.rows;
    }

    /**
     * @return estructura del primer vector.
     */
    static Vector getFirstValues(SpanGroupModel m) {
        return m.firstValues;
    }

    /**
     * @return estructura del segundo vector.
     */
    static Vector getSecondValues(SpanGroupModel m) {
        return m.secondValues;
    }

    /**
     * @return estructura del primer vector de cotas.
     */
    static Vector getFirstSpans(SpanGroupModel m) {
        return m.firstSpans;
    }

    /**
     * @return estructura del segundo vector de cotas.
     */
    static Vector getSecondSpans(SpanGroupModel m) {
        return m.secondSpans;
    }

}
