/*
 * Provides an empty-state view that holds a flow layout of removable search tags. At most one type
 * 1 tag is kept, with each new one replacing the old. A type 2 tag is added only when no tag of
 * any type has the same text. Tapping a tag's delete area removes it from the shared list, redraws
 * and passes the removed tag to the listener. The adapter's list is the only store, and getTags
 * returns it directly, so callers that change it call refreshTags to redraw.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.widget.dialog.SingleSelectDialog;
import com.solrato.oiladd.laolv.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsView {
    private Activity activity;
    private View emptyView;
    private TagFlowLayout tagLayout;
    private TagAdapter tagAdapter;
    private TagSelectListener listener;
    /**
     * Filled in the constructor with every item name across all default groups, flattened in group
     * order.
     */
    private List<String> stationNames = new ArrayList<>();

    public SearchTagsView(Activity activity) {
        this.activity = activity;
        emptyView = View.inflate(activity, R.layout.oil_station_search_nodata, null);
        tagLayout = (TagFlowLayout) emptyView.findViewById(R.id.flowlayout);
        tagAdapter = new TagAdapter(new ArrayList<Tag>());
        tagLayout.setAdapter(tagAdapter);

        // 收集所有可选项的名称
        List<SingleSelectBean> brands = SingleSelectDialog.createDefaultItems();
        for (SingleSelectBean brand : brands) {
            for (SingleSelectBean.Bean bean : brand.getList()) {
                stationNames.add(bean.getName());
            }
        }
    }

    public void addTag(String text, int type) {
        if (AppUtils.isEmpty(text)) {
            return;
        }
        // Type 1 removes the first existing type 1 tag and then appends the new one. Types other
        // than 1 and 2 are ignored.
        if (type == 1) {
            for (Tag tag : tagAdapter.getTags()) {
                if (tag.getType() == 1) {
                    tagAdapter.getTags().remove(tag);
                    // Stopping right after the removal keeps the for-each loop from going on over
                    // a list it just changed.
                    break;
                }
            }
            tagAdapter.getTags().add(new Tag(text, type));
            tagAdapter.notifyDataChanged();
        } else if (type == 2) {
            // 判断是否已经有相同文字的tag了
            boolean hasKeys = false;
            for (Tag tag : tagAdapter.getTags()) {
                // The text is compared against tags of every type, so a type 2 "X" is skipped when
                // a type 1 "X" already exists.
                if (text.equals(tag.getText())) {
                    hasKeys = true;
                    break;
                }
            }
            if (!hasKeys) {
                tagAdapter.getTags().add(new Tag(text, type));
                tagAdapter.notifyDataChanged();
            }
        }
    }

    public void refreshTags() {
        tagAdapter.notifyDataChanged();
    }

    public List<Tag> getTags() {
        return tagAdapter.getTags();
    }

    public View getEmptyView() {
        return this.emptyView;
    }

    public void setOnTagSelectListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps its own reference to the list given to the superclass, so adds and removes made
     * through getTags appear on the next notifyDataChanged.
     */
    class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<Tag> {
        private List<Tag> tags;

        public TagAdapter(List<Tag> tags) {
            super(tags);
            this.tags = tags;
        }

        public List<Tag> getTags() {
            return tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }


        @Override
        public Tag getItem(int position) {
            return tags.get(position);
        }


        @Override
        public View getView(FlowLayout parent, final int position, final Tag tag) {
            // Each call inflates a new tag view.
            View view = View.inflate(activity, R.layout.oil_station_search_result_tag, null);

            TextView text = (TextView) view.findViewById(R.id.tv_tag);
            View deleteLayout = view.findViewById(R.id.ll_delete);

            text.setText(tag.getText());
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Removes by the position captured when this view was built, then
                    // notifyDataChanged rebuilds the views so later taps use current positions.
                    tags.remove(position);
                    notifyDataChanged();
                    if (listener != null) {
                        // The listener receives the tag that was just removed.
                        listener.onTagSelected(tag);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return view;
        }
    }

    public static class Tag {
        private String text;
        private int type;

        public Tag(String text, int type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }

    public interface TagSelectListener {
        void onTagSelected(Tag tag);
    }
}
