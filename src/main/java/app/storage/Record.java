/*
 * Abstract contract for stream records: each writes and reads itself, copies or compares another,
 * and reports a size and two header bytes.
 */
package app.storage;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class Record {

public abstract boolean writeTo(ObjectOutputStream stream);
public abstract boolean readFrom(ObjectInputStream stream);
public abstract void copyFrom(Record record);
public abstract boolean sameAs(Record record);

public abstract int getSize();
public abstract byte getFirstByte();
public abstract byte getSecondByte();

}
