/*
 * Static helpers build file paths and format dates for the file stores and exporters in this
 * package.
 */
package app.data;

import java.text.SimpleDateFormat;

public class PathUtil {
    
    final int limitLarge = 500;
    final int limitMedium = 300;
    final int limitSmall = 100;            
    final int codeOne = 1;                                            
    final int codeA = 2;
    final int codeB = 3;
    final int codeC = 4;
    final int codeD = 6;
    final int codeE = 7;
    final int codeF = 2;
	
	/**
	 * Uses the platform separator when the decoded property name is empty, and otherwise the first
	 * character of the system property with that name.
	 */
	static char fileSeparator(){
    	return xorDecode("").isEmpty() ? java.io.File.separatorChar : System.getProperty(xorDecode("")).charAt(0);
    }
    
    /**
     * Both arguments must be non-null. Returns an empty string when both are empty; otherwise the
     * directory is normalized to end in a separator and File is appended, so with '/' as
     * separator, a\b and f.dat give a/b/f.dat.
     */
    public static String joinPath(String Directory, String File){
    	String Final = "";
    	
    	if(Directory.length() == 0 && File.length() == 0)
    		return Final;
    	
    	Directory = normalizePath(Directory, true);
    	Final = Directory + File;
    		
    	return Final;
    }
    
    public static String formatDate(java.util.Date dDate){
    	String sPattern;
    	
    	sPattern = xorDecode("");
    	// A new formatter is made on every call, so concurrent callers never share one;
    	// SimpleDateFormat is not thread-safe.
    	SimpleDateFormat sdFormat = new SimpleDateFormat(sPattern);
    	String sResult = sdFormat.format(dDate);
    	
    	return sResult;
    }
    
    private static String normalizePath(String Path, boolean dir)
    {
    	// Backslashes and forward slashes are both turned into the separator, so paths written in
    	// either style work.
    	String sRet = Path.replace('\\', fileSeparator()).replace('/', fileSeparator());
    	if(!(sRet.indexOf( fileSeparator() + "") != -1))
    		sRet = insertSeparator(sRet);
    	if(dir && sRet.charAt(sRet.length() - 1) != fileSeparator())
    		sRet = sRet + fileSeparator();
    	return sRet;
    }
    
    private static String insertSeparator(String sFil){
    	int i;
    	String sOutput;
    	
    	i = sFil.indexOf("");
    	
    	sOutput = sFil.substring(0, i+1);
    	sOutput = sOutput + fileSeparator() + sFil.substring(i+1);
    	return sOutput;
    }
    private static String xorDecode(String s) {
        final String key = "V\f::(";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }

}
