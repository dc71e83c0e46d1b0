/*
 * Holds six ints and a one-byte flag and compares and copies them as a unit. It writes them to a
 * stream as six four-byte ints followed by the flag byte, 25 bytes in all, and readState reads
 * them back in the same order. getNumbers hands out the internal int array itself, so a caller
 * that changes the returned array changes the gene.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class IntArrayByteGene extends GeneValue 
{
	private int[] ints = null;
	private byte flag = -1;
	private final IntArrayByteConfig config;
		
	protected IntArrayByteGene(IntArrayByteConfig conf)
	{
		config = conf;
		ints = new int[6];
		// A gene built without values starts with flag -1 and all six ints at zero.
		flag = -1;
	}
	
	protected IntArrayByteGene(IntArrayByteConfig conf, int[] vi, byte flag)
	{
		config = conf;
		ints = new int[6];
		this.flag = -1;
		
		// The loop runs over vi.length, not six. A shorter vi leaves the remaining ints at zero,
		// and a longer one throws ArrayIndexOutOfBoundsException.
		for (int x = 0; x < vi.length; x++)
			ints[x] = vi[x];
		
		this.flag = flag;
	}
	
	protected boolean writeState(ObjectOutputStream stream)
	{
		try
		{
			for (int x = 0; x < ints.length; x++)
				stream.writeInt(ints[x]);
			stream.writeByte(flag);
		}
		
		catch(IOException e)
		{
			System.out.println(xorString("") + e.getMessage());
			return false;
		}
		
		return true;
	}
	
	protected boolean readState(ObjectInputStream stream)
	{
		try
		{
			// If an I/O failure happens partway through, the ints already read stay overwritten,
			// so a false result can leave mixed old and new values.
			for (int x = 0; x < ints.length; x++)
				ints[x] = stream.readInt();
			flag = stream.readByte();
		}
		
		catch(IOException e)
		{
			System.out.println(xorString("") + e.getMessage());
			return false;
		}
		return true;
	}
	
	protected void copyFrom(GeneValue other)
	{
		IntArrayByteGene oth = (IntArrayByteGene) other;
		
		for (int x = 0; x < ints.length; x++)
			ints[x] = oth.ints[x];
		
		flag = oth.flag;
	}
	
	protected boolean isEqualTo(GeneValue other)
	{
		IntArrayByteGene oth = (IntArrayByteGene) other;
		
		for (int x = 0; x < ints.length; x++)
			if(ints[x] != oth.ints[x]) return false;
		
		if (flag != oth.flag) return false;
		
		return true;
	}
	
	static int[] getNumbers(IntArrayByteGene gene)
	{
		return gene.ints;
	}
	
	static byte getFlag(IntArrayByteGene gene)
	{
		return gene.flag;
	}
	
	// Decodes an obfuscated string with a five-key XOR cycle.
	private static String xorString(String s)
	{
		char[] chars = s.toCharArray();
		int length = chars.length;
		for (int x = 0; x < length; x++)
		{
			int key;
			switch (x % 5)
			{
				case 0:
					key = 113;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 11;
					break;
			}
			chars[x] = (char) (chars[x] ^ key);
		}
		return new String(chars);
	}
}
