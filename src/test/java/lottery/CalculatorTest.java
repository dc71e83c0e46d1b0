/*
 * Checks Calculator on files written through Account. A 1200-value file is written, loaded and
 * processed, and its first 1000 values are read back unchanged. A name with no file loads false
 * and fills nothing. Config's file extensions are static, so each test swaps them for its own
 * values and puts the saved ones back afterwards.
 */
package lottery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.storage.Account;

class CalculatorTest {

	@TempDir
	Path dir;

	private String header;
	private String columns;

	@BeforeEach
	void distinctExtensions() {
		// Saved so that restoreExtensions can give later tests the static values they started
		// with.
		header = Config.EXTENSION_CABECERA;
		columns = Config.EXTENSION_COLUMNAS;
		Config.EXTENSION_CABECERA = ".h";
		Config.EXTENSION_COLUMNAS = ".c";
	}

	@AfterEach
	void restoreExtensions() {
		Config.EXTENSION_CABECERA = header;
		Config.EXTENSION_COLUMNAS = columns;
	}

	// Launcher's steps on a data file of 1200 columns
	@Test
	void loadsProcessesAndFillsTheColumns() {
		long[] written = new long[1200];
		// Each value is i*i+7, giving 7, 8, 11, 16 and so on, so a shifted or reordered read-back
		// fails the array comparison.
		for (int i = 0; i < written.length; i++)
			written[i] = (long) i * i + 7;
		Account account = new Account();
		// These Account steps write the "draws" files into the temporary directory that
		// calculator.load then reads.
		account.copyWithNames(new Account(), "draws", dir.toString());
		assertTrue(account.isValid());
		assertTrue(account.verify());
		assertTrue(account.matchMask(written, written.length));
		account.isConsistent();

		Calculator calculator = new Calculator();
		assertTrue(calculator.load("draws", dir.toString()));
		calculator.process();
		long[] probs = new long[1000];
		// fillResults returns the number of values it wrote. That is 1000 here, the count asked
		// for, even though the file holds 1200.
		assertEquals(1000, calculator.fillResults(probs, 1000));
		long[] expected = new long[1000];
		System.arraycopy(written, 0, expected, 0, 1000);
		assertArrayEquals(expected, probs);
	}

	// A missing file loads nothing and fills nothing
	@Test
	void missingFileFillsNothing() {
		Calculator calculator = new Calculator();
		assertEquals(false, calculator.load("none", dir.toString()));
		// process still runs after a failed load, and the fill that follows gives 0.
		calculator.process();
		long[] probs = new long[10];
		assertEquals(0, calculator.fillResults(probs, 10));
	}
}
