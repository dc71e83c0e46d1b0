package app.core;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// The stored value of a gene, read and written with its owner's stream
abstract class GeneValue {

	protected abstract boolean writeState(ObjectOutputStream stream);

	protected abstract boolean readState(ObjectInputStream stream);

	protected abstract void copyFrom(GeneValue other);

	protected abstract boolean isEqualTo(GeneValue other);
}
