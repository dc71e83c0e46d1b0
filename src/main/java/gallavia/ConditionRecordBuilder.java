/*
 * Runs every condition stored in the shared Quiniela.dataset against the header amount and each
 * condition row's mask, and removes any condition whose evaluation returns the decoded removal
 * marker. It builds a flat Vector with one four-slot entry per outcome and then shows that Vector
 * in a ListPanel, keeping the panel's result in retorno. recalculateAll walks rows 1..size.
 * Single-instance kinds are evaluated once, multi-instance kinds in loops that fetch by position,
 * and per-column kinds in an inner loop over Quiniela.columnCount. Afterwards syncCounts prunes
 * the row-less (-1) code34 and code35 groups, whose members point back at code33 records.
 * applyItem re-evaluates one row's code33 record and then reconciles those two groups through
 * applyConditions.
 */
package gallavia;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;

import app.pattern.Absences;
import app.pattern.AmbiguousLimit;
import app.pattern.AmbiguousRun;
import app.pattern.BetColumn;
import app.pattern.BitSolver;
import app.pattern.ByteTables;
import app.pattern.CandidateSet;
import app.pattern.CellCondition;
import app.pattern.CellState2;
import app.pattern.ChoiceState;
import app.pattern.ColumnBits;
import app.pattern.ColumnBoard;
import app.pattern.ConditionRecord;
import app.pattern.ConditionSet;
import app.pattern.CountedPatternFilter;
import app.pattern.CounterGrid;
import app.pattern.Figure;
import app.pattern.FigureBoard;
import app.pattern.GroupState;
import app.pattern.LimitCondition;
import app.pattern.LimitsCondition;
import app.pattern.LineCondition;
import app.pattern.LinkRecordC;
import app.pattern.LongTable;
import app.pattern.MaskSolver;
import app.pattern.PatternFilter;
import app.pattern.PatternRow;
import app.pattern.PlainColumnBoard;
import app.pattern.Piece;
import app.pattern.RangeSet;
import app.pattern.Schedule;
import app.pattern.ScoreTable;
import app.pattern.SimpleCountedPatternFilter;
import app.pattern.SimpleFigureBoard;
import app.pattern.SimplePatternFilter;
import app.pattern.SlotState;
import app.pattern.SolverState;
import app.pattern.SolverState2;
import app.pattern.TileGrid;

/**
 * Only one of dialog and frame is set, depending on the constructor used, and it becomes the owner
 * of the result panel. The class keeps no other state than entries and retorno.
 */
public class ConditionRecordBuilder {


	/**
	 * Layout is flat, four elements per entry: Integer row index (-1 for the code34/code35
	 * groups), Integer condition type code, String result, String label. Readers step by 4 and
	 * index the slots as pos+1 and pos+2, so addEntry's order must not change. Only recalculateAll
	 * clears it; applyItem and the pruning methods append to it.
	 */
	Vector entries = new Vector();
	/**
	 * Set from ListPanel.getResult after each showResultDialog; it stays at its previous value
	 * when neither owner was given.
	 */
	public int retorno = 0;

	JDialog dialog = null;
	Frame frame = null;


