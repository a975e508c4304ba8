/*
 * Turns each pair of hex digits into one byte and throws IllegalArgumentException for an odd
 * length or any non-hex character.
 */
package unnamed;

/**
 * 十六进制文本 (大小写均可) 转字节数组; 是 HexEncoder 的逆操作.
 */
public class HexDecoder {

    public byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("十六进制文本长度须为偶数: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("非十六进制字符: " + hex.substring(i * 2, i * 2 + 2));
            }
            // Example: "7f" gives high 7 and low 15, so (7 << 4) | 15 = 127.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
