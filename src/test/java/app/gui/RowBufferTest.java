package app.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RowBufferTest {
	// in mode 2 each row keeps its own flags, also after the buffer is cleared
	@Test
	void clearingDropsTheFlags() {
		RowBuffer buffer = new RowBuffer();
		buffer.configure((byte) 2, null, 5);
		buffer.addRowWithFlags(new byte[][] { { 1 } }, new int[] { 1 });
		buffer.clear();
		buffer.addRowWithFlags(new byte[][] { { 1 } }, new int[] { 0 });
		assertEquals(0, buffer.getFlags(0)[0]);
	}
}
