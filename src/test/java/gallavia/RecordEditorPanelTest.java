/*
 * Builds a RecordEditorPanel from one stored LineCondition holding two columns and three flagged
 * rows, more flags than the columns allow. It then validates that group while
 * BucketWriterTest.runClosingQuestions answers any question it raises. Validation must fail, and
 * the grid's selected column must be 0 although no cell was ever clicked.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.LineCondition;
import app.pattern.Table;

class RecordEditorPanelTest {

    @TempDir
    Path dir;

    // stands in for the dialog that owns the group spinner
    static class Owner extends JPanel implements ActionListener, KeyListener {
        public void actionPerformed(ActionEvent e) {}
        public void keyTyped(KeyEvent e) {}
        public void keyPressed(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}
    }

    // a stored group of two columns (sign 1 of match 1) and three flagged rows: more than the columns allow
    @Test
    void conflictingFlagsAreReducedBeforeAnyGridCellIsClicked() throws Exception {
        Quiniela.dataset = new Table("rep", dir.toString());
        Vector sources = new Vector();
        // The 2 and 3 match the lengths of the two column values (each 1L) and the three row
        // flags.
        sources.add(new LineCondition(1, Quiniela.code4, 0, 2, 3, new long[] {1L, 1L}, new int[] {1, 1, 1}));
        // The fields flag the first three of the fourteen matches.
        RecordEditorPanel panel = new RecordEditorPanel(new String[Quiniela.columnCount][2],
                new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, sources, "",
                new NumberSpinner(1, 99, new Owner()), new JTextField());
        ResultBuffers group = (ResultBuffers) panel.records.get(0);
        boolean[] valid = {true};
        // validateRecord's result leaves the lambda through a one-element array, because a lambda
        // cannot assign a local variable.
        BucketWriterTest.runClosingQuestions(() -> valid[0] = panel.validateRecord(group));
        assertFalse(valid[0]);
        assertEquals(0, panel.grid.getSelectedColumn());
    }
}
