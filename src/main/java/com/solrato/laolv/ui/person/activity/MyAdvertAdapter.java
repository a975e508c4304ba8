package com.solrato.laolv.ui.person.activity;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.ImageLoader;

public class MyAdvertAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> {


    private RelativeLayout.LayoutParams itemLayoutParams;
    private Activity activity;

    @Override
    public void convert(BaseViewHolder baseViewHolder, AdBean banner) {
        bindBanner(baseViewHolder, banner);
    }


    public MyAdvertAdapter(Activity activity, List<AdBean> data) {
        super(R.layout.item_myadvert, data);
        this.activity = activity;
        // Item height comes from AppCache.screenWidth less 20dp, divided by 4.61 and truncated. For
        // example, 1020px left after the subtraction gives 221px.
        int bannerImageMaxWidth = AppCache.screenWidth;

        bannerImageMaxWidth -= AppUtils.dp2px(20);

        int bannerImageMaxHeight = (int) (bannerImageMaxWidth / 4.61);

        // One params object is computed once and shared by every bound image.
        itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerImageMaxHeight);
    }

    protected void bindBanner(final BaseViewHolder viewHolder, AdBean banner) {

        ImageView imageView = viewHolder.getView(R.id.iv_banner);
        imageView.setLayoutParams(itemLayoutParams);
        ImageLoader.load(activity, imageView, banner.getAdPhoto());

        // Whatever getBannerTime returns is appended unchanged after the label.
        viewHolder.setText(R.id.tv_period,"活动时间："+banner.getBannerTime());


    }

}
