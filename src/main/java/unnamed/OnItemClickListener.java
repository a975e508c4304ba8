/*
 * Callback that receives the clicked item view and its position.
 */
package unnamed;

import android.view.View;

/**
 * 默认条目点击监听
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
