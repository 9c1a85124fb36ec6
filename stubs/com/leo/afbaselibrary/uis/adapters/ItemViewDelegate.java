/*
 * Stand-in for com.leo.afbaselibrary.uis.adapters.ItemViewDelegate (the app's base library, not
 * shipped with the sources): one kind of row of a MultiItemTypeAdapter (MessagesAdapter,
 * WalletRecordAdapter).
 */
package com.leo.afbaselibrary.uis.adapters;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * True when this delegate draws item.
     */
    boolean isForViewType(T item, int position);

    void convert(CommonHolder holder, T item, int position);
}
