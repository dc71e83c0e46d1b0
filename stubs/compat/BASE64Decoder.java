package compat;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for sun.misc.BASE64Decoder (removed from the JDK): only decodeBuffer(String), handing on to
 * java.util.Base64 (MIME decoder, so line breaks in the text are skipped as the old decoder did).
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
