/*
 * Holds an int array plus two bytes, first and second, and treats all three as one value for
 * equality, copying and stream round-tripping. The stream form is each int in order, then first,
 * then second. Every loop runs to this gene's own ints.length, so copyFrom and isEqualTo cover
 * both genes fully only when their arrays have matching lengths.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class IntArrayBytesGene extends GeneValue 
{
	int[] ints = null;
	byte first = 0;
	byte second = -1;
	
	private final IntArrayBytesConfig config;
	
	protected IntArrayBytesGene(IntArrayBytesConfig conf)
	{
		config = conf;
		ints = new int[6];
		first = 0;
		second = -1;
	}
	
	
	protected IntArrayBytesGene(IntArrayBytesConfig conf, int[] val, byte val2, byte val3)
	{
		config = conf;
		ints = new int[6];
		first = 0;
		second = -1;
		
		// The caller's array replaces the six-int array just made and is kept by reference, not
		// copied. Later changes on either side are therefore shared, and its length sets how many
		// ints are written and read.
		ints = val;
		first = val2;
		second = val3;
		
		
	}


	protected boolean writeState(ObjectOutputStream stream)
	{
		try
		{
			for (int x = 0;x<ints.length;x++)
				stream.writeInt(ints[x]);
			stream.writeByte(first);
			stream.writeByte(second);
		}
		catch (IOException e)
		{
			System.out.println(xorString("") +e.getMessage());
			return false;
		}
		return true;
	}


	protected boolean readState(ObjectInputStream stream)
	{
		try
		{
			for (int x = 0;x<ints.length;x++)
				ints[x] = stream.readInt();
			first = stream.readByte();
			second = stream.readByte();
		}
		catch (IOException e)
		{
			System.out.println(xorString("") +e.getMessage());
			return false;
		}
		return true;
	}


	protected void copyFrom(GeneValue other)
	{
		IntArrayBytesGene it = (IntArrayBytesGene) other;
		
		// This writes into the gene's current array, which after the four-argument constructor is
		// the caller's array.
		for (int x = 0;x<ints.length;x++)
			ints[x] = it.ints[x];

		first = it.first;
		second = it.second;
	}


	protected boolean isEqualTo(GeneValue other)
	{
		IntArrayBytesGene it = (IntArrayBytesGene) other;

		for (int x = 0;x<ints.length;x++)
			if (ints[x] != it.ints[x]) return false;

		if (first == it.first && second == it.second) return true;

		return false;
	}
	
	protected void setSecond(byte arg)
	{
		second = arg;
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
					key = 11;
					break;
				case 1:
					key = 120;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 117;
					break;
			}
			chars[x] = (char) (chars[x] ^ key);
		}
		return new String(chars);
	}
}
