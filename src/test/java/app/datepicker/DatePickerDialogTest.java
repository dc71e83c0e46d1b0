package app.datepicker;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DatePickerDialogTest {

    // Opens the modal dialog as gallavia's DateEntryDialog does, on its own thread, and waits for it.
    private static DatePickerDialog open(Thread[] opener) throws Exception {
        opener[0] = new Thread(() -> new DatePickerDialog("", "15/03/2020"));
        opener[0].start();
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DatePickerDialog && w.isShowing()) {
                    return (DatePickerDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("dialog did not open");
    }

    @Test
    void clearButtonClosesWithClearCode() throws Exception {
        Thread[] opener = new Thread[1];
        DatePickerDialog dialog = open(opener);
        SwingUtilities.invokeAndWait(() -> dialog.cancelButton.doClick());
        opener[0].join(5000);
        assertFalse(opener[0].isAlive());
        assertEquals(-1, dialog.getResult());
    }

    @Test
    void dayClickReportsThePickedDay() throws Exception {
        List<Object> reported = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            DayChooser chooser = new DayChooser(null);
            chooser.setYear(2021);
            chooser.setMonth(0);
            chooser.setDay(31);
            chooser.setMonth(1);
            assertEquals(28, chooser.getDay());
            chooser.addPropertyChangeListener(DatePanel.decipher(""), e -> reported.add(e.getNewValue()));
            for (java.awt.Component c : chooser.getComponents()) {
                if (c instanceof JButton && !(c instanceof NoFocusButton) && "10".equals(((JButton) c).getText())) {
                    ((JButton) c).doClick();
                    ((JButton) c).doClick();
                }
            }
            assertEquals(10, chooser.getDay());
        });
        assertEquals(List.of(10, 10), reported);
    }
}
