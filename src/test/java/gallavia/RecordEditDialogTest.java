/*
 * Builds RecordEditDialog with its no-argument constructor on the event dispatch thread. It checks
 * that construction alone leaves the dialog showing, then disposes it there.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RecordEditDialogTest {

    @Test
    void noArgumentConstructorBuildsTheDialog() throws Exception {
        RecordEditDialog[] dialog = new RecordEditDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new RecordEditDialog());
        assertTrue(dialog[0].isShowing());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);
    }
}