	/**
	 * The frame field stays null, so showResultDialog uses this dialog as owner.
	 */
	public ConditionRecordBuilder(JDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * The dialog field stays null, so showResultDialog falls back to this frame.
	 */
	public ConditionRecordBuilder(Frame frame)
	{
		this.frame = frame;

	}

	/**
	 * Returns the live Vector itself, so a caller holding it sees later appends and the clear done
	 * by recalculateAll.
	 */
	public Vector getEntries()
	{
		return entries;
	}

	/**
	 * Rebuilds all entries from scratch and shows the panel again, through the full recalculateAll
	 * pass.
	 */
	public void refresh()
	{

		recalculateAll();
	}


	/**
	 * index is a 1-based condition row, as in the 1..size loop of recalculateAll. Only an index
	 * above size returns early; an index equal to size is evaluated.
	 */
	public void applyItem(int index)
	{
		String result = "";
		String msjreg = "";
		int nivel = Quiniela.code33;

		if(Quiniela.dataset.getConditionSet().size()<index){
			return;
		}

		// The row label becomes the fourth slot of the entry added below.
		msjreg = Quiniela.dataset.getConditionSet().getAt(index).getLabel();

		// Condiciones de tipo 'Registro de condición'
		ConditionRecord me = (ConditionRecord) Quiniela.dataset.getCondition(index, Quiniela.code33, 0);
		// An entry is added and the groups reconciled only when the record yields a non-empty
		// result; otherwise nothing is appended and no panel appears.
		if (me != null){

			result = me.evaluate(Quiniela.dataset.mis_condiciones.countRowConditions(index));
			if (result.length() > 0){
				nivel = Quiniela.code33;
				addEntry(index, nivel, result, msjreg);
				// The current code34 and code35 counts are passed as a before-pruning snapshot;
				// applyConditions prunes first and then compares the new counts with these values
				// to see whether a group changed.
				applyConditions(Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code34), Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code35));
			}
		}
	}

	/**
	 * range1 and range2 are group sizes taken before syncCounts runs. Example: range1 = 3, pruning
	 * removes one Schedule, count becomes 2, and 2 != 3 makes the code34 entry's result slot be
	 * rewritten. A range of 0 skips that group entirely. The panel is shown afterwards in every
	 * case.
	 */
	public void applyConditions(int range1, int range2)
	{
		// Pruning must come first, since the counts read below have to reflect removals made by
		// prunePrimary and pruneSecondary.
		syncCounts();
		// Group entries carry this empty label, since they belong to no single row.
		String com = "";
		int pos = 0;

		if (range1 > 0){

			boolean tiene=false;
			pos=0;
			int count = Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code34);

			// Equal counts mean pruning removed nothing from the group, so its entry is left as
			// syncCounts wrote it.
			if (count != range1){
				// Steps a whole entry at a time; pos+1 is the type slot and pos+2 the result slot
				// of the same entry.
				for (pos=0; pos<entries.size(); pos = pos + 4){
					int type=((Integer)entries.get(pos+1)).intValue();		
					if (type == Quiniela.code34) {
						tiene = true;
						if (count != 0)
							entries.set(pos + 2, xorString(""));
						else
							entries.set(pos + 2, xorString(""));

						// Forcing pos past the end makes only the first code34 entry get
						// rewritten.
						pos=entries.size(); // salir del bucle.
					}

				}
				// Appends a fresh code34 entry when no existing one was found, so the panel still
				// lists the group.
				if (!tiene)
				{
					if (count != 0)
						addEntry(-1, Quiniela.code34, xorString(""), com);
					else
						addEntry(-1, Quiniela.code34, xorString(""), com);
				}
			}
		}

		// Same reconciliation as above for the code35 group, using pruneSecondary's removals.
		if (range2 > 0){

			boolean tiene=false;
			pos=0;
			int count = Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code35);

			// Equal counts mean pruneSecondary removed nothing from the group, so its entry stays
			// as written.
			if (count != range2){
				for (pos=0; pos<entries.size(); pos = pos + 4){
					int type=((Integer)entries.get(pos+1)).intValue();		
					if (type == Quiniela.code35) {
						tiene = true;
						if (count != 0)
							entries.set(pos + 2, xorString(""));
						else
							entries.set(pos + 2, xorString(""));

						pos=entries.size(); // salir del bucle.
					}

				}
				// Appends a fresh code35 entry when the search found none.
				if (!tiene)
				{
					if (count != 0)
						addEntry(-1, Quiniela.code35, xorString(""), com);
					else
						addEntry(-1, Quiniela.code35, xorString(""), com);

				}
			}
		}

		// Shows the list whether or not either group changed.
		showResultDialog();

	}

	/**
	 * Counts are read fresh here rather than taken from callers. An empty group is skipped, so it
	 * gets no entry; the column count is handed on as the pruning threshold.
	 */
	private void syncCounts()
	{
		// Just to ensure the real available items are used
		int available = Quiniela.dataset.getColumnCount();
		int r1 = Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code34);
		int r2 = Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code35);
		if (r1 > 0)
			prunePrimary(r1, available);
		if (r2 > 0)
			pruneSecondary(r2, available);
	}

	/**
	 * Clears entries first so the panel lists only this pass. Every evaluator receives the same
	 * header amount together with the current row's mask.
	 */
	public void recalculateAll()
	{
		String com = new String();

		entries.removeAllElements();


		long indicelimite = Quiniela.dataset.dcabecera.getAmount();
		String result = "";
		ColumnBits bsc = new ColumnBits();
		ConditionSet re = new ConditionSet();
		re.copyFrom(Quiniela.dataset.mis_condiciones);

		int j = 0;


		// Rows are 1-based and the bound is inclusive, matching getAt(im).
		for(int im = 1; im<=Quiniela.dataset.getConditionSet().size(); im++){

			// The mask is passed to each evaluator of this row; the label is stored with each of
			// its entries.
			int iubicacion=Quiniela.dataset.getConditionSet().getAt(im).getMask();
			String mensaje= Quiniela.dataset.getConditionSet().getAt(im).getLabel();

			// Single-instance kinds follow one shape: evaluate, always add an entry (an empty
			// result included), and remove the condition when the result equals the decoded
			// marker.
			LimitCondition lc = (LimitCondition) Quiniela.dataset.mis_condiciones.findAt(im, Quiniela.code1, 0);
			if (lc != null){
				result = lc.evaluate(indicelimite, iubicacion);
				addEntry(im, Quiniela.code1, result, mensaje);

				// The length check keeps an empty result from being compared; only a non-empty
				// marker match deletes the condition.
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
				Quiniela.dataset.removeCondition(im, Quiniela.code1, 0);

			}

			FigureBoard iq = (FigureBoard) Quiniela.dataset.mis_condiciones.findAt(im, Quiniela.code2, 0);
			if (iq != null){
				result = iq.solve(indicelimite, iubicacion);
				addEntry(im, Quiniela.code2, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code2, 0);

			}
			LimitsCondition idc = (LimitsCondition) Quiniela.dataset.getCondition(im, Quiniela.code10, 0);
			if (idc != null) {
				result = idc.evaluate(indicelimite, iubicacion);

				addEntry(im, Quiniela.code10, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code10, 0);
			}

			Absences lk = (Absences) Quiniela.dataset.getCondition(im, Quiniela.code30, 0);
			if (lk != null){
				result = lk.evaluate(indicelimite, iubicacion);

				addEntry(im, Quiniela.code30, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code30, 0);
			}
			CellCondition rs = (CellCondition) Quiniela.dataset.getCondition(im, Quiniela.code12, 0);
			if (rs != null){
				result = rs.evaluate(indicelimite, iubicacion);

				addEntry(im, Quiniela.code12, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code12, 0);
			}

			ColumnBoard wu = (ColumnBoard) Quiniela.dataset.getCondition(im, Quiniela.code3, 0);
			if (wu != null){
				result = wu.evaluate(indicelimite, iubicacion);
				addEntry(im, Quiniela.code3, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code3, 0);
			}

			
			


			// These counters are reset before each multi-instance kind: removals, kept instances,
			// and whether any instance was kept (igual) or removed (dif).
			int removis=0;
			int cantidad=0;
			boolean igual = false;
			boolean dif = false;

			CellState2 uvs = null;
			int tb = 1;
			// This kind is addressed from position 1, while code6, code4 and others start at 0.
			// The loop ends at the first position where getCondition returns null.
			int cm = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code17);
			if (cm > 0) {
				uvs = (CellState2) Quiniela.dataset.getCondition(im, Quiniela.code17, tb);
				while (uvs != null){
					result = uvs.describe(indicelimite, iubicacion);
					if (result.length() > 0){
						// After a removal tb stays put, so the same position is fetched again
						// next. After a kept or empty result tb moves on.
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code17, tb);
							dif = true;
							removis++;
						}
						else{
							// A kept instance is handed back to dataset.addCondition after it has
							// been evaluated.
							Quiniela.dataset.addCondition(uvs);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					uvs = (CellState2) Quiniela.dataset.getCondition(im, Quiniela.code17, tb);
				}

				// One summary entry per kind per row. Example: cm = 3 with results marker, other
				// text and empty gives removis = 1 with igual and dif both true, so the second
				// branch applies. Three removals take the first branch; three empty results take
				// the last, with an empty result string.
				if (removis == cm){
					addEntry(im, Quiniela.code17, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code17, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code17, "", mensaje);
				}
			}


			// Same loop as code17, with ChoiceState.advance, also starting at position 1.
			tb = 1;
			int removi=0;
			int mica=0;
			 igual = false;
			 dif = false;
			ChoiceState fr = null;
			int ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code18);
			if (ui > 0){
				fr = (ChoiceState) Quiniela.dataset.getCondition(im, Quiniela.code18, tb);
				while (fr != null){
					result = fr.advance(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							dif = true;
							Quiniela.dataset.removeCondition(im, Quiniela.code18, tb);
							removi++;
						}
						else{
							Quiniela.dataset.addCondition(fr);
							igual = true;
							tb++;
							mica++;
						}
					}
					else{
						tb++;
					}
					fr = (ChoiceState) Quiniela.dataset.getCondition(im, Quiniela.code18, tb);
				}
				// All ui instances removed takes the first branch, any kept or removed instance
				// the second, and only empty results the third.
				if (removi == ui){
					addEntry(im, Quiniela.code18, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code18, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code18, "", mensaje);
				}
			}

			
			SlotState bk = null;
			removis=0;
			cantidad= 0;
			 igual = false;
			 dif = false;

			// Same loop shape for SlotState via applyPattern, but starting at position 0.
			tb = 0;
			int xu = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code6);
			if (xu > 0){
				bk = (SlotState) Quiniela.dataset.getCondition(im, Quiniela.code6, tb);
				while (bk != null){
					result = bk.applyPattern(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code6, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(bk);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					bk = (SlotState) Quiniela.dataset.getCondition(im, Quiniela.code6, tb);
				}
				// Summary rule as for code17: all removed, then some kept or removed, then only
				// empty results.
				if (removis == xu){
					addEntry(im, Quiniela.code6, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code6, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code6, "", mensaje);
				}
			}


			LineCondition ej = null;
			removis=0;
			cantidad= 0;
			igual = false;
			dif = false;
			// LineCondition loop, again from position 0, with the same removal and advance rules.
			tb = 0;
			int vm = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code4);
			if (vm > 0){
				ej = (LineCondition) Quiniela.dataset.getCondition(im, Quiniela.code4, tb);
				while (ej != null){
					result = ej.evaluate(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code4, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(ej);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					ej = (LineCondition) Quiniela.dataset.getCondition(im, Quiniela.code4, tb);
				}
				// Summary rule as for code17, compared against the vm instances counted before the
				// loop.
				if (removis == vm){
					addEntry(im, Quiniela.code4, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code4, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code4, "", mensaje);
				}
			}

			cantidad= 0;
			removis=0;
			igual = false;
			dif = false;

			GroupState ad = null;
			// GroupState loop from position 0, reusing xu for this kind's count.
			tb = 0;
			xu = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code7);
			if (xu > 0){
				ad = (GroupState) Quiniela.dataset.getCondition(im, Quiniela.code7, tb);
				while (ad != null){
					result = ad.applyPattern(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code7, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(ad);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					ad = (GroupState) Quiniela.dataset.getCondition(im, Quiniela.code7, tb);
				}
				// Summary rule as for code17, compared against this kind's count in xu.
				if (removis == xu){
					addEntry(im, Quiniela.code7, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code7, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code7, "", mensaje);
				}
			}

			// Condiciones de tabla de largas
			tb = 0;
			LongTable ia = (LongTable) Quiniela.dataset.getCondition(im, Quiniela.code9, tb);
			if (ia != null){
				// Single-instance kind: the entry is added even for an empty result.
				result = ia.update(indicelimite, iubicacion);
				addEntry(im, Quiniela.code9, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code9, tb);
			}

			// repi counts removals and lj kept instances for the code5 loop.
			int repi=0;
			int lj=0;
			// Condiciones para el referenciado de bet colupmns
			BetColumn st = null;
			igual = false;
			dif = false;
			// tb is still 0 from the LongTable lookup, so this loop starts at position 0.
			ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code5);
			if (ui > 0){
				repi = 0;
				st = (BetColumn) Quiniela.dataset.getCondition(im, Quiniela.code5, tb);
				while (st != null){

					result = st.advanceValues(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code5, tb);
							dif = true;
							repi++;
						}
						else{
							Quiniela.dataset.addCondition(st);
							igual = true;
							tb++;
							lj++;
						}
					}
					else{
						tb++;
					}
					st = (BetColumn) Quiniela.dataset.getCondition(im, Quiniela.code5, tb);
				}

				// Summary rule as for code17, using repi as the removal count.
				if (repi == ui){
					addEntry(im, Quiniela.code5, xorString(""), mensaje);
				}else if(igual || dif){
					
					addEntry(im, Quiniela.code5, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code5, "", mensaje);
				}

			}

			
			// Single-instance kind evaluated through describe.
			ByteTables kti = (ByteTables) Quiniela.dataset.getCondition(im, Quiniela.code11, 0);
			if (kti != null){
				result = kti.describe(indicelimite, iubicacion);
				addEntry(im, Quiniela.code11, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code11, 0);
			}



			// SolverState2 loop from position 0; cm is reused here as the kept counter.
			SolverState2 ls = null;
			removis=0;
			cm = 0;
			igual = false;
			dif = false;

			tb = 0;
			ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code8);
			if (ui > 0){
				ls = (SolverState2) Quiniela.dataset.getCondition(im, Quiniela.code8, tb);
				while (ls != null){
					result = ls.resolve(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code8, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(ls);
							igual = true;
							tb++;
							cm++;
						}
					}
					else{
						tb++;
					}
					ls = (SolverState2) Quiniela.dataset.getCondition(im, Quiniela.code8, tb);
				}
				// Summary rule as for code17.
				if (removis == ui){
					addEntry(im, Quiniela.code8, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code8, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code8, "", mensaje);
				}
			}

			removis=0;
			cm = 0;
			igual = false;
			dif = false;

			// SolverState loop via describeChange, same shape as code8.
			SolverState hl = null;
			tb = 0;
			ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code22);
			if (ui > 0){
				hl = (SolverState) Quiniela.dataset.getCondition(im, Quiniela.code22, tb);
				while (hl != null){
					result = hl.describeChange(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code22, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(hl);
							igual = true;
							tb++;
							cm++;
						}
					}
					else{
						tb++;
					}
					hl = (SolverState) Quiniela.dataset.getCondition(im, Quiniela.code22, tb);
				}

				// Summary rule as for code17.
				if (removis == ui){
					addEntry(im, Quiniela.code22, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code22, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code22, "", mensaje);
				}

			}
			
			
			removis=0;
			// j is reused as the kept counter for code20 and, after another reset, for code14.
			j = 0;
			igual = false;
			dif = false;
			
			

			tb = 0;
			ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code20);
			if (ui > 0){
				// CounterGrid loop from position 0, same removal and advance rules.
				CounterGrid jk = (CounterGrid) Quiniela.dataset.getCondition(im, Quiniela.code20, tb);
				while (jk != null){
					result = jk.solve(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code20, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(jk);
							igual = true;
							tb++;
							j++;
						}
					}
					else{
						tb++;
					}
					jk = (CounterGrid) Quiniela.dataset.getCondition(im, Quiniela.code20, tb);
				}

				// Summary rule as for code17.
				if (removis == ui){
					addEntry(im, Quiniela.code20, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code20, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code20, "", mensaje);
				}
			}


			removis=0;
			j = 0;
			igual = false;
			dif = false;
			
			CountedPatternFilter xi = null;
			tb = 0;
			ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code14);
			if (ui > 0){
				// CountedPatternFilter loop from position 0.
				xi = (CountedPatternFilter) Quiniela.dataset.getCondition(im, Quiniela.code14, tb);
				while (xi != null){
					result = xi.filter(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code14, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(xi);
							igual = true;
							tb++;
							j++;
						}
					}
					else{
						tb++;
					}
					xi = (CountedPatternFilter) Quiniela.dataset.getCondition(im, Quiniela.code14, tb);
				}

				// Summary rule as for code17.
				if (removis == ui){
					addEntry(im, Quiniela.code14, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Quiniela.code14, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code14, "", mensaje);
				}
			}


			// Single-instance kinds: PatternFilter here, then ScoreTable.
			PatternFilter ww = (PatternFilter) Quiniela.dataset.getCondition(im, Quiniela.code13, 0);
			if (ww != null){
				result = ww.filter(indicelimite, iubicacion);
				addEntry(im, Quiniela.code13, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code13, 0);
			}

			ScoreTable ts = (ScoreTable) Quiniela.dataset.getCondition(im, Quiniela.code31, 0);
			if (ts != null){
				result = ts.applyFilter(indicelimite, iubicacion);
				addEntry(im, Quiniela.code31, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code31, 0);
			}

			// rm collects every per-column result of this row in evaluation order. indice counts
			// the columns before cu that ended with tac set, and each kept condition is given cu -
			// indice. Example: columns 1 to 4 where column 2 ends with tac set gives indice = 1,
			// so column 3's kept conditions get 2 and column 4's get 3.
			Vector rm = new Vector();
			int indice = 0;

			for (int cu = 1; cu <= Quiniela.columnCount; cu++){
				// tac starts false in each column and follows the last kind present: a removal
				// sets it and a kept result clears it.
				boolean tac = false;
				BitSolver hv = (BitSolver) Quiniela.dataset.getValueAt(im, Quiniela.code23, cu, 0);
				if (hv != null){
					result = hv.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code23, 0, cu, 0);
						tac = true;
					}
					else{
						hv.setLeftBound(cu - indice);
						tac = false;
					}
				}
				Figure kl = (Figure) Quiniela.dataset.getValueAt(im, Quiniela.code24, cu, 0);
				if (kl != null){
					result = kl.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code24, 0, cu, 0);
						// A code24 removal sets tac only when no code23 condition was present and
						// tac is still false.
						if (!tac && hv == null) tac = true;
					}
					else{
						kl.setColumn(cu - indice);
						tac = false;
					}
				}
				LinkRecordC fd = (LinkRecordC) Quiniela.dataset.getValueAt(im, Quiniela.code25, cu, 0);
				if (fd != null){
					result = fd.evaluate(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code25, 0, cu, 0);
						// A code25 removal sets tac only when neither a code23 nor a code24
						// condition was present.
						if (!tac && hv == null && kl == null) tac = true;
					}
					else{
						fd.setColumn(cu - indice);
						tac = false;
					}
				}
				Piece eh = (Piece) Quiniela.dataset.getValueAt(im, Quiniela.code27, cu, 0);
				if (eh != null){
					result = eh.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code27, 0, cu, 0);
						// Removals of code27, code26 and code28 set tac no matter how earlier
						// kinds in this column ended.
						tac = true;
					}
					else{
						eh.setColumn(cu - indice);
						tac = false;
					}
				}
				TileGrid ie = (TileGrid) Quiniela.dataset.getValueAt(im, Quiniela.code26, cu, 0);
				if (ie != null){
					result = ie.evaluateNext(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code26, 0, cu, 0);
						tac = true;
					}
					else{
						ie.setMaxNumbers(cu - indice);
						tac = false;
					}
				}
				PatternRow qy = (PatternRow) Quiniela.dataset.getValueAt(im, Quiniela.code28, cu, 0);
				if (qy != null){
					result = qy.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code28, 0, cu, 0);
						tac = true;
					}
					else{
						qy.setLeftBound(cu - indice);
						tac = false;
					}
				}
				// yu counts removed candidates, dj is the index of the next kept one
				int yu = 0;
				int dj = 0;
				CandidateSet l = (CandidateSet) Quiniela.dataset.getValueAt(im, Quiniela.code29, cu, yu);
				while (l != null){

					result = l.refine(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.length() > 0 && result.equalsIgnoreCase(xorString(""))){
						yu++;
						Quiniela.dataset.removeColumnCondition(im, Quiniela.code29, 0, cu, dj);
					}
					else{
						l.setDepth(cu - indice);
						tac = false;
						dj++;
					}
					l = (CandidateSet) Quiniela.dataset.getValueAt(im, Quiniela.code29, cu, dj);
				}
				// Example: yu = 3 removals with dj = 2 kept sets tac. With dj = 0 this test never
				// sets it.
				if (yu - 1 == dj && dj != 0) tac = true;
				if (tac == true) indice++;
			}

			// A single summary entry for all per-column results of the row, filed under code24,
			// added only when at least one per-column condition was evaluated.
			if (rm.size() > 0){
				boolean yep = false;
				boolean nop = false;
				boolean doc = false;
				com = new String();
				for (int kh = 0; kh < rm.size(); kh++){
					com = (String) rm.elementAt(kh);
					if (com.equalsIgnoreCase(xorString("")))
						yep = true;
					if (com.equalsIgnoreCase(xorString("")))
						nop = true;

					// doc records that at least one per-column result was empty.
					if (com.length() == 0) doc = true;
				}
				// No yep match and no empty result takes the first branch; no yep or nop match but
				// some empty result takes the second; anything else takes the third.
				if (yep == false && doc == false){
					addEntry(im, Quiniela.code24, xorString(""), mensaje);

				}else if(yep == false && nop == false){
					addEntry(im, Quiniela.code24, "", mensaje);

				}else{
					addEntry(im, Quiniela.code24, xorString(""), mensaje);

				}

			}


			tb = 0;
			// Looked up through findAt rather than getCondition, with tb reset to 0.
			AmbiguousLimit hm = (AmbiguousLimit) Quiniela.dataset.mis_condiciones.findAt(im, Quiniela.code1002, tb);
			if (hm != null){
				result = hm.evaluate(indicelimite, iubicacion);
				addEntry(im, Quiniela.code1002, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code1002, 0);
			}

			// Single-instance kind, also fetched through findAt.
			SimpleFigureBoard ef = (SimpleFigureBoard) Quiniela.dataset.mis_condiciones.findAt(im, Quiniela.code1010, 0);
			if (ef != null){
				result = ef.solve(indicelimite, iubicacion);
				addEntry(im, Quiniela.code1010, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code1010, 0);

			}


			// Single-instance kinds: AmbiguousRun here, then PlainColumnBoard.
			AmbiguousRun kv = (AmbiguousRun) Quiniela.dataset.getCondition(im, Quiniela.code1003, 0);
			if (kv != null){
				result = kv.evaluate(indicelimite, iubicacion);
				addEntry(im, Quiniela.code1003, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code1003, 0);
			}

			PlainColumnBoard jq = (PlainColumnBoard) Quiniela.dataset.getCondition(im, Quiniela.code1013, 0);
			if (jq != null){
				result = jq.evaluate(indicelimite, iubicacion);
				addEntry(im, Quiniela.code1013, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code1013, 0);


			}

			
			cantidad= 0;
			removis=0;
			igual = false;
			dif = false;

			SimpleCountedPatternFilter sx = null;
			tb = 0;
			// SimpleCountedPatternFilter loop from position 0, same rules as code17.
			ui = Quiniela.dataset.mis_condiciones.countOfType(im, Quiniela.code1001);
			if (ui > 0){
				sx = (SimpleCountedPatternFilter) Quiniela.dataset.getCondition(im, Quiniela.code1001, tb);
				while (sx != null){
					result = sx.filter(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Quiniela.dataset.removeCondition(im, Quiniela.code1001, tb);
							dif = true;
							removis++;
						}
						else{
							Quiniela.dataset.addCondition(sx);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					sx = (SimpleCountedPatternFilter) Quiniela.dataset.getCondition(im, Quiniela.code1001, tb);
				}
				
				// Summary rule as for code17.
				if (removis == ui){
					addEntry(im, Quiniela.code1001, xorString(""), mensaje);
				}
				else if(igual || dif){
					addEntry(im, Quiniela.code1001, xorString(""), mensaje);
				}else{
					addEntry(im, Quiniela.code1001, "", mensaje);
				}
			}

			// This kind is fetched and removed at position 1, not 0.
			MaskSolver fi = (MaskSolver) Quiniela.dataset.getCondition(im, Quiniela.code19, 1);
			if (fi != null){
				result = fi.solve(indicelimite, iubicacion);
				addEntry(im, Quiniela.code19, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code19, 1);
			}


			// Single-instance kind evaluated through filter.
			SimplePatternFilter mk = (SimplePatternFilter) Quiniela.dataset.getCondition(im, Quiniela.code1014, 0);
			if (mk != null){
				result = mk.filter(indicelimite, iubicacion);
				addEntry(im, Quiniela.code1014, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code1014, 0);

			}


			// Evaluated last in the row, after this row's other kinds have been evaluated and
			// possibly removed, and given countRowConditions(im) as input.
			ConditionRecord me = (ConditionRecord) Quiniela.dataset.getCondition(im, Quiniela.code33, 0);
			if (me != null)
			{
				result = me.evaluate(Quiniela.dataset.mis_condiciones.countRowConditions(im));
				addEntry(im, Quiniela.code33, result, mensaje);
				if (result.length() > 0 && result.equalsIgnoreCase(xorString("")))
					Quiniela.dataset.removeCondition(im, Quiniela.code33, 0);

			}
		}

		// Group pruning runs after every row, so code34 and code35 members are checked against the
		// code33 records that survived; their entries are appended with row -1.
		syncCounts();
		showResultDialog();


	}

	/**
	 * dialog wins when both owners exist. With neither, no panel is built and retorno keeps its
	 * old value.
	 */
	private void showResultDialog()
	{
		ListPanel rm = null;
		if (dialog!=null)
			rm = new ListPanel(dialog, entries);
		else if (frame!=null)
			rm = new ListPanel(frame, entries);
		if (rm!=null)
			retorno=rm.getResult();

	}

	/**
	 * Appends row, type, result and label in that fixed order; applyConditions depends on it when
	 * it reads pos+1 and overwrites pos+2.
	 */
	private void addEntry(int i1, int ty, String rs, String x1)
	{

		entries.addElement(new Integer(i1));
		entries.addElement(new Integer(ty));

		entries.addElement(rs);
		entries.addElement(x1);
	}


	/**
	 * total is the column count. Below 2, every code34 member is removed by deleting position 0 r1
	 * times, and one entry is added. Otherwise each Schedule lists row indices; missing code33
	 * records, a marker result or a validate outcome decide whether it is removed. Example: r1 = 3
	 * where one Schedule names a missing row and two validate to empty gives hj = 1, so just + hj
	 * > 0 picks the second branch.
	 */
	private void prunePrimary(int r1, int total)
	{
		int ui = 0;
		int hits = 0;
		String com = "";
		if (total < 2){
			if (r1 > 0){
				for (int i = 0; i < r1; i++){
					Quiniela.dataset.removeCondition(-1, Quiniela.code34, 0);
				}
				addEntry(-1, Quiniela.code34, xorString(""), com);
			}
		}
		else{
			int i = 0;
			int just = 0;
			int mav = 0;
			int hj = 0;
			com = "";
			// i only advances past kept Schedules; after a removal the same position is fetched
			// again.
			Schedule qwr = (Schedule) Quiniela.dataset.mis_condiciones.findAt(-1, Quiniela.code34, i);
			while (qwr != null){
				boolean trono = false;
				// Each value names a condition row whose code33 record supplies one min/max pair.
				int[] indices = qwr.getValues();
				ArrayList punteros = new ArrayList();
				ArrayList tipos = new ArrayList();
				for (int g = 0; g < indices.length; g++){
					ConditionRecord rt = (ConditionRecord) Quiniela.dataset.mis_condiciones.findAt(indices[g], Quiniela.code33, 0);
					if (rt != null){
						punteros.add(new Integer(rt.getMinValue()));
						tipos.add(new Integer(rt.getMaxValue()));
					}
					else{

						// A Schedule naming a row without a code33 record is removed and counted
						// in hj.
						hj++;
						Quiniela.dataset.removeCondition(-1, Quiniela.code34, i);
						trono = true;
						// Ends the inner loop, so a removed Schedule is not validated.
						g = indices.length; // Abandonar cuando el registro no existe.
					}
				}
				if (!trono){
					// p and t are parallel arrays of min and max values, in the same order as
					// indices.
					int[] p = new int[punteros.size()];
					int[] t = new int[tipos.size()];

					for (int tw = 0; tw < punteros.size(); tw++){
						p[tw] = ((Integer) punteros.get(tw)).intValue();
						t[tw] = ((Integer) tipos.get(tw)).intValue();
					}
					String msj = qwr.validate(p, t);
					if (msj.length() > 0){
						if (msj.equalsIgnoreCase(xorString(""))){
							hj++;
							Quiniela.dataset.removeCondition(-1, Quiniela.code34, i);

						}
						else{
							// just counts Schedules that are kept but whose message matches the
							// second decoded marker.
							if (msj.equalsIgnoreCase(xorString("")))
								just++;
							i++;
						}

					}
					else{
						i++;
					}

				}
				qwr = (Schedule) Quiniela.dataset.mis_condiciones.findAt(-1, Quiniela.code34, i);
			}
			if (r1 > 0){
				// All r1 members removed takes the first branch, some removed or matched the
				// second, and none the third.
				if (hj == r1){
					addEntry(-1, Quiniela.code34, xorString(""), com);
				}
				else if (just + hj > 0){
					addEntry(-1, Quiniela.code34, xorString(""), com);
				}
				else{
					addEntry(-1, Quiniela.code34, "", com);
				}
			}
		}

	}

	/**
	 * Mirror of prunePrimary for the code35 group: RangeSet members are checked with narrow
	 * instead of validate, and the counters and branches are the same.
	 */
	private void pruneSecondary(int r2, int total)
	{
		int ui = 0;
		int hits = 0;
		String com = "";
		// With fewer than 2 columns, every code35 member is removed from position 0 and one entry
		// is added.
		if (total < 2){
			if (r2 > 0){
				for (int i = 0; i < r2; i++){
					Quiniela.dataset.removeCondition(-1, Quiniela.code35, 0);
				}
				addEntry(-1, Quiniela.code35, xorString(""), com);
			}
		}
		else{
			int i = 0;
			int just = 0;
			int mav = 0;
			int hj = 0;
			com = "";
			// i advances only past kept RangeSets; a removal is followed by fetching the same
			// position again.
			RangeSet qw = (RangeSet) Quiniela.dataset.mis_condiciones.findAt(-1, Quiniela.code35, i);
			while (qw != null){
				boolean trono = false;
				int[] indices = qw.getValues();
				ArrayList punteros = new ArrayList();
				ArrayList tipos = new ArrayList();
				for (int g = 0; g < indices.length; g++){
					ConditionRecord rt = (ConditionRecord) Quiniela.dataset.mis_condiciones.findAt(indices[g], Quiniela.code33, 0);
					if (rt != null){
						punteros.add(new Integer(rt.getMinValue()));
						tipos.add(new Integer(rt.getMaxValue()));
					}
					else{
						// A RangeSet naming a row without a code33 record is removed and counted
						// in hj.
						hj++;
						Quiniela.dataset.removeCondition(-1, Quiniela.code35, i);
						trono = true;
						g = indices.length; // Abandonar cuando el registro no existe.
					}
				}
				if (!trono){
					// Parallel min and max arrays in the order of the RangeSet's indices.
					int[] p = new int[punteros.size()];
					int[] t = new int[tipos.size()];

					for (int tw = 0; tw < punteros.size(); tw++){
						p[tw] = ((Integer) punteros.get(tw)).intValue();
						t[tw] = ((Integer) tipos.get(tw)).intValue();
					}
					String msj = qw.narrow(p, t);
					if (msj.length() > 0){
						if (msj.equalsIgnoreCase(xorString(""))){
							hj++;
							Quiniela.dataset.removeCondition(-1, Quiniela.code35, i);

						}
						else{
							if (msj.equalsIgnoreCase(xorString("")))
								just++;
							i++;
						}

					}
					else{
						i++;
					}

				}
				qw = (RangeSet) Quiniela.dataset.mis_condiciones.findAt(-1, Quiniela.code35, i);
			}
			if (r2 > 0){
				// All r2 members removed takes the first branch, some removed or matched the
				// second, and none the third.
				if (hj == r2){
					addEntry(-1, Quiniela.code35, xorString(""), com);
				}
				else if (just + hj > 0){
					addEntry(-1, Quiniela.code35, xorString(""), com);
				}
				else{
					addEntry(-1, Quiniela.code35, "", com);
				}
			}
		}

	}
	// Decodes a string by XOR with a repeating five-character key.
	private static String xorString(String  data) {
		// XOR with the same key is its own inverse, so applying the method twice returns the
		// input. The output always has the input's length, and positions 0, 5, 10 and so on share
		// one key character.
		char[]  chars = data.toCharArray();
		int  len1 = chars.length;
		for(int  i = 0; i < len1; i++) 
		chars[i] = (char)(chars[i] ^ (i%5==0 ? '\\' : (i%5==1 ? 'q' :(i%5==2? 'h' :(i%5==3? ';': 'D')))));
		return  new String(chars);
	}
}
