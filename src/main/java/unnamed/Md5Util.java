/*
 * Hashes the UTF-8 bytes of the text with the platform MD5 digest and hex-encodes the 16-byte
 * result through HexEncoder.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要.
 */
public class Md5Util {

    /**
     * UTF-8 文本的 MD5, 32 位小写十六进制.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            return new HexEncoder().encode(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }
}
