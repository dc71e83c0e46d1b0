/*
 * Keeps a kind, an int array values and a list of ranges, each a start and end pair in which -1
 * marks an open or removed side. narrow clips the ranges to the span covered by the low and high
 * arrays passed in. It then has propagate drop ranges that no entry can cover and compacts out
 * pairs set to -1 on both sides. readRanges and writeRanges move the counts, values and ranges
 * through object streams, and sameAs compares values and ranges.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public	class RangeSet {
    /**
     * startBound and endBound are set only by the three-int constructor; writeRanges writes them
     * but readRanges does not read them back. length mirrors values.length.
     */
    private int startBound=-1, endBound=AppConfig.CODE_35, kind = 0, length = 0;
    private int[]  values;
    /**
     * rangeCount mirrors ranges.length, and narrow shrinks both together.
     */
    private int rangeCount = 0;
    private int[][]  ranges;

    public  RangeSet() {
        kind = 0; length = 0; values = null; ranges = null;
    }
    public  RangeSet(int aStart, int aEnd, int aKind) {
        startBound=aStart;
        endBound=aEnd;
        kind=aKind;
    }
    public RangeSet(int aKind, int[] aValues, int[][] aRanges ) {
        kind = aKind;
        length = aValues.length;
        values = new int [length];
        for (int i = 0; i < length; i++)
            values[ i ] = aValues[ i ];
        rangeCount = aRanges.length;
        ranges = new int[ rangeCount ][ 2 ];
        for (int i = 0; i < rangeCount; i++ ) {
            ranges[ i ][ 0 ] = aRanges[ i ][ 0 ];
            ranges[ i ][ 1 ] = aRanges[ i ][ 1 ];
        }
    }
    public int getLength() { return length; }
    public int[] getValues() { 
       if (values==null)	return null;
       else return values; 
    }
    /**
     * The array is cloned, so later changes to aValues are not seen here.
     */
    public void setValues(int[] aValues) {
    	this.values=null;
        this.length = aValues.length;
        this.values = aValues.clone();
    }
    public int getRangeCount() { return rangeCount; }
    public int[][] getRanges() { return ranges; }
    public int getEndBound() { return endBound; }
    public int getStartBound() { return startBound; }
    public int getKind() {	return kind; }
    public void setKind( int aKind ) { kind = aKind;}
    /**
     * Reads length, the values, rangeCount and then the start and end of each range. Reading
     * starts at length, so the startBound, endBound and kind that writeRanges puts first must be
     * consumed by the caller beforehand. Returns false after printing on IOException.
     */
    public boolean readRanges( ObjectInputStream in ) {
        try {
            this.length = in.readInt();
            this.values = null;
            this.values = new int [ this.length ];
            // Read values array
            for (int i = 0; i < this.length; i++) {
                this.values[i] = in.readInt();
            }
            // Read ranges count
            this.rangeCount = in.readInt();
            this.ranges = null;
            this.ranges = new int [ this.rangeCount ][ 2 ];
            // Read ranges indexes
            for (int j = 0; j < this.rangeCount; j++) {
                this.ranges[ j ][ 0 ] = in.readInt();
                this.ranges[ j ][ 1 ] = in.readInt();
            }
            return true;
        } catch (IOException e) {
            System.out.println(decodeString(""));
            System.out.println(e.toString());
            return false;
        }
    }

    /**
     * Writes startBound, endBound, kind, length, the values, rangeCount, then one start and one
     * end int per range.
     */
    public void writeRanges( ObjectOutputStream out ) {
        try {
            out.writeInt(this.startBound);
            out.writeInt(this.endBound);
            out.writeInt(this.kind);
            out.writeInt(this.length);
            // Save values array
            for (int i = 0; i < this.length; i++)
                out.writeInt(this.values[ i ] );
            //Save ranges count
            out.writeInt(this.rangeCount);
            //Save ranges indexes
            for (int j = 0; j < this.rangeCount; j++) {
                out.writeInt(this.ranges[ j ][ 0 ]);
                out.writeInt(this.ranges[ j ][ 1 ]);
            }
        }
        catch (IOException e) {	System.out.println(decodeString("")+e.getMessage());	}
    }

    /**
     * kind and both bounds are ignored; values must be non-null on both sides whenever length is
     * above zero.
     */
    public boolean sameAs(RangeSet rs) {
        if(this.length != rs.getLength()) return false;
        if(this.rangeCount != rs.getRangeCount()) return false;
        for(int i= 0;i<this.length;i++)
            if(this.values[i]!= rs.getValues()[i])	return false;

        int[][] ranges = rs.getRanges();
        for( int i=0; i < this.rangeCount; i++) {
            if( (this.ranges[i][0]!=ranges[i][0]) || (this.ranges[i][1]!=ranges[i][1]) )
                return false;
        }
        return true;
    }

    /**
     * Gives up early when any low entry equals its high entry, or when there are more values than
     * entries. Otherwise lowBound becomes the smallest low and highBound the largest high, and
     * each range is clipped to that span. With lows {3,5} and highs {8,10} the span is 3..10, so
     * (1,6) becomes (3,6), (12,15) becomes (-1,-1) and (4,14) becomes (4,10).
     */
    public String narrow( int[] lowProps, int[] highProps ) {
        int lowBound,highBound,blanksFlag=0;
        boolean svf;
        for ( int j=0; j < lowProps.length; j++ ) if ( lowProps[j] == highProps[j]) return ( decodeString(""));
        if ( length > lowProps.length )	return decodeString("");
        // Both arrays must hold at least one entry, and highProps at least as many as lowProps.
        lowBound=lowProps[0]; highBound=highProps[0];
        for ( int j=1; j < lowProps.length; j++) {
            if (lowProps[j]<lowBound)	lowBound=lowProps[j];
            if (highProps[j]>highBound)	highBound=highProps[j];
        }
        int startProp=-1, endProp=-1;
        for ( int i=0; i < this.ranges.length; i++ ) {
            startProp=this.ranges[i][0]; endProp=this.ranges[i][1];
            // An open side takes the span edge only in these local copies used for comparison. A
            // stored -1 is rewritten only by the clipping below, so a range like (-1,6) inside the
            // span keeps its -1.
            if (startProp == -1)	startProp = lowBound;
            if (endProp == -1)	endProp = highBound;
            if ( startProp < lowBound ) {
                blanksFlag=1;
                if (endProp < lowBound) {
                    this.ranges[i][0] = -1;
                    this.ranges[i][1] = -1;
                } else {
                    this.ranges[i][0] = lowBound;
                    if (endProp > highBound)	this.ranges[i][1] = highBound;
                }
            } else if (highBound < startProp ) {
                this.ranges[i][0] = -1;
                this.ranges[i][1] = -1;
                blanksFlag=1;
            } else if ( endProp > highBound ) {
                blanksFlag=1;
                this.ranges[i][1] = highBound;
            }
        }
        // propagate may blank more ranges. When it blanks none and no clipping happened, the
        // ranges are unchanged and the method returns before compaction.
        svf =propagate( lowProps, highProps );
        if ((svf==false) && (blanksFlag == 0)) return "";
        int contadorBlancos=0;
        for ( int i=0; i < this.ranges.length; i++ ) {
            if ( (this.ranges[i][0] == -1 ) && (this.ranges[i][1] == -1) ) contadorBlancos++;
        }
        // If every range is blank, the method returns without compacting.
        if ( contadorBlancos==this.ranges.length )	return decodeString("");
        if (contadorBlancos > 0) {
            // Relies on rangeCount equaling ranges.length; the kept pairs are copied in their
            // original order.
            this.rangeCount = this.rangeCount - contadorBlancos;
            // create a new structure for ranges
            int[][] rangesAux = new int[this.rangeCount][2];
            // place values in it
            int l=0;
            for ( int j=0; j < this.ranges.length; j++) {
                if ( (this.ranges[j][0] != -1) || (this.ranges[j][1] != -1) ) {
                    rangesAux[l][0]= this.ranges[j][0];
                    rangesAux[l][1]= this.ranges[j][1];
                    l++;
                }
            }
            // allocate this.ranges to the right size
            this.ranges = null;
            this.ranges = new int[this.rangeCount][2];
            // copy values from rangesAux
            for ( int j=0; j < this.ranges.length; j++) {
                this.ranges[j][0] = rangesAux[j][0];
                this.ranges[j][1] = rangesAux[j][1];
            }
        }
        return decodeString("");
    }

    /**
     * Builds a range-by-entry table in which entry j wins range i when its low is at most the
     * start and its high at least the end. A range with a -1 side, including one blanked by
     * narrow, is won by every entry. Only the first length entries are used, which narrow has
     * checked exist. Returns true if some range ends with no winner and is set to (-1,-1).
     */
    private boolean propagate( int[] lowProps, int[] highProps ) {
        int       rowMaxWin=-1, colMaxWin=-1;
        boolean	svf=false;
        int[][] winsOfEachRange = new int[ranges.length][length];
        // calcular matriz con los rangos y las propiedades que abarcan....
        for ( int i = 0; i < ranges.length; i++ ) {
            int start = ranges[i][0];
            int end   = ranges[i][1];
            if ( ( start > -1) && (end > -1) ) {
                for (int j=0; j < length; j++){
                    if ((lowProps[j]<=start)&&(highProps[j]>=end)) {
                        winsOfEachRange[i][j] = 1;
                    }
                }
            } else {
                for (int j=0; j < length; j++)
                    winsOfEachRange[i][j] = 1;
            }
        }
        // Si un rango solo lo gana una propiedad, los demas rangos la pierden
        int current;
        // Ranges are taken in index order. When exactly one entry wins a range, that entry is
        // removed from every other range, so a later range can lose its last winner. If range 0 is
        // won only by entry 1 and range 1 by entries 0 and 1, range 1 keeps only entry 0. If range
        // 1 were also won only by entry 1, it would end with none and be blanked below.
        for ( int i=0; i < ranges.length; i++) {
            current=0;
            // The loop runs downward, so colMaxWin ends at the lowest winning entry; when the
            // count is 1, that is the only winner.
            for ( int j=length-1; j >= 0; j--) {
                current += winsOfEachRange[i][j];
                if (winsOfEachRange[i][j]!=0 ) {
                    rowMaxWin = i;
                    colMaxWin = j;
                }
            }
            if (current==1) {
                for ( int i2=0; i2 < ranges.length; i2++) {
                    if ( rowMaxWin!=i2) winsOfEachRange[i2][colMaxWin]=0;
                }
            }
        }
        for ( int i2=0; i2 < ranges.length; i2++) {
            int current2=0;
            for ( int j2=0; j2 < length; j2++) {
                current2 += winsOfEachRange[i2][j2];
            }
            if (current2==0) {
                svf=true;
                ranges[i2][0] = -1;
                ranges[i2][1] = -1;
            }
        }
        return svf;
    }
    /**
     * Uses the same XOR scheme as the other decodeString methods, with its own five key chars,
     * chosen by position modulo 5.
     */
    private static String decodeString( String sInput ) {
        int nLen = 0;
        char[] cOutput = sInput.toCharArray();
        for( nLen = 0; nLen < cOutput.length; nLen++ ) {
            switch( nLen % 5 ) {
            case 0: cOutput[ nLen ] = ( (char)( ( (int) cOutput[ nLen ] ) ^ (int) '3' ) ); break;
            case 1: cOutput[ nLen ] = ((char)(((int)cOutput[nLen])^(int)'2')); break;
            case 2: cOutput[ nLen ] = ((char)(((int)cOutput[nLen])^(int)'A')); break;
            case 3: cOutput[ nLen ] = ((char)(((int)cOutput[nLen])^(int)'\031')); break;
            case 4: cOutput[ nLen ] = ((char)(((int)cOutput[nLen])^(int)'\033')); break;
            default: cOutput[ nLen ] = ((char)(((int)cOutput[nLen])^(int)0x1b));
            }
        }
        return ( new String( cOutput ) );
    }
}
