/*
 * Lets the user switch the base URL stored in AppCache between four preset addresses and a custom
 * one typed by hand. showEnvDialog matches the current URL against the presets to preselect one of
 * five entries. The single-choice listener records the pick in selectedIndex. The confirm button
 * then writes the matching preset back, or for the fifth entry opens showCustomUrlDialog. After a
 * switch ApiClient and TimeoutApiClient are reset, and when reloadAfterSwitch is set
 * LogoutHelper.logout runs before the reset.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solrato.oiladd.laolv.R;

/**
 * 描述：环境切换对话框
 */
public class ApiEnvDialog {
    /**
     * Index into envNames: 0 to 3 for the presets, 4 for a custom URL. The list listener and the
     * confirm button both use it.
     */
    private int selectedIndex = 0;
    private Activity activity;
    /**
     * When true, a confirmed switch also logs the user out.
     */
    private boolean reloadAfterSwitch = false;

    public ApiEnvDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so the call can be chained, e.g. new
     * ApiEnvDialog(a).setReloadAfterSwitch(true).showEnvDialog().
     */
    public ApiEnvDialog setReloadAfterSwitch(boolean reloadAfterSwitch) {
        this.reloadAfterSwitch = reloadAfterSwitch;
        return this;
    }

    public void showFromView(View v) {
        //防止连续点击
        v.setEnabled(false);
        showEnvDialog();
        v.setEnabled(true);
    }

    public void showEnvDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String currentUrl = AppCache.getInstance().getCurrentUrl();
        String[] envNames = new String[]{"测试环境", "阿里云预发环境", "开发环境", "线上环境", "自定义接口"};
        // A URL equal to none of the four presets, including null, falls to index 4, so a
        // previously entered custom URL shows as the custom entry.
        if ("http://test.app.example/app/v4/".equals(currentUrl)) {
            selectedIndex = 0;
        } else if ("https://app.aliyun-uat.example/app/v4/".equals(currentUrl)) {
            selectedIndex = 1;
        } else if ("http://dev.app.example/v4/".equals(currentUrl)) {
            selectedIndex = 2;
        } else if ("https://app.example/app/v4/".equals(currentUrl)) {
            selectedIndex = 3;
        } else {
            selectedIndex = 4;
        }

        // The title names the environment found above, e.g. index 2 gives the third entry of
        // envNames.
        builder.setTitle("当前" + envNames[selectedIndex]);
        builder.setSingleChoiceItems(envNames, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the choice; nothing is applied until the confirm button is pressed.
                selectedIndex = which;
            }
        });
        // Cancel has no listener, so the stored URL stays unchanged.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The case order must match both envNames and the URL matching above, or the wrong
                // address is saved.
                switch (selectedIndex) {
                    case 0:
                        AppCache.getInstance().setCurrentUrl("http://test.app.example/app/v4/");
                        break;
                    case 1:
                        AppCache.getInstance().setCurrentUrl("https://app.aliyun-uat.example/app/v4/");
                        break;
                    case 2:
                        AppCache.getInstance().setCurrentUrl("http://dev.app.example/v4/");
                        break;
                    case 3:
                        AppCache.getInstance().setCurrentUrl("https://app.example/app/v4/");
                        break;
                    case 4:
                        // The custom dialog stores its own URL, and runs logout and reset again
                        // once a non-empty URL is confirmed.
                        showCustomUrlDialog();
                        break;
                }

                //退出登录
                if (selectedIndex != 4 && reloadAfterSwitch) {
                    LogoutHelper.logout();
                }
                //重置服务器地址
                ApiClient.reset();
                TimeoutApiClient.reset();
            }
        });

        Dialog dialog = builder.create();
        // The back key closes the dialog, but taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showCustomUrlDialog() {
        final EditText input = new EditText(activity);
        // The field is prefilled with the stored custom URL when there is one, else with the first
        // preset; the hint shows that preset if the field is cleared.
        input.setHint("http://test.app.example/app/v4/");

        String customerUrl = AppCache.getCustomerUrl();
        if (!TextUtils.isEmpty(customerUrl)) {
            input.setText(customerUrl);
        } else {
            input.setText("http://test.app.example/app/v4/");
        }

        input.setTextSize(15);
        input.setSingleLine();
        // Places the cursor after the prefilled text.
        input.setSelection(input.getText().length());
        input.setTextColor(AppUtils.getColor(R.color.color_toolbar));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("自定义接口地址");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(input);
        builder.setPositiveButton(AppUtils.getString(R.string.dialog_submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Editable editable = input.getText();
                String url = editable.toString();
                // An empty field is ignored: the dialog closes and neither the stored custom URL
                // nor the current URL changes.
                if (!TextUtils.isEmpty(url)) {
                    // Saved separately so the next opening of this dialog prefills it.
                    AppCache.setCustomerUrl(url);
                    AppCache.getInstance().setCurrentUrl(url);

                    //退出登录
                    if (reloadAfterSwitch) {
                        LogoutHelper.logout();
                    }

                    //重置服务器地址
                    ApiClient.reset();
                    TimeoutApiClient.reset();
                }
            }
        });
        builder.setNegativeButton(AppUtils.getString(R.string.dialog_cancle), null);

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
