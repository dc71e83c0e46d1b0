/*
 * Runs actions that end in a modal message box on a worker thread, then closes the box from the
 * test thread and reads its labels. This checks the rename button and the demo entry point.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrameTest {
  @TempDir Path tmp;

  // the message box is modal: the button runs on its own thread and the box is closed here; returns its text
  static String runAndCloseBox(Runnable r) throws Exception {
    boolean closed = false;
    StringBuilder text = new StringBuilder();
    Thread t = new Thread(r);
    t.start();
    // Up to 100 joins of 100 ms each give the box and the worker about ten seconds.
    for (int i = 0; i < 100 && t.isAlive(); i++) {
      for (Window w : Window.getWindows())
        if (w instanceof OptionDialog && w.isShowing()) {
          // Labels are read two levels down in the content pane, so each child there is treated as
          // a container.
          for (Component c : ((OptionDialog) w).getContentPane().getComponents())
            for (Component l : ((Container) c).getComponents())
              if (l instanceof JLabel) text.append(((JLabel) l).getText());
          // Disposing the modal box releases the worker blocked while the box shows.
          w.dispose(); closed = true;
        }
      t.join(100);
    }
    assertFalse(t.isAlive());
    assertTrue(closed, "the message box was shown");
    return text.toString();
  }

  @Test
  void lowerCasesTheFileNamesOfAFolderWithCapitals() throws Exception {
    File folder = new File(tmp.toFile(), "Apuestas");
    assertTrue(folder.mkdir());
    assertTrue(new File(folder, "SEMANA.TXT").createNewFile());
    MainFrame f = new MainFrame();
    // The path field names the folder the rename button works on.
    f.pathField.setText(folder.getPath());
    // One file is renamed, so the box shows 1.
    assertEquals("1", runAndCloseBox(() -> f.renameButton.doClick()).trim(), "the box shows the count");
    assertTrue(new File(folder, "semana.txt").exists());
    // The listing holds only the lower-case name, so the file was renamed, not copied.
    assertEquals("semana.txt", folder.list()[0]);
    f.dispose();
  }

  @Test
  void demoShowsADialogAndAMessageBox() throws Exception {
    runAndCloseBox(() -> DemoApp.main(new String[0]));
    // Every window is disposed so the demo's windows do not linger into other tests.
    for (Window w : Window.getWindows())
      w.dispose();
  }
}
