/*
 * Shows a two-column grid of images whose URLs come from the fragment arguments under "PAGE_DATA".
 * init builds an empty-state view with a hint, gives the RecyclerView a grid layout with spacing,
 * and passes the URL list to AlbumAdapter. The adapter loads each URL into a rounded image view in
 * its cell. When AppUtils.isEmpty reports the list empty, the adapter gets a new empty list and
 * the empty view is shown instead.
 */
package com.solrato.laolv.ui.station.activity;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.utils.GridSpaceItemDecoration;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.ImageLoader;

/**
 * 功能描述：油站相册
 */

public class OilstationAlbumFragment extends BaseFragment
{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private GenericEmptyView emptyViewHelper;
    private OilstationAlbumFragment.AlbumAdapter albumAdapter;

    @Override
    public int getLayoutId()
    {
        return R.layout.recyclerview;
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel()
    {
        return viewModels;
    }

    @Override
    public void init()
    {
        // getArguments() must be non-null here, but the list it holds may still be null or empty.
        ArrayList<String> pageData = getArguments().getStringArrayList("PAGE_DATA");

        emptyViewHelper = new GenericEmptyView(this.activity);
        emptyViewHelper.setHint("暂无图片");

        recyclerview.setLayoutManager(new GridLayoutManager(this.activity, 2));
        // The 2 mirrors the layout manager's column count, and both spacings are 10dp converted to
        // pixels.
        recyclerview.addItemDecoration(new GridSpaceItemDecoration(2, AppUtils.dp2px(10.0F), AppUtils.dp2px(10.0F)));

        // A null or empty argument is swapped for a new empty list, so the adapter always gets a
        // list and falls back to the empty view set on the next line.
        albumAdapter = new AlbumAdapter(this.activity, AppUtils.isEmpty(pageData) ? new ArrayList<>() : pageData);
        albumAdapter.setEmptyView(emptyViewHelper.getView());

        recyclerview.setAdapter(albumAdapter);
    }

    /**
     * Static, so it keeps no reference to the fragment; it holds only the activity that image
     * loading needs.
     */
    static class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    {

        private Activity activity;

        public AlbumAdapter(Activity activity, List<String> data)
        {
            super(R.layout.item_album_img, data);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item)
        {
            loadImage(helper, item);
        }

        protected void loadImage(BaseViewHolder helper, String item)
        {
            RoundImageView iv_ablum = helper.getView(R.id.iv_ablum);
            // Passes a placeholder drawable and a fallback mipmap along with the URL; the item
            // string is used as given, with no null check here.
            ImageLoader.load(activity, iv_ablum, R.drawable.imageloader_placeholder, R.mipmap.oil_station_detail_bg, item);
        }
    }
}
