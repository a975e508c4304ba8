/*
 * Adapter for BaseQuickAdapter that shows each search history string in the search_value text of
 * an inflated oil_station_search_history_item row, via convertText.
 */
package com.solrato.laolv.ui.station.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.oiladd.laolv.R;

public class OilStationSearchHistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    protected OilStationSearchHistoryAdapter() {
        super(R.layout.oil_station_search_history_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        convertText(helper, item);
    }

    /**
     * This is separate from convert so that a subclass can change how the text is set while
     * keeping the binding path.
     */
    protected void convertText(BaseViewHolder helper, String item) {
        helper.setText(R.id.search_value, item);
    }

}
