/*
 * Holds three size ints and an int list of column-bit values with two counts and two 64-bit masks,
 * and prunes that list against a column mask. describe builds the allowed-column table through
 * loadAllowed. pruneValues then drops each value whose first two set bits are not both allowed,
 * cuts the masks to the new length and recounts highCount from their set bits. writeState and
 * readState move the counts, masks and values over object streams, and sameAs compares every field
 * and value. The allowed and filtered fields are scratch state rebuilt on each describe call.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CellState2 {
	private int sizeX = 0;
	private int sizeY = 0;
	private int sizeZ = 0;
	private int lowCount;
	private int highCount;
	private long lowMask;
	private long highMask;
	/**
	 * Kept at lowCount entries by pruneValues and readState; writeState writes values.length ints.
	 */
	private int values[];
	/**
	 * Scratch copy used by pruneValues, with -1 marking a dropped entry; describe sizes it to
	 * values.
	 */
	private int filtered[];
	/**
	 * Per-column flag, 1 when allowed, built by loadAllowed and read by isAllowed.
	 */
	private int allowed[];

	/**
	 * values stays null here, so setValues or readState must run before describe, sameAs or
	 * writeState.
	 */
	public CellState2(int sizeX, int sizeY, int sizeZ) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
	}

	public CellState2(int sizeX, int sizeY, int sizeZ, int lowNo, int highNo,
			long lowMask, long highMask, int allowed[]) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.lowCount = lowNo;
		this.highCount = highNo;
		this.lowMask = lowMask;
		this.highMask = highMask;
		// The parameter array is copied into values rather than stored, and the allowed field is
		// not touched.
		this.values = new int[allowed.length];
		for (int i = 0; i < values.length; i++) {
			this.values[i] = allowed[i];
		}
	}

	public CellState2() {
	}
	
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public int getSizeX() {
		return sizeX;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setSizeZ(int sizeZ) {
		this.sizeZ = sizeZ;
	}

	public int getSizeZ() {
		return sizeZ;
	}
	public void setLowCount(int lowCount) {
		this.lowCount = lowCount;
	}

	public int getLowCount() {
		return lowCount;
	}

	public void setValues(int allowed[]) {
		this.values = new int[allowed.length];
		for (int i = 0; i < values.length; i++) {
			this.values[i] = allowed[i];
		}
	}

	/**
	 * Returns the internal array itself, so edits by the caller change this state.
	 */
	public int[] getValues() {
		return values;
	}

	public void setHighCount(int highCount) {
		this.highCount = highCount;
	}

	public int getHighCount() {
		return highCount;
	}

	public void setLowMask(long lowMask) {
		this.lowMask = lowMask;
	}

	public long getLowMask() {
		return lowMask;
	}

	public void setHighMask(long highMask) {
		this.highMask = highMask;
	}

	public long getHighMask() {
		return highMask;
	}

	/**
	 * Reading starts at lowCount, so the stream must already be past the three size ints that
	 * writeState puts first; values gets exactly lowCount entries. On an IOException the message
	 * is printed and any fields read so far keep their new values.
	 */
	public void readState(ObjectInputStream ois) {
		try {
			this.lowCount = ois.readInt();
			this.highCount = ois.readInt();
			this.lowMask = ois.readLong();
			this.highMask = ois.readLong();
			this.values = new int[this.lowCount];
			for (int i = 0; i < this.lowCount; i++) {
				this.values[i] = ois.readInt();
			}

		} catch (IOException ex) {
			System.out.println(decodeText("") + ex.getMessage());
		}
	}
	public void writeState(ObjectOutputStream oos) {
		try {
			oos.writeInt(this.sizeX);
			oos.writeInt(this.sizeY);
			oos.writeInt(this.sizeZ);
			oos.writeInt(this.lowCount);
			oos.writeInt(this.highCount);
			oos.writeLong(this.lowMask);
			oos.writeLong(this.highMask);
			// Writes values.length ints, which matches the lowCount that readState reads back only
			// while the two stay equal, as pruneValues and readState keep them.
			for (int i = 0; i < this.values.length; i++) {
				oos.writeInt(this.values[i]);
			}
		} catch (IOException ex) {
			System.out.println(decodeText("") + ex.getMessage());
		}
		
	}

	/**
	 * Both objects need non-null values, since the length check reads them.
	 */
	public boolean sameAs(CellState2 cellState2) {
		if ((this.sizeX == cellState2.sizeX) && (this.sizeY == cellState2.sizeY)
				&& (this.sizeZ == cellState2.sizeZ)
				&& (this.lowCount == cellState2.lowCount)
				&& (this.highCount == cellState2.highCount)
				&& (this.lowMask == cellState2.lowMask)
				&& (this.highMask == cellState2.highMask)
				&& (this.values.length==cellState2.values.length)) {
			
			for (int i = 0; i < values.length; i++) {
				if (values[i]!=cellState2.values[i]) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public String describe(long pGroup, int columnMask) {
		String       msg = "";
		filtered         = new int[values.length];

		loadAllowed(columnMask);
		
		// nothing was pruned
		if (pruneValues()) {
			return "";
		}
		// Reached only when something was pruned; the message is picked by whether highCount or
		// lowCount fell to zero, with highCount tested first.
		if (highCount == 0) {
		    msg = decodeText("");
		} else if (lowCount == 0) {
            msg = decodeText("");
		} 
		else {
			msg = decodeText("");
		}
		return msg;
	}

	// marks every column whose bit is set in columnMask
	private void loadAllowed(int columnMask) {
		// A fresh array on each call, so columns not in the current mask read 0; for columnMask 5,
		// columns 0 and 2 get 1.
		allowed = new int[AppConfig.maxColumns];
		for (int i = 0; i < AppConfig.maxColumns; i++) {
			if ((((int) Math.pow(2, i)) & columnMask) != 0) {
				allowed[i] = 1;
			}
		}

	}

	/**
	 * Returns true when every value is allowed and leaves all state as is; otherwise it rewrites
	 * values, both masks and both counts. Example with columnMask 3: of values {3, 5, 6} only 3 is
	 * kept, since 5 and 6 each use column 2, so retained is 1.
	 */
	private boolean pruneValues() {
		boolean retVal = true;
		int     retained = 0;
		
		for (int i = 0; i < values.length; i++) {
			if (isAllowed(values[i])) {
				retained++;
				filtered[i]=values[i];
			} else {
				filtered[i]=-1;
				retVal = false;
			}
		}
		if (!retVal) {
			values = new int[retained];
			int index=0;
			for (int i=0; i<filtered.length; i++) {
				if (filtered[i]!=-1) {
					values[index]=filtered[i];
					index++;
				}
			}
			long lowBitMask = 0;
			long highBitMask = 0;
			// Masks are cut to retained+1 low bits: for retained 1, lowMaskOf(2) is 3, so lowMask
			// keeps at most bits 0 and 1 and highMask is cleared. At 63 or more, lowMask keeps
			// bits 0 to 62 and highMask keeps retained-63 low bits, e.g. 7 bits for retained 70.
			if (retained < 63) {
				lowBitMask = lowMaskOf(retained+1);
				highBitMask=0;
				lowMask     &= lowBitMask;
				highMask     = 0;
			}
			else{
				lowBitMask = lowMaskOf(63);
				highBitMask = lowMaskOf(retained+1-64);
				lowMask &=lowBitMask;
				highMask  &=highBitMask;
			}
			lowCount = retained;
			int count = 0;
			
			// highCount becomes the number of set bits across both masks, so in the example above
			// it is 2 if lowMask had bits 0 and 1 set.
			for (int i=0; i<64; i++) {
				if ((1L<<i   &lowMask)!=0) {
					count++;
				}
				if ((1L<<i   &highMask)!=0) {
					count++;
				}
			}
			highCount = count;
		}
		return retVal;
	}

	/**
	 * Returns a long with bits 0 to max-1 set, e.g. 7 for max 3; zero or negative max gives 0.
	 */
	private long lowMaskOf(int max) {
		long retVal=0;
		for (int shift=0; shift<max; shift++) {
			retVal|=1L<<shift;
		}
		return retVal;
	}

	// a value is allowed when both of its first two set columns are allowed
	private boolean isAllowed(int value) {
		// Collects the column indexes of the first two set bits of value, lowest first, e.g.
		// columns 1 and 2 for value 6. If fewer than two bits are set, the unused slots stay 0 and
		// column 0 is checked in their place.
		boolean retVal = false;
		int allowedCol[] = new int[2];
		int allowedIndex = 0;
		for (int index=0; (index < AppConfig.maxColumns)&&(allowedIndex<2); index++) {
			if ((((int) Math.pow(2, index))&value)!=0) {
				allowedCol[allowedIndex]  = index;
				allowedIndex++;
			}
		}
		
		if (allowed[allowedCol[0]]==1 && allowed[allowedCol[1]]==1) {
			retVal = true;
		}
		return retVal;
	}

	/**
	 * XORs each char with one of five fixed keys chosen by its index mod 5; running it on its own
	 * output gives the input back.
	 */
	private static String decodeText(String xor) {
        char x[] = xor.toCharArray();
        int y = x.length;
        for (int i = 0; i < y; i++) {
            int key = 0;
            switch (i%5) {
                case 0: key = 54; break;
                case 1: key = 50; break;
                case 2: key = 78; break;
                case 3: key = 36; break;
                case 4: key = 88; break;
            }
            x[i] = (char) (x[i] ^ key);
        }
        return new String(x);
    }

}
