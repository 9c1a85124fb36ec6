/*
 * Stand-in for com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter (the app's
 * base library, not shipped with the sources): a fragment pager adapter like FragmentPagerAdapter,
 * except that pages implementing Laziable are held back until they become the current page or a
 * LazyViewPager scrolls them halfway into view. BaseTabActivity's default adapter; the app's
 * PeriodChooseFragment is Laziable.
 */
package com.leo.afbaselibrary.widgets.lazyViewPager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /**
     * Marks a page fragment that should only be added when it is about to be seen.
     */
    public interface Laziable {
    }

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;
    /**
     * Pages created but not yet added, by position.
     */
    private final SparseArray<Fragment> lazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The fragment of a page; called once per page while it is alive.
     */
    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            beginTransaction().attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                lazyItems.put(position, fragment);
            } else {
                beginTransaction().add(container.getId(), fragment, name);
            }
        }
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (lazyItems.get(position) == fragment) {
            // Never added: forgetting it is enough.
            lazyItems.remove(position);
        } else {
            beginTransaction().detach(fragment);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
        // The current page is always shown, even when no scroll brought it in.
        addLazyItem(container, position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public boolean isLazyItem(int position) {
        return lazyItems.get(position) != null;
    }

    /**
     * Adds the held-back page at position, if any, in the current update.
     */
    public Fragment addLazyItem(ViewGroup container, int position) {
        Fragment fragment = lazyItems.get(position);
        if (fragment == null) {
            return null;
        }
        lazyItems.remove(position);
        String name = makeFragmentName(container.getId(), position);
        if (fragmentManager.findFragmentByTag(name) == null) {
            beginTransaction().add(container.getId(), fragment, name);
        }
        return fragment;
    }

    private FragmentTransaction beginTransaction() {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        return curTransaction;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
