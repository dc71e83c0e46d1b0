/*
 * A file chooser tied to a MainFrame that saves the approved file's absolute path in selectedPath
 * before normal approval proceeds.
 */
package app.ui2;

import javax.swing.JFileChooser;

public class TrackingFileChooser extends JFileChooser {

    private final MainFrame owner;

    String selectedPath;

    public TrackingFileChooser( MainFrame vprincipal ) {
        owner = vprincipal;
        selectedPath = new String();
    }

    public void approveSelection() {

        selectedPath = getSelectedFile().getAbsolutePath();

        super.approveSelection();

    }
}
