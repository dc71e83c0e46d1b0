/*
 * Holds a set of condition objects of many classes in one Vector, plus a separate column table of
 * Selection entries. It reads and writes both to object streams, and copies, searches, sorts and
 * compares them. Each condition is identified by three ints pulled per class by valuesOf, plus two
 * limit ints from limitsOf for the subgroup classes; put, find, findFull and the remove methods
 * all match through matchesValues and matchesLimits. A stream carries the table first and then the
 * condition records, so load calls readTable before its record loop and save writes the table
 * before the conditions. The mi_ fields supply the classes that each getClass() test compares
 * against, so they must stay non-null.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/*
Este objeto contiene las condiciones generales (Cond_generales) y la tabla de columnas.
*/

public class ConditionSet{

	/**
	 * Each of these fields is the class template that the getClass() tests in save, copyFrom,
	 * sameAs, matches, valuesOf and limitsOf compare against. load also reassigns the field for
	 * the kind it reads, so after a load it refers to the last record of that kind.
	 */
	public Solver mi_limites;
	public Figures mi_figuras;
	public GuessBoard mi_aciertos_col_base;
	public RelatedHits mi_ac_relacionados;
	public Grid mi_ac_acumulados;
	public ColumnXHits mi_col_x_aciertos;
	public CompleteColumnHits mi_col_completas_acertadas;

	/**
	 * The same double role holds here: each field is a class template and, after load, the last
	 * record read of its kind.
	 */
	public ColumnElimination mi_elimin_columnas;
	public GameState mi_ac_condicionados;
	public LimitSignsInRow mi_lim_signos_seguidos;
	public Interruptions mi_interrupciones;
	public Layout mi_patron_individual;
	public ExtendedLayout mi_patron_relacionado;
	public Coincidences mi_coincidencias;
	public Valuations mi_valoraciones;

