/*
 * Builds a one-row dataset with two conditions, a code27 piece in subgroup 0 and a code26 tile
 * grid in subgroup 1, and opens the prediction dialog over it. It then deletes subgroup 1 through
 * the dialog and checks that only the tile grid is gone, while the piece keeps its row of 3.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import app.pattern.Cell;
import app.pattern.GroupList;
import app.pattern.Piece;
import app.pattern.Table;
import app.pattern.Ticket;
import app.pattern.TileGrid;

/** The subgroup editor, opened as ListPanel opens it, shows each subgroup's matches and deletes a subgroup's conditions. */
class SubgroupEditorTest {
    @Test
    void deletingASubgroupRemovesOnlyItsConditions() throws Exception {
        int[] fields = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Quiniela.dataset is static state that the dialog reads, so it must be filled before the
        // dialog is built. The fresh temporary directory keeps each run's table files apart.
        Quiniela.dataset = new Table("sub", Files.createTempDirectory("sg").toString());
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, fields, "G1"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        Quiniela.dataset.addCondition(new Piece(1, Quiniela.code27, 0, 0, 3, 0, 0, new Cell[0]));
        TileGrid tiles = new TileGrid(1, Quiniela.code26, 0);
        tiles.setMaxNumbers(1);
        tiles.setStreets(4);
        Quiniela.dataset.addCondition(tiles);
        JDialog parent = new JDialog();
        PredictionDialog2 d = new PredictionDialog2(parent, false, fields, "", 1, new String[Quiniela.columnCount][2]);
        assertTrue(d.matchBoxes[0].isSelected() && d.matchBoxes[1].isSelected() && !d.matchBoxes[2].isSelected());
        // onDeleteRow takes the subgroup from subgroupField, so the text has to be set before the
        // call. The event argument is passed as null.
        d.subgroupField.setText("1");
        d.onDeleteRow(null);
        assertNull(Quiniela.dataset.getValueAt(1, Quiniela.code26, 1, 0));
        // The code27 piece in subgroup 0 still answers with its row of 3, so the delete reached
        // only subgroup 1.
        assertEquals(3, ((Piece) Quiniela.dataset.getValueAt(1, Quiniela.code27, 0, 0)).getRow());
        d.dispose();
        parent.dispose();
    }
}
