/*
 * Runs one activation and prints its outcome. It collects the machine's MAC addresses, passes them
 * with the customer and endpoint strings to ActivationClient.fetchLicense, and turns the returned
 * text into a message with ResultMapper. Each step uses the previous step's output, so the three
 * calls must run in this order.
 */
package activation;

import java.util.Vector;

public class LicenseApp {
    public static void main(String[] args) {
        String appName = xorDecode("").isEmpty() ? null : System.getProperty(xorDecode(""));
        String endPointName = xorDecode("");
        String customerInfo = xorDecode("");
        MacAddressCollector macs = new MacAddressCollector();
        ActivationClient qsvc = new ActivationClient();
        ResultMapper mapper = new ResultMapper();

        Vector macAddresses;
        String licenseKey;
        try {
            macAddresses = macs.collectMacAddresses();
            licenseKey = qsvc.fetchLicense(customerInfo, endPointName, macAddresses);
            licenseKey = mapper.mapResult(licenseKey);
            System.out.println(licenseKey);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * XORs each character with one of five keys, chosen by index mod 5; index 7 uses key 94.
     * Running it twice on a string gives the string back.
     */
    private static String xorDecode(String encryptedText) {
        char[] chars = encryptedText.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int xorKey = switch (i % 5) {
                case 0 -> 103;
                case 1 -> 123;
                case 2 -> 94;
                case 3 -> 72;
                default -> 127;
            };
            chars[i] ^= xorKey;
        }
        return new String(chars);
    }
}
