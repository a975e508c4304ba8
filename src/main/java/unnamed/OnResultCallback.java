/*
 * Generic single-method callback that receives one value of type T per call.
 */
package unnamed;

/**
 * 单个结果的回调 (权限、选择器、地图检索、下载等).
 */
public interface OnResultCallback<T> {
    void onResult(T result);
}
