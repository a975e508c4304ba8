/*
 * Lists address search results. Each row shows the result's text with the first match of the
 * current search keyword coloured, and a second line made of getCityName, getAdName and getSnippet
 * joined with no separator.
 */
package com.solrato.laolv.ui.map.poi;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;

public class LocationAddressAdapter extends BaseQuickAdapter<LocationAddress, BaseViewHolder> {

    private String keyword;
    /**
     * Read once when the adapter is built, so a later change to AppConstants.themeColor does not
     * reach this adapter.
     */
    private int highlightColor = AppConstants.themeColor;

    public LocationAddressAdapter(@Nullable List<LocationAddress> data) {
        super(R.layout.item_address_layout, data);
    }

    /**
     * Only stores the keyword; rows already on screen keep their old highlight until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationAddress item) {
        PoiItem poiItem = item.getPoiItem();

        String text = poiItem.toString();
        CharSequence address = text;
        // An empty keyword, or one longer than the text, leaves the row as plain text.
        if (!AppUtils.isEmpty(keyword) && text.length() >= keyword.length()) {
            SpannableString sp = new SpannableString(address);
            // Only the first, case-sensitive match is coloured: text "Park Road Park" with keyword
            // "Park" gives start 0 and end 4.
            int start = text.indexOf(keyword);
            if (start != -1) {
                int end = start + keyword.length();
                if (end <= sp.length()) {
                    sp.setSpan(new ForegroundColorSpan(highlightColor), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    address = sp;
                }

            }
        }

        helper.setText(R.id.tv_loaction_address, address);
        helper.setText(R.id.tv_address, poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
    }
}
