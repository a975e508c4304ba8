/*
 * Shows the user's saved driving routes as rows inflated into container, and lets the user delete
 * a route or ask to add one. showRouteList rebuilds the rows from the cached PersonBean on init
 * and whenever the page becomes visible, and each row keeps its RouteInfo in a tag. A delete sends
 * the remaining routes through PersonViewModel, and the row is removed only when the view model's
 * update-success value reports true. The add button is hidden at five routes, and adding is handed
 * to an AddRouteListener.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

/**
 * 行驶线路管理
 */

public class DriveRoutesListFragment extends TaskCenterFragment {
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(com.solrato.oiladd.laolv.R.id.ll_addRoute)
    View ll_addRoute;

    private PersonViewModel personViewModel;
    private AddRouteListener addRouteListener;
    /**
     * The row whose deletion awaits a result; set when the user confirms and read by the
     * update-success observer.
     */
    private View pendingDeleteView = null;

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The view model is scoped to this fragment, and the observer below is registered with
        // this fragment as its lifecycle owner.
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        // 删除结果
        personViewModel.getUpdateUserSuccess().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object t) {
                handleVisibility((Boolean) t);
            }

            // On success the pending row is removed and the add button is shown again, because the
            // list is now below the limit; if one row remains, its delete icon is hidden.
            public void handleVisibility(@Nullable Boolean success) {
                if (success && pendingDeleteView != null) {
                    container.removeView(pendingDeleteView);
                    ll_addRoute.setVisibility(View.VISIBLE);

                    // 只有一个时 不能删除
                    if (container.getChildCount() == 1) {
                        container.getChildAt(0).findViewById(com.solrato.oiladd.laolv.R.id.iv_delete).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Adds the view model to the inherited viewModels list and returns that list.
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        showRouteList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // container is null until the views are bound, so hints that arrive earlier are ignored
        // and init does the first fill.
        if (container != null && isVisibleToUser) {
            showRouteList();
        }
    }

    public void showRouteList() {
        PersonBean personBean = PersonBean.getData();
        // With no cache or an empty route list nothing is rebuilt, and the current rows stay as
        // they are.
        if (personBean != null && !AppUtils.isEmpty(personBean.getRouteInfos())) {
            container.removeAllViews();
            int itemCount = personBean.getRouteInfos().size();
            // Five is the route limit: with 5 routes the add row is hidden, with 4 it is shown.
            if (itemCount >= 5) {
                ll_addRoute.setVisibility(View.GONE);
            } else {
                ll_addRoute.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < itemCount; i++) {
                View item = View.inflate(activity, com.solrato.oiladd.laolv.R.layout.item_drive_route, null);
                TextView tv_drive_route = (TextView) item.findViewById(com.solrato.oiladd.laolv.R.id.tv_drive_route);
                View ll_delete = item.findViewById(com.solrato.oiladd.laolv.R.id.ll_delete);

                // Commas in the stored route name are shown as dashes, so "A,B" becomes "A—B"; the
                // tag keeps the unchanged RouteInfo for saving.
                tv_drive_route.setText(personBean.getRouteInfos().get(i).getRouteName().replace(",", "—"));
                tv_drive_route.setTag(personBean.getRouteInfos().get(i));
                // 只有一个时 不能删除
                if (itemCount == 1) {
                    // A sole route gets no delete control.
                    ll_delete.setVisibility(View.GONE);
                }

                ll_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Re-checks the live row count, because rows can be removed after this
                        // listener was created.
                        if (container.getChildCount() > 1) {
                            activity.showConfirmDialog(
                                    "删除行驶线路",
                                    AppUtils.getString(com.solrato.oiladd.laolv.R.string.dialog_submit),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            // Remembered for the observer, which removes the row
                                            // only after the save reports success.
                                            pendingDeleteView = item;
                                            List<PersonBean.RouteInfo> routeList = new ArrayList<>();
                                            // Builds the new list from the rows still on screen,
                                            // skipping the row being deleted and any row whose tag
                                            // is not a RouteInfo.
                                            for (int i = 0; i < container.getChildCount(); i++) {
                                                View childItem = container.getChildAt(i);
                                                if (childItem == pendingDeleteView) continue;

                                                Object routeInfo = childItem.findViewById(com.solrato.oiladd.laolv.R.id.tv_drive_route).getTag();
                                                if (routeInfo instanceof PersonBean.RouteInfo) {
                                                    routeList.add((PersonBean.RouteInfo) routeInfo);
                                                }
                                            }

                                            // 保存修改的行驶线路
                                            if (!AppUtils.isEmpty(routeList)) {
                                                // The cached PersonBean is updated before the
                                                // request is sent.
                                                PersonBean personBean = PersonBean.getData();
                                                personBean.setRouteInfos(routeList);
                                                PersonBean.setData(personBean);

                                                // The request carries only routes, each rebuilt from
                                                // a remaining route's name and coordinates.
                                                List<SavePersonData.Route> routes = new ArrayList<>();
                                                for (PersonBean.RouteInfo routeInfo : routeList) {
                                                    routes.add(new SavePersonData.Route(routeInfo.getRouteName(), routeInfo.getRouteLatLon()));
                                                }
                                                SavePersonData request = new SavePersonData();
                                                request.setRoute(routes);
                                                // 删除提交
                                                personViewModel.saveUserData(true, true, 3, request);
                                            }
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    },
                                    AppUtils.getString(com.solrato.oiladd.laolv.R.string.dialog_cancle), null);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                container.addView(item);
            }
        }
    }

    @OnClick({com.solrato.oiladd.laolv.R.id.tv_addRoute})
    public void onItemClick(View v) {
        switch (v.getId()) {
            case com.solrato.oiladd.laolv.R.id.tv_addRoute:
                // Adding is handed to the listener; without one the tap does nothing.
                if (addRouteListener != null) {
                    addRouteListener.onAddRoute();
                }
                break;
        }
    }

    /**
     * This page never blocks validation and gives no data to collectData callers; its changes are
     * saved directly by the delete flow.
     */
    @Override
    public boolean validate(boolean toast) {
        return true;
    }

    @Override
    public SavePersonData collectData() {
        return null;
    }

    public void setAddRouteListener(AddRouteListener addRouteListener) {
        this.addRouteListener = addRouteListener;
    }

    /**
     * Callback fired when tv_addRoute is tapped; it is set through setAddRouteListener.
     */
    interface AddRouteListener {
        void onAddRoute();
    }

    @Override
    public int getLayoutId() {
        return com.solrato.oiladd.laolv.R.layout.fragment_drive_routes_list;
    }
}
