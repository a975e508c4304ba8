/*
 * Shows a notice screen that plays a voice clip while in the foreground and offers two actions:
 * opening SelfServeCommonQuestionsActivity and calling ProfileRefresher.connect with true.
 * attachViewModel must run before init, because init and the connect button both pass
 * personViewModel to ProfileRefresher.connect. When the service phone flag publishes true, the
 * observer passes AppCache.getCityName() to AppUtils.dialPhone. Leaving by the back key or the
 * title bar's left button goes through a confirmation dialog, while an event whose action is
 * event_close_selfoil, delivered through setEventListener, closes the screen without asking.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppCache;
import unnamed.AppUtils;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.OnEventListener;
import unnamed.ProfileRefresher;
import unnamed.RxBus;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class SelfServeOilPromptActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private CompositeDisposable cleanupHelper = new CompositeDisposable();
    private PersonViewModel personViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_serve_oil_prompt;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this);

        // Called with false on every init; the only call with true comes from the connect_service
        // button.
        ProfileRefresher.connect(this, personViewModel, false);

        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showExitConfirmDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Events with any other action are ignored, and a matching one closes the screen without
        // the confirmation dialog.
        setEventListener(new OnEventListener() {
            @Override
            public void onEvent(EventBean eventBean) {
                if ("event_close_selfoil".equals(eventBean.getAction())) {
                    finishActivity();
                }
            }
        });
    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getServicePhone().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updatePhone((String) o);
            }

            void updatePhone(@Nullable String phone) {
            }
        });
        personViewModel.getServicePhoneFlag().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateFlag((Boolean) o);
            }

            void updateFlag(@Nullable Boolean aBoolean) {
                // Dialing happens only when true is published; false leaves the screen unchanged.
                if (aBoolean) {
                    AppUtils.dialPhone(SelfServeOilPromptActivity.this,
                            AppCache.getInstance().getCityName());
                }
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    // Asks the user to confirm before leaving the screen
    private void showExitConfirmDialog() {
        // The confirm listener calls finish(); the cancel listener only records the click for
        // instrumentation, so the activity stays open.
        showConfirmDialog(
                AppUtils.getString(R.string.self_serve_prompt_exit_confirm_title),
                AppUtils.getString(R.string.self_serve_prompt_exit_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                AppUtils.getString(R.string.self_serve_prompt_exit_confirm_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @OnClick(R.id.commom_questions)
    public void onClickCommonQuestions(View view) {
        ActivityNavigator.openActivity(this,
                SelfServeCommonQuestionsActivity.class,
                false);
    }

    @OnClick(R.id.connect_service)
    public void onClickConnectService(View view) {
        ProfileRefresher.connect(this, personViewModel, true);
    }

    @Override
    public void onPause() {
        // Stops the clip that onResume starts, so it does not keep playing after the screen loses
        // the foreground; coming back restarts it from onResume.
        super.onPause();
        ProfileRefresher.stopPlayback();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Placed in onResume, so the clip plays again on every return to the foreground, not only
        // at first launch.
        ProfileRefresher.playVoice(R.raw.self_serve_notice_voice, true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Returning true consumes the back press, so the default close never runs and the dialog
        // decides instead; every other key falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unsubscribe(cleanupHelper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base creation work falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
