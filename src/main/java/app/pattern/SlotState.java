package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SlotState {
private int sizeX = 0;
private int sizeY = 0;
private int sizeZ = 0;
private int count = 0;
private byte lowBits[] = new byte[17];
private byte highBits[] = new byte[17];
long groups[];
private int bounds[][];

public SlotState(int sizeX, int sizeY, int sizeZ) {
    this.sizeX = sizeX;
    this.sizeY = sizeY;
    this.sizeZ = sizeZ;
}

public SlotState(int sizeX, int sizeY, int sizeZ, int count, byte lowBits[], byte highBits[], long groups[]) {
    this.sizeX = sizeX;
    this.sizeY = sizeY;
    this.sizeZ = sizeZ;
    this.count = count;
    for (int i=0; i<this.lowBits.length; i++) {
        this.lowBits[i]=lowBits[i];
    }
    for (int i=0; i<this.highBits.length; i++) {
        this.highBits[i]=highBits[i];
    }
    this.groups = new long[this.count];
    for (int i=0; i<this.count; i++) {
        this.groups[i]=groups[i];
    }
}

public SlotState() {
    // do nothing
}

/**
 * This method stores a value in the internal structure of this class
 * @param sizeX the sizeX to set
 */
public void setSizeX(int sizeX) {
    this.sizeX = sizeX;
}

/**
 * This method returns a value from the internal structure of this class
 * @return the sizeX
 */
public int getSizeX() {
    return sizeX;
}

/**
 * This method stores a value in the internal structure of this class
 * @param sizeY the sizeY to set
 */
public void setSizeY(int sizeY) {
    this.sizeY = sizeY;
}

/**
 * This method returns a value from the internal structure of this class
 * @return the sizeY
 */
public int getSizeY() {
    return sizeY;
}

/**
 * This method stores a value in the internal structure of this class
 * @param sizeZ the sizeZ to set
 */
public void setSizeZ(int sizeZ) {
    this.sizeZ = sizeZ;
}

/**
 * This method returns a value from the internal structure of this class
 * @return the sizeZ
 */
public int getSizeZ() {
    return sizeZ;
}

/**
 * This method stores a value in the internal structure of this class
 * @param groups the groups to set
 */
public void setGroups(long[] groups) {
	count=groups.length;
	this.groups=null;
	this.groups = new long[groups.length];
    for (int i=0; i<this.groups.length; i++) {
        this.groups[i]=groups[i];
    }
}

/**
 * This method returns a value from the internal structure of this class
 * @return the groups
 */
public long[] getGroups() {
    return groups;
}

/**
 * This method stores a value in the internal structure of this class
 * @param lowBits the lowBits to set
 */
public void setLowBits(byte[] lowBits) {
    for (int i=0; i<this.lowBits.length; i++) {
        this.lowBits[i]=lowBits[i];
    }
}

/**
 * This method returns a value from the internal structure of this class
 * @return the lowBits
 */
public byte[] getLowBits() {
    return lowBits;
}

/**
 * This method stores a value in the internal structure of this class
 * @param highBits the highBits to set
 */
public void setHighBits(byte[] highBits) {
    for (int i=0; i<this.highBits.length; i++) {
        this.highBits[i]=highBits[i];
    }
}

/**
 * This method returns a value from the internal structure of this class
 * @return the highBits
 */
public byte[] getHighBits() {
    return highBits;
}

/**
 * This method reads object slot state from an input stream.
 */
public void readState(ObjectInputStream ois) {
	try {
		this.count = ois.readInt();
		for (int i=0; i<this.lowBits.length; i++) {
			this.lowBits[i] = ois.readByte();
		}
		for (int i=0; i<this.highBits.length; i++) {
			this.highBits[i] = ois.readByte();
		}
		this.groups = new long[this.count];
		for (int i=0; i<this.groups.length; i++) {
			this.groups[i] = ois.readLong();
		}
	} catch (IOException ex) {
		System.out.println(decodeText("") + ex.getMessage());
	}
}

/**
 * This method writes object slot state to an output stream.
 */
public void writeState(ObjectOutputStream oos) {

	try {
		oos.writeInt(this.sizeX);
		oos.writeInt(this.sizeY);
		oos.writeInt(this.sizeZ);
		oos.writeInt(this.count);
		for (int i=0; i<this.lowBits.length; i++) {
			oos.writeByte(this.lowBits[i]);
		}
		for (int i=0; i<this.highBits.length; i++) {
			oos.writeByte(this.highBits[i]);
		}
		for (int i=0; i<this.groups.length; i++) {
			oos.writeLong(this.groups[i]);
		}
	} catch (IOException ex) {
		System.out.println(decodeText("") + ex.getMessage());
	}
}

public boolean sameAs(SlotState slotState) {
	if ((this.sizeX == slotState.sizeX) && (this.sizeY == slotState.sizeY)
			&& (this.sizeZ == slotState.sizeZ)
			&& (this.lowBits.length == slotState.lowBits.length)
			&& (this.highBits.length == slotState.highBits.length)
			&& (this.groups.length == slotState.groups.length)) {
		
		for (int i = 0; i < this.lowBits.length; i++) {
			if (this.lowBits[i]!=slotState.lowBits[i]) {
				return false;
			}
		}
		for (int i = 0; i < this.highBits.length; i++) {
			if (this.highBits[i]!=slotState.highBits[i]) {
				return false;
			}
		}
		for (int i = 0; i < this.groups.length; i++) {
			if (this.groups[i]!=slotState.groups[i]) {
				return false;
			}
		}
		return true;
	}
	return false;
}

public String applyPattern(long patternA, int columnMask) {
	String       msg = "";
	ColumnBits   columnBits = new ColumnBits();
	byte         columnMatrix[][] = columnBits.toColumnMatrix(patternA);
	int          values[] = new int[AppConfig.maxColumns];
	
	for (int i=0; i<values.length; i++) {
		values[i]=0;
		if ((((int) Math.pow(2, i)) & columnMask) != 0) {
			values[i] = 1;
		}
	}
	
	int ret = updateAll(columnMatrix, values);
	if (ret==0) {
		msg="";
	}
	else {
		if (ret==2) {
			msg = decodeText("");
			this.clearBits();
		}
		else if (ret==1) {
			if (groups.length!=count) {
				compactGroups();
			}
			ret = reconcileBits();
			if (ret==2) {
				msg = decodeText("");
			}
			else {
				msg = decodeText("");
			}
		}
	}
	return msg;
}

// 0: unchanged, 1: changed, 2: emptied or duplicate of another group
private int updateGroup(byte[][] columnMatrix, int[] values, int slot) {
	int retVal              = 0;
	long oldGroup           = groups[slot];
	ColumnBits columnBits   = new ColumnBits();
	byte[][] filterMatrix   = columnBits.toColumnMatrix(groups[slot]);

	for (int i=0; i < AppConfig.maxColumns; i++) {
		for (int j=0; j<3; j++) {
			if (filterMatrix[i][j]!=0) {
				if (columnMatrix[i][j]==0 || values[i]==0) {
					filterMatrix[i][j]=0;
				}
			}
		}
	}
	
	groups[slot]=columnBits.fromColumnMatrix(filterMatrix);
	
	if (groups[slot]==oldGroup) {
		retVal      = 0;
	} else if (groups[slot]==0) {
		retVal      = 2;
	} else {
		retVal			   = 1;
		for (int i=0; i < count; i++) {
			if (groups[slot]==groups[i] &&
					i!=slot) {
				retVal=2;
				groups[slot]=0;
				break;
			}
		}
	}
	return retVal;
}

private int updateAll(byte[][] columnMatrix, int[] values) {
	int oneOrZero[]=new int[this.count];
	int retVal =0;
	int zeroCount = 0;
	
	for (int i=0; i < count; i++) {
		oneOrZero[i]=updateGroup(columnMatrix, values, i);
	}
	for (int i=0; i<oneOrZero.length; i++) {
		retVal+=oneOrZero[i];
		if (oneOrZero[i]==2) {
			zeroCount++;
		}
	}
	if (retVal > 0) {
		if (retVal < this.count*2) {
			count -= zeroCount;
			if (count  < 2) {
				retVal=2;
			}
			else {
				retVal=1;
			}
		} else {
			count=0;
			retVal=2;
		}
		
	} else {
		retVal=0;
	}
	
	return retVal;
}

// drops zeroed groups, keeping the first count non-zero entries
private void compactGroups() {
	long mark[] = new long[count];
	int  index  = 0;
	
	for (int i=0; i<this.groups.length; i++) {
		if (this.groups[i]!=0) {
			mark[index]=this.groups[i];
			index++;
		}
	}
	this.groups=null;
	this.groups=new long[count];
	for (int i=0; i<count; i++) {
		this.groups[i]=mark[i];
	}
}

private void clearBits() {
    for (int i=0; i<this.lowBits.length; i++) {
        this.lowBits[i] = -1;
        this.highBits[i]= -1;
    }
}

private int reconcileBits() {
    // look for inconsistencies in highBits and lowBits
	int retVal = -1;
	int lowBitCount = 0;
	int shadowLowBits[] = new int[this.lowBits.length];
	int shadowHighBits[] = new int[this.lowBits.length];
	
	for (int i=0; i<this.lowBits.length; i++) {
		shadowLowBits[i] = lowBits[i];
		shadowHighBits[i] = highBits[i];
	}
    buildBounds();
    for (int i=0; i<this.lowBits.length; i++) {
        int value = new Byte(lowBits[i]).intValue();
        if (value!=-1) {
            if (value < bounds[0][i] || value > bounds[1][i]) {
                --lowBits[i];
                if (lowBits[i]==0 && bounds[0][i]==0) {
                	lowBits[i]=-1;
                }
                i--;
            }
        }
    }
    for (int i=0; i<this.highBits.length; i++) {
        int value = new Byte(highBits[i]).intValue();
        if (value!=-1) {
            if (value < bounds[0][i] || value > bounds[1][i]) {
                --highBits[i];
                if (highBits[i]==(byte) 0 && lowBits[i]==0) {
                	highBits[i]=-1;
                	lowBits[i]=-1;
                }
                if (highBits[i]==(byte) 0 && bounds[1][i]==0) {
                	highBits[i]=-1;
                }
                i--;
            }
        }
    }
    for (int i=0; i<this.lowBits.length; i++) {
    	if (lowBits[i]!=-1) {
    		lowBitCount += (int) (lowBits[i] );
    	}
    }
	int mu=count-lowBitCount;
	while (mu < 0) {
		for (int i=0; i<this.lowBits.length; i++) {
			if (lowBits[i]>0) {
				lowBits[i]--;
				i=this.lowBits.length;
				lowBitCount--;
			}
			mu=count-lowBitCount;
		}
	}
	
    for (int i=0; i<this.lowBits.length; i++) {
        if (highBits[i] == (byte)0 && bounds[1][i]==0) {
        	highBits[i]=-1;
        }
        if (lowBits[i] == (byte)0 && bounds[0][i]==0) {
        	lowBits[i]=-1;
        }
    }
    int result=0;
    for (int i=0; i<this.lowBits.length; i++) {
        result+=(int) (lowBits[i] + highBits[i]);
    }
    if (result==(this.lowBits.length*-2)) {
    	retVal = 2;
    }
    else {
    	retVal=0;
    	for (int i=0; i<this.lowBits.length; i++) {
    		if ((lowBits[i])!=(shadowLowBits[i]) || highBits[i]!=shadowHighBits[i]) {
    			retVal = 1;
    			break;
    		}
    	}
    }
    return retVal;
}

protected void buildBounds() {
	long group = 0;
	ColumnBits columnBits = new ColumnBits();
	int lowCount = 0;
	int columnsSet = 0;
	int columnsClear = 0;
    
    int low[] = new int[this.count];
    int high[] = new int[this.count];
    for (int i=0; i < this.count; i++) {
        group = groups[i];
        int countThreeOfThree = columnBits.countThreeOfThree(group);
        int countTwoOfThree = columnBits.countTwoOfThree(group);
        
        int setCount = columnBits.countBitsGroup0(group)+
                columnBits.countBitsGroup1(group)+
                columnBits.countBitsGroup2(group)-
                        (3*countThreeOfThree)-(2*countTwoOfThree);
        
        low[i] = low[i]+countThreeOfThree;
        
        high[i] = high[i]+setCount + countTwoOfThree + countThreeOfThree;
    }
    recordBounds(low, high);
}

private void recordBounds(int[] low, int[] high) {
    bounds = new int[2][this.lowBits.length];

    for (int i=0; i<count; i++) {
        if (low[i]>0) {
            ++bounds[0][low[i]];
        }
        if (high[i]>0) {
            for (int j=low[i]; j<=high[i]; j++) {
                ++bounds[1][j];
            }
        }
    }
}
  private static String decodeText(String xor) {
        char x[] = xor.toCharArray();
        int y = x.length;
        for (int i = 0; i < y; i++) {
            int key = 0;
            switch (i%5) {
                case 0: key = 5; break;
                case 1: key = 107; break;
                case 2: key = 116; break;
                case 3: key = 115; break;
                case 4: key = 126; break;
            }
            x[i] = (char) (x[i] ^ key);
        }
        return new String(x);
  }

}
