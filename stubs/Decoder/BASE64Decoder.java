/*
 * Decodes through the JDK's MIME Base64 decoder.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

/** Stand-in for the Base64 decoder library the vehicle-card module uses; it hands on to java.util.Base64. */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
