package unnamed;

import java.util.List;

/**
 * 滚轮（WheelItemView）的数据
 */
public class WheelAdapter {
    private List<WheelItem> items;

    public WheelAdapter(List<WheelItem> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public WheelItem getItem(int index) {
        return items.get(index);
    }

    public List<WheelItem> getItems() {
        return items;
    }
}