	/**
	 * Subgroup condition classes. For SubgroupLimits, Board, Hints, Layout2,
	 * SubgroupIndividualPattern and SubgroupPatternRelated, matching also compares the two ints
	 * returned by limitsOf.
	 */
	public SubgroupRelatedLimits mi_subgr_rel_lim;
	public SubgroupRelatedFigures mi_subgr_rel_fig;
	public IndependentRelatedFigures mi_figuras_indep_rel;
	public SubgroupFigureSum mi_subgr_suma_figuras;
	public SubgroupLimits mi_subg_limites;
	public Board mi_subg_figuras;
	public Hints mi_subg_lim_signos_seguidos;
	public Layout2 mi_subg_interrupciones;
	public SubgroupIndividualPattern mi_subg_patron_individual;
	public SubgroupPatternRelated mi_subg_patron_rel;
	public Absences mi_ausencias;
	public Developments mis_desarrollos;
	/**
	 * Column table, written to and read from the stream ahead of the conditions. This code
	 * addresses it with 1-based positions: get(i+1) for i from 0 to size-1.
	 */
	private ColumnList table = new ColumnList();
	/**
	 * True only while readTable is running. The stream filter installed by limitTableClasses reads
	 * this flag, so the String-only rule applies to the table and not to the condition records.
	 */
	private boolean readingTable = false;


// cabecera de la condición que se está leyendo
int state,kind,id;

/**
 * Mixed list of condition objects in stored order. put keeps at most one entry per key by
 * replacing a match in place, and sort reorders the list by the long built in key().
 */
public Vector Cond_generales; //aqui guardo las condiciones


/**
 * Creates one default instance of every condition class, so that each getClass() comparison has a
 * non-null template before any load or put.
 */
public ConditionSet(){
	mi_limites = new Solver();
	mi_figuras = new Figures();
	mi_aciertos_col_base = new GuessBoard();
	mi_ac_relacionados = new RelatedHits();
	mi_ac_acumulados = new Grid();
	mi_col_x_aciertos = new ColumnXHits();
	mi_col_completas_acertadas = new CompleteColumnHits();
	mi_elimin_columnas = new ColumnElimination();
	mi_ac_condicionados = new GameState();
	mi_lim_signos_seguidos = new LimitSignsInRow();
	mi_interrupciones = new Interruptions();
	mi_patron_individual = new Layout();
	mi_patron_relacionado = new ExtendedLayout();
	mi_coincidencias = new Coincidences();
	mi_valoraciones = new Valuations();
	mi_subgr_rel_lim = new SubgroupRelatedLimits();
	mi_subgr_rel_fig = new SubgroupRelatedFigures();
	mi_figuras_indep_rel = new IndependentRelatedFigures();
	mi_subgr_suma_figuras = new SubgroupFigureSum();
	mi_subg_limites = new SubgroupLimits();
	mi_subg_figuras = new Board();
	mi_subg_lim_signos_seguidos = new Hints();
	mi_subg_interrupciones = new Layout2();
	mi_subg_patron_individual = new SubgroupIndividualPattern();
	mi_subg_patron_rel = new SubgroupPatternRelated();
	mi_ausencias = new Absences();
	mis_desarrollos = new Developments();
	Cond_generales = new Vector();
}

/**
 * Reads the column table, then condition records until the stream reports no more bytes. Each
 * record is three header ints (state, kind, id) followed by a body that the class chosen by kind
 * reads itself. Returns true if conditions were read or the table was non-empty, and false on an
 * IOException or when neither was present.
 */
public boolean load(ObjectInputStream in){
	try{
	    // The table must come off the stream first; the condition records start only after it.
	    boolean tabled = readTable(in);
		// If nothing follows the table, the existing conditions are left untouched, and the result
		// depends only on whether the table was read.
		if (in.available()>0){
			// Clearing here means the loaded records replace the current set rather than adding to
			// it.
			Cond_generales.removeAllElements();
			// Cargar condiciones
			state = 0; int i = 0;
			// The loop ends in two ways: available() reports zero bytes, or a header carries state
			// -1, in which case its body is still read first.
			while (state != -1){
				if (in.available()>0){
					// The header is stored in the shared fields state, kind and id, and passed to
					// the new condition. Depending on the class, it goes through the constructor
					// or through setCounts/setKey after the body.
					state = in.readInt();
					kind = in.readInt();
					id = in.readInt();
					// Kinds 11, 15, 16 and 26, and any kind not listed, consume only the header;
					// no body is read for them. Every other kind goes through put, so a record
					// whose key equals an earlier one replaces it in place.
					if (kind==AppConfig.CODE_1){
						// The field is replaced with a fresh instance so that put stores a
						// distinct object rather than one already held in the Vector.
						mi_limites = null;
						mi_limites = new Solver();
						mi_limites.readState(in);
						// For this class the header is applied after readState, not through the
						// constructor as in most other branches.
						mi_limites.setCounts(state,kind,id);
						put(mi_limites);
					}else if (kind==AppConfig.CODE_2){
						mi_figuras = null;
						mi_figuras = new Figures();
						mi_figuras.readState(in);
						mi_figuras.setKey(state,kind,id);
						put(mi_figuras);
					}else if (kind==AppConfig.CODE_3){
						mi_aciertos_col_base = null;
						mi_aciertos_col_base = new GuessBoard(state,kind,id,0);
						mi_aciertos_col_base.readFrom(in);
						put(mi_aciertos_col_base);
					}else if (kind==AppConfig.CODE_4){
						mi_ac_relacionados = null;
						mi_ac_relacionados = new RelatedHits(state,kind,id);
						mi_ac_relacionados.readState(in);
						put(mi_ac_relacionados);
					}else if (kind==AppConfig.CODE_5){
						mi_ac_acumulados = null;
						mi_ac_acumulados = new Grid(state,kind,id);
						mi_ac_acumulados.readFrom(in);
						put(mi_ac_acumulados);
					}else if (kind==AppConfig.CODE_6){
						mi_col_x_aciertos = null;
						mi_col_x_aciertos = new ColumnXHits(state,kind,id);
						mi_col_x_aciertos.readState(in);
						put(mi_col_x_aciertos);
					}else if (kind==AppConfig.CODE_7){
						mi_col_completas_acertadas = null;
						mi_col_completas_acertadas = new CompleteColumnHits(state,kind,id);
						mi_col_completas_acertadas.readState(in);
						put(mi_col_completas_acertadas);
					}else if (kind==AppConfig.CODE_8){
						mi_ac_condicionados = null;
						mi_ac_condicionados = new GameState(state,kind,id);
						mi_ac_condicionados.readFrom(in);
						put(mi_ac_condicionados);
					}else if (kind==AppConfig.CODE_9){
						mi_elimin_columnas = null;
						mi_elimin_columnas = new ColumnElimination(state,kind,id);
						mi_elimin_columnas.readState(in);
						put(mi_elimin_columnas);
					}else if (kind==AppConfig.CODE_10){
						mi_lim_signos_seguidos = null;
						mi_lim_signos_seguidos = new LimitSignsInRow(state,kind,id);
						mi_lim_signos_seguidos.readState(in);
						put(mi_lim_signos_seguidos);
					}else if (kind==AppConfig.CODE_11){
						//se ignora
					}else if (kind==AppConfig.CODE_12){
						mi_interrupciones = null;
						mi_interrupciones = new Interruptions(state,kind,id);
						mi_interrupciones.readState(in);
						put(mi_interrupciones);
					}else if (kind==AppConfig.CODE_13){
						mi_patron_individual = null;
						mi_patron_individual = new Layout(state,kind,id);
						mi_patron_individual.readLayout(in);
						put(mi_patron_individual);
					}else if (kind==AppConfig.CODE_14){
						mi_patron_relacionado = null;
						mi_patron_relacionado = new ExtendedLayout(state,kind,id);
						mi_patron_relacionado.readLayout(in);
						put(mi_patron_relacionado);
					}else if (kind==AppConfig.CODE_15){
						//se ignora
					}else if (kind==AppConfig.CODE_16){
						//se ignora
					}else if (kind==AppConfig.CODE_17){
						mi_coincidencias = null;
						mi_coincidencias = new Coincidences(state,kind,id);
						mi_coincidencias.readState(in);
						put(mi_coincidencias);
					}else if (kind==AppConfig.CODE_18){
						mi_valoraciones = null;
						mi_valoraciones = new Valuations(state,kind,id);
						mi_valoraciones.readState(in);
						put(mi_valoraciones);
					}else if (kind==AppConfig.CODE_19){
						mi_subgr_rel_lim = null;
						mi_subgr_rel_lim = new SubgroupRelatedLimits(state,kind,id);
						mi_subgr_rel_lim.readState(in);
						put(mi_subgr_rel_lim);
					}else if (kind==AppConfig.CODE_20){
						mi_subgr_rel_fig = null;
						mi_subgr_rel_fig = new SubgroupRelatedFigures(state,kind,id);
						mi_subgr_rel_fig.readState(in);
						put(mi_subgr_rel_fig);
					}else if (kind==AppConfig.CODE_21){
						mi_figuras_indep_rel = null;
						mi_figuras_indep_rel = new IndependentRelatedFigures(state,kind,id);
						mi_figuras_indep_rel.readState(in);
						put(mi_figuras_indep_rel);
					}else if (kind==AppConfig.CODE_22){
						mi_subgr_suma_figuras = null;
						mi_subgr_suma_figuras = new SubgroupFigureSum(state,kind,id);
						mi_subgr_suma_figuras.readState(in);
						put(mi_subgr_suma_figuras);
					}else if (kind==AppConfig.CODE_23){
						mi_subg_limites = null;
						mi_subg_limites = new SubgroupLimits(state,kind,id);
						mi_subg_limites.readState(in);
						put(mi_subg_limites);
					}else if (kind==AppConfig.CODE_24){
						mi_subg_figuras = null;
						mi_subg_figuras = new Board(state,kind,id);
						mi_subg_figuras.readState(in);
						put(mi_subg_figuras);
					}else if (kind==AppConfig.CODE_25){
						mi_subg_lim_signos_seguidos = null;
						mi_subg_lim_signos_seguidos = new Hints(state,kind,id);
						mi_subg_lim_signos_seguidos.readState(in);
						put(mi_subg_lim_signos_seguidos);
					}else if (kind==AppConfig.CODE_26){
						//se ignora
					}else if (kind==AppConfig.CODE_27){
						mi_subg_interrupciones = null;
						mi_subg_interrupciones = new Layout2(state,kind,id);
						mi_subg_interrupciones.readState(in);
						put(mi_subg_interrupciones);
					}else if (kind==AppConfig.CODE_28){
						mi_subg_patron_individual = null;
						mi_subg_patron_individual = new SubgroupIndividualPattern(state,kind,id);
						mi_subg_patron_individual.readState(in);
						put(mi_subg_patron_individual);
					}else if (kind==AppConfig.CODE_29){
						mi_subg_patron_rel = null;
						mi_subg_patron_rel = new SubgroupPatternRelated(state,kind,id);
						mi_subg_patron_rel.readState(in);
						put(mi_subg_patron_rel);
					}else if (kind==AppConfig.CODE_30){
						mi_ausencias = null;
						mi_ausencias = new Absences(state,kind,id);
						mi_ausencias.readState(in);
						put(mi_ausencias);
					}else if (kind==AppConfig.CODE_31){
						mis_desarrollos = null;
						// This branch builds Developments with no arguments, so the three header
						// ints just read are not passed to it.
						mis_desarrollos = new Developments();
						mis_desarrollos.readState(in);
						put(mis_desarrollos);
					}
				}else{
					// Setting state to -1 is what ends the loop once the stream has no bytes left.
					state=-1;
				}
			}
			// ya terminé de cargar las condiciones
			return true;
		}
		else if (tabled) return true;
		else return false;
	}catch(IOException e){
		// The message prefix comes from decode; the exception text follows it on standard output.
		System.out.println(decode("")+e.getMessage());
		return false;
	}
}

/**
 * Writes the table, then each condition body in the Vector's order through its class's own writer.
 * Dispatch uses the exact class, so an element whose class is not among the templates writes
 * nothing. load expects three header ints before each body, and nothing is written between
 * conditions here, so any such header must come from the per-class writers for the stream to load
 * back. Write errors for the table are printed and swallowed inside writeTable.
 */
public boolean save(ObjectOutputStream out){
	// Empezare guardando la tabla de las condiciones
	writeTable(out);
	// Guardar condiciones
	for (int i=0;i<Cond_generales.size();i++){
		if (Cond_generales.elementAt(i).getClass()==mi_limites.getClass()) ((Solver)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_figuras.getClass()) ((Figures)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_aciertos_col_base.getClass()) ((GuessBoard)Cond_generales.elementAt(i)).writeTo(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_ac_relacionados.getClass()) ((RelatedHits)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_ac_acumulados.getClass()) ((Grid)Cond_generales.elementAt(i)).writeTo(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_col_x_aciertos.getClass()) ((ColumnXHits)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_col_completas_acertadas.getClass()) ((CompleteColumnHits)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_elimin_columnas.getClass()) ((ColumnElimination)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_ac_condicionados.getClass()) ((GameState)Cond_generales.elementAt(i)).writeTo(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_lim_signos_seguidos.getClass()) ((LimitSignsInRow)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_interrupciones.getClass()) ((Interruptions)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_patron_individual.getClass()) ((Layout)Cond_generales.elementAt(i)).writeLayout(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_patron_relacionado.getClass()) ((ExtendedLayout)Cond_generales.elementAt(i)).writeLayout(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_coincidencias.getClass()) ((Coincidences)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_valoraciones.getClass()) ((Valuations)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subgr_rel_lim.getClass()) ((SubgroupRelatedLimits)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subgr_rel_fig.getClass()) ((SubgroupRelatedFigures)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_figuras_indep_rel.getClass()) ((IndependentRelatedFigures)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subgr_suma_figuras.getClass()) ((SubgroupFigureSum)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subg_limites.getClass()) ((SubgroupLimits)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subg_figuras.getClass()) ((Board)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subg_lim_signos_seguidos.getClass()) ((Hints)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subg_interrupciones.getClass()) ((Layout2)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subg_patron_individual.getClass()) ((SubgroupIndividualPattern)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_subg_patron_rel.getClass()) ((SubgroupPatternRelated)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mi_ausencias.getClass()) ((Absences)Cond_generales.elementAt(i)).writeState(out);
		else
		if (Cond_generales.elementAt(i).getClass()==mis_desarrollos.getClass()) ((Developments)Cond_generales.elementAt(i)).writeState(out);
	}	
	// Always returns true; failures while writing are not reflected in the result.
	return true;
}

/**
 * Replaces this set's conditions with new instances rebuilt from the other set's getters. Only the
 * classes tested below are rebuilt; an element of any other class adds nothing to this set. The
 * column table is not touched.
 */
public boolean copyFrom(ConditionSet condition){
	// Clearing first makes this a replacement rather than a merge.
	Cond_generales.removeAllElements();
	for (int i=0;i<condition.Cond_generales.size();i++)
	{
		// This is a separate if from the chain that follows. Because a Solver's class cannot equal
		// Figures or any later class, each element still adds at most one copy.
		if (condition.Cond_generales.elementAt(i).getClass()==mi_limites.getClass())
		{
			Solver one = (Solver)condition.Cond_generales.elementAt(i);
			// The copy is built from the getter values rather than by sharing the source object.
			Solver two = new Solver(one.getRows(),one.getColumns(),one.getRowMask(),one.getColMask(),one.getBoxMask());
			Cond_generales.addElement(two);
		}
		if (condition.Cond_generales.elementAt(i).getClass()==mi_figuras.getClass())
		{
				Figures one = (Figures)condition.Cond_generales.elementAt(i);
				Figures two = new Figures(one.getRow(),one.getColumn(),one.getMask(),one.getCount());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_lim_signos_seguidos.getClass())
		{
				LimitSignsInRow one = (LimitSignsInRow)condition.Cond_generales.elementAt(i);
				LimitSignsInRow two = new LimitSignsInRow(one.getRow(),one.getColumn(),one.getSize(),one.getCount(),one.getLimit(),one.getMask(),one.getFlags());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_ausencias.getClass())
		{
				Absences one = (Absences)condition.Cond_generales.elementAt(i);
				Absences two = new Absences(one.getRow(),one.getColumn(),one.getSize(),one.getCount(),one.getLimit(),one.getMask(),one.getFlags());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_interrupciones.getClass())
		{
				Interruptions one = (Interruptions)condition.Cond_generales.elementAt(i);
				Interruptions two = new Interruptions(one.getRow(),one.getColumn(),one.getSize(),one.getCount(),one.getMask());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_coincidencias.getClass())
		{
				Coincidences one = (Coincidences)condition.Cond_generales.elementAt(i);
				Coincidences two = new Coincidences(one.getRow(),one.getColumn(),one.getSize(),one.getCount(),one.getLimit(),one.getFlags(),one.getExtra(),one.getMask());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_valoraciones.getClass())
		{
				Valuations one = (Valuations)condition.Cond_generales.elementAt(i);
				Valuations two = new Valuations(one.getRow(),one.getColumn(),one.getSize(),one.getMin(),one.getMax(),one.getStep(),one.getWeight(),one.getScore());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_aciertos_col_base.getClass())
		{
				GuessBoard one = (GuessBoard)condition.Cond_generales.elementAt(i);
				// The board is created with the source's column count, and its columns are then
				// filled one by one.
				GuessBoard two = new GuessBoard(one.getRound(),one.getSeed(),one.getLevel(),one.num_columnas);
				// For each column k, the column number and entry count are set first; then each of
				// the count entries is copied with its three values. For example, a column with
				// count 2 copies entries g = 0 and g = 1.
				for (int k=0;k<two.num_columnas;k++)
				{
					two.setValues(k,one.col_aciertos[k].getColumn(),one.col_aciertos[k].getCount());
					for (byte g=0;g<one.col_aciertos[k].getCount();g++)
						two.setEntry(k,g,one.col_aciertos[k].getFirst(g),one.col_aciertos[k].getSecond(g),one.col_aciertos[k].getThird(g));
				}
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_ac_relacionados.getClass())
		{
				RelatedHits one = (RelatedHits)condition.Cond_generales.elementAt(i);
				RelatedHits two = new RelatedHits(one.getRow(),one.getColumn(),one.getSize(),one.getFirstValues().length,one.getSecondValues().length,one.getFirstValues(),one.getSecondValues());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_col_x_aciertos.getClass())
		{
				ColumnXHits one = (ColumnXHits)condition.Cond_generales.elementAt(i);
				ColumnXHits two = new ColumnXHits(one.getRow(),one.getColumn(),one.getSize(),one.getValues().length,one.getMask(),one.getIndex(),one.getValues());
				Cond_generales.addElement(two);
		}
// conditions related to subgroups
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_subg_limites.getClass())
		{
				SubgroupLimits one = (SubgroupLimits)condition.Cond_generales.elementAt(i);
				SubgroupLimits two = new SubgroupLimits(one.getRow(),one.getColumn(),one.getSize(),one.getMin(),one.getMask(),one.getMax(),one.getStep(),one.getWeight(),one.getScore());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_subg_figuras.getClass())
		{
				Board one = (Board)condition.Cond_generales.elementAt(i);
				Board two = new Board(one.getRow(),one.getColumn(),one.getSize(),one.getCount(),one.getMask(),one.getLimit(),one.getSolved(),one.getFigures());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_subg_lim_signos_seguidos.getClass())
		{
				Hints one = (Hints)condition.Cond_generales.elementAt(i);
				Hints two = new Hints(one.getLevel(),one.getRowMask(),one.getColMask(),one.getHintRow(),one.getHintCol(),one.getHintBits(),one.getRowCount(),one.getColCount(),one.getBlockCount(),one.getExtraCount());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mi_subgr_rel_lim.getClass())
		{
				SubgroupRelatedLimits one = (SubgroupRelatedLimits)condition.Cond_generales.elementAt(i);
				SubgroupRelatedLimits two = new SubgroupRelatedLimits(one.getRow(),one.getColumn(),one.getSize(),one.getMin(),one.getMax(),one.getStep(),one.getWeight(),one.getScore(),one.getBias());
				Cond_generales.addElement(two);
		}
		else if (condition.Cond_generales.elementAt(i).getClass()==mis_desarrollos.getClass())
		{
				Developments one = (Developments)condition.Cond_generales.elementAt(i);
				Developments two = new Developments(one.getKind(),one.getLevel(),one.getMask(),one.getCount());
				Cond_generales.addElement(two);
		}
	}
	return true;
}
	/**
	 * Replaces this table's contents with the entries of other's table, in the same order. Despite
	 * the name, the old entries are dropped rather than combined.
	 */
	public void mergeFrom(ConditionSet other)
	{
		// Removes from the highest position down to 1. Going backwards means each removeAt
		// addresses a position that still exists.
		for (int i=table.size(); i>0; i--)
		{
			table.removeAt(i);
		}
		for (int i=0; i<(other.table.size()); i++)
		{
				// Positions are 1-based, hence i+1. Whatever other.table.get returns is appended
				// as is.
				table.add(other.table.get(i+1));
		}
	}

	/**
	 * Same as mergeFrom, except that each entry is taken through shiftedAt with the given shift
	 * instead of get.
	 */
	public void mergeShifted(ConditionSet other, int shift)
	{
		for (int i=table.size(); i>0; i--)
		{
			table.removeAt(i);
		}
		for (int i=0; i<(other.table.size()); i++)
		{
				// With shift passed through, for example, a two-entry table gives shiftedAt(1,
				// shift) and then shiftedAt(2, shift).
				table.add(other.table.shiftedAt(i+1, shift));
		}
	}

	/**
	 * Stores a condition under its key. The first element that matches is replaced at the same
	 * index, keeping the list order; otherwise the condition is appended. Matching compares only
	 * the key numbers (and, for subgroup classes, the limits) against the stored element, not the
	 * stored element's class.
	 */
	public void put(Object condition)
	{
		//reemplaza la condición con la misma clave, o la añade al final
		boolean inserting_new = true;

		for (int d=0;d<Cond_generales.size();d++)
		{
			// matches reads the new item's key through its own class and compares it with
			// valuesOf/limitsOf of element d.
			if (matches(condition, d))
			{
				// Removing and then inserting at d keeps the replacement in the old element's
				// position.
				Cond_generales.remove(d);
				Cond_generales.insertElementAt(condition,d);
				inserting_new = false;
				// Forcing d to the size stops the scan, so only the first match is replaced.
				d = Cond_generales.size();
			}
		}

		if (inserting_new)
		{
			Cond_generales.addElement(condition);
		}
	}

