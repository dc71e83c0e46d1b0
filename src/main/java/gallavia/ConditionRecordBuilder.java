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

public class ConditionRecordBuilder {


	Vector entries = new Vector();
	public int retorno = 0;

	JDialog dialog = null;
	Frame frame = null;


	public ConditionRecordBuilder(JDialog dialog)
	{
		this.dialog = dialog;
	}

	public ConditionRecordBuilder(Frame frame)
	{
		this.frame = frame;

	}

	public Vector getEntries()
	{
		return entries;
	}

	public void refresh()
	{

		recalculateAll();
	}


	public void applyItem(int xa1)
	{
		String result = "";
		String msjreg = "";
		int nivel = Globals.CONDITION_RECORD;

		if(Globals.session.getRows().count()<xa1){
			return;
		}

		msjreg = Globals.session.getRows().get(xa1).getMessage();

		// Condiciones de tipo 'Registro de condición'
		ConditionRecord me = (ConditionRecord) Globals.session.getCondition(xa1, Globals.CONDITION_RECORD, 0);
		if (me != null){

			result = me.evaluate(Globals.session.mis_condiciones.getRowValue(xa1));
			if (result.length() > 0){
				nivel = Globals.CONDITION_RECORD;
				addEntry(xa1, nivel, result, msjreg);
				applyConditions(Globals.session.mis_condiciones.countConditions(-1, Globals.SCHEDULE), Globals.session.mis_condiciones.countConditions(-1, Globals.RANGE_SET));
			}
		}
	}

	public void applyConditions(int range1, int range2)
	{
		syncCounts();
		String com = "";
		int pos = 0;

		if (range1 > 0){

			boolean tiene=false;
			pos=0;
			int nei = Globals.session.mis_condiciones.countConditions(-1, Globals.SCHEDULE);

			if (nei != range1){
				for (pos=0; pos<entries.size(); pos = pos + 4){
					int type=((Integer)entries.get(pos+1)).intValue();		
					if (type == Globals.SCHEDULE) {
						tiene = true;
						if (nei != 0)
							entries.set(pos + 2, xorString(""));
						else
							entries.set(pos + 2, xorString(""));

						pos=entries.size(); // salir del bucle.
					}

				}
				if (!tiene)
				{
					if (nei != 0)
						addEntry(-1, Globals.SCHEDULE, xorString(""), com);
					else
						addEntry(-1, Globals.SCHEDULE, xorString(""), com);
				}
			}
		}

		if (range2 > 0){

			boolean tiene=false;
			pos=0;
			int nei = Globals.session.mis_condiciones.countConditions(-1, Globals.RANGE_SET);

			if (nei != range2){
				for (pos=0; pos<entries.size(); pos = pos + 4){
					int type=((Integer)entries.get(pos+1)).intValue();		
					if (type == Globals.RANGE_SET) {
						tiene = true;
						if (nei != 0)
							entries.set(pos + 2, xorString(""));
						else
							entries.set(pos + 2, xorString(""));

						pos=entries.size(); // salir del bucle.
					}

				}
				if (!tiene)
				{
					if (nei != 0)
						addEntry(-1, Globals.RANGE_SET, xorString(""), com);
					else
						addEntry(-1, Globals.RANGE_SET, xorString(""), com);

				}
			}
		}

		showResultDialog();

	}

	private void syncCounts()
	{
		// Just to ensure the real available items are used
		int available = Globals.session.getAvailableCount();
		int r1 = Globals.session.mis_condiciones.countConditions(-1, Globals.SCHEDULE);
		int r2 = Globals.session.mis_condiciones.countConditions(-1, Globals.RANGE_SET);
		if (r1 > 0)
			prunePrimary(r1, available);
		if (r2 > 0)
			pruneSecondary(r2, available);
	}

