/*
 * Supplies the names a file chooser shows, shortening those that contain the program's caption.
 */
package gallavia;

import java.io.File;

import javax.swing.filechooser.FileView;

public class FileNameView extends FileView {
    
    public String getName(File f) {
        String name = f.getName();
        // A root has an empty name, so its path is shown instead.
        if (name.equals("")) name = f.getPath();

        // hide the program's file suffix in the shown name
        String filter=Quiniela.caption;
        int i = name.indexOf(filter);
        // Cuts only when the caption is past the first character and not at the last; the kept
        // part is lowercased.
        if (i>0 &&  i<name.length()-1)    
        { 
            name = name.substring(0, i).toLowerCase();            
            return name;
        }
        
        return name;
    }
};
