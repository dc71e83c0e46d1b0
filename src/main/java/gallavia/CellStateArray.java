/*
 * A fixed-length int array sized by the model's rowCount, with copy-in, a check for any entry
 * equal to 1, and direct access to the backing array.
 */
package gallavia;

class CellStateArray {
    int[] states;
    private final ScheduleDialog2 model;

    public CellStateArray(ScheduleDialog2 model,int[] states_i) {
        this.model = model;
        this.states = new int[this.model.rowCount];
        assign(states_i);
    }

    public CellStateArray(ScheduleDialog2 model) {
        this.model = model;
        this.states = new int[this.model.rowCount];
    }

    void assign(int[] states_i) {
      // Copies states_i.length entries: a shorter input leaves the remaining entries at 0, and a
      // longer one than rowCount throws ArrayIndexOutOfBoundsException.
      for (int i=0;i<states_i.length;i++) {
        states[i] = states_i[i];
      }
    }

    boolean isEmpty() {
        // Only the value 1 counts as set, so {0,2,0} reports empty.
        for (int i=0;i<states.length;i++) {
        if (states[i] == 1)
          return(false);
        }
        return(true);
    }
    
    int[] getStates() {
      // Returns the live array, so a caller's writes change this object.
      return (states);
    }
}
