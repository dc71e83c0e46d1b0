/*
 * Keeps the program's shared settings and helpers in static fields and methods. Strings are built
 * through toggleChars, and the static block at the end sets every default. Settings and rates are
 * saved to and loaded from files under baseDir with Java object streams, and each field is written
 * in the same order it is read back. Path helpers turn user paths into platform form, using the
 * separator from separatorChar. checkData compares a table on disk with the in-memory dataset,
 * which applyData fills; both expect dataset to be assigned first.
 */
package gallavia;

import java.applet.AppletContext;
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import app.pattern.Table;
import app.db.DbConnection;
import javax.swing.ImageIcon;

/**
 * Only the T_ numbers and selections belong to an instance; every other field and method is
 * static, so all callers share one set of values for the whole program.
 */
public class Quiniela {
    
    static String directory;
    static String header;
    /**
     * Starts as null in the static block. applyData and checkData both use it without a null
     * check, so something must assign it before either is called.
     */
    static Table dataset;
    static Table spareDataset;
    static String baseDir;
    static int columnCount;
    static int seedValue;
    static int sampleCount;
    static int indexOffset;
    static String titleText;
    static String subtitleText;
    static AppletContext appletContext;
    static String caption;
    static String message;
    static String hint;
    static String tip;
    static DbConnection pageOne;
    static DbConnection pageTwo;
    static DbConnection pageThree;
    static DbConnection pageFour;
    static DbConnection connection;
    static DbConnection dataConnection;
    static DbConnection dbConnection;
    static DataImporter frame;
    static int pageIndex;
    static int pageCount;
    static Date startDate;
    static int[][] gridValues;
    static int[][] gridOdds;
    static int[][][] tripleGrid;
    static int[][] tableRows;
    static int[] scores;
    static int[] totals;
    static int[][] lookup;
    static Vector entries;
    static int rowCount;
    static int colCount;
    static int selectedRow;
    static int selectedCol;
    protected static int maxValue;
    /**
     * Holds 33 entries, the same number the static block stores in titleCount.
     */
    public static final String ARRAY_TITLE[] = { toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""),
            toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""),
            toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""),
            toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""),
            toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""),
            toggleChars(""), toggleChars(""), toggleChars(""), toggleChars("") };
    /**
     * These are instance fields, not static ones, so reading them needs a Quiniela object.
     */
    public int T_PRONOSTICO = 1;
    public int T_GRUPO = 2;
    public int T_VARIANTES = 3;
    public int T_FIGURAS = 4;
    static int code1;
    static int code2;
    static int code3;
    static int code4;
    static int code5;
    static int code6;
    static int code7;
    static int code8;
    static int code9;
    static int code10;
    static int code11;
    static int code12;
    static int code13;
    static int code14;
    static int code15;
    static int code16;
    static int code17;
    static int code18;
    static int code19;
    static int code20;
    static int code21;
    static int code22;
    static int code23;
    static int code24;
    static int code25;
    static int code26;
    static int code27;
    static int code28;
    static int code29;
    static int code30;
    static int code31;
    static int code32;
    static int code33;
    static int code34;
    static int code35;
    static int code1001;
    static int code1002;
    static int code1010;
    static int code1003;
    static int code1013;
    static int code1014;
    static int titleCount;
    static int labelIndex1;
    static int labelIndex2;
    static int labelIndex3;
    static int labelIndex4;
    static int labelIndex5;
    static int labelIndex6;
    static int labelIndex7;
    static int labelIndex8;
    static int labelIndex9;
    static int labelIndex10;
    static String[] labels;
    static int threshold1;
    static int threshold2;
    static int threshold3;
    static int threshold4;
    static int threshold5;
    static int threshold6;
    static int threshold7;
    static int threshold8;
    static int threshold9;
    static int threshold10;
    static int threshold11;
    static int threshold12;
    static int threshold13;
    static int threshold14;
    static int threshold15;
    static int threshold16;
    static int threshold17;
    static int threshold18;
    static int threshold19;
    static int threshold20;
    static int threshold21;
    static int threshold22;
    static int threshold23;
    static int threshold24;
    /**
     * Unlike the static fields, each instance gets its own empty Vector.
     */
    Vector selections = new Vector();
    static HistoryStore engine;
    static ComboTable panel;
    static String savedName;
    static String savedCode;
    static String labelOne;
    static String labelTwo;
    static double ratioA;
    static double ratioB;
    static int limit;
    static boolean enabledFlag;
    static boolean firstOption;
    static boolean flagB;
    static boolean thirdOption;
    private static boolean available;
    static String captionOne;
    static String textF;
    static String captionTwo;
    static String captionThree;
    static String captionFour;
    static String captionFive;
    static Color colorBlue;
    static Color colorLightBlue;
    static Color colorPaleBlue;
    static Color colorMistBlue;
    static Color colorGrey;
    static Color colorLavender;
    static Color colorSmoke;
    static Color colorSilver;
    static Color colorSand;
    static Color colorCream;
    static Color colorIvory;
    static Color colorPeach;
    static Color colorShell;
    static String statusText;
    static String[] labelsArray;
    /**
     * Stays null until the first resourceUrl call, which resolves the class once and caches it for
     * every later lookup.
     */
    static Class callerClass;
    
    /**
     * When the decoded key is empty, the first character of File.separator is used. Otherwise the
     * system property named by the key is read, and its first character becomes the separator.
     */
    static char separatorChar() {
        final String key = toggleChars("");
        return (key.length() == 0 ? File.separator : System.getProperty(key)).charAt(0);
    }
    
    /**
     * Returns an empty ImageIcon instead of null when the resource is not found, so callers can
     * use the result without checking it.
     */
    public static ImageIcon loadIcon(final String caption) {
        final URL url = resourceUrl(caption);
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }

    public static ImageIcon loadImage(final String caption) {
        return loadIcon(caption);
    }

    public static void showHelp(final String reportName) {
        openUrl(reportName);
    }

    /**
     * openTableCount below also delegates to checkData, so both return the same 0, 1 or 2 codes.
     */
    public static int checkStatus() {
        return checkData();
    }

    public static int openTableCount() {
        return checkData();
    }
    
    /**
     * When both arguments are empty, the result is an empty string. Otherwise the path is
     * normalized as a directory and the text is appended. For example, with '/' as the separator,
     * ("data\\x", "f.txt") becomes "data/x" plus a trailing '/', giving "data/x/f.txt".
     */
    public static String joinPath(final String path, final String text) {
        String empty_String = "";
        if (path.length() == 0 && text.length() == 0) {
            return empty_String;
        }
        empty_String = normalizePath(path, true);
        return String.valueOf(empty_String) + text;
    }
    
    /**
     * The database field gets the normalized path, without a trailing separator. The server field
     * gets everything after the last separator. For example, with '/' as the separator,
     * "a\\b\\c.dat" gives database "a/b/c.dat" and server "c.dat".
     */
    public static ServerSettings toFileInfo(final String path) {
        final ServerSettings entry = new ServerSettings();
        entry.database = path;
        entry.database = normalizePath(entry.database, false);
        entry.server = entry.database.substring(entry.database.lastIndexOf(separatorChar()) + 1);
        return entry;
    }
    
    /**
     * A new SimpleDateFormat is created on each call, so no formatter is shared between callers.
     */
    public static void logWithTime(final String prefix) {
        final SimpleDateFormat formatter = new SimpleDateFormat(toggleChars(""));
        System.out.println(String.valueOf(prefix) + toggleChars("") + formatter.format(new Date()));
    }
    
    /**
     * Looks the resource up relative to the cached class, or the class loaded on first use, after
     * lowercasing the caption. The same caption in any letter case therefore maps to one resource
     * name.
     */
    protected static URL resourceUrl(final String caption) {
        return ((Quiniela.callerClass == null) ? (Quiniela.callerClass = loadClass(toggleChars("")))
                : Quiniela.callerClass).getResource(String.valueOf(toggleChars("")) + caption.toLowerCase());
    }
    
    /**
     * Both backslashes and forward slashes are replaced with the platform separator, so mixed
     * input such as "a\\b/c" ends up with one kind of separator.
     */
    private static String normalizePath(final String path, final boolean isDirectory) {
        String fixedPath = path.replace('\\', separatorChar()).replace('/', separatorChar());
        // A path with no separator at all gets one inserted by insertSeparator. This keeps
        // toFileInfo's lastIndexOf search from returning -1.
        if (fixedPath.indexOf(new StringBuilder().append("").append(separatorChar()).toString()) == -1) {
            fixedPath = insertSeparator(fixedPath);
        }
        // Only directory paths get a trailing separator, and only when they do not already end
        // with one, so calling this again never doubles it.
        if (isDirectory && fixedPath.charAt(fixedPath.length() - 1) != separatorChar()) {
            fixedPath = String.valueOf(fixedPath) + separatorChar();
        }
        return fixedPath;
    }
    
    /**
     * Splits the string one character past the index returned by indexOf, and joins the two parts
     * with the platform separator between them.
     */
    private static String insertSeparator(final String fixedPath) {
        final String firstPart = fixedPath.substring(0, fixedPath.indexOf("") + 1);
        final String secondPart = fixedPath.substring(fixedPath.indexOf("") + 1);
        return String.valueOf(firstPart) + separatorChar() + secondPart;
    }
    
    /**
     * Returns 0 when there is nothing to compare or the disk table matches the dataset. It returns
     * 1 when the table fails to load, or when it differs and its column file is absent. It returns
     * 2 when it differs but its column file exists.
     */
    public static int checkData() {
        if (Quiniela.header.length() == 0 || Quiniela.directory.length() == 0) {
            return 0;
        }
        // A first header value of zero counts as no data loaded, so the disk file is never opened
        // in that case.
        if (Quiniela.dataset.dcabecera.getFirstValue() == 0L) {
            return 0;
        }
        final Table table = new Table(Quiniela.header, Quiniela.directory);
        // closeStreams runs on every path after the table is built, including the early returns,
        // so no file handle is left open.
        if (!table.load()) {
            table.closeStreams();
            return 1;
        }
        if (table.matches(Quiniela.dataset)) {
            table.closeStreams();
            return 0;
        }
        // Reached only when the table loaded but does not match, so the result 2 separates a
        // changed table that still has its column file from the other failures.
        if (table.mis_columnas.fileExists()) {
            table.closeStreams();
            return 2;
        }
        table.closeStreams();
        return 1;
    }
    
    /**
     * On any read failure, only the two strings are reset; the page and ratio fields keep whatever
     * values they already had.
     */
    public static void loadSettings() {
        try {
            final File savedFile = new File(String.valueOf(Quiniela.baseDir) + toggleChars(""));
            if (!savedFile.exists()) {
                Quiniela.savedName = "";
                Quiniela.savedCode = "";
                Quiniela.pageCount = 0;
                Quiniela.pageIndex = 0;
                // A missing file is created with the default values, and the method returns right
                // away, so loadRates is not called on this path.
                saveSettings();
                return;
            }
            final ObjectInputStream in = new ObjectInputStream(new FileInputStream(savedFile));
            Quiniela.savedName = (String) in.readObject();
            Quiniela.savedCode = (String) in.readObject();
            Quiniela.pageIndex = in.readInt();
            Quiniela.pageCount = in.readInt();
            final int temp = in.readInt();
            // The ratio is stored as an int in tenths. A stored 15 is read back as 1.5.
            Quiniela.ratioA = new Integer(temp).doubleValue();
            Quiniela.ratioA /= 10.0;
            in.close();
        }
        catch (IOException ex) {
            Quiniela.savedName = "";
            Quiniela.savedCode = "";
        }
        catch (ClassNotFoundException ex2) {
            Quiniela.savedName = "";
            Quiniela.savedCode = "";
        }
        // Runs after a successful read or a caught error. The ratioA it loads replaces the value
        // just read from the settings file.
        loadRates();
    }
    
    /**
     * The file holds two ints, ratioA then ratioB, each in tenths. The write order in saveRates
     * must stay the same.
     */
    public static void loadRates() {
        try {
            final File savedFile = new File(String.valueOf(Quiniela.baseDir) + toggleChars(""));
            // Only ratioA is reset to 1.5 before saving; ratioB keeps its current value and is
            // written out as it is.
            if (!savedFile.exists()) {
                Quiniela.ratioA = 1.5;
                saveRates();
                return;
            }
            final ObjectInputStream in = new ObjectInputStream(new FileInputStream(savedFile));
            final int temp = in.readInt();
            Quiniela.ratioA = new Integer(temp).doubleValue();
            Quiniela.ratioA /= 10.0;
            final int temp2 = in.readInt();
            Quiniela.ratioB = new Integer(temp2).doubleValue();
            Quiniela.ratioB /= 10.0;
            in.close();
        }
        catch (IOException ex) {
            Quiniela.ratioA = 1.5;
            Quiniela.ratioB = 1.5;
        }
    }
    
    /**
     * Writes savedName, savedCode, pageIndex, pageCount and ratioA in exactly the order
     * loadSettings reads them. Reordering one side without the other would break the next load.
     */
    public static void saveSettings() {
        try {
            final File savedFile = new File(String.valueOf(Quiniela.baseDir) + separatorChar() + toggleChars(""));
            if (toggleChars("").length() == 0) {
                return;
            }
            // The old file is deleted first, so the new stream writes to a fresh file.
            if (savedFile.exists()) {
                savedFile.delete();
            }
            final ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(savedFile));
            out.writeObject(Quiniela.savedName);
            out.writeObject(Quiniela.savedCode);
            out.writeInt(Quiniela.pageIndex);
            out.writeInt(Quiniela.pageCount);
            // Converts to whole tenths by truncating. For example, 1.57 becomes 15.7, is stored as
            // 15, and reads back as 1.5.
            out.writeInt(new Double(Quiniela.ratioA * 10.0).intValue());
            out.close();
        }
        catch (IOException ex) {}
    }
    
    /**
     * Stores two tenths-encoded ints that loadRates reads back in the same order. As with
     * saveSettings, errors are ignored.
     */
    public static void saveRates() {
        try {
            final File savedFile = new File(String.valueOf(Quiniela.baseDir) + separatorChar() + toggleChars(""));
            if (toggleChars("").length() == 0) {
                return;
            }
            if (savedFile.exists()) {
                savedFile.delete();
            }
            final ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(savedFile));
            out.writeInt(new Double(Quiniela.ratioA * 10.0).intValue());
            out.writeInt(new Double(Quiniela.ratioB * 10.0).intValue());
            out.close();
        }
        catch (IOException ex) {}
    }
    
    /**
     * Builds a path from baseDir, a folder name, the report name and a prefix in front of them,
     * then hands it to openFile.
     */
    public static void openUrl(final String reportName) {
        final String dir = String.valueOf(Quiniela.baseDir) + separatorChar() + toggleChars("") + separatorChar();
        final String path = String.valueOf(toggleChars("")) + dir + reportName;
        try {
            // The URL object is thrown away; it is built only so that a malformed path raises an
            // exception before anything is launched.
            new URL(path);
            openFile(path);
        }
        catch (MalformedURLException ex) {
            System.out.println(ex.getMessage());
            System.out.println(String.valueOf(toggleChars("")) + path);
        }
    }
    
    protected static boolean isAvailable() {
        return true;
    }
    
    protected static void setAvailable(final boolean available) {
        Quiniela.available = available;
    }
    
    /**
     * Copies the table's header name and directory into the static fields that checkData reads
     * later. It also copies the table into the existing dataset object, so dataset must not be
     * null.
     */
    public static void applyData(final Table table) {
        Quiniela.header = table.dcabecera.getName();
        Quiniela.directory = table.directorio;
        Quiniela.dataset.copyFrom(table);
    }
    
    /**
     * Expects day, month and year at fixed places: characters 0–1, characters 3–4, and everything
     * from index 6 on. The separator characters are not checked.
     */
    public static boolean isValidDate(final String date) {
        // Index 0 is padding so the month number can be used directly as an index. February allows
        // 29 days for every year.
        final int[] monthDays = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        try {
            final String dayString = date.substring(0, 2);
            final String monthString = date.substring(3, 5);
            final String yearString = date.substring(6);
            final int day = new Integer(dayString);
            final int month = new Integer(monthString);
            final int year = new Integer(yearString);
            if (day <= 0) {
                return false;
            }
            if (month <= 0) {
                return false;
            }
            if (month > 12) {
                return false;
            }
            if (year < 2009) {
                return false;
            }
            if (year > 2100) {
                return false;
            }
            // For example, "31/04/2010" gives month 4, monthDays[4] is 30, and 31 > 30, so the
            // date is rejected.
            if (day <= monthDays[month]) {
                return true;
            }
            return false;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Picks a launch command by matching the start of a system property. When neither prefix
     * matches, it only prints the path instead of opening it.
     */
    public static void openFile(final String filePath) {
        final String os = System.getProperty(toggleChars(""));
        try {
            if (os.startsWith(toggleChars(""))) {
                Runtime.getRuntime().exec(String.valueOf(toggleChars("")) + filePath);
            }
            else if (os.startsWith(toggleChars(""))) {
                Runtime.getRuntime().exec(String.valueOf(toggleChars("")) + filePath);
            }
            else {
                // Nothing is started on this branch; the path is only printed to standard output.
                System.out.println(String.valueOf(toggleChars("")) + filePath);
            }
        }
        catch (IOException ex) {
            // A failed launch is reported on the console and is not thrown to the caller.
            System.out.println(String.valueOf(toggleChars("")) + filePath);
            ex.printStackTrace();
        }
    }
    
    /**
     * An empty name returns Quiniela's own class, without calling Class.forName.
     */
    static Class loadClass(final String className) {
        if (className.length() == 0) {
            return Quiniela.class;
        }
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // The checked exception is rethrown as an Error, so callers such as resourceUrl need
            // no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // XORs each character with a key that repeats every five positions.
    private static String toggleChars(final String text) {
        // XOR undoes itself, so running the result through again returns the input. The same
        // method therefore both encodes and decodes.
        final char[] buf = text.toCharArray();
        for (int len = buf.length, i = 0; i < len; ++i) {
            final char[] array = buf;
            final int n = i;
            // The key cycles through five values by i % 5. For example, positions 0 and 5 use 33,
            // and positions 1 and 6 use 127.
            array[n] ^= (char)(((i % 5) == 0) ? 33 : (((i % 5) == 1) ? 127 : (((i % 5) == 2) ? 47 : (((i % 5) == 3) ? 59 : 82))));
        }
        return new String(buf);
    }
    
    static {
        // Runs once when the class is loaded, before any static method can be used, so every field
        // has a value before the first call.
        Quiniela.directory = new String();
        Quiniela.header = new String();
        Quiniela.dataset = null;
        Quiniela.spareDataset = null;
        Quiniela.baseDir = new String();
        Quiniela.columnCount = 14;
        Quiniela.seedValue = 51472;
        Quiniela.sampleCount = 8;
        Quiniela.indexOffset = 1;
        Quiniela.titleText = new String(toggleChars(""));
        Quiniela.subtitleText = new String(toggleChars(""));
        Quiniela.appletContext = null;
        Quiniela.caption = new String(toggleChars(""));
        Quiniela.message = new String(toggleChars(""));
        Quiniela.hint = toggleChars("");
        Quiniela.tip = toggleChars("");
        Quiniela.pageOne = null;
        Quiniela.pageTwo = null;
        Quiniela.pageThree = null;
        Quiniela.pageFour = null;
        Quiniela.frame = null;
        Quiniela.pageIndex = 0;
        Quiniela.pageCount = 0;
        Quiniela.startDate = new Date();
        // gridValues is a 16 by 16 table and gridOdds has 16 rows of 3, both filled with zeros
        // until other code writes to them.
        Quiniela.gridValues = new int[16][16];
        Quiniela.gridOdds = new int[16][3];
        Quiniela.maxValue = 99;
        Quiniela.code1 = 1;
        Quiniela.code2 = 2;
        Quiniela.code3 = 3;
        Quiniela.code4 = 4;
        Quiniela.code5 = 5;
        Quiniela.code6 = 6;
        Quiniela.code7 = 7;
        Quiniela.code8 = 8;
        Quiniela.code9 = 9;
        Quiniela.code10 = 10;
        Quiniela.code11 = 11;
        Quiniela.code12 = 12;
        Quiniela.code13 = 13;
        Quiniela.code14 = 14;
        Quiniela.code15 = 15;
        Quiniela.code16 = 16;
        Quiniela.code17 = 17;
        Quiniela.code18 = 18;
        Quiniela.code19 = 19;
        Quiniela.code20 = 20;
        Quiniela.code21 = 21;
        Quiniela.code22 = 22;
        Quiniela.code23 = 23;
        Quiniela.code24 = 24;
        Quiniela.code25 = 25;
        Quiniela.code26 = 26;
        Quiniela.code27 = 27;
        Quiniela.code28 = 28;
        Quiniela.code29 = 29;
        Quiniela.code30 = 30;
        Quiniela.code31 = 31;
        Quiniela.code32 = 32;
        Quiniela.code33 = 33;
        Quiniela.code34 = 34;
        Quiniela.code35 = 35;
        Quiniela.code1001 = 1001;
        Quiniela.code1002 = 1002;
        Quiniela.code1010 = 1010;
        Quiniela.code1003 = 1003;
        Quiniela.code1013 = 1013;
        Quiniela.code1014 = 1014;
        Quiniela.titleCount = 33;
        Quiniela.labelIndex1 = 1;
        Quiniela.labelIndex2 = 2;
        Quiniela.labelIndex3 = 3;
        Quiniela.labelIndex4 = 4;
        Quiniela.labelIndex5 = 5;
        Quiniela.labelIndex6 = 6;
        Quiniela.labelIndex7 = 7;
        Quiniela.labelIndex8 = 8;
        Quiniela.labelIndex9 = 9;
        Quiniela.labelIndex10 = 10;
        // There are 11 entries, with a space at index 0. labelIndex1 to labelIndex10 above are 1
        // to 10, so each one points to one of the remaining entries.
        Quiniela.labels = new String[] { " ", toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""),
                toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars(""), toggleChars("") };
        Quiniela.threshold1 = 99;
        Quiniela.threshold2 = 10;
        Quiniela.threshold3 = 10;
        Quiniela.threshold4 = 99;
        Quiniela.threshold5 = 99;
        Quiniela.threshold6 = 99;
        Quiniela.threshold7 = 99;
        Quiniela.threshold8 = 100;
        Quiniela.threshold9 = 10;
        Quiniela.threshold10 = 10;
        Quiniela.threshold11 = 10;
        Quiniela.threshold12 = 99;
        Quiniela.threshold13 = 99;
        Quiniela.threshold14 = 99;
        Quiniela.threshold15 = 99;
        Quiniela.threshold16 = 99;
        Quiniela.threshold17 = 99;
        Quiniela.threshold18 = 99;
        Quiniela.threshold19 = 99;
        Quiniela.threshold20 = 99;
        Quiniela.threshold21 = 99;
        Quiniela.threshold22 = 99;
        Quiniela.threshold23 = 99;
        Quiniela.threshold24 = 99;
        Quiniela.engine = new HistoryStore();
        Quiniela.panel = null;
        Quiniela.savedName = new String();
        Quiniela.savedCode = new String();
        Quiniela.labelOne = new String(toggleChars(""));
        Quiniela.labelTwo = new String(toggleChars(""));
        Quiniela.ratioA = 1.5;
        Quiniela.ratioB = 1.5;
        Quiniela.limit = 101;
        Quiniela.enabledFlag = true;
        // All three options copy enabledFlag's starting value, which is true. Changing enabledFlag
        // later does not change them.
        Quiniela.firstOption = Quiniela.enabledFlag;
        Quiniela.flagB = Quiniela.enabledFlag;
        Quiniela.thirdOption = Quiniela.enabledFlag;
        Quiniela.available = false;
        Quiniela.captionOne = "";
        Quiniela.textF = "";
        Quiniela.captionTwo = "";
        Quiniela.captionThree = "";
        Quiniela.captionFour = "";
        Quiniela.captionFive = "";
        Quiniela.colorBlue = new Color(108, 165, 221);
        Quiniela.colorLightBlue = new Color(173, 207, 233);
        Quiniela.colorPaleBlue = new Color(222, 236, 245);
        Quiniela.colorMistBlue = new Color(233, 241, 248);
        Quiniela.colorGrey = new Color(176, 176, 176);
        Quiniela.colorLavender = new Color(223, 223, 233);
        Quiniela.colorSmoke = new Color(245, 245, 245);
        Quiniela.colorSilver = new Color(204, 204, 204);
        Quiniela.colorSand = new Color(207, 200, 159);
        Quiniela.colorCream = new Color(236, 233, 216);
        Quiniela.colorIvory = new Color(242, 240, 227);
        Quiniela.colorPeach = new Color(255, 249, 240);
        // colorShell has the same RGB values as colorPeach.
        Quiniela.colorShell = new Color(255, 249, 240);
        Quiniela.statusText = "";
        Quiniela.labelsArray = new String[3];
    }
}
