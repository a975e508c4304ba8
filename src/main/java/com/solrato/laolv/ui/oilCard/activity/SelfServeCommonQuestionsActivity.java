/*
 * Shows a list of common questions and an underlined phone_number label that, when tapped, passes
 * AppCache.getCityName() to AppUtils.dialPhone. attachViewModel must run before init: it creates
 * both view models and subscribes to their live data, and init dereferences them. init requests
 * the question list and fills the label from AppCache, or calls ProfileRefresher.connect when the
 * cache is empty. Each non-null list that is published builds a fresh adapter, and each
 * service-phone value reloads the label from AppCache. The remaining overrides wrap lifecycle
 * calls in NBS instrumentation hooks.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.SelfServeCommonQuestionsBean;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.CustomerLinearLayoutManager;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.ProfileRefresher;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class SelfServeCommonQuestionsActivity extends BaseActivity {

    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.commom_questions_recycler_view)
    RecyclerView commom_questions_recycler_view;
    /**
     * Null until the first non-null list arrives, then replaced, not updated, on every later one.
     */
    private SelfServeCommonQuestionsAdapter adapter;
    private OilCardViewModel oilCardViewModel;
    private PersonViewModel personViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_serve_common_questions;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this);

        commom_questions_recycler_view.setLayoutManager(new CustomerLinearLayoutManager(this));

        // setFlags replaces the whole flag set with UNDERLINE_TEXT_FLAG alone, which drops
        // anti-aliasing, so the next line has to turn it back on.
        phone_number.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phone_number.getPaint().setAntiAlias(true);
        // Use the cached number if present, otherwise ask the view model to fetch it
        if (!TextUtils.isEmpty(AppCache.getInstance().getAddressText())) {
            phone_number.setText(AppCache.getInstance().getAddressText());
        } else {
            ProfileRefresher.connect(this, personViewModel, false);
        }

        // The result comes back through the getCommonQuestions observer registered in
        // attachViewModel, not as a return value.
        oilCardViewModel.loadCommonQuestions();
    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        oilCardViewModel.getCommonQuestions().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateAdapter((List<SelfServeCommonQuestionsBean>) o);
            }

            void updateAdapter(@Nullable List<SelfServeCommonQuestionsBean> list) {
                // A null emission is ignored and the previous rows stay on screen; an empty list
                // still installs an adapter with no rows.
                if (list != null) {
                    adapter = new SelfServeCommonQuestionsAdapter(list);
                    commom_questions_recycler_view.setAdapter(adapter);
                }
            }
        });
        viewModels.add(oilCardViewModel);

        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getServicePhone().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updatePhone((String) o);
            }

            // The label is read back from AppCache rather than from the emitted value, so this
            // observer only acts as a signal to refresh from the cache.
            void updatePhone(@Nullable String phone) {
                phone_number.setText(AppCache.getInstance().getAddressText());
            }
        });
        personViewModel.getServicePhoneFlag().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateFlag((Boolean) o);
            }

            void updateFlag(@Nullable Boolean aBoolean) {
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    @OnClick(R.id.phone_number)
    public void onClickPhoneCall(View view) {
        AppUtils.dialPhone(this, AppCache.getInstance().getCityName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base creation work falls inside the traced
        // span, which activityCreateEndIns closes.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