/**
 * Removes only the first condition whose three key values equal (first, second, size). If none
 * matches, nothing changes.
 */
public void removeMatching(int first, int second, int size)
{
	for (int i =0; i<Cond_generales.size(); i++)
	{
		if (matchesValues(i, first, second, size))
		{
			Cond_generales.remove(i);
			// Ends the loop right after the removal, so later matches remain and no index shifts
			// are revisited.
			i = Cond_generales.size();
		}
	}
}

/**
 * Removes the first condition whose key equals (size, count, limit) and whose limits equal
 * (restriction, flags). Non-subgroup classes report limits {0,0}, so they can only be removed here
 * with restriction and flags both 0.
 */
public void removeByPair(int size, int count, int limit, int restriction, int flags)
{
	for (int i=0; i<Cond_generales.size(); i++)
	{
		if ((matchesValues(i,size,count,limit)) && (matchesLimits(i, restriction, flags)))
		{
			Cond_generales.remove(i);
			i = Cond_generales.size();
		}
	}
}

/**
 * Returns the first condition whose three key values equal the arguments, or null. Limits are not
 * checked, so two subgroup conditions that differ only in their limits are both reachable, but
 * this returns the earlier one.
 */
public Object find(int size, int count, int limit)
{
	for(int i=0;i<Cond_generales.size();i++){
		if (matchesValues(i,size,count,limit)){
			return Cond_generales.elementAt(i);
		}
	}
	return null;
}

