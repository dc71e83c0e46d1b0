package lottery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// A long amount paired with a byte kind
public class Sample {

	//***************************
	private long amount;
	private byte kind;
	
	//***************************
	public Sample() {}
	
	public Sample(long value, byte type) {
		amount = value;
		kind = type;
	}
		
	public void setAmount(long value) { amount = value; }
	public void setKind(byte type) { kind = type; }
	public long getAmount() { return amount; }
	public byte getKind() { return kind; }
	
	public void copyFrom(Sample other) {
		amount = other.amount;
		kind = other.kind;
	}

	//***************************************************************
	// This member function compares two sampling values for equal
	// @Returns 'true' if the two contain the same data
	//		'false' if one of the two values is different).
	//***************************************************************
	public boolean sameAs(Sample other) {
		if( (amount == other.amount) && (kind == other.kind) ) return true;
		
		return false;
	}

	//**********************************************************************
	// Method <readFrom> reads the amount and the kind of this Sample
	// from the given ObjectInputStream.
	//**********************************************************************
	protected boolean readFrom(ObjectInputStream inStream) {		
		try {
			amount = inStream.readLong();
			kind = inStream.readByte();
			return true;
		}
		catch(IOException ioError) {
			System.out.println(unscramble(""));
			ioError.printStackTrace();
		}		
		return false;
	}
	
	//*********************************************************************
	// Method <writeTo> writes the amount and the kind of this Sample
	// to the given ObjectOutputStream.
	//*********************************************************************
	protected boolean writeTo(ObjectOutputStream outStream) {	
	try {
			outStream.writeLong(amount);
			outStream.writeByte(kind);
			return true;			
		}
		catch(IOException ioError) {
			System.out.println(unscramble(""));
			ioError.printStackTrace();
		}
		return false;
	}

	private static String unscramble(String value0) {
		char[] value = value0.toCharArray();
		for (int i = 0, len = value.length; i < len; i++) {
			value[i] = (char) (value0.charAt(i) ^ ("\u0005n6\fq".charAt(i % 5)));
		}
		return new String(value);
	}
}
