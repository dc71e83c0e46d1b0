/*
 * Encrypts and decrypts strings with a DESede key built from fixed key material. The constructor
 * builds the SecretKey and the Cipher once, and encrypt and decrypt re-initialise the shared
 * Cipher in the needed mode on every call. Ciphertext is carried as encoder text, so decrypt
 * expects exactly what encrypt produced. Either method prints a failure and returns null; main
 * round-trips a sample string to show this.
 */
package activation;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import compat.BASE64Decoder;
import compat.BASE64Encoder;

public class TripleDesCipher {

    private final static String UNUSED_TEXT = "";
    public static final String DESEDE_ENCRYPTION_SCHEME = "";
    private KeySpec keySpec;
    private SecretKeyFactory keyFactory;
    private Cipher cipher;
    byte[] keyBytes;

    private String keyMaterial;
    private String transformation;
    SecretKey secretKey;
    BASE64Decoder base64Decoder = new BASE64Decoder();
    BASE64Encoder base64Encoder = new BASE64Encoder();

    public TripleDesCipher() throws Exception {
        keyMaterial = xorDecode("");
        transformation = xorDecode("");

        // DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException for fewer, so a
        // constructor failure surfaces to callers such as LicenseFileStore.
        keyBytes = keyMaterial.getBytes(xorDecode(""));

        keySpec = new DESedeKeySpec(keyBytes);
        keyFactory = SecretKeyFactory.getInstance(transformation);
        // The same string serves as the key-factory algorithm and as the Cipher transformation.
        cipher = Cipher.getInstance(transformation);

        secretKey = keyFactory.generateSecret(keySpec);

    }

    public String encrypt(String plaintext) {
        String result = null;
        try {
            // Because init runs on every call, one instance can alternate between encrypting and
            // decrypting without leftover state.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] plainTextBytes = plaintext.getBytes(xorDecode(""));
            byte[] buf = cipher.doFinal(plainTextBytes);
            result = new String(base64Encoder.encode(buf));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String decrypt(String encryptedText) {
        String result = null;
        try {
            // Decrypting input not made by encrypt under this key usually fails with a padding
            // error, which is printed and yields null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedTextBytes = base64Decoder.decodeBuffer(encryptedText);
            byte[] plainTextBytes = cipher.doFinal(encryptedTextBytes);

            result = new String(plainTextBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prints the sample, its ciphertext and the decrypted text; the first and last should match.
     */
    public static void main(String args[]) throws Exception {
        TripleDesCipher tp = new TripleDesCipher();
        String txt =xorDecode("");
        String encryptedText = tp.encrypt(txt);
        String decryptedText = tp.decrypt(encryptedText);

        System.out.println(xorDecode("") + txt);
        System.out.println(xorDecode("") + encryptedText);
        System.out.println(xorDecode("") + decryptedText);
    }

    private static String xorDecode(String encryptedText) {
        char[] chars = encryptedText.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int xorKey = switch (i % 5) {
                case 0 -> 43;
                case 1 -> 4;
                case 2 -> 3;
                case 3 -> 89;
                default -> 58;
            };
            chars[i] ^= xorKey;
        }
        return new String(chars);
    }


}
