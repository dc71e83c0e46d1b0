/*
 * Keeps the same shared static layout and paging values as BoardSettings, but in its own separate
 * static fields, with its own defaults and its own character key. All instances of this class
 * still share columns, record count, page size, offset, size, spacing, margin and flags, while
 * start and end times belong to each instance. The id constructor lazily opens and caches a
 * database connection, resets the paging fields, then takes page size, columns and total records
 * from a stored row when one exists. The default paging values here are 31 records in pages of 8,
 * starting at offset 1.
 */
package app.model2;

import app.db.ConnectionManager;
import app.db.DbConnection;
import app.db.Settings;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BoardSettingsAlt
{

  public BoardSettingsAlt()
  {
    applyDefaults();
  }


  /**
   * The first call hands PathHolder's current path to Settings before creating the connection
   * manager, so that path must be set before the first lookup; later calls reuse the static
   * manager and connection.
   */
  public BoardSettingsAlt(int id)
  {

    if (manager == null)
    {

      Settings.setDirectory(PathHolder.getPath());
      manager = new ConnectionManager(decrypt(""));
      connection = manager.conexionServidor;
    }

    ResultSet r=null;

    try
    {
      // The statement text is the decrypt result with the id's decimal digits appended.
      String s = new String(decrypt("") + id);
      connection.sentencia.execute(s);
      r = connection.sentencia.getResultSet();

      // base defaults first; a stored row replaces page size, columns and total records
      applyBaseDefaults();

      // Without a matching row the base defaults remain. Width, height, spacing and margin are not
      // assigned here and keep earlier values, or zero.
      if(r.next())
      {
        setPageSize(r.getInt(decrypt("")));
        setColumns(r.getInt(""));
        setTotalRecords(r.getInt(""));
      }
    }
    catch (SQLException e)
    {
      // A failure during execute skips applyBaseDefaults, so the shared fields keep their previous
      // values; the message is printed and construction completes.
      System.out.println(e.getMessage());


    }

  }

  public int getColumns()
  {
    return columns;
  }

  public int getTotalRecords()
  {
    return totalRecords;
  }

  public int getPageSize()
  {
    return pageSize;
  }

  public int getOffset()
  {
    return offset;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public int getPageCount()
  {
    // With the defaults, 31 / 8 = 3 and 3 + 1 = 4 pages; 32 records gives 4 + 1 = 5. A page size
    // of zero throws ArithmeticException.
    return totalRecords / pageSize + 1;
  }

  public int getSpacing()
  {
    return spacing;
  }

  public int getMargin()
  {
    return margin;
  }

  public long getStartTime()
  {
    return startTime;
  }

  public long getEndTime()
  {
    return endTime;
  }

  public boolean isActive()
  {
    return active;
  }

  public boolean isLocked()
  {
    return locked;
  }

  public void setColumns(int i)
  {
    columns = i;
  }

  public void setTotalRecords(int i)
  {
    totalRecords = i;
  }

  public void setPageSize(int i)
  {
    pageSize = i;
  }

  public void setOffset(int i)
  {
    offset = i;
  }

  public void setWidth(int i)
  {
    width = i;
  }

  public void setHeight(int i)
  {
    height = i;
  }

  public void setActive(boolean flag)
  {
    active = flag;
  }

  public void setLocked(boolean flag)
  {
    locked = flag;
  }

  public void setSpacing(int i)
  {
    spacing = i;
  }

  public void setMargin(int i)
  {
    margin = i;
  }

  public void setStartTime(long l)
  {
    startTime = l;
  }

  public void setEndTime(long l)
  {
    endTime = l;
  }

  /**
   * totalRecords and pageSize are each assigned twice, and the later values win, leaving 31 and 8.
   * Since the fields are static, this resets them for every instance.
   */
  private void applyDefaults()
  {
    columns = 6;
    totalRecords = 49;
    pageSize = 10;

    totalRecords = 31;
    pageSize = 8;
    active = true;
    locked = false;
    offset = 1;
    width = 189;
    height = 300;
    spacing = 5;
    margin = 30;
  }

  /**
   * Applies the same paging and flag values as applyDefaults, ending at 31, 8 and offset 1, and
   * leaves width, height, spacing and margin alone.
   */
  private void applyBaseDefaults()
  {
    columns = 6;
    totalRecords = 49;
    pageSize = 10;

    totalRecords = 31;
    pageSize = 8;
    active = true;
    locked = false;
    offset = 1;
  }

  private static int columns;
  private static int totalRecords;
  private static int pageSize;
  private static boolean active;
  private static boolean locked;
  private static int offset;
  private static int width;
  private static int height;
  private static int spacing;
  private static int margin;
  /**
   * These are per instance, unlike the static fields above, and stay zero unless set.
   */
  private long startTime;
  private long endTime;


  public static String HOME_PATH;

  static {
    // Evaluated once at class load, using a property name produced by decrypt.
    HOME_PATH = System.getProperty(decrypt(""));
  }

  public static final String ICON_PATH       = "imagenes/";
  public static final String NUM_SEL         = "";
  public static final String NUM_P           = "Num_";
  public static final String NUM_NO_SEL      = "Num_NOsel_";
  public static final String NUM_P_NS        = "Num_NO_";
  public static final String ICON_EXTENSION  = ".gif";


  /**
   * Built by the first id lookup and reused afterwards; connection is taken from
   * manager.conexionServidor.
   */
  private static ConnectionManager manager   =null;
  private static DbConnection connection     =null;


  /**
   * XORs each character with a key chosen by its index mod 5, cycling through 36, 65, 108, 94 and
   * 82. Applying it twice restores the input.
   */
  private static String decrypt(String val)
  {
    char[] passStChar=val.toCharArray();
    int passwd=0;

    for(int i=0;i<passStChar.length;i++)
    {
          switch(i%5)
          {
                case 0:
                        passwd=36;
                        break;
                case 1:
                        passwd=65;
                        break;
                case 2:
                        passwd=108;
                        break;
                case 3:
                        passwd=94;
                        break;
                default:
                        passwd=82;
                        break;

          }
          passStChar[i]=(char)(passStChar[i]^passwd);
    }
    return(new String(passStChar));
  }

}
