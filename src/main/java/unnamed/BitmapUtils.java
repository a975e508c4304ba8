/*
 * Bitmap helpers: render a view into a new ARGB_8888 bitmap, write a bitmap to a PNG file, read a
 * file into a base64 data-URI string, and recycle bitmaps held directly or through an ImageView.
 * The I/O helpers catch their exceptions and report failure through the return value, false or the
 * text built so far, instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class BitmapUtils {

    /**
     * 截屏
     *
     * @param view   需要截屏的View
     * @param width  定義bitmap宽度
     * @param height 定義bitmap高度
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The view is drawn from the bitmap's top-left corner, and anything beyond width or height
        // is clipped.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        // A null bitmap or an empty path returns false without touching the file system.
        if (bitmap == null || AppUtils.isEmpty(path)) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so compress ignores the quality value of 100.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after compress returns.
            IoUtils.closeQuietly(fos);
        }
        return false;
    }

    /**
     * 将文件转换为base64编码的字符串.
     */
    public static String fileToBase64(File file) {

        StringBuilder builder = new StringBuilder();

        InputStream fis = null;

        if (null != file) {
            try {
                fis = new FileInputStream(file);
                /* 将InputStream转换成base64编码字符串 */
                byte[] buffer = new byte[fis.available()];
                // The buffer is sized by available() and filled by a single read. Only the count
                // of bytes actually read, held in offset, is encoded.
                int offset = fis.read(buffer);
                builder.append(Base64.encodeToString(buffer, 0, offset, Base64.DEFAULT));

                /* 拼接上图片类型 */
                String base64Prefix = "data:image/jpeg;base64,";
                // The prefix is inserted at position 0 after encoding and always names JPEG,
                // whatever the file holds.
                builder.insert(0, base64Prefix);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A null file gives an empty string.
        return builder.toString();
    }

    /**
     * 回收bitmap资源
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check keeps an already recycled bitmap from being recycled twice.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleImageView(ImageView imageView) {

        if (null == imageView) {
            return;
        }

        Drawable drawable = imageView.getDrawable();

        // Only BitmapDrawable is handled; other drawable types are left as they are.
        if (null != drawable && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Clears the drawable's callback before its bitmap is recycled.
            drawable.setCallback(null);
            if (null != bitmap && !bitmap.isRecycled()) {
                Logger.debug("recycle bitmap：" + bitmap.getByteCount() + " byte");
                bitmap.recycle();
            }
        }
    }

}
