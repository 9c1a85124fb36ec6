/*
 * Inflates one item_income_details row per data item and fills in its label and value. There are
 * no header or footer rows, so adapter positions equal data positions.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.IncomeOutDetailsItem;

/**
 * The label: value rows of a wallet record's details.
 */
public class IncomeOutDetailsAdapter extends BaseAdapterWithHF<IncomeOutDetailsItem> {

    public IncomeOutDetailsAdapter(Context context) {
        super(context);
    }

    /**
     * Passing null to refreshDatas empties the list and notifies the RecyclerView.
     */
    public void clearDatas() {
        refreshDatas(null);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_income_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemData subtracts the header count, which is zero here, so position 3 reads data
        // item 3.
        IncomeOutDetailsItem item = getItemData(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_label)).setText(item.getLabel());
        ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(item.getValue());
    }
}
