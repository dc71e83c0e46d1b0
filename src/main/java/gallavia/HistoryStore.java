/*
 * Keeps up to capacity snapshots of Quiniela.dataset in insertion order. push drops the oldest
 * when full and appends a HistoryEntry filled by setup, and restore copies a chosen entry back
 * into the dataset. The accessors use different index bases: getTime reads index+1, getColumns and
 * getHeader read index-1, and restore reads index as given.
 */
package gallavia;

import app.pattern.ColumnFile;
import java.util.Date;
import java.util.Vector;

/** keeps the most recent history entries
 */

public class HistoryStore {

	Vector history;
	int capacity = 5;

	public HistoryStore(){
		history = new Vector();
		history.clear();
	}

	// store the new header and the number of columns
	public void push(int numColumns){

		// With five stored, a sixth push removes element 0 first, so the newest entry always sits
		// at the end.
		if (history.size() == capacity) history.remove(0);

		HistoryEntry he = new HistoryEntry();
		he.setup(numColumns);
		history.addElement(he);
	}

	public int getSize(){

		return history.size();
	}

	public Date getTime(int index){

		return ((HistoryEntry)history.elementAt(index+1)).hora;
	}

	public int getColumns(int index){

		// index 0 is treated as 1
		if (index==0) index++;
		// Because 0 is bumped to 1, both 0 and 1 read element 0.
		return ((HistoryEntry)history.elementAt(index-1)).num_columnas;
	}

	public String getHeader(int index){

		// index 0 is treated as 1
		if (index==0) index++;
		return ((HistoryEntry)history.elementAt(index-1)).cabecera.getLabel();
	}

	public boolean restore(int index){

		if (getSize()<index) return false;
		HistoryEntry he = ((HistoryEntry)history.elementAt(index));

		Quiniela.dataset.dcabecera.copyFrom(he.cabecera);
		Quiniela.dataset.setConditions( he.condic);

		//this must be 1 position shifted
		Quiniela.dataset.mis_condiciones.copyHeadersShiftedFrom(he.condic, 1);

		// After the copy, the first and second values are reset to -1 and mis_columnas is replaced
		// by a ColumnFile opened under the restored label in Quiniela.directory.
		Quiniela.dataset.dcabecera.setFirstValue(-1);
		Quiniela.dataset.dcabecera.setSecondValue(-1);

		Quiniela.dataset.mis_columnas = null;

		Quiniela.dataset.mis_columnas = new ColumnFile( Quiniela.dataset.dcabecera.getLabel(),Quiniela.directory );

		return true;
	}
}
