/*
 * Three parallel int columns (first, second and third) hold one state per cell and are compared
 * against two ScheduleDialog2 values: a fixed or marked state and an empty state. Cells can be
 * loaded whole (restore, setStates), filled only where empty (fillEmpty), or merged so that marked
 * cells are overwritten only by empty (mergeWith). The queries report whether a column has any
 * marked cell, the first or last marked index, the marked count, and whether a cell is filled.
 * Each column has columnCount+1 entries, read from Quiniela when the object is built.
 */
package gallavia;
import app.pattern.ChoiceState;

class CellStateSet {
    /**
     * Indexes 0..columnCount inclusive are used, for example 0..14 when columnCount is 14.
     */
    int[] firstValues;
    int[] secondValues;
    int[] thirdValues;
    private final ScheduleDialog2 model;

    public CellStateSet(ScheduleDialog2 model,int[] firstValues_i,int[] secondValues_i,int[] thirdValues_i) {
        this.model = model;
        this.firstValues = new int[Quiniela.columnCount+1];
        this.secondValues = new int[Quiniela.columnCount+1];
        this.thirdValues = new int[Quiniela.columnCount+1];
        // restore reads columnCount+1 entries from each input, so a shorter input throws.
        restore(firstValues_i,secondValues_i,thirdValues_i);
    }

    public CellStateSet(ScheduleDialog2 model) {
        this.model = model;
        // All cells start at 0.
        this.firstValues = new int[Quiniela.columnCount+1];
        this.secondValues =  new int[Quiniela.columnCount+1];
        this.thirdValues =  new int[Quiniela.columnCount+1];
    }

    void handleEvent(ChoiceState event) {
    }

   void restore(int[] firstValues_i,int[] secondValues_i,int[] thirdValues_i) {
      for (int i=0;i<Quiniela.columnCount+1;i++) {
        firstValues[i] = firstValues_i[i];
	    secondValues[i] = secondValues_i[i];
	    thirdValues[i] = thirdValues_i[i];
      }
    }

   void setStates(int[][] valuesArray) {
      // Row i of valuesArray holds cell i's three states in order; {a,b,c} gives first a, second
      // b, third c. It needs columnCount+1 rows of at least three entries each.
      for (int i=0;i<Quiniela.columnCount+1;i++) {
        firstValues[i] = valuesArray[i][0];
	    secondValues[i] = valuesArray[i][1];
	    thirdValues[i] = valuesArray[i][2];
      }
    }
    
    // set all unfilled cells in this cellstate also to those in cell state given as parameters.
    void fillEmpty(int[] firstValues_i,int[] secondValues_i,int[] thirdValues_i) {
	  // The loop uses this object's length, fixed when it was built. Example: an own first value
	  // that is empty and an incoming 2 gives 2; an own value that is filled is kept.
	  for (int i=0;i<firstValues.length;i++) {
        if (!isFirstFilled(i)) {
          firstValues[i] = firstValues_i[i];
        }
	    if (!isSecondFilled(i)) {
          secondValues[i] = secondValues_i[i];
        }
	    if (!isThirdFilled(i)) {
          thirdValues[i] = thirdValues_i[i];
        }
      }
   }

  // copy states over, but a cell in STATE_MARKED is only overwritten by STATE_EMPTY.
   void mergeWith(int[] firstValues_i,int[] secondValues_i,int[] thirdValues_i) {
	  for (int i=0;i<firstValues.length;i++) {
        // Per cell, the incoming state is taken unless the own state is fixed and the incoming one
        // is not empty. Own fixed and incoming empty clears the cell; own fixed and incoming
        // anything else stays fixed; any other own state always takes the incoming one.
        if (firstValues[i] != ScheduleDialog2.getStateFixed() 
		    || firstValues_i[i] == ScheduleDialog2.getStateEmptyValue()) {
          firstValues[i] = firstValues_i[i];
	    }
		if (secondValues[i] != ScheduleDialog2.getStateFixed() 
		    || secondValues_i[i] == ScheduleDialog2.getStateEmptyValue()) {
          secondValues[i] = secondValues_i[i];
        }
        if (thirdValues[i] != ScheduleDialog2.getStateFixed() 
		    || thirdValues_i[i] == ScheduleDialog2.getStateEmptyValue()) {
          thirdValues[i]  = thirdValues_i[i];
        }
      }
   }

