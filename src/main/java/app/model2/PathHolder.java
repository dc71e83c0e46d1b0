package app.model2;

/**
 * Holder de ruta a configuración.
 *
 */
public class PathHolder
{

  protected static String path = "";

  public static void setPath(String path)
  {
    PathHolder.path = path;
  }

  protected static String getPath()
  {
    return path;
  }
}
