/*
 * Holds the state of one line at a row, column and line position. It keeps an int array values,
 * sized by count, and four per-cell arrays states, marks, starts and ends that share the size
 * length. Setters and the full constructor copy the caller's arrays, while getters return the
 * stored arrays themselves, so changes made through a getter show up here. writeState and
 * readState move the counts and arrays through object streams in one fixed order, and sameAs
 * compares two instances field by field.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public	class LineState2 {
    /**
     * count tracks values.length and length tracks states.length; only setValues, setStates,
     * readState and the full constructor update them.
     */
    private int rowIndex=0, colIndex=0, lineIndex=0, count, length;
    private int[]  values;
    private byte[] states;
    private byte[] marks;
    private int[] starts, ends;

    public LineState2( int r, int c, int l ) {
        rowIndex = r;
        colIndex = c;
        lineIndex = l;
    }
    /**
     * Copies every array, so later changes to the arguments do not affect this object. n and m are
     * stored as given, and writeState relies on them not exceeding the array sizes.
     */
    public LineState2( int r, int c, int l, int n, int m, int[] v, byte[] s, byte[] b, int[] st, int[] en ) {
        this.rowIndex = r;
        this.colIndex = c;
        this.lineIndex = l;
        this.count = n;
        this.length = m;
        this.values = new int[v.length];
        for (int i = 0; i < this.values.length; i++)
            this.values[i] = v[i];
        this.states = new byte[s.length];
        for (int i = 0; i < this.states.length; i++)
            this.states[i] = s[i];
        this.marks = new byte[b.length];
        for (int i = 0; i < this.marks.length; i++)
            this.marks[i] = b[i];
        this.starts = new int[st.length];
        for (int i = 0; i < this.starts.length; i++)
            this.starts[i] = st[i];
        this.ends = new int[en.length];
        for (int i = 0; i < this.ends.length; i++)
            this.ends[i] = en[i];
    }
    /**
     * Leaves every array null, so all of them must be set before writeState or sameAs is called.
     */
    public LineState2() {}
    public void setRowIndex(int aRIdx) { rowIndex = aRIdx;}
    public int getRowIndex() {return rowIndex;}
    public void setColIndex(int aCIdx) { colIndex = aCIdx;}
    public int getColIndex() {return colIndex;}
    public void setLineIndex(int aLIdx) { lineIndex = aLIdx;}
    public int getLineIndex() {return lineIndex;}
    /**
     * Also resets count, which writeState uses as the number of values to write.
     */
    public void setValues(int[] v) {
        this.count = v.length;
        this.values = new int[v.length];
        for (int i = 0; i < this.values.length; i++)
            this.values[i] = v[i];
    }
    public int[] getValues() {	return values;  }
    public byte[] getStates() { return states; }
    /**
     * Sets length, which writeState uses for all four per-cell arrays, so marks, starts and ends
     * set separately must hold at least this many entries.
     */
    public void setStates(byte[] s) {
        this.length = s.length;
        this.states = new byte[s.length];
        for (int i = 0; i < this.states.length; i++)
            this.states[i] = s[i];
    }
    public byte[] getMarks() { return marks; };
    /**
     * Does not change length.
     */
    public void setMarks(byte[] aMarks ) {
        this.marks = new byte[aMarks.length];
        for (int i = 0; i < this.marks.length; i++)
            this.marks[i] = aMarks[i];
    }
    public int[] getStarts() { return starts; }
    public void setStarts(int[] aStarts) {
        this.starts = new int[aStarts.length];
        for (int i = 0; i < this.starts.length; i++)
            this.starts[i] = aStarts[i];
    }
    public int[] getEnds() { return ends; }
    public void setEnds(int[] aEnds) {
        this.ends = new int[aEnds.length];
        for (int i = 0; i < this.ends.length; i++)
            this.ends[i] = aEnds[i];
    }
    /**
     * Reads count and length, then values and the four per-cell arrays, allocating each to the
     * size just read. Reading starts at count, so the three position ints that writeState puts
     * first must be consumed by the caller beforehand. On IOException the message is printed and
     * the fields read so far stay replaced.
     */
    public void readState( ObjectInputStream in ) {
        try {
            this.count = in.readInt();
            this.length = in.readInt();
            // Read values array
            this.values = new int[this.count];
            for (int i = 0; i < this.count; i++)
                this.values[i] = in.readInt();
            // Read states array
            this.states = new byte[this.length];
            for (int i = 0; i < this.length; i++)
                this.states[i] = in.readByte();
            // Read marks array
            this.marks = new byte[this.length];
            for (int i = 0; i < this.length; i++)
                this.marks[i] = in.readByte();
            // Read starts array
            this.starts = new int[this.length];
            for (int i = 0; i < this.length; i++)
                this.starts[i] = in.readInt();
            // Read ends array
            this.ends = new int[this.length];
            for (int i = 0; i < this.length; i++)
                this.ends[i] = in.readInt();
        }
        catch (IOException e) { System.out.println(decodeString("")+e.getMessage()); }
    }

    /**
     * Writes rowIndex, colIndex, lineIndex, count and length, then count ints of values, length
     * bytes of states, length bytes of marks, length ints of starts and length ints of ends.
     */
    public void writeState( ObjectOutputStream out ) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(colIndex);
            out.writeInt(lineIndex);
            out.writeInt(this.count);
            out.writeInt(this.length);
            //Save values array
            for (int i = 0; i < this.count; i++)
                out.writeInt(this.values[i]);
            //Save states array
            for (int i = 0; i < this.length; i++)
                out.writeByte(this.states[i]);
            //Save marks array
            for (int i = 0; i < this.length; i++)
                out.writeByte(this.marks[i]);
            //save starts array
            for (int i = 0; i < this.length; i++)
                out.writeInt(this.starts[i]);
            //save ends array
            for (int i = 0; i < this.length; i++)
                out.writeInt(this.ends[i]);
        }
        catch (IOException e) { System.out.println(decodeString("")+e.getMessage()); }
    }

    /**
     * Compares the positions, both counters and all array sizes before any element, so all five
     * arrays must be set on both instances.
     */
    public boolean sameAs(LineState2 ls) {
        if (
            (this.rowIndex != ls.rowIndex) ||
            (this.colIndex != ls.colIndex) ||
            (this.lineIndex != ls.lineIndex) ||
            (this.count != ls.count) || (this.length != ls.length) ||
            (this.values.length != ls.values.length) ||
            (this.states.length != ls.states.length) ||
            (this.marks.length != ls.marks.length) ||
            (this.starts.length != ls.starts.length) ||
            (this.ends.length != ls.ends.length) )
            return false;
        for (int i = 0; i < this.values.length; i++)
            if (this.values[i] != ls.values[i])	return false;
        for (int i = 0; i < this.states.length; i++)
            if (this.states[i] != ls.states[i])	return false;
        for (int i = 0; i < this.marks.length; i++)
            if (this.marks[i] != ls.marks[i])	return false;
        for (int i = 0; i < this.starts.length; i++)
            if (this.starts[i] != ls.starts[i])	return false;
        for (int i = 0; i < this.ends.length; i++)
            if (this.ends[i] != ls.ends[i])	return false;
        return true;
    }

    /**
     * Uses the same XOR scheme as the other decodeString methods, with its own five key chars,
     * chosen by position modulo 5.
     */
    private static String decodeString( String sInput ) {
        int nLen = 0;
        char[] cOutput = sInput.toCharArray();
        for (nLen = 0; nLen < cOutput.length; nLen++) {
            switch (nLen % 5) {
            	case 0: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)'7')); break;
        		case 1: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)'\023')); break;
        		case 2: cOutput[nLen] = ((char) (((int)cOutput[nLen])^(int)'_')); break;
        		case 3: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)'\002')); break;
        		case 4: cOutput[nLen] = ((char) (((int)cOutput[nLen])^(int)'/')); break;
        		default: cOutput[nLen] = ((char)(((int)cOutput[nLen])^(int)0x2f));
            }
        }
        return (new String(cOutput));
    }
}
