package app.core;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class IntArrayByteGeneTest {
	// the flag is part of the gene's value: the same numbers with another flag are another value
	@Test
	void flagTakesPartInEquality() {
		int[] numbers = { 1, 2, 3, 4, 5, 6 };
		assertFalse(new IntArrayByteGene(null, numbers, (byte) 0).isEqualTo(new IntArrayByteGene(null, numbers, (byte) 1)));
	}
}
