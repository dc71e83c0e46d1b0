/*
 * Holds a cell's stamp and level and writes them to an object stream as a long followed by a byte,
 * so readFrom must read the fields in that same order. Both stream methods report failure by
 * returning false after printing a decoded message and the stack trace.
 */
package app.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CellState {

	private long stamp;
	private byte level;

	public CellState() {

	}

	public CellState(long stamp, byte level) {
		this.stamp = stamp;
		this.level = level;
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public long getStamp() {
		return stamp;
	}

	public byte getLevel() {
		return level;
	}

	public void copyFrom(CellState cell) {
		stamp = cell.stamp;
		level = cell.level;
	}

	/**
	 * Two states match only when both stamp and level are equal.
	 */
	public boolean sameAs(CellState cell) {
		if (stamp == cell.stamp && level == cell.level) {
			return true;
		}
		return false;
	}

	/**
	 * If readLong succeeds but readByte fails, stamp is already overwritten while level keeps its
	 * old value.
	 */
	protected boolean readFrom(ObjectInputStream input) {

		try {
			stamp = input.readLong();
			level = input.readByte();
			return true;
		} catch (IOException ex) {
			System.out.println(xorDecode(""));
			ex.printStackTrace();
		}
		return false;
	}

	protected boolean writeTo(ObjectOutputStream output) {
		try {

			output.writeLong(stamp);
			output.writeByte(level);
			return true;

		} catch (IOException ex) {
			System.out.println(xorDecode("")); // $NON-NLS-1$
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses the same positional XOR with its own five keys; index 4 uses key 104.
	 */
	private static String xorDecode(String cryptedText) {

		char[] oryginal = cryptedText.toCharArray();
		final int ke = 5;
		int direction = 0;
		char key = 0;
		int length = oryginal.length;
		for (int i = 0; i < length; i++) {

			direction = i % ke;
			switch (direction) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 12;
				break;
			case 3:
				key = 76;
				break;
			default:
				key = 104;
				break;
			}

			oryginal[i] = (char) (oryginal[i] ^ key);
		}
		return new String(oryginal);
	}
}
