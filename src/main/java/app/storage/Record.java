package app.storage;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class Record {

protected abstract boolean writeTo(ObjectOutputStream stream);
protected abstract boolean readFrom(ObjectInputStream stream);
protected abstract void copyFrom(Record record);
protected abstract boolean sameAs(Record record);

public abstract int getSize();
public abstract byte getFirstByte();
public abstract byte getSecondByte();

}
