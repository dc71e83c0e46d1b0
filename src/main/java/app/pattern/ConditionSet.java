/*
 * Keeps a list of condition objects of many unrelated classes, each addressed by a three-int key
 * of row, type code and position that rowKey pulls out through a chain of exact getClass checks;
 * the subgroup classes add a two-int subkey. put replaces the element whose key matches or appends
 * a new one, and every lookup, removal, count, copy and comparison works by scanning
 * Cond_generales and comparing these keys. load reads a block of header tickets and then, while
 * bytes remain, three key ints followed by the state of the condition that the type code selects;
 * save writes the header block and then each element's own state in list order. The row operations
 * (removeRow, shiftRows, collectRow with addAllAtRow) rewrite the row part of keys, and for some
 * kinds close up positions after a removal. The mi_* fields act as class tokens for the getClass
 * chains and are reassigned by load to the last instance it read of each kind.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Each condition is reached only through its key. put never lets two elements with the same key
 * coexist, but copyFrom appends without checking, so keys are unique only as far as the elements
 * came in through put.
 */
public class ConditionSet {

	/**
	 * Header tickets, read before and written ahead of any condition. GroupList is addressed from
	 * 1, so every loop in this class runs i from 0 and calls getAt(i + 1).
	 */
	private GroupList headers = new GroupList();
	
	/**
	 * Each mi_* field starts as a default instance whose class is the token in the getClass chains
	 * of rowKey, put, save, copyFrom and sameConditions. load replaces a field with the object it
	 * has just read and put into the list, so the field and the list entry are then the same
	 * object.
	 */
	public LimitCondition mi_limites = new LimitCondition();
	public FigureBoard mi_figuras = new FigureBoard();
	public ColumnBoard mi_aciertos_col_base  = new ColumnBoard();
	public LineCondition mi_ac_relacionados = new LineCondition();
	public BetColumn mi_ac_acumulados = new BetColumn();
	public SlotState mi_col_x_aciertos = new SlotState();
	public GroupState mi_col_completas_acertadas = new GroupState();
	public LongTable mi_elimin_columnas = new LongTable();
	public SolverState2 mi_ac_condicionados = new SolverState2();
	public LimitsCondition mi_lim_signos_seguidos = new LimitsCondition();
	public CellCondition mi_interrupciones = new CellCondition();		
	public PatternFilter mi_patron_individual = new PatternFilter();
	public CountedPatternFilter mi_patron_relacionado = new CountedPatternFilter();
	public CellState2 mi_coincidencias = new CellState2();
	public ChoiceState mi_valoraciones = new ChoiceState();

	/**
	 * MaskSolver, CounterGrid, LineState2 and SolverState are keyed by three ints alone;
	 * subgroupKey has no branch for them, so their subkey reads as 0, 0.
	 */
	public MaskSolver mi_subgr_rel_lim = new MaskSolver();
	public CounterGrid mi_subgr_rel_fig = new CounterGrid();
	public LineState2 mi_figuras_indep_rel = new LineState2();
	public SolverState mi_subgr_suma_figuras = new SolverState();
		
	/**
	 * BitSolver, Figure, LinkRecordC, Piece and PatternRow here, together with CandidateSet and
	 * the TileGrid further down, are the classes that subgroupKey gives a second key, so put and
	 * removeSubgroupAt can tell apart entries that share row, type and position.
	 */
	public BitSolver mi_subg_limites = new BitSolver();
	public Figure mi_subg_figuras = new Figure();
	public LinkRecordC mi_subg_lim_signos_seguidos = new LinkRecordC();
	public Piece mi_subg_interrupciones = new Piece();
	public BitState mi_subg_coincidencias = new BitState();
	public ConditionRecord mi_margen_condiciones = new ConditionRecord();
	public PatternRow mi_subg_patron_individual = new PatternRow();
	public CandidateSet mi_subg_patron_rel = new CandidateSet();
	public Absences mi_ausencias = new Absences();
	
	/**
	 * ScoreTable entries are keyed by getTag, getLimit and getExtra. load builds them with no key
	 * and does not apply the three ints read ahead of their state.
	 */
	public ScoreTable mis_desarrollos = new ScoreTable();
	
	/**
	 * ByteTables entries are keyed by mode, level and phase; shiftRows and removeRow treat the
	 * mode as the row and change it through setMode.
	 */
	public ByteTables mis_dibujos_seguidos = new ByteTables();	
	public TileGrid mi_subg_dibujos_seguidos = new TileGrid();

	/**
	 * Schedule and RangeSet entries hold an int array of row numbers in getValues. removeRow
	 * deletes such an entry when its array names the removed row, and lowers the larger numbers
	 * when the rows close up.
	 */
	public Schedule mi_rel_suma = new Schedule();
	public RangeSet mi_interrel = new RangeSet();
	
	/**
	 * The ambiguous kinds are left out of countRowItems and counted on their own by
	 * countAmbiguousItems.
	 */
	public AmbiguousLimit mi_amb_limi = new AmbiguousLimit();
	public SimpleFigureBoard mi_amb_fig = new SimpleFigureBoard();
	public AmbiguousRun mi_amb_seg = new AmbiguousRun();
	public PlainColumnBoard mi_amb_ac_col_base  = new PlainColumnBoard();
	public SimplePatternFilter mi_amb_ptr_indv = new SimplePatternFilter();
	public SimpleCountedPatternFilter mi_amb_ptr_rel = new SimpleCountedPatternFilter();
	
   	/**
   	 * The conditions themselves, held as raw Objects. List order is the order save writes and the
   	 * order sameConditions compares once both sides are sorted.
   	 */
   	public Vector Cond_generales;

	/**
	 * Scratch fields for load, holding the key ints of the record being read. fila also works as
	 * the loop flag: it is set to -2 once no bytes remain.
	 */
	int fila;
	int tipo;
	int pos;
	
	public ConditionSet() {
		super();
		// A new set has empty conditions and empty headers, which hasContent reports as false.
		Cond_generales = new Vector();
	}
		
	/**
	 * Headers come first. A stream that has a header block and nothing after it returns the result
	 * of loadHeaders. If any condition bytes follow, the method returns true once the stream is
	 * drained, whatever loadHeaders returned. Example: one header and two records give the header
	 * read, then two passes that each put one condition, then a third pass that finds no bytes and
	 * stops.
	 */
	public boolean load( ObjectInputStream stream ) {
		// Result of reading the header block, kept for the case where no condition records follow
		// it.
		boolean headers = false;

		try {

			// loadHeaders replaces the header list even when it fails, so earlier headers do not
			// survive a load.
			headers = loadHeaders(stream);
       
    		// Checks whether any condition bytes come after the header block.
    		if( stream .available() > 0 ) {

    			// The old conditions are dropped only once condition bytes are known to follow.
    			// When no bytes follow, the previous list stays as it was.
    			Cond_generales .removeAllElements();

    			// Any value other than -2 lets the loop start.
    			fila = 0;

    			int condi = 0;
    			// Each pass reads one record: three ints (row, type code, position), then the
    			// state of the condition class that the type code selects. The records carry no
    			// end marker, so the loop stops only when available() reports no bytes.
    			while( fila != -2 ) {
            		// No bytes left means the loop ends; the else arm sets the -2 flag.
            		if( stream .available() > 0 ) {
            			
     					// The read order is row, type code, position. save writes no ints of its
     					// own between conditions.
     					fila = stream .readInt();
     					tipo = stream .readInt();
     					pos = stream .readInt();

         				// For this kind the key is applied after readState, through setPosition,
         				// so the three ints just read from the stream are the key the entry ends
         				// up with.
         				if( tipo == AppConfig.CODE_1 ) {
          					// Setting the field to null and then to a new instance gives each
          					// record its own object. If the old instance were reused, the entry
          					// already put in the list would change along with the new record.
          					mi_limites = null;
   			     			mi_limites = new LimitCondition();
   			     			mi_limites .readState( stream );
							// put replaces an existing entry with the same key or appends, so a
							// stream that repeats a key keeps only the later record.
							mi_limites.setPosition( fila, tipo, pos );				
			    			this.put( mi_limites );
         				} else
        				if( tipo == AppConfig.CODE_2 ) {
            				// FigureBoard follows the same read-then-setPosition order as
            				// LimitCondition.
            				mi_figuras = null;
      			     		mi_figuras = new FigureBoard();
      			     		mi_figuras .readState(stream);
      			     		mi_figuras.setPosition( fila, tipo, pos );
		         			this.put( mi_figuras );
            			} else
         				if( tipo == AppConfig.CODE_3 ) {
           					mi_aciertos_col_base = null;
      			     		// ColumnBoard takes its key in the constructor, with a fourth argument
      			     		// of 0, before readState fills in the rest.
      			     		mi_aciertos_col_base = new ColumnBoard(fila, tipo, pos, 0);
      			     		mi_aciertos_col_base .readState(stream);
			        		this.put( mi_aciertos_col_base );
         				} else 
        				if( tipo == AppConfig.CODE_4 ) {						
   			     			mi_ac_relacionados = null;
		         			// Unlike LimitCondition and FigureBoard, this kind and most of the
		         			// later ones receive the key through the constructor before their
		         			// state is read.
		         			mi_ac_relacionados = new LineCondition( fila, tipo, pos );
		         			mi_ac_relacionados .readState( stream );
			         		this.put( mi_ac_relacionados );
            			} else
         				if( tipo == AppConfig.CODE_5 ) {
   			     			mi_ac_acumulados = null;
		        			mi_ac_acumulados = new BetColumn( fila, tipo, pos );
   			     			mi_ac_acumulados .readState( stream );
			        		this.put( mi_ac_acumulados );
           				} else 				
 						if( tipo == AppConfig.CODE_6 ) {
   			     			mi_col_x_aciertos = null;
   			     			mi_col_x_aciertos = new SlotState( fila, tipo, pos );
   			     			mi_col_x_aciertos .readState( stream );
			        		this.put( mi_col_x_aciertos );
           				} else 
						if( tipo == AppConfig.CODE_7 ) {
   			     			mi_col_completas_acertadas = null;		
   			     			mi_col_completas_acertadas = new GroupState( fila, tipo, pos );
	     			    	mi_col_completas_acertadas .readState( stream );
			        		this.put( mi_col_completas_acertadas );
            			} else
         				if( tipo == AppConfig.CODE_8 ) {
    			     		mi_ac_condicionados = null;
  			     			mi_ac_condicionados = new SolverState2( fila, tipo, pos );
		     		    	mi_ac_condicionados .readState( stream  );
			        		this.put( mi_ac_condicionados );
           				} else
						if( tipo == AppConfig.CODE_9 ) {
   			     			mi_elimin_columnas = null;
  			     			mi_elimin_columnas = new LongTable( fila, tipo, pos );
	     		    		// LongTable here, and later ByteTables, PatternFilter,
	     		    		// CountedPatternFilter, TileGrid, Piece, Schedule, RangeSet and
	     		    		// ScoreTable, read through their own methods rather than readState.
	     		    		// save calls the matching write method for each of them.
	     		    		mi_elimin_columnas .read( stream );
			        		this.put( mi_elimin_columnas );
						} else           		
         				if( tipo == AppConfig.CODE_10 ) {
      			     		mi_lim_signos_seguidos = null;
  			     			mi_lim_signos_seguidos = new LimitsCondition( fila, tipo, pos );
	     		    		mi_lim_signos_seguidos .readState(stream);
			        		this.put( mi_lim_signos_seguidos );
           				} else 
         				if( tipo == AppConfig.CODE_11 ) {
	          		    	mis_dibujos_seguidos = null;
 			        		mis_dibujos_seguidos = new ByteTables( fila, tipo, pos );
			        		// stream is already declared as an ObjectInputStream, so this cast,
			        		// like the others in this method, changes nothing.
			        		mis_dibujos_seguidos .read( (ObjectInputStream) stream );
			        		this.put( mis_dibujos_seguidos );						
						} else           		
       					if( tipo == AppConfig.CODE_12 ) {
      			     		mi_interrupciones = null;
      			     		mi_interrupciones = new CellCondition( fila, tipo, pos );
	     		    		mi_interrupciones .readState(stream);
			        		this.put( mi_interrupciones );
						} else           		
       					if( tipo == AppConfig.CODE_13 ) {
      			     		mi_patron_individual = null;
  			     			mi_patron_individual = new PatternFilter( fila, tipo, pos );
	     		    		// PatternFilter and CountedPatternFilter read through readFrom; save
	     		    		// writes them with writeTo.
	     		    		mi_patron_individual .readFrom( (ObjectInputStream) stream );
			        		this.put( mi_patron_individual );
						} else           		
         				if( tipo == AppConfig.CODE_14 ) {
      			     		mi_patron_relacionado = null;
  			     			mi_patron_relacionado = new CountedPatternFilter( fila, tipo, pos );
	     		    		mi_patron_relacionado .readFrom( (ObjectInputStream) stream );
			        		this.put( mi_patron_relacionado );
                        } else           		
   						if( tipo == AppConfig.CODE_15 ) {
           				} else
     					if( tipo == AppConfig.CODE_16 ) {
         				} else           		
     					if( tipo == AppConfig.CODE_17 ) {
     			     		mi_coincidencias = null;
   			     			mi_coincidencias = new CellState2( fila, tipo, pos );
	     		    		mi_coincidencias .readState( stream );
			        		this.put( mi_coincidencias );
         				} else           		
   						if( tipo == AppConfig.CODE_18 ) {
     			     		mi_valoraciones = null;
   			     			mi_valoraciones = new ChoiceState( fila, tipo, pos );
	     		    		mi_valoraciones .readState( stream );
			        		this.put( mi_valoraciones );
         				} else           		
     					if( tipo == AppConfig.CODE_19 ) {
     			     		mi_subgr_rel_lim = null;
   			     			mi_subgr_rel_lim = new MaskSolver( fila, tipo, pos );
	     		    		mi_subgr_rel_lim .readState( stream );
			        		this.put( mi_subgr_rel_lim );
						} else           		
     					if( tipo == AppConfig.CODE_20 ) {
     			     		mi_subgr_rel_fig = null;
   			     			mi_subgr_rel_fig = new CounterGrid( fila, tipo, pos );
	     		    		mi_subgr_rel_fig .readState( stream );
			        		this.put( mi_subgr_rel_fig );
						} else           		
     					if( tipo == AppConfig.CODE_21 ) {
     			     		mi_figuras_indep_rel = null;
   			     			mi_figuras_indep_rel = new LineState2( fila, tipo, pos );
	     		    		mi_figuras_indep_rel .readState( stream );
			        		this.put( mi_figuras_indep_rel );
						} else           		
     					if( tipo == AppConfig.CODE_22 ) {
     			     		mi_subgr_suma_figuras = null;
   			     			mi_subgr_suma_figuras = new SolverState( fila, tipo, pos );
	     		    		mi_subgr_suma_figuras .readState( stream );
			        		this.put( mi_subgr_suma_figuras );
						} else           		
         				if( tipo == AppConfig.CODE_23 ) {
      			     		mi_subg_limites = null;
  			     			mi_subg_limites = new BitSolver( fila, tipo, pos );
	     		    		mi_subg_limites .readState(stream);
			        		this.put( mi_subg_limites );
         				} else           		
   						if( tipo == AppConfig.CODE_24 ) {
      			     		mi_subg_figuras = null;
  			     			mi_subg_figuras = new Figure( fila, tipo, pos );
	     		    		mi_subg_figuras .readState( stream );
			        		this.put( mi_subg_figuras );
						} else           		
         				if( tipo == AppConfig.CODE_25 ) {
      			     		mi_subg_lim_signos_seguidos = null;
  			     			mi_subg_lim_signos_seguidos = new LinkRecordC( fila, tipo, pos );
	     		    		mi_subg_lim_signos_seguidos .readState(stream);
			        		this.put( mi_subg_lim_signos_seguidos );
						} else           		
         				if( tipo == AppConfig.CODE_26 ) {
     			     		mi_subg_dibujos_seguidos = null;
  			     			mi_subg_dibujos_seguidos = new TileGrid( fila, tipo, pos );
	     		    		mi_subg_dibujos_seguidos .load( (ObjectInputStream) stream );
			        		this.put( mi_subg_dibujos_seguidos );
				 		} else           		
         				if( tipo == AppConfig.CODE_27 ) {
      			     		mi_subg_interrupciones = null;
  			     			mi_subg_interrupciones = new Piece( fila, tipo, pos );
	     		    		mi_subg_interrupciones .readPiece( (ObjectInputStream) stream );
			        		this.put( mi_subg_interrupciones );
         				} else 
         				if( tipo == AppConfig.CODE_32 ) {
      			     		mi_subg_coincidencias = null;
  			     			mi_subg_coincidencias = new BitState( fila, tipo, pos );
	     		    		mi_subg_coincidencias .load( (ObjectInputStream) stream  );
			        		this.put( mi_subg_coincidencias );
         				} else 
         				if( tipo == AppConfig.CODE_28 ) {
      			     		mi_subg_patron_individual = null;
  			     			mi_subg_patron_individual = new PatternRow( fila, tipo, pos );
	     		    		mi_subg_patron_individual .readState(stream);
			        		this.put( mi_subg_patron_individual );
         				} else 
         				if( tipo == AppConfig.CODE_29 ) {
      			     		mi_subg_patron_rel = null;
  			     			mi_subg_patron_rel = new CandidateSet( fila, tipo, pos );
	     		    		mi_subg_patron_rel .readState( stream  );
			        		this.put( mi_subg_patron_rel );
           				} else 
         				if( tipo == AppConfig.CODE_30 ) {
      			     		mi_ausencias = null;
  			     			mi_ausencias = new Absences( fila, tipo, pos );
	     		    		mi_ausencias .readState( stream );
			        		this.put( mi_ausencias );
           				} else 
         				if( tipo == AppConfig.CODE_33 ) {
      			     		mi_margen_condiciones = null;
  			     			mi_margen_condiciones = new ConditionRecord( fila, tipo, pos );
	     		    		mi_margen_condiciones .readState( stream );
			        		this.put( mi_margen_condiciones );
           				} else 
				    	if( tipo == AppConfig.CODE_34 ) {
   			     			mi_rel_suma = null;
  			     			mi_rel_suma = new Schedule( fila, tipo, pos );
	     		    		mi_rel_suma .load( (ObjectInputStream) stream  );
			        		this.put( mi_rel_suma );
						} else
       					if( tipo == AppConfig.CODE_35 ) {
      			     		mi_interrel = null;
  			     			mi_interrel = new RangeSet( fila, tipo, pos );
	     		    		mi_interrel .readRanges( (ObjectInputStream) stream );
			        		this.put( mi_interrel );
						} else
       					if( tipo == AppConfig.CODE_1002 ) {
      			     		mi_amb_limi = null;
  			     			mi_amb_limi = new AmbiguousLimit();
	     		    		mi_amb_limi .readState(stream);
 							// setPosition runs after readState here as well, so the stream's key
 							// ints are the ones that stay.
 							mi_amb_limi.setPosition(fila, tipo, pos);
		        			this.put( mi_amb_limi );
						} else           		
       					if( tipo == AppConfig.CODE_1010 ) {
    	     				mi_amb_fig = null;
		         			mi_amb_fig = new SimpleFigureBoard();
		         			mi_amb_fig.readState(stream);
		         			mi_amb_fig.setPosition( fila, tipo, pos );
		     				this.put( mi_amb_fig );
						} else           		
						if( tipo == AppConfig.CODE_1003 ) {
	     		     		mi_amb_seg = null;
	     		     		mi_amb_seg = new AmbiguousRun( fila, tipo, pos );
			    			mi_amb_seg .readState( stream );
			        		this.put( mi_amb_seg );
    	     			} else
						if( tipo == AppConfig.CODE_1013 ) {
	     		     		mi_amb_ac_col_base = null;
	     		     		mi_amb_ac_col_base = new PlainColumnBoard();
			    			mi_amb_ac_col_base .readState( (ObjectInputStream) stream );
			    			mi_amb_ac_col_base.setPosition(fila, tipo, pos);
			        		this.put( mi_amb_ac_col_base );
    	     			} else
 						if( tipo == AppConfig.CODE_1014 ) {
	     		     		mi_amb_ptr_indv = null;
	     		     		mi_amb_ptr_indv = new SimplePatternFilter();
			    			mi_amb_ptr_indv .readFrom(stream);
			    			// Row, type code and position go into IdGrupo, IdFiltro and NumOrden,
			    			// the three parts rowKey reads back for this class.
			    			mi_amb_ptr_indv.setIdGrupo( fila );
			    			mi_amb_ptr_indv.setIdFiltro( tipo );
			    			mi_amb_ptr_indv.setNumOrden( pos );
			        		this.put( mi_amb_ptr_indv );
    	     			} else
						if( tipo == AppConfig.CODE_1001 ) {
	     		     		mi_amb_ptr_rel = null;
	     		     		// The key is given to the constructor, as for the non-ambiguous
	     		     		// CountedPatternFilter.
	     		     		mi_amb_ptr_rel = new SimpleCountedPatternFilter( fila, tipo, pos );
			    			mi_amb_ptr_rel .readFrom(stream);
			        		this.put( mi_amb_ptr_rel );
    	     			} else
						if( tipo == AppConfig.CODE_31 ) {
	     		     		mis_desarrollos = null;
	     		     		// ScoreTable is built with no key, and the three ints just read are
	     		     		// not applied, so its key is whatever read restores.
	     		     		mis_desarrollos = new ScoreTable();
			    			mis_desarrollos .read(stream);
			        		this.put( mis_desarrollos );
						}
            		} else
        				fila = -2;     		
    			}                  
    		} else {
    			// With no bytes after the header block, the result depends only on the headers, so
    			// an empty or failed header block reports false.
    			if( headers ) {
    				return true;
        		} else {
            		return false;
				}
       		}	
      	} catch ( IOException ex ) {
            // Only IOException is caught. The message is printed with a prefix from xorDecode.
            // Failure is reported while the conditions read so far stay in the list, since it was
            // cleared before the loop.
            System.out.println( xorDecode("") + ex .getMessage() );
            return false;
        }	
		// Reached after the record loop has drained the stream.
		return true;
	}

