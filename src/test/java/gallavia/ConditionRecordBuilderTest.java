package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.GroupList;
import app.pattern.RangeSet;
import app.pattern.Schedule;
import app.pattern.Table;
import app.pattern.Ticket;

/** The check of the conditions over groups (types 34 and 35) against the groups left. */
class ConditionRecordBuilderTest {

    @TempDir
    Path dir;

    // with one group left no condition over groups can hold: all of them go, not every other one
    @Test
    void oneGroupLeftRemovesEveryConditionOverGroups() {
        Quiniela.dataset = new Table("groups", dir.toString());
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, 0b111, "G1"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        for (int i = 0; i < 3; i++) {
            Quiniela.dataset.addCondition(new Schedule(i, new int[] {1, 2}, 1, 3));
            Quiniela.dataset.addCondition(new RangeSet(i, new int[] {1, 2}, new int[][] {{1, 3}, {0, 2}}));
        }
        new ConditionRecordBuilder((JDialog) null).applyConditions(3, 3);
        assertEquals(0, Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code34));
        assertEquals(0, Quiniela.dataset.mis_condiciones.countOfType(-1, Quiniela.code35));
    }
}
