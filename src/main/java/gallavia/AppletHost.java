/*
 * An applet entry point. It builds a string from the code base path, passes it with itself to a
 * new MainFrame, and shows the frame. getSetting reads a named setting from the applet parameters,
 * or from system properties when useSystemProperties is set, and returns the given default when
 * none is found.
 */
package gallavia;

import java.applet.Applet;

public class AppletHost extends Applet {
  boolean useSystemProperties = false;
  MainFrame frame = null;

  //Get a parameter value
  public String getSetting(String key, String def) {
    // A non-null parameter beats the default; system properties are read only when the flag is
    // true.
    return useSystemProperties ? System.getProperty(key, def) :
        (getParameter(key) != null ? getParameter(key) : def);
  }

  //Initialize the applet
  public void init() {
    char chars[] = getCodeBase().getPath().toCharArray();
    String mrl = new String();
    // Every character except '/' is copied and nothing is appended for a slash, so "/a/b/" gives
    // "ab".
    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == '/') {
        if (i != 0 && i != (chars.length-1)) mrl += "";
      } else {
        mrl += chars[i];
      }
    }
    // The frame is created and shown before jbInit runs.
    frame = new MainFrame(this,mrl);
    frame.setVisible(true);
    try  {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
  }
  //Get Applet information
  public String getAppletInfo() {
    return decodeString( "" );
  }
  //Get parameter info
  public String[][] getParameterInfo() {
    // null means the applet describes no parameters.
    return null;
  }

  // XOR-decodes a string with a repeating five-value key.
  private static String decodeString(String in){
  char out[] = in.toCharArray();
  for(int j = 0, n = out.length; j < n; j++){
  int idx = j;
  char chr = out[ idx ];
  switch( j % 5 ){
  case 0: chr ^= '^';break;
  case 1: chr ^= 16;break;
  case 2: chr ^= '<';break;
  case 3: chr ^= '\036';break;
  default: chr ^= '(';break;
  }
  out[ idx ] = chr;
  }
  return new java.lang.String( out );
  }
}
