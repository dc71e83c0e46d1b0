package app.core;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class Gene 
{
	protected abstract boolean writeState(ObjectOutputStream stream);

	protected abstract boolean readState(ObjectInputStream stream);

	public abstract boolean applyBytes(byte[] bytes, Gene seedgene);

	public abstract boolean checkBytes(byte[] bytes, Gene seedgene);

	public abstract int getSize();

	public abstract void copyFrom(Gene other);

	public abstract boolean equalsGene(Gene other);

	public abstract boolean isCompatibleWith(Gene other);

	public abstract int getLimit();

	public abstract int getCount();

	public abstract void setSize(int parm1);

	public abstract void setLimit(int parm1);

	abstract boolean applyFlagged(boolean integ, byte[] entropy, Gene seedgene);

	public abstract boolean isBetterThan(Gene thegene);
}
