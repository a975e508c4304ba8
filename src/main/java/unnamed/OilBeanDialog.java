/*
 * Preset single-button PayHintDialog; setGrantNum puts the count into the message exactly as
 * given, so formatting is left to the caller.
 */
package unnamed;

import android.app.Activity;

import com.solrato.oiladd.laolv.R;

/**
 * 支付完成后发放油豆的提示对话框（PayHintDialog），显示本次获得的油豆数
 */
public class OilBeanDialog extends PayHintDialog {

    public OilBeanDialog(Activity activity) {
        super(activity);
        setTitle("恭喜获得油豆");
        setSingleButton(true);
        setSubmitText(AppUtils.getString(R.string.dialog_known));
    }

    public void setGrantNum(String grantNum) {
        setMessage("本次加油获得 " + grantNum + " 个油豆");
    }
}
