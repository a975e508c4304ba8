/*
 * Binds one product row per list item: the name, an optional sales tag, the price type, the
 * activity price, a struck-through market price and the first product image. The adapter is the
 * raw BaseQuickAdapter type, so convert casts each item, and every item must be a ProductInfo or
 * the cast throws. Prices are formatted with the format_amount string resource. The image string
 * is parsed into an array, and only its first entry is loaded, with a placeholder for loading,
 * failure and a missing image.
 */
package com.solrato.laolv.ui.station.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.oil.OilStationDetailInfo;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.GsonHolder;
import unnamed.ImageLoader;

public class OilStationAllStoreAdapter extends BaseQuickAdapter {

    /**
     * Passed to ImageLoader as the context that loads row images.
     */
    private Activity activity;

    public OilStationAllStoreAdapter(Activity activity, List<OilStationDetailInfo.ProductInfo> list) {
        super(R.layout.oil_station_store_item, list);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final Object item) {
        bindProduct(helper, (OilStationDetailInfo.ProductInfo) item);
    }

    protected void bindProduct(BaseViewHolder helper, OilStationDetailInfo.ProductInfo product) {
        helper.setText(R.id.tv_store_title, product.getProductName());

        // An empty sales text hides the tag view, so rows without a promotion show no blank badge.
        if (AppUtils.isEmpty((CharSequence) product.getSalesInfo())) {
            helper.setVisible(R.id.iv_store_des, false);
        } else {
            helper.setVisible(R.id.iv_store_des, true);
            helper.setText(R.id.iv_store_des, product.getSalesInfo());
        }

        helper.setText(R.id.tv_discount_price_type, product.getPriceTypeDesc());
        helper.setText(R.id.tv_discount_price, String.format(App.instance.getResources().getString(R.string.format_amount), product.getActivityPrice()));

        TextView originalPrice = helper.getView(R.id.tv_orignal_price);
        // A market price of 0 is treated as absent; INVISIBLE rather than GONE keeps the view's
        // space, so the rows keep the same layout.
        if (product.getMarketPrice() != 0) {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.setText(String.format(App.instance.getResources().getString(R.string.format_amount), String.valueOf(product.getMarketPrice())));
            // ORs the strike-through bit into the existing paint flags, so the other flags stay
            // set.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.getPaint().setAntiAlias(true);
        } else {
            originalPrice.setVisibility(View.INVISIBLE);
        }

        String[] images = GsonHolder.parseArray(product.getProductImg());
        // A null or zero-length array from parsing falls back to the placeholder drawable without
        // starting a load.
        if (images == null || images.length <=0) {
            helper.setImageResource(R.id.iv_store, R.drawable.imageloader_placeholder);
        } else {
            ImageLoader.loadImage(activity, (ImageView) helper.getView(R.id.iv_store), R.drawable.imageloader_placeholder, R.drawable.imageloader_placeholder, images[0]);
        }
    }

}
