/*
 * Summarises three byte values per row (primary, secondary, tertiary), taken from a ChoiceState or
 * copied from the dialog's table model, keeping the cell texts plus a minimum and a maximum sum.
 * load turns each byte into text, blank for zero, then computeSums asks the dialog's cellModel
 * which cells are editable. Both constructors first set the numbers to -1.
 */
package gallavia;

import app.pattern.ChoiceState;
import java.util.Vector;

class RangeSums {
    int rowIndex;
    int colIndex;
    int minSum;
    int maxSum;
    Vector cellValues;
    private final ConditionDialog4 dialog;

    public RangeSums(ConditionDialog4 dialog, ChoiceState cs) {
        this.dialog = dialog;
        rowIndex = -1;
        colIndex = -1;
        minSum = -1;
        maxSum = -1;
        cellValues = new Vector();
        load(cs);
    }

    public RangeSums(ConditionDialog4 dialog, int ri, int ci, int minS, int maxS) {
        this.dialog = dialog;
        rowIndex = -1;
        colIndex = -1;
        minSum = -1;
        maxSum = -1;
        cellValues = new Vector();
        reset(ri, ci, minS, maxS);
    }

    void load(ChoiceState cs) {
        colIndex = cs.getLimit();
        rowIndex = cs.getScore();
        byte primary[] = cs.getPrimary();
        byte secondary[] = cs.getSecondary();
        byte tertiary[] = cs.getTertiary();
        // cellValues is filled row by row, three strings per row, so row i column c lands at index
        // 3*i + c.
        for (int i = 0; i < Quiniela.columnCount; i++) {
            if (primary[i] == 0) {
                cellValues.add("");
            } else {
                cellValues.add(new StringBuffer().append("").append(primary[i]).toString());
            }
            if (secondary[i] == 0) {
                cellValues.add("");
            } else {
                cellValues.add(new StringBuffer().append("").append(secondary[i]).toString());
            }
            if (tertiary[i] == 0) {
                cellValues.add("");
            } else {
                cellValues.add(new StringBuffer().append("").append(tertiary[i]).toString());
            }
        }

        computeSums(primary, secondary, tertiary);
    }

    // maxSum adds up each row's largest value; minSum counts a row only if no editable cell in it is empty
    void computeSums(byte primary[], byte secondary[], byte tertiary[]) {
        int i = 0;
        int j = 0;
        for (int j2 = 0; j2 < Quiniela.columnCount; j2++) {
            int k;
            // Example: values (3, 0, 4) with column 1 editable add 0 to minSum but 4 to maxSum;
            // with column 1 locked the zero is skipped and pickValue decides.
            if (primary[j2] == 0 && dialog.cellModel.isCellEditable(j2, 0) || secondary[j2] == 0 && dialog.cellModel.isCellEditable(j2, 1) || tertiary[j2] == 0 && dialog.cellModel.isCellEditable(j2, 2)) {
                k = 0;
            } else {
                k = pickValue(primary[j2], secondary[j2], tertiary[j2], j2);
            }
            // Largest of the three, taken whether or not its cell is editable.
            i += primary[j2] >= secondary[j2] ? primary[j2] >= tertiary[j2] ? primary[j2] : tertiary[j2] : secondary[j2] >= tertiary[j2] ? secondary[j2] : tertiary[j2];
            j += k;
        }

        maxSum = i;
        minSum = j;
    }

    // smallest of the three values whose column is editable in row l
    private int pickValue(int i, int j, int k, int l) {
        // ai holds the values and ai1 their column numbers, sorted together ascending; equal
        // values keep their order because only strictly larger ones swap.
        int ai[] = new int[3];
        int ai1[] = new int[3];
        ai[0] = i;
        ai[1] = j;
        ai[2] = k;
        ai1[0] = 0;
        ai1[1] = 1;
        ai1[2] = 2;
        if (!dialog.cellModel.isCellEditable(l, 0) && !dialog.cellModel.isCellEditable(l, 1) && !dialog.cellModel.isCellEditable(l, 2)) {
            return 0;
        }
        for (int i1 = 0; i1 < 3; i1++) {
            for (int j1 = 0; j1 < 3 - i1 - 1; j1++) {
                if (ai[j1] > ai[j1 + 1]) {
                    int k1 = ai[j1 + 1];
                    ai[j1 + 1] = ai[j1];
                    ai[j1] = k1;
                    k1 = ai1[j1 + 1];
                    ai1[j1 + 1] = ai1[j1];
                    ai1[j1] = k1;
                }
            }

        }

        // Example: values (5, 2, 7) with column 1 locked sort to (2, 5, 7) over columns (1, 0, 2),
        // so 5 is returned when column 0 is editable.
        if (dialog.cellModel.isCellEditable(l, ai1[0])) {
            return ai[0];
        }
        if (dialog.cellModel.isCellEditable(l, ai1[1])) {
            return ai[1];
        }
        if (dialog.cellModel.isCellEditable(l, ai1[2])) {
            return ai[2];
        } else {
            return 0;
        }
    }

    /**
     * Arguments go to rowIndex, colIndex, minSum and maxSum in that order; cellValues is rebuilt
     * from cellModel row by row, left to right.
     */
    void reset(int i, int j, int k, int l) {
        rowIndex = i;
        colIndex = j;
        minSum = k;
        maxSum = l;
        cellValues.removeAllElements();
        for (int i1 = 0; i1 < dialog.cellModel.getRowCount(); i1++) {
            for (int j1 = 0; j1 < dialog.cellModel.getColumnCount(); j1++) {
                cellValues.add(dialog.cellModel.getValueAt(i1, j1));
            }

        }

    }

    /**
     * Each element is cast to String, so a non-String value copied in by reset throws
     * ClassCastException; an empty list counts as blank.
     */
    boolean isBlank() {
        for (int i = 0; i < cellValues.size(); i++) {
            if (((String) cellValues.elementAt(i)).length() != 0) {
                return false;
            }
        }

        return true;
    }
}
