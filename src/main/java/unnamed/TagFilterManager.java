/*
 * Alias of SearchTagsView whose constructor forwards the activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 搜索结果页的筛选标签（地区 / 选项），即 SearchTagsView
 */
public class TagFilterManager extends SearchTagsView {

    public TagFilterManager(Activity activity) {
        super(activity);
    }
}
