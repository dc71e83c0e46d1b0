package gallavia;

public class WordBitboard {
	int[] bitCountTable = new int[65536];
	long fieldMask0 = 16383;
	long fieldMask1 = new Long(fieldMask0 << 16);
	long fieldMask2 = new Long(fieldMask1 << 16);
	long allMask = 0;

public WordBitboard() {
	super();
	buildBitCountTable();
	allMask = fieldMask0 | fieldMask1 | fieldMask2;
}

// loading table for bit count
private void buildBitCountTable()
{
  int i, tot;

  for(i=0; i<65536; i++)
  {
    bitCountTable[i] = 0;
    tot=0;

    for(int n=0; n<16; n++)
          tot += ((i & (1<<n)) != 0) ? 1:0;

    bitCountTable[i] = new Integer(tot).byteValue();
  }
}

// returns numbers of 1 in  48 bits (lower 16)
public int countLowBits(long q)
{
	int i = new Long(q  & fieldMask0).intValue();

  	return bitCountTable[i];
}

// returns numbers of 1 in  48 bits (middle 16)
public int countMidBits(long q)
{
	int i = new Long((q  & fieldMask1) >> 16).intValue();

  	return bitCountTable[i];
}

// returns numbers of 1 in  48 bits (high 16)
public int countHighBits(long q)
{
	int i = new Long((q  & fieldMask2) >> 32).intValue();

  	return bitCountTable[i];
}


// deliver number of rows with 2 bits there
public int countRowsWithTwo(long q){

	int tot = 0, i, j, k;

	int val[] = new int[3];
	val[0] = new Long(q  & fieldMask0).intValue();
	val[1] = new Long((q  & fieldMask1) >> 16).intValue();
	val[2] = new Long((q  & fieldMask2) >> 32).intValue();

  	for(j=0; j<16; j++){
  		k=0;
  		i=0;
  		while(i<3){
  			if ((val[i] & (1 << j)) != 0) k++;
  			i++;
  		}
  		if (k==2) tot++;
  	}

  	return tot;
}

// deliver number of rows with 3 bits there
public int countRowsWithThree(long q){

	int tot = 0, i, j, k;

	int val[] = new int[3];
	val[0] = new Long(q  & fieldMask0).intValue();
	val[1] = new Long((q  & fieldMask1) >> 16).intValue();
	val[2] = new Long((q  & fieldMask2) >> 32).intValue();

  	for(j=0; j<16; j++){
  		k=0;
  		i=0;
  		while(i<3){
  			if ((val[i] & (1 << j)) != 0) k++;
  			i++;
  		}
  		if (k==3) tot++;
  	}

  	return tot;
}

// convert to columnMatrix
public byte[][] toRowMatrix(long q){

	int i = 0;
	byte[][] ret = new byte[16][3];

	for(int n=0; n<3; n++)
		for(int m = 0; m<16; m++){
	  		ret[m][n] = ((q & (1L<<i)) != 0) ? (byte) 1 : (byte)0;
  			i++;
	}

	return ret;
}

// create from columnMatrix
public long fromRowMatrix(byte[][] col){

	long ret = 0;
	int i =0;
	int l = col.length;

	for(int n=0; n<3; n++)
		for(int m = 0; m<16; m++){
			if (m < l && col[m][n] != 0)	ret |= (1L << i);
  			i++;
	}

	return ret;
}

// create from bytes
public long fromBytes(byte[] value){
	long result=0;
	for ( int i=2; i <8; i++ )
    {
      result <<= 8;
      result |= (value[i] & 0xFF);
    }

    return result;
}

// convert TO bytes
public byte[] toBytes(long value){

	byte bytes[] = new byte[8];
    for ( int i= 7; i>=0; i-- )
    {
      long temp = value & 0xff;
      bytes[i] = (new Long( value & 0xff)).byteValue();
      value >>=8;
    }
    return bytes;
}


// obtain total bits in p
public int countAndBits(long p, long q){

	long tmp = p & q;
	int tot = 0;

	tot += countLowBits(tmp);
	tot += countMidBits(tmp);
	tot += countHighBits(tmp);

  	return tot;
}

// returns variable to obtain bits by row
public int getRow0(long p){
	return new Long(p & fieldMask0).intValue();
}
public int getRow1(long p){
	return new Long((p & fieldMask1) >> 16).intValue();
}
public int getRow2(long p){
	return new Long((p & fieldMask2) >> 32).intValue();
}

// is 'p' included in 'q'
public boolean containsAll(long p, long q){

	long tmp = p & allMask;
	long tmp2 = q & allMask;
	if ( (tmp & tmp2) == tmp) return true;
	else return false;
}

}
