/*
 * Reads a best (rank, index) pair once, at construction, from two queries on Quiniela.pageOne and
 * exposes it through two getters. Each query's text joins a decoded prefix, Quiniela.indexOffset
 * and a decoded suffix, and only the first row of each result is read. The second pair replaces
 * the first when its rank is higher, or when the ranks are equal and its index is higher.
 */
package gallavia;
import app.db.DbConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SequenceCounter {
	int bestRank = 0;
	int bestIndex = 0;
	/**
	 * Captured by the field initializer before the constructor body runs, so Quiniela.pageOne must
	 * be set before construction; a null session throws NullPointerException, which the
	 * SQLException handlers do not catch.
	 */
	DbConnection session = Quiniela.pageOne;

	public SequenceCounter() {
		bestRank = 0;
		bestIndex = 0;
		loadBest();
	}

	private void loadBest() {
		String query = decodeText("");
		String table = new StringBuffer(query).append(Quiniela.indexOffset).toString();
		String suffix = decodeText("");
		String sqlText = new StringBuffer(table).append(suffix).toString();

		try {
			ResultSet resultSet = session.sentencia.executeQuery(sqlText);
			// Reset before reading so that an empty result leaves 0 and 0.
			bestRank = 0;
			bestIndex = 0;
			if (resultSet.next()) {
				bestRank = resultSet.getInt(decodeText(""));
				bestIndex = resultSet.getInt(decodeText(""));
			}
		} catch (SQLException ex) {
			System.out.println(new StringBuffer(decodeText("")).append(ex.getMessage()).toString());
		}

		String query2 = decodeText("");
		String table2 = new StringBuffer(query2).append(Quiniela.indexOffset).toString();
		String suffix2 = decodeText("");
		String sqlText2 = new StringBuffer(table2).append(suffix2).toString();
		try {
			ResultSet resultSet2 = session.sentencia.executeQuery(sqlText2);
			int bestIdx2 = 0;
			int bestRank2 = 0;
			if (resultSet2.next()) {
				bestRank2 = resultSet2.getInt(decodeText(""));
				bestIdx2 = resultSet2.getInt(decodeText(""));
				// First (3,10) with second (3,12) gives (3,12); second (2,50) leaves (3,10);
				// second (4,1) gives (4,1).
				if (bestRank2 > bestRank) {
					bestRank = bestRank2;
					bestIndex = bestIdx2;
				} else if (bestRank == bestRank2) {
					if (bestIdx2 > bestIndex) {
						bestIndex = bestIdx2;
					}
				}
			}
		} catch (SQLException ex) {
			// A failure here keeps whatever the first query set.
			System.out.println(new StringBuffer(decodeText("")).append(ex.getMessage()).toString());
		}
	}

	public int getBestRank() {
		return bestRank;
	}

	public int getBestIndex() {
		return bestIndex;
	}

	private static String decodeText(String text) {
		char[] buffer = text.toCharArray();
		int length = buffer.length;
		for (int i = 0; i < length; ++i) {
			// Same repeating five-position XOR as DirectoryRegistry's decoder, with a different
			// key sequence.
			int key = switch (i % 5) {
			case 0 -> 88;
			case 1 -> 17;
			case 2 -> 91;
			case 3 -> 106;
			default -> 34;
			};
			buffer[i] = (char) (buffer[i] ^ key);
		}
		return new String(buffer);
	}
}
