/*
 * Fills a LineState2 only through its setters and stores it in a table saved in a temporary
 * folder. It then reloads the table and checks the first condition read back against the original.
 */
package app.pattern;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LineState2Test {

    @TempDir
    Path dir;

    // a condition filled through its setters keeps its arrays through a save and load of the column file
    @Test
    void filledBySettersSurvivesSaveAndLoad() {
        // The column file extension is a static that other tests also assign.
        AppConfig.serverPath = ".col";
        LineState2 state = new LineState2(1, AppConfig.CODE_21, 0);
        state.setValues(new int[] {7, 8});
        state.setStates(new byte[] {1});
        state.setMarks(new byte[] {2});
        state.setStarts(new int[] {3});
        state.setEnds(new int[] {4});
        Table table = new Table("base", dir.toString());
        table.addCondition(state);
        table.save();

        Table loaded = new Table("base", dir.toString());
        assertTrue(loaded.load());
        LineState2 read = (LineState2) loaded.mis_condiciones.Cond_generales.elementAt(0);
        assertArrayEquals(new int[] {7, 8}, read.getValues());
        // sameAs compares the whole state, covering the arrays not checked one by one above.
        assertTrue(state.sameAs(read));
    }
}
