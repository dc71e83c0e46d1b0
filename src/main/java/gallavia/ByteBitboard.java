package gallavia;
import app.pattern.ColumnBits;


public class ByteBitboard {
	int[] bitCountTable = new int[256];
	long fieldMask0 = 16383; //01 = 3FFF
	long fieldMask1 = new Long(fieldMask0 << 16);//3FFF 0000
	long fieldMask2 = new Long(fieldMask1 << 16);//3FFF 0000 0000
	long allMask = 0;

public ByteBitboard() {
	super();
	buildBitCountTable();
	allMask = fieldMask0 | fieldMask1 | fieldMask2;
}

// loading table for bit count
private void buildBitCountTable()
{
  int i, tot;

  for(i=0; i<256; i++)
  {
    bitCountTable[i] = 0;
    tot=0;

    for(int n=0; n<8; n++)
          tot += ((i & (1<<n)) != 0) ? 1:0;

    bitCountTable[i] = new Integer(tot).byteValue();
  }
}

// returns numbers of 1 in 48 bits (lower 16)
public int countLowBits(long q)
{
	int tot = 0;
	int val = new Long(q  & fieldMask0).intValue();

  	tot = bitCountTable[val & 0xff] + bitCountTable[(val & 0xff00) >> 8];

  	return tot;
}

// returns numbers of 1 in  48 bits (midle 16)
public int countMidBits(long q)
{
	int tot = 0;
	int val = new Long((q  & fieldMask1) >> 16).intValue();

  	tot = bitCountTable[val & 0xff] + bitCountTable[(val & 0xff00) >> 8];

  	return tot;
}


// returns numbers of 1 in  48 bits (high 16)
public int countHighBits(long q)
{
	int tot = 0;
	int val = new Long((q  & fieldMask2) >> 32).intValue();

  	tot = bitCountTable[val & 0xff] + bitCountTable[(val & 0xff00) >> 8];

  	return tot;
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

// counts, for the masked value, the possible pairs of totals for groups 1 and 2
public byte[][] buildCandidates(long p, int groupMask){

	int old_sgmd_toget1 = 0, fm_toget1 = 0;
	int old_sgmd_toget2 = 0, fm_toget2 = 0;
	ColumnBits sCodec = new ColumnBits();
	byte [][] count_SGMD = new byte[16][16];

	int tot =0;

	// the same mask is applied to each of the three 16 bit groups
	long mask = new Integer(groupMask).longValue();
	long bb = p & ((((mask << 16) | mask) << 16) | mask);

	sCodec.countBitsGroup1(bb);
	sCodec.countBitsGroup2(bb);

	int m3 = 0;
	int m0 = 0;
	int m5 = 0;
	byte[][] matrixCollocation = sCodec.toColumnMatrix(bb);
	fm_toget1 = 0;
	fm_toget2 = 0;

	for (int i=0; i<15; i++){
		// rows whose only set bit is in group 0, 1 or 2
		if (matrixCollocation[i][0] ==1 && matrixCollocation[i][1] ==0 && matrixCollocation[i][2] ==0) m0++;
		if (matrixCollocation[i][0] ==0 && matrixCollocation[i][1] ==1 && matrixCollocation[i][2] ==0 ) m3++;
		if (matrixCollocation[i][0] ==0 && matrixCollocation[i][1] ==0  && matrixCollocation[i][2] ==1 ) m5++;

		// rows with any bit set
		if (matrixCollocation[i][0] + matrixCollocation[i][1] + matrixCollocation[i][2] > 0) tot++;
	}

	int maxSuperRow1 = tot - m0;
	old_sgmd_toget1 = m3;
	old_sgmd_toget2 = m5;
	fm_toget1 = old_sgmd_toget1;
	fm_toget2 = old_sgmd_toget2;
	while (fm_toget1 <= maxSuperRow1){
		fm_toget2 = old_sgmd_toget2;
		while (fm_toget2 <= maxSuperRow1){
 			int sum = fm_toget1 + fm_toget2;
			if (sum <= maxSuperRow1) {
				count_SGMD[fm_toget1][fm_toget2]++;
 			}

			fm_toget2++;
		}
		fm_toget1++;
	}
	return count_SGMD;
}

}
