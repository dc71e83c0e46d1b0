/*
 * Checks a set of figures, each a bit mask stored at a starting position in figuras, against a
 * board packed into a long, and keeps only the figure bits that fit. solve runs the steps in a
 * fixed order. decodeFlags turns an int into per-column flags. computeStates counts the flagged
 * columns of each kind from the column matrix and marks index ranges in startCols, coverRuns and
 * constrainedToEndCols. applyFigures then tests every set figure bit against those three arrays,
 * replaces figuras with the filtered masks and stores the number of kept bits in solvedCount.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public	class FigureBoard {
    int rowIndex,colIndex,lineIndex,solvedCount;
    /**
     * Seventeen slots. The index is the starting column that placeFigure receives as iPos, and
     * each value is a bit mask whose bit k covers column iPos+k; zero means no figure starts
     * there.
     */
    public int 	figuras[] = new int[17];
    /**
     * Scratch output of applyFigures, reallocated on each solve and copied over figuras at the end
     * of the pass.
     */
    public int 	figuras_copia[] = new int[17];
    /**
     * Per-column flag that is 1 when the matching bit of the initialLine passed to solve is set.
     * decodeFlags builds it and computeStates reads it, so decodeFlags must run first.
     */
    private int 	flags[];
    private int 	matchCount; // numero de bits de figura que encajan
    /**
     * startCols, coverRuns and constrainedToEndCols hold CELL_FILLED over one index range set by
     * computeStates and CELL_EMPTY elsewhere. They have maxColumns+1 entries so that an index
     * iPos+k up to maxColumns stays in bounds.
     */
    private int 	startCols[] = new int[AppConfig.maxColumns+1];
    private int 	coverRuns[] = new int[AppConfig.maxColumns+1];
    private int 	constrainedToEndCols[] = new int[AppConfig.maxColumns+1];
    private int 	blackRunCols[] = new int[AppConfig.maxColumns+1];
    private int 	innerRuns[] = new int[AppConfig.maxColumns+1];
    private int 	holeCols[] = new int[AppConfig.maxColumns+1];
    private static int CELL_EMPTY		= 0;
    private static int CELL_FILLED 		= 1;
    private static int CELL_UNKNOWN 	= 2;

    /**
     * Counters filled by computeStates, each counting flagged columns only; they are reset to zero
     * at the start of every call.
     */
    private int numBlackCols;
    private int numFilledCols;
    private int lengthBlackCols;
    private int lengthBlackColsCol;
    private int numBlackColsWithZero;
    private int numSingleBlackCols;

    private ColumnBits	columnBits = new ColumnBits();

    public FigureBoard( int row, int col, int nFills, int[] newFigures ) {
        initialize( row, col, nFills, newFigures );
    }
    public FigureBoard() {}
    public void setRowIndex(int rI) 		{ rowIndex = rI; }
    public int getRowIndex() 				{ return rowIndex; }
    public void setColIndex(int cI) 		{ colIndex = cI; }
    public int getColIndex() 				{ return colIndex; }
    public void setLineIndex(int lI) 		{ lineIndex = lI; }
    public int getLineIndex() 				{ return lineIndex; }
    public int getSolvedCount()				{ return solvedCount; }
    public void setSolvedCount( int solved )	{ solvedCount = solved; }
    public int[] getFiguras()				{ return figuras; }
    /**
     * Copies element by element into the existing 17-slot array, so f must hold at most 17
     * entries; a shorter f leaves the remaining slots unchanged.
     */
    public void setFiguras( int[] f )	{ for (int i=0; i<f.length; i++ ) {figuras[i]=f[i];} }
    public void   setPosition( int rI, int cI, int lI )   { rowIndex=rI; colIndex=cI; lineIndex=lI; }

    /**
     * Initializes the position, the solved count and the figures.
     * @param newRowIndex	Row index for this object
     * @param newColIndex	Column index for this object
     * @param nFills	Value stored as solved count
     * @param newFigures Figures to copy
     */
    void initialize( int newRowIndex, int newColIndex, int nFills, int[] newFigures ) {
        // lineIndex is left as it was, and newFigures must hold at most 17 entries for the same
        // reason as in setFiguras.
        this.rowIndex  = newRowIndex;
        this.colIndex  = newColIndex;
        solvedCount     = nFills;
        // Copiar el array de figuras
        for (int i=0; i < newFigures.length; i++) figuras[i] = newFigures[i];
    }

    /**
     * Reads solvedCount and then exactly 17 ints into figuras. Reading starts at the count, so the
     * three position ints that writeState puts first must be consumed by the caller before this
     * call. On IOException the message is printed and any values already read stay in place.
     */
    public void readState( ObjectInputStream in ) {
        try {
            solvedCount = in.readInt();
            // Read figuras array
            for (int i = 0; i < figuras.length; i++)
                figuras[i] = in.readInt();
        }
        catch (IOException e) { System.out.println(decodeString("")+e.getMessage()); }
    }

    /**
     * Writes rowIndex, colIndex, lineIndex, solvedCount and the 17 figure masks, in that order; an
     * IOException is only printed.
     */
    public void writeState( ObjectOutputStream out ) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(colIndex);
            out.writeInt(lineIndex);
            out.writeInt(solvedCount);
            // Write figuras array
            for (int i = 0; i < figuras.length; i++)
                out.writeInt(figuras[i]);
        }
        catch (IOException e) { System.out.println(decodeString("")+e.getMessage()); }
    }

    /**
     * Two boards are equal when all three position fields, solvedCount and every figure mask
     * match; the cheaper scalar checks run before the element loop.
     */
    public boolean sameAs( FigureBoard fBoard ) {
        if (
            (this.rowIndex != fBoard.rowIndex) || (this.colIndex != fBoard.colIndex) ||
            (this.lineIndex != fBoard.lineIndex) || (this.solvedCount != fBoard.solvedCount) ||
            (this.figuras.length != fBoard.figuras.length) )
            return false;
        for (int i = 0; i < this.figuras.length; i++) {
            if (this.figuras[i] != fBoard.figuras[i]) return false;
        }
        return true;
    }

    /**
     * Fresh arrays keep values from an earlier solve out of this one. The three steps must run in
     * this order, because computeStates reads flags and applyFigures reads the state arrays. The
     * method returns at once when every figure fits fully; otherwise noMatches decides whether any
     * figure bit fit at all.
     */
    public String	solve( long board, int initialLine ) {
        startCols			= new int[AppConfig.maxColumns+1];
        coverRuns			= new int[AppConfig.maxColumns+1];
        constrainedToEndCols		= new int[AppConfig.maxColumns+1];
        blackRunCols		= new int[AppConfig.maxColumns+1];
        innerRuns			= new int[AppConfig.maxColumns+1];
        holeCols			= new int[AppConfig.maxColumns+1];
        figuras_copia		= new int[17];

        decodeFlags( initialLine );
        computeStates(board);
        if (applyFigures())	return "";
        if (noMatches()) 	return decodeString("");
        return decodeString("");
    }

    // Decode flag bits into separate flags array
    private void decodeFlags(int lF) {
        // flags[i] becomes 1 when bit i of lF is set and stays 0 otherwise; for example, lF = 5
        // gives flags[0] = 1 and flags[2] = 1.
        flags = new int[AppConfig.maxColumns];
        // Extract values (0 or 1) for each bit from the flag field initialLine
        for (int i = 0; i < AppConfig.maxColumns; i++)
            if ( ((int) Math.pow(2, i) & lF) != 0 )
                flags[i] = 1;
    }

    /**
     * Counts the flagged columns of each kind in the board and fills the
     * column state arrays from those counts.
     */
    private void computeStates( long board ) {
        // Each row of the matrix describes one column and only its entries 0, 1 and 2 are read;
        // every count below skips columns whose flag is 0.
        byte[][] columnMatrix = columnBits.toColumnMatrix( board );
        numBlackCols=0;
        numFilledCols=0;
        lengthBlackCols=0;
        lengthBlackColsCol=0;
        numBlackColsWithZero=0;
        numSingleBlackCols=0;

        for(int i=0; i < AppConfig.maxColumns; i++ ) {
            // lengthBlackCols counts flagged columns with entry 1 set, and numBlackColsWithZero
            // counts those with only entry 1 set, so the second never exceeds the first.
            // lengthBlackColsCol and numSingleBlackCols are the same pair for entry 2.
            // numBlackCols counts columns with entry 1 or 2 set, and numFilledCols counts the
            // subset of those with entry 0 clear.
            lengthBlackCols 		= ( (columnMatrix[i][1] == 1) && (flags[i]==1) 															? lengthBlackCols+1 : lengthBlackCols );
            numBlackColsWithZero 			= ( ( (columnMatrix[i][1] == 1) && (columnMatrix[i][0] == 0) && (columnMatrix[i][2] == 0) ) && (flags[i]==1)	? numBlackColsWithZero+1 : numBlackColsWithZero );
            lengthBlackColsCol 	= ( (columnMatrix[i][2] == 1) && (flags[i]==1) 															? lengthBlackColsCol+1 : lengthBlackColsCol );
            numSingleBlackCols 	= ( ( (columnMatrix[i][2] == 1) && (columnMatrix[i][0] == 0) && (columnMatrix[i][1] == 0) ) && (flags[i]==1)	? numSingleBlackCols+1 : numSingleBlackCols );
            numBlackCols		= ( ( (columnMatrix[i][1] == 1)|(columnMatrix[i][2] == 1) ) && (flags[i]==1) 							? numBlackCols+1 : numBlackCols );
            numFilledCols	= ( ( (columnMatrix[i][1] == 1)|(columnMatrix[i][2] == 1) ) && (flags[i]==1) && (columnMatrix[i][0] == 0)? numFilledCols+1 : numFilledCols );
        }

        
        blackRunCols = new int[AppConfig.maxColumns+1];
        // startCols is CELL_FILLED on indices numFilledCols through numBlackCols inclusive; with
        // numFilledCols = 2 and numBlackCols = 4 it reads 0,0,1,1,1,0,... Since numFilledCols
        // never exceeds numBlackCols, at least one index is filled.
        for(int i=0;i<numFilledCols;i++) 							startCols[i] 			= CELL_EMPTY;
        for(int i=numFilledCols;i<=(numBlackCols);i++) 				startCols[i] 			= CELL_FILLED;
        for(int i=numBlackCols+1;i<(AppConfig.maxColumns+1);i++)		startCols[i] 			= CELL_EMPTY;		
        
        innerRuns = new int[AppConfig.maxColumns+1];
        // coverRuns is filled on indices numBlackColsWithZero through lengthBlackCols and cleared
        // above that. Indices below numBlackColsWithZero are not written here, so they keep the
        // zeros from the allocation in solve.
        for(int i=numBlackColsWithZero;i<=lengthBlackCols;i++) 		coverRuns[i]			= CELL_FILLED;
        for(int i=lengthBlackCols+1;i<(AppConfig.maxColumns+1);i++)	coverRuns[i]			= CELL_EMPTY;						

        constrainedToEndCols = new int[AppConfig.maxColumns+1];
        // Uses the same scheme for constrainedToEndCols over numSingleBlackCols through
        // lengthBlackColsCol. placeFigure indexes this array by bit offset k, not by column.
        for(int i=numSingleBlackCols;i<=lengthBlackColsCol;i++) 					constrainedToEndCols[i] 			= CELL_FILLED;
        for(int i=lengthBlackColsCol+1;i<(AppConfig.maxColumns+1);i++)			constrainedToEndCols[i] 			= CELL_EMPTY;	
    }

    /**
     * Runs placeFigure on every nonzero mask and keeps going after a failure, so every figure is
     * filtered and matchCount sums the kept bits over all figures. Returns false if any figure
     * lost a bit.
     */
    private boolean	applyFigures() {
        boolean flag=true;
        matchCount=0;
        for (int j = 0; j < figuras.length; j++) {
            if (figuras[j]!=0) {
                if ( !placeFigure(figuras[j],j) )	flag=false; // falso si hay figuras imposibles
            } else figuras_copia[j]=0;
        }
        // The stored figures are replaced by their filtered copies, so bits that failed are gone
        // once solve finishes.
        solvedCount = matchCount;
        // Copiar el array de figuras_copia a figuras
        for (int k = 0; k < figuras.length; k++)
            figuras[k] = figuras_copia[k];
        return flag;
    }
    
    /**
     * Keeps bit k of the mask only when coverRuns at the start position, constrainedToEndCols at
     * offset k and startCols at column iPos+k are all CELL_FILLED. For mask 5 at iPos 3 it checks
     * startCols[3] for k=0 and startCols[5] for k=2. Bits whose column would pass maxColumns are
     * dropped without making the result false.
     */
    private boolean	placeFigure( int iFigure, int iPos) {
        int newFiguraCopia=0;
        boolean result = true;
        // recorrer los bits de la figura
        for (int k = 0; k < AppConfig.maxColumns + 1; k++) {
            if (iPos + k <= AppConfig.maxColumns) { // evitamos salirnos del tablero
                if ((iFigure & (int) Math.pow(2, k)) != 0) { // es parte de figura
                    if ( (coverRuns[iPos] == CELL_FILLED) && (constrainedToEndCols[k] == CELL_FILLED) && (startCols[iPos + k] == CELL_FILLED) ) {
                        newFiguraCopia |= ((int) Math.pow(2, k));
                        matchCount++;
                    } else { // no cumple las condiciones
                        result = false;
                    }
                }
            }
        }
        figuras_copia[iPos] = newFiguraCopia;
        return result;
    }
    private boolean noMatches() { return (matchCount==0); }

    /**
     * Returns a copy of the input in which each char is XORed with one of five key chars, chosen
     * by its position modulo 5.
     */
    private static String decodeString( String sInput ) {
    	int nLen=0;
        char[] cOutput = sInput.toCharArray();
    	for (nLen=0;nLen < cOutput.length; nLen++) {
            switch (nLen%5) {
    			case 0: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)'y')); break;
    			case 1: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)0x0a)); break;
    			case 2: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)'!')); break;
    			case 3: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)';')); break;
    			case 4: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)'\020')); break;
    			default: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)0x10));
            }
    	}
    	return (new String(cOutput));
    }
}
