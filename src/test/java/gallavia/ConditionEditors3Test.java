package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.pattern.AmbiguousLimit;
import app.pattern.AmbiguousRun;
import app.pattern.GroupList;
import app.pattern.Table;
import app.pattern.Ticket;

/** The ambiguous-row editor, opened with ListPanel's arguments on a column file's condition set, stores its conditions on save. */
class ConditionEditors3Test {
    JDialog parent;
    int[] fields = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    String[][] extra = new String[Quiniela.columnCount][2];

    @BeforeEach
    void columnFile() throws Exception {
        Quiniela.dataset = new Table("cond", Files.createTempDirectory("ce3").toString());
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, fields, "G1"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        parent = new JDialog();
    }

    @AfterEach
    void close() {
        parent.dispose();
    }

    @Test
    void ambiguousEditorSavesTheRowsConditionsUnchanged() {
        Quiniela.dataset.addCondition(new AmbiguousLimit(1, Quiniela.code1002, 2, 5, 3));
        Quiniela.dataset.addCondition(new AmbiguousRun(1, Quiniela.code1003, 0, 2, 3, 4, 5));
        ConditionsDialog3 d = new ConditionsDialog3(parent, false, fields, extra, 1);
        d.onSaveClick(null);
        AmbiguousLimit limit = (AmbiguousLimit) Quiniela.dataset.getCondition(1, Quiniela.code1002, 0);
        assertEquals(2, limit.getLow());
        assertEquals(5, limit.getHigh());
        assertEquals(3, limit.getCount());
        AmbiguousRun run = (AmbiguousRun) Quiniela.dataset.getCondition(1, Quiniela.code1003, 0);
        assertEquals(2, run.getLowBound());
        assertEquals(3, run.getLowCount());
        assertEquals(4, run.getHighBound());
        assertEquals(5, run.getHighCount());
    }
}
