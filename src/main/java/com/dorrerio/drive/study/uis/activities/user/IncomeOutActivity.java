/*
 * Shows a paged list of wallet records for a chosen month and record type. mItems holds mixed
 * objects: on page 1 an optional statistics entry comes first, then the records, and later pages
 * only add records. Tapping a record opens order details for PAY and record details for other
 * types. Tapping any other item opens a month picker. Picking a month, or a type in
 * InComeOutDialog, stores the new value and calls autoRefresh().
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.IncomOutTypeEntity;
import com.dorrerio.drive.study.entities.RecordsEntity;
import com.dorrerio.drive.study.entities.RecordsStatisticsEntity;
import com.dorrerio.drive.study.entities.StudentRecordinfo;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.adapters.WalletRecordAdapter;
import com.dorrerio.drive.study.uis.dialogs.InComeOutDialog;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.Calendar;
import java.util.Date;

public class IncomeOutActivity extends BaseStateRefreshingLoadingActivity<Object> implements InComeOutDialog.OnCancelClickListener, InComeOutDialog.OnTypeItemClickListener {


    /**
     * Comma-separated record types sent to recordWalletInfo. It starts with all four types and is
     * replaced by the one type picked in the dialog.
     */
    private String type;
    private WalletRecordAdapter walletRecordAdapter;
    TextView preVRight;
    private InComeOutDialog typeDialog;
    private TimePickerView timeDialog;
    /**
     * The selected month as epoch milliseconds. It is shared with walletRecordAdapter and sent
     * with every load.
     */
    private long time;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both values are set before super.initViews, so they already hold values when the base
        // setup creates the adapter or starts loading.
        type = "GENERALIZE,WITHDRAW,PAY,REFUND";
        time=System.currentTimeMillis();
        super.initViews(savedInstanceState);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // The adapter gets the month at construction. Later picks reach it through setTime.
        walletRecordAdapter= new WalletRecordAdapter(this, mItems,time);
        return walletRecordAdapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        super.onItemClick(view, holder, data, position);
        // super.onItemClick runs even for repeated taps; beFastItemClick only skips this screen's
        // navigation.
        if (beFastItemClick()) return;
        if (data instanceof RecordsEntity) {
            Bundle bundle=new Bundle();
            RecordsEntity recordsEntity = (RecordsEntity) data;
            // For example, a PAY record opens OrderDetailsActivity with its orderId under value_1.
            // A WITHDRAW record opens IncomeOutDetailsActivity with its recordId under the same
            // key.
            if (TextUtils.equals(recordsEntity.getType(),"PAY")) {
                bundle.putLong("value_1",recordsEntity.getOrderId());
                startActivity(OrderDetailsActivity.class,bundle);
            } else {
                bundle.putLong("value_1",recordsEntity.getRecordId());
                startActivity(IncomeOutDetailsActivity.class,bundle);
            }

        }else{
            // Any item that is not a RecordsEntity opens the month picker.
            showTimeChooseDialog();
        }
    }

    private void showTimeChooseDialog() {

        // The picker is built once and then reused, so its listener keeps writing into this
        // activity's time.
        if (timeDialog == null) {
            timeDialog = new TimePickerView(new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date time, View v) {
                    IncomeOutActivity.this.time = time.getTime();
                    // The adapter gets the new month before autoRefresh, so the reloaded rows use
                    // it.
                    if (walletRecordAdapter!=null){
                        walletRecordAdapter.setTime(IncomeOutActivity.this.time);
                    }

                    autoRefresh();
                }
            })
                    .setRangDate(null, Calendar.getInstance())
                    .setType(new boolean[]{true, true, false, false, false, false}));
        }

        timeDialog.show();

    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().recordWalletInfo(type,time, page).compose(this.bindLifeCycle()).subscribe(new CustomApiCallback<StudentRecordinfo>() {

            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 10000);
            }

            @Override
            public void onNext(StudentRecordinfo data) {
                RecordsStatisticsEntity statistics = data.getRecordsStatisticsEntity();
                PageListEntity<RecordsEntity> records = data.getRecordsEntity();
                // Page 1 replaces the whole list, so a new month or type never mixes with older
                // rows. Other pages only append.
                if (page == 1) {
                    mItems.clear();
                    if (statistics!=null){
                        mItems.add(statistics);
                    }
                    if (records!=null){
                        mItems.addAll(records.getContent());
                    }
                } else {
                    if (records!=null){
                        mItems.addAll(records.getContent());
                    }
                }
                // The page total comes from the response and is 0 when there are no records.
                loadingComplete(true, records != null ? records.getTotalPages() : 0);

            }
        });
    }

    public void onViewClicked(View view) {
        if (beFastClick()) return;
        // Only pre_v_right is handled, and the binding wires no other view to this method.
        if (view.getId() == R.id.pre_v_right) {
            showChooseTypeDialog();
        }
    }

    /**
     * 收支类型
     */
    private void showChooseTypeDialog() {
        // The dialog is built once, and this activity receives both its cancel and its type
        // callbacks.
        if (typeDialog == null) {
            typeDialog = new InComeOutDialog(this);
            typeDialog.setOnCancelClickListener(this);
            typeDialog.setOnTypeItemClickListener(this);
        }
        typeDialog.show();

    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "收支记录";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_income_out;
    }

    @Override
    public void onCancelClick() {
        typeDialog.dismiss();
    }

    @Override
    public void onTypeClick(CommonHolder commonHolder, IncomOutTypeEntity incomOutBean, int position) {
        // The full list of four types is replaced by the single type of the chosen entry.
        type = incomOutBean.getType();

        typeDialog.dismiss();

        autoRefresh();
    }


}
