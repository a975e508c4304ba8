/*
 * Wraps AES in the "AES/ECB/PKCS5Padding" transformation for raw bytes and for text, and builds a
 * 16-character request sign. The string methods UTF-8 encode the text, normalise the key with
 * padKey, call the byte-level encrypt or decrypt, and hex-encode or hex-decode the result. Every
 * public method catches exceptions, prints the stack trace and returns null instead of throwing.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static final String defaultKey = null;

    /**
     * Pads the key with '0' characters or cuts it to exactly 16 characters before UTF-8 encoding;
     * for example, "abc" becomes "abc" followed by thirteen '0's. Null is treated like an empty
     * string. The byte array is 16 long only when every character is ASCII.
     */
    private static byte[] padKey(String keyStr) throws UnsupportedEncodingException {

        if (null == keyStr) {
            keyStr = "";
        }

        StringBuffer keyBuff = new StringBuffer(16);
        keyBuff.append(keyStr);

        while (keyBuff.length() < 16) {
            keyBuff.append("0");
        }

        if (keyBuff.length() > 16) {
            keyBuff.setLength(16);
        }

        return keyBuff.toString().getBytes("UTF-8");
    }

    /**
     * The key must be 16, 24 or 32 bytes long, or init throws and null is returned.
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            byte[] cipherText = cipher.doFinal(content);
            return cipherText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A wrong key or altered ciphertext usually fails the padding check in doFinal, so the result
     * is null.
     */
    public static byte[] decrypt(byte[] content, byte[] key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] plainText = cipher.doFinal(content);
            return plainText;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null content throws inside the try, so the caller gets null.
     */
    public static String encryptString(String content, String key) {
        try {
            byte[] cipherText = encrypt(content.getBytes("UTF-8"), padKey(key));

            HexEncoder hexEncoder = new HexEncoder();
            return hexEncoder.encode(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptString(String content, String key) {
        try {
            // If decrypt returns null, the String constructor throws, which is caught, so the
            // caller gets null.
            byte[] cipherText = decrypt(new HexDecoder().decode(content), padKey(key));

            return new String(cipherText, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将上面的加密方法倒过来掉就是反向加密.
     */
    public static String encryptReversed(String content, String key) {
        try {
            // The key string is encrypted, and the content, padded by padKey, serves as the key.
            return encryptString(key, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将上面的解密方法倒过来掉就是反向解密.
     */
    public static String decryptReversed(String sSrc, String key) {
        try {
            // Mirrors encryptReversed: the key argument is the hex ciphertext and sSrc is the key.
            return decryptString(key, sSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 签名: MD5(设备id + 毫秒值 + key) 转大写后补0或截断为16位.
     */
    public static String generateSign(long timeMillis, String key) {

        String str = Md5Util.md5(AppCache.getDeviceId() + timeMillis + key);
        str = str.toUpperCase(Locale.CHINA);

        StringBuilder result = new StringBuilder(str);

        int length = result.length();

        // A full hex MD5 digest has 32 characters, so normally the else branch runs and keeps
        // characters 0 to 15. Padding happens only if the digest string is shorter.
        if (16 > length) {
            for (int i = 0; i < 16 - length; i++) {
                result.append("0");
            }
        } else if (16 < length) {
            result.delete(16, length);
        }

        return result.toString();
    }

}
