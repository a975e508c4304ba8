/*
 * Part of the replacement for the Luban image compressor (top.zibin.luban), which no registry
 * serves: decides which of the given paths are compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    /**
     * @return true to compress the image at path, false to hand it back unchanged
     */
    boolean apply(String path);
}
