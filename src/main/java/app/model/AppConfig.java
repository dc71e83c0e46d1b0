/*
 * Holds settings shared through static fields by the model classes: a prefix and path set by
 * callers, an applet context, a bit count and stamp that SessionState.readFrom overwrites, and a
 * table of kind names read by SessionState.getKindName. Text values are built at class load by
 * decode, which XORs characters with a repeating five-character key. The path helpers turn both
 * slash styles into a separator character read from a system property.
 */
package app.model;

import java.applet.AppletContext;
import java.net.URL;

public class AppConfig {
  
  
  static String titleText = new String(decode("")), subtitleText = new String(decode("")), footerText = decode(""), captionText = decode("");
  
  private static String prefix = "";

  public static AppletContext contexto = null;
  
  private static String path = "";
  
  static long lastStamp = 0;
  
  /**
   * Sets how many mask bits Selection.toBits and setBits use, and is the default level of a new
   * SessionState; SessionState.readFrom replaces it with the stored level, which changes how
   * existing Selection masks convert afterwards.
   */
  static int BIT_COUNT = 14;
  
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

  /**
   * SessionState.getKindName indexes this array with its kind, so a kind outside 0 to 10 throws
   * ArrayIndexOutOfBoundsException.
   */
  static String[] NAMES = new String[11];
  static {
     NAMES[0] = " "; 
     NAMES[1] = decode(""); 
     NAMES[2] = decode(""); 
     NAMES[3] = decode(""); 
     NAMES[4] = decode(""); 
     NAMES[5] = decode(""); 
     NAMES[6] = decode(""); 
     NAMES[7] = decode(""); 
     NAMES[8] = decode(""); 
     NAMES[9] = decode("");
     NAMES[10] = decode(""); 
  }
  
  static char separatorChar() { return System.getProperty(decode("")).charAt(0); }
  
  
  protected static String getPrefix() {
    return prefix;
  }
  
  public static void setPrefix(String value) {
    prefix = value;
  }

  public static void setAppletContext(AppletContext ctx) {
    contexto = ctx;
  }
  
  public static void setPathFromUrl(URL u) {
    char[] chars = u.getPath().toCharArray();
    for(int i=0;i<chars.length;i++) {
      if (chars[i]=='/') {
        if (i==0 || i==chars.length-1) { }
        else path += "";
      }
      else path += chars[i];
    }
    path += decode("");
  } 

  public static void setPath(String s) {
    path = s + decode("");
  } 

  /**
   * Returns an empty string only when both parts are empty; otherwise s1 is normalized to end with
   * a separator and s2 is appended unchanged.
   */
  public static String joinPath(String s1, String s2) {
    if (s1.length()==0 && s2.length()==0) return "";
    String s = normalizePath(s1, true);
    return s + s2;
    }

  /**
   * Backslashes and forward slashes both become the separator character; when b is true a
   * separator is appended unless one already ends the string.
   */
  private static String normalizePath(String s, boolean b) {
        String sout = s.replace('\\',separatorChar());
        sout = sout.replace('/',separatorChar());
        if (sout.indexOf(""+separatorChar())==-1) {
          sout = insertSeparator(sout);
         }
        if (b && sout.charAt(sout.length()-1)!=separatorChar()) sout = sout + separatorChar();
        return sout;
      }
  
   private static String insertSeparator(String s) {
        String sout = s;
        int M = sout.indexOf("") + 1;
        String s1 = sout.substring(0, M), s2 = sout.substring(M);
        return s1 + separatorChar() + s2;
       }
 
   /**
    * Each character is XORed with one of five key characters chosen by its position modulo 5, so
    * position 7 uses the third key; applying it twice restores the input.
    */
   private static String decode(String s) {
     char[] chars = s.toCharArray();
     for(int i=0;i<chars.length;i++) {
      switch (i%5) {
       case 0: chars[i] ^= '~'; break;
       case 1: chars[i] ^= 'F'; break;
       case 2: chars[i] ^= '}'; break;
       case 3: chars[i] ^= '\u0015'; break;
       default: chars[i] ^= '{'; break;
      }      
     }
     return new String(chars);
 }
  
}