/**
 * The third key value is fixed at 0, and the last two arguments become the limits. For example,
 * findPair(2,7,4,1) calls findFull(2,7,0,4,1), which needs key {2,7,0} and limits {4,1}.
 */
public Object findPair(int size, int count, int limit, int restriction)
{
	return findFull(size, count, 0, limit, restriction);
}

/**
 * Returns the first condition whose key equals (size, count, limit) and whose limitsOf pair equals
 * (restriction, flags), or null when none does.
 */
public Object findFull(int size, int count, int limit, int restriction, int flags)
{
	for (int i=0; i<Cond_generales.size(); i++)
	{
	if ((matchesValues(i, size, count, limit)) && (matchesLimits(i, restriction, flags)))
		{
			return Cond_generales.elementAt(i);
		}
	}
	return null;
}

/**
 * True when either the condition list or the column table has at least one entry. A set with only
 * a table still counts as having conditions.
 */
public boolean hasConditions()
{
	if (Cond_generales!=null)
	{
		if (Cond_generales.size()!=0) return true;
	}
	if (table != null)
		{
			if (table.size() != 0)  return true;
		}
	return false;
}

/**
 * Sorts the Vector by the long from key() over each element's valuesOf triple. Limits are not part
 * of the key, so conditions that differ only in their limits tie.
 */
