/*
 * PagerAdapter base that pools item views. Subclasses supply createItemView and bindItem.
 * instantiateItem takes a pooled view or creates one, binds the data item to it and wires clicks.
 * destroyItem returns the view to the pool. In circular mode with more than one item, the page
 * count becomes Integer.MAX_VALUE and page positions map back to data indexes by modulo, so paging
 * seems endless.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomerCycleAdapter<T, E extends View> extends PagerAdapter {
    private Context context;
    /**
     * setData keeps the caller's list itself, not a copy.
     */
    private List<T> data = new ArrayList<>();
    private ArrayList<E> recycledViews;
    private CustomerCycleView.ItemClickListener itemClickListener;
    private boolean circular = false;

    public CustomerCycleAdapter(Context context, CustomerCycleView.ItemClickListener listener) {
        super();
        this.context = context;
        this.itemClickListener = listener;
        recycledViews = new ArrayList<>();
    }

    public void setData(@NonNull List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // More than one item is needed for endless paging. With a single item, circular mode still
        // reports a count of 1, so there is nothing to loop over.
        if (this.data == null) {
            return 0;
        }

        if (circular) {
            if (this.data.size() > 1) {
                return Integer.MAX_VALUE;
            }
            return this.data.size();
        } else {
            return this.data.size();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes ViewPager destroy and rebuild all pages on
        // notifyDataSetChanged, so new data or a circular switch is always rebound.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final int realPosition = getRealPosition(position);
        T item = data.get(realPosition);
        View itemView = null;

        // Views released by destroyItem are reused first, so only as many views are created as the
        // pager keeps alive at once.
        if (recycledViews.isEmpty()) {
            itemView = createItemView();
        } else {
            itemView = recycledViews.remove(0);
        }
        // realPosition is captured per page, so clicks report the data index; for example, page 7
        // of a three-item circular list reports 1.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(realPosition, v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        bindItem(item, (E) itemView);
        container.addView(itemView);
        return itemView;
    }

    protected abstract E createItemView();

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        View view = (View) o;
        container.removeView(view);
        recycledViews.add((E) view);
    }

    public abstract void bindItem(T item, E view);

    private int getRealPosition(int position) {
        if (circular) {
            int realCount = 0;
            if (data != null)
                realCount = data.size();
            if (realCount <= 0) {
                return -1;
            }
            // Maps a virtual page to data: with 3 items, position 10 gives 10 % 3 = 1.
            return position % realCount;
        } else {
            return position;
        }

    }

    /**
     * Does not notify by itself; CustomerCycleView.setCircle calls notifyDataSetChanged after
     * calling this.
     */
    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}
