/*
 * Wrappers around java.io.File that accept null: the path checks and deletes return false for a
 * null path, and deleteFiles clears a directory tree depth first.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 文件工具.
 */
public class IoUtils {

    /**
     * 应用文件存储根目录: 外部存储的应用私有目录, 不可用时为内部 files 目录. 不需要存储权限.
     */
    public static String getRootDir(Context context) {
        // This is null when external storage is not available, hence the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isReadable(String path) {
        return path != null && new File(path).canRead();
    }

    /**
     * 下载结果是否可用: 存在、是普通文件且不为空.
     */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * 删除目录下的全部文件及子目录; deleteDir 为 true 时连同目录本身一起删除.
     */
    public static void deleteFiles(File dir, boolean deleteDir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read, so a plain
        // file passed in is deleted only when deleteDir is true.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children go first because File.delete fails on a non-empty directory; the
                    // results of the individual deletes are not checked.
                    deleteFiles(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteDir) {
            dir.delete();
        }
    }

    /**
     * 文件字节数; 不存在时为 0.
     */
    public static long getFileSize(String path) {
        // File.length is 0 for a missing file, so no existence check is needed.
        return path == null ? 0 : new File(path).length();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
