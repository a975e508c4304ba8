/*
 * Inflates the header layout once at construction and keeps a selection flag that only callers
 * change; nothing here ties the flag to the view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.solrato.oiladd.laolv.R;

public class RecommendStationHeader {
    private View headerView;
    private boolean selected = false;

    public RecommendStationHeader(Activity activity){
        headerView = View.inflate(activity, R.layout.header_recommend_station, null);
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
