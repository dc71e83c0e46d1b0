/*
 * Keeps program-wide settings as mutable statics that the other classes read and write. These
 * include the server, login and log path strings, the category labels, a saved amount, an applet
 * context and maxColumns, which sets the width of every column array. BetSlip2.readState
 * overwrites savedAmount and maxColumns, so loading a slip changes the width used by later Ticket
 * and BetColumn work. The path helpers assemble strings. appendUrlPath and setPath fill a private
 * buffer, while joinPaths rewrites a directory to one separator style and appends a file name.
 * Each constant string is produced by the class's own position-keyed XOR decode.
 */
package app.pattern;

import java.applet.AppletContext;
import java.net.URL;

public class AppConfig {
    
    static String serverHost = new String(decode(""));
    static String serverPath = new String(decode(""));
    static String loginPath = decode("");
    static String logPath = decode("");

    private static String basePath = "";

    public static AppletContext contexto = null;

    private static String pathBuffer = "";


    /**
     * Replaced by BetSlip2.readState with the amount of the slip just read.
     */
    static long savedAmount = 0L;

    /**
     * Read by Ticket and BetColumn to size arrays and bound loops. BetSlip2 copies it into a new
     * slip's status and readState sets it back from the stored status, so it can change at
     * runtime.
     */
    static int maxColumns = 14;

    public int T_PRONOSTICO = 1;
    public int T_GRUPO = 2;
    public int T_VARIANTES = 3;
    public int T_FIGURAS = 4;      


    static int CODE_1 = 1;
    static int CODE_2 = 2;
    static int CODE_3 = 3;
    static int CODE_4 = 4;
    static int CODE_5 = 5;
    static int CODE_6 = 6;
    static int CODE_7 = 7;
    static int CODE_8 = 8;
    static int CODE_9 = 9;
    static int CODE_10 = 10;
    static int CODE_11 = 11; 
    static int CODE_12 = 12;
    static int CODE_13 = 13;
    static int CODE_14 = 14;
    static int CODE_15 = 15;
    static int CODE_16 = 16;
    static int CODE_17 = 17;
    static int CODE_18 = 18;
    static int CODE_19 = 19;
    static int CODE_20 = 20;
    static int CODE_21 = 21;
    static int CODE_22 = 22;
    static int CODE_23 = 23;
    static int CODE_24 = 24;
    static int CODE_25 = 25;

    static int CODE_26 = 26;
    static int CODE_27 = 27;
    static int CODE_28 = 28;
    static int CODE_29 = 29;
    static int CODE_30 = 30;

    static int CODE_31 = 31;
    static int CODE_32 = 32;

    static int CODE_33 = 33;

    static int CODE_34 = 34;

    static int CODE_35 = 35;

    static int CODE_1001 = 1001;
    static int CODE_1002 = 1002;
    static int CODE_1010 = 1010;
    static int CODE_1003 = 1003;
    static int CODE_1013 = 1013;
    static int CODE_1014 = 1014;
    
    /**
     * Has eleven entries. BetSlip2.getCategoryName indexes it by category, so a category outside
     * 0..10 throws ArrayIndexOutOfBoundsException.
     */
    static String[] labels = {" ",
                               decode(""),
                               decode(""),
                               decode(""),
                               decode(""),
                               decode(""),
                               decode(""),
                               decode(""),
                               decode(""),
                               decode(""),
                               decode("")
                              };


    /**
     * Takes the separator from the platform's File.separatorChar when the decoded key has length
     * zero. Otherwise it uses the first character of the system property with that name.
     */
    static char getSeparatorChar() {

        String key = decode("");
        return key.length() == 0 ? java.io.File.separatorChar
               : System.getProperty(key).charAt(0);
    }
    
    
    protected static String getBasePath() {

        return basePath;
    }


    public static void setBasePath(String value) {

        basePath = value;
    }

    
    public static void setContext(AppletContext context) {

        contexto = context;
    }    
    

    /**
     * Appends to pathBuffer and never clears it, unlike setPath, so repeated calls accumulate.
     * Each non-slash character of the URL path is copied. A slash in the first or last position is
     * dropped, and interior slashes take the branch below. A decoded suffix is then added.
     */
    public static void appendUrlPath(URL url) {

        char separator = '/';

        char[] chars = url.getPath().toCharArray();
                
        for (int i = 0; i < chars.length; i++) {
            
            if (chars[i] == separator) {
                
                if (i != 0 && i != (chars.length-1)) {

                   pathBuffer += "" ;
                }
                
            } else {

                pathBuffer += chars[i];
            }
        }


        pathBuffer += decode("");        
        
    }



    /**
     * Replaces the whole buffer with the name plus the decoded suffix, discarding anything
     * appendUrlPath built up.
     */
    public static void setPath(String name) {

        pathBuffer = name + decode("");        
        
    }




    /**
     * Returns at once when both parts are empty. Otherwise the directory is normalized with a
     * trailing separator forced on, then the name is appended. With '/' as the separator,
     * ("data\\sub", "f.txt") becomes "data/sub/" + "f.txt" = "data/sub/f.txt".
     */
    public static String joinPaths(String dir, String name) {

        if (dir.length() == 0 && name.length() == 0) {

            return "";
        }

        String message = "";        
        message = normalizePath(dir, true);
        message += name;
        return message;
    }
    


    /**
     * With checkEnding set, the last character is read, so the path must be non-empty at that
     * point.
     */
    private static String normalizePath(String path, boolean checkEnding) {

        // Both replacements are needed so that input mixing backslashes and slashes ends up with a
        // single separator kind.
        path = path.replace('\\', getSeparatorChar());
        path = path.replace('/', getSeparatorChar());


        // A path with no separator at all is split by insertSeparator so that it contains one
        // before the ending check.
        if (path.indexOf("" + getSeparatorChar()) == -1) {

            path = insertSeparator(path);
        }


        if (checkEnding && path.charAt(path.length()-1) != getSeparatorChar()) {

            path += getSeparatorChar();
        }

        return path;
        
    }



    private static String insertSeparator(String path) {

        String before = path.substring(0, path.indexOf("") + 1);
        String after = path.substring(path.indexOf("") + 1);

        return before + getSeparatorChar() + after;
        
    }

    

    /**
     * XORs each character with one of five keys chosen by its position mod 5, so the output has
     * the input's length. Running it twice with the same keys restores the input.
     */
    private static String decode(String message) {

        int x = '~';
        int y = '\r';
        int z = '\b';
        int w = ',';
        int offset;


        char[] buf = message.toCharArray();

        for (int i = 0, len = buf.length; i < len; i++) {

            switch(i%5) {

            case 0:
                offset = x;
                break;

            case 1:
                offset = y;
                break;
                
            case 2:
                offset = z;
                break;

            case 3:
                offset = w;
                break;

            default:
                offset = 'C';
            }

            buf[i] = (char)(buf[i] ^ offset);

        }

        return new String(buf);
    }


}
