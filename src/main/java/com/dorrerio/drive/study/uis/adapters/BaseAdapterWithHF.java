package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with room for header and footer rows. Subclasses
 * create and bind their rows; the item click is attached here, so it works whatever they bind.
 */
public abstract class BaseAdapterWithHF<T> extends RecyclerView.Adapter<BaseAdapterWithHF.ViewHolder> {
    protected LayoutInflater inflater;
    private final List<T> datas = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapterWithHF(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    @Override
    public int getItemCount() {
        return getHeaderCount() + datas.size() + getFooterCount();
    }

    public T getItemData(int position) {
        return datas.get(position - getHeaderCount());
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the items; null empties the list.
     */
    public void refreshDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - getHeaderCount();
                if (onItemClickListener != null && index >= 0 && index < datas.size()) {
                    onItemClickListener.onItemClick(v, index, datas.get(index), BaseAdapterWithHF.this);
                }
            }
        });
        onBindViewHolder(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int position, T entity, BaseAdapterWithHF<T> adapter);
    }
}
