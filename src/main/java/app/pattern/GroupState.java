/*
 * Holds three size ints, a list of 64-bit group patterns with its count, and two byte indexes, and
 * narrows the list by a pattern and a column mask. applyPattern hands a copy of groups to
 * PatternEnumerator.filterLongsByMask and takes the filtered list in place of groups when it
 * differs. normalizeIndices then clamps the two indexes, setting both to -1 when fewer than two
 * groups remain. writeState and readState move the state over object streams, and sameAs compares
 * every field and group.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GroupState {
private int sizeX = 0; 
private int sizeY = 0;
private int sizeZ = 0; 
private int groupCount=0;
private byte lowIndex = (byte) 0;
private byte highIndex = (byte) 0;
/**
 * groupCount and groups.length are kept equal by the full constructor, readState and applyPattern;
 * setGroupCount changes only the count.
 */
private long groups[];

public GroupState(int sizeX,
		int sizeY, 
		int sizeZ) {
	this.sizeX = sizeX;
	this.sizeY = sizeY;
	this.sizeZ = sizeZ;
}

public GroupState(int sizeX,
		int sizeY, 
		int sizeZ, 
		int groupCount,
		long groups[],
		byte lowIndex,
		byte highIndex) {
	this.sizeX = sizeX;
	this.sizeY = sizeY;
	this.sizeZ = sizeZ;
	this.groupCount=groupCount;
	// Copies the first groupCount entries, so the argument needs at least that many; extra entries
	// are ignored.
	this.groups = new long[this.groupCount];
	for (int i=0; i<this.groupCount; i++) {
		this.groups[i]=groups[i];
	}
	this.lowIndex=lowIndex;
	this.highIndex=highIndex;
}

public GroupState() {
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

public void setGroupCount(int numberOfGroups) {
	this.groupCount = numberOfGroups;
}

public int getGroupCount() {
	return groupCount;
}

public byte getLowIndex() {
	return lowIndex;
}

public void setLowIndex(byte lowIndex) {
	this.lowIndex = lowIndex;
}

public byte getHighIndex() {
	return highIndex;
}

public void setHighIndex(byte highIndex) {
	this.highIndex = highIndex;
}

public void setGroups(long groups[]) {
	// Copies into the existing array without resizing it or changing groupCount, so groups must
	// already be allocated with at least groups.length entries.
	for (int i=0; i<groups.length; i++) {
		this.groups[i]=groups[i];
	}
}

/**
 * Returns the internal array, not a copy.
 */
public long[] getGroups() {
	return groups;
}

/**
 * This method reads object group state from an input stream.
 */
public void readState(ObjectInputStream ois) {
	try {
		// Reading starts at groupCount, so the stream must be past the three size ints that
		// writeState writes first. On an IOException the message is printed and fields read so far
		// keep their new values.
		this.groupCount = ois.readInt();
		this.groups = new long[this.groupCount];
		for (int i=0; i<this.groupCount; i++) {
			this.groups[i]=ois.readLong();
		}
		this.lowIndex = ois.readByte();
		this.highIndex = ois.readByte();
		
	} catch (IOException ex) {
		System.out.println(decodeText("") + ex.getMessage());
	}
}

/**
 * This method writes object group state to an output stream.
 */
public void writeState(ObjectOutputStream oos) {
	try {
		oos.writeInt(this.sizeX);
		oos.writeInt(this.sizeY);
		oos.writeInt(this.sizeZ);
		oos.writeInt(this.groupCount);
		for (int i=0; i<this.groupCount; i++) {
			oos.writeLong(this.groups[i]);
		}
		oos.writeByte((byte) this.lowIndex);
		oos.writeByte((byte) this.highIndex);
	} catch (IOException ex) {
		System.out.println(decodeText("") + ex.getMessage());
	}
	
}

/**
 * groups must be non-null on both objects, since the length check reads them.
 */
public boolean sameAs(GroupState groupState) {
	if ((this.sizeX == groupState.sizeX) && (this.sizeY == groupState.sizeY)
			&& (this.sizeZ == groupState.sizeZ)
			&& (this.groupCount == groupState.groupCount)
			&& (this.groups.length == groupState.groups.length)
			&& (this.lowIndex == groupState.lowIndex)
			&& (this.highIndex == groupState.highIndex)) {
		
		for (int i = 0; i < groups.length; i++) {
			if (groups[i]!=groupState.groups[i]) {
				return false;
			}
		}
		return true;
	}
	return false;
}

public String applyPattern(long patternA, int columnMask) {
	String       msg = "";
	try {
		PatternEnumerator patternEnumerator = new PatternEnumerator();
		// A clone is passed so the filter cannot alter groups before its result is compared with
		// them.
		long filteredPatterns[] = patternEnumerator.filterLongsByMask(patternA, columnMask, groups.clone());
		
		// A null result marks both indexes -1 and leaves groups unchanged.
		if (filteredPatterns==null) {
			msg = decodeText("");
			lowIndex = (byte)-1;
			highIndex= (byte)-1;
		} else {
			
			// A different length replaces the list and its count; the same length copies over only
			// the entries that differ, setting the message for each change.
			if (filteredPatterns.length != groups.length) {
				groups   = filteredPatterns.clone();
				groupCount= groups.length;
				msg      = decodeText("");
			}
			else {
				for (int i=0; i<groups.length; i++) {
					if (groups[i] != filteredPatterns[i]) {
						msg=decodeText("");
						groups[i]=filteredPatterns[i];
					}
				}
			}
			// The message is compared case-insensitively with a decoded text; on a match
			// normalizeIndices runs, and a return of 2 picks one message while 0 or 1 picks the
			// other.
			if (msg.equalsIgnoreCase(decodeText(""))) {
				int ret=normalizeIndices();
				if (ret==2) {
					msg=decodeText("");
				} else {
					msg=decodeText("");
				}
			} 
		}
	} finally {
		// do nothing
	}
	return msg;
}

// clamps the indices to the group count; 2 means fewer than two groups remain
private int normalizeIndices() {
	int retVal = 0;
	byte oldLowIndex =lowIndex;
	byte oldHighIndex=highIndex;
	
	if (groups.length<2) {
		retVal=2;
		highIndex=-1;
		lowIndex=-1;
		return retVal;
	}
	
	// An index of -1 is left alone; any other is stepped down until it is at most groups.length,
	// e.g. 5 becomes 3 with three groups.
	if (lowIndex!=-1) {
		while (lowIndex>(groups.length)) {
			lowIndex--;
		}
	}
	if (highIndex!=-1) {
		while (highIndex>(groups.length)) {
			highIndex--;
		}
	}
	
	// Returns 0 when the old high index equals both the new high index and the old low index, else
	// 1. Low and high both 2 with four groups give 0, while low 1 and high 2 give 1 even if
	// neither moves.
	if (oldHighIndex==highIndex && oldHighIndex==oldLowIndex) {
		retVal = 0;
	} else {
		retVal=1;
	}
	return retVal;
}

/**
 * Same char-by-char XOR scheme as in CellState2, with its own five keys.
 */
private static String decodeText(String xor) {
    char x[] = xor.toCharArray();
    int y = x.length;
    for (int i = 0; i < y; i++) {
        int key = 0;
        switch (i%5) {
            case 0: key = 110; break;
            case 1: key = 73; break;
            case 2: key = 1; break;
            case 3: key = 113; break;
            case 4: key = 29; break;
        }
        x[i] = (char) (x[i] ^ key);
    }
    return new String(x);
}

}
