package app.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lottery.Config;

class AppTest {

	@TempDir
	Path dir;

	private static TotalEntry total(long value) {
		TotalEntry entry = new TotalEntry();
		entry.setTotal(value);
		return entry;
	}

	private Account open() {
		Account account = new Account();
		assertTrue(account.authenticate("card", dir.toString()));
		return account;
	}

	// an account's entry total, set through getEntry as App sets it, saved and read back
	@Test
	void setsAndReadsBackTheTotal() {
		Account account = new Account();
		account.copyWithNames(new Account(), "card", dir.toString());
		account.putEntry(total(5));
		assertTrue(account.isValid());

		account = open();
		((TotalEntry) account.getEntry(Config.ID_GR_N_ACIERTOS)).setTotal(42);
		assertTrue(account.isValid());

		account = open();
		assertTrue(account.hasEntryOfType(total(42)));
		assertFalse(account.hasEntryOfType(total(5)));
	}

	// A range and a single count survive the header round trip, each as
	// its own record
	@Test
	void rangeAndSingleValuesRoundTrip() {
		CountEntry range = new CountEntry();
		range.record = new KeyRecord((byte) 1, (byte) 3, 6);
		SevenEntry single = new SevenEntry();
		single.record = new IntRecord(4);
		Account account = new Account();
		account.copyWithNames(new Account(), "card", dir.toString());
		account.putEntry(range);
		account.putEntry(single);
		assertTrue(account.isValid());

		account = open();
		assertTrue(account.hasEntryOfType(range));
		assertTrue(account.hasEntryOfType(single));
		SevenEntry asRange = new SevenEntry();
		asRange.record = new KeyRecord((byte) -1, (byte) 0, 4);
		assertFalse(account.hasEntryOfType(asRange));
	}

	// the marked numbers 1 to n, as bits from 10 up
	private static long marked(int n) {
		long mark = 0;
		for (int i = 1; i <= n; i++)
			mark |= 1L << (9 + i);
		return mark;
	}

	// With six numbers marked, a group of three of them can only take 2 or 3
	// of the five drawn: its other hit levels are cleared
	@Test
	void groupLevelsNarrowToTheHitsTheMarkAllows() {
		GroupSet groups = new GroupSet(1, new CellState[] { new CellState(0b111, (byte) 0b111111) });
		assertTrue(groups.applyMask(marked(6)));
		assertEquals(0b1100, groups.getEntries()[0].getLevel());
		assertEquals(0b111, groups.getEntries()[0].getStamp());
	}

	// Numbers 1-3 and 10-11 fall three in one ten and two in the next: of the
	// seven spreads only 3+2 (bit 4) is left, and a range narrows to it
	@Test
	void tensNarrowToTheSpreadTheMarkAllows() {
		long mark = marked(3) | 1L << 19 | 1L << 20;
		CountEntry single = new CountEntry();
		single.record = new IntRecord(127);
		assertTrue(single.applyMask(mark));
		assertEquals(4, single.record.getSize());

		CountEntry range = new CountEntry();
		KeyRecord key = new KeyRecord((byte) 5, (byte) 1, 127);
		range.record = key;
		assertTrue(range.applyMask(mark));
		assertEquals(4, key.getSize());
		assertEquals(3, key.getVersion());
		assertEquals(3, key.getModo());
	}
}
