package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list laid out at its full height (wrap_content), for a list nested in a scrolling
 * page. The support library's auto-measure does the measuring.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
