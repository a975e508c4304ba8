/*
 * Wires HomeFragment to its layout. The constructor fills sixteen view fields on the fragment from
 * source, then attaches click listeners to four more views. Three of those views share
 * oilTypeConditionClick and the fourth calls searchStationOnClick. The fragment has no fields for
 * these four clickable views, so only this object holds them, and unbind is where their listeners
 * are removed. unbind nulls every field it set and throws if the bindings were already cleared.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Click-only views without matching fragment fields; unbind needs these references to detach
     * the listeners.
     */
    private View llOilTypeView;
    private View llOilRouteView;
    private View callServiceView;
    private View flStationSearchView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Every lookup here is required: a missing id throws IllegalStateException whose message
        // includes the quoted field name, and the AsType calls also throw when the found view is
        // not the given class.
        target.iv_titleBar_bg = Utils.findRequiredViewAsType(source, R.id.iv_titleBar_bg, "field 'iv_titleBar_bg'", ImageView.class);
        target.ll_titleBar = Utils.findRequiredViewAsType(source, R.id.ll_titleBar, "field 'll_titleBar'", ViewGroup.class);
        // iv_person, tv_person_point, iv_notification, oil_type_condition and ll_exta_entrance are
        // assigned straight from findRequiredView with no cast, so their fragment fields hold a
        // plain View.
        target.iv_person = Utils.findRequiredView(source, R.id.iv_person, "field 'iv_person'");
        target.tv_person_point = Utils.findRequiredView(source, R.id.tv_person_point, "field 'tv_person_point'");
        target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        target.iv_notification = Utils.findRequiredView(source, R.id.iv_notification, "field 'iv_notification'");
        target.tv_notification_point = Utils.findRequiredViewAsType(source, R.id.tv_notification_point, "field 'tv_notification_point'", TextView.class);
        target.tv_station_search = Utils.findRequiredViewAsType(source, R.id.tv_station_search, "field 'tv_station_search'", TextView.class);
        target.oil_type_condition = Utils.findRequiredView(source, R.id.oil_type_condition, "field 'oil_type_condition'");
        target.tv_oil_type = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'tv_oil_type'", TextView.class);
        target.iv_oil_type = Utils.findRequiredViewAsType(source, R.id.iv_oil_type, "field 'iv_oil_type'", ImageView.class);
        target.tv_oil_route = Utils.findRequiredViewAsType(source, R.id.tv_oil_route, "field 'tv_oil_route'", TextView.class);
        target.iv_oil_route = Utils.findRequiredViewAsType(source, R.id.iv_oil_route, "field 'iv_oil_route'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
        target.ll_exta_entrance = Utils.findRequiredView(source, R.id.ll_exta_entrance, "field 'll_exta_entrance'");
        // ll_oil_type, ll_oil_route and call_service all pass the clicked view to
        // oilTypeConditionClick, so v.getId() is the only way that method can tell the three
        // apart.
        view = Utils.findRequiredView(source, R.id.ll_oil_type, "method 'oilTypeConditionClick'");
        llOilTypeView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, and the
        // instrumentation enter and exit calls wrap the fragment handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.oilTypeConditionClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oil_route, "method 'oilTypeConditionClick'");
        llOilRouteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.oilTypeConditionClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_service, "method 'oilTypeConditionClick'");
        callServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.oilTypeConditionClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The search container fl_station_search carries the search click, not the
        // tv_station_search text bound above.
        view = Utils.findRequiredView(source, R.id.fl_station_search, "method 'searchStationOnClick'");
        flStationSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.searchStationOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws here, before the listener views nulled below would be
        // dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code that touches them after
        // unbind gets null.
        target.iv_titleBar_bg = null;
        target.ll_titleBar = null;
        target.iv_person = null;
        target.tv_person_point = null;
        target.iv_scan = null;
        target.iv_notification = null;
        target.tv_notification_point = null;
        target.tv_station_search = null;
        target.oil_type_condition = null;
        target.tv_oil_type = null;
        target.iv_oil_type = null;
        target.tv_oil_route = null;
        target.iv_oil_route = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.ll_exta_entrance = null;

        // Removing the listeners drops the anonymous classes' references to the fragment from
        // views that may still be alive.
        llOilTypeView.setOnClickListener(null);
        llOilTypeView = null;
        llOilRouteView.setOnClickListener(null);
        llOilRouteView = null;
        callServiceView.setOnClickListener(null);
        callServiceView = null;
        flStationSearchView.setOnClickListener(null);
        flStationSearchView = null;
    }
}
