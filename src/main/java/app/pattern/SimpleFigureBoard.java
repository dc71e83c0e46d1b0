/*
 * A FigureBoard whose constructor sets position, solved count and figures through initialize.
 */
package app.pattern;

public	class SimpleFigureBoard extends FigureBoard {
    public SimpleFigureBoard( int row, int col, int nFills, int[] newFigures ) {
        initialize(row,col,nFills,newFigures);
    }
    public SimpleFigureBoard() {}
}
