/*
 * File chooser that records the approved file's absolute path in selectedPath before it finishes
 * approval.
 */
package gallavia;

import javax.swing.JFileChooser;

public class FilePathChooser extends JFileChooser {
	String selectedPath = new String();
    public void approveSelection(){
    	selectedPath = getSelectedFile().getAbsolutePath();
    	super.approveSelection();	    	
    }
}
