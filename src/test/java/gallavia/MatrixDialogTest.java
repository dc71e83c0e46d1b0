/*
 * Checks that clicking the matrix dialog's cancel button disposes it, leaving it no longer
 * displayable.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MatrixDialogTest {

    @Test
    void cancelButtonClosesTheDialog() throws Exception {
        // A one-element array lets the lambda on the event thread hand the dialog back to the test
        // thread.
        MatrixDialog[] dialog = new MatrixDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new MatrixDialog();
            dialog[0].cancelButton.doClick();
        });
        try {
            assertFalse(dialog[0].isDisplayable());
        } finally {
            SwingUtilities.invokeAndWait(dialog[0]::dispose);
        }
    }
}
