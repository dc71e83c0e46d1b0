/*
 * Holds one int and two bytes with value equality, copying, and a six-byte stream form: the int,
 * then first, then second. The static helpers read, set or subtract from each field of a given
 * gene. The setters return the value just stored, and the decrement helpers return the field's new
 * value.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class IntBytesGene extends GeneValue
{
	private int number;
	private byte first;
	private byte second;
	
	private final IntBytesConfig config;
	
	/**
	 * number is not assigned here, so it keeps the int field default of zero.
	 */
	protected IntBytesGene(IntBytesConfig conf)
	{
		config = conf;
		first = 0;
		second = 0;
	}
	
	protected IntBytesGene(IntBytesConfig conf, int n, byte f, byte s)
	{
		config = conf;
		first = 0;
		second = 0;
		
		number = n;
		first = f;
		second = s;
	}
	
	protected boolean writeState(ObjectOutputStream stream)
	{
		try 
		{
			stream.writeInt(number);
			stream.writeByte(first);
			stream.writeByte(second);
		}
		catch (IOException e)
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
			number = stream.readInt();
			first = stream.readByte();
			second = stream.readByte();
		}
		catch (IOException e)
		{
			System.out.println(xorString("") + e.getMessage());
			return false;
		}
		return true;
	}
	
	protected void copyFrom(GeneValue other)
	{
		IntBytesGene oth = (IntBytesGene) other;
		
		number = oth.number;
		first = oth.first;
		second = oth.second;
	}
	
	protected boolean isEqualTo(GeneValue other)
	{
		IntBytesGene oth = (IntBytesGene) other;
		
		if (number != oth.number) return false;
		if (first != oth.first) return false;
		if (second != oth.second) return false;
		
		return true;
	}
	
	static int getNumber(IntBytesGene gene)
	{
		return gene.number;
	}
	
	static int setNumber(IntBytesGene gene, int num)
	{
		gene.number = num;
		return num;
	}
	
	static int decrementNumber(IntBytesGene gene, int num)
	{
		// int arithmetic wraps on overflow, so Integer.MIN_VALUE minus 1 gives Integer.MAX_VALUE.
		gene.number -= num;
		return gene.number;
	}
	
	static byte getFirst(IntBytesGene gene)
	{
		return gene.first;
	}
	
	static byte setFirst(IntBytesGene gene, byte f)
	{
		gene.first = f;
		return f;
	}
	
	static byte decrementFirst(IntBytesGene gene, int n)
	{
		// The compound assignment narrows the result back to a byte, so it wraps. For example,
		// first = -128 with n = 1 gives 127, and first = 10 with n = 300 gives -34.
		gene.first -= n;
		return gene.first;
	}
	
	static byte getSecond(IntBytesGene gene)
	{
		return gene.second;
	}
	
	static byte setSecond(IntBytesGene gene, byte s)
	{
		gene.second = s;
		return s;
	}
	
	static byte decrementSecond(IntBytesGene gene, int n)
	{
		// This narrows to a byte the same way as decrementFirst, so second = 0 with n = 1 gives
		// -1.
		gene.second -= n;
		return gene.second;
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
					key = 75;
					break;
				case 1:
					key = 77;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 79;
					break;
			}
			chars[x] = (char) (chars[x] ^ key);
		}
		return new String(chars);
	}
}
