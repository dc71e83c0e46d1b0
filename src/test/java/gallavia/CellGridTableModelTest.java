package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CellGridTableModelTest {

    Class callerClass = Quiniela.callerClass;
    Path icons;

    @AfterEach
    void restore() throws Exception {
        Quiniela.callerClass = callerClass;
        Files.deleteIfExists(icons.resolve("1"));
        Files.deleteIfExists(icons.resolve("12"));
    }

    // a row after 13 shows the icon named by both of its scores (the names' fixed parts are hidden blanks)
    @Test
    void scoresAfterRowThirteenNameTheirIconByBothScores() throws Exception {
        // two icons beside this class, which the program's icon lookup is pointed at
        icons = Path.of(getClass().getResource("CellGridTableModelTest.class").toURI()).getParent();
        Files.write(icons.resolve("1"), new byte[0]);
        Files.write(icons.resolve("12"), new byte[0]);
        Quiniela.callerClass = getClass();
        CellGridTableModel model = new CellGridTableModel();
        for (int i = 0; i < 15 * 7; i++)
            model.addText("");
        model.setCellAndScore("1", 14, 3);
        model.setCellAndScore("2", 14, 4);
        String name = ((ImageIcon) model.getValueAt(14, 6)).getDescription();
        assertEquals("12", name.substring(name.lastIndexOf('/') + 1));
    }
}
