/*
 * Accepts plain files whose names begin with the prefix and end with the suffix. Both are compared
 * in upper case, so case is ignored, and an empty prefix makes only the suffix count.
 */
package app.booking;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {
	
	String prefix = "";
	String suffix = "";

	public FileNameFilter(String prefix, String suffix) {
		this.prefix = prefix.toUpperCase();
		this.suffix = suffix.toUpperCase();
	}
	
	public boolean accept(File dir, String name) {
		String path = "";
		name = name.toUpperCase();
		// Rebuilds the entry's path with a backslash separator to test whether it is a directory;
		// directories are rejected before any name test.
		path = new StringBuffer(dir.getAbsolutePath()).append("\\").append(name).toString();
		File file = new File(path);
		
		if (file.isDirectory()) 
			return false;
			
		if (prefix.equals("")) {
			return (name.endsWith(suffix));
		}
		else {
			boolean prefijo = name.startsWith(prefix);
			boolean sufijo = name.endsWith(suffix);
			if ((prefijo) && (sufijo)) {
				return true;
			}
		}
		return false;
	}
}
