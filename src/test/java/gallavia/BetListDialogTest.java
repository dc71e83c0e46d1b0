package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BetListDialogTest {

    @TempDir
    Path dir;

    @Test
    void confirmingARowInAnOwnerlessListReturnsTheSelection() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("slip")))) {
            out.writeObject("slip");
            out.writeLong(0);
            out.writeObject(Integer.valueOf(0));
            out.writeObject("");
            out.writeLong(0);
            out.writeLong(0);
            out.writeLong(2024);
            out.writeInt(0);
            out.writeLong(7);
        }
        DataImporter teams = Quiniela.frame;
        String folder = Quiniela.savedCode;
        Quiniela.frame = new DataImporter(); // the start past its connections: no registry database
        Quiniela.savedCode = dir.toString();
        try {
            BetListDialog list = new BetListDialog(false, false, 0, false);
            list.betTable.table.setRowSelectionInterval(0, 0);
            list.onConfirm(null);
            assertEquals(1, list.getResult());
            assertFalse(list.isDisplayable());
        } finally {
            Quiniela.frame = teams;
            Quiniela.savedCode = folder;
        }
    }
}