	public void recalculateAll()
	{
		String com = new String();

		entries.removeAllElements();


		long indicelimite = Globals.session.dcabecera.getLimitIndex();
		String result = "";
		ColumnBits bsc = new ColumnBits();
		ConditionSet re = new ConditionSet();
		re.copyFrom(Globals.session.mis_condiciones);

		int j = 0;


		for(int im = 1; im<=Globals.session.getRows().count(); im++){

			int iubicacion=Globals.session.getRows().get(im).getLocation();
			String mensaje= Globals.session.getRows().get(im).getMessage();

			LimitCondition lc = (LimitCondition) Globals.session.mis_condiciones.getCondition(im, Globals.LIMIT_CONDITION, 0);
			if (lc != null){
				result = lc.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.LIMIT_CONDITION, result, mensaje);

				if (result.equalsIgnoreCase(xorString("")))
				Globals.session.removeCondition(im, Globals.LIMIT_CONDITION, 0);

			}

			FigureBoard iq = (FigureBoard) Globals.session.mis_condiciones.getCondition(im, Globals.FIGURE_BOARD, 0);
			if (iq != null){
				result = iq.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.FIGURE_BOARD, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.FIGURE_BOARD, 0);

			}
			LimitsCondition idc = (LimitsCondition) Globals.session.getCondition(im, Globals.LIMITS_CONDITION, 0);
			if (idc != null) {
				result = idc.evaluate(indicelimite, iubicacion);

				addEntry(im, Globals.LIMITS_CONDITION, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.LIMITS_CONDITION, 0);
			}

			Absences lk = (Absences) Globals.session.getCondition(im, Globals.ABSENCES, 0);
			if (lk != null){
				result = lk.evaluate(indicelimite, iubicacion);

				addEntry(im, Globals.ABSENCES, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.ABSENCES, 0);
			}
			CellCondition rs = (CellCondition) Globals.session.getCondition(im, Globals.CELL_CONDITION, 0);
			if (rs != null){
				result = rs.evaluate(indicelimite, iubicacion);

				addEntry(im, Globals.CELL_CONDITION, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.CELL_CONDITION, 0);
			}