	/**
	 * Writes the header block, then each element's state in list order, choosing the write call by
	 * exact class. Nothing records how many conditions follow; load matches this by reading until
	 * the stream has no bytes left.
	 */
	public boolean save( ObjectOutputStream stream ) {
	  // saveHeaders prints and swallows its own IOException, so a failed header write does not
	  // stop the conditions from being written.
	  saveHeaders(stream);
	  
      // Elements are written by index in list order. Calling sortByKey first would change the
      // order written but not which elements are written.
      for( int i = 0; i < Cond_generales .size(); i ++ )
      {
  		// getClass equality matches only the exact class of each prototype field. A subclass
  		// instance, or any class with no branch here, is passed over without writing anything.
  		if( Cond_generales .elementAt(i) .getClass() == mi_limites .getClass() ) {
  			((LimitCondition) Cond_generales .elementAt(i) ).writeState( stream );
  		} else
   		if( Cond_generales .elementAt(i) .getClass() == mi_figuras .getClass() ) {
  			((FigureBoard) Cond_generales .elementAt(i) ).writeState( stream );
  		} else
   		if( Cond_generales .elementAt(i) .getClass() == mi_aciertos_col_base .getClass() ) {
   			((ColumnBoard) Cond_generales .elementAt(i) ).writeState( stream );
   		} else
     	if( Cond_generales .elementAt(i) .getClass() == mi_ac_relacionados .getClass() ) {
			((LineCondition) Cond_generales .elementAt(i) ).writeState( stream );
  		} else 
   		if( Cond_generales .elementAt(i) .getClass() == mi_ac_acumulados .getClass() ) {
			((BetColumn) Cond_generales .elementAt(i) ).writeState( stream );
    	} else 
     	if( Cond_generales .elementAt(i) .getClass() == mi_col_x_aciertos .getClass() ) {
			((SlotState) Cond_generales .elementAt(i) ).writeState( stream );
     	} else 
   		if( Cond_generales .elementAt(i) .getClass() == mi_col_completas_acertadas .getClass() ) {
			((GroupState) Cond_generales .elementAt(i) ).writeState( stream );
	 	} else
    	if( Cond_generales .elementAt(i) .getClass() == mi_elimin_columnas .getClass() ) {
			((LongTable) Cond_generales .elementAt(i) ).write( stream );
    	} else
    	if( Cond_generales .elementAt(i) .getClass() == mi_ac_condicionados .getClass() ) {
			((SolverState2) Cond_generales .elementAt(i) ).writeState( stream );
  		} else 
    	if( Cond_generales .elementAt(i) .getClass() == mi_lim_signos_seguidos .getClass() ) {
			((LimitsCondition) Cond_generales .elementAt(i) ).writeState( stream );
  		} else 
    	if( Cond_generales .elementAt(i) .getClass() == mi_interrupciones.getClass() ) {
			((CellCondition) Cond_generales .elementAt(i) ).writeState( stream );
		} else         			
     	if( Cond_generales .elementAt(i) .getClass() == mi_patron_individual.getClass() ) {
     		((PatternFilter) Cond_generales .elementAt(i) ).writeTo( (ObjectOutputStream) stream );
   		} else         			
     	if( Cond_generales .elementAt(i) .getClass() == mi_patron_relacionado.getClass() ) {
     		((CountedPatternFilter) Cond_generales .elementAt(i) ).writeTo( (ObjectOutputStream) stream );
  		} else         			
        if( Cond_generales .elementAt(i) .getClass() == mi_coincidencias.getClass() ) {
			((CellState2) Cond_generales .elementAt(i) ).writeState( stream );
		} else         			
        if( Cond_generales .elementAt(i) .getClass() == mi_valoraciones.getClass() ) {
			((ChoiceState) Cond_generales .elementAt(i) ).writeState( stream );
		} else         			
    	if( Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_lim.getClass() ) {
			((MaskSolver) Cond_generales .elementAt(i) ).writeState( stream );
		} else          		
    	if( Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_fig.getClass() ) {
			((CounterGrid) Cond_generales .elementAt(i) ).writeState( stream );
		} else          		
        if( Cond_generales .elementAt(i) .getClass() == mi_figuras_indep_rel.getClass() ) {
			((LineState2) Cond_generales .elementAt(i) ).writeState( stream );
		} else          		
  		if( Cond_generales .elementAt(i) .getClass() == mi_subgr_suma_figuras.getClass() ) {
			((SolverState) Cond_generales .elementAt(i) ).writeState( stream );
		} else          		
    	if( Cond_generales .elementAt(i) .getClass() == mi_subg_limites.getClass() ) {
			((BitSolver) Cond_generales .elementAt(i) ).writeState( stream );
  		} else          		
      	if( Cond_generales .elementAt(i) .getClass() == mi_subg_figuras.getClass() ) {
			((Figure) Cond_generales .elementAt(i) ).writeState( stream );
   		} else          		
      	if( Cond_generales .elementAt(i) .getClass() == mi_subg_lim_signos_seguidos.getClass() ) {
			((LinkRecordC) Cond_generales .elementAt(i) ).writeState( stream );
		} else          		
      	if( Cond_generales .elementAt(i) .getClass() == mi_subg_interrupciones.getClass() ) {
			((Piece) Cond_generales .elementAt(i) ).writePiece( stream );
		} else
      	if( Cond_generales .elementAt(i) .getClass() == mi_subg_patron_individual.getClass() ) {
			((PatternRow) Cond_generales .elementAt(i) ).writeState( stream );
		} else
      	if( Cond_generales .elementAt(i) .getClass() == mi_subg_patron_rel.getClass() ) {
			((CandidateSet) Cond_generales .elementAt(i) ).writeState( stream );
		} else
        if( Cond_generales .elementAt(i) .getClass() == mi_ausencias.getClass() ) {
            ((Absences) Cond_generales .elementAt(i) ).writeState( stream );
        } else      
      	if( Cond_generales .elementAt(i) .getClass() == mis_dibujos_seguidos.getClass() ) {
			((ByteTables) Cond_generales .elementAt(i) ).write( stream );
		} else
      	if( Cond_generales .elementAt(i) .getClass() == mi_subg_dibujos_seguidos.getClass() ) {
			((TileGrid) Cond_generales .elementAt(i) ).save( (ObjectOutputStream) stream );
		} else 
      	if( Cond_generales .elementAt(i) .getClass() == mi_margen_condiciones.getClass() ) {
			((ConditionRecord) Cond_generales .elementAt(i) ).writeState( stream );
		} else          		
      	if( Cond_generales .elementAt(i) .getClass() == mi_rel_suma.getClass() ) {
			((Schedule) Cond_generales .elementAt(i) ).save( stream );
		} else          		
       	if( Cond_generales .elementAt(i) .getClass() == mi_interrel.getClass() ) {
            ((RangeSet) Cond_generales .elementAt(i) ).writeRanges( stream );
      	} else          		
        if( Cond_generales .elementAt(i) .getClass() == mi_amb_limi.getClass() ) {
           	((AmbiguousLimit) Cond_generales .elementAt(i) ).writeState( stream );						
      	} else          		
      	if( Cond_generales .elementAt(i) .getClass() == mi_amb_fig.getClass() ) {
			((SimpleFigureBoard) Cond_generales .elementAt(i) ).writeState( stream );
		} else
      	if( Cond_generales .elementAt(i) .getClass() == mi_amb_seg.getClass() ) {
			((AmbiguousRun) Cond_generales .elementAt(i) ).writeState( stream );
		} else
        if( Cond_generales .elementAt(i) .getClass() == mi_amb_ac_col_base .getClass() ) {
			((PlainColumnBoard) Cond_generales .elementAt(i) ).writeState( stream  );
		} else           		
        if( Cond_generales .elementAt(i) .getClass() == mi_amb_ptr_indv .getClass() ) {
			((SimplePatternFilter) Cond_generales .elementAt(i) ).writeTo( stream );
		} else           		
        if( Cond_generales .elementAt(i) .getClass() == mi_amb_ptr_rel .getClass() ) {
			((SimpleCountedPatternFilter) Cond_generales .elementAt(i) ).writeTo( stream );
		} else           		
		if( Cond_generales .elementAt(i) .getClass() == mis_desarrollos.getClass() ) {
            ((ScoreTable) Cond_generales .elementAt(i) ).write( stream );
		}
      }
	  // This is the method's only return, so no write failure reaches the caller through the
	  // result.
	  return true;
	}
	