public void sort()
{
	/* Orders the conditions by their key, so that two sets can be compared
	* element by element (see sameAs).
	*/
	
	int list[][] = new int[Cond_generales.size()][3];
	// One key per element, computed once before sorting so the swaps below move keys and objects
	// together.
	long total[] = new long[Cond_generales.size()];
	for (int c=0; c<Cond_generales.size(); c++)
	{
	list[c] = valuesOf(c);
	// For example, a Figures condition with row 1, column 2 and size 3 gets key(1,2,3).
	total[c] = (long) key(list[c][0], list[c][1], list[c][2]);
	}
	
	// Elements are copied into an array so the sort can swap them freely before the Vector is
	// rebuilt.
	Object data[] = new Object[Cond_generales.size()];
	for (int c=0; c<Cond_generales.size(); c++)
	{
	data[c] = Cond_generales.elementAt(c);
	}
	
	//bubble sorting algorithm
	long temp = 0;
	Object inside = null;
	// Bubble sort with size-1 passes. Only strictly greater keys are swapped, so equal keys keep
	// their earlier relative order. For example, keys [5,2,9]: the first pass swaps 5 and 2,
	// giving [2,5,9], and the second pass swaps nothing.
	for (int c=1; c<Cond_generales.size(); c++)
	{
		for (int d=0; d<(Cond_generales.size()-1); d++)
		{
			// The key and the object at d are swapped together so that they stay paired.
			if (total[d]>total[d+1])
			{
				temp = total[d];
				inside = data[d];
				total[d] = total[d+1];
				data[d] = data[d+1];
				total[d+1] = temp;
				data[d+1] = inside;
			}
		}
	}
	
	// The Vector is refilled from the sorted array; the elements are the same objects, only their
	// order changes.
	Cond_generales.removeAllElements();
	for (int c=0; c<data.length; c++)
	{
	Cond_generales.addElement(data[c]);
	}
}

//use this for the sorting algorithm
public long key(int v1, int v2, int v3)
{
	// The key places v1 in the low bits, v2 from bit 16 and v3 from bit 32. For example,
	// key(1,2,3) = 1 | 131072 | 12884901888 = 12885032961.
	long first = (long) v1;
	// The shift is done in int arithmetic and only then widened to long.
	long second = (long) (v2 << (byte) 16);
	long third = ((long) v3) << 32;
	
	// OR combines the three parts. It orders as intended only while v1 fits below bit 16 and v2
	// below bit 32, so that the parts do not overlap.
	long result = first | second | third;
	return result;
}

	/**
	 * Returns the live table object, so changes made by the caller affect this set.
	 */
	public ColumnList getTable()
	{
		return table;
	}

	/**
	 * Builds a new table and appends the entries of list from position 1 to size. Later changes to
	 * the list object itself do not affect this set's table.
	 */
	public void setTable(ColumnList list)
	{
		// Assigning a new ColumnList drops the old entries instead of appending to them.
		this.table = null;
		this.table = new ColumnList();
		for(int i=0; i<list.size(); i++)
		{
			this.table.add(list.get(i+1));
		}
	}

	/**
	 * True when both tables have the same size and, position by position, the same index, mask and
	 * label.
	 */
	public boolean sameTable(ColumnList other)
	{
		int size = table.size();

		// The size check comes first, so that the loop below can read position i+1 from both
		// tables without running past the shorter one.
		if(size!=other.size())
		{
			return false;
		}

		for(int i=0; i<size; i++)
		{
			if (table.get(i+1).getIndex()!=other.get(i+1).getIndex())
			{
				return false;
			}
			if (table.get(i+1).getMask()!=other.get(i+1).getMask())
			{
				return false;
			}
			// Labels are compared by compareTo, so equal text matches even if the String objects
			// differ.
			if (table.get(i+1).getLabel().compareTo(other.get(i+1).getLabel())!=0)
			{
				return false;
			}

		}

		return true;
	}

/**
 * Compares the conditions of two sets: same count, then the same class and per-class sameAs at
 * each position after both sets are sorted. Both this set and the other are reordered as a side
 * effect. The column tables are not compared; sameTable does that.
 */
