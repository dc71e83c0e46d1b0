package lottery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Criterion identified by Config.ID_TERMINACIONES whose value is either
// a single value or a range
public class Rule extends Criterion {

	private static int type = Config.ID_TERMINACIONES;
	private Payload payload;

	// ************************************************************
	public void setSimpleValue(int value) {
		payload = null;
		payload = new SingleValue(value);
	}

	// ************************************************************
	public void setRangeValue(byte min, byte max, int count) {
		payload = null;
		payload = new RangeValue(min, max, count);
	}

	// ************************************************************
	public Payload getPayload() {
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
	public boolean sameAs(Criterion other) {
		boolean same = false;
		if (type != ((Rule) other).getType())
			return false;
		if (payload.getClass().equals(((Rule) other).payload.getClass())) {
			same = payload.sameAs(((Rule) other).payload);
		}
		return same;
	}

	// ****************************************************************
	public void copyFrom(Criterion source) {
		Rule sourceRule = (Rule) source;
		type = ((Rule) source).type;
		if (((Rule)source).payload.getClass() == new SingleValue().getClass())
			payload = new SingleValue();
		else payload = new RangeValue();
		payload.copyFrom(((Rule) source).payload);
		return;
	}

	// *****************************************************************
	public int getType() {
		return type;
	}

	// *****************************************************************
	public boolean matches(long score) {
		Evaluator evaluator = new Evaluator(Rule.type);
		return evaluator.evaluate(score, payload);
	}

	// *****************************************************************
	public void adjust(long history) {
	}

	// *****************************************************************
	protected boolean readFrom(ObjectInputStream inStream) {
		payload = new RangeValue();
		boolean ok = payload.readFrom(inStream);
		// Magic number -1 means it's actually just a SingleValue
		if (ok && ((RangeValue) payload).getMin() == -1
				&& ((RangeValue) payload).getMax() == -1) {
			int val = ((RangeValue) payload).getCount();
			payload = null;
			payload = new SingleValue(val);
		}
		return ok;
	}

	// *****************************************************************
	protected boolean writeTo(ObjectOutputStream outStream) {
		try {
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
		return payload.getCount();
	}

	private static String unscramble(String value0) {
		char[] value = value0.toCharArray();
		for (int i = 0, len = value.length; i < len; i++) {
			value[i] = (char) (value0.charAt(i) ^ ("GUS$o".charAt(i % 5)));
		}
		return new String(value);
	}
}
