/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by one order state.
 * newInstance stores the state in the arguments under "value_1", and init reads it back before the
 * base fragment starts. loadData requests each page from NetService with that state and fills the
 * shared mItems list, which the adapter renders row by row. Each load also reports the total order
 * count back to a hosting MyOrderActivity, keyed by the same state. Tapping a row opens
 * OrderDetailsActivity with the order id.
 */
package com.dorrerio.drive.study.uis.fragment.userfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.ExamTrainingEntity;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.MyOrderActivity;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MyOrderListFragment extends BaseStateRefreshLoadingFragment<OrderEntity> {
    /**
     * Filter passed unchanged to orderList and used as the key for count updates; it stays null
     * when the fragment was created without arguments.
     */
    private String orderState;

    /**
     * Use this factory rather than the constructor, so the state survives in the arguments and
     * init can read it under the same "value_1" key.
     */
    public static MyOrderListFragment newInstance(String orderState) {
        Bundle bundle = new Bundle();
        bundle.putString("value_1", orderState);
        MyOrderListFragment fragment = new MyOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            orderState = getArguments().getString("value_1");
        }
        // orderState is assigned before super.init runs, so anything super.init starts already sees the
        // filter.
        super.init(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected MultiItemTypeAdapter<OrderEntity> getAdapter() {
        // The adapter is given mItems itself, so the clearing and appending done in loadData are
        // what the list displays.
        return new BaseAdapter<OrderEntity>(getContext(), R.layout.item_order, mItems) {
            @Override
            protected void convert(CommonHolder holder, OrderEntity item, int position) {
                if (null != item) {
                    holder.setTextNotHide(R.id.tv_type, FormatUtils.getInstance().getOrderState(item.getState(), item.getOrderType()));
                    // Picks the badge background by state; a state not listed here leaves the
                    // background as the holder already had it.
                    switch (item.getState()) {
                        case "WAIT_PAY":
                            holder.setBackgroundRes(R.id.tv_type, R.drawable.text_appointment_type_o);
                            break;
                        case "WAIT_EXECUTE":
                            holder.setBackgroundRes(R.id.tv_type, R.drawable.text_appointment_type_y);
                            break;
                        case "COMPLETED":
                            holder.setBackgroundRes(R.id.tv_type, R.drawable.text_appointment_type_g);
                            break;
                        case "CANCELED":
                            holder.setBackgroundRes(R.id.tv_type, R.drawable.text_appointment_type_r);
                            break;
                        default:
                            break;
                    }
                    // Fills the type label, the first labelled line and the place line differently
                    // for each order type; an unlisted type sets none of these three rows.
                    switch (item.getOrderType()) {
                        case "PERIOD":
                            holder.setTextNotHide(R.id.tv_learn_type, "预约练车");
                            holder.setTextNotHide(R.id.tv_time_address_tag, "时间：");
                            // A missing period is replaced by an empty bean so the getters below
                            // can run; its period names are joined with "、", e.g. names A, B, C
                            // give "A、B、C" and a single name gets no separator.
                            OrderEntity.PeriodBean period = item.getPeriod() != null ? item.getPeriod() : new OrderEntity.PeriodBean();
                            List<OrderEntity.PeriodBean.PeriodsBean> periods = period.getPeriods();
                            StringBuilder timeBuild = new StringBuilder();
                            if (periods != null) {
                                for (int i = 0; i < periods.size(); i++) {
                                    timeBuild.append(periods.get(i).getName());
                                    if (i != periods.size() - 1) {
                                        timeBuild.append("、");
                                    }
                                }
                            }
                            // Date and joined period names are separated by two spaces, e.g. a
                            // date followed by "A、B".
                            holder.setTextNotHide(R.id.tv_time_or_address, String.format("%s  %s", TimeUtil.getYMdTimeSlope(period.getDay()), timeBuild.toString()));
                            holder.setTextNotHide(R.id.tv_place, period.getTraining() != null ? period.getTraining().getName() : "");
                            holder.setTextNotHide(R.id.tv_training, "场地：");
                            break;
                        case "TRADITIONAL":
                            holder.setTextNotHide(R.id.tv_learn_type, "普通报名");
                            holder.setTextNotHide(R.id.tv_time_address_tag, "驾校名称：");
                            // TRADITIONAL and APPOINTMENT fill the same fields from the school;
                            // only the type label differs.
                            OrderEntity.FahrschuleBean fahrschule = item.getFahrschule() != null ? item.getFahrschule() : new OrderEntity.FahrschuleBean();
                            holder.setTextNotHide(R.id.tv_time_or_address, fahrschule.getName());
                            holder.setTextNotHide(R.id.tv_place, fahrschule.getAddress());
                            holder.setTextNotHide(R.id.tv_training, "地址：");
                            break;
                        case "APPOINTMENT":
                            holder.setTextNotHide(R.id.tv_learn_type, "课时报名");
                            holder.setTextNotHide(R.id.tv_time_address_tag, "驾校名称：");
                            OrderEntity.FahrschuleBean fahrschules = item.getFahrschule() != null ? item.getFahrschule() : new OrderEntity.FahrschuleBean();
                            holder.setTextNotHide(R.id.tv_time_or_address, fahrschules.getName());
                            holder.setTextNotHide(R.id.tv_place, fahrschules.getAddress());
                            holder.setTextNotHide(R.id.tv_training, "地址：");
                            break;
                        case "EXAM":
                            holder.setTextNotHide(R.id.tv_learn_type, "模拟考试");
                            holder.setTextNotHide(R.id.tv_time_address_tag, "模拟考场：");
                            // A missing exam is replaced by an empty entity, so the name and
                            // address come from its getters instead of failing.
                            ExamTrainingEntity exam = item.getExam() != null ? item.getExam() : new ExamTrainingEntity();
                            holder.setTextNotHide(R.id.tv_time_or_address, exam.getName());
                            holder.setTextNotHide(R.id.tv_place, exam.getAddress());
                            holder.setTextNotHide(R.id.tv_training, "地址：");
                            break;
                    }
                    // Cancelled and unpaid orders show their creation time under an order-time
                    // label; every other state shows the payment time.
                    switch (item.getState()) {
                        case "CANCELED":
                        case "WAIT_PAY":
                            holder.setTextNotHide(R.id.tv_pay_tag, "下单时间：");
                            holder.setTextNotHide(R.id.tv_pay_time, TimeUtil.getAllTime(item.getCreateTime()));
                            break;
                        default:
                            holder.setTextNotHide(R.id.tv_pay_tag, "支付时间：");
                            holder.setTextNotHide(R.id.tv_pay_time, TimeUtil.getAllTime(item.getPayTime()));
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, OrderEntity item, int position) {
        // The base handler runs first; the details screen opens only when beFastItemClick returns
        // false.
        super.onItemClick(view, holder, item, position);
        if (beFastItemClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The order id is sent under "value_1", the key the details activity is given here.
        bundle.putLong("value_1", item.getOrderId());
        startActivity(OrderDetailsActivity.class, bundle);
    }

    @Override
    protected void loadData(final int page) {
        // Every request asks for all order types and narrows by orderState only; bindLifeCycle
        // ties the subscription to this fragment.
        NetService.getInstance().orderList(Constants.OrderType.ALL, orderState, page).compose(this.<PageListEntity<OrderEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<OrderEntity>>() {
                    @Override
                    public void onNext(PageListEntity<OrderEntity> orderEntityPageListEntity) {
                        // An absent body is turned into a ResultException with code 9001 instead
                        // of being treated as an empty page.
                        if (orderEntityPageListEntity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list, as on refresh, while later pages append, so
                        // loading page 1 twice does not duplicate rows.
                        if (page == 1) {
                            mItems.clear();
                        }
                        if (orderEntityPageListEntity.getContent() != null) {
                            mItems.addAll(orderEntityPageListEntity.getContent());
                        }
                        // The count is forwarded before loadingComplete, which gets the total page
                        // count for paging.
                        updateTotalElements(orderState, orderEntityPageListEntity.getTotalElements());
                        loadingComplete(true, orderEntityPageListEntity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On error the loading state is closed as a failure and the host's count
                        // for this state is reset to 0.
                        loadingComplete(false, 100000);
                        updateTotalElements(orderState,0);
                    }
                });
    }

    /**
     * Forwards the count only when the host is a MyOrderActivity; with no activity attached,
     * instanceof is false and nothing happens.
     */
    private void updateTotalElements(String orderState, int totalElements) {
        if (getActivity() instanceof MyOrderActivity) {
            ((MyOrderActivity) getActivity()).updateTotalElements(orderState, totalElements);
        }
    }

    @Override
    protected void setDivider() {
        // Without a context, for instance after detaching, no divider is added.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.background).sizeResId(R.dimen.spacing_ten).build());
        }
    }

    @Override
    protected void dealLeackCanary() {
        // Hands this fragment to LeakCanaryUtils to watch.
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
