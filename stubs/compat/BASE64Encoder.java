package compat;

import java.util.Base64;

/**
 * Stand-in for sun.misc.BASE64Encoder (removed from the JDK): only encode(byte[]), handing on to java.util.Base64.
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
