/*
 * Lets the user enter a start, an end and up to three intermediate stops, turn each typed text
 * into a map location, and hand the finished route to a RouteCallback. Typing two or more
 * characters in any input starts a paged POI keyword search on a background thread, and the
 * results fill a list whose picked item is written back into the input that started the search.
 * The view tags of the inputs carry the chosen LocationAddress, and editing the text clears the
 * tag. Submitting checks that the texts are present and distinct, geocodes every input still
 * lacking a tag, and submits once all tags are present. The shared fields currentEditText and
 * currentProgressBar tie the list to one input, while addressJustSet, suppressSearch and
 * inputActive keep text changes made by the code from starting unwanted searches.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.ui.map.HeaderRouteInputView;
import com.solrato.laolv.ui.map.poi.LocationAddressAdapter;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmapUtils;
import unnamed.AppUtils;
import unnamed.AppConstants;
import unnamed.DataCleaner;
import unnamed.ItemPriority;
import unnamed.OnResultCallback;
import unnamed.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A non-null tag on an input means its text has been resolved to a location. Submission waits
 * until the start, the end and every stop row have a tag.
 */
public class DriveRoutesFragment extends TaskCenterFragment {

    /**
     * Receives cancel and save events. While it is null, the cancel button and successful
     * submissions do nothing visible.
     */
    private RouteCallback callback;
    /**
     * Defaults to FIRST unless the "type" argument overrides it in init. It is only compared with
     * FIRST, to decide whether the cancel button is shown.
     */
    private ItemPriority routeType = ItemPriority.FIRST;

