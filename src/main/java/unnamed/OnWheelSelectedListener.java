/*
 * Callback that receives the index of the item the wheel settled on.
 */
package unnamed;

/**
 * 滚轮停下后选中项的回调
 */
public interface OnWheelSelectedListener {
    void onItemSelected(int position);
}
