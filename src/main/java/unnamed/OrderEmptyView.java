/*
 * Inflates the order empty-state layout in the constructor and exposes its root view, with a
 * setter for the hint text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

public class OrderEmptyView {
    private View view;
    private TextView hintView;
    private Activity activity;

    public OrderEmptyView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.order_empty_view, null);
        hintView = (TextView) view.findViewById(R.id.tv_hint_empty);
    }

    public void setHint(String hint) {
        // An empty hint leaves the layout's own text in place.
        if (!AppUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }

    public View getView() {
        return view;
    }
}
