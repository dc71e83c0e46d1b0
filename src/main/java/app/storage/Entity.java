/*
 * Abstract contract for stream-stored entities: each writes and reads itself, copies and compares
 * another, reports a group id and takes long masks.
 */
package app.storage;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class Entity
{

protected abstract boolean writeTo(ObjectOutputStream OOS);
protected abstract boolean readFrom(ObjectInputStream OIS);
public abstract void resetBits(long action);
public abstract boolean applyMask(long action);
public abstract int getGroupId();
public abstract void copyFrom(Entity ente);
public abstract boolean sameAs(Entity ente_c);
    
}
