package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.db.DbConnection;
import app.pattern.ColumnBits;
import app.pattern.Table;

/** The past games' combinations the dialog builds from the season database. */
class CombinationsDialogTest {

    @TempDir
    Path dir;

    // a game whose bonus column has 0 draws and 3 or more away goals keeps both in the combination's pair bits
    @Test
    void bonusColumnWithThreeAwayGoalsKeepsItsPairBits() throws Exception {
        // the season database (settings hidden) stands in as one game: columns 1-14 home wins, column 15 draws 0, away 3
        int[][] rows = new int[15][];
        for (int c = 0; c < 15; c++)
            rows[c] = new int[] {2000, 1, c + 1, 1, 0, 3};
        DbConnection season = new DbConnection(true);
        season.sentencia = (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Statement.class},
            (p, m, a) -> m.getName().equals("executeQuery") ? resultSet(rows) : null);
        Quiniela.pageOne = season;
        Quiniela.dataset = new Table("comb", dir.toString());
        CombinationsDialog dialog = new CombinationsDialog();
        try {
            dialog.startYearField.setText("2000");
            dialog.startNumField.setText("1");
            dialog.endYearField.setText("2000");
            dialog.endNumField.setText("1");
            Method build = CombinationsDialog.class.getDeclaredMethod("buildCombinations");
            build.setAccessible(true);
            build.invoke(dialog);
            byte[][] pairs = new ColumnBits().toPairMatrix((Long) dialog.combinations.elementAt(2));
            assertEquals(1, pairs[0][0]);   // 0 draws
            assertEquals(1, pairs[1][3]);   // 3 or more away goals
        } finally {
            dialog.dispose();
            Quiniela.pageOne = null;
        }
    }

    // each query answers the game's rows: by index as the season's columns, by name 1 (the stakes)
    private static ResultSet resultSet(int[][] rows) {
        int[] row = {-1};
        return (ResultSet) Proxy.newProxyInstance(CombinationsDialogTest.class.getClassLoader(), new Class[] {ResultSet.class},
            (p, m, a) -> {
                switch (m.getName()) {
                    case "next": return ++row[0] < rows.length;
                    case "getInt": return a[0] instanceof Integer ? rows[row[0]][(Integer) a[0] - 1] : 1;
                    case "getFloat": return 1f;
                    case "getDouble": return 1d;
                    default: return null;
                }
            });
    }
}
