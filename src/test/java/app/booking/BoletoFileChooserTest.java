package app.booking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.storage.Account;
import app.ui2.OptionDialog;

class BoletoFileChooserTest {

	@TempDir
	Path dir;

	// a PlayLoto file: an account header whose second value is the tickets
	private void playLotoFile(String name, int tickets) {
		Account values = new Account();
		values.setLimit(tickets);
		Account account = new Account();
		account.copyWithNames(values, name, dir.toString());
		account.isValid();
	}

	// the chooser lists the folder's files with their counted tickets
	private Object[][] choose(int gameType) {
		BoletoFileChooser chooser = new BoletoFileChooser(
				new Object[] { Integer.valueOf(gameType), dir.toString(), Integer.valueOf(0), "", null });
		// the chooser's property names are hidden blanks
		((FileListPanel) chooser.getAccessory())
				.propertyChange(new PropertyChangeEvent(chooser, "", null, dir.toString()));
		chooser.loadRows();
		return chooser.getRows();
	}

	@Test
	void countsPlayLotoTickets() {
		playLotoFile("loto", 12);
		Object[][] rows = choose(6);
		assertEquals(1, rows.length);
		assertEquals("3", rows[0][2]);
	}

	// a packed-record file: its name up to a 0xFF byte, its size, last index and capacity; a file that
	// does not carry its name counts none
	@Test
	void countsEuroTickets() throws IOException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dir.resolve("euro").toFile()))) {
			out.writeBytes("euro");
			out.writeByte(0xFF);
			out.writeLong(7);
			out.writeLong(6);
			out.writeLong(6);
		}
		assertEquals("3", choose(9)[0][2]);
		Files.write(dir.resolve("notes"), "notes of the week: no tickets here".getBytes());
		assertEquals(0, new EuroTicketCounter("notes", dir.toString()).num_boletos);
	}

	// a bet file of app.ui: its columns, one ticket each
	@Test
	void countsBetFileTickets() throws Exception {
		app.ui.BetFileReaderTest.writeBetFile(dir.toString(), "semana", new long[] { 7L, 8L, 9L });
		assertEquals("3", choose(1)[0][2]);
	}

	// a binary ticket file: a header (part files, bytes in the last part, trailer) and its part files
	@Test
	void countsBoletoTicketsOfItsPartFiles() throws IOException {
		Files.write(dir.resolve("bol"), new byte[] { 1, 0, 80, 0, 0, 0 });
		Files.write(dir.resolve("bol0"), new byte[80]);
		Object[][] rows = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> choose(3));
		assertEquals(dir.resolve("bol").toString(), rows[0][1]);
		assertEquals("3", rows[0][2]);
	}

	// a pools column file: its columns and extra columns, in pages of eight
	@Test
	void countsColumnFileTickets() {
		app.pattern.Table table = new app.pattern.Table("quini", dir.toString());
		table.dcabecera.setFirstValue(10);
		table.dcabecera.setThirdValue(7);
		table.save();
		assertEquals("3", choose(8)[0][2]);
	}

	// a ticket file of six-number records, in pages of eight; its folder and name are kept apart
	@Test
	void countsTicketFilePages() throws IOException {
		Files.write(dir.resolve("tick"), new byte[54]);
		assertEquals("2", choose(2)[0][2]);
		assertEquals("tick", LotteryConfig.getCurrentFile());
		assertEquals(dir.toString().toLowerCase(), LotteryConfig.getCurrentDir());
	}

	// the panel made without a chooser is empty; its focus handler and the list's up key with no row selected pass
	@Test
	void panelWithoutChooserAndTableKeysWithNoSelection() {
		FileListPanel panel = new FileListPanel();
		assertEquals(0, panel.getRowCount());
		new FocusEventAdapter(panel).onFocus(new FocusEvent(panel, FocusEvent.FOCUS_LOST));
		ResultTable table = new ResultTable(new Object[][] { { "a", "1" } }, new String[] { "", "" });
		table.handleKeyNavigation(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		assertEquals(-1, table.getSelectedRow());
	}

	// a missing file gives -1
	@Test
	void missingPlayLotoFileGivesMinusOne() {
		assertEquals(-1, new PlayLotoTicketCounter("none", dir.toString()).num_boletos);
	}

	// approving the folder from the chooser's own name field and button, with no file listed (the list is built on
	// the chooser's property events), shows the chooser's message and hands on nothing
	@Test
	void approvingWithNoFileListedShowsItsMessage() throws Exception {
		playLotoFile("loto", 12);
		BoletoFileChooser chooser = new BoletoFileChooser(new Object[] { 6, dir.toString(), 0, "", null });
		find(JTextField.class, chooser, f -> true).setText(dir.toString());
		String approve = chooser.getUI().getApproveButtonText(chooser);
		JButton button = find(JButton.class, chooser, b -> approve.equals(b.getText()));
		AtomicBoolean done = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> { try { button.doClick(); } finally { done.set(true); } });
		Window box = null;
		for (int i = 0; i < 100 && box == null && !done.get(); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof OptionDialog && w.isShowing())
					box = w;
			Thread.sleep(100);
		}
		assertNotNull(box, "the chooser's message shows");
		box.dispose();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, chooser.getRows().length);
	}

	static <T> T find(Class<T> type, Container c, Predicate<T> which) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && which.test(type.cast(child)))
				return type.cast(child);
			T found = child instanceof Container ? find(type, (Container) child, which) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