    @BindView(R.id.input_start) HeaderRouteInputView input_start;
    @BindView(R.id.input_end) HeaderRouteInputView input_end;
    /**
     * Holds one inflated header_route_search_input row per intermediate stop. The child order is
     * the stop order in the saved route and in the focus moves after a pick.
     */
    @BindView(R.id.ll_routes) ViewGroup ll_routes;
    @BindView(R.id.iv_add_passby) ImageView iv_add_passby;
    @BindView(R.id.tv_add_passby) TextView tv_add_passby;
    @BindView(R.id.view_divider) View view_divider;
    @BindView(R.id.rec_poiResult) CustomerRecyclerView rec_poiResult;//关键字提示词
    @BindView(R.id.add_passby) View add_passby;
    @BindView(R.id.route_change) View route_change;
    @BindView(R.id.tv_cancle) View tv_cancle;
    @BindView(R.id.tv_submit) View tv_submit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drive_routes;

    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        return super.attachViewModel();
    }


    /**
     * Must run after the views are bound, because it reads the arguments and attaches listeners to
     * the bound inputs. It wires the start and end inputs, sets up the shared POI list, and sets
     * its pick and load-more handlers.
     */
    @Override
    public void init() {
        if(getArguments()!=null) {
            routeType = (ItemPriority) getArguments().getSerializable("type");
        }
        PersonBean personBean = PersonBean.getData();
        // The fragment counts as adding the first route only for type FIRST with no saved route
        // infos. For example, FIRST with PersonBean.getData() returning null gives true, which
        // hides the cancel button and divider. Any other type leaves them visible.
        boolean isAdd = routeType == ItemPriority.FIRST
                && (personBean == null || AppUtils.isEmpty(personBean.getRouteInfos()));
        tv_cancle.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        view_divider.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // Start and end get the same three listeners as each stop row added later in
        // refreshRoutes, so Enter, typing and focus behave alike across all inputs.
        input_start.setOnKeyListener(new EnterKeyListener(input_start.getEdittext()));
        input_end.setOnKeyListener(new EnterKeyListener(input_end.getEdittext()));
        input_start.getEdittext().addTextChangedListener(new SearchTextWatcher(input_start.getEdittext(), input_start.getProgressBar()));
        input_end.getEdittext().addTextChangedListener(new SearchTextWatcher(input_end.getEdittext(), input_end.getProgressBar()));
        input_start.getEdittext().setOnFocusChangeListener(new InputFocusListener(input_start.getEdittext(), input_start.getProgressBar()));
        input_end.getEdittext().setOnFocusChangeListener(new InputFocusListener(input_end.getEdittext(), input_end.getProgressBar()));
        // The adapter is built on the addresses list itself, so searchPoi changes that list in
        // place and then notifies the adapter rather than passing it new data.
        adapter = new LocationAddressAdapter(addresses);
        rec_poiResult.setAdapter(adapter);
        // Starting to drag the suggestion list closes the soft keyboard so more results are
        // visible. Settling and idle states are ignored.
        rec_poiResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AppUtils.hideKeyboard(activity, input_end);
                        break;
                }
            }
        });
        // A pick first rejects titles that match another input's text, then writes the address
        // into the input that owns the list, moves focus to the next empty field, and closes the
        // list and keyboard. Any exception is only printed, so a failed pick leaves the inputs
        // unchanged past that point.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    DataCleaner.remove("routing_remind_info");
                    LocationAddress address = adapter.getItem(position);
                    if (address != null) {
                        // With no current input, all duplicate checks are skipped. No fillAddress
                        // call below then matches, so the pick only closes the list.
                        if (currentEditText != null) {
                            String title = address.getPoiItem().getTitle();
                            //终点不能与起点相同
                            if (currentEditText == input_end.getEdittext() && input_start.getText().equals(title)) {
                                activity.showToast("起点和终点不可重复");
                                return;
                            }
                            //起点不能与终点相同
                            if (currentEditText == input_start.getEdittext() && input_end.getText().equals(title)) {
                                activity.showToast("起点和终点不可重复");
                                return;
                            }
                            // Each stop row is compared with the title according to which input is
                            // current. The focused stop is compared with start and end, start or
                            // end is compared with every stop, and a focused stop is compared with
                            // every other stop. Row texts are trimmed before comparison.
                            for (int i = 0; i < ll_routes.getChildCount(); i++) {
                                View routeView = ll_routes.getChildAt(i);
                                EditText tempEdit = routeView.findViewById(R.id.et_input);
                                String inputStr = tempEdit.getText().toString().trim();
                                //途经点不能与起点相同
                                if (currentEditText == tempEdit) {
                                    if (input_start.getText().equals(title)) {
                                        activity.showToast("途经点不可与起点重复");
                                        return;
                                    }
                                    //途经点不能与终点相同
                                    if (input_end.getText().equals(title)) {
                                        activity.showToast("途经点不可与终点重复");
                                        return;
                                    }
                                }
                                //起点不能与其他途经点相同
                                else if (currentEditText == input_start.getEdittext()) {
                                    if (inputStr.equals(title)) {
                                        activity.showToast("起点不可与途经点重复");
                                        return;
                                    }
                                }
                                //终点不能与其他途经点相同
                                else if (currentEditText == input_end.getEdittext()) {
                                    if (inputStr.equals(title)) {
                                        activity.showToast("终点不可与途经点重复");
                                        return;
                                    }
                                }
                                //其他途经点不能彼此相同
                                else {
                                    if (inputStr.equals(title)) {
                                        activity.showToast("请输入不同的途经点");
                                        return;
                                    }
                                }

                            }
                        }

                        //起点
                        fillAddress(input_start.getEdittext(), address);
                        //终点
                        fillAddress(input_end.getEdittext(), address);
                        //途经点
                        int childCount = ll_routes.getChildCount();
                        // After a stop at index i is filled, focus moves to stop i+1 if that row
                        // is empty, or to the end input if i was the last stop and the end is
                        // empty. For example, with three stops, filling index 2 gives index 3,
                        // which equals the child count, so the end input is checked.
                        for (int i = 0; i < childCount; i++) {
                            View routeView = ll_routes.getChildAt(i);
                            EditText tempEdit = (EditText) routeView.findViewById(R.id.et_input);
                            boolean success = fillAddress(tempEdit, address);
                            if (success) {
                                int index = i + 1;//寻找每一个途经点的child的下一个节点（若为空->聚焦；若为最后一个->聚焦终点）

                                if (index < childCount) {
                                    View nextView = ll_routes.getChildAt(index);
                                    EditText nextEdit = (EditText) nextView.findViewById(R.id.et_input);

                                    if (AppUtils.isEmpty(nextEdit.getText().toString())) {
                                        nextEdit.requestFocus();//途经点选择后，下一个为空的节点获取焦点
                                    }
                                } else if (index == childCount) {
                                    if (AppUtils.isEmpty(input_end.getEdittext().getText().toString())) {
                                        input_end.getEdittext().requestFocus();//最后一个途经点选择后，终点为空则终点获取焦点
                                    }
                                }
                            }
                        }

                        // Runs even when no input matched, so a pick always closes the list and
                        // keyboard.
                        setListVisible(false);
                        AppUtils.hideKeyboard(activity, input_end.getEdittext());
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        });
        // Load-more repeats the last search on the same input and spinner. It passes loadMore as
        // true, so pageIndex is not reset and the next page is requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchPoi(currentEditText, currentProgressBar, true);
            }
        });
    }

    /**
     * "type" is read back in init to set routeType. Both values travel in the fragment arguments,
     * so they survive recreation of the fragment.
     */
    public static DriveRoutesFragment newInstance(ItemPriority type, String pageData) {
        DriveRoutesFragment fragment = new DriveRoutesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("PAGE_DATA", pageData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The input that owns the suggestion list. searchPoi sets it, and the pick handler, load-more
     * and fillAddress read it to know where a result belongs.
     */
    private EditText currentEditText;
    private ProgressBar currentProgressBar;

    @OnClick({R.id.add_passby, R.id.tv_cancle, R.id.route_change, R.id.tv_submit})
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.add_passby:
                // Passing false appends one empty stop row, up to three, without touching existing
                // rows.
                refreshRoutes(false, null);
                break;
            case R.id.tv_cancle:
                if(callback!=null) {
                    callback.onCancel();
                }
                break;
            case R.id.route_change:
                // Set before both setText calls so the two text changes start no search, and
                // cleared after them so later typing searches again.
                suppressSearch = true;
                String startText = input_start.getText();
                String endText = input_end.getText();
                input_start.setText(endText);
                input_end.setText(startText);
                suppressSearch = false;
                // While suppressed, the watcher returns before it clears tags. The resolved
                // locations are therefore still here and are swapped so each one stays with its
                // text.
                Object startTag = input_start.getTag();
                Object endTag = input_end.getTag();
                input_start.setTag(endTag);
                input_end.setTag(startTag);
                break;
            case R.id.tv_submit:
                checkAndSubmitRoute();//提交路线信息
                break;
        }
    }

    public void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean validate(boolean showMsg) {
        if(AppUtils.isEmpty(input_start.getText().trim())){
            if (showMsg) {
                activity.showToast("请输入起点");
                input_start.getEdittext().requestFocus();
            }
            return false;
        }

        for(int i=0; i< ll_routes.getChildCount(); i++) {
            View routeView = ll_routes.getChildAt(i);
            EditText tempEdit = (EditText) routeView.findViewById(R.id.et_input);
            String inputStr = tempEdit.getText().toString().trim();
            if (AppUtils.isEmpty(inputStr)) {
                if (showMsg) {
                    activity.showToast("请输入途经点");
                    tempEdit.requestFocus();
                }
                return false;
            }
        }

        if(AppUtils.isEmpty(input_end.getText().trim())){
            if (showMsg) {
                activity.showToast("请输入终点");
                input_end.getEdittext().requestFocus();
            }
            return false;
        }
        return true;
    }

    private LocationAddressAdapter adapter;
    /**
     * The adapter's own backing list. It is cleared for a first page and appended to for later
     * pages in searchPoi.
     */
    private List<LocationAddress> addresses = new ArrayList<>();
    /**
     * True while the input being edited has text. searchPoi shows the list and notifies the
     * adapter only while it is set, so clearing an input stops late results from reopening the
     * list.
     */
    private boolean inputActive = false;
    private boolean textChanging = false;
    /**
     * Set by fillAddress just before it writes a picked title. The next non-empty text change
     * consumes it and returns early, so the pick neither searches again nor clears the tag it just
     * set.
     */
    private boolean addressJustSet = false;
    private boolean suppressSearch = false;//标识是否禁止搜索，用于交换起终点后不触发搜索
    /**
     * One-based POI page to request next. It is reset to 1 for a new keyword and raised after each
     * page that returned items.
     */
    private int pageIndex = 1;
    /**
     * The running search. It is handed to disposeSubscription before each new search so results
     * for an older keyword are not delivered after a newer one.
     */
    private Disposable searchDisposable;
    /**
     * One instance per input, carrying that input's EditText and spinner into searchPoi. All its
     * work happens in afterTextChanged.
     */
    class SearchTextWatcher implements TextWatcher {

        private EditText editText;
        private ProgressBar progressBar;
        public SearchTextWatcher(EditText editText, ProgressBar progressBar) {
            this.editText = editText;
            this.progressBar = progressBar;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            textChanging = true;//是否正在输入中
            if (AppUtils.isEmpty(s)) {
                textChanging = false;
                inputActive = false;
                //隐藏
                setListVisible(false);
                return;
            }

            inputActive = true;

            if(addressJustSet) {//避免选中列表项后重新搜索
                addressJustSet = false;
                textChanging = false;
                return;
            }

            // Returns with inputActive already set and the tag left as it was, which the start/end
            // swap relies on to keep its tags.
            if(suppressSearch) {
                return;
            }

            // Edited text no longer matches the location chosen earlier.
            editText.setTag(null);

            //关键字至少两个字以上才会进行自动搜索
            if (s.length() >= 2) {
                //更新关键字提示列表
                searchPoi(editText, progressBar, false);
            }
        }
    }
    /**
     * On gaining focus it searches again for the input's existing text, so the list always matches
     * the focused input. On losing focus it hides the list.
     */
    class InputFocusListener implements View.OnFocusChangeListener {

        private EditText editText;
        private ProgressBar progressBar;
        public InputFocusListener(EditText editText, ProgressBar progressBar) {
            this.editText = editText;
            this.progressBar = progressBar;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                setListVisible(false);
            } else {
                // Clearing the flag on focus ensures a swap can never leave later typing in this
                // input unable to search.
                suppressSearch = false;
                if(!AppUtils.isEmpty(editText.getText().toString().trim())) {
                    inputActive = true;
                    // A flag left over from an earlier pick would otherwise swallow the next typed
                    // character's search.
                    addressJustSet = false;
                    searchPoi(editText, progressBar, false);
                } else {
                    setListVisible(false);
                }
            }
        }
    }

    private void setListVisible(boolean visible) {
        rec_poiResult.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Pressing Enter in any input submits the route through tv_submit, so validation and geocoding
     * run exactly as for a tap on the button.
     */
    class EnterKeyListener implements View.OnKeyListener {

        private EditText editText;

        public EnterKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View v, int i, KeyEvent keyEvent) {
            //监听回车键提交
            if (i == KeyEvent.KEYCODE_ENTER) {
                // Both the down and up events of Enter are consumed, so the EditText never handles
                // Enter itself, while the submit click runs only once, on key-up.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP)
                    tv_submit.performClick();
                return true;
            }
            return false;
        }
    }

    //自由添加 途经点
    private void refreshRoutes(boolean create, List<LocationAddress> addrs){
        suppressSearch = false;//默认添加途经点会进行搜索提示
        if(create){
            ll_routes.removeAllViews();
            if(!AppUtils.isEmpty(addrs)) {
                for (int i = 0; i < addrs.size(); i++) {
                    final View inputView = View.inflate(activity, R.layout.header_route_search_input, null);
                    View left_icon = inputView.findViewById(R.id.input_icon);
                    ImageView iv_input = (ImageView) inputView.findViewById(R.id.iv_input);
                    EditText et_input = (EditText) inputView.findViewById(R.id.et_input);
                    ProgressBar pb_loading = (ProgressBar) inputView.findViewById(R.id.pb_loading);
                    iv_input.setImageResource(R.mipmap.close_black);
                    et_input.setHint("请输入途经点");
                    // The tag and text are set before the watcher is attached below, so filling
                    // the row starts no search and the preset tag is kept.
                    et_input.setTag(addrs.get(i));
                    et_input.setText(addrs.get(i).getAddress());
                    et_input.setSelection(et_input.getText().length());
                    //事件绑定
                    et_input.addTextChangedListener(new SearchTextWatcher(et_input, pb_loading));
                    et_input.setOnKeyListener(new EnterKeyListener(et_input));
                    et_input.setOnFocusChangeListener(new InputFocusListener(et_input, pb_loading));
                    //删除途经点
                    left_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_routes.removeView(inputView);
                            //设置添加途经点选项
                            iv_add_passby.setImageResource(R.drawable.add_passby);
                            tv_add_passby.setTextColor(AppConstants.blackColor);
                            //删除后最后一个途经点获取焦点
                            int childCount = ll_routes.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                if (i == childCount - 1) {
                                    View preView = ll_routes.getChildAt(i);
                                    EditText preEdit = preView.findViewById(R.id.et_input);
                                    preEdit.requestFocus();
                                }
                            }
                        }
                    });

                    //添加子布局
                    ll_routes.addView(inputView);
                }
            }
        }else {//添加允许3个途经点
            // The add control has no effect once three stop rows exist.
            if(ll_routes.getChildCount()<3) {
                final View inputView = View.inflate(activity, R.layout.header_route_search_input, null);
                View left_icon = inputView.findViewById(R.id.input_icon);
                ImageView iv_input = (ImageView) inputView.findViewById(R.id.iv_input);
                final EditText et_input = (EditText) inputView.findViewById(R.id.et_input);
                ProgressBar pb_loading = (ProgressBar) inputView.findViewById(R.id.pb_loading);
                iv_input.setImageResource(R.mipmap.close_black);
                et_input.setHint("请输入途经点");
                et_input.requestFocus();
                //事件绑定
                et_input.addTextChangedListener(new SearchTextWatcher(et_input, pb_loading));
                et_input.setOnKeyListener(new EnterKeyListener(et_input));
                et_input.setOnFocusChangeListener(new InputFocusListener(et_input, pb_loading));

                //弹出键盘界面
                et_input.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showKeyboard(activity, et_input);
                    }
                },100);


                //删除途经点
                left_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_routes.removeView(inputView);
                        //设置添加途经点选项
                        iv_add_passby.setImageResource(R.drawable.add_passby);
                        tv_add_passby.setTextColor(AppConstants.blackColor);
                        //删除后最后一个途经点获取焦点
                        int childCount = ll_routes.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            if (i == childCount - 1) {
                                View preView = ll_routes.getChildAt(i);
                                EditText preEdit = preView.findViewById(R.id.et_input);
                                preEdit.requestFocus();
                            }
                        }
                    }
                });

                //添加子布局
                ll_routes.addView(inputView);
            }
        }
        // Uses at least three, not exactly three, so a rebuild from a longer addrs list also greys
        // the control.
        if(ll_routes.getChildCount()>=3){
            iv_add_passby.setImageResource(R.drawable.add_passby_grey);
            tv_add_passby.setTextColor(AppUtils.getColor(R.color.color_grey_c8));
        }
    }

    //搜索匹配关键字提示
    private void searchPoi(EditText editText, ProgressBar progressBar, boolean loadMore) {
        if (editText == null) return;
        currentEditText = editText;
        currentProgressBar = progressBar;
        final String keyword = editText.getText().toString().trim();
        if (AppUtils.isEmpty(keyword)) {
            addresses.clear();
            adapter.notifyDataSetChanged();
            setListVisible(false);
            return;
        }

        // Load-more keeps pageIndex, which already points past the last fetched page, and leaves
        // the spinner as it is.
        if (!loadMore) {
            pageIndex = 1;
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        disposeSubscription(searchDisposable);
        searchDisposable = Observable.create(new ObservableOnSubscribe<PoiResult>() {
                @Override
                public void subscribe(ObservableEmitter<PoiResult> emitter) throws Exception {
                    try {
                        // Searches the keyword within a fixed set of category names, with an empty
                        // city, 10 items per page. pageIndex is read when the background work
                        // runs.
                        PoiSearch.Query query = new PoiSearch.Query(keyword,
                                "汽车服务|汽车维修|生活服务|交通设施服务|道路附属设施|地名地址信息|通行设施", "");
                        query.setPageSize(10);// 设置每页最多返回多少条poiitem
                        query.setPageNum(pageIndex);
                        PoiSearch poiSearch = new PoiSearch(activity, query);
                        PoiResult result = poiSearch.searchPOI();
                        emitter.onNext(result);
                    } catch (AMapException e) {
                        e.printStackTrace();
                        // A failed search completes without a result, so the result handler
                        // never touches the list, the adapter or the progress bar.
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PoiResult>() {
                    @Override
                    public void accept(PoiResult poiResult) throws Exception {
                        // Results that arrive after the activity started finishing are dropped
                        // before any view is touched.
                        if (activity.isFinishing()) return;

                        if (poiResult == null) return;

                        adapter.loadMoreComplete();
                        adapter.setKeyword(keyword);
                        // Here pageIndex still equals the page just fetched, so a result for page
                        // 1 replaces the earlier list.
                        if (pageIndex == 1) addresses.clear();

                        // Load-more stays enabled while the page just fetched is below the total
                        // page count. For example, after page 2 of 3 it is enabled, and after page
                        // 3 of 3 it is turned off.
                        adapter.setEnableLoadMore(pageIndex < poiResult.getPageCount());
                        if (poiResult.getQuery() != null) {// 搜索poi的结果
                            List<PoiItem> poiItems = poiResult.getPois();// 取得poiitem数据
                            if (!AppUtils.isEmpty(poiItems)) {
                                List<LocationAddress> list = new ArrayList<>();
                                for (int i = 0; i < poiItems.size(); i++) {
                                    list.add(new LocationAddress(poiItems.get(i).getTitle(), poiItems.get(i)));
                                }
                                // Raised only when the page had items, so the next load-more asks
                                // for the following page.
                                pageIndex++;

                                //清空上一次结果
                                if (pageIndex == 1) addresses.clear();

                                addresses.addAll(list);

                                if(inputActive)
                                    setListVisible(true);
                            }
                            // pageIndex is still 1 here only when the first page had no items, and
                            // the list was cleared above. The keyword therefore matched nothing,
                            // and the user is told to retype it.
                            if (pageIndex == 1 && addresses.isEmpty()) {
                                setListVisible(false);
                                showUnrecognized(editText);
                            }
                        } else {
                            setListVisible(false);
                        }

                        // Skipped once the input was emptied, so stale results change the list
                        // data but are not redrawn.
                        if (inputActive) {
                            try {
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Hides the spinner for both new searches and load-more, since the first
                        // case showed it.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //根据关键字获取经纬度
    private void geocodeAddress(final EditText editText) {
        if (editText == null) return;
        final String address = editText.getText().toString();
        AmapUtils.geocodeAddress(activity, address, "", new OnResultCallback<GeocodeResult>() {
            @Override
            public void onResult(GeocodeResult result) {
                if (activity.isFinishing()) return;

                // With no match, the tag stays null, so no later check submits the route.
                if (result == null || AppUtils.isEmpty(result.getGeocodeAddressList())) return;

                LocationBean loc = new LocationBean();
                GeocodeAddress mAddress = result.getGeocodeAddressList().get(0);
                loc.setAddress(mAddress.getFormatAddress());
                loc.setCityName(mAddress.getCity());
                loc.setPoint(mAddress.getLatLonPoint());

                LocationAddress locationAddress = new LocationAddress(address, loc);
                editText.setTag(locationAddress);
                boolean submit = true;
                if (input_start.getTag() == null || input_end.getTag() == null)
                    submit = false;
                for (int i=0;i<ll_routes.getChildCount(); i++) {
                    View view = ll_routes.getChildAt(i);
                    EditText edit = view.findViewById(R.id.et_input);
                    if(edit.getTag()==null) {
                        submit = false;
                        break;
                    }
                }
                if (submit) submitRoute();
            }
        });
    }

    //提示无法识别经纬度
    private void showUnrecognized(EditText editText) {
        if (editText==null) return;
        EditText editStart = input_start.getEdittext();
        EditText editEnd = input_end.getEdittext();
        if (editText == editStart) {
            activity.showToast("无法识别起点，请重新输入");
        }else if (editText == editEnd) {
            activity.showToast("无法识别终点，请重新输入");
        }else {
            activity.showToast("无法识别途经点，请重新输入");
        }
        editText.requestFocus();
        AppUtils.showKeyboard(activity, editText);
    }

    //提交路线信息
    private void checkAndSubmitRoute() {

        if(AppUtils.isEmpty(input_start.getText().trim())){
            activity.showToast("请输入起点");
            input_start.getEdittext().requestFocus();
            return;
        }

        for(int i=0; i< ll_routes.getChildCount(); i++) {
            View routeView = ll_routes.getChildAt(i);
            EditText tempEdit = (EditText) routeView.findViewById(R.id.et_input);
            String inputStr = tempEdit.getText().toString().trim();
            if (AppUtils.isEmpty(inputStr)) {
                activity.showToast("请输入途经点");
                tempEdit.requestFocus();
                return;
            }
        }

        if(AppUtils.isEmpty(input_end.getText().trim())){
            activity.showToast("请输入终点");
            input_end.getEdittext().requestFocus();
            return;
        }

        // The start and end texts are compared as they are. Stop texts are trimmed before each
        // comparison below.
        if (TextUtils.equals(input_start.getText(), input_end.getText())) {
            activity.showToast("起点和终点不可重复");
            return;
        }

        // Holds the texts of earlier stops; each stop is compared with them.
        List<String> stopTexts = new ArrayList<>();
        for(int i=0; i< ll_routes.getChildCount(); i++) {
            View view = ll_routes.getChildAt(i);
            EditText editText = view.findViewById(R.id.et_input);
            String rootStr = editText.getText().toString().trim();
            if (TextUtils.equals(input_start.getText(), rootStr)) {
                activity.showToast("途经点不可与起点重复");
                return;
            }
            if (TextUtils.equals(input_end.getText(), rootStr)) {
                activity.showToast("途经点不可与终点重复");
                return;
            }
            // For example, stops "A", "B", "A" pass for the first two, and the third is found in
            // the list and refused.
            if (stopTexts.contains(rootStr)) {
                activity.showToast("请输入不同的途经点");
                return;
            }
            stopTexts.add(rootStr);
        }


        // Every untagged input gets its own geocode request, not just the first one found, so all
        // of them resolve together before geocodeAddress submits.
        boolean submit = true;
        if (input_start.getTag() == null) {
            geocodeAddress(input_start.getEdittext());
            submit = false;
        }

        if (input_end.getTag() == null) {
            geocodeAddress(input_end.getEdittext());
            submit = false;
        }
        for (int i=0;i<ll_routes.getChildCount(); i++) {
            View view = ll_routes.getChildAt(i);
            EditText editText = view.findViewById(R.id.et_input);
            if (editText.getTag() == null) {
                geocodeAddress(editText);
                submit = false;
            }
        }

        if (submit) {
            LocationAddress start = (LocationAddress) input_start.getTag();
            LocationAddress end = (LocationAddress) input_end.getTag();
            // Compares POI ids, so two different titles for the same place are still refused as a
            // start/end duplicate.
            if (start.getPoiItem().getPoiId().equals(end.getPoiItem().getPoiId())) {
                ToastUtils.show("起点和终点不可重复");
                return;
            }
            submitRoute();
        }
    }

    /**
     * Nothing is sent when collectData returns null, which happens when the start or end tag is
     * missing.
     */
    private void submitRoute() {

        SavePersonData data = collectData();
        if(callback!=null && data!=null) {
            callback.onRoutesSaved(3, data);
        }
    }

    @Override
    public SavePersonData collectData() {
        if(input_start!=null) {
            Object startObj = input_start.getTag();
            Object endObj = input_end.getTag();
            if(startObj == null || endObj == null) {
                return null;
            }
            StringBuilder names = new StringBuilder();
            StringBuilder latlons = new StringBuilder();
            LocationAddress startAddress = (LocationAddress) startObj;
            names.append(startAddress.getAddress()).append(",");
            latlons.append(startAddress.getLatlon()).append(";");
            for (int i=0;i<ll_routes.getChildCount(); i++) {
                View view = ll_routes.getChildAt(i);
                EditText editText = view.findViewById(R.id.et_input);
                Object object = editText.getTag();
                if(object==null) {
                    continue;
                }
                LocationAddress middleAddress = (LocationAddress) object;
                names.append(middleAddress.getAddress()).append(",");
                latlons.append(middleAddress.getLatlon()).append(";");
            }
            LocationAddress endAddress = (LocationAddress) endObj;
            names.append(endAddress.getAddress());
            latlons.append(endAddress.getLatlon());
            List<SavePersonData.Route> route = new ArrayList<SavePersonData.Route>();
            route.add(new SavePersonData.Route(names.toString(), latlons.toString()));
            // The saved routes are appended after the new one, so the new route is always the
            // first entry in the list.
            if(PersonBean.getData()!=null && PersonBean.getData().getRouteInfos()!=null) {
                List<PersonBean.RouteInfo> list = PersonBean.getData().getRouteInfos();
                for(PersonBean.RouteInfo bean : list) {
                    route.add(new SavePersonData.Route(bean.getRouteName(),bean.getRouteLatLon()));
                }
            }
            SavePersonData saveData = new SavePersonData();
            saveData.setRoute(route);
            return saveData;
        }
        return null;
    }

    /**
     * Writes address into editText only if that input owns the list, and returns whether it did.
     * addressJustSet and the tag are set before setText, so the watcher call that setText causes
     * neither searches nor clears the new tag.
     */
    private boolean fillAddress(EditText editText, LocationAddress address) {

        if (editText == currentEditText) {
            addressJustSet = true;
            editText.setTag(address);
            if (address != null) {
                editText.setText(address.getPoiItem().getTitle());//不触发搜索
                editText.setSelection(editText.getText().length());
            }

            return true;
        }
        return false;
    }

    /**
     * onCancel comes from the cancel button. onRoutesSaved comes from submitRoute with the data
     * from collectData.
     */
    interface RouteCallback{
        void onCancel();
        void onRoutesSaved(int type, SavePersonData data);
    }

}
