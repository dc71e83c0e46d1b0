/*
 * Holds a fixed block of six bytes and gives it value equality, in-place copying and a raw stream
 * form. readState and writeState both walk the array in index order, so a block written by one
 * gene is read back only by readState on a gene with the same six-byte layout. Each reports an I/O
 * failure by printing it and returning false, not by throwing.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ByteArrayGene extends GeneValue 
{
	byte[] bytes = null;
	private final ByteArrayConfig config;
	
	protected ByteArrayGene(ByteArrayConfig conf)
	{
		config = conf;
		// The length is fixed at six for every instance, and every other method iterates over
		// bytes.length.
		bytes = new byte[6];
	}
	
	protected ByteArrayGene(ByteArrayConfig conf, byte[] vals)
	{
		config = conf;
		bytes = new byte[6];
		
		// Only the first six entries are copied, so a shorter vals throws
		// ArrayIndexOutOfBoundsException and any extra entries are ignored.
		for (int x = 0; x < bytes.length; x++)
			bytes[x] = vals[x];
	}

	protected boolean isEqualTo(GeneValue other)
	{
		// The cast throws ClassCastException if other is a different GeneValue subclass.
		ByteArrayGene oth = (ByteArrayGene) other;
		
		for (int x = 0; x < bytes.length; x++)
			if (bytes[x] != oth.bytes[x]) return false;
		
		return true;
	}
	
	protected void copyFrom(GeneValue other)
	{
		ByteArrayGene oth = (ByteArrayGene) other;
		
		for (int x = 0; x < bytes.length; x++)
			bytes[x] = oth.bytes[x];
	}

	@Override
	protected boolean readState(ObjectInputStream stream) 
	{
		try
		{
			for (int x = 0; x < bytes.length; x++)
				bytes[x] = stream.readByte();
		} 
		catch (IOException e) 
		{
			System.out.println(xorString("") + e.getMessage());
			return false;
		}
		return true;		
	}

	@Override
	protected boolean writeState(ObjectOutputStream stream) 
	{
		try
		{
			for (int x = 0; x < bytes.length; x++)
				stream.writeByte(bytes[x]);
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
					key = 67;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 124;
					break;
			}
			chars[x] = (char) (chars[x] ^ key);
		}
		return new String(chars);
	}
}