    boolean hasFirstMarked() {
      for (int i=0;i<firstValues.length;i++) {
        if (firstValues[i] == ScheduleDialog2.getStateFixed())
          return(true);
      }
      return(false);
    }

    boolean hasSecondMarked() {
      for (int i=0;i<secondValues.length;i++) {
        if (secondValues[i] == ScheduleDialog2.getStateFixed())
          return(true);
      }
      return(false);
    }

    boolean hasThirdMarked() {
      for (int i=0;i<thirdValues.length;i++) {
        if (thirdValues[i] == ScheduleDialog2.getStateFixed())
          return(true);
      }
      return(false);
    }

    boolean isFirstMarked(int i) {
        // An index outside 0..columnCount throws ArrayIndexOutOfBoundsException.
        if (firstValues[i] == ScheduleDialog2.getStateFixed())
	      return(true);
	else
	      return(false);
    }

    boolean isSecondMarked(int i) {
        if (secondValues[i] == ScheduleDialog2.getStateFixed())
	      return(true);
	else
	      return(false);
    }

    boolean isThirdMarked(int i) {
        if (thirdValues[i] == ScheduleDialog2.getStateFixed())
	      return(true);
	else
	      return(false);
    }

    
    // is the model in this cell in "filled" or "marked" state?
    boolean isFirstFilled(int i) {
        if (firstValues[i] != ScheduleDialog2.getStateEmptyValue())
	      return(true);
	else
	      return(false);
    }

    boolean isSecondFilled(int i) {
        if (secondValues[i] != ScheduleDialog2.getStateEmptyValue())
	      return(true);
	else
	      return(false);
    }

    boolean isThirdFilled(int i) {
        if (thirdValues[i] != ScheduleDialog2.getStateEmptyValue())
	      return(true);
	else
	      return(false);
    }

    
    int firstMarkedIndex() {
      // Scans upward and returns -1 when none is marked. With marks at 2 and 5, this returns 2,
      // lastFirstMarkedIndex returns 5, and countFirstMarked returns 2.
      for (int i=0;i<firstValues.length;i++) {
        if (firstValues[i] == ScheduleDialog2.getStateFixed())
          return(i);
      }
      return(-1);
    }
    
    int lastFirstMarkedIndex() {
      // Scans downward, so with a single marked cell it returns the same index as
      // firstMarkedIndex.
      for (int i=(firstValues.length-1);i>=0;i--) {
        if (firstValues[i] == ScheduleDialog2.getStateFixed())
          return(i);
      }
      return(-1);
    }

    int secondMarkedIndex() {
      for (int i=0;i<secondValues.length;i++) {
        if (secondValues[i] == ScheduleDialog2.getStateFixed())
          return(i);
      }
      return(-1);
    }
    
    int lastSecondMarkedIndex() {
      for (int i=(secondValues.length-1);i>=0;i--) {
        if (secondValues[i] == ScheduleDialog2.getStateFixed())
          return(i);
      }
      return(-1);
    }

    int thirdMarkedIndex() {
      for (int i=0;i<thirdValues.length;i++) {
        if (thirdValues[i] == ScheduleDialog2.getStateFixed())
          return(i);
      }
      return(-1);
    }
    
    int lastThirdMarkedIndex() {
      for (int i=(thirdValues.length-1);i>=0;i--) {
        if (thirdValues[i] == ScheduleDialog2.getStateFixed())
          return(i);
      }
      return(-1);
    }

    int countFirstMarked() {
      // Counts through isFirstMarked, so it agrees with the index methods; 0 means both of those
      // return -1.
      int marked = 0;
      for (int i=0;i<firstValues.length;i++) {
        if (isFirstMarked(i))
          marked++;
      }
      return(marked);
    }
    
    int countSecondMarked() {
      int marked = 0;
      for (int i=0;i<secondValues.length;i++) {
        if (isSecondMarked(i))
          marked++;
      }
      return(marked);
    }
    
    int countThirdMarked() {
      int marked = 0;
      for (int i=0;i<thirdValues.length;i++) {
        if (isThirdMarked(i))
          marked++;
      }
      return(marked);
    }
}
