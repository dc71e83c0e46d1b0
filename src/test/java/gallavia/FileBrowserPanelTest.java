package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileBrowserPanelTest {

    @TempDir
    Path dir;

    @Test
    void aSlipWhoseLastValueIsTheMarkerIsListed() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("slip")))) {
            out.writeObject("slip");
            out.writeLong(0);
            out.writeObject(Integer.valueOf(0));
            out.writeObject("");
            out.writeLong(0);
            out.writeLong(-1);                                         // the marker the list shows as a label
            out.writeLong(2024);
            out.writeInt(0);
        }
        DataImporter teams = Quiniela.frame;
        String folder = Quiniela.savedCode;
        Quiniela.frame = new DataImporter(); // the start past its connections: no registry database
        Quiniela.savedCode = dir.toString();
        try {
            FileBrowserPanel panel = new FileBrowserPanel(0, false, 0, null, 0, null, false);
            assertNotNull(panel.table);
            assertEquals(1, panel.table.getRowCount());
        } finally {
            Quiniela.frame = teams;
            Quiniela.savedCode = folder;
        }
    }
}
