/*
 * Returns a single-line ASCII string for a request field; input that AppUtils.isEmpty accepts
 * comes back unchanged.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串压缩：UTF-8 文本经 gzip 压缩后做 Base64（不换行，标准字母表）编码。
 * 服务端先 Base64 解码、再 gunzip 即得原文。用于上传路线坐标串（lonLatList）。
 */
public class StringCompressor {

    public static String compress(String text) {
        if (AppUtils.isEmpty(text)) return text;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are read only after the try
        // block ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail, so this wrap only satisfies the
            // checked exception.
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
