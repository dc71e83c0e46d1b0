/*
 * Keeps an activation value in two files under a directory read from a system property. The data
 * file holds one encoded line, and the cache file holds one TripleDesCipher line per activated
 * key, each prefixed by info. storeLicenseKeys writes the cache file and then removes the data
 * file, so the cache takes over. loadValue reads the cache first and falls back to the data file.
 * loadEntries and writeEntries each build a fresh cipher into the shared field before they use it.
 */
package activation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import compat.BASE64Decoder;
import compat.BASE64Encoder;

public class LicenseFileStore {
    /**
     * Resolved once, when the object is built; the paths below are plain concatenations, so any
     * separator has to come from the appended strings.
     */
    String homeDir = xorDecode("").isEmpty() ? "" : System.getProperty(xorDecode(""));
    String dataFilePath = homeDir + xorDecode("");
    String cacheFilePath = homeDir + xorDecode("");


    BASE64Decoder base64Decoder = new BASE64Decoder();
    BASE64Encoder base64Encoder = new BASE64Encoder();

    TripleDesCipher cipher;


    public String loadValue() {

        String value = "";
        try {
            File myDataFile = new File(dataFilePath);
            File cacheDataFile = new File(cacheFilePath);
            if (cacheDataFile.exists()) {
                Vector v = loadEntries();
                if (v.size() > 0) {
                    // Only the first cache entry is consulted, and only the first piece of that
                    // entry after splitting is returned.
                    value = v.elementAt(0).toString().split("")[0];
                }
            } else if (myDataFile.exists()) {
                FileReader fileReader = new FileReader(myDataFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line = null;
                // Each line overwrites value, so a data file with several lines yields the last
                // one.
                while ((line = bufferedReader.readLine()) != null) {
                    byte[] encodedValue = base64Decoder.decodeBuffer(line);
                    value = new String(encodedValue);
                }
                fileReader.close();
                value = xorDecode("") + value;
            }

        } catch (Exception e) {
            value = "";
        }

        return value;
    }

    /**
     * Replaces the data file with a single encoded line of info and no trailing newline; an
     * IOException is printed, not rethrown.
     */
    public void saveValue(String licenseKey, String info) {
        File myDataFile = new File(dataFilePath);
        Base64Codec b64c = new Base64Codec();
        if (myDataFile.exists()) {
            System.out.println(xorDecode("") + dataFilePath + xorDecode(""));
            myDataFile.delete();
        }
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(dataFilePath));
            String encodedInfo = base64Encoder.encode(info.getBytes()).toString();

            bufferedWriter.write(encodedInfo);
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns info unchanged whatever happens; every exception from writing or deleting is
     * swallowed.
     */
    public String storeLicenseKeys(String licenseKey, String info, Vector activatedKeys) {
        String value = info;
        try {
            writeEntries(licenseKey, info, activatedKeys);
            // Here myDataFile is the cache path and cacheDataFile the data path, so the data file
            // is deleted only once a cache file exists.
            File myDataFile = new File(cacheFilePath);
            File cacheDataFile = new File(dataFilePath);
            if (myDataFile.exists() && cacheDataFile.exists()) {
                cacheDataFile.delete();
            }
        } catch (Exception e) {
        }

        return value;
    }


    /**
     * Returns the decrypted lines of the cache file in order, or an empty vector if any step
     * fails.
     */
    public Vector loadEntries() {

        Vector entries = new Vector();
        try {
            // If construction fails, the field keeps its previous value; a null cipher then throws
            // in the read loop and the method returns an empty vector.
            cipher = new TripleDesCipher();
        } catch (Exception e) {
        }

        try {
            File myDataFile = new File(cacheFilePath);
            FileReader fileReader = new FileReader(myDataFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.length() > 0) {
                    // Blank lines are skipped; an entry can still be null, because decrypt returns
                    // null when a line fails.
                    entries.add(cipher.decrypt(line));
                }
            }
            fileReader.close();
        } catch (Exception e) {
            entries = new Vector();
        }

        return entries;
    }

    /**
     * Rewrites the cache file from scratch, one line per key in the vector's order, each line
     * being cipher.encrypt(info + separator + key).
     */
    public void writeEntries(String licenseKey, String info, Vector activatedKeys) {
        try {
            cipher = new TripleDesCipher();
        } catch (Exception e) {
        }

        File myDataFile = new File(cacheFilePath);
        if (myDataFile.exists()) {
            System.out.println(xorDecode("") + dataFilePath + xorDecode(""));
            myDataFile.delete();
        }

        // An empty vector leaves no cache file at all, since the old one was already deleted
        // above.
        if (activatedKeys.size() > 0) {
            try {
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(cacheFilePath));
                for (int count = 0; count < activatedKeys.size(); count++) {
                    // Elements must be Strings. A ClassCastException is not caught here; it
                    // reaches storeLicenseKeys, which swallows it.
                    String licKey = (String) activatedKeys.elementAt(count);
                    licKey = info + "" + licKey;
                    String encryptedKey = cipher.encrypt(licKey);
                    bufferedWriter.append(encryptedKey);
                    bufferedWriter.newLine();
                }
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String xorDecode(String encryptedText) {
        char[] chars = encryptedText.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int xorKey = switch (i % 5) {
                case 0 -> 65;
                case 1 -> 105;
                case 2 -> 48;
                case 3 -> 3;
                default -> 37;
            };
            chars[i] ^= xorKey;
        }
        return new String(chars);
    }
}
