/*
 * Gathers MAC address strings by running a system command and scanning its output line by line.
 * The command is chosen by matching markers against a lowercased system property.
 * collectMacAddresses resets the shared macAddresses vector and calls the matching reader and
 * parser pair. The parser appends each accepted candidate to the vector as it goes, so its return
 * value is ignored. Parse failures are swallowed and leave whatever was collected so far; an
 * IOException from starting or reading the command propagates.
 */
package activation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.Vector;

public class MacAddressCollector {
    Vector macAddresses;

    public Vector collectMacAddresses() throws IOException {
        macAddresses = new Vector();
        String os = System.getProperty(xorDecode("")).toLowerCase();
        try {
            // The first branch is tested first; if neither branch's markers match, the vector is
            // returned empty.
            if (os.indexOf(xorDecode("")) >= 0) {
                String mac1 = readArpOutput();
                parseMacFromArpOutput(mac1);
            } else if (os.indexOf(xorDecode("")) >= 0 || os.indexOf(xorDecode("")) >= 0 ||
                       os.indexOf(xorDecode("")) >= 0 || os.indexOf(xorDecode("")) >= 0) {
                String mac = readIpconfigOutput();
                parseMacFromIpconfig(mac);
            }
        } catch (ParseException px) {
        }
        return macAddresses;
    }

    private String parseMacFromIpconfig(String ipconfigOutput) throws ParseException {
        String localhost = null;
        try {
            localhost = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException uhx) {
            throw new ParseException(uhx.getMessage(), 0);
        }
        StringTokenizer tokenizer = new StringTokenizer(ipconfigOutput, "\n");
        String interestingMacAddress = null;
        while (tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken().trim();
            // This is a substring test, so the address may sit anywhere in the line.
            boolean containsLocalHost = line.indexOf(localhost) >= 0;
            if (containsLocalHost && interestingMacAddress != null) {
                return interestingMacAddress;
            } else {
                // look for the marker that precedes a MAC address
                int macAddressPosition = line.indexOf(xorDecode(""));
                // A marker found at position 0, or not found at all, skips the line; only a marker
                // preceded by other text counts.
                if (macAddressPosition <= 0) continue;

                // The candidate is the trimmed text starting 6 characters after the marker's
                // start.
                String macAddressCandidate = line.substring(macAddressPosition + 6).trim();
                if (isValidMac(macAddressCandidate)) {
                    macAddresses.add(macAddressCandidate);
                    interestingMacAddress = macAddressCandidate;
                }
                continue;
            }
        }
        throw new ParseException(xorDecode("") + localhost +
                xorDecode("") + ipconfigOutput + "", 0);
    }

    /**
     * Accepts any 17-character string, the length of six two-digit groups joined by five
     * separators (6×2+5); the characters themselves are not checked.
     */
    private boolean isValidMac(String mac) {
        if (mac.length() != 17) {
            return false;
        }
        return true;
    }

    /**
     * Reads the command's standard output until end of stream and converts each byte to one char,
     * so multi-byte characters are not reassembled.
     */
    private String readIpconfigOutput() throws IOException {
        Process p = Runtime.getRuntime().exec(xorDecode(""));
        InputStream stdout = new BufferedInputStream(p.getInputStream());
        StringBuffer buffer = new StringBuffer();
        for (; ; ) {
            int c = stdout.read();
            if (c == -1) {
                break;
            }
            buffer.append((char) c);
        }
        String outputText = buffer.toString();
        stdout.close();
        return outputText;
    }

    /**
     * Follows the same scan as parseMacFromIpconfig, but the stopping line must end with the local
     * address rather than merely contain it.
     */
    private String parseMacFromArpOutput(String arpOutput) throws ParseException {

        //	Get IP Address...

        String localhost = null;
        try {
            localhost = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException uhx) {
            throw new ParseException(uhx.getMessage(), 0);
        }
        StringTokenizer tokenizer = new StringTokenizer(arpOutput, "\n");
        String interestingMacAddress = null;
        while (tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken().trim();
            if (line.endsWith(localhost) && interestingMacAddress != null) {
                return interestingMacAddress;
            } else {
                // look for the separator that precedes a MAC address
                int macAddressPosition = line.indexOf("");
                if (macAddressPosition <= 0) continue;

                // Here the candidate starts just one character past the separator and is trimmed.
                String macAddressCandidate = line.substring(macAddressPosition + 1).trim();
                if (isValidMacFormat(macAddressCandidate)) {
                    macAddresses.add(macAddressCandidate);
                    interestingMacAddress = macAddressCandidate;
                }
                continue;
            }
        }
        // Reached when no line ends with the local address after a candidate has been accepted;
        // the caller catches this and keeps the candidates already added.
        throw new ParseException(xorDecode("") + arpOutput +
                "", 0);
    }

    private boolean isValidMacFormat(String mac) {
        if (mac.length() != 17) {
            return false;
        }
        return true;
    }

    /**
     * Works the same way as readIpconfigOutput, only with a different command string.
     */
    private static final String readArpOutput() throws IOException {

        Process p = Runtime.getRuntime().exec(xorDecode(""));
        InputStream stdout = new BufferedInputStream(p.getInputStream());
        StringBuffer buffer = new StringBuffer();
        for (; ; ) {
            int c = stdout.read();
            if (c == -1) {
                break;
            }
            buffer.append((char) c);
        }
        String outputText = buffer.toString();
        stdout.close();
        return outputText;
    }

    /**
     * Uses the same per-index XOR cycle as the other classes, with this class's own five keys;
     * index 3 uses key 40.
     */
    private static String xorDecode(String encryptedText) {
        char[] chars = encryptedText.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int xorKey = switch (i % 5) {
                case 0 -> 102;
                case 1 -> 18;
                case 2 -> 108;
                case 3 -> 40;
                default -> 31;
            };
            chars[i] ^= xorKey;
        }
        return new String(chars);
    }
}
