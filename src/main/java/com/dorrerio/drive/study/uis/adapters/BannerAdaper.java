/*
 * Pager adapter that builds one full-size ImageView per banner entity when the pager asks for it.
 * It loads the picture through MyLoader and removes the view when the pager destroys the page.
 * setBannerEntities swaps the list without notifying the pager itself. After a notify,
 * getItemPosition makes every existing page get rebuilt.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrerio.drive.study.entities.BannerEntity;
import com.dorrerio.drive.study.uis.widgets.MyLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The homepage banner's pages: one picture per entity; a tap goes to the OnPagerClickListener.
 */
public class BannerAdaper<T extends BannerEntity> extends PagerAdapter {

    private final Context mContext;
    private List<T> bannerEntities = new ArrayList<>();
    private OnPagerClickListener<T> onPagerClickListener;

    public BannerAdaper(Context context, List<T> bannerEntities) {
        mContext = context;
        setBannerEntities(bannerEntities);
    }

    public void setBannerEntities(List<T> bannerEntities) {
        // Null becomes an empty list, so getCount and instantiateItem never meet a null list. A
        // non-null list is kept by reference.
        this.bannerEntities = bannerEntities == null ? new ArrayList<T>() : bannerEntities;
    }

    public void setOnPagerClickListener(OnPagerClickListener<T> onPagerClickListener) {
        this.onPagerClickListener = onPagerClickListener;
    }

    @Override
    public int getCount() {
        return bannerEntities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(mContext);
        new MyLoader().displayImage(mContext, bannerEntities.get(position).getImage(), view);
        // The click reads bannerEntities when tapped. After a list swap with no rebuild, the saved
        // position indexes into the new list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when tapped, so one set after pages already exist still
                // receives taps.
                if (onPagerClickListener != null) {
                    onPagerClickListener.onBannerClickListener(position, bannerEntities.get(position), bannerEntities);
                }
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    /**
     * New entities on a refresh: every page is made again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface OnPagerClickListener<T> {
        void onBannerClickListener(int position, T entity, List<T> entities);
    }
}
