/*
 * Inflates the home empty-recommendation layout in the constructor and exposes its root view. The
 * tv_prefer_station text view serves both as the hint and as the click target.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

public class HomeEmptyRecommendView {
    private View view;
    private TextView hintView;
    private Activity activity;

    public HomeEmptyRecommendView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.home_empty_recommend_view, null);
        hintView = (TextView) view.findViewById(R.id.tv_prefer_station);
    }

    public void setHint(String hint) {
        // An empty hint leaves the layout's own text.
        if (!AppUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }

    public void setPreferClick(View.OnClickListener preferClick) {
        // The listener is set on the text view only, not on the whole root view.
        hintView.setOnClickListener(preferClick);
    }

    public View getView() {
        return view;
    }
}
