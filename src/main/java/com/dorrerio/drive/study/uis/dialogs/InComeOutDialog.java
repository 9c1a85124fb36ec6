/*
 * A full-width dialog pinned to the bottom of the screen shows income and expense types as a
 * three-column grid of toggles, with exactly one selected at a time. The constructor inflates the
 * layout and runs ButterKnife.bind, which fills recyclerType and routes the cancel view to
 * onViewClicked. It then builds the list and adapter in initView and sizes the window. A tap on a
 * type moves the selection flag in the shared list, reports the type to the item listener and
 * redraws the grid. Cancel only forwards to the cancel listener.
 */
package com.dorrerio.drive.study.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.IncomOutTypeEntity;
import com.dorrerio.drive.study.utils.GridSpacingItemDecoration;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class InComeOutDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind and null before it, so it must not be used earlier in the
     * constructor.
     */
    RecyclerView recyclerType;
    /**
     * Shared by the adapter and every click handler; the selection state lives in these entities,
     * not in the views.
     */
    private List<IncomOutTypeEntity> datas;

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnTypeItemClickListener {
        void onTypeClick(CommonHolder holder, IncomOutTypeEntity type, int position);
    }

    private OnCancelClickListener onCancelClickListener;
    private OnTypeItemClickListener onTypeItemClickListener;

    public InComeOutDialog(Context context) {
        super(context, R.style.main_menu_animstyle);
        setContentView(getLayoutRes());
        // Must come before initView, which dereferences recyclerType.
        ButterKnife.bind(this);
        initView();
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        datas = new ArrayList<>();
        // The first entry's code joins the other four codes with commas, and it starts selected,
        // so the grid opens with exactly one selected item.
        datas.add(new IncomOutTypeEntity("GENERALIZE,WITHDRAW,PAY,REFUND", "全部", true));
        datas.add(new IncomOutTypeEntity("WITHDRAW", "提现", false));
        datas.add(new IncomOutTypeEntity("GENERALIZE", "推广返现", false));
        datas.add(new IncomOutTypeEntity("PAY", "订单支付", false));
        datas.add(new IncomOutTypeEntity("REFUND", "退款", false));
        // The span count of 3 matches the GridLayoutManager's 3 columns, so the five items fall
        // into rows of 3 and 2.
        recyclerType.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10.0f), false));
        recyclerType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerType.setAdapter(getAdapter());
    }

    private MultiItemTypeAdapter<IncomOutTypeEntity> getAdapter() {
        return new BaseAdapter<IncomOutTypeEntity>(getContext(), R.layout.item_incom_type, datas) {
            @Override
            protected void convert(CommonHolder holder, IncomOutTypeEntity item, int position) {
                holder.setText(R.id.tv_type, item.getTypeName());
                holder.setSelected(R.id.tv_type, item.isSelect());
                holder.getView(R.id.tv_type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps a single selection: tapping position 2 sets index 2 to true and
                        // the other four to false.
                        for (int i = 0; i < datas.size(); i++) {
                            if (position == i) {
                                datas.get(i).setSelect(true);
                            } else {
                                datas.get(i).setSelect(false);
                            }
                        }
                        // Runs before notifyDataSetChanged, so the listener sees the new flags
                        // while the old views are still on screen.
                        if (onTypeItemClickListener != null) {
                            onTypeItemClickListener.onTypeClick(holder,item,position);
                        }
                        // Rebinding every item redraws the selected state and refreshes the
                        // position captured by each click handler.
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * Called by the binding when the cancel view is tapped; it does not dismiss the dialog itself.
     */
    public void onViewClicked() {
        if (onCancelClickListener != null) {
            onCancelClickListener.onCancelClick();
        }
    }

    public void setOnTypeItemClickListener(OnTypeItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    private int getLayoutRes() {
        return R.layout.dialog_income_out;
    }
}
