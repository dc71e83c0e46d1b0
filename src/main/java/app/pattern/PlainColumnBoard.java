/*
 * Subclass of ColumnBoard that adds no fields or behaviour; each of its three constructors passes
 * its arguments straight to the matching ColumnBoard constructor.
 */
package app.pattern;

public class PlainColumnBoard extends ColumnBoard
{        
    public PlainColumnBoard(int nivel, int profundidad, int etapa, int cuantas_columnas)
    {
        super(nivel,profundidad,etapa,cuantas_columnas);
    }
    
    public PlainColumnBoard()
    {
        super();
    }
    
    public PlainColumnBoard (int nivel, int profundidad, int etapa, int cuantas_columnas, PatternBoard cols[])
    {        
        super(nivel,profundidad,etapa,cuantas_columnas,cols);
    }
}
