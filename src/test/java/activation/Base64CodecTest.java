/*
 * Checks that Base64Codec round-trips bytes. Decoding the encoding of a sample text yields the
 * original bytes.
 */
package activation;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Base64CodecTest {

    @Test
    void encodedBytesDecodeBack() {
        byte[] data = "MAC 00:11:22:33:44:55".getBytes();
        assertArrayEquals(data, Base64Codec.decodeBase64(Base64Codec.encodeBase64(data)));
    }
}
