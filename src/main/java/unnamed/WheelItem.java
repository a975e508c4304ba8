package unnamed;

/**
 * 滚轮的一项，value 即显示的文字
 */
public class WheelItem {
    private String value;

    public WheelItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
