/*
 * Starts the example program on the event thread, finds the frame it shows, and sends that frame a
 * window-closing event to check that it is disposed.
 */
package board;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PuzzleTableTest {
  // closing the example's frame disposes it, so the program ends
  @Test
  void closingTheFrameDisposesIt() throws Exception {
    SwingUtilities.invokeAndWait(() -> PuzzleTable.main(new String[0]));
    JFrame frame = null;
    // main does not return its frame, so the test scans all frames. It matches only a showing
    // JFrame whose content pane holds a single PuzzleTable.
    for (Frame f : Frame.getFrames())
      if (f instanceof JFrame && f.isShowing() && ((JFrame) f).getContentPane().getComponentCount() == 1
          && ((JFrame) f).getContentPane().getComponent(0) instanceof PuzzleTable)
        frame = (JFrame) f;
    assertNotNull(frame);
    JFrame shown = frame;
    // The event is dispatched on the event thread, so the frame's close handling finishes before
    // isDisplayable is checked.
    SwingUtilities.invokeAndWait(() -> shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING)));
    assertFalse(frame.isDisplayable());
  }
}
