/*
 * File chooser filter that shows directories and files whose extension equals the configured one.
 */
package gallavia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {

    /**
     * Static, so every instance shares it and each constructor call changes the extension for all
     * filters.
     */
    static String extension = "";

    public boolean accept(File f) {
        if(f.isDirectory()) {
            return true;
        }

        String extension = "";        
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // A leading or trailing dot gives no extension. Only the file's part is lowercased, so
        // with "txt" the name "A.TXT" matches, but a configured "TXT" never does.
        if (i>0 &&  i<s.length()-1) 
        {
            if (this.extension.indexOf('.')>-1)
            { extension = s.substring(i).toLowerCase();
            }
            else
            { extension = s.substring(i+1).toLowerCase();
            }
                        
                if( extension.equals(this.extension))
                { return true;
                } 
 
                else
                {
                    return false;
                }
        }
        return false;
    }

    public ExtensionFileFilter(String ext)
    {
        this.extension = ext;
    }
    public String getDescription() {
        return "*" + this.extension ; 
    }
}
