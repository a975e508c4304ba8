/*
 * Lets the user recommend a fuel station through a form with name, address and contact fields,
 * four toggleable reason labels, and an address field that runs paged AMap POI searches whose
 * matches appear in a dropdown list. Editing the address field calls searchPois. That method
 * queries on a new thread and fills poiList on the main thread. Picking an entry writes its joined
 * address into the field and stores its coordinates. Every edit, focus change and reason toggle
 * recomputes canSubmit to enable the confirm button, and confirm packs the fields into a map for
 * the view model's requestStations. Back and the title bar's left button both go through
 * confirmExit, while a true value from the view model's loading LiveData opens a thank-you dialog
 * that closes the screen.
 */
package com.solrato.laolv.ui.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.ui.main.viewModel.StationRecommendViewModel;
import com.solrato.laolv.ui.map.poi.LocationAddressAdapter;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnalyticsManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import unnamed.StatusBarHelper;

/**
 * Form screen whose Butterknife-bound views are wired in init and by the annotated handlers below;
 * its layout comes from getLayoutId.
 */
@NBSInstrumented
public class RecommendStationActivity extends BaseActivity {
    /**
     * Obtained in attachViewModel through ViewModelProviders and used by the confirm branch of
     * onClick to send the request.
     */
    private StationRecommendViewModel viewModel;

    /**
     * Reason labels 1 to 4 hold the selected state that canSubmit and the submit string read; the
     * matching iv_ icons are flipped alongside them on each tap.
     */
    @BindView(R.id.tv_stataion_reason1)
    TextView tv_stataion_reason1;
    @BindView(R.id.tv_stataion_reason2)
    TextView tv_stataion_reason2;
    @BindView(R.id.tv_stataion_reason3)
    TextView tv_stataion_reason3;
    @BindView(R.id.tv_stataion_reason4)
    TextView tv_stataion_reason4;
    @BindView(R.id.iv_stataion_reason1)
    ImageView iv_stataion_reason1;
    @BindView(R.id.iv_stataion_reason2)
    ImageView iv_stataion_reason2;
    @BindView(R.id.iv_stataion_reason3)
    ImageView iv_stataion_reason3;
    @BindView(R.id.iv_stataion_reason4)
    ImageView iv_stataion_reason4;
    @BindView(R.id.et_stataion_name)
    EditText et_stataion_name;
    @BindView(R.id.et_stataion_address)
    EditText et_stataion_address;
    @BindView(R.id.et_stataion_contacter)
    EditText et_stataion_contacter;
    @BindView(R.id.et_stataion_contact)
    EditText et_stataion_contact;
    @BindView(R.id.et_stataion_reason_more)
    EditText et_stataion_reason_more;
    /**
     * Error labels shown when the name or address field loses focus while empty, and set INVISIBLE
     * again once text is entered.
     */
    @BindView(R.id.tv_stataion_name_invalid)
    TextView tv_stataion_name_invalid;
    @BindView(R.id.tv_stataion_address_invalid)
    TextView tv_stataion_address_invalid;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Dropdown of POI matches; init positions its top margin just below the address field.
     */
    @BindView(R.id.rec_poiResult)
    CustomerRecyclerView rec_poiResult;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Built over poiList; searchPois edits poiList and then calls notifyDataSetChanged, and item
     * clicks read entries back through getItem.
     */
    private LocationAddressAdapter adapter;
    private List<LocationAddress> poiList = new ArrayList<>();
    /**
     * Next result page to request, starting at 1; a fresh search resets it to 1 and each page that
     * returns items increments it, so load-more asks for the following page.
     */
    private int pageNum = 1;
    /**
     * Passed to disposeSubscription before each new search starts, then replaced by the new
     * subscription.
     */
    private Disposable searchDisposable; //地址搜索
    /**
     * While true, address text changes start no search; an item click sets it, and it is cleared
     * when the field gains focus or its text no longer matches selectedAddress.
     */
    private boolean addressPicked = false;//选中列表
    /**
     * Gates showing the list and notifying the adapter when results arrive, so a result that
     * returns after the field was emptied doesn't reopen the dropdown.
     */
    private boolean addressHasText = false;//地址输入框中有字符
    /**
     * Compared with the field text in afterAddressTextChanged; empty means nothing has been picked
     * yet.
     */
    private String selectedAddress = "";//选中的地址
    /**
     * Decimal strings taken from the picked POI's LatLonPoint; they stay null until a pick that
     * has coordinates and are put into the submit map as they are.
     */
    private String latitude, longitude;

