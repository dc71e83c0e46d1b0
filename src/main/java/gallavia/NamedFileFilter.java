/*
 * File filter that shows directories and files with one exact name, compared ignoring case.
 */
package gallavia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class NamedFileFilter extends FileFilter {

    public NamedFileFilter() {}

    public boolean accept(File f) {
        if (f.isDirectory()) return true;

        String extension = f.getName();

        // The whole file name is compared against the decoded name, not just its extension.
        if (extension.equalsIgnoreCase(xorDecode(""))) return true;
        return false;
    }
    
    //The description of this filter
    public String getDescription() {
        return "";
    }    
    
    
    //decode an XOR-encoded string
    private static String xorDecode(String src) {
        char[] chars = src.toCharArray();
        // Each character is XORed with the key character at its index modulo 5, so the length is
        // unchanged and applying it twice restores the input.
        char[] key = {'5', '\t', 'B', '\u0011', 'R'};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
        }
        return new String(chars);
    }
}
