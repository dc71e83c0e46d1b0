/*
 * Opens a progress dialog while Quiniela.directory is empty and checks that its window-opened
 * handler disposes it instead of loading. Header and directory are saved first and restored in
 * finally.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MatrixProgressDialogTest {

    @Test
    void openingWithoutAFolderClosesTheDialogAndLoadsNothing() throws Exception {
        String header = Quiniela.header, directory = Quiniela.directory;
        Quiniela.header = "h";
        Quiniela.directory = "";
        MatrixProgressDialog[] dialog = new MatrixProgressDialog[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                dialog[0] = new MatrixProgressDialog(null, "", false, 13);
                dialog[0].pack();
                // The handler is called directly with a null event because the dialog is never
                // shown. pack has already made the dialog displayable, so the assertion shows that
                // the handler disposed it.
                dialog[0].onWindowOpened(null);
            });
            assertFalse(dialog[0].isDisplayable());
        } finally {
            Quiniela.header = header;
            Quiniela.directory = directory;
            // The array slot is still null if construction threw, so dispose runs only when a
            // dialog exists.
            if (dialog[0] != null) SwingUtilities.invokeAndWait(dialog[0]::dispose);
        }
    }
}