	/**
	 * Replaces this set's conditions with new objects built from cs's elements through their
	 * getters and constructors. Headers are left alone; copyHeadersFrom handles them. An element
	 * whose class has no branch here adds nothing to the copy.
	 */
	public boolean copyFrom( ConditionSet cs ) {
		
  		// The list is emptied before copying. If cs is this set, the loop then reads the emptied
  		// list and the result is empty.
  		Cond_generales .removeAllElements();
  		
        // Copies keep cs's order and are added with addElement, not put, so duplicate keys in cs
        // stay duplicated here.
        for( int i = 0; i < cs .Cond_generales .size(); i ++ ) {
  	 		// Each branch fetches the element, casts it to the class just matched, and passes
  	 		// every field the constructor needs.
  	 		if( cs .Cond_generales .elementAt(i) .getClass() == mi_limites .getClass() ) {
  				LimitCondition cd = (LimitCondition) cs .Cond_generales .elementAt(i);
  				LimitCondition cd_nuevo = 
  					new LimitCondition( cd .getRowIndex(), cd .getTypeCode(), cd .getLow(), cd .getHigh(), cd .getCount() );
  		  		Cond_generales .addElement( cd_nuevo );
   		  	}
 	 		// This branch does not continue an else chain from the one above. The classes differ,
 	 		// so at most one of the two matches.
 	 		if( cs .Cond_generales .elementAt(i) .getClass() == mi_figuras .getClass() ) {
  				FigureBoard cd = (FigureBoard) cs .Cond_generales .elementAt(i);
  				FigureBoard cd_nuevo = 
  					new FigureBoard( cd .getRowIndex(), cd .getColIndex(), cd .getSolvedCount(), cd .getFiguras() );
  		  		Cond_generales .addElement( cd_nuevo );
			} else 
 	 		if( cs .Cond_generales .elementAt(i) .getClass() == mi_lim_signos_seguidos .getClass() ) {
  				LimitsCondition cd = (LimitsCondition) cs .Cond_generales .elementAt(i);
  				LimitsCondition cd_nuevo = 
  					new LimitsCondition( cd .getRowIndex(), cd .getTypeCode(), cd .getItemIndex(), cd .getLowBound(), cd .getLowCount(), cd .getHighBound(), cd .getHighCount() );
 		  		Cond_generales .addElement( cd_nuevo );
 			} else 
 	 		if( cs .Cond_generales .elementAt(i) .getClass() == mi_ausencias .getClass() ) {
  				Absences cd = (Absences)cs .Cond_generales .elementAt(i);
  				Absences cd_nuevo = 
  					new Absences( cd .getRowIndex(), cd .getTypeCode(), cd .getItemIndex(), cd .getLowValue(), cd .getLowCount(), cd .getHighValue(), cd .getHighCount() );
  		  		Cond_generales .addElement( cd_nuevo );
 			} else 
  	 		if( cs .Cond_generales .elementAt(i) .getClass() == mi_interrupciones .getClass() ) {
   				CellCondition cd = (CellCondition) cs .Cond_generales .elementAt(i);
  				CellCondition cd_nuevo = 
  					new CellCondition( cd .getRowIndex(), cd .getTypeCode(), cd .getItemIndex(), cd .getFirstValue(), cd .getSecondValue() );
  		  		Cond_generales .addElement( cd_nuevo );
 	 		} else         			
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_coincidencias .getClass() ) {
    			CellState2 cd = (CellState2) cs .Cond_generales .elementAt(i);
   				CellState2 cd_nuevo = 
   					new CellState2( cd .getSizeX(), cd .getSizeY(), cd .getSizeZ(), cd .getLowCount(), cd .getHighCount(), cd .getLowMask(), cd .getHighMask(), cd .getValues() );
   				Cond_generales .addElement( cd_nuevo );
  			} else         			
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_valoraciones .getClass() ) {
    			ChoiceState cd = (ChoiceState) cs .Cond_generales .elementAt(i);
    			ChoiceState cd_nuevo = 
    				new ChoiceState( cd .getTypeId(), cd .getGroupId(), cd .getSubId(), cd .getPrimary(), cd .getSecondary(), cd .getTertiary(), cd .getScore(), cd .getLimit() );
    			Cond_generales .addElement( cd_nuevo );
   			} else         			
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_aciertos_col_base .getClass() ) {
       			ColumnBoard cd = (ColumnBoard) cs .Cond_generales .elementAt(i);
       			// The constructor only sizes the board from num_columnas. Each column's key and
       			// size, and every cell's three values, are copied one by one below.
       			ColumnBoard cd_nuevo =
       				new ColumnBoard( cd .getLevel(), cd .getDepth(), cd .getStage(), cd .num_columnas );
       					
       			// Walks the new board's columns, which match the source's count because both come
       			// from num_columnas.
       			for( int col = 0; col < cd_nuevo .num_columnas; col ++ ) {
       				// setColumn fixes the column's key and cell count before its cells are filled;
       				// setCell then copies the first, second and third value of each cell. Example:
       				// a board with 2 columns of sizes 3 and 1 makes 2 setColumn and 4 setCell
       				// calls.
       				cd_nuevo .setColumn(col, cd .col_aciertos[ col ] .getKey(), cd .col_aciertos[ col ] .getSize() );
       						
       				for( byte pos = 0; pos < cd .col_aciertos[ col ] .getSize(); pos ++ ) {
       					cd_nuevo .setCell(col, pos, cd .col_aciertos[ col ] .getFirst( pos ), cd .col_aciertos[ col ] .getSecond( pos ), cd .col_aciertos[ col ] .getThird( pos ) );
       				}
       			}		        				
       			Cond_generales .addElement( cd_nuevo );
   			} else 
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_ac_relacionados .getClass() ) {
       			LineCondition cd = (LineCondition) cs .Cond_generales .elementAt(i);
				LineCondition cd_nuevo = 
				   new LineCondition( cd .getRowIndex(), cd .getTypeCode(), cd.getItemIndex(), cd .getLeft() .length, cd .getRight() .length, cd .getLeft(), cd .getRight() );
		  		Cond_generales .addElement( cd_nuevo );	    
 	  		} else 
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_col_x_aciertos .getClass() ) {
       			SlotState cd = (SlotState) cs .Cond_generales .elementAt(i);
				SlotState cd_nuevo =
					new SlotState( cd .getSizeX(), cd .getSizeY(), cd .getSizeZ(), cd .getGroups() .length, cd .getLowBits(), cd .getHighBits(), cd .getGroups());
		  		Cond_generales .addElement( cd_nuevo );	    
  			} else
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_limites .getClass() ) {
       			BitSolver cd = (BitSolver) cs .Cond_generales .elementAt(i);
       			BitSolver cd_nuevo =
       				new BitSolver( cd .getPrimary(), cd .getSecondary(), cd .getTertiary(), cd .getLeftBound(), cd .getLength(), cd .getSpanStart(), cd .getHintMask(), cd .getTailMask(), cd .getBlockMask() );
       			Cond_generales .addElement( cd_nuevo );
  			} else 
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_figuras .getClass() ) {
       			Figure cd = (Figure) cs .Cond_generales .elementAt(i);
       			Figure cd_nuevo =
       				new Figure( cd .getShape(), cd .getRotation(), cd .getOffset(), cd .getColumn(), cd .getMask(), cd .getSize(), cd .getHits(), cd .getFigures() );
       			Cond_generales .addElement( cd_nuevo );
  			} else 
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_lim_signos_seguidos .getClass() ) {
       			LinkRecordC cd = (LinkRecordC) cs .Cond_generales .elementAt(i);
       			LinkRecordC cd_nuevo =
       				new LinkRecordC( cd .getRowIndex(), cd .getTypeCode(), cd .getItemIndex(), cd .getSubRowIndex(), cd .getSubTypeCode(), cd .getSubCount(), cd .getFirstLimit(), cd .getThirdLimit(), cd .getSecondLimit(), cd .getFourthLimit() );
       			Cond_generales .addElement( cd_nuevo );
       		} else 
       	    if( cs .Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_lim .getClass() ) {
       		    MaskSolver cd = (MaskSolver) cs .Cond_generales .elementAt(i);
       		    MaskSolver cd_nuevo =
       		    	new MaskSolver( cd .getRows(), cd .getCols(), cd .getDepth(), cd .getCount(), cd .getGroups(), cd .getSizes(), cd .getMasks(), cd .getLimits(), cd .getWeights() );
       		    Cond_generales .addElement( cd_nuevo );
       		} else 
       	    if( cs .Cond_generales .elementAt(i) .getClass() == mi_col_completas_acertadas .getClass() ) {
       		   	GroupState cd = (GroupState) cs .Cond_generales .elementAt(i);
       		   	GroupState cd_nuevo = 
       		   		new GroupState( cd .getSizeX(), cd .getSizeY(), cd .getSizeZ(), cd .getGroupCount(), cd .getGroups(), cd .getLowIndex(), cd .getHighIndex() );
       		  	Cond_generales .addElement( cd_nuevo );
       		} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_ac_acumulados .getClass() ) {
    			BetColumn cd = (BetColumn) cs .Cond_generales .elementAt(i);
    			BetColumn cd_nuevo =
    				new BetColumn( cd .getStartRow(), cd .getEndRow(), cd .getStepCount(), cd .getSize(), cd .getValues(), cd .getLowIndex(), cd .getHighIndex() );
    		  	Cond_generales .addElement( cd_nuevo );
    		} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_elimin_columnas .getClass() ) {
    			LongTable cd = (LongTable) cs .Cond_generales .elementAt(i);
    			LongTable cd_nuevo =
    				new LongTable( cd .getKind(), cd .getLevel(), cd .getPhase(), cd .getCount(), cd .getValues() );
    		  	Cond_generales .addElement( cd_nuevo );
    		} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_ac_condicionados .getClass() ) {
    			SolverState2 cd = (SolverState2) cs .Cond_generales .elementAt(i);
    			SolverState2 cd_nuevo =
    				new SolverState2( cd .getKind(), cd .getSize(), cd .getIndex(), cd .getMaskA(), cd .getMaskB(), cd .getChoiceA(), cd .getChoiceB() );
    		  	Cond_generales .addElement( cd_nuevo );
    		} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mis_dibujos_seguidos .getClass() ) {
    			ByteTables cd = (ByteTables) cs .Cond_generales .elementAt(i);
    			ByteTables cd_nuevo =
    				new ByteTables( cd .getMode(), cd .getLevel(), cd .getPhase(), cd .getCountH(), cd .getCountI(), cd .getCountJ(), cd .getCountK(), cd .getTableH(), cd .getTableI(), cd .getTableJ(), cd .getTableK() );
    		  	Cond_generales .addElement( cd_nuevo );
    		} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_dibujos_seguidos .getClass() ) {
    			TileGrid cd = (TileGrid) cs .Cond_generales .elementAt(i);
    			TileGrid cd_nuevo =
    				new TileGrid( cd .getOwnerId(), cd .getPoolId(), cd .getMinNumbers(), cd .getMaxNumbers(), cd .getStreets(), cd .getBoardState(), cd .getFirstCount(), cd .getSecondCount(), cd .getThirdCount(), cd .getFourthCount(), cd .getFirstTable(), cd .getSecondTable(), cd .getThirdTable(), cd .getFourthTable() );
    		  	Cond_generales .addElement( cd_nuevo );
    		} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_interrupciones .getClass() ) {
    			Piece cd = (Piece) cs .Cond_generales .elementAt(i);
    			Piece cd_nuevo =
    				new Piece( cd .getKind(), cd .getWidth(), cd .getHeight(), cd .getColumn(), cd .getRow(), cd .getDepth(), cd .getCount(), cd .getCells() );
    			Cond_generales .addElement( cd_nuevo );
    		} else
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subgr_suma_figuras .getClass() ) {
   		   		SolverState cd = (SolverState) cs .Cond_generales .elementAt(i);
   		   		SolverState cd_nuevo =
   		   				new SolverState( cd .getWidth(), cd .getHeight(), cd .getDepth(), cd .getCount(), cd .getIndices(), cd .getRows(), cd .getStart(), cd .getEnd(), cd .getTable() );
   		   		Cond_generales .addElement( cd_nuevo );
    		} else
        	if( cs .Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_fig .getClass() ) {
        		CounterGrid cd = (CounterGrid) cs .Cond_generales .elementAt(i);
        		CounterGrid cd_nuevo =
        			new CounterGrid( cd .getTag(), cd .getGroup(), cd .getIndex(), cd .getCount(), cd .getRowCount(), cd .getValues(), cd .getRows() );
        		Cond_generales .addElement( cd_nuevo );
        	} else 
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_patron_relacionado .getClass() ) {
    			CountedPatternFilter cd = (CountedPatternFilter) cs .Cond_generales .elementAt(i);
    			CountedPatternFilter cd_nuevo =
    				new CountedPatternFilter( cd .getIdGrupo(), cd .getIdFiltro(), cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getAcumulados(), cd .getMinApariciones(), cd .getMaxApariciones(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() );
    			Cond_generales .addElement( cd_nuevo );
    		} else
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_patron_rel .getClass() ) {
     			CandidateSet cd = (CandidateSet) cs .Cond_generales .elementAt(i);
     			CandidateSet cd_nuevo = 
     				new CandidateSet( cd .getKind(), cd .getVariant(), cd .getLevel(), cd .getDepth(), cd .getMode(), cd .getLimit(), cd .getFlagA(), cd .getFlagB(), cd .getFlagC(), cd .getMinA(), cd .getMaxA(), cd .getPairCount(), cd .getTripleCount(), cd .getQuadCount(), cd .getQuintCount(), cd .getCells() );
     			Cond_generales .addElement( cd_nuevo );
     		} else
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_margen_condiciones .getClass() ) {
    			ConditionRecord cd = (ConditionRecord) cs .Cond_generales .elementAt(i);
    			ConditionRecord cd_nuevo = 
    				new ConditionRecord( cd .getRowIndex(), cd .getTypeCode(), cd .getItemIndex(), cd .getMinValue(), cd .getMaxValue(), cd .getCount() );
    			Cond_generales .addElement( cd_nuevo );
    	    } else
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_patron_individual .getClass() ) {
    			PatternFilter cd = (PatternFilter) cs .Cond_generales .elementAt(i);
    			PatternFilter cd_nuevo =
     				new PatternFilter( cd .getIdGrupo(), cd .getIdFiltro(), cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() );
    			Cond_generales .addElement( cd_nuevo );
    	    } else
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_subg_patron_individual .getClass() ) {
     			PatternRow cd = (PatternRow) cs .Cond_generales .elementAt(i);
     			PatternRow cd_nuevo = 
     				new PatternRow( cd .getPrimary(), cd .getSecondary(), cd .getTertiary(), cd .getLeftBound(), cd .getLength(), cd .getSpanStart(), cd .getFlagA(), cd .getFlagB(), cd .getOnesCount(), cd .getEquisCount(), cd .getDosCount(), cd .getTresCount(), cd .getPatterns() );
     			Cond_generales .addElement( cd_nuevo );
     		} else
    		if( cs .Cond_generales .elementAt(i) .getClass() == mi_rel_suma .getClass() ) {
     			Schedule cd = (Schedule) cs .Cond_generales .elementAt(i);
     			Schedule cd_nuevo = 
     				new Schedule( cd .getPhase(), cd .getValues(), cd .getMinBound(), cd .getMaxBound() );
     			Cond_generales .addElement( cd_nuevo );
     		} else
     		if( cs .Cond_generales .elementAt(i) .getClass() == mi_interrel .getClass() ) {
     			RangeSet cd = (RangeSet) cs .Cond_generales .elementAt(i);
     			RangeSet cd_nuevo = 
     				new RangeSet( cd .getKind(), cd .getValues(), cd .getRanges() );
     			Cond_generales .addElement( cd_nuevo );
     		} else
            if( cs .Cond_generales .elementAt(i) .getClass() == mi_amb_limi.getClass() ) {
                AmbiguousLimit cd = (AmbiguousLimit) cs .Cond_generales .elementAt(i);
                AmbiguousLimit cd_nuevo =
                  new AmbiguousLimit( cd .getRowIndex(), cd .getTypeCode(), cd .getLow(), cd .getHigh(), cd .getCount() );
                Cond_generales .addElement( cd_nuevo );
            } else
        	if( cs .Cond_generales .elementAt(i) .getClass() == mi_amb_fig .getClass() ) {
				SimpleFigureBoard cd = (SimpleFigureBoard ) cs .Cond_generales .elementAt(i);
				SimpleFigureBoard cd_nuevo =
						new SimpleFigureBoard( cd .getRowIndex(), cd .getColIndex(), cd .getSolvedCount(), cd .getFiguras());						
				Cond_generales .addElement( cd_nuevo );
			} else
  			if( cs .Cond_generales .elementAt(i) .getClass() == mi_amb_seg .getClass() ) {
  				AmbiguousRun cd = (AmbiguousRun) cs .Cond_generales .elementAt(i);
  				AmbiguousRun cd_nuevo =
  					new AmbiguousRun( cd .getRowIndex(), cd .getTypeCode(), cd .getItemIndex(), cd .getLowBound(), cd .getLowCount(), cd .getHighBound(), cd .getHighCount());
  				Cond_generales .addElement( cd_nuevo );
 			} else
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_amb_ac_col_base .getClass() ) {
    			PlainColumnBoard cd = (PlainColumnBoard) cs .Cond_generales .elementAt(i);
       			PlainColumnBoard cd_nuevo =
       			 	new PlainColumnBoard( cd .getLevel(), cd .getDepth(), cd .getStage(), cd .num_columnas );
       			for( int col = 0; col < cd_nuevo .num_columnas; col ++ ) {
       				cd_nuevo .setColumn(col, cd .col_aciertos[ col ] .getKey(), cd .col_aciertos[ col ] .getSize() );
       				for( byte pos = 0; pos < cd .col_aciertos[ col ] .getSize(); pos ++ ) {
       					cd_nuevo .setCell(col, pos, cd .col_aciertos[ col ] .getFirst( pos ), cd .col_aciertos[ col ] .getSecond( pos ), cd .col_aciertos[ col ] .getThird( pos ) );
       				}
   				}		        				
  				Cond_generales .addElement( cd_nuevo );
			} else
      		if( cs .Cond_generales .elementAt(i) .getClass() == mi_amb_ptr_indv .getClass() ) {
	    		SimplePatternFilter cd = (SimplePatternFilter) cs .Cond_generales .elementAt(i);
	    		SimplePatternFilter cd_nuevo =
	    			new SimplePatternFilter( cd .getIdGrupo(), cd .getIdFiltro(), cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd.getNumQuintetos(), cd .getPatron() );
	  		  	Cond_generales .addElement( cd_nuevo );
   			} else
       		if( cs .Cond_generales .elementAt(i) .getClass() == mi_amb_ptr_rel .getClass() ) {
    			SimpleCountedPatternFilter cd = (SimpleCountedPatternFilter) cs .Cond_generales .elementAt(i);
       			SimpleCountedPatternFilter cd_nuevo =
       			  	new SimpleCountedPatternFilter( cd .getIdGrupo(), cd .getIdFiltro(), cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getAcumulados(), cd .getMinApariciones(), cd .getMaxApariciones(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() );
        		Cond_generales .addElement( cd_nuevo );
     		} else 						
    		if( cs .Cond_generales .elementAt(i) .getClass() == mis_desarrollos .getClass() ) {
    			ScoreTable cd = (ScoreTable) cs .Cond_generales .elementAt(i);
    			ScoreTable cd_nuevo =
    				new ScoreTable( cd .getNames(), cd .getRanks(), cd .getWeights(), cd .getOffsets() );
    			Cond_generales .addElement( cd_nuevo );
	        }			
		}
		// There is no failure result; the method returns true once the loop ends.
		return true;
	}

	/**
	 * Empties this header list, then appends each ticket that cs's getAt returns, in order, so
	 * both lists end up with the same tickets in the same sequence.
	 */
	public void copyHeadersFrom( ConditionSet cs ) {
		int i = 0;

		// Removal runs from the highest 1-based index down to 1, so each removeAt names an index
		// that still exists.
		for( i = headers .size(); i > 0; i-- ) {
			headers .removeAt(i);
		}
			
		// Appending at index i + 1 rebuilds cs's 1-based order one entry at a time.
		for( i = 0; i < cs .headers .size(); i ++ ) {
			headers .add( cs .headers .getAt(i+1) );
		}
	}
	
	/**
	 * Same as copyHeadersFrom, except that each header is obtained through copyAt with data_index
	 * instead of getAt.
	 */
	public void copyHeadersShiftedFrom( ConditionSet cs, int data_index ) {
		int i = 0;

		for( i = headers .size(); i > 0; i-- ) {
			headers .removeAt(i);
		}
			
		for( i = 0; i < cs .headers .size(); i ++ ) {
			// copyAt receives the same 1-based index as getAt, together with data_index.
			headers.add( cs .headers .copyAt(i+1, data_index ) );
		}
	}

   	/**
   	 * Inserts or replaces by key. The first element whose key, and subkey for subgroup kinds,
   	 * equals e's is swapped for e in the same slot, so list order is kept; if nothing matches, e
   	 * goes at the end. Example: with keys (1,5,0) and (1,5,1) stored, putting a new (1,5,1)
   	 * replaces the second entry, while (1,5,2) becomes a third entry.
   	 */
   	public void put( Object e ) {
   		boolean nuevo = true;
   		
       	// Scans in list order, so the earliest matching slot is the one replaced.
       	for( int i = 0; i < Cond_generales .size(); i ++ ) {
       		// The private put(e, i) compares e's key with that of element i. For an object of a
       		// class it does not know, it returns false, so such objects are appended every time.
       		if( this .put( e, i ) ) {
       			Cond_generales .remove(i);
       			// remove followed by insertElementAt at the same index keeps the slot position.
       			Cond_generales .insertElementAt( e, i);
       			nuevo = false;
       			// Setting i to the size ends the loop after the first match, so at most one
       			// element is replaced.
       			i = Cond_generales .size();
       		}
       	}
       	
       	// Only reached with nuevo still true when no slot matched.
       	if( nuevo ) {
           	Cond_generales .addElement( e );
       	}
	}

   	/**
   	 * Removes the first element keyed (f, t, p). For the kinds listed below, it then closes the
   	 * gap by moving each following position of the same row and type down one. Example: positions
   	 * 0, 1, 2, 3 with 1 removed: 2 becomes 1, then 3 becomes 2, then the search for 4 finds
   	 * nothing and the loop stops.
   	 */
   	public void removeAt( int f, int t, int p ) {
        for( int i = 0; i < Cond_generales .size(); i ++ ) {
        	if( this  .matchesKey( i, f, t, p ) ) {
        		// Removing first frees position p, so the findAt for p + 1 cannot hit the removed
        		// element, and each renumbered element fills the slot just vacated.
        		Cond_generales .remove( i );
        		
        		// Renumber the following elements of the same row and type
        		if( t == AppConfig.CODE_4 ) {
        			// p2 walks upward from the position after the removed one. Each setter below
        			// writes the field that rowKey returns as the third key part for that class.
        			int p2 = p + 1;
        			// The cast assumes every element with this row and type code is a
        			// LineCondition; findAt matches on key values only.
        			LineCondition tmp = (LineCondition) this .findAt( f, t, p2 );
        			
        			// The chain stops at the first missing position, so elements beyond a gap keep
        			// their numbers.
        			while( tmp != null ) {
        				// For LineCondition the position is the item index.
        				tmp .setItemIndex( p2 - 1 );
        				p2 = p2 + 1;
        				tmp = (LineCondition) this .findAt( f, t, p2 );
        			}
        		} else
        		if( t == AppConfig.CODE_6 ) {
          			int p2 = p + 1;
        			SlotState tmp = (SlotState) this .findAt( f, t, p2 );
    			
        			while( tmp != null ) {
    					// For SlotState, as for CellState2 and GroupState below, the position is
    					// held in SizeZ.
    					tmp .setSizeZ( p2 - 1 );
    					p2 = p2 + 1;
    					tmp = (SlotState) this .findAt( f, t, p2 );
        			}
        		} else
         		if( t == AppConfig.CODE_18 ) { 
        			int p2 = p + 1;
        			ChoiceState tmp = (ChoiceState) this .findAt( f, t, p2 );
    			
					while( tmp != null ) {
    					// For ChoiceState the position is the SubId.
    					tmp .setSubId( p2 - 1 );
    					p2 = p2 + 1;
    					tmp = (ChoiceState) this .findAt( f, t, p2 );
					}
        		} else
           		if( t == AppConfig.CODE_17 ) { 
          			int p2 = p + 1;
        			CellState2 tmp = (CellState2) this .findAt( f, t, p2 );
    				
       				while( tmp != null ) {
       					int po = p2 -1;
    					// po is simply p2 - 1, the slot just vacated.
    					tmp .setSizeZ( po );
    					p2 = p2 + 1;
       					tmp = (CellState2) this .findAt( f, t, p2 );
       				}
        		} else
               	if( t == AppConfig.CODE_7 ) { 
           			int p2 = p + 1;
        			GroupState tmp = (GroupState) this .findAt( f, t, p2 );
    					
       				while( tmp != null ) {
       					int po = p2 -1;
    					tmp .setSizeZ( po );
    					p2 = p2 + 1;
       					tmp = (GroupState) this .findAt( f, t, p2 );
       				}
         		} else
               	if( t == AppConfig.CODE_5 ) { 
           			int p2 = p + 1;
        			BetColumn tmp = (BetColumn) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
       					int po = p2 - 1;
    					// For BetColumn the position is the step count, the third key part in
    					// rowKey.
    					tmp .setStepCount( po );
    					p2 = p2 + 1;
       					tmp = (BetColumn) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_8 ) { 
           			int p2 = p + 1;
        			SolverState2 tmp = (SolverState2) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) { 
       					int po = p2 -1;
    					tmp .setIndex( po );
    					p2 = p2 + 1;
       					tmp = (SolverState2) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_14 ) { 
           			int p2 = p + 1;
        			CountedPatternFilter tmp = (CountedPatternFilter) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					// Both counted pattern filter classes keep their position in NumOrden.
    					tmp .setNumOrden( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (CountedPatternFilter) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_1001 ) { 
           			int p2 = p + 1;
        			SimpleCountedPatternFilter tmp = (SimpleCountedPatternFilter) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					tmp .setNumOrden( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (SimpleCountedPatternFilter) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_20 ) { 
           			int p2 = p + 1;
        			CounterGrid tmp = (CounterGrid) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					tmp .setIndex( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (CounterGrid) this .findAt( f, t, p2 );
       				}
        		}
        		
           		// This chain starts a fresh if instead of continuing the else chain. t holds a
           		// single value, so at most one renumbering branch runs either way.
           		if( t == AppConfig.CODE_19 ) { 
           			int p2 = p + 1;
        			MaskSolver tmp = (MaskSolver) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					// MaskSolver and SolverState keep their position in Depth.
    					tmp .setDepth( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (MaskSolver) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_22 ) { 
           			int p2 = p + 1;
        			SolverState tmp = (SolverState) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					tmp .setDepth( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (SolverState) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_34 ) { 
           			int p2 = p + 1;
        			Schedule tmp = (Schedule) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					// For Schedule the position is the phase.
    					tmp .setPhase( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (Schedule) this .findAt( f, t, p2 );
       				}
        		} else
           		if( t == AppConfig.CODE_35 ) { 
           			int p2 = p + 1;
        			RangeSet tmp = (RangeSet) this .findAt( f, t, p2 );
    			
       				while( tmp != null ) {
    					// For RangeSet the position is the kind, which rowKey returns as the third
    					// key part.
    					tmp .setKind( p2 - 1 );
    					p2 = p2 + 1;
       					tmp = (RangeSet) this .findAt( f, t, p2 );
       				}
        		}
        		
        		// Only the first matching element is removed. Ending the scan here also stops i
        		// from indexing into the shortened list.
        		i = Cond_generales .size();
        	}
        }
 	}

   	/**
   	 * Like removeAt, but the element must also match the subkey (a, b), so entries that share row,
   	 * type and position can be removed one at a time.
   	 */
   	public void removeSubgroupAt( int f, int t, int p, int a, int b ) {
        for( int i = 0; i < Cond_generales .size(); i ++ ) {
        	// The key must match first and then the subkey; for classes without a subkey branch,
        	// the subkey reads as 0, 0.
        	if( this .matchesKey( i, f, t, p ) && this .matchesSubKey( i, a, b ) ) {
        		Cond_generales .remove( i );
        		
        		if( t == AppConfig.CODE_21 ) {
        			int p2 = p + 1;
        			CounterGrid tmp = (CounterGrid) this .findMatching( f, t, p2, a, b );
        			
        			while( tmp != null ) {
        				tmp .setIndex( p2 - 1 );
        				p2 = p2 + 1;
        				tmp = (CounterGrid) this .findMatching( f, t, p2, a, b );
        			}
        		} else
        		if( t == AppConfig.CODE_29 ) {
        			// For CandidateSet, renumbering runs on the second subkey part, the limit,
        			// while row, type, position and the first subkey part stay fixed. Example:
        			// limits 0, 1, 2 with 0 removed become 0, 1.
        			int b2 = b + 1;
        			CandidateSet tmp = (CandidateSet) this .findMatching( f, t, p, a, b2 );
        			
        			while( tmp != null ) {
        				// The limit is the second value subgroupKey returns for CandidateSet, so
        				// the renumbered entry fills the gap just left.
        				tmp .setLimit( b2 - 1 );
        				b2 = b2 + 1;
        				tmp = (CandidateSet) this .findMatching( f, t, p, a, b2 );
        			}
        		}
        		
        		// One removal per call, as in removeAt.
        		i = Cond_generales .size();
        	}
        }
   	}
   		
   	/**
   	 * Linear scan that returns the first element with key (f, t, p). removeAt and the counting
   	 * methods stop their loops on the null it returns when nothing matches.
   	 */
   	public Object findAt( int f, int t, int p ) {
        for( int i = 0; i < Cond_generales .size(); i ++ ) {
        	if( this  .matchesKey( i, f, t, p ) ) {
        		return Cond_generales .elementAt(i);
        	}
        }
        // No element carries the key.
        return null;
    }

	/**
	 * Looks for position 0 with subkey (v1, v2). countRowConditions calls it with subkey (1, 0) to
	 * detect subgroup kinds in a row.
	 */
	public Object findFirstWith( int f, int t, int v1, int v2 ) {
        return this .findMatching( f, t, 0, v1, v2 );
    }
   	
   	/**
   	 * Both the three-part key and the two-part subkey must match. For classes without a subkey
   	 * branch the subkey is 0, 0, so a probe with (0, 0) can return them.
   	 */
   	public Object findMatching( int f, int t, int p, int a, int b ) {
        for( int i = 0; i < Cond_generales .size(); i ++ ) {
        	if( this  .matchesKey( i, f, t, p ) &&
        		this  .matchesSubKey( i, a, b )) {
        		return Cond_generales .elementAt(i);
        	}
        }
        return null;
    }

	/**
	 * Reports content if either list has elements; a null list counts as empty, so the answer is
	 * false only when both are null or empty.
	 */
	public boolean hasContent() {
		if( Cond_generales == null || Cond_generales .size() == 0 ) {
			if( headers == null || headers .size() == 0 ) {
				return false;
			}
		}
		return true;
	}

   	/**
   	 * Orders the list by the packed key from packSortKey, using a bubble sort that swaps only on a
   	 * strictly larger key, so elements with equal keys keep their relative order. Keys are
   	 * computed once up front and move together with their elements through two parallel arrays.
   	 */
   	public void sortByKey() {
   		// t holds each element's three key parts, and orden holds the packed key at the same
   		// index.
   		int[][] t = new int[ Cond_generales .size() ][3];
   		long[] orden = new long[ Cond_generales .size() ];
   		Object[] datos;
   		
   		// Every element gets its key before any swap, so the arrays line up with the current list
   		// order.
   		for( int i = 0; i < Cond_generales .size(); i ++ ) {
   			t[i] = this .rowKey( i );
   			orden[i] = this .packSortKey( t[i][0], t[i][1], t[i][2] );
   		}
   		
   		// The elements are copied out so they can be swapped in step with orden without touching
   		// the Vector during the sort.
   		datos = new Object[ Cond_generales .size() ];
   		for( int i = 0; i < Cond_generales .size(); i ++ ) {
   			datos[i] = Cond_generales.elementAt(i);
   		}
   		
   		// n - 1 full passes over adjacent pairs are enough for a bubble sort to put every element
   		// in place.
   		for( long i = 0, j = 1; j < Cond_generales .size(); i ++, j ++ ) {
   			for( int k = 0; k < Cond_generales .size() - 1; k ++ ) {
   				// Key and element are swapped together, so orden[k] stays the key of datos[k].
   				if( orden[k] > orden[k + 1] ) {
   					long tmp_orden = orden[k];
   					Object tmp_data = datos[k];
   					orden[k] = orden[k+1];
   					datos[k] = datos[k+1];
   					orden[k+1] = tmp_orden;
   					datos[k+1] = tmp_data;
   				}
   			}
   		}
   		
   		// The same Vector object is refilled rather than replaced, so callers holding
   		// Cond_generales see the new order.
   		Cond_generales .removeAllElements();
   		for( int i = 0; i < datos.length; i ++ ) {
   			Cond_generales .addElement( datos[i] );
   		}
   	}
   		
	/**
	 * Packs the row into the low bits, the type code shifted left by 16 and the position shifted
	 * left by 32, so for rows and types in 0..32767 packed keys order by position first, then
	 * type, then row. Example: row 2, type 5, position 1 give 2 | 327680 | 4294967296 =
	 * 4295294978.
	 */
	public long packSortKey(int i, int j, int k) {
		// j << 16 is computed in int before widening, while k is cast to long first so that its
		// shift by 32 keeps its bits.
		return i | new Long(j << 16) | new Long((long) k << 32);
	}

	/**
	 * Returns the live list, so a caller's changes land directly in this set.
	 */
	public GroupList getHeaders() {
		return headers;
	}
	
	/**
	 * Builds a fresh list and adds each ticket of h, so later additions to or removals from h do
	 * not reach this set. The tickets themselves are the ones that getAt returns.
	 */
	public void setHeaders( GroupList h ) {
		headers = null;
		headers = new GroupList();
		
		// h is read through its 1-based getAt, like every other GroupList loop here.
		for( int i = 0; i < h .size(); i ++ ) {
			headers .add( h .getAt(i+1) );
		}
	}
		
	/**
	 * Compares the counts, then ticket by ticket at the same 1-based index: rank, mask and label
	 * must all be equal, and the first difference returns false. Order matters, so the same
	 * tickets in another order do not match.
	 */
	public boolean sameHeaders( GroupList h ) {
		int elems = headers .size();
		
		// Different sizes fail before any ticket is looked at.
		if( elems == h .size() ) {
			for( int i = 0; i < elems; i ++ ) {
				if( headers .getAt( i + 1 ) .getRank() == h .getAt( i + 1 ) .getRank() ) {
					if( headers .getAt( i + 1 ) .getMask() == h .getAt( i + 1 ) .getMask() ) {
						// Labels are compared with compareTo, so equal text matches even when the
						// String objects differ.
						if( headers .getAt( i + 1 ) .getLabel() .compareTo( h .getAt( i + 1 ) .getLabel() ) == 0 ) {
							// Todo OK!
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}					
			}
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * True only if both lists have the same size and, after both are sorted by key, each pair has
	 * the same exact class and passes that class's own comparison. When the sizes agree, both this
	 * set and cs are reordered as a side effect, whatever the result.
	 */
	public boolean sameConditions( ConditionSet cs ) {
		int elems = Cond_generales .size();
		
		// Sizes are checked first; sorting happens only when they agree.
		if( elems == cs .Cond_generales .size() ) {
			// Sorting lines up equal keys at the same index, so two sets that hold the same
			// conditions in a different order still compare equal.
			this .sortByKey();
			cs .sortByKey();
			
			for( int i = 0; i < elems; i ++ ) {								
				// A class mismatch at any index ends the comparison at once.
				if( Cond_generales .elementAt(i) .getClass() == cs .Cond_generales .elementAt(i) .getClass() ) {

					// Once the classes agree, an element whose class has no branch below passes
					// without further checks.
					if( Cond_generales .elementAt(i) .getClass() == mi_limites .getClass() ) {

						if( ((LimitCondition) Cond_generales .elementAt(i) ) .sameAs( (LimitCondition) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else
					if( Cond_generales .elementAt(i) .getClass() == mi_figuras .getClass() ) {
						
						if( ((FigureBoard) Cond_generales .elementAt(i) ) .sameAs( (FigureBoard) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else
					if( Cond_generales .elementAt(i) .getClass() == mi_aciertos_col_base .getClass() ) {
						
						if( ((ColumnBoard) Cond_generales .elementAt(i) ) .sameAs( (ColumnBoard) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else
					if( Cond_generales .elementAt(i) .getClass() == mi_ac_relacionados .getClass() ) {
						
						if( ((LineCondition) Cond_generales .elementAt(i) ) .sameAs( (LineCondition) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else
					if( Cond_generales .elementAt(i) .getClass() == mi_ac_acumulados .getClass() ) {
						
						if( ((BetColumn) Cond_generales .elementAt(i) ) .sameAs( (BetColumn) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_col_x_aciertos .getClass() ) {
						
						if( ((SlotState) Cond_generales .elementAt(i) ) .sameAs( (SlotState) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_col_completas_acertadas .getClass() ) {
						
						if( ((GroupState) Cond_generales .elementAt(i) ) .sameAs( (GroupState) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_elimin_columnas .getClass() ) {
						
						// Some kinds compare through matches, equalsFilter or isSameAs instead of
						// sameAs; each branch calls the method its own class provides.
						if( ((LongTable) Cond_generales .elementAt(i) ) .matches( (LongTable) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_ac_condicionados .getClass() ) {
						
						if( ((SolverState2) Cond_generales .elementAt(i) ) .sameAs( (SolverState2) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_lim_signos_seguidos .getClass() ) {
						
						if( ((LimitsCondition) Cond_generales .elementAt(i) ) .sameAs( (LimitsCondition) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mis_dibujos_seguidos .getClass() ) {
						
						if( ((ByteTables) Cond_generales .elementAt(i) ) .matches( (ByteTables) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_subg_dibujos_seguidos .getClass() ) {
						
						if( ((TileGrid) Cond_generales .elementAt(i) ).sameAs( (TileGrid) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_interrupciones .getClass() ) {
						
						if( ((CellCondition) Cond_generales .elementAt(i) ).sameAs( (CellCondition) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_patron_individual .getClass() ) {
						
						// The pattern filter classes compare through equalsFilter.
						if( ((PatternFilter) Cond_generales .elementAt(i) ) .equalsFilter( (PatternFilter) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_patron_relacionado .getClass() ) {
						
						if( ((CountedPatternFilter) Cond_generales .elementAt(i) ) .equalsFilter( (CountedPatternFilter) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_coincidencias .getClass() ) {

						if( ((CellState2) Cond_generales .elementAt(i) ) .sameAs( (CellState2) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}

					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_valoraciones .getClass() ) {
						
						if( ((ChoiceState) Cond_generales .elementAt(i) ).matches( (ChoiceState) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
						
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_lim .getClass() ) {
						
						if( Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_lim .getClass() ) {
							if( ((MaskSolver) Cond_generales .elementAt(i) ) .sameAs( (MaskSolver) cs .Cond_generales .elementAt(i) ) ) {
								// Todo OK!
							} else {
								return false;
							}	
						} else {
							return false;							
						}

					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_subgr_rel_fig .getClass() ) {
						
						if( ((CounterGrid) Cond_generales .elementAt(i) ) .sameAs( (CounterGrid) cs .Cond_generales .elementAt(i) ) ) {
								// Todo OK!
						} else {
							return false;
						}
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_figuras_indep_rel .getClass() ) {

						if( ((LineState2) Cond_generales .elementAt(i) ) .sameAs( (LineState2) cs .Cond_generales .elementAt(i) ) ) {
								// Todo OK!
						} else {
							return false;
						}
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_subgr_suma_figuras .getClass() ) {
						
						if( ((SolverState) Cond_generales .elementAt(i) ) .matches( (SolverState) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
					}else
					if( Cond_generales .elementAt(i) .getClass() == mi_subg_limites .getClass() ) {

						if( ((BitSolver) Cond_generales .elementAt(i) ) .sameAs( (BitSolver) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
					} else
 					if( Cond_generales .elementAt(i) .getClass() == mi_subg_figuras .getClass() ) {
 						
 						if( ((Figure) Cond_generales .elementAt(i) ) .isSameAs( (Figure) cs .Cond_generales .elementAt(i) ) ) {
 							// Todo OK!
 						} else {
 							return false;
 						}
 					} else
 					if( Cond_generales .elementAt(i) .getClass() == mi_subg_lim_signos_seguidos .getClass() ) {
 						
 						if( ((LinkRecordC) Cond_generales .elementAt(i) ) .sameAs( (LinkRecordC) cs .Cond_generales .elementAt(i) ) ) {
 							// Todo OK!
 						} else {
 							return false;
 						}
 					} else
 					if( Cond_generales .elementAt(i) .getClass() == mi_subg_interrupciones .getClass() ) {
 						
 						if( ((Piece) Cond_generales .elementAt(i) ) .isSameAs( (Piece) cs .Cond_generales .elementAt(i) ) ) {
 							// Todo OK!
 						} else {
 							return false;
 						}
 					} else
 					if( Cond_generales .elementAt(i) .getClass() == mi_subg_patron_individual .getClass() ) {
 						
 						if( ((PatternRow) Cond_generales .elementAt(i) ) .sameAs( (PatternRow) cs .Cond_generales .elementAt(i) ) ) {
 							// Todo OK!
 						} else {
 							return false;
 						}
 					} else 
 					if( Cond_generales .elementAt(i) .getClass() == mi_subg_patron_rel .getClass() ) {
 						
 						if( ((CandidateSet) Cond_generales .elementAt(i) ) .sameAs( (CandidateSet) cs .Cond_generales .elementAt(i) ) ) {
 							// Todo OK!
 						} else {
 							return false;
 						}
 					} else 
                    if( Cond_generales .elementAt(i) .getClass() == mi_ausencias .getClass() ) {
                    
                       if( ((Absences) Cond_generales .elementAt(i) ) .matches( (Absences) cs .Cond_generales .elementAt(i) ) ) {
                          // Todo OK!
                       } else {
                          return false;
                       }
                    } else
					if( Cond_generales .elementAt(i) .getClass() == mi_margen_condiciones .getClass() ) {
						
						if( ((ConditionRecord) Cond_generales .elementAt(i) ) .sameAs( (ConditionRecord) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_rel_suma .getClass() ) {
						
						if( ((Schedule) Cond_generales .elementAt(i) ) .sameAs( (Schedule) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_interrel .getClass() ) {
						
						if( ((RangeSet) Cond_generales .elementAt(i) ) .sameAs( (RangeSet) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
					} else 
					if( Cond_generales .elementAt(i) .getClass() == mi_amb_limi .getClass() ) {
					    if( ((AmbiguousLimit) Cond_generales .elementAt(i) ) .sameAs( (AmbiguousLimit) cs .Cond_generales .elementAt(i) ) ) {
					    	// Todo OK!
					    } else {
					       return false;
					    }
					} else
   					if( Cond_generales .elementAt(i) .getClass() == mi_amb_fig .getClass() ) {
   						if( ((SimpleFigureBoard) Cond_generales .elementAt(i) ) .sameAs( (SimpleFigureBoard) cs .Cond_generales .elementAt(i) ) ) {
   							// Todo OK!
   						} else {
   							return false;
   						}
    				} else 
   					if( Cond_generales .elementAt(i) .getClass() == mi_amb_seg .getClass() ) {
   						if( ((AmbiguousRun) Cond_generales .elementAt(i) ) .sameAs( (AmbiguousRun) cs .Cond_generales .elementAt(i) ) ) {
   							// Todo OK!
   						} else {
   							return false;
   						}
   					} else 
   					if( Cond_generales .elementAt(i) .getClass() == mi_amb_ac_col_base .getClass() ) {
   						if( ((PlainColumnBoard) Cond_generales .elementAt(i) ) .sameAs( (PlainColumnBoard) cs .Cond_generales .elementAt(i) ) ) {
   							// Todo OK!
   						} else {
   							return false;
   						}
   					} else 
   					if( Cond_generales .elementAt(i) .getClass() == mi_amb_ptr_indv .getClass() ) {
                        if( ((SimplePatternFilter) Cond_generales .elementAt(i) ).equalsFilter( (SimplePatternFilter) cs .Cond_generales .elementAt(i) ) ) {
                        	// Todo OK!
                        } else {
                        	return false;
                        }
                    }
                    else
   					if( Cond_generales .elementAt(i) .getClass() == mi_amb_ptr_rel .getClass() ) {
                        if( ((SimpleCountedPatternFilter) Cond_generales .elementAt(i) ).equalsFilter( (SimpleCountedPatternFilter) cs .Cond_generales .elementAt(i) ) ) {
                        	// Todo OK!
                        } else {
                        	return false;
                        }
                    }
                    else
					if( Cond_generales .elementAt(i) .getClass() == mis_desarrollos .getClass() ) {
						if( ((ScoreTable) Cond_generales .elementAt(i) ) .matches( (ScoreTable) cs .Cond_generales .elementAt(i) ) ) {
							// Todo OK!
						} else {
							return false;
						}
					}
				} else {
					// Different classes at the same sorted index mean the sets differ.
					return false;
				}
			}
		} else {
			// Different counts return false before either list is sorted.
			return false;
		}
		
		// Every pair passed its check.
		return true;
	}
	
	/**
	 * Counts the items in one row. A ColumnBoard adds its column count, a LongTable its count, a
	 * PatternFilter or PatternRow the sum of its four counts. The excluded codes (31, 33 and the
	 * ambiguous kinds) add nothing, and any other element adds 1. Example: a LimitCondition, a
	 * 3-column ColumnBoard and a PatternFilter with 2 pairs and 1 trio give 1 + 3 + 3 = 7.
	 */
	public int countRowItems( int fila ) {
		int r = 0;
		
		for( int i = 0; i < Cond_generales .size(); i ++ ) {
			int[] k = this .rowKey( i );
		
			// Row and type are taken from key parts 0 and 1, so the type test applies to whatever
			// rowKey puts second for that class.
			if( k[0] == fila ) {
				if( k[1] == AppConfig.CODE_3 ) {
					// num_columnas is read as a field, not through a getter.
					r = r + ((ColumnBoard) Cond_generales .elementAt( i ) ) .num_columnas;
				} else
				if( k[1] == AppConfig.CODE_9 ) {
					r = r + ((LongTable) Cond_generales .elementAt( i ) ) .getCount();
				} else
				if( k[1] == AppConfig.CODE_13 ) {
					// The four pattern counts are summed into a single figure.
					r = r + ((PatternFilter) Cond_generales .elementAt( i ) ) .getNumPares()
						 + ((PatternFilter) Cond_generales .elementAt( i ) ) .getNumTrios()
						 + ((PatternFilter) Cond_generales .elementAt( i ) ) .getNumCuartetos()
						 + ((PatternFilter) Cond_generales .elementAt( i ) ) .getNumQuintetos();
				} else
				if( k[1] == AppConfig.CODE_28 ) {
					// PatternRow likewise adds its four counts.
					r = r + ((PatternRow) Cond_generales .elementAt( i ) ) .getOnesCount()
							 + ((PatternRow) Cond_generales .elementAt( i ) ) .getEquisCount()
							 + ((PatternRow) Cond_generales .elementAt( i ) ) .getDosCount()
							 + ((PatternRow) Cond_generales .elementAt( i ) ) .getTresCount();
				} else
				if( k[1] != AppConfig .CODE_31  &&
				    k[1] != AppConfig .CODE_33  &&
				    k[1] != AppConfig .CODE_1002  &&
				    k[1] != AppConfig .CODE_1010  &&
				    k[1] != AppConfig .CODE_1013  &&
				    k[1] != AppConfig .CODE_1003  &&
				    k[1] != AppConfig .CODE_1014  &&
				    k[1] != AppConfig .CODE_1001 ) {
					// Every remaining type not excluded above counts as one item.
					r = r + 1;
				}
			}
		}
		return r;
	}

	/**
	 * Returns new conditions copied from row org_fila, each with dest_fila as its row and the type
	 * code set explicitly; the set itself is not changed. Type codes with no branch, such as 21,
	 * 31, 34 and 35, are left out of the result.
	 */
	public Vector collectRow( int org_fila, int dest_fila ) {
		Vector tmp = new Vector();
		
		for( int i = 0; i < Cond_generales .size(); i ++ ) {
			int[] k = this .rowKey( i );

			// Only elements whose first key part equals org_fila are copied.
			if( k[0] == org_fila ) {
				// e stays null for an unlisted type, and the null check at the end keeps it out of
				// the result.
				Object e = null;
				
				// This if is not joined to the chain below it, but the codes differ, so at most
				// one branch sets e.
				if( k[1] == AppConfig.CODE_1) {
					e = new LimitCondition( dest_fila, AppConfig.CODE_1, 
							((LimitCondition ) Cond_generales .elementAt(i)) .getLow(), ((LimitCondition ) Cond_generales .elementAt(i)) .getHigh(), ((LimitCondition) Cond_generales .elementAt(i)) .getCount() );   		            	  
				}
				if( k[1] == AppConfig.CODE_2) {
		            e = new FigureBoard( dest_fila,AppConfig.CODE_2, ((FigureBoard ) Cond_generales .elementAt(i)) .getSolvedCount(), ((FigureBoard ) Cond_generales .elementAt(i)) .getFiguras() );   		            	  
    			} else
				if( k[1] == AppConfig.CODE_17) {
    				CellState2 cd = (CellState2) Cond_generales .elementAt(i);
            		e = new CellState2( dest_fila, AppConfig.CODE_17, cd .getSizeZ(), cd .getLowCount(), cd .getHighCount(), cd .getLowMask(), cd .getHighMask(), cd .getValues() );
 				} else
				if( k[1] == AppConfig.CODE_18) {
    				ChoiceState cd = (ChoiceState) Cond_generales .elementAt(i);
            		e = new ChoiceState( dest_fila, AppConfig.CODE_18, cd .getSubId(), cd .getPrimary(), cd .getSecondary(), cd .getTertiary(), cd .getScore(), cd .getLimit() );
    			} else
				if( k[1] == AppConfig.CODE_3) {
		            // ColumnBoard and PlainColumnBoard copies are built here from stage, column
		            // count and the col_aciertos array in a single call, unlike copyFrom, which
		            // fills the columns cell by cell.
		            e = new ColumnBoard( dest_fila,AppConfig.CODE_3, ((ColumnBoard ) Cond_generales .elementAt(i)) .getStage(), ((ColumnBoard ) Cond_generales .elementAt(i)) .num_columnas , ((ColumnBoard ) Cond_generales .elementAt(i)) .col_aciertos );   		            	  
    			} else
    			if( k[1] == AppConfig.CODE_6) {
    				SlotState cd = (SlotState) Cond_generales .elementAt(i);
    				// The group count passed on is the length of the groups array.
    				long[] aciertos = cd .getGroups();        					
    				e = new SlotState(  dest_fila, AppConfig.CODE_6, cd .getSizeZ(), aciertos .length, cd .getLowBits(), cd .getHighBits(), cd .getGroups() );
    			} else 
                if( k[1] == AppConfig.CODE_7) {
           			GroupState cd = (GroupState) Cond_generales .elementAt(i);
       				e = new GroupState(  dest_fila, AppConfig.CODE_7, cd .getSizeZ(), cd .getGroupCount(), cd .getGroups(), cd .getLowIndex(), cd .getHighIndex() );
				} else                	
                if( k[1] == AppConfig.CODE_4) {
       				LineCondition cd = (LineCondition) Cond_generales .elementAt(i);
              		e = new LineCondition( dest_fila, AppConfig.CODE_4, cd .getItemIndex(), cd .getLeftCount(), cd .getRightCount(), cd .getLeft(), cd.getRight() );
				} else                	
                if( k[1] == AppConfig.CODE_8) {
     				SolverState2 cd = (SolverState2) Cond_generales .elementAt(i);
    				e = new SolverState2( dest_fila, AppConfig.CODE_8, cd .getIndex(), cd .getMaskA(), cd.getMaskB(), cd .getChoiceA(), cd .getChoiceB() );
				} else                	
                if( k[1] == AppConfig.CODE_9) {
        			LongTable cd = (LongTable) Cond_generales .elementAt(i);
                	e = new LongTable( dest_fila, AppConfig.CODE_9, cd .getPhase(), cd .getCount(), cd .getValues());
				} else                	
                if( k[1] == AppConfig.CODE_5) {
       				BetColumn cd = (BetColumn) Cond_generales .elementAt(i);
                	e = new BetColumn( dest_fila, AppConfig.CODE_5, cd .getStepCount(), cd .getSize(), cd .getValues(), cd .getLowIndex(), cd .getHighIndex() );
				} else
                if( k[1] == AppConfig.CODE_12) {
       				CellCondition cd = (CellCondition) Cond_generales .elementAt(i);
                	e = new CellCondition( dest_fila, AppConfig.CODE_12, cd .getItemIndex(), cd .getFirstValue(), cd .getSecondValue() );
				} else
                if( k[1] == AppConfig.CODE_30) {
                	Absences cd = (Absences)Cond_generales .elementAt(i);
                	e = new Absences( dest_fila, AppConfig.CODE_30, cd .getItemIndex(), cd .getLowValue(), cd .getLowCount(), cd .getHighValue(), cd .getHighCount() );
                } else 
                if( k[1] == AppConfig.CODE_13) {
         		   	PatternFilter cd = (PatternFilter) Cond_generales.elementAt(i);
        		   	e = new PatternFilter( dest_fila, AppConfig.CODE_13, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
	   			} else
                if( k[1] == AppConfig.CODE_10 ) {
         		   	LimitsCondition cd = (LimitsCondition) Cond_generales.elementAt( i );
        		   	e = new LimitsCondition( dest_fila, AppConfig.CODE_10, cd .getItemIndex(), cd .getLowBound(), cd .getLowCount(), cd .getHighBound(), cd .getHighCount() );
                } else
                if( k[1] == AppConfig.CODE_11 ) {
         		   	ByteTables cd = (ByteTables) Cond_generales.elementAt( i );
        		   	e = new ByteTables( dest_fila, AppConfig.CODE_11, cd .getPhase(), cd .getCountH(), cd .getCountI(), cd .getCountJ(), cd .getCountK(), cd .getTableH(), cd .getTableI(), cd .getTableJ(), cd .getTableK() ); 
 		    	} else
  				if( k[1] == AppConfig.CODE_14) {
        		   	CountedPatternFilter cd = (CountedPatternFilter) Cond_generales.elementAt(i);
        		   	// The accumulated value is read from the acumulados field here, where other
        		   	// places call getAcumulados.
        		   	e = new CountedPatternFilter( dest_fila, AppConfig.CODE_14, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .acumulados, cd .getMinApariciones(), cd .getMaxApariciones(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_23) {
     		   		BitSolver cd = (BitSolver) Cond_generales.elementAt(i);
    		   		e = new BitSolver( dest_fila, AppConfig.CODE_23, cd .getTertiary(), cd .getLeftBound(), cd .getLength(), cd .getSpanStart(), cd .getHintMask(), cd .getTailMask(), cd .getBlockMask() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_24) {
     		   		Figure cd = (Figure) Cond_generales.elementAt(i);
    		   		e = new Figure( dest_fila, AppConfig.CODE_24, cd .getOffset(), cd .getColumn(), cd .getMask(), cd .getSize(), cd .getHits(), cd .getFigures() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_25) {
     		   		LinkRecordC cd = (LinkRecordC) Cond_generales.elementAt(i);
    		   		e = new LinkRecordC( dest_fila, AppConfig.CODE_25, cd .getItemIndex(), cd .getSubRowIndex(), cd .getSubTypeCode(), cd .getSubCount(), cd .getFirstLimit(), cd .getThirdLimit(), cd .getSecondLimit(), cd .getFourthLimit() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_26) {
     		   		TileGrid cd = (TileGrid) Cond_generales.elementAt(i);
    		   		e = new TileGrid( dest_fila, AppConfig.CODE_26, cd .getMinNumbers(), cd .getMaxNumbers(), cd .getStreets(), cd .getBoardState(), cd .getFirstCount(), cd .getSecondCount(), cd .getThirdCount(), cd .getFourthCount(), cd .getFirstTable(), cd .getSecondTable(), cd .getThirdTable(), cd .getFourthTable() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_27) {
     		   		Piece cd = (Piece) Cond_generales.elementAt(i);
    		   		e = new Piece( dest_fila, AppConfig.CODE_27, cd .getHeight(), cd .getColumn(), cd .getRow(), cd .getDepth(), cd .getCount(), cd .getCells() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_28) {
     		   		PatternRow cd = (PatternRow) Cond_generales.elementAt(i);
    		   		e = new PatternRow( dest_fila, AppConfig.CODE_28, cd .getTertiary(), cd .getLeftBound(), cd .getLength(), cd .getSpanStart(), cd .getFlagA(), cd .getFlagB(), cd .getOnesCount(), cd .getEquisCount(), cd .getDosCount(), cd .getTresCount(), cd .getPatterns() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_29) {
     		   		CandidateSet cd = (CandidateSet) Cond_generales.elementAt(i);
    		   		e = new CandidateSet( dest_fila, AppConfig.CODE_29, cd .getLevel(), cd .getDepth(), cd .getMode(), cd .getLimit(), cd .getFlagA(), cd .getFlagB(), cd .getFlagC(), cd .getMinA(), cd .getMaxA(), cd .getPairCount(), cd .getTripleCount(), cd .getQuadCount(), cd .getQuintCount(), cd .getCells() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_19) {
     		   		MaskSolver cd = (MaskSolver) Cond_generales.elementAt(i);
    		   		e = new MaskSolver( dest_fila, AppConfig.CODE_19, cd .getDepth(), cd .getCount(), cd .getGroups(), cd .getSizes(), cd .getMasks(), cd .getLimits(), cd .getWeights() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_20) {
     		   		CounterGrid cd = (CounterGrid) Cond_generales.elementAt(i);
    		   		e = new CounterGrid( dest_fila, AppConfig.CODE_20, cd .getIndex(), cd .getCount(), cd .getRowCount(), cd .getValues(), cd .getRows() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_22) {
     		   		SolverState cd = (SolverState) Cond_generales.elementAt(i);
    		   		e = new SolverState( dest_fila, AppConfig.CODE_22, cd .getDepth(), cd .getCount(), cd .getIndices(), cd .getRows(), cd .getStart(), cd .getEnd(), cd .getTable() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_33) {
     		   		ConditionRecord cd = (ConditionRecord) Cond_generales.elementAt(i);
    		   		e = new ConditionRecord( dest_fila, AppConfig.CODE_33, cd .getItemIndex(), cd .getMinValue(), cd .getMaxValue(), cd .getCount() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_1002) {
     		   		AmbiguousLimit cd = (AmbiguousLimit) Cond_generales.elementAt(i);
    		   		e = new AmbiguousLimit( dest_fila, AppConfig.CODE_1002, cd .getLow(), cd .getHigh(), cd .getCount() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_1010) {
     		   		SimpleFigureBoard cd = (SimpleFigureBoard) Cond_generales.elementAt(i);
    		   		e = new SimpleFigureBoard( dest_fila, AppConfig.CODE_1010, cd .getSolvedCount(), cd .getFiguras() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_1013) {
     		   		PlainColumnBoard cd = (PlainColumnBoard) Cond_generales.elementAt(i);
    		   		e = new PlainColumnBoard( dest_fila, AppConfig.CODE_1013, cd .getStage(), cd .num_columnas, cd .col_aciertos ); 
	   			} else
  				if( k[1] == AppConfig.CODE_1003) {
     		   		AmbiguousRun cd = (AmbiguousRun) Cond_generales.elementAt(i);
    		   		e = new AmbiguousRun( dest_fila, AppConfig.CODE_1003, cd .getItemIndex(), cd .getLowBound(), cd .getLowCount(), cd .getHighBound(), cd .getHighCount() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_1014) {
     		   		SimplePatternFilter cd = (SimplePatternFilter) Cond_generales.elementAt(i);
    		   		e = new SimplePatternFilter( dest_fila, AppConfig.CODE_1014, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
	   			} else
  				if( k[1] == AppConfig.CODE_1001) {
     		   		SimpleCountedPatternFilter cd = (SimpleCountedPatternFilter) Cond_generales.elementAt(i);
    		   		e = new SimpleCountedPatternFilter( dest_fila, AppConfig.CODE_1001, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getAcumulados(), cd .getMinApariciones(), cd .getMaxApariciones(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
	   			}
				
	    		// Only built copies are collected.
	    		if( e != null )
	    			tmp .add( e );
			}
		}
		
		return tmp;
	}
 
	/**
	 * Clears dest_fila without shifting other rows, then puts a copy of each element of v keyed to
	 * that row. The kind is picked by exact class, and the type code is fixed per kind rather than
	 * taken from the element. Elements of classes with no branch are skipped. Since put replaces
	 * on equal keys, two elements of v that map to the same key leave only the later one.
	 */
	public void addAllAtRow( Vector v, int dest_fila ) {
		Object o = null;
		
		// Clearing first means conditions already in dest_fila are gone unless v supplies them
		// again. A v built by collectRow from the same row still works, because it holds objects
		// built separately by constructors.
		this .removeRow( dest_fila, false );
		
    	// The elements of v are only read; what is stored are the new objects built below.
    	for( int i = 0; i < v .size(); i ++ ) {
       		o = null;
       		// The static Class fields are set when the class initialises, so the conditional reads
       		// the field. classForName runs only if a field is null, and its result is then stored
       		// back into the field.
       		if( v .elementAt(i) .getClass() == (LimitConditionClass == null ? (LimitConditionClass = classForName(xorDecode(""))) : LimitConditionClass) ) {
    			LimitCondition cd = (LimitCondition) v .elementAt(i);
	       	    // The copy keeps the element's other values and takes dest_fila and this kind's
	       	    // fixed type code as its key.
	       	    o = new LimitCondition( dest_fila, AppConfig.CODE_1, cd .getLow(), cd .getHigh(), cd .getCount() );
			} else
       		if( v .elementAt(i) .getClass() == (FigureConditionClass == null ? (FigureConditionClass = classForName(xorDecode(""))) : FigureConditionClass) ) {
	       		FigureBoard cd = (FigureBoard) v .elementAt(i);
    	   		o = new FigureBoard( dest_fila, AppConfig.CODE_2, cd .getSolvedCount(), cd .getFiguras() );
       		} else
            if( v .elementAt(i) .getClass() == (CoincidencesClass == null ? (CoincidencesClass = classForName(xorDecode(""))) : CoincidencesClass) ) {
            	CellState2 cd = (CellState2) v.elementAt(i);
            	o = new CellState2( dest_fila, AppConfig.CODE_17, cd .getSizeZ(), cd .getLowCount(), cd .getHighCount(), cd .getLowMask(), cd .getHighMask(), cd .getValues() );
            } else
            if( v .elementAt(i) .getClass() == (ValuationsClass == null ? (ValuationsClass = classForName(xorDecode(""))) : ValuationsClass) ) {
            	ChoiceState cd = (ChoiceState) v.elementAt(i);
            	o = new ChoiceState( dest_fila, AppConfig.CODE_18, cd .getSubId(), cd .getPrimary(), cd .getSecondary(), cd .getTertiary(), cd.getScore(), cd .getLimit() );     
            } else
            if( v .elementAt(i) .getClass() == (IndividualHitsClass == null ? (IndividualHitsClass = classForName(xorDecode(""))) : IndividualHitsClass) ) {
            	ColumnBoard cd = (ColumnBoard) v .elementAt(i);
            	// As in collectRow, the column board copy is built from stage, column count and
            	// the col_aciertos array.
            	o = new ColumnBoard( dest_fila, AppConfig.CODE_3, cd .getStage(), cd .num_columnas, cd .col_aciertos );
            } else
            if( v .elementAt(i) .getClass() == (ColumnHitsClass == null ? (ColumnHitsClass = classForName(xorDecode(""))) : ColumnHitsClass) ) {
                SlotState cd = (SlotState) v.elementAt( i );
                o = new SlotState( dest_fila, AppConfig.CODE_6, cd .getSizeZ(), cd .getGroups() .length, cd .getLowBits(), cd .getHighBits(), cd.getGroups() );     
            } else 
            if( v .elementAt(i) .getClass() == (CompleteHitColumnsClass == null ? (CompleteHitColumnsClass = classForName(xorDecode(""))) : CompleteHitColumnsClass) ) {
                GroupState cd = (GroupState) v .elementAt(i);
                o = new GroupState( dest_fila, AppConfig.CODE_7, cd .getSizeZ(), cd .getGroupCount(), cd .getGroups(), cd .getLowIndex(), cd .getHighIndex() );
  			} else
            if( v .elementAt(i) .getClass() == (RelatedHitsClass == null ? (RelatedHitsClass = classForName(xorDecode(""))) : RelatedHitsClass) ) {
                LineCondition cd = (LineCondition) v .elementAt(i);
                o = new LineCondition( dest_fila, AppConfig.CODE_4, cd .getItemIndex(), cd .getLeftCount(), cd .getRightCount(), cd.getLeft(), cd .getRight() );
    	    } else
            if( v .elementAt(i) .getClass() == (ConditionedHitsClass == null ? (ConditionedHitsClass = classForName(xorDecode(""))) : ConditionedHitsClass) ) {
                SolverState2 cd = (SolverState2) v .elementAt(i);
                o = new SolverState2( dest_fila, AppConfig.CODE_8, cd .getIndex(), cd .getMaskA(), cd .getMaskB(), cd .getChoiceA(), cd .getChoiceB() );
    	    } else
            if( v .elementAt(i) .getClass() == (ColumnEliminationClass == null ? (ColumnEliminationClass = classForName(xorDecode(""))) : ColumnEliminationClass) ) {
	            LongTable cd = (LongTable) v .elementAt(i);
                o = new LongTable( dest_fila, AppConfig.CODE_9, cd .getPhase(), cd .getCount(), cd .getValues() );
	    	} else
            if( v .elementAt(i) .getClass() == (AccumulatedHitsClass == null ? (AccumulatedHitsClass = classForName(xorDecode(""))) : AccumulatedHitsClass) ) {
	            BetColumn cd = (BetColumn) v .elementAt(i);
            	o = new BetColumn( dest_fila, AppConfig.CODE_5, cd .getStepCount(), cd .getSize(), cd .getValues(), cd .getLowIndex(), cd .getHighIndex() );
            } else
		    if( v .elementAt(i) .getClass() == (InterruptionsClass == null ? (InterruptionsClass = classForName(xorDecode(""))) : InterruptionsClass) ) {
    	    	CellCondition cd = (CellCondition) v .elementAt( i );
    	    	o = new CellCondition( dest_fila, AppConfig.CODE_12, cd .getItemIndex(), cd .getFirstValue(), cd .getSecondValue() );
        	} else
            if( v .elementAt(i) .getClass() == (AbsencesClass == null ? (AbsencesClass = classForName(xorDecode(""))) : AbsencesClass) ) {
               	Absences cd = (Absences) v .elementAt(i);
               	o = new Absences( dest_fila, AppConfig.CODE_30, cd .getItemIndex(), cd .getLowValue(), cd .getLowCount(), cd .getHighValue(), cd .getHighCount() );
			} else
		    if( v .elementAt(i) .getClass() == (IndividualPatternClass == null ? (IndividualPatternClass = classForName(xorDecode(""))) : IndividualPatternClass) ) {
		    	PatternFilter cd = (PatternFilter) v.elementAt( i );
        		o = new PatternFilter( dest_fila, AppConfig.CODE_13, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd.getNumQuintetos(), cd .getPatron() );            
		    } else
		    if( v .elementAt(i) .getClass() == (SignRunLimitClass == null ? (SignRunLimitClass = classForName(xorDecode(""))) : SignRunLimitClass) ) {
		    	LimitsCondition cd = (LimitsCondition) v .elementAt( i );
        		o = new LimitsCondition( dest_fila, AppConfig.CODE_10, cd .getItemIndex(), cd .getLowBound(), cd .getLowCount(), cd .getHighBound(), cd .getHighCount() );
		    } else
		    if( v .elementAt(i) .getClass() == (DrawingRunClass == null ? (DrawingRunClass = classForName(xorDecode(""))) : DrawingRunClass) ) {
		    	ByteTables cd = (ByteTables) v .elementAt( i );
        		o = new ByteTables( dest_fila, AppConfig.CODE_11, cd .getPhase(), cd .getCountH(), cd .getCountI(), cd .getCountJ(), cd .getCountK(), cd .getTableH(), cd .getTableI(), cd .getTableJ(), cd .getTableK() );
		    } else
            if( v .elementAt(i) .getClass() == (RelatedPatternClass == null ? (RelatedPatternClass = classForName(xorDecode(""))) : RelatedPatternClass) ) {
		    	CountedPatternFilter cd = (CountedPatternFilter) v.elementAt(i);
		    	o = new CountedPatternFilter( dest_fila, AppConfig.CODE_14, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .acumulados, cd .getMinApariciones(), cd .getMaxApariciones(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
	   		} else
       	    if( v .elementAt(i) .getClass() == (FigureSubgroupClass == null ? (FigureSubgroupClass = classForName(xorDecode(""))) : FigureSubgroupClass) ) {		   				    	
    			BitSolver limsub = (BitSolver) v .elementAt(i);
	       		o = new BitSolver( dest_fila, AppConfig.CODE_23, limsub .getTertiary(), limsub.getLeftBound(), limsub.getLength(), limsub.getSpanStart(), limsub.getHintMask(), limsub.getTailMask(), limsub.getBlockMask() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (SubgroupFiguresClass == null ? (SubgroupFiguresClass = classForName(xorDecode(""))) : SubgroupFiguresClass) ) {
    			Figure cd = (Figure) v .elementAt(i);
	       		o = new Figure( dest_fila, AppConfig.CODE_24, cd .getOffset(), cd .getColumn(), cd .getMask(), cd .getSize(), cd .getHits(), cd .getFigures() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (LimitSubgroupClass == null ? (LimitSubgroupClass = classForName(xorDecode(""))) : LimitSubgroupClass) ) {
    			LinkRecordC cd = (LinkRecordC) v .elementAt(i);
	       		o = new LinkRecordC( dest_fila, AppConfig.CODE_25, cd .getItemIndex(), cd .getSubRowIndex(), cd .getSubTypeCode(), cd .getSubCount(), cd .getFirstLimit(), cd .getThirdLimit(), cd .getSecondLimit(), cd .getFourthLimit() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (DrawingRunSubgroupClass == null ? (DrawingRunSubgroupClass = classForName(xorDecode(""))) : DrawingRunSubgroupClass) ) {
    			TileGrid cd = (TileGrid) v .elementAt(i);
	       		o = new TileGrid( dest_fila, AppConfig.CODE_26, cd .getMinNumbers(), cd .getMaxNumbers(), cd .getStreets(), cd .getBoardState(), cd .getFirstCount(), cd .getSecondCount(), cd .getThirdCount(), cd .getFourthCount(), cd .getFirstTable(), cd .getSecondTable(), cd .getThirdTable(), cd .getFourthTable() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (RelatedFigureSubgroupClass == null ? (RelatedFigureSubgroupClass = classForName(xorDecode(""))) : RelatedFigureSubgroupClass) ) {
    			Piece cd = (Piece) v .elementAt(i);
	       		o = new Piece( dest_fila, AppConfig.CODE_27, cd .getHeight(), cd .getColumn(), cd .getRow(), cd .getDepth(), cd .getCount(), cd .getCells() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (SignRunSubgroupClass == null ? (SignRunSubgroupClass = classForName(xorDecode(""))) : SignRunSubgroupClass) ) {
    			PatternRow cd = (PatternRow) v .elementAt(i);
	       		o = new PatternRow( dest_fila, AppConfig.CODE_28, cd .getTertiary(), cd .getLeftBound(), cd .getLength(), cd .getSpanStart(), cd .getFlagA(), cd .getFlagB(), cd .getOnesCount(), cd .getEquisCount(), cd .getDosCount(), cd .getTresCount(), cd .getPatterns() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (RelatedPatternSubgroupClass == null ? (RelatedPatternSubgroupClass = classForName(xorDecode(""))) : RelatedPatternSubgroupClass) ) {
    			CandidateSet cd = (CandidateSet) v .elementAt(i);
	       		o = new CandidateSet( dest_fila, AppConfig.CODE_29, cd .getLevel(), cd .getDepth(), cd .getMode(), cd .getLimit(), cd .getFlagA(), cd .getFlagB(), cd .getFlagC(), cd .getMinA(), cd .getMaxA(), cd .getPairCount(), cd .getTripleCount(), cd .getQuadCount(), cd .getQuintCount(), cd .getCells() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (IndividualPatternSubgroupClass == null ? (IndividualPatternSubgroupClass = classForName(xorDecode(""))) : IndividualPatternSubgroupClass) ) {
    			MaskSolver cd = (MaskSolver) v .elementAt(i);
	       		o = new MaskSolver( dest_fila, AppConfig.CODE_19, cd .getDepth(), cd .getCount(), cd .getGroups(), cd .getSizes(), cd .getMasks(), cd .getLimits(), cd .getWeights() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (InterruptionSubgroupClass == null ? (InterruptionSubgroupClass = classForName(xorDecode(""))) : InterruptionSubgroupClass) ) {
    			CounterGrid cd = (CounterGrid) v .elementAt(i);
	       		o = new CounterGrid( dest_fila, AppConfig.CODE_20, cd .getIndex(), cd .getCount(), cd .getRowCount(), cd .getValues(), cd .getRows() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (RelatedLimitSubgroupClass == null ? (RelatedLimitSubgroupClass = classForName(xorDecode(""))) : RelatedLimitSubgroupClass) ) {
    			SolverState cd = (SolverState) v .elementAt(i);
	       		o = new SolverState( dest_fila, AppConfig.CODE_22, cd .getDepth(), cd .getCount(), cd .getIndices(), cd .getRows(), cd .getStart(), cd .getEnd(), cd .getTable() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (ConditionMarginClass == null ? (ConditionMarginClass = classForName(xorDecode(""))) : ConditionMarginClass) ) {
    			ConditionRecord cd = (ConditionRecord) v .elementAt(i);
	       		o = new ConditionRecord( dest_fila, AppConfig.CODE_33, cd .getItemIndex(), cd .getMinValue(), cd .getMaxValue(), cd .getCount() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (AmbiguousLimitClass == null ? (AmbiguousLimitClass = classForName(xorDecode(""))) : AmbiguousLimitClass) ) {
    			AmbiguousLimit cd = (AmbiguousLimit) v .elementAt(i);
	       		o = new AmbiguousLimit( dest_fila, AppConfig.CODE_1002, cd .getLow(), cd .getHigh(), cd .getCount() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (AmbiguousFigureClass == null ? (AmbiguousFigureClass = classForName(xorDecode(""))) : AmbiguousFigureClass) ) {
    			SimpleFigureBoard cd = (SimpleFigureBoard) v .elementAt(i);
	       		o = new SimpleFigureBoard( dest_fila, AppConfig.CODE_1010, cd .getSolvedCount(), cd .getFiguras() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (AmbiguousBaseHitsClass == null ? (AmbiguousBaseHitsClass = classForName(xorDecode(""))) : AmbiguousBaseHitsClass) ) {
    			PlainColumnBoard cd = (PlainColumnBoard) v .elementAt(i);
	       		o = new PlainColumnBoard( dest_fila, AppConfig.CODE_1013, cd .getStage(), cd .num_columnas, cd .col_aciertos ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (AmbiguousRunClass == null ? (AmbiguousRunClass = classForName(xorDecode(""))) : AmbiguousRunClass) ) {
    			AmbiguousRun cd = (AmbiguousRun) v .elementAt(i);
	       		o = new AmbiguousRun( dest_fila, AppConfig.CODE_1003, cd .getItemIndex(), cd .getLowBound(), cd .getLowCount(), cd .getHighBound(), cd .getHighCount() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (AmbiguousIndividualPatternClass == null ? (AmbiguousIndividualPatternClass = classForName(xorDecode(""))) : AmbiguousIndividualPatternClass) ) {
    			SimplePatternFilter cd = (SimplePatternFilter) v .elementAt(i);
	       		o = new SimplePatternFilter( dest_fila, AppConfig.CODE_1014, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
  	 		} else
       	    if( v .elementAt(i) .getClass() == (AmbiguousRelatedPatternClass == null ? (AmbiguousRelatedPatternClass = classForName(xorDecode(""))) : AmbiguousRelatedPatternClass) ) {
    			SimpleCountedPatternFilter cd = (SimpleCountedPatternFilter) v .elementAt(i);
	       		o = new SimpleCountedPatternFilter( dest_fila, AppConfig.CODE_1001, cd .getNumOrden(), cd .getSolapados(), cd .getCirculares(), cd .getAcumulados(), cd .getMinApariciones(), cd .getMaxApariciones(), cd .getNumPares(), cd .getNumTrios(), cd .getNumCuartetos(), cd .getNumQuintetos(), cd .getPatron() ); 
  	 		}
       		// put rather than addElement: the destination row was just cleared, so a copy can only
       		// replace an earlier copy from v that has the same key.
       		if( o!= null )
       			this .put(o);
       	}
	}	
 	
	/**
	 * Moves every element whose row is at least u_fila by incremento, through each class's row
	 * setter. Earlier rows, the headers, the row lists inside Schedule and RangeSet, and classes
	 * with no branch are left untouched. Example: u_fila 3 and incremento 2 turn rows 3 and 5 into
	 * 5 and 7, while rows 0 to 2 stay.
	 */
	public void shiftRows( int u_fila, int incremento ) {
		// last is assigned here and not used again in this method.
		int last = -1;
		
    	for( int i = 0; i < Cond_generales .size(); i ++ ) {
   			int[] k = this .rowKey( i );
   			
   			// k[0] is read before the setter runs, so each element moves once. Changing the row
   			// does not reorder the list.
   			if( k[0] >= u_fila ) {
				int dest_fila = k[0] + incremento;

	       		// Each setter below writes the first key part for its class, as rowKey reads it
	       		// back; for example setKind for LongTable and setTypeId for ChoiceState.
	       		if( Cond_generales .elementAt(i) .getClass() == (LimitConditionClass == null ? (LimitConditionClass = classForName(xorDecode(""))) : LimitConditionClass) ) {
    	   			((LimitCondition) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
				} else
   		        if( Cond_generales .elementAt(i) .getClass() == (FigureConditionClass == null ? (FigureConditionClass = classForName(xorDecode(""))) : FigureConditionClass) ) {
					((FigureBoard) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
        	    } else 
                if( Cond_generales .elementAt(i) .getClass() == (CoincidencesClass == null ? (CoincidencesClass = classForName(xorDecode(""))) : CoincidencesClass) ) {
					((CellState2) Cond_generales .elementAt(i) ).setSizeX(dest_fila);
        	    } else 
                if( Cond_generales .elementAt(i) .getClass() == (ValuationsClass == null ? (ValuationsClass = classForName(xorDecode(""))) : ValuationsClass) ) {
					((ChoiceState) Cond_generales .elementAt(i) ).setTypeId(dest_fila);
        	    } else
                if( Cond_generales .elementAt(i) .getClass() == (IndividualHitsClass == null ? (IndividualHitsClass = classForName(xorDecode(""))) : IndividualHitsClass) ) {
					((ColumnBoard) Cond_generales .elementAt(i) ).setLevel(dest_fila);
    	    	} else 
                if( Cond_generales .elementAt(i) .getClass() == (ColumnHitsClass == null ? (ColumnHitsClass = classForName(xorDecode(""))) : ColumnHitsClass) ) {
					((SlotState) Cond_generales .elementAt(i) ).setSizeX(dest_fila);
    	    	} else
                if( Cond_generales .elementAt(i) .getClass() == (CompleteHitColumnsClass == null ? (CompleteHitColumnsClass = classForName(xorDecode(""))) : CompleteHitColumnsClass) ) {
					((GroupState) Cond_generales .elementAt(i) ).setSizeX(dest_fila);
    	    	} else
                if( Cond_generales .elementAt(i) .getClass() == (RelatedHitsClass == null ? (RelatedHitsClass = classForName(xorDecode(""))) : RelatedHitsClass) ) {
					((LineCondition) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);			    		            	  
     		    } else 
                if( Cond_generales .elementAt(i) .getClass() == (ConditionedHitsClass == null ? (ConditionedHitsClass = classForName(xorDecode(""))) : ConditionedHitsClass) ) {
					((SolverState2) Cond_generales .elementAt(i) ).setKind(dest_fila);					    		            	  				    				
     		    } else  
                if( Cond_generales .elementAt(i) .getClass() == (ColumnEliminationClass == null ? (ColumnEliminationClass = classForName(xorDecode(""))) : ColumnEliminationClass) ) {
                	((LongTable) Cond_generales .elementAt(i) ).setKind(dest_fila);	
           		} else
        		if( Cond_generales .elementAt(i) .getClass() == (AccumulatedHitsClass == null ? (AccumulatedHitsClass = classForName(xorDecode(""))) : AccumulatedHitsClass) ) {
          			((BetColumn) Cond_generales .elementAt(i) ).setStartRow(dest_fila);						
          		} else 
                if( Cond_generales .elementAt(i) .getClass() == (InterruptionsClass == null ? (InterruptionsClass = classForName(xorDecode(""))) : InterruptionsClass) ) {
					((CellCondition) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);		
				} else
                if( Cond_generales .elementAt(i) .getClass() == (AbsencesClass == null ? (AbsencesClass = classForName(xorDecode(""))) : AbsencesClass) ) {
                	((Absences) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);     
                } else 
                if( Cond_generales .elementAt(i) .getClass() == (IndividualPatternClass == null ? (IndividualPatternClass = classForName(xorDecode(""))) : IndividualPatternClass) ) {
					((PatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(dest_fila);
				} else 
                if( Cond_generales .elementAt(i) .getClass() == (SignRunLimitClass == null ? (SignRunLimitClass = classForName(xorDecode(""))) : SignRunLimitClass) ) {
					((LimitsCondition) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);					    		            	  				    				
    			} else 
    			if( Cond_generales .elementAt(i) .getClass() == (DrawingRunClass == null ? (DrawingRunClass = classForName(xorDecode(""))) : DrawingRunClass) ) {
                 	((ByteTables) Cond_generales .elementAt(i) ).setMode(dest_fila);
    		    } else 
		    	if( Cond_generales .elementAt(i) .getClass() == (RelatedPatternClass == null ? (RelatedPatternClass = classForName(xorDecode(""))) : RelatedPatternClass) ) {
					((CountedPatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(dest_fila);
				} else 
			    if( Cond_generales .elementAt(i) .getClass() == (FigureSubgroupClass == null ? (FigureSubgroupClass = classForName(xorDecode(""))) : FigureSubgroupClass) ) {
    				((BitSolver) Cond_generales .elementAt(i) ).setPrimary(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (SubgroupFiguresClass == null ? (SubgroupFiguresClass = classForName(xorDecode(""))) : SubgroupFiguresClass) ) {
    				((Figure) Cond_generales .elementAt(i) ).setShape(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (LimitSubgroupClass == null ? (LimitSubgroupClass = classForName(xorDecode(""))) : LimitSubgroupClass) ) {
    				((LinkRecordC) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (DrawingRunSubgroupClass == null ? (DrawingRunSubgroupClass = classForName(xorDecode(""))) : DrawingRunSubgroupClass) ) {
    				((TileGrid) Cond_generales .elementAt(i) ).setOwnerId(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (RelatedFigureSubgroupClass == null ? (RelatedFigureSubgroupClass = classForName(xorDecode(""))) : RelatedFigureSubgroupClass) ) {
    				((Piece) Cond_generales .elementAt(i) ).setKind(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (SignRunSubgroupClass == null ? (SignRunSubgroupClass = classForName(xorDecode(""))) : SignRunSubgroupClass) ) {
    				((PatternRow) Cond_generales .elementAt(i) ).setPrimary(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (RelatedPatternSubgroupClass == null ? (RelatedPatternSubgroupClass = classForName(xorDecode(""))) : RelatedPatternSubgroupClass) ) {
    				((CandidateSet) Cond_generales .elementAt(i) ).setKind(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (IndividualPatternSubgroupClass == null ? (IndividualPatternSubgroupClass = classForName(xorDecode(""))) : IndividualPatternSubgroupClass) ) {
    				((MaskSolver) Cond_generales .elementAt(i) ).setRows(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (InterruptionSubgroupClass == null ? (InterruptionSubgroupClass = classForName(xorDecode(""))) : InterruptionSubgroupClass) ) {
    				((CounterGrid) Cond_generales .elementAt(i) ).setTag(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (RelatedLimitSubgroupClass == null ? (RelatedLimitSubgroupClass = classForName(xorDecode(""))) : RelatedLimitSubgroupClass) ) {
    				((SolverState) Cond_generales .elementAt(i) ).setWidth(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (ConditionMarginClass == null ? (ConditionMarginClass = classForName(xorDecode(""))) : ConditionMarginClass) ) {
    				((ConditionRecord) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (AmbiguousLimitClass == null ? (AmbiguousLimitClass = classForName(xorDecode(""))) : AmbiguousLimitClass) ) {
    				((AmbiguousLimit) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (AmbiguousFigureClass == null ? (AmbiguousFigureClass = classForName(xorDecode(""))) : AmbiguousFigureClass) ) {
    				((SimpleFigureBoard) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (AmbiguousBaseHitsClass == null ? (AmbiguousBaseHitsClass = classForName(xorDecode(""))) : AmbiguousBaseHitsClass) ) {
    				((PlainColumnBoard) Cond_generales .elementAt(i) ).setLevel(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (AmbiguousRunClass == null ? (AmbiguousRunClass = classForName(xorDecode(""))) : AmbiguousRunClass) ) {
    				((AmbiguousRun) Cond_generales .elementAt(i) ).setRowIndex(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (AmbiguousIndividualPatternClass == null ? (AmbiguousIndividualPatternClass = classForName(xorDecode(""))) : AmbiguousIndividualPatternClass) ) {
    				((SimplePatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(dest_fila);
    			} else
			    if( Cond_generales .elementAt(i) .getClass() == (AmbiguousRelatedPatternClass == null ? (AmbiguousRelatedPatternClass = classForName(xorDecode(""))) : AmbiguousRelatedPatternClass) ) {
    				((SimpleCountedPatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(dest_fila);
    			}
       		}
   		}
    }

	/**
	 * Counts how many kinds of condition a row holds, one per kind however many positions it has,
	 * by probing a fixed position: 0 for most kinds, 1 for codes 17, 19 and 18. Example: a row
	 * with a LimitCondition at 0, CellState2 entries at 1 and 2, and a BitSolver subgroup at 0
	 * with subkey (1, 0) counts 3.
	 */
	public int countRowConditions( int fila ) {
		int r = 0;
		
		// Each probe needs only one matching entry; findAt stops at the first.
		if( this .findAt( fila, AppConfig.CODE_1, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_2, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_3, 0 ) != null ) {
			r ++;
		}
		// These three kinds are probed at position 1, so an entry held only at position 0 is not
		// counted.
		if( this .findAt( fila, AppConfig.CODE_17, 1 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_19, 1 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_18, 1 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_4, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_10, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_30, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_12, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_6, 0 ) != null ) {
			r ++;
		}
		// All subgroup kinds count together as one condition
		if( this .findFirstWith( fila, AppConfig.CODE_23, 1, 0 ) != null ||
			this .findFirstWith( fila, AppConfig.CODE_24, 1, 0 ) != null ||
			this .findFirstWith( fila, AppConfig.CODE_25, 1, 0 ) != null ||
			this .findFirstWith( fila, AppConfig.CODE_26, 1, 0 ) != null ||
			this .findFirstWith( fila, AppConfig.CODE_27, 1, 0 ) != null ||
			this .findFirstWith( fila, AppConfig.CODE_29, 1, 0 ) != null ||
			this .findFirstWith( fila, AppConfig.CODE_28, 1, 0 ) != null ) {
			// One increment however many of the seven subgroup probes succeed.
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_7, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_5, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_9, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_8, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_11, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_22, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_20, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_14, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_13, 0 ) != null ) {
			r ++;
		}
		return r;
	}

	/**
	 * Counts the items of the ambiguous kinds in a row: one each for codes 1002, 1010 and 1003 at
	 * position 0, the column count of a PlainColumnBoard, the four counts of a
	 * SimplePatternFilter, and one per code 1001 entry at consecutive positions starting from 0.
	 * Example: 1001 entries at positions 0, 1 and 3 add 2, since the loop stops at the missing 2.
	 */
	public int countAmbiguousItems( int fila ) {
		int r = 0;
		
		if( this .findAt( fila, AppConfig.CODE_1002, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_1010, 0 ) != null ) {
			r ++;
		}
		if( this .findAt( fila, AppConfig.CODE_1003, 0 ) != null ) {
			r ++;
		}
		// The cast assumes the entry keyed with code 1013 is a PlainColumnBoard.
		PlainColumnBoard columnas = (PlainColumnBoard) this .findAt( fila, AppConfig.CODE_1013, 0 );
		if( columnas != null ) {
			r = r + columnas .num_columnas;
		}
		// The pattern's pairs, trios, quartets and quintets each count as an item.
		SimplePatternFilter patron = (SimplePatternFilter) this .findAt( fila, AppConfig.CODE_1014, 0 );
		if( patron != null ) {
			r = r + patron .getNumPares() + patron .getNumTrios() + patron .getNumCuartetos() + patron .getNumQuintetos();
		}
		// The loop ends at the first position with no entry.
		for( int p = 0; this .findAt( fila, AppConfig.CODE_1001, p ) != null; p ++ ) {
			r ++;
		}
		return r;
	}

	/**
	 * Collects the stored objects themselves, not copies, for one row and type code, in list
	 * order; changes made to them change this set.
	 */
	public Vector collectOfType( int fila, int tipo ) {
		Vector tmp = new Vector();
		
		for( int i = 0; i < Cond_generales .size(); i ++ ) {
			int[] k = this .rowKey( i );
			if( k[0] == fila && k[1] == tipo ) {
				// The same object stays in Cond_generales, so both vectors refer to it.
				tmp .add( Cond_generales .elementAt(i) );
			}
		}
		return tmp;
	}

	/**
	 * Same match as collectOfType, counting instead of collecting.
	 */
	public int countOfType( int fila, int tipo ) {
		int r = 0;
		
		for( int i = 0; i < Cond_generales .size(); i ++ ) {
			int[] k = this .rowKey( i );
			if( k[0] == fila && k[1] == tipo ) {
				r ++;
			}
		}
		return r;
	}

	/**
	 * The middle argument is not read, so this gives the same count as countOfType(fila, tipo).
	 */
	public int countOfTypeAt( int fila, int ignored, int tipo ) {
		int r = 0;
		
		for( int i = 0; i < Cond_generales .size(); i ++ ) {
			int[] k = this .rowKey( i );
			if( k[0] == fila && k[1] == tipo ) {
				r ++;
			}
		}
		return r;
	}

	/**
	 * Deletes every condition in row fila, along with any Schedule or RangeSet keyed at row -1
	 * whose value list names fila. With desplaza it also removes the header at index fila and
	 * closes the gap by lowering every later row by one, including the row numbers inside the
	 * Schedule and RangeSet lists.
	 */
	public void removeRow( int fila, boolean desplaza ) {  		
		// Any Throwable raised by the removal passes through rethrowUnchecked, so checked
		// exceptions escape without being declared.
		try{
	        for( int i = 0; i < Cond_generales .size(); i ++ ) {
	   			int[] k = this .rowKey( i );
   				if( k[0] == fila ) {
	   				// removeAt deletes the first element with this key and renumbers later
	   				// positions for some kinds.
	   				this .removeAt( fila, k[1], k[2] );
	   				// Stepping i back makes the loop examine the element that slid into slot i.
	   				i --;
	   			} else {
	   				// An element of another row is checked for codes 34 and 35, whose value arrays
	   				// list row numbers.
	   				if( k[1] == AppConfig .CODE_34 ) {
	   					// The lookup fixes the row part at -1, so the element found is the one
	   					// keyed at row -1 with the same second and third key parts.
	   					Schedule ciclo_chino = (Schedule) this .findAt( -1, k[1], k[2] );
	   					// The values are cloned before the scan, so the loop reads a stable copy
	   					// while the element may be removed.
	   					int[] medidas = ciclo_chino .getValues() .clone();
	   					
	   					for( int pos = 0; pos < medidas .length; pos ++ ) {
	   						if( medidas[ pos ] == fila ) {
	   							// The element is removed under its row -1 key.
	   							this .removeAt( -1, k[1], k[2] );
	   							i --;
	   						}
	   					}
	   				} else
	   				if( k[1] == AppConfig .CODE_35 ) {
	   					// RangeSet follows the same rule as Schedule: remove it if its values name
	   					// the deleted row.
	   					RangeSet rango = (RangeSet) this .findAt( -1, k[1], k[2] );
	   					int[] pos = rango .getValues() .clone();
	   					
	   					for( int s = 0; s < pos .length; s ++ ) {
	   						if( pos[ s ] == fila ) {
	   							this .removeAt( -1, k[1], k[2] );
	   							i --;
	   						}
	   					}
	   				}
	   			}
	   		}
			
			// Shifting runs only after every removal, so the rows compared below are the ones left
			// over.
			if( desplaza ) {
				// fila is used directly as the GroupList index of the header removed.
				headers .removeAt(fila); 
		
		        // Second pass over the remaining elements to close the gap left by the removed
		        // row.
		        for( int i = 0; i < Cond_generales .size(); i ++ ) {
		   			int[] k = this .rowKey( i );
	   				// Only rows above fila move down by one. Example: removing row 2 turns rows 3
	   				// and 4 into 2 and 3, while rows 0 and 1 stay.
	   				if( k[0] > fila ) {
	   					// As in shiftRows, each branch calls the setter that writes the first key
	   					// part for its class.
	   					if( k[1] == AppConfig.CODE_1 ) {
		   					((LimitCondition) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);
		   				} else
	   					if( k[1] == AppConfig.CODE_2 ) {
		   					((FigureBoard) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);
		   				} else
		   				if( k[1] == AppConfig.CODE_3 ) {
		   					((ColumnBoard) Cond_generales .elementAt(i) ).setLevel(k[0]-1);
		   				} else
		   				if( k[1] == AppConfig.CODE_4 ) {
		   					((LineCondition) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);
		   				} else
		   				if( k[1] == AppConfig.CODE_5 ) {
		   					((BetColumn) Cond_generales .elementAt(i) ).setStartRow(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_6 ) {
		   					((SlotState) Cond_generales .elementAt(i) ).setSizeX(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_7 ) {
		   					((GroupState) Cond_generales .elementAt(i) ).setSizeX(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_9 ) {
		   					((LongTable) Cond_generales .elementAt(i) ).setKind(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_8 ) {
		   					((SolverState2) Cond_generales .elementAt(i) ).setKind(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_10 ) {
		   					((LimitsCondition) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_11 ) {
							((ByteTables) Cond_generales .elementAt(i) ).setMode(k[0]-1);						 						
						} else
		   				if( k[1] == AppConfig.CODE_12 ) {
		   					((CellCondition) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
		   				if( k[1] == AppConfig.CODE_13 ) {
        		  			((PatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(k[0]-1);
		   				} else
		   				if( k[1] == AppConfig.CODE_14 ) {
						    ((CountedPatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(k[0]-1); 						
		   				} else
		   				if( k[1] == AppConfig.CODE_17 ) {
						    ((CellState2) Cond_generales .elementAt(i) ).setSizeX(k[0]-1); 						
		   				} else
     		   			if( k[1] == AppConfig.CODE_18 ) {
   		   					((ChoiceState) Cond_generales .elementAt(i) ).setTypeId(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_19 ) {
   		   					((MaskSolver) Cond_generales .elementAt(i) ).setRows(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_20 ) {
   		   					((CounterGrid) Cond_generales .elementAt(i) ).setTag(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_22 ) {
   		   					((SolverState) Cond_generales .elementAt(i) ).setWidth(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_23 ) {
   		   					((BitSolver) Cond_generales .elementAt(i) ).setPrimary(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_24 ) {
   		   					((Figure) Cond_generales .elementAt(i) ).setShape(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_25 ) {
   		   					((LinkRecordC) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_27 ) {
   		   					((Piece) Cond_generales .elementAt(i) ).setKind(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_28 ) {
   		   					((PatternRow) Cond_generales .elementAt(i) ).setPrimary(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_26 ) {
   		   					((TileGrid) Cond_generales .elementAt(i) ).setOwnerId(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_29 ) {
   		   					((CandidateSet) Cond_generales .elementAt(i) ).setKind(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_30 ) {
   		   					((Absences) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_1002 ) {
   		   					((AmbiguousLimit) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_1010 ) {
   		   					((SimpleFigureBoard) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_1003 ) {
   		   					((AmbiguousRun) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_1013 ) {
   		   					((PlainColumnBoard) Cond_generales .elementAt(i) ).setLevel(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_1014 ) {
   		   					((SimplePatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_1001 ) {
   		   					((SimpleCountedPatternFilter) Cond_generales .elementAt(i) ).setIdGrupo(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_33 ) {
   		   					((ConditionRecord) Cond_generales .elementAt(i) ).setRowIndex(k[0]-1);						
		   				} else
     		   			if( k[1] == AppConfig.CODE_31 ) {
   		   					((ScoreTable) Cond_generales .elementAt(i) ).setTag(k[0]-1);						
		   				}
	   				} else
	   				if( k[1] == AppConfig.CODE_34 ) {
	   					// A Schedule whose own row is not above fila has its value array rewritten
	   					// instead: values above fila drop by one. Example: removing row 2 turns 1,
	   					// 3, 4 into 1, 2, 3.
	   					Schedule ciclo_chino = (Schedule) Cond_generales .elementAt(i);
	   					int[] medidas = ciclo_chino .getValues() .clone();
	   					
	   					for( int pos = 0; pos < medidas .length; pos ++ ) {
	   						if( medidas[ pos ] > fila ) {
	   							medidas[ pos ] --;
	   						}
	   					}
	   					// The adjusted clone is handed back through setValues; the element's own
	   					// key is left unchanged.
	   					ciclo_chino .setValues( medidas );
	   				} else
	   				if( k[1] == AppConfig.CODE_35 ) {
	   					// RangeSet values are adjusted in the same way.
	   					RangeSet rango = (RangeSet) Cond_generales .elementAt(i);
	   					int[] pos = rango .getValues() .clone();
	   					
	   					for( int s = 0; s < pos .length; s ++ ) {
	   						if( pos[ s ] > fila ) {
	   							pos[ s ] --;
	   						}
	   					}
	   					rango .setValues( pos );
	   				}
		     	}
			}
		}catch (Throwable throwable){
			// The call throws. Its RuntimeException return type exists only so the call can follow
			// throw.
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Tells whether element p has the same key as e, with the check chosen by e's exact class.
	 * Subgroup kinds must also match on the two-part subkey. A class with no branch returns false,
	 * which makes the public put append it.
	 */
	private boolean put( Object e, int p ) {
	   	// Each branch passes e's key parts in the same order rowKey reads them from a stored
	   	// element, so like is compared with like.
	   	if( e .getClass() == mi_limites .getClass() ) {
	    	return this .matchesKey( p, ((LimitCondition ) e) .getRowIndex(), ((LimitCondition) e) .getTypeCode(), ((LimitCondition) e) .getItemIndex() );
   		} else
   		if( e .getClass() == mi_figuras .getClass() ) {
	    	return this .matchesKey( p, ((FigureBoard ) e) .getRowIndex(), ((FigureBoard) e) .getColIndex(), ((FigureBoard) e) .getLineIndex() );
   	    } else
   		if( e .getClass() == mi_aciertos_col_base .getClass() ) {
   	    	return this .matchesKey( p, ((ColumnBoard ) e) .getLevel(), ((ColumnBoard) e) .getDepth(), ((ColumnBoard) e) .getStage() );    		
   		} else
     	if( e .getClass() == mi_ac_relacionados .getClass() ) {
   	    	return this .matchesKey( p, ((LineCondition) e) .getRowIndex(), ((LineCondition) e) .getTypeCode(), ((LineCondition) e) .getItemIndex() );
  		} else 
   		if( e .getClass() == mi_ac_acumulados .getClass() ) {
   			return this .matchesKey( p, ((BetColumn) e) .getStartRow(), ((BetColumn) e) .getEndRow(), ((BetColumn) e) .getStepCount() );	    		
   		} else 
	    if( e .getClass() == mi_col_x_aciertos .getClass() ) {
    		return this .matchesKey( p, ((SlotState) e) .getSizeX(), ((SlotState) e) .getSizeY(), ((SlotState) e) .getSizeZ() );
     	} else 
		if( e .getClass() == mi_col_completas_acertadas .getClass() ) {
    		return this .matchesKey( p, ((GroupState) e) .getSizeX(), ((GroupState) e) .getSizeY(), ((GroupState) e) .getSizeZ() );
		} else 
     	if( e .getClass() == mi_elimin_columnas .getClass() ) {
   			return this .matchesKey( p, ((LongTable) e) .getKind(), ((LongTable) e) .getLevel(), ((LongTable) e) .getPhase() );
		} else
    	if( e .getClass() == mi_ac_condicionados .getClass() ) {
   			return this .matchesKey( p, ((SolverState2) e) .getKind(), ((SolverState2) e) .getSize(), ((SolverState2) e) .getIndex() );
  		} else 
    	if( e .getClass() == mi_lim_signos_seguidos .getClass() ) {
       		return this .matchesKey( p, ((LimitsCondition) e) .getRowIndex(), ((LimitsCondition) e) .getTypeCode(), ((LimitsCondition) e) .getItemIndex() );	 
    	} else 
    	if( e .getClass() == mis_dibujos_seguidos .getClass() ) {
       		return this .matchesKey( p, ((ByteTables) e) .getMode(), ((ByteTables) e) .getLevel(), ((ByteTables) e) .getPhase() );	 
        } else
    	if( e .getClass() == mi_margen_condiciones .getClass() ) {
       		return this .matchesKey( p, ((ConditionRecord) e) .getRowIndex(), ((ConditionRecord) e) .getTypeCode(), ((ConditionRecord) e) .getItemIndex() );	 
      	} else
        if( e .getClass() == mi_interrupciones .getClass() ) {
       		return this .matchesKey( p, ((CellCondition) e) .getRowIndex(), ((CellCondition) e) .getTypeCode(), ((CellCondition) e) .getItemIndex() );	 
      	} else 
 	    if( e .getClass() == mi_patron_individual .getClass() ) {
       		return this .matchesKey( p, ((PatternFilter) e) .getIdGrupo(), ((PatternFilter) e) .getIdFiltro(), ((PatternFilter) e) .getNumOrden() );
     	} else
	    if( e .getClass() == mi_patron_relacionado .getClass() ) {
       		return this .matchesKey( p, ((CountedPatternFilter) e) .getIdGrupo(), ((CountedPatternFilter) e) .getIdFiltro(), ((CountedPatternFilter) e) .getNumOrden() );
     	} else 			
        if( e .getClass() == mi_coincidencias .getClass() ) {
        	return this .matchesKey( p, ((CellState2) e) .getSizeX(), ((CellState2) e) .getSizeY(), ((CellState2) e) .getSizeZ() );
      	} else 			
   		if( e .getClass() == mi_valoraciones .getClass() ) {
        	return this .matchesKey( p, ((ChoiceState) e) .getTypeId(), ((ChoiceState) e) .getGroupId(), ((ChoiceState) e) .getSubId() );
      	} else 			
        if( e .getClass() == mi_subgr_rel_lim .getClass() ) {
        	return this .matchesKey( p, ((MaskSolver) e) .getRows(), ((MaskSolver) e) .getCols(), ((MaskSolver) e) .getDepth() );
        } else 			
        if( e .getClass() == mi_subgr_rel_fig .getClass() ) {
        	return this .matchesKey( p, ((CounterGrid) e) .getTag(), ((CounterGrid) e) .getGroup(), ((CounterGrid) e) .getIndex() );
  		} else 
  	    if( e .getClass() == mi_figuras_indep_rel .getClass() ) {
   			return this .matchesKey( p, ((LineState2) e) .getRowIndex(), ((LineState2) e) .getColIndex(), ((LineState2) e) .getLineIndex() );
        } else 
        if( e .getClass() == mi_subgr_suma_figuras .getClass() ) {
           	return this .matchesKey( p, ((SolverState) e) .getWidth(), ((SolverState) e) .getHeight(), ((SolverState) e) .getDepth() );
        } else   			
  	    if( e .getClass() == mi_subg_limites .getClass() ) {
   	    	// Subgroup kinds compare the subkey only after the three-part key matches.
   	    	if( this .matchesKey( p, ((BitSolver) e) .getPrimary(), ((BitSolver) e) .getSecondary(), ((BitSolver) e) .getTertiary() ) ) {
   	    		// BitSolver's subkey is its left bound and span start, the same pair subgroupKey
   	    		// returns for it.
   	    		return( this .matchesSubKey( p, ((BitSolver) e) .getLeftBound(), ((BitSolver) e) .getSpanStart() ) );
   	    	} else {
   	    		return false;
      		}
  	    } else
   		if( e .getClass() == mi_subg_figuras .getClass() ) {
   	    	if( this .matchesKey( p, ((Figure) e) .getShape(), ((Figure) e) .getRotation(), ((Figure) e) .getOffset() ) ) {
   	    		return( this .matchesSubKey( p, ((Figure) e) .getColumn(), ((Figure) e) .getSize() ) );
    	    } else {
   	    		return false;
 	    	}
  	    } else
 		if( e .getClass() == mi_subg_lim_signos_seguidos .getClass() ) {
    	    if( this .matchesKey( p, ((LinkRecordC) e) .getRowIndex(), ((LinkRecordC) e) .getTypeCode(), ((LinkRecordC) e) .getItemIndex() ) ) {
    	    	return( this .matchesSubKey( p, ((LinkRecordC) e) .getSubRowIndex(), ((LinkRecordC) e) .getSubCount() ) );
   	    	} else {
			    return false;
			}
		} else
    	if( e .getClass() == mi_subg_interrupciones .getClass() ) {
			if( this .matchesKey( p, ((Piece) e) .getKind(), ((Piece) e) .getWidth(), ((Piece) e) .getHeight() ) ) {
				return( this .matchesSubKey( p, ((Piece) e) .getColumn(), ((Piece) e) .getDepth() ) );
     	    } else {
 	    		return false;
  	    	}
		} else
		if( e .getClass() == mi_subg_patron_individual .getClass() ) {
			if( this .matchesKey( p, ((PatternRow) e) .getPrimary(), ((PatternRow) e) .getSecondary(), ((PatternRow) e) .getTertiary() ) ) {
				return( this .matchesSubKey( p, ((PatternRow) e) .getLeftBound(), ((PatternRow) e) .getSpanStart() ) );
     	    } else {
 	    		return false;
  	    	}
		} else 
		if( e .getClass() == mi_subg_patron_rel .getClass() ) {
			if( this .matchesKey( p, ((CandidateSet) e) .getKind(), ((CandidateSet) e) .getVariant(), ((CandidateSet) e) .getLevel() ) ) {
				return( this .matchesSubKey( p, ((CandidateSet) e) .getDepth(), ((CandidateSet) e) .getLimit() ) );
     	    } else {
 	    		return false;
  	    	}
 		} else 
		if( e .getClass() == mi_subg_dibujos_seguidos .getClass() ) {
			if( this .matchesKey( p, ((TileGrid) e) .getOwnerId(), ((TileGrid) e) .getPoolId(), ((TileGrid) e) .getMinNumbers() ) ) {
				return( this .matchesSubKey( p, ((TileGrid) e) .getMaxNumbers(), ((TileGrid) e) .getBoardState() ) );
 		    } else {
 				return false;
  	    	}
 	    } else 
		if( e .getClass() == mi_rel_suma .getClass() ) {
		    return this .matchesKey( p, ((Schedule) e) .getKey(), ((Schedule) e) .getPeriod(), ((Schedule) e) .getPhase() );
		} else 
		if( e .getClass() == mi_rel_suma .getClass() ) {
       		return this .matchesKey( p, ((Schedule) e) .getKey(), ((Schedule) e) .getPeriod(), ((Schedule) e) .getPhase() );
		} else 		   
	    if( e .getClass() == mi_interrel .getClass() ) {
	        return this .matchesKey( p, ((RangeSet) e) .getStartBound(), ((RangeSet) e) .getEndBound(), ((RangeSet) e) .getKind() );
	    } else 		   
	    if( e .getClass() == mi_amb_limi .getClass() ) {
	        return this .matchesKey( p, ((AmbiguousLimit) e) .getRowIndex(), ((AmbiguousLimit) e) .getTypeCode(), ((AmbiguousLimit) e) .getItemIndex() );
	    } else 					
		if( e .getClass() == mi_amb_fig .getClass() ) {
		    return this .matchesKey( p, ((SimpleFigureBoard) e) .getRowIndex(), ((SimpleFigureBoard) e) .getColIndex(), ((SimpleFigureBoard) e) .getLineIndex() );
		} else 
		if( e .getClass() == mi_amb_seg .getClass() ) {
		    return this .matchesKey( p, ((AmbiguousRun) e) .getRowIndex(), ((AmbiguousRun) e) .getTypeCode(), ((AmbiguousRun) e) .getItemIndex() );
		} else 		   
	    if( e .getClass() == mi_amb_ac_col_base .getClass() ) {
	        return this .matchesKey( p, ((PlainColumnBoard) e) .getLevel(), ((PlainColumnBoard) e) .getDepth(), ((PlainColumnBoard) e) .getStage() );
	    } else 		   
	    if( e .getClass() == mi_amb_ptr_indv .getClass() ) {
	        return this .matchesKey( p, ((SimplePatternFilter) e) .getIdGrupo(), ((SimplePatternFilter) e) .getIdFiltro(), ((SimplePatternFilter) e) .getNumOrden() );
	    }
	    else 		   
	    if( e .getClass() == mi_amb_ptr_rel .getClass() ) {
	        return this .matchesKey( p, ((SimpleCountedPatternFilter) e) .getIdGrupo(), ((SimpleCountedPatternFilter) e) .getIdFiltro(), ((SimpleCountedPatternFilter) e) .getNumOrden() );
	    }
        else 		   
	    if( e .getClass() == mis_desarrollos .getClass() ) {
	        return( this .matchesKey( p, ((ScoreTable) e) .getTag(), ((ScoreTable) e) .getLimit(), ((ScoreTable) e) .getExtra() ) );				
	    } else 		   
        if( e .getClass() == mi_ausencias .getClass() ) {
            return this .matchesKey( p, ((Absences) e) .getRowIndex(), ((Absences) e) .getTypeCode(), ((Absences) e) .getItemIndex() );
        }
        // Reached only for a class that has no branch above.
        return false;
  	}

   	/**
   	 * Returns the two-part subkey for the seven subgroup classes, and 0, 0 for any other class.
   	 */
   	private int[] subgroupKey( int p ) {
   		int[] k = new int[2];
   		
	    if( Cond_generales .elementAt(p) .getClass() == mi_subg_limites .getClass() ) {
	   		k[0] = ((BitSolver) Cond_generales .elementAt(p)) .getLeftBound();
	  		k[1] = ((BitSolver) Cond_generales .elementAt(p)) .getSpanStart();
      	} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_subg_figuras .getClass() ) {
   	    	k[0] = ((Figure) Cond_generales .elementAt(p)) .getColumn();
	  		k[1] = ((Figure) Cond_generales .elementAt(p)) .getSize();
   		} else
  		if( Cond_generales .elementAt(p) .getClass() == mi_subg_lim_signos_seguidos .getClass() ) {
    	   	k[0] = ((LinkRecordC) Cond_generales .elementAt(p)) .getSubRowIndex();
	  		k[1] = ((LinkRecordC) Cond_generales .elementAt(p)) .getSubCount();
		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_subg_interrupciones .getClass() ) {
   	    	k[0] = ((Piece) Cond_generales .elementAt(p)) .getColumn();
	  		k[1] = ((Piece) Cond_generales .elementAt(p)) .getDepth();
		} else
		if( Cond_generales .elementAt(p) .getClass() == mi_subg_patron_individual .getClass() ) {
	   		k[0] = ((PatternRow) Cond_generales .elementAt(p)) .getLeftBound();
 	  		k[1] = ((PatternRow) Cond_generales .elementAt(p)) .getSpanStart();
		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_subg_patron_rel .getClass() ) {
	   		k[0] = ((CandidateSet) Cond_generales .elementAt(p)) .getDepth();
 	  		k[1] = ((CandidateSet) Cond_generales .elementAt(p)) .getLimit();
		} else
		if( Cond_generales .elementAt(p) .getClass() == mi_subg_dibujos_seguidos .getClass() ) {
			k[0] = ((TileGrid) Cond_generales .elementAt(p)) .getMaxNumbers();
 	  		k[1] = ((TileGrid) Cond_generales .elementAt(p)) .getBoardState();
		} 
		// A class with no branch keeps the zeros the new array starts with.
		return k;
	}

	/**
	 * Returns the three-part key of the element at p. The first part is what the row operations
	 * treat as the row, the second is compared with type codes, and the third is the position that
	 * removeAt renumbers. A class with no branch gets 0, 0, 0.
	 */
	private int[] rowKey( int p ) {
   		int[] k = new int[3];
   		
    	// Each branch reads the three getters that together make up that class's key.
    	if( Cond_generales .elementAt(p) .getClass() == mi_limites .getClass() ) {
	   		k[0] = ((LimitCondition) Cond_generales .elementAt(p)) .getRowIndex();
  	  		k[1] = ((LimitCondition) Cond_generales .elementAt(p)) .getTypeCode();
  	  		k[2] = ((LimitCondition) Cond_generales .elementAt(p)) .getItemIndex();
      	} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_figuras .getClass() ) {
   	    	k[0] = ((FigureBoard) Cond_generales .elementAt(p)) .getRowIndex();
  	  		k[1] = ((FigureBoard) Cond_generales .elementAt(p)) .getColIndex();
	  		k[2] = ((FigureBoard) Cond_generales .elementAt(p)) .getLineIndex();
      	} else
       	if( Cond_generales .elementAt(p) .getClass() == mi_aciertos_col_base .getClass() ) {
    	   	k[0] = ((ColumnBoard) Cond_generales .elementAt(p)) .getLevel();
  	  		k[1] = ((ColumnBoard) Cond_generales .elementAt(p)) .getDepth();
	  		k[2] = ((ColumnBoard) Cond_generales .elementAt(p)) .getStage();
	 	} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_ac_relacionados .getClass() ) {
	    	k[0] = ((LineCondition) Cond_generales .elementAt(p)) .getRowIndex();
	  		k[1] = ((LineCondition) Cond_generales .elementAt(p)) .getTypeCode();
	  		k[2] = ((LineCondition) Cond_generales .elementAt(p)) .getItemIndex();
  		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_ac_acumulados .getClass() ) {
 	   		k[0] = ((BetColumn) Cond_generales .elementAt(p)) .getStartRow();
  	  		k[1] = ((BetColumn) Cond_generales .elementAt(p)) .getEndRow();
  	  		k[2] = ((BetColumn) Cond_generales .elementAt(p)) .getStepCount();
    	} else 
    	if( Cond_generales .elementAt(p) .getClass() == mi_col_x_aciertos .getClass() ) {
 	   		k[0] = ((SlotState) Cond_generales .elementAt(p)) .getSizeX();
  	  		k[1] = ((SlotState) Cond_generales .elementAt(p)) .getSizeY();
  	  		k[2] = ((SlotState) Cond_generales .elementAt(p)) .getSizeZ();
      	} else 
    	if( Cond_generales .elementAt(p) .getClass() == mi_col_completas_acertadas .getClass() ) {
    		k[0] = ((GroupState) Cond_generales .elementAt(p)) .getSizeX();
 	  		k[1] = ((GroupState) Cond_generales .elementAt(p)) .getSizeY();
 	  		k[2] = ((GroupState) Cond_generales .elementAt(p)) .getSizeZ();
 	  	} else 
    	if( Cond_generales .elementAt(p) .getClass() == mi_elimin_columnas .getClass() ) {
    		k[0] = ((LongTable) Cond_generales .elementAt(p)) .getKind();
 	  		k[1] = ((LongTable) Cond_generales .elementAt(p)) .getLevel();
 	  		k[2] = ((LongTable) Cond_generales .elementAt(p)) .getPhase();
		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_ac_condicionados .getClass() ) {
    		k[0] = ((SolverState2) Cond_generales .elementAt(p)) .getKind();
 	  		k[1] = ((SolverState2) Cond_generales .elementAt(p)) .getSize();
 	  		k[2] = ((SolverState2) Cond_generales .elementAt(p)) .getIndex();
		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_lim_signos_seguidos .getClass() ) {
    		k[0] = ((LimitsCondition) Cond_generales .elementAt(p)) .getRowIndex();
 	  		k[1] = ((LimitsCondition) Cond_generales .elementAt(p)) .getTypeCode();
 	  		k[2] = ((LimitsCondition) Cond_generales .elementAt(p)) .getItemIndex();
 	    } else
        if( Cond_generales .elementAt(p) .getClass() == mis_dibujos_seguidos .getClass() ) {
            k[0] = ((ByteTables) Cond_generales .elementAt(p)) .getMode();
            k[1] = ((ByteTables) Cond_generales .elementAt(p)) .getLevel();
            k[2] = ((ByteTables) Cond_generales .elementAt(p)) .getPhase();
        } else         	
		if( Cond_generales .elementAt(p) .getClass() == mi_interrupciones .getClass() ) {
    		k[0] = ((CellCondition) Cond_generales .elementAt(p)) .getRowIndex();
 	  		k[1] = ((CellCondition) Cond_generales .elementAt(p)) .getTypeCode();
 	  		k[2] = ((CellCondition) Cond_generales .elementAt(p)) .getItemIndex();
		}  else
        if( Cond_generales .elementAt(p) .getClass() == mi_patron_individual .getClass() ) {
    		k[0] = ((PatternFilter) Cond_generales .elementAt(p)) .getIdGrupo();
 	  		k[1] = ((PatternFilter) Cond_generales .elementAt(p)) .getIdFiltro();
 	  		k[2] = ((PatternFilter) Cond_generales .elementAt(p)) .getNumOrden();
	  	} else 
        if( Cond_generales .elementAt(p) .getClass() == mi_patron_relacionado .getClass() ) {
    		k[0] = ((CountedPatternFilter) Cond_generales .elementAt(p)) .getIdGrupo();
 	  		k[1] = ((CountedPatternFilter) Cond_generales .elementAt(p)) .getIdFiltro();
 	  		k[2] = ((CountedPatternFilter) Cond_generales .elementAt(p)) .getNumOrden();
	  	} else 
    	if( Cond_generales .elementAt(p) .getClass() == mi_coincidencias .getClass() ) {
    		k[0] = ((CellState2) Cond_generales .elementAt(p)) .getSizeX();
 	  		k[1] = ((CellState2) Cond_generales .elementAt(p)) .getSizeY();
 	  		k[2] = ((CellState2) Cond_generales .elementAt(p)) .getSizeZ();
	  	} else 
	   	if( Cond_generales .elementAt(p) .getClass() == mi_valoraciones .getClass() ) {
    		k[0] = ((ChoiceState) Cond_generales .elementAt(p)) .getTypeId();
 	  		k[1] = ((ChoiceState) Cond_generales .elementAt(p)) .getGroupId();
 	  		k[2] = ((ChoiceState) Cond_generales .elementAt(p)) .getSubId();
	  	} else 
       	if( Cond_generales .elementAt(p) .getClass() == mi_subgr_rel_lim .getClass() ) {
    		k[0] = ((MaskSolver) Cond_generales .elementAt(p)) .getRows();
 	  		k[1] = ((MaskSolver) Cond_generales .elementAt(p)) .getCols();
 	  		k[2] = ((MaskSolver) Cond_generales .elementAt(p)) .getDepth();
	  	} else 
       	if( Cond_generales .elementAt(p) .getClass() == mi_subgr_rel_fig .getClass() ) {
    		k[0] = ((CounterGrid) Cond_generales .elementAt(p)) .getTag();
 	  		k[1] = ((CounterGrid) Cond_generales .elementAt(p)) .getGroup();
 	  		k[2] = ((CounterGrid) Cond_generales .elementAt(p)) .getIndex();
	  	} else 
  		if( Cond_generales .elementAt(p) .getClass() == mi_figuras_indep_rel .getClass() ) {
       	  	k[0] = ((LineState2) Cond_generales .elementAt(p)) .getRowIndex();
 	  		k[1] = ((LineState2) Cond_generales .elementAt(p)) .getColIndex();
 	  		k[2] = ((LineState2) Cond_generales .elementAt(p)) .getLineIndex();
       	} else 
 		if( Cond_generales .elementAt(p) .getClass() == mi_subgr_suma_figuras .getClass() ) {
    		k[0] = ((SolverState) Cond_generales .elementAt(p)) .getWidth();
 	  		k[1] = ((SolverState) Cond_generales .elementAt(p)) .getHeight();
 	  		k[2] = ((SolverState) Cond_generales .elementAt(p)) .getDepth();
	  	} else 
    	if( Cond_generales .elementAt(p) .getClass() == mi_subg_limites .getClass() ) {
       		k[0] = ((BitSolver) Cond_generales .elementAt(p)) .getPrimary();
	  		k[1] = ((BitSolver) Cond_generales .elementAt(p)) .getSecondary();
 		  	k[2] = ((BitSolver) Cond_generales .elementAt(p)) .getTertiary();
		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_subg_figuras .getClass() ) {
      		k[0] = ((Figure) Cond_generales .elementAt(p)) .getShape();
      		k[1] = ((Figure) Cond_generales .elementAt(p)) .getRotation();
      		k[2] = ((Figure) Cond_generales .elementAt(p)) .getOffset();
     	} else
		if( Cond_generales .elementAt(p) .getClass() == mi_subg_lim_signos_seguidos .getClass() ) {
    		k[0] = ((LinkRecordC) Cond_generales .elementAt(p)) .getRowIndex();
 	  		k[1] = ((LinkRecordC) Cond_generales .elementAt(p)) .getTypeCode();
 	  		k[2] = ((LinkRecordC) Cond_generales .elementAt(p)) .getItemIndex();
		} else
    	if( Cond_generales .elementAt(p) .getClass() == mi_subg_interrupciones .getClass() ) {
      		k[0] = ((Piece) Cond_generales .elementAt(p)) .getKind();
	   		k[1] = ((Piece) Cond_generales .elementAt(p)) .getWidth();
	   		k[2] = ((Piece) Cond_generales .elementAt(p)) .getHeight();
 	  	} else
		if( Cond_generales .elementAt(p) .getClass() == mi_subg_patron_individual .getClass() ) {
           	k[0] = ((PatternRow) Cond_generales .elementAt(p)) .getPrimary();
      		k[1] = ((PatternRow) Cond_generales .elementAt(p)) .getSecondary();
      		k[2] = ((PatternRow) Cond_generales .elementAt(p)) .getTertiary();		   			
  		} else
  		if( Cond_generales .elementAt(p) .getClass() == mi_subg_patron_rel .getClass() ) {
           	k[0] = ((CandidateSet) Cond_generales .elementAt(p)) .getKind();
      		k[1] = ((CandidateSet) Cond_generales .elementAt(p)) .getVariant();
      		k[2] = ((CandidateSet) Cond_generales .elementAt(p)) .getLevel();
        } else
  		if( Cond_generales .elementAt(p) .getClass() == mi_subg_dibujos_seguidos .getClass() ) {
           	k[0] = ((TileGrid) Cond_generales .elementAt(p)) .getOwnerId();
      		k[1] = ((TileGrid) Cond_generales .elementAt(p)) .getPoolId();
      		k[2] = ((TileGrid) Cond_generales .elementAt(p)) .getMinNumbers();
        } else
        if( Cond_generales .elementAt(p) .getClass() == mi_ausencias .getClass() ) {
            k[0] = ((Absences) Cond_generales .elementAt(p)) .getRowIndex();
            k[1] = ((Absences) Cond_generales .elementAt(p)) .getTypeCode();
            k[2] = ((Absences) Cond_generales .elementAt(p)) .getItemIndex();
        } else
        if( Cond_generales .elementAt(p) .getClass() == mi_margen_condiciones .getClass() ) {
            k[0] = ((ConditionRecord) Cond_generales .elementAt(p)) .getRowIndex();
            k[1] = ((ConditionRecord) Cond_generales .elementAt(p)) .getTypeCode();
            k[2] = ((ConditionRecord) Cond_generales .elementAt(p)) .getItemIndex();
  		} else 
    	if( Cond_generales .elementAt(p) .getClass() == mi_rel_suma .getClass() ) {
       		k[0] = ((Schedule) Cond_generales .elementAt(p)) .getKey();
      		k[1] = ((Schedule) Cond_generales .elementAt(p)) .getPeriod();
      		k[2] = ((Schedule) Cond_generales .elementAt(p)) .getPhase();
        } else
        if( Cond_generales .elementAt(p) .getClass() == mi_interrel .getClass() ) {
            k[0] = ((RangeSet) Cond_generales .elementAt(p)) .getStartBound();
            k[1] = ((RangeSet) Cond_generales .elementAt(p)) .getEndBound();
            k[2] = ((RangeSet) Cond_generales .elementAt(p)) .getKind();
        } else
        if( Cond_generales .elementAt(p) .getClass() == mi_amb_limi .getClass() ) {
            k[0] = ((AmbiguousLimit) Cond_generales .elementAt(p)) .getRowIndex();
        	k[1] = ((AmbiguousLimit) Cond_generales .elementAt(p)) .getTypeCode();
        	k[2] = ((AmbiguousLimit) Cond_generales .elementAt(p)) .getItemIndex();
        } else
   		if( Cond_generales .elementAt(p) .getClass() == mi_amb_fig .getClass() ) {
           	k[0] = ((SimpleFigureBoard) Cond_generales .elementAt(p)) .getRowIndex();
      		k[1] = ((SimpleFigureBoard) Cond_generales .elementAt(p)) .getColIndex();
      		k[2] = ((SimpleFigureBoard) Cond_generales .elementAt(p)) .getLineIndex();
  		} else 
   		if( Cond_generales .elementAt(p) .getClass() == mi_amb_seg .getClass() ) {
           	k[0] = ((AmbiguousRun) Cond_generales .elementAt(p)) .getRowIndex();
      		k[1] = ((AmbiguousRun) Cond_generales .elementAt(p)) .getTypeCode();
      		k[2] = ((AmbiguousRun) Cond_generales .elementAt(p)) .getItemIndex();
  		} else 
   		if( Cond_generales .elementAt(p) .getClass() == mi_amb_ac_col_base .getClass() ) {
           	k[0] = ((PlainColumnBoard) Cond_generales .elementAt(p)) .getLevel();
      		k[1] = ((PlainColumnBoard) Cond_generales .elementAt(p)) .getDepth();
      		k[2] = ((PlainColumnBoard) Cond_generales .elementAt(p)) .getStage();
      	} else 
      	if( Cond_generales .elementAt(p) .getClass() == mi_amb_ptr_indv .getClass() ) {
           	k[0] = ((SimplePatternFilter) Cond_generales .elementAt(p)) .getIdGrupo();
      		k[1] = ((SimplePatternFilter) Cond_generales .elementAt(p)) .getIdFiltro();
      		k[2] = ((SimplePatternFilter) Cond_generales .elementAt(p)) .getNumOrden();
  		} else 
      	if( Cond_generales .elementAt(p) .getClass() == mi_amb_ptr_rel .getClass() ) {
           	k[0] = ((SimpleCountedPatternFilter) Cond_generales .elementAt(p)) .getIdGrupo();
      		k[1] = ((SimpleCountedPatternFilter) Cond_generales .elementAt(p)) .getIdFiltro();
      		k[2] = ((SimpleCountedPatternFilter) Cond_generales .elementAt(p)) .getNumOrden();
  		} else 
      	if( Cond_generales .elementAt(p) .getClass() == mis_desarrollos .getClass() ) {
           	k[0] = ((ScoreTable) Cond_generales .elementAt(p)) .getTag();
      		k[1] = ((ScoreTable) Cond_generales .elementAt(p)) .getLimit();
      		k[2] = ((ScoreTable) Cond_generales .elementAt(p)) .getExtra();
      	}
		// Unmatched classes return the zeroed array.
		return k;
	}

	/**
	 * True when all three key parts of element q equal a, b and c.
	 */
	private boolean matchesKey( int q, int a, int b, int c ) {
   		int[] k = new int[3];
   		
    	k = this .rowKey(q);
    	if( a == k[0] && b == k[1] && c == k[2] ) {
    		return true;
    	} else {
    		return false;
    	}   				
	}

	/**
	 * True when both subkey parts of element q equal a and b; classes without a subkey report 0,
	 * 0.
	 */
	private boolean matchesSubKey( int q, int a, int b ) {
   		int[] k = new int[2];
   		
    	k = this .subgroupKey(q);
    	if( a == k[0] && b == k[1] ) {
    		return true;
    	} else {
    		return false;
    	}   				
	}
	
	/**
	 * Writes the header count, then for each ticket its rank and mask as ints and its label as an
	 * object. loadHeaders reads the same fields in the same order.
	 */
	private void saveHeaders( ObjectOutputStream stream ) {
		try {
			int elementos = headers .size();
		
			// The count comes first so loadHeaders knows how many tickets to read.
			stream .writeInt(elementos);

			for( int i = 0; i < elementos; i ++ ) {
				Ticket t = null;
			
				t = headers .getAt(i+1);
           
				stream .writeInt( t .getRank() );
				stream .writeInt( t .getMask() );
				// The label goes through writeObject, which is why loadHeaders must catch
				// ClassNotFoundException.
				stream .writeObject( t .getLabel() );
			}
		} catch (IOException e) {
			// Errors are printed and swallowed, so save goes on to the conditions after a failed
			// header write.
			System.out.println( xorDecode("") + e .getMessage() );
		}
	}
	
	/**
	 * Reads the header block written by saveHeaders into a new list. Returns false for a count of
	 * zero or less, or on a read error; the previous headers are replaced in each of these cases.
	 */
	private boolean loadHeaders( ObjectInputStream stream ) {
		try {
			// The list is replaced before reading, so a failure leaves empty or partly filled
			// headers, not the old ones.
			headers = null;
			headers = new GroupList();
			
			// The first int of the stream is the header count.
			int l = stream .readInt( );
			// A zero count returns false even though the block was read correctly; load passes
			// that false on when no conditions follow.
			if( l <= 0 )
				return false;
			
			for( int i = 0; i < l; i ++ ) {
				Ticket t = null;
				
				// Java evaluates arguments left to right, so the first readInt is the rank and the
				// second the mask, matching the write order.
				t = new Ticket( stream .readInt(), stream .readInt(), (String) stream .readObject() );
       
				headers.add(t);
	        }
			
		} catch (IOException e) {
			System.out.println( xorDecode("") + e .getMessage() );
			return false;
		} catch (ClassNotFoundException e) {
			// readObject of the label can fail with ClassNotFoundException; this is handled like
			// an I/O error.
			System.out.println( xorDecode("") + e .getMessage() );
			return false;
		} 
		// Every ticket was read.
		return true;
	}

	/**
	 * Throws the given Throwable as unchecked by casting it to the type parameter. The cast is
	 * erased at run time, so a checked exception leaves the caller unwrapped and undeclared. The
	 * method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T{
		// The cast to T is unchecked and is not verified at run time.
		throw (T)throwable;
	}

	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
	 * need no checked-exception handling.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);

		}catch (ClassNotFoundException t){
			// The error keeps only the message of the original exception.
			throw new NoClassDefFoundError(t.getMessage());
		}
	}

	/**
	 * XORs each character with a key chosen by its index modulo 5, cycling through five fixed
	 * values. Applying it twice to the same text gives back the original, since XOR with the same
	 * key undoes itself.
	 */
	private static String xorDecode(String string) {
		char[] decoded = string.toCharArray();
		// This starting value is replaced by the switch before the first character is changed.
		int key = 79;
		int i = 0;
		for (int len = decoded.length; i < len; ++i) {
			// The key depends only on the character's index, so index 0 and index 5 use the same
			// value.
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 43;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 100;
					break;
				case 4:
					key = 79;
			}
			// The XOR acts on the char's 16-bit value; bits outside the key stay as they were.
			decoded[i] ^= key;
		}

		return new String(decoded);
	}

	/**
	 * Class tokens compared by exact class in addAllAtRow and shiftRows. They are set here at
	 * class initialisation, so the classForName fallback in those methods runs only if one of
	 * these fields is set to null.
	 */
	static Class AccumulatedHitsClass = BetColumn.class;
	static Class IndividualHitsClass = ColumnBoard.class;
	static Class ConditionedHitsClass = SolverState2.class;
	static Class RelatedHitsClass = LineCondition.class;
	static Class AmbiguousBaseHitsClass = PlainColumnBoard.class;
	static Class AmbiguousFigureClass = SimpleFigureBoard.class;
	static Class AmbiguousRunClass = AmbiguousRun.class;
	static Class AmbiguousLimitClass = AmbiguousLimit.class;
	static Class AmbiguousIndividualPatternClass = SimplePatternFilter.class;
	static Class AmbiguousRelatedPatternClass = SimpleCountedPatternFilter.class;
	static Class AbsencesClass = Absences.class;
	static Class CoincidencesClass = CellState2.class;
	static Class CompleteHitColumnsClass = GroupState.class;
	static Class ColumnHitsClass = SlotState.class;
	static Class DrawingRunClass = ByteTables.class;
	static Class ColumnEliminationClass = LongTable.class;
	static Class FigureConditionClass = FigureBoard.class;
	static Class InterruptionsClass = CellCondition.class;
	static Class SignRunLimitClass = LimitsCondition.class;
	static Class LimitConditionClass = LimitCondition.class;
	static Class ConditionMarginClass = ConditionRecord.class;
	static Class IndividualPatternClass = PatternFilter.class;
	static Class RelatedPatternClass = CountedPatternFilter.class;
	static Class DrawingRunSubgroupClass = TileGrid.class;
	static Class SubgroupFiguresClass = Figure.class;
	static Class RelatedFigureSubgroupClass = Piece.class;
	static Class LimitSubgroupClass = LinkRecordC.class;
	static Class FigureSubgroupClass = BitSolver.class;
	static Class SignRunSubgroupClass = PatternRow.class;
	static Class RelatedPatternSubgroupClass = CandidateSet.class;
	static Class InterruptionSubgroupClass = CounterGrid.class;
	static Class IndividualPatternSubgroupClass = MaskSolver.class;
	static Class RelatedLimitSubgroupClass = SolverState.class;
	static Class ValuationsClass = ChoiceState.class;
}
