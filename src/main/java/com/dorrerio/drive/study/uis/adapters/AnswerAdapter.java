/*
 * Shows AnswerEntity items as lettered answer rows with no headers or footers. onCreateViewHolder
 * inflates one row layout whose ViewHolder gets its views through ButterKnife. onBindViewHolder
 * then fills the text, the letter and the correct-answer highlight for each position.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.AnswerEntity;

public class AnswerAdapter extends BaseAdapterWithHF<AnswerEntity> {

    public AnswerAdapter(Context context) {
        super(context);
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
        return new ViewHolder(inflater.inflate(R.layout.activity_material_details_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(com.dorrerio.drive.study.uis.adapters.BaseAdapterWithHF.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        AnswerEntity entity = getItemData(position);

        // A null answer is shown as empty text, so no "null" string appears.
        viewHolder.tvAnswer.setText(entity.getAnswer() != null ? entity.getAnswer() : "");
        // The same correctness flag sets the selected state on all three views, so their selectors
        // can highlight a correct answer together.
        viewHolder.tvAnswer.setSelected(entity.isCorrect());
        viewHolder.flSerialNumber.setSelected(entity.isCorrect());
        viewHolder.tvSerialNumber.setSelected(entity.isCorrect());
        // The letter comes from the position: position 0 gives "A" and position 2 gives "C".
        viewHolder.tvSerialNumber.setText(String.valueOf((char) ('A' + position)));
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.fl_serial_number)
        FrameLayout flSerialNumber;
        @BindView(R.id.tv_serial_number)
        TextView tvSerialNumber;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
