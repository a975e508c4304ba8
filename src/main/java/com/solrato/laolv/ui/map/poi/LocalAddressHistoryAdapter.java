/*
 * Shows each saved route history entry as one text row in the search_value view. The start
 * address, any pass-by addresses in stored order and the end address are joined with arrows.
 */
package com.solrato.laolv.ui.map.poi;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.map.LocalRouteAddressBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppUtils;

public class LocalAddressHistoryAdapter extends BaseQuickAdapter<LocalRouteAddressBean, BaseViewHolder> {

    public LocalAddressHistoryAdapter(@Nullable List<LocalRouteAddressBean> data) {
       super(R.layout.oil_station_search_history_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalRouteAddressBean item) {
       // A missing start or end becomes an empty string, so the arrows stay in place; for example,
       // no start and end "C" gives " → C".
       String start = item.getStart()!=null ? item.getStart().getAddress():"";
       String end = item.getEnd()!=null? item.getEnd().getAddress():"";

       StringBuilder builder = new StringBuilder(start).append(" → ");

       List<LocationAddress> passby = item.getPassby();
       // With pass-by addresses B1 and B2 the row reads "A → B1 → B2 → C"; with none it is just "A
       // → C".
       if(!AppUtils.isEmpty(passby)) {
            for (int i = 0; i < passby.size(); i++) {
                builder.append(passby.get(i).getAddress()).append(" → ");
            }
       }

       builder.append(end);

       helper.setText(R.id.search_value,builder.toString());
    }
}
