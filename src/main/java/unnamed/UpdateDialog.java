/*
 * Version-update dialog that inflates its layout in the constructor, sizes itself to 80% of the
 * screen width and centers in the window. It holds only its text views and the ignore divider and
 * returns them through getters. Callers fill in the version, size, content and hint, and attach
 * click handlers to the update and ignore views, before calling show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

/**
 * Description:版本更新对话框
 */
public class UpdateDialog extends Dialog {
    private TextView tvVersion;
    private TextView tvSize;
    private TextView tvContent;
    private TextView tvHint;
    private TextView tvUpdate;
    private TextView tvIgnore;
    /**
     * The line_ignore view, returned so callers can change it together with tvIgnore.
     */
    private View lineIgnore;

    public UpdateDialog(Activity activity) {
        super(activity, R.style.generic_dialog_style);
        View rootView = View.inflate(activity, R.layout.dialog_update_layout, null);
        tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
        tvSize = (TextView) rootView.findViewById(R.id.tv_size);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvHint = (TextView) rootView.findViewById(R.id.tv_hint);
        tvUpdate = (TextView) rootView.findViewById(R.id.tv_update);
        tvIgnore = (TextView) rootView.findViewById(R.id.tv_ignore);
        lineIgnore = rootView.findViewById(R.id.line_ignore);
        // Width is computed once from the activity's display metrics, e.g. a 1080px screen gives
        // 864px; the height wraps the content.
        setContentView(rootView, new ViewGroup.LayoutParams((int) (AppUtils.getDisplayMetrics(activity).widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.CENTER);
        // The back key dismisses the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public TextView getTvVersion() {
        return tvVersion;
    }

    public TextView getTvSize() {
        return tvSize;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvHint() {
        return tvHint;
    }

    public TextView getTvUpdate() {
        return tvUpdate;
    }

    public TextView getTvIgnore() {
        return tvIgnore;
    }

    public View getLineIgnore() {
        return lineIgnore;
    }
}
