/*
 * Stand-in for com.leo.afbaselibrary.uis.adapters.UnLazyAdapter (the app's base library, not
 * shipped with the sources), used by CouponActivity: a plain FragmentPagerAdapter, one page per
 * tab item, whose fragments come from the tab screen and whose titles are the items' titles.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UnLazyAdapter<T extends ITabEntity> extends FragmentPagerAdapter {

    /**
     * Supplies the fragment of each page; BaseTabActivity is one.
     */
    public interface FragmentProvider {
        Fragment getContent(int position);
    }

    private final List<T> items;
    private final FragmentProvider provider;

    public UnLazyAdapter(FragmentManager fragmentManager, List<T> items, FragmentProvider provider) {
        super(fragmentManager);
        this.items = items;
        this.provider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        return provider.getContent(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
