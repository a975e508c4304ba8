/*
 * Holds the text sizes, colors and background color for wheel items and builds the three Paints
 * used to draw them. The public fields must be set before initPaints, which copies them into new
 * Paints. The setters change only the Paints, not the fields, and do nothing before initPaints has
 * run.
 */
package unnamed;

import android.graphics.Paint;
import android.view.Gravity;

import com.solrato.oiladd.laolv.R;

/**
 * Item视图样式
 */
public class WheelItemStyle {
    /**
     * Sizes are in pixels, as Paint.setTextSize takes them.
     */
    public int unselectedTextSize;
    public int selectedTextSize;
    public int selectedTextColor;
    public int unselectedTextColor;
    public int dividerWidth;
    public int backgroundColor;

    public Paint selectedPaint;
    public Paint unselectedPaint;

    protected Paint backgroundPaint;

    /**
     * Resource ids, not resolved values; a caller has to resolve them into the int fields.
     */
    protected final int unselectTextColorRes = R.color.wheel_item_unselect_text_color_default;
    protected final int selectTextColorRes = R.color.wheel_item_select_text_color_default;
    protected final int backgroundColorRes = R.color.wheel_item_background_color;
    protected final int selectTextSizeRes = R.dimen.select_textsize_default;
    protected final int unselectTextSizeRes = R.dimen.unselect_textsize_default;
    protected final int gravity = Gravity.CENTER;

    /**
     * 初期化画笔
     * */
    public void initPaints() {
        // Each call replaces all three Paints, dropping any change made through the setters.
        selectedPaint = new Paint();
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextSize(selectedTextSize);
        selectedPaint.setAntiAlias(true);

        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setTextSize(unselectedTextSize);
        unselectedPaint.setColor(unselectedTextColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }

    public void setSelectedTextColor(int c) {
        // Before initPaints the Paint is null and the call has no effect; the field
        // selectedTextColor is not updated.
        if (selectedPaint != null) {
            selectedPaint.setColor(c);
        }
    }

    public void setSelectedTextSize(int size) {
        if (selectedPaint != null) {
            selectedPaint.setTextSize(size);
        }
    }

    public void setUnselectedTextColor(int c) {
        if (unselectedPaint != null) {
            unselectedPaint.setColor(c);
        }
    }

    public void setUnselectedTextSize(int textSize) {
        if (unselectedPaint != null) {
            unselectedPaint.setTextSize(textSize);
        }
    }
}