    /**
     * Consumes the Enter key for both down and up events, since the action isn't checked, so the
     * key never reaches the default handling of the name, address and extra-reason fields it is
     * attached to.
     */
    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_station;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The observer is tied to this activity's lifecycle, so it only receives values while the
        // activity is started.
        viewModel = ViewModelProviders.of(this).get(StationRecommendViewModel.class);
        viewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSubmit) {
                handleSubmitState(isSubmit);
            }

            private void handleSubmitState(@Nullable Boolean b) {
                // Only a true value opens the dialog; false does nothing.
                if (b) {
                    // The dialog's button finishes the activity, so the screen closes once the
                    // view model reports true.
                    showIconNoticeDialog(R.drawable.icon_voucher, "感谢您的推荐，我们会尽快处理您的推荐信息，请耐心等候", AppUtils.getString(R.string.dialog_submit), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            finishActivity();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        });
        // Adds to the inherited viewModels list, which is what this method returns.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setLightStatusBar(this, true);
        // The title bar's left button shares confirmExit with the hardware Back key handled in
        // onKeyDown.
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmExit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_stataion_name.setOnKeyListener(enterKeyListener);
        et_stataion_address.setOnKeyListener(enterKeyListener);
        et_stataion_reason_more.setOnKeyListener(enterKeyListener);


        // Delayed 100 ms so the address field has been laid out; before the first layout pass
        // getLocationOnScreen and getMeasuredHeight give zeros. The top margin is the field's
        // screen y plus its height plus 10dp, with 15dp on each side; e.g. y=600px, height 120px
        // and 10dp=30px give a 750px top margin.
        AppUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                et_stataion_address.getLocationOnScreen(location);
                // The cast requires rec_poiResult's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rec_poiResult.getLayoutParams();
                params.setMargins(AppUtils.dp2px(15f), location[1] + et_stataion_address.getMeasuredHeight() + AppUtils.dp2px(10f), AppUtils.dp2px(15f), 0);
                rec_poiResult.setLayoutParams(params);
            }
        }, 100);


        adapter = new LocationAddressAdapter(poiList);
        rec_poiResult.setAdapter(adapter);
        // Dismisses the keyboard from the address field once a drag begins; other scroll states
        // are ignored.
        rec_poiResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AppUtils.hideKeyboard(RecommendStationActivity.this, et_stataion_address);
                        break;
                }
            }
        });
        // Load-more calls searchPois with the current field text, keeping pageNum instead of
        // resetting it and without showing the spinner.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchPois(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                LocationAddress poi = adapter.getItem(position);
                // Set before the text is replaced, so the afterAddressTextChanged call triggered
                // by setText sees a picked address and skips searching.
                addressPicked = true;
                if (null != poi) {
                    PoiItem item = poi.getPoiItem();
                    if (null != item) {
                        // Concatenates province, city, ad name and snippet with no separators, and
                        // nullToEmpty drops null or empty parts; e.g. province "A", city null, ad
                        // name "C" and snippet "D" yield "ACD".
                        String addressTemp = (nullToEmpty(item.getProvinceName()) + nullToEmpty(item.getCityName()) + nullToEmpty(item.getAdName()) + nullToEmpty(item.getSnippet()));
                        // Must be assigned before setText: otherwise the mismatch check in
                        // afterAddressTextChanged would clear addressPicked and start a search for
                        // the picked text.
                        selectedAddress = addressTemp;
                        et_stataion_address.setText(addressTemp);
                        et_stataion_address.setSelection(et_stataion_address.getText().length());
                        adapter.setKeyword(addressTemp);
                        adapter.notifyDataSetChanged();
                        // Without a point, the coordinates from any earlier pick stay in place.
                        LatLonPoint point = poi.getPoiItem().getLatLonPoint();
                        if (null != point) {
                            longitude = String.valueOf(point.getLongitude());
                            latitude = String.valueOf(point.getLatitude());
                        } else {
                            Logger.warn("推荐油站选中的地址经纬度为空！");
                        }
                    }
                    // The list is hidden and the keyboard dismissed even when the entry carries no
                    // PoiItem, as long as the entry itself exists.
                    setListVisible(false);
                    AppUtils.hideKeyboard(RecommendStationActivity.this, et_stataion_address);
                }
            }
        });
    }

    /**
     * Maps null or empty text to an empty string according to AppUtils.isEmpty; any other text is
     * returned unchanged.
     */
    private String nullToEmpty(String text) {
        return AppUtils.isEmpty((CharSequence) text) ? "" : text;
    }

    /**
     * Validation appears only on focus loss, where an empty name or address shows its error label.
     * When the address field gains focus, addressPicked is cleared and a page-1 search runs if
     * text is already there.
     */
    @OnFocusChange({R.id.et_stataion_name, R.id.et_stataion_address})
    public void onFoucsChange(View view, boolean focused) {
        switch (view.getId()) {
            case R.id.et_stataion_name:
                if (!focused) {
                    //失去焦点
                    if (AppUtils.isEmpty(et_stataion_name.getText())) {
                        tv_stataion_name_invalid.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.et_stataion_address:
                if (!focused) {
                    //失去焦点
                    setListVisible(false);
                    if (AppUtils.isEmpty(et_stataion_address.getText())) {
                        tv_stataion_address_invalid.setVisibility(View.VISIBLE);
                    }
                } else {
                    //获取焦点
                    addressPicked = false;
                    if (AppUtils.isEmpty(et_stataion_address.getText())) {
                        setListVisible(false);
                    } else {
                        addressHasText = true;
                        searchPois(false);
                    }
                }
                break;

            default:
                break;
        }
        // Recomputed after every focus change, whichever of the two fields it was.
        confirm.setEnabled(canSubmit());
    }

    @OnTextChanged(value = R.id.et_stataion_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameTextChanged(Editable text) {
        // The name error hides as soon as text is present and reappears only on a later focus loss
        // with an empty field.
        if (!AppUtils.isEmpty(text) && tv_stataion_name_invalid.getVisibility() == View.VISIBLE)
            tv_stataion_name_invalid.setVisibility(View.INVISIBLE);
        confirm.setEnabled(canSubmit());
    }

    @OnTextChanged(value = R.id.et_stataion_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterAddressTextChanged(Editable text) {
        if (!AppUtils.isEmpty(text) && tv_stataion_address_invalid.getVisibility() == View.VISIBLE) {
            tv_stataion_address_invalid.setVisibility(View.INVISIBLE);
        }
        confirm.setEnabled(canSubmit());

        // Emptying the field also clears addressHasText, which keeps results still in flight from
        // reopening the list.
        if (AppUtils.isEmpty(text)) {
            addressHasText = false;
            setListVisible(false);
        } else {
            addressHasText = true;
        }

        // 如果已选中过地址，且当前文本与上次选中的地址不一样，则把addressPicked重置为false
        if (!AppUtils.isEmpty((CharSequence) selectedAddress) && !TextUtils.equals(selectedAddress, et_stataion_address.getText())) {
            addressPicked = false;
        }
        if (addressPicked) {//已经选中地址
            return;
        }
        // Each change that leaves two or more characters starts a page-1 search; e.g. typing "ab"
        // then "abc" starts two searches, and each passes the previous subscription to
        // disposeSubscription first.
        if (text.length() >= 2) {//2个字及以上才搜索
            searchPois(false);
        }
    }

    @OnTextChanged(value = R.id.et_stataion_reason_more, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterReasonTextChanged(Editable text) {
        // Extra reason text counts as a reason in canSubmit, so typing here can enable confirm on
        // its own.
        confirm.setEnabled(canSubmit());
    }

    @OnClick({R.id.layout_stataion_reason1, R.id.layout_stataion_reason2, R.id.layout_stataion_reason3, R.id.layout_stataion_reason4, R.id.et_stataion_address, R.id.confirm})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Each reason row toggles its label's selected state and flips its icon between VISIBLE
        // and INVISIBLE, then rechecks canSubmit.
        switch (view.getId()) {
            case R.id.layout_stataion_reason1:
                tv_stataion_reason1.setSelected(!tv_stataion_reason1.isSelected());
                if (iv_stataion_reason1.getVisibility() == View.INVISIBLE) {
                    iv_stataion_reason1.setVisibility(View.VISIBLE);
                } else {
                    iv_stataion_reason1.setVisibility(View.INVISIBLE);
                }
                confirm.setEnabled(canSubmit());
                break;

            case R.id.layout_stataion_reason2:
                tv_stataion_reason2.setSelected(!tv_stataion_reason2.isSelected());
                if (iv_stataion_reason2.getVisibility() == View.INVISIBLE) {
                    iv_stataion_reason2.setVisibility(View.VISIBLE);
                } else {
                    iv_stataion_reason2.setVisibility(View.INVISIBLE);
                }
                confirm.setEnabled(canSubmit());
                break;

            case R.id.layout_stataion_reason3:
                tv_stataion_reason3.setSelected(!tv_stataion_reason3.isSelected());
                if (iv_stataion_reason3.getVisibility() == View.INVISIBLE) {
                    iv_stataion_reason3.setVisibility(View.VISIBLE);
                } else {
                    iv_stataion_reason3.setVisibility(View.INVISIBLE);
                }
                confirm.setEnabled(canSubmit());
                break;

            case R.id.layout_stataion_reason4:
                tv_stataion_reason4.setSelected(!tv_stataion_reason4.isSelected());
                if (iv_stataion_reason4.getVisibility() == View.INVISIBLE) {
                    iv_stataion_reason4.setVisibility(View.VISIBLE);
                } else {
                    iv_stataion_reason4.setVisibility(View.INVISIBLE);
                }
                confirm.setEnabled(canSubmit());
                break;

            case R.id.confirm:
                AnalyticsManager.trackEvent("stationClue_submit");
                StringBuilder recommendBuilder = new StringBuilder();
                // Selected labels are appended in order 1 to 4, each followed by a comma; e.g.
                // reasons 1 and 3 give "r1,r3,", which the next step trims to "r1,r3".
                if (tv_stataion_reason1.isSelected()) {
                    recommendBuilder.append(tv_stataion_reason1.getText());
                    recommendBuilder.append(",");
                }
                if (tv_stataion_reason2.isSelected()) {
                    recommendBuilder.append(tv_stataion_reason2.getText());
                    recommendBuilder.append(",");
                }
                if (tv_stataion_reason3.isSelected()) {
                    recommendBuilder.append(tv_stataion_reason3.getText());
                    recommendBuilder.append(",");
                }
                if (tv_stataion_reason4.isSelected()) {
                    recommendBuilder.append(tv_stataion_reason4.getText());
                    recommendBuilder.append(",");
                }
                // Deletes only a comma in the last position; with no reason selected the builder
                // stays empty and recomRemark is sent as an empty string.
                if (recommendBuilder.length() > 0) {
                    int index = recommendBuilder.lastIndexOf(",");
                    if (recommendBuilder.length() == index + 1) {
                        recommendBuilder.delete(index, recommendBuilder.length());
                    }
                }
                // Every text field is trimmed; contact name and phone are not checked by canSubmit
                // and may be empty, and longitude and latitude are null when no entry with
                // coordinates was picked.
                HashMap<String, Object> pramaMap = new HashMap<>();
                pramaMap.put("ossName", et_stataion_name.getText().toString().trim());
                pramaMap.put("address", et_stataion_address.getText().toString().trim());
                pramaMap.put("contactName", et_stataion_contacter.getText().toString().trim());
                pramaMap.put("tel", et_stataion_contact.getText().toString().trim());
                pramaMap.put("remark", et_stataion_reason_more.getText().toString().trim());
                pramaMap.put("recomRemark", recommendBuilder.toString());
                pramaMap.put("longitude", longitude);
                pramaMap.put("latitude", latitude);
                // No result is returned here; the thank-you dialog comes from the loading LiveData
                // observer registered in attachViewModel.
                viewModel.requestStations(pramaMap);
                break;

            case R.id.et_stataion_address:
                // Tapping the field after a pick reopens the list with its existing results
                // without running a new search.
                if (addressPicked)//已经选中地址,显示搜索出来的列表
                    setListVisible(true);
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean canSubmit() {
        // Needs a non-empty name and address plus at least one reason, either a selected label or
        // non-empty extra text; contact fields and coordinates play no part. confirmExit also uses
        // it to decide whether to ask before leaving.
        boolean isSubmit = !AppUtils.isEmpty(et_stataion_name.getText())
                && !AppUtils.isEmpty(et_stataion_address.getText())
                && (tv_stataion_reason1.isSelected()
                || tv_stataion_reason2.isSelected()
                || tv_stataion_reason3.isSelected()
                || tv_stataion_reason4.isSelected()
                || !AppUtils.isEmpty(et_stataion_reason_more.getText()));

        return isSubmit;
    }

    /**
     * 搜索位置地址
     */
    private void searchPois(boolean loadMore) {
        // The trimmed text is captured as final and used both for the background query and as the
        // keyword set when results arrive.
        final String keyword = et_stataion_address.getText().toString().trim();
        // Blank text, e.g. only spaces, hides the list and returns without searching.
        if (AppUtils.isEmpty((CharSequence) keyword)) {
            //列表静止且不在计算布局时才清空刷新
            if (rec_poiResult.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !rec_poiResult.isComputingLayout()) {
                // RecyclerView throws if notified during a layout pass, hence the check; when it
                // fails the old items stay but the list is hidden.
                poiList.clear();
                adapter.notifyDataSetChanged();
            }
            setListVisible(false);
            return;
        }
        // Only a fresh search resets paging and shows the spinner; load-more keeps pageNum as it
        // is.
        if (!loadMore) {
            pageNum = 1;
            if (null != pb_loading) {
                pb_loading.setVisibility(View.VISIBLE);
            }
        }

        disposeSubscription(searchDisposable);
        // searchPOI is a blocking call, so it runs inside Observable.create on a new thread, and
        // results are delivered on the main thread.
        searchDisposable = (Observable.<PoiResult>create(new ObservableOnSubscribe<PoiResult>() {
            @Override
            public void subscribe(ObservableEmitter<PoiResult> e) throws Exception {
                try {
                    // Keyword search restricted to a "|"-separated list of POI categories, 20
                    // items per page.
                    PoiSearch.Query query = new PoiSearch.Query(keyword, "汽车服务|汽车维修|生活服务|交通设施服务|道路附属设施|地名地址信息|通行设施|公司企业", "");
                    query.setPageSize(20);
                    // pageNum is read on the background thread when the subscription runs, so the
                    // value at that moment is used.
                    query.setPageNum(pageNum);
                    PoiSearch poiSearch = new PoiSearch(RecommendStationActivity.this, query);
                    PoiResult poiResult = poiSearch.searchPOI();  //查询poi
                    e.onNext(poiResult);
                } catch (AMapException aMapException) {
                    aMapException.printStackTrace();
                    // A failed search ends in an error, which hides the spinner and lets the list
                    // ask for the page again.
                    e.tryOnError(aMapException);
                }
            }
        }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PoiResult>() {
                    @Override
                    public void accept(PoiResult poiResult) throws Exception {
                        // Results that arrive after the activity has begun finishing are dropped.
                        if (RecommendStationActivity.this.isFinishing()) {
                            return;
                        }
                        // A null result only hides the spinner and leaves the load-more state as
                        // it was.
                        if (null == poiResult) {
                            pb_loading.setVisibility(View.GONE);
                            return;
                        }
                        adapter.loadMoreComplete();
                        adapter.setKeyword(keyword);//设置关键字
                        // A page-1 result replaces the old list; later pages append to it.
                        if (pageNum == 1) {
                            poiList.clear();
                        }
                        // pageNum still holds the page just fetched, so load-more stays on while
                        // more pages exist; e.g. on page 2 of 3 it stays on, and on page 3 of 3 it
                        // turns off.
                        adapter.setEnableLoadMore(pageNum < poiResult.getPageCount());
                        if (null != poiResult.getQuery()) {//搜索poi的结果
                            List<PoiItem> poiItems = poiResult.getPois();//取得搜索到的poiitems有分页，取得某一页的poiitems
                            if (!AppUtils.isEmpty(poiItems)) {
                                List<LocationAddress> datas = new ArrayList<>();
                                for (int i = 0; i < poiItems.size(); i++) {
                                    LocationAddress poi = new LocationAddress(poiItems.get(i).getTitle(), poiItems.get(i));
                                    datas.add(poi);
                                }

                                // Advanced only when this page had items, so the next load-more
                                // asks for the page after it; an empty page leaves it unchanged.
                                pageNum++;
                                if (pageNum == 1) {
                                    poiList.clear();
                                }
                                poiList.addAll(datas);

                                // The list is shown only if the field still has text.
                                if (addressHasText) {
                                    setListVisible(true);
                                }
                            }
                            // pageNum can still be 1 here only when page 1 came back empty, so an
                            // empty first page hides the list.
                            if (pageNum == 1 && poiList.isEmpty()) {
                                setListVisible(false);
                            }
                        } else {
                            setListVisible(false);
                        }

                        try {
                            // Notifying is skipped once the field is empty; the catch keeps a
                            // failure here from skipping the spinner hide below.
                            if (addressHasText) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != pb_loading) {
                            pb_loading.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pageNum is not advanced on error, so a retry requests the same page.
                        adapter.loadMoreComplete();
                        pb_loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 显示或隐藏地址列表
     */
    private void setListVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden list takes up no layout space.
        rec_poiResult.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 退出确认
     */
    private void confirmExit() {
        // Asks only when the form passes canSubmit; a partly filled form that fails it closes
        // without a prompt.
        if (canSubmit()) {
            // Confirming finishes the activity; the cancel button is given no listener.
            showConfirmDialog("数据未提交，是否确定退出？", AppUtils.getString(R.string.dialog_submit),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            finishActivity();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    },
                    AppUtils.getString(R.string.dialog_cancle),
                    null);
        } else {
            finishActivity();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back is always consumed and routed to confirmExit, so the default handling never runs
        // for it; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Like the other lifecycle overrides, this one places the NBS instrumentation calls around
        // the super call, so the super work falls between the begin and end markers.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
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
        // Only the stop is reported to the state monitor; unlike the other overrides, no end call
        // follows super.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