public boolean sameAs(ConditionSet other)
{
	boolean is_equal = true;
	
	int condition_count = Cond_generales.size();
	// Different counts end the check before any sorting is done.
	if (condition_count!=other.Cond_generales.size())
	{
		return false;
	}
	
	//in order for a sameAs conditions comparison to work, both systems must store
	//conditions in exactly the same arrangement
	sort();
	// The other set must be sorted by the same key, so that equal conditions line up at the same
	// index.
	other.sort();
	
	for (int c=0; c<condition_count; c++)
	{
		// A class mismatch at any position means the sets differ, even when the keys are equal.
		if (Cond_generales.elementAt(c).getClass()!=other.Cond_generales.elementAt(c).getClass())
		{
			return false;
		}
		
		if (Cond_generales.elementAt(c).getClass()==mi_limites.getClass())
		{
			if (!((Solver)Cond_generales.elementAt(c)).sameAs((Solver)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_figuras.getClass())
		{
			if (!((Figures)Cond_generales.elementAt(c)).sameAs((Figures)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_aciertos_col_base.getClass())
		{
			if (!((GuessBoard)Cond_generales.elementAt(c)).sameAs((GuessBoard)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_ac_relacionados.getClass())
		{
			if (!((RelatedHits)Cond_generales.elementAt(c)).sameAs((RelatedHits)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_ac_acumulados.getClass())
		{
			if (!((Grid)Cond_generales.elementAt(c)).sameAs((Grid)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_col_x_aciertos.getClass())
		{
			if (!((ColumnXHits)Cond_generales.elementAt(c)).sameAs((ColumnXHits)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_col_completas_acertadas.getClass())
		{
			if (!((CompleteColumnHits)Cond_generales.elementAt(c)).sameAs((CompleteColumnHits)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_elimin_columnas.getClass())
		{
			if (!((ColumnElimination)Cond_generales.elementAt(c)).sameAs((ColumnElimination)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_ac_condicionados.getClass())
		{
			if (!((GameState)Cond_generales.elementAt(c)).sameAs((GameState)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_lim_signos_seguidos.getClass())
		{
			if (!((LimitSignsInRow)Cond_generales.elementAt(c)).sameAs((LimitSignsInRow)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_interrupciones.getClass())
		{
			if (!((Interruptions)Cond_generales.elementAt(c)).sameAs((Interruptions)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_patron_individual.getClass())
		{
			if (!((Layout)Cond_generales.elementAt(c)).sameAs((Layout)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_patron_relacionado.getClass())
		{
			if (!((ExtendedLayout)Cond_generales.elementAt(c)).sameAs((ExtendedLayout)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_coincidencias.getClass())
		{
			if (!((Coincidences)Cond_generales.elementAt(c)).sameAs((Coincidences)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_valoraciones.getClass())
		{
			if (!((Valuations)Cond_generales.elementAt(c)).sameAs((Valuations)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subgr_rel_lim.getClass())
		{
			if (!((SubgroupRelatedLimits)Cond_generales.elementAt(c)).sameAs((SubgroupRelatedLimits)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subgr_rel_fig.getClass())
		{
			if (!((SubgroupRelatedFigures)Cond_generales.elementAt(c)).sameAs((SubgroupRelatedFigures)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_figuras_indep_rel.getClass())
		{
			if (!((IndependentRelatedFigures)Cond_generales.elementAt(c)).sameAs((IndependentRelatedFigures)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subgr_suma_figuras.getClass())
		{
			if (!((SubgroupFigureSum)Cond_generales.elementAt(c)).sameAs((SubgroupFigureSum)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subg_limites.getClass())
		{
			if (!((SubgroupLimits)Cond_generales.elementAt(c)).sameAs((SubgroupLimits)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subg_figuras.getClass())
		{
			if (!((Board)Cond_generales.elementAt(c)).sameAs((Board)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subg_lim_signos_seguidos.getClass())
		{
			if (!((Hints)Cond_generales.elementAt(c)).sameAs((Hints)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subg_interrupciones.getClass())
		{
			if (!((Layout2)Cond_generales.elementAt(c)).sameAs((Layout2)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subg_patron_individual.getClass())
		{
			if (!((SubgroupIndividualPattern)Cond_generales.elementAt(c)).sameAs((SubgroupIndividualPattern)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_subg_patron_rel.getClass())
		{
			if (!((SubgroupPatternRelated)Cond_generales.elementAt(c)).sameAs((SubgroupPatternRelated)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mi_ausencias.getClass())
		{
			if (!((Absences)Cond_generales.elementAt(c)).sameAs((Absences)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
		else if (Cond_generales.elementAt(c).getClass()==mis_desarrollos.getClass())
		{
			if (!((Developments)Cond_generales.elementAt(c)).sameAs((Developments)other.Cond_generales.elementAt(c)))
			{
				return false;
			}
		}
	}
	
	// Reached only when every position passed, so the result here is always true.
	return is_equal;
}

/**
 * Decides whether element index has the same key as item. The key is read through item's class and
 * compared with valuesOf(index). For the six subgroup classes with limits, the limitsOf pair must
 * also match. An item of a class not listed here never matches, so put always appends it.
 */
private boolean matches(Object item, int index)
{
	//this is the exhaustive list
	if (item.getClass()==mi_limites.getClass())
	{
		return (matchesValues(index,((Solver)item).getRows(),((Solver)item).getColumns(),((Solver)item).getBoxes()));
	}

	else if (item.getClass()==mi_figuras.getClass())
	{
		return (matchesValues(index,((Figures)item).getRow(),((Figures)item).getColumn(),((Figures)item).getSize()));
	}

	else if (item.getClass()==mi_aciertos_col_base.getClass())
	{
		return (matchesValues(index,((GuessBoard)item).getRound(),((GuessBoard)item).getSeed(),((GuessBoard)item).getLevel()));
	}

	else if (item.getClass()==mi_ac_relacionados.getClass())
	{
		return (matchesValues(index,((RelatedHits)item).getRow(),((RelatedHits)item).getColumn(),((RelatedHits)item).getSize()));
	}

	else if (item.getClass()==mi_ac_acumulados.getClass())
	{
		return (matchesValues(index,((Grid)item).getSizeA(),((Grid)item).getSizeB(),((Grid)item).getSizeC()));
	}

	else if (item.getClass()==mi_col_x_aciertos.getClass())
	{
		return (matchesValues(index,((ColumnXHits)item).getRow(),((ColumnXHits)item).getColumn(),((ColumnXHits)item).getSize()));
	}

	else if (item.getClass()==mi_col_completas_acertadas.getClass())
	{
		return (matchesValues(index,((CompleteColumnHits)item).getRow(),((CompleteColumnHits)item).getColumn(),((CompleteColumnHits)item).getSize()));
	}

	else if (item.getClass()==mi_elimin_columnas.getClass())
	{
		return (matchesValues(index,((ColumnElimination)item).getRow(),((ColumnElimination)item).getColumn(),((ColumnElimination)item).getSize()));
	}

	else if (item.getClass()==mi_ac_condicionados.getClass())
	{
		return (matchesValues(index,((GameState)item).getAttempts(),((GameState)item).getHits(),((GameState)item).getMisses()));
	}

	else if (item.getClass()==mi_lim_signos_seguidos.getClass())
	{
		return (matchesValues(index,((LimitSignsInRow)item).getRow(),((LimitSignsInRow)item).getColumn(),((LimitSignsInRow)item).getSize()));
	}

	else if (item.getClass()==mi_interrupciones.getClass())
	{
		return (matchesValues(index,((Interruptions)item).getRow(),((Interruptions)item).getColumn(),((Interruptions)item).getSize()));
	}

	else if (item.getClass()==mi_patron_individual.getClass())
	{
		return (matchesValues(index,((Layout)item).getKind(),((Layout)item).getLevel(),((Layout)item).getIndex()));
	}

	else if (item.getClass()==mi_patron_relacionado.getClass())
	{
		return (matchesValues(index,((ExtendedLayout)item).getKind(),((ExtendedLayout)item).getLevel(),((ExtendedLayout)item).getIndex()));
	}

	else if (item.getClass()==mi_coincidencias.getClass())
	{
		return (matchesValues(index,((Coincidences)item).getRow(),((Coincidences)item).getColumn(),((Coincidences)item).getSize()));
	}

	else if (item.getClass()==mi_valoraciones.getClass())
	{
		return (matchesValues(index,((Valuations)item).getRow(),((Valuations)item).getColumn(),((Valuations)item).getSize()));
	}

	else if (item.getClass()==mi_subgr_rel_lim.getClass())
	{
		return (matchesValues(index,((SubgroupRelatedLimits)item).getRow(),((SubgroupRelatedLimits)item).getColumn(),((SubgroupRelatedLimits)item).getSize()));
	}

	else if (item.getClass()==mi_subgr_rel_fig.getClass())
	{
		return (matchesValues(index,((SubgroupRelatedFigures)item).getRow(),((SubgroupRelatedFigures)item).getColumn(),((SubgroupRelatedFigures)item).getSize()));
	}

	else if (item.getClass()==mi_figuras_indep_rel.getClass())
	{
		return (matchesValues(index,((IndependentRelatedFigures)item).getRow(),((IndependentRelatedFigures)item).getColumn(),((IndependentRelatedFigures)item).getSize()));
	}

	else if (item.getClass()==mi_subgr_suma_figuras.getClass())
	{
		return (matchesValues(index,((SubgroupFigureSum)item).getRow(),((SubgroupFigureSum)item).getColumn(),((SubgroupFigureSum)item).getSize()));
	}

	else if (item.getClass()==mi_subg_limites.getClass())
	{
		if (matchesValues(index,((SubgroupLimits)item).getRow(),((SubgroupLimits)item).getColumn(),((SubgroupLimits)item).getSize()))
		{
			// For SubgroupLimits the key alone is not enough; the min and max must also equal
			// those of the stored element.
			return (matchesLimits(index,((SubgroupLimits)item).getMin(),((SubgroupLimits)item).getMax()));
		}
		else return false;
	}

	else if (item.getClass()==mi_subg_figuras.getClass())
	{
		if (matchesValues(index,((Board)item).getRow(),((Board)item).getColumn(),((Board)item).getSize()))
		{
			return (matchesLimits(index,((Board)item).getCount(),((Board)item).getLimit()));
		}
		else return false;
	}

	else if (item.getClass()==mi_subg_lim_signos_seguidos.getClass())
	{
		if (matchesValues(index,((Hints)item).getLevel(),((Hints)item).getRowMask(),((Hints)item).getColMask()))
		{
			return (matchesLimits(index,((Hints)item).getHintRow(),((Hints)item).getHintBits()));
		}
		else return false;
	}

	else if (item.getClass()==mi_subg_interrupciones.getClass())
	{
		if (matchesValues(index,((Layout2)item).getKind(),((Layout2)item).getRows(),((Layout2)item).getCols()))
		{
			return (matchesLimits(index,((Layout2)item).getSteps(),((Layout2)item).getTurns()));
		}
		else return false;
	}

	else if (item.getClass()==mi_subg_patron_individual.getClass())
	{
		if (matchesValues(index,((SubgroupIndividualPattern)item).getRow(),((SubgroupIndividualPattern)item).getColumn(),((SubgroupIndividualPattern)item).getSize()))
		{
			return (matchesLimits(index,((SubgroupIndividualPattern)item).getMin(),((SubgroupIndividualPattern)item).getMax()));
		}
		else return false;
	}

	else if (item.getClass()==mi_subg_patron_rel.getClass())
	{
		if (matchesValues(index,((SubgroupPatternRelated)item).getRow(),((SubgroupPatternRelated)item).getColumn(),((SubgroupPatternRelated)item).getSize()))
		{
			return (matchesLimits(index,((SubgroupPatternRelated)item).getMin(),((SubgroupPatternRelated)item).getMax()));
		}
		else return false;
	}

	else if (item.getClass()==mis_desarrollos.getClass())
	{
		return (matchesValues(index,((Developments)item).getRow(),((Developments)item).getColumn(),((Developments)item).getSize()));
	}

	else if (item.getClass()==mi_ausencias.getClass())
	{
		return (matchesValues(index,((Absences)item).getRow(),((Absences)item).getColumn(),((Absences)item).getSize()));
	}

	// No listed class applied, so the item is treated as new.
	return false;
}

/**
 * Returns the two limit ints of the element at item_id, read per class. Any class without limits
 * gets {0,0}, which is why a search with limits 0,0 can match those classes.
 */
private int[] limitsOf(int item_id)
{
	int limits[] = new int[2];
	
	// The first pair is min and max. Board uses count and limit, Hints uses hint row and hint
	// bits, and Layout2 uses steps and turns.
	if (Cond_generales.elementAt(item_id).getClass()==mi_subg_limites.getClass())
	{
		limits[0] = ((SubgroupLimits)Cond_generales.elementAt(item_id)).getMin();
		limits[1] = ((SubgroupLimits)Cond_generales.elementAt(item_id)).getMax();
	}
	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_figuras.getClass())
	{
		limits[0] = ((Board)Cond_generales.elementAt(item_id)).getCount();
		limits[1] = ((Board)Cond_generales.elementAt(item_id)).getLimit();
	}
	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_lim_signos_seguidos.getClass())
	{
		limits[0] = ((Hints)Cond_generales.elementAt(item_id)).getHintRow();
		limits[1] = ((Hints)Cond_generales.elementAt(item_id)).getHintBits();
	}
	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_interrupciones.getClass())
	{
		limits[0] = ((Layout2)Cond_generales.elementAt(item_id)).getSteps();
		limits[1] = ((Layout2)Cond_generales.elementAt(item_id)).getTurns();
	}
	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_patron_individual.getClass())
	{
		limits[0] = ((SubgroupIndividualPattern)Cond_generales.elementAt(item_id)).getMin();
		limits[1] = ((SubgroupIndividualPattern)Cond_generales.elementAt(item_id)).getMax();
	}
	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_patron_rel.getClass())
	{
		limits[0] = ((SubgroupPatternRelated)Cond_generales.elementAt(item_id)).getMin();
		limits[1] = ((SubgroupPatternRelated)Cond_generales.elementAt(item_id)).getMax();
	}
	
	// The array stays at {0,0} when no branch matched.
	return limits;
}

/**
 * Returns the three key ints of the element at item_id. For most classes these are row, column and
 * size; Solver, GuessBoard, Grid, GameState, Layout, ExtendedLayout, Hints and Layout2 use the
 * getters shown in their branches.
 */
private int[] valuesOf(int item_id)
{
	int V[] = new int[3];
	
	if (Cond_generales.elementAt(item_id).getClass()==mi_limites.getClass())
	{
		V[0] = ((Solver)Cond_generales.elementAt(item_id)).getRows();
		V[1] = ((Solver)Cond_generales.elementAt(item_id)).getColumns();
		V[2] = ((Solver)Cond_generales.elementAt(item_id)).getBoxes();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_figuras.getClass())
	{
		V[0] = ((Figures)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Figures)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Figures)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_aciertos_col_base.getClass())
	{
		V[0] = ((GuessBoard)Cond_generales.elementAt(item_id)).getRound();
		V[1] = ((GuessBoard)Cond_generales.elementAt(item_id)).getSeed();
		V[2] = ((GuessBoard)Cond_generales.elementAt(item_id)).getLevel();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_ac_relacionados.getClass())
	{
		V[0] = ((RelatedHits)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((RelatedHits)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((RelatedHits)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_ac_acumulados.getClass())
	{
		V[0] = ((Grid)Cond_generales.elementAt(item_id)).getSizeA();
		V[1] = ((Grid)Cond_generales.elementAt(item_id)).getSizeB();
		V[2] = ((Grid)Cond_generales.elementAt(item_id)).getSizeC();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_col_x_aciertos.getClass())
	{
		V[0] = ((ColumnXHits)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((ColumnXHits)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((ColumnXHits)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_col_completas_acertadas.getClass())
	{
		V[0] = ((CompleteColumnHits)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((CompleteColumnHits)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((CompleteColumnHits)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_elimin_columnas.getClass())
	{
		V[0] = ((ColumnElimination)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((ColumnElimination)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((ColumnElimination)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_ac_condicionados.getClass())
	{
		V[0] = ((GameState)Cond_generales.elementAt(item_id)).getAttempts();
		V[1] = ((GameState)Cond_generales.elementAt(item_id)).getHits();
		V[2] = ((GameState)Cond_generales.elementAt(item_id)).getMisses();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_lim_signos_seguidos.getClass())
	{
		V[0] = ((LimitSignsInRow)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((LimitSignsInRow)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((LimitSignsInRow)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_interrupciones.getClass())
	{
		V[0] = ((Interruptions)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Interruptions)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Interruptions)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_patron_individual.getClass())
	{
		V[0] = ((Layout)Cond_generales.elementAt(item_id)).getKind();
		V[1] = ((Layout)Cond_generales.elementAt(item_id)).getLevel();
		V[2] = ((Layout)Cond_generales.elementAt(item_id)).getIndex();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_patron_relacionado.getClass())
	{
		V[0] = ((ExtendedLayout)Cond_generales.elementAt(item_id)).getKind();
		V[1] = ((ExtendedLayout)Cond_generales.elementAt(item_id)).getLevel();
		V[2] = ((ExtendedLayout)Cond_generales.elementAt(item_id)).getIndex();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_coincidencias.getClass())
	{
		V[0] = ((Coincidences)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Coincidences)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Coincidences)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_valoraciones.getClass())
	{
		V[0] = ((Valuations)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Valuations)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Valuations)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subgr_rel_lim.getClass())
	{
		V[0] = ((SubgroupRelatedLimits)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((SubgroupRelatedLimits)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((SubgroupRelatedLimits)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subgr_rel_fig.getClass())
	{
		V[0] = ((SubgroupRelatedFigures)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((SubgroupRelatedFigures)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((SubgroupRelatedFigures)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_figuras_indep_rel.getClass())
	{
		V[0] = ((IndependentRelatedFigures)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((IndependentRelatedFigures)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((IndependentRelatedFigures)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subgr_suma_figuras.getClass())
	{
		V[0] = ((SubgroupFigureSum)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((SubgroupFigureSum)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((SubgroupFigureSum)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_limites.getClass())
	{
		V[0] = ((SubgroupLimits)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((SubgroupLimits)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((SubgroupLimits)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_figuras.getClass())
	{
		V[0] = ((Board)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Board)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Board)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_lim_signos_seguidos.getClass())
	{
		V[0] = ((Hints)Cond_generales.elementAt(item_id)).getLevel();
		V[1] = ((Hints)Cond_generales.elementAt(item_id)).getRowMask();
		V[2] = ((Hints)Cond_generales.elementAt(item_id)).getColMask();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_interrupciones.getClass())
	{
		V[0] = ((Layout2)Cond_generales.elementAt(item_id)).getKind();
		V[1] = ((Layout2)Cond_generales.elementAt(item_id)).getRows();
		V[2] = ((Layout2)Cond_generales.elementAt(item_id)).getCols();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_patron_individual.getClass())
	{
		V[0] = ((SubgroupIndividualPattern)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((SubgroupIndividualPattern)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((SubgroupIndividualPattern)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_subg_patron_rel.getClass())
	{
		V[0] = ((SubgroupPatternRelated)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((SubgroupPatternRelated)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((SubgroupPatternRelated)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mi_ausencias.getClass())
	{
		V[0] = ((Absences)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Absences)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Absences)Cond_generales.elementAt(item_id)).getSize();
	}

	else if (Cond_generales.elementAt(item_id).getClass()==mis_desarrollos.getClass())
	{
		V[0] = ((Developments)Cond_generales.elementAt(item_id)).getRow();
		V[1] = ((Developments)Cond_generales.elementAt(item_id)).getColumn();
		V[2] = ((Developments)Cond_generales.elementAt(item_id)).getSize();
	}

	// For a class not listed here the key stays {0,0,0}.
	return V;
}

/**
 * True when the element at target has exactly the key (a1,a2,a3). For example, a stored Figures
 * with row 3, column 1 and size 4 matches (3,1,4) but not (3,1,5).
 */
private boolean matchesValues(int target, int a1, int a2, int a3)
{
	int V[] = new int[3];
	
	V = valuesOf(target);
	
	if ((a1==V[0])&&
	    (a2==V[1])&&
	    (a3==V[2]))
	{
	return true;
	}
	
	return false;
}

/**
 * True when limitsOf(target) equals (C1,C2). Any element without limits passes only for (0,0).
 */
private boolean matchesLimits(int target, int C1, int C2)
{
	int C[] = new int[2];
	
	C = limitsOf(target);
	
	if ((C1==C[0])&&
	(C2==C[1]))
	{
	return true;
	}
	
	return false;
}

/*Escribe la tabla de columnas antes de las condiciones*/	
private void writeTable(ObjectOutputStream out){
	// Table layout on the stream: one int count, then for each entry its index int, its mask int
	// and its label written as an object. readTable reads back the same order.
	try{
		int v = table.size();
		// The count is written even for an empty table, so readTable always finds an int first.
		out.writeInt(v);
		Selection column = null;
		for (int i=0;i<v;i++){
			column = table.get(i+1);
			out.writeInt(column.getIndex());
			out.writeInt(column.getMask());
			// The label is written with writeObject, which is why readTable casts readObject back
			// to String.
			out.writeObject(column.getLabel());
		}
	}catch(IOException e){
		System.out.println(decode("")+e.getMessage());
	}
}		

/**
 * Replaces the table with a new one read from the stream, with the String-only filter active.
 * Returns false when the count is zero or negative, or when reading fails; in those cases the
 * table stays empty or holds the entries read before the failure.
 */
private boolean readTable(ObjectInputStream in){
	try{
		// The filter is installed before any table object is read, so it can check the label
		// objects.
		limitTableClasses(in);
		readingTable = true;
		// The old table is dropped before reading, so a failed read does not leave the previous
		// entries in place.
		table = null;
  		table = new ColumnList();
		int v = in.readInt();
		// A count of 0 or less means no table, and load then relies on the conditions that follow
		// to decide its result.
		if (v<=0) return false;
		Selection column = null;
		for (int i=0;i<v;i++){
			// The arguments are evaluated left to right, giving index, then mask, then label,
			// which mirrors writeTable.
			column = new Selection(in.readInt(),in.readInt(),(String)in.readObject());
			table.add(column);
		}
		return true;
	}catch(IOException e){
		System.out.println(decode("")+e.getMessage());
		return false;
	}catch(ClassNotFoundException e1){
		System.out.println(decode("")+e1.getMessage());
		return false;
	}finally{
		// Clearing the flag in finally ends the String-only rule even when reading fails, so
		// condition records read afterwards go to the previous filter.
		readingTable = false;
	}
}

/*Mientras se lee la tabla de columnas solo se aceptan etiquetas de tipo String*/
private void limitTableClasses(ObjectInputStream in){
	// The stream's current filter is kept so that the new one can defer to it for everything
	// outside the table.
	final ObjectInputFilter previous = in.getObjectInputFilter();
	try{
		// While readingTable is true, any reported class other than String is rejected. Otherwise,
		// or when no class is reported, the decision goes to the previous filter, or is UNDECIDED
		// when there was none.
		in.setObjectInputFilter(info -> {
			Class<?> c = info.serialClass();
			// Rejection makes the stream throw an exception during readObject. readTable then
			// reports the error and returns false.
			if (readingTable && c != null && c != String.class) return ObjectInputFilter.Status.REJECTED;
			// Outside the table read, this filter adds no rule of its own.
			return previous != null ? previous.checkInput(info) : ObjectInputFilter.Status.UNDECIDED;
		});
	}catch(IllegalStateException e){
		// el flujo ya tiene un filtro fijado
	}
}

/**
 * Builds a message prefix by XOR-ing each character with one of five constants, chosen by the
 * character's position modulo 5. The same call applied to its own result gives back the input.
 */
private static String decode(String s){
	char i[] = s.toCharArray();
	// The key cycles every five characters, so positions 0, 5, 10 and so on use the same constant.
	for (int h=0,u=i.length;h<u;h++)
		i[h] = (char)(i[h] ^ (int)((h%5)==0?0x6b:(h%5)==1?0x14:(h%5)==2?0x4b:(h%5)==3?0x1c:0x01));
	return new String(i);
}

}
