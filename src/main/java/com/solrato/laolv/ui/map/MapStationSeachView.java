/*
 * Shows a search box with a dropdown of place suggestions from the AMap POI search, and reports
 * the place the user picks. Typing two or more characters, pressing Enter or tapping the search
 * button runs search. search queries page pageNum, 20 results per page, on a new thread and fills
 * locationList, the list the adapter shows, on the main thread; scrolling to the end asks for the
 * next page. Picking an item fills the box, records its text in lastKeyword and sets itemSelected
 * so that text change does not search again, then passes the item to poiCallBack. Only the latest
 * search is kept in disposable; earlier ones are disposed.
 */
package com.solrato.laolv.ui.map;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.ui.map.poi.LocationAddressAdapter;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.OnResultCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MapStationSeachView extends LinearLayout {
    private EditText                              etSearch;
    private TextView                              tvSearch;
    private View                                  loadingView;
    private ImageView                             deleteAll;
    private View                                  resultLayout;
    private LocationAddressAdapter                adapter;
    private List<LocationAddress>                 locationList = new ArrayList<>();
    private CustomerRecyclerView                  recyclerView;
    /**
     * Next page to request, counted from 1; a fresh search resets it and each non-empty page moves
     * it on by one.
     */
    private int                                   pageNum      = 1;
    /**
     * The search now running; a new search or an emptied box disposes it, so only the latest
     * keyword's results arrive.
     */
    private Disposable                            disposable;
    /**
     * Text of the last picked item, empty until a pick or after clear; it decides whether cached
     * results can be shown again.
     */
    private String                                lastKeyword  = "";
    /**
     * True after a pick, so the text set by the pick does not start another search; any edit away
     * from lastKeyword turns it off.
     */
    private boolean                               itemSelected = false;
    private OnResultCallback<LocationAddress>      poiCallBack;

    public MapStationSeachView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_search_layout, this, true);
        etSearch = view.findViewById(R.id.et_search);
        tvSearch = view.findViewById(R.id.tv_search);
        loadingView = view.findViewById(R.id.pb_loading);
        deleteAll = view.findViewById(R.id.delete_all);
        resultLayout = view.findViewById(R.id.result_layout);
        recyclerView = view.findViewById(R.id.rec_poiResult);
        // clickListener is set by a field initializer, which runs before the constructor body
        // calls initViews, so it is already assigned here.
        deleteAll.setOnClickListener(clickListener);
        tvSearch.setOnClickListener(clickListener);
        etSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed here by returning true; its key-up searches.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP)
                        tvSearch.performClick();
                    return true;
                }
                return false;
            }
        });
        // setFilters replaces any filters set in the layout. This filter drops a single space
        // typed into an empty box by returning an empty string, while null keeps the input as
        // typed, so text such as " a" entered at once still gets in.
        etSearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (etSearch.getText().length() == 0 && source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: after picking "ABC", setText("ABC") reaches here with equal text and
                // itemSelected stays true; deleting down to "AB" differs, clears itemSelected and
                // searches again.
                if (!CommonUtils.isEmpty(lastKeyword) && !TextUtils.equals(lastKeyword, editable)) {
                    itemSelected = false;
                }
                // An empty box hides the list, disables the search button, hides the clear icon
                // and spinner, and cancels any search in flight.
                if (CommonUtils.isEmpty(editable)) {
                    setResultVisible(false);
                    tvSearch.setEnabled(false);
                    deleteAll.setVisibility(GONE);
                    loadingView.setVisibility(GONE);
                    if (disposable != null && !disposable.isDisposed())
                        disposable.dispose();
                } else {
                    tvSearch.setEnabled(true);
                    deleteAll.setVisibility(VISIBLE);
                    // Length is counted before trimming, so "a " qualifies and search then queries
                    // "a".
                    if (!itemSelected && editable.length() >= 2)
                        search(false);
                }
            }
        });
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the box reopens the cached results only when the text still equals the
                // last pick and the adapter holds data.
                if (!CommonUtils.isEmpty(lastKeyword) && TextUtils.equals(lastKeyword, etSearch.getText()) && !adapter.getData().isEmpty()) {
                    setResultVisible(true);
                    adapter.setKeyword(etSearch.getText().toString());
                    adapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The adapter wraps locationList itself, so changing that list and calling
        // notifyDataSetChanged updates the display.
        adapter = new LocationAddressAdapter(locationList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemSelected = true;
                // The outer adapter field is named explicitly because the parameter shadows it.
                LocationAddress item = MapStationSeachView.this.adapter.getItem(position);
                setResultVisible(false);
                CommonUtils.hideKeyboard(getContext(), etSearch);
                if (item != null) {
                    // The POI's toString form becomes both the box text and lastKeyword, so the
                    // text change that follows matches and does not search.
                    lastKeyword = item.getPoiItem().toString();
                    etSearch.setText(item.getPoiItem().toString());
                    etSearch.setSelection(etSearch.getText().length());
                }
                // The callback receives the item even when it is null.
                if (poiCallBack != null) {
                    poiCallBack.onResult(item);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Starting to drag the list hides the keyboard.
                        CommonUtils.hideKeyboard(getContext(), etSearch);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more keeps pageNum, which already points past the last page shown.
                search(true);
            }
        });
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.delete_all:
                    // Clearing the text runs the empty branch of afterTextChanged, which also
                    // cancels any search.
                    etSearch.setText("");
                    CommonUtils.showKeyboard(getContext(), etSearch);
                    break;
                case R.id.tv_search:
                    CommonUtils.hideKeyboard(getContext(), etSearch);
                    //上次选中的和当前搜索的是同样的内容并且结果不为空时,直接显示上次搜索的结果
                    if (CommonUtils.isEmpty(lastKeyword) || !TextUtils.equals(lastKeyword, etSearch.getText()) || adapter.getData().isEmpty()) {
                        // A new search starts from the top so page one is seen first.
                        recyclerView.scrollToPosition(0);
                        search(false);
                    } else {
                        setResultVisible(true);
                        adapter.setKeyword(etSearch.getText().toString());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Also resets lastKeyword and itemSelected, so the next typing searches as if nothing had been
     * picked.
     */
    public void clear() {
        CommonUtils.hideKeyboard(getContext(), etSearch);
        etSearch.setText("");
        tvSearch.setEnabled(false);
        locationList.clear();
        adapter.notifyDataSetChanged();
        lastKeyword = "";
        itemSelected = false;
        setResultVisible(false);
    }

    private void setResultVisible(boolean visible) {
        resultLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    private void search(final boolean isLoadMore) {
        // Surrounding spaces are trimmed, so text made only of spaces counts as empty.
        final String keyword = etSearch.getText().toString().trim();
        if (CommonUtils.isEmpty(keyword)) {
            // RecyclerView throws if told of data changes while it is computing a layout or
            // scrolling, so the list is only cleared when it is idle.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
                locationList.clear();
                adapter.notifyDataSetChanged();
            }
            setResultVisible(false);
            return;
        }
        // Only a fresh search resets paging and shows the spinner; load more keeps the current
        // page and shows no spinner.
        if (!isLoadMore) {
            pageNum = 1;
            loadingView.setVisibility(VISIBLE);
        }
        adapter.setKeyword(keyword);
        // Disposing the previous search stops its result from reaching the consumers, so late
        // replies cannot mix pages of different keywords.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        disposable = Observable.create(new ObservableOnSubscribe<PoiResult>() {
            @Override
            public void subscribe(ObservableEmitter<PoiResult> e) throws Exception {
                try {
                    // The second argument limits results to a pipe-separated list of POI
                    // categories.
                    PoiSearch.Query query = new PoiSearch.Query(keyword, "汽车服务|汽车维修|生活服务|交通设施服务|道路附属设施|地名地址信息|通行设施|公司企业", "");
                    query.setPageSize(20);
                    // pageNum is read when the search runs on the background thread.
                    query.setPageNum(pageNum);
                    PoiSearch poiSearch = new PoiSearch(getContext(), query);
                    // searchPOI returns its result directly rather than through a callback, so the
                    // work is subscribed on a new thread and observed on the main thread.
                    e.onNext(poiSearch.searchPOI());
                } catch (AMapException e1) {
                    e1.printStackTrace();
                    // The error is passed on only while a subscriber is still attached.
                    if (!e.isDisposed())
                        e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PoiResult>() {
                    @Override
                    public void accept(PoiResult poiResult) throws Exception {
                        // Results are dropped once the host is finishing; the context must be an
                        // Activity, since it is cast.
                        if (getContext() == null || ((Activity) getContext()).isFinishing()) {
                            return;
                        }
                        if (poiResult == null) {
                            setResultVisible(false);
                        } else {
                            loadingView.setVisibility(GONE);
                            adapter.loadMoreComplete();
                            // The first page of a fresh search replaces the old list; later pages
                            // append.
                            if (pageNum == 1) locationList.clear();
                            // Checked before pageNum moves on. Example with 3 pages: the replies
                            // for pages 1 and 2 keep load more on, and the reply for page 3 sees 3
                            // < 3 as false and turns it off.
                            adapter.setEnableLoadMore(pageNum < poiResult.getPageCount());
                            if (poiResult.getQuery() != null) {
                                List<PoiItem> poiItemList = poiResult.getPois();
                                if (!CommonUtils.isEmpty(poiItemList)) {
                                    List<LocationAddress> addressList = new ArrayList<>();
                                    for (int i = 0; i < poiItemList.size(); i++) {
                                        addressList.add(new LocationAddress(poiItemList.get(i).getTitle(), poiItemList.get(i)));
                                    }
                                    // pageNum moves on only when the page held POIs, so an empty
                                    // page leaves it where it was.
                                    pageNum++;
                                    if (pageNum == 1) locationList.clear();
                                    locationList.addAll(addressList);
                                    setResultVisible(true);
                                }

                                // pageNum is still 1 here only when the first page held no POIs,
                                // which is when the toast asks the user to enter the place again.
                                if (pageNum == 1) {
                                    if (locationList.isEmpty()) {
                                        setResultVisible(false);
                                        ToastUtils.show("无法识别地点，请重新输入");
                                    }
                                }
                            } else {
                                if (pageNum == 1) {
                                    setResultVisible(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed search ends the load-more state and hides the list.
                        adapter.loadMoreComplete();
                        setResultVisible(false);
                    }
                });
    }


    public void hideResult() {
        setResultVisible(false);
    }

    public boolean isResultVisible() {
        return resultLayout.getVisibility() == VISIBLE;
    }


    public EditText getSearch() {
        return etSearch;
    }

    /**
     * Exposes the running search so outside code can cancel it.
     */
    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * @param locationAddressResultCallback 结果回调
     */
    public void setPoiCallBack(OnResultCallback<LocationAddress> locationAddressResultCallback) {
        // The callback is invoked on every pick from the list.
        this.poiCallBack = locationAddressResultCallback;
    }

}
