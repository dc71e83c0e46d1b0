package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.db.DbConnection;
import app.pattern.Table;

/** The draw the dialog loads from the season database for the matchday and season picked. */
class QueryResultDialogTest {

    @TempDir
    Path dir;

    // a draw pays its seven categories; the rows below them get no prize rather than failing the load
    @Test
    void pickingADrawGivesTheRowsBelowThePrizeCategoriesNoPrize() throws Exception {
        // the season database (settings hidden) stands in as one draw: 15 games, each category paying 2, minimum 1
        DbConnection season = new DbConnection(true);
        season.sentencia = (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Statement.class},
            (p, m, a) -> m.getName().equals("executeQuery") ? draw() : null);
        DataImporter teams = Quiniela.frame;
        Quiniela.frame = new DataImporter();
        Quiniela.pageOne = Quiniela.dbConnection = season;
        Quiniela.dataset = new Table("qr", dir.toString());
        QueryResultDialog dialog = new QueryResultDialog(null, "", false);
        try {
            dialog.monthScrollBar.setValue(14);
            dialog.yearScrollBar.setValue(2000);
            assertEquals("2.0", dialog.rowValues[Quiniela.columnCount + 1]);   // the first category
            assertEquals("0", dialog.rowValues[0]);
        } finally {
            dialog.dispose();
            Quiniela.pageOne = Quiniela.dbConnection = null;
            Quiniela.frame = teams;
        }
    }

    // games 1-15 by index (home 1, away 2, game, state 1, goals 0 and 0); by name 14, the amounts 1 and 2
    private static ResultSet draw() {
        int[] row = {-1};
        return (ResultSet) Proxy.newProxyInstance(QueryResultDialogTest.class.getClassLoader(), new Class[] {ResultSet.class},
            (p, m, a) -> {
                switch (m.getName()) {
                    case "next": return ++row[0] < 15;
                    case "getInt": return a[0] instanceof Integer ? new int[] {1, 2, row[0] + 1, 1, 0, 0}[(Integer) a[0] - 1] : 14;
                    case "getFloat": return 1f;
                    case "getDouble": return 2d;
                    default: return null;
                }
            });
    }
}
