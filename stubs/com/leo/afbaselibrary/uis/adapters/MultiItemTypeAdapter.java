/*
 * Stand-in for com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter (the app's base library,
 * not shipped with the sources), written from its subclasses and users: a RecyclerView adapter
 * over a caller-owned list whose rows are drawn by ItemViewDelegates; a tap on a row goes to the
 * OnItemClickListener.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    protected Context mContext;
    /**
     * The caller's list, not a copy: callers change it and call notifyDataSetChanged().
     */
    protected List<T> mItems;
    protected OnItemClickListener<T> mOnItemClickListener;

    /**
     * View types in the order they were added: the first delegate that accepts an item wins.
     */
    private final List<Integer> viewTypes = new ArrayList<>();
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }

    public MultiItemTypeAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        if (delegates.get(viewType) == null) {
            viewTypes.add(viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Replaces the list the adapter shows; the caller notifies the change.
     */
    public void setmItems(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mItems.get(position);
        for (int viewType : viewTypes) {
            if (delegates.get(viewType).isForViewType(item, position)) {
                return viewType;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        View itemView = LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false);
        final CommonHolder holder = new CommonHolder(mContext, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mItems.size()) {
                    mOnItemClickListener.onItemClick(v, holder, mItems.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
