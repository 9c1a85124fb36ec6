/*
 * Binds each quiz question to a list row: a numbered title, the explanation, the correct answer
 * letters, an optional image or sized video, and a nested answer list. onCreateViewHolder attaches
 * the image click listener once per holder. convert runs on every bind and refreshes the text, the
 * media visibility and the nested AnswerAdapter, which is created on first bind and then reused.
 * Option numbers in getAnswer_arr are 1-based and set both the answer letters and which nested
 * rows are marked correct.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.AnswerEntity;
import com.dorrerio.drive.study.entities.QuestionsEntity;
import com.dorrerio.drive.study.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.drive.study.utils.DealScrollRecyclerView;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionsAdapter extends BaseAdapter<QuestionsEntity> {
    public QuestionsAdapter(Context context, int layoutId, List<QuestionsEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is set once, when the holder is created, so it reads the bound position at
        // click time instead of capturing one.
        CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.setOnClickListener(R.id.riv_video_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder is not bound to a position, so
                    // an out-of-range position passes a null entity to the listener instead of
                    // throwing.
                    QuestionsEntity questionsEntity = adapterPosition >= 0 && adapterPosition < mItems.size() ? mItems.get(adapterPosition) : null;
                    mOnItemClickListener.onItemClick(v, holder, questionsEntity, adapterPosition);
                }
            }
        });
        return holder;

    }

    @Override
    protected void convert(CommonHolder holder, QuestionsEntity item, int position) {
        // Numbering is 1-based, e.g. position 0 with question "Q" shows "1.Q".
        holder.setTextNotHide(R.id.tv_title, String.format("%s.%s", position + 1, item.getQuestion()));
        holder.setTextNotHide(R.id.tv_parsing, item.getExplain());
        holder.setText(R.id.tv_correct_answer, String.format("正确答案：%s", answerArrToStr(item.getAnswer_arr())));
        // A Java switch on a null String throws NullPointerException, so a missing media type
        // becomes "" and falls to the default case, which hides the media block.
        switch (item.getMediatype() != null ? item.getMediatype() : "") {
            case Constants.Question_Media.Image:
                holder.setVisible(R.id.rl_img, true);
                holder.setVisible(R.id.nvp_item_videoplayer, false);
                holder.setVisible(R.id.riv_video_img, true);
                holder.setRoundImageNoCrop(R.id.riv_video_img, item.getMediacontent(), 4);
                break;
            case Constants.Question_Media.Mp4:
                holder.setVisible(R.id.rl_img, true);
                holder.setVisible(R.id.nvp_item_videoplayer, true);
                // The player fills the screen width minus 16dp on each side. Its height keeps the
                // media's aspect ratio, e.g. playerWidth 1000 with a 1920x1080 source gives 562.
                int playerWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(16 + 16);
                int playerHeight = (int) ((float) (item.getHeight() * playerWidth) / item.getWidth());
                holder.setViewSize(R.id.nvp_item_videoplayer, playerWidth, playerHeight);
                break;
            default:
                holder.setVisible(R.id.rl_img, false);
                break;
        }

        // Option i is flagged correct when getAnswer_arr holds i + 1, e.g. answer_arr [2] marks
        // only the second option.
        List<AnswerEntity> answers = new ArrayList<>();
        if (item.getAnswers() != null) {
            for (int i = 0; i < item.getAnswers().size(); i++) {
                answers.add(new AnswerEntity(item.getAnswers().get(i), item.getAnswer_arr().contains(i + 1)));
            }
        }
        RecyclerView rvSubList = holder.getView(R.id.rv_answer_list);
        AnswerAdapter subAdapter = (AnswerAdapter) rvSubList.getAdapter();
        // Recycled rows keep their nested adapter, so it is created and attached only on first
        // bind; later binds just replace its data.
        if (subAdapter == null) {
            subAdapter = new AnswerAdapter(mContext);
            DealScrollRecyclerView.getInstance().dealAdapter(subAdapter, rvSubList, new FullyLinearLayoutManager(mContext));
        }
        subAdapter.refreshDatas(answers);
    }

    /**
     * Maps each 1-based option number to a letter, e.g. [1, 3] gives "AC".
     */
    private String answerArrToStr(List<Integer> optionNumbers) {
        StringBuilder answerBuilder = new StringBuilder();
        for (Integer optionNumber : optionNumbers) {
            answerBuilder.append((char) ('A' + (optionNumber - 1)));
        }
        return answerBuilder.toString();
    }
}
