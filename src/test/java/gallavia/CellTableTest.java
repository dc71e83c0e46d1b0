package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CellTableTest {

    // the target-based editor's bound is what the other rows leave of the target; their values' spaces do not count
    @Test
    void targetEditorBoundsTheRowByWhatTheOtherRowsLeave() {
        ValueListModel model = new ValueListModel(1, true, true);
        model.addValue(" 3");
        model.addValue("4 ");
        model.addValue("");
        model.addValue("  ");
        CellTable table = new CellTable(model, true, true, false, null);
        table.setRanges(new int[][] {{0, 0, 0, 0}, {9, 9, 9, 9}});
        table.setTarget(10);
        assertEquals(3, ((IntValueCellEditor) table.getCellEditor(2, 0)).textField.threshold);
    }
}
