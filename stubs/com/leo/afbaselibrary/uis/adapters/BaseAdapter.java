/*
 * Stand-in for com.leo.afbaselibrary.uis.adapters.BaseAdapter (the app's base library, not
 * shipped with the sources): a MultiItemTypeAdapter with a single row layout; subclasses fill a
 * row in convert.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends MultiItemTypeAdapter<T> {

    public BaseAdapter(Context context, final int layoutId, List<T> items) {
        super(context, items);
        addItemViewDelegate(0, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(CommonHolder holder, T item, int position) {
                BaseAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(CommonHolder holder, T item, int position);
}
