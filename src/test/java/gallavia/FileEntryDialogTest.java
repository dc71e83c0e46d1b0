package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

import app.db.DbConnection;

class FileEntryDialogTest {

    @Test
    void selectingANameTheRegistryLacksSelectsTheFirstRow() throws Exception {
        DataImporter teams = Quiniela.frame;
        DbConnection registry = Quiniela.pageTwo;
        String base = Quiniela.baseDir;
        Quiniela.frame = new DataImporter();
        // the registry database's SQL is hidden: a connection that answers none of it, and a program folder whose
        // first three letters (the root the registry's default entry takes) name a folder that exists
        DbConnection none = new DbConnection(true);
        none.sentencia = DriverManager.getConnection("jdbc:hsqldb:mem:entries", "SA", "").createStatement();
        Quiniela.pageTwo = none;
        Quiniela.baseDir = "/./program";
        try {
            FileEntryDialog dialog = new FileEntryDialog(null, 0, false);
            assertEquals(1, dialog.table.getRowCount());
            Method select = FileEntryDialog.class.getDeclaredMethod("selectEntryByKey", String.class);
            select.setAccessible(true);
            select.invoke(dialog, "MISSING");
            assertEquals(0, dialog.table.getSelectedRow());
            dialog.dispose();
        } finally {
            Quiniela.frame = teams;
            Quiniela.pageTwo = registry;
            Quiniela.baseDir = base;
        }
    }
}
