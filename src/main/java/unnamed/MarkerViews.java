/*
 * Inflates the two station marker layouts with no parent, so each call returns a new, detached
 * view with no layout params from a container, ready for the caller to fill and render.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solrato.oiladd.laolv.R;

/**
 * 地图加油站标记的视图，画成图标前由调用处填价格、设背景（AmapUtils.getCachedViewIcon）。
 * 两个布局都含 price、price_type、station_type_icon。
 */
public class MarkerViews {

    /**
     * 未选中的标记，根布局 id 为 station_marker_default（RelativeLayout）
     */
    public static View createDefault(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.map_station_marker_default, null);
    }

    /**
     * 选中的标记，根布局 id 为 station_marker（RelativeLayout）
     */
    public static View createSelected(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.map_station_marker_selected, null);
    }
}
