/*
 * Part of the stand-in for com.leo.afbaselibrary (the app's base library, not shipped with the
 * sources): the thin divider the list base classes add when isShowDivider() is true.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.leo.afbaselibrary.R;

public class DefaultItemDecoration extends DividerItemDecoration {

    public DefaultItemDecoration(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, orientationOf(layoutManager));
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.afbase_divider);
        if (divider != null) {
            setDrawable(divider);
        }
    }

    private static int orientationOf(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        return VERTICAL;
    }
}
