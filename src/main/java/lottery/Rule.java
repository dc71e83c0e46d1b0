/*
 * Holds one criterion value under the group id Config.ID_TERMINACIONES, kept either as an
 * IntRecord for a single value or as a KeyRecord for a range. The payload is set by
 * setSimpleValue, setRangeValue, copyFrom or readFrom. sameAs, copyFrom (on its source),
 * applyMask, writeTo and getCount all dereference a payload, so one of the setters must run first.
 */
package lottery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.storage.Entity;
import app.storage.HandEvaluator;
import app.storage.IntRecord;
import app.storage.KeyRecord;
import app.storage.Record;

// Criterion identified by Config.ID_TERMINACIONES whose value is either
// a single value or a range
public class Rule extends Entity {

	/**
	 * Static, so every Rule shares this one group id, and getGroupId returns it for any instance.
	 */
	private static int type = Config.ID_TERMINACIONES;
	private Record payload;

	// ************************************************************
	public void setSimpleValue(int value) {
		payload = null;
		payload = new IntRecord(value);
	}

	// ************************************************************
	public void setRangeValue(byte min, byte max, int count) {
		payload = null;
		payload = new KeyRecord(min, max, count);
	}

	// ************************************************************
	public Record getPayload() {
		return payload;
	}

	// ****************************************************************
	/**
     * Compare two Criteria for equality.
     * 
     * @param other  A Rule against which this Rule is
     *         compared.
     * @return 'true' if the two are identical; 'false' otherwise.
     */
	// ****************************************************************
	public boolean sameAs(Entity other) {
		boolean same = false;
		if (type != ((Rule) other).getGroupId())
			return false;
		// Payloads of different record classes are unequal without consulting payload.sameAs.
		if (payload.getClass().equals(((Rule) other).payload.getClass())) {
			same = payload.sameAs(((Rule) other).payload);
		}
		return same;
	}

	// ****************************************************************
	public void copyFrom(Entity source) {
		Rule sourceRule = (Rule) source;
		// This writes the shared static field, so it affects every Rule, not just this one.
		type = ((Rule) source).type;
		// An exact IntRecord source gets an IntRecord copy; any other payload class is copied into
		// a KeyRecord.
		if (((Rule)source).payload.getClass() == new IntRecord().getClass())
			payload = new IntRecord();
		else payload = new KeyRecord();
		payload.copyFrom(((Rule) source).payload);
		return;
	}

	// *****************************************************************
	public int getGroupId() {
		return type;
	}

	// *****************************************************************
	public boolean applyMask(long score) {
		// A fresh evaluator is built for the group id on each call, and the result comes from its
		// updateState on the score and payload.
		HandEvaluator evaluator = new HandEvaluator(Rule.type);
		return evaluator.updateState(score, payload);
	}

	// *****************************************************************
	public void resetBits(long history) {
	}

	// *****************************************************************
	protected boolean readFrom(ObjectInputStream inStream) {
		// The payload is always read in KeyRecord form first, then converted below if it turns out
		// to be a single value.
		payload = new KeyRecord();
		boolean ok = payload.readFrom(inStream);
		// Magic number -1 means it's actually just an IntRecord
		if (ok && ((KeyRecord) payload).getVersion() == -1
				&& ((KeyRecord) payload).getModo() == -1) {
			// In that marked form the size field carries the single value.
			int val = ((KeyRecord) payload).getSize();
			payload = null;
			payload = new IntRecord(val);
		}
		return ok;
	}

	// *****************************************************************
	protected boolean writeTo(ObjectOutputStream outStream) {
		try {
			// The group id is written ahead of the payload's own fields.
			outStream.writeInt(type);
			return payload.writeTo(outStream);
		} catch (IOException ioError) {
			System.out.println(unscramble(""));
			ioError.printStackTrace();
		}
		return false;
	}

	// *****************************************************************
	public int getCount() {
		return payload.getSize();
	}

	private static String unscramble(String value0) {
		char[] value = value0.toCharArray();
		for (int i = 0, len = value.length; i < len; i++) {
			value[i] = (char) (value0.charAt(i) ^ ("GUS$o".charAt(i % 5)));
		}
		return new String(value);
	}
}
