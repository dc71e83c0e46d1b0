/*
 * A CountedPatternFilter subclass that adds only constructors. Each constructor runs the
 * superclass no-argument constructor and then assigns the inherited fields directly, so all
 * filtering, streaming and comparison come from the superclass.
 */
package app.pattern;

public class SimpleCountedPatternFilter extends CountedPatternFilter {

	
	
	public SimpleCountedPatternFilter(int id_grupo, int id_filtro, int num_orden) {
    	this.id_grupo = id_grupo;
    	this.id_filtro = id_filtro;
    	this.num_orden = num_orden;
	}
	
	/**
	 * create new Instance of SimpleCountedPatternFilter
	 */
	public SimpleCountedPatternFilter(int id_grupo, int id_filtro, int num_orden, byte solapados, byte circulares, byte acumulados, int min_apariciones, int max_apariciones, 
			int num_pares, int num_trios, int num_cuartetos, int num_quintetos, Pattern[] ces) {
    	this.id_grupo = id_grupo;
    	this.id_filtro = id_filtro;
    	this.num_orden = num_orden;
        this.solapados = solapados;
        this.circulares = circulares;
        this.acumulados = acumulados;
        this.min_apariciones = min_apariciones;
        this.max_apariciones = max_apariciones;
        this.num_pares = num_pares;
        this.num_trios = num_trios;
        this.num_cuartetos = num_cuartetos;
        this.num_quintetos = num_quintetos;
        // Same shallow copy as the superclass constructor: a new array, shared Pattern objects,
        // and a NullPointerException for a null ces.
        patron = new Pattern[ces.length];
        for (int i=0; i < (ces.length); i++) {
        	patron[i] = ces[i];
        }
        
        
        
	}
	
	public SimpleCountedPatternFilter() {
	    
	}
	
}
