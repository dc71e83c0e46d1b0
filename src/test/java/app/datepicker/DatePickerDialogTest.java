/*
 * Drives the modal date picker from the test thread. Each test starts the dialog on an opener
 * thread and polls the window list until it shows. It then acts on the dialog through the event
 * queue with invokeAndWait. Closing the dialog releases the opener, so joining that thread with a
 * timeout and asserting it has ended proves the dialog closed. getResult then tells how it closed:
 * -1 for cancel and 1 for a pick. The year tests find the YearChooser by a depth-first walk of the
 * component tree and reach its text field and scroll bar by child index.
 */
package app.datepicker;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DatePickerDialogTest {

    // Opens the modal dialog as gallavia's DateEntryDialog does, on its own thread, and waits for it.
    private static DatePickerDialog open(Thread[] opener) throws Exception {
        opener[0] = new Thread(() -> new DatePickerDialog("", "15/03/2020"));
        opener[0].start();
        // Polls up to 100 times at 50 ms apart, so the dialog has about five seconds to appear
        // before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // isShowing passes over dialogs from earlier tests that are closed but still
                // listed by Window.getWindows.
                if (w instanceof DatePickerDialog && w.isShowing()) {
                    return (DatePickerDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("dialog did not open");
    }

    private static YearChooser yearChooser(Component c) {
        if (c instanceof YearChooser) return (YearChooser) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (yearChooser(child) != null) return yearChooser(child);
        return null;
    }

    @Test
    void cancelButtonClosesWithCancelCode() throws Exception {
        Thread[] opener = new Thread[1];
        DatePickerDialog dialog = open(opener);
        // doClick runs on the event thread, as a real click would.
        SwingUtilities.invokeAndWait(() -> dialog.cancelButton.doClick());
        opener[0].join(5000);
        assertFalse(opener[0].isAlive());
        assertEquals(-1, dialog.getResult());
    }

    @Test
    void yearTypedInTheYearChooserPicksAndCloses() throws Exception {
        Thread[] opener = new Thread[1];
        DatePickerDialog dialog = open(opener);
        YearChooser years = yearChooser(dialog);
        // Setting the text alone is expected to commit the year and close the dialog, with no
        // Enter key.
        SwingUtilities.invokeAndWait(() -> ((JTextField) years.getComponent(0)).setText("2001"));
        opener[0].join(5000);
        assertFalse(opener[0].isAlive());
        assertEquals(1, dialog.getResult());
        assertEquals(2001, years.getYear());
    }

    @Test
    void yearArrowPressedPicksTheYearBeforeAndStopsItsRepeatOnClosing() throws Exception {
        Thread[] opener = new Thread[1];
        DatePickerDialog dialog = open(opener);
        YearChooser years = yearChooser(dialog);
        int shown = years.getYear();
        // Child 1 of the chooser is taken as its scroll bar, and the scroll bar's child 0 as the
        // arrow that lowers the year.
        Component down = ((JScrollBar) years.getComponent(1)).getComponent(0);
        SwingUtilities.invokeAndWait(() -> down.dispatchEvent(new MouseEvent(down, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
        opener[0].join(5000);
        assertFalse(opener[0].isAlive());
        assertEquals(1, dialog.getResult());
        // The press starts an auto-repeat, and the sleep outlasts its first delay; a year exactly
        // one less shows the repeat stopped when the dialog closed.
        Thread.sleep(600); // past the repeat's first delay
        assertEquals(shown - 1, years.getYear());
    }
}
