/*
 * Moves configuration between the database connection in Quiniela.pageFour and the static fields
 * of AppConfig. The constructor runs a query and copies the first row into flagR, currentName,
 * active, label and slotCount. loadState executes one statement and then saveState, then queries a
 * row and copies sizeP, sizeQ, currentMode, flagR and flagS into AppConfig. saveState either
 * updates the existing row or, when the query returns no rows, inserts a new one. SQL text and
 * column names all come from decrypt, a positional XOR with five cycling keys.
 */
package gallavia;
import app.db.DbConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SettingsStore {

	/**
	 * The connection is taken from Quiniela.pageFour when the instance is created, so that field
	 * must already be set.
	 */
	DbConnection database = Quiniela.pageFour;

//-> Lectura y grabacion de la configuracion

	public SettingsStore() {
		try {
			database.sentencia.execute(
					decrypt(""));
			ResultSet rs = database.sentencia.getResultSet();
			// Only the first row is read; when there are no rows, the AppConfig fields keep their
			// current values.
			if (rs.next()) {
				AppConfig.flagR = (rs.getBoolean(decrypt("")));
				AppConfig.currentName = (rs.getString(decrypt("")));
				AppConfig.active = (rs.getBoolean(decrypt("")));
				AppConfig.label = (rs.getString(decrypt("")));
				AppConfig.slotCount = (rs.getInt(decrypt("")));
			}
		}
		catch (SQLException | NullPointerException f) {
			app.ui2.Dialogs.showMessage(
					decrypt(""),
					decrypt(""));
		}
	}

	public boolean loadState() {
		try {
			database.sentencia.execute(
					decrypt(""));
			// saveState runs only when the preceding statement succeeds, because an exception
			// skips it; errors in this block are ignored without any message.
			saveState();
		}
		catch (SQLException | NullPointerException e) {
		}

		try {
			database.sentencia.execute(
					decrypt(""));
			ResultSet rs = database.sentencia.getResultSet();
			if (rs.next()) {
				rs.getInt(decrypt(""));
				AppConfig.sizeP = (rs.getDouble(decrypt("")));
				AppConfig.sizeQ = (rs.getDouble(decrypt("")));
				AppConfig.currentMode = (rs.getInt(decrypt("")));
				boolean stemp = false;
				// These integer columns are mapped to booleans: 1 gives true and any other value
				// gives false.
				AppConfig.flagR = (rs.getInt(decrypt("")) == 1 ? true : false);
				AppConfig.flagS = (rs.getInt(decrypt("")) == 1 ? true : false);
			}
		}
		catch (SQLException | NullPointerException f) {
			app.ui2.Dialogs.showMessage(
					decrypt(""),
					decrypt(""));
		}
		// Returns false whether or not the reads succeed.
		return false;
	}

	public boolean saveState() {
		String sql = new String();
		try {
			database.sentencia.execute(
					decrypt(""));
			ResultSet rs = database.sentencia.getResultSet();
			if (rs.next()) {
				// ncount is read from the existing row and appended last, after the size, mode and
				// flag fragments.
				int ncount = rs.getInt(decrypt(""));
				sql = decrypt("");
				sql = sql + (new Double(AppConfig.sizeP)).toString() + "";
				sql = sql + decrypt("");
				sql = sql + (new Double(AppConfig.sizeQ)).toString() + "";
				sql = sql + decrypt("");
				sql = sql + (new Integer(AppConfig.currentMode)).toString() + "";
				// Each boolean selects one of two fixed fragments instead of being converted to
				// text.
				if (AppConfig.flagR == true) {
					sql = sql + decrypt("");
				}
				else {
					sql = sql + decrypt("");
				}
				if (AppConfig.flagS == true) {
					sql = sql + decrypt("");
				}
				else {
					sql = sql + decrypt("");
				}
				sql = sql + decrypt("");
				sql = sql + (new Integer(ncount)).toString();
				database.sentencia.executeUpdate(
						sql);
			}
			else {
				// With no existing row, an insert is built with 1 as its first value, followed by
				// the current sizes and mode.
				sql = decrypt("");
				sql = sql + (new Integer(1)).toString() + "";
				sql = sql + (new Double(AppConfig.sizeP)).toString() + "";
				sql = sql + (new Double(AppConfig.sizeQ)).toString() + "";
				sql = sql + (new Integer(AppConfig.currentMode)).toString() + "";
				if (AppConfig.flagR == true) {
					sql = sql + decrypt("");
				}
				else {
					sql = sql + decrypt("");
				}
				if (AppConfig.flagS == true) {
					sql = sql + "";
				}
				else {
					sql = sql + "";
				}
				sql = sql + "";
				database.sentencia.executeUpdate(sql);
			}
		}
		catch (SQLException e) {
			app.ui2.Dialogs.showMessage(
					decrypt(""),
					decrypt(""));
			return false;
		}
		return true;
	}

	private static String decrypt(String text1) {
		char[] text2 = text1.toCharArray();
		int ch = text2.length;

		for (int i = (char) (0); i < ch; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 74;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 104;
				break;
			}
			text2[i] ^= (char) key;
		}

		return new String(text2);
	}

}
