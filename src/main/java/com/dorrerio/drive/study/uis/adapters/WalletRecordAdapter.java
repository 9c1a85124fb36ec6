/*
 * Shows a wallet history as one list that mixes a summary header with individual records. The
 * constructor registers two delegates, and the base adapter picks one per item by type.
 * RecordsStatisticsEntity items render as the month header with expense and income totals, and
 * RecordsEntity items render as record rows. The time field supplies the header's month label and
 * is read at each header bind, so setTime takes effect the next time the header is bound.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.RecordsEntity;
import com.dorrerio.drive.study.entities.RecordsStatisticsEntity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class WalletRecordAdapter extends MultiItemTypeAdapter<Object> {

    private long time;

    public void setTime(long time) {
        this.time = time;
    }

    public WalletRecordAdapter(Context context, List<Object> items,long time) {
        super(context, items);
        this.time = time;
        addItemViewDelegate(1, new TotalWalletDelegate());
        addItemViewDelegate(2, new WalletReacodDelegate());
    }

    /**
     * Renders the summary header; the month comes from the adapter's time field, not from the
     * item.
     */
    private class TotalWalletDelegate implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof RecordsStatisticsEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            if (item instanceof RecordsStatisticsEntity) {
                holder.setText(R.id.tv_date, TimeUtil.getYMTimeChinese(time));
                RecordsStatisticsEntity totalWalletEntity = (RecordsStatisticsEntity) item;
                holder.setText(R.id.tv_out, String.format("支出 ¥%s", CommonUtil.caculatePercentToYuan(totalWalletEntity.getTotalExpend())));
                holder.setText(R.id.tv_income, String.format("收入 ¥%s", CommonUtil.caculatePercentToYuan(totalWalletEntity.getTotalIncome())));
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_total_wallet;
        }
    }

    private class WalletReacodDelegate implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof RecordsEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            // The cast relies on isForViewType having matched only RecordsEntity items.
            RecordsEntity walletRecordEntity = (RecordsEntity) item;
            holder.setText(R.id.tv_type, walletRecordEntity.getTitle());
            // Positive amounts get a leading "+", e.g. 5 shows "+" followed by getTwoMoney(5);
            // zero and negative amounts appear exactly as getTwoMoney formats them.
            if (walletRecordEntity.getAmount() > 0)
                holder.setText(R.id.tv_money, String.format("+%s", CommonUtil.getTwoMoney(walletRecordEntity.getAmount())));
            else
                holder.setText(R.id.tv_money, CommonUtil.getTwoMoney(walletRecordEntity.getAmount()));
            holder.setText(R.id.tv_time, TimeUtil.getAllTime(walletRecordEntity.getCreateTime()));
            holder.setText(R.id.tv_status, FormatUtils.getInstance().getWithdrawState(walletRecordEntity.getState()));
            // The status text appears only for records of type "WITHDRAW"; TextUtils.equals
            // returns false for a null type, which hides it.
            holder.setVisible(R.id.tv_status, TextUtils.equals("WITHDRAW", walletRecordEntity.getType()));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_wallet_record;
        }
    }
}
