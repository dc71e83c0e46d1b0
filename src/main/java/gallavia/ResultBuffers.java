/*
 * Holds two Vectors, values and labels, created empty and open to the package and to subclasses.
 */
package gallavia;

import java.util.Vector;

class ResultBuffers {

	protected Vector values, labels;

	public ResultBuffers() {

		values = new Vector();
		labels = new Vector();
	}
}
