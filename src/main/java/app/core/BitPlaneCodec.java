package app.core;

public class BitPlaneCodec {

	// Table that stores the number of bits toggled in each byte
	int bitCounts[] = new int[256];

	// Table that stores the sum of bits toggled in pairs of bytes
	int pairBitCounts[][] = new int[256][256];

	static byte bit0Mask = (byte) 1;
	static byte bit1Mask = (byte) 2;
	static byte bit2Mask = (byte) 4;
	static byte bit3Mask = (byte) 8;

	static byte plane0Mask = (byte) (bit0Mask | (bit0Mask << 4));
	static byte plane1Mask = (byte) (bit1Mask | (bit1Mask << 4));
	static byte plane2Mask = (byte) (bit2Mask | (bit2Mask << 4));
	static int plane3Mask = bit3Mask | (bit3Mask << 4);

	int lowNibbleMask = 0;
	int highNibbleMask = 0;

	public BitPlaneCodec() {
		initBitCounts();

		// Nibble masks
		lowNibbleMask = 0x000F;
		highNibbleMask = 0x0078;
		highNibbleMask = highNibbleMask << 1;
	}

	// Fills the bitCounts array
	private void initBitCounts() {
		int count;
		int i;
		int j;

		// Fill the bitCounts array containing the number of bits for a byte
		for (i = 0; i < 256; i++) {
			count = 0;
			bitCounts[i] = 0; // counter
			// Count the number of "1" bits on each byte
			for (j = 0; j < 8; j++)
				// check all bits of i
				if ((i & (1 << j)) != 0) { // if that bit is turned on, then
											// count+=1
					count++;
				}
			bitCounts[i] = new Integer(count).byteValue();
		}
	}

	public void initPairBitCounts() {
		int count;
		int i;
		int j;
		int k;

		// Fill the pairBitCounts array containing the number of bits for a
		// pair of bytes
		for (i = 0; i < 256; i++)
			for (j = 0; j < 256; j++) {
				count = 0;

				pairBitCounts[i][j] = 0; // counter
				// Count the number of "1" bits on each byte

				// First byte
				for (k = 0; k < 8; k++)
					// check all bits of i
					if ((i & (1 << k)) != 0) // if that bit is turned on, then
												// count+=1
						count++;

				// Second byte
				for (k = 0; k < 8; k++)
					// check all bits of j
					if ((j & (1 << k)) != 0) // if that bit is turned on, then
												// count+=1
						count++;

				pairBitCounts[i][j] = new Integer(count).byteValue();
			}
	}

