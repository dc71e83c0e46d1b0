package app.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Entity of one criterion of the account, identified by its group id, whose
// value is either a single count (IntRecord) or a range (KeyRecord); stored
// as lottery.Rule stores its value
public abstract class ValueEntry extends Entity {

	private final int groupId;
	protected Record record;

	protected ValueEntry(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	// A KeyRecord whose two bytes are -1 is a single count
	protected boolean readFrom(ObjectInputStream inStream) {
		KeyRecord range = new KeyRecord();
		boolean ok = range.readFrom(inStream);
		if (ok && range.getVersion() == -1 && range.getModo() == -1)
			record = new IntRecord(range.getSize());
		else
			record = range;
		return ok;
	}

	protected boolean writeTo(ObjectOutputStream outStream) {
		try {
			outStream.writeInt(groupId);
			return record.writeTo(outStream);
		} catch (IOException ioError) {
			ioError.printStackTrace();
		}
		return false;
	}

	public void copyFrom(Entity source) {
		Record other = ((ValueEntry) source).record;
		record = other instanceof KeyRecord ? (Record) new KeyRecord() : new IntRecord();
		record.copyFrom(other);
	}

	public boolean sameAs(Entity other) {
		Record value = ((ValueEntry) other).record;
		return groupId == other.getGroupId() && record.getClass() == value.getClass() && record.sameAs(value);
	}

	public boolean applyMask(long mark) {
		return false;
	}

	public void resetBits(long action) {
	}
}
