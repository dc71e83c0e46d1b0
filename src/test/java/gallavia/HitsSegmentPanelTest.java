/*
 * Calls HitsSegmentPanel's private currentRow field and moveSelection method through reflection
 * after a reset. It checks that a down arrow then an up arrow from the last row return in time and
 * leave the row at 14.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/** The hits table of the conditions editors (BoardPanel, ResultPanel). */
class HitsSegmentPanelTest {

    @Test
    void arrowKeysAfterAResetLeaveTheRowAlone() throws Exception {
        Quiniela.columnCount = 14;
        HitsSegmentPanel panel = new HitsSegmentPanel(new String[15][1], new int[14], "", "");
        panel.reset(); // every row free
        Field row = HitsSegmentPanel.class.getDeclaredField("currentRow");
        row.setAccessible(true);
        Method move = HitsSegmentPanel.class.getDeclaredMethod("moveSelection", int.class);
        move.setAccessible(true);
        row.setInt(panel, 14); // the last row
        move.invoke(panel, KeyEvent.VK_DOWN);
        // The call runs on a separate thread and fails after five seconds, so a looping move fails
        // rather than hangs.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> move.invoke(panel, KeyEvent.VK_UP));
        assertEquals(14, row.getInt(panel));
    }
}