			ColumnBoard wu = (ColumnBoard) Globals.session.getCondition(im, Globals.COLUMN_BOARD, 0);
			if (wu != null){
				result = wu.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.COLUMN_BOARD, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.COLUMN_BOARD, 0);
			}

			
			


			int removis=0;
			int cantidad=0;
			boolean igual = false;
			boolean dif = false;

			CellState2 uvs = null;
			int tb = 1;
			int cm = Globals.session.mis_condiciones.countConditions(im, Globals.CELL_STATE);
			if (cm > 0) {
				uvs = (CellState2) Globals.session.getCondition(im, Globals.CELL_STATE, tb);
				while (uvs != null){
					result = uvs.describe(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.CELL_STATE, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(uvs);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					uvs = (CellState2) Globals.session.getCondition(im, Globals.CELL_STATE, tb);
				}

				if (removis == cm){
					addEntry(im, Globals.CELL_STATE, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.CELL_STATE, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.CELL_STATE, "", mensaje);
				}
			}


			tb = 1;
			int removi=0;
			int mica=0;
			 igual = false;
			 dif = false;
			ChoiceState fr = null;
			int ui = Globals.session.mis_condiciones.countConditions(im, Globals.CHOICE_STATE);
			if (ui > 0){
				fr = (ChoiceState) Globals.session.getCondition(im, Globals.CHOICE_STATE, tb);
				while (fr != null){
					result = fr.advance(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							dif = true;
							Globals.session.removeCondition(im, Globals.CHOICE_STATE, tb);
							removi++;
						}
						else{
							Globals.session.updateCondition(fr);
							igual = true;
							tb++;
							mica++;
						}
					}
					else{
						tb++;
					}
					fr = (ChoiceState) Globals.session.getCondition(im, Globals.CHOICE_STATE, tb);
				}
				if (removi == ui){
					addEntry(im, Globals.CHOICE_STATE, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.CHOICE_STATE, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.CHOICE_STATE, "", mensaje);
				}
			}

			
			SlotState bk = null;
			removis=0;
			cantidad= 0;
			 igual = false;
			 dif = false;

			tb = 0;
			int xu = Globals.session.mis_condiciones.countConditions(im, Globals.SLOT_STATE);
			if (xu > 0){
				bk = (SlotState) Globals.session.getCondition(im, Globals.SLOT_STATE, tb);
				while (bk != null){
					result = bk.applyPattern(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.SLOT_STATE, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(bk);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					bk = (SlotState) Globals.session.getCondition(im, Globals.SLOT_STATE, tb);
				}
				if (removis == xu){
					addEntry(im, Globals.SLOT_STATE, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.SLOT_STATE, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.SLOT_STATE, "", mensaje);
				}
			}


			LineCondition ej = null;
			removis=0;
			cantidad= 0;
			igual = false;
			dif = false;
			tb = 0;
			int vm = Globals.session.mis_condiciones.countConditions(im, Globals.LINE_CONDITION);
			if (vm > 0){
				ej = (LineCondition) Globals.session.getCondition(im, Globals.LINE_CONDITION, tb);
				while (ej != null){
					result = ej.evaluate(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.LINE_CONDITION, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(ej);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					ej = (LineCondition) Globals.session.getCondition(im, Globals.LINE_CONDITION, tb);
				}
				if (removis == vm){
					addEntry(im, Globals.LINE_CONDITION, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.LINE_CONDITION, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.LINE_CONDITION, "", mensaje);
				}
			}

			cantidad= 0;
			removis=0;
			igual = false;
			dif = false;

			GroupState ad = null;
			tb = 0;
			xu = Globals.session.mis_condiciones.countConditions(im, Globals.GROUP_STATE);
			if (xu > 0){
				ad = (GroupState) Globals.session.getCondition(im, Globals.GROUP_STATE, tb);
				while (ad != null){
					result = ad.applyPattern(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.GROUP_STATE, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(ad);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					ad = (GroupState) Globals.session.getCondition(im, Globals.GROUP_STATE, tb);
				}
				if (removis == xu){
					addEntry(im, Globals.GROUP_STATE, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.GROUP_STATE, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.GROUP_STATE, "", mensaje);
				}
			}

			// Condiciones de tabla de largas
			tb = 0;
			LongTable ia = (LongTable) Globals.session.getCondition(im, Globals.LONG_TABLE, tb);
			if (ia != null){
				result = ia.update(indicelimite, iubicacion);
				addEntry(im, Globals.LONG_TABLE, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.LONG_TABLE, tb);
			}

			int repi=0;
			int lj=0;
			// Condiciones para el referenciado de bet colupmns
			BetColumn st = null;
			igual = false;
			dif = false;
			ui = Globals.session.mis_condiciones.countConditions(im, Globals.BET_COLUMN);
			if (ui > 0){
				repi = 0;
				st = (BetColumn) Globals.session.getCondition(im, Globals.BET_COLUMN, tb);
				while (st != null){

					result = st.advanceValues(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.BET_COLUMN, tb);
							dif = true;
							repi++;
						}
						else{
							Globals.session.updateCondition(st);
							igual = true;
							tb++;
							lj++;
						}
					}
					else{
						tb++;
					}
					st = (BetColumn) Globals.session.getCondition(im, Globals.BET_COLUMN, tb);
				}

				if (repi == ui){
					addEntry(im, Globals.BET_COLUMN, xorString(""), mensaje);
				}else if(igual || dif){
					
					addEntry(im, Globals.BET_COLUMN, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.BET_COLUMN, "", mensaje);
				}

			}

			
			ByteTables kti = (ByteTables) Globals.session.getCondition(im, Globals.BYTE_TABLES, 0);
			if (kti != null){
				result = kti.describe(indicelimite, iubicacion);
				addEntry(im, Globals.BYTE_TABLES, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.BYTE_TABLES, 0);
			}



			SolverState2 ls = null;
			removis=0;
			cm = 0;
			igual = false;
			dif = false;

			tb = 0;
			ui = Globals.session.mis_condiciones.countConditions(im, Globals.SOLVER_STATE2);
			if (ui > 0){
				ls = (SolverState2) Globals.session.getCondition(im, Globals.SOLVER_STATE2, tb);
				while (ls != null){
					result = ls.resolve(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.SOLVER_STATE2, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(ls);
							igual = true;
							tb++;
							cm++;
						}
					}
					else{
						tb++;
					}
					ls = (SolverState2) Globals.session.getCondition(im, Globals.SOLVER_STATE2, tb);
				}
				if (removis == ui){
					addEntry(im, Globals.SOLVER_STATE2, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.SOLVER_STATE2, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.SOLVER_STATE2, "", mensaje);
				}
			}

			removis=0;
			cm = 0;
			igual = false;
			dif = false;

			SolverState hl = null;
			tb = 0;
			ui = Globals.session.mis_condiciones.countConditions(im, Globals.SOLVER_STATE);
			if (ui > 0){
				hl = (SolverState) Globals.session.getCondition(im, Globals.SOLVER_STATE, tb);
				while (hl != null){
					result = hl.describeChange(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.SOLVER_STATE, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(hl);
							igual = true;
							tb++;
							cm++;
						}
					}
					else{
						tb++;
					}
					hl = (SolverState) Globals.session.getCondition(im, Globals.SOLVER_STATE, tb);
				}

				if (removis == ui){
					addEntry(im, Globals.SOLVER_STATE, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.SOLVER_STATE, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.SOLVER_STATE, "", mensaje);
				}

			}
			
			
			removis=0;
			j = 0;
			igual = false;
			dif = false;
			
			

			tb = 0;
			ui = Globals.session.mis_condiciones.countConditions(im, Globals.COUNTER_GRID);
			if (ui > 0){
				CounterGrid jk = (CounterGrid) Globals.session.getCondition(im, Globals.COUNTER_GRID, tb);
				while (jk != null){
					result = jk.solve(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.COUNTER_GRID, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(jk);
							igual = true;
							tb++;
							j++;
						}
					}
					else{
						tb++;
					}
					jk = (CounterGrid) Globals.session.getCondition(im, Globals.COUNTER_GRID, tb);
				}

				if (removis == ui){
					addEntry(im, Globals.COUNTER_GRID, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.COUNTER_GRID, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.COUNTER_GRID, "", mensaje);
				}
			}


			removis=0;
			j = 0;
			igual = false;
			dif = false;
			
			CountedPatternFilter xi = null;
			tb = 0;
			ui = Globals.session.mis_condiciones.countConditions(im, Globals.COUNTED_PATTERN_FILTER);
			if (ui > 0){
				xi = (CountedPatternFilter) Globals.session.getCondition(im, Globals.COUNTED_PATTERN_FILTER, tb);
				while (xi != null){
					result = xi.filter(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.COUNTED_PATTERN_FILTER, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(xi);
							igual = true;
							tb++;
							j++;
						}
					}
					else{
						tb++;
					}
					xi = (CountedPatternFilter) Globals.session.getCondition(im, Globals.COUNTED_PATTERN_FILTER, tb);
				}

				if (removis == ui){
					addEntry(im, Globals.COUNTED_PATTERN_FILTER, xorString(""), mensaje);
				}else if(igual || dif){
					addEntry(im, Globals.COUNTED_PATTERN_FILTER, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.COUNTED_PATTERN_FILTER, "", mensaje);
				}
			}


			PatternFilter ww = (PatternFilter) Globals.session.getCondition(im, Globals.PATTERN_FILTER, 0);
			if (ww != null){
				result = ww.filter(indicelimite, iubicacion);
				addEntry(im, Globals.PATTERN_FILTER, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.PATTERN_FILTER, 0);
			}

			ScoreTable ts = (ScoreTable) Globals.session.getCondition(im, Globals.SCORE_TABLE, 0);
			if (ts != null){
				result = ts.applyFilter(indicelimite, iubicacion);
				addEntry(im, Globals.SCORE_TABLE, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.SCORE_TABLE, 0);
			}

			Vector rm = new Vector();
			int indice = 0;

			for (int cu = 1; cu <= Globals.MAX_COLUMNS; cu++){
				boolean tac = false;
				BitSolver hv = (BitSolver) Globals.session.getColumnCondition(im, Globals.BIT_SOLVER, cu, 0);
				if (hv != null){
					result = hv.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						Globals.session.removeColumnCondition(im, Globals.BIT_SOLVER, 0, cu, 0);
						tac = true;
					}
					else{
						hv.setLeftBound(cu - indice);
						tac = false;
					}
				}
				Figure kl = (Figure) Globals.session.getColumnCondition(im, Globals.FIGURE, cu, 0);
				if (kl != null){
					result = kl.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						Globals.session.removeColumnCondition(im, Globals.FIGURE, 0, cu, 0);
						if (!tac && hv == null) tac = true;
					}
					else{
						kl.setColumn(cu - indice);
						tac = false;
					}
				}
				LinkRecordC fd = (LinkRecordC) Globals.session.getColumnCondition(im, Globals.LINK_RECORD, cu, 0);
				if (fd != null){
					result = fd.evaluate(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						Globals.session.removeColumnCondition(im, Globals.LINK_RECORD, 0, cu, 0);
						if (!tac && hv == null && kl == null) tac = true;
					}
					else{
						fd.setColumn(cu - indice);
						tac = false;
					}
				}
				Piece eh = (Piece) Globals.session.getColumnCondition(im, Globals.PIECE, cu, 0);
				if (eh != null){
					result = eh.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						Globals.session.removeColumnCondition(im, Globals.PIECE, 0, cu, 0);
						tac = true;
					}
					else{
						eh.setColumn(cu - indice);
						tac = false;
					}
				}
				TileGrid ie = (TileGrid) Globals.session.getColumnCondition(im, Globals.TILE_GRID, cu, 0);
				if (ie != null){
					result = ie.evaluateNext(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						Globals.session.removeColumnCondition(im, Globals.TILE_GRID, 0, cu, 0);
						tac = true;
					}
					else{
						ie.setSlotD(cu - indice);
						tac = false;
					}
				}
				PatternRow qy = (PatternRow) Globals.session.getColumnCondition(im, Globals.PATTERN_ROW, cu, 0);
				if (qy != null){
					result = qy.solve(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						Globals.session.removeColumnCondition(im, Globals.PATTERN_ROW, 0, cu, 0);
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
				CandidateSet l = (CandidateSet) Globals.session.getColumnCondition(im, Globals.CANDIDATE_SET, cu, yu);
				while (l != null){

					result = l.refine(indicelimite, iubicacion);
					rm.addElement(result);
					if (result.equalsIgnoreCase(xorString(""))){
						yu++;
						Globals.session.removeColumnCondition(im, Globals.CANDIDATE_SET, 0, cu, dj);
					}
					else{
						l.setDepth(cu - indice);
						tac = false;
						dj++;
					}
					l = (CandidateSet) Globals.session.getColumnCondition(im, Globals.CANDIDATE_SET, cu, dj);
				}
				if (yu - 1 == dj && dj != 0) tac = true;
				if (tac == true) indice++;
			}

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

					if (com.length() == 0) doc = true;
				}
				if (yep == false && doc == false){
					addEntry(im, Globals.FIGURE, xorString(""), mensaje);

				}else if(yep == false && nop == false){
					addEntry(im, Globals.FIGURE, "", mensaje);

				}else{
					addEntry(im, Globals.FIGURE, xorString(""), mensaje);

				}

			}


			tb = 0;
			AmbiguousLimit hm = (AmbiguousLimit) Globals.session.mis_condiciones.getCondition(im, Globals.AMBIGUOUS_LIMIT, tb);
			if (hm != null){
				result = hm.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.AMBIGUOUS_LIMIT, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.AMBIGUOUS_LIMIT, 0);
			}

			SimpleFigureBoard ef = (SimpleFigureBoard) Globals.session.mis_condiciones.getCondition(im, Globals.SIMPLE_FIGURE_BOARD, 0);
			if (ef != null){
				result = ef.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.SIMPLE_FIGURE_BOARD, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.SIMPLE_FIGURE_BOARD, 0);

			}


			AmbiguousRun kv = (AmbiguousRun) Globals.session.getCondition(im, Globals.AMBIGUOUS_RUN, 0);
			if (kv != null){
				result = kv.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.AMBIGUOUS_RUN, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.AMBIGUOUS_RUN, 0);
			}

			PlainColumnBoard jq = (PlainColumnBoard) Globals.session.getCondition(im, Globals.PLAIN_COLUMN_BOARD, 0);
			if (jq != null){
				result = jq.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.PLAIN_COLUMN_BOARD, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.PLAIN_COLUMN_BOARD, 0);


			}

			
			cantidad= 0;
			removis=0;
			igual = false;
			dif = false;

			SimpleCountedPatternFilter sx = null;
			tb = 0;
			ui = Globals.session.mis_condiciones.countConditions(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER);
			if (ui > 0){
				sx = (SimpleCountedPatternFilter) Globals.session.getCondition(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER, tb);
				while (sx != null){
					result = sx.evaluate(indicelimite, iubicacion);
					if (result.length() > 0){
						if (result.equalsIgnoreCase(xorString(""))){
							Globals.session.removeCondition(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER, tb);
							dif = true;
							removis++;
						}
						else{
							Globals.session.updateCondition(sx);
							igual = true;
							tb++;
							cantidad++;
						}
					}
					else{
						tb++;
					}
					sx = (SimpleCountedPatternFilter) Globals.session.getCondition(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER, tb);
				}
				
				if (removis == ui){
					addEntry(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER, xorString(""), mensaje);
				}
				else if(igual || dif){
					addEntry(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER, xorString(""), mensaje);
				}else{
					addEntry(im, Globals.SIMPLE_COUNTED_PATTERN_FILTER, "", mensaje);
				}
			}

			MaskSolver fi = (MaskSolver) Globals.session.getCondition(im, Globals.MASK_SOLVER, 1);
			if (fi != null){
				result = fi.solve(indicelimite, iubicacion);
				addEntry(im, Globals.MASK_SOLVER, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.MASK_SOLVER, 1);
			}


			SimplePatternFilter mk = (SimplePatternFilter) Globals.session.getCondition(im, Globals.SIMPLE_PATTERN_FILTER, 0);
			if (mk != null){
				result = mk.evaluate(indicelimite, iubicacion);
				addEntry(im, Globals.SIMPLE_PATTERN_FILTER, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.SIMPLE_PATTERN_FILTER, 0);

			}


			ConditionRecord me = (ConditionRecord) Globals.session.getCondition(im, Globals.CONDITION_RECORD, 0);
			if (me != null)
			{
				result = me.evaluate(Globals.session.mis_condiciones.getRowValue(im));
				addEntry(im, Globals.CONDITION_RECORD, result, mensaje);
				if (result.equalsIgnoreCase(xorString("")))
					Globals.session.removeCondition(im, Globals.CONDITION_RECORD, 0);

			}
		}

		syncCounts();
		showResultDialog();


	}

	private void showResultDialog()
	{
		ListPanel rm = null;
		if (dialog!=null)
			rm = new ListPanel(dialog, entries);
		else if (frame!=null)
			rm = new ListPanel(frame, entries);
		if (rm!=null)
			retorno=rm.showDialog();

	}

	private void addEntry(int i1, int ty, String rs, String x1)
	{

		entries.addElement(new Integer(i1));
		entries.addElement(new Integer(ty));

		entries.addElement(rs);
		entries.addElement(x1);
	}


	private void prunePrimary(int r1, int total)
	{
		int ui = 0;
		int hits = 0;
		String com = "";
		if (total < 2){
			if (r1 > 0){
				for (int i = 0; i < r1; i++){
					Globals.session.removeCondition(-1, Globals.SCHEDULE, i);
				}
				addEntry(-1, Globals.SCHEDULE, xorString(""), com);
			}
		}
		else{
			int i = 0;
			int just = 0;
			int mav = 0;
			int hj = 0;
			com = "";
			Schedule qwr = (Schedule) Globals.session.mis_condiciones.getCondition(-1, Globals.SCHEDULE, i);
			while (qwr != null){
				boolean trono = false;
				int[] indices = qwr.getValues();
				ArrayList punteros = new ArrayList();
				ArrayList tipos = new ArrayList();
				for (int g = 0; g < indices.length; g++){
					ConditionRecord rt = (ConditionRecord) Globals.session.mis_condiciones.getCondition(indices[g], Globals.CONDITION_RECORD, 0);
					if (rt != null){
						punteros.add(new Integer(rt.getPointer()));
						tipos.add(new Integer(rt.getType()));
					}
					else{

						hj++;
						Globals.session.removeCondition(-1, Globals.SCHEDULE, i);
						trono = true;
						g = indices.length; // Abandonar cuando el registro no existe.
					}
				}
				if (!trono){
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
							Globals.session.removeCondition(-1, Globals.SCHEDULE, i);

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
				qwr = (Schedule) Globals.session.mis_condiciones.getCondition(-1, Globals.SCHEDULE, i);
			}
			if (r1 > 0){
				if (hj == r1){
					addEntry(-1, Globals.SCHEDULE, xorString(""), com);
				}
				else if (just + hj > 0){
					addEntry(-1, Globals.SCHEDULE, xorString(""), com);
				}
				else{
					addEntry(-1, Globals.SCHEDULE, "", com);
				}
			}
		}

	}

	private void pruneSecondary(int r2, int total)
	{
		int ui = 0;
		int hits = 0;
		String com = "";
		if (total < 2){
			if (r2 > 0){
				for (int i = 0; i < r2; i++){
					Globals.session.removeCondition(-1, Globals.RANGE_SET, i);
				}
				addEntry(-1, Globals.RANGE_SET, xorString(""), com);
			}
		}
		else{
			int i = 0;
			int just = 0;
			int mav = 0;
			int hj = 0;
			com = "";
			RangeSet qw = (RangeSet) Globals.session.mis_condiciones.getCondition(-1, Globals.RANGE_SET, i);
			while (qw != null){
				boolean trono = false;
				int[] indices = qw.getValues();
				ArrayList punteros = new ArrayList();
				ArrayList tipos = new ArrayList();
				for (int g = 0; g < indices.length; g++){
					ConditionRecord rt = (ConditionRecord) Globals.session.mis_condiciones.getCondition(indices[g], Globals.CONDITION_RECORD, 0);
					if (rt != null){
						punteros.add(new Integer(rt.getPointer()));
						tipos.add(new Integer(rt.getType()));
					}
					else{
						hj++;
						Globals.session.removeCondition(-1, Globals.RANGE_SET, i);
						trono = true;
						g = indices.length; // Abandonar cuando el registro no existe.
					}
				}
				if (!trono){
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
							Globals.session.removeCondition(-1, Globals.RANGE_SET, i);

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
				qw = (RangeSet) Globals.session.mis_condiciones.getCondition(-1, Globals.RANGE_SET, i);
			}
			if (r2 > 0){
				if (hj == r2){
					addEntry(-1, Globals.RANGE_SET, xorString(""), com);
				}
				else if (just + hj > 0){
					addEntry(-1, Globals.RANGE_SET, xorString(""), com);
				}
				else{
					addEntry(-1, Globals.RANGE_SET, "", com);
				}
			}
		}

	}
	// Decodes a string by XOR with a repeating five-character key.
	private static String xorString(String  data) {
		char[]  chars = data.toCharArray();
		int  len1 = chars.length;
		for(int  i = 0; i < len1; i++) 
		chars[i] = (char)(chars[i] ^ (i%5==0 ? '\\' : (i%5==1 ? 'q' :(i%5==2? 'h' :(i%5==3? ';': 'D')))));
		return  new String(chars);
	}
}