	public int sumPlane0(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++)
			count += bitCounts[data[i] & plane0Mask];
		return count;
	}

	public int sumPlane0Pairs(byte[] data) {
		int count = 0;
		for (int i = 0; i < 3; i++)
			count += pairBitCounts[data[(i * 2)] & plane0Mask][data[(i * 2) + 1] & plane0Mask];
		return count;

	}

	public int sumPlane1(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++)
			count += bitCounts[data[i] & plane1Mask];
		return count;
	}

	public int sumPlane1Pairs(byte[] data) {
		int count = 0;
		for (int i = 0; i < 3; i++)
			count += pairBitCounts[data[(i * 2)] & plane1Mask][data[(i * 2) + 1] & plane1Mask];
		return count;

	}

	public int sumPlane2(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++)
			count += bitCounts[data[i] & plane2Mask];
		return count;
	}

	public int sumPlane2Pairs(byte[] data) {
		int count = 0;
		for (int i = 0; i < 3; i++)
			count += pairBitCounts[data[(i * 2)] & plane2Mask][data[(i * 2) + 1] & plane2Mask];
		return count;

	}

	public int sumPlane3(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++)
			count += bitCounts[data[i] & plane3Mask];
		return count;
	}

	public int sumPlane3Pairs(byte[] data) {
		int count = 0;
		for (int i = 0; i < 3; i++)
			count += pairBitCounts[data[(i * 2)] & plane3Mask][data[(i * 2) + 1] & plane3Mask];
		return count;

	}

	public int countSingles(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++) {
			if (bitCounts[data[i] & lowNibbleMask] == 1)
				count++;
			if (bitCounts[data[i] & highNibbleMask] == 1)
				count++;
		}
		return count;
	}

	public int countDoubles(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++) {
			if (bitCounts[data[i] & lowNibbleMask] == 2)
				count++;
			if (bitCounts[data[i] & highNibbleMask] == 2)
				count++;
		}
		return count;
	}

	public int countTriples(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++) {
			if (bitCounts[data[i] & lowNibbleMask] == 3)
				count++;
			if (bitCounts[data[i] & highNibbleMask] == 3)
				count++;
		}
		return count;
	}

	public int countQuads(byte[] data) {
		int count = 0;
		for (int i = 0; i < Constants.DATA_LENGTH; i++) {
			if (bitCounts[data[i] & lowNibbleMask] == 4)
				count++;
			if (bitCounts[data[i] & highNibbleMask] == 4)
				count++;
		}
		return count;
	}

	// Place bits of data into 4 bit planes
	// planes[2*m][n] holds bit n of byte m
	// planes[2*m+1][n] holds bit n+4 of byte m
	public byte[][] toBitPlanes(byte[] data) {
		byte[][] planes;
		planes = new byte[Constants.DATA_LENGTH * 2][4];

		for (int i = 0; i < 4; i++) // changes i-th bit position in data
			for (int j = 0; j < Constants.DATA_LENGTH; j++) {

				// Break data into nibbles
				if ((data[j] & lowNibbleMask & (1 << i)) != 0)
					planes[j * 2][i] = 1;
				if ((data[j] & highNibbleMask & (1 << (i + 4))) != 0)
					planes[j * 2 + 1][i] = 1;
			}
		return planes;
	}

	// Converts bit planes to byte array
	public byte[] fromBitPlanes(byte[][] planes) {
		byte[] data = new byte[Constants.DATA_LENGTH];

		for (int j = 0; j < Constants.DATA_LENGTH; j++)
			for (int i = 0; i < 4; i++) {

				if (planes[j * 2][i] > 0) {
					switch (i) {
					case 0:
						data[j] = (byte) (data[j] | bit0Mask);
						break;
					case 1:
						data[j] = (byte) (data[j] | bit1Mask);
						break;
					case 2:
						data[j] = (byte) (data[j] | bit2Mask);
						break;
					case 3:
						data[j] = (byte) (data[j] | bit3Mask);
						break;
					}
				}

				if (planes[j * 2 + 1][i] > 0) {
					switch (i) {
					case 0:
						data[j] = (byte) (data[j] | (bit0Mask << 4));
						break;
					case 1:
						data[j] = (byte) (data[j] | (bit1Mask << 4));
						break;
					case 2:
						data[j] = (byte) (data[j] | (bit2Mask << 4));
						break;
					case 3:
						data[j] = (byte) (data[j] | (bit3Mask << 4));
						break;
					}
				}
			}
		return data;
	}

	// Converts bytes 2 to 7 into a long
	public long bytesToLong(byte[] data) {
		long l = 0;
		for (int i = 2; i < 8; i++) {
			l = l << 8;
			l = (l | (data[i] & 0xFF));
		}
		return l;
	}

	public byte[] longToBytes(long data) {
		byte[] bytes = new byte[8];
		int cont = 7;
		while (cont >= 0) {
			long temp = data & 0xFF;
			bytes[cont] = new Long(data & 0xFF).byteValue();
			data = data >> 8;
			cont -= 1;
		}
		return bytes;
	}

	// Compare two bitmap arrays byte-by-byte
	public int countEqualBytes(byte[] a, byte[] b) {
		int matchCount = 0;
		int i = 0;
		for (i = 0; i < Constants.DATA_LENGTH; i++)
			if (a[i] == b[i])
				matchCount++;
		return matchCount;
	}

	// Anded comparison: Low and High nibbles compared separately
	public int countMaskedMatches(byte[] a, byte[] b) {
		int maskedCount = 0;
		int i = 0;
		for (i = 0; i < Constants.DATA_LENGTH; i++) {
			if ((a[i] & lowNibbleMask & b[i]) != 0)
				maskedCount++;
			if ((a[i] & highNibbleMask & b[i]) != 0)
				maskedCount++;
		}
		return maskedCount;
	}

	public int countCombinations(byte[] data) {
		int comb = 1;
		for (int i = 1; i <= countDoubles(data); i++)
			comb = comb * 2;
		for (int i = 1; i <= countTriples(data); i++)
			comb = comb * 3;
		for (int i = 1; i <= countQuads(data); i++)
			comb = comb * 4;
		return comb;
	}

	public int bitCountOfInt(int word) {
		int count = 0;
		int first16b = word & 0x0000FFFF;
		count = count + bitCounts[first16b & 0xFF];
		count = count + bitCounts[(first16b & 0xFF00) >> 8];
		return count;
	}
}
