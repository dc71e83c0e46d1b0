/*
 * Pairs a six-byte array with an int tag and treats them as one value. Equality needs every byte
 * and the tag to match, and copying brings both over. The stream form is the six bytes in order
 * followed by the tag as a four-byte int, ten bytes in all. readState must consume exactly what
 * writeState produced, in that order, and each signals an I/O failure by printing it and returning
 * false.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ByteArrayIntGene extends GeneValue 
{
	byte[] values = null;
	int tag = 0;
	private final ByteArrayIntConfig config;
	
	protected ByteArrayIntGene(ByteArrayIntConfig conf)
	{
		config = conf;
		values = new byte[6];
		tag = 0;
	}
	
	protected ByteArrayIntGene(ByteArrayIntConfig conf, byte[] vals, int fromEnd)
	{
		config = conf;
		values = new byte[6];
		tag = 0;
		
		// Only vals[0] to vals[5] are read, so vals needs at least six entries. The tag is taken
		// from fromEnd afterwards.
		for (int x = 0; x < values.length; x++)
			values[x] = vals[x];
		
		tag = fromEnd;
	}
	
	protected boolean isEqualTo(GeneValue other)
	{
		ByteArrayIntGene otherGene = (ByteArrayIntGene) other;
		
		for (int x = 0; x < values.length; x++)
			if (values[x] != otherGene.values[x]) return false;
		
		if (tag != otherGene.tag) return false;
		
		return true;
	}
	
	protected void copyFrom(GeneValue other)
	{
		ByteArrayIntGene otherGene = (ByteArrayIntGene) other;
		
		values = null;
		// A fresh array is allocated, so after the copy this gene shares no storage with the array
		// it held before.
		values = new byte[6];
		
		for (int x = 0; x < values.length; x++)
			values[x] = otherGene.values[x];
		
		tag = otherGene.tag;
	}
	
	protected boolean readState(ObjectInputStream stream)
	{
		try
		{
			for (int x = 0; x < values.length; x++)
				values[x] = stream.readByte();
			tag = stream.readInt();
		}
		
		catch (IOException e)
		{
			System.out.println(xorString("") + e.getMessage());
			return false;
		}
		
		return true;
	}
	
	protected boolean writeState(ObjectOutputStream stream)
	{
		try
		{
			for (int x = 0; x < values.length; x++)
				stream.writeByte(values[x]);
			stream.writeInt(tag);
		}
		catch (IOException e)
		{
			System.out.println(xorString("") + e.getMessage());
			return false;
		}
		
		return true;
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
					key = 71;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 110;
					break;
			}
			chars[x] = (char) (chars[x] ^ key);
		}
		return new String(chars);
	}
}
