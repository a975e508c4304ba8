/*
 * Inflates the generic empty-state layout once in the constructor and exposes its root view, with
 * setters for the hint text and the hint color.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

public class GenericEmptyView {
    private View view;
    private TextView hintView;
    private Activity activity;

    public GenericEmptyView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.generic_view_empty, null);
        hintView = (TextView) view.findViewById(R.id.tv_hint_empty);
    }

    public void setHint(String hint) {
        // An empty hint leaves the text the layout already has.
        if (!AppUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }

    public void setHintColor(int color) {
        hintView.setTextColor(color);
    }

    public View getView() {
        return view;
    }
}
