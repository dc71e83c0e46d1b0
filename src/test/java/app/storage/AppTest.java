package app.storage;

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
}
