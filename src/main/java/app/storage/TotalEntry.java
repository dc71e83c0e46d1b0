package app.storage;

import lottery.Config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Criterion of the groups of n hits (Config.ID_GR_N_ACIERTOS): a total
public class TotalEntry extends Entity {

	private static int groupId = Config.ID_GR_N_ACIERTOS;
	private long total;

	public void setTotal(long total) {
		this.total = total;
	}

	public int getGroupId() {
		return groupId;
	}

	protected boolean readFrom(ObjectInputStream inStream) {
		try {
			total = inStream.readLong();
			return true;
		} catch (IOException ioError) {
			ioError.printStackTrace();
		}
		return false;
	}

	protected boolean writeTo(ObjectOutputStream outStream) {
		try {
			outStream.writeInt(groupId);
			outStream.writeLong(total);
			return true;
		} catch (IOException ioError) {
			ioError.printStackTrace();
		}
		return false;
	}

	public void copyFrom(Entity source) {
		total = ((TotalEntry) source).total;
	}

	public boolean sameAs(Entity other) {
		return total == ((TotalEntry) other).total;
	}

	public boolean applyMask(long mark) {
		return false;
	}

	public void resetBits(long action) {
	}
}
