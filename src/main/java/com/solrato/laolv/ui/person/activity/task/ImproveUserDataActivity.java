/*
 * Runs a three-step profile editor: base info, vehicle and drive routes, each a page in a
 * NoScrollViewPager under a step header. init asks PersonViewModel for the person data, and
 * showPerson receives it through an observer. On a plain load, showPerson rebuilds every page.
 * After a save, it moves on to the next page or swaps a list page back in. Page fragments report
 * saves through listeners that set pendingPage and saveRequested before calling savePersonData.
 * The update-success observer then reloads the data or, when submitRequested is set, closes the
 * screen. The fragments array is the state shared by the adapter, the tab clicks and the back
 * handling.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.NoScrollViewPager;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppConstants;
import unnamed.DeviceInfo;
import unnamed.PersonSaveListener;
import unnamed.ItemPriority;
import unnamed.ExpandablePanel;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;

/**
 * 完善个人信息界面
 */
@NBSInstrumented
public class ImproveUserDataActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.info_line)
    View info_line;
    @BindView(R.id.view_info)
    View view_info;
    @BindView(R.id.error_layout)
    View error_layout;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager viewPager;
    /**
     * All three header lists, and imgInfors, are indexed 0 to 2 in the same order as the pager
     * positions; updateStepState and updateTabIndicator walk them by that shared index, so the id
     * order must stay aligned.
     */
    @BindViews
            ({R.id.tv_base_info, R.id.tv_vechile_info, R.id.tv_drive_route})
    List<TextView> tvInfors;
    @BindViews
            ({R.id.tv_base_info_num, R.id.tv_vechile_info_num, R.id.tv_drive_route_num})
    List<TextView> tvInforNums;
    @BindViews
            ({R.id.iv_base_info, R.id.iv_vechile_info, R.id.iv_drive_route})
    List<ImageView> imgInfors;

    @BindViews
            ({R.id.ll_base_info, R.id.ll_vechile_info, R.id.ll_drive_route})
    List<View> viewInfors;

    /**
     * Connector images between steps 0–1 and 1–2; shown in the guided step view and made invisible
     * when the single sliding info_line is used instead.
     */
    @BindView(R.id.iv_info_line1)
    ImageView iv_info_line1;
    @BindView(R.id.iv_info_line2)
    ImageView iv_info_line2;

    /**
     * One page per pager position, read directly by pagerAdapter; entries are replaced at runtime
     * to switch a position between its list page and its edit page, followed by
     * notifyDataSetChanged.
     */
    private TaskCenterFragment[] fragments = new TaskCenterFragment[3];
    private PersonViewModel personViewModel;

    /**
     * Kept as fields so a swap can put back the same list or edit instance built by
     * setupFragments; driveRoutesListFragment is replaced with a new instance after a route save.
     */
    private BaseInfoFragment baseInfoFragment;
    private VechileInfoListFragment vechileInfoListFragment;
    private VechileInfoFragment vechileInfoFragment;
    private DriveRoutesListFragment driveRoutesListFragment;
    private DriveRoutesFragment.RouteCallback driveRoutesListener;
    private DriveRoutesListFragment.AddRouteListener driveRoutesListListener;
    private PersonBean personBean;
    private final int selectedColor = AppConstants.themeColor;
    private final int unselectedColor = AppUtils.getColor(R.color.color_grey_bf);
    /**
     * FIRST is the guided flow while the profile is not finished, ORDINARY once it is; reassigned
     * by showPerson on every non-save load and passed to the fragments via setupFragments.
     */
    private ItemPriority mode = ItemPriority.FIRST;
    private AccelerateDecelerateInterpolator interpolator=new AccelerateDecelerateInterpolator();
    /**
     * 1-based page number (1 base info, 2 vehicle, 3 routes) reported by the fragment that saved;
     * showPerson switches on it after the reload that follows the save.
     */
    private int pendingPage = 1;
    /**
     * True while a user-initiated save is pending; it makes a successful update trigger a reload
     * and makes showPerson treat that reload as a step advance instead of rebuilding all pages.
     */
    private boolean saveRequested = false;
    /**
     * Set only when back is pressed in ORDINARY mode with modified base info; a successful update
     * then finishes the activity, a failed one clears it.
     */
    private boolean submitRequested = false;
    /**
     * Lets the guided drive-route tab open even when no routes are saved yet, once the vehicle
     * step has been passed in this session.
     */
    private boolean vechileInfoSaved = false;
    /**
     * firstLoad guards the one-time capture of finished in showPerson; later reloads leave
     * finished unchanged.
     */
    private boolean firstLoad = true;
    private boolean finished=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_person_info;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The view model is scoped to this activity; one observer renders person data, the other
        // handles save results, and the model is added to the base class's viewModels list that is
        // returned.
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getPersonData().observe(this, new Observer<PersonBean>() {
            @Override
            public void onChanged(@Nullable PersonBean personBean) {
                showPerson(personBean);
            }
        });
        personViewModel.getUpdateUserSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                handleSubmitResult(aBoolean);
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    private void showPerson(@Nullable PersonBean personBean) {
        // The loader is hidden on every delivery, including the null case, which switches to the
        // error layout and hides header and pager.
        hideLoading();
        this.personBean = personBean;
        if (personBean == null) {
            error_layout.setVisibility(View.VISIBLE);
            view_info.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            error_layout.setVisibility(View.GONE);
            view_info.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // After a save the pages are kept and only the affected position is advanced or
            // swapped, so unsaved input on other pages survives the reload.
            if (saveRequested) {
                switch (pendingPage) {
                    case 1:
                        updateStepState();
                        // Saving base info reports page 1: the header is refreshed from the new
                        // step, the pager moves to index 1 (vehicle) and the line slides to
                        // screenWidth / 3.
                        viewPager.setCurrentItem(1);
                        animateIndicator(1);
                        break;

                    case 2:
                        // A saved vehicle returns position 1 from the edit form to the vehicle
                        // list.
                        fragments[1] = vechileInfoListFragment;
                        pagerAdapter.notifyDataSetChanged();
                        break;

                    case 3:
                        updateStepState();
                        // A new list instance has a new hashCode and so a new adapter item id,
                        // which makes the pager replace the route edit page rather than reuse it;
                        // its add listener must be attached again.
                        driveRoutesListFragment = new DriveRoutesListFragment();
                        driveRoutesListFragment.setAddRouteListener(driveRoutesListListener);
                        fragments[2] = driveRoutesListFragment;
                        pagerAdapter.notifyDataSetChanged();
                        break;
                }
            } else {
                // finished records only the state of the first load. updateStepState needs this
                // and the current state to both be finished before it shows the single sliding
                // line.
                if (firstLoad) {
                    firstLoad = false;
                    finished=personBean.isfinish();
                }
                updateStepState();
                // The mode is recomputed from the current data, so a profile that became finished
                // switches to ORDINARY on this rebuild.
                if (personBean.isfinish()) {
                    mode = ItemPriority.ORDINARY;
                } else {
                    mode = ItemPriority.FIRST;
                }
                setupFragments(mode, personBean.getStep());
            }
        }
    }

    @Override
    public void init() {
        statusBarEnabled = false;

        StatusBarHelper.setStatusBar(this);
        // The title bar's back button goes through the same handleBackAction as the hardware back
        // key.
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                handleBackAction();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleBar.setTitleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AppUtils.hideKeyboard(ImproveUserDataActivity.this, titleBar);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The line is one third of the screen wide to match the offsets used by animateIndicator;
        // on a 1080 px screen it is 360 px wide and sits at 0, 360 or 720.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) info_line.getLayoutParams();
        lp.width = DeviceInfo.screenWidth / 3;
        info_line.setLayoutParams(lp);

        // The result arrives asynchronously through the getPersonData observer, which calls
        // showPerson.
        loadData(true);
    }

    /**
     * loading is false for reloads after a save, because savePersonData has already shown the
     * loader and showPerson hides it.
     */
    private void loadData(boolean loading) {
        if (loading) {
            showDefaultLoading();
        }
        personViewModel.fetchUserData(1,false, true);
    }

    /**
     * getItemPosition returns POSITION_NONE so every notifyDataSetChanged makes the pager re-query
     * all positions. getItemId uses the fragment's hashCode, so a swapped-in fragment gets a
     * different id and tag. FragmentPagerAdapter therefore instantiates it instead of reusing the
     * fragment it stored under the old id.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public long getItemId(int position) {
            return fragments[position].hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    /**
     * Builds fresh fragments and listeners for all three positions on each call. priority is
     * captured by the route listeners. The method reads the personBean field, so showPerson must
     * have set it to a non-null value first.
     */
    private void setupFragments(ItemPriority priority, int page) {
        baseInfoFragment = BaseInfoFragment.newInstance(priority);
        // A base info save records the page, flags the save as user-initiated and saves with
        // loader and tip dialog.
        baseInfoFragment.setSubmitCallback(new PersonSaveListener() {
            @Override
            public void onPersonSaved(int currentpage, SavePersonData savePersonData) {
                pendingPage = currentpage;
                saveRequested = true;
                savePersonData(true, true, currentpage, savePersonData);
            }
        });
        fragments[0] = baseInfoFragment;

        vechileInfoListFragment = VechileInfoListFragment.newInstance();

        vechileInfoFragment = new VechileInfoFragment();
        // Continuing from the vehicle list does not save anything; it only marks the step passed
        // and advances to the routes page.
        vechileInfoListFragment.setCallback(new PersonSaveListener() {
            @Override
            public void onPersonSaved(int currentpage, SavePersonData savePersonData) {
                vechileInfoSaved = true;
                updateStepState();
                viewPager.setCurrentItem(2);
                animateIndicator(2);
            }
        });
        // Selecting a truck in the list swaps the edit form into position 1; the selected
        // truckInfo is not used here.
        vechileInfoListFragment.setTruckListener(new VechileInfoListFragment.OnTruckSelectListener() {
            @Override
            public void onTruckSelected(PersonBean.TruckInfo truckInfo) {
                fragments[1] = vechileInfoFragment;
                pagerAdapter.notifyDataSetChanged();
            }
        });

        vechileInfoFragment.setListener(new PersonSaveListener() {
            @Override
            public void onPersonSaved(int page, SavePersonData baseInfo) {
                pendingPage = page;
                saveRequested = true;
                savePersonData(true, true, page, baseInfo);
            }
        });
        // A guided user with no truck yet goes straight to the vehicle edit form; otherwise the
        // list is shown.
        fragments[1] = priority == ItemPriority.FIRST && personBean.getTruckInfo() == null ? vechileInfoFragment : vechileInfoListFragment;

        driveRoutesListFragment = new DriveRoutesListFragment();
        // One callback shared by every route edit fragment created here and in onAddRoute;
        // cancelling puts the stored route list back in position 2.
        driveRoutesListener = new DriveRoutesFragment.RouteCallback() {
            @Override
            public void onRoutesSaved(int page, SavePersonData data) {
                pendingPage = page;
                saveRequested = true;
                savePersonData(true, true, page, data);
            }

            @Override
            public void onCancel() {
                fragments[2] = driveRoutesListFragment;
                pagerAdapter.notifyDataSetChanged();
            }
        };

        driveRoutesListListener = new DriveRoutesListFragment.AddRouteListener() {
            @Override
            public void onAddRoute() {
                // Each add creates a new edit fragment with an empty string argument, so its
                // hashCode-based id differs from the list's and the page is replaced.
                DriveRoutesFragment d = DriveRoutesFragment.newInstance(priority, "");
                d.setCallback(driveRoutesListener);
                fragments[2] = d;
                pagerAdapter.notifyDataSetChanged();
            }
        };
        driveRoutesListFragment.setAddRouteListener(driveRoutesListListener);

        DriveRoutesFragment d = DriveRoutesFragment.newInstance(priority, "");
        d.setCallback(driveRoutesListener);
        // As for the vehicle: guided users with no saved routes start on the edit form, everyone
        // else on the list.
        fragments[2] = priority == ItemPriority.FIRST && AppUtils.isEmpty(personBean.getRouteInfos()) ? d : driveRoutesListFragment;

        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate fragments
        // or lose their input.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        // Only the guided flow jumps to a start page. Example: step 2 marks the vehicle as passed
        // and opens the routes page, while any other value than 1 or 2 opens base info. ORDINARY
        // stays on the pager's default page.
        if (priority == ItemPriority.FIRST) {
            updateStepState();
            switch (page) {
                case 1:
                    viewPager.setCurrentItem(1);
                    animateIndicator(1);
                    break;

                case 2:
                    vechileInfoSaved = true;
                    viewPager.setCurrentItem(2);
                    animateIndicator(2);
                    break;

                default:
                    viewPager.setCurrentItem(0);
                    animateIndicator(0);
                    break;
            }
        }
    }

    /**
     * The outcome is delivered through the getUpdateUserSuccess observer to handleSubmitResult;
     * the first argument to saveUserData is always false here.
     */
    public void savePersonData(boolean showLoader, boolean showTipDialog, int currentPage, SavePersonData newPersonBean) {
        if (showLoader) {
            showDefaultLoading();
        }
        personViewModel.saveUserData(false, showTipDialog, currentPage, newPersonBean);

    }

    /**
     * On success, submitRequested wins and closes the screen. saveRequested comes next and reloads
     * the data, leaving the loader up until showPerson hides it. Otherwise the save was the silent
     * one from validateCurrentPage, and only the loader is hidden. On failure only submitRequested
     * is reset, so a later back press can retry.
     */
    private void handleSubmitResult(@Nullable Boolean success) {
        if (success) {
            if (submitRequested) {
                hideLoading();
                finishActivity();
            } else if (saveRequested) {
                loadData(false);
            } else {
                hideLoading();
            }
        } else {
            submitRequested = false;
            hideLoading();
        }
    }

    /**
     * 更新状态
     */
    public void updateStepState() {
        // Reads the static PersonBean.getData() rather than the personBean field; with no data it
        // treats the profile as step 0 and unfinished.
        int step = 0;
        boolean isfinish = false;
        if (PersonBean.getData() != null) {
            step = PersonBean.getData().getStep();
            isfinish = PersonBean.getData().isfinish();
        }
        // The single sliding line appears only when the profile is finished now and was already
        // finished at first load; a profile completed during this session keeps the step view.
        if (isfinish&&finished) {
            info_line.setVisibility(View.VISIBLE);
            iv_info_line1.setVisibility(View.INVISIBLE);
            iv_info_line2.setVisibility(View.INVISIBLE);
            updateTabIndicator(viewPager.getCurrentItem());
            animateIndicator(viewPager.getCurrentItem());
        } else {
            info_line.setVisibility(View.GONE);
            iv_info_line1.setVisibility(View.VISIBLE);
            iv_info_line2.setVisibility(View.VISIBLE);
            animateIndicator(viewPager.getCurrentItem());
            for (int i = 0; i < tvInfors.size(); i++) {
                tvInfors.get(i).setVisibility(View.VISIBLE);
                tvInforNums.get(i).setVisibility(View.VISIBLE);
                // Steps up to and including step are themed, later ones grey. For example, step 1
                // themes base info and vehicle, greys routes, and selects only the first
                // connector.
                if (i <= step) {
                    tvInfors.get(i).setTextColor(selectedColor);
                    imgInfors.get(i).setImageResource(R.drawable.layer_improve_info_theme_bg);
                } else {
                    tvInfors.get(i).setTextColor(unselectedColor);
                    imgInfors.get(i).setImageResource(R.drawable.layer_improve_info_grey_bg);
                }
            }
            // A step outside 0 to 2 leaves the connector images as they were.
            switch (step) {
                case 0:
                    iv_info_line1.setImageResource(R.drawable.person_info_line_normal);
                    iv_info_line2.setImageResource(R.drawable.person_info_line_normal);
                    break;
                case 1:
                    iv_info_line1.setImageResource(R.drawable.person_info_line_select);
                    iv_info_line2.setImageResource(R.drawable.person_info_line_normal);
                    break;
                case 2:
                    iv_info_line1.setImageResource(R.drawable.person_info_line_select);
                    iv_info_line2.setImageResource(R.drawable.person_info_line_select);
                    break;
            }
        }
    }

    /**
     * Slides info_line by thirds of the screen width in 150 ms; positions other than 0 to 2 are
     * ignored.
     */
    public void animateIndicator(int position) {
        switch (position) {
            case 0:
                info_line.animate().setDuration(150).setInterpolator(interpolator).translationX(0);
                break;

            case 1:
                info_line.animate().setDuration(150).setInterpolator(interpolator).translationX(DeviceInfo.screenWidth / 3);
                break;

            case 2:
                info_line.animate().setDuration(150).setInterpolator(interpolator).translationX(DeviceInfo.screenWidth * 2 / 3);
                break;

            default:
                break;
        }
    }

    /**
     * Tab-style header used once the profile is finished: step numbers are hidden and only the
     * current position gets the select icon and theme color.
     */
    private void updateTabIndicator(int position) {
        animateIndicator(position);
        switch (position) {
            case 0:
                imgInfors.get(0).setImageResource(R.drawable.baseinfo_select);
                imgInfors.get(1).setImageResource(R.drawable.vechileinfo_normal);
                imgInfors.get(2).setImageResource(R.drawable.driveroute_normal);
                break;

            case 1:
                imgInfors.get(0).setImageResource(R.drawable.baseinfo_normal);
                imgInfors.get(1).setImageResource(R.drawable.vechileinfo_select);
                imgInfors.get(2).setImageResource(R.drawable.driveroute_normal);
                break;

            case 2:
                imgInfors.get(0).setImageResource(R.drawable.baseinfo_normal);
                imgInfors.get(1).setImageResource(R.drawable.vechileinfo_normal);
                imgInfors.get(2).setImageResource(R.drawable.driveroute_select);
                break;

            default:
                break;
        }
        for (int i = 0; i < tvInfors.size(); i++) {
            tvInforNums.get(i).setVisibility(View.GONE);
            if (i == position) {
                tvInfors.get(i).setTextColor(selectedColor);
            } else {
                tvInfors.get(i).setTextColor(unselectedColor);
            }
        }
    }

    /**
     * Each tab hides the keyboard, ignores a click on the current page and then calls
     * validateCurrentPage, which may start a silent base info save even when the move is later
     * refused. In FIRST mode a move also needs saved earlier data. The vehicle tab needs saved
     * base info. The routes tab needs a saved truck plus saved routes or vechileInfoSaved.
     */
    @OnClick({R.id.ll_base_info, R.id.ll_vechile_info, R.id.ll_drive_route})
    public void onTagClick(View view) {
        switch (view.getId()) {
            case R.id.ll_base_info:
                AppUtils.hideKeyboard(this, titleBar);
                if (viewPager.getCurrentItem() == 0) {
                    return;
                }
                if (validateCurrentPage(mode)) {
                    viewPager.setCurrentItem(0);
                    // In ORDINARY mode the header acts as tabs, so its icons and colors follow the
                    // selected page.
                    if (mode == ItemPriority.ORDINARY) {
                        updateTabIndicator(0);
                    }
                    animateIndicator(0);
                }
                break;

            case R.id.ll_vechile_info:
                AppUtils.hideKeyboard(this, titleBar);
                if (viewPager.getCurrentItem() == 1) {
                    return;
                }
                AppUtils.hideKeyboard(this, titleBar);
                if (mode == ItemPriority.FIRST) {
                    if (!validateCurrentPage(mode)) {
                        break;
                    }
                    // The check uses the saved static data, not what is typed in the base info
                    // form.
                    if (PersonBean.getData() != null && PersonBean.getData().getBaseInfo() != null) {
                        viewPager.setCurrentItem(1);
                        animateIndicator(1);
                    }
                } else {
                    if (validateCurrentPage(mode)) {
                        updateStepState();
                        viewPager.setCurrentItem(1);
                        updateTabIndicator(1);
                        animateIndicator(1);
                    }
                }
                break;

            case R.id.ll_drive_route:
                AppUtils.hideKeyboard(this, titleBar);
                if (viewPager.getCurrentItem() == 2) {
                    return;
                }
                if (mode == ItemPriority.FIRST) {
                    if (!validateCurrentPage(mode)) {
                        break;
                    }
                    if (PersonBean.getData() != null && PersonBean.getData().getTruckInfo() != null) {
                        if (!AppUtils.isEmpty(PersonBean.getData().getRouteInfos())) {
                            viewPager.setCurrentItem(2);
                            animateIndicator(2);
                        } else {
                            if (vechileInfoSaved) {
                                viewPager.setCurrentItem(2);
                                animateIndicator(2);
                            }
                        }
                    }
                } else {
                    if (validateCurrentPage(mode)) {
                        viewPager.setCurrentItem(2);
                        updateTabIndicator(2);
                        animateIndicator(2);
                    }
                }
                break;
        }
    }

    /**
     * Maps pager index to a 1-based page and hint text: index 0 is page 1, 1 is 2, 2 is 3. Only
     * ORDINARY mode checks the form and can refuse with a toast. Modified base info is then saved
     * without loader or tip, with saveRequested false, so the result only hides the loader. The
     * method returns true whenever the ORDINARY check passes, without waiting for that save.
     */
    private boolean validateCurrentPage(ItemPriority mode) {
        int current = viewPager.getCurrentItem();
        int page = 1;
        int errorResId = R.string.improve_baseinfo_hint;
        switch (current) {
            case 1:
                errorResId = R.string.improve_vechile_hint;
                page = 2;
                break;

            case 2:
                errorResId = R.string.improve_driveroute_hint;
                page = 3;
                break;
        }

        // 优先级为普通时，检查是否有错误
        if ((mode == ItemPriority.ORDINARY) && !fragments[current].validate(false)) {
            showToastById(errorResId);
            return false;
        }

        SavePersonData data = fragments[current].collectData();
        if (data != null && current == 0
                && (fragments[0] instanceof BaseInfoFragment)
                && ((BaseInfoFragment) fragments[0]).isModified()) {
            saveRequested = false;
            savePersonData(false, false, page, data);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is always consumed here so handleBackAction decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An open expandable panel on the vehicle edit page is closed first and nothing else happens.
     * In FIRST mode, an edit form that validates but has no saved data asks for confirmation
     * before leaving. An edit form with saved data goes back to its list. These checks look at
     * positions 1 and 2 whatever page is visible.
     */
    public void handleBackAction() {
        boolean needBack = true;
        // 车辆信息页有展开的面板时先关闭面板
        if ((viewPager.getCurrentItem() == 1) && (fragments[1] instanceof VechileInfoFragment)) {
            ExpandablePanel panel = ((VechileInfoFragment) fragments[1]).getExpandablePanel();
            if (panel != null && panel.isShowing()) {
                panel.dismiss();
                needBack = false;
            }
        }
        if (!needBack) {
            return;
        }
        if (mode == ItemPriority.FIRST) {
            if (PersonBean.getData() != null) {
                PersonBean.BaseInfo savedBase = PersonBean.getData().getBaseInfo();
                PersonBean.TruckInfo savedVechile = PersonBean.getData().getTruckInfo();
                List<PersonBean.RouteInfo> savedRoutes = PersonBean.getData().getRouteInfos();
                // A form that passes validate(false) is taken as filled in; leaving would drop it,
                // so the user must confirm.
                if (savedBase == null && fragments[0] != null && fragments[0].validate(false)) {
                    // 已填写但未保存，确认后退出
                    showConfirmDialog(AppUtils.getString(R.string.hint_baseinfo_notsave));
                    return;
                }
                if (fragments[1] instanceof VechileInfoFragment) {
                    if (savedVechile == null && fragments[1].validate(false)) {
                        showConfirmDialog(AppUtils.getString(R.string.hint_vechile_notsave));
                        return;
                    } else if (savedVechile != null) {
                        // back from vechileInfoFragment
                        AppUtils.hideKeyboard(this, titleBar);
                        fragments[1] = vechileInfoListFragment;
                        pagerAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                if (fragments[2] instanceof DriveRoutesFragment) {
                    // A saved route list that exists but is empty still takes the else branch when
                    // the form does not validate, and returns position 2 to the list.
                    if (AppUtils.isEmpty(savedRoutes) && fragments[2].validate(false)) {
                        showConfirmDialog(AppUtils.getString(R.string.hint_driveroute_notsave));
                        return;
                    } else if (savedRoutes != null) {
                        // back from driveRoutesFragment
                        AppUtils.hideKeyboard(this, titleBar);
                        fragments[2] = driveRoutesListFragment;
                        pagerAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            // Reached when there is no data or none of the checks above stopped the exit.
            finishActivity();
        } else {
            if ((fragments[0] instanceof BaseInfoFragment)
                    && ((BaseInfoFragment) fragments[0]).isModified()) {
                // In ORDINARY mode modified base info is submitted as page 1, and the activity
                // closes only after handleSubmitResult sees success.
                submitRequested = true;
                saveRequested=false;
                savePersonData(true, true, 1, fragments[0].collectData());
            } else {
                finishActivity();
            }
        }
    }

    /**
     * Confirming closes the activity without saving; the cancel button has no listener.
     */
    private void showConfirmDialog(String message) {
        showConfirmDialog(message, AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, AppUtils.getString(R.string.dialog_cancle), null);
    }

    /**
     * The lifecycle overrides wrap each super call between instrumentation begin and end calls and
     * add no screen logic.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
