/*
 * Shows a bottom-sheet list of the oil grades that the user marked in saved preferences and
 * reports the grade they pick. loadOilTypes parses the preference JSON and adds one row per marked
 * grade, pre-checking any row whose value equals the user's recommended grade. Tapping a row moves
 * the check and records its value and type. Submit closes the dialog and, when a value is chosen,
 * passes value and type to the OilTypeListener; every dismissal also calls its onDismiss. Call
 * showWithPrefs, or loadOilTypes before show, so the rows reflect the current preferences.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.ui.main.PreferSettingActivity;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.UserSession;
import unnamed.GsonHolder;
import unnamed.ActivityNavigator;
import unnamed.SpUtils;
import unnamed.AppUtils;

@NBSInstrumented
public class HomeOilTypeDialog extends Dialog {
  private BaseActivity activity;
  @BindView(R.id.layout_oiltypes) ViewGroup layout_oiltypes;
  /**
   * An empty string means nothing is chosen, and submit then skips onSubmit. Both fields keep
   * their values across showings, because loadOilTypes only overwrites them when a row matches the
   * recommended grade.
   */
  private String selectedValue = "";
  private String selectedType = "";
  private OilTypeListener listener;

  public HomeOilTypeDialog(BaseActivity context) {
    super(context, R.style.generic_dialog_style);
    this.activity = context;
    View inflate = View.inflate(context, R.layout.dialog_oiltype_layout, null);
    ButterKnife.bind(this, inflate);

    // The dialog is AppCache.screenWidth wide and as tall as its rows. Together with bottom
    // gravity, it sits as a bottom sheet.
    setContentView(inflate, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.dialog_bottom_anim);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // onDismiss runs for every dismissal: cancel, submit, back, and outside touch.
    this.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
          listener.onDismiss();
        }
      }
    });
  }

  public void showWithPrefs() {
    loadOilTypes();
    show();
  }

  public void loadOilTypes() {
    // If this key is empty, the JSON parses to null, or the filter list is empty, loading stops
    // early and the rows from the last load stay as they were.
    String prefsJson = SpUtils.getString(App.instance, "user_prefer_data");
    if (!AppUtils.isEmpty(prefsJson)) {
      PreferDataBean bean = GsonHolder.fromJson(prefsJson, PreferDataBean.class);
      if (bean != null) {
        if (!AppUtils.isEmpty(bean.getSkuFilter())) {
          List<PreferDataBean.SkuFilterBean> skuFilter = bean.getSkuFilter();
          if (!AppUtils.isEmpty(skuFilter)) {
            // Old rows are cleared only once a non-empty filter list is found, so reloading
            // replaces the rows rather than adding duplicates.
            layout_oiltypes.removeAllViews();
            for (int i = 0; i < skuFilter.size(); i++) {
              PreferDataBean.SkuFilterBean skuBean = skuFilter.get(i);
              for (PreferDataBean.SkuFilterBean.SkuListBean item : skuBean.getSkuList()) {
                // Only items with sel equal to 1 get a row. A filter whose items have sel 1, 0, 1
                // adds two rows, each labelled with the item value, a space, then the filter's oil
                // type.
                if (item.getSel() == 1) {
                  View child = View.inflate(this.activity, R.layout.dialog_recommend_oil_item, null);
                  ImageView iv_delete = child.findViewById(R.id.iv_delete);
                  TextView tv_route = child.findViewById(R.id.tv_route);
                  ImageView iv_check = child.findViewById(R.id.iv_check);
                  iv_delete.setVisibility(View.GONE);
                  tv_route.setText(item.getVal() + " " + skuBean.getOilType());
                  // A matching row takes its selection from UserSession rather than from the row,
                  // so the selected type is the session's recommended type name.
                  if (item.getVal().equals(UserSession.getInstance().getRecommendOilType())) {
                    selectedValue = UserSession.getInstance().getRecommendOilType();
                    selectedType = UserSession.getInstance().getRecommendOilTypeName();
                    iv_check.setImageResource(R.drawable.oilbean_check);
                  } else {
                    // Resource 0 clears the image, so rows that do not match show no check mark.
                    iv_check.setImageResource(0);
                  }
                  // These final copies let the anonymous listener capture this iteration's filter
                  // and item.
                  final PreferDataBean.SkuFilterBean finalSkuBean = skuBean;
                  final PreferDataBean.SkuFilterBean.SkuListBean finalItem = item;
                  child.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                      NBSActionInstrumentation.onClickEventEnter(view,this);
                      // Every row's check is cleared before the tapped row's check is set, so
                      // after a tap only that row shows checked. With a single row there is
                      // nothing else to clear.
                      if (layout_oiltypes.getChildCount() > 1) {
                        for (int j = 0; j < layout_oiltypes.getChildCount(); j++) {
                          View su = layout_oiltypes.getChildAt(j);
                          ImageView iv_check1 = su.findViewById(R.id.iv_check);
                          iv_check1.setImageResource(0);
                        }
                      }
                      selectedValue = finalItem.getVal();
                      selectedType = finalSkuBean.getOilType();
                      iv_check.setImageResource(R.drawable.oilbean_check);
                      NBSActionInstrumentation.onClickEventExit();
                    }
                  });
                  layout_oiltypes.addView(child);
                }
              }
            }
          }
        }
      }
    }
  }

  public String getSelectedValue() {
    return selectedValue;
  }

  public String getSelectedType() {
    return selectedType;
  }

  @OnClick({ R.id.tv_cancle, R.id.tv_set_oiltype, R.id.tv_submit }) void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    switch (view.getId()) {
      case R.id.tv_cancle:
        dismiss();
        break;
      case R.id.tv_set_oiltype:
        // Opens the preference screen while the dialog stays open. The rows change only when
        // loadOilTypes runs again.
        ActivityNavigator.open(activity, PreferSettingActivity.class);
        break;
      case R.id.tv_submit:
        // The dialog closes even when nothing is selected. In that case submit reports nothing and
        // only the dismiss callback reaches the listener.
        dismiss();
        String selectedValue2 = getSelectedValue();
        if (AppUtils.isEmpty(selectedValue2)) {
          break;
        }
        if (listener != null) {
          listener.onSubmit(selectedValue2, getSelectedType());
        }
        break;
      default:
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  public void setListener(OilTypeListener listener) {
    this.listener = listener;
  }

  public interface OilTypeListener {
    void onSubmit(String val, String type);

    void onDismiss();
  }
}
