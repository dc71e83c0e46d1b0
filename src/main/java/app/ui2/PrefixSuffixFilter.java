/*
 * A FilenameFilter that accepts regular files whose names end with a suffix and, when a prefix is
 * given, also start with it, comparing case-insensitively. Both patterns are upper-cased once in
 * the constructor. Each candidate name is upper-cased in accept. Directories are always rejected.
 */
package app.ui2;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixSuffixFilter implements FilenameFilter {
    private String suffix;
    private String prefix;

    public PrefixSuffixFilter(String prefix, String suffix) {
        // Null prefix or suffix throws here, so callers must pass empty strings instead.
        this.suffix = suffix.toUpperCase();
        this.prefix = prefix.toUpperCase();
    }

    public boolean accept(File dir, String name) {
        final String emptyString = "";
        boolean startsPrefix = true;
        boolean endsSuffix = true;
        name = name.toUpperCase();
        // The name is the last part of this path, so the endsWith test below acts on the name; for
        // example prefix LOG and suffix .TXT accept log1.txt but not log1.txt.bak.
        String filePathName = dir.getAbsolutePath() + "\\" + name;
        File f = new File(filePathName);
        String compareTo = f.getAbsolutePath();
        String fb = dir.getAbsolutePath();

        // The directory test uses the upper-cased name joined with a backslash, so it depends on
        // that path resolving to the entry on the host file system.
        if (f.isDirectory()) return false;
        if (prefix.equals(emptyString)) {
            if (filePathName.endsWith(suffix)) return true;
        } else {
            startsPrefix = name.startsWith(prefix);
            endsSuffix = filePathName.endsWith(suffix);
            if (startsPrefix && endsSuffix) return true;
        }

        return false;
    }
}
