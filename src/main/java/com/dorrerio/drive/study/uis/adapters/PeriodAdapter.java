/*
 * Lists PeriodEntity time slots for picking. A click toggles the selection of an appointable slot,
 * redraws the list and posts the count of selected appointable slots as an EventCoschSize on the
 * default EventBus. onBindViewHolder reflects each entity's appointment and select flags in its
 * row. getChoosedPeriods gathers the selected entities.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.EventCoschSize;
import com.dorrerio.drive.study.entities.PeriodEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PeriodAdapter extends BaseAdapterWithHF<PeriodEntity> {


    public PeriodAdapter(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener<PeriodEntity>() {
            @Override
            public void onItemClick(View itemView, int position, PeriodEntity entity, BaseAdapterWithHF<PeriodEntity> adapter) {
                List<PeriodEntity> list = adapter.getDatas();
                int selectedCount = 0;

                // The toggle happens only when the clicked entity is appointable and is matched by
                // reference. A click on a non-appointable slot changes nothing but still posts the
                // current count.
                for (PeriodEntity bean : list) {
                    if (entity.isAppointment() && bean == entity) {
                        entity.setSelect(!entity.isSelect());
                    }
                }
                // Redrawing every row lets onBindViewHolder show the new selected state.
                adapter.notifyDataSetChanged();

                // Only slots that are both appointable and selected count. For example, three
                // selected slots of which one is not appointable give 2.
                for (PeriodEntity bean : list) {
                    if (bean.isAppointment() && bean.isSelect()) {
                        selectedCount++;
                    }
                }
                Log.d("EventCoschSize", "selectedCount==" + selectedCount);

                EventBus.getDefault().post(new EventCoschSize(selectedCount));
            }
        });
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
        return new ViewHolder(inflater.inflate(R.layout.item_period_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(com.dorrerio.drive.study.uis.adapters.BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PeriodEntity entity = getItemData(position);
        viewHolder.tvTime.setText(entity.getName());
        // Non-appointable slots get a disabled time text and show the booked image, while
        // appointable slots hide it.
        viewHolder.tvTime.setEnabled(entity.isAppointment());
        viewHolder.imgAppointmented.setVisibility(entity.isAppointment() ? View.GONE : View.VISIBLE);
        viewHolder.tvTime.setSelected(entity.isSelect());
    }


    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_appointmented)
        ImageView imgAppointmented;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<PeriodEntity> getChoosedPeriods() {
        List<PeriodEntity> list = new ArrayList<>();
        for (PeriodEntity bean : getDatas()
                ) {
            // Unlike the posted count, this keeps every selected entity whether or not it is
            // appointable.
            if (bean.isSelect()) list.add(bean);
        }
        return list;
    }
}
