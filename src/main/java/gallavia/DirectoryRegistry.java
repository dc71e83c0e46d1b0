/*
 * Keeps an in-memory Vector of ServerSettings rows for one owner id, filled from the shared
 * connection Quiniela.pageTwo and kept in step with it by the update methods. The constructor runs
 * loadEntries, which reads rows in two query passes. When neither pass returns a row it adds a
 * default entry; otherwise it drops entries whose database path is missing on disk and, if that
 * leaves the list empty, creates a root directory entry. Most methods that touch the database
 * first spin until Quiniela.pageTwo is non-null and then share its one statement, so each execute
 * replaces the result set of the one before. Every SQL text and column name comes from decodeText,
 * with the owner id or a value appended.
 */
package gallavia;
import app.db.DbConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class DirectoryRegistry {
	/**
	 * Holds ServerSettings objects whose server, database and login are upper-cased when read from
	 * the database.
	 */
	Vector entries;
	/**
	 * The owner id as decimal text, appended to the SQL of the owner-scoped statements.
	 */
	String ownerId = new String("");

	public DirectoryRegistry(int ownerId) {
		this.entries = new Vector();
		this.ownerId = (new Integer(ownerId)).toString();
		loadEntries();
	}

	public void loadEntries() {
		// Counts rows across both passes; only its zero or non-zero value steers the end of this
		// method.
		int entryCount = 0;
		int lastRank = 0;
		int lastIndex = 0;
		if (Quiniela.pageTwo == null && Quiniela.frame != null) return; // the start is past its connections: no registry database

		// spin until the shared connection has been set up
		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		try {
			// Each row becomes a ServerSettings with upper-cased text fields. The timeout is
			// parsed with new Integer, so non-numeric text throws NumberFormatException, which is
			// not caught here.
			primary.sentencia
					.execute(new StringBuffer(decodeText("")).append(ownerId).toString());
			ResultSet resultSet = primary.sentencia.getResultSet();
			while (resultSet.next()) {
				++entryCount;
				ServerSettings settings = new ServerSettings();
				settings.server = resultSet.getString(decodeText("")).toUpperCase();
				settings.database = resultSet.getString(decodeText("")).toUpperCase();
				settings.login = resultSet.getString(decodeText("")).toUpperCase();
				settings.timeout = new Integer(resultSet.getString(decodeText("")));
				this.entries.add(settings);
			}
			resultSet.close();
		} catch (SQLException ex) {
			ex.getErrorCode();
		}

		try {
			// Rows from this pass are appended after those of the first pass.
			Quiniela.pageTwo.sentencia.execute(new StringBuffer(decodeText("")).append(ownerId).toString());
			ResultSet resultSet = Quiniela.pageTwo.sentencia.getResultSet();
			while (resultSet.next()) {
				++entryCount;
				ServerSettings settings = new ServerSettings();
				settings.server = resultSet.getString(decodeText("")).toUpperCase();
				settings.database = resultSet.getString(decodeText("")).toUpperCase();
				settings.login = resultSet.getString(decodeText("")).toUpperCase();
				settings.timeout = new Integer(resultSet.getString(decodeText("")));
				this.entries.add(settings);
			}
			resultSet.close();
		} catch (SQLException ex) {
			ex.getErrorCode();
		}

		// No rows at all gives the default entry; otherwise stale paths are purged, and the root
		// directory is made only if the purge emptied the list.
		if (entryCount == 0) {
			createDefaultEntry();
		} else {
			purgeStaleEntries();
			if (this.entries.size() == 0) {
				createRootDirectory();
			}
		}
	}

	private void createDefaultEntry() {
		// The path is the first three characters of Quiniela.baseDir plus a decoded suffix; a
		// baseDir shorter than three characters throws StringIndexOutOfBoundsException.
		String server = decodeText("");
		ServerSettings settings = new ServerSettings();
		settings.server = server;
		settings.timeout = 1;
		settings.database = new StringBuffer(Quiniela.baseDir.substring(0, 3))
				.append(decodeText("")).toString();
		// mkdir creates only the last path level and its result is ignored; the entry is added to
		// memory before the database insert, so it stays listed even when the insert finds a row
		// or fails.
		new File(settings.database).mkdir();
		settings.login = "";
		this.entries.addElement(settings);
		insertEntryIfAbsent(settings);
	}

	public void ensureRootEntry() {
		boolean exists = false;
		String root = new String(new StringBuffer(Quiniela.baseDir.substring(0, 3))
				.append(decodeText("")).toString());
		ServerSettings settings = new ServerSettings();

		// Compares every entry's database path with the root ignoring case; the loop does not stop
		// at the first match.
		for (int i = 0; i < this.entries.size(); ++i) {
			settings = (ServerSettings) this.entries.elementAt(i);
			if (settings.database.compareToIgnoreCase(root) == 0) {
				exists = true;
			}
		}

		if (!exists) {
			// Unlike createDefaultEntry, this entry gets timeout 0 and no directory is created.
			settings = new ServerSettings();
			settings.server = decodeText("");
			settings.timeout = 0;
			settings.database = new StringBuffer(Quiniela.baseDir.substring(0, 3))
					.append(decodeText("")).toString();
			settings.login = "";
			this.entries.addElement(settings);
			insertEntryIfAbsent(settings);
		}
	}

	public void replaceEntry(String value) {
		int status = 0;
		value = value.toUpperCase();

		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		// The statements run in order; an SQLException in any of them skips the rest and is only
		// printed. The in-memory entries are left unchanged.
		try {
			primary.sentencia.executeUpdate(new StringBuffer(decodeText("")).append(ownerId).toString());
			primary.sentencia.executeUpdate(
					new StringBuffer(decodeText("")).append(value).append(decodeText("")).append(ownerId).toString());
			primary.sentencia.execute(decodeText(""));
		} catch (SQLException ex) {
			System.out.println(decodeText(""));
		}
	}

	public void removeEntry(String value) {
		value = value.toUpperCase();

		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		try {
			primary.sentencia.execute(
					new StringBuffer(decodeText("")).append(value).append(decodeText("")).append(ownerId).toString());
			// Runs only when the database statement did not throw, and removes the first entry
			// whose server equals the upper-cased value.
			removeEntryBy(value, 1);
		} catch (SQLException ex) {
			System.out.println(decodeText(""));
		}
	}

	public int insertEntryIfAbsent(ServerSettings settings) {
		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		try {
			// Upper-cases the caller's own object, so an instance already placed in entries
			// changes too.
			settings.server = settings.server.toUpperCase();
			settings.database = settings.database.toUpperCase();
			primary.sentencia
					.execute(new StringBuffer(decodeText("")).append(settings.server).append(decodeText("")).append(Quiniela.indexOffset).toString());
			// A row found for this server and Quiniela.indexOffset returns 1 with no insert; a new
			// insert returns -1 and an SQLException returns 2.
			if (primary.sentencia.getResultSet().next()) {
				return 1;
			}
			primary.sentencia.executeUpdate(new StringBuffer(decodeText("")).append(settings.server).append(decodeText(""))
					.append(settings.database).append(decodeText("")).append(settings.login).append(decodeText(""))
					.toString());
			return -1;
		} catch (SQLException ex) {
			System.out.println(new StringBuffer(decodeText("")).append(ex.getMessage()).toString());
			return 2;
		}
	}

	public void updateField(String value, String column) {
		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		try {
			String escaped = value.toUpperCase();
			// The column name and upper-cased value are spliced into the statement text together
			// with the owner id.
			primary.sentencia.execute(
					new StringBuffer(decodeText("")).append(column).append(decodeText("")).append(escaped)
							.append(decodeText("")).append(ownerId).toString());
		} catch (SQLException ex) {
			System.out.println(decodeText(""));
		}
	}

	public boolean createRootDirectory() {
		String root = new String();
		String login = new String();
		Object loginStream = null;
		Object loginIn = null;
		try {
			File loginFile = new File(new StringBuffer(System.getProperty(decodeText("")))
					.append(decodeText("")).toString());
			if (loginFile.exists()) {
				FileInputStream fis = new FileInputStream(loginFile);
				ObjectInputStream ois = new ObjectInputStream(fis);
				String host = (String) ois.readObject();
				String username = (String) ois.readObject();
				ois.close();
				fis.close();
			}
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
		} catch (ClassNotFoundException ex) {
		}

		// The same baseDir-prefix rule as createDefaultEntry builds the root path.
		root = new StringBuffer(Quiniela.baseDir.substring(0, 3)).append(decodeText("")).toString();
		if (root.length() == 0) {
			return false;
		}

		root = root.toUpperCase();
		boolean created = false;
		File rootDir = new File(root);
		// mkdirs returns false when the directory already exists, so the result is then set by
		// exists(): an existing directory still yields an entry and true, and a directory that
		// cannot be made yields false and no entry.
		created = rootDir.mkdirs();
		if (rootDir.exists()) {
			String server = decodeText("");
			ServerSettings settings = new ServerSettings();
			settings.server = server;
			settings.timeout = 1;
			settings.database = root;
			settings.login = "";
			this.entries.addElement(settings);
			insertEntryIfAbsent(settings);
			created = true;
		}
		return created;
	}

	public void purgeStaleEntries() {
		String current = "";
		int count = 0;
		int startIndex = 0;
		Object result = null;
		ServerSettings previousSettings = new ServerSettings();

		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		// Spins until the connection is set, then delegates all the work.
		removeMissingEntries();
	}

	private void removeMissingEntries() {
		String current = "";
		int count = 0;
		int startIndex = 0;

		Vector toDelete = new Vector();
		try {
			Quiniela.pageTwo.sentencia.execute(new StringBuffer(decodeText("")).append(ownerId).toString());
			ResultSet resultSet = Quiniela.pageTwo.sentencia.getResultSet();

			// Each row's path is upper-cased and checked on disk; missing ones are queued and
			// dropped from memory by database match.
			while (resultSet.next()) {
				current = resultSet.getObject(decodeText("")).toString();
				current = current.toUpperCase();
				File dir = new File(current);
				if (!dir.exists()) {
					toDelete.addElement(current);
					removeEntryBy(current, 0);
				}
			}

			// The deletes wait until the loop ends because executing on the same statement closes
			// the open result set; paths are deleted one by one from the front of the queue, and
			// an error stops the rest.
			while (toDelete.size() > 0) {
				Quiniela.pageTwo.sentencia.execute(
						new StringBuffer(decodeText("")).append(toDelete.get(0)).append(decodeText(""))
								.append(ownerId).toString());
				toDelete.remove(0);
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
		}
	}

	private void removeEntryBy(String key, int mode) {
		ServerSettings candidate = new ServerSettings();
		boolean found = false;
		int index = 0;
		key = key.toUpperCase();
		// Reads entry 0 before any size check, so the list must not be empty or Vector.get throws
		// ArrayIndexOutOfBoundsException.
		candidate = (ServerSettings) this.entries.get(index);

		// Mode 0 matches the database path and mode 1 the server; any other mode never matches.
		if (mode == 0) {
			found = key.equals(candidate.database);
		} else if (mode == 1) {
			found = key.equals(candidate.server);
		}

		// Advances one entry at a time and steps index past the end to stop. With entries A, B, C
		// and the key matching C, it checks 0, then 1, then 2, and removes C.
		while (index < this.entries.size() && !found) {
			if (index + 1 < this.entries.size()) {
				candidate = (ServerSettings) this.entries.get(++index);
				if (mode == 0) {
					found = key.equals(candidate.database);
				} else if (mode == 1) {
					found = key.equals(candidate.server);
				}
			} else {
				++index;
			}
		}

		if (found) {
			this.entries.remove(candidate);
			int removed = 0;
		}
	}

	private void clearTable() {
		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		try {
			// Runs one fixed statement on the shared connection, ignoring any SQLException.
			primary.sentencia.execute(decodeText(""));
		} catch (SQLException ex) {
		}
	}

	private void resetTable() {
		DbConnection primary;
		do {
			primary = Quiniela.pageTwo;
		} while (Quiniela.pageTwo == null);

		try {
			// Runs one fixed statement on the shared connection, ignoring any SQLException.
			primary.sentencia.execute(decodeText(""));
		} catch (SQLException ex) {
		}
	}

	private static String decodeText(String text) {
		char[] buffer = text.toCharArray();
		int length = buffer.length;
		for (int i = 0; i < length; ++i) {
			// XORs each character with a key that repeats every five positions, for example
			// position 7 gives 7 % 5 = 2 and key 103. Applying it twice returns the input, and the
			// length never changes.
			int key = switch (i % 5) {
			case 0 -> 95;
			case 1 -> 14;
			case 2 -> 103;
			case 3 -> 41;
			default -> 86;
			};
			buffer[i] = (char) (buffer[i] ^ key);
		}
		return new String(buffer);
	}
}
