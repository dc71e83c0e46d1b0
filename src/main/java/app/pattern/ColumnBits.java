/*
 * Packs and unpacks a 64-bit layout in which bits 0-47 form three 16-bit groups and bits 48-55
 * form two 4-bit nibbles. The constructor builds a 256-entry table of per-byte set-bit counts. The
 * group counters use that table, and countMasked and maskedScore sum their results. Other methods
 * compare the three groups position by position, convert between the packed long and small byte
 * matrices, and convert to and from eight big-endian bytes.
 */
package app.pattern;

public class ColumnBits {

    /**
     * Indexed by a byte value from 0 to 255, each entry holds that value's number of set bits; the
     * constructor fills it before any count method runs.
     */
    int bitCounts[] = new int[256];

    /**
     * mask0 covers bits 0-15, and each following mask is the previous one shifted 16 left, so
     * mask1 is bits 16-31, mask2 bits 32-47 and mask3 bits 48-63.
     */
    long mask0 = 65535;
    long mask1 = new Long(mask0<<16);
    long mask2 = new Long(mask1<<16);
    long mask3 = new Long(mask2<<16);

    static byte bitOne   = 1;
    static byte bitTwo   = 2;
    static byte bitFour  = 4;
    static byte bitEight = 8;

    static byte pairMask17  = 0x11;
    static byte pairMask34  = 0x22;
    static byte pairMask68  = 0x44;
    static int  pairMask136 = 0x88;

    /**
     * highMaskA covers bits 48-51 and highMaskB bits 52-55, the two nibbles checked by
     * maskedScore.
     */
    long highMaskA = 0x000F000000000000l;
    long highMaskB = 0x00F0000000000000l;

    public ColumnBits() {
        buildBitCountTable();
    }

    private void buildBitCountTable() {
        int index = 0;
        for(int i = 0; i < 256; i++) {
            bitCounts[i] = 0;
            int bits = 0;
            for(index = 0; index < 8; index++) {
                // Tests each of the eight bits; e.g. i = 13 (binary 1101) gives 3.
                if ((i & 1 << (index)) != 0) {
                    bits++;
                }
            }
            bitCounts[i] = new Integer(bits).byteValue();
        }
    }

    public int countBitsGroup0(long value) {
        int preValue = 0;

        preValue = new Long(value&mask0).intValue();
        int bits = 0;
        // The 16-bit group is split into its low and high byte, and each byte is looked up in the
        // table; e.g. 0x0103 gives 2 + 1 = 3.
        bits += bitCounts[preValue&0x00000ff];
        bits += bitCounts[(preValue&0x0000ff00)>>8];

        return bits;
    }

    public int countBitsGroup1(long value) {
        int preValue = 0;

        // Bits 16-31 are shifted down first and then counted the same way; e.g. value 0x30000
        // gives 2.
        preValue = new Long((value&mask1)>>16).intValue();
        int bits = 0;
        bits += bitCounts[preValue&0x00000ff];
        bits += bitCounts[(preValue&0x0000ff00)>>8];

        return bits;
    }

    public int countBitsGroup2(long value) {
        int preValue = 0;

        // Bits 32-47 are shifted down before the same two byte lookups.
        preValue = new Long((value&mask2)>>32).intValue();
        int bits = 0;
        bits += bitCounts[preValue&0x00000ff];
        bits += bitCounts[(preValue&0x0000ff00)>>8];

        return bits;
    }

    public int countTwoOfThree(long value) {

        int [] preValue = new int[3];
        int bits = 0;
        int twoOfThree = 0;

        preValue[0] = new Long(value&mask0).intValue();
        preValue[1] = new Long((value&mask1)>>16).intValue();
        preValue[2] = new Long((value&mask2)>>32).intValue();

        // For each of the 16 positions, counts how many of the three groups have that bit set and
        // tallies the positions where exactly two do; e.g. value 0x10001 has bit 0 set in groups 0
        // and 1, giving 1.
        for(int j=0;j<16;j++) {
            bits = 0;
            for(int i=0;i<3;i++) {
                if((preValue[i] & (1<<j)) != 0) {
                    bits++;
                }
            }
            switch(bits) {
              case 2:
                  twoOfThree++;
                  break;
              default:
                  break;
            }
        }

        return twoOfThree;
    }

    public int countThreeOfThree(long value) {

        int [] preValue = new int[3];
        int bits = 0;
        int threeOfThree = 0;

        preValue[0] = new Long(value&mask0).intValue();
        preValue[1] = new Long((value&mask1)>>16).intValue();
        preValue[2] = new Long((value&mask2)>>32).intValue();

        // Same scan as countTwoOfThree, but tallies positions set in all three groups; e.g.
        // 0x100010001 gives 1 and 0x10001 gives 0.
        for(int j=0;j<16;j++) {
            bits = 0;
            for(int i=0;i<3;i++) {
                if((preValue[i] & (1<<j)) != 0) {
                    bits++;
                }
            }
            switch(bits){
              case 3:
                  threeOfThree++;
                  break;
              default:
                  break;
            }
        }

        return threeOfThree;
    }

    public long productOfNibbleCounts(long value) {
        int a = 0, b = 0;

        // a counts the set bits in 48-51, and after the further 4-bit shift b counts bits 52-55;
        // e.g. bits 48, 49 and 52 set give 2 * 1 = 2, and an empty nibble makes the product 0.
        value = value>>48;

        if((value&bitOne)!=0){
            a++;
        }
        if((value&bitTwo)!=0){
            a++;
        }
        if((value&bitFour)!=0){
            a++;
        }
        if((value&bitEight)!=0){
            a++;
        }

        if(a==0){
          a=0;
        }

        value = value>>4;

        if((value&bitOne)!=0){
            b++;
        }
        if((value&bitTwo)!=0){
            b++;
        }
        if((value&bitFour)!=0){
            b++;
        }
        if((value&bitEight)!=0){
            b++;
        }
        if(b==0){
          b=0;
        }

        return (long) a*b;
    }


