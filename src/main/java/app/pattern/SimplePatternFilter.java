/*
 * A PatternFilter subclass whose constructors fill the inherited fields directly after the
 * implicit superclass no-argument constructor.
 */
package app.pattern;

public class SimplePatternFilter extends PatternFilter {

	
	
	/**
	 * create new Instance of SimplePatternFilter
	 */
	public SimplePatternFilter(int id_grupo, int id_filtro, int num_orden, byte solapados, byte circulares, int num_pares,
			int num_trios, int num_cuartetos, int num_quintetos,
			PatternRule[] cd) {
		this.id_grupo = id_grupo;
		this.id_filtro = id_filtro;
		this.num_orden = num_orden;
		this.solapados = solapados;
		this.circulares = circulares;
		this.num_pares = num_pares;
		this.num_trios = num_trios;
		this.num_cuartetos = num_cuartetos;
		this.num_quintetos = num_quintetos;
        // A new array holding the caller's PatternRule objects; a null cd throws
        // NullPointerException.
        patron = new PatternRule[cd.length];
        for (int i=0; i < cd.length; i++) {
        	patron[i] = cd[i];
        }
         
        
        
	}
	
	
	public SimplePatternFilter() {
		 
	}
	
}
