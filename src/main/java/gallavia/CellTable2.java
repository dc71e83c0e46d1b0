/*
 * Holds two parallel vectors for a ScheduleDialog2, filled either from supplied vectors or by
 * decoding a MaskSolver's bitmasks. Entry i of flags is a CellStateArray and entry i of cells is
 * the CellStateSet built from the same solver row.
 */
package gallavia;
import app.pattern.MaskSolver;

import java.util.Vector;

class CellTable2
{
	private final ScheduleDialog2 parent;
	private Vector flags;
	private Vector cells;

	public CellTable2(ScheduleDialog2 parent, Vector flags, Vector cells){
		this.parent = parent;
		setLists(flags,cells);
	}
	
	public CellTable2(ScheduleDialog2 parent, MaskSolver solver){
		this.parent = parent;
		flags = new Vector();
		cells = new Vector();
		loadFrom(solver);
	}
	
	void setLists(Vector flags, Vector cells){
		// Shallow copies, so later adds or removes on the caller's vectors leave this table
		// unchanged.
		this.flags = (Vector)flags.clone();
		this.cells = (Vector)cells.clone();
	}
	
	void loadFrom(MaskSolver solver){
		int masks[] = solver.getMasks();
		int limits[] = solver.getLimits();
		int weights[] = solver.getWeights();
		int sizes[] = solver.getSizes();
		
		// Rows follow sizes.length, so the masks, limits and weights arrays need at least that
		// many entries.
		for (int i = 0; i < sizes.length; i++){
			int quisa[] = new int[gallavia.Quiniela.columnCount + 1];
			int dudas[] = new int[gallavia.Quiniela.columnCount + 1];
			int poids[] = new int[gallavia.Quiniela.columnCount + 1];
	
			// The parent's three flag arrays give the defaults, and they must not be longer than
			// columnCount + 1.
			for (int j = 0; j < parent.startFlags.length; j++){
				quisa[j] = parent.startFlags[j];
				dudas[j] = parent.midFlags[j];
				poids[j] = parent.endFlags[j];
			}
		
			// each set bit j of a mask marks column j
			for (int j = 0; j < gallavia.Quiniela.columnCount + 1; j++){
				// For example, a mask of 5 has bits 0 and 2 set, so columns 0 and 2 become fixed
				// while the others keep their defaults.
				quisa[j]= ((int) Math.pow(2, j) & masks[i]) != 0 ? gallavia.ScheduleDialog2.getStateFixed() : quisa[j];
				dudas[j]= ((int) Math.pow(2, j) & limits[i]) != 0 ? gallavia.ScheduleDialog2.getStateFixed() : dudas[j];
				poids[j]= ((int) Math.pow(2, j) & weights[i]) != 0 ? gallavia.ScheduleDialog2.getStateFixed() : poids[j];
			}
			
			int reduc[] = new int[gallavia.Quiniela.columnCount];
			for (int j = 0; j < gallavia.Quiniela.columnCount; j++){
				// The size bits become plain 1 or 0 values over columnCount columns, one fewer
				// than the flag arrays.
				reduc[j] = ((int) Math.pow(2, j) & sizes[i]) != 0 ? 1 : 0;
			}

			CellStateSet temp_Cellset = new CellStateSet(parent,quisa,dudas,poids);
			CellStateArray temp_CellArray = new CellStateArray(parent,reduc);
			flags.add(temp_CellArray);
			cells.add(temp_Cellset);
		}
	}
	
	boolean isEmpty(){
		return flags.size() == 0 && cells.size() == 0;
	}
	
	/**
	 * Returns the internal vector itself, so changes to it change this table.
	 */
	static Vector getFlags(CellTable2 t){
		return t.flags;
	}
	
	static Vector getCells(CellTable2 t){
		return t.cells;
	}
}
