/*
 * Prepares the application's data and license state on a background thread and lets other code
 * poll its progress through flags. When run, it sets the settings directory, opens several
 * connections into shared static fields of Quiniela, upgrades the schema if needed, and loads
 * settings and saved state. It then checks the license and builds the selection dialog. The
 * license check sends a stored value, the license key and this machine's MAC addresses to an
 * activation client, and falls back to matching stored entries against those addresses. With no
 * stored value it shows an activation dialog instead, and the result is published through
 * Quiniela.setAvailable and bRegLicencia.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.db.DbConnection;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.UIManager;

import activation.ActivationClient;
import activation.LicenseFileStore;
import activation.MacAddressCollector;
import app.db.ConnectionManager;
import app.db.Settings;
import app.pattern.Table;

class LicenseChecker implements Runnable {
    /**
     * Set true only as the last step of run, after the dialog is built and colours are applied;
     * until then getDialog returns null unless setDialog was called.
     */
    boolean ready = false;
    /**
     * Becomes true before the license check starts, so it can be true while ready is still false.
     */
    boolean loaded = false;
    boolean checked = false;
    boolean running = false;
    private SelectionDialog5 dialog = null;
    /**
     * Holds the outcome of validateLicense and stays false until run reaches that step.
     */
    public boolean bRegLicencia = false;
    public int adjuntos = 15;
    private JFrame frame = null;

    public LicenseChecker(JFrame frame) {
        this.frame = frame;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public SelectionDialog5 getDialog() {
        return this.dialog;
    }

    public void setDialog(SelectionDialog5 dialog) {
        this.dialog = dialog;
    }

    private void validateLicense() {
        new ItemLoader((QuinielaPlus) null, 1).S();

        MultiFieldActivationDialog dialog = null;
        LicenseFileStore store = new LicenseFileStore();

        // An empty stored value means no earlier activation and leads to the dialog branch below.
        String str = store.loadValue();
        boolean available = false;

        if (str.length() != 0) {
            try {
                String licenseKey = Quiniela.labelTwo;
                ActivationClient client = new ActivationClient();
                MacAddressCollector macCollector = new MacAddressCollector();

                Vector macAddresses = macCollector.collectMacAddresses();

                // A stored value carrying this marker has it stripped and is stored again with the
                // key and MAC addresses; the returned string replaces str for the fetch.
                if (str.contains(decode(""))) {
                    str = str.replace(decode(""), "");
                    str = store.storeLicenseKeys(licenseKey, str, macAddresses);
                }

                // The reply replaces str and is compared with the expected reply codes below.
                str = client.fetchLicense(licenseKey, str, macAddresses);

                if (!str.isEmpty() && str.equals(decode(""))) {
                    available = true;
                } else if (!str.isEmpty() && str.equals(decode(""))) {
                    Vector values = store.loadEntries();
                    // Each stored entry is split, and its second part is compared with every
                    // collected MAC address. On a match both indices jump to their limits to end
                    // both loops, so later mismatches cannot reset available; for example, with 3
                    // entries and 2 addresses, a match at entry 1, address 0 sets j to 2 and i to
                    // 3.
                    for (int i = 0; i < values.size(); i++) {
                        String res1 = "";
                        String res2 = "";

                        String[] str2 = values.elementAt(i).toString().split("");
                        res1 = str2[0];
                        res2 = str2[1];


                        for (int j = 0; j < macAddresses.size(); j++) {
                            if (res2.equals(macAddresses.elementAt(j).toString())) {

                                available = true;
                                j = macAddresses.size();
                                i = values.size();
                            } else
                                available = false;
                        }
                    }
                } else {
                    available = false;
                }

            } catch (Throwable th) {
                // Any failure on the activation path leaves the license unavailable.
                th.printStackTrace();
                available = false;
            }
        } else {
            dialog = new MultiFieldActivationDialog();
            dialog.show();
            // Only the code read from CodMensActiv after the dialog is shown decides the result.
            if (dialog.CodMensActiv.isEmpty() || !dialog.CodMensActiv.equals(decode("")))
                available = false;
            else
                available = true;
        }

        Quiniela.setAvailable(available);
        Quiniela.setAvailable(available);
        adjuntos = 15;
        bRegLicencia = available;
    }

    public void run() {
        String root = new String();
        Settings.setDirectory(root + Quiniela.baseDir + decode(""));
        Quiniela.pageTwo = new ConnectionManager(decode(""))
                         .conexionServidor;
        Quiniela.pageOne = new ConnectionManager(decode(""))
                         .conexionServidor;
        // These three fields all refer to the same pageOne connection.
        Quiniela.connection = Quiniela.dataConnection = Quiniela.dbConnection = Quiniela.pageOne;

        // This must follow the assignment of pageOne, because the upgrade queries through it.
        upgradeDatabase();
        Quiniela.frame = new DataImporter();
        Quiniela.loadSettings();

        TempDirectory dirHelper = new TempDirectory();
        dirHelper.createDirectory();

        Quiniela.pageFour = new ConnectionManager(decode(""))
                          .conexionServidor;
        SettingsStore store = new SettingsStore();
        store.loadState();

        this.loaded = true;

        // The license check runs only after connections, settings and state are loaded.
        validateLicense();

        Quiniela.dataset = new Table("", "");
        this.dialog = new SelectionDialog5(this.frame, true, false);
        applyUiColors();
        this.ready = true;
    }

    /**
     * Runs one query, and only when its result has exactly 13 columns does it execute six
     * statements built with the numbers 1 to 6 between two fixed parts, then one more statement.
     * Errors, including a null connection, are printed and swallowed so run still continues.
     */
    private void upgradeDatabase() {
        try {
            DbConnection conn = Quiniela.pageOne;
            String sql = decode("");
            ResultSet execute = Quiniela.pageOne.sentencia.executeQuery(sql);

            ResultSetMetaData meta = execute.getMetaData();
            if (meta.getColumnCount() == 13) {
                for (int quinielas = 1; quinielas <= 6; quinielas++) {
                    String query = decode("") + 
                                   quinielas + 
                                   decode("");
                    conn.sentencia.execute(query);
                }
                String query2 = decode("");
                conn.sentencia.execute(query2);
            }
        } catch (SQLException | NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs palette colours under nine UIManager keys; run calls this after creating the dialog
     * and before setting ready.
     */
    private void applyUiColors() {
        UIManager.put(decode(""), 
                      ColorPalette.  AZUL_SUAVE);
        UIManager.put(decode(""), 
                      ColorPalette.  AZUL_MEDIO);
        UIManager.put(decode(""), 
                      ColorPalette.COLOR_BLANCO);
        UIManager.put(decode(""), 
                      ColorPalette.COLOR_BLANCO);
        UIManager.put(decode(""), 
                      ColorPalette.   AZUL_CLARO);
        UIManager.put(decode(""), 
                      ColorPalette.AZUL_MEDIO);
        UIManager.put(decode(""), 
                      ColorPalette.AZUL_SUAVE);
        UIManager.put(decode(""), 
                      ColorPalette.AZUL_SUAVE);
        UIManager.put(decode(""), 
                      ColorPalette.AZUL_MEDIO);
    }

    // Restores an obfuscated string literal with a repeating five-key XOR
    private static String decode(String str) {
        // Each character is XORed with a key picked by its position modulo 5, so position 7 uses
        // ']'. Applying decode twice returns the input, and an empty input gives an empty string.
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int offset = 'S';
            switch (i % 5) {
                case 0:
                    offset = 'S';
                    break;
                case 1:
                    offset = '\032';
                    break;
                case 2:
                    offset = ']';
                    break;
                case 3:
                    offset = ';';
                    break;
                default:
                    offset = '6';
            }
            chars[i] = (char) (chars[i] ^ offset);
        }
        return new String(chars);
    }
}
