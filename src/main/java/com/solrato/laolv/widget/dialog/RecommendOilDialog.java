/*
 * Bottom sheet that lets the user choose between a location-based recommendation and a route-based
 * one, then reports the choice through SelectionListener. A ViewPager holds two pages, a location
 * row and a list of saved routes. Tab clicks and page swipes both go through selectTab, which sets
 * currentTab to 1 or 2. The route list tracks one selectedRoute, which item taps, setRoutes,
 * removeRouteById and the dismiss handler can each change, and the row adapter draws it as a check
 * mark. Callers set the listener, feed routes with setRoutes, call showWithDefaultTab, and after a
 * location refresh call refreshLocation and stopLocationAnimation.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.PreferRouteList;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.AnalyticsManager;
import unnamed.UserSession;

@NBSInstrumented
public class RecommendOilDialog extends Dialog {

	/**
	 * Draws each saved route row. The check mark reads the dialog's selectedRoute, so every change
	 * to it needs notifyDataSetChanged to redraw.
	 */
	class RouteAdapter extends BaseQuickAdapter<PreferRouteList.DataBean, BaseViewHolder> {

		public RouteAdapter(List<PreferRouteList.DataBean> data) {
			super(R.layout.dialog_recommend_oil_item, data);
		}

        @Override
        protected void convert(BaseViewHolder helper, PreferRouteList.DataBean item) {
            bindItem(helper, item);
        }

		protected void bindItem(BaseViewHolder holder, final PreferRouteList.DataBean item){
			ImageView icon = holder.getView(R.id.iv_check);
			// Rows match by favorite id, not by object, so a selection still shows after
			// setNewData brings new objects with the same id; resource 0 clears the icon.
			icon.setImageResource((selectedRoute != null && selectedRoute.getFavoriteId().equals(item.getFavoriteId())) ? R.drawable.oilbean_check : 0);
			// Places are stored comma-separated, so "A,B" is shown as "A → B".
			holder.setText(R.id.tv_route, item.getPlace().replace(",", " → "));
			holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (listener != null) {
						// Only the id is passed on; the row stays until removeRouteById is called.
						listener.onRouteDelete(item.getFavoriteId());
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	private BaseActivity activity;
	private SelectionListener listener;

	@BindView(R.id.line_station_recommend) View line_station_recommend;
	@BindView(R.id.line_station_route) View line_station_route;
	@BindView(R.id.rl_station_recommend) View rl_station_recommend;
	@BindView(R.id.rl_station_route) View rl_station_route;
	@BindView(R.id.tv_station_recommend) TextView tv_station_recommend;
	@BindView(R.id.tv_station_route) TextView tv_station_route;
	@BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * Page views are inflated and wired by hand because ButterKnife binds only the main layout.
     */
    View locationRow;
    TextView locationText;
    ImageView locationLoading;
    private View locationView;

    CustomerRecyclerView routeList;
    View addRouteView;
    private RouteAdapter routeAdapter;
    private View routesView;
    private PreferRouteList.DataBean selectedRoute = null;

    private int currentTab = 1; // 1：推荐，2：按路线


	public RecommendOilDialog(final BaseActivity activity) {
		super(activity, R.style.generic_dialog_style);
		this.activity = activity;
		View view = View.inflate(activity, R.layout.dialog_recommend_oil, null);
		ButterKnife.bind(this, view);

        locationView = View.inflate(activity, R.layout.dialog_recommend_oil_location, null);
        locationRow = locationView.findViewById(R.id.rl_location);
        locationText = locationView.findViewById(R.id.tv_location);
        locationLoading = locationView.findViewById(R.id.location_loading);

        // The loading icon doubles as a refresh button, and its animation starts only when a
        // listener exists to handle it.
        locationLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null){
                    locationLoading.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_scale));
                    listener.onLocationClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

		routesView = View.inflate(activity, R.layout.dialog_recommend_oil_routes, null);
		routeList = routesView.findViewById(R.id.recyclerView);
		addRouteView = routesView.findViewById(R.id.layout_addroute);
		addRouteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				AnalyticsManager.trackEvent("RecombyRoute_addroute");
				if (listener != null){
					listener.onAddRoute();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// The width is the full AppCache.screenWidth; the height wraps the content.
		setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_bottom_anim);

		// Unlike the plate dialogs, back and outside taps close this one, and that still runs the
		// dismiss handler.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// Starts with null data. The dismiss handler and onClick call getData().isEmpty() before
		// any setRoutes, which relies on BaseQuickAdapter substituting an empty list for null.
		routeAdapter = new RouteAdapter(null);
		routeList.setAdapter(routeAdapter);
		routeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A tap only changes the pending selection; nothing is reported until submit.
				selectedRoute = routeAdapter.getItem(position);
				routeAdapter.notifyDataSetChanged();
			}
		});

        // If no routes exist, dismissal resets to tab 1 with no selection. Otherwise, if the
        // stored preferred route id is in the list, the selection snaps back to it and scrolls
        // into view, dropping an unsubmitted tap. If that id is not found, the selection stays as
        // it is.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (routeAdapter.getData().isEmpty()){
                    currentTab = 1;
                    selectedRoute = null;
                }
                else {
                    String lastRouteId = UserSession.getInstance().getPreferRouteId();
                    if (!AppUtils.isEmpty(lastRouteId)){
                        List<PreferRouteList.DataBean> all = routeAdapter.getData();
                        for (int i = 0; i < all.size(); i++){
                            PreferRouteList.DataBean iroute = all.get(i);
                            if (lastRouteId.equals(iroute.getFavoriteId())){
                                selectedRoute = all.get(i);
                                routeAdapter.notifyDataSetChanged();
                                routeList.scrollToPosition(i);
                                break;
                            }
                        }
                    }
                }

                if (listener != null){
                    listener.onDismiss();
                }
            }
        });



		// Page order must match selectTab: index 0 is the location page and 1 is the routes page.
		final List<View> list = new ArrayList<>();
        list.add(locationView);
		list.add(routesView);

		// With only two pages, a limit of 2 keeps both attached, so destroyItem is not reached
		// while paging.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same View instances are returned each time; destroyItem removes them so they
				// can be added back later.
				View view = list.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		});

		// setCurrentItem from a tab click can fire this too, so selectTab may run twice with the
		// same result.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                selectTab(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        // This must run after locationText has been found above.
        refreshLocation(); // 设置locationText
        // Any stored value other than 1 opens the route tab.
        currentTab = UserSession.getInstance().getPreferRouteType();
        onClick(currentTab == 1 ? rl_station_recommend : rl_station_route);
	}

    public void refreshLocation(){
        LocationBean location = AppCache.getLocation();
        // A null cached location shows a fixed failure message instead of an address.
        if (location != null) {
            locationText.setText(location.getAddress());
        } else {
            locationText.setText("定位失败，请检查系统设置");
        }
    }

    public void stopLocationAnimation(){
        // Ends the scale animation started by the loading icon's click.
        locationLoading.clearAnimation();
    }

	public void showWithDefaultTab(){
	    // Uses currentTab, which the dismiss handler may have reset to 1 when no routes exist.
	    onClick(currentTab == 1 ? rl_station_recommend : rl_station_route);
	    show();
    }

	public void setRoutes(List<PreferRouteList.DataBean> routes, String selectedRouteId){
		// Null or empty input leaves the current rows and selection untouched.
		if (AppUtils.isEmpty(routes)){
			return;
		}

        routeAdapter.setNewData(routes);

        // A single route is selected without asking.
        if (routes.size() == 1){
            selectedRoute = routes.get(0);
            routeAdapter.notifyDataSetChanged();
        }
        else {
            // 如果指定了路线则直接选中
            if (!AppUtils.isEmpty(selectedRouteId) || selectedRoute != null){
                // This branch also runs when only selectedRoute is set; equals(null) never
                // matches, so the existing selection is kept. For example, with ids a, b, c and
                // selectedRouteId "b", b is selected.
                for (PreferRouteList.DataBean iroute : routes) {
                    if (iroute.getFavoriteId().equals(selectedRouteId)) {
                        selectedRoute = iroute;
                        routeAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            else { // 选中上次选择的路线
                // With no given id and no current selection, the stored preferred route id chooses
                // the row.
                for (PreferRouteList.DataBean iroute : routes){
                    if (iroute.getFavoriteId().equals(UserSession.getInstance().getPreferRouteId())){
                        selectedRoute = iroute;
                        routeAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            // A kept selection whose id is not in the new list stays set, but no row shows a check
            // and nothing scrolls.
            if (selectedRoute != null){
                // 滚动到选中的路线
                for (int i = 0; i < routeAdapter.getData().size(); i++){
                    PreferRouteList.DataBean iroute = routeAdapter.getData().get(i);
                    if (selectedRoute.getFavoriteId().equals(iroute.getFavoriteId())){
                        routeList.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
	}

	/**
	 * Returns -1 for an empty id; otherwise returns the number of rows left after removal.
	 */
	public int removeRouteById(String routeId){
        if (AppUtils.isEmpty(routeId)){
            return -1;
        }
        List<PreferRouteList.DataBean> all = routeAdapter.getData();
        if (!all.isEmpty()){
            int removedIndex = 0;
            for (int i = 0; i < all.size(); i++){
                PreferRouteList.DataBean iroute = all.get(i);
                if (routeId.equals(iroute.getFavoriteId())){
                    routeAdapter.remove(i);
                    removedIndex = i;
                    break;
                }
            }

            // The selection is only moved while rows remain.
            if (routeAdapter.getData().size() > 0){
                // 移除第一个，选中第一个
                if (removedIndex == 0){
                    selectedRoute = routeAdapter.getData().get(0);
                }
                else{
                    // The selection moves to the row before the removed one; with a, b, c,
                    // removing c at index 2 selects b at index 1.
                    removedIndex = removedIndex - 1;
                    try {
                        if (removedIndex < routeAdapter.getData().size()) selectedRoute = routeAdapter.getData().get(removedIndex);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            routeAdapter.notifyDataSetChanged();
        }
        return routeAdapter.getData().size();
	}

    /**
     * Only the tab text colors and underlines change here; callers move the pager themselves.
     */
    private void selectTab(int tabIndex) {
		if (tabIndex == 0) {
		    currentTab = 1;
			tv_station_recommend.setTextColor(AppConstants.themeColor);
			tv_station_route.setTextColor(AppConstants.blackColor);
			line_station_recommend.setVisibility(View.VISIBLE);
			line_station_route.setVisibility(View.INVISIBLE);
		} else {
		    currentTab = 2;
			tv_station_recommend.setTextColor(AppConstants.blackColor);
			tv_station_route.setTextColor(AppConstants.themeColor);
			line_station_recommend.setVisibility(View.INVISIBLE);
			line_station_route.setVisibility(View.VISIBLE);
		}
	}

    public int getCurrentTab() {
        return currentTab;
    }
    public PreferRouteList.DataBean getSelectedRoute() {
        return selectedRoute;
    }

    /**
     * One handler serves both tabs and both footer actions, and each path leaves through one exit
     * call.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_submit, R.id.rl_station_recommend, R.id.rl_station_route})
	void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.rl_station_recommend:
                selectTab(0);
				viewPager.setCurrentItem(0);
				break;
			case R.id.rl_station_route:
                AnalyticsManager.trackEvent("Recomfilter_byRoute");
				selectTab(1);
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_cancle:
				dismiss();
				break;
			case R.id.tv_submit:
                // The route tab needs at least one route and a selection. Each toast returns early
                // and keeps the dialog open, calling exit first so enter and exit stay paired.
                if (currentTab == 2){
                    if (routeAdapter.getData().isEmpty()){
                        activity.showToast((CharSequence) "请添加出行路线");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    if (getSelectedRoute() == null){
                        activity.showToast((CharSequence) "请选择出行路线");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }

				// The dialog is dismissed before onSubmit. On tab 1 the route argument may still
				// be a leftover selection, so the tab value tells the listener which one applies.
				dismiss();
                if (listener != null){
                    listener.onSubmit(currentTab, getSelectedRoute());
                }
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

	/**
	 * onDismiss runs on every dismissal, whether from cancel, back, an outside tap or submit.
	 */
	public interface SelectionListener {
		void onLocationClick();
		void onAddRoute();
		void onSubmit(int tab, PreferRouteList.DataBean route);
        void onRouteDelete(String routeId);
        void onDismiss();
	}
}
