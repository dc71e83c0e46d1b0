/*
 * Captures a ScheduleDialog's selection as two parts: an items list of Integer indices and a
 * states array with one int per row. The data comes either from the dialog's live gridModel and
 * rowTable or from the bit masks of a CellState2. The query methods treat a state of exactly 2 as
 * selected.
 */
package gallavia;
import app.pattern.CellState2;

import java.util.Vector;

class RowSelection {
    Vector items;
    int[] states;
    private final ScheduleDialog owner;

    public RowSelection(ScheduleDialog owner) {
        this.owner = owner;
        items = new Vector();
        loadFromTable();
    }

    public RowSelection(ScheduleDialog owner, CellState2 state) {
        this.owner = owner;
        items = new Vector();
        loadFromState(state);
    }

    /**
     * Items has to be cleared before reloading, or every index from the table would be appended a
     * second time.
     */
    void reset() {
        states = null;
        items.removeAllElements();
        loadFromTable();
    }

    /**
     * Returns 0 both when row 0 is selected and when no row is, so callers must check
     * countSelected to tell these cases apart.
     */
    int firstSelectedIndex() {
        for (int r = 0; r < states.length; r++) {
            if (states[r] == 2) {
                return r;
            }
        }
        return 0;
    }

    /**
     * When no state is 2 it returns one past the end; for example, {0,2,2,0} gives 2 while {0,0,0}
     * gives 3.
     */
    int lastSelectedIndex() {
        for (int r = states.length - 1; r >= 0; r--) {
            if (states[r] == 2) {
                return r;
            }
        }
        return states.length;
    }

    boolean isSelected(int i) {
        return states[i] == 2;
    }

    boolean isEmpty() {
        return items.size() == 0;
    }

    int countSelected() {
        int count = 0;
        for (int i = 0; i < states.length; i++) {
            if (states[i] == 2) {
                count++;
            }
        }
        return count;
    }

    private void loadFromTable() {
        for (int col = 0; col < owner.gridModel.getColumnCount(); col++) {
            for (int row = 0; row < owner.gridModel.getRowCount(); row++) {
                // Every cell must be a non-null String. A row is added once for each non-empty
                // cell, so the same index can repeat.
                if (((String) owner.gridModel.getValueAt(row, col)).length() > 0) {
                    items.add(new Integer(row));
                }
            }
        }

        states = new int[owner.rowTable.getRowCount()];
        for (int j = 0; j < owner.rowTable.getRowCount(); j++) {
            states[j] = owner.rowTable.states[j];
        }
    }

    private void loadFromState(CellState2 state) {
        int maxLow = state.getLowCount();
        state.getHighCount();

        long lowWord = state.getLowMask();
        long highWord = state.getHighMask();

        int[] itemValues = state.getValues();
        // The array has maxLow+1 entries. Bit k of lowWord sets index k, and bit k of highWord
        // sets index 64+k.
        states = new int[maxLow + 1];

        // Each set bit (0..15) of a value adds that bit index as an item.
        for (int i = 0; i < itemValues.length; i++) {
            for (int bit = 0; bit < 16; bit++) {
                // With value 5 (binary 101), items 0 and 2 are added.
                if ((itemValues[i] & (int) Math.pow(2.0, bit)) != 0) {
                    items.add(new Integer(bit));
                }
            }
        }

        int idx = 0;
        // With maxLow 3 and lowWord 0b0101, the states become row, column, row, column.
        for (int k = 0; k <= 63 && k <= maxLow; k++) {
            if ((lowWord & (1L << k)) != 0L) {
                states[idx] = ScheduleDialog.getRowMode();
            } else {
                states[idx] = ScheduleDialog.getColumnMode();
            }
            idx++;
        }

        // Runs only when maxLow exceeds 63; with maxLow 65 it fills indices 64 and 65 from bits 0
        // and 1 of highWord.
        for (int k = 0; k <= 63 && (63 + k) < maxLow; k++) {
            if ((highWord & (1L << k)) != 0L) {
                states[idx] = ScheduleDialog.getRowMode();
            } else {
                states[idx] = ScheduleDialog.getColumnMode();
            }
            idx++;
        }
    }
}
