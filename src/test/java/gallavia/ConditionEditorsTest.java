/*
 * Opens each condition editor on a fresh column file with one group, number 1, over the first
 * three matches. It enters values through the editor's fields and reads back what its accept step
 * stored in the dataset's condition set. The tests cover margin bounds, run limits, ambiguous
 * limits, picked figures, related patterns, related sums over two groups, and valuations, each
 * under its own code.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.pattern.AmbiguousLimit;
import app.pattern.ChoiceState;
import app.pattern.ConditionRecord;
import app.pattern.CountedPatternFilter;
import app.pattern.FigureBoard;
import app.pattern.GroupList;
import app.pattern.LimitsCondition;
import app.pattern.Schedule;
import app.pattern.Table;
import app.pattern.Ticket;

/** Each editor, opened with ListPanel's arguments on a column file's condition set, stores what is entered. */
class ConditionEditorsTest {
    JDialog parent;
    /**
     * Only the first three matches belong to the group, so editors that count over its matches
     * work on three.
     */
    int[] fields = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    String[][] extra = new String[Quiniela.columnCount][2];

    @BeforeEach
    void columnFile() throws Exception {
        // Each test gets a new Table in its own temporary folder, so conditions stored by one test
        // do not reach the next.
        Quiniela.dataset = new Table("cond", Files.createTempDirectory("ce").toString());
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
    void marginEditorStoresTheEnteredBounds() {
        ConditionEditDialog d = new ConditionEditDialog(parent, "", false, fields, extra, 1, Quiniela.code33);
        d.minField.setText("1");
        d.maxField.setText("2");
        d.onAccept(null);
        // The margin bounds are stored as entered, in the first entry for group 1 under code33.
        ConditionRecord r = (ConditionRecord) Quiniela.dataset.getCondition(1, Quiniela.code33, 0);
        assertEquals(1, r.getMinValue());
        assertEquals(2, r.getMaxValue());
    }

    @Test
    void runLimitsEditorStoresTheEnteredItem() {
        StateDialog d = new StateDialog(parent, "", false, fields, extra, 1, Quiniela.code10);
        d.itemField.setText("1");
        d.lowBoundField.setText("2");
        d.lowCountField.setText("3");
        d.highBoundField.setText("4");
        d.highCountField.setText("5");
        d.onApply(null);
        // The run-limits item is read back from index 1 under code10.
        LimitsCondition c = (LimitsCondition) Quiniela.dataset.getCondition(1, Quiniela.code10, 1);
        // A high bound of 4 is stored as the mask 0b11111, one bit for each length from 0 to 4. A
        // high count of 5 likewise gives six bits.
        assertEquals(0b11111, c.getHighBound());     // runs of 2s up to 4 long
        assertEquals(0b111111, c.getHighCount());    // runs of variants up to 5
        // Selecting shows the stored bound as the number 4 again, not as its mask.
        d.onSelect(null);
        assertEquals("4", d.highBoundField.getText());
    }

    @Test
    void limitsEditorStoresAnAmbiguousLimitInMode2() {
        // Mode 2 makes the editor store an AmbiguousLimit under code1002.
        ConditionEditorDialog d = new ConditionEditorDialog(parent, false, fields, "", 1, 2, extra);
        d.lowField.setText("1");
        d.highField.setText("3");
        d.onAccept(null);
        AmbiguousLimit c = (AmbiguousLimit) Quiniela.dataset.getCondition(1, Quiniela.code1002, 0);
        // 1 to 3 sets bits 1, 2 and 3, which gives 0b1110. The untouched counts allow 0 to 3,
        // which gives 0b1111.
        assertEquals(0b1110, c.getLow());     // 1 to 3 variants
        assertEquals(0b1111, c.getHigh());    // any number of Xs among the 3 matches
        assertEquals(0b1111, c.getCount());   // and of 2s
    }

    @Test
    void limitsEditorStoresTheFiguresPickedForAGroupOfVariants() {
        // (1L << 48) - 1 sets the low 48 bits.
        Quiniela.dataset.dcabecera.setAmount((1L << 48) - 1);   // the forecast allows every sign
        ConditionEditorDialog d = new ConditionEditorDialog(parent, false, fields, "", 1, 0, extra);
        // The picker lists the editor's current result rows. Row 1 is the variant with one X and
        // no two.
        BetSelectDialog pick = new BetSelectDialog(d, "", false, 1, 3, d.resultsModel.getValues());
        pick.model.setValueAt(Boolean.TRUE, 1, 0);   // one variant: the X (rows: 0 Xs 1 two, 1 X 0 twos)
        // Saving the pick writes the number of chosen variants, 1, into the editor's count field.
        pick.onSave(null);
        assertEquals("1", d.countField.getText());
        d.onAccept(null);
        FigureBoard b = (FigureBoard) Quiniela.dataset.getCondition(1, Quiniela.code2, 0);
        assertEquals(1, b.getFiguras()[1]);
        assertEquals(1, b.getSolvedCount());
        // The figures go in a FigureBoard under code2, and nothing is stored under code1 for the
        // same group.
        assertEquals(null, Quiniela.dataset.getCondition(1, Quiniela.code1, 0));
        // Reopened on the same group, the editor shows one result row.
        assertEquals(1, new ConditionEditorDialog(parent, false, fields, "", 1, 0, extra).resultsModel.getRowCount());
    }

    @Test
    void relatedPatternEditorStoresEachOrderNumber() {
        ConditionDialog3 d = new ConditionDialog3(parent, "", false, fields, extra, 1, Quiniela.code14);
        d.minField.setText("1");
        d.maxField.setText("2");
        d.onesField.setText("1");
        // Add stores the first entry with bounds 1 and 2. Next moves on to a second entry, and OK
        // stores that entry with bounds 0 and 1 at index 1.
        ConditionDialog3.dispatchAdd(d, null);
        ConditionDialog3.dispatchNext(d, null);
        d.minField.setText("0");
        d.maxField.setText("1");
        ConditionDialog3.dispatchOk(d, null);
        CountedPatternFilter second = (CountedPatternFilter) Quiniela.dataset.getCondition(1, Quiniela.code14, 1);
        assertEquals(1, second.getMaxApariciones());
        assertEquals(2, ((CountedPatternFilter) Quiniela.dataset.getCondition(1, Quiniela.code14, 0)).getMaxApariciones());
    }

    @Test
    void relatedSumEditorStoresEachEntryOverTheSet() {
        // A second group over the same matches gives the sum editor two groups to select. Its
        // condition is stored under group -1.
        Quiniela.dataset.mis_condiciones.getHeaders().add(new Ticket(2, fields, "G2"));
        ConditionsDialog2 d = new ConditionsDialog2(parent, false);
        d.groupBoxes[0].setSelected(true);
        d.groupBoxes[1].setSelected(true);
        d.minField.setText("3");
        ConditionsDialog2.addRecord(d, null);
        ConditionsDialog2.confirm(d, null);
        Schedule s = (Schedule) Quiniela.dataset.getCondition(-1, Quiniela.code34, 0);
        assertEquals(2, s.getLength());
        assertEquals(3, s.getMinBound());
        // The max field is left blank and stored as -1, and only one entry is stored.
        assertEquals(-1, s.getMaxBound());
        assertEquals(null, Quiniela.dataset.getCondition(-1, Quiniela.code34, 1));
    }

    @Test
    void valuationEditorStoresThePointsAndBoundsOfEachEntry() {
        ConditionDialog4 d = new ConditionDialog4(parent, false, fields, "", 1, extra);
        // The value 2 at row 0, column 1 ends up in getSecondary()[0], and 5 at row 2, column 2 in
        // getTertiary()[2]. Columns select the array and rows the index.
        d.cellModel.setValueAt("2", 0, 1);
        d.cellModel.setValueAt("5", 2, 2);
        d.minField.setText("1");
        d.maxField.setText("6");
        // nextEntry stores the first entry. The second, with 1 at row 1, column 0, is stored by
        // save at index 1.
        d.nextEntry(null);
        d.cellModel.setValueAt("1", 1, 0);
        d.save(null);
        ChoiceState first = (ChoiceState) Quiniela.dataset.getCondition(1, Quiniela.code18, 0);
        assertEquals(2, first.getSecondary()[0]);
        assertEquals(5, first.getTertiary()[2]);
        assertEquals(1, first.getScore());
        assertEquals(6, first.getLimit());
        assertEquals(1, ((ChoiceState) Quiniela.dataset.getCondition(1, Quiniela.code18, 1)).getPrimary()[1]);
    }
}