    public long countSetBits(int value) {
        long index = 0;
        long bits = 0;

        // Only the low 16 bits of value are counted; higher bits are ignored.
        for(index = 0; index < 16; index++) {
            if((value & (1 << index))!=0)
                bits++;
        }

        return bits;
    }

    public long countSetBitsOfString(String value) {
        long index = 0;
        long bits = 0;
        int val = 0;

        try {
            // Text that is not a decimal integer is treated as 0, so the result is 0; e.g. "7"
            // gives 3.
            val = Integer.parseInt(value);
        }catch(Exception ex){
          val = 0;
        }

        for(index = 0; index < 16; index++) {
            if((val & (1 << index))!=0)
                bits++;
        }

        return bits;
    }


    public byte[][] toColumnMatrix(long value) {
        byte [][] matrix = new byte[16][3];
        int index = 0;
        // Column j holds group j and row i holds its bit i, so long bit j*16+i lands at
        // matrix[i][j]; e.g. bit 17 becomes matrix[1][1]. Bits 48 and above are left out.
        for(int j=0;j<3;j++){
            for(int i=0;i<16;i++){
                if((value & (1l<<index)) != 0){
                    matrix[i][j] = 1;
                } else {
                    matrix[i][j] = 0;
                }
                index++;
            }
        }
        return matrix;
    }

    public byte[][] toPairMatrix(long value) {
        byte matrix[][]= new byte[2][4];
        int index = 0;
        // Bits 48-51 fill row 0 and bits 52-55 fill row 1, each in ascending order.
        value = value>>48;
        for(int i=0;i<8;i++){
            if((value & (1l<<i)) != 0){
                if(i<4)
                    matrix[0][i]=1;
                else
                    matrix[1][i-4]=1;
            }
        }
        return matrix;
    }

    /**
     * Inverse of toColumnMatrix: rows past matrix.length read as zero, but every row that is
     * present needs at least three entries.
     */
    public long fromColumnMatrix(byte[][] matrix) {
        long value = 0;
        int x = matrix.length;
        int index = 0;
        for(int j=0;j<3;j++){
            for(int i=0;i<16;i++){
                if(i<x && matrix[i][j]!=0) {
                  value |= (1l<<index);
                }
                index++;
            }
        }
        return value;
    }

    /**
     * Inverse of toPairMatrix: the matrix must be at least 2 by 4; entries are set in the low 8
     * bits and then shifted up to bits 48-55.
     */
    public long fromPairMatrix(byte[][] matrix) {
        long value = 0;
        int x = matrix.length;
        int index = 0;
        for(int i=0;i<4;i++){
            if(matrix[0][i] != 0){
              value |= (long)(1<<i);
            }
            if(matrix[1][i] != 0){
               value |= (long)(1<<(i+4));
            }
        }
        value = value<<48;
        return value;
    }

    public long fromColumnAndPairMatrices(byte[][] matrixColumns, byte[][] matrixPairs) {
        long value = 0;
        int x = matrixColumns.length;
        int index = 0;

        for(int j=0;j<3;j++){
            for(int i=0;i<16;i++){
                if(i<x && matrixColumns[i][j]!=0){
                  value |= (1l<<index);
                }
                index++;
            }
        }

        long value1 = 0l;

        // index is 48 when the column loop ends, so row 0 of the pair matrix fills bits 48-51 and
        // row 1 fills bits 52-55, the same layout fromPairMatrix produces.
        for(int j=0;j<2;j++){
            for(int i=0;i<4;i++){
                if(matrixPairs[j][i] != 0){
                    value |= (1l<<index);
                }
                index++;
            }
        }

        return value;
    }



    public long fromBytes(byte[] data) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Big-endian, with data[0] as the most significant byte; masking with 0xFF stops a
            // negative byte from sign-extending over earlier bytes. data needs at least eight
            // elements.
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    public byte[] toBytes(long value) {
        int i;
        byte[] data = new byte[8];
        // Fills from the last index down, so data[7] gets the lowest byte; e.g. 0x0102 gives
        // data[6] = 1 and data[7] = 2, the order fromBytes reads back.
        for (i = 7; i >= 0; i--) {
            data[i] = new Long(value&0xff).byteValue();
            value = value >> 8;
        }
        return data;
    }

    public int countMasked(long data, long mask) {
        int count =0;
        // Only bits 0-47 of the masked value are counted, so mask bits above 47 have no effect.
        data = data&mask;
        count += countBitsGroup0(data);
        count += countBitsGroup1(data);
        count += countBitsGroup2(data);
        count = countBitsGroup0(data)+countBitsGroup1(data)+countBitsGroup2(data);
        return count;
    }

    public int maskedScore(long data, long mask) {
        int count =0;
        data = data&mask;
        count = countBitsGroup0(data)+countBitsGroup1(data)+countBitsGroup2(data);
        // A count of 14 is raised to 15 only when the masked value also has a bit set in each
        // nibble of bits 48-55; e.g. bits 48 and 52 set in both data and mask return 15.
        if(count==14) {
              if(((data&highMaskA)!=0) && (data&highMaskB)!=0){
                return 15;
              }
        }
        return count;
    }


    /**
     * Each groupNValue method returns its raw 16-bit group as an int from 0 to 65535.
     */
    public int group0Value(long data) {
        return new Long(data&mask0).intValue();
    }

    public int group1Value(long data) {
        return new Long((data&mask1)>>16).intValue();
    }

    public int group2Value(long data) {
        return new Long((data&mask2)>>32).intValue();
    }

}
