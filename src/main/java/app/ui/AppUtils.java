/*
 * Static helpers shared by the UI. They hold a title, an applet context and a base path, show
 * message and confirmation dialogs through OptionDialog, find resources next to a lazily loaded
 * class, and open addresses with an OS-dependent command. The base path from setBaseFromUrl or
 * setBasePath is read by openUrl, and the class cached by getResourceUrl serves every later
 * resource lookup.
 */
package app.ui;

import app.ui2.OptionDialog;

import java.applet.AppletContext;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class AppUtils {
  static int codeA = 0;
  static int codeB = 1;
  static int codeC = 2;
  static int codeD = 3;
  static int codeE = 4;
  static int codeF = 5;
  static int codeG = 6;
  static int codeH = 7;
  static int codeI = 8;
  static int codeJ = 9;
  static int codeK = 10;
  static int codeL = 11;
  static int codeM = 12;
  public static int COLUMNAS_BASE = 13;
  public static int COLUMNAS_BASE_mas10 = 16;
  public static int ACIERTOS_GRUPOS = 14;
  public static int ACIERTOS_GRUPOS_mas20 = 15;

  public static int ACIERTOS_RELACIONADOS = 17;
  public static int YES_OPTION = 1;
  public static int NO_OPTION = 2;
  /**
   * Nine entries: a single space, then eight strings built by onUnknownFormat when the class is
   * loaded.
   */
  public static String[] textos_origen = {" ", onUnknownFormat( "" ),
    onUnknownFormat( "" ), onUnknownFormat( "" ),
    onUnknownFormat( "" ), onUnknownFormat( "" ),
    onUnknownFormat( "" ),
    onUnknownFormat( "" ), onUnknownFormat( "" )
  };

  static String defaultLabel() {
    return onUnknownFormat( "" );
  }
  private static String title = "";
  public static AppletContext contexto = null;

  static char fileSeparator() {
    String key = onUnknownFormat( "" );
    // Falls back to the platform separator when the key has no characters. Otherwise it takes the
    // first character of that system property, which throws if the property is unset or empty.
    return key.length() == 0 ? java.io.File.separatorChar : System.getProperty( key ).charAt( 0 );
  }

  protected static String getTitle() {
    return title;
  }

  public static void setTitle( String title ) {
    AppUtils.title = title;
  }

  public static void setContext( AppletContext appletContext ) {
    contexto = appletContext;
  }

  private static String basePath = "";

  /**
   * Appends to the current basePath rather than replacing it, so repeated calls add up. For a path
   * "/a/b/", only 'a' and 'b' are copied, because the slash branch adds nothing.
   */
  public static void setBaseFromUrl( URL url ) {
    char[] c = url.getPath().toCharArray();

    for( int i = 0; i < c.length; i++ ) {
      if( c[i] == '/' ) {
        if( i != 0 && i != c.length - 1 )
          basePath += "";
      } else
        basePath += c[i];
    }
    basePath += onUnknownFormat( "" );
  }

  public static void setBasePath( String base ) {
    basePath = base + onUnknownFormat( "" );
  }

  // joins the normalized base folder and the file
  public static String joinPath( String base, String file ) {
    String folder = "", path = base;

    if( path.length() == 0 && file.length() == 0 )
      return "";
    // Normalizing as a container gives the base a trailing separator, so file is joined directly
    // after it.
    path = normalizePath( base, true );
    return path + file;
  }

  private static String normalizePath( String path, boolean isContainer ) {
    // should be generalize to check for all known separators and replace them by the correct one.
    String norm = path;

    // Both slash kinds become the one separator, so "x\y/z" ends up with a single kind throughout.
    norm = norm.replace( '\\', fileSeparator() );
    norm = norm.replace( '/', fileSeparator() );
    if( norm.indexOf( "" + fileSeparator() ) == -1 )
      norm = insertSeparator( norm );
    // Adds the separator only when it is missing, so "dir" and "dir" plus a separator normalize to
    // the same result.
    if( isContainer && norm.charAt( norm.length() - 1 ) != fileSeparator() )
      norm += fileSeparator();
    return norm;
  }

  private static String insertSeparator( String path ) {
    // inserts a separator after the first occurrence of a marker
    String var = path, partA = "", partB = "";

    partA = var.substring( 0, var.indexOf( "" ) + 1 );
    partB = var.substring( var.indexOf( "" ) + 1 );
    return partA + fileSeparator() + partB;
  }

  public static void showMessage( Dialog parent, String title, String msg ) {
    new OptionDialog( parent, title, msg, true ).showInfo();
  }

  public static void showMessage( Frame parent, String title, String msg ) {
    new OptionDialog( parent, title, msg, true ).showInfo();
  }

  public static void showMessage( String title, String msg ) {
    // The cast selects the Frame constructor, since a bare null would match both the Dialog and
    // Frame overloads.
    new OptionDialog( ( Frame )null, title, msg, true ).showInfo();
  }

  public static int askOption( Dialog parent, String title, String msg ) {
    OptionDialog newDialog;

    newDialog = new OptionDialog( parent, title, msg, true );
    newDialog.showConfirm();
    // Reads the dialog's field after showConfirm returns and passes it on as the answer.
    return newDialog.opcion_cierre;
  }

  public static int askOption( Frame parent, String title, String msg ) {
    OptionDialog newDialog;

    newDialog = new OptionDialog( parent, title, msg, true );
    newDialog.showConfirm();
    return newDialog.opcion_cierre;
  }

  public static int askOption( String title, String msg ) {
    OptionDialog newDialog;

    newDialog = new OptionDialog( ( Frame )null, title, msg, true );
    newDialog.showConfirm();
    return newDialog.opcion_cierre;
  }

  /**
   * Cached by the first getResourceUrl call and reused afterwards.
   */
  static Class appClass;

  public static URL getResourceUrl( String resName ) {
    URL adress;

    if( appClass == null )
      appClass = AppUtils.loadClass( onUnknownFormat( "" ) );
    // Resources are resolved relative to appClass, and the name is lowercased, so lookups ignore
    // the caller's case.
    adress = appClass.getResource(
              onUnknownFormat( "" ) + resName.toLowerCase() );
    return adress;
  }

  // covertir en un imageicon para mostrarlo
  public static ImageIcon loadIcon( String resourceName ) {
    URL adress;

    adress = getResourceUrl( resourceName.toLowerCase() );
    // A missing resource yields an empty ImageIcon rather than null.
    return adress == null ? new ImageIcon() : new ImageIcon( adress );
  }

  public static void openUrl( String address ) {
    URL u;
    String path = onUnknownFormat( "" ) + basePath + address;
    try {
      // The URL is built only to reject malformed input; on failure the message and path are
      // printed and no browser starts.
      u = new URL( path ); // only validates it's url
      launchBrowser( path );
    } catch( MalformedURLException e ) {
      System.out.println( e.getMessage() );
      System.out.println( onUnknownFormat( "" ) + path );
    }
  }

  // runs an OS-dependent command for the address
  public static void launchBrowser( String url ) {
    String os = System.getProperty( onUnknownFormat( "" ) );

    try {
      // The command prefix is picked by how the system property starts. Other values only print
      // the address, and exec failures are printed rather than rethrown.
      if( os.startsWith( onUnknownFormat( "" ) ) )
        Runtime.getRuntime().exec( onUnknownFormat( "" ) + url );
      else if( os.startsWith( onUnknownFormat( "" ) ) )
        Runtime.getRuntime().exec( onUnknownFormat( "" ) + url );
      else {
        System.out.println( onUnknownFormat( "" )
                            + url );
      }
    } catch( IOException exc ) {
      System.out.println( onUnknownFormat( "" ) + url );
      exc.printStackTrace();
    }
  }

  static Class loadClass( String name ) {
    // An empty name means AppUtils itself; a missing class becomes an unchecked
    // NoClassDefFoundError.
    if( name.length() == 0 )
      return AppUtils.class;
    try {

      return Class.forName( name );
    } catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

  private static String onUnknownFormat( String a ) {
    char[] o = a.toCharArray();
    int l = o.length;
    // Each character is XORed with one of five keys chosen by index mod 5; index 7, for example,
    // uses the third key. Length is unchanged, and applying it twice restores the input.
    for( int i=0; i<l; i++ ) {
      switch( i%5 ) {
        case 0: o[i] = (char)(o[i]^126); break;
        case 1: o[i] = (char)(o[i]^23); break;
        case 2: o[i] = (char)(o[i]^98); break;
        case 3: o[i] = (char)(o[i]^43); break;
        default: o[i] = (char)(o[i]^13); break;
      }
    }
    return new String(o);
  }


}
